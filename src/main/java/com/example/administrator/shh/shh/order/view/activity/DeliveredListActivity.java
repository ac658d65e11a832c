/*
 * Shows the goods of one shipped order in a list with a status header, a footer and a "more" popup
 * menu. initView binds the views, adds the header and footer, and attaches a
 * DeliveredListPresenter. initData then opens a loading dialog, reads the order number, builds the
 * popup and wires two links to LogisticsActivity. Each onResume asks the presenter for the goods,
 * and setShoppingCarDate fills the list from a JSON array and closes the dialog. onStop cancels
 * requests tagged mbOrderMerList_status, and onDestroy detaches the presenter.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.administrator.shh.shh.order.presenter.DeliveredListPresenter;
import com.example.administrator.shh.shh.order.view.adapter.OrderMerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveredListActivity extends BaseActivity {
    @InjectView(R.id.list_order)
    ListView listView;
    @InjectView(R.id.gengduo)
    ImageView gengduo;
    @InjectView(R.id.order_button_two)
    TextView order_button_two;

    // 网络异常
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    // 更多popup
    private PopupWindow popupWindow;
    private View popupWindowView;
    // dialog
    private Loading loading;

    /**
     * Inflated and added to listView in initView. The header holds state_to_text and time; the
     * footer is only added.
     */
    private View header;
    private View footer;

    /**
     * Both are looked up from the header in initView. initData gives state_to_text its text and
     * colour and makes time open LogisticsActivity.
     */
    private TextView state_to_text;
    private LinearLayout time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_mer_progres;
    }

    /**
     * loading is created only in initData, so this must not run before initData;
     * setShoppingCarDate calls it once the rows are in.
     */
    public void dismiss() {
        loading.dismiss();
    }
    /**
     * Passing true shows the error panel and points Refresh at onResume, which asks the presenter
     * for the list again; false hides the panel. Each true call sets a new listener in place of
     * the last.
     */
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue == true) {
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
     * Relies on the views bound in initView, and the loading dialog shown here stays up until
     * setShoppingCarDate runs.
     */
    @Override
    protected void initData() {
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        // The order number arrives under the key ordno. It is passed to every list request and
        // forwarded to LogisticsActivity under the key order.
        ordno = getIntent().getStringExtra("ordno");
        setTitle("已发货商品");
        setText6_0();
        // init builds popupWindow, which popupWindowShow uses, so it must run before a tap on
        // gengduo can occur.
        init();
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        // The adapter wraps this same list object, so setShoppingCarDate refills it in place and
        // only needs to notify the adapter.
        list = new ArrayList<>();
        shoppingCarAdapter = new OrderMerAdapter(this, list);
        state_to_text.setText("您的商品正在配送");
        state_to_text.setTextColor(getResources().getColor(R.color.themeColor));
        // The header row and order_button_two both open LogisticsActivity with the same order
        // extra.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order", ordno);
                intent.setClass(DeliveredListActivity.this, LogisticsActivity.class);
                startActivity(intent);
            }
        });
        order_button_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order", ordno);
                intent.setClass(DeliveredListActivity.this, LogisticsActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * shoppingCarAdapter and list are created in initData; deliveredListPresenter is created in
     * initView; ordno comes from the intent in initData.
     */
    private OrderMerAdapter shoppingCarAdapter;
    private List<ShoppingCarBean> list;
    private DeliveredListPresenter deliveredListPresenter;
    private String ordno;

    @Override
    protected void initView() {
        ButterKnife.inject(this);

        // The header and footer are inflated with no parent. They are added before any adapter is
        // set on listView.
        header = getLayoutInflater().inflate(R.layout.head_order, null);
        listView.addHeaderView(header);
        state_to_text = (TextView) header.findViewById(R.id.state_to_text);
        time = (LinearLayout) header.findViewById(R.id.toto);

        footer = getLayoutInflater().inflate(R.layout.foot_order, null);
        listView.addFooterView(footer);

        // Created and attached here so that the presenter exists before onResume first calls list.
        deliveredListPresenter = new DeliveredListPresenter();
        if (deliveredListPresenter != null)
            deliveredListPresenter.attachView(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pending list requests with this tag are dropped while the screen is stopped; onResume
        // issues a new one on return.
        MutualApplication.getRequestQueue().cancelAll("mbOrderMerList_status");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the screen, so the list is reloaded each
        // time it becomes visible.
        deliveredListPresenter.list(this, ordno);
    }

    /**
     * Clearing first stops each reload from appending a second copy of the rows. A null or empty
     * array leaves the list empty, and the adapter is only told.
     */
    public void setShoppingCarDate(JSONArray jsonArray){
        list.clear();
        if (jsonArray != null && jsonArray.length()!=0){
            // Each row is parsed inside its own try block. A row missing any key throws
            // JSONException and is left out, while the remaining rows still load.
            for(int i = 0; i < jsonArray.length(); i++){
                try {
                    ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                    shoppingCarBean.setMerid(((JSONObject)jsonArray.get(i)).getString("merid"));
                    shoppingCarBean.setMertitle(((JSONObject)jsonArray.get(i)).getString("mertitle"));
                    shoppingCarBean.setMercname(((JSONObject)jsonArray.get(i)).getString("mercname"));
                    // The stored image name is prefixed with the image host to form a full
                    // address.
                    shoppingCarBean.setFilename03("http://image.shop.example/" + ((JSONObject)jsonArray.get(i)).getString("filename03"));
                    // The JSON key merqtydescr fills merqty, and merprice fills memprice.
                    shoppingCarBean.setMerqty(((JSONObject)jsonArray.get(i)).getString("merqtydescr"));
                    shoppingCarBean.setMemprice(((JSONObject)jsonArray.get(i)).getString("merprice"));
                    list.add(shoppingCarBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is attached only once at least one row exists.
            listView.setAdapter(shoppingCarAdapter);
        }
        shoppingCarAdapter.notifyDataSetChanged();
        // Runs whether or not any rows arrived, so the loading dialog from initData always closes
        // here.
        dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deliveredListPresenter != null)
            deliveredListPresenter.detachView();
    }



    /*
     * 显示更过选项
     */
    public void popupWindowShow() {

        // 弹出框和背景

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当弹出PopUpWindow时，背景变半透明
        params.alpha = 0.6f;
        // Dims the activity window to alpha 0.6 while the popup is open; the dismiss listener
        // below sets it back to 1.
        getWindow().setAttributes(params);
        popupWindow
                .setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();

        // 当PopUpWindow消失是，背景恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The popup opens below the gengduo icon.
        popupWindow.showAsDropDown(gengduo);
    }
    /*
     * 初始化更过选项
     */
    private void init() {
        // Builds the popup once from popup_view_more at full width and content height, and makes
        // it focusable. Its three entries are page, message and cancel; cancel only dismisses the
        // popup.
        popupWindowView = LayoutInflater.from(this).inflate(
                R.layout.popup_view_more, null);
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView
                .findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowView
                .findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowView
                .findViewById(R.id.message);
        page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // ConstantUtil.tiao is set to "2" before MainActivity starts; every entry
                // dismisses the popup first.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(DeliveredListActivity.this,
                        MainActivity.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens MessageBoxActivity when a user is stored, and LoginActivity otherwise.
                if (UserInfoUtil.getInstance().getUser(DeliveredListActivity.this) != null){
                    startActivity(new Intent(DeliveredListActivity.this,
                        MessageBoxActivity.class));}
                else{
                    startActivity(new Intent(DeliveredListActivity.this, LoginActivity.class));}
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
