package com.mall.dmkl.Camera;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.Adapter.Image3DHZAdapter;
import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.model.Image3DHZSceneEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.MyListview;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：3D换装场景弹出框：上方为分类筛选组，下方为3D场景横向列表；选中场景通过OnMaterialClickListener回传
 */
public class Image3DHZPopupWindow extends PopupWindow implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {
    private Activity context;
    private List<Image2DPopEntity.DataBean> beanList;
    private RecyclerView rv_image;
    private Image3DHZAdapter adapter_image;
    private OnMaterialClickListener listener;

    public Image3DHZPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image2d, null);
        MyListview listview = view.findViewById(R.id.listview_image_2d);
        Image2DPopHeadAdapter adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listview.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        rv_image = view.findViewById(R.id.recycle_image_pop);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(manager);
        adapter_image = new Image3DHZAdapter(new ArrayList<>());
        rv_image.setAdapter(adapter_image);
        adapter_image.setOnItemClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.pop_animation_image2d);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setOutsideTouchable(true);
        // 首次加载选中第一个场景
        init_Scene(true);
    }

    public void show() {
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        adapter_image.setClickPostion(i);
        listener.OnMaterialClickListener(adapter_image.getData().get(i));
    }

    @Override
    public void Image2DHeadClickListener(View view) {
        init_Scene(false);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * 前两组分类中选中的id作为筛选条件（"全部"的id为空格，不参与筛选）
     */
    private String getHeadCheckEntity() {
        String[] ids = {"", ""};
        for (int i = 0; i < beanList.size() && i < 2; i++) {
            for (Image2DPopEntity.DataBean.QbbCategoryQrsBean bean : beanList.get(i).getQbbCategoryQrs()) {
                if (bean.isCheck()) {
                    ids[i] = bean.getCategoryId();
                }
            }
        }
        Image2DSceneRequestEntity entity = new Image2DSceneRequestEntity();
        entity.setPage(1);
        entity.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> and = new ArrayList<>();
        if (!TextUtils.isEmpty(ids[0].trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean bean = new Image2DSceneRequestEntity.CategoryIdAndBean();
            bean.setCategoryIdOr(Collections.singletonList(ids[0]));
            and.add(bean);
        }
        entity.setCategoryIdAnd(and);
        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> andTwo = new ArrayList<>();
        if (!TextUtils.isEmpty(ids[1].trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean bean = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            bean.setCategoryIdOr(Collections.singletonList(ids[1]));
            andTwo.add(bean);
        }
        entity.setCategoryIdAndtwo(andTwo);
        return new Gson().toJson(entity);
    }

    private void init_Scene(final boolean isfirst) {
        Request<String> request = NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/selectDMKL_3D", HttpIp.POST);
        request.setDefineRequestBodyForJson(getHeadCheckEntity());
        CallServer.getRequestInstance().add(context, request, new CustomHttpListener<Image3DHZSceneEntity>(context, true, Image3DHZSceneEntity.class) {
            @Override
            public void doWork(Image3DHZSceneEntity entity, String message) {
                adapter_image.setNewData(entity.getData().getRows());
                if (isfirst) {
                    if (adapter_image.getData().size() == 0) {
                        ToastUtil.showToast("没有找到3D场景！");
                        context.onBackPressed();
                        return;
                    }
                    adapter_image.setClickPostion(0);
                    listener.OnMaterialClickListener(adapter_image.getData().get(0));
                }
            }
        }, true);
    }

    public interface OnMaterialClickListener {
        void OnMaterialClickListener(Image3DHZSceneEntity.DataBean.RowsBean rowsBean);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }
}
