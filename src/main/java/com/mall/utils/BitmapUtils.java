package com.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import java.util.Calendar;

/**
 * Helpers for stacking two bitmaps and trimming empty margins around a sticker.
 */
public class BitmapUtils {

    /**
     * Draws b2 over b1 on a new ARGB_8888 bitmap the size of b1. b2 is centred horizontally and
     * top-aligned, and any part outside b1's bounds is clipped.
     */
    public static Bitmap getOverlayBitmap(Bitmap b1, Bitmap b2) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int width2 = b2.getWidth();
        int width1 = b1.getWidth();
        Bitmap newBitmap = Bitmap.createBitmap(width1, b1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(b1, 0, 0, paint);
        // Centring offset with integer division. For widths 100 and 140 it is -20; for 100 and 141
        // it is also -20, because -41 / 2 truncates toward zero.
        canvas.drawBitmap(b2, -(width2 - width1) / 2, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        return newBitmap;

    }

    /**
     * Like getOverlayBitmap, but b1's pixels are not drawn; b1 only fixes the output size.
     */
    public static Bitmap getOverlayBitmap2(Bitmap b1, Bitmap b2) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int width2 = b2.getWidth();
        int width1 = b1.getWidth();
        Bitmap newBitmap = Bitmap.createBitmap(width1, b1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(b2, -(width2 - width1) / 2, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        return newBitmap;

    }

    /**
     * Crops transparent margins. Columns are scanned outward from the middle, so the content is
     * taken as one block covering the centre column; an empty column inside the sticker ends the
     * scan there.
     */
    public static Bitmap cutStickerBitmap(Bitmap mBitmap) {
        Calendar startTime = Calendar.getInstance();


        int mRight = mBitmap.getWidth() - 1;
        int mLeft = 0;
        int mTop = mBitmap.getHeight();
        int mBottom = 0;
        // From the middle to the right: the first fully empty column is the right edge
        for (int i = mBitmap.getWidth() / 2; i < mBitmap.getWidth(); i++) {
            int j = 0;
            for (; j < mBitmap.getHeight(); j++) {
                if (mBitmap.getPixel(i, j) != 0) {
                    // The height stands for "not set yet"; after that the smallest first row wins.
                    if (mTop == mBitmap.getHeight()) {
                        mTop = j;
                    }
                    mTop = Math.min(mTop, j);
                    break;
                }
            }
            // A column counts as empty when the loop ran past the last row without a pixel.
            if (j >= mBitmap.getHeight()) {
                mRight = i;
                break;
            }
        }

        int leftStart = mBitmap.getWidth() / 2 - 1;

        // From the middle to the left: the first fully empty column is the left edge
        for (int i = leftStart; i >= 0; i--) {
            int j = 0;
            for (; j < mBitmap.getHeight(); j++) {
                if (mBitmap.getPixel(i, j) != 0) {
                    if (mTop == mBitmap.getHeight()) {
                        mTop = j;
                    }
                    mTop = Math.min(mTop, j);
                    break;
                }
            }
            if (j >= mBitmap.getHeight()) {
                mLeft = i;

                break;
            }
        }

        // For each kept column, scans upward from the last row to mTop and keeps the lowest
        // non-zero row.
        for (int i = mLeft; i <= mRight; i++) {
            for (int j = mBitmap.getHeight() - 1; j >= mTop; j--) {
                if (mBitmap.getPixel(i, j) != 0) {
                    mBottom = Math.max(mBottom, j);
                    break;
                }
            }
        }


        mLeft = Math.max(mLeft, 0);
        mTop = Math.max(mTop, 0);
        // Width is right minus left, so the right column (the first empty one) falls outside the
        // crop; height takes in the bottom row. Example: left 10, right 90 gives width 80.
        int bw = Math.min(mRight - mLeft, mBitmap.getWidth() - mLeft);
        int bh = Math.min(mBottom - mTop + 1, mBitmap.getHeight() - mTop);
        if (mLeft + bw > mBitmap.getWidth()) {
            bw = mBitmap.getWidth();
            mLeft = 0;
        }
        if (mTop + bh > mBitmap.getHeight()) {
            bh = mBitmap.getHeight();
            mTop = 0;
        } else {
            mTop = Math.max(mTop, 0);
        }
        Calendar calEnd = Calendar.getInstance();
        Log.i("xx", " 运行时间 cutStickerBitmap " + (calEnd.getTimeInMillis() - startTime.getTimeInMillis()));
        // With nothing found (a fully transparent input) the top is still unset: nothing to crop.
        if (mTop > mBottom) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, mLeft, mTop, bw, bh);
    }
}
