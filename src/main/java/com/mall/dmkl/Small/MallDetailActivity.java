/*
 * Loads a goods item by the goodsId extra and fills in its picture, name and price. The 3D button
 * opens Image3DActivity with the goods name. goodsname starts empty and is set only in the
 * response, so a tap before the response arrives passes an empty name.
 */
package com.mall.dmkl.Small;

import android.os.Bundle;
import android.widget.ImageView;

import com.mall.base.BaseActivity;
import com.mall.dmkl.Camera.Image3DActivity;
import com.mall.dmkl.R;
import com.mall.model.MallDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：商品详情：图片、名称、价格（extra goodsId）；3D展示 以商品名称打开 3D 场景
 */
public class MallDetailActivity extends BaseActivity {

    /**
     * Shared by the response handler, which sets it, and the 3D click, which reads it.
     */
    private String goodsname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        ShowTit("商品详情");
        load_detail(getIntent().getStringExtra("goodsId"));
        findViewById(R.id.text_3d).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("goodsname", goodsname);
            startActivity(Image3DActivity.class, bundle);
        });
    }

    private void load_detail(String goodsId) {
        mRequest = NoHttp.createStringRequest(HttpIp.goods_detail, HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<MallDetailEntity>(this, true, MallDetailEntity.class) {
            @Override
            public void doWork(MallDetailEntity entity, String code) {
                setImageURI((ImageView) findViewById(R.id.image_goods), entity.getData().getPictureurl());
                goodsname = entity.getData().getGoodsname();
                setText(R.id.text_goods_name, goodsname);
                // The price is shown with the ￥ sign in front and the value appended as returned.
                setText(R.id.text_goods_price, "￥" + entity.getData().getPrice());
            }
        }, true);
    }
}
