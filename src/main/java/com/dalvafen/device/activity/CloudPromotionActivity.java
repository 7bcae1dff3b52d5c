/*
 * Shows a cloud-storage promotion screen during device setup. The setup info from the launching
 * intent supplies an image URL, the device id and a channel. One button opens the cloud store for
 * a result. The other returns to the main screen after a short delay. When the store comes back,
 * onActivityResult also returns to main, so both paths end the same way. The back key is
 * swallowed, so the buttons are the only way to leave.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudPromotionBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

public class CloudPromotionActivity extends BaseActivity {

    private static final String TAG = "CloudPromotionActivity";

    public final static String INTENT_SETUP_INFO = "intent_setup_info";

    /**
     * Request code for the cloud store launch. onActivityResult never checks it, so any returning
     * result leads back to main.
     */
    private static final int REQUEST_CLOUD_STORE = 18;

    private DeviceActivityCloudPromotionBinding mBinding;

    private DeviceSetupInfo mSetupInfo;

    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable runs
     * on the main thread too.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCloudPromotionBinding.inflate(getLayoutInflater());
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(INTENT_SETUP_INFO);
    }

    private void initView() {
        // The image loads only when a URL is present; otherwise the view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(mSetupInfo.getCloudUrl())) {
            JALog.d(TAG, () -> "Image load url: " + mSetupInfo.getCloudUrl() + ", channel: "
                            + mSetupInfo.getCloudChannel());
            Glide.with(this)
                    .load(mSetupInfo.getCloudUrl())
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .into(mBinding.advIv);
        }
        mBinding.buyTv.setText(SrcStringManager.SRC_cloud_buy_storage);
        mBinding.useTv.setText(SrcStringManager.SRC_cloud_start_use);

        mBinding.buyTv.setOnClickListener(this::onViewClicked);
        mBinding.useTv.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.buy_tv) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                    .withInt("from", 10)
                    .withString("uid_key", mSetupInfo.getEseeId())
                    .withInt("channel", mSetupInfo.getCloudChannel())
                    .navigation(this, REQUEST_CLOUD_STORE);
        } else if (id == R.id.use_tv) {
            // Waits 500 ms before returning to main with the same arguments that onActivityResult
            // uses.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToMain(1, true, 0);
                }
            }, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the system never finishes this screen
            // through back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        backToMain(1, true, 0);
    }
}
