/*
 * Shows home-page goods as image, name and price. setColumns switches the image size between a
 * one-column layout and any other layout, and redraws every row. Tapping a row opens
 * MallDetailActivity with the goods id in the bundle.
 */
package com.mall.Adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.utils.ScreenUtil;

import java.util.List;

public class ShouyeGoodsAdapter extends BaseQuickAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean, BaseMyViewHolder> {


    private String Columns = "1";

    /**
     * Screen width minus 20 dp; for example, 1080 px at density 3 gives 1020.
     */
    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 20);
    public ShouyeGoodsAdapter(List data) {
        super(R.layout.item_shouye_goods, data);
    }


    @Override
    protected void convert(final BaseMyViewHolder holder, final ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean data) {
       // Columns "1" gives a 2:1 image (1020 x 510 in the example) with a wide placeholder; any
       // other value gives a half-width square (510 x 510) with a square placeholder.
       if (TextUtils.equals("1",Columns)){
           holder.setImageURI(R.id.image_goods,data.getPictureurl(),ScreenWidth,ScreenWidth/2,R.drawable.ic_zhanwei_25_1);
        }else{
           holder.setImageURI(R.id.image_goods,data.getPictureurl(),ScreenWidth/2,ScreenWidth/2,R.drawable.ic_zhanwei_1_1);
       }

       holder.setText(R.id.goods_name,data.getGoodsname()).setText(R.id.text_goods_price,data.getPrice()+"");


        holder.setOnClickListener(R.id.linear_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is sent as text under goodsId, so a numeric id 42 arrives as "42".
                bundle.putString("goodsId",data.getGoodsId()+"");
                holder.startActivity(holder.getView(R.id.linear_goods).getContext(), MallDetailActivity.class,bundle);
            }
        });

    }

    /**
     * 设置列表列数
     */
    public void setColumns(String columns_){
          this.Columns=columns_;
          notifyDataSetChanged();
    }

}
