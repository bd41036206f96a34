/*
 * Shows a paged, pull-to-refresh list of fee balance records for the current user. onCreate
 * requests page 1 and shows a loading dialog. Pulling down resets to page 1 and sets a refresh
 * flag, and pulling up requests the next page. onHttpSuccess handles each query reply: it clears
 * the accumulated list only when the refresh flag is set, then combines the new page with it
 * through Util.addDatas and passes the result to the adapter.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.SettlementListAdapter;
import com.ixrera.entity.FeeBalance;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FeeBalanceActivity extends BaseActivity {

	private TextView nulltext;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;

	private int page = 1;
	/**
	 * Set by pull-down so the next reply replaces listDatas instead of extending it, and cleared
	 * once that reply is handled.
	 */
	private boolean isRefresh = false;
	private SettlementListAdapter myAdapter;
	private List<FeeBalance> listDatas;
	private List<FeeBalance> baseDatas;
	private int type =1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_feebalance);
		listDatas = new ArrayList<FeeBalance>();
		// Created before initView so the list view has an adapter at once; rows arrive later
		// through setColl.
		myAdapter = new SettlementListAdapter(this, null);
		setTitleText("账单");
		initView();
		getNetClient().reqFeeQuery(getUid(), 1, "", "desc",type);
		showLoadingDialog(null);
	}

	private void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fee_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case FLEEBALANCE_QUERY:
			mPullRefreshListView.onRefreshComplete();
			dismissDialog();
			baseDatas = (List<FeeBalance>) obj;
			// For example, after pages 1 to 3 are loaded, a pull-down sets page to 1 and this
			// flag, so this reply drops all three pages before adding the fresh page 1.
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas" + listDatas.size());
			// Checks the combined list, so an empty later page keeps the earlier rows and leaves
			// the empty text hidden.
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

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resetting here makes the next pull-up request page 2.
			page = 1;
			isRefresh = true;
			getNetClient().reqFeeQuery(getUid(), 1, "", "desc",type);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Incremented before the request, so the first pull-up asks for page 2.
			page++;
			getNetClient().reqFeeQuery(getUid(), page, "", "desc",type);
		}

	}
}
