/*
 * Lists the server endpoints the app calls, each constant holding one path relative to the server.
 * NetCallBack.onHttpComplete receives a constant of this type, so a response handler can switch on
 * which request finished. Paths are plain strings with a leading slash, and every one ends in .do
 * except /sso_login.
 */
package com.ixrera.net;

/**
 * Adding an endpoint only needs a new constant with its path, because the constructor stores the
 * string as given.
 */
public enum NetRequest {
	FORGETPASS_FINDPASS("/forgetPass/findPass.do"),//找回密码
	FORGETPASS_MODIFLY("/forgetPass/modifyPass.do"),//修改密码
	REGISTER_VERIFYUSER("/member/nameValidator.do"),//用户名验证
	REGISTER_VERIFYMOBILE("/member/mobileValidator.do"),//手机验证
	REGISTER("/member/register.do"),//注册
	REGISTER_VALIDATION("/member/getVerifyCode.do"),//获取验证码
	REGISTER_VERIFYCODE("/member/checkVerifyCode.do"),//验证验证码
	REGISTER_SETROLE("/member/choiceEGTAccount.do"),//设置角色信息
	APPSETTING_GETUSERPHOTO("/appSetting/getUserSetting.do"),  //用户信息查看
	APPSETTING_SETUSERPHOTO("/appSetting/updateUserPhoto.do"),   //头像设置
	APPLOGIN("/member/applogin.do"),  //登录
	/**
	 * Unlike the /member/applogin.do call above, this path has no module folder and no .do suffix.
	 */
	LOGIN("/sso_login"),//登录请求
	
	TRUCK_SHOW("/truck/viewMyTruck.do"),//卡车查看
	TRUCK_LIST("/truck/listMyTruck.do"),//卡车列表
	TRUCKBIND_LIST("/truck/listBindTruck.do"),//可绑定的卡车列表
	TRUCK_REMOVE("/truck/removeMyTruck.do"),  //删除卡车列表
	TRUCK_ADD("/truck/addMyTruck.do"),  //添加车辆
	TRUCK_EDIT("/truck/editMyTruck.do"),  //编辑车辆
	TRUCK_SCREENING("/truck/queryMyTruck.do"),	//筛选车辆列表
	TRUCK_UPDATETRUCKSTATUS("/truck/updateTruckStatus.do"),//车辆状态更新
	
	BASE_INFO("/baseInfo/queryBaseInfo.do"),  //基本参数API
	BASE_INFO_LIST("/baseInfo/listBaseInfo.do"),//车辆类型列表
	TRUCK_SPECIFICATION("/baseInfo/queryTruckSpecification.do"),//车辆型号列表
	TRUCK_PARMATERE("/baseInfo/queryTruckBaseInfo.do"),//车辆参数
	
	TRUCK_TRACEHISTORY("/truckTrace/queryTruckTraceHis.do"),//车辆轨迹
	TRUCK_TRACE("/truckTrace/queryTruckTrace.do"), //车辆追踪
	TRUCK_BIND("/truck/bindTruck.do"),//绑定车辆
	TRUCK_OUTBIND("/truck/outBindTruck.do"),//解除车辆绑定
	
	DRIVER_ADD("/driver/addMyDriver.do"),//新增司机信息
	DRIVER_LIST("/driver/listMyDriver.do"),//查看所有司机信息
	DRIVER_REMOVE("/driver/removeMyDriver.do"),//删除司机
	DRIVER_UPDATE("/driver/editMyDriver.do"),//修改司机
	DRIVER_CHECKDRIVER("/driver/listMyCheckedDriver.do"),//查看所有可调配司机信息
	DRIVER_UPDATESTATUS("/driver/updateDriverStatus.do"),//更新司机状态
	DRIVER_MENBER("/driver/addMember.do"),//添加成员
	
	LINE_FULLLIST("/line/listFullLoad.do"),//整车路线列表
	LINE_LESSLIST("/line/listLessThanLoad.do"),//零担路线列表
	LINE_LIST("/line/queryLine.do"),  //路线列表
	VIEW_LINE("/line/viewLine.do"),//查看路线
	
	COMPETITION_ADD("/competition/addMyCompetition.do"),//新增车辆竞争
	COMPETITION_UPDATE("/competition/updateMyCompetition.do"),//更新车辆竞争
	COMPETITION_REMOVE("/competition/removeMyCompetition.do"),//删除车辆竞争
	COMPETITION_LIST("/competition/listMyCompetition.do"),//车辆竞争列表
	
	SIGN_OUT("/truckTrace/outSignIn.do"),  //签退
	/**
	 * Sign-out and this position report both live under /truckTrace/, the same family that
	 * TRUCK_TRACE and TRUCK_TRACEHISTORY query. The report uses addMyTruckTrace.
	 */
	SIGN_IN("/truckTrace/addMyTruckTrace.do"),  //上报位置
	APP_DOWNLOAD("/member/downloadClientApp.do"),//App版本升级
	APP_VERSION("/member/getClientVersion.do"),//版本升级检查
	ORDER_VIEW("/order/viewOrder.do"),//货主订单查看
	ORDER_TRACE("/order/listOperationRecord.do"),//货主订单操作记录查看
	ORDERAPPOINT_QUERY("/orderAppoint/queryOrderAppoint.do"),//预约分页查询
	/**
	 * Despite the ORDERAPPOINT prefix, this constant and REFUSE, WILL, ADD, MYINQUERY and
	 * WILLDEALWITH point to /inquiry/ paths. Only QUERY and CANCEL use /orderAppoint/.
	 */
	ORDERAPPOINT_AGREE("/inquiry/acceptInquiryList.do"),//同意车货匹配
	ORDERAPPOINT_REFUSE("/inquiry/rejectInquiryList.do"),//拒绝车货匹配
	ORDERAPPOINT_CANCEL("/orderAppoint/cancelOrderAppoint.do"),//取消预约
	ORDERAPPOINT_WILL("/inquiry/listAssignOrder.do"),//需要分配车辆的列表
	ORDERAPPOINT_ADD("/inquiry/addInquiryList.do"),//下单分配车辆
	ORDERAPPOINT_MYINQUERY("/inquiry/listMyInquiry.do"),//查询订单自己的车辆
	ORDERAPPOINT_WILLDEALWITH("/inquiry/queryAppointInquiryList.do"),//可调配订单报价预约车辆
	
	SHORTBARGE_LADINGBILLLIST("/ladingBill/listLadingBill.do"),//提单列表
	SHORTBARGE_LADINGORDERLIST("/ladingBill/listLadingOrder.do"),//可下提单的免费提货单列表
	SHORTBARGE_DELIVERYBILLLIST("/deliveryBill/listDeliveryBill.do"),//送货单列表
	SHORTBARGE_LADINGBILLADD("/ladingBill/addLadingBill.do"),//生成提货单
	SHORTBARGE_DELIVERYBILLADD("/deliveryBill/addDeliveryBill.do"),//生成送货单
	SHORTBARGE_WILLDELIVERYBILLLIST("/deliveryBill/listDeliveryOrder.do"),//可下送货单货单
	SHORTBARGE_LADINGBILLSTART("/ladingBill/startLadingBill.do"),//提单开始
	SHORTBARGE_LADINGBILLEND("/ladingBill/endLadingBill.do"),//提单完成
	/**
	 * Short-haul traces use /shortTrace/, which is separate from the waybill traces under /trace/
	 * further down, so the two report-and-query pairs are not interchangeable.
	 */
	SHORTBARGE_SORTTRACE("/shortTrace/addShortTrace.do"),//短驳轨迹上报
	SHORTBARGE_SORTTRACELIST("/shortTrace/queryTrace.do"),//短驳轨迹查询
	SHORTBARGE_PICKUPORDE("/order/pickUpOrder.do"),//接单操作
	SHORTBARGE_PICKUPLADBILL("/ladingBill/pickUpLadingBill.do"),//接提单操作
	SHORTBARGE_DELIVERYBILLSTART("/deliveryBill/startDeliveryBill.do"),//发运送货单接口
	SHORTBARGE_DELIVERYBILLEND("/deliveryBill/endDeliveryBill.do"),//送货单完成
	SHORTBARGE_DELIVERYBILLSIGN("/deliveryBill/signDeliveryBill.do"),//签收送货单
	
	WAYBILL_LIST("/waybill/listMyWaybill.do"),  //运单的列表
	/**
	 * WAYBILL_ONLINE below holds this same path, so a path alone cannot tell the two constants
	 * apart. When routing responses, compare the constants rather than their uri strings.
	 */
	WATBILL_TRACEONWAY("/waybill/viewTraceWaybill.do"),  //在途追踪
	WAYBILL_CHECKCODE("/waybill/checkVerifyCode.do"),  //检查签收码
	WAYBILL_GETVERIFYCODE("/waybill/getVerifyCode.do"),  //获得签收码
	WAYBILL_SIGN("/waybill/signWaybill.do"),   //签收
	WAYBILL_TRACE("/trace/addTrace.do"),  //轨迹上报
	WAYBILL_UPDATE("/waybill/updateWaybillStatus.do"),  //运单状态更新
	WAYBILL_SCREENINGLIST("/waybill/queryMyWaybill.do"),	//筛选运单列表
	WAYBILL_VIEW("/waybill/viewMyWaybill.do"),			//查看运单详情
	WAYBILL_TRACEMAP("/trace/queryTrace.do"),	//运单轨迹地图
	WAYBILL_ONLINE("/waybill/viewTraceWaybill.do"), //在线跟踪
	
	/***投诉建议***/
	COMPLAINT_ADD("/complaint/addComplaint.do"),//新增投诉
	COMPLAINT_LIST("/complaint/queryComplaint.do"),//查看投诉建议列表
	COMPLAINT_DELETE("/complaint/deleteComplaint.do"),//删除投诉建议
	COMPLAINT_EDIT("/complaint/editComplaint.do"),//更新投诉
	FLEEBALANCE_QUERY("/fee/queryFeeBalance.do"),//费用查询
	
	/***KPI***/
	KPI_ARRIVAL("/kpi/queryArrivalGood.do"),//到货及时率
	KPI_DAMAGEANDLOSS("/kpi/queryDamageAndLoss.do"),//货损货差率
	KPI_DELIVERY("/kpi/queryDelivery.do"),//送货及时率
	KPI_LADING("/kpi/queryLading.do"),//提单及时率
	KPI_RECEIPTBILL("/kpi/queryReceiptBill.do"),//电子回单率
	
	/***货主***/
	SHIPPERORDER_PRICE("/order/orderCharge.do"),//下单计价
	SHIPPERORDER_QUERY("/order/listOrder.do"),//订单查询列表
	SHIPPEREXCEPTIONORDER_QUERY("/orderAlarm/queryOrderAlarm.do"),//异常订单查询列表
	SHIPPERORDER_RETURN("/orderReturn/queryOrderReturn.do"),//回单查询列表
	/*****分析******/
	SHIPPER_SHIPMENTS("/statShipper/listCustomerShipments.do"),//客户发货统计
	SHIPPER_PROFITSTATISTICS("/statShipper/listProfitStatistics.do"),//利润统计
	SHIPPER_CUSTOMERCOMPLAINT("/statShipper/listCustomerComplaint.do"),//客户投诉统计
	/****图片****/
	IMAGE_DOWNING("/image/viewImage.do")//图片下载
	;
	/**
	 * Holds the path given to the constructor, and callers read it directly because there is no
	 * getter.
	 */
	public String uri;
	
	/**
	 * Enum constructors are implicitly private, so the endpoints are exactly the constants above.
	 */
	NetRequest(String uri) {
		this.uri = uri;
	}
}
