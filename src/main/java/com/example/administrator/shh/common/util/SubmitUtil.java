/*
 * Suppresses repeated clicks: clickTes returns true when called within 1000 ms of the last
 * accepted call; otherwise it records the current time and returns false.
 */
package com.example.administrator.shh.common.util;

//解决重复点击跳转的问题
public class SubmitUtil {
    public static long lastClickTime;
    public static final int FAST_CLICK_DELAY_TIME = 1000;

    public static boolean clickTes() {

        boolean clickTest;

        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            clickTest = true;

        } else {
            lastClickTime = System.currentTimeMillis();
            clickTest = false;

        }

        return clickTest;
    }

}
