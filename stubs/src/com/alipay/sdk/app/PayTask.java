// Stand-in for the payment SDK's pay call (com.alipay.sdk.app.PayTask).
// The payment service can't be reached, so every payment comes back unpaid (status 6001).
// A test that needs a paid answer replaces pay() with a Robolectric shadow in test code.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns "resultStatus={..};memo={..};result={..}"; never status 9000 (paid). */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付服务不可用，订单未支付};result={}";
    }
}
