/*
 * Lets the member change the account password. The confirm button checks the three fields locally
 * and only then calls AccountEditPasswordPresenter.mbMem_updatepass with the old and new text.
 * Three identical watchers recolor the button as the fields fill. The presenter is created and
 * attached in initView and detached in onDestroy, and the update request is cancelled by its
 * Volley tag in onStop.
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
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.presenter.AccountEditPasswordPresenter;

public class AccountEditPasswordActivity extends BaseActivity {

    @InjectView(R.id.yes)
    TextView yes;
    @InjectView(R.id.oldPass)
    EditText oldPass;
    @InjectView(R.id.newPass)
    EditText newPass;
    @InjectView(R.id.newPassAgain)
    EditText newPassAgain;
    private AccountEditPasswordPresenter accountEditPasswordPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_edit_password;
    }

    @Override
    protected void initData() {
        setTitle("账号密码修改");
        setText6_0();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is shown: any empty
                // field, then a confirmation that differs from the new password, then a new
                // password outside 6 to 12 characters inclusive. For example, matching new
                // passwords of 5 characters reach the third check and are refused, while 12
                // characters are accepted and 13 are not.
                if(oldPass.getText().length()==0||newPass.getText().length()==0||newPassAgain.getText().length()==0){
                    HintUtil.passnull(AccountEditPasswordActivity.this);
                }else if(!newPassAgain.getText().toString().equals(newPass.getText().toString())){
                    HintUtil.passYanzhneg(AccountEditPasswordActivity.this);
                }else if(newPass.getText().length()<6||newPass.getText().length()>12){
                    HintUtil.passzhengze(AccountEditPasswordActivity.this);
                }else{
                    // The confirmation field is not sent, because it only gates the request.
                    accountEditPasswordPresenter.mbMem_updatepass(AccountEditPasswordActivity.this,oldPass.getText().toString(),newPass.getText().toString());
                }
            }
        });
        // All three watchers repeat one rule: theme_5 when every field has text, da_5 otherwise.
        // It only changes the look, and the click handler above still runs its own checks, so a
        // tap on the grey button still shows a hint.
        oldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (oldPass.getText().length() > 0&&newPass.getText().length() > 0&&newPassAgain.getText().length() > 0) {
                    yes.setBackgroundResource(R.drawable.theme_5);
                } else {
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
                if (oldPass.getText().length() > 0&&newPass.getText().length() > 0&&newPassAgain.getText().length() > 0) {
                    yes.setBackgroundResource(R.drawable.theme_5);
                } else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
        newPassAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (oldPass.getText().length() > 0&&newPass.getText().length() > 0&&newPassAgain.getText().length() > 0) {
                    yes.setBackgroundResource(R.drawable.theme_5);
                } else {
                    yes.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        accountEditPasswordPresenter=new AccountEditPasswordPresenter();
        if(accountEditPasswordPresenter !=null){
            accountEditPasswordPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(accountEditPasswordPresenter !=null) {
            // Pairs with attachView in initView.
            accountEditPasswordPresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests still in flight when the screen leaves the foreground are cancelled by tag, so
        // Volley delivers no reply for them after onStop.
        MutualApplication.getRequestQueue().cancelAll("mbMem_updatepass");

    }
}
