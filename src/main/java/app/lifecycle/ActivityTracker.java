/*
 * Keeps the most recently resumed activity in a weak reference, which the ad classes read through
 * getCurrentActivity. attach registers the callbacks and schedules AdsInitializer 800 ms later.
 * Each created non-splash activity gets BannerAdHelper.showBanner 500 ms after creation, and each
 * destroyed activity gets destroyBannerAd.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.ads.AdLog;
import app.ads.loader.AdsInitializer;
import app.ads.loader.backpress.BannerAdHelper;

import com.torvivan.app.BaseApp;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private boolean shouldTrack(Activity activity){
        // Returns false only when the simple class name contains both "Proxy" and "Billing".
        return !activity.getClass().getSimpleName().contains("Proxy") || !activity.getClass().getSimpleName().contains("Billing");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState){
        // Names are lowercased before matching, so "SplashActivity" and "splashscreen" both skip
        // the banner.
        if(shouldTrack(activity) && !activity.getClass().getSimpleName().toLowerCase().contains("splash")){
            new Handler().postDelayed(() -> BannerAdHelper.showBanner(activity), 500);
        }
    }

    @Override
    public void onActivityStarted(Activity activity){}

    @Override
    public void onActivityResumed(Activity activity){
        if(shouldTrack(activity)){
            // The reference is weak, so a finished activity can still be garbage-collected, after
            // which getCurrentActivity returns null.
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override public void onActivityPaused(Activity activity){}

    @Override public void onActivityStopped(Activity activity){}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState){}

    @Override
    public void onActivityDestroyed(Activity activity){
        AdLog.runSafely(() -> BannerAdHelper.destroyBannerAd(activity));
    }

    public static synchronized void attach(BaseApp app){
        app.registerActivityLifecycleCallbacks( new ActivityTracker());
        AdLog.logDebug("App Activity Callbacks attached");
        // new Handler() binds to the calling thread's looper, so attach must run on a thread that
        // has one.
        new Handler().postDelayed(() -> new AdsInitializer(app), 800);//init ads after a short delay
    }

    public static Activity getCurrentActivity(){
        return currentActivity.get();
    }
}
