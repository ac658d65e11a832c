/*
 * Adds or edits a delivery address with a three-level region picker. Province options load on open
 * into list1 and chooseDialog1. The city and district rows each request the next level using a
 * prefix of the static code THREE, and the matching setList overload fills list2 or list3 and
 * shows a new picker. Save pads THREE to six characters and calls the presenter's add or update
 * method, sending the toggle as "1" or "0". The presenter is attached in initView and detached in
 * onDestroy, and its three request tags are cancelled in onStop.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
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
import com.example.administrator.shh.common.dialog.AddressDialog;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.bean.AreaListBean;
import com.example.administrator.shh.shh.mine.presenter.AddAddressPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {

    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.phone)
    EditText phone;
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
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.clear)
    ImageView clear;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.choose)
    ToggleButton choose;
    /**
     * list1 is only appended to, while list2 and list3 are cleared before each refill.
     */
    private List<AreaListBean> list1=new ArrayList<>();
    private List<AreaListBean> list2=new ArrayList<>();
    private List<AreaListBean> list3=new ArrayList<>();
    private AddressDialog chooseDialog1,chooseDialog2,chooseDialog3;
    /**
     * type records the level last opened, 1 to 3. It is public and static, and nothing in this
     * class reads it back.
     */
    public static int type=1;
    private AddAddressPresenter addAddressPresenter;
    /**
     * THREE holds the area code. As a static field it outlives this activity, which is why
     * initData resets it before any use.
     */
    public static String THREE="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData() {
        setTitle("添加收货地址");
        THREE="";
        setText6_0();
        // In update mode the form is prefilled from the Intent extras and THREE takes the saved
        // areacode, so the city and district rows work without choosing a province again. An
        // isdefaddr of "0" leaves the toggle off, and any other value, including a missing extra,
        // turns it on.
        if("update".equals(getIntent().getStringExtra("type"))){
            THREE=getIntent().getStringExtra("areacode");
            province.setText(getIntent().getStringExtra("areaname1"));
            city.setText(getIntent().getStringExtra("areaname2"));
            area.setText(getIntent().getStringExtra("areaname3"));
            address.setText(getIntent().getStringExtra("address"));
            phone.setText(getIntent().getStringExtra("mobphone"));
            name.setText(getIntent().getStringExtra("contact"));
            if("0".equals(getIntent().getStringExtra("isdefaddr"))){
                choose.setChecked(false);
            }else{
                choose.setChecked(true);
            }
            clear.setVisibility(View.VISIBLE);
        }
        // The province list is fetched on open, and again on restart while no picker exists.
        // chooseDialog1 exists only after that response arrives, so a tap before then does nothing.
        addAddressPresenter.mbCAreaList(AddAddressActivity.this);
        province_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=1;
                if(chooseDialog1!=null) {
                    chooseDialog1.show();
                }
            }
        });
        city_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two characters are needed before cities can be listed. With THREE = "123456"
                // this requests level "02" under "12", and the district row below asks for "03"
                // under "1234".
                if(THREE.length()<2){
                    HintUtil.sheng(AddAddressActivity.this);
                }else {
                    type = 2;
                    addAddressPresenter.mbCAreaList(AddAddressActivity.this, "02", THREE.substring(0, 2));
                }
            }
        });
        area_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(THREE.length()<4){
                    HintUtil.shi(AddAddressActivity.this);
                }else {
                    type = 3;
                    addAddressPresenter.mbCAreaList(AddAddressActivity.this, "03", THREE.substring(0, 4));
                }
            }
        });
        // On save, a copy of THREE is padded to six characters. Empty becomes "000000", "12"
        // becomes "120000" and "1234" becomes "123400". Other lengths are sent unchanged.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pad the area code to six digits
                String code = THREE;
                if(code.length()==0){
                    code=code+"000000";
                }else if(code.length()==2){
                    code=code+"0000";
                }else if(code.length()==4){
                    code=code+"00";
                }
                // The four branches differ only in the isdefaddr flag and, when updating, in the
                // addrid extra passed last. The region names are sent as shown in the three
                // TextViews, not looked up from the lists.
                if("update".equals(getIntent().getStringExtra("type"))){
                    if(choose.isChecked()) {
                        addAddressPresenter.mbMemAddress_update(AddAddressActivity.this,code,province.getText().toString(),city.getText().toString(),area.getText().toString(),address.getText().toString(),phone.getText().toString(),name.getText().toString(),"1",getIntent().getStringExtra("addrid"));
                    }else{
                        addAddressPresenter.mbMemAddress_update(AddAddressActivity.this,code,province.getText().toString(),city.getText().toString(),area.getText().toString(),address.getText().toString(),phone.getText().toString(),name.getText().toString(),"0",getIntent().getStringExtra("addrid"));
                    }
                }else {
                    if (choose.isChecked()) {
                        addAddressPresenter.mbMemAddress_add(AddAddressActivity.this, code, province.getText().toString(), city.getText().toString(), area.getText().toString(), address.getText().toString(), phone.getText().toString(), name.getText().toString(), "1");
                    } else {
                        addAddressPresenter.mbMemAddress_add(AddAddressActivity.this, code, province.getText().toString(), city.getText().toString(), area.getText().toString(), address.getText().toString(), phone.getText().toString(), name.getText().toString(), "0");
                    }
                }
            }
        });
        ConstantUtil.searchDelete(address,clear);
    }
    /**
     * Handles the province reply. Entries without areacode or areaname are skipped and the rest
     * are kept. A non-empty list creates chooseDialog1, bound to province, city and area, without
     * showing it. An empty one shows the no-address hint and leaves chooseDialog1 null, which lets
     * onRestart fetch again.
     */
    public void setList(JSONArray info1){
        for(int i=0;i<info1.length();i++){
            AreaListBean areaListBean=new AreaListBean();
            try {
                areaListBean.setAreacode(((JSONObject)info1.get(i)).getString("areacode"));
                areaListBean.setAreaname(((JSONObject)info1.get(i)).getString("areaname"));
                list1.add(areaListBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(list1.size()!=0){
            chooseDialog1=new AddressDialog(AddAddressActivity.this,province,list1,city,area);
        }else{
            HintUtil.addressNull(this);
        }
    }
    /**
     * The argument one selects the level. "02" rebuilds the city list and opens a picker bound to
     * city and area, "03" rebuilds the district list and opens one bound to area alone, and any
     * other value is ignored. Each reply builds a fresh AddressDialog, so every tap shows the list
     * just fetched.
     */
    public void setList(JSONArray info2,String one){
        if("02".equals(one)) {
            list2.clear();
            for (int i = 0; i < info2.length(); i++) {
                AreaListBean areaListBean = new AreaListBean();
                try {
                    areaListBean.setAreacode(((JSONObject) info2.get(i)).getString("areacode"));
                    areaListBean.setAreaname(((JSONObject) info2.get(i)).getString("areaname"));
                    list2.add(areaListBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (list2.size() != 0) {
                chooseDialog2 = new AddressDialog(AddAddressActivity.this, city, list2, area);
                chooseDialog2.show();
            } else {
                HintUtil.addressNull(this);
            }
        }else if("03".equals(one)){
            list3.clear();
            for(int i=0;i<info2.length();i++){
                AreaListBean areaListBean=new AreaListBean();
                try {
                    areaListBean.setAreacode(((JSONObject)info2.get(i)).getString("areacode"));
                    areaListBean.setAreaname(((JSONObject)info2.get(i)).getString("areaname"));
                    list3.add(areaListBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(list3.size()!=0){
                chooseDialog3=new AddressDialog(AddAddressActivity.this,area,list3);
                chooseDialog3.show();
            }else{
                HintUtil.addressNull(this);
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops all three request kinds when the screen is hidden, so no
        // cancelled reply builds a picker or reports a save. onRestart refetches only the province
        // list.
        MutualApplication.getRequestQueue().cancelAll("mbCAreaList");
        MutualApplication.getRequestQueue().cancelAll("mbMemAddress_add");
        MutualApplication.getRequestQueue().cancelAll("mbMemAddress_update");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetch only when the first load left no picker and no entries, which keeps a second
        // copy of the provinces out of list1.
        if(chooseDialog1==null && list1.isEmpty())
            addAddressPresenter.mbCAreaList(AddAddressActivity.this);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        addAddressPresenter=new AddAddressPresenter();
        if(addAddressPresenter!=null){
            addAddressPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(addAddressPresenter !=null) {
            addAddressPresenter.detachView();
        }
    }
}
