/*
 * Lets the user pick a region by drilling down level by level, starting from the provinces read
 * from RegionDao. Each tap appends the tapped name to detailsAddress and either shows the next
 * level's regions or ends the pick. The picked region, carrying the joined name, is put on the
 * launching intent as extra "region" and returned with RESULT_OK. The base_right_tv button returns
 * the current pick early.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.db.RegionDao;
import com.ixrera.entity.Region;

import java.util.List;

/**
 * @描述：选择城市Activity
 */
public class RegionActivity extends BaseActivity
{
	private ListView lv;
	private ArrayAdapter<Region> adapter;
	private RegionDao regionDao;
	private List<Region> regions;
	private String detailsAddress = "";
	private Region region;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_region);
		regionDao = new RegionDao(this);
		lv = (ListView) findViewById(R.id.region_lv);
		regions = regionDao.queryProvince();
		
		adapter = new ArrayAdapter<Region>(this, R.layout.item_region, R.id.region_item_tv, regions);
		lv.setAdapter(adapter);
		adapter.setNotifyOnChange(true);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				
				region = regions.get(position);// 选择的区域
				detailsAddress = getdetaisAddress(detailsAddress, region.cnName);
				List<Region> nextLevelRegions = regionDao.queryNextLevel(region);
				System.out.println(region.id);
				// Level 3 ends the pick without descending, except for the region with id
				// "cn-cq-chongqing", which goes on to its next level if one exists; a region with
				// no children also ends the pick.
				if(region.regionLevel == 3 && !region.id.equals("cn-cq-chongqing"))
				{
					Intent intent = getIntent();
					region.setDetailsname(detailsAddress);
					intent.putExtra("region", region);
					setResult(RESULT_OK, intent);
					finish();
				}
				else if(nextLevelRegions.size() != 0)
				{
					// regions must be replaced together with the adapter, since the click handler
					// indexes regions by the tapped position.
					regions = nextLevelRegions;
					adapter = new ArrayAdapter<Region>(RegionActivity.this, R.layout.item_region, R.id.region_item_tv, regions);
					lv.setAdapter(adapter);
				}
				else
				{
					Intent intent = getIntent();
					region.setDetailsname(detailsAddress);
					intent.putExtra("region", region);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * 拼接地名
	 */
	public String getdetaisAddress(String address1, String address2)
	{
		// Joins the two names with no separator: address1 "X" and address2 "Y" give "XY".
		StringBuffer address = new StringBuffer();
		address.append(address1 + address2);
		return address.toString();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.base_right_tv:
			Intent intent = getIntent();
			region.setDetailsname(detailsAddress);
			intent.putExtra("region", region);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
