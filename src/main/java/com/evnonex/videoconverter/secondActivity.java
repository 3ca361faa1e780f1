/*
 * Previews a video passed in as the "videoPath" extra, lets the user pick a target container, and
 * converts the video in the background through the inherited videoConverter. It then opens the
 * result in VideoWithNativeAd. onCreate sizes a square preview, reads the duration and shows a
 * thumbnail, and onClick switches between the thumbnail and the playing VideoView.
 * setVideoConvertDialog writes the shared format field, which FfmpegTask combines with videoPath
 * and outputDirectory to build outPath. Ads run alongside: two interstitials, and a native ad
 * whose icon appears on an animated popup button. While the ad panel is open, IsNativeAdVisible
 * makes onClick ignore every click.
 */
package com.evnonex.videoconverter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.androidffmpeg.FfmpegAndroid;
import com.facebook.android.VideoWithNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.List;

public class secondActivity extends FfmpegAndroid implements OnClickListener
{

	private Button extract;
	private RelativeLayout relativeLayout;
	private ImageView imageView;
	private Button play_btn;
	private VideoView videoView;
	/**
	 * Path of the source video, read from the launching intent; the preview, thumbnail, duration
	 * and conversion all use it.
	 */
	private String videoPath;
	/**
	 * Assigned in doInBackground to the file the converter writes, then returned as the task
	 * result.
	 */
	private String outPath;
	/**
	 * Whole seconds, truncated by integer division; for example, 125430 ms becomes 125.
	 */
	public int videoDuration;
	private String[] extensions={".mp4",".3gp",".avi",".mkv",".flv",".mov"};
	/**
	 * Target extension including the dot, set by the conversion dialog; it stays null until a
	 * radio button is checked and keeps its value across later dialogs.
	 */
	private String format;
	private Context context;
	private int screenWidth;
	private UnifiedNativeAd adviewNative;
	private NativeContentAd adviewNativeContent;
	/**
	 * interstitial is loaded in every onStart and shown after a successful conversion;
	 * backInterstitial is shown when back leaves the activity.
	 */
	private InterstitialAd interstitial,backInterstitial;
	FrameLayout frameLayout;
	AdRequest adRequest,backAdRequest;
	String outputDirectory;
	LinearLayout layoutContainer;
	/**
	 * requestPopup opens the native ad panel, and animation is the endlessly repeating pulse
	 * played on it while an ad waits.
	 */
	private LinearLayout requestPopup; Animation animation;
	ImageView popUpImageView;
	int currentApiVersion;
	/**
	 * Set by the ad load callbacks; onClick inflates the unified ad view only while this is true.
	 */
	boolean isNativeInstall;
	String videoformat;

	/**
	 * While true, onClick returns at once; it is set when the panel opens and cleared by the
	 * panel's close button or by back.
	 */
	private boolean IsNativeAdVisible = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.first);
		context=this;

		//for interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		backInterstitial = new InterstitialAd(this);
		backInterstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		adRequest = new AdRequest.Builder().build();
		backAdRequest = new AdRequest.Builder().build();
		// Only the back interstitial is loaded here; the conversion interstitial is loaded in
		// onStart.
		backInterstitial.loadAd(backAdRequest);


		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels becomes the side of the square preview; a 1080 px wide screen
		// gives a 1080 x 1080 area.
		screenWidth = dm.widthPixels;

		// initView assigns the views whose layout params are changed below, so it must run first.
		initView();

		//<---initialize admob native ad---->
			admobNativeAdinit();

		//<--set heigth of video view and imageview and relativeview as square of screenwidth--->
		relativeLayout.getLayoutParams().height=screenWidth;
		relativeLayout.getLayoutParams().width=screenWidth;
		relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
		videoView.getLayoutParams().width=screenWidth;
		videoView.getLayoutParams().height=screenWidth;
		imageView.getLayoutParams().width=screenWidth;
		imageView.getLayoutParams().height=screenWidth;		//<--set heigth of video view and imageview and relative view as square of screen width--->



		currentApiVersion = android.os.Build.VERSION.SDK_INT;

		Intent i=getIntent();
		if(i!=null)
		videoPath = i.getStringExtra("videoPath");

		//<--Actual length of video (in seconds)calculated by first getting length in milliseconds, now divide by 1000 to get length in seconds.--->
		MediaMetadataRetriever retriever=new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		String time=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// The duration metadata is a decimal string of milliseconds, converted here and then
		// divided down to seconds.
		long timeInmillisec=Integer.parseInt(time);
		long duration = timeInmillisec / 1000;
		videoDuration = (int)duration;
		// release() declares IOException on newer SDKs.
		try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }


		

		//for format of video
		int len=videoPath.length();
		Log.v("secondActivity", "videolenghth"+len);
		// The last three characters of the path serve as the format label shown in the toast; for
		// example, "/videos/a.mkv" gives "mkv".
		videoformat=videoPath.substring(len-3,len);
		Toast.makeText(getApplicationContext(), " selected Format is " + videoformat, Toast.LENGTH_LONG).show();


		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		// Converted files go into this folder under the external storage root; it is created here
		// if missing, and doInBackground checks again.
		outputDirectory=extStorageDirectory+"/Video Converter/";

		File outputFolder=new File(outputDirectory);
		if(!outputFolder.exists())
			outputFolder.mkdirs();

		Bitmap bMap = null;
		try
		{
			// A small thumbnail is requested; if this throws, bMap stays null.
			bMap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		BitmapDrawable bdrawable = new BitmapDrawable(bMap);
		imageView.setBackgroundDrawable(bdrawable);

		play_btn.setOnClickListener(this);
		extract.setOnClickListener(this);

		// When playback ends, the view returns to the thumbnail state so the play button can start
		// it again.
		videoView.setOnCompletionListener(new OnCompletionListener()
		{
			
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				videoView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				play_btn.setVisibility(View.VISIBLE);

			}
		});

	}




	/**
	 * Binds the preview views from the layout; onCreate depends on these being set before it
	 * adjusts their sizes.
	 */
	private void initView()
	{
		relativeLayout = findViewById(R.id.relativelayout);
		extract=findViewById(R.id.extract_btn);
		videoView=findViewById(R.id.ipVideoView);
		play_btn=findViewById(R.id.btnVideo);
		imageView=findViewById(R.id.thumbnailView);
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a null manager, a
	 * null array, no connected entry or any exception gives false.
	 */
	private boolean isConnectedToInternet() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] netWorkInfos = connectivityManager.getAllNetworkInfo();
				if (netWorkInfos != null) {
					for (NetworkInfo networkInfo : netWorkInfos) {
						if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	//for popup ad 
	private void admobNativeAdinit() {

		// The ads SDK is initialized before the first native ad request at the end of this method.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		requestPopup = findViewById(R.id.popupButton);
		frameLayout = findViewById(R.id.popup_adplaceholder);
		layoutContainer = findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView = findViewById(R.id.popUpImageView);
		LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),  R.drawable.done);
		// The popup image is square and sized from the done drawable's width, so a 100 px wide
		// bitmap gives a 120 x 120 view.
		params.width = (int) (1.2f * bitmap.getWidth());
		params.height = (int) (1.2f * bitmap.getWidth());
		popUpImageView.setLayoutParams(params);
		// The ad panel stays hidden until the popup button is pressed.
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);
		// The pulse repeats until onClick clears it when the popup button is pressed.
		animation.setRepeatCount(Animation.INFINITE);

		// The first native ad request; later requests come from the close handlers, back, and load
		// failures.
		refreshAdPopUp();
	}


	/**
	 * Binds an app-install ad's assets into its view; the close button empties frameLayout, hides
	 * the panel, reopens clicks and requests another ad.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAdPopUp();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(
				nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		List<NativeAd.Image> images = nativeAppInstallAd.getImages();
		// Only the first image is shown, and only if the ad has one.
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(
					images.get(0).getDrawable());
		}

		// The ad is attached after every asset view is registered and filled.
		adView.setNativeAd(nativeAppInstallAd);
	}

	//for pop up ad
	private  void refreshAd()
	{
		// One loader accepts either an install ad or a content ad; whichever arrives sets
		// isNativeInstall and shows the animated popup button.
		boolean needContentAd = true;
		boolean needAppInstallAd = true;
		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
				"ca-app-pub-0000000000000000/1111111111");

		if (needAppInstallAd) {
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
						@Override
						public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
							// Install ads mark the popup for inflation and put their icon on the
							// button.
							isNativeInstall=true;
							Bitmap bitmap = ((BitmapDrawable)ad.getIcon().getDrawable()).getBitmap();
							popUpImageView.setImageBitmap(bitmap);
							requestPopup.setVisibility(View.VISIBLE);
							requestPopup.setEnabled(true);
							requestPopup.startAnimation(animation);
						}
					});
		}

		if (needContentAd)
		{
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
			{
				
					@Override
					public void onContentAdLoaded(NativeContentAd ad)
					{
						
						// Content ads clear isNativeInstall, so onClick opens the panel without
						// inflating an ad view; the ad's logo, or the bundled fallback icon, goes
						// on the button.
						isNativeInstall=false;
						Bitmap bitmap = null;
						try {
							if (ad.getLogo() != null && ad.getLogo().getDrawable() != null) {
								 bitmap = ((BitmapDrawable)ad.getLogo().getDrawable()).getBitmap();
							}
							if (bitmap == null)
								 bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						}catch (Exception e) {
							if (bitmap == null)
								bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						}
						popUpImageView.setImageBitmap(bitmap);
						adviewNativeContent = ad;
						requestPopup.setVisibility(View.VISIBLE);
						requestPopup.setEnabled(true);
						requestPopup.startAnimation(animation);
					}
				});
		}

		// Create the AdLoader.
		AdLoader adLoader = builder.withAdListener(new AdListener()
		{

			// Failures are ignored here, with no retry.
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
		}).build();

		// Start loading ads.
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	//refresh native ad
	private void refreshAdPopUp() {
		// Nothing is requested without a connection, so the popup button keeps its current state.
		if (isConnectedToInternet()) {
			AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/1111111111");

			builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
				@Override
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
					// Stores the ad for onClick, shows its icon or the fallback icon on the popup
					// button, then enables and animates the button.
					isNativeInstall=true;
					Bitmap bitmap;
					if(unifiedNativeAd.getIcon()!=null && unifiedNativeAd.getIcon().getDrawable()!=null)
						bitmap= ((BitmapDrawable)unifiedNativeAd.getIcon().getDrawable()).getBitmap();
					else
						bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					popUpImageView.setImageBitmap(bitmap);
					adviewNative = unifiedNativeAd;
					requestPopup.setVisibility(View.VISIBLE);
					requestPopup.setEnabled(true);
					requestPopup.startAnimation(animation);
				}
			});

			// Video ads in the panel start muted.
			VideoOptions videoOptions = new VideoOptions.Builder()
					.setStartMuted(true)
					.build();

			NativeAdOptions adOptions = new NativeAdOptions.Builder()
					.setVideoOptions(videoOptions)
					.build();

			builder.withNativeAdOptions(adOptions);


			AdLoader adLoader = builder.withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Each failure issues a new request right away, so requests keep repeating
					// while loads fail and a connection is reported.
					refreshAdPopUp();
				}
			}).build();
			adLoader.loadAd(new AdRequest.Builder().build());

		}
	}

	private void refreshGallery(String fileName)
	{
	    // Broadcasts a media scan for the new file so gallery apps can list it.
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    Uri contentUri = Uri.fromFile(new File(fileName));
	    mediaScanIntent.setData(contentUri);
	    sendBroadcast(mediaScanIntent);
	}
	
	
	 private void showVideo()
	    {
	    	// A new MediaController is attached on each play; callers handle switching from the
	    	// thumbnail to the VideoView.
	    	MediaController mediaController=new MediaController(secondActivity.this);
	    	videoView.setMediaController(mediaController);
	    	videoView.setVideoPath(videoPath);
	    	videoView.start();
	    }
	 
	
	       @Override
		public void onBackPressed() {
		    	// With the ad panel open, back only closes it, re-enables play and requests a new
		    	// ad; otherwise the activity leaves.
		    	if (layoutContainer.getVisibility() == View.VISIBLE) {
		    		refreshAdPopUp();
					play_btn.setEnabled(true);
					frameLayout.removeAllViews();
					layoutContainer.setVisibility(View.GONE);
					IsNativeAdVisible = false;
		    	}
		    	else
		    	{
					// backInterstitial is loaded only once, in onCreate, so it can be shown at most
					// once per activity instance.
					if (backInterstitial.isLoaded()) {
						backInterstitial.show();
					}
					// The activity finishes right after the show call, whether or not an ad was
					// shown.
					super.onBackPressed();
		    	}
			}

	@Override
		public void onClick(View v)
	{
    	// Every button routed here is ignored while the panel is open; the panel's close button
    	// has its own listener, so it still works.
    	if(IsNativeAdVisible)
    		return;
    	
	switch (v.getId())
		{
			case R.id.popupButton:

				// Stops the pulse, pauses the preview and disables play so nothing starts behind
				// the panel.
				requestPopup.clearAnimation();
				animation.cancel();
				animation.reset();
				videoView.pause();
				play_btn.setVisibility(View.VISIBLE);
				play_btn.setEnabled(false);
				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible = true;
				if (layoutContainer.getVisibility() == View.VISIBLE) {
					if (isConnectedToInternet()) {
						// Only the unified ad stored in adviewNative is inflated; without a
						// connection, or after a content ad, the panel opens with no new content.
						if (isNativeInstall) {
							UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
									.inflate(R.layout.ad_unified
											, null);

							populateUnifiedNativeAdView(adviewNative, adView);
							layoutContainer.removeAllViews();
							layoutContainer.addView(adView);
						}
					}
				}

				break;

			case R.id.extract_btn:
				// Playback is stopped and the thumbnail restored before the format dialog appears.
				videoView.stopPlayback();
				videoView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				play_btn.setVisibility(View.VISIBLE);
				setVideoConvertDialog();
				break;
			case R.id.btnVideo:
				showVideo();
				imageView.setVisibility(View.INVISIBLE);
				videoView.setVisibility(View.VISIBLE);
				play_btn.setVisibility(View.INVISIBLE);

				break;
		
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		// Reloaded on every start so an ad can be ready when a conversion finishes.
		interstitial.loadAd(adRequest);
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Leaving the screen pauses the preview and shows the thumbnail; onStop stops playback
		// fully and onResume restores the same thumbnail state.
		videoView.pause();
		imageView.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.INVISIBLE);
		play_btn.setVisibility(View.VISIBLE);
		super.onPause();
	}




	@Override
	protected void onStop() {
		videoView.stopPlayback();
		imageView.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.INVISIBLE);
		play_btn.setVisibility(View.VISIBLE);
		super.onStop();
	}



	@Override
		protected void onResume()
		{
			super.onResume();
			imageView.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.INVISIBLE);
			play_btn.setVisibility(View.VISIBLE);
		}
	

	
	//<---convert video and return final video path--->
	private class FfmpegTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
		 * thread.
		 */
		private ProgressDialog dialog;
		String filePath;

		public FfmpegTask(String filePath)
		{
			this.filePath = filePath;
		}

		/**
		 * Builds an ffmpeg transpose filter chain from the frame shape and the rotation metadata;
		 * an empty string means no filter.
		 */
		private String getRotation(String filePath) {
			String orientation = "";

			MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(filePath);
			int height = 0;
			int width =0;
			Bitmap picture;
			try {
				// Tries the default frame first; if that throws, it reads the frame at 1500
				// microseconds.
				picture = metaRetriever.getFrameAtTime();
				height = picture.getHeight();
				width = picture.getWidth();
			} catch (Exception ex) {
				picture = metaRetriever.getFrameAtTime(1500);
				height = picture.getHeight();
				width = picture.getWidth();
			}

			if (height > width)
			{
				// Below JELLY_BEAN_MR1 the rotation metadata key cannot be read. Instead, the
				// width of the retriever's frame is compared with the width of the image read back
				// from framePath. Equal widths mean no filter. A different width, or any failure,
				// means transpose=1.
				if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					try
					{
						String framePath = Environment.getExternalStorageDirectory() + "/" + "videoFrame.png";
						newfirstImage(context,filePath,framePath);
						Bitmap bmp = BitmapFactory.decodeFile(framePath);
						int frameWidth = bmp.getWidth();
						if (width == frameWidth)
						{
							orientation="";
						}
						else
						{
							orientation="transpose=1";
						}

						File frameFile = new File(framePath);
						frameFile.delete();
					}
					catch (Exception e)
					{
						orientation="transpose=1";
					}
				}
				else
				{
					// 90 gives transpose=1, 180 gives transpose=2 and 270 gives three transposes;
					// other angles such as 0 leave it empty, and a parse or logging failure gives
					// transpose=1.
					String angle = getVideoRotation(filePath);
					try {
						Log.i("angle>>>>>>>>", angle);
						if (Integer.parseInt(angle) == 90) {
							orientation = "transpose=1";
						} else if (Integer.parseInt(angle) == 180) {
							orientation = "transpose=2";
						} else if (Integer.parseInt(angle) == 270) {
							orientation = "transpose=1,transpose=1,transpose=1";
						}
					}
					catch (Exception e) {
						orientation="transpose=1";
					}
				}
			}

			// Landscape frames on newer APIs are mapped the same way, except that 180 gives two
			// transposes and any failure leaves the chain empty.
			if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (width > height) {
					String angle = getVideoRotation(filePath);
					try {
						Log.i("angle>>>>>>>>", angle);
						if (Integer.parseInt(angle) == 90) {
							orientation = "transpose=1";
						} else if (Integer.parseInt(angle) == 180) {
							orientation = "transpose=2,transpose=2";
						} else if (Integer.parseInt(angle) == 270) {
							orientation = "transpose=1,transpose=1,transpose=1";
						}
					}
					catch (Exception e) {
						orientation="";
					}
				}
			}


			return orientation;
		}

		/**
		 * Returns the rotation in degrees as a decimal string, or null when the file has no such
		 * metadata.
		 */
		private String getVideoRotation(String filePath) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(filePath);
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

		}

		private void launchAlertDilaog(final String filePath)
		{
			// Error dialog built from reset_dialog on a transparent window with a fixed message;
			// its button only dismisses it.
			final Dialog errorDialog = new Dialog(context);
			  errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		        errorDialog.setContentView(R.layout.reset_dialog);
		        TextView tv=errorDialog.findViewById(R.id.txt);
		        tv.setText("Sorry!,Problem while converting video...");

			ImageButton imgBtn=errorDialog.findViewById(R.id.btn_yes);
			errorDialog.show();
			imgBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					errorDialog.dismiss();
				}
			});
		}

		@Override
		protected String doInBackground(String... params)
		{
			// The folder is checked again here in case it was removed after onCreate.
			File file = new File(outputDirectory);

			if (!file.exists())
				file.mkdirs();

			// The name is the current epoch seconds plus the chosen extension; for example,
			// 1234567 ms gives ".../Video Converter/1234.mp4".
			outPath = file + "/"+ (System.currentTimeMillis())/1000 + format;

			Log.i("files path >>>>>>>>", filePath);
			// Runs on the worker thread; the outcome is judged afterwards in onPostExecute by
			// reading the output file.
			videoConverter(context, filePath, outPath);

			Log.d("VideoConverter", "output" + outPath);
			return outPath;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The progress dialog is closed before the result is checked.
			dialog.dismiss();
			dialog=null;

			String resultNotNull=null;
			try {
				// The output counts as valid only if a frame at 1000 microseconds decodes; a
				// missing file, an unreadable file or a null frame all leave resultNotNull null.
				MediaMetadataRetriever media = new MediaMetadataRetriever();

				Log.d("VideoConverter", "result" + result);

				try {
					media.setDataSource(result);
					Bitmap bitmap = media.getFrameAtTime(1000);
					if(bitmap!=null)
						resultNotNull=result;
				} finally {
					media.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(resultNotNull!=null)
			{
				// On success: scan the file into the gallery, stop the preview, open the viewer
				// with the path and two placement extras, then show the interstitial if one is
				// loaded.
				refreshGallery(resultNotNull);
				videoView.stopPlayback();

				Intent i = new Intent(secondActivity.this, VideoWithNativeAd.class);
				i.putExtra("filepath",resultNotNull);
				i.putExtra("nativeAd1","YOUR_NATIVE_PLACEMENT_ID_1");
				i.putExtra("nativeAd2","YOUR_NATIVE_PLACEMENT_ID_2");
				startActivity(i);

				if( interstitial.isLoaded()){
					interstitial.show();
				}
			}
			else
			{
				// Any output that fails the frame check leads to the error dialog.
				launchAlertDilaog(videoPath);	
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			dialog.setTitle("Converting Video");
			dialog.setMessage("Please wait...");
			// Touching outside does not close the dialog, but back can.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.show();
		}
	}
	//<--convert video and return final video path--->
	
//video dialog
public void setVideoConvertDialog()
{
	// Non-cancelable format picker: each radio button sets one extension, OK starts FfmpegTask
	// only after a format is set, and Cancel only closes the dialog.
	View view = getLayoutInflater().inflate(R.layout.video_conversion_dialog, null);

	RadioGroup rg=view.findViewById(R.id.points_radio_group);
	Button buttonOk=view.findViewById(R.id.dlg_ok_btn);
	Button buttonCancel=view.findViewById(R.id.dlg_cancel_btn);

	final AlertDialog dialog=new AlertDialog.Builder(this).create();
	// Zero spacing, so the inflated layout fills the dialog.
	dialog.setView(view, 0, 0, 0, 0);

	dialog.setCanceledOnTouchOutside(false);
	dialog.setCancelable(false);
	
	rg.setOnCheckedChangeListener(new OnCheckedChangeListener()
	{
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// rb1 to rb6 map to the same extensions, in the same order, as the extensions array.
			switch (checkedId)
			{
				case R.id.rb1:
					format=".mp4";
					
					break;
				case R.id.rb2:
					format=".3gp";
					
					break;
				
				case R.id.rb3:
					format=".avi";
					
					break;
					
				case R.id.rb4:
					format=".mkv";
					
					break;
				
				case R.id.rb5:
					format=".flv";
					
					break;
					
				case R.id.rb6:
					format=".mov";
					
					break;
					
				default:
					break;
				}

		}
	});
	
	
	buttonOk.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Because format is a field, a choice made in an earlier dialog also satisfies this
			// check.
			if (format != null)
			{
				// The task reads format when it runs, so it must start only after this check.
				new FfmpegTask(videoPath).execute();
				dialog.dismiss();
			}
			else
				Toast.makeText(context, "please select format to convert video", Toast.LENGTH_SHORT).show();
		}
	});
	
	buttonCancel.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	dialog.show();
}

	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

		// The video controller decides below whether the MediaView or the plain image shows the
		// ad.
		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
				// Publishers should allow native ads to complete video playback before
				// refreshing or replacing them with another ad in the same UI location.
			}
		});

		// The media height is a third of the screen height, so a 1920 px screen gives 640 px; the
		// image area gets the same height.
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Locate the ad view.
		MediaView appinstall_image = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams mediaViewParams  = appinstall_image.getLayoutParams();
		mediaViewParams.height = (int)(height/3.0f);
		ImageView content_image = adView.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams contentViewParams = content_image.getLayoutParams();
		contentViewParams.height =  mediaViewParams.height;
		// Video ads are shown in the MediaView. Otherwise the first image of the ad, if it has one,
		// is shown and the MediaView is hidden.
		if (vc.hasVideoContent()) {
			appinstall_image.setLayoutParams(mediaViewParams);
			adView.setMediaView(appinstall_image);
			content_image.setVisibility(View.GONE);

		} else {

			content_image.setLayoutParams(contentViewParams);
			adView.setImageView(content_image);
			appinstall_image.setVisibility(View.GONE);
			if (nativeAd.getImages().size() > 0)
				content_image.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
		}


		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));


		// Closing re-enables play, empties and hides the panel, reopens clicks and requests the
		// next ad.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play_btn.setEnabled(true);
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible = false;
				refreshAdPopUp();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		// The icon view is hidden when the ad has no icon.
		if(nativeAd.getIcon()==null)
			adView.getIconView().setVisibility(View.GONE);
		else
		{
			((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}


		// The ad is attached last, after every asset view is bound and filled.
		adView.setNativeAd(nativeAd);

	}


}
