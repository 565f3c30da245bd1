/*
 * Adds or subtracts two decimal strings using BigDecimal, so "0.1" plus "0.2" gives exactly 0.3
 * before conversion to double.
 */
package com.mall.utils;

import java.math.BigDecimal;

/**
 * 描述：小数加减，按十进制精确计算（避免 0.1+0.2 的浮点误差）
 */
public class DoubleCalculationUtil {

    /**
     * The inputs must be plain decimal text such as "12.50"; null or non-numeric strings make the
     * BigDecimal constructor throw.
     */
    public static double add2(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static double sub2(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }
}
