/*
 * Shows the account-and-security screen: two rows that open PhoneManagementActivity and
 * SelectEditPassWayActivity, and a text with the stored phone number. initView binds the views,
 * initData sets the title and click handlers, and onResume refreshes the number.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;

public class AccountAndSecurityActivity extends BaseActivity {

    @InjectView(R.id.phone_management)
    LinearLayout phone_management;
    @InjectView(R.id.select_editpass_way)
    LinearLayout select_editpass_way;
    @InjectView(R.id.phone)
    TextView phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_and_security;
    }

    @Override
    protected void initData() {

        setTitle("账号与安全");
        // The listeners below use the injected fields, so initView must already have bound them or
        // these calls hit null.
        setText6_0();
        phone_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new activity on top of this one, and nothing is passed in the
                // Intent.
                startActivity(new Intent(AccountAndSecurityActivity.this,PhoneManagementActivity.class));
            }
        });
        select_editpass_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountAndSecurityActivity.this,SelectEditPassWayActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every return, so a number changed in PhoneManagementActivity shows at once. The
        // phone text is set only when a user is stored. Otherwise the TextView keeps its layout text.
        if(UserInfoUtil.getInstance().getUser(this)!=null) {
            phone.setText(ConstantUtil.mobPhone(this));
        }
    }

    @Override
    protected void initView() {
        // Binding through ButterKnife fills the three @InjectView fields, and every other method
        // here reads them.
        ButterKnife.inject(this);
    }
}
