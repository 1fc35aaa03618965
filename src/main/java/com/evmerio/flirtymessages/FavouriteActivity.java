/*
 * Shows the user's saved favourite messages in a vertical list, pairs each one with a randomly
 * shuffled background drawable, and adds ads, analytics and a rate prompt around that list.
 * onCreate reads parallel favourite lists from DataBaseHelper and a page URL per id, wraps each
 * message text in a Msg_Item, and passes everything to FavouriteNewAdapter. Several fields are
 * static so that the static helpers AddRateClicks, EUCONSENT_DEMO1 and Req_Admob can reach the
 * shared preferences and the ad request. Those helpers therefore rely on onCreate having set those
 * fields first. A back press either opens the rate dialog or leaves through an interstitial,
 * depending on the stored "rateagain" counter.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Lifecycle order matters here: onCreate fills the preference handles, adapter and banner that
 * onResume, onPause, onBackPressed and the static helpers use later.
 */
public class FavouriteActivity extends AppCompatActivity {
    /**
     * Holds one Msg_Item per favourite message text, in the same order as favmsgs.
     */
    private List<Msg_Item> msg_items;
    FavouriteNewAdapter adapter;
    static DataBaseHelper db;
    /**
     * Parallel lists from the database, handed to the adapter together; index i in each of them,
     * and in favmsgs and pageurl, is meant to describe the same favourite.
     */
    ArrayList<Integer> favmsgid, favimages, favourites;
    /**
     * Application context, stored statically and overwritten by every onCreate; Req_Admob passes
     * it on from a static method, which has no activity reference of its own.
     */
    public static Context context;
    /**
     * Set to true only on the path of onBackPressed that actually leaves the screen.
     */
    public static Boolean backpreesed = false;
    public static boolean showbool = false, exitbool = false;
    public static RewardLockAds mAd;
    static int rewarded_position;
    //FONTS--------------------------------------
    public static Typeface face1, face2;

    //SharedPreference===-----------------------------
    public static SharedPreferences sharedPreferences, sharedPreferencesAds;
    /**
     * Static so the static helpers can read and write preferences; they stay null until onCreate
     * has run at least once.
     */
    public static SharedPreferences.Editor editor, editorAds;
    TextView noFavoriteText;
    ArrayList<String> favmsgs;
    ArrayList<String> pageurl;
    RelativeLayout adsrelative;

    /**
     * Receives the 18 background drawables in shuffled order; ran_img then takes one entry per
     * favourite from it.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> ran_img = new ArrayList<Integer>();
    /**
     * Holds exactly 18 ids, which is the bound that the shuffle loop and the selection loop in
     * onCreate hard-code.
     */
    int[] imgname = {R.drawable.newbg1, R.drawable.newbg2, R.drawable.newbg3, R.drawable.newbg4, R.drawable.newbg6, R.drawable.newbg7, R.drawable.newbg8, R.drawable.newbg9, R.drawable.newbg11, R.drawable.newbg12, R.drawable.newbg13,
            R.drawable.newbg14, R.drawable.newbg15,
            R.drawable.newbg16, R.drawable.newbg17, R.drawable.newbg18, R.drawable.newbg20, R.drawable.newbg21};

    FirebaseAnalytics mFirebaseAnalytics;
    Dialog dialogR,dialogD;
    RecyclerView r;
    Activity activity;
    private NativeAd nativeAd;

    //----------------- Ads-----------------------------------------
    static AdLoader adLoader;
    public static AdView adView;
    /**
     * Shared by every banner load and replaced each time Req_Admob runs, including after consent
     * handling finishes.
     */
    static AdRequest adRequest;

    //EU CONSENT-------------------------------------
    static ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        activity = this;
        // Stored in the static field so that EUCONSENT_DEMO1 and Req_Admob can use it later.
        context = getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The initialization result is ignored; ads are requested below without waiting for this
        // listener.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAd = new RewardLockAds();

        face1 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");
        MyApplication app = (MyApplication) getApplication();

        if (activity != null)
            IntestitialAds.displayInterstitial(activity);

        noFavoriteText = findViewById(R.id.nofav);
        r = findViewById(R.id.recycleview);
        favmsgid = new ArrayList<>();
        favimages = new ArrayList<>();
        favourites = new ArrayList<>();
        favmsgs = new ArrayList<>();
        pageurl = new ArrayList<>();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        LayoutInflater myinflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // This custom view replaces the default title, which is blanked just above.
        View v = myinflater.inflate(R.layout.actionbar_layout, null);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView title = (TextView) v.findViewById(R.id.action_bar_title);
        title.setText(getResources().getString(R.string.actionbartitlefav));
        title.setTypeface(face2);


        // Both handles open the same "MYPREFERENCE" file, so the ads consent flag and the rate
        // counter live in one store, whichever editor writes them.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        sharedPreferencesAds = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editorAds = sharedPreferencesAds.edit();
        editor = sharedPreferences.edit();

        //-----Action bar title font size according to screen size
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Masking screenLayout isolates the screen size class: xlarge gets 30sp, large gets
            // 27sp, and every other size gets 20sp.
            title.setTextSize(30);
            title.setTypeface(face2);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            title.setTextSize(27);
            title.setTypeface(face2);

        } else {
            title.setTextSize(20);
            title.setTypeface(face2);
        }

        try {

            db = new DataBaseHelper(getApplicationContext());
        } catch (Exception e) {
        }

        // URLs and images below are sized from favmsgid, while list items are sized from favmsgs.
        favmsgid = db.favmsgid();
        favmsgs = db.favmsg();
        favimages = db.favimages();
        favourites = db.getFavourite();

        Log.e("LLLLLL", "favid" + favmsgid + " " + favmsgs + "    " + favimages + "    " + favourites);


        for (int i = 0; i < favmsgid.size(); i++) {
            // One lookup per id, so pageurl.get(i) belongs to favmsgid.get(i).
            String url = db.getFavPageurl(favmsgid.get(i));
            pageurl.add(i, url);

        }


        //******************************************************************************************************
        msg_items = new ArrayList<>();


        for (int i = 0; i < favmsgs.size(); i++) {
            Msg_Item item = new Msg_Item(favmsgs.get(i));
            Log.e("Fav_List", "" + favmsgs.size());
            msg_items.add(item);

        }

        numbers.removeAll(numbers);
        ran_img.removeAll(numbers);

        // The body adds exactly 18 ids, so the size test fails and the loop runs once; the shuffle
        // gives a random ordering of imgname.
        do {
            //Adding content to the ArrayLists
            for (int i = 0; i < 18; i++) {
                numbers.add(i, imgname[i]);
            }
            //Randomizing using ArrayList and Collections
            Collections.shuffle(numbers);
        } while (numbers.size() < 18);


        // Takes shuffled ids in order until there is one per favourite. For example, 5 favourites
        // take the first 5 shuffled drawables, all distinct. With no favourites the loop does not
        // run and ran_img stays empty. Past 18, the index wraps back.
        for (int i = 0; ran_img.size() < favmsgid.size(); i++) {
            if (i >= 18) {
                i = 1;
            }
            int ran = numbers.get(i);
            ran_img.add(i, ran);
        }

        // The adapter also gets noFavoriteText and activity alongside the lists; onResume later
        // calls notifyDataSetChanged on it.
        adapter = new FavouriteNewAdapter(FavouriteActivity.this, ran_img, msg_items, favmsgs, favmsgid, favourites, favimages, pageurl, noFavoriteText, activity);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        r.setLayoutManager(manager);

        r.setAdapter(adapter);
        // ----------------------------start banner ads(Google)-------------------------
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);

        final LinearLayout adsContainer = findViewById(R.id.adsLayout);

        // Without a connection the AdView is not attached, although the container is still made
        // visible and loadAd is still called.
        if (isNetworkAvailable()) {
            adsContainer.addView(adView);
        }
        adsContainer.setVisibility(View.VISIBLE);
        adsContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        Req_Admob(0); // builds the static adRequest from the stored consent choice
        adView.loadAd(adRequest);
        // A failed load hides the whole container with GONE so the list can use that space;
        // opening the ad shows the container again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsContainer.setVisibility(View.VISIBLE);
            }
        });



        // Position 1 sends Req_Admob on to Req_AdmobNative once consent is resolved. This call
        // rebuilds adRequest, so the banner above was loaded with the request built from the flag
        // already stored.
        EUCONSENT_DEMO1(1, context);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled; it goes through onBackPressed so that it follows the same
        // rate-or-leave logic.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry session is built and opened each time the screen becomes visible, and it is
        // ended in onStop.
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(FavouriteActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(FavouriteActivity.this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(FavouriteActivity.this);
        super.onStop();
    }

    /**
     * Raises the stored "rateagain" counter by one while it is below 8, so it never goes past 8.
     * Example: after onBackPressed resets it to 0, eight calls bring it back to 8, and the next
     * back press shows the rate dialog again. A missing key reads as 8, so nothing is counted
     * before the first reset.
     */
    public static void AddRateClicks() {
        if (sharedPreferences.getInt("rateagain", 8) < 8) {
            int rclicks = sharedPreferences.getInt("rateagain", 8);
            rclicks = rclicks + 1;
            editor.putInt("rateagain", rclicks);
            editor.commit();
            Log.e("clicks ", "" + rclicks);
        }

    }

    /**
     * On API 29 (Android 10) and above it returns true without checking. Below that, if storage
     * write permission is missing, it shows a non-cancelable prompt whose OK button requests the
     * permission. It then returns the current grant state at once, so it returns false while the
     * prompt is still open. context must be an Activity for the cast in the OK handler.
     */
    public static boolean CheckPermisson(final Context context) {

        boolean value;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)

            return true;

        else

        {
            int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                int PERMISSION_REQUEST_CODE = 111;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.permissionrequest));
                builder.setMessage(context.getString(R.string.permissiondialogtext));
                builder.setCancelable(false).
                        setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]
                                        {WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            }
                        });

                builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.cancel();
                    }

                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }


            value = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return value;
    }

    /**
     * Builds and shows the rate prompt. It is not cancelable, so the user must pick one of the two
     * buttons, and both buttons finish this activity. It loads its own bold typeface instead of
     * using the static face2.
     */
    private void RATE_DIALOG() {
        Typeface face2 = Typeface.createFromAsset(this.getAssets(), "fonts/Lora-Bold.ttf");

        View v = View.inflate(this, R.layout.rateus_dialog, null);

        dialogR = new Dialog(this);
        Window window = dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);

        dialogR.setCancelable(false);

        TextView txt = (TextView) dialogR.findViewById(R.id.ratedailog_text);
        txt.setTextColor(Color.BLACK);
        txt.setText(getResources().getString(R.string.ratemsg));
        txt.setTypeface(face2);

        Button btnyes = (Button) dialogR.findViewById(R.id.btn_yes);
        Button btnlater = (Button) dialogR.findViewById(R.id.btn_later);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //CodeAnalytics
                HashMap<String, String> rate = new HashMap<String, String>();
                // Logs the choice through eventAnalytics, then opens the store page with
                // ACTION_VIEW and finishes, so the user does not come back to this list.
                rate.put("Rate", "Yes I will Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate",
                        "rate",
                        "Yes_I_Will", false, false);

                String bValue = "Yes_I_Will";
                String eventValue = "rate";
                HashMap<String, String> eventValues = new HashMap<>();
                Bundle bundle = new Bundle();
                eventValues.put(eventValue, bValue);
                bundle.putString(eventValue, bValue);

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages");
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoMarket);
                finish();
                dialogR.cancel();
            }
        });

        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //CodeAnalytics
                HashMap<String, String> later = new HashMap<String, String>();
                // Logs the "later" choice through eventAnalytics, then finishes without opening
                // anything; the counter reset in onBackPressed keeps the prompt away until it
                // climbs back to 8.
                later.put("Rate", "Rate Later Clicked");
                MyApplication.eventAnalytics.trackEvent("New_Rate",
                        "rate",
                        "Rate_Later", false, false);

                String bValue = "Rate_Later";
                String eventValue = "rate";
                HashMap<String, String> eventValues = new HashMap<>();
                Bundle bundle = new Bundle();
                eventValues.put(eventValue, bValue);
                bundle.putString(eventValue, bValue);

                finish();
                dialogR.cancel();
            }
        });

        //--------------------Text

        txt.setTypeface(face2);
        btnyes.setTypeface(face2);
        btnlater.setTypeface(face2);

        // Dialog text and buttons scale with the screen size class: 32/30sp on xlarge, 28/26sp on
        // large, and 20/18sp otherwise.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            txt.setTextSize(32);
            btnyes.setTextSize(30);
            btnlater.setTextSize(30);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txt.setTextSize(28);

            btnyes.setTextSize(26);
            btnlater.setTextSize(26);


        } else {
            txt.setTextSize(20);

            btnyes.setTextSize(18);
            btnlater.setTextSize(18);

        }

        // Skips showing the dialog if the activity is already finishing, so no window is attached
        // to an activity that is on its way out.
        if (!isFinishing())
            dialogR.show();
    }


    @Override
    public void onBackPressed() {
        // A missing counter or a full counter (8) means it is time to prompt: the counter is reset
        // to 0 and the rate dialog is shown instead of leaving. Any other value closes the screen
        // after an interstitial.
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            editor.putInt("rateagain",0);
            editor.commit();
            RATE_DIALOG();
        } else {
            // Both flags are set before super.onBackPressed, so they already hold when this
            // activity closes.
            FirstActivity.check_paused = true;
            backpreesed = true;
            if (activity != null)
                IntestitialAds.displayInterstitial(activity);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with IronSource.onPause in onPause.
        IronSource.onResume(this);

        // Redraws the rows on every return to the screen, so changes made to the adapter's data
        // while paused show up.
        adapter.notifyDataSetChanged();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {


        // Banner refresh is paused while the screen is hidden and resumed in onResume.
        if (adView != null) {
            adView.pause();

        }

        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so it is released together with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    //Consent APIs for EEA request----------------------------------------
    public static void EUCONSENT_DEMO1(final int ad_position, Context context) {
        // The consent status is requested only when the non-personalised flag is not yet stored.
        // Every branch, including the failure callback, ends in Req_Admob(ad_position), so ads are
        // requested in all cases.
        consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};

        if (!sharedPreferencesAds.getBoolean("googleads_consent_np", false)) {
            consentInformation.requestConsentInfoUpdate(
                    publisherIds,
                    new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));

                            // An UNKNOWN status for a user in the EEA, or whose location is
                            // unknown, is treated as non-personalised. The flag is stored so that
                            // later calls skip this request, and the SDK status is set to match.
                            if (consentStatus.equals(ConsentStatus.UNKNOWN)) {

                                if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                                    editorAds.putBoolean("googleads_consent_np", true);
                                    editorAds.commit();
                                    consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                    Req_Admob(ad_position);

                                } else {
                                    Req_Admob(ad_position);
                                }
                            } else {
                                Req_Admob(ad_position);
                            }

                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            Req_Admob(ad_position);
                        }
                    });
        } else {
            Req_Admob(ad_position);
        }

    }

    //ADMOB REQ, NON-PERSONALIZED WHEN CONSENT FLAG IS SET---------------------------------------------------
    static void Req_Admob(int ad_position) {

        // With the flag unset the request is plain. With the flag set, an extras bundle with "npa"
        // = "1" is added, which asks AdMob for non-personalised ads.
        if (!sharedPreferencesAds.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }


        // ad_position picks the follow-up: 1 goes to the native ad path and 3 to the rewarded
        // path. Any other value, such as the 0 that onCreate passes, only builds the request.
        if (ad_position == 1) {
            Req_AdmobNative();
        }else if (ad_position == 3) {
            loadRewardedVideoPremium(context);
        }
    }

    /**
     * Binds a loaded NativeAd to the layout's views, and the headline is always set. A missing
     * call to action, price or star rating is hidden with INVISIBLE, so the layout keeps its
     * space, while a missing icon uses GONE and frees its space. setNativeAd is called last, so
     * the registered view already holds every asset.
     */
    private void populateNativeAdView_Banner(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                             NativeAdView adView) {
        // Set ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        // The headline is set without a check.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The other assets are optional, so check them before displaying.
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

        // Register the populated view with the native ad.
        adView.setNativeAd(nativeAd);
    }

    static void Req_AdmobNative() {
    }


    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
     * density 3.0 gives 360 dp. The SDK then picks a banner height for the current orientation
     * from that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private static void loadRewardedVideoPremium(final Context context) {


    }

}
