/*
 * Plain holder for a custom share entry's logo, label and click listener.
 */
package com.example.administrator.shh.common.sharesdk;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
