/*
 * Application entry point: stores the instance and the screen size in static fields, then
 * initialises NoHttp and the blankj Utils library before any screen runs.
 */
package com.mall.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.yolanda.nohttp.NoHttp;

/**
 * 描述：应用入口，记录屏幕尺寸并初始化网络和工具库
 */
public class App extends Application {

    public static int ScreenWidth;
    public static int ScreenHeight;
    public static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixel size at process start, in the orientation the app launched in. Adapters such as
        // Sceme2DAdapter read these fields to size their items.
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;
        NoHttp.initialize(this);
        Utils.init(this);
    }
}
