/*
 * Binds YJML rows as half-width square pictures with their names. It passes false to setGone for
 * both the title view and the check view.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.YJMLEntity;

import java.util.List;

public class MaterialYjmlAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {

	/**
	 * The screen width minus 30 is halved when binding, so a 1080-wide screen gives (1080 - 30) /
	 * 2 = 525 per side.
	 */
	private int ScreenWidth = App.ScreenWidth - 30;

	public MaterialYjmlAdapter(List data) {
		super(R.layout.item_sceme_2d_3d, data);
	}

	@Override
	protected void convert(BaseMyViewHolder helper, YJMLEntity.DataBean.RowsBean item) {
		helper.setWidth_height(R.id.image_url, ScreenWidth / 2, ScreenWidth / 2)
				.setImageURI(R.id.image_url, item.getPictureurl())
				.setText(R.id.scheme_title, item.getPicturename())
				.setGone(R.id.scheme_title, false)
				.setGone(R.id.check_item, false);
	}
}
