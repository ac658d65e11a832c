/*
 * Shows the same bottom picker as the area dialogs, but over a fixed pair of labels. It preselects
 * the label that matches begin's current text, or the first label if none does, and on confirm
 * copies the selected label into begin and closes. It takes no list and changes no other class's
 * state.
 */
package com.example.administrator.shh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.shh.R;

public class GenderDialog extends Dialog {

    private TextView begin;

    public GenderDialog(Context context, TextView begin) {
        super(context);
        this.begin = begin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        setContentView(R.layout.dialog_choose);
        TextView sure = (TextView) findViewById(R.id.weel_btn_sure);
        final NumberPicker numberPickerbegin = (NumberPicker) findViewById(R.id.begin_time);


        // The picker's range runs from 0 to area.length - 1, which is 0 to 1 here, and its value
        // indexes this array directly on confirm.
        final String[] area = {"男","女"};


        boolean isAera = false;
        // Blocking focus on the picker's descendants keeps its inner edit field from taking focus,
        // so the value changes by scrolling rather than typing.
        numberPickerbegin.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerbegin.setDisplayedValues(area);
        numberPickerbegin.setMinValue(0);
        numberPickerbegin.setMaxValue(area.length - 1);

        for (int i = 0; i < area.length; i++) {
            if (area[i].equals(begin.getText().toString())) {
                isAera = true;
                numberPickerbegin.setValue(i);
            }
        }
        // If begin holds neither label, index 0 is preselected, so confirming without scrolling
        // writes the first label.
        if (!isAera) {
            numberPickerbegin.setValue(0);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                begin.setText(area[numberPickerbegin.getValue()]);

                dismiss();
            }
        });
    }
}
