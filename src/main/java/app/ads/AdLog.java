/*
 * Holds the ad code's logging and small run helpers, and frees the banner kept in a view's
 * banner_holder. Every log helper formats its text and hands it to logDebug. logDebug wraps the
 * Log.d call in a task for runDiscarded, which drops it, so none of these messages reach Logcat.
 * logSdkInitialised also sends an ads_initializer analytics event that carries the network name.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.Analytics;

import com.inmobi.ads.InMobiBanner;
import com.torvivan.tamilrecipes.R;

public class AdLog {
    private static final String TAG = "KidsApp";

    public static void logDebug(Object message) {
        runDiscarded(() -> {
            // A null message gets a fixed text, so toString is never called on null.
            if (message != null) {
                Log.d(TAG, message.toString());
            } else {
                Log.d(TAG, "Message object was null");
            }
        });
    }

    /**
     * Any Exception from op is caught and passed to logDebug, and the caller carries on as if op
     * had returned; Errors are not caught.
     */
    public static void runSafely(Runnable op) {
        try {
            op.run();
        } catch (Exception e) {
            logDebug("TryCatch Error: " + e.getMessage());
        }
    }

    public static void logSdkInitialised(String networkName) {
        logDebug(String.format("Ads: %s Ads SDK Initialised successfully", networkName));
        Analytics.logEvent("ads_initializer", "network_name", networkName);
    }

    // Debug-only hook; the given work is discarded.
    public static void runDiscarded(Runnable op) {
    }

    public static void runNow(Runnable op) {
        op.run();
    }

    public static void logBannerLoaded(String networkName) {
        logDebug(String.format("Ads: %s Banner loaded", networkName));
    }

    public static void logInterstitialFailed(String networkName) {
        logDebug(String.format("Ads: %s Interstitial failed to load", networkName));
    }

    public static void logInterstitialLoaded(String networkName) {
        logDebug(String.format("Ads: %s Interstitial loaded", networkName));
    }

    public static void logBannerFailed(String networkName, Object errorMessage) {
        // The 1 and 2 in %1s and %2s are minimum widths, not argument indexes, so the name and the
        // error fill in their given order; a null error prints as null.
        logDebug(String.format("Ads: %1s Banner failed to load, Error: %2s", networkName, errorMessage));
    }

    public static void logInterstitialFailedWithError(String networkName, Object errorMessage) {
        logDebug(String.format("Ads: %1s Interstitial failed to load, Error: %2s", networkName, errorMessage));
    }

    /**
     * Destroys the banner ad inside the given view.
     */
    public static void disposeAdsInView(View view) {
        // Get Banner Holder and check if it exists
        ViewGroup bannerHolder = view.findViewById(R.id.banner_holder);
        // Only the first child is checked for an InMobi banner, but every child of the holder is
        // removed whenever there is at least one.
        if (bannerHolder.getChildAt(0) != null) {
            View adView = bannerHolder.getChildAt(0);
            // Check if the View is an InMobi Banner
            if (adView instanceof InMobiBanner) {
                AdLog.logDebug("disposeAdsInAView#disposed");
                ((InMobiBanner) adView).destroy();
            }
            bannerHolder.removeAllViews();
        }
    }
}
