/*
 * AsyncTask that downloads the image named by an ImageView's tag with Download.getBitmapFromUrl.
 * Back on the UI thread, it sets the image on that view if one arrived and then drops the view
 * reference.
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
public class downImageTask extends AsyncTask<ImageView, Void, Bitmap> {
    
	ImageView gView=null;
		@Override
		protected Bitmap doInBackground(ImageView... params) {
			gView = params[0];
			// The tag must be set before execute, as ItemAdapter does, because toString on a
			// missing tag would throw.
			Bitmap b =Download.getBitmapFromUrl(gView.getTag().toString());
			return b;
		}
	
	    protected void onPostExecute(Bitmap result) {
	        if (result != null) {
	            gView.setImageBitmap(result);
	        }
	        gView=null;
	    }
	    protected void onCancelled() {
			Log.i("xxxxxxxxxxxxxxx", "onCancelled() called");
		}
	
}
