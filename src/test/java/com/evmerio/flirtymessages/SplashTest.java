/*
 * Robolectric tests of the splash screen, each run after AppRun.newProcess() in the @Before
 * method. They cover the launch counter and the "123" flag, the first-run consent dialog and the
 * consent status it records, and the browser intents for the privacy page and Play Store. They
 * also cover which menu activity Start opens, the exit panel shown on back or on return from a
 * menu, and the six more-apps slots filled from icons saved in the files dir. Two preference files
 * are read: "MySharedPref", which decides between FirstActivity2 and FirstActivity, and
 * "MYPREFERENCE", which holds consent choices and "applaunched".
 */
package com.evmerio.flirtymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Play Store details prefix; tests append a package name, and for more-apps links also a
     * "&referrer=" part.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private static final String PRIVACY = "http://www.appmaker.example/privacy/";

    /**
     * The application context opens the same SharedPreferences files the activities write, so the
     * assertions see their edits.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppRun.newProcess();
    }

    @Test
    public void launchInitialisesAndCountsOncePerProcess() {
        SplashActivity splash = AppRun.launch();
        assertTrue(app.getSharedPreferences("MySharedPref", 0).getBoolean("123", false));
        assertNotNull(MyApplication.appOpenManager);
        assertNotNull(MyApplication.eventAnalytics);
        assertEquals("Flirty Messages", ((TextView) splash.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        // The first AppRun.launch gives 1 and a second gives 2. A SplashActivity built directly by
        // Robolectric in the same process leaves it at 2, so activity creation alone does not
        // count.
        assertEquals(1, launches());

        AppRun.launch();
        assertEquals(2, launches());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, launches());
    }

    @Test
    public void consentDialogAgreeStoresNonPersonalisedOnce() {
        SplashActivity splash = AppRun.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.privacy_policy),
                ((TextView) dialog.findViewById(R.id.displayads_text)).getText().toString());

        // The second text view in the dialog opens the privacy URL while the dialog stays up for
        // the agree click.
        dialog.findViewById(R.id.displayads_text2).performClick();
        assertView(PRIVACY, shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.btn_agree).performClick();
        AppRun.settle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("googleads_consent", false));
        assertTrue(prefs().getBoolean("googleads_consent_np", false));
        // Agreeing also writes NON_PERSONALIZED into ConsentInformation, which a fresh getInstance
        // reads back here.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // getLatestDialog would still return the old dialog, so the count of shown dialogs is
        // compared: coming back and relaunching must show none.
        int shown = ShadowDialog.getShownDialogs().size();
        AppRun.comeBack(splash);
        AppRun.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreedConsentMakesMenuAdRequestsNonPersonalised() {
        SplashActivity splash = AppRun.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        AppRun.settle();
        splash.findViewById(R.id.startbtn).performClick();
        AppRun.follow(splash);
        // "npa" = "1" in the AdMobAdapter extras marks the menu's ad request as non-personalised
        // after an agree.
        assertEquals("1", FirstActivity2.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void storedChoiceSkipsConsentDialogUnlessNotAgreedOnSplash() {
        // A stored PERSONALIZED status plus googleads_consent = true lets launch skip the dialog
        // entirely.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        prefs().edit().putBoolean("googleads_consent", true).commit();
        AppRun.launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // With googleads_consent false a dialog appears again, and btn_agree identifies it as the
        // splash's dialog rather than the settings one with btn_p and btn_np.
        prefs().edit().putBoolean("googleads_consent", false).commit();
        AppRun.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
    }

    @Test
    public void startOpensMenuByFetchedConfig() {
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.startbtn).performClick();
        assertOpened(FirstActivity2.class, shadowOf(splash).getNextStartedActivity());

        // Clearing "MySharedPref" on the running splash is enough to switch the next Start tap
        // from FirstActivity2 to FirstActivity.
        app.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
        splash.findViewById(R.id.startbtn).performClick();
        assertOpened(FirstActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rateOpensStorePage() {
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.ratebtn).performClick();
        assertView(STORE + "com.evmerio.flirtymessages", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsButtonOpensSettings() {
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.settingsbtn).performClick();
        assertTrue(AppRun.follow(splash) instanceof SettingsActivity);
    }

    @Test
    public void backShowsExitPanelAndReturnFromMenuShowsExitAd() {
        SplashActivity splash = AppRun.launch();
        // Back does not finish the splash; it shows the exit panel and hides Start, and "no"
        // reverses both.
        splash.onBackPressed();
        assertExitPanel(splash, true);
        splash.findViewById(R.id.nobtn).performClick();
        assertExitPanel(splash, false);

        backFromMenu(splash, FirstActivity2.class);
        assertFalse(FirstActivity2.exitbool);

        // Only "yes" on the exit panel finishes the splash.
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returnFromOldMenuShowsExitAdWithoutFetchedConfig() {
        SplashActivity splash = AppRun.launch();
        app.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
        backFromMenu(splash, FirstActivity.class);
        assertFalse(FirstActivity.exitbool);
    }

    @Test
    public void moreAppsIconsShownWithReferrerLinks() {
        SplashActivity splash = AppRun.launch();
        // Icons arrive asynchronously, so AppRun.until polls for the panel instead of asserting
        // right away; an icon file is saved under the files dir.
        assertTrue(AppRun.until(() -> splash.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE));
        assertTrue(new File(app.getFilesDir(), "puzzlegarden_icon.png").isFile());
        int[] texts = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
        int[] imgs = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        for (int i = 0; i < 6; i++) {
            assertFalse(((TextView) splash.findViewById(texts[i])).getText().toString().isEmpty());
            assertNotNull(((ImageView) splash.findViewById(imgs[i])).getDrawable());
        }
        String name = ((TextView) splash.findViewById(R.id.text3)).getText().toString();
        splash.findViewById(R.id.img3).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The expected package comes from the shown name, lowercased with spaces removed, e.g.
        // "Puzzle Garden" gives "com.example.puzzlegarden", followed by "&referrer=".
        assertTrue(link.getDataString().startsWith(
                STORE + "com.example." + name.toLowerCase().replace(" ", "") + "&referrer="));
    }

    @Test
    public void oneMoreAppShowsOneIconAndEmptySlotsDoNothing() throws IOException {
        // The content must be set before launch; with one app only slot 1 is filled.
        AppRun.content = AppRun.oneMoreApp();
        SplashActivity splash = AppRun.launch();
        assertTrue(AppRun.until(() -> splash.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE));
        assertEquals("Puzzle Garden", ((TextView) splash.findViewById(R.id.text1)).getText().toString());
        splash.findViewById(R.id.img2).performClick();
        // Clicking an empty slot starts no activity at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.img1).performClick();
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().startsWith(STORE + "com.example.puzzlegarden&"));
    }

    @Test
    public void missingIconIsFetchedAgainAndNothingShownMeanwhile() throws InterruptedException {
        SplashActivity first = AppRun.launch();
        assertTrue(AppRun.until(() -> first.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE));
        // A second splash in this process; its icons land while the main looper waits. A splash whose icons were
        // all there already when it resumed shows them at once, so it is left for another.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to ten extra splashes are built until one has its panel still hidden; if all ten show
        // it, the loop ends with a visible one.
        for (int i = 0; i < 10 && splash.findViewById(R.id.moreappsview).getVisibility() == View.VISIBLE; i++) {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        }
        // The test thread sleeps up to 1000 × 10 ms = 10 s until parser.getVAlBool() turns true,
        // without running the main looper.
        for (int i = 0; i < 1000 && !splash.parser.getVAlBool(); i++) {
            Thread.sleep(10);
        }
        assertTrue(splash.parser.getVAlBool());
        File icon = new File(app.getFilesDir(), "puzzlegarden_icon.png");
        // The icon is deleted before the main looper runs the pending work, so on settle the panel
        // must stay INVISIBLE and the icon must be fetched again.
        assertTrue(icon.delete());
        AppRun.settle();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
        assertTrue(AppRun.until(icon::isFile));
    }

    /**
     * Drives the lifecycle by hand: the splash is paused and stopped while the menu is in front.
     * Back must finish the menu, then the splash is restarted, started and resumed, and must show
     * the exit panel on resume.
     */
    private void backFromMenu(SplashActivity splash, Class<? extends Activity> menuType) {
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        splash.findViewById(R.id.startbtn).performClick();
        in.callActivityOnPause(splash);
        in.callActivityOnStop(splash);
        Activity menu = AppRun.follow(splash);
        assertSame(menuType, menu.getClass());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        in.callActivityOnRestart(splash);
        in.callActivityOnStart(splash);
        in.callActivityOnResume(splash);
        assertExitPanel(splash, true);
        // Only after settling has the menu started a new SplashActivity; the flags must be exactly
        // NEW_TASK | CLEAR_TASK, with no others set.
        AppRun.settle();
        Intent restart = shadowOf(menu).getNextStartedActivity();
        assertOpened(SplashActivity.class, restart);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    private static void assertExitPanel(SplashActivity splash, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        // The Start button's visibility is always the inverse of the exit panel's.
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
    }

    private static void assertOpened(Class<?> type, Intent intent) {
        // Only the component class name is compared; extras and flags are ignored.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MYPREFERENCE", 0);
    }

    private int launches() {
        // Reads 0 when the key has never been written.
        return prefs().getInt("applaunched", 0);
    }
}
