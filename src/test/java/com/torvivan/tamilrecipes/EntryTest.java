/*
 * Robolectric tests that start the app through AppFlow and drive its entry screens by clicks. They
 * then check the started intents, the view state and the strings gathered in AppFlow.events().
 * Each Splash_Screen_Activity is built from AppFlow.launchIntent(), and AppFlow.idle runs before
 * any check that depends on work done after setup. The timed splash in MainActivity is checked
 * against real elapsed time, not the looper.
 */
package com.torvivan.tamilrecipes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.inmobi.InMobiAds;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3, 14 and 15: the app's start, the entry screen and the timed splash. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Test
    public void startInitialisesEnabledNetworksThenLoadsInMobiInterstitial() {
        // Released before the start, so the readiness asserted below has to come from this start
        // and not from an earlier test.
        InMobiAds.releaseInterstitial();
        Splash_Screen_Activity splash = AppFlow.startApp();

        // containsAll only needs the three network events to be present, in any order and among
        // other events.
        assertTrue(AppFlow.events().containsAll(java.util.Arrays.asList("ads_initializer: network_name=Unity",
                "ads_initializer: network_name=AppLovin", "ads_initializer: network_name=InMobi")));
        assertTrue(InMobiAds.isInterstitialReady());
        assertSame(splash, ActivityTracker.getCurrentActivity());
    }

    @Test
    public void entryScreenShowsAQuizCardOrTheOtherAppsGrid() {
        AppFlow.startApp();
        boolean sawCard = false;
        boolean sawGrid = false;
        // The test expects the card and the grid to vary between launches. It builds up to 80
        // fresh entry screens, stops once both have been seen, and fails at the end if either
        // never appeared.
        for (int i = 0; i < 80 && !(sawCard && sawGrid); i++) {
            Splash_Screen_Activity splash = Robolectric.buildActivity(Splash_Screen_Activity.class, AppFlow.launchIntent()).setup().get();
            AppFlow.idle(100);
            // A hidden grid is taken as the card case; any other visibility is checked as the
            // grid.
            if (splash.recyclerView.getVisibility() == View.GONE) {
                sawCard = true;
                assertEquals("Play Quiz", ((TextView) splash.findViewById(R.id.textPlaceholder)).getText().toString());
                splash.findViewById(R.id.gamezopCardView).performClick();
                Intent page = shadowOf(splash).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, page.getAction());
                assertTrue(page.getDataString().contains("gamezop.com") || page.getDataString().contains("quizzop.com"));
            } else {
                sawGrid = true;
                assertEquals(View.GONE, splash.findViewById(R.id.gamezopCardView).getVisibility());
                // Under the RecyclerView stub, child 0 is a whole row, so four children means four
                // apps per row; the second of them must be Tamil Proverbs.
                ViewGroup firstRow = (ViewGroup) splash.recyclerView.getChildAt(0);
                assertEquals(4, firstRow.getChildCount());
                // The other-apps list must also be cached under other_apps in the other_apps_data
                // preferences.
                assertTrue(splash.getSharedPreferences("other_apps_data", 0).getString("other_apps", "").contains("Tamil Proverbs"));
                View second = firstRow.getChildAt(1);
                assertEquals("Tamil Proverbs", ((TextView) second.findViewById(R.id.grid_txt)).getText().toString());
                second.performClick();
                // The store link must carry FLAG_ACTIVITY_NEW_TASK, and it is read through
                // AppFlow.nextIntent, not through the screen's own shadow.
                Intent link = AppFlow.nextIntent();
                assertEquals("https://play.google.com/store/apps/details?id=com.torvivan.tamilproverbs", link.getDataString());
                assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
                assertTrue(AppFlow.events().contains("cross_promotion: app_name=Tamil Proverbs"));
            }
        }
        assertTrue(sawCard && sawGrid);
    }

    @Test
    public void playButtonAndOtherViewOpenTheCategoryMenu() {
        Splash_Screen_Activity splash = AppFlow.startApp();
        splash.findViewById(R.id.ply).performClick();
        assertEquals(DispMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The play button also closes the entry screen after starting the menu.
        assertTrue(splash.isFinishing());

        // A fresh entry screen is built because the first one is already finishing.
        splash = Robolectric.buildActivity(Splash_Screen_Activity.class, AppFlow.launchIntent()).setup().get();
        splash.findViewById(R.id.newView).performClick();
        assertEquals(DispMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyALaunchFromTheAppTopicSendsThePushBroadcast() {
        // A launch whose from extra names another topic must not log the notification event; only
        // /topics/TamilRecipes does.
        Intent other = AppFlow.launchIntent().putExtra("from", "/topics/Other");
        Robolectric.buildActivity(Splash_Screen_Activity.class, other).setup();
        AppFlow.idle(100);
        assertFalse(AppFlow.events().contains("notification_open: topic=TamilRecipes"));

        Intent push = AppFlow.launchIntent().putExtra("from", "/topics/TamilRecipes");
        Robolectric.buildActivity(Splash_Screen_Activity.class, push).setup();
        AppFlow.idle(100);
        assertTrue(AppFlow.events().contains("notification_open: topic=TamilRecipes"));
    }

    @Test
    public void timedSplashOpensTheCategoryMenuAfterItsWait() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing may start right after setup; the menu only comes after the wait.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent menu = null;
        // Polls the shadow every 100 ms of real time for up to 50 rounds, so the wait must end
        // within about five seconds for the menu intent to be found.
        for (int i = 0; i < 50 && menu == null; i++) {
            Thread.sleep(100);
            menu = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(DispMenu.class.getName(), menu.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
