/*
 * Start screen where the user picks a login role. Each of its two buttons opens LoginActivityEgt
 * with "type" set to SHIPPER or NOSHIPPER and then closes this screen.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;

/**
 * 选择登录用户的类型（托运人或者非托运人）
 */
public class ChoiceRoleActivity extends BaseActivity {

    private TextView shipperText;//托运人
    private TextView noshipperText;//非托运人
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyView(R.layout.activity_choicerole);
        showTitileBar(false);
        initView();
    }

    private void initView(){
        shipperText = (TextView) findViewById(R.id.shipper);
        noshipperText = (TextView) findViewById(R.id.noshipper);
        // An alpha of 55 on the 0–255 scale makes only the backgrounds about 22% opaque and leaves
        // the text unchanged.
        shipperText.getBackground().setAlpha(55);
        noshipperText.getBackground().setAlpha(55);
        shipperText.setOnClickListener(this);
        noshipperText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shipper:
                startActivity(new Intent(this, LoginActivityEgt.class).putExtra("type", LoginActivityEgt.SHIPPER));
                // Finishing here means Back on the login screen does not return to the role
                // chooser.
                this.finish();
                break;
            case R.id.noshipper:
                startActivity(new Intent(this, LoginActivityEgt.class).putExtra("type", LoginActivityEgt.NOSHIPPER));
                this.finish();
                break;
            default:
                break;
        }
    }
}
