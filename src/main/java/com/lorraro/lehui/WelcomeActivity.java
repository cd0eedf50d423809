/*
 * Shows a welcome screen with today's date, a fixed city and greeting, and a progress bar while a
 * LoadSystemResourceHandle loads resources. Each setState callback copies the handle's progress
 * into the bar and posts a check to the main thread. Once the handle is finished, the activity
 * closes and starts LaunchMainActivity.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorraro.utils.DateUtil;

import java.util.Date;

public class WelcomeActivity  extends Activity implements Observer{
	private Handler poster = new Handler();
	private Intent intent;
	private LoadSystemResourceHandle handle;
	private ProgressBar pb;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager mPackageManager = getPackageManager();
	    try
	    {
	        mPackageManager.getPackageInfo(getPackageName(), 0);	     
	    }
	    catch(PackageManager.NameNotFoundException e){e.printStackTrace();} 
	    this.handle = new LoadSystemResourceHandle(this);
	    this.handle.setObserver(this);
		this.setContentView(R.layout.welcome);

		TextView city = (TextView)findViewById(R.id.city);
		TextView welcome = (TextView)findViewById(R.id.welcome_text);
		TextView today = (TextView)findViewById(R.id.today);	
		today.setText(DateUtil.formatDateToDefaultString(new Date()));
		city.setText("城市：北京");
		welcome.setText("尊敬的家乐您好，欢迎登录乐惠！");
		
		// pb is looked up before handle.start(), since setState writes to it on every callback.
		pb = (ProgressBar)findViewById(R.id.splash_progressbar);
		handle.start();
	}

	private void showNextScreen() {
		startActivity(intent);
	}

	/**
	 * The bar is updated on the calling thread; only the finish check and the screen change go
	 * through the Handler.
	 */
	public void setState() {
		pb.setProgress(this.handle.getProcess());
		poster.post(new Runnable() {
			public void run() {
				if (handle.isFinished()) {
					WelcomeActivity.this.finish();
					showNextScreen();
				}
			}
		});
	}
	
	public void loadConfiguration(){
		
	}
	
	/**
	 * Builds the intent that showNextScreen starts; it must be set before the handle finishes.
	 */
	public void init_UserData() {
		this.intent = new Intent(Intent.ACTION_MAIN).setClass(this,LaunchMainActivity.class);
	}

	public void doStart(){

	}

   	public void onDestroy() {
        super.onDestroy();
   	}
   	
   	public void onResume() {
   	    super.onResume();
   	}
   	
   	public void onPause() {
   	    super.onPause();
   	}
   	

}
