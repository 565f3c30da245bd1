/*
 * Shows a 3D scene in an X5WebView. The user picks a scene, chooses one of seven views (all, or
 * one of six faces) in a bottom grid, then edits a face or saves the whole set under a name.
 * onCreate binds the views, registers with EventBus and requests scene categories; the reply
 * builds the popup, whose selection arrives in OnMaterialClickListener, fills the grid and stores
 * rowsBean. Grid taps and EventBus updates rebuild a local page through D3HZFiles.openVR and load
 * it as a file URL. rowsBean, the adapter's click position and beanList are shared state: editing
 * and adding need rowsBean set first, and adding posts beanList together with the six face images.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.D3HZAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;
import com.mall.model.Click3DUpdateAllEntity;
import com.mall.model.Click3DUpdateEntity;
import com.mall.model.D3HZBottomEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image3DHZResouceEntity;
import com.mall.model.Image3DHZSceneEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.D3HZFiles;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Image3DHZActivity extends BaseActivity implements SlidingDrawer.OnDrawerOpenListener,SlidingDrawer.OnDrawerCloseListener, Image3DHZPopupWindow.OnMaterialClickListener {

    @Bind(R.id.webview_content)
    X5WebView webView;
    @Bind(R.id.recycle_3dplay)
    RecyclerView recyclerView;
    @Bind(R.id.linear_status)
    LinearLayout ll_status;
    @Bind(R.id.slidingdrawer)
    SlidingDrawer sliding;
    @Bind(R.id.handle)
    ImageView iv_hand;
    private LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
    private List<D3HZBottomEntity> list_bottom =new ArrayList<>();//底部数据集合
    /**
     * Stays null until the category request answers, then holds that reply's list.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList =null;//弹出框集合
    /**
     * Built on the first successful category reply, so it is null before that.
     */
    private Image3DHZPopupWindow popupWindow =null;//弹出窗
    /**
     * Null until a scene is chosen in the popup. Its face image fields are later overwritten in
     * place by click_pos.
     */
    private Image3DHZSceneEntity.DataBean.RowsBean rowsBean;//记录点击的商品
    private D3HZAdapter adapter =null;//底部适配器
    /**
     * Process records tagged with a face type. click_pos replaces them one face at a time or all
     * at once, and add_3D sends the whole list.
     */
    private ArrayList<Click3DUpdateEntity.Dmklpicture3dprocessBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3_dhz);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. While registered, posted Click3DUpdateEntity
        // and Click3DUpdateAllEntity events reach the two @Subscribe methods on the main thread.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);//禁止滑动关闭窗口
        // X5 options are set before any page is loaded into webView: downloading is allowed off
        // Wi-Fi, and two loader flags are passed as a map of booleans.
        QbSdk.setDownloadWithoutWifi(true);
        Map<String, Object> map =new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        int height = ScreenUtil.getStatusHeight(this);//拿到状态栏高度
        // ll_status takes the status bar height, so the content below it starts under the status
        // bar.
        setHeight(ll_status, height);//状态填高度
        sliding.setOnDrawerOpenListener(this);//监听滑动窗口打开事件
        sliding.setOnDrawerCloseListener(this);//监听滑动窗口关闭事件


        // The setter is looked up by reflection on the runtime class of the settings object, on
        // API 16 and above only. Any failure is printed and ignored, which leaves the WebView's
        // default file-access setting in place.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowFileAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(webView.getSettings(), true);//本地文件页面只可读取本地文件（pano.xml）
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Seven columns match the seven entries built in OnMaterialClickListener, so all of them
        // fit in one row.
        GridLayoutManager manager =new GridLayoutManager(this,7);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter =new D3HZAdapter(list_bottom);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // The request starts immediately, but the scene button stays inactive until its reply
        // creates the popup.
        initPOPdata();//初始化弹出框数据
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(Click3DUpdateEntity entity) {
        String img_url =entity.getImg_url();
        String html_url =entity.getHtml_url();
        if(TextUtils.isEmpty(img_url)&&TextUtils.isEmpty(html_url)){
            return;
        }
        if (!TextUtils.isEmpty(img_url)){//3D图片回填
            int posAll =adapter.getClickPostion();
            // The iterator's remove deletes matching entries during the loop without a
            // ConcurrentModificationException. For example, with face 3 selected, every record of
            // type 3 is dropped before the new records are appended.
            Iterator<Click3DUpdateEntity.Dmklpicture3dprocessBean> it = beanList.iterator();
            while(it.hasNext()){
                Click3DUpdateEntity.Dmklpicture3dprocessBean x = it.next();
                if(x.getType() ==posAll){
                    it.remove();
                }
            }
            for(Click3DUpdateEntity.Dmklpicture3dprocessBean p : entity.getDmklpicture3dprocess()){
                beanList.add(p);
            }
            // Positions 1 to 6 follow the grid order front, behind, left, right, top, bottom.
            // Position 0 (all) changes no face, but it still removes type-0 records and rebuilds
            // the page.
            if(posAll ==1){//更新front
                rowsBean.setFront(img_url);
            }else if(posAll ==2){//更新behind
                rowsBean.setBehind(img_url);
            }else if(posAll ==3){//更新left
                rowsBean.setLeft(img_url);
            }else if(posAll ==4){//更新right
                rowsBean.setRight(img_url);
            }else if(posAll ==5){//更新top
                rowsBean.setTop(img_url);
            }else if(posAll ==6){//更新bottom
                rowsBean.setBottom(img_url);
            }
            try {
                String url =new D3HZFiles().openVR(this,rowsBean,posAll);//加载3D
                webView.loadUrl("file:///" +url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(!TextUtils.isEmpty(html_url)){
            webView.loadUrl("file:///" +html_url);
            rowsBean.setFront(entity.getFront());
            rowsBean.setBehind(entity.getBehind());
            rowsBean.setLeft(entity.getLeft());
            rowsBean.setRight(entity.getRight());
            rowsBean.setTop(entity.getTop());
            rowsBean.setBottom(entity.getBottom());
            rowsBean.setPictureid(entity.getPictureid());
            beanList.clear();
            for(Click3DUpdateEntity.Dmklpicture3dprocessBean p : entity.getDmklpicture3dprocess()){
                beanList.add(p);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos_all(Click3DUpdateAllEntity entity) {
        String html_url =entity.getHtml_url();
        // Logs the full entity as JSON at error level.
        Log.e("全部渲染后==", "" +new Gson().toJson(entity));
        if(TextUtils.isEmpty(html_url)){
            return;
        }
        webView.loadUrl("file:///" +html_url);
    }
    //适配器点击事件
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position (0 to 6) is stored in the adapter, because edit and click_pos read it later
        // to know which face is meant.
        this.adapter.setClickPostion(position);
        try {
            String url =new D3HZFiles().openVR(this,rowsBean,position);//加载3D
            webView.loadUrl("file:///" +url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.image_back,R.id.text_changjing,R.id.button_01,R.id.button_02})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back://返回
                // Goes through the override below, so an open drawer closes before the activity
                // does.
                onBackPressed();
                break;
            case R.id.text_changjing://场景
                // the popup only exists once the scene categories have loaded
                if (popupWindow != null) {
                    popupWindow.show();
                }
                break;
            case R.id.button_01://编辑
                if (rowsBean == null) {//还未选场景
                    ToastUtil.showToast("请先选择场景！");
                    return;
                }
                // posAll indexes the seven grid entries: 0 is all, and 1 to 6 are the faces in
                // list_bottom order.
                int posAll =adapter.getClickPostion();
                String show_img =adapter.getData().get(posAll).getImg();//原文件
                String zhedang_img =adapter.getData().get(posAll).getZhedang_img();//遮罩文件
                String title =adapter.getData().get(posAll).getTitle();//标题
                // The list stays empty when posAll is 0, but that case takes the other branch and
                // never reads it.
                List<Image3DHZResouceEntity> list =new ArrayList<>();
                if(posAll ==1){//front
                    list =rowsBean.getFrontm();
                }else if(posAll ==2){//behind
                    list =rowsBean.getBehindm();
                }else if(posAll ==3){//left
                    list =rowsBean.getLeftm();
                }else if(posAll ==4){//right
                    list =rowsBean.getRightm();
                }else if(posAll ==5){//top
                    list =rowsBean.getTopm();
                }else if(posAll ==6){//bottom
                    list =rowsBean.getBottomm();
                }
                Bundle bundle =new Bundle();
                // The whole-scene editor gets the entire rowsBean rather than one face's resource
                // list.
                if(posAll ==0){//全部
                    bundle.putString("show_title",title); //传递标题
                    bundle.putSerializable("list_source", rowsBean);//传递集合
                    startActivity(Image3DHZUpdateAllActivity.class, bundle);
                }else{
                    // A face whose resource list is empty cannot be edited; the user gets a toast
                    // and nothing starts.
                    if(list.size()==0){
                        ToastUtil.showToast("当前位置不可编辑");
                        return;
                    }
                    bundle.clear();
                    bundle.putString("show_title",title); //传递标题
                    bundle.putString("show_img",show_img);//原文件
                    bundle.putString("zhedang_img",zhedang_img);//遮罩文件
                    bundle.putInt("pictureid",rowsBean.getPictureid());
                    bundle.putInt("type",posAll);
                    // The cast succeeds only if the list returned by rowsBean implements
                    // Serializable at runtime.
                    bundle.putSerializable("list_source", (Serializable) list);//传递集合
                    startActivity(Image3DHZUpdateActivity.class, bundle);
                }
                break;
            case R.id.button_02://添加
                if (rowsBean == null) {//还未选场景
                    ToastUtil.showToast("请先选择场景！");
                    return;
                }
                add_3D();
                break;
        }
    }
    private void add_3D(){
        // Asks the user for a scheme name first. The upload runs only from the dialog's callback,
        // once that name is given.
        SchemeDialog dialog = new SchemeDialog(this,"");
        dialog.show(getFragmentManager(), "schemeDialog_3D");
        dialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(final String name) {
                // mRequest is an inherited field that is reassigned for each request, so its JSON
                // body must be set before getRequest sends it.
                mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/insertPicture_3D", HttpIp.POST);
                Click3DUpdateEntity click3DUpdateEntity =new Click3DUpdateEntity();
                click3DUpdateEntity.setDmklpicture3dprocess(beanList);
                click3DUpdateEntity.setName(name);
                click3DUpdateEntity.setPictureid(rowsBean.getPictureid());
                click3DUpdateEntity.setTop(rowsBean.getTop());
                click3DUpdateEntity.setBottom(rowsBean.getBottom());
                click3DUpdateEntity.setLeft(rowsBean.getLeft());
                click3DUpdateEntity.setRight(rowsBean.getRight());
                click3DUpdateEntity.setFront(rowsBean.getFront());
                click3DUpdateEntity.setBehind(rowsBean.getBehind());
                // The body carries the name, pictureid, the six current face images and every
                // record in beanList.
                mRequest.setDefineRequestBodyForJson(new Gson().toJson(click3DUpdateEntity));
                getRequest(new CustomHttpListener<RequestEntity>(Image3DHZActivity.this, true, RequestEntity.class) {
                    @Override
                    @SuppressLint("ResourceType")
                    public void doWork(RequestEntity requestEntity, String result) {
                        Image3DHZActivity.this.showToast(requestEntity.getMsg());
                        // After a successful reply, the server message is shown and a back press
                        // follows. If the drawer is open, that only closes it.
                        Image3DHZActivity.this.onBackPressed();
                    }
                }, true);//显示进度
            }
        });
    }


    //初始化弹出框数据
    private void initPOPdata() {
        // Empties the earlier list, if one exists, before the new reply replaces it.
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "");
        // The map with its empty type is wrapped by RequestUtils.RequestParam before it becomes
        // the JSON body.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        // The false flag differs from add_3D's true, which the comment there marks as showing
        // progress.
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {

            @Override
            public void doWork(Image2DPopEntity image2DPopEntity, String Msg) {
                dataBeanList = image2DPopEntity.getData();
                // Adds a checked entry with a blank id at index 0 of each category's sub-list. For
                // example, sub-categories [A, B] become [all, A, B].
                for (int i = 0; i < dataBeanList.size(); i++) {
                    Image2DPopEntity.DataBean.QbbCategoryQrsBean bean =new Image2DPopEntity.DataBean.QbbCategoryQrsBean();
                    bean.setCategoryId(" ");
                    bean.setCategoryName("全部");
                    bean.setQbbCategoryQrs(null);
                    bean.setCheck(true);
                    dataBeanList.get(i).getQbbCategoryQrs().add(0,bean);
                }
                // Only the first reply creates the popup and attaches this activity as its
                // selection listener.
                if (popupWindow == null) {
                    popupWindow = new Image3DHZPopupWindow(Image3DHZActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image3DHZActivity.this);
                }
            }
        }, false);
    }
    //场景选择回调
    @Override
    public void OnMaterialClickListener(Image3DHZSceneEntity.DataBean.RowsBean rowsBean) {
        String front ="";
        String behind ="";
        String left ="";
        String right ="";
        String top ="";
        String down ="";
        List<Image3DHZSceneEntity.DataBean.RowsBean.Zhedang3DBean.QbbPictureListBean> list =rowsBean.getZhedang_3D().getQbbPictureList();
        // Each picture name is tested against six position markers in separate ifs. One name can
        // fill several faces, a later picture overwrites an earlier match, and a face with no
        // match keeps an empty string.
        for(Image3DHZSceneEntity.DataBean.RowsBean.Zhedang3DBean.QbbPictureListBean b : list){
            String url =b.getPictureurl();
            String name =b.getPicturename();
            if(name.contains("前")){
                front =url;
            }if(name.contains("后")){
                behind =url;
            }if(name.contains("左")){
                left =url;
            }if(name.contains("右")){
                right =url;
            }if(name.contains("上")){
                top =url;
            }if(name.contains("下")){
                down =url;
            }
        }
        // The fixed order matters: index 0 is all (front image, no mask), then front, behind,
        // left, right, top and bottom. posAll in OnClick and click_pos depends on this order.
        list_bottom.clear();
        list_bottom.add(new D3HZBottomEntity("全部",rowsBean.getFront(),""));
        list_bottom.add(new D3HZBottomEntity("前方",rowsBean.getFront(),front));
        list_bottom.add(new D3HZBottomEntity("后方",rowsBean.getBehind(),behind));
        list_bottom.add(new D3HZBottomEntity("左方",rowsBean.getLeft(),left));
        list_bottom.add(new D3HZBottomEntity("右方",rowsBean.getRight(),right));
        list_bottom.add(new D3HZBottomEntity("上方",rowsBean.getTop(),top));
        list_bottom.add(new D3HZBottomEntity("下方",rowsBean.getBottom(),down));
        adapter.setNewData(list_bottom);
        // The selection resets to all, matching the openVR call below, which is made with position
        // 0.
        adapter.setClickPostion(0);//默认全部
        // From here on, the edit and add buttons stop showing the choose-a-scene toast.
        this.rowsBean =rowsBean;

        try {
            String url =new D3HZFiles().openVR(this,rowsBean,0);//加载3D
            webView.loadUrl("file:///" +url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //滑动抽屉打开事件
    @Override
    public void onDrawerOpened() {
        // The handle icon shows the action it will perform next: close while the drawer is open.
        iv_hand.setImageResource(R.drawable.ic_3d_close);
    }
    //滑动抽屉关闭事件
    @Override
    public void onDrawerClosed() {
        // After closing, the icon switches back to the open action.
        iv_hand.setImageResource(R.drawable.ic_3d_open);
    }
    /*抽屉打开时返回键先关闭抽屉*/
    @Override
    public void onBackPressed() {
        // While the drawer is open, a back press only animates it closed and the activity stays.
        if(sliding.isOpened()){
            sliding.animateClose();
        }else{
            super.onBackPressed();
        }
    }
}
