/*
 * Plays the video whose path arrives in the launching intent and shows a native ad beneath it.
 * onCreate reads the extras, sizes the video frame, sets up the thumbnail and play controls, and
 * starts a Facebook native ad load only when a network is connected. That ad fills
 * nativeAdContainer through inflateAd; if it errors, an AdmobAds loader bound to the same
 * container adds an AdMob ad instead. The lifecycle callbacks put back the thumbnail and play
 * button, and the done button hands the path and the second ad id on to Videosharekit.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Activity that plays the selected video and shows a native ad.
 */
public class VideoWithNativeAd extends Activity {
	
	/**
	 * Set by showNativeAd, compared with the callback's ad in onAdLoaded, and destroyed in
	 * onDestroy.
	 */
	private NativeAd nativeAd;
	private Button doneBtn, backBtn, btnPlay;
	private VideoView vidView;
	private MediaController mediaController;
	private int videoDuration;
	private Bitmap thumb;
	/**
	 * nativeAd1 is the placement id loaded here; nativeAd2 is only forwarded to the share screen.
	 */
	String videoPath, nativeAd1, nativeAd2;
	/**
	 * Screen size in pixels, read in onCreate and used to size the video frame.
	 */
	private int height;
	private int width;
	private ImageView imageView;
	private Drawable thumbDrawable;
	/**
	 * Built with nativeAdContainer, so a fallback AdMob ad lands in the same container as the
	 * Facebook ad.
	 */
	private AdmobAds admobAdsObject = null;
	private FrameLayout vidlayout;
	LayoutInflater inflater;
	private LinearLayout adView;
	private Context context;
	private LinearLayout nativeAdContainer;
	public static final String native2_ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	/**
	 * Created once, so a repeat onAdLoaded does not add a second AdChoices icon.
	 */
	private AdChoicesView adChoicesView;

	/**
	 * Fills the views in adView from the ad's metadata and registers adView for clicks, so adView
	 * must contain every id looked up below.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

		// Create native UI using the ad metadata.

		ImageView nativeAdIcon = adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = adView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = adView.findViewById(R.id.nativeAdCallToAction);
		// Set the Text.
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());

		nativeAdBody.setText(nativeAd.getAdBody());

		// Download and display the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Size the media view to the cover image, at most a third of the
		// screen height.
		NativeAd.Image coverImage = nativeAd.getAdCoverImage();
		int coverWidth = coverImage.getWidth();
		int coverHeight = coverImage.getHeight();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Fits the cover to full screen width. Example: a 1080x1920 screen and a 1200x628 cover
		// give a ratio of 0.9 and a target of 565, below the cap of 1920/3 = 640. A 1200x1200
		// cover gives 1080, which is capped at 640.
		double ratio = width / (double) coverWidth;
		int targetHeight = (int) (coverHeight * ratio);
		height /= 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, Math.min(targetHeight, height));
		nativeAdMedia.setLayoutParams(params);
		nativeAdMedia.setNativeAd(nativeAd);

		// Register the ad view to listen for clicks.
		nativeAd.registerViewForInteraction(adView);

	}

	private void showNativeAd() {
		admobAdsObject = new AdmobAds(context, nativeAdContainer);
		nativeAd = new NativeAd(this, nativeAd1);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// Fall back to an AdMob ad. onDestroy destroys the ad, so this never runs after
				// admobAdsObject is dropped.
				admobAdsObject.refreshAd(native2_ADMOB_AD_UNIT_ID);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Drops callbacks for any ad other than the one currently held.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				// Inflate Native Ad into Container

				nativeAdContainer.setBackgroundResource(R.drawable.fb_native_ad_bg);
				// Clears any earlier registration before inflateAd registers the view again.
				nativeAd.unregisterView();
				// With a root given, inflate attaches the layout to nativeAdContainer and returns
				// the root, so adView is the container itself.
				adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);
				inflateAd(nativeAd, adView, context);

				// Add adChoices icon
				LinearLayout adChoicesNSponsorLayout = adView.findViewById(R.id.adChoiceNSponsorLayout);

				if (adChoicesView == null) {
					adChoicesView = new AdChoicesView(context, nativeAd, true);
					adChoicesNSponsorLayout.addView(adChoicesView, 0);
				}
				// Returning false leaves touch events unconsumed.
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						event.getAction();
						return false;
					}
				});

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) 
			{
			}
		});
		// Loading is asynchronous; the result comes back through the listener above.
		nativeAd.loadAd();
	}

	private void showVideo() {
		mediaController = new MediaController(this);
		vidView.setMediaController(mediaController);
		vidView.setVideoPath(videoPath);
		vidView.start();

	}

	/**
	 * The container and inflater must be set before showNativeAd, because its callbacks use both.
	 */
	void displayNativeAd() {
		nativeAdContainer = findViewById(R.id.nativeAdContainer);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showNativeAd();
	}

	/**
	 * True as soon as any network reports CONNECTED. A missing service, a null array or an
	 * exception gives false.
	 */
	public boolean isConnectedToInternet() {
		try {
			ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo[] netInfoArr = connManager.getAllNetworkInfo();
				if (netInfoArr != null) {
					for (int i = 0; i < netInfoArr.length; ++i) {
						if (netInfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.video_demo_with_nativead);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;

		context = VideoWithNativeAd.this;
		Intent data = getIntent();
		if (data != null) {
			videoPath = data.getStringExtra("filepath");
			nativeAd1 = data.getStringExtra("nativeAd1");
			nativeAd2 = data.getStringExtra("nativeAd2");
		} else {
			Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
			finish();
		}
		doneBtn = findViewById(R.id.done_btn);
		backBtn = findViewById(R.id.back_btn);
		vidView = findViewById(R.id.videoView);
		imageView = findViewById(R.id.thumbnailView);
		btnPlay = findViewById(R.id.play);
		vidlayout = findViewById(R.id.videView_layout);
		vidlayout.getLayoutParams().width = width;
		// The frame spans the full width and is 1/2.5 of the screen height, e.g. 1920 gives 768.
		vidlayout.getLayoutParams().height = (int) (height / 2.5);
		// Ad setup errors are swallowed so that the video part of the screen is still built.
		try {
			if (isConnectedToInternet()) {
				displayNativeAd();
			}
		} catch (Exception e1) {
		}

		// The thumbnail sits behind the play button until playback starts.
		thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		thumbDrawable = new BitmapDrawable(this.thumb);
		imageView.setBackgroundDrawable(thumbDrawable);
		// At the end of playback the view returns to the thumbnail-and-play state.
		vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				vidView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
			}
		});
		// showVideo sets the path again on every press, so playback starts from the beginning.
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVideo();
				vidView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);

			}
		});

		// Passes the same video path and the second ad id to the share activity.
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(getApplicationContext(),Videosharekit.class);
				shareIntent.putExtra("filepath", videoPath);
				shareIntent.putExtra("nativeAd2", nativeAd2);
				startActivity(shareIntent);

			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad is destroyed after the reference is dropped, so its listener stops calling the
		// fallback.
		admobAdsObject = null;
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	@Override
	protected void onPause() {
		// Pausing also swaps back to the thumbnail, so pressing play restarts the video rather
		// than resuming it.
		if (vidView.isPlaying()) {
			vidView.pause();
			vidView.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Makes sure the play button is shown whenever nothing is playing on return.
		if (!vidView.isPlaying()) {
			vidView.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		// Shows the thumbnail and play button again if the video is still playing when stopped.
		if (vidView.isPlaying()) {
			vidView.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}
}
