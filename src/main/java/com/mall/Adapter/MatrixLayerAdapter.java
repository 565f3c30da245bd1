/*
 * Lists layers, each with a square preview and a label numbered from 1 by adapter position. The
 * label of the row at pos is zhutise and the rest are qbb_nav. setClickPostion moves that
 * highlight by redrawing all rows, and getClickPostion reports where it is.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.MatrixChooseEntity;

import java.util.List;

/**
 * 图层列表
 */
public class MatrixLayerAdapter extends BaseQuickAdapter<MatrixChooseEntity, BaseMyViewHolder> {

	private int pos = 0;
	/**
	 * A tenth of the screen width, so a 1080-wide screen gives 108.
	 */
	private int width = App.ScreenWidth / 10;

	public MatrixLayerAdapter(List data) {
		super(R.layout.item_image_matrix_layer, data);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void convert(BaseMyViewHolder helper, MatrixChooseEntity item) {
		// The number comes from the adapter position, not the entity. Row 0 shows 1, and labels
		// renumber when rows move.
		helper.setWidth_height(R.id.image_layer, width, width)
				.setImageURI(R.id.image_layer, item.getCheck_img(), 6)
				.setText(R.id.title_layer, "图层" + (helper.getAdapterPosition() + 1));

		if (pos == helper.getAdapterPosition()) {
			helper.setTextColor(R.id.title_layer, helper.getConvertView().getResources().getColor(R.color.zhutise));
		} else {
			helper.setTextColor(R.id.title_layer, helper.getConvertView().getResources().getColor(R.color.qbb_nav));
		}
	}

	public void setClickPostion(int clickPostion) {
		this.pos = clickPostion;
		notifyDataSetChanged();
	}

	public int getClickPostion() {
		return pos;
	}
}
