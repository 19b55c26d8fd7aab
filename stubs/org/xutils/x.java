// Stand-in for xUtils3's org.xutils.x (not on Maven Central): entry point to tasks, http and the database.
package org.xutils;

import android.app.Application;

import org.xutils.common.TaskController;
import org.xutils.http.HttpManager;

public final class x {

    private static Application app;
    private static final TaskController TASKS = new TaskController();
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static TaskController task() {
        return TASKS;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static DbManager getDb(DbManager.DaoConfig config) {
        return DbManager.open(app, config);
    }

    public static class Ext {
        public static void init(Application application) {
            // Each call replaces the app; xUtils3 keeps the first one given.
            app = application;
        }
    }
}
