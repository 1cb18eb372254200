/*
 * Stand-in for OkGo's HttpParams (com.lzy.okgo), which no registry serves.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Form parameters. A value is sent as its text; a null value is left out, and a key put again
 * replaces the earlier value.
 */
public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public void put(HttpParams httpParams) {
        params.putAll(httpParams.params);
    }

    public FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
