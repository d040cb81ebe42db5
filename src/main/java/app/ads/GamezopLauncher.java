/*
 * Opens the Gamezop or Quizzop page in a Chrome Custom Tab that has one toolbar and navigation bar
 * colour and a share action. Both addresses start from built-in defaults, and fetchRemoteUrls can
 * replace them with Remote Config values, so it must run after those values are active for an
 * override to apply. If building or launching the tab throws, openFallbackBrowser sends an
 * ACTION_VIEW intent for the Gamezop address from the activity that ActivityTracker reports. Each
 * successful open logs a gamezop analytics event.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import app.analytics.Analytics;
import app.lifecycle.ActivityTracker;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Opens Gamezop and Quizzop pages in a custom tab, falling back to the browser.
 */
public class GamezopLauncher {
    
    // Cached Remote Config values
    private static volatile String QUIZZOP_URL = "https://YOUR_PARTNER_ID.play.quizzop.com/";
    /**
     * volatile, so an address written by fetchRemoteUrls on one thread is seen by the open methods
     * on another.
     */
    private static volatile String GAMEZOP_URL = "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID";
    
    // Optional session handed to the tab builder
    private static CustomTabsSession session = null;
    
    /**
     * Opens gamezop.com in a Chrome Custom Tab.
     */
    public static void openGamezop(Context ctx) {
        if (!isEnabled()) {
            openFallbackBrowser();
            return;
        }

        // Any exception thrown while building or launching the tab sends the user down the
        // fallback browser path instead.
        try {
            CustomTabsIntent.Builder builder;
            if (session != null) {
                builder = new CustomTabsIntent.Builder(session);
            } else {
                builder = new CustomTabsIntent.Builder();
            }
            
            // Set custom UI colors and options
            CustomTabColorSchemeParams.Builder schemeParams = new CustomTabColorSchemeParams.Builder();
            schemeParams.setToolbarColor(Color.parseColor("#2A2A72"));
            schemeParams.setNavigationBarColor(Color.parseColor("#2A2A72"));

            builder.setDefaultColorSchemeParams(schemeParams.build());
            // SHARE_STATE_ON turns the tab's share action on.
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
            
            // Launch the custom tab
            builder.build().launchUrl(ctx, getGamezopUri());

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No-op
                }
            }, 500);

            Analytics.logEvent("gamezop", "action", "Gamezop");
        } catch (Exception e) {
            openFallbackBrowser();
        }
    }

    /**
     * Opens quizzop.com in a Chrome Custom Tab.
     */
    public static void openQuizzop(Context ctx) {
        if (!isEnabled()) {
            openFallbackBrowser();
            return;
        }

        try {
            CustomTabsIntent.Builder builder;
            if (session != null) {
                builder = new CustomTabsIntent.Builder(session);
            } else {
                builder = new CustomTabsIntent.Builder();
            }
            
            CustomTabColorSchemeParams.Builder schemeParams = new CustomTabColorSchemeParams.Builder();
            schemeParams.setToolbarColor(Color.parseColor("#2A2A72"));
            schemeParams.setNavigationBarColor(Color.parseColor("#2A2A72"));

            builder.setDefaultColorSchemeParams(schemeParams.build());
            
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
            
            // Same colours, share setting and analytics event as openGamezop; only the address
            // differs.
            builder.build().launchUrl(ctx, getQuizzopUri());

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No-op
                }
            }, 500);

            Analytics.logEvent("gamezop", "action", "Gamezop");
        } catch (Exception e) {
            openFallbackBrowser();
        }
    }

    /**
     * Applies URL overrides from Remote Config.
     */
    public static void fetchRemoteUrls(Context ctx) {
        // getString returns the activated value, or an empty string when the key has none, and an
        // empty value keeps the current address. Example: an empty gamezop key and a set quizzop
        // key change only QUIZZOP_URL.
        String remoteQz = FirebaseRemoteConfig.getInstance().getString("show_quizzop_cardsTamilRecipes_url");
        String remoteGz = FirebaseRemoteConfig.getInstance().getString("gamezop_urlTamilRecipesNew");
        
        if (!remoteGz.isEmpty()) GAMEZOP_URL = remoteGz;
        if (!remoteQz.isEmpty()) QUIZZOP_URL = remoteQz;
    }
    
    // ==================== Internal ====================
    
    private static void openFallbackBrowser() {
        // Any exception thrown while opening the browser is caught by runSafely and only passed to
        // logDebug.
        AdLog.runSafely(() -> openBrowser());
    }

    private static void openBrowser() {
        Intent it = new Intent(Intent.ACTION_VIEW);
        // The Gamezop address is used here whichever open method fell back.
        it.setData(getGamezopUri());
        ActivityTracker.getCurrentActivity().startActivity(it);
        Analytics.logEvent("gamezop", "action", "Gamezop");
    }
    
    private static Uri getGamezopUri() { return Uri.parse(GAMEZOP_URL); }
    private static Uri getQuizzopUri() { return Uri.parse(QUIZZOP_URL); }
    private static boolean isEnabled() { return true; }
}
