package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.LadingBill;

import java.util.List;

/**
 * 提货单列表（单号、状态、车牌、提货人、订单数与地址）
 */
public class LadingBillListAdapter extends BaseAdapter {

	private Context context;
	private List<LadingBill> coll;

	public LadingBillListAdapter(Context context, List<LadingBill> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<LadingBill> coll) {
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
			vh.line3Tv = (TextView) convertView.findViewById(R.id.adapter_line3);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		LadingBill entity = coll.get(position);
		vh.titleTv.setText("提货单号：" + AdapterText.of(entity.getLadingBillNo()));
		vh.statusTv.setText(AdapterText.of(entity.getStatusDesc()));
		vh.line1Tv.setText("车牌号：" + AdapterText.of(entity.getTruckNo()));
		vh.line2Tv.setText("提货人：" + AdapterText.of(entity.getPersonName()) + " " + AdapterText.of(entity.getPersonPhone()));
		vh.line3Tv.setText("订单数：" + (entity.getDetails() == null ? 0 : entity.getDetails().size()) + "  地址：" + AdapterText.of(entity.getShipCity()) + " " + AdapterText.of(entity.getShipAddress()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv, line3Tv;
	}
}
