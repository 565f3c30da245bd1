/*
 * Lists ingredient processing options with name, price and unit, and a CustomCountView3 counter on
 * each row. Each counter change is checked against the item's maximum, written back into the
 * bean's technology number, and then announced through OnPayNumberListener.
 */
package com.mall.Adapter;

import android.content.Context;
import android.util.Log;

import com.mall.dmkl.R;
import com.mall.model.CartEntity;
import com.mall.utils.CustomCountView3;
import com.mall.utils.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 配料加工列表适配器
 */
public class MallPopPLAdapter extends CommonAdapter<CartEntity.DataBean.TechnologyQrBean> {

	private Context context;
	private OnPayNumberListener changeListener;

	public MallPopPLAdapter(Context context, int layoutId, List<CartEntity.DataBean.TechnologyQrBean> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, final CartEntity.DataBean.TechnologyQrBean item, int position) {

		final CustomCountView3 pay_number = holder.getView(R.id.mall_number);

		// Read once per bind and captured by the listener, so the limit checked is the one for the
		// item this row showed when bound.
		final double maxtechnologyNumber = item.getMaxtechnologyNumber();
		pay_number.setBaseData(item.getTechnologyDPoint());

		holder.getConvertView().setTag(holder);

		if (holder.getConvertView().getTag() == holder) {
			Log.e("设置参数=", item.getTechnologyName() + "===" + item.getTechnologyNumber());
		}

		holder.setText(R.id.text_technologyName, item.getTechnologyName())
		.setText(R.id.text_technologyPrice, "￥" + item.getTechnologyPrice())
		.setText(R.id.text_technologyUnit, "/" + item.getTechnologyUnit());

		pay_number.setChangeListener(new CustomCountView3.MyEditListener() {
			@Override
			public void onTextChanged(double content) {
				// An amount over the maximum is reset with a toast. For example, with a maximum of
				// 5, an input of 7 shows the toast and passes 5 to setGoodsNumber.
				if (content > maxtechnologyNumber) {
					ToastUtil.showToast("不得超过最大库存数量,最大数量为：" + maxtechnologyNumber);
					pay_number.setGoodsNumber(maxtechnologyNumber);
				}
				// Stores the counter's total, read after any reset, rather than the raw value
				// passed to this callback.
				item.setTechnologyNumber(pay_number.getAllNumber());
				changeListener.onChange();
			}
		});
	}

	public void setOnChangeListener(OnPayNumberListener onChangeListener) {
		this.changeListener = onChangeListener;
	}

	public interface OnPayNumberListener {
		void onChange();
	}
}
