package com.lidroid.xutils.http;

/**
 * Small working replacement of xUtils' ResponseInfo: what a finished request produced (for a
 * download, the written file).
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
