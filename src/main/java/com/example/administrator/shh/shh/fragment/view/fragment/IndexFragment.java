/*
 * Builds and runs a shop home screen. initView binds the views and attaches a MainPresenter, and
 * initData shows a loading dialog and sends the first requests. Public setters such as setMenu,
 * setCarousel, setSecKill, setPromotion, setRecommend, zone, setDrug and setList turn JSON arrays
 * into bean lists and adapters. Item clicks show the loadingTo dialog and start another activity,
 * which onResume and onHiddenChanged dismiss on return. The product grid is paged through
 * PullToRefreshLayout callbacks, with the field s keeping load-more requests from overlapping. A
 * flash-sale countdown is driven by a TimerCount, and the header fades to white as the scroll view
 * moves across the carousel's height.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseFragment;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.timer.TimerCount;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.CustomerViewPage;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.common.view.MyScrollView;
import com.example.administrator.shh.common.view.PullToRefreshLayout;
import com.example.administrator.shh.common.view.PullableScrollView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.bean.MenuBean;
import com.example.administrator.shh.shh.fragment.bean.RecommendBean;
import com.example.administrator.shh.shh.fragment.presenter.MainPresenter;
import com.example.administrator.shh.shh.fragment.view.adapter.DrugNameAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.MenuAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupThreeAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.PromLimitMerAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.PromotionAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.RecommendAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.index.view.activity.SearchActivity;
import com.example.administrator.shh.shh.index.view.activity.TopicActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as refreshLayout's listener in setListener, so pulling down calls onRefresh and
 * pulling up calls onLoadMore on this fragment.
 */
public class IndexFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
    public static int page=0;
    public static int limit=12;
    //头布局
    private EditText edit;//搜索框
    private ImageView logo;
    private LinearLayout message;
    private ImageView messageimage;
    private TextView messageText;
    private MainActivity activity;
    private LinearLayout linearLayout;//标题布局
    /**
     * Set once, inside the first global layout pass in initListeners; the scroll listener that
     * divides by it is only installed at that same point.
     */
    private int height;//轮播图的高度
    private PullToRefreshLayout refreshLayout;//刷新监听
    private PullableScrollView pullableScrollView;//下拉刷新
    /**
     * Gate read in onLoadMore: 0 before any load-more, 2 while one is pending, 1 otherwise; it is
     * public, so code holding this fragment can also read or change it.
     */
    public int s=0;
    //菜单栏
    private MyGridView menu;
    private List<MenuBean> diseaseList;
    //疾病
    private MyGridView disease;
    //通用药
    private MyGridView drug;
    //广告轮播
    private CustomerViewPage viewPage;
    //限时抢购
    private RecyclerView SecKill;
    //促销活动
    private RecyclerView Promotion;
    //尖货推荐-品牌推荐
    private MyListView myListView;
    //商品列表数据
    private List<GoodBean> list;
    private MerGroupThreeAdapter indexAdapter;
    //商品列表
    private MyGridView gridView;
    private MainPresenter mainPresenter;
    private Loading loading;//加载动画
    /**
     * Separate from loading: loading covers the first page load and is closed by dissmiss, while
     * loadingTo is shown on clicks that leave the screen and closed by onResume, onHiddenChanged,
     * lodingto or setDrug(JSONArray).
     */
    private Loading loadingTo;//加载动画（点击事件用）
    private TextView car_number;
    //限时抢购的时间
    private TextView hour;//时
    private TextView min;//分
    private TextView second;
    /**
     * End of the current flash sale in epoch milliseconds, filled by getTime; it stays 0 if the
     * end time does not parse, which makes the remaining time negative in time() and hides the
     * countdown.
     */
    private long end=0;
    /**
     * True only when the reply's activestatus equals "活动进行中"; time() shows a countdown only while
     * it is true, and onResume re-reads the same flag.
     */
    private boolean jinxing=false;
    private TextView miaoshajieshu;
    private LinearLayout miaomiao;
    private LinearLayout cucu;
    //获取全部限时抢购商品和正在促销商品
    private LinearLayout more_miaosha,more_cuxiao;
    private LinearLayout daotime;
    /**
     * Kept so a new countdown can cancel the previous one and onDestroy can stop it.
     */
    private TimerCount timerCount;
    //刷新出现
    private LinearLayout network_error;
    private TextView Refresh;
    private LinearLayout view_state;
    @Override
    protected void initData() {

        // Both dialogs are created before any request goes out, because dissmiss, lodingto and the
        // click listeners below all use them.
        loading = new Loading(getContext(), R.style.CustomDialog);
        loadingTo = new Loading(getContext(), R.style.CustomDialog);
        loading.show();
        //商品列表初始化
        list = new ArrayList<>();
        indexAdapter=new MerGroupThreeAdapter(getActivity(), list, this);
        SettingTextColorUtil.text6_0(view_state,getContext());
        //疾病部分初始化
        setDisease();
        //请求首页数据
        mainPresenter.mbindex_mobile(getContext());
        //请求尖货推荐
        mainPresenter.mbindex_merList("尖货推荐",1,getContext());
        //搜索框点击事件
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before navigating and dismissed by onResume or onHiddenChanged when the
                // screen comes back.
                loadingTo.show();
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });
        //消息框点击事件
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingTo.show();
                // The message box needs a signed-in user; without one the login screen opens
                // instead, sliding in from the bottom.
                if(UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(),MessageBoxActivity.class));
                }else{
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }

            }
        });
        //限时抢购更多点击事件
        more_miaosha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingTo.show();
                // Every MerListActivity launch in this class sends the same extras: objtype,
                // objid, objname, an empty search and a title.
                Intent intent=new Intent();
                intent.putExtra("objtype","限时抢购");
                intent.putExtra("objid","首页限时抢购");
                intent.putExtra("objname","限时抢购商品");
                intent.putExtra("search","");
                intent.putExtra("title","限时抢购");
                intent.setClass(getContext(), MerListActivity.class);
                startActivity(intent);
            }
        });
        //正在促销更多点击事件
        more_cuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingTo.show();
                Intent intent=new Intent();
                intent.putExtra("objtype","正在促销");
                // Unlike the flash-sale link, the promotion list is opened with objid "all"
                // instead of a named id.
                intent.putExtra("objid","all");
                intent.putExtra("search","");
                intent.putExtra("title","正在促销");
                intent.putExtra("objname","正在促销");
                intent.setClass(getContext(), MerListActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void initView(LayoutInflater inflater, View view) {
        // Created and attached here because initData sends requests through mainPresenter straight
        // away and also uses the views bound below, so initView must run before initData.
        mainPresenter=new MainPresenter();
        if(mainPresenter != null){
            mainPresenter.attachView(this);
        }

        diseaseList=new ArrayList<>();
        logo=((ImageView) view.findViewById(R.id.logo));
        edit=((EditText) view.findViewById(R.id.edit));
        view_state = (LinearLayout) view.findViewById(R.id.view_state);
        message=((LinearLayout) view.findViewById(R.id.message));
        network_error = (LinearLayout) view.findViewById(R.id.network_error);
        Refresh = (TextView) view.findViewById(R.id.Refresh);
        messageimage=((ImageView) view.findViewById(R.id.message_image));
        messageText=((TextView) view.findViewById(R.id.message_text));
        linearLayout=((LinearLayout) view.findViewById(R.id.head));
        pullableScrollView=((PullableScrollView) view.findViewById(R.id.index_list));
        gridView=((MyGridView) view.findViewById(R.id.gridview));
        refreshLayout = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        menu=((MyGridView) view.findViewById(R.id.menu));
        disease = (MyGridView) view.findViewById(R.id.yao);
        drug = (MyGridView) view.findViewById(R.id.drug);
        viewPage = (CustomerViewPage) view.findViewById(R.id.viewpage);
        SecKill = (RecyclerView) view.findViewById(R.id.miaosha);
        Promotion = (RecyclerView) view.findViewById(R.id.cuxiao);
        myListView = (MyListView) view.findViewById(R.id.listview);
        hour = (TextView) view.findViewById(R.id.hour);
        min = (TextView) view.findViewById(R.id.min);
        second = (TextView) view.findViewById(R.id.second);
        miaoshajieshu = (TextView) view.findViewById(R.id.miaoshajieshu);
        miaomiao = (LinearLayout) view.findViewById(R.id.miaomiao);
        cucu = (LinearLayout) view.findViewById(R.id.cucu);
        more_miaosha = (LinearLayout) view.findViewById(R.id.more_miaosha);
        more_cuxiao = (LinearLayout) view.findViewById(R.id.more_cuxiao);
        daotime = (LinearLayout) view.findViewById(R.id.daotime);
        //获取MainActivity的购物车数量的控件
        activity = (MainActivity) getActivity();
        car_number =((TextView) activity.findViewById(R.id.car_number));
        //设置下拉监听
        setListener();
        //设置滚动监听
        initListeners();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }
    //设置列表
    public void setList(JSONArray jsonArray, int type){
        // tt is 0 when list was empty before this call; for a type-0 reply that case attaches the
        // adapter to the grid, otherwise the adapter is only notified.
        int tt=0;

            if(list.size()==0){
                tt=0;
            }else{
                tt=1;
            }

        if(type==0){
            // Clearing keeps the same list object the adapter holds, so a refresh replaces the
            // page in place; type 1 skips this and appends.
            list.clear();
        }
        for (int i=0;i<jsonArray.length();i++) {
            GoodBean goodBean=new GoodBean();
            // An entry missing any of these keys throws before list.add, so that entry is skipped
            // and the rest of the page still loads.
            try {
                goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                goodBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                goodBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                goodBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                goodBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                // The image name in the reply is relative; the fixed image host prefix is put in
                // front to form the full URL.
                goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename03"));
                list.add(goodBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //刷新完成，适配器更新数据
        if(type==0){
            if(tt==0){
                gridView.setAdapter(indexAdapter);
            }else{
                indexAdapter.notifyDataSetChanged();
            }

            // Ends the pull-down refresh only for type 0; any type other than 0 or 1 fills the
            // list without touching the adapter or the refresh state.
            refreshLayout.refreshFinish(0);
        }else if(type==1){
            // An empty page still ends the load-more, but with 1000 passed instead of 0; in both
            // cases s returns to 1 so the next pull-up may send a request.
            if(jsonArray.length()>0){
                indexAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(0);
                s=1;
            }else{
                refreshLayout.loadmoreFinish(1000);
                s=1;
            }
        }
        // Replaced on every call; it reads list at click time, so a click always maps to the
        // current contents.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loadingTo.show();
                Intent intent=new Intent();
                intent.putExtra("merid",list.get(i).getMerid());
                intent.setClass(getContext(), MerPageActivity.class);
                startActivity(intent);
            }
        });

        // Closes the first-load dialog; on later calls it is not showing, and dismissing a dialog
        // that is not showing does nothing.
        dissmiss();
    }
    //取消加载动画
    public void dissmiss(){
        loading.dismiss();
    }
    //设置尖货推荐并请求品牌推荐
    public void setRecommend(JSONArray jsonArray){
        // A fresh list is started with the first section, then the second section is requested
        // with 2 as the argument; nothing from this reply is visible until zone sets the adapter.
        recommendBeanList = new ArrayList<>();
        RecommendBean recommendBean=new RecommendBean();
        recommendBean.setTitle(R.drawable.jianhuotuijian);
        recommendBean.setTitleId("1");
        List<GoodBean> goodBeans1=new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++) {
            GoodBean goodBean=new GoodBean();
            try {
                goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                goodBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                goodBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                goodBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                goodBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename03"));
                goodBeans1.add(goodBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recommendBean.setList(goodBeans1);
        recommendBeanList.add(recommendBean);
        mainPresenter.mbindex_merList("品牌推荐", 2, getContext());
    }
    //设置品牌推荐
    public void zone(JSONArray jsonArray){
        // zone appends to the list setRecommend created, so it must run after setRecommend; before
        // that recommendBeanList is null and the add below throws a NullPointerException.
        RecommendBean recommendBean1=new RecommendBean();
        recommendBean1.setTitle(R.drawable.pinpaituijian);
        recommendBean1.setTitleId("1");
        List<GoodBean> goodBeans2=new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++) {
            GoodBean goodBean=new GoodBean();
            try {
                goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                goodBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                goodBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                goodBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                goodBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename03"));
                goodBeans2.add(goodBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recommendBean1.setList(goodBeans2);
        recommendBeanList.add(recommendBean1);
        // A new adapter is set on each call, so the list view shows exactly the two sections just
        // built.
        RecommendAdapter recommendAdapter=new RecommendAdapter(getActivity(), recommendBeanList,this);
        myListView.setAdapter(recommendAdapter);
    }
    /**
     * Built by setRecommend and completed by zone; null before the first setRecommend call.
     */
    private List<RecommendBean> recommendBeanList;
    public void addcar(String merid){
        // Quantity is always sent as the string "1".
        mainPresenter.mbShopcart_add(getContext(),merid,"1");
    }
    /**
     * Opens the option picker for one product with quantity 1, passing the product and its two
     * option lists as JSON strings and request code 1. If bMer or either list key is missing, the
     * JSONException is caught and nothing opens.
     */
    public void addInent(JSONObject jsonObject){
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid",jsonObject.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer",jsonObject.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList",jsonObject.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList",jsonObject.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path","http://image.shop.example/"+jsonObject.getJSONObject("bMer").getString("filename01"));
            intent.setClass(getContext(), NatureListActivity.class);
            startActivityForResult(intent,1);
            getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
//初始化菜单栏
    public void setMenu(JSONArray jsonArray){
        final List<MenuBean> menuBeans=new ArrayList<>();
        // Exactly ten slots are read: past the array's end get(i) throws JSONException and that
        // slot is skipped, and entries beyond ten are ignored. For example, 8 entries give 8 menu
        // items, and 12 give 10.
        for (int i=0;i<10;i++) {
            MenuBean menuBean=new MenuBean();
            try {
                menuBean.setFilepathname("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename"));
                menuBean.setLinktype(((JSONObject) jsonArray.get(i)).getString("linktype"));
                menuBean.setMercid(((JSONObject) jsonArray.get(i)).getString("mercid"));
                menuBean.setObjid(((JSONObject) jsonArray.get(i)).getString("objid"));
                menuBean.setObjname(((JSONObject) jsonArray.get(i)).getString("objname"));
                menuBean.setObjinfo2(((JSONObject) jsonArray.get(i)).getString("objinfo2"));
                menuBean.setWordid(((JSONObject) jsonArray.get(i)).getString("wordid"));
                menuBean.setWordtype(((JSONObject) jsonArray.get(i)).getString("wordtype"));
                menuBean.setWordname(((JSONObject) jsonArray.get(i)).getString("wordname"));
                menuBeans.add(menuBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        menu.setAdapter(new MenuAdapter(getContext(),menuBeans));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("tttttttttttttttttt","dayin"+position);
                loadingTo.show();
                // The link type picks the target: "专题" opens TopicActivity with objinfo2, objid
                // and objname; "商品分组" opens MerListActivity keyed by wordid and wordname; "商品单页"
                // opens one product by objid; "积分签到" calls mbMem_sign for a logged-in user or
                // opens login otherwise.
                if("专题".equals(menuBeans.get(position).getLinktype())){
                    Intent intent=new Intent();
                    intent.putExtra("objinfo2",menuBeans.get(position).getObjinfo2());
                    intent.putExtra("objid",menuBeans.get(position).getObjid());
                    intent.putExtra("objname",menuBeans.get(position).getObjname());
                    intent.setClass(getContext(), TopicActivity.class);
                    startActivity(intent);
                }else if("商品分组".equals(menuBeans.get(position).getLinktype())){
                    Intent intent=new Intent();
                    intent.putExtra("objtype","商品分组");
                    intent.putExtra("objid",menuBeans.get(position).getWordid());
                    intent.putExtra("objname",menuBeans.get(position).getWordname());
                    intent.putExtra("search","");
                    intent.putExtra("title",menuBeans.get(position).getWordname());
                    intent.setClass(getContext(), MerListActivity.class);
                    startActivity(intent);
                }else if("商品单页".equals(menuBeans.get(position).getLinktype())){
                    Intent intent=new Intent();
                    intent.putExtra("merid",menuBeans.get(position).getObjid());
                    intent.setClass(getContext(), MerPageActivity.class);
                    startActivity(intent);
                }else if("积分签到".equals(menuBeans.get(position).getLinktype())){
                    if(UserInfoUtil.getInstance().getUser(getContext())!=null){
                        mainPresenter.mbMem_sign(getContext());
                    }else{
                        startActivity(new Intent(getContext(),LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }

                }
            }
        });

    }
//  初始化疾病
    void setDisease(){
        // Cleared first so a repeated call does not duplicate the six fixed entries.
        diseaseList.clear();
        MenuBean menuBean=new MenuBean();
        menuBean.setMenuname("感冒发烧");
        // type acts as the selection flag; the click handler below keeps exactly one entry at 1.
        menuBean.setType(1);
        diseaseList.add(menuBean);
        MenuBean menuBean1=new MenuBean();
        menuBean1.setMenuname("咳嗽哮喘");
        menuBean1.setType(0);
        diseaseList.add(menuBean1);
        MenuBean menuBean2=new MenuBean();
        menuBean2.setMenuname("胃炎胃痛");
        menuBean2.setType(0);
        diseaseList.add(menuBean2);
        MenuBean menuBean3=new MenuBean();
        menuBean3.setMenuname("痔疮");
        menuBean3.setType(0);
        diseaseList.add(menuBean3);
        MenuBean menuBean4=new MenuBean();
        menuBean4.setMenuname("便秘");
        menuBean4.setType(0);
        diseaseList.add(menuBean4);
        MenuBean menuBean5=new MenuBean();
        menuBean5.setMenuname("上火");
        menuBean5.setType(0);
        diseaseList.add(menuBean5);
        final DrugNameAdapter diseaseAdapter=new DrugNameAdapter(getActivity(),diseaseList);
        disease.setAdapter(diseaseAdapter);
        disease.setOnItemClickListener( new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
loadingTo.show();
                // Resetting every flag before setting the clicked one keeps a single selection;
                // the adapter is then notified so the highlight moves, and the drugs for that
                // condition are requested.
                for (int j=0;j<diseaseList.size();j++){
                    diseaseList.get(j).setType(0);
                }
                diseaseList.get(i).setType(1);
                diseaseAdapter.notifyDataSetChanged();
                setDrug(diseaseList.get(i).getMenuname());
            }
        });
        // Loads the drugs for the entry preselected above with type 1.
        setDrug(diseaseList.get(0).getMenuname());
    }
    //请求疾病对应的常备用药
    public void setDrug(String s){
        // The condition name is appended to a fixed prefix with an underscore, e.g. choosing the
        // second entry requests "常备用药_咳嗽哮喘"; the argument 0 differs from the 1 and 2 used for the
        // recommendation sections.
        mainPresenter.mbindex_merList("常备用药_"+s,0,getContext());
    }
    //给疾病中的通用药赋值
    public void setDrug(JSONArray jsonArray){//常备用药
        // The condition click handler shows loadingTo before requesting; this method closes it.
        loadingTo.dismiss();
        final List<GoodBean> drugList=new ArrayList<>();
        // Only the first four entries are shown; a shorter reply throws on the missing indexes,
        // which are caught and skipped.
        for (int i=0;i<4;i++) {
            GoodBean goodBean=new GoodBean();
            try {
                goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                goodBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                goodBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                goodBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                goodBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));

                goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename03"));
                drugList.add(goodBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MerGroupTwoAdapter drugAdapter=new MerGroupTwoAdapter(getActivity(),drugList,0,this);
        drug.setAdapter(drugAdapter);
        // The listener reads the local drugList built for this reply, so each new reply's grid
        // opens its own products.
        drug.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loadingTo.show();
                Intent intent=new Intent();
                intent.putExtra("merid",drugList.get(i).getMerid());
                intent.setClass(getContext(), MerPageActivity.class);
                startActivity(intent);
            }
        });
    }
//设置广告轮播
    public void setCarousel(final JSONArray jsonArray){

        // One ImageView per banner entry, handed to the pager in reply order.
        List<View> views=new ArrayList<>();

            for (int i=0;i<jsonArray.length();i++) {
                try {

                    ImageView imageView=new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // Glide is given the application context, so the load follows the
                    // application's lifecycle rather than this fragment's; the banner drawable
                    // shows until the image arrives, and caching is set to DiskCacheStrategy.ALL.
                    Glide.with(getActivity().getApplicationContext()).load("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename")).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.banner).into(imageView);
                    // finalI captures the index so the click reads the same JSON entry later; the
                    // entry is read again from jsonArray at click time rather than stored.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingTo.show();
                            try {
                                // Same link-type dispatch as the menu, but each value is read
                                // directly from the JSON entry.
                                if("专题".equals(((JSONObject) jsonArray.get(finalI)).getString("linktype"))){
                                    Intent intent=new Intent();
                                    intent.putExtra("objinfo2",((JSONObject) jsonArray.get(finalI)).getString("objinfo2"));
                                    intent.putExtra("objid",((JSONObject) jsonArray.get(finalI)).getString("objid"));
                                    intent.putExtra("objname",((JSONObject) jsonArray.get(finalI)).getString("objname"));
                                    intent.setClass(getContext(), TopicActivity.class);
                                    startActivity(intent);
                                }else if("商品分组".equals(((JSONObject) jsonArray.get(finalI)).getString("linktype"))){
                                    Intent intent=new Intent();
                                    intent.putExtra("objtype","商品分组");
                                    intent.putExtra("objid",((JSONObject) jsonArray.get(finalI)).getString("wordid"));
                                    intent.putExtra("objname",((JSONObject) jsonArray.get(finalI)).getString("wordname"));
                                    intent.putExtra("search","");
                                    intent.putExtra("title",((JSONObject) jsonArray.get(finalI)).getString("wordname"));
                                    intent.setClass(getContext(), MerListActivity.class);
                                    startActivity(intent);
                                }else if("商品单页".equals(((JSONObject) jsonArray.get(finalI)).getString("linktype"))){

                                    Intent intent=new Intent();
                                    intent.putExtra("merid",((JSONObject) jsonArray.get(finalI)).getString("objid"));
                                    intent.setClass(getContext(), MerPageActivity.class);
                                    startActivity(intent);
                                }else if("积分签到".equals(((JSONObject) jsonArray.get(finalI)).getString("linktype"))){
                                    if(UserInfoUtil.getInstance().getUser(getContext())!=null){
                                        mainPresenter.mbMem_sign(getContext());
                                    }else{
                                        startActivity(new Intent(getContext(),LoginActivity.class));
                                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    // An entry without "filename" throws before this add, so it gets no page in
                    // the carousel.
                    views.add(imageView);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        viewPage.setViewPageViews(views);
    }
    //设置限时抢购
    public void setSecKill(final JSONArray jsonArray,JSONObject jsonObject){
        // A non-empty array shows the flash-sale block and starts the countdown from jsonObject; a
        // null or empty array hides the whole block.
        if (jsonArray!=null&&!"".equals(jsonArray)&&jsonArray.length()!=0){
            getTime(jsonObject);
            miaomiao.setVisibility(View.VISIBLE);
          final  List<GoodBean> goodBeans=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                GoodBean goodBean=new GoodBean();
                try {
                    goodBean.setFilepathname03("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename03"));
                    goodBean.setPromid(((JSONObject) jsonArray.get(i)).getString("promid"));
                    goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                    goodBean.setMercid(((JSONObject) jsonArray.get(i)).getString("mercid"));
                    goodBean.setMerprice(((JSONObject) jsonArray.get(i)).getString("merprice"));
                    goodBean.setLimitprice(((JSONObject) jsonArray.get(i)).getString("limitprice"));
                    // The whole JSON entry is stored on the bean next to the parsed fields.
                    goodBean.setJsonObject((JSONObject) jsonArray.get(i));
                    goodBeans.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PromLimitMerAdapter secKillAdapter=new PromLimitMerAdapter(getActivity(),goodBeans);
            SecKill.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
            SecKill.setAdapter(secKillAdapter);
            secKillAdapter.setItemClickListener(new PromLimitMerAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    loadingTo.show();
                    Intent intent=new Intent();
                    intent.putExtra("merid",goodBeans.get(position).getMerid());
                    intent.setClass(getContext(), MerPageActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            miaomiao.setVisibility(View.GONE);
        }
    }
//获得限时抢购商品倒计时时间
    public void getTime(JSONObject jsonObject){
        try {
        // The end time arrives as epoch milliseconds in bPromLimit.limitendtime.time;
        // DateUtil.getDateTime turns it into a string that getLongtime parses back, so end only
        // gets a value if that string matches "yyyy-MM-dd HH:mm:ss".
        end=getLongtime(DateUtil.getDateTime(Long.parseLong(jsonObject.getJSONObject("bPromLimit").getJSONObject("limitendtime").getString("time"))));
        // The status text is shown as it arrives; only the exact value "活动进行中" starts the
        // countdown.
        miaoshajieshu.setText(jsonObject.getJSONObject("bPromLimit").getString("activestatus"));
        if("活动进行中".equals(jsonObject.getJSONObject("bPromLimit").getString("activestatus"))){
       jinxing = true;
       time();
      }else{
          jinxing = false;
      }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
//    如果活动结束隐藏倒计时
    public void jieshu(){
        // Sets the fixed ended text and hides the countdown row.
        miaoshajieshu.setText("活动已结束");
        daotime.setVisibility(View.GONE);
    }
//    设置倒计时
    public void time(){

        if(jinxing){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // now goes through the same pattern as end, which drops milliseconds so both sides are
            // compared to the second.
            Date dates = new Date(System.currentTimeMillis());
            long now=getLongtime(simpleDateFormat.format(dates));
            // Example: end 20:00:00 and now 18:30:15 give 5,385,000 ms, which is 0 whole days of
            // 86,400,000 ms, so the countdown shows; a sale ending 30 hours away gives 1 day and
            // the row stays hidden.
            long timeend = end-now;
           if(timeend>0){
               if((timeend/(1000*60*60*24))<=0){
                   daotime.setVisibility(View.VISIBLE);
                   // Each call cancels any earlier TimerCount and starts a new one for the remaining
                   // time, ticking every 1000 ms, with this fragment passed in.
                   if(timerCount!=null){
                       timerCount.cancel();
                   }
                   timerCount=new TimerCount(timeend, 1000, hour, min, second,this,0);
                   timerCount.start();
               }else{
                   daotime.setVisibility(View.GONE);
               }

           }else{
               daotime.setVisibility(View.GONE);
           }
        }else{
            daotime.setVisibility(View.GONE);
        }
    }
    public void shoppingcarnumber(){
        // Updates the cart badge found in MainActivity's layout through ShoppingCarNumberUtil.
        ShoppingCarNumberUtil.getnumber(getActivity(), car_number);
    }
    public void hint(String s){
        // The hint is shown and stored under key "hint" in the preferences from ConstantUtil;
        // commit writes synchronously, so the value is saved before returning.
        edit.setHint(s);
        SharedPreferences sh= ConstantUtil.setSharedPreferences(getContext());
        SharedPreferences.Editor editor=sh.edit();
        editor.putString("hint", s);
        editor.commit();
    }
//    设置促销活动
    public void setPromotion(final JSONArray jsonArray){
        if (jsonArray!=null&&!"".equals(jsonArray)&&jsonArray.length()!=0){
            cucu.setVisibility(View.VISIBLE);
            final List<GoodBean> promotionList=new ArrayList<>();
            // As in setMenu, exactly ten slots are read; missing slots are dropped through the
            // caught JSONException.
            for (int i=0;i<10;i++){
                GoodBean goodBean=new GoodBean();
                try {
                    goodBean.setFilepathname("http://image.shop.example/"+((JSONObject) jsonArray.get(i)).getString("filename"));
                    goodBean.setPromid(((JSONObject) jsonArray.get(i)).getString("promid"));
                    goodBean.setPromname(((JSONObject) jsonArray.get(i)).getString("promname"));
                    goodBean.setPromtag(((JSONObject) jsonArray.get(i)).getString("promtag"));
                    // merid goes through Status.text instead of getString; an empty result sends
                    // the click below to the promotion list instead of a product page.
                    goodBean.setMerid(Status.text((JSONObject) jsonArray.get(i),"merid"));
                    promotionList.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PromotionAdapter promotionAdapter=new PromotionAdapter(getActivity(),promotionList);
            Promotion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
            Promotion.setAdapter(promotionAdapter);
            promotionAdapter.setItemClickListener(new PromotionAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    loadingTo.show();
                    Intent intent=new Intent();
                    // A promotion with a product id opens that product; otherwise its goods are
                    // listed by promid.
                    if(!TextUtils.isEmpty(promotionList.get(position).getMerid())){
                        intent.putExtra("merid",promotionList.get(position).getMerid());
                        intent.setClass(getContext(), MerPageActivity.class);
                        startActivity(intent);
                    }else{
                        intent.putExtra("objtype","活动促销");
                        intent.putExtra("objid",promotionList.get(position).getPromid());
                        intent.putExtra("search","");
                        intent.putExtra("title","活动促销");
                        intent.putExtra("objname","活动促销商品");
                        intent.setClass(getContext(), MerListActivity.class);
                        startActivity(intent);
                    }

                }
            });
        }else{
            cucu.setVisibility(View.GONE);
        }
    }
//将时分秒日期格式的转为毫秒
    public  long getLongtime(String str){
        //设置要转换的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when the string does not parse, so callers get 0 instead of an exception.
        long millionSeconds = 0;//毫秒
        try {
            millionSeconds = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }
    private void initListeners(){
        // Starting state: transparent header, logo and xiaoxi icons, white text, the same as the
        // top-of-scroll branch below.
        linearLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        logo.setImageResource(R.drawable.logo);
        messageimage.setImageResource(R.drawable.xiaoxi);
        messageText.setTextColor(getResources().getColor(R.color.white));
        ViewTreeObserver vto = viewPage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is read once; it is read here because
                // getHeight returns 0 before layout.
                linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = viewPage.getHeight();
                //标题栏随滚动距离渐变
                pullableScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(MyScrollView scrollView,
                                                int x, int y, int oldx, int oldy) {
                        // Three bands: at or above the top the header is fully transparent with
                        // light icons; within the carousel height its alpha grows with y and dark
                        // icons show; past it the header is opaque white.
                        if (y <= 0) {
                            linearLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            logo.setImageResource(R.drawable.logo);
                            messageimage.setImageResource(R.drawable.xiaoxi);
                            messageText.setTextColor(getResources().getColor(R.color.white));
                        } else if (y > 0 && y <= height) {
                            // Example: height 400 and y 100 give scale 0.25 and alpha 63.75, cast
                            // to 63; y 400 gives 255.
                            float scale = (float) y / height;
                            float alpha = (255 * scale);
                            linearLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            logo.setImageResource(R.drawable.logohong);
                            messageimage.setImageResource(R.drawable.xiaoxihei);
                            messageText.setTextColor(getResources().getColor(R.color.c111111));
                        } else {
                            linearLayout.setBackgroundColor(Color.argb((int) 255, 255,
                                    255, 255));
                            logo.setImageResource(R.drawable.logohong);
                            messageimage.setImageResource(R.drawable.xiaoxihei);
                            messageText.setTextColor(getResources().getColor(R.color.c111111));
                        }
                    }
                });
            }
        });
    }
//    是否显示刷新布局
    public void network_error(boolean network_errorvalue){
        if(network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            // A new listener is set each time the error layout is shown; it re-sends home data,
            // the first recommendation section and product page 0.
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPresenter.mbindex_mobile(getContext());
                    mainPresenter.mbindex_merList("尖货推荐", 1, getContext());
                    mainPresenter.mbindex_merPageList(0, getContext());
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }
    /**
     * Public so code holding this fragment can close or show loadingTo.
     */
    public void lodingto(){
        loadingTo.dismiss();
    }
    public void lodingshow(){
        loadingTo.show();
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The page-0 request goes out only after a 1000 ms delay posted on refreshLayout.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPresenter.mbindex_merPageList(0, getContext());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // s works as a gate between pages. A load-more request is sent only when s is 0 or
                // 1, and s becomes 2 until setList handles the type-1 reply, or onStop cancels the
                // request, and it is set back to 1.
                // Overlapping pull-ups during that wait send nothing.
                if(s ==0||s==1){
                    s=2;
                    mainPresenter.mbindex_merPageList(1,getContext());
                }
            }
        }, 1000);

    }
@Override
public void onResume() {
    super.onResume();
    // Each return to the screen reloads page 0, restarts the countdown from the stored end time
    // and closes the dialog shown before leaving.
    onRefresh(refreshLayout);
    time();
    loadingTo.dismiss();
}
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the same reload as onResume when the fragment is shown again, because hide and show
        // of a fragment do not call onResume.
        if (!hidden){
            onRefresh(refreshLayout);
            time();
            loadingTo.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled by tag, one tag per presenter call name.
        MutualApplication.getRequestQueue().cancelAll("mbindex_mobile");
        MutualApplication.getRequestQueue().cancelAll("mbindex_merList");
        MutualApplication.getRequestQueue().cancelAll("mbindex_merPageList");
        // A cancelled load-more would leave s at 2 and block onLoadMore; resetting to 1 reopens
        // the gate and ends the pull-up footer.
        if(s==2){
            s=1;
            refreshLayout.loadmoreFinish(0);
        }
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        MutualApplication.getRequestQueue().cancelAll("mbMem_sign");
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter, closing the first-load dialog and cancelling the countdown stop
        // work tied to this view once it is destroyed.
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.detachView();
        }
        if (loading != null) {
            loading.dismiss();
        }
        if (timerCount != null) {
            timerCount.cancel();
        }
    }
}
