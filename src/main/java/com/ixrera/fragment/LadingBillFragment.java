/*
 * Shows the signed-in user's lading bills as a pull-to-refresh list that is filled page by page
 * from the network. Each load calls reqGetLadingBillList with the current page, and the reply
 * comes back asynchronously through onHttpSuccess. The isRefresh flag links the request to its
 * reply: when set, the reply replaces the list instead of adding to it. Pulling down, or returning
 * from the details screen with RESULT_OK, restarts at page 1, while pulling up asks for the next
 * page.
 */
package com.ixrera.fragment;

import android.app.Activity;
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
import com.ixrera.activity.LadbillDetailsActivity;
import com.ixrera.adapter.LadingBillListAdapter;
import com.ixrera.entity.LadingBill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LadingBillFragment extends BaseFragment {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private List<LadingBill> baseLadingdatas;
	private List<LadingBill> listLadingdatas;
	private LadingBillListAdapter ladAdapter;
	/**
	 * One-based number of the page requested last; pulling up increments it, and a reload sets it
	 * back to 1.
	 */
	private int page = 1;
	/**
	 * Read and cleared by the next list reply: true makes that reply clear the list before
	 * merging, so a reload shows page 1 alone.
	 */
	private boolean isRefresh = false;
	private TextView nulltext;
	private static final int REQUEST_CODE = 101;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list must exist before initView, because the adapter is built around it.
		listLadingdatas = new ArrayList<LadingBill>();
		initView();
		page = 1;
		getNetClient().reqGetLadingBillList(activity.getUid(), page);
		// The dialog opened here is closed by onHttpSuccess when the reply arrives.
		activity.showLoadingDialog(null);
	}

	private void initView() {
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		ladAdapter = new LadingBillListAdapter(activity, listLadingdatas);
		listView.setAdapter(ladAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		activity.dismissDialog();
		switch (request) {
		case SHORTBARGE_LADINGBILLLIST:
			// Ends the pull indicator for either direction, since both pulls end up here.
			mPullRefreshListView.onRefreshComplete();
			baseLadingdatas = (List<LadingBill>) obj;
			if (isRefresh) {
				listLadingdatas.clear();
				isRefresh = false;
			}
			// Util.addDatas returns the list to keep, which is stored back into the field. The
			// click listener reads items from this field.
			listLadingdatas = Util.addDatas(baseLadingdatas, listLadingdatas);
			if (listLadingdatas.size() == 0) {
				nulltext.setVisibility(View.VISIBLE);
			} else {
				nulltext.setVisibility(View.GONE);
			}
			// The adapter gets the same list the field now holds, so adapter rows and
			// listLadingdatas.get(position - 1) stay aligned.
			ladAdapter.setColl(listLadingdatas);
			ladAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pull-down reload: page returns to 1 and the flag makes the reply replace the list.
			page = 1;
			isRefresh = true;
			getNetClient().reqGetLadingBillList(activity.getUid(), page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up asks for the next page, e.g. 2 after the first load; that reply is merged
			// without clearing.
			page++;
			getNetClient().reqGetLadingBillList(activity.getUid(), page);
		}

	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions include the pull-to-refresh header row, so the item index is position - 1.
			startActivityForResult(new Intent(activity,
					LadbillDetailsActivity.class).putExtra("LadingBill",
					listLadingdatas.get(position - 1)),REQUEST_CODE);
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the details screen triggers a reload; any other result leaves the
		// list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				activity.showLoadingDialog(null);
				// The list is reloaded from page 1. The flag set next makes the reply replace
				// the list.
				page = 1;
				getNetClient().reqGetLadingBillList(activity.getUid(), page);
				isRefresh = true;
				break;
			default:
				break;
			}
		}
	}

}
