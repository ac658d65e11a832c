/*
 * Shows the order-confirmation screen, sends each of the user's choices as a request through
 * OrderConfirmPresenter, and fills the screen from the data handed to its public methods. initView
 * binds the views and attaches the presenter. initData then reads the intent extras, wires the
 * listeners and sends the first confirm request, in the cart form when type is "car" and in the
 * single-item form otherwise. setShoppingCarDate, setDiscount, total, bOrderConfirm, bMemAddress
 * and orderGiftList fill the lists and totals. Changes to the address, coupon, invoice, courier,
 * pay type and toggles go out as mbOrder_update, while place_order sends mbOrder_commit and commit
 * moves on to the payment screens. The posttype extra picks between a store-pickup layout and a
 * delivery layout, and type, merid, itemids, qtyvalue and posttypetext are reused each time the
 * confirm request is repeated.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.fragment.view.adapter.DiscountAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.GiftAdapter;
import com.example.administrator.shh.shh.shopping.presenter.OrderConfirmPresenter;
import com.example.administrator.shh.shh.shopping.view.adapter.OrderConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：确认订单。
 */
public class OrderConfirmActivity extends BaseActivity {
    /**
     * Created and attached in initView. Every request in this class goes through it, so initData
     * and all listeners need initView to have run first.
     */
    private OrderConfirmPresenter orderConfirmPresenter;
    private OrderConfirmAdapter shoppingCarAdapter;
    private DiscountAdapter popupDetailAdapter;
    /**
     * Rows behind shoppingCarAdapter. setShoppingCarDate clears and refills this same instance
     * instead of assigning a new list, then notifies or re-sets the adapter built from it.
     */
    private List<ShoppingCarBean> list;
    @InjectView(R.id.list_order)
    MyListView listView;
    @InjectView(R.id.scroll)
    NestedScrollView scrollView;
    @InjectView(R.id.list_discount)
    MyListView discount;
    @InjectView(R.id.mingxi)
    LinearLayout mingxi;
    @InjectView(R.id.head)
    LinearLayout head;
    @InjectView(R.id.address)
    LinearLayout address;
    @InjectView(R.id.address_out)
    LinearLayout address_out;
    @InjectView(R.id.dist)
    LinearLayout dist;
    @InjectView(R.id.coupons_choose)
    LinearLayout coupons_choose;
    @InjectView(R.id.scoreamtlay)
    LinearLayout scoreamtlay;
    @InjectView(R.id.scoreamt)
    TextView scoreamt;
    @InjectView(R.id.invoice_choose)
    LinearLayout invoice_choose;
    @InjectView(R.id.place_order)
    TextView place_order;
    @InjectView(R.id.youhui)
    LinearLayout youhui;
    @InjectView(R.id.youhui_money)
    TextView youhui_money;
    @InjectView(R.id.mertamt)
    TextView mertamt;
    @InjectView(R.id.payscoredescr)
    TextView payscoredescr;
    @InjectView(R.id.paycouponname)
    TextView paycouponname;
    @InjectView(R.id.couponamt)
    TextView couponamt;
    @InjectView(R.id.couponamtlay)
    LinearLayout couponamtlay;
    @InjectView(R.id.payscoredescrlay)
    LinearLayout payscoredescrlay;
    @InjectView(R.id.ispayscore)
    ToggleButton ispayscore;
    @InjectView(R.id.isprivatepack)
    ToggleButton isprivatepack;
    @InjectView(R.id.faretamt)
    TextView faretamt;
    @InjectView(R.id.faretamtlay)
    LinearLayout faretamtlay;
    @InjectView(R.id.isinvoice)
    TextView isinvoice;
    @InjectView(R.id.buyremark)
    EditText buyremark;
    @InjectView(R.id.activity_feedback_textView)
    TextView activity_feedback_textView;
    @InjectView(R.id.mertsaleamt)
    TextView mertsaleamt;
    /**
     * "car" selects the cart form of mbOrder_confirm. Any other value, null included, selects the
     * form that also sends merid, itemids and qtyvalue. All four are read once from the intent in
     * initData.
     */
    private String type;
    private String merid;
    private String itemids;
    private String qtyvalue;
    @InjectView(R.id.address_top)
    LinearLayout address_top;
    @InjectView(R.id.contact)
    TextView contact;
    @InjectView(R.id.mobphone)
    TextView mobphone;
    @InjectView(R.id.isdefaddr)
    TextView isdefaddr;
    @InjectView(R.id.address_pin)
    TextView address_pin;
    @InjectView(R.id.address_pin_bottom)
    TextView address_pin_bottom;
    /**
     * "no" marks that no address is chosen. bMemAddress resets it to "no" for a null address. Both
     * address click handlers send it as the addrid extra and send "no" in its place if it is ever
     * empty.
     */
    private String addrid = "no";
    @InjectView(R.id.shouqi)
    TextView shouqi;
    @InjectView(R.id.shouqi_image)
    ImageView shouqi_image;
    /**
     * Shown just before each mbOrder_commit and closed by dismiss(), which commit also calls.
     */
    private Loading loading;
    @InjectView(R.id.posttype)
    TextView posttype;
    private View popupWindowView;
    /**
     * Courier popup. It is rebuilt by init() on every bOrderConfirm call and is null until the
     * first one, which is why the dist click checks for null.
     */
    private PopupWindow popupWindow;
    /**
     * Rows behind popupDetailAdapter, refilled in place by setDiscount.
     */
    private List<JSONObject> discountList;

    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.distlay)
    LinearLayout distlay;
    @InjectView(R.id.selflay)
    LinearLayout selflay;
    @InjectView(R.id.paytype)
    TextView paytype;
    private View popupWindowDistView;
    private PopupWindow popupWindowDist;
    /**
     * Shared by both popups. It holds the option highlighted in the popup built or clicked last,
     * and it is the value each yes button sends. bOrderConfirm sets it from posttype right before
     * init(), and initdist sets it to the first pay option's text.
     */
    private String disttype = "";
    @InjectView(R.id.tuijin)
    EditText tuijin;
    /**
     * Set by gettoken and token and sent with mbOrder_commit. onRestart reads null here as "no
     * confirm response has arrived yet".
     */
    private String token;
    @InjectView(R.id.bt_releaselay)
    LinearLayout bt_releaselay;
    /**
     * Read from the "posttype" extra. It is compared with the store-pickup text in initData and in
     * the scroll listener, and it is passed on every confirm request.
     */
    private String posttypetext;
    @InjectView(R.id.order_giftlay)
    LinearLayout order_giftlay;
    @InjectView(R.id.giftListView)
    MyListView giftListView;
    @InjectView(R.id.pay_typelay)
    LinearLayout pay_typelay;

    /**
     * Shows or hides the error panel. On true, the Refresh click sends the same confirm request
     * initData sent, using the same type-based choice. A new listener replaces the old one on each
     * true call, and hiding the panel leaves the last listener attached.
     */
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("car".equals(type)) {
                        orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this,posttypetext);

                    } else {
                        orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this, merid, itemids, qtyvalue,posttypetext);
                    }
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }

    /**
     * 显示第一个弹出框
     */
    public void popupWindowShow() {
        // The dimming lowers the whole window's alpha to 0.4, and only the dismiss listener below
        // undoes it. Every way of closing this popup must therefore go through dismiss, or the
        // screen stays dim.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // The background drawable and focusable are set so that an outside touch or the back key
        // closes the popup through dismiss, which still runs onDismiss and restores the alpha.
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
        // The popup is MATCH_PARENT in both directions and is placed at the top of the decor view
        // with no offset, so it covers the whole window.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
    /**
     * Null or empty input hides the gift panel. Otherwise each element is copied into a fresh list
     * and a new GiftAdapter is set on every call, so nothing from an earlier call remains. A null
     * entry raises JSONException at that index; the exception is printed and only that entry is
     * skipped.
     */
    public void orderGiftList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            order_giftlay.setVisibility(View.GONE);
        } else {
            order_giftlay.setVisibility(View.VISIBLE);
            List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jsonObjectList.add((JSONObject) jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            GiftAdapter giftAdapter = new GiftAdapter(OrderConfirmActivity.this, jsonObjectList);
            giftListView.setAdapter(giftAdapter);
        }
    }
    /**
     * 初始化第一个弹出框
     */
    private void init() {
        popupWindowView = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.view_popup_dist, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final TextView ordinary;
        final TextView shunfeng;
        TextView cancel = (TextView) popupWindowView.findViewById(R.id.cancle);
        ordinary = (TextView) popupWindowView.findViewById(R.id.ordinary);
        shunfeng = (TextView) popupWindowView.findViewById(R.id.shunfeng);
        // Only an exact match with the first option's text highlights that option. Any other
        // value, including an empty or unknown posttype, highlights the second option.
        if ("普通快递".equals(disttype)) {
            ordinary.setTextColor(getResources().getColor(R.color.themeColor));
            ordinary.setBackgroundResource(R.drawable.theme_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.c696969));
            shunfeng.setBackgroundResource(R.drawable.gray_white_5);
        } else {
            ordinary.setTextColor(getResources().getColor(R.color.c696969));
            ordinary.setBackgroundResource(R.drawable.gray_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
            shunfeng.setBackgroundResource(R.drawable.theme_white_5);
        }
        ordinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click changes only disttype and the highlight. Nothing is sent until yes is
                // pressed.
                disttype = "普通快递";
                ordinary.setTextColor(getResources().getColor(R.color.themeColor));
                ordinary.setBackgroundResource(R.drawable.theme_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.c696969));
                shunfeng.setBackgroundResource(R.drawable.gray_white_5);
            }
        });
        shunfeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disttype = "顺丰快递";
                ordinary.setTextColor(getResources().getColor(R.color.c696969));
                ordinary.setBackgroundResource(R.drawable.gray_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
                shunfeng.setBackgroundResource(R.drawable.theme_white_5);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and close only dismiss the popup. An option that was clicked but not
                // confirmed stays in disttype and stays highlighted in this popup until the next
                // bOrderConfirm rebuilds it.
                popupWindow.dismiss();
            }
        });
        ImageView close = (ImageView) popupWindowView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView yes = (TextView) popupWindowView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha. The chosen text is then sent under
                // the "posttype" key.
                popupWindow.dismiss();
                orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, disttype, "posttype");
            }
        });
    }

    /**
     * Runs the screen's setup and sends the first confirm request through orderConfirmPresenter,
     * so it depends on initView having created and attached the presenter. The extras must be read
     * before any request, because the requests are built from them. Its last step builds the
     * pay-type popup.
     */
    @Override
    protected void initData() {
        posttypetext = getIntent().getStringExtra("posttype");
        loading = new Loading(OrderConfirmActivity.this, R.style.CustomDialog);
        setTitle("确认订单");
        setText6_0();

        type = getIntent().getStringExtra("type");
        merid = getIntent().getStringExtra("merid");
        itemids = getIntent().getStringExtra("itemids");
        qtyvalue = getIntent().getStringExtra("qtyvalue");

        shouqi.setText("收起");
        shouqi_image.setImageResource(R.drawable.shangxia);

        // The label's own text holds the state: the collapse text means the discount list is
        // currently visible. A tap on the label, or on the arrow (handled the same way below),
        // flips the text, the arrow image and the discount visibility together. A change here must
        // be made in both handlers.
        shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("收起".equals(shouqi.getText().toString())) {
                    shouqi.setText("展开");
                    shouqi_image.setImageResource(R.drawable.xiashang);
                    discount.setVisibility(View.GONE);
                } else {
                    shouqi.setText("收起");
                    shouqi_image.setImageResource(R.drawable.shangxia);
                    discount.setVisibility(View.VISIBLE);
                }
            }
        });
        shouqi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("收起".equals(shouqi.getText().toString())) {
                    shouqi.setText("展开");
                    shouqi_image.setImageResource(R.drawable.xiashang);
                    discount.setVisibility(View.GONE);
                } else {
                    shouqi.setText("收起");
                    shouqi_image.setImageResource(R.drawable.shangxia);
                    discount.setVisibility(View.VISIBLE);
                }
            }
        });


        list = new ArrayList<>();
        discountList = new ArrayList<>();

        shoppingCarAdapter = new OrderConfirmAdapter(OrderConfirmActivity.this, list);
        popupDetailAdapter = new DiscountAdapter(OrderConfirmActivity.this, discountList);

        discount.setAdapter(popupDetailAdapter);

        scrollView.smoothScrollTo(0, 1);
        // Recomputed on every scroll. For store pickup both address views stay hidden. Otherwise
        // address_out appears once the scroll passes the address view's height: with a 180 px
        // address view, scrollY 200 shows it and scrollY 150 hides it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if ("门店自提".equals(posttypetext)) {
                    address.setVisibility(View.GONE);
                    address_out.setVisibility(View.GONE);

                } else {
                    address.setVisibility(View.VISIBLE);
                    if (scrollY > address.getHeight()) {
                        address_out.setVisibility(View.VISIBLE);
                    } else {
                        address_out.setVisibility(View.GONE);

                    }
                }
            }
        });

        // Both address views open SelectAddressActivty with request code 1 and type "order". The
        // chosen address comes back in onActivityResult with result code 1.
        address_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(addrid)) {
                    intent.putExtra("addrid", addrid);
                } else {
                    intent.putExtra("addrid", "no");
                }
                intent.putExtra("type", "order");
                intent.setClass(OrderConfirmActivity.this, SelectAddressActivty.class);
                startActivityForResult(intent, 1);
            }
        });


        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(addrid)) {
                    intent.putExtra("addrid", addrid);
                } else {
                    intent.putExtra("addrid", "no");
                }
                intent.putExtra("type", "order");
                intent.setClass(OrderConfirmActivity.this, SelectAddressActivty.class);
                startActivityForResult(intent, 1);
            }
        });

        // popupWindow stays null until the first bOrderConfirm runs init(), so a tap before the
        // first response does nothing.
        dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindowShow();
                }
            }
        });

        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay type is read from the paytype label that bOrderConfirm filled. For
                // offline payment the tuijin text must be non-blank after trimming; if it is
                // blank, HintUtil.tuijiannull is called and no dialog or request follows. Any
                // other pay type submits straight away, even with empty tuijin text.
                if ("线下支付".equals(paytype.getText().toString())) {
                    //判断是否填写营业员信息
                    if (!TextUtils.isEmpty(tuijin.getText().toString().trim())) {
                        loading.show();
                        orderConfirmPresenter.mbOrder_commit(OrderConfirmActivity.this, buyremark.getText().toString(), token, tuijin.getText().toString().trim());
                    } else {
                        HintUtil.tuijiannull(OrderConfirmActivity.this);
                    }
                } else {
                    loading.show();
                    orderConfirmPresenter.mbOrder_commit(OrderConfirmActivity.this, buyremark.getText().toString(), token, tuijin.getText().toString().trim());
                }
            }
        });
        // First confirm request. The same choice by type is repeated by Refresh and onRestart.
        if ("car".equals(type)) {
            orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this,posttypetext);

        } else {
            orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this, merid, itemids, qtyvalue,posttypetext);
        }



        num = buyremark.getText().length();
        buyremark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100: a 37-character remark reads "37/100". The
                // 100 is only displayed and is not enforced here.
                activity_feedback_textView.setText(buyremark.getText().length() + "/100");
            }
        });
        // Set once now, because the watcher reacts only to later edits. The setText in
        // bOrderConfirm also fires the watcher, so the counter follows the server's remark.
        activity_feedback_textView.setText(buyremark.getText().length() + "/100");
        // Store pickup hides the address and delivery rows and the invoice row, and shows the
        // pickup, pay-type and bt_releaselay rows. Delivery gets the reverse set. The pay-type row
        // gets its click listener only in the pickup branch.
        if("门店自提".equals(posttypetext)){
            address.setVisibility(View.GONE);
            address_out.setVisibility(View.GONE);
            distlay.setVisibility(View.GONE);
            selflay.setVisibility(View.VISIBLE);
            pay_typelay.setVisibility(View.VISIBLE);
            pay_typelay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShowdist();
                }
            });
            bt_releaselay.setVisibility(View.VISIBLE);
            invoice_choose.setVisibility(View.GONE);
        }else{
            invoice_choose.setVisibility(View.VISIBLE);
            bt_releaselay.setVisibility(View.GONE);
            pay_typelay.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            address_out.setVisibility(View.VISIBLE);
            distlay.setVisibility(View.VISIBLE);
            selflay.setVisibility(View.GONE);
        }
        // Built here so popupWindowDist is not null from the start. popupWindowShowdist rebuilds
        // it anyway on each show.
        initdist();
    }


    /**
     * Skips empty input and the literal strings "null" and "Null", so an earlier token is kept.
     * For example, "null" leaves token null, and onRestart will then send the confirm request
     * again. token() differs because it assigns whatever it is given.
     */
    public void gettoken(String tokenbiu) {
        if (!TextUtils.isEmpty(tokenbiu) && !"null".equals(tokenbiu) && !"Null".equals(tokenbiu)) {
            token = tokenbiu;
        }
    }

    public void dismiss() {
        loading.dismiss();
    }

    /**
     * Closes the loading dialog, then routes by the pay-type label. Offline payment opens
     * PaySuccessActivity with type "2", an empty mgiftscore and payamt read from the mertsaleamt
     * label, ignoring pamant. Every other pay type opens OrderPayActivity with type "0" and payamt
     * set to pamant. finish() runs in both cases, so going back from the next screen skips this
     * one.
     */
    public void commit(String ordno, String pamant) {
        dismiss();
        if ("线下支付".equals(paytype.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("type", "2");
            intent.putExtra("payamt", mertsaleamt.getText().toString());
            intent.putExtra("ordno", ordno);
            intent.putExtra("mgiftscore", "");
            intent.setClass(OrderConfirmActivity.this, PaySuccessActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", "0");
            intent.putExtra("ordno", ordno);
            intent.putExtra("payamt", pamant);
            intent.setClass(OrderConfirmActivity.this, OrderPayActivity.class);
            startActivity(intent);

        }
        finish();
    }


    /**
     * Every child screen here is started with request code 1, so the result code tells the cases
     * apart. Code 1 carries an addrid and sends an "address" update. Code 2 carries a coupon and
     * sends a "coupon" update. Code 3 carries a complete confirm JSON string under "s", which goes
     * straight through Status.object into bOrderConfirm without a request. Any other code,
     * including a cancelled result (0), is ignored. Invalid JSON under "s" is printed and leaves
     * the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, data.getStringExtra("addrid"), "address");
        } else if (requestCode == 1 && resultCode == 2) {
            orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, data.getStringExtra("coupon"), "coupon");
        } else if (requestCode == 1 && resultCode == 3) {
            try {
                bOrderConfirm(Status.object(new JSONObject(data.getStringExtra("s")), "bOrderConfirm"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A null or empty coupon array attaches nothing, and any listener from an earlier call stays
     * in place. Otherwise a tap opens ChooseCouponsActivity with s, using request code 1 and the
     * slide-from-bottom animation; the selection comes back as result code 2.
     */
    public void IntentCoupon(final String s, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
        } else {
            coupons_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("s", s);
                    intent.setClass(OrderConfirmActivity.this, ChooseCouponsActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            });
        }
    }


    /**
     * 描述：优惠明细。
     */
    public void setDiscount(JSONArray jsonArray) {
        // Clearing first means no row from an earlier response survives. The adapter is notified
        // in both branches, so an empty response also empties the list on screen.
        discountList.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            mingxi.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    discountList.add((JSONObject) jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            mingxi.setVisibility(View.GONE);
        }
        popupDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 描述：其他数据。
     */
    public void total(JSONObject jsonObject) {
        try {
            if (!TextUtils.isEmpty(jsonObject.getString("merpromamt")) && Double.parseDouble(jsonObject.getString("merpromamt")) > 0) {
                youhui.setVisibility(View.VISIBLE);
                youhui_money.setText(jsonObject.getString("merpromamt"));
            } else {
                youhui.setVisibility(View.GONE);
            }
            mertamt.setText(jsonObject.getString("mertamt"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same dimming and dismiss rules as popupWindowShow, for the pay-type popup, rebuilt by
     * initdist on each show so that disttype holds the highlighted pay option.
     */
    public void popupWindowShowdist() {
        initdist();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupWindowDist.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDist.setFocusable(true);
        popupWindowDist.update();
        popupWindowDist.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindowDist.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }


    /**
     * Rebuilds the pay-type popup from view_popup_pay_type, using the same view ids and button
     * layout as init(). disttype is overwritten with the first option's text on every rebuild.
     * Because of that the comparison below holds, and each rebuild starts with the first option
     * highlighted and selected, whatever was chosen before.
     */
    private void initdist() {
        popupWindowDistView = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.view_popup_pay_type, null);
        popupWindowDist = new PopupWindow(popupWindowDistView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final TextView ordinary;
        final TextView shunfeng;
        TextView cancel = (TextView) popupWindowDistView.findViewById(R.id.cancle);
        ordinary = (TextView) popupWindowDistView.findViewById(R.id.ordinary);
        shunfeng = (TextView) popupWindowDistView.findViewById(R.id.shunfeng);

        disttype = ordinary.getText().toString();
        if (ordinary.getText().toString().equals(disttype)) {
            ordinary.setTextColor(getResources().getColor(R.color.themeColor));
            ordinary.setBackgroundResource(R.drawable.theme_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.c696969));
            shunfeng.setBackgroundResource(R.drawable.gray_white_5);
        } else {
            ordinary.setTextColor(getResources().getColor(R.color.c696969));
            ordinary.setBackgroundResource(R.drawable.gray_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
            shunfeng.setBackgroundResource(R.drawable.theme_white_5);
        }
        ordinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disttype = ordinary.getText().toString();
                ordinary.setTextColor(getResources().getColor(R.color.themeColor));
                ordinary.setBackgroundResource(R.drawable.theme_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.c696969));
                shunfeng.setBackgroundResource(R.drawable.gray_white_5);
            }
        });
        shunfeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disttype = shunfeng.getText().toString();
                ordinary.setTextColor(getResources().getColor(R.color.c696969));
                ordinary.setBackgroundResource(R.drawable.gray_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
                shunfeng.setBackgroundResource(R.drawable.theme_white_5);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
            }
        });
        ImageView close = (ImageView) popupWindowDistView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
            }
        });
        TextView yes = (TextView) popupWindowDistView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
                // Sends the chosen text under the "paytype" key. The reply is expected to refresh
                // the paytype label that place_order and commit read.
                orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, disttype, "paytype");
            }
        });
    }

    private int num = 0;


    /**
     * Fills the lower part of the form from one confirm response. It is also called from
     * onActivityResult with result code 3. On every call it re-registers the toggle and invoice
     * listeners and rebuilds the courier popup, so each listener refers to the latest response.
     */
    public void bOrderConfirm(final JSONObject jsonObject) {
        if (!TextUtils.isEmpty(Status.text(jsonObject, "payscoredescr"))) {
            payscoredescr.setText(Status.text(jsonObject, "payscoredescr"));
            payscoredescrlay.setVisibility(View.VISIBLE);
        } else {
            payscoredescrlay.setVisibility(View.GONE);
        }
        // Only the exact string "1" checks the toggle. After that, each change sends "1" or "0"
        // under the "ispayscore" key.
        if ("1".equals(Status.text(jsonObject, "ispayscore"))) {
            ispayscore.setChecked(true);
        } else {
            ispayscore.setChecked(false);
        }
        ispayscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, "1", "ispayscore");
                } else {
                    orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, "0", "ispayscore");
                }
            }
        });
        paycouponname.setText("" + Status.text(jsonObject, "paycouponname"));
        // The amount is parsed as a double: "0.00" hides the coupon row and "10" shows "10". Text
        // that is not a number throws NumberFormatException from parseDouble.
        if (Double.parseDouble(Status.text(jsonObject, "couponamt")) <= 0) {
            couponamtlay.setVisibility(View.GONE);
        } else {
            couponamtlay.setVisibility(View.VISIBLE);
            couponamt.setText(Status.text(jsonObject, "couponamt"));
        }

        posttype.setText(Status.text(jsonObject, "posttype"));

        if ("1".equals(Status.text(jsonObject, "isprivatepack"))) {
            isprivatepack.setChecked(true);
        } else {
            isprivatepack.setChecked(false);
        }
        isprivatepack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, "1", "isprivatepack");
                } else {
                    orderConfirmPresenter.mbOrder_update(OrderConfirmActivity.this, "0", "isprivatepack");
                }
            }
        });

        if (Double.parseDouble(Status.text(jsonObject, "faretamt")) <= 0) {
            faretamtlay.setVisibility(View.GONE);
        } else {
            faretamtlay.setVisibility(View.VISIBLE);
            faretamt.setText(Status.text(jsonObject, "faretamt"));
        }
        // Only "1" shows the invtype text. Any other value shows the fixed no-invoice text.
        if ("1".equals(Status.text(jsonObject, "isinvoice"))) {
            isinvoice.setText(Status.text(jsonObject, "invtype"));
        } else {
            isinvoice.setText("不开具发票");
        }
        // Must come before init() below, because init() picks its highlighted option from
        // disttype.
        disttype = Status.text(jsonObject, "posttype");
        // Setting the remark fires the buyremark watcher, so the counter updates to match.
        buyremark.setText(Status.text(jsonObject, "buyremark"));
        mertsaleamt.setText(Status.text(jsonObject, "ordstdamt"));
        // The score row needs ispayscore to be something other than "0" and scoreamt to be greater
        // than zero. With ispayscore "1" and scoreamt "2.5" the row shows "2.5". With ispayscore
        // "0" the row is hidden and scoreamt is never parsed.
        if ("0".equals(Status.text(jsonObject, "ispayscore"))) {
            scoreamtlay.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(Status.text(jsonObject, "scoreamt")) <= 0) {
                scoreamtlay.setVisibility(View.GONE);
            } else {
                scoreamtlay.setVisibility(View.VISIBLE);
                scoreamt.setText(Status.text(jsonObject, "scoreamt"));
            }
        }

        init();
        // Passes the whole response as the "type" extra to SelectInvoiceActivity with request code
        // 1. The captured jsonObject belongs to this call, and the listener is replaced on the
        // next call.
        invoice_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择发票类型
                Intent intent = new Intent();
                intent.putExtra("type", jsonObject.toString());
                intent.setClass(OrderConfirmActivity.this, SelectInvoiceActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        paytype.setText(Status.text(jsonObject, "paytype"));
        // The hint follows the same rule place_order enforces: the tuijin field is required for
        // offline payment and optional otherwise.
        if ("线下支付".equals(Status.text(jsonObject, "paytype"))) {
            tuijin.setHint("请输入营业员信息（必填）");

        } else {
            tuijin.setHint("请输入营业员信息（选填）");

        }

    }

    /**
     * A non-null object shows the contact block, stores its addrid and writes the same address
     * text into both labels. That text joins the three area names and the address with no
     * separator: "A", "B", "C" and "12 Road" become "ABC12 Road". A missing key throws
     * JSONException part way through, so fields after it, addrid included, keep their old values.
     * Null resets addrid to "no" and shows the placeholder text.
     */
    public void bMemAddress(JSONObject jsonObject) {
        if (jsonObject != null) {
            address_top.setVisibility(View.VISIBLE);
            try {
                contact.setText(jsonObject.getString("contact"));
                mobphone.setText(jsonObject.getString("mobphone"));
                if ("1".equals(jsonObject.getString("isdefaddr"))) {
                    isdefaddr.setVisibility(View.VISIBLE);
                } else {
                    isdefaddr.setVisibility(View.GONE);
                }
                addrid = jsonObject.getString("addrid");
                address_pin.setText(jsonObject.getString("areaname1") + jsonObject.getString("areaname2") + jsonObject.getString("areaname3") + jsonObject.getString("address"));
                address_pin_bottom.setText(jsonObject.getString("areaname1") + jsonObject.getString("areaname2") + jsonObject.getString("areaname3") + jsonObject.getString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            addrid = "no";
            address_top.setVisibility(View.GONE);
            address_pin.setText("请选择一个收货地址");
            address_pin_bottom.setText("请选择一个收货地址");
        }

    }


    /**
     * Assigns unconditionally, null included, unlike gettoken's filtering.
     */
    public void token(String gettoken) {
        token = gettoken;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setFocusable(false);
    }
    /**
     * Cancels any request still queued under these three tags when the screen stops. A reply for
     * one of them cannot arrive while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbOrder_confirm");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_update");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_commit");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A first confirm request cancelled by onStop before it arrived is sent again on return.
        if (token == null) {
            if ("car".equals(type)) {
                orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this, posttypetext);
            } else {
                orderConfirmPresenter.mbOrder_confirm(OrderConfirmActivity.this, merid, itemids, qtyvalue, posttypetext);
            }
        }
    }


    /**
     * 订单商品数据源。
     */
    public void setShoppingCarDate(JSONArray bShopcartList, JSONArray bShopcartMercombList) {
        list.clear();
        // 判断数据是否有效
        if (bShopcartList == null || bShopcartList.length() == 0) {
            shoppingCarAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < bShopcartList.length(); i++) {
                try {
                    if ("comb".equals(Status.text((JSONObject) bShopcartList.get(i), "shoptype"))) {
                        // The first row always starts a group. One header bean is added for each
                        // matching entry in bShopcartMercombList, so a combid with no match adds
                        // nothing.
                        if (i == 0) {//第一个套餐
                            ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                            for (int j = 0; j < bShopcartMercombList.length(); j++) {
                                if (Status.text((JSONObject) bShopcartList.get(i), "combid").equals(Status.text((JSONObject) bShopcartMercombList.get(j), "combid"))) {
                                    shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                    shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                    shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                    shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                    shoppingCarBean.setCombpricenew(((JSONObject) bShopcartMercombList.get(j)).getString("combpricenew"));
                                    shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    List<ShoppingCarBean> suitlist = new ArrayList<>();
                                    ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                                    shoppingCarBean1.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                                    shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                    shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                    shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                    shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                    shoppingCarBean1.setFilename03("http://image.shop.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                    shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                    shoppingCarBean1.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                                    suitlist.add(shoppingCarBean1);
                                    shoppingCarBean.setSuitlist(suitlist);
                                    list.add(shoppingCarBean);
                                }
                            }

                        } else {
                            // The combid is compared with the row directly before this one, so a
                            // plain row between two rows of the same combo splits them into
                            // separate groups.
                            if (Status.text((JSONObject) bShopcartList.get(i), "combid").equals(Status.text((JSONObject) bShopcartList.get(i - 1), "combid"))) {
                                ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                                shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                shoppingCarBean1.setFilename03("http://image.shop.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                // Appends to the last list entry, which is the group created for
                                // the earlier rows of this combo.
                                list.get(list.size() - 1).getSuitlist().add(shoppingCarBean1);
                            } else {
                                ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                                for (int j = 0; j < bShopcartMercombList.length(); j++) {
                                    if (Status.text((JSONObject) bShopcartList.get(i), "combid").equals(Status.text((JSONObject) bShopcartMercombList.get(j), "combid"))) {
                                        shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                        shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                        shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                        shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                        shoppingCarBean.setCombpricenew(((JSONObject) bShopcartMercombList.get(j)).getString("combpricenew"));
                                        shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                        List<ShoppingCarBean> suitlist = new ArrayList<>();
                                        ShoppingCarBean shoppingCarBean1 = new ShoppingCarBean();
                                        shoppingCarBean1.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                        shoppingCarBean1.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                        shoppingCarBean1.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                        shoppingCarBean1.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                        shoppingCarBean1.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                        shoppingCarBean1.setFilename03("http://image.shop.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                        shoppingCarBean1.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                        suitlist.add(shoppingCarBean1);
                                        shoppingCarBean.setSuitlist(suitlist);
                                        list.add(shoppingCarBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // Every getString for the row runs before list.add, so a row missing any
                        // key throws JSONException first. That row is dropped whole and the loop
                        // continues with the next one.
                        ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                        shoppingCarBean.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                        shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                        shoppingCarBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                        shoppingCarBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                        shoppingCarBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                        shoppingCarBean.setFilename03("http://image.shop.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                        shoppingCarBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                        shoppingCarBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                        List<JSONObject> giftBeanList = new ArrayList<>();
                        // An absent or empty bPromoteGiftmerList leaves the bean with an empty
                        // gift list instead of null.
                        JSONArray jsonArraygift = Status.arry((JSONObject) bShopcartList.get(i), "bPromoteGiftmerList");
                        if (jsonArraygift == null || jsonArraygift.length() == 0) {
                        } else {
                            for (int j = 0; j < jsonArraygift.length(); j++) {
                                giftBeanList.add((JSONObject) jsonArraygift.get(j));
                            }
                        }

                        shoppingCarBean.setGiftlist(giftBeanList);


                        list.add(shoppingCarBean);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // Set only for non-empty input. With an empty array the list is cleared and the
            // adapter is only notified.
            listView.setAdapter(shoppingCarAdapter);

        }
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        orderConfirmPresenter = new OrderConfirmPresenter();
        if (orderConfirmPresenter != null) {
            orderConfirmPresenter.attachView(this);
        }
    }

    /**
     * Detaches the presenter so it no longer refers to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderConfirmPresenter != null) {
            orderConfirmPresenter.detachView();
        }
    }

    /**
     * This layout must contain every id the injector requires, or injection fails at the first
     * missing one.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_oreder_confirm;
    }

}
