/*
 * Startup loader that runs as its own thread. run fetches the system resource document once,
 * parses channels and ads from it and replaces the two static lists. It reports progress 10, 20,
 * 50, 70 and 90 to the observer from this worker thread, so the observer must be set before start.
 * The last step is posted to the main thread's looper.
 */
package com.lorraro.lehui;

import android.content.Context;
import android.os.Handler;

import com.lorraro.lehui.domin.AdPicInfo;
import com.lorraro.lehui.domin.TypeInfo;
import com.lorraro.utils.HttpUtils;
import com.lorraro.utils.ResultXmlUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 启动时在后台线程加载频道（分块类型1）和广告（分块类型2），每一步通过setState通知观察者。
 * 加载结果留给LaunchMainActivity读取。
 */
public class LoadSystemResourceHandle extends Thread {

	public static final String SYSTEM_RESOURCE_URL = "http://203.0.113.10/interface/getSystemResource.do";

	private static List<TypeInfo> typeList = new LinkedList<TypeInfo>();
	private static List<AdPicInfo> adList = new LinkedList<AdPicInfo>();

	private Handler poster;
	private Observer observer;
	/**
	 * Volatile so the main thread sees the values the worker thread writes.
	 */
	private volatile boolean finished = false;
	private volatile int process = 0;

	public LoadSystemResourceHandle(Context context) {
		this.poster = new Handler(context.getMainLooper());
	}

	public void setObserver(Observer observer) {
		this.observer = observer;
	}

	public boolean isFinished() {
		return finished;
	}

	/** 加载进度，0至100 */
	public int getProcess() {
		return process;
	}

	public static List<TypeInfo> getTypeList() {
		return typeList;
	}

	public static List<AdPicInfo> getAdList() {
		return adList;
	}

	private void step(int value) {
		process = value;
		observer.setState();
	}

	public void run() {
		observer.doStart();
		step(10);
		observer.loadConfiguration();
		step(20);
		String retcount = HttpUtils.getContent(SYSTEM_RESOURCE_URL, "UTF-8");
		step(50);
		// The list is replaced, not filled in place, so a caller still holding the old list keeps
		// its old contents.
		typeList = ResultXmlUtils.getTypeList(retcount);
		step(70);
		adList = ResultXmlUtils.getAdPicList(retcount);
		step(90);
		observer.init_UserData();
		// 最后一步在主线程上完成：观察者为前几步投递的检查都先于它执行，只有最后一次看到加载完成
		poster.post(new Runnable() {
			public void run() {
				process = 100;
				finished = true;
				observer.setState();
			}
		});
	}
}
