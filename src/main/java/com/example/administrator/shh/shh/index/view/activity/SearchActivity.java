/*
 * Runs the search screen: a query box, a tag flow of hot keywords, and, for a logged-in user, a
 * tag flow of past searches. Data comes through SearchPresenter, which initView creates and
 * attaches. setHot, setHistory, network_error, datenull and setclear are public entry points that
 * fill or toggle the screen. initData builds the clear-history popup, requests hot words and wires
 * the query box. onResume refetches history, onStop cancels the three tagged requests, and
 * onDestroy detaches the presenter. Searches and most tag clicks open MerListActivity with search
 * extras; hot tags can also open TopicActivity or MerPageActivity depending on their linktype.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.fragment.bean.MenuBean;
import com.example.administrator.shh.shh.index.presenter.SearchPresenter;
import com.example.administrator.shh.shh.index.view.adapter.SreachAdapter;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity{
    @InjectView(R.id.history)
    TagFlowLayout history;
    @InjectView(R.id.clearimage)
    ImageView clearimage;
    @InjectView(R.id.hot)
    TagFlowLayout hot;
    @InjectView(R.id.edit_search)
    EditText editText;
    @InjectView(R.id.clear)
    TextView clear;
    @InjectView(R.id.message_text)
    TextView cancel;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.lishi)
    LinearLayout lishi;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private SearchPresenter searchPresenter;
    /**
     * True shows the error panel and makes Refresh retry both requests. False hides the panel. The
     * listener is set again on every true call, replacing the earlier one.
     */
    public void network_error(boolean network_errorvalue){
        if (network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchPresenter.mbWordgroupCList(SearchActivity.this);//热门搜索
                    // A logged-out user has no history to fetch, so the error panel and the
                    // history section are hidden at once. For a logged-in user the panel stays
                    // visible until a later call changes it.
                    if (UserInfoUtil.getInstance().getUser(SearchActivity.this) != null) {
                        searchPresenter.mbMemSearchList(SearchActivity.this);//历史搜索
                    }else {
                        network_error.setVisibility(View.GONE);
                        lishi.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            network_error.setVisibility(View.GONE);
        }

    }
    /**
     * num is a history entry count. For example, an empty history array gives size 0, which hides
     * the history section; 1 or more shows it.
     */
    public void datenull(int num){
        if (num > 0){
            lishi.setVisibility(View.VISIBLE);
        }else {
            lishi.setVisibility(View.GONE);
        }
    }
    //弹窗动画背景
    public void popupWindowShow(){
        // The window is dimmed to alpha 0.1 while the popup is up, and the dismiss listener below
        // restores it to 1. The yes and no buttons both dismiss, so both paths undo the dimming.
        WindowManager.LayoutParams params =getWindow().getAttributes();
        params.alpha=0.1f;
        getWindow().setAttributes(params);
        // Setting a background drawable and focus lets PopupWindow close on a back press or an
        // outside touch, which also fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
    //清除历史弹窗
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_clear, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //文字
        TextView text = (TextView) popupWindowView.findViewById(R.id.textpopup);
        text.setText(HintUtil.clearhistory());
        //确定
        TextView yes = (TextView) popupWindowView.findViewById(R.id.yes);
       yes.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Confirm asks the presenter to clear all history and closes the popup. Refreshing
               // the shown history is left to later calls such as setclear.
               searchPresenter.mbMemSearch_clear(SearchActivity.this);//清除所有历史
               popupWindow.dismiss();
           }
       });
        TextView no = (TextView) popupWindowView.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    @Override
    protected void initData() {
        // init runs before the clear button can be clicked, and the presenter used here already
        // exists from initView.
        setText6_0();
        init();
        searchPresenter.mbWordgroupCList(SearchActivity.this);//热门搜索
        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The hint is loaded before the editor listener can use it as a fallback query.
        hint();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is handled and consumed by returning true. Other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box searches the hint text instead. For example, a hint read from
                    // preferences becomes both "title" and "search", and the search covers the
                    // "all" category.
                    if (TextUtils.isEmpty(editText.getText().toString())){
                        Intent intent = new Intent();
                        intent.putExtra("objtype", "全部");
                        intent.putExtra("objid", "all");
                        intent.putExtra("objname", "全部分类");
                        intent.putExtra("title", editText.getHint().toString());
                        intent.putExtra("search", editText.getHint().toString());
                        intent.setClass(SearchActivity.this, MerListActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("objtype", "全部");
                        intent.putExtra("objid", "all");
                        intent.putExtra("title", editText.getText().toString());
                        intent.putExtra("objname", "全部分类");
                        intent.putExtra("search", editText.getText().toString());
                        intent.setClass(SearchActivity.this, MerListActivity.class);
                        startActivity(intent);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        //x是否显示
        ConstantUtil.searchDelete(editText,clearimage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            searchPresenter.mbMemSearchList(SearchActivity.this);//历史搜索
        }else {
            network_error.setVisibility(View.GONE);
            lishi.setVisibility(View.GONE);
        }

    }

    public void hint() {
        // Reads the "hint" key from the SharedPreferences that ConstantUtil returns, and falls
        // back to the fixed default string when the key is absent.
        SharedPreferences sh = ConstantUtil.setSharedPreferences(this);
        editText.setHint(sh.getString("hint", "六味地黄丸"));
    }



    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbWordgroupCList");
        MutualApplication.getRequestQueue().cancelAll("mbMemSearchList");
        MutualApplication.getRequestQueue().cancelAll("mbMemSearch_clear");
    }
//    填充历史
    public void setHistory(JSONArray jsonArray) {
        final List<MenuBean> historylist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            final MenuBean menuBean = new MenuBean();
            try {
                menuBean.setWordname(((JSONObject) jsonArray.get(i)).getString("searchword"));
                historylist.add(menuBean);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SreachAdapter  myadapter = new SreachAdapter(SearchActivity.this, historylist);
        history.setAdapter(myadapter);
        // position indexes historylist, the same list given to the adapter, so tag order and list
        // order match.
        history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                Intent intent = new Intent();
                intent.putExtra("objtype", "全部");
                intent.putExtra("objid", "all");
                intent.putExtra("objname", "全部分类");
                intent.putExtra("title", historylist.get(position).getWordname());
                intent.putExtra("search", historylist.get(position).getWordname());
                intent.setClass(SearchActivity.this, MerListActivity.class);
                startActivity(intent);
                return false;
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        datenull(historylist.size());

    }
    /**
     * Same history refresh as onResume, offered as a public method so it can be called after the
     * history is cleared.
     */
    public void setclear(){
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            searchPresenter.mbMemSearchList(SearchActivity.this);//历史搜索
        }else {
            network_error.setVisibility(View.GONE);
            lishi.setVisibility(View.GONE);
        }

    }
    //填充热门
    public void setHot(JSONArray jsonArray) {
        final List<MenuBean> hotList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            final MenuBean menuBean = new MenuBean();
            try {
                menuBean.setWordname(((JSONObject) jsonArray.get(i)).getString("wordname"));
                menuBean.setFilepathname("http://image.mall.example/" + ((JSONObject) jsonArray.get(i)).getString("filename"));
                menuBean.setLinktype(((JSONObject) jsonArray.get(i)).getString("linktype"));
                menuBean.setMercid(((JSONObject) jsonArray.get(i)).getString("mercid"));
                menuBean.setObjid(((JSONObject) jsonArray.get(i)).getString("objid"));
                menuBean.setObjname(((JSONObject) jsonArray.get(i)).getString("objname"));
                menuBean.setObjinfo2(((JSONObject) jsonArray.get(i)).getString("objinfo2"));
                menuBean.setWordid(((JSONObject) jsonArray.get(i)).getString("wordid"));
                menuBean.setWordtype(((JSONObject) jsonArray.get(i)).getString("wordtype"));
                hotList.add(menuBean);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SreachAdapter  myadapter = new SreachAdapter(SearchActivity.this, hotList);
        hot.setAdapter(myadapter);
        hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Dispatches on linktype. Topic entries open TopicActivity with objinfo2, objid
                // and objname. Group entries open MerListActivity. Single-product entries open
                // MerPageActivity. Any other linktype does nothing.
                if ("专题".equals(hotList.get(position).getLinktype())) {
                    Intent intent = new Intent();
                    intent.putExtra("objinfo2", hotList.get(position).getObjinfo2());
                    intent.putExtra("objid", hotList.get(position).getObjid());
                    intent.putExtra("objname", hotList.get(position).getObjname());
                    intent.setClass(SearchActivity.this, TopicActivity.class);
                    startActivity(intent);
                }else if ("商品分组".equals(hotList.get(position).getLinktype())){
                    Intent intent = new Intent();
                    intent.putExtra("objtype", "商品分组");
                    // For group entries, objid is taken from the entry's wordid, not its objid,
                    // and search is left empty.
                    intent.putExtra("objid", hotList.get(position).getWordid());
                    intent.putExtra("objname", hotList.get(position).getWordname());
                    intent.putExtra("search", "");
                    intent.putExtra("title", hotList.get(position).getWordname());
                    intent.setClass(SearchActivity.this, MerListActivity.class);
                    startActivity(intent);
                }else if ("商品单页".equals(hotList.get(position).getLinktype())){
                    Intent intent = new Intent();
                    // The product page receives the entry's objid as "merid".
                    intent.putExtra("merid", hotList.get(position).getObjid());
                    intent.setClass(SearchActivity.this,MerPageActivity.class);
                    startActivity(intent);
            }
            return false;
            }
        });
    }

    @Override
    protected void initView() {
        // Views are injected and the presenter is attached here, and initData depends on both
        // being ready.
        ButterKnife.inject(this);
        searchPresenter = new SearchPresenter();
        if (searchPresenter != null){
            searchPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView.
        if (searchPresenter != null){
            searchPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
