/*
 * Drives an account page: it shows the user's avatar, nickname, points, coupon amount and order
 * counters, a grid of goods, and entry points to other screens. initView looks up every view,
 * creates the MinePresenter and attaches this fragment to it, and reads the cart badge from the
 * host MainActivity; initData then wires the click listeners and asks the presenter for the goods
 * list, so it relies on those fields already being set. Most listeners check the stored user at
 * tap time and open LoginActivity when there is none. onResume and onHiddenChanged refresh the
 * header from the stored user, and setDrug, date, addInent and addcar are public entry points that
 * fill views or start follow-up work. onStop cancels tagged requests on the application's shared
 * queue.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseFragment;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.presenter.MinePresenter;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;
import com.example.administrator.shh.shh.mine.view.activity.AddressListActivity;
import com.example.administrator.shh.shh.mine.view.activity.BrowseListActivity;
import com.example.administrator.shh.shh.mine.view.activity.CollectionListActivity;
import com.example.administrator.shh.shh.mine.view.activity.CouponListActivity;
import com.example.administrator.shh.shh.mine.view.activity.PersonalActivity;
import com.example.administrator.shh.shh.mine.view.activity.ScoreListActivity;
import com.example.administrator.shh.shh.mine.view.activity.SettingActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment{

    /**
     * Container views found once in initView; view_state is only tinted, while the others get
     * click listeners in initData.
     */
    private LinearLayout view_state,refundList,kefu,xiaoneg;

    private MyGridView myGridView;

    private ImageView circularImage,xiaoxi,setting;

    private LinearLayout score,collection_my,address_my,browse_my,coupons_my,order_all,score_to;

    /**
     * car_number is looked up in the host activity's layout rather than this fragment's view, and
     * memscore and login are rewritten on every refresh.
     */
    private TextView memscore,car_number,login;

    private RelativeLayout oreder10,oreder20,oreder30;

    /**
     * The four ordstatus badges are hidden whenever their count is zero or less, and couponamt
     * shows the coupon figure as received.
     */
    private TextView couponamt,ordstatus10,ordstatus20,ordstatus30,ordstatus90;

    /**
     * Created and attached in initView, used by initData and the click handlers, and detached in
     * onDestroy.
     */
    private MinePresenter minePresenter;

    /**
     * initView casts the host to MainActivity, so this fragment can only be hosted by
     * MainActivity; any other host fails that cast.
     */
    private MainActivity activity;

    /**
     * Registers every click listener and starts the goods list request. Login state is checked
     * inside each onClick, not at registration, so a user who logs in later gets the real screen
     * on their next tap without the listeners being rebuilt.
     */
    @Override
    protected void initData() {

        SettingTextColorUtil.text6_0(view_state,getContext());

        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null from getUser means nobody is logged in; that user is sent to the login
                // screen instead of the points list.
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), ScoreListActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    // The slide-from-bottom animation must be set straight after startActivity to
                    // apply to that transition; every login redirect in this file repeats this
                    // pair of calls.
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        collection_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), CollectionListActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }

            }
        });

        address_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), AddressListActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }

            }
        });
        browse_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), BrowseListActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        coupons_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), CouponListActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }

            }
        });

        // Tapping the avatar opens the personal page when logged in and the login screen
        // otherwise.
        circularImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), PersonalActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        // The condition is inverted compared with the other listeners but gives the same result:
        // login screen when logged out, personal page when logged in.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())==null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }else {
                    startActivity(new Intent(getContext(), PersonalActivity.class));
                }
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });


        // The order entries differ only in the "type" extra: "all" here, then "10", "20" and "30"
        // for the three status rows. For example, tapping oreder20 while logged in opens
        // OrderListActivity with type "20".
        order_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    Intent intent=new Intent();
                    intent.putExtra("type","all");
                    intent.setClass(getContext(),OrderListActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        oreder10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    Intent intent=new Intent();
                    intent.putExtra("type","10");
                    intent.setClass(getContext(),OrderListActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        oreder20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    Intent intent=new Intent();
                    intent.putExtra("type","20");
                    intent.setClass(getContext(),OrderListActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        oreder30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    Intent intent=new Intent();
                    intent.putExtra("type","30");
                    intent.setClass(getContext(),OrderListActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        // Logged-in users only get the HintUtil.ComingSoon notice here; no screen opens.
        refundList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    HintUtil.ComingSoon(getActivity());
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        score_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    // Triggers the presenter's mbMem_sign request; onStop cancels that tag if the
                    // page stops before it finishes.
                    minePresenter.mbMem_sign(getContext());
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getActivity(),MessageBoxActivity.class));
                }else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

        // Works without login: it shows a dialog with the phone number and a confirm prompt.
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-555-0100\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder.setTitle("提示");
                // Not cancelable, so a back press or an outside tap does not close it; only the
                // dial or cancel button does.
                builder.setCancelable(false);
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves the
                        // call to the user, so the call permission is not needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:400-555-0100"));
                        // The new-task flag starts the dialer as a separate task.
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

        // Requested once per initData whether or not a user is logged in; the resulting goods
        // reach the grid through setDrug.
        minePresenter.list(getContext());

        // Starts an Ntalker chat without a login check; a logged-in user's avatar path is passed
        // as the chat head image.
        xiaoneg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatParamsBody chatparams = new ChatParamsBody();
                // Both start-page fields are left as empty strings.
                chatparams.startPageTitle = "";
                chatparams.startPageUrl = "";
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    chatparams.headurl=UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname();
                }
                Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "正式代码", chatparams);
            }
        });
    }

    /**
     * Looks up every view from the inflated layout and casts each one to its field type; an id
     * missing from fragment_mine leaves its field null and the first use of it throws.
     */
    @Override
    protected void initView(LayoutInflater inflater,View view) {

        view_state=view.findViewById(R.id.view_state);

        myGridView = (MyGridView) view.findViewById(R.id.drug);

        circularImage = (ImageView) view.findViewById(R.id.head_image);

        xiaoxi=view.findViewById(R.id.xiaoxi);

        score = (LinearLayout) view.findViewById(R.id.score);
        collection_my = (LinearLayout) view.findViewById(R.id.collection_my);
        memscore = (TextView) view.findViewById(R.id.memscore);
        oreder10=view.findViewById(R.id.oreder10);
        oreder20=view.findViewById(R.id.oreder20);
        oreder30=view.findViewById(R.id.oreder30);

        couponamt=view.findViewById(R.id.couponamt);
        ordstatus10=view.findViewById(R.id.ordstatus10);
        ordstatus20=view.findViewById(R.id.ordstatus20);
        ordstatus30=view.findViewById(R.id.ordstatus30);
        ordstatus90=view.findViewById(R.id.ordstatus90);

        address_my = (LinearLayout) view.findViewById(R.id.address_my);
        browse_my = (LinearLayout) view.findViewById(R.id.browse_my);
        coupons_my = (LinearLayout) view.findViewById(R.id.coupons_my);
        login = (TextView) view.findViewById(R.id.login);
        setting=view.findViewById(R.id.setting);

        order_all=view.findViewById(R.id.order_all);

        refundList=view.findViewById(R.id.refundList);

        score_to=view.findViewById(R.id.score_to);

        kefu=view.findViewById(R.id.kefu);

        xiaoneg=view.findViewById(R.id.xiaoneg);

        // attachView hands this fragment to the presenter, which gives the presenter a reference
        // to this view.
        minePresenter = new MinePresenter();
        if (minePresenter != null) {
            minePresenter.attachView(this);
        }

        activity= (MainActivity) getActivity();
        // The cart badge belongs to MainActivity's layout, so it is found through the activity; it
        // is null if that layout has no car_number view.
        car_number=activity.findViewById(R.id.car_number);
    }

    /**
     * Refreshes the cart badge through ShoppingCarNumberUtil and depends on initView having set
     * car_number.
     */
    public void shoppingcarnumber(){
        ShoppingCarNumberUtil.getnumber(getActivity(),car_number);
    }

    /**
     * Detaches after super.onDestroy so the presenter no longer holds this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (minePresenter != null) {
            minePresenter.detachView();
        }
    }

    /**
     * Re-reads the stored user each time the page resumes. Logged in: shows the avatar and
     * nickname, then asks for the counters through mbMem_stat, which date receives. Logged out:
     * shows the default avatar and the login label and resets every counter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (UserInfoUtil.getInstance().getUser(getContext())!=null){
            Log.e("头像：",UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname());

            // Only an empty avatar path selects the bundled default image; because equals is
            // called on the literal, a null path is not treated as empty and takes the else
            // branch.
            if ("".equals(UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname())){
                GlideUtil.glideLoader(getContext(),R.drawable.morenhead,circularImage);
                login.setText(UserInfoUtil.getInstance().getUser(getContext()).getNickname());
            }else {
                GlideUtil.glideLoader(getContext(),UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname(),
                        circularImage);
                login.setText(UserInfoUtil.getInstance().getUser(getContext()).getNickname());
            }
            // The header is drawn from local user data at once; points, coupons and order counts
            // arrive later from this request.
            minePresenter.mbMem_stat(getContext());
        }else {
            GlideUtil.glideLoader(getContext(),R.drawable.morenhead,circularImage);
            login.setText("登录/注册");
            
            // Resetting to "0" and hiding the badges keeps a previous user's figures from staying
            // on screen after logout.
            memscore.setText("0");
            couponamt.setText("0");
            ordstatus10.setText("0");
            ordstatus10.setVisibility(View.GONE);
            ordstatus20.setText("0");
            ordstatus20.setVisibility(View.GONE);
            ordstatus30.setText("0");
            ordstatus30.setVisibility(View.GONE);
            ordstatus90.setText("0");
            ordstatus90.setVisibility(View.GONE);
        }

        // Re-applied on every resume so the grid stays non-focusable.
        myGridView.setFocusable(false);
    }

    /**
     * Repeats the onResume refresh, but only when the fragment becomes visible; show and hide
     * transactions between tabs call this method rather than onResume, so without it the header
     * would keep stale data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){

            if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                if ("".equals(UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname())){
                    GlideUtil.glideLoader(getContext(),R.drawable.morenhead,circularImage);
                    login.setText(UserInfoUtil.getInstance().getUser(getContext()).getNickname());
                }else {
                    GlideUtil.glideLoader(getContext(),UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname(),
                            circularImage);
                    login.setText(UserInfoUtil.getInstance().getUser(getContext()).getNickname());
                }
                minePresenter.mbMem_stat(getContext());
            }else {
                GlideUtil.glideLoader(getContext(),R.drawable.morenhead,circularImage);
                login.setText("登录/注册");
                memscore.setText("0");
                couponamt.setText("0");
                ordstatus10.setText("0");
                ordstatus10.setVisibility(View.GONE);
                ordstatus20.setText("0");
                ordstatus20.setVisibility(View.GONE);
                ordstatus30.setText("0");
                ordstatus30.setVisibility(View.GONE);
                ordstatus90.setText("0");
                ordstatus90.setVisibility(View.GONE);
            }

            myGridView.setFocusable(false);

        }
    }

    /**
     * Builds one GoodBean per JSON record and binds the grid. The try sits inside the loop and the
     * bean is added only after every field is set, so a record missing any key is dropped alone.
     * For example, three records where the second lacks "memprice" produce two beans, and grid
     * positions 0 and 1 map to the first and third records. A null or empty array yields an empty
     * list, and the adapter is still replaced, which clears the grid.
     */
    public void setDrug(JSONArray jsonArray){
        List<GoodBean> drugList = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                GoodBean goodBean = new GoodBean();
                try {
                    goodBean.setMerid(((JSONObject)jsonArray.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject)jsonArray.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject)jsonArray.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject)jsonArray.get(i)).getString("memprice"));
                    goodBean.setRecipeltype(((JSONObject)jsonArray.get(i)).getString("recipeltype"));
                    // The stored image path is a fixed host prefix joined to the record's
                    // filename03 value.
                    goodBean.setFilepathname03("http://image.example/"+((JSONObject)jsonArray.get(i))
                            .getString("filename03"));
                    drugList.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter receives this fragment along with the list, so it can reach the fragment's
        // public methods.
        MerGroupTwoAdapter drugAdapter = new MerGroupTwoAdapter(getActivity(),drugList,1,this);
        myGridView.setAdapter(drugAdapter);
        // position indexes drugList, the filtered list the adapter shows, so it stays aligned with
        // the grid even when records were dropped.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Only the goods id is passed; MerPageActivity receives nothing else from this
                // list.
                intent.putExtra("merid",drugList.get(position).getMerid());
                intent.setClass(getContext(), MerPageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the points, coupon amount and four order counters from one JSON object. Each counter
     * is shown only when its parsed value is above zero: "3" shows a visible 3, while "0" or "-2"
     * writes "0" and hides the badge. A missing key throws at that point and skips every later
     * field. For example, if couponamt is absent, memscore has already been updated but the
     * counters keep their old values.
     */
    public void date(JSONObject jsonObject){
        try {

            memscore.setText(jsonObject.getString("memscore"));
            couponamt.setText(jsonObject.getString("couponamt"));

            if (Integer.parseInt(jsonObject.getString("ordstatus10"))<=0){
                ordstatus10.setText("0");
                ordstatus10.setVisibility(View.GONE);
            }else {
                ordstatus10.setText(jsonObject.getString("ordstatus10"));
                ordstatus10.setVisibility(View.VISIBLE);
            }

            if (Integer.parseInt(jsonObject.getString("ordstatus20"))<=0){
                ordstatus20.setText("0");
                ordstatus20.setVisibility(View.GONE);
            }else {
                ordstatus20.setText(jsonObject.getString("ordstatus20"));
                ordstatus20.setVisibility(View.VISIBLE);
            }

            if (Integer.parseInt(jsonObject.getString("ordstatus30"))<=0){
                ordstatus30.setText("0");
                ordstatus30.setVisibility(View.GONE);
            }else {
                ordstatus30.setText(jsonObject.getString("ordstatus30"));
                ordstatus30.setVisibility(View.VISIBLE);
            }

            if (Integer.parseInt(jsonObject.getString("ordstatus90"))<=0){
                ordstatus90.setText("0");
                ordstatus90.setVisibility(View.GONE);
            }else {
                ordstatus90.setText(jsonObject.getString("ordstatus90"));
                ordstatus90.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the goods record and its nature lists into extras for NatureListActivity, with type
     * "add" and a quantity of "1". All JSON reads happen before startActivityForResult, so a
     * missing bMer, list or key opens nothing. The nested objects and arrays travel as JSON
     * strings, and the image path uses the same host prefix as setDrug.
     */
    public void addInent(JSONObject jsonObject){
        try {
            Intent intent=new Intent();
            intent.putExtra("type","add");
            intent.putExtra("number","1");
            intent.putExtra("merid",jsonObject.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer",jsonObject.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList",jsonObject.getJSONArray("bMerNatureList")
                    .toString());
            intent.putExtra("bMerNatureItemList",jsonObject.getJSONArray("bMerNatureItemList")
                    .toString());
            intent.putExtra("path","http://image.example/"+jsonObject.getJSONObject("bMer").getString
                    ("filename01"));
            intent.setClass(getContext(),NatureListActivity.class);
            // Started with request code 1 so the result can be told apart when it comes back.
            startActivityForResult(intent,1);

            // Uses the same slide-from-bottom animation as the login redirects.
            getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim
                    .slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds exactly one unit of the given goods id to the cart through the presenter; the quantity
     * is sent as the string "1".
     */
    public void addcar(String merid){
        minePresenter.mbShopcart_add(getContext(),merid,"1");
    }

    /**
     * Cancels requests on the shared application queue by tag so no reply lands after the page has
     * stopped; the strings must match the tags the requests were queued under, or nothing is
     * cancelled.
     */
    @Override
    public void onStop() {
        super.onStop();

        MutualApplication.getRequestQueue().cancelAll("mbMem_sign");
        MutualApplication.getRequestQueue().cancelAll("mbMem_stat");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        MutualApplication.getRequestQueue().cancelAll("mbMergroupCList");
    }

    /**
     * Supplies the layout whose ids initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
