/*
 * Shows a paged profit-statistics list with pull-to-refresh. Loading starts with page 1 once the
 * activity exists. Results are handled in onHttpSuccess, which merges them into listDatas and
 * updates the adapter and the empty-list text. Pull-down and pull-up set the shared page and
 * isRefresh fields before each request, and the response handler reads isRefresh to decide whether
 * to replace or extend the list.
 */
package com.ixrera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.adapter.ProfitStatisticsAdapter;
import com.ixrera.entity.ProfitStatistics;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ProfitStatisticsFragment extends BaseFragment {
	private ListView listView;
	private PullToRefreshListView mPullRefreshListView;
	private ProfitStatisticsAdapter myAdapter;
	private List<ProfitStatistics> baseDatas, listDatas;
	private TextView nulltext;
	/**
	 * Last requested page, 1-based: pull-down resets it to 1 and pull-up adds one, so two pull-ups
	 * after start request page 3.
	 */
	private int page = 1;
	/**
	 * Set only by pull-down and reset after one use, so only the response to a refresh clears the
	 * old rows.
	 */
	private boolean isRefresh = false;
	private int type = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getNetClient().reqlistProfitStatistics(activity.getUid(), page, null,null);
		listDatas = new ArrayList<ProfitStatistics>();
		myAdapter=new ProfitStatisticsAdapter(activity, null);
		initView();
	}

	public void initView() {
		// Views are looked up through the activity, so the inflated fragment_list layout must
		// already be attached.
		nulltext = (TextView)activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView)activity
				.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(final NetRequest request, final Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case SHIPPER_PROFITSTATISTICS:
			// Stops the pull indicator before any data work, so it also ends when the page brings
			// no new rows.
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<ProfitStatistics>) obj;
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}
			// Util.addDatas combines the new page with the kept rows; after a refresh the kept
			// rows are empty.
			listDatas = Util.addDatas(baseDatas, listDatas);
			System.out.println("listDatas"+listDatas.size());
			// The empty text follows the merged list, not the page, so an empty later page keeps
			// earlier rows and stays hidden.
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

	public class OnMyRefreshListener implements OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			isRefresh = true;
			getNetClient().reqlistProfitStatistics(activity.getUid(), page, null,null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = page + 1;
			getNetClient().reqlistProfitStatistics(activity.getUid(), page, null,null);
		}
	}

	public class OnMyOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

}
