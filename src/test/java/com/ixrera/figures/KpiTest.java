/*
 * Walks the five KPI tabs for user 1001. Each tab's list must hold exactly as many rows as the
 * server has records of the matching kind. Tapping a row must open details for the same bill, with
 * its tab number passed as the type. The three arrays run in parallel by tab index.
 */
package com.ixrera.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.activity.KPIActivity;
import com.ixrera.activity.KPIDetailsActivity;

import org.junit.Test;

public class KpiTest extends JobTest {
	static final int[] TABS = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3, R.id.screen_tab4, R.id.screen_tab5 };
	static final String[] KINDS = { "kpiLading", "kpiDelivery", "kpiDamageAndLoss", "kpiArrival", "kpiReceiptBill" };
	/**
	 * The field that holds each record kind's bill number; it differs for lading and delivery.
	 */
	static final String[] NOS = { "ladingBillNo", "deliveryBillNo", "waybillNo", "waybillNo", "waybillNo" };

	@Test
	public void kpiTabsListTheServersRecordsAndOpenTheirDetails() throws Exception {
		KPIActivity a = start(KPIActivity.class, null); // as Found (code 4) opens it
		for (int t = 0; t < TABS.length; t++) {
			click(a, TABS[t]);
			JSONArray recs = records(KINDS[t], "uid", "1001");
			ListView lv = list(a, R.id.fragment_listview, recs.size());
			// Even tabs tap the first row and odd tabs the last, so both ends of the server's
			// order are checked.
			int i = t % 2 == 0 ? 0 : recs.size() - 1;
			String no = recs.getJSONObject(i).getString(NOS[t]);
			assertTrue(tap(lv, i).contains(no));
			Intent d = next(a);
			// The details screen is told the tab as a 1-based type, from 1 to 5.
			assertEquals(t + 1, d.getIntExtra("type", 0));
			KPIDetailsActivity details = start(KPIDetailsActivity.class, d);
			assertTrue(text(details, R.id.screen_text).contains(no));
			// Only the fifth tab (receipts) shows a photo.
			assertEquals(t == 4, details.findViewById(R.id.screen_img).getVisibility() == View.VISIBLE); // the receipt's photo
		}
	}
}
