package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.InquiryList;

import java.util.List;

/**
 * 指派单列表（询价单号、运费、发货/收货地址、货物与计划时间）
 */
public class AssignedBillAdapter extends BaseAdapter {

	private Context context;
	private List<InquiryList> coll;

	public AssignedBillAdapter(Context context, List<InquiryList> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<InquiryList> coll) {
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
		InquiryList entity = coll.get(position);
		vh.titleTv.setText("指派单号：" + AdapterText.of(entity.getInquiryNo()));
		vh.statusTv.setText("￥" + entity.getPrice());
		vh.line1Tv.setText("发货：" + AdapterText.of(entity.getShipCityDesc()) + " " + AdapterText.of(entity.getShipAddress()));
		vh.line2Tv.setText("收货：" + AdapterText.of(entity.getDeliveryCityDesc()) + " " + AdapterText.of(entity.getDeliveryAddress()));
		vh.line3Tv.setText("货物：" + entity.getCargoCount() + "件  重量：" + entity.getCargoGrossWeight() + "  体积：" + entity.getCargoVolume() + "  计划发车：" + AdapterText.of(entity.getPlanStartTime()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv, line3Tv;
	}
}
