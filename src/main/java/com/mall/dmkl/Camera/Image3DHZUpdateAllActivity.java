/*
 * Lets the user dress each face of a 3D scene with one pattern, picked by category, with light and
 * size taken from two seek bars, and shows the scene as a local page in the web view. onCreate
 * takes the scene from the intent extras, keeps its six original face values, loads the categories
 * and opens the untouched scene. A category tap fills the pattern list. A pattern tap or a
 * released seek bar calls getShowImage, which builds requests from the original faces, posts them,
 * swaps in the returned images, reloads the page and sets save_url. Save then posts the result on
 * EventBus and closes the screen.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.D2HWAdapter;
import com.mall.Adapter.D2HWClassifyAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;
import com.mall.model.Click3DUpdateEntity;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.Image3DHZDAllEntity;
import com.mall.model.Image3DHZResouceEntity;
import com.mall.model.Image3DHZSceneEntity;
import com.mall.model.Image3DUpdategetImageRequestEntity;
import com.mall.model.Image3DUpdategetImageRequestEntity.MaterialQcListBean;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.D3HZFiles;
import com.mall.utils.FileUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 3D-更新所有2D图片
 */

public class Image3DHZUpdateAllActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * These views are filled by the generated binder during ButterKnife.bind in onCreate, so none
     * of them may be touched before that call.
     */
    @Bind(R.id.webview_content)
    X5WebView webView;
    @Bind(R.id.recycle_2dplay)
    RecyclerView recyclerView;
    @Bind(R.id.recycle_2dplay_classify)
    RecyclerView rv_classify;
    @Bind(R.id.bar_image2d_light)
    SeekBar seekBar_light;
    @Bind(R.id.bar_image2d_size)
    SeekBar seekBar_size;
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;
    @Bind(R.id.edit_search)
    EditText ev_content;
    @Bind(R.id.image_clearn)
    ImageView iv_clearn;
    //请求体对象
    private Image3DHZSceneEntity.DataBean.RowsBean rowsBean;
    //生成的3D页面地址
    private String save_url = "";
    //图片类型
    private int type = 0;

    /**
     * Pattern list adapter. Its recorded click position picks the pattern whose picture id
     * getShowImage applies to every material.
     */
    private D2HWAdapter adapter = null;
    /**
     * Category list adapter. It is created lazily on the first init_classify call and reused for
     * later searches.
     */
    private D2HWClassifyAdapter adapter_classify = null;
    /**
     * Holds the per-face requests of the latest render. getShowImage refills it, and Clicked_go
     * reads it to build the saved process list.
     */
    private List<Image3DUpdategetImageRequestEntity> list_entity_Req = new ArrayList<>();
    //原始并获新的3D对象
    private String old_top = "";
    private String old_bottom = "";
    private String old_left = "";
    private String old_right = "";
    private String old_front = "";
    private String old_behind = "";

    //保存
    @OnClick(R.id.text_toolbor_right)
    public void Clicked_go(View view) {
        //直接返回
        if (TextUtils.isEmpty(save_url)) {
            // save_url stays empty until a render reply has rebuilt the page. With nothing
            // rendered, Save just leaves without posting anything.
            onBackPressed();
        }

        //更换数据
        else {
            ToastUtil.showToast("正在为您加载...");
            // Builds one process entry per material of the last render and skips any material
            // whose pattern id is 0. Each entry carries the material's light, size, position and
            // face type, plus the scene's picture id.
            List<Click3DUpdateEntity.Dmklpicture3dprocessBean> list = new ArrayList<>();
            for (int i = 0; i < list_entity_Req.size(); i++) {
                //自定布管
                for (MaterialQcListBean item : list_entity_Req.get(i).getDmlkPicture3ds()) {
                    if (item.getGoodsitemPId() != 0) {
                        Click3DUpdateEntity.Dmklpicture3dprocessBean processBean = new Click3DUpdateEntity.Dmklpicture3dprocessBean();
                        processBean.setFlowermapid(item.getGoodsitemPId());
                        processBean.setLight(item.getLight());
                        processBean.setSize(item.getSize());
                        processBean.setX(item.getX());
                        processBean.setY(item.getY());
                        processBean.setMaterialid(item.getId());
                        processBean.setPictureid(rowsBean.getPictureid());
                        processBean.setType(item.getType());
                        list.add(processBean);
                    }
                }
            }

            //跳转
            Click3DUpdateEntity entity = new Click3DUpdateEntity();
            // The face values sent here are the ones getShowImage set from the server's reply,
            // paired with the path of the generated page.
            entity.setHtml_url(save_url);
            entity.setPictureid(rowsBean.getPictureid());
            entity.setFront(rowsBean.getFront());
            entity.setBehind(rowsBean.getBehind());
            entity.setLeft(rowsBean.getLeft());
            entity.setRight(rowsBean.getRight());
            entity.setTop(rowsBean.getTop());
            entity.setBottom(rowsBean.getBottom());
            entity.setDmklpicture3dprocess(list);
            // The entity is delivered to EventBus subscribers of this type. The screen then closes
            // after a 500 ms delay instead of at once.
            EventBus.getDefault().post(entity);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 500);
        }

    }

    //删除内容
    @OnClick(R.id.image_clearn)
    public void Clicked_delete(View view) {
        // Clearing the box also hides the clear icon through the text watcher. The category list
        // then reloads with the same empty name used at start-up.
        ev_content.setText("");
        init_classify("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3_dhzupdate_all);
        ButterKnife.bind(this);
        //初始化
        tv_right.setVisibility(View.VISIBLE);
        // setVisibility comes from BaseActivity and here hides the rg_2d_update view.
        setVisibility(R.id.rg_2d_update, false);
        tv_right.setText("保存");
        tv_right.setTextSize(15);
        //腾讯浏览器
        QbSdk.setDownloadWithoutWifi(true);
        // setDownloadWithoutWifi lets the X5 core download when not on Wi-Fi. This map passes two
        // loader options to initTbsSettings before the web view loads any page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //本地文件页面只可读取本地文件（pano.xml）
        try {
            // Reflection calls the file-URL setter on the X5 settings object, and only from API 16
            // on. Each reflection failure is only printed, so the screen still opens without the
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowFileAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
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
        //初始化
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding show_title and a serializable list_source
        // scene, or these lines throw.
        ShowTit(bundle.getString("show_title") + "-换装");
        rowsBean = (Image3DHZSceneEntity.DataBean.RowsBean) bundle.getSerializable("list_source");
        //原始对象
        old_top = rowsBean.getTop();
        old_bottom = rowsBean.getBottom();
        old_left = rowsBean.getLeft();
        old_right = rowsBean.getRight();
        old_front = rowsBean.getFront();
        old_behind = rowsBean.getBehind();
        /**
         **进度框
         */
        setProgressBarIndeterminateVisibility(true);
        //滚动条
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);
        //花位列表
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so a redrawn item does not cross-fade when
        // the selection moves. The list scrolls horizontally and has a fixed size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new D2HWAdapter(null);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while the pattern list has no items. It is inflated without
        // a parent because the adapter attaches it.
        View view = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        TextView tv_error = view.findViewById(R.id.text_title);
        tv_error.setText("没有找到花位");
        tv_error.setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter.setEmptyView(view);
        // Item taps go to onItemClick on this activity.
        adapter.setOnItemClickListener(this);
        // The first category load uses an empty name. Its reply also fills the pattern list from
        // the first category.
        init_classify("");
        //输入内容
        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the box holds text.
                if (TextUtils.isEmpty(editable)) {
                    iv_clearn.setVisibility(View.INVISIBLE);
                } else {
                    iv_clearn.setVisibility(View.VISIBLE);
                }
            }
        });
        //软件盘点击事件
        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads the categories with the typed text.
                // Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    init_classify(textView.getText().toString());
                }
                return false;
            }
        });

        //3D加载
        D3HZFiles d3HZFiles = new D3HZFiles();
        // Opens the unmodified scene. save_url is not set here, so Save still just goes back until
        // a pattern has been rendered.
        try {
            // openVR returns a local path for the scene, which is loaded as a file URL. On
            // IOException the error is only printed, and the view keeps its previous content.
            String url = d3HZFiles.openVR(this, rowsBean, 0);
            webView.loadUrl("file:///" + url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分类、事件
     */
    private void init_classify(String goodsname) {
        // Setup runs once. Later calls, from search or clear, reuse the same adapter and only send
        // a new request.
        if (adapter_classify == null) {
            ((SimpleItemAnimator) rv_classify.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_classify.setLayoutManager(layoutManager);
            rv_classify.setHasFixedSize(true);
            rv_classify.setNestedScrollingEnabled(false);
            adapter_classify = new D2HWClassifyAdapter(null);
            rv_classify.setAdapter(adapter_classify);
            View view = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
            TextView tv_error = view.findViewById(R.id.text_title);
            tv_error.setText("没有找到花位系列");
            tv_error.setTextColor(getResources().getColor(R.color.qbb_nav));
            adapter_classify.setEmptyView(view);
            // Category taps go to onItemClassifyClick rather than onItemClick, which handles
            // pattern taps.
            adapter_classify.setOnItemClickListener(this::onItemClassifyClick);
        }

        // mRequest is the shared request field that getRequest sends. The name goes into the JSON
        // body under the goodsname key.
        mRequest = NoHttp.createStringRequest("https://mall.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map map = new HashMap<>();
        map.put("goodsname", goodsname);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity imageEntity, String Json) {
                // The reply replaces the categories. The pattern list is shown only when at least
                // one category came back. In that case the first category is selected and its
                // patterns loaded: for example, three categories select index 0 and show its
                // picture list.
                adapter_classify.setNewData(imageEntity.getData());
                setVisibility(recyclerView, adapter_classify.getData().size() > 0);
                //初始化二线分类
                if (adapter_classify.getData().size() > 0) {
                    adapter_classify.setClickPostion(0);
                    init_hw(adapter_classify.getData().get(0).getQbbPictureList());
                }
            }
        }, false);
    }

    //二级
    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list_hw) {
        // Replaces the pattern list with the given category's pictures.
        adapter.setNewData(list_hw);
    }

    //分类点击事件
    public void onItemClassifyClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped category and swaps in its patterns. The previously recorded pattern
        // position is left as it was.
        adapter_classify.setClickPostion(position);
        List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list_hw = adapter_classify.getData().get(position).getQbbPictureList();
        init_hw(list_hw);//初始化二级分类
    }

    /**
     * The code writes this.adapter because the parameter named adapter hides the field. The
     * recorded position is what getShowImage and onStopTrackingTouch read.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //记录选中位置
        this.adapter.setClickPostion(position);
        getShowImage();
    }

    /**
     * 自由布管、图片替换
     */
    private void getShowImage() {
        //花位
        list_entity_Req.clear();
        // The selected pattern's picture id becomes the pattern id of every material sent. Light
        // and size come from the seek bars' current progress.
        int goodPid = adapter.getData().get(adapter.getClickPostion()).getPictureid();
        //亮度、大小
        int progressLight = seekBar_light.getProgress();
        int progressSize = seekBar_size.getProgress();
        //重新赋值
        rowsBean.setTop(old_top);
        rowsBean.setBottom(old_bottom);
        rowsBean.setLeft(old_left);
        rowsBean.setRight(old_right);
        rowsBean.setFront(old_front);
        rowsBean.setBehind(old_behind);
        //初始化原始
        List<Image3DHZResouceEntity> list_front = rowsBean.getFrontm();
        List<Image3DHZResouceEntity> list_behind = rowsBean.getBehindm();
        List<Image3DHZResouceEntity> list_left = rowsBean.getLeftm();
        List<Image3DHZResouceEntity> list_right = rowsBean.getRightm();
        List<Image3DHZResouceEntity> list_top = rowsBean.getTopm();
        List<Image3DHZResouceEntity> list_bottom = rowsBean.getBottomm();
        //分布添加更换内容
        if (list_front.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_front.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_front.get(i).getUrl());
                imageentity.setId(list_front.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(1);//方向
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getFront());
            // type stays 0 in this class, so a scene with picture id 12 gets the request name 12_0
            // on every face.
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            // The entity's toString becomes its name, and the face is set to that name so the
            // reply can be matched back to it. The entity's type is the suffix of the original
            // scene file.
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setFront(entity.getName());
        }
        if (list_behind.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_behind.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_behind.get(i).getUrl());
                imageentity.setId(list_behind.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(2);
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getBehind());
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setBehind(entity.getName());
        }
        if (list_left.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_left.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_left.get(i).getUrl());
                imageentity.setId(list_left.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(3);
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getLeft());
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setLeft(entity.getName());
        }
        if (list_right.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_right.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_right.get(i).getUrl());
                imageentity.setId(list_right.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(4);
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getRight());
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setRight(entity.getName());
        }
        if (list_top.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_top.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_top.get(i).getUrl());
                imageentity.setId(list_top.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(5);
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getTop());
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setTop(entity.getName());
        }
        if (list_bottom.size() > 0) {
            Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
            List<MaterialQcListBean> dmlkPicture3ds = new ArrayList<>();
            for (int i = 0; i < list_bottom.size(); i++) {
                MaterialQcListBean imageentity = new MaterialQcListBean();
                imageentity.setGoodsitemPId(goodPid);
                imageentity.setUrl(list_bottom.get(i).getUrl());
                imageentity.setId(list_bottom.get(i).getId());
                imageentity.setLight(progressLight);
                imageentity.setSize(progressSize);
                imageentity.setType(6);
                dmlkPicture3ds.add(imageentity);
            }
            entity.setDmlkPicture3ds(dmlkPicture3ds);
            entity.setSceneUrl(rowsBean.getBottom());
            entity.setRequest_name(rowsBean.getPictureid() + "_" + type);
            entity.setName(entity.toString());
            entity.setType(FileUtil.getSuffixName(entity.getSceneUrl()));
            list_entity_Req.add(entity);
            rowsBean.setBottom(entity.getName());
        }
        // Logs the same JSON that is sent below.
        Log.e("渲染图片参数=", new Gson().toJson(list_entity_Req) + "");
        //更新加载
        String json = new Gson().toJson(list_entity_Req);
        // All face requests travel in one JSON array body.
        mRequest = NoHttp.createStringRequest("https://mall.example/dmkl/dmklCtr/addUserScene_2DAll", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image3DHZDAllEntity>(this, true, Image3DHZDAllEntity.class) {
            @Override
            @SuppressLint("ResourceType")
            public void doWork(Image3DHZDAllEntity imageEntity, String Json) {
                //处理各项赋值
                for (String item : imageEntity.getData()) {
                    if (item.indexOf(rowsBean.getFront()) != -1) {
                        rowsBean.setFront(item);
                    }
                    if (item.indexOf(rowsBean.getBehind()) != -1) {
                        rowsBean.setBehind(item);
                    }
                    if (item.indexOf(rowsBean.getLeft()) != -1) {
                        rowsBean.setLeft(item);
                    }
                    if (item.indexOf(rowsBean.getRight()) != -1) {
                        rowsBean.setRight(item);
                    }
                    if (item.indexOf(rowsBean.getTop()) != -1) {
                        rowsBean.setTop(item);
                    }
                    if (item.indexOf(rowsBean.getBottom()) != -1) {
                        rowsBean.setBottom(item);
                    }
                }
                //加载3D图
                D3HZFiles d3HZFiles = new D3HZFiles();
                try {
                    // Rebuilds the local page from the updated scene and records its path in
                    // save_url, which switches Save to posting the result.
                    String url = d3HZFiles.openVR(Image3DHZUpdateAllActivity.this, rowsBean, 0);
                    save_url = url;
                    //加载网页数据
                    webView.loadUrl("file:///" + url);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, true);

    }

    //正在拖动
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress only updates the label, shown as ten times the value: for example, 7 gives 70%.
        // Rendering waits until the drag ends.
        int progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                setText(R.id.text_light, (progress * 10) + "%");
                break;
            case R.id.bar_image2d_size:
                setText(R.id.text_size, (progress * 10) + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    //拖动结束（选中了列表中的花位才重新渲染）
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Re-renders only when the pattern adapter holds a valid position. Moving a bar before any
        // pattern is chosen just changes the label.
        if (adapter.getClickPostion() >= 0 && adapter.getClickPostion() < adapter.getData().size()) {
            getShowImage();
        }
    }

}
