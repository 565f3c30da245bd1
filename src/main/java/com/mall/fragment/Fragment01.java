/*
 * Home page fragment that shows a header of banner, advert, category pictures, a style picture and
 * four shortcut entries above a two-column, paged goods grid. onCreateView binds the views,
 * prepares the adapter and reads the header response from cache, falling back to the network when
 * nothing is cached. Each header result goes to load_data, which builds a fresh header, installs
 * it in the adapter, attaches the adapter and then loads goods page 1. Pull-to-refresh repeats the
 * network header load, and the adapter's load-more appends the next page through the shared page
 * counter. Header taps are routed through skipPage by their kind code.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BGABannerShouyeAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.App;
import com.mall.base.BaseFragment;
import com.mall.dmkl.R;
import com.mall.dmkl.Camera.Image2DActivity;
import com.mall.dmkl.Camera.Image2DCLActivity;
import com.mall.dmkl.Camera.Image3DHZActivity;
import com.mall.dmkl.Camera.ImageDiscernActivity;
import com.mall.dmkl.Camera.MatrixActivity;
import com.mall.dmkl.Search.SearchActivity;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.Web.WebViewActivity;
import com.mall.model.ClickClassifyEntity;
import com.mall.model.ClickEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.model.ShouyeHeadEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SelectableRoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves as the pull-to-refresh listener and the adapter's load-more listener; refresh rebuilds
 * the header and first page, while load-more appends pages.
 */
@SuppressLint("ValidFragment")
public class Fragment01 extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled in by Fragment01$$ViewBinder during onCreateView and set back to null on unbind.
     */
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_shouye)
    RecyclerView rv_shouye;
    /**
     * Stays null until onCreateView runs; Clicked_goTop checks for that case.
     */
    private ShouyeGoodsAdapter adapter_goods = null;
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    /**
     * Next page to request: reset to 1 on refresh and advanced after each page that comes back
     * with goods.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the upper bound used when deciding whether to advance
     * page.
     */
    private int rows = 10;


    public static Fragment01 instantiation() {
        return new Fragment01();
    }

    /**
     * Hides the root view whenever the fragment is not the visible menu page; before onCreateView,
     * getView is null and only the flag is recorded.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null)
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.image_camera)
    public void Clicked_goCamera(View view) {
        startActivity(ImageDiscernActivity.class);
    }

    @OnClick(R.id.search_click)
    public void Clicked_goSearch(View view) {
        startActivity(SearchActivity.class);
        // Replaces the default activity transition with a fade.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.image_logo)
    public void Clicked_goTop(View view) {
        // Scrolls only when goods are shown; with no adapter or an empty list the tap does
        // nothing.
        if (adapter_goods != null) {
            if (adapter_goods.getData().size() > 0)
                rv_shouye.smoothScrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment01, container, false);
        // Must come before the lines below, which use refreshLayout and rv_shouye.
        ButterKnife.bind(this, view);
        // Paging is driven by the adapter's own load-more, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        rv_shouye.setLayoutManager(gridLayoutManager);
        // Starts with no data; goods arrive through load_goods.
        adapter_goods = new ShouyeGoodsAdapter(null);
        adapter_goods.setOnLoadMoreListener(this, rv_shouye);
        // Lets the header stay visible when the goods list is empty.
        adapter_goods.setHeaderAndEmpty(true);
        // The first screen comes from cache; the network is contacted only on a cache miss or a
        // pull-to-refresh.
        load_banner_cache();
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        // false keeps the current page and appends the results.
        load_goods(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // One pull refreshes everything, because load_data reloads goods page 1 after rebuilding
        // the header.
        load_banner(true);
    }

    /**
     * Reads only from cache, under a key made of the endpoint plus the user id, so each user's
     * cached header is kept apart.
     */
    private void load_banner_cache() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qpCtr/homePagePicture", HttpIp.POST);
        mRequest.setCacheMode(CacheMode.ONLY_READ_CACHE);
        mRequest.setCacheKey("https://shop.example/api/qpCtr/homePagePicture" + HttpIp.user_id);
        getRequest(new CustomHttpListener<ShouyeHeadEntity>(getActivity(), true, ShouyeHeadEntity.class) {
            @Override
            public void doWork(ShouyeHeadEntity result, String code) {
                load_data(result);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Nothing cached yet: load from the network instead
                if (response.getException() instanceof NotFoundCacheError) {
                    load_banner(true);
                }
            }
        }, false);
    }

    /**
     * Always goes to the network, under the same cache key that load_banner_cache reads.
     */
    private void load_banner(boolean isRefresh) {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qpCtr/homePagePicture", HttpIp.POST);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setCacheKey("https://shop.example/api/qpCtr/homePagePicture" + HttpIp.user_id);
        getRequest(new CustomHttpListener<ShouyeHeadEntity>(getActivity(), true, ShouyeHeadEntity.class) {
            @Override
            public void doWork(ShouyeHeadEntity result, String code) {
                load_data(result);
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
                // Ends the refresh indicator whatever isSuccess is, so a failed request does not
                // leave the spinner running.
                refreshLayout.finishRefresh(true);
            }
        }, isRefresh);
    }

    /**
     * Builds a new header view from the response each time it is called, and then starts a reload
     * of the goods grid.
     */
    private void load_data(final ShouyeHeadEntity result) {
        View view = getLayoutInflater().inflate(R.layout.item_fragment01, null);
        final BGABanner bgaBanner = (BGABanner) view.findViewById(R.id.banner_shouye);
        // An empty banner list hides the banner; the list itself must not be null.
        if (result.getData().getBannerQr().size() > 0) {
            bgaBanner.setVisibility(View.VISIBLE);
            BGABannerShouyeAdapter adapter = new BGABannerShouyeAdapter();
            // The size of the first banner image sets the ratio for the whole banner; for example,
            // a 750 x 300 image gives 2.5.
            String bannerUrl = result.getData().getBannerQr().get(0).getPictureurl();
            if (!TextUtils.isEmpty(bannerUrl)) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(bannerUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int height = resource.getHeight();
                                int width = resource.getWidth();
                                // Float division keeps the fraction; integer division would turn
                                // 750 / 300 into 2.
                                bgaBanner.setAspectRatio((float) width / height);
                            }
                        });
            }
            bgaBanner.setAdapter(adapter);
            bgaBanner.setData(result.getData().getBannerQr(), null);
            bgaBanner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                    // position indexes the same list passed to setData, so the tapped item's skip
                    // fields are used.
                    String skipUrl = result.getData().getBannerQr().get(position).getSkipurl();
                    int pictureKind = result.getData().getBannerQr().get(position).getSkiptype();
                    String pictureId = result.getData().getBannerQr().get(position).getAllgoodsid();
                    skipPage(skipUrl, pictureKind, pictureId);
                }
            });
        } else {
            bgaBanner.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image_circle_advertisement);
        // The empty default means a missing advert object hides the image, through the isEmpty
        // check below.
        String advertismentUrl = "";
        if (result.getData().getAdvertisementQr() != null) {
            advertismentUrl = result.getData().getAdvertisementQr().getPictureurl();
        }
        if (!TextUtils.isEmpty(advertismentUrl)) {
            setImageURI(imageView, advertismentUrl, 12);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = result.getData().getAdvertisementQr().getSkipurl();
                    int pictureKind = result.getData().getAdvertisementQr().getSkiptype();
                    String pictureId = result.getData().getAdvertisementQr().getAllgoodsid();
                    skipPage(skipUrl, pictureKind, pictureId);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
        LinearLayout linear_three = (LinearLayout) view.findViewById(R.id.linear_three);
        // Indexes 0 to 2 are used below, so the row needs at least three entries; with two or
        // fewer it is hidden.
        if (result.getData().getCategoryPictureQr() == null || result.getData().getCategoryPictureQr().size() <= 2) {
            linear_three.setVisibility(View.GONE);

        } else {
            linear_three.setVisibility(View.VISIBLE);
            // Width available for the picture block; for example, a 1080 px screen at density 3
            // loses 120 px and leaves 960.
            int grid_item_width = App.ScreenWidth - ScreenUtil.dip2px(getActivity(), 40.0f);
            LinearLayout linear_img_top = (LinearLayout) view.findViewById(R.id.linear_img_top);
            SelectableRoundedImageView roundedImageView_xinpin = (SelectableRoundedImageView) view.findViewById(R.id.image_xinpin);
            SelectableRoundedImageView roundedImageView_huiyuan = (SelectableRoundedImageView) view.findViewById(R.id.image_huiyuan);
            SelectableRoundedImageView roundedImageView_vip = (SelectableRoundedImageView) view.findViewById(R.id.image_vip);
            setImageURI(roundedImageView_xinpin, result.getData().getCategoryPictureQr().get(0).getPictureurl());
            setImageURI(roundedImageView_huiyuan, result.getData().getCategoryPictureQr().get(1).getPictureurl());
            setImageURI(roundedImageView_vip, result.getData().getCategoryPictureQr().get(2).getPictureurl());
            // Taken in the order top-left, top-right, bottom-left, bottom-right, these radii round
            // only the outer corners of the three pictures, so together they form one block with 6
            // dp corners.
            roundedImageView_xinpin.setCornerRadiiDP(6, 0, 0, 0);
            roundedImageView_huiyuan.setCornerRadiiDP(0, 6, 0, 0);
            roundedImageView_vip.setCornerRadiiDP(0, 0, 6, 6);
            ViewGroup.LayoutParams lp_top = linear_img_top.getLayoutParams();
            // Integer math, left to right: 960 * 25 = 24000, / 42 = 571, / 2 = 285 px for the top
            // row.
            lp_top.height = grid_item_width * 25 / 42 / 2;
            linear_img_top.setLayoutParams(lp_top);
            ViewGroup.LayoutParams lp_vip = roundedImageView_vip.getLayoutParams();
            // 960 * 90 / 345 = 250 px for the wide lower picture.
            lp_vip.height = grid_item_width * 90 / 345;
            roundedImageView_vip.setLayoutParams(lp_vip);
            roundedImageView_xinpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = result.getData().getCategoryPictureQr().get(0).getSkipurl();
                    // Category entries pass their picturekind as the kind code, while banner and
                    // advert entries pass skiptype.
                    int pictureKind = result.getData().getCategoryPictureQr().get(0).getPicturekind();
                    String pictureId = result.getData().getCategoryPictureQr().get(0).getAllgoodsid();
                    skipPage(skipUrl, pictureKind, pictureId);
                }
            });
            roundedImageView_huiyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = result.getData().getCategoryPictureQr().get(1).getSkipurl();
                    int pictureKind = result.getData().getCategoryPictureQr().get(1).getPicturekind();
                    String pictureId = result.getData().getCategoryPictureQr().get(1).getAllgoodsid();
                    skipPage(skipUrl, pictureKind , pictureId);
                }
            });
            roundedImageView_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = result.getData().getCategoryPictureQr().get(2).getSkipurl();
                    int pictureKind = result.getData().getCategoryPictureQr().get(2).getPicturekind();
                    String pictureId = result.getData().getCategoryPictureQr().get(2).getAllgoodsid();
                    skipPage(skipUrl, pictureKind, pictureId);
                }
            });
        }
        // Only the first style picture is shown.
        if (result.getData().getStylePictureQr().size() > 0) {
            final ImageView iv_pig = (ImageView) view.findViewById(R.id.image_pig);
            // getBitmapByUrl blocks until Glide finishes, so it runs off the main thread. The
            // result is applied back on the UI thread through the view, which needs no activity
            // when the page has been left meanwhile.
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bitmap = getBitmapByUrl(result.getData().getStylePictureQr().get(0).getPictureurl());
                    iv_pig.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is null when the load failed, which leaves the image
                            // empty.
                            iv_pig.setImageBitmap(bitmap);
                        }
                    });
                }
            }.start();
        }
        // MyMainClick tells the four entries apart by view id, so each one gets its own instance
        // of the same class.
        view.findViewById(R.id.linear_shouye_01).setOnClickListener(new MyMainClick());
        view.findViewById(R.id.linear_shouye_02).setOnClickListener(new MyMainClick());
        view.findViewById(R.id.linear_shouye_03).setOnClickListener(new MyMainClick());
        view.findViewById(R.id.linear_shouye_04).setOnClickListener(new MyMainClick());
        // Removing the old header first stops repeated loads from stacking several headers.
        adapter_goods.removeAllHeaderView();
        adapter_goods.addHeaderView(view);
        // The adapter is attached only here, so the grid first appears once a header has loaded.
        rv_shouye.setAdapter(adapter_goods);
        load_goods(true);
    }

    /**
     * Kind 1 with an id opens goods detail, kind 7 raises events that switch to a classify page,
     * and kind 20 with a URL opens a web page; any other kind, or a missing id or URL, does
     * nothing.
     */
    private void skipPage(String skipUrl, int pictureKind, final String pictureId) {
        Log.e("点击==", "picturekind=" + pictureKind);
        Log.e("点击==", "picturekind=" + pictureKind);
        Bundle bundle = new Bundle();
        if (pictureKind == 1 && !TextUtils.isEmpty(pictureId)) {
            bundle.putString("goodsId", pictureId);
            startActivity(MallDetailActivity.class, bundle);
        } else if (pictureKind == 7) {
            // Posts ClickEntity(2), then the classify id, and then the same classify id again 1000
            // ms later; Handler() runs that last post on the thread that handled the click.
            EventBus.getDefault().post(new ClickEntity(2));
            EventBus.getDefault().post(new ClickClassifyEntity(pictureId));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ClickClassifyEntity(pictureId));
                }
            }, 1000);

        } else if (pictureKind == 20 && !TextUtils.isEmpty(skipUrl)) {
            bundle.putString("load_url", skipUrl);
            // The title string is passed to WebViewActivity exactly as written.
            bundle.putString("load_url_title", "详情");
            startActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * Sends each of the four header shortcut entries to its own camera activity, chosen by the id
     * of the view that was clicked.
     */
    public class MyMainClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_shouye_01:
                    startActivity(MatrixActivity.class);
                    break;
                case R.id.linear_shouye_02:
                    startActivity(Image2DActivity.class);
                    break;
                case R.id.linear_shouye_03:
                    startActivity(Image3DHZActivity.class);
                    break;
                case R.id.linear_shouye_04:
                    startActivity(Image2DCLActivity.class);
                    break;

            }
        }
    }

    /**
     * Blocks until Glide has decoded the image, and returns null if loading fails or the wait is
     * interrupted.
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> bitmapFutureTarget =
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .submit();
        try {
            return bitmapFutureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void load_goods(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts from the first page.
            page = 1;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.homeAllGoods, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        // The page and row values go to the server as a JSON body built by RequestUtils.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(getActivity(), true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                int rows_total = entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> datas = entity.getData().getPageinfo().getRows();
                // page advances only when the server returns between 1 and rows items; for
                // example, a full page 1 of 10 items makes the next request ask for page 2, while
                // an empty page leaves page unchanged.
                if (datas.size() > 0 && datas.size() <= rows) {
                    page++;
                }
                // A refresh replaces both the column setting and the items; load-more only appends
                // items.
                if (isRefresh) {
                    adapter_goods.setColumns(entity.getData().getColumns());
                    adapter_goods.setNewData(datas);
                } else {
                    adapter_goods.addData(datas);
                }
                // Compares the loaded count with the server total: with a total of 23, the third
                // page brings the count to 23 and ends load-more, while fewer items let the next
                // scroll request another page.
                if (adapter_goods.getData().size() >= rows_total) {
                    adapter_goods.loadMoreEnd();
                } else {
                    adapter_goods.loadMoreComplete();
                }
            }
        }, false);
    }

}
