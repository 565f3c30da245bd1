/*
 * Shared body of the 3D scene popups. The top list shows the category groups; tapping any of them
 * reloads the horizontal scene list, filtered by the checked ids of the first two groups.
 * Subclasses supply the endpoint URL, the response class E, an adapter for row type T, and the
 * getRows, setClickPostion and onScenePicked callbacks. The constructor starts the first load, and
 * its response picks row 0 on its own or leaves the host screen when no scenes exist.
 */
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
import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneRequestEntity;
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
 * 描述：3D场景弹出框的共同部分：上方为分类筛选组，下方为3D场景横向列表；子类给出场景列表的地址、
 * 解析类型和适配器，并回传选中的场景
 */
public abstract class Scene3DPopupWindow<T, E> extends PopupWindow implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {
    private Activity context;
    private List<Image2DPopEntity.DataBean> beanList;
    private RecyclerView rv_image;
    /**
     * The same instance the subclass keeps with its concrete type; here only its data list and
     * item clicks are used.
     */
    private BaseQuickAdapter<T, ?> adapter_image;
    private String url;
    /**
     * Passed to CustomHttpListener so each response is parsed into the subclass's entity type.
     */
    private Class<E> entityClass;

    protected Scene3DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList,
                                 BaseQuickAdapter<T, ?> adapter_image, String url, Class<E> entityClass) {
        this.context = context;
        this.adapter_image = adapter_image;
        this.url = url;
        this.entityClass = entityClass;
        this.beanList = beanList;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image2d, null);
        MyListview listview = view.findViewById(R.id.listview_image_2d);
        // Works on beanList itself, so the check flags the head adapter sets are the ones
        // getHeadCheckEntity reads later.
        Image2DPopHeadAdapter adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listview.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        // image_close is the only view with this click listener, so onClick always means "close".
        view.findViewById(R.id.image_close).setOnClickListener(this);
        rv_image = view.findViewById(R.id.recycle_image_pop);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(manager);
        rv_image.setAdapter(adapter_image);
        adapter_image.setOnItemClickListener(this);
        // Focusable plus outside-touchable with a non-null transparent background lets a tap
        // outside the window, or the back key, dismiss the popup.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With clipping off, the window may extend past the screen bounds when shown at the top of
        // the decor view.
        setClippingEnabled(false);
        setAnimationStyle(R.style.pop_animation_image2d);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setOutsideTouchable(true);
        // 首次加载选中第一个场景
        init_Scene(true);
    }

    public void show() {
        // Anchored to the decor view's top edge with no offset.
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Marks the row first, then reports it, the same order the first load uses.
        setClickPostion(i);
        onScenePicked(adapter_image.getData().get(i));
    }

    @Override
    public void Image2DHeadClickListener(View view) {
        // Any category tap reloads with isfirst false: the list is replaced, but no scene is
        // picked automatically.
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
        // Only the first two groups count; later groups never reach the request. If several items
        // in one group are checked, the last one checked in list order wins.
        for (int i = 0; i < beanList.size() && i < 2; i++) {
            for (Image2DPopEntity.DataBean.QbbCategoryQrsBean bean : beanList.get(i).getQbbCategoryQrs()) {
                if (bean.isCheck()) {
                    ids[i] = bean.getCategoryId();
                }
            }
        }
        Image2DSceneRequestEntity entity = new Image2DSceneRequestEntity();
        entity.setPage(1);
        // Always asks for page 1 with 100 rows, so at most 100 scenes are listed.
        entity.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> and = new ArrayList<>();
        // An id that is empty or only whitespace adds no filter. Example: a checked id "12" in
        // group one and " " in group two gives categoryIdAnd one entry holding ["12"], and
        // categoryIdAndtwo stays an empty list.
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
        // The filter is serialised by Gson and sent as the raw JSON request body.
        return new Gson().toJson(entity);
    }

    private void init_Scene(final boolean isfirst) {
        // A new request is built on every load, so each one carries the filters checked at that
        // moment.
        Request<String> request = NoHttp.createStringRequest(url, HttpIp.POST);
        request.setDefineRequestBodyForJson(getHeadCheckEntity());
        CallServer.getRequestInstance().add(context, request, new CustomHttpListener<E>(context, true, entityClass) {
            @Override
            public void doWork(E entity, String message) {
                // Rows come from the subclass's getRows and replace the whole list.
                adapter_image.setNewData(getRows(entity));
                if (isfirst) {
                    // Only the first load treats an empty result as fatal: it shows a toast and
                    // sends back to the host activity instead of showing an empty popup.
                    if (adapter_image.getData().size() == 0) {
                        ToastUtil.showToast("没有找到3D场景！");
                        context.onBackPressed();
                        return;
                    }
                    // Row 0 is auto-selected so the caller gets a scene without a tap.
                    setClickPostion(0);
                    onScenePicked(adapter_image.getData().get(0));
                }
            }
        }, true);
    }

    /**
     * Returns the scene rows from a parsed response of type E.
     */
    protected abstract List<T> getRows(E entity);

    /**
     * Marks the selected position in the subclass's own adapter.
     */
    protected abstract void setClickPostion(int position);

    /**
     * Receives the row the user tapped, or row 0 after the first load.
     */
    protected abstract void onScenePicked(T rowsBean);
}
