package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.CustomerShipments;

import java.util.List;

/**
 * 客户发货量统计（客户、月份、订单数、货物重量）
 */
public class CustomerShipmentsAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerShipments> coll;

	public CustomerShipmentsAdapter(Context context, List<CustomerShipments> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<CustomerShipments> coll) {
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
			convertView.findViewById(R.id.adapter_line2).setVisibility(View.GONE);
			convertView.findViewById(R.id.adapter_line3).setVisibility(View.GONE);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CustomerShipments entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getCustomerName()));
		vh.statusTv.setText(AdapterText.of(entity.getMonth()));
		vh.line1Tv.setText("订单数：" + entity.getOrderCount() + "  货物重量：" + entity.getCargoGrossWeight());
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv;
	}
}
