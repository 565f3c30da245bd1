/*
 * Screen pairing an image with a MyView3 drawing view: one button calls setRevoke on the drawing
 * view, and both the confirm button and a tap on the image call setClone. The views are bound by
 * ButterKnife in onCreate, so every handler relies on onCreate having run first.
 */
package com.mall.dmkl.Camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;

public class Main2Activity extends BaseActivity {

    @Bind(R.id.view_2)
    MyView3 view2;
    @Bind(R.id.image_bitmap)
    ImageView imageView;

    //撤销
    @OnClick(R.id.button_chjexiao)
    public void Clicked_revoke(View v) {
        view2.setRevoke();
    }

    @OnClick(R.id.button_ok)
    public void Clicked_clone(View v) {
        view2.setClone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Must follow setContentView, since binding looks up views in the layout that was just
        // inflated.
        ButterKnife.bind(this);
        // A tap on the image does the same as the confirm button.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setClone();
            }
        });
    }
}
