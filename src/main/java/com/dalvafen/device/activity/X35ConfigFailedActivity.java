/*
 * Shows the screen that appears when adding a device or configuring its network fails, and picks
 * which failure reasons, retry buttons and help links to show from the intent extras and the
 * DeviceSetupInfo passed in. On creation it reads those extras, uploads a failure record through
 * AddDeviceLogCollector, starts a per-visit AddDeviceFailLogger, and then lays out the views. Most
 * buttons record a behavior into that logger, and those that end the visit upload it and drop it;
 * returning from a help page starts a fresh logger through the afterTurn2HelpPage flag in
 * onResume. Next pages are built from the same setup info: Wi-Fi configuration retry, a mode
 * switch through the power-on page, help pages chosen by entrance type, or back to scanning.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.device.databinding.DeviceActivityX35ConfigFailedBinding;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.support.AddDeviceResultProcessHelper;
import com.dalvafen.device.log.tracker.AddDeviceFailLogger;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.log.ans.AddDeviceCompatLogger;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * initData fills the flags and mSetupInfo once, before initView reads them; the flags are not
 * changed afterwards, but the navigation helpers change mSetupInfo's mode fields before passing it
 * on.
 */
public class X35ConfigFailedActivity extends BaseActivity {
    private static final String TAG = "X35ConfigFailedActivity";
    /**
     * 添加设备的错误信息
     */
    public static final String EXTRA_ERROR_MSG = "error_msg";
    /**
     * 是否由于密码不正确而导致的失败
     */
    public static final String EXTRA_PWD_ERROR = "pwdError";
    /**
     * 是否由于配网超时而导致的失败
     */
    public static final String EXTRA_NET_TIME_OUT = "timeout";
    /**
     * 是否从确认页进入的
     */
    public static final String EXTRA_FROM_PAGE = "from_page";
    /**
     * 添加失败的信息
     */
    private String errorMsg;
    /**
     * 是否是密码错误
     */
    private boolean isPwdError;
    /**
     * 是否是网络超时
     */
    private boolean isNetTimeOut;
    /**
     * When true, 4G and APN devices skip their special first-failure layout and help page, and get
     * the generic layout instead.
     */
    private boolean isFromConfirmPage;//from confirm page

    /**
     * Read from the "INTENT_SETUP_INFO" extra and may be null; initView then keeps its default
     * texts and stops before any capability-based layout.
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * Built lazily on the first onBackPressed and reused after that; onDestroy dismisses it and
     * clears it.
     */
    private CommonTipDialog mExitDialog;

    /**
     * Covers one visit to this page; it is set back to null after a page-end upload and is
     * recreated by beginLogTracker or recordLogTrackerAndUpload.
     */
    private AddDeviceFailLogger mLogTracker = null;

    private DeviceActivityX35ConfigFailedBinding mBinding;

    /**
     * Set only when a help page actually starts; leaving for help has already uploaded and nulled
     * the logger, so onResume uses this flag to begin tracking again.
     */
    private boolean afterTurn2HelpPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because initView writes to every view
        // through it.
        mBinding = DeviceActivityX35ConfigFailedBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Order matters: initData sets mSetupInfo and the error flags that initView branches on.
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return from a help page restarts tracking; the first resume after onCreate does
        // not, because initData already started the tracker.
        if (afterTurn2HelpPage) {
            afterTurn2HelpPage = false;
            beginLogTracker();
        }
    }

    /**
     * 销毁时，关闭退出对话框
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog stops it outliving the activity's window; clearing the field
        // lets a later onBackPressed build a new one.
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    /**
     * 初始化数据，获取传递的数据
     */
    private void initData() {
        // Uses the same literal key as the intents this page builds; an absent extra gives null
        // here.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Missing boolean extras default to false, and a missing error message stays null.
        isPwdError = getIntent().getBooleanExtra(EXTRA_PWD_ERROR, false);
        isNetTimeOut = getIntent().getBooleanExtra(EXTRA_NET_TIME_OUT, false);
        errorMsg = getIntent().getStringExtra(EXTRA_ERROR_MSG);
        isFromConfirmPage = getIntent().getBooleanExtra(EXTRA_FROM_PAGE, false);
        // Runs once per creation and uploads the failure with the intent's message, or "[unknown]"
        // when it is empty.
        recordLogAndUpload(mSetupInfo, errorMsg);

        beginLogTracker();
    }

    private void beginLogTracker() {
        // A new page node is built on each call, but it only gets a device id when setup info
        // exists.
        TrackerNode node = AddDeviceTracker.getInstance().buildPageTrackerNode("添加失败界面");

        // An existing logger is kept instead of replaced; recordPageStartTime then restarts its
        // timing.
        if (null == mLogTracker) {
            mLogTracker = new AddDeviceFailLogger();
        }
        mLogTracker.recordPageStartTime();

        if (mSetupInfo != null) {
            node.appendDeviceID2Params(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceWay(mSetupInfo.getAddDeviceWayFrom());
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setODMColor(null);


        // These are the default texts; the capability branches below overwrite some of them and
        // hide or show panels.
        mBinding.hearTv.setText(SrcStringManager.SRC_add_select_error_voice_hear);


        mBinding.failedReason1Tv.setText(SrcStringManager.SRC_add_Wireless_connection_failed);
        mBinding.failedReason2Tv.setText(SrcStringManager.SRC_add_Network_configuration_failed);
        // The third reason stays hidden unless the 4G/APN branch below turns it on.
        mBinding.failedReason3Tv.setVisibility(View.GONE);
        mBinding.otherWayTv.setText(SrcStringManager.SRC_add_Switch_network_configuration_method);
        // Both re-add buttons, reAddTv and firstFailedReAddTv, lead to onClickReAdd; only one
        // panel is visible at a time.
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.configHelpTv.setOnClickListener(this::onClickHelp);
        mBinding.contactUsTv.setOnClickListener(this::onClickContact);

        mBinding.failedReason1Tv.setOnClickListener(this::onReasonOneClick);
        mBinding.failedReason2Tv.setOnClickListener(this::onReasonTwoClick);
        mBinding.failedReason3Tv.setOnClickListener(this::onReasonThreeClick);
        mBinding.reAddTv.setOnClickListener(this::onClickReAdd);
        mBinding.firstFailedReAddTv.setOnClickListener(this::onClickReAdd);
        mBinding.otherWayTv.setOnClickListener(this::onClickOtherWay);

        // Only a password error gets its own heading; timeouts and every other failure share the
        // timeout text.
        if (isPwdError) {
            mBinding.reFailedReasonTv.setText(SrcStringManager.SRC_devicelist_device_password_error);
        } else {
            mBinding.reFailedReasonTv.setText(SrcStringManager.SRC_add_network_connection_timeout);
        }

        // Without setup info, the defaults above stay and none of the device-specific layout
        // applies.
        if (mSetupInfo == null) {
            return;
        }
        /*
         * 支持蓝牙配网的55类型设备，配网失败提示页不显示【查看帮助】
         */
        if (mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
            if (mBinding != null) {
                mBinding.configHelpTv.setVisibility(View.GONE);
            }
        }

        // The support check runs asynchronously and only when there is a device id; its callback
        // checks isFinishing before and after moving to the UI thread, so a closed page is not
        // touched.
        if (!TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            //是否支持自助服务
            HelpCenterUtils.getInstance().getAndCheckSupportSdk(getApplicationContext(), mSetupInfo.getEseeId(), isService -> {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (isService) {//支持自助服务，展示联系我们
                        if (mBinding != null) {
                            // The divider appears only if the help link is still visible, meaning
                            // the type 55 rule above did not hide it, so it always sits between
                            // two visible links.
                            if (mBinding.configHelpTv.getVisibility() == View.VISIBLE) {
                                mBinding.dividerV.setVisibility(View.VISIBLE);
                            }
                        }
                        ((View) mBinding.contactUsTv.getParent()).setVisibility(View.VISIBLE);
                        // Once contact is shown, the help link moves to the end of its FrameLayout
                        // parent; the cast relies on that parent type.
                        FrameLayout.LayoutParams configLp = (FrameLayout.LayoutParams) mBinding.configHelpTv.getLayoutParams();
                        configLp.gravity = Gravity.END;
                    }
                });
            });
        }

        // Picks one of three layouts. The first is for devices with Bluetooth-match ability. The
        // second is for devices that are not pre-connected and have no failure flag. The third
        // covers everything else. Example: a Bluetooth-match type 55 device that used Bluetooth
        // pairing shows only reason 1 with the phone-network text, hides the other-way link and
        // the first-failure panel, and shows the repeated-failure panel.
        if (mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
            //如果支持蓝牙配网
            if (mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                mBinding.reFailedReason2Tv.setVisibility(View.GONE);
                if (mSetupInfo != null && mSetupInfo.isUseBluePair()) {
                    mBinding.reFailedReason1Tv.setText(SrcStringManager.SRC_Addevice_check_phone_network);
                } else {
                    mBinding.reFailedReason1Tv.setText(SrcStringManager.SRC_add_check_network_cable_status);
                }
                mBinding.otherWayTv.setVisibility(View.GONE);
                mBinding.firstReasonNsv.setVisibility(View.GONE);
                mBinding.firstFailedReAddTv.setVisibility(View.GONE);
                mBinding.reFailedLl.setVisibility(View.VISIBLE);
            } else if (isPwdError || isNetTimeOut) {
                mBinding.reFailedReason1Tv.setVisibility(View.GONE);
                mBinding.reFailedReason2Tv.setText(getString(SrcStringManager.SRC_adddevice_fail_view_help_2));
                mBinding.otherWayTv.setVisibility(View.GONE);
                mBinding.firstReasonNsv.setVisibility(View.GONE);
                mBinding.firstFailedReAddTv.setVisibility(View.GONE);
                mBinding.reFailedLl.setVisibility(View.VISIBLE);
            } else {
                // With no failure flag, the default panels stay; only the two repeated-failure
                // texts change.
                mBinding.reFailedReason1Tv.setText(SrcStringManager.SRC_add_keep_bluetooth_on_device);
                mBinding.reFailedReason2Tv.setText(getString(SrcStringManager.SRC_adddevice_fail_view_help_2));
            }
        } else if (!mSetupInfo.getConnectHelper().isPreConnected() && !isPwdError && !isNetTimeOut) {
            mBinding.reFailedReason1Tv.setText(getString(SrcStringManager.SRC_adddevice_fail_view_help_2));
        } else {
            // A 4G-only or APN-4G device not coming from the confirm page shows three 4G-specific
            // reasons and the single first-failure re-add button. Every other device gets the
            // collapsed repeated-failure panel.
            if (!isFromConfirmPage && (only4GAbility() || apn4GAbility())) {
                mBinding.failedReason1Tv.setText(SrcStringManager.SRC_add_SIM_not_checked);
                mBinding.failedReason2Tv.setText(SrcStringManager.SRC_add_Poor_4G_signal_failed);
                mBinding.failedReason3Tv.setText(SrcStringManager.SRC_add_Platform_online_failed);
                mBinding.failedReason3Tv.setVisibility(View.VISIBLE);

                mBinding.otherWayTv.setVisibility(View.GONE);

                mBinding.reFailedLl.setVisibility(View.GONE);
                mBinding.firstFailedReAddTv.setVisibility(View.VISIBLE);
            } else {
                mBinding.reFailedReason1Tv.setVisibility(View.GONE);
                mBinding.reFailedReason2Tv.setText(getString(SrcStringManager.SRC_adddevice_fail_view_help_2));
                mBinding.otherWayTv.setVisibility(View.GONE);
                mBinding.firstReasonNsv.setVisibility(View.GONE);
                mBinding.firstFailedReAddTv.setVisibility(View.GONE);
                mBinding.reFailedLl.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the branches above and overrides them on any even, non-zero failure count.
        // Counts 2 or 4 force the repeated-failure panel, even in the 4G branch; counts 1 or 3
        // leave the branch's layout as it is.
        if (mSetupInfo.getConfigFailedCount() > 0 && mSetupInfo.getConfigFailedCount() % 2 == 0) {
            mBinding.firstReasonNsv.setVisibility(View.GONE);
            mBinding.firstFailedReAddTv.setVisibility(View.GONE);
            mBinding.reFailedLl.setVisibility(View.VISIBLE);
            // shouldHideChangeModeAdd reads mSetupInfo without a null check; the early return
            // above keeps it non-null here.
            if (shouldHideChangeModeAdd()) {
                mBinding.otherWayTv.setVisibility(View.GONE);
            }
        }
    }

    protected void onClickCancel(View view) {
        // Records an exit click without ending the visit, so the logger survives; the upload
        // happens only if the user confirms in the exit dialog.
        recordLogTrackerAndUpload(false, true, null);
        onBackPressed();
    }

    protected void onClickHelp(View view) {
        // Ends the visit and uploads before starting help; the flag is set only when an activity
        // resolves, so onResume restarts tracking only after a help page really opened.
        recordLogTrackerAndUpload(true, false, "点击查看帮助");
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/5");
        Intent intent = buildHelpIntentWithInfo();
        if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
            afterTurn2HelpPage = true;
            startActivity(intent);
        }
    }

    protected void onClickContact(View view) {
        // Opens the support chat only for a non-empty device id, which is passed both as a
        // top-level extra and inside a nested bundle under the same key. Nothing is recorded in
        // the page logger, so the visit continues.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/6");
        String eseeID = mSetupInfo.getEseeId();
        if (!TextUtils.isEmpty(eseeID)) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString("esee_id",
                    eseeID);
            RouterUtil.build("/ModulePerson/SupportCenterActivity")
                    .withString("go_uri", "HelpCenter_Chat")
                    .withString("esee_id", eseeID)
                    .withBoolean("is_on_line_service", true)
                    .withBundle("extra_bundle", extraBundle).navigation();
        }
    }

    protected void onReasonOneClick(View v) {
        onClickReasonText(v, 1);
    }

    protected void onReasonTwoClick(View v) {

        onClickReasonText(v, 2);
    }

    protected void onReasonThreeClick(View v) {
        onClickReasonText(v, 3);
    }

    /**
     * 4G-only and APN-4G devices get the help page for the tapped reason, whatever
     * isFromConfirmPage is. Any other device ends the visit and retries Wi-Fi configuration in its
     * current mode.
     */
    protected void onClickReasonText(View view, int reasonIndex) {
        if (only4GAbility() || apn4GAbility()) {
            goto4GDeviceFailedHelpPage(reasonIndex);
            return;
        }
        recordLogTrackerAndUpload(true, false, null);
        // The event helper is reset and given a new start time before the click and stay events;
        // the stay is whole seconds since the base class's mStartTime, so 12 500 ms gives 12.
        AddDeviceLogV3EventHelper.getInstance().init();
        AddDeviceLogV3EventHelper.getInstance().recordStartTime(System.currentTimeMillis());
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/2");
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1", (System.currentTimeMillis() - mStartTime) / 1000);

        // Passing false, false goes to the Wi-Fi configuration page and leaves the mode fields of
        // the setup info unchanged.
        Intent intent = buildReAddIntentWithInfo(false, false);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 返回重新添加
     *
     * @param view 按钮
     */
    protected void onClickReAdd(View view) {
        recordLogTrackerAndUpload(true, false, "点击重新添加");
        // Undoes the 1 that recordLogAndUpload set; unlike onClickReasonText, no new start time is
        // recorded here.
        DisplayUtil.ADD_DEVICE_PROCESS = 0;
        AddDeviceLogV3EventHelper.getInstance().init();
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/3");
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1", (System.currentTimeMillis() - mStartTime) / 1000);

        backToScan();
    }

    /**
     * Returns to the BLE discovery page or the smart-scan route, depending on the ODM device
     * setting. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and removes the
     * pages above it, this one included.
     */
    private void backToScan() {
        if (JAODMManager.mJAODMManager.getJaIndex().getMyDevice().isScanBle()) {
            Intent intent = new Intent(this, AddBleDeviceV3Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // Loading stays on screen until SmartScanUtil calls back; the route value it passes is
            // not used, and the target path is fixed.
            showLoading();
            SmartScanUtil.routeHelper(this, (route) -> {
                dismissLoading();
                RouterUtil.build("/ModuleDevice/SmartScanActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(this);
            });
        }
    }

    /**
     * 切换添加方式
     *
     * @param view
     */
    protected void onClickOtherWay(View view) {
        // Without setup info the tap does nothing, and no behavior is logged.
        if (mSetupInfo == null) {
            return;
        }
        recordLogTrackerAndUpload(true, false, "点击切换配网方式");
        AddDeviceLogV3EventHelper.getInstance().init();
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2013/1/4");
        Intent intent;
        if (mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch() && mSetupInfo.isUseBluePair()) {
            // A Bluetooth-match device that was using Bluetooth pairing switches to Wi-Fi pairing
            // by turning the flag off in place and going straight to Wi-Fi configuration.
            mSetupInfo.setUseBluePair(false);
            intent = new Intent(this, X35ConfigWifiActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        } else {
            // Any other device goes to the power-on page with its mode flipped; see
            // buildReAddIntentWithInfo.
            intent = buildReAddIntentWithInfo(true, true);
        }

        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1", (System.currentTimeMillis() - mStartTime) / 1000);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns true for type 57, or type 49 with QR-pairing ability. With no code extra, it returns
     * true when the serial id starts with "JAB". Null setup info gives false, and with a code
     * extra present the serial is never checked.
     */
    private boolean supportAbilityQrPairing() {
        if (null != mSetupInfo) {
            if (mSetupInfo.getCodeExtra() != null) {
                if (mSetupInfo.getCodeExtra().getDeviceType() == 57) {
                    return true;
                } else if (mSetupInfo.getCodeExtra().getDeviceType() == 49
                        && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                return mSetupInfo.getSerialId().startsWith("JAB");
            }
        }
        return false;
    }

    /**
     * Checks in this order: device type 51; then 4G or APN devices not from the confirm page; then
     * pre-connected or bindable third-party devices; then password error and config mode. Every
     * path except one opens X35DevAddHelpH5Activity with the setup info and an entrance type.
     * X35AddDeviceFailHelpActivity gets no extras.
     */
    private Intent buildHelpIntentWithInfo() {
        Intent intent;

        if (isNVR()) {
            intent = new Intent(this, X35DevAddHelpH5Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("dev_add_help_entrance_type",
                    X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_NVR);
        } else if (!isFromConfirmPage
                && (only4GAbility() || apn4GAbility())) {
            // Even non-zero failure counts pick the timeout help and the others pick failure help;
            // the next branch repeats the same split.
            if (mSetupInfo.getConfigFailedCount() > 0 && mSetupInfo.getConfigFailedCount() % 2 == 0) {
                intent = new Intent(this, X35DevAddHelpH5Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_4G);
            } else {
                intent = new Intent(this, X35DevAddHelpH5Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_HELP);
            }
        } else if ((mSetupInfo != null && mSetupInfo.getConnectHelper().isPreConnected())
                || isThirdDeviceCanBind()) {
            if (mSetupInfo.getConfigFailedCount() > 0 && mSetupInfo.getConfigFailedCount() % 2 == 0) {
                intent = new Intent(this, X35DevAddHelpH5Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_4G);
            } else {
                intent = new Intent(this, X35DevAddHelpH5Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_HELP);
            }
        } else {
            // Without pre-connection, a password error wins over any failure count.
            if (isPwdError) {//无预连接的情况
                intent = new Intent(this, X35DevAddHelpH5Activity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                intent.putExtra("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_FAILED);
            } else if (isPwdError || (!isPwdError && (mSetupInfo == null || (mSetupInfo.getConfigMode() == 0 && !mSetupInfo.isUseBluePair())))) {
                intent = new Intent(this, X35AddDeviceFailHelpActivity.class);
            } else {
                //多次配网失败，直接进入添加设备帮助H5页面
                if (mSetupInfo.getConfigFailedCount() > 0 && mSetupInfo.getConfigFailedCount() % 2 == 0) {
                    intent = new Intent(this, X35DevAddHelpH5Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    intent.putExtra("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT);
                } else {
                    intent = new Intent(this, X35DevAddHelpH5Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    intent.putExtra("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_CONFIGURE_FAILED);
                }
            }

        }

        return intent;
    }

    /**
     * With switchMode false, it returns the Wi-Fi configuration page and changes nothing. With
     * switchMode and change, it saves the current mode as the last one and sets the priority to
     * the other mode: mode 1 gives priority 0, and any other mode gives 1. With switchMode but no
     * change, the last mode is set to -1. The setup info is always attached.
     */
    private Intent buildReAddIntentWithInfo(boolean switchMode, boolean change) {
        Intent nextPage;
        if (switchMode) {
            nextPage = new Intent(this, X35DevPowerOnActivity.class);
            if (change) {
                mSetupInfo.setLastConfigMode(mSetupInfo.getConfigMode());
                if (mSetupInfo.getConfigMode() == 1) {
                    mSetupInfo.setHavePriorityMode(0);
                } else {
                    mSetupInfo.setHavePriorityMode(1);
                }
            } else {
                mSetupInfo.setLastConfigMode(-1);
            }
        } else {
            nextPage = new Intent(X35ConfigFailedActivity.this, X35ConfigWifiActivity.class);
        }

        nextPage.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        return nextPage;
    }

    /**
     * Indexes 1 to 3 each log their own behavior and end the visit. Any other index opens help
     * with no entrance type and leaves the logger running.
     */
    private void goto4GDeviceFailedHelpPage(int reasonIndex) {
        if (reasonIndex == 1) {
            recordLogTrackerAndUpload(true, false, "点击未检测到SIM卡");
        } else if (reasonIndex == 2) {
            recordLogTrackerAndUpload(true, false, "点击4G信号差，网络连接失败");
        } else if (reasonIndex == 3) {
            recordLogTrackerAndUpload(true, false, "平台上线失败");
        }

        Intent intent = new Intent(this, X35DevAddHelpH5Activity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        switch (reasonIndex) {
            case 1:
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIM);
                break;
            case 2:
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIGNAL);
                break;
            case 3:
                intent.putExtra("dev_add_help_entrance_type",
                        X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_PLATFORM);
                break;
            default:
                break;
        }
        // The flag is set only when the page actually starts, so onResume resumes tracking only
        // after a real visit to help.
        if (intent.resolveActivity(getPackageManager()) != null) {
            afterTurn2HelpPage = true;
            startActivity(intent);
        }
    }

    @SuppressWarnings("unused")
    private boolean containBlueToothAbility() {
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            return mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch();
        }
        return false;
    }

    private boolean isThirdDeviceCanBind() {
        // All four checks must pass: setup info and third-party info exist, bind equals 1, and the
        // third-party id is non-empty.
        return ((mSetupInfo != null)
                && (mSetupInfo.getThirdDeviceInfo() != null)
                && mSetupInfo.getThirdDeviceInfo().getBind() == 1
                && !TextUtils.isEmpty(mSetupInfo.getThirdDeviceInfo().getThirdDeviceId()));
    }

    /**
     * @return 是否隐藏切换添加模式
     */
    public boolean shouldHideChangeModeAdd() {
        // Hides whenever hasLastConfigMode() returns anything but -1. Otherwise, by De Morgan, it
        // hides for mode 0 without QR pairing or mode 1 without AP ability. Example: mode 1
        // without StaWifi is hidden, while mode 2 is always shown. Callers must ensure mSetupInfo
        // is non-null.
        if (mSetupInfo.hasLastConfigMode() != -1) {
            return true;
        } else {
            //true: 隐藏切换配网方式
            return !((!(mSetupInfo.getConfigMode() == 0 && !supportAbilityQrPairing()) && !(mSetupInfo.getConfigMode() == 1 && !supportAbilityAP())));
        }
    }

    private boolean supportAbilityAP() {
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                // AP support is read from the StaWifi ability flag.
                return mSetupInfo.getCodeExtra().hasAbilityStaWifi();
            }
        }
        return false;
    }

    private boolean isNVR() {
        // Matches device type 51 only, and is false when setup info or its code extra is missing.
        return mSetupInfo != null
                && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() == 51;
    }


    private boolean only4GAbility() {
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            // Null-safe; without a code extra the device is not treated as 4G-only.
            return mSetupInfo.getCodeExtra().onlyHas4GAbility();
        }
        return false;
    }


    public boolean apn4GAbility() {
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            // Null-safe like only4GAbility; these two checks together choose every 4G-specific
            // path on this page.
            return mSetupInfo.getCodeExtra().apn4GAbility();
        }
        return false;
    }

    /**
     * 退出
     */
    @Override
    public void onBackPressed() {
        // The dialog is built once and shown right away, with its settings, text and listener
        // applied after that first show; later presses reuse it, and the isShowing check prevents
        // a second show.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);

            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Confirming records the stay time and ends the visit with an upload before
                    // leaving through backToMain.
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2013/1/1", (System.currentTimeMillis() - mStartTime) / 1000);
                    recordLogTrackerAndUpload(true, false, null);
                    backToMain(1, false, 0);
                }

                // Cancel and dismiss do nothing extra, so the dialog closes and the user stays on
                // this page.
                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean confirmClick) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    /**
     * Continues a restored collector if there is one, or else starts a new AddDeviceLogV3. It
     * fills the device fields, the message with an "[unknown]" fallback and result 0, then
     * uploads.
     */
    protected void recordLogAndUpload(DeviceSetupInfo deviceSetupInfo, String msg) {
        AddDeviceLogCollector log = AddDeviceLogCollector.restore();
        if (null == log) {
            log = new AddDeviceLogV3();
        }
        if (null != deviceSetupInfo) {
            log.deviceId(deviceSetupInfo.getEseeId());
            log.Word(deviceSetupInfo.getDevicePassword());
            if (null != deviceSetupInfo.getCodeExtra()) {
                log.deviceType(deviceSetupInfo.getCodeExtra().getDeviceType());
                log.setAbilityServer(deviceSetupInfo.getCapabilities());
            }
        }
        log.msg(TextUtils.isEmpty(msg) ? "[unknown]" : msg);
        log.result(0);
        log.upload();
        // The extra failure processing and compat upload run for any V3 log, restored or new, but
        // only when setup info exists.
        if (deviceSetupInfo != null && log instanceof AddDeviceLogV3) {
            AddDeviceLogV3 postLog = (AddDeviceLogV3) log;
            AddDeviceResultProcessHelper.processBeanFailedInfo(deviceSetupInfo.getEseeId(), postLog.getDeviceType(), postLog.getType(), postLog.getMsg(), System.currentTimeMillis(), postLog.getWifiName(), postLog.getWifiPassword(), postLog.getWifiMac(), postLog.getWiFiFrequency(), postLog.getWiFiSignal(), postLog.getDeviceMsgList());
            AddDeviceCompatLogger.handleCompatDataAndUpload(postLog.getContent(false));
        }
        // Marks the add process as 1; onClickReAdd sets it back to 0.
        DisplayUtil.ADD_DEVICE_PROCESS = 1;
    }

    private void recordLogTrackerAndUpload(boolean isPageEnd, boolean isExitClick, String behavior) {
        // Creates a logger on demand, so calls after a page-end upload still have one to record
        // into.
        if (null == mLogTracker) {
            mLogTracker = new AddDeviceFailLogger();
        }

        if (isExitClick) {
            mLogTracker.recordExistClick();
        }

        // recordBehavior is called on every call, with null when no behavior text is given.
        if (!TextUtils.isEmpty(behavior)) {
            mLogTracker.recordBehavior(behavior);
        } else {
            mLogTracker.recordBehavior(null);
        }

        // Ending the visit records the end time, uploads, and drops the logger so the next visit
        // starts new.
        if (isPageEnd) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            mLogTracker = null;
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {

    }
}
