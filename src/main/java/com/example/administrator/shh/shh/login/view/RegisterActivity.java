/*
 * Runs the account registration screen. After the widgets are injected and a RegisterPresenter is
 * attached, initData reads optional extras, prepares a countdown on getCode and wires every click
 * and text listener. The getCode click calls the presenter's mbMem_token with 0, and a register
 * click that passes local validation calls it with 1. setToken takes that same 0/1 type and either
 * requests a code for the entered phone or submits the registration, while setCode starts the
 * countdown. onStop cancels pending requests under three tags, and onDestroy cancels the countdown
 * and detaches the presenter.
 */
package com.example.administrator.shh.shh.login.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.timer.TimerCode;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.login.presenter.RegisterPresenter;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.login_back)
    TextView back;
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.pass)
    EditText pass;
    @InjectView(R.id.passAgain)
    EditText passAgain;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.agree)
    ImageView agree;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.xieyi)
    TextView xieyi;//服务协议
    @InjectView(R.id.getCode)
    TextView getCode;

    private RegisterPresenter registerPresenter;
    private TimerCode timerCode;
    /**
     * 0 means the agreement is not accepted and 1 means accepted; the agree click flips it, and
     * register refuses to go on while it is 0.
     */
    private int agreeState=0;
    /**
     * Filled from the intent only when loginType is not "gg"; setToken forwards them to
     * registration only if loginType is non-empty, and sends three empty strings otherwise.
     */
    private String loginType,userid,nick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        registerPresenter=new RegisterPresenter();
        if(registerPresenter!=null){
            registerPresenter.attachView(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timerCode is only created in initData, so the check keeps onDestroy from failing if it
        // was never built.
        if(timerCode!=null){
            timerCode.cancel();
        }
        if(registerPresenter!=null){
            registerPresenter.detachView();
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        // A "gg" extra clears loginType and leaves userid and nick null; a missing extra also
        // gives a null loginType from getStringExtra, so both cases take setToken's plain
        // registration path.
        if("gg".equals(getIntent().getStringExtra("loginType"))){
            loginType=null;
        }else{
            loginType=getIntent().getStringExtra("loginType");
            userid=getIntent().getStringExtra("userid");
            nick=getIntent().getStringExtra("nick");
        }
        // Built once here with 60000L and 1000L and bound to getCode; setCode starts it and
        // onDestroy cancels it.
        timerCode=new TimerCode(60000L,1000L,getCode);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks for a token with type 0; the phone check and the code request happen
                // in setToken.
                registerPresenter.mbMem_token(RegisterActivity.this,0);
            }
        });
        agree.setImageResource(R.drawable.weixuanzhong);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles agreeState between 0 and 1 and swaps the image to match, starting from
                // the unchecked image set just above.
                if(agreeState==0){
                    agreeState=1;
                    agree.setImageResource(R.drawable.duihao);
                }else{
                    agreeState=0;
                    agree.setImageResource(R.drawable.weixuanzhong);
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and only the first failure's hint is shown:
                // agreement, then all four fields non-empty, then matching passwords, then a phone
                // of exactly 11 characters, then a password of 6 to 12 characters inclusive. For
                // example, a filled form with matching 5-character passwords ends at passzhengze,
                // while 6 to 12 characters reach mbMem_token with type 1.
                if(agreeState!=0){
                    if(TextUtils.isEmpty(code.getText().toString()) || TextUtils.isEmpty(phone.getText().toString()) || TextUtils.isEmpty(pass.getText().toString())|| TextUtils.isEmpty(passAgain.getText().toString())){
                        HintUtil.registerNull(RegisterActivity.this);
                    }else{
                        if(pass.getText().toString().equals(passAgain.getText().toString())){
                            // Counts characters only, so any 11-character text passes this check.
                            if(phone.getText().toString().length()==11){
                                if(pass.getText().toString().length()<6 || pass.getText().toString().length()>12){
                                    HintUtil.passzhengze(RegisterActivity.this);
                                }else{
                                    registerPresenter.mbMem_token(RegisterActivity.this,1);
                                }
                            }else{
                                HintUtil.phoneError(RegisterActivity.this);
                            }
                        }else{
                            HintUtil.passYanzhneg(RegisterActivity.this);
                        }
                    }
                }else{
                    HintUtil.agree(RegisterActivity.this);
                }
            }
        });
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page: type "1" makes WebViewActivity fetch the topic named
                // by the s extra through its presenter instead of loading its fixed page.
                Intent intent=new Intent(RegisterActivity.this,WebViewActivity.class);
                intent.putExtra("s","注册协议");
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        // All four watchers run the same check after any edit, so the register background shows
        // whether every field has text. Only the background changes; the click listener stays
        // active and still validates on its own.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0 && pass.getText().toString().length() > 0 && passAgain.getText().toString().length() > 0){
                    register.setBackgroundResource(R.drawable.theme_5);//有输入值，设置成可点击
                }else{
                    register.setBackgroundResource(R.drawable.da_5);//没有输入值，设置成不可点击
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0 && pass.getText().toString().length() > 0 && passAgain.getText().toString().length() > 0){
                    register.setBackgroundResource(R.drawable.theme_5);//有输入值，设置成可点击
                }else{
                    register.setBackgroundResource(R.drawable.da_5);//没有输入值，设置成不可点击
                }
            }
        });
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0 && pass.getText().toString().length() > 0 && passAgain.getText().toString().length() > 0){
                    register.setBackgroundResource(R.drawable.theme_5);//有输入值，设置成可点击
                }else{
                    register.setBackgroundResource(R.drawable.da_5);//没有输入值，设置成不可点击
                }
            }
        });
        passAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0 && pass.getText().toString().length() > 0 && passAgain.getText().toString().length() > 0){
                    register.setBackgroundResource(R.drawable.theme_5);//有输入值，设置成可点击
                }else{
                    register.setBackgroundResource(R.drawable.da_5);//没有输入值，设置成不可点击
                }
            }
        });
    }

    /**
     * 验证码
     */
    public void setCode(){
        // Starts the countdown that initData bound to getCode; onDestroy cancels it.
        timerCode.start();
    }

    /**
     * 获取token
     * @param tokens
     * @param type 0 获取验证码，1 注册
     */
    public void setToken(String tokens,int type){
        // type 0 repeats the 11-character phone check, since the getCode click itself does not
        // check it; a passing phone disables getCode and requests the code with the token.
        if(type==0){
            String phones=phone.getText().toString();
            if(phones.length()!=11){
                HintUtil.phoneError(RegisterActivity.this);
            }else{
                getCode.setClickable(false);
                registerPresenter.mbMem_aucode(phones,tokens,RegisterActivity.this);
            }
        }else if(type==1){
            // type 1 sends phone, token, password and code; the third-party fields go along only
            // when loginType is non-empty, otherwise three empty strings. Any other type does
            // nothing.
            if(!TextUtils.isEmpty(loginType)){
                registerPresenter.mbMem_register(phone.getText().toString(),tokens,pass.getText().toString(),code.getText().toString(),this,userid,loginType,nick);
            }else{
                registerPresenter.mbMem_register(phone.getText().toString(),tokens,pass.getText().toString(),code.getText().toString(),this,"","","");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests tagged with these three names are cancelled when the screen stops, so
        // their responses are not delivered afterwards.
        MutualApplication.getRequestQueue().cancelAll("mbMem_token");
        MutualApplication.getRequestQueue().cancelAll("mbMem_aucode");
        MutualApplication.getRequestQueue().cancelAll("mbMem_register");
    }
}
