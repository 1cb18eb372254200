package com.renbeno.ytb.lib_common.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.ArrayRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Holds the application context for code that has none of its own (presenters, adapters, field
 * initializers), and reads resources through it. init must run in Application.onCreate, before
 * any Activity is built.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext; // 应用上下文

    private Utils() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The application context given to init.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * The text of a string resource.
     */
    public static String getString(@StringRes int id) {
        return sContext.getResources().getString(id);
    }

    /**
     * The items of a string-array resource.
     */
    public static String[] getStringArray(@ArrayRes int id) {
        return sContext.getResources().getStringArray(id);
    }

    /**
     * An android.resource://&lt;package&gt;/&lt;id&gt; Uri for a drawable of this app.
     */
    public static Uri resourceIdToUri(@DrawableRes int id) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + sContext.getPackageName() + "/" + id);
    }
}
