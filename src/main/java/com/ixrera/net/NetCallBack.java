package com.ixrera.net;

/**
 * 网络请求回调：status为200时obj是解析后的数据，否则obj是服务器的提示信息（连接失败时status为-1）
 */
public interface NetCallBack {

	void onHttpComplete(int status, NetRequest request, Object obj);
}
