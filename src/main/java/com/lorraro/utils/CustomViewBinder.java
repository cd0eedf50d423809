/*
 * Binder that takes over image views bound to a String; all other views keep SimpleAdapter's
 * default binding.
 */
package com.lorraro.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * 列表绑定：图片地址交给downImageTask异步加载，文字照SimpleAdapter绑定
 */
public class CustomViewBinder implements SimpleAdapter.ViewBinder {

	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView && data instanceof String) {
			if (textRepresentation.length() > 0) {
				view.setTag(textRepresentation);
				new downImageTask().execute((ImageView) view);
			}
			// Returned even for an empty address, which loads nothing, so SimpleAdapter does not
			// bind such a view itself.
			return true;
		}
		return false;
	}
}
