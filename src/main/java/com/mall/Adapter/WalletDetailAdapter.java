/*
 * Renders wallet history as groups. Each outer row shows a pay time, an arrow and a nested
 * MyListview of order lines fed by WallContentAdapter. Expansion state is the isShow flag on each
 * DataBean, read at bind time, so a group changes only after its flag is updated and the row is
 * rebound. Inner rows mark each order as a top-up or a payment from its content text.
 */
package com.mall.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.walletDetailEntity;
import com.mall.utils.DateUtils;
import com.mall.utils.MyListview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class WalletDetailAdapter extends BaseQuickAdapter<walletDetailEntity.DataBean, BaseMyViewHolder> {

    /**
     * Kept so that inner adapters can be built with it and can resolve their colors.
     */
    private Context context;
    public WalletDetailAdapter(Context context,List data) {
        super(R.layout.item_wall_detail_head, data);
        this.context=context;
    }


    @Override
    protected void convert(final BaseMyViewHolder holder, walletDetailEntity.DataBean data) {
        MyListview listview = holder.getView(R.id.listview_wall_content);

        // isShow drives both the nested list's visibility and the arrow icon, so the two stay in
        // step.
        holder.setText(R.id.text_time,data.getPaytime())
                .setGone(R.id.listview_wall_content,data.isShow())
                .setImageResource(R.id.image_play,data.isShow()?R.drawable.ic_classify_bottom:R.drawable.ic_classify_top);
        // A new inner adapter is attached on every bind, so a recycled outer row shows its own
        // group's orders rather than another group's.
        listview.setAdapter(new WallContentAdapter(context, R.layout.item_wall_detail_list, data.getQbbMallOrderWras()));
    }



    public  class WallContentAdapter extends CommonAdapter<walletDetailEntity.DataBean.QbbMallOrderWrasBean>{

        private Context context;
        public WallContentAdapter(Context context, int layoutId, List<walletDetailEntity.DataBean.QbbMallOrderWrasBean> dataBeans) {
            super(context, layoutId, dataBeans);
            this.context=context;
        }

        @Override
        protected void convert(ViewHolder holder, walletDetailEntity.DataBean.QbbMallOrderWrasBean data, int position) {
            // Content containing "充值" marks a top-up; for example, an amount of 50 shows "+￥50" in
            // zhutise with the first icon, and otherwise "-￥50" in qbb_nav with the second icon.
            boolean charge = data.getOrdercontent().contains("充值");
            holder.setText(R.id.text_title,data.getOrdercontent())
                    .setText(R.id.text_price,charge?"+￥"+data.getOrderammount():"-￥"+data.getOrderammount())
                    .setTextColor(R.id.text_price,charge?context.getResources().getColor(R.color.zhutise):context.getResources().getColor(R.color.qbb_nav))
                    .setText(R.id.text_time, DateUtils.dateToStrLong(DateUtils.strToDateLong(data.getPaytime())))
                    .setImageResource(R.id.image_pay_type,charge?R.drawable.ic_wallet_detail_list:R.drawable.ic_wallet_detail_list2);
        }
    }

}
