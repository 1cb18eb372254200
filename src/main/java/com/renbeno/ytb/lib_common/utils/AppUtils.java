package com.renbeno.ytb.lib_common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * App-wide helpers: one global click debounce and the app's own version.
 */
public final class AppUtils {

    /**
     * A click within this many milliseconds of the last accepted one is a fast click.
     */
    private static final long FAST_CLICK_WINDOW = 500;
    private static long sLastClickTime = -1; // 上次有效点击时间，-1表示还没有

    private AppUtils() {
    }

    /**
     * True when this call comes within the fast-click window of the last accepted call, in which
     * case the caller drops the click. Otherwise the call is accepted and starts a new window.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime >= 0 && now - sLastClickTime < FAST_CLICK_WINDOW) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app's versionCode, or 0 when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Utils.getContext().getPackageManager()
                    .getPackageInfo(Utils.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
