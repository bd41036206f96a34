package com.ixrera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.entity.MessageCenterEntity;

import java.util.List;

/**
 * 消息中心列表，mode 101 正常显示，102 删除模式（每行显示“删除”）
 */
public class MessageCenterAdapter extends BaseAdapter {

	private Context context;
	private List<MessageCenterEntity> coll;
	private int mode;

	public MessageCenterAdapter(Context context, List<MessageCenterEntity> coll, int mode) {
		this.context = context;
		this.coll = coll;
		this.mode = mode;
	}

	public void setColl(List<MessageCenterEntity> coll) {
		this.coll = coll;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 从列表（与调用方共用的同一个 List）中移除一行并刷新 */
	public void removeItem(int position) {
		coll.remove(position);
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
			vh = new ViewHolder();
			vh.titleTv = (TextView) convertView.findViewById(R.id.adapter_message_title);
			vh.timeTv = (TextView) convertView.findViewById(R.id.adapter_message_time);
			vh.detailsTv = (TextView) convertView.findViewById(R.id.adapter_message_details);
			vh.deleteTv = (TextView) convertView.findViewById(R.id.adapter_message_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MessageCenterEntity entity = coll.get(position);
		vh.titleTv.setText(AdapterText.of(entity.getTitle()));
		vh.timeTv.setText(AdapterText.of(entity.getTime()));
		vh.detailsTv.setText(AdapterText.of(entity.getDetails()));
		vh.deleteTv.setVisibility(mode == 102 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		public TextView titleTv, timeTv, detailsTv, deleteTv;
	}
}
