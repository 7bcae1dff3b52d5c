/*
 * Shows a notice that no cloud storage is bought, with a buy button. Tapping the button routes to
 * the cloud store with the same device id and then closes this screen, so going back from the
 * store does not return to the notice.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityCloudNotBuyBinding;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells that the device of the "uid_key" extra has no cloud storage yet and leads to the cloud
 * store.
 */
public class CloudServiceNotBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityCloudNotBuyBinding binding = PersonActivityCloudNotBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_cloud_buy_storage);

        // This is null when the extra is missing, and it is passed on to the store unchanged
        // either way.
        String deviceId = getIntent().getStringExtra("uid_key");
        binding.tipTv.setText(SrcStringManager.SRC_cloud_no_cloud_purchased);
        binding.buyBtn.setText(SrcStringManager.SRC_buy_now);
        binding.buyBtn.setOnClickListener(v -> {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                    .withString("uid_key", deviceId)
                    .navigation(this);
            finish();
        });
    }
}
