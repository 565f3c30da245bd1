package com.mall.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期与 "yyyy-MM-dd HH:mm:ss" 文本互转
 */
public class DateUtils {

    /** The date the text starts with, or null when it does not start with one. */
    public static Date strToDateLong(String strDate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    public static String dateToStrLong(Date dateDate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(dateDate);
    }
}
