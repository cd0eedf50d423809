/*
 * Shows the splash layout while a LoadSystemResourceHandle loads resources, with this activity
 * registered as its observer. Each setState callback is posted to the main thread, and once the
 * handle reports finished the activity closes and starts LaunchMainActivity.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity implements Observer{
	private Handler poster = new Handler();
	private Intent intent;
	private LoadSystemResourceHandle handle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager mPackageManager = getPackageManager();
	    try
	    {
	        mPackageManager.getPackageInfo(getPackageName(), 0);
	    }
	    catch(PackageManager.NameNotFoundException e){e.printStackTrace();} 
	    this.handle = new LoadSystemResourceHandle(this);
	    // The observer is set before start() so callbacks from the handle reach this activity.
	    this.handle.setObserver(this);
		this.setContentView(R.layout.splash);
		handle.start();
	}

	private void showNextScreen() {
		startActivity(intent);
	}

	/**
	 * showNextScreen uses the intent from init_UserData, so that method must have run before the
	 * handle reports finished.
	 */
	public void setState() {
		poster.post(new Runnable() {
			public void run() {
				if (handle.isFinished()) {
					SplashActivity.this.finish();
					showNextScreen();
				}
			}
		});
	}
	
	public void loadConfiguration(){

	}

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
