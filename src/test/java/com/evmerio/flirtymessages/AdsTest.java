/*
 * Drives the app through Robolectric to check its ad rules: the interstitial requested on entering
 * the favourites and its cooldown, the app-open ad on return to the foreground, and rewarded ads
 * that unlock collage features or premium messages. Each test starts from AppRun's fresh process
 * and builds screens by following the intent each one starts. It reads or replaces the ads' static
 * fields directly to stage cases such as an ad that was already shown. The timed checks count on
 * AppRun settling the main looper for one second after each followed screen.
 */
package com.evmerio.flirtymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tz.photo.collage.filter.editor.RewardLockAds;
import com.tz.photo.collage.filter.editor.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The Robolectric application, whose MYPREFERENCE preferences the tests seed and read through
     * prefs().
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // A new process, and also the collage's reward ad and unlock flags.
        AppRun.newProcess();
        // Here RewardLockAds is the collage package's class, because its single-type import hides
        // the same-package class that AppRun.newProcess resets; tests that need the latter spell
        // out its full name.
        RewardLockAds.rewardedAd = null;
        StartActivity.unlock_photo = false;
        StartActivity.unlock_pip = false;
    }

    @Test
    public void interstitialAtMostOncePerCooldownLongerInFirstThreeLaunches() {
        // With no launch count stored, this first launch gets the 45-second cooldown.
        assertCooldown(45);
        // A second new process, so the interstitial and the cooldown callback from the first round
        // are gone.
        freshProcess();
        // A stored count of 3 puts this launch past the first three: the launch raises it to 4, as
        // the last check shows, and the 15-second cooldown applies.
        prefs().edit().putInt("applaunched", 3).commit();
        assertCooldown(15);
        assertEquals(4, prefs().getInt("applaunched", 0));
    }

    @Test
    public void appOpenAdShownOnReturnToForegroundElseLoaded() throws ReflectiveOperationException {
        // ProcessLifecycleOwner is one per JVM, so managers registered by earlier tests would
        // otherwise also react to this test's return to the foreground.
        forgetEarlierTestsManagers();
        // Registers the androidx initializer under this app's authority so that
        // ProcessLifecycleOwner follows this test's activities.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.evmerio.flirtymessages.lifecycle-process");
        SplashActivity splash = AppRun.launch();
        // Launching loads an app-open ad; later checks compare it by identity to tell an ad still
        // waiting from one shown and replaced.
        Object loaded = appOpenAd();
        assertNotNull(loaded);

        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        splash.findViewById(R.id.startbtn).performClick();
        in.callActivityOnPause(splash);
        in.callActivityOnStop(splash);
        FirstActivity2 menu = AppRun.follow(splash);
        assertSame(loaded, appOpenAd()); // a new screen is no return to the foreground

        ActivityController<?> android = controller(menu);
        // Sending the app to the background keeps the same ad waiting; only the restart and resume
        // below count as a return.
        android.pause().stop();
        AppRun.settle();
        assertSame(loaded, appOpenAd());
        android.restart().resume();
        AppRun.settle();
        assertNotNull(appOpenAd());
        assertNotSame(loaded, appOpenAd()); // shown, then the next one loaded
    }

    @Test
    public void collageRewardStoresUnlockAndRaisesItsFlag() {
        FirstActivity2 menu = AppRun.menu();
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // The last tile of the menu grid opens the collage screen, whose unlocks go through the
        // collage package's RewardLockAds.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        StartActivity collage = AppRun.follow(menu);
        // All three keys start locked so that each reward below can be seen to clear only its own
        // key.
        prefs().edit().putBoolean("locked", true).putBoolean("locked1", true).putBoolean("locked2", true).commit();

        RewardLockAds ads = new RewardLockAds();
        // No rewarded ad is loaded yet, so asking to show one only answers Retry.
        ads.showRewardedAd(collage, "photo", "", "locked", MyApplication.AD_UNIT_ID_REWARDS);
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        ads.loadRewardedAd(collage, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        AppRun.settle();
        assertTrue(prefs().getBoolean("locked", false));

        // locked2 clears its key but raises neither flag, while locked raises unlock_photo and
        // locked1 raises unlock_pip.
        reward(ads, collage, "locked2");
        assertFalse(prefs().getBoolean("locked2", true));
        assertFalse(StartActivity.unlock_photo || StartActivity.unlock_pip);
        reward(ads, collage, "locked");
        assertFalse(prefs().getBoolean("locked", true));
        assertTrue(StartActivity.unlock_photo);
        assertFalse(StartActivity.unlock_pip);
        reward(new RewardLockAds(), collage, "locked1"); // an ad that another instance loaded
        assertFalse(prefs().getBoolean("locked1", true));
        assertTrue(StartActivity.unlock_pip);

        // The ad about to be shown is kept so it can be put back afterwards as one that has
        // already shown.
        Object shown = RewardLockAds.rewardedAd;
        reward(ads, collage, "locked");
        RewardLockAds.rewardedAd = (RewardedAd) shown; // an ad held that can no longer show
        reward(ads, collage, "locked");
        assertNull(RewardLockAds.rewardedAd); // dropped, so the next load goes through
    }

    @Test
    public void adsThatFailToShowAreDroppedAndAnotherInstancesRewardedAdStillRewards() {
        FirstActivity2 menu = AppRun.menu();
        openFavourites(menu);
        // The first visit loads the interstitial and the second shows it; holding on to it stages
        // an ad that cannot show twice.
        InterstitialAd ad = IntestitialAds.interstitial;
        openFavourites(menu);
        IntestitialAds.interstitial = ad; // shown already, so it fails to show
        // Putting showbool back to its fresh-process value lets the third visit try to show the
        // held ad.
        IntestitialAds.showbool = true;
        openFavourites(menu);
        AppRun.settle();
        openFavourites(menu);
        assertNotNull(IntestitialAds.interstitial);
        assertNotSame(ad, IntestitialAds.interstitial);

        // The flirty-messages RewardLockAds loads here, and favouriteReward shows it from a
        // different new instance, which works because the ad sits in a static field.
        new com.evmerio.flirtymessages.RewardLockAds().loadRewardedAd(menu, MyApplication.AD_UNIT_ID_REWARDS, "MYPREFERENCE");
        AppRun.settle();
        RewardedAd loaded = com.evmerio.flirtymessages.RewardLockAds.rewardedAd;
        FavouriteActivity.rewarded_position = 4;
        favouriteReward(menu);
        assertTrue(prefs().getBoolean("premium4", false));
        com.evmerio.flirtymessages.RewardLockAds.rewardedAd = loaded; // shown already
        favouriteReward(menu);
        // assertNotSame also passes on null, so this proves only that the already-shown ad is no
        // longer held.
        assertNotSame(loaded, com.evmerio.flirtymessages.RewardLockAds.rewardedAd);
    }

    private static void favouriteReward(Activity activity) {
        new com.evmerio.flirtymessages.RewardLockAds().showRewardedAd(activity, "favmsg", "", "MYPREFERENCE",
                MyApplication.AD_UNIT_ID_REWARDS);
        AppRun.settle();
    }

    /** Three visits to the favourites, each asking for an interstitial, and a fourth after the cooldown. */
    private void assertCooldown(int seconds) {
        FirstActivity2 menu = AppRun.menu();
        openFavourites(menu);
        InterstitialAd ad = IntestitialAds.interstitial;
        assertNotNull(ad); // none was ready: one is loaded
        openFavourites(menu);
        assertNotSame(ad, IntestitialAds.interstitial); // shown, then the next one loaded
        ad = IntestitialAds.interstitial;
        // The second visit's follow settles 1000 ms, so with 45 the third visit comes 1000 + 43000
        // = 44000 ms after the show, inside the cooldown; its own follow plus run(1000) bring the
        // fourth visit to 46000 ms, past it.
        AppRun.run(seconds * 1000 - 2000);
        openFavourites(menu);
        assertSame(ad, IntestitialAds.interstitial);
        AppRun.run(1000);
        openFavourites(menu);
        assertNotSame(ad, IntestitialAds.interstitial);
    }

    private static void openFavourites(FirstActivity2 menu) {
        shadowOf(menu).clickMenuItem(R.id.favmenu);
        assertTrue(AppRun.follow(menu) instanceof FavouriteActivity);
    }

    /**
     * Shows the collage reward for one lock key, then settles so that the preference write and the
     * flag are done before the checks.
     */
    private static void reward(RewardLockAds ads, StartActivity collage, String key) {
        ads.showRewardedAd(collage, "photo", "", key, MyApplication.AD_UNIT_ID_REWARDS);
        AppRun.settle();
    }

    /**
     * Reads the private ad field of the current MyApplication.appOpenManager; the tests compare it
     * only by identity and against null.
     */
    private static Object appOpenAd() throws ReflectiveOperationException {
        Field ad = AppOpenManager.class.getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        return ad.get(MyApplication.appOpenManager);
    }

    /** A new process's lifecycle is observed by its own AppOpenManager only, not by those of earlier tests in this JVM. */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierTestsManagers() throws ReflectiveOperationException {
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        // Observers are gathered first and removed afterwards, since removing them while iterating
        // would change the map under the loop.
        List<LifecycleObserver> earlier = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> o : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(lifecycle)) {
            if (o.getKey() != MyApplication.appOpenManager) {
                earlier.add(o.getKey());
            }
        }
        earlier.forEach(lifecycle::removeObserver);
    }

    /** Android's own path through the lifecycle (the one that reaches the process lifecycle) for a built activity. */
    private static ActivityController<?> controller(Activity activity) throws ReflectiveOperationException {
        // Robolectric keeps the controller that built an activity in a private field of its
        // shadow.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        return (ActivityController<?>) controller.get(shadowOf(activity));
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same MYPREFERENCE file that the ads calls above are
        // given.
        return app.getSharedPreferences("MYPREFERENCE", 0);
    }
}
