package com.example.administrator.shh.common.util;

import android.app.Dialog;
import android.content.Context;

import com.example.administrator.shh.R;

/**
 * Modal spinner shown while a first page loads.
 */
public class Loading extends Dialog {

    public Loading(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
    }
}
