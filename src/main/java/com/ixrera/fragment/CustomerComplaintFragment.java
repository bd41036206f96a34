/*
 * Shows the current user's customer complaints in a pull-to-refresh list that loads one page at a
 * time. onActivityCreated requests the first page and sets up the list. Pulling down resets to
 * page 1 and marks a refresh, and pulling up moves to the next page. Each
 * SHIPPER_CUSTOMERCOMPLAINT response stops the refresh indicator and clears the kept list if a
 * refresh was marked. It then merges the page in through Util.addDatas, passes the result to the
 * adapter and shows or hides an empty-list text.
 */
package com.ixrera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.adapter.CustomerComplaintAdapter;
import com.ixrera.entity.CustomerComplaint;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerComplaintFragment extends BaseFragment {
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private TextView nulltext;
	private CustomerComplaintAdapter myAdapter;
	private List<CustomerComplaint> listDatas;
	private List<CustomerComplaint> baseDatas;
	/**
	 * Next page to request; it starts at 1 and goes back to 1 on pull-down.
	 */
	private int page = 1;
	// set on pull-down so the next response replaces the list instead of appending
	private boolean isRefresh = false;
	private int type = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent before listDatas, the adapter and the views are set, yet
		// onHttpSuccess uses all of them when the response is handled.
		getNetClient().reqListCustometComplaint(activity.getUid(), page,null,null);
		listDatas = new ArrayList<CustomerComplaint>();
		// The adapter starts with no collection; onHttpSuccess gives it listDatas through setColl.
		myAdapter = new CustomerComplaintAdapter(activity, null);
		initView();
	}
	
	
	
	public void initView(){
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}
	
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		
				
		}
		
	}
	
	
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			isRefresh = true;
			getNetClient().reqListCustometComplaint(activity.getUid(), page,null,null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// The page number goes up before the request, so successive pull-ups ask for pages 2,
			// 3 and so on.
			page++;
			getNetClient().reqListCustometComplaint(activity.getUid(), page,null,null);
		}	
		 
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case SHIPPER_CUSTOMERCOMPLAINT:
			System.out.println("arrival");
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<CustomerComplaint>) obj;
			// Clearing happens only after a pull-down, so a pull-up page is merged onto the rows
			// already shown.
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// listDatas becomes whatever Util.addDatas returns, and that list is what the adapter
			// receives below.
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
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



}
