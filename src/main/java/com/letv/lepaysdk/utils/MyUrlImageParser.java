/*
 * Html.ImageGetter that hands back an empty MyUrlDrawable at once for each image tag and starts an
 * ImageGetterAsyncTask to fill it later. The task reads c for resources and container to trigger
 * the redraw, so both must stay valid until loading finishes.
 */
package com.letv.lepaysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;

public class MyUrlImageParser implements Html.ImageGetter {
	Context c;
	View container;

	/**
	 * Density of the Activity's default display, read once at construction.
	 */
	float dencity;

	/***
	 * Construct the URLImageParser which will execute AsyncTask and refresh
	 * the container
	 * 
	 * @param t
	 * @param c
	 */
	public MyUrlImageParser(View t, Context c) {
		this.c = c;
		this.container = t;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);

		dencity = dm.density;
	}

	public Drawable getDrawable(String source) {
		MyUrlDrawable urlDrawable = new MyUrlDrawable();

		ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(this,
				urlDrawable);

		asyncTask.execute(source);

		// return reference to URLDrawable which will asynchronously load the
		// image specified in the src tag
		return urlDrawable;
	}
}
