/*
 * Keeps an ordered list of tapped corners, capped at allpoint, and draws them as a dotted outline
 * over a mask background. Touch events fill the list until it is full, then pick and move one
 * corner at a time through select_index, and every event ends in invalidate(), so onDraw follows
 * the list. isClearing is set by setClear() and dropped by Reset(). It decides whether onDraw also
 * cuts the closed polygon out of the mask, and getBitmap() captures that result.
 */
package com.mall.dmkl.Camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Tap-to-place polygon editor. The first allpoint taps add corners, and later taps grab a corner
 * within 40 px so it can be dragged. After setClear(), the polygon's area is cleared.
 */
public class MyView2 extends View {
    private int allpoint = 3;
    private boolean isClearing = false;// 是否开始抹除
    private Bitmap bitmap = null;



    private int doWhat = 0;

    private ArrayList<HashMap<String, Float>> list = new ArrayList<>();// 存放形状图坐标

    public MyView2(Context context) {
        super(context);
        //设置半透明遮罩背景
        setBackgroundResource(R.color.main);
    }

    public MyView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //设置半透明遮罩背景
        setBackgroundResource(R.color.main);
    }
    /** The view as drawn: the mask with the cleared area. */
    public Bitmap getBitmap(){
        // A width or height of zero, as before layout, makes createBitmap throw; draw() renders
        // the background and onDraw into the new bitmap.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 设置坐标点个数
     */
    public  void setallpoint(String point){
        Reset();
        // Reset() runs before parsing, so a string that is not an integer clears the corners and
        // then throws NumberFormatException, leaving allpoint unchanged.
        allpoint = Integer.parseInt(point);
    }
    /**
     * 绘制坐标
     */
    public void setClear(){
        isClearing = true;
        invalidate();
    }

    /**
     * 重置坐标
     */
    public void Reset(){
        isClearing = false;
        points.clear();
        invalidate();
    }

    private ArrayList<point> points= new ArrayList<>();//存放形状图点集
    /**
     * Index into points of the corner being dragged, or -1 when none; set by a DOWN that lands on
     * a corner and cleared on UP.
     */
    private int select_index = -1;// 选中图层标记

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){

            case MotionEvent.ACTION_MOVE://移动
                if (select_index != -1){
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    points.set(select_index,new point(x,y));
                }
                break;
            case MotionEvent.ACTION_DOWN://点击
                int  x = (int) event.getX();
                int y = (int) event.getY();
                //判断是否达最大坐标点
                if (points.size() <= allpoint-1){
                    // While fewer than allpoint corners exist, a tap becomes a new corner and
                    // selects nothing, so it cannot be dragged until a later DOWN lands on it.
                    points.add(new point(x,y));
                }else {
                    // The loop has no break: when boxes overlap, the last matching corner in list
                    // order is selected.
                    for (int i = 0 ; i <points.size() ; i++){
                        //判断点击范围值
                        boolean b = isRangeOfView(points.get(i).getSx(),points.get(i).getSy(),x,y);
                        if (b){
                            select_index = i;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                select_index = -1;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);//描边
        // DST_OUT removes the stroke's alpha from what lies beneath, so dots and edges appear as
        // gaps in the mask rather than in blue.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(15);

        for (int i =0; i<points.size();i++){
            // 绘制圆点
            canvas.drawCircle(points.get(i).getSx(),points.get(i).getSy(),10,paint);
            // 绘制路径
            //判断是否已绘制图形线
            if (i>0){
                canvas.drawLine(points.get(i-1).getSx(),points.get(i-1).getSy(),points.get(i).getSx(),points.get(i).getSy(),paint);
            }
            //判断是否达最大坐标点
            if (points.size() == allpoint){
                canvas.drawLine(points.get(allpoint-1).getSx(),points.get(allpoint-1).getSy(),points.get(0).getSx(),points.get(0).getSy(),paint);
            }
        }
        //判断是否绘制完图形线 and 按键集合
        if (isClearing && points.size() == allpoint){
            Path path = new Path();
            // With points.size() == allpoint the start index is 0 and the lineTo indices run
            // 1..allpoint-1; for allpoint 4 the path is p0, p1, p2, p3, and clipPath treats it as
            // closed.
            path.moveTo(points.get(points.size() - allpoint).getSx(),points.get(points.size() - allpoint).getSy());
            for (int i = 0 ; i<allpoint-1 ; i++) {
                path.lineTo(points.get(points.size() -(allpoint-i-1)).getSx(), points.get(points.size()-(allpoint-i-1)).getSy());
            }
            canvas.save();//保存区域
            canvas.clipPath(path);
            // Within the clip, CLEAR makes every pixel fully transparent, the background included.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.restore();//清除已保存的所有区域
        }
    }

    /**
     * 判断范围值点击点集坐标
     */
    private boolean isRangeOfView( float x, float y, float sx , float sy){
        // An open 80 by 80 box around the corner (x, y), not a circle: for a corner at (100,100),
        // a tap at (139,61) hits and one at (140,100) misses.
        if (sx >x-40 && sx < x+40 && sy > y-40 && sy <y+40){
            return true;
        }
        return false;
    }
}
