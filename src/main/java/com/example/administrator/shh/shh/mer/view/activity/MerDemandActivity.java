/*
 * Shows one item, or a bundle when the suit extra is "1", from Intent extras, then collects an
 * address and contact details and submits them as a demand through MerDemandPresenter. initData
 * relies on initView having run first, because the presenter and the injected views must already
 * exist. The address is picked in three levels. The province list is requested at start and builds
 * merDemandDialog1 through setList(JSONArray). City and area lists are requested on tap with a
 * prefix of THREE, and setList(JSONArray, String) shows the picker for each reply. defaddr fills
 * the whole address from a saved address, setadd records a single pick, and pending requests are
 * cancelled by tag in onStop.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.dialog.MerDemandDialog;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.presenter.MerDemandPresenter;
import com.example.administrator.shh.shh.mine.bean.AreaListBean;
import com.example.administrator.shh.shh.shopping.view.activity.SelectAddressActivty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerDemandActivity extends BaseActivity {

    @InjectView(R.id.activity_feedback_editText)
    EditText activity_feedback_editText;
    @InjectView(R.id.address)
    EditText addressText;
    @InjectView(R.id.clear)
    ImageView clear;
    @InjectView(R.id.head_button)
    TextView head_button;
    @InjectView(R.id.image)
    ImageView imageView;
    @InjectView(R.id.commit)
    TextView commit;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.number)
    TextView number;
    @InjectView(R.id.all_money)
    TextView all_money;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.not_login)
    LinearLayout not_login;
    @InjectView(R.id.sheng_to)
    LinearLayout province_to;
    @InjectView(R.id.sheng)
    TextView province;
    @InjectView(R.id.shi_to)
    LinearLayout city_to;
    @InjectView(R.id.shi)
    TextView city;
    @InjectView(R.id.qu_to)
    LinearLayout area_to;
    @InjectView(R.id.qu)
    TextView area;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.name0)
    EditText name0;
    @InjectView(R.id.phone0)
    EditText phone0;
    @InjectView(R.id.kefu)
    LinearLayout kefu;
    @InjectView(R.id.activity_feedback_textView)
    TextView activity_feedback_textView;

    /**
     * Created and attached in initView and detached in onDestroy, so it is null before initView
     * runs.
     */
    private MerDemandPresenter drugRegistrationPresenter;
    /**
     * Only the single-item branch sets merid, so it stays "" for a bundle. combid and combname are
     * set only for a bundle and stay null otherwise, yet both sets are sent on submit.
     */
    private String merid = "";
    /**
     * Area code of the deepest level chosen so far. Its length gates the city tap (needs at least
     * 2 characters) and the area tap (needs at least 4), and decides how much padding is added at
     * submit.
     */
    public String THREE = "";
    /**
     * 1:省，2：市，3：区
     */
    public int type = 1;//判断的是省市区
    /**
     * Id of a saved address, set by defaddr. setadd clears it on any manual pick, after which the
     * address picker is sent "no".
     */
    private String addrid = "";

    /**
     * list1 is filled only by setList(JSONArray) and is never cleared, unlike list2 and list3.
     * onRestart uses its emptiness to decide whether to request the provinces again.
     */
    private List<AreaListBean> list1 = new ArrayList();
    private List<AreaListBean> list2 = new ArrayList();
    private List<AreaListBean> list3 = new ArrayList();
    private String combid, combname;
    private String mertitle;
    private String memprice;
    private String merqty;
    private String suit;
    private MerDemandDialog merDemandDialog1;
    private MerDemandDialog merDemandDialog2;
    private MerDemandDialog merDemandDialog3;
    private int num = 0;

    @Override
    protected void initData() {
        setText6_0();
        //拨打客服
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MerDemandActivity.this);
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-000-0000\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n");
                builder.setTitle("提示");
                // Because the dialog is not cancelable, Back or an outside tap does not close it;
                // only the two buttons do.
                builder.setCancelable(false);
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Calling "1".equals(suit) means a missing extra (null) simply takes the single-item
        // branch.
        suit = getIntent().getStringExtra("suit");
        ConstantUtil.searchDelete(addressText, clear);
        if ("1".equals(suit)) {//套装
            combid = getIntent().getStringExtra("combid");
            combname = getIntent().getStringExtra("combname");
            memprice = getIntent().getStringExtra("memprice");
            merqty = getIntent().getStringExtra("merqty");
            title.setText(combname);
            number.setText(merqty);
            all_money.setText(memprice);
            //图片
            GlideUtil.image(this, getIntent().getStringExtra("image"), imageView, R.drawable.imageloading);
        } else {
            merid = getIntent().getStringExtra("merid");
            mertitle = getIntent().getStringExtra("mertitle");
            memprice = getIntent().getStringExtra("memprice");
            merqty = getIntent().getStringExtra("merqty");
            title.setText(mertitle);
            number.setText(merqty);
            all_money.setText(memprice);
            //图片
            GlideUtil.image(this, getIntent().getStringExtra("image"), imageView, R.drawable.imageloading);

        }

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads THREE to a 6-character code, for example "44" becomes "440000". THREE
                // itself is left as it is; only the submitted copy is padded.
                String code = THREE;
                if (code.length() == 0) {
                    code = code + "000000";
                } else if (code.length() == 2) {
                    code = code + "0000";
                } else if (code.length() == 4) {
                    code = code + "00";
                }
                // All text fields are read at tap time. Both the single-item and bundle
                // identifiers are passed, and whichever set the branch above skipped is "" or
                // null.
                drugRegistrationPresenter.mbMerDemand_add(merid, MerDemandActivity.this, combid, combname, mertitle, memprice, merqty, activity_feedback_editText.getText().toString(), code, province.getText().toString(), city.getText().toString(), area.getText().toString(), addressText.getText().toString(), phone0.getText().toString(), name0.getText().toString(), name.getText().toString(), phone.getText().toString());
            }
        });
        // The province list is requested here, and again on restart while no picker exists.
        // merDemandDialog1 exists only after a non-empty reply reaches setList(JSONArray).
        drugRegistrationPresenter.mbCAreaList(this);

        //省
        province_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set before the picker opens so that setadd knows which level a pick
                // belongs to.
                type = 1;
                // merDemandDialog1 exists once the province list reply has come; before that a
                // tap does nothing.
                if (merDemandDialog1 != null) merDemandDialog1.show();

            }
        });
        //市
        city_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type changes even when only the hint appears. For example, with THREE "4401" the
                // request is made with prefix "44", while the area tap below would send "4401".
                type = 2;
                // Without a province code a hint asks for it. The picker itself opens when the
                // "02" reply arrives.
                if (THREE.length() < 2) HintUtil.sheng(MerDemandActivity.this); else
                drugRegistrationPresenter.mbCAreaList(MerDemandActivity.this, "02", THREE.substring(0, 2));
            }
        });
        //区
        area_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                // Without a city-level code a hint asks for the city first.
                if (THREE.length() < 4) HintUtil.shi(MerDemandActivity.this); else
                drugRegistrationPresenter.mbCAreaList(MerDemandActivity.this, "03", THREE.substring(0, 4));
            }
        });
        //收货地址
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            head_button.setTextColor(getResources().getColor(R.color.c696969));
            head_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // addrid lets the address screen know which saved address is current; "no" is
                    // sent once there is none or a manual pick has cleared it.
                    if (!TextUtils.isEmpty(addrid)) {//有默认地址
                        intent.putExtra("addrid", addrid);
                    } else {
                        intent.putExtra("addrid", "no");
                    }
                    intent.putExtra("type", "drug");
                    intent.setClass(MerDemandActivity.this, SelectAddressActivty.class);
                    // Request code 1 matches the check in onActivityResult, which also requires
                    // result code 1.
                    startActivityForResult(intent, 1);
                }
            });
            login.setVisibility(View.VISIBLE);
            not_login.setVisibility(View.GONE);
            login.setText(UserInfoUtil.getInstance().getUser(this).getNickname());
            // Asks for the user's default address; defaddr is the method that fills the form from
            // such an address object.
            drugRegistrationPresenter.mbMemAddress_getDefaddr(this);

        } else {
            head_button.setTextColor(MerDemandActivity.this.getResources().getColor(R.color.ff00));
            login.setVisibility(View.GONE);
            not_login.setVisibility(View.VISIBLE);
            not_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MerDemandActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    // Finishing here means this form is not kept beneath the login screen.
                    finish();
                }
            });
        }


        //显示已输入字数
        num = activity_feedback_editText.getText().length();
        activity_feedback_editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against 50; the watcher itself does not stop input
                // beyond that.
                activity_feedback_textView.setText(activity_feedback_editText.getText().length() + "/50");

            }
        });
        // Sets the counter once at start, since the watcher only fires on later changes.
        activity_feedback_textView.setText(activity_feedback_editText.getText().length() + "/50");
    }

    /**
     * Puts label s on begin and stores ss as THREE. Type 1 also blanks the city and area labels,
     * and type 2 blanks the area label, so lower levels never show names from an earlier province
     * or city. Types 1 to 3 all clear addrid, because a manual pick no longer matches a saved
     * address. Any other type only sets the label.
     */
    public void setadd(TextView begin, String s, String ss) {
        begin.setText(s);
        if (type == 1) {
            addrid = "";
            city.setText("");
            area.setText("");
            THREE = ss;
        } else if (type == 2) {
            addrid = "";
            area.setText("");
            THREE = ss;
        } else if (type == 3) {
            addrid = "";
            THREE = ss;
        }

    }

    /**
     * An entry is added only when both keys parse, so an item that throws JSONException is
     * skipped. Items are appended to list1 without clearing it. The picker is built but not shown;
     * the province tap is what shows it.
     */
    public void setList(JSONArray lists) {
        for (int i = 0; i < lists.length(); i++) {
            AreaListBean listBean = new AreaListBean();
            try {
                listBean.setAreacode(((JSONObject) lists.get(i)).getString("areacode"));
                listBean.setAreaname(((JSONObject) lists.get(i)).getString("areaname"));
                list1.add(listBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (list1.size() != 0) {
            merDemandDialog1 = new MerDemandDialog(this, province, list1, this);
        } else HintUtil.addressNull(this);
    }

    /**
     * An "02" reply refills list2 and opens a new city picker at once, and an "03" reply does the
     * same for list3 and the area picker. Any other s is ignored, and an empty reply shows the
     * address-empty hint instead of a picker.
     */
    public void setList(JSONArray lists, String s) {
        if ("02".equals(s)) {
            list2.clear();
            for (int i = 0; i < lists.length(); i++) {
                AreaListBean listBean = new AreaListBean();
                try {
                    listBean.setAreacode(((JSONObject) lists.get(i)).getString("areacode"));
                    listBean.setAreaname(((JSONObject) lists.get(i)).getString("areaname"));
                    list2.add(listBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (list2.size() != 0) {
                merDemandDialog2 = new MerDemandDialog(this, city, list2, this);
                merDemandDialog2.show();
            } else HintUtil.addressNull(this);
        } else if ("03".equals(s)) {
            list3.clear();
            for (int i = 0; i < lists.length(); i++) {
                AreaListBean listBean = new AreaListBean();
                try {
                    listBean.setAreacode(((JSONObject) lists.get(i)).getString("areacode"));
                    listBean.setAreaname(((JSONObject) lists.get(i)).getString("areaname"));
                    list3.add(listBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (list3.size() != 0) {
                merDemandDialog3 = new MerDemandDialog(this, area, list3, this);
                merDemandDialog3.show();
            } else HintUtil.addressNull(this);
        }
    }

    /**
     * A null object is ignored. Fields are set in order, so a missing key stops the method at that
     * key and leaves the earlier fields filled; for example, a missing "contact" leaves everything
     * set except name and the clear icon.
     */
    public void defaddr(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                THREE = jsonObject.getString("areacode");
                addrid = jsonObject.getString("addrid");
                province.setText(jsonObject.getString("areaname1"));
                city.setText(jsonObject.getString("areaname2"));
                area.setText(jsonObject.getString("areaname3"));
                addressText.setText(jsonObject.getString("address"));
                phone.setText(jsonObject.getString("mobphone"));
                name.setText(jsonObject.getString("contact"));
                clear.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {

            try {
                // The "addrid" extra carries the whole address as JSON text, which defaddr applies
                // exactly like a default address; text that fails to parse is only logged.
                JSONObject jsonObject = new JSONObject(data.getStringExtra("addrid"));
                defaddr(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the submit, area-list and default-address requests by their tags, so their
        // replies are dropped while the screen is stopped.
        MutualApplication.getRequestQueue().cancelAll("mbMerDemand_add");
        MutualApplication.getRequestQueue().cancelAll("mbCAreaList");
        MutualApplication.getRequestQueue().cancelAll("mbMemAddress_getDefaddr");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks for the provinces again only if no province picker was ever built and list1 is
        // still empty, so a reply that already arrived is not appended twice.
        if (merDemandDialog1 == null && list1.isEmpty())
            drugRegistrationPresenter.mbCAreaList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran.
        if (drugRegistrationPresenter != null)
            drugRegistrationPresenter.detachView();
    }

    @Override
    protected void initView() {
        // Injects the views before the presenter is attached, so later callbacks and initData find
        // the fields already set.
        ButterKnife.inject(this);
        drugRegistrationPresenter = new MerDemandPresenter();
        if (drugRegistrationPresenter != null)
            drugRegistrationPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mer_demand;
    }
}
