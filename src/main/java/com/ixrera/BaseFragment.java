/*
 * Base fragment that remembers its host screen and routes its own network replies to overridable
 * hooks, which close the host's loading dialog and toast any error message. The host must be a
 * BaseActivity, because the cast in onAttach fails otherwise.
 */
package com.ixrera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;
import com.ixrera.util.NetUtil;

/**
 * 所有 Fragment 的基类：宿主界面和网络回调
 */
public class BaseFragment extends Fragment {

	/** 所在的界面 */
	protected BaseActivity activity;

	/**
	 * Each fragment has its own NetUtil, so replies to its requests reach this fragment's hooks
	 * and not the host's.
	 */
	private NetUtil netUtil = new NetUtil() {
		@Override
		protected void onHttpSuccess(NetRequest request, Object obj) {
			BaseFragment.this.onHttpSuccess(request, obj);
		}

		@Override
		protected void onHttpError(int status, NetRequest request, Object obj) {
			BaseFragment.this.onHttpError(status, request, obj);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity) activity;
	}

	/**
	 * 本 Fragment 的网络请求入口；NetUtil 把 200 交给 onHttpSuccess，其余交给 onHttpError
	 */
	public NetClient getNetClient() {
		return netUtil.getNetClient();
	}

	protected void onHttpSuccess(NetRequest request, Object obj) {
		// Null before onAttach has run, in which case nothing is done.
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
