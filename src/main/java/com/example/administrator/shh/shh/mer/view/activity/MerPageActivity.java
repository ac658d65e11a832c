/*
 * Shows the detail page of one product, named by the "merid" intent extra, with quantity, spec,
 * course and combo choice, cart, purchase, favourites, sharing and support popups. initView binds
 * the views and attaches the presenter. initData wires the listeners, builds the popups and calls
 * refurbish, which resets the quantity to 1 and sends four presenter requests for merid. Public
 * methods that take JSON, such as setDate and setCarousel, fill the screen. Choosing another spec,
 * course, list item, combo item or single-product promotion overwrites merid and calls refurbish,
 * so this activity reloads in place. shuxinMOney derives the total from the quantity field, the
 * memprice text and the selection flags in mercourseList.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.sharesdk.OnekeyShare;
import com.example.administrator.shh.common.timer.TimerCount;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.MathUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.SoftKeyboardStateHelper;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.CustomVideoView;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.common.view.PageImageView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.index.view.activity.TopicActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.login.view.WebViewActivity;
import com.example.administrator.shh.shh.mer.bean.CarouselBean;
import com.example.administrator.shh.shh.mer.bean.CombBean;
import com.example.administrator.shh.shh.mer.bean.MerSpecBean;
import com.example.administrator.shh.shh.mer.presenter.MerPagePresenter;
import com.example.administrator.shh.shh.mer.view.adapter.CombMerAdapter;
import com.example.administrator.shh.shh.mer.view.adapter.CombNameAdapter;
import com.example.administrator.shh.shh.mer.view.adapter.ImageAdapter;
import com.example.administrator.shh.shh.mer.view.adapter.MerBuyListAdapter;
import com.example.administrator.shh.shh.mer.view.adapter.MerCourseAdapter;
import com.example.administrator.shh.shh.mer.view.adapter.MerSpecAdapter;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个商品页面
 */

public class MerPageActivity extends BaseActivity {

    @InjectView(R.id.mer_exc_buy)
    LinearLayout mer_exc_buy;
    /**
     * Horizontal list of the items in the combo currently selected. bMercombCList gives it a new
     * CombMerAdapter each time the combo selection changes.
     */
    @InjectView(R.id.recy_group)
    RecyclerView combMerListView;
    //点击数量
    @InjectView(R.id.suit_add)
    LinearLayout add;
    @InjectView(R.id.suit_sub)
    LinearLayout sub;
    /**
     * Quantity field shared by every purchase path. shuxinMOney parses it with Integer.parseInt,
     * so refurbish and the keyboard-close listener write "1" into it before recomputing. The add
     * and subtract buttons keep it at 1 or more.
     */
    @InjectView(R.id.suit_number)
    EditText number;
    /**
     * Payable total written by shuxinMOney. The prescription register button in setCarousel sends
     * this text, not the unit price, as the "memprice" extra.
     */
    @InjectView(R.id.suit_paymant)
    TextView merCourse_paymant;
    /**
     * Savings amount that shuxinMOney writes as text. shuxinMOney then reads it back with
     * Double.parseDouble to decide whether the savings row below is shown.
     */
    @InjectView(R.id.suit_paymant_sheng)
    TextView merCourse_paymant_sheng;
    @InjectView(R.id.suit_paymant_shenglay)
    LinearLayout merCourse_paymant_shenglay;
    @InjectView(R.id.suit_add_car)
    TextView suit_add_car;
    @InjectView(R.id.suit_arrivalNotive)
    TextView suit_arrivalNotive;
    @InjectView(R.id.suit_store_login)
    TextView suit_store_login;
    /**
     * Detail image list filled by bMerInfoList. bMerList attaches the recommendation grid to it as
     * a footer view.
     */
    @InjectView(R.id.big_image_list)
    ListView big_image_list;
    @InjectView(R.id.more)
    ImageView more;
    /**
     * First tab pair, good and detail. click() swaps the text colour and underline colour and
     * switches between good_scrollView and detail_linearLayout.
     */
    @InjectView(R.id.good)
    LinearLayout good;
    @InjectView(R.id.good_text)
    TextView good_text;
    @InjectView(R.id.good_line)
    View good_line;
    @InjectView(R.id.good_scrollView)
    NestedScrollView good_scrollView;//展开父控件
    @InjectView(R.id.detail)
    LinearLayout detail;
    @InjectView(R.id.detail_text)
    TextView detail_text;
    @InjectView(R.id.detail_line)
    View detail_line;
    @InjectView(R.id.detail_linearLayout)
    LinearLayout detail_linearLayout;
    /**
     * Second tab pair, image_text and instructions_text. click() handles it the same way as the
     * first pair but independently of it, switching between big_image_list and
     * instructions_scrollView.
     */
    @InjectView(R.id.image_text)
    TextView image_text;
    @InjectView(R.id.image_line)
    View image_line;
    @InjectView(R.id.instructions_text)
    TextView instructions_text;
    @InjectView(R.id.instructions_line)
    View instructions_line;
    @InjectView(R.id.instructions_scrollView)
    NestedScrollView instructions_scrollView;
    @InjectView(R.id.instructions)
    TextView instructions;
    /**
     * Error overlay that network_error(boolean) shows and hides.
     */
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.Customer)
    LinearLayout customer;
    @InjectView(R.id.shoppingCar)
    LinearLayout shoppingCar;
    @InjectView(R.id.shoppingCar_number)
    TextView shoppingCar_number;
    /**
     * setDate shows or hides the four bottom-bar actions that start here (register, arrivalNotive,
     * addcar, buy) from recipeltype and storetype. Their click listeners are installed elsewhere.
     */
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.arrivalNotive)
    TextView arrivalNotive;
    @InjectView(R.id.addcar)
    TextView addcar;
    @InjectView(R.id.buy)
    TextView buy;
    @InjectView(R.id.mer_title)
    TextView mer_title;
    @InjectView(R.id.merid)
    TextView meridtext;
    @InjectView(R.id.mersubtitle)
    TextView mersubtitle;//副标题
    /**
     * Member price text. shuxinMOney also multiplies the quantity by this text, so setDate writes
     * it before calling shuxinMOney.
     */
    @InjectView(R.id.memprice)
    TextView memprice;//会员价
    @InjectView(R.id.saleprice)
    TextView saleprice;//原价
    @InjectView(R.id.sheng)
    TextView sheng;//节省
    /**
     * Flash-sale block. setDate shows it only when the promotion object has bPromLimitMer with the
     * in-progress status, and time() hides it once the end time has passed.
     */
    @InjectView(R.id.miaoshalay)
    LinearLayout miaoshalay;//秒杀
    @InjectView(R.id.miaoshalayfinish)
    LinearLayout miaoshalayfinish;//已抢完
    @InjectView(R.id.miaoshadesc)
    TextView miaoshadesc;
    @InjectView(R.id.hour)
    TextView hour;//小时
    @InjectView(R.id.min)
    TextView min;
    @InjectView(R.id.second)
    TextView second;
    @InjectView(R.id.limitprice)
    TextView limitprice;//活动限价
    /**
     * Countdown row holding hour, min and second. time() shows it only when less than one full day
     * remains, and jieshu hides it.
     */
    @InjectView(R.id.daotime)
    LinearLayout daotime;//到时间
    @InjectView(R.id.promtitledescr)
    TextView promtitledescr;
    @InjectView(R.id.promtitledescrlay)
    LinearLayout promtitledescrlay;
    @InjectView(R.id.filenolay)
    LinearLayout filenolay;
    @InjectView(R.id.fileno)
    TextView fileno;
    @InjectView(R.id.select)
    LinearLayout select;
    @InjectView(R.id.merprod)
    TextView merprod;
    @InjectView(R.id.tagtype)
    TextView tagtype;
    @InjectView(R.id.couponslay)
    LinearLayout couponslay;
    @InjectView(R.id.couponsOne)
    TextView couponsOne;
    @InjectView(R.id.couponsTwo)
    TextView couponsTwo;
    @InjectView(R.id.couponsThree)
    TextView couponsThree;
    @InjectView(R.id.discout1)
    TextView discout1;
    @InjectView(R.id.discout2)
    TextView discout2;
    @InjectView(R.id.discout3)
    TextView discout3;
    @InjectView(R.id.promtag)
    LinearLayout promtag;
    @InjectView(R.id.promtag1)
    LinearLayout promtag1;
    @InjectView(R.id.promtag1image)
    ImageView promtag1image;
    @InjectView(R.id.promtag1text)
    TextView promtag1text;
    @InjectView(R.id.promtag2)
    LinearLayout promtag2;
    @InjectView(R.id.promtag2image)
    ImageView promtag2image;
    @InjectView(R.id.promtag2text)
    TextView promtag2text;
    @InjectView(R.id.promtag3)
    LinearLayout promtag3;
    @InjectView(R.id.promtag3image)
    ImageView promtag3image;
    @InjectView(R.id.promtag3text)
    TextView promtag3text;
    @InjectView(R.id.promtagmore)
    ImageView promtagmore;
    @InjectView(R.id.fenxiang)
    ImageView fenxiang;
    //标题
    @InjectView(R.id.suit_name)
    RecyclerView bMercombListView;//套装列表
    @InjectView(R.id.grouptext)
    TextView combtext; //简介
    @InjectView(R.id.grouplay)
    LinearLayout comblay;
    @InjectView(R.id.group_patmant)
    TextView comb_patmant;//套装现价
    @InjectView(R.id.group_patmant_sheng)
    TextView comb_patmant_sheng;//套装立省
    @InjectView(R.id.grouptitle)
    TextView combtitle; //套装标题
    /**
     * Course tag list backed by mercourseList through merCourseAdapter. Every selection change
     * sets the adapter on this view again so the tags redraw.
     */
    @InjectView(R.id.recy_tao)
    TagFlowLayout merCourseView;  //套餐列表
    @InjectView(R.id.suitlay)
    LinearLayout merCourselay;  //套餐layout
    /**
     * Spec tag list rebuilt by bMerMerspecList. The tag whose merid equals the current merid is
     * drawn as selected.
     */
    @InjectView(R.id.size)
    TagFlowLayout specView;  //规格列表
    @InjectView(R.id.specs)
    LinearLayout specs;
    /**
     * Container for the horizontal list built by bMerBuyList. It is hidden when that array is null
     * or empty.
     */
    @InjectView(R.id.haimaile)
    LinearLayout bMerBuyListlay;
    @InjectView(R.id.recyler_tuijian)
    RecyclerView bMerBuyListView;
    //轮播图
    @InjectView(R.id.viewpage)
    PageImageView viewPage;
    //优惠
    @InjectView(R.id.enjoy_discount)
    LinearLayout enjoy_discount;
    @InjectView(R.id.discoutmore)
    ImageView discoutmore;
    //重点关注
    @InjectView(R.id.isCollectionimage)
    ImageView isCollectionimage;
    /**
     * The favourite toggle. Its listener in initData picks the add or delete request from
     * isCollectionStau.
     */
    @InjectView(R.id.isCollection)
    LinearLayout isCollectionlay;
    @InjectView(R.id.kefu)
    TextView kefu;
    //客服弹窗
    private View popupWindowView;
    /**
     * Each popup below is inflated once in initData, by init, initTop, initSuitAddCar or initdist.
     * The matching show method reuses it and only dims the window and displays it.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindowTop;
    private View popupWindowTopView;
    //图文详情尾部
    private View footer;
    //套餐规格
    private List<MerSpecBean> merSpecBeans;
    /**
     * Course options for the current product, with type 1 marking the selected course. initData
     * hands this same list instance to merCourseAdapter, so bMercourseList clears and refills it
     * instead of replacing it.
     */
    private List<MerSpecBean> mercourseList;
    /**
     * Adapter created once over mercourseList. shuxinMOney and the course tag-click handler set it
     * on merCourseView again after changing the selection flags.
     */
    private MerCourseAdapter merCourseAdapter;
    //点击套餐加入购物车
    private PopupWindow popupWindowSuitAddCar;
    private View popupWindowSuitAddCarView;
    //轮播图
    private List<View> views;
    /**
     * Carousel entries built by setCarousel, kept in the same order as views. Entry 0 supplies the
     * share image and the register image, and onStop walks the list to stop videos.
     */
    private List<CarouselBean> list;
    //秒杀时间
    private long end = 0;
    /**
     * The running countdown, if any. time() cancels it before starting another one, and onDestroy
     * cancels it.
     */
    private TimerCount jishi;
    /**
     * Grid inside the image-list footer. bMerList finds it again each time it inflates a new
     * footer.
     */
    MyGridView bMerListView;
    //单个商品
    private String merid;
    /**
     * setDate sets this from the "mertitle" field alone. It is used in the share text, the chat
     * start-page title and the arrival-notice and register extras.
     */
    private String mertitle; //标题+规格
    /**
     * Created and attached in initView. Every network request this page makes goes through it.
     */
    MerPagePresenter merPagePresenter;
    //是否收藏
    private int isCollectionStau = 0;
    //配送方式弹窗
    private PopupWindow popupWindowDist;
    /**
     * Content view of the delivery-type popup. initdist inflates it and finds the ordinary,
     * shunfeng, cancel, close and yes views in it.
     */
    private View popupWindowDistView;
    //点击套装立即查询那个
    private String combid = null;
    /**
     * Items of the selected combo, rebuilt on every bMercombCList call. The combo register button
     * takes its image from element 0.
     */
    List<GoodBean> combMerList;
    //活动是否结束
    private boolean jinxing = false;
    //复制批准文号
    private ClipData mClipData;
    /**
     * Fetched in setDate. The fileno click listener copies the displayed approval number through
     * it.
     */
    private ClipboardManager mClipboardManager;

    //失败
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refurbish();
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initView to have run first, because it uses the injected views and the presenter.
     * merid is read before refurbish needs it. mercourseList and its adapter are created before
     * refurbish because refurbish calls shuxinMOney, which loops over mercourseList.
     */
    @Override
    protected void initData() {
        merid = getIntent().getStringExtra("merid");
        kefu.setText("400-000-0000");//电话号码
        // Asks for confirmation before dialling. ACTION_DIAL only opens the dialer with the number
        // filled in and places no call, so no call permission is needed. setCancelable(false)
        // means only the two buttons close the dialog.
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MerPageActivity.this);
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-000-0000\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("拨打",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        setText6_0();
        // Installs the tab listeners and the default tab states before any data arrives.
        click();//点击事件
        mercourseList = new ArrayList<>();
        merCourseAdapter = new MerCourseAdapter(this, mercourseList);
        // Sends the first round of requests for the merid read above.
        refurbish();
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShowTop();
            }
        });
        // The popups are built here, together with the listeners, so they exist before anyone can
        // tap the views that open them.
        init();
        initTop();
        shoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user sets the shared ConstantUtil.tiao flag to "1" and opens
                // MainActivity; the page item in the more popup takes the same path with "2". A
                // guest gets the login screen with a slide-up animation, the pattern every login
                // check on this page uses.
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    ConstantUtil.tiao = "1";
                    startActivity(new Intent(MerPageActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        isCollectionlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCollectionStau picks the request: 0 sends the add request, any other value
                // sends the delete request. This listener does not change the flag.
                // mbMemCollection_add, mbMemCollection_delete and setDate do.
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    if (isCollectionStau == 0) {
                        merPagePresenter.mbMemCollection_add(MerPageActivity.this, merid);
                    } else {
                        merPagePresenter.delete(MerPageActivity.this, merid);
                    }

                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        mer_exc_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //    券
        couponslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupons need a login. CouponActivity receives the merid that is current when the
                // tap happens, because the listener reads the field only when it runs.
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", merid);
                    intent.setClass(MerPageActivity.this, CouponActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        //套装加入购物车提示
        initSuitAddCar();
        // Arrival notice for a single product, with "suit" set to "0". bMercombList's combo button
        // sends "1" with combid and combname instead of merid and mertitle.
        arrivalNotive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("suit", "0");
                intent.putExtra("merid", merid);
                intent.putExtra("mertitle", mertitle);
                intent.setClass(MerPageActivity.this, ArrivalNoticeActivity.class);
                startActivity(intent);
            }
        });
        // Watches the keyboard on the view with id ed and normalises the quantity when the
        // keyboard closes. An empty value, or one of zero or less, becomes "1", so a cleared field
        // is priced as 1 × member price. A positive value is kept, and the total is recomputed in
        // every case.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ed));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (TextUtils.isEmpty(number.getText().toString())) {
                    number.setText("1");
                    shuxinMOney();
                } else if (Integer.parseInt(number.getText().toString()) <= 0) {
                    number.setText("1");
                    shuxinMOney();
                } else {
                    shuxinMOney();
                }
            }
        });
        //配送类型
        initdist();
    }

    //加入购物车
    public void addcar(JSONArray bMerNatureItemList, final JSONObject jo) {
        // With no attribute items, the cart add goes straight to the presenter with item id "0"
        // and buy goes straight to order confirmation. With items, both buttons open
        // NatureListActivity so the user picks an attribute first.
        if (bMerNatureItemList == null || bMerNatureItemList.length() <= 0) {
            //无属性 所以可以直接添加至购物车
            addcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                        // Quantity fallback: an empty field, or a value of 0 or less, is sent as
                        // "1". For example "3" is sent as 3 and "0" is sent as 1.
                        if (!TextUtils.isEmpty(number.getText().toString())) {
                            if (Integer.parseInt(number.getText().toString()) > 0) {
                                merPagePresenter.mbShopcart_add(MerPageActivity.this, merid, "0", number.getText().toString());
                            } else {
                                merPagePresenter.mbShopcart_add(MerPageActivity.this, merid, "0", "1");
                            }
                        } else {
                            merPagePresenter.mbShopcart_add(MerPageActivity.this, merid, "0", "1");
                        }
                    } else {
                        startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }
            });
            // Direct purchase with the fixed type "mer", item ids "0" and logistics delivery as
            // posttype. qtyvalue is the field text as it stands.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                        Intent intent = new Intent(MerPageActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("type", "mer");
                        intent.putExtra("merid", merid);
                        intent.putExtra("itemids", "0");
                        intent.putExtra("posttype", "物流配送");
                        intent.putExtra("qtyvalue", number.getText().toString());
                        startActivity(intent);


                    } else {
                        startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }
            });
        } else {
            //有属性跳转属性页添加至购物车
            addcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                        Intent intent = new Intent();
                        intent.putExtra("merid", merid);
                        intent.putExtra("type", "add");
                        if (!TextUtils.isEmpty(number.getText().toString())) {
                            if (Integer.parseInt(number.getText().toString()) > 0) {
                                intent.putExtra("number", number.getText().toString());
                            } else {
                                intent.putExtra("number", "1");
                            }
                        } else {
                            intent.putExtra("number", "1");
                        }

                        // If a key is missing, the JSONException ends this block. The activity is
                        // still started, with only the extras copied up to that point.
                        try {
                            intent.putExtra("bMer", jo.getJSONObject("bMer").toString());
                            intent.putExtra("bMerNatureList", jo.getJSONArray("bMerNatureList").toString());
                            intent.putExtra("bMerNatureItemList", jo.getJSONArray("bMerNatureItemList").toString());
                            // The preview image is the first bMerImgList entry: filename01 here
                            // and filename03 in the buy branch. With no images the path is an
                            // empty string.
                            if (Status.arry(jo, "bMerImgList") != null && Status.arry(jo, "bMerImgList").length() != 0) {
                                intent.putExtra("path", "http://image.shop.example/" + ((JSONObject) Status.arry(jo, "bMerImgList").get(0)).getString("filename01"));
                            } else {
                                intent.putExtra("path", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        intent.setClass(MerPageActivity.this, NatureListActivity.class);
                        // Request code 1 is the code onActivityResult checks before it shows the
                        // added-to-cart hint.
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

                    } else {
                        startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }
            });
            //立即购买
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                        Intent intent = new Intent();
                        intent.putExtra("merid", merid);
                        intent.putExtra("type", "buy");
                        if (!TextUtils.isEmpty(number.getText().toString())) {
                            if (Integer.parseInt(number.getText().toString()) > 0) {
                                intent.putExtra("number", number.getText().toString());
                            } else {
                                intent.putExtra("number", "1");
                            }
                        } else {
                            intent.putExtra("number", "1");
                        }
                        try {
                            intent.putExtra("bMer", jo.getJSONObject("bMer").toString());
                            intent.putExtra("bMerNatureList", jo.getJSONArray("bMerNatureList").toString());
                            intent.putExtra("bMerNatureItemList", jo.getJSONArray("bMerNatureItemList").toString());
                            if (Status.arry(jo, "bMerImgList") != null && Status.arry(jo, "bMerImgList").length() != 0) {
                                intent.putExtra("path", "http://image.shop.example/" + ((JSONObject) Status.arry(jo, "bMerImgList").get(0)).getString("filename03"));
                            } else {
                                intent.putExtra("path", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        intent.setClass(MerPageActivity.this, NatureListActivity.class);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

                    } else {
                        startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The added-to-cart hint appears only when request 1 returns result code 1. Any other
        // result does nothing, including a cancel, whose RESULT_CANCELED value is 0.
        if (requestCode == 1 && resultCode == 1) {

            HintUtil.addcar(this);
        }
    }

    //刷新页面
    public void refurbish() {
        // Reloads the page for the current merid and runs again after merid changes. The quantity
        // is set to "1" before shuxinMOney because that method parses it. The four requests then
        // refill the page, so every in-place product switch starts again at quantity 1.
        String num = "商品编号：" + merid;
        meridtext.setText(num);
        number.setText("1");
        shuxinMOney();
        merPagePresenter.mbMer(this, merid);
        merPagePresenter.mbPromoteList(this, merid);
        merPagePresenter.mbMerinfo(this, merid);
        merPagePresenter.mbMeritems(this, merid);
    }

    //收藏
    public void mbMemCollection_add() {
        // Marks the product as collected, so the next tap on the favourite view sends the delete
        // request.
        isCollectionStau = 1;
        isCollectionimage.setImageResource(R.drawable.yishoucang);
    }

    //取消收藏
    public void mbMemCollection_delete() {
        // Marks the product as not collected, so the next tap on the favourite view sends the add
        // request.
        isCollectionStau = 0;
        isCollectionimage.setImageResource(R.drawable.soucang);
    }

    //设置信息
    public void setDate(final JSONObject jsonObject, JSONObject proObject, final String s, JSONObject collection) {
        // Fills the main product area from the product object, the promotion object and the
        // collection object. Everything runs inside one try, and JSONObject.getString throws for a
        // missing key. A key missing early, such as "mersubtitle", therefore leaves every later
        // section unfilled.
        try {
            //数量加1
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text counts as 0, so "" becomes "1" and "4" becomes "5".
                    String text = number.getText().toString();
                    number.setText(String.valueOf((TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text)) + 1));
                    shuxinMOney();
                }
            });
            //数量减1
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements only while the value is above 1. At 1, or with an empty field, it
                    // shows HintUtil.sub instead, so this button never takes the quantity below 1.
                    if (!TextUtils.isEmpty(number.getText().toString()) && Integer.parseInt(number.getText().toString()) > 1) {
                        number.setText(String.valueOf(Integer.parseInt(number.getText().toString()) - 1));
                        shuxinMOney();
                    } else {
                        HintUtil.sub(MerPageActivity.this);
                    }
                }
            });
            //副标题
            if (!TextUtils.isEmpty(jsonObject.getString("mersubtitle"))) {
                mersubtitle.setVisibility(View.VISIBLE);
                mersubtitle.setText(jsonObject.getString("mersubtitle"));
            } else {
                mersubtitle.setVisibility(View.GONE);
            }
            //  正在热卖xxx
            if (!TextUtils.isEmpty(jsonObject.getString("promtitledescr"))) {
                promtitledescrlay.setVisibility(View.VISIBLE);
                promtitledescr.setText(jsonObject.getString("promtitledescr"));
                promtitledescrlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            merPagePresenter.mbPromoteTitle(MerPageActivity.this, jsonObject.getString("promtitleid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                promtitledescrlay.setVisibility(View.GONE);
            }
            //产品名称
            String show = ", " + jsonObject.getString("mertitle");
            mertitle = jsonObject.getString("mertitle");
            //分享
            fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnekeyShare oks = new OnekeyShare();
                    //关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    // title标题，微信、QQ（新版本）、QQ空间等平台使用
                    oks.setTitle("示例药房 健康万家");
                    // titleUrl QQ和QQ空间跳转链接
                    oks.setTitleUrl("http://www.shop.example/h5/page/mer/merPage.html?id=" + merid);
                    oks.setText("#APP购药更优惠# " + mertitle);
                    // 图片网络路径
                    oks.setImageUrl(list.get(0).getPath());
                    // url在微信、微博，Facebook等平台中使用
                    oks.setUrl("http://www.shop.example/h5/page/mer/merPage.html?id=" + merid);
                    oks.setComment("");
                    // 启动分享GUI
                    oks.show(MerPageActivity.this);
                }
            });

            //产品标题
            final SpannableString spannableStringImg = new SpannableString(show);
            //产品标题图片
            if ("1".equals(jsonObject.getString("recipeltype"))) {
                Drawable drawable = getResources().getDrawable(R.drawable.rx);//得到drawable对象，即所要插入的图片
                // An ImageSpan drawable needs bounds before it can be drawn. Here the width is
                // dp_30 and the height dp_17, read from resources.
                drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_30), (int) getResources().getDimension(R.dimen.dp_17));
                ImageSpan imageSpan = new ImageSpan(drawable);//用这个drawable对象代替第一个字符
                // The span covers the range [0,1), which is the comma of the prefix, so the title
                // text itself is never overdrawn.
                spannableStringImg.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mer_title.setText(spannableStringImg);
                addcar.setVisibility(View.GONE);//不加入购物车
                buy.setVisibility(View.GONE);//不立即购买
                register.setVisibility(View.VISIBLE); //登记处方
                arrivalNotive.setVisibility(View.GONE); //不登记到货
            } else if ("20".equals(jsonObject.getString("recipeltype"))) {
                Drawable drawable = getResources().getDrawable(R.drawable.otc_hong);//得到drawable对象，即所要插入的图片
                drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_30), (int) getResources().getDimension(R.dimen.dp_17));
                ImageSpan imageSpan = new ImageSpan(drawable);//用这个drawable对象代替第一个字符
                spannableStringImg.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mer_title.setText(spannableStringImg);
                if ("1".equals(jsonObject.getString("storetype"))) {
                    addcar.setVisibility(View.GONE);//不加入购物车
                    buy.setVisibility(View.GONE);//不立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.VISIBLE); //登记到货
                } else {
                    addcar.setVisibility(View.VISIBLE);//加入购物车
                    buy.setVisibility(View.VISIBLE);//立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.GONE); // 不登记到货
                }
            } else if ("30".equals(jsonObject.getString("recipeltype"))) {
                Drawable drawable = getResources().getDrawable(R.drawable.otc_lv);//得到drawable对象，即所要插入的图片
                drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_30), (int) getResources().getDimension(R.dimen.dp_17));
                ImageSpan imageSpan = new ImageSpan(drawable);//用这个drawable对象代替第一个字符
                spannableStringImg.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mer_title.setText(spannableStringImg);
                if ("1".equals(jsonObject.getString("storetype"))) {
                    addcar.setVisibility(View.GONE);//不加入购物车
                    buy.setVisibility(View.GONE);//不立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.VISIBLE); //登记到货
                } else {
                    addcar.setVisibility(View.VISIBLE);//加入购物车
                    buy.setVisibility(View.VISIBLE);//立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.GONE); // 不登记到货
                }
            } else {
                // No badge for other prescription types, so the title is set without the comma
                // prefix.
                mer_title.setText(jsonObject.getString("mertitle"));
                if ("1".equals(jsonObject.getString("storetype"))) {
                    addcar.setVisibility(View.GONE);//不加入购物车
                    buy.setVisibility(View.GONE);//不立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.VISIBLE); //登记到货
                } else {
                    addcar.setVisibility(View.VISIBLE);//加入购物车
                    buy.setVisibility(View.VISIBLE);//立即购买
                    register.setVisibility(View.GONE); //不登记处方
                    arrivalNotive.setVisibility(View.GONE); // 不登记到货
                }
            }
            //会员价
            memprice.setText(jsonObject.getString("memprice"));
            //原价
            saleprice.setText("¥" + jsonObject.getString("saleprice"));
            //中划线
            saleprice.getPaint().setFlags(saleprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //节省
            if (MathUtil.sub(jsonObject.getString("saleprice"), jsonObject.getString("memprice")) <= 0) {
                // The savings label is hidden when saleprice minus memprice is 0 or less, for
                // example a member price equal to the sale price.
                sheng.setVisibility(View.GONE);
            } else {
                sheng.setVisibility(View.VISIBLE);
                // For example, saleprice 30 and memprice 25 show 立省, then MathUtil.sub's result
                // for 5, then 元.
                sheng.setText("立省" + MathUtil.sub(jsonObject.getString("saleprice"), jsonObject.getString("memprice")) + "元");
            }
            //刷新金额
            shuxinMOney();
            // With no bPromLimitMer in the promotion object, there is no flash sale and the block
            // is hidden.
            if (Status.object(proObject, "bPromLimitMer") == null) {
                miaoshalay.setVisibility(View.GONE);
            } else {
                // The sold-out overlay follows the activestatus text. It is set before the block
                // is shown or hidden below.
                if ("已抢完".equals(proObject.getJSONObject("bPromLimitMer").getString("activestatus"))) {
                    miaoshalayfinish.setVisibility(View.VISIBLE);
                } else {
                    miaoshalayfinish.setVisibility(View.GONE);
                }
                miaoshalay.setVisibility(View.VISIBLE);
                // limitendtime.time, milliseconds held as a string, is formatted by
                // DateUtil.getDateTime and parsed back by getLongtime with the pattern yyyy-MM-dd
                // HH:mm:ss. Text in any other shape leaves end at 0, and time() then hides the
                // block.
                String nmb = DateUtil.getDateTime(Long.parseLong(proObject.getJSONObject("bPromLimitMer").getJSONObject("limitendtime").getString("time")));
                end = getLongtime(nmb);
                // Only the in-progress status sets jinxing and starts the countdown. Any other
                // status clears jinxing and hides the whole block, which also covers a sold-out
                // overlay shown just above.
                if ("活动进行中".equals(proObject.getJSONObject("bPromLimitMer").getString("activestatus"))) {
                    miaoshadesc.setText(proObject.getJSONObject("bPromLimitMer").getString("activestatus"));
                    jinxing = true;
                    time();//开始倒计时
                    limitprice.setText(proObject.getJSONObject("bPromLimitMer").getString("promtitle"));
                } else {
                    jinxing = false;
                    miaoshalay.setVisibility(View.GONE);
                }

            }


            //批准文号：
            if (TextUtils.isEmpty(Status.text(jsonObject, "fileno")) || "null".equals(Status.text(jsonObject, "fileno"))) {
                filenolay.setVisibility(View.GONE);

            } else {
                filenolay.setVisibility(View.VISIBLE);
                fileno.setText(jsonObject.getString("fileno"));
            }
            mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the text currently displayed, which is whatever setDate last wrote there, and
            // then shows the HintUtil.copy message.
            fileno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    //创建一个新的文本clip对象
                    mClipData = ClipData.newPlainText("Simple test", fileno.getText().toString());
                    //把clip对象放在剪贴板中
                    mClipboardManager.setPrimaryClip(mClipData);
                    HintUtil.copy(MerPageActivity.this);
                }
            });
            //查询药品信息
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MerPageActivity.this, WebViewActivity.class);
                    intent.putExtra("s", "CFDA");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
            });
            //生产企业
            if (TextUtils.isEmpty(Status.text(jsonObject, "merprod")) || "null".equals(Status.text(jsonObject, "merprod")) || "Null".equals(Status.text(jsonObject, "merprod"))) {
                merprod.setVisibility(View.GONE);
            } else {
                merprod.setVisibility(View.VISIBLE);
                merprod.setText("生产企业：" + jsonObject.getString("merprod"));
            }
            //类型
            tagtype.setText("" + Status.text(jsonObject, "tagtype"));
            //    服务保障
            if (Status.arry(proObject, "bWordgroupCList") != null) {
                if (proObject.getJSONArray("bWordgroupCList").length() > 0) {
                    promtag.setVisibility(View.VISIBLE);
                    if (proObject.getJSONArray("bWordgroupCList").length() == 1) {
                        promtag2.setVisibility(View.GONE);
                        promtag3.setVisibility(View.GONE);
                        promtag1.setVisibility(View.VISIBLE);
                        promtag1text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("wordname"));
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("filename"), promtag1image, R.drawable.duihao);
                    } else if (proObject.getJSONArray("bWordgroupCList").length() == 2) {
                        promtag2.setVisibility(View.VISIBLE);
                        promtag3.setVisibility(View.GONE);
                        promtag1.setVisibility(View.VISIBLE);
                        promtag1text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("wordname"));
                        promtag2text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(1)).getString("wordname"));
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("filename"), promtag1image, R.drawable.duihao);
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(1)).getString("filename"), promtag2image, R.drawable.duihao);
                    } else if (proObject.getJSONArray("bWordgroupCList").length() >= 3) {
                        promtag2.setVisibility(View.VISIBLE);
                        promtag3.setVisibility(View.VISIBLE);
                        promtag1.setVisibility(View.VISIBLE);
                        promtag1text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("wordname"));
                        promtag2text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(1)).getString("wordname"));
                        promtag3text.setText(((JSONObject) proObject.getJSONArray("bWordgroupCList").get(2)).getString("wordname"));
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(0)).getString("filename"), promtag1image, R.drawable.duihao);
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(1)).getString("filename"), promtag2image, R.drawable.duihao);
                        GlideUtil.image(this, "http://image.shop.example/" + ((JSONObject) proObject.getJSONArray("bWordgroupCList").get(2)).getString("filename"), promtag3image, R.drawable.duihao);
                    }
                } else {
                    promtag.setVisibility(View.GONE);
                }
                // The more arrow passes s through to ServiceActivity. It is wired only when the
                // bWordgroupCList key is present.
                promtagmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("s", s);
                        intent.setClass(MerPageActivity.this, ServiceActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

                    }
                });
            } else {
                promtag.setVisibility(View.GONE);
            }
            //     券
            if (Status.text(jsonObject, "coupontag") != null) {
                if (jsonObject.getString("coupontag").length() > 0) {
                    couponslay.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("coupontag").contains(",")) {
                        String[] parts = jsonObject.getString("coupontag").split("\\,");
                        if (parts.length == 2) {
                            couponsOne.setVisibility(View.VISIBLE);
                            couponsTwo.setVisibility(View.VISIBLE);
                            couponsThree.setVisibility(View.GONE);
                            couponsOne.setText(parts[0]);
                            couponsTwo.setText(parts[1]);
                        } else if (parts.length >= 3) {
                            couponsOne.setVisibility(View.VISIBLE);
                            couponsTwo.setVisibility(View.VISIBLE);
                            couponsThree.setVisibility(View.VISIBLE);
                            couponsOne.setText(parts[0]);
                            couponsTwo.setText(parts[1]);
                            couponsThree.setText(parts[2]);
                        }
                    } else {
                        couponsOne.setVisibility(View.VISIBLE);
                        couponsTwo.setVisibility(View.GONE);
                        couponsThree.setVisibility(View.GONE);
                        couponsOne.setText(jsonObject.getString("coupontag"));
                    }
                } else {
                    couponslay.setVisibility(View.GONE);
                }
            } else {
                couponslay.setVisibility(View.GONE);
            }
            //  优惠
            if (Status.text(jsonObject, "promtag") != null) {
                if (jsonObject.getString("promtag").length() > 0) {
                    enjoy_discount.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("promtag").contains(",")) {
                        //正则表达式：
                        String[] parts = jsonObject.getString("promtag").split("\\,");
                        if (parts.length == 2) {
                            discout1.setVisibility(View.VISIBLE);
                            discout2.setVisibility(View.VISIBLE);
                            discout3.setVisibility(View.GONE);
                            discout1.setText(parts[0]);
                            discout2.setText(parts[1]);
                        } else if (parts.length >= 3) {
                            discout1.setVisibility(View.VISIBLE);
                            discout2.setVisibility(View.VISIBLE);
                            discout3.setVisibility(View.VISIBLE);
                            discout1.setText(parts[0]);
                            discout2.setText(parts[1]);
                            discout3.setText(parts[2]);
                        }
                    } else {
                        discout1.setVisibility(View.VISIBLE);
                        discout2.setVisibility(View.GONE);
                        discout3.setVisibility(View.GONE);
                        discout1.setText(jsonObject.getString("promtag"));
                    }
                } else {
                    enjoy_discount.setVisibility(View.GONE);
                }
            } else {
                enjoy_discount.setVisibility(View.GONE);
            }
            //重点关注
            if (Status.text(collection, "isCollection") != null) {
                if ("1".equals(collection.getString("isCollection"))) {
                    isCollectionStau = 1;
                    isCollectionimage.setImageResource(R.drawable.yishoucang);
                } else {
                    isCollectionStau = 0;
                    isCollectionimage.setImageResource(R.drawable.soucang);
                }
            } else {
                isCollectionStau = 0;
                isCollectionimage.setImageResource(R.drawable.soucang);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //结束
    public void jieshu() {
        // Switches the flash-sale text to the ended state and hides the countdown row. The
        // flash-sale block itself stays visible.
        miaoshadesc.setText("活动已结束");
        daotime.setVisibility(View.GONE);
    }

    //定时器
    public void time() {
        if (jishi != null) jishi.cancel(); // only one countdown at a time
        // Starts the flash-sale countdown from end. It runs from setDate and from onResume, so the
        // timer re-syncs with the clock after the page was in the background. For example, end
        // 14:00:00 and now 12:30:00 give 5,400,000 ms, under one day, so a 1 h 30 min countdown
        // starts. With 25 hours left the digits are hidden, and with no time left the block is
        // hidden.
        if (jinxing) {
            // Formatting now and parsing it back drops the milliseconds. end passes through the
            // same text format, so both values have whole-second precision.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = sdf.format(curDate);
            long nowTime = getLongtime(str);
            long timed = end - nowTime;
            if (timed > 0) {
                // timed / 86,400,000 is 0 only when less than a full day remains. TimerCount then
                // gets the remaining time, a 1000 ms step and the three digit views.
                if (timed / (1000 * 60 * 60 * 24) <= 0) {
                    miaoshadesc.setText("剩余");
                    daotime.setVisibility(View.VISIBLE);
                    jishi = new TimerCount(timed, 1000, hour, min, second, this, 1);
                    jishi.start();
                } else {
                    daotime.setVisibility(View.GONE);
                }
            } else {
                miaoshalay.setVisibility(View.GONE);
            }
        } else {
            miaoshalay.setVisibility(View.GONE);
        }
    }

    //获取时间
    public long getLongtime(String t) {
        // Parses yyyy-MM-dd HH:mm:ss in the default time zone. end and the current time both go
        // through here, so the zone cancels out of their difference. Text that cannot be parsed
        // returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(t).getTime();//毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    //套装加入购物车提示
    private void initSuitAddCar() {
        // Builds the combo-added popup once. Both cancel views dismiss it. yes sets
        // ConstantUtil.tiao to "1" and opens MainActivity, the same path the cart icon takes.
        popupWindowSuitAddCarView = LayoutInflater.from(this).inflate(R.layout.view_popup_suit_add_car, null);
        popupWindowSuitAddCar = new PopupWindow(popupWindowSuitAddCarView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowSuitAddCarView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSuitAddCar.dismiss();
            }
        });
        TextView cancel1 = (TextView) popupWindowSuitAddCarView.findViewById(R.id.cancle1);
        TextView yes = (TextView) popupWindowSuitAddCarView.findViewById(R.id.yes);
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowSuitAddCar.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantUtil.tiao = "1";
                popupWindowSuitAddCar.dismiss();
                startActivity(new Intent(MerPageActivity.this, MainActivity.class));
            }
        });
    }

    //套装加入购物车弹窗
    public void popupWindowShowSuitAddCar() {
        // Shown by addcombid. It dims the window to 0.6 alpha. The empty BitmapDrawable background
        // is what lets a focusable PopupWindow close on outside touches and on back on older
        // Android versions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindowSuitAddCar.setBackgroundDrawable(new BitmapDrawable());
        popupWindowSuitAddCar.setFocusable(true);
        popupWindowSuitAddCar.update();
        // Restores full alpha however the popup is closed, so the dimming never outlasts it.
        popupWindowSuitAddCar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // Full-screen popup placed at the top of the decor view.
        popupWindowSuitAddCar.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    //客服背景
    public void popupWindowShow() {
        // Customer-service popup, shown with the same dim, background and restore-on-dismiss steps
        // as the other popups.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Builds the customer-service popup with online chat, phone and cancel choices. It only wires
     * the views; popupWindowShow displays it.
     */
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_customer, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        LinearLayout zaixian = (LinearLayout) popupWindowView.findViewById(R.id.zaixian);
        LinearLayout phone = (LinearLayout) popupWindowView.findViewById(R.id.phone);
        //在线客服
        zaixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first, so its dismiss listener restores the window alpha
                // before the chat screen opens.
                popupWindow.dismiss();
                ChatParamsBody chatparams = new ChatParamsBody();
                // The chat receives mertitle and merid as the last setDate and refurbish left
                // them. headurl is added only when a user is logged in.
                chatparams.startPageTitle = mertitle;// 此处为提交给小能客服的当前商品名称
                chatparams.startPageUrl = "";// 此处为提交给小能客服的当前商品URL
                chatparams.itemparams.goods_id = merid;// 当前商品与实际商品库中的ID匹配，有商品信息卡片展示需请开发者务必填写此参数
                chatparams.itemparams.clientgoodsinfo_type = 1;//小能判断此商品是否是有效商品的依据
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    chatparams.headurl = UserInfoUtil.getInstance().getUser(MerPageActivity.this).getLogofilepathname();
                }
                Ntalker.getBaseInstance().startChat(MerPageActivity.this, "YOUR_NTALKER_SETTING_ID", "正式代码", chatparams);
            }
        });
        //电话咨询
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dial confirmation as the kefu text in initData, opened after closing the
                // popup.
                popupWindow.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(MerPageActivity.this);
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-000-0000\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("拨打",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    //更多
    public void popupWindowShowTop() {
        // The more menu drops down under the more icon, with WRAP_CONTENT height, unlike the
        // full-screen popups.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindowTop.setBackgroundDrawable(new BitmapDrawable());
        popupWindowTop.setFocusable(true);
        popupWindowTop.update();
        popupWindowTop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindowTop.showAsDropDown(more);
    }

    private void initTop() {
        // Builds the more menu. page returns to MainActivity with tiao "2", message opens the
        // message box for logged-in users, and cancel only dismisses.
        popupWindowTopView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        popupWindowTop = new PopupWindow(popupWindowTopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout cancel = (LinearLayout) popupWindowTopView.findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowTopView.findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowTopView.findViewById(R.id.message);

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "2" is the other value of the shared tiao flag; the cart paths use "1".
                ConstantUtil.tiao = "2";
                popupWindowTop.dismiss();
                startActivity(new Intent(MerPageActivity.this, MainActivity.class));

            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTop.dismiss();
                // The popup closes first in both branches; guests are sent to login instead of the
                // message box.
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    startActivity(new Intent(MerPageActivity.this, MessageBoxActivity.class));


                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTop.dismiss();
            }
        });
    }

    /**
     * Wires two independent tab pairs. Each listener recolours its own pair and swaps the visible
     * content, and the final block selects good and image by default.
     */
    private void click() {
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                good_text.setTextColor(getResources().getColor(R.color.themeColor));
                detail_text.setTextColor(getResources().getColor(R.color.c111111));
                good_line.setBackgroundResource(R.color.themeColor);
                detail_line.setBackgroundResource(R.color.white);
                good_scrollView.setVisibility(View.VISIBLE);
                detail_linearLayout.setVisibility(View.GONE);
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                good_text.setTextColor(getResources().getColor(R.color.c111111));
                detail_text.setTextColor(getResources().getColor(R.color.themeColor));
                good_line.setBackgroundResource(R.color.white);
                detail_line.setBackgroundResource(R.color.themeColor);
                good_scrollView.setVisibility(View.GONE);
                detail_linearLayout.setVisibility(View.VISIBLE);
            }
        });
        image_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_text.setTextColor(getResources().getColor(R.color.themeColor));
                instructions_text.setTextColor(getResources().getColor(R.color.c696969));
                image_line.setBackgroundResource(R.color.themeColor);
                instructions_line.setBackgroundResource(R.color.white);
                big_image_list.setVisibility(View.VISIBLE);
                instructions_scrollView.setVisibility(View.GONE);
            }
        });
        instructions_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_text.setTextColor(getResources().getColor(R.color.c696969));
                instructions_text.setTextColor(getResources().getColor(R.color.themeColor));
                image_line.setBackgroundResource(R.color.white);
                instructions_line.setBackgroundResource(R.color.themeColor);
                big_image_list.setVisibility(View.GONE);
                instructions_scrollView.setVisibility(View.VISIBLE);
            }
        });
        // Default state: the good tab and the image tab are selected and their contents visible,
        // so the page opens on the product info with detail images.
        good_text.setTextColor(getResources().getColor(R.color.themeColor));
        detail_text.setTextColor(getResources().getColor(R.color.c111111));
        good_line.setBackgroundResource(R.color.themeColor);
        detail_line.setBackgroundResource(R.color.white);
        good_scrollView.setVisibility(View.VISIBLE);
        detail_linearLayout.setVisibility(View.GONE);
        image_text.setTextColor(getResources().getColor(R.color.themeColor));
        instructions_text.setTextColor(getResources().getColor(R.color.c696969));
        image_line.setBackgroundResource(R.color.themeColor);
        instructions_line.setBackgroundResource(R.color.white);
        big_image_list.setVisibility(View.VISIBLE);
        instructions_scrollView.setVisibility(View.GONE);
    }

    /**
     * Builds the horizontal list of related products. Tapping a different product reloads this
     * page in place through refurbish, and tapping the one already shown does nothing.
     */
    public void bMerBuyList(JSONArray bMerBuyList) {
        final List<GoodBean> goodBeans = new ArrayList<>();
        if (bMerBuyList == null || bMerBuyList.length() == 0) {
            bMerBuyListlay.setVisibility(View.GONE);
        } else {
            bMerBuyListlay.setVisibility(View.VISIBLE);
            for (int i = 0; i < bMerBuyList.length(); i++) {
                GoodBean goodBean = new GoodBean();
                // goodBean is added only after all five fields parse, so a bad entry is skipped
                // and list positions stay aligned with the adapter.
                try {
                    goodBean.setMerid(((JSONObject) bMerBuyList.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject) bMerBuyList.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject) bMerBuyList.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject) bMerBuyList.get(i)).getString("memprice"));
                    goodBean.setFilepathname03("http://image.shop.example/" + ((JSONObject) bMerBuyList.get(i)).getString("filename03"));
                    goodBeans.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            MerBuyListAdapter merBuyListAdapter = new MerBuyListAdapter(this, goodBeans);
            bMerBuyListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            bMerBuyListView.setAdapter(merBuyListAdapter);
            merBuyListAdapter.setItemClickListener(new MerBuyListAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The comparison stops a tap on the product already shown from resetting the
                    // quantity and refetching.
                    if (!merid.equals(goodBeans.get(position).getMerid())) {
                        merid = goodBeans.get(position).getMerid();
                        refurbish();
                    }
                }
            });
        }
    }

    public void bMerInfoList(JSONArray bMerInfoList) {
        // A new adapter is set even when the array is null or empty, so detail images from the
        // previous product are cleared after a switch.
        List<String> strings = new ArrayList<>();
        if (bMerInfoList != null && bMerInfoList.length() != 0) {
            for (int i = 0; i < bMerInfoList.length(); i++) {
                try {
                    strings.add("http://image.shop.example/" + ((JSONObject) bMerInfoList.get(i)).getString("filename"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ImageAdapter goodsDetailImagesAdapter = new ImageAdapter(this, strings);
        big_image_list.setAdapter(goodsDetailImagesAdapter);

    }

    //    相关推荐
    public void bMerList(JSONArray bMerList) {
        // Removing the previous footer first stops repeated refurbish calls from stacking several
        // recommendation grids under the images.
        if (footer != null) big_image_list.removeFooterView(footer);
        if (bMerList != null && bMerList.length() != 0) {
            footer = getLayoutInflater().inflate(R.layout.foot_image_detail, null);//加载要显示的布局
            bMerListView = (MyGridView) footer.findViewById(R.id.drug);
            // The footer is added only when there are recommendations, so an empty array leaves no
            // footer after the removal above.
            big_image_list.addFooterView(footer);//添加listview的尾巴view
            final List<GoodBean> bMerList_1 = new ArrayList<>();
            for (int i = 0; i < bMerList.length(); i++) {
                GoodBean goodBean = new GoodBean();
                try {
                    goodBean.setMerid(((JSONObject) bMerList.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject) bMerList.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject) bMerList.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject) bMerList.get(i)).getString("memprice"));
                    goodBean.setRecipeltype(((JSONObject) bMerList.get(i)).getString("recipeltype"));
                    goodBean.setFilepathname03("http://image.shop.example/" + ((JSONObject) bMerList.get(i)).getString("filename03"));
                    bMerList_1.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            MerGroupTwoAdapter bMerListAdapter = new MerGroupTwoAdapter(this, bMerList_1, 2);
            bMerListView.setAdapter(bMerListAdapter);
            // Starts a new MerPageActivity for the tapped product, whereas the other lists reload
            // this instance in place.
            bMerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", bMerList_1.get(position).getMerid());
                    intent.setClass(MerPageActivity.this, MerPageActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    //无属性添加
    public void addInent(JSONObject jo) {
        // Opens the attribute page for the merid inside bMer, with quantity "1" and type "add" and
        // bMer's filename03 as the preview. Request code 1 leads to the same added-to-cart hint.
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid", jo.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", jo.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList", jo.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", jo.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.shop.example/" + jo.getJSONObject("bMer").getString("filename03"));
            intent.setClass(this, NatureListActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addcar(String merid1) {
        // Sends merid1 and "1" to the three-argument presenter overload; the current quantity
        // field is not read.
        merPagePresenter.mbShopcart_add(MerPageActivity.this, merid1, "1");
    }

    public void setinstructions(String instructions2) {
        // A null value clears the text, so the previous product's instructions do not stay on
        // screen after a switch.
        if (instructions2 != null) {
            instructions.setText(instructions2);
        } else {
            instructions.setText("");

        }

    }

    //设置图片
    public void setCarousel(final JSONArray array, final JSONObject bMerImgList) {
        //加载轮转图片
        views = new ArrayList<>();
        // Rebuilds the carousel from array. An entry with a non-empty videoname becomes a video
        // page and any other entry an image page. If no entry parses, one image from bMerImgList's
        // filename01 is used. Both lists are new objects on each call, so earlier pages are
        // dropped.
        list = new ArrayList<>();
        views.clear();
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            CarouselBean carouselBean = new CarouselBean();
            try {
                // An empty videoname marks an image (type 0), anything else a video (type 1). The
                // image prefix is applied to both fields, so an image entry still gets an MP4
                // string it never uses.
                if ("".equals(((JSONObject) array.get(i)).getString("videoname"))) {
                    carouselBean.setImagetype(0);
                } else {
                    carouselBean.setImagetype(1);
                }
                // Play flag: 0 means the next tap on the duration calls start(), and onStop sets 1
                // so the tap calls resume() instead.
                carouselBean.setPlay(0);
                carouselBean.setPath("http://image.shop.example/" + ((JSONObject) array.get(i)).getString("filename01"));
                carouselBean.setMP4("http://image.shop.example/" + ((JSONObject) array.get(i)).getString("videoname"));
                carouselBean.setTime(((JSONObject) array.get(i)).getString("videosecond"));
                list.add(carouselBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Fallback so the pager always has at least one page. A JSONException there still adds the
        // bean, with no path set.
        if (list.size() <= 0) {
            CarouselBean carouselBean = new CarouselBean();
            carouselBean.setImagetype(0);
            carouselBean.setPlay(0);
            try {
                carouselBean.setPath("http://image.shop.example/" + bMerImgList.getString("filename01"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(carouselBean);
        }
        // views is filled in the same order as list, so page i and entry i describe the same item
        // when both go to setViewPageViews.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImagetype() == 0) {
                View view = getLayoutInflater().inflate(R.layout.mer_page_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Loads with the application context, so the request is tied to the application
                // lifecycle rather than this activity, and caches on disk with a loading
                // placeholder.
                Glide.with(this.getApplicationContext()).load(list.get(i).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading).into(imageView);
                views.add(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.mer_page_mp4, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                final LinearLayout imageall = (LinearLayout) view.findViewById(R.id.image_all);
                final CustomVideoView videoView = (CustomVideoView) view.findViewById(R.id.video);
                final LinearLayout time_all = (LinearLayout) view.findViewById(R.id.time_all);
                final TextView time = (TextView) view.findViewById(R.id.time);
                Glide.with(this.getApplicationContext()).load(list.get(i).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.imageloading).into(imageView);
                imageall.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                time_all.setVisibility(View.VISIBLE);
                time.setText(list.get(i).getTime());
                //设置播放加载提示
                MediaController mc = new MediaController(view.getContext());
                mc.setVisibility(View.GONE);
                videoView.setMediaController(mc);
                videoView.setVideoURI(Uri.parse(list.get(i).getMP4()));
                final int finalI = i;
                // Tapping the duration starts or resumes playback by the play flag, then sets the
                // flag back to 0.
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(finalI).getPlay() == 0) {
                            videoView.start();
                        } else {
                            videoView.resume();
                        }
                        list.get(finalI).setPlay(0);
                    }
                });
                // When playback ends, the cover image and duration come back over the video.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageall.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        time_all.setVisibility(View.VISIBLE);
                    }
                });
                // Callbacks from CustomVideoView: play and resume hide the cover and duration,
                // pause and stop show them, and resume also calls start().
                videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
                    @Override
                    public void onPlay() {
                        imageall.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        time_all.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPause() {
                        imageall.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        time_all.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void stopPlayback() {
                        imageall.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        time_all.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void resume() {
                        imageall.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        time_all.setVisibility(View.GONE);
                        videoView.start();
                    }
                });
                // Keeps the view on the bean so onStop can stop playback of every video page.
                list.get(i).setCustomVideoView(videoView);
                list.get(i).setMediaController(mc);
                views.add(view);
            }
        }
        viewPage.setViewPageViews(views, list);
        viewPage.setIsAlive(false);
        // The register button is wired here because it needs the carousel image. The image extra
        // is sent only when array has entries, so the single-image fallback case sends "no".
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("suit", "0");
                    intent.putExtra("merid", merid);
                    intent.putExtra("mertitle", mertitle);
                    // This is the current total from shuxinMOney, and merqty is the raw quantity
                    // text.
                    intent.putExtra("memprice", merCourse_paymant.getText().toString());
                    intent.putExtra("merqty", number.getText().toString());
                    if (array.length() > 0) {
                        intent.putExtra("image", list.get(0).getPath());
                    } else {
                        intent.putExtra("image", "no");
                    }
                    intent.setClass(MerPageActivity.this, MerDemandActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
    }

    //加载优惠
    public void bPromoteList(JSONArray bPromoteList, final String s) {
        // Only installs the more-discounts listener, which opens PromTagActivity with type "0",
        // the merid current at tap time and s passed through.
        discoutmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "0");
                intent.putExtra("merid", merid);
                intent.putExtra("s", s);
                intent.setClass(MerPageActivity.this, PromTagActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests are cancelled by tag when the page is left for good, so their responses
        // do not update a closed page. Tags are shared: a product page opened from this one has
        // its own requests in flight when this page stops, so they are not cancelled then.
        if (isFinishing()) {
        MutualApplication.getRequestQueue().cancelAll("mbMer");
        MutualApplication.getRequestQueue().cancelAll("mbMemCollection_add");
        MutualApplication.getRequestQueue().cancelAll("mbPromoteList");
        MutualApplication.getRequestQueue().cancelAll("mbMerinfo");
        MutualApplication.getRequestQueue().cancelAll("mbMeritems");
        MutualApplication.getRequestQueue().cancelAll("mbMemCollection_delete");
        MutualApplication.getRequestQueue().cancelAll("mbShopcartMercomb_add");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        MutualApplication.getRequestQueue().cancelAll("mbPromoteTitle");
        }
        //停止视频播放
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getImagetype() == 1) {
                    list.get(i).getCustomVideoView().stopPlayback();
                    // Set to 1 after stopPlayback so the duration tap calls resume() next time.
                    list.get(i).setPlay(1);
                }
            }
        }
    }

    //套装商品加载
    void bMercombCList(final List<CombBean> combBeans, final JSONObject jsonObject) {
        // Collects the items of the combo marked type 1 by matching combid in bMercombCList. It
        // raises two flags if any item needs a prescription or has storetype "1". The prescription
        // flag wins: for example, items with storetype "1" and recipeltype "1" show the register
        // button, not arrival notice.
        boolean recipeltypeState = false;
        boolean storetypeState = false;
        JSONArray bMercombCList = Status.arry(jsonObject, "bMercombCList");
        combMerList = new ArrayList<>();
        for (int j = 0; j < combBeans.size(); j++) {
            if (combBeans.get(j).getType() == 1) {
                for (int i = 0; i < bMercombCList.length(); i++) {
                    try {
                        // Every selected combo is compared with every item row, so only rows whose
                        // combid equals it are kept. An entry with a bad field is skipped.
                        if (combBeans.get(j).getCombid().equals(((JSONObject) bMercombCList.get(i)).getString("combid"))) {
                            GoodBean goodBean = new GoodBean();
                            goodBean.setCombid(((JSONObject) bMercombCList.get(i)).getString("combid"));
                            goodBean.setMerid(((JSONObject) bMercombCList.get(i)).getString("merid"));
                            goodBean.setMercid(((JSONObject) bMercombCList.get(i)).getString("mercid"));
                            goodBean.setMertitle(((JSONObject) bMercombCList.get(i)).getString("mertitle"));
                            if ("1".equals(((JSONObject) bMercombCList.get(i)).getString("recipeltype"))) {
                                recipeltypeState = true;
                            }
                            if ("1".equals(((JSONObject) bMercombCList.get(i)).getString("storetype"))) {
                                storetypeState = true;
                            }
                            goodBean.setFilepathname03("http://image.shop.example/" + ((JSONObject) bMercombCList.get(i)).getString("filename03"));
                            goodBean.setMerqty(((JSONObject) bMercombCList.get(i)).getString("merqty"));
                            goodBean.setMerpriceold(((JSONObject) bMercombCList.get(i)).getString("merpriceold"));
                            goodBean.setMerpricenew(((JSONObject) bMercombCList.get(i)).getString("merpricenew"));
                            goodBean.setIsgood(1);
                            combMerList.add(goodBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        CombMerAdapter combMerAdapter = new CombMerAdapter(this, combMerList);
        combMerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        combMerListView.setAdapter(combMerAdapter);
        // Tapping a combo item for another product reloads this page in place; tapping the current
        // product does nothing.
        combMerAdapter.setItemClickListener(new CombMerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!merid.equals(combMerList.get(position).getMerid())) {
                    merid = combMerList.get(position).getMerid();
                    refurbish();
                }
            }
        });
        // Exactly one of the three combo actions is shown, with prescription first, then
        // storetype, then add to cart.
        if (recipeltypeState) {//显示登记处方
            suit_arrivalNotive.setVisibility(View.GONE);
            suit_store_login.setVisibility(View.VISIBLE);
            suit_add_car.setVisibility(View.GONE);
        } else if (storetypeState) {
            suit_arrivalNotive.setVisibility(View.VISIBLE);
            suit_store_login.setVisibility(View.GONE);
            suit_add_car.setVisibility(View.GONE);
        } else {
            suit_arrivalNotive.setVisibility(View.GONE);
            suit_store_login.setVisibility(View.GONE);
            suit_add_car.setVisibility(View.VISIBLE);
        }
    }

    //显示底部配货方式
    public void popupWindowShowdist() {
        // Delivery-type popup. It uses the same show pattern as the others but dims to 0.4 alpha.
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
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindowDist.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    //配送类型
    private String disttype = "";

    private void initdist() {
        // Builds the delivery-type popup once. disttype keeps the label text of the chosen option,
        // and yes sends it as posttype to order confirmation.
        popupWindowDistView = LayoutInflater.from(this).inflate(R.layout.view_popup_dist_type, null);
        popupWindowDist = new PopupWindow(popupWindowDistView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancel = (TextView) popupWindowDistView.findViewById(R.id.cancle);
        final TextView ordinary = (TextView) popupWindowDistView.findViewById(R.id.ordinary);
        final TextView shunfeng = (TextView) popupWindowDistView.findViewById(R.id.shunfeng);
        // disttype starts as the ordinary option's label, so that option is highlighted when the
        // popup is built.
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
                // Each option stores its own label text and swaps the highlight styles, so exactly
                // one option looks selected.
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
            public void onClick(View view) {
                popupWindowDist.dismiss();
            }
        });
        ImageView close = (ImageView) popupWindowDistView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDist.dismiss();
            }
        });
        TextView yes = (TextView) popupWindowDistView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before order confirmation opens, sending the chosen delivery
                // label and the raw quantity text.
                popupWindowDist.dismiss();
                //跳转确认订单
                Intent intent = new Intent(MerPageActivity.this, OrderConfirmActivity.class);
                intent.putExtra("type", "mer");
                intent.putExtra("merid", merid);
                intent.putExtra("itemids", "0");
                intent.putExtra("posttype", disttype);
                intent.putExtra("qtyvalue", number.getText().toString());
                startActivity(intent);
            }
        });
    }

    //设置套装名
    public void bMercombList(JSONArray bMercombList, final JSONObject jsonObject) {
        // Builds the combo names and selects the first one, which sets combid and fills its items,
        // title, text and prices. The three combo action listeners are set even when the list is
        // empty. Their loops then find no selected combo, and add-to-cart sees a combid that may
        // be null.
        final List<CombBean> combBeans = new ArrayList<>();
        if (bMercombList == null || bMercombList.length() == 0) {
            comblay.setVisibility(View.GONE);
        } else {
            comblay.setVisibility(View.VISIBLE);

            for (int i = 0; i < bMercombList.length(); i++) {
                CombBean combBean = new CombBean();
                try {
                    combBean.setCombid(((JSONObject) bMercombList.get(i)).getString("combid"));
                    combBean.setCombname(((JSONObject) bMercombList.get(i)).getString("combname"));
                    combBean.setCombpriceold(((JSONObject) bMercombList.get(i)).getString("combpriceold"));
                    combBean.setCombpricenew(((JSONObject) bMercombList.get(i)).getString("combpricenew"));
                    combBean.setIsfreefare(((JSONObject) bMercombList.get(i)).getString("isfreefare"));
                    combBean.setCoursetitle(((JSONObject) bMercombList.get(i)).getString("coursetitle"));
                    combBean.setCoursedescr(((JSONObject) bMercombList.get(i)).getString("coursedescr"));
                    combBean.setType(0);
                    combBeans.add(combBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The first combo is the default selection, so combid is never null once at least one
            // combo is loaded.
            combBeans.get(0).setType(1);
            combid = combBeans.get(0).getCombid();
            final CombNameAdapter combNameAdapter = new CombNameAdapter(this, combBeans);
            bMercombListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            bMercombListView.setAdapter(combNameAdapter);
            bMercombCList(combBeans, jsonObject);
            combtitle.setText(combBeans.get(0).getCoursetitle());
            combtext.setText(combBeans.get(0).getCoursedescr());
            // Savings are old minus new price; for example old 120 and new 99 give 21.
            comb_patmant_sheng.setText(String.valueOf(MathUtil.sub(combBeans.get(0).getCombpriceold(), combBeans.get(0).getCombpricenew())));
            comb_patmant.setText(combBeans.get(0).getCombpricenew());
            // A tap clears every selection flag, marks the tapped combo, updates combid and
            // rebuilds the item list and labels for it.
            combNameAdapter.setItemClickListener(new CombNameAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    for (int i = 0; i < combBeans.size(); i++) {
                        combBeans.get(i).setType(0);
                    }
                    combBeans.get(position).setType(1);
                    combid = combBeans.get(position).getCombid();
                    combNameAdapter.notifyDataSetChanged();
                    bMercombCList(combBeans, jsonObject);
                    combtitle.setText(combBeans.get(position).getCoursetitle());
                    combtext.setText(combBeans.get(position).getCoursedescr());
                    comb_patmant_sheng.setText(String.valueOf(MathUtil.sub(combBeans.get(position).getCombpriceold(), combBeans.get(position).getCombpricenew())));
                    comb_patmant.setText(combBeans.get(position).getCombpricenew());
                }
            });
        }
        suit_arrivalNotive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one combo has type 1 after selection, so one arrival-notice screen opens
                // for it.
                for (int i = 0; i < combBeans.size(); i++) {
                    if (combBeans.get(i).getType() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("suit", "1");
                        intent.putExtra("combid", combid);
                        intent.putExtra("combname", combBeans.get(i).getCombname());
                        intent.setClass(MerPageActivity.this, ArrivalNoticeActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        suit_store_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    for (int i = 0; i < combBeans.size(); i++) {
                        if (combBeans.get(i).getType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("suit", "1");
                            intent.putExtra("combid", combid);
                            intent.putExtra("combname", combBeans.get(i).getCombname());
                            intent.putExtra("memprice", combBeans.get(i).getCombpricenew());
                            intent.putExtra("merqty", "1");
                            // The image comes from the first item of the selected combo, or "no"
                            // when the combo has no matching items.
                            if (combMerList.size() != 0) {
                                intent.putExtra("image", combMerList.get(0).getFilepathname03());
                            } else {
                                intent.putExtra("image", "no");
                            }
                            intent.setClass(MerPageActivity.this, MerDemandActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        suit_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(MerPageActivity.this) != null) {
                    // Sends only the selected combid; nothing happens if no combo has ever been
                    // loaded.
                    if (combid != null) {
                        merPagePresenter.mbShopcartMercomb_add(MerPageActivity.this, combid);
                    }

                } else {
                    startActivity(new Intent(MerPageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
    }

    //添加套装
    public void addcombid() {
        // Shows the combo-added popup; called from outside this class.
        popupWindowShowSuitAddCar();
    }

    //套装
    public void bMercourseList(JSONArray bMercourseList) {
        // Refills mercourseList in place, with all flags 0. A tap on the selected course clears
        // every flag, and a tap on another course selects only it. If the course belongs to
        // another merid, the page reloads; otherwise a selected course copies its merqty into the
        // quantity and the total is recomputed.
        if (bMercourseList == null || bMercourseList.length() == 0) {
            merCourselay.setVisibility(View.GONE);
        } else {
            merCourselay.setVisibility(View.VISIBLE);
            mercourseList.clear();
            for (int i = 0; i < bMercourseList.length(); i++) {
                MerSpecBean suitBean = new MerSpecBean();
                try {
                    suitBean.setCourseid(((JSONObject) bMercourseList.get(i)).getString("courseid"));
                    suitBean.setMerid(((JSONObject) bMercourseList.get(i)).getString("merid"));
                    suitBean.setCoursename(((JSONObject) bMercourseList.get(i)).getString("coursename"));
                    suitBean.setMerqty(((JSONObject) bMercourseList.get(i)).getString("merqty"));
                    suitBean.setCoursemerprice(((JSONObject) bMercourseList.get(i)).getString("coursemerprice"));
                    suitBean.setCoursedescr(((JSONObject) bMercourseList.get(i)).getString("coursedescr"));
                    suitBean.setType(0);
                    mercourseList.add(suitBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            merCourseView.setAdapter(merCourseAdapter);
            merCourseView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (mercourseList.get(position).getType() == 1) {
                        for (int i = 0; i < mercourseList.size(); i++) {
                            mercourseList.get(i).setType(0);
                        }
                    } else {
                        for (int i = 0; i < mercourseList.size(); i++) {
                            mercourseList.get(i).setType(0);
                        }
                        mercourseList.get(position).setType(1);

                    }
                    merCourseView.setAdapter(merCourseAdapter);
                    // A course for another product switches merid, and refurbish resets the
                    // quantity to 1.
                    if (!merid.equals(mercourseList.get(position).getMerid())) {
                        merid = mercourseList.get(position).getMerid();
                        refurbish();
                    } else {
                        if (mercourseList.get(position).getType() == 1) {
                            // For example, a course with merqty 3 sets the quantity to 3, so
                            // shuxinMOney charges 3 × coursemerprice. A deselected course leaves
                            // the quantity unchanged.
                            number.setText(mercourseList.get(position).getMerqty());
                        }
                        shuxinMOney();
                    }
                    // Returning false leaves the TagFlowLayout's own handling of the tap in place.
                    return false;
                }
            });
        }
    }

    //编辑完数量设置金额
    public void shuxinMOney() {
        // Recomputes the total from the quantity. A selected course whose merqty exceeds the
        // quantity is deselected. Otherwise the total is quantity × coursemerprice, and the
        // savings are quantity × memprice minus that. Example: memprice 10, course merqty 3 at 8
        // and quantity 4 give 32, saving 8. Quantity 2 deselects it, giving 20 and saving 0. Zero
        // or less hides the field and zeroes both.
        if (Integer.parseInt(number.getText().toString()) > 0) {
            number.setVisibility(View.VISIBLE);
            sub.setVisibility(View.VISIBLE);
            boolean stu = false;
            for (int i = 0; i < mercourseList.size(); i++) {
                if (mercourseList.get(i).getType() == 1 && Integer.parseInt(number.getText().toString()) < Integer.parseInt(mercourseList.get(i).getMerqty())) {//当你选中的商品数量不够，所以获取不到
                    mercourseList.get(i).setType(0);
                    stu = false;
                } else if (mercourseList.get(i).getType() == 1 && Integer.parseInt(number.getText().toString()) >= Integer.parseInt(mercourseList.get(i).getMerqty())) {//有组合的商品
                    merCourse_paymant.setText(String.valueOf(MathUtil.mul(number.getText().toString(), mercourseList.get(i).getCoursemerprice())));
                    merCourse_paymant_sheng.setText(String.valueOf(MathUtil.sub(String.valueOf(MathUtil.mul(number.getText().toString(), memprice.getText().toString())), String.valueOf(MathUtil.mul(number.getText().toString(), mercourseList.get(i).getCoursemerprice())))));
                    stu = true;
                }
            }
            // Redraws the tags so a course deselected above appears unselected.
            merCourseView.setAdapter(merCourseAdapter);
            if (!stu) {//没有选中的组合时按会员价计算
                merCourse_paymant.setText(String.valueOf(MathUtil.mul(number.getText().toString(), memprice.getText().toString())));
                merCourse_paymant_sheng.setText("0");

            }
            // Hides the savings row when the written savings are 0 or less, including the
            // no-course case that writes "0".
            if (Double.parseDouble(merCourse_paymant_sheng.getText().toString()) <= 0) {
                merCourse_paymant_shenglay.setVisibility(View.GONE);
            } else {
                merCourse_paymant_shenglay.setVisibility(View.VISIBLE);
            }
        } else {
            // A quantity of zero or less drops every course selection before hiding the quantity
            // controls.
            for (int i = 0; i < mercourseList.size(); i++) {
                mercourseList.get(i).setType(0);
            }
            merCourseView.setAdapter(merCourseAdapter);
            number.setVisibility(View.GONE);
            sub.setVisibility(View.GONE);
            merCourse_paymant.setText("0");
            merCourse_paymant_sheng.setText("0");
            merCourse_paymant_shenglay.setVisibility(View.GONE);
        }
    }

    //加载规格json
    public void bMerMerspecList(JSONArray array) {
        // Builds the spec tags, marking the one whose merid is current. Tapping another spec
        // switches merid, moves the mark and reloads; tapping the current spec does nothing.
        if (array == null || array.length() == 0) {
            specs.setVisibility(View.GONE);
        } else {
            specs.setVisibility(View.VISIBLE);
            merSpecBeans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                MerSpecBean suitBean = new MerSpecBean();
                try {
                    // The comparison uses the merid current at load time, so after a reload the
                    // spec for the new product is the one marked.
                    if (merid.equals(((JSONObject) array.get(i)).getString("merid"))) {
                        suitBean.setType(1);
                    } else {
                        suitBean.setType(0);
                    }
                    suitBean.setMerid(((JSONObject) array.get(i)).getString("merid"));
                    suitBean.setMerspec(((JSONObject) array.get(i)).getString("merspec"));
                    merSpecBeans.add(suitBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            final MerSpecAdapter sizeAdapter = new MerSpecAdapter(this, merSpecBeans);
            specView.setAdapter(sizeAdapter);
            specView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (!merid.equals(merSpecBeans.get(position).getMerid())) {
                        merid = merSpecBeans.get(position).getMerid();
                        for (int i = 0; i < merSpecBeans.size(); i++) {
                            merSpecBeans.get(i).setType(0);
                        }
                        merSpecBeans.get(position).setType(1);
                        specView.setAdapter(sizeAdapter);
                        refurbish();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void initView() {
        // ButterKnife.inject binds every @InjectView field, so it must run before any of them is
        // touched. The presenter is attached here, and initData uses both.
        ButterKnife.inject(this);
        merPagePresenter = new MerPagePresenter();
        if (merPagePresenter != null) {
            merPagePresenter.attachView(this);
        }
    }

    public void shoppingcarnumber() {
        // Writes the cart count into the badge; onResume calls it so the count is current after
        // returning from the cart.
        ShoppingCarNumberUtil.getnumber(this, shoppingCar_number);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops ticking into a destroyed page, then detaches the
        // presenter.
        super.onDestroy();
        if (jishi != null) {
            jishi.cancel();
        }
        if (merPagePresenter != null) {
            merPagePresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mer_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // time() rebuilds the countdown from the clock on every resume; it cancels any running
        // timer first and does nothing if there is no live flash sale.
        time();
        shoppingcarnumber();
    }

    //点击促销标题按链接类型跳转
    public void promtitledescrTo(JSONObject json) {
        // Routes a promotion by bPromote.linktype. Product group and campaign open MerListActivity
        // with the object's id and name, a single product reloads this page in place, and a topic
        // replaces any open TopicActivity.instance with a new one built from bTopic. Any other
        // link type does nothing.
        try {
            JSONObject jo = json.getJSONObject("bPromote");
            if ("商品分组".equals(jo.getString("linktype"))) {
                Intent intent = new Intent();
                intent.putExtra("objtype", "商品分组");
                intent.putExtra("objid", jo.getString("objid"));
                intent.putExtra("objname", jo.getString("objname"));
                intent.putExtra("search", "");
                intent.putExtra("title", jo.getString("objname"));
                intent.setClass(MerPageActivity.this, MerListActivity.class);
                startActivity(intent);
            } else if ("商品单页".equals(jo.getString("linktype"))) {
                // A single-product link reuses this activity: merid changes and refurbish reloads
                // everything with the quantity reset to 1.
                merid = jo.getString("objid");
                refurbish();
            } else if ("活动促销".equals(jo.getString("linktype"))) {
                Intent intent = new Intent();
                intent.putExtra("objtype", "活动促销");
                intent.putExtra("objid", jo.getString("objid"));
                intent.putExtra("objname", jo.getString("objname"));
                intent.putExtra("search", "");
                intent.putExtra("title", jo.getString("objname"));
                intent.setClass(MerPageActivity.this, MerListActivity.class);
                startActivity(intent);
            } else if ("专题".equals(jo.getString("linktype"))) {
                // Finishing the existing instance first leaves at most one TopicActivity open
                // after this jump.
                if (TopicActivity.instance!=null){
                    TopicActivity.instance.finish();
                }
                JSONObject jo2 = json.getJSONObject("bTopic");
                Intent intent = new Intent();
                intent.putExtra("objinfo2", jo2.getString("linkurlmb"));
                intent.putExtra("objid", jo2.getString("topicid"));
                intent.putExtra("objname", jo2.getString("topicname"));
                intent.setClass(MerPageActivity.this, TopicActivity.class);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
