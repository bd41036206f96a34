/*
 * Shows a paged, pull-to-refresh list of orders awaiting delivery for the current user. Pages are
 * requested with reqGetWillDeliveryBillList, and the results come back in onHttpSuccess. The page
 * and isRefresh fields are shared between the refresh listener and that handler: a pull-down
 * resets to page 1 and makes the reply replace the list, while a pull-up asks for the next page,
 * which Util.addDatas combines with the current rows. In select mode, toggled by showCheckBox,
 * tapped rows are collected in map, and syntheticcommit passes them to
 * WillLadOrderSyntheticListActivity.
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
import java.util.Set;

public class DeliveryOrderListFragment extends BaseFragment implements View.OnClickListener{

	private int page = 1;// 列表页数
	private List<Order> listDatas;//列表数据
	private List<Order> baseDatas;//列表请求到的数据
	private List<Order> checkDatas;//选中数据
	private boolean isSelect = false;//是否显示多选框
	/**
	 * Keyed by list position minus one, which is the order's index in listDatas. It is cleared on
	 * every refresh and every select-mode toggle.
	 */
	private HashMap<Integer, Order> map;//选择集合
	private ActivityIntent activityIntent = new ActivityIntent();//传递数据
	/**
	 * Count of checked rows. While it is below 1, the right-hand text reads "取消"; otherwise it
	 * reads "确定".
	 */
	private int number;    //选中条数
	
	private boolean isRefresh = false;// 是否刷新
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private LadOrderAdapter myAdapter;// 数据适配器
	private LadOrderAdapter.ViewHolder vh; 
	private TextView nulltext; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listDatas = new ArrayList<Order>();
		checkDatas = new ArrayList<Order>();
		map = new HashMap<Integer, Order>();
		// Starts with no data. setColl fills it once the first page arrives.
		myAdapter = new LadOrderAdapter(activity, null,2);
		
		// The reply is handled in onHttpSuccess, which uses mPullRefreshListView and nulltext,
		// both assigned by initView.
		getNetClient().reqGetWillDeliveryBillList(activity.getUid(), page);
		initView();
	}
	/**
	 * 初始化列表
	 */
	public void initView() {
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		mPullRefreshListView.setOnItemClickListener(new OnMyOnItemClickListener());
	}
	
	/**
	 * 切换多选框显示
	 */
	public void showCheckBox() {
		checkDatas.clear();
		map.clear();
		number = 0;
		// Entering and leaving select mode both start from an empty selection, because the lines
		// above run on every toggle.
		isSelect = !isSelect;
		myAdapter.setIsShowCb();
		myAdapter.initData();
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}
	
	public void syntheticcommit(){
		
		Set<Map.Entry<Integer, Order>> entrySet = map.entrySet();  
        Iterator<Map.Entry<Integer, Order>> iter = entrySet.iterator();  
        while (iter.hasNext()) {  
            Map.Entry<Integer, Order> entry = iter.next();  
            Order entity = entry.getValue();  
		    checkDatas.add(entity);
        }
        if(checkDatas.size() == 0){
        	activity.showToast("至少选择一条订单");
        }else{
        	// Copies the list, so the showCheckBox call below, which clears checkDatas, does not
        	// empty the list held by activityIntent.
        	activityIntent.setOrderList(new ArrayList<Order>(checkDatas));
    		startActivity(new Intent(activity, WillLadOrderSyntheticListActivity.class).putExtra("activityIntent", activityIntent).putExtra("deliveryType", true));
            showCheckBox();
        }
	}

	/**
	 * 上下拉刷新
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// isRefresh tells onHttpSuccess to drop the old rows and the selection before adding
			// this page.
			page = 1;
			isRefresh = true;
			getNetClient().reqGetWillDeliveryBillList(activity.getUid(), page);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			getNetClient().reqGetWillDeliveryBillList(activity.getUid(), page);
		}
	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			if (isSelect) {
				// Position 0 is the pull-to-refresh header row, so row indexes are shifted down by
				// one. For example, tapping the first order gives position 1, which maps to key 0
				// and listDatas.get(0).
				vh= (LadOrderAdapter.ViewHolder)view.getTag();
					if (vh.cb1.isChecked()) {
						vh.cb1.setChecked(false);
						map.remove(position-1);
						number--;
						if(number<1){
							activity.setRightText("取消");
						}
					} else {
						vh.cb1.setChecked(true);
						map.put(position-1, listDatas.get(position-1));
						number++;
						activity.setRightText("确定");
					}
			}
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {

			case SHORTBARGE_WILLDELIVERYBILLLIST: 
				mPullRefreshListView.onRefreshComplete();
				baseDatas = (List<Order>) obj;
				if (isRefresh) { // 是否刷新数据
					listDatas.clear();
					// checked rows are kept by position, which now holds other orders
					map.clear();
					number = 0;
					myAdapter.initData();
					if (isSelect)
						activity.setRightText("取消");
					isRefresh = false;
				}
				listDatas = Util.addDatas(baseDatas, listDatas);
				// nulltext is shown only when no orders are loaded at all.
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
