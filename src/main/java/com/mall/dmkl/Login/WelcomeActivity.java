/*
 * Shows a full-screen start image for two seconds, then opens the login screen when no saved token
 * exists or the main screen otherwise. The image last stored under "start_img" appears at once,
 * while a network request fetches the current image, saves its address and shows it. When the
 * delay ends, the pending request is cancelled. For a user with a token, push tags are then looked
 * up and applied, and the activity finishes. The token and user id are read from preferences in
 * onCreate, and the user id is copied to HttpIp.user_id, which the request cache keys below
 * append. The one mRequest field holds whichever request was built last.
 */
package com.mall.dmkl.Login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mall.base.BaseActivity;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.model.StartAppEntity;
import com.mall.model.TagEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.push.TagAliasOperatorHelper;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：打开盖子弹出广告
 */
public class WelcomeActivity extends BaseActivity {


    @Bind(R.id.image_welcome)
    ImageView image_bac;

    /**
     * An empty token means no saved login; it picks the next screen and skips the tag lookup.
     */
    private String app_token = "";
    private String qbb_userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSwipeBackEnable(false);


        app_token = PreferencesUtils.getString(this, "qbb_token", "");
        qbb_userid = PreferencesUtils.getString(this, "qbb_userid", "");
        // This must run before the requests below, whose cache keys append HttpIp.user_id.
        HttpIp.user_id = qbb_userid;

        String cache_image = PreferencesUtils.getString(this, "start_img");
        // isEmpty covers both a missing and an empty value, so on a first launch the image view
        // stays as laid out.
        if (!TextUtils.isEmpty(cache_image)) {
            Glide.with(this).load(cache_image).into(image_bac);
        }

        init_data();

        skipActivity(2000);
    }

    private void init_data() {
        // The request always goes to the network, and the user id is appended to its cache key so
        // each user has a separate entry.
        mRequest = NoHttp.createStringRequest("https://api.shop.example/app/qpCtr/helloPagePassToken", HttpIp.POST);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setCacheKey("https://api.shop.example/app/qpCtr/helloPagePassToken" + HttpIp.user_id);
        getRequest(new CustomHttpListener<StartAppEntity>(this, true, StartAppEntity.class) {
            @Override
            public void doWork(StartAppEntity entity, String code) {
                // With no data, the stored address and the shown image stay as they were.
                if (entity.getData() != null) {
                    String img_url = entity.getData().getPictureurl();
                    PreferencesUtils.putString(WelcomeActivity.this, "start_img", img_url);
                    Glide.with(WelcomeActivity.this).load(img_url).into(image_bac);
                }
            }
        }, false);
    }

    private void skipActivity(int timed) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // At this point mRequest is still the start-image request, so a slow response is
                // cancelled rather than arriving after the jump.
                mRequest.cancel();

                if (TextUtils.isEmpty(app_token)) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }

                // This runs after the next screen has been started and rebuilds mRequest for the
                // tag lookup.
                set_TagAlias_cache();
                finish();
            }
        }, timed);
    }

    /**
     * Back is ignored, so the start screen cannot be left before the timed jump.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 描述：登录并且有自动登录时，设置别名标签
     * 注意：需要判断token存在
     */
    private void set_TagAlias_cache() {
        // Users without a token get no tags.
        if (TextUtils.isEmpty(app_token)) {
            return;
        }

        mRequest = NoHttp.createStringRequest("https://api.shop.example/app/qdCtr/selectTagByuser", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("token", app_token);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        // This reads the tags only from the cache, under the same per-user key that set_TagAlias
        // uses.
        mRequest.setCacheMode(CacheMode.ONLY_READ_CACHE);
        mRequest.setCacheKey("https://api.shop.example/app/qdCtr/selectTagByuser" + HttpIp.user_id);
        getRequest(new CustomHttpListener<TagEntity>(this, true, TagEntity.class) {
            @Override
            public void doWork(TagEntity entity, String code) {
                load_TagAlias(entity);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

                // Only a missing cache entry falls back to the network; other failures get just
                // the base handling.
                if (response.getException() instanceof NotFoundCacheError) {
                    set_TagAlias();
                }
            }
        }, false);
    }

    /**
     * 描述：登录并且有自动登录时，设置别名标签
     * 注意：需要判断token存在
     */
    private void set_TagAlias() {
        if (TextUtils.isEmpty(app_token)) {
            return;
        }

        mRequest = NoHttp.createStringRequest("https://api.shop.example/app/qdCtr/selectTagByuser", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("token", app_token);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        // This is the network-only fetch, used when no cached tags are found.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setCacheKey("https://api.shop.example/app/qdCtr/selectTagByuser" + HttpIp.user_id);
        getRequest(new CustomHttpListener<TagEntity>(this, true, TagEntity.class) {
            @Override
            public void doWork(TagEntity entity, String code) {
                load_TagAlias(entity);
            }
        }, false);
    }

    private void load_TagAlias(TagEntity entity) {
        Set<String> set = new HashSet<>();
        List<TagEntity.DataBean> tag_datas = entity.getData();
        // Tag names go into a set, so a repeated name is kept only once.
        for (TagEntity.DataBean data_bean : tag_datas) {
            set.add(data_bean.getTagname());
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);
        tagAliasBean.setAliasAction(false); //只有设置别名才会用到
        tagAliasBean.setTags(set);

        // Hands the tag set to the push helper as a set action.
        TagAliasOperatorHelper.getInstance().handleAction(WelcomeActivity.this, 2, tagAliasBean);
    }
}
