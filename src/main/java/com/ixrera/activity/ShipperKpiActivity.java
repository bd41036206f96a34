package com.ixrera.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.fragment.CustomerComplaintFragment;
import com.ixrera.fragment.CustomerShipmentsFragment;
import com.ixrera.fragment.ProfitStatisticsFragment;

/**
 * 货主统计分析：客户发货、利润、客户投诉
 */
public class ShipperKpiActivity extends BaseActivity {

	private static final int[] TAB_IDS = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3 };
	private static final String[] TAB_NAMES = { "客户发货", "利润统计", "客户投诉" };
	private int currIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_tabs);
		setTitleText("统计分析");
		for (int i = 0; i < TAB_IDS.length; i++) {
			TextView tab = (TextView) findViewById(TAB_IDS[i]);
			tab.setText(TAB_NAMES[i]);
			tab.setVisibility(View.VISIBLE);
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < TAB_IDS.length; i++)
			if (v.getId() == TAB_IDS[i] && i != currIndex)
				showTab(i);
	}

	private void showTab(int index) {
		currIndex = index;
		for (int i = 0; i < TAB_IDS.length; i++)
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
					i == index ? R.color.egt_text : R.color.text_color1));
		if (index == 0)
			replaceFragment(new CustomerShipmentsFragment());
		else if (index == 1)
			replaceFragment(new ProfitStatisticsFragment());
		else
			replaceFragment(new CustomerComplaintFragment());
	}

	@Override
	public void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.screen_content, fragment).commit();
	}
}
