/*
 * Picks which interstitial network to show or load next. Showing takes the first ready ad in the
 * fixed order Unity, AppLovin, InMobi. A failed load schedules a load three seconds later on the
 * main thread, from the first other network whose interstitial flag is on. Flags come from a
 * weakly held Remote Config instance and read as off once it is gone.
 */
package app.ads.loader.backpress;

import android.os.Handler;
import android.os.Looper;

import ads.applovin.AppLovinAds;
import ads.inmobi.InMobiAds;
import ads.unity.UnityAdsManager;

import app.ads.AdLog;
import app.ads.loader.AdCallbacks;
import app.ads.loader.AdNetwork;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.ref.WeakReference;

/**
 * Helper for interstitial ad operations
 */
public class InterstitialAdHelper {
    /**
     * The instance is held weakly, so get() may return null once it is collected. Every flag then
     * reads as off.
     */
    private static final WeakReference<FirebaseRemoteConfig> configRef = 
        new WeakReference<>(FirebaseRemoteConfig.getInstance());
    
    public static boolean isAnyAdReady() {
        // Readiness is checked in the order Unity, AppLovin, InMobi and stops at the first true.
        return isUnityReady() || isAppLovinReady() || isInMobiReady();
    }
    
    /**
     * Clears AdCallbacks.onHidden first, then shows the first ready interstitial in the order
     * Unity, AppLovin, InMobi. Nothing happens if none is ready.
     */
    public static void showNext() {
        AdCallbacks.onHidden = null;
        if (isUnityReady()) {
            UnityAdsManager.showInterstitial();
        } else if (isAppLovinReady()) {
            AppLovinAds.showInterstitial();
        } else if (isInMobiReady()) {
            InMobiAds.showInterstitial();
        }
    }
    
    public static void loadFallbackInterstitial(AdNetwork failedNetwork) {
        AdLog.logDebug("Ads: Loading Fallback Interstitial");
        
        // Posted to the main Looper, so this can be called from any thread. The failed network
        // must be non-null, because a switch on a null enum throws when the task runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loadOtherInterstitial(failedNetwork);
        }, 3000L);
    }
    
    private static void loadOtherInterstitial(AdNetwork network) {
        // At most one fallback loads per failure, and the failed network is never retried here.
        // Example: InMobi fails with Unity off and AppLovin on, so AppLovin loads; with neither
        // flag on, nothing loads.
        switch (network) {
            case Unity:
                if (isFlagEnabled("useAppLovinAdsInterstitialTamilRecipes")) {
                    AppLovinAds.loadInterstitial();
                } else if (isFlagEnabled("useInmobiAdsInterstitialTamilRecipes")) {
                    InMobiAds.loadInterstitial();
                }
                break;
            case AppLovin:
                if (isFlagEnabled("useUnityAdsInterstitialTamilRecipes")) {
                    UnityAdsManager.loadInterstitial();
                } else if (isFlagEnabled("useInmobiAdsInterstitialTamilRecipes")) {
                    InMobiAds.loadInterstitial();
                }
                break;
            case InMobi:
                if (isFlagEnabled("useUnityAdsInterstitialTamilRecipes")) {
                    UnityAdsManager.loadInterstitial();
                } else if (isFlagEnabled("useAppLovinAdsInterstitialTamilRecipes")) {
                    AppLovinAds.loadInterstitial();
                }
                break;
        }
    }
    
    /**
     * Starts loading an InMobi interstitial.
     */
    public static void loadInMobi() {
        InMobiAds.loadInterstitial();
    }
    
    private static boolean isFlagEnabled(String flagKey) {
        FirebaseRemoteConfig config = getRemoteConfig();
        return config != null && config.getBoolean(flagKey);
    }
    
    /**
     * Each readiness check asks the network's own manager, and no state is kept here.
     */
    private static boolean isUnityReady() {
        return UnityAdsManager.isInterstitialReady();
    }
    
    private static boolean isAppLovinReady() {
        return AppLovinAds.isInterstitialReady();
    }
    
    private static boolean isInMobiReady() {
        return InMobiAds.isInterstitialReady();
    }
    
    private static FirebaseRemoteConfig getRemoteConfig() {
        return configRef.get();
    }
}
