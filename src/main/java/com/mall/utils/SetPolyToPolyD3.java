/*
 * Draws a bitmap warped onto a four-corner quadrilateral with Matrix.setPolyToPoly, tinted for
 * brightness and alpha, and lets the user drag single corners or the whole quad by touch. src
 * holds the bitmap's own corners and dst the on-screen corners, both as x,y pairs in the order
 * top-left, top-right, bottom-right, bottom-left. Each touch move edits dst and rebuilds
 * mPolyMatrix, which onDraw then uses. initBitmapAndMatrix creates the paints and matrix that
 * setHide, resetPolyMatrix and onDraw rely on. A tap without movement toggles the corner icons.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mall.base.App;
import com.mall.dmkl.R;

public class SetPolyToPolyD3 extends View {
    private Bitmap mBitmap;
    private Paint pointPaint;
    private Paint pointPaint2;
    private Context context;

    private int width = App.ScreenWidth;
    /**
     * Horizontal offset of the default quad; with a 1080 px screen it is 270, so the default
     * corners sit at x 270 and 720.
     */
    private int P_MX = width / 4;
    private Matrix mPolyMatrix;
    private int testPoint = 4;

    private int triggerRadius = 100;//按钮热区 调整灵敏度
    private boolean isPlay = true;//触摸事件是否被消费
    private boolean isShowIcon = true;//是否显示操作图标
    private boolean isClickScreen = false;//判断是否点击了屏幕

    /**
     * onDraw adds light - 127 to each colour channel, so the default 128 shifts colours by +1.
     */
    private int light= 128;
    /**
     * Passed as the paint alpha in onDraw; 255 draws the bitmap fully opaque.
     */
    private int touming=255;
    private float[] src = new float[8];
    private float[] dst = new float[8];
    /**
     * When non-null it becomes dst by reference, so corner drags write straight into the caller's
     * array.
     */
    private float[] presetDst =null;




    public SetPolyToPolyD3(Context context) {
        this(context, null);
        this.context = context;
    }

    public SetPolyToPolyD3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SetPolyToPolyD3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    //隐藏或显示操作按钮
    public void setHide(boolean isHid){
        // The paints only exist after initBitmapAndMatrix; the mBitmap check stands in for that.
        if (mBitmap == null) return;

        if (isHid){
            pointPaint.setAlpha(0);
            pointPaint2.setAlpha(0);
        }else {
            pointPaint.setAlpha(255);
            // The shadow dot under each icon stays faint at alpha 50 while the icons are shown.
            pointPaint2.setAlpha(50);
        }
        invalidate();
    }

    public void setIsPlay(boolean isPlay){
        this.isPlay = isPlay;
    }

    public boolean getIsPlay(){
        return this.isPlay;
    }

    //设置亮度
    public void setViewLight(int light){
        this.light=light;
        invalidate();
    }
    //设置透明度
    public void setViewTrans(int touming){
        this.touming=touming;
        invalidate();
    }

    //设置缩放比例
    public void setViewScale(Bitmap rawOriginal,int n){
        if (rawOriginal==null)return;
        Matrix m = new Matrix();
        m.postScale(n, n);
        // Crops the top-left 1/n of the image and scales it back up by n. For example, 800x600
        // with n=2 crops 400x300 and scales it to 800x600. setTestPoint then resets the corners.
        mBitmap = Bitmap.createBitmap(rawOriginal, 0, 0, rawOriginal.getWidth() / n, rawOriginal.getHeight() / n, m, true);
        setTestPoint();
    }

    public void setReset() {
        isShowIcon = true;
        setHide(false);
        setIsPlay(true);
        invalidate();
    }

    public void setDst(float[] dst){

        // The array stored in the end is the caller's own. It takes effect at the next
        // initBitmapAndMatrix or setTestPoint.
        this.presetDst=new float[8];
        this.presetDst=dst;
    }
    public float[] getDst(){
        // Returns the live array that touches modify, not a copy.
        return this.dst;
    }

    public void UpdateBitmap(Bitmap bitmap){
        mBitmap = bitmap;
        ReloadPoint();
    }

    public void initBitmapAndMatrix(Bitmap bitmap) {
        if (bitmap == null) return;

        mBitmap = bitmap;

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        float[] srcPoints = new float[] { 0, 0, width, 0, width, height, 0, height };
        // Default quad is 450 wide and 600 tall, with its top-left at (P_MX, 100).
        float[] defaultDst = new float[] { P_MX + 0, 100, P_MX + 450, 100, P_MX + 450,
                700, P_MX + 0, 700 };
        src = srcPoints.clone();
        if(this.presetDst==null){
            dst = defaultDst.clone();
        }else {
            dst =this.presetDst;
        }

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(30f);
        pointPaint.setColor(Color.parseColor("#FFFFFF"));
        pointPaint.setTextSize(30);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);

        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        pointPaint2.setStrokeWidth(40f);
        pointPaint2.setColor(Color.parseColor("#40000000"));
        pointPaint2.setStrokeCap(Paint.Cap.ROUND);//设置画笔形状

        mPolyMatrix = new Matrix();
        // Four point pairs give a full perspective mapping from the bitmap rectangle onto the
        // quad.
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);
        invalidate();
        setTestPoint();
    }


    float lastX = 0;
    float lastY = 0;

    /**
     * 次方法就是处理触摸移动响应，也是最主要的响应处理的地方
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClickScreen = true;//点下时是点击事件
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is last minus current, so subtracting it moves dst with the finger.
                // Last x 100 and current x 110 give d_x = -10, and each dst x grows by 10.
                float d_x = lastX - x;
                float d_y = lastY - y;
                // Any move over 1 px in either axis cancels the tap, so ACTION_UP will not toggle
                // the icons.
                if (Math.abs(d_x) > 1 || Math.abs(d_y) > 1) {
                    isClickScreen = false;//移动时不是点击事件了
                }
                boolean isHitPoint = false;
                if (isShowIcon) {
                    // Corners are tested in order, and the first whose ±triggerRadius square box
                    // contains the finger snaps to it. Corners can only be grabbed while the icons
                    // are shown.
                    for (int i = 0; i < 8; i += 2) {
                        if (Math.abs(x - dst[i]) <= triggerRadius
                                && Math.abs(y - dst[i + 1]) <= triggerRadius) {
                            dst[i] = x;//如果进入按钮热区,拖动按钮
                            dst[i + 1] = y;
                            isHitPoint = true;
                            break;
                        }
                    }
                }
                // Outside every corner box, all four corners shift by the same delta, translating
                // the whole quad.
                if (!isHitPoint) {//未进入热区,拖动模型
                    for (int i = 0; i < 8; i += 2) {
                        dst[i] = dst[i] - d_x;
                        dst[i + 1] = dst[i + 1] - d_y;
                    }
                }
                // The anchor follows every move, corner drags too, so a move that leaves a corner's
                // hit box moves the model by that move only.
                lastX = x;
                lastY = y;
                resetPolyMatrix();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (isClickScreen){//是点击事件
                    // A tap that never moved shows or hides the corner icons.
                    toggleIcons();
                }
                break;
        }
        // Returning false leaves the gesture unconsumed, so while isPlay is false the view gets no
        // ACTION_MOVE or ACTION_UP after ACTION_DOWN.
        return isPlay;
    }

    //判断要显示还是隐藏操作按钮
    private void toggleIcons() {
        // Hides when the icons are currently shown and shows them otherwise, then flips the flag
        // to match.
        setHide(isShowIcon);
        isShowIcon = !isShowIcon;
    }

    public void resetPolyMatrix() {
        if (mBitmap == null) return;
        mPolyMatrix.reset();
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);
    }

    /**
     * 在 View 上绘制内容的最基本的方法，就是复写 onDraw() 方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(touming);         //透明度
        ColorMatrix cm = new ColorMatrix();
        int brightness=light-127;
        // Keeps the identity mapping for each channel and adds brightness as an offset to R, G and
        // B; alpha is left unchanged.
        cm.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0,
                1, 0, brightness, 0, 0, 0, 1, 0 });
        ColorMatrixColorFilter cmCF = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(cmCF);

        canvas.drawBitmap(mBitmap, mPolyMatrix, paint);//调整亮度、透明程度

        float[] tempDst = new float[8];
        // Icons follow the corners the matrix actually produces, not dst directly.
        mPolyMatrix.mapPoints(tempDst, src);

        // The four icon bitmaps are decoded again from resources on every draw.
        Bitmap topLeftIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.matrix_top_left);
        Bitmap topRightIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.matrix_top_right);
        Bitmap bottomLeftIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.matrix_bottom_left);
        Bitmap bottomRightIcon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.matrix_bottom_right);

        float px = tempDst[0];
        float py = tempDst[1];
        canvas.drawPoint(px, py, pointPaint2);
        // Each icon is offset so it lies toward the inside of its corner; right and bottom corners
        // shift by 30 and left and top by 15.
        canvas.drawBitmap(topLeftIcon, px - 15, py - 15, pointPaint);

        px = tempDst[2];
        py = tempDst[3];
        canvas.drawPoint(px, py, pointPaint2);
        canvas.drawBitmap(topRightIcon, px - 30, py - 15, pointPaint);

        px = tempDst[4];
        py = tempDst[5];
        canvas.drawPoint(px, py, pointPaint2);
        canvas.drawBitmap(bottomRightIcon, px - 30, py - 30, pointPaint);

        px = tempDst[6];
        py = tempDst[7];
        canvas.drawPoint(px, py, pointPaint2);
        canvas.drawBitmap(bottomLeftIcon, px - 15, py - 30, pointPaint);
    }

    public void setTestPoint() {
        if (mBitmap == null) return;
        // Any testPoint outside 0..4 is forced to 4.
        testPoint = testPoint > 4 || testPoint < 0 ? 4 : testPoint;

        float[] defaultDst = new float[] { P_MX + 0, 100, P_MX + 450, 100, P_MX + 450,
                700, P_MX + 0, 700 };
        // Like initBitmapAndMatrix, a preset takes priority over the default quad.
        if(this.presetDst==null){
            dst = defaultDst.clone();
        }else {
            dst =this.presetDst;
        }

        resetPolyMatrix();

        invalidate();
    }
    public void ReloadPoint() {
        if (mBitmap == null) return;
        testPoint = testPoint > 4 || testPoint < 0 ? 4 : testPoint;


        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        float[] srcPoints = new float[] { 0, 0, width, 0, width, height, 0, height };
        // Unlike setTestPoint, this layout sits at the origin, 450x600, ignoring P_MX and any
        // preset.
        float[] defaultDst = new float[] { 0, 0, 450, 0, 450, 600, 0, 600 };

        dst = defaultDst.clone();

        src = srcPoints.clone();

        // src is recomputed from the new bitmap's size before the matrix is rebuilt, so it maps
        // the whole new image.
        resetPolyMatrix();

        invalidate();
    }
    //拷贝bitmap
    public Bitmap resizeBitmap(Bitmap origin) {
        // Applies the current warp to origin. Bitmap.createBitmap sizes the result to the bounds
        // of the mapped rectangle and moves it to the origin, so the on-screen translation is
        // dropped.
        Bitmap resizedBitmap = Bitmap.createBitmap(origin, 0, 0,
                origin.getWidth(), origin.getHeight(), mPolyMatrix, true);
        return resizedBitmap;
    }


    public Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate factors stretch to the exact target size; 200x100 to 400x400 gives 2.0 and 4.0.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbmp;
    }

    public Bitmap copyBitmap(Bitmap origin) {
        if (origin == null)
            return null;
        // Same warp as resizeBitmap(Bitmap), but it returns null on null input.
        Bitmap out = Bitmap.createBitmap(origin, 0, 0,
                origin.getWidth(), origin.getHeight(), mPolyMatrix, true);
        return out;
    }

    public static Bitmap bitMapScale(Bitmap image, float ratio) {
        Matrix m = new Matrix();
        // Uniform scale that keeps the aspect ratio; a ratio of 0.5 halves both sides.
        m.postScale(ratio, ratio);
        Bitmap targetBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
        return targetBitmap;

    }



}
