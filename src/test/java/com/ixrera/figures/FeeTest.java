/*
 * Checks the fee list: the first page of 10 fees is shown newest first, a pull-up appends the
 * remaining 2, and a pull-down reloads from page 1.
 */
package com.ixrera.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.activity.FeeBalanceActivity;

import org.junit.Test;

public class FeeTest extends JobTest {
	@Test
	public void feesNewestFirstAndPullUpBringsTheNextPage() throws Exception {
		FeeBalanceActivity a = start(FeeBalanceActivity.class, null); // as Found (code 5) opens it
		ListView lv = list(a, R.id.fee_listview, 10);
		assertTrue(row(lv, 0).contains("2024-02-23 09:00:00")); // newest of the 12 type-1 fees
		// Calls the pull-up listener directly, bypassing the gesture; list then waits until 12
		// rows exist.
		a.new OnMyRefreshListener().onPullUpToRefresh(null);
		list(a, R.id.fee_listview, 12);
		assertTrue(row(lv, 11).contains("2024-02-01 10:00:00"));
		// after runs the pull-down and returns the row count it produces; 10 shows that page 1
		// replaced the 12 rows.
		assertEquals(10, after(lv, () -> a.new OnMyRefreshListener().onPullDownToRefresh(null))); // pull-down starts again at page 1
	}
}
