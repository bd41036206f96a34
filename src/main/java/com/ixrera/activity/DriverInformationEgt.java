/*
 * Shows the details of one driver, passed in the launching intent under "Driver". From here the
 * user can text or call that driver, ask the server to remove them, or open the edit screen.
 * onCreate reads the entity first, then initView binds the views and click handlers, and initData
 * fills them in, so the extra must be present before either runs. A successful removal response
 * calls closeOtherActicity, opens the driver list again and finishes this screen.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Driver;
import com.ixrera.net.NetRequest;

/**
 * 司机详情
 */
public class DriverInformationEgt extends BaseActivity {

    private TextView name, mobile, idNO, address;
    private String mobileNo = "";
    private Driver entity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyView(R.layout.activity_egt_driverinformation);
        setRightText("修改");
        entity = (Driver) getIntent().getSerializableExtra("Driver");
        initView();
        initData();
    }

    private void initData() {
        // The phone number is kept here so that the sms and tel URIs built in onClick use it.
        mobileNo = entity.getPhone();
        name.setText(entity.getName());
        mobile.setText("手机：" + entity.getPhone());
        idNO.setText("身份证号：" + entity.getIdentityNo());
        address.setText(entity.getContactAddress());
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        mobile = (TextView) findViewById(R.id.mobile);
        idNO = (TextView) findViewById(R.id.idno);
        address = (TextView) findViewById(R.id.address);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.sendmsg).setOnClickListener(this);
        findViewById(R.id.callphone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendmsg:
                Intent intentMsg = new Intent();
                intentMsg.setAction(android.content.Intent.ACTION_SENDTO);
                // ACTION_SENDTO with an "smsto:" URI opens a messaging app already addressed to
                // this number.
                intentMsg.setData(Uri.parse("smsto:" + mobileNo));
                startActivity(intentMsg);
                break;
            case R.id.callphone:
                // ACTION_CALL places the call directly rather than opening the dialer, so it needs
                // the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mobileNo));
                startActivity(intent);
                break;
            case R.id.delete:
                // The loading dialog stays up until the reply arrives in onHttpSuccess as
                // DRIVER_REMOVE.
                showLoadingDialog(null);
                getNetClient().reqRemoveDrivers(getUid(), entity.getId());
                break;
            case R.id.base_right_tv:
                // The driver is passed under the lowercase key "driver", unlike the "Driver" key
                // read in onCreate.
                startActivity(new Intent(this, DriverUpdateActivity.class).putExtra("driver", entity));
                break;
        }
    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object obj) {
        super.onHttpSuccess(request, obj);
        switch (request) {
            case DRIVER_REMOVE:
                showToast("删除司机成功");
                closeOtherActicity();
                startActivity(new Intent(this, DriverListActivityEgt.class));
                finish();
                break;
            default:
                break;
        }
    }

}
