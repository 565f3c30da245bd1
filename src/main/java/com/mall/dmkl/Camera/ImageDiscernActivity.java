/*
 * Image search for goods: the screen opens a Matisse picker (gallery or camera) as soon as it is
 * created and again from text_choose. It shows the single chosen image and uploads it as a
 * multipart POST. It then fills a two-column grid with the matching goods, or an empty-state
 * message when nothing matches.
 */
package com.mall.dmkl.Camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.FileUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

/**
 * 描述：识图找商品：拍照或选图后上传识别，列出匹配的商品
 */
public class ImageDiscernActivity extends BaseActivity {

    private static final int IMAGE_REQUESTCODE = 101;

    private ShouyeGoodsAdapter adapter_goods;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_discern);
        ShowTit("识图找商品");
        RecyclerView rv_goods = findViewById(R.id.recycle_goods);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        // A null list starts the adapter with an empty list, so nothing shows until a search
        // result arrives.
        adapter_goods = new ShouyeGoodsAdapter(null);
        // Kept in step with the GridLayoutManager's span of 2.
        adapter_goods.setColumns("2");
        // Built once and attached only after the first response, so the "no similar goods" message
        // never appears before a search has run.
        mEmptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) mEmptyView.findViewById(R.id.empty_title)).setText("没有找到相似的商品");
        rv_goods.setAdapter(adapter_goods);
        findViewById(R.id.text_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_image();
            }
        });
        // The picker opens at once, so the screen is never shown without a chance to choose an
        // image.
        choose_image();
    }

    private void choose_image() {
        // capture(true) adds a camera entry; HttpIp.Camera_address is the FileProvider authority
        // Matisse uses for the photo file. maxSelectable(1) means only the first returned Uri
        // matters.
        Matisse.from(this).choose(MimeType.ofImage()).capture(true)
                .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                .maxSelectable(1).forResult(IMAGE_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves the previous image and
        // results in place.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris.size() > 0) {
                String path = FileUtil.getPathByUri(this, uris.get(0));
                setImageURI((ImageView) findViewById(R.id.image_discern), path);
                // The image is displayed first and then uploaded from the same resolved path.
                load_discern(new File(path));
            }
        }
    }

    private void load_discern(File file) {
        mRequest = NoHttp.createStringRequest(HttpIp.goods_discern, HttpIp.POST);
        // Sent as the form part "file", with the file's own name as the upload filename;
        // setMultipartFormEnable forces multipart encoding even with one part.
        mRequest.add("file", new FileBinary(file, file.getName()));
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(this, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                adapter_goods.setEmptyView(mEmptyView);
                // setNewData replaces the whole list, so each search discards the previous
                // results.
                adapter_goods.setNewData(entity.getData().getPageinfo().getRows());
            }
        }, true);
    }
}
