package com.example.administrator.shh.common.sharesdk;

import android.content.Context;
import android.content.res.Configuration;

import com.example.administrator.shh.common.sharesdk.classic.PlatformPage;
import com.example.administrator.shh.common.sharesdk.land.PlatformPageLand;
import com.example.administrator.shh.common.sharesdk.port.PlatformPagePort;
import com.example.administrator.shh.common.toast.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Opens the platform page that fits the screen's orientation, shares the content to the platform
 * picked there and tells the user the outcome.
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
    private final HashMap<String, Object> shareParams;
    private Context context;

    public OnekeyShareThemeImpl(HashMap<String, Object> shareParams) {
        this.shareParams = shareParams;
    }

    public void show(Context context) {
        this.context = context;
        PlatformPage page = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? new PlatformPageLand(this) : new PlatformPagePort(this);
        page.show(context);
    }

    /** Shares to the platform of that name; the outcome comes back to the methods below. */
    public void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(new Platform.ShareParams(shareParams));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtil.getInstance(context).setMessage("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtil.getInstance(context).setMessage("分享失败：" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.getInstance(context).setMessage("分享已取消");
    }
}
