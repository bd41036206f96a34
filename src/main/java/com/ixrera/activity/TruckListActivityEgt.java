/*
 * Shows the user's trucks in a pull-to-refresh list that loads one page per request. The isBind
 * extra picks the bound-truck list or the general list. onCreate requests the first page. Pulling
 * down resets to page 1 and flags a refresh, and pulling up asks for the next page. onHttpSuccess
 * merges each response into listTruck and redraws the adapter. With the isSelect extra, tapping a
 * truck returns it to the caller as a result; otherwise the tap opens the truck's details.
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
import com.ixrera.adapter.TruckListAdapterEgt;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TruckListActivityEgt extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;

	private TruckListAdapterEgt myAdapter;
	private TextView nulltext;
	private List<Truck> listTruck;
	private List<Truck> baseTruck;

	/**
	 * Read from the launching intent. When true, a tap returns the truck instead of opening
	 * details, and the add button is not shown.
	 */
	private boolean isSelect = false;
	/**
	 * Set by pull-down so that the next successful response replaces listTruck instead of being
	 * added to it.
	 */
	private boolean isRefresh = false;
	/**
	 * Page number sent with each list request. It starts at 1, pull-up advances it, and pull-down
	 * resets it to 1.
	 */
	private int page = 1;
	private boolean isBind =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_egt_trucklist);
		setTitleText("卡车列表");
		listTruck = new ArrayList<Truck>();
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		isBind =getIntent().getBooleanExtra("isBind", false);
		if(isBind){
			getNetClient().reqBindListTruck(getUid(), page);
		}else{
			getNetClient().reqListTruck(getUid(), page);
		}

		if (!isSelect) {// 如果是选择，则会返回一个数据
			setRightText("新增");
		}
		showLoadingDialog(null);
		initView();

	}

	private void initView() {
		nulltext = (TextView) findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.truck_listview);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						isRefresh = true;
						if(isBind){
							getNetClient().reqBindListTruck(getUid(), page);
						}else{
							getNetClient().reqListTruck(getUid(), page);
						}
						
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page++;
						if(isBind){
							getNetClient().reqBindListTruck(getUid(), page);
						}else{
							getNetClient().reqListTruck(getUid(), page);
						}
					}

				});
		listView = mPullRefreshListView.getRefreshableView();
		myAdapter = new TruckListAdapterEgt(this, null);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (isSelect) {
					// The pull-to-refresh list adds a header row at position 0, so tapped position
					// 1 maps to listTruck index 0.
					setResult(RESULT_OK,
							getIntent().putExtra("truck", listTruck.get(position - 1)));
					finish();
				} else {
					startActivity(new Intent(myApp,TruckInformationEgt.class).putExtra("truck", listTruck.get(position - 1)));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.base_right_tv:
			startActivity(new Intent(myApp, TruckAddEgt.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object object) {
		super.onHttpSuccess(request, object);
		// Any successful response ends the refresh animation and the loading dialog, whichever
		// request it answers.
		mPullRefreshListView.onRefreshComplete();
		dismissDialog();
		if (isRefresh) {
			isRefresh = false;
			// The list is cleared here rather than when the user pulls, so the old rows stay
			// visible until the new first page arrives.
			listTruck.clear();
		}
		baseTruck = (List<Truck>) object;
		listTruck = Util.addDatas(baseTruck, listTruck);
		if (listTruck.size() == 0) {
			nulltext.setVisibility(View.VISIBLE);
		} else {
			nulltext.setVisibility(View.GONE);
		}
		myAdapter.setColl(listTruck);
		myAdapter.notifyDataSetChanged();
	}
}
