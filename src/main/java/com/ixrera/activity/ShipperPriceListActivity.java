/*
 * Shows the charges of one order, requested with the uid and orderNo intent extras, and fills the
 * list adapter when the reply arrives.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.PriceListAdapter;
import com.ixrera.entity.Charges;
import com.ixrera.net.NetRequest;

import java.util.List;

public class ShipperPriceListActivity extends BaseActivity {

	private PriceListAdapter adapter;
	private List<Charges> coll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_order_pricelist);
		setTitleText("费用清单");
		initView();
		getNetClient().reqPriceList(getIntent().getStringExtra("uid"),
				getIntent().getStringExtra("orderNo"));
	}

	private void initView() {
		ListView lv = (ListView) findViewById(R.id.order_pricelist_listview);
		// coll is still null at this point; the rows are supplied later, in onHttpSuccess.
		adapter = new PriceListAdapter(myApp, coll);
		lv.setAdapter(adapter);
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		// Every successful reply is read as the charge list, whatever its request type; an empty
		// list shows the empty view with argument 2.
		super.onHttpSuccess(request, obj);
		coll = (List<Charges>) obj;
		if (coll.size() == 0) {
			showImptyView(2);
		} else {
		hideImptyView();
		}
		adapter.setColl(coll);
		adapter.notifyDataSetChanged();
	}

}
