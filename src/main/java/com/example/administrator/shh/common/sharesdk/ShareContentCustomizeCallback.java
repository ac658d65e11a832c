/*
 * Callback receiving a platform and its share parameters for per-platform customization.
 */
package com.example.administrator.shh.common.sharesdk;

import cn.sharesdk.framework.Platform;

/** 设置分享内容定制回调 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams shareParams);
}
