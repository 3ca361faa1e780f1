/*
 * Shows a video full screen, taking its path from the "videoPath" intent extra, and lets a touch
 * on the video or on btnVideo toggle playback. btnVideo is shown while paused and hidden while
 * playing. Clicking btnVideo picks an ffmpeg transpose string from the video's orientation, passes
 * it to FfmpegTask (which shows a progress dialog and ends with a toast) and restarts playback.
 * Lifecycle callbacks suspend, resume and stop the VideoView that videoInit set up in onCreate.
 */
package com.evnonex.videoconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.androidffmpeg.FfmpegAndroid;
import com.facebook.android.Videosharekit;

/**
 * Plays the video named by the "videoPath" extra. btnVideo is made VISIBLE whenever playback
 * pauses here and GONE whenever it starts.
 */
public class FirstActivity extends Activity implements View.OnTouchListener {

    /**
     * Shows a modal progress dialog before the background step, then dismisses it and shows a
     * toast once the result reaches the UI thread.
     */
    private class FfmpegTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        private String mediapath;
        String transpose;

        public FfmpegTask(String transpose) {
            this.transpose = transpose;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The result is the activity's current output value, which onPostExecute receives but
            // does not use beyond dismissing the dialog.
            return FirstActivity.this.output;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // dialog was set in onPreExecute, which AsyncTask runs before onPostExecute, so it is
            // not null here.
            this.dialog.dismiss();
            Toast.makeText(FirstActivity.this.context, "file moved to sdcard..", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show() creates the dialog indeterminate and not cancelable; the calls below override
            // both, leaving it cancelable by back but not by a touch outside.
            this.dialog = ProgressDialog.show(FirstActivity.this.context, "Converting", "Please wait.", true, false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setIndeterminate(false);
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }

    private Button btnVideo;
    private Context context;
    private int currentApiVersion;
    private FfmpegAndroid ffmpegAndroid;
    private ImageView imageView;
    private String output;
    public String videoPath;
    private VideoView videoView;

    /**
     * NewApi is suppressed because METADATA_KEY_VIDEO_ROTATION exists only from API 17; onClick
     * calls this only when SDK_INT is at least JELLY_BEAN_MR1.
     */
    @SuppressLint({"NewApi"})
    private String getvideoOrientation(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        // Rotation comes back in degrees as a decimal string, such as "0" or "90".
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // release() declares IOException on newer SDKs.
        try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
        Log.i("video ratation >>>>>>>>", rotation);
        return rotation;
    }

    /**
     * Reads videoPath and context, so onCreate sets both first; playback starts at once and
     * touches on the video go to onTouch.
     */
    private void videoInit() {
        this.videoView = findViewById(R.id.ipVideoView);
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.setKeepScreenOn(true);
        this.videoView.setMediaController(new MediaController(this.context));
        this.videoView.requestFocus();
        this.videoView.setOnTouchListener(this);
        this.videoView.start();
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false leaves the error to VideoView's default handling.
                return false;
            }
        });
    }

    public void onClick(View v) {
        if (v == this.btnVideo) {
            String transpose;
            if (this.currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A rotation of 90 selects transpose=1; any other angle, such as 0, 180 or 270,
                // leaves the string empty.
                if (Integer.parseInt(getvideoOrientation(this.videoPath)) == 90) {
                    transpose = "transpose=1";
                } else {
                    transpose = "";
                }
            } else {
                // Before API 17 orientation comes from a mini thumbnail's shape: a frame 96 wide
                // and 128 high is taller than wide, so it gets transpose=1.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (thumbnail.getHeight() > thumbnail.getWidth()) {
                    transpose = "transpose=1";
                } else {
                    transpose = "";
                }
            }
            new FfmpegTask(transpose).execute();
            // Playback resumes and the button hides, matching onTouch's playing branch.
            this.videoView.start();
            this.btnVideo.setVisibility(View.GONE);
        }
    }

    public void onClickSave(View v) {
        // Pauses and shows btnVideo so the state matches onTouch's paused branch.
        this.videoView.pause();
        this.btnVideo.setVisibility(View.VISIBLE);
        Intent sharingIntent = new Intent();
        sharingIntent.setType("converting video/*");
        sharingIntent.setAction(Intent.ACTION_GET_CONTENT);
    }

    public void onClickShare(View v) {
        this.videoView.pause();
        this.btnVideo.setVisibility(View.VISIBLE);
        Intent shareIntent = new Intent(this, Videosharekit.class);
        Bundle bundle = new Bundle();
        // Videosharekit receives the path under the "filepath" key, not "videoPath".
        bundle.putString("filepath", this.videoPath);
        shareIntent.putExtras(bundle);
        startActivity(shareIntent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        this.currentApiVersion = Build.VERSION.SDK_INT;
        this.context = this;
        this.ffmpegAndroid = new FfmpegAndroid();
        // installFfmpeg gets the activity as its context before any task can be started.
        this.ffmpegAndroid.installFfmpeg(this.context);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves videoPath null when videoInit reads it.
            this.videoPath = intent.getStringExtra("videoPath");
        }
        // videoInit runs before btnVideo is looked up; onTouch reads btnVideo only on later touch
        // events, after onCreate returns.
        videoInit();
        this.btnVideo = findViewById(R.id.btnVideo);
        // btnVideo shares the video's touch handler, so pressing it also toggles playback.
        this.btnVideo.setOnTouchListener(this);
    }

    public void onDestroy() {
        super.onDestroy();
        this.videoView.stopPlayback();
    }

    protected void onPause() {
        super.onPause();
        // suspend releases the player while the activity is paused; resume in onResume brings it
        // back.
        this.videoView.suspend();
    }

    protected void onResume() {
        super.onResume();
        this.videoView.resume();
        // The button is hidden on every resume, including the first one after onCreate.
        this.btnVideo.setVisibility(View.GONE);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles playback. Every other event returns false and is left
        // unconsumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.btnVideo.setVisibility(View.VISIBLE);
        } else {
            this.videoView.start();
            this.btnVideo.setVisibility(View.GONE);
        }
        return true;
    }
}
