/*
 * Lists the GIF subcategories stored by GifDataBaseHelper and shows an adaptive banner ad below
 * them. For each row, onCreate reads the category text from the old or the new GIF table, chosen
 * by that row's gifnew flag, and removes the word "Gifs" to make the display title. It then passes
 * the parallel lists of raw names, counts, titles and flags to GifSubCategoryAdapter. The banner
 * request comes from Req_Admob, which reads a stored non-personalised-ads flag, and
 * EUCONSENT_DEMO1 may set that flag through the consent SDK. The two static methods share the
 * static preferences, editor, consent and request fields, so sharedPreferences must be assigned
 * before Req_Admob runs.
 */
package com.evmerio.flirtymessages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

public class GifSubCategoryActivity extends AppCompatActivity {
    /**
     * Static, so one banner reference is shared by every instance of this screen; each lifecycle
     * method checks it for null before forwarding pause, resume or destroy.
     */
    private static AdView adView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private GifDataBaseHelper db;
    private ArrayList<String> subcategories;
    private ArrayList<String> subcategorycount;
    private ArrayList<Integer> subcatid;
    private ArrayList<String> title;
    private static AdLoader adLoader;
    private NativeAd nativeAd;
    private ArrayList<Integer> gifnew;
    GifDataBaseHelper gifDataBaseHelper;
    SQLiteDatabase sqLiteDatabase;
    /**
     * These static fields are filled by EUCONSENT_DEMO1 and read by Req_Admob, which stores the
     * request it builds in adRequest.
     */
    static SharedPreferences sharedPreferences=null;
    static SharedPreferences.Editor editor;
    static ConsentInformation consentInformation;
    static  AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifsubcategory);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);
        View view   = inflator.inflate(R.layout.titleview, null);
        TextView txtTitle=(TextView)view.findViewById(R.id.titletxt);
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lora-Bold.ttf" ));
        txtTitle.setText( R.string.app_name);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Picks the title size in sp from the screen size class: 30 on xlarge, 27 on large and 20
        // on anything smaller.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txtTitle.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txtTitle.setTextSize(27);
        } else {
            txtTitle.setTextSize(20);
        }

        db = new GifDataBaseHelper(this);
        gifnew = new ArrayList<>();
        subcatid= new ArrayList<>();
        title=new ArrayList<>();

        subcategories = new ArrayList<>();
         subcategorycount = new ArrayList<>();
        // These assignments replace the empty lists created above with the database results, and
        // the loop below walks them in parallel by index, so subcatid needs at least as many
        // entries as gifnew.
        subcategorycount = db.GetAllSubCategoriesCount();
        subcatid= db.GetAllGifCatIDs();
        gifnew= db.GetAllGifNew();
        for (int i=0;i<gifnew.size() ; i++)
        {
            String catText;
            // A flag of 0 reads the text from the old table and any other value reads it from the
            // new one; only the first result is used, so an empty result throws.
            if(gifnew.get(i)==0)
                catText= db.GetOldGifCatText(subcatid.get(i)).get(0);
            else
                catText = db.GetNewGifCatText(subcatid.get(i)).get(0);
            // Example: "Love Gifs" splits into "Love" and "Gifs"; the loop drops "Gifs" (matched
            // in any letter case) and gives the title "Love ", which keeps a trailing space.
            String [] mywords= catText.split( " ");

            StringBuffer sb= new StringBuffer();
            // Build the title without the word "Gifs"
            for( int count =0 ; count < mywords.length;count++ ){
                if(mywords[count].equalsIgnoreCase("Gifs")) {

                }
                else{
                    sb.append(mywords[count] + " ");
                }
            }
            title.add(sb.toString());
            // The raw text, including "Gifs", stays in subcategories because the adapter passes it
            // on when a row is opened.
            subcategories.add(catText);
            Log.e("*****", "onCreate: "+subcategorycount );
        }
        recyclerView =(RecyclerView)findViewById(R.id.subcategory_recyclerview);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads all four lists by row position and takes its item count from
        // subcategories, which has one entry for each gifnew entry.
        mAdapter=new GifSubCategoryAdapter(GifSubCategoryActivity.this, subcategories, subcategorycount,title,gifnew);
        recyclerView.setAdapter(mAdapter);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Creates the banner in code and gives it a width based on the current screen width before
        // setting the unit id.
        adView = new AdView(this);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);


        final LinearLayout layoutnew= findViewById(R.id.adsLayout);

        // The banner view is added to the layout only when a connected network exists, but the
        // container is made visible and the ad is still requested either way.
        if (isNetworkAvailable()) layoutnew.addView(adView);
        layoutnew.setVisibility(View.VISIBLE);
        layoutnew.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // The banner loads with the request Req_Admob builds from the stored consent choice.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        // Must run after sharedPreferences is assigned, because Req_Admob reads the stored flag to
        // build adRequest, which loadAd uses on the next line.
        Req_Admob(2);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load hides the whole ad container so that it takes up no space.
                layoutnew.setVisibility(View.GONE);
            }
            public void onAdOpened() {
                super.onAdOpened();
                layoutnew.setVisibility(View.VISIBLE);

            }
        });
        // Runs after the banner has already been given its request, so any request it builds now
        // is only stored in the shared adRequest field.
        EUCONSENT_DEMO1(2,this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favoritegifs, menu);
        return true;
    }

    /**
     * Home goes back; the favourites item opens GifFavoriteActivity with the extra "giffav" set to
     * "LoveGifs". Every case then falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id= item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.favmenu:
                Intent intent = new Intent(GifSubCategoryActivity.this, GifFavoriteActivity.class);
                intent.putExtra("giffav","LoveGifs");
                startActivity(intent);
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry agent is built with the app key on every start, before the session opens;
        // onStop ends that session.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if(adView!=null)
        {
            adView.resume();
        }
    }


    @Override
    protected void onPause() {
        if(adView!=null)
        {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(adView!=null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true only when an active network exists and reports itself as connected; without any
     * network, the result is false.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
    /**
     * Builds the ad request at once when either consent flag is already stored or when the device
     * is known to be outside the EEA. Otherwise it asks the consent SDK, and the request is
     * rebuilt later inside an asynchronous callback. The call also reassigns the shared
     * preferences and editor from the given context.
     */
    public static void EUCONSENT_DEMO1(int loadADid, Context context) {
        sharedPreferences = context.getSharedPreferences("MYPREFERENCE",MODE_PRIVATE);
        editor = sharedPreferences.edit();

        consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

        if(sharedPreferences.getBoolean("googleads_consent_np",false) || sharedPreferences.getBoolean("googleads_consent",false))
        {
            Req_Admob(loadADid);
        }
        else if((!consentInformation.isRequestLocationInEeaOrUnknown()))
        {
            Req_Admob(loadADid);
        }
        else {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    Log.e("AAAAAAAAAAAA", "consentStatus = \'" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                    // Only an UNKNOWN status from inside the EEA, or from an unknown location,
                    // stores the non-personalised flag and marks consent NON_PERSONALIZED. Every
                    // other status, and a failed update, builds the request from whatever flags
                    // are already stored.
                    if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                        // UNKNOWN
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            // GDPR
                            {
                                // commit writes the flag synchronously, so the Req_Admob call just
                                // below already sees it as true.
                                editor.putBoolean("googleads_consent_np", true);
                                editor.commit();

                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                Req_Admob(loadADid);
                            }
                        } else {
                            Req_Admob(loadADid);
                        }

                    } else {
                        Req_Admob(loadADid);
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    Req_Admob(loadADid);
                }
            });
        }
    }
    /**
     * With the non-personalised flag unset, it builds a plain request. With the flag set, it
     * attaches the "npa" = "1" extra for the AdMob adapter, which asks for non-personalised ads.
     * In both cases the result replaces the static adRequest.
     */
    static void Req_Admob(int loadADid)
    {
        if (!sharedPreferences.getBoolean("googleads_consent_np",false)){
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        }else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }

    /**
     * Binds the native ad's assets to the child views of the layout by id, shows or hides each
     * optional asset depending on whether the ad supplies it, and finally registers the ad with
     * the view.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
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
            // A missing call-to-action or price becomes INVISIBLE and keeps its space, while a
            // missing icon becomes GONE and frees its space.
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
                ((RatingBar) adView.getStarRatingView()).setRating(
                        nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, since the adaptive size takes its width in dp; for example, 1080
        // px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
