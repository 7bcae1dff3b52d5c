/*
 * Handles a push-notification launch intent: if the intent scheme contains "eseescheme", the text
 * after the first "?" in its data string is treated as the JSON payload and passed to
 * ApplicationHelper as a push-handling broadcast. The activity shows nothing and finishes itself
 * in every case, even when no payload is found.
 */
package com.huawei.android.hms.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.helper.ApplicationHelper;

/**
 * 华为跳转消息Activity
 */
public class HWPushActivity extends Activity {


    public static final String HW_INTENT_SCHEME = "eseescheme";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (null != intent) {
            JALog.i("JA_PUSH", "HWPush intent-->" +intent.toString());
            //获取自定义scheme字符串
            String scheme = intent.getScheme();
            JALog.i("JA_PUSH", "HWPush scheme-->" +scheme);
            String jsonData = null;
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme.contains(HW_INTENT_SCHEME)) {
                    String dataString = intent.getDataString();
                    if (!TextUtils.isEmpty(dataString)) {
                        JALog.i("JA_PUSH", "HWPush dataString-->" +dataString);
                        int i = dataString.indexOf("?");
                        if (i != -1) {
                            jsonData = dataString.substring(i + 1);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(jsonData)) {
                ApplicationHelper.getInstance().sendPushHandleBroadcast(this, jsonData);
            }
        }
        // This runs outside the null check, so an empty or unrelated intent still closes the
        // activity at once.
        finish();
    }
}
