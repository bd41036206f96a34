package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.CargoItem;

import java.util.List;

/**
 * 订单货物清单（货物名称、件数、重量、体积）
 */
public class OrderDetailsGoodsListAdapter extends BaseAdapter {

	private Context context;
	private List<CargoItem> coll;

	public OrderDetailsGoodsListAdapter(Context context, List<CargoItem> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<CargoItem> coll) {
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
			convertView.findViewById(R.id.adapter_line2).setVisibility(View.GONE);
			convertView.findViewById(R.id.adapter_line3).setVisibility(View.GONE);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CargoItem entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getCargoName()));
		vh.line1Tv.setText("件数：" + entity.getCargoCount() + "  重量：" + entity.getCargoGrossWeight() + "  体积：" + entity.getCargoVolume());
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, line1Tv;
	}
}
