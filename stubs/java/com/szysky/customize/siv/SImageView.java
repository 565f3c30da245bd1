// Stand-in for SImageView (com.szysky.customize.siv, not served), written for this project from its callers (not the original library).
package com.szysky.customize.siv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 描述：多图控件，把给定的几张网络图片按宫格画在一个视图里，外加一圈边框
 */
public class SImageView extends View {

    private Bitmap[] bitmaps = new Bitmap[0];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SImageView(Context context) {
        this(context, null);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /** Loads the pictures (one cell each) and draws them as they arrive. */
    public void setImageUrls(String... urls) {
        bitmaps = new Bitmap[urls.length];
        invalidate();
        for (int i = 0; i < urls.length; i++) {
            final int index = i;
            final Bitmap[] forUrls = bitmaps;
            Glide.with(getContext()).asBitmap().load(urls[i]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (forUrls == bitmaps) {
                        forUrls[index] = resource;
                        invalidate();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }
            });
        }
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = bitmaps.length;
        if (n > 0) {
            int columns = n == 1 ? 1 : n <= 4 ? 2 : 3;
            int rows = (n + columns - 1) / columns;
            int cw = getWidth() / columns, ch = getHeight() / rows;
            for (int i = 0; i < n; i++) {
                if (bitmaps[i] == null) continue;
                int left = i % columns * cw, top = i / columns * ch;
                canvas.drawBitmap(bitmaps[i], null, new Rect(left, top, left + cw, top + ch), bitmapPaint);
            }
        }
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
