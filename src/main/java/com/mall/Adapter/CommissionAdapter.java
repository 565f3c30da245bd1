/*
 * Binds commission records one per row with the invitee name, order id, update time and a
 * yuan-prefixed commission amount, and hides the payment-type icon on every row.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.CommissionListEntity;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionListEntity.DataBean.RowsBean,BaseMyViewHolder>{

    public CommissionAdapter(List data) {
        super(R.layout.item_commission_list, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, CommissionListEntity.DataBean.RowsBean item) {
        // The order id is joined with an empty string so that it reaches setText as text.
        helper.setVisibility(R.id.image_pay_type,false)
                .setText(R.id.text_commission_title,item.getInviteesname())
                .setText(R.id.text_commission_number,item.getMallorderid()+"")
                .setText(R.id.text_commission_time,item.getUpdatetime())
                .setText(R.id.text_commission_price,"￥"+item.getComission());
    }
}
