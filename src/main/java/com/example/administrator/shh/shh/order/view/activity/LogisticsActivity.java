/*
 * Shows the tracking of one order. setDate fills an order and carrier summary, and setlist fills a
 * timeline of tracking steps; the screen also has the same "more" popup as the goods list.
 * initView binds the views and attaches a LogisticsPresenter. initData reads the order number and
 * issues the mbOrderMerProgress request. onStop cancels that tagged request, and onRestart issues
 * it again only if no result has arrived, as tracked by loaded. When the summary has a phone
 * number, tapping it asks for confirmation and then opens the dialer.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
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

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.order.bean.LogisticsBean;
import com.example.administrator.shh.shh.order.presenter.LogisticsPresenter;
import com.example.administrator.shh.shh.order.view.adapter.LogisticsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {

    @InjectView(R.id.list_order)
    MyListView listView;
    @InjectView(R.id.gengduo)
    ImageView gengduo;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.merCount)
    TextView merCount;
    @InjectView(R.id.ordstatusname)
    TextView ordstatusname;
    @InjectView(R.id.ordno)
    TextView ordnotext;
    @InjectView(R.id.pcomname)
    TextView pcomname;
    @InjectView(R.id.facebillno)
    TextView facebillno;
    @InjectView(R.id.telephone)
    TextView telephone;
    // 网络异常
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.dianhua)
    LinearLayout dianhua;

    // 更多popup
    private PopupWindow popupWindow;
    private View popupWindowView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oreder_tracking;
    }

    /**
     * Created in initView. initData calls mbOrderMerProgress on it, so initView must have run
     * first.
     */
    private LogisticsPresenter orderTrackingPresenter;
    private List<LogisticsBean> list;

    /**
     * 是否显示网络异常
     *
     * @参数：传true为断网，传入false为不断网
     */
    public void network_error(boolean network_errorvalue) {
        // Unlike the goods list screen, Refresh here reissues the tracking request directly
        // instead of going through onResume.
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderTrackingPresenter.mbOrderMerProgress(LogisticsActivity.this, ordno);
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The key order matches the extra that DeliveredListActivity puts when it opens this
        // screen.
        ordno = getIntent().getStringExtra("order");
        setText6_0();
        init();
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        // The first tracking request. Later ones come from Refresh or from onRestart while loaded
        // is still false.
        orderTrackingPresenter.mbOrderMerProgress(this, ordno);
    }

    private String ordno;

    // Set once tracking data arrives; a request cancelled in onStop before that is reissued on return.
    private boolean loaded;

    @Override
    protected void onResume() {
        super.onResume();
        listView.setFocusable(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbOrderMerProgress");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!loaded)
            orderTrackingPresenter.mbOrderMerProgress(this, ordno);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        orderTrackingPresenter = new LogisticsPresenter();
        if (orderTrackingPresenter != null)
            orderTrackingPresenter.attachView(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderTrackingPresenter != null)
            orderTrackingPresenter.detachView();

    }

    private LogisticsAdapter orderTrackingAdapter;

    public void setlist(JSONArray jsonArray) {

        // Set even for a null or empty array, so an empty result is not requested again on
        // restart.
        loaded = true;
        // Each call builds a new list and, when there are rows, a new adapter, rather than
        // updating the old ones.
        list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() != 0) {
            // The try block wraps the whole loop. A JSONException on any row skips the rest of the
            // rows and the adapter setup, so the list shows nothing new.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LogisticsBean orderTrackingBean = new LogisticsBean();
                    orderTrackingBean.setChoose(false);
                    orderTrackingBean.setProcessdescr(((JSONObject) jsonArray.get(i)).getString("processdescr"));
                    // createtime is an object whose time field holds a number as text. That number
                    // is parsed to a long and formatted by DateUtil.getDate.
                    orderTrackingBean.setCreatetime(DateUtil.getDate(Long.parseLong(((JSONObject) jsonArray.get(i)).getJSONObject("createtime").getString("time"))));
                    list.add(orderTrackingBean);
                }
                // The length check guarantees that entry 0 exists. Only the first step is marked
                // chosen; every other step keeps false.
                list.get(0).setChoose(true);
                Log.e("wuliu", list.size() + "");
                orderTrackingAdapter = new LogisticsAdapter(this, list);
                listView.setAdapter(orderTrackingAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets loaded, then fills the summary fields from the JSON object through Status.text.
     * Appending "" turns the value into a string before setText.
     */
    public void setDate(JSONObject jsonObject) {
        loaded = true;
        // The image name is prefixed with the image host, and imageloading serves as the
        // placeholder.
        GlideUtil.image(this, "http://image.shop.example/" + Status.text(jsonObject, "filename"), image, R.drawable.imageloading);
        merCount.setText("共" + Status.text(jsonObject, "merCount") + "件商品");
        ordstatusname.setText(Status.text(jsonObject, "ordstatusname") + "");
        ordnotext.setText(Status.text(jsonObject, "ordno") + "");
        pcomname.setText(Status.text(jsonObject, "pcomname") + "");
        // The waybill number is shown, after a colon, only when its text is neither empty nor the
        // literal "null"; otherwise its view is hidden.
        if (!"null".equals(Status.text(jsonObject, "facebillno")) && !TextUtils.isEmpty(Status.text(jsonObject, "facebillno"))) {
            facebillno.setVisibility(View.VISIBLE);
            facebillno.setText(":" + Status.text(jsonObject, "facebillno"));
        } else {
            facebillno.setVisibility(View.GONE);
        }
        // The phone row is shown only when the number is not empty and is neither "null" nor
        // "NuLL".
        if (!TextUtils.isEmpty(Status.text(jsonObject, "telephone"))  && !"null".equals(Status.text(jsonObject, "telephone"))  && !"NuLL".equals(Status.text(jsonObject, "telephone")) ) {
            dianhua.setVisibility(View.VISIBLE);
            telephone.setText(Status.text(jsonObject, "telephone") + "");
            // The number is read back from the telephone view at click time. Confirming builds a
            // tel: URI with the dial action, so the dialer opens with the number filled in.
            telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LogisticsActivity.this);
                    builder.setMessage("\n\t\t\t\t\t\t\t\t" + telephone.getText().toString() + "\n\n" +
                            "\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                    builder.setTitle("提示");
                    builder.setCancelable(false);
                    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.intent.action.DIAL",
                                    Uri.parse("tel:" + telephone.getText().toString()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            });
        } else {
            dianhua.setVisibility(View.GONE);
        }
    }

    /*
     * 显示更过选项
     */
    public void popupWindowShow() {

        // 弹出框和背景

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当弹出PopUpWindow时，背景变半透明
        params.alpha = 0.6f;
        // Dims the window to alpha 0.6 while the popup is open; the dismiss listener restores it
        // to 1.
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
        popupWindow.showAsDropDown(gengduo);
    }

    /*
     * 初始化更过选项
     */
    private void init() {
        // Builds the popup once from popup_view_more at full width and content height, and makes
        // it focusable. The page entry sets ConstantUtil.tiao to "2" and opens MainActivity;
        // cancel only closes the popup.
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
                ConstantUtil.tiao = "2";
                startActivity(new Intent(LogisticsActivity.this,
                        MainActivity.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // When no user is stored, the stored user is set to null before LoginActivity
                // opens; otherwise MessageBoxActivity opens.
                if (UserInfoUtil.getInstance().getUser(LogisticsActivity.this) != null) {
                    startActivity(new Intent(LogisticsActivity.this, MessageBoxActivity.class));
                } else {
                    UserInfoUtil.getInstance().setUser(null, LogisticsActivity.this);
                    startActivity(new Intent(LogisticsActivity.this, LoginActivity.class));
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
}
