/*
 * Erases brush strokes from a picture bitmap under the finger, or in shape mode cuts a tapped
 * outline out of it. setImages() must come first: it creates the working bitmap mBitmap, the
 * mCanvas that draws into it and the paints, and starts a new stroke history. A brush stroke grows
 * in mPath while the finger moves and onDraw shows it live. On release it is burned into mBitmap
 * and recorded in savePath, which undo() and redo() replay over a fresh copy of a base picture.
 * style 1 and 2 erase with round or flat ends, and 3 collects corners in list and clears the
 * enclosed area after setClone().
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mall.dmkl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TuyaView extends View {

    private Paint mPaint;
    private Canvas mCanvas;
    private Paint mBitmapPaint;
    /**
     * Minimum movement in px, on either axis, before a MOVE extends the stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private Path mPath;
    // 用于保存绘制的路径
    private static List<DrawPath> savePath;
    // 记录Path路径的对象
    private DrawPath dp;
    /**
     * The last pen point, already shifted 100 px above the finger; it also anchors the eraser
     * icon.
     */
    private float mX,mY;
    private boolean isPlay = true,isShowIcon = true;
    private boolean isCloneLine = false;// 是否开始抹除

    private Bitmap mBitmap = null;
    private Bitmap srcBitmap = null;// setImages's picture, which redo restores

    private int style = 1;//画笔样式

    /**
     * Outline corners for style 3, kept as a ring: from the third tap on, the last entry repeats
     * the first.
     */
    ArrayList<HashMap<String, Float>> list = new ArrayList<>();// 存放形状图坐标


    public TuyaView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public TuyaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setIsPlay(boolean play){
        isPlay = play;
        invalidate();
    }
    public void setStyle(int style){
        this.style = style;
        // Before setImages() only the style number is stored, and init() later applies the end cap
        // for style 1 or 2.
        if (mPaint == null){
            return;
        }
        list.clear();
        setVisibilityIcon(style==3?false:true);
        if (style == 1){//圆头画笔
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeWidth(45); //画笔笔尖大小
        }else if (style == 2){//平头画笔
            mPaint.setStrokeCap(Paint.Cap.BUTT);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeWidth(45); //画笔笔尖大小
        }else if (style == 3){//形状图画笔
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // SRC_IN draws the red outline only where the picture already has pixels.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(5);
        }
        invalidate();
    }

    /**
     * 克隆
     */
    public void setClone(){
        // Needs a closed outline, meaning at least three corners or four entries; a shorter one is
        // discarded.
        if (list.size()>2){
            // Back to DST_OUT, so from now on the outline's edges erase instead of drawing red.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            isCloneLine = true;
        }else {
            list.clear();
        }
        invalidate();
    }

    public void setVisibilityIcon(boolean b){
        isShowIcon = b;
        invalidate();
    }

    public void setImages(Bitmap bitmap){
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Log.i("进入橡皮擦","宽="+w +",高="+h);
        if (bitmap != null) {
            srcBitmap = bitmap;
            // Scale is 1 on both axes, and resizeBitmap returns a mutable bitmap mCanvas can draw
            // on, while srcBitmap keeps the bitmap passed in for redo().
            mBitmap = resizeBitmap(bitmap, w, h);
            mCanvas = new Canvas(mBitmap);
            init();
            invalidate();
        }

    }


    private void init() {
        // The paints are created once and kept across later setImages() calls; the stroke history
        // is not.
        if (mBitmapPaint == null){
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);//防抖动和平滑绘图
        }
        if (mPaint == null){
            mPaint = new Paint();
            mPaint.setAntiAlias(true);//抗锯齿
            mPaint.setStyle(Paint.Style.STROKE);//描边
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            if (style == 1){//圆头画笔
                mPaint.setStrokeCap(Paint.Cap.ROUND);
            }else if (style == 2){//平头画笔
                mPaint.setStrokeCap(Paint.Cap.BUTT);
            }
            mPaint.setStrokeWidth(45); //画笔笔尖大小
            // An INNER blur of radius 2 softens the inside edge of the eraser stroke.
            BlurMaskFilter filter=new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER);//边沿虚化
            mPaint.setMaskFilter(filter);
        }
        // savePath is static, so every TuyaView shares one history, and a setImages() call on any
        // of them replaces it.
        savePath = new ArrayList<>();

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);//设置背景颜色
        // mBitmap holds the picture with every finished stroke and clear; the live stroke or
        // outline is drawn on top of it.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        }
        if (style == 3){//绘制点
            // The outline is drawn with mPaint in whatever mode it holds: SRC_IN red before a
            // clone, DST_OUT afterwards.
            for (int i =0; i<list.size();i++){
                if (i == 0){
                    //绘制点
                    canvas.drawCircle(list.get(i).get("x"),list.get(i).get("y"),2,mPaint);
                }else {
                    //绘制路径
                    canvas.drawLine(list.get(i-1).get("x"),list.get(i-1).get("y"),list.get(i).get("x"),list.get(i).get("y"),mPaint);
                }
            }
            if (isCloneLine){
                Path path = new Path();
                for (int i=0 ; i<list.size() ; i++) {
                    path.lineTo(list.get(i).get("x"), list.get(i).get("y"));
                }
                canvas.save();//保存区域
                canvas.clipPath(path);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();//清除已保存的所有区域
                // The same clear on mBitmap, so the area stays cleared after the next tap.
                mCanvas.save();
                mCanvas.clipPath(path);
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.restore();
                // Each draw while isCloneLine is set schedules another one and repeats the clear
                // on mBitmap.
                postInvalidate();
            }
        }else {
            if (mPath != null) {
                // mPath is the stroke in progress; it is null between gestures, after touch_up().
                canvas.drawPath(mPath, mPaint);
            }
            // The icon is drawn at mX-10, mY-100, and mY itself already sits 100 px above the
            // finger; the resource is decoded again on each draw.
            if (isShowIcon){
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_xpc), mX-10, mY-100, new Paint(Paint.DITHER_FLAG));
            }
        }
    }
    /**
     * 橡皮擦清除
     */
    private void touch_start_line(float x, float y) {
        // A tap after a clone starts a new outline: the paint returns to the red outline mode and
        // the old corners are dropped, while the cleared area stays in mBitmap.
        if (isCloneLine){
            isCloneLine = false;
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            list.clear();
        }

        HashMap<String, Float> hm = new HashMap<>();
        // Same ring logic as placing corners: A,B plus C gives A,B,C,A, and A,B,C,A plus D gives
        // A,B,C,D,A.
        if (list.size() == 2){
            hm.put("x",x);
            hm.put("y",y);
            list.add(hm);
            HashMap<String, Float> h = new HashMap<>();
            h.put("x",list.get(0).get("x"));
            h.put("y",list.get(0).get("y"));
            list.add(h);
        }else if (list.size() > 2){
            list.remove(list.size()-1);
            hm.put("x",x);
            hm.put("y",y);
            list.add(hm);
            HashMap<String, Float> h = new HashMap<>();
            h.put("x",list.get(0).get("x"));
            h.put("y",list.get(0).get("y"));
            list.add(h);
        }else {
            hm.put("x",x);
            hm.put("y",y);
            list.add(hm);
        }
    }

    /**
     * Each stroke keeps a copy of mPaint as it is now, so a later style change does not alter how
     * it replays.
     */
    private void touch_start(float x,float y){
        mPath = new Path();
        dp = new DrawPath();
        dp.path = mPath;
        // dp.path is the same object as mPath, so the later quadTo and lineTo calls end up in the
        // recorded stroke.
        dp.paint = new Paint(mPaint);
        // The pen point is 100 px above the touch point, and every later point gets the same
        // shift.
        float y1 = y -100;
        mPath.moveTo(x ,y1);
        this.mX=x;
        this.mY=y1;
    }

    private void touch_move(float x , float y){
        //笔尖在手指上100
        float y1 = y - 100;
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY-y1);

        if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The previous point is the control and the midpoint is the end: from (10,0) with a
            // touch at (20,100), y1 is 0 and dx is 10, so quadTo(10,0,15,0) runs and the pen moves
            // to (20,0).
            mPath.quadTo(mX, mY, (x + mX)/2, (y1 + mY)/2);
            mX = x;
            mY = y1;
        }
    }

    private void touch_up() {
        // Ends the curve at the last pen point, which quadTo reached only as a control point.
        mPath.lineTo(mX, mY);
        //canvas要记录下所有的内容，而不是只在当前屏幕，
        //所以，在MotionEvent.ACTION_UP事件中要canvas.drawPath
        mCanvas.drawPath(mPath, mPaint);
        // 将一条完整的路径保存下来(相当于入栈操作)
        savePath.add(dp);
        mPath = null;// 重新置空
    }


    /**
     * 撤销
     */
    public void undo(Bitmap bitmap) {
        // bitmap is the base picture to replay onto; with an empty history nothing changes and it
        // goes unused.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (savePath != null && savePath.size() > 0) {
            // 将路径保存列表中的最后一个元素删除
            savePath.remove(savePath.size() - 1);
            // 显示删除后的屏幕
            if (bitmap != null) {
                // A fresh mutable base with every remaining stroke replayed on it; style 3 clears
                // are drawn straight on mCanvas and are not in savePath, so a rebuild does not
                // restore them.
                mBitmap = resizeBitmap(bitmap, w, h);
                redrawOnBitmap();
            }
        }
    }

    //在Bitmap上重画
    private void redrawOnBitmap() {
        // Points mCanvas at the new bitmap, so the replay and any later strokes go into it rather
        // than into the old one.
        mCanvas.setBitmap(mBitmap);// 重新设置画布，相当于清空画布
        Iterator<DrawPath> iterator = savePath.iterator();
        while (iterator.hasNext()) {
            DrawPath drawPath = iterator.next();
            // Each stroke is replayed with its own paint snapshot, keeping the cap and width it
            // was drawn with.
            mCanvas.drawPath(drawPath.path, drawPath.paint);
        }
        invalidate();// 刷新
    }

    //还原
    public void redo(){
        // Empties the stroke history and goes back to setImages's picture; an empty history is
        // left as it is.
        if (savePath != null && savePath.size() > 0) {
            // 清空所有已保存的路径
            savePath.clear();
            // Rebuilt from srcBitmap at its own size through resizeBitmap, which returns a mutable
            // bitmap.
            mBitmap = resizeBitmap(srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight());
            redrawOnBitmap();
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Style 3 reacts only to DOWN, which adds a corner; its MOVE and UP events only
                // redraw.
                if (style == 3){
                    touch_start_line(x,y);
                }else {
                    touch_start(x,y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (style != 3){
                    touch_move(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (style != 3) {
                    touch_up();
                }
                invalidate();
                break;
        }
        // Returning false from DOWN via setIsPlay(false) declines the gesture, so the following
        // MOVE and UP events don't arrive. The DOWN itself is still handled.
        return isPlay;
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null){
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is target size over source size: 200×100 to 400×100 gives 2.0 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // An unscaled immutable bitmap comes back as itself; mCanvas draws on a mutable copy.
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
        return b.isMutable() ? b : b.copy(Bitmap.Config.ARGB_8888, true);
    }
    /**
     * 记录路径
     */
    private static class DrawPath{
        /**
         * One recorded stroke: its path and the paint snapshot taken in touch_start().
         */
        public Path path;
        public Paint paint;
    }

}
