/*
 * Binds each category entry to a row that loads its picture URL into image_category through the
 * holder's setImageURI overload, with an extra argument of 12; no click handling is attached here.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.ShouyeHeadEntity;

import java.util.List;

public class ShouyeCategoryAdapter extends BaseQuickAdapter<ShouyeHeadEntity.DataBean.CategoryPictureQrBean, BaseMyViewHolder> {

    public ShouyeCategoryAdapter(List data) {
        super(R.layout.item_shouye_category, data);
    }


    @Override
    protected void convert(final BaseMyViewHolder holder, final ShouyeHeadEntity.DataBean.CategoryPictureQrBean data) {
        holder.setImageURI(R.id.image_category,data.getPictureurl(),12);
    }
}
