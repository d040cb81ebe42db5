// Stand-in for the AppLovin MAX SDK banner view: no network; a load shows a plain "Ad" bar.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView {

    private static final int BAR_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(BAR_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted here as well, so the bar stays solid when the caller clears the background.
        canvas.drawColor(BAR_COLOR);
        super.onDraw(canvas);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded(new StubMaxAd(adUnitId));
            }
        });
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
