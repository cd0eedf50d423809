/*
 * Lets a signed-in user type a comment on one resource, sends it to the comment interface, and on
 * success opens the comment list for that resource. onCreate reads the resource type, resource id
 * and user id from the launching intent and attaches the click handler. The handler builds the
 * request URL from those three values and the typed text.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorraro.utils.GetContentTask;

public class AddCommentViewActivity extends Activity {

	private EditText comment_text;
	private Button add_comment;
	private String type;
	private String resourceId;
	private String userID;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comment);

		Bundle te = getIntent().getExtras();
		// Without extras, type, resourceId and userID stay null and go into the request unchanged.
		if (te != null) {
			type = te.getString("resourceType");
			resourceId = te.getString("resourceId");
			userID = te.getString("userID");
			
		}
		add_comment = (Button) findViewById(R.id.bt_add_comment);
		comment_text = (EditText) findViewById(R.id.comment_text);

		setListener();

	}

	private void setListener() {
		add_comment.setOnClickListener(doAdd);
	}

	private View.OnClickListener doAdd = new View.OnClickListener() {

		public void onClick(View v) {
			String comment = comment_text.getText().toString();
			// Each value is percent-encoded with Uri.encode, so spaces, '&' or '=' in the comment
			// cannot break the query. The title parameter is always sent empty.
			String params = "http://203.0.113.10/interface/comment.do?resourceId="
					+ Uri.encode(resourceId) + "&resourceType=" + Uri.encode(type)
					+ "&creator=" + Uri.encode(userID) + "&title=&content="
					+ Uri.encode(comment);

			// 在后台线程发送，发送期间按钮不可用；发送失败（网络出错或服务器拒绝）时提示并留在本界面
			add_comment.setEnabled(false);
			new GetContentTask() {
				protected void onPostExecute(String retcount) {
					// The button is re-enabled before the reply is checked, so the user can retry
					// after a failure.
					add_comment.setEnabled(true);
					if (retcount == null || retcount.trim().equals("")) {
						Toast.makeText(AddCommentViewActivity.this, "评论失败，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}

					// Only a non-blank reply gets here. This activity is not finished, so Back
					// returns to the form with the text still in it.
					Intent intent = new Intent();
					intent.setClass(AddCommentViewActivity.this,
							CommentViewActivity.class);
					intent.putExtra("resourceType", type);
					intent.putExtra("resourceId", resourceId);
					startActivity(intent);
				}
			}.execute(params, "UTF-8");

		}
	};

}
