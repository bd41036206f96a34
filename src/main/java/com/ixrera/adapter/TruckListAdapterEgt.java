package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Truck;

import java.util.List;

/**
 * 卡车列表（车牌号、车型、载重、尺寸、主司机）
 */
public class TruckListAdapterEgt extends BaseAdapter {

	private Context context;
	private List<Truck> coll;

	public TruckListAdapterEgt(Context context, List<Truck> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<Truck> coll) {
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
		Truck entity = coll.get(position);
		vh.titleTv.setText("车牌号：" + AdapterText.of(entity.getTruckLicenseNo()));
		vh.statusTv.setText(AdapterText.of(entity.getTypeDesc()));
		vh.line1Tv.setText("载重：" + entity.getLoadWeight() + "  长×宽×高：" + entity.getLength() + "×" + entity.getWidth() + "×" + entity.getHeight());
		vh.line2Tv.setText("司机：" + (entity.getMasterDrivers() == null ? "" : AdapterText.of(entity.getMasterDrivers().getName())));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv;
	}
}
