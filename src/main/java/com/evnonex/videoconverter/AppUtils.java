/*
 * Holds app-wide constant strings: ad unit identifiers, a preference name, and key names shared
 * with the messaging service, which reads a push message's data by these keys and forwards the
 * values as intent extras.
 */
package com.evnonex.videoconverter;

public class AppUtils {
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    public static final String native3_ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000005";
    public static final String native2_ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000004";
    public static final String native1_ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "ca-app-pub-0000000000000000/0000000002";
    public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";
    /**
     * Used both as a data-payload key and as an intent extra name, so one change affects both
     * ends.
     */
    public static String APP_PACKAGE_NAME = "app_package_name";
    public static String APP_BANNER_URL = "app_banner_url";
}
