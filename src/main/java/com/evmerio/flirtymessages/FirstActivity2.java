/*
 * Runs the app's home screen, which has a horizontal strip of featured categories, a two-column
 * grid of categories read from a local database, an adaptive banner ad, and a cross-promotion
 * popup. Most shared state is held in static fields: preferences, the current activity and
 * context, the AdMob request, the promo parser and its parallel lists. Because of this, the static
 * helpers only work after onCreate has filled them in. onCreate builds the category lists and
 * adapters, builds the ad request with Req_Admob(0) and loads the banner. It then calls the
 * consent check twice: flag 1 only rebuilds the request, and flag 5 also preloads the exit
 * interstitial. onResume starts a poller that waits for the promo XML, copies its lists, checks
 * the cached images, and then inserts promo cells into the grid and shows a full-page dialog. A
 * background task fetches a base image address into image_url and falls back to a fixed address if
 * the fetch fails.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FirstActivity2 extends AppCompatActivity {
    /**
     * Set true once the promo data has been loaded by changeAdBoolMoreapps. onResume then shows
     * the popup directly instead of starting the poller. Stop, back and destroy reset it to false.
     */
    public static boolean showIconAds = false;
    /**
     * Prevents stacked popups. DisplayPopupAds sets it before showing, and both dialog buttons
     * clear it on dismiss.
     */
    static boolean isDialogOpened = false;
    /**
     * Throttles the popup. A dialog is shown only when this is 0; after that, later calls cycle it
     * 1 to 2 to 0 without showing anything.
     */
    static int showcnt = 0;
    /**
     * Delay in milliseconds for changeAdBool. onStart resets it to 15000.
     */
    public static int interstitialTimer;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    DisplayMetrics displayMetrics;
    public static int height;
    public static int width;
    public static Typeface face1;
    public static Typeface face3;
    public static Typeface face2;
    RecyclerView hori;
    RecyclerView r1;
    public static AdView adView;
    /**
     * pgid and pgtitle are parallel lists backing the grid. pgid1 and pgtitle1 back the horizontal
     * strip.
     */
    public static ArrayList<String> msgs, pgurl;
    public static ArrayList<Integer> pgid, pgid1;
    public static ArrayList<String> pgtitle, pgtitle1;
    /**
     * Shuffled order of indices into the promo lists. DisplayPopupAds walks through it with cnt.
     */
    static ArrayList<Integer> r = new ArrayList<Integer>();
    DataBaseHelper db;
    public static int pos = 0, ids;
    public static String pagetitle;
    static HorizontalAdapter hadapter;

    /**
     * Indices 0 to n-1 into the promo lists, where n is app_name's size. MoreAppsDisplayMethod
     * reshuffles it.
     */
    static ArrayList<Integer> moreapps;

    /**
     * The "MYPREFERENCE" file. It holds the consent flags, the per-category "new" badges, the
     * launch count and the reward flag.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Index of the promo app chosen for the current popup.
     */
    static int ran = 0;

    public static ArrayList<String> top50_msgs;
    public static ArrayList<String> top50_pgurl;
    public static ArrayList<Integer> top50_pgid;
    public static ArrayList<String> top50_msg_id;
    public static ArrayList<Integer> top50favourite;
    public static ArrayList<Integer> top50_images;
    public static ArrayList<Integer> favourite;

    FirebaseAnalytics mFirebaseAnalytics;

    public static String image_url = "";
    public static boolean apprated = false;
    public static boolean viewdTop50;
    public static Handler handler = new Handler();
    /**
     * Set true by the second tick of changeAdBool, and cleared by startRunnable.
     */
    public static boolean showbool = false;
    public static boolean stopbool = false;
    public static boolean startbool = false;

    /**
     * A second preference file, named "flirty", opened through the application context.
     */
    public static SharedPreferences prefs;

    /**
     * Set on back press. It stops onResume from restarting the promo poller while the screen is
     * exiting.
     */
    public static boolean exitbool = false;
    /**
     * True while the Async fetch is running, so onCreate and onResume do not start a second one.
     */
    public static boolean IsInBackground = false;

    /**
     * Static references to the most recent instance. The static ad and popup helpers use them to
     * show dialogs and start activities.
     */
    static Activity activity;
    static Context context;

    /**
     * One entry per grid cell. Categories use placeholder strings, and promo cells are HashMaps
     * inserted at the MORE_APPS positions. It is kept the same length as pgtitle and pgid.
     */
    public static List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * True once r has been shuffled in this session. Stop, back and destroy reset it, so the next
     * popup reshuffles.
     */
    public static Boolean s_popupads = false;


    /**
     * Built by Req_Admob and shared by the banner and the exit interstitial. It must exist before
     * either one loads.
     */
    static AdRequest adRequest;
    static AdLoader adLoader;

    public static InterstitialAd interstitial;

    /**
     * The cached exit interstitial. loadAdMob2 fills it, and it is cleared once shown or when
     * loading fails, so each loaded ad shows at most once.
     */
    public static InterstitialAd interstitial2;
    public static RewardLockAds mAd;

    RelativeLayout grid;
    public static boolean rateusval;
    /**
     * Read by the grid's span lookup, so it must be assigned before the grid lays out its
     * children.
     */
    static Category2 catadapter;

    public static String category = "";

    /**
     * Category ids that do not get a "new" flag written in onCreate.
     */
    ArrayList<Integer> newids = new ArrayList<>();

    RelativeLayout adsrelative, rel1, exitads;
    ImageView copy, share, cate, fav, save;

    private NativeAd nativeAd;
    static SharedPreferences.Editor editor1;
    Dialog dialogD;
    /**
     * When true, the next onResume restarts the background URL fetch and then clears this flag.
     */
    public static boolean check_paused;

    GifDataBaseHelper gifDataBaseHelper;
    static ConsentInformation consentInformation;

    /**
     * Decides how the ad request is built, then always ends in Req_Admob(flag). If either consent
     * flag is already stored, or the device is outside the EEA, the request is built at once.
     * Otherwise it asks the consent SDK for an update. An UNKNOWN status inside the EEA is stored
     * as non-personalized, and every other outcome, including failure, falls through unchanged.
     * The callback may run later, so sharedPreferences and editor must already be set.
     */
    public static void EUCONSENT_DEMO1(int flag, Context context) {
        consentInformation =
                ConsentInformation.getInstance(context);
        // The id array passed to the consent info lookup.
        String[] publisherIds = {"pub-0000000000000000"};
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(flag);
        } else {
            if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                Req_Admob(flag);
            } else {
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                // Committed before Req_Admob runs, so that call reads the flag as
                                // true and adds the non-personalized extra.
                                editor.putBoolean("googleads_consent_np", true);
                                editor.commit();
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Req_Admob(flag);
                            } else {
                                Req_Admob(flag);
                            }
                        } else {
                            Req_Admob(flag);
                        }

                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed lookup still builds a request, so ad loading goes ahead with
                        // whatever flags are stored.
                        Req_Admob(flag);
                    }
                });


            }
        }


    }

    /**
     * Parallel promo lists, one entry per app at the same index. MoreAppsMethod replaces them with
     * the parser's lists.
     */
    private static ArrayList<String> app_name = new ArrayList<>();
    private static ArrayList<String> icon_name = new ArrayList<>();
    private static ArrayList<String> btn_text = new ArrayList<>();
    private static ArrayList<String> bigbanner1_name = new ArrayList<>();
    private static ArrayList<String> app_link = new ArrayList<>();
    private static ArrayList<String> campaign_name = new ArrayList<>();
    private static ArrayList<String> short_dec = new ArrayList<>();
    private static ArrayList<String> long_dec = new ArrayList<>();
    private static ArrayList<String> install_btncolor = new ArrayList<>();
    private static ArrayList<String> install_textcolor = new ArrayList<>();

    /**
     * source and mediumicon are written into the referrer query that DisplayPopupAds appends to
     * store links.
     */
    public static String source = "Flirty_Messages";
    public static String mediumicon = "Moreapps_PopupBanner";
    public static MoreappsData parser;

    /**
     * Grid positions where promo cells are inserted. It stays empty until insertAdsInMenuItems
     * sets it to {2, 7}.
     */
    private static int[] MORE_APPS;
    /**
     * Prefix for badge keys. Category 373, for example, is stored under "new373".
     */
    public static String NewKey = "new";

    /**
     * Tick counter for changeAdBool. It is static and shared with startRunnable.
     */
    static int i = 0;

    /**
     * Address of the promo XML that startRunnableMoreapps passes to the parser.
     */
    private final String URL = "https://promo-bucket.s3.amazonaws.com/android/popupbanner_xml/flirtymessages.xml";


    /**
     * Two-tick timer. When i is 0 it counts to 1 and posts itself again after the delay. The run
     * after that sets showbool, resets i and calls stopRunnable.
     */
    public static Runnable changeAdBool = new Runnable() {
        public void run() {
            if (i == 0) {
                i++;
                int delay = interstitialTimer;
                // shorter waits are tripled during the first app launches
                if (sharedPreferences.getInt("applaunched", 0) <= 3) {
                    // With interstitialTimer at 15000 and applaunched at 2, the repost waits 45000
                    // ms. From a launch count of 4 onward it waits 15000 ms.
                    delay = interstitialTimer * 3;
                }
                handler.postDelayed(changeAdBool, delay);
            } else {
                showbool = true;
                i = 0;
                stopRunnable();
            }

        }
    };

    private static final Handler mHandler = new Handler();
    /**
     * True while the promo poller is active. It prevents a second start and tells
     * stopRunnableMoreapps to remove callbacks.
     */
    private static boolean startboolMoreapps = false;
    /**
     * Rotating position in r for the next popup. It wraps to 0 after the last entry.
     */
    public static int cnt = 0;
    /**
     * Polls the parser every 200 ms until it reports its data ready. Then it stops polling before
     * calling MoreAppsMethod, so later polls cannot trigger a second copy, and marks showIconAds.
     */
    private static final Runnable changeAdBoolMoreapps = new Runnable() {
        public void run() {
            if (parser.getVAlBool()) {
                Log.e("mHandlerMoreapps", "400400400400400400400400400");
                stopRunnableMoreapps();
                MoreAppsMethod();
                showIconAds = true;
            } else {
                mHandler.postDelayed(changeAdBoolMoreapps, 200);
                Log.e("mHandlerMoreapps", "200200200200200200200200200");
                showIconAds = false;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first2);
        // Assigned first, because the static helpers called later in this method read context and
        // activity.
        context = this;
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        showIconAds = false;
        Log.e("AAAAA", "showIconAds   false");

        face3 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Two separate preference files are used: prefs through editor1, and sharedPreferences
        // through editor.
        prefs = getApplicationContext().getSharedPreferences("flirty", Context.MODE_PRIVATE);
        editor1 = prefs.edit();

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAd = new RewardLockAds();

        // Lifts the StrictMode thread checks, so disk and network work on the main thread is not
        // flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Skips the fetch while an earlier one is still running.
        if (!IsInBackground) {
            new Async().execute();
        }

        final MyApplication appState = ((MyApplication) this.getApplication());
        top50_msgs = new ArrayList<String>();
        top50_pgurl = new ArrayList<String>();
        top50_pgid = new ArrayList<Integer>();
        top50_msg_id = new ArrayList<String>();
        top50favourite = new ArrayList<Integer>();
        top50_images = new ArrayList<Integer>();
        top50_pgurl = new ArrayList<String>();


        hori = (RecyclerView) findViewById(R.id.horiscroll);
        r1 = (RecyclerView) findViewById(R.id.firstgrid);

        grid = (RelativeLayout) findViewById(R.id.gridlayout);

        // Reset because the list is static and would otherwise keep cells from an earlier
        // instance.
        mRecyclerViewItems = new ArrayList<>();
        mRecyclerViewItems.clear();
        // Left empty until insertAdsInMenuItems fills in the promo positions.
        MORE_APPS = new int[0];

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actview = mInflater.inflate(R.layout.actionbar_layout, null);
        getSupportActionBar().setCustomView(actview);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView title = (TextView) actview.findViewById(R.id.action_bar_title);
        title.setText(getResources().getString(R.string.app_name));
        title.setTypeface(face2);
        // Picks the title size from the screen size class: 33 for xlarge, 27 for large, and 20 for
        // everything else.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            title.setTextSize(33);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            title.setTextSize(27);
        } else {
            title.setTextSize(20);
        }
        TextView t1 = (TextView) findViewById(R.id.popular);
        t1.setText("Popular");
        t1.setTypeface(face2);

        TextView t2 = (TextView) findViewById(R.id.collection);
        t2.setText("Collection");
        t2.setTypeface(face2);

        // Database creation failures are only logged, and the queries below still run against
        // whatever exists.
        db = new DataBaseHelper(getApplicationContext());
        gifDataBaseHelper = new GifDataBaseHelper(getApplicationContext());
        try {
            db.createDatabse();
            gifDataBaseHelper.createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }


        pgid = new ArrayList<>();
        pgtitle = new ArrayList<String>();
        msgs = new ArrayList<String>();
        pgurl = new ArrayList<String>();
        pgid1 = new ArrayList<>();
        pgtitle1 = new ArrayList<String>();
        // Replaces the empty list created just above with the database result.
        pgid = db.pg_id();
        Log.e("****pg_id", "onCreate: " + pgid);
        pgtitle = db.pg_title();


        // The horizontal strip always starts with these four fixed entries, paired by index.
        pgid1.add(0);
        pgtitle1.add("Top 50 Messages");

        pgid1.add(1);
        pgtitle1.add(context.getResources().getString(R.string.flirty_gif_title));

        pgid1.add(678);
        pgtitle1.add("Flirty Notes for Him and Her");


        pgid1.add(373);
        pgtitle1.add("Cute Flirty Text Messages");

        // Two entries with id 0 are inserted at the front. Because of this, index 1 of the grid
        // holds the Top 50 title, which checkRewardAds relies on.
        pgid.add(0, 0);
        pgtitle.add(0, context.getResources().getString(R.string.flirty_gif_title));

        pgid.add(1, 0);
        pgtitle.add(1, context.getResources().getString(R.string.top50msg));



        // Appends an id equal to the current size. If the database returned 10 ids, there are 12
        // after the two inserts, so this cell gets id 12.
        pgid.add(pgid.size());
        pgtitle.add("Photo Collage");


        top50_msg_id = db.top50_msg_id();
        Log.e("AAAAAA", "" + pgid);
        Log.e("AAAAAA", "" + pgtitle);

        newids.add(678);
        newids.add(692);

        // Built from whatever promo names app_name currently holds. The list is empty until the
        // parser has delivered data.
        moreapps = new ArrayList<Integer>();
        moreapps.clear();
        for (int i = 0; i < app_name.size(); i++)
            moreapps.add(i);

        // Writes "new<id>" = true for every grid id not listed in newids, including the id-0
        // entries.
        for (int i = 0; i < pgid.size(); i++) {
            if (!newids.contains(pgid.get(i))) {
                editor.putBoolean(NewKey + String.valueOf(pgid.get(i)), true);
                editor.apply();
            }
        }

        final int spanCount = 2;

        // Vertical scrolling is switched off for this grid only.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The last cell takes both columns. With 13 items, positions 0 to 11 form six pairs and
        // position 12 fills a full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the last item spans the full width
                if (position == catadapter.getItemCount() - 1) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });

        r1.setLayoutManager(layoutManager);
        // Fills the item list and sets catadapter, which the span lookup above needs.
        insertAdsInMenuItems();

        Log.e("title", String.valueOf(pgtitle));

        // A single-row horizontal grid backs the featured strip.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, RecyclerView.HORIZONTAL, false);
        hori.setLayoutManager(gridLayoutManager);
        hadapter = new HorizontalAdapter(this, getApplicationContext(), pgid1, pgtitle1);
        hori.setAdapter(hadapter);

        adView = new AdView(this);
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        // The banner is only attached when a network is connected. The load below runs either way.
        if (isNetworkAvailable()) {
            adsLayout.addView(adView);
        }
        adsLayout.setVisibility(View.VISIBLE);
        adsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        Req_Admob(0); // builds the static adRequest from the stored consent choice
        adView.loadAd(adRequest);
        // A failed load hides the ad area.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsLayout.setVisibility(View.VISIBLE);
            }
        });


        // Flag 1 ends in the empty native stub. Flag 5 also preloads the exit interstitial. Both
        // may finish after onCreate returns.
        FirstActivity2.EUCONSENT_DEMO1(1, FirstActivity2.this);
        FirstActivity2.EUCONSENT_DEMO1(5, context);

    }

    /**
     * Forces every inflated menu item into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            // Stops the promo poller and closes the parser before leaving for favourites.
            case R.id.favmenu:
                s_popupads = false;
                closeParser();
                showIconAds = false;
                Intent intent = new Intent(this, FavouriteActivity.class);
                startActivity(intent);
                break;
            case R.id.home:
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                break;


        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Gives each title one placeholder string, so the item list and pgtitle start the same length.
     * It then fixes the promo slots at positions 2 and 7 and builds the grid adapter.
     */
    private void insertAdsInMenuItems() {
        if (activity.isFinishing()) {
            return;
        }

        if (!activity.isFinishing()) {
            if (mRecyclerViewItems.size() > 0) {
                mRecyclerViewItems.clear();
            }


            for (int i = 0; i < pgtitle.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }


            MORE_APPS = new int[2];
            MORE_APPS[0] = 2;
            MORE_APPS[1] = 7;

            Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());

            Log.e("MORE_APPS length", "" + MORE_APPS.length);
            for (int k = 0; k < MORE_APPS.length; k++) {
                Log.e("MORE_APPS Position", "" + MORE_APPS[k]);
            }

            Log.e("Display", " *************************No Native No More Apps*************************");

            loadCategoryMenu();


        }
    }

    /**
     * Refills the placeholders if the list is empty, then attaches a new Category2 adapter over
     * pgid, pgtitle and the item list.
     */
    public void loadCategoryMenu() {

        if (activity.isFinishing()) {
            return;
        }


        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < pgtitle.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }

        Log.e("Display", " *************************only load menu*************************");
        catadapter = new Category2(this, getApplicationContext(), pgid, pgtitle, mRecyclerViewItems);
        r1.setAdapter(catadapter);
    }


    /**
     * Has an empty body, so flag 1 in Req_Admob only rebuilds the request.
     */
    static void Req_AdmobNative() {
    }

    /**
     * Binds a NativeAd to a NativeAdView. It registers each asset view, fills the views whose
     * assets exist, and hides the rest. The missing icon uses GONE, so it takes no space. A
     * missing call to action, price or rating uses INVISIBLE, so its space is kept. setNativeAd is
     * called last, after every asset view is set.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd,
                                             NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));


        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));


        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));


        adView.setPriceView(adView.findViewById(R.id.appinstall_price));


        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else if (adView.getCallToActionView() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.


        adView.setNativeAd(nativeAd);

    }



    /**
     * Preloads the exit interstitial with the shared adRequest, so Req_Admob must have run first.
     * It returns early if an ad is already cached.
     */
    public static void loadAdMob2() {
        if (interstitial2 != null)
            return;
        InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial2 = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitial2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // After the exit ad closes, it rebuilds the request, preloads the next ad,
                        // and restarts the app at SplashActivity.
                        EUCONSENT_DEMO1(5, activity);
                        Intent intent = new Intent(activity, SplashActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes every existing activity, so
                        // the splash screen becomes the only one in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // The reference is cleared so the ad is not shown a second time.

                        interstitial2 = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", loadAdError.getMessage());
                // Cleared, so the next loadAdMob2 call tries again.
                interstitial2 = null;
            }
        });
    }

    /**
     * Shows the cached exit ad if one exists. Otherwise it starts a load through the consent path,
     * so a later call can show one.
     */
    public static void displayInterstitial2() {
        if (interstitial2 != null) {
            interstitial2.show(activity);
        } else {

            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            EUCONSENT_DEMO1(5, activity);
        }

    }

    /**
     * Rebuilds the shared request. When the non-personalized flag is stored, it adds "npa" = "1"
     * through the AdMob adapter extras. Flag 1 then calls the native stub, flag 5 preloads the
     * exit ad, and any other value, such as 0, only rebuilds the request.
     */
    static void Req_Admob(int flag) {

        if (sharedPreferences.getBoolean("googleads_consent_np", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }
        if (flag == 1) {
            Req_AdmobNative();
        } else if (flag == 5) {
            loadAdMob2();

        }
    }


    /**
     * Runs the URL fetch off the main thread. It marks the fetch as running first, then sets a
     * default base before fetching.
     */
    private class Async extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            IsInBackground = true;
            image_url = "http://greetings-site.example/";
            FirstActivity2.this.ImageUrlString();

            return null;
        }

    }


    /**
     * Sends a GET and stores the whole response body as image_url. If reading fails, readStream
     * returns "error". That result, or any URL or IO exception, replaces image_url with a fixed
     * fallback base. IsInBackground is cleared on both the success and the failure paths.
     */
    void ImageUrlString() {
        InputStream is = null;
        boolean failed = false;
        try {
            URL url = new URL("https://www.apps-maker.example/AndroidImageDownload1.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            is = urlConnection.getInputStream();
            image_url = readStream(is);
            failed = image_url.equals("error");
            IsInBackground = false;
            Log.e("ZZZZ", image_url + "      " + image_url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            failed = true;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // The stream is closed in finally, so it is released on both success and error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (failed == true) {
            Log.e("ZZZZZ", "link error");
            image_url = "http://s3-us-west-2.amazonaws.com/graphics-bucket/";
            IsInBackground = false;
        }
    }


    /**
     * Copies the stream byte by byte into a buffer and decodes it with the platform default
     * charset. An empty body gives "", and a read error returns the sentinel "error".
     */
    private String readStream(final InputStream stream) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = stream.read();
            while (i != -1) {
                baos.write(i);
                i = stream.read();
            }
            return baos.toString();
        } catch (IOException e) {
            return "error";
        }

    }


    /**
     * Removes pending changeAdBool posts only when stopbool is true.
     */
    public static void stopRunnable() {
        if (stopbool != false) {
            Log.e("AAAAaA", "StopRunnnable");
            handler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * When startbool is false, it runs changeAdBool at once, which posts the delayed tick. It then
     * resets the tick counter and showbool.
     */
    public static void startRunnable() {
        if (startbool == false) {
            changeAdBool.run();
            i = 0;
            showbool = false;
            Log.e("AAAA", "starrunnable");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Resumes the ad SDKs, restarts the timer, possibly restarts the fetch, and handles the promo
     * state. It then redraws both lists and checks for a pending reward.
     */
    @Override
    public void onResume() {
        Log.e("resume", "res");
        super.onResume();
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();
        }

        startRunnable();

        if (check_paused) {
            if (!IsInBackground) {
                new Async().execute();
            }
            check_paused = false;
        }


        // showIconAds means the promo data is already loaded. The popup is offered again, then
        // MoreAppsDisplayMethod reshuffles. Otherwise the poller starts, unless the screen is
        // exiting.
        if (showIconAds) {
            DisplayPopupAds();
        }
        Log.e("RESUME", "RESUME");
        if (showIconAds) {
            Log.e("RESUME", "MoreAppsDisplayMethod");
            MoreAppsDisplayMethod(context);
        } else {
            if (!exitbool) {
                startRunnableMoreapps();
            }
        }

        if (catadapter != null)
            catadapter.notifyDataSetChanged();
        if (hadapter != null)
            hadapter.notifyDataSetChanged();

        checkRewardAds();


        startRunnable();
    }

    /**
     * When the app is rated and RewardTrue is stored, it opens DisplayActivity for grid entry 1
     * (the Top 50 title). It then clears the flag, so this happens once per reward.
     */
    private void checkRewardAds()
    {
        if(apprated && sharedPreferences.getBoolean("RewardTrue",false))
        {
            //unlock
            Intent intent = new Intent(FirstActivity2.this, DisplayActivity.class);
            intent.putExtra("position", 1);
            intent.putExtra("title",pgtitle.get(1));
            intent.putExtra("pgid",pgid.get(1));
            startActivity(intent);

            editor.putBoolean("RewardTrue",false);
            editor.commit();
        }
    }

    /**
     * The banner is paused before the superclass call.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);

        super.onPause();
    }

    /**
     * Destroys the banner and closes the promo parser, so no poll or dialog runs for this
     * instance.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        s_popupads = false;
        closeParser();
        showIconAds = false;
        super.onDestroy();
    }

    /**
     * Resets the timer to 15000 ms on every start and opens an analytics session.
     */
    @Override
    protected void onStart() {
        super.onStart();


        interstitialTimer = 15000;


        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }


    /**
     * Closing the parser here means each restart polls for fresh promo data through onResume.
     */
    @Override
    protected void onStop() {
        s_popupads = false;
        closeParser();
        showIconAds = false;
        FlurryAgent.onEndSession(this);


        super.onStop();
    }

    /**
     * exitbool stops onResume from restarting the poller while the activity finishes.
     */
    @Override
    public void onBackPressed() {
        s_popupads = false;
        closeParser();
        showIconAds = false;
        exitbool = true;
        super.onBackPressed();
    }


    /**
     * Closes the parser if one exists and always stops the poller.
     */
    public static void closeParser() {
        if (parser != null) {
            parser.CloseParserMA();
        }
        stopRunnableMoreapps();
    }

    /**
     * Resolves a file name inside the app's files directory and throws FileNotFoundException if
     * the canonical path leaves it. "icons/a.png" resolves normally, but "../x" canonicalizes
     * outside the base and is rejected. The trailing separator on basePath stops a sibling such as
     * "files2" from matching. Canonicalization errors are reported the same way.
     */
    private static File filesDirFile(Context context, String name) throws FileNotFoundException {
        File base = context.getFilesDir();
        File file = new File(base.getAbsolutePath(), name);
        String basePath;
        String filePath;
        try {
            basePath = base.getCanonicalPath() + File.separator;
            filePath = file.getCanonicalPath();
        } catch (IOException e) {
            throw new FileNotFoundException(name);
        }
        if (!filePath.startsWith(basePath)) {
            throw new FileNotFoundException(name);
        }
        return file;
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Copies every promo list from the parser and rebuilds moreapps as 0 to n-1. It then tries the
     * popup, and reshuffles if there are apps. The second block runs even if the copy threw, and
     * uses whatever lists are present.
     */
    private static void MoreAppsMethod() {
        try {

            app_name = parser.getAppName();

            icon_name = parser.getIcon();

            btn_text = parser.getButtonText();

            bigbanner1_name = parser.getBigBanner1();

            app_link = parser.getAppLink();

            campaign_name = parser.getCampaignName();

            short_dec = parser.getShortDescription();

            long_dec = parser.getLongDescription();

            install_btncolor = parser.getInstallButtonColor();

            install_textcolor = parser.getInstallTextColor();

            Log.e("AAAAAA", "" + icon_name);

            Log.e("AAAAAA", "app name = " + app_name);

            moreapps = new ArrayList<>();
            moreapps.clear();
            for (int i = 0; i < app_name.size(); i++)
                moreapps.add(i);

            Log.e("AAAAAA", "app name = " + app_name.size() + "     " + "moreapps = " + moreapps.size());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            DisplayPopupAds();

            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows one promo popup when the data is complete. First it checks that every banner image and
     * then every icon decodes from the files directory. Any missing file asks the parser to
     * download again, and an incomplete set returns. Throttling comes next, then a one-time
     * insertion of promo cells into the grid. Finally it picks the next app in the shuffled
     * rotation and builds a full-page dialog.
     */
    public static void DisplayPopupAds() {

        int data_verify_countbigbanner = 0;
        int data_verify_count = 0;

        for (int i = 0; i < app_name.size(); i++) {
            FileInputStream fis;
            try {
                File filepath;
                try {
                    // A banner list shorter than app_name ends the whole method here.
                    filepath = filesDirFile(context, bigbanner1_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                fis = new FileInputStream(filepath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                if (bitmap != null) {
                    data_verify_countbigbanner = data_verify_countbigbanner + 1;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Only a missing or rejected file counts toward a re-download. A file that exists
                // but does not decode does not.
                data_verify_count++;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding aborts without showing anything.
                e.printStackTrace();
                return;
            }
        }

        // Asks for a new download when at least one banner file is missing.
        if (data_verify_count <= app_name.size() && data_verify_count > 0) {
            if (parser != null) {
                parser.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again - popupbanner");
        }

        // Every banner must decode. With 5 apps and 4 decoded banners, nothing is shown.
        if (data_verify_countbigbanner != app_name.size()) {
            Log.e("AAAAA", "Data incomplete - popupbanner");
            return;
        }

        Log.e("AAAAA", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here");

        int data_verify_countsmallbanner = 0;
        int data_verify_count2 = 0;
        for (int i = 0; i < app_name.size(); i++) {
            FileInputStream fis;
            try {
                File filepath;
                try {
                    filepath = filesDirFile(context, icon_name.get(i));
                    Log.e("CCCCCC", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here" + icon_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                fis = new FileInputStream(filepath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                if (bitmap != null) {
                    data_verify_countsmallbanner = data_verify_countsmallbanner + 1;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                data_verify_count2++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (data_verify_count2 <= app_name.size() && data_verify_count2 > 0) {
            if (parser != null) {
                parser.DownloadImageAgain("popupbanner");
            }
            Log.e("AAAAA", "download image again - icon");
        }

        if (data_verify_countsmallbanner != app_name.size()) {
            Log.e("AAAAA", "Data incomplete - icon");
            return;
        }

        if (isDialogOpened) {
            return;
        }

        // Sequence trace: a popup sets showcnt to 1, the next call moves it to 2, the one after
        // resets it to 0, and the following call can show again.
        if (showcnt != 0) {
            if (showcnt < 2) {
                showcnt++;
            } else {
                showcnt = 0;
            }
            return;
        }
        isDialogOpened = true;
        showcnt = 1;

        r.clear();

        // Shuffles once per session, then keeps the same order until s_popupads is reset.
        if (!s_popupads) {
            for (int i = 0; i < btn_text.size(); i++) {
                r.add(i);
            }
            Collections.shuffle(r);
            s_popupads = true;
        }

        // Refills r if it is still empty, for example when btn_text was empty at the earlier
        // shuffle.
        if (r.size() == 0 || r == null) {
            for (int i = 0; i < btn_text.size(); i++) {
                r.add(i);
            }
            Collections.shuffle(r);
            s_popupads = true;
        }

        Log.e("AAAAAA ", " App Name Size: " + app_name.size());
        Log.e("AAAAAA ", "r size" + "    " + r + "    " + r.size());

        //This block of code will run if more apps are not present in the list.
        boolean hasHashMap = false;
        // Promo cells are inserted only once per item list. Any HashMap already present skips the
        // insertion.
        for (int j = 0; j < mRecyclerViewItems.size(); j++) {
            if (mRecyclerViewItems.get(j) instanceof HashMap) {
                hasHashMap = true;
            }
        }
        if (!hasHashMap) {
            // Inserts at most min(MORE_APPS.length, r.size()) promo cells. After inserting at 2,
            // the next insert lands at index 7 of the shifted list. pgtitle and pgid get "" and 0
            // at the same index, so all three lists stay aligned.
            for (int i = 0; i < MORE_APPS.length && i < r.size(); i++) {
                HashMap<String, String> item = new HashMap<>();

                item.put("AppName", app_name.get(r.get(i)));
                item.put("AppIconNames", icon_name.get(r.get(i)));
                item.put("AppBigBanName", bigbanner1_name.get(r.get(i)));
                item.put("AppShortDesc", short_dec.get(r.get(i)));
                item.put("AppBtnColor", install_btncolor.get(r.get(i)));
                item.put("AppBtnTextColor", install_textcolor.get(r.get(i)));
                // Strips any existing referrer and appends utm fields with an "_Icon" suffix,
                // encoding '=' as %3D and '&' as %26. The result is written back into app_link.
                app_link.set(r.get(i), app_link.get(r.get(i)).split("&referrer=")[0] + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon +
                        "%26utm_content%3D" + campaign_name.get(r.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name.get(r.get(i)) + "_Icon");
                item.put("AppLink", app_link.get(r.get(i)));
                item.put("AppCampName", campaign_name.get(r.get(i)));

                mRecyclerViewItems.add(MORE_APPS[i], item);
                pgtitle.add(MORE_APPS[i], "");
                pgid.add(MORE_APPS[i], 0);

            }
            if (catadapter != null) {
                catadapter.notifyDataSetChanged();
            }
        }


        Log.e("More Apps Sequence :", "%%%%%%%%%%% " + "Main ");
        Log.e("Display", " *************************More Apps added*************************");

        // Rotates through r. With three entries, cnt goes 0, 1, 2 and then back to 0.
        ran = r.get(cnt);

        if (cnt == r.size() - 1)
            cnt = 0;
        else
            cnt++;

        Log.e("AAAAAA", ran + "   " + r + "    " + cnt);

        View layout = View.inflate(context, R.layout.fullpage_dialog, null);
        final Dialog dialog = new Dialog(context);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Not cancelable, so only the close or install button dismisses it. Both clear
        // isDialogOpened.
        dialog.setCancelable(false);


        ImageView closeButton = (ImageView) dialog.findViewById(R.id.closebtn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isDialogOpened = false;
            }
        });

        TextView textview = (TextView) dialog.findViewById(R.id.displayads_text);
        textview.setText(long_dec.get(ran));
        textview.setTypeface(face2);
        textview.setTextColor(Color.BLACK);


        ImageView imageview = (ImageView) dialog.findViewById(R.id.displayads_img);
        FileInputStream fis;
        try {
            // A missing banner file leaves the image empty, and the dialog is still shown.
            File file = filesDirFile(context, bigbanner1_name.get(ran));
            fis = new FileInputStream(file);
            imageview.setImageBitmap(BitmapFactory.decodeStream(fis));
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageview.setImageBitmap(null);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Copied into a final local because ran is static and may change before the button is
        // tapped.
        final int finalRan = ran;
        Button btn = (Button) dialog.findViewById(R.id.displayads_btn);
        btn.setText(btn_text.get(ran));
        btn.setTypeface(face2);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        btn.setBackgroundColor(Color.parseColor(install_btncolor.get(ran)));
        btn.setTextColor(Color.parseColor(install_textcolor.get(ran)));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aa", "tracker -  launched");

                dialog.dismiss();
                isDialogOpened = false;

                // Rewrites the link again with a "_PopupBanner" suffix before opening it in a
                // viewer app.
                app_link.set(finalRan, app_link.get(finalRan).split("&referrer=")[0] + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon +
                        "%26utm_content%3D" + campaign_name.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name.get(finalRan) + "_PopupBanner");

                Uri uri = Uri.parse(app_link.get(finalRan));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                context.startActivity(intent);

            }
        });


        try {
            // Skips showing while the activity is finishing. Exceptions from show are logged.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that every icon decodes. A missing file asks the parser to download icons again, and
     * an incomplete set returns. Only when all icons are present is the moreapps order reshuffled.
     */
    private static void MoreAppsDisplayMethod(Context context) {

        int data_verify_count = 0;
        int data_verify_counticon = 0;

        for (int i = 0; i < app_name.size(); i++) {
            FileInputStream fis;
            try {
                File filepath;
                try {
                    filepath = filesDirFile(context, icon_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                fis = new FileInputStream(filepath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                if (bitmap != null) {
                    data_verify_counticon = data_verify_counticon + 1;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                data_verify_count++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (data_verify_count <= app_name.size() && data_verify_count > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }


        if (data_verify_counticon != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        try {
            Collections.shuffle(moreapps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("AAAAAAAA", "moreapps " + moreapps);

    }

    /**
     * Removes pending polls and marks the poller stopped, but only when it is running.
     */
    public static void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stopRunnableMoreapps   SA");
            mHandler.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Starts promo loading once per stop cycle. It creates a new parser, requests the XML, and
     * runs the poller immediately, which then posts itself every 200 ms until the data is ready.
     */
    private void startRunnableMoreapps() {

        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            startboolMoreapps = true;

            parser = new MoreappsData(FirstActivity2.this);
            parser.getXMLString(FirstActivity2.this, URL, "popupbanner", 1, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startRunnableMoreapps   SA");
        }
    }


}
