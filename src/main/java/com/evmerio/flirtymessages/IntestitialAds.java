/*
 * Controls when an AdMob interstitial is loaded and shown, keeping all of its state in static
 * fields. displayInterstitial shows a held ad if showbool allows. Otherwise it calls
 * EUCONSENT_DEMO1, which picks a personalized or non-personalized request from stored consent or a
 * consent lookup, and Req_Admob then builds that request and calls loadAdMob. Dismissing a shown
 * ad triggers a reload and startRunnable, which runs changeAdBool twice: first at once, which
 * blocks showing and schedules itself, then after the delay, which allows showing again.
 * sharedpreferences must be set by the constructor or by displayInterstitial before any consent
 * path runs.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class IntestitialAds {
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MYPREFERENCE";
    static AdRequest adRequest;
    static ConsentInformation consentInformation;
    public static InterstitialAd interstitial;
    /**
     * Base cooldown in milliseconds; changeAdBool may triple it.
     */
    public static int interstitialTimer=15000;

    public static Handler mHandler = new Handler();
    /**
     * showbool gates displayInterstitial; startbool stops startRunnable from restarting a cooldown
     * already running; stopbool lets stopRunnable remove the pending callback.
     */
    public static boolean showbool = true;
    public static boolean stopbool = false;
    public static boolean startbool = false;
    public static boolean exitbool = false;


    static int i=0;
    // First run schedules itself after the delay; the second run allows showing an interstitial again.
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            Log.e("interstitial","initil value "+interstitialTimer);
            if(i==0){
                i++;
                startbool=true;
                int delay=interstitialTimer;
                Log.e("applaunchedvalue", String.valueOf(sharedpreferences.getInt("applaunched",0)));
                // While the stored applaunched count is 3 or less, or absent and so read as 0, the
                // wait is tripled: 15000 ms becomes 45000 ms.
                if (sharedpreferences.getInt("applaunched",0)<=3)
                    delay= interstitialTimer *3;
                // The same Runnable is posted again, with i now 1, so its next run takes the else
                // branch after the delay.
                mHandler.postDelayed(changeAdBool,delay);
                Log.e("interstitial timer",""+delay);
                Log.e("AAAAA","*****  "+i);
            }else {
                // End of the cooldown: showing is allowed, the counter is reset, and stopbool is
                // set so stopRunnable removes any copy still queued.
                showbool=true;
                Log.e("AAAAA","true");
                i=0;
                stopbool=true;
                stopRunnable();
            }


        }
    };

    /**
     * Both fields are static, so each construction replaces the preferences for every caller; the
     * fallback path in displayInterstitial switches them back to MYPREFERENCE.
     */
    IntestitialAds(Activity activity,String prefname){
        sharedpreferences = activity.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    public static void displayInterstitial(Activity activity) {

        // When an ad is held but the cooldown has not ended, the else branch runs too, and
        // loadAdMob then returns at once because an ad is still held.
        if (interstitial != null&&showbool) {
            interstitial.show(activity);
            showbool=false;
            Log.e("TAG", "The interstitial ad was ready yet.");
        } else {
            // Reopens MYPREFERENCE so the consent lookup below has preferences to read even if the
            // constructor was never called.
            editor = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            sharedpreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            Log.e("TAG", "The interstitial ad wasn't ready yet.");
            EUCONSENT_DEMO1(2, activity);
        }
    }



    /**
     * Uses the adRequest last built by Req_Admob, which sets it just before calling here; the load
     * is asynchronous and interstitial stays null until onAdLoaded.
     */
    public static void loadAdMob(Activity activity) {
        if (interstitial != null) {
            return;
        }
        InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // Reloads the next ad, then restarts the cooldown; i and startbool are
                        // reset first because startRunnable does nothing while startbool is true,
                        // and changeAdBool only schedules itself when i is 0.
                        EUCONSENT_DEMO1(2,activity);
                        i=0;
                        startbool=false;
                        startRunnable();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("TAG", "The ad failed to show.");
                        // Nothing was shown: the dead ad is dropped and showing is allowed again,
                        // so the next display loads a new one.
                        interstitial = null;
                        showbool = true;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A shown ad cannot be reused, and clearing it lets loadAdMob fetch a new
                        // one instead of returning early.
                        interstitial = null;
                        Log.e("TAG", "The ad was shown.");
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("TAG", loadAdError.getMessage());
                interstitial = null;
            }
        });


    }


    static void Req_Admob(int Ad_type, final Activity activity) {
        // The googleads_consent_np flag picks the request: absent or false gives a default
        // request, while true adds the AdMob adapter extra npa=1 for non-personalized ads.
        if (!sharedpreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }

        // Only type 2 starts a load; any other value just rebuilds adRequest.
        if (Ad_type == 2) {
             loadAdMob(activity);
        }
    }

    public static void EUCONSENT_DEMO1(final int Ad_type, final Activity activity) {

        consentInformation = ConsentInformation.getInstance(activity);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        // Stored consent of either kind skips the network lookup.
        if (sharedpreferences.getBoolean("googleads_consent_np", false) || sharedpreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(Ad_type, activity);


        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            Req_Admob(Ad_type , activity);
        } else {
            // Asynchronous: Req_Admob, and so the load, runs only from one of the two callbacks
            // below, the failure callback included.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    Log.e("AAAAAAAAAAAA","consentStatus = '" + consentStatus + "\n" + sharedpreferences.getBoolean("googleads_consent_np", false));
                    if (consentStatus.equals(ConsentStatus.UNKNOWN)) {

                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                            // An UNKNOWN status inside the EEA or at an unknown location is stored
                            // as non-personalized, so later calls take the first branch above
                            // without asking again.
                            editor.putBoolean("googleads_consent_np", true);
                            editor.commit();
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            Req_Admob(Ad_type, activity);
                        } else
                            Req_Admob(Ad_type , activity);
                    } else {
                        Req_Admob(Ad_type , activity);
                    }

                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    Req_Admob(Ad_type, activity);

                }
            });
        }


    }


    /**
     * Removes queued changeAdBool runs only once the cooldown has ended; while stopbool is false
     * this does nothing.
     */
    public static void stopRunnable(){
        if (stopbool) {
            Log.e("AAAAA","stoprunnable");
            mHandler.removeCallbacks(changeAdBool);
        }

    }

    /**
     * Runs the first phase synchronously on the caller's thread. That run sets startbool, so
     * repeat calls are ignored until a dismissal clears it. showbool is cleared afterwards, so no
     * interstitial shows until the delayed second phase.
     */
    public static void startRunnable(){
        if (!startbool) {
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAAA","startrunnable");
        }

    }
}
