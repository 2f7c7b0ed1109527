package com.lidroid.xutils.exception;

/**
 * Small working replacement of xUtils' HttpException: why a request failed (an HTTP error status
 * or an I/O failure).
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
