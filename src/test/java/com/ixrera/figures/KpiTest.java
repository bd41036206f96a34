package com.ixrera.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.ixrera.R;
import com.ixrera.activity.KPIActivity;
import com.ixrera.activity.KPIDetailsActivity;
import com.ixrera.activity.MainActivityEgt;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KpiTest extends Figures {
	static final int[] TABS = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3, R.id.screen_tab4, R.id.screen_tab5 };
	static final String[] KINDS = { "kpiLading", "kpiDelivery", "kpiDamageAndLoss", "kpiArrival", "kpiReceiptBill" };
	static final String[] NOS = { "ladingBillNo", "deliveryBillNo", "waybillNo", "waybillNo", "waybillNo" };

	@Test
	public void kpiTabsListTheServersRecordsAndOpenTheirDetails() throws Exception {
		login("1001", 1);
		MainActivityEgt main = Robolectric.buildActivity(MainActivityEgt.class).setup().get();
		Intent kpi = tap(main, (GridView) main.findViewById(R.id.found_grid), 0); // 发现: code 4
		assertEquals(KPIActivity.class.getName(), kpi.getComponent().getClassName());
		KPIActivity a = start(kpi);
		for (int t = 0; t < TABS.length; t++) {
			click(a, TABS[t]);
			JSONArray recs = records(KINDS[t], "1001");
			ListView lv = list(a, R.id.fragment_listview);
			int last = rows(lv, recs.size()) - 1, i = t % 2 == 0 ? 0 : last;
			String no = recs.getJSONObject(i).getString(NOS[t]);
			assertTrue(row(lv, i), row(lv, i).contains(no));
			Intent d = tap(a, lv, i);
			assertEquals(t + 1, d.getIntExtra("type", 0));
			KPIDetailsActivity details = start(d);
			assertTrue(text(details.findViewById(R.id.screen_text)).contains(no));
			assertEquals(t == 4, details.findViewById(R.id.screen_img).getVisibility() == View.VISIBLE); // the receipt's photo
		}
	}
}
