/*
 * Lets the user restyle a 3D scene: each material of the scene gets a radio tab, and for the
 * checked tab the user picks a picture from a searchable, category-filtered list and sets its
 * light and size. onCreate reads the scene and earlier settings from the intent. init_source
 * builds one material entry and one radio button per source, with matching indices, and
 * init_classify loads categories whose first entry feeds init_hw. Each picture pick or slider
 * release updates the checked entry and calls getShowImage, which requests a rendered image and
 * shows it. Clicked_go publishes the final settings over EventBus and closes the screen.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.D2HWAdapter;
import com.mall.Adapter.D2HWClassifyAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.Click3DShowUpdateEntity;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.Image2DHWEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image3DHZLastDetailEntity;
import com.mall.model.Image3DHZResouceEntity;
import com.mall.model.Image3DUpdategetImageRequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.FileUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.SquareImageView;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Image3DHZShowUpdateActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,RadioGroup.OnCheckedChangeListener ,SeekBar.OnSeekBarChangeListener{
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

    /**
     * save_img is set only by a successful render in getShowImage, so until one has happened there
     * is nothing to save and the screen simply closes.
     */
    @OnClick(R.id.text_toolbor_right)
    public void Clicked_go(View view){
        if (TextUtils.isEmpty(save_img)){
            onBackPressed();
            return;
        }
        ToastUtil.showToast("正在为您加载...");
        // Each material with a nonzero goodsitemPId becomes one process entry carrying its
        // picture, light, size, position, material id and this screen's pictureid and type.
        // Materials still at zero are left out.
        List<Click3DShowUpdateEntity.Dmklpicture3dprocessBean> list=new ArrayList<>();
        for (Image3DUpdategetImageRequestEntity.MaterialQcListBean bean:entity.getDmlkPicture3ds()){
            if (bean.getGoodsitemPId()!=0) {
                Click3DShowUpdateEntity.Dmklpicture3dprocessBean processBean = new Click3DShowUpdateEntity.Dmklpicture3dprocessBean();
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

        // This local shadows the entity field from here on; the loop above has already read the
        // field's materials.
        Click3DShowUpdateEntity entity=new Click3DShowUpdateEntity();
        entity.setImg_url(save_img);
        entity.setPictureid(pictureid);
        entity.setDmklpicture3dprocess(list);
        EventBus.getDefault().post(entity);
        // The Handler uses the current thread's looper, so onBackPressed runs 800 ms after the
        // post instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        },800);
    }
    @OnClick(R.id.image_clearn)
    public void Clicked_delete(View view){
        // Clearing the text also hides the clear icon through the TextWatcher set in onCreate. The
        // empty name then goes to init_classify as the search term.
        ev_content.setText("");
        init_classify("");
    }

    /**
     * Working copy of every material's settings, indexed like the radio buttons. init_source fills
     * it, and picture clicks and slider releases change it.
     */
    private Image3DUpdategetImageRequestEntity entity=new Image3DUpdategetImageRequestEntity();
    private D2HWAdapter adapter=null;
    private D2HWClassifyAdapter adapter_classify=null;
    /**
     * Starting data for the picture adapter; init_hw later swaps in each category's pictures with
     * setNewData.
     */
    private List<Image2DHWEntity.DataBean.RowsBean> dataBeans_HW=new ArrayList<>();
    private int pictureid;
    /**
     * Scene materials from the intent, one radio tab each. list_last holds previously saved
     * settings, which init_source matches to these by material id.
     */
    private List<Image3DHZResouceEntity> list_source=new ArrayList<>();
    private List<Image3DHZLastDetailEntity.DataBean> list_last=new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3_dhzupdate);
        ButterKnife.bind(this);
        // Extras are read without a null check, so the starting intent must carry them, including
        // both serializable lists that init_source iterates.
        Bundle extras=getIntent().getExtras();
        ShowTit(extras.getString("show_title")+"-换装");
        type=extras.getInt("type");
        pictureid=extras.getInt("pictureid");
        // play_img is the scene sent for rendering; show_img is what iv_show displays until the
        // first render returns.
        play_img=extras.getString("play_img");
        show_img=extras.getString("show_img");
        list_source = (List<Image3DHZResouceEntity>) extras.getSerializable("list_source");
        list_last = (List<Image3DHZLastDetailEntity.DataBean>) extras.getSerializable("list_last");
        setImageURI(iv_show,show_img);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        tv_right.setTextSize(15);
        System.out.println("渲染后的数据="+new Gson().toJson(list_last));

        setProgressBarIndeterminateVisibility(true);

        group.setOnCheckedChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);

        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter=new D2HWAdapter(dataBeans_HW);
        recyclerView.setAdapter(adapter);
        View itemView=getLayoutInflater().inflate(R.layout.item_text_2d_3d,null);
        ((TextView) itemView.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) itemView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        // Shown in place of the list whenever the adapter has no pictures.
        adapter.setEmptyView(itemView);
        adapter.setOnItemClickListener(this::onItemClick);

        // init_source fills entity and creates the radio buttons. Listeners only index entity
        // through a checked button id, and with no buttons the checked id is -1, which they skip.
        init_classify("");

        init_source();

        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    iv_clearn.setVisibility(View.INVISIBLE);
                }else {
                    iv_clearn.setVisibility(View.VISIBLE);
                }
            }
        });

        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads categories. Returning false leaves the
                // event unconsumed, so default editor handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    init_classify(textView.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Sets up the category list on first call only, then posts name as goodsname and shows the
     * categories that come back. Search, clear and onCreate all reuse it.
     */
    private void init_classify(String name){
        if (adapter_classify==null) {
            ((SimpleItemAnimator) rv_classify.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_classify.setLayoutManager(manager);
            rv_classify.setHasFixedSize(true);
            rv_classify.setNestedScrollingEnabled(false);
            adapter_classify = new D2HWClassifyAdapter(null);
            rv_classify.setAdapter(adapter_classify);
            // 没有数据
            View itemView = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
            ((TextView) itemView.findViewById(R.id.text_title)).setText("没有找到花位系列");
            ((TextView) itemView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
            adapter_classify.setEmptyView(itemView);
            adapter_classify.setOnItemClickListener(this::onItemClassifyClick);
        }
        mRequest= NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);
        Map<String,String> map=new HashMap<>();
        map.put("goodsname",name);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(this,true,Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity classifyEntity, String js) {
                // With at least one category the first is highlighted and its pictures loaded.
                // With none, the picture list is hidden, and its previous data stays because
                // init_hw is not called.
                adapter_classify.setNewData(classifyEntity.getData());
                setVisibility(recyclerView,adapter_classify.getData().size()>0);
                if (adapter_classify.getData().size()>0){
                    adapter_classify.setClickPostion(0);
                    init_hw(adapter_classify.getData().get(0).getQbbPictureList());
                }
            }
        },false);
    }

    /**
     * Shows hwList, then highlights the picture whose pictureid equals the checked material's
     * goodsitemPId. The loop resets the highlight to -1 on each miss and stops at the first match;
     * e.g. goodsitemPId 12 over picture ids 5, 12 sets -1 and then 1. An empty list leaves the
     * previous highlight untouched.
     */
    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> hwList){
        adapter.setNewData(hwList);

        int id=group.getCheckedRadioButtonId();
        // 没有选中的素材时不标记花位
        if (id<0){
            return;
        }
        // init_source gives each radio button the id of its material's index, so the checked id
        // indexes entity directly.
        Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=entity.getDmlkPicture3ds().get(id);
        int goodsitemPId=bean.getGoodsitemPId();
        List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list=adapter.getData();
        for (int i=0;i<list.size();i++){
            if (goodsitemPId==list.get(i).getPictureid()){
                adapter.setClickPostion(i);
                break;
            }else {
                adapter.setClickPostion(-1);
            }
        }
    }
    /**
     * 2D初始化资源
     */
    @SuppressLint("ResourceType")
    private void init_source() {
        if (list_source.size()==0){
            group.setVisibility(View.GONE);
        }else if(list_source.size()>0){
            group.setVisibility(View.VISIBLE);
            List<Image3DUpdategetImageRequestEntity.MaterialQcListBean> list=new ArrayList<>();
            for (int i=0;i<list_source.size();i++){
                Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=new Image3DUpdategetImageRequestEntity.MaterialQcListBean();
                bean.setUrl(list_source.get(i).getUrl());
                bean.setId(list_source.get(i).getId());
                for (Image3DHZLastDetailEntity.DataBean dataBean:list_last){
                    if (list_source.get(i).getId()== dataBean.getMaterialid()){
                        bean.setX(dataBean.getX());
                        bean.setY(dataBean.getY());
                        bean.setLight(dataBean.getLight());
                        bean.setSize(dataBean.getSize());
                        bean.setGoodsitemPId(dataBean.getFlowermapid());
                    }
                }
                list.add(bean);
            }
            entity.setDmlkPicture3ds(list);
            // Request name joins pictureid and type, e.g. 30 and 2 give "30_2".
            entity.setRequest_name(pictureid+"_"+type);

            // Buttons are rebuilt in source order with id i, keeping the id-to-index rule every
            // listener depends on. The first one starts checked, and weight 1 with zero width
            // splits the row evenly.
            group.removeAllViews();
            for (int i=0;i<list_source.size();i++){
                RadioButton rb=new RadioButton(this);
                rb.setText(list_source.get(i).getName());
                rb.setTextColor(getResources().getColorStateList(R.drawable.selector_main_rb_check));
                rb.setButtonDrawable(null);//去除自己的底部单选框
                rb.setGravity(Gravity.CENTER);
                rb.setTextSize(15);
                rb.setId(i);
                if (i==0){
                    rb.setChecked(true);
                }
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
                params.setMargins(10,0,10,0);
                group.addView(rb,params);
            }
        }


    }

    /**
     * Only highlights the category and swaps in its pictures; no material setting changes until a
     * picture is tapped.
     */
    public void onItemClassifyClick(BaseQuickAdapter adapter1, View view, int position) {
        adapter_classify.setClickPostion(position);
        Image2DHWClassifyEntity.DataBean bean=adapter_classify.getData().get(position);
        init_hw(bean.getQbbPictureList());
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        adapter.setClickPostion(position);
        int id=group.getCheckedRadioButtonId();
        if (id>=0) {
            int goodsPId=adapter.getData().get(position).getPictureid();
            Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=entity.getDmlkPicture3ds().get(id);
            bean.setGoodsitemPId(goodsPId);
        }
        getShowImage();
    }

    private String show_img="";
    private String play_img="";
    private String save_img="";
    /**
     * 获取效果图
     */
    private void getShowImage() {
        // The render request carries only materials with a nonzero goodsitemPId, together with the
        // scene URL and its type.
        entity.setName(entity.toString());

        Image3DUpdategetImageRequestEntity renderEntity=new Image3DUpdategetImageRequestEntity();
        renderEntity.setName(entity.getName());

        renderEntity.setSceneUrl(play_img);
        // This local type shadows the field of the same name. It is FileUtil's suffix of play_img,
        // falling back to jpg when that is empty.
        String type=FileUtil.getSuffixName(play_img);
        if (TextUtils.isEmpty(type)){
            type="jpg";
        }
        renderEntity.setType(type);
        List<Image3DUpdategetImageRequestEntity.MaterialQcListBean> list=new ArrayList<>();
        for (int i=0;i<entity.getDmlkPicture3ds().size();i++){
            if (entity.getDmlkPicture3ds().get(i).getGoodsitemPId()!=0){
                list.add(entity.getDmlkPicture3ds().get(i));
                renderEntity.setDmlkPicture3ds(list);
            }
        }

        String json=new Gson().toJson(renderEntity);
        System.out.println("渲染图片="+json);
        mRequest= NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/addUserScene_2D", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DgetImageEntity imageEntity, String js) {
                // The returned image URL replaces the shown image and becomes save_img, which
                // Clicked_go needs before it will publish anything.
                save_img=imageEntity.getData();
                Glide.with(Image3DHZShowUpdateActivity.this).load(save_img).into(iv_show);
            }
        },true);
    }




    @RequiresApi(api = Build.VERSION_CODES.N)

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the new button id, equal to the material index. Setting the sliders from the stored
        // values runs onProgressChanged, which refreshes the labels when a value changes. It does
        // not run onStopTrackingTouch, so switching tabs does not re-render.
        Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=entity.getDmlkPicture3ds().get(i);
        seekBar_light.setProgress(bean.getLight());
        seekBar_size.setProgress(bean.getSize());

        // Same matching as in init_hw: ends on the matching picture's position, or -1 if none
        // matches.
        List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> list=adapter.getData();
        for (int l=0;l<list.size();l++){
            if (bean.getGoodsitemPId()==list.get(l).getPictureid()){
                adapter.setClickPostion(l);
                break;
            }else {
                adapter.setClickPostion(-1);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only the labels follow the drag. Storing the value and re-rendering wait for
        // onStopTrackingTouch, so one drag causes one render.
        int progress=seekBar.getProgress();
        switch (seekBar.getId()){
            case R.id.bar_image2d_light:
                setText(R.id.text_light,"亮度："+progress);
                break;
            case R.id.bar_image2d_size:
                setText(R.id.text_size,"花位："+progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Writes the released value into the checked material, then re-renders; the render request
        // is sent even when no material is checked.
        int progress=seekBar.getProgress();
        int id=group.getCheckedRadioButtonId();
        switch (seekBar.getId()){
            case R.id.bar_image2d_light:
                if (id>=0) {
                   Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=entity.getDmlkPicture3ds().get(id);
                   bean.setLight(progress);
                }
                break;
            case R.id.bar_image2d_size:
                if (id>=0) {
                    Image3DUpdategetImageRequestEntity.MaterialQcListBean bean=entity.getDmlkPicture3ds().get(id);
                    bean.setSize(progress);
                }
                break;
        }
        getShowImage();
    }
}
