// Stand-in for the AdMob SDK's NativeContentAd: a placeholder ad with fixed texts and images; its
// icon serves as the logo.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(String headline, String body, String callToAction, NativeAd.Image logo,
            List<NativeAd.Image> images) {
        super(headline, body, callToAction, logo, images);
    }

    public NativeAd.Image getLogo() {
        return getIcon();
    }
}
