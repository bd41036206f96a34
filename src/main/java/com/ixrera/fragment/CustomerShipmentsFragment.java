/*
 * Shows a paged list of customer shipments with pull-to-refresh. The first page is requested once
 * the activity exists, a pull-down reloads page 1 and a pull-up requests the next page. Results
 * arrive asynchronously in onHttpSuccess, which adds them to listDatas (or starts it over after a
 * pull-down), passes the list to the adapter and toggles an empty-state text. The refresh listener
 * and the response handler share page and isRefresh.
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
import com.ixrera.adapter.CustomerShipmentsAdapter;
import com.ixrera.entity.CustomerShipments;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerShipmentsFragment extends BaseFragment {

	private CustomerShipmentsAdapter myAdapter;
	private TextView nulltext;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Next page to request; starts at 1, is reset to 1 on pull-down and goes up by one on pull-up.
	 */
	private int page = 1;
	/**
	 * Set by a pull-down so the next SHIPPER_SHIPMENTS response clears listDatas before merging,
	 * then cleared again.
	 */
	private boolean isRefresh = false;
	private List<CustomerShipments> baseDatas;
	private List<CustomerShipments> listDatas;
    private ListView listView;
    private int type = 1;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.fragment_list, container, false);
    }
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The result comes back later through onHttpSuccess, which relies on the views and adapter
        // set up below.
        getNetClient().reqListCustomerShipments(activity.getUid(), page, null,  null);
        listDatas = new ArrayList<CustomerShipments>();
        myAdapter = new CustomerShipmentsAdapter(activity, null);
        initView();
	};
	
	public void initView(){
		// Views are looked up in the activity's hierarchy, not in the view returned by
		// onCreateView.
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	};
	
	/**
	 * 下拉刷新
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			isRefresh=true;
			getNetClient().reqListCustomerShipments(activity.getUid(), page, null,  null);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// For example, after pages 1 and 2 have loaded, page becomes 3 and that page's items
			// are merged into the list.
			page ++;
			getNetClient().reqListCustomerShipments(activity.getUid(), page, null,  null);
		}	
	}
	
	
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	}
	
    @Override
    protected void onHttpSuccess(NetRequest req, Object obj) {
        super.onHttpSuccess(req, obj);
        switch (req) {
        case SHIPPER_SHIPMENTS:
        	System.out.println("arrival");
        	mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<CustomerShipments>) obj;
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// The merged result is reassigned, so listDatas may be a different list object
			// afterwards.
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
			// The empty text shows only when no items have built up across all loaded pages.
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
