/*
 * Shows one truck's details read-only, taking the Truck from the launching intent's "truck" extra.
 * onCreate builds the image options, binds the views in initView, then fills them in initData. The
 * "修改" title text opens TruckAddEgt for editing, and the delete button sends a remove request.
 * When the server confirms TRUCK_REMOVE, the screen shows a toast, closes other activities, opens
 * a new truck list and finishes.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetRequest;
import com.ixrera.util.AnimateFirstDisplayListener;
import com.ixrera.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class TruckInformationEgt extends BaseActivity {
	/** 责任保险号 */
	private TextView liabilityInsuranceNo;
	/** 商业保险号 */
	private TextView commercialInsuranceNo;
	/** 交强险号 */
	private TextView crossStrongInsuranceNo;
	/** 道路许可证号 */
	private TextView roadLicenseNo;
	/** 主驾驶司机 */
	private TextView masterDriverTv;
	/** 车辆类型 */
	private TextView type;
	/** 载重吨位 */
	private TextView loadLimitWeightEt;
	/** 车辆牌照号 */
	private TextView truckLicenseNoEt;
	/** 备注 */
	private TextView remark;
	private TextView typeTv;
	/** 车辆规格 */
	private TextView specification;
	/** 载重空间高 */
	private TextView height;
	/** 载重空间宽 */
	private TextView width;
	/** 载重长度 */
	private TextView length;
	/** 删除按钮 */
	private Button deleteBtn;

	/** 行驶证图片 */
	private ImageView img;

	/**
	 * The truck being shown. initData reads it without a null check, so the caller must always
	 * supply the "truck" extra. It is also passed to the edit screen, and its id is used for
	 * deletion.
	 */
	private Truck entity;

	/**
	 * Built once in onCreate and used for the single driving-license image load.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_truck_details);
		setRightText("修改");
		entity = (Truck) getIntent().getSerializableExtra("truck");
		// Null placeholders leave the image empty while loading or on failure. Images are cached
		// in memory and on disk and drawn with a corner radius of 20.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(null)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(null)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(null)
				// 设置下载的图片是否缓存在内存中/true：设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 保留Exif信息/是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 是否设置为圆角，弧度为多少
				.displayer(new RoundedBitmapDisplayer(20))
				// 构建完成
				.build();
		// initView must run before initData, because initData writes into the fields that initView
		// binds.
		initView();
		initData();
	}

	private void initData() {
		truckLicenseNoEt.setText(entity.getTruckLicenseNo());
		type.setText(entity.getTypeDesc());
		// Appending "" passes a string to setText, so a numeric value is shown as text rather than
		// used as a resource id.
		loadLimitWeightEt.setText(Util.printnumber(entity.getLoadWeight())+"");
		height.setText(entity.getHeight() + "");
		width.setText(entity.getWidth() + "");
		length.setText(entity.getLength() + "");
		liabilityInsuranceNo.setText(entity.getLiabilityInsuranceNo());
		commercialInsuranceNo.setText(entity.getCommercialInsuranceNo());
		crossStrongInsuranceNo.setText(entity.getCrossStrongInsuranceNo());
		roadLicenseNo.setText(entity.getRoadLicenseNo());
		remark.setText(entity.getRemark());
		// The master driver is optional; when it is absent, the view keeps whatever text the
		// layout gives it.
		if (entity.getMasterDrivers() != null) {
			masterDriverTv.setText(entity.getMasterDrivers().getName());
		}
		// The stored driving-license path is turned into a full URL by Util.getImgUrl before
		// loading.
		ImageLoader.getInstance().displayImage(
				Util.getImgUrl(entity.getDrivingLicense()), img, options,
				new AnimateFirstDisplayListener());
	}

	private void initView() {

		liabilityInsuranceNo = (TextView) findViewById(R.id.mytruck_details_liabilityInsuranceNo);

		commercialInsuranceNo = (TextView) findViewById(R.id.mytruck_details_commercialInsuranceNo);
		crossStrongInsuranceNo = (TextView) findViewById(R.id.mytruck_details_crossStrongInsuranceNo);
		roadLicenseNo = (TextView) findViewById(R.id.mytruck_details_roadLicenseNo);
		masterDriverTv = (TextView) findViewById(R.id.mytruck_details_masterdriver_tv);

		loadLimitWeightEt = (TextView) findViewById(R.id.mytruck_details_loadlimitweight);
		truckLicenseNoEt = (TextView) findViewById(R.id.mytruck_details_trucklicenseno);
		remark = (TextView) findViewById(R.id.mytruck_details_remark);

		specification = (TextView) findViewById(R.id.mytruck_details_specificationinput);
		height = (TextView) findViewById(R.id.mytruck_details_loadheight);
		width = (TextView) findViewById(R.id.mytruck_details_loadwidth);
		length = (TextView) findViewById(R.id.mytruck_details_lenght);

		img = (ImageView) findViewById(R.id.mytruck_details_insurancePhoto);
		type = (TextView) findViewById(R.id.mytruck_details_cartype_tv);
		deleteBtn = (Button) findViewById(R.id.delete);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this screen reacts to its own ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.base_right_tv:
			// The edit screen gets the same truck plus isUpdate=true, so it can edit this truck
			// rather than add a new one.
			startActivity(new Intent(TruckInformationEgt.this,
					TruckAddEgt.class).putExtra("truck", entity).putExtra(
					"isUpdate", true));
			break;

		case R.id.delete:
			// Deletes by user id and truck id without asking for confirmation. The result comes
			// back asynchronously in onHttpSuccess.
			getNetClient().reqRemoveTrucks(getUid(), entity.getId());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);

		// Only TRUCK_REMOVE is handled; all other successful requests are left to the base class.
		switch (request) {
		case TRUCK_REMOVE:
			showToast("删除车辆成功");
			// Other activities are closed and a new list is started, so the user lands on a list
			// screen. finish then removes this details screen as well.
			closeOtherActicity();
			startActivity(new Intent(TruckInformationEgt.this,
					TruckListActivityEgt.class));
			finish();
			break;

		default:
			break;
		}
	}
}
