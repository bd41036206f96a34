/*
 * Reuses the KPI tab screen with three tabs and its own title. Only the first three tab views are
 * filled, and index 2 or any higher index maps to the complaint fragment.
 */
package com.ixrera.activity;

import android.support.v4.app.Fragment;

import com.ixrera.fragment.CustomerComplaintFragment;
import com.ixrera.fragment.CustomerShipmentsFragment;
import com.ixrera.fragment.ProfitStatisticsFragment;

/**
 * 货主统计分析：客户发货、利润、客户投诉，页签同KPI
 */
public class ShipperKpiActivity extends KPIActivity {

	@Override
	protected String[] tabNames() {
		return new String[] { "客户发货", "利润统计", "客户投诉" };
	}

	@Override
	protected String title() {
		return "统计分析";
	}

	@Override
	protected Fragment newFragment(int index) {
		if (index == 0)
			return new CustomerShipmentsFragment();
		else if (index == 1)
			return new ProfitStatisticsFragment();
		return new CustomerComplaintFragment();
	}
}
