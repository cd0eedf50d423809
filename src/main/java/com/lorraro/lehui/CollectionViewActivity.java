/*
 * Shows a user's collected items as a list under a row of four channel tabs. Switching tabs
 * rebuilds the row and reloads the list. init_ChannelScroll rebuilds the tabs and records in mcMap
 * which channel each tab stands for. init_quickEnter fetches that channel's collection, turns it
 * into list rows, and records each row's href in clistMap by position. The field type holds the
 * current channel, and the item click listener reads it to choose the detail screen. onCreate and
 * the tab listener always call the two methods in that order with the same channel.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.utils.CustomViewBinder;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ResultXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionViewActivity extends Activity {
	
	private ListView listview;

	/**
	 * Maps a tab TextView's hashCode, as a string, to its channel number "1" to "4". The map is
	 * replaced each time the tabs are rebuilt.
	 */
	private HashMap<String, String> mcMap;

	private LinearLayout chanelLayout;

	private String userId = "";
	/**
	 * Maps a list position, as a string, to the href of the item at that position. Rows and keys
	 * are added in the same loop, so position 0 in the list is key "0".
	 */
	private HashMap<String, String> clistMap;
	/**
	 * Current channel. onCreate starts it at "1", and each tab click overwrites it before the list
	 * is reloaded.
	 */
	private String type;
	ArrayList<HashMap<String, Object>> listItem;
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.collection);
		chanelLayout = (LinearLayout) this
				.findViewById(R.id.chanel_scroll_linearLayout);

		Bundle te = getIntent().getExtras();
		if (te != null) {

			userId = te.getString("userId");
          
		}
		// The starting channel is fixed at "1" and does not come from the intent.
		type="1";
		init_ChannelScroll(type);
		init_quickEnter(type);
	
	}

	/*私人定义快速入口 ListView*/
	private void init_quickEnter(String channelType) {

		listview = (ListView) findViewById(R.id.index_listView);

		// userId and channelType are appended without encoding. userId is "" unless the intent
		// supplied it.
		String addurl = "http://203.0.113.10/interface/getCollectionList.do?"
				+ "userId=" + userId + "&type=" + channelType;

		// 在后台线程取得收藏，取得后在主线程上显示
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				clistMap = new HashMap<String, String>();

				// Channels "1" and "2" both parse the reply as news. "3" parses products and "4"
				// parses enterprises. Each branch builds the same three row keys.
				if ("2".equals(channelType) || "1".equals(channelType)) {
					listItem = new ArrayList<HashMap<String, Object>>();
					List<NewsInfo> list = ResultXmlUtils.getNewsList(retcount);
					String filePath_pic = "";
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();

						NewsInfo newsInfo = list.get(i);
						try {
							// Takes the first picture's path. If there is no picture or the lookup
							// throws, the row gets an empty image path.
							filePath_pic = newsInfo.getPicList().get(0).getFilePath();

							// Only .jpg paths are rewritten, and every "sourcePic" is replaced:
							// "/up/sourcePic/a.jpg" becomes "/up/sourcePicSmall/a.jpg".
							if (filePath_pic.indexOf("sourcePic") >= 0
									&& filePath_pic.indexOf(".jpg") >= 0) {
								filePath_pic = filePath_pic.replace("sourcePic",
										"sourcePicSmall");
							}
						} catch (Exception e) {
							filePath_pic = "";
							System.out.println("get reslist pic info error");
						}
						String title = newsInfo.getTitle();
						// Titles over 10 characters keep their first 9 characters plus "...". A
						// 12-character title therefore shows as 12 characters.
						if (title.length() > 10) {
							title = title.substring(0, 9) + "...";
						}
						String desp = newsInfo.getContent();
						// Descriptions over 44 characters keep their first 43 characters plus
						// "...". A 60-character text becomes 46 characters.
						if (desp.length() > 44) {
							desp = desp.substring(0, 43) + "...";
						}

						// The key is the row index, so the click listener can look up this href
						// with the clicked position.
						clistMap.put(i + "", newsInfo.getHref());

						map.put("ItemImage", filePath_pic);
						map.put("ItemTitle", title);
						map.put("ItemText", desp);

						listItem.add(map);

					}

				}

				if ("3".equals(channelType)) {
					listItem = new ArrayList<HashMap<String, Object>>();
					List<ProductInfo> list = ResultXmlUtils.getProductList(retcount);
					String filePath_pic = "";
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();

						ProductInfo productInfo = list.get(i);
						try {
							filePath_pic = productInfo.getPicList().get(0)
									.getFilePath();

							if (filePath_pic.indexOf("sourcePic") >= 0
									&& filePath_pic.indexOf(".jpg") >= 0) {
								filePath_pic = filePath_pic.replace("sourcePic",
										"sourcePicSmall");
							}
						} catch (Exception e) {
							filePath_pic = "";
							System.out.println("get reslist pic info error");
						}
						String title = productInfo.getName();
						if (title.length() > 10) {
							title = title.substring(0, 9) + "...";
						}
						String desp = productInfo.getIntroduction();
						if (desp.length() > 44) {
							desp = desp.substring(0, 43) + "...";
						}

						clistMap.put(i + "", productInfo.getHref());

						map.put("ItemImage", filePath_pic);
						map.put("ItemTitle", title);
						map.put("ItemText", desp);

						listItem.add(map);

					}

				}

				// Enterprise rows use name and introduction, like products. Clicks on them open
				// EnterpriseViewActivity.
				if ("4".equals(channelType)) {
					listItem = new ArrayList<HashMap<String, Object>>();
					List<EnterpriseInfo> list = ResultXmlUtils.getEnterpriseList(retcount);
					String filePath_pic = "";
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();

						EnterpriseInfo enterpriseInfo = list.get(i);
						try {
							filePath_pic = enterpriseInfo.getPicList().get(0)
									.getFilePath();

							if (filePath_pic.indexOf("sourcePic") >= 0
									&& filePath_pic.indexOf(".jpg") >= 0) {
								filePath_pic = filePath_pic.replace("sourcePic",
										"sourcePicSmall");
							}
						} catch (Exception e) {
							filePath_pic = "";
							System.out.println("get reslist pic info error");
						}
						String title = enterpriseInfo.getName();
						if (title.length() > 10) {
							title = title.substring(0, 9) + "...";
						}
						String desp = enterpriseInfo.getIntroduction();
						if (desp.length() > 44) {
							desp = desp.substring(0, 43) + "...";
						}

						clistMap.put(i + "", enterpriseInfo.getHref());

						map.put("ItemImage", filePath_pic);
						map.put("ItemTitle", title);
						map.put("ItemText", desp);

						listItem.add(map);

					}

				}

				// For a channel outside "1" to "4", listItem keeps its previous rows. If nothing
				// was ever loaded, an empty list is shown.
				if (listItem == null) {
					listItem = new ArrayList<HashMap<String, Object>>();
				}
				SimpleAdapter listItemAdapter = new SimpleAdapter(CollectionViewActivity.this, listItem,// 数据源
						R.layout.listview_item,// ListItem的XML实现
						// 动态数组与ImageItem对应的子项
						new String[] { "ItemImage", "ItemTitle", "ItemText" },
						// ImageItem的XML文件里面的一个ImageView,两个TextView ID
						new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemText });
				// CustomViewBinder is set on the adapter so the ItemImage value, a path string,
				// can be bound to the ImageView.
				listItemAdapter.setViewBinder(new CustomViewBinder());
				listview.setAdapter(listItemAdapter);

				// The listener is re-attached on every load. It reads the field type at click
				// time, not the channel this list was loaded for.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						Intent it = new Intent();
						it.setClass(CollectionViewActivity.this,
								ContentViewActivity.class);
						// Channels "1" and "2" stay on ContentViewActivity, and "4" switches to
						// EnterpriseViewActivity. Every detail screen gets the row's href and the
						// channel as "Type".
						if ("2".equals(type) || "4".equals(type)||"1".equals(type)) {
					
							it.putExtra("href", clistMap.get(arg2 + ""));
							it.putExtra("Type", type);
							if ("4".equals(type)) it.setClass(CollectionViewActivity.this, EnterpriseViewActivity.class);
						}
						if ("3".equals(type)) { //  产品
					
							it.putExtra("href", clistMap.get(arg2 + ""));
							it.putExtra("Type", type);
							it.setClass(CollectionViewActivity.this,ProductViewActivity.class);
						}
				
						startActivity(it);
					}

				});
			}
		}.execute(addurl, "UTF-8");
	}
	
	/* 私人定义 频道滚动 视图 */

	private void init_ChannelScroll(String channelType) {

		// Clearing the views and replacing mcMap first keeps old tabs and their hash keys from
		// building up on each click.
		chanelLayout.removeAllViews();
		mcMap = new HashMap<String, String>();

		LayoutInflater mInflater = LayoutInflater.from(this);
		View convertView = mInflater.inflate(R.layout.channel_textview, null);
		TextView temp_tv = (TextView) convertView
				.findViewById(R.id.channel_name);
		temp_tv.setPadding(0, 0, 5, 0);
		temp_tv.setText("新闻专题");
		temp_tv.setTextSize(18);
		// 选择颜色
		if (channelType.equals("1")) {
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.color.sky_blue);
			temp_tv.setBackgroundDrawable(drawable);
		}
		
		temp_tv.setOnClickListener(doListeningChannelClick);
		// The tab's hashCode is the lookup key. The click listener receives this same TextView, so
		// it can find the channel again.
		mcMap.put(temp_tv.hashCode()+"", "1");

		chanelLayout.addView(convertView);

		convertView = mInflater.inflate(R.layout.channel_textview, null);
		TextView temp_tv1 = (TextView) convertView
				.findViewById(R.id.channel_name);
		temp_tv1.setPadding(0, 0, 5, 0);
		temp_tv1.setText("最新咨询");
		temp_tv1.setTextSize(18);
		// 选择颜色
		if (channelType.equals("2")) {
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.color.sky_blue);
			temp_tv1.setBackgroundDrawable(drawable);
		}
		temp_tv1.setOnClickListener(doListeningChannelClick);
		mcMap.put(temp_tv1.hashCode()+"", "2");

		chanelLayout.addView(convertView);

		convertView = mInflater.inflate(R.layout.channel_textview, null);
		TextView temp_tv2 = (TextView) convertView
				.findViewById(R.id.channel_name);
		temp_tv2.setPadding(0, 0, 5, 0);
		temp_tv2.setText("产品库");
		temp_tv2.setTextSize(18);
		// 选择颜色
		if (channelType.equals("3")) {
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.color.sky_blue);
			temp_tv2.setBackgroundDrawable(drawable);
		}
		temp_tv2.setOnClickListener(doListeningChannelClick);
		mcMap.put(temp_tv2.hashCode()+"", "3");
		chanelLayout.addView(convertView);

		// The fourth tab gets no padding call, unlike the first three.
		convertView = mInflater.inflate(R.layout.channel_textview, null);
		TextView temp_tv3 = (TextView) convertView
				.findViewById(R.id.channel_name);
		temp_tv3.setText("企业黄页");
		temp_tv3.setTextSize(18);
		// 选择颜色
		if (channelType.equals("4")) {
			Resources res = getResources();
			Drawable drawable = res.getDrawable(R.color.sky_blue);
			temp_tv3.setBackgroundDrawable(drawable);
		}
		temp_tv3.setOnClickListener(doListeningChannelClick);
		mcMap.put(temp_tv3.hashCode()+"", "4");
		chanelLayout.addView(convertView);

		
	}
	
	View.OnClickListener doListeningChannelClick = new View.OnClickListener() {// 频道点击监听
		public void onClick(View v) {
			// v is the clicked tab TextView, so its hashCode finds the channel stored when the
			// tabs were built.
			String channelType = mcMap.get(v.hashCode()+"");

			Log.i("--------test channel click-------", "" + channelType);
			
			// type must be set before reloading, because the item click listener reads it.
			type = channelType;

			init_ChannelScroll(channelType);// 更新频道字段

			init_quickEnter(channelType);// 跟新快速入口

		}
	};


	/**
	 * Holder for one row's image, title and info views.
	 */
	public final class ListItemView { // 自定义控件集合

		public ImageView image;
		public TextView title;
		public TextView info;
	}
}
