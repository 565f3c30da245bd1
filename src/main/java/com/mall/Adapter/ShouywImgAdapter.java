/*
 * AbsListView adapter that loads each category picture with Glide into image_category. Placeholder
 * and error both use the same loading drawable. The image is center-cropped, passed through
 * GlideRoundTransform with 6, and requested at a target size of ScreenHeight by ScreenHeight.
 */
package com.mall.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.ShouyeHeadEntity;
import com.mall.utils.GlideRoundTransform;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShouywImgAdapter extends CommonAdapter<ShouyeHeadEntity.DataBean.CategoryPictureQrBean> {

    /**
     * Read once per adapter, so the square target size comes from the screen height, not the
     * width.
     */
    private int ScreenHeight = App.ScreenHeight;
    private Context context;
    public ShouywImgAdapter(Context context, int layoutId, List<ShouyeHeadEntity.DataBean.CategoryPictureQrBean> dataBeans) {
        super(context, layoutId, dataBeans);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, ShouyeHeadEntity.DataBean.CategoryPictureQrBean dataBean, int position) {
        ImageView view = holder.getView(R.id.image_category);
        // dontAnimate skips Glide's default transition, so a recycled cell shows its image at
        // once.
        Glide.with(context)
                .load(dataBean.getPictureurl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_zhanwei_loading01)
                        .error(R.drawable.ic_zhanwei_loading01).centerCrop().transform(new GlideRoundTransform(6)).override(ScreenHeight, ScreenHeight).dontAnimate())
                .into(view);
    }
}
