/*
 * Login screen with two modes, password or SMS code, that share one input field; the isYZM flag
 * decides which of the two the field's text is sent as. onCreate first wipes the stored token,
 * user id and caches, then ShowStyle lays out the current mode and prefills the last phone number.
 * Clicked_login validates the input and the agreement checkbox before go_login posts the
 * credentials; on success doWork saves the session values, sets push tags and moves to
 * MainActivity. Back key presses go through a two-press exit driven by a static flag.
 */
package com.mall.dmkl.Login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.mall.base.BaseActivity;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Web.WebViewActivity;
import com.mall.model.LoginEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.ActivityStack;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.TimeCountUtil;
import com.mall.utils.push.TagAliasOperatorHelper;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

    @Bind(R.id.tv_click_getyzm)
    TextView tv_getyzm;
    @Bind(R.id.tv_click_qiehuan)
    TextView tv_qiehuan;
    @Bind(R.id.tv_Login_title)
    TextView tv_title;
    @Bind(R.id.username)
    EditText usernameEditText;
    @Bind(R.id.password)
    EditText passwordEditText;
    @Bind(R.id.button_login)
    Button loginButton;
    @Bind(R.id.scroll_login)
    ScrollView sc_login;
    @Bind(R.id.check)
    CheckBox checkBox;

    /**
     * false means password mode; Clicked_qiehuan flips it before calling ShowStyle, which writes
     * it back.
     */
    private boolean isYZM=false;



    @OnClick(R.id.tv_click_qiehuan)
    public void  Clicked_qiehuan(View view){
        // ShowStyle also clears the shared input, so text typed in one mode is never submitted as
        // the other.
        isYZM=!isYZM;
        ShowStyle(isYZM);
    }

    @OnClick(R.id.tv_click_getyzm)
    public void  Clicked_getYZM(View view){
        if(TextUtils.isEmpty(usernameEditText.getText())){
            showToast("请输入手机号码");
            return;
        }
        if(!qbbUtils.checkPhone(usernameEditText.getText().toString())){
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        getCode(usernameEditText.getText().toString());
    }

    @OnClick(R.id.tv_click_register)
    public void  Clicked_goRegister(View view){
        startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.tv_click_forget_password)
    public void  Clicked_goForgetPassword(View view){
        startActivity(ForgetPasswordActivity.class);
    }

    @OnClick(R.id.text_user_xieyi)
    public void  Clicked_user_xieyi(View view){
        Bundle bundle=new Bundle();
        bundle.putString("load_url","https://mall.example/app/aboutus/用户协议.html");
        bundle.putString("load_url_title","用户协议");
        startActivity(WebViewActivity.class,bundle);
    }

    @OnClick(R.id.text_user_yinsi)
    public void  Clicked_user_yinsi(View view){
        Bundle bundle=new Bundle();
        bundle.putString("load_url","https://mall.example/app/aboutus/用户隐私政策.html");
        bundle.putString("load_url_title","隐私政策");
        startActivity(WebViewActivity.class,bundle);
    }


    @OnClick(R.id.button_login)
    public void  Clicked_login(View view){
        if(TextUtils.isEmpty(usernameEditText.getText())){
            showToast("请输入手机号码");
            return;
        }
        if(!qbbUtils.checkPhone(usernameEditText.getText().toString())){
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        if(TextUtils.isEmpty(passwordEditText.getText())){
            // The hint doubles as the prompt: ShowStyle sets it per mode, so an empty field shows
            // the password or code hint as the toast.
            showToast(passwordEditText.getHint().toString());
            return;
        }
        String password="";
        String code="";
        // Only one of password and code gets the field's text and the other stays an empty string.
        // Example: in code mode with 123456 typed, go_login receives password "" and code
        // "123456".
        if(isYZM){
            code=passwordEditText.getText().toString();
        }else {
            password=passwordEditText.getText().toString();
        }
        // The agreement checkbox is checked last, so phone and input errors are reported first.
        if(checkBox.isChecked()){
            go_login(usernameEditText.getText().toString(),password,code);
        }else {
            showToast("请先阅读并同意协议");
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before ShowStyle and the focus listeners below, since they all use the
        // bound views.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Opening this screen resets the session: the stored token and HttpIp.user_id are emptied
        // and every other activity in ActivityStack is removed.
        PreferencesUtils.putString(this,"qbb_token","");
        HttpIp.user_id="";
        ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity.class);
        usernameEditText.setOnFocusChangeListener(this);
        passwordEditText.setOnFocusChangeListener(this);
        // ShowStyle fills the phone field only when it is empty, which it is on a fresh layout, so
        // the saved qbb_phone is restored here.
        ShowStyle(isYZM);
        // Clears the in-memory cache and the app's internal cache, internal databases and external
        // cache directories on each entry to this screen.
        CacheMemoryUtils.getInstance().clear();
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanInternalDbs();
        CleanUtils. cleanExternalCache();
    }

    private void ShowStyle(boolean yzm){

        if(yzm){
            //手机验证码登录
            tv_title.setText("手机快捷登录");
            tv_qiehuan.setText("切换账号登录");
            tv_getyzm.setVisibility(View.VISIBLE);
            passwordEditText.setHint("请输入验证码");
            passwordEditText.setText("");
            passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            //账号密码登录
            tv_title.setText("账号密码登录");
            tv_qiehuan.setText("切换短信登录");
            tv_getyzm.setVisibility(View.INVISIBLE);
            passwordEditText.setHint("请输入密码");
            passwordEditText.setText("");
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Keeps the flag in step when ShowStyle is called with a value other than the current one.
        isYZM=yzm;
        //只有空的手机号框填入保存的号码（及协议勾选），切换时已输入的号码不动
        if(TextUtils.isEmpty(usernameEditText.getText())){
            String phone=PreferencesUtils.getString(this,"qbb_phone", "");
            usernameEditText.setText(phone);
            // The checkbox is ticked exactly when a saved phone exists, so a user who has logged
            // in before starts with it ticked and an empty store leaves it unticked.
            checkBox.setChecked(!TextUtils.isEmpty(phone));
        }
    }

    private void getCode(final String phone){
        // The same SMS request as on the password-recovery screen, with status fixed at "0"; the
        // helper on tv_getyzm starts only from doWork.
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qsCtr/sendSms", HttpIp.POST);
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("status","0");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String jsonStr) {
                showToast(requestEntity.getMsg());
                TimeCountUtil timeCountUtil=new TimeCountUtil(LoginActivity.this,60000, 1000,tv_getyzm);
                timeCountUtil.start();
            }
        },true);
    }




    private void go_login(final String phone, final String password, final String code){
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/login", HttpIp.POST);
        Map<String,Object> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",password);
        params.put("code",code);
        params.put("logindevice","android");
        // Both the password and code keys are always present; one of them holds an empty string,
        // as chosen in Clicked_login.
        params.put("registrationid", PreferencesUtils.getString(this,"registrationId"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<LoginEntity>(this,true,LoginEntity.class) {
            @Override
            public void doWork(LoginEntity loginEntity, String jsonStr) {
                showToast(loginEntity.getMsg());
                // Session values come from loginEntity.getData(): the token, plus the company and
                // user ids from getQbbDisinfo turned into strings by concatenation with "".
                PreferencesUtils.putString(LoginActivity.this,"qbb_token",loginEntity.getData().getToken());
                PreferencesUtils.putString(LoginActivity.this,"qbb_phone",phone);
                //密码不保存（再次进入凭token），清掉以前存下的
                PreferencesUtils.putString(LoginActivity.this,"qbb_password","");
                PreferencesUtils.putString(LoginActivity.this,"qbb_companyid",""+loginEntity.getData().getQbbDisinfo().getCompanyid());
                PreferencesUtils.putString(LoginActivity.this,"qbb_userid",""+loginEntity.getData().getQbbDisinfo().getDisinfoid());
                // HttpIp.user_id is the static copy of qbb_userid that onCreate empties on the
                // next visit to this screen.
                HttpIp.user_id=""+loginEntity.getData().getQbbDisinfo().getDisinfoid();
                //登录成功设置Tag
                Set<String> tags = new HashSet<>();
                for (LoginEntity.DataBean.QbbTagsBean qbbTagsBean:loginEntity.getData().getQbbTags()){
                    tags.add(qbbTagsBean.getTagname());
                }
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);
                tagAliasBean.setAliasAction(false);
                tagAliasBean.setTags(tags);
                // The collected tags are applied through TagAliasOperatorHelper with ACTION_SET,
                // alias action off, passing 2.
                TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 2, tagAliasBean);
                LoginActivity.this.startActivity(MainActivity.class);
                // The main screen is started first, then only this LoginActivity is popped from
                // ActivityStack.
                ActivityStack.getScreenManager().popOneActivity(LoginActivity.class);
            }
        },true);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires when either field gains or loses focus, since hasFocus is ignored.
        scrollVertical(sc_login,200);
    }

    //滑动到一定位置
    protected void scrollVertical(final ScrollView scrollView, final int to)
    {

        // The scroll is posted with a 100 ms delay instead of done at once; scrollTo takes an
        // absolute y offset, so each call lands at 200 rather than moving by 200.
        scrollView.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                scrollView.scrollTo(0, to);
            }
        }, 100);

    }



    /**
     * Static, so the flag is shared by all LoginActivity instances within the process.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        // Returns false for every key without calling super, after handing only KEYCODE_BACK to
        // exitBy2Click.
        return false;
    }

    private void exitBy2Click() {
        Timer tExit = null;
        // Example: Back at 0 s sets the flag and shows the toast; a second Back at 1.5 s finds it
        // true and exits, while one at 2.5 s finds it reset by the timer and starts over.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread, two seconds after the
                    // first press.
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标记

        } else {
            finish();
            // finish alone closes only this screen; System.exit(0) then ends the whole process.
            System.exit(0);
        }
    }


}
