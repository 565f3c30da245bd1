/*
 * Lets the user dress a scene image with pattern pictures, one per material layer, and send the
 * result back. The intent extras supply the scene, an optional overlay image and the material
 * list. init_source builds one radio tab per material, and each tab's id is its index in entity's
 * layer list, so the tabs, the seek bars and picture taps all write into the same entry. Series
 * and pictures come from two horizontal lists, and the series list can be searched. In is_xuanran
 * mode every change asks the server for a render, which is stored in save_img; otherwise a picked
 * picture is drawn into setPolyToPoly, and Save snapshots the layout and uploads it. Either way,
 * load_clone posts the chosen layers over EventBus and closes the screen.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.D2HWAdapter;
import com.mall.Adapter.D2HWClassifyAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.Click3DUpdateEntity;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.Image2DHWPigEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image3DHZResouceEntity;
import com.mall.model.Image3DUpdategetImageRequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPoly_ZD;
import com.mall.utils.SquareImageView;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class Image3DHZUpdateActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.poly)
    SetPolyToPoly_ZD setPolyToPoly;
    @Bind(R.id.image_show)
    SquareImageView iv_show;
    @Bind(R.id.recycle_2dplay)
    RecyclerView recyclerView;
    @Bind(R.id.recycle_2dplay_classify)
    RecyclerView rv_classify;
    @Bind(R.id.rg_2d_update)
    RadioGroup group;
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
    @Bind(R.id.text_toolbor_zhedang)
    TextView tv_zhedang;
    @Bind(R.id.text_toolbor_style)
    TextView tv_style;
    @Bind(R.id.image_top)
    ImageView iv_top;
    @Bind(R.id.relative_content)
    RelativeLayout rv_content;
    /**
     * show_img is also sent as the sceneUrl of every render request. When zhedang_img is empty,
     * the style toggle stays hidden.
     */
    private String show_img = "", zhedang_img = "";
    /**
     * Stays empty until a render returns. While it is empty, Save in is_xuanran mode just closes
     * without posting anything.
     */
    private String save_img = "";//保存渲染后的图片
    /**
     * Holds one MaterialQcListBean per material tab, indexed by radio button id. A goodsitemPId of
     * 0 marks a layer that has no picture chosen yet.
     */
    private Image3DUpdategetImageRequestEntity entity = new Image3DUpdategetImageRequestEntity();
    private int pictureid;
    private D2HWAdapter adapter = null;
    /**
     * is_xuanran starts true, so picture taps request server renders from the start. When
     * is_zhedang is true, the next tap on tv_zhedang shows the overlay.
     */
    private boolean is_xuanran = true, is_zhedang = true;
    private D2HWClassifyAdapter adapter_classify = null;
    private int type;
    /**
     * Replaced in onCreate by the serialized list from the extras.
     */
    private List<Image3DHZResouceEntity> list_source = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3_dhzupdate);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        ShowTit(extras.getString("show_title") + "-换装");
        type = extras.getInt("type");
        pictureid = extras.getInt("pictureid");
        show_img = extras.getString("show_img");
        zhedang_img = extras.getString("zhedang_img");
        list_source = (List<Image3DHZResouceEntity>) extras.getSerializable("list_source");

        Glide.with(this).load(show_img).into(iv_show);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setTextSize(15);

        Log.e("遮挡图片==", "" + zhedang_img);
        // The mode toggle is offered only when an overlay image URL was passed in.
        setVisibility(R.id.text_toolbor_style, !TextUtils.isEmpty(zhedang_img));
        setProgressBarIndeterminateVisibility(true);
        // The listener is registered before init_source adds the buttons. That way, checking the
        // first tab there already fires onCheckedChanged.
        group.setOnCheckedChangeListener(this);

        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts without data. init_hw fills it once a series has loaded.
        adapter = new D2HWAdapter(null);
        recyclerView.setAdapter(adapter);
        View emptyView = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) emptyView.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) emptyView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
        // The series request is asynchronous, so its response arrives after init_source has built
        // the tabs. By then init_hw can read the checked tab.
        init_classify("");
        init_source();
        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the search box has text.
                if (TextUtils.isEmpty(editable)) {
                    iv_clearn.setVisibility(View.INVISIBLE);
                } else {
                    iv_clearn.setVisibility(View.VISIBLE);
                }
            }
        });
        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action reruns the series query with the typed text.
                // Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    init_classify(textView.getText().toString());
                }
                return false;
            }
        });
    }

    @OnClick({R.id.text_toolbor_right, R.id.text_toolbor_style, R.id.image_clearn, R.id.text_toolbor_zhedang})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_toolbor_right:
                // In is_xuanran mode the last server render is handed back as it is. In the other
                // mode the on-screen composition is captured instead.
                if (is_xuanran) {
                    load_clone(save_img);
                } else {
                    // setHide(true) runs before the capture of rv_content. The snapshot is also
                    // shown in iv_show while it uploads.
                    setPolyToPoly.setHide(true);
                    Bitmap bitmap = ScreenUtil.getBitmapFromView(rv_content);
                    Glide.with(this).load(bitmap).into(iv_show);
                    load_commit(bitmap);
                }
                break;
            case R.id.image_clearn:
                // Clearing the text also reloads the full series list with an empty name.
                ev_content.setText("");
                init_classify("");
                break;
            case R.id.text_toolbor_style:
                // Leaving is_xuanran shows the placement view, the overlay button and iv_top.
                // Coming back hides all three, whatever is_zhedang says.
                is_xuanran = !is_xuanran;
                setText(R.id.text_toolbor_style, is_xuanran ? "渲染模式" : "拉伸模式");
                setVisibility(setPolyToPoly, !is_xuanran);//参照花
                setVisibility(tv_zhedang, !is_xuanran);
                setVisibility(R.id.image_top, !is_xuanran);
                break;
            case R.id.text_toolbor_zhedang:
                // The colour is picked from is_zhedang before it is flipped. The first tap colours
                // the button with zhutise and shows iv_top; the second tap restores qbb_nav and
                // hides it.
                tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));
                Glide.with(this).load(zhedang_img).into(iv_top);
                setVisibility(R.id.image_top, is_zhedang);
                is_zhedang = !is_zhedang;
                break;
        }
    }

    /**
     * Uploads the captured bitmap as a multipart file. The user id falls back to "0" when no
     * preference is stored.
     */
    private void load_commit(Bitmap bitmap) {
        String userid = PreferencesUtils.getString(this, "qbb_userid", "0");
        mRequest = NoHttp.createStringRequest("https://shop.example/dmkl/qpCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "6");
        mRequest.add("userId", userid);
        // The compressed image gets a random UUID file name with a .png suffix. The same name is
        // also sent in the fileName field.
        FileBinary fileBinary = new FileBinary(FileUtil.compressImage(bitmap), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", fileBinary);
        mRequest.add("fileName", fileBinary.getFileName());
        mRequest.setMultipartFormEnable(true);
        // On success, the URL returned for the upload becomes the image posted back by load_clone.
        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage uploadImage, String json) {
                Log.e("上传的图片==", "" + uploadImage.getData());
                load_clone(uploadImage.getData());
            }

        }, true);
    }

    /**
     * An empty URL closes the screen without posting. Otherwise the chosen layers are collected
     * from entity.
     */
    private void load_clone(String img_url) {
        if (TextUtils.isEmpty(img_url)) {
            onBackPressed();
        } else {
            ToastUtil.showToast("正在为您加载...");
            List<Click3DUpdateEntity.Dmklpicture3dprocessBean> list = new ArrayList<>();
            // Only layers with a picture chosen, meaning a non-zero goodsitemPId, become process
            // entries. Each entry carries that layer's light, size, position and material id, plus
            // this screen's pictureid and type.
            for (Image3DUpdategetImageRequestEntity.MaterialQcListBean bean : entity.getDmlkPicture3ds()) {
                if (bean.getGoodsitemPId() != 0) {//如果goodsitemPid不等于0，就存储到图层中
                    Click3DUpdateEntity.Dmklpicture3dprocessBean processBean = new Click3DUpdateEntity.Dmklpicture3dprocessBean();
                    processBean.setFlowermapid(bean.getGoodsitemPId());
                    processBean.setLight(bean.getLight());
                    processBean.setSize(bean.getSize());
                    processBean.setX(bean.getX());
                    processBean.setY(bean.getY());
                    processBean.setMaterialid(bean.getId());
                    processBean.setPictureid(pictureid);
                    processBean.setType(type);
                    list.add(processBean);
                }
            }

            // This local entity shadows the field. It is the event that EventBus subscribers
            // receive, together with the image URL.
            final Click3DUpdateEntity entity = new Click3DUpdateEntity();
            entity.setImg_url(img_url);
            entity.setPictureid(pictureid);
            entity.setDmklpicture3dprocess(list);
            EventBus.getDefault().post(entity);

            // The screen closes 800 ms after posting, which leaves the loading toast visible
            // briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 800);
        }
    }

    /**
     * The series list is set up only on the first call. Every call then sends a new search, where
     * an empty name is sent as it is.
     */
    private void init_classify(String goodsName) {
        if (adapter_classify == null) {
            ((SimpleItemAnimator) rv_classify.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_classify.setLayoutManager(linearLayoutManager);
            rv_classify.setHasFixedSize(true);
            rv_classify.setNestedScrollingEnabled(false);
            adapter_classify = new D2HWClassifyAdapter(null);
            rv_classify.setAdapter(adapter_classify);
            View emptyView = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
            ((TextView) emptyView.findViewById(R.id.text_title)).setText("没有找到花位系列");
            ((TextView) emptyView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
            adapter_classify.setEmptyView(emptyView);
            adapter_classify.setOnItemClickListener(this::onItemClassifyClick);
        }

        mRequest = NoHttp.createStringRequest("https://shop.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("goodsname", goodsName);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity entity, String s) {
                adapter_classify.setNewData(entity.getData());
                // The picture list is hidden when no series matched. Otherwise the first series is
                // highlighted and its pictures are loaded.
                setVisibility(recyclerView, adapter_classify.getData().size() > 0);
                if (adapter_classify.getData().size() > 0) {
                    adapter_classify.setClickPostion(0);
                    init_hw(adapter_classify.getData().get(0).getQbbPictureList());
                }
            }
        }, false);
    }

    /**
     * Replaces the picture list, then re-highlights the picture already stored for the checked
     * tab, if there is one in this list.
     */
    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list) {
        adapter.setNewData(list);
        //将互动选中的花位再次选中
        int id = group.getCheckedRadioButtonId();
        // no material tab selected (e.g. no sources), nothing to re-select
        if (id < 0) {
            return;
        }
        // Radio ids equal list indices, so the checked id selects that tab's layer directly.
        int goodsitemPId = entity.getDmlkPicture3ds().get(id).getGoodsitemPId();
        List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> data = adapter.getData();
        // With stored id 55 and picture ids [10, 55, 70], the loop sets -1 at i=0 and then 1 at
        // i=1. With no match at all, the highlight ends at -1.
        for (int i = 0; i < data.size(); i++) {
            if (goodsitemPId == data.get(i).getPictureid()) {
                adapter.setClickPostion(i);
                break;
            } else {
                adapter.setClickPostion(-1);
            }
        }
    }

    @SuppressLint("ResourceType")
    private void init_source() {
        // With no materials the tab bar is hidden, and entity's layer list is left untouched.
        if (list_source.size() == 0) {
            group.setVisibility(View.GONE);
        } else if (list_source.size() > 0) {
            group.setVisibility(View.VISIBLE);
            List<Image3DUpdategetImageRequestEntity.MaterialQcListBean> list = new ArrayList<>();
            for (int i = 0; i < list_source.size(); i++) {
                Image3DUpdategetImageRequestEntity.MaterialQcListBean bean = new Image3DUpdategetImageRequestEntity.MaterialQcListBean();
                // Every layer starts with goodsitemPId 0, so nothing is rendered or posted until
                // the user picks a picture.
                bean.setGoodsitemPId(0);
                bean.setUrl(list_source.get(i).getUrl());
                bean.setId(list_source.get(i).getId());
                list.add(bean);
            }
            entity.setDmlkPicture3ds(list);
            // The request name joins the pictureid and the type, for example 12 and 3 give "12_3".
            entity.setRequest_name(pictureid + "_" + type);

            group.removeAllViews();
            for (int i = 0; i < list_source.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(list_source.get(i).getName());
                radioButton.setTextColor(getResources().getColorStateList(R.drawable.selector_main_rb_check)); // 设置按钮文字颜色
                radioButton.setButtonDrawable(null);//去掉radiobutton前面的小圆点
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextSize(15);
                // Using the index as the id is what lets later code call get(id) on entity's layer
                // list.
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setChecked(true);//默认选中第一个
                }
                // A width of 0 with weight 1 gives each tab an equal share of the bar.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(10, 0, 10, 0);
                group.addView(radioButton, params);
            }
        }
    }

    /**
     * Tapping a series highlights it and swaps in its pictures, then re-highlights the current
     * tab's picture.
     */
    public void onItemClassifyClick(BaseQuickAdapter adapter, View view, int position) {
        adapter_classify.setClickPostion(position);
        init_hw(adapter_classify.getData().get(position).getQbbPictureList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setClickPostion(position);
        //将点击选中的花位存到当前选中的房间对象中
        int pictureId = this.adapter.getData().get(position).getPictureid();
        int id = group.getCheckedRadioButtonId();
        if (id >= 0) {
            entity.getDmlkPicture3ds().get(id).setGoodsitemPId(pictureId);
        }
        if (is_xuanran) {//选中渲染模型，请求渲染接口.
            getShowImage();
        } else {
            // In the stretch path only the picked picture is fetched, to place by hand. No render
            // is requested.
            getHWPigImage(pictureId + "");
        }
    }

    private void getHWPigImage(String pId) {
        mRequest = NoHttp.createStringRequest("https://shop.example/dmkl/qbb_2D/selectysPicture", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("pictureid", pId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWPigEntity>(this, true, Image2DHWPigEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DHWPigEntity image2DHWPigEntity, String s) {
                setPolyToPoly.setVisibility(View.VISIBLE);
                // The bitmap is loaded on a new thread because getBitmapByUrl blocks until the
                // image arrives.
                new Thread() {
                    @Override
                    public void run() {
                        if (setPolyToPoly.getDst()[2] != 0) {
                            setPolyToPoly.setDst(setPolyToPoly.getDst());
                        }
                        // The placement view gets the fetched bitmap, which is null if the load
                        // failed.
                        setPolyToPoly.initBitmapAndMatrix(getBitmapByUrl(image2DHWPigEntity.getData()));
                    }
                }.start();
            }
        }, false);
    }

    private void getShowImage() {
        // The layer state is copied into the name through entity.toString() before building the
        // render request.
        entity.setName(entity.toString());
        Image3DUpdategetImageRequestEntity renderEntity = new Image3DUpdategetImageRequestEntity();
        renderEntity.setName(entity.getName());
        renderEntity.setSceneUrl(show_img);
        String img_suffix = FileUtil.getSuffixName(show_img);
        // The scene file's suffix becomes the image type. It falls back to "jpg" when the URL has
        // none.
        renderEntity.setType(TextUtils.isEmpty(img_suffix) ? "jpg" : img_suffix);
        List<Image3DUpdategetImageRequestEntity.MaterialQcListBean> list = new ArrayList<>();
        // Only layers with a chosen picture are sent. The list is attached to the request as soon
        // as the first such layer is found, so with none it is never set.
        for (int i = 0; i < entity.getDmlkPicture3ds().size(); i++) {
            if (entity.getDmlkPicture3ds().get(i).getGoodsitemPId() != 0) {
                list.add(entity.getDmlkPicture3ds().get(i));
                renderEntity.setDmlkPicture3ds(list);
            }
        }

        String json = new Gson().toJson(renderEntity);
        mRequest = NoHttp.createStringRequest("https://shop.example/dmkl/dmklCtr/addUserScene_2D", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DgetImageEntity image2DgetImageEntity, String s) {
                // The render URL is kept for Save and shown in iv_show.
                save_img = image2DgetImageEntity.getData();
                Glide.with(Image3DHZUpdateActivity.this).load(save_img).into(iv_show);
            }
        }, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Indexes entity's layers by radio id. The seek bars then show that tab's stored light and
        // size.
        Image3DUpdategetImageRequestEntity.MaterialQcListBean bean = entity.getDmlkPicture3ds().get(checkedId);
        seekBar_light.setProgress(bean.getLight());
        seekBar_size.setProgress(bean.getSize());
        List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list_hw = adapter.getData();
        // This works the same way as init_hw: the highlight ends on the matching picture, or on -1
        // when there is none.
        for (int i = 0; i < list_hw.size(); i++) {
            if (bean.getGoodsitemPId() == list_hw.get(i).getPictureid()) {
                adapter.setClickPostion(i);
                break;
            } else {
                adapter.setClickPostion(-1);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int current = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light://光感
                // The label shows progress times ten. A progress of 7 reads "70%".
                setText(R.id.text_light, (current * 10) + "%");
                break;
            case R.id.bar_image2d_size://大小
                setText(R.id.text_size, (current * 10) + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Values are stored only when the user releases the bar. Storing on every progress change
     * would send a render for each step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int current = seekBar.getProgress();
        int id = group.getCheckedRadioButtonId();
        switch (seekBar.getId()) {
            case R.id.bar_image2d_light://光感
                if (id >= 0) {
                    entity.getDmlkPicture3ds().get(id).setLight(current);
                }
                break;
            case R.id.bar_image2d_size://大小
                if (id >= 0) {
                    entity.getDmlkPicture3ds().get(id).setSize(current);
                }
                break;
        }

        // A render is requested on every release, whatever the mode and even when no tab is
        // checked.
        getShowImage();
    }

    /**
     * url转Bitmap
     */
    public Bitmap getBitmapByUrl(String pictureUrl) {
        // Waits for Glide to fetch and decode the image, so it must not run on the main thread.
        // Returns null when the load fails or is interrupted.
        Bitmap bitmap = null;
        FutureTarget<Bitmap> futureTarget = Glide.with(this).asBitmap().load(pictureUrl)
                .submit();
        try {
            bitmap = futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
