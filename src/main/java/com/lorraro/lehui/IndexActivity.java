/*
 * Shows a channel's paged item list under a header gallery of ads, built from the channel and ad
 * lists passed in the launching intent. init_ad is the rebuild path: onCreate calls it for channel
 * 0, and each channel tap resets the list state and calls it with the tapped index. It rotates the
 * ads, redraws the channel bar and starts the first page fetch. PageTask results go through
 * getItemData, which appends parallel entries to listItem and listall and advances page. Scrolling
 * to the bottom fetches the next page, and taps on rows or ads open a detail screen chosen by type
 * code.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.lehui.domin.TypeInfo;
import com.lorraro.utils.GalleryAdAdapter;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ItemAdapter;
import com.lorraro.utils.ResultXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IndexActivity extends Activity {
	private LinearLayout chanelLayout;
	private LinearLayout adLayout;
	private ProgressDialog proDialog;
	View foot;
	View head;
	/**
	 * Type code from the intent: "1" or "2" rows parse as NewsInfo, "3" as ProductInfo, "4" as
	 * EnterpriseInfo, in both getItemData and the row click listener.
	 */
	private String type;
	private Gallery gallery;
	private HashMap<String,String> adMap;
	private HashMap<String,String> mcMap;//main channel tag
	private ListView listview;
	/**
	 * Next page number to request; reset to 1 on a channel change and incremented after each
	 * parsed page.
	 */
	private int page = 1;
	ItemAdapter myAdapter = null;
	/**
	 * Row maps displayed by myAdapter, kept index-aligned with listall.
	 */
	ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Parsed records in display order, so list position minus one indexes the tapped record;
	 * replacing this list on a channel change is what makes PageTask drop stale pages.
	 */
	List listall = new LinkedList();
	
	/*list*/
	private List<TypeInfo> typeList;
	private List<AdPicInfo> adList;
	/**
	 * Current channel href ending in "&pageNumber=", to which page is appended.
	 */
	private String nextURL = "";

	//返回界面时关闭进度对话框
    @Override
    public void onResume()
    {
        super.onResume();
        if(proDialog!=null)
        	proDialog.dismiss();
    }
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main);
	
	this.chanelLayout = (LinearLayout)findViewById(R.id.chanel_scroll_linearLayout);
	
	Intent intent = getIntent();
	Bundle extras = getIntent().getExtras();
	if(extras!=null)
		type = extras.getString("Type");

	// Either extra may be null; init_ChannelScroll and init_ad replace null with empty lists
	// before use.
	typeList = (List<TypeInfo>)intent.getSerializableExtra("TypeList");
	adList = (List<AdPicInfo>)intent.getSerializableExtra("ADList");
	
	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    head = inflater.inflate(R.layout.head,null,false);
 
    adLayout = (LinearLayout)head.findViewById(R.id.recent_scroll_linearLayout);
    gallery =(Gallery)head.findViewById(R.id.gallery_ad);
    
    /*底*/
    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	foot = inflater.inflate(R.layout.foot,null,false);
	foot.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
		}});
	
	listview = (ListView)findViewById(R.id.index_listView);
	// Header and footer are added before init_listview calls setAdapter, which older Android
	// versions require.
	listview.addFooterView(foot);
	listview.addHeaderView(head);
	
	listview.setOnItemClickListener(new OnItemClickListener(){

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// position 0 is the header view
			int index = arg2 - 1;
			if(index>=0)
			{
				// Cancelable dialog; onResume dismisses it when the user comes back.
				proDialog = ProgressDialog.show(IndexActivity.this, "连接中..", "连接中..请稍后....", true,true);
				 
				Intent it = new Intent();
				if("1".equals(type)||"2".equals(type))
				{
					it.putExtra("href", ((NewsInfo)listall.get(index)).getHref());
					it.putExtra("Type", type+"");
					it.setClass(IndexActivity.this, ContentViewActivity.class);
				}
				if("3".equals(type))
				{
					it.putExtra("href", ((ProductInfo)listall.get(index)).getHref());
					it.putExtra("Type", type+"");
					it.setClass(IndexActivity.this, ProductViewActivity.class);
				}
				if("4".equals(type))
				{
					it.putExtra("href", ((EnterpriseInfo)listall.get(index)).getHref());
					it.putExtra("Type", type+"");
					it.setClass(IndexActivity.this, EnterpriseViewActivity.class);
				}
	   	        startActivity(it);
			}
		}});
	
	listview.setOnScrollListener(new OnScrollListener(){
		boolean isLastRow = false;
		// True while a page is being fetched, so the same page is not asked for twice.
		boolean loading = false;
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the last item is visible, e.g. first 5 + visible 6 = total 11; the counts
			// include the header and footer views.
			if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
				isLastRow = true;
				System.out.println("我已经到最后一行拉··");
			}
		}
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fetch only once scrolling has stopped at the bottom and no page is already in
			// flight.
			if(isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loading) {
				System.out.println("加载新数据了。");
				loading = true;
				new PageTask() {
					protected void onPostExecute(String retcount) {
						// Cleared before the base handler runs, so a page PageTask drops as stale
						// still releases the guard.
						loading = false;
						super.onPostExecute(retcount);
					}
				}.execute(nextURL+page,"UTF-8");
				isLastRow = false;
			}
		}});
	init_ad(0);
	}

	
	/**
	 * Rebuilds the screen for channel pos: the ad gallery and its click handling, the ad rotation,
	 * the channel bar, then the list with its first page fetch.
	 */
	private void init_ad(int pos)
	{
		adMap = new HashMap<String,String>();
		adLayout.removeAllViews();
		if(adList==null)
			adList = new LinkedList();
		if(gallery!=null)
			gallery.setAdapter(new GalleryAdAdapter(this,adList));
		
		gallery.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				proDialog = ProgressDialog.show(IndexActivity.this, "连接中..", "连接中..请稍后....", true,true);

				AdPicInfo info = adList.get(arg2);
			
				Intent it = new Intent();
				it.setClass(IndexActivity.this, ContentViewActivity.class);
				long resType = info.getNewsTypes();
				System.out.println(resType);
				// The detail URL is built from the ad's resource id and type code on a fixed
				// server, not read from the ad.
				String href = "http://203.0.113.10/interface/getResDetail.do?"+"resId="+
				info.getNewsId()+"&type="+resType;
				// Types 1 and 2 keep ContentViewActivity set above, while 3 and 4 switch the
				// target; any other type opens ContentViewActivity without href or Type extras.
				if("1".equals(resType+"")||"2".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
				}
				if("4".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
					it.setClass(IndexActivity.this, EnterpriseViewActivity.class);
				}

				if("3".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
					it.setClass(IndexActivity.this, ProductViewActivity.class);
				}
	   	        startActivity(it);
			}
			
		});
		
	/*************ad: move the first ad to the end*************/
	int adPicListSize = adList.size();
	// Rotates the ads left by one, e.g. [A, B, C] becomes [B, C, A]; this runs on every init_ad,
	// so each channel change shifts them again.
	if(adPicListSize>1)
	{
		AdPicInfo info = adList.get(0);
		for(int i=1;i<adPicListSize;i++)
		{
			adList.set(i-1, adList.get(i));
		}
		adList.set(adPicListSize-1, info);
	}
	/*************ad***************************************/

		init_ChannelScroll(pos);
		// init_ChannelScroll, called just before, has already replaced a null typeList with an
		// empty list, which init_listview reads.
		init_listview(pos);
	}
	
	/**
	 * Parses one page by the current type and appends a row map and its record for each item; page
	 * advances even when the page is empty or the type matches no branch.
	 */
	private void getItemData(String retcount)
	{
		if(listItem==null)
			listItem = new ArrayList<HashMap<String, Object>>();
		String imgSrc;
		String title;
		
		if("1".equals(type)||"2".equals(type))
		{
			List<NewsInfo> list = ResultXmlUtils.getNewsList(retcount);

			for(int i = 0;i<list.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			NewsInfo newsInfo = list.get(i);
			try{
				// First picture's path, switched to the sourcePicSmall variant for .jpg paths
				// under sourcePic; a missing or empty picture list throws and the row shows no
				// image.
				imgSrc = newsInfo.getPicList().get(0).getFilePath();
				if(imgSrc.indexOf("sourcePic")>=0&&imgSrc.indexOf(".jpg")>=0)
					imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			}catch(Exception ee){
				imgSrc = "";
				System.out.println("get reslist pic info error");
			}
			int titleMaxLen = 13;
			int contentMaxLen = 65;
			
			// Rows without an image get more room: title 16 and text 101 instead of 13 and 65.
			if(imgSrc==null||imgSrc.trim().equals(""))
			{
				titleMaxLen = 16;
				contentMaxLen = 101;
			}
			title = newsInfo.getTitle();
			// Truncates to max-1 characters plus "...", e.g. a 20-character title with max 13
			// becomes its first 12 characters + "...".
			if(title.length()>titleMaxLen)
				title = title.substring(0,titleMaxLen-1)+"...";

			String content = newsInfo.getContent();
			if(content.length()>contentMaxLen)
				content = content.substring(0,contentMaxLen-1)+"...";
			
			map.put("ItemImage", imgSrc);			
			map.put("ItemTitle", title); 
			map.put("ItemText", content);
			
			listItem.add(map);
			listall.add(newsInfo);
			}
		}
		
		if("3".equals(type))
		{
			List<ProductInfo> list = ResultXmlUtils.getProductList(retcount);

			for(int i = 0;i<list.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			ProductInfo productInfo = list.get(i);
			try{
				imgSrc = productInfo.getPicList().get(0).getFilePath();
				if(imgSrc.indexOf("sourcePic")>=0&&imgSrc.indexOf(".jpg")>=0)
					imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			}catch(Exception ee){
				imgSrc = "";
				System.out.println("get reslist pic info error");
			}
			int titleMaxLen = 13;
			
			if(imgSrc==null||imgSrc.trim().equals(""))
			{
				titleMaxLen = 16;
			}
			title = productInfo.getName();
			if(title.length()>titleMaxLen)
				title = title.substring(0,titleMaxLen-1)+"...";

			String content = productInfo.getIntroduction();
			// Product text has a fixed limit of 44 whatever the image: longer text keeps 43
			// characters plus "...".
			if(content.length()>60-16)
				content = content.substring(0,60-16-1)+"...";
			
			map.put("ItemImage", imgSrc);			
			map.put("ItemTitle", title); 
			map.put("ItemText", content);
			
			listItem.add(map);
			listall.add(productInfo);
			}
		}

		if("4".equals(type))
		{
			List<EnterpriseInfo> list = ResultXmlUtils.getEnterpriseList(retcount);

			for(int i = 0;i<list.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			EnterpriseInfo enterpriseInfo = list.get(i);
			try{
				imgSrc = enterpriseInfo.getPicList().get(0).getFilePath();
				if(imgSrc.indexOf("sourcePic")>=0&&imgSrc.indexOf(".jpg")>=0)
					imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			}catch(Exception ee){
				imgSrc = "";
				System.out.println("get reslist pic info error");
			}
			int titleMaxLen = 13;
			int contentMaxLen = 65;
			
			if(imgSrc==null||imgSrc.trim().equals(""))
			{
				titleMaxLen = 16;
				contentMaxLen = 101;
			}
			title = enterpriseInfo.getName();
			if(title.length()>titleMaxLen)
				title = title.substring(0,titleMaxLen-1)+"...";

			String content = enterpriseInfo.getIntroduction();                                  
			if(content.length()>contentMaxLen)
				content = content.substring(0,contentMaxLen-1)+"...";
			
			map.put("ItemImage", imgSrc);			
			map.put("ItemTitle", title); 
			map.put("ItemText", content);
			
			listItem.add(map);
			listall.add(enterpriseInfo);
			}
		}
		
		page++;
	}
	
	/**
	 * Fetches a page of the current channel on a background thread and adds its rows on the main
	 * thread. A page that arrives after another channel was opened is dropped.
	 */
	private class PageTask extends GetContentTask
	{
		/**
		 * Captured when the task is created, so it is the list of the channel that was current at
		 * that moment.
		 */
		private List rows = listall;

		protected void onPostExecute(String retcount)
		{
			// A channel tap swaps in a new listall, so a reference mismatch means this page
			// belongs to an earlier channel.
			if(rows!=listall)
				return;
			getItemData(retcount);
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Starts the first page fetch for channel id and binds a new adapter to listItem; myAdapter is
	 * assigned before the result is handled, since that happens on the main thread after this
	 * method returns.
	 */
	private void init_listview(int id)
	{
		// With no channels nothing is fetched and the list stays empty.
		if(typeList.size()>0)
		{
			TypeInfo info = typeList.get(id);
			nextURL = info.getHref()+"&pageNumber=";
			new PageTask().execute(nextURL+page,"UTF-8");
		}

		if(listItem==null)
			listItem = new ArrayList<HashMap<String, Object>>();
		
		myAdapter = new ItemAdapter(this,listItem);
		listview.setAdapter(myAdapter);
	}
	
	/**
	 * Redraws the channel bar with one TextView per channel, highlighting the one at postion and
	 * recording each in mcMap under its hash code string so a click can recover its index.
	 */
	private void init_ChannelScroll(int postion)
	{
		chanelLayout.removeAllViews();
		View convertView;
		TextView temp_tv; 
		mcMap = new HashMap<String,String>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		if(typeList==null)
			typeList = new LinkedList();
		if(adList==null)
			adList = new LinkedList();
		
		for(int i=0;i<typeList.size();i++)
	    {
			TypeInfo ti = typeList.get(i);
			convertView = mInflater.inflate(R.layout.channel_textview, null); 
	        temp_tv = (TextView)convertView.findViewById(R.id.channel_name);
	        temp_tv.setText(ti.getName());
	        temp_tv.setPadding(0, 0, 5, 0);
	        if(i==postion)//如果是当期频道
	        {
	        	Drawable drawable = getResources().getDrawable(R.color.sky_blue);
	        	temp_tv.setBackgroundDrawable(drawable);
	        }
	        temp_tv.setOnClickListener(doListeningChannelClick);
	        
	        mcMap.put(String.valueOf(temp_tv.hashCode()), 
					 String.valueOf(i));
			chanelLayout.addView(convertView);
	    }
	}
	/*********广告图片监听***********/
	OnClickListener doListeningADClick = new OnClickListener() {
        public void onClick(View v) {
           proDialog = ProgressDialog.show(IndexActivity.this, "连接中..", "连接中..请稍后....", true,true);

           // Resolves the tapped view to an ad index through adMap, keyed like mcMap by the view's
           // hash code string.
           int position = Integer.valueOf(adMap.get(String.valueOf(v.hashCode())));
           AdPicInfo info = adList.get(position);
           
           Intent it = new Intent();
           it.setClass(IndexActivity.this, ContentViewActivity.class);
           long resType = info.getNewsTypes();
           System.out.println(resType);
           String href = "http://203.0.113.10/interface/getResDetail.do?"+"resId="+
           info.getNewsId()+"&type="+resType;
           // Same type dispatch as the gallery listener in init_ad.
           if("1".equals(resType+"")||"2".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
				}
				if("4".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
					it.setClass(IndexActivity.this, EnterpriseViewActivity.class);
				}

				if("3".equals(resType+""))
				{
					it.putExtra("href", href);
					it.putExtra("Type", resType+"");
					it.setClass(IndexActivity.this, ProductViewActivity.class);
				}
   	        startActivity(it);
       }
   };
   
   /*********频道监听***********/
   OnClickListener doListeningChannelClick = new OnClickListener() {
        public void onClick(View v) 
        {
           // Reset before init_ad so the first page fills fresh lists, and any in-flight PageTask
           // for the old channel sees a different listall and drops its result.
           listall = new LinkedList();
		   page = 1;
           listItem = new ArrayList<HashMap<String, Object>>();
           // The tapped TextView's hash code is the key init_ChannelScroll stored for its channel
           // index.
           int position = Integer.valueOf(mcMap.get(String.valueOf(v.hashCode())));
		   init_ad(position);
        }
   };
}
