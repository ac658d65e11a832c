/*
 * Shows the result screen after an order payment and offers more goods to buy. initView injects
 * the views and attaches a PaySuccessPresenter. initData then fills the header and amounts from
 * the launching intent's extras and asks the presenter for goods. setDrug turns a JSON array of
 * goods into grid tiles, and tapping a tile opens that good's page. addInent and addcar start an
 * option picker or add one unit to the cart. onStop cancels two tagged network requests.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;
import com.example.administrator.shh.shh.shopping.presenter.PaySuccessPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    @InjectView(R.id.drug)
    MyGridView myGridView;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.pay_success)
    LinearLayout pay_success;
    @InjectView(R.id.supplementary_pay_success)
    LinearLayout supplementary_pay_success;
    @InjectView(R.id.order_money)
    TextView order_money;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.supp__money)
    TextView supp__money;
    @InjectView(R.id.message_text)
    TextView message_text;
    @InjectView(R.id.select_orderno)
    TextView select_orderno;
    @InjectView(R.id.shopping)
    TextView shopping;
    @InjectView(R.id.jifenlay)
    LinearLayout jifenlay;
    private PaySuccessPresenter paySuccessPresenter;

    @Override
    protected void initData() {
        // initData calls the presenter and the injected views, so initView must already have run.
        setText6_0();
        message_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "type" extra must be a decimal integer string, which setDate uses to choose which of
        // three layouts to show.
        setDate(Integer.parseInt(getIntent().getStringExtra("type")));
        paySuccessPresenter.list(PaySuccessActivity.this);
        select_orderno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order page for the "ordno" extra this screen was started with, then
                // closes this screen.
                Intent intent = new Intent();
                intent.putExtra("ordno", getIntent().getStringExtra("ordno"));
                intent.setClass(PaySuccessActivity.this, OrderPageActivity.class);
                startActivity(intent);
                finish();
            }
        });
        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 设置 text 文字和隐藏或显示支持金额和支付积分
     */
    void setDate(int type) {
        // For type 0, shows the paid text, the amount from "payamt" and the points from
        // "mgiftscore". For type 2, shows the submitted text and the amount, and hides the points
        // row jifenlay, leaving score unset. Any other value, for example 1, hides pay_success and
        // shows the supplementary block with "payamt" in supp__money.
        if (type == 0) {
            text.setText("订单支付成功");
            pay_success.setVisibility(View.VISIBLE);
            supplementary_pay_success.setVisibility(View.GONE);
            order_money.setText(getIntent().getStringExtra("payamt"));
            score.setText(getIntent().getStringExtra("mgiftscore"));
        } else if (type == 2) {
            text.setText("您的订单已提交成功");
            pay_success.setVisibility(View.VISIBLE);
            supplementary_pay_success.setVisibility(View.GONE);
            order_money.setText(getIntent().getStringExtra("payamt"));
            jifenlay.setVisibility(View.GONE);
        } else {
            text.setText("补充支付成功");
            pay_success.setVisibility(View.GONE);
            supplementary_pay_success.setVisibility(View.VISIBLE);
            supp__money.setText(getIntent().getStringExtra("payamt"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        myGridView.setFocusable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        //将该Activity上的所有被@InjectView注解了的UI变量找出来
        ButterKnife.inject(this);
        // initData calls list on this presenter straight away, so it must be created and attached
        // here first.
        paySuccessPresenter = new PaySuccessPresenter();
        if (paySuccessPresenter != null) {
            paySuccessPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initView.
        if (paySuccessPresenter != null) {
            paySuccessPresenter.detachView();
        }
    }

    /**
     * Builds one GoodBean per JSON entry. A null or empty array still installs a fresh adapter,
     * with an empty grid.
     */
    public void setDrug(JSONArray j) {
        final List<GoodBean> drugList = new ArrayList<GoodBean>();
        if (j != null && j.length() != 0) {
            for (int i = 0; i < j.length(); i++) {
                GoodBean goodBean = new GoodBean();
                // A missing key throws inside the try, so only that entry is skipped and drugList
                // can be shorter than the array. With five entries where the third lacks
                // "memprice", four tiles show, and position 2 maps to the fourth entry.
                try {
                    goodBean.setMerid(((JSONObject) j.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject) j.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject) j.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject) j.get(i)).getString("memprice"));
                    goodBean.setRecipeltype(((JSONObject) j.get(i)).getString("recipeltype"));
                    // The stored image path is the image host prefix joined with the entry's
                    // filename03 value.
                    goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) j.get(i)).getString("filename03"));
                    drugList.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        final MerGroupTwoAdapter drugAdapter = new MerGroupTwoAdapter(this, drugList, 4);
        myGridView.setAdapter(drugAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes drugList, the same list given to the adapter, so it stays
                // aligned when entries were skipped.
                intent.putExtra("merid", drugList.get(position).getMerid());
                intent.setClass(PaySuccessActivity.this, MerPageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens NatureListActivity to pick options before adding a good. It passes the fixed type
     * "add" and quantity "1", the bMer object and both nature lists as JSON strings, and an image
     * path from bMer's filename01. A missing key throws before startActivityForResult, so nothing
     * opens. The launch uses request code 1 and a slide-from-bottom transition.
     */
    public void addInent(JSONObject j) {
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid", j.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", j.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList", j.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", j.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.shop.example/"+j.getJSONObject("bMer").getString("filename01"));
            intent.setClass(PaySuccessActivity.this, NatureListActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the presenter to add one unit of merid to the shopping cart.
     */
    public void addcar(String merid) {
        paySuccessPresenter.mbShopcart_add(PaySuccessActivity.this, merid, "1");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests carrying these tags on the shared request queue, so no response for
        // them is delivered while the screen is stopped.
        MutualApplication.getRequestQueue().cancelAll("mbMerPageList");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Goods cancelled by onStop before they arrived are asked for again on return.
        if (myGridView.getAdapter() == null) {
            paySuccessPresenter.list(PaySuccessActivity.this);
        }
    }
}
