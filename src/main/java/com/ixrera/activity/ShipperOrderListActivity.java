/*
 * Shows the current user's shipper orders in a pull-to-refresh list, loading them a page at a time
 * through the network client and opening a detail screen for a tapped order. onCreate and the two
 * refresh callbacks send page requests, and replies come back through onHttpSuccess, which merges
 * the returned orders into listDatas and gives that list to the adapter. The refresh listener and
 * the reply handler share the page counter and the isRefresh flag: a pull-down resets to page 1
 * and marks the next reply to clear the list first, while a pull-up moves to the next page and its
 * reply is added to the list.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.OrdermangerAdapter;
import com.ixrera.entity.Order;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShipperOrderListActivity extends BaseActivity {
	private OrdermangerAdapter myAdapter;
	private List<Order> baseDatas;
	private List<Order> listDatas;
	private ListView listView;
	/**
	 * Page sent with each request: reset to 1 by a pull-down and raised by one on each pull-up, so
	 * two pull-ups after the first load request pages 2 and then 3.
	 */
	private int page = 1;
	private PullToRefreshListView mPullRefreshListView;
	private TextView nulltext;
	/**
	 * 是否刷新
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_list);
		getNetClient().reqorderList(getUid(), "", page);
		listDatas = new ArrayList<Order>();
		myAdapter = new OrdermangerAdapter(this, null);
		initView();
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			isRefresh = true;
			getNetClient().reqorderList(getUid(), "", page);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			getNetClient().reqorderList(getUid(), "", page);

		}

	}

	public void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The offset of one assumes the list shows one header row above the data rows, so
			// position 1 maps to listDatas index 0.
			Order order = listDatas.get(position - 1);
			String orderNo = order.getOrderNo();
			startActivity(new Intent(ShipperOrderListActivity.this,
					ShipperOrderDetialsActivity.class).putExtra("id", orderNo));

		}

	}

	/*
	 * 请求成功
	 * 
	 * @see
	 * com.ixrera.BaseActivity#onHttpSuccess(com.ixrera.net.NetRequest,
	 * java.lang.Object)
	 */
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		
		super.onHttpSuccess(request, obj);
		switch (request) {
		case SHIPPERORDER_QUERY:
			// Stops the pull indicator for either pull direction before the reply is processed.
			mPullRefreshListView.onRefreshComplete();
			// 获得返回数据
			baseDatas = (List<Order>) obj;
			// Only a pull-down sets this flag, so the old rows are dropped once, for its reply,
			// while pull-up replies keep them.
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// 添加数据
			listDatas = Util.addDatas(baseDatas, listDatas);
			// 空数据 提示
			if (listDatas.size() == 0) {
				nulltext.setVisibility(View.VISIBLE);
			} else {
				nulltext.setVisibility(View.GONE);
			}
			myAdapter.setColl(listDatas);
			myAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

}
