/*
 * Drives the curtain design screen. The user picks a scene from a popup, which loads that scene's
 * material slots as radio buttons. Picking a pattern, or moving the brightness or size slider,
 * asks the server to compose a new preview image. The main shared state is entity, the request
 * that gathers the scene, its materials and each material's chosen pattern id, light and size. A
 * radio button's id equals its material's index in that list, and the code depends on this match
 * throughout. The composed image can be zoomed, saved to the gallery or uploaded and then
 * registered as a new picture.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSourceEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image2DgetImageRequestEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * The activity itself is the listener for pattern taps, popup scene picks, material radio changes
 * and both sliders, so the callbacks below all act on the same fields.
 */
public class Image2DCLActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, Image2DPopupWindow.OnMaterialClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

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
    EditText ev_search;

    /**
     * URL of the image that upload_sucai sends; it holds the raw scene first and then each
     * composed result.
     */
    private String add_pictureurl = "";

    /**
     * True means the next tap on the brightness tab opens its panel; show_light flips it after
     * each tap, and is_size works the same way for the size tab.
     */
    private boolean is_light = true;
    private boolean is_size = true;

    /**
     * URL that the zoom view and SaveImg use; it follows the same updates as add_pictureurl.
     */
    private String show_img = "";
    private String show_hw_id = "";
    private String show_hw_name = "";

    /**
     * Picture id of the last tapped pattern, with 0 meaning none yet; init_hw uses it to restore
     * the highlight, and init_source uses it to apply the pattern to a new scene.
     */
    private int now_goodsitemPId = 0;

    /**
     * 图片展示实体类
     */
    private Image2DgetImageRequestEntity entity = new Image2DgetImageRequestEntity();

    /**
     * Categories from the server, with a synthetic all-patterns entry put at index 0 by
     * init_classify.
     */
    private List<Image2DHWClassifyEntity.DataBean> entityList = new ArrayList<>();
    /**
     * Holds the flattened list of all patterns and is reused as the search result list;
     * init_classify installs this same list object as the all-patterns category's list.
     */
    private List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> entityList_search = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Scene categories handed to the popup; null until initPOPdata's response arrives.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList = null;

    private Image2DPopupWindow popupWindow = null;
    private D2HWAdapter adapter = null;
    private D2HWClassifyAdapter adapter_classify = null;

    //花位的搜索
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Filters by plain substring match on the goods name; an empty query matches every
        // pattern, so clearing the box lists them all again.
        @Override
        public void afterTextChanged(Editable editable) {
            entityList_search.clear();
            String search = ev_search.getText().toString();
            // The clear button is shown only while there is text to clear.
            setVisibility(R.id.image_clearn, !TextUtils.isEmpty(search));
            for (Image2DHWClassifyEntity.DataBean dataBean : entityList) {
                List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list = dataBean.getQbbPictureList();
                for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean listBean : list) {
                    if (listBean.getGoodsname().contains(search)) {
                        entityList_search.add(listBean);
                    }
                }
            }
            init_hw(entityList_search);
            // Highlighting is reset because positions in the filtered list no longer match the
            // earlier selection.
            adapter.setClickPostion(-1);
        }
    };

    /**
     * Sets up the two horizontal lists and the search box before the two requests start, so the
     * responses always find adapters ready to receive data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image2_d_cl);

        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        setText(R.id.text_toolbor_right, "设计");
        ShowTit("窗帘制作");

        // Listeners are registered before any materials exist; onCheckedChanged and the slider
        // callbacks only act once init_source has filled the radio group.
        setProgressBarIndeterminateVisibility(true);

        group.setOnCheckedChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);

        //花位分类列表
        LinearLayoutManager linearLayoutManager_classify = new LinearLayoutManager(this);
        linearLayoutManager_classify.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) rv_classify.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_classify.setLayoutManager(linearLayoutManager_classify);
        rv_classify.setHasFixedSize(true);
        rv_classify.setNestedScrollingEnabled(false);
        adapter_classify = new D2HWClassifyAdapter(null);
        rv_classify.setAdapter(adapter_classify);
        View view_classify = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) view_classify.findViewById(R.id.text_title)).setText("没有找到花位系列");
        ((TextView) view_classify.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter_classify.setEmptyView(view_classify);
        // Category taps go to onItemClassifyClick, while pattern taps below go to this activity's
        // onItemClick.
        adapter_classify.setOnItemClickListener(this::onItemClassifyClick);

        //花位列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new D2HWAdapter(null);
        recyclerView.setAdapter(adapter);
        View view = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) view.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) view.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(this);

        //搜索文本变化
        ev_search.addTextChangedListener(watcher);
        // Returning false leaves the IME's default handling in place; the search already updates
        // through the watcher, so this only hides the keyboard.
        ev_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(ev_search);
                }
                return false;
            }
        });

        // Requests the scene categories first, so the design button has a popup to open once this
        // response arrives.
        initPOPdata();

        init_classify();
    }

    /**
     * 初始化花位和系列数据
     */
    private void init_classify() {

        // Asks for every curtain pattern grouped by series; the empty goodsname filter matches
        // everything.
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", "");
        map.put("name", "窗帘");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(Image2DCLActivity.this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity result, String json) {
                // Flattens every series into entityList_search, then puts an all-patterns entry
                // holding that list at index 0. For example, series A with 3 patterns and series B
                // with 2 give a first tab with 5 patterns.
                entityList = result.getData();
                entityList_search.clear();
                for (Image2DHWClassifyEntity.DataBean dataBean : entityList) {
                    List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list = dataBean.getQbbPictureList();
                    for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean listBean : list) {
                        entityList_search.add(listBean);
                    }
                }
                Image2DHWClassifyEntity.DataBean dataBean = new Image2DHWClassifyEntity.DataBean();
                dataBean.setGoodsName("全部");
                dataBean.setQbbPictureList(entityList_search);
                entityList.add(0, dataBean);
                adapter_classify.setNewData(entityList);
                // Starts with the all-patterns tab selected; this size check always passes here,
                // because one entry was just added.
                if (adapter_classify.getData().size() > 0) {
                    adapter_classify.setClickPostion(0);
                    init_hw(adapter_classify.getData().get(0).getQbbPictureList());
                }
            }
        }, false);

    }

    /**
     * 花位系列
     */
    public void onItemClassifyClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows the tapped series' patterns; init_hw then restores the highlight if the current
        // pattern is in that series.
        adapter_classify.setClickPostion(position);
        init_hw(adapter_classify.getData().get(position).getQbbPictureList());
    }

    /**
     * 初始化花位数据
     */
    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> entity) {
        // Replaces the adapter's data, then jumps back to the start so a shorter list is not shown
        // scrolled past its end.
        adapter.setNewData(entity);
        if (adapter.getData().size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        // Finds the current pattern in the new list: each miss before a match clears the
        // highlight, and a hit sets it and stops. With picture ids [4,7,9] and a current id of 7,
        // index 0 clears and index 1 is highlighted. With no match, nothing stays highlighted.
        if (now_goodsitemPId != 0) {
            for (int i = 0; i < entity.size(); i++) {
                if (now_goodsitemPId == entity.get(i).getPictureid()) {
                    adapter.setClickPostion(i);
                    break;
                } else {
                    adapter.setClickPostion(-1);
                }
            }
        }
    }

    /**
     * 花位点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The goods id, as a string, gates the detail button in OnClick, and the name labels the
        // picture that save_sucai registers.
        show_hw_id = this.adapter.getData().get(position).getGoodsid() + "";
        show_hw_name = this.adapter.getData().get(position).getGoodsname() + "";
        this.adapter.setClickPostion(position);
        // Radio button ids are material indices, so the checked id picks which material gets this
        // pattern; with no material checked, only the preview request is sent.
        int selectedID = group.getCheckedRadioButtonId();
        if (selectedID >= 0) {
            int goodsitemPId = this.adapter.getData().get(position).getPictureid();
            now_goodsitemPId = goodsitemPId;
            entity.getMaterialQcList().get(selectedID).setGoodsitemPId(goodsitemPId);
        }
        getShowImage();
    }

    @Override
    public void OnMaterialClickListener(String url, int qbbScenephotoId) {
        entity.setSceneId(qbbScenephotoId);
        entity.setSceneUrl(url);
        show_img = url;
        add_pictureurl = url;
        Glide.with(this).load(url).into(iv_show);
        init_source(qbbScenephotoId + "");
    }

    /**
     * 返回当前素材列表
     */
    private void init_source(String id) {
        // Fetches the material slots of the picked scene; each slot becomes one entry in entity's
        // material list and one radio button.
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/selectMaterial2DByScene", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("pictureid", id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DSourceEntity>(Image2DCLActivity.this, true, Image2DSourceEntity.class) {
            @Override
            @SuppressLint("ResourceType")
            public void doWork(Image2DSourceEntity result, String json) {
                final List<Image2DSourceEntity.DataBean> data = result.getData();
                // With no materials, the group is hidden and the previous material list and
                // buttons are dropped.
                if (data.size() == 0) {
                    group.setVisibility(View.GONE);
                    group.removeAllViews();
                    group.clearCheck();
                    entity.setMaterialQcList(new ArrayList<>());
                    return;
                }
                // The material list is set before any button is added, because adding a checked
                // button makes the group report a checked change, and onCheckedChanged reads the
                // list at that index.
                if (data.size() > 0) {
                    group.removeAllViews();
                    List<Image2DgetImageRequestEntity.MaterialQcListBean> list_mater = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        Image2DgetImageRequestEntity.MaterialQcListBean qcListBean = new Image2DgetImageRequestEntity.MaterialQcListBean();
                        qcListBean.setMaterialId(data.get(i).getPictureId());
                        qcListBean.setMaterialUrl(data.get(i).getPictureUrl());
                        qcListBean.setPictureName(data.get(i).getPictureName());
                        list_mater.add(qcListBean);
                    }
                    entity.setMaterialQcList(list_mater);
                    for (int i = 0; i < data.size(); i++) {
                        RadioButton rb = new RadioButton(Image2DCLActivity.this);
                        rb.setText(data.get(i).getPictureName());
                        rb.setTextColor(getResources().getColorStateList(R.drawable.selector_main_rb_check));
                        rb.setButtonDrawable(null);
                        rb.setGravity(Gravity.CENTER);
                        rb.setTextSize(15f);
                        // The button id is the loop index, which is what lets
                        // getCheckedRadioButtonId be used as a list index elsewhere.
                        rb.setId(i);
                        if (i == 0) {
                            rb.setChecked(true);
                        }
                        // Zero width with weight 1 gives each button an equal share of the group's
                        // width.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        params.setMargins(10, 0, 10, 0);
                        group.addView(rb, params);
                    }
                    // Carries the last chosen pattern into the new scene by giving it to the first
                    // material, then composes a preview at once.
                    if (now_goodsitemPId != 0) {
                        int selectedID = group.getCheckedRadioButtonId();
                        if (selectedID >= 0) {
                            entity.getMaterialQcList().get(0).setGoodsitemPId(now_goodsitemPId);
                            getShowImage();
                        }
                    }
                    group.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Clearing the group, as init_source does when a scene has no materials, reports -1; this
        // guard keeps that from indexing the list.
        if (i < 0) return;
        //获取选中素材的亮度和尺寸
        Image2DgetImageRequestEntity.MaterialQcListBean qcListBean = entity.getMaterialQcList().get(i);
        // setProgress fires onProgressChanged, so the percentage labels update too, but not
        // onStopTrackingTouch, so switching materials sends no new compose request.
        seekBar_light.setProgress(qcListBean.getLight());
        seekBar_size.setProgress(qcListBean.getSize());
    }

    @OnClick({R.id.text_toolbor_right, R.id.text_2dplay_01, R.id.text_2dplay_02, R.id.text_2dplay_03, R.id.text_2dplay_04, R.id.text_2dplay_05, R.id.image_show, R.id.text_click_cancel, R.id.image_clearn, R.id.image_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_search://搜索
                setVisibility(R.id.relative_classify_list, false);
                // Search mode replaces the category row with the search box; clearing the text
                // runs the watcher, which lists every pattern.
                setVisibility(R.id.relative_search, true);
                ev_search.setText("");
                KeyboardUtils.showSoftInput(ev_search);
                break;
            case R.id.text_click_cancel://取消搜索
                setVisibility(R.id.relative_classify_list, true);
                setVisibility(R.id.relative_search, false);
                ev_search.setText("");
                //隐藏键盘
                KeyboardUtils.hideSoftInput(ev_search);
                break;
            case R.id.image_clearn:
                ev_search.setText("");
                break;
            case R.id.text_toolbor_right://选择设计
                if (popupWindow != null) popupWindow.show();
                break;
            case R.id.text_2dplay_01:
                show_light();
                break;
            case R.id.text_2dplay_02:
                show_size();
                break;
            case R.id.text_2dplay_03:
                // Opening the detail page needs a tapped pattern, because show_hw_id stays empty
                // until onItemClick sets it.
                if (TextUtils.isEmpty(show_hw_id)) {
                    showToast("请先选择花位！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", show_hw_id);
                startActivity(MallDetailActivity.class, bundle);
                break;
            case R.id.text_2dplay_04:
                // Without storage permission the request goes through requestPermission, whose
                // callback performs the same action once both permissions are granted.
                if (!XXPermissions.hasPermission(this, perms)) {
                    requestPermission("upload");
                    return;
                }
                upload_sucai();
                break;
            case R.id.text_2dplay_05:
                if (!XXPermissions.hasPermission(this, perms)) {
                    requestPermission("save_img");
                    return;
                }
                SaveImg();
                break;
            case R.id.image_show:
                ImageZoom.show(Image2DCLActivity.this, show_img);
                break;
        }
    }

    //申请权限
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The type string chooses what to run after the grant; a partial grant, or any other type,
     * only shows a toast.
     */
    public void requestPermission(final String type) {
        XXPermissions.with(this).permission(perms).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissionList, boolean isAll) {
                if (isAll && TextUtils.equals(type, "upload")) {
                    upload_sucai();
                } else if (isAll && TextUtils.equals(type, "save_img")) {
                    SaveImg();
                } else {
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> permissionList, boolean isNever) {
                // isNever means the user blocked the prompt, so the only remaining route is the
                // app's system settings page.
                if (isNever) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(Image2DCLActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }

    /**
     * 上传生成的素材到服务器
     */
    private void upload_sucai() {
        // getBitmapByUrl blocks while Glide loads, so it runs on a new thread; the result returns
        // to the UI thread before any view or network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final Bitmap bitmap = getBitmapByUrl(add_pictureurl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) showToast("图片加载失败");
                        else load_commit(bitmap);
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 提交生成的素材到服务器
     */
    private void load_commit(Bitmap bitmap) {
        // The stored user id defaults to the string 0 when none is saved.
        String userId = PreferencesUtils.getString(Image2DCLActivity.this, "qbb_userid", "0");
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qpCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "36");
        mRequest.add("userId", userId);
        // A random UUID name keeps repeated uploads from sharing a file name; the same name is
        // also sent in the fileName field.
        Binary binary = new FileBinary(FileUtil.compressImagePng(bitmap), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", binary);
        mRequest.add("fileName", binary.getFileName());
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<UploadImage>(Image2DCLActivity.this, true, UploadImage.class) {
            @Override
            public void doWork(final UploadImage result, String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload response holds the stored file's URL, which is then
                        // registered by a second request.
                        save_sucai(result.getData());
                    }
                });
            }
        }, true);
    }

    /**
     * 保存素材到皮肤库
     */
    private void save_sucai(String url) {
        // Registers the uploaded image under the current pattern's name; an empty name is sent
        // when no pattern has been tapped.
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/insertPicture_2DToML", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("picturekind", 36);
        map.put("pictureurl", url);
        map.put("picturename", show_hw_name);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(Image2DCLActivity.this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String json) {
                showToast(result.getMsg());
            }
        }, false);
    }

    /**
     * 显示高级设置
     */
    private void show_light() {
        // Uses the flag's value from before this tap, so the first tap shows the panel in the
        // highlighted style and the next hides it, and so on in turn.
        ll_light.setVisibility(is_light ? View.VISIBLE : View.GONE);
        Drawable nav_up = null;
        if (is_light) {
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
            nav_up = getResources().getDrawable(R.drawable.ic_2d_play_01_t);
        } else {
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            nav_up = getResources().getDrawable(R.drawable.ic_2d_play_01);
        }
        if (nav_up != null) {
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_light.setCompoundDrawables(null, nav_up, null, null);
        }
        is_light = !is_light;
    }

    /**
     * Same toggle as show_light, for the size panel and tab, driven by is_size.
     */
    private void show_size() {
        ll_size.setVisibility(is_size ? View.VISIBLE : View.GONE);
        Drawable nav_up = null;
        if (is_size) {
            tv_size.setTextColor(getResources().getColor(R.color.zhutise));
            nav_up = getResources().getDrawable(R.drawable.ic_2d_play_02_t);
        } else {
            tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
            nav_up = getResources().getDrawable(R.drawable.ic_2d_play_02);
        }
        if (nav_up != null) {
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_size.setCompoundDrawables(null, nav_up, null, null);
        }
        is_size = !is_size;
    }

    /**
     * 材质分类初始化
     */
    private void initPOPdata() {
        // Clears any earlier categories before asking for the curtain scene categories again.
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "窗帘");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DPopEntity>(Image2DCLActivity.this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity result, String json) {

                // A screen with no scenes cannot design anything, so it closes right away.
                if (result.getData().size() == 0) {
                    ToastUtil.showToast("没有找到2D场景！");
                    onBackPressed();
                    return;
                }

                dataBeanList = result.getData();
                if (dataBeanList.size() > 0) {
                    // Pre-checks the first scene of the first category so the popup opens with a
                    // selection shown.
                    if (dataBeanList.get(0).getQbbCategoryQrs().size() > 0) {
                        dataBeanList.get(0).getQbbCategoryQrs().get(0).setCheck(true);
                    }
                }
                // The popup is made only once and keeps the list it was given at creation.
                if (popupWindow == null) {
                    popupWindow = new Image2DPopupWindow(Image2DCLActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image2DCLActivity.this);
                }
            }
        }, false);
    }

    /**
     * 素材合成
     */
    private void getShowImage() {
        // The request name comes from entity's own string form, set before the copy so the copy
        // carries it.
        entity.setName(entity.toString());

        Image2DgetImageRequestEntity entity1 = new Image2DgetImageRequestEntity();
        entity1.setName(entity.getName());
        entity1.setSceneUrl(entity.getSceneUrl());
        entity1.setSceneId(entity.getSceneId());
        String suffix = FileUtil.getSuffixName(entity.getSceneUrl());
        // An empty suffix from the scene URL falls back to jpg.
        entity1.setType(TextUtils.isEmpty(suffix) ? "jpg" : suffix);
        // Only materials with a chosen pattern (a nonzero picture id) go into the request; the
        // copy's material list is assigned only when at least one such material exists.
        List<Image2DgetImageRequestEntity.MaterialQcListBean> materialQcList = new ArrayList<>();
        for (int i = 0; i < entity.getMaterialQcList().size(); i++) {
            if (entity.getMaterialQcList().get(i).getGoodsitemPId() != 0) {
                materialQcList.add(entity.getMaterialQcList().get(i));
                entity1.setMaterialQcList(materialQcList);
            }
        }

        // Unlike the other requests, this one sends the Gson serialisation of the copy as the
        // whole body.
        String jsonString = gson.toJson(entity1);
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/addUserScene_2D", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(jsonString);
        getRequest(new CustomHttpListener<Image2DgetImageEntity>(Image2DCLActivity.this, true, Image2DgetImageEntity.class) {
            @Override
            @SuppressLint("ResourceType")
            public void doWork(Image2DgetImageEntity result, String json) {
                // The composed image URL replaces both the zoom/save source and the upload source,
                // and is shown in place of the scene.
                show_img = result.getData();
                add_pictureurl = result.getData();
                Glide.with(Image2DCLActivity.this).load(result.getData()).into(iv_show);
            }
        }, true);
    }

    /**
     * seekBar
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                // Each progress step is shown as ten percent, so a progress of 5 reads 50%.
                setText(R.id.text_light, i * 10 + "%");
                break;
            case R.id.bar_image2d_size:
                setText(R.id.text_size, i * 10 + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Settings are stored only when the finger lifts, so one drag sends one compose request
        // rather than one per step.
        int progress = seekBar.getProgress();
        int selectedID = group.getCheckedRadioButtonId();
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                // The checked radio id is the material index; with no material checked the value
                // is not stored, but a preview is still requested.
                if (selectedID >= 0) {
                    entity.getMaterialQcList().get(selectedID).setLight(progress);
                }
                break;
            case R.id.bar_image2d_size:
                if (selectedID >= 0) {
                    entity.getMaterialQcList().get(selectedID).setSize(progress);
                }
                break;
        }
        getShowImage();
    }

    /**
     * 保存展示图到本地
     */
    private void SaveImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // future.get blocks, so this runs off the main thread. A failed load saves nothing.
                Looper.prepare();
                // Loads show_img, the image now on screen, so the saved file matches the preview.
                FutureTarget<Bitmap> future = Glide.with(Image2DCLActivity.this)
                        .asBitmap()
                        .load(show_img)
                        .submit();
                try {
                    Bitmap bitmap = future.get();
                    FileUtil.saveImageToGallery(Image2DCLActivity.this, bitmap);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    showToast("图片加载失败");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 获取bitmap
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> future = Glide.with(this)
                .asBitmap()
                .load(url)
                .submit();
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
