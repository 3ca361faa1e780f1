/*
 * Copies a raw resource into a file in 8 KB chunks and overwrites the file's old contents. Any
 * exception is logged under the tag "Utils" and not thrown, so a caller learns of a failure only
 * by inspecting the file.
 */
package com.example.androidffmpeg;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies the raw resource into the given file, replacing what it held.
     */
    public static void installBinaryFromRaw(Context context, int resourceId, File file) {
        try {
            InputStream in = context.getResources().openRawResource(resourceId);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read() returns -1 only at end of stream. Writing just `read` bytes matters for the
            // last chunk: 20000 bytes go out as 8192, 8192 and 3616.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            Log.e("Utils", "install failed", e);
        }
    }
}
