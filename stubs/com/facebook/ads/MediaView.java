// Stand-in for the Facebook Audience Network SDK's MediaView: shows the ad's cover image.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No video ever plays here, whereas the SDK's MediaView can play an ad's video.
     */
    public void setNativeAd(NativeAd nativeAd) {
        ImageView coverView = new ImageView(getContext());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), coverView);
        removeAllViews();
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
