/*
 * Shows a 3D scene page in an X5 web view, with a horizontal strip of flower-position items and a
 * sliding drawer. onCreate configures the X5 kernel, wires the drawer and list, then requests the
 * scene categories for a popup and the item list filtered by the "goodsname" extra. Picking a
 * scene in the popup stores systempictureid and loads that scene's URL. Picking an item posts its
 * picture id together with systempictureid, loads the returned URL and keeps the returned id in
 * add_pictureid. Saving posts a user-chosen name with add_pictureid, or systempictureid if none is
 * set. Every request reuses the inherited mRequest field.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.D2HWAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.Web.utils.X5WebView;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.Image2DHWEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image3DSceneEntity;
import com.mall.model.Image3DSourceEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer callbacks swap the handle icon, the popup callback receives scene picks, and the
 * adapter callback receives item taps.
 */
public class Image3DActivity extends BaseActivity implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener, Image3DPopupWindow.OnMaterialClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.linear_status)
    LinearLayout ll_status;
    @Bind(R.id.slidingdrawer)
    SlidingDrawer sliding;
    @Bind(R.id.handle)
    ImageView iv_hand;
    @Bind(R.id.webview_content)
    X5WebView webView;
    @Bind(R.id.recycle_3dplay)
    RecyclerView recyclerView;
    @Bind(R.id.edit_search)
    EditText ev_content;

    /**
     * Empty until a scene is picked in the popup; it is then sent with every item load and is the
     * fallback id when saving.
     */
    private String systempictureid = "";
    /**
     * Set from the load_3D response; when not empty it takes precedence over systempictureid in
     * add_3D.
     */
    private String add_pictureid = "";
    /**
     * Stays empty until an item is tapped, and button_02 refuses to open the detail page while it
     * is empty.
     */
    private String goodsId = "";
    /**
     * Prefills the save dialog; it becomes the tapped item's name, then whatever name the user
     * saves.
     */
    private String scheme_name = "";
    private LinearLayoutManager linearLayoutManager;
    private List<Image2DHWEntity.DataBean.RowsBean> dataBeans_HW;
    /**
     * Null until the category response arrives, then holds that response's list with the added
     * "全部" entries.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList = null;
    /**
     * Built once, on the first category response that has data.
     */
    private Image3DPopupWindow popupWindow = null;
    private D2HWAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3d);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        dataBeans_HW = new ArrayList<>();
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核的相关接口有通过QbSdk.initTbsSettings来统一配置。
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Sizes ll_status to the status bar height reported by ScreenUtil.
        int height = ScreenUtil.getStatusHeight(this);
        setHeight(ll_status, height);
        sliding.setOnDrawerOpenListener(this);
        sliding.setOnDrawerCloseListener(this);
        // Any touch on the web view closes an open drawer first.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (sliding.isOpened()) {
                    sliding.animateClose();
                }
                // Returning false leaves the touch unconsumed, so the web view still scrolls and
                // handles it.
                return false;
            }
        });
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平滚动
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new D2HWAdapter(dataBeans_HW);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // If the extras lack "goodsname", getString returns null and that null is what initdata
        // sends; with no extras at all, the empty string is sent.
        Bundle bundle = getIntent().getExtras();
        String data = "";
        if (bundle != null) {
            data = bundle.getString("goodsname");
        }
        // Categories are requested first, then the item list.
        initPOPdata();
        initdata(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Tells the adapter which position is selected before the ids are read from the same row.
        adapter.setClickPostion(i);
        // Appending "" turns the id into a string, so an id of 12 becomes "12".
        goodsId = adapter.getData().get(i).getGoodsid() + "";
        scheme_name = adapter.getData().get(i).getGoodsname();
        //组装数据
        load_3D(adapter.getData().get(i).getPictureid() + "");
    }

    @OnClick({R.id.image_back, R.id.text_changjing, R.id.button_01, R.id.button_02})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_changjing:
                // the popup only exists once the scene categories have loaded
                if (popupWindow != null) {
                    popupWindow.show();
                }
                break;
            case R.id.button_01:
                add_3D();
                break;
            case R.id.button_02:
                // Guards against opening the detail page before any item has been tapped.
                if (TextUtils.isEmpty(goodsId)) {
                    showToast("请先选择花位！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", "" + goodsId);
                startActivity(MallDetailActivity.class, bundle);
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void initdata(String data) {
        // Posts the goodsname filter; the response groups pictures by series.
        mRequest = NoHttp.createStringRequest("https://mall.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", data);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity entity, String Message) {
                // 所有系列的花位放进底部列表
                List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list = new ArrayList<>();
                // Flattens every group's picture list into one list in response order, so groups
                // of 3 and 2 pictures become 5 items; setNewData then replaces what the adapter
                // showed.
                for (Image2DHWClassifyEntity.DataBean bean : entity.getData()) {
                    list.addAll(bean.getQbbPictureList());
                }
                adapter.setNewData(list);
            }
        }, false);
    }

    @SuppressLint("ResourceType")
    private void initPOPdata() {
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {

            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DPopEntity image2DPopEntity, String Message) {
                // With no categories there is nothing to show, so the page toasts and goes back,
                // which closes an open drawer first and otherwise leaves the activity.
                if (image2DPopEntity.getData().size() == 0) {
                    ToastUtil.showToast("没有找到3D场景！");
                    onBackPressed();
                    return;
                }
                dataBeanList = image2DPopEntity.getData();
                // Puts a checked "全部" option with id " " and no children at the front of each
                // category's sub-list, so a category holding [A, B] ends up as [全部, A, B].
                for (int i = 0; i < dataBeanList.size(); i++) {
                    Image2DPopEntity.DataBean.QbbCategoryQrsBean qbbCategoryQrsBean = new Image2DPopEntity.DataBean.QbbCategoryQrsBean();
                    qbbCategoryQrsBean.setCategoryId(" ");
                    qbbCategoryQrsBean.setCategoryName("全部");
                    qbbCategoryQrsBean.setQbbCategoryQrs(null);
                    qbbCategoryQrsBean.setCheck(true);
                    dataBeanList.get(i).getQbbCategoryQrs().add(0, qbbCategoryQrsBean);
                }
                // Created only here, so tapping text_changjing does nothing until this response
                // has arrived with data.
                if (popupWindow == null) {
                    popupWindow = new Image3DPopupWindow(Image3DActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image3DActivity.this);
                }
            }

        }, false);
    }

    @SuppressLint("ResourceType")
    private void load_3D(String pictureid) {
        // Sends the tapped flower picture id with the current scene id; the response gives the
        // combined picture's id and its 3D URL.
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qbb_3D/addUserScene_3D", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("flowerpictureid", pictureid);
        map.put("systempictureid", systempictureid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image3DSourceEntity>(this, true, Image3DSourceEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image3DSourceEntity image3DSourceEntity, String Message) {
                // Remembered so a later save refers to this combined picture rather than the bare
                // scene.
                add_pictureid = image3DSourceEntity.getData().getPictureid() + "";
                webView.loadUrl(image3DSourceEntity.getData().getD3url());
            }
        }, true);
    }

    /**
     * Opens the name dialog prefilled with scheme_name; the request is only sent once the dialog
     * reports a name.
     */
    private void add_3D() {
        SchemeDialog dialog = new SchemeDialog(this, scheme_name);
        dialog.show(getFragmentManager(), "schemeDialog_3D");
        dialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String name) {
                scheme_name = name;
                mRequest = NoHttp.createStringRequest("https://mall.example/app/qbb_3D/insertPicture_3D", HttpIp.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("picturename", name);
                // If no item has been loaded, the scene id is saved instead, which is still empty
                // when no scene was picked either.
                if (!TextUtils.isEmpty(add_pictureid)) {
                    map.put("pictureid", add_pictureid);
                } else {
                    map.put("pictureid", systempictureid);
                }

                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
                getRequest(new CustomHttpListener<RequestEntity>(Image3DActivity.this, true, RequestEntity.class) {

                    @SuppressLint("ResourceType")
                    @Override
                    public void doWork(RequestEntity requestEntity, String Message) {
                        // The server's message is shown whether or not the save succeeded.
                        showToast(requestEntity.getMsg());
                    }

                }, true);
            }
        });
    }

    @Override
    public void OnMaterialClickListener(Image3DSceneEntity.DataBean.RowsBean rowsBean) {
        // add_pictureid is not reset here, so a save after changing scene still uses the last
        // combined picture's id until another item is tapped.
        systempictureid = rowsBean.getPictureid() + "";
        webView.loadUrl(rowsBean.getD3url());
    }

    @Override
    public void onDrawerOpened() {
        // The handle icon tracks the drawer state: the close icon while open, the open icon while
        // closed.
        iv_hand.setImageResource(R.drawable.ic_3d_close);
    }

    @Override
    public void onDrawerClosed() {
        iv_hand.setImageResource(R.drawable.ic_3d_open);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only a back press with the drawer closed leaves
        // the activity.
        if (sliding.isOpened()) {
            sliding.animateClose();
        } else {
            super.onBackPressed();
        }
    }
}
