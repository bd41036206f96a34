/*
 * Main tabbed screen that hosts three fragment pages in a pager and reacts to a barcode scan, app
 * broadcasts and the online waybill request. onCreate starts the push service, requests the user's
 * online waybill, registers a receiver, and then builds the views and pages. Bottom tab taps
 * switch the page and swap the tab icons. The title bar's right text opens the scanner, whose
 * result leads to the waybill detail screen. A successful waybill response is attached to
 * traceIntent and starts the trace service.
 */
package com.ixrera.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Waybill;
import com.ixrera.fragment.FoundFragment;
import com.ixrera.fragment.HomeFragment;
import com.ixrera.fragment.MoreFragmentEgt;
import com.ixrera.fragment.ShipperMoreFragment;
import com.ixrera.google.zxing.CaptureActivity;
import com.ixrera.net.NetRequest;
import com.ixrera.util.BbLocation;
import com.ixrera.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivityEgt extends BaseActivity {
	private HomeFragment homeFragment;

	private FoundFragment foundFragment;

	private MoreFragmentEgt moreFragment;

	private List<Fragment> fragments;

	private MyViewPager viewPage;

	private ImageView img1, img2, img3, img4, img5;

	private long mExitTime;
	/**
	 * Tab numbers run from 1 to 3 while pager positions run from 0 to 2, so page = currentIndex -
	 * 1. It starts at 1 because position 0 is shown first.
	 */
	private int currentIndex = 1;
	private final static int GET_CODE = 0;
	public final static int REQUEST_CODE = 101;

	/**
	 * Built in onCreate but only started from onHttpSuccess, once the waybill is attached as an
	 * extra.
	 */
	private Intent traceIntent;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
	 * activity's life.
	 */
	private SDKReceiver mReceiver;
	public static final String ACTION_PUSHSERVICE = "pushService";
	public static final String ACTION_ACTIVITYCHANG = "mainActivityChange";
	public static final String ACTION_NOTIFICATION = "notificationMessage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_egt_main);
		setTitileBarColot(getResources().getColor(R.color.egt_text));
		showReturnTv(false);
		setTitleText("e管通");
		setRightText("扫一扫");
		Intent service = new Intent();
		service.setAction("com.ixrera.service.PushService");
		service.setPackage(getPackageName());
		startService(service);
		// The answer arrives in onHttpSuccess under WAYBILL_ONLINE.
		getNetClient().reqgetOnlineWaybill(this.getUid());
		traceIntent = new Intent();
		traceIntent.setAction("com.ixrera.service.WaybillTraceService");
		traceIntent.setPackage(getPackageName());
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction(ACTION_PUSHSERVICE);
		iFilter.addAction(ACTION_ACTIVITYCHANG);
		iFilter.addAction(ACTION_NOTIFICATION);
		mReceiver = new SDKReceiver();
		// Senders must hold the app's own broadcast permission or their intents are not delivered
		// to mReceiver.
		registerReceiver(mReceiver, iFilter, getPackageName() + ".permission.BROADCAST", null);//只收本应用（同签名）发来的广播
		BbLocation.getInstance(myApp);
		// initView must run first because initData sets the adapter on the viewPage it finds.
		initView();
		initData();
	}

	private void initData() {
		homeFragment = new HomeFragment();
		foundFragment = new FoundFragment();
		moreFragment = new MoreFragmentEgt();
		fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(foundFragment);
		// The third page depends on the stored role. Role 3 gets ShipperMoreFragment, and any
		// other value, including a missing key that defaults to 1, gets moreFragment.
		fragments.add(getInfoSp().getInt("role", 1) == 3 ? new ShipperMoreFragment() : moreFragment);
		// With only three pages, a limit of 3 keeps every page alive when switching tabs.
		viewPage.setOffscreenPageLimit(3);
		viewPage.setAdapter(new myPageAdapter(getSupportFragmentManager()));
	}

	private void initView() {
		viewPage = (MyViewPager) findViewById(R.id.egt_mian_viewpage);
		this.findViewById(R.id.egt_home_view).setOnClickListener(this);
		this.findViewById(R.id.egt_settlement_view).setOnClickListener(this);
		this.findViewById(R.id.egt_more_view).setOnClickListener(this);
		this.findViewById(R.id.base_right_tv).setOnClickListener(this);

		img1 = (ImageView) this.findViewById(R.id.img1);
		img2 = (ImageView) this.findViewById(R.id.img2);
		img3 = (ImageView) this.findViewById(R.id.img3);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.egt_home_view:
				// Tapping the tab already shown does nothing, which avoids resetting the icons.
				if (currentIndex != 1) {
					// Passing false jumps straight to the page with no scroll animation.
					viewPage.setCurrentItem(0, false);
					currentIndex = 1;
					img1.setBackgroundResource(R.drawable.h_sy_b);
					img2.setBackgroundResource(R.drawable.h_fx_g);
					img3.setBackgroundResource(R.drawable.h_zf_g);
				}
				break;

			case R.id.egt_settlement_view:
				if (currentIndex != 2) {
					viewPage.setCurrentItem(1, false);
					currentIndex = 2;
					img1.setBackgroundResource(R.drawable.h_sy_g);
					img2.setBackgroundResource(R.drawable.h_fx_b);
					img3.setBackgroundResource(R.drawable.h_zf_g);
				}
				break;
			case R.id.egt_more_view:
				if (currentIndex != 3) {
					viewPage.setCurrentItem(2, false);
					currentIndex = 3;
					img1.setBackgroundResource(R.drawable.h_sy_g);
					img2.setBackgroundResource(R.drawable.h_fx_g);
					img3.setBackgroundResource(R.drawable.h_zf_b);
				}
				break;
			case R.id.base_right_tv:
				// The scanner's answer comes back in onActivityResult under GET_CODE.
				startActivityForResult(new Intent(this, CaptureActivity.class), GET_CODE);
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This needs two back presses within 2000 ms to exit. For example, a press at 10000 ms
			// with mExitTime 0 gives 10000 > 2000, so it only shows a toast. A second press at
			// 11500 gives 1500, so the app finishes and the process exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default handling never finishes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class myPageAdapter extends FragmentPagerAdapter {

		public myPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance from the list rather than a new fragment each time.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at 3 to match the three fragments added in initData.
			return 3;
		}

	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == GET_CODE) {
			String wayBillNo = data.getExtras().getString("result");
			// An empty result shows the not-found toast. Any other text is passed on as the
			// waybill number.
			if (!wayBillNo.isEmpty()) {
				startActivity(new Intent(myApp, WaybillDetailActivity.class).putExtra("waybillNo",
						wayBillNo).putExtra("type", WaybillDetailActivity.REQUEST_WAYBILLNO));
			} else {
				showToast("未找到此运单");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 接收广播
	 */
	public class SDKReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println(TAG + action);
			// Actions are tested in order against the strings registered in onCreate.
			// ACTION_PUSHSERVICE is accepted but has no effect.
			if (action.equals("permission check error")) {
				showToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");

			} else if (action.equals("network error")) {
				showToast("网络出错");
			} else if (action.equals(ACTION_PUSHSERVICE)) {

			} else if (action.equals(ACTION_ACTIVITYCHANG)) {
				// A missing extra counts as type 1. Values other than 1, 2 or 3 fall to the
				// default branch and change nothing.
				int type = intent.getIntExtra("type", 1);
				switch (type) {
					case 1:
						// Only for type 1: a stored signIn of -1 first opens DriverUpdateActivity
						// as MEMBER, and both fragments are still updated afterwards.
						if (getInfoSp().getInt("signIn", 0) == -1) {
							startActivity(new Intent(MainActivityEgt.this, DriverUpdateActivity.class).putExtra(
									"type", DriverUpdateActivity.MEMBER));
						}
						homeFragment.showButtomView(1);
						foundFragment.setRoleType(1);
						break;
					case 2:
						homeFragment.showButtomView(2);
						foundFragment.setRoleType(2);
						break;
					case 3:
						homeFragment.showButtomView(3);
						foundFragment.setRoleType(3);
						break;

					default:
						break;
				}

			} else if (action.equals(ACTION_NOTIFICATION)) {
				// The message text is handed to shownotification, and it is null when the extra is
				// absent.
				String msg = intent.getStringExtra("msg");
				shownotification(msg);
			}
		}
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// WAYBILL_ONLINE is the only request handled here. Every response still passes through the
		// base class first.
		switch (request) {
			case WAYBILL_ONLINE: {
				Waybill waybillEntity = (Waybill) obj;
				traceIntent.putExtra("waybill", waybillEntity);
				// Each successful response starts the service again with the latest waybill
				// attached.
				startService(traceIntent);
				break;
			}
		
			default:
				break;
		}
	}
}
