/*
 * Builds the app's home screen: a two-column grid of message categories, with ads and promoted
 * apps. Category ids and titles come from two database helpers, and three fixed entries are put in
 * front of them. A banner and an exit interstitial are built from an ad request that depends on
 * the user's consent. A promo feed is polled through a MoreappsData parser until it is ready, and
 * up to two promo entries are then inserted into the grid. Nearly all state is static and shared
 * between the lifecycle callbacks and the static helpers, so onCreate must run first: it sets the
 * context, the activity and the preferences that those helpers read.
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
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class FirstActivity extends AppCompatActivity {
        private NativeAd nativeAd;
        /**
         * Grid adapter, kept static so that the static DisplayPopupAds can notify it after it
         * inserts promo entries; it stays null until loadCategoryMenu has run.
         */
        static Category catadapter;
        /**
         * Set in onCreate and used by the static ad and promo helpers, which therefore must not
         * run before an instance of this activity has been created.
         */
        static Activity activity;
        static Context context;
        /**
         * Rebuilt by Req_Admob on every call and shared by the banner load and the exit
         * interstitial load; loadAdMob2 reads whatever request was built last.
         */
        static AdRequest adRequest;
        static SharedPreferences.Editor editor1;
        static AdLoader adLoader;
        public static RewardLockAds mAd;
        public static boolean rateusval;
        public static SharedPreferences.Editor editor;
        public static SharedPreferences prefs;
        public static SharedPreferences sharedPreferences;
        /**
         * While false, the next promo display reshuffles the promo order; back press, stop,
         * destroy and the favourites menu all reset it to false.
         */
        public static Boolean s_popupads = false;
        /**
         * Holds the indexes 0..n-1 into the parallel promo lists, where n is the app_name size;
         * MoreAppsDisplayMethod shuffles it in place.
         */
        static ArrayList<Integer> moreapps;
        public static boolean viewdTop50;
        public static boolean showIconAds = false;
        static ConsentInformation consentInformation;
        /**
         * Screen size in raw pixels, taken from the default display in onCreate.
         */
        public static int height, width;
        public static String pagetitle, category = "";
        public static AdView adView;
        public static InterstitialAd interstitial;
        /**
         * Holds the loaded exit interstitial between load and show; null means no ad is loaded
         * yet, the load failed, or the ad has already been shown.
         */
        public static InterstitialAd interstitial2;
        /**
         * pgid and pgtitle are parallel lists whose positions match the grid cells in
         * mRecyclerViewItems, so every insert into one list must be mirrored in the others at the
         * same index.
         */
        public static ArrayList<Integer> pgid;
        public static ArrayList<String> pgurl;
        public static ArrayList<String> pgtitle;
        public static ArrayList<Integer> favourite;
        public static ArrayList<String> msgs;
        public static ArrayList<Integer> top50_pgid;
        public static ArrayList<String> top50_pgurl;
        public static ArrayList<String> top50_msgs;
        public static ArrayList<String> top50_msg_id;
        public static ArrayList<Integer> top50_images;
        public static ArrayList<Integer> top50favourite;
        DataBaseHelper db;
        GifDataBaseHelper gifDataBaseHelper;
        ImageView share, save, fav, copy;
        RelativeLayout rel1, adsrelative, grid, exitads;
        Dialog dialogD;
        DisplayMetrics displayMetrics;
        public static int ids, pos;
        RecyclerView r1;
        /**
         * Page ids listed here are skipped when onCreate writes the per-page "new" flags.
         */
        ArrayList<Integer> newids = new ArrayList<Integer>();
        /**
         * Delay in milliseconds for the interstitial gate; onStart sets it to 15000 each time
         * before onResume posts with it.
         */
        public static int interstitialTimer;
        /**
         * Created in the static initializer with the no-argument constructor, so it is bound to
         * the looper of the thread that first initializes this class; it posts the delayed
         * interstitial gate runs.
         */
        public static Handler handler = new Handler();

        /**
         * showbool becomes true when the timer's second phase runs, which marks that an
         * interstitial may be shown; stopbool decides whether stopRunnable removes pending runs;
         * startbool gates startRunnable; exitbool, set on back press, keeps onResume from starting
         * the promo poll.
         */
        public static boolean showbool = false, stopbool = false, startbool = false, exitbool = false;
        /**
         * IsInBackground is true while the image URL fetch is in flight and keeps a second fetch
         * from starting; check_paused, when set, makes onResume run that fetch again.
         */
        public static boolean apprated, check_paused, IsInBackground = false;
        /**
         * Address of the promo feed, handed to the parser in startRunnableMoreapps.
         */
        private final String URL = "https://apps-catalog.example/android/popupbanner_xml/flirtymessages.xml";

        FirebaseAnalytics mFirebaseAnalytics;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_first);
                // Set before anything else because the static helpers called later in this method,
                // such as EUCONSENT_DEMO1, reach the activity through these fields.
                context = this;
                activity = this;

                // Obtain the FirebaseAnalytics instance.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


                showIconAds = false;
                Log.e("AAAAA", "showIconAds   false");
                // face2, the bold face, styles the action bar title below; both faces are public
                // statics so other screens can reuse them.
                face1 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
                face2 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");

                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                height = displayMetrics.heightPixels;
                width = displayMetrics.widthPixels;
                // Two preference files are used: "flirty" through editor1, and "MYPREFERENCE"
                // through editor, which holds the consent flags, RewardTrue, applaunched and the
                // per-page "new" flags that the static methods read.
                prefs = getApplicationContext().getSharedPreferences("flirty", MODE_PRIVATE);
                editor1 = prefs.edit();
                sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
                editor = sharedPreferences.edit();

                // The completion listener is empty, so ad loads later in this method go ahead
                // without waiting for initialization to finish.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                });

                mAd = new RewardLockAds();

                // On every API level above 9, permitAll lifts all StrictMode thread checks for the
                // main thread, so disk or network work done there afterwards raises no policy
                // violation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                                .permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                }

                // Starts the background fetch of the image base URL, unless a fetch is already
                // running.
                if (!IsInBackground) {
                        new Async().execute();
                }



                MyApplication application = ((MyApplication) getApplication());

                top50_msgs = new ArrayList<String>();
                top50_pgurl = new ArrayList<String>();
                top50_pgid = new ArrayList<Integer>();
                top50_msg_id = new ArrayList<String>();

                top50favourite = new ArrayList<Integer>();
                top50_images = new ArrayList<Integer>();
                top50_pgurl = new ArrayList<String>();

                r1 = (RecyclerView) findViewById(R.id.firstgrid);
                grid = (RelativeLayout) findViewById(R.id.gridlayout);
                // Grid cell list: one entry per cell, a String placeholder for a category and a
                // HashMap for a promoted app.
                mRecyclerViewItems = new ArrayList<Object>();
                mRecyclerViewItems.clear();

                // Left empty until insertAdsInMenuItems sets the promo positions, so a promo
                // display that runs before then inserts nothing.
                MORE_APPS = new int[0];

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle("");
                LayoutInflater inflator = (LayoutInflater) this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // The custom action bar view is inflated without a parent and holds the title
                // TextView that is styled below.
                View v = inflator.inflate(R.layout.actionbar_layout, null);
                getSupportActionBar().setCustomView(v);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);

                TextView text = (TextView) v.findViewById(R.id.action_bar_title);
                text.setText(getResources().getString(R.string.app_name));
                text.setTypeface(face2);
                // The title size follows the screen size class: 30 sp on xlarge, 27 sp on large
                // and 20 sp on everything else, since setTextSize with a bare float is in sp.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        text.setTextSize(30);

                } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        text.setTextSize(27);
                } else {
                        text.setTextSize(20);
                }

                db = new DataBaseHelper(getApplicationContext());
                gifDataBaseHelper = new GifDataBaseHelper(getApplicationContext());

                // Failures while setting up either database are only printed, and the queries
                // below still run.
                try {
                        db.createDatabse();
                        gifDataBaseHelper.createDataBase();
                } catch (Exception e) {
                        e.printStackTrace();
                }

                pgid = new ArrayList<Integer>();
                pgtitle = new ArrayList<String>();
                msgs = new ArrayList<String>();
                pgurl = new ArrayList<String>();
                // The list returned by pg_id replaces the empty one created just above, and
                // pg_title does the same for titles; the two must have equal length for positions
                // to pair up.
                pgid = db.pg_id();
                Log.e("****pg_id", "onCreate: " + pgid);
                pgtitle = db.pg_title();
                // Three fixed entries, all with id 0, go in front of the database pages: the
                // collage at 0, the GIF list at 1 and the top 50 list at 2. A page that the
                // database returns first therefore ends up at grid position 3.
                pgid.add(0,0);
                pgtitle.add(0, "Photo Collage");

                pgid.add(1,0);
                pgtitle.add(1, context.getResources().getString(R.string.flirty_gif_title));

                pgid.add(2,0);
                pgtitle.add(2, context.getResources().getString(R.string.top50msg));

                top50_msg_id = db.top50_msg_id();

                Log.e("AAAAAA", "" + pgid);
                Log.e("AAAAAA", "" + pgtitle);


                // NEW IDS
                newids.add(678);
                newids.add(692);

                // app_name is static, so on a first launch it is still empty here and moreapps
                // stays empty; in a later instance within the same process it keeps the apps
                // loaded earlier.
                moreapps = new ArrayList<Integer>();
                moreapps.clear();
                for (int i = 0; i < app_name.size(); i++) {
                        moreapps.add(i);
                }
                // For each id not in newids, the key NewKey plus the id is set to true, for
                // example "new12" for page 12; the three fixed entries share id 0, so "new0" is
                // written for them.
                for (int i = 0; i < pgid.size(); i++) {
                        if (!newids.contains(pgid.get(i))) {
                                editor.putBoolean(NewKey + String.valueOf(pgid.get(i)), true);
                                editor.apply();
                        }

                }

                // Two columns per row.
                GridLayoutManager manager = new GridLayoutManager(this.getApplicationContext(), 2);
                r1.setLayoutManager(manager);
                // Fills the placeholder cells and attaches the adapter, so pgid and pgtitle must
                // be complete before this call.
                insertAdsInMenuItems();

                Log.e("title", String.valueOf(pgtitle));

                // Create an ad.
                adView = new AdView(this);
                // Adaptive width in dp, computed from the screen width; see getAdSize.
                AdSize adSize = getAdSize();

                // Set the adSize (full-width) and adUnitId (could also be done in XML).
                adView.setAdSize(adSize);
                adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);

                final LinearLayout layout = (LinearLayout) findViewById(R.id.adsLayout);
                // The banner view is only attached when a network is connected, but the load below
                // runs either way.
                if (isNetworkAvailable()) {
                        layout.addView(adView);
                }

                layout.setVisibility(View.VISIBLE);
                layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                // A value of 0 only builds the request and starts neither the native load nor the
                // exit interstitial load.
                Req_Admob(0); // builds the static adRequest from the stored consent choice
                adView.loadAd(adRequest);
                // A failed load hides the whole banner container, and opening the ad shows it
                // again.
                adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                                super.onAdOpened();
                                layout.setVisibility(View.VISIBLE);
                        }
                });

                // Both calls resolve consent and then call Req_Admob: the first with 1, which
                // reaches Req_AdmobNative, and the second with 5, which preloads the exit
                // interstitial. Each call rebuilds adRequest.
                EUCONSENT_DEMO1(1, FirstActivity.this);
                EUCONSENT_DEMO1(5, context);
        }

        /**
         * Builds one placeholder cell per title, fixes the grid positions where promo entries are
         * inserted later, and then builds the adapter.
         */
        private void insertAdsInMenuItems() {
                if (activity.isFinishing()) {
                        return;
                }
                if (!activity.isFinishing()) {
                        if (mRecyclerViewItems.size() > 0)
                                mRecyclerViewItems.clear();

                        for (int i = 0; i < pgtitle.size(); i++) {
                                // Each placeholder carries its own index, so the cells are
                                // distinct strings, for example "...#3" for position 3.
                                mRecyclerViewItems.add(i, "ListView Item " + "***5***" + "#" + i);
                        }

                        // Promo entries go to positions 2 and 7; DisplayPopupAds inserts them in
                        // this order, as its insertion comment explains.
                        MORE_APPS = new int[2];
                        MORE_APPS[0] = 2;
                        MORE_APPS[1] = 7;
                        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());

                        Log.e("MORE_APPS length", "" + MORE_APPS.length);
                        for (int i = 0; i < MORE_APPS.length; i++) {
                                Log.e("MORE_APPS Position", "" + MORE_APPS[i]);
                        }

                        Log.e("Display", " *************************No Native No More Apps*************************");
                        loadCategoryMenu();
                }

        }

        /**
         * Recreates the placeholder cells only if the list is empty, then makes a new Category
         * adapter from the shared lists and sets it on the grid, replacing any adapter set before.
         */
        public void loadCategoryMenu() {
                if (activity.isFinishing()) {
                        return;
                }
                if (mRecyclerViewItems.size() == 0) {
                        for (int i = 0; i < pgtitle.size(); i++) {
                                mRecyclerViewItems.add(i, "ListView Item " + "***5***" + "#" + i);
                        }
                }
                Log.e("Display", " *************************only load menu*************************");
                catadapter = new Category(this, this.getApplicationContext(), pgid, pgtitle, mRecyclerViewItems);
                r1.setAdapter(catadapter);
        }

        /**
         * Returns early while an ad is held, so at most one exit interstitial is kept at a time;
         * it loads with the static activity and adRequest, so Req_Admob must have run before this
         * call.
         */
        public static void loadAdMob2() {
                if (interstitial2 != null) {
                        return;
                }
                InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitial2 = interstitialAd;
                                Log.i("TAG", "onAdLoaded");
                                interstitial2.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                        // Called when fullscreen content is dismissed.
                                                        Log.d("TAG", "The ad was dismissed.");

                                                        // After the ad is dismissed, the consent path runs
                                                        // with 5 and so loads a fresh exit ad, because
                                                        // interstitial2 was cleared when the ad was shown.
                                                        // The splash screen is then started with NEW_TASK
                                                        // and CLEAR_TASK, which finishes the existing task
                                                        // and makes the splash its root.
                                                        EUCONSENT_DEMO1(5, activity);
                                                        Intent intent = new Intent(activity, SplashActivity.class);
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
                                                        // Make sure to set your reference to null so you don't
                                                        // show it a second time.
                                                        interstitial2 = null;
                                                        Log.e("TAG", "The ad was shown.");
                                                }
                                        });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.e("TAG", loadAdError.getMessage());
                                // Clearing the field after a failed load lets the next loadAdMob2
                                // call try again instead of returning early.
                                interstitial2 = null;

                        }
                });
        }

        /**
         * Shows the preloaded exit ad when it exists; otherwise it only starts a new load through
         * the consent path, without showing anything or restarting the app.
         */
        public static void displayInterstitial2() {
                // If the interstitial ad is loaded, show it. Otherwise, request a new one.
                if (interstitial2 != null) {
                        interstitial2.show(activity);
                } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        EUCONSENT_DEMO1(5, activity);
                }
        }

        /**
         * Runs in two phases, switched by the static counter i. In phase one, i goes from 0 to 1
         * and the runnable posts itself after interstitialTimer ms, tripled while "applaunched" is
         * 3 or less; the key defaults to 0, so a fresh install waits 45000 ms instead of 15000. In
         * phase two, showbool becomes true, i goes back to 0 and stopRunnable is called.
         */
        public static Runnable changeAdBool = new Runnable() {
                public void run() {

                        if (i == 0) {
                                i++;
                                int j = interstitialTimer;
                                if(sharedPreferences.getInt("applaunched",0)<=3){
                                        j = interstitialTimer*3;
                                }
                                handler.postDelayed(this, j);
                        } else {
                                showbool = true;
                                i = 0;
                                stopRunnable();
                        }

                }
        };

        /**
         * Removes every pending run of the gate from handler, but only while stopbool is true;
         * otherwise the call does nothing.
         */
        public static void stopRunnable() {
                if (stopbool == true) {
                        Log.e("AAAAaA", "StopRunnnable");
                        handler.removeCallbacks(changeAdBool);
                }
        }

        /**
         * Phase counter shared by changeAdBool and startRunnable; loop variables named i elsewhere
         * in this class are locals that hide it.
         */
        static int i = 0;

        /**
         * run() is called directly, so the first phase runs synchronously and posts the delayed
         * second phase. i is reset before it, so the run takes the first phase, and showbool
         * afterwards, so a new interval always starts with no interstitial allowed.
         */
        public static void startRunnable() {
                if (startbool == false) {
                        FirstActivity.i = 0;
                        changeAdBool.run();
                        showbool = false;
                        Log.e("AAAA", "starrunnable");
                }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String permissions[], int[] grantResults) {
                switch (requestCode) {
                        case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                                // If request is cancelled, the result arrays are empty.
                                if (grantResults.length > 0) {

                                        int result = grantResults[0];
                                }
                        }
                }
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.favorite, menu);
                // Every item in the inflated menu is forced into the action bar instead of the
                // overflow menu.
                for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }

                return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                        case R.id.favmenu:
                                // Before opening favourites, the promo parser is closed and its
                                // poll stopped, and both promo flags are cleared, so the next
                                // resume starts a fresh poll instead of showing stale data.
                                s_popupads = false;
                                closeParser();
                                showIconAds = false;
                                startActivity(new Intent(FirstActivity.this,
                                        FavouriteActivity.class));
                                break;
                        case R.id.home:
                                onBackPressed();
                                break;
                        case android.R.id.home:
                                onBackPressed();
                                break;
                }
                // The superclass is called even for handled items, so its result is what gets
                // returned.
                return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
                // exitbool is set so that an onResume that runs while the activity is leaving does
                // not start the promo poll again.
                s_popupads = false;
                closeParser();
                showIconAds = false;
                exitbool = true;

                super.onBackPressed();
        }

        static void Req_AdmobNative() {
        }

        /**
         * Binds each asset view by its id, fills it from the ad and sets its visibility to match
         * whether the ad has that asset; setNativeAd comes last so that the view registers the ad
         * only after every asset view has been set.
         */
        private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView nativeAdView) {
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.appinstall_price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.appinstall_stars));

                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd
                        .getHeadline());
                // A missing call to action, price or rating is made INVISIBLE, which keeps its
                // space in the layout, while a missing icon is made GONE, which removes that
                // space.
                if (nativeAd.getCallToAction() == null) {
                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                        if (nativeAdView.getCallToActionView() != null) {
                                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd
                                        .getCallToAction());
                        }
                }

                if (nativeAd.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                        if (nativeAdView.getIconView() != null) {
                                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd
                                        .getIcon().getDrawable());
                                nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                }


                if (nativeAd.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                        if (nativeAdView.getPriceView() != null) {
                                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                        }
                }

                if (nativeAd.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                        if (nativeAdView.getStarRatingView() != null) {
                                ((RatingBar) nativeAdView.getStarRatingView())
                                        .setRating(nativeAd.getStarRating().floatValue());
                                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                }

                nativeAdView.setNativeAd(nativeAd);
        }


        /**
         * Converts the pixel width to dp for the adaptive banner; for example, 1080 px at density
         * 2.75 gives 392.7, which the int cast truncates to 392 dp.
         */
        private AdSize getAdSize() {
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (widthPixels / density);

                // Return the adaptive banner size for the current orientation.
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this, adWidth);
        }

        @Override
        public void onResume() {
                Log.e("resume", "res");
                super.onResume();
                // IronSource is told about every resume and pause so that its ad lifecycle matches
                // this activity's.
                IronSource.onResume(this);
                if (adView != null) {
                        adView.resume();
                }

                // startRunnable runs both here and at the end of onResume; each call resets the
                // phase counter to 0 and posts its own delayed run.
                startRunnable();
                // When check_paused is set, the image URL fetch runs again unless one is still in
                // flight, and the flag is then cleared.
                if (check_paused) {
                        if (!IsInBackground) {
                                new Async().execute();

                        }
                        check_paused = false;
                }

                // showIconAds is true only after the promo poll finished and MoreAppsMethod ran,
                // so the loaded data is displayed and shuffled again; otherwise a poll is started,
                // unless back was pressed.
                if (showIconAds) {
                        DisplayPopupAds();
                }
                Log.e("RESUME", "RESUME");
                if (showIconAds) {
                        Log.e("RESUME", "MoreAppsDisplayMethod");
                        MoreAppsDisplayMethod(context);
                } else if (!exitbool) {
                        startRunnableMoreapps();
                }

                // Refreshes the grid so that any promo entries inserted while the activity was
                // away show up.
                if (catadapter != null)
                        catadapter.notifyDataSetChanged();

                checkRewardAds();


                startRunnable();

        }

        /**
         * Once the app is rated and a reward is pending, opens the entry at position 1, which is
         * the fixed GIF entry from onCreate; promo inserts at 2 and 7 never shift it. The flag is
         * then committed back to false, so the screen opens only once per reward.
         */
        private void checkRewardAds() {
                if (apprated && sharedPreferences.getBoolean("RewardTrue", false)) {
                        Intent myintent = new Intent(FirstActivity.this, DisplayActivity.class);
                        myintent.putExtra("position", 1);
                        myintent.putExtra("title", pgtitle.get(1));
                        myintent.putExtra("pgid", pgid.get(1));
                        startActivity(myintent);

                        editor.putBoolean("RewardTrue", false);
                        editor.commit();
                }
        }


        @Override
        public void onPause() {
                if (adView != null) {
                        adView.pause();
                }
                IronSource.onPause(this);
                super.onPause();
        }


        @Override
        public void onDestroy() {
                if (adView != null) {
                        adView.destroy();
                }
                s_popupads = false;
                // Closing the parser also stops the poll, so no pending poll run keeps this
                // instance's parser alive after destroy.
                closeParser();
                showIconAds = false;
                super.onDestroy();


        }


        @Override
        protected void onStart() {
                super.onStart();
                // Reset on each start, before onResume uses it, so the gate delay is always 15000
                // ms as the base value.
                interstitialTimer = 15000;

                new FlurryAgent.Builder()
                        .build(this, MyApplication.Flurry_APIKEY);
                FlurryAgent.onStartSession(this);
        }

        @Override
        protected void onStop() {
                // Stopping the parser and clearing showIconAds means the next onResume starts a
                // fresh poll unless back was pressed.
                s_popupads = false;
                closeParser();
                showIconAds = false;
                FlurryAgent.onEndSession(this);
                super.onStop();
        }

        public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
        public static Typeface face1, face2;
        /**
         * Separate from handler, so removing the promo poll never cancels the interstitial gate
         * runs, and removing the gate never cancels the poll.
         */
        private static final Handler mHandler = new Handler();
        /**
         * True while a poll is active; it keeps startRunnableMoreapps from creating a second
         * parser, and stopRunnableMoreapps clears it.
         */
        private static boolean startboolMoreapps = false;
        /**
         * Shared by the adapter and DisplayPopupAds; a HashMap entry in it marks that promo cells
         * have already been inserted.
         */
        public static List<Object> mRecyclerViewItems = new ArrayList<>();
        /**
         * Grid positions where promo entries are inserted, applied in array order.
         */
        private static int[] MORE_APPS;
        public static MoreappsData parser = null;
        /**
         * Parallel lists filled from the parser in MoreAppsMethod; the same index refers to the
         * same promoted app in every one of them.
         */
        private static ArrayList<String> app_name = new ArrayList<String>();
        private static ArrayList<String> icon_name = new ArrayList<String>();
        private static ArrayList<String> btn_text = new ArrayList<String>();
        private static ArrayList<String> bigbanner1_name = new ArrayList<String>();
        private static ArrayList<String> app_link = new ArrayList<String>();
        private static ArrayList<String> campaign_name = new ArrayList<String>();
        private static ArrayList<String> short_dec = new ArrayList<String>();
        private static ArrayList<String> long_dec = new ArrayList<String>();

        private static ArrayList<String> install_btncolor = new ArrayList<String>();
        private static ArrayList<String> install_textcolor = new ArrayList<String>();
        /**
         * Prefix for the per-page "new" flag keys in MYPREFERENCE.
         */
        public static String NewKey = "new";

        /**
         * source and mediumicon are written into the referrer suffix added to each promo link.
         */
        public static String source = "Flirty_Messages";
        public static String mediumicon = "Moreapps_PopupBanner";
        /**
         * Base address for images: Async sets a default before fetching, and ImageUrlString
         * replaces it with the fetched text or a fallback.
         */
        public static String image_url = "";
        /**
         * Rotating position in r that picks the promo app recorded by the analytics event; it
         * wraps to 0 after the last entry.
         */
        public static int cnt = 0;

        /**
         * Shuffled order of promo app indexes, rebuilt while s_popupads is false or r is empty.
         */
        static ArrayList<Integer> r = new ArrayList<Integer>();
        static int ran = 0;
        /**
         * Once true, DisplayPopupAds returns before inserting anything, so promo cells are added
         * at most once while it stays set.
         */
        static boolean isDialogOpened = false;

        static int showcnt = 0;

        /**
         * Called by the poll once the parser reports that its data is ready. It copies every
         * parser list into the static fields and rebuilds moreapps, then displays and shuffles.
         * Each of the two stages catches and prints its own exceptions, so a failure in copying
         * still lets the display stage run.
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
                        moreapps = new ArrayList<Integer>();
                        moreapps.clear();
                        for (int i = 0; i < app_name.size(); i++) {

                                moreapps.add(i);
                        }
                        Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());

                } catch (Exception e) {

                        e.printStackTrace();
                }

                try {
                        // DisplayPopupAds inserts the promo cells, and MoreAppsDisplayMethod
                        // shuffles moreapps only when there is at least one app.
                        DisplayPopupAds();
                        if (moreapps.size() > 0)
                                MoreAppsDisplayMethod(context);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Inserts promo cells only when every app's big banner file and then every icon file
         * decode from the app files directory. Each missing file is counted, and any missing file
         * makes the parser download again. For example, with 4 apps and one banner missing, 3
         * decode, a new download is requested and "Data incomplete - popupbanner" is logged.
         */
        public static void DisplayPopupAds() {
                int decodedCount = 0, checkdownload = 0;
                for (int i = 0; i < app_name.size(); i++) {
                        try {
                                Bitmap bitmap = null;
                                File f;
                                try {

                                        // A file list shorter than app_name throws here, and the
                                        // whole method returns without inserting anything.
                                        f = new File(context.getFilesDir()
                                                .getAbsolutePath(), bigbanner1_name.get(i));
                                } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        return;
                                }


                                InputStream inputStream = new FileInputStream(f);
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                if (bitmap != null) {
                                        decodedCount++;
                                }
                        } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                checkdownload++;
                        } catch (IOException e) {
                                e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                        }
                }
                if (checkdownload <= app_name.size() && checkdownload > 0) {
                        if (parser != null) {
                                // Both passes request the download again under the "popupbanner"
                                // type.
                                parser.DownloadImageAgain("popupbanner");
                        }
                        Log.e("AAAAA", "download image again - popupbanner");
                }

                if (decodedCount == app_name.size()) {
                        Log.e("AAAAA", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here");
                        decodedCount = 0;
                        checkdownload = 0;
                        for (int i = 0; i < app_name.size(); i++) {
                                try {
                                        Bitmap bitmap = null;
                                        File f;
                                        try {

                                                f = new File(context.getFilesDir()
                                                        .getAbsolutePath(), icon_name.get(i));
                                                Log.e("CCCCCC", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here" + icon_name.get(i));
                                        } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                                return;
                                        }

                                        InputStream inputStream = new FileInputStream(f);
                                        bitmap = BitmapFactory.decodeStream(inputStream);
                                        inputStream.close();
                                        if (bitmap != null) {
                                                decodedCount++;
                                        }
                                } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        checkdownload++;

                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }

                        if (checkdownload <= app_name.size() && checkdownload > 0) {
                                if (parser != null) {
                                        parser.DownloadImageAgain("popupbanner");
                                }
                                Log.e("AAAAA", "download image again - icon");
                        }

                        if (decodedCount == app_name.size()) {

                                if (isDialogOpened) {
                                        return;
                                }

                                // Only showcnt 0 inserts; it also sets isDialogOpened, and the
                                // check above returns on every later call while that flag stays
                                // true. Otherwise the counter steps 1 to 2 and 2 back to 0.
                                if (showcnt == 0) {

                                        isDialogOpened = true;
                                        showcnt = 1;

                                        r.clear();

                                        // The promo order is reshuffled only at the start of a
                                        // display cycle, marked by s_popupads being false; the
                                        // check that follows also refills r whenever it ends up
                                        // empty.
                                        if (!s_popupads) {
                                                for (int i = 0; i < btn_text.size(); i++) {
                                                        r.add(i);
                                                }
                                                Collections.shuffle(r);
                                                s_popupads = true;
                                        }

                                        if (r.size() == 0 || r == null) {
                                                for (int i = 0; i < btn_text.size(); i++) {
                                                        r.add(i);
                                                }
                                                Collections.shuffle(r);
                                                s_popupads = true;
                                        }

                                        Log.e("AAAAAA ", " App Name Size: " + app_name.size());

                                        Log.e("AAAAAA ", "r size    " + r + "    " + r.size());
                                        // Records which promoted app is at the current rotation
                                        // slot, using the app name with "popup" appended.
                                        MyApplication.eventAnalytics.trackEvent("New_MoreApps", "icon", app_name.get(r.get(cnt)) + "popup", false, false);
                                        Log.e("testttt", app_name.get(r.get(cnt)));

                                        boolean hasHashMap = false;

                                        // A single HashMap anywhere in the cells means the promos
                                        // were inserted already, which stops a second insertion.
                                        for (int k = 0; k < mRecyclerViewItems.size(); k++) {

                                                if (mRecyclerViewItems.get(k) instanceof HashMap)
                                                        hasHashMap = true;
                                        }
                                        // Insert the more-apps entries only once
                                        if (!hasHashMap) {
                                                {
                                                        // The inserts run in order, so each later index
                                                        // counts the entries already shifted by earlier
                                                        // inserts. With MORE_APPS {2, 7}, the second app
                                                        // lands at position 7 of the list that already holds
                                                        // the first app at 2. The list must hold at least
                                                        // six entries before the loop. With fewer apps in r
                                                        // than MORE_APPS entries, only that many are inserted.
                                                        for (int k = 0; k < MORE_APPS.length && k < r.size(); k++) {
                                                                HashMap<String, String> item = new HashMap<String, String>();
                                                                item.put("AppName", app_name.get(r.get(k)));
                                                                item.put("AppIconNames", icon_name.get(r.get(k)));
                                                                item.put("AppBigBanName", bigbanner1_name.get(r.get(k)));
                                                                item.put("AppShortDesc", short_dec.get(r.get(k)));
                                                                item.put("AppBtnColor", install_btncolor.get(r.get(k)));
                                                                item.put("AppBtnTextColor", install_textcolor.get(r.get(k)));
                                                                // The referrer suffix is appended in place to the
                                                                // stored link, so the list keeps the tagged link;
                                                                // for campaign "X", utm_content and utm_campaign
                                                                // both become "X_Icon".
                                                                app_link.set(r.get(k), app_link.get(r.get(k)) + "&referrer=utm_source%3D" + source
                                                                        + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(r.get(k)) + "_Icon"
                                                                        + "%26utm_campaign%3D" + campaign_name.get(r.get(k)) + "_Icon");

                                                                item.put("AppLink", app_link.get(r.get(k)));
                                                                item.put("AppCampName", campaign_name.get(r.get(k)));

                                                                mRecyclerViewItems.add(MORE_APPS[k], item);

                                                                // An empty title and id 0 are inserted at the same
                                                                // index as the promo cell, so pgtitle, pgid and the
                                                                // grid cells stay aligned.
                                                                pgtitle.add(MORE_APPS[k],"");
                                                                pgid.add(MORE_APPS[k],0);
                                                        }
                                                        if (catadapter != null)
                                                                catadapter.notifyDataSetChanged();

                                                }
                                        }

                                        Log.e("More Apps Sequence :", "%%%%%%%%%%% Main ");
                                        Log.e("Display", " *************************More Apps added*************************");
                                        // Advances the rotation; for example, with 3 entries in r,
                                        // cnt 2 wraps to 0 and cnt 1 becomes 2.
                                        ran = r.get(cnt);
                                        if (cnt == r.size() - 1) {
                                                cnt = 0;

                                        } else {
                                                cnt++;
                                        }


                                        Log.e("AAAAAA", "" + ran + "   " + r + "    " + cnt);
                                } else if (showcnt < 2)
                                        showcnt++;
                                else
                                        showcnt = 0;
                        } else {
                                Log.e("AAAAA", "Data incomplete - icon");
                        }

                } else {
                        Log.e("AAAAA", "Data incomplete - popupbanner");
                }
        }

        /**
         * Checks that every promo icon file decodes, asks the parser to download the icons again
         * if any are missing, and shuffles moreapps only when all of them decode. The parameter
         * hides the static context field.
         */
        private static void MoreAppsDisplayMethod(Context context) {
                int decodedCount = 0, checkdownload = 0;

                for (int i = 0; i < app_name.size(); i++) {
                        try {
                                Bitmap bitmap = null;
                                File f;
                                try {

                                        f = new File(context.getFilesDir()
                                                .getAbsolutePath(), icon_name.get(i));
                                } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        return;
                                }


                                InputStream inputStream = new FileInputStream(f);
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                if (bitmap != null) {
                                        decodedCount++;
                                }
                        } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                checkdownload++;
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
                if (checkdownload <= app_name.size() && checkdownload > 0) {
                        parser.DownloadImageAgain("icon");
                        Log.e("AAAAA", "download image again");
                }

                if (decodedCount != app_name.size()) {
                        Log.e("AAAAA", "Data incomplete");
                } else {
                        try {
                                Collections.shuffle(moreapps);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                        Log.e("AAAAAAAA", "moreapps " + moreapps);
                }
        }

        /**
         * Removes the pending poll run and clears the flag, so a later startRunnableMoreapps
         * creates a new parser.
         */
        public static void stopRunnableMoreapps() {
                if (startboolMoreapps) {
                        Log.e("AAAAA", "Moreapps getData  stopRunnableMoreapps   SA");
                        mHandler.removeCallbacks(changeAdBoolMoreapps);
                        startboolMoreapps = false;
                }
        }

        /**
         * Closes the current parser if there is one, then always stops the poll, so a run that is
         * still queued does not query a closed parser.
         */
        public static void closeParser() {
                if (parser != null)
                        parser.CloseParserMA();
                stopRunnableMoreapps();
        }

        // Polls the parser until the more-apps data is ready
        private final static Runnable changeAdBoolMoreapps = new Runnable() {
                public void run() {
                        // While the parser is not ready, the check repeats every 200 ms and
                        // showIconAds stays false. Once it is ready, the poll stops, which also
                        // clears startboolMoreapps, the data is loaded and displayed, and then
                        // showIconAds is set so that the next onResume redisplays from the loaded
                        // data instead of polling again.
                        if (!parser.getVAlBool()) {
                                mHandler.postDelayed(this, 200);
                                Log.e("mHandlerMoreapps",
                                        "200200200200200200200200200");
                                showIconAds = false;
                        } else {
                                Log.e("mHandlerMoreapps",
                                        "400400400400400400400400400");
                                stopRunnableMoreapps();
                                MoreAppsMethod();
                                showIconAds = true;
                        }
                }
        };

        /**
         * Runs at most once per poll cycle: it creates a new parser, starts its feed request, and
         * then calls run directly so that the first readiness check happens at once instead of
         * after a delay.
         */
        private void startRunnableMoreapps() {

                if (startboolMoreapps == false) {

                        // permitAll lifts the StrictMode thread checks again before the parser is
                        // created and its feed request starts on this thread.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                                .permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        startboolMoreapps = true;
                        parser = new MoreappsData(FirstActivity.this);
                        parser.getXMLString(this, URL, "popupbanner", 1, 0, 1,
                                0);
                        changeAdBoolMoreapps.run();
                        Log.e("AAAAA",
                                "Moreapps getData startRunnableMoreapps   SA");
                }
        }

        /**
         * Runs the image URL fetch off the main thread; IsInBackground is raised before the fetch,
         * and each path through ImageUrlString lowers it again.
         */
        private class Async extends AsyncTask<Void, Void, Void> {

                @Override
                protected Void doInBackground(Void... params) {
                        IsInBackground = true;
                        // A default is set before the fetch so image_url holds a usable base while
                        // the request is running.
                        image_url = "http://greetings-site.example/";
                        ImageUrlString();
                        return null;
                }

        }

        /**
         * Sends a GET request and takes the whole response body as the new image base. If the body
         * equals "error", which is also readStream's own failure marker, or if opening or reading
         * the connection throws, the fallback base is used and the busy flag is cleared.
         */
        void ImageUrlString() {
                InputStream inputStream = null;
                boolean status = false;
                try {
                        URL url = new URL(
                                "https://images-config.example/AndroidImageDownload1.php");
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        conn.connect();
                        inputStream = conn.getInputStream();

                        String temp = readStream(inputStream);
                        image_url = temp;
                        status = temp.equals("error");
                        IsInBackground = false;
                        Log.e("ZZZZ", temp + "      " + image_url);

                } catch (MalformedURLException e) {
                        e.printStackTrace();
                        status = true;
                } catch (IOException e) {
                        e.printStackTrace();
                        status = true;
                } finally {
                        // The stream is closed on every path, including after an exception; a
                        // failure to close is only printed.
                        if (inputStream != null) {
                                try {
                                        inputStream.close();
                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }
                }

                if (status) {
                        Log.e("ZZZZZ", "link error");
                        image_url = "http://graphics-store.example/";
                        IsInBackground = false;
                }
        }

        /**
         * Reads one byte at a time until end of stream and decodes the bytes with the platform
         * default charset; any read failure returns the marker "error", which ImageUrlString
         * treats as a failed fetch.
         */
        private String readStream(InputStream is) {
                try {
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        int i = is.read();
                        while (i != -1) {
                                bo.write(i);
                                i = is.read();
                        }
                        return bo.toString();
                } catch (IOException e) {
                        return "error";
                }
        }

        /**
         * Reports true only when there is an active network and it is connected; with no active
         * network, getActiveNetworkInfo returns null and the result is false.
         */
        private boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        /**
         * Every path ends in exactly one Req_Admob call with the given value. A stored consent
         * flag skips the lookup, and so does a location known to be outside the EEA. Otherwise
         * consent is fetched asynchronously: an UNKNOWN status in the EEA stores non-personalized
         * consent before the call, while any other status, or a failed update, calls it directly.
         */
        public static void EUCONSENT_DEMO1(final int val, final Context context) {

                consentInformation = ConsentInformation.getInstance(context);
                String[] publisherIds = {"pub-0000000000000000"};

                // If the user has already provided consent, use the same state.
                if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
                        Req_Admob(val);

                } else {
                        // Check the consent status for the user to see if the EU consent dialog should be shown.
                        // Check whether consent is required and then present a consent dialog if needed.
                        // In this case the user location is not available so we simply check to see if the user
                        // is in the European Economic Area (EEA).
                        if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                                Req_Admob(val);
                        } else consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                                @Override
                                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                                        // User's consent status successfully updated.
                                        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                                                if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                                                        // This flag is committed before Req_Admob runs,
                                                        // because Req_Admob reads it to decide whether to
                                                        // add the npa extra.
                                                        editor.putBoolean("googleads_consent_np", true);
                                                        editor.commit();
                                                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                                        Req_Admob(val);
                                                } else {
                                                        Req_Admob(val);
                                                }

                                        } else {
                                                Req_Admob(val);
                                        }
                                }

                                @Override
                                public void onFailedToUpdateConsentInfo(String errorDescription) {
                                        // User's consent status failed to update.
                                        Req_Admob(val);
                                }
                        });
                }

        }

        /**
         * Needs sharedPreferences to be set, which onCreate does. A value of 1 also calls
         * Req_AdmobNative, 5 also loads the exit interstitial, and any other value only rebuilds
         * the shared request.
         */
        static void Req_Admob(int val) {
                // If the user has non-personalized consent, attach the `npa` flag to the ad request.
                if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
                        Log.e("AAAAAAAA", "ADS********************_P");
                        adRequest = new AdRequest.Builder().build();
                } else {
                        Bundle extras = new Bundle();
                        // The npa value "1" goes into the AdMob adapter extras, so every later
                        // load that uses this request asks for non-personalized ads.
                        extras.putString("npa", "1");
                        Log.e("AAAAAAAA", "ADS********************NON_P");
                        adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                }

                if (val == 1) {
                        Req_AdmobNative();
                }
                if (val == 5) {
                        loadAdMob2();
                }

        }


}
