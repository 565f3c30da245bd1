// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public interface Response<T> {

    /** The parsed body, or null when the request failed. */
    T get();

    /** The HTTP status code (200 for a cached answer, 0 when nothing was received). */
    int responseCode();

    /** Why the request failed; null on success. */
    Exception getException();

    boolean isFromCache();

    Headers getHeaders();

    Request<T> request();

    long getNetworkMillis();
}
