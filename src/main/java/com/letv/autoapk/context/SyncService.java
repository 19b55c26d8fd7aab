/*
 * Does no work on a start: it stops itself at once and refuses binding.
 */
package com.letv.autoapk.context;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started on every launch by WelcomeActivity. The first commit names no data it syncs (records
 * are synced at login by LoginAndSyncTask), so a start only runs and ends the service.
 */
public class SyncService extends Service {

    public static void startSync(Context context) {
        context.startService(new Intent(context, SyncService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) ends the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
