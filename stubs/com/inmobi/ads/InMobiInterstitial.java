// Stand-in for the InMobi interstitial: no network; a load makes it ready, showing it reports it
// shown and then closed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InterstitialAdEventListener listener;
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(this);
                // Dismissed right after displayed, with nothing shown on screen, whereas InMobi
                // keeps the ad up until the user closes it.
                listener.onAdDismissed(this);
            }
        });
    }
}
