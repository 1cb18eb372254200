/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface), which no registry serves and whose
 * push service cannot be reached: it only keeps the alias and tags the app gives it, for this
 * process, so that they can be read back. No push ever arrives through it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Static entry points the app calls. The sequence numbers are accepted and not used: no result is
 * ever sent back.
 */
public class JPushInterface {

    /** 别名, null when none */
    private static String alias;
    /** 标签 */
    private static final Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {
    }

    /**
     * Nothing to connect to.
     */
    public static void init(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * Replaces the tags with the given ones.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags.clear();
        JPushInterface.tags.addAll(tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }
}
