/*
 * Shows a spinning-icon progress dialog. The caller supplies a content view that holds
 * spinnerImageView, and the spin starts once the window takes focus.
 */
package com.mall.nohttp;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.mall.dmkl.R;

/**
 * @desc 自定义圆形进度Dialog
 */
public class CustomDialog extends Dialog {

	/**
	 * The themed constructor also blocks back-key and outside-touch cancelling. A caller can still
	 * change this with setCancelable after construction.
	 */
	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The plain constructor keeps Dialog's default cancel behaviour.
	 */
	public CustomDialog(Context context) {
		super(context);
	}


	/**
	 * 在被询问到是否获取焦点的时候回调，此时进入动画，可视为完全展示出来了
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// hasFocus is not checked, so the animation is reloaded and restarted on every focus
		// change, both gained and lost.
		ImageView spinnerImageView = findViewById(R.id.spinnerImageView);
		Animation animation= AnimationUtils.loadAnimation(getContext(), R.anim.spinner);
		animation.setInterpolator(new LinearInterpolator());
		spinnerImageView.setAnimation(animation);
		spinnerImageView.startAnimation(animation);
	}

}
