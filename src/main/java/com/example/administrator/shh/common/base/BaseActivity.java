package com.example.administrator.shh.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.shh.R;

/**
 * Base of every screen: sets the layout, wires the shared header's back arrow, then runs
 * initView (binding, presenter) and initData (listeners, requests).
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        View back = findViewById(R.id.head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    // 6.0以上状态栏白底黑字
    public void setText6_0() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    // 标题栏文字
    public void setTitle(String title) {
        TextView head = (TextView) findViewById(R.id.head_title);
        if (head != null) {
            head.setText(title);
        }
    }
}
