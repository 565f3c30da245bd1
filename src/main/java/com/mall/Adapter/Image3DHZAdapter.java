/*
 * Binds the front image of each 3D HZ scene row into a square thumbnail. setClickPostion stores
 * the given position and refreshes just that one row.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.Image3DHZSceneEntity;

import java.util.List;

public class Image3DHZAdapter extends BaseQuickAdapter<Image3DHZSceneEntity.DataBean.RowsBean, BaseMyViewHolder> {

	private int pos = 0;
	/**
	 * An eighth of the screen width, rounded down: 1000 pixels gives 125.
	 */
	private int width = App.ScreenWidth / 8;

	public Image3DHZAdapter(List data) {
		super(R.layout.item_image_yjml, data);
	}
	@Override
	protected void convert(BaseMyViewHolder helper, Image3DHZSceneEntity.DataBean.RowsBean item) {
		helper.setWidth_height(R.id.image_goods, width, width)
				.setImageURI(R.id.image_goods, item.getFront(), 5);
	}

	public void setClickPostion(int clickPostion) {
		this.pos = clickPostion;
		notifyItemChanged(clickPostion);
	}
}
