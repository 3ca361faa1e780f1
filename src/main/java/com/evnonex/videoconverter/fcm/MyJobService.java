package com.evnonex.videoconverter.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.q;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(q job) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // False = the job is done; no work is left running.
        return false;
    }

    /**
     * Returning false means a stopped job is not retried.
     */
    @Override
    public boolean onStopJob(q job) {
        return false;
    }
}
