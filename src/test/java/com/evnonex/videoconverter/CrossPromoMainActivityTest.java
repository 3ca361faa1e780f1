/*
 * Robolectric tests of CrossPromoMainActivity. Each test first writes or deletes the promo JSON
 * under TestSupport.promoDir(), and launches the activity only afterwards. It then checks visible
 * views, started intents, toasts, dialogs, the saved promoted package and "FA" log lines. The
 * private helpers at the end share one pattern: act, then idle the main looper so that posted UI
 * work has run before anything is asserted.
 */
package com.evnonex.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonex.videoconverter.newscreen.CrossPromoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoMainActivityTest {

    /**
     * Expected store page Uris are this prefix followed by a package name, e.g. STORE +
     * "com.grid.two".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * One promo row takes three values: the app name, the package name, and a base URL whose
     * /icon.png is the icon. promoJson creates that icon under promoDir.
     */
    private static final String ROW = "{\"app_name\":\"%s\",\"app_package\":\"%s\",\"icon_url\":\"%s/icon.png\"}";

    /** Online start fills the native ad, covers the screen while loading, then shows the promo sections. */
    @Test
    public void startOnlineShowsAdThenPromoSections() throws Exception {
        // Deleting the promo JSON keeps this test on the native ad and the loading overlay.
        promoJson(null);
        // The lifecycle steps are called one by one, without visible(), so the overlay can be
        // checked before the window is shown.
        ActivityController<CrossPromoMainActivity> controller =
                Robolectric.buildActivity(CrossPromoMainActivity.class, launcher()).create().start().postCreate(null).resume();
        Activity activity = controller.get();
        View loading = activity.findViewById(R.id.ad_loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The overlay's height is set to the full display height, which is how it covers the
        // screen.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, loading.getLayoutParams().height);
        // isShown() is true only for views in a visible window, so visible() must come before the
        // section checks.
        controller.visible();
        // Everything below assumes the overlay has been hidden, so the condition must hold before
        // the loop runs.
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        for (int id : new int[] {R.id.trMorerelative, R.id.nativeAdContainer, R.id.layout_recyclerView}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        View ad = activity.findViewById(R.id.nativeAdContainer);
        assertEquals("Sample App", ((TextView) ad.findViewById(R.id.nativeAdTitle)).getText().toString());
        assertEquals("A placeholder ad.", ((TextView) ad.findViewById(R.id.nativeAdBody)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.nativeAdCallToAction)).getText().toString());
    }

    /** Offline the promo sections hide and start_new replaces start. */
    @Test
    public void startOfflineHidesPromoSections() throws Exception {
        // Connectivity is cut before the launch so that the start-up path runs in its offline
        // branch.
        TestSupport.offline();
        Activity activity = launch(launcher());
        for (int id : new int[] {R.id.trMorerelative, R.id.nativeAdContainer, R.id.recycler_view_crosspromtion, R.id.start, R.id.ad_loading_layout}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.start_new).isShown());
    }

    /** Start asks for storage permissions, a grant opens the picker, a picked mp4 opens secondActivity. */
    @Test
    public void pickVideoOpensSecondActivity() throws Exception {
        // No permission is granted here, so the click on start produces a permission request
        // instead of the picker.
        Activity activity = launch(launcher());
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(103, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Feeds the grant back by hand, for request code 103 and both permissions, the way the
        // system would after a prompt.
        activity.onRequestPermissionsResult(103, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.getData());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_LOCAL_ONLY, false));

        // Makes a 2 s clip. The 2000 passed to pickedVideo matches it, read as milliseconds since
        // 500 counts as sub-second below.
        File video = TestSupport.video(new File(tempDir(), "clip.mp4"), 2);
        // With storage already granted, pick's own click on start opens the picker directly
        // instead of asking again.
        grantStorage();
        pick(activity, TestSupport.pickedVideo(video, "2000"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(secondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getPath(), started.getStringExtra("videoPath"));
    }

    /** A wrong extension, a sub-second clip or no duration is refused with a toast. */
    @Test
    public void pickVideoRejectsUnsupported() throws Exception {
        grantStorage();
        Activity activity = launch(launcher());
        File dir = tempDir();
        // The three cases are told apart by toast text alone: the extension message, then four
        // trailing dots for a too-short clip, then three for a missing duration.
        pick(activity, TestSupport.pickedVideo(new File(dir, "clip.wmv"), "3000"));
        assertEquals("Supports only mp4,3gp,flv and avi formats...", ShadowToast.getTextOfLatestToast());
        pick(activity, TestSupport.pickedVideo(new File(dir, "short.mp4"), "500"));
        assertEquals("Format not supported....", ShadowToast.getTextOfLatestToast());
        pick(activity, TestSupport.pickedVideo(new File(dir, "none.mp4"), null));
        assertEquals("Format not supported...", ShadowToast.getTextOfLatestToast());
        // pick() already took each picker intent from the queue, so a null here means no refusal
        // started secondActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The promo grid lists the other apps and a tap opens the app's store page. */
    @Test
    public void promoGridOpensStorePage() throws Exception {
        // fullJson lists three grid rows, yet only two children appear. The row carrying this
        // app's own package is not shown, which leaves Grid One at 0 and Grid Two at 1.
        Activity activity = launchWithGrid();
        ViewGroup grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        assertEquals("Grid One", ((TextView) grid.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("Grid Two", ((TextView) grid.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        tap(grid, 1);
        assertEquals(Uri.parse(STORE + "com.grid.two"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** A JSON without item_array_dialog shows no grid, and offline a tap only toasts. */
    @Test
    public void promoGridRules() throws Exception {
        // Only item_array is present; item_array_dialog is missing.
        promoJson("{\"item_array\":[" + String.format(ROW, "Grid One", "com.grid.one", TestSupport.promoBase()) + "]}");
        Activity first = launch(launcher());
        // Waits for the background load to finish, so an empty grid is a result and not a race.
        backgroundDone();
        // Zero rows even though item_array holds one: without item_array_dialog the grid stays
        // empty.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.recycler_view_crosspromtion)).getChildCount());

        Activity activity = launchWithGrid();
        ViewGroup grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        // Connectivity is cut after the grid has loaded, so only the tap's own check sees the
        // device as offline.
        TestSupport.offline();
        tap(grid, 0);
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Back opens the exit dialog listing the dialog apps; a tap opens the store, btnYes leaves. */
    @Test
    public void backOpensExitDialog() throws Exception {
        Activity activity = launchWithGrid();
        activity.onBackPressed();
        // The dialog is shown through posted work, so the looper is idled before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup list = dialog.findViewById(R.id.recycler);
        // item_array_dialog has two rows, but the one with this app's package is left out, so one
        // remains.
        assertEquals(1, list.getChildCount());
        assertEquals("Dialog One", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        tap(list, 0);
        assertEquals(Uri.parse(STORE + "com.dialog.one"), shadowOf(activity).getNextStartedActivity().getData());
        // Opening a store page from the dialog must not close the activity; only btnYes does.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Without a promo list (server 404) back just leaves. */
    @Test
    public void backWithoutPromoListFinishes() throws Exception {
        // Deleting the JSON makes the promo request fail, so no list is ever loaded.
        promoJson(null);
        Activity activity = launch(launcher());
        backgroundDone();
        activity.onBackPressed();
        // With no list, back skips the dialog entirely and finishes at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    /** A notification start saves the package, shows the banner and opens the market page on a tap. */
    @Test
    public void notificationPromoShowsBanner() throws Exception {
        promoJson(null);
        Activity activity = launch(promoIntent(launcher(), "com.promo.app"));
        // The package is saved to preferences during start-up, before any tap on the banner.
        assertEquals("com.promo.app", prefs().getString("appPackageNameFromFCM", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.ad_close);
        // The close button stays hidden until the banner has loaded.
        TestSupport.waitFor(() -> close.getVisibility() == View.VISIBLE);
        ImageView image = dialog.findViewById(R.id.image);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner bitmap is scaled to the display width less a tenth, with integer division:
        // 480 px gives 480 - 48 = 432.
        assertEquals(width - width / 10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        image.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.promo.app"), market.getData());
        // The first "FA" log line should name the promoted package, which shows that the tap
        // logged an event.
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.contains("com.promo.app"));
    }

    /** A plain start shows no banner; a new intent with the extras on the running screen does. */
    @Test
    public void notificationPromoThroughNewIntent() throws Exception {
        promoJson(null);
        // setup() runs create, start, postCreate, resume and visible in one call.
        ActivityController<CrossPromoMainActivity> controller =
                Robolectric.buildActivity(CrossPromoMainActivity.class, launcher()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // A bare Intent carrying only the promo extras is enough; the running activity reacts to
        // its new intent.
        controller.newIntent(promoIntent(new Intent(), "com.promo.next"));
        assertEquals("com.promo.next", prefs().getString("appPackageNameFromFCM", null));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image).isShown());
    }

    /** An installed package that matches the saved promoted one logs an analytics event. */
    @Test
    public void packageInstalledLogsPromotedPackage() throws Exception {
        launch(launcher());
        // commit() writes synchronously, so the value is in place before the broadcasts are sent.
        prefs().edit().putString("appPackageNameFromFCM", "com.promo.app").commit();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        shadowOf(Looper.getMainLooper()).idle();
        // A different package produces no "FA" line at all.
        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.promo.app")));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event for the matching package, so each matching broadcast logs once.
        assertEquals(1, ShadowLog.getLogsForTag("FA").size());
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.contains("com.promo.app"));
    }

    /**
     * The same intent the home screen sends when it launches the app.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Adds the two extras a notification start carries to the given intent and returns that same
     * intent. The banner points at the icon promoJson created.
     */
    private static Intent promoIntent(Intent intent, String pkg) throws Exception {
        return intent.putExtra("app_package_name", pkg).putExtra("app_banner_url", TestSupport.promoBase() + "/icon.png");
    }

    /**
     * Idles the main looper after setup(), so work the activity posted during start-up has run
     * before the test reads views.
     */
    private static CrossPromoMainActivity launch(Intent intent) throws Exception {
        CrossPromoMainActivity activity = Robolectric.buildActivity(CrossPromoMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes the full promo JSON and returns only once the grid holds its two visible rows; tests
     * that tap rows need that.
     */
    private static CrossPromoMainActivity launchWithGrid() throws Exception {
        promoJson(fullJson());
        CrossPromoMainActivity activity = launch(launcher());
        ViewGroup grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        return activity;
    }

    /**
     * The preference file and key under which the promoted package is expected.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fcm_cross_promo_pref", Context.MODE_PRIVATE);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A new directory on each call keeps files from different tests apart.
     */
    private static File tempDir() throws Exception {
        return Files.createTempDirectory("launcher").toFile();
    }

    /**
     * Each of the two lists also contains a row with this app's own package, so the filtering can
     * be seen in the counts.
     */
    private static String fullJson() throws Exception {
        String base = TestSupport.promoBase();
        return "{\"item_array\":[" + String.format(ROW, "Grid One", "com.grid.one", base) + ","
                + String.format(ROW, "Video Converter", "com.evnonex.videoconverter", base) + ","
                + String.format(ROW, "Grid Two", "com.grid.two", base) + "],"
                + "\"item_array_dialog\":[" + String.format(ROW, "Dialog One", "com.dialog.one", base) + ","
                + String.format(ROW, "Video Converter", "com.evnonex.videoconverter", base) + "]}";
    }

    /**
     * The 32x32 red icon is made with ffmpeg only when it is missing, then reused. A null json
     * deletes the file so the request fails.
     */
    private static void promoJson(String json) throws Exception {
        File icon = new File(TestSupport.promoDir(), "icon.png");
        if (!icon.isFile()) {
            // Runs only while icon.png is missing, so later calls reuse the same icon.
            TestSupport.ffmpeg(icon, "-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1");
        }
        File file = new File(TestSupport.promoDir(), "mobilestores/cross_promo_videoapps/cross_promo_videoapps_firstscreen.json");
        file.getParentFile().mkdirs();
        if (json == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes("UTF-8"));
        }
    }

    /**
     * Storage permission must already be granted, or the click asks for permission and there is no
     * picker intent to answer.
     */
    private static void pick(Activity activity, Uri uri) {
        activity.findViewById(R.id.start).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Answers the picker with RESULT_OK and the picked Uri as the result data, as if the user
        // had chosen that video.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AsyncTask.SERIAL_EXECUTOR runs one task at a time, in order. Once this marker has run, every
     * task queued before it is finished; the final idle then runs their main-thread follow-up.
     */
    private static void backgroundDone() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestSupport.waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a DOWN and an UP 50 ms apart at the row's centre, which is a single tap. getLeft and
     * getTop are in the list's coordinates, as dispatchTouchEvent expects.
     */
    private static void tap(ViewGroup list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
