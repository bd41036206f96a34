/*
 * Read-only detail screen. The "type" extra chooses which serialized record to read from the
 * intent, each stored under a key equal to its class name, and the record's fields are joined into
 * one text block. For receipt records that have a photo, the image view is shown and loaded from
 * the URL that Util.getImgUrl builds. Nothing is requested from the network.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ArrivalGoods;
import com.ixrera.entity.DamageAndLoss;
import com.ixrera.entity.Delivery;
import com.ixrera.entity.Lading;
import com.ixrera.entity.ReceiptBill;
import com.ixrera.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * KPI 记录详情：type 1 提货、2 送货、3 货损货差、4 到货、5 电子回单
 */
public class KPIDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_text);
		setTitleText("KPI详情");
		TextView text = (TextView) findViewById(R.id.screen_text);
		// A missing type defaults to 1 (lading), and any value outside 1-4 is treated as a receipt
		// bill.
		switch (getIntent().getIntExtra("type", 1)) {
		case 1:
			// Requires the extra that matches the type; without it the getter calls below throw a
			// NullPointerException.
			Lading lading = (Lading) getIntent().getSerializableExtra("Lading");
			text.setText("提货单号：" + lading.getLadingBillNo() + "\n车牌号：" + lading.getTruckNo() + "\n创建时间："
					+ lading.getCreateTime() + "\n状态：" + lading.getStatusDesc());
			break;
		case 2:
			Delivery delivery = (Delivery) getIntent().getSerializableExtra("Delivery");
			text.setText("送货单号：" + delivery.getDeliveryBillNo() + "\n车牌号：" + delivery.getTruckNo() + "\n创建时间："
					+ delivery.getCreateTime() + "\n状态：" + delivery.getStatusDesc());
			break;
		case 3:
			DamageAndLoss damage = (DamageAndLoss) getIntent().getSerializableExtra("DamageAndLoss");
			text.setText("运单号：" + damage.getWaybillNo() + "\n货损：" + damage.getDamage() + "\n货差："
					+ damage.getShortpiece() + "\n时间：" + damage.getCreateTime());
			break;
		case 4:
			ArrivalGoods arrival = (ArrivalGoods) getIntent().getSerializableExtra("ArrivalGoods");
			text.setText("运单号：" + arrival.getWaybillNo() + "\n计划到达时间：" + arrival.getPlanArriveTime() + "\n实际到达时间："
					+ arrival.getArriveTime() + "\n状态：" + arrival.getStatusDesc());
			break;
		default:
			ReceiptBill receipt = (ReceiptBill) getIntent().getSerializableExtra("ReceiptBill");
			text.setText("运单号：" + receipt.getWaybillNo() + "\n签收时间：" + receipt.getSignTime() + "\n状态："
					+ receipt.getStatusDesc());
			// The photo view is shown only when the receipt has a non-empty photo path.
			if (!Util.isEmpty(receipt.getReceiptPhoto())) {
				ImageView img = (ImageView) findViewById(R.id.screen_img);
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(Util.getImgUrl(receipt.getReceiptPhoto()), img);
			}
			break;
		}
	}
}
