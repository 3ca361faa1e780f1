package com.example.androidffmpeg;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one ffmpeg command to its end on the calling thread. Its output is read to the end into
 * the log, since ffmpeg stalls when nobody reads what it writes.
 */
public class ProcessRunnable implements Runnable {
    private static final String TAG = "ProcessRunnable";
    private ProcessBuilder builder;
    private Context context;

    public ProcessRunnable(ProcessBuilder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            builder.redirectErrorStream(true);
            Process process = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Log.d(TAG, line);
            }
            Log.d(TAG, "exit code " + process.waitFor());
        } catch (Exception e) {
            Log.e(TAG, "ffmpeg failed", e);
        }
    }
}
