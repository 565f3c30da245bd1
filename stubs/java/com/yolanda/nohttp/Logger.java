// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void e(String msg) {
        Log.e("NoHttp", String.valueOf(msg));
    }
}
