/*
 * Shows feedback image URLs as square thumbnails, using the side given to the constructor, each
 * with a visible clear button. A tap on that button goes to the registered
 * ImageClearnClickListener with the button view and the row's adapter position.
 */
package com.mall.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {

	private ImageClearnClickListener listener;
	private int width;

	public interface ImageClearnClickListener {
		void ImageClearnClickListener(View view, int adapterPosition);
	}

	public FeedbackAdapter(int width, List data) {
		super(R.layout.item_image_yjfk, data);
		this.width = width;
	}

	@Override
	protected void convert(BaseMyViewHolder viewHolder, String item) {
		viewHolder.setWidth_height(R.id.image_item, width, width)
				.setImageURI(R.id.image_item, item, 6)
				.setVisibility(R.id.image_clearn, true);

		viewHolder.setOnClickListener(R.id.image_clearn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the tap happens, not captured while binding. It
				// therefore still points at the right row after rows above it are inserted or
				// removed.
				listener.ImageClearnClickListener(v, viewHolder.getAdapterPosition());
			}
		});
	}

	public void setOnItemClearnClickListener(ImageClearnClickListener listener) {
		this.listener = listener;
	}
}
