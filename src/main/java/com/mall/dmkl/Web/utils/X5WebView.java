/*
 * A WebView on the Tencent X5 engine, set up in its constructor with JavaScript, DOM storage and
 * file access turned on. The one-argument constructor passes null attributes to the two-argument
 * one, so views made in code and in XML get the same setup.
 */
package com.mall.dmkl.Web.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 描述：X5 内核网页控件：开启脚本和本地存储，链接在本控件内打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps links loading inside this view instead of handing them to an
        // outside browser.
        setWebViewClient(new WebViewClient());
    }
}
