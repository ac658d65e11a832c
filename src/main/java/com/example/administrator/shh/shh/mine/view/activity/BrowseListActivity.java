/*
 * Shows the user's browse history as a paged, refreshable list of goods and lets the user edit and
 * delete entries. Loading goes through BrowseListPresenter.list with a mode of 0 for the first
 * page, 1 for the next page and 2 for a reload. setList then takes the returned JSON array and
 * rebuilds or extends the GoodBean list that BrowseAdapter shows. In edit mode each bean's vis
 * flag shows a selection mark and its type flag records whether it is chosen. Deletes are sent to
 * the presenter together with that list, and broseDelete removes the matching rows from it. The
 * field s keeps a next-page request from being sent twice, and list must be created in initData
 * before onResume reads it.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;
import com.example.administrator.shh.shh.mine.presenter.BrowseListPresenter;
import com.example.administrator.shh.shh.mine.view.adapter.BrowseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//浏览记录
public class BrowseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Each annotated field is filled by the view injector when ButterKnife.inject runs in
     * initView, so all of them are null before that call.
     */
    @InjectView(R.id.head_clear)
    TextView clear;//清空浏览记录
    @InjectView(R.id.head_edit)
    TextView edit;//编辑
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.buttow)
    LinearLayout buttow;
    @InjectView(R.id.head_finish)
    TextView finish;//完成
    @InjectView(R.id.head_finish_All)
    LinearLayout head_finish_All;//完成全选
    @InjectView(R.id.all_choose)
    ImageView all_choose;//是否全选
    @InjectView(R.id.zhiding)
    ImageView setTop;//置顶
    @InjectView(R.id.shoppingcar)
    ImageView shoppingcar;//购物车
    @InjectView(R.id.number)
    TextView number;//购物车数量
    @InjectView(R.id.delect)
    TextView delete;//删除
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;//刷新
    @InjectView(R.id.date_null)
    LinearLayout datenull;
    @InjectView(R.id.tologin)
    TextView tomain;
    /**
     * The same object is shared with BrowseAdapter and passed to the presenter's delete calls. It
     * is assigned only once, in initData, and afterwards only cleared or changed in place, so the
     * adapter always sees the current rows.
     */
    private List<GoodBean> list;
    private BrowseListPresenter browseListPresenter;
    private BrowseAdapter browseDeleteAdapter;//一个listview存放数据
    private Loading loading;
    private View header;
    private View footView;
    /**
     * True when every row counts as selected. choose() paints all_choose from this value, and it
     * is reset to false when edit mode starts or ends.
     */
    private boolean choose = false;
    /**
     * 0 before any next-page load, 2 while one is in flight, and 1 after it finished or was
     * abandoned in onStop. onLoad sends a request only in states 0 and 1.
     */
    public int s = 0;//加载分页状态
    /**
     * These are static, so their values are shared by every instance of this activity and outlive
     * it. limit is set to the current row count, or at least 10, before each reload in onResume
     * and onRefresh.
     */
    public static int page = 0;  //默认页
    public static int limit = 10;//每页显示记录数

    //显示无数据
    public void datenull(int size) {
        // size is the row count after a change; any value of 0 or less shows the empty-data
        // layout.
        if (size > 0) {
            datenull.setVisibility(View.GONE);
        } else {
            datenull.setVisibility(View.VISIBLE);
        }
    }

    //网络连接错误
    public void network_error(boolean flag) {
        // Each call with true sets a new listener on Refresh, which replaces the earlier one. That
        // listener retries through onRefresh, with its one-second delay.
        if (flag) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }

    private View popupWindowView;//popipwindow清空记录布局
    private PopupWindow popupWindow;//弹出窗自定义

    //popupwindow出现时显示阴影
    public void popupWindowShow() {
        // Dims the whole window to alpha 0.1 while the popup is up; the dismiss listener below
        // restores alpha 1 when it closes.
        WindowManager.LayoutParams params_ = getWindow().getAttributes();
        params_.alpha = 0.1f;
        getWindow().setAttributes(params_);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//它会点击返回键，弹窗就会消失
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.update();
        //监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //显示
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);//需要指定Gravity，默认情况是center.
    }

    //清空记录弹窗
    private void init() {
        // Builds the clear-history popup once. popupWindowShow only shows it, so init must run
        // before the clear button can be tapped, which initData ensures.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_clear, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView text = (TextView) popupWindowView.findViewById(R.id.textpopup);
        text.setText(HintUtil.clearBrowse());
        TextView yes = (TextView) popupWindowView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" marker with mode 0 asks the presenter to drop the whole history.
                // broseDelete treats the same marker by clearing the list.
                browseListPresenter.delete("all", BrowseListActivity.this, 0, list, 0);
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

    private int click = 0;//是否为编辑模式

    @Override
    protected void onResume() {
        super.onResume();
        // An empty list means nothing has been loaded yet, so the first page is requested with
        // mode 0. Otherwise mode 2 reloads with limit set to the row count, but never below 10.
        // For example, 23 rows give limit 23, while 7 rows give 10.
        if (list.size() == 0) {
            browseListPresenter.list(0, this);//初始化
        } else {
            if (list.size() > 10) {
                limit = list.size();
            } else {
                limit = 10;
            }
            browseListPresenter.list(2, this);//重新加载
        }

        //购物车数量
        ShoppingCarNumberUtil.getnumber(BrowseListActivity.this, number);

    }
    //获取购物车数量

    public void shoppingcarnumber() {
        //购物车数量
        ShoppingCarNumberUtil.getnumber(BrowseListActivity.this, number);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any queued requests carrying these tags when the screen stops.
        MutualApplication.getRequestQueue().cancelAll("mbMemBrowseLogPageList");
        MutualApplication.getRequestQueue().cancelAll("mbMemBrowseLog_delete");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        // A next-page load cut off here would leave s at 2, and onLoad sends nothing in that
        // state. Setting s to 1 and hiding the loading indicator lets the next scroll try again.
        if (s == 2) {
            s = 1;
            refreshLayout.setLoading(false);
        }
    }

    public void dismiss() {
        loading.dismiss();
    }

    @Override
    protected void initData() {

        // The dialog stays up until setList closes it through dismiss.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        tomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value placed in ConstantUtil.tiao before MainActivity starts differs by
                // button: "2" here and "1" for the cart icon.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(BrowseListActivity.this, MainActivity.class));
            }
        });
        setText6_0();
        init();
        choose();
        // list must exist before the adapter is built on it and before onResume reads its size.
        list = new ArrayList<>();
        browseDeleteAdapter = new BrowseAdapter(this, list);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        Visibility(0);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets click to 1, so setList also gives new rows vis 1. Every
                // shown row gets vis 1, and select-all is reset to off.
                click = 1;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVis(1);
                }
                Visibility(1);
                choose = false;
                choose();
                browseDeleteAdapter.notifyDataSetChanged();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode clears both vis and type on every row, so no selection carries
                // into the next edit session.
                click = 0;
                Visibility(0);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVis(0);
                    list.get(i).setType(0);
                }
                browseDeleteAdapter.notifyDataSetChanged();
                choose = false;
                choose();
            }
        });
        all_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between all rows selected (type 1) and none selected (type 0); choose
                // records which one was applied last.
                if (choose) {
                    choose = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(0);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(1);
                    }
                    choose = true;
                }
                choose();
                browseDeleteAdapter.notifyDataSetChanged();
            }
        });
        shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantUtil.tiao = "1";
                startActivity(new Intent(BrowseListActivity.this, MainActivity.class));
            }
        });
        setTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the adapter again makes the ListView start from its first row, which
                // scrolls the list back to the top.
                listView.setAdapter(browseDeleteAdapter);
            }
        });
        //查看商家
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added in initView, and positions after list.size()
                // belong to the footer. Only positions 1 to list.size() map to rows, at index
                // position - 1. For example, position 3 opens list.get(2).
                if (position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", list.get(position - 1).getMerid());
                    intent.setClass(BrowseListActivity.this, MerPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有选中项
                boolean stu = false;
                // Any row with type 1 counts as selected. If there is none, a hint is shown and no
                // request is sent.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        stu = true;
                    }
                }
                if (stu) {
                    // Mode 1 with an empty id asks for a batch delete; broseDelete then removes
                    // every row whose type is 1.
                    browseListPresenter.delete("", BrowseListActivity.this, 1, list, 0);
                } else {
                    HintUtil.brosedeletnull(BrowseListActivity.this);

                }

            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    //加入购物车跳转
    public void addInent(JSONObject obj) {

        try {
            Intent intent = new Intent();

            intent.putExtra("type", "add");

            intent.putExtra("number", "1");
            // A missing bMer, merid, bMerNatureList, bMerNatureItemList or filename01 key throws
            // JSONException. The exception is only printed, and no screen opens.
            intent.putExtra("merid", obj.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", obj.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList", obj.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", obj.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.shop.example/" + obj.getJSONObject("bMer").getString("filename01"));

            intent.setClass(BrowseListActivity.this, NatureListActivity.class);
            // NatureListActivity opens with request code 1 and slides in from the bottom.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加购物项
    public void addcar(String merid) {
        // Asks the presenter to add one unit of the given item to the cart.
        browseListPresenter.mbShopcart_add(this, merid, "1");
    }

    //判断全选点绿色
    public void choose() {
        if (choose) {
            all_choose.setImageResource(R.drawable.xuanzhong);
        } else {
            all_choose.setImageResource(R.drawable.weixuanzhong);
        }
    }

    //删除点击判断
    public void allVis() {
        // Recomputes select-all from the rows: any row with type 0 turns it off, otherwise it is
        // on. An empty list therefore shows as all selected.
        boolean state = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                state = true;
            }
        }
        if (state) {
            choose = false;
        } else {
            choose = true;
        }
        if (choose) {
            all_choose.setImageResource(R.drawable.xuanzhong);
        } else {
            all_choose.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * 0 shows the normal header with clear and edit and hides the bottom bar. Any other value
     * shows the finish/select-all header and the bottom bar.
     */
    void Visibility(int i) {
        if (i == 0) {
            clear.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            head_finish_All.setVisibility(View.GONE);
            buttow.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            head_finish_All.setVisibility(View.VISIBLE);
            buttow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Injection must come first, because the lines below use listView and refreshLayout.
        ButterKnife.inject(this);
        header = getLayoutInflater().inflate(R.layout.header, null);
        // The header occupies adapter position 0, which is why item clicks subtract one.
        listView.addHeaderView(header);
        // Inflated once here; setList attaches it only when a page comes back short.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        browseListPresenter = new BrowseListPresenter();
        // The presenter receives this view here and releases it in onDestroy.
        if (browseListPresenter != null) {
            browseListPresenter.attachView(this);
        }
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (browseListPresenter != null) {
            browseListPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_list;
    }


    @Override
    public void onLoad() {

        // The state check runs after the one-second delay. While s is 2 the scroll is ignored, and
        // setList sets s back to 1 when the page arrives in mode 1.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载中时不重复请求下一页
                if (s == 0 || s == 1) {
                    s = 2;
                    browseListPresenter.list(1, BrowseListActivity.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Makes the same choice between mode 0 and mode 2 as onResume, after a one-second
                // delay.
                if (list.size() == 0) {
                    browseListPresenter.list(0, BrowseListActivity.this);//初始化
                } else {
                    if (list.size() > 10) {
                        limit = list.size();
                    } else {
                        limit = 10;
                    }
                    browseListPresenter.list(2, BrowseListActivity.this);//重新加载
                }
            }
        }, 1000);

    }

    /**
     * @param position 单个删除
     */
    public void siginDelete(int position) {

        // Deletes one row by its merid with mode 0. The position is passed along so broseDelete
        // can remove the row at that same index.
        browseListPresenter.delete(list.get(position).getMerid(), BrowseListActivity.this, 0, list, position);
    }

    /**
     * With type 0, the "all" marker clears every row and resets select-all, and any other string
     * removes the single row at position. Any other type removes every row that is selected.
     */
    public void broseDelete(String arrayString, int type, int position) {
        //单个删除
        if (type == 0) {
            if ("all".equals(arrayString)) {
                list.clear();
                choose = false;
                choose();
            } else {
                list.remove(position);
            }
        } else {
            // Walking from the end keeps the indices of unvisited rows valid. With [a, b, c] where
            // b and c are selected, a forward loop would remove b, shift c to index 1 and then
            // skip it.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getType() == 1) {
                    list.remove(i);
                }
            }
            //批量删除

        }
        browseDeleteAdapter.notifyDataSetChanged();
        datenull(list.size());

    }

    public void setList(JSONArray jsonArray, int type) {
        // Modes 0 and 2 replace the rows, while mode 1 appends the next page.
        if (type == 0 || type == 2) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            GoodBean goodBean = new GoodBean();
            try {
                // A missing key throws JSONException, which is printed. Because list.add comes
                // last, only that element is skipped.
                goodBean.setMerid(((JSONObject) (jsonArray.get(i))).getString("merid"));
                goodBean.setMertitle(((JSONObject) (jsonArray.get(i))).getString("mertitle"));
                goodBean.setMemprice(((JSONObject) (jsonArray.get(i))).getString("memprice"));
                goodBean.setRecipeltype(((JSONObject) (jsonArray.get(i))).getString("recipeltype"));
                goodBean.setFilepathname03("http://image.shop.example/" + ((JSONObject) (jsonArray.get(i))).getString("filename03"));
                // New rows follow the current mode: while editing (click 1) they show the
                // selection mark, and all start unselected.
                if (click == 0) {
                    goodBean.setVis(0);
                } else {
                    goodBean.setVis(1);
                }
                goodBean.setType(0);
                list.add(goodBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Mode 0 attaches the adapter; modes 1 and 2 only notify it. Each mode stops its own
        // spinner, and mode 1 also frees s for the next load.
        if (type == 0) {
            listView.setAdapter(browseDeleteAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            browseDeleteAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            s = 1;
        } else if (type == 2) {
            browseDeleteAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
        // Fewer than 10 items is treated as the last page: load-more is switched off and the end
        // footer is shown. The footer is removed first so it is never added twice, and a full page
        // turns loading back on. For example, after 10 items and then 4, the second response adds
        // the footer and stops further loads.
        if (jsonArray.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
        datenull(list.size());
        dismiss();
        // Rows arrive unselected, so any row with type 0 clears select-all before the icon is
        // repainted.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                choose = false;
            }
        }
        choose();
    }

}
