package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.ArrivalGoods;

import java.util.List;

/**
 * KPI 到货（运单号、状态、计划与实际到达时间）
 */
public class KPIArrivalAdapter extends BaseAdapter {

	private Context context;
	private List<ArrivalGoods> coll;

	public KPIArrivalAdapter(Context context, List<ArrivalGoods> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<ArrivalGoods> coll) {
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
		ArrivalGoods entity = coll.get(position);
		vh.titleTv.setText("运单号：" + AdapterText.of(entity.getWaybillNo()));
		vh.statusTv.setText(AdapterText.of(entity.getStatusDesc()));
		vh.line1Tv.setText("计划到达：" + AdapterText.of(entity.getPlanArriveTime()));
		vh.line2Tv.setText("实际到达：" + AdapterText.of(entity.getArriveTime()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv;
	}
}
