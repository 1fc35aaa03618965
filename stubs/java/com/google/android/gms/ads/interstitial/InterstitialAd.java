// Stand-in for the Google Mobile Ads SDK (not served here): serves blank ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankFullScreenAd;

/** Every load succeeds; show has no screen of its own and reports shown, impression, dismissed. */
public class InterstitialAd extends BlankFullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd ad = new InterstitialAd();
        ad.handler.post(() -> loadCallback.onAdLoaded(ad));
    }

    public void show(Activity activity) {
        present(null);
    }
}
