package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Driver;

import java.util.List;

/**
 * 司机列表（姓名、电话、身份证号、联系地址）
 */
public class DriverListAdapterEgt extends BaseAdapter {

	private Context context;
	private List<Driver> coll;

	public DriverListAdapterEgt(Context context, List<Driver> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<Driver> coll) {
		this.coll = coll;
	}

	@Override
	public int getCount() {
		return coll == null ? 0 : coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
			vh = new ViewHolder();
			vh.titleTv = (TextView) convertView.findViewById(R.id.adapter_title);
			vh.line1Tv = (TextView) convertView.findViewById(R.id.adapter_line1);
			vh.line2Tv = (TextView) convertView.findViewById(R.id.adapter_line2);
			vh.line3Tv = (TextView) convertView.findViewById(R.id.adapter_line3);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Driver entity = coll.get(position);
		vh.titleTv.setText("姓名：" + AdapterText.of(entity.getName()));
		vh.line1Tv.setText("电话：" + AdapterText.of(entity.getPhone()));
		vh.line2Tv.setText("身份证号：" + AdapterText.of(entity.getIdentityNo()));
		vh.line3Tv.setText("地址：" + AdapterText.of(entity.getContactAddress()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, line1Tv, line2Tv, line3Tv;
	}
}
