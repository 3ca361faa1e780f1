// Stand-in for the AdMob SDK's NativeAppInstallAd: a placeholder ad with fixed texts and images.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(String headline, String body, String callToAction, NativeAd.Image icon,
            List<NativeAd.Image> images) {
        super(headline, body, callToAction, icon, images);
    }
}
