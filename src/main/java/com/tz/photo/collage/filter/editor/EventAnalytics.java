/*
 * Keeps one FirebaseAnalytics handle in a static field, assigned with collection switched on each
 * time an instance is constructed. The static trackEvent needs no instance and, only when action
 * is non-null, builds a map and a bundle that each hold the label under the action key.
 */
package com.tz.photo.collage.filter.editor;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class EventAnalytics
{



    /**
     * Static and reassigned by every construction, so the most recent context's instance is the
     * one shared by all callers.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;


    EventAnalytics(Context context)
    {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }
    public static void trackEvent(String category, String action, String label, boolean sendToMixpanel, boolean addToBreadcrumb)
    {

        if (action != null)
        {
            HashMap<String, String> mixImageEventData = new HashMap<>();
            mixImageEventData.put(action, label);

            Bundle bundle = new Bundle();
            bundle.putString(action, label);




        }

    }



}
