/*
 * A profile page fragment that shows the user's head photo, name and role, and links to the
 * settings, about, message and share pages and to app exit. The head photo is requested from the
 * server when the page opens, and the returned URL is shown through ImageLoader in onHttpSuccess.
 * A new photo can come from the gallery or the camera; onActivityResult uploads that file and
 * shows a decoded bitmap right away. Choosing one of the three roles saves it under "role",
 * broadcasts it, sends it to the server and runs a two-stage flip animation: DisplayNextView ends
 * the first half and posts SwapViews, which redraws the role icons and runs the second half.
 */
package com.ixrera.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.AboutmeActivity;
import com.ixrera.activity.InformationActivity;
import com.ixrera.activity.MessageCenterActivity;
import com.ixrera.activity.SetActivity;
import com.ixrera.anim.RotateAnimation;
import com.ixrera.net.NetRequest;
import com.ixrera.onekeyshare.OnekeyShare;
import com.ixrera.onekeyshare.OnekeyShareTheme;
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

@SuppressLint("InflateParams")
@SuppressWarnings("unused")
public class MoreFragmentEgt extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Request code for a gallery pick, handled by the FLAG_CHOOSE_IMG branch of onActivityResult.
	 */
	private final static int FLAG_CHOOSE_IMG = 5;
	/**
	 * Request code for a camera capture, handled by the FLAG_CHOOSE_PHONE branch of
	 * onActivityResult.
	 */
	private final static int FLAG_CHOOSE_PHONE = 6;
	/**
	 * Has the same value as REQUEST_MODIFY, so a result under either code goes to the
	 * REQUEST_MODIFY branch.
	 */
	private final static int MESSAGE_REQUESTCODE = 101;
	/**
	 * Used for the information and message screens; any OK result under this code refetches the
	 * head photo.
	 */
	private final static int REQUEST_MODIFY = 101;
	
	/**
	 * After a gallery pick this holds a full file path, but after a camera shot it holds only the
	 * file name.
	 */
	private String imgpath = "";//图片地址
	/**
	 * The file most recently sent to the server as the head photo.
	 */
	private File imgFile;
	public static final String IMAGE_PATH = "EGT";
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	/**
	 * The camera writes its shots here, under the external storage root, then EGT, then
	 * images/screenshots.
	 */
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/**
	 * Static, so the camera branch of onActivityResult can rebuild the file the camera was told to
	 * write. It holds the milliseconds since the epoch plus ".png". It is also kept in the saved
	 * state, for a process killed while the camera is in front.
	 */
	private static String localTempImageFileName = "";

	/**
	 * Built in onActivityCreated and used when the head photo URL arrives in onHttpSuccess.
	 */
	private DisplayImageOptions options;
	
	private boolean rotation =true;
	public Dialog ChooseImgDialog;//文件照片Dialog
	BadgeView badge;
	BadgeView badge2;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Role shown now, 1 to 3, read from "role". Each role handler compares against it, so tapping
	 * the role already selected does nothing.
	 */
	private int index;
	private RelativeLayout rl_layout01,rl_layout02,rl_layout03;
	/**
	 * The view that the flip animation rotates; both halves take its centre as the pivot.
	 */
	private ViewGroup mContainer;
	
	private ImageView driverImg;//司机
	private ImageView nodriverImg;//游客
	private ImageView shipperImg;//货主
	private ImageView driverSelect;//司机选中
	private ImageView shipperSelect;//货主选中
	private ImageView nodriverSelect;//游客选中
	private CircularImage headImg_l1;//圆形头像
	private TextView userName;//用户名
	private MessageDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_egt_more, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The default head drawable stands in while loading, for an empty URI and on failure.
		// Results are cached in memory and on disk, and corners are rounded with radius 20.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head)// default
		.showImageForEmptyUri(R.drawable.head)// default
		.showImageOnFail(R.drawable.head)// default
		.cacheInMemory(true)// default
		.cacheOnDisk(true)// default
		.considerExifParams(true)// default
		.displayer(new RoundedBitmapDisplayer(20))// default
		.build();
		// The answer comes back to onHttpSuccess as APPSETTING_GETUSERPHOTO.
		getNetClient().reqGetHeadPhoto(activity.getUid());
		// Restores the camera file name if the fragment is recreated while the camera is open.
		if (savedInstanceState != null)
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		// sp has to be set before initView, because initView reads "userName" from it;
		// showroleView has to run after initView, because it uses the views initView finds.
		sp = activity.getInfoSp();
		editor = sp.edit();
		initView();
		// Role 1 is the default when no role has been stored yet.
		index = sp.getInt("role", 1);
		showroleView(sp.getInt("role", 1));

	}
 
	/**
	 * Views are found through the activity, not the fragment's own view, so this needs the
	 * fragment layout to already be attached to the activity.
	 */
	public void initView() {
		mContainer = (ViewGroup) activity.findViewById(R.id.container);
		// Keeps the container's drawing cache after the animation, which the flip animations run
		// on.
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		rl_layout01 = (RelativeLayout) activity.findViewById(R.id.rl_layout01);
		headImg_l1 = (CircularImage) activity.findViewById(R.id.img_head);
		// Placeholder shown until the server sends the photo URL.
		headImg_l1.setImageDrawable(activity.getResources().getDrawable(R.drawable.head));
		rl_layout01.setOnClickListener(this);
		activity.findViewById(R.id.layout1_driver).setOnClickListener(this);
		activity.findViewById(R.id.layout1_nodriver).setOnClickListener(this);
		activity.findViewById(R.id.layout1_shipper).setOnClickListener(this);
		activity.findViewById(R.id.layout1_driver).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_aboutme).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_exit).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_set).setOnClickListener(this);
		activity.findViewById(R.id.view_layout1_message).setOnClickListener(this);
		driverImg = (ImageView) activity.findViewById(R.id.layout1_driverimg);
		driverSelect = (ImageView) activity.findViewById(R.id.layout1_driverselect);
		nodriverImg = (ImageView) activity.findViewById(R.id.layout1_nodriverimg);
		nodriverSelect = (ImageView) activity.findViewById(R.id.layout1_nodriverselect);
		shipperImg = (ImageView) activity.findViewById(R.id.layout1_shipperimg);
		shipperSelect = (ImageView) activity.findViewById(R.id.layout1_shipperselect);
	    userName = (TextView) activity.findViewById(R.id.layout1_username);
	    activity.findViewById(R.id.view_layout1_share).setOnClickListener(this);
	    userName.setText(sp.getString("userName", ""));
	    headImg_l1.setOnClickListener(this);
	}

	/**
	 * Handles both the page rows and the three buttons of the photo chooser dialog built in
	 * showDialog.
	 */
	public void onClick(View v) {// 点击事件
		switch (v.getId()) {
		// Opens any app that can pick an image; the chosen URI comes back under FLAG_CHOOSE_IMG.
		case R.id.dialog_photo:// 选择照片
			ChooseImgDialog.dismiss();
			Intent intentPhoto = new Intent();
			intentPhoto.setAction(Intent.ACTION_PICK);
			intentPhoto.setType("image/*");
			startActivityForResult(intentPhoto, FLAG_CHOOSE_IMG);
			break;

		case R.id.dialog_pic:// 拍照
			ChooseImgDialog.dismiss();
			// When external storage is not mounted, the dialog closes and nothing else happens.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					localTempImageFileName = "";
					// The name is the current time in milliseconds; for example 123456789 becomes
					// "123456789.png", which keeps successive shots apart.
					localTempImageFileName = String.valueOf((new Date())
							.getTime());
					localTempImageFileName += ".png";
					File filePath = FILE_PIC_SCREENSHOT;
					// mkdirs also creates the missing parent folders EGT and images.
					if (!filePath.exists()) {
						filePath.mkdirs();
					}
					Intent intentPIc = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(filePath, localTempImageFileName);
					Uri u = Uri.fromFile(f);
					intentPIc.putExtra("orientation", 0);
					// With EXTRA_OUTPUT the camera writes the image to this file, so the result
					// branch rebuilds the file from localTempImageFileName and does not read the
					// returned intent.
					intentPIc.putExtra(MediaStore.EXTRA_OUTPUT, u);
					// If no camera app exists, the exception is caught and the tap has no effect.
					startActivityForResult(intentPIc, FLAG_CHOOSE_PHONE);
				} catch (ActivityNotFoundException e) {

				}
			} 
			break;

		case R.id.dialog_cance:
			ChooseImgDialog.dismiss();
			break;
			
		// Opened under REQUEST_MODIFY so the head photo is fetched again when that screen returns
		// OK.
		case R.id.img_head:
			startActivityForResult(new Intent(activity,
					InformationActivity.class), REQUEST_MODIFY);
			break;
		
		case R.id.layout1_driver:
	          // Order of steps: start the flip, update index, broadcast "mainActivityChange" with
	          // the new type, tell the server, then save the role with commit, which writes
	          // synchronously. The other two role cases follow the same pattern with 2 and 3.
	          if (index != 1) {
	        	  applyRotation(1, 360, 90);
	        	  index = 1;
	        	  activity.sendBroadcast(new Intent("mainActivityChange").putExtra("type", 1));
	        	  getNetClient().reqSetRole(activity.getUid(), 1);
	        	  editor.putInt("role", 1);
	        	  editor.commit();
			 }
			break;
		case R.id.layout1_nodriver:
			if (index != 2) {
	          applyRotation(2, 360, 90);
	          index = 2;
	          activity.sendBroadcast(new Intent("mainActivityChange").putExtra("type", 2));
	          getNetClient().reqSetRole(activity.getUid(), 2);
	          editor.putInt("role", 2);
	          editor.commit();
			 }
			break;

		case R.id.layout1_shipper:
			if (index != 3) {
	          applyRotation(3, 360, 90);
	          index = 3;
	          activity.sendBroadcast(new Intent("mainActivityChange").putExtra("type", 3));
	          getNetClient().reqSetRole(activity.getUid(), 3);
	          editor.putInt("role", 3);
	          editor.commit();
			 }
			break;

		case R.id.view_layout1_message:
			Intent intent = new Intent(activity, MessageCenterActivity.class);
			startActivityForResult(intent, REQUEST_MODIFY);
			break;
		case R.id.view_layout1_set:
			startActivity(new Intent(activity, SetActivity.class));
			break;
		case R.id.view_layout1_aboutme:
			startActivity(new Intent(activity, AboutmeActivity.class));
			break;
		case R.id.view_layout1_share://分享
			showShare();
			break;
		
		case R.id.view_layout1_exit:
			// In the listener, id 1 only closes the dialog; id 2 calls activity.exit, closes the
			// dialog and then ends the process with System.exit(0).
			dialog = new MessageDialog(activity, R.style.logindialog, new MessageDialog.MessageDialogListener() {
				
				@Override
				public void click(int id) {
					switch (id) {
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
	
	/**
	 * @param position 哪个页面
	 * @param start 动画开始
	 * @param end   动画结束
	 */
	 private void applyRotation(int position, float start, float end) {
	        // Find the center of the container
	        final float centerX = mContainer.getWidth() / 2.0f;
	        // The pivot is the container's centre at the moment of the tap.
	        final float centerY = mContainer.getHeight() / 2.0f;

	        // Create a new 3D rotation with the supplied parameter
	        // The animation listener is used to trigger the next animation
	        final RotateAnimation rotation =
	                new RotateAnimation(start, end, centerX, centerY, 310.0f, true);
	        // fillAfter keeps the container at its end angle until SwapViews starts the second
	        // half.
	        rotation.setDuration(1000);
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new AccelerateInterpolator());
	        // When this half ends, the listener hands the chosen role position on to SwapViews.
	        rotation.setAnimationListener(new DisplayNextView(position));
	        mContainer.startAnimation(rotation);
	    }

	    /**
	     * This class listens for the end of the first half of the animation.
	     * It then posts a new action that effectively swaps the views when the container
	     * is rotated 90 degrees and thus invisible.
	     */
	    private final class DisplayNextView implements Animation.AnimationListener {
	        /**
	         * Role position, 1 to 3, carried through to SwapViews.
	         */
	        private final int mPosition;

	        private DisplayNextView(int position) {
	            mPosition = position;
	        }

	        public void onAnimationStart(Animation animation) {
	        }

	        public void onAnimationEnd(Animation animation) {
	        	// post queues the swap on the container's message queue so it runs after this
	        	// callback returns.
	        	mContainer.post(new SwapViews(mPosition));
	        }

	        public void onAnimationRepeat(Animation animation) { }
	    }

	    /**
	     * This class is responsible for swapping the views and start the second
	     * half of the animation.
	     */
	    private final class SwapViews implements Runnable {
	        private final int mPosition;

	        public SwapViews(int position) {
	            mPosition = position;
	        }

	        public void run() {
	            // The centre is read again at swap time, so the second half uses the container's
	            // current size.
	            final float centerX = mContainer.getWidth() / 2.0f;
	            final float centerY = mContainer.getHeight() / 2.0f;
	            
	            rl_layout01.setVisibility(View.VISIBLE);
	          showroleView(mPosition);
	           
	            // Second half: from 90 back to 0 over 500 ms with deceleration, half the length of
	            // the first half.
	            RotateAnimation rotation = new RotateAnimation(90, 0, centerX, centerY, 310.0f, false);
	            rotation.setDuration(500);
	            rotation.setFillAfter(true);
	            rotation.setInterpolator(new DecelerateInterpolator());
	            mContainer.startAnimation(rotation);
	        }
	       
	    }
	
	/**
	 * 身份切换
	 * @param type 1 司机， 2 游客， 3 货主
	 */
	public void showroleView(int type) {
		
		// Each case gives the chosen role's icon the driver_user background and shows only its
		// check mark. Any type other than 1 to 3 leaves the views unchanged.
		switch (type) {
		case 1://司机
			driverImg.setBackgroundResource(R.drawable.driver_user);
			shipperImg.setBackgroundResource(R.drawable.ordinary_user);
			nodriverImg.setBackgroundResource(R.drawable.ordinary_user);
			nodriverSelect.setVisibility(View.GONE);
			driverSelect.setVisibility(View.VISIBLE);
			shipperSelect.setVisibility(View.GONE);
			break;

		case 2://游客
			driverImg.setBackgroundResource(R.drawable.ordinary_user);
			shipperImg.setBackgroundResource(R.drawable.ordinary_user);
			nodriverImg.setBackgroundResource(R.drawable.driver_user);
			nodriverSelect.setVisibility(View.VISIBLE);
			driverSelect.setVisibility(View.GONE);
			shipperSelect.setVisibility(View.GONE);
			break;
		case 3:
			driverImg.setBackgroundResource(R.drawable.ordinary_user);
			shipperImg.setBackgroundResource(R.drawable.driver_user);
			nodriverImg.setBackgroundResource(R.drawable.ordinary_user);
			nodriverSelect.setVisibility(View.GONE);
			driverSelect.setVisibility(View.GONE);
			shipperSelect.setVisibility(View.VISIBLE);
			break;
		}
		
	}
	/**
	 * 显示第一个Dialog窗口
	 */
	public void showDialog() {// 显示正常dialog窗口
		// The dialog is built once and reused; its photo, camera and cancel buttons are sent to
		// onClick.
		if (ChooseImgDialog == null) {
			ChooseImgDialog = new Dialog(activity,
					R.style.logindialog);
			View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_chooseimg, null);
			view.findViewById(R.id.dialog_pic).setOnClickListener(this);
			view.findViewById(R.id.dialog_photo).setOnClickListener(this);
			view.findViewById(R.id.dialog_cance).setOnClickListener(this);
			ChooseImgDialog.setContentView(view, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		Window window = ChooseImgDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		// The dialog spans the full width of the default display and sits at the bottom.
		window.setLayout(d.getWidth(), LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.popup_anim_style);
		ChooseImgDialog.setCancelable(true);
		ChooseImgDialog.show();
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera file name so it outlives recreation of the fragment.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks and captures are ignored.
		if (resultCode == Activity.RESULT_OK) {// 判断是否成功
			switch (requestCode) {
			case FLAG_CHOOSE_IMG:// 从图库获取头像
				// If a pick returns no intent, nothing is uploaded or shown.
				if (data == null)
					return;
				Bitmap b = null;
				Uri uri = data.getData();
				// A URI with an authority is resolved through the content resolver's DATA column.
				// One without an authority is taken as a plain file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 处理查询的照片
					Cursor cursor = activity.getContentResolver().query(
							uri, new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// A null cursor shows a toast and ends the handling, so nothing is uploaded.
					if (null == cursor) {
						activity.showToast("图片没有找到");
						return;
					}
					// The path is read from the first row only; no row or no DATA column means no image.
					int column = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
					String path = column < 0 ? null : cursor.getString(column);
					cursor.close();
					if (null == path) {
						activity.showToast("图片没有找到");
						return;
					}
					imgpath = path;
					imgFile = new File(imgpath);
					// The upload starts before the preview is decoded, so the preview does not
					// wait on the upload.
					getNetClient().reqSetHeadPhoto(activity.getUid(), imgFile);
					// The bitmap is decoded with sampling bounded by the screen width and height.
					b = Util.decodeSampledBitmapFromFile(path, Util.getWidth(activity), Util.getHeight(activity));
				} else {
					// 兼容从未知的图库获取头像
					imgFile = new File(uri.getPath());
					imgpath = uri.getPath();
					getNetClient().reqSetHeadPhoto(activity.getUid(), imgFile);
					b = Util.decodeSampledBitmapFromFile(uri.getPath(), Util.getWidth(activity), Util.getHeight(activity));
				}
				headImg_l1.setImageBitmap(b);
				break;
			case FLAG_CHOOSE_PHONE:
				// The file is rebuilt from the saved name, so a camera result works after
				// recreation too.
				imgFile = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
				b = Util.decodeSampledBitmapFromFile(imgFile.getAbsolutePath(), Util.getWidth(activity), Util.getHeight(activity));
				getNetClient().reqSetHeadPhoto(activity.getUid(), imgFile);
				
				headImg_l1.setImageBitmap(b);
				// Only the name is stored here, unlike the full path stored by the gallery branch.
				imgpath = localTempImageFileName;
				break;
			case REQUEST_MODIFY:
				// Fetches the head photo again after the information or message screen returns OK.
				getNetClient().reqGetHeadPhoto(activity.getUid());
				break;
			}
		}

	}
	
	
	

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		// obj is the photo reference from the server; Util.getImgUrl turns it into the address to
		// load, and the head drawable is shown while loading or if loading fails.
		case APPSETTING_GETUSERPHOTO:
			
			String url = (String) obj;
			ImageLoader.getInstance().displayImage(Util.getImgUrl(url), headImg_l1, options,
					new AnimateFirstDisplayListener());
			break;
		
		}
	}
	
	//分享
	private void showShare() {
		// The SDK is initialised on every share, before the OnekeyShare builder is set up.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// text是分享文本
		oks.setText("ShareSDK for Android不仅集成简单、支持如QQ好友、微信、新浪微博、腾讯微博等所有社交平台，"
				+ "而且还有强大的统计分析管理后台，实时了解用户、信息流、回流率、传播效应等数据，详情见官网http://mob.com"
				+ "\u00a0@ShareSDK");
		oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg"); 
		
		oks.setTitle(getString(R.string.share));  
		 // titleUrl是标题的网络链接
		oks.setTitleUrl("http://mob.com"); 
		 // imageUrl是图片的网络路径
		oks.setImageUrl("http://img.appgo.cn/imgs/sharesdk/content/2013/07/25/1374723172663.jpg"); 
		 // url是分享的链接
		oks.setUrl("http://www.mob.com");  
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://mob.com");

		// Venue name, description and coordinates are fixed values passed with every share.
		oks.setVenueName("ShareSDK"); 
		oks.setVenueDescription("This is a beautiful place!"); 
	    //设置纬度   
		oks.setLatitude(23.056082f); 
		 //设置经度
		oks.setLongitude(113.38571f);
		
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 使用经典主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// 启动分享GUI
		oks.show(activity);
	}
	

}
