/*
 * Shows the web page named by the load_url extra in an X5WebView, titled with the load_url_title
 * extra. The page is loaded once, in onCreate.
 */
package com.mall.dmkl.Web;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;

/**
 * 描述：网页：显示 load_url，标题为 load_url_title
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ShowTit(getIntent().getStringExtra("load_url_title"));
        X5WebView webView = (X5WebView) findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("load_url"));
    }
}
