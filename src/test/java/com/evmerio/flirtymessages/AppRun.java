package com.evmerio.flirtymessages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and lets its main looper and background work settle. */
final class AppRun {

    /** What the content replacement serves; a new process starts with the app's own content. */
    static File content = new File("stubs/content");

    private AppRun() {
    }

    /** A new process: the content replacement answers the app's URLs, and the launch flag is clear. */
    static SplashActivity launch() {
        stubs.ContentReplacement.install(content);
        SplashActivity.applaunched = false;
        clearFileProviderRoots();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** A new process starts with FileProvider's cache of roots empty; each test has new directories. */
    private static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app and taps Start: the main menu, FirstActivity2 once the config is fetched. */
    static FirstActivity2 menu() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.startbtn).performClick();
        return follow(splash);
    }

    /** The screen is covered (by an ad, another app) and shown again, as Android pauses and resumes it. */
    static void comeBack(Activity screen) {
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        in.callActivityOnPause(screen);
        settle();
        in.callActivityOnResume(screen);
        settle();
    }

    /**
     * Statics a new process starts without: the menus' exit flags, exit ads and ad request, the
     * interstitial and its cooldown, the loaded rewarded ad.
     */
    static void newProcess() {
        content = new File("stubs/content");
        FirstActivity.exitbool = false;
        FirstActivity2.exitbool = false;
        FirstActivity.interstitial2 = null;
        FirstActivity2.interstitial2 = null;
        FirstActivity2.adRequest = null;
        IntestitialAds.mHandler.removeCallbacks(IntestitialAds.changeAdBool);
        IntestitialAds.interstitial = null;
        IntestitialAds.showbool = true;
        IntestitialAds.startbool = false;
        IntestitialAds.stopbool = false;
        IntestitialAds.i = 0;
        RewardLockAds.rewardedAd = null;
    }

    /** The app's content with both more-apps feeds cut to their first app. */
    static File oneMoreApp() throws IOException {
        Path from = Paths.get("stubs/content");
        Path root = Files.createTempDirectory("content");
        for (Path file : (Iterable<Path>) Files.walk(from)::iterator) {
            if (Files.isRegularFile(file)) {
                Path to = root.resolve(from.relativize(file).toString());
                Files.createDirectories(to.getParent());
                Files.copy(file, to);
            }
        }
        for (String feed : new String[]{"icon_xml", "popupbanner_xml"}) {
            Path xml = root.resolve("android/" + feed + "/flirtymessages.xml");
            String text = new String(Files.readAllBytes(xml), "UTF-8");
            Files.write(xml, (text.substring(0, text.indexOf("</app>") + 6) + "\n</moreapps>\n").getBytes("UTF-8"));
        }
        return root.toFile();
    }

    /** Builds the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for {@code ms} of clock time while background threads go on. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause();
        }
    }

    static void settle() {
        run(1000);
    }

    /** Settles until {@code done} holds, for at most ten seconds of real time. */
    static boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(200);
        }
        return true;
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
