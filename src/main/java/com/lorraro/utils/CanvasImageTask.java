/*
 * AsyncTask that loads a bitmap for an ImageView off the UI thread. doInBackground reads the
 * view's tag as an image key, fetches the bitmap with ImageUtils.getBitMap and remembers the view.
 * onPostExecute then runs on the UI thread and sets the image only when a bitmap came back.
 */
package com.lorraro.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 *  异步处理线程，处理图片下载
 * 
 */
public class CanvasImageTask extends AsyncTask<ImageView, Void, Bitmap> {
	private ImageView gView;
	private volatile boolean running = true;
	protected void onPreExecute() {
		Log.i("", "onPreExecute() called");
		running = true;
	}

	@Override
	protected Bitmap doInBackground(ImageView... params) {
		Bitmap b = null;
		ImageView view = params[0];
		// Without a tag no load happens, the result stays null, and onPostExecute leaves the view
		// untouched.
		if (view.getTag()!=null) {
			b =ImageUtils.getBitMap(view.getContext(),view.getTag().toString());
		}
		gView=view;
		return b;
	}

	@Override
	protected void onCancelled() {
		Log.i("xxxxxxxxxxxxxxx", "onCancelled() called");
		running = false;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			gView.setImageBitmap(result);
			gView=null;
		}
	}
}
