/*
 * Second step of password reset: it sends a new password together with the phone number and SMS
 * code that the starting Intent carries under "phone" and "code". The request is built into the
 * shared mRequest; on response the server's message is shown and the screen closes.
 */
package com.mall.dmkl.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：忘记密码第二步：为传入的手机号和验证码设置新密码
 */
public class SettingPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ShowTit("设置密码");
        final EditText password = (EditText) findViewById(R.id.password);
        findViewById(R.id.button_commit).setOnClickListener(v -> {
            // Only the new password is checked; phone and code are taken from the Intent without
            // checks.
            if (TextUtils.isEmpty(password.getText())) {
                showToast("请输入新密码");
                return;
            }
            // Built anew on every tap, because getRequest sends whatever mRequest currently holds.
            mRequest = NoHttp.createStringRequest(HttpIp.forgetpassword, HttpIp.POST);
            Map<String, String> params = new HashMap<>();
            params.put("phone", getIntent().getStringExtra("phone"));
            params.put("code", getIntent().getStringExtra("code"));
            params.put("password", password.getText().toString());
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
            // Inside the lambda, this is still the activity, so it is the context passed to
            // CustomHttpListener.
            getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity requestEntity, String jsonStr) {
                    showToast(requestEntity.getMsg());
                    finish();
                }
            }, true);
        });
    }
}
