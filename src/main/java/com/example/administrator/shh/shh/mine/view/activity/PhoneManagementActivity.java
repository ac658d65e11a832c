/*
 * Changes the stored member's mobile number in two steps. Tapping getCode with an 11-character new
 * number asks the presenter for a token. setToken then requests a verification code for the
 * currently stored number, and setCode starts the countdown and records that a code was requested.
 * Tapping yes checks that flag, the new number's length and a non-empty code, then submits the old
 * number, the code and the new number. success writes the new number into the stored user and
 * closes the screen.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.text.Editable;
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
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.mine.presenter.PhoneManagementPresenter;

/**
 * 更改手机号界面
 */
public class PhoneManagementActivity extends BaseActivity {

    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.newPhone)
    EditText newPhone;
    @InjectView(R.id.clear)
    ImageView clear;
    @InjectView(R.id.yes)
    TextView yes;

    private PhoneManagementPresenter phoneManagementPresenter;

    private TimerCode timerCode;


    @Override
    protected void initData() {
        setTitle("更换手机号");
        setText6_0();

        // Counts 60000 ms in 1000 ms steps and is given getCode. setCode is the only place it
        // starts, and onDestroy cancels it.
        timerCode = new TimerCode(60000, 1000, getCode);

        phone.setText(ConstantUtil.mobPhone(this));

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so any 11 characters pass. A 10-character entry, for
                // example, shows the phone error hint and sends nothing.
                if (newPhone.getText().toString().length() == 11) {
                    phoneManagementPresenter.mbMem_token(PhoneManagementActivity.this);
                } else {
                    HintUtil.phoneError(PhoneManagementActivity.this);
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: code requested, new number of 11 characters, code not
                // empty. The first check that fails shows its hint, and nothing is sent.
                if (CODE) {
                    if (newPhone.getText().toString().length() == 11) {
                        if (code.getText().length() > 0) {
                            // The old number is read from the stored user here, and getMobphone is
                            // called on the result directly, so a stored user is assumed.
                            phoneManagementPresenter.mbMem_mobphone(
                                    UserInfoUtil.getInstance().getUser(PhoneManagementActivity.this).getMobphone(), code.getText().toString(), newPhone.getText().toString(), PhoneManagementActivity.this);
                        } else {
                            HintUtil.codenull(PhoneManagementActivity.this);
                        }
                    } else
                        HintUtil.phoneError(PhoneManagementActivity.this);
                } else {
                    HintUtil.getcode(PhoneManagementActivity.this);
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPhone.setText("");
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
                // Both watchers apply the same rule: yes looks active only when both fields have
                // text. The background is the only thing they change; the click handler still
                // makes its own checks.
                if (code.getText().length() > 0 && newPhone.getText().length() > 0) {
                    yes.setBackgroundResource(R.drawable.theme_5);
                } else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });


        newPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (code.getText().length() > 0 && newPhone.getText().length() > 0) {
                    yes.setBackgroundResource(R.drawable.theme_5);
                } else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });


    }

    /**
     * Disables getCode so no second request starts during the countdown, and sets CODE, which the
     * yes handler requires.
     */
    public void setCode() {
        getCode.setClickable(false);
        timerCode.start();
        CODE = true;
    }

    /**
     * Stays false until setCode runs, and nothing here sets it back.
     */
    private boolean CODE = false;

    @Override
    protected void initView() {
        ButterKnife.inject(this);

        phoneManagementPresenter = new PhoneManagementPresenter();
        if (phoneManagementPresenter != null)
            phoneManagementPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerCode != null)
            timerCode.cancel();
        if (phoneManagementPresenter != null)
            phoneManagementPresenter.detachView();
    }

    //获取短信口令后的回调
    public void setToken(String token) {
        // The code is requested for the number already stored for the user, not for the new one
        // typed in. A stored number of any length other than 11 shows the phone error instead.
        String mobphon = UserInfoUtil.getInstance().getUser(PhoneManagementActivity.this).getMobphone();
        if (mobphon.length() != 11) {
            HintUtil.phoneError(PhoneManagementActivity.this);
        } else {
            phoneManagementPresenter.mbMem_aucode(mobphon, token, PhoneManagementActivity.this);
        }
    }

    //最终返回的成功回调
    public void success() {
        // Updates the stored user only after the change has been accepted, taking the new number
        // from the field as it stands at that moment.
        UserBean userBean = UserInfoUtil.getInstance().getUser(this);
        userBean.setMobphone(newPhone.getText().toString());
        UserInfoUtil.getInstance().setUser(userBean, this);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag drops any of the three requests still queued when the screen stops, so
        // their responses are not delivered to it.
        MutualApplication.getRequestQueue().cancelAll("mbMem_token");
        MutualApplication.getRequestQueue().cancelAll("mbMem_aucode");
        MutualApplication.getRequestQueue().cancelAll("mbMem_mobphone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_management;
    }
}
