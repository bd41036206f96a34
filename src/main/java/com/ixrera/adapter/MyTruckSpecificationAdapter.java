package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Specification;

import java.util.List;

/**
 * 车辆规格选择列表
 */
public class MyTruckSpecificationAdapter extends BaseAdapter {

	private Context context;
	private List<Specification> coll;

	public MyTruckSpecificationAdapter(Context context, List<Specification> coll) {
		this.context = context;
		this.coll = coll;
	}

	public void setColl(List<Specification> coll) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_text, parent, false);
			vh = new ViewHolder();
			vh.valueTv = (TextView) convertView.findViewById(R.id.adapter_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.valueTv.setText(AdapterText.of(coll.get(position).getValue()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView valueTv;
	}
}
