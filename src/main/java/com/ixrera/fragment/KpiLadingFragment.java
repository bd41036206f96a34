/*
 * Shows a paged, pull-to-refresh list of Lading records fetched through the network client, and
 * opens a details screen when a row is tapped. The first page is requested when the activity is
 * created. Pulling down restarts at page 1 and marks a refresh. Pulling up asks for the next page.
 * Each KPI_LADING response arrives in onHttpSuccess, which merges it into listDatas; the adapter
 * and the click handler both read that list.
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
import com.ixrera.adapter.KPILadingAdapter;
import com.ixrera.entity.Lading;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KpiLadingFragment extends BaseFragment {
	private KPILadingAdapter myAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private List<Lading> listDatas;
	private List<Lading> baseDatas;

	/**
	 * One-based page number: pull-down resets it to 1 and pull-up increments it before requesting.
	 */
	private int page = 1;
	/**
	 * Set by pull-down so the next response clears the rows already shown before merging, and
	 * reset once that is done.
	 */
	private boolean isRefresh = false;
	private TextView nulltext; // 返回空的时候

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vi = inflater
				.inflate(R.layout.fragment_list, container, false);
		return vi;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The request goes out before myAdapter and listDatas are assigned, so onHttpSuccess
		// relies on both being set by the time the response is handled.
		getNetClient().reqKPILadingQuery(activity.getUid(), page, "", "");

		myAdapter = new KPILadingAdapter(activity, null);
		listDatas = new ArrayList<Lading>();

		initView();

	}

	public void initView() {
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Subtracts one from the tapped position, so position 1 maps to listDatas index 0.
			startActivity(new Intent(activity, KPIDetailsActivity.class)
					.putExtra("type", 1).putExtra("Lading",
							listDatas.get(position - 1)));
		}

	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			page = 1;
			isRefresh = true;

			getNetClient().reqKPILadingQuery(activity.getUid(), page, "", "");
			System.out.println("拉倒定alading");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// After the first page loads, a pull-up increments page to 2 and then requests it.
			page++;
			getNetClient().reqKPILadingQuery(activity.getUid(), page, "", "");
		}

	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case KPI_LADING:
			System.out.println("Ladding");
			// Ends the refresh indicator for both pull directions before the data is processed.
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<Lading>) obj;
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// Whatever list Util.addDatas returns replaces listDatas and is then handed to the
			// adapter.
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas" + listDatas.size());
			// The empty-state text shows only when the merged list has no rows.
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

}
