/*
 * Lists KPI arrival records page by page in a pull-to-refresh list and opens a detail screen for a
 * tapped row. Pulling down resets to page 1 and marks the next response to replace the list.
 * Pulling up asks for the next page to be appended. Each KPI_ARRIVAL response merges into
 * listDatas, which backs both the adapter and the click handler.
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
import com.ixrera.adapter.KPIArrivalAdapter;
import com.ixrera.entity.ArrivalGoods;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * KPI统计到货
 * */
public class KpiArrivalFragment extends BaseFragment{
	/**
	 * The rows from the most recent response, before they are merged.
	 */
	private List<ArrivalGoods> baseDatas;
	/**
	 * All rows merged so far. The click handler indexes into this list.
	 */
	private List<ArrivalGoods> listDatas;
	private ListView listView;
	private KPIArrivalAdapter myAdapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Number of the last page requested. Two pull-ups after the first load make it 3.
	 */
	private int page=1;
	/**
	 * Set by a pull-down so that the next response clears listDatas before merging.
	 */
	private boolean isRefresh=false;
	private int type=1;
	private TextView nulltext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list,
				container, false);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Asks for page 1 as soon as the fragment's activity exists.
		getNetClient().reqKPIArrivalQuery(activity.getUid(), page, "", "");
		listDatas=new ArrayList<ArrivalGoods>();
		myAdapter=new KPIArrivalAdapter(activity, null);
		initView();
	}
   
	public void initView(){
		nulltext=(TextView)activity.findViewById(R.id.nulltext);
		
		mPullRefreshListView=(PullToRefreshListView)activity.findViewById(R.id.fragment_listview);
		listView=mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}
	
	protected void onHttpSuccess(
			com.ixrera.net.NetRequest netRequest, Object result) {
		super.onHttpSuccess(netRequest, result);
		switch (netRequest) {
		case KPI_ARRIVAL:
			System.out.println("arrival");
			mPullRefreshListView.onRefreshComplete();
			baseDatas=(List<ArrivalGoods>)result;
			// Clearing before the merge means a pull-down replaces the rows instead of adding page
			// 1 again.
			if (isRefresh) {
				listDatas.clear();
				isRefresh=false;
			}
			// listDatas is reassigned to the list that Util.addDatas returns.
			listDatas=Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
			// The empty-state text shows only when no rows have been merged.
			if(listDatas.size()==0){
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
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter rows start at position 1, so the row is taken at position-1.
			startActivity(new Intent(activity,
					KPIDetailsActivity.class).putExtra("type", 4)
					.putExtra("ArrivalGoods", listDatas.get(position-1)));
		}
		
	}
	
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page=1;
			isRefresh=true;
			getNetClient().reqKPIArrivalQuery(activity.getUid(), page, "", "");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page=page+1;
			getNetClient().reqKPIArrivalQuery(activity.getUid(), page, "", "");
		}
		
	}
}
