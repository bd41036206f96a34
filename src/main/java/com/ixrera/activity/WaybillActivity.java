/*
 * Lists the user's waybills in a pull-to-refresh list that loads one page per request. Pulling
 * down resets to page 1 and flags a refresh, so the next WAYBILL_LIST response replaces the rows.
 * Pulling up requests the next page, and its rows are merged into listDatas. Tapping a row opens
 * that waybill's detail screen and closes this list.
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
import com.ixrera.adapter.MyWaybillListAdapter;
import com.ixrera.entity.Waybill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WaybillActivity extends BaseActivity {

	private TextView nulltext;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private MyWaybillListAdapter myAdapter;

	private List<Waybill> baseDatas;
	private List<Waybill> listDatas;
	private int page = 1;
	/**
	 * True between a pull-down and its response; it tells onHttpSuccess to drop the old rows
	 * before adding the new page.
	 */
	private boolean isRefresh = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybilllist);
		setTitleText("我的运单");
		myAdapter = new MyWaybillListAdapter(this, null);
		listDatas = new ArrayList<Waybill>();
		getNetClient().reqMyListWaybill(getUid(), page);
		showLoadingDialog(null);
		initView();
	}

	private void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.waybill_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		mPullRefreshListView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		// Only list responses update the rows and end the refresh animation; every other request
		// type falls through unchanged.
		case WAYBILL_LIST:
			mPullRefreshListView.onRefreshComplete();
			if(isRefresh){
				listDatas.clear();
				isRefresh=false;
			}
			baseDatas =(List<Waybill>) obj;
			listDatas = Util.addDatas(baseDatas, listDatas);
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
	
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Going back to the first page, together with isRefresh, makes the reply rebuild the
			// list from scratch.
			page=1;
			isRefresh=true;
			getNetClient().reqMyListWaybill(getUid(), page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is advanced before the request, so the request asks for the page after the
			// last one loaded.
			page++;
			getNetClient().reqMyListWaybill(getUid(), page);
		}
	}
	
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position counts the header row that the pull-to-refresh list adds, so position 1 is
			// listDatas index 0. The detail screen is told by the type extra that it receives a
			// full Waybill entity. Calling finish() removes this list from the back stack.
			startActivity(new Intent(myApp,WaybillDetailActivity.class).putExtra("Waybill", listDatas.get(position-1)).putExtra("type", WaybillDetailActivity.REQUEST_WAYBILLENTITY));
			finish();
		}
	}

}
