/*
 * Shows an account-appeal screen where the user enters a phone number and submits it through
 * AcoountAppealPresenter. initView binds the views and attaches the presenter. initData reads
 * those bound fields, so it relies on initView having run first; it sets the title and wires the
 * commit click and the phone text watcher. The presenter is detached in onDestroy, and requests
 * under the mbQuestion_add tag are cancelled in onStop.
 */
package com.example.administrator.shh.shh.login.view;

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
import com.example.administrator.shh.shh.login.presenter.AcoountAppealPresenter;

public class AccountAppealActivity extends BaseActivity{

    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.commit)
    TextView commit;

    private AcoountAppealPresenter acoountAppealPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_appeal;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        acoountAppealPresenter=new AcoountAppealPresenter();
        if(acoountAppealPresenter!=null){
            acoountAppealPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setTitle("账户申诉");
        setText6_0();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a string of exactly 11 characters is sent, and its content is not checked,
                // so any 11 characters pass while, for example, 10 digits show phoneError.
                if(phone.getText().toString().length()==11){
                    acoountAppealPresenter.mbQuestion_add(phone.getText().toString(),AccountAppealActivity.this);
                }else {
                    HintUtil.phoneError(AccountAppealActivity.this);
                }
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
                // The background switches to theme_5 as soon as one character is typed, though the
                // click still needs 11; for example "138" looks active but is rejected with
                // phoneError.
                if(phone.getText().toString().length()!=0){
                    commit.setBackgroundResource(R.drawable.theme_5);
                }else {
                    commit.setBackgroundResource(R.drawable.da_5);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(acoountAppealPresenter!=null){
            acoountAppealPresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on stop, not only on destroy, so a submit still pending when the screen leaves the
        // foreground is cancelled on the shared queue.
        MutualApplication.getRequestQueue().cancelAll("mbQuestion_add");
    }

}
