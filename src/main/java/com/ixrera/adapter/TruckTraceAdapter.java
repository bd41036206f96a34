package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.TruckTrace;

import java.util.List;

/**
 * 卡车跟踪列表（车牌号、时间、位置、经纬度）
 */
public class TruckTraceAdapter extends BaseAdapter {

	private Context context;
	private List<TruckTrace> coll;

	public TruckTraceAdapter(Context context, List<TruckTrace> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<TruckTrace> coll) {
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
			vh.statusTv = (TextView) convertView.findViewById(R.id.adapter_status);
			vh.line1Tv = (TextView) convertView.findViewById(R.id.adapter_line1);
			vh.line2Tv = (TextView) convertView.findViewById(R.id.adapter_line2);
			convertView.findViewById(R.id.adapter_line3).setVisibility(View.GONE);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TruckTrace entity = coll.get(position);
		vh.titleTv.setText("车牌号：" + AdapterText.of(entity.getTruckLicenseNo()));
		vh.statusTv.setText(AdapterText.of(entity.getTime()));
		vh.line1Tv.setText("位置：" + AdapterText.of(entity.getPosition()));
		vh.line2Tv.setText("经纬度：" + entity.getLng() + ", " + entity.getLat());
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv;
	}
}
