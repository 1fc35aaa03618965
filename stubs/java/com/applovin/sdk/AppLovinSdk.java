// Stand-in for the AppLovin SDK (ad mediation, not served here): does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }
}
