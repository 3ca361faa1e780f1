/*
 * Runs a full-screen start screen that hides its content behind a loading interstitial, shows a
 * native ad and a grid of other apps fetched as JSON, and lets the user pick a video to pass to
 * secondActivity. onCreate chooses an online or offline layout, then starts the native ad, the
 * interstitial and the background fetch. When the interstitial closes, fails or is skipped, its
 * listener reveals the content and checks the launching intent for a package name and banner URL,
 * which may open a full-screen banner dialog. The fetch fills the grid list and
 * launchDataListDialog; the latter becomes final_data, which onBackPressed shows in an exit
 * dialog. Picking a video needs both storage permissions, and the file must resolve to a path with
 * a nonzero duration and a listed extension.
 */
package com.evnonex.videoconverter.newscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.e;
import com.a.a.p;
import com.a.a.t;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.android.AdmobAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnonex.videoconverter.AppUtils;
import com.evnonex.videoconverter.ImageFilePath;
import com.evnonex.videoconverter.LaunchDataModel;
import com.evnonex.videoconverter.MyAdapter;
import com.evnonex.videoconverter.R;
import com.evnonex.videoconverter.RecyclerItemClickListener;
import com.evnonex.videoconverter.fcm.AppInstalledReciever;
import com.evnonex.videoconverter.secondActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two start buttons, which onCreate wires to this instance.
 */
public class CrossPromoMainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the storage prompt; onRequestPermissionsResult opens the gallery when this
     * request's first result is granted.
     */
    private static final int PERMISSIONS_READ_EXTERNAL_STORAGE = 103;
    /**
     * Order matters: onClick checks index 0 and index 1, and onRequestPermissionsResult looks only
     * at grantResults[0], the read permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static, so it is shared by every instance; displayNativeAd stores the native ad container's
     * params here and sets their height in place.
     */
    static ViewGroup.LayoutParams layoutParams;
    AppInstalledReciever br;
    /**
     * List shown by the exit dialog. onCreate starts it empty, and onPostExecute replaces it with
     * launchDataListDialog only when that list has entries; while it stays empty, back exits at
     * once.
     */
    ArrayList<LaunchDataModel> final_data;
    /**
     * Display height in pixels, read in onCreate; setUpLoadingTimeAd gives the loading overlay
     * this height.
     */
    public int height;
    MyAdapter myAdapter;
    MyAdapter firstScreenCrossPromoAdapter;
    RecyclerView recycler_view_crosspromtionl;
    /**
     * Display width in pixels, read in onCreate; launchFCMDialog sizes the banner image from it.
     */
    public int width;
    RecyclerView recyclerViewAdd;
    LinearLayoutManager managerAdd;
    String TAG = "com.evnonex.abc";
    String appPackageNameFromFCM = null;
    String appPackageUrlFromFCM = null;
    /**
     * Filled by fetchJsonData on the background thread from item_array_dialog, then read on the
     * main thread in onPostExecute, which runs only after doInBackground returns.
     */
    ArrayList<LaunchDataModel> launchDataListDialog = new ArrayList<>();
    private LayoutInflater inflater;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;
    private boolean adloaded = false;
    private int testHeight = 0;
    private LinearLayout nativeAdContainer, adView;
    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;
    private int screenheight;
    private int screenwidth;
    /**
     * Created anew on each showNativeAd call; the native ad's onError asks it to load into the
     * same container.
     */
    private AdmobAds admobAdsObject = null;
    private int margin;
    private boolean clickedGallery = true;
    private RelativeLayout adLoadingLayout;
    private InterstitialAd mInterstitialAdloading;
    private Uri selectedVideoUri;
    private String duration;
    private long dur;
    private int videoDuration;
    private String videoPath;
    private LinearLayout recyclerviewLayout;
    private int currentapiVersion;
    /**
     * Set to SDK_INT in onCreate and compared against by getVideoFromGallery and onActivityResult;
     * it holds 0 before onCreate runs.
     */
    private int currentApiVersion;
    /**
     * Request code for the gallery pick; onActivityResult handles only results that carry it.
     */
    private int REQUEST_CODE = 100;

    /**
     * Opens url with whatever app handles ACTION_VIEW, but only while some network is connected;
     * offline it shows a toast instead. If no app handles the intent, startActivity throws, and
     * the exception is printed and dropped.
     */
    private void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CrossPromoMainActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts a fixed 50 dp to pixels using the system display density; the cast truncates, so
     * density 2.0 gives 100, 1.5 gives 75 and 1.33 gives 66.
     */
    public static int dpToPx() {
        return (int) (Resources.getSystem().getDisplayMetrics().density * 50);
    }

    /**
     * Opens the system picker for videos in external storage; the choice comes back to
     * onActivityResult under REQUEST_CODE.
     */
    private void getVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // setType alone would clear the MediaStore Uri.
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            // Restricts the picker to items already on the device; the extra exists from API 11,
            // hence the version check.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        startActivityForResult(intent, REQUEST_CODE);
        clickedGallery = false;
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking.
     */
    private boolean hasPermission(String permission) {
        if (isAboveLollipop()) {
            return (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * Fills the ad views found under view from nativeAd and registers view for clicks. The media
     * view spans the full display width and keeps the cover image's aspect ratio, capped at a
     * quarter of the display height. For a 1200x628 cover on a 1080x1920 display, 1080/1200*628 =
     * 565.2, truncated to 565, so the cap of 480 wins.
     */
    public static void inflateAd(NativeAd nativeAd, View view, final Context context) {

        ImageView adIcon = view.findViewById(R.id.nativeAdIcon);
        TextView adTitle = view.findViewById(R.id.nativeAdTitle);
        TextView adBody = view.findViewById(R.id.nativeAdBody);
        MediaView adMedia = view.findViewById(R.id.nativeAdMedia);
        Button adCallToAction = view.findViewById(R.id.nativeAdCallToAction);

        adCallToAction.setText(nativeAd.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
        NativeAd.Image adImage = nativeAd.getAdCoverImage();
        int width = adImage.getWidth();
        int height = adImage.getHeight();
        Display display = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                deviceWidth,
                Math.min((int) ((double) deviceWidth / width
                        * height), deviceHeight / 4)
        );
        adMedia.setLayoutParams(layoutParams);
        adMedia.setNativeAd(nativeAd);

        // Registering the whole view hands taps anywhere inside it to the ad, not only taps on the
        // call-to-action button.
        nativeAd.registerViewForInteraction(view);
    }

    /**
     * True for API 23 and above (greater than 22), the levels where storage permissions are
     * granted at run time.
     */
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Returns true if any network reported by the ConnectivityManager is in the CONNECTED state; a
     * missing service, a null array or any exception gives false. It checks for a connection only,
     * not whether the internet can be reached.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null)
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED)
                            return true;
                    }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Covers the screen with the loading overlay and loads an interstitial. The main content stays
     * hidden until the ad is closed, fails, or is skipped in onAdLoaded. Each of those paths then
     * runs fcmNotificationProccessing, so any banner dialog opens only after the interstitial is
     * out of the way.
     */
    private void setUpLoadingTimeAd() {
        adLoadingLayout = findViewById(R.id.ad_loading_layout);
        recyclerviewLayout = findViewById(R.id.layout_recyclerView);
        adLoadingLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = adLoadingLayout.getLayoutParams();
        // height is the display height read in onCreate, so this method must run after that
        // assignment.
        layoutParams.height = height;
        adLoadingLayout.setLayoutParams(layoutParams);
        mInterstitialAdloading = new InterstitialAd(this);
        mInterstitialAdloading.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        mInterstitialAdloading.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adLoadingLayout.setVisibility(View.GONE);
                findViewById(R.id.trMorerelative).setVisibility(View.VISIBLE);
                findViewById(R.id.nativeAdContainer).setVisibility(View.VISIBLE);
                recyclerviewLayout.setVisibility(View.VISIBLE);

                fcmNotificationProccessing();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Offline, the content stays hidden as onCreate left it and only the overlay goes;
                // online, the same views as in onAdClosed are revealed.
                if (isConnectedToInternet()) {
                    findViewById(R.id.nativeAdContainer).setVisibility(View.VISIBLE);
                    findViewById(R.id.trMorerelative).setVisibility(View.VISIBLE);
                    recyclerviewLayout.setVisibility(View.VISIBLE);
                }
                adLoadingLayout.setVisibility(View.GONE);
                fcmNotificationProccessing();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // onStop nulls this field, so an ad that finishes loading after the activity
                    // stopped is not shown, and the screen goes on as if it had been closed.
                    if (mInterstitialAdloading != null && mInterstitialAdloading.isLoaded()) {
                        mInterstitialAdloading.show();
                    } else {
                        onAdClosed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once; every outcome arrives through the listener above.
        mInterstitialAdloading.loadAd(adRequest);
    }

    /**
     * Builds a fresh AdmobAds fallback and a native ad, then starts loading. The result arrives
     * later on the listener, which either fills nativeAdContainer or hands the container to the
     * fallback.
     */
    private void showNativeAd() {
        admobAdsObject = new AdmobAds(context, nativeAdContainer);
        nativeAd = new NativeAd(CrossPromoMainActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("facebook", "arg1:" + adError.getErrorMessage() + adError.getErrorCode());
                if (admobAdsObject != null) {
                    admobAdsObject.refreshAd("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders only when the callback's ad is the one held in nativeAd; any other ad
                // hides the container (INVISIBLE keeps its space) and removes imagecross.
                if (nativeAd != null && nativeAd == ad) {
                    nativeAdContainer.setBackgroundResource(R.drawable.fb_native_ad_bg);
                    // Clears any earlier click registration before the views are filled and
                    // registered again in inflateAd.
                    nativeAd.unregisterView();
                    // Inflating with a root attaches the layout to nativeAdContainer and returns
                    // that root, so adView is the container itself, and inflateAd looks up the ad
                    // views inside it.
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);
                    inflateAd(nativeAd, adView, context);
                    // adChoicesView is reset to null only in displayNativeAd, so between those
                    // calls the AdChoices view is inserted at index 0 at most once.
                    if (null == adChoicesView) {
                        adChoicesView = new AdChoicesView(context, nativeAd, true);
                        adView.addView(adChoicesView, 0);
                    }
                    nativeAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            }
                            return false;
                        }
                    });
                } else {
                    nativeAdContainer.setVisibility(View.INVISIBLE);
                    findViewById(R.id.imagecross).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        nativeAd.loadAd();
    }

    /**
     * Sizes the native ad container, then starts a fresh load. The height is a quarter of
     * screenheight, plus one and a half times the 50 dp value, plus 15 px. With screenheight 1920
     * and density 2.0 that is 480 + 100 + 50 + 15 = 645, and testHeight gets the remaining 1275.
     */
    void displayNativeAd() {
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        layoutParams = nativeAdContainer.getLayoutParams();
        int extra = dpToPx();
        layoutParams.height = (screenheight / 4) + extra + (extra / 2) + 15;
        testHeight = screenheight - layoutParams.height;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Resetting this lets the next loaded ad add its AdChoices view again.
        adChoicesView = null;
        showNativeAd();
    }

    /**
     * Shows a full-screen dialog listing data in a horizontal row. Tapping an entry opens its
     * store page; Yes closes the dialog and leaves the activity.
     */
    void exitConfirmDialog(final ArrayList<LaunchDataModel> data) {
        final Dialog dialog = new Dialog(CrossPromoMainActivity.this, R.style.AppTheme);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_confirm_dialog_layout_crosspromotion);        //set content
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The last setCancelable call wins, so the back key dismisses the dialog and the activity
        // stays open.
        dialog.setCancelable(true);
        recyclerViewAdd = dialog.findViewById(R.id.recycler);
        managerAdd = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        myAdapter = new MyAdapter(this, data);
        recyclerViewAdd.setAdapter(myAdapter);
        recyclerViewAdd.setLayoutManager(managerAdd);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls the superclass directly, because this.onBackPressed would reach the
                // override and open the dialog again.
                CrossPromoMainActivity.super.onBackPressed();
            }
        });

        recyclerViewAdd.addOnItemTouchListener(new RecyclerItemClickListener(CrossPromoMainActivity.this,
                new RecyclerItemClickListener.onItemClickListener() {
                    @Override
                    public void OnItem(View view, int position) {
                        // position indexes data, the same list given to the adapter, so the tapped
                        // row and the package match.
                        String app_pakage = data.get(position).getApp_pakage();
                        String url = "https://play.google.com/store/apps/details?id=" + app_pakage;
                        actionView(url);
                    }
                }
        ));

        dialog.show();  //show dialog
    }

    /**
     * Reads a package name and banner URL from the intent that started the activity. Only when
     * both are present does it open the banner dialog and save the package name under
     * appPackageNameFromFCM in the preferences file. The fields keep whatever the extras held,
     * null included, for the dialog's click handler.
     */
    void fcmNotificationProccessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            // Both extras must be present; one alone is ignored, though the fields still take its
            // value.
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences sharedPreferenceFCM = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferenceFCM.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                // apply saves asynchronously, so the UI thread is not blocked by the write.
                editor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    /**
     * Shows a full-screen banner dialog built from appPackageUrlFromFCM and appPackageNameFromFCM.
     * It reads both fields at call time, so callers must set them first.
     */
    void launchFCMDialog() {
        final Dialog dialog = new Dialog(CrossPromoMainActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);        //set content
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        final ImageView ad_close = dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        FrameLayout layoutContainer_dialog = dialog.findViewById(R.id.layoutContainer_dialog);
        layoutContainer_dialog.setVisibility(View.VISIBLE);
        final ImageView image = layoutContainer_dialog.findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The image is 90% of the display width wide and as tall as the full width; for width 1080
        // that is 1080 - 108 = 972 by 1080.
        layoutParams.width = width - (width / 10);
        layoutParams.height = width;
        try {
            if (appPackageUrlFromFCM != null) {
                t.a(this)
                        .a(appPackageUrlFromFCM)
                        .a(width - (width / 10), width)
                        .a(R.drawable.progress_animation)
                        .b(R.drawable.error)
                        .a(p.NO_CACHE, p.NO_STORE)
                        .a(image, new e() {
                            @Override
                            public void onSuccess() {
                                ad_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                ad_close.setVisibility(View.VISIBLE);
                            }
                        });
            }
            //Handle image click
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store listing through a market: URI, dismisses the dialog, then
                    // logs a SELECT_CONTENT event with the package as item id. An analytics
                    // failure is printed and does not undo the navigation.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    dialog.dismiss();
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageNameFromFCM);
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();  //show dialog
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            try {
                selectedVideoUri = data.getData();
                if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
                    try {
                        videoPath = ImageFilePath.getPath(context, selectedVideoUri);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(videoPath);
                            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A missing duration makes parseInt throw. The retriever is still
                            // released, and the catch below turns that into a "Format not
                            // supported" toast.
                            dur = Integer.parseInt(duration);
                            // Integer division: 4500 ms gives 4, and any clip under 1000 ms gives
                            // 0, which the check below reports as an unsupported format.
                            videoDuration = (int) (dur / 1000);
                        } finally {
                            mmr.release();
                        }
                        if (videoDuration != 0) {
                            // Suffix checks are exact and case-sensitive, so .mp4 and .MP4 pass
                            // but .Mp4 falls to the toast; entries written without a dot match any
                            // path ending in those letters.
                            if (videoPath.endsWith("mp4") || videoPath.endsWith("MP4") || videoPath.endsWith("avi") || videoPath.endsWith("AVI") || videoPath.endsWith("3gp") || videoPath.endsWith("3GP") || videoPath.endsWith("flv") || videoPath.endsWith("mov") || videoPath.endsWith(".MOV") || videoPath.endsWith(".mkv") || videoPath.endsWith(".MKV") || videoPath.endsWith("FLV")) {
                                Intent intent = new Intent(CrossPromoMainActivity.this, secondActivity.class);
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Supports only mp4,3gp,flv and avi formats...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Format not supported....", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Format not supported...", Toast.LENGTH_SHORT).show();
                    }
                } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
                    return;
                } else {
                    // The same steps as the branch above, used on API levels below 19.
                    try {
                        videoPath = ImageFilePath.getPath(context, selectedVideoUri);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(videoPath);
                            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            dur = Integer.parseInt(duration);
                            videoDuration = (int) (dur / 1000);
                        } finally {
                            mmr.release();
                        }
                        if (videoDuration != 0) {
                            if (videoPath.endsWith("mp4") || videoPath.endsWith("MP4") || videoPath.endsWith("mov") || videoPath.endsWith("avi") || videoPath.endsWith(".MOV") || videoPath.endsWith(".mkv") || videoPath.endsWith(".MKV") || videoPath.endsWith("AVI") || videoPath.endsWith("3gp") || videoPath.endsWith("3GP") || videoPath.endsWith("flv") || videoPath.endsWith("FLV")) {
                                Intent intent = new Intent(CrossPromoMainActivity.this, secondActivity.class);
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Supports only mp4,3gp,flv and avi formats...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Format not supported...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Format not supported...", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unsupported format....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isConnectedToInternet() && final_data.size() > 0)
            exitConfirmDialog(final_data);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                if (!(hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1]))) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSIONS_READ_EXTERNAL_STORAGE);
                } else
                    getVideoFromGallery();
                break;
            case R.id.start_new:
                if (!(hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1]))) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSIONS_READ_EXTERNAL_STORAGE);
                } else
                    getVideoFromGallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_bar_main_cross_promo);
        // When started into an existing task, this copy finishes at once, before any ad, fetch or
        // receiver is set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // An empty builder yields a policy with no checks enabled, and it replaces the VM policy
        // for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        context = this;
        // Stored once here; the gallery and result code compare against it.
        currentApiVersion = Build.VERSION.SDK_INT;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Starts empty so onBackPressed can call size() before the fetch returns.
        final_data = new ArrayList<>();

        final SharedPreferences sharedPreferences = context.getSharedPreferences("nativeAd_pref", MODE_PRIVATE);
        sharedPreferences.getString("nativeAd_pref", "disabled");
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Offline: hide the promo grid and the ad, stretch the collapsing area to the full display
        // height, swap start for start_new and stop the app bar from being dragged.
        if (!isConnectedToInternet()) {
            findViewById(R.id.trMorerelative).setVisibility(View.GONE);
            findViewById(R.id.tryMore).setBackgroundResource(R.drawable.test_bg);
            findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.GONE);
            findViewById(R.id.nativeAdContainer).setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.collapsingLayout).getLayoutParams();
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
            findViewById(R.id.collapsingLayout).setLayoutParams(layoutParams);
            findViewById(R.id.start_new).setVisibility(View.VISIBLE);
            findViewById(R.id.start).setVisibility(View.GONE);
            AppBarLayout appBarLayout_exit = findViewById(R.id.appBarLayout);

            CoordinatorLayout.d appbarParams = (CoordinatorLayout.d) appBarLayout_exit.getLayoutParams();
            appbarParams.a(new AppBarLayout.Behavior());

            AppBarLayout.Behavior behaviorWidget = (AppBarLayout.Behavior) ((CoordinatorLayout.d) appBarLayout_exit.getLayoutParams()).b();
            // Returning false from canDrag blocks dragging the app bar by touching it.
            behaviorWidget.setDragCallback(new AppBarLayout.Behavior.a() {

                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
        } else {
            // Online: start the native ad and show the grid area; the grid is filled when
            // LoadCrossPromotionAd finishes.
            showNativeAd();
            findViewById(R.id.collapsingLayout).setBackgroundResource(R.drawable.test_bg_half);
            findViewById(R.id.nativeAdContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.VISIBLE);
        }
        // Runs in both cases; offline the load fails, and onAdFailedToLoad keeps the content
        // hidden.
        setUpLoadingTimeAd();

        findViewById(R.id.start_new).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);
        // The fetch runs off the main thread; its result reaches the UI in onPostExecute.
        new LoadCrossPromotionAd().execute();
        // Declaring IntentFilter and adding desired action to it
        br = new AppInstalledReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package");

        //Registering the receiver
        registerReceiver(br, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                if (bundle.getString("type").equals("test type")) {
                    String message = bundle.getString("message");
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
            //received from notification

            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                SharedPreferences sharedPreferenceFCM = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferenceFCM.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
                launchFCMDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    int storagePermissionResult = grantResults[0];
                }
                break;
            case PERMISSIONS_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getVideoFromGallery();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mInterstitialAdloading = null;
        // Hiding the overlay here means it does not reappear on return; the views under it are
        // still revealed only through the ad listener.
        adLoadingLayout.setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadCrossPromotionAd extends AsyncTask<Void, Void, ArrayList<LaunchDataModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<LaunchDataModel> doInBackground(Void... voids) {
            return loadDataFromJson();
        }

        @Override
        protected void onPostExecute(final ArrayList<LaunchDataModel> final_data) {
            super.onPostExecute(final_data);
            if (null != final_data && final_data.size() > 0) {
                if (launchDataListDialog != null && launchDataListDialog.size() > 0) {
                    CrossPromoMainActivity.this.final_data = launchDataListDialog;
                }
                recycler_view_crosspromtionl = findViewById(R.id.recycler_view_crosspromtion);
                // Three columns per row.
                GridLayoutManager manager = new GridLayoutManager(CrossPromoMainActivity.this, 3);
                recycler_view_crosspromtionl.setLayoutManager(manager);
                firstScreenCrossPromoAdapter = new MyAdapter(CrossPromoMainActivity.this, final_data);
                try {

                    recycler_view_crosspromtionl.setAdapter(firstScreenCrossPromoAdapter);
                    recycler_view_crosspromtionl.setLayoutManager(manager);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                recycler_view_crosspromtionl.addOnItemTouchListener(new RecyclerItemClickListener(CrossPromoMainActivity.this,
                        new RecyclerItemClickListener.onItemClickListener() {
                            @Override
                            public void OnItem(View view, int position) {
                                // Uses the list captured from the parameter, which matches the
                                // adapter's data.
                                String app_pakage = final_data.get(position).getApp_pakage();
                                String url = "https://play.google.com/store/apps/details?id=" + app_pakage;
                                actionView(url);
                            }
                        }
                ));
            }
        }

        /**
         * Downloads the JSON with a GET and 10-second connect and read timeouts, caches the raw
         * text under jsonstring in the string preferences, then parses it. Any network failure
         * returns null. The cache is written before parsing, so text that fails to parse is still
         * stored.
         */
        private ArrayList<LaunchDataModel> loadDataFromJson() {
            HttpURLConnection con;
            ArrayList<LaunchDataModel> data = null;
            try {
                String json_file_url = "https://promo.example/mobilestores/cross_promo_videoapps/cross_promo_videoapps_firstscreen.json";

                URL url = new URL(json_file_url);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(10000);//10 sec
                con.setReadTimeout(10000);
                con.setDoOutput(false);
                con.connect();

                InputStream is = con.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line ends, so newlines are added back; JSON parsing does not
                    // depend on them.
                    buffer.append(line).append("\n");
                }
                reader.close();
                con.disconnect();
                final String finalJson = buffer.toString();
                SharedPreferences settings = getSharedPreferences("string", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("jsonstring", finalJson);
                editor.apply();
                data = fetchJsonData(finalJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Parses both item_array and item_array_dialog. If either array is missing, or any entry
         * lacks app_name, app_package or icon_url, it returns null, though dialog entries already
         * added stay in launchDataListDialog. Entries whose app_package equals this app's own
         * package are left out of both lists.
         */
        private ArrayList<LaunchDataModel> fetchJsonData(String data) {
            ArrayList<LaunchDataModel> temp_data = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("item_array");
                JSONArray jsonArray_dialog = jsonObject.getJSONArray("item_array_dialog");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LaunchDataModel model = new LaunchDataModel();
                    model.setApp_name(jsonArray.getJSONObject(i).getString("app_name"));
                    model.setApp_pakage(jsonArray.getJSONObject(i).getString("app_package"));
                    model.setIcon_url(jsonArray.getJSONObject(i).getString("icon_url"));
                    if (!jsonArray.getJSONObject(i).getString("app_package").equals(getPackageName()))
                        temp_data.add(model);
                }
                for (int j = 0; j < jsonArray_dialog.length(); j++) {
                    LaunchDataModel model = new LaunchDataModel();
                    model.setApp_name(jsonArray_dialog.getJSONObject(j).getString("app_name"));
                    model.setApp_pakage(jsonArray_dialog.getJSONObject(j).getString("app_package"));
                    model.setIcon_url(jsonArray_dialog.getJSONObject(j).getString("icon_url"));
                    if (!jsonArray_dialog.getJSONObject(j).getString("app_package").equals(getPackageName()))
                        launchDataListDialog.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return temp_data;
        }
    }
}
