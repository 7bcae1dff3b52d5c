package com.dalvafen.device.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;

/**
 * After a doorbell (or a binocular device) was added on a phone whose system holds back
 * notifications: asks to allow the app's notifications so calls get through. "Next" goes on to
 * the tamper alarm page for binocular devices, otherwise back to the main screen.
 */
public class X35DoorBellNotificationPermissionsActivity extends BaseActivity {

    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_x35_doorbell_notification_permissions);
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_System_notification));
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        ((TextView) findViewById(R.id.content_tv)).setText(SrcStringManager.SRC_deviceSetting_doorbell_call_notification);
        TextView openSetting = findViewById(R.id.open_setting_tv);
        openSetting.setText(SrcStringManager.SRC_alarm_message_turn_notifications);
        openSetting.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        TextView next = findViewById(R.id.next_tv);
        next.setText(SrcStringManager.SRC_next);
        next.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        if (mSetupInfo != null && DeviceNameH5Helper.isBinocularDevice(mSetupInfo)) {
            RouterUtil.build("/ModuleDevice/X35DevTamperAlarmActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation(this);
            finish();
        } else {
            backToMain(1, true, 0);
        }
    }
}
