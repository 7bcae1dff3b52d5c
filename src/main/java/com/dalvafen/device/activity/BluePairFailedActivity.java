/*
 * Shows the failure screen after a Bluetooth-based device setup attempt fails, reading the setup
 * info, an error code and a network-error flag from the launching Intent. On creation it uploads a
 * failure log and starts a page tracker, then fills in a reason headline, a numbered list of
 * check-and-suggestion pairs, and one or two action buttons chosen from the error code and the
 * stored configuration failure count. Button handlers record the click, upload and drop the
 * tracker, and then do one of three things: reopen Wi-Fi configuration, restart adding the device,
 * or switch the pairing mode by editing the shared DeviceSetupInfo before forwarding it. Cancel
 * and back both lead to one exit confirmation dialog that returns to the main screen.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.device.databinding.DeviceActivityBluePairFailedBinding;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.support.AddDeviceResultProcessHelper;
import com.dalvafen.device.log.tracker.AddDeviceFailLogger;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.log.ans.AddDeviceCompatLogger;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ANSConstant;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class BluePairFailedActivity extends BaseActivity {

    /**
     * Intent extra key for the integer failure code. A missing code reads as -1, which falls
     * through to the generic reasons and the re-add button.
     */
    public static final String EXTRA_ERROR_CODE = "extra_error_code";
    /**
     * Intent extra key for a boolean flag. When true, it overrides the error code in both the
     * reason text and the button choice.
     */
    public static final String EXTRA_NETWORK_ERROR = "extra_network_error";

    private DeviceActivityBluePairFailedBinding mBinding;

    /**
     * Setup state passed between setup screens under the INTENT_SETUP_INFO key. onClickOtherWay
     * changes it before forwarding it to the next screen.
     */
    private DeviceSetupInfo mSetupInfo;
    private int mErrorCode;
    private boolean isNetworkError = false;
    private FailedReasonDescAdapter mAdapter;
    private List<FailedReasonDescInfo> mFailedReasonList;
    private CommonTipDialog mExitDialog;

    /**
     * Created lazily wherever it is needed and set back to null after each upload, so a later
     * event starts with a fresh logger.
     */
    private AddDeviceFailLogger mLogTracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivityBluePairFailedBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Must run before initView, because the view builders read mErrorCode, isNetworkError and
        // mSetupInfo.
        initData();

        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mErrorCode = getIntent().getIntExtra(EXTRA_ERROR_CODE, -1);
        isNetworkError = getIntent().getBooleanExtra(EXTRA_NETWORK_ERROR, false);
        // The failure log is uploaded once on creation, using the message text that ANSConstant
        // derives from the error code.
        recordLogAndUpload(mSetupInfo,
                ANSConstant.convertBluetoothErrorCode(mErrorCode));
        beginLogTracker();
    }

    private void beginLogTracker() {
        // Builds a page node under a fixed page name. The device ID, add-device ID and add way are
        // recorded only when setup info exists.
        TrackerNode node = AddDeviceTracker.getInstance().buildPageTrackerNode("添加失败界面");
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceFailLogger();
        }
        // Opens the page timing that recordPageEndTime closes in recordLogTrackerAndUpload.
        mLogTracker.recordPageStartTime();
        if (null != mSetupInfo) {
            node.appendDeviceID2Params(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceWay(mSetupInfo.getAddDeviceWayFrom());
        }
    }

    private void initView() {

        setODMColor(null);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);

        // Both builders must run before the adapter is created, since the adapter is handed the
        // list that convertErrorReasonDesc builds.
        convertErrorReasonDesc();

        convertErrorBtn();

        mAdapter = new FailedReasonDescAdapter(mFailedReasonList);
        mBinding.failedReasonDescRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.failedReasonDescRv.setAdapter(mAdapter);
    }

    private void convertErrorReasonDesc() {
        mFailedReasonList = new ArrayList<>();
        String reasonDesc = "";
        // A network error takes priority: it shows a single check-network item whatever the error
        // code is.
        if (isNetworkError) {
            reasonDesc = getSourceString(R.string.adddevice_network_abnormal);
            mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDecice_check_network),
                    getSourceString(R.string.addDevcie_try_borwse_web_normally)));
        } else {
            // The error code selects the headline and the reason items. Codes 3 and 4 share one
            // text. Code 2 adds no item, so only the headline shows. Unlisted codes, including -1,
            // get the three device and Bluetooth checks.
            switch (mErrorCode) {
                case 1: // 密码错误
                    reasonDesc = getSourceString(R.string.addDevice_WiFi_password_error_reset);
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDevcie_check_WIFI_password),
                            getSourceString(R.string.addDevcie_tyr_to_connect_wifi)));
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDevcie_Reconfiguration_suggestion),
                            getSourceString(R.string.addDevice_confirm_wifi__account_and_password)));
                    break;
                case 2: // WIFI 不存在
                    reasonDesc = getSourceString(R.string.addDevice_WIFI_not_exist);

                    break;
                case 3: // WIFI 无法上网
                case 4: // WIFI 无网络
                    reasonDesc = getSourceString(R.string.addDevcie_WIFI_not_network);
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDevcie_check_WIFI_network),
                            getSourceString(R.string.addDevice_try_connect_wifi_check_normally)));
                    break;
                case 6: // 连接失败
                    reasonDesc = getSourceString(R.string.addDevice_WIFI_connect_fail);
                    // The band-selection hint is added when setup info, its code extra or the 5G
                    // matching ability is missing. So code 6 with a null mSetupInfo lists two
                    // items, while a device with that ability lists only the signal item.
                    if (null == mSetupInfo || null == mSetupInfo.getCodeExtra() || !mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch()) {
                        // 不支持 5G WIFI 匹配，文案提示
                        mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDevice_select_wifi_band),
                                getSourceString(R.string.devicesetting_confirm_WIFI_band)));
                    }
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.addDevice_select_wifi_signal),
                            getSourceString(R.string.addDevice_connect_WIFI)));
                    break;
                default: // 其他错误
                    reasonDesc = getSourceString(R.string.addDevice_restart_connect);
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.adddevice_check_device),
                            getSourceString(R.string.devicesetting_turn_on_reset)));
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.Check_the_Bluetooth),
                            getSourceString(R.string.Check_the_Bluetooth_close_device)));
                    mFailedReasonList.add(new FailedReasonDescInfo(getSourceString(R.string.adddevice_distance_requir),
                            getSourceString(R.string.addDevice_bluetooth_distance)));
                    break;
            }
        }
        mBinding.failedReasonTv.setText(reasonDesc);
    }

    private void convertErrorBtn() {
        // Counts failures from the setup info, or 0 without it. With a count of 1, only the
        // reconfigure-Wi-Fi button shows; from a count of 2 the re-add path is offered.
        int addCount = mSetupInfo == null ? 0 : mSetupInfo.getConfigFailedCount();
        boolean shouldShowAddAndChangeWay = addCount >= 2;
        if (isNetworkError) {
            // Only the second button is set here; firstOperateTv keeps its layout default.
            mBinding.secondOperateTv.setText(R.string.adddevice_re_add);
            mBinding.secondOperateTv.setOnClickListener(this::onClickReAdd);
        } else {
            switch (mErrorCode) {
                case 1: // 密码错误
                case 2: // WIFI 不存在
                case 3: // WIFI 无法上网
                case 4: // WIFI 无网络
                case 6: // 连接失败
                    if (shouldShowAddAndChangeWay) { // 显示重新添加和切换配网方式
                        // The switch option needs both buttons: the first re-adds and the second
                        // switches the pairing method.
                        if (!shouldHideChangeModeAdd()) { // 支持切换配网方式，显示切换配网方式
                            mBinding.firstOperateTv.setText(R.string.adddevice_re_add);
                            mBinding.firstOperateTv.setOnClickListener(this::onClickReAdd);
                            mBinding.firstOperateTv.setVisibility(View.VISIBLE);

                            mBinding.secondOperateTv.setText(R.string.add_Switch_network_configuration_method);
                            mBinding.secondOperateTv.setOnClickListener(this::onClickOtherWay);
                        } else { // 无法切换配网方式，仅显示重新添加
                            mBinding.secondOperateTv.setText(R.string.adddevice_re_add);
                            mBinding.secondOperateTv.setOnClickListener(this::onClickReAdd);
                        }
                    } else { // 仅显示重新配置WiFi
                        mBinding.secondOperateTv.setText(R.string.addDevcie_reconfigure_WIFI);
                        mBinding.secondOperateTv.setOnClickListener(this::onClickReConfigWifi);
                    }
                    break;
                default: // 其他错误，直接显示重新添加
                    mBinding.secondOperateTv.setText(R.string.adddevice_re_add);
                    mBinding.secondOperateTv.setOnClickListener(this::onClickReAdd);
                    break;
            }
        }
    }

    /**
     * Records the exit click and routes to onBackPressed, so cancel and back share one
     * confirmation dialog. The tracker is uploaded only if the user confirms.
     */
    protected void onClickCancel(View v) {
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceFailLogger();
        }
        mLogTracker.recordExistClick();
        onBackPressed();
    }

    protected void onClickReConfigWifi(View v) {
        // Uploads the tracker and clears it before leaving, passing the same setup info on
        // unchanged.
        recordLogTrackerAndUpload(true, "点击重新配置WiFi");
        Intent intent = new Intent(BluePairFailedActivity.this, X35ConfigWifiActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
    }

    protected void onClickReAdd(View v) {
        recordLogTrackerAndUpload(true, "点击重新添加");
        // Resets the shared process flag that recordLogAndUpload set to 1 when this screen opened.
        DisplayUtil.ADD_DEVICE_PROCESS = 0;
        AddDeviceLogV3EventHelper.getInstance().init();
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/3");
        // Stay time is in whole seconds since the inherited mStartTime, for example 95,400 ms
        // gives 95.
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1",
                (System.currentTimeMillis() - mStartTime) / 1000L);
        // The ODM configuration decides the restart route. CLEAR_TOP with SINGLE_TOP reuses an
        // existing AddBleDeviceV3Activity in the task and finishes the activities above it, this
        // one included.
        if (JAODMManager.mJAODMManager.getJaIndex().getMyDevice().isScanBle()) {
            Intent intent = new Intent(BluePairFailedActivity.this, AddBleDeviceV3Activity.class);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            // 使用路由方式添加设备
            SmartScanUtil.routeHelper(BluePairFailedActivity.this, preDisConnected -> {
                // Hides any loading indicator before routing to the scan screen with the same
                // stack flags.
                dismissLoading();
                RouterUtil.build("/ModuleDevice/SmartScanActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(BluePairFailedActivity.this);
            });
        }
    }

    protected void onClickOtherWay(View v) {
        recordLogTrackerAndUpload(true, "点击切换配网方式");
        AddDeviceLogV3EventHelper.getInstance().init();
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/4");
        Intent intent;
        // If the device can use Bluetooth matching and Bluetooth pairing was in use, pairing is
        // turned off and the flow goes straight to Wi-Fi configuration. Otherwise it returns to
        // the power-on step with the mode switched.
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                && mSetupInfo.isUseBluePair()) {
            mSetupInfo.setUseBluePair(false);
            intent = new Intent(this, X35ConfigWifiActivity.class);
        } else {
            intent = new Intent(this, X35DevPowerOnActivity.class);
            // Saves the current mode as the last mode, then flips the priority: mode 1 gives
            // priority 0, and any other mode gives 1.
            mSetupInfo.setLastConfigMode(mSetupInfo.getConfigMode());
            // 切换配网方式
            if (mSetupInfo.getConfigMode() == 1) {
                mSetupInfo.setHavePriorityMode(0);
            } else {
                mSetupInfo.setHavePriorityMode(1);
            }
        }
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1",
                (System.currentTimeMillis() - mStartTime) / 1000L);
        // The mutated setup info travels with the Intent, so the next screen sees the switched
        // state.
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
    }

    /**
     * 是否支持切换其他模式
     * true 不支持，false 支持
     */
    public boolean shouldHideChangeModeAdd() {
        // Returns true (hide) whenever hasLastConfigMode is anything but -1, without checking
        // abilities. Otherwise mode 0 needs QR pairing and mode 1 needs hasAbilityStaWifi; for
        // example, mode 1 without that ability hides the option. Any other mode shows it.
        boolean isHide = true;
        if (mSetupInfo.hasLastConfigMode() != -1) {
            return isHide;
        }
        if (mSetupInfo.getConfigMode() == 0 && !supportAbilityQrPairing()) {
            isHide = true;
        } else if (mSetupInfo.getConfigMode() == 1 && !supportAbilityAP()) {
            isHide = true;
        } else {
            isHide = false;
        }
        return isHide;
    }

    private boolean supportAbilityQrPairing() {
        boolean flag = false;
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                // QR pairing counts as supported for device type 57, or for type 49 with the QR
                // ability. Without a code extra, it falls back to the serial ID starting with
                // "JAB".
                if (mSetupInfo.getCodeExtra().getDeviceType() == 57 ||
                        (mSetupInfo.getCodeExtra().getDeviceType() == 49 &&
                                mSetupInfo.getCodeExtra().hasAbilityQrPairing())) {
                    flag = true;
                }
            } else if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                flag = mSetupInfo.getSerialId().startsWith("JAB");
            }
        }
        return flag;
    }

    private boolean supportAbilityAP() {
        // Without setup info or a code extra, this reports no support, which hides the switch
        // option for mode 1.
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            return mSetupInfo.getCodeExtra().hasAbilityStaWifi();
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Built once, on the first back press; later presses only re-show it if it is hidden. With
        // setCancelable(false), the back key and outside touches do not dismiss it.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Confirming resets the process flag, logs the stay time and uploads the
                    // tracker with no behavior entry, since a null description is skipped. It then
                    // leaves through backToMain.
                    DisplayUtil.ADD_DEVICE_PROCESS = 0;
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1",
                            (System.currentTimeMillis() - mStartTime) / 1000L);
                    recordLogTrackerAndUpload(true, null);
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
            mExitDialog.setContentMargins(30f, 25f, 30f, 25f);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    protected void recordLogAndUpload(DeviceSetupInfo info, String msg) {

        // Reuses a restored collector when there is one, otherwise starts a new AddDeviceLogV3. It
        // fills in the device fields, uses the message or "[unknown]" when that is empty, sets
        // result 0, and uploads.
        AddDeviceLogCollector logCollector = AddDeviceLogCollector
                .restore();
        if (logCollector == null) {
            logCollector = new AddDeviceLogV3();
        }
        if (null != info) {
            logCollector.deviceId(info.getEseeId());
            logCollector.Word(info.getDevicePassword());
            // 设备类型
            if (null != info.getCodeExtra()) {
                logCollector.deviceType(info.getCodeExtra().getDeviceType());
            }
        }
        logCollector.msg(TextUtils.isEmpty(msg) ? "[unknown]" : msg);
        logCollector.result(0);
        logCollector.upload();

        // The extra failure processing and compat upload run only when setup info exists and the
        // collector is an AddDeviceLogV3, because they read V3-only getters.
        if (null != info && logCollector instanceof AddDeviceLogV3) {
            AddDeviceLogV3 logger = (AddDeviceLogV3) logCollector;
            AddDeviceResultProcessHelper.processBeanFailedInfo(info.getEseeId(),
                    logger.getDeviceType(),
                    logger.getType(),
                    logger.getMsg(),
                    System.currentTimeMillis(),
                    logger.getWifiName(),
                    logger.getWifiPassword(),
                    logger.getWifiMac(),
                    logger.getWiFiFrequency(),
                    logger.getWiFiSignal(),
                    logger.getDeviceMsgList());
            AddDeviceCompatLogger.handleCompatDataAndUpload(logger.getContent(false));
        }

        // Set even when no info was given, marking the add process as being in its failed stage
        // until re-add or exit resets it to 0.
        DisplayUtil.ADD_DEVICE_PROCESS = 1;
    }

    private void recordLogTrackerAndUpload(boolean upload, String description) {
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceFailLogger();
        }
        // The description is optional: an empty or null one records nothing but still allows the
        // upload.
        if (!TextUtils.isEmpty(description)) {
            mLogTracker.recordBehavior(description);
        }
        if (upload) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            // Dropping the logger after upload keeps later clicks from re-uploading the same
            // record.
            mLogTracker = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed and released here.
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    private static class FailedReasonDescAdapter extends BaseQuickAdapter<FailedReasonDescInfo, BaseViewHolder> {

        public FailedReasonDescAdapter(List<FailedReasonDescInfo> data) {
            super(R.layout.device_item_failed_reason_desc, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FailedReasonDescInfo item) {
            // Numbers items from the adapter position: the integer addition happens before
            // concatenation, so position 0 with title "Check" shows "1.Check".
            holder.setText(R.id.failed_reason_desc_title,
                    holder.getAdapterPosition() + 1 + "." + item.descTitle);
            holder.setText(R.id.failed_reason_desc_content,
                    item.descContent);
        }
    }

    /**
     * A plain title and content pair for one numbered reason row.
     */
    private static class FailedReasonDescInfo {
        public String descTitle;
        public String descContent;

        public FailedReasonDescInfo(String title, String content) {
            this.descTitle = title;
            this.descContent = content;
        }
    }
}
