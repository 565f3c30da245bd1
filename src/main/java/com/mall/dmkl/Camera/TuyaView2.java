/*
 * Displays a picture and lets the user erase parts of it by touch or cut out a polygon. setImages
 * has to run first: it builds the working bitmap mBitmap, the canvas mCanvas bound to it, the
 * paints and the stroke history. In styles 1 and 2, each finger stroke is previewed in onDraw. On
 * release it is drawn into mBitmap with a DST_OUT paint and recorded in savePath, so undo and redo
 * can rebuild the bitmap by replaying strokes. In style 3, taps collect polygon corners in list,
 * and setClone makes onDraw clear the area inside them; onDraw also applies the brightness and
 * alpha settings when drawing mBitmap.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mall.dmkl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TuyaView2 extends View {
    private Bitmap mBitmap = null;
    private Bitmap srcBitmap = null;// setImages's picture, which redo restores
    private Paint mPaint, mBitmapPaint;
    private Path mPath;
    private DrawPath dp;
    /**
     * Last point of the current stroke, already shifted 100px above the finger.
     */
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;

    private Canvas mCanvas;

    /**
     * Returned from onTouchEvent; when false the view refuses the gesture at ACTION_DOWN, so its
     * MOVE and UP events are not delivered here.
     */
    private boolean isPlay = true;
    /**
     * 1 and 2 erase with a 45px round- or flat-ended stroke; 3 collects polygon corners drawn as a
     * 5px red outline.
     */
    private int style = 1;

    private boolean isShowIcon = true;
    /**
     * Alpha from 0 to 255, applied to mBitmap in onDraw.
     */
    private int touming = 255;
    /**
     * onDraw adds light - 127 to each RGB channel, so 0 darkens by 127, 127 leaves colours
     * unchanged and 255 brightens by 128.
     */
    private int light = 128;

    public TuyaView2(Context context) {
        super(context);
        // Rendering in software gives the view its own layer, so the xfermode and clipPath drawing
        // in onDraw acts on this view's pixels.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }


    public TuyaView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public void setIsPlay(boolean play) {
        isPlay = play;
        invalidate();
    }

    public void setViewLight(int p) {
        light = p;
        invalidate();
    }

    public void setViewTrans(int p) {
        touming = p;
        invalidate();
    }

    public int getViewTrans() {
        return touming;
    }

    /**
     * Switching style always discards the polygon points. Before setImages has created mPaint,
     * only the style is stored, and init later applies the cap for styles 1 and 2.
     */
    public void setStyle(int style) {
        this.style = style;
        if (mPaint == null) {
            return;
        }
        list.clear();
        setVisibilityIcon(style != 3);
        if (style == 1) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeWidth(45);
        } else if (style == 2) {
            mPaint.setStrokeCap(Paint.Cap.BUTT);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeWidth(45);
        }else if (style == 3) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(5);
        }
        invalidate();
    }
    /**
     * True after a successful setClone until the next polygon tap; while set, onDraw cuts the
     * polygon out.
     */
    private boolean isCloneLine=false;
    /**
     * Needs at least three tapped corners: two taps leave two entries, while three leave four
     * including the closing copy. With fewer corners the points are discarded. Resets alpha to
     * fully opaque.
     */
    public void setClone(){
        touming=255;
        if(list.size()>2){
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            isCloneLine=true;
        }else{
            list.clear();
        }
        invalidate();
    }
    public void setLineClear(){
        list.clear();
        invalidate();
    }

    public void setVisibilityIcon(boolean b) {
        isShowIcon = b;
        invalidate();
    }

    /**
     * Keeps the given bitmap in srcBitmap for redo and draws on a same-size copy made by
     * resizeBitmap.
     */
    public void setImages(Bitmap oBitmap) {
        int width = oBitmap.getWidth();
        int height = oBitmap.getHeight();
        if (oBitmap != null) {
            srcBitmap = oBitmap;
            this.mBitmap = resizeBitmap(oBitmap, width, height);
            mCanvas = new Canvas(mBitmap);
            init();
            invalidate();
        }
    }

    /**
     * Paints are built once and kept across later setImages calls, but the stroke history is
     * replaced each time, so undo cannot reach strokes made on an earlier picture. The 2px inner
     * blur softens the eraser edge.
     */
    private void init() {
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        }
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            if (style == 1) {
                mPaint.setStrokeCap(Paint.Cap.ROUND);
            } else if (style == 2) {
                mPaint.setStrokeCap(Paint.Cap.BUTT);
            }
            mPaint.setStrokeWidth(45);
            BlurMaskFilter roundBlur = new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER);
            mPaint.setMaskFilter(roundBlur);
        }
        savePath = new ArrayList<DrawPath>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Example: light 200 gives +73, so a pixel (100, 100, 100) draws as (173, 173, 173);
        // channels clamp at 255.
        int lightness = light - 127;
        // 负责处理高光效果的矩阵
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        } else {
            mBitmapPaint.setStyle(Paint.Style.STROKE);
            mBitmapPaint.setAlpha(touming);
        }
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{
                1, 0, 0, 0, lightness
                , 0, 1, 0, 0, lightness
                , 0, 0, 1, 0, lightness
                , 0, 0, 0, 1, 0});
        mBitmapPaint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        if (mBitmap != null)
            canvas.drawBitmap(this.mBitmap, 0, 0, mBitmapPaint);
        // The polygon outline is drawn on screen only and never written into mBitmap.
        if(style==3){
            for(int i=0;i<list.size();i++){
                if(i==0){
                    canvas.drawCircle(list.get(i).get("x"),list.get(i).get("y"),2,mPaint);
                }else{
                    canvas.drawLine(list.get(i-1).get("x"),list.get(i-1).get("y"),list.get(i).get("x"),list.get(i).get("y"),mPaint);
                }
            }
            // The clip is the polygon, and CLEAR wipes the mBitmap already drawn inside it to
            // transparent. postInvalidate requests another draw, so this repeats on every frame
            // while isCloneLine stays true.
            if(isCloneLine){
                Path clipPath = new Path();
                for(int i=0;i<list.size();i++){
                    clipPath.lineTo(list.get(i).get("x"),list.get(i).get("y"));
                }

                canvas.save();
                canvas.clipPath(clipPath);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();
                postInvalidate();
            }
        }else{
            // mPath is the stroke still under the finger; touch_up sets it to null once it is
            // committed to mBitmap.
            if (mPath != null) {
                canvas.drawPath(mPath, mPaint);
            }
            if (isShowIcon) {
                // The icon is decoded on every draw and placed relative to the last stroke point.
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_xpc), mX - 10, mY - 100, new Paint(Paint.DITHER_FLAG));
            }
        }


    }

    ArrayList<HashMap<String, Float>> list = new ArrayList<>();
    // Once there are at least three points, the last entry repeats the first one to close the polygon
    private void touch_start_line(float x, float y) {
        // A tap after a finished cut starts a new polygon and restores the SRC_IN outline paint.
        if (isCloneLine){
            isCloneLine = false;
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            list.clear();
        }
        HashMap<String, Float> map = new HashMap<>();
        // Example: taps A, B, C give [A, B, C, A]; a fourth tap D drops the trailing A and gives
        // [A, B, C, D, A].
        if(list.size()==2){
            map.put("x",x);
            map.put("y",y);
            list.add(map);
            HashMap<String, Float> map2 = new HashMap<>();
            map2.put("x",list.get(0).get("x"));
            map2.put("y",list.get(0).get("y"));
            list.add(map2);
        }else if(list.size()>2){
           list.remove(list.size()-1);
            map.put("x",x);
            map.put("y",y);
            list.add(map);
            HashMap<String, Float> map2 = new HashMap<>();
            map2.put("x",list.get(0).get("x"));
            map2.put("y",list.get(0).get("y"));
            list.add(map2);

        }else{
            map.put("x",x);
            map.put("y",y);
            list.add(map);
        }
    }

    // The stroke is drawn 100px above the touch point so the finger does not cover it
    private void touch_start(float x, float y) {
        mPath = new Path();
        dp = new DrawPath();
        dp.path = mPath;
        // Every DrawPath keeps a copy of mPaint as it is now, so a later style or xfermode change
        // does not alter how earlier paths replay in redrawOnBitmap.
        dp.paint = new Paint(mPaint);
        mPath.moveTo(x, y - 100);
        mX = x;
        mY = y - 100;
    }



    /**
     * Moves under 4px on both axes are ignored. Otherwise the curve uses the previous point as its
     * control and ends at the midpoint, which smooths corners. Example: last point (10, 20) and
     * touch (20, 130) give y1 = 30 and quadTo(10, 20, 15, 25).
     */
    private void touch_move(float x, float y) {
        float y1 = y - 100;
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y1);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y1 + mY) / 2);
            mX = x;
            mY = y1;
        }
    }

    /**
     * Static, so one history is shared by all instances; init swaps in a new list on every
     * setImages.
     */
    private static List<DrawPath> savePath;


    /**
     * Ends the stroke at its last point, erases it from mBitmap through mCanvas and appends its
     * DrawPath to the history.
     */
    private void touch_up() {
        mPath.lineTo(mX, mY);

        mCanvas.drawPath(mPath, mPaint);
        savePath.add(dp);
        mPath = null;
    }

    /**
     * Drops the newest stroke and rebuilds mBitmap from the bitmap passed in by replaying the
     * remaining strokes onto it. With an empty history it only redraws.
     */
    public void undo(Bitmap oBitmap) {
        int width = oBitmap.getWidth();
        int height = oBitmap.getHeight();
        if (savePath != null && savePath.size() > 0) {
            savePath.remove(savePath.size() - 1);
            if (oBitmap != null) {
                mBitmap = resizeBitmap(oBitmap, width, height);
                redrawOnBitmap();
            }

        }
        invalidate();
    }

    private void redrawOnBitmap() {
        // Rebinds mCanvas because resizeBitmap returned a new bitmap; otherwise the replay would
        // draw on the old one.
        mCanvas.setBitmap(mBitmap);
        Iterator<DrawPath> iter = savePath.iterator();
        while (iter.hasNext()) {
            DrawPath dp = iter.next();
            mCanvas.drawPath(dp.path, dp.paint);
        }
        invalidate();
    }


    /**
     * Discards every stroke and restores mBitmap from srcBitmap; with no strokes recorded it does
     * nothing.
     */
    public void redo() {
        if (savePath != null && savePath.size() > 0) {
            savePath.clear();
            mBitmap = resizeBitmap(srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight());
            redrawOnBitmap();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Style 3 reacts only to ACTION_DOWN, each tap adding a corner; styles 1 and 2 track the
        // whole stroke.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(style==3){
                    touch_start_line(x, y);
                }else{
                    touch_start(x, y);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(style!=3)touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(style!=3)touch_up();
                invalidate();
                break;
            default:
                break;
        }
        return isPlay;
    }

    /**
     * Example: a 200x100 bitmap asked for 100x100 scales by 0.5 and 1.0. Callers here pass the
     * bitmap's own size, so the result is an unscaled copy.
     */
    public Bitmap resizeBitmap(Bitmap oBitmap, int width, int height) {
        if (oBitmap == null) {
            return null;
        } else {
            int w = oBitmap.getWidth();
            int h = oBitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale((float) width / (float) w, (float) height / (float) h);
            // An unscaled immutable bitmap comes back as itself; mCanvas draws on a mutable copy.
            Bitmap b = Bitmap.createBitmap(oBitmap, 0, 0, w, h, matrix, true);
            return b.isMutable() ? b : b.copy(Bitmap.Config.ARGB_8888, true);
        }
    }


    /**
     * Pairs a stroke path with the paint snapshot it was drawn with, for replay in redrawOnBitmap.
     */
    private static class DrawPath {
        public Path path;
        public Paint paint;

    }
}
