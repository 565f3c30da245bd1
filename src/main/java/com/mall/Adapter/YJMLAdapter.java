/*
 * Lists image URLs as rows, loading each one through setImageURI with 6.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;

import java.util.List;

public class YJMLAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {

    private int pos=0;
    private int width  = App.ScreenWidth/8;
    public YJMLAdapter(List data) {
        super(R.layout.item_image_yjml, data);
    }



    @Override
    protected void convert(BaseMyViewHolder holder, final String s) {

        holder.setImageURI(R.id.image_goods,s,6);

    }

    /**
     * Stores the index and calls notifyItemChanged for that index only, so just that one row is
     * rebound.
     */
    public void setClickPostion(int position_){
        this.pos=position_;
        notifyItemChanged(pos);
    }
}
