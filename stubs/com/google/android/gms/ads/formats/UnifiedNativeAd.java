// Stand-in for the AdMob SDK's UnifiedNativeAd: a placeholder ad with fixed texts and images and
// no video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
            List<NativeAd.Image> images) {
        super(headline, body, callToAction, icon, images);
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
