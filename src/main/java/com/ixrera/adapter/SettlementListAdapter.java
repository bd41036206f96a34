package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.FeeBalance;

import java.util.List;

/**
 * 费用账单（费用名称、金额、订单号、时间）
 */
public class SettlementListAdapter extends BaseAdapter {

	private Context context;
	private List<FeeBalance> coll;

	public SettlementListAdapter(Context context, List<FeeBalance> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<FeeBalance> coll) {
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
		FeeBalance entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getFeeName()));
		vh.statusTv.setText("￥" + entity.getAmount());
		vh.line1Tv.setText("订单号：" + AdapterText.of(entity.getOrderNo()));
		vh.line2Tv.setText("时间：" + AdapterText.of(entity.getCreateTime()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv, line2Tv;
	}
}
