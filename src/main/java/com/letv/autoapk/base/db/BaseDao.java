package com.letv.autoapk.base.db;

import android.content.Context;

import java.util.List;

/**
 * Base of the DAOs MyApplication.getDao builds; subclasses store their beans through
 * db.getDbManager() and call changeNotify after a change.
 */
public abstract class BaseDao<T> {

    protected final Context context;
    protected final DbHelper db = new DbHelper();
    private DataChangeListener<T> listener;

    public BaseDao(Context context) {
        this.context = context;
    }

    public void setOnDataChangeListener(DataChangeListener<T> listener) {
        this.listener = listener;
    }

    protected void changeNotify(BaseDao<T> dao) {
        if (listener != null) {
            listener.onDataChanged(dao);
        }
    }

    public abstract boolean save(T model);

    public abstract void save(List<T> models);

    public abstract List<T> findAll();

    public abstract T update(T model);

    public abstract T delete(T model);

    public abstract void delete(List<T> models);
}
