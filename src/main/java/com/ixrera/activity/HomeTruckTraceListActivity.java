/*
 * Shows the current user's truck-tracking records in a pull-to-refresh list, with a title-bar
 * button that switches to the map screen. onCreate builds the views and fires the first
 * truck-trace request, and onHttpSuccess fills the adapter when the TRUCK_TRACE reply arrives. A
 * pull-down sets isRefresh and repeats the request, so the next reply replaces the rows instead of
 * adding to them.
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
import com.ixrera.adapter.TruckTraceAdapter;
import com.ixrera.entity.TruckTrace;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeTruckTraceListActivity
 * @Description:卡车跟踪列表
 * 
 */
public class HomeTruckTraceListActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private TextView nulltext;

	private TruckTraceAdapter mAdapter;
	private List<TruckTrace> listDatas;
	private List<TruckTrace> baseDatas;
	private int page = 1;
	/**
	 * Set by a pull-down and cleared by the next TRUCK_TRACE reply, which uses it once.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.fragment_refreshlist);
		setTitleText("卡车跟踪");
		// The adapter starts with no collection and gets its rows through setColl after each
		// reply.
		mAdapter = new TruckTraceAdapter(this, null);
		listDatas = new ArrayList<TruckTrace>();
		initView();

		// initView runs first because onHttpSuccess uses mPullRefreshListView and nulltext.
		getNetClient().reqTruckTrace(getUid());
		setRightText("地图");
	}

	/**
	 * @Description: 初始化试图
	 */
	public void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(mAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.base_right_tv:
			startActivity(new Intent(HomeTruckTraceListActivity.this,
					HomeTruckTraceMapActivity.class));
			// finish() takes this list off the back stack once the map opens.
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object result) {
		super.onHttpSuccess(request, result);
		switch (request) {
		case TRUCK_TRACE:// 卡车跟踪
			System.out.println("arrival");
			// Stops the pull indicator for both the first load and a pull-down reply.
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<TruckTrace>) result;
			if (isRefresh) {
				// Clearing before Util.addDatas makes a refresh start from an empty list.
				listDatas.clear();
				isRefresh = false;
			}
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas" + listDatas.size());
			if (listDatas.size() == 0)
				nulltext.setVisibility(View.VISIBLE);
			else
				nulltext.setVisibility(View.GONE);
			// listDatas was just reassigned, so the adapter must be handed the current reference
			// each time.
			mAdapter.setColl(listDatas);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Description:下拉刷新监听
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// The flag is set before the request so the reply handler knows to drop the old rows.
			isRefresh = true;
			getNetClient().reqTruckTrace(getUid());
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		}

	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}
}
