/*
 * Shows the coupons parsed from JSON text passed in the launching intent, and returns the chosen
 * coupon id to the caller. initData wires the buttons and reads the text from extra "s". It parses
 * the "bCouponList" array through Status.arry, and setList turns each element into a CouponBean in
 * the list shared with the adapter. The confirm view finishes with result code 2 and a "coupon"
 * extra; every other button just finishes. initData uses the views that ButterKnife injects in
 * initView, and finish is overridden so every exit plays the same slide animation.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.shh.mer.bean.CouponBean;
import com.example.administrator.shh.shh.shopping.view.adapter.ChooseCouponsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCouponsActivity extends BaseActivity {
    @InjectView(R.id.view_popup_listview)
    ListView listView;
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.yes)
    LinearLayout yes;
    @InjectView(R.id.no)
    TextView no;
    /**
     * The adapter is built over this same list instance, so setList refills it in place rather
     * than replacing it.
     */
    List<CouponBean>list;
    private ChooseCouponsAdapter chooseCouponsAdapter;
    private String string;
    @Override
    protected void initData() {
        list=new ArrayList<>();
        chooseCouponsAdapter=new ChooseCouponsAdapter(this,list);
        string = getIntent().getStringExtra("s");
      cancle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
      close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
        // If the text is not valid JSON, the exception is logged and setList is never reached, so
        // the list view gets no adapter.
        try {
            setList(Status.arry(new JSONObject(string.toString()), "bCouponList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop does not stop at the first match, so the last coupon with usestatus "1"
                // wins. For statuses "0","1","1" on ids a,b,c it returns c; with no match it stays
                // empty.
                String coupon="";
                for(int i=0;i<list.size();i++){
                   if("1".equals(list.get(i).getUsestatus())){
                       coupon=list.get(i).getCouponid();
                   }
                }
                // An empty id means nothing was selected and is sent back as "0". Both branches
                // use result code 2, so the caller tells the cases apart only by the "coupon"
                // extra.
                if(coupon.length()!=0){
                    Intent intent=new Intent(ChooseCouponsActivity.this,OrderConfirmActivity.class);
                    intent.putExtra("coupon",coupon);
                    setResult(2,intent);
                    finish();
                }else{
                    Intent intent=new Intent(ChooseCouponsActivity.this,OrderConfirmActivity.class);
                    intent.putExtra("coupon","0");
                    setResult(2,intent);
                    finish();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Clears the list, then adds one CouponBean per array element. usebegindate and useenddate are
     * nested objects whose "time" string is parsed as a long and formatted by
     * DateUtil.couponsDate. A JSONException skips only that element, and the rest are still added.
     * A null or empty array leaves the list empty but still attaches the adapter.
     */
    void setList(JSONArray jsonArray) {
        list.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            for(int i=0;i<jsonArray.length();i++){
                CouponBean enjoyDiscountBean = new CouponBean();
                try {
                    enjoyDiscountBean.setCouponid(((JSONObject) jsonArray.get(i)).getString("couponid"));
                    enjoyDiscountBean.setCouponname(((JSONObject)jsonArray.get(i)).getString("couponname"));
                    enjoyDiscountBean.setCouponamt(((JSONObject)jsonArray.get(i)).getString("couponamt"));
                    enjoyDiscountBean.setOrderbuyamt(((JSONObject)jsonArray.get(i)).getString("orderbuyamt"));
                    enjoyDiscountBean.setValidatedays(((JSONObject)jsonArray.get(i)).getString("validatedays"));
                    enjoyDiscountBean.setUsebegindate(DateUtil.couponsDate(Long.parseLong(((JSONObject)jsonArray.get(i)).getJSONObject("usebegindate").getString("time"))));
                    enjoyDiscountBean.setUseenddate(DateUtil.couponsDate(Long.parseLong(((JSONObject)jsonArray.get(i)).getJSONObject("useenddate").getString("time"))));
                    enjoyDiscountBean.setUsestatus(((JSONObject)jsonArray.get(i)).getString("usestatus"));
                    list.add(enjoyDiscountBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The adapter is attached after the list is filled, on every call.
        listView.setAdapter(chooseCouponsAdapter);
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    public void finish() {
        // super.finish runs first and the slide-out transition is applied after it. The cancel,
        // close, no and confirm paths all go through this method.
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }
    @Override
    protected int getLayoutId() {
        // Android accepts requestWindowFeature only before the content view is set, so the title
        // bar is hidden only if the layout id is asked for first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_choose_coupons;
    }
}
