package com.torvivan.utils.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Created by Android before the application's onCreate. It keeps the application context for code
 * that has no Context of its own, and serves no data.
 */
public class ContextInitializer extends ContentProvider {
    private static Context appContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        return true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs each task on the main thread.
     */
    public static Executor executor() {
        return mainHandler::post;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
