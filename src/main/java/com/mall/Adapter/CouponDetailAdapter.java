/*
 * Binds coupon rows on the coupon detail list, with the same type-based amount text as the coupon
 * list. Button, stamp and colour come from the per-user counts rather than from a status field. A
 * tap on the get button passes the coupon id as text to the listener given to
 * setOnItemCheckListener.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.CouponDetailEntity;

import java.util.List;

public class CouponDetailAdapter extends BaseQuickAdapter<CouponDetailEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private Context context;
    private OnCouponClickListener listener;

    public CouponDetailAdapter(List data, Context context) {
        super(R.layout.item_my_coupon_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseMyViewHolder helper, final CouponDetailEntity.DataBean.RowsBean item) {
        // Type 1 shows a fixed amount with a minimum spend, type 2 a discount with a cap, and
        // other types leave the price texts as they were.
        switch (item.getType()) {
            case 0:
                break;
            case 1:
                helper.setText(R.id.text_coupon_price_name, "￥" + item.getLinkrule())
                        .setText(R.id.text_coupon_price_message, "满" + item.getBeyond() + "元可用");
                break;
            case 2:
                helper.setText(R.id.text_coupon_price_name, item.getDiscount() + "折")
                        .setText(R.id.text_coupon_price_message, "限" + item.getLimit() + "元内可用");
                break;
        }
        // The get button shows while usercount is not negative and userper exceeds it, so 3 and 1
        // show it while 3 and 3 hide it. A nonzero usercount shows the stamp and the coupon_get
        // colour, and 0 gives the theme colour.
        helper.setText(R.id.text_coupon_title, item.getName() + "")
                .setText(R.id.text_coupon_message, TextUtils.equals(item.getGoodsid(), "0") ? "全场通用" : "")
                .setText(R.id.text_coupon_time, item.getStarttime() + "至" + item.getEndtime())
                .setGone(R.id.text_get_coupon, item.getUsercount() >= 0 && item.getUserper() > item.getUsercount())
                .setGone(R.id.coupon_image, item.getUsercount() == 0 ? false : true)

                .setBackgroundRes(R.id.linear_coupon_left_bac, item.getUsercount() == 0 ? R.color.zhutise : R.color.coupon_get);

        helper.getView(R.id.text_get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击了按钮", "-----------");
                // The coupon id is handed to the listener as a string.
                listener.onCouponListener(item.getDiscountcouponid()+"");
            }
        });
    }

    public interface OnCouponClickListener {
        void onCouponListener(String discountcouponid);
    }

    public void setOnItemCheckListener(OnCouponClickListener listener) {
        this.listener = listener;
    }
}
