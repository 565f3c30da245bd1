/*
 * Shows bottom-bar entries as square thumbnails with titles. The title of the row at the stored
 * position is zhutise and the others are white. setClickPostion moves that highlight by redrawing
 * every row, and getClickPostion returns the current one, which starts at 0.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.D3HZBottomEntity;

import java.util.List;

public class D3HZAdapter extends BaseQuickAdapter<D3HZBottomEntity, BaseMyViewHolder> {

	private Integer position = 0;
	/**
	 * The thumbnail side is the screen width minus 70, split eight ways with integer division. A
	 * 1080-wide screen gives 1010 / 8 = 126.
	 */
	private int width = (App.ScreenWidth - 70) / 8;

	public D3HZAdapter(List data) {
		super(R.layout.item_image_3dhz_list, data);
	}

	@Override
	protected void convert(BaseMyViewHolder helper, D3HZBottomEntity item) {

		helper.setWidth_height(R.id.image_3dhz, width, width)
				.setImageURI(R.id.image_3dhz, item.getImg(), 5)
				.setText(R.id.text_title, "" + item.getTitle());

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

	public int getClickPostion() {
		return position;
	}
}
