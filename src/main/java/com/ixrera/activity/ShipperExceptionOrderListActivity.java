/*
 * Shows the current user's exception orders as a paged pull-to-refresh list. onCreate asks for
 * page 1, and each reply arrives in onHttpSuccess, which adds it to listDatas, toggles the
 * empty-list text and hands the rows to the adapter. A pull-down resets to page 1 and marks a
 * refresh, while a pull-up asks for the next page. A failed request moves the page counter back by
 * one.
 */
package com.ixrera.activity;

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

public class ShipperExceptionOrderListActivity extends BaseActivity {

	private OrdermangerAdapter myAdapter;
	/**
	 * The 1-based number of the page most recently asked for, shared by the refresh listener and
	 * both HTTP callbacks.
	 */
	private int page = 1;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private List<Order> baseDatas;
	private List<Order> listDatas;
	/**
	 * Set by a pull-down so that the next successful reply clears the old rows before its own are
	 * added. It is then reset.
	 */
	private boolean isRefresh = false;
	private TextView nulltext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_list);
		getNetClient().reqorderExceptionList(getUid(), page, null, null, null);
		listDatas = new ArrayList<Order>();
		// The adapter starts with no collection, and setColl supplies one on the first successful
		// reply.
		myAdapter = new OrdermangerAdapter(this, null);
		initView();
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case SHIPPEREXCEPTIONORDER_QUERY:
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<Order>) obj;
			// For example, after pages 1 and 2 are shown, a pull-down loads page 1 again; clearing
			// here makes it replace the rows instead of being added after them.
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// The list returned by Util.addDatas becomes the list the adapter shows.
			listDatas = Util.addDatas(baseDatas, listDatas);
			// The empty-list text is shown only when no rows remain after the merge.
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

	@Override
	protected void onHttpError(int status, NetRequest request, Object obj) {
		super.onHttpError(status, request, obj);
		if (request == NetRequest.SHIPPEREXCEPTIONORDER_QUERY) {
			mPullRefreshListView.onRefreshComplete();
			// The page that failed is asked for again by the next pull-up; after a failed pull-down
			// that is page 1, and isRefresh, still set, has it replace the rows.
			page--;
		}
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			isRefresh = true;
			getNetClient().reqorderExceptionList(getUid(), page, null, null, null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// For example, with page at 2 this asks for page 3; if that fails, onHttpError sets it
			// back to 2.
			page++;
			getNetClient().reqorderExceptionList(getUid(), page, null, null, null);
		}
	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	}
}
