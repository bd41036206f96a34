/*
 * Shows the signed-in user's profile: a round head photo, name and mobile fields, and an entry to
 * change the password. onCreate asks the server for the current photo, and onHttpSuccess loads the
 * returned URL into the head view through the shared ImageLoader. Tapping the head opens a bottom
 * dialog whose buttons, like the other views, are handled in onClick. A gallery pick or camera
 * shot comes back in onActivityResult, which uploads the file and at once shows a downsampled
 * local preview. The camera file's name lives in a static field that onSaveInstanceState saves and
 * onCreate restores.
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
import android.widget.EditText;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.net.NetRequest;
import com.ixrera.util.AnimateFirstDisplayListener;
import com.ixrera.util.Util;
import com.ixrera.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.Date;

/**
 * 个人信息
 */
public class InformationActivity extends BaseActivity {

	private EditText name;
	private EditText mobile;
	public boolean isEdit = false;

	public Dialog ChooseImgDialog;
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult; they
	 * only need to differ from each other.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;//打开起相册
	private static final int FLAG_CHOOSE_PHONE = 6;//调照相机
	public static final String IMAGE_PATH = "EGT";//图片目录
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	/**
	 * Camera shots are written under external storage in EGT/images/screenshots. The capture
	 * intent and onActivityResult both build the path from FILE_PIC_SCREENSHOT plus the stored
	 * name, so the two must stay in step.
	 */
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
	private static String localTempImageFileName = "";// 照片的保存路径
	private CircularImage headImg;
	private File imgFile;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A process ended while the camera was open comes back without the static photo name.
		if (savedInstanceState != null)
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		setBodyView(R.layout.activity_information);
		setRightText("编辑");
		// The reply arrives in onHttpSuccess as the photo's URL string.
		getNetClient().reqGetHeadPhoto(getUid());
		

		// The later showImage calls replace the earlier null ones, so the head drawable shows
		// while loading, for an empty URI and on failure. Images are cached in memory and on disk
		// and drawn with corners of radius 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(null).showImageForEmptyUri(null)
				.showImageOnFail(null).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.head).showImageForEmptyUri(R.drawable.head)
				.showImageOnFail(R.drawable.head).displayer(new RoundedBitmapDisplayer(20))
				.build();
		
		initView();
		initData();
	}

	private void initView() {
		name = (EditText) findViewById(R.id.information_name);
		mobile = (EditText) findViewById(R.id.information_mobile);
		headImg = (CircularImage) findViewById(R.id.information_head);
		findViewById(R.id.information_modify).setOnClickListener(this);
		headImg.setOnClickListener(this);
		// Both fields start read-only; the right title button toggles them.
		name.setEnabled(false);
		mobile.setEnabled(false);
	}

	private void initData() {
	
		// An empty URI shows the default head drawable until the server's URL replaces it.
		ImageLoader.getInstance().displayImage("", headImg, options, new AnimateFirstDisplayListener());
		
	}
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case APPSETTING_GETUSERPHOTO:
			// For this request the payload is a String, passed through Util.getImgUrl before
			// loading.
			String url = (String) obj;
			ImageLoader.getInstance().displayImage(Util.getImgUrl(url), headImg, options, new AnimateFirstDisplayListener());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_return_tv:
			// Going back hands RESULT_OK and the starting intent to the caller.
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case R.id.base_right_tv:
			// The button's own text holds the edit state: "编辑" means the fields are locked, any
			// other text means editing. Toggling only enables or disables the fields; nothing is
			// sent here.
			if (rightTv.getText().toString().equals("编辑")) {
				setRightText("完成");
				name.setEnabled(true);
				mobile.setEnabled(true);
			} else {
				setRightText("编辑");
				name.setEnabled(false);
				mobile.setEnabled(false);
			}
			break;
		case R.id.information_head:
			   showDialog();
			break;
		case R.id.information_modify:
			startActivity(new Intent(myApp, ModifyPwdActivity.class));
			break;
		case R.id.dialog_photo:
			ChooseImgDialog.dismiss();
			Intent intentPhoto = new Intent();
			/* 开启Pictures画面Type设定为image */
			intentPhoto.setAction(Intent.ACTION_PICK);
			intentPhoto.setType("image/*");
			startActivityForResult(intentPhoto, FLAG_CHOOSE_IMG);
			/* 取得相片后返回本画面 */
			break;
		case R.id.dialog_pic:
			ChooseImgDialog.dismiss();
			// With storage not mounted, the dialog closes and nothing else happens.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try {
					localTempImageFileName = "";
					// Named by the current time in milliseconds plus ".png". It is kept in a
					// static field, and in the saved state, because the camera result carries no path,
					// and onActivityResult rebuilds the file from this name.
					localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
					File filePath = FILE_PIC_SCREENSHOT;
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					Intent intentPIc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(filePath, localTempImageFileName);

					Uri u = Uri.fromFile(f);
					// EXTRA_OUTPUT makes the camera write the full image to this file URI.
					intentPIc.putExtra("orientation", 0);
					intentPIc.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(intentPIc, FLAG_CHOOSE_PHONE);

				} catch (ActivityNotFoundException e) {
					showToast("没有找到相机");
				}
			}
			break;
		case R.id.dialog_cance:
			ChooseImgDialog.dismiss();
			break;
		}
	}

	/**
	 * 展示dialog
	 */
	public void showDialog() {
		// The dialog is built once and reused; later calls only reset its window and show it.
		if (ChooseImgDialog == null) {
			ChooseImgDialog = new Dialog(this, R.style.logindialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.dialog_chooseimg, null);
			view.findViewById(R.id.dialog_pic).setOnClickListener(this);
			view.findViewById(R.id.dialog_photo).setOnClickListener(this);
			view.findViewById(R.id.dialog_cance).setOnClickListener(this);
			ChooseImgDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Window dialogWindow = ChooseImgDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

		// Full display width plus bottom gravity makes it a sheet along the screen's bottom edge.
		dialogWindow.setLayout(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(R.style.popup_anim_style);
		ChooseImgDialog.setCancelable(true);
		ChooseImgDialog.show();
	}

	/**
	 * <p>
	 * Title: onActivityResult
	 * </p>
	 * <p>
	 * Description: 主要是选中图片修改用户头像返回操作
	 * </p>
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored and the old photo stays.
		if (resultCode == RESULT_OK) {	
			String path = "";// 本地路径
			Uri originalUri = null;
			Cursor cursor = null;
			Bitmap b = null;
			switch (requestCode) {
			case FLAG_CHOOSE_IMG:
				if (data != null) {
					originalUri = data.getData();
					// A URI with an authority is resolved to a file path through the MediaStore
					// DATA column. One without an authority, such as a file URI, has its path used
					// directly.
					if (!TextUtils.isEmpty(originalUri.getAuthority())) {
						cursor = getContentResolver().query(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (cursor == null) {
							showToast("图片没有找到");
							return;
						}
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						path = cursor.moveToFirst() && column != -1 ? cursor.getString(column) : null;
						cursor.close();
						// A query with no rows, or no file path, finds no picture either.
						if (path == null) {
							showToast("图片没有找到");
							return;
						}
						Log.i(TAG, "path="+path);
						imgpath = path;
						imgFile = new File(path);
						
						// The upload starts before the preview is decoded, and the preview does
						// not wait for it.
						getNetClient().reqSetHeadPhoto(getUid(),imgFile);
						
						
						// The picked file is decoded with the screen width and height as bounds,
						// then set straight on the head view.
						b = Util.decodeSampledBitmapFromFile(path, Util.getWidth(this),Util.getHeight(this));
						
						headImg.setImageBitmap(b);
				
					} else {
						Log.i(TAG, "path="+originalUri.getPath());
						imgFile = new File(originalUri.getPath());
						imgpath =  originalUri.getPath();
						getNetClient().reqSetHeadPhoto(getUid(),imgFile);
						
						b = Util.decodeSampledBitmapFromFile(originalUri.getPath(),Util.getWidth(this),Util.getHeight(this));
						headImg.setImageBitmap(b);
					
					}
				}
				break;

			case FLAG_CHOOSE_PHONE:
			    // Rebuilds the camera file from the directory and the name kept in the static
			    // field.
			    imgFile = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			    getNetClient().reqSetHeadPhoto(getUid(), imgFile);
			    System.out.println("拍照");
			    b = Util.decodeSampledBitmapFromFile(imgFile.getAbsolutePath(),Util.getWidth(this), Util.getHeight(this));
			    headImg.setImageBitmap(b);
			    // Here imgpath gets only the file name, while the gallery branches store a full
			    // path.
			    imgpath = localTempImageFileName;
				break;
			}
		}
	}
	private String imgpath = "";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is recreated.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}
}
