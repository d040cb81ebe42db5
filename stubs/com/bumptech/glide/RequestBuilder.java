// Stand-in for Glide's RequestBuilder: downloads the image on a background thread and sets it
// on the ImageView on the main thread; failures leave the view unchanged. No caching.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private boolean centerCrop;

    RequestBuilder(String url) {
        this.url = url;
    }

    /** Centre-crops the image to fill the view. */
    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        // A null or empty URL leaves the view as it was here, whereas Glide clears it and shows
        // any fallback or error drawable.
        if (url == null || url.isEmpty()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Unlike Glide, no earlier request for the same view is cancelled, so the image set last
        // is the one whose download finished last.
        LOADER.execute(() -> {
            Bitmap bitmap = fetch();
            if (bitmap == null) {
                return;
            }
            main.post(() -> {
                if (centerCrop) {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                view.setImageBitmap(bitmap);
            });
        });
    }

    private Bitmap fetch() {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
