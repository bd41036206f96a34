/*
 * Shows the orders belonging to one waybill. onCreate reads the waybill number from the launching
 * intent, sends a waybill view request and wires up the pull-to-refresh list. When the response
 * arrives in onHttpSuccess as WAYBILL_VIEW, its orders are merged into listDatas and handed to the
 * adapter. Tapping a row opens that order's detail screen by order number and closes this one.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.OrderListAdapter;
import com.ixrera.entity.Order;
import com.ixrera.entity.Waybill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 委托单分项
 */
public class OrderListActivity extends BaseActivity
{
	private String waybillNo;							// 运单号
	private Waybill waybillEntity;						// 运单实体类
	private List<Order> baseDatas, listDatas;			// 数据集
	private OrderListAdapter myAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_orderlist);
		setTitleText("订单清单");
		// The extra key is "waybillNO" with a capital NO, so callers must use exactly this key or
		// waybillNo is null.
		waybillNo = getIntent().getStringExtra("waybillNO");
		listDatas = new ArrayList<Order>();
		myAdapter = new OrderListAdapter(this, null);
		getNetClient().reqViewWayBill(getUid(), waybillNo);
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView()
	{
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.order_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		mPullRefreshListView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	/**
	 * 拉动刷新监听器
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{

		}

	}

	/**
	 * 列表点击事件监听器
	 */
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
		{
			// Subtracts one because the pull-to-refresh list puts its refresh header at position
			// 0, so the first order row arrives as position 1.
			Order entity = listDatas.get(position - 1);
			String id = entity.getOrderNo();
			startActivity(new Intent(OrderListActivity.this, ShipperOrderDetialsActivity.class).putExtra("id", id));
			// Finishing removes this list from the back stack, so leaving the detail screen does
			// not return here.
			finish();
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest netRequest, Object response)
	{
		super.onHttpSuccess(netRequest, response);
		switch(netRequest)
		{
		case WAYBILL_VIEW:
			waybillEntity = (Waybill) response;
			baseDatas = waybillEntity.getOrders();
			// listDatas is reassigned to the merged result, so the adapter and the click handler
			// read the same list afterwards.
			listDatas = Util.addDatas(baseDatas, listDatas);
			myAdapter.setColl(listDatas);
			myAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
