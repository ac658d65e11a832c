/*
 * Collects a phone number or email and submits it through ArrivalNoticePresenter, either for a
 * single item or for a combination, as chosen by the "suit" extra. initView injects the views and
 * attaches the presenter, and initData depends on both when it reads the extras and wires the
 * commit button. onStop cancels pending "mbMerNotice_add" requests, and onDestroy detaches the
 * presenter.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mer.presenter.ArrivalNoticePresenter;

public class ArrivalNoticeActivity extends BaseActivity{
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.email)
    EditText email;
    @InjectView(R.id.commit)
    TextView commit;
    private String merid;
    private String mertitle;
    private String combid;
    private String combname;
    private String suit;
    private ArrivalNoticePresenter arrivalNoticePresenter;

    @Override
    protected void initData() {
        setText6_0();
        suit=getIntent().getStringExtra("suit");
        // Only the exact string "0" selects the single-item extras; any other value, including a
        // missing extra (null), reads combid and combname. The pair that is not read stays null
        // but is still passed to the presenter.
        if ("0".equals(suit)){
            merid=getIntent().getStringExtra("merid");
            mertitle=getIntent().getStringExtra("mertitle");
        }else{
            combid=getIntent().getStringExtra("combid");
            combname=getIntent().getStringExtra("combname");
        }



        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one of the two fields must be non-empty. The length is checked without
                // trimming, so a field holding only spaces counts as filled.
                if(phone.getText().toString().length() == 0 && email.getText().toString().length() == 0){
                    HintUtil.ArrivalNotice(ArrivalNoticeActivity.this);
                }else{
                    arrivalNoticePresenter.mbMerNotice_add(merid,ArrivalNoticeActivity.this,combid,combname,mertitle,phone.getText().toString(),email.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        arrivalNoticePresenter=new ArrivalNoticePresenter();
        if (arrivalNoticePresenter!=null){
            arrivalNoticePresenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrival_notice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (arrivalNoticePresenter!=null){
            arrivalNoticePresenter.detachView();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in-flight Volley requests tagged "mbMerNotice_add", so their callbacks do not
        // arrive after the screen has stopped.
        MutualApplication.getRequestQueue().cancelAll("mbMerNotice_add");
    }
}
