/*
 * Loads an image for an HTML span off the UI thread and swaps it into a placeholder drawable once
 * it is ready. The parser creates the task with a shared MyUrlDrawable placeholder, and
 * doInBackground turns the source string into a drawable. onPostExecute then runs on the UI
 * thread: it sizes the placeholder to the result, installs it and invalidates the parser's
 * container view so the text redraws.
 */
package com.letv.lepaysdk.utils;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
	MyUrlDrawable urlDrawable;

	final MyUrlImageParser parser;

	public ImageGetterAsyncTask(MyUrlImageParser p, MyUrlDrawable d) {
		this.parser = p;
		this.urlDrawable = d;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		// Only the first argument is used, so execute must be given at least one string.
		String source = params[0];
		return fetchDrawable(source);
	}

	@Override
	protected void onPostExecute(Drawable result) {

		if (result != null) {

			// The placeholder's bounds are set to the image's intrinsic size so the redraw
			// reserves that area for it.
			urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
					+ result.getIntrinsicHeight());

			urlDrawable.drawable = result;

			// Invalidating makes the container redraw with the newly assigned drawable; without it
			// the image shows up only on some later redraw.
			parser.container.invalidate();
		}

	}

	public Drawable fetchDrawable(String urlString) {
		Drawable d = null;
		// A null or empty source yields null, which onPostExecute ignores. Any other string must
		// be a decimal integer, or Integer.parseInt throws NumberFormatException on the worker
		// thread.
		if (!TextUtils.isEmpty(urlString)) {
			// the source is a drawable resource id
			int sourceId = Integer.parseInt(urlString);
			d = parser.c.getResources().getDrawable(sourceId);
			d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0
					+ d.getIntrinsicHeight());

		}
		return d;
	}

	private InputStream fetch(String urlString) throws MalformedURLException,
			IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString);
		HttpResponse response = httpClient.execute(request);
		return response.getEntity().getContent();
	}
}
