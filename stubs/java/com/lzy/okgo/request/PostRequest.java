/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo), which no registry serves.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * A form-encoded POST. {@link #execute} runs it on OkHttp's threads and hands the outcome to the
 * callback on the main looper: a network failure, or an HTTP 404 or 5xx, reaches onError with its
 * exception; any other reply is converted by the callback and reaches onSuccess.
 */
public class PostRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(target(url)).post(params.toFormBody()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(-1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                Response<T> response;
                try {
                    if (code == 404 || code >= 500) {
                        response = Response.error(code, new HttpException("HTTP " + code + " " + rawResponse.message()));
                    } else {
                        response = Response.success(code, callback.convertResponse(rawResponse));
                    }
                } catch (Throwable t) {
                    response = Response.error(code, t);
                } finally {
                    rawResponse.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    /** The URL to call: the stand-in server's, keeping the path, when {@code stub.server} is set. */
    static String target(String url) {
        String server = System.getProperty("stub.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
