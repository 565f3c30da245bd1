/*
 * Lets the user stack picture layers over a background photo and adjust each one. Each layer is a
 * MatrixChooseEntity in list_layer, paired with a SetPolyToPolyD3 view added to frameLayout_view.
 * The adapter's click position marks the selected layer, and the seek bars, the crop result and
 * both picture pickers write into whichever layer is selected when they fire. Bitmaps are fetched
 * on plain threads through a blocking Glide call and handed back to the main thread through
 * uiHandler. Saving and preview set every layer hidden, then capture iv_beijing and
 * frameLayout_view and merge them into one bitmap.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.mall.Adapter.MatrixLayerAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.model.MatrixChooseEntity;
import com.mall.nohttp.HttpIp;
import com.mall.utils.BitmapUtils;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPolyD3;
import com.mall.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * Also registers itself as the listener for all three seek bars, so onProgressChanged tells them
 * apart by view id.
 */
public class MatrixActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, OnItemDragListener {
    @Bind(R.id.fragment_play)
    RelativeLayout fragment;    //图片父布局
    @Bind(R.id.image_beijing)
    ImageView iv_beijing;   //背景图
    @Bind(R.id.fragment_content)
    LinearLayout f_content;     //手势布局
    @Bind(R.id.fragment_view)
    FrameLayout frameLayout_view;   //拼接图布局
    @Bind(R.id.recycle_layer)
    RecyclerView rv_layer;  //图层列表
    @Bind(R.id.text_qbplay_03)
    TextView tv_suofang;    //缩放
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;  //图库
    @Bind(R.id.text_qbplay_01)
    TextView tv_light;  //亮度
    @Bind(R.id.text_qbplay_touming)
    TextView tv_touming;    //透明度
    @Bind(R.id.text_qbplay_04)
    TextView tv_eraser;     //橡皮擦
    @Bind(R.id.text_qbplay_02)
    TextView tv_size;   //大小
    @Bind(R.id.text_qbplay_06)
    TextView tv_crop;   //裁剪

    @Bind(R.id.bar_image_matrix_light)
    SeekBar seekBar_light;  //亮度条
    @Bind(R.id.bar_image_matrix_touming)
    SeekBar seekBar_touming; //透明度条
    @Bind(R.id.bar_image_matrix_size)
    SeekBar seekBar_size;    //大小条

    @Bind(R.id.linear_matrix_light)
    LinearLayout ll_light;  //亮度
    @Bind(R.id.linear_matrix_touming)
    LinearLayout ll_touming;    //透明度
    @Bind(R.id.linear_matrix_size)
    LinearLayout ll_size; //大小

    /**
     * Last picture url chosen from either popup. add_Layer gives it to a new layer, and the size
     * bar ignores changes while it is still empty.
     */
    private String now_img_url = "";    //当前点击的图片地址
    /**
     * Request code for the Matisse picker. onActivityResult matches it to tell the
     * background-photo result from the crop result.
     */
    private int IMAGE_REQUESTCODE = 120;    //打开本地图库
    /**
     * Created during field initialisation on the main thread, so runnables posted from the loader
     * threads run on the main thread and may touch views.
     */
    private Handler uiHandler = new Handler();  //子线程结果回到主线程

    private MatrixLayerAdapter adapter_layer;   //图层适配器
    /**
     * The position in this list is the index used with the adapter's click position and with the
     * layer rows.
     */
    private List<MatrixChooseEntity> list_layer = new ArrayList<>();    //图层bean

    /**
     * Each flag records whether its tool is currently switched on. The matching show_ method reads
     * it to choose colours and icons, then flips it.
     */
    private boolean is_suofang = false; //缩放
    private boolean is_light = false;   //亮度
    private boolean is_touming = false; //透明度
    private boolean is_size = false;    //大小
    private boolean is_eraser = false;  //橡皮擦

    private MatrixPopupWindow popupWindow = null;   //图库弹出框
    private MatrixCLPopWindow popupWindow_cl = null;    //窗帘

    /**
     * Local path of the background photo picked in Matisse. It is passed to the preview screen.
     */
    private String img_bac_url = "";    //背景图

    /**
     * perms covers picking or capturing a photo, and perms2 covers saving to the gallery. Both are
     * checked before the action, and a missing one goes through requestPermission.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String[] perms2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * ButterKnife.bind must come right after setContentView, because everything below uses the
     * bound fields. The final set_crop shows the crop button in its disabled look, since no layer
     * exists yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);
        ButterKnife.bind(this);
        ShowTit("空间换装");
        setSwipeBackEnable(false);

        // The light and transparency buttons start hidden.
        setVisibility(R.id.text_qbplay_01, false);
        setVisibility(R.id.text_qbplay_touming, false);

        initPOPdata();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);    // 线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 水平排列
        rv_layer.setLayoutManager(linearLayoutManager);
        rv_layer.setHasFixedSize(true); // 固定大小
        rv_layer.setNestedScrollingEnabled(false);
        adapter_layer = new MatrixLayerAdapter(list_layer);
        rv_layer.setAdapter(adapter_layer);
        // Item clicks select a layer, and long clicks ask to delete one.
        adapter_layer.setOnItemClickListener(this::onItemClick);
        adapter_layer.setOnItemLongClickListener(this::onItemLongClick); // 图层删除功能实现
        add_footer(); // 图层列表末尾的增加图层按钮

        GestureViewBinder.bind(this, fragment, f_content).setFullGroup(true);

        // All three bars share this activity as listener. They must be registered only after the
        // adapter exists, because onProgressChanged reads the click position from it.
        seekBar_light.setOnSeekBarChangeListener(this); // 在onProgressChanged中处理
        seekBar_touming.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);
        set_crop();
    }

    /**
     * The null check makes repeated calls reuse the one popup and its listener.
     */
    private void initPOPdata() {
        if (popupWindow == null) {
            popupWindow = new MatrixPopupWindow(this);
            popupWindow.setOnMatrixClickListener(this::OnMatrixClickListener);
        }
    }

    //现在两种下拉选择都是去做绑定图片
    public void OnMatrixClickListener(Image2DHWClassifyEntity.DataBean.QbbPictureListBean picture) {
        load_change_bitmap(picture.getPictureurl());
    }

    /**
     * Callback from the MatrixCLPopWindow. It takes the same path as a gallery pick.
     */
    public void OnCLClickListener(String img_url){
        load_change_bitmap(img_url);
    }

    // 绑定图片
    private void load_change_bitmap(String url) {
        // Puts url on the layer selected at call time, adding a first layer if none exists.
        now_img_url = url;
        if (list_layer.size() == 0) add_Layer(); // 没有layer就默认增加一层。
        // The target layer is fixed here, before the load starts, so a different layer selected
        // during the download does not receive this bitmap.
        final MatrixChooseEntity layer = list_layer.get(adapter_layer.getClickPostion());

        // getBitmapByUrl blocks until Glide finishes, so it runs off the main thread. Only the
        // posted runnable touches the layer's view.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmapByUrl(url);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Covers the layer having been deleted while the bitmap was loading.
                        if (!list_layer.contains(layer)) return;

                        // Only when the third dst value is nonzero is the layer's current dst
                        // passed back to setDst before initBitmapAndMatrix. The size handler
                        // repeats the same step.
                        if (layer.getPoly().getDst()[2] != 0) {
                            layer.getPoly().setDst(layer.getPoly().getDst());
                        }
                        layer.getPoly().initBitmapAndMatrix(bitmap);
                        layer.setCheck_img(url);
                        layer.setBitmap(bitmap);
                        // indexOf finds the row again, because deletions during the load may have
                        // shifted the layer's position.
                        adapter_layer.notifyItemChanged(list_layer.indexOf(layer));
                    }
                });
            }
        }.start();
    }

    /**
     * Removing first means a second call replaces the add button instead of stacking two. The
     * button is a square of one eighth of the screen width, for example 135 px on a 1080 px
     * screen.
     */
    private void add_footer() {
        adapter_layer.removeAllFooterView(); // 清空所有的底部bar
        int add_image_size = App.ScreenWidth / 8; // 增加图层的图片size
        ImageView add_image = new ImageView(this);
        add_image.setImageResource(R.drawable.ic_matrix_add_layer);
        add_image.setLayoutParams(new LinearLayout.LayoutParams(add_image_size, add_image_size));
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_Layer();
            }
        });
        adapter_layer.addFooterView(add_image);
    }

    private void add_Layer() {
        // New layer defaults: transparency 255, light 128 and size 1, which onItemClick later
        // pushes into the three bars.
        final MatrixChooseEntity matrixChooseEntity = new MatrixChooseEntity();
        matrixChooseEntity.setTransparency(255); // 255代表完全不透明。
        matrixChooseEntity.setLight(128); // 当前亮度为1半。
        matrixChooseEntity.setMatrixSize(1);
        matrixChooseEntity.setCheck_img(now_img_url);
        matrixChooseEntity.setCheck_title("");

        final SetPolyToPolyD3 poly = new SetPolyToPolyD3(this); // 第一个参数是上下文。
        new Thread() {
            @Override
            public void run() {
                // The random "?v=" suffix makes each request url distinct, so Glide does not hand
                // back an earlier cached load of the same picture. The bitmap is stored on the
                // entity from this thread, while the view is set up on the main thread.
                final Bitmap bitmap = getBitmapByUrl(now_img_url + "?v=" + UUID.randomUUID());
                matrixChooseEntity.setBitmap(bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        poly.initBitmapAndMatrix(bitmap);
                    }
                });
            }
        }.start();

        // New layers always start with setIsPlay(true), whatever the zoom toggle currently shows.
        poly.setIsPlay(true);
        matrixChooseEntity.setPoly(poly);

        // Earlier layers are set hidden, so only the new layer shows.
        if (list_layer.size() > 0) {
            for (MatrixChooseEntity layer : list_layer) {
                layer.getPoly().setHide(true);                          // 隐藏之前的图层
            }
        }
        list_layer.add(matrixChooseEntity);

        // After the add, the last index is the new layer; for example, it is 2 when two layers
        // already existed. Selecting it means the bars and popups now act on it.
        adapter_layer.setClickPostion(adapter_layer.getData().size() - 1); // 选中新增的图层
        adapter_layer.notifyDataSetChanged();
        set_crop();
        // Added last, so its view sits on top of frameLayout_view's children.
        frameLayout_view.addView(poly); // 容器里面增加图片。
    }

    // 选中图层
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows only the tapped layer and makes it the selected one. setClickPostion must come
        // before the setProgress calls. Each setProgress fires onProgressChanged, which writes
        // into the selected layer, so the tapped layer's stored values go back into itself. The
        // size bar also rescales the layer's picture when now_img_url is set and the size is
        // above 0.
        for (int i = 0; i < list_layer.size(); i++) { // 只显示选中的图层
            list_layer.get(i).getPoly().setHide(position != i);
        }

        // bringToFront reorders frameLayout_view's children. From then on the child order no
        // longer follows list_layer, which is why deletion removes a view by object and not by
        // index.
        list_layer.get(position).getPoly().setReset();
        list_layer.get(position).getPoly().bringToFront();
        adapter_layer.setClickPostion(position);
        seekBar_touming.setProgress(adapter_layer.getData().get(position).getTransparency());
        seekBar_light.setProgress(adapter_layer.getData().get(position).getLight());
        seekBar_size.setProgress(adapter_layer.getData().get(position).getMatrixSize());
    }

    // 删除图层功能实现
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        final MaterialDialog dialog = new MaterialDialog(this);
        // The title numbers layers from 1, so position 0 shows as layer 1.
        dialog.title("删除").content("确定要删除图层" + (position + 1) + "吗？").btnText("取消", "确定").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The view must be removed before the entry, because the entry is what holds the
                // view.
                frameLayout_view.removeView(list_layer.get(position).getPoly()); // 删除UI上的元素
                list_layer.remove(position); // 删除元素数据
                for (int i = 0; i < list_layer.size(); i++) {
                    list_layer.get(i).getPoly().setHide(true);//先隐藏所有图层，之后将顶层图片显示出来。
                }
                // After a deletion, the last remaining layer becomes the visible, top-most and
                // selected one, whichever layer was deleted.
                if (adapter_layer.getData().size() > 0) {
                    list_layer.get(list_layer.size() - 1).getPoly().setHide(false); // 显示顶层
                    list_layer.get(list_layer.size() - 1).getPoly().bringToFront(); // 最后的图层置顶。
                    adapter_layer.setClickPostion(adapter_layer.getData().size() - 1); // 更新游标位置
                } else {
                    adapter_layer.notifyDataSetChanged();
                }
                // Refreshes the crop button, which turns grey and unclickable once the last layer
                // is gone.
                set_crop();
                dialog.dismiss();
            }
        });
        return false;
    }

    @OnClick({R.id.text_qbplay_ditu, R.id.text_toolbor_right, R.id.text_qbplay_save, R.id.text_qbplay_03,
            R.id.text_qbplay_01, R.id.text_qbplay_04, R.id.text_qbplay_02, R.id.text_qbplay_touming,
            R.id.text_qbplay_06,R.id.text_toolbor_chuanlian})
    public void OnClick(View v) {
        // A single handler for every button bound in the view binder, chosen by the tapped view's
        // id.
        switch (v.getId()) {
            case R.id.text_qbplay_ditu:
                // The "camera" tag is what requestPermission matches to reopen the picker after
                // the permissions are granted.
                open_camera("camera"); // 本地相册
                break;
            case R.id.text_qbplay_save:
                // Saving needs only the storage permissions. When they are missing, save_img runs
                // from the permission callback instead.
                if (!XXPermissions.hasPermission(this, perms2)) {
                    requestPermission(perms2, "save_img");
                } else {
                    save_img();
                }
                break;
            case R.id.text_qbplay_03: // 图片缩放
                show_suofang();
                break;
            case R.id.text_toolbor_right: // 图库功能，这里弹出图片。
                if (popupWindow != null) popupWindow.show();
                break;
            case R.id.text_qbplay_01: // 图片明暗开关
                if (list_layer.size() == 0) {
                    ToastUtil.showToast("请添加图层！");
                    return;
                }
                show_light();
                break;
            case R.id.text_qbplay_04:
                if (list_layer.size() == 0) {
                    ToastUtil.showToast("请添加图层！");
                    return;
                }
                // This button leads to the preview. All layers are set hidden before both views
                // are captured, the merged bitmap goes to the disk cache under
                // "matrix_bitmap_poly", and then only the selected layer is shown again.
                for (int i = 0; i < list_layer.size(); i++) {
                    list_layer.get(i).getPoly().setHide(true); // 隐藏所有图层的编辑状态后再截图
                }

                CacheDiskStaticUtils.put("matrix_bitmap_poly", BitmapUtils.getOverlayBitmap2(ScreenUtil.getBitmapFromView2(iv_beijing), ScreenUtil.getBitmapFromView2(frameLayout_view)));
                Bundle bundle = new Bundle();
                bundle.putString("img_bac_url", img_bac_url);
                startActivity(MatrixPreviewActivity.class, bundle);

                list_layer.get(adapter_layer.getClickPostion()).getPoly().setHide(false);
                break;
            case R.id.text_qbplay_02:
                if (list_layer.size() == 0) {
                    ToastUtil.showToast("请添加图层！");
                    return;
                }
                show_size();
                break;
            case R.id.text_qbplay_touming:
                show_touming();
                break;
            case R.id.text_qbplay_06:
                // Crops the selected layer's stored picture url. The result comes back to
                // onActivityResult with UCrop.REQUEST_CROP.
                startUCrop(Uri.parse(list_layer.get(adapter_layer.getClickPostion()).getCheck_img()));
                break;
            case R.id.text_toolbor_chuanlian:
                // The curtain popup is built on the first tap, with its listener, and reused on
                // later taps.
                if (popupWindow_cl == null) {
                    popupWindow_cl = new MatrixCLPopWindow(this);
                    popupWindow_cl.setOnCLClickListener(this::OnCLClickListener);
                    popupWindow_cl.show();
                } else {
                    popupWindow_cl.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets every layer hidden before capturing, then merges the background and layer views with
     * getOverlayBitmap, where the preview path uses getOverlayBitmap2.
     */
    private void save_img() {
        for (int i = 0; i < list_layer.size(); i++) {
            list_layer.get(i).getPoly().setHide(true);
        }
        FileUtil.saveImageToGallery(this, BitmapUtils.getOverlayBitmap(ScreenUtil.getBitmapFromView2(iv_beijing), ScreenUtil.getBitmapFromView2(frameLayout_view)));
        ToastUtil.showToast("保存成功");
    }

    // 缩放模式切换
    private void show_suofang() {
        // setIsPlay gets the flag before it flips. The first tap sends false and switches the
        // button to the active colour.
        for (MatrixChooseEntity layer : list_layer) {
            layer.getPoly().setIsPlay(is_suofang);
        }
        is_suofang = !is_suofang;
        Drawable drawable = null;
        if (is_suofang) {
            tv_suofang.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_suofang_t);
        } else {
            tv_suofang.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_suofang);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_suofang.setCompoundDrawables(null, drawable, null, null);
        }
    }

    //进行亮度显示隐藏的切换
    private void show_light() {
        // Worked through from the off state: is_light is false, so the panel becomes VISIBLE and
        // the button takes the active colour and icon. The flag then flips to true, and the next
        // tap reverses all three steps.
        ll_light.setVisibility(is_light ? View.GONE : View.VISIBLE);

        Drawable drawable = null;
        if (is_light) {
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_01);
        } else {
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_01_t);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_light.setCompoundDrawables(null, drawable, null, null);
        }
        is_light = !is_light; //赋予flag状态
    }

    //进行透明度显示隐藏的切换
    private void show_touming() {
        // Same toggle as show_light, driving ll_touming and tv_touming from is_touming.
        ll_touming.setVisibility(is_touming ? View.GONE : View.VISIBLE);

        Drawable drawable = null;
        if (is_touming) {
            tv_touming.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_toumingdu);
        } else {
            tv_touming.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_toumingdu_t);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_touming.setCompoundDrawables(null, drawable, null, null);
        }
        is_touming = !is_touming;
    }

    //进行大小显示隐藏的切换
    private void show_size() {
        // Same toggle as show_light, driving ll_size and tv_size from is_size.
        ll_size.setVisibility(is_size ? View.GONE : View.VISIBLE);

        Drawable drawable = null;
        if (is_size) {
            tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_02);
        } else {
            tv_size.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_02_t);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_size.setCompoundDrawables(null, drawable, null, null);
        }
        is_size = !is_size;
    }

    //切换裁剪icon
    private void set_crop() {
        // Clickable only while at least one layer exists. The colour and icon follow the same
        // test.
        tv_crop.setClickable(adapter_layer.getData().size() > 0);

        Drawable drawable = null;
        if (adapter_layer.getData().size() > 0) {
            tv_crop.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_crop);
        } else {
            tv_crop.setTextColor(getResources().getColor(R.color.c98));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_crop_hui);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_crop.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void startUCrop(Uri uri) {
        // Each crop writes to a new random file in the cache directory, so an earlier crop's
        // output is never overwritten.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), UUID.randomUUID() + ".png")));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪");
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);// 设置手势
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.zhutise));    // 标题栏颜色
        options.setLogoColor(ActivityCompat.getColor(this, R.color.zhutise));
        options.setActiveWidgetColor(ActivityCompat.getColor(this, R.color.zhutise));   // 选中和高亮
        options.setCropGridColor(ActivityCompat.getColor(this, R.color.zhutise));    // 裁剪框网格颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.zhutise));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.start(this); // 启动裁图
    }

    //亮度等条的设置
    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress_int, boolean fromUser) {
        // Reads the bar's own progress, which equals progress_int. Every branch writes into the
        // layer at the adapter's current click position.
        final int progress = seekBar.getProgress();
        int id = seekBar.getId();
        switch (id) {
            case R.id.bar_image_matrix_light:
                list_layer.get(adapter_layer.getClickPostion()).getPoly().setViewLight(progress);
                list_layer.get(adapter_layer.getClickPostion()).setLight(progress);
                // The label shows progress against 255 as a percentage, truncated; for example,
                // 128 shows as 50%.
                setText(R.id.text_matrix_light, (int) (progress / 255f * 100) + "%");
                break;
            case R.id.bar_image_matrix_touming:
                list_layer.get(adapter_layer.getClickPostion()).getPoly().setViewTrans(progress);
                list_layer.get(adapter_layer.getClickPostion()).setTransparency(progress);
                setText(R.id.text_matrix_touming, (int) (progress / 255f * 100) + "%");
                break;
            case R.id.bar_image_matrix_size: // 缩放比例变化
                // With no picture url chosen yet, size changes do nothing, not even the label.
                if (TextUtils.isEmpty(now_img_url)) return;
                // Each step counts as ten percent; for example, progress 10 shows 100% and
                // progress 3 shows 30%.
                setText(R.id.text_matrix_size, (progress * 10) + "%");
                // Progress 0 updates only the label; the layer keeps its previous size.
                // The selected layer's own picture (cropped, if it was) is rescaled, on that layer.
                if (progress > 0) {
                    // The layer and progress are captured before the thread starts, so a later
                    // change of selection does not redirect this rescale.
                    final MatrixChooseEntity layer = list_layer.get(adapter_layer.getClickPostion());
                    layer.setMatrixSize(progress);
                    new Thread() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = layer.getBitmap();
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (layer.getPoly().getDst()[2] != 0) {
                                        layer.getPoly().setDst(layer.getPoly().getDst());
                                    }
                                    // 缩放核心
                                    layer.getPoly().setViewScale(bitmap, progress);
                                }
                            });
                        }
                    }.start();
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //打开相机
    private void open_camera(String type) {
        // Without every permission in perms, the request flow runs first and calls back here with
        // the same tag. With them, Matisse opens for one portrait-restricted image, with camera
        // capture offered, and returns under IMAGE_REQUESTCODE.
        if (!XXPermissions.hasPermission(this, perms)) {
            requestPermission(perms, type);
        } else {
            Matisse.from(this).choose(MimeType.ofImage()).countable(true).capture(true).
                    captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address)).
                    maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).
                    thumbnailScale(0.85f).theme(R.style.Qbb_Matisse)
                    .imageEngine(new MyGlideEngine()).forResult(IMAGE_REQUESTCODE);
        }
    }

    // 权限请求
    public void requestPermission(String[] perms, final String type) {
        // type only picks the follow-up action, and a partial grant only shows a toast. A
        // permanent denial opens the permission settings screen.
        XXPermissions.with(this).permission(perms).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Only a full grant continues to the action named by type. The tags are "camera"
                // and "save_img".
                if (all && TextUtils.equals(type, "camera")) { // 这里会实现打开相机。
                    open_camera("camera");
                } else if (all && TextUtils.equals(type, "save_img")) {
                    save_img();
                } else {
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (never) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    XXPermissions.startPermissionActivity(MatrixActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }

    // 手机相册返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the background photo. Only the first returned uri is used.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris.size() > 0) {
                img_bac_url = FileUtil.getPathByUri(this, uris.get(0));
                Glide.with(this).load(img_bac_url).into(iv_beijing);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {//剪切回来之后更新数据和界面
            Uri resultUri = UCrop.getOutput(data);
            // The crop output is decoded and stored on the layer selected now, both on the entity
            // and in its view, and that row is refreshed. The stream is closed when the block
            // ends.
            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                list_layer.get(adapter_layer.getClickPostion()).setBitmap(bitmap);
                list_layer.get(adapter_layer.getClickPostion()).getPoly().UpdateBitmap(bitmap);
                adapter_layer.notifyItemChanged(adapter_layer.getClickPostion());
            } catch (IOException e) {
                // On a read failure, only the stack trace is printed and the layer keeps its
                // previous bitmap.
                e.printStackTrace();
            }
        }
    }

    // 公用方法
    public Bitmap getBitmapByUrl(String url) {
        // submit() with no size asks Glide for the picture at its full size. get() then blocks the
        // calling thread until the load ends.
        FutureTarget<Bitmap> future = Glide.with(this).asBitmap().load(url).submit();
        // 同步等待加载结果，需在子线程调用
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Load failures and interruptions both end here with null, which callers pass on to the
        // layer unchanged.
        return null;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // The toast shows only the drop position, as a plain number.
        ToastUtil.showToast("" + pos);
    }
}
