/*
 * Static helpers that check a phone number, open the dialer with a number filled in and copy text
 * to the clipboard.
 */
package com.mall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * 描述：常用校验
 */
public class qbbUtils {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkPhone(String phone) {
        // Null gives false. For example "13800000001" matches, while a 12-digit number or one
        // starting with 2 does not.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 拨号：打开拨号盘并填入号码
     */
    public static void Phonekefu(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
