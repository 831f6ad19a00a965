package com.velvetor.zookparts.server;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Volley's header parser, plus a cache entry whose soft expiry the request can set.
 */
public class CustomHttpHeaderParser extends HttpHeaderParser {

    /**
     * Builds the entry from the response headers as Volley does. A softTtl above 0 (milliseconds)
     * then marks the entry fresh for that long, and it is kept at least as long; 0 leaves the
     * times the headers gave. The entry is null when the headers forbid caching.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response, long softTtl) {
        Cache.Entry entry = parseCacheHeaders(response);
        if (entry != null && softTtl > 0) {
            entry.softTtl = System.currentTimeMillis() + softTtl;
            entry.ttl = Math.max(entry.ttl, entry.softTtl);
        }
        return entry;
    }
}
