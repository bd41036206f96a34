package com.ixrera.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.Order;

import java.util.List;

/**
 * 待下单订单（type 1 待提货按订单号，2 待送货按货单号），生成提/送货单时显示勾选框
 */
public class LadOrderAdapter extends BaseAdapter {

	private Context context;
	private List<Order> coll;
	private int type;
	private boolean isShowCb = false;
	/** 各行勾选状态（按数据位置），行视图复用时据此恢复 */
	private SparseBooleanArray checked = new SparseBooleanArray();
	private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			checked.put((Integer) buttonView.getTag(), isChecked);
		}
	};

	public LadOrderAdapter(Context context, List<Order> coll, int type) {
		this.context = context;
		this.coll = coll;
		this.type = type;
	}

	public void setColl(List<Order> coll) {
		this.coll = coll;
	}

	/** 切换勾选框的显示 */
	public void setIsShowCb() {
		isShowCb = !isShowCb;
	}

	/** 清空勾选状态 */
	public void initData() {
		checked.clear();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_check, parent, false);
			vh = new ViewHolder();
			vh.cb1 = (CheckBox) convertView.findViewById(R.id.adapter_cb);
			vh.titleTv = (TextView) convertView.findViewById(R.id.adapter_title);
			vh.statusTv = (TextView) convertView.findViewById(R.id.adapter_status);
			vh.line1Tv = (TextView) convertView.findViewById(R.id.adapter_line1);
			vh.line2Tv = (TextView) convertView.findViewById(R.id.adapter_line2);
			vh.line3Tv = (TextView) convertView.findViewById(R.id.adapter_line3);
			vh.cb1.setOnCheckedChangeListener(cbListener);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.cb1.setTag(position);
		vh.cb1.setChecked(checked.get(position));
		vh.cb1.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
		Order entity = coll.get(position);
		if (type == 2) {
			vh.titleTv.setText("货单号：" + AdapterText.of(entity.getShippingOrderNo()));
		} else {
			vh.titleTv.setText("订单号：" + AdapterText.of(entity.getOrderNo()));
		}
		vh.statusTv.setText(AdapterText.of(entity.getStatusDesc()));
		vh.line1Tv.setText("发货：" + AdapterText.of(entity.getShipCityDesc()) + " " + AdapterText.of(entity.getShipAddress()));
		vh.line2Tv.setText("收货：" + AdapterText.of(entity.getDeliveryCityDesc()) + " " + AdapterText.of(entity.getDeliveryAddress()));
		vh.line3Tv.setText("货值：￥" + entity.getCargoValue() + "  下单时间：" + AdapterText.of(entity.getCreateTime()));
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox cb1;
		public TextView titleTv, statusTv, line1Tv, line2Tv, line3Tv;
	}
}
