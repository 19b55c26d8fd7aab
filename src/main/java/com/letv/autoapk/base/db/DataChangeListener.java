/*
 * Callback with one method that receives the DAO whose rows just changed.
 */
package com.letv.autoapk.base.db;

/**
 * Told when a DAO's rows change through its save or delete.
 */
public interface DataChangeListener<T> {
    void onDataChanged(BaseDao<T> dao);
}
