/*
 * Base screen for the app. onCreate registers the activity with MyApp, loads the "info"
 * preferences and inflates a shared frame made of a title bar, a content container and an overlay
 * view, and the helper methods later show, hide or fill those pieces. Subclasses call
 * super.onCreate first, then put their own UI in the content area with setBodyView or
 * replaceFragment. Network calls go through getNetClient, and replies come back to the overridable
 * onHttpSuccess and onHttpError hooks, which close the loading dialog; subclasses override these
 * hooks and call super. The class also offers toasts, a reusable progress dialog, notifications
 * that open the message center, and a date/time picker.
 */
package com.ixrera;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixrera.activity.MainActivityEgt;
import com.ixrera.activity.MessageCenterActivity;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;
import com.ixrera.util.NetUtil;
import com.ixrera.view.time.TimeCallback;

import java.util.Locale;

/**
 * 所有界面的基类：标题栏、内容区、加载/空视图、网络回调
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate from MyApp.getInstance(), so it is null until super.onCreate has run.
	 */
	protected MyApp myApp;
	/**
	 * Holds the simple class name of the concrete subclass, not of BaseActivity.
	 */
	protected String TAG;
	/**
	 * Right-hand title bar button. setRightText makes it visible, and subclasses handle its clicks
	 * in their own onClick, by id or by reference.
	 */
	protected TextView rightTv;
	/** "info" 配置 */
	protected SharedPreferences sp;

	private View titleBar;
	private TextView returnTv, titleTv;
	private ViewGroup content;
	private View emptyView, emptyPb;
	private TextView emptyTv;
	/**
	 * Created lazily by showLoadingDialog and then reused, so each screen has at most one progress
	 * dialog.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Anonymous subclass that forwards replies to this activity's hooks, so a subclass only has to
	 * override onHttpSuccess or onHttpError to receive results.
	 */
	private NetUtil netUtil = new NetUtil() {
		@Override
		protected void onHttpSuccess(NetRequest request, Object obj) {
			BaseActivity.this.onHttpSuccess(request, obj);
		}

		@Override
		protected void onHttpError(int status, NetRequest request, Object obj) {
			BaseActivity.this.onHttpError(status, request, obj);
		}
	};

	private static final String CHANNEL_ID = "egt_message";
	/**
	 * Static, so it is shared by all screens. Each shownotification call takes the next id, so
	 * every notification gets its own entry instead of replacing the previous one.
	 */
	private static int notificationId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
		myApp = MyApp.getInstance();
		// Registered here and removed in onDestroy, which lets MyApp.closeOtherActicity and exit
		// finish screens they did not start.
		myApp.addActivity(this);
		sp = getInfoSp();
		setContentView(R.layout.activity_base);
		titleBar = findViewById(R.id.base_title_bar);
		returnTv = (TextView) findViewById(R.id.base_return_tv);
		titleTv = (TextView) findViewById(R.id.base_title_tv);
		rightTv = (TextView) findViewById(R.id.base_right_tv);
		content = (ViewGroup) findViewById(R.id.base_content);
		emptyView = findViewById(R.id.base_empty_view);
		emptyPb = findViewById(R.id.base_empty_pb);
		emptyTv = (TextView) findViewById(R.id.base_empty_tv);
		// Only the return button is acted on in this class; right-button clicks reach subclass
		// onClick overrides.
		returnTv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before the window goes away keeps a showing ProgressDialog from
		// outliving its activity.
		dismissDialog();
		myApp.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 设置内容布局
	 */
	public void setBodyView(int layout) {
		// Inflates with attachToRoot true, so each call adds another child to the content
		// container rather than replacing earlier ones.
		LayoutInflater.from(this).inflate(layout, content, true);
	}

	public void setTitleText(String text) {
		titleTv.setText(text);
	}

	public void setRightText(String text) {
		rightTv.setText(text);
		rightTv.setVisibility(View.VISIBLE);
	}

	public void showTitileBar(boolean show) {
		titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showReturnTv(boolean show) {
		// Uses INVISIBLE instead of GONE so the button keeps its space and the title does not
		// shift.
		returnTv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTitileBarColot(int color) {
		titleBar.setBackgroundColor(color);
	}

	public void showLoadingDialog(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCancelable(true);
		}
		// A null message falls back to the default loading text; if the dialog is already showing,
		// only its message is updated.
		loadingDialog.setMessage(msg == null ? "加载中..." : msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 盖住内容区的提示视图
	 * @param type 1 加载中，2 没有数据或加载失败
	 */
	public void showImptyView(int type) {
		emptyView.setVisibility(View.VISIBLE);
		// Any type other than 1 shows the no-data text, so 0 or 3 behave like 2.
		if (type == 1) {
			emptyPb.setVisibility(View.VISIBLE);
			emptyTv.setText("正在加载...");
		} else {
			emptyPb.setVisibility(View.GONE);
			emptyTv.setText("暂无数据");
		}
	}

	public void hideImptyView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 系统通知栏提示，点开进入消息中心
	 */
	public void shownotification(String msg) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, MessageCenterActivity.class);
		// Because every call uses request code 0 with FLAG_UPDATE_CURRENT, all these notifications
		// share one PendingIntent, and each opens the message center.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// From Android O onward a notification needs a channel. Creating a channel that already
		// exists with the same id changes nothing further.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(msg).setTicker(msg).setContentIntent(pi).setAutoCancel(true);
		// Post-increment, so the first notification uses id 1, the next id 2, and so on.
		nm.notify(notificationId++, builder.build());
	}

	public SharedPreferences getInfoSp() {
		return getSharedPreferences("info", MODE_PRIVATE);
	}

	public String getUid() {
		// Returns the empty string when no uid has been stored.
		return getInfoSp().getString("uid", "");
	}

	/**
	 * 本界面的网络请求入口（每个界面一个）；NetUtil 把 200 交给 onHttpSuccess，其余交给 onHttpError
	 */
	public NetClient getNetClient() {
		return netUtil.getNetClient();
	}

	protected void onHttpSuccess(NetRequest request, Object obj) {
		// Subclasses that override this should call super so the loading dialog closes.
		dismissDialog();
	}

	/**
	 * @param obj 服务器返回的提示信息
	 */
	protected void onHttpError(int status, NetRequest request, Object obj) {
		dismissDialog();
		// The status is not shown. Only a non-empty message from obj is toasted; a null or empty
		// message just closes the dialog.
		if (obj != null && obj.toString().length() > 0) {
			showToast(obj.toString());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.base_return_tv) {
			finish();
		}
	}

	/**
	 * 在内容区显示 fragment
	 */
	public void replaceFragment(Fragment fragment) {
		// commit() schedules the transaction, so the fragment is not yet attached when this method
		// returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.base_content, fragment).commit();
	}

	/**
	 * 关闭除主界面以外的所有界面（包括本界面）
	 */
	public void closeOtherActicity() {
		// The keep check matches MainActivityEgt and its subclasses, so the calling screen is
		// finished too unless it is one of them.
		myApp.closeOtherActicity(MainActivityEgt.class);
	}

	/**
	 * 关闭所有界面
	 */
	public void exit() {
		myApp.exit();
	}

	/**
	 * 选择日期（showTime 为 true 时连同时间），结果为 "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"
	 */
	public void showDataTimePicDialog(final TimeCallback callback, final boolean showTime) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(this);
		final TimePicker timePicker = new TimePicker(this);
		// 24-hour mode, so getCurrentHour gives 0-23 directly.
		timePicker.setIs24HourView(true);
		layout.addView(datePicker);
		if (showTime) {
			layout.addView(timePicker);
		}
		new AlertDialog.Builder(this).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months run 0-11, hence the +1: January (0) prints as 01.
						// Locale.US keeps the digits ASCII.
						String time = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth());
						if (showTime) {
							time += String.format(Locale.US, " %02d:%02d", timePicker.getCurrentHour(),
									timePicker.getCurrentMinute());
						}
						// Called only from the positive button; the cancel button closes the
						// dialog without calling back.
						callback.printTime(time);
					}
				}).setNegativeButton("取消", null).show();
	}
}
