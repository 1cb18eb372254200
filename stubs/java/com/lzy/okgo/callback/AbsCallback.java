/*
 * Stand-in for OkGo's callback base (com.lzy.okgo), which no registry serves.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Turns the raw reply into T, then hears the outcome on the main looper.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
