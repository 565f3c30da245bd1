/*
 * Binds each BGABanner page to one banner bean: the page's ImageView gets the bean's picture URL
 * loaded by Glide, using the item view's own context.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mall.model.ShouyeHeadEntity;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 描述：首页轮播图：每页显示一张轮播图片
 */
public class BGABannerShouyeAdapter implements BGABanner.Adapter<ImageView, ShouyeHeadEntity.DataBean.BannerQrBean> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, ShouyeHeadEntity.DataBean.BannerQrBean model, int position) {
        Glide.with(itemView.getContext()).load(model.getPictureurl()).into(itemView);
    }
}
