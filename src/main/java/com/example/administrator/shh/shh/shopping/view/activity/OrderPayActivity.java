/*
 * Checkout screen for one order. It shows the order number and amount from the intent, lets the
 * user choose WeChat or Alipay, and starts the payment. The pay button starts a Timer5 on itself
 * and asks OrderPayPresenter to request payment data for the order. pay(s, jsonObject) then either
 * runs the Alipay PayTask on a worker thread and posts the raw result to mHandler, or builds a
 * WeChat PayReq and sends it through IWXAPI. On Alipay status "9000", mHandler opens
 * PaySuccessActivity. The paytype string is shared by the selection listeners, the button label
 * and the branch in pay. The header back button and the back key both open a full-screen
 * confirmation popup built once in init.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.alipay.PayResult;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.timer.Timer5;
import com.example.administrator.shh.common.toast.ToastUtil;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;
import com.example.administrator.shh.shh.shopping.presenter.OrderPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    @InjectView(R.id.head_back)
    ImageView back;
    @InjectView(R.id.pay)
    TextView pay;
    @InjectView(R.id.ordno)
    TextView ordnotext;
    @InjectView(R.id.payamt)
    TextView payamttext;
    @InjectView(R.id.wechatlay)
    LinearLayout wechatlay;
    @InjectView(R.id.wechat_choose)
    ImageView wechat_choose;
    @InjectView(R.id.alpaylay)
    LinearLayout alpaylay;
    @InjectView(R.id.alpay_choose)
    ImageView alpay_choose;
    private OrderPayPresenter orderPayPresenter;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private String type;
    private String ordno;
    private String payamt;
    /**
     * Set in initView to the latest created instance. onDestroy clears it while it still holds that instance.
     */
    public static Activity instance=null;
    /**
     * This value is both the label text and the branch key in pay. "支付宝" selects Alipay, and any
     * other value takes the WeChat path.
     */
    private String paytype = "微信";
    private IWXAPI api;
    /**
     * This is filled from "mgiftscore" only on the Alipay path and forwarded to
     * PaySuccessActivity.
     */
    private String score;
    /**
     * 阴影窗口显示
     */
    public void popupWindowShow() {

        // Dims the activity window to 0.6 alpha while the popup is up, and the dismiss listener
        // restores it to 1.0. The listener is set again on every show, replacing the earlier one.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 实现PopupWindow窗口消失时调用
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);// 重置
            }
        });
        // The popup was created MATCH_PARENT in both directions, so it covers the whole window
        // from the top.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
    /**
     * Builds the popup once and must run before popupWindowShow, which uses popupWindow. The
     * cancel and no views only dismiss it. yes dismisses it, opens OrderPageActivity with this
     * order's ordno and finishes this screen.
     */
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_pay, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView yes=(TextView)popupWindowView.findViewById(R.id.yes);
        TextView no=(TextView)popupWindowView.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.putExtra("ordno", ordno);
                intent.setClass(OrderPayActivity.this, OrderPageActivity.class);
                startActivity(intent);
                finish();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }
    @Override
    protected void initData() {
        setTitle("样例商城收银台");

        setText6_0();
        // init runs before the back listener is set, so popupWindow exists by the time it can be
        // shown.
        init();
        // type, ordno and payamt are kept in fields because the success page and the order page
        // receive them later.
        type = getIntent().getStringExtra("type");
        ordno = getIntent().getStringExtra("ordno");
        payamt = getIntent().getStringExtra("payamt");
        ordnotext.setText(ordno);

        payamttext.setText(payamt);
        // WeChat starts selected. Each listener below updates both check images, paytype and the
        // label together. Choosing Alipay with payamt "12.50" gives the label "支付宝支付12.50元".
        wechat_choose.setImageResource(R.drawable.xuanzhong);
        alpay_choose.setImageResource(R.drawable.weixuanzhong);
        paytype = "微信";
        pay.setText(paytype + "支付" + payamt + "元");
        wechatlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype = "微信";
                wechat_choose.setImageResource(R.drawable.xuanzhong);
                alpay_choose.setImageResource(R.drawable.weixuanzhong);
                pay.setText(paytype + "支付" + payamt + "元");
            }
        });
        alpaylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype = "支付宝";
                wechat_choose.setImageResource(R.drawable.weixuanzhong);
                alpay_choose.setImageResource(R.drawable.xuanzhong);
                pay.setText(paytype + "支付" + payamt + "元");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates and starts a new Timer5, given the button, its current label
                // and the values 5000 and 1000.
                Timer5 timer5 = new Timer5(5000, 1000, pay,pay.getText().toString());
                timer5.start();
                orderPayPresenter.mbOrder_pay(ordno, OrderPayActivity.this, paytype, payamt);
            }
        });

    }
    /**
     * Tags Alipay results so that mHandler recognizes them.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * s supplies "mgiftscore", and jsonObject supplies either the Alipay order string under "form"
     * or a "payResult" object for WeChat. For Alipay, a missing key is logged and no payment
     * starts.
     */
    public void pay(JSONObject s, JSONObject jsonObject){

        if ("支付宝".equals(paytype)) {

            try {
                score = s.getString("mgiftscore");
                final  String orderInfo =   jsonObject.getString("form");
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The
                // result string comes back to the UI thread as a message to mHandler.
                Runnable payRunnable = new Runnable() {
                    @Override

                    public void run() {
                        PayTask alipay = new PayTask(OrderPayActivity.this);
                        String result = alipay.pay(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.isClientValid();
            // isClientValid is how ShareSDK checks for a usable WeChat client. Without one, only a
            // toast is shown.
            if (platform.isClientValid()) {
                api = WXAPIFactory.createWXAPI(OrderPayActivity.this, "YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                try {

                    // Each PayReq field is copied from the same-named key in "payResult", with
                    // "package" going to packageValue. If any key is missing, the exception is
                    // logged and no request is sent.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("payResult");
                    req.appId = jsonObject1.getString("appid");
                    req.partnerId = jsonObject1.getString("partnerid");
                    req.prepayId = jsonObject1.getString("prepayid");
                    req.nonceStr = jsonObject1.getString("noncestr");
                    req.sign = jsonObject1.getString("sign");
                    req.timeStamp =  jsonObject1.getString("timestamp");
                    req.packageValue = jsonObject1.getString("package");
                    req.extData = "app data"; // optional
                    api.sendReq(req);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.getInstance(OrderPayActivity.this).setMessage("目前您的微信版本过低或未安装微信，需要安装微信才能使用");

            }
        }

    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {



            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // "9000" opens the success page, "8000" shows a pending-confirmation toast,
                    // and any other status shows the memo from PayResult.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Passes on the order's type, amount, number and the gift score read in
                        // pay, then finishes so the checkout is not left on the back stack.
                        Intent intent = new Intent();
                        intent.putExtra("type", type);
                        intent.putExtra("payamt", payamt);
                        intent.putExtra("ordno", ordno);
                        intent.putExtra("mgiftscore", score);
                        intent.setClass(OrderPayActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.getInstance(OrderPayActivity.this).setMessage("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.getInstance(OrderPayActivity.this).setMessage(payResult.getMemo());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged "mbOrder_pay" in the shared request queue whenever the screen
        // stops.
        MutualApplication.getRequestQueue().cancelAll("mbOrder_pay");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        orderPayPresenter = new OrderPayPresenter();
        if (orderPayPresenter != null) {
            orderPayPresenter.attachView(this);
        }
        // This is set after the presenter is attached, so other code sees the newest checkout
        // screen.
        instance=this;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderPayPresenter != null) {
            orderPayPresenter.detachView();
        }
        // This clears the reference only if it still points here, so a newer instance set by its
        // own initView is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same leave-confirmation popup as the header button. Every key
        // returns false, and super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            popupWindowShow();

        }
       return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }
}
