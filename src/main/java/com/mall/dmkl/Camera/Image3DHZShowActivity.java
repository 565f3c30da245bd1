/*
 * Shows a 3D scene as a panorama in an X5 web view, loading a local page path that
 * D3HZFiles.openVR builds from six face images (front, behind, left, right, top, bottom). A
 * six-item bottom grid selects a face, and the adapter's click position 0 to 5 maps to face type 1
 * to 6 everywhere it is used. For an existing scene, onCreate chains two requests: first the saved
 * layout records into list_last, then the scene detail that fills each face's editable-region list
 * and the grid. click_pos takes edit results from EventBus, swaps the beans of that face in
 * beanList and merges them into list_last. add_3D posts beanList with the six face URLs to save
 * the scene, and delete_sceme posts pictureid to remove it.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.Adapter.D3HZAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;
import com.mall.model.Click3DShowUpdateEntity;
import com.mall.model.D3HZBottomEntity;
import com.mall.model.Image3DHZDetailEntity;
import com.mall.model.Image3DHZLastDetailEntity;
import com.mall.model.Image3DHZResouceEntity;
import com.mall.model.Image3DHZSceneEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.D3HZFiles;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Image3DHZShowActivity extends BaseActivity implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {

    @Bind(R.id.linear_status)
    LinearLayout ll_status;
    @Bind(R.id.text_changjing)
    TextView tv_right;
    @Bind(R.id.slidingdrawer)
    SlidingDrawer sliding;//滑动抽屉
    @Bind(R.id.handle)
    ImageView iv_hand;//把手
    @Bind(R.id.webview_content)
    X5WebView webView;
    @Bind(R.id.recycle_3dplay)
    RecyclerView recyclerView;


    /**
     * Holds the six face image URLs from the extras plus the per-face editable-region lists and
     * picture id from the detail request; OnMaterialClickListener replaces it wholesale.
     */
    private Image3DHZSceneEntity.DataBean.RowsBean rowsBean = new Image3DHZSceneEntity.DataBean.RowsBean();
    /**
     * Layout records keyed by material id: replaced by the server list in initDetail_3d, updated
     * or extended in click_pos, and handed to the edit screen as "list_last".
     */
    private List<Image3DHZLastDetailEntity.DataBean> list_last = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private List<D3HZBottomEntity> list_bottom = new ArrayList<>();
    private D3HZAdapter adapter = null;
    /**
     * 如果是新建场景，传递的picture为"";
     * 如果是已有场景，传递的picture有值;
     */
    private String pictureid = "";
    /**
     * Read from the extras and only passed through to the save request.
     */
    private String qbbpicture3did = "";
    /**
     * Edit beans gathered across all faces; each edit of face type n replaces every bean of type
     * n, so the list holds the latest group per face, and add_3D sends it whole.
     */
    private ArrayList<Click3DShowUpdateEntity.Dmklpicture3dprocessBean> beanList = new ArrayList<>();

    /**
     * An event with an empty image URL is ignored entirely, so beanList, rowsBean and the panorama
     * stay untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(Click3DShowUpdateEntity event) {
        String new_url = event.getImg_url();
        if (TextUtils.isEmpty(new_url)) {
            return;
        }

        // The face is taken from the grid's current selection, not from the event, so the
        // selection must still be the face that was being edited.
        int clickPostion = adapter.getClickPostion();
        //遍历删除
        Iterator<Click3DShowUpdateEntity.Dmklpicture3dprocessBean> iterator = beanList.iterator();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            Click3DShowUpdateEntity.Dmklpicture3dprocessBean next = iterator.next();
            //判断条件
            if (next.getType() == clickPostion + 1) {
                //移除
                iterator.remove();
            }
        }

        //将新的list保存至list集合中
        List<Click3DShowUpdateEntity.Dmklpicture3dprocessBean> dmklpicture3dprocess = event.getDmklpicture3dprocess();

        for (Click3DShowUpdateEntity.Dmklpicture3dprocessBean bean : dmklpicture3dprocess) {
            beanList.add(bean);
        }


        // Same index-to-face order as the grid built in initDetail_cj; for example, position 2
        // sets the left image and reloads the panorama with face 3.
        if (clickPostion == 0) {
            rowsBean.setFront(new_url);
        } else if (clickPostion == 1) {
            rowsBean.setBehind(new_url);
        } else if (clickPostion == 2) {
            rowsBean.setLeft(new_url);
        } else if (clickPostion == 3) {
            rowsBean.setRight(new_url);
        } else if (clickPostion == 4) {
            rowsBean.setTop(new_url);
        } else if (clickPostion == 5) {
            rowsBean.setBottom(new_url);
        }

        try {
            String url = new D3HZFiles().openVR(this, rowsBean, clickPostion + 1);
            webView.loadUrl("file:///" + url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every list_last entry whose material id matches a bean gets that bean's light, size, x,
        // y and flower map id; a bean with no match is appended as a new entry. For example,
        // list_last {7} and beanList {7, 9} become {7 updated, 9}. Beans from earlier edits are
        // applied again on each event.
        for (Click3DShowUpdateEntity.Dmklpicture3dprocessBean bean : beanList) {
            boolean found = false;
            for (int i = 0; i < list_last.size(); i++) {
                if ((list_last.get(i).getMaterialid() == bean.getMaterialid())) {
                    list_last.get(i).setLight(bean.getLight());
                    list_last.get(i).setSize(bean.getSize());
                    list_last.get(i).setX(bean.getX());
                    list_last.get(i).setY(bean.getY());
                    list_last.get(i).setFlowermapid(bean.getFlowermapid());
                    found = true;
                }
            }
            if (!found) {
                Image3DHZLastDetailEntity.DataBean bean2 = new Image3DHZLastDetailEntity.DataBean();
                bean2.setFlowermapid(bean.getFlowermapid());
                bean2.setX(bean.getX());
                bean2.setY(bean.getY());
                bean2.setSize(bean.getSize());
                bean2.setLight(bean.getLight());
                bean2.setPictureid(bean.getPictureid());
                bean2.setMaterialid(bean.getMaterialid());
                list_last.add(bean2);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3_dhz);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so click_pos only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);

        setText(tv_right, getResources().getString(R.string.icon_del));
        setIconText(tv_right, 19.0F);

        // X5 内核设置
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Sizes the status spacer to the system status bar height so the title row sits below it.
        int statusHeight = ScreenUtil.getStatusHeight(this);
        setHeight(ll_status, statusHeight);
        sliding.setOnDrawerOpenListener(this);
        sliding.setOnDrawerCloseListener(this);

        // The local page may read local files (its pano.xml), not other origins. The setter is
        // looked up by reflection on the settings object's class and called only on API 16 and
        // above. Any failure is printed and the view keeps its default.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowFileAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Six columns for exactly six face items, so the whole grid fits on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);//列表一旦确定高度，每个列表项的大小都不会改变
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter shares list_bottom, which stays empty until the scene detail request fills
        // it.
        adapter = new D3HZAdapter(list_bottom);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // With no extras, nothing is loaded and pictureid stays empty, so later delete attempts
        // only show the failure toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qbbpicture3did = bundle.getString("qbbpicture3did", "");

            String cj_name = bundle.getString("picturename", "");
            pictureid = bundle.getString("pictureid", "");
            String version = bundle.getString("version", "");

            setText(R.id.text_title, "3D换装-" + cj_name);

            rowsBean.setTop(bundle.getString("top", ""));
            rowsBean.setBottom(bundle.getString("bottom", ""));
            rowsBean.setLeft(bundle.getString("left", ""));
            rowsBean.setRight(bundle.getString("right", ""));
            rowsBean.setFront(bundle.getString("front", ""));
            rowsBean.setBehind(bundle.getString("behind", ""));

            try {
                // Shows the panorama right away from the extras' face URLs, before any request
                // returns.
                String url = new D3HZFiles().openVR(this, rowsBean, 0);
                webView.loadUrl("file:///" + url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // initDetail_cj receives the version extra and posts it under the "pictureid" key.
            if (!TextUtils.isEmpty(pictureid)) {//不为空，代表是更新
                //先获取三维场景最后的布局信息
                initDetail_3d(pictureid, version);
            }

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The detail request is started only from this callback, so the two requests run one after the
     * other and list_last is set before the grid appears.
     */
    private void initDetail_3d(String cj_id, String version) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/selectAllDmklpicture3dprocess", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("pictureid", cj_id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image3DHZLastDetailEntity>(this, true, Image3DHZLastDetailEntity.class) {
            @Override
            public void doWork(Image3DHZLastDetailEntity entity, String msg) {
                list_last = entity.getData();
                initDetail_cj(version);
            }
        }, false);
    }

    /**
     * Copies the picture id and the six editable-region lists into rowsBean but leaves its face
     * URLs as read from the extras; the grid shows the detail's own face images.
     */
    private void initDetail_cj(String cj_id) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/selectDMKL_3DsiteById", HttpIp.POST);

        Map<String, String> map = new HashMap<>();
        map.put("pictureid", cj_id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image3DHZDetailEntity>(this, true, Image3DHZDetailEntity.class) {
            @Override
            public void doWork(Image3DHZDetailEntity entity, String msg) {
                rowsBean.setPictureid(entity.getData().getPictureid());

                rowsBean.setTopm(entity.getData().getTopm());
                rowsBean.setBottomm(entity.getData().getBottomm());
                rowsBean.setLeftm(entity.getData().getLeftm());
                rowsBean.setRightm(entity.getData().getRightm());
                rowsBean.setFrontm(entity.getData().getFrontm());
                rowsBean.setBehindm(entity.getData().getBehindm());


                // The order here defines positions 0 to 5 that click_pos and the edit button rely
                // on.
                list_bottom.clear();
                list_bottom.add(new D3HZBottomEntity("前方", entity.getData().getFront()));
                list_bottom.add(new D3HZBottomEntity("后方", entity.getData().getBehind()));
                list_bottom.add(new D3HZBottomEntity("左方", entity.getData().getLeft()));
                list_bottom.add(new D3HZBottomEntity("右方", entity.getData().getRight()));
                list_bottom.add(new D3HZBottomEntity("上方", entity.getData().getTop()));
                list_bottom.add(new D3HZBottomEntity("下方", entity.getData().getBottom()));
                adapter.setNewData(list_bottom);
                // Selects the front face so the grid selection matches the initial panorama.
                adapter.setClickPostion(0);
            }
        }, false);
    }

    /**
     * Records the selection first, because the edit button and click_pos read it back later, then
     * reloads the panorama for face position + 1.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setClickPostion(position);

        //选中某个方向查找文件
        try {
            String url = new D3HZFiles().openVR(this, rowsBean, position + 1);
            webView.loadUrl("file:///" + url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.image_back, R.id.button_01, R.id.button_02, R.id.text_changjing})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            //编辑
            case R.id.button_01:
                // The grid is empty until the scene detail arrives, so the edit button does
                // nothing before then.
                if (adapter.getData().size() == 0) {
                    return;
                }

                int clickPostion = adapter.getClickPostion();
                //获取展示图片的imgurl
                String play_img = adapter.getData().get(clickPostion).getImg();
                //获取当前展示的title
                String show_title = adapter.getData().get(clickPostion).getTitle();
                //展示的imgurl
                String show_img = "";
                List<Image3DHZResouceEntity> weixiu_list = new ArrayList<>();
                if (clickPostion == 0) {
                    show_img = rowsBean.getFront();
                    weixiu_list = rowsBean.getFrontm();
                } else if (clickPostion == 1) {
                    show_img = rowsBean.getBehind();
                    weixiu_list = rowsBean.getBehindm();
                } else if (clickPostion == 2) {
                    show_img = rowsBean.getLeft();
                    weixiu_list = rowsBean.getLeftm();
                } else if (clickPostion == 3) {
                    show_img = rowsBean.getRight();
                    weixiu_list = rowsBean.getRightm();
                } else if (clickPostion == 4) {
                    show_img = rowsBean.getTop();
                    weixiu_list = rowsBean.getTopm();
                } else if (clickPostion == 5) {
                    show_img = rowsBean.getBottom();
                    weixiu_list = rowsBean.getBottomm();
                }

                //根据方向，判断可维修区域是否有数据，若无数据，不可以编辑
                if (weixiu_list.size() == 0) {
                    ToastUtil.showToast("当前位置不可编辑");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("play_img", play_img);
                bundle.putString("show_img", show_img);
                bundle.putString("show_title", show_title);
                bundle.putInt("pictureid", rowsBean.getPictureid());
                bundle.putInt("type", clickPostion + 1);
                // Passes both the face's editable regions and the layouts already placed, so the
                // edit screen can start from the current state.
                bundle.putSerializable("list_source", (Serializable) weixiu_list);//维修部分的布局
                bundle.putSerializable("list_last", (Serializable) list_last);//已经放进去的布局
                startActivity(Image3DHZShowUpdateActivity.class, bundle);
                break;
            case R.id.button_02:
                add_3D();
                break;
            //删除场景
            case R.id.text_changjing:
                // The first button only closes the dialog; the second sends the delete request,
                // then closes it.
                MaterialDialog dialog = new MaterialDialog(Image3DHZShowActivity.this);
                dialog.title("删除").content("确定要删除吗？").btnText("取消", "确定").show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        delete_sceme();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The request is built only after a name is picked in SchemeDialog. It carries the chosen
     * name, rowsBean's picture id, the old pictureid (empty for a new scene), qbbpicture3did,
     * beanList and the six current face URLs. On success it shows the server message and calls
     * onBackPressed, which closes the drawer instead of leaving if the drawer is open.
     */
    private void add_3D() {
        SchemeDialog schemeDialog = new SchemeDialog(this, "");
        schemeDialog.show(getFragmentManager(), "schemeDialog_3D");
        schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String title) {

                mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/dmklCtr/insertPicture_3D", HttpIp.POST);
                Click3DShowUpdateEntity entity = new Click3DShowUpdateEntity();
                entity.setDmklpicture3dprocess(beanList);
                entity.setName(title);
                entity.setPictureid(rowsBean.getPictureid());
                entity.setPictureidold(pictureid);
                entity.setQbbpicture3did(qbbpicture3did);

                entity.setTop(rowsBean.getTop());
                entity.setBottom(rowsBean.getBottom());
                entity.setLeft(rowsBean.getLeft());
                entity.setRight(rowsBean.getRight());
                entity.setFront(rowsBean.getFront());
                entity.setBehind(rowsBean.getBehind());
                Log.e("编辑3D=", new Gson().toJson(entity) + "");
                mRequest.setDefineRequestBodyForJson(new Gson().toJson(entity));
                getRequest(new CustomHttpListener<RequestEntity>(Image3DHZShowActivity.this, true, RequestEntity.class) {
                    @SuppressLint("ResourceType")
                    @Override
                    public void doWork(RequestEntity requestEntity, String msg) {
                        showToast(requestEntity.getMsg());
                        onBackPressed();
                    }
                }, true);
            }
        });
    }


    /**
     * 删除方案
     */
    private void delete_sceme() {
        // An empty pictureid means the scene was never saved, so no request is sent.
        if (TextUtils.isEmpty(pictureid)) {
            showToast("删除失败");
            return;
        }

        // The body is a JSON array holding one object, e.g. [{"pictureid":"12"}].
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("pictureid", pictureid);
        list.add(map);

        mRequest = NoHttp.createStringRequest("https://api.mall.example/dmkl/qbb_3D/deletePicture_3D", HttpIp.POST);
        String json = new Gson().toJson(list);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String msg) {
                showToast(entity.getMsg());
                onBackPressed();
            }
        }, true);
    }


    /**
     * Switches to another scene. It rebuilds the grid from that scene's faces, selects the front,
     * takes the scene itself as rowsBean (face URLs, regions and picture id together) and reloads
     * face 0. beanList and list_last are kept as they are.
     */
    public void OnMaterialClickListener(Image3DHZSceneEntity.DataBean.RowsBean scene) {
        list_bottom.clear();
        list_bottom.add(new D3HZBottomEntity("前方", scene.getFront()));
        list_bottom.add(new D3HZBottomEntity("后方", scene.getBehind()));
        list_bottom.add(new D3HZBottomEntity("左方", scene.getLeft()));
        list_bottom.add(new D3HZBottomEntity("右方", scene.getRight()));
        list_bottom.add(new D3HZBottomEntity("上方", scene.getTop()));
        list_bottom.add(new D3HZBottomEntity("下方", scene.getBottom()));
        adapter.setNewData(list_bottom);
        adapter.setClickPostion(0);

        rowsBean = scene;
        try {
            String url = new D3HZFiles().openVR(this, rowsBean, 0);
            webView.loadUrl("file:///" + url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerOpened() {
        // The handle icon follows the drawer state: the close icon while it is open and the open
        // icon after it closes.
        iv_hand.setImageResource(R.drawable.ic_3d_close);
    }

    @Override
    public void onDrawerClosed() {
        iv_hand.setImageResource(R.drawable.ic_3d_open);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back, with the drawer closed, leaves the
        // screen.
        if (sliding.isOpened()) {
            sliding.animateClose();
        } else {
            super.onBackPressed();
        }
    }
}
