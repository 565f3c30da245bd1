/*
 * Binds cart items on the order confirmation page. Each row shows the goods, price, coupon, a line
 * of accessories, a tag list of chosen options and an editable note. convert uses three
 * adapter-wide fields, stringBuffer, list_cart and tagFlowLayout, as scratch for the row being
 * bound, and clears them before filling. It then hands the list to loadCraftQrList, which builds a
 * new TagAdapter for that row's flow layout. A click on the coupon area is passed to the listener
 * given to setOnItemYHQClickListener, and getCheckAllPrice totals the coupon-discounted amounts.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.CartEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：提交订单
 */
public class CommitOrderAdapter extends BaseQuickAdapter<CartEntity.DataBean,BaseMyViewHolder>{
    private Context context;
    private YHQClickListener listener;
    private TagFlowLayout tagFlowLayout;
    /**
     * Shared by all rows and emptied at the start of each row's accessory text.
     */
    private StringBuffer stringBuffer=new StringBuffer();
    /**
     * Shared list of tag strings, emptied before each row adds its own.
     */
    private List<String> list_cart = new ArrayList<>();
    private TagAdapter tagAdapter = null;
    public CommitOrderAdapter(List<CartEntity.DataBean> data, Context context) {
        super(R.layout.item_cart_order, data);
        this.context = context;
    }
    @Override
    protected void convert(final BaseMyViewHolder holder,final CartEntity.DataBean item) {
        // Stored so that loadCraftQrList, called later in this same convert, attaches tags to this
        // row's flow layout.
        tagFlowLayout = holder.getView(R.id.tagflow_cart);
        holder.setImageURI(R.id.image_cart,item.getGoodsItemUrl(),5)
                .setText(R.id.goodsName,item.getGoodsName())
                .setText(R.id.goodsItemName,item.getGoodsItemName())
                .setText(R.id.unitPrice,"￥"+item.getGoodsItemPresentPrice())
                .setText(R.id.goodsItemUnit,"/"+item.getGoodsItemUnit()+"  数量：")
                .setText(R.id.sumWidyh,item.getBuyNumber()+item.getGoodsItemUnit())
                .setText(R.id.text_all_price,""+item.getCacheAmmount())
                .setChecked(R.id.check_item,item.isCheck());
        //优惠券UI展示
        holder.setText(R.id.text_coupon_title,item.getCoupon_name())
                .setText(R.id.text_coupon_price,item.getCoupon_discount())
                .setText(R.id.text_order_price,""+item.getCoupon_discountamount());

        // Without this reset, the accessory text of the previously bound row would carry over.
        stringBuffer.setLength(0);
        if(item.getTechnologyQr().size()>0){
            for(CartEntity.DataBean.TechnologyQrBean technologyQrBean:item.getTechnologyQr()){
                // Each accessory is appended as name, number and unit followed by a comma, so name
                // "Glue", number 2 and unit "kg" give "Glue2kg,".
                stringBuffer.append(technologyQrBean.getTechnologyName()+technologyQrBean.getTechnologyNumber()+technologyQrBean.getTechnologyUnit()+",");
            }
            holder.setVisibility(R.id.text_fuliao,true)
                    .setText(R.id.text_fuliao,"辅料："+stringBuffer);
        }else{
            holder.setVisibility(R.id.text_fuliao,false);
        }
        List<CartEntity.DataBean.CraftQrBean> craftQrBeen = item.getCraftQr();
        list_cart.clear();
        // Width and height tags are added only when isWidth is not -1, and each value is followed
        // by the item unit.
        if(item.getIsWidth()!=-1&&!TextUtils.isEmpty(""+item.getWidth()))
            list_cart.add("宽："+item.getWidth()+item.getGoodsItemUnit());
        if(item.getIsWidth()!=-1&&!TextUtils.isEmpty(""+item.getHeight()))
            list_cart.add("高："+item.getHeight()+item.getGoodsItemUnit());
        // Every craft option whose status is true adds a tag "craft name：option name", so one
        // craft can add several tags.
        for(int i = 0;i< craftQrBeen.size();i++){
            for(int j=0;j<craftQrBeen.get(i).getCraftItemQrList().size();j++){
                if(craftQrBeen.get(i).getCraftItemQrList().get(j).isStatus()){
                    list_cart.add(craftQrBeen.get(i).getCraftName()+"："+craftQrBeen.get(i).getCraftItemQrList().get(j).getCraftItemName());
                }
            }
        }
        // Builds the tags from the strings just collected and attaches them to this row's flow
        // layout.
        loadCraftQrList(list_cart);
        holder.setOnClickListener(R.id.linear_yhq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the holder's position reduced by one.
                listener.YHQClickListener(v,holder.getPosition()-1);
            }
        });
        EditText edit_coupon_liuyan= holder.getView(R.id.edit_coupon_liuyan);
        // The typed note is copied into the row's ordercontent on each change. A recycled field
        // drops the watcher of the row it showed before and shows this row's note.
        edit_coupon_liuyan.removeTextChangedListener((TextWatcher) edit_coupon_liuyan.getTag());
        // The note is set before the new watcher is attached, so loading it does not trigger a
        // write back to the item.
        edit_coupon_liuyan.setText(item.getOrdercontent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the full current text on the item, so the note survives
                // scrolling and recycling.
                item.setOrdercontent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edit_coupon_liuyan.addTextChangedListener(watcher);
        // The tag keeps the watcher so the next bind of this field can remove it first.
        edit_coupon_liuyan.setTag(watcher);
    }
    private void loadCraftQrList(final List<String> mVals) {
        tagAdapter= new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // A new 11 sp TextView with the tag background is created for each tag string.
                TextView tv = new TextView(context);
                tv.setTextSize(11);
                tv.setTextColor(context.getResources().getColor(R.color.text));
                tv.setBackgroundResource(R.drawable.share_cart_tv);
                tv.setText(""+s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }
    public double getCheckAllPrice() {
        // Adds the coupon-discounted amount of every row, checked or not, and returns 0 for an
        // empty list.
        double price = 0;
        for (CartEntity.DataBean item : getData()) {
          price+=item.getCoupon_discountamount();
        }
        return price;
    }
    public interface YHQClickListener{
        void YHQClickListener(View view,int position);
    }
    public void setOnItemYHQClickListener(YHQClickListener listener){
        this.listener=listener;
    }
}
