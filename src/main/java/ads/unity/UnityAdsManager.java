/*
 * Drives Unity Ads for the single interstitial placement "Interstitial_Android", which is used for
 * loading, showing, readiness checks and error filtering. initialize registers a global listener
 * and then starts the SDK. Both the load listener and the global error listener fall back through
 * InterstitialAdHelper when the placement fails. Any finished ad runs AdCallbacks.onHidden and
 * requests an InMobi load.
 */
package ads.unity;

import app.ads.AdLog;
import app.ads.loader.AdCallbacks;
import app.ads.loader.AdNetwork;
import app.ads.loader.backpress.InterstitialAdHelper;
import app.analytics.Analytics;
import app.lifecycle.ActivityTracker;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.torvivan.app.BaseApp;

public class UnityAdsManager{

    private static void initSdk(BaseApp app){
        UnityAds.initialize(app, "YOUR_UNITY_GAME_ID", new IUnityAdsInitializationListener(){
            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message){
                AdLog.logDebug("Ads: Unity Failed to Initialise, InitError: "+unityAdsInitializationError.name()+", String: "+message);
            }
            @Override
            public void onInitializationComplete(){
                AdLog.logSdkInitialised("Unity");
            }
        });
    }

    public static synchronized void initialize(BaseApp app){
        // The listener is registered before initSdk, so it is already in place when initialization
        // starts.
        registerListener();
        initSdk(app);
    }

    public static void loadInterstitial(){
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener(){
            @Override
            public void onUnityAdsAdLoaded(String placementId){
                AdLog.logInterstitialLoaded("Unity");
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId){
                AdLog.logInterstitialFailed("Unity");
                InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.Unity);
            }
        });
    }

    public static void showInterstitial(){
        // Skipped silently when the placement is not ready, and no load is triggered here.
        if(UnityAds.isReady("Interstitial_Android")){
            Analytics.logEvent("interstitial_shown", "network_name", "Unity");
            UnityAds.show(ActivityTracker.getCurrentActivity(), "Interstitial_Android");
        }
    }

    private static void registerListener(){
        UnityAds.addListener(new IUnityAdsListener(){
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId){
                // Errors for other placement ids are ignored.
                if (placementId.equals("Interstitial_Android")){
                    AdLog.logInterstitialFailedWithError("Unity", unityAdsError.name());

                    InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.Unity);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId){
            }

            @Override
            public void onUnityAdsReady(String placementId){
                AdLog.logDebug("Ads: Unity Ads Ready, PlacementId - "+placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState){
                // Runs for every placement and every finish state, skipped or completed alike.
                if (AdCallbacks.onHidden != null) AdCallbacks.onHidden.run();

                InterstitialAdHelper.loadInMobi();
            }
        });
    }

    public static boolean isInterstitialReady(){
        return UnityAds.isReady("Interstitial_Android");
    }
}
