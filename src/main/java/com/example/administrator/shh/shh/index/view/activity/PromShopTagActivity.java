/*
 * Shows a list of discount entries in a title-less popup-style screen. The entries arrive as a
 * JSON array string in the intent extra "s", and the extras "mertamt" and "merpromamt" fill two
 * text views. initView must inject the views before initData, because initData uses them at once.
 * initData parses the entries and setList hands them to a DiscountAdapter. Three controls close
 * the screen, and each goes through the overridden finish, so every exit plays the same bottom
 * slide animation.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.shh.fragment.view.adapter.DiscountAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromShopTagActivity extends BaseActivity {
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.cancle1)
    TextView cancle1;
    @InjectView(R.id.mertamt)
    TextView mertamt;
    @InjectView(R.id.merpromamt)
    TextView merpromamt;
    @InjectView(R.id.shouqi)
    LinearLayout shouqi;
    private List<JSONObject> discountList;
    @InjectView(R.id.listView_xxx)
    ListView listViewyouhui;
    private DiscountAdapter discountAdapter;

    @Override
    protected void initData() {
        //返回
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The amounts are shown exactly as passed in the intent, with no formatting here.
        mertamt.setText(getIntent().getStringExtra("mertamt"));
        merpromamt.setText(getIntent().getStringExtra("merpromamt"));
        cancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //填充数据
        JSONArray jsonArray;
        // If the JSON string cannot be parsed, the exception is only logged. setList is then never
        // called and the list view keeps no adapter.
        try {
            jsonArray = new JSONArray(getIntent().getStringExtra("s"));
            setList(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a new list and a new adapter on each call, so a second call replaces the shown
     * entries rather than appending to them. An element whose get throws JSONException is logged
     * and skipped, so the list can be shorter than the array.
     */
    public void setList(JSONArray jsonArray) {
        discountList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                discountList.add((JSONObject) jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        discountAdapter = new DiscountAdapter(PromShopTagActivity.this, discountList);
        listViewyouhui.setAdapter(discountAdapter);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so this relies on
        // getLayoutId being read before the layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.view_popup_zhankai;
    }
}
