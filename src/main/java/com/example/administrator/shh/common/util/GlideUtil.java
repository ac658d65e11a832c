/*
 * Wrappers over Glide that load an image into an ImageView. The image overloads take a URL string
 * or a resource id, use a placeholder chosen by the caller, and cache the source data on disk. The
 * glideLoader overloads use the default head drawable as both placeholder and error image, and
 * crop the result to a circle.
 */
package com.example.administrator.shh.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.administrator.shh.R;

public class GlideUtil {
	
	/**
	 * path is the drawable resource id used as the placeholder, not a file path.
	 */
	public static void image(Context context, String url, ImageView imageView, int path) {
	    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(path).into(imageView);
	}
	
	/**
	 * Same as above, but it loads a drawable resource id instead of a URL.
	 */
	public static void image(Context context, int url, ImageView imageView, int path) {
	    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(path).into(imageView);
	}

	/**
	 * 通过Glide引入图片
	 * @param context
	 * @param url
	 * @param iv
	 */
	public static void glideLoader(Context context, String url, ImageView iv){
		Glide.with(context).load(url).placeholder(R.drawable.morenhead) // 加载中图像
				.error(R.drawable.morenhead) // 加载失败图像
				.transform(new BitmapTransformation[]{new GlideCircleTransformUtil(context)}) // 图像加上圈
				.into(iv);
	}
	/**
	 * Resource-id version of the loader above, with the same placeholder, error image and circle
	 * transform.
	 */
	public static void glideLoader(Context context, int url, ImageView iv){
		Glide.with(context).load(url).placeholder(R.drawable.morenhead) // 加载中图像
				.error(R.drawable.morenhead) // 加载失败图像
				.transform(new BitmapTransformation[]{new GlideCircleTransformUtil(context)}) // 图像加上圈
				.into(iv);
	}
}
