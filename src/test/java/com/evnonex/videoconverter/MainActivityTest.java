/*
 * Robolectric tests of MainActivity. The start() helper writes a promo list with three rows, one
 * of them this app's own package, then builds the activity with optional extras and runs setup()
 * on it. The tests cover installing the ffmpeg binary, the web banner and native ad, loading the
 * promo list, picking a video, the exit dialog and the promo dialog that notification extras open.
 */
package com.evnonex.videoconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the promo JSON first, so the list the activity loads at start-up already exists.
     */
    private ActivityController<MainActivity> start(Intent extras) throws Exception {
        File json = new File(TestSupport.promoDir(), "mobilestores/cross_promo_videoapps/cross_promo_videoapps.json");
        json.getParentFile().mkdirs();
        String row = "{\"app_name\":\"%s\",\"app_package\":\"%s\",\"icon_url\":\"" + TestSupport.promoBase() + "/none.png\"}";
        // Three rows go in; tests expect final_data to hold two, Alpha then Beta, with the Self
        // row left out.
        Files.write(json.toPath(), ("{\"item_array\":[" + String.format(row, "Alpha", "com.alpha") + ","
                + String.format(row, "Beta", "com.beta") + ","
                + String.format(row, "Self", app.getPackageName()) + "]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, MainActivity.class);
        // Extras are merged onto the explicit intent, the way a notification start would deliver
        // them.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent promo(String pkg) throws Exception {
        return new Intent().putExtra("app_package_name", pkg).putExtra("app_banner_url", TestSupport.promoBase() + "/banner.png");
    }

    /** Start installs ffmpeg over an older copy, shows the web banner and the native ad, loads the promo list. */
    @Test
    public void startInstallsFfmpegAndShowsAds() throws Exception {
        File ffmpeg = new File(app.getCacheDir(), "ffmpeg");
        // A short "old" file is planted first so the byte comparison proves the install overwrote
        // it.
        Files.write(ffmpeg.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = start(null).get();
        byte[] raw;
        try (InputStream in = app.getResources().openRawResource(R.raw.ffmpeg)) {
            raw = in.readAllBytes();
        }
        // The installed file must equal the R.raw.ffmpeg resource byte for byte and be executable.
        assertArrayEquals(raw, Files.readAllBytes(ffmpeg.toPath()));
        assertTrue(ffmpeg.canExecute());
        // A single start should leave the "counter" preference at exactly 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("counter", 0));
        View webView = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("http://ads.example/BadgeAd/Android/startadsnew.php?id=com.evnonex.videoconverter",
                shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());
        View ad = activity.findViewById(R.id.nativeAdContainer);
        // The native ad and the promo list arrive asynchronously, so the test waits for both
        // before asserting.
        TestSupport.waitFor(() -> ad.findViewById(R.id.nativeAdTitle) != null && activity.final_data.size() == 2);
        assertEquals("Sample App", ((TextView) ad.findViewById(R.id.nativeAdTitle)).getText().toString());
        assertEquals("A placeholder ad.", ((TextView) ad.findViewById(R.id.nativeAdBody)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.nativeAdCallToAction)).getText().toString());
        // Rows keep their JSON order after the app's own row is removed.
        assertEquals("com.alpha", activity.final_data.get(0).getApp_pakage());
        assertEquals("com.beta", activity.final_data.get(1).getApp_pakage());
    }

    /** Offline the web banner is gone and back shows no exit dialog. */
    @Test
    public void offlineHidesWebBannerAndExitDialog() throws Exception {
        // Offline is set before start() so the start-up path runs in its offline branch.
        TestSupport.offline();
        MainActivity activity = start(null).get();
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
        // Back is sent as a key event through onKeyDown, not through onBackPressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** With permissions the start button opens the video picker and the picked mp4 opens secondActivity. */
    @Test
    public void pickVideoOpensSecondActivity() throws Exception {
        // Granting both permissions before the start lets the click go straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = TestSupport.video(tmp.newFile("clip.mp4"), 2);
        MainActivity activity = start(null).get();
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The duration 2000 matches the 2 s clip, so the pick is accepted and secondActivity opens
        // with its path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(TestSupport.pickedVideo(video, "2000")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(secondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("videoPath"));
    }

    /** Without permissions the start button asks for both storage permissions. */
    @Test
    public void pickVideoWithoutPermissionsAsksForThem() throws Exception {
        MainActivity activity = start(null).get();
        activity.findViewById(R.id.start).performClick();
        // Both storage permissions are expected in one request, read first and write second.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** Back, online, shows the exit dialog listing the promo apps; btnYes leaves. */
    @Test
    public void backShowsExitDialogWithPromoApps() throws Exception {
        MainActivity activity = start(null).get();
        // Waiting for the list first means the dialog has rows to show.
        TestSupport.waitFor(() -> activity.final_data.size() == 2);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = dialog.findViewById(R.id.recycler);
        // Two rows, the same filtered list as final_data.
        assertEquals(2, rows.getChildCount());
        assertEquals("Alpha", ((TextView) rows.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("Beta", ((TextView) rows.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A notification promo, at start or as a new intent, shows the banner dialog; the banner opens the store and logs. */
    @Test
    public void notificationPromoShowsBannerDialog() throws Exception {
        // Creates the 64x64 banner image that the promo intent's banner URL names.
        TestSupport.ffmpeg(new File(TestSupport.promoDir(), "banner.png"), "-f", "lavfi", "-i", "color=red:size=64x64", "-frames:v", "1");
        ActivityController<MainActivity> controller = start(promo("com.promo.one"));
        MainActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.ad_close);
        // The close button appears only once the banner has loaded.
        TestSupport.waitFor(() -> close.getVisibility() == View.VISIBLE);
        assertEquals("com.promo.one", app.getSharedPreferences("fcm_cross_promo_pref", Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null));
        dialog.findViewById(R.id.image).performClick();
        // A tap on the banner opens the market page for the promoted package.
        assertEquals("market://details?id=com.promo.one", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.contains("com.promo.one"));

        controller.newIntent(promo("com.promo.two"));
        Dialog second = ShadowDialog.getLatestDialog();
        // A new intent opens a second dialog object instead of reusing the first one.
        assertTrue(second != dialog && second.isShowing() && second.findViewById(R.id.image) != null);
        // The saved package is overwritten by the latest promo.
        assertEquals("com.promo.two", app.getSharedPreferences("fcm_cross_promo_pref", Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null));
    }
}
