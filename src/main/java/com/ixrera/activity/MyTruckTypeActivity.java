/*
 * Lets the user pick either a truck type or a truck specification from one list, chosen by the
 * "mode" extra of the launching intent. onCreate sends the matching network request and attaches
 * an adapter straight away. onHttpSuccess later feeds the returned list into that adapter and
 * refreshes it. A tap on a row writes that row's values into the launching intent, returns it as
 * the result and finishes.
 */
package com.ixrera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.MyTruckSpecificationAdapter;
import com.ixrera.adapter.MyTruckTypeAdapter;
import com.ixrera.entity.BaseInfo;
import com.ixrera.entity.Specification;
import com.ixrera.net.NetRequest;

import java.util.List;

public class MyTruckTypeActivity extends BaseActivity{
	ListView listView;
    MyTruckTypeAdapter adapter;
    MyTruckSpecificationAdapter specifiationadapter;
    List<BaseInfo> mDataArrays;
    List<Specification> mSpecificationdatas;
    String mode;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_mytruck_type);
		// mode must be "type" or "specification". With no extra it is null and the equals checks
		// below throw, and any other value leaves the list without an adapter.
		mode = getIntent().getStringExtra("mode");
        sp = getInfoSp();
        editor = sp.edit();
		this.listView = (ListView) findViewById(R.id.myturck_type_listview);

		if (mode.equals("type")) {
			this.setTitleText("选择车型");
            getNetClient().reqBaseInfo(getUid(), "carType ");
            adapter = new MyTruckTypeAdapter(this, mDataArrays);
            listView.setAdapter(adapter);
		}
		
		if(mode.equals("specification")){
			this.setTitleText("选择规格");
			String type = getIntent().getStringExtra("type");
			
			getNetClient().reqQueryTruckSpecification(getUid(), type);
			
			specifiationadapter = new MyTruckSpecificationAdapter(this, mSpecificationdatas);
			listView.setAdapter(specifiationadapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if(mode.equals("type")){
					BaseInfo entity = adapter.getItem(position);
					// Reusing the launching intent sends its own extras, such as mode, back to the
					// caller along with value and type.
					Intent intent = getIntent();
					intent.putExtra("value", entity.getValue());
					intent.putExtra("type", entity.getType());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				if(mode.equals("specification")){
					Specification entity = specifiationadapter.getItem(position);
					Intent intent = getIntent();
					intent.putExtra("value", entity.getValue());
					intent.putExtra("category", entity.getCategory());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				
			}
		});
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		// Each case fills the adapter that onCreate built for the matching mode, so only the
		// response for the mode this screen was opened in is expected.
		switch (request) {
		case BASE_INFO:
			mDataArrays = (List<BaseInfo>) obj;
			adapter.setColl(mDataArrays);
			adapter.notifyDataSetChanged();
			break;
			
		case TRUCK_SPECIFICATION:
			mSpecificationdatas = (List<Specification>) obj;
			Log.e(TAG,String.valueOf(mSpecificationdatas.size()));
			specifiationadapter.setColl(mSpecificationdatas);
			specifiationadapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}
}
