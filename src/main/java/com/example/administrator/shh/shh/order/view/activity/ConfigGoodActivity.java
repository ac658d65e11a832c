/*
 * Screen shown after an order is placed. It shows a grid of goods, opens the order page or
 * returns, and offers a "more" popup with home, messages and cancel entries. initData relies on
 * the views and the presenter that initView sets up, so initView must run first. setDrug fills the
 * grid from a JSON array, addInent opens the option picker for one product from a JSON object, and
 * addcar asks the presenter to add a product to the cart. Requests tagged "mbMerPageList" and
 * "mbShopcart_add" are cancelled in onStop.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;
import com.example.administrator.shh.shh.order.presenter.ConfigGoodPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigGoodActivity extends BaseActivity {

    /**
     * Read from the launching intent's "order" extra and passed on as "ordno" when the order page
     * is opened.
     */
    private String ordno;
    @InjectView(R.id.drug)
    MyGridView myGridView;//搭配商品列表
    //    更多弹框布局
    private View popupWindowView;
    /**
     * Created and attached in initView, detached in onDestroy.
     */
    private ConfigGoodPresenter configGoodPresenter;
    @InjectView(R.id.gengduo)
    ImageView gengduo;//更多按钮
    @InjectView(R.id.select)
    TextView select;//查看订单
    @InjectView(R.id.shopping)
    TextView shopping;//继续购物



    //    更多弹框
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_good;
    }

    @Override
    protected void initData() {
        // Read under the key "order" but sent to the order page under "ordno".
        ordno = getIntent().getStringExtra("order");
        // The goods request starts before the click listeners are set; its result arrives later.
        configGoodPresenter.list(this);
        setText6_0();
        // Must run before gengduo can be clicked, because popupWindowShow uses the popup built
        // here.
        init();
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ordno",ordno);
                intent.setClass(ConfigGoodActivity.this, OrderPageActivity.class);
                startActivity(intent);
            }
        });
        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigGoodActivity.this.finish();

            }
        });
    }

    //    更多的弹框出现方法
    public void popupWindowShow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 60% opacity while the popup is open; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // update applies the background and focus settings to the existing popup before it is
        // shown.
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchors the popup just below the more button.
        popupWindow.showAsDropDown(gengduo);
    }

    //    更多弹框的
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        // Focusable popup, as wide as its parent and as tall as its content.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout cancle = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowView.findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowView.findViewById(R.id.message);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Stored in a static field, so the value stays set for later screens until
                // something changes it.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(ConfigGoodActivity.this, MainActivity.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Messages need a stored user; when none is stored, the login screen opens
                // instead.
                if (UserInfoUtil.getInstance().getUser(ConfigGoodActivity.this) != null) {
                    startActivity(new Intent(ConfigGoodActivity.this, MessageBoxActivity.class));
                } else {
                    startActivity(new Intent(ConfigGoodActivity.this, LoginActivity.class));
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grid does not hold focus when the screen comes back.
        myGridView.setFocusable(false);
    }

    @Override
    protected void initView() {
        // Views must be injected before the presenter is attached and before initData uses them.
        ButterKnife.inject(this);
        configGoodPresenter = new ConfigGoodPresenter();
        if (configGoodPresenter != null) {
            configGoodPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never created the presenter.
        if (configGoodPresenter != null)
            configGoodPresenter.detachView();
    }


    /**
     * Each call builds a fresh list and replaces the grid's adapter. A null or empty array
     * produces an empty list, which clears the grid.
     */
    public void setDrug(JSONArray drug) {
        final List<GoodBean> DrugList = new ArrayList<>();
        if (drug != null && drug.length() != 0) {
            for (int i = 0; i < drug.length(); i++) {
                GoodBean goodBean = new GoodBean();
                try {
                    // Each key is read with getString and the add comes last, so an item missing
                    // any key is skipped. For example, with 3 items where item 1 lacks "memprice",
                    // the grid shows 2 items and position 1 is array item 2.
                    goodBean.setMerid(((JSONObject) drug.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject) drug.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject) drug.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject) drug.get(i)).getString("memprice"));
                    goodBean.setRecipeltype(((JSONObject) drug.get(i)).getString("recipeltype"));
                    // The image URL is a fixed host prefix joined with the item's filename03.
                    goodBean.setFilepathname03("http://image.store.example/" + ((JSONObject) drug.get(i)).getString("filename03"));

                    DrugList.add(goodBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        MerGroupTwoAdapter drugAdapter = new MerGroupTwoAdapter(this, DrugList, 3);
        myGridView.setAdapter(drugAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // DrugList is final, so the listener reads the same list the adapter shows, and
                // the click position indexes it directly.
                intent.putExtra("merid", DrugList.get(position).getMerid());
                intent.setClass(ConfigGoodActivity.this, MerPageActivity.class);
                startActivity(intent);
            }
        });

    }

    //    添加购物车
    public void addInent(JSONObject jsonObject) {
        // A missing key stops the method before startActivityForResult, so nothing opens and the
        // error is only printed.
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid", jsonObject.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", jsonObject.getJSONObject("bMer").toString());
            // Both arrays are passed as JSON text, since they travel as string extras.
            intent.putExtra("bMerNatureList", jsonObject.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", jsonObject.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.store.example/" + jsonObject.getJSONObject("bMer").getString("filename01"));
            intent.setClass(ConfigGoodActivity.this, NatureListActivity.class);
            // Started for a result with request code 1, and the slide-from-bottom transition is
            // applied right after.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out); //设置界面切换动画
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    请求添加购物车接口
    public void addcar(String merid) {
        // Always requests a quantity of "1".
        configGoodPresenter.mbShopcart_add(this, merid, "1");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests by tag so their responses do not reach the stopped screen; the
        // tags must match the ones the requests were sent with.
        MutualApplication.getRequestQueue().cancelAll("mbMerPageList");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Goods cancelled by onStop before they arrived are asked for again on return.
        if (myGridView.getAdapter() == null) {
            // Only setDrug sets an adapter, so a null adapter means no goods response has reached
            // the grid.
            configGoodPresenter.list(this);
        }
    }


}
