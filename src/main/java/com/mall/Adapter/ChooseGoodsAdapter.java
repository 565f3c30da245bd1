/*
 * Binds goods rows into a checkable list whose picture size follows a column setting. The
 * constructor works out a usable width once. convert sizes each picture from that width and the
 * current Columns value. setColumns changes the layout and redraws the rows, and getCheckAllID
 * walks the adapter's data to collect the rows whose check flag is set.
 */
package com.mall.Adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsAdapter extends BaseQuickAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean, BaseMyViewHolder> {
    /**
     * Compared as a string: only "1" gives the wide single-column size, and any other value gives
     * half-width squares.
     */
    private String Columns="1";
    private int ScreenWidth;

    public ChooseGoodsAdapter(List data) {
        super(R.layout.item_choose_goods, data);
        // Computed once at construction: the screen width less 20 dp converted to pixels.
        ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 20f);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean item) {
        if (TextUtils.equals("1", Columns)) {
            // One column: full width, with a height of two fifths of it by integer division, so a
            // width of 1000 px gives 1000 by 400.
            helper.setImageURI(R.id.image_goods, item.getPictureurl(),
                    ScreenWidth, ScreenWidth * 2 / 5, R.drawable.ic_zhanwei_loading03);
        } else {
            // Any other column value: a square of half the width, so a width of 1000 px gives 500
            // by 500.
            helper.setImageURI(R.id.image_goods, item.getPictureurl(),
                    ScreenWidth / 2, ScreenWidth / 2, R.drawable.ic_zhanwei_loading03);
        }
        helper.setText(R.id.goods_name, item.getGoodsname())
                .setChecked(R.id.check_item,item.isIscheck());
    }

    public void setColumns(String Columns) {
        this.Columns = Columns;
        // A full refresh is needed because the picture size of every visible row depends on the
        // column value.
        notifyDataSetChanged();
    }
    public List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> getCheckAllID() {
        // Returns the row objects themselves, in data order, and an empty list when nothing is
        // checked.
        List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> ids = new ArrayList<>();
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean item : getData()) {
            if (item.isIscheck()) {
                ids.add(item);
            }
        }
        return ids;
    }
}
