/*
 * Static helpers reach the Application instance and a main-looper Handler, which the nested App
 * stores in onCreate. Every getter and the post and startActivity helpers depend on App.onCreate
 * having run first. The drawable helpers build rounded, stroked rectangles and differ only in
 * which corners are rounded.
 */
package com.quatelix.ihealth.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quatelix.ihealth.api.HttpHelper;
import com.quatelix.ihealth.database.DbClientHolder;
import com.quatelix.sdk.ble.AnalyticsManager;

/**
 * The application's static access to the context, the main-thread handler and resources. The
 * Application itself is the nested App (a Context can't have static getString or startActivity):
 * it sets up the shared database, the HTTP client and the image loader, and starts the analytics SDK.
 */
public class AppContext {

    /**
     * Set only in App.onCreate; until then getContext returns null and the other helpers that use
     * it throw.
     */
    private static Application instance;
    private static Handler handler;

    public static class App extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
            // Bound to the main looper, so runnables passed to post run on the UI thread whatever
            // thread posts them.
            handler = new Handler(Looper.getMainLooper());
            // Shared clients are registered once per process, before any screen can use them.
            DbClientHolder.setDbClient(DbUtils.create(this));
            HttpHelper.setHttpClient(new HttpUtils());
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            AnalyticsManager.doAnalytics(this);
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static Resources getResources() {
        return instance.getResources();
    }

    public static String getString(int resId) {
        return instance.getString(resId);
    }

    public static int getColor(int resId) {
        return instance.getResources().getColor(resId);
    }

    public static void startActivity(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; the
        // flag is added to the caller's own Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    public static void startActivity(Class<?> clazz) {
        startActivity(new Intent(instance, clazz));
    }

    /** A filled, stroked rectangle with all corners rounded by radius. */
    public static Drawable MAIN_RADIO_BORD(Context context, int bgColor, int strokeColor, int strokeWidth, int radius) {
        // GradientDrawable takes eight radii as x,y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners.
        return bord(bgColor, strokeColor, strokeWidth, new float[] {radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** As MAIN_RADIO_BORD with only the left corners rounded. */
    public static Drawable MAIN_RADIO_BORD_LEFT(Context context, int bgColor, int strokeColor, int strokeWidth, int radius) {
        // Only the top-left and bottom-left pairs are non-zero.
        return bord(bgColor, strokeColor, strokeWidth, new float[] {radius, radius, 0, 0, 0, 0, radius, radius});
    }

    /** As MAIN_RADIO_BORD with only the right corners rounded. */
    public static Drawable MAIN_RADIO_BORD_RIGHT(Context context, int bgColor, int strokeColor, int strokeWidth, int radius) {
        // Only the top-right and bottom-right pairs are non-zero.
        return bord(bgColor, strokeColor, strokeWidth, new float[] {0, 0, radius, radius, radius, radius, 0, 0});
    }

    /**
     * A new drawable is built on each call, so callers never share mutable drawable state.
     */
    private static Drawable bord(int bgColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
