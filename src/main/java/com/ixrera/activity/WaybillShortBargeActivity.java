/*
 * Hosts the short-barge center's two tabs, pick-up bills and delivery bills, in one content area
 * and slides an underline cursor between them. currIndex, read from the starting intent, records
 * the active tab as 1 or 2. onCreate shows the matching fragment, and onClick swaps it through
 * replaceFragment only when the other tab is tapped. Both fragments are made once with the
 * activity and reused on each swap. Every switch also recolors both tab labels and moves the
 * cursor by tabWidth with a fill-after animation, so the cursor stays on the chosen tab.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.fragment.DeliveryBillFragment;
import com.ixrera.fragment.LadingBillFragment;
import com.ixrera.util.Util;

/**
 * 短驳中心主页面
 * */
public class WaybillShortBargeActivity extends BaseActivity {

	/**
	 * 1 means the pick-up tab is shown and 2 the delivery tab; onClick checks only these two
	 * values.
	 */
	private int currIndex = 1;
	private ImageView mTabImg;
	private int tabWidth;
	private TextView pickUp, sendCargo;
	private View contentView;
	private LadingBillFragment lFragment = new LadingBillFragment();
	private DeliveryBillFragment dFragment = new DeliveryBillFragment();

	Animation anim = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybill_shortbarge);
		setTitleText("短驳中心");
		// The cursor slides by half of Util.getWidth(this) between the two tabs. For example, 1080
		// gives tabWidth = 540.
		tabWidth = Util.getWidth(this) / 2;
		// An absent extra keeps tab 1, and any value other than 1 takes the delivery branch below.
		currIndex = getIntent().getIntExtra("currIndex", 1);
		initView();
		if (currIndex == 1) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.view_content, lFragment).commit();
			 
		} else {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.view_content, dFragment).commit();
			pickUp.setTextColor(getResources().getColor(R.color.text_color1));
			sendCargo.setTextColor(getResources().getColor(R.color.egt_text));
			// The cursor is shifted from its start to the second tab, and fill-after holds it
			// there until a click animates it back.
			anim = new TranslateAnimation(0, tabWidth, 0, 0);
			anim.setFillAfter(true);
			mTabImg.startAnimation(anim);
		}
	}

	/**
	 * 初始化tab按钮
	 * */
	private void initView() {
		pickUp = (TextView) findViewById(R.id.shortbarge_pickUp);
		sendCargo = (TextView) findViewById(R.id.shortbarge_sendMenu);
		mTabImg = (ImageView) findViewById(R.id.shortbarge_cursor_iv);
		// 设置监听事件
		sendCargo.setOnClickListener(this);
		pickUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.shortbarge_pickUp:// 提货信息
				// A tap on the tab already shown falls through, so the fragment is not replaced
				// again.
				if (currIndex == 2) {
					replaceFragment(lFragment);
					currIndex = 1;
					pickUp.setTextColor(getResources().getColor(
							R.color.egt_text));
					sendCargo.setTextColor(getResources().getColor(
							R.color.text_color1));
					// The animation starts at tabWidth because the earlier fill-after animation left
					// the cursor at that offset.
					anim = new TranslateAnimation(tabWidth, 0, 0, 0);
					anim.setFillAfter(true);
					anim.setDuration(150);
					mTabImg.startAnimation(anim);
				}
				break;
			case R.id.shortbarge_sendMenu:// 送货信息
				if (currIndex == 1) {
					replaceFragment(dFragment);
					currIndex = 2;
					pickUp.setTextColor(getResources().getColor(
							R.color.text_color1));
					sendCargo.setTextColor(getResources().getColor(
							R.color.egt_text));
					anim = new TranslateAnimation(0, tabWidth, 0, 0);
					anim.setFillAfter(true);
					anim.setDuration(150);
					mTabImg.startAnimation(anim);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Fragment切换方法
	 * */
	@Override
	public void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.view_content, fragment);
		transaction.commit();
	}

}
