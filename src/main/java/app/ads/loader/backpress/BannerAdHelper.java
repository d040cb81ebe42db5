/*
 * Loads a banner into the activity's banner_holder from InMobi or AppLovin, as the Remote Config
 * flags choose, and retries with another network after a failure. It also destroys whatever banner
 * the holder has. Flags are read through a weakly held Remote Config instance at the moment each
 * decision is made.
 */
package app.ads.loader.backpress;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import ads.applovin.AppLovinAds;
import ads.inmobi.InMobiAds;

import app.ads.AdLog;
import app.ads.loader.AdNetwork;

import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.inmobi.ads.InMobiBanner;
import com.torvivan.tamilrecipes.R;
import com.torvivan.tamilrecipes.Splash_Screen_Activity;

import java.lang.ref.WeakReference;

/**
 * Helper for banner ad lifecycle management
 */
public class BannerAdHelper {
    /**
     * The instance is held weakly, so get() can return null once it is collected. showBanner
     * then returns early, and every flag reads as off.
     */
    private static final WeakReference<FirebaseRemoteConfig> configRef = 
        new WeakReference<>(FirebaseRemoteConfig.getInstance());
    
    public static void destroyBannerAd(Activity activity) {
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_holder);
        // Only the first child's type is checked, though every child is removed; a holder that is
        // absent or empty is left alone.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            View adView = bannerContainer.getChildAt(0);
            
            if (adView instanceof MaxAdView) {
                ((MaxAdView) adView).destroy();
            } else if (adView instanceof InMobiBanner) {
                ((InMobiBanner) adView).destroy();
                // Removing an InMobi banner also releases the InMobi interstitial.
                InMobiAds.releaseInterstitial();
            }
            
            bannerContainer.removeAllViews();
            AdLog.logDebug("Ads: Destroying " + adView.getClass().getSimpleName() + 
                          " adView in " + activity.getClass().getSimpleName());
        }
    }
    
    public static void showBanner(Activity activity) {
        // The splash screen never gets a banner.
        if (activity instanceof Splash_Screen_Activity) {
            return;
        }
        
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_holder);
        if (bannerContainer == null || getRemoteConfig() == null) {
            return;
        }
        
        // InMobi wins when both banner flags are on; AppLovin is used only when InMobi's flag is
        // off.
        if (isFlagEnabled("useInmobiAdsBannerTamilRecipes")) {
            InMobiAds.loadBanner(bannerContainer);
        } else if (isFlagEnabled("useAppLovinAdsBannerTamilRecipes")) {
            AppLovinAds.loadBanner(bannerContainer);
        } else {
            AdLog.logDebug("Ads: All Ad Networks are Disabled for Banner");
        }
    }
    
    public static void showFallbackBanner(AdNetwork network, ViewGroup container) {
        AdLog.logDebug("Ads: Loading Fallback Banner");
        
        // The switch runs 5 seconds later on the calling thread's Looper, so the flags are read
        // then, not when the failure was reported. Example: after a Unity failure with both flags
        // on, AppLovin is tried, and with only InMobi's flag on, InMobi is tried. A null network
        // throws when the task runs, and a network without a case loads nothing.
        new Handler().postDelayed(() -> {
            switch (network) {
                case Unity:
                    if (isFlagEnabled("useAppLovinAdsBannerTamilRecipes")) {
                        AppLovinAds.loadBanner(container);
                    } else if (isFlagEnabled("useInmobiAdsBannerTamilRecipes")) {
                        InMobiAds.loadBanner(container);
                    }
                    break;
                case AppLovin:
                    if (isFlagEnabled("useInmobiAdsBannerTamilRecipes")) {
                        InMobiAds.loadBanner(container);
                    }
                    break;
                case InMobi:
                    if (isFlagEnabled("useAppLovinAdsBannerTamilRecipes")) {
                        AppLovinAds.loadBanner(container);
                    }
                    break;
            }
        }, 5000L);
    }
    
    private static boolean isFlagEnabled(String flagKey) {
        FirebaseRemoteConfig config = getRemoteConfig();
        return config != null && config.getBoolean(flagKey);
    }
    
    private static FirebaseRemoteConfig getRemoteConfig() {
        return configRef.get();
    }
}
