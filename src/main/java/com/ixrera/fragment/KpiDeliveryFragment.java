/*
 * Shows a paged, pull-to-refresh list of Delivery records fetched through the net client, and
 * opens a details screen when a row is tapped. Page 1 is requested when the activity is created,
 * and each pull sends another query for the current page. Every KPI_DELIVERY success reaches
 * onHttpSuccess, which combines the returned batch with listDatas and hands the result to the
 * adapter. The isRefresh flag, set on pull-down, makes that handler drop the old rows first.
 */
package com.ixrera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.KPIDetailsActivity;
import com.ixrera.adapter.KPIDeliveryAdapter;
import com.ixrera.entity.Delivery;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KpiDeliveryFragment extends BaseFragment {
	
	private List<Delivery> baseDatas;
	private List<Delivery> listDatas;
	private KPIDeliveryAdapter myAdapter;
	private TextView nulltext;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	/**
	 * Page number sent with every query: it starts at 1, is reset to 1 on pull-down and is
	 * incremented on pull-up.
	 */
	private int page = 1;
	/**
	 * Tells the next successful response to clear listDatas before combining; it is cleared again
	 * once that happens.
	 */
	private boolean isRefresh = false;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getNetClient().reqKPIDeliveryQuery(activity.getUid(),page, "","");
		myAdapter = new KPIDeliveryAdapter(activity, null);
		listDatas = new ArrayList<Delivery>();
		initView();
		
	}

	public void initView(){
		// Views are looked up on the host activity, not on the view this fragment inflated.
		nulltext= (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case KPI_DELIVERY:
			System.out.println("delivery");
			mPullRefreshListView.onRefreshComplete();
			baseDatas= (List<Delivery>)obj;
			if(isRefresh){
				listDatas.clear();
				isRefresh = false;
			}
			// The list returned by Util.addDatas replaces listDatas, so the adapter and the click
			// listener both use that returned list.
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
			// The empty-state text is shown only when the combined list has no rows.
			if(listDatas.size() == 0){
				nulltext.setVisibility(View.VISIBLE);
			}else{
				nulltext.setVisibility(View.GONE);
			}
			myAdapter.setColl(listDatas);
			myAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// the pull-to-refresh header occupies the first list position
			startActivity(new Intent(activity, KPIDetailsActivity.class).putExtra("type", 2).putExtra("Delivery", listDatas.get(position-1)));
		}
		
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			isRefresh = true;
			getNetClient().reqKPIDeliveryQuery(activity.getUid(),page,"","");

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// The page advances before the request is sent, so the first pull-up asks for page 2.
			page++;
			getNetClient().reqKPIDeliveryQuery(activity.getUid(),page,"","");
		}
		
	}
	
}
