/*
 * Shows the goods of one order that is waiting for shipment, read from a JSON array that the
 * presenter loads for the order number passed in the intent. initView binds the views, adds the
 * list header and footer and attaches the presenter; initData then opens the loading dialog,
 * builds the more menu popup and wires the clicks. Every onResume asks the presenter again,
 * setShoppingCarDate rebuilds the rows and closes the dialog, and onStop cancels requests carrying
 * the list tag. The header row opens the logistics screen for the same order.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.order.presenter.PendingDeliveryListPresenter;
import com.example.administrator.shh.shh.order.view.adapter.OrderMerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待发货
 */
public class PendingDeliveryActivity extends BaseActivity {

    @InjectView(R.id.gengduo)
    ImageView gengduo;
    @InjectView(R.id.list_order)//商品列表
    ListView listView;
    @InjectView(R.id.order_button_one)//左边按钮
    TextView order_button_one;
    @InjectView(R.id.order_button_two)//右边按钮
    TextView order_button_two;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private View header;
    private View footer;

    private OrderMerAdapter shoppingCarAdapter;
    private List<ShoppingCarBean> list;
    private PendingDeliveryListPresenter pendingDeliveryListPresenter;
    private Loading loading;

    //参数
    private String ordno;

    //物流窗口
    private TextView state_to_text;
    private LinearLayout time;

    /**
     * With true, shows the error panel and makes Refresh call onResume, which asks the presenter
     * to load the list again; with false, only hides the panel. Each true call sets a new listener
     * in place of the earlier one.
     */
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResume();
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the dialog made in initData; before initData runs, loading is still null and this
     * call would throw a NullPointerException.
     */
    public void dismiss() {
        loading.dismiss();
    }

    @Override
    protected void initData() {
        // The loading dialog opens before the first request. Only setShoppingCarDate closes it.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        // ordno is null when the intent carries no such extra; it is passed on unchanged to the
        // presenter and to the logistics screen.
        ordno = getIntent().getStringExtra("ordno");
        setTitle("待发货商品");
        setText6_0();
        // init must run before the gengduo click can fire, because popupWindowShow uses the
        // popupWindow that init creates.
        init();
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });

        list = new ArrayList<>();
        shoppingCarAdapter = new OrderMerAdapter(this, list);
        // state_to_text and time are looked up in the header in initView, so initView must have
        // run before this method.
        state_to_text.setText("商品到货会为您发货，请耐心等待");
        state_to_text.setTextColor(getResources().getColor(R.color.themeColor));
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The logistics screen gets the order number under the key order, not ordno.
                intent.putExtra("order", ordno);
                intent.setClass(PendingDeliveryActivity.this, LogisticsActivity.class);
                startActivity(intent);
            }
        });
        // Both bottom buttons stay hidden; no other code in this class shows them again.
        order_button_one.setVisibility(View.GONE);
        order_button_two.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks the shared request queue to cancel the requests tagged mbOrderMerList_status when
        // the screen stops.
        MutualApplication.getRequestQueue().cancelAll("mbOrderMerList_status");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show, on every return to the screen and from the Refresh button, so the
        // list is loaded again each time; the presenter was attached in initView.
        pendingDeliveryListPresenter.list(this, ordno);
    }

    public void setShoppingCarDate(JSONArray jsonArray) {
        // Clearing first stops repeated loads from stacking duplicate rows. With a null or empty
        // array the list is only cleared and the adapter is told.
        list.clear();
        if (null != jsonArray && jsonArray.length() != 0) {
            // Each element is read as an object. If it lacks any of the six keys, getString
            // throws, that element is left out and the loop goes on. For example, with three
            // objects where the second has no merprice, the list ends with two rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                    shoppingCarBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                    shoppingCarBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                    shoppingCarBean.setMercname(((JSONObject) jsonArray.get(i)).getString("mercname"));
                    // The image file name is joined onto a fixed image host prefix to form the
                    // full image address.
                    shoppingCarBean.setFilename03("http://image.mall.example/" + ((JSONObject) jsonArray.get(i)).getString("filename03"));
                    // The quantity comes from merqtydescr and the price from merprice, stored
                    // through setMerqty and setMemprice.
                    shoppingCarBean.setMerqty(((JSONObject) jsonArray.get(i)).getString("merqtydescr"));
                    shoppingCarBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("merprice"));
                    list.add(shoppingCarBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is attached only when the array has elements; the header and footer were
            // added in initView, before this call.
            listView.setAdapter(shoppingCarAdapter);
        }
        shoppingCarAdapter.notifyDataSetChanged();
        // The dialog closes after every load, whether the array was full, empty or null.
        dismiss();
    }

    /**
     * 点击更多弹出窗口
     */
    public void popupWindowShow() {

        // Dims the whole window to 0.6 alpha while the menu is open; the dismiss listener below
        // sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);

        //要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();

        // Each show sets a new listener in place of the earlier one, so the dim is undone whether
        // the popup closes from a menu item or from a touch outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAsDropDown(gengduo);
    }

    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        // Full width, content height and focusable; built once in initData and reused on every
        // show.
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowView.findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowView.findViewById(R.id.message);

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The shared static ConstantUtil.tiao is set to 2 before MainActivity starts, so
                // the value is in place when that screen opens.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(PendingDeliveryActivity.this, MainActivity.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A stored user opens the message box; with no user, the login screen opens
                // instead.
                if (UserInfoUtil.getInstance().getUser(PendingDeliveryActivity.this) != null) {
                    startActivity(new Intent(PendingDeliveryActivity.this, MessageBoxActivity.class));
                } else {
                    startActivity(new Intent(PendingDeliveryActivity.this, LoginActivity.class));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        // Fills the annotated fields; the lines below use listView, so this call must come first.
        ButterKnife.inject(this);

        // The header and footer are added before any adapter is attached, which older ListView
        // versions require.
        header = getLayoutInflater().inflate(R.layout.head_order, null);
        listView.addHeaderView(header);
        state_to_text = (TextView) header.findViewById(R.id.state_to_text);
        // The header's toto layout becomes the click target that opens the logistics screen.
        time = (LinearLayout) header.findViewById(R.id.toto);

        footer = getLayoutInflater().inflate(R.layout.foot_order, null);
        listView.addFooterView(footer);
        pendingDeliveryListPresenter = new PendingDeliveryListPresenter();
        // attachView gives the presenter this activity, and onDestroy detaches it again.
        if (pendingDeliveryListPresenter != null)
            pendingDeliveryListPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingDeliveryListPresenter != null) {
            pendingDeliveryListPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as ReceiptListActivity.
        return R.layout.activity_order_mer_progres;
    }
}
