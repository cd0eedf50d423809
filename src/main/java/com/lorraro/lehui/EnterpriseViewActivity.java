/*
 * Shows one enterprise record fetched from the href in the launching intent. onCreate puts up a
 * progress dialog, wires the buttons and starts init_content; its background fetch fills the
 * title, introduction, date and picture gallery and then dismisses the dialog. The gallery is
 * bound twice: first to an empty list so it works before data arrives, then to the parsed
 * pictures. The comment, add-comment and share listeners all read the shared enterpriseInfo, and
 * the first two are swapped for a login prompt when no user ID is stored.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraro.lehui.domin.EnterpriseInfo;
import com.lorraro.lehui.domin.PicInfo;
import com.lorraro.utils.GalleryAdapter;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ResultXmlUtils;

import java.util.LinkedList;
import java.util.List;

public class EnterpriseViewActivity extends Activity{
	private TextView tv_text;
	private TextView title_text;
	private TextView date_text;
	/**
	 * Null until the fetch in init_content completes; every button listener and onRestart read it
	 * afterwards.
	 */
	private EnterpriseInfo enterpriseInfo;
	private List<PicInfo> enterprisePicInfoList;
	private Gallery gallery;
	private ProgressDialog proDialog;
	private Button comment_bt;
	private Button add_comment;
	private Button bt_weibo;
	/**
	 * Stored login ID, or the empty default when nobody is logged in; it is passed on to the
	 * add-comment screen.
	 */
	private String userID;
	int type;
	String href;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_read);
		
		// Indeterminate and not cancelable (last argument false), so the user waits on this dialog
		// until init_content dismisses it.
		proDialog = ProgressDialog.show(EnterpriseViewActivity.this, "连接中..", "连接中..请稍后....", true,false);
		
		gallery =(Gallery)findViewById(R.id.gallery_ad);
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			// Type must be a numeric string, otherwise Integer.valueOf throws
			// NumberFormatException.
			type = Integer.valueOf(extras.getString("Type"));
		}
			
		href = extras.getString("href");
		
		// Runs before the content is loaded, so enterpriseInfo is still null here and the gallery
		// starts with an empty list.
		init_enterprise_picinfo();
		init_content();
		
		comment_bt = (Button) this.findViewById(R.id.bt_one);
		add_comment = (Button) this.findViewById(R.id.bt_two);
		bt_weibo = (Button) this.findViewById(R.id.bt_three);
		
		// Listeners are attached first so the login check below can overwrite the two comment
		// listeners; reversing the order would let logged-out users reach the comment screens.
		this.setListener();
		
		SharedPreferences sp = getSharedPreferences("MAP_SHARE_LOGIN_TAG", Context.MODE_PRIVATE);
		userID = sp.getString("MAP_LOGIN_USERID", "");
		// A missing key (default "") or a blank value counts as logged out; the share button keeps
		// its listener either way.
		if(userID==null||userID.trim().equals(""))
		{
			comment_bt.setOnClickListener(alertInfo);
			add_comment.setOnClickListener(alertInfo);
		}
	}
	
	private void setListener()
	{
		comment_bt.setOnClickListener(dolist);
		add_comment.setOnClickListener(doAdd);
		bt_weibo.setOnClickListener(weibo);
	}
	
	//看图后返回界面时关闭点图片时显示的进度对话框（内容取得前的对话框由init_content关闭）
	@Override
	public void onRestart()
	{
		super.onRestart();
		if(proDialog!=null&&enterpriseInfo!=null)
			proDialog.dismiss();
	}
	
	private void init_content()
	{
		// 在后台线程取得内容，取得后在主线程上显示；进度对话框在此之前不可取消，按钮不会先于内容可用
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				// Parses the fetched text into the record that every button listener reads from
				// now on.
				enterpriseInfo = ResultXmlUtils.getEnterpriseInfo(retcount);
		
				tv_text = (TextView)findViewById(R.id.tv_text);
				title_text = (TextView)findViewById(R.id.txtTitle);
				date_text = (TextView)findViewById(R.id.txtdate);
		
				tv_text.setText(enterpriseInfo.getIntroduction());
				title_text.setText(enterpriseInfo.getName());
				String time = "";
				try{
					// Keeps the first ten characters of the creation date string; a shorter or
					// null value throws, is caught, and leaves the date blank.
					time = enterpriseInfo.getCreateDateString().substring(0,10);
				}catch(Exception e){
					System.out.println("获得时间出错！");
				}
				date_text.setText(time);
		
				if(proDialog!=null)
					proDialog.dismiss();
				// Rebinds the gallery now that the record carries its picture list; a null picture
				// list still yields an empty gallery.
				init_enterprise_picinfo();
			}
		}.execute(href, "UTF-8");
	}
	
	/**
	 * Binds the gallery to the record's pictures, or to a new empty list while there is no record
	 * or no picture list, and opens a tapped picture's file path with ACTION_VIEW.
	 */
	private void init_enterprise_picinfo()
	{
		if(enterpriseInfo==null||enterpriseInfo.getPicList()==null)
		{
			enterprisePicInfoList = new LinkedList();
		}
		else{
			enterprisePicInfoList = enterpriseInfo.getPicList();
		}

		if(gallery!=null)
			gallery.setAdapter(new GalleryAdapter(this,enterprisePicInfoList));
		
		gallery.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Cancelable dialog shown while the viewer starts; onRestart dismisses it when the
				// user returns.
				proDialog = ProgressDialog.show(EnterpriseViewActivity.this, "连接中..", "连接中..请稍后....", true,true);

				// arg2 is the gallery position and indexes enterprisePicInfoList, the list the
				// adapter was built from.
				PicInfo info = enterprisePicInfoList.get(arg2);
				Uri uri = Uri.parse(info.getFilePath());
	   	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
	   	        startActivity(it);
			}
			
		});
	}
	
	/**
	 * Replaces the comment buttons' listeners for logged-out users; it only shows a toast.
	 */
	private OnClickListener alertInfo = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(EnterpriseViewActivity.this, "请先登陆系统！", Toast.LENGTH_SHORT).show();
		}
	};
	
	private OnClickListener dolist = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
        	intent.setClass(EnterpriseViewActivity.this, CommentViewActivity.class);
        	// resourceType "4" matches the type code IndexActivity uses when it opens this screen
        	// for enterprise rows.
        	intent.putExtra("resourceId", enterpriseInfo.getId()+"");
        	intent.putExtra("resourceType", "4");
        	startActivity(intent);
        }
		
	};
	
 private OnClickListener weibo = new OnClickListener() {
      
       public void onClick(View v) {

           // The title parameter is the name and introduction joined by a space, percent-encoded;
           // url, source and sourceUrl are sent empty.
           String wb = "http://v.t.sina.com.cn/share/share.php?appkey=YOUR_SINA_APP_KEY" + "&url="+ 
        		   ""+
        		   "&title=" + Uri.encode(enterpriseInfo.getName() + " " +
        		   enterpriseInfo.getIntroduction()) +
        		   "&source=" + ""+
        		   "&sourceUrl="+ ""+
        		   "&content=utf8";
           
           Uri uri = Uri.parse(wb);
           Intent it = new Intent(Intent.ACTION_VIEW, uri);
           startActivity(it);
       }

   };
   
   private OnClickListener doAdd = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
        	intent.setClass(EnterpriseViewActivity.this, AddCommentViewActivity.class);
        	intent.putExtra("resourceId", enterpriseInfo.getId()+"");
        	intent.putExtra("resourceType", "4");
        	// Unlike the comment list, the add screen also receives the logged-in user ID.
        	intent.putExtra("userID", userID);
        	startActivity(intent);
        }
		
	};
}
