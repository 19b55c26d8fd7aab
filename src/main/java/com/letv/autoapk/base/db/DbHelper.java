/*
 * Keeps one xUtils DbManager for autoapk.db in static fields shared by every helper, and reopens
 * it when x.app() returns a different application object; access is synchronized on the class.
 */
package com.letv.autoapk.base.db;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Holds the app's one database, opened on first use.
 */
public class DbHelper {

    private static DbManager dbManager;
    private static Object openedFor;

    public DbManager getDbManager() {
        synchronized (DbHelper.class) {
            if (dbManager == null || openedFor != x.app()) {
                openedFor = x.app();
                dbManager = x.getDb(new DbManager.DaoConfig().setDbName("autoapk.db"));
            }
            return dbManager;
        }
    }
}
