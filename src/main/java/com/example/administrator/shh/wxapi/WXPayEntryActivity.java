/*
 * Shows the outcome of a WeChat Pay payment. On start-up, and again whenever a new intent arrives,
 * the SDK handle parses the intent and calls back onResp on this activity. onResp picks an icon
 * and message from the result code, and on success it also closes the order payment screen. The
 * two views must already be bound by ButterKnife before a response is handled, since onResp writes
 * to them directly.
 */
package com.example.administrator.shh.wxapi;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    @InjectView(R.id.img)
    ImageView imageView;

    @InjectView(R.id.tv)
    TextView textView;

    private IWXAPI api;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    protected void initData() {
        setTitle("支付结果");
        // The SDK handle is kept in a field so that onNewIntent can reuse it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpayentry;
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent that was just
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only payment responses change the screen.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // In the WeChat SDK, 0 means success, -1 a general error and -2 a user cancel. Any other
        // code leaves the views as they are.
        if (resp.errCode == 0) {
            // The pay screen is reached through its static instance, and the null check covers the
            // case where it is already gone.
            if (OrderPayActivity.instance != null) OrderPayActivity.instance.finish();
            imageView.setBackgroundResource(R.drawable.wx);
            textView.setText("支付成功！");
        } else if (resp.errCode == -1) {
            imageView.setBackgroundResource(R.drawable.wxx);
            textView.setText("支付失败！");
        } else if (resp.errCode == -2) {
            imageView.setBackgroundResource(R.drawable.wxx);
            textView.setText("用户取消了支付！");
        }
    }
}
