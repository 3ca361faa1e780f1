// Stand-in for the Firebase JobDispatcher's JobService: each start runs the job at once, and a job that
// reports itself done stops the service.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        q job = new q(intent == null ? null : intent.getExtras());
        if (!onStartJob(job)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public abstract boolean onStartJob(q job);

    public abstract boolean onStopJob(q job);
}
