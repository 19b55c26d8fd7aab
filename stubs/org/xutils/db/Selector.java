// Stand-in for xUtils3's org.xutils.db.Selector: a query on one entity table.
package org.xutils.db;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

public final class Selector<T> {

    private final DbManager db;
    private final Class<T> entityType;
    private WhereBuilder where;

    public Selector(DbManager db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, where, null);
    }

    public T findFirst() throws DbException {
        List<T> list = db.query(entityType, where, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
