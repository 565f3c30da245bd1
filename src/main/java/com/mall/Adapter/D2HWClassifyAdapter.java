/*
 * Binds category names in a list. The row whose adapter position equals the stored position gets a
 * grey background and theme text, and the other rows get white with nav text. The position starts
 * at 0, so the first row is highlighted before any click, and setClickPostion moves the highlight
 * and redraws the rows.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.Image2DHWClassifyEntity;

import java.util.List;

public class D2HWClassifyAdapter extends BaseQuickAdapter<Image2DHWClassifyEntity.DataBean,BaseMyViewHolder>{
    private Integer position=0;
    public D2HWClassifyAdapter(List data) {
        super(R.layout.item_text_one_2, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, Image2DHWClassifyEntity.DataBean item) {
        helper.setText(R.id.text_title,item.getGoodsName()+"");
        // The stored Integer is unboxed and compared with the row's adapter position.
        if(helper.getAdapterPosition()==this.position){
            helper.setBackgroundColor(R.id.text_title,helper.getConvertView().getResources().getColor(R.color.hui_bac))
                    .setTextColor(R.id.text_title,helper.getConvertView().getResources().getColor(R.color.zhutise));
        }else{
            helper.setBackgroundColor(R.id.text_title,helper.getConvertView().getResources().getColor(R.color.white))
                    .setTextColor(R.id.text_title,helper.getConvertView().getResources().getColor(R.color.qbb_nav));

        }
    }
    public void setClickPostion(int position) {
        this.position=position;
        // The whole list is redrawn so that the old highlight is cleared along with the new one
        // being drawn.
        notifyDataSetChanged();
    }
}
