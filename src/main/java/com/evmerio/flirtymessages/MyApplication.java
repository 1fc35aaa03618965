/*
 * Sets up app-wide services when the process starts. It initializes AppLovin, configures Firebase
 * Remote Config and fetches it in the background, then assigns the static ad unit IDs and keys
 * that other classes read, such as AD_UNIT_ID_INTER in IntestitialAds. It also creates the
 * AppOpenManager and EventAnalytics instances. The remote flag reaches categoryLayout only when a
 * fetch succeeds, so the field can be read while still null.
 */
package com.evmerio.flirtymessages;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";
    static final String icon_URL = "https://moreapps.example/android/icon_xml/flirtymessages.xml";
    public static final String popuup_URL2 = "https://moreapps.example/android/popupbanner_xml/flirtymessages.xml";
    static final String privacyPolicy = "http://www.maker.example/privacy/";
    static final String appurl = "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";


    static String[] publisherIds = {"YOUR_PUBLISHER_ID"};
    static String ADMOBADS_APP_ID = "";
    static String AD_UNIT_ID_INTER = "";
    static String AD_UNIT_ID_INTER_EXIT = "";
    static String AD_UNIT_ID_BANNER = "";
    static String AD_UNIT_ID_NATIVEBANNER = "";
    static String AD_UNIT_ID_REWARDS = "";
    static String Flurry_APIKEY = "";
    static String AD_UNIT_ID_OPEN_AD = "";
    static String PLACEMENT_ID_NATIVE_AD = "";
    public static AppOpenManager appOpenManager;
    public static EventAnalytics eventAnalytics;
    /**
     * A Boolean wrapper that stays null until the first successful fetch; unboxing it before then
     * throws NullPointerException.
     */
    public static Boolean categoryLayout;


    public void onCreate() {
        try {
            // Loads and initializes the AsyncTask class on the main thread before anything else;
            // any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();

        AppLovinSdk.initializeSdk(MyApplication.this);

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches within 3600 seconds, one hour, of the last one are served from cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        Map<String, Object> defaultValue = new HashMap<>();
        // If no remote value is active, getBoolean returns this default of false.
        defaultValue.put("flirtyapp_categorylayout",false);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultValue);

        // Completes later; the ID assignments below run without waiting for it.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    categoryLayout = mFirebaseRemoteConfig.getBoolean("flirtyapp_categorylayout");

                    SharedPreferences sharedpreferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Marks a successful fetch in MySharedPref, a separate file from the MYPREFERENCE
                    // file used by the interstitial code.
                    editor.putBoolean("123", true);
                    editor.commit();
                }

            }
        });

            // These values are fixed in code and set on every start, whatever the fetch result.
            publisherIds = new String[]{"YOUR_PUBLISHER_ID"};
            ADMOBADS_APP_ID = "YOUR_ADMOB_APP_ID";
           AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
            AD_UNIT_ID_INTER_EXIT = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
            AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
            AD_UNIT_ID_NATIVEBANNER = "YOUR_NATIVE_BANNER_AD_UNIT_ID";
            AD_UNIT_ID_OPEN_AD = "YOUR_APP_OPEN_AD_UNIT_ID";
            PLACEMENT_ID_NATIVE_AD = "YOUR_NATIVE_AD_UNIT_ID";
            AD_UNIT_ID_REWARDS = "YOUR_REWARDED_AD_UNIT_ID";
            Flurry_APIKEY = "YOUR_FLURRY_API_KEY";

        // Created after the IDs are assigned, so anything they read from these fields sees the
        // values above.
        appOpenManager = new AppOpenManager(this);
        eventAnalytics = new EventAnalytics(this);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any of the setup
        // there.
        MultiDex.install(base);
    }
}
