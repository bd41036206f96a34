/*
 * Requests truck traces for the stored uid on create. On the TRUCK_TRACE reply it writes one block
 * per truck: plate and time, then position text with longitude and latitude. The right button
 * swaps to the list screen.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.TruckTrace;
import com.ixrera.net.NetRequest;

import java.util.List;

/**
 * 卡车跟踪“地图”：没有地图 SDK，文字列出每辆车所在的位置；右上进入列表
 */
public class HomeTruckTraceMapActivity extends BaseActivity {

	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_text);
		setTitleText("卡车跟踪");
		setRightText("列表");
		text = (TextView) findViewById(R.id.screen_text);
		showLoadingDialog(null);
		getNetClient().reqTruckTrace(getUid());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.base_right_tv) {
			startActivity(new Intent(this, HomeTruckTraceListActivity.class));
			// 列表打开地图时同样关闭自己，两个界面不叠加
			finish();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		if (request == NetRequest.TRUCK_TRACE) {
			// Assumes the reply object for TRUCK_TRACE is a List<TruckTrace>; the cast is
			// unchecked.
			List<TruckTrace> datas = (List<TruckTrace>) obj;
			StringBuilder sb = new StringBuilder();
			// Each entry ends with a blank line, and a null position prints as empty before the
			// coordinates.
			for (TruckTrace trace : datas)
				sb.append(trace.getTruckLicenseNo()).append("  ").append(trace.getTime()).append("\n")
						.append(trace.getPosition() == null ? "" : trace.getPosition()).append("（")
						.append(trace.getLng()).append(", ").append(trace.getLat()).append("）\n\n");
			// trim drops the trailing blank lines; an empty list shows the no-data text instead.
			text.setText(datas.size() == 0 ? "暂无数据" : sb.toString().trim());
		}
	}
}
