// Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator, not served), written for this project: the easing ShineButton uses.
package com.daasuu.ei;

/**
 * 描述：缓动曲线（ShineButton 只用 QUART_OUT）
 */
public enum Ease {
    QUART_OUT
}
