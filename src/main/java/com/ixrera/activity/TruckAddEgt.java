/*
 * Screen for adding a truck record or editing an existing one, kept in the Truck field entity.
 * onCreate reads the "isUpdate" extra. In edit mode it takes the Truck passed in and fills the
 * views through initData; otherwise it starts from an empty Truck. Taps on picker fields start
 * other activities, and onActivityResult writes each returned label into its view and, for type,
 * specification and driver, the code or object into entity. The image dialog loads the license
 * photo from the gallery or the camera, and the owner-type popup sets entity's owner code. Commit
 * checks the required fields, copies them into entity and sends an add or edit request; a
 * successful reply opens the truck list and finishes this screen.
 */
package com.ixrera.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Driver;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetRequest;
import com.ixrera.util.AnimateFirstDisplayListener;
import com.ixrera.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * EGT添加
 */

public class TruckAddEgt extends BaseActivity implements OnItemClickListener {

	/** 司机 **/
	private static final int REQUEST_MASTER_DRIVER = 101;
	/** 车型 **/
	private static final int REQUEST_CAR_TYPE = 103;
	/** 车辆规格 **/
	private static final int REQUEST_CAR_SPECIFICATION = 104;
	/**
	 * Request codes for the value pickers in BaseInforPayActivity. They differ from 101, 103, 104,
	 * 5 and 6, so the one switch in onActivityResult can tell every result apart, and each
	 * result's "value" extra goes into the matching view.
	 */
	private static final int CARHEIGHTCODE = 201;
	private static final int CARLENGTHCODE = 202;
	private static final int CARWEIGHTCODE = 203;
	private static final int CARWIDTHCODE = 204;
	private String mode = "*";

	/**
	 * Takes the id of the driver picked last, copied from the Driver object returned to
	 * onActivityResult.
	 */
	private String id = "";
	private EditText crossStrongInsuranceNo;
	private EditText commercialInsuranceNo;
	private EditText liabilityInsuranceNo;
	private EditText roadLicenseNo;
	/**
	 * A TextView, not an EditText: its text comes from entity in initData or from the weight
	 * picker's result, and tapping it opens that picker.
	 */
	private TextView loadLimitWeightEt;
	private EditText remarkEt;
	private TextView height;
	private TextView width;
	private TextView length;
	private TextView specification;
	private TextView masterDriverTv, typeTv;
	private Button commitBtn;
	/**
	 * Built once by showDialog and then reused; the dialog's button cases in onClick dismiss it,
	 * so they can only fire after showDialog has created it.
	 */
	public Dialog ChooseImgDialog;
	private Button picbtn;
	private Button photobtn;
	private Button canclebtn;
	/**
	 * The Truck that picker results and the commit step write into, and the object sent in the add
	 * or edit request.
	 */
	private Truck entity;
	private TextView releaseType;
	private CheckBox showTypeCb;
	private EditText truckLicenseNoEt;

	private ImageView img;
	private DisplayImageOptions options;
	/**
	 * Chooses between reqEditTruck and reqAddTruck on commit.
	 */
	private boolean isUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_egt_truckadd);
		// A process killed while the camera was open starts again with the static name emptied.
		if (savedInstanceState != null) localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		setTitileBarColot(getResources().getColor(R.color.egt_text));
		// Images are drawn with corners of radius 20 and cached in memory and on disk. The disk
		// cache is what lets initData pick up the downloaded license image as a File.
		options = new DisplayImageOptions.Builder().showImageOnLoading(null) // resource
																				// or
																				// drawable
				.showImageForEmptyUri(null) // resource or drawable
				.showImageOnFail(null) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
		// Must run before initData, which writes into the views looked up here.
		initView();
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		if (isUpdate) {
			// Edit mode expects the caller to pass the Truck under the "truck" extra.
			entity = (Truck) getIntent().getSerializableExtra("truck");
			initData();
		} else {
			entity = new Truck();
		}
	}

	/**
	 * Stores the view references and sends taps on the picker fields, the license image area and
	 * the commit button to onClick.
	 */
	private void initView() {
		liabilityInsuranceNo = (EditText) findViewById(R.id.mytruck_add_liabilityInsuranceNo);
		commercialInsuranceNo = (EditText) findViewById(R.id.mytruck_add_commercialInsuranceNo);
		crossStrongInsuranceNo = (EditText) findViewById(R.id.mytruck_add_crossStrongInsuranceNo);
		roadLicenseNo = (EditText) findViewById(R.id.mytruck_add_roadLicenseNo);
		masterDriverTv = (TextView) findViewById(R.id.mytruck_add_masterdriver_tv);
		loadLimitWeightEt = (TextView) findViewById(R.id.mytruck_add_loadlimitweight);
		truckLicenseNoEt = (EditText) findViewById(R.id.mytruck_add_trucklicenseno);
		remarkEt = (EditText) findViewById(R.id.mytruck_add_remark);
		specification = (TextView) findViewById(R.id.mytruck_add_specificationinput);
		height = (TextView) findViewById(R.id.mytruck_add_loadheight);
		width = (TextView) findViewById(R.id.mytruck_add_loadwidth);
		length = (TextView) findViewById(R.id.mytruck_add_lenght);
		commitBtn = (Button) findViewById(R.id.mytruck_add_commit_btn);
		img = (ImageView) findViewById(R.id.mytruck_add_insurancePhoto);
		typeTv = (TextView) findViewById(R.id.mytruck_add__choicecartype);
		releaseType = (TextView) findViewById(R.id.mytruck_add_releasetype);
		showTypeCb = (CheckBox) findViewById(R.id.mytruck_add_check);
		releaseType.setOnClickListener(this);
		height.setOnClickListener(this);
		width.setOnClickListener(this);
		length.setOnClickListener(this);
		typeTv.setOnClickListener(this);
		loadLimitWeightEt.setOnClickListener(this);
		findViewById(R.id.mytruck_add_specification).setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		findViewById(R.id.mytruck_add_masterdriver).setOnClickListener(this);
		findViewById(R.id.mytruck_add_drivingLicense).setOnClickListener(this);

	}

	public void initData() {
		typeTv.setText(entity.getTypeDesc());
		if (entity.getMasterDrivers() != null) {
			masterDriverTv.setText(entity.getMasterDrivers().getName());
		}

		// Util.printnumber formats the stored weight, and appending "" turns the result into the
		// String the view shows.
		loadLimitWeightEt.setText(Util.printnumber(entity.getLoadWeight()) + "");

		// Loads the saved license image by URL. The next line takes the file for the same URL from
		// the disk cache, so commit's non-null check on the license file can pass without a new
		// photo.
		ImageLoader.getInstance().displayImage(Util.getImgUrl(entity.getDrivingLicense()), img, options,
				new AnimateFirstDisplayListener());
		entity.setDrivingLicenseFile(ImageLoader.getInstance().getDiscCache().get(Util.getImgUrl(entity.getDrivingLicense())));

		truckLicenseNoEt.setText(entity.getTruckLicenseNo());
		remarkEt.setText(entity.getRemark());
		height.setText(entity.getHeight() + "");
		width.setText(entity.getWidth() + "");
		length.setText(entity.getLength() + "");
		liabilityInsuranceNo.setText(entity.getLiabilityInsuranceNo());
		commercialInsuranceNo.setText(entity.getCommercialInsuranceNo());
		crossStrongInsuranceNo.setText(entity.getCrossStrongInsuranceNo());
		roadLicenseNo.setText(entity.getRoadLicenseNo());
		// Show type 1 checks the box and 5 clears it; any other value leaves the box as the layout
		// set it.
		switch (entity.getShowType()) {
		case 1:
			showTypeCb.setChecked(true);
			break;
		case 5:
			showTypeCb.setChecked(false);
			break;
		}
		// Owner codes 0, 3 and 5 map to the same three labels the popup lists; any other code
		// leaves the label as it is.
		switch (entity.getOwnerType()) {
		case 0:
			releaseType.setText("自有卡车");
			break;
		case 3:
			releaseType.setText("外协卡车");
			break;
		case 5:
			releaseType.setText("合作企业卡车");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mytruck_add_releasetype:
			showSelectNumberDialog();
			break;
		case R.id.mytruck_add__choicecartype:
			// The specification list is requested for a given type, so picking a new type clears
			// the shown specification. entity's specification value is not reset here.
			specification.setText("");
			Intent truckTypeIntent = new Intent(this, MyTruckTypeActivity.class);
			truckTypeIntent.putExtra("mode", "type");
			startActivityForResult(truckTypeIntent, REQUEST_CAR_TYPE);
			break;
		case R.id.mytruck_add_masterdriver:
			Intent driverIntent = new Intent(this, DriverListActivityEgt.class);
			driverIntent.putExtra("isSelect", true);
			driverIntent.putExtra("id", "");
			startActivityForResult(driverIntent, REQUEST_MASTER_DRIVER);
			break;
		case R.id.mytruck_add_loadlimitweight:
			Intent intent = new Intent(myApp, BaseInforPayActivity.class);
			intent.putExtra("mode", "carLoadWeight");
			startActivityForResult(intent, CARWEIGHTCODE);
			break;
		case R.id.mytruck_add_specification:
			// A specification can only be chosen after a type, because the type code goes to the
			// picker as the "type" extra.
			if (entity.getType() == null) {
				showToast("请先选择车型");
				break;

			}
			truckTypeIntent = new Intent(this, MyTruckTypeActivity.class);
			truckTypeIntent.putExtra("mode", "specification");
			truckTypeIntent.putExtra("type", entity.getType());
			startActivityForResult(truckTypeIntent, REQUEST_CAR_SPECIFICATION);
			break;
		case R.id.mytruck_add_lenght:
			intent = new Intent(myApp, BaseInforPayActivity.class);
			intent.putExtra("mode", "carLength");
			startActivityForResult(intent, CARLENGTHCODE);
			break;
		case R.id.mytruck_add_loadwidth:
			intent = new Intent(myApp, BaseInforPayActivity.class);
			intent.putExtra("mode", "carWidth");
			startActivityForResult(intent, CARWIDTHCODE);
			break;
		case R.id.mytruck_add_loadheight:
			intent = new Intent(myApp, BaseInforPayActivity.class);
			intent.putExtra("mode", "carHeight");
			startActivityForResult(intent, CARHEIGHTCODE);
			break;
		case R.id.mytruck_add_drivingLicense:
			showDialog();
			break;
		case R.id.mytruck_add_commit_btn:
			// Commit goes ahead only when every listed field has text, the type label is set and a
			// license file exists. Remark, driver, specification and owner type are not checked.
			if (!TextUtils.isEmpty(loadLimitWeightEt.getText()) && !TextUtils.isEmpty(liabilityInsuranceNo.getText())
					&& !TextUtils.isEmpty(truckLicenseNoEt.getText()) && !TextUtils.isEmpty(crossStrongInsuranceNo.getText())
					&& !TextUtils.isEmpty(roadLicenseNo.getText()) && !TextUtils.isEmpty(commercialInsuranceNo.getText())
					&& !TextUtils.isEmpty(height.getText()) && !TextUtils.isEmpty(width.getText()) && !TextUtils.isEmpty(length.getText())
					&& entity.getDrivingLicenseFile() != null && !TextUtils.isEmpty(typeTv.getText())) {

				if (!TextUtils.isEmpty(height.getText().toString())) {
					// parseFloat turns the picker text into the stored value, e.g. "4.2" becomes
					// 4.2f. Text that is not a number would throw NumberFormatException.
					entity.setHeight(Float.parseFloat(height.getText().toString()));
				}
				if (!TextUtils.isEmpty(width.getText().toString())) {
					entity.setWidth(Float.parseFloat(width.getText().toString()));
				}
				if (!TextUtils.isEmpty(length.getText().toString())) {
					entity.setLength(Float.parseFloat(length.getText().toString()));

				}
				if (!TextUtils.isEmpty(loadLimitWeightEt.getText().toString())) {
					entity.setLoadWeight(Float.parseFloat(loadLimitWeightEt.getText().toString()));
				}
				entity.setCommercialInsuranceNo(commercialInsuranceNo.getText().toString());
				entity.setRoadLicenseNo(roadLicenseNo.getText().toString());
				entity.setLiabilityInsuranceNo(liabilityInsuranceNo.getText().toString());
				entity.setCrossStrongInsuranceNo(crossStrongInsuranceNo.getText().toString());
				// Show and register types are set to fixed values on every commit; the owner type
				// is the one the picker chose.
				entity.setShowType(0);
				entity.setRegistType(1);
				entity.setTruckLicenseNo(truckLicenseNoEt.getText().toString());
				entity.setRemark(remarkEt.getText().toString());
				// The server's reply comes back to onHttpSuccess as TRUCK_EDIT or TRUCK_ADD,
				// matching the call made here.
				if (isUpdate) {
					getNetClient().reqEditTruck(getUid(), entity);
				} else {
					getNetClient().reqAddTruck(getUid(), entity);
				}

				// Stays up until onHttpSuccess calls dismissDialog.
				showLoadingDialog(null);
			} else {
				showToast("请完善信息");
			}
			break;
		case R.id.dialog_photo:
			ChooseImgDialog.dismiss();
			Intent intentPhoto = new Intent();
			// Gallery pick of any image type; the result arrives under FLAG_CHOOSE_IMG.
			intentPhoto.setAction(Intent.ACTION_PICK);
			intentPhoto.setType("image/*");
			startActivityForResult(intentPhoto, FLAG_CHOOSE_IMG);
			break;
		case R.id.dialog_pic:
			ChooseImgDialog.dismiss();
			// With external storage not mounted the camera never opens, and the dialog is already
			// dismissed.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				try {
					localTempImageFileName = "";
					// The name is the current time in milliseconds plus ".png", so each capture
					// writes a new file in the screenshots folder.
					localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
					File filePath = FILE_PIC_SCREENSHOT;
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					Intent intentPIc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(filePath, localTempImageFileName);
					Uri u = Uri.fromFile(f);
					intentPIc.putExtra("orientation", 0);
					intentPIc.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(intentPIc, FLAG_CHOOSE_PHONE);
				} catch (ActivityNotFoundException e) {
					showToast("无法打开相机");
				}
			break;
		case R.id.dialog_cance:
			ChooseImgDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		dismissDialog();
		// Any other request only has its loading dialog dismissed.
		switch (request) {
		case TRUCK_ADD:
			showToast("新增卡车成功");
			// closeOtherActicity runs before the list opens and this screen finishes, so the new
			// list is opened after it.
			closeOtherActicity();
			startActivity(new Intent(this, TruckListActivityEgt.class));
			finish();
			break;
		case TRUCK_EDIT:
			showToast("修改卡车成功");
			closeOtherActicity();
			startActivity(new Intent(this, TruckListActivityEgt.class));
			finish();
			break;

		}
	}

	/**
	 * Listeners point back to this activity's onClick. Each call reapplies bottom gravity, the
	 * full display width and the popup animation before showing the dialog.
	 */
	public void showDialog() {
		if (ChooseImgDialog == null) {

			ChooseImgDialog = new Dialog(this, R.style.logindialog);
			LayoutInflater tempFlater = LayoutInflater.from(this);
			View view = tempFlater.inflate(R.layout.dialog_chooseimg, null);
			view.findViewById(R.id.dialog_pic).setOnClickListener(this);
			view.findViewById(R.id.dialog_photo).setOnClickListener(this);
			view.findViewById(R.id.dialog_cance).setOnClickListener(this);
			ChooseImgDialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		Window window = ChooseImgDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		window.setLayout(d.getWidth(), LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.popup_anim_style); // 添加动画
		ChooseImgDialog.setCancelable(true);
		ChooseImgDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. The "Driver" extra is read for every request
		// code but used only by REQUEST_MASTER_DRIVER.
		if (resultCode == RESULT_OK) {
			System.out.println("===========================");
			String category;
			String value;
			Driver driver = null;
			if (data != null) {
				driver = (Driver) data.getSerializableExtra("Driver");
			}
			switch (requestCode) {
			case REQUEST_MASTER_DRIVER:
				// The driver's name is shown and the whole Driver object is kept on entity.
				masterDriverTv.setText(driver.getName());
				id = driver.getId();
				entity.setMasterDrivers(driver);
				break;
			case FLAG_CHOOSE_IMG:
				if (data != null) {
					Uri uri = data.getData();
					// A URI with an authority is resolved to a file path through MediaStore's DATA
					// column; one without is taken as a file path directly.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						// A null cursor, or one that gives no file path, stops the handler with a
						// toast, and the license file is left unchanged.
						if (null == cursor) {
							showToast("图片没有找到");
							return;
						}
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// No first row, or no DATA column (index -1), gives a null path and the
						// toast below.
						String path = cursor.moveToFirst() && column != -1 ? cursor.getString(column) : null;
						cursor.close();
						if (path == null) {
							showToast("图片没有找到");
							return;
						}
						Log.i(TAG, "path=" + path);
						File f = new File(path);
						entity.setDrivingLicenseFile(f);
						// Decodes the picked file through Util, passing the screen width and
						// height, and shows the result in the license image view.
						Bitmap b = Util.decodeSampledBitmapFromFile(path, Util.getWidth(this), Util.getHeight(this));
						img.setImageBitmap(b);
					} else {
						Log.i(TAG, "path=" + uri.getPath());
						File f = new File(uri.getPath());
						entity.setDrivingLicenseFile(f);
						Bitmap b = Util.decodeSampledBitmapFromFile(uri.getPath(), Util.getWidth(this), Util.getHeight(this));
						img.setImageBitmap(b);
					}
				}
				break;
			case FLAG_CHOOSE_PHONE:
				// Uses the name kept in the static field and restored from saved state, because
				// the capture result does not carry the path.
				File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
				System.out.println("===============sss============");
				entity.setDrivingLicenseFile(f);
				System.out.println("拍照");
				Bitmap b = Util.decodeSampledBitmapFromFile(f.getAbsolutePath(), Util.getWidth(this), Util.getHeight(this));
				img.setImageBitmap(b);
				break;
			case REQUEST_CAR_TYPE:
				// The label goes to the view and the value code to entity; the specification
				// picker later receives this code.
				String type = data.getExtras().getString("type");
				value = data.getExtras().getString("value");
				System.out.println(type);
				typeTv.setText(type);
				entity.setType(value);
				break;
			case REQUEST_CAR_SPECIFICATION:
				// The category label is shown, while the value code is what entity keeps.
				category = data.getExtras().getString("category");
				value = data.getExtras().getString("value");
				specification.setText(category);
				entity.setSpecification(value);
				break;
			case CARHEIGHTCODE:
				// The dimension and weight cases only set view text; commit parses the text into
				// entity.
				height.setText(data.getStringExtra("value"));
				break;
			case CARLENGTHCODE:
				length.setText(data.getStringExtra("value"));
				break;
			case CARWEIGHTCODE:
				loadLimitWeightEt.setText(data.getStringExtra("value"));
				break;
			case CARWIDTHCODE:
				width.setText(data.getStringExtra("value"));
				break;

			}
		}
	}

	// 显示下拉列表
	private PopupWindow popupWindow;
	private List<String> numbers;
	private NumbersAdapter adapter;

	/**
	 * Builds the list and popup again on every tap. The popup is 4 px narrower than the label and
	 * 140 px tall, and shown offset by 2 px to the right and 5 px up. The empty BitmapDrawable
	 * background with outside touch and focus lets a tap outside close it.
	 */
	private void showSelectNumberDialog() {
		// 初始化卡车归属类型数据
		numbers = getNumbers();
		ListView lv = new ListView(this);
		lv.setBackgroundResource(R.drawable.icon_spinner_listview_background);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(0);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);
		adapter = new NumbersAdapter();
		lv.setAdapter(adapter);
		popupWindow = new PopupWindow(lv, releaseType.getWidth() - 4, 140); // 此处可以用屏幕宽radio控制其宽度
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(releaseType, 2, -5);
	}

	/** 获取卡车归属类型列表 */
	private List<String> getNumbers() {
		// Order matters: onItemClick turns positions 0, 1 and 2 into owner codes 0, 3 and 5.
		List<String> numbers = new ArrayList<String>();
		numbers.add("自有卡车");
		numbers.add("外协卡车");
		numbers.add("合作企业卡车");
		return numbers;
	}

	/**
	 * Reads the outer numbers list, which showSelectNumberDialog fills before it attaches the
	 * adapter.
	 */
	class NumbersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return numbers.size();
		}

		@Override
		public Object getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NumberViewHolder mHolder;
			// Inflates a row only when no recycled view is given and keeps its TextView in the
			// tag, so reused rows skip the findViewById lookup.
			if (convertView == null) {
				mHolder = new NumberViewHolder();
				convertView = LayoutInflater.from(TruckAddEgt.this).inflate(R.layout.item_spinner_numbers, null);
				mHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
				convertView.setTag(mHolder);
			} else {
				mHolder = (NumberViewHolder) convertView.getTag();
			}
			mHolder.tvNumber.setText(numbers.get(position));
			return convertView;
		}
	}

	public class NumberViewHolder {
		public TextView tvNumber;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 stores owner code 3, e.g. "外协卡车"; these are the codes initData turns back
		// into labels.
		switch (position) {
		case 0:
			entity.setOwnerType(0);
			break;
		case 1:
			entity.setOwnerType(3);
			break;
		case 2:
			entity.setOwnerType(5);
			break;

		}
		String number = numbers.get(position).toString(); // 修改归属类型
		releaseType.setText(number);
		// Closes the popup made by the latest showSelectNumberDialog call.
		popupWindow.dismiss(); // 退出
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera file name so onCreate can restore it if the process is killed while the
		// camera is open.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	/**
	 * Sets show type 0 when checked and 5 when cleared; commit then sets show type 0 whatever this
	 * stored.
	 */
	public class MyOncheckedChangeListerner implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				entity.setShowType(0);
			} else {
				entity.setShowType(5);
			}
		}

	}

	/**
	 * Photos taken with the camera go to EGT/images/screenshots on external storage; onClick
	 * creates the folder before capture if it is missing.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final String IMAGE_PATH = "EGT";
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);

	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");

	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * Request codes for the gallery pick and the camera capture, handled in onActivityResult.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	/**
	 * Static, and kept in the saved state too, so the name set before the camera launch is still
	 * here when the result arrives.
	 */
	private static String localTempImageFileName = "";

}
