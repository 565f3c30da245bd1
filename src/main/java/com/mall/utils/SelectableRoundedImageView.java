/*
 * An ImageView that clips its drawing to a rounded rectangle with a separate radius for each
 * corner. setCornerRadiiDP converts dp to pixels and stores the radii. onDraw then rebuilds the
 * clip path at the current size before the normal image draw.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：四个角可分别设置圆角的 ImageView
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * 左上、右上、右下、左下，各 x/y 两个值（px）
     */
    private final float[] radii = new float[8];
    /**
     * The path and rect are reused on every draw to avoid allocating during onDraw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角半径，单位 dp
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        // The parameters come in the order left top, right top, left bottom, right bottom, but
        // addRoundRect wants clockwise order. The left bottom value therefore goes into slots 6
        // and 7.
        radii[0] = radii[1] = leftTop * density;
        radii[2] = radii[3] = rightTop * density;
        radii[4] = radii[5] = rightBottom * density;
        radii[6] = radii[7] = leftBottom * density;
        // invalidate redraws the view so the new radii take effect at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so the clip follows any size change.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip is applied inside a save and restore so it limits only this image draw, not
        // whatever the canvas draws later.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
