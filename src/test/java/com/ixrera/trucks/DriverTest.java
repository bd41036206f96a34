/*
 * Robolectric tests of the driver screens against StubServer. They cover adding a driver, and
 * paging, searching and refreshing the driver list. They also cover the details screen's message
 * and call intents, editing with phone validation, and deleting. Each change is checked both on
 * screen and in the drivers records.
 */
package com.ixrera.trucks;

import static com.ixrera.trucks.TruckTest.pull;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;

import org.junit.Test;

public class DriverTest extends JobTest {
	private static final int LIST = R.id.driver_listview;

	/**
	 * Reads the next started intent as its action and data, for example
	 * "android.intent.action.CALL tel:13811110002".
	 */
	private static String started(Activity a) {
		Intent i = next(a);
		return i.getAction() + " " + i.getData();
	}

	@Test
	public void addThenListSearchesPagesAndPicks() throws Exception {
		DriverAddEgt a = go(start(DriverListActivityEgt.class, null), R.id.base_right_tv);
		// Committing an empty form is refused with this toast before any request is made.
		assertEquals("请完善信息", toastOf(a, R.id.driver_update_commit));
		type(a, R.id.driver_update_name, "钱七");
		type(a, R.id.driver_update_identitynumber, "11010519491231002X");
		type(a, R.id.driver_update_telephone, "13822223333");
		click(a, R.id.driver_update_commit);
		await(() -> a.isFinishing());
		assertEquals("13822223333", record("drivers", "name", "钱七").getString("phone"));
		// Nine more drivers push the total past one page: the list first shows 10 rows, and a
		// pull-up brings it to 13.
		for (int i = 0; i < 9; i++)
			StubServer.get("/driver/addMyDriver.do", "uid", "1001", "name", "司机" + i);
		DriverListActivityEgt d = open(a);
		ListView lv = list(d, LIST, 10);
		pull(d, LIST, true);
		list(d, LIST, 13);
		// Searching by phone narrows the list to the one matching driver.
		type(d, R.id.driver_selectedit, "13822223333");
		click(d, R.id.driver_selecttv);
		list(d, LIST, 1);
		assertTrue(tap(lv, 0).contains("钱七"));
		// A pull-down goes back to the unfiltered first page of 10.
		pull(d, LIST, false);
		list(d, LIST, 10);
		// as a picker (its pick is taken in TruckTest and the bill screens) it offers no search
		assertEquals(View.GONE, start(DriverListActivityEgt.class, new Intent().putExtra("isSelect", true)).findViewById(R.id.driver_selectedit_view).getVisibility());
	}

	@Test
	public void driverDetailsMessageCallEditAndDelete() throws Exception {
		DriverListActivityEgt list = start(DriverListActivityEgt.class, null);
		tap(list(list, LIST), 1);
		DriverInformationEgt d = open(list);
		assertEquals("王五手机：13811110002", text(d, R.id.name) + text(d, R.id.mobile));
		click(d, R.id.sendmsg);
		assertEquals(Intent.ACTION_SENDTO + " smsto:13811110002", started(d));
		click(d, R.id.callphone);
		assertEquals(Intent.ACTION_CALL + " tel:13811110002", started(d));
		DriverUpdateActivity e = go(d, R.id.base_right_tv);
		assertEquals("13811110002", text(e, R.id.driver_update_telephone));
		// Moving focus from the phone field to the address field makes the screen check the phone
		// number and show the error toast.
		e.findViewById(R.id.driver_update_telephone).requestFocus();
		type(e, R.id.driver_update_telephone, "1234");
		e.findViewById(R.id.driver_update_adress).requestFocus();
		assertEquals("电话号码输入有误  请重新输入", toast());
		type(e, R.id.driver_update_telephone, "13911112222");
		click(e, R.id.driver_update_commit);
		await(() -> e.isFinishing());
		// Driver 202 is the one shown in row 1; its stored phone is updated.
		assertEquals("13911112222", record("drivers", "id", "202").getString("phone"));
		Activity again = open(e);
		tap(list(again, LIST), 1);
		DriverInformationEgt d2 = open(again);
		assertEquals("手机：13911112222", text(d2, R.id.mobile));
		click(d2, R.id.delete);
		await(() -> d2.isFinishing());
		assertEquals("删除司机成功", toast());
		assertNull(record("drivers", "id", "202"));
		// After the delete, the reopened list has two rows.
		list(open(d2), LIST, 2);
	}
}
