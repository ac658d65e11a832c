/*
 * Keeps the cart badge in step with the merqty string stored on the logged-in UserBean through
 * UserInfoUtil. getnumber reads the stored user and shows merqty on the badge, and setnumber
 * writes a new value back to the stored user.
 */
package com.example.administrator.shh.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.shh.shh.login.bean.UserBean;

public class ShoppingCarNumberUtil {
    public static void getnumber(Context context, TextView mNumber) {
        if (UserInfoUtil.getInstance().getUser(context) != null) {
            if (UserInfoUtil.getInstance().getUser(context).getMerqty() != null) {
                // Counts from 1 to 999 are shown as they are, and larger ones as "999+", so "1500"
                // shows "999+". Zero, a negative count, a null merqty or no user hides the badge
                // and resets it to "0". merqty must be numeric, or parseInt throws.
                if (Integer.parseInt(UserInfoUtil.getInstance().getUser(context).getMerqty()) > 0) {
                    if (Integer.parseInt(UserInfoUtil.getInstance().getUser(context).getMerqty()) <= 999) {
                        mNumber.setText(UserInfoUtil.getInstance().getUser(context).getMerqty());
                        mNumber.setVisibility(View.VISIBLE);
                    } else {
                        mNumber.setText("999+");
                        mNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNumber.setText("0");
                    mNumber.setVisibility(View.GONE);
                }
            } else {
                mNumber.setText("0");
                mNumber.setVisibility(View.GONE);
            }
        } else {
            mNumber.setText("0");
            mNumber.setVisibility(View.GONE);
        }
    }

    /**
     * A null merqty changes nothing. Otherwise a stored user must exist, because that bean is
     * changed and then saved back.
     */
    public static void setnumber(Context context, String merqty) {
        if (merqty!= null) {
            UserBean mUserBean = UserInfoUtil.getInstance().getUser(context);
            mUserBean.setMerqty(merqty);
            UserInfoUtil.getInstance().setUser(mUserBean, context);
        }
    }
}
