package com.renbeno.ytb.lib_common.utils;

import com.google.gson.Gson;

import net.sf.json.JSONObject;

import java.util.Map;

/**
 * Conversions between JSON, beans and dictionary maps.
 */
public final class DataUtils {

    private static final Gson GSON = new Gson();

    private DataUtils() {
    }

    /**
     * Turns a JSON object (e.g. a push payload or a message's content) into a bean of the given
     * class, matching JSON names to the bean's field names. A null JSON object gives null.
     */
    public static <T> T convertToClazz(JSONObject json, Class<T> clazz) {
        if (json == null || json.isNullObject()) {
            return null;
        }
        return GSON.fromJson(json.toString(), clazz);
    }

    /**
     * The key the given value is stored under (e.g. a dictionary code from its display name), or
     * null when no entry holds that value.
     */
    public static <K, V> K getKey(Map<K, V> map, V value) {
        if (map == null) {
            return null;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            V v = entry.getValue();
            if (v == null ? value == null : v.equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
