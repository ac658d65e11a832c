/*
 * Hosts the app's five main tabs, where a RadioGroup picks which of five fragments shows in
 * main_activity_frameLayout. On each tab change, every fragment already registered under its tag
 * is hidden, then the chosen one is shown or, on first use, added. Hidden fragments therefore keep
 * their state. The starting tab comes from the "type" intent extra. onResume refreshes the cart
 * count and can switch tabs through the static ConstantUtil.tiao flag. Back shows an exit
 * confirmation whose positive button ends the app through MutualApplication.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.fragment.view.fragment.ConsultFragment;
import com.example.administrator.shh.shh.fragment.view.fragment.GuideFragment;
import com.example.administrator.shh.shh.fragment.view.fragment.IndexFragment;
import com.example.administrator.shh.shh.fragment.view.fragment.MineFragment;
import com.example.administrator.shh.shh.fragment.view.fragment.ShoppingCarFragment;

/**
 * 功能描述或类的主要任务：
 * 主页面，控制5个fagment的切换
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,DialogInterface.OnClickListener{
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.index)
    RadioButton index;
    //fagment标识
    private String indexFragment = "indexFragmentTag";
    private String guideFragment = "guideFragmentTag";
    private String consultFragment = "consultFragmentTag";
    private String shoppingFragment = "shoppingFragmentTag";
    private String mineFragment = "mineFragmentTag";
    //购物车数量
    @InjectView(R.id.car_number)
    TextView car_number;
    //购物车默认页面
    @InjectView(R.id.shoppingCar)
    RadioButton shoppingCar;

    /*
     *设置默认页面为首页或购物车
     */
    @Override
    protected void initData() {
        // The listener is set before any button is checked, so the setChecked below runs
        // onCheckedChanged and adds the first fragment.
        radioGroup.setOnCheckedChangeListener(this);
        //接收默认页
        String type=getIntent().getStringExtra("type");
        // "1" opens on the cart tab; any other value, including a missing extra, opens on the home
        // tab.
        if("1".equals(type))shoppingCar.setChecked(true);
        else index.setChecked(true);
    }

    @Override
    protected void initView() {
        // Fields marked with InjectView stay null until this call, so it must run before initData
        // or onResume touch them.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


   /**
   * 重写此方法 可以在返回页面时候及时更新小红点
   */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the car_number view is updated after other
        // screens.
        ShoppingCarNumberUtil.getnumber(MainActivity.this,car_number);
        // ConstantUtil.tiao acts as a one-shot switch: "1" picks the cart tab and "2" the home
        // tab. Resetting it to "0" stops later resumes from switching again.
        if("1".equals(ConstantUtil.tiao)){
            shoppingCar.setChecked(true);
            ConstantUtil.tiao="0";
        }
        else if("2".equals(ConstantUtil.tiao)){
            index.setChecked(true);
            ConstantUtil.tiao="0";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are found by the tag strings they were added with, not kept in fields, so each
        // add and its lookup must use the same tag field. Fragments the FragmentManager restores
        // after recreation are found the same way.
        IndexFragment mIndexFragment = (IndexFragment) fm.findFragmentByTag(indexFragment);
        GuideFragment mGuideFragment = (GuideFragment) fm.findFragmentByTag(guideFragment);
        ConsultFragment mConsultFragment = (ConsultFragment) fm.findFragmentByTag(consultFragment);
        ShoppingCarFragment mShoppingCarFragment = (ShoppingCarFragment) fm.findFragmentByTag(shoppingFragment);
        MineFragment mMineFragment = (MineFragment) fm.findFragmentByTag(mineFragment);
        // 先隐藏所有
        if (mIndexFragment != null) {
            // Hiding every existing fragment first leaves only the selected one visible after
            // commit.
            ft.hide(mIndexFragment);
        }
        if (mGuideFragment != null) {
            ft.hide(mGuideFragment);
        }
        if (mConsultFragment != null) {
            ft.hide(mConsultFragment);
        }
        if (mShoppingCarFragment != null) {
            ft.hide(mShoppingCarFragment);
        }
        if (mMineFragment != null) {
            ft.hide(mMineFragment);
        }
        // 再显示Tag
        switch (checkedId) {
            case R.id.index:
                // The first selection creates the fragment and adds it under its tag; later
                // selections only show it, so it is not re-created while the manager holds it.
                if (mIndexFragment == null) {
                    mIndexFragment = new IndexFragment();
                    ft.add(R.id.main_activity_frameLayout, mIndexFragment, indexFragment);
                } else {
                    ft.show(mIndexFragment);
                }
                break;
            case R.id.guide:
                if (mGuideFragment == null) {
                    mGuideFragment = new GuideFragment();
                    ft.add(R.id.main_activity_frameLayout, mGuideFragment, guideFragment);
                } else {
                    ft.show(mGuideFragment);
                }
                break;
            case R.id.consult:
                if (mConsultFragment == null) {
                    mConsultFragment = new ConsultFragment();
                    ft.add(R.id.main_activity_frameLayout, mConsultFragment, consultFragment);
                } else {
                    ft.show(mConsultFragment);
                }
                break;
            case R.id.shoppingCar:
                if (mShoppingCarFragment == null) {
                    mShoppingCarFragment = new ShoppingCarFragment();
                    ft.add(R.id.main_activity_frameLayout, mShoppingCarFragment, shoppingFragment);
                } else {
                    ft.show(mShoppingCarFragment);
                }
                break;
            case R.id.mine:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    ft.add(R.id.main_activity_frameLayout, mMineFragment, mineFragment);
                } else {
                    ft.show(mMineFragment);
                }

                break;
            // An id outside the five tabs leaves all fragments hidden.
            default:
                break;
        }
        // commit schedules the hide, add and show steps as one transaction.
        ft.commit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //当再次进入此界面时，显示原来的Fragment，而不是替换成null
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // Each child of radioGroup is cast to RadioButton, so every child must be one; the
            // button's view tag serves as the fragment tag.
            RadioButton mTab = (RadioButton) radioGroup.getChildAt(i);
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag((String) mTab.getTag());
            FragmentTransaction ft = fm.beginTransaction();
            // Fragments of unchecked tabs are hidden, so only the checked tab's fragment stays
            // visible after the restore.
            if (fragment != null && !mTab.isChecked()) {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    /*
     *退出应用弹出框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The dialog is not cancelable, so it closes only through its buttons; this activity
            // handles both in onClick.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(HintUtil.exit());
            builder.setCancelable(false);
            builder.setTitle(HintUtil.hint()).setNegativeButton(HintUtil.cancel(), MainActivity.this)
                    .setPositiveButton(HintUtil.confirm(), MainActivity.this);
            builder.create().show();


        }
        return false;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button acts; the negative one just closes the dialog.
            case DialogInterface.BUTTON_POSITIVE:
                MutualApplication.getInstance().exit();
                break;

            default:
                break;
        }
    }
}
