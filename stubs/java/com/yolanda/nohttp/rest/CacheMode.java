// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.rest;

public enum CacheMode {
    /** Network; a 200 answer is stored. */
    DEFAULT,
    /** Only the cache; NotFoundCacheError when nothing is stored. */
    ONLY_READ_CACHE,
    /** Network; a 200 answer is stored. */
    ONLY_REQUEST_NETWORK,
    /** The cache if something is stored, else network (and store). */
    NONE_CACHE_REQUEST_NETWORK
}
