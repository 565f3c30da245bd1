/*
 * Shows goods item names as selectable tabs. The tab at selectedIndex gets the zhutise shape with
 * white text, and the rest get the hui shape with qbb_nav text. setSelectedIndex redraws the whole
 * list so the previously selected tab loses its fill.
 */
package com.mall.Adapter;

import android.content.Context;

import com.mall.dmkl.R;
import com.mall.model.CartEntity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 菜品加工规格标题适配器
 */
public class MallPopGGTitleAdapter extends CommonAdapter<CartEntity.DataBean> {

	private Context context;
	/**
	 * -1 matches no position, so no tab is selected until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public MallPopGGTitleAdapter(Context context, int layoutId, List<CartEntity.DataBean> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, CartEntity.DataBean item, int position) {

		holder.setText(R.id.text_classify_pop_name, item.getGoodsItemName());

		if (selectedIndex == position) {
			holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_zhutise_5)
					.setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.white));
		} else {
			holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_hui_5)
					.setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.qbb_nav));
		}
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
