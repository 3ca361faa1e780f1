/*
 * Main screen that lets the user pick a video from the device's media store, checks its duration
 * and file extension, and opens secondActivity with the resolved file path. onCreate prepares the
 * bundled FFmpeg binary, first deleting a cached copy when a stored version counter lags behind
 * ffmpegVersion. It also loads a promotion page into a WebView when online, requests a Facebook
 * native ad for the main screen and an AdMob native ad for a dialog, and starts a background fetch
 * that fills final_data with cross-promotion apps. The back key shows an exit dialog built from
 * final_data. Intent extras carrying a package name and banner URL, read in onCreate or
 * onNewIntent, open a full-screen promo dialog and save that package name to shared preferences.
 */
package com.evnonex.videoconverter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.e;
import com.a.a.p;
import com.a.a.t;
import com.example.androidffmpeg.FfmpegAndroid;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnonex.videoconverter.fcm.AppInstalledReciever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Both permissions must be granted before the picker opens; indexes 0 and 1 are read by the
     * start button's click handler and by onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code passed to requestPermissions by the start button and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_READ_EXTERNAL_STORAGE = 103;

    /**
     * Loaded into webView only when a network is connected, and loaded again whenever a link
     * inside the page is tapped.
     */
    private String startAdsUrl = "http://ads.example/BadgeAd/Android/startadsnew.php?id=com.evnonex.videoconverter";
    private Uri selectedVideoUri;
    private Context context;
    private ScrollView scrollView;
    /**
     * Request code for the gallery pick; onActivityResult ignores results that carry any other
     * code.
     */
    private int GALLERY_VIDEO_REQUEST_CODE = 100;
    private ImageButton start;
    private FfmpegAndroid ffmpegAndroid;
    private String videoPath;
    /**
     * Compared with the "counter" preference in verifyAndRemoveFFMPEGFile. On first launch the
     * stored value defaults to 0, which is below 1, so any cached ffmpeg file is deleted and 1 is
     * stored. Raising this number repeats the deletion once on the next launch.
     */
    private int ffmpegVersion = 1;
    private WebView webView;
    /**
     * Raw pixel size of the default display, taken in onCreate; it sizes the WebView, the promo
     * dialog image and the native ad container.
     */
    private int width, height;
    private String duration;
    /**
     * Duration in milliseconds parsed from video metadata; videoDuration holds the same value
     * truncated to whole seconds.
     */
    private long dur;
    private int videoDuration;
    private int currentApiVersion;
    /**
     * Blocks repeated taps on the start button until onResume sets it back to true.
     */
    private boolean clickedGallery = true;
    private LinearLayout nativeAdContainer, adView;
    private NativeAd nativeAd;

    LayoutInflater inflater;

    ViewGroup.LayoutParams layoutParams;
    private AdChoicesView adChoicesView;
    /**
     * Holds whichever AdMob native ad loaded last; isNativeInstall_dialog tells launchAlertDidalog
     * which of the two fields to read, and adloaded tells it whether to show either.
     */
    private NativeAppInstallAd adviewNative_dialog;
    private NativeContentAd adviewNativeContent_dialog;
    boolean isNativeInstall_dialog;
    boolean adloaded = false;

    Display display;
    private FirebaseAnalytics mFirebaseAnalytics;
    String TAG = "com.evnonex.videoconverter";

    /**
     * Filled from intent extras; launchFCMDialog uses the URL for the image and the package name
     * for the store link.
     */
    String appPackageNameFromFCM = null;
    String appPackageUrlFromFCM = null;

    /**
     * Starts as an empty list and is replaced by LoadCrossPromotionAdd only when the fetch yields
     * at least one entry, so the exit dialog can open with an empty list.
     */
    ArrayList<LaunchDataModel> final_data;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    MyAdapter myAdapter;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    AppInstalledReciever br;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        final_data = new ArrayList<LaunchDataModel>();
        // The fetch runs in the background while the rest of onCreate continues, so final_data
        // stays empty until onPostExecute replaces it.
        new LoadCrossPromotionAdd().execute();

        currentApiVersion = Build.VERSION.SDK_INT;
        ffmpegAndroid = new FfmpegAndroid();
        // Runs before installFfmpeg so a stale cached binary is removed first; exceptions are
        // swallowed so the install is still attempted.
        try {
            verifyAndRemoveFFMPEGFile();
        } catch (Exception e) {
        }
        ffmpegAndroid.installFfmpeg(context);


        //Initializing width and height according to different android phones
        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        currentApiVersion = Build.VERSION.SDK_INT;

        scrollView = findViewById(R.id.scrollView);
        // Starts the screen scrolled to the top.
        scrollView.smoothScrollTo(0, 0);

        start = findViewById(R.id.start);

        webView = findViewById(R.id.webView);

        try {
            // When offline, the WebView is hidden (GONE) instead of being left blank.
            if (isConnectedToInternet()) {
                ViewGroup.LayoutParams layoutParms = webView.getLayoutParams();
                // The page area is 76% of the screen width, for example 1080 * 76 / 100 = 820 px
                // with integer division.
                layoutParms.height = width * 76 / 100;
                webView.setLayoutParams(layoutParms);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.loadUrl(startAdsUrl);
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);

                webView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        String packageName = url.replace("market://details?id=", "");
                        // Reloads the promotion page, then hands the link to actionView, which
                        // opens it only when a network is connected.
                        webView.loadUrl(startAdsUrl);
                        actionView("market://details?id=" + packageName);

                        return (super.shouldOverrideUrlLoading(view, url));
                    }
                });

            } else
                webView.setVisibility(View.GONE);
        } catch (Exception e) {
        }


        // Requests the Facebook native ad for the main-screen container.
        displayNativeAd();

        // Starts loading the AdMob dialog ad early so it may already be available when a dialog
        // needs it.
        refreshAd_dialog();

        // The button is disabled and the flag cleared before any permission or picker flow starts;
        // onResume enables both again once the activity is back in front.
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickedGallery) {
                    clickedGallery = false;
                    start.setEnabled(false);
                    // On API 22 and below, hasPermission always returns true, so the picker opens
                    // directly.
                    if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1]))
                        getVideoFromGallery();
                    else
                        ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE, PERMISSIONS_READ_EXTERNAL_STORAGE);
                    clickedGallery = false;
                }
            }

        });

        // Handles extras on the intent that started the activity; onNewIntent handles extras on
        // intents delivered later.
        fcmNotificationProccessing();

        br = new AppInstalledReciever();
        // Package-added broadcasts carry a package: data URI, so the filter needs the "package"
        // scheme to match them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        intentFilter.addDataScheme("package");
        registerReceiver(br, intentFilter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the exception is only logged.
            unregisterReceiver(br);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key counts. The dialog ad is reloaded, the exit
        // dialog opens when online, and the event still goes on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            refreshAd_dialog();
            if (isConnectedToInternet()) {
                exitConfirmDialog(final_data);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Called when the running activity receives a new intent. A "type" extra equal to "test
        // type" shows the "message" extra as a toast.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                if (extras.getString("type").equals("test type")) {
                    Toast.makeText(this, extras.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);

            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                // The package name is saved before the dialog opens; fcmNotificationProccessing
                // does the same two steps in the opposite order.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE).edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
                launchFCMDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_READ_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getVideoFromGallery();
                }
        }
    }

    private boolean isAboveLollipop() {
        // True for API 23 and above, where permissions are granted at run time.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Below API 23, permissions are granted at install time, so the check is skipped and true is
     * returned.
     */
    private boolean hasPermission(String permission) {
        if (isAboveLollipop()) {
            return ActivityCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Runs after the picker returns or the app comes back to the front, so the start button works
     * again.
     */
    @Override
    protected void onResume() {
        start.setEnabled(true);
        clickedGallery = true;
        super.onResume();
    }

    private void getVideoFromGallery() {
        // Picks from the MediaStore external video collection.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        // setType alone would clear the MediaStore Uri.
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");

        // Asks the picker to offer only items stored on the device.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        startActivityForResult(intent, GALLERY_VIDEO_REQUEST_CODE);
        clickedGallery = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a result with null data is the only case ruled out here.
        if (requestCode == GALLERY_VIDEO_REQUEST_CODE && data != null) {
            try {
                // Both API branches below run the same steps: resolve the URI to a file path, read
                // its duration, reject zero-second clips and check the extension against the same
                // set of suffixes.
                selectedVideoUri = data.getData();
                if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // ImageFilePath.getPath turns the content URI into a filesystem path,
                        // which both the metadata reader and secondActivity need.
                        videoPath = ImageFilePath.getPath(context, selectedVideoUri);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            // Reads the duration in milliseconds. A missing value makes
                            // Integer.parseInt throw NumberFormatException, which leads to the
                            // "Format not supported..." toast in the catch below.
                            mmr.setDataSource(videoPath);
                            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            dur = Integer.parseInt(duration);
                            // Integer division to whole seconds: "2500" becomes 2, and any clip
                            // under 1000 ms becomes 0 and is rejected below.
                            videoDuration = (int) (dur / 1000);
                        } finally {
                            // Releasing the retriever in finally frees it even when setDataSource
                            // or the metadata read throws.
                            mmr.release();
                        }
                        if (videoDuration != 0) {
                            // The match is a case-sensitive suffix test on the listed spellings
                            // only, so a path ending in ".Mp4" fails and gets the formats toast.
                            if (videoPath.endsWith("mp4") || videoPath.endsWith("MP4") || videoPath.endsWith("avi") || videoPath.endsWith("AVI") || videoPath.endsWith("3gp")
                                    || videoPath.endsWith("3GP") || videoPath.endsWith("flv") || videoPath.endsWith("mov") || videoPath.endsWith(".MOV") || videoPath.endsWith(".mkv") || videoPath.endsWith(".MKV") || videoPath.endsWith("FLV")) {
                                // Only the file path is passed on, under the "videoPath" extra.
                                Intent intent = new Intent(this, secondActivity.class);
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Supports only mp4,3gp,flv and avi formats...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Format not supported....", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any failure in path resolution, metadata reading or parsing ends here,
                        // with a toast in place of navigation.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Format not supported...", Toast.LENGTH_SHORT).show();
                    }
                } else if (currentApiVersion < Build.VERSION_CODES.KITKAT) {
                    try {
                        // Same sequence as the API 19+ branch above.
                        videoPath = ImageFilePath.getPath(context, selectedVideoUri);
                        MediaMetadataRetriever mmData = new MediaMetadataRetriever();
                        try {
                            mmData.setDataSource(videoPath);
                            duration = mmData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            dur = Integer.parseInt(duration);
                            videoDuration = (int) (dur / 1000);
                        } finally {
                            mmData.release();
                        }
                        if (videoDuration != 0) {
                            if (videoPath.endsWith("mp4") || videoPath.endsWith("MP4") || videoPath.endsWith("mov") || videoPath.endsWith("avi") || videoPath.endsWith(".MOV") || videoPath.endsWith(".mkv") || videoPath.endsWith(".MKV") || videoPath.endsWith("AVI") || videoPath.endsWith("3gp")
                                    || videoPath.endsWith("3GP") || videoPath.endsWith("flv") || videoPath.endsWith("FLV")) {
                                Intent intent = new Intent(this, secondActivity.class);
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
                // Catches failures outside the two inner blocks, such as reading the URI from the
                // result.
                Toast.makeText(getApplicationContext(), "Unsupported format....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true if any network reported by getAllNetworkInfo is in the CONNECTED state. A
     * missing service, a null array or an exception leaves the result false.
     */
    private boolean isConnectedToInternet() {
        boolean isConnected = false;
        try {
            ConnectivityManager connmanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connmanager != null) {
                NetworkInfo[] netInfo = connmanager.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }


        return isConnected;
    }

    /**
     * When online, the URL is handed to any app that handles ACTION_VIEW, and a launch failure is
     * silently ignored; when offline, only a toast is shown.
     */
    private void actionView(String url) {
        if (isConnectedToInternet())
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        else {
            Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it receives the Context it needs to read display metrics; it fills the views of
     * the ad_unit_new layout by id and binds them to the loaded ad.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = adView.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction = adView.findViewById(R.id.nativeAdCallToAction);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        // Read the cover image size.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int com_width = adCoverImage.getWidth();
        int com_height = adCoverImage.getHeight();

        // Get Width of Screen of the device
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screen_width = outMetrics.widthPixels;
        int screen_height = outMetrics.heightPixels;

        // Get the image proportion then resize image to fit the screen width
        double ration = (double) screen_width / com_width;
        double com_new_height = com_height * ration;

        // Set layout the cover image fit
        nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(screen_width,
                Math.min((int) (com_new_height), screen_height / 3)));

        nativeAdMedia.setNativeAd(nativeAd);

        // Register the ad view for interaction with the native ad instance.
        nativeAd.registerViewForInteraction(adView);
    }

    // Returns the index of the size column, not the size itself
    private int getFileSize(Uri uri) {
        // No row is read; the cursor is opened only to look up the column and is closed right
        // away.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
        cursor.close();
        return sizeIndex;
    }

    /**
     * A stored counter above ffmpegVersion matches neither branch and changes nothing.
     */
    private void verifyAndRemoveFFMPEGFile() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        int currentVersion = prefs.getInt("counter", 0);
        if (currentVersion == ffmpegVersion) {
            // Do nothing as all version same
        } else if (currentVersion < ffmpegVersion) {
            // Deletes the cached file named ffmpeg before installFfmpeg runs in onCreate.
            File ffmpegFile = new File(context.getCacheDir(), "ffmpeg");
            if (ffmpegFile.exists()) {
                ffmpegFile.delete();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counter", ffmpegVersion);
            // commit writes synchronously, so the new counter is stored before onCreate continues.
            editor.commit();
        }
    }

    //Load Cross Promotion Ad
    @SuppressLint("StaticFieldLeak")
    public class LoadCrossPromotionAdd extends AsyncTask<Void, Void, ArrayList<LaunchDataModel>> {

        /**
         * Filled on the background thread by fetchJsonData and returned as the task's result.
         */
        private ArrayList<LaunchDataModel> launchDataList = new ArrayList<>();

        @Override
        protected ArrayList<LaunchDataModel> doInBackground(Void... params) {
            // Network and parsing run off the main thread; onPostExecute then hands the list back
            // on the main thread.
            loadDataFromJson();
            return launchDataList;
        }

        @Override
        protected void onPostExecute(final ArrayList<LaunchDataModel> final_data) {
            super.onPostExecute(final_data);
            // The parameter hides the outer field, so the outer field is written through
            // MainActivity.this; an empty or failed fetch leaves the previous list in place.
            if (final_data != null && final_data.size() > 0) {
                MainActivity.this.final_data = final_data;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        private void loadDataFromJson() {
            try {
                // A plain GET with 10-second connect and read timeouts; any failure is only
                // logged, and launchDataList stays as it was.
                URL url = new URL("http://crosspromo.example/mobilestores/cross_promo_videoapps/cross_promo_videoapps.json");
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setRequestMethod("GET");
                httpCon.setConnectTimeout(10000);
                httpCon.setReadTimeout(10000);
                httpCon.setDoOutput(false);
                httpCon.connect();

                InputStream in = httpCon.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with newlines so the body is rebuilt as text before
                    // parsing.
                    result.append(line).append("\n");
                }
                reader.close();
                httpCon.disconnect();
                String json_loaded = result.toString();
                // The raw response is saved under "jsonstring" in the "string" preferences before
                // parsing, so it is stored even if parsing later fails.
                SharedPreferences.Editor editor = getSharedPreferences("string", MODE_PRIVATE).edit();
                editor.putString("jsonstring", json_loaded);
                editor.apply();
                fetchJsonData(json_loaded);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void fetchJsonData(String json) {
            try {
                // Expects an object whose "item_array" holds objects with app_name, app_package
                // and icon_url. A missing key throws and stops the loop, but entries already added
                // are kept; for example, if the third of five items lacks icon_url, only the first
                // two can be kept.
                JSONObject obj = new JSONObject(json);
                JSONArray jsonArray = obj.getJSONArray("item_array");

                for (int k = 0; k < jsonArray.length(); k++) {
                    LaunchDataModel model = new LaunchDataModel();

                    model.setApp_name(jsonArray.getJSONObject(k).getString("app_name"));
                    model.setApp_pakage(jsonArray.getJSONObject(k).getString("app_package"));
                    model.setIcon_url(jsonArray.getJSONObject(k).getString("icon_url"));

                    // Entries that point at this app's own package are skipped, so the app never
                    // promotes itself.
                    if (!jsonArray.getJSONObject(k).getString("app_package").equals(getPackageName())) {
                        launchDataList.add(model);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Cross Promotion Dialog Layout
    void exitConfirmDialog(final ArrayList<LaunchDataModel> data) {
        // Full-screen cross-promotion dialog shown on back press. It is built from the list passed
        // in, which is final_data as it stood at that moment.
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_confirm_dialog_layout_crosspromotion);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        recyclerView = dialog.findViewById(R.id.recycler);
        // A horizontal row of promoted apps, one adapter item per entry in data.
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        myAdapter = new MyAdapter(this, data);

        recyclerView.setAdapter(myAdapter);

        recyclerView.setLayoutManager(manager);
        // Confirming closes the dialog and finishes the activity.
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Tapping an item opens that app's store page through actionView, so it works only while a
        // network is connected.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.onItemClickListener() {
            @Override
            public void OnItem(View v, int position) {
                String app_pakage = data.get(position).getApp_pakage();
                actionView("https://play.google.com/store/apps/details?id=" + app_pakage);
            }
        }));

        dialog.show();
    }

    /**
     * Shows the promo dialog first and then saves the package name, only when both extras are
     * present on the launching intent.
     */
    void fcmNotificationProccessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE).edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    void launchFCMDialog() {
        // Full-screen promo dialog whose image shows the banner URL and links to the store page of
        // the received package.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        final ImageView ad_close = dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final FrameLayout layoutContainer = dialog.findViewById(R.id.layoutContainer_dialog);
        layoutContainer.setVisibility(View.VISIBLE);

        ImageView image = layoutContainer.findViewById(R.id.image);
        // The image is 90% of the screen width wide and one screen width tall; for example, a 1080
        // px screen gives 972 x 1080.
        image.getLayoutParams().width = width - width / 10;
        image.getLayoutParams().height = width;
        try {
            if (appPackageUrlFromFCM != null)
                t.a(this).a(appPackageUrlFromFCM).a(width - width / 10, width).a(R.drawable.progress_animation).b(R.drawable.error).a(p.NO_CACHE, p.NO_STORE).a(image, new e() {
                    @Override
                    public void onSuccess() {
                        ad_close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        ad_close.setVisibility(View.VISIBLE);
                    }
                });

            // The store page is opened directly with startActivity, not through actionView, so no
            // connectivity check runs. An analytics SELECT_CONTENT event then records the package
            // as its item id.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        dialog.show();
    }

    /**
     * The container height is a third of the screen height plus 75 dp plus 15 px; for example,
     * 1920 px at density 3 gives 640 + 150 + 75 + 15 = 880.
     */
    void displayNativeAd() {
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        layoutParams = nativeAdContainer.getLayoutParams();
        int dp_50 = dpToPx(50);
        layoutParams.height = height / 3 + dp_50 + (dp_50 / 2) + 15;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        showNativeAd();
    }

    /**
     * Uses the system display density, for example 50 dp at density 2.75 gives 137 px after
     * truncation.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void showNativeAd() {
        // The ad object is kept in a field so onAdLoaded can tell whether a callback belongs to
        // the current request.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("facebook", "arg1:" + adError.getErrorMessage() + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad other than the current one hides the container instead of
                // showing it.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.INVISIBLE);
                    return;
                }
                nativeAdContainer.setBackgroundResource(R.drawable.fb_native_ad_bg);
                // Detaches the ad from any earlier view before a new layout is inflated and
                // registered.
                nativeAd.unregisterView();
                // Inflating with a non-null root attaches the layout to nativeAdContainer and
                // returns that root, so adView refers to the container itself.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);
                inflateAd(nativeAd, adView, context);
                LinearLayout ad_choices_container = adView.findViewById(R.id.adChoiceNSponsorLayout);

                // The AdChoices view is created only once, so repeated loads do not stack extra
                // copies in the container.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    ad_choices_container.addView(adChoicesView, 0);
                }

                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Capture touch event
                                break;
                        }
                        // Returning false lets touches continue to the ad's own click handling.
                        return false;
                    }

                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Accepts either an app-install or a content ad. Whichever loads last sets
     * isNativeInstall_dialog, and a load failure clears adloaded but leaves earlier ad objects in
     * their fields. It is called from onCreate and on each back press.
     */
    private void refreshAd_dialog() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "YOUR_ADMOB_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                adloaded = true;
                isNativeInstall_dialog = true;
                adviewNative_dialog = appInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {

                adloaded = true;
                isNativeInstall_dialog = false;
                adviewNativeContent_dialog = contentAd;
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded = false;
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Exit dialog that embeds the loaded AdMob ad when adloaded is set. The view pic_dialog_yes is
     * labelled "No" and only finishes the activity; pic_dialog_no is labelled "Yes" and also opens
     * a store search through actionView.
     */
    private void launchAlertDidalog(final String headtxt) {

        final Dialog exit_dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        exit_dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        exit_dialog.setContentView(R.layout.customdialog);

        final FrameLayout adContainer_dialog = exit_dialog.findViewById(R.id.popup_adplaceholder_dialog);
        final LinearLayout layoutContainer_dialog = exit_dialog.findViewById(R.id.layoutContainer_dialog);
        final View bottomline = exit_dialog.findViewById(R.id.bottomline);
        if (adloaded) {

            layoutContainer_dialog.setVisibility(View.VISIBLE);
            bottomline.setVisibility(View.VISIBLE);

            NativeAdView adview = null;
            if (isNativeInstall_dialog) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
                adview = adView;
                populateAppInstallAdView_dialog(adviewNative_dialog, adView);
            } else {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
                adview = adView;
                showNativeContentAd_dialog(adviewNativeContent_dialog, adView);
            }

            // Clears the placeholder so only the newly inflated ad view is shown.
            adContainer_dialog.removeAllViews();
            adContainer_dialog.addView(adview);
        }

        TextView success = exit_dialog.findViewById(R.id.pic_reset_confirm);
        TextView reset_txt = exit_dialog.findViewById(R.id.pic_reset_txt);
        reset_txt.setText(headtxt);
        success.setText("Thanks for using this app");
        TextView yes = exit_dialog.findViewById(R.id.pic_dialog_yes);
        TextView no = exit_dialog.findViewById(R.id.pic_dialog_no);
        yes.setText("No");
        no.setText("Yes");

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exit_dialog.dismiss();
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exit_dialog.dismiss();
                actionView("market://search?q=pub:EXAMPLE STUDIO");
                finish();
            }
        });

        exit_dialog.show();
    }

    /**
     * Binds the app-install ad's assets to the views of the inflated layout; the image is given a
     * height of the screen height divided by 3.5, for example 1920 px gives 548.
     */
    private void populateAppInstallAdView_dialog(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int) (display.getHeight() / 3.5f);

        adView.findViewById(R.id.popup_appinstall_image_dialog).setLayoutParams(params);
        adView.setImageView(adView.findViewById(R.id.popup_appinstall_image_dialog));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Only the first image is shown; with none, the image view keeps its layout contents.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }

        // Associates the ad with the view so the ad library can handle its clicks and impressions.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same binding as the app-install view, plus an optional logo, with the same image height
     * rule.
     */
    private void showNativeContentAd_dialog(final NativeContentAd nativeContentAd, final NativeContentAdView adView) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int) (display.getHeight() / 3.5f);

        adView.findViewById(R.id.contentAdsImage_dialog).setLayoutParams(params);
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());

        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo is optional for content ads, so its view is hidden when none is provided.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(
                    logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        if (nativeContentAd.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    nativeContentAd.getImages().get(0).getDrawable());
        }

        // Associates the content ad with the view so the ad library can handle its clicks and
        // impressions.
        adView.setNativeAd(nativeContentAd);
    }
}
