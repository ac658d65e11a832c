/*
 * Shows a list of entries, each with a path, a title and a context, built from two JSON sources
 * lined up by index. initData stores the JSON text from the "s" extra and wires cancle and close
 * to finish. Each onResume asks the presenter for its list, and setList merges that array with the
 * "bWordgroupCList" array in the stored text. The request tagged "mbWordgroupCList" is cancelled
 * in onStop.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.shh.mer.bean.PromTagBean;
import com.example.administrator.shh.shh.mer.presenter.ServicePresenter;
import com.example.administrator.shh.shh.mer.view.adapter.ServiceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends BaseActivity {

    @InjectView(R.id.view_popup_listview)
    ListView listView;


    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.cancle)
    TextView cancle;
    ServicePresenter servicePresenter;
    List<PromTagBean> list;
    private String string;


    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        return R.layout.activity_service_and_commitment;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        servicePresenter = new ServicePresenter();
        if (servicePresenter != null) {
            servicePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (servicePresenter != null) {
            servicePresenter.detachView();
        }
    }

    @Override
    protected void initData() {
        string = getIntent().getStringExtra("s");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        servicePresenter.mbWordgroupCList(this);
    }

    /**
     * Pairs element i of the stored "bWordgroupCList" array with element i of jsonArrays. The
     * first gives the path (its filename after a fixed host prefix) and the title, and the second
     * gives the context. One try wraps the whole loop, so the first failure ends it and only the
     * entries built so far are shown. With 3 stored elements and a 2-element jsonArrays, get(2)
     * throws JSONException and 2 entries appear.
     */
    public void setList(JSONArray jsonArrays) {
        list = new ArrayList<>();
        String bWordgroupAList = "bWordgroupCList";
        try {
            JSONArray jsonArraybig = new JSONObject(string.toString()).getJSONArray(bWordgroupAList);
            for (int i = 0; i < jsonArraybig.length(); i++) {
                PromTagBean promBean = new PromTagBean();
                promBean.setPath("http://image.mall.example/" + ((JSONObject) jsonArraybig.get(i)).getString("filename"));
                promBean.setTitle(((JSONObject) jsonArraybig.get(i)).getString("wordname"));
                promBean.setContext(((JSONObject) jsonArrays.get(i)).getString("wordname"));
                list.add(promBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new list and adapter are made on each call, so repeated resumes replace the contents
        // rather than append to them.
        listView.setAdapter(new ServiceAdapter(this, list));
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending list request when the screen stops; onResume issues it again.
        MutualApplication.getRequestQueue().cancelAll("mbWordgroupCList");
    }
}
