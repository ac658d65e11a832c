/*
 * Runs the password login screen: a phone number and password go to LoginPresenter, while the QQ,
 * WeChat and Weibo icons start a third-party authorization through ShareSDK instead. initData
 * dereferences the views injected and the presenter attached in initView, so initView has to come
 * first. A completed third-party authorization passes the platform's user id and name to the
 * presenter together with loginType. loginSuccess and loginSuccessthree copy returned member
 * fields into the stored UserBean, or open registration when the reply has no member. Pending
 * login requests are cancelled in onStop, and the presenter is detached in onDestroy.
 */
package com.example.administrator.shh.shh.login.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.toast.ToastUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.presenter.LoginPresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.quick_login) TextView quick_login;
    @InjectView(R.id.register) TextView register;
    @InjectView(R.id.forget) TextView forget;
    @InjectView(R.id.phone) EditText phone;
    @InjectView(R.id.pass) EditText pass;
    @InjectView(R.id.login) TextView login;
    @InjectView(R.id.close) ImageView close;
    @InjectView(R.id.eyes) ImageView eyes;
    @InjectView(R.id.qq) ImageView qq;
    @InjectView(R.id.wechat) ImageView wechat;
    @InjectView(R.id.wobo) ImageView wobo;

    private LoginPresenter loginPresenter;
    /**
     * False means the next tap on the eye icon reveals the password; true means it masks it again.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Set to "login" by Login; the authorization callback only forwards to the presenter while it
     * holds that value.
     */
    private String type="";
    /**
     * Platform label set by each social icon just before Login, and sent to the presenter with the
     * platform user id.
     */
    private String loginType="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Must run before any listener is set, since every listener in initData uses these
        // injected fields.
        ButterKnife.inject(this);
        loginPresenter=new LoginPresenter();
        if (loginPresenter!=null)
        loginPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        setText6_0();
        quick_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             Intent intent=new Intent(LoginActivity.this,QuickLoginActivity.class);
                startActivity(intent);
                // Finishing here means back from quick login does not return to this screen; quick
                // login's own back link starts a new LoginActivity instead.
                finish();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the fixed value "gg" in the same three extras that loginSuccessthree fills
                // with third-party data, so RegisterActivity receives these keys on both paths.
                Intent intent=new Intent();
                intent.putExtra("loginType","gg");
                intent.putExtra("userid","gg");
                intent.putExtra("nick","gg");
                intent.setClass(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoginActivity.this,ForgetActivity.class);
                startActivity(intent);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, phone first: with both fields empty the phone hint is
                // shown, not the password hint.
                if (phone.getText().toString().length()>0){
                    if (pass.getText().length()>0) {
                        loginPresenter.mbMem_login(LoginActivity.this,phone.getText().toString(),pass.getText().toString());
                    }else {
                        HintUtil.passnull(LoginActivity.this);
                    }
                }else {
                    HintUtil.phonenull(LoginActivity.this);
                }
            }
        });
        eyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From false, shows plain text with the open-eye icon; from true, masks the text
                // again with the closed-eye icon.
                if (!mbDisplayFlg) {
                    eyes.setImageResource(R.drawable.yanjing);
                    pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eyes.setImageResource(R.drawable.biyanjing);
                    pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mbDisplayFlg = !mbDisplayFlg; // 将标志位取反，下次点击时更新
                // Requests a redraw so the new transformation method takes effect on screen.
                pass.postInvalidate();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden finish, so the slide-to-bottom animation plays.
                finish();
            }
        });
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone watcher applies the same rule, so the button shows theme_5 only when
                // both fields are non-empty and da_5 otherwise, whichever field changed. This is
                // only styling; the click handler repeats the emptiness checks.
                if (pass.getText().toString().length()>0&&phone.getText().toString().length()>0){
                    login.setBackgroundResource(R.drawable.theme_5);
                }else {
                    login.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (pass.getText().toString().length()>0&&phone.getText().toString().length()>0){
                    login.setBackgroundResource(R.drawable.theme_5);
                }else {
                    login.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        // Weibo, WeChat and QQ all go through Login with the platform name. Only WeChat first
        // checks that its client app is usable, and shows a toast instead when it is not.
        wobo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    loginType="微博";
                    Login(SinaWeibo.NAME);
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform sinaPlatform = ShareSDK.getPlatform(Wechat.NAME);
                sinaPlatform.isClientValid();
                if (sinaPlatform.isClientValid()) {
                    loginType="微信";
                    Login(Wechat.NAME);
                } else {
                    ToastUtil.getInstance(LoginActivity.this).setMessage("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                }
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginType="qq";
                Login(QQ.NAME);
            }
        });
    }

    /**
     * Starts a fresh authorization on the named platform. removeAccount(true) drops any
     * authorization stored for it, so a previous account is not reused. The listener is attached
     * before authorize() so the result is received.
     */
    public void Login(String name){
        type="login";
        Platform mPlatform = ShareSDK.getPlatform(name);
        mPlatform.removeAccount(true);
        mPlatform.setPlatformActionListener(getmPlatformActionListener());
        mPlatform.authorize();
    }

    /**
     * Logs the member into Ntalker with memid and nickname, then fills the stored UserBean, saves
     * it and closes the screen. A missing key throws JSONException, which is only printed; the
     * Ntalker login has already happened, but the bean is not saved and the screen stays open.
     */
    public void loginSuccess(JSONObject jsonObject, JSONObject mer){
        UserBean userBean= UserInfoUtil.getInstance().getUser(this);
        try {
            Ntalker.getBaseInstance().login(jsonObject.getString("memid")
                    ,jsonObject.getString("nickname"),0);
            userBean.setMemid(jsonObject.getString("memid"));
            userBean.setGender(jsonObject.getString("gender"));
            // birthday is optional; when present, its "time" string is parsed as a long and
            // formatted by DateUtil.couponsDate.
            if (Status.object(jsonObject,"birthday")!=null){
                userBean.setBirthday(DateUtil.couponsDate(Long.parseLong(jsonObject.getJSONObject("birthday").getString("time"))));
            }
            // An empty logofilename is stored as an empty path; otherwise the name is appended to
            // the image host prefix, e.g. "a.jpg" becomes that prefix followed by "a.jpg".
            if ("".equals(jsonObject.getString("logofilename"))){
                userBean.setLogofilepathname("");
            }else {
                userBean.setLogofilepathname("http://image.mall.example/"+jsonObject.getString("logofilename"));
            }
            userBean.setMobphone(jsonObject.getString("mobphone"));
            userBean.setNickname(jsonObject.getString("nickname"));
            // merqty is read from the separate mer object, not from the member object.
            userBean.setMerqty(Status.text(mer,"merqty"));
            UserInfoUtil.getInstance().setUser(userBean,this);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Handles the reply to a third-party login. When jsonObject contains a bMem object, its fields
     * are stored as in loginSuccess and the screen closes. Otherwise the platform type, user id
     * and nickname are handed to RegisterActivity.
     */
    public void loginSuccessthree(JSONObject jsonObject,String userid,String logtypes,String nick){
        if (Status.object(jsonObject,"bMem")!=null){
            UserBean userBean= UserInfoUtil.getInstance().getUser(this);
            try {
                Ntalker.getBaseInstance().login(Status.object(jsonObject,"bMem").getString("memid"),
                        Status.object(jsonObject,"bMem").getString("nickname"),0);
                userBean.setMemid(Status.object(jsonObject,"bMem").getString("memid"));
                userBean.setGender(Status.object(jsonObject,"bMem").getString("gender"));
                if (Status.object(Status.object(jsonObject,"bMem"),"birthday")!=null){
                    userBean.setBirthday(DateUtil.couponsDate(Long.parseLong(Status.object(jsonObject,"bMem")
                            .getJSONObject("birthday").getString("time"))));
                }
                if ("".equals(Status.object(jsonObject,"bMem").getString("logofilename"))){
                    userBean.setLogofilepathname("");
                }else {
                    userBean.setLogofilepathname("http://image.mall.example/"+Status.object(jsonObject,"bMem").getString("logofilename"));
                }
                userBean.setMobphone(Status.object(jsonObject,"bMem").getString("mobphone"));
                userBean.setNickname(Status.object(jsonObject,"bMem").getString("nickname"));
                // Unlike loginSuccess, merqty is read from the top-level reply beside bMem.
                userBean.setMerqty(Status.text(jsonObject,"merqty"));
                UserInfoUtil.getInstance().setUser(userBean,this);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Without bMem the stored user is set to null before registration opens, and this
            // screen is not finished.
            UserInfoUtil.getInstance().setUser(null,this);
            Intent intent=new Intent();
            intent.putExtra("loginType",logtypes);
            intent.putExtra("userid",userid);
            intent.putExtra("nick",nick);
            intent.setClass(this,RegisterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A new listener is built for each Login call.
     */
    private PlatformActionListener getmPlatformActionListener() {
        PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete", "---tyoe:" +  loginType+"-----"+platform.getDb().getUserId() + platform.getDb().getUserName());
                 // After the id and name are passed on, the platform account is removed again, so
                 // no authorization is kept for the next Login.
                 if(type.equals("login")){
                    loginPresenter.mbMem_loginThree(LoginActivity.this,loginType,platform.getDb().getUserId(),platform.getDb().getUserName());
                    platform.removeAccount(true);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("onError", "---tyoe:" + throwable.toString());
                // The throwable's text is shown as it is; the empty-string prefix only turns it
                // into a String.
                ToastUtil.getInstance(LoginActivity.this).setMessage(""+throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.getInstance(LoginActivity.this).setMessage("登录已取消！");
            }
        };
        return mPlatformActionListener;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including after a successful login or a tap on the close icon, plays this
        // slide-to-bottom transition.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView.
        if (loginPresenter!=null)
        loginPresenter.detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "mbMem_login" once the screen stops being visible.
        MutualApplication.getRequestQueue().cancelAll("mbMem_login");
    }
}
