/*
 * Binds message entries into rows showing title, creation time and content. The unread marker view
 * is shown only for messages whose read status is 0.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.MessageEntity;

import java.util.List;

public class MessageLogisticsAdapter extends BaseQuickAdapter<MessageEntity.DataBean, BaseMyViewHolder> {

	/**
	 * Twelve public codes, numbered 1 through 12 in declaration order, each named for a kind of
	 * message. They are boxed Integer constants.
	 */
	public static final Integer MESSAGE_STATUS_USER_SENDER = 1;
	public static final Integer MESSAGE_STATUS_DISINFO_SENDER = 2;
	public static final Integer MESSAGE_STATUS_COMPANY_SENDER = 3;
	public static final Integer MESSAGE_STATUS_SHIPPING = 4;
	public static final Integer MESSAGE_STATUS_REFUND = 5;
	public static final Integer MESSAGE_STATUS_DISCOUNT = 6;
	public static final Integer MESSAGE_STATUS_REMINDER = 7;
	public static final Integer MESSAGE_STATUS_EXAMINE = 8;
	public static final Integer MESSAGE_STATUS_PAY = 9;
	public static final Integer MESSAGE_STATUS_DISCOUNT_OVER = 10;
	public static final Integer MESSAGE_STATUS_ALL_COMPANY_SENDER = 11;
	public static final Integer MESSAGE_STATUS_ALL_DISCOUNT = 12;

	public MessageLogisticsAdapter(List data) {
		super(R.layout.item_message_logistics, data);
	}

	@Override
	protected void convert(BaseMyViewHolder helper, MessageEntity.DataBean item) {

		// Only a read status of exactly 0 makes the marker visible; 1 or any other value does not.
		helper.setText(R.id.text_title, item.getMessagetitle())
				.setText(R.id.text_time, item.getCreatetime())
				.setText(R.id.text_goods_content, item.getMessagecontent())
				.setVisible(R.id.view_readstatus, item.getReadstatus() == 0);

	}
}
