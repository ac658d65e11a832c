/*
 * Settings screen: it binds its views, attaches a SettingPresenter for the activity's lifetime,
 * and wires each row to another screen or to one of two full-screen confirmation popups. initData
 * builds both popups through init and initclear before any click can reach popupWindowShow or
 * popupWindowShowclear, which only dim the window and show a popup that is already built.
 * Confirming the cache popup clears the caches and refreshes the size label. Confirming the logout
 * popup calls the presenter, stores a null user, logs out of Ntalker and closes the screen.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.util.ClearCacheUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.login.view.WebViewActivity;
import com.example.administrator.shh.shh.mine.presenter.SettingPresenter;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @InjectView(R.id.account_and_security)
    LinearLayout account_and_security;
    @InjectView(R.id.login_out)
    TextView login_out;
    /**
     * Attached in initView and detached in onDestroy; the logout confirmation calls it between
     * those two points.
     */
    private SettingPresenter settingPresenter;
    /**
     * Logout confirmation, built once by init and reused on each show.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Cache-clearing confirmation built by initclear; it inflates the same layout as popupWindow
     * and differs only in its message and its yes action.
     */
    private PopupWindow popupWindowclear;
    private View popupWindowViewclear;
    @InjectView(R.id.tongzhi)
    LinearLayout tongzhi;
    @InjectView(R.id.personallay)
    LinearLayout personallay;
    @InjectView(R.id.clear_image)
    LinearLayout clear_image;
    @InjectView(R.id.about_us)
    LinearLayout about_us;
    @InjectView(R.id.cache)
    TextView cache;
    @InjectView(R.id.code)
    TextView code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Injection fills the annotated fields; any use of them before this line meets null.
        ButterKnife.inject(this);
        settingPresenter = new SettingPresenter();
        if (settingPresenter != null) {
            settingPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingPresenter != null) {
            settingPresenter.detachView();
        }
    }

    @Override
    protected void initData() {
        setTitle("设置");
        setText6_0();
        // Both popups must exist before the listeners below can fire, because the show methods use
        // the popup fields without building them.
        init();
        initclear();
        tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接收通知
                HintUtil.ComingSoon(SettingActivity.this);
            }
        });
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                // Passes the page title and a type of "1" to the web view screen.
                intent.putExtra("s", "关于我们");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        clear_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShowclear();
            }
        });
        // 个人信息
        personallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(SettingActivity.this) != null) {
                    startActivity(new Intent(SettingActivity.this, PersonalActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    // overridePendingTransition applies to the startActivity just before it, so
                    // the login screen slides in from the bottom only on this branch.
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        // 退出登陆
        login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        // 账户与安全
        account_and_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转到第二个界面
                startActivity(new Intent(SettingActivity.this, AccountAndSecurityActivity.class));
            }
        });
        // 缓存大小
        try {
            // A failure while measuring the cache is only logged, and the label keeps whatever
            // text it already had.
            cache.setText(ClearCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //版本
        code.setText(getVersionName() + "");

    }

    /**
     * Reads versionName of this app's own package; flag 0 asks for no extra package details.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        // getPackageName()是当前应用的包名，0表示不附加标志
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    //清空缓存PopupWindow
    public void popupWindowShowclear() {
        // Dims the whole activity window to 60% opacity while the popup is up. The dismiss
        // listener restores full opacity, so every way of closing the popup undoes the dimming.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindowclear.setBackgroundDrawable(new BitmapDrawable());
        // Making the popup focusable lets it take key events such as Back while it is shown.
        popupWindowclear.setFocusable(true);
        popupWindowclear.update();
        popupWindowclear.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // With MATCH_PARENT width and height, showing at the top of the decor view at offset 0,0
        // lays the popup over the whole window.
        popupWindowclear.showAtLocation(getWindow().getDecorView(),
                Gravity.TOP, 0, 0);
    }

    //清空PopupWindow的ID
    private void initclear() {
        popupWindowViewclear = LayoutInflater.from(this).inflate(R.layout.view_popup_clear, null);
        popupWindowclear = new PopupWindow(popupWindowViewclear, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        TextView text = (TextView) popupWindowViewclear.findViewById(R.id.textpopup);
        text.setText(HintUtil.clearcache());
        //让window点进的时候消失
        TextView yes = (TextView) popupWindowViewclear.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers the dismiss listener, so the window is undimmed before
                // the clearing work runs.
                popupWindowclear.dismiss();
                // Clears both the general and the image caches, then measures again so the label
                // shows the size left afterwards.
                ClearCacheUtil.clearAllCache(SettingActivity.this);
                HintUtil.clearcache(SettingActivity.this);
                ClearCacheUtil.clearImageAllCache(SettingActivity.this);
                try {
                    cache.setText(ClearCacheUtil.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView no = (TextView) popupWindowViewclear.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowclear.dismiss();
            }
        });

    }

    /**
     * Same dimming and showing sequence as popupWindowShowclear, applied to the logout popup.
     */
    public void popupWindowShow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.TOP, 0, 0);
    }

    private void init() {
        // The logout popup reuses the clear-cache layout; only the message set from HintUtil.leave
        // tells the two apart.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_clear, null);
        popupWindow = new PopupWindow(popupWindowView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        TextView text = (TextView) popupWindowView.findViewById(R.id.textpopup);
        text.setText(HintUtil.leave());
        //让window点进的时候消失
        TextView yes = (TextView) popupWindowView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The presenter call comes before finish, while the activity and presenter are
                // still attached. After it, a null user is stored locally and the Ntalker session
                // is logged out.
                settingPresenter.mbMem_exit(SettingActivity.this);
                UserInfoUtil.getInstance().setUser(null, SettingActivity.this);
                Ntalker.getBaseInstance().logout();
                // Closing the settings screen returns to whatever activity started it.
                finish();
            }
        });
        TextView no = (TextView) popupWindowView.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭退出登录弹出提示对话框
                popupWindow.dismiss();
            }
        });
    }
}
