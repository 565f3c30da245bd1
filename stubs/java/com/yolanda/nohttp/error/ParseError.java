// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.error;

public class ParseError extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseError(String message) {
        super(message);
    }
}
