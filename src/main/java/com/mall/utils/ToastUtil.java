/*
 * Shows a short toast with the given text, using the application instance as context.
 */
package com.mall.utils;

import android.widget.Toast;

import com.mall.base.App;

/**
 * 描述：全局提示
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(App.mInstance, text, Toast.LENGTH_SHORT).show();
    }
}
