/*
 * Collects the sign-off for a waybill or a delivery bill (damage count, short count, remark and a
 * receipt photo) and sends it through the network client. onCreate fills a SignWaybill from the
 * intent extras and the app's current location, and initView binds the form. onClick either
 * validates and submits, or runs the photo chooser dialog, whose gallery and camera results come
 * back in onActivityResult as a file on the entity plus a downsampled preview. The camera file
 * name is shared between launching the capture and reading its result, and onSaveInstanceState
 * keeps it across recreation.
 */
package com.ixrera.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.entity.SignWaybill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;

import java.io.File;
import java.util.Date;

/**
 * The form buttons and the dialog buttons all register this activity as their click listener, so
 * the single onClick below dispatches on the view id after super.onClick runs.
 */
public class WaybillSginActivity extends BaseActivity{

	private TextView waybillNoTv;
	private Button  commitbtn;
	private EditText damagepiece,remark,shortpece;
	private ImageView facephoto,identityfrontphoto,identityblackphoto;
	private ImageView receiptphoto;
	private View photoview;
	public Dialog ChooseImgDialog;
	public static final String IMAGE_PATH = "EGT";
	/**
	 * Request codes that tell onActivityResult whether the result came from the gallery pick (5)
	 * or the camera capture (6).
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	/**
	 * Camera photos are written to the EGT/images/screenshots folder under external storage.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,"images/screenshots");
	/**
	 * Static, and kept in the saved state too, so the camera target name set before launching the
	 * capture can be read again in onActivityResult to find the file.
	 */
	private static String localTempImageFileName = "";
	
	
	/**
	 * Carries everything that is submitted; its receipt photo stays null until a pick or capture
	 * succeeds, and commit refuses to send until then.
	 */
	private SignWaybill entity;
	private String waybliiNo="";
	
	private String damageCount,shortlandedCount;
	
	/**
	 * Read once in onCreate and sent only with a waybill signing, not with a delivery bill.
	 */
	private double latitude=0,longitude=0;
	private long   id;
	private String personPhone,orderNo;
	/**
	 * Chooses between the two flows: the delivery-bill flow uses id, orderNo and personPhone, and
	 * the waybill flow uses waybillNo.
	 */
	private boolean isDeliveryBill = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybillsign);
		entity = new SignWaybill();
		// A process killed while the camera was open starts again with the static name emptied.
		if (savedInstanceState != null) localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		
		
		isDeliveryBill = getIntent().getBooleanExtra("isDeliveryBill", false);
		if(isDeliveryBill){
			// A missing id extra becomes 0.
			id = getIntent().getLongExtra("id", 0);
			personPhone = getIntent().getStringExtra("personPhone");
			orderNo = getIntent().getStringExtra("orderNo");
			entity.setId(id);
			entity.setOrderNo(orderNo);
			entity.setPersonPhone(personPhone);
			
		}else{
			waybliiNo = getIntent().getStringExtra("waybillNo");
			entity.setWaybillno(waybliiNo);
			
		}
		
		
		// This is a snapshot taken when the screen opens, so any later change of position is not
		// sent.
		latitude = MyApp.location.getLatitude();
		longitude = MyApp.location.getLongitude();
		
		
		initView();
	}

	private void initView() {
		waybillNoTv = (TextView)findViewById(R.id.waybillsign_inquiryno);
		commitbtn = (Button)findViewById(R.id.waybillsign_commit);
		shortpece = (EditText)findViewById(R.id.waybillsign_short);
		damagepiece = (EditText)findViewById(R.id.waybillsign_damage);
		remark = (EditText)findViewById(R.id.waybillsign_remark);
		receiptphoto = (ImageView)findViewById(R.id.waybillsign_receiptphoto);
		if(isDeliveryBill){
			waybillNoTv.setText("送货单号"+entity.getOrderNo());
		}else{
			waybillNoTv.setText("运单号"+entity.getWaybillno());
		}
		
		
		
		
		if(damageCount!=null){
			damagepiece.setText(damageCount);
		}
		if(shortlandedCount!=null){
			shortpece.setText(shortlandedCount);
		}
		
		
		receiptphoto.setOnClickListener(this);
		commitbtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int resId = v.getId();
		switch (resId) {
		case R.id.waybillsign_receiptphoto:
			showDialog();
			break;
		case R.id.waybillsign_commit:
			// Checks run in this order: damage, then short, then photo. The first failure shows
			// its toast and nothing is sent. Only empty text fails, so an entry of "0" passes.
			if(TextUtils.isEmpty(damagepiece.getText())){
				showToast("货损不能为空");
			}else if(TextUtils.isEmpty(shortpece.getText())){
				showToast("货差不能为空");
			}else if(entity.getReceiptPhoto()==null){
				showToast("请上传签字单照片");
			}else{
				entity.setDamage(damagepiece.getText().toString());
				entity.setShortpiece(shortpece.getText().toString());
				entity.setRemark(remark.getText().toString());
				if(isDeliveryBill){
					//送货入库签收
					getNetClient().reqSignDeliveryBill(getUid(), entity);
				}else{
					getNetClient().reqSignWaybill(getUid(),longitude, latitude,entity);
				}
				// The loading dialog opens after the request is issued, and the reply is handled
				// in onHttpSuccess.
				showLoadingDialog(null);
			}
			break;
		case R.id.dialog_photo:
			ChooseImgDialog.dismiss();
			Intent pickIntent = new Intent();
			pickIntent.setAction(Intent.ACTION_PICK);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, FLAG_CHOOSE_IMG);
			
			break;
		case R.id.dialog_pic:
			ChooseImgDialog.dismiss();
			// Capture is attempted only with external storage mounted; otherwise the dialog just
			// closes with no message.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){	
				try {
					localTempImageFileName = "";
					// The name is the current time in milliseconds plus ".png", so each capture
					// writes a new file.
					localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
					File filePath = FILE_PIC_SCREENSHOT;
					if (!filePath.exists()) {
					
						// mkdirs also creates the parent EGT folder if it is absent.
						filePath.mkdirs();
					}
					Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(filePath, localTempImageFileName);
					// Passing EXTRA_OUTPUT makes the camera write the full image to this file
					// instead of returning it in the result intent.
					Uri u = Uri.fromFile(f);
					captureIntent.putExtra("orientation", 0);
					captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(captureIntent, FLAG_CHOOSE_PHONE);
				} catch (ActivityNotFoundException e) {
					showToast("无法打开相机");
				}
			}
			break;	
		case R.id.dialog_cance:
			ChooseImgDialog.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		
		switch (request) {
		// A delivery-bill signing returns RESULT_OK with the original intent to the caller and
		// closes this screen.
		case SHORTBARGE_DELIVERYBILLSIGN:
			setResult(RESULT_OK, getIntent());
			showToast("签收完成");
			finish();
			break;
		// A waybill signing calls closeOtherActicity and then opens WaybillActivity, without
		// calling finish here.
		case WAYBILL_SIGN:
			showToast("签收完成");
			closeOtherActicity();
		 	startActivity(new Intent(this,WaybillActivity.class));
			
			break;

		default:
			break;
		}
	}
	
	public void showDialog() {
		// The dialog is built once and then reused; its three buttons feed the same onClick as the
		// form.
		if (ChooseImgDialog == null) {
			ChooseImgDialog = new Dialog(this, R.style.logindialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_chooseimg,null);
			view.findViewById(R.id.dialog_pic).setOnClickListener(this);
			view.findViewById(R.id.dialog_photo).setOnClickListener(this);
			view.findViewById(R.id.dialog_cance).setOnClickListener(this);
			ChooseImgDialog.setContentView(view, 
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Every show applies bottom gravity, the full display width and the popup animation again.
		Window window = ChooseImgDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		window.setLayout(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.popup_anim_style);
		ChooseImgDialog.setCancelable(true);
		ChooseImgDialog.show();
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case FLAG_CHOOSE_IMG:
			// When the pick intent comes back with no data, the current receipt is left unchanged.
			// resultCode is not checked on this path.
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority, such as a content URI, is resolved to a file path
				// through the media DATA column. A URI with an empty authority has its path used
				// directly as the file.
				if(!TextUtils.isEmpty(uri.getAuthority())){
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						showToast("图片没有找到");
						return;
					}
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// The path is null when the cursor has no rows or lacks the DATA column.
					String path = cursor.moveToFirst() && column != -1 ? cursor.getString(column) : null;
					cursor.close();
					// A picture the provider gives no file path for is not found either.
					if (path == null) {
						showToast("图片没有找到");
						return;
					}
					Log.i(TAG, "path=" + path);
						File file = new File(path);
						entity.setReceiptPhoto(file);
						
						// The bitmap is decoded with sampling bounded by the screen width and
						// height, to keep the preview small in memory.
						Bitmap bitmap = Util.decodeSampledBitmapFromFile(path, Util.getWidth(this), Util.getHeight(this));
						receiptphoto.setImageBitmap(bitmap);
						
				}else{
					Log.i(TAG, "path=" + uri.getPath());
						File file = new File(uri.getPath());
						entity.setReceiptPhoto(file);
						
						Bitmap bitmap = Util.decodeSampledBitmapFromFile(uri.getPath(), Util.getWidth(this), Util.getHeight(this));
						receiptphoto.setImageBitmap(bitmap);
						
				}
			}
			break;
		case FLAG_CHOOSE_PHONE:
			// A camera closed without a photo leaves the receipt as it was.
			if (resultCode != RESULT_OK) break;
			// This rebuilds the exact path given to the camera from the stored name, which
			// onCreate restores if the process was recreated.
			File file = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			entity.setReceiptPhoto(file);
			
			Bitmap bitmap = Util.decodeSampledBitmapFromFile(file.getAbsolutePath(), Util.getWidth(this), Util.getHeight(this));
			receiptphoto.setImageBitmap(bitmap);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}
}
