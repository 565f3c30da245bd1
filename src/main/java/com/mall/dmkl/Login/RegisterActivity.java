/*
 * Registration screen: it checks the phone number, requests an SMS code, and then posts phone,
 * code and password to register. Each request is built into the shared mRequest and sent through
 * getRequest. The server's message is shown as a toast; registering closes the screen.
 */
package com.mall.dmkl.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 描述：注册：手机号、短信验证码和密码
 */
public class RegisterActivity extends BaseActivity {

    private EditText phone;
    private EditText code;
    private EditText password;
    private TextView tv_getyzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ShowTit("注册");
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        tv_getyzm = (TextView) findViewById(R.id.tv_click_getyzm);
        // The code button first runs the same phone checks as registering.
        tv_getyzm.setOnClickListener(v -> {
            if (checkPhone()) {
                getCode(phone.getText().toString());
            }
        });
        // Checks run in order (phone, code, password), and only the first failure is shown.
        findViewById(R.id.button_register).setOnClickListener(v -> {
            if (!checkPhone()) {
                return;
            }
            if (TextUtils.isEmpty(code.getText())) {
                showToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(password.getText())) {
                showToast("请设置密码");
                return;
            }
            register();
        });
    }

    /**
     * Shows a toast and returns false when the field is empty or fails qbbUtils.checkPhone; the
     * empty check comes first.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(phone.getText())) {
            showToast("请输入手机号码");
            return false;
        }
        if (!qbbUtils.checkPhone(phone.getText().toString())) {
            showToast("手机号码格式不正确，请重新输入！");
            return false;
        }
        return true;
    }

    private void getCode(String phone) {
        // The phone parameter shadows the EditText field, so phone here is the plain string.
        mRequest = NoHttp.createStringRequest(HttpIp.sendSms, HttpIp.POST);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The status is sent as the literal "0", next to the phone.
        params.put("status", "0");
        // RequestUtils.RequestParam turns the map into the JSON body.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String jsonStr) {
                showToast(requestEntity.getMsg());
                // The 60 s countdown with 1 s ticks on tv_getyzm starts only when doWork runs for
                // the response, not when the button is tapped.
                new TimeCountUtil(RegisterActivity.this, 60000, 1000, tv_getyzm).start();
            }
        }, true);
    }

    private void register() {
        mRequest = NoHttp.createStringRequest(HttpIp.register, HttpIp.POST);
        Map<String, String> params = new HashMap<>();
        // The field values are read again at send time, after the click handler's checks.
        params.put("phone", phone.getText().toString());
        params.put("code", code.getText().toString());
        params.put("password", password.getText().toString());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String jsonStr) {
                showToast(requestEntity.getMsg());
                // The screen closes after the server's message is shown.
                finish();
            }
        }, true);
    }
}
