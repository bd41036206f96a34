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

	private Context context;
	private int[] datas;

	public FoundAdapter(Context context, int[] datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(int[] datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.length;
	}

	@Override
	public Object getItem(int position) {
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
		vh.tv.setText(getName(datas[position]));
		return convertView;
	}

	/** 入口编号对应的名称 */
	private String getName(int code) {
		switch (code) {
		case 1:
			return "车辆管理";
		case 2:
			return "司机管理";
		case 3:
			return "调度";
		case 4:
			return "KPI";
		case 5:
			return "费用";
		case 6:
			return "待下单";
		case 7:
			return "短驳";
		case 8:
			return "我的运单";
		case 9:
			return "指派单";
		case 10:
			return "订单";
		case 11:
			return "异常订单";
		case 12:
			return "统计";
		default:
			return "";
		}
	}

	public static class ViewHolder {
		public ImageView iv;
		public TextView tv;
	}
}
