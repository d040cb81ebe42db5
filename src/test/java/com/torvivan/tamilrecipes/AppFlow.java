package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ads.applovin.AppLovinAds;
import ads.inmobi.InMobiAds;
import ads.unity.UnityAdsManager;

import app.ads.loader.backpress.InterstitialAdHelper;

import com.torvivan.utils.content_provider.ContextInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: from the launcher intent, through the intents it sends itself.
 */
final class AppFlow {

    static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Creates the manifest's provider, as Android does on start, launches the entry screen and runs
     * the looper past the start-up delays.
     */
    static Splash_Screen_Activity startApp() {
        Robolectric.setupContentProvider(ContextInitializer.class);
        Splash_Screen_Activity splash = Robolectric.buildActivity(Splash_Screen_Activity.class, launchIntent()).setup().get();
        idle(2000);
        return splash;
    }

    /** Starts the app, then relaunches the entry screen until it shows the other-apps grid. */
    static Splash_Screen_Activity startAppWithGrid() {
        Splash_Screen_Activity splash = startApp();
        for (int i = 0; i < 60 && splash.recyclerView.getVisibility() != View.VISIBLE; i++) {
            splash = Robolectric.buildActivity(Splash_Screen_Activity.class, launchIntent()).setup().get();
            idle(100);
        }
        assertEquals(View.VISIBLE, splash.recyclerView.getVisibility());
        return splash;
    }

    /** Opens the category menu with the entry screen's Play button. */
    static DispMenu openMenu(Splash_Screen_Activity splash) {
        splash.findViewById(R.id.ply).performClick();
        return next(splash, DispMenu.class);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen that the given activity started, with the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    static int interstitialsShown() {
        return Collections.frequency(events().stream().map(e -> e.split("=")[0]).toList(),
                "interstitial_shown: network_name");
    }

    /** Takes every ready interstitial off, as showing it does; their reloads wait for the looper. */
    static void clearInterstitials() {
        UnityAdsManager.showInterstitial();
        AppLovinAds.showInterstitial();
        InMobiAds.releaseInterstitial();
        assertFalse(InterstitialAdHelper.isAnyAdReady());
    }

    private AppFlow() {
    }
}
