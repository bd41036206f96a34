/*
 * Two-tab screen for lading and delivery orders that starts on the lading tab. Each tab switch
 * builds a fresh list fragment and resets the right button to "合单". The right button's label is
 * the state: "合单" or "取消" toggles the current list's check boxes and flips the label, and any
 * other label, set by the list, commits the merge and resets the label.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.fragment.DeliveryOrderListFragment;
import com.ixrera.fragment.LadOrderListFragment;

/**
 * 待下提货单、送货单的订单；右上按钮：合单（勾选）、取消，勾选后生成单据
 */
public class WillLadOrderListActivity extends BaseActivity {

	private TextView ladTab, deliveryTab;
	private LadOrderListFragment ladFragment;
	private DeliveryOrderListFragment deliveryFragment;
	/**
	 * Tabs are numbered 1 and 2 here, not 0 and 1. The value is 0 only until showTab(1) runs in
	 * onCreate.
	 */
	private int currIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_tabs);
		setTitleText("待下单订单");
		ladTab = (TextView) findViewById(R.id.screen_tab1);
		deliveryTab = (TextView) findViewById(R.id.screen_tab2);
		ladTab.setText("提货订单");
		deliveryTab.setText("送货订单");
		ladTab.setVisibility(View.VISIBLE);
		deliveryTab.setVisibility(View.VISIBLE);
		ladTab.setOnClickListener(this);
		deliveryTab.setOnClickListener(this);
		// showTab assigns the fragment field for the tab it shows, so the current tab's field is
		// set before any right-button click can use it.
		showTab(1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.screen_tab1:
			if (currIndex != 1)
				showTab(1);
			break;
		case R.id.screen_tab2:
			if (currIndex != 2)
				showTab(2);
			break;
		case R.id.base_right_tv:
			String text = rightTv.getText().toString();
			// For example, the first press on "合单" shows the check boxes and sets the label to
			// "取消"; pressing "取消" calls showCheckBox again and the label goes back to "合单".
			if (text.equals("合单") || text.equals("取消")) {
				if (currIndex == 1)
					ladFragment.showCheckBox();
				else
					deliveryFragment.showCheckBox();
				setRightText(text.equals("合单") ? "取消" : "合单");
			} else {
				// 勾选了订单（列表把按钮改成“完成”或“确定”）：生成单据，列表随后退出勾选
				if (currIndex == 1)
					ladFragment.syntheticcommit();
				else
					deliveryFragment.syntheticcommit();
				setRightText("合单");
			}
			break;
		default:
			break;
		}
	}

	private void showTab(int index) {
		currIndex = index;
		setRightText("合单");
		ladTab.setTextColor(getResources().getColor(index == 1 ? R.color.egt_text : R.color.text_color1));
		deliveryTab.setTextColor(getResources().getColor(index == 2 ? R.color.egt_text : R.color.text_color1));
		// Assigning inside the call keeps the field pointing at the fragment now shown. The other
		// tab's field keeps its old instance until that tab is shown again.
		if (index == 1)
			replaceFragment(ladFragment = new LadOrderListFragment());
		else
			replaceFragment(deliveryFragment = new DeliveryOrderListFragment());
	}

	@Override
	public void replaceFragment(Fragment fragment) {
		// screen_content is the container under the tabs; base_content holds the tab layout
		// itself.
		getSupportFragmentManager().beginTransaction().replace(R.id.screen_content, fragment).commit();
	}
}
