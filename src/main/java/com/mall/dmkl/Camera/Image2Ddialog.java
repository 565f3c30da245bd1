/*
 * Shows the same category filter and scene picture strip as a top-anchored DialogFragment instead
 * of a popup window. onCreateDialog builds the view, wires the adapters, sends the first scene
 * query and schedules a one-second check that reports the first picture to the listener if results
 * have already arrived. Each response refills the parallel url and id lists behind the picture
 * adapter. Header clicks query again and picture taps report the chosen url and id. An empty
 * result only leaves the strip empty, and the view is not scrolled back after a new query.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.Adapter.YJMLAdapter;
import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.MyListview;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Image2Ddialog extends DialogFragment implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {
    private Context context;
    private Image2DPopHeadAdapter adapter_text;
    private List<Image2DPopEntity.DataBean> beanList;
    private YJMLAdapter adapter_image;
    private ArrayList<String> arrayList_url = new ArrayList<>();
    private ArrayList<Integer> arrayList_id = new ArrayList<>();
    /**
     * Public and static, so it is shared by every instance; init_Scene replaces it before each
     * send and getRequest reads it.
     */
    public static Request<String> mRequest;


    @SuppressLint("ValidFragment")
    public Image2Ddialog(Context context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public Image2Ddialog() {
    }

    /** Context, list and listener live only in fields: one the system recreates without them closes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (beanList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToastUtil.showToast("onViewCreated");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created from getActivity() for its window, while the adapters and the
        // request use the context passed to the constructor.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog2);
        ToastUtil.showToast("onCreateDialog");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_image2d, null);
        MyListview listview = contentView.findViewById(R.id.listview_image_2d);
        RecyclerView rv_image = contentView.findViewById(R.id.recycle_image_pop);
        contentView.findViewById(R.id.image_close).setOnClickListener(this);
        adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listview.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(manager);
        adapter_image = new YJMLAdapter(arrayList_url);
        rv_image.setAdapter(adapter_image);
        adapter_image.setOnItemClickListener(this);
        // Marks position 0 as selected before any data has loaded, so the first picture is
        // highlighted once results fill the strip.
        adapter_image.setClickPostion(0);
        // select the first scene once the list has had time to load
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the response takes longer than 1000 ms, the lists are still empty here and
                // the run returns, so nothing is reported until the user taps a picture.
                if (arrayList_id.isEmpty() || arrayList_url.isEmpty()) {
                    return;
                }
                int pictureid = arrayList_id.get(0);
                String pictureUrl = arrayList_url.get(0);
                listener.OnMaterialClickListener(pictureUrl, pictureid);
            }
        }, 1000);
        // Sent after the delayed task is posted; the response usually fills the lists before the
        // delay ends.
        init_Scene(getHeadCheckEntity());
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Window attributes are applied after the content is set, pinning the dialog to the top at
        // full width with height wrapping its content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        adapter_image.setClickPostion(i);
        // Reads the url and id at the tapped index from the parallel lists, which the last
        // response filled in the same order.
        int pictureid = arrayList_id.get(i);
        String pictureUrl = arrayList_url.get(i);
        listener.OnMaterialClickListener(pictureUrl, pictureid);
    }

    @Override
    public void Image2DHeadClickListener(View view) {
        // Queries again with the current checked state; unlike the first load, no picture is
        // reported afterwards.
        init_Scene(getHeadCheckEntity());
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    private String getHeadCheckEntity() {
        Gson gson = new Gson();
        String id1 = "";
        String id2 = "";
        // As in the popup, only groups 0 and 1 are read, the last checked item in a group wins,
        // and each checked item is logged.
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) { //第一组数据
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId() + "");
                        id1 = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            } else if (i == 1) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId() + "");
                        id2 = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            }
        }
        Image2DSceneRequestEntity entity_request = new Image2DSceneRequestEntity();
        entity_request.setPage(1);
        // Requests page 1 with 100 rows; a blank id leaves its category list empty, so an empty
        // array is sent for that group.
        entity_request.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> list_categoryIdAnd = new ArrayList<>();
        if (!TextUtils.isEmpty(id1.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean entity = new Image2DSceneRequestEntity.CategoryIdAndBean();
            List<String> categoryIdOr = new ArrayList<>();
            categoryIdOr.add(id1);
            entity.setCategoryIdOr(categoryIdOr);
            list_categoryIdAnd.add(entity);
        }
        entity_request.setCategoryIdAnd(list_categoryIdAnd);
        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> list_categoryIdAndtwo = new ArrayList<>();
        if (!TextUtils.isEmpty(id2.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean entity = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            List<String> categoryIdOr = new ArrayList<>();
            categoryIdOr.add(id2);
            entity.setCategoryIdOr(categoryIdOr);
            list_categoryIdAndtwo.add(entity);
        }
        entity_request.setCategoryIdAndtwo(list_categoryIdAndtwo);
        return gson.toJson(entity_request);
    }

    private void init_Scene(String json) {
        // Builds a new POST request with no cache key or cache mode, unlike the popup version.
        mRequest = NoHttp.createStringRequest("https://scene-host.example/app/qbb_2D/selectScene2DByCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image2DSceneEntity>(context, true, Image2DSceneEntity.class) {
            @Override
            public void doWork(Image2DSceneEntity response, String message) {
                // Clearing both lists before the loop keeps url and id at the same index for each
                // returned row.
                arrayList_url.clear();
                arrayList_id.clear();
                for (int i = 0; i < response.getData().getPageinfo().getRows().size(); i++) {
                    Image2DSceneEntity.DataBean.PageinfoBean.RowsBean bean = response.getData().getPageinfo().getRows().get(i);
                    arrayList_url.add(bean.getPictureUrl());
                    arrayList_id.add(bean.getPictureid());
                }
                adapter_image.setNewData(arrayList_url);
            }
        }, false);
    }

    private OnMaterialClickListener listener;

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

    //--------------------------------------终极简化版的请求方法------------------------------------//

    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean show) {
        // Sends the request last stored in mRequest, so callers assign it first.
        CallServer.getRequestInstance().add(context, mRequest, customHttpListener, show);
    }

    public interface OnMaterialClickListener {
        void OnMaterialClickListener(String url, int id);
    }


}
