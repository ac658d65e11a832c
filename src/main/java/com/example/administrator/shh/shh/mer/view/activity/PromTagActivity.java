/*
 * Shows promotion entries in a list, in one of two modes chosen by the integer in the "type"
 * intent extra. In mode 0 it parses the JSON text from the "s" extra and fills the list directly
 * through setList, showing cancle1 while hiding cancle and queding. Any other mode sends
 * shopcartid to the presenter and shows the queding row, whose yes button sends the chosen entry's
 * promid back through the presenter. setdate, setList and the yes handler depend on type, list and
 * promTagAdapter, which initData sets, so initData has to have run before onResume. Requests under
 * both presenter call names are cancelled in onStop.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mer.bean.PromTagBean;
import com.example.administrator.shh.shh.mer.presenter.PromTagPresenter;
import com.example.administrator.shh.shh.mer.view.adapter.PromTagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromTagActivity extends BaseActivity {

    @InjectView(R.id.view_popup_listview)
    ListView listView;

    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.cancle1)
    TextView cancle1;
    @InjectView(R.id.queding)
    LinearLayout queding;
    @InjectView(R.id.yes)
    TextView yes;
    /**
     * Raw value of the "type" extra, parsed to int on every resume to pick the mode.
     */
    private String type;
    private PromTagAdapter promTagAdapter;
    /**
     * Given to promTagAdapter in initData; setList refills it in place and the yes handler scans
     * it for the chosen entry.
     */
    List<PromTagBean> list;
    private PromTagPresenter promTagPresenter;
    /**
     * JSON text from the "s" extra, read only in mode 0.
     */
    private String string;

    @Override
    protected int getLayoutId() {
        // requestWindowFeature has to be called before content is set, so this depends on
        // getLayoutId being asked for before the layout is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        return R.layout.activity_enjoy_discount;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        promTagPresenter = new PromTagPresenter();
        if (promTagPresenter != null) {
            promTagPresenter.attachView(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (promTagPresenter != null) {
            promTagPresenter.detachView();
        }
    }


    @Override
    protected void initData() {
        // setList clears and refills this same object rather than replacing it, so it stays the
        // one the adapter was given.
        list = new ArrayList<>();
        promTagAdapter = new PromTagAdapter(this, list);

        // cancle, cancle1 and close all call the overridden finish, so each exit gets the slide
        // animation.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancle1.setOnClickListener(new View.OnClickListener() {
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
        type = getIntent().getStringExtra("type");
    }

    /**
     * Runs on every resume. In the non-zero mode this means the shopcartid request is sent again
     * and the yes listener replaced each time the screen returns to the foreground.
     */
    public void setdate(int type) {
        if (type == 0) {
            string = getIntent().getStringExtra("s");
            cancle.setVisibility(View.GONE);
            cancle1.setVisibility(View.VISIBLE);
            queding.setVisibility(View.GONE);
            try {

                // If the text is not valid JSON the constructor throws, setList is never reached,
                // and the list keeps its previous contents.
                JSONObject jsonObject = new JSONObject(string);
                setList(Status.arry(jsonObject, "bPromoteList"), type, Status.arry(jsonObject, "bPromSingleMerList"), Status.arry(jsonObject, "bPromLimitList"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            final String shopcartid = getIntent().getStringExtra("shopcartid");
            // Unlike mode 0, nothing here fills the list directly; the request goes to the
            // presenter with shopcartid and the literal 1.
            promTagPresenter.mbPromoteListByShopcartid(this, shopcartid, 1);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String promid = "";
                    // Keeps the promid of the last entry with choose 1: if entries 0 and 2 are
                    // both chosen, entry 2's promid is sent.
                    for (int i = 0; i <list.size(); i++) {
                        if (list.get(i).getChoose() == 1) {
                            promid=list.get(i).getPromid();
                        }
                    }
                   // An empty result, whether nothing is chosen or the chosen entry has an empty
                   // promid, shows a hint instead of calling the presenter.
                   if(promid.length()<=0){
                       HintUtil.promchoose(PromTagActivity.this);
                   }else
                    promTagPresenter.mbShopcart_updatePromid(PromTagActivity.this, shopcartid, promid);
                }
            });


            cancle.setVisibility(View.VISIBLE);
            cancle1.setVisibility(View.GONE);
            queding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "type" extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        setdate(Integer.parseInt(type));
    }

    /**
     * Rebuilds list from three arrays in a fixed order: bPromLimitList first, then finalName, then
     * jsonArrays. With 2, 1 and 3 elements, the limit entries take positions 0-1, the finalName
     * entry 2, and the rest 3-5. Null or empty arrays are skipped. Every entry starts with choose
     * 0 and carries the given type. Each element has its own try, so an element lacking a key is
     * dropped without stopping the others.
     */
    public void setList(JSONArray jsonArrays, int type, JSONArray finalName, JSONArray bPromLimitList) {
        list.clear();

        if (bPromLimitList != null && bPromLimitList.length() > 0) {
            for (int i = 0; i < bPromLimitList.length(); i++) {
                PromTagBean promBean = new PromTagBean();
                try {
                    promBean.setPromtag(((JSONObject) bPromLimitList.get(i)).getString("promtag"));
                    promBean.setChoose(0);
                    promBean.setType(type);
                    promBean.setPromname(((JSONObject) bPromLimitList.get(i)).getString("promname"));
                    promBean.setPromid(((JSONObject) bPromLimitList.get(i)).getString("promid"));
                    list.add(promBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (finalName != null&&finalName.length()>0) {
            for (int i = 0; i < finalName.length(); i++) {
                PromTagBean promBean = new PromTagBean();
                try {
                    promBean.setPromtag(((JSONObject) finalName.get(i)).getString("promtag"));
                    promBean.setChoose(0);
                    promBean.setType(type);
                    // These entries take their name from "promtitle", while the other two arrays
                    // use "promname".
                    promBean.setPromname(((JSONObject) finalName.get(i)).getString("promtitle"));
                    promBean.setPromid(((JSONObject) finalName.get(i)).getString("promid"));
                    list.add(promBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }if (jsonArrays != null&&jsonArrays.length()>0) {
            for (int i = 0; i < jsonArrays.length(); i++) {
                PromTagBean promBean = new PromTagBean();
                try {
                    promBean.setPromtag(((JSONObject) jsonArrays.get(i)).getString("promtag"));
                    promBean.setChoose(0);
                    promBean.setType(type);
                    promBean.setPromname(((JSONObject) jsonArrays.get(i)).getString("promname"));
                    promBean.setPromid(((JSONObject) jsonArrays.get(i)).getString("promid"));
                    list.add(promBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Attaching the adapter again after the refill makes the ListView read the new contents.
        listView.setAdapter(promTagAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide_bottom animations to every way this screen closes.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests under the tags of both presenter calls once the screen stops
        // being visible; the list request is sent again by onResume through setdate.
        MutualApplication.getRequestQueue().cancelAll("mbPromoteListByShopcartid");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_updatePromid");
    }
}
