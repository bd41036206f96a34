package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Order;

import java.util.List;

/**
 * 运单所含订单（订单号、状态、发货/收货地址、货值、下单时间）
 */
public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private List<Order> coll;

	public OrderListAdapter(Context context, List<Order> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<Order> coll) {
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
		Order entity = coll.get(position);
		vh.titleTv.setText("订单号：" + AdapterText.of(entity.getOrderNo()));
		vh.statusTv.setText(AdapterText.of(entity.getStatusDesc()));
		vh.line1Tv.setText("发货：" + AdapterText.of(entity.getShipCityDesc()) + " " + AdapterText.of(entity.getShipAddress()));
		vh.line2Tv.setText("收货：" + AdapterText.of(entity.getDeliveryCityDesc()) + " " + AdapterText.of(entity.getDeliveryAddress()));
		vh.line3Tv.setText("货值：￥" + entity.getCargoValue() + "  下单时间：" + AdapterText.of(entity.getCreateTime()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv, line3Tv;
	}
}
