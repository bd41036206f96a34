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
import com.ixrera.entity.ShippingOrder;

import java.util.List;

/**
 * 调度中心待指派订单，合单时显示勾选框；type 2 整车，1 零担
 */
public class WaybillAdapter extends BaseAdapter {

	private Context context;
	private List<ShippingOrder> coll;
	private int type = 2;
	private boolean isShowCb = false;
	/** 各行勾选状态（按数据位置），行视图复用时据此恢复 */
	private SparseBooleanArray checked = new SparseBooleanArray();
	private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			checked.put((Integer) buttonView.getTag(), isChecked);
		}
	};

	public WaybillAdapter(Context context) {
		this.context = context;
	}

	public void setColl(List<ShippingOrder> coll) {
		this.coll = coll;
	}

	public void setType(int type) {
		this.type = type;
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
		ShippingOrder entity = coll.get(position);
		vh.titleTv.setText("订单号：" + AdapterText.of(entity.getOrderNo()));
		vh.statusTv.setText(type == 1 ? "零担" : "整车");
		vh.line1Tv.setText("发货：" + AdapterText.of(entity.getShipCityDesc()) + " " + AdapterText.of(entity.getShipAddress()));
		vh.line2Tv.setText("收货：" + AdapterText.of(entity.getDeliveryCityDesc()) + " " + AdapterText.of(entity.getDeliveryAddress()));
		vh.line3Tv.setText("货物：" + entity.getCargoCount() + "件  重量：" + entity.getCargoGrossWeight() + "  体积：" + entity.getCargoVolume() + "  下单：" + AdapterText.of(entity.getCreateDate()));
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox cb1;
		public TextView titleTv, statusTv, line1Tv, line2Tv, line3Tv;
	}
}
