/*
 * Downloads a new APK through the system DownloadManager and then opens the installer for it. A
 * one-off receiver listens for download-complete broadcasts, keeps only the one for its own
 * download id, unregisters itself, and starts the install view on the downloaded file's URI.
 */
package com.ixrera.updateapp;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 新版本下载：交给系统的 DownloadManager，下载完成后打开安装界面
 */
public class UtilAndroid {

	/**
	 * @param url 安装包地址
	 * @param fileName 保存的文件名，null 时为 "egt.apk"
	 */
	public static void downloadAPK(String url, String fileName, Activity activity) {
		// The application context is used for the receiver and the installer start, so both keep
		// working after the activity is gone.
		final Context context = activity.getApplicationContext();
		final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("e管通");
		request.setDescription("正在下载新版本");
		request.setMimeType("application/vnd.android.package-archive");
		// The file goes to the app's own external Downloads folder.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
				fileName == null ? "egt.apk" : fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The id that enqueue returns is the only way to tell this download's completion broadcast
		// from any other.
		final long id = dm.enqueue(request);

		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// ACTION_DOWNLOAD_COMPLETE fires for every finished download, so broadcasts for
				// other ids are ignored.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
					return;
				}
				// Unregistering on the matching broadcast means the installer is started at most
				// once per call.
				context.unregisterReceiver(this);
				// DownloadManager returns null here when the download did not succeed, and then
				// nothing is opened.
				Uri apk = dm.getUriForDownloadedFile(id);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(apk, "application/vnd.android.package-archive");
					// NEW_TASK is needed because the context is not an Activity. The read grant
					// lets the installer open the content URI.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(install);
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		Toast.makeText(activity, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
	}
}
