/*
 * Callbacks that LoadSystemResourceHandle.run makes in a fixed order while loading.
 */
package com.lorraro.lehui;

/**
 * LoadSystemResourceHandle的观察者：启动界面由它得知加载的各个步骤
 */
public interface Observer {

	/** 加载状态变化，可从后台线程调用 */
	void setState();

	void loadConfiguration();

	/** 准备加载完成后打开的界面 */
	void init_UserData();

	void doStart();
}
