/*
 * Shows the gifs of one subcategory as a scrolling list, mixed with native ad rows and
 * cross-promotion rows, with a banner, rewarded unlocks and rating prompts around it. onCreate
 * reads the intent extras and loads texts, ids and favorites from GifDataBaseHelper into the
 * parallel lists messages, url, mid, favorite and lock, and stores a lock flag per gif id in the
 * MYPREFERENCE_GIF preferences. insertAdsInMenuItems then fills mRecyclerViewItems with
 * placeholder rows, plans where ad and promotion rows go, starts native ad loading and builds the
 * adapter through loadMsgs. Native ads (insertAdsInMenu) and promotion rows (DisplayPopupAds, fed
 * by a Runnable that polls MoreappsData) arrive later and are inserted at matching indexes so row
 * i stays aligned across the lists. The static fields are shared with the static consent,
 * ad-request, rewarded-ad and rate-counter helpers, so those helpers depend on onCreate having run
 * first.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifViewActivity extends AppCompatActivity {

    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    /**
     * When false, the next DisplayPopupAds that inserts promotion rows appends a fresh shuffled
     * app order to r; every exit path (favorites menu, rate dialog, onStop, onDestroy) resets it
     * to false.
     */
    public static Boolean s_popupads = false;
    /**
     * Set true by the polling Runnable once promotion data has been copied, and cleared on every
     * exit path; onResume calls DisplayPopupAds only while it is true.
     */
    public static boolean showPopupAds = false;
    /**
     * When show_gif is true at onResume, the gif id last passed to showRewardedVideoAd is stored
     * as unlocked and show_gif is cleared.
     */
    public static boolean rewardads_gif, show_gif;
    /**
     * Holds one boolean per gif under the key "gif_" plus its id; true means the gif is treated as
     * unlocked.
     */
    protected static SharedPreferences sharedPreferencesgif;
    protected static SharedPreferences.Editor editorgif;
    protected static String subcategory, title;
    public static RewardLockAds mAd;
    /**
     * Number of native ads requested in one AdLoader batch; it is also embedded in the placeholder
     * row text.
     */
    public static final int NUMBER_OF_ADS = 5;
    public NativeAd nativeAd;
    /**
     * Every loaded native ad, in arrival order; insertAdsInMenu hands them out to the AD_NATIVE
     * rows in rotation.
     */
    public List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Row list for the adapter: a placeholder String per gif, a NativeAd per ad row, or a HashMap
     * per promotion row. insertAdsInMenu inserts matching entries into all five parallel lists,
     * and DisplayPopupAds into all of them except lock.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Parallel to mRecyclerViewItems by index; ad and promotion rows hold blanks, zeros or empty
     * strings here.
     */
    public ArrayList<String> url, messages;
    public ArrayList<Integer> mid, favorite, lock;
    public String lovegifs = "";
    static Activity activity;
    static AdRequest adRequest;
    protected static AdView adView;
    protected static AdLoader adLoader;
    static Dialog dialogR;
    static ConsentInformation consentInformation;
    /**
     * Gif id from the last showRewardedVideoAd call, kept so onResume can unlock it.
     */
    private static int gifID_toshow;
    private static Context context;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    /**
     * Shuffled indexes into the promotion lists; DisplayPopupAds uses the first MORE_APPS.length
     * of them to pick which apps fill the promotion rows.
     */
    public ArrayList<Integer> r = new ArrayList<>();
    /*Moreapps*/
    MoreappsData parser1;
    /**
     * Row positions planned by insertAdsInMenuItems: AD_NATIVE for native ads, MORE_APPS for
     * promotion rows.
     */
    private int[] AD_NATIVE, MORE_APPS;
    private RecyclerView.Adapter adapter;
    private GifDataBaseHelper db;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * A value of 1 selects the love-gif database path in onCreate; any other value selects the
     * subcategory path.
     */
    private Integer gifnew = 0;
    /**
     * Becomes 1 after the first successful insertAdsInMenu and then stays there; 0 means ad rows
     * must be inserted, any other value means existing ad rows are replaced.
     */
    private int cntNativeAds = 0;
    /**
     * Makes sure cntNativeAds is raised only once.
     */
    private boolean nativeAdsDisplaying = false;
    /**
     * Source of the promotion XML that startRunnableMoreapps passes to MoreappsData.
     */
    private String URL2 = "https://moreapps.example/android/popupbanner_xml/flirtymessages.xml";
    /**
     * Promotion data copied from the parser by MoreAppsMethod; across these lists, the same index
     * describes one app.
     */
    private ArrayList<String> app_link = new ArrayList<>(), app_name = new ArrayList<>(), bigbanner1_name = new ArrayList<>(), btn_text = new ArrayList<>();
    public ArrayList<String> campaign_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>(), install_btncolor = new ArrayList<>(), install_textcolor = new ArrayList<>();
    public Handler mHandlerMoreapps = new Handler();
    private Typeface typeface;
    private TextView heading;
    //inapp
    ReviewManager manager;
    ReviewInfo reviewInfo;
    String s;
    /**
     * Count of gifs whose stored unlock flag was false when onCreate read it; a count above 5
     * preloads a rewarded ad.
     */
    private int reward_loadcnt;
    FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<String> sdesc = new ArrayList<>(), ldesc = new ArrayList<>();
    /**
     * Set when promotion rows are first inserted and never cleared in this class, so
     * DisplayPopupAds inserts them at most once per activity instance.
     */
    boolean isDialogOpened = false;
    /**
     * Polls the MoreappsData parser every 200 ms on the main handler until it reports data ready,
     * then stops polling, copies the data through MoreAppsMethod and marks promotions as available
     * for onResume.
     */
    public Runnable changeAdBoolMoreapps = new Runnable() {
        public void run() {
            if (parser1.getVAlBool()) {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            } else {
                // The poll stays alive only by re-posting itself; stopRunnableMoreapps removes
                // this pending post.
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            }
        }
    };

    /**
     * Setup order matters: the static references and preferences come first, insertAdsInMenuItems
     * must create adLoader before the final EUCONSENT_DEMO1(2), and mAd must exist before
     * EUCONSENT_DEMO1(1).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifview);
        // Set first, because the static helpers and insertAdsInMenuItems read them.
        context = this;
        activity = GifViewActivity.this;
        showPopupAds = false;
        /*Initialize firebase*/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        //Change action bar Title
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.titleview, null);
        TextView title_text = (TextView) v.findViewById(R.id.titletxt);
        title_text.setText(getResources().getString(R.string.app_name));
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        heading = (TextView) findViewById(R.id.subcategory_headingtextview);

        /* Load appropriate text size for different device. */

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            title_text.setTextSize(30);
            heading.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            title_text.setTextSize(27);
            heading.setTextSize(27);
        } else {
            title_text.setTextSize(20);
            heading.setTextSize(23);
        }
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");
        title_text.setTypeface(typeface);


        // Both preference files must be open before anything below, since static helpers such as
        // Req_Admob read sharedPreferences.
        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        editorgif = sharedPreferencesgif.edit();

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //inappreview
        editor.putInt("inappreview", (sharedPreferences.getInt("inappreview", 0) + 1)).apply();

        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview1(getApplicationContext());
        }

        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // getExtras is used without a null check, so the activity must be started with these
        // extras.
        subcategory = bundle.getString("subcategory");
        title = bundle.getString("title");
        gifnew = bundle.getInt("gifnew");
        s = bundle.getString("lovegifs");
        lovegifs = bundle.getString("lovegifs");
        // Starts empty, so the sizing branches in insertAdsInMenuItems that leave it unassigned
        // still see a valid array.
        MORE_APPS = new int[0];
        heading.setText(title);
        heading.setTypeface(typeface);

        db = new GifDataBaseHelper(GifViewActivity.this);
        // Love-gif path: ids and favorites come by category id, while lock flags come from
        // GetNewLock and are matched to ids by index, so both lists must have the same order and
        // length.
        if (gifnew == 1) {
            db = new GifDataBaseHelper(GifViewActivity.this);
            int subcatid = db.GetLoveGifCategoryId(subcategory);
            messages = new ArrayList<>();
            url = new ArrayList<>();
            mid = new ArrayList<>();
            favorite = new ArrayList<>();
            lock = new ArrayList<>();
            mid = db.GetLoveGifIDs(subcatid);
            favorite = db.GetLoveFavorite(subcatid);
            lock = db.GetNewLock();
            // Each gif gets a blank text and a URL built from its id. Its stored flag is forced to
            // unlocked when its lock value is 0; otherwise a gif not yet unlocked is written as
            // locked, and an earlier unlock is kept.
            for (int j = 0; j < mid.size(); j++) {
                messages.add(" ");
                url.add("https://gifs.example/toonygifs/" + String.valueOf(mid.get(j)) + ".gif");
                boolean isUnlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);
                if (lock.get(j) == 0) {
                    editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), true);
                    editorgif.commit();
                } else if (!isUnlocked) {
                    editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), false);
                    editorgif.commit();
                }

            }
        }
        else {

            // Subcategory path: texts, ids and favorites come from the database, the lock list is
            // all zeros, and the position of each gif decides whether it is locked.
            db = new GifDataBaseHelper(GifViewActivity.this);
            int subcatid = db.GetSubCategoryId(subcategory);
            messages = new ArrayList<>();
            lock = new ArrayList<>();
            url = new ArrayList<>();
            mid = new ArrayList<>();
            favorite = new ArrayList<>();

            messages = db.GetAllGifText(subcatid);
            mid = db.GetAllGifID(subcatid);
            favorite = db.GetAllFavoriteGif(subcatid);
            String urlName = db.GetURL(subcatid);
            String catstr = db.GetCategoryIdForURL(subcatid);

            // Only this branch counts; on the love-gif path reward_loadcnt stays 0, so no rewarded
            // ad is preloaded.
            reward_loadcnt = 0;
            for (int j = 0; j < mid.size(); j++) {
                lock.add(0);
                url.add("https://www.wishes.example/" + catstr + "/uploads/" + String.valueOf(mid.get(j)) + "-" + urlName + ".gif");
                // Read before any write below, so on a first visit every gif counts toward
                // reward_loadcnt.
                boolean isUnlocked = sharedPreferencesgif.getBoolean("gif_" + String.valueOf(mid.get(j)), false);

                if (!isUnlocked) {
                    reward_loadcnt = reward_loadcnt + 1;
                }

                // every fourth gif stays locked until unlocked by a rewarded ad
                if ((j + 1) % 4 == 0) {
                    // Positions j = 3, 7, 11, … keep an earlier unlock, and all other positions
                    // are forced unlocked each time. Example: 20 gifs on a first visit give
                    // reward_loadcnt 20 and a rewarded preload. On the next visit only the five at
                    // j = 3, 7, 11, 15 and 19 are still false, so the count is 5 and nothing is
                    // preloaded.
                    if (!isUnlocked) {
                        editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), false);
                        editorgif.commit();
                    }
                } else {
                    editorgif.putBoolean("gif_" + String.valueOf(mid.get(j)), true);
                    editorgif.commit();
                }
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.gifview_recyclerview);
        layoutManager = new LinearLayoutManager(GifViewActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // Must run before EUCONSENT_DEMO1(2) at the end, because that call loads through the
        // adLoader created in loadNativeAds.
        insertAdsInMenuItems();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Created before the rewarded branch below, because Req_Admob(1) loads through mAd.
        mAd = new RewardLockAds();

        if (reward_loadcnt > 5) {
            EUCONSENT_DEMO1(1, GifViewActivity.this);
        }

        // Adaptive banner sized to the screen width. It is attached only when a network is
        // available, but the load request is made either way.
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.adsLayout);

        if (isNetworkAvailable()) {
            layout.addView(adView);
        }
        layout.setVisibility(View.VISIBLE);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        Req_Admob(0, this); // builds the static adRequest from the stored consent choice
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                // A failed load hides the whole ad strip; opening the ad shows it again.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                layout.setVisibility(View.VISIBLE);
            }
        });
        // Resolves consent again, rebuilds the request and loads one more native ad through
        // adLoader; that ad arrives through the same listener as the first batch.
        EUCONSENT_DEMO1(2, GifViewActivity.this);
    }

    /**
     * Rebuilds mRecyclerViewItems with one placeholder per message and plans the ad and promotion
     * rows. It then starts native ad loading and builds the adapter through loadMsgs.
     */
    private void insertAdsInMenuItems() {
        // Returns before touching any list if the activity is closing, so no ad loading starts and
        // no adapter is created.
        if (activity.isFinishing()) {
            return;
        }

        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        // Lists of three or fewer gifs get no ad or promotion rows at all.
        if (messages.size() > 3) {
            int m = 0;
            for (int i = 0; i < messages.size(); i++) {

                mRecyclerViewItems.add(i, "ListView Item ***" + NUMBER_OF_ADS + "***#" + i);
                // m counts the indexes 12, 24, 36, …; for example, 30 messages give m = 2.
                if (i != 0 && i % 12 == 0) {
                    m = m + 1;
                }
            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + m);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + messages.size());
            // Number of promotion slots: 3 needs m > 2 and at least 24 messages, 2 needs m > 1 and
            // at least 14, and 1 needs m == 1. With 10 or 11 messages m is 0, no case applies, and
            // MORE_APPS keeps its earlier value (empty after onCreate).
            if (messages.size() >= 10) {
                if (m > 2 && messages.size() >= 24) {
                    MORE_APPS = new int[3];
                } else if (m > 1 && messages.size() >= 14) {
                    MORE_APPS = new int[2];
                } else if (m == 1) {
                    MORE_APPS = new int[m];
                }
            } else {
                MORE_APPS = new int[0];
            }

            // The first native ad goes at row 2 and the first promotion at row 5. After that, each
            // index divisible by 12 gets a native ad, and the second and third such index also get
            // a promotion at that index + NUMBER_OF_ADS. Example with 30 messages: AD_NATIVE = {2,
            // 12, 24} and MORE_APPS = {5, 17}.
            int a = 0;
            AD_NATIVE = new int[m + 1];
            for (int i = 0; i < messages.size(); i++) {
                if (a == 0) {
                    AD_NATIVE[a] = 2;
                    if (a < MORE_APPS.length)
                        MORE_APPS[a] = 5;
                    Log.e("if  ad index", "**** value   "+ i+"    "+AD_NATIVE[a]+"    "+a);
                    a = a + 1;
                } else if (i % 12 == 0) {
                    if (a == 1 || a == 2) {
                        if (a < MORE_APPS.length)
                            MORE_APPS[a] = i + NUMBER_OF_ADS;

                    }
                    AD_NATIVE[a] = i;
                    Log.e("else ad index", "**** value   "+ i+"    "+AD_NATIVE[a]+"    "+a);
                    a = a + 1;
                }
            }
        } else {
            AD_NATIVE = new int[0];
            MORE_APPS = new int[0];
            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***" + NUMBER_OF_ADS + "***#" + i);
            }
        }

        // Loading is asynchronous; its callbacks insert into the lists built here.
        loadNativeAds();
        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());

        Log.e("MORE_APPS length", "" + MORE_APPS.length);
        for (int g = 0; g < MORE_APPS.length; g++) {
            Log.e("MORE_APPS Position", "" + MORE_APPS[g]);
        }

        Log.e("? length", "" + AD_NATIVE.length);
        for (int g = 0; g < AD_NATIVE.length; g++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[g]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");

        // Indexes the parallel lists by row count, which still equals messages.size() at this
        // point.
        for (int v = 0; v < mRecyclerViewItems.size(); v++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + messages.get(v));
            Log.e("Message id", "" + String.valueOf(mid.get(v)));
            Log.e("favorite Name", "" + String.valueOf(favorite.get(v)));
            Log.e("Image Name", "" + url.get(v));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(v));
        }
        loadMsgs();
    }

    /**
     * Puts native ads at the AD_NATIVE rows. The first pass inserts into every parallel list
     * (blank message, id 0, empty url, unlocked, not favorite), so index i means the same row in
     * all of them. Later passes only replace the ad objects already there, in order. Positions
     * ascend, so each insert lands below the next one and the values end up as final row numbers.
     */
    public void insertAdsInMenu() {
        // Does nothing until at least one native ad has arrived.
        if (mNativeAds.size() > 0) {
            int i = 0;
            int at = -1;
            for (int v = 0; v < AD_NATIVE.length; v++) {
                // Ads are given out in rotation; with two loaded ads and three positions, the rows
                // get ads 0, 1, 0.
                NativeAd ad = mNativeAds.get(i);

                if (cntNativeAds == 0) {
                    mRecyclerViewItems.add(AD_NATIVE[v], ad);
                    messages.add(AD_NATIVE[v], "");
                    mid.add(AD_NATIVE[v], 0);
                    url.add(AD_NATIVE[v], "");
                    lock.add(AD_NATIVE[v], 0);
                    favorite.add(AD_NATIVE[v], 0);
                } else {
                    // The v-th ad row, wherever rows inserted above it (more apps) have moved it.
                    do {
                        at++;
                    } while (!(mRecyclerViewItems.get(at) instanceof NativeAd));
                    mRecyclerViewItems.set(at, ad);
                }
                i = i + 1;
                if (i >= mNativeAds.size()) {
                    i = 0;
                }
            }

            // cntNativeAds changes only on the first successful pass, so every later call takes
            // the replace branch.
            if (!nativeAdsDisplaying)
                cntNativeAds = cntNativeAds + 1;
            nativeAdsDisplaying = true;

            // adapter is still null if this runs before loadMsgs.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests a batch of NUMBER_OF_ADS native ads. Each arrival is stored in mNativeAds, and
     * insertAdsInMenu runs once the loader stops loading, whether the last request succeeded or
     * failed. Later single loads from Req_Admob with val 2 use the same listeners, so they re-run
     * the insertion, which then replaces the ads in existing rows.
     */
    public void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Native_ad_id);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.

                    @Override
                    public void onNativeAdLoaded(NativeAd nativead) {
                        mNativeAds.add(nativead);
                        if (!adLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();
                        }

                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                        if (!adLoader.isLoading()) {

                            insertAdsInMenu();
                        }
                    }
                }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Creates the adapter over the row list and the parallel lists. If no rows have been built
     * yet, it first adds one placeholder per message.
     */
    public void loadMsgs() {
        if (activity.isFinishing()) {
            return;
        }
        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < messages.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***" + NUMBER_OF_ADS + "***#" + i);
            }
        }

        Log.e("Display", " *************************only load quotes*************************");
        for (int v = 0; v < mRecyclerViewItems.size(); v++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + messages.get(v));
            Log.e("Message id", "" + String.valueOf(mid.get(v)));
            Log.e("favorite Name", "" + url.get(v));
            Log.e("Image Name", "" + String.valueOf(favorite.get(v)));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(v));
        }
        Log.e("Message count", "" + messages.size());
        Log.e("Id count", "" + mid.size());
        Log.e("Favorite count", "" + url.size());
        Log.e("Author count", "" + favorite.size());
        Log.e("mRecyclerView count", "" + mRecyclerViewItems.size());
        adapter = new GifViewAdapter(GifViewActivity.this, this, messages, url, mid, favorite, lovegifs, gifnew, mRecyclerViewItems);

        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favoritegifs, menu);

        return true;
    }

    /**
     * Home goes through onBackPressed, so the review and rate logic applies. The favorites item
     * stops promotion polling before it opens GifFavoriteActivity with the lovegifs extra.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.favmenu:
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;
                Intent intent = new Intent(this, GifFavoriteActivity.class);
                intent.putExtra("giffav", lovegifs);
                startActivity(intent);
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only requests a ReviewInfo asynchronously and stores it; nothing is shown until
     * RateAndReview launches the flow with it.
     */
    void RateAndReview1(Context context) {
        // initiate the request to get ReviewInfo object
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();  // requesting Rating and Review Dialog flow from play store
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                reviewInfo = task.getResult();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
            } else {
                // There was some problem, continue regardless of the result.
                Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
            }
        });
    }

    /**
     * Launches the Play in-app review if RateAndReview1 has already delivered a ReviewInfo, and
     * finishes the activity when that flow completes. Otherwise, or on any exception, it shows the
     * custom rate dialog.
     */
    public void RateAndReview() {
        // A count above 6 goes back to 1, which restarts the six-open cycle counted in onCreate.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }
        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                    s_popupads = false;
                    if (parser1 != null) {
                        parser1.CloseParserMA();
                    }
                    stopRunnableMoreapps();
                    showPopupAds = false;
                    finish();
                });
            } else//Here we Go with Normal Rate us Dialog
            {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            //Here we Go with Normal Rate us Dialog
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }
    }

    /**
     * Has three outcomes. An open count of 1 or above 6 takes the review path. Otherwise a normal
     * back happens when rateagain is at most 12 and applaunched is non-zero. In every other case
     * rateagain is reset to 0 and the rate dialog is shown instead of leaving; for example, an
     * open count of 3 with applaunched still 0 shows the dialog.
     */
    @Override
    public void onBackPressed() {

        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else {
            if (sharedPreferences.getInt("rateagain", 0) <= 12 && sharedPreferences.getInt("applaunched", 0) != 0) {
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;
                super.onBackPressed();
            } else {
                editor.putInt("rateagain", 0);
                editor.commit();
                RATE_DIALOG();
            }
        }

    }

    /**
     * Both buttons of this dialog stop promotion polling, store rateagain = 1 and finish the
     * activity. The first display also moves applaunched from 0 to 1, so later back presses can
     * leave normally.
     */
    private void RATE_DIALOG() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int applaunch = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", (applaunch + 1));
            editor.commit();
        }
        View rate_view = View.inflate(this, R.layout.rateus_dialog, null);

        dialogR = new Dialog(this);
        Window window = dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rate_view);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialogR.setCancelable(false);

        TextView dialog_tv = (TextView) dialogR.findViewById(R.id.ratedailog_text);
        dialog_tv.setTextColor(Color.BLACK);
        dialog_tv.setText(getResources().getString(R.string.ratemsg));
        dialog_tv.setTypeface(typeface);

        Button rate_btn = (Button) dialogR.findViewById(R.id.btn_yes);
        Button later_btn = (Button) dialogR.findViewById(R.id.btn_later);

        rate_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Rate", "Yes I will Clicked");
                EventAnalytics.trackEvent("New_Rate", "rate", "Yes_I_Will", false, false);

                Map<String, String> params1 = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                params1.put("rate", "Yes_I_Will");
                bundle.putString("rate", "Yes_I_Will");

                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;
                // Opens the app's store page through ACTION_VIEW before finishing.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();

            }
        });

        later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Rate", "Rate Later Clicked");
                EventAnalytics.trackEvent("New_Rate", "rate", "Rate_Later", false, false);


                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps();
                showPopupAds = false;

                Map<String, String> params1 = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                params1.put("rate", "Rate_Later");
                bundle.putString("rate", "Rate_Later");

                editor.putInt("rateagain", 1);
                editor.commit();
                if (activity != null) {
                    // The later button shows an interstitial through IntestitialAds before
                    // finishing.
                    IntestitialAds.displayInterstitial(activity);
                }
                finish();

                dialogR.cancel();
            }
        });

        dialog_tv.setTypeface(typeface);
        rate_btn.setTypeface(typeface);
        later_btn.setTypeface(typeface);
        // Text sizes follow the screen size class, the same way onCreate sizes the titles.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            dialog_tv.setTextSize(32);
            rate_btn.setTextSize(30);
            later_btn.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            dialog_tv.setTextSize(28);
            rate_btn.setTextSize(26);
            later_btn.setTextSize(26);
        } else {
            dialog_tv.setTextSize(20);
            rate_btn.setTextSize(18);
            later_btn.setTextSize(18);
        }

        // The dialog is not shown on an activity that is already finishing.
        if (!isFinishing()) {
            dialogR.show();
        }
    }


    /**
     * Ends the Flurry session and shuts down promotion fetching. onStart opens a new session, and
     * onResume starts fetching again if no promotion data has been copied yet.
     */
    @Override
    protected void onStop() {
        // Flurry
        FlurryAgent.onEndSession(this);
        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }
        // Retries the promotion rows on each resume once the Runnable has seen data.
        if (showPopupAds) {
            DisplayPopupAds();
        }
        // app_link is filled only by MoreAppsMethod, so an empty list means the data has not been
        // copied yet and polling starts again.
        if (app_link.size() <= 0) {
            startRunnableMoreapps();
        }
        // A gif unlocked through a rewarded ad is stored as unlocked here, so the next bind shows
        // it. This relies on the adapter that loadMsgs created.
        if (show_gif) {
            editorgif.putBoolean("gif_" + gifID_toshow, true);
            editorgif.commit();
            adapter.notifyDataSetChanged();
            show_gif = false;
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and stops promotion polling before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        s_popupads = false;
        if (parser1 != null) {
            parser1.CloseParserMA();
        }
        stopRunnableMoreapps();
        showPopupAds = false;
        super.onDestroy();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Raises rateagain by one, up to 8. A missing key reads as 8 and is left alone; for example, 3
     * becomes 4 and 8 stays 8. It needs onCreate to have loaded the static preferences.
     */
    public static void AddRateClicks() {
        int rate_cnt = 0;
        rate_cnt = sharedPreferences.getInt("rateagain", 8);
        if ((rate_cnt < 8)) {
            rate_cnt = rate_cnt + 1;
            editor.putInt("rateagain", rate_cnt);
            editor.commit();
            Log.e("Clicks: ", "" + rate_cnt);
        }
    }

    /*
    EUCONSENT_DEMO1*/
    public static void EUCONSENT_DEMO1(final int val, final Context c) {
        // Builds the ad request, resolving consent first when needed, and then performs the action
        // that val selects through Req_Admob. A stored consent flag, or a location outside the
        // EEA, skips the lookup. When the fetched status is UNKNOWN and the location is in the EEA
        // or unknown, non-personalized ads are stored and set. Every outcome, including a failed
        // lookup, ends in Req_Admob.
        consentInformation = ConsentInformation.getInstance(c);
        String[] publisherIds = {"pub-0000000000000000"};
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(val, c);
        } else {
            if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                Req_Admob(val, c);
            } else {
                // Asynchronous: Req_Admob runs later in the callback, so adRequest has not been
                // rebuilt yet when this method returns.
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                editor.putBoolean("googleads_consent_np", true);
                                editor.commit();
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Req_Admob(val, c);
                            } else {

                                Req_Admob(val, c);
                            }
                        } else {
                            Req_Admob(val, c);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                        Req_Admob(val, c);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the static adRequest, adding the npa=1 extra when the non-personalized flag is
     * stored. Then val 1 loads a rewarded ad, val 2 loads one native ad through adLoader, and any
     * other value only builds the request.
     */
    static void Req_Admob(int val, Context c) {
        // Admob. requst
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (val == 1) {
            loadRewardedVideoAd(c);
        } else if (val == 2) {
            adLoader.loadAd(adRequest);
        }

    }

    // Reward video ads

    protected static void loadRewardedVideoAd(Context c) {
        // c must be an Activity, because it is cast for RewardLockAds.
        mAd.loadRewardedAd((Activity) c, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
    }

    /**
     * Remembers the gif id for onResume and shows the rewarded ad with that id as its key.
     */
    public static void showRewardedVideoAd(final Activity activity_con, int gifid) {
        gifID_toshow = gifid;
        mAd.showRewardedAd(activity_con, "gif", String.valueOf(gifID_toshow), "MYPREFERENCE", MyApplication.AD_UNIT_ID_REWARDS);
    }

    /*
     NATIVE ADS POPULATE
    */
    private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Asset views are registered first, so the getters below return them.
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Set the text and image of the asset.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing asset hides its view. Call to action, price and rating use INVISIBLE and keep
        // their space, while a missing icon uses GONE.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else if (adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Copies the parser's lists, where the same index describes one app, then tries to insert the
     * promotion rows.
     */
    public void MoreAppsMethod() {
        sdesc = parser1.getShortDescription();
        ldesc = parser1.getLongDescription();
        app_name = parser1.getAppName();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name = parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();

        DisplayPopupAds();

    }

    /*
    stop moreapps data*/
    public void stopRunnableMoreapps() {
        // The flag turns repeated calls from the many exit paths into no-ops.
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * True between startRunnableMoreapps and stopRunnableMoreapps; it stops a second start from
     * creating another parser and another poll.
     */
    private boolean startboolMoreapps = false;

    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Lifts all StrictMode checks for the calling thread before the parser fetch starts.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser1 = new MoreappsData(GifViewActivity.this);
            // Starts the XML fetch, then runs the first poll at once; later polls come from the
            // handler.
            parser1.getXMLString(GifViewActivity.this, URL2, "popupbanner", 1, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Tracking values appended to each promoted app link.
     */
    private String mediumpopupbanner = "Moreapps_PopupBanner";
    private String source = "Husband_Messages";
    /**
     * Together with isDialogOpened, makes only the first eligible call insert promotion rows.
     */
    int showcnt = 0;

    /**
     * Shows promotions only when every app's big banner file exists in the app's files directory
     * and decodes to a bitmap. Missing files are counted and trigger a fresh download, an
     * IOException is only logged, and an OutOfMemoryError abandons the call.
     */
    public void DisplayPopupAds() {
        int data_exist = 0;
        int data_NotExist = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                String bannerName = bigbanner1_name.get(i);
                File dir = new File(getApplicationContext().getFilesDir().getAbsolutePath());
                File bannerFile = new File(dir, bannerName);
                // A banner name that resolves outside the files directory, such as one containing
                // "../", is counted like a missing file.
                if (!isInsideDirectory(dir, bannerFile)) {
                    throw new FileNotFoundException(bannerName);
                }
                FileInputStream fis = new FileInputStream(bannerFile);
                Bitmap bt = BitmapFactory.decodeStream(fis);
                fis.close();
                if (bt != null) {
                    data_exist = data_exist + 1;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                data_NotExist = data_NotExist + 1;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                try {
                    e.printStackTrace();
                    return;
                } catch (IndexOutOfBoundsException l) {
                    l.printStackTrace();
                    return;
                }
            }
        }

        // Any missing banner makes the parser download the images again. For example, with three
        // apps and one missing file, data_NotExist is 1 and data_exist is at most 2, so no rows
        // are shown this time.
        if (data_NotExist <= app_name.size() && data_NotExist > 0) {
            if (parser1 != null) {
                Log.e("AAAAAparser", "parser is null");
                parser1.DownloadImageAgain("popupbanner");
                Log.e("AAAAA", "download image again");
            }
        }

        if (data_exist != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
        } else {
            if (!isDialogOpened) {
                if (showcnt == 0) {
                    isDialogOpened = true;
                    showcnt = 1;
                    // A new shuffle of the indexes 0 to btn_text.size() - 1 is appended when
                    // s_popupads is false or r is empty; three apps might give r = [2, 0, 1].
                    if (!s_popupads) {
                        for (int i = 0; i < btn_text.size(); i++) {
                            r.add(i);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;
                    }
                    if (r.size() == 0) {
                        for (int i = 0; i < btn_text.size(); i++) {
                            r.add(i);
                        }
                        Collections.shuffle(r);
                        s_popupads = true;
                    }
                    // Promotion rows are skipped if any HashMap row is already in the list.
                    boolean moreappsList = false;
                    for (int m = 0; m < mRecyclerViewItems.size(); m++) {
                        if (mRecyclerViewItems.get(m) instanceof HashMap) {
                            moreappsList = true;
                        }
                    }
                    if (!moreappsList) {
                        // Needs at least MORE_APPS.length entries in r and in each parser list.
                        // Each row is a map of the chosen app's fields, and that app's link in
                        // app_link gets the referrer tracking query appended.
                        for (int i = 0; i < MORE_APPS.length; i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("AppName", app_name.get(r.get(i)));
                            map.put("AppIconNames", icon_name.get(r.get(i)));
                            map.put("AppBigBanName", bigbanner1_name.get(r.get(i)));
                            map.put("AppShortDesc", sdesc.get(r.get(i)));
                            map.put("AppBtnColor", install_btncolor.get(r.get(i)));
                            map.put("AppBtnTextColor", install_textcolor.get(r.get(i)));
                            app_link.set(r.get(i), app_link.get(r.get(i)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name.get(r.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(r.get(i)) + "_Icon");
                            map.put("AppLink", app_link.get(r.get(i)));
                            map.put("AppCampName", campaign_name.get(r.get(i)));
                            // MORE_APPS positions index the list as it is now, including any
                            // native ad rows already inserted above them; blank entries go in at
                            // the same index in messages, url, favorite and mid.
                            mRecyclerViewItems.add(MORE_APPS[i], map);
                            messages.add(MORE_APPS[i], "");
                            url.add(MORE_APPS[i], "");
                            favorite.add(MORE_APPS[i], 0);
                            mid.add(MORE_APPS[i], 0);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    if (showcnt < 2) {
                        showcnt = showcnt + 1;
                    } else {
                        showcnt = 0;
                    }
                }
            }
        }
    }


    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved first. The trailing
     * separator stops a sibling directory whose name merely starts with the same text from
     * matching. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner; for example,
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
