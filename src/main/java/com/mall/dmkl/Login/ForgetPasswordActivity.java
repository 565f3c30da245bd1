/*
 * Password-recovery screen that checks the phone number, requests an SMS code for it, and passes
 * the phone and the entered code on to SettingPasswordActivity. onCreate must inflate the layout
 * and call ButterKnife.bind before any click handler runs, because both handlers read the bound
 * phone and code fields. The send request goes through the mRequest field and the getRequest
 * method inherited from BaseActivity.
 */
package com.mall.dmkl.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.mall.utils.TimeCountUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.tv_click_getyzm)
    TextView tv_getyzm;


    @OnClick(R.id.tv_click_getyzm)
    public void  Clicked_getYZM(View view){
        if(TextUtils.isEmpty(phone.getText())){
            showToast("请输入手机号码");
            return;
        }
        if(!qbbUtils.checkPhone(phone.getText().toString())){
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        // Reuses the inherited mRequest field, so each tap overwrites it; the body is the params
        // map passed through RequestUtils.RequestParam.
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qsCtr/sendSms", HttpIp.POST);
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone.getText().toString());
        params.put("status","0");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String jsonStr) {
                showToast(requestEntity.getMsg());
                // The helper bound to tv_getyzm is created and started only inside doWork, that is
                // after the listener accepts a reply, with the values 60000 and 1000.
                TimeCountUtil timeCountUtil=new TimeCountUtil(ForgetPasswordActivity.this,60000, 1000,tv_getyzm);
                timeCountUtil.start();
            }
        },true);
    }

    @OnClick(R.id.button_next)
    public void  Clicked_Next(View view){
        if(TextUtils.isEmpty(phone.getText())){
            showToast("请输入手机号码");
            return;
        }
        if(!qbbUtils.checkPhone(phone.getText().toString())){
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        // The code is only checked for being non-empty here; no request is made, and the phone and
        // code travel on in the bundle.
        if(TextUtils.isEmpty(code.getText())){
            showToast("请输入验证码");
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("phone",phone.getText().toString());
        bundle.putString("code",code.getText().toString());
        startActivity(SettingPasswordActivity.class,bundle);
        // finish removes this screen, so Back from the next screen cannot return to it.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        ShowTit("忘记密码");
    }
}
