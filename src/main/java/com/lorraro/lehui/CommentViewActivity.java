/*
 * Fetches the comments for one resource and shows each one as a single line of text. onCreate
 * reads the resource type and id from the intent, then init_quickEnter requests the comment list.
 * It parses the reply into UserComment objects and binds one row per comment.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraro.lehui.domin.UserComment;
import com.lorraro.utils.CustomViewBinder;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ResultXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentViewActivity extends Activity {
	private ListView listview;
	ArrayList<HashMap<String, Object>> listItem;
	private String type;
	private String resourceId;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		Bundle te = getIntent().getExtras();
		if (te != null) {
			type = te.getString("resourceType");
			resourceId = te.getString("resourceId");
		}
		init_quickEnter(0);

	}

	private void init_quickEnter(int arg2) {
		listview = (ListView) findViewById(R.id.index_listView);
		// 在后台线程取得评论，取得后在主线程上显示
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				listItem = new ArrayList<HashMap<String, Object>>();
				// The request URL is built from type and resourceId, which stay null when the
				// intent had no extras.
				List<UserComment> list = ResultXmlUtils.getCommentList(retcount);
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					UserComment comInfo = list.get(i);

					// Each row joins the comment text and the commenter's name with a dash.
					// Content "Good" by user "u1" shows as "Good-u1".
					map.put("ItemText",
							comInfo.getContent() + "-" + comInfo.getUserName());
					listItem.add(map);

				}

				if (listItem == null) {
					listItem = new ArrayList<HashMap<String, Object>>();
				}
				SimpleAdapter listItemAdapter = new SimpleAdapter(CommentViewActivity.this, listItem,// 数据源
						R.layout.comment_listview_item,// ListItem的XML实现
						// 动态数组与ImageItem对应的子项
						new String[] { "ItemText" },
						// XML文件里面的TextView ID
						new int[] { R.id.ItemText });
				// CustomViewBinder handles the binding of each row's text into the ItemText view.
				listItemAdapter.setViewBinder(new CustomViewBinder());
				listview.setAdapter(listItemAdapter);
			}
		}.execute("http://203.0.113.10/interface/getCommentList.do?type=" + type
				+ "&resId=" + resourceId, "UTF-8");

	}

	/**
	 * Holder for one row's image, title and info views.
	 */
	public final class ListItemView { // 自定义控件集合

		public ImageView image;
		public TextView title;
		public TextView info;
	}

}
