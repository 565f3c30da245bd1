// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.yolanda.nohttp.NoHttp;

public final class ResCompat {

    private ResCompat() {
    }

    /** Loads a drawable through the context given to NoHttp.initialize. */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int id) {
        Context context = NoHttp.getContext();
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }
}
