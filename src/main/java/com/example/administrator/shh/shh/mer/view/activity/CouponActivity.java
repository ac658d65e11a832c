/*
 * Lists the coupons for one item, identified by the "merid" extra, and lets the user claim them.
 * Each onResume asks CouponPresenter for the list; setList rebuilds the CouponBean list from the
 * returned JSON and sets the adapter. Receive sends a claim for one row, and setReceive marks that
 * row as claimed. onStop cancels requests tagged "mbCouponListByMerid" and "mbMemCoupon_add", and
 * finish adds a bottom slide animation.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.shh.mer.bean.CouponBean;
import com.example.administrator.shh.shh.mer.presenter.CouponPresenter;
import com.example.administrator.shh.shh.mer.view.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {

    @InjectView(R.id.view_popup_listview)
    ListView listView;
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.cancle)
    LinearLayout cancle;
    @InjectView(R.id.yes)
    LinearLayout yes;
    private CouponAdapter receiveCouponsAdapter;
    List<CouponBean> list;
    private String merid;
    CouponPresenter receiveCouponsPresenter;

    @Override
    protected void initData() {
        list = new ArrayList<CouponBean>();
        merid=getIntent().getStringExtra("merid");
        // list is created before the adapter and is never reassigned afterwards; setList and
        // setReceive only change its contents.
        receiveCouponsAdapter = new CouponAdapter(CouponActivity.this, list);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }







    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbCouponListByMerid");
        MutualApplication.getRequestQueue().cancelAll("mbMemCoupon_add");
    }

    /**
     * Clears the list, then refills it from bCouponList. An entry missing any field or date throws
     * JSONException and is skipped, so the list can end up shorter than the array. setAdapter runs
     * on every refresh.
     */
    public void setList(JSONArray bCouponList) {
        list.clear();
        for (int i = 0; i < bCouponList.length(); i++) {
            CouponBean bean = new CouponBean();
            try {
                bean.setCouponid(((JSONObject) bCouponList.get(i)).getString("couponid"));
                bean.setCouponname(((JSONObject) bCouponList.get(i)).getString("couponname"));
                bean.setCouponamt(((JSONObject) bCouponList.get(i)).getString("couponamt"));
                bean.setOrderbuyamt(((JSONObject) bCouponList.get(i)).getString("orderbuyamt"));
                bean.setValidatedays(((JSONObject) bCouponList.get(i)).getString("validatedays"));
                // begindate and enddate are objects whose "time" string is parsed as a long before
                // DateUtil.couponsDate formats it. A non-numeric time throws
                // NumberFormatException, which this catch does not handle.
                bean.setBegindate(DateUtil.couponsDate(Long.parseLong(((JSONObject) bCouponList.get(i)).getJSONObject("begindate").getString("time"))));
                bean.setEnddate(DateUtil.couponsDate(Long.parseLong(((JSONObject) bCouponList.get(i)).getJSONObject("enddate").getString("time"))));
                bean.setPickstatus(((JSONObject) bCouponList.get(i)).getInt("pickstatus"));
                list.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listView.setAdapter(receiveCouponsAdapter);
    }

    public void Receive(int position) {
        // position indexes list directly, and the coupon id is forwarded to the presenter together
        // with that position.
        receiveCouponsPresenter.mbMemCoupon_add(CouponActivity.this, list.get(position).getCouponid(), position);
    }

    public void setReceive(int position) {
        // Only changes pickstatus from 0 to 1 and refreshes; any other status is left alone, so a
        // repeated call does nothing.
        if (list.get(position).getPickstatus() == 0) {
            list.get(position).setPickstatus(1);
            receiveCouponsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The footer is added here, before setList first calls setAdapter; older Android versions
        // require footers to be added before the adapter is set.
        View footerView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        listView.addFooterView(footerView);
        receiveCouponsPresenter = new CouponPresenter();
        if (receiveCouponsPresenter!=null){
            receiveCouponsPresenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only works before the content view is set, so it depends on
        // getLayoutId being called ahead of that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_receive_coupons;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiveCouponsPresenter!=null){
            receiveCouponsPresenter.detachView();
        }
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit that goes through it, including the cancle and
        // close buttons, plays the bottom slide animation.
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here pairs with the cancel in onStop: a list request cut off when the screen
        // stopped is sent again when the screen returns.
        receiveCouponsPresenter.mbCouponListByMerid(CouponActivity.this, merid);
    }
}
