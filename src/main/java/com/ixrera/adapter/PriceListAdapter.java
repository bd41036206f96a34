package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Charges;

import java.util.List;

/**
 * 订单费用清单（费用名称、金额）
 */
public class PriceListAdapter extends BaseAdapter {

	private Context context;
	private List<Charges> coll;

	public PriceListAdapter(Context context, List<Charges> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<Charges> coll) {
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
			convertView.findViewById(R.id.adapter_line1).setVisibility(View.GONE);
			convertView.findViewById(R.id.adapter_line2).setVisibility(View.GONE);
			convertView.findViewById(R.id.adapter_line3).setVisibility(View.GONE);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Charges entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getChargeName()));
		vh.statusTv.setText("￥" + entity.getAmount());
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv;
	}
}
