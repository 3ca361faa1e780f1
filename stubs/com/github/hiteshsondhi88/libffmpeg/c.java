// Stand-in for libffmpeg's FFmpeg loader under its shrunk name: instead of unpacking the Android binary
// it writes a script at <filesDir>/ffmpeg that runs this machine's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.a.a;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    /**
     * Runs on the caller's thread and calls every handler method before returning, unlike the
     * library, which copies its bundled binary in a background task.
     */
    public void a(g handler) throws a {
        String arch = System.getProperty("os.arch");
        if (!isSupported(arch)) {
            throw new a("Device not supported: " + arch);
        }
        handler.onStart();
        File ffmpeg = findOnPath();
        if (ffmpeg != null && install(ffmpeg)) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    private static boolean isSupported(String arch) {
        if (arch == null) {
            return false;
        }
        return arch.startsWith("arm") || arch.equals("aarch64") || arch.equals("x86")
                || arch.equals("i686") || arch.equals("amd64") || arch.equals("x86_64");
    }

    private static File findOnPath() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (dir.isEmpty()) {
                continue;
            }
            File candidate = new File(dir, "ffmpeg");
            if (candidate.isFile() && candidate.canExecute()) {
                return candidate.getAbsoluteFile();
            }
        }
        return null;
    }

    private boolean install(File ffmpeg) {
        File target = new File(context.getFilesDir(), "ffmpeg");
        // Single quotes keep the path literal; a quote inside it is closed, escaped and reopened.
        String quoted = "'" + ffmpeg.getPath().replace("'", "'\\''") + "'";
        try (Writer out = new FileWriter(target)) {
            out.write("#!/bin/sh\nexec " + quoted + " \"$@\"\n");
        } catch (IOException e) {
            return false;
        }
        return target.setExecutable(true);
    }
}
