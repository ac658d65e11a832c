/*
 * Lists the member's delivery addresses so one can be picked and returned to the caller. initView
 * injects the views and attaches a SelectAddressPresenter. initData shows a loading dialog and
 * wires the add button and item clicks. Every onResume requests the address list again. setList
 * rebuilds the list from a JSON array, marks the entry matching the "addrid" extra, sets the
 * adapter and closes the dialog. datenull and network_error toggle the empty and error panels.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.shh.mer.view.activity.MerDemandActivity;
import com.example.administrator.shh.shh.mine.view.activity.AddAddressActivity;
import com.example.administrator.shh.shh.shopping.bean.AddressBean;
import com.example.administrator.shh.shh.shopping.presenter.SelectAddressPresenter;
import com.example.administrator.shh.shh.shopping.view.adapter.SelectAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivty extends BaseActivity {

    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.add)
    LinearLayout add;
    private List<AddressBean> list;
    private SelectAddressAdapter selectAddressAdapter;
    private SelectAddressPresenter selectAddressPresenter;
    private String addrid;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.date_null)
    LinearLayout datenull;

    private Loading loading;

    /**
     * n is the number of addresses: 0 shows the empty panel, while 3 hides it.
     */
    public void datenull(int n) {
        if (n > 0) {
            datenull.setVisibility(View.GONE);
        } else {
            datenull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The refresh listener is set again each time the error panel is shown. A tap re-runs
     * onResume, which requests the address list again.
     */
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResume();
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }
    public void dismiss() {
        loading.dismiss();
    }
    @Override
    protected void initData() {
        // Stays open until dismiss runs at the end of setList.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        setTitle("选择收货地址");
        setText6_0();
        // setList calls addrid.equals on this value for every entry, so the caller must supply the
        // extra.
        addrid = getIntent().getStringExtra("addrid");
        list = new ArrayList<AddressBean>();
        selectAddressAdapter = new SelectAddressAdapter(this, list);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "add");
                intent.setClass(SelectAddressActivty.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result code 1 is returned either way. A caller that passed type "order" receives
                // only the chosen addrid. Any other caller receives the whole address JSON as a
                // string under the same "addrid" key.
                if ("order".equals(getIntent().getStringExtra("type"))) {
                    Intent intent = new Intent(SelectAddressActivty.this, OrderConfirmActivity.class);
                    intent.putExtra("addrid", list.get(position).getAddrid());
                    setResult(1, intent);
                    finish();
                } else {
                    Intent intent = new Intent(SelectAddressActivty.this, MerDemandActivity.class);
                    intent.putExtra("addrid", list.get(position).getJsonObject().toString());
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after AddAddressActivity closes, so
        // new addresses appear in the list.
        selectAddressPresenter.mbMemAddressList(SelectAddressActivty.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending address request while stopped. The next onResume asks for the list
        // again.
        MutualApplication.getRequestQueue().cancelAll("mbMemAddressList");
    }

    @Override
    protected void initView() {
        //将该Activity上的所有被@InjectView注解了的UI变量找出来
        ButterKnife.inject(this);
        selectAddressPresenter = new SelectAddressPresenter();
        if (selectAddressPresenter != null) {
            selectAddressPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectAddressPresenter != null) {
            selectAddressPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    public void setList(JSONArray j) {
        // Clearing first makes each load from onResume replace the entries rather than append to
        // them. Item clicks index into this same list by position.
        list.clear();
        for (int i = 0; i < j.length(); i++) {
            AddressBean addressBean = new AddressBean();
            try {
                addressBean.setAddrid(((JSONObject) j.get(i)).getString("addrid"));
                addressBean.setAreacode(((JSONObject) j.get(i)).getString("areacode"));
                addressBean.setAreaname1(((JSONObject) j.get(i)).getString("areaname1"));
                addressBean.setAreaname2(((JSONObject) j.get(i)).getString("areaname2"));
                addressBean.setAreaname3(((JSONObject) j.get(i)).getString("areaname3"));
                addressBean.setAddress(((JSONObject) j.get(i)).getString("address"));
                addressBean.setMobphone(((JSONObject) j.get(i)).getString("mobphone"));
                addressBean.setContact(((JSONObject) j.get(i)).getString("contact"));
                addressBean.setJsonObject((JSONObject) j.get(i));
                // Each entry whose addrid equals the extra gets choose set to true, and every
                // other entry gets false.
                if (addrid.equals(((JSONObject) j.get(i)).getString("addrid"))) {
                    addressBean.setChoose(true);
                } else {
                    addressBean.setChoose(false);
                }
                addressBean.setIsdefaddr(((JSONObject) j.get(i)).getString("isdefaddr"));
                list.add(addressBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is set even when the list is empty. datenull then shows the empty panel, and
        // the loading dialog is closed.
        listView.setAdapter(selectAddressAdapter);
        datenull(list.size());
        dismiss();
    }
}
