/*
 * Binds the user's coupons. The amount text depends on the coupon type, and the title, scope and
 * validity period are always set. The status picks the left panel colour and whether the get
 * button or the state stamp is shown. The get button posts a ClickEntity(2) on the default
 * EventBus, so any registered subscriber handles it, not this adapter.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.ClickEntity;
import com.mall.model.CouponEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean,BaseMyViewHolder>{
    private Context context;
    public CouponAdapter(List data,Context context) {
        super(R.layout.item_my_coupon,data);
        this.context = context;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseMyViewHolder helper, CouponEntity.DataBean item) {
        // Type 1 shows a fixed amount with a minimum spend, type 2 shows a discount with a
        // spending cap, and any other type leaves both price texts untouched.
        switch (item.getType()){
            case 0:
                break;
            case 1:
                helper.setText(R.id.text_coupon_price_name,"￥"+item.getLinkrule())
                        .setText(R.id.text_coupon_price_message,"满"+item.getBeyond()+"元可用");
                break;
            case 2:
                helper.setText(R.id.text_coupon_price_name,item.getDiscount()+"折")
                        .setText(R.id.text_coupon_price_message,"限"+item.getLimit()+"元内可用");
                break;
        }
        // The goods id is compared as text with "0" to show the store-wide label, otherwise an
        // empty string.
        helper.setText(R.id.text_coupon_title,item.getName()+"")
                .setText(R.id.text_coupon_message,TextUtils.equals(""+item.getGoodsid(),"0")?"全场通用":"")
                .setText(R.id.text_coupon_time,item.getStarttime()+"至"+item.getEndtime());

        // Status 0 shows the theme colour and the get button, 1 shows the coupon_get colour with
        // neither button nor stamp, and 2 shows grey with the expired stamp.
        switch (item.getStatus()){
            case 0:
                helper.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.zhutise)
                        .setGone(R.id.text_get_coupon,true)
                        .setGone(R.id.coupon_image,false);
                break;
            case 1:
                helper.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.coupon_get)
                    .setGone(R.id.text_get_coupon,false)
                    .setGone(R.id.coupon_image,false);
                break;
            case 2:
                helper.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.cD5)
                        .setGone(R.id.text_get_coupon,false)
                        .setGone(R.id.coupon_image,true)
                        .setImageResource(R.id.coupon_image,R.drawable.ic_coupon_guoqi);
                break;
        }
        // A new listener is set on each bind, replacing the one left on a recycled view.
        helper.getView(R.id.text_get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEntity(2));
            }
        });
    }
}
