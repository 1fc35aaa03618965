/*
 * Shows the user's favourite GIFs in a vertical list and runs a banner ad below it. The list
 * merges two groups read from GifDataBaseHelper: love GIFs, whose URLs are built from their ids
 * alone and which are flagged 1 in gifnew, followed by other favourites, whose URLs are built from
 * category, id and name and which are flagged 0. The parallel lists messages, url, mid, favorite
 * and gifnew go to GifFavoriteViewAdapter, so an entry at one index in each list describes the
 * same GIF. The banner's request is built by Req_Admob from consent flags kept in shared
 * preferences, and EUCONSENT_DEMO1 may ask the consent service first. Static fields let other code
 * mark a GIF as unlocked on the next resume and count clicks toward a rate prompt shown on back
 * press.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity holding the favourites screen; several fields are static so the static consent, ad and
 * rate helpers below can reach them without an instance.
 */
public class GifFavoriteActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Parallel lists passed to the adapter: text, image URL, GIF id, favourite value and the
     * love-GIF flag (1 for love GIFs, 0 for the rest), all in the same order.
     */
    private ArrayList<String> messages;
    private ArrayList<String> url;
    private ArrayList<Integer> mid;
    private ArrayList<Integer> favorite;
    private ArrayList<Integer> gifnew;
    private String lovegifs = "";

    /**
     * Static flags shared with other screens; onResume reads show_gifF and gifID_toshow to persist
     * an unlocked GIF.
     */
    public static boolean rewardads_gifF;
    public static boolean show_gifF;
    static int gifID_toshow;
    public static RewardLockAds mAdF;

    /**
     * Preference file "MYPREFERENCE_GIF" holds one boolean per unlocked GIF, keyed "gif_" plus its
     * id.
     */
    public static SharedPreferences sharedPreferencesgif;
    public static SharedPreferences.Editor editorgif;
    /**
     * Preference file "MYPREFERENCE" holds the rate counter and consent flags; it is only assigned
     * in onCreate, so the static helpers that read it need an instance to have been created first
     * or they hit a null reference.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private GifDataBaseHelper db;
    TextView noFavoriteText;
    FirebaseAnalytics mFirebaseAnalytics;
    private Typeface typeface, typeface1;
    private String subcategory;
    Dialog dialogR;
    Activity activity;
    public static Context context;
    private static AdLoader adLoader;

    private static AdView adView;
    private NativeAd nativead;

    /**
     * Shared by every Req_Admob call; each call replaces it, and the banner uses whatever value it
     * holds when loadAd runs.
     */
    static AdRequest adRequest;
    static ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giffavorite);
        // Analytics collection is switched on for every launch of this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // A custom title view replaces the default action bar title, while the home button stays
        // enabled for up navigation.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.titleview, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titletxt);
        mTitleTextView.setText(R.string.app_name);
        getSupportActionBar().setCustomView(mCustomView);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Title size follows the screen size bucket: 30 on extra-large screens, 27 on large and 20
        // on all others.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mTitleTextView.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mTitleTextView.setTextSize(27);
        } else {
            mTitleTextView.setTextSize(20);
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf");
        mTitleTextView.setTypeface(typeface1);

        // Editors are created once here and reused by onResume, onBackPressed and the static
        // helpers.
        sharedPreferencesgif = getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        editorgif = sharedPreferencesgif.edit();

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = new GifDataBaseHelper(this);
        messages = new ArrayList<>();
        messages = new ArrayList<>();

        url = new ArrayList<>();
        mid = new ArrayList<>();
        favorite = new ArrayList<>();
        gifnew = new ArrayList<>();

        ArrayList<Integer> tempList1;
        tempList1 = new ArrayList<>();
        // The id list returned by the database becomes mid itself, so the later addAll grows that
        // same list object.
        tempList1 = db.GetFavoriteLoveGifIDs();

        mid = tempList1;

        tempList1 = new ArrayList<>();
        // Favourite values for love GIFs come first; those of the other favourites are appended
        // further down in the same order as their ids.
        tempList1 = db.GetFavoriteLoveFavorite();

        favorite = tempList1;

        // Each love GIF gets a blank text, a URL built only from its id (id 7 gives a name ending
        // "7.gif") and the flag 1, keeping the four lists at equal length.
        for (int i = 0; i < mid.size(); i++) {
            messages.add(" ");
            url.add("https://gifstore.example/toonygifs/" + mid.get(i) + ".gif");
            gifnew.add(1);
        }

        ArrayList<String> tempList_text;
        tempList_text = new ArrayList<>();

        tempList_text = db.GetAllFavoriteGifText();

        // Texts of the other favourites follow the blank placeholders, so index i of messages
        // matches index i of mid only while this list has one entry per id in GetAllFavoriteGifID.
        messages.addAll(tempList_text);

        ArrayList<Integer> tempList_ID;
        tempList_ID = new ArrayList<>();

        tempList_ID = db.GetAllFavoriteGifID();

        mid.addAll(tempList_ID);

        tempList1 = new ArrayList<>();
        tempList1 = db.GetAllFavoriteGifF();

        favorite.addAll(tempList1);

        ArrayList<String> tempList_URL;
        tempList_URL = new ArrayList<>();
        tempList_URL = db.GetAllFavoriteURL();

        ArrayList<String> tempList_CategoryId;
        tempList_CategoryId = new ArrayList<>();
        tempList_CategoryId = db.GetCategoryIdForFavoriteURL();

        // The other favourites are appended after the love GIFs. This loop reads tempList_URL and
        // tempList_CategoryId at the same index as tempList_ID, so both must hold at least as many
        // entries as the id list or get() throws. For example, category "love", id 42 and name
        // "hug" give ".../love/uploads/42-hug.gif".
        for (int i = 0; i < tempList_ID.size(); i++) {
            gifnew.add(0);
            url.add("https://www.greetings.example/" + tempList_CategoryId.get(i) + "/uploads/" + tempList_ID.get(i) + "" + "-" + tempList_URL.get(i) + ".gif");
        }

        noFavoriteText = (TextView) findViewById(R.id.nogiffav);

        // The empty-state text depends only on the favourite values list, which covers both
        // groups; with no favourites at all it shows and the list stays empty.
        if (favorite.size() == 0) {
            noFavoriteText.setVisibility(View.VISIBLE);
        } else {
            noFavoriteText.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.gifview_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets both this activity and the empty-state view along with the five
        // parallel lists.
        adapter = new GifFavoriteViewAdapter(this, this, messages, url, mid, favorite, gifnew, noFavoriteText);
        recyclerView.setAdapter(adapter);
        // SDK initialization starts here; its completion callback does nothing, so later steps do
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdF = new RewardLockAds();
        // First consent pass with type 1; it may finish later, after the banner has loaded,
        // because the consent lookup reports back through a callback.
        EUCONSENT_DEMO1(1, GifFavoriteActivity.this);

        adView = new AdView(GifFavoriteActivity.this);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        final LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        // Without a connection the banner view is never attached, although loadAd below still runs
        // and the layout is still made visible.
        if (isNetworkAvailable())
            adsLayout.addView(adView);
        adsLayout.setVisibility(View.VISIBLE);
        adsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // The banner is loaded with the request Req_Admob builds from the stored consent choice.
        Req_Admob(1);
        adView.loadAd(adRequest);
        // The listener is set after loadAd; a failed load hides the whole ad layout, and opening
        // the ad shows it again.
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

        // Second consent pass with type 2, whose only extra effect in Req_Admob is a console
        // print.
        EUCONSENT_DEMO1(2, GifFavoriteActivity.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it can also trigger the rate dialog; super
        // is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A missing "rateagain" key reads as 8, so the first back press ever shows the dialog; the
        // value is then reset to 0 and AddRateClicks must raise it back to 8 before the dialog
        // returns. While the dialog shows, super is skipped and the screen stays open until a
        // dialog button finishes it.
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // The analytics session opened in onStart is closed here, so the two calls stay paired per
        // visible period.
        FlurryAgent.onEndSession(this);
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
        // The mediation SDK and the banner are resumed here and paused in onPause in reverse
        // order.
        IronSource.onResume(this);
        if (adView != null) {
            adView.resume();

        }
        // When another screen has set show_gifF, the GIF with id gifID_toshow is stored as
        // unlocked (id 15 gives key "gif_15"), the list is redrawn to reflect it, and the flag is
        // cleared so this runs once per request.
        if (show_gifF) {
            editorgif.putBoolean("gif_" + gifID_toshow, true);
            editorgif.commit();
            adapter.notifyDataSetChanged();
            show_gifF = false;
        }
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
        // The banner is released here; onPause and onResume only pause and resume it.
        if (adView != null) {
            adView.destroy();

        }
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Counts clicks toward the next rate prompt while the counter is below 8, so it stops at 8;
     * for example a stored 7 becomes 8, after which onBackPressed shows the dialog. A missing key
     * reads as 8 and is left unchanged.
     */
    public static void AddRateClicks() {
        if (sharedPreferences.getInt("rateagain", 8) < 8) {
            int getclicks = sharedPreferences.getInt("rateagain", 8);
            int clicks = getclicks + 1;
            editor.putInt("rateagain", clicks);
            editor.commit();
            Log.e("Clicks: ", String.valueOf(clicks));
        }

    }

    private void RATE_DIALOG() {
        Typeface typeface_dialog = Typeface.createFromAsset(getAssets(), "fonts/Lora-Regular.ttf");
        final View mView = View.inflate(this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(this);
        dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(mView);
        // The dialog cannot be dismissed by back or outside taps, so only its two buttons close
        // it.
        dialogR.setCancelable(false);
        TextView rate_txt = dialogR.findViewById(R.id.ratedailog_text);
        rate_txt.setTextColor(Color.BLACK);
        rate_txt.setText(getResources().getString(R.string.ratemsg));
        rate_txt.setTypeface(typeface_dialog);
        Button btn_yes = dialogR.findViewById(R.id.btn_yes);
        Button btn_later = dialogR.findViewById(R.id.btn_later);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> article1_params = new HashMap<>();
                article1_params.put("Rate", "Yes I will Clicked");
                // The positive choice logs an event, opens the app's store page and finishes this
                // screen before closing the dialog.
                MyApplication.eventAnalytics.trackEvent("New_Rate", "rate", "Yes_I_Will", false, false);

                Bundle bundle = new Bundle();

                article1_params.put("rate", "Yes_I_Will");
                bundle.putString("rate", "Yes_I_Will");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages");
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rateIntent);
                finish();
                dialogR.cancel();
            }
        });
        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> article1_params = new HashMap<>();
                article1_params.put("Rate", "Rate Later Clicked");
                // The later choice logs an event, sets FirstActivity.check_paused, and shows an
                // interstitial only when the activity field holds a value, then finishes this
                // screen.
                MyApplication.eventAnalytics.trackEvent("New_Rate", "rate", "Rate_Later", false, false);

                Bundle bundle = new Bundle();

                article1_params.put("rate", "Rate_Later");
                bundle.putString("rate", "Rate_Later");

                FirstActivity.check_paused = true;
                if (activity != null)
                    IntestitialAds.displayInterstitial(activity);
                finish();
                dialogR.cancel();
            }
        });

        // Dialog text and button sizes follow the same screen size buckets as the title: 32/30 on
        // extra-large, 28/26 on large, 20/18 otherwise.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            rate_txt.setTypeface(typeface_dialog);
            rate_txt.setTextSize(32);
            btn_yes.setTypeface(typeface_dialog);
            btn_yes.setTextSize(30);
            btn_later.setTypeface(typeface_dialog);
            btn_later.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            rate_txt.setTypeface(typeface_dialog);
            rate_txt.setTextSize(28);
            btn_yes.setTypeface(typeface_dialog);
            btn_yes.setTextSize(26);
            btn_later.setTypeface(typeface_dialog);
            btn_later.setTextSize(26);
        } else {
            rate_txt.setTypeface(typeface_dialog);
            rate_txt.setTextSize(20);
            btn_yes.setTypeface(typeface_dialog);
            btn_yes.setTextSize(18);
            btn_later.setTypeface(typeface_dialog);
            btn_later.setTextSize(18);
        }
        // Showing a dialog over an activity that is already finishing can fail on Android, so it
        // is shown only while this screen is still alive.
        if (!isFinishing()) {
            dialogR.show();
        }

    }

    /**
     * Resolves the consent choice and then builds the ad request. A stored non-personalized or
     * consent flag skips the lookup; otherwise users in the EEA or at an unknown location trigger
     * a consent lookup, and everyone else goes straight to Req_Admob. Each path, including lookup
     * failure, ends in exactly one Req_Admob(acttype) call.
     */
    public static void EUCONSENT_DEMO1(final int acttype, final Context activitycontext) {
        consentInformation = ConsentInformation.getInstance(activitycontext);
        String[] publisherIds = {"pub-0000000000000000"};

        if (sharedPreferences.getBoolean("googleads_consent_np", false)) {
            Req_Admob(acttype);
        } else if (sharedPreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(acttype);
        } else if (consentInformation.isRequestLocationInEeaOrUnknown()) {

            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.e("AAAAAAAAAAAA", "consentStatus" + " = \'" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                    // An unknown status inside the EEA is stored as a non-personalized choice, so
                    // this and every later Req_Admob builds an "npa" request and later calls skip
                    // the lookup.
                    if (consentStatus.equals(ConsentStatus.UNKNOWN)) {

                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            editor.putBoolean("googleads_consent_np", true);
                            editor.commit();
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            Req_Admob(acttype);
                        } else {
                            Req_Admob(acttype);

                        }
                    } else {
                        Req_Admob(acttype);
                    }

                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Req_Admob(acttype);
                    // User's consent status failed to update.
                }
            });
        } else {

            Req_Admob(acttype);
        }
    }

    /**
     * Builds the shared request: without the stored non-personalized flag it is a plain request;
     * with it, an extras bundle with "npa" set to "1" is attached for the AdMob adapter so
     * non-personalized ads are requested. Type 2 only adds a console print.
     */
    static void Req_Admob(int acttype) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            //Not Consent Personalized Ads

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (acttype == 2) {
            System.out.print("AdLoader");

        }
    }

    /**
     * Binds a native ad to its layout: each asset view is registered first, then filled or hidden
     * depending on whether the ad supplies that asset, and setNativeAd comes last so the ad sees
     * the registered views.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd,
                                             NativeAdView adView) {

        adView.setHeadlineView(adView
                .findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView
                .findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView
                .findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing call-to-action, price or rating is made INVISIBLE so its space stays, while a
        // missing icon is GONE and gives up its space.
        if (nativeAd.getCallToAction() == null)
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView())
                        .setText(nativeAd.getCallToAction());
            }
        }
        if (nativeAd.getIcon() == null)
            adView.getIconView().setVisibility(View.GONE);
        else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView())
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

        }
        if (nativeAd.getPrice() == null)
            adView.getPriceView().setVisibility(View.INVISIBLE);
        else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

        }

        if (nativeAd.getStarRating() == null)
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd
                        .getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

        }

        adView.setNativeAd(nativeAd);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The anchored adaptive banner expects a width in dp, so the screen width in pixels is
        // divided by density; for example 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
