/*
 * Wraps the InMobi SDK for an interstitial and a banner, gated on a flag that only the SDK init
 * callback sets. loadInterstitial drops any held interstitial, then builds a new one on the
 * resumed activity or the application context. Its listener routes load failures to
 * InterstitialAdHelper's fallback and calls InterstitialAdHelper.loadInMobi on display or
 * dismissal. loadBanner builds an auto-refreshing banner sized from the screen width. On success
 * the banner is placed in the container; on failure the container goes to BannerAdHelper. Both
 * load methods return silently until initialization succeeds.
 */
package ads.inmobi;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.AdLog;
import app.ads.loader.AdNetwork;
import app.ads.loader.backpress.BannerAdHelper;
import app.ads.loader.backpress.InterstitialAdHelper;
import app.analytics.Analytics;
import app.lifecycle.ActivityTracker;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.torvivan.app.BaseApp;
import com.torvivan.utils.content_provider.ContextInitializer;

public class InMobiAds{

    /**
     * Stays false until the init callback reports no error. After a failed init it remains false,
     * so every later load call is a no-op.
     */
    private static boolean initialized;
    /**
     * Held strongly, so the interstitial lives from load until it is released.
     */
    private static volatile InMobiInterstitial interstitial;

    public static synchronized void initialize(BaseApp app){
        initSdk(app);
    }

    public static boolean isInterstitialReady(){
        return interstitial != null && interstitial.isReady();
    }

    public static boolean isInitialized(){
        return initialized;
    }

    public static void loadInterstitial(){
        // Calls made before the SDK callback arrives are dropped, not queued.
        if(!initialized){
            return;
        }
        // The old reference is cleared before the context lookup, so when no context is found no
        // interstitial is held at all.
        releaseInterstitial();
        Context context = ActivityTracker.getCurrentActivity();
        context = context == null ? ContextInitializer.getAppContext() : context;
        if(context != null){
            interstitial = new InMobiInterstitial(context, Long.parseLong("0"), new InterstitialAdEventListener(){
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    AdLog.logInterstitialLoaded("InMobi");
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus requestStatus) {
                    AdLog.logInterstitialFailedWithError("InMobi", requestStatus.getMessage());
                    InterstitialAdHelper.loadFallbackInterstitial(AdNetwork.InMobi);
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    // Both dismissal and display call back into InterstitialAdHelper.loadInMobi.
                    InterstitialAdHelper.loadInMobi();
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    InterstitialAdHelper.loadInMobi();
                }
            });
            interstitial.load();
        }
    }

    public static void showInterstitial(){
        // This method has no null or readiness check, so isInterstitialReady should be true before
        // it is called.
        interstitial.show();
        Analytics.logEvent("interstitial_shown", "network_name", "InMobi");
    }

    public static void releaseInterstitial(){
        interstitial = null;
    }

    public static void loadBanner(ViewGroup rootView){
        if(!initialized){
            return;
        }
        InMobiBanner inMobiBanner = createBanner(rootView);
        inMobiBanner.load();
    }

    private static RelativeLayout.LayoutParams createBannerLayoutParams(Context context){
        // The height is 50 dp converted to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    static int getScreenWidth(){
        // Falls back to 320 when no activity is resumed. Otherwise it uses the display width in
        // pixels, read through the activity's window manager.
        int width = 320;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = ActivityTracker.getCurrentActivity();
        if(activity != null){
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        return width;
    }

    private static InMobiBanner createBanner(final ViewGroup viewGroup){
        InMobiBanner inMobiBanner = new InMobiBanner(viewGroup.getContext(), Long.parseLong("0"));
        // The width from getScreenWidth is passed with a fixed height of 50.
        inMobiBanner.setBannerSize(getScreenWidth(), 50);
        inMobiBanner.setEnableAutoRefresh(true);
        inMobiBanner.setListener(new BannerAdEventListener(){
           @Override
           public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo){
               // This call runs outside runSafely, so the container is emptied even when the add
               // inside that block fails.
               viewGroup.removeAllViews();
               AdLog.runSafely(() -> {
                   viewGroup.addView(inMobiBanner, createBannerLayoutParams(viewGroup.getContext()));
                   AdLog.logBannerLoaded("InMobi");
                   Analytics.logEvent("banner_shown", "network_name", "InMobi ("+viewGroup.getContext().getClass().getSimpleName()+")");
               });
                AdLog.logBannerLoaded("InMobi");
           }
           @Override
           public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus requestStatus){
               AdLog.logBannerFailed("InMobi", requestStatus.getMessage());
                BannerAdHelper.showFallbackBanner(AdNetwork.InMobi, viewGroup);
           }
        });
        return inMobiBanner;
    }

    private static int dpToPx(Context context){
        // Converts 50 dp to pixels, rounding half up: density 2.625 gives 131.25 + 0.5, which
        // becomes 131, and density 1.5 gives 75.5, which becomes 75.
        return (int)((50.0f*context.getResources().getDisplayMetrics().density)+0.5f);
    }

    private static void initSdk(BaseApp app){
        InMobiSdk.init(app, "YOUR_INMOBI_ACCOUNT_ID", null, error -> {
            if(error != null)
                AdLog.logDebug("InMobi failed to Initialise, Error: " + error.getMessage());
            else
                AdLog.logSdkInitialised("InMobi");
            // Set after the log line is written. An error sets it to false, and success sets it to
            // true.
            initialized = error == null;
        });
    }
}
