/*
 * Binds each YJML row's picture URL into a square thumbnail drawn over a shape_circle_bai_5
 * background. setClickPostion records a position and refreshes only that row.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.YJMLEntity;

import java.util.List;

/**
 * 白底图适配器
 */
public class MatrixAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {

	private int pos = 0;
	/**
	 * Integer division of the screen width by 8: 1080 gives 135 and 1000 gives 125.
	 */
	private int width = App.ScreenWidth / 8;

	public MatrixAdapter(List data) {
		super(R.layout.item_image_yjml, data);
	}

	@Override
	protected void convert(BaseMyViewHolder helper, YJMLEntity.DataBean.RowsBean item) {
		ImageView imageView = helper.getView(R.id.image_goods);
		imageView.setBackgroundResource(R.drawable.shape_circle_bai_5);
		helper.setWidth_height(R.id.image_goods, width, width)
				.setImageURI(R.id.image_goods, item.getPictureurl(), 5);
	}

	public void setClickPostion(int clickPostion) {
		this.pos = clickPostion;
		notifyItemChanged(clickPostion);
	}
}
