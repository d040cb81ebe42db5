// Stand-in for the InMobi banner view: no network; a load shows a plain "Ad" bar.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends TextView {

    private BannerAdEventListener listener;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xE6, 0x5C, 0x00));
    }

    /** Sets the requested ad size in pixels; the stand-in only remembers it as its minimum size. */
    public void setBannerSize(int widthPx, int heightPx) {
        setMinWidth(widthPx);
        setMinHeight(heightPx);
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** Reports loaded on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
