// Stand-in for the Google Mobile Ads SDK (not served here): serves blank ads.
package com.google.ads.mediation.admob;

/** Only its class literal is used, as the key of network extras. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
