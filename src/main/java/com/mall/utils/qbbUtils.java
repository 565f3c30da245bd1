package com.mall.utils;

import java.util.regex.Pattern;

/**
 * 描述：常用校验
 */
public class qbbUtils {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkPhone(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }
}
