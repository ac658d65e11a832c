/*
 * Screen that lists the user's saved addresses and keeps that list in sync through
 * AddressListPresenter. initView injects the views and attaches the presenter; initData then
 * builds a loading dialog and an adapter over one shared list, and wires the add button. Every
 * onResume asks the presenter for the list again. setList, deleteSuccess, network_error and
 * dismiss update the screen, while choose and delete send a row's address id and index to the
 * presenter. initView has to run before initData and onResume because both use the injected views
 * and the presenter.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.shh.mine.presenter.AddressListPresenter;
import com.example.administrator.shh.shh.mine.view.adapter.AddressListAdapter;
import com.example.administrator.shh.shh.shopping.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.add)
    LinearLayout add;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.date_null)
    LinearLayout datenull;

    private List<AddressBean> list;
    private AddressListAdapter addressListAdapter;
    private Loading loading;
    private AddressListPresenter addressListPresenter;


    /**
     * @param i 数据条数
     * @Explain 判空显示
     */
    public void datenull(int i) {
        // Any positive count hides the empty placeholder; zero (or a negative value) shows it.
        if (i > 0)
            datenull.setVisibility(View.GONE);
        else
            datenull.setVisibility(View.VISIBLE);
    }

    public void network_error(boolean type) {
        if (type) {
            network_error.setVisibility(View.VISIBLE);
            // The listener is set again each time the error shows, replacing the earlier one; a
            // click runs onResume, which fetches the list again.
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
        // Needs initData to have created loading first.
        loading.dismiss();
    }

    @Override
    protected void initData() {
        loading = new Loading(this, R.style.CustomDialog);
        // The dialog stays visible until setList calls dismiss.
        loading.show();
        setTitle("地址管理");
        setText6_0();
        list = new ArrayList<>();
        // The adapter keeps this same list instance, so later updates change it in place and
        // notify the adapter instead of replacing it.
        addressListAdapter = new AddressListAdapter(this, list);
        listView.setAdapter(addressListAdapter);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "add");
                intent.setClass(AddressListActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }


    public void choose(int i) {
        // i is the row index: the address id comes from that row, and the index is passed on with
        // it.
        addressListPresenter.mbMemAddress_setDefaddr(list.get(i).getAddrid(), this, i);
    }

    public void setChoose() {
        // Just asks for the whole list again.
        addressListPresenter.mbMemAddressList(this);
    }

    public void delete(int i) {
        addressListPresenter.mbMemAddress_delete(list.get(i).getAddrid(), this, i);
    }

    public void deleteSuccess(int i) {
        // Removes by index and then refreshes the placeholder, e.g. 1 row left → removed → size 0
        // shows the empty view.
        list.remove(i);
        addressListAdapter.notifyDataSetChanged();
        datenull(list.size());
    }

    public void setList(JSONArray response) {
        // Clearing first stops repeated fetches on each resume from adding duplicate rows.
        list.clear();
        for (int i = 0; i < response.length(); i++) {
            AddressBean addressBean = new AddressBean();
            // Each element is parsed on its own; a missing key throws, and that element is skipped
            // while the loop carries on, so the list can be shorter than response.
            try {
                addressBean.setAddrid(((JSONObject)(response.get(i))).getString("addrid"));
                addressBean.setAreacode(((JSONObject)(response.get(i))).getString("areacode"));
                addressBean.setAreaname1(((JSONObject)(response.get(i))).getString("areaname1"));
                addressBean.setAreaname2(((JSONObject)(response.get(i))).getString("areaname2"));
                addressBean.setAreaname3(((JSONObject)(response.get(i))).getString("areaname3"));
                addressBean.setAddress(((JSONObject)(response.get(i))).getString("address"));
                addressBean.setMobphone(((JSONObject)(response.get(i))).getString("mobphone"));
                addressBean.setContact(((JSONObject)(response.get(i))).getString("contact"));
                addressBean.setIsdefaddr(((JSONObject)(response.get(i))).getString("isdefaddr"));
                list.add(addressBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addressListAdapter.notifyDataSetChanged();
        datenull(list.size());
        // Closes the loading dialog once the rows are on screen.
        dismiss();
    }

    /**
     * @Explain 每次回到本界面时重新请求地址列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first show, so the first load of the list comes from here too.
        addressListPresenter.mbMemAddressList(this);
    }

    /**
     * 将请求任务取消
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests in the shared queue, by tag, for the list, delete and
        // set-default calls.
        MutualApplication.getRequestQueue().cancelAll("mbMemAddressList");
        MutualApplication.getRequestQueue().cancelAll("mbMemAddress_delete");
        MutualApplication.getRequestQueue().cancelAll("mbMemAddress_setDefaddr");
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        addressListPresenter= new AddressListPresenter();
        if (addressListPresenter!= null){
            addressListPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressListPresenter != null){
            // Detaches so the presenter no longer holds this destroyed activity.
            addressListPresenter.detachView();
        }
    }
}
