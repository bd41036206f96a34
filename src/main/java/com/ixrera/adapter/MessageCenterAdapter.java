/*
 * Lists messages with title, time and details in adapter_message, and shows a delete view on each
 * row while mode is 102. Mode is read on every bind, so setMode() takes effect on the next redraw.
 */
package com.ixrera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixrera.R;
import com.ixrera.entity.MessageCenterEntity;

import java.util.List;

/**
 * 消息中心列表，mode 101 正常显示，102 删除模式（每行显示“删除”）
 */
public class MessageCenterAdapter extends ListAdapter<MessageCenterEntity> {

	private int mode;

	public MessageCenterAdapter(Context context, List<MessageCenterEntity> coll, int mode) {
		super(context, coll, R.layout.adapter_message, R.id.adapter_message_title, R.id.adapter_message_time, R.id.adapter_message_details);
		this.mode = mode;
	}

	public void setMode(int mode) {
		// Any value other than 102 hides the delete views.
		this.mode = mode;
	}

	/** 从列表（与调用方共用的同一个 List）中移除一行并刷新 */
	public void removeItem(int position) {
		// Removes by index; later rows move up one position.
		coll.remove(position);
		notifyDataSetChanged();
	}

	@Override
	protected String[] texts(MessageCenterEntity e) {
		return new String[] { of(e.getTitle()), of(e.getTime()), of(e.getDetails()) };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// The delete view is looked up on each bind because ListAdapter's holder caches only the
		// text views.
		row.findViewById(R.id.adapter_message_delete).setVisibility(mode == 102 ? View.VISIBLE : View.GONE);
		return row;
	}
}
