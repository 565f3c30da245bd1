/*
 * Binds classify entries to title-only rows and colours one title zhutise: the title of the row
 * whose adapter position equals the stored position. All other titles are white. setClickPostion
 * stores a new position and redraws every row, so the highlight moves there.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.Image2DHWClassifyEntity;

import java.util.List;

public class D2HWClassifyAdapter2 extends BaseQuickAdapter<Image2DHWClassifyEntity.DataBean, BaseMyViewHolder> {

	/**
	 * Starts at 0, so the first row is highlighted before any click.
	 */
	private Integer position = 0;

	public D2HWClassifyAdapter2(List data) {
		super(R.layout.item_text_one_2, data);
	}
	@Override
	protected void convert(BaseMyViewHolder helper, Image2DHWClassifyEntity.DataBean item) {

		helper.setText(R.id.text_title, "" + item.getGoodsName());

		if (helper.getAdapterPosition() == position) {
			helper.setTextColor(R.id.text_title, helper.getConvertView().getResources().getColor(R.color.zhutise));
		} else {
			helper.setTextColor(R.id.text_title, helper.getConvertView().getResources().getColor(R.color.white));
		}
	}

	public void setClickPostion(int clickPostion) {
		this.position = clickPostion;
		notifyDataSetChanged();
	}
}
