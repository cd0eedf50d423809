/*
 * Lets the user type a search word, pick one of four scopes in a dialog, and lists the results
 * fetched from a search endpoint. The button listener stores the chosen scope code in nowType and
 * calls init_quickEnter. Its task parses the response with ResultXmlUtils into row maps for
 * ItemAdapter, and alongside them builds a map from row position to href. Tapping a row reads
 * nowType and that map to open the matching detail activity. listItem, clistMap and myAdapter are
 * rebuilt on every completed search.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ItemAdapter;
import com.lorraro.utils.ResultXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchViewActivity extends Activity {

	private ListView listview;
	private EditText search_text;
	private Button search_bt;
	/**
	 * Scope code sent as the type parameter: "1" to "4" match the dialog entries in order. It
	 * starts at "1" and is also read by the row click listener to choose the detail screen.
	 */
	private String nowType;	
	/**
	 * Rows for ItemAdapter, each a map with ItemImage, ItemTitle and ItemText keys; its order
	 * matches the index keys in clistMap.
	 */
	ArrayList<HashMap<String, Object>> listItem;
	ItemAdapter myAdapter = null;
	/**
	 * Maps the string form of a row index, such as "0", to that result's href; a new map replaces
	 * it on each result.
	 */
	private HashMap<String, String> clistMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		this.listview = (ListView) findViewById(R.id.index_listView);
		this.search_text = (EditText) findViewById(R.id.search_text);
		this.search_bt = (Button) findViewById(R.id.bt_search);
		this.nowType = "1";
		this.setListener();
		
	}



	
	private void setListener() {
		this.search_bt.setOnClickListener(doSearch);

	}

	/**
	 * The typed text is not read until a scope is picked, and cancelling dismisses the dialog
	 * without searching.
	 */
	private View.OnClickListener doSearch = new View.OnClickListener() {
		public void onClick(View v) {			
			new AlertDialog.Builder(SearchViewActivity.this).setTitle("选择检索范围").setItems(new String[] { "热门专题", "新闻资讯", "产品库","企业黄页" }, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Dialog index 0..3 becomes code "1".."4"; typeId is sent empty for a
							// free-text search.
							if (which == 0)
								nowType = "1";
							else if (which == 1)
								nowType = "2";
							else  if (which == 2)
								nowType = "3";
							else if (which == 3)
								nowType = "4";
							init_quickEnter(nowType, "", search_text.getText().toString());
							
						}
 					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
		menu.add(0, 0, 0, R.string.fresh);
		menu.add(0, 1, 1, R.string.setup);
		menu.add(0, 2, 2, R.string.logout);
		menu.add(0, 3, 3, R.string.help);
		return true;
    }
	
	
	/**
	 * Only ids 0 and 1 react, with a toast of the id. Ids 2 and 3 fall through to default, yet the
	 * event is still reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	   {
	   		int item_id = item.getItemId();
	   		switch(item_id)
	   		{  			
	   			case 0:  
	   			case 1:  
		   			Toast.makeText( this,"this is"+item_id, Toast.LENGTH_SHORT).show();
		   			break;
		   		default:break;
	   		}   		
	   		return true;
	   }
	
	/**
	 * Fetches results for one scope and replaces the list contents once the response arrives; type
	 * selects both the parser and the domain fields shown.
	 */
	private void init_quickEnter(String type,String typeId,String searchWord)
	{			
		// Only searchWord is percent-encoded; type and typeId are appended as they are, so they
		// must stay URL-safe values.
		// 在后台线程检索，结果在主线程上显示
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				clistMap = new HashMap<String, String>();	
				// Codes "1" and "2" share the news parser, so both scopes produce NewsInfo rows.
				if("1".equals(type)||"2".equals(type))
				{
					listItem = new ArrayList<HashMap<String, Object>>();
					List<NewsInfo> list = ResultXmlUtils.getNewsList(retcount);
					for (int i=0; i<list.size(); i++) {	   
			        	HashMap<String, Object> map = new HashMap<String, Object>();
			        	NewsInfo newsInfo = list.get(i);
			        	String imgSrc ="";
			        	int titleMaxLen = 13;
			        	int contentMaxLen = 65;
			        	// An empty picture list or a null path lands in the catch and leaves
			        	// imgSrc empty. A path like .../sourcePic/a.jpg becomes
			        	// .../sourcePicSmall/a.jpg, and replace changes every occurrence.
			        	try{
			        		imgSrc = newsInfo.getPicList().get(0).getFilePath();
			        		if (imgSrc.indexOf("sourcePic") >= 0 && imgSrc.indexOf(".jpg") >= 0){
			        			imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			        		}
	        		
			        	}catch(Exception e)
			        	{imgSrc = "";System.out.println("get reslist pic info error");}
	        	        	
	        	
			        	// Rows without an image get wider limits: 16 for the title and 101 for the
			        	// text, instead of 13 and 65.
			        	if (imgSrc == null || imgSrc.trim().equals("")){
			        		titleMaxLen = 16;
			        		contentMaxLen = 101;
			    		}
			        	String title = newsInfo.getTitle();
			        	// Keeps the limit minus one characters, then adds three dots. For example,
			        	// a 20-character title with limit 13 becomes 12 characters plus "..." (15
			        	// in total).
			        	if (title.length() > titleMaxLen){
			        		title = title.substring(0,titleMaxLen - 1) + "...";
			        	}
			        	String content = newsInfo.getContent();
			        	if (content.length() > contentMaxLen){
			        		content = content.substring(0,contentMaxLen - 1) + "...";
			        	}
	        	
			        	// Key i matches the ListView position of the row added below, which the
			        	// click listener uses to find the href.
			        	clistMap.put(i+"", newsInfo.getHref());
	        	
			        	map.put("ItemImage",imgSrc);
			       	 	map.put("ItemTitle", title);
			       	 	map.put("ItemText", content);
			       	 	listItem.add(map);
			        }
				}
				// Products and enterprises repeat the news steps, using name and introduction
				// instead of title and content.
				if("3".equals(type))
				{
					listItem = new ArrayList<HashMap<String, Object>>();
					List<ProductInfo> list = ResultXmlUtils.getProductList(retcount);
					for (int i=0; i<list.size(); i++) {	   
			        	HashMap<String, Object> map = new HashMap<String, Object>();
			        	ProductInfo productInfo = list.get(i);
			        	String imgSrc ="";
			        	int titleMaxLen = 13;
			        	int contentMaxLen = 65;
			        	try{
			        		imgSrc = productInfo.getPicList().get(0).getFilePath();
			        		if (imgSrc.indexOf("sourcePic") >= 0 && imgSrc.indexOf(".jpg") >= 0){
			        			imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			        		}
	        		
			        	}catch(Exception e)
			        	{imgSrc = "";System.out.println("get reslist pic info error");}
	        	        	
	        	
			        	if (imgSrc == null || imgSrc.trim().equals("")){
			        		titleMaxLen = 16;
			        		contentMaxLen = 101;
			    		}
			        	String title = productInfo.getName();
			        	if (title.length() > titleMaxLen){
			        		title = title.substring(0,titleMaxLen - 1) + "...";
			        	}
			        	String content = productInfo.getIntroduction();
			        	if (content.length() > contentMaxLen){
			        		content = content.substring(0,contentMaxLen - 1) + "...";
			        	}
			        	clistMap.put(i+"", productInfo.getHref());
			        	map.put("ItemImage",imgSrc);
			       	 	map.put("ItemTitle", title);
			       	 	map.put("ItemText", content);
			       	 	listItem.add(map);
			        }
				}
				if("4".equals(type))
				{
					listItem = new ArrayList<HashMap<String, Object>>();
					List<EnterpriseInfo> list = ResultXmlUtils.getEnterpriseList(retcount);
					for (int i=0; i<list.size(); i++) {	   
			        	HashMap<String, Object> map = new HashMap<String, Object>();
			        	EnterpriseInfo enterpriseInfo = list.get(i);
			        	String imgSrc ="";
			        	int titleMaxLen = 13;
			        	int contentMaxLen = 65;
			        	try{
			        		imgSrc = enterpriseInfo.getPicList().get(0).getFilePath();
			        		if (imgSrc.indexOf("sourcePic") >= 0 && imgSrc.indexOf(".jpg") >= 0){
			        			imgSrc = imgSrc.replace("sourcePic", "sourcePicSmall");
			        		}
	        		
			        	}catch(Exception e)
			        	{imgSrc = "";System.out.println("get reslist pic info error");}
	        	        	
	        	
			        	if (imgSrc == null || imgSrc.trim().equals("")){
			        		titleMaxLen = 16;
			        		contentMaxLen = 101;
			    		}
			        	String title = enterpriseInfo.getName();
			        	if (title.length() > titleMaxLen){
			        		title = title.substring(0,titleMaxLen - 1) + "...";
			        	}
			        	String content = enterpriseInfo.getIntroduction();
			        	if (content.length() > contentMaxLen){
			        		content = content.substring(0,contentMaxLen - 1) + "...";
			        	}
			        	clistMap.put(i+"", enterpriseInfo.getHref());
			        	map.put("ItemImage",imgSrc);
			       	 	map.put("ItemTitle", title);
			       	 	map.put("ItemText", content);
			       	 	listItem.add(map);
			        }
				}
		
				// listItem stays null only if no earlier search set it and type matched none of
				// the codes; the adapter then gets an empty list.
				if(listItem==null)
					listItem = new ArrayList<HashMap<String, Object>>();
		    	myAdapter  = new ItemAdapter(SearchViewActivity.this, listItem);
		    	listview.setAdapter(myAdapter);
		    	// The listener is set again on each result and picks the target by nowType. News
		    	// scopes open ContentViewActivity, "3" opens ProductViewActivity and "4" opens
		    	// EnterpriseViewActivity, each with href and Type extras.
		    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		    		{
		    			Intent it = new Intent();
		    			it.setClass(SearchViewActivity.this, ContentViewActivity.class);
		    			if("2".equals(nowType)||"1".equals(nowType))
		    			{
		    				it.putExtra("href", clistMap.get(position+""));
		    				it.putExtra("Type", nowType);
		    			}
		    			if("4".equals(nowType))
		    			{
		    				it.putExtra("href", clistMap.get(position+""));
		    				it.putExtra("Type", nowType);
		    				it.setClass(SearchViewActivity.this, EnterpriseViewActivity.class);
		    			}
		    			if("3".equals(nowType))
		    			{
		    				it.putExtra("href", clistMap.get(position+""));
		    				it.putExtra("Type", nowType);
		    				it.setClass(SearchViewActivity.this, ProductViewActivity.class);
    				
		    			}
    			
		   			 	SearchViewActivity.this.startActivity(it);

		    		}
		    	});
			}
		}.execute("http://203.0.113.10/interface/searchRes.do?searchWord="+Uri.encode(searchWord)+"&type="+type+"&typeId="+typeId, "UTF-8");
	}
	
	/**
	 * Holder of one row's image, title and info views.
	 */
	public final class ListItemView{    
	    public ImageView image;    
	    public TextView title;
	    public TextView info;
	}
}
