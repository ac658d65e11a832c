/*
 * Shows a product's attribute groups as a list with a quantity footer and lets the user pick
 * items. It then either adds the choice to the cart through the presenter or opens order
 * confirmation. Product, group and item data arrive as JSON strings in intent extras; setDate
 * turns the group and item arrays into a two-level NatureBean list shared with the adapter, and
 * setCarousel fills the price and main image. initData reads views that initView injects or
 * inflates, so initView has to run first. The click handlers read the selection back from that
 * same list, where an item of type 1 counts as selected.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.SoftKeyboardStateHelper;
import com.example.administrator.shh.shh.mer.bean.NatureBean;
import com.example.administrator.shh.shh.mer.presenter.NatureListPresenter;
import com.example.administrator.shh.shh.mer.view.adapter.NatureListAdapter;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NatureListActivity extends BaseActivity {
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.addcar)
    TextView addcar;
    private String bMer;
    private String bMerNatureList;
    private String bMerNatureItemList;
    private String path;
    @InjectView(R.id.show)
    ImageView show;
    @InjectView(R.id.choose)
    TextView choose;
    @InjectView(R.id.memprice)
    TextView memprice;
    @InjectView(R.id.close)
    ImageView close;
    @InjectView(R.id.cacle)
    TextView cacle;

    /**
     * Holds the groups in JSON order, and each group's getList holds its items. The adapter gets
     * this same list object, so its contents are what the buttons read.
     */
    List<NatureBean> list;
    /**
     * Footer under the list that holds the quantity box and the add and sub buttons. Those three
     * fields come from it, not from the activity layout.
     */
    View footer;
    private LinearLayout add;
    private LinearLayout sub;
    private String merid;
    NatureListPresenter natureListPresenter;
    private String type;
    private NatureListAdapter natureListAdapter;
    private String number;
    /**
     * Label text of the chosen delivery option, sent as posttype by the yes button. It starts
     * empty and is set from the ordinary label in initData.
     */
    private String disttype = "";
    @InjectView(R.id.distlay)
    LinearLayout distlay;
    @InjectView(R.id.ordinary)
    TextView ordinary;
    @InjectView(R.id.shunfeng)
    TextView shunfeng;
    @InjectView(R.id.close_2)
    ImageView close2;
    @InjectView(R.id.yes)
    TextView yes;
    private RelativeLayout naturelay;
    private EditText numbertext;
    private JSONArray jsonArray;
    private JSONArray jsonArraytwo;

    @Override
    protected void initData() {
        // naturelay is looked up by hand, not injected. It starts visible while the delivery panel
        // distlay starts hidden.
        naturelay = (RelativeLayout) findViewById(R.id.naturelay);
        naturelay.setVisibility(View.VISIBLE);
        distlay.setVisibility(View.GONE);
        bMer = getIntent().getStringExtra("bMer");
        bMerNatureList = getIntent().getStringExtra("bMerNatureList");
        bMerNatureItemList = getIntent().getStringExtra("bMerNatureItemList");
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        choose.setText("未选");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<NatureBean>();
        natureListAdapter = new NatureListAdapter(this, list);
        merid = getIntent().getStringExtra("merid");
        number = getIntent().getStringExtra("number");
        // Fills the quantity box with the caller's number extra before any listener reads it.
        numbertext.setText(number);
        // setDate must run after list and natureListAdapter exist, since it fills list and
        // attaches the adapter.
        setDate();
        setCarousel();
        // Any type other than add, including a missing extra, gives the buy-now label and takes
        // the buy-now path below.
        if ("add".equals(type)) {
            addcar.setText("加入购物车");
        } else {
            addcar.setText("立即购买");
        }
        addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected item ids of every nature, joined with "*"
                String itemids = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        // Selection is read from type 1. setDate starts every item at 0, so a
                        // group where nothing was tapped adds no id.
                        if (list.get(i).getList().get(j).getType() == 1) {
                            if (TextUtils.isEmpty(itemids)) {
                                itemids += list.get(i).getList().get(j).getItemid();
                            } else {
                                itemids += "*" + list.get(i).getList().get(j).getItemid();
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(itemids)) {
                    HintUtil.chooseItem(NatureListActivity.this);
                } else {
                    // The split is a regex, so the star is escaped. The check compares the count
                    // of selected ids with the number of groups: with two groups and itemids 11*25
                    // there are 2 parts and the request goes on, while 11 alone gives 1 part and
                    // the hint is shown.
                    String[] spar = itemids.split("\\*");
                    if (spar.length != list.size()) {
                        HintUtil.chooseItem(NatureListActivity.this);
                    } else {
                        if ("add".equals(type)) {
                            // The quantity goes to the cart request as typed, without the fallback
                            // to 1 used on the buy-now path.
                            natureListPresenter.mbShopcart_add(NatureListActivity.this, merid, itemids, numbertext.getText().toString());
                        } else {
                            Intent intent = new Intent(NatureListActivity.this, OrderConfirmActivity.class);
                            intent.putExtra("type", "mer");
                            intent.putExtra("merid", merid);
                            intent.putExtra("posttype", "物流配送");
                            intent.putExtra("itemids", itemids);
                            // An empty or non-positive quantity is sent as 1: text 0 becomes 1,
                            // and text 3 stays 3. parseDouble is used here, while the other
                            // handlers use parseInt.
                            if (TextUtils.isEmpty(numbertext.getText().toString())) {
                                intent.putExtra("qtyvalue", "1");
                            } else {
                                if (Double.parseDouble(numbertext.getText().toString()) <= 0) {
                                    intent.putExtra("qtyvalue", "1");
                                } else {
                                    intent.putExtra("qtyvalue", numbertext.getText().toString());
                                }
                            }
                            startActivity(intent);
                            // finish runs right after startActivity, so this screen does not stay
                            // under the confirmation page.
                            finish();
                        }
                    }
                }
            }
        });
        // Watches the view with id ed for the soft keyboard closing, which is when a typed
        // quantity is checked.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ed));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Empty, zero or negative input is reset to 1, so shuxinMOney, which parses the
                // text, always gets a number here.
                if (TextUtils.isEmpty(numbertext.getText().toString()) || (Integer.parseInt(numbertext.getText().toString()) <= 0)) {
                    numbertext.setText("1");
                    shuxinMOney();
                } else {
                    shuxinMOney();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = numbertext.getText().toString();
                // An empty box counts as 0, so one tap gives 1.
                int num = (TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text)) + 1;
                numbertext.setText(String.valueOf(num));
                shuxinMOney();
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the count only from 2 upward. At 1, or when the box is empty, it shows
                // the hint, so this button never takes the count below 1.
                if (!TextUtils.isEmpty(numbertext.getText().toString()) && Integer.parseInt(numbertext.getText().toString()) > 1) {
                    int num = Integer.parseInt(numbertext.getText().toString()) - 1;
                    numbertext.setText(String.valueOf(num));
                    shuxinMOney();
                } else {
                    HintUtil.sub(NatureListActivity.this);
                }
            }
        });
        // disttype now equals the ordinary label, so the first branch runs and ordinary is styled
        // as the chosen option.
        disttype = ordinary.getText().toString();
        if (ordinary.getText().toString().equals(disttype)) {
            ordinary.setTextColor(getResources().getColor(R.color.themeColor));
            ordinary.setBackgroundResource(R.drawable.theme_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.c696969));
            shunfeng.setBackgroundResource(R.drawable.gray_white_5);
        } else {
            ordinary.setTextColor(getResources().getColor(R.color.c696969));
            ordinary.setBackgroundResource(R.drawable.gray_white_5);
            shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
            shunfeng.setBackgroundResource(R.drawable.theme_white_5);
        }
        ordinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option stores its own label text as disttype and swaps the theme and gray
                // styles between the two buttons.
                disttype = ordinary.getText().toString();
                ordinary.setTextColor(getResources().getColor(R.color.themeColor));
                ordinary.setBackgroundResource(R.drawable.theme_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.c696969));
                shunfeng.setBackgroundResource(R.drawable.gray_white_5);
            }
        });
        shunfeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disttype = shunfeng.getText().toString();
                ordinary.setTextColor(getResources().getColor(R.color.c696969));
                ordinary.setBackgroundResource(R.drawable.gray_white_5);
                shunfeng.setTextColor(getResources().getColor(R.color.themeColor));
                shunfeng.setBackgroundResource(R.drawable.theme_white_5);
            }
        });
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the delivery panel to the attribute panel without changing the
                // selection.
                naturelay.setVisibility(View.VISIBLE);
                distlay.setVisibility(View.GONE);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same star-joined ids as the addcar handler, but sends them without
                // the group count check and with the chosen delivery label.
                String itemids = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        if (list.get(i).getList().get(j).getType() == 1) {
                            if (TextUtils.isEmpty(itemids)) {
                                itemids += list.get(i).getList().get(j).getItemid();
                            } else {
                                itemids += "*" + list.get(i).getList().get(j).getItemid();
                            }
                        }
                    }
                }
                Intent intent = new Intent(NatureListActivity.this, OrderConfirmActivity.class);
                intent.putExtra("type", "mer");
                intent.putExtra("merid", merid);
                intent.putExtra("posttype", disttype);
                intent.putExtra("itemids", itemids);
                if (TextUtils.isEmpty(numbertext.getText().toString())) {
                    intent.putExtra("qtyvalue", "1");
                } else {
                    if (Double.parseDouble(numbertext.getText().toString()) <= 0) {
                        intent.putExtra("qtyvalue", "1");
                    } else {
                        intent.putExtra("qtyvalue", numbertext.getText().toString());
                    }
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows the quantity box and the sub button for a count above zero, and hides both otherwise.
     * It parses the text with parseInt, so callers in this class set a numeric value first.
     */
    public void shuxinMOney() {
        if (Integer.parseInt(numbertext.getText().toString()) > 0) {
            numbertext.setVisibility(View.VISIBLE);
            sub.setVisibility(View.VISIBLE);
        } else {
            numbertext.setVisibility(View.GONE);
            sub.setVisibility(View.GONE);
        }
    }

    /**
     * position picks the group in list and pos picks the item inside it. An item with a non-empty
     * filename shows its own image, or else the main image from path is shown again. Either way,
     * the choose label switches to the selected text.
     */
    public void setImage(int position, int pos) {
        if (list.get(position).getList().get(pos).getFilename() != null && !"".equals(list.get(position).getList().get(pos).getFilename())) {
            GlideUtil.image(this, list.get(position).getList().get(pos).getFilename(), show, R.drawable.imageloading);
        } else {
            GlideUtil.image(this, path, show, R.drawable.imageloading);
        }
        choose.setText("已选");
    }

    /**
     * Ends the screen with result code 1 and an intent naming MerPageActivity, passing through the
     * overridden finish.
     */
    public void addcar() {
        Intent intent = new Intent(this, MerPageActivity.class);
        setResult(1, intent);
        finish();
    }

    /**
     * Builds list by matching every group in bMerNatureList against every item in
     * bMerNatureItemList on natureid. With groups A and B and items (A,1), (B,2), (A,3), group A
     * gets items 1 and 3 in that order and B gets item 2. A group missing a key is skipped by the
     * inner catch, while the other groups are kept. If either string does not parse, the outer
     * catch leaves list empty and no adapter is set.
     */
    public void setDate() {
        try {
            jsonArray = new JSONArray(bMerNatureList);
            jsonArraytwo = new JSONArray(bMerNatureItemList);
            if (jsonArray != null && jsonArraytwo != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    NatureBean natureBean = new NatureBean();
                    try {
                        natureBean.setNatureid(((JSONObject) jsonArray.get(i)).getString("natureid"));
                        natureBean.setNaturename(((JSONObject) jsonArray.get(i)).getString("naturename"));
                        List<NatureBean> standardBeans = new ArrayList<>();
                        for (int j = 0; j < jsonArraytwo.length(); j++) {
                            if (((JSONObject) jsonArray.get(i)).getString("natureid").equals(((JSONObject) jsonArraytwo.get(j)).getString("natureid"))) {
                                NatureBean natureBean1 = new NatureBean();
                                natureBean1.setItemid(((JSONObject) jsonArraytwo.get(j)).getString("itemid"));
                                natureBean1.setNatureid(((JSONObject) jsonArraytwo.get(j)).getString("natureid"));
                                natureBean1.setItemname(((JSONObject) jsonArraytwo.get(j)).getString("itemname"));
                                natureBean1.setDisptype(((JSONObject) jsonArraytwo.get(j)).getString("disptype"));
                                natureBean1.setType(0);
                                // A filename that is empty or the text null or Null counts as none
                                // and is stored as an empty string, which setImage treats as no
                                // item image. Any other name gets the fixed image host prefix.
                                if (!TextUtils.isEmpty(Status.text((JSONObject) jsonArraytwo.get(j), "filename")) && !"null".equals(Status.text((JSONObject) jsonArraytwo.get(j), "filename")) && !"Null".equals(Status.text((JSONObject) jsonArraytwo.get(j), "filename"))) {
                                    natureBean1.setFilename("http://image.example/" + ((JSONObject) jsonArraytwo.get(j)).getString("filename"));
                                } else {
                                    natureBean1.setFilename("");
                                }
                                standardBeans.add(natureBean1);
                            }
                        }
                        natureBean.setList(standardBeans);
                        list.add(natureBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is set only after all groups are added.
                listView.setAdapter(natureListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The price comes from the memprice key of bMer. If bMer does not parse, the price text is
     * left as it is, but the main image from path still loads.
     */
    public void setCarousel() {
        try {
            JSONObject jsonObject = new JSONObject(bMer);
            memprice.setText(jsonObject.getString("memprice"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlideUtil.image(this, path, show, R.drawable.imageloading);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The footer is added here, before setDate sets the adapter, which older Android versions
        // require for addFooterView.
        footer = getLayoutInflater().inflate(R.layout.footer_choose_standard, null);
        numbertext = (EditText) footer.findViewById(R.id.item_good_number);
        add = (LinearLayout) footer.findViewById(R.id.add);
        sub = (LinearLayout) footer.findViewById(R.id.sub);
        listView.addFooterView(footer);
        // The presenter is attached to this activity here and detached in onDestroy.
        natureListPresenter = new NatureListPresenter();
        if (natureListPresenter != null) {
            natureListPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (natureListPresenter != null) {
            natureListPresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged mbShopcart_add in the shared request queue whenever the
        // activity stops.
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, including close, cacle, the purchase handlers and addcar, goes through
        // here and gets the slide-down animation.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only works before content is set, so it is called here, where the
        // layout id is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_choose_nature;
    }
}
