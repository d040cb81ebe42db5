/*
 * Waits for Remote Config to fetch and activate, then starts each ad SDK whose flags are on, and
 * half a second later asks AdsStarter for the startup interstitial. Unity starts only from its
 * interstitial flag, while AppLovin and InMobi start when either their banner flag or their
 * interstitial flag is on. The work begins in the constructor. If the fetch fails, the success
 * listener never runs and no SDK is started here.
 */
package app.ads.loader;

import ads.applovin.AppLovinAds;
import ads.inmobi.InMobiAds;
import ads.unity.UnityAdsManager;

import app.ads.AdLog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torvivan.app.BaseApp;
import com.torvivan.utils.content_provider.ContextInitializer;

/**
 * Initializes ad networks based on Remote Config flags.
 */
public class AdsInitializer {
    private FirebaseRemoteConfig remoteConfig;
    
    public AdsInitializer(BaseApp app) {
        setUp(app);
    }
    
    private void setUp(BaseApp app) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The settings call goes to runDiscarded, which drops it, so the 60-second minimum fetch
        // interval is not applied here.
        AdLog.runDiscarded(() -> remoteConfig.setConfigSettingsAsync(buildConfigSettings()));
        remoteConfig.fetchAndActivate().addOnSuccessListener(ContextInitializer.executor(), 
            configUpdate -> loadNetworks(app));
    }
    
    private void loadNetworks(BaseApp app) {
        boolean unityEnabled   = isFlagEnabled("useUnityAdsInterstitialTamilRecipes");
        boolean appLovinEnabled   = isFlagEnabled("useAppLovinAdsBannerTamilRecipes")
                || isFlagEnabled("useAppLovinAdsInterstitialTamilRecipes");
        boolean inMobiEnabled   = isFlagEnabled("useInmobiAdsBannerTamilRecipes")
                || isFlagEnabled("useInmobiAdsInterstitialTamilRecipes");
        
        if (unityEnabled) {
            UnityAdsManager.initialize(app);
        }
        if (appLovinEnabled) {
            AppLovinAds.initialize(app);
        }
        if (inMobiEnabled) {
            InMobiAds.initialize(app);
        }
        
        scheduleDelayedStart();
    }
    
    private void scheduleDelayedStart() {
        android.os.Handler handler = new android.os.Handler();
        // Posted to the Looper of the thread that runs loadNetworks, and scheduled whatever the
        // flags were.
        handler.postDelayed(AdsStarter::loadStartupAd, 500);
    }
    
    private FirebaseRemoteConfigSettings buildConfigSettings() {
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(60);
        return builder.build();
    }
    
    private boolean isFlagEnabled(String flagKey) {
        return remoteConfig.getBoolean(flagKey);
    }
}
