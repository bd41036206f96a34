/*
 * Feeds a grid of entry cells, each built from one int code in datas. The code picks a label from
 * NAMES, and every cell shows the same launcher icon. View holders are reused through each cell's
 * tag, so views are looked up only when a cell is first inflated.
 */
package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.R;

/**
 * 发现页功能格，每格一个入口编号（与 FoundFragment 的点击编号一致）
 */
public class FoundAdapter extends BaseAdapter {

	/** 入口编号 1~12 对应的名称 */
	private static final String[] NAMES = { "", "车辆管理", "司机管理", "调度", "KPI", "费用", "待下单", "短驳", "我的运单", "指派单", "订单", "异常订单", "统计" };

	private Context context;
	/**
	 * Entry codes in display order; null gives an empty grid.
	 */
	private int[] datas;

	public FoundAdapter(Context context, int[] datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Only swaps the array; the grid shows it after notifyDataSetChanged() is called.
	 */
	public void setDatas(int[] datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the code boxed as an Integer; the position must lie inside datas.
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_found, parent, false);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView.findViewById(R.id.adapter_found_iv);
			vh.tv = (TextView) convertView.findViewById(R.id.adapter_found_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.iv.setImageResource(R.drawable.ic_launcher);
		int code = datas[position];
		// Codes outside 1 to NAMES.length-1, such as 0, negatives or 13, show an empty label
		// instead of throwing.
		vh.tv.setText(code > 0 && code < NAMES.length ? NAMES[code] : "");
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv;
		public TextView tv;
	}
}
