/*
 * Shows the user's collected goods in a paged, pull-to-refresh list and lets them open a good, add
 * it to the cart, or delete entries one at a time, by selection or all at once. initView binds the
 * views and attaches a CollectionListPresenter, and initData builds the row list, the adapter and
 * the click handlers. onResume, onRefresh and onLoad request data through the presenter in mode 0
 * (first load), 1 (next page) or 2 (reload). The public methods setList, broseDelete, datenull and
 * network_error update the list and the empty and error panels. The shared GoodBean list carries
 * per-row vis (edit mode) and type (selected) flags, and the header buttons switch between
 * browsing and selecting.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.administrator.shh.shh.mine.presenter.CollectionListPresenter;
import com.example.administrator.shh.shh.mine.view.adapter.CollectionListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @InjectView(R.id.head_edit)
    TextView edit;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.buttow)
    LinearLayout buttow;
    @InjectView(R.id.head_finish)
    TextView finish;
    @InjectView(R.id.head_finish_All)
    LinearLayout head_finish_All;
    @InjectView(R.id.all_choose)
    ImageView all_choose;
    @InjectView(R.id.zhiding)
    ImageView setTop;
    @InjectView(R.id.shoppingcar)
    ImageView shoppingcar;
    @InjectView(R.id.number)
    TextView number;
    @InjectView(R.id.delect)
    TextView delect;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.date_null)
    LinearLayout datenull;
    @InjectView(R.id.tologin)
    TextView tologin;

    private CollectionListPresenter collectionListPresenter;
    /**
     * page and limit are public statics shared by every instance. limit is rewritten before each
     * mode 2 reload in onResume and onRefresh.
     */
    public static int page = 0;
    public static int limit = 10;
    /**
     * choose mirrors the select-all button: true shows the xuanzhong image and false shows
     * weixuanzhong.
     */
    private boolean choose = false;
    private View header;
    private View footView;
    private List<GoodBean> list;
    private CollectionListAdapter collectionListAdapter;
    /**
     * s guards paging. It is 0 before any page load, 2 while an onLoad request is in flight and 1
     * after a page has been appended. onLoad only fires when s is 0 or 1, so a second scroll-up
     * during a load is ignored.
     */
    public int s = 0;
    /**
     * click is 1 in edit mode and 0 otherwise. setList reads it so that rows arriving while
     * editing already get vis 1.
     */
    private int click = 0;
    private Loading loading;


    /**
     * A count of 0, or a negative one, shows the date_null panel; any positive count hides it.
     */
    public void datenull(int num) {
        if (num > 0) {
            datenull.setVisibility(View.GONE);
        } else {
            datenull.setVisibility(View.VISIBLE);
        }
    }

    public void network_error(boolean det) {
        if (det) {
            network_error.setVisibility(View.VISIBLE);
            // The retry listener is set again each time the panel is shown, and it runs the same
            // delayed reload as a pull-down.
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

    @Override
    protected void initData() {
        // The loading dialog stays up until setList calls dismiss.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tiao is set before MainActivity starts; the shopping-cart button below sets "1"
                // instead.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(CollectionListActivity.this, MainActivity.class));
            }
        });
        setText6_0();
        choose();
        list = new ArrayList<>();
        collectionListAdapter = new CollectionListAdapter(this, list);
        // Starts in browse mode, with the edit button visible and the finish group and bottom bar
        // hidden.
        Visibility(0);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets vis to 1 on every row, clears the select-all state and
                // redraws the list.
                click = 1;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVis(1);
                }
                Visibility(1);
                choose = false;
                choose();
                collectionListAdapter.notifyDataSetChanged();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode resets both flags on every row, so no selection carries into
                // the next edit session.
                click = 0;
                Visibility(0);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVis(0);
                    list.get(i).setType(0);
                }
                collectionListAdapter.notifyDataSetChanged();
                choose = false;
                choose();
            }
        });

        all_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles: when it is already on, every row's type goes to 0; otherwise
                // every row's type goes to 1.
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
                collectionListAdapter.notifyDataSetChanged();
            }
        });
        shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantUtil.tiao = "1";
                startActivity(new Intent(CollectionListActivity.this, MainActivity.class));
            }
        });

        setTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigning the same adapter rebinds the ListView from scratch, which resets its
                // scroll position.
                listView.setAdapter(collectionListAdapter);
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added in initView, so row i of list sits at position i
                // + 1. With 5 rows, positions 1 to 5 open a goods page, and position 6, the footer
                // when present, is ignored.
                if (position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", list.get(position - 1).getMerid());
                    intent.setClass(CollectionListActivity.this, MerPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only whether some row has type 1 matters here. The presenter then receives the
                // whole list with an empty merid and mode 1.
                boolean hasSelected = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        hasSelected = true;
                    }
                }
                if (hasSelected) {
                    collectionListPresenter.delete("", CollectionListActivity.this, 1, list, 0);
                } else {
                    HintUtil.brosedeletnull(CollectionListActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on list and collectionListPresenter already being created by initData and
        // initView. An empty list triggers a first load (mode 0); otherwise mode 2 reloads what is
        // shown. limit follows the row count when it is above 10: 23 rows set limit to 23, while 7
        // rows keep it at 10.
        if (list.size() == 0) {
            collectionListPresenter.list(0, this);
        } else {
            if (list.size() > 10) {
                limit = list.size();
            } else {
                limit = 10;
            }
            collectionListPresenter.list(2, this);
        }
        shoppingcarnumber();
    }

    public void shoppingcarnumber() {
        ShoppingCarNumberUtil.getnumber(this, number);
    }

    /**
     * Registers this activity for both pull-down refresh and scroll-up loading. setList later
     * switches the load listener off and on depending on page size.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    public void choose() {
        if (choose) {
            all_choose.setImageResource(R.drawable.xuanzhong);
        } else {
            all_choose.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Recomputes select-all from the rows: any row with type 0 turns it off, otherwise it is on.
     * An empty list therefore shows the selected image.
     */
    public void allVis() {
        boolean hasUnselected = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                hasUnselected = true;
            }
        }
        if (hasUnselected) {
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
     * c of 0 means browse mode. Any other value means edit mode, which hides the edit button and
     * shows the finish group and bottom bar.
     */
    void Visibility(int c) {
        if (c == 0) {
            edit.setVisibility(View.VISIBLE);
            head_finish_All.setVisibility(View.GONE);
            buttow.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.GONE);
            head_finish_All.setVisibility(View.VISIBLE);
            buttow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);

        // The header shifts every item position by one, which onItemClick compensates for.
        // footView is attached only by setList, when a page comes back short.
        header = getLayoutInflater().inflate(R.layout.header, null);
        listView.addHeaderView(header);
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        collectionListPresenter = new CollectionListPresenter();
        if (collectionListPresenter != null) {
            collectionListPresenter.attachView(this);
        }
        setListener();//添加监听
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectionListPresenter != null) {
            collectionListPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    // 上滑加载更多
    @Override
    public void onLoad() {
        // The request starts after a one-second delay and only when no load is already running. s
        // is set to 2 before the call so that overlapping triggers are dropped.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (s == 0 || s == 1) {
                    s = 2;
                    collectionListPresenter.list(1, CollectionListActivity.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Makes the same decision as onResume, after a one-second delay. An empty list
                // loads from the start in mode 0; otherwise mode 2 reloads, with limit matching
                // the row count when it is above 10.
                if (list.size() == 0) {
                    collectionListPresenter.list(0, CollectionListActivity.this);
                } else {
                    if (list.size() > 10) {
                        limit = list.size();
                    } else {
                        limit = 10;
                    }
                    collectionListPresenter.list(2, CollectionListActivity.this);
                }
            }

        }, 1000);
    }

    /**
     * p is an index into list, not a ListView position, so it must already exclude the header
     * offset.
     */
    public void siginDelete(int p) {
        collectionListPresenter.delete(list.get(p).getMerid(), this, 0, list, p);
    }

    public void broseDelete(String merid, int type, int position) {
        // Type 0 removes the single row at position, or clears every row and the select-all state
        // when merid is "all". Any other type removes every row with type 1. Afterwards the empty
        // panel is updated from the new size.
        if (type == 0) {
            if ("all".equals(merid)) {
                list.clear();
                choose = false;
                choose();
            } else {
                list.remove(position);
            }
        } else {
            // Walking backwards keeps the indexes of rows not yet checked stable as rows are
            // removed. Walking forwards would skip the row after each removal.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getType() == 1) {
                    list.remove(i);
                }
            }
        }
        collectionListAdapter.notifyDataSetChanged();
        datenull(list.size());
    }

    public void setList(final JSONArray data, int type) {
        // Modes 0 (first load) and 2 (reload) replace the rows; mode 1 appends a page.
        if (type == 0 || type == 2) {
            list.clear();
        }
        for (int i = 0; i < data.length(); i++) {
            GoodBean bean = new GoodBean();
            // An entry missing any of the keys read here throws JSONException and is skipped;
            // entries already parsed stay in the list.
            try {
                bean.setMerid(((JSONObject) data.get(i)).getString("merid"));
                bean.setMertitle(((JSONObject) data.get(i)).getString("mertitle"));
                bean.setMemprice(((JSONObject) data.get(i)).getString("memprice"));
                bean.setRecipeltype(((JSONObject) data.get(i)).getString("recipeltype"));
                bean.setFilepathname03("http://image.example/" + ((JSONObject) data.get(i)).getString("filename03"));
                if (click == 0) {
                    bean.setVis(0);
                } else {
                    bean.setVis(1);
                }
                // New rows always start unselected.
                bean.setType(0);
                list.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Mode 0 sets the adapter and mode 2 only notifies it; both end the refresh spinner. Mode
        // 1 ends the load spinner and sets s to 1 so onLoad can fire again.
        if (type == 0) {
            listView.setAdapter(collectionListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            collectionListAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            s = 1;
        } else if (type == 2) {
            collectionListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
        // A page shorter than 10 rows is treated as the last one, so loading is disabled and the
        // footer shown. The footer is removed before it is added so repeated short pages don't
        // stack copies. For example, 4 returned rows disable loading, and 10 rows re-enable it and
        // hide the footer.
        if (data.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
        datenull(list.size());
        dismiss();

        // Any unselected row clears select-all. When every row is selected, choose keeps its
        // previous value before the icon is redrawn.
        boolean vis = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                vis = true;
            }
        }
        if (vis) {
            choose = false;
        }
        choose();
    }

    /**
     * loading is created in initData, so this must not run before initData.
     */
    public void dismiss() {
        loading.dismiss();
    }


    /**
     * Opens NatureListActivity for a good, built from its bMer object and nature lists, with
     * quantity "1" and request code 1. A missing key raises JSONException, and then nothing is
     * opened.
     */
    public void addInent(JSONObject MB_merNature) {
        try {
            Intent intent = new Intent();
            intent.putExtra("type", "add");
            intent.putExtra("number", "1");
            intent.putExtra("merid", MB_merNature.getJSONObject("bMer").getString("merid"));
            intent.putExtra("bMer", MB_merNature.getJSONObject("bMer").toString());
            intent.putExtra("bMerNatureList", MB_merNature.getJSONArray("bMerNatureList").toString());
            intent.putExtra("bMerNatureItemList", MB_merNature.getJSONArray("bMerNatureItemList").toString());
            intent.putExtra("path", "http://image.example/" + MB_merNature.getJSONObject("bMer").getString("filename01"));
            intent.setClass(CollectionListActivity.this, NatureListActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addcar(String merid) {
        collectionListPresenter.mbShopcart_add(CollectionListActivity.this, merid, "1");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pending delete, list and cart-add requests are cancelled by tag, so a page load in
        // flight (s of 2) will not complete. s goes back to 1 and the load spinner is stopped so
        // that onLoad can run again later.
        MutualApplication.getRequestQueue().cancelAll("mbMemCollection_delete");
        MutualApplication.getRequestQueue().cancelAll("mbMemCollectionPageList");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        if (s == 2) {
            s = 1;
            refreshLayout.setLoading(false);
        }
    }
}
