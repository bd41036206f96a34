/*
 * Shows a pull-to-refresh list of receipt bills fetched page by page over the network, and opens a
 * details screen when a row is tapped. onActivityCreated requests page 1 and wires up the list,
 * while pull-down and pull-up send the same query with a different page. Each KPI_RECEIPTBILL
 * response arrives in onHttpSuccess, which merges it into listDatas, toggles the empty-list text
 * and refreshes the adapter.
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
import com.ixrera.adapter.KPIReceiptBillAdapter;
import com.ixrera.entity.ReceiptBill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KpiReceipitBillFragment extends BaseFragment {
	private KPIReceiptBillAdapter myAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private	ListView listView;
	private TextView nulltext;
	/**
	 * Page number sent with each query; it is reset to 1 on pull-down and raised by one on
	 * pull-up.
	 */
	private int page=1;
	/**
	 * Set by pull-down so that the next successful response replaces the rows instead of extending
	 * them; it is cleared once applied.
	 */
	private boolean isRefresh=false;
	private List<ReceiptBill> baseDatas;
	/**
	 * Accumulated rows given to the adapter and indexed by item clicks, while baseDatas holds only
	 * the latest response.
	 */
	private List<ReceiptBill> listDatas;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The page-1 request is sent before initView, and its handler in onHttpSuccess relies on
		// the views and listDatas set up below.
		getNetClient().reqKPIReceiptBillQuery(activity.getUid(), page, "", "");
		myAdapter=new KPIReceiptBillAdapter(activity, null);
		listDatas=new ArrayList<ReceiptBill>();
		initView();
	}

	public void initView() {
		nulltext=(TextView)activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView)activity.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
		
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page=1;
			isRefresh=true;
			getNetClient().reqKPIReceiptBillQuery(activity.getUid(), page, "", "");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			getNetClient().reqKPIReceiptBillQuery(activity.getUid(), page, "", "");
		
		}

	}
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// the pull-to-refresh list has a header row, so positions start at 1
			startActivity(new Intent(activity, KPIDetailsActivity.class).putExtra("type", 5).putExtra("ReceiptBill", listDatas.get(position-1)));
		}

	}
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case KPI_RECEIPTBILL:
			System.out.println("receiptbill");
			mPullRefreshListView.onRefreshComplete();
			baseDatas=(List<ReceiptBill>)obj;
			// A pull-down response drops earlier pages before merging, but a pull-up response
			// keeps them, so page 2 joins page 1's rows.
			if(isRefresh){
				listDatas.clear();
				isRefresh=false;
			}
			listDatas=Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
			// The placeholder text shows only when nothing is left after merging.
			if(listDatas.size()==0){
				nulltext.setVisibility(View.VISIBLE);	
			}else {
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
