/*
 * Drives a 2D wallpaper try-on screen. The user picks a scene from a category popup, and the
 * scene's materials become radio buttons. Tapping a pattern from the series lists then does one of
 * two things: it asks the server to render the pattern onto the checked material, or, in stretch
 * mode, it loads the raw pattern bitmap into the SetPolyToPoly_ZD overlay. Category and series
 * lists are read from the NoHttp cache first and fetched from the network when missing. Shared
 * state lives in fields: entity collects the scene plus each material's pattern, light and size,
 * and radio button ids double as indexes into its material list. The display area can be saved to
 * the gallery, or uploaded and published under a name.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.D2HWAdapter;
import com.mall.Adapter.D2HWClassifyAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.Image2DHWPigEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSourceEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image2DgetImageRequestEntity;
import com.mall.model.Image3DUpdategetImageRequestEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPoly_ZD;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * The activity is its own listener for pattern clicks, scene picks from the popup, material radio
 * changes and both seek bars. A scene pick starts the chain that rebuilds the material buttons.
 */
public class Image2DActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        Image2DPopupWindow.OnMaterialClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.recycle_2dplay)
    RecyclerView recyclerView;

    @Bind(R.id.recycle_2dplay_classify)
    RecyclerView rv_classify;

    @Bind(R.id.rg_2d)
    RadioGroup group;

    @Bind(R.id.text_toolbor_right)
    TextView tv_right;

    @Bind(R.id.image_show)
    ImageView iv_show;

    @Bind(R.id.image_top)
    ImageView iv_top;                     // 遮挡识别的遮挡图片

    @Bind(R.id.bar_image2d_light)
    SeekBar seekBar_light;

    @Bind(R.id.ll_light)
    LinearLayout ll_light;

    @Bind(R.id.bar_image2d_size)
    SeekBar seekBar_size;

    @Bind(R.id.ll_size)
    LinearLayout ll_size;

    @Bind(R.id.text_2dplay_01)
    TextView tv_light;

    @Bind(R.id.text_2dplay_02)
    TextView tv_size;

    @Bind(R.id.edit_search)
    EditText ev_search;           // 花位搜索

    @Bind(R.id.fragment_img)
    RelativeLayout fm_img;       // 遮挡识别 （所有展示区域）

    @Bind(R.id.poly)
    SetPolyToPoly_ZD setPolyToPoly;       //  图片遮挡识别

    @Bind(R.id.text_click_zhedang)
    TextView tv_zhedang;           // 遮挡识别开关

    @Bind(R.id.text_style)
    TextView tv_style;            // 渲染模式/ 拉伸模式

    private String goodsname = "";     // 上个页面传入的花位名称，用于查询花位

    /**
     * Image URL that "生成发表" publishes when the stretch overlay is hidden. It is reset to the bare
     * scene URL on each scene pick and replaced by each rendered result.
     */
    private String add_pictureurl = "";

    /**
     * Toggle state for the light panel: true means the next tap opens it, so the first tap shows
     * it and the second hides it. is_size works the same way for the size panel.
     */
    private boolean is_light = true;

    private boolean is_size = true;

    /**
     * Occlusion overlay toggle. init_source sets it to false whenever the scene has an overlay
     * image, so the first tap on tv_zhedang turns the overlay on.
     */
    private boolean is_zhedang = true;

    /**
     * true is render mode, where pattern picks trigger a server render. false is stretch mode,
     * where pattern picks load the raw pattern into setPolyToPoly.
     */
    private boolean is_xuanran = true;

    /**
     * URL opened by the full-size viewer when iv_show is tapped.
     */
    private String show_img = "";

    /**
     * Goods id of the last picked pattern. While it is empty, the "同款单品" jump is blocked.
     */
    private String show_hw_id = "";

    private String show_hw_name = "";         // 点击展示到场景中的花位名称

    /**
     * Overlay image URL taken from the scene's type 27 entry. It is loaded into iv_top only when
     * the occlusion toggle is tapped.
     */
    private String zhedang_top_img = "";


    /**
     * Picture id of the last pattern applied to a material. 0 means none, so init_hw and
     * init_source skip restoring it.
     */
    private int now_goodsitemPId = 0;

    /**
     * Request state shared by every render call. It holds the scene id and URL plus one material
     * entry per radio button, each with its chosen pattern id, light and size.
     */
    private Image2DgetImageRequestEntity entity = new Image2DgetImageRequestEntity();

    /**
     * Series from the server, with a "全部" entry prepended at index 0 by load_classify. The search
     * filter walks this list.
     */
    private List<Image2DHWClassifyEntity.DataBean> entityList = new ArrayList<>();

    /**
     * Patterns gathered across series. load_classify fills it as the "全部" list, and the search
     * watcher refills it with matches.
     */
    private List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> entityList_search = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * Scene categories handed to the popup; null until the first load.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList = null;

    /**
     * Created on the first category load. Until then, the toolbar button does nothing.
     */
    private Image2DPopupWindow popupWindow = null;

    private D2HWAdapter adapter = null;

    private D2HWClassifyAdapter adapter_classify = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image2_d);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        ShowTit("2D换装");
        // With no extras, goodsname stays empty. It is the filter sent with the series request.
        Bundle bundle = getIntent().getExtras();
        goodsname = bundle != null ? bundle.getString("goodsname") : "";

        setProgressBarIndeterminateVisibility(true);

        group.setOnCheckedChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);


        // Both lists scroll horizontally. Change animations are turned off so item updates redraw
        // without the default cross-fade.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) rv_classify.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_classify.setLayoutManager(layoutManager);
        rv_classify.setHasFixedSize(true);
        rv_classify.setNestedScrollingEnabled(false);
        adapter_classify = new D2HWClassifyAdapter(null);
        rv_classify.setAdapter(adapter_classify);
        // Shown in place of the series row when its adapter holds no data.
        View vi = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) vi.findViewById(R.id.text_title)).setText("没有找到花位系列");
        ((TextView) vi.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter_classify.setEmptyView(vi);
        // Series clicks go to onItemClassifyClick through a method reference, while pattern clicks
        // use this class's onItemClick.
        adapter_classify.setOnItemClickListener(this::onItemClassifyClick);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new D2HWAdapter(null);
        recyclerView.setAdapter(adapter);
        View vi_hw = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) vi_hw.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) vi_hw.findViewById(R.id.text_title)).setPadding(20, 20, 10, 20);
        ((TextView) vi_hw.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter.setEmptyView(vi_hw);
        adapter.setOnItemClickListener(this);
        ev_search.addTextChangedListener(watcher);
        // The search key only hides the keyboard. Returning false keeps the default action
        // handling, and the filtering itself happens live in watcher.
        ev_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ev_search);
                }
                return false;
            }
        });
        setVisibility(R.id.text_click_zhedang, true);
        // Both loads start here. Each reads the cache first, and each request method reassigns the
        // shared mRequest just before calling getRequest.
        init_pop_cache();
        init_classify_cache();
    }


    /**
     * Cache-only read of the pattern series, keyed by the request map's JSON plus the user id. On
     * a hit, the cached list is shown and init_classify then refreshes it from the network with
     * the same key. On a cache miss, the network request is the only load.
     */
    private void init_classify_cache() {
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("goodsname", goodsname);
        map.put("name", "墙布");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        mRequest.setCacheMode(CacheMode.ONLY_READ_CACHE);
        mRequest.setCacheKey(GsonUtils.toJson(map) + HttpIp.user_id);
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity result, String json) {
                load_classify(result);
                init_classify();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (response.getException() instanceof NotFoundCacheError) {
                    init_classify();
                }
            }
        }, false);

    }

    /**
     * Network-only version of the same request. Its result replaces whatever the cache showed.
     */
    private void init_classify() {
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("goodsname", goodsname);
        map.put("name", "墙布");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setCacheKey(GsonUtils.toJson(map) + HttpIp.user_id);
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity result, String json) {
                load_classify(result);
            }

        }, false);

    }

    /**
     * Replaces the series list and rebuilds the flattened search list from every series' patterns.
     * It then prepends a synthetic "全部" series holding them and selects index 0, so the pattern
     * row starts with all patterns. Example: two series with 3 and 4 patterns give three entries,
     * and the first holds 7.
     */
    private void load_classify(Image2DHWClassifyEntity result) {
        entityList.clear();
        entityList = result.getData();
        entityList_search.clear();
        for (Image2DHWClassifyEntity.DataBean entity : entityList) {
            for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean bean : entity.getQbbPictureList()) {
                entityList_search.add(bean);
            }
        }
        Image2DHWClassifyEntity.DataBean entity = new Image2DHWClassifyEntity.DataBean();
        entity.setGoodsName("全部");
        entity.setQbbPictureList(entityList_search);
        entityList.add(0, entity);

        adapter_classify.setNewData(entityList);
        if (adapter_classify.getData().size() > 0) {
            adapter_classify.setClickPostion(0);
            init_hw(adapter_classify.getData().get(0).getQbbPictureList());
        }
    }

    /**
     * Highlights the tapped series and shows its patterns. init_hw keeps the current pattern
     * highlighted if that series contains it.
     */
    public void onItemClassifyClick(BaseQuickAdapter adapter, View view, int position) {
        adapter_classify.setClickPostion(position);
        init_hw(adapter_classify.getData().get(position).getQbbPictureList());

    }


    /**
     * @param result 渲染花位数据
     */
    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> result) {
        // Replaces the pattern row and scrolls back to its start.
        adapter.setNewData(result);


        if (adapter.getData().size() > 0) recyclerView.scrollToPosition(0);
        // Walks the list until it finds the current pattern id. Each miss before the match sets
        // the highlight to -1, and the match sets it to its index and stops, so with no match the
        // highlight ends at -1. Example: a match at index 2 sets -1, -1, then 2. An empty list, or
        // no current pattern, leaves the highlight as it was.
        if (now_goodsitemPId != 0) {                         // 分类列表中是否存在该花位按钮
            for (int i = 0; i < result.size(); i++) {
                if (now_goodsitemPId == result.get(i).getPictureid()) {
                    adapter.setClickPostion(i);
                    break;
                }
                adapter.setClickPostion(-1);
            }
        }

    }

    /**
     * Records the tapped pattern's goods id and name for the detail jump and the publish dialog.
     * It then stores the pattern's picture id on the checked material, using the checked radio id
     * directly as the index. With no material checked (-1), nothing is stored and now_goodsitemPId
     * keeps its old value.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String ysPictureId = "" + this.adapter.getData().get(position).getPictureid();
        show_hw_id = "" + this.adapter.getData().get(position).getGoodsid();
        show_hw_name = "" + this.adapter.getData().get(position).getGoodsname();
        this.adapter.setClickPostion(position);
        int id = group.getCheckedRadioButtonId();
        if (id >= 0) {
            now_goodsitemPId = this.adapter.getData().get(position).getPictureid();
            entity.getMaterialQcList().get(id).setGoodsitemPId(this.adapter.getData().get(position).getPictureid());
        }

        // Render mode asks the server for a new composite. Stretch mode fetches the raw pattern
        // instead and leaves entity untouched.
        if (is_xuanran) {
            getShowImage();
        } else {              // 拉伸模式 切换花位 则显示花位图片
            getHWPigImage(ysPictureId);
        }

    }

    /**
     * 获取拉伸模式下的花位图片
     */
    private void getHWPigImage(String ysPictureId) {

        // The pattern's picture id goes in, and the response data is the pattern image URL.
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/selectysPicture", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("pictureid", ysPictureId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWPigEntity>(this, true, Image2DHWPigEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DHWPigEntity result, String json) {
                // The overlay is shown and reset on the main thread. The bitmap fetch runs on a
                // new thread because getBitmapByUrl blocks until Glide finishes.
                setPolyToPoly.setVisibility(View.VISIBLE);
                setPolyToPoly.setReset();
                new Thread() {
                    @Override
                    public void run() {
                        // When the third destination value is nonzero, the current destination
                        // points are passed back in before the bitmap is set.
                        if (setPolyToPoly.getDst()[2] != 0) {
                            setPolyToPoly.setDst(setPolyToPoly.getDst());
                        }
                        // getBitmapByUrl returns null on a failed load, and that null is passed
                        // straight to initBitmapAndMatrix.
                        setPolyToPoly.initBitmapAndMatrix(getBitmapByUrl(result.getData()));
                    }
                }.start();

            }
        }, false);
    }

    @Override
    public void OnMaterialClickListener(String url, int sceneId) {
        entity.setSceneId(sceneId);
        entity.setSceneUrl(url);
        show_img = url;
        add_pictureurl = url;
        Glide.with(this).load(url).into(iv_show);
        // The mode switch and occlusion toggle stay hidden until init_source finds a type 27 item
        // for this scene, so a new scene starts in render mode.
        is_xuanran = true;
        tv_style.setText("渲染模式");
        setVisibility(R.id.text_style, false);
        setVisibility(R.id.text_click_zhedang, false);
        iv_top.setVisibility(View.GONE);                // 关闭遮挡识别遮挡区域
        setPolyToPoly.setVisibility(View.GONE);          // 隐藏拉伸模式判读图片
        init_source(sceneId + "");

    }

    /**
     * @param sceneId 获取场景下的材料
     */
    private void init_source(String sceneId) {

        // Fetches the scene's materials, with the scene id sent under "pictureid".
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/selectMaterial2DByScene", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("pictureid", sceneId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DSourceEntity>(this, true, Image2DSourceEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DSourceEntity result, String json) {
                Iterator<Image2DSourceEntity.DataBean> iterator = result.getData().iterator(); // 移除后必须使用迭代器
                while (iterator.hasNext()) {
                    Image2DSourceEntity.DataBean dataBean = iterator.next();
                    // Type 27 entries are not materials but the scene's occlusion image. Its URL
                    // is kept and the mode switch is shown; the occlusion toggle appears only when
                    // already in stretch mode. The entry is then removed so it gets no radio
                    // button. If several entries match, the last URL wins.
                    if (dataBean.getType() == 27) {
                        zhedang_top_img = dataBean.getPictureUrl();
                        setVisibility(R.id.text_style, true);
                        setVisibility(R.id.text_click_zhedang, !is_xuanran);
                        is_zhedang = false;
                        tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));
                        iterator.remove();
                    }
                }

                List<Image2DSourceEntity.DataBean> list = result.getData();
                // With no materials left, the group is hidden and the previous scene's buttons and
                // materials are dropped.
                if (list.size() == 0) {
                    group.setVisibility(View.GONE);
                    group.removeAllViews();
                    group.clearCheck();
                    entity.setMaterialQcList(new ArrayList<>());
                    return;
                }

                // Materials are copied into entity before the buttons exist, so every radio id
                // from 0 to n-1 indexes a material entry. Example: three materials give buttons
                // with ids 0, 1 and 2, with button 0 checked.
                if (list.size() > 0) {
                    group.removeAllViews();
                    List<Image2DgetImageRequestEntity.MaterialQcListBean> materialQcList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Image2DgetImageRequestEntity.MaterialQcListBean beans = new Image2DgetImageRequestEntity.MaterialQcListBean();
                        beans.setMaterialId(list.get(i).getPictureId());
                        beans.setMaterialUrl(list.get(i).getPictureUrl());
                        beans.setPictureName(list.get(i).getPictureName());
                        materialQcList.add(beans);
                    }
                    entity.setMaterialQcList(materialQcList);
                    for (int i = 0; i < list.size(); i++) {
                        RadioButton radioButton = new RadioButton(Image2DActivity.this);
                        radioButton.setText(list.get(i).getPictureName());
                        radioButton.setTextColor(getResources().getColorStateList(R.drawable.selector_main_rb_check));
                        radioButton.setButtonDrawable(null);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setTextSize(15);
                        // Using the loop index as the view id is what lets onCheckedChanged,
                        // onItemClick and onStopTrackingTouch index entity's material list with
                        // the checked id.
                        radioButton.setId(i);
                        if (i == 0) {
                            radioButton.setChecked(true);
                        }
                        // Zero width with weight 1 splits the row evenly among the buttons.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        params.setMargins(10, 0, 10, 0);
                        group.addView(radioButton, params);
                    }
                    // Only scenes without an occlusion image re-render at once: the previously
                    // picked pattern is applied to the first material and sent. Scenes with an
                    // occlusion image wait for the next pattern pick.
                    if (tv_style.getVisibility() != View.VISIBLE) {
                        if (now_goodsitemPId != 0 && group.getCheckedRadioButtonId() >= 0) {
                            entity.getMaterialQcList().get(0).setGoodsitemPId(now_goodsitemPId);
                            getShowImage();
                        }
                    }
                    group.setVisibility(View.VISIBLE);

                }
            }
        }, false);
    }

    @Override
    @RequiresApi(api = 24)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Syncs both seek bars to the newly checked material's saved light and size, and
        // setProgress also refreshes the percentage labels through onProgressChanged. A checkedId
        // of -1, which clearCheck produces, is ignored.
        if (checkedId < 0) return;
        Image2DgetImageRequestEntity.MaterialQcListBean beans = entity.getMaterialQcList().get(checkedId);
        seekBar_light.setProgress(beans.getLight());
        seekBar_size.setProgress(beans.getSize());
    }

    @OnClick({R.id.text_toolbor_right, R.id.image_show, R.id.text_2dplay_05, R.id.text_2dplay_01, R.id.text_2dplay_02,
            R.id.text_2dplay_04, R.id.text_2dplay_03, R.id.image_clearn, R.id.image_search, R.id.text_click_cancel, R.id.text_click_zhedang,
            R.id.text_style})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_style:
                // Flipping the mode shows the stretch overlay, occlusion toggle and occlusion
                // image only in stretch mode. Nothing is re-rendered.
                is_xuanran = !is_xuanran;
                tv_style.setText(is_xuanran ? "渲染模式" : "拉伸模式");
                setVisibility(setPolyToPoly, !is_xuanran);
                setVisibility(tv_zhedang, !is_xuanran);
                setVisibility(R.id.image_top, !is_xuanran);
                break;
            case R.id.text_click_zhedang:
                // The overlay image is loaded on every tap, then shown or hidden according to the
                // new toggle value.
                is_zhedang = !is_zhedang;
                tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));
                Glide.with(this).load(zhedang_top_img).into(iv_top);
                setVisibility(R.id.image_top, is_zhedang);
                break;
            case R.id.text_click_cancel:
                // Cancel and search swap the series row with the search bar. The setText("") call
                // runs the watcher, which refills the pattern row.
                setVisibility(R.id.relative_classify_list, true);
                setVisibility(R.id.relative_search, false);
                ev_search.setText("");
                KeyboardUtils.hideSoftInput(ev_search);
                break;
            case R.id.image_search:
                setVisibility(R.id.relative_classify_list, false);
                setVisibility(R.id.relative_search, true);
                ev_search.setText("");
                KeyboardUtils.showSoftInput(ev_search);
                break;
            case R.id.image_clearn:
                ev_search.setText("");
                break;
            case R.id.text_toolbor_right:
                if (popupWindow != null) popupWindow.show();
                break;
            case R.id.image_show:   // 查看大图
                ImageZoom.show(this, show_img);
                break;
            case R.id.text_2dplay_01: // 灯光
                show_light();
                break;
            case R.id.text_2dplay_02: // 大小调节
                show_size();
                break;
            case R.id.text_2dplay_03: // 同款单品
                // An empty show_hw_id means no pattern has been tapped yet.
                if (TextUtils.isEmpty(show_hw_id)) {
                    showToast("请先选择花位！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", show_hw_id);
                startActivity(MallDetailActivity.class, bundle);
                break;
            case R.id.text_2dplay_04: // 生成发表

                // When the stretch overlay is visible, setHide(true) is called first, and the
                // on-screen area is then captured and uploaded so the published image includes the
                // overlay. Otherwise, the last render or scene URL is published as is.
                if (setPolyToPoly.getVisibility() == View.VISIBLE) {
                    setPolyToPoly.setHide(true);
                    load_commit();
                } else {
                    save_fa(add_pictureurl);
                }

                break;
            case R.id.text_2dplay_05: // 保存相册
                // Without storage permission, saving waits for the request result. SaveImg then
                // runs from the callback only if every permission was granted.
                if (!XXPermissions.hasPermission(this, perms)) {
                    requestPermission();
                    return;
                }

                SaveImg();

                break;
        }
    }


    /**
     * Both storage permissions are requested together, and hasPermission's isAll decides whether
     * saving proceeds.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void requestPermission() {
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                        if (isAll) {
                            SaveImg();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(Image2DActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }


    /**
     * 截取展示区域上传后发表
     */
    private void load_commit() {
        // Captures fm_img, compresses it to a file named with a random UUID and uploads it as
        // multipart form data. The returned URL goes to save_fa for naming and publishing. The
        // user id falls back to "0" when none is stored.
        String user_id = PreferencesUtils.getString(this, "qbb_userid", "0");
        Bitmap bitmap = ScreenUtil.getBitmapFromView(fm_img);
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qpCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "6");
        mRequest.add("userId", user_id);
        Binary binary = new FileBinary(FileUtil.compressImage(bitmap), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", binary);
        mRequest.add("fileName", binary.getFileName());
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage result, String json) {
                save_fa(result.getData());
            }

        }, true);
    }

    /**
     * 上传拉伸模式图片
     */
    private void load_zhedang_commit(Bitmap zhedang) {
        // Same upload as load_commit but for a given bitmap, compressed as PNG and sent with a
        // different picturekind. The returned URL goes to getZhedangImage.
        String user_id = PreferencesUtils.getString(this, "qbb_userid", "0");
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qpCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "999");
        mRequest.add("userId", user_id);
        Binary binary = new FileBinary(FileUtil.compressImagePng(zhedang), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", binary);
        mRequest.add("fileName", binary.getFileName());
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage result, String json) {
                getZhedangImage(result.getData());
            }

        }, true);
    }

    private void getZhedangImage(String img) {
        // Builds a request entity from the current scene and logs both it and entity; no request
        // is sent. The scene URL's suffix sets the type, defaulting to "jpg" when there is none.
        entity.setName(entity.toString());
        Image3DUpdategetImageRequestEntity entity2 = new Image3DUpdategetImageRequestEntity();
        entity2.setName(entity.getName());
        entity2.setSceneUrl(entity.getSceneUrl());
        String imageType = FileUtil.getSuffixName(entity.getSceneUrl());
        entity2.setType(TextUtils.isEmpty(imageType) ? "jpg" : imageType);

        Log.e("循环数据=", gson.toJson(entity));
        for (int i = 0; i < entity.getMaterialQcList().size(); i++) {
            if (entity.getMaterialQcList().get(i).getGoodsitemPId() != 0) {
                String goodsitemPId = entity.getMaterialQcList().get(i).getGoodsitemPId() + "";
                String light = entity.getMaterialQcList().get(i).getLight() + "";
                String materialId = entity.getMaterialQcList().get(i).getMaterialId() + "";
                String materialUrl = entity.getMaterialQcList().get(i).getMaterialUrl() + "";
                String pictureName = entity.getMaterialQcList().get(i).getPictureName() + "";
                String size = entity.getMaterialQcList().get(i).getSize() + "";
            }
        }
        Log.e("请求的数据=", gson.toJson(entity2));
    }

    /**
     * @param url 将生成的场景发表并保存到服务器
     */
    private void save_fa(String url) {

        // The dialog is prefilled with the last pattern name. On confirm, the chosen name replaces
        // show_hw_name and is posted with the image URL, and the server's message is shown as a
        // toast.
        SchemeDialog dialog = new SchemeDialog(this, show_hw_name);
        dialog.show(getFragmentManager(), "schemeDialog");
        dialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String pictureName) {
                show_hw_name = pictureName;
                mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/insertPicture_2D", HttpIp.POST);
                Map<String, String> map = new HashMap<>();
                map.put("pictureurl", url);
                map.put("picturename", pictureName);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
                getRequest(new CustomHttpListener<RequestEntity>(Image2DActivity.this, true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity result, String json) {
                        showToast(result.getMsg());
                    }
                }, false);
            }
        });

    }

    /**
     * Opens the light panel when is_light is true and closes it otherwise, swapping the icon and
     * text color to match, then flips the flag. Bounds must be set because setCompoundDrawables
     * draws nothing without them.
     */
    private void show_light() {
        ll_light.setVisibility(is_light ? View.VISIBLE : View.GONE);
        Drawable drawable = is_light ? getResources().getDrawable(R.drawable.ic_2d_play_01_t) : getResources().getDrawable(R.drawable.ic_2d_play_01);
        if (is_light) {
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
        } else tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_light.setCompoundDrawables(null, drawable, null, null);
        }
        is_light = !is_light;
    }

    private void show_size() {
        ll_size.setVisibility(is_size ? View.VISIBLE : View.GONE);
        Drawable drawable = is_size ? getResources().getDrawable(R.drawable.ic_2d_play_02_t) : getResources().getDrawable(R.drawable.ic_2d_play_02);
        if (is_size) {
            tv_size.setTextColor(getResources().getColor(R.color.zhutise));
        } else tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_size.setCompoundDrawables(null, drawable, null, null);
        }
        is_size = !is_size;
    }


    /**
     * Cache-only read of the scene categories. Unlike the series load, a cache hit is not followed
     * by a network refresh; only a miss falls back to init_pop.
     */
    private void init_pop_cache() {

        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("type", "墙布");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        mRequest.setCacheMode(CacheMode.ONLY_READ_CACHE);
        mRequest.setCacheKey(GsonUtils.toJson(map) + HttpIp.user_id);
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity result, String json) {
                load_pop_data(result);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (response.getException() instanceof NotFoundCacheError) {
                    init_pop();
                }
            }
        }, false);
    }

    private void init_pop() {
        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("type", "墙布");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setCacheKey(GsonUtils.toJson(map) + HttpIp.user_id);
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity result, String json) {
                load_pop_data(result);
            }

        }, false);
    }

    /**
     * An empty category list closes the screen with a toast. Otherwise, the first scene of the
     * first category is marked checked and the popup is built, but only on the first load.
     */
    private void load_pop_data(Image2DPopEntity result) {
        if (dataBeanList != null) dataBeanList.clear();
        if (result.getData().size() == 0) {
            ToastUtil.showToast("没有找到2D场景！");
            onBackPressed();
            return;
        }
        dataBeanList = result.getData();
        if (dataBeanList.size() > 0) {
            if (dataBeanList.get(0).getQbbCategoryQrs().size() > 0) {
                dataBeanList.get(0).getQbbCategoryQrs().get(0).setCheck(true);
            }

        }
        if (popupWindow == null) {
            popupWindow = new Image2DPopupWindow(this, dataBeanList);
            popupWindow.setOnMaterialClickListener(this);
        }

    }


    /**
     * 提交已选花位的材料，获取渲染后的场景图
     */

    private void getShowImage() {
        // The request carries the scene, its file type from the URL suffix (defaulting to "jpg")
        // and only the materials that have a pattern. The list is set only when at least one
        // material qualifies. Example: three materials with pattern ids 12, 0 and 7 send the first
        // and the third.
        entity.setName(entity.toString());
        Image2DgetImageRequestEntity entity2 = new Image2DgetImageRequestEntity();
        entity2.setName(entity.getName());
        entity2.setSceneUrl(entity.getSceneUrl());
        entity2.setSceneId(entity.getSceneId());
        String imageType = FileUtil.getSuffixName(entity.getSceneUrl());
        entity2.setType(TextUtils.isEmpty(imageType) ? "jpg" : imageType);
        List<Image2DgetImageRequestEntity.MaterialQcListBean> list = new ArrayList<>();
        if (entity.getMaterialQcList() != null) {
            for (int i = 0; i < entity.getMaterialQcList().size(); i++) {
                if (entity.getMaterialQcList().get(i).getGoodsitemPId() != 0) {
                    list.add(entity.getMaterialQcList().get(i));
                    entity2.setMaterialQcList(list);
                }
            }
        }
        String request = gson.toJson(entity2);

        mRequest = NoHttp.createStringRequest("https://api.wallshop.example/dmkl/qbb_2D/addUserScene_2D", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(request);
        getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DgetImageEntity result, String json) {
                // The rendered image becomes both the zoom target and the URL to publish.
                show_img = result.getData();
                add_pictureurl = result.getData();
                Glide.with(Image2DActivity.this).load(result.getData()).into(iv_show);

            }
        }, true);

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Labels show ten percent per step, so progress 5 reads "50%".
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                setText(R.id.text_light, progress * 10 + "%");
                break;
            case R.id.bar_image2d_size:
                setText(R.id.text_size, progress * 10 + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the released value on the checked material and then re-renders. With no material
        // checked, the value is only shown, but the render still runs.
        int progress = seekBar.getProgress();
        int id = group.getCheckedRadioButtonId();
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                if (id >= 0) {
                    entity.getMaterialQcList().get(id).setLight(progress);
                }
                break;
            case R.id.bar_image2d_size:
                if (id >= 0) {
                    entity.getMaterialQcList().get(id).setSize(progress);
                }
                break;
        }
        getShowImage();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every text change, including the setText("") calls in OnClick. It rebuilds
            // entityList_search from every series, keeping patterns whose goods name contains the
            // keyword; an empty keyword matches every name. The highlight is cleared after the
            // results are shown.
            entityList_search.clear();
            String et = ev_search.getText().toString();// 获取到的输入的关键字
            setVisibility(R.id.image_clearn, !TextUtils.isEmpty(et));
            /* 将分类中包含有该搜索字的数据取出 */
            for (Image2DHWClassifyEntity.DataBean entitys : entityList) {
                for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean entity : entitys.getQbbPictureList()) {
                    if (entity.getGoodsname().contains(et))
                        entityList_search.add(entity);
                }
            }
            init_hw(entityList_search);

            adapter.setClickPostion(-1);
        }
    };


    private void SaveImg() {
        // The overlay is hidden before the capture. The capture and the gallery write then run on
        // a new thread.
        if (setPolyToPoly.getVisibility() == View.VISIBLE) {
            setPolyToPoly.setHide(true);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare gives this thread a Looper for anything in the save that needs one.
                // Calling quitSafely before loop lets loop handle the messages already queued and
                // then return, so the thread ends.
                Looper.prepare();
                Bitmap bitmap = ScreenUtil.getBitmapFromView2(fm_img);
                FileUtil.saveImageToGallery(Image2DActivity.this, bitmap);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }


    /**
     * Blocks the calling thread until Glide delivers the bitmap, so it must not run on the main
     * thread. Returns null on a failed load or an interruption.
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> futureTarget =
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


}
