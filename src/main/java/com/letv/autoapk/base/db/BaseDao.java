/*
 * Base class for data access objects over the single database that DbHelper opens. Subclasses
 * supply the single save and findAll, and the list save loops over the single one. Both deletes
 * tell the listener only after the database call returns. Each DAO holds one listener, so a later
 * setOnDataChangeListener replaces the earlier one. Database errors go to ErrorLogger and are
 * never thrown to callers.
 */
package com.letv.autoapk.base.db;

import android.content.Context;

import com.letv.autoapk.logging.ErrorLogger;

import java.util.Collections;
import java.util.List;

import org.xutils.ex.DbException;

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

    /**
     * Does nothing while no listener is set; the listener receives the DAO passed in.
     */
    protected void changeNotify(BaseDao<T> dao) {
        if (listener != null) {
            listener.onDataChanged(dao);
        }
    }

    public abstract boolean save(T model);

    public void save(List<T> models) {
        for (T model : models) {
            save(model);
        }
    }

    public abstract List<T> findAll();

    /** All rows of the type, the latest saved first; null when the query fails. */
    protected List<T> findAllLatestFirst(Class<T> type) {
        List<T> list = null;
        try {
            list = db.getDbManager().selector(type).findAll();
            if (list != null) {
                Collections.reverse(list);
            }
        } catch (DbException e) {
            ErrorLogger.reportException(e);
        }
        return list;
    }

    public T update(T model) {
        return null;
    }

    /**
     * Returns the model when the delete succeeds and null when it fails, so callers can test the
     * result for null.
     */
    public T delete(T model) {
        try {
            db.getDbManager().delete(model);
            changeNotify(this);
        } catch (DbException e) {
            model = null;
            ErrorLogger.reportException(e);
        }
        return model;
    }

    /**
     * The whole list goes in one database call; on failure no listener is told and the error is
     * only logged.
     */
    public void delete(List<T> models) {
        try {
            db.getDbManager().delete(models);
            changeNotify(this);
        } catch (DbException e) {
            ErrorLogger.reportException(e);
        }
    }
}
