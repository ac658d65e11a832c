/*
 * Shows the member's score balance in a list header, with a paged list of score records beneath
 * it. initView builds the header and footer, initData requests the first page and the balance, and
 * setList and date take the decoded results. Reaching the end triggers onLoad, which appends the
 * next page while the field s keeps only one append pending. A short page switches loading off and
 * shows the end footer.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.login.view.WebViewActivity;
import com.example.administrator.shh.shh.mine.bean.ScoreBean;
import com.example.administrator.shh.shh.mine.presenter.ScoreListPresenter;
import com.example.administrator.shh.shh.mine.view.adapter.ScoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @InjectView(R.id.listView)
    ListView listView;
    private View footView;
    private View header;
    private LinearLayout state_view,guize;
    private TextView memscore;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Static, so it is shared by every instance and kept across visits. page grows by one per
     * appended page, and nothing here resets it.
     */
    public static int page = 0, limit = 10;
    private ScoreListPresenter scoreListPresenter;
    private List<ScoreBean>list;
    private ScoreAdapter scoreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initData() {
        SettingTextColorUtil.text6_0(state_view, this);
        list=new ArrayList<>();
        scoreAdapter=new ScoreAdapter(this,list);
        refreshLayout.setDistanceToTriggerSync(1000000000);
        scoreListPresenter.list(0, this);
        scoreListPresenter.mbMem_stat(this);
        guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ScoreListActivity.this,WebViewActivity.class);
                intent.putExtra("s","积分规则");
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (s==0||s==1){
                    s=2;
                    scoreListPresenter.list(1, ScoreListActivity.this);
                }
            }
        }, 1000);
    }
    @Override
    public void onRefresh() {
        // Only hides the spinner after a second; no data is reloaded.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The header is added before any adapter is set, which setList does later with the first
        // page. The footer is inflated now but only attached by setList once a page comes back
        // short.
        header = getLayoutInflater().inflate(R.layout.head_store, null);
        state_view = (LinearLayout) header.findViewById(R.id.view_state);
        memscore = (TextView) header.findViewById(R.id.memscore);
        guize= (LinearLayout) header.findViewById(R.id.guize);
        listView.addHeaderView(header);
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        scoreListPresenter=new ScoreListPresenter();
        if (scoreListPresenter!=null){
            scoreListPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scoreListPresenter!=null){
            scoreListPresenter.detachView();
        }
    }

    /**
     * Fills the header balance from memscore. If the key is missing, the stack trace is printed
     * and the old text stays.
     */
    public void date(JSONObject jsonObject) {
        try {
            memscore.setText(jsonObject.getString("memscore"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Append state: 0 before any append, 2 while one is pending, 1 once it has landed.
     */
    public int s=0;
    /**
     * type 0 clears the list and installs the adapter, and any other type appends and advances
     * page. A row whose fields fail to parse is skipped while the rest are kept.
     */
    public void  setList(JSONArray jsonArray,int type){
        if (type==0){
            list.clear();
        }
        for (int i = 0; i <jsonArray.length() ; i++) {
            ScoreBean scoreBean=new ScoreBean();
            try {
                scoreBean.setScoretype(((JSONObject) jsonArray.get(i)).getString("scoretype"));
                scoreBean.setFilename("http://images.example/"+((JSONObject) jsonArray.get(i)).getString("filename"));
                scoreBean.setScorein(((JSONObject) jsonArray.get(i)).getString("scorein"));
                scoreBean.setScoreout(((JSONObject) jsonArray.get(i)).getString("scoreout"));
                // createtime.time is read as milliseconds, turned into a date and then formatted
                // with the given pattern.
                scoreBean.setCreatetime(DateUtil.scoreTime(DateUtil.getDateTime(Long.parseLong(((JSONObject) jsonArray.get(i)).getJSONObject("createtime").getString("time"))),"yyyy-MM-dd HH:mm:ss"));
                list.add(scoreBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type==0){
            listView.setAdapter(scoreAdapter);
            refreshLayout.setRefreshing(false);
        }else {
            scoreAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            page++;
            s=1;
        }
        // Fewer than 10 rows ends paging. For example, pages of 10 and then 4 rows keep loading on
        // after the first and turn it off with the footer after the second. Removing before adding
        // keeps a single footer, and the count includes rows that failed to parse.
        if (jsonArray.length()<10){
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        }else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbMemScorePageList");
        MutualApplication.getRequestQueue().cancelAll("mbMem_stat");
        // A dropped append leaves the load state free again so paging can continue on return.
        if (s==2){
            s=1;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A first page cancelled by onStop before it arrived is requested again on return.
        if (listView.getAdapter()==null){
            scoreListPresenter.list(0, this);
            scoreListPresenter.mbMem_stat(this);
        }
    }
}
