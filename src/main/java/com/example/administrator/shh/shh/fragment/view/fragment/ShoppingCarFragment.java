/*
 * Runs the shopping cart screen: cart rows, their totals, delete controls, a recommendation grid,
 * and the steps that lead to order confirmation. Network work goes through a ShoppingCarPresenter
 * that initView attaches and onDestroy detaches. The public callbacks take its results:
 * setShoppingCarDate rebuilds the shared `list` from raw JSON, totail fills in totals, and
 * setPopupWindowDate and setDrug fill the side panels. The row actions (add, sub, set, update,
 * delete and their comb versions) turn a position in `list` into a presenter request, and the
 * adapter gets `this` so it can reach them. initData reads views that initView finds, so initView
 * has to run first.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseFragment;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.SoftKeyboardStateHelper;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.fragment.presenter.ShoppingCarPresenter;
import com.example.administrator.shh.shh.fragment.view.adapter.MerGroupTwoAdapter;
import com.example.administrator.shh.shh.fragment.view.adapter.ShoppingCarAdapter;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.index.view.activity.PromShopTagActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
购物车主界面
 */
public class ShoppingCarFragment extends BaseFragment {
    /**
     * Pending quantity typed into a row, held as text; the value "no" means nothing is pending.
     * setEditText's keyboard-close listener sends it, and set and setcomb put it back to "no" so
     * that one edit is sent only once.
     */
    public static String goodNumber = "no";
    /**
     * Index in `list` of the row that goodNumber belongs to, read when the soft keyboard closes.
     */
    public static int positionCar = 0;
    private NestedScrollView state_null;
    private LinearLayout view_state;
    private TextView message_text,allmoney,jian_money,paymoney,paydesc;
    private PopupWindow popupWindowDist;
    private View popupWindowDistView;
    /**
     * Delivery type chosen in the delivery popup, taken from the text of the option that was
     * tapped and passed on as the "posttype" extra.
     */
    private String disttype = "";
    private LinearLayout normal;
    private LinearLayout edit;
    private LinearLayout Settlement;
    private TextView num;
    private TextView all_delete;
    private ImageView all_delete_choose;
    /**
     * True when every row is marked for deletion; choose() draws the select-all icon from it, and
     * alldeletechoose recomputes it from the rows.
     */
    private boolean delete_all = false;
    private ImageView shoppingCar_choose;
    private ShoppingCarPresenter shoppingCarPresenter;
    private LinearLayout mingxi,lishenglay;
    private LinearLayout network_error;
    private TextView Refresh;
    private TextView state_text;
    private TextView tologin;
    private MyGridView myGridView;
    private ImageView message_image;
    private ImageView zhiding;
    private ListView listView;
    private ShoppingCarAdapter shoppingCarAdapter;
    private List<ShoppingCarBean> list;
    private Loading loading;
    private MainActivity activity;
    private TextView car_number;


    /**
     * 0 in normal mode and 1 in edit mode, set each time the mode changes.
     */
    private int click = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    /**
     * Puts the screen into normal mode, creates the loading dialog that onResume and
     * onHiddenChanged show, and wires the click handlers. The handlers read the `list` field when
     * they run, not when they are created, so assigning it further down is enough.
     */
    @Override
    protected void initData() {
        click = 0;
        message_text.setText("编辑");
        normal.setVisibility(View.VISIBLE);
        edit.setVisibility(View.GONE);
        loading = new Loading(getContext(), R.style.CustomDialog);
        shoppingCarPresenter.list(getContext());

        // Select-all in edit mode: flips delete_all and sets every row's choose flag to match,
        // then redraws the rows and the icon.
        all_delete_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!delete_all) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoose(true);
                    }
                    delete_all = true;
                }else{
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoose(false);
                    }
                    delete_all = false;
                }
                shoppingCarAdapter.notifyDataSetChanged();
                choose();
            }
        });
        normal.setVisibility(View.VISIBLE);
        edit.setVisibility(View.GONE);
        SettingTextColorUtil.text6_0(view_state,getContext());
        // The adapter keeps this same list instance, so setShoppingCarDate clears and refills it
        // in place rather than replacing it.
        list = new ArrayList<>();
        shoppingCarAdapter = new ShoppingCarAdapter(getContext(),list,this);
        listView.setAdapter(shoppingCarAdapter);
        // The label text itself records the mode: "完成" means edit mode is on, so tapping it leaves
        // edit mode, and any other text enters it.
        message_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode sets chooseType back to 0 on every row and clears all choices,
                // then shows the normal bottom bar again.
                if("完成".equals(message_text.getText().toString())){
                    click = 0;
                    for(int i=0;i<list.size();i++){
                        list.get(i).setChooseType(0);
                        list.get(i).setChoose(false);
                    }
                    shoppingCarAdapter.notifyDataSetChanged();
                    message_text.setText("编辑");
                    normal.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.GONE);
                }else{
                    // Entering edit mode sets chooseType to 1 on every row and clears every
                    // choice, so delete_all is reset too, and then the delete bar is shown.
                    click = 1;
                    for(int i=0;i<list.size();i++){
                        list.get(i).setChooseType(1);
                        list.get(i).setChoose(false);
                    }
                    shoppingCarAdapter.notifyDataSetChanged();
                    delete_all = false;
                    choose();
                    message_text.setText("完成");
                    normal.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                }
            }
        });
        // When a user is logged in, tapping this sets the same adapter on the ListView again,
        // which rebinds the list; otherwise it opens login with the slide-from-bottom animation.
        zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getContext())!=null){
                    listView.setAdapter(shoppingCarAdapter);
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        // Checkout goes ahead only if at least one row is checked, using the count that totail
        // wrote into `num`, and only if a user is logged in.
        Settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with totail having counted 2 checked rows, `num` reads "2" and the
                // order screen opens; with "0" the no-selection hint is shown instead.
                if(Integer.parseInt(num.getText().toString())>0){
                    if (UserInfoUtil.getInstance().getUser(getContext()) != null) {
                        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                        intent.putExtra("type","car");
                        intent.putExtra("merid","88");
                        intent.putExtra("itemids","0");
                        intent.putExtra("qtyvalue","1");
                        intent.putExtra("posttype","物流配送");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }else{
                    HintUtil.shoppingno_choose(getContext());
                }
            }
        });
        message_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext()) != null) {
                    startActivity(new Intent(getActivity(), MessageBoxActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });
        // Deletes every row marked in edit mode. Bundle rows and plain rows go to different
        // presenter calls, so their ids are collected separately.
        all_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each string collects ids joined by commas: selected rows comb c1, plain s1 and
                // plain s2 give comb = "c1" and mer = "s1,s2".
                String comb = "";
                String mer = "";
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isChoose()){
                        if("comb".equals(list.get(i).getShoptype())){
                            if(comb.length()<=0){
                                comb += list.get(i).getCombid();
                            }else{
                                comb += "," + list.get(i).getCombid();
                            }
                        }else {
                            if (mer.length() <= 0) {
                                mer += list.get(i).getShopcartid();
                            } else {
                                mer += "," + list.get(i).getShopcartid();
                            }
                        }
                    }
                }
                Log.e("eeeeeee",comb+"--"+mer);
                // The non-short-circuit `|` gives the same result as `||` here, because both sides
                // are plain length checks.
                if(comb.length()>0 | mer.length()>0){
                    // If bundle ids exist, both delete requests can be sent, one after the other
                    // without waiting; if not, only the plain-row delete is sent.
                    if(!TextUtils.isEmpty(comb)){
                        shoppingCarPresenter.mbShopcartMercomb_delete(getContext(),comb);
                        if(!TextUtils.isEmpty(mer)){
                            shoppingCarPresenter.mbShopcart_delete(getContext(),mer);
                        }
                    }else{
                        shoppingCarPresenter.mbShopcart_delete(getContext(),mer);
                    }
                }else{
                    // Nothing was selected, so no request goes out and a hint is shown.
                    HintUtil.deletenull(getContext());
                }
            }
        });
        tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        initdist();
    }
    /**
     * 判断全选是否选中
     */
    public void alldeletechoose(){
        // stau becomes true as soon as any row is not chosen. On an empty list it stays false, so
        // delete_all ends up true.
        boolean stau = false;
        for(int i=0;i<list.size();i++){
            if(!list.get(i).isChoose()){
                stau = true;
            }
        }
        if(stau){
            delete_all = false;
        }else{
            delete_all = true;
        }
        choose();
    }
    //新增配送方式窗口
    public void popupWindowShowdist() {
        // Dims the whole activity window to 40% alpha while the popup shows; the dismiss listener
        // sets it back to full alpha.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);

        // A background drawable plus focus lets the popup close on outside touches and on the back
        // key, and either way the onDismiss below restores the window alpha.
        popupWindowDist.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDist.setFocusable(true);
        popupWindowDist.update();
        popupWindowDist.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // Shown anchored on the activity's decor view at the top; the popup is full screen because
        // initdist made it MATCH_PARENT on both axes.
        popupWindowDist.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
    /**
     * Builds the delivery-type popup once. The two option views act as a pair of radio buttons:
     * tapping one stores its text in disttype and swaps the highlight styles of both.
     */
    private void initdist() {
        popupWindowDistView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_dist_type, null);
        popupWindowDist = new PopupWindow(popupWindowDistView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancle = (TextView) popupWindowDistView.findViewById(R.id.cancle);
        final TextView ordinary = (TextView) popupWindowDistView.findViewById(R.id.ordinary);
        final TextView shunfeng = (TextView) popupWindowDistView.findViewById(R.id.shunfeng);
        // disttype has just been set from the ordinary option, so the first branch runs and the
        // ordinary option starts out highlighted.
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
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
            }
        });
        ImageView close = (ImageView) popupWindowDistView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
            }
        });
        // Confirm closes the popup and opens order confirmation with the same cart extras as the
        // checkout button, except that posttype is the chosen disttype.
        TextView yes = (TextView) popupWindowDistView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDist.dismiss();
                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                intent.putExtra("type","car");
                intent.putExtra("merid","88");
                intent.putExtra("itemids","0");
                intent.putExtra("qtyvalue","1");
                intent.putExtra("posttype",disttype);
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the recommendation grid from a JSON array of goods. A null or empty array gives an
     * empty grid, and a tap on a cell opens that item's page by its merid.
     */
    public void setDrug(JSONArray jsonArray) {
        final List<GoodBean> drugList = new ArrayList<GoodBean>();
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                GoodBean goodBean = new GoodBean();
                // The bean is added only after every field reads without error, so an item with a
                // missing key is logged and left out.
                try {
                    goodBean.setMerid(((JSONObject) jsonArray.get(i)).getString("merid"));
                    goodBean.setMertitle(((JSONObject) jsonArray.get(i)).getString("mertitle"));
                    goodBean.setSaleprice(((JSONObject) jsonArray.get(i)).getString("saleprice"));
                    goodBean.setMemprice(((JSONObject) jsonArray.get(i)).getString("memprice"));
                    goodBean.setRecipeltype(((JSONObject) jsonArray.get(i)).getString("recipeltype"));
                    goodBean.setFilepathname03("http://image.mall.example/" + ((JSONObject) jsonArray.get(i)).getString("filename03"));
                    drugList.add(goodBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // drugList is final so the click listener can use it; grid positions index straight into
        // it because the adapter is built from the same list.
        MerGroupTwoAdapter drugAdapter = new MerGroupTwoAdapter(getActivity(), drugList, 5);
        myGridView.setAdapter(drugAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("merid", drugList.get(position).getMerid());
                intent.setClass(getContext(), MerPageActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Draws the select-all icon from delete_all: the selected drawable when true, the unselected
     * one otherwise.
     */
    public void choose(){
        if(delete_all){
            all_delete_choose.setImageResource(R.drawable.xuanzhong);
        }else{
            all_delete_choose.setImageResource(R.drawable.weixuanzhong);
        }
    }
    /**
     * Asks the presenter for the cart list; the refresh button on the network error layout and the
     * resume paths call this.
     */
    public void setDate(){
        shoppingCarPresenter.mbShopcartList(getContext());
    }

    /**
     * Closes the loading dialog; setShoppingCarDate calls it once the list has been rebuilt.
     */
    public void dissmiss(){
        loading.dismiss();
    }
    /**
     * Lowers the bundle quantity of the row at this position by 1 through the "sub" action, keyed
     * by the row's combid.
     */
    public void subcomb(int position){
        shoppingCarPresenter.mbShopcartMercomb_add(getContext(),list.get(position).getCombid(),"sub","1");
    }
    public void addcomb(int position){
        shoppingCarPresenter.mbShopcartMercomb_add(getContext(),list.get(position).getCombid(),"add","1");
    }
    /**
     * Toggles the bundle's checked status: "1" becomes "0", and any other value becomes "1".
     */
    public void updatecomb(int position){
        if("1".equals(list.get(position).getStatus())){
            shoppingCarPresenter.mbShopcartMercomb_updateStatus(getContext(),list.get(position).getCombid(),"0");
        }else{
            shoppingCarPresenter.mbShopcartMercomb_updateStatus(getContext(),list.get(position).getCombid(),"1");
        }
    }
    public void deletecomb(int position){
        shoppingCarPresenter.mbShopcartMercomb_delete(getContext(),list.get(position).getCombid());
    }
    /**
     * Sends a typed bundle quantity. goodNumber is reset first so the keyboard-close listener does
     * not send the same value again.
     */
    public void setcomb(int position,String number){
        goodNumber = "no";
        // A quantity of zero or less is refused: a hint is shown and the rows are redrawn from the
        // unchanged list, which brings back the old quantity on screen.
        if(Integer.parseInt(number) <= 0){
            HintUtil.numberOUT(getContext());
            shoppingCarAdapter.notifyDataSetChanged();
        }else {
            shoppingCarPresenter.mbShopcartMercomb_add(getContext(), list.get(position).getCombid(), "set", number);
        }
    }
    /**
     * Plain rows are addressed by merid plus itemids; sub and add change the quantity by "1"
     * through the "sub" and "add" actions.
     */
    public void sub(int position){
        shoppingCarPresenter.mbShopcart_add(getContext(),list.get(position).getMerid(),list.get(position).getItemids(),"1","sub");
    }
    public void add(int position){
        shoppingCarPresenter.mbShopcart_add(getContext(),list.get(position).getMerid(),list.get(position).getItemids(),"1","add");
    }
    public void delete(int position){
        shoppingCarPresenter.mbShopcart_delete(getContext(),list.get(position).getShopcartid());
    }
    /**
     * The same flow as setcomb, but for a plain row through the "set" action, so "3" sets the
     * quantity to 3 and "0" is refused with a hint.
     */
    public void set(int position,String number){
        goodNumber = "no";
        if(Integer.parseInt(number) <= 0){
            HintUtil.numberOUT(getContext());
            shoppingCarAdapter.notifyDataSetChanged();
        }else {
            shoppingCarPresenter.mbShopcart_add(getContext(), list.get(position).getMerid(), list.get(position).getItemids(), number, "set");
        }
    }
    /**
     * Toggles one plain row's checked status by its shopcartid, from "1" to "0", or from anything
     * else to "1".
     */
    public void update(int position){
        if("1".equals(list.get(position).getStatus())){
            shoppingCarPresenter.mbShopcart_updateStatus(getContext(),list.get(position).getShopcartid(),"0");
        }else {
            shoppingCarPresenter.mbShopcart_updateStatus(getContext(), list.get(position).getShopcartid(), "1");
        }
    }
    /**
     * Finds every view the rest of the fragment relies on and attaches the presenter to this
     * fragment before anything else can use it.
     */
    @Override
    protected void initView(LayoutInflater inflater, View view) {
        setEditText(view);
        shoppingCarPresenter = new ShoppingCarPresenter();
        if (shoppingCarPresenter != null) {
            shoppingCarPresenter.attachView(this);
        }
        view_state = (LinearLayout)view.findViewById(R.id.view_state);
        listView = (ListView)view.findViewById(R.id.listView);
        mingxi = (LinearLayout)view.findViewById(R.id.mingxi);
        normal = (LinearLayout)view.findViewById(R.id.normal);
        lishenglay = (LinearLayout)view.findViewById(R.id.lishenglay);
        zhiding = (ImageView)view.findViewById(R.id.zhiding);
        network_error = (LinearLayout)view.findViewById(R.id.network_error);
        Refresh = (TextView)view.findViewById(R.id.Refresh);
        state_text = (TextView)view.findViewById(R.id.state_text);
        state_null = (NestedScrollView)view.findViewById(R.id.state_null);
        myGridView = (MyGridView)view.findViewById(R.id.drug);
        tologin = (TextView)view.findViewById(R.id.tologin);
        message_image = (ImageView)view.findViewById(R.id.message_image);
        shoppingCar_choose = (ImageView)view.findViewById(R.id.shoppingCar_choose);
        num = (TextView)view.findViewById(R.id.num);//总数量
        allmoney = (TextView)view.findViewById(R.id.all_money);//总金额或合计金额
        jian_money = (TextView)view.findViewById(R.id.jian_money);//立省金额
        paymoney = (TextView)view.findViewById(R.id.pay_money);//实际付款金额
        paydesc = (TextView)view.findViewById(R.id.pay_desc);//包邮描述信息
        Settlement = (LinearLayout)view.findViewById(R.id.Settlement);//结算
        message_text = (TextView)view.findViewById(R.id.message_text);
        edit = (LinearLayout)view.findViewById(R.id.edit);
        all_delete_choose = (ImageView)view.findViewById(R.id.all_delete_choose);
        all_delete = (TextView)view.findViewById(R.id.all_delete);
        // The badge `car_number` belongs to the host activity's layout, not this fragment's, so
        // the fragment has to be hosted by MainActivity for this cast to work.
        activity = (MainActivity)getActivity();
        car_number = (TextView)activity.findViewById(R.id.car_number);
    }

    /**
     * Refreshes the host activity's cart badge through ShoppingCarNumberUtil.
     */
    public void shoppingcarnumber(){
        ShoppingCarNumberUtil.getnumber(getActivity(),car_number);
    }
    /**
     * 网络异常时显示
     * @param network_errorvalue
     */
    public void network_error(boolean network_errorvalue){
        if(network_errorvalue){
            network_error.setVisibility(View.VISIBLE);
            // Refresh just asks for the cart list again through setDate.
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDate();
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shoppingCarPresenter != null) {
            shoppingCarPresenter.detachView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("mbShopcartList");
        MutualApplication.getRequestQueue().cancelAll("mbShopcartMercomb_add");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_add");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_updateStatus");
        MutualApplication.getRequestQueue().cancelAll("mbShopcartMercomb_updateStatus");
        MutualApplication.getRequestQueue().cancelAll("mbShopcart_delete");
        MutualApplication.getRequestQueue().cancelAll("mbShopcartMercomb_delete");
        MutualApplication.getRequestQueue().cancelAll("mbMergroupCList");
    }

    /**
     * Shows the promotion-detail link only when the array has entries. A tap passes the current
     * total text, the saving text and the array as a string to PromShopTagActivity.
     */
    public void setPopupWindowDate(final JSONArray jsonArray){
        if(jsonArray!=null && jsonArray.length()>0){
            mingxi.setVisibility(View.VISIBLE);
        }else{
            mingxi.setVisibility(View.GONE);
        }
        mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("mertamt",allmoney.getText().toString());
                intent.putExtra("merpromamt",jian_money.getText().toString());
                intent.putExtra("s",jsonArray.toString());
                intent.setClass(getContext(),PromShopTagActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }
    /**
     * Sets the footer from the totals object and the current rows, so it has to run after `list`
     * has been rebuilt. A null object changes nothing.
     */
    public void totail(JSONObject jsonObject){
        if(jsonObject!=null) {
            // nums counts rows whose status is not "0", which are the checked rows; stau records
            // whether any row is unchecked. For statuses "1","0","1" this gives nums 2 and stau
            // true.
            int nums = 0;
            boolean stau = false;
            for(int i=0;i<list.size();i++){
                if("0".equals(list.get(i).getStatus())){
                    stau = true;
                }else{
                    nums++;
                }
            }
            // The check-all icon shows selected only for a non-empty list with no unchecked row.
            if(list.size()==0){
                shoppingCar_choose.setImageResource(R.drawable.weixuanzhong);
            }else{
                if(stau){
                    shoppingCar_choose.setImageResource(R.drawable.weixuanzhong);
                }else{
                    shoppingCar_choose.setImageResource(R.drawable.xuanzhong);
                }
            }
            // The listener needs a final copy. Tapping checks every row ("all" to "1") when any
            // row was unchecked, and unchecks every row otherwise.
            final boolean finalStau = stau;
            shoppingCar_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalStau){
                        shoppingCarPresenter.mbShopcart_updateStatus(getContext(),"all","1");
                    }else{
                        shoppingCarPresenter.mbShopcart_updateStatus(getContext(),"all","0");
                    }
                }
            });
            // The count shown here is what the checkout button parses to decide whether to go on.
            num.setText(String.valueOf(nums));
            try {
                allmoney.setText(jsonObject.getString("mertamt"));
                // The saving row is hidden when the promotion amount is zero or less. A missing
                // key stops the later fields from being set, and the error is logged.
                if(jsonObject.getDouble("merpromamt") <= 0){
                    lishenglay.setVisibility(View.GONE);
                }else{
                    lishenglay.setVisibility(View.VISIBLE);
                    jian_money.setText(jsonObject.getString("merpromamt"));
                }
                paymoney.setText(jsonObject.getString("mertsaleamt"));
                paydesc.setText(jsonObject.getString("isfreefaredescr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds `list` from cart entries and bundle records. Each run of adjacent entries that
     * share a combid becomes one header row, which carries the bundle's name, quantity and prices
     * and keeps its member goods in suitlist. Every other entry becomes a row of its own.
     */
    public void setShoppingCarDate(JSONArray bShopcartList,JSONArray bShopcartMercombList){
        list.clear();
        if (bShopcartList != null && bShopcartList.length() != 0) {
            for(int i=0;i<bShopcartList.length();i++){
                try {
                    // The bundle records are searched for a match only when a new bundle starts,
                    // that is at the first entry or when the combid differs from the previous
                    // entry.
                    if("comb".equals(Status.text(((JSONObject) bShopcartList.get(i)),"shoptype"))){//组合
                        // The header gets its fields from the bundle record with the matching
                        // combid, and the entry itself becomes the first member. With no matching
                        // record, no header is added for this entry.
                        if(i == 0){//第一个
                            ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                            for(int j=0;j<bShopcartMercombList.length();j++){
                                if(Status.text(((JSONObject) bShopcartList.get(i)),"combid").equals(Status.text(((JSONObject) bShopcartMercombList.get(j)),"combid"))){
                                    shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                    shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                    shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                    // New rows take the current mode from the label text, so rows
                                    // that arrive during edit mode still show their selection
                                    // controls.
                                    if("完成".equals(message_text.getText().toString())){
                                        shoppingCarBean.setChooseType(1);
                                    }else{
                                        shoppingCarBean.setChooseType(0);
                                    }
                                    shoppingCarBean.setChoose(false);
                                    shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                    shoppingCarBean.setCombpricenew(((JSONObject) bShopcartMercombList.get(j)).getString("combpricenew"));
                                    shoppingCarBean.setStatus(((JSONObject) bShopcartMercombList.get(j)).getString("status"));
                                    shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));

                                    List<ShoppingCarBean> suitlist = new ArrayList<>();
                                    ShoppingCarBean suitlistBean = new ShoppingCarBean();
                                    suitlistBean.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                                    suitlistBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                    suitlistBean.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                    suitlistBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                    suitlistBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                    suitlistBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                    suitlistBean.setFilename03("http://image.mall.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                    suitlistBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                    suitlistBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                                    suitlistBean.setStatus(((JSONObject) bShopcartList.get(i)).getString("status"));
                                    suitlistBean.setPromid(((JSONObject) bShopcartList.get(i)).getString("promid"));
                                    suitlistBean.setPromname(((JSONObject) bShopcartList.get(i)).getString("promname"));
                                    suitlistBean.setPromtag(((JSONObject) bShopcartList.get(i)).getString("promtag"));
                                    suitlist.add(suitlistBean);
                                    shoppingCarBean.setSuitlist(suitlist);
                                    list.add(shoppingCarBean);
                                }
                            }
                        }else {//非第一个
                            // A combid equal to the previous entry's means this entry continues
                            // the bundle just opened, so it is added to the last row's suitlist.
                            // Members of one bundle have to be adjacent, or they split into
                            // separate headers.
                            if(Status.text(((JSONObject) bShopcartList.get(i)),"combid").equals(Status.text(((JSONObject) bShopcartList.get(i-1)),"combid"))){//与上一个属于同一组合套装
                                ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                                shoppingCarBean.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                                shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                shoppingCarBean.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                shoppingCarBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                shoppingCarBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                shoppingCarBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                shoppingCarBean.setFilename03("http://image.mall.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                shoppingCarBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                shoppingCarBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                                shoppingCarBean.setStatus(((JSONObject) bShopcartList.get(i)).getString("status"));
                                shoppingCarBean.setPromid(((JSONObject) bShopcartList.get(i)).getString("promid"));
                                shoppingCarBean.setPromname(((JSONObject) bShopcartList.get(i)).getString("promname"));
                                shoppingCarBean.setPromtag(((JSONObject) bShopcartList.get(i)).getString("promtag"));
                                list.get(list.size() - 1).getSuitlist().add(shoppingCarBean);
                            }else{//与上一个组合套装不同
                                // A different combid starts a new bundle, built just like the
                                // first-entry case.
                                ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                                for(int j=0;j<bShopcartMercombList.length();j++){
                                    if(Status.text(((JSONObject) bShopcartList.get(i)),"combid").equals(Status.text(((JSONObject) bShopcartMercombList.get(j)),"combid"))){
                                        shoppingCarBean.setCombid(((JSONObject) bShopcartMercombList.get(j)).getString("combid"));
                                        shoppingCarBean.setCombname(((JSONObject) bShopcartMercombList.get(j)).getString("combname"));
                                        shoppingCarBean.setCombqty(((JSONObject) bShopcartMercombList.get(j)).getString("combqty"));
                                        shoppingCarBean.setChoose(false);
                                        if("完成".equals(message_text.getText().toString())){
                                            shoppingCarBean.setChooseType(1);
                                        }else{
                                            shoppingCarBean.setChooseType(0);
                                        }
                                        shoppingCarBean.setCombpriceold(((JSONObject) bShopcartMercombList.get(j)).getString("combpriceold"));
                                        shoppingCarBean.setCombpricenew(((JSONObject) bShopcartMercombList.get(j)).getString("combpricenew"));
                                        shoppingCarBean.setStatus(((JSONObject) bShopcartMercombList.get(j)).getString("status"));
                                        shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));

                                        List<ShoppingCarBean> suitlist = new ArrayList<>();
                                        ShoppingCarBean suitlistBean = new ShoppingCarBean();
                                        suitlistBean.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                                        suitlistBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                                        suitlistBean.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                                        suitlistBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                                        suitlistBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                                        suitlistBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                                        suitlistBean.setFilename03("http://image.mall.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                                        suitlistBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                                        suitlistBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                                        suitlistBean.setStatus(((JSONObject) bShopcartList.get(i)).getString("status"));
                                        suitlistBean.setPromid(((JSONObject) bShopcartList.get(i)).getString("promid"));
                                        suitlistBean.setPromname(((JSONObject) bShopcartList.get(i)).getString("promname"));
                                        suitlistBean.setPromtag(((JSONObject) bShopcartList.get(i)).getString("promtag"));
                                        suitlist.add(suitlistBean);
                                        shoppingCarBean.setSuitlist(suitlist);
                                        list.add(shoppingCarBean);
                                    }
                                }
                            }
                        }
                    }else{//非组合
                        // A plain item row keeps its itemids, which add, sub and set send with
                        // merid, and its gift list.
                        ShoppingCarBean shoppingCarBean = new ShoppingCarBean();
                        shoppingCarBean.setShopcartid(((JSONObject) bShopcartList.get(i)).getString("shopcartid"));
                        shoppingCarBean.setShoptype(((JSONObject) bShopcartList.get(i)).getString("shoptype"));
                        shoppingCarBean.setCombid(((JSONObject) bShopcartList.get(i)).getString("combid"));
                        shoppingCarBean.setMerid(((JSONObject) bShopcartList.get(i)).getString("merid"));
                        shoppingCarBean.setChoose(false);
                        if("完成".equals(message_text.getText().toString())){
                            shoppingCarBean.setChooseType(1);
                        }else{
                            shoppingCarBean.setChooseType(0);
                        }
                        shoppingCarBean.setMertitle(((JSONObject) bShopcartList.get(i)).getString("mertitle"));
                        shoppingCarBean.setMercname(((JSONObject) bShopcartList.get(i)).getString("mercname"));
                        shoppingCarBean.setFilename03("http://image.mall.example/" + ((JSONObject) bShopcartList.get(i)).getString("filename03"));
                        shoppingCarBean.setMerqty(((JSONObject) bShopcartList.get(i)).getString("merqty"));
                        shoppingCarBean.setMemprice(((JSONObject) bShopcartList.get(i)).getString("memprice"));
                        shoppingCarBean.setStatus(((JSONObject) bShopcartList.get(i)).getString("status"));
                        shoppingCarBean.setPromid(((JSONObject) bShopcartList.get(i)).getString("promid"));
                        shoppingCarBean.setPromname(((JSONObject) bShopcartList.get(i)).getString("promname"));
                        shoppingCarBean.setPromtag(((JSONObject) bShopcartList.get(i)).getString("promtag"));
                        shoppingCarBean.setItemids(((JSONObject) bShopcartList.get(i)).getString("itemids"));

                        // A missing or empty gift array gives an empty list, never null, so the
                        // row always has a gift list.
                        List<JSONObject> giftBeanList = new ArrayList<>();
                        JSONArray jsonArraygift = Status.arry(((JSONObject) bShopcartList.get(i)),"bPromoteGiftmerList");
                        if (jsonArraygift != null && jsonArraygift.length() != 0) {
                            for (int j = 0; j < jsonArraygift.length(); j++) {
                                giftBeanList.add(((JSONObject) jsonArraygift.get(j)));
                            }
                        }
                        shoppingCarBean.setGiftlist(giftBeanList);
                        list.add(shoppingCarBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // An empty or null cart forces normal mode, since there is nothing left to edit.
            click = 0;
            message_text.setText("编辑");
            normal.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
        }
        // Shows or hides the empty-cart view, redraws the rows, and recomputes select-all. Fresh
        // rows all have choose false, so delete_all becomes false unless the list is empty.
        statenull(list.size());
        shoppingCarAdapter.notifyDataSetChanged();
        alldeletechoose();
        dissmiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        click = 0;
        message_text.setText("编辑");
        normal.setVisibility(View.VISIBLE);
        edit.setVisibility(View.GONE);
        // Makes the list and the grid non-focusable, so neither can take focus.
        listView.setFocusable(false);
        myGridView.setFocusable(false);
        shoppingCarPresenter.list(getContext());
        if(UserInfoUtil.getInstance().getUser(getContext())!=null){
            loading.show();
            setDate();
        }else {
            network_error.setVisibility(View.GONE);
            state_null.setVisibility(View.VISIBLE);
            state_text.setText(HintUtil.login());
            tologin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A size above zero hides the empty view; otherwise it shows the empty-cart text without the
     * login button and calls the presenter's list again.
     */
    public void statenull(int size){
        if(size>0){
            state_null.setVisibility(View.GONE);
        }else{
            state_null.setVisibility(View.VISIBLE);
            state_text.setText(HintUtil.carnull());
            tologin.setVisibility(View.GONE);
            shoppingCarPresenter.list(getContext());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            click = 0;
            message_text.setText("编辑");
            normal.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            shoppingCarPresenter.list(getContext());
            if(UserInfoUtil.getInstance().getUser(getContext())!=null){
                loading.show();
                setDate();
            }else {
                network_error.setVisibility(View.GONE);
                state_null.setVisibility(View.VISIBLE);
                state_text.setText(HintUtil.login());
                tologin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses keyboard closing as the signal that a typed quantity is finished; the view with id car
     * is the root being watched.
     */
    public void setEditText(View view){
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(view.findViewById(R.id.car));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Only a pending value is sent. The row's shoptype chooses the bundle path
                // (setcomb) or the plain-item path (set), and both clear goodNumber.
                if(!"no".equals(goodNumber)){
                    if("comb".equals(list.get(positionCar).getShoptype())){
                        setcomb(positionCar,goodNumber);
                    }else {
                        set(positionCar,goodNumber);
                    }
                }
            }
        });
    }
}
