/*
 * Robolectric test of the settings screen's privacy row and ad-consent dialog. It dismisses the
 * splash consent dialog by agreeing, taps Settings and follows to the SettingsActivity the splash
 * started. It then clicks list rows by position: row 0 must fire a browser intent for the privacy
 * page, and row 1 opens a consent dialog. The row highlighted in that dialog must match the choice
 * stored in "MYPREFERENCE", the same preferences file the splash writes.
 */
package com.evmerio.flirtymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void privacyRowAndConsentChoices() {
        SplashActivity splash = AppRun.launch();
        // Agreeing on the splash stores googleads_consent_np as true, so the settings dialog first
        // opens with the non-personalised button highlighted (asserted below).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        AppRun.settle();
        splash.findViewById(R.id.settingsbtn).performClick();
        SettingsActivity settings = AppRun.follow(splash);
        SharedPreferences prefs = settings.getSharedPreferences("MYPREFERENCE", 0);

        // Position 0 is the privacy row; row() looks up its R.id.textsettings view and clicks
        // that.
        row(settings, 0).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.appmaker.example/privacy/", privacy.getDataString());

        Dialog dialog = consentDialog(settings);
        assertTrue(highlighted(dialog, R.id.btn_np));
        assertFalse(highlighted(dialog, R.id.btn_p));
        dialog.findViewById(R.id.btn_p).performClick();
        AppRun.settle();
        assertFalse(dialog.isShowing());
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check instead of passing.
        assertTrue(prefs.getBoolean("googleads_consent", false));
        assertFalse(prefs.getBoolean("googleads_consent_np", true));

        dialog = consentDialog(settings);
        assertTrue(highlighted(dialog, R.id.btn_p));
        dialog.findViewById(R.id.btn_np).performClick();
        AppRun.settle();
        assertTrue(prefs.getBoolean("googleads_consent_np", false));
        // A third dialog opened after the choice shows the stored non-personalised choice
        // highlighted again, so the choice persists across openings.
        assertTrue(highlighted(consentDialog(settings), R.id.btn_np));
    }

    /**
     * getChildAt counts the views the RecyclerView has attached, not adapter positions, so this
     * works only for rows that are laid out on screen.
     */
    private static View row(SettingsActivity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        return list.getChildAt(position).findViewById(R.id.textsettings);
    }

    /**
     * Every call clicks row 1 and gets a new dialog; getLatestDialog returns that newest one,
     * whose showing state is checked before it is handed back.
     */
    private static Dialog consentDialog(SettingsActivity settings) {
        row(settings, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The button's background is compared with the resource it was loaded from through the
     * drawable's shadow; a highlighted button carries R.drawable.bgsettingsconsentads.
     */
    private static boolean highlighted(Dialog dialog, int button) {
        return shadowOf(dialog.findViewById(button).getBackground()).getCreatedFromResId()
                == R.drawable.bgsettingsconsentads;
    }
}
