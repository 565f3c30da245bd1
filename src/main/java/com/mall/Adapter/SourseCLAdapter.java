/*
 * Shows 2D pictures as square thumbnails one seventh of the screen width, each with a title, and
 * highlights one selected row. setClickPostion stores the selected index and redraws all rows so
 * the old highlight clears; getClickPostion reads it back.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.Sceme2DEntity;

import java.util.List;

public class SourseCLAdapter extends BaseQuickAdapter<Sceme2DEntity.DataBean.RowsBean, BaseMyViewHolder> {


    /**
     * -1 means nothing is selected, so no row matches until setClickPostion is called.
     */
    private Integer position =-1;

    private int width  = App.ScreenWidth/7;
    public SourseCLAdapter(List data) {
        super(R.layout.item_image_2d_hw, data);
    }



    @Override
    protected void convert(BaseMyViewHolder holder, final Sceme2DEntity.DataBean.RowsBean rowsBean) {

        holder.setWidth_height(R.id.image_goods,width,width)
                .setImageURI(R.id.image_goods,rowsBean.getPictureurl(),5).setText(R.id.text_2d_title,rowsBean.getPicturename()+"")
                .setTextColor(R.id.text_2d_title,position==holder.getAdapterPosition()?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.c98))
                .setBackgroundRes(R.id.text_2d_title,position==holder.getAdapterPosition()?R.drawable.shape_2d_hw:R.drawable.shape_2d_hw_n);

    }



    public void setClickPostion(int position_){
         this.position=position_;
         notifyDataSetChanged();
    }
    public int getClickPostion(){
        return position;
    }
}
