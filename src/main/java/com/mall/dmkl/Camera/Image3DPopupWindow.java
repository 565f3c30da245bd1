/*
 * The 3D shooting scene popup: it plugs its own endpoint, response class and Image3DAdapter into
 * Scene3DPopupWindow. It returns the rows of each response, highlights the picked position and
 * forwards the picked scene to OnMaterialClickListener.
 */
package com.mall.dmkl.Camera;

import android.app.Activity;

import com.mall.Adapter.Image3DAdapter;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image3DSceneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：3D拍摄场景弹出框：上方为分类筛选组，下方为3D场景横向列表；选中场景通过OnMaterialClickListener回传
 */
public class Image3DPopupWindow extends Scene3DPopupWindow<Image3DSceneEntity.DataBean.RowsBean, Image3DSceneEntity> {

    private Image3DAdapter adapter_image;
    private OnMaterialClickListener listener;

    public Image3DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this(context, beanList, new Image3DAdapter(new ArrayList<>()));
    }

    /**
     * Receives the adapter made by the public constructor, so one instance serves both super() and
     * the typed field used for highlighting.
     */
    private Image3DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList, Image3DAdapter adapter_image) {
        super(context, beanList, adapter_image, "https://mall.example/app/qbb_3D/selectScene3DByCategory", Image3DSceneEntity.class);
        this.adapter_image = adapter_image;
    }

    @Override
    protected List<Image3DSceneEntity.DataBean.RowsBean> getRows(Image3DSceneEntity entity) {
        return entity.getData().getRows();
    }

    @Override
    protected void setClickPostion(int position) {
        // Runs for a user tap and for the automatic selection of the first row after the initial
        // load.
        adapter_image.setClickPostion(position);
    }

    @Override
    protected void onScenePicked(Image3DSceneEntity.DataBean.RowsBean rowsBean) {
        // The first response already calls this with row 0, so register the listener immediately
        // after creating the popup.
        listener.OnMaterialClickListener(rowsBean);
    }

    public interface OnMaterialClickListener {
        void OnMaterialClickListener(Image3DSceneEntity.DataBean.RowsBean rowsBean);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }
}
