/*
 * Runs the forgot-password screen: the user enters a phone number, requests a verification code,
 * and submits the code with a new password entered twice through ForgetPresenter. initView binds
 * the views and attaches the presenter, and initData, which uses the bound fields, creates
 * timerCode and wires the click listeners and three text watchers. Getting a code takes two steps:
 * the getCode click calls mbMem_token, then setToken, given a token, passes the phone and token to
 * mbMem_aucode, while setCode starts timerCode. The appeal link switches to AccountAppealActivity,
 * and onStop and onDestroy cancel requests, detach the presenter and cancel the timer.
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

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.timer.TimerCode;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.login.presenter.ForgetPresenter;

/*
* This class is for Forgot Page
* It extends from BaseActivity
* */
public class ForgetActivity extends BaseActivity {

    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.appeal)
    TextView appeal;
    @InjectView(R.id.yes)
    TextView yes;
    @InjectView(R.id.pass)
    EditText pass;
    @InjectView(R.id.passAgain)
    EditText passAgain;

    private ForgetPresenter forgetPresenter;
    private TimerCode timerCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        forgetPresenter = new ForgetPresenter();
        if(forgetPresenter!=null){
            forgetPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setTitle("忘记密码");
        setText6_0();
        // Built with the getCode view along with 60000 and 1000; it stays idle until setCode calls
        // start.
        timerCode=new TimerCode(60000, 1000,getCode);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is shown: phone length
                // 11, both passwords non-empty, passwords equal, length at least 6, then code
                // non-empty. For example, pass and passAgain both "abc12" pass the equality test
                // but fail at length 5 with passzhengze; the code field is only checked once the
                // passwords are valid.
                if(phone.getText().toString().length()==11){
                    if(pass.getText().length()>0&&passAgain.getText().length()>0){
                        if(!pass.getText().toString().equals(passAgain.getText().toString())){
                            HintUtil.passYanzhneg(ForgetActivity.this);
                        }else if(pass.getText().length()<6){
                            HintUtil.passzhengze(ForgetActivity.this);
                        }else if(code.getText().toString().length()>0){
                            forgetPresenter.mbMem_forgetpass(phone.getText().toString(),code.getText().toString(),pass.getText().toString(),ForgetActivity.this);
                        }else {
                            HintUtil.codenull(ForgetActivity.this);
                        }
                    }else {
                        HintUtil.passnull(ForgetActivity.this);
                    }
                }else {
                    HintUtil.phoneError(ForgetActivity.this);
                }
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phone.getText().toString().length()==11){
                    // Only the token request starts here; the code request follows in setToken
                    // once a token is supplied.
                    forgetPresenter.mbMem_token(ForgetActivity.this);
                }else {
                    HintUtil.phoneError(ForgetActivity.this);
                }
            }
        });
        appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetActivity.this, AccountAppealActivity.class);
                startActivity(intent);
                // finish removes this screen, so leaving the appeal screen does not return here.
                finish();
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The background reflects only phone, pass and passAgain being non-empty, not the
                // code field or the stricter click checks; the same test is repeated in all three
                // watchers so editing any of them updates it.
                if(phone.getText().toString().length()>0&&pass.getText().toString().length()>0&&passAgain.getText().toString().length()>0){
                    yes.setBackgroundResource(R.drawable.theme_5);
                }else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(phone.getText().toString().length()>0&&pass.getText().toString().length()>0&&passAgain.getText().toString().length()>0){
                    yes.setBackgroundResource(R.drawable.theme_5);
                }else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        passAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(phone.getText().toString().length()>0&&pass.getText().toString().length()>0&&passAgain.getText().toString().length()>0){
                    yes.setBackgroundResource(R.drawable.theme_5);
                }else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(forgetPresenter!=null){
            forgetPresenter.detachView();
        }
        // timerCode is null if initData never ran, hence the guard.
        if(timerCode!=null){
            timerCode.cancel();
        }
    }

    /**
     * Re-reads phone because the user may have edited it since getCode was clicked; with 11
     * characters it makes getCode unclickable so further clicks are ignored, then sends phone and
     * token to mbMem_aucode.
     */
    public void setToken(String tokens) {
        String phoneLength = phone.getText().toString();
        if (phoneLength.length() != 11) {
            HintUtil.phoneError(this);
        } else {
            getCode.setClickable(false);
            forgetPresenter.mbMem_aucode(phoneLength, tokens, this);
        }
    }

    public void setCode(){
        // Requires initData to have run first, since timerCode is created there and is null before
        // that.
        timerCode.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The three tags cover the token, code and password-reset calls, so any still pending are
        // cancelled when the screen stops, not only when it is destroyed.
        MutualApplication.getRequestQueue().cancelAll("mbMem_token");
        MutualApplication.getRequestQueue().cancelAll("mbMem_aucode");
        MutualApplication.getRequestQueue().cancelAll("mbMem_forgetpass");
    }
}
