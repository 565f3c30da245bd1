/*
 * Shows category groups as sections, each with a header row and selectable item rows. A header
 * shows its title and an arrow icon, and the icon's visibility and direction come from the
 * entity's flags. An item row reads the category bean wrapped in t and styles it by its check and
 * hide flags. The Context is kept to resolve colours while binding.
 */
package com.mall.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.mall.dmkl.R;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClassifyPopEntity;

import java.util.List;

public class ClassifyPopAdapter extends BaseSectionQuickAdapter<ClassifyPopEntity, BaseMyViewHolder> {
    private Context context;
    public ClassifyPopAdapter(Context context, List<ClassifyPopEntity> data) {
        super(R.layout.item_classify_pop_item,R.layout.item_classify_head, data);
        this.context = context;
    }
    @Override
    protected void convertHead(BaseMyViewHolder holder, ClassifyPopEntity item) {
        // The arrow icon is passed to setGone with isMore, and its drawable is then chosen by
        // isShow.
        holder.setText(R.id.text_classify_title,item.header)
                .setGone(R.id.image_t_and_b,item.isMore());
        // When isShow is true the arrow uses the top drawable, otherwise the bottom one.
        if(item.isShow()){
            holder.setImageResource(R.id.image_t_and_b,R.drawable.ic_classify_top);
        }else{
            holder.setImageResource(R.id.image_t_and_b,R.drawable.ic_classify_bottom);
        }
    }

    @Override
    protected void convert(BaseMyViewHolder helper, ClassifyPopEntity item) {
        ClassifyEntity.DataBean.QbbCategoryQrsBean qbbCategoryQrsBean = item.t;
        // A checked category gets the theme background and theme text colour, and an unchecked one
        // gets the grey background and nav colour.
        if(qbbCategoryQrsBean.isCheck()){
            helper.setBackgroundRes(R.id.text_classify_pop_name,R.drawable.shape_circle_zhuti_5)
                    .setTextColor(R.id.text_classify_pop_name,context.getResources().getColor(R.color.zhutise));
        }else{
            helper.setBackgroundRes(R.id.text_classify_pop_name,R.drawable.shape_circle_hui_5)
                    .setTextColor(R.id.text_classify_pop_name,context.getResources().getColor(R.color.qbb_nav));
        }
        // Visibility is set from isHide as given, then the category name is written.
        helper.setVisibility(R.id.text_classify_pop_name,qbbCategoryQrsBean.isHide())
                .setText(R.id.text_classify_pop_name,qbbCategoryQrsBean.getCategoryName());
    }
}
