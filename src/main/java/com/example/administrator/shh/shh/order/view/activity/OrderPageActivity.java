/*
 * Shows a single order's detail screen and the actions available for it. initView injects the
 * views and attaches the presenter, initData reads the order number from the launching intent and
 * sets up the listeners, the popup and the adapters, and each onResume calls the presenter's list
 * with this screen and that number. The public methods setDate, setShoppingCarDate, setDiscount,
 * orderGiftList and network_error fill in the injected views and show or hide them, and setDate
 * also assigns the bottom buttons according to the order status. Those buttons either confirm in a
 * dialog and then call the presenter, or start another screen with the order number; list,
 * discountList and ordno are shared between these paths.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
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

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.fragment.view.adapter.DiscountAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.GiftAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.order.presenter.OrderPagePresenter;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;
import com.example.administrator.shh.shh.shopping.view.adapter.OrderConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in BaseActivity's hooks: getLayoutId supplies the layout, initView does the binding, and
 * initData wires the screen; initView must run before initData, because initData uses the injected
 * fields.
 */
public class OrderPageActivity extends BaseActivity{
    /**
     * Created and attached in initView and detached in onDestroy. Every server action here goes
     * through it, so a handler that fired before initView would find it null.
     */
    private OrderPagePresenter orderPagePresenter;
    /**
     * Holds the order number taken from the intent extra "ordno" in initData. It is passed to the
     * presenter and to every screen launched from here, and it stays null when the extra is
     * absent.
     */
    private String ordno;
    @InjectView(R.id.gengduo)    ImageView gengduo;
    @InjectView(R.id.list_order) MyListView listView;
    @InjectView(R.id.scroll)    NestedScrollView scrollView;
    @InjectView(R.id.list_discount) MyListView discount;
    @InjectView(R.id.state_text)      TextView state_text;
    @InjectView(R.id.order_button_one) TextView order_button_one;
    @InjectView(R.id.order_button_two) TextView order_button_two;
    @InjectView(R.id.order_button_three) TextView order_button_three;
    @InjectView(R.id.daishouhuo)  LinearLayout daishouhuo;//待收货
    @InjectView(R.id.daifahuo)   LinearLayout daifahuo;//待发货
    @InjectView(R.id.yihsouhuo) LinearLayout yihsouhuo;//已收货
    @InjectView(R.id.daishouNumber)  TextView daishouNumber;//待收货数量
    @InjectView(R.id.daifaNumber)   TextView daifaNumber;//待发货数量
    @InjectView(R.id.yishouNumber)  TextView yishouNumber;//已收货数量
    @InjectView(R.id.shouqi)        TextView shouqi;
    @InjectView(R.id.shouqi_image)  ImageView shouqi_image;
    @InjectView(R.id.buchongzhifu)    LinearLayout buchongzhifu;//补充支付
    @InjectView(R.id.buchongMoney)      TextView buchongMoney;//补充支付的金额
    @InjectView(R.id.contact)             TextView contact;//联系人
    @InjectView(R.id.mobphone)             TextView mobphone;//手机号
    @InjectView(R.id.areaname)               TextView areaname;//地址
    @InjectView(R.id.youhuilay)            LinearLayout youhuilay;//优惠布局
    @InjectView(R.id.youhui_money)           TextView youhui_money;//商品优惠多少钱
    @InjectView(R.id.mertamt)                TextView mertamt;//商品合计多少钱
    @InjectView(R.id.faretamtsumlay)         LinearLayout faretamtsumlay;//运费布局
    @InjectView(R.id.faretamtsum)            TextView faretamtsum;//运费多少
    @InjectView(R.id.couponamtsumlay)         LinearLayout couponamtsumlay;//优惠券布局
    @InjectView(R.id.couponamtsum)              TextView couponamtsum;//优惠券多少
    @InjectView(R.id.scoreamtsumlay)            LinearLayout scoreamtsumlay;//积分抵扣布局
    @InjectView(R.id.scoreamtsum)               TextView scoreamtsum;//积分抵扣多少钱
    @InjectView(R.id.paytyemoney)                 TextView paytyemoney;//实付款/应付款
    @InjectView(R.id.ordnetamt)                   TextView ordnetamt;
    @InjectView(R.id.mgiftscorelay)               LinearLayout mgiftscorelay;//赠送积分布局
    @InjectView(R.id.mgiftscore)                  TextView mgiftscore;//赠送积分多少
    @InjectView(R.id.ordno)                       TextView ordnoText;//订单编号
    @InjectView(R.id.createtime)                  TextView createtime;//创建时间
    @InjectView(R.id.paytype)                     TextView paytype;//支付方式
    @InjectView(R.id.firstpaytimelay)                LinearLayout firstpaytimelay;//付款时间布局
    @InjectView(R.id.firstpaytime)                TextView firstpaytime;//付款时间
    @InjectView(R.id.posttype)                   TextView posttype;//配送方式
    @InjectView(R.id.isprivatepack)                 TextView isprivatepack;//私人定制
    @InjectView(R.id.isinvoicelay)              LinearLayout isinvoicelay;//是否开发票布局
    @InjectView(R.id.invtype)                   TextView invtype;//发票类型
    @InjectView(R.id.invtitle)                  TextView invtitle;//发票抬头
    @InjectView(R.id.buyremark)                   TextView buyremark;//买家留言
    @InjectView(R.id.kefu)                       LinearLayout kefu;//客服电话
    @InjectView(R.id.xaioneng)                  LinearLayout xaioneng;//手机客服
    @InjectView(R.id.network_error)                 LinearLayout network_error;//网络状态
    @InjectView(R.id.Refresh )                          TextView Refresh;//重新加载
    @InjectView(R.id.enterprise)             LinearLayout enterprise;
    @InjectView(R.id.invtaxnumber)                 TextView invtaxnumber;//企业识别号
    @InjectView(R.id.invaddress)                 TextView invaddress;//发票地址
    @InjectView(R.id.invtelephone)                 TextView invtelephone;//电话
    @InjectView(R.id.invtelephonelay)            LinearLayout invtelephonelay;//电话布局
    @InjectView(R.id.invbank)                      TextView invbank;
    @InjectView(R.id.invbanklay)                 LinearLayout invbanklay;//开户银行布局
    @InjectView(R.id.invaccount)               TextView invaccount;//开户账号
    @InjectView(R.id.invaccountlay)             LinearLayout invaccountlay;//开户账号布局
    @InjectView(R.id.stdrefamtsum)              TextView stdrefamtsum;//应退款
    @InjectView(R.id.stdrefamtsumlay)           LinearLayout stdrefamtsumlay;//应退款布局
    @InjectView(R.id.refnetamt)                TextView refnetamt;//已退款
    @InjectView(R.id.refnetamtlay)             LinearLayout refnetamtlay;//已退款布局
    @InjectView(R.id.tui)                       LinearLayout tui;//退款布局
    @InjectView(R.id.invaddresslay)             LinearLayout invaddresslay;//发票地址布局
    @InjectView(R.id.mingxi)                    LinearLayout mingxi;//优惠明细布局
    @InjectView(R.id.addresslay)                 LinearLayout addresslay;//地址布局
    @InjectView(R.id.order_giftlay)               LinearLayout order_giftlay;//赠品布局
    @InjectView(R.id.giftListView)                MyListView giftListView;//赠品列表
    /**
     * Built in initData over list, which setShoppingCarDate refills before notifying it.
     */
    private OrderConfirmAdapter shoppingCarAdapter;
    /**
     * Built in initData over discountList, which setDiscount clears and refills before rebinding
     * it to discount.
     */
    private DiscountAdapter orderPageDiscountAdapter;//优惠明细
    /**
     * Created in init; popupWindowShow dereferences it, so init must run before the first click on
     * gengduo.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Holds the rows for the order's item list. setShoppingCarDate clears and rebuilds it, and
     * shoppingCarAdapter was given this same list in initData.
     */
    private List<ShoppingCarBean> list;
    /**
     * The object rows of the discount-detail list; setDiscount replaces the contents on every
     * call.
     */
    private List<JSONObject> discountList;
    @Override
    protected int getLayoutId() {
        // This layout must contain every id the injector looks up, or injection fails at the first
        // missing one.
        return R.layout.activity_oreder_page;
    }
    /**
     * true shows the error panel and makes Refresh rerun onResume, which repeats the presenter's
     * list request for ordno; false hides the panel. Each true call sets a new listener that
     * replaces the previous one, so repeated errors do not stack handlers.
     */
    public void network_error(boolean  network_errorvalue){
        if (network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling onResume directly also runs super.onResume again, and then reissues
                    // the request and resets the list view's focusability.
                    OrderPageActivity.this.onResume();
                }
            });
        }else {
            network_error.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the order-level gifts: a row is kept when its shoptype is "gift" and its pordcid
     * is "order". For example, rows {gift, order}, {gift, 17} and {mer, order} keep only the first
     * row and show the section, and if no row matches the section is hidden. A null or empty array
     * hides the section without building an adapter.
     */
    public void orderGiftList(JSONArray jsonArray){
        if (jsonArray== null||jsonArray.length()==0){
            order_giftlay.setVisibility(View.GONE);
        }else {
            List<JSONObject> jsonObjectList=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                // A row without shoptype or pordcid throws JSONException from getString; the catch
                // inside the loop skips only that row and the remaining rows are still checked.
                try {
                    if ("gift".equals(((JSONObject) jsonArray.get(i)).getString("shoptype"))&&"order".equals(((JSONObject) jsonArray.get(i)).getString("pordcid"))){
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObjectList.size()>0){
                order_giftlay.setVisibility(View.VISIBLE);
                // A new adapter is built over a new list on every call, so earlier gift rows are
                // never mixed with the new ones.
                GiftAdapter giftAdapter=new GiftAdapter(this,jsonObjectList);
                giftListView.setAdapter(giftAdapter);
            }else {
                order_giftlay.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initData() {
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is not cancelable, only its two buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderPageActivity.this);
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-000-0000\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so the user still has to confirm.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Opens the chat: the order number goes to Ntalker as the fifth argument of
        // startAction_order, and then startChat opens the chat screen with these params.
        xaioneng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ntalker.getBaseInstance().startAction_order("订单页", "", "", "", ordno, "");
                ChatParamsBody chatparams = new ChatParamsBody();
                chatparams.startPageTitle = "";
                chatparams.startPageUrl = "";
                // headurl is set only for a logged-in user; a guest's chat params keep whatever
                // default ChatParamsBody has. getUser is called a second time to read the logo
                // path.
                if (UserInfoUtil.getInstance().getUser(OrderPageActivity.this)!=null){
                    chatparams.headurl =UserInfoUtil.getInstance().getUser(OrderPageActivity.this).getLogofilepathname();
                }
                Ntalker.getBaseInstance().startChat(OrderPageActivity.this, "YOUR_NTALKER_SETTING_ID", "正式代码", chatparams);
            }
        });
        // Set before onResume's first presenter request, which depends on it. If the extra is
        // missing this is null, and the presenter and every launch below receive null.
        ordno=getIntent().getStringExtra("ordno");
        // init builds the popup window that the gengduo listener set next depends on.
        init();
        setText6_0();
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        // Both lists are created empty here and filled later in place by the data methods.
        // Replacing them with new objects would separate them from the adapters built on the next
        // two lines.
        list=new ArrayList<>();
        discountList=new ArrayList<>();
        shoppingCarAdapter=new OrderConfirmAdapter(this,list);
        orderPageDiscountAdapter=new DiscountAdapter(this,discountList);
        scrollView.smoothScrollTo(0,1);
        daishouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three quantity rows opens its own list screen, passing the order
                // number under the extra key "ordno".
                Intent intent = new Intent(OrderPageActivity.this, DeliveredListActivity.class);
                intent.putExtra("ordno",ordno);
                startActivity(intent);
            }
        });
        yihsouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPageActivity.this, ReceiptListActivity.class);
                intent.putExtra("ordno",ordno);
                startActivity(intent);
            }
        });
        daifahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPageActivity.this, PendingDeliveryActivity.class);
                intent.putExtra("ordno",ordno);
                startActivity(intent);
            }
        });
        // The collapse toggle keeps its state in shouqi's own text. It starts out expanded with
        // "收起" shown, so the first tap goes to the collapsed branch.
        shouqi.setText("收起");
        shouqi_image.setImageResource(R.drawable.shangxia);
        shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with "收起" showing, a tap sets "展开", switches to the xiashang image
                // and hides the discount list; the next tap restores "收起", the shangxia image and
                // the list. Any other text counts as collapsed.
                if ("收起".equals(shouqi.getText().toString())){
                    shouqi.setText("展开");
                    shouqi_image.setImageResource(R.drawable.xiashang);
                    discount.setVisibility(View.GONE);
                }else {
                    shouqi.setText("收起");
                    shouqi_image.setImageResource(R.drawable.shangxia);
                    discount.setVisibility(View.VISIBLE);
                }
            }
        });
        // The image has the same toggle as the text so that tapping either one flips it; a change
        // to one branch has to be copied to the other.
        shouqi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("收起".equals(shouqi.getText().toString())){
                    shouqi.setText("展开");
                    shouqi_image.setImageResource(R.drawable.xiashang);
                    discount.setVisibility(View.GONE);
                }else {
                    shouqi.setText("收起");
                    shouqi_image.setImageResource(R.drawable.shangxia);
                    discount.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //根据订单数据设置页面信息和底部按钮
    public void setDate(JSONObject jsonObject){
        // Only the status values "10", "20", "30", "40" and "50" are handled. Any other value
        // leaves the state text, buttons and amount from the previous call unchanged. Any
        // getString, getDouble or getJSONObject on a missing key throws JSONException, which is
        // caught at the end: the views already updated keep their new values and every later step
        // is skipped.
        try {
            // With status "10" the screen shows cancel and pay buttons and uses stdpayamtsum as
            // the amount. toPayOrder later reads that amount back from ordnetamt's text as the
            // amount to pay.
            if ("10".equals(jsonObject.getString("ordstatus"))){
                state_text.setText("待付款");
                order_button_one.setVisibility(View.GONE);
                order_button_two.setVisibility(View.VISIBLE);
                order_button_three.setVisibility(View.VISIBLE);
                order_button_two.setText("取消订单");
                order_button_three.setText("去支付");
                order_button_three.setBackgroundResource(R.drawable.theme_white_5);
                order_button_three.setTextColor(getResources().getColor(R.color.themeColor));
                // setOnClickListener replaces any earlier listener, so calling setDate again after
                // a status change leaves only the new action on each button.
                order_button_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                });
                order_button_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPayOrder();
                    }
                });
                paytyemoney.setText("应付款");
                ordnetamt.setText(jsonObject.getString("stdpayamtsum"));
            }else if ("20".equals(jsonObject.getString("ordstatus"))){
                state_text.setText("待发货");
                order_button_one.setVisibility(View.GONE);
                order_button_two.setVisibility(View.GONE);
                order_button_three.setVisibility(View.VISIBLE);
                order_button_three.setText("提醒发货");
                order_button_three.setBackgroundResource(R.drawable.gray_white_5);
                order_button_three.setTextColor(getResources().getColor(R.color.c111111));
                order_button_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reminders();
                    }
                });
                paytyemoney.setText("实付款");
                ordnetamt.setText(jsonObject.getString("ordnetamt"));
                // Each quantity row follows the same rule, shown here for merttake0qty: "3" shows
                // the row with 3, while "0", a negative number or empty text hides it. A non-empty
                // value must be an integer string for parseInt; "2.5" would throw
                // NumberFormatException, which the JSONException catch does not handle.
                if (!TextUtils.isEmpty(Status.text(jsonObject,"merttake0qty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"merttake0qty"))<=0){
                        daishouhuo.setVisibility(View.GONE);
                    }else {
                        daishouhuo.setVisibility(View.VISIBLE);
                        daishouNumber.setText(Status.text(jsonObject,"merttake0qty"));
                    }
                }else{
                    daishouhuo.setVisibility(View.GONE);
                }
                // The same rule as above, applied to mertsend0qty for the daifahuo row.
                if (!TextUtils.isEmpty(Status.text(jsonObject,"mertsend0qty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"mertsend0qty"))<=0){
                        daifahuo.setVisibility(View.GONE);
                    }else {
                        daifahuo.setVisibility(View.VISIBLE);
                        daifaNumber.setText(Status.text(jsonObject,"mertsend0qty"));
                    }
                }else{
                    daifahuo.setVisibility(View.GONE);
                }
                // The same rule again, applied to merttakeqty for the yihsouhuo row.
                if (!TextUtils.isEmpty(Status.text(jsonObject,"merttakeqty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"merttakeqty"))<=0){
                        yihsouhuo.setVisibility(View.GONE);
                    }else {
                        yihsouhuo.setVisibility(View.VISIBLE);
                        yishouNumber.setText(Status.text(jsonObject,"merttakeqty"));
                    }
                }else{
                    yihsouhuo.setVisibility(View.GONE);
                }
            }else if ("30".equals(jsonObject.getString("ordstatus"))){
                paytyemoney.setText("实付款");
                ordnetamt.setText(jsonObject.getString("ordnetamt"));
                state_text.setText("待收货");
                order_button_one.setVisibility(View.GONE);
                order_button_two.setVisibility(View.VISIBLE);
                order_button_three.setVisibility(View.VISIBLE);
                order_button_two.setText("查看物流");
                order_button_three.setText("确认收货");
                order_button_three.setBackgroundResource(R.drawable.gray_white_5);
                order_button_three.setTextColor(getResources().getColor(R.color.c111111));
                order_button_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        distOrder();
                    }
                });
                order_button_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiver();
                    }
                });
                // This and the two checks below repeat the status "20" quantity logic; a change to
                // one copy has to be made to the other.
                if (!TextUtils.isEmpty(Status.text(jsonObject,"merttake0qty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"merttake0qty"))<=0){
                        daishouhuo.setVisibility(View.GONE);
                    }else {
                        daishouhuo.setVisibility(View.VISIBLE);
                        daishouNumber.setText(Status.text(jsonObject,"merttake0qty"));
                    }
                }else{
                    daishouhuo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(Status.text(jsonObject,"mertsend0qty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"mertsend0qty"))<=0){
                        daifahuo.setVisibility(View.GONE);
                    }else {
                        daifahuo.setVisibility(View.VISIBLE);
                        daifaNumber.setText(Status.text(jsonObject,"mertsend0qty"));
                    }
                }else{
                    daifahuo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(Status.text(jsonObject,"merttakeqty"))){
                    if (Integer.parseInt(Status.text(jsonObject,"merttakeqty"))<=0){
                        yihsouhuo.setVisibility(View.GONE);
                    }else {
                        yihsouhuo.setVisibility(View.VISIBLE);
                        yishouNumber.setText(Status.text(jsonObject,"merttakeqty"));
                    }
                }else{
                    yihsouhuo.setVisibility(View.GONE);
                }
            }else if ("40".equals(jsonObject.getString("ordstatus"))){
                paytyemoney.setText("实付款");
                ordnetamt.setText(jsonObject.getString("ordnetamt"));
                state_text.setText("交易成功");
                order_button_one.setVisibility(View.VISIBLE);
                order_button_two.setVisibility(View.GONE);
                order_button_three.setVisibility(View.GONE);
                order_button_one.setText("删除订单");
                order_button_three.setBackgroundResource(R.drawable.theme_white_5);
                order_button_three.setTextColor(getResources().getColor(R.color.themeColor));
                order_button_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });
            }else if ("50".equals(jsonObject.getString("ordstatus"))){
                paytyemoney.setText("应付款");
                ordnetamt.setText(jsonObject.getString("stdpayamtsum"));
                state_text.setText("交易取消");
                order_button_one.setVisibility(View.GONE);
                order_button_two.setVisibility(View.VISIBLE);
                order_button_three.setVisibility(View.GONE);
                order_button_two.setText("删除订单");
                order_button_three.setBackgroundResource(R.drawable.theme_white_5);
                order_button_three.setTextColor(getResources().getColor(R.color.themeColor));
                order_button_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });

            }

            // The supplementary-payment row is hidden for status "10", "40" or "50" and whenever
            // stdpayamtsum is empty. Otherwise it is shown only when the value parses to more than
            // zero. For example, status "20" with "12.5" shows 12.5, status "30" with "0" hides
            // the row, and status "10" with "12.5" still hides it.
            if ("10".equals(jsonObject.getString("ordstatus"))||TextUtils.isEmpty(Status.text(jsonObject,"stdpayamtsum"))){
                buchongzhifu.setVisibility(View.GONE);
            }else if ("40".equals(jsonObject.getString("ordstatus"))||TextUtils.isEmpty(Status.text(jsonObject,"stdpayamtsum"))){
                buchongzhifu.setVisibility(View.GONE);

            }else if ("50".equals(jsonObject.getString("ordstatus"))||TextUtils.isEmpty(Status.text(jsonObject,"stdpayamtsum"))){
                buchongzhifu.setVisibility(View.GONE);
            }else {
               if (Double.parseDouble(Status.text(jsonObject,"stdpayamtsum"))>0){
                   buchongzhifu.setVisibility(View.VISIBLE);
                   buchongMoney.setText(Status.text(jsonObject,"stdpayamtsum"));
                   // The listener reads stdpayamtsum from the captured object when clicked. It
                   // starts OrderPayActivity with type "1" and finishes this screen, whereas
                   // toPayOrder uses type "0" and leaves this screen open.
                   buchongzhifu.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent=new Intent(OrderPageActivity.this,OrderPayActivity.class);
                           intent.putExtra("type","1");
                           intent.putExtra("ordno",ordno);
                           intent.putExtra("payamt",Status.text(jsonObject,"stdpayamtsum"));
                           intent.setClass(OrderPageActivity.this,OrderPayActivity.class);
                           startActivity(intent);
                           finish();
                       }
                   });

               }else {
                   buchongzhifu.setVisibility(View.GONE);
               }
            }

            //顶部的地址信息
            if (TextUtils.isEmpty(jsonObject.getString("contact").trim())){
                addresslay.setVisibility(View.GONE);
            }else {
                // The address is areaname joined directly to streetaddr with no separator; for
                // example, "AreaX" and "No.5 Road" display as "AreaXNo.5 Road". A contact that is
                // blank after trim hides the whole address block.
                addresslay.setVisibility(View.VISIBLE);
                contact.setText(jsonObject.getString("contact"));
                mobphone.setText(jsonObject.getString("mobphone"));
                areaname.setText(jsonObject.getString("areaname")+jsonObject.getString("streetaddr"));
            }
            // org.json's getDouble accepts a number or numeric text. Zero or below hides the
            // discount row, so "0.00" hides it and "3.5" shows 3.5.
            if (jsonObject.getDouble("ordpromamt")<=0){
                youhuilay.setVisibility(View.GONE);
            }else {
                youhuilay.setVisibility(View.VISIBLE);
                youhui_money.setText(jsonObject.getString("ordpromamt"));
            }
            // The goods total is always shown. The fare, coupon, score and gift-score rows below
            // all use the same rule: the row is shown only when parseDouble of the text is above
            // zero.
            mertamt.setText(jsonObject.getString("mertamtsum"));
            if (Double.parseDouble(jsonObject.getString("faretamtsum"))>0){
                faretamtsumlay.setVisibility(View.VISIBLE);
                faretamtsum.setText(jsonObject.getString("faretamtsum"));
            }else {
                faretamtsumlay.setVisibility(View.GONE);
            }
            if (Double.parseDouble(jsonObject.getString("couponamtsum"))>0){
                couponamtsumlay.setVisibility(View.VISIBLE);
                couponamtsum.setText(jsonObject.getString("couponamtsum"));
            }else {
                couponamtsumlay.setVisibility(View.GONE);
            }
            if (Double.parseDouble(jsonObject.getString("scoreamtsum"))>0){
                scoreamtsumlay.setVisibility(View.VISIBLE);
                scoreamtsum.setText(jsonObject.getString("scoreamtsum"));
            }else {
                scoreamtsumlay.setVisibility(View.GONE);
            }
            if (Double.parseDouble(jsonObject.getString("mgiftscore"))>0){
                mgiftscorelay.setVisibility(View.VISIBLE);
                mgiftscore.setText(jsonObject.getString("mgiftscore"));
            }else {
                mgiftscorelay.setVisibility(View.GONE);
            }
            ordnoText.setText(jsonObject.getString("ordno"));
            // createtime is a nested object whose "time" text is parsed as a long and formatted by
            // DateUtil.getOrderTime.
            createtime.setText(DateUtil.getOrderTime(Long.parseLong(jsonObject.getJSONObject("createtime").getString("time"))));
            paytype.setText(jsonObject.getString("paytypedescr"));
            // The first-payment row is shown only when the value is neither empty nor the literal
            // text "null". It is then read as a nested object with a "time" member, just like
            // createtime.
            if (!TextUtils.isEmpty(Status.text(jsonObject,"firstpaytime"))&&!"null".equals(Status.text(jsonObject,"firstpaytime"))){
                firstpaytimelay.setVisibility(View.VISIBLE);
                firstpaytime.setText(DateUtil.getOrderTime(Long.parseLong(jsonObject.getJSONObject("firstpaytime").getString("time"))));
            }else {
                firstpaytimelay.setVisibility(View.GONE);
            }
            // For this one posttype value, a referee that is present is added in parentheses, so
            // posttype P with referee R shows "P(R)". A referee that is empty, "null" or "Null"
            // leaves just P.
            if ("门店自提".equals(jsonObject.getString("posttype"))){
                if (TextUtils.isEmpty(Status.text(jsonObject,"referee"))||"null".equals(Status.text(jsonObject,"referee"))||"Null".equals(Status.text(jsonObject,"referee"))){
                    posttype.setText(jsonObject.getString("posttype"));
                }else {
                    posttype.setText(jsonObject.getString("posttype")+"("+jsonObject.getString("referee")+")");
                }
            }else{
                posttype.setText(jsonObject.getString("posttype"));
            }
           // Only the exact value "0" hides the label; any other value, including empty text,
           // shows it.
           if ("0".equals(jsonObject.getString("isprivatepack"))){
               isprivatepack.setVisibility(View.GONE);
           }else {
               isprivatepack.setVisibility(View.VISIBLE);
           }
           // The invoice block is hidden when isinvoice is "0". Otherwise type and title are
           // shown, and for any type other than "个人" the enterprise rows are shown as well.
           if ("0".equals(jsonObject.getString("isinvoice"))){
               isinvoicelay.setVisibility(View.GONE);
           }else {
               isinvoicelay.setVisibility(View.VISIBLE);
               invtype.setText(jsonObject.getString("invtype"));
               invtitle.setText(jsonObject.getString("invtitle"));
               if ("个人".equals(jsonObject.getString("invtype"))){
                   enterprise.setVisibility(View.GONE);
               }else {
                   enterprise.setVisibility(View.VISIBLE);
                   // The address, telephone, bank and account rows below are each hidden when
                   // their text is empty and shown with that text otherwise.
                   invtaxnumber.setText(""+Status.text(jsonObject,"invtaxnumber"));
                   if (TextUtils.isEmpty(Status.text(jsonObject,"invaddress"))){
                       invaddresslay.setVisibility(View.GONE);
                   }else {
                       invaddresslay.setVisibility(View.VISIBLE);
                       invaddress.setText(""+Status.text(jsonObject,"invaddress"));
                   }
                   if (TextUtils.isEmpty(Status.text(jsonObject,"invtelephone"))){
                       invtelephonelay.setVisibility(View.GONE);
                   }else {
                       invtelephonelay.setVisibility(View.VISIBLE);
                       invtelephone.setText(""+Status.text(jsonObject,"invtelephone"));
                   }
                   if (TextUtils.isEmpty(Status.text(jsonObject,"invbank"))){
                       invbanklay.setVisibility(View.GONE);
                   }else {
                       invbanklay.setVisibility(View.VISIBLE);
                       invbank.setText(""+Status.text(jsonObject,"invbank"));
                   }
                   if (TextUtils.isEmpty(Status.text(jsonObject,"invaccount"))){
                       invaccountlay.setVisibility(View.GONE);
                   }else {
                       invaccountlay.setVisibility(View.VISIBLE);
                       invaccount.setText(""+Status.text(jsonObject,"invaccount"));
                   }
               }
           }
            // Visibility is decided from Status.text, but the displayed remark is read with
            // getString and prefixed with the remark label.
            if (!TextUtils.isEmpty(Status.text(jsonObject,"buyremark"))){
                buyremark.setVisibility(View.VISIBLE);
                buyremark.setText("订单备注："+jsonObject.getString("buyremark"));
            }else {
                buyremark.setVisibility(View.GONE);
            }
            // The refund section is hidden only when both amounts are zero or below. For example,
            // stdrefamtsum 0 with refnetamt 5 shows the section, hides the due row and shows the
            // refunded row with 5.0, because a double concatenated into the string prints as
            // "5.0".
            if (jsonObject.getDouble("stdrefamtsum")<=0&&jsonObject.getDouble("refnetamt")<=0){
                tui.setVisibility(View.GONE);
            }else {
                tui.setVisibility(View.VISIBLE);
                if (jsonObject.getDouble("stdrefamtsum")>0){
                    stdrefamtsumlay.setVisibility(View.VISIBLE);
                    stdrefamtsum.setText("应退款："+jsonObject.getDouble("stdrefamtsum")+"元");
                    if (jsonObject.getDouble("refnetamt")>0){
                        refnetamtlay.setVisibility(View.VISIBLE);
                        refnetamt.setText("已退款："+jsonObject.getDouble("refnetamt")+"元");
                    }else {
                        refnetamtlay.setVisibility(View.GONE);
                    }
                }else {
                    stdrefamtsumlay.setVisibility(View.GONE);
                    if (jsonObject.getDouble("refnetamt")>0){
                        refnetamtlay.setVisibility(View.VISIBLE);
                        refnetamt.setText("已退款："+jsonObject.getDouble("refnetamt")+"元");
                    }else {
                        refnetamtlay.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            // The failure is only logged, so the screen keeps whatever the steps before the
            // failing key had already set.
            e.printStackTrace();
        }
    }
    //取消订单
    public void cancelOrder(){
        // Asks for confirmation first. The dialog is dismissed before the presenter's cancelOrder
        // runs, and "否" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否取消订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderPagePresenter.cancelOrder(OrderPageActivity.this,ordno);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    //去支付订单
    public void toPayOrder(){
        // On confirmation, opens OrderPayActivity with type "0" and the amount shown in ordnetamt,
        // which setDate fills from stdpayamtsum for status "10". For example, a stdpayamtsum of
        // "88.00" is passed as payamt "88.00". This screen stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否支付订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(OrderPageActivity.this,OrderPayActivity.class);
                intent.putExtra("type","0");
                intent.putExtra("ordno",ordno);
                intent.putExtra("payamt",ordnetamt.getText().toString());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    //提醒发货
    public void Reminders(){
        // After confirmation, calls the presenter's mbOrder_remindsend with ordno; this is the
        // action of the single button for status "20".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否提醒发货？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderPagePresenter.mbOrder_remindsend(OrderPageActivity.this,ordno);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    //删除订单
    public void deleteOrder(){
        // Used by both status "40" and status "50". After confirmation it calls the presenter's
        // mbOrder_delete with ordno.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否删除订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderPagePresenter.mbOrder_delete(OrderPageActivity.this,ordno);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    //查看物流
    public void distOrder(){
        // Passes the order number under the extra key "order", not "ordno" as the quantity-row
        // launches in initData do.
        Intent intent = new Intent();
        intent.putExtra("order",ordno);
        intent.setClass(this,LogisticsActivity.class);
        startActivity(intent);
    }
    //确认收货
    public void  receiver(){
        // Unlike cancel, remind and delete, this asks for no confirmation and calls the presenter
        // straight away.
        orderPagePresenter.mbOrder_take(this,ordno);
    }
    public void receiverSeccess(){
        // Opens ConfigGoodActivity with the order number under "order" and finishes this screen,
        // so Back does not return to the old order state.
        Intent intent = new Intent();
        intent.putExtra("order",ordno);
        intent.setClass(this,ConfigGoodActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Cancels any request queued under these five tags. Returning to the screen then goes
        // through onResume again, which issues a new list request.
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbOrderPage");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_cancel");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_remindsend");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_delete");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_take");
    }

    /**
     * discountList is always cleared first, so a null or empty array leaves the detail list empty
     * and hides its section. The adapter is rebound in both cases, which removes stale rows.
     */
    public void setDiscount(JSONArray jsonArray){
        discountList.clear();
        if (jsonArray==null||jsonArray.length()<=0){
            mingxi.setVisibility(View.GONE);
        }else {
            mingxi.setVisibility(View.VISIBLE);
            for (int i=0;i<jsonArray.length();i++){
                try {
                    discountList.add((JSONObject) jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Rebinding on every call makes the discount list view redraw from the refilled
        // discountList.
        discount.setAdapter(orderPageDiscountAdapter);
    }
    /**
     * Turns the flat order rows into grouped list items. A run of consecutive "comb" rows that
     * share a combid becomes one parent holding them in its suitlist, each "mer" row becomes its
     * own item, and each "gift" row is attached to an earlier "mer" item. For example, rows comb
     * A, comb A, mer X with ordcid 5, and gift with pordcid 5 give two items: A with two entries,
     * and X with one gift.
     */
    public void setShoppingCarDate(JSONArray bShopcartList,JSONArray bShopcartMercombList) {
        list.clear();
        if (bShopcartList!=null&&bShopcartList.length()!=0){
            for (int i=0;i<bShopcartList.length();i++){
                try {
                    if ("comb".equals(Status.text((JSONObject) bShopcartList.get(i),"shoptype"))){
                        // The first row has no predecessor to compare with, so it always starts a
                        // new bundle.
                        if (i==0){
                            ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                            // The parent's name, quantity and old price come from the
                            // bShopcartMercombList entry whose combid matches.
                            // bShopcartMercombList must be non-null when any comb row is present.
                            // With no match the row adds nothing, and each additional matching
                            // entry adds one more parent.
                            for (int j=0;j<bShopcartMercombList.length();j++){
                                if (Status.text((JSONObject) bShopcartList.get(i),"combid").equals(Status.text((JSONObject) bShopcartMercombList.get(j),"combid"))){
                                    shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                    shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                    shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                    shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                    shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    List<ShoppingCarBean> suitlist = new ArrayList<>();
                                    ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                                    shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                    shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                    shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                    shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                    // The stored image name is prefixed with a fixed image host
                                    // base.
                                    shoppingCarBean1.setFilename03("http://image.example/"+((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                    shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqtysum"));
                                    shoppingCarBean1.setMemprice(((JSONObject) bShopcartList.get(i)).getString("merprice"));
                                    suitlist.add(shoppingCarBean1);
                                    shoppingCarBean.setSuitlist(suitlist);
                                    list.add(shoppingCarBean);
                                }
                            }
                        }else { if (Status.text((JSONObject) bShopcartList.get(i-1),"combid").equals(Status.text((JSONObject) bShopcartList.get(i),"combid"))){
                            // A comb row whose combid equals that of the row just before it joins
                            // the suitlist of the last item in list instead of starting a new
                            // parent.
                            ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                            shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                            shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                            shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                            shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                            shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                            shoppingCarBean1.setFilename03("http://image.example/"+((JSONObject) bShopcartList.get(i)).getString("filename03"));
                            shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqtysum"));
                            shoppingCarBean1.setMemprice(((JSONObject) bShopcartList.get(i)).getString("merprice"));
                            list.get(list.size()-1).getSuitlist().add(shoppingCarBean1);
                        }else {
                            // A comb row that differs from the row just before it starts a new
                            // parent, following the same matching rule as the first row.
                            ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                            for (int j=0;j<bShopcartMercombList.length();j++){
                                if (Status.text((JSONObject) bShopcartList.get(i),"combid").equals(Status.text((JSONObject) bShopcartMercombList.get(j),"combid"))){
                                    shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                    shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                    shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                    shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                    shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    List<ShoppingCarBean> suitlist = new ArrayList<>();
                                    ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                                    shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                    shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                    shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                    shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                    shoppingCarBean1.setFilename03("http://image.example/"+((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                    shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqtysum"));
                                    shoppingCarBean1.setMemprice(((JSONObject) bShopcartList.get(i)).getString("merprice"));
                                    suitlist.add(shoppingCarBean1);
                                    shoppingCarBean.setSuitlist(suitlist);
                                    list.add(shoppingCarBean);
                                }
                            }
                        }
                        }
                    }else if ("mer".equals(Status.text((JSONObject) bShopcartList.get(i),"shoptype"))) {
                        // ordcid is stored so that the gift rows that come later can find this
                        // item through their pordcid. The gift list starts empty.
                        ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                        shoppingCarBean.setOrdcid(((JSONObject) bShopcartList.get(i)).getString("ordcid"));
                        shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                        shoppingCarBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                        shoppingCarBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                        shoppingCarBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                        shoppingCarBean.setFilename03("http://image.example/"+((JSONObject) bShopcartList.get(i)).getString("filename03"));
                        shoppingCarBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqtysum"));
                        shoppingCarBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("merprice"));
                        List<JSONObject> giftBeanList=new ArrayList<>();
                        shoppingCarBean.setGiftlist(giftBeanList);
                        list.add(shoppingCarBean);
                    }else if ("gift".equals(Status.text((JSONObject) bShopcartList.get(i),"shoptype"))) {
                       // A gift attaches to every earlier "mer" item whose ordcid equals its
                       // pordcid. A gift that comes before its item, or whose pordcid matches no
                       // item (such as the "order" rows that orderGiftList shows), attaches to
                       // nothing here.
                       for (int j=0;j<list.size();j++){
                           if ("mer".equals(list.get(j).getShoptype())){
                               if (((JSONObject)bShopcartList.get(i)).getString("pordcid").equals(list.get(j).getOrdcid())){
                                   list.get(j).getGiftlist().add((JSONObject)bShopcartList.get(i));
                               }
                           }
                       }
                    }
                } catch (JSONException e) {
                    // A row that lacks a key read with getString is skipped whole, but a parent
                    // added before the failing read stays in list.
                    e.printStackTrace();
                }
            }
            // The adapter is bound only when there are rows. With a null or empty array the list
            // is cleared and the adapter is only told.
            listView.setAdapter(shoppingCarAdapter);
        }
        // The notification always runs, so a null or empty array still clears the rows the adapter
        // shows.
        shoppingCarAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order on every resume, including retries from the error panel. It depends on
        // initView having attached the presenter and on initData having set ordno.
        orderPagePresenter.list(this,ordno);
        listView.setFocusable(false);
    }
    public void popupWindowShow(){
        // Dims the window to alpha 0.6 while the popup is open; the dismiss listener sets it back
        // to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // An empty BitmapDrawable background together with focus lets a touch outside or the Back
        // key dismiss the popup, and that dismissal runs the listener that restores the alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The popup is anchored just below the more icon.
        popupWindow.showAsDropDown(gengduo);
    }
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        // Full width and content height; the final true makes the popup focusable from the moment
        // it is created.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);// 界面消失
        LinearLayout page = (LinearLayout) popupWindowView.findViewById(R.id.page);// 首页
        LinearLayout message = (LinearLayout) popupWindowView.findViewById(R.id.message);// 信息管理
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The static ConstantUtil.tiao is set to "2" before MainActivity is started.
                ConstantUtil.tiao="2";
                startActivity(new Intent(OrderPageActivity.this,MainActivity.class));

            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A logged-in user goes to MessageBoxActivity and a guest goes to LoginActivity;
                // in both cases the popup is dismissed first.
                if (UserInfoUtil.getInstance().getUser(OrderPageActivity.this)!=null){
                    startActivity(new Intent(OrderPageActivity.this,MessageBoxActivity.class));
                }else{
                    startActivity(new Intent(OrderPageActivity.this,LoginActivity.class));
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
        // Must run before any injected field is touched, which includes everything initData and
        // the data methods do.
        ButterKnife.inject(this);
        orderPagePresenter = new OrderPagePresenter();
        if (null != orderPagePresenter) {
            // Links the presenter to this screen. onDestroy undoes this with detachView.
            orderPagePresenter.attachView(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != orderPagePresenter) {
            // Unlinks the presenter once the activity is destroyed.
            orderPagePresenter.detachView();
        }
    }
}
