/*
 * Shows a paged product list with sort headers, a search box, pull-to-refresh and load-more, and
 * fetches all of it through MerListPresenter.list. Each request carries a type. Type 0 replaces
 * the list and resets the adapter, type 1 appends the next page, and type 2 reloads the rows
 * already shown. Results come back through setList, failures through network_error, and both end
 * in datenull, which closes the loading dialog. The public static page and limit fields, together
 * with the s guard, track where paging stands, and onStop and network_error roll page back when a
 * load-more is cut short. onResume reads list and merListPresenter, so initView and initData must
 * have run before it.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.bean.MerListBean;
import com.example.administrator.shh.shh.mer.presenter.MerListPresenter;
import com.example.administrator.shh.shh.mer.view.adapter.MerListAdapter;
import com.example.administrator.shh.shh.mine.view.activity.BrowseListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh and load-more listener, both registered in setListener. setList
 * later removes or restores the load listener depending on how many rows a page returned.
 */
public class MerListActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    /**
     * Static, so the values are shared by every instance of this screen and outlive it. page is
     * only decremented in this class, to undo a page that failed or was cancelled.
     */
    public static int page = 0;
    /**
     * onRefresh and onResume overwrite this before each type-2 reload. It becomes the current row
     * count when that is above 10, otherwise 10.
     */
    public static int limit = 10;
    @InjectView(R.id.zongheclick)
    LinearLayout browsenumLay;
    @InjectView(R.id.xiaoliangclick)
    LinearLayout saleqtylay;
    @InjectView(R.id.jiageclick)
    LinearLayout mempricelay;
    @InjectView(R.id.mingchengclick)
    LinearLayout mertitlelay;
    @InjectView(R.id.zonghetext)
    TextView browsenumtext;
    @InjectView(R.id.xiaoliangtext)
    TextView saleqtytext;
    @InjectView(R.id.jiagetext)
    TextView mempricetext;
    @InjectView(R.id.mingchengtext)
    TextView mertitletext;
    @InjectView(R.id.jiageimage)
    ImageView mempriceimage;
    @InjectView(R.id.mingchengimage)
    ImageView mertitleimage;
    @InjectView(R.id.number)
    TextView carNumber;
    /**
     * These fields are the query sent with every list call. searchword comes from the "search"
     * extra or the search box, the three obj fields come only from the starting intent, and the
     * sort clicks set orderField and orderType.
     */
    private String searchword;
    private String objtype;
    private String objid;
    private String objname;
    private String orderField;
    private String orderType;
    @InjectView(R.id.head_search)
    ImageView head_search;
    @InjectView(R.id.head_cancel)
    TextView head_cancel;
    @InjectView(R.id.head_car)
    LinearLayout head_car;
    @InjectView(R.id.search)
    LinearLayout search;
    @InjectView(R.id.head_title)
    TextView head_title;
    /**
     * 0 shows the title and the search icon, and 1 shows the search bar and the cancel text. Both
     * header handlers in setClick flip it.
     */
    private int state = 0;
    private List<MerListBean> list;
    private MerListAdapter merListAdapter;
    private MerListPresenter merListPresenter;
    @InjectView(R.id.zhiding)
    ImageView setTop;
    @InjectView(R.id.zuji)
    ImageView footprint;
    @InjectView(R.id.zixun)
    ImageView consult;
    @InjectView(R.id.qingkong)
    ImageView qingkong;
    @InjectView(R.id.edit)
    EditText edit;
    /**
     * Added as the list's first row, which shifts every product one position down in item clicks.
     */
    private  View header ;
    /**
     * Load-more guard. A request may start only while s is 0 or 1. It becomes 2 when a request
     * starts and goes back to 1 when a type-1 result reaches setList or the request fails.
     */
    public int s=0;
    private Loading loading;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.date_null)
    LinearLayout datenull;
    private String title="";
    /**
     * Shown at the end of the list only when the last page came back with fewer than 10 rows.
     * setList takes it off and puts it back, so it is never added twice.
     */
    private View footView;
    @Override
    public void onLoad() {
        // Runs one second after the bottom is reached. The s check drops a second trigger while a
        // load-more is still running: with s at 2, nothing is sent until setList or a failure sets
        // it back to 1.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (s==0||s==1) {
                    s=2;
                    merListPresenter.list(MerListActivity.this, 1,searchword,objtype,objid,objname, orderField, orderType);
                }
            }
        }, 1000);
    }
    /**
     * Shows the empty-data panel when num is 0 or less and hides it otherwise. It closes the
     * loading dialog in both cases, so loading must already have been created by initData.
     */
    public  void datenull(int num){
        if (num>0){
            datenull.setVisibility(View.GONE);
        }else{
            datenull.setVisibility(View.VISIBLE);
        }
        dismiss();
    }
    /**
     * When true, shows the error panel and makes its retry text run onRefresh. That sends type 0
     * if nothing is listed yet and type 2 otherwise. A new click listener replaces the old one on
     * each call.
     */
    public  void  network_error(boolean network_errorvalue){
        if (network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            if (s==2) { // a failed load-more may be tried again for the same page
                s=1;
                page-=1;
                refreshLayout.setLoading(false);
            }
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }
    /**
     * Load-more is switched on here from the start; setList may later turn it off after a short
     * page.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        // The one-second delay keeps the refresh spinner visible before the request goes out. With
        // 25 rows shown, limit becomes 25 and a type-2 reload is sent. With 7 rows, limit becomes
        // 10. With none, a fresh type-0 load is sent instead.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (list.size()==0) {
                    merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
                } else {
                    if (list.size()>10) {
                        limit = list.size();
                    } else {
                        limit = 10;
                    }
                    merListPresenter.list(MerListActivity.this, 2,searchword,objtype,objid,objname, orderField, orderType);
                }
            }
        }, 1000);
    }

    @Override
    protected void initView() {
        // Must run first, because every line below uses an injected view.
        ButterKnife.inject(this);
        header = getLayoutInflater().inflate(R.layout.header, null);
        // The header goes in before any adapter is set; older ListView versions reject
        // addHeaderView once an adapter is present. setList sets the adapter later, on a type-0
        // result.
        listView.addHeaderView(header);
        // Only inflated here; setList decides whether it is shown.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        merListPresenter = new MerListPresenter();
        if (merListPresenter != null) {
            merListPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests by tag, so a list or add-to-cart call sent before the stop is
        // not left running.
        MutualApplication.getRequestQueue().cancelAll("mbMerPageList");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        if (s==2) { // a cancelled load-more may be tried again for the same page
            s=1;
            page-=1;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (merListPresenter != null) {
            // Unhooks the presenter from this screen so it holds no reference to the destroyed
            // activity.
            merListPresenter.detachView();
        }
    }

    @Override
    protected void initData() {
        // The dialog opened here stays up until datenull closes it after the first result. No
        // request is sent in this method; onResume sends the first one, because list is still
        // empty then.
        loading = new Loading(MerListActivity.this, R.style.CustomDialog);
        loading.show();
        ConstantUtil.searchDelete(edit, qingkong);
        searchword = getIntent().getStringExtra("search");
        edit.setText(searchword);
        objtype=getIntent().getStringExtra("objtype");
        objid=getIntent().getStringExtra("objid");
        objname=getIntent().getStringExtra("objname");
        // Empty strings mean no sort chosen, which matches neither sort branch in setClick. The
        // first price or name click therefore starts with ascending order.
        orderField = "";
        orderType = "";
        setTitle(getIntent().getStringExtra("title"));
        setText6_0();
        // Created before the adapter and before onResume reads list.size(). From here on, setList
        // only clears and refills this same instance.
        list = new ArrayList<>();
        merListAdapter = new MerListAdapter(MerListActivity.this, list);
        setClick();
        setTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again makes the ListView rebuild from its first row, which
                // brings the view back to the top.
                listView.setAdapter(merListAdapter);
            }
        });

        footprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browse history opens only for a logged-in user; otherwise the login screen
                // opens.
                if ( UserInfoUtil.getInstance().getUser(MerListActivity.this) != null) {
                    startActivity((new Intent(MerListActivity.this, BrowseListActivity.class)));
                } else {
                    startActivity((new Intent(MerListActivity.this, LoginActivity.class)));
                }

            }
        });
        consult.setOnClickListener(new View.OnClickListener() {//跳转到在线客服界面
            @Override
            public void onClick(View v) {
                String[] permissions = {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                // Asks for the phone, audio, storage and camera permissions before the chat
                // starts. The avatar is passed only when a user is logged in.
                Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(MerListActivity.this, permissions);
                final ChatParamsBody chatparams = new ChatParamsBody();//设置咨询商品信息
                chatparams.startPageTitle = "";
                chatparams.startPageUrl = "";
                if (UserInfoUtil.getInstance().getUser(MerListActivity.this) != null) {
                    chatparams.headurl = UserInfoUtil.getInstance().getUser(MerListActivity.this).getLogofilepathname();
                }
                Ntalker.getBaseInstance().startChat( MerListActivity.this ,"YOUR_NTALKER_SETTING_ID" ,"正式代码" , chatparams );
            }
        });
        /**
         * ITEM点击跳转
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position list.size()+1 would be the footer, so only
                // the rows between them open a product. With 3 products, positions 1 to 3 map to
                // list indexes 0 to 2, and a tap on 4 does nothing.
                if (position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", list.get(position - 1).getMerid());
                    intent.setClass(MerListActivity.this, MerPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Any other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edit.getText().toString())) {
                        searchword = edit.getText().toString();
                        merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } else {
                        // An empty box searches for the hint text instead. hint() sets that hint
                        // from stored preferences, with a fixed fallback value.
                        searchword = edit.getHint().toString();
                        merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        hint();
        /**
         * 购物车
         */
        head_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the cart needs a logged-in user. ConstantUtil.tiao is set to "1" before
                // MainActivity starts.
                if (UserInfoUtil.getInstance().getUser(MerListActivity.this) != null) {
                    ConstantUtil.tiao = "1";
                    startActivity(new Intent(MerListActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(MerListActivity.this, LoginActivity.class));
                }
            }
        });
    }

    public void  dismiss(){
        loading.dismiss();
    }

    public void hint() {
        // Reads the "hint" key from the app's stored preferences. The literal after it is used
        // when the key has never been saved.
        SharedPreferences sh = ConstantUtil.setSharedPreferences(this);
        edit.setHint(sh.getString("hint", "六味地黄丸"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from a product page reloads the rows
        // already shown. It uses the same type and limit rule as onRefresh, then refreshes the
        // cart badge.
        if (list.size()==0) {
            merListPresenter.list(MerListActivity.this, 0,searchword,objtype,objid,objname, orderField, orderType);
        }else{
            if (list.size()>10) {
                limit = list.size();
            } else {
                limit = 10;
            }
            merListPresenter.list(MerListActivity.this, 2,searchword,objtype,objid,objname, orderField, orderType);
        }
        ShoppingCarNumberUtil.getnumber(this, carNumber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mer_list;
    }
    /**
     * Re-reads the cart count into the badge, the same call onResume makes.
     */
    public void shoppingcarnumber(){
        ShoppingCarNumberUtil.getnumber(this, carNumber);
    }
    public void setClick() {
        // Sorting by views or by sales sends an empty order type and never toggles. Every header
        // click colors its own label with the theme color, greys the other three, and sends a
        // fresh type-0 request.
        browsenumLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browsenumtext.setTextColor(getResources().getColor(R.color.themeColor));
                saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                mempricetext.setTextColor(getResources().getColor(R.color.c383838));
                mertitletext.setTextColor(getResources().getColor(R.color.c383838));
                mempriceimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                mertitleimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                orderField = "browsenum";
                orderType = "";
                merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
            }
        });

        saleqtylay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                saleqtytext.setTextColor(getResources().getColor(R.color.themeColor));
                mempricetext.setTextColor(getResources().getColor(R.color.c383838));
                mertitletext.setTextColor(getResources().getColor(R.color.c383838));
                mempriceimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                mertitleimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                orderField = "saleqty";
                orderType = "";
                merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
            }
        });

        mempricelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Price sorting cycles between two directions. Coming from another sort, the first
                // click gives asc. The next click gives desc, and the one after that gives asc
                // again, each time with a matching arrow image. Only the arrow for the active
                // header changes; the name arrow is reset.
                if (!"memprice".equals(orderField)) {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.themeColor));
                    mertitletext.setTextColor(getResources().getColor(R.color.c383838));
                    mempriceimage.setImageResource(R.drawable.shengjiang);
                    mertitleimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    orderField = "memprice";
                    orderType = "asc";
                } else if ("asc".equals(orderType)) {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.themeColor));
                    mertitletext.setTextColor(getResources().getColor(R.color.c383838));
                    mempriceimage.setImageResource(R.drawable.shengjiang_xia);
                    mertitleimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    orderField = "memprice";
                    orderType = "desc";
                } else {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.themeColor));
                    mertitletext.setTextColor(getResources().getColor(R.color.c383838));
                    mempriceimage.setImageResource(R.drawable.shengjiang);
                    mertitleimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    orderField = "memprice";
                    orderType = "asc";
                }
                merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
            }
        });
        mertitlelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way choice as the price header, applied to the title field and its
                // arrow.
                if (!"mertitle".equals(orderField)) {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.c383838));
                    mertitletext.setTextColor(getResources().getColor(R.color.themeColor));
                    mempriceimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    mertitleimage.setImageResource(R.drawable.shengjiang);
                    orderField = "mertitle";
                    orderType = "asc";
                } else if ("asc".equals(orderType)) {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.c383838));
                    mertitletext.setTextColor(getResources().getColor(R.color.themeColor));
                    mempriceimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    mertitleimage.setImageResource(R.drawable.shengjiang_xia);
                    orderField = "mertitle";
                    orderType = "desc";
                } else {
                    browsenumtext.setTextColor(getResources().getColor(R.color.c383838));
                    saleqtytext.setTextColor(getResources().getColor(R.color.c383838));
                    mempricetext.setTextColor(getResources().getColor(R.color.c383838));
                    mertitletext.setTextColor(getResources().getColor(R.color.themeColor));
                    mempriceimage.setImageResource(R.drawable.shengjiangweixuanzhong);
                    mertitleimage.setImageResource(R.drawable.shengjiang);
                    orderField = "mertitle";
                    orderType = "asc";
                }
                merListPresenter.list(MerListActivity.this, 0, searchword,objtype,objid,objname, orderField, orderType);
            }
        });
        // Puts the header in the layout that state 0 describes, so the first tap on either control
        // opens the search bar.
        search.setVisibility(View.GONE);
        head_search.setVisibility(View.VISIBLE);
        head_title.setVisibility(View.VISIBLE);
        head_cancel.setVisibility(View.GONE);
        head_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    search.setVisibility(View.VISIBLE);
                    head_search.setVisibility(View.GONE);
                    head_title.setVisibility(View.GONE);
                    head_cancel.setVisibility(View.VISIBLE);
                    state = 1;
                } else {
                    search.setVisibility(View.GONE);
                    head_search.setVisibility(View.VISIBLE);
                    head_title.setVisibility(View.VISIBLE);
                    head_cancel.setVisibility(View.GONE);
                    state = 0;
                }
            }
        });
        // Same toggle as the search icon, so the cancel text can close a bar the icon opened, and
        // the other way round.
        head_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    search.setVisibility(View.VISIBLE);
                    head_search.setVisibility(View.GONE);
                    head_title.setVisibility(View.GONE);
                    head_cancel.setVisibility(View.VISIBLE);
                    state = 1;
                } else {
                    search.setVisibility(View.GONE);
                    head_search.setVisibility(View.VISIBLE);
                    head_title.setVisibility(View.VISIBLE);
                    head_cancel.setVisibility(View.GONE);
                    state = 0;
                }
            }
        });
    }

    public void setList(JSONArray jsonArray, int type) {

        // Types 0 and 2 replace the contents, and type 1 appends to them.
        if (type == 0||type==2) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            MerListBean merListBean = new MerListBean();
            // Each row is parsed in its own try block. getString throws JSONException when a key
            // is missing, which skips that row before it is added, and the loop goes on with the
            // next one.
            try {
                merListBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                merListBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                merListBean.setMertitletag(((JSONObject) jsonArray.get(i)).getString("mertitletag"));
                merListBean.setMersubtitle(((JSONObject) jsonArray.get(i)).getString("mersubtitle"));
                merListBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                merListBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                merListBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                // Only a file name arrives from the server, so the image host is put in front of
                // it here.
                merListBean.setFilename01("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename01"));
                List<String> stringList = new ArrayList<>();
                if (Status.text((JSONObject) jsonArray.get(i), "promtag") != null) {
                    if (((JSONObject) jsonArray.get(i)).getString("promtag").length() > 0) {
                        if (((((JSONObject) jsonArray.get(i)).getString("promtag")).contains(",")) == true) {
                            // A comma-separated tag string becomes one entry per piece: "a,b"
                            // gives ["a","b"], and "a,b," also gives ["a","b"] because split drops
                            // trailing empty strings. A tag without commas is added as one entry,
                            // and an empty tag adds nothing.
                            String[] empList = (((JSONObject) jsonArray.get(i)).getString("promtag")).split("\\,");
                            for (int j = 0; j < empList.length; j++) {
                                stringList.add(empList[j]);
                            }
                        } else {
                            stringList.add(((JSONObject) jsonArray.get(i)).getString("promtag"));
                        }
                    }
                }
                merListBean.setList(stringList);
                list.add(merListBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A type-0 result sets the adapter again, which also returns the list to the top. Types 1
        // and 2 only notify the adapter, and type 1 also ends the load-more spinner and sets s
        // back to 1.
        if (type == 0) {
            listView.setAdapter(merListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            merListAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            s=1;
        } else if(type == 2) {
            merListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
        // A page of fewer than 10 rows is taken as the last one: load-more is switched off and the
        // footer is shown. Removing the footer before adding it keeps it from being added twice. A
        // page of 10 or more rows switches load-more back on and removes the footer.
        if (jsonArray.length()<10){
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);

           listView.addFooterView(footView);
        }else{
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
        // Uses the total row count rather than the page size, so an empty page appended to a
        // non-empty list does not show the empty panel.
        datenull(list.size());
    }
    /**
     * Opens the option sheet for one product, passing the bMer object and both nature arrays as
     * JSON text, with a quantity of "1". If any of those keys is missing, the JSONException is
     * caught and nothing opens. Request code 1 ties the result to onActivityResult.
     */
    public void addInent(JSONObject jsonObject){
        Intent intent;
        try {
            intent=new Intent();
            intent.putExtra("type","add");
            intent.putExtra("number","1");
            intent.putExtra("merid",jsonObject.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer",jsonObject.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList",jsonObject.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList",jsonObject.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path","http://image.shop.example/"+jsonObject.getJSONObject("bMer").getString("filename01"));
            intent.setClass(this, NatureListActivity.class);
            startActivityForResult(intent,1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the nature sheet means the product went into the cart.
        if (requestCode == 1 && resultCode == 1) {
            HintUtil.addcar(this);
        }
    }
  public void addcar(String merid){
        // Sends an add-to-cart request for one unit of the given product through the presenter.
        // onStop cancels this request by its tag.
        merListPresenter.mbShopcart_add(this,merid,"1");
    }
}
