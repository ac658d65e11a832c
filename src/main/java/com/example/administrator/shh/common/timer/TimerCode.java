package com.example.administrator.shh.common.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时: the button shows the seconds left and takes no clicks until the end.
 */
public class TimerCode extends CountDownTimer {
    private final TextView textView;

    public TimerCode(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}
