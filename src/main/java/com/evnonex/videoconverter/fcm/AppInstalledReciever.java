/*
 * Logs an analytics event when the package just added to the device matches the package name saved
 * under appPackageNameFromFCM in the cross-promo preferences. For example, "package:com.promo.app"
 * yields "com.promo.app". An install of any other package is ignored. When nothing is saved, the
 * stored value is null and equals() returns false.
 */
package com.evnonex.videoconverter.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnonex.videoconverter.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs an analytics event when the package promoted by the last notification gets installed.
 */
public class AppInstalledReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // For a package broadcast the data Uri has the form "package:<name>", so the
        // scheme-specific part is the bare package name.
        String addedPackage = intent.getData().getSchemeSpecificPart();
        String promotedPackage = context.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null);
        if (addedPackage.equals(promotedPackage)) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, addedPackage);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "installed");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app");
            // The event is a SELECT_CONTENT whose ITEM_ID carries the installed package, which
            // lets the analytics log be searched for it.
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }
}
