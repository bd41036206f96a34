package com.ixrera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixrera.net.NetCallBack;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;

/**
 * 所有 Fragment 的基类：宿主界面和网络回调
 */
public class BaseFragment extends Fragment {

	/** 所在的界面 */
	protected BaseActivity activity;

	private NetClient netClient;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity) activity;
	}

	public class BaseNetCallback implements NetCallBack {
		@Override
		public void onHttpComplete(int status, NetRequest request, Object obj) {
			if (status == 200) {
				onHttpSuccess(request, obj);
			} else {
				onHttpError(status, request, obj);
			}
		}
	}

	/**
	 * 本 Fragment 的网络请求入口
	 */
	public NetClient getNetClient() {
		if (netClient == null) {
			netClient = new NetClient(new BaseNetCallback(), activity);
		}
		return netClient;
	}

	protected void onHttpSuccess(NetRequest request, Object obj) {
		if (activity != null) {
			activity.dismissDialog();
		}
	}

	/**
	 * @param obj 服务器返回的提示信息
	 */
	protected void onHttpError(int status, NetRequest request, Object obj) {
		if (activity != null) {
			activity.dismissDialog();
			if (obj != null && obj.toString().length() > 0) {
				activity.showToast(obj.toString());
			}
		}
	}
}
