/*
 * Shows one list of messages in a RecyclerView, either the top-50 list or a single category page
 * read through DataBaseHelper, and mixes native ads, more-apps banners, a bottom banner ad and
 * rewarded unlocking into that list. onCreate fills the static row-parallel lists (text, message
 * id, favourite flag, page url, page id) and gives each row a shuffled background. It then calls
 * insertAdsInMenuItems, which plans the ad positions, and loadMessages, which hands everything to
 * MessagesAdapter. Later native-ad and more-apps insertions put an entry at the same index into
 * mRecyclerViewItems and into each parallel list long enough to take it, so rows stay aligned.
 * Lock flags, the consent choice and the rating counters live in the "MYPREFERENCE"
 * SharedPreferences that the static helpers share.
 */
package com.evmerio.flirtymessages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state is static so that static helpers such as EUCONSENT_DEMO1, Req_Admob, AddRateClicks
 * and showRewardedAd can reach it without an instance. Each onCreate reassigns these fields, so
 * the helpers act on the data and preferences of the most recently created screen.
 */
public class DisplayActivity extends AppCompatActivity {
    RelativeLayout rel1, exitads, adsrelative;
    Dialog dialogR, dialogD;
    public static TextView title;
    public static RecyclerView r;
    public static String category = "", pagetitle;
    /**
     * Row-parallel lists used in both modes: index i of top50_msgs, top50_msg_id, top50favourite,
     * pgurl and top50_pgid describes the same row. Every ad or banner insertion adds a placeholder
     * at that index to keep them aligned.
     */
    public static ArrayList<Integer> top50favourite;
    static String pgtitle;
    public static ArrayList<String> top50_msgs;
    public static ArrayList<String> top50_pgurl;
    public static ArrayList<Integer> top50_pgid;
    public static ArrayList<String> top50_msg_id;
    public static ArrayList<String> pgurl;
    public static Typeface face1, face2;
    public static ArrayList<String> msgs;
    public static RewardLockAds mAd;
    static DataBaseHelper db;
    public static int pos, ids;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static AdView adView;
    DisplayMetrics displayMetrics;
    public static int width, height;
    public static boolean viewdTop50, top50, rateusval, apprated;
    public static boolean check_paused, isPremium;
    static ConsentInformation consentInformation;
    static Context context;
    static Activity activity;
    int pgid;
    public static boolean showbool = false, stopbool = false, startbool = false, exitbool = false, show_msg = false, rewardads_msg = false;
    private List<Msg_Item> msg_items;
    /**
     * Batch size asked of the native AdLoader in Req_NativeAd; insertAdsInMenu cycles through
     * however many of these ads actually arrive.
     */
    public static final int NUMBER_OF_ADS = 5;
    ReviewManager manager;
    ReviewInfo reviewInfo;

    ///////////////////native ads////////////////////

    private int[] MORE_APPS;
    /**
     * Row indexes for native ads (AD_NATIVE) and more-apps banners (MORE_APPS).
     * insertAdsInMenuItems plans them before any ad has loaded.
     */
    private int[] AD_NATIVE;
    static AdLoader adLoader;
    static AdLoader nativeLoader;
    /**
     * Adapter rows: a String placeholder per message, a NativeAd at each native slot and a HashMap
     * of banner fields at each more-apps slot. DisplayPopupAds checks for the HashMap type to tell
     * whether banners are already in.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<Object>();
    private final List<NativeAd> mNativeAds = new ArrayList<NativeAd>();
    private boolean nativeAdsDisplaying = false;
    /**
     * Stays 0 until the first native batch has been inserted; from then on insertAdsInMenu
     * replaces the ads in their rows instead of inserting new rows.
     */
    private int cntNativeAds = 0;
    /////////////////////end/////////////////////////
    FirebaseAnalytics mFirebaseAnalytics;

    public static Handler handler = new Handler();
    public static boolean rewardad_msg = false;
    private static final String native_Ad_Id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    MessagesAdapter radapter;
    static int rewarded_position;
    static SharedPreferences.Editor editor1;
    static AdRequest adRequest;
    private NativeAd nativeAd;
    static ArrayList<Integer> moreapps;


    public DisplayActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        Log.i("MyTag", "Activity Called");
        activity = this;
        // Static, so it is reset for each new screen; it turns true again only when this screen's
        // more-apps poll finds data.
        showPopupAds = false;
        Bundle b = getIntent().getExtras();
        // getExtras() must not be null, and the caller supplies position, title, pgid and istop50.
        // In top-50 mode categoryPosition indexes the top-50 arrays; in both modes it is passed on
        // to MessagesAdapter.
        categoryPosition = b.getInt("position", 0);
        pgtitle = b.getString("title");
        pgid = b.getInt("pgid", 0);
        top50 = b.getBoolean("istop50");// whether the top 50 list was opened
        Log.e("category position is : ", "" + String.valueOf(categoryPosition));


        /////////// Firebase //////////////////////////
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Fonts are static and shared with the rating dialog and the title views.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Two preference files are used. "flirty" goes through prefs/editor1; "MYPREFERENCE" goes
        // through sharedPreferences/editor and holds lock flags, the consent choice and the rating
        // counters. The static helpers read them, so they must be assigned before EUCONSENT_DEMO1
        // runs below.
        prefs = getApplicationContext().getSharedPreferences("flirty", Context.MODE_PRIVATE);
        editor1 = prefs.edit();
        sharedPreferences = DisplayActivity.this.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // inappreview counts openings of this screen. On the first opening, and from the seventh
        // on, review info is fetched ahead of time so that RateAndReview can launch the review on
        // back press. For example, counts 1 and 7 fetch it; counts 2 to 6 do not.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview1(getApplicationContext());
        }
        //// start admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The rewarded ad is loaded right away. When the previous list had more than five locked
        // messages, EUCONSENT_DEMO1(1, ...) below triggers a second load through Req_Admob.
        mAd = new RewardLockAds();
        mAd.loadRewardedAd(DisplayActivity.this, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        // lockedcount is static and is recomputed further down in onCreate. Here it still holds
        // the count from the previously opened list, which is 0 on the first open. The rewarded
        // load reads the static context, so it is this screen from here on.
        context = this;
        if (lockedcount > 5) {
            EUCONSENT_DEMO1(1, this);
        }

        // Allows disk and network work on the main thread without StrictMode penalties. SDK_INT >
        // GINGERBREAD holds on any device AppCompat runs on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyApplication application = (MyApplication) getApplication();
        // The lists are static, so they are rebuilt on each opening; otherwise they would still
        // hold the rows of the previously opened list.
        top50_msgs = new ArrayList<String>();
        top50_pgurl = new ArrayList<String>();
        top50_pgid = new ArrayList<Integer>();
        top50_msg_id = new ArrayList<String>();
        top50favourite = new ArrayList<>();
        top50_pgurl = new ArrayList<>();
        r = (RecyclerView) findViewById(R.id.recycleview);
        recycler = (RelativeLayout) findViewById(R.id.recyclerlayout);
        title = (TextView) findViewById(R.id.msgtitle);
        title.setTypeface(face2);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_layout, null);
        // Keeps the screen on while this custom action bar view is attached.
        v.setKeepScreenOn(true);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        TextView txt = (TextView) v.findViewById(R.id.action_bar_title);
        txt.setText(getResources().getString(R.string.app_name));
        txt.setTypeface(face2);

        // Starts empty. For 4 to 12 messages insertAdsInMenuItems leaves it with no entries, so no
        // banners get inserted.
        MORE_APPS = new int[]{};

        mRecyclerViewItems.clear();

        // Text sizes step down by screen bucket: 30/32 on xlarge, 27/27 on large and 20/23
        // otherwise, for action bar title and list title, in sp.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txt.setTextSize(30);
            title.setTextSize(32);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txt.setTextSize(27);
            title.setTextSize(27);
        } else {
            txt.setTextSize(20);
            title.setTextSize(23);
        }
        // When construction throws, db keeps its previous static value, which is null before any
        // screen has set it, and the queries below use that value.
        try {
            db = new DataBaseHelper(getApplicationContext());
        } catch (Exception e) {

        }
        msgs = new ArrayList<String>();
        pgurl = new ArrayList<String>();

        Log.e("AAAAAA", "" + pgid);
        Log.e("AAAAAA", "" + pgtitle);
        Log.e("DisplayActivity", "categoryPosition" + categoryPosition);

        Log.e("recycle", String.valueOf(mRecyclerViewItems));
        // Top-50 mode. All lists come from the top-50 queries, and pgid and pgurl1 are taken from
        // the row at categoryPosition, so categoryPosition must be a valid index into them. v1 is
        // 50 here and 0 in category mode; both values go to MessagesAdapter.
        if (top50) {
            category = getResources().getString(R.string.top50msg);
            viewdTop50 = true;
            pgurl = db.gettop50_Pageurl();
            // This local shadows the static pagetitle, which keeps its earlier value in this mode.
            String pagetitle = getResources().getString(R.string.top50msg);
            top50_msgs = db.top50_msgs();
            top50_msg_id = db.top50_msg_id();
            top50_pgid = db.top50_pg_id();
            top50favourite = db.top50_fav();
            pgid = top50_pgid.get(categoryPosition);
            Log.e("PG ID  is:", "" + String.valueOf(pgid));
            ids = categoryPosition;
            Log.e("Arrays", top50_msgs + " " + top50_pgid + " " + top50favourite);
            title.setText(pagetitle);
            Log.e("pgurlllllll", "   " + pgurl);
            pgurl1 = pgurl.get(categoryPosition);
            v1 = 50;
            isPremium = false;
        } else if (!top50) {

            // Category mode. Texts, ids, favourites and the page url come from queries by pgid.
            // pgurl starts empty and top50_pgid starts as every page id from pg_id(); the loop
            // below then adds one "" and one 0 per message.
            viewdTop50 = false;
            pagetitle = pgtitle.toString();
            category = pagetitle;
            top50_msgs = db.msg(pgid);
            top50_msg_id = db.getMessageId(pgid);
            pgurl1 = db.getPageUrl(pgid);
            top50_pgid = db.pg_id();
            Log.e("pgid", String.valueOf(top50_pgid.size()));
            top50favourite = db.getFavourite(pgid);
            v1 = 0;

            // For 3 messages, pgurl becomes ["", "", ""] and three 0 values are appended after the
            // page ids in top50_pgid.
            for (int k = 0; k < top50_msg_id.size(); k++) {
                pgurl.add(k, "");
                top50_pgid.add(0);

            }

            Log.e("pgids", String.valueOf(top50_pgid));
            Log.e("PG ID  is:", "" + String.valueOf(pgid));
            pos = pgid;
            title.setText(pagetitle);
            Log.e("AAAAAA", "" + db.msg(pgid));
            msgs = new ArrayList<String>();
            int pg_id = 0;
            ArrayList<String> messId;
            messId = db.getMessageId(pgid);
            // A value of 1 from pg_premium marks the page premium; any other value clears
            // isPremium.
            int id = db.pg_premium(pgid);
            if (id == 1) {
                isPremium = true;
            } else {
                isPremium = false;
            }
        }
        //////////////////////////////////Rewarded AdS////////////////////

        // every fourth message stays locked until unlocked through a rewarded ad
        lockedcount = 0;
        // The rows at indexes 3, 7, 11 and so on are the lockable ones, and every other row has
        // its flag forced to true. lockedcount counts lockable rows whose flag was never set. For
        // example, 10 messages with none unlocked give indexes 3 and 7, so lockedcount is 2.
        for (int i = 0; i < top50_msg_id.size(); i++) {
            if ((i + 1) % 4 != 0) {
                // The key is "premium" plus the message id, the same key onResume writes when a
                // message is unlocked after a rewarded ad.
                editor.putBoolean("premium" + top50_msg_id.get(i), true);
                editor.commit();
            } else if (!sharedPreferences.getBoolean("premium" + top50_msg_id.get(i), false)) {
                lockedcount++;
            }
        }
        msg_items = new ArrayList<Msg_Item>();

        // numbers is emptied and then refilled with the 18 background drawables and shuffled.
        // Exactly 18 entries are added, so the do-while body runs once.
        numbers.removeAll(numbers);
        ran_img.removeAll(numbers);

        do {
            for (int a = 0; a < 18; a++) {
                numbers.add(a, imgname[a]);
            }
            Collections.shuffle(numbers);
        }
        while (numbers.size() < 18);

        int c = 0;
        // Gives ran_img one background per message id. The first 18 are appended in shuffled
        // order; after that c restarts at 1 and each further image is inserted at index c. For
        // example, the 19th entry puts numbers.get(1) at index 1 and the 20th puts numbers.get(2)
        // at index 2.
        while (ran_img.size() < top50_msg_id.size()) {
            if (c >= 18) {
                c = 1;
            }
            ran_img.add(c, numbers.get(c));
            c++;
        }
        // One Msg_Item per message text; top50favourite must be at least as long as top50_msgs.
        for (int i = 0; i < top50_msgs.size(); i++) {

            Msg_Item item = new Msg_Item(top50_msgs.get(i), top50favourite.get(i));
            Log.e("Fav_List", "" + String.valueOf(top50favourite.get(i)));
            msg_items.add(item);
        }
        Log.e("num", numbers.toString());
        Log.e("ran", String.valueOf(ran_img));
        Log.e("msgitems", String.valueOf(msg_items));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        r.setLayoutManager(layoutManager);
        // Must run after msg_items and ran_img are filled, because loadMessages at its end passes
        // both to MessagesAdapter.
        insertAdsInMenuItems();

        adView = new AdView(this);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        // The banner view is attached only when a network is present at creation time, but loadAd
        // below runs either way.
        if (isNetworkAvailable()) {
            adsLayout.addView(adView);
        }

        adsLayout.setVisibility(View.VISIBLE);
        adsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        Req_Admob(0); // builds the static adRequest from the stored consent choice
        // adRequest was just built by Req_Admob(0), so it reflects the stored non-personalized
        // flag when the banner loads.
        adView.loadAd(adRequest);
        // Check if ads is loaded or failed to load
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE rather than GONE, so the ad area keeps its place in the layout.
                adsLayout.setVisibility(View.INVISIBLE);
                Log.e(".........ads..........", "failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(".........ads..........", "adds loaded");
            }
        });
        // Flow 2 rebuilds adRequest after the consent check and then only logs. The banner has
        // already loaded with the request built above.
        EUCONSENT_DEMO1(2, this);
    }

    protected static int lockedcount;
    /**
     * lockedcount stays static across screens, which is why onCreate can read the previous list's
     * count before recomputing it.
     */
    protected static int premiumlockedcount;

    /**
     * Rebuilds one placeholder row per message and plans the native and banner slots. It then
     * starts the native ad request and sets the adapter through loadMessages. Lists of 3 or fewer
     * messages get no slots at all.
     */
    private void insertAdsInMenuItems() {

        // activity is the static instance set in onCreate; nothing is built once it is finishing.
        if (activity.isFinishing()) {
            return;
        }

        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }
        if (top50_msgs.size() <= 3) {

            AD_NATIVE = new int[]{};
            MORE_APPS = new int[]{};
            for (int i = 0; i < top50_msgs.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        } else {
            // numFlurryAdds counts the multiples of 12 from 12 up to size-1, which are the native
            // slots after the first. For example, 30 messages give 12 and 24, so 2.
            int numFlurryAdds = 0;
            for (int i = 0; i < top50_msgs.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
                if (i != 0 && i % 12 == 0) {
                    numFlurryAdds++;
                }
            }
            Log.e("JJJjjjJJJ", "*****VALUE--->" + numFlurryAdds);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + top50_msgs.size());
            // The number of banner slots grows with list length. For 30 messages, numFlurryAdds is
            // 2 and the size is at least 14, so there are two banner slots. Three slots need more
            // than two multiples, which means at least 37 messages.
            if (top50_msgs.size() >= 10) {
                if (numFlurryAdds > 2 && top50_msgs.size() >= 24) {
                    MORE_APPS = new int[3];
                } else if (numFlurryAdds > 1 && top50_msgs.size() >= 14) {
                    MORE_APPS = new int[2];
                } else if (numFlurryAdds == 1) {
                    MORE_APPS = new int[numFlurryAdds];
                }
            } else {
                MORE_APPS = new int[]{};
            }
            // One more native slot than numFlurryAdds, for the fixed slot at index 2.
            AD_NATIVE = new int[numFlurryAdds + 1];

            // The first pass puts a native ad at 2 and a banner at 5. Each later multiple of 12
            // gets a native ad at i, and for the second and third slots also a banner at i + 5
            // when MORE_APPS has room. For 30 messages this gives AD_NATIVE = [2, 12, 24] and
            // MORE_APPS = [5, 17].
            int count = 0;
            for (int i = 0; i < top50_msgs.size(); i++) {
                if (count == 0) {
                    AD_NATIVE[count] = 2;
                    if (count < MORE_APPS.length) {
                        MORE_APPS[count] = 5;
                    }
                    Log.e("if  ad index", "**** value   " + i + "    " + AD_NATIVE[count] + "    " + count);
                    count += 1;
                } else if (i % 12 == 0) {
                    if (count == 1 || count == 2) {
                        if (count < MORE_APPS.length) {
                            MORE_APPS[count] = i + 5;
                        }
                    }
                    AD_NATIVE[count] = i;
                    Log.e("else ad index", "**** value   " + i + "    " + AD_NATIVE[count] + "    " + count);
                    count += 1;
                }
            }
        }
        // Native ads arrive asynchronously; when they land, insertAdsInMenu refreshes whatever
        // adapter loadMessages set by then.
        loadNativeAds();

        Log.e("AAAAAAA", "recycler size " + String.valueOf(mRecyclerViewItems.size()));
        Log.e("MORE_APPS length", "" + String.valueOf(MORE_APPS.length));
        for (int j = 0; j < MORE_APPS.length; j++) {
            Log.e("MORE_APPS Position", "" + String.valueOf(MORE_APPS[j]));
        }
        Log.e("? length", "" + String.valueOf(AD_NATIVE.length));
        for (int j = 0; j < AD_NATIVE.length; j++) {
            Log.e("AD_NATIVE Position", "" + String.valueOf(AD_NATIVE[j]));
        }
        Log.e("Display", " *************************No Native No More Apps*************************");

        // Logs every row by reading index i of each parallel list, so those lists must be at least
        // as long as mRecyclerViewItems at this point.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("Message text", "" + top50_msgs.get(i));
            Log.e("Message id", "" + top50_msg_id.get(i));
            Log.e("favorite Name", "" + String.valueOf(top50favourite.get(i)));
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }
        loadMessages();

    }

    /**
     * Creates MessagesAdapter over the shared lists and sets it on the RecyclerView. Placeholder
     * rows are rebuilt only if the list is empty. If constructing the adapter throws, the
     * exception is logged and the list keeps its previous adapter.
     */
    public void loadMessages() {

        if (activity.isFinishing()) {
            return;
        }
        if (mRecyclerViewItems.size() == 0) {
            for (int i = 0; i < top50_msgs.size(); i++) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }
        Log.e("Display", " *************************only load Messages*************************");
        try {
            radapter = new MessagesAdapter(this, v1, ran_img, msg_items, top50_msgs, pgid, top50_msg_id, pgurl1, top50favourite, pgurl, categoryPosition, mRecyclerViewItems, activity);
            Log.e("****count", "loadMessages: " + top50_msgs.size() + "--" + mRecyclerViewItems.size());
            r.setAdapter(radapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds nativeLoader. Each loaded ad joins mNativeAds, and insertAdsInMenu runs only once
     * isLoading() reports the batch finished, so rows change once per batch rather than once per
     * ad. A failure also triggers insertion when the batch is over; if no ad arrived, that call
     * returns at once.
     */
    public void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Native_ad_id);
        nativeLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        if (!nativeLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();

                        }

                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                if (!nativeLoader.isLoading()) {
                    insertAdsInMenu();

                }
            }
        }).build();
        // Req_NativeAd uses the static nativeLoader, so it must come after the assignment above.
        Req_NativeAd();
    }

    /**
     * Places the loaded native ads at the AD_NATIVE rows. With no ads loaded it returns without
     * touching any list.
     */
    private void insertAdsInMenu() {

        if (mNativeAds.size() <= 0) {
            return;
        }
        int offset = 0;
        // offset cycles through the loaded ads. With 2 ads and AD_NATIVE = [2, 12, 24], the slots
        // receive ads 0, 1 and 0.
        for (int i = 0; i < AD_NATIVE.length; i++) {
            NativeAd ad = mNativeAds.get(offset);
            // First batch: each slot inserts a new row, which shifts the rows after it. Each
            // parallel list gets a blank placeholder ("", "0", 0, an empty Msg_Item, image 0) at
            // the same index, and any list shorter than that index is skipped.
            if (cntNativeAds == 0) {
                if (mRecyclerViewItems.size() >= AD_NATIVE[i]) {
                    mRecyclerViewItems.add(AD_NATIVE[i], ad);
                }
                Log.e("top50msg", String.valueOf(top50_msgs.size()));
                if (top50_msgs.size() >= AD_NATIVE[i]) {
                    top50_msgs.add(AD_NATIVE[i], "");
                }
                Log.e("AD_NATIVE", "insertAdsInMenu: " + AD_NATIVE[i]);
                if (top50_msg_id.size() >= AD_NATIVE[i]) {
                    top50_msg_id.add(AD_NATIVE[i], "0");
                }
                if (top50favourite.size() >= AD_NATIVE[i]) {
                    top50favourite.add(AD_NATIVE[i], 0);
                }
                if (pgurl.size() >= AD_NATIVE[i]) {
                    pgurl.add(AD_NATIVE[i], "0");
                }
                if (top50_pgid.size() >= AD_NATIVE[i]) {
                    top50_pgid.add(AD_NATIVE[i], 0);
                }
                Msg_Item item = new Msg_Item("", "0");
                if (msg_items.size() >= AD_NATIVE[i]) {
                    msg_items.add(AD_NATIVE[i], item);
                }
                if (ran_img.size() >= AD_NATIVE[i]) {
                    ran_img.add(AD_NATIVE[i], 0);
                }
            } else {
                // Later batches only swap the NativeAd in rows already placed, so row counts stay
                // unchanged.
                mRecyclerViewItems.set(AD_NATIVE[i], ad);
            }
            offset++;
            if (offset >= mNativeAds.size()) {
                offset = 0;
            }
        }
        // cntNativeAds goes from 0 to 1 at most once, because nativeAdsDisplaying is set right
        // after; every later call takes the replacing path.
        if (!nativeAdsDisplaying) {
            cntNativeAds++;
        }

        nativeAdsDisplaying = true;
        if (radapter != null) {
            radapter.notifyDataSetChanged();
        }
    }

    static void Req_NativeAd() {
        nativeLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;

    MoreappsData parser1;

    /**
     * Set true once this screen's more-apps data has been read; onResume then calls
     * DisplayPopupAds again.
     */
    public static boolean showPopupAds = false;


    /**
     * Marks that r1 has been filled and shuffled. The stop and exit paths clear it, so the next
     * DisplayPopupAds adds and shuffles the campaign indexes again.
     */
    public static Boolean s_popupads = false;

    /////// More apps data ////////////////////
    private final String URL2 = "https://apps-catalog.example/android/popupbanner_xml/flirtymessages.xml";
    private final Handler mHandlerMoreapps = new Handler();
    private boolean startboolMoreapps = false;

    /**
     * Per-campaign lists copied from the parser; index k in each list describes campaign k.
     */
    private ArrayList<String> sdesc = new ArrayList<String>();
    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> btn_text = new ArrayList<String>();
    private ArrayList<String> bigbanner1_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    public ArrayList<String> campaign_name = new ArrayList<String>();
    private ArrayList<String> install_btncolor = new ArrayList<String>();
    private ArrayList<String> install_textcolor = new ArrayList<String>();

    /**
     * Used as utm_source in the referrer appended to each banner's app link.
     */
    private final String b_unitsource = "Flirty_Messages";

    /**
     * Polls the parser every 200 ms until getVAlBool() reports data. It then stops polling, copies
     * the data and builds the banners.
     */
    private final Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            if (parser1.getVAlBool()) {
                stopRunnableMoreapps();       // **Call for stopping the handler
                MoreAppsMethod();
                showPopupAds = true;

            } else {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);     // ** Call for delayed handler
                showPopupAds = false;
            }
        }
    };

    /**
     * Replaces each per-campaign list with the parser's lists, then tries to insert and pick
     * banners.
     */
    private void MoreAppsMethod() {
        sdesc = parser1.getShortDescription();
        app_name = parser1.getAppName();
        icon_name = parser1.getIcon();
        btn_text = parser1.getButtonText();
        bigbanner1_name = parser1.getBigBanner1();
        app_link = parser1.getAppLink();
        campaign_name = parser1.getCampaignName();
        install_btncolor = parser1.getInstallButtonColor();
        install_textcolor = parser1.getInstallTextColor();

        Log.e("MoreApp", "getShortDescription " + sdesc);
        Log.e("MoreApp", "getAppName " + app_name);
        Log.e("MoreApp", "getIcon " + icon_name);
        Log.e("MoreApp", "getButtonText " + btn_text);
        Log.e("MoreApp", "getBigBanner1 " + bigbanner1_name);
        Log.e("MoreApp", "getAppLink " + app_link);
        Log.e("MoreApp", "getCampaignName " + campaign_name);
        Log.e("MoreApp", "getInstallButtonColor " + install_btncolor);
        Log.e("MoreApp", "getInstallTextColor " + install_textcolor + "\n\n\n\n\n\n");
        Log.e("MoreAppsMethod", "app_name" + app_name.size());
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name + "\n" + campaign_name);
        DisplayPopupAds();

    }

    /**
     * Does nothing unless a poll was started, so it can be called from every exit path.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps == true) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * The startboolMoreapps guard allows only one running poll.
     */
    private void startRunnableMoreapps() {
        if (startboolMoreapps == false) {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            startboolMoreapps = true;

            // A new parser is created on each start. getXMLString requests the feed, and the
            // runnable's first check runs at once on this thread.
            parser1 = new MoreappsData(this);
            parser1.getXMLString(this, URL2, "popupbanner", 1, 0, 1, 0);      // Call to get Data

            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }


    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> ran_img = new ArrayList<Integer>();
    /**
     * The 18 background drawables; numbers holds a shuffled copy, and ran_img assigns one per row,
     * with 0 at ad rows.
     */
    int[] imgname = new int[]{R.drawable.newbg1, R.drawable.newbg2, R.drawable.newbg3, R.drawable.newbg4,
            R.drawable.newbg6, R.drawable.newbg7, R.drawable.newbg8, R.drawable.newbg9, R.drawable.newbg11,
            R.drawable.newbg12, R.drawable.newbg13, R.drawable.newbg14, R.drawable.newbg15, R.drawable.newbg16,
            R.drawable.newbg17, R.drawable.newbg18, R.drawable.newbg20, R.drawable.newbg21};

    /**
     * Round-robin cursor into r1, advanced by DisplayPopupAds.
     */
    public int cnt = 0;
    String pgurl1;
    /**
     * Message id passed to the last showRewardedAd; onResume writes it as unlocked when show_msg
     * is set.
     */
    private static int ID_toshow;
    protected static boolean showImage;


    int categoryPosition;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        // Every item from the favorite menu is forced into the action bar.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    /**
     * Reads the stream one byte at a time until it ends and decodes the bytes with the platform
     * default charset. Any IOException returns the literal "error".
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
     * r1 holds the shuffled campaign indexes, and ran holds the campaign picked by the latest
     * DisplayPopupAds.
     */
    public ArrayList<Integer> r1 = new ArrayList<>();
    int ran = 0;
    boolean isDialogOpened = false;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, and otherwise whether the active network
        // reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("MyTag", "Activity Called");
        IronSource.onResume(this);

        if (adView != null)
            adView.resume();

        // When show_msg is set, ID_toshow is marked unlocked under the same "premium" key the lock
        // loop reads, the list is redrawn, and the flag is cleared.
        if (show_msg) {
            editor.putBoolean("premium" + ID_toshow, true);
            editor.commit();
            radapter.notifyDataSetChanged();
            show_msg = false;
        } else {
            radapter.notifyDataSetChanged();
        }

        if (radapter != null) {
            radapter.notifyDataSetChanged();
        }

        // Banners are rebuilt only after this screen's poll has found data.
        if (mAd != null) {
            if (showPopupAds)
                DisplayPopupAds();
        }

        if (app_link.size() <= 0) { // more apps data not loaded yet
            startRunnableMoreapps();
        }
    }

    /**
     * Counts "rateagain" up only while it is below 8; an unset key reads as 8 and is left alone.
     * For example, after a rating dialog sets it to 1, later calls take it to 2, 3 and so on,
     * stopping at 8.
     */
    public static void AddRateClicks() {
        if (sharedPreferences.getInt("rateagain", 8) < 8) {
            int click = sharedPreferences.getInt("rateagain", 8) + 1;
            editor.putInt("rateagain", click);
            editor.commit();
            Log.e("clicks ", "" + click);
        }
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner and stops the parser and the 200 ms poll before the screen goes
        // away.
        if (adView != null) {
            adView.destroy();
        }
        if (parser1 != null)
            parser1.CloseParserMA();
        stopRunnableMoreapps(); //xxxxx set handler to false
        showPopupAds = false;
        Log.e("popup", "Destroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String apiKey = MyApplication.Flurry_APIKEY;

        // The analytics session is built and opened on each start and closed in onStop.
        new FlurryAgent.Builder().build(this, apiKey);
        FlurryAgent.onStartSession(this);

    }


    @Override
    protected void onStop() {
        // Leaving the foreground stops the poll and clears both popup flags, so onResume starts a
        // new fetch when app_link is still empty.
        s_popupads = false;
        if (parser1 != null)
            parser1.CloseParserMA();
        stopRunnableMoreapps(); //xxxxx set handler to false
        showPopupAds = false;
        FlurryAgent.onEndSession(this);
        super.onStop();

    }

    /**
     * On Android 10 and later it returns true without checking. Below that, while write access is
     * missing, it shows a dialog whose OK button requests it with code 111, and the method returns
     * the grant state at once without waiting for the dialog. ctx must be an Activity for that
     * request.
     */
    public static boolean CheckPermisson(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
            alertBuilder.setTitle(ctx.getString(R.string.permissionrequest));
            alertBuilder.setMessage(ctx.getString(R.string.permissiondialogtext));
            alertBuilder.setCancelable(false)
                    .setPositiveButton(ctx.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        }
                    })
                    .setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else
            return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Stops the more-apps poll before opening favourites, so it does not keep running in
            // the background.
            case R.id.favmenu:

                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps(); //xxxxx set handler to false
                showPopupAds = false;
                startActivity(new Intent(this, FavouriteActivity.class));

                break;

            // Both the app's home id and the platform's home id lead to onBackPressed and the
            // rating logic there.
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
     * Asks for review info asynchronously. reviewInfo stays null until the request succeeds, and
     * RateAndReview falls back to RATE_DIALOG while it is null.
     */
    void RateAndReview1(Context c) {
        manager = ReviewManagerFactory.create(c);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });

    }


    /**
     * Resets inappreview to 1 once it has passed 6, so onCreate's next increment makes it 2 and
     * restarts the count. When the review flow completes, the screen stops the poll and finishes.
     */
    public void RateAndReview() {
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }
        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        s_popupads = false;
                        if (parser1 != null)
                            parser1.CloseParserMA();
                        stopRunnableMoreapps(); //xxxxx set handler to false
                        showPopupAds = false;
                        finish();
                    }
                });

            } else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }


    }

    /**
     * adLoader is static and must be assigned before this is called.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    /**
     * Order of checks: an in-app review at counts 1 or above 6; otherwise the rating dialog when
     * "rateagain" is above 12 or no dialog has been shown yet. Only when neither applies does it
     * show an interstitial, stop the poll and go back. For example, inappreview 3, rateagain 5 and
     * applaunched 1 take the last path.
     */
    @Override
    public void onBackPressed() {

        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else {
            if (sharedPreferences.getInt("rateagain", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
                editor.putInt("rateagain", 0);
                editor.commit();
                RATE_DIALOG();
            } else {
                FirstActivity.check_paused = true;
                if (activity != null)
                    IntestitialAds.displayInterstitial(activity);
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps(); //xxxxx set handler to false
                showPopupAds = false;
                super.onBackPressed();
            }
        }
    }

    /**
     * Decides whether to ask for consent and ends every branch in Req_Admob(flow). A stored
     * personalized or non-personalized choice, or a location outside the EEA, skips the network
     * request. sharedPreferences must already be assigned.
     */
    public static void EUCONSENT_DEMO1(int flow, Context context) {
        consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"}; //TODO: Put Your AdMob publisher id here
        if (sharedPreferences.getBoolean("googleads_consent_np", false)) {
            Req_Admob(flow);
        } else if (sharedPreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(flow);
        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            Req_Admob(flow);
        } else {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                    // An unknown status inside the EEA is stored as non-personalized in both the
                    // preferences and the consent SDK, so later calls take the first shortcut
                    // above.
                    if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            editor.putBoolean("googleads_consent_np", true);
                            editor.commit();
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            Req_Admob(flow);
                        } else {
                            Req_Admob(flow);
                        }
                    } else {
                        Req_Admob(flow);
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Req_Admob(flow);
                }
            });
        }
    }

    /**
     * Rebuilds the static adRequest: personalized unless "googleads_consent_np" is set. Flow 1
     * then loads a rewarded ad through the static context, flow 2 only logs, and 0 does nothing
     * more.
     */
    static void Req_Admob(int flow) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            // npa set to "1" requests non-personalized ads from AdMob.
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (flow == 1) {
            loadRewardedVideoAd(context);
        } else if (flow == 2) {
            System.out.println("loadingnative");
        }

    }

    /**
     * context must be an Activity because of the cast.
     */
    protected static void loadRewardedVideoAd(Context context) {
        mAd.loadRewardedAd((Activity) context, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
    }

    /**
     * Records the message id so that onResume can unlock it, and then shows the rewarded ad for
     * that message.
     */
    static void showRewardedAd(Activity activity, int msgId) {             // show ad with activity and message id
        ID_toshow = msgId;
        mAd.showRewardedAd(activity, "message", String.valueOf(msgId), "MYPREFERENCE", MyApplication.AD_UNIT_ID_REWARDS);
        rewardads_msg = true;
    }


    /**
     * Binds the asset views in the inflated layout by id, fills them from the ad and hands the ad
     * to the view. Missing optional assets are hidden: the icon with GONE, the others with
     * INVISIBLE so they keep their space.
     */
    static void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);

            }
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

////////////////native adapter////////////////////////////////////////////////////////

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Measures the default display to size the adaptive banner to the full screen width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates: 1080 px at density 2.75 is 392.7, so the banner is 392 dp wide.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

/////////////Rate Dialog/////////////////////

    private void RATE_DIALOG() {
        // applaunched goes from 0 to 1 on the first dialog, so the applaunched == 0 test in
        // onBackPressed forces the dialog only once.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("applaunched", 1 + sharedPreferences.getInt("applaunched", 0));
            editor.commit();
        }
        final View v = View.inflate(DisplayActivity.this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(this);
        Window window = dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);
        // Not cancelable, so the only ways out are the two buttons, and both finish the screen.
        dialogR.setCancelable(false);
        TextView rated = (TextView) dialogR.findViewById(R.id.ratedailog_text);
        rated.setTextColor(Color.BLACK);
        rated.setText(getResources().getString(R.string.ratemsg));
        rated.setTypeface(face1);
        final Button yes_btn = (Button) dialogR.findViewById(R.id.btn_yes);
        final Button later_btn = (Button) dialogR.findViewById(R.id.btn_later);
        // Logs the choice, opens the store page, stops the poll and finishes. Setting "rateagain"
        // to 1 restarts the count that AddRateClicks raises and onBackPressed tests.
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> rate = new HashMap<>();
                rate.put("Rate", "Yes I will Clicked");
                FlurryAgent.logEvent("Rate", rate);
                EventAnalytics.trackEvent("New_Rate", "rate", "Yes_I_Will", false, false);
                Map<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                params.put("rate", "Yes_I_Will");
                bundle.putString("rate", "Yes_I_Will");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps(); //xxxxx set handler to false
                showPopupAds = false;
                startActivity(intent);
                finish();
                dialogR.cancel();
                editor.putInt("rateagain", 1);
                editor.commit();
            }
        });
        // Same logging and counter reset as "yes", but it shows an interstitial instead of opening
        // the store before finishing.
        later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> rate = new HashMap<>();
                rate.put("Rate", "Rate Later Clicked");
                FlurryAgent.logEvent("Rate", rate);
                EventAnalytics.trackEvent("New_Rate", "rate", "Rate_Later", false, false);
                Map<String, String> params = new HashMap<String, String>();
                Bundle bundle = new Bundle();
                params.put("rate", "Rate_Later");
                bundle.putString("rate", "Rate_Later");
                editor.putInt("rateagain", 1);
                editor.commit();
                if (activity != null) {
                    IntestitialAds.displayInterstitial(activity);
                }
                s_popupads = false;
                if (parser1 != null) {
                    parser1.CloseParserMA();
                }
                stopRunnableMoreapps(); //xxxxx set handler to false
                showPopupAds = false;
                finish();
                dialogR.cancel();
            }
        });
        rated.setTypeface(face1);
        yes_btn.setTypeface(face1);
        later_btn.setTypeface(face1);
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            rated.setTextSize(32);
            yes_btn.setTextSize(30);
            later_btn.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            rated.setTextSize(28);
            yes_btn.setTextSize(26);
            later_btn.setTextSize(26);
        } else {
            rated.setTextSize(20);
            yes_btn.setTextSize(18);
            later_btn.setTextSize(18);
        }
        // A dialog cannot be shown on a finishing activity, so it is skipped then.
        if (!isFinishing()) {
            dialogR.show();
        }
    }

    /**
     * Checks that each campaign's big banner image exists in app storage and decodes. It then
     * inserts banners into the list once and advances the round-robin pick in r1.
     */
    public void DisplayPopupAds() {

        int filenotfound = 0;
        int cnti = 0;
        for (int count = 0; count < app_name.size(); count++) {
            try {
                // Banner files are looked up by name in the app's internal files directory.
                File f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name.get(count));
                Log.e("DisplayPopupAds ", "bigbanner1_name " + bigbanner1_name.get(count));
                FileInputStream stream = new FileInputStream(f);
                Bitmap d = BitmapFactory.decodeStream(stream);
                stream.close();
                if (d != null) {
                    cnti++;
                }
                Log.e("MoreApp ", "cnti " + cnti);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                filenotfound++;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (java.lang.IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }
        Log.e("MoreApp ", "filenotfound  app_name " + filenotfound + " " + app_name.size());


        // Any missing banner file makes the parser download the images again; a later call may
        // then find them.
        if (filenotfound <= app_name.size()) {
            if (filenotfound > 0)
                if (parser1 != null) {
                    Log.e("AAAAAparser", "parser is null");
                    parser1.DownloadImageAgain("popupbanner");
                    Log.e("AAAAA", "download image again");
                }
        }

        // Banners are shown only when every campaign's image decoded. For example, 4 campaigns
        // with 3 decoded images show nothing.
        if (cnti != app_name.size()) {
            // images not downloaded yet
            Log.e("AAAAA", "Data incomplete");
            return;
        }

        showcnt = 1;
        // r1 receives one index per campaign, shuffled. This happens when s_popupads is cleared
        // and again whenever r1 is empty.
        if (!s_popupads) {
            for (int i = 0; i < btn_text.size(); i++) {
                r1.add(i);
            }
            Collections.shuffle(r1);
            s_popupads = true;
        }
        if (r1.size() == 0) {
            for (int i = 0; i < btn_text.size(); i++) {
                r1.add(i);
            }
            Collections.shuffle(r1);
            s_popupads = true;
        }

        boolean flag = false;

        // A HashMap row means banners were already inserted into this list.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            if (mRecyclerViewItems.get(i) instanceof HashMap<?, ?>) {
                flag = true;
            }
        }


        // insert the more-apps banners only once
        if (!flag) {
            // With fewer campaign indexes in r1 than MORE_APPS entries, only that many banners go
            // in. The referrer is appended to the stored link each time a banner is built here.
            for (int i = 0; i < MORE_APPS.length && i < r1.size(); i++) {
                HashMap<String, Object> tempData = new HashMap<String, Object>();
                tempData.put("AppName", app_name.get(r1.get(i)));
                tempData.put("AppIconNames", icon_name.get(r1.get(i)));
                tempData.put("AppBigBanName", bigbanner1_name.get(r1.get(i)));
                tempData.put("AppShortDesc", sdesc.get(r1.get(i)));
                tempData.put("AppBtnColor", install_btncolor.get(r1.get(i)));
                tempData.put("AppBtnTextColor", install_textcolor.get(r1.get(i)));
                app_link.set(r1.get(i), app_link.get(r1.get(i))
                        + "&referrer=" + "utm_source%3D" + b_unitsource + "%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3D" + campaign_name.get(r1.get(i)) + "_Icon" + "%26utm_campaign%3D"
                        + campaign_name.get(r1.get(i)) + "_Icon");
                tempData.put("AppLink", app_link.get(r1.get(i)));
                tempData.put("AppCampName", campaign_name.get(r1.get(i)));
                // Inserting at MORE_APPS[i] shifts the later rows, and the same index gets a
                // placeholder in each parallel list, keeping message data aligned with adapter
                // rows.
                mRecyclerViewItems.add(MORE_APPS[i], tempData);
                Log.e("MoreApp Popupsss", "app_link" + app_link);
                // Only top50_msgs is checked for length here; the other lists are inserted into
                // unconditionally, so each must be at least MORE_APPS[i] long.
                if (top50_msgs.size() >= MORE_APPS[i]) {
                    top50_msgs.add(MORE_APPS[i], "");
                }
                top50_msg_id.add(MORE_APPS[i], "0");
                top50favourite.add(MORE_APPS[i], 0);
                pgurl.add(MORE_APPS[i], "0");
                top50_pgid.add(MORE_APPS[i], 0);
                ran_img.add(MORE_APPS[i], 0);

                Msg_Item item = new Msg_Item("", "0");
                msg_items.add(MORE_APPS[i], item);
            }
            if (radapter != null) {
                radapter.notifyDataSetChanged();
            }
        }

        Log.e("More Apps Sequence :", "%%%%%%%%%%% Main ");
        Log.e("Display", " *************************More Apps added*************************");
        if (r1.size() == 0) {
            return;
        }
        // Round robin over r1: with r1 = [2, 0, 1], successive calls pick 2, 0 and 1, and cnt
        // returns to 0 after the last.
        ran = r1.get(cnt);
        if (cnt == r1.size() - 1) {
            cnt = 0;
        } else {
            cnt++;
        }
        Log.e("AAAAAA", ran + "   " + r + "    " + cnt);
    }

    public static ArrayList<Integer> favourite;
    /**
     * 50 in top-50 mode and 0 in category mode; passed to MessagesAdapter.
     */
    int v1;
    RelativeLayout recycler;
    /**
     * Set to 1 once DisplayPopupAds gets past the image check.
     */
    int showcnt = 0;

}
