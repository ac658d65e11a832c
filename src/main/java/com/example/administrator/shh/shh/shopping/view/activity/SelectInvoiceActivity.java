/*
 * Lets the user choose whether an order gets an invoice and, if so, whether it is personal or for
 * an enterprise, then submits the choice through SelectInvoicePresenter. initView injects the
 * views and attaches the presenter, and initData fills the form from a JSON string in the "type"
 * extra and wires the listeners. The listeners keep the fields isinvoiceset and invtype in step
 * with what is shown, and the confirm button reads them to decide which values to send. The
 * presenter answers through result, which hands a string back to the calling screen and closes
 * this one.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.shopping.presenter.SelectInvoicePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否开发票
 */
public class SelectInvoiceActivity extends BaseActivity {
    @InjectView(R.id.isinvoice)
    ToggleButton isinvoice;
    @InjectView(R.id.chooselay)
    LinearLayout chooselay;
    @InjectView(R.id.personallay)
    LinearLayout personallay;
    @InjectView(R.id.enterpriselay)
    LinearLayout enterpriselay;
    @InjectView(R.id.personal_choose)
    ImageView personal_choose;
    @InjectView(R.id.enterprise_choose)
    ImageView enterprise_choose;
    @InjectView(R.id.personal_rise)
    EditText personal_rise;
    @InjectView(R.id.enterprise_rise)
    EditText enterprise_rise;
    @InjectView(R.id.enterprise_paragraph)
    EditText enterprise_paragraph;
    @InjectView(R.id.yes)
    TextView yes;
    @InjectView(R.id.invaddress)
    EditText invaddress;//用户填写的发票地址
    @InjectView(R.id.invtelephone)
    EditText invtelephone;//用户填写的注册电话
    @InjectView(R.id.invbank)
    EditText invbank;//用户填写的开户银行
    @InjectView(R.id.invaccount)
    EditText invaccount;//用户填写的银行账号
    /**
     * Raw JSON read from the "type" extra; it is parsed once in initData.
     */
    private String invoiceJson;
    private SelectInvoicePresenter selectInvoicePresenter;
    /**
     * "1" when an invoice is wanted and "0" when not; it stays empty only if the JSON could not be
     * read, and the confirm click then takes the invoice branch.
     */
    private String isinvoiceset = "";
    /**
     * "个人" or "企业", set by initData or the listeners; the confirm handler treats every value other
     * than "个人", including empty, as enterprise.
     */
    private String invtype = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_invoice;
    }
    @Override
    protected void initView() {
        // initData reads these views straight away, so it depends on injection having happened
        // here first.
        ButterKnife.inject(this);
        // The presenter holds this activity as its view until onDestroy detaches it.
        selectInvoicePresenter = new SelectInvoicePresenter();
        if (selectInvoicePresenter != null) {
            selectInvoicePresenter.attachView(this);
        }
    }
    @Override
    protected void initData() {
        setText6_0();
        // getString throws JSONException for any key it reads that is missing, which skips the
        // rest of the try block, including the listener setup.
        invoiceJson = getIntent().getStringExtra("type");
        try {
            JSONObject jsonObject = new JSONObject(invoiceJson);
            // Only the exact string "1" restores an invoice; any other value, such as "0", shows
            // the form collapsed.
            if ("1".equals(jsonObject.getString("isinvoice"))) {
                isinvoiceset = "1";
                isinvoice.setChecked(true);
                chooselay.setVisibility(View.VISIBLE);
                // Any invtype other than "个人" is shown as enterprise, with the title, the tax
                // number and the four optional bank fields.
                if ("个人".equals(jsonObject.getString("invtype"))) {
                    invtype = "个人";
                    personallay.setVisibility(View.VISIBLE);
                    enterpriselay.setVisibility(View.GONE);
                    personal_choose.setImageResource(R.drawable.xuanzhong);
                    enterprise_choose.setImageResource(R.drawable.weixuanzhong);
                    personal_rise.setText(jsonObject.getString("invtitle"));
                } else {
                    invtype = "企业";
                    personallay.setVisibility(View.GONE);
                    enterpriselay.setVisibility(View.VISIBLE);
                    personal_choose.setImageResource(R.drawable.weixuanzhong);
                    enterprise_choose.setImageResource(R.drawable.xuanzhong);
                    enterprise_rise.setText(jsonObject.getString("invtitle"));
                    enterprise_paragraph.setText(jsonObject.getString("invtaxnumber"));
                    // Optional fields go through Status.text rather than getString; blank values
                    // and the literal texts "null" or "Null" show as empty, so an invaccount of
                    // "null" gives an empty box.
                    if (TextUtils.isEmpty(Status.text(jsonObject,"invaccount"))||"null".equals(Status.text(jsonObject,"invaccount"))||"Null".equals(Status.text(jsonObject,"invaccount"))){
                        invaccount.setText("");
                    }else {
                        invaccount.setText(Status.text(jsonObject,"invaccount"));
                    }
                    if (TextUtils.isEmpty(Status.text(jsonObject,"invaddress"))||"null".equals(Status.text(jsonObject,"invaddress"))||"Null".equals(Status.text(jsonObject,"invaddress"))){
                        invaddress.setText("");
                    }else {
                        invaddress.setText(Status.text(jsonObject,"invaddress"));
                    }
                    if (TextUtils.isEmpty(Status.text(jsonObject,"invbank"))||"null".equals(Status.text(jsonObject,"invbank"))||"Null".equals(Status.text(jsonObject,"invbank"))){
                        invbank.setText("");
                    }else {
                        invbank.setText(Status.text(jsonObject,"invbank"));
                    }
                    if (TextUtils.isEmpty(Status.text(jsonObject,"invtelephone"))||"null".equals(Status.text(jsonObject,"invtelephone"))||"Null".equals(Status.text(jsonObject,"invtelephone"))){
                        invtelephone.setText("");
                    }else {
                        invtelephone.setText(Status.text(jsonObject,"invtelephone"));
                    }
                }
            } else {
                isinvoiceset = "0";
                isinvoice.setChecked(false);
                chooselay.setVisibility(View.GONE);
                personallay.setVisibility(View.GONE);
                enterpriselay.setVisibility(View.GONE);
            }
            //是否开发票
            isinvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the toggle on always resets the type to personal, even if enterprise
                    // was restored; text already typed stays in the fields.
                    if (isChecked) {
                        isinvoiceset = "1";
                        invtype = "个人";
                        chooselay.setVisibility(View.VISIBLE);
                        personallay.setVisibility(View.VISIBLE);
                        enterpriselay.setVisibility(View.GONE);
                        personal_choose.setImageResource(R.drawable.xuanzhong);
                        enterprise_choose.setImageResource(R.drawable.weixuanzhong);
                    } else {
                        // invtype keeps its value here; the confirm handler ignores it while
                        // isinvoiceset is "0".
                        isinvoiceset = "0";
                        chooselay.setVisibility(View.GONE);
                        personallay.setVisibility(View.GONE);
                        enterpriselay.setVisibility(View.GONE);
                    }
                }
            });
            //选择个人
            personal_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isinvoiceset = "1";
                    invtype = "个人";
                    chooselay.setVisibility(View.VISIBLE);
                    personallay.setVisibility(View.VISIBLE);
                    enterpriselay.setVisibility(View.GONE);
                    personal_choose.setImageResource(R.drawable.xuanzhong);
                    enterprise_choose.setImageResource(R.drawable.weixuanzhong);
                }
            });
            //选择企业
            enterprise_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isinvoiceset = "1";
                    invtype = "企业";
                    chooselay.setVisibility(View.VISIBLE);
                    personallay.setVisibility(View.GONE);
                    enterpriselay.setVisibility(View.VISIBLE);
                    personal_choose.setImageResource(R.drawable.weixuanzhong);
                    enterprise_choose.setImageResource(R.drawable.xuanzhong);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //确定发票信息并提交
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(isinvoiceset)) {
                    // Argument order is flag, context, type, title, tax number, address,
                    // telephone, bank, account, as the enterprise call shows.
                    selectInvoicePresenter.mbOrder_invoice("0", SelectInvoiceActivity.this, "", "","","","","","");
                } else {
                    if ("个人".equals(invtype)) {
                        // TextUtils.isEmpty rejects only a zero-length title, so a title of spaces
                        // passes.
                        if(!TextUtils.isEmpty(personal_rise.getText().toString())) {
                            selectInvoicePresenter.mbOrder_invoice("1", SelectInvoiceActivity.this, invtype, personal_rise.getText().toString(),"","","","","");
                        }else{
                            HintUtil.rise(SelectInvoiceActivity.this);
                        }
                    } else {
                        if(TextUtils.isEmpty(enterprise_rise.getText().toString())){
                            HintUtil.rise(SelectInvoiceActivity.this);
                        }else if(TextUtils.isEmpty(enterprise_paragraph.getText().toString())){
                            HintUtil.enterprise_paragraph(SelectInvoiceActivity.this);
                        }else{
                            selectInvoicePresenter.mbOrder_invoice("1", SelectInvoiceActivity.this, invtype, enterprise_rise.getText().toString(), enterprise_paragraph.getText().toString(),
                                    invaddress.getText().toString(),invtelephone.getText().toString(),invbank.getText().toString(),invaccount.getText().toString());
                        }
                    }
                }
            }
        });
    }
    /**
     * 选择的是否开发票 和 发票信息回调
     * @param s
     */
    public void result(String s) {
        // The presenter's reply s goes back unchanged under the extra "s" with result code 3,
        // which the caller must match; finish then closes the screen.
        Intent intent = new Intent(SelectInvoiceActivity.this, OrderConfirmActivity.class);
        intent.putExtra("s", s);
        setResult(3, intent);
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests under the tag "mbOrder_invoice" are cancelled every time the screen
        // stops, not only when it is destroyed, so a submission still pending when the user leaves
        // gets no answer here.
        MutualApplication.getRequestQueue().cancelAll("mbOrder_invoice");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectInvoicePresenter != null) {
            // Detaching releases the presenter's hold on this activity; the null check covers an
            // activity destroyed before initView ran.
            selectInvoicePresenter.detachView();
        }
    }
}
