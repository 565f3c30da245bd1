/*
 * Counts down on a TextView that shows the seconds left and ignores clicks while the timer runs.
 * When the timer ends it restores the "获取验证码" prompt and its colour and makes the view clickable
 * again. Counting begins once start() is called.
 */
package com.mall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mall.dmkl.R;

public class TimeCountUtil extends CountDownTimer {
    private TextView tv;
    private Context mActivity;
    public TimeCountUtil(Context activity, long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.tv = tv;
    }
    //计时过程显示
    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onTick(long millisUntilFinished) {
        tv.setClickable(false);
        tv.setTextSize(14);
        // Integer division drops the fraction, so 5999 ms left shows as 5s.
        tv.setText(millisUntilFinished / 1000 + "s");
        tv.setTextColor(mActivity.getResources().getColor(R.color.text));

    }
    //计时完毕触发
    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onFinish() {
        tv.setTextColor(mActivity.getResources().getColor(R.color.zhutise));
        tv.setTextSize(14);
        tv.setText("获取验证码");
        tv.setClickable(true);

    }
}
