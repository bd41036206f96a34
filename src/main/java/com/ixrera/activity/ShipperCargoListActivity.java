/*
 * Lists the cargo items of an order passed in the launching intent as a serializable extra under
 * the key "entity".
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.OrderDetailsGoodsListAdapter;
import com.ixrera.entity.CargoItem;
import com.ixrera.entity.OrderDetails;

import java.util.List;

public class ShipperCargoListActivity extends BaseActivity {

	private ListView listView;
	private OrderDetailsGoodsListAdapter adapter;
	private List<CargoItem> mArraydatas;
	private OrderDetails entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_goodslist);
		entity = (OrderDetails) getIntent().getSerializableExtra("entity");
		listView = (ListView) findViewById(R.id.goods_list_listview);
		// Without that extra, mArraydatas stays null and is passed to the adapter as null.
		if (entity != null) {
			mArraydatas = entity.getDatas();
		}
		// The adapter gets myApp from BaseActivity as its context rather than this activity.
		adapter = new OrderDetailsGoodsListAdapter(myApp, mArraydatas);
		listView.setAdapter(adapter);
	}

}
