/*
 * Shows shipping orders in a pull-to-refresh list with two filter tabs and a sliding cursor under
 * them. onActivityCreated asks the net client for filter 1, builds the lists, finds the views and
 * attaches the adapter. Tapping a tab asks again with filter 1 or 2, and onHttpSuccess puts the
 * returned orders into the adapter. Tapping a row either opens the order details or, in edit mode,
 * checks or unchecks it and records it in map and num.
 */
package com.ixrera.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.OrderDetailsActivity;
import com.ixrera.adapter.WaybillAdapter;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.ShippingOrder;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调度单
 */
public class SchedulingFragmentEgt extends BaseFragment implements
		View.OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private WaybillAdapter myAdapter;
	private TextView lesstitleTv, fulltitleTv;
	private ImageView mTabImg;
	/**
	 * 1 is the scheduling_isfull tab and 2 is scheduling_isless; the cursor only animates when
	 * this value changes.
	 */
	private int currIndex = 1;// 当前页卡编号
	private int one;// 单个水平偏移量
	private WaybillAdapter.ViewHolder vh;
	private List<ShippingOrder> listDatas, baseDatas, checkDatas;
	/**
	 * Keyed by the listDatas index of the row, so removing by the same key undoes a check.
	 */
	private HashMap<Integer, ShippingOrder> map;// 选中订单
	private boolean isSelect = false;// 是否编辑状态
	private int num;// 选中订单数量
	private ActivityIntent activityIntent = new ActivityIntent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_egt_scheduling, container,
				false);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getNetClient().reqListWaybill(activity.getUid(), 1, 1);

		listDatas = new ArrayList<ShippingOrder>();
		checkDatas = new ArrayList<ShippingOrder>();
		map = new HashMap<Integer, ShippingOrder>();

		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The cursor slides by half the screen width, one tab's width; on a 1080-pixel-wide screen
		// one is 540.
		one = width / 2;
		initView();
		initData();
	}

	private void initData() {
		myAdapter = new WaybillAdapter(activity);

		listView.setAdapter(myAdapter);
	}

	private void initView() {
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.scheduling_listview);
		listView = mPullRefreshListView.getRefreshableView();
		lesstitleTv = (TextView) activity.findViewById(R.id.scheduling_isless);
		fulltitleTv = (TextView) activity.findViewById(R.id.scheduling_isfull);
		mTabImg = (ImageView) activity.findViewById(R.id.scheduling_cursor_iv);
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		lesstitleTv.setOnClickListener(this);
		fulltitleTv.setOnClickListener(this);
	}

	/** 编辑处理 */
	public void showCheckBox() {
		checkDatas.clear();
		// The fragment's flag and the adapter's checkbox display are flipped together here, so
		// they stay in step only while edit mode is switched through this method.
		isSelect = !isSelect;
		myAdapter.setIsShowCb();
		myAdapter.initData();
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 订单筛选按钮
			case R.id.scheduling_isfull:
				// The request is sent on every tap, even on the tab already shown, so tapping the
				// current tab reloads it.
				getNetClient().reqListWaybill(activity.getUid(), 1, 1);
				if (currIndex == 2) {
					currIndex = 1;
					fulltitleTv.setTextColor(getResources().getColor(R.color.egt_text));
					lesstitleTv.setTextColor(getResources().getColor(R.color.text_color1));
					// Slides the cursor from the second tab (x = one) back to 0; setFillAfter
					// keeps it there after the animation ends.
					Animation anim = new TranslateAnimation(one, 0, 0, 0);
					anim.setFillAfter(true);
					anim.setDuration(150);
					mTabImg.startAnimation(anim);
				}
				break;
			// 订单筛选按钮
			case R.id.scheduling_isless:
				getNetClient().reqListWaybill(activity.getUid(), 1, 2);
				if (currIndex == 1) {
					currIndex = 2;
					fulltitleTv.setTextColor(getResources().getColor(R.color.text_color1));
					lesstitleTv.setTextColor(getResources().getColor(R.color.egt_text));
					// Slides the cursor from 0 to one, under the second tab.
					Animation anim = new TranslateAnimation(0, one, 0, 0);
					anim.setFillAfter(true);
					anim.setDuration(150);
					mTabImg.startAnimation(anim);
				}
				break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {// HTTP请求成功后处理
		super.onHttpSuccess(request, obj);
		switch (request) {
			case ORDERAPPOINT_WILL:
				baseDatas = (List<ShippingOrder>) obj;
				// Each answer is the first page of the tab just tapped, so it replaces the rows. The
				// result becomes listDatas, so item clicks index the same list the adapter shows.
				listDatas.clear();
				listDatas = Util.addDatas(baseDatas, listDatas);
				myAdapter.setColl(listDatas);
				myAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	public class OnMyRefreshListener implements
			PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		}

	}

	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (isSelect) {
				// The row's checkbox is reached through the ViewHolder the adapter stored as the
				// row view's tag.
				vh = (WaybillAdapter.ViewHolder) view.getTag();
				if (vh.cb1.isChecked()) {
					vh.cb1.setChecked(false);
					// Row positions here run one ahead of listDatas, so the first order, at
					// position 1, is index 0.
					map.remove(position - 1);
					num--;
				} else {
					vh.cb1.setChecked(true);
					// The key is the same shifted index that the unchecking branch removes, so a
					// second tap on a row drops exactly this entry.
					map.put(position - 1, listDatas.get(position - 1));
					num++;
					System.out.println("num=" + num);
				}
			} else {
				// The tapped order goes to the details screen as an extra named "shippingOrder".
				startActivity(new Intent(activity, OrderDetailsActivity.class)
						.putExtra("shippingOrder", listDatas.get(position - 1)));
			}
		}

	}
}
