/*
 * Registers the app with the WeChat SDK under a fixed app ID whenever this receiver gets a
 * broadcast.
 */
package com.example.administrator.shh.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The API object is created with no app ID, so the ID is supplied to registerApp itself.
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
	}
}
