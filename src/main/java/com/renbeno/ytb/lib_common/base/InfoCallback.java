package com.renbeno.ytb.lib_common.base;

/**
 * Result of a biz call, handed back to the presenter.
 */
public interface InfoCallback<T> {

    /**
     * The call went through; data is the reply (or its payload).
     */
    void onSuccess(T data);

    /**
     * The call failed. code is the HTTP status or the reply's httpCode; msg may be null.
     */
    void onError(int code, String msg);
}
