// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Response code and header fields of one answer. */
public class Headers {

    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields != null ? fields : Collections.<String, List<String>>emptyMap();
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return responseCode + " " + fields;
    }
}
