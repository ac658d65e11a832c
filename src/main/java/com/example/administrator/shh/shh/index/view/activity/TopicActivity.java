/*
 * Shows a topic web page in a WebView and lets the page's JavaScript call back into the app to
 * claim coupons, add goods to the cart, and open shop pages or shop lists. The intent extras give
 * the title and page path. initView injects the views, builds the overflow popup and attaches the
 * presenter, and initData then loads the page and wires the cart and more buttons. Coupon and cart
 * actions first check for a logged-in user and otherwise open the login screen.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.index.presenter.TopicPresenter;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity  {
    @InjectView(R.id.webView)
    WebView webView;
    public int left, top;
    private TopicPresenter topicPresenter;
    private String objid;
    private String objinfo2;
    private String objname;
    @InjectView(R.id.car)
    RelativeLayout car;
    @InjectView(R.id.car_number)
    TextView car_number;
    @InjectView(R.id.gengduo)
    ImageView gengduo;
    /**
     * Overflow popup and its inflated content, created once by initTop and reused by every
     * popupWindowShowTop call.
     */
    private PopupWindow popupWindowTop;
    private View popupWindowTopView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initData() {
        objid = getIntent().getStringExtra("objid");

        // The URL is the host prefix, then the extra, then "?type=Android"; if the objinfo2 extra
        // is absent, getStringExtra returns null and Java string concatenation puts the text null
        // into the path.
        objinfo2 = "http://image.shop.example/" + getIntent().getStringExtra("objinfo2") + "?type=Android";

        objname = getIntent().getStringExtra("objname");


        setTitle(objname);
        setText6_0();
        webView = (WebView) findViewById(R.id.webView);

        webLoading(webView, objinfo2, "hello");
        // car and gengduo are set by ButterKnife.inject in initView, so initView must have run
        // before this method, or these calls fail on null.
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared ConstantUtil.tiao flag to "1" before opening MainActivity, where
                // the popup's page entry sets "2"; finish removes this page so back does not
                // return to it.
                ConstantUtil.tiao = "1";
                startActivity(new Intent(TopicActivity.this, MainActivity.class));
                finish();
            }
        });

        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShowTop();
            }
        });


    }


    //显示弹出框
    public void popupWindowShowTop() {

        //设置背景颜色变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 60% opacity while the popup is open; the dismiss
        // listener below puts alpha back to 1.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // A background drawable together with focus lets a touch outside the popup or the back key
        // dismiss it, which fires the listener that restores the window alpha.
        popupWindowTop.setBackgroundDrawable(new BitmapDrawable());
        popupWindowTop.setFocusable(true);
        popupWindowTop.update();
        // 销毁弹出框时背景变化恢复
        popupWindowTop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


        popupWindowTop.showAsDropDown(gengduo);
    }


    @Override
    protected void initView() {
        ButterKnife.inject(this);
        initTop();
        // Publishes this activity through the static instance field; onDestroy clears it only if
        // it still points here.
        instance = this;
        topicPresenter = new TopicPresenter();
        if (topicPresenter != null) {

            topicPresenter.attachView(this);
        }
    }

    private void initTop() {

        popupWindowTopView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content; true makes it focusable.
        popupWindowTop = new PopupWindow(popupWindowTopView, -1, -2, true);


        LinearLayout cancel = (LinearLayout) (popupWindowTopView).findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) (popupWindowTopView).findViewById(R.id.page);
        LinearLayout message = (LinearLayout) (popupWindowTopView).findViewById(R.id.message);

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as the cart button but with tiao set to "2"; the popup is dismissed
                // before leaving, so its listener restores the window alpha first.
                ConstantUtil.tiao = "2";
                popupWindowTop.dismiss();

                startActivity(new Intent(TopicActivity.this, MainActivity.class));
                finish();
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTop.dismiss();
                // Logged-in users go to the message box; anyone else gets the login screen sliding
                // in from the bottom.
                if (UserInfoUtil.getInstance().getUser(TopicActivity.this) != null) {
                    startActivity(new Intent(TopicActivity.this, MessageBoxActivity.class));
                } else {
                    startActivity(new Intent(TopicActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTop.dismiss();
            }
        });
    }


    public void shoppingcarnumber() {
        ShoppingCarNumberUtil.getnumber(this, car_number);
    }


    @Override
    protected void onResume() {
        super.onResume();
        shoppingcarnumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topicPresenter != null) {
            topicPresenter.detachView();
        }
        // Only clears the static field if it still refers to this activity, so a newer
        // TopicActivity that has already replaced it is not wiped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests in the shared queue under the two tags named after the presenter's
        // coupon and cart-add calls, so they are dropped once the page is stopped.
        MutualApplication.getRequestQueue().cancelAll("mbMemCoupon_add");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
    }


    public static Activity instance = null;

    //加载网页
    public void webLoading(WebView webView, final String url, String className) {
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only the @JavascriptInterface methods of the new JS object are callable from the page,
        // under the name passed as className; initData passes "hello", so the page calls e.g.
        // hello.goMerPage(id).
        webView.addJavascriptInterface(new JS(), className);
        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Bridge object that page scripts call; WebView runs these methods on its own background
     * thread, and each forwards its arguments to an activity method.
     */
    public class JS {
        //领取的优惠券
        @JavascriptInterface
        public void pickBCoupon(String couponid) {
            couponid(couponid);
        }

        //商家Id
        @JavascriptInterface
        public void goMerPage(String merid) {
            merid(merid);

        }

        //添加到购物车,merid店铺Id,model商品型号,number规格组合
        @JavascriptInterface
        public void addShopcart(String merid, String model, String number) {

            addcar(merid, number);
        }

        //商家列表, searchword标签名称,objtype标签类别，objid标签ID,objname标签名称
        @JavascriptInterface
        public void goMerPageList(String searchword, String objtype, String objid, String objname) {
            merlist(searchword, objtype, objid, objname);

        }


    }

    /**
     * 添加到购物车接口
     */
    public void addInent(JSONObject jsonObject) {
        // Builds the extras for NatureListActivity from the server JSON: type add, a fixed
        // quantity of 1, the bMer object and both nature lists as JSON strings, and path as the
        // image host prefix followed by bMer.filename01. If any key is missing, the JSON getters
        // throw, the catch prints the trace, and nothing is started.
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid", jsonObject.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", jsonObject.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList", jsonObject.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", jsonObject.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.shop.example/" + jsonObject.getJSONObject("bMer").getString("filename01"));
            intent.setClass(this, NatureListActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取优惠券
     */
    public void couponid(String couponid) {
        // Claiming needs a logged-in user; otherwise the login screen slides up and this coupon id
        // is dropped, so the user must tap again after logging in.
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            topicPresenter.mbMemCoupon_add(this, couponid);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }


    //添加到购物车
    public void addcar(String merid, String number) {
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            topicPresenter.mbShopcart_add(this, merid, number);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    //商家信息
    public void merid(String merid) {
        Intent intent = new Intent();
        intent.putExtra("merid", merid);
        intent.setClass(this, MerPageActivity.class);
        startActivity(intent);
    }

    //商家列表  searchword标签名称,objtype标签类别，objid标签ID,objname标签名
    public void merlist(String searchword, String objtype, String objid, String objname) {
        // objname is sent twice, as objname and as the list title, and searchword goes under the
        // key search.
        Intent intent = new Intent();
        intent.putExtra("objtype", objtype);
        intent.putExtra("objid", objid);
        intent.putExtra("objname", objname);
        intent.putExtra("search", searchword);
        intent.putExtra("title", objname);
        intent.setClass(this, MerListActivity.class);
        startActivity(intent);
    }

}
