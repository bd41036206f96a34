package com.ixrera.figures;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.R;
import com.ixrera.activity.FeeBalanceActivity;
import com.ixrera.activity.MainActivityEgt;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeeTest extends Figures {
	@Test
	public void feesNewestFirstAndPullUpBringsTheNextPage() throws Exception {
		login("1001", 1);
		MainActivityEgt main = Robolectric.buildActivity(MainActivityEgt.class).setup().get();
		Intent fees = tap(main, (GridView) main.findViewById(R.id.found_grid), 1); // 发现: code 5
		FeeBalanceActivity a = start(fees);
		ListView lv = list(a, R.id.fee_listview);
		rows(lv, 10);
		assertTrue(row(lv, 0), row(lv, 0).contains("2024-02-23 09:00:00")); // newest of the 12 type-1 fees
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.fee_listview);
		a.new OnMyRefreshListener().onPullUpToRefresh(ptr);
		rows(lv, 12);
		assertTrue(row(lv, 11), row(lv, 11).contains("2024-02-01 10:00:00"));
		a.new OnMyRefreshListener().onPullDownToRefresh(ptr); // pull-down starts again at page 1
		rows(lv, 10);
	}
}
