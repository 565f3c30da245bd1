/*
 * Builds a closed outline from taps and can then cut its interior out of a mask background. One
 * list of x/y maps is shared by touch handling, setRevoke() and onDraw(). Once three corners
 * exist, its last entry is a copy of the first, so consecutive entries form every edge, the
 * closing one included. doWhat picks the touch mode: 0 appends a corner on each DOWN, and any
 * other value drags an existing corner. setClone() makes onDraw also clear the enclosed area, and
 * nothing in this class turns that off again.
 */
package com.mall.dmkl.Camera;

import android.content.Context;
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

public class MyView3 extends View {
    public int doWhat = 0;
    private boolean isTRANSPARENT = false;
    Paint paint = new Paint();
    /**
     * Each entry holds the keys "x" and "y"; its size is 0, 1, 2 or at least 4, never 3, because
     * the third tap also adds the closing copy.
     */
    ArrayList<HashMap<String, Float>> list = new ArrayList<>();


    public MyView3(Context context) {
        super(context);
        initPaint();
        //设置半透明遮罩背景
        setBackgroundResource(R.color.main);
        // A software layer gives the view its own bitmap, so the DST_OUT strokes and the CLEAR
        // fill act on the view's pixels, background included.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public MyView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        //设置半透明遮罩背景
        setBackgroundResource(R.color.main);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    //绘图
    private void initPaint(){
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);//描边
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔颜色
        paint.setColor(Color.RED);
        //处理笔尖
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);
    }


    //绘制路径值 并 赋透明区域
    public void setClone(){
        isTRANSPARENT = true;
        invalidate();
    }
    //撤销路径值
    public void setRevoke(){
        // An empty list is ignored. On a closed outline the last corner goes (the one before the
        // closing copy); with only three corners left the outline opens again: A,B,C,A gives A,B.
        if (list.size()>4){
            list.remove(list.size()-2);
        }else if (list.size()==4){
            list.remove(3);
            list.remove(2);
        }else if (list.size()>0){
            list.remove(list.size()-1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (doWhat){
            default:
                // Runs on every action, DOWN, MOVE and UP alike, and moves only the first entry
                // lying within 15 px of the finger on both axes.
                for (int i = 0 ; i <list.size() ; i++){
                    //判断点击范围值
                    if (x > list.get(i).get("x") - 15 && y > list.get(i).get("y") - 15 && x < list.get(i).get("x") + 15 && y <list.get(i).get("y") + 15){
                        // Corner 0 and its closing copy share a position and move together; the
                        // loop reaches index 0 first and breaks, so the copy is never matched on
                        // its own.
                        if (i == 0 && list.size() > 2){
                            list.get(i).put("x",x);
                            list.get(i).put("y",y);
                            list.get(list.size()-1).put("x",x);
                            list.get(list.size()-1).put("y",y);
                        }else {
                            list.get(i).put("x",x);
                            list.get(i).put("y",y);
                        }
                        break;
                    }
                }
                break;
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    HashMap<String, Float> hm = new HashMap<>();
                    // Third corner: append it and then a copy of corner 0, so A,B plus C gives
                    // A,B,C,A.
                    if (list.size() == 2){
                        hm.put("x",x);
                        hm.put("y",y);
                        list.add(hm);
                        HashMap<String, Float> h = new HashMap<>();
                        h.put("x",list.get(0).get("x"));
                        h.put("y",list.get(0).get("y"));
                        list.add(h);
                    }else if (list.size() > 2){
                        // Drop the old closing copy, append the new corner and close again, so
                        // A,B,C,A plus D gives A,B,C,D,A.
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
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Entry 0 gets a dot, and each later entry gets a line from its predecessor.
        for (int i =0; i<list.size();i++){
            if (i == 0){
                //绘制点
                canvas.drawCircle(list.get(i).get("x"),list.get(i).get("y"),5,paint);
            }else {
                //绘制路径
                canvas.drawLine(list.get(i-1).get("x"),list.get(i-1).get("y"),list.get(i).get("x"),list.get(i).get("y"),paint);
            }
        }
        if (isTRANSPARENT){
            Path path = new Path();
            // With a closed list the path returns to its start, and clipPath takes the area it
            // encloses.
            for (int i=0 ; i<list.size() ; i++) {
                if (i == 0) path.moveTo(list.get(i).get("x"), list.get(i).get("y"));
                else path.lineTo(list.get(i).get("x"), list.get(i).get("y"));
            }
            canvas.save();//保存区域
            canvas.clipPath(path);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.restore();//清除已保存的所有区域
            // While isTRANSPARENT is true, each draw schedules another, so the view keeps
            // redrawing.
            postInvalidate();
        }
    }
}
