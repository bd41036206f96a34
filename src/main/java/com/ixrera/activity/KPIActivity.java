/*
 * Tab screen that labels tab views from tabNames, shows the first tab, and on each tab change
 * swaps a fresh fragment from newFragment into the area under the tabs. Subclasses override
 * tabNames, title and newFragment to reuse the layout. Tab views beyond the length of tabNames are
 * not touched.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.fragment.KpiArrivalFragment;
import com.ixrera.fragment.KpiDamageAndShortFragment;
import com.ixrera.fragment.KpiDeliveryFragment;
import com.ixrera.fragment.KpiLadingFragment;
import com.ixrera.fragment.KpiReceipitBillFragment;

/**
 * KPI：五个页签，一次显示一个
 */
public class KPIActivity extends BaseActivity {

	/**
	 * Five ids, so tabNames may return at most five names; a longer array would index past this
	 * one.
	 */
	private static final int[] TAB_IDS = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3, R.id.screen_tab4,
			R.id.screen_tab5 };
	/**
	 * Stays -1 until showTab(0) runs in onCreate.
	 */
	private int currIndex = -1;

	// 页签名称与标题；货主统计（ShipperKpiActivity）换成自己的页签
	protected String[] tabNames() {
		return new String[] { "提货及时率", "送货及时率", "货损货差率", "到货及时率", "电子回单率" };
	}

	protected String title() {
		return "KPI";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_tabs);
		setTitleText(title());
		for (int i = 0; i < tabNames().length; i++) {
			TextView tab = (TextView) findViewById(TAB_IDS[i]);
			tab.setText(tabNames()[i]);
			tab.setVisibility(View.VISIBLE);
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicking the tab already shown does nothing, so its fragment is not rebuilt.
		for (int i = 0; i < TAB_IDS.length; i++)
			if (v.getId() == TAB_IDS[i] && i != currIndex)
				showTab(i);
	}

	private void showTab(int index) {
		currIndex = index;
		// Highlights the selected tab and resets the colour of the others.
		for (int i = 0; i < tabNames().length; i++)
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
					i == index ? R.color.egt_text : R.color.text_color1));
		// A new fragment is created on every switch, so a tab does not keep its state after you
		// leave it.
		replaceFragment(newFragment(index));
	}

	protected Fragment newFragment(int index) {
		switch (index) {
		case 0:
			return new KpiLadingFragment();
		case 1:
			return new KpiDeliveryFragment();
		case 2:
			return new KpiDamageAndShortFragment();
		case 3:
			return new KpiArrivalFragment();
		default:
			// Index 4 and any other value fall through to the receipt fragment.
			return new KpiReceipitBillFragment();
		}
	}

	// 页签下方的容器里一次只放一个列表
	@Override
	public void replaceFragment(Fragment fragment) {
		// Overridden so fragments go into screen_content under the tabs, rather than into
		// base_content, which holds the whole tab layout.
		getSupportFragmentManager().beginTransaction().replace(R.id.screen_content, fragment).commit();
	}
}
