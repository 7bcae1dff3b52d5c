/*
 * Fills a help page with failure reasons: each row of REASONS becomes an inflated item holding a
 * title and an explanation, added in order to the reason list, and the re-add button calls
 * backToFirstActivity(false).
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceItemFailedReasonDescBinding;

/**
 * Why Wi-Fi configuration may fail and what to check (network, password, band, signal); "add
 * again" goes back to the start of the add flow.
 */
public class X35AddDeviceFailHelpActivity extends BaseActivity {

    /**
     * Each row is a pair, title string first and explanatory text second; adding a row adds one
     * more item with no other change.
     */
    private static final int[][] REASONS = {
            {R.string.addDevice_confirm_wifi__account_and_password, R.string.addDevcie_check_WIFI_password},
            {R.string.addDevcie_WIFI_not_network, R.string.addDevcie_check_WIFI_network},
            {R.string.addDevice_select_wifi_band, R.string.devicesetting_confirm_WIFI_band},
            {R.string.addDevice_select_wifi_signal, R.string.addDevice_connect_WIFI}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_x35_add_device_fail_help);
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_help));
        LinearLayout reasons = findViewById(R.id.reason_ll);
        LayoutInflater inflater = getLayoutInflater();
        for (int[] reason : REASONS) {
            // Passing true attaches each item to reason_ll as it is inflated, so items appear in
            // array order.
            DeviceItemFailedReasonDescBinding item = DeviceItemFailedReasonDescBinding.inflate(inflater, reasons, true);
            item.failedReasonDescTitle.setText(reason[0]);
            item.failedReasonDescContent.setText(reason[1]);
        }
        TextView reAdd = findViewById(R.id.re_add_tv);
        reAdd.setText(R.string.adddevice_re_add);
        reAdd.setOnClickListener(v -> backToFirstActivity(false));
    }
}
