/*
 * Binds 3D scheme rows in a grid. Each row shows a square image sized from the screen width minus
 * 60, a title, and a checkbox whose visibility is shared by all rows through setShowCheck. Checked
 * state lives on each RowsBean, so getAllCheck and getCheckAllID read it back from the data list.
 * Unless the adapter was built with the style "系统方案", each title gets an edit icon, and taps on it
 * go to the listener given to setOnSchemeTitleListener.
 */
package com.mall.Adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.Sceme3DEntity;
import com.yolanda.nohttp.tools.ResCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sceme3DAdapter extends BaseQuickAdapter<Sceme3DEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * One flag for all rows; while it is false every checkbox is hidden, whatever its checked
     * value.
     */
    private boolean ShowCheck=false;
    OnTitleClickListener listener;


    public void setOnSchemeTitleListener(OnTitleClickListener listener_){
         listener=listener_;
    }


    /**
     * Each image is ScreenWidth/2 square; for example, a 1080 px screen gives 1020 / 2 = 510 px.
     */
    private int ScreenWidth = App.ScreenWidth-60;
    private String show_style="";

    /**
     * A single Drawable instance is shared by every title, so every row uses the same object and
     * the same bounds.
     */
    private Drawable drawable;
    public Sceme3DAdapter(List data,String show_style) {
        super(R.layout.item_sceme_2d_3d, data);
        drawable= ResCompat.getDrawable(R.drawable.ic_update);
        this.show_style=show_style;
    }


    @Override
    protected void convert(final BaseMyViewHolder holder, final Sceme3DEntity.DataBean.RowsBean data) {
        holder.setWidth_height(R.id.image_url, ScreenWidth/2, ScreenWidth/2)
                .setImageURI(R.id.image_url, data.getFront())
                .setText(R.id.scheme_title, data.getPicturename())
                .setChecked(R.id.check_item,data.isChecked())
                .setVisible(R.id.check_item,ShowCheck);

        TextView scheme_title = holder.getView(R.id.scheme_title);
        if (!TextUtils.equals(show_style,"系统方案")){ //系统方案不显示修改图标和点击事件

            // Bounds must be set before setCompoundDrawables, because that call uses the bounds as
            // given and does not compute them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            scheme_title.setCompoundDrawables(null,null,drawable,null);
            scheme_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picturename = data.getPicturename();
                    // A null title becomes an empty string, so the listener never receives null as
                    // the title.
                    picturename=TextUtils.isEmpty(picturename)?"":picturename;
                    // The position is read at click time rather than captured at bind time, so it
                    // stays current after inserts or removals; pictureid is passed as text.
                    listener.onTitleClickListener(holder.getAdapterPosition(),data.getPictureid()+"",picturename);
                }
            });
        }
    }


    //设置是否显示选框
    public void setShowCheck(boolean showCheck) {
        ShowCheck = showCheck;
        notifyDataSetChanged();
    }


    /**
     * 判断列表是否全部选中
     */
    public boolean getAllCheck(){
        // An empty list returns true, since no row fails the check.
        List<Sceme3DEntity.DataBean.RowsBean> data = this.getData();
        for (Sceme3DEntity.DataBean.RowsBean rowsBean : data) {
            if (!rowsBean.isChecked()){
                return false;
            }
        }
        return true;
    }

    /**
     * 获取选中集合列表ID
     */
    public ArrayList<Map<String,Object>> getCheckAllID(){
        // Each map holds only the pictureid of one checked row, in list order.
        ArrayList<Map<String, Object>> ids = new ArrayList<>();
        for (Sceme3DEntity.DataBean.RowsBean rowsBean : this.getData()) {
            if (rowsBean.isChecked()){
                Map<String,Object> m =new HashMap<>();
                m.put("pictureid",rowsBean.getPictureid());
                ids.add(m);
            }
        }
        return ids;
    }


    public interface OnTitleClickListener{
        public void  onTitleClickListener(int pos,String pictureid,String title);
    }
}
