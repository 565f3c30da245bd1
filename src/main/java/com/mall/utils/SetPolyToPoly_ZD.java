/*
 * Shows a bitmap warped into any quadrilateral and lets the user reshape or move it by touch. The
 * four bitmap corners in src are mapped onto the four points in dst by a polygon-to-polygon
 * matrix. onDraw uses that matrix to draw the image and to place an icon on each mapped corner. A
 * touch move either drags the corner under the finger or shifts all of dst, then rebuilds the
 * matrix, and a tap without movement toggles the icons. initBitmapAndMatrix must run before
 * setHide or touch input, since it creates the matrix and icon paint, and setDst must come before
 * it for a preset quad to be used.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.mall.base.App;
import com.mall.dmkl.R;

public class SetPolyToPoly_ZD extends AppCompatImageView {
    private Context context;
    private int height, width; //屏幕宽高
    private Bitmap mBitmap;//背景图片源码
    private Matrix mPolyMatrix;//图片矩阵
    private Paint iconPaint;//四个角点图标的画笔

    private int P_MX;//屏幕宽度的三分之一
    /**
     * Any value outside 0 to 4 is turned back into 4 by setTestPoint.
     */
    private int testPoint = 4;//dst数组中的点下标,范围0~4
    /**
     * Half the side of the square hit box around each corner, in pixels: a touch within 100 px of
     * a corner on both axes grabs it.
     */
    private int triggerRadius = 100;//图片四个标签的触发范围
    /**
     * Stays true from ACTION_DOWN until a move step exceeds 1 px, so ACTION_UP can tell a tap from
     * a drag.
     */
    private boolean isClickScreen = false;
    /**
     * While false, corner drags are off and every move pans the whole image.
     */
    private boolean isShowIcon = true;
    public SetPolyToPoly_ZD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        height = App.ScreenHeight;
        width = App.ScreenWidth;
        P_MX = width / 3;
    }

    public SetPolyToPoly_ZD(Context context) {
        this(context, null);
        this.context = context;
    }

    public SetPolyToPoly_ZD(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Shows the corner icons again and turns corner dragging back on after a tap has hidden them.
     */
    public void setReset() {
        isShowIcon = true;
        setHide(false);
        invalidate();
    }

    public void setHide(boolean bool) {
        // Returns before touching iconPaint while no bitmap is set. Visibility works through
        // alpha, so the icons are still drawn, just fully transparent.
        if (mBitmap == null) return;
        if (bool) {
            iconPaint.setAlpha(0);
        } else {
            iconPaint.setAlpha(255);
        }
        invalidate();
    }

    /**
     * 根据传入的固定比例scale控制显示图片的大小
     *
     * @param bitmap
     * @param scale
     */
    public void setViewScale(Bitmap bitmap, int scale) {
        // Crops the top-left width/scale by height/scale region and enlarges it by scale on both
        // axes, so the result is about the original size: a 900x600 bitmap with scale 3 crops
        // 300x200 and grows back to 900x600. scale must be at least 1, since 0 divides by zero.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth() / scale, bitmap.getHeight() / scale, matrix, true);

        mBitmap = newBitmap;
        // Resets dst to the preset or default quad for the new bitmap.
        setTestPoint();
    }

    /**
     * Each array holds four x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * src holds the bitmap's own corners and dst holds where they are drawn.
     */
    float[] src = new float[8], dst = new float[8];
    float[] presetDst = null;

    public void setDst(float[] floats) {
        presetDst = new float[8];
        // The caller's array is kept as is, so once it becomes dst, corner drags and pans write
        // straight into it.
        this.presetDst = floats;
    }

    public float[] getDst() {
        // Returns the live array that the touch handler edits, not a copy.
        return dst;
    }

    //生成重新选定的图片
    public Bitmap getViewBitmap() {
        // Applies the current warp to the full bitmap; Bitmap.createBitmap sizes the result to the
        // transformed bounds, without the 50 px offset that onDraw adds.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), mPolyMatrix, true);
        return bitmap;
    }
    //镜像翻转图片
    public void setfanzhuan() {
        Matrix m = new Matrix();
        m.setScale(-1, 1); //水平翻转
        // x becomes width - x, so the mirrored image lands back in 0..width: with width 400, x 0
        // maps to 400 and x 400 maps to 0.
        m.postTranslate(mBitmap.getWidth(), 0);

        // Draws into a fresh bitmap of the same size and config. dst is left alone, so the
        // mirrored image keeps the current quad.
        Bitmap newBm = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas(newBm);
        Paint p = new Paint();
        canvas.drawBitmap(mBitmap, m, p);
        mBitmap = newBm;
        invalidate();
        postInvalidate();
    }

    /**
     * 这里处理了选取的图片，并初始化四个触控点的画笔和矩阵
     */
    public void initBitmapAndMatrix(Bitmap bitmap) {
        if (bitmap == null) return;

        mBitmap = bitmap;
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();

        float[] srcPoints = new float[8];
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = bitmapWidth;
        srcPoints[3] = 0;
        srcPoints[4] = bitmapWidth;
        srcPoints[5] = bitmapHeight;
        srcPoints[6] = 0;
        srcPoints[7] = bitmapHeight;

        float[] defaultDst = new float[]{//默认的目标四点坐标
                0, 0, 450, 0, 450, 450, 0, 450
        };

        // The corners run clockwise from top-left, the same order that dst and the touch loop use.
        src = srcPoints.clone();
        if (presetDst == null) {
            dst = defaultDst.clone();
        } else {
            dst = presetDst;
        }

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setStrokeWidth(40);
        iconPaint.setColor(Color.parseColor("#FFB300"));
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        mPolyMatrix = new Matrix();
        // Four point pairs give a full perspective mapping, so dst may be any quadrilateral, not
        // only a rectangle.
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);//初始化刷新矩阵
        invalidate();//刷新试图
        // Assigns dst again by the same preset-or-default rule and rebuilds the matrix, so the
        // outcome matches the assignment above.
        setTestPoint();//刷新试图尺寸
    }

    /**
     * 上一次触摸点的X坐标
     */
    float lastX = 0;
    /**
     * 上一次触摸点的Y坐标
     */
    float lastY = 0;

    /**
     * 初始化触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClickScreen = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            //当手指移动的时候调用
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                // The deltas are negated here and then subtracted from dst below, so the image
                // follows the finger: a move from x 100 to x 130 gives dx 30, then -30, and the
                // dst x values grow by 30.
                dx = dx * -1;
                dy = dy * -1;

                // Any step over 1 px on either axis turns the gesture into a drag, so ACTION_UP
                // will not toggle the icons.
                if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                    isClickScreen = false;
                }
                boolean inPoint = false;
                if (isShowIcon) {
                    //手指落在某个角点图标范围内时拖动该角点
                    // The corner is drawn at dst + 50 (onDraw's translate), so the touch is taken
                    // back by 50 before the hit test.
                    for (int i = 0; i < 8; i += 2) {
                        if ((Math.abs(x - 50 - dst[i])) <= triggerRadius &&
                                (Math.abs(y - 50 - dst[i + 1])) <= triggerRadius) {
                            dst[i] = x - 50;
                            dst[i + 1] = y - 50;
                            inPoint = true;
                            break;
                        }
                    }
                }
                if (!inPoint) {//移动这张图片
                    for (int i = 0; i < 8; i += 2) {
                        dst[i] -= dx;
                        dst[i + 1] -= dy;
                    }
                }
                // The reference point follows every move, corner drags too, so each pan step
                // moves the image by the change since the last move event.
                lastX = x;
                lastY = y;
                resetPolyMatrix();//刷新矩阵
                invalidate();//刷新试图
                break;
            case MotionEvent.ACTION_UP:
                // Runs only if no move step went past 1 px since ACTION_DOWN.
                if (isClickScreen){
                    toggleIcons();
                }
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void toggleIcons() {
        // Passing the current state hides the icons when they are shown and shows them when
        // hidden, before the flag flips.
        setHide(isShowIcon);
        isShowIcon = !isShowIcon;
    }


    /**
     * 从新设置图片数据
     */
    public void resetPolyMatrix() {
        if (mBitmap == null)
            return;
        mPolyMatrix.reset();//重置
        // Called after every dst change; without it the drawn image would not follow the edited
        // points.
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);//刷新
    }

    /**
     * 按矩阵绘制图片,并在变换后的四个角上绘制角点图标
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;

        // Shifts both the image and the icons by 50 px, which is why onTouchEvent subtracts 50
        // from touch coordinates.
        canvas.translate(50, 50);//偏移50px

        //src初始的点 (0,0),(width,0),(width,height),(0,height)
        //dst现在的点(x1,y1),(x2,y2),...
        //mBitmap从src数组的位置转移到dst数组的位置
        canvas.drawBitmap(mBitmap, mPolyMatrix, null);
        float[] corners = new float[8];
        // Maps the bitmap corners through the matrix to get the corners of the drawn quad, which
        // match dst as set by setPolyToPoly.
        mPolyMatrix.mapPoints(corners, src);
        //这个点是float[]  src 数组的初始点作用于上图，生成的新的坐标点（也就是图片现在的四个点的坐标位置）
        Bitmap ltBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_top_left);
        Bitmap trBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_top_right);
        Bitmap rbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_bottom_right);
        Bitmap lbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_bottom_left);

        //画四个角点图标
        canvas.drawBitmap(ltBitmap, corners[0] - 25, corners[1] - 25, iconPaint);
        canvas.drawBitmap(trBitmap, corners[2] - 25, corners[3] - 25, iconPaint);
        canvas.drawBitmap(rbBitmap, corners[4] - 25, corners[5] - 25, iconPaint);
        canvas.drawBitmap(lbBitmap, corners[6] - 25, corners[7] - 25, iconPaint);
    }


    /**
     * 将dst重置为传入的坐标或默认坐标,并刷新矩阵
     */
    public void setTestPoint() {
        if (mBitmap == null)
            return;
        testPoint = testPoint > 4 || testPoint < 0 ? 4 : testPoint;
        float[] defaultDst;

        defaultDst = new float[]{
                0, 0, 450, 0, 450, 450, 0, 450
        };
        // Discards any earlier drags: dst is reset to the preset array or to a fresh 450 px square
        // at the origin.
        if (presetDst == null) {
            dst = defaultDst.clone();
        } else {
            dst = presetDst;
        }
        // Logs both point arrays as JSON.
        Log.i("获取图片src的坐标==","=" + new Gson().toJson(src));
        Log.i("获取图片dst的坐标==","=" + new Gson().toJson(dst));
        resetPolyMatrix();
        invalidate();
    }
}
