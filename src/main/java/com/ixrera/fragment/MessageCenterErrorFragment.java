/*
 * Lists message-center entries stored locally in MessageDb, taking those with status 1 for the
 * userName saved in the info SharedPreferences. No network is used: pulling down re-queries the
 * database after a one-second delay, and pulling up only ends the indicator. A type field switches
 * between normal and delete display. deleteItem toggles it and resetType forces it back to normal;
 * each sets the adapter mode to 101 for TYPE_NORMAI or 102 for TYPE_DELETE. A tap deletes the
 * message only in delete mode.
 */
package com.ixrera.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.adapter.MessageCenterAdapter;
import com.ixrera.entity.MessageCenterEntity;
import com.ixrera.util.MessageDb;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 消息中心-错误
 */
public class MessageCenterErrorFragment extends BaseFragment {
	/**
	 * Query result from onActivityCreated; a pull-down replaces it, and clicks index into it.
	 */
	private List<MessageCenterEntity> datas;
	private int page = 1;
	private boolean isRefresh = false;
	private ListView listView;
	private PullToRefreshListView mPullRefreshListView;
	private TextView nulltext;
	private MessageCenterAdapter adapter;
	private SharedPreferences sp;
	private static final int TYPE_DELETE = 1;
	private static final int TYPE_NORMAI = 2;
	/**
	 * Starts as TYPE_NORMAI, so taps do nothing until deleteItem switches to delete mode.
	 */
	private int type = TYPE_NORMAI;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_refreshlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sp = activity.getInfoSp();
		datas = MessageDb.getInstace(activity).findbyMsgStatus(1,
				sp.getString("userName", ""));
		// The adapter is built after datas is loaded and before initView, which attaches it to the
		// list.
		adapter = new MessageCenterAdapter(activity, datas,
				101);
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		nulltext = (TextView) activity.findViewById(R.id.nulltext);
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.fragment_listview);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
		listView.setOnItemClickListener(new OnMyOnItemClickListener());
		if (datas.size() == 0) {
			nulltext.setVisibility(View.VISIBLE);
		} else {
			nulltext.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除ITEM控制
	 */
	public void deleteItem() {
		if (type == TYPE_NORMAI) {
			type = TYPE_DELETE;
			adapter.setMode(102);
			adapter.notifyDataSetChanged();
		} else {
			type = TYPE_NORMAI;
			adapter.setMode(101);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重置显示状态
	 */
	public void resetType() {
		type = TYPE_NORMAI;
		// The null check covers calls made before onActivityCreated has created the adapter.
		if (adapter != null) {
			adapter.setMode(101);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * listviewItem点击事件
	 *
	 */
	public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (type == TYPE_DELETE) {
				// position - 1 skips the pull-to-refresh header row. The row is deleted from the
				// database by its id, then removed from the adapter.
				MessageDb.getInstace(activity).delete(
						datas.get(position - 1).getId());
				adapter.removeItem(position - 1);
			}
		}

	}

	/**
	 * 刷新加载监听
	 *
	 */
	public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// View.postDelayed runs the re-query on the UI thread after 1000 ms, so the refresh
			// indicator stays visible about one second.
			mPullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					datas = MessageDb.getInstace(activity).findbyMsgStatus(1,
							sp.getString("userName", ""));
					// The new list goes to the adapter too, so adapter rows and datas.get(position
					// - 1) in the click listener match.
					adapter.setColl(datas);
					adapter.notifyDataSetChanged();
					mPullRefreshListView.onRefreshComplete();
					if (datas.size() == 0) {
						nulltext.setVisibility(View.VISIBLE);
					} else {
						nulltext.setVisibility(View.GONE);
					}
				}
			}, 1000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			page++;
			// No further page is read; the pull-up indicator is simply closed straight away.
			mPullRefreshListView.onRefreshComplete();
		}

	}

}
