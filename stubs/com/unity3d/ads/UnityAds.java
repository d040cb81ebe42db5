// Stand-in for the Unity Ads SDK: no network; init and loads always succeed on the main thread,
// and showing a ready placement reports it started and then completed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<IUnityAdsListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    private UnityAds() {
    }

    /**
     * The context and gameId are ignored, and initialization never fails, so
     * onInitializationFailed is never called.
     */
    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        MAIN.post(() -> {
            READY.add(placementId);
            if (listener != null) {
                listener.onUnityAdsAdLoaded(placementId);
            }
            for (IUnityAdsListener l : LISTENERS) {
                l.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return placementId != null && READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        READY.remove(placementId);
        MAIN.post(() -> {
            for (IUnityAdsListener l : LISTENERS) {
                l.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener l : LISTENERS) {
                // The result here is always COMPLETED, never SKIPPED or ERROR, whereas in Unity
                // Ads the user may skip the ad.
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
