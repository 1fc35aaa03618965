/*
 * Keeps one FirebaseAnalytics instance in a static field, which the constructor sets and enables
 * for collection. The static trackEvent packs an action and its label into a map and a Bundle.
 */
package com.evmerio.flirtymessages;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class EventAnalytics {

    private static FirebaseAnalytics mFirebaseAnalytics;

    EventAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Does nothing when event_action is null; the category and both boolean flags are not read.
     */
    public static void trackEvent(String event_category, String event_action, String event_label, boolean sendToMixpanel, boolean addToBreadcrumb) {
        if (event_action != null) {
            /**
             * Parameter event tracker
             */
            Map<String, String> param = new HashMap<>();
            param.put(event_action, event_label);

            /**
             * Parameter Event Analytics
             */
            Bundle bundle = new Bundle();
            bundle.putString(event_action, event_label);
        }
    }
}
