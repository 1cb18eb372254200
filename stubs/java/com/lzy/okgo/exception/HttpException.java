/*
 * Stand-in for OkGo's HttpException (com.lzy.okgo), which no registry serves.
 */
package com.lzy.okgo.exception;

/**
 * The server answered with an error status (404 or 5xx).
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
