// Stand-in for the Facebook Audience Network SDK's AdChoicesView: a small plain label, with no
// AdChoices icon or link.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
