/*
 * Wraps the AppLovin MAX SDK for one banner unit and one interstitial unit. The current
 * interstitial sits in a static field that the load, show, readiness and hide paths all share.
 * loadBanner builds a view whose listener either puts the view in the container or hands the
 * container to BannerAdHelper. A single listener factory serves both ad formats by comparing ad
 * unit ids. When an interstitial is hidden, the listener clears the field, loads a replacement and
 * asks InterstitialAdHelper to load InMobi.
 */
package ads.applovin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.AdLog;
import app.ads.loader.AdCallbacks;
import app.ads.loader.AdNetwork;
import app.ads.loader.backpress.BannerAdHelper;
import app.ads.loader.backpress.InterstitialAdHelper;
import app.analytics.Analytics;
import app.lifecycle.ActivityTracker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.torvivan.app.BaseApp;

public class AppLovinAds{

    private static final String BANNER_ID = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_ID = "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Null until loadInterstitial first finds a resumed activity. It is reset to null when an
     * interstitial is hidden, so the next load is not skipped.
     */
    private static volatile MaxInterstitialAd interstitialAd;

    public static synchronized void initialize(BaseApp app){
        initSdk(app);
    }
    
    /**
     * Does nothing when no interstitial exists or it has not finished loading, and the caller gets
     * no signal either way.
     */
    public static void showInterstitial(){
        if(interstitialAd != null && interstitialAd.isReady()){
            Analytics.logEvent("interstitial_shown", "network_name", "AppLovin");
            interstitialAd.showAd();
        } 
    }

    private static void initSdk(BaseApp app){
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(createSdkSettings(app), app);
        appLovinSdk.setMediationProvider("max");
        // The completion callback only logs, so nothing here waits for initialization before loads
        // are issued.
        AppLovinSdk.initializeSdk(app, configuration -> {
            AdLog.logSdkInitialised("AppLovin");
        });
    }

    public static void loadBanner(ViewGroup bannerContainer){
        // Each call builds a new view. The view only enters the container once it loads.
        MaxAdView bannerAd = createBannerView(bannerContainer);
        bannerAd.loadAd();
    }

    public static void loadInterstitial(){
        Activity activity = ActivityTracker.getCurrentActivity();
        // A ready ad is kept and a not-ready one is replaced. With no resumed activity, nothing
        // happens.
        if(activity != null && (interstitialAd == null || !interstitialAd.isReady())){
            MaxInterstitialAd ad = new MaxInterstitialAd(INTERSTITIAL_ID, activity);
            ad.setListener(createAdListener(null, null));
            ad.loadAd();
            interstitialAd = ad;
        }
    }
    
    private static MaxAdView createBannerView(ViewGroup rootView){
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            // When no activity is tracked, the cast requires the container's context to be an
            // Activity.
            activity = (Activity) rootView.getContext();
        }
        MaxAdView maxAdView = new MaxAdView(BANNER_ID, activity);
        // Width matches the container, so a banner loaded before layout still gets its width.
        maxAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getBannerHeight(activity)));
        maxAdView.setListener(createAdListener(maxAdView, rootView));
        maxAdView.setBackgroundColor(Color.TRANSPARENT);
        return maxAdView;
    }

    private static AppLovinSdkSettings createSdkSettings(Context context){
        return new AppLovinSdkSettings(context);
    }
    
    public static boolean isInterstitialReady(){
        return interstitialAd != null && interstitialAd.isReady();
    }

    private static int getBannerHeight(Context context){
        // Converts 50 dp to pixels and truncates: density 2.0 gives 100 px, and 2.625 gives
        // 131.25, which becomes 131 px.
        int heightDp = 50;
        Resources r = context.getResources();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, r.getDisplayMetrics());
    }

    /**
     * For interstitials, maxAdView and rootView are null. Only the BANNER_ID branches dereference
     * them.
     */
    private static MaxAdViewAdListener createAdListener(MaxAdView maxAdView, ViewGroup rootView){
        MaxAdViewAdListener appLovinListener = new MaxAdViewAdListener(){
            
            @Override
            public void onAdDisplayed(MaxAd ad) { }
            
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad.getAdUnitId().equals(BANNER_ID)) {
                    // Clearing first leaves only this banner in the container, replacing any
                    // fallback or earlier ad. Auto refresh is then stopped for this view.
                    rootView.removeAllViews();
                    rootView.addView(maxAdView);
                    AdLog.logBannerLoaded("AppLovin");
                    if (maxAdView != null) {
                        maxAdView.stopAutoRefresh();
                    }
                    Analytics.logEvent("banner_shown", "network_name", "AppLovin ("+rootView.getContext().getClass().getSimpleName()+")");
                } else if(ad.getAdUnitId().equals(INTERSTITIAL_ID)) {
                    AdLog.logInterstitialLoaded("AppLovin");
                }
            }
            
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (adUnitId.equals(BANNER_ID)) {
                    // The emptied container goes to BannerAdHelper so that another network can
                    // fill it.
                    rootView.removeAllViews();
                    BannerAdHelper.showFallbackBanner(AdNetwork.AppLovin, rootView);
                    AdLog.logBannerFailed("AppLovin", error);
                } else if (adUnitId.equals(INTERSTITIAL_ID)){
                    AdLog.logInterstitialFailedWithError("AppLovin", error);
                    InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.AppLovin);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                AdLog.logDebug("Ads: AppLovin Banner Ad Failed to Display, PlacementId: "+ad.getPlacement()+", Error Code: "+error);
            }
            
            @Override
            public void onAdClicked(MaxAd ad) { }
            
            @Override
            public void onAdExpanded(MaxAd ad) { }
            
            @Override
            public void onAdCollapsed(MaxAd ad) { }
            
            @Override
            public void onAdHidden(MaxAd ad) {
                // The order matters. The hidden callback runs first, and clearing the field then
                // lets loadInterstitial pass its readiness check. An InMobi load is requested
                // after that every time.
                if (ad.getAdUnitId().equals(INTERSTITIAL_ID)){
                    if (AdCallbacks.onHidden != null) AdCallbacks.onHidden.run();
                    interstitialAd = null;
                    loadInterstitial();

                    InterstitialAdHelper.loadInMobi();
                }
            }
        };
        return appLovinListener;
    }
}
