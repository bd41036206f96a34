package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.DamageAndLoss;

import java.util.List;

/**
 * KPI 货损货差（运单号、货损、货差、时间）
 */
public class KPIDamageAndShortAdapter extends BaseAdapter {

	private Context context;
	private List<DamageAndLoss> coll;

	public KPIDamageAndShortAdapter(Context context, List<DamageAndLoss> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<DamageAndLoss> coll) {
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
		DamageAndLoss entity = coll.get(position);
		vh.titleTv.setText("运单号：" + AdapterText.of(entity.getWaybillNo()));
		vh.line1Tv.setText("货损：" + AdapterText.of(entity.getDamage()));
		vh.line2Tv.setText("货差：" + AdapterText.of(entity.getShortpiece()));
		vh.line3Tv.setText("时间：" + AdapterText.of(entity.getCreateTime()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, line1Tv, line2Tv, line3Tv;
	}
}
