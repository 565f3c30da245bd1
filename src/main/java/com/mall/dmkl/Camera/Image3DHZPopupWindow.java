/*
 * The 3D outfit-change scene popup: it reuses Scene3DPopupWindow's category filter and horizontal
 * scene list, and posts to this screen's own endpoint. It reads the rows from the parsed response,
 * marks the picked position in its adapter and hands the picked row to the registered listener.
 */
package com.mall.dmkl.Camera;

import android.app.Activity;

import com.mall.Adapter.Image3DHZAdapter;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image3DHZSceneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：3D换装场景弹出框：上方为分类筛选组，下方为3D场景横向列表；选中场景通过OnMaterialClickListener回传
 */
public class Image3DHZPopupWindow extends Scene3DPopupWindow<Image3DHZSceneEntity.DataBean.RowsBean, Image3DHZSceneEntity> {

    private Image3DHZAdapter adapter_image;
    private OnMaterialClickListener listener;

    public Image3DHZPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this(context, beanList, new Image3DHZAdapter(new ArrayList<>()));
    }

    /**
     * The adapter is created in the public constructor and passed here, so the same instance goes
     * to super() and is also kept with its concrete type for setClickPostion.
     */
    private Image3DHZPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList, Image3DHZAdapter adapter_image) {
        super(context, beanList, adapter_image, "https://api.mall.example/dmkl/dmklCtr/selectDMKL_3D", Image3DHZSceneEntity.class);
        this.adapter_image = adapter_image;
    }

    @Override
    protected List<Image3DHZSceneEntity.DataBean.RowsBean> getRows(Image3DHZSceneEntity entity) {
        return entity.getData().getRows();
    }

    @Override
    protected void setClickPostion(int position) {
        // Called by the base class both for a tap and for the automatic pick of row 0 after the
        // first load.
        adapter_image.setClickPostion(position);
    }

    @Override
    protected void onScenePicked(Image3DHZSceneEntity.DataBean.RowsBean rowsBean) {
        // Set the listener right after construction: the first successful load passes row 0 here
        // automatically.
        listener.OnMaterialClickListener(rowsBean);
    }

    public interface OnMaterialClickListener {
        void OnMaterialClickListener(Image3DHZSceneEntity.DataBean.RowsBean rowsBean);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }
}
