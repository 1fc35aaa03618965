/*
 * Loads and shows a rewarded ad whose loaded object lives in one static field shared by all
 * instances, so a loadRewardedAd call must have completed before showRewardedAd can show anything.
 * The load picks a personalized or non-personalized request from a consent flag in a named
 * SharedPreferences file. When the user earns the reward, the given preference key is written
 * false, and for two specific keys a matching unlock flag on StartActivity is set. Dismissing the
 * ad starts the next load.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class RewardLockAds {

    private String tag = "RewardedAdsLocks";
    private AdRequest adRequest;

    /**
     * Null means no ad is ready. The load callback sets it, and it is cleared when the ad is
     * shown, fails to show or is dismissed; this both gates loadRewardedAd and tells
     * showRewardedAd whether to fall back to the retry toast.
     */
    public static RewardedAd rewardedAd = null;


    @SuppressWarnings("FieldCanBeLocal")
    private SharedPreferences sharedPreferences;
    @SuppressWarnings("FieldCanBeLocal")
    private SharedPreferences.Editor editor;

    private String PrefString = "MYPREFERENCE";


    public void loadRewardedAd(Activity activity, String AD_UNIT_ID_REWARDS, String PrefString) {

        // Skips loading while an ad is already held so calls don't replace it; a request still in
        // flight is not tracked, so two calls before the first completes both load.
        if (RewardLockAds.rewardedAd != null) {
            return;
        }


        // Stored so that the reward write in showRewardedAd and the reload after dismissal use the
        // same preferences file.
        this.PrefString = PrefString;
        sharedPreferences = activity.getSharedPreferences(PrefString, activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // A missing key reads as false, so ads stay personalized until true is stored under
        // googleads_consent_np.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {

            adRequest = new AdRequest.Builder().build();

        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }



        RewardedAd.load(activity, AD_UNIT_ID_REWARDS, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(RewardLockAds.rewardedAd);
                // The delivered ad goes into the static field, where any instance's showRewardedAd
                // can find it.
                RewardLockAds.rewardedAd = rewardedAd;


            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clearing on failure lets the next loadRewardedAd call request again instead of
                // returning early.
                RewardLockAds.rewardedAd = null;


            }


        });

    }


    /**
     * The reward callback writes through editor, which is taken here from PrefString, since the ad
     * may have been loaded by another instance.
     */
    public void showRewardedAd(Activity activity, String actname, String placement, String keyPref, String AD_UNIT_ID_REWARDS) {
        System.out.println(rewardedAd);
        if (rewardedAd != null) {
            editor = activity.getSharedPreferences(PrefString, activity.MODE_PRIVATE).edit();

            rewardedAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Cleared once the ad is on screen so the same ad object is not shown again
                    // and loadRewardedAd stops returning early.
                    rewardedAd = null;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    rewardedAd = null;

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();


                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    rewardedAd = null;

                    // Requests the next ad on dismissal, using the preferences name saved by the
                    // last load, so a later tap is more likely to find one ready.
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString);
                }
            });


            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {


                    Map<String, String> mixImageEventData = new HashMap<>();
                    Bundle bundle = new Bundle();

                    mixImageEventData.put("ads", actname + "_Displayed");
                    bundle.putString("ads", actname + "_Displayed");

                    // commit writes synchronously, so the key is stored false before the unlock
                    // flags change; for example, keyPref "locked" stores false and then sets
                    // unlock_photo.
                    editor.putBoolean(keyPref, false);
                    editor.commit();
                    // Only these two exact keys map to flags; any other key is just stored false.
                    if(keyPref.equals("locked"))
                    {
                        StartActivity.unlock_photo=true;
                    }
                    if(keyPref.equals("locked1"))
                    {
                        StartActivity.unlock_pip=true;
                    }


                }
            });
        } else {
            // Reached when no load has completed yet, or when the last ad was already used and its
            // replacement has not arrived.
            Log.d(tag, "The rewarded ad wasn't ready yet.");
            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();


        }

    }


}
