package com.facebook.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Loads AdMob native ads and fills UnifiedNativeAdView layouts, either straight into a container
 * or kept for a dialog.
 */
public class AdmobAds {

	private Context context;
	/**
	 * Set only by the two-argument constructor; refreshAd adds loaded ads to it, so that path
	 * needs this constructor.
	 */
	private LinearLayout nativeAdContainer;
	public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

	/**
	 * 
	 * @param context
	 */
	public AdmobAds(Context context) {
		this.context = context;
		// Both constructors initialize the SDK with the app id before any ad can be requested.
		MobileAds.initialize(context, ADMOB_APP_ID);
	}

	/**
	 * 
	 * @param context
	 * @param container
	 */
	public AdmobAds(Context context, LinearLayout container) {
		this.context = context;
		this.nativeAdContainer = container;
		MobileAds.initialize(context, ADMOB_APP_ID);
	}

	/**
	 * Written by the refreshAd_dialog listeners: true after a load, false after a failure.
	 */
	private boolean admobAdLoaded_dialog = false;
	private UnifiedNativeAd unifiedNativeAdObject_PopUp;
	/**
	 * Read by displayAdmobAdOnLoad_Dialog, so a dialog ad must have loaded before the dialog is
	 * shown.
	 */
	private UnifiedNativeAd unifiedNativeAdObject_dialog;

	/**
	 * @param fullViewLayout
	 *            container on the popup where the ad view will be added
	 */
	public void displayAdmobAdOnLoad_Dialog(LinearLayout fullViewLayout) {
		// The container is made visible before the ad view is added, so the ad is never added to a
		// hidden container.
		fullViewLayout.setVisibility(View.VISIBLE);
		// Get the layout.
		UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(
				R.layout.ad_unified_dialog, null);

		// Populate views with admob ad.
		populateUnifiedNativeAdView_dialog(unifiedNativeAdObject_dialog, adView);

		// Add the ad to the UI.
		fullViewLayout.addView(adView);

	}


	/**
	 * This method is used to populate the admob ad unit layout.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativead, UnifiedNativeAdView adView) {
		VideoController vc = nativead.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		// The media area is a quarter of the screen height, e.g. 1920 px gives 480 px.
		int screenheight = context.getResources().getDisplayMetrics().heightPixels;
		// Set mediaview for nativead.
		MediaView mediaview = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams layoutparam = mediaview.getLayoutParams();
		layoutparam.height = (int) (screenheight / 4f);
		// Set mediaview for nativead when its image and not video.
		ImageView imageview = adView.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams layoutparam_imageview = imageview.getLayoutParams();
		// The image view gets the same height, so image and video ads take the same space.
		layoutparam_imageview.height = layoutparam.height;

		// Exactly one of the media view and the image view is registered and visible, chosen by
		// whether the ad has video.
		if (vc.hasVideoContent()) {
			// Layout.
			mediaview.setLayoutParams(layoutparam);
			// Add mediaview into adview.
			adView.setMediaView(mediaview);
			// Hide the image view for video ads.
			imageview.setVisibility(View.GONE);
		} else {
			// Layout.
			imageview.setLayoutParams(layoutparam_imageview);

			// Set image view in the ad view.
			adView.setImageView(imageview);
			mediaview.setVisibility(View.GONE); // Hide the media view when the
												// ad is not a video.

			List<NativeAd.Image> images = nativead.getImages();
			// With no images, the image view stays registered but gets no drawable.
			if (images.size() > 0) {
				imageview.setImageDrawable(images.get(0).getDrawable());
			}

		}
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// INVISIBLE rather than GONE, so the close button keeps its space in the layout.
		adView.findViewById(R.id.close_ad_popup).setVisibility(View.INVISIBLE);

		// Some assets are guaranteed to be in every UnifiedNativeAd.
		((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());
		((TextView) adView.getBodyView()).setText(nativead.getBody());
		((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());

		// These assets aren't guaranteed to be in every UnifiedNativeAd, so
		// it's important to
		// check before trying to display them.

		if (nativead.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
			// Set back to VISIBLE explicitly so an icon view hidden earlier shows again.
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(nativead);
	}

	/**
	 * Dialog variant: uses the dialog layout ids, sizes the media area to a third of the screen
	 * (1920 px gives 640 px) and leaves the close button alone.
	 */
	public void populateUnifiedNativeAdView_dialog(UnifiedNativeAd nativead, UnifiedNativeAdView adView) {
		VideoController vc = nativead.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		int screenheight = context.getResources().getDisplayMetrics().heightPixels;
		// Set mediaview for nativead.
		MediaView mediaview = adView.findViewById(R.id.popup_appinstall_image_dialog);
		ViewGroup.LayoutParams layoutparam = mediaview.getLayoutParams();
		layoutparam.height = (int) (screenheight / 3f);
		// Set mediaview for nativead when its image and not video.
		ImageView imageview = adView.findViewById(R.id.popup_content_image_dialog);
		ViewGroup.LayoutParams layoutparam_imageview = imageview.getLayoutParams();
		layoutparam_imageview.height = layoutparam.height;

		if (vc.hasVideoContent()) {
			// Layout.
			mediaview.setLayoutParams(layoutparam);
			// Add mediaview into adview.
			adView.setMediaView(mediaview);
			// Hide the image view for video ads.
			imageview.setVisibility(View.GONE);
		} else {
			// Layout.
			imageview.setLayoutParams(layoutparam_imageview);

			// Set image view in the ad view.
			adView.setImageView(imageview);
			mediaview.setVisibility(View.GONE); // Hide the media view when the
												// ad is not a video.

			List<NativeAd.Image> images = nativead.getImages();

			if (images.size() > 0) {
				imageview.setImageDrawable(images.get(0).getDrawable());
			}
		}
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

		// Some assets are guaranteed to be in every UnifiedNativeAd.
		((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());
		((TextView) adView.getBodyView()).setText(nativead.getBody());
		((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());

		// These assets aren't guaranteed to be in every UnifiedNativeAd, so
		// it's important to
		// check before trying to display them.

		if (nativead.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(nativead);
	}

	/**
	 * Each loaded ad is inflated and appended to nativeAdContainer; earlier ad views are not
	 * removed.
	 */
	public void refreshAd(final String unit_id) {
		// Loading ADS according to the ADunit ID
		AdLoader.Builder builder = new AdLoader.Builder(context, unit_id);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// Show the ad.
				UnifiedNativeAdView unifiedNativeAdViewAdLayout = (UnifiedNativeAdView) LayoutInflater.from(context)
						.inflate(R.layout.ad_unified, null);
				populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdViewAdLayout);

				nativeAdContainer.addView(unifiedNativeAdViewAdLayout);
			}
		});
		// Video ads start muted.
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
		builder.withNativeAdOptions(adOptions);
		// Retry loading whenever the request fails.
		AdLoader adloader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failure issues a new request for the same unit at once, with no delay or limit
				// on attempts.
				refreshAd(unit_id);
			}
		}).build();
		// Send request to load ads.
		adloader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Starts loading the dialog ad and returns whether one has been loaded so
	 * far.
	 */
	public boolean refreshAd_dialog(final String unit_id) {
		// Loading ADS according to the ADunit ID
		AdLoader.Builder builder = new AdLoader.Builder(context, unit_id);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// The ad is only stored here; displayAdmobAdOnLoad_Dialog inflates and shows it
				// later.
				admobAdLoaded_dialog = true;
				unifiedNativeAdObject_dialog = unifiedNativeAd;
			}
		});
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
		builder.withNativeAdOptions(adOptions);
		// Retry loading whenever the request fails.
		AdLoader adloader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Cleared before retrying, so the flag never reports an ad after a failed load.
				admobAdLoaded_dialog = false;
				refreshAd_dialog(unit_id);
			}
		}).build();
		// Send request to load ads.
		adloader.loadAd(new AdRequest.Builder().build());
		// The request just sent completes later through the listener, so this value covers only
		// loads that finished before this call.
		return admobAdLoaded_dialog;
	}

}
