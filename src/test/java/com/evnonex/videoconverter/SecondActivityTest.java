/*
 * Exercises secondActivity under Robolectric: playback over a thumbnail, the format dialog,
 * conversion by the host's ffmpeg with the media scan after it, the error dialog when the output
 * yields no frame, and the popup native ad. open() makes a real 2-second clip, registers its
 * duration and launches the activity, keeping the clip in a field for later comparisons. convert()
 * runs AsyncTask work on the calling thread so the output exists right after OK, and the @After
 * hook clears that static override for later tests.
 */
package com.evnonex.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.android.VideoWithNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File clip;

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private secondActivity open() throws Exception {
        clip = TestSupport.video(new File(app.getCacheDir(), "clip.mp4"), 2, "-c:v", "libx264", "-preset", "ultrafast");
        // 2000 ms matches the 2-second clip; Robolectric's retriever reports only registered
        // metadata.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Intent intent = new Intent(app, secondActivity.class).putExtra("videoPath", clip.getPath());
        return Robolectric.buildActivity(secondActivity.class, intent).setup().get();
    }

    private static Bitmap frame() {
        // A blank frame of the clip's own 176x144 size, given as the decoded frame of a converted
        // file.
        return Bitmap.createBitmap(176, 144, Bitmap.Config.ARGB_8888);
    }

    private Dialog formatDialog(secondActivity activity) {
        activity.findViewById(R.id.extract_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private File convert(secondActivity activity, boolean readable) {
        // Runnable::run does each background step inline on the clicking thread, so the file
        // exists once OK returns; the completion step is still posted to the main looper and waits
        // for the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Dialog dialog = formatDialog(activity);
        // rb4 picks the format whose output convertsToChosenFormat expects to end in .mkv.
        dialog.findViewById(R.id.rb4).performClick();
        dialog.findViewById(R.id.dlg_ok_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Converting Video", shadowOf(progress).getTitle());
        // Exactly one file may be in "Video Converter" on external storage; a leftover output
        // would fail this check.
        File[] outs = new File(Environment.getExternalStorageDirectory(), "Video Converter").listFiles();
        assertEquals(1, outs.length);
        // Only a readable output gets a frame at time 1000; without one the retriever yields no
        // frame and the activity shows its error dialog instead of moving on.
        if (readable) {
            ShadowMediaMetadataRetriever.addFrame(outs[0].getPath(), 1000, frame());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        return outs[0];
    }

    /** Opening shows the format, plays the video in place, and returns to the thumbnail. */
    @Test
    public void playsVideoInPlace() throws Exception {
        secondActivity activity = open();
        // The leading space is part of the expected toast text.
        assertEquals(" selected Format is mp4", ShadowToast.getTextOfLatestToast());
        VideoView video = activity.findViewById(R.id.ipVideoView);
        View thumbnail = activity.findViewById(R.id.thumbnailView);
        View play = activity.findViewById(R.id.btnVideo);
        play.performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());
        assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Invoking the recorded completion listener with a null player ends playback; the listener
        // must not use its argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.INVISIBLE, video.getVisibility());
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** A chosen format is converted by ffmpeg, indexed, and opened in VideoWithNativeAd. */
    @Test
    public void convertsToChosenFormat() throws Exception {
        secondActivity activity = open();
        File out = convert(activity, true);
        // All digits plus .mkv, for example 1234.mkv.
        assertTrue(out.getName().matches("\\d+\\.mkv"));
        // ffprobe on the host PATH lists each stream's codec type, one per line; a "video" entry
        // shows a real video stream was written.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", out.getPath()).redirectErrorStream(true).start();
        try (InputStream in = probe.getInputStream()) {
            assertTrue(new String(in.readAllBytes()).contains("video"));
        }
        // The activity must broadcast a media-scan request whose data is the output's file: Uri.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData())));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWithNativeAd.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), next.getStringExtra("filepath"));
        // Only the presence of the ad extras is checked, not their values.
        assertNotNull(next.getStringExtra("nativeAd1"));
        assertNotNull(next.getStringExtra("nativeAd2"));
    }

    /** OK without a format, Cancel, and an output without a readable frame. */
    @Test
    public void formatDialogRulesAndFailedConversion() throws Exception {
        secondActivity activity = open();
        Dialog dialog = formatDialog(activity);
        // OK with no format chosen only toasts and leaves the dialog open.
        dialog.findViewById(R.id.dlg_ok_btn).performClick();
        assertEquals("please select format to convert video", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // The output exists but has no registered frame, so the conversion counts as failed.
        convert(activity, false);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Sorry!,Problem while converting video...", ((TextView) error.findViewById(R.id.txt)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The popup ad shows once loaded, pauses the video, and its close button or back closes it. */
    @Test
    public void popupAdOpensAndCloses() throws Exception {
        secondActivity activity = open();
        View popup = activity.findViewById(R.id.popupButton);
        ViewGroup container = activity.findViewById(R.id.layoutContainer);
        VideoView video = activity.findViewById(R.id.ipVideoView);
        // The popup button shows once its ad has loaded asynchronously.
        TestSupport.waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) activity.findViewById(R.id.popUpImageView)).getDrawable());
        // Playback starts first so the popup click can be seen to pause it.
        activity.findViewById(R.id.btnVideo).performClick();
        popup.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, container.getVisibility());
        View ad = container.getChildAt(0);
        assertTrue(ad instanceof UnifiedNativeAdView);
        assertEquals("Sample App", ((TextView) ad.findViewById(R.id.popup_appinstall_headline)).getText().toString());
        ad.findViewById(R.id.close_ad_popup).performClick();
        assertEquals(View.GONE, container.getVisibility());
        // The test waits for the button to be visible again before reopening the popup.
        TestSupport.waitFor(() -> popup.getVisibility() == View.VISIBLE);
        popup.performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        // With the popup open, back closes it rather than finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(activity.isFinishing());
        TestSupport.waitFor(() -> popup.getVisibility() == View.VISIBLE);
        // Inflated without a parent; the root of ad_unified must be a UnifiedNativeAdView.
        UnifiedNativeAdView noImages = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateUnifiedNativeAdView(new UnifiedNativeAd("Plain", "No images", "Open", null, new ArrayList<>()), noImages);
        assertEquals("Plain", ((TextView) noImages.findViewById(R.id.popup_appinstall_headline)).getText().toString());
    }
}
