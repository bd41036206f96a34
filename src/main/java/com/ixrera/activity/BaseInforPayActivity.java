/*
 * Lets the user pick one option from a list that the server supplies, with the kind of list chosen
 * by the "mode" extra. onCreate maps mode to a request key and a title, sends the request, and
 * then builds an adapter that starts with no data. onHttpSuccess puts the returned list into the
 * adapter and refreshes it. Tapping a row sends that item's value and remark back to the caller
 * and closes the screen.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.BaseInfoPayAdapter;
import com.ixrera.entity.BaseInfo;
import com.ixrera.net.NetRequest;
import com.ixrera.view.time.WheelView;

import java.util.List;

/**
 * 基本信息选择
 *
 */
public class BaseInforPayActivity extends BaseActivity{

	private ListView listView;
	private BaseInfoPayAdapter adapter;
	private String[] mProvinceDatas = new String[]{"1","2","3","4",
			"5","6","7","8","9","10"};
	private WheelView textView;
	private String mode;
	List<BaseInfo> mDataArrays;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_baseinfor);
		// mode must be present, because the checks below call equals on it.
		mode = getIntent().getStringExtra("mode");
		// "method" and "cycle" map to fixed keys, and every other known mode is sent as its own
		// key. An unknown mode sends no request and sets no title, so the list stays empty.
		if(mode.equals("method")){//结算方式
			getNetClient().reqBaseInfo(getUid(), "SettlementFS");
			setTitleText("结算方式");
		}
		else if(mode.equals("cycle")){
			getNetClient().reqBaseInfo(getUid(), "SettlementCY");
			setTitleText("结算周期");
		}
		else if(mode.equals("carLoadWeight")){
			getNetClient().reqBaseInfo(getUid(),mode);
			setTitleText("限载");
		}
		else if(mode.equals("carWidth")){
			setTitleText("车宽");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		else if(mode.equals("carLength")){
			setTitleText("车长");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		else if(mode.equals("carHeight")){
			setTitleText("车高");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		else if(mode.equals("goodsType")){
			setTitleText("货物类型");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		else if(mode.equals("DeliveryRequire")){
			setTitleText("运输要求");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		else if(mode.equals("cargoPack")){
			setTitleText("货物包装");
			getNetClient().reqBaseInfo(getUid(),mode);
		}
		initView();
	}
	
	private void initView(){
		// mDataArrays has not been assigned yet, so the adapter starts with null data until
		// onHttpSuccess calls setColl.
		adapter = new BaseInfoPayAdapter(myApp, mDataArrays);
		listView = (ListView) findViewById(R.id.base_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseInfo entity = (BaseInfo) adapter.getItem(position);
				Intent intent = getIntent();
				intent.putExtra("value", entity.getValue());
				// The item's remark is returned under the key "type" next to its value.
				intent.putExtra("type", entity.getRemark());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object result) {
		// Every successful response is cast to a list of BaseInfo, whatever the request was.
		mDataArrays = (List<BaseInfo>) result;
		adapter.setColl(mDataArrays);
		adapter.notifyDataSetChanged();
	}
	
}
