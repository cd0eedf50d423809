package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorraro.utils.HttpUtils;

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
			String params = "http://203.0.113.10/interface/comment.do?resourceId="
					+ Uri.encode(resourceId) + "&resourceType=" + Uri.encode(type)
					+ "&creator=" + Uri.encode(userID) + "&title=&content="
					+ Uri.encode(comment);

			HttpUtils.getContent(params, "UTF-8");

			Intent intent = new Intent();
			intent.setClass(AddCommentViewActivity.this,
					CommentViewActivity.class);
			intent.putExtra("resourceType", type);
			intent.putExtra("resourceId", resourceId);
			startActivity(intent);

		}
	};

}
