/*
 * Shows a grid of feature tiles chosen by the user's role and opens the matching screen when a
 * tile is tapped. Each role has its own array of feature codes, and the grid index of a tile is
 * its index in that array. setRoleType swaps the array in the adapter, and the click handler reads
 * the array again from the current role, so both stay in step. The role is read from the
 * activity's info preferences once the views exist.
 */
package com.ixrera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.AssignedBillActivity;
import com.ixrera.activity.DriverListActivityEgt;
import com.ixrera.activity.DriverUpdateActivity;
import com.ixrera.activity.FeeBalanceActivity;
import com.ixrera.activity.KPIActivity;
import com.ixrera.activity.SchedulingActivity;
import com.ixrera.activity.ShipperExceptionOrderListActivity;
import com.ixrera.activity.ShipperKpiActivity;
import com.ixrera.activity.ShipperOrderListActivity;
import com.ixrera.activity.TruckListActivityEgt;
import com.ixrera.activity.WaybillActivity;
import com.ixrera.activity.WaybillShortBargeActivity;
import com.ixrera.activity.WillLadOrderListActivity;
import com.ixrera.adapter.FoundAdapter;

public class FoundFragment extends BaseFragment{
	
	private GridView gridView;
	private FoundAdapter mAdapter;
	/**
	 * Feature codes for role 2. Grid position n shows and opens datas[n].
	 */
	private int[] datas={1,2,3,4,5,6,7,8};
	/**
	 * Feature codes for role 1. This is the only array that holds code 9.
	 */
	private int[] driverdatas={4,5,7,8,9};
	/**
	 * Feature codes for role 3. The click handler also uses this array for any role other than 1
	 * or 2.
	 */
	private int[] shipperdatas={10,11,12};
	/**
	 * Defaults to 1 to match the driverdatas array that initView gives the adapter before the
	 * stored role is applied.
	 */
	private int role=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_egt_settlement,
				container, false);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// Must come after initView, because setRoleType uses mAdapter. When no role is stored, 1
		// is used.
		setRoleType(activity.getInfoSp().getInt("role", 1));
	}
	
	public void initView(){
		gridView=(GridView)activity.findViewById(R.id.found_grid);
		mAdapter=new FoundAdapter(activity, driverdatas);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Turns the tapped position into a feature code from the role's array. For
				// example, role 2 at position 4 gives datas[4]=5, which opens FeeBalanceActivity.
				int code=0;
				if (role==1) {
					code=driverdatas[position];
				}else if (role==2) {
					code=datas[position];
				}else {
					code=shipperdatas[position];
				}
				switch (code) {
				case 1:
					startActivity(new Intent(activity, TruckListActivityEgt.class));
					break;
				case 2:
					startActivity(new Intent(activity, DriverListActivityEgt.class));
					break;
				case 3:
					startActivity(new Intent(activity,SchedulingActivity.class));
					break;
				case 4:
					startActivity(new Intent(activity,KPIActivity.class));
					break;
				case 5:
					startActivity(new Intent(activity,FeeBalanceActivity.class));
					break;
				case 6:
					startActivity(new Intent(activity, WillLadOrderListActivity.class));
					break;
				case 7:
					startActivity(new Intent(activity, WaybillShortBargeActivity.class));
					break;
				case 8:
					startActivity(new Intent(activity, WaybillActivity.class));
					break;
				case 9:
					// A stored signIn of -1 opens DriverUpdateActivity with the MEMBER type. Any
					// other value, including the default 0 when none is stored, opens
					// AssignedBillActivity.
					if(activity.getInfoSp().getInt("signIn", 0)==-1)
						startActivity(new Intent(activity,DriverUpdateActivity.class).putExtra("type",DriverUpdateActivity.MEMBER));
					else{
						startActivity(new Intent(activity,AssignedBillActivity.class));
					}
					break;
				case 10:
					startActivity(new Intent(activity,ShipperOrderListActivity.class));
					break;
				case 11:
					startActivity(new Intent(activity,ShipperExceptionOrderListActivity.class));
					break;
				case 12:
					startActivity(new Intent(activity,ShipperKpiActivity.class));
					break;
				}
			}
		});
		
	}

	/**
	 * The role is stored for every value, but the adapter's array only changes for 1, 2 or 3. Any
	 * other value leaves the previous tiles on screen.
	 */
	public void setRoleType(int roleType){
		role=roleType;
		switch (roleType) {
		case 1:
			mAdapter.setDatas(driverdatas);
			mAdapter.notifyDataSetChanged();
			break;
		case 2:
			mAdapter.setDatas(datas);
			mAdapter.notifyDataSetChanged();
			break;
		case 3:
			mAdapter.setDatas(shipperdatas);
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
}
