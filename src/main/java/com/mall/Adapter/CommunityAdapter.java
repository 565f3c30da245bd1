/*
 * Binds community posts into a feed, each with a cover picture, author, title, like count and like
 * button. The cover height is scaled from the post's stored size to a fixed half-screen width. A
 * tap on the like button sends a like request through load_zan, which builds the static mRequest
 * and queues it with CallServer through getRequest. Without waiting for the reply, the row flips
 * its like flag and count locally and redraws.
 */
package com.mall.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.model.CommunityEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAdapter extends BaseQuickAdapter<CommunityEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private Context context;
    /**
     * Static, so each like request from any instance replaces it, and getRequest sends whatever it
     * holds at that moment.
     */
    public static Request<String> mRequest;
    /**
     * Half the screen width less 10 px, so a 1080 px screen gives 535.
     */
    private int imageWidth= (App.ScreenWidth-10)/2;
    public CommunityAdapter(List data, Context context) {
        super(R.layout.item_commity, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final CommunityEntity.DataBean.RowsBean item) {
        ImageView image_commity=holder.getView(R.id.image_commity);
        final ShineButton button=holder.getView(R.id.button_zan);
        // The picture view is hidden when the post has no pictures.
        holder.setGone(R.id.image_commity,item.getQbbPictures().size()>0);
        // Both sizes must be positive to avoid dividing by zero. Height keeps the aspect ratio
        // with integer division: width 535, wide 400 and hight 600 give 802. Without both sizes
        // the picture loads at its own size.
        if(item.getWide()>0&&item.getHight()>0){
            int MaxH=imageWidth*item.getHight()/item.getWide();
            if(item.getQbbPictures().size()>0){
                // Only the first picture is shown, cropped to the scaled size.
                Glide.with(context).load(item.getQbbPictures().get(0).getPictureurl()).override(imageWidth,MaxH).centerCrop().into(image_commity);
            }
        }else if(item.getQbbPictures().size()>0){
            Glide.with(context).load(item.getQbbPictures().get(0).getPictureurl()).centerCrop().into(image_commity);
        }
        holder.setImageURI(R.id.image_head, item.getPictureurl(),ScreenUtil.dip2px(App.mInstance, 7f))
                .setText(R.id.title_commity, item.getTitle())
                .setText(R.id.text_name, item.getName())
                .setText(R.id.text_zan_num, item.getLikes() + "")
                .setText(R.id.text_time, item.getCreatetime()+"");
        //设置点击
        button.setChecked(item.getIslikes()==1,false);
        // The server request goes out first, then the local state is flipped, and the reply only
        // shows a toast without touching the row.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_zan(item.getCommunityid()+"");
                ToastUtil.showToast("点击了="+item.getIslikes());
                // Toggles the flag between 1 and 0 and moves the count by one, so likes 5 with
                // flag 0 become flag 1 and likes 6.
                item.setIslikes(item.getIslikes()==1?0:1);
                int likes=item.getLikes();
                item.setLikes(item.getIslikes()==1?likes+1:likes-1);
                // Rebinds this row so the count text and button state match the new values.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.setOnClickListener(R.id.linear_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void load_zan(String communityid) {
        // A POST request whose JSON body is built from the parameter map by RequestUtils.
        mRequest = NoHttp.createStringRequest("https://api.shop.example/app/qbbCommCtr/likeQbbCommunity", HttpIp.POST);
        Map<String, String> params = new HashMap<>();
        params.put("communityid", communityid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        // The reply's message is shown as a toast, and false is passed as isLoading.
        getRequest(new CustomHttpListener<RequestEntity>(context, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity data, String msg) {
                ToastUtil.showToast(data.getMsg());
            }
        }, false);
    }

    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean isLoading) {
        // Queues the current mRequest on the shared CallServer instance with this adapter's
        // context.
        CallServer.getRequestInstance().add(context, mRequest, customHttpListener, isLoading);
    }
}
