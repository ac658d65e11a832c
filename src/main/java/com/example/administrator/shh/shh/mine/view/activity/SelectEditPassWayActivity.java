/*
 * Offers two ways to change the password, and this activity keeps no state of its own. Each row
 * starts its own screen, AccountEditPasswordActivity or PhoneNumEditPasswordActivity. initView
 * must inject the rows before initData attaches the click listeners, since the listeners are set
 * on the injected fields.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;

public class SelectEditPassWayActivity extends BaseActivity {
    @InjectView(R.id.account_edit_password)
    LinearLayout account_edit_password;
    @InjectView(R.id.PhoneNumEditPassword)
    LinearLayout PhoneNumEditPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_editpass_way;
    }

    @Override
    protected void initData() {
        setTitle("选择修改密码方式");
        setText6_0();
        account_edit_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectEditPassWayActivity.this, AccountEditPasswordActivity.class));
            }
        });
        PhoneNumEditPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectEditPassWayActivity.this, PhoneNumEditPasswordActivity.class));
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }
}
