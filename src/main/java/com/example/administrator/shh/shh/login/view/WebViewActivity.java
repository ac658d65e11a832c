/*
 * Shows a web page either directly or through a topic lookup, chosen by the intent's type extra.
 * With type "0" it titles the screen with the s extra and loads a fixed page with zoom and
 * JavaScript enabled. Otherwise WebViewPresenter's mbTopic is called with s, and webLoading turns
 * the returned JSON into a title and a page address. network_error shows or hides the error
 * layout, and onStop cancels a pending topic request.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.login.presenter.WebViewPresenter;

import org.json.JSONObject;

/**
 * 用于专题和注册
 */
public class WebViewActivity extends BaseActivity {
    @InjectView(R.id.webView)
    WebView webView;//website
    @InjectView(R.id.network_error)
    LinearLayout network_error;//无网
    @InjectView(R.id.Refresh)
    TextView Refresh;//刷新
    private WebViewPresenter webViewPresenter;
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        webViewPresenter=new WebViewPresenter();
        if(webViewPresenter!=null){
            webViewPresenter.attachView(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webViewPresenter!=null){
            webViewPresenter.detachView();
        }
    }

    /**
     * 网络错误和网络加载
     * @param network_errorvalue
     */
    public void network_error(boolean network_errorvalue){
        // true shows the error layout and makes Refresh repeat the same mbTopic call with the
        // stored s text; false only hides the layout.
        if(network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webViewPresenter.mbTopic(WebViewActivity.this,text);
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {
        setText6_0();
        text=getIntent().getStringExtra("s");
        // Any other value, including a missing extra, takes the topic path; RegisterActivity
        // passes "1" to reach it.
        if("0".equals(getIntent().getStringExtra("type"))){
            setTitle(text);
            webView.getSettings().setSupportZoom(true);//支持缩放
            webView.getSettings().setBuiltInZoomControls(true);//支持放大缩小
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("http://app1.sfda.gov.cn/datasearch/face3/dir.html");
        }else{
            webViewPresenter.mbTopic(this,text);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only the queued topic request is cancelled; a page the WebView is already loading is not
        // affected.
        MutualApplication.getRequestQueue().cancelAll("mbTopic");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A topic request cancelled by onStop before its page loaded is sent again on return.
        if(!"0".equals(getIntent().getStringExtra("type")) && webView.getUrl()==null){
            webViewPresenter.mbTopic(this,text);
        }
    }
    public void webLoading(JSONObject jsonObject){
        // A null object leaves the title and page unchanged; otherwise topicname becomes the title
        // and linkurlmb is appended to a fixed base address.
        if(jsonObject!=null){
            setTitle(""+Status.text(jsonObject,"topicname"));
            webView.loadUrl("http://image.mall.example/"+Status.text(jsonObject,"linkurlmb"));
        }
    }
}
