/*
 * Binds picture items, each with a name label. The one row whose adapter position equals the
 * stored click position is highlighted. setClickPostion records a new position and refreshes all
 * rows, and getClickPostion reads the position back.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.Image2DHWClassifyEntity;

import java.util.List;

public class D2HWAdapter extends BaseQuickAdapter<Image2DHWClassifyEntity.DataBean.QbbPictureListBean, BaseMyViewHolder> {
    /**
     * Starts at -1, which matches no adapter position, so no row is highlighted until one is set.
     */
    private Integer position=-1;
    private int width= App.ScreenWidth /7;
    public D2HWAdapter(List data) {
        super(R.layout.item_image_2d_hw, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, Image2DHWClassifyEntity.DataBean.QbbPictureListBean item) {
        // The selected row gets white text on the shape_2d_hw background, and the others get c98
        // text on shape_2d_hw_n.
        helper.setImageURI(R.id.image_goods,item.getPictureurl(),5)
                .setText(R.id.text_2d_title,item.getGoodsname()+"")
                .setTextColor(R.id.text_2d_title,position==helper.getAdapterPosition()?mContext.getResources().getColor(R.color.white)
                :mContext.getResources().getColor(R.color.c98))
                .setBackgroundRes(R.id.text_2d_title,position==helper.getAdapterPosition()?R.drawable.shape_2d_hw:R.drawable.shape_2d_hw_n);
    }

    public void setClickPostion(int position) {
        this.position=position;
        // A full refresh is needed so that the previously highlighted row is redrawn plain.
        notifyDataSetChanged();
    }
    public int getClickPostion(){
        return position;
    }
}
