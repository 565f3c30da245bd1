/*
 * Adapter for the 2D scheme grid: each row shows a square picture, its name and a checkbox. The
 * checkbox shows only while edit mode is on (setShowCheck), and the checked flags live on the row
 * beans, which getAllCheck and getCheckAllID read back.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.Sceme2DEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：2D方案列表：图片、名称，编辑时显示选框
 */
public class Sceme2DAdapter extends BaseQuickAdapter<Sceme2DEntity.DataBean.RowsBean, BaseMyViewHolder> {

    private boolean ShowCheck = false;
    /**
     * Read once, when the adapter is built, from the screen width that App stores in onCreate.
     * With a 1080 px screen this gives 1020, so each image is 510 px square.
     */
    private int ScreenWidth = App.ScreenWidth - 60;

    public Sceme2DAdapter(List data) {
        super(R.layout.item_sceme_2d_3d, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, Sceme2DEntity.DataBean.RowsBean data) {
        // Both sides use half the width, which keeps each image square in a two-column layout.
        holder.setWidth_height(R.id.image_url, ScreenWidth / 2, ScreenWidth / 2)
                .setImageURI(R.id.image_url, data.getPictureurl())
                .setText(R.id.scheme_title, data.getPicturename())
                .setChecked(R.id.check_item, data.isChecked())
                .setVisible(R.id.check_item, ShowCheck);
    }

    //设置是否显示选框
    public void setShowCheck(boolean showCheck) {
        ShowCheck = showCheck;
        // A full refresh is needed because every visible row must show or hide its checkbox.
        notifyDataSetChanged();
    }

    /**
     * 判断列表是否全部选中
     */
    public boolean getAllCheck() {
        // An empty list returns true, since no row is unchecked.
        for (Sceme2DEntity.DataBean.RowsBean rowsBean : getData()) {
            if (!rowsBean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取选中集合列表ID
     */
    public ArrayList<Map<String, Object>> getCheckAllID() {
        // Builds one single-key map per checked row, under the key "pictureid". With no rows
        // checked, the result is an empty list, never null.
        ArrayList<Map<String, Object>> ids = new ArrayList<>();
        for (Sceme2DEntity.DataBean.RowsBean rowsBean : getData()) {
            if (rowsBean.isChecked()) {
                Map<String, Object> m = new HashMap<>();
                m.put("pictureid", rowsBean.getPictureid());
                ids.add(m);
            }
        }
        return ids;
    }
}
