/*
 * Shows a guide screen of categories grouped into two levels, with entry points to search,
 * messages and all categories. initView finds the views and attaches a GuidePresenter to this
 * fragment; initData then creates the empty list and its adapter, shows a loading dialog and wires
 * the click handlers. Each onResume asks the presenter to reload, setList turns a JSON array into
 * top-level beans that carry their sub-entries, binds the adapter and dismisses the dialog, and
 * network_error toggles the retry panel. onStop cancels queued requests tagged "mbShopguideList"
 * and onDestroy detaches the presenter.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseFragment;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.shh.fragment.bean.GuideBean;
import com.example.administrator.shh.shh.fragment.presenter.GuidePresenter;
import com.example.administrator.shh.shh.fragment.view.adapter.GuideAdapter;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.index.view.activity.SearchActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购
 */
public class GuideFragment extends BaseFragment {
    private LinearLayout all,network_error,message;
    /**
     * Holds only top-level entries; the adapter is built around this same instance, so setList
     * refills it in place rather than replacing it.
     */
    private List<GuideBean> list;
    private EditText edit;
    private TextView Refresh,hitText;
    private ImageView imageView;
    private MyListView myListView;
    private GuidePresenter guidePresenter;
    NestedScrollView  nestedScrollView;
    GuideAdapter guideAdapter;
    private Loading loading;
    private LinearLayout view_state;

    @Override
    protected void initData() {
        loading = new Loading(getContext(), R.style.CustomDialog);
        loading.show();
        SettingTextColorUtil.text6_0(view_state,getContext());
        list=new ArrayList<>();
        guideAdapter = new GuideAdapter(getActivity(),list);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the merchandise list for every category, with objid "all" and an empty
                // search term.
                Intent  intent=new Intent();
                intent.putExtra("objtype","导购分类");
                intent.putExtra("objid","all");
                intent.putExtra("search","");
                intent.putExtra("title","全部分类");
                intent.putExtra("objname","全部分类");
                intent.setClass(getContext(), MerListActivity.class);
                startActivity(intent);

            }
        });
        hitText.setText("没有找到分类商品？试试搜索");
        hint();
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));

            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing stored user counts as logged out, so the login screen opens with a
                // slide-from-bottom animation instead of the message box.
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    startActivity(new Intent(getContext(), MessageBoxActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.slide_bottom_out);
                }
            }
        });

    }
    public void dissmiss() {
        loading.dismiss();
    }


    /**
     * Clears the shown entries, parses every object into a GuideBean, then keeps only beans whose
     * levelcode has two characters, each given the beans nested under it.
     */
    public void setList(JSONArray jsonArray) {
        list.clear();
        List<GuideBean> list1=new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++){
            GuideBean guideBean=new GuideBean();
            try {
                // The image name from the JSON is appended to a fixed base address to form the
                // bean's image location.
                guideBean.setFilename("http://image.example/"+((JSONObject) jsonArray.get(i)).getString("filename"));
                guideBean.setGuideid(((JSONObject) jsonArray.get(i)).getString("guideid"));
                guideBean.setGuidename(((JSONObject) jsonArray.get(i)).getString("guidename"));
                guideBean.setLevelcode(((JSONObject) jsonArray.get(i)).getString("levelcode"));
                guideBean.setLinktype(((JSONObject) jsonArray.get(i)).getString("linktype"));
                guideBean.setMercid(((JSONObject) jsonArray.get(i)).getString("mercid"));
                guideBean.setObjid(((JSONObject) jsonArray.get(i)).getString("objid"));
                guideBean.setObjname(((JSONObject) jsonArray.get(i)).getString("objname"));
                guideBean.setObjinfo2(((JSONObject) jsonArray.get(i)).getString("objinfo2"));
                // Reached only when all nine keys were read, so an object missing any key is
                // logged and skipped rather than added half-filled.
                list1.add(guideBean);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        for (int i=0;i<list1.size();i++){
            // Example: codes "01", "0101", "0102", "0201", "02" give "01" with children "0101" and
            // "0102", then "02" with child "0201"; both the top-level order and the child order
            // follow the input.
            if (list1.get(i).getLevelcode().length()==2){
                GuideBean guideBean=list1.get(i);
                List<GuideBean> list2 = new ArrayList<>();
                for (int j=0;j<list1.size();j++){
                    // The first two characters of every entry's levelcode are read before the
                    // length test, so each levelcode needs at least two characters; a longer code
                    // whose prefix matches no top-level entry is left out.
                    if (list1.get(i).getLevelcode().equals(list1.get(j).getLevelcode().substring(0, 2)) &&list1.get(j).getLevelcode().length()>2){
                        list2.add(list1.get(j));
                    }
                }
                guideBean.setList(list2);
                list.add(guideBean);
            }
        }
        // Setting the adapter again makes the list view rebind to the refilled list.
        myListView.setAdapter(guideAdapter);
        dissmiss();
    }

    /*********************************************输入框提示选取***********************************************************/
    public void hint(){
        SharedPreferences sh= ConstantUtil.setSharedPreferences(getContext());
        // Uses the stored "hint" preference as the search box placeholder, falling back to the
        // built-in default when none is saved.
        edit.setHint(sh.getString("hint","六味地黄丸"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment always requests fresh data.
        guidePresenter.mbindex_mobile(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {

        guidePresenter = new GuidePresenter();
        if (guidePresenter != null) {
            guidePresenter.attachView(this);
        }

        all=view.findViewById(R.id.all);
        network_error=view.findViewById(R.id.network_error);
        Refresh=view.findViewById(R.id.Refresh);
        message=view.findViewById(R.id.message);
        myListView=view.findViewById(R.id.listView);
        hitText=view.findViewById(R.id.hitnull);
        view_state=view.findViewById(R.id.view_state);
        edit=view.findViewById(R.id.edit);
        imageView=view.findViewById(R.id.zhiding);
        nestedScrollView=view.findViewById(R.id.scro);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the list to its first item and scrolls the outer scroll view to y 20,
                // returning the screen to the top.
                myListView.setSelection(0);

                nestedScrollView.smoothScrollTo(0,20);
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePresenter != null) {
            guidePresenter.detachView();
        }
    }

    /**
     * 请求错误刷新
     *
     * @param network_errorvalue
     */
    public void network_error(boolean network_errorvalue) {
        // When true, shows the error panel and points the Refresh button at a new request; each
        // call replaces the earlier listener.
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guidePresenter.mbindex_mobile(getContext());
                }
            });
        }else {
            network_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending requests in the shared queue that carry this tag, so none of them
        // complete while the fragment is stopped.
        MutualApplication.getRequestQueue().cancelAll("mbShopguideList");
    }
}
