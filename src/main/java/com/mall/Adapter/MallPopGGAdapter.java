/*
 * Binds the craft options of a goods-detail popup, showing each one as either a text chip or a
 * labelled image. The status flag marks the selected option. A selected chip gets the check
 * background and zhutise text, while a selected image gets a zhutise border. Unselected options
 * get the shape_circle_hui_5 background with text colour, or a white border.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mall.dmkl.R;
import com.mall.model.CartEntity;
import com.szysky.customize.siv.SImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 商品详情菜贴加工规格照片适配器
 */
public class MallPopGGAdapter extends CommonAdapter<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> {

	private Context context;

	public MallPopGGAdapter(Context context, int layoutId, List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, CartEntity.DataBean.CraftQrBean.CraftItemQrListBean item, int position) {

		// TextUtils.equals with a null first argument is true only when the URL is also null. An
		// empty-string URL still takes the image branch.
		if (TextUtils.equals(null, item.getUrl())) {
			holder.setVisible(R.id.text_titlte, true)
				.setVisible(R.id.fragment_img, false)
				.setText(R.id.text_titlte, "" + item.getCraftItemName());

			if (item.isStatus()) {
				holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_goodsdetail_pop_bac_check)
						.setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.zhutise));
			} else {
				holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_circle_hui_5)
						.setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.text));
			}

		} else {
			// Both branches set both visibilities, so a recycled row never keeps the view shown
			// for its previous item.
			holder.setVisible(R.id.text_titlte, false)
				.setVisible(R.id.fragment_img, true)
				.setText(R.id.text_img_titlte, "" + item.getCraftItemName());

			SImageView imageView = holder.getView(R.id.image_liantou);
			imageView.setImageUrls(item.getUrl());

			if (item.isStatus()) {
				imageView.setBorderColor(context.getResources().getColor(R.color.zhutise));
			} else {
				imageView.setBorderColor(context.getResources().getColor(R.color.white));
			}
		}
	}
}
