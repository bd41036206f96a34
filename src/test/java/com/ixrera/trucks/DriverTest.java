package com.ixrera.trucks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.entity.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverTest extends Steps {
	private static final int LIST = R.id.driver_listview;

	/** the driver list as Found or a picker's caller opens it */
	private static DriverListActivityEgt drivers(Intent i) {
		return start(DriverListActivityEgt.class, i, "1001", 2, 0);
	}

	private static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getAction() + " " + i.getData();
	}

	@Test
	public void addThenListSearchesPagesAndPicks() throws Exception {
		DriverListActivityEgt list = drivers(new Intent());
		click(list, R.id.base_right_tv);
		DriverAddEgt a = open(list);
		click(a, R.id.driver_update_commit);
		assertEquals("请完善信息", toast());
		type(a, R.id.driver_update_name, "钱七");
		type(a, R.id.driver_update_identitynumber, "11010519491231002X");
		type(a, R.id.driver_update_telephone, "13822223333");
		click(a, R.id.driver_update_commit);
		await(() -> a.isFinishing());
		assertEquals("13822223333", record("drivers", "name", "钱七").getString("phone"));
		for (int i = 0; i < 9; i++)
			StubServer.get("/driver/addMyDriver.do", "uid", "1001", "name", "司机" + i);
		DriverListActivityEgt d = open(a);
		await(() -> rows(d, LIST) == 10);
		pull(d, LIST, true);
		await(() -> rows(d, LIST) == 13);
		type(d, R.id.driver_selectedit, "13822223333");
		click(d, R.id.driver_selecttv);
		await(() -> rows(d, LIST) == 1);
		assertEquals("钱七", ((Driver) pick(d, LIST, 1)).getName());
		pull(d, LIST, false);
		await(() -> rows(d, LIST) == 10);
		DriverListActivityEgt s = drivers(new Intent().putExtra("isSelect", true));
		assertEquals(View.GONE, s.findViewById(R.id.driver_selectedit_view).getVisibility());
		pick(s, LIST, 2); // 王五 is not checked, so 赵六 comes second
		assertTrue(s.isFinishing());
		assertEquals("赵六", ((Driver) shadowOf(s).getResultIntent().getSerializableExtra("Driver")).getName());
	}

	@Test
	public void driverDetailsMessageCallEditAndDelete() throws Exception {
		DriverListActivityEgt list = drivers(new Intent());
		pick(list, LIST, 2);
		DriverInformationEgt d = open(list);
		assertEquals("王五手机：13811110002", text(d, R.id.name) + text(d, R.id.mobile));
		click(d, R.id.sendmsg);
		assertEquals(Intent.ACTION_SENDTO + " smsto:13811110002", started(d));
		click(d, R.id.callphone);
		assertEquals(Intent.ACTION_CALL + " tel:13811110002", started(d));
		click(d, R.id.base_right_tv);
		DriverUpdateActivity e = open(d);
		assertEquals("13811110002", text(e, R.id.driver_update_telephone));
		e.findViewById(R.id.driver_update_telephone).requestFocus();
		type(e, R.id.driver_update_telephone, "1234");
		e.findViewById(R.id.driver_update_adress).requestFocus();
		assertEquals("电话号码输入有误  请重新输入", toast());
		type(e, R.id.driver_update_telephone, "13911112222");
		click(e, R.id.driver_update_commit);
		await(() -> e.isFinishing());
		assertEquals("13911112222", record("drivers", "id", "202").getString("phone"));
		Activity again = open(e);
		pick(again, LIST, 2);
		DriverInformationEgt d2 = open(again);
		assertEquals("手机：13911112222", text(d2, R.id.mobile));
		click(d2, R.id.delete);
		await(() -> d2.isFinishing());
		assertEquals("删除司机成功", toast());
		assertNull(record("drivers", "id", "202"));
		Activity after = open(d2);
		await(() -> rows(after, LIST) == 2);
	}
}
