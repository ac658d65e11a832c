/*
 * Runs the code-login screen: the user enters an 11-character phone number, requests a code, then
 * logs in with phone and code through QuickLoginPresenter. A code request takes two steps. Tapping
 * getCode asks the presenter for a token; setToken, given that token, rechecks the phone and sends
 * number and token on. setCode starts TimerCode on the getCode view. loginSuccess stores the
 * returned member the same way the password screen does, and onDestroy and onStop release the
 * timer, presenter and pending requests.
 */
package com.example.administrator.shh.shh.login.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.timer.TimerCode;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.presenter.QuickLoginPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginActivity extends BaseActivity {
    @InjectView(R.id.login_back) TextView loginback;
    @InjectView(R.id.login) TextView login;
    @InjectView(R.id.phone) TextView phone;
    @InjectView(R.id.code) EditText code;
    @InjectView(R.id.getCode) TextView getCode;
    /**
     * Built in initData and only started by setCode; onDestroy cancels it if it exists.
     */
    private TimerCode timerCode;
    private QuickLoginPresenter quickLoginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        quickLoginPresenter=new QuickLoginPresenter();
        if (quickLoginPresenter!=null)
            quickLoginPresenter.attachView(this);

    }

    @Override
    protected void initData() {
        setText6_0();
        // Built with 60000 and 1000 as its two amounts and the getCode view to drive.
        timerCode = new TimerCode(60000L, 1000L, getCode);
        loginback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back by starting a new LoginActivity, since LoginActivity finished itself
                // when it opened this screen.
                Intent intent=new Intent(QuickLoginActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login requires exactly 11 characters, e.g. a 10-digit entry shows phoneError;
                // only after that check is an empty code reported.
                if (phone.getText().toString().length()==11){
                    if (code.getText().length()>0){
                        quickLoginPresenter.mbMem_login(QuickLoginActivity.this,phone.getText().toString(),code.getText().toString());
                    }else {
                        HintUtil.codenull(QuickLoginActivity.this);
                    }
                }else {
                    HintUtil.phoneError(QuickLoginActivity.this);
                }
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 11-character rule before a token is requested.
                if (phone.getText().toString().length() == 11) {
                    quickLoginPresenter.mbMem_token(QuickLoginActivity.this);
                } else {
                    HintUtil.phoneError(QuickLoginActivity.this);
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

                // The style only needs both fields non-empty, so a 5-character phone with a code
                // still turns the button to theme_5, though tapping it shows phoneError.
                if (phone.getText().toString().length()>0&&code.getText().toString().length()>0){
                    login.setBackgroundResource(R.drawable.theme_5);
                }else {
                    login.setBackgroundResource(R.drawable.da_5);
                }
            }

        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (phone.getText().toString().length()>0&&code.getText().toString().length()>0){
                    login.setBackgroundResource(R.drawable.theme_5);
                }else {
                    login.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
    }

    /**
     * Same steps as in LoginActivity: Ntalker login first, then the bean is filled, saved and the
     * screen finished. A JSONException is only printed, leaving the bean unsaved.
     */
    public void loginSuccess(JSONObject jsonObject,JSONObject mer){
        UserBean userBean= UserInfoUtil.getInstance().getUser(this);
        try {
            Ntalker.getBaseInstance().login(jsonObject.getString("memid")
                    ,jsonObject.getString("nickname"),0);
            userBean.setMemid(jsonObject.getString("memid"));
            userBean.setGender(jsonObject.getString("gender"));
            if (Status.object(jsonObject,"birthday")!=null){
                userBean.setBirthday(DateUtil.couponsDate(Long.parseLong(jsonObject.getJSONObject("birthday").getString("time"))));
            }
            if ("".equals(jsonObject.getString("logofilename"))){
                userBean.setLogofilepathname("");
            }else {
                userBean.setLogofilepathname("http://image.mall.example/"+jsonObject.getString("logofilename"));
            }
            userBean.setMobphone(jsonObject.getString("mobphone"));
            userBean.setNickname(jsonObject.getString("nickname"));
            userBean.setMerqty(Status.text(mer,"merqty"));
            UserInfoUtil.getInstance().setUser(userBean,this);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown on the getCode view.
     */
    public void setCode(){
        timerCode.start();
    }

    /**
     * The phone may have been edited since getCode was tapped, so the length is checked again
     * before the number and token are sent.
     */
    public void setToken(String token){
        String phons=phone.getText().toString();
        if (phons.length()!=11){
            HintUtil.phoneError(QuickLoginActivity.this);
        }else {
            // Blocks a second code request; the timer, or the presenter on a failed request, frees it.
            getCode.setClickable(false);
            quickLoginPresenter.mbMem_aucode(phons,token,QuickLoginActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timerCode is null only if initData never ran.
        if (timerCode!=null)
            timerCode.cancel();
        if (quickLoginPresenter!=null)
            quickLoginPresenter.detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests under the login, token and code tags when the screen stops.
        MutualApplication.getRequestQueue().cancelAll("mbMem_login");
        MutualApplication.getRequestQueue().cancelAll("mbMem_token");
        MutualApplication.getRequestQueue().cancelAll("mbMem_aucode");
    }
}
