/*
 * execute must get the address first and the charset second; with fewer than two arguments,
 * doInBackground fails.
 */
package com.lorraro.utils;

import android.os.AsyncTask;

/**
 *  异步取得网址的内容：HttpUtils.getContent在后台线程执行（主线程上不能访问网络），
 *  取得的内容在主线程上交给onPostExecute。execute的参数为网址和字符集。
 */
public abstract class GetContentTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		return HttpUtils.getContent(params[0], params[1]);
	}

	@Override
	protected abstract void onPostExecute(String retcount);
}
