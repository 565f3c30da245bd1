/*
 * Full-width popup shown at the top of the activity's window with one horizontal row of pictures,
 * which it fetches from a server during construction and fills in when the response arrives. The
 * constructor inflates the shared dialog_matrix layout, hides its category parts, attaches the
 * adapter and sends the request, then configures the popup itself. Tapping a picture highlights it
 * and passes its picture URL to the listener registered through setOnCLClickListener, so that
 * listener must be set before any tap. Tapping the close icon dismisses the popup.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.SourseCLAdapter;
import com.mall.dmkl.R;
import com.mall.model.Sceme2DEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

public class MatrixCLPopWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private SourseCLAdapter adapter = null;//顶部空间Adapter
    private OnCLClickListener listener;
    /**
     * Static, so all instances share it; init_list overwrites it and getRequest always sends the
     * current value.
     */
    private static Request<String> mRequest;//网络请求
    private boolean isfirst = true;
    private Activity context;

    public MatrixCLPopWindow(Activity context) {
        this.context = context;
        initView(context);
    }

    public void show() {
        // Anchored to the decor view with Gravity.TOP and zero offsets, so the popup sits at the
        // very top of the window.
        showAtLocation(this.context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public interface OnCLClickListener {
        void OnCLClickListener(String url);
    }

    private void initView(Activity context) {
        initViewSetting(context);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // With clipping off, the popup may extend past the screen edges; the transparent
        // background drawable below lets outside touches and the back key dismiss it.
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.pop_animation_image2d);
        Drawable dw = context.getResources().getDrawable(android.R.color.transparent);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_matrix, null);
        // The layout is also used by MatrixPopupWindow; here the category list and its row are
        // hidden so only the picture row remains.
        mMenuView.findViewById(R.id.relative_classify_list).setVisibility(View.GONE);
        //关闭
        mMenuView.findViewById(R.id.image_close).setOnClickListener(this);
        //Classify Layout
        RecyclerView rv_classify = mMenuView.findViewById(R.id.recycle_classify);
        rv_classify.setVisibility(View.GONE);
        //Image Layout
        RecyclerView rv_image = mMenuView.findViewById(R.id.recycle_image_pop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(linearLayoutManager);
        //设置Adapter
        adapter = new SourseCLAdapter(null);
        rv_image.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        //去除动画
        SimpleItemAnimator animator = (SimpleItemAnimator) rv_image.getItemAnimator();
        // Disables the change cross-fade so that updating the highlighted item does not make it
        // flash.
        animator.setSupportsChangeAnimations(false);//闪动
        // The network call starts while the popup is still being built, and the row fills in only
        // when the response arrives.
        init_list("", true);//初始化请求
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data: the item is highlighted and its picture URL
        // is sent to the listener.
        this.adapter.setClickPostion(position);
        listener.OnCLClickListener(this.adapter.getData().get(position).getPictureurl());

    }

    @Override
    public void onClick(View v) {
        // Only image_close is registered with this listener, so any click here dismisses the
        // popup.
        dismiss();
    }



    /**
     * 2D CL 场景列表请求
     *
     * @param show
     */
    private void init_list(String qbimages, boolean show) {
        // Asks for page 1 with up to 1000 rows for the current user, reads from the network only,
        // and builds the cache key from the JSON of the map plus the user id.
        mRequest = NoHttp.createStringRequest("https://mall.example/dmkl/qbb_2D/selectPicture_2DToML", HttpIp.POST);//请求
        Map<String, Object> map = new HashMap<>();
        map.put("picturekind", 36);
        map.put("page", 1);
        map.put("rows", 1000);
        map.put("id", HttpIp.user_id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        mRequest.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK); //只请求网络
        mRequest.setCacheKey(GsonUtils.toJson(map) + HttpIp.user_id);//缓存
        // On success the row's data is replaced with the response rows.
        getRequest(new CustomHttpListener<Sceme2DEntity>(context, true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity sceme2DEntity, String json) {
                adapter.setNewData(sceme2DEntity.getData().getRows());
            }
        }, false);
    }

    /**
     * Queues the current mRequest on the shared CallServer instance, with the activity as context
     * and show passed through.
     */
    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean show) {
        CallServer.getRequestInstance().add(context, mRequest, customHttpListener, show);
    }

    /**
     * SINGLE_TOP reuses the target activity if it is already on top of the stack; extras are added
     * only when bd is non-null.
     */
    protected void startActivity(Class<?> clz, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bd != null) {
            intent.putExtras(bd);
        }
        context.startActivity(intent);
    }

    public void setOnCLClickListener(OnCLClickListener listener) {
        this.listener = listener;
    }


}
