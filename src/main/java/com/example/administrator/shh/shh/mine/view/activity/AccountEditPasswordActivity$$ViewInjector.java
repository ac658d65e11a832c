/*
 * Binds the confirm text and the three password fields of AccountEditPasswordActivity by id,
 * casting each to TextView or EditText, and reset nulls all four. Every lookup is required, so a
 * missing id fails the whole bind rather than leaving one field null.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class AccountEditPasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountEditPasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
        target.yes = (TextView)view;
        view = finder.findRequiredView(source, R.id.oldPass, "field 'oldPass'");
        target.oldPass = (EditText)view;
        view = finder.findRequiredView(source, R.id.newPass, "field 'newPass'");
        target.newPass = (EditText)view;
        view = finder.findRequiredView(source, R.id.newPassAgain, "field 'newPassAgain'");
        target.newPassAgain = (EditText)view;
    }

    public static void reset(AccountEditPasswordActivity target) {
        target.yes = null;
        target.oldPass = null;
        target.newPass = null;
        target.newPassAgain = null;
    }
}
