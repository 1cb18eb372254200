/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: the members the app
 * calls, handing the HTTP work to OkHttp.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: builds requests and holds the OkHttp client they run on.
 * The system property {@code stub.server} (for example {@code http://127.0.0.1:8686}) sends every
 * request to that server instead, keeping the path; unset, the URLs are used as written.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
