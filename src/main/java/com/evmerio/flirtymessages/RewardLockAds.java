/*
 * Loads one rewarded ad, shows it, and then grants the reward chosen by a name string.
 * loadRewardedAd builds a personalized or non-personalized request from the consent flag in the
 * given preferences file and stores the ad when the asynchronous load completes. showRewardedAd
 * shows the ad if present, or else starts a load. Each shown ad is dropped, and once it is
 * dismissed a new one is loaded. A reward either flips the flag pair of the matching activity or
 * writes a premium key into preferences.
 */
package com.evmerio.flirtymessages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * rewardedAd is static, so one loaded ad is shared by all instances. Prefs and PrefString belong
 * to the instance that last loaded; showRewardedAd takes the editor of its own prefname.
 */
public class RewardLockAds {
    private String tag = "RewardedAdsLocks";
    public static RewardedAd rewardedAd;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String PrefString = "MYPREFERENCE";
    private AdRequest adRequest;

    /**
     * Returns at once while an ad is held, so the preferences fields keep their earlier values;
     * otherwise rewardedAd stays null until onAdLoaded runs.
     */
    public void loadRewardedAd(final Activity activity, @NonNull String AD_UNIT_ID_REWARDS, String prefname) {
        if (rewardedAd != null) {
            Log.e(tag,"Reward ad not been loaded");
            return;
        }
        Log.e(tag,"Reward ad  loaded");

        PrefString = prefname;
        sharedPreferences = activity.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        System.out.print("This is  sharedpref" + sharedPreferences + "and pref" + prefname);

        editor = sharedPreferences.edit();
        // Same consent key as the interstitial code: true adds the AdMob adapter extra npa=1 for a
        // non-personalized ad.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        }

        RewardedAd.load(activity, AD_UNIT_ID_REWARDS, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(rewardedAd);
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                rewardedAd = null;
            }
        });
    }

    public void showRewardedAd(final Activity activity, final String actname, final String PLACEMENT_ID_AD_REWARDS
                ,final String prefname ,String AD_UNIT_ID_REWARDS) {
        // With no loaded ad this shows a toast and starts a load, so that the retry finds an ad.
        if (rewardedAd != null) {
            // The ad may have been loaded by another instance, so the editor is taken here.
            editor = activity.getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
            // The callback is attached before show so that each outcome clears the static field.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // No reload happens here; the next showRewardedAd call finds no ad and starts
                    // one.
                    rewardedAd = null;
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    rewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    rewardedAd = null;
                    // Reloads using PrefString, the file from the last load, which need not be
                    // this call's prefname.
                    loadRewardedAd(activity,AD_UNIT_ID_REWARDS,PrefString);
                }
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });

            // The reward is handled by actname; a name matching none of the four branches grants
            // nothing.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    if (actname.equals("gif")) {
                        // Only when rewardads_gif is set does this clear it and set show_gif, so a
                        // later reward changes nothing until the flag is set again; the other
                        // activity branches follow the same pattern.
                        if (GifViewActivity.rewardads_gif) {
                            GifViewActivity.rewardads_gif = false;
                            GifViewActivity.show_gif = true;
                        }
                    } else if (actname.equals("message")) {
                        if (DisplayActivity.rewardads_msg) {
                            DisplayActivity.rewardads_msg = false;
                            DisplayActivity.show_msg = true;
                        }
                    } else if (actname.equals("favmsg")) {
                        // The key is "premium" plus the position, so position 4 gives premium4, in
                        // the prefname file.
                        editor.putBoolean("premium" + FavouriteActivity.rewarded_position, true);
                        // commit writes synchronously, so the premium key is stored before the
                        // listener returns.
                        editor.commit();
                    } else if (actname.equals(
                            "favgif")) {
                        if (GifFavoriteActivity.rewardads_gifF) {
                            GifFavoriteActivity.rewardads_gifF = false;
                            GifFavoriteActivity.show_gifF = true;
                        }
                    }


                }
            });
        } else  {
            Log.d(tag, "The rewarded ad wasn't ready yet.");
            // The toast asks the user to try again while the load below runs in the background.
            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();
            loadRewardedAd(activity, AD_UNIT_ID_REWARDS, prefname);
        }
    }
}
