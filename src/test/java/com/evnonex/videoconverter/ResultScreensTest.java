/*
 * Drives the screens reached after a conversion under Robolectric: the result screen's native ads,
 * playback and buttons, the share activity's chooser, FirstActivity's touch toggle, conversion and
 * share, and the AdmobAds helper on bare layouts. Each test makes a real clip with the host's
 * ffmpeg, passes its path in an intent extra, then checks views, started intents, dialogs and
 * toasts. Ads and conversions finish asynchronously, so the tests poll with TestSupport.waitFor,
 * which advances the main looper in 50 ms steps for up to 15 seconds.
 */
package com.evnonex.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.android.AdmobAds;
import com.facebook.android.VideoWithNativeAd;
import com.facebook.android.Videosharekit;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 2-second 176x144 test pattern with sine audio, as H.264 with the fastest preset;
     * ffmpeg runs with -y, so each call overwrites result.mp4, and a failed run throws.
     */
    private File clip() throws Exception {
        return TestSupport.video(new File(app.getCacheDir(), "result.mp4"), 2, "-c:v", "libx264", "-preset", "ultrafast");
    }

    /**
     * The id must exist under root and name a TextView, or this throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The result screen shows the native ad, plays the video, and goes on to sharing or back. */
    @Test
    public void resultScreenShowsAdPlaysAndShares() throws Exception {
        File clip = clip();
        // The screen reads the video from "filepath"; the two ad extras are only short placeholder
        // strings here.
        Intent intent = new Intent(app, VideoWithNativeAd.class).putExtra("filepath", clip.getPath())
                .putExtra("nativeAd1", "ad1").putExtra("nativeAd2", "ad2");
        Activity activity = Robolectric.buildActivity(VideoWithNativeAd.class, intent).setup().get();
        View ads = activity.findViewById(R.id.nativeAdContainer);
        // The ad title appears only after asynchronous loading, so the test polls instead of
        // reading the container at once.
        TestSupport.waitFor(() -> ads.findViewById(R.id.nativeAdTitle) != null);
        assertEquals("Sample App", text(ads, R.id.nativeAdTitle));
        assertEquals("A placeholder ad.", text(ads, R.id.nativeAdBody));
        assertEquals("Install", text(ads, R.id.nativeAdCallToAction));
        VideoView video = activity.findViewById(R.id.videoView);
        activity.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        // The thumbnail goes INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.thumbnailView).getVisibility());
        assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
        activity.findViewById(R.id.done_btn).performClick();
        // getNextStartedActivity removes and returns the oldest recorded start, here the done
        // button's intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videosharekit.class.getName(), share.getComponent().getClassName());
        assertEquals(clip.getPath(), share.getStringExtra("filepath"));
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
        // A second, merely created instance goes offline and is then destroyed, covering teardown
        // without a network; idling the looper runs anything the teardown posted, so failures
        // there surface in this test.
        ActivityController<VideoWithNativeAd> closed = Robolectric.buildActivity(VideoWithNativeAd.class, intent).create();
        TestSupport.offline();
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Videosharekit offers the video through the share sheet and closes. */
    @Test
    public void shareKitOpensShareSheet() throws Exception {
        File clip = clip();
        Activity activity = Robolectric.buildActivity(Videosharekit.class,
                new Intent(app, Videosharekit.class).putExtra("filepath", clip.getPath())).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // A file: Uri built straight from the clip, so the send intent must carry the same path.
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.isFinishing());
    }

    /** FirstActivity plays the video, toggles on touch, converts and shares. */
    @Test
    public void firstActivityPlaysConvertsAndShares() throws Exception {
        File clip = clip();
        // Robolectric's retriever answers only metadata registered for a path, so rotation "0" is
        // supplied before the activity reads it.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Activity activity = Robolectric.buildActivity(FirstActivity.class,
                new Intent(app, FirstActivity.class).putExtra("videoPath", clip.getPath())).setup().get();
        VideoView video = activity.findViewById(R.id.ipVideoView);
        View convert = activity.findViewById(R.id.btnVideo);
        assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
        // obtain(downTime 0, eventTime 0, ACTION_DOWN, x 0, y 0, metaState 0) is one bare tap; the
        // first starts playback and hides convert, the second pauses and shows it.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, convert.getVisibility());
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, convert.getVisibility());
        convert.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Converting", shadowOf(progress).getTitle());
        // Conversion ends off the main thread; this toast marks completion, by which time the
        // progress dialog must be dismissed.
        TestSupport.waitFor(() -> "file moved to sdcard..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videosharekit.class.getName(), share.getComponent().getClassName());
        assertEquals(clip.getPath(), share.getStringExtra("filepath"));
    }

    /** AdmobAds fills a container, and keeps a dialog ad that it shows in a layout. */
    @Test
    public void admobAdsFillContainerAndDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        AdmobAds ads = new AdmobAds(activity, container);
        ads.refreshAd("unit");
        // refreshAd fills the container asynchronously, so the test waits for a first child.
        TestSupport.waitFor(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Sample App", text(container, R.id.popup_appinstall_headline));
        // False on the first call and true once the main looper has run its pending tasks, so the
        // dialog ad counts as ready only after main-thread work.
        assertFalse(ads.refreshAd_dialog("unit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.refreshAd_dialog("unit"));
        LinearLayout layout = new LinearLayout(activity);
        layout.setVisibility(View.GONE);
        // Displaying into a GONE layout makes it VISIBLE and adds the ad view as its first child.
        ads.displayAdmobAdOnLoad_Dialog(layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(layout.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Sample App", text(layout, R.id.popup_appinstall_headline_dialog));
        // Inflated without a parent; the layout's root must be a UnifiedNativeAdView for the cast
        // to hold.
        UnifiedNativeAdView noImages = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unified_dialog, null);
        // An empty image list still lets the headline be filled.
        ads.populateUnifiedNativeAdView_dialog(new UnifiedNativeAd("Plain", "No images", "Open", null, new ArrayList<>()), noImages);
        assertEquals("Plain", text(noImages, R.id.popup_appinstall_headline_dialog));
    }
}
