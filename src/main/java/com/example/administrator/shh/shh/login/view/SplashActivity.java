/*
 * Shows the splash layout, and after a delay posted to a main-thread Handler opens MainActivity
 * and finishes itself, so pressing back from the main tabs does not return here.
 */
package com.example.administrator.shh.shh.login.view;

import android.content.Intent;
import android.os.Handler;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

/**
 * 启动页: returning members see the start screen for a moment, then the main tabs open.
 */
public class SplashActivity extends BaseActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The delay is 2000 ms. The Runnable refers to this activity, so it must not run after the
        // activity is gone, which is why onDestroy clears the queue.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so closing the splash early
        // stops MainActivity from being started later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
