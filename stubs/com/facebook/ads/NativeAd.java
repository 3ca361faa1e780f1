// Stand-in for the Facebook Audience Network SDK's NativeAd: when online it loads a placeholder ad
// with fixed texts and solid-colour images; offline it reports a network error.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private String adTitle;
    private String adBody;
    private String adCallToAction;
    private Image adIcon;
    private Image adCoverImage;
    private View registeredView;
    private View.OnTouchListener touchListener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Answers later on the main thread, so a listener that loads again does not recurse. The
    // network is checked when it answers, as a real request finds it.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isOnline()) {
                    if (adListener != null) {
                        adListener.onError(NativeAd.this, new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
                    }
                    return;
                }
                adTitle = "Sample App";
                adBody = "A placeholder ad.";
                adCallToAction = "Install";
                adIcon = new Image(solidBitmap(128, 128, Color.BLUE));
                adCoverImage = new Image(solidBitmap(600, 314, Color.GRAY));
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public Image getAdCoverImage() {
        return adCoverImage;
    }

    /**
     * Sets the bitmap at once, with no download; a null image leaves the view unchanged.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageBitmap(image.bitmap);
        }
    }

    /**
     * Only keeps the view: no click handling is attached, and onAdClicked and onLoggingImpression
     * are never called, unlike the SDK, which tracks clicks and impressions on the registered
     * view.
     */
    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    /**
     * The listener is stored but never given a touch.
     */
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    // Drops the view, listeners and images, so nothing is answered or shown after this.
    public void destroy() {
        registeredView = null;
        touchListener = null;
        adListener = null;
        adIcon = null;
        adCoverImage = null;
    }

    private Bitmap solidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Image {

        private final Bitmap bitmap;

        private Image(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getHeight() {
            return bitmap.getHeight();
        }
    }
}
