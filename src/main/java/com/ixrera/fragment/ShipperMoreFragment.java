/*
 * Shows the signed-in user's name and avatar and lets the user replace the avatar, with menu rows
 * that open the message centre, settings and about screens or an exit confirmation.
 * onActivityCreated sets up image options, requests the current head photo, restores the pending
 * camera file name and wires the views. Tapping the avatar opens a bottom dialog whose buttons
 * launch a gallery pick or a camera capture. onActivityResult turns the returned image into a
 * File, uploads it with reqSetHeadPhoto and draws a downsampled copy at once. onHttpSuccess loads
 * the photo URL the server reports into the same view.
 */
package com.ixrera.fragment;

import android.app.Activity;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.AboutmeActivity;
import com.ixrera.activity.MessageCenterActivity;
import com.ixrera.activity.SetActivity;
import com.ixrera.net.NetRequest;
import com.ixrera.util.AnimateFirstDisplayListener;
import com.ixrera.util.Util;
import com.ixrera.view.BadgeView;
import com.ixrera.view.CircularImage;
import com.ixrera.view.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.Date;

public class ShipperMoreFragment extends BaseFragment implements
		View.OnClickListener {
  /**
   * Found in initView, and written by both onHttpSuccess and onActivityResult, so those rely on
   * initView having run first.
   */
  private CircularImage headImg;
	public Dialog ChooseImgDialog;
	private TextView userName;

	private String imgpath = "";
	private File imgFile;
	public static final String IMAGE_PATH = "EGT";
	/**
	 * Camera captures are written to <external storage>/EGT/images/screenshots and read back from
	 * there by file name in onActivityResult.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/**
	 * Static so the name chosen before launching the camera is still there when the result
	 * arrives, even if this fragment instance was recreated; kept in the saved state as well, for a
	 * process killed while the camera is in front.
	 */
	private static String localTempImageFileName = "";
	BadgeView badge;
	BadgeView badge2;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (5) from a camera capture
	 * (6).
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int MESSAGE_REQUESTCODE = 101;

	private MessageDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shipper_more, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the head drawable while loading, for an empty URI and on failure, caches in memory
		// and on disk, and rounds the corners with a radius of 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head)
				.showImageForEmptyUri(R.drawable.head)
				.showImageOnFail(R.drawable.head).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// The reply comes back through onHttpSuccess as APPSETTING_GETUSERPHOTO.
		getNetClient().reqGetHeadPhoto(activity.getUid());
		// Restores the pending capture name, so a camera result that arrives after the process was
		// recreated can still find its file.
		if (savedInstanceState != null)
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		initView();

	}

	private DisplayImageOptions options;

	/**
	 * Views are looked up through the host activity, which works because the fragment's layout is
	 * already attached by onActivityCreated.
	 */
	private void initView() {
		userName = (TextView) activity.findViewById(R.id.layout1_username);
		headImg = (CircularImage) activity.findViewById(R.id.img_head);
		headImg.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.head));
		// Falls back to an empty name when the preference is missing.
		userName.setText(activity.getInfoSp().getString("userName", ""));
		activity.findViewById(R.id.view_layout1_aboutme).setOnClickListener(
				this);
		activity.findViewById(R.id.view_layout1_exit).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_set).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_message).setOnClickListener(
				this);
		headImg.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_photo:
			ChooseImgDialog.dismiss();
			Intent intentPhoto = new Intent();
			// 设置文件类型
			intentPhoto.setAction(Intent.ACTION_PICK);
			intentPhoto.setType("image/*");
			startActivityForResult(intentPhoto, FLAG_CHOOSE_IMG);
			break;
		case R.id.dialog_pic:
			ChooseImgDialog.dismiss();
			// Without mounted external storage the camera is not started, and the dialog has
			// already closed, so the tap does nothing.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					// The name is the current time in milliseconds plus ".png", for example
					// 1234567890123.png. It must be stored before the camera starts, because the
					// result carries no path.
					localTempImageFileName = "";
					localTempImageFileName = localTempImageFileName
							+ String.valueOf((new Date()).getTime()) + ".png";
					File filePath = FILE_PIC_SCREENSHOT;
					// Creates the folder so the camera app has somewhere to write EXTRA_OUTPUT.
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					Intent intentPIc = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(filePath, localTempImageFileName);
					Uri u = Uri.fromFile(f);// 获取文件的Uri
					intentPIc.putExtra("orientation", 0);
					intentPIc.putExtra(MediaStore.EXTRA_OUTPUT, u);
					// If no activity handles the capture intent, the exception is swallowed and
					// nothing else happens.
					startActivityForResult(intentPIc, FLAG_CHOOSE_PHONE);
				} catch (ActivityNotFoundException e) {

				}
			}
			break;
		case R.id.dialog_cance:
			ChooseImgDialog.dismiss();
			break;
		case R.id.img_head:
			showDialog();
			break;
		case R.id.view_layout1_message:
			startActivityForResult(new Intent(activity,
					MessageCenterActivity.class), MESSAGE_REQUESTCODE);
			break;
		case R.id.view_layout1_set:
			startActivity(new Intent(activity, SetActivity.class));
			break;
		case R.id.view_layout1_aboutme:
			startActivity(new Intent(activity, AboutmeActivity.class));
			break;
		case R.id.view_layout1_exit:
			// Flag 1 only closes the dialog. Flag 2 calls activity.exit, closes the dialog, then
			// ends the whole process with System.exit(0).
			dialog = new MessageDialog(activity, R.style.logindialog,
					new MessageDialog.MessageDialogListener() {
						@Override
						public void click(int flag) {
							switch (flag) {
							case 1:
								dialog.dismiss();
								break;
							case 2:
								activity.exit();
								dialog.dismiss();
								System.exit(0);
								break;
							}
						}
					});
			dialog.show();
			break;
		}
	}

	public void showDialog() {
		// Built once and reused. Its three buttons report to this fragment's onClick.
		if (ChooseImgDialog == null) {
			ChooseImgDialog = new Dialog(activity, R.style.logindialog);
			View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_chooseimg, null);
			view.findViewById(R.id.dialog_pic).setOnClickListener(this);
			view.findViewById(R.id.dialog_photo).setOnClickListener(this);
			view.findViewById(R.id.dialog_cance).setOnClickListener(this);
			ChooseImgDialog.setContentView(view, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Window settings are applied again on every show: pinned to the bottom, full display
		// width, content height, with the popup animation.
		Window window = ChooseImgDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		window.setLayout(d.getWidth(), LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口的动画效果
		window.setWindowAnimations(R.style.popup_anim_style);
		ChooseImgDialog.setCancelable(true);
		ChooseImgDialog.show();
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case APPSETTING_GETUSERPHOTO:
			// The payload is expected to be a String, which Util.getImgUrl turns into the URL to
			// load.
			String url = (String) obj;
			ImageLoader.getInstance().displayImage(Util.getImgUrl(url), headImg,
					options, new AnimateFirstDisplayListener());

			break;

		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onActivityCreated.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the avatar stays as it was.
		if (resultCode != Activity.RESULT_OK) {

		} else {
			switch (requestCode) {
			case FLAG_CHOOSE_IMG:
				if (null != data) {
					final Uri uri = data.getData();
					// A URI with an authority is resolved through the content resolver to a
					// filesystem path in the DATA column. Otherwise the URI's own path is used as
					// the file.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = activity.getContentResolver().query(
								uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (null == cursor) {
							activity.showToast("图片没有找到");
							return;
						}
						// No row or no DATA column means no image either.
						int column = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
						String path = column < 0 ? null : cursor.getString(column);
						cursor.close();
						if (null == path) {
							activity.showToast("图片没有找到");
							return;
						}
						imgpath = path;
						imgFile = new File(path);
						// Uploads the file, then shows a bitmap sampled down to the screen size,
						// so the view updates without waiting for the server.
						getNetClient().reqSetHeadPhoto(activity.getUid(),
								imgFile);
						Bitmap b = Util.decodeSampledBitmapFromFile(path,
								Util.getWidth(activity),
								Util.getHeight(activity));
						headImg.setImageBitmap(b);
					} else {
						// Without an authority, the URI path is used directly as the image file
						// path.
						imgFile = new File(uri.getPath());
						imgpath = uri.getPath();
						getNetClient().reqSetHeadPhoto(activity.getUid(),
								imgFile);
						Bitmap b = Util.decodeSampledBitmapFromFile(
								uri.getPath(), Util.getWidth(activity),
								Util.getHeight(activity));
						headImg.setImageBitmap(b);
					}
				}
				break;
			case FLAG_CHOOSE_PHONE:
				// The intent data is not read here. The file is rebuilt from the folder and the
				// saved name, since the camera wrote to the EXTRA_OUTPUT location.
				imgFile = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
				Bitmap b = Util.decodeSampledBitmapFromFile(
						imgFile.getAbsolutePath(), Util.getWidth(activity),
						Util.getHeight(activity));
				getNetClient().reqSetHeadPhoto(activity.getUid(), imgFile);
				headImg.setImageBitmap(b);
				// Holds only the file name here, while the gallery branch stores the full path.
				imgpath = localTempImageFileName;
				break;
			}
		}

	}
}
