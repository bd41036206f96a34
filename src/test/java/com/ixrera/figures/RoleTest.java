package com.ixrera.figures;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.ChoiceRoleActivity;
import com.ixrera.activity.LoginActivityEgt;
import com.ixrera.activity.MainActivityEgt;
import com.ixrera.activity.MessageCenterActivity;
import com.ixrera.activity.ShipperExceptionOrderListActivity;
import com.ixrera.activity.ShipperKpiActivity;
import com.ixrera.activity.ShipperOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoleTest extends Figures {
	@Test
	public void choosingShipperLeadsThroughLoginToTheShippersScreens() throws Exception {
		ChoiceRoleActivity choice = Robolectric.buildActivity(ChoiceRoleActivity.class).setup().get();
		MainActivityEgt main = start(logIn(click(choice, R.id.shipper)));
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).getInt("role", 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_shipper_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.home_noshipper_view).getVisibility());
		GridView found = (GridView) main.findViewById(R.id.found_grid);
		assertEquals(3, found.getAdapter().getCount());
		Class<?>[] screens = { ShipperOrderListActivity.class, ShipperExceptionOrderListActivity.class, ShipperKpiActivity.class };
		for (int i = 0; i < 3; i++)
			assertEquals(screens[i].getName(), tap(main, found, i).getComponent().getClassName());
		assertEquals("13900000002", text(main.findViewById(R.id.layout1_username)).trim()); // the shipper's More tab
		assertEquals(MessageCenterActivity.class.getName(), click(main, R.id.view_layout1_message).getComponent().getClassName());
		logIn(new Intent(main, LoginActivityEgt.class)); // later logins (from the splash) keep the chosen role
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).getInt("role", 0));
	}

	private static Intent logIn(Intent intent) throws Exception {
		LoginActivityEgt login = start(intent);
		((EditText) login.findViewById(R.id.mobile)).setText("13900000002");
		((EditText) login.findViewById(R.id.pwd)).setText("123456");
		login.findViewById(R.id.login).performClick();
		StubServer.await(() -> login.isFinishing());
		return next(login);
	}
}
