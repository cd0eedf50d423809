/*
 * Shows one news item loaded from the href passed in the intent, with buttons for the comment
 * list, adding a comment and sharing. onCreate shows a non-cancelable progress dialog, attaches
 * the default listeners, and then starts the load. The dialog is dismissed only in the load's
 * onPostExecute. Finally it replaces the two comment listeners with a sign-in notice when no user
 * id is stored. The listeners use the loaded newsInfo and the "Type" extra.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraro.lehui.domin.NewsInfo;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ResultXmlUtils;
import com.lorraro.utils.downImageTask;

public class ContentViewActivity extends Activity {
	private ImageView iv_box;
	private TextView tv_text;
	private TextView title_text;
	private TextView date_text;
	private Button comment_bt;
	private Button bt_weibo;
	private Button add_comment;
	private ProgressDialog proDialog;
	String href;
	String type;
	private NewsInfo newsInfo;
	private String userID;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_read);
		/* 带进度旋转显示效果 */
		proDialog = ProgressDialog.show(this, "连接中..", "连接中..请稍后....", true,
				false);
		Bundle te = getIntent().getExtras();
		if (te != null) {
			type = te.getString("Type");
		}

		href = te.getString("href");
		comment_bt = (Button) findViewById(R.id.bt_one);
		add_comment = (Button) findViewById(R.id.bt_two);
		bt_weibo = (Button) findViewById(R.id.bt_three);

		setListener();
		init_content();
		
	 // The user id comes from the private preferences file, and "" means not signed in.
	 userID = this.getSharedPreferences("MAP_SHARE_LOGIN_TAG", MODE_PRIVATE).getString(
				"MAP_LOGIN_USERID", "");
		 
		// This runs after setListener, so for a signed-out user these two listeners replace dolist
		// and doAdd. The share button keeps its listener.
		if (userID == null || userID.trim().equals("")) { // 未登录
			comment_bt.setOnClickListener(alertInfo);
			add_comment.setOnClickListener(alertInfo);
		}

	}

	private void setListener() {
		comment_bt.setOnClickListener(dolist);
		add_comment.setOnClickListener(doAdd);
		bt_weibo.setOnClickListener(weibo);
	}

	private void init_content() {
		iv_box = (ImageView) findViewById(R.id.iv_box);
		// 在后台线程取得内容，取得后在主线程上显示；进度对话框在此之前不可取消，按钮不会先于内容可用
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				tv_text = (TextView) findViewById(R.id.tv_text);
				title_text = (TextView) findViewById(R.id.txtTitle);
				date_text = (TextView) findViewById(R.id.txtdate);
				newsInfo = ResultXmlUtils.getNewsInfo(retcount);
				String imgSrc = "";
				try {
					// Takes the first picture's path. If there is none or the lookup throws,
					// imgSrc stays "".
					imgSrc = newsInfo.getPicList().get(0).getFilePath();

				} catch (Exception e) {
					System.out.println("get res picInfo error");
				}
				if (imgSrc == null || imgSrc.trim().equals("")) {
					// With no picture path, the image view is disabled and no download starts.
					iv_box.setEnabled(false);

				} else {
					// The path is stored as the view's tag before the view is handed to
					// downImageTask.
					iv_box.setTag(imgSrc);
					new downImageTask().execute(iv_box);
				}

				tv_text.setText(newsInfo.getContent());
				title_text.setText(newsInfo.getTitle());
				String time = "";
				try {
					// The date line shows the item's source field.
					time = newsInfo.getSource();
				} catch (Exception e) {
					System.out.println("获得时间出错！");
				}
				date_text.setText(time);
				if (proDialog != null) {
					proDialog.dismiss();
				}
			}
		}.execute(href, "UTF-8");
		

	}

	private View.OnClickListener dolist = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(ContentViewActivity.this,
					CommentViewActivity.class);
			// The numeric id becomes a string for the extra: id 42 is sent as "42". The "Type"
			// extra received here is passed on as resourceType.
			intent.putExtra("resourceId", newsInfo.getId()+"");
			intent.putExtra("resourceType", type);
			startActivity(intent);

		}
	};
	
	private View.OnClickListener weibo = new View.OnClickListener() {
		public void onClick(View v) {

			// The shared text is the title, a space and the full content, encoded into the share
			// page's title parameter.
			String strBody = newsInfo.getTitle() + " "
					+ newsInfo.getContent();

			String url = "http://v.t.sina.com.cn/share/share.php?appkey=YOUR_APP_KEY&url=&title="
					+ Uri.encode(strBody) + "&source=&sourceUrl=&content=utf8";

			Uri uri = Uri.parse(url);
			// ACTION_VIEW lets whichever app handles the URL open the share page.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);

		}
	};

	private View.OnClickListener doAdd = new View.OnClickListener() {
		public void onClick(View v) {
			
			Intent intent = new Intent();
			intent.setClass(ContentViewActivity.this,
					AddCommentViewActivity.class);
			intent.putExtra("resourceId", newsInfo.getId()+"");
			intent.putExtra("resourceType", type);
			// userID is passed along because the comment request names it as the creator.
			intent.putExtra("userID", userID);
			startActivity(intent);

		}
	};

	private View.OnClickListener alertInfo = new View.OnClickListener() {
		public void onClick(View v) {

           // Shown instead of opening the comment screens when no user id is stored.
           Toast.makeText(ContentViewActivity.this, "请先登陆系统！", Toast.LENGTH_SHORT).show();
           
		}
	};

}
