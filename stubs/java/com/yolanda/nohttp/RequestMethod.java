// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp;

public enum RequestMethod {
    GET,
    POST
}
