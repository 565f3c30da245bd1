/*
 * Base activity for every screen. It registers itself with ActivityStack for its whole lifetime
 * and sends the shared mRequest through CallServer. It also offers null-tolerant title, text and
 * visibility helpers, and closes the screen when the user swipes right from the left edge.
 */
package com.mall.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mall.dmkl.R;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.utils.ActivityStack;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;

/**
 * 描述：所有页面的基类：请求、标题栏、提示和左侧边缘滑动返回
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses build a new request into this field and then call getRequest, which sends
     * whatever the field holds at that moment.
     */
    public Request<String> mRequest;

    private boolean swipeBackEnable = true;
    /**
     * X of a touch-down that began in the left edge strip; -1 means the current gesture is not a
     * swipe-back candidate.
     */
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed on create and removed in onDestroy, so the stack holds only activities that have
        // not been destroyed.
        ActivityStack.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getScreenManager().removeActivity(this);
        super.onDestroy();
    }

    public <T> void getRequest(CustomHttpListener<T> listener, boolean showDialog) {
        // showDialog is passed straight through to CallServer with this activity as the context.
        CallServer.getRequestInstance().add(this, mRequest, listener, showDialog);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    /**
     * 标题栏：标题文字，返回键关闭页面
     */
    public void ShowTit(String title) {
        // The layout must contain text_title for the title to show; a missing image_back is simply
        // skipped.
        setText(R.id.text_title, title);
        View back = findViewById(R.id.image_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    public void setText(int id, String text) {
        setText((TextView) findViewById(id), text);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setIconText(TextView view, float size) {
        // size is in sp, so it follows the user's font-scale setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible);
    }

    public void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setHeight(View view, int height) {
        // height is in pixels and replaces only the height in the existing layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setImageURI(ImageView view, String url) {
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(url).into(view);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * 从左边缘向右滑过三分之一屏宽时关闭页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a touch-down inside the first 1/20 of the screen width arms the gesture. On
                // a 1080 px screen that strip is 54 px.
                downX = ev.getX() < screenWidth / 20f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
                // The finger must lift more than a third of the width to the right of the start
                // point, which is 360 px on a 1080 px screen. Move events pass through untouched,
                // so the content still scrolls during the swipe.
                if (ev.getX() - downX > screenWidth / 3f) {
                    finish();
                    // The up event is consumed, so no child view gets a click from the gesture
                    // that closed the screen.
                    return true;
                }
                // A short swipe disarms, so the next touch-up without a fresh edge touch-down is
                // ignored.
                downX = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
