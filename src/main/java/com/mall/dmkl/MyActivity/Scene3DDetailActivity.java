/*
 * Shows a 3D scheme as a web page: the d3url extra is loaded into an X5WebView in the shared web
 * layout, and picturename becomes the title. SystemSceme3DFragment starts it for schemes whose
 * version is not above zero.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;

/**
 * 描述：3D方案详情：在网页中显示 d3url 的3D场景，标题为 picturename
 */
public class Scene3DDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ShowTit(getIntent().getStringExtra("picturename"));
        X5WebView webView = (X5WebView) findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("d3url"));
    }
}
