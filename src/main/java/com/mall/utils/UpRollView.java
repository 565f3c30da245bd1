/*
 * A ViewFlipper that cycles a list of views upward at a fixed interval, using the roll_in and
 * roll_out animations. setViews replaces the children, gives each one a click handler that reports
 * its position to the listener, and starts flipping. The interval can be changed at any time
 * through setInterval.
 */
package com.mall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.mall.dmkl.R;

import java.util.List;

/**
 * 类描述：向上滚动控件
 */

public class UpRollView extends ViewFlipper {
    private Context mContext;//上下文
    private int Interval = 3000;//自动滚动的间隔
    private OnItemClickListener onItemClickListener;


    public UpRollView(Context context) {
        super(context);
        init(context);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // The interval is in milliseconds, so by default the view flips every 3 seconds.
        setFlipInterval(Interval);
        setInAnimation(mContext, R.anim.roll_in);
        setOutAnimation(mContext, R.anim.roll_out);
    }


    /**
     * 设置滚动的时间间隔
     *
     * @param interval
     */
    public void setInterval(int interval) {
        Interval = interval;
        setFlipInterval(Interval);
    }


    /**
     * 设置滚动的内容
     *
     * @param views
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and flipping state as they are.
        if (views == null || views.size() == 0)
            return;
        //清除资源
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Copied to a final local so each click handler keeps its own position.
            final int finalposition = i;

            views.get(i).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setViews.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(finalposition, views.get(finalposition));
                    }
                }
            });
            //添加新资源
            addView(views.get(i));
        }
        //开始滚动
        startFlipping();
    }

    /**
     * 条目点击事件传递
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 条目点击事件
         *
         * @param position 条目位置
         * @param view     当前点击的条目
         */
        void onItemClick(int position, View view);
    }
}
