/*
 * Application subclass that, at start, sets the global instance and application context and
 * initialises the image loader and speech utility. It also keeps the list of open screens that
 * BaseActivity adds to and removes from, and closeOtherActicity and exit finish screens from that
 * list.
 */
package com.ixrera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局上下文、最近一次定位，以及打开着的Activity
 */
public class MyApp extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	private static MyApp instance;

	public static Context context;

	/**
	 * 最近一次定位结果，由 BbLocation 更新；定位到之前为 null
	 */
	public static BDLocation location;

	/** 打开着的Activity（BaseActivity 在创建时加入，销毁时移除） */
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// 图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 语音合成（SppechService 通过 SpeechUtility.getUtility() 取用）
		SpeechUtility.createUtility(this, "appid=00000000");
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭除 keep 类型以外的所有Activity
	 */
	public void closeOtherActicity(Class<?> keep) {
		// Loops over a copy so that removeActivity calls from finished screens cannot disturb the
		// iteration. isInstance also spares subclasses of keep.
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (keep == null || !keep.isInstance(a)) {
				a.finish();
			}
		}
	}

	/**
	 * 关闭所有Activity
	 */
	public void exit() {
		// A null keep finishes every registered screen.
		closeOtherActicity(null);
	}
}
