package com.example.administrator.shh.common.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks the pay button while a payment starts and gives back its label at the end.
 */
public class Timer5 extends CountDownTimer {
    private final TextView textView;
    private final String text;

    public Timer5(long millisInFuture, long countDownInterval, TextView textView, String text) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(text + "(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setClickable(true);
    }
}
