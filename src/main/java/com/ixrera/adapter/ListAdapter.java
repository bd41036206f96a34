/*
 * Base adapter that inflates one layout per row, caches its views in a ViewHolder, and fills them
 * from the String[] a subclass returns in texts(). The constructor fixes the layout and the
 * TextView ids. getView() looks views up once per new row, then on every bind sets the check box's
 * tag, state and visibility before the texts. Check states live in a SparseBooleanArray keyed by
 * position and written by one shared listener, so they survive row recycling.
 */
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

import java.util.List;

/**
 * 列表适配器的共用部分：数据、行视图与 ViewHolder 的复用、行首勾选框；子类只给出一行的文字
 */
public abstract class ListAdapter<T> extends BaseAdapter {

	/** adapter_item / adapter_item_check 的文字：标题、状态、第 1~3 行 */
	private static final int[] ITEM_IDS = { R.id.adapter_title, R.id.adapter_status, R.id.adapter_line1, R.id.adapter_line2, R.id.adapter_line3 };

	protected Context context;
	protected List<T> coll;
	private int layout;
	private int[] ids;
	/**
	 * Starts false; setIsShowCb() flips it, and the change appears on the next bind.
	 */
	private boolean isShowCb = false;
	/** 各行勾选状态（按数据位置），行视图复用时据此恢复 */
	private SparseBooleanArray checked = new SparseBooleanArray();
	/**
	 * One listener serves every check box and reads the position from the box's tag, so the tag
	 * must be set before any state change.
	 */
	private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			checked.put((Integer) buttonView.getTag(), isChecked);
		}
	};

	/** ids：行内依次填写 texts() 的 TextView，不给时为 ITEM_IDS */
	protected ListAdapter(Context context, List<T> coll, int layout, int... ids) {
		this.context = context;
		this.coll = coll;
		this.layout = layout;
		// An empty varargs array selects the five default ids; e.g. AssignedBillAdapter passes
		// none and binds five views.
		this.ids = ids.length == 0 ? ITEM_IDS : ids;
	}

	/** 一行的文字，与 ids 一一对应；null 的那个 TextView 不显示 */
	protected abstract String[] texts(T entity);

	public void setColl(List<T> coll) {
		this.coll = coll;
	}

	/** 切换勾选框的显示（adapter_item_check 的行） */
	public void setIsShowCb() {
		// Toggles rather than sets, so two calls restore the original state.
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
	public T getItem(int position) {
		// Throws if coll is null or the position is out of range.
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
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			vh = new ViewHolder();
			vh.cb1 = (CheckBox) convertView.findViewById(R.id.adapter_cb);
			// Layouts without adapter_cb, such as adapter_text, get no check box and skip all
			// check handling.
			if (vh.cb1 != null) {
				vh.cb1.setOnCheckedChangeListener(cbListener);
			}
			vh.tvs = new TextView[ids.length];
			for (int i = 0; i < ids.length; i++) {
				vh.tvs[i] = (TextView) convertView.findViewById(ids[i]);
			}
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (vh.cb1 != null) {
			// The tag is updated before setChecked because setChecked fires the listener, which
			// would otherwise store the state under the recycled row's old position.
			vh.cb1.setTag(position);
			// Positions never checked read as false.
			vh.cb1.setChecked(checked.get(position));
			vh.cb1.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
		}
		// texts() must return at least ids.length entries, one per cached TextView.
		String[] texts = texts(coll.get(position));
		for (int i = 0; i < ids.length; i++) {
			vh.tvs[i].setText(texts[i]);
			// Null hides the view; an empty string leaves it visible and blank.
			vh.tvs[i].setVisibility(texts[i] == null ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}

	/** 空值显示为空串而不是 "null" */
	static String of(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** 地址行：标签 + 城市 + 空格 + 地址 */
	static String at(String label, Object city, Object address) {
		return label + of(city) + " " + of(address);
	}

	public static class ViewHolder {
		public CheckBox cb1;
		public TextView[] tvs;
	}
}
