/*
 * Stand-in for OkGo's Response (com.lzy.okgo), which no registry serves.
 */
package com.lzy.okgo.model;

/**
 * The outcome of a request: the converted body, or the exception that ended it. The code is the
 * HTTP status, or -1 where no reply came.
 */
public class Response<T> {
    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(code, null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
