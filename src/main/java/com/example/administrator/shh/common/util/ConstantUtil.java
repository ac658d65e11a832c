package com.example.administrator.shh.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.administrator.shh.shh.login.bean.UserBean;

public class ConstantUtil {
    // 返回首页时要选的tab: "1" 购物车, "2" 首页, "0" 不变
    public static String tiao = "0";

    // 应用设置 (memberShopping, id, hint)
    public static SharedPreferences setSharedPreferences(Context context) {
        return context.getSharedPreferences("shh_config", Context.MODE_PRIVATE);
    }

    // 当前用户手机号, 中间四位打码
    public static String mobPhone(Context context) {
        UserBean user = UserInfoUtil.getInstance().getUser(context);
        String phone = user == null || user.getMobphone() == null ? "" : user.getMobphone();
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // x是否显示: shown while the field has text; a tap clears it
    public static void searchDelete(final EditText editText, final ImageView clear) {
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }
}
