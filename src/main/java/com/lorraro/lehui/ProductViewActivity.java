/*
 * Product detail screen. onCreate shows a progress dialog that cannot be cancelled and starts one
 * GetContentTask for the href extra. When the content arrives on the main thread it is parsed into
 * productInfo, which fills the text views and the picture gallery, and then the dialog is
 * dismissed. The comment buttons open screens or only show a login hint, and that choice is made
 * once, from the stored user id.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraro.lehui.domin.PicInfo;
import com.lorraro.lehui.domin.ProductInfo;
import com.lorraro.utils.GalleryAdapter;
import com.lorraro.utils.GetContentTask;
import com.lorraro.utils.ResultXmlUtils;

import constants.ResultXmlConstants;
import constants.SharePreferencesConstants;

import java.util.LinkedList;
import java.util.List;

/**
 * 产品详情：名称、日期、介绍、图片画廊，以及评论、发表评论和分享
 */
public class ProductViewActivity extends Activity {
	/**
	 * Null until the content task finishes; it is set once, in onPostExecute.
	 */
	private ProductInfo productInfo;
	private List<PicInfo> productPicInfoList;
	private ProgressDialog proDialog;
	private String userID;
	String href;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_read);
		proDialog = ProgressDialog.show(this, "连接中..", "连接中..请稍后....", true, false);
		href = getIntent().getStringExtra("href");
		init_content();

		userID = getSharedPreferences(SharePreferencesConstants.SHARE_LOGIN_TAG, MODE_PRIVATE)
				.getString(SharePreferencesConstants.SHARE_LOGIN_USERID, "");
		boolean loggedOut = userID == null || userID.trim().equals("");
		// Chosen once at creation. Logging in later does not change these buttons until the screen
		// is opened again.
		findViewById(R.id.bt_one).setOnClickListener(loggedOut ? alertInfo : dolist);
		findViewById(R.id.bt_two).setOnClickListener(loggedOut ? alertInfo : doAdd);
		findViewById(R.id.bt_three).setOnClickListener(weibo);
	}

	private void init_content() {
		// 在后台线程取得内容，取得后在主线程上显示；进度对话框在此之前不可取消，按钮不会先于内容可用
		new GetContentTask() {
			protected void onPostExecute(String retcount) {
				productInfo = ResultXmlUtils.getProductInfo(retcount);

				((TextView) findViewById(R.id.tv_text)).setText(productInfo.getIntroduction());
				((TextView) findViewById(R.id.txtTitle)).setText(productInfo.getName());
				// For text in yyyy-MM-dd HH:mm:ss the first ten characters are the yyyy-MM-dd
				// part. With no create date, getCreateDateString gives null, substring throws, and
				// the catch leaves this empty.
				String time = "";
				try {
					// 只显示创建日期的前十个字符
					time = productInfo.getCreateDateString().substring(0, 10);
				} catch (Exception e) {
					System.out.println("获得时间出错！");
				}
				((TextView) findViewById(R.id.txtdate)).setText(time);

				productPicInfoList = productInfo.getPicList();
				// A null picture list becomes an empty one, so the adapter reports zero items and
				// does not fail on null.
				if (productPicInfoList == null) {
					productPicInfoList = new LinkedList<PicInfo>();
				}
				Gallery gallery = (Gallery) findViewById(R.id.gallery_ad);
				gallery.setAdapter(new GalleryAdapter(ProductViewActivity.this, productPicInfoList));
				gallery.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// arg2 is the tapped position. Its file path is opened by whatever handles
						// ACTION_VIEW for that URI.
						Uri uri = Uri.parse(productPicInfoList.get(arg2).getFilePath());
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				});
				if (proDialog != null)
					proDialog.dismiss();
			}
		}.execute(href, "UTF-8");
	}

	private OnClickListener alertInfo = new OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(ProductViewActivity.this, "请先登陆系统！", Toast.LENGTH_SHORT).show();
		}
	};

	private OnClickListener dolist = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(ProductViewActivity.this, CommentViewActivity.class);
			// The id goes out as text, so id 301 becomes "301", along with the product resource
			// type.
			intent.putExtra("resourceId", productInfo.getId() + "");
			intent.putExtra("resourceType", ResultXmlConstants.SOURCE_TYPE_PRODUCT);
			startActivity(intent);
		}
	};

	private OnClickListener doAdd = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(ProductViewActivity.this, AddCommentViewActivity.class);
			intent.putExtra("resourceId", productInfo.getId() + "");
			intent.putExtra("resourceType", ResultXmlConstants.SOURCE_TYPE_PRODUCT);
			// Carries the user id read in onCreate, which is non-blank whenever this listener is
			// installed.
			intent.putExtra("userID", userID);
			startActivity(intent);
		}
	};

	private OnClickListener weibo = new OnClickListener() {
		public void onClick(View v) {
			// Name and introduction are joined by a space. Uri.encode escapes spaces, ampersands
			// and other reserved characters, so the whole text stays one title parameter.
			String strBody = productInfo.getName() + " " + productInfo.getIntroduction();
			String url = "http://v.t.sina.com.cn/share/share.php?appkey=YOUR_APP_KEY&url=&title="
					+ Uri.encode(strBody) + "&source=&sourceUrl=&content=utf8";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	};
}
