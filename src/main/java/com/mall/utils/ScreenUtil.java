/*
 * Converts between dp and pixels, reads screen and status bar sizes, and renders a view into a new
 * bitmap.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 描述：屏幕尺寸换算与把控件画成图片
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 控件的绘图缓存复制成图片
     */
    public static Bitmap getBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // The cache is copied before destroyDrawingCache releases it. When getDrawingCache returns
        // null, the method draws the view onto a fresh bitmap instead.
        Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : getBitmapFromView2(view);
        view.destroyDrawingCache();
        // Turning the cache off again keeps later drawing of the view the same as before the call.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 控件按当前尺寸画到新图片上（背景透明处保持透明）
     */
    public static Bitmap getBitmapFromView2(View view) {
        // Both sides are raised to at least 1 because createBitmap throws for a zero size, as with
        // a view that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
