package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.ProfitStatistics;

import java.util.List;

/**
 * 利润统计（月份、利润、收入、成本）
 */
public class ProfitStatisticsAdapter extends BaseAdapter {

	private Context context;
	private List<ProfitStatistics> coll;

	public ProfitStatisticsAdapter(Context context, List<ProfitStatistics> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<ProfitStatistics> coll) {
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
		ProfitStatistics entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getMonth()));
		vh.statusTv.setText("利润：￥" + entity.getProfit());
		vh.line1Tv.setText("收入：￥" + entity.getIncome() + "  成本：￥" + entity.getCost());
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, statusTv, line1Tv;
	}
}
