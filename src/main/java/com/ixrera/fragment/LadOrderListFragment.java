/*
 * Shows a paged, pull-to-refresh list of lading orders fetched over the network, and lets the user
 * switch into a selection mode, tick orders and send them to the synthetic list screen. Pulling
 * sets the page and the refresh flag, then requests that page. onHttpSuccess either replaces or
 * extends the rows and hands them to the adapter. The ticked orders, their count and the selection
 * flag are shared by the item click, commit, toggle and response handlers.
 */
package com.ixrera.fragment;

import android.annotation.SuppressLint;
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
import com.ixrera.activity.WillLadOrderSyntheticListActivity;
import com.ixrera.adapter.LadOrderAdapter;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.Order;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提单界面代理Fragment
 */
public class LadOrderListFragment extends BaseFragment implements
		View.OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	/**
	 * listDatas holds every row shown, baseDatas the last page received, and checkDatas the orders
	 * gathered at commit time.
	 */
	private List<Order> listDatas, baseDatas, checkDatas;
	private LadOrderAdapter myAdapter;
	private TextView  nulltext;
	private int page = 1;
	private boolean isSelect = false, isRefresh = false;
	/**
	 * Count of ticked rows; it decides whether the right-hand text reads 完成 or 取消.
	 */
	private int number;
	private LadOrderAdapter.ViewHolder vh;
	private ActivityIntent activityIntent = new ActivityIntent();
	private HashMap<Integer, Order> map;// 已勾选的订单，键为列表位置

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@SuppressLint("UseSparseArrays") 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listDatas = new ArrayList<Order>();
		checkDatas = new ArrayList<Order>();
		map = new HashMap<Integer, Order>();
		// The adapter starts without rows; they arrive later through setColl.
		myAdapter = new LadOrderAdapter(activity, null,1);
		// Requests page 1; the loading dialog shown next is dismissed when the response reaches
		// onHttpSuccess.
		getNetClient().reqGetLadingOrderList(activity.getUid(), page);
		activity.showLoadingDialog(null);
		initView();

	}

	public void initView() {
		nulltext = (TextView)activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		mPullRefreshListView.setOnItemClickListener(new OnMyOnItemClickListener());
	}

	/**
	 * 切换勾选框的显示状态
	 */
	public void showCheckBox() {
		// Every toggle clears the selection, so entering or leaving selection mode starts with
		// nothing ticked.
		checkDatas.clear();
		map.clear();
		number = 0;
		isSelect = !isSelect;
		myAdapter.setIsShowCb();
		myAdapter.initData();
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {}
	
	/** 
	 * 类描述：重写继承ListView 的 item监听 
	 */
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			if (isSelect) {
				vh = (LadOrderAdapter.ViewHolder) view.getTag();  
				if (vh.cb1.isChecked()) {
					vh.cb1.setChecked(false);
					// The click position is offset by one against listDatas, so position 1 maps to
					// key and index 0.
					map.remove(position - 1);
					number--;
					// After the last tick is removed, for example when two ticks are undone and
					// the count goes from 2 to 1 to 0, the right-hand text returns to 取消.
					if (number < 1) {
						activity.setRightText("取消");
					}
				} else {
					number++;
					activity.setRightText("完成");
					vh.cb1.setChecked(true);
					map.put(position - 1, listDatas.get(position - 1));
				}
			}
		}
	}

	public void syntheticcommit() {
		// HashMap iteration order is unspecified, so the selected orders may not follow list
		// order.
		Iterator<Map.Entry<Integer, Order>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Order> entry = iter.next();
			Order entity = entry.getValue();
			checkDatas.add(entity);
		}
		if (checkDatas.size() == 0) {
			activity.showToast("至少选择一条订单");
		} else {
			// A copy is passed because showCheckBox, called next, clears checkDatas.
			activityIntent.setOrderList(new ArrayList<Order>(checkDatas));
			startActivity(new Intent(activity,
					WillLadOrderSyntheticListActivity.class).putExtra(
					"activityIntent", activityIntent));
			showCheckBox();
		}
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case SHORTBARGE_LADINGORDERLIST:
			activity.dismissDialog();
			mPullRefreshListView.onRefreshComplete();
			baseDatas = (List<Order>) obj;
			if (isRefresh) {// 上拉刷新 判断，还是下拉刷新
				listDatas.clear();
				// checked rows are kept by position, which now holds other orders
				map.clear();
				number = 0;
				myAdapter.initData();
				// The count was just reset to 0, so selection mode shows the no-selection text.
				if (isSelect)
					activity.setRightText("取消");
				isRefresh = false;
			}
			// The received page is merged into listDatas through Util.addDatas, and the result
			// becomes the displayed rows.
			listDatas = Util.addDatas(baseDatas, listDatas);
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

	/** 
	 * 类描述：重写继承ListView 的刷新监听 
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pulling down restarts at page 1 and sets isRefresh, so the response replaces the
			// rows instead of extending them.
			page = 1;
			isRefresh = true;
			getNetClient().reqGetLadingOrderList(activity.getUid(), page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pulling up asks for the next page while isRefresh stays false, so that page is added
			// to the rows already loaded.
			page = page + 1;
			getNetClient().reqGetLadingOrderList(activity.getUid(), page);

		}
	}
}
