/*
 * Runs the launch screen: it counts app launches once per process, asks for ad consent where the
 * consent SDK reports an EEA or unknown location, and lays out up to six cross-promotion icons.
 * onResume starts a 200 ms poll (changeAdBool) on a MoreappsData parser. When the parser reports
 * ready, MoreAppsMethod copies its name, icon, link and campaign lists, and MoreAppsDisplayMethod
 * decodes cached icons from internal storage, shuffles them into the slots and records slot-to-app
 * indices in moreapps, which onClick uses to open the matching link. Start, settings and exit
 * actions stop the poll first, and exit requests are shared through static flags on FirstActivity
 * and FirstActivity2.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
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
import java.util.Map;

public class SplashActivity extends Activity implements View.OnClickListener {

    MyApplication application;
    /**
     * Screen width and height in pixels, read once in onCreate; the consent dialog sizes its agree
     * button from sw.
     */
    int sw, sh;
    TextView titletxt,moreappstxt,exittext;
    ImageButton settingsbtn;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button yesbtn,nobtn,startbtn,rateusbtn;
    /**
     * Parallel arrays where slot k pairs icon view img[k] with label text[k]; onCreate looks both
     * up and tags each icon with k so onClick can ignore slots that have no app.
     */
    int[] img = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    int[] text = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    ImageView[] imageView = new ImageView[6];
    TextView[] textView = new TextView[6];
    Typeface typeface;
    /**
     * Static, so it outlives re-creation of this activity within the process; onCreate bumps the
     * stored launch counter only while it is false, which is once per process.
     */
    public static Boolean applaunched=false;

    // moreapps variables

    private String URL = "https://icons.example/android/icon_xml/flirtymessages.xml"; // moreapps icon xml
    /**
     * Main-thread handler that reposts changeAdBool; stopRunnable removes pending posts from this
     * same queue.
     */
    private Handler mHandler = new Handler();
    /**
     * True from startRunnable until stopRunnable, so a repeat start neither builds a second parser
     * nor posts a second poll.
     */
    private boolean startbool = false;
    /**
     * app_name, icon_name, app_link and campaign_name are parallel: index i in each refers to the
     * same promoted app.
     */
    private ArrayList<String> app_name = new ArrayList<String>();
    /**
     * Maps a visible slot position to an index into the parallel lists; its size also decides
     * which icon taps onClick honors.
     */
    ArrayList<Integer> moreapps;
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    /**
     * Written as utm_source and utm_medium into the referrer of every link that gets shown.
     */
    private String source = "Flirty_Messages";
    private String mediumicon = "Moreapps_AppIcons";
    MoreappsData parser;
    LinearLayout moreappsLayout,exitlayout;


    /**
     * Kept in a field so EUCONSENT_DEMO can skip building another dialog while this one is still
     * showing.
     */
    Dialog dialogD;

    boolean inEeaOrUnknown;
    FirebaseAnalytics mFirebaseAnalytics;
    ConsentInformation consentInformation;

    String[] publisherIds ;
    /**
     * Static, so once data has been shown, a re-created activity's onResume redraws icons instead
     * of polling again.
     */
    private static boolean showIconAds = false;

    // polls the parser every 200 ms until the more-apps data is ready
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {

            // Data not ready yet, so the runnable reposts itself; the first call comes straight
            // from startRunnable, later ones from the handler.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(changeAdBool, 200);
                showIconAds = false;
            }
            else{
                // Unschedule before reading the data, so no further polls run after the lists have
                // been copied.
                stopRunnable();
                MoreAppsMethod();
                showIconAds=true;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // disable Ads
        showIconAds=false;

        // enable Firebase Analytics collection
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // MYPREFERENCE holds the launch counter and both consent flags; the same name is handed to
        // IntestitialAds.
        sharedPreferences=getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sw = displaymetrics.widthPixels;
        sh = displaymetrics.heightPixels;

        if(!applaunched)
        {
            applaunched=true;
            // Example: a stored 4 becomes 5, and commit writes synchronously, so the log line
            // below already reads 5.
            int launchvalue = sharedPreferences.getInt("applaunched", 0);
            launchvalue+=1;
            editor.putInt("applaunched", launchvalue);
            editor.commit();
            Log.e("interstitial", " Applaunched value ->" + sharedPreferences.getInt("applaunched", 0));}

        settingsbtn=(ImageButton)findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        // show consent
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // The consent request needs the publisher ids from MyApplication; it is sent here and
        // again on every onResume.
        publisherIds = MyApplication.publisherIds;
        inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
        Log.e("AAAAAAAAAAAA","***********"+inEeaOrUnknown);
        EUCONSENT_DEMO1();
        // interstitial ads
        new IntestitialAds(SplashActivity.this, "MYPREFERENCE");

        typeface=Typeface.createFromAsset(getAssets(),"fonts/Lora-Regular.ttf");
        application=(MyApplication)getApplication();

        // Each icon found gets its slot index as a tag; a view missing from the layout stays null
        // and gets no listener.
        for(int i=0;i<6;i++) {

            imageView[i] = (ImageView)findViewById(img[i]);
            Log.e("imagesapp", String.valueOf(imageView[i]));
            textView[i] = (TextView) findViewById(text[i]);
            if (imageView[i] != null) {

                imageView[i].setTag(i);
                imageView[i].setOnClickListener(this);
            }
        }
        Log.e("img", String.valueOf(imageView));

        // app_name is still empty here, so moreapps starts empty and every icon tap is ignored
        // until MoreAppsDisplayMethod fills it.
        moreapps=new ArrayList<>();

        for(int i=0;i<app_name.size();i++)
        {

            moreapps.add(i);
            Log.e("data-",moreapps.get(i).toString());
        }

        startbtn=(Button)findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface);
        titletxt=(TextView)findViewById(R.id.title);
        titletxt.setTypeface(typeface);
        exittext=(TextView)findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);
        moreappstxt=(TextView)findViewById(R.id.moreappstxt) ;
        moreappstxt.setTypeface(typeface);
        yesbtn=(Button)findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface);
        nobtn=(Button)findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface);
        rateusbtn=(Button)findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(typeface);
        // The exit prompt and the icon grid both start hidden; onBackPressed or onResume reveals
        // the prompt, MoreAppsDisplayMethod reveals the grid.
        exitlayout=(LinearLayout)findViewById(R.id.exitlayout);
        exitlayout.setVisibility(View.INVISIBLE);
        moreappsLayout = (LinearLayout) findViewById(R.id.moreappsview);
        moreappsLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        Map<String, String> tracker_map = new HashMap<String, String>();
        HashMap<String, String> tracker_icon = new HashMap<String, String>();
        Bundle bundle = new Bundle();
        // An icon slot with no app behind it (fewer than six apps) does nothing.
        if (v.getTag() instanceof Integer && (Integer) v.getTag() >= moreapps.size()) {
            return;
        }
        switch (v.getId()) {
            case R.id.startbtn:
                System.gc();
                // Closing the parser and stopping the poll before leaving means no poll keeps
                // running while the next screen is up.
                if(parser!=null)
                    parser.CloseParserMA();
                stopRunnable();
                // Key 123 in MySharedPref picks the next screen: true opens FirstActivity2, while
                // false or absent opens FirstActivity; onResume reads the same flag.
                boolean fetched = getSharedPreferences("MySharedPref", MODE_PRIVATE).getBoolean("123", false);
                startActivity(new Intent(this, fetched ? FirstActivity2.class : FirstActivity.class));
                break;
            case R.id.ratebtn:
                tracker_map.put("rate", "Rate_Splash");
                // Records the rate tap through EventAnalytics, then opens the app's store page in
                // whatever app handles ACTION_VIEW.
                EventAnalytics.trackEvent("New_Rate","rate","Rate_Splash",false,false);
                bundle.putString("rate","Rate_Splash");
                Uri marketUri1 = Uri.parse("https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages");
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, marketUri1);
                startActivity(shareIntent);
                System.gc();
                break;

            case R.id.yesbtn:
                if(parser!=null) {

                    parser.CloseParserMA();
                }
                stopRunnable();

                showIconAds = false;

                // Confirming exit resets the shared statics of both message screens and stops
                // their timers before finishing, so a later launch in the same process begins with
                // exit flags cleared and FirstActivity's counter at zero.
                FirstActivity.stopbool = true;
                FirstActivity.startbool = false;
                FirstActivity.i = 0;
                FirstActivity.stopRunnable();
                FirstActivity2.stopRunnable();
                FirstActivity.exitbool = false;
                FirstActivity2.exitbool = false;
                finish();
                System.gc();

                break;
            case R.id.nobtn:

                // Declining exit clears the exit flags, stops polling and brings back the start
                // button and title; the icons are left as they are.
                FirstActivity.exitbool = false;
                FirstActivity2.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
                stopRunnable();
                break;

            case R.id.settingsbtn:
                if(parser!=null) {
                    parser.CloseParserMA();
                }
                stopRunnable();

                Intent i=new Intent(SplashActivity.this,SettingsActivity.class);
                startActivity(i);
                break;

            // Slot k opens the app at moreapps.get(k), and the guard at the top of onClick keeps k
            // below moreapps.size(); the link already carries the referrer added when the icon was
            // drawn.
            case R.id.img1:
                bundle.putString("moreapps", app_name.get(moreapps.get(0)));
                HashMap<String, String> installed_app = new HashMap<String, String>();
                installed_app.put("moreapps", app_name.get(moreapps.get(0)));
                tracker_icon.put("icon",app_name.get(moreapps.get(0)));
                bundle.putString("icon",app_name.get(moreapps.get(0)));
                Uri uri = Uri.parse(app_link.get(moreapps.get(0)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri)));
                System.gc();
                break;
            case R.id.img2:
                bundle.putString("moreapps", app_name.get(moreapps.get(1)));
                HashMap<String, String> installed_app1 = new HashMap<String, String>();

                installed_app1.put("moreapps", app_name.get(moreapps.get(1)));
                tracker_icon.put("icon",app_name.get(moreapps.get(1)));
                bundle.putString("icon",app_name.get(moreapps.get(1)));
                Uri uri1 = Uri.parse(app_link.get(moreapps.get(1)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri1)));
                System.gc();
                break;
            case R.id.img3:
                bundle.putString("moreapps", app_name.get(moreapps.get(2)));
                HashMap<String, String> installed_app22 = new HashMap<String, String>();

                installed_app22.put("moreapps", app_name.get(moreapps.get(2)));
                tracker_icon.put("icon",app_name.get(moreapps.get(2)));
                bundle.putString("icon",app_name.get(moreapps.get(2)));
                Uri uri22 = Uri.parse(app_link.get(moreapps.get(2)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri22)));
                System.gc();
                break;
            case R.id.img4:
                bundle.putString("moreapps", app_name.get(moreapps.get(3)));
                HashMap<String, String> installed_app222 = new HashMap<String, String>();

                installed_app222.put("moreapps", app_name.get(moreapps.get(3)));
                tracker_icon.put("icon",app_name.get(moreapps.get(3)));
                bundle.putString("icon",app_name.get(moreapps.get(3)));
                Uri uri222 = Uri.parse(app_link.get(moreapps.get(3)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri222)));
                System.gc();
                break;
            case R.id.img5:
                bundle.putString("moreapps", app_name.get(moreapps.get(4)));
                HashMap<String, String> installed_app2222 = new HashMap<String, String>();

                installed_app2222.put("moreapps", app_name.get(moreapps.get(4)));
                tracker_icon.put("icon",app_name.get(moreapps.get(4)));
                bundle.putString("icon",app_name.get(moreapps.get(4)));
                Uri uri2222 = Uri.parse(app_link.get(moreapps.get(4)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri2222)));
                System.gc();
                break;
            case R.id.img6:
                bundle.putString("moreapps", app_name.get(moreapps.get(5)));
                HashMap<String, String> installed_app22222 = new HashMap<String, String>();

                installed_app22222.put("moreapps", app_name.get(moreapps.get(5)));
                tracker_icon.put("icon",app_name.get(moreapps.get(5)));
                bundle.putString("icon",app_name.get(moreapps.get(5)));
                Uri uri22222 = Uri.parse(app_link.get(moreapps.get(5)));
                startActivity((new Intent(Intent.ACTION_VIEW, uri22222)));
                System.gc();
                break;


        }

    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; it swaps the start button and title for the
        // yes/no exit prompt.
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);


    }



    @Override
    protected void onResume() {

        super.onResume();
        IronSource.onResume(this);

        // The MySharedPref flag decides which message screen's exit flag applies; if that screen
        // asked to exit, the prompt is shown, its interstitial is displayed and the flag is
        // consumed.
        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        boolean chck = prefs.getBoolean("123", false);
        if (chck) {
            if(FirstActivity2.exitbool) {
                exitlayout.setVisibility(View.VISIBLE);
                startbtn.setVisibility(View.INVISIBLE);
                titletxt.setVisibility(View.INVISIBLE);
                FirstActivity2.displayInterstitial2();
                FirstActivity2.exitbool = false;
            }
        }
        else{
            if(FirstActivity.exitbool) {
                exitlayout.setVisibility(View.VISIBLE);
                startbtn.setVisibility(View.INVISIBLE);
                titletxt.setVisibility(View.INVISIBLE);
                FirstActivity.displayInterstitial2();
                FirstActivity.exitbool = false;
            }
        }

        // With data already shown, the icons are redrawn and reshuffled; otherwise polling starts
        // only if no links have arrived yet, and startRunnable ignores the call while a poll is
        // running.
        if (showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else {
            if(!(app_link.size()>0))
                startRunnable();
        }

        // The consent status is requested again on every resume, for example after coming back
        // from SettingsActivity.
        EUCONSENT_DEMO1();

    }

    @Override
    public void onPause()
    {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Glide clears its disk cache only off the main thread, so a throwaway thread does it on
        // each start and again in onDestroy.
        new Thread(new Runnable() {
            public void run() {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        }).start();
        Log.e("AAAAAAAAAAAAAAAAAAAAAAA","*************");


    }
    @Override
    protected void onDestroy() {
        // Removes any pending poll so the handler stops running changeAdBool for this activity
        // once it is destroyed.
        stopRunnable();
        new Thread(new Runnable() {
            public void run() {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        }).start();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Asks the consent SDK for the status and acts in its callback. UNKNOWN in an EEA-or-unknown
     * region clears googleads_consent and shows the dialog, while UNKNOWN elsewhere hides settings
     * and clears googleads_consent_np. PERSONALIZED or NON_PERSONALIZED in that region shows
     * settings and reopens the dialog only while googleads_consent is not true. A failed update
     * changes nothing.
     */
    public void EUCONSENT_DEMO1(){
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.e("AAAAAAAAAAAA","consentStatus = '"+consentStatus+"\n"+sharedPreferences.getBoolean("googleads_consent_np",false));
                if(consentStatus.equals(ConsentStatus.UNKNOWN))
                {
                    if(consentInformation.isRequestLocationInEeaOrUnknown()) {
                        editor.putBoolean("googleads_consent", false);
                        editor.commit();
                        EUCONSENT_DEMO();
                        inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                        Log.e("AAAAAAAAAAAA","***********"+inEeaOrUnknown);
                        settingsbtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        settingsbtn.setVisibility(View.GONE);
                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();
                    }


                }
                else {
                    if(consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                            Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);
                            settingsbtn.setVisibility(View.VISIBLE);
                            if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                                editor.putBoolean("googleads_consent", false);
                                editor.commit();
                                EUCONSENT_DEMO();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // This runs before the callback answers, so it reflects the flag stored by earlier
        // answers.
        if(sharedPreferences.getBoolean("googleads_consent",false))
        {
            settingsbtn.setVisibility(View.VISIBLE);
        }
    }





    /**
     * Builds a consent dialog that cannot be cancelled, so only the agree button closes it; the
     * second text view opens the privacy page in a browser.
     */
    public void EUCONSENT_DEMO(){

        // onCreate and onResume can both trigger the callback, so a second dialog is not stacked
        // over one that is visible.
        if(dialogD != null && dialogD.isShowing())
            return;
        LayoutInflater mInflater;
        View mView;
        mInflater = LayoutInflater.from(this);
        mView = mInflater.inflate(R.layout.consent_iagree, null);
        dialogD = new Dialog(this);
        dialogD.getWindow();
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(mView);
        dialogD.setCancelable(false);
        TextView displayads=(TextView)dialogD.findViewById(R.id.displayads_text);
        displayads.setTextColor(Color.BLACK);
        displayads.setText(getResources().getString(R.string.privacy_policy));

        final Button agree=(Button)dialogD.findViewById(R.id.btn_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores both flags and sets NON_PERSONALIZED in the SDK, so the next
                // check takes the non-UNKNOWN branch and, with googleads_consent true, does not
                // reopen the dialog.
                editor.putBoolean("googleads_consent", true);
                editor.commit();
                editor.putBoolean("googleads_consent_np", true);
                editor.commit();
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                Log.e("AAAAAAAAAAAA","consentStatus = '"+consentInformation.getConsentStatus());
                dialogD.cancel();
            }
        });

        TextView privacy=(TextView)dialogD.findViewById(R.id.displayads_text2);
        privacy.setTextColor(Color.BLACK);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.appmaker.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Text sizes and button height follow the screen size class, with height taken as a share
        // of screen width; for example, 0.15 × 720 px gives 108 px on normal screens.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            displayads.setTypeface(typeface);
            displayads.setTextSize(32);
            privacy.setTypeface(typeface);

            privacy.setTextSize(28);
            agree.setTypeface(typeface);

            agree.setTextSize(36);
            ViewGroup.LayoutParams params1 = agree.getLayoutParams();
            params1.height=(int)(0.11*sw);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            displayads.setTypeface(typeface);
            displayads.setTextSize(28);
            privacy.setTypeface(typeface);

            privacy.setTextSize(24);
            agree.setTypeface(typeface);
            agree.setTextSize(30);
            ViewGroup.LayoutParams params1 = agree.getLayoutParams();
            params1.height=(int)(0.13*sw);
        }
        else{
            displayads.setTypeface(typeface);
            displayads.setTextSize(18);
            privacy.setTypeface(typeface);

            privacy.setTextSize(16);
            agree.setTypeface(typeface);
            agree.setTextSize(22);
            ViewGroup.LayoutParams params1 = agree.getLayoutParams();
            params1.height=(int)(0.15*sw);
        }
        // A dialog needs a live window, so it is not shown once the activity is finishing.
        if(!SplashActivity.this.isFinishing())
            dialogD.show();

    }

    /**
     * Copies the parser's four lists, rebuilds moreapps as 0 to n-1 and draws icons if there is at
     * least one app; each step catches its own exceptions, so a failure is only logged.
     */
    private void MoreAppsMethod() {

        try {

            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();

            Log.e("AAAAAA", "" + icon_name);

            Log.e("AAAAAA", "app name = " + app_name);

            moreapps = new ArrayList<>();
            for (int i = 0; i < app_name.size(); i++){
                moreapps.add(i);
            }
            Log.e("AAAAAA","app name = "+app_name.size()+"     moreapps = "+moreapps.size());

        } catch (Exception e) {e.printStackTrace();}

        try{

            if((moreapps.size()>0))
                MoreAppsDisplayMethod();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Makes two passes over the icon files: the first counts decodable icons (chk1) and missing
     * files (chk2), and only if every app's icon decodes does the second pass fill the slots.
     */
    private void MoreAppsDisplayMethod(){

        Log.e("AAAAA", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached in MoreAppsDisplayMethod Method");
        ArrayList<Integer> temp = new ArrayList<>();
        int chk1 = 0;
        int chk2 = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                File f = iconFile(icon_name.get(i));
                FileInputStream stream = new FileInputStream(f);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                if (bitmap != null) {
                    chk1++;
                    temp.add(i);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing or out-of-folder file counts toward a re-download, while an
                // IOException counts toward neither total.
                chk2++;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared before the refill so its positions line up with the slots filled below.
        moreapps.clear();
        // Any missing icon asks the parser to fetch the icons again, whether or not the slots get
        // drawn.
        if (chk2 <= app_name.size() && chk2 > 0) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }
        // Example: with 8 apps and 7 decodable icons nothing is drawn and Data incomplete is
        // logged; with all 8 decodable, the shuffled indices fill 6 slots and 2 apps stay hidden.
        if (chk1 == app_name.size()) {

            Collections.shuffle(temp);
            int i;

            // i is both the slot number and the position in temp; when there are fewer apps than
            // slots, the extra slots keep whatever image they had.
            for (i = 0; i <= 5; i++) {

                if (i < temp.size()) {
                    int temp1 = temp.get(i);
                    try {
                        File f = iconFile(icon_name.get(temp1));
                        FileInputStream stream = new FileInputStream(f);
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                        imageView[i].setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (textView[i] != null && app_name.get(temp1) != null) {
                        textView[i].setText(app_name.get(temp1));
                        textView[i].setTypeface(typeface);
                        // Records which app index sits in slot i, which onClick reads back to find
                        // the name and link.
                        moreapps.add(temp1);
                        Log.e("AAAAA", "moreapps" + i + " :" + String.valueOf(moreapps.get(i)));
                    }
                    // Cuts off any existing referrer before appending a new one, so redrawing on
                    // each resume does not pile up parameters. The URL-encoded value carries
                    // utm_source, utm_medium, utm_content and utm_campaign, with the last two set
                    // to the campaign name plus _Icon.
                    String temp2 = app_link.get(temp1).split("&referrer=")[0];
                    app_link.set(temp1, temp2 + "&referrer=" + "utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(temp1) + "_Icon" + "%26utm_campaign%3D" + campaign_name.get(temp1) + "_Icon");
                }
            }
            Log.e("AAAAA","moreapps :"+moreapps.size());
            moreappsLayout.setVisibility(View.VISIBLE);
        } else {
            Log.e("AAAAA", "Data incomplete");
        }
    }

    /**
     * Resolves an icon name inside the app's internal files directory and rejects any name whose
     * canonical path lands outside it, such as one containing ../, by throwing
     * FileNotFoundException, which callers count as a missing icon.
     */
    private File iconFile(String name) throws FileNotFoundException {
        File base = getApplicationContext().getFilesDir();
        File f = new File(base.getAbsolutePath(), name);
        try {
            // The trailing separator stops a sibling directory that shares the prefix, such as
            // files2, from passing the test.
            String basePath = base.getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(basePath)) {
                throw new FileNotFoundException(name);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(name);
        }
        return f;
    }

    /**
     * Removes the callback only when a poll was started; callers close the parser separately.
     */
    private void stopRunnable() {
        if (startbool) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool=false;
        }
    }

    private void startRunnable() {
        if (!startbool) {
            // permitAll lifts StrictMode's checks for this main thread from here on, including
            // disk and network access.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool=true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, URL, "icon", 1, 0, 0, 0);
            // The first readiness check runs at once; while data is not ready it reposts itself
            // every 200 ms.
            changeAdBool.run();
            Log.e("AAAAA", "Moreapps getData startrunnable   SA");
        }
    }



}
