/*
 * Shows a popup at the top of the activity with category filter groups and a horizontal strip of
 * scene pictures loaded from the server. Building the popup inflates its layout, wires the header
 * list and the picture strip, and at once posts a query built from the checked categories of the
 * first two groups. Each response refills the parallel url and id lists behind the picture
 * adapter. Tapping a picture, or the first result of the initial load, passes that picture's url
 * and id to the registered OnMaterialClickListener, so the listener needs to be set before the
 * first response arrives. Header clicks query again but do not auto-select a picture.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.Adapter.YJMLAdapter;
import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.MyListview;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener in three roles: the close button, taps on picture items and clicks in
 * the category header list.
 */
public class Image2DPopupWindow extends PopupWindow implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {
    private Activity context;
    private View mMenuView;
    private Image2DPopHeadAdapter adapter_text;
    private List<Image2DPopEntity.DataBean> beanList;
    private RecyclerView rv_image;
    private YJMLAdapter adapter_image;
    /**
     * Parallel to arrayList_id: index i in both lists describes the same returned row, and the
     * picture adapter displays this same list object.
     */
    private ArrayList<String> arrayList_url = new ArrayList<>();
    private ArrayList<Integer> arrayList_id = new ArrayList<>();
    /**
     * Static, so every instance shares one slot; init_Scene replaces it right before each send,
     * and getRequest reads it.
     */
    private static Request<String> mRequest;

    /**
     * The list is stored before initView runs because both the header adapter and the first scene
     * query read beanList during construction.
     */
    public Image2DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        initView(context);
    }

    /**
     * The next query and the header adapter both read this list.
     */
    public void setListData(List<Image2DPopEntity.DataBean> beanList) {
        this.beanList = beanList;
        adapter_text.setDatas(beanList);
    }


    public void show() {
        // Anchors to the activity's decor view at the top with no offset, so the popup spans the
        // window width from the top edge.
        this.showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Content view and size are set after inflation because initViewSetting creates mMenuView.
     */
    private void initView(Activity activity) {
        initViewSetting(activity);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置popupwindow宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置popupwindow高度
        this.setFocusable(true);//获取焦点
        this.setClippingEnabled(false);//设置true,popupwindow会全面板覆盖，包括statusbar，于是设置false，是popupwindow出现在decorview
        this.setAnimationStyle(R.style.pop_animation_image2d);//设置显示(dismiss)的动画
        // A background drawable is set together with outside-touchable, which is how PopupWindow
        // lets touches outside the popup and the back key dismiss it; transparent keeps the
        // layout's own look.
        Drawable dw = activity.getResources().getDrawable(android.R.color.transparent);
        this.setBackgroundDrawable(dw);
        //Popwindow外点击事件拦截
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @SuppressLint("ResourceType")
    private void initViewSetting(Activity activity) {
        // Inflated with a null root, so the popup's width and height come from the setWidth and
        // setHeight calls rather than from layout parameters.
        mMenuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_image2d, null);
        MyListview listview = mMenuView.findViewById(R.id.listview_image_2d);
        rv_image = mMenuView.findViewById(R.id.recycle_image_pop);
        ImageView iv_close = mMenuView.findViewById(R.id.image_close);
        iv_close.setOnClickListener(this);
        adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listview.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(manager);
        adapter_image = new YJMLAdapter(arrayList_url);
        rv_image.setAdapter(adapter_image);
        ((SimpleItemAnimator) rv_image.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter_image.setOnItemClickListener(this);
        // Runs last because its response callback writes into adapter_image and rv_image, which
        // must already exist.
        init_Scene(getHeadCheckEntity(), true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Marks the tapped item, then reads the url and id at the same index from the parallel
        // lists and forwards both to the listener.
        adapter_image.setClickPostion(i);
        int pictureid = arrayList_id.get(i);
        String pictureUrl = arrayList_url.get(i);
        listener.OnMaterialClickListener(pictureUrl, pictureid);
    }

    @Override
    public void Image2DHeadClickListener(View view) {
        // Rebuilds the filter from the current checked state and queries again; passing false
        // skips the empty-result exit and the auto-selection.
        init_Scene(getHeadCheckEntity(), false);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    /**
     * Builds the JSON body for a scene query from the checked category in the first two groups;
     * any groups past index 1 are ignored.
     */
    private String getHeadCheckEntity() {
        Gson gson = new Gson();
        String id1 = "";
        String id2 = "";
        // Within a group the loop keeps overwriting the id, so the last checked item wins: if
        // items A and B in group 0 are both checked, id1 ends up as B's id.
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) { //第一组数据
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        id1 = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            } else if (i == 1) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        id2 = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            }
        }
        Image2DSceneRequestEntity entity_request = new Image2DSceneRequestEntity();
        entity_request.setPage(1);
        // Always asks for page 1 with 100 rows; no later pages are requested.
        entity_request.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> list_categoryIdAnd = new ArrayList<>();
        // A blank id leaves its list empty, so that group does not narrow the query and an empty
        // array is sent for it.
        if (!TextUtils.isEmpty(id1.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean entity = new Image2DSceneRequestEntity.CategoryIdAndBean();
            List<String> categoryIdOr = new ArrayList<>();
            categoryIdOr.add(id1);
            entity.setCategoryIdOr(categoryIdOr);
            list_categoryIdAnd.add(entity);
        }
        entity_request.setCategoryIdAnd(list_categoryIdAnd);
        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> list_categoryIdAndtwo = new ArrayList<>();
        if (!TextUtils.isEmpty(id2.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean entity = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            List<String> categoryIdOr = new ArrayList<>();
            categoryIdOr.add(id2);
            entity.setCategoryIdOr(categoryIdOr);
            list_categoryIdAndtwo.add(entity);
        }
        entity_request.setCategoryIdAndtwo(list_categoryIdAndtwo);
        return gson.toJson(entity_request);
    }

    private void init_Scene(String json, final boolean isfirst) {
        mRequest = NoHttp.createStringRequest("https://scene-host.example/app/qbb_2D/selectScene2DByCategory", HttpIp.POST);
        mRequest.setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
        // The cache key joins the request body with the user id, so each filter combination for
        // each user gets its own key.
        mRequest.setCacheKey(json + HttpIp.user_id);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image2DSceneEntity>(context, true, Image2DSceneEntity.class) {
            @Override
            public void doWork(Image2DSceneEntity response, String message) {
                // Both lists are cleared and refilled together so that their indexes stay aligned
                // with the rows of this response.
                arrayList_url.clear();
                arrayList_id.clear();
                for (int i = 0; i < response.getData().getPageinfo().getRows().size(); i++) {
                    Image2DSceneEntity.DataBean.PageinfoBean.RowsBean bean = response.getData().getPageinfo().getRows().get(i);
                    arrayList_url.add(bean.getPictureUrl());
                    arrayList_id.add(bean.getPictureid());
                }
                adapter_image.setNewData(arrayList_url);
                if (adapter_image.getData().size() > 0) {
                    // Scrolls back to the start only when there is data, so a new filter result
                    // starts from its first picture.
                    rv_image.scrollToPosition(0);
                }
                if (isfirst) {
                    // On the first load, an empty result shows a toast and sends a back press to
                    // the host activity, leaving the screen instead of showing an empty strip.
                    if (response.getData().getPageinfo().getRows().size() == 0) {
                        ToastUtil.showToast("没有找到2D场景！");
                        context.onBackPressed();
                        return;
                    }
                    if (adapter_image.getData().size() > 0) {
                        // Highlights and reports the first picture so that the host has a scene
                        // selected as soon as the popup loads.
                        adapter_image.setClickPostion(0);
                        int pictureid = arrayList_id.get(0);
                        String pictureUrl = arrayList_url.get(0);
                        listener.OnMaterialClickListener(pictureUrl, pictureid);
                    }
                }
            }
        }, true);
    }
    //--------------------------------------终极简化版的请求方法------------------------------------//

    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean show) {
        // Sends whatever mRequest holds at call time, so it must follow the assignment in
        // init_Scene.
        CallServer.getRequestInstance().add(context, mRequest, customHttpListener, show);
    }


    /**
     * called start an activity.
     *
     * @param cls Class extends Activity.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        // Starts the given activity from the host with SINGLE_TOP, reusing an instance already on
        // top of the task; the bundle is attached only when it is not null.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Set through setOnMaterialClickListener and called on picture taps and after the first
     * successful load.
     */
    private OnMaterialClickListener listener;

    public interface OnMaterialClickListener {
        public void OnMaterialClickListener(String url, int id);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

}
