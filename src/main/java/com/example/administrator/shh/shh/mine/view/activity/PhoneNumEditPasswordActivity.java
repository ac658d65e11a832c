/*
 * Lets a logged-in user set a new password with an SMS code. Tapping getCode asks the presenter
 * for a token. setToken, given a token, requests a code for the stored mobile number, and setCode
 * locks the button, starts the countdown and opens submission through the CODE flag. The submit
 * handler checks that flag and both inputs before passing number, code and new password to the
 * presenter, while two text watchers only recolour the submit button. Tagged requests are
 * cancelled when the screen stops.
 */
package com.example.administrator.shh.shh.mine.view.activity;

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
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.mine.presenter.PhoneNumEditPassWordPresenter;

public class PhoneNumEditPasswordActivity extends BaseActivity {
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.newPass)
    EditText newPass;
    @InjectView(R.id.yes)
    TextView yes;
    private PhoneNumEditPassWordPresenter phoneNumEditPassWordPresenter;
    private TimerCode timerCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_num_edit_password;
    }

    @Override
    protected void initData() {
        setTitle("手机号修改密码");
        setText6_0();
        timerCode=new TimerCode(60000,1000,getCode);
        phone.setText(ConstantUtil.mobPhone(this));
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumEditPassWordPresenter.mbMem_token(PhoneNumEditPasswordActivity.this);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is hinted: code
                // requested, new password non-empty, code non-empty, then length 6 to 12
                // inclusive. A 5- or 13-character password gets the passzhengze hint and sends
                // nothing.
                if (CODE){
                    if (newPass.getText().length()>0){
                        if (code.getText().length()>0){
                            if (newPass.getText().length()>=6&&newPass.getText().length()<=12){
                                phoneNumEditPassWordPresenter.mbMem_forgetpass(UserInfoUtil.getInstance().getUser(PhoneNumEditPasswordActivity.this).getMobphone(),code.getText().toString(),newPass.getText().toString(),PhoneNumEditPasswordActivity.this);
                            }else {
                                HintUtil.passzhengze(PhoneNumEditPasswordActivity.this);
                            }
                        }else {
                            HintUtil.codenull(PhoneNumEditPasswordActivity.this);
                        }
                    }else {
                        HintUtil.passnull(PhoneNumEditPasswordActivity.this);
                    }
                }else {
                    HintUtil.getcode(PhoneNumEditPasswordActivity.this);
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (code.getText().length()>0&&newPass.getText().length()>0){
                    yes.setBackgroundResource(R.drawable.theme_5);
                }else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        newPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (code.getText().length()>0&&newPass.getText().length()>0){
                    yes.setBackgroundResource(R.drawable.theme_5);
                }else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
    }
    /**
     * Set by setCode and never cleared within this class, so once a code has been requested,
     * submission stays allowed even after the countdown ends.
     */
    private boolean CODE=false;
    /**
     * Disables getCode so no second request starts while the countdown runs. timerCode must
     * already exist, which initData ensures.
     */
    public void setCode(){
        getCode.setClickable(false);
        timerCode.start();
        CODE=true;
    }
    @Override
    protected void initView() {
        // Views are injected before the presenter is attached, so initData can use both.
        ButterKnife.inject(this);
        phoneNumEditPassWordPresenter=new PhoneNumEditPassWordPresenter();
        if (phoneNumEditPassWordPresenter!=null){
            phoneNumEditPassWordPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by setCode along with the screen.
        if (timerCode!=null){
            timerCode.cancel();
        }
        if (phoneNumEditPassWordPresenter!=null){
            phoneNumEditPassWordPresenter.detachView();
        }
    }

    public void setToken(String tokens){
        // Requests a code only for an 11-character stored number. A 10-digit number, for instance,
        // shows phoneError and sends nothing.
        String s=UserInfoUtil.getInstance().getUser(this).getMobphone();
        if (s.length()!=11){
            HintUtil.phoneError(this);
        }else {
            phoneNumEditPassWordPresenter.mbMem_aucode(s,tokens,this);
        }
    }

    @Override
    protected void onStop() {
        // Stops any in-flight token, code or password request by its tag. CODE and the countdown
        // are left as they are.
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbMem_token");
        MutualApplication.getRequestQueue().cancelAll("mbMem_aucode");
        MutualApplication.getRequestQueue().cancelAll("mbMem_forgetpass");
    }
}
