/*
 * Shows an editable picture (iv_tuya) over a background image, lets the user change it with two
 * seek bars and several modes, and saves the composed content to the gallery. onCreate loads the
 * background from the "img_bac_url" extra, reads a cached bitmap on a worker thread, and passes it
 * to iv_tuya on the main thread. Each click goes through OnClick to a show_* toggle. show_tm and
 * show_tm_line force each other closed, so only one of their panels is open at a time. Two pieces
 * of state are shared across clicks: the bitmap used by plain undo and list_bitmap, which holds
 * the snapshots for line undo.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.utils.FileUtil;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MatrixPreviewActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.image_beijing)
    ImageView iv_bac;
    @Bind(R.id.image_tuya)
    TuyaView2 iv_tuya;
    @Bind(R.id.bar_image_matrix_touming)
    SeekBar seekBar_touming;
    @Bind(R.id.bar_image_matrix_light)
    SeekBar seekBar_light;
    @Bind(R.id.text_qbplay_touming)
    TextView tv_touming;
    @Bind(R.id.text_qbplay_01)
    TextView tv_light;
    @Bind(R.id.text_qbplay_04)
    TextView tv_tumo;
    @Bind(R.id.text_xpc_xian)
    TextView tv_tumo_line;
    @Bind(R.id.text_qbplay_03)
    TextView tv_suofang;
    @Bind(R.id.linear_xpc)
    LinearLayout ll_tumo;
    @Bind(R.id.linear_xpc_line)
    LinearLayout ll_xpc_line;
    @Bind(R.id.fragment_play)
    FrameLayout fm_play;
    @Bind(R.id.relative_all)
    RelativeLayout rv_view_all;
    @Bind(R.id.relative_content)
    RelativeLayout rv_view_content;

    /**
     * Snapshots of iv_tuya used by line undo. Opening the tm mode clears the list, while opening
     * line mode and pressing ok each append a snapshot.
     */
    private List<Bitmap> list_bitmap = new ArrayList<>();
    private boolean is_suofang = false;
    /**
     * Each of these flags records whether its toggle is currently on. The matching show_* method
     * flips it.
     */
    private boolean is_light = false;
    private boolean is_tumo = false;
    private boolean is_tumo_line = false;
    private boolean is_touming = false;
    private boolean is_size = false;
    private boolean is_eraser = false;
    /**
     * Created during activity construction, so it posts to the main thread. The loader thread in
     * onCreate relies on it for view updates.
     */
    private Handler uiHandler = new Handler();
    /**
     * Target of plain undo. It is set when the cached picture arrives and again when either
     * drawing mode is entered, and it stays null if neither has happened.
     */
    private Bitmap bitmap = null;

    /**
     * Both storage permissions must be granted before save_img runs.
     */
    private String[] perms2 = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_preview);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        ShowTit("预览+调整");

        // Without extras, neither the background nor the cached picture is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.getString("img_bac_url");
            if (!TextUtils.isEmpty(url)) {
                // Glide ties this load to the activity's lifecycle, and an empty or missing url
                // skips it.
                Glide.with(this).load(url).into(iv_bac);
            }

            // Reads the disk cache off the main thread. This only runs when the intent carries
            // extras; a missing entry leaves the picture empty.
            new Thread() {
                @Override
                public void run() {
                    // This key must match the one used when the bitmap was cached. A miss returns
                    // from the thread without posting anything.
                    Bitmap cached = CacheDiskStaticUtils.getBitmap("matrix_bitmap_poly");
                    if (cached == null) return;
                    // iv_tuya receives a mutable ARGB_8888 copy rather than the cached instance.
                    final Bitmap copy = cached.copy(Bitmap.Config.ARGB_8888, true);
                    // Views and the snapshot field are only touched on the main thread, so the
                    // result is handed over through uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bitmap = copy;
                            iv_tuya.setImages(copy);
                            iv_tuya.setIsPlay(false);
                            iv_tuya.setVisibilityIcon(false);
                        }
                    });
                }
            }.start();

        }

        // Connects gesture handling between rv_view_all and fm_play.
        GestureViewBinder.bind(this,rv_view_all,fm_play).setFullGroup(true);

        // Both seek bars share onProgressChanged, which dispatches on the bar's id.
        seekBar_touming.setOnSeekBarChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
    }

    @OnClick({R.id.text_qbplay_touming, R.id.text_qbplay_01, R.id.text_qbplay_04,
            R.id.text_qbplay_03, R.id.text_xpc_xian, R.id.radio_button_yuan, R.id.radio_button_zhi,
            R.id.text_xpc_chexiao, R.id.text_xpc_ok, R.id.text_xpc_chexiao_line, R.id.text_qbplay_save})
    public void OnClick(View v) {
        // Every id listed in @OnClick has a case here. Any other id does nothing.
        switch (v.getId()) {
            case R.id.text_qbplay_save:
                // If both permissions are already held, the image is saved at once. Otherwise
                // requestPermission asks for them and saves only after all of them are granted.
                if (XXPermissions.hasPermission(this, perms2)) {
                    save_img();
                } else {
                    requestPermission();
                }
                break;
            case R.id.radio_button_yuan:
                iv_tuya.setStyle(1);
                break;
            case R.id.radio_button_zhi:
                iv_tuya.setStyle(2);
                break;
            case R.id.text_qbplay_01:
                show_light();
                break;
            // setIsPlay(true) is called before the snapshot, so the saved bitmap reflects that
            // state. Plain undo later falls back to this bitmap.
            case R.id.text_qbplay_04:
                iv_tuya.setIsPlay(true);
                bitmap = ScreenUtil.getBitmapFromView2(iv_tuya);
                show_tm();
                break;
            case R.id.text_xpc_chexiao:
                // Undo restores the snapshot taken when a drawing mode was entered. It does
                // nothing while no snapshot exists.
                if (bitmap != null) {
                    iv_tuya.undo(bitmap);
                }
                break;
            case R.id.text_xpc_ok:
                // Commits the current drawing: after setClone, the snapshot both becomes iv_tuya's
                // image and is appended, so line undo can step back to it.
                iv_tuya.setVisibilityIcon(false);
                iv_tuya.setClone();
                Bitmap bm = ScreenUtil.getBitmapFromView2(iv_tuya);
                list_bitmap.add(bm);
                iv_tuya.setImages(bm);
                break;
            // Undo keeps at least one snapshot, so with a single entry only setLineClear runs.
            // The image for the new last entry is applied 200 ms later, and the list is read when
            // that delayed call runs.
            case R.id.text_xpc_chexiao_line:
                iv_tuya.setLineClear();
                if (list_bitmap.size() > 1) {
                    list_bitmap.remove(list_bitmap.size() - 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_tuya.setImages(list_bitmap.get(list_bitmap.size() - 1));
                        }
                    }, 200);
                }
                break;
            case R.id.text_xpc_xian:
                iv_tuya.setIsPlay(true);
                // The snapshot is taken before the mode toggles, as in the text_qbplay_04 case.
                bitmap = ScreenUtil.getBitmapFromView2(iv_tuya);
                show_tm_line();
                break;
            case R.id.text_qbplay_touming:
                show_touming();
                break;
            case R.id.text_qbplay_03:
                show_suofang();
                break;
        }
    }

    /**
     * Captures rv_view_content as a bitmap, so everything drawn inside it goes into the saved
     * image, not just iv_tuya.
     */
    private void save_img() {
        Bitmap bitmap = ScreenUtil.getBitmapFromView2(rv_view_content);
        FileUtil.saveImageToGallery(this, bitmap);
        ToastUtil.showToast("保存成功");
    }

    /**
     * Called only from the save button when permissions are missing. The callbacks run save_img
     * only when every requested permission was granted.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(perms2)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // When all is false, some permissions were refused; the toast is shown
                            // and nothing is saved.
                            save_img();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick means the user refused permanently, so the system settings page is
                        // opened instead of asking again.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MatrixPreviewActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Unlike the other toggles, this one flips its flag before branching. setIsPlay therefore
     * receives the state from before the click.
     */
    private void show_suofang() {
        iv_tuya.setIsPlay(is_suofang);
        Drawable drawable;
        is_suofang = !is_suofang;
        // For example, on the first click setIsPlay(false) runs, is_suofang becomes true, and the
        // highlighted color and icon are shown. The next click reverses this.
        if (is_suofang) {
            tv_suofang.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_suofang_t);
        } else {
            tv_suofang.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_suofang);
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first, or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_suofang.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Shows the linear_matrix_touming panel when turning on and hides it when turning off. The
     * flag is flipped last, so every branch works from the state before the click.
     */
    private void show_touming() {
        setVisibility(R.id.linear_matrix_touming, !is_touming);
        Drawable drawable;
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

    /**
     * Works the same way as show_touming, for the linear_matrix_light panel and the tv_light icon.
     */
    private void show_light() {
        setVisibility(R.id.linear_matrix_light, !is_light);
        Drawable drawable;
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

        is_light = !is_light;
    }

    /**
     * Turning on selects style 1, clears list_bitmap, and forces is_tumo_line to true so that
     * show_tm_line takes its closing branch. That hides ll_xpc_line and resets it to false without
     * calling back here. Only then is is_tumo flipped to true.
     */
    private void show_tm() {
        ll_tumo.setVisibility(is_tumo ? View.GONE : View.VISIBLE);
        Drawable drawable;
        if (is_tumo) {
            tv_tumo.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_xiangpicha);
        } else {
            tv_tumo.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_matrix_xiangpicha_t);
            iv_tuya.setStyle(1);
            list_bitmap.clear();
            is_tumo_line = true;
            show_tm_line();
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_tumo.setCompoundDrawables(null, drawable, null, null);
        }

        is_tumo = !is_tumo;
    }

    private void show_tm_line() {
        // Visibility comes from the flag before it is flipped at the end: false opens ll_xpc_line
        // and true hides it.
        ll_xpc_line.setVisibility(is_tumo_line ? View.GONE : View.VISIBLE);
        Drawable drawable;
        if (is_tumo_line) {
            tv_tumo_line.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_xpc_xian_2);
        } else {
            tv_tumo_line.setTextColor(getResources().getColor(R.color.zhutise));
            drawable = getResources().getDrawable(R.drawable.ic_xpc_xian);
            // Turning on selects style 3, stores the current view as the first line-undo snapshot,
            // and forces is_tumo to true so that show_tm closes its panel without re-entering this
            // method.
            iv_tuya.setStyle(3);
            Bitmap bm = ScreenUtil.getBitmapFromView2(iv_tuya);
            list_bitmap.add(bm);
            is_tumo = true;
            show_tm();
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_tumo_line.setCompoundDrawables(null, drawable, null, null);
        }
        is_tumo_line = !is_tumo_line;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read back from the bar and then scaled against 255. For example, 128 becomes
        // 128/255 = 0.502, which is shown as 50%, and 255 is shown as 100%.
        int i = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.bar_image_matrix_touming:
                iv_tuya.setViewTrans(i);
                setText(R.id.text_matrix_touming, (int) (((float) i / 255) * 100) + "%");
                break;
            case R.id.bar_image_matrix_light:
                iv_tuya.setViewLight(i);
                setText(R.id.text_matrix_light, (int) (((float) i / 255) * 100) + "%");
                break;
        }
    }

    /**
     * Nothing happens when a touch starts or ends. All updates happen in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 通用获取bitmap
     */
    public Bitmap getBitmapByUrl(String urlPath) {
        // submit().get() blocks the calling thread until Glide finishes, so this must not be
        // called on the main thread. A failed or interrupted load returns null.
        FutureTarget<Bitmap> futureTarget = Glide
                .with(MatrixPreviewActivity.this)
                .asBitmap()
                .load(urlPath)
                .submit();
        Bitmap bitmap = null;
        try {
            bitmap = futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for null or undecodable bytes. Otherwise returns a mutable ARGB_8888 copy,
     * decoded with opts when those are given.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null) {
            if (opts != null) {
                // Any decoding settings in opts are applied. The decoded bitmap is then copied
                // into a mutable ARGB_8888 bitmap.
                Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, true);
            }
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, true);
        }
        return null;
    }
}
