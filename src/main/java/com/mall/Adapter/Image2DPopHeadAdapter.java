/*
 * Shows two levels of categories. Each outer row holds a category title and a grid of its
 * sub-categories, bound by the inner ImageHeadAdadter. Selection is stored in each sub-category
 * bean's check flag. Tapping a grid cell clears every flag in that category, sets the tapped one,
 * refreshes only that grid and then passes the tapped view to the registered listener. Because the
 * state lives on the data, the highlight survives rebinding, and each category keeps its own
 * selection.
 */
package com.mall.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;
import com.mall.utils.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class Image2DPopHeadAdapter extends CommonAdapter<Image2DPopEntity.DataBean> {

	private Context context;
	private Image2DPopClickListener listener;

	public interface Image2DPopClickListener {
		void Image2DHeadClickListener(View view);
	}

	public Image2DPopHeadAdapter(Context context, int layoutId, List<Image2DPopEntity.DataBean> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, Image2DPopEntity.DataBean item, int position) {
		holder.setText(R.id.text_image2d_title, item.getCategoryName());

		MyGridView myGridView = holder.getView(R.id.gridview_image2d);

		// A new inner adapter is made on each bind, over the same sub-category list that the click
		// handler below edits.
		ImageHeadAdadter imageHeadAdadter = new ImageHeadAdadter(context, R.layout.item_text_2d_3d, item.getQbbCategoryQrs());
		myGridView.setAdapter(imageHeadAdadter);

		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int categoryPosition, long id) {
				// Clearing all flags first leaves exactly one checked entry in this category.
				// Flags in other categories are untouched.
				for (Image2DPopEntity.DataBean.QbbCategoryQrsBean categoryBean : item.getQbbCategoryQrs()) {
					categoryBean.setCheck(false);
				}
				item.getQbbCategoryQrs().get(categoryPosition).setCheck(true);
				imageHeadAdadter.notifyDataSetChanged();

				listener.Image2DHeadClickListener(view);
			}
		});
	}

	/**
	 * Colours a sub-category title zhutise when its check flag is set and white otherwise. It
	 * reads only the bean, never the position.
	 */
	public class ImageHeadAdadter extends CommonAdapter<Image2DPopEntity.DataBean.QbbCategoryQrsBean> {
		private Context context;

		public ImageHeadAdadter(Context context, int layoutId, List<Image2DPopEntity.DataBean.QbbCategoryQrsBean> datas) {
			super(context, layoutId, datas);
			this.context = context;
		}

		@Override
		protected void convert(ViewHolder holder, Image2DPopEntity.DataBean.QbbCategoryQrsBean item, int position) {
			holder.setText(R.id.text_title, item.getCategoryName());

			if (item.isCheck()) {
				holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.zhutise));
			} else {
				holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * Replaces the outer list held by CommonAdapter and redraws every category, which also
	 * rebuilds every inner grid.
	 */
	public void setDatas(List<Image2DPopEntity.DataBean> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	public void setOnItemImage2DClickListener(Image2DPopClickListener listener) {
		this.listener = listener;
	}
}
