// Stand-in for the AdMob SDK's AdLoader: when online it delivers one placeholder native ad of the
// first asked-for kind (unified, app install, content); offline it reports a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    private static final String HEADLINE = "Sample App";
    private static final String BODY = "A placeholder ad.";
    private static final String CALL_TO_ACTION = "Install";

    private final Context context;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        unifiedListener = builder.unifiedListener;
        appInstallListener = builder.appInstallListener;
        contentListener = builder.contentListener;
        adListener = builder.adListener;
    }

    // Answers later on the main thread, so a listener that loads again does not recurse.
    public void loadAd(AdRequest adRequest) {
        // The request is ignored and the same placeholder comes back on each call, whereas the SDK
        // sends the request to its servers.
        final boolean online = MobileAds.isOnline(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    }
                    return;
                }
                NativeAd.Image icon = solidImage(64, 64, Color.BLUE);
                List<NativeAd.Image> images = new ArrayList<NativeAd.Image>();
                images.add(solidImage(320, 180, Color.GRAY));
                if (unifiedListener != null) {
                    unifiedListener.onUnifiedNativeAdLoaded(
                            new UnifiedNativeAd(HEADLINE, BODY, CALL_TO_ACTION, icon, images));
                } else if (appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(
                            new NativeAppInstallAd(HEADLINE, BODY, CALL_TO_ACTION, icon, images));
                } else if (contentListener != null) {
                    contentListener.onContentAdLoaded(
                            new NativeContentAd(HEADLINE, BODY, CALL_TO_ACTION, icon, images));
                }
            }
        });
    }

    private NativeAd.Image solidImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new NativeAd.Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    public static class Builder {

        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            // The ad unit id is kept but never read, so every unit gets the same placeholder ad.
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are stored but never read, so they have no effect on the ad delivered,
         * unlike the SDK, which applies them to the ads it returns.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
