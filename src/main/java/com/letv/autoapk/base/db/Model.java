/*
 * Gives every table bean an int column that is marked as the table's id.
 */
package com.letv.autoapk.base.db;

import org.xutils.db.annotation.Column;

/**
 * Base of the table beans: supplies the generated id column.
 */
public class Model {
    @Column(name = "id", isId = true)
    private int id;

    public int getId() {
        return id;
    }
}
