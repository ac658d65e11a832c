/*
 * Countdown that writes the remaining hours, minutes and seconds into three TextViews on each tick
 * and, when it ends, calls jieshu on an IndexFragment or a MerPageActivity. The constructor
 * decides which target exists: type 0 needs the IndexFragment constructor, and any other type
 * needs the Context constructor with a MerPageActivity.
 */
package com.example.administrator.shh.common.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.administrator.shh.shh.fragment.view.fragment.IndexFragment;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

public class TimerCount extends CountDownTimer{

	private TextView hour,minute,second;
	private Context context;
	private IndexFragment indexFragment;
	private int type;
	
	public TimerCount(long millisInFuture, long countDownInterval, TextView hour,TextView minute,TextView second,Context context,int type) {
		super(millisInFuture, countDownInterval);
		this.hour=hour;
		this.minute=minute;
		this.second=second;
		this.context=context;
		this.type=type;
	}
	public TimerCount(long millisInFuture, long countDownInterval, TextView hour,TextView minute,TextView second,IndexFragment indexFragment,int type) {
		super(millisInFuture, countDownInterval);
		this.hour=hour;
		this.minute=minute;
		this.second=second;
		this.type=type;
		this.indexFragment=indexFragment;
	}

	//计时完毕
	@Override
	public void onFinish() {
		if (type==0) {
			indexFragment.jieshu();
		}else {
			((MerPageActivity)context).jieshu();
		}
		
	}
	//计时
	@Override
	public void onTick(long millisUntilFinished) {
		
		// Whole days are subtracted but not displayed, so the hour field never exceeds 23. For
		// example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, which shows as 01:01:01.
		long day =millisUntilFinished/(24*60*60*1000);
		long hour = (millisUntilFinished-day*24*60*60*1000)/(60*60*1000);
		long min = ((millisUntilFinished-day*24*60*60*1000 - hour*60*60*1000)/(60*1000));
		long sec = (millisUntilFinished-day*24*60*60*1000 - hour*60*60*1000-min*60*1000)/1000;
		// Each field is padded to two digits, so 7 shows "07" and 0 shows "00".
		this.hour.setText(""+(hour==0?"00":hour>=10?hour:"0"+hour));
		this.minute.setText(""+(min==0?"00":min>=10?min:"0"+min));
		this.second.setText(""+(sec==0?"00":sec>=10?sec:"0"+sec));
	}

}
