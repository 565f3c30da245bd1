// Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator, not served), written for this project: ShineButton's animators need it when the button is tapped.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/**
 * 描述：按缓动曲线换算动画进度
 */
public class EasingInterpolator implements Interpolator {

    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        // QUART_OUT: 1 - (1 - t)^4
        float t = input - 1;
        return 1 - t * t * t * t;
    }
}
