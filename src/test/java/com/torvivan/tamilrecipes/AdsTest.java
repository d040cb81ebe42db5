/*
 * Robolectric tests for the ad layer: the game pages, banner placement and fallback, the order and
 * reload of interstitials, the onHidden callback, and how ActivityTracker treats screens by class
 * name. Each test starts the app through AppFlow.startApp and then moves time with AppFlow.idle.
 * Delays such as the 500 ms banner start and the five and three second fallbacks are checked by
 * idling to just before and just after them. Results are read from the views placed in
 * banner_holder and from the last Analytics log line.
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import ads.applovin.AppLovinAds;
import ads.inmobi.InMobiAds;
import ads.unity.UnityAdsManager;

import app.ads.GamezopLauncher;
import app.ads.loader.AdCallbacks;
import app.ads.loader.AdNetwork;
import app.ads.loader.backpress.BannerAdHelper;
import app.ads.loader.backpress.InterstitialAdHelper;
import app.lifecycle.ActivityTracker;

import com.applovin.mediation.ads.MaxAdView;
import com.inmobi.ads.InMobiBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 to 13: the Gamezop and Quizzop pages, banners and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A screen with a banner holder, named to meet ActivityTracker's name rules. */
    public static class PlainScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // list_activity holds the banner_holder view that the ad helpers fill.
            setContentView(R.layout.list_activity);
        }
    }

    /**
     * These subclasses differ only in name, so any difference in how the tracker treats them comes
     * from the class name alone.
     */
    public static class WelcomeSplashScreen extends PlainScreen {
    }

    public static class ProxyBillingScreen extends PlainScreen {
    }

    public static class BillingScreen extends PlainScreen {
    }

    /**
     * The newest Analytics line; this throws if nothing has been logged yet.
     */
    private static String lastEvent() {
        List<String> events = AppFlow.events();
        return events.get(events.size() - 1);
    }

    private static ViewGroup holder(Activity activity) {
        return activity.findViewById(R.id.banner_holder);
    }

    @Test
    public void gamezopAndQuizzopOpenTheirOwnPagesAndLogIt() {
        Splash_Screen_Activity splash = AppFlow.startApp();
        GamezopLauncher.openGamezop(splash);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", page.getDataString());
        // Matches the event: param=value form that Analytics.logEvent writes.
        assertEquals("gamezop: action=Gamezop", lastEvent());
        GamezopLauncher.openQuizzop(splash);
        assertEquals("https://YOUR_PARTNER_ID.play.quizzop.com/", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenGetsAnInMobiBanner500msAfterCreationRemovedWhenDestroyed() {
        AppFlow.startApp();
        ActivityController<PlainScreen> screen = Robolectric.buildActivity(PlainScreen.class).setup();
        // The holder is still empty at 400 ms and holds an InMobi banner by 600 ms, which places
        // the delay between the two.
        AppFlow.idle(400);
        assertEquals(0, holder(screen.get()).getChildCount());
        AppFlow.idle(200);
        assertTrue(holder(screen.get()).getChildAt(0) instanceof InMobiBanner);
        assertEquals("banner_shown: network_name=InMobi (PlainScreen)", lastEvent());
        // Destroying the screen must empty the holder.
        screen.destroy();
        assertEquals(0, holder(screen.get()).getChildCount());
    }

    @Test
    public void failedBannerFallsBackToTheOtherNetworkFiveSecondsLater() {
        AppFlow.startApp();
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // Goes past the first banner's delay, so the fallback below is the only pending change.
        AppFlow.idle(600);
        // Reporting an InMobi failure keeps the InMobi view at 4.9 s and switches to an AppLovin
        // view by 5.1 s; an AppLovin failure then switches back after the same delay.
        BannerAdHelper.showFallbackBanner(AdNetwork.InMobi, holder(screen));
        AppFlow.idle(4900);
        assertTrue(holder(screen).getChildAt(0) instanceof InMobiBanner);
        AppFlow.idle(200);
        assertTrue(holder(screen).getChildAt(0) instanceof MaxAdView);

        BannerAdHelper.showFallbackBanner(AdNetwork.AppLovin, holder(screen));
        AppFlow.idle(5100);
        assertTrue(holder(screen).getChildAt(0) instanceof InMobiBanner);
    }

    @Test
    public void appLovinBannerLoadedBeforeLayoutTakesTheHolderWidth() {
        AppFlow.startApp();
        // Only created, not laid out, so the holder has no width yet when the banner loads.
        ActivityController<PlainScreen> screen = Robolectric.buildActivity(PlainScreen.class).create();
        AppLovinAds.loadBanner(holder(screen.get()));
        AppFlow.idle(10);
        screen.start().resume().visible();
        ViewGroup holder = holder(screen.get());
        assertTrue(holder.getWidth() > 0);
        // Once laid out, the banner view must be exactly as wide as the holder.
        assertEquals(holder.getWidth(), holder.getChildAt(0).getWidth());
    }

    /** In a sandbox of its own, as the references it clears stay cleared. */
    @Test
    @Config(instrumentedPackages = "app.ads.loader.backpress")
    public void fallbacksLoadNothingOnceTheConfigIsCollected() throws Exception {
        AppFlow.startApp();
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        for (Class<?> helper : new Class<?>[] {BannerAdHelper.class, InterstitialAdHelper.class}) {
            // Reads each helper's private static configRef by reflection and clears it, as a
            // garbage collection of the referent would.
            Field configRef = helper.getDeclaredField("configRef");
            configRef.setAccessible(true);
            ((WeakReference<?>) configRef.get(null)).clear();
        }
        BannerAdHelper.showFallbackBanner(AdNetwork.InMobi, holder(screen));
        InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.Unity);
        AppFlow.idle(5100);
        // With both references cleared, neither fallback places anything, even after the five
        // second delay.
        assertEquals(0, holder(screen).getChildCount());
    }

    @Test
    public void trackerSkipsSplashNamedScreensForBannersAndProxyBillingScreensEntirely() {
        AppFlow.startApp();
        // A name containing Splash gets no banner but still becomes the current activity;
        // ProxyBilling gets neither; BillingScreen, without the Proxy prefix, gets both.
        WelcomeSplashScreen splashLike = Robolectric.buildActivity(WelcomeSplashScreen.class).setup().get();
        AppFlow.idle(600);
        assertEquals(0, holder(splashLike).getChildCount());
        assertSame(splashLike, ActivityTracker.getCurrentActivity());

        ProxyBillingScreen proxyBilling = Robolectric.buildActivity(ProxyBillingScreen.class).setup().get();
        AppFlow.idle(600);
        assertEquals(0, holder(proxyBilling).getChildCount());
        assertNotSame(proxyBilling, ActivityTracker.getCurrentActivity());

        BillingScreen billing = Robolectric.buildActivity(BillingScreen.class).setup().get();
        AppFlow.idle(600);
        assertEquals(1, holder(billing).getChildCount());
        assertSame(billing, ActivityTracker.getCurrentActivity());
    }

    @Test
    public void interstitialsShowInTheOrderUnityAppLovinInMobiAndReloadWhenClosed() {
        AppFlow.startApp();
        // InMobi is not loaded here, so its ready state below has to come from the app's own
        // start.
        UnityAdsManager.loadInterstitial();
        AppLovinAds.loadInterstitial();
        AppFlow.idle(10);
        // The collection checks that ads loaded earlier stay ready after garbage collection.
        System.gc();
        assertTrue(UnityAdsManager.isInterstitialReady() && AppLovinAds.isInterstitialReady() && InMobiAds.isInterstitialReady());

        // Each showNext shows the first ready network in the order Unity, AppLovin, InMobi, so
        // three calls use up all three.
        InterstitialAdHelper.showNext();
        assertEquals("interstitial_shown: network_name=Unity", lastEvent());
        InterstitialAdHelper.showNext();
        assertEquals("interstitial_shown: network_name=AppLovin", lastEvent());
        InterstitialAdHelper.showNext();
        assertEquals("interstitial_shown: network_name=InMobi", lastEvent());
        assertFalse(InterstitialAdHelper.isAnyAdReady());

        // After the looper runs, AppLovin and InMobi have reloaded but Unity has not.
        AppFlow.idle(10);
        assertTrue(AppLovinAds.isInterstitialReady() && InMobiAds.isInterstitialReady());
        assertFalse(UnityAdsManager.isInterstitialReady());
    }

    @Test
    public void closedAppLovinAdRunsOnHiddenUnlessShowNextClearedIt() {
        AppFlow.startApp();
        AppLovinAds.loadInterstitial();
        AppFlow.idle(10);
        boolean[] ran = {false};
        // An onHidden set before a direct showInterstitial runs when that ad closes.
        AdCallbacks.onHidden = () -> ran[0] = true;
        AppLovinAds.showInterstitial();
        AppFlow.idle(10);
        assertTrue(ran[0]);

        // With every network emptied, the next showNext can only pick the freshly loaded AppLovin
        // ad.
        AppFlow.clearInterstitials();
        AppLovinAds.loadInterstitial();
        AppFlow.idle(10);
        ran[0] = false;
        AdCallbacks.onHidden = () -> ran[0] = true;
        // showNext clears onHidden before it shows the ad, so the callback set just above never
        // runs.
        InterstitialAdHelper.showNext();
        AppFlow.idle(10);
        assertFalse(ran[0]);
    }

    @Test
    public void failedInterstitialLoadsTheNextEnabledNetworkThreeSecondsLater() {
        AppFlow.startApp();
        // Showing takes Unity's ad off, so any later readiness can only come from the fallback.
        UnityAdsManager.showInterstitial();
        // An AppLovin failure makes Unity the next network to load, after a delay between 2.99 and
        // 3.01 s.
        InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.AppLovin);
        AppFlow.idle(2990);
        assertFalse(UnityAdsManager.isInterstitialReady());
        AppFlow.idle(20);
        assertTrue(UnityAdsManager.isInterstitialReady());
    }
}
