package com.evnonex.videoconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import promoserver.PromoServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's parts for the tests: the promo server's stand-in on a folder of the tests' own,
 * media made with the machine's ffmpeg, the network switch, and waiting.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The folder the promo server's stand-in serves, started once per JVM. */
    public static synchronized File promoDir() throws IOException {
        String dir = System.getProperty("test.promo.dir");
        if (dir == null) {
            File root = Files.createTempDirectory("promo").toFile();
            String base = PromoServer.start(root);
            System.setProperty("test.promo.base", base);
            System.setProperty("test.promo.dir", dir = root.getPath());
        }
        return new File(dir);
    }

    /** The promo server's own address, for URLs the tests hand to the app directly. */
    public static String promoBase() throws IOException {
        promoDir();
        return System.getProperty("test.promo.base");
    }

    /** Makes a small test video (or audio, or image) with the machine's ffmpeg. */
    public static File ffmpeg(File out, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + out);
        }
        return out;
    }

    /** A testsrc video with sine audio, seconds long. */
    public static File video(File out, int seconds, String... codecArgs) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=176x144:rate=15",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest"));
        args.addAll(Arrays.asList(codecArgs));
        return ffmpeg(out, args.toArray(new String[0]));
    }

    /**
     * Plays the media store for a picked video: gives it a content Uri under
     * MediaStore.Video.Media.EXTERNAL_CONTENT_URI whose data column is the file's path, and
     * registers its duration (null for none) with the retriever's shadow.
     */
    public static Uri pickedVideo(File video, String durationMs) {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").appendQueryParameter("path", video.getPath()).build();
    }

    /** The media store's stand-in in tests: answers a Uri's data column from its "path" parameter. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Switches every network off, as the app and the ad stand-ins see it. */
    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, and lets background threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
