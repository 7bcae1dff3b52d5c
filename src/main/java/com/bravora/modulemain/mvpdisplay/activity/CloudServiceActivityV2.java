/*
 * Shows the cloud-recording plan of one device channel and lets the user switch automatic upload
 * on or off, change channel, renew, cancel auto-renewal and open help or order pages. init looks
 * up the device by the "uid_key" extra, and initData picks one of three presenters by device kind,
 * hands it the uid and channel, and starts a contract fetch. The presenter reports back through
 * the IView callbacks (device info, plan days, interval, switch state, dialogs). Shared state such
 * as mChannel, mUserContractItem, the lazily built dialogs and the single loading dialog is read
 * and changed by both the user handlers and those callbacks. Every status reload goes through
 * showLoading followed by checkCloudStatus.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.bradelor.moduleperson.widget.SelectListFragmentV2;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainActivityCloudServiceLayoutBinding;
import com.bravora.modulemain.dialog.CancelAutoRenewDialog;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.helper.log.CloudServicesLogCollector;
import com.bravora.modulemain.helper.log.CloudServicesLogger;
import com.bravora.modulemain.mvpdisplay.contact.CloudServiceContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudServicePresenter;
import com.bravora.modulemain.mvpdisplay.presenter.LvCloudServicePresenter;
import com.bravora.modulemain.mvpdisplay.presenter.VNCloudServicePresenter;
import com.bravora.modulemain.pojo.GetUserContactResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity that implements the view side of the cloud-service contract; the concrete presenter is
 * decided at runtime in initData.
 */
public class CloudServiceActivityV2 extends BaseMVPActivity<MainActivityCloudServiceLayoutBinding> implements CloudServiceContact.IView {

    /**
     * Request code for the store screens; onActivityResult reloads the cloud status only when a
     * result comes back with this code and RESULT_OK.
     */
    private static final int REQ_RENEW = 1234;

    /**
     * Log collector handed to the presenter through getLogger and uploaded once in onDestroy.
     */
    private final CloudServicesLogCollector mCloudServicesLogger = new CloudServicesLogger();

    /**
     * Stays null until initData runs, so nothing may use it before init has found the device.
     */
    private CloudServiceContact.Presenter mCloudServicePresenter;

    private DeviceWrapper mDeviceWrapper;
    /**
     * Wall-clock time of the last finger release on the upload switch; the checked listener uses
     * it to tell user toggles from programmatic ones.
     */
    private long mTimeOfReleaseSwitch;

    /**
     * Channel picker, built on first use and then reused; its items are added by
     * showChannelConfig.
     */
    private SelectListFragmentV2 mSelectChannelDialog;
    /**
     * Each of these dialogs is created on first need and kept, so later calls only refresh text or
     * listeners and re-show it.
     */
    private AlertDialog mCloseCloudDialog;
    private AlertDialog mNoCloudDialog;
    private AlertDialog mOpenMotionDialog;
    private AlertDialog mOpenChannelPIRDialog;
    private AlertDialog mMigrationDialog;

    private LoadingDialog mLoadingDialog;

    /**
     * Zero-based channel index; it starts from the "channel" extra (default 0) and changes when
     * the user picks a channel that has cloud.
     */
    private int mChannel;
    /**
     * Non-null means the device has a cloud contract, which shows the cancel-auto-renew row and
     * replaces the total-days text with the auto-renewal label.
     */
    private GetUserContractInfo.UserContractItem mUserContractItem;

    /**
     * Expiry/recharge dialog shown by showRechargeDialog.
     */
    private AlertDialog mAlertDialog;

    /**
     * True when the "from" extra equals 49; it shows the video download row and picks the refer
     * tag used by onRenewClicked.
     */
    private boolean isFromCloudEventDisplay = false;


    @Override
    protected MainActivityCloudServiceLayoutBinding bindView() {
        return MainActivityCloudServiceLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        // Registers the presenter assigned in initData, so this relies on init having already set
        // mCloudServicePresenter.
        addToPresenters(mCloudServicePresenter);
    }

    @Override
    protected void init() {
        // Without a known device the activity finishes at once, and neither initData nor initView
        // runs.
        String uid = getIntent().getStringExtra("uid_key");
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (deviceWrapper == null) {
            finish();
            return;
        }
        mDeviceWrapper = deviceWrapper;
        // initData must come first because initView reads isFromCloudEventDisplay and
        // mUserContractItem, which initData sets.
        initData();
        initView();
    }

    @Override
    protected void afterPresenterInited() {
        // First status load once the base class reports the presenter ready; results arrive
        // through the IView callbacks.
        showLoading();
        mCloudServicePresenter.checkCloudStatus();
    }

    @Override
    protected void onDestroy() {
        // Uploads the collected logs and tears down any guide overlay still attached before the
        // base class cleans up.
        mCloudServicesLogger.upload();
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match; a cancelled store visit leaves the screen as it
        // is.
        if (resultCode == RESULT_OK && requestCode == REQ_RENEW) {
            showLoading();
            mCloudServicePresenter.checkCloudStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even though nothing is passed back, the same as the title-bar back
        // button in bindBack.
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    private void initData() {
        String uid = getIntent().getStringExtra("uid_key");
        // Missing extras fall back to channel 0.
        mChannel = getIntent().getIntExtra("channel", 0);
        // Arguments for the presenter, carrying the same uid and channel that were read from the
        // intent.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", uid);
        bundle.putInt("channel", mChannel);
        // The Lv check comes first, so a device that answers true to both kind checks gets the Lv
        // presenter.
        if (mDeviceWrapper.isLvDevice()) {
            mCloudServicePresenter = new LvCloudServicePresenter();
        } else if (mDeviceWrapper.isVnDevice()) {
            mCloudServicePresenter = new VNCloudServicePresenter();
        } else {
            mCloudServicePresenter = new CloudServicePresenter();
        }
        mCloudServicePresenter.setArguments(bundle);
        // 初始化云套餐信息
        mUserContractItem = UserContractHelper.findUserCloudContractByEseeId(uid, mChannel);

        // The value 49 in "from" marks entry from the cloud event display.
        isFromCloudEventDisplay = getIntent().getIntExtra("from", 0) == 49;

        // 请求套餐数据
        UserContractHelper.getAllUserContract(new JAResultListener<Integer, GetUserContactResp>() {
            @Override
            public void onResultBack(Integer integer, GetUserContactResp getUserContactResp, IOException e) {
                // The callback ignores its arguments and only refreshes auto-renew state; it hops
                // to the UI thread and does nothing once the activity is finishing.
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    refreshAutoRenewInfo();
                });
            }
        });
        // VN devices hide the video section and its divider; all other devices show them.
        if (mDeviceWrapper.isVnDevice()) {
            mBinding.cloudServiceLayoutVideo.setVisibility(View.GONE);
            mBinding.videoSpiltLine.setVisibility(View.GONE);
        } else {
            mBinding.cloudServiceLayoutVideo.setVisibility(View.VISIBLE);
            mBinding.videoSpiltLine.setVisibility(View.VISIBLE);

        }
    }

    private void initView() {
        // Binds the shared title bar from the same root view, so the title views live inside this
        // activity's layout.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        // In right-to-left locales the two forward arrows are mirrored to point the right way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.cloudOrderIv.setRotationY(180f);
            mBinding.cloudServiceMoredesIv.setRotationY(180f);
        }
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_person_cloud_storage_management);
        mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.VISIBLE);
        mCommonIncludeBinding.commonTitleRightIv.setImageResource(R.mipmap.help_icon);
        mBinding.cloudSwitchTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch);
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
        mBinding.expireTipTv.setText(SrcStringManager.SRC_cloud_validity_descriptinon);
        mBinding.cloudServiceMoredesTv.setText(SrcStringManager.SRC_cloud_recording_service_description);
        // Uses mUserContractItem from initData, which may still be stale until the contract fetch
        // returns and refreshAutoRenewInfo runs again.
        refreshCancelAutoRenewItem();
        mBinding.cloudOrderTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record);
        //仅在来自事件录像的时候显示视频下载模块
        mBinding.cloudServiceVideoDownloadLl.setVisibility(isFromCloudEventDisplay ? View.VISIBLE : View.GONE);
        mBinding.cloudServiceVideoDownloadLl.setOnClickListener(this::onVideoDownloadClicked);
        mCommonIncludeBinding.commonTitleRight2Fl.setOnClickListener(this::onHelpClicked);
        mBinding.cloudChannelIv.setOnClickListener(this::onChannelClicked);
        mBinding.cloudChannelTv.setOnClickListener(this::onChannelClicked);
        mBinding.cloudOrderLl.setOnClickListener(this::onOrderClicked);
        mBinding.cloudServiceMoredesLl.setOnClickListener(this::onExplanationClicked);
        mBinding.cloudServiceCancelAutoRenewLl.setOnClickListener(this::onCancelRenewClicked);
        mBinding.renewBtn.setOnClickListener(this::onRenewClicked);
        mBinding.cloudServicePastExpireRechargeTv.setOnClickListener(this::onPastExpiredRechargeClick);
        mBinding.commonNetworkError.reloadBtn.setOnClickListener(this::onReloadClicked);
        // Only records when the finger lifts; returning false lets the switch still process the
        // touch and toggle.
        mBinding.cloudSwitchSbtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTimeOfReleaseSwitch = System.currentTimeMillis();
                }
                return false;
            }
        });
        mBinding.cloudSwitchSbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean fromSetChecked) {
                // A change counts as a user toggle only if it lands within 800 ms of the last
                // release; for example, a state pushed by the presenter 5 s after the last tap
                // gives now minus release time = 5000 > 800 and is dropped, and any change flagged
                // fromSetChecked is dropped as well.
                long now = System.currentTimeMillis();
                // 当在除了按松手的时候调用了setChecked，是不调用通知的！
                if (now - mTimeOfReleaseSwitch > 800) {
                    return;
                }
                if (fromSetChecked) {
                    return;
                }
                // Turning on binds right away behind the loading dialog; turning off first asks
                // for confirmation, and that dialog puts the switch back on if the user backs out.
                if (isChecked) {
                    showLoading();
                    mCloudServicePresenter.bindCloudService();
                } else {
                    showCloseCloudDialog();
                }
            }
        });
        // Status bar styling is skipped when the helper reports it disabled; setODMColor runs the
        // same steps.
        if (!StatusBarUtils.isStatusBarEnable(this)) return;
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    private void onVideoDownloadClicked(View v) {
        // Opens the download screen with type 0, the current device and channel, the current time
        // as the selected time, and "from" 2.
        Bundle extras = new Bundle();
        extras.putInt("key_download_type", 0);
        extras.putString("uid_key", mDeviceWrapper.getUID());
        extras.putInt("channel", mChannel);
        extras.putLong("key_select_info_time", System.currentTimeMillis());
        extras.putInt("from", 2);
        RouterUtil.build("/ModuleMain/CloudVideoDownloadActivity")
                .with(extras)
                .navigation();
    }

    /**
     * Called from initView and refreshAutoRenewInfo; it only toggles the row and its divider based
     * on whether a contract item is held.
     */
    private void refreshCancelAutoRenewItem() {
        // 存在云合约的时候, 才显示取消自动续费
        if (mUserContractItem != null) {
            mBinding.cloudServiceCancelAutoRenewTv.setText(R.string.deviceSetting_cancel_auto_renewal);
            mBinding.lineCancelAutoRenew.setVisibility(View.VISIBLE);
            mBinding.cloudServiceCancelAutoRenewLl.setVisibility(View.VISIBLE);
        } else {
            // 否则不显示
            mBinding.lineCancelAutoRenew.setVisibility(View.GONE);
            mBinding.cloudServiceCancelAutoRenewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public CloudServicesLogCollector getLogger() {
        return mCloudServicesLogger;
    }

    /**
     * Non-null only while a guide is on screen; the highlight click, the library's removed
     * callback and onDestroy each set it back to null.
     */
    private Controller mGuidanceController;

    @Override
    public void showGuidance() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the highlight removes the whole guide; the field is cleared so
                        // onDestroy does not call remove on it again.
                        mGuidanceController.remove();
                        mGuidanceController = null;
                    }
                })
                .build();
        GuidePage guidePage = GuidePage.newInstance()
                .setLayoutRes(R.layout.main_cloud_service_guide_layout)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits for a pass in which the inflated guide view has a real
                                // height, then unregisters itself so the positioning below runs
                                // only once.
                                if (view.getHeight() <= 0) return;
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                view.setVisibility(View.VISIBLE);
                                FrameLayout guideFl = view.findViewById(R.id.guide_fl);
                                TextView guideTv = view.findViewById(R.id.guide_tv);
                                guideTv.setText(SrcStringManager.SRC_cloud_manage_package_data);
                                guideTv.setTextColor(ContextCompat.getColor(CloudServiceActivityV2.this, R.color.src_text_c64));
                                // Posted so guideFl has been measured and getWidth returns its
                                // real width.
                                guideFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int width = guideFl.getWidth();
                                        // The tip's top is the title height plus the day and info
                                        // block heights plus the title's y offset plus 40 dp, plus
                                        // the past-expire card if it is visible; for example 168 +
                                        // 300 + 360 + 72 + 120 px (40 dp at density 3) = 1020,
                                        // then 30 px (10 dp) is added below, giving topMargin
                                        // 1050.
                                        int height = mCommonIncludeBinding.commonTitleBgFl.getHeight() +
                                                mBinding.cloudServiceDayLayout.getHeight() +
                                                mBinding.cloudServiceInfoLayout.getHeight() +
                                                (int) mCommonIncludeBinding.commonTitleBgFl.getY() +
                                                (int) DisplayUtil.dp2px(CloudServiceActivityV2.this, 40f);
                                        if (mBinding != null && mBinding.cloudServicePastExpireLayout.getVisibility() == View.VISIBLE) {
                                            height += mBinding.cloudServicePastExpireLayout.getHeight();
                                        }
                                        // Centres the tip horizontally against the title bar; a
                                        // 1080 px title and a 600 px tip give a start margin of
                                        // 240.
                                        int leftMargin = (mCommonIncludeBinding.commonTitleBgFl.getWidth() - width) / 2;
                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideFl.getLayoutParams();
                                        lp.topMargin = (int) (height + DisplayUtil.dp2px(CloudServiceActivityV2.this, 10f));
                                        lp.setMarginStart(leftMargin);
                                        guideFl.setLayoutParams(lp);
                                    }
                                });
                            }
                        });
                    }
                })
                .addHighLightWithOptions(mBinding.cloudServiceInfoLayout, HighLight.Shape.RECTANGLE, 0, (int) DisplayUtil.dp2px(this, 5f), options);
        // The removed callback also clears the field, so a guide closed by the library leaves no
        // stale controller.
        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(guidePage)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mGuidanceController = null;
                    }
                })
                .setLabel("NEW_GUIDE")
                .build();
        mGuidanceController.show();
    }

    @Override
    public void showDeviceInfo(String deviceName, int configChannel, int channelCount) {
        mBinding.cloudServiceDesTv.setText(deviceName);
        if (channelCount > 1) {
            mBinding.cloudChannelTv.setVisibility(View.VISIBLE);
            mBinding.cloudChannelTv.setText(getResources().getString(SrcStringManager.SRC_channel) + (configChannel + 1));
            mBinding.cloudChannelIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudInfo(String cloudName, int circleDay, int remainDay, int remainDayTotal, int hideTime, boolean hasAutoRenew) {
        mBinding.cloudServiceEventCardTv.setText(cloudName);
        // circleDay is turned into a string before formatting; remainDayTotal below is passed as
        // an int.
        String dayStr = String.format(getString(SrcStringManager.SRC_cloud_cyclic_storage_day), circleDay + "");
        mBinding.cloudServiceDay.setText(dayStr);
        String total_day = String.format(getString(SrcStringManager.SRC_cloud_total_day), remainDayTotal);
        // The size span covers from the first to the last ASCII digit; "Total 120 days" gives [6,
        // 8], so the span is [6, 9) and enlarges "120" to 38 dip.
        int[] index1 = getNumberIndex(total_day);
        SpannableString totalDayString = new SpannableString(total_day);
        // getNumberIndex returns -1 entries when the text has no digit, and then no span is set.
        if (index1.length == 2 && index1[0] >= 0 && index1[1] >= 0) {
            totalDayString.setSpan(new AbsoluteSizeSpan(38, true), index1[0], index1[1] + 1, Editable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Same digit lookup for the remaining-days text, enlarged to 16 dip.
        String remain_day = String.format(getString(SrcStringManager.SRC_cloud_days_remain), remainDay + "");
        int[] index2 = getNumberIndex(remain_day);
        SpannableString remainDayString = new SpannableString(remain_day);
        if (index2.length == 2 && index2[0] >= 0 && index2[1] >= 0) {
            remainDayString.setSpan(new AbsoluteSizeSpan(16, true), index2[0], index2[1] + 1, Editable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Warning case; for example hideTime 7 with 5 days left takes this branch, while 8 days
        // left goes to the normal branch.
        if (remainDayTotal <= hideTime) {
            // 过期告警
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.src_text_c62));
            // One colour span instance is applied to both strings, over the same digit ranges as
            // the size spans.
            if (index1.length == 2 && index1[0] >= 0 && index1[1] >= 0) {
                totalDayString.setSpan(span, index1[0], index1[1] + 1, Editable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mBinding.cloudServiceTotalDay.setText(totalDayString);
            if (index2.length == 2 && index2[0] >= 0 && index2[1] >= 0) {
                remainDayString.setSpan(span, index2[0], index2[1] + 1, Editable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mBinding.cloudServiceHasdayDay.setText(remainDayString);
            // At zero days the recharge dialog opens and the switch is forced off and disabled;
            // only the non-warning branch enables it again.
            if (remainDayTotal == 0) {
                mBinding.cloudTimeDetailTv.setText(SrcStringManager.SRC_cloud_recording_expired_renew_in_time);
                mBinding.cloudTimeDetailTv.setTextColor(ContextCompat.getColor(this, R.color.src_text_c62));
                showRechargeDialog(SrcStringManager.SRC_cloud_expire_renew_pop);
                // This programmatic change is ignored by the checked listener, so it does not
                // trigger an unbind.
                mBinding.cloudSwitchSbtn.setChecked(false);
                mBinding.cloudSwitchSbtn.setEnabled(false);
                mBinding.renewBtn.setVisibility(View.VISIBLE);
            } else if (!hasAutoRenew && hideTime > 0) {
                // 没有自动续费
                mBinding.cloudServicePastExpireLayout.setVisibility(View.VISIBLE);
                //有提示卡时隐藏续费按钮
                mBinding.renewBtn.setVisibility(View.GONE);
                // The past-expire card replaces the renew button, and its scan animation starts
                // after layout.
                startRechargeScanAnimation();
            } else {
                mBinding.cloudServicePastExpireLayout.setVisibility(View.GONE);
                //正常状态下将续费按钮显示
                mBinding.renewBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-warning case: colours are set on the whole text views, not as spans.
            mBinding.cloudSwitchSbtn.setEnabled(true);
            mBinding.cloudServiceTotalDay.setTextColor(ContextCompat.getColor(this, R.color.src_text_c64));
            mBinding.cloudServiceTotalDay.setText(totalDayString);
            mBinding.cloudServiceHasdayDay.setTextColor(ContextCompat.getColor(this, R.color.src_text_c64));
            mBinding.cloudServiceHasdayDay.setText(remainDayString);
            //正常状态下将续费按钮显示
            mBinding.renewBtn.setVisibility(View.VISIBLE);
        }
        // Runs last so a held contract can replace the total-days text written above with the
        // auto-renewal label.
        refreshAutoRenewInfo();
    }

    /**
     * Asks the presenter for the current contract item; if no presenter exists yet, the previous
     * item is kept. It then refreshes the total-days label and the cancel row.
     */
    private void refreshAutoRenewInfo() {
        if (mCloudServicePresenter != null) {
            mUserContractItem = mCloudServicePresenter.devHasCloudContract();
        }
        refreshTotalDay();
        refreshCancelAutoRenewItem();
    }

    /**
     * Without a contract this leaves whatever showCloudInfo last wrote.
     */
    private void refreshTotalDay() {
        // 有自动续费开关
        if (mUserContractItem != null) {
            mBinding.cloudServiceTotalDay.setText(R.string.deviceSetting_Auto_renewal);
        }
    }

    @Override
    public void showCloudInterval(long startMils, long endMils) {
        // 如果真的还有时间, 显示正常
        mBinding.cloudTimeDetailTv.setTextColor(ContextCompat.getColor(this, R.color.src_text_c65));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        mBinding.cloudTimeDetailTv.setText(getString(SrcStringManager.SRC_cloud_Package_time) + ": " + sdf.format(startMils)
                + " - " + sdf.format(endMils));
    }

    @Override
    public void showDeviceConnecting() {
        // The switch stays hidden until showCloudUploadStatus makes it visible again.
        mBinding.cloudSwitchSbtn.setVisibility(View.GONE);
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
    }

    @Override
    public void showDeviceConnected() {
        mBinding.cloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_cloud_obtain_connect);
    }

    @Override
    public void showLoadDataFailed() {
        mBinding.dataScroll.setVisibility(View.GONE);
        mBinding.renewBtn.setVisibility(View.GONE);
        mBinding.commonNetworkError.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceConnectFailed() {
        mBinding.cloudSwitchSbtn.setVisibility(View.GONE);
        mBinding.cloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c62));
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_cloud_connection_failed_upload_video);
    }

    @Override
    public void showDeviceAuthFailed() {
        mBinding.cloudSwitchSbtn.setVisibility(View.GONE);
        mBinding.cloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c62));
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_addDevice_connectionFail_passwordError);
    }

    @Override
    public void showCloudUploadStatus(boolean isOpen) {
        mBinding.cloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
        mBinding.cloudSwitchSbtn.setVisibility(View.VISIBLE);
        mBinding.cloudSwitchSbtn.setChecked(isOpen);
    }

    @Override
    public void showBindCloudResult(boolean result, boolean showToast) {
        if (showToast) {
            showToast(result ?
                    SrcStringManager.SRC_cloud_tips_text_8 :
                    SrcStringManager.SRC_cloud_auto_upload_failure);
        }
        mBinding.cloudSwitchSbtn.setChecked(result);
    }

    @Override
    public void showUnbindCloudResult(boolean result) {
        dismissLoading();
        showToast(result ?
                SrcStringManager.SRC_cloud_suspended_auto_upload_video :
                SrcStringManager.SRC_cloud_suspended_auto_upload_video_try_again);
        mBinding.cloudSwitchSbtn.setChecked(!result);
    }

    /**
     * Undoes showLoadDataFailed and starts a fresh status load.
     */
    void onReloadClicked(View view) {
        mBinding.renewBtn.setVisibility(View.VISIBLE);
        mBinding.dataScroll.setVisibility(View.VISIBLE);
        showLoading();
        mCloudServicePresenter.checkCloudStatus();
        mBinding.commonNetworkError.errorLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a text row for the help page; the size is stored as a string, for example 15 becomes
     * "15".
     */
    private JAHelp.HelpsBean.RowsBean genTextRowBean(int textSize, String color, String valueKey) {
        JAHelp.HelpsBean.RowsBean bean = new JAHelp.HelpsBean.RowsBean();
        bean.setTextSize(textSize + "");
        bean.setTextColor(color);
        bean.setValue(valueKey);
        return bean;
    }

    /**
     * 转跳帮助界面
     *
     * @param view
     */
    void onHelpClicked(View view) {
        // The help page gets three rows: two styled text rows named by resource key, then an image
        // row (type 1) whose key depends on whether the language code contains "zh".
        List<List<JAHelp.HelpsBean.RowsBean>> rows = new ArrayList<>();
        List<JAHelp.HelpsBean.RowsBean> row1 = new ArrayList<>();
        row1.add(genTextRowBean(15, "#333333", "cloud_package_in_use_rules"));
        rows.add(row1);
        List<JAHelp.HelpsBean.RowsBean> row2 = new ArrayList<>();
        row2.add(genTextRowBean(15, "#808080", "cloud_package_use_one_by_one"));
        rows.add(row2);
        JAHelp.HelpsBean.RowsBean row3Bean = new JAHelp.HelpsBean.RowsBean();
        row3Bean.setType(1);
        String language = Locale.getDefault().getLanguage();
        row3Bean.setValue(language.contains("zh") ?
                "icon_cloud_service_cn" : "icon_cloud_service_en");
        List<JAHelp.HelpsBean.RowsBean> row3 = new ArrayList<>();
        row3.add(row3Bean);
        rows.add(row3);

        JAHelp.HelpsBean helpsBean = new JAHelp.HelpsBean();
        helpsBean.setName("help");
        helpsBean.setRows(rows);
        RouterUtil.build("/ModulePerson/HelpPageActivity")
                .withSerializable("INTENT_HELP_INFO", helpsBean)
                .navigation(this);
    }

    /**
     * 更换通道
     *
     * @param view
     */
    void onChannelClicked(View view) {
        // The arrow is visible only when showDeviceInfo saw more than one channel, so
        // single-channel devices never open the picker, even from the label.
        if (mBinding.cloudChannelIv.getVisibility() != View.VISIBLE) return;
        showChannelSelectDialog();
    }

    /**
     * 转跳订单界面
     *
     * @param view
     */
    void onOrderClicked(View view) {
        // Store order page with the presenter's bundle plus the refer tag; request code 0 does not
        // match REQ_RENEW, so returning causes no reload.
        Bundle bundle = mCloudServicePresenter.getCloudOrderBundle();
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_SERVER_MANAGER.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .with(bundle).navigation(this, 0);
    }

    /**
     * 跳转到服务说明界面
     *
     * @param view
     */
    void onExplanationClicked(View view) {
        // Opens the same store screen with "from" 18 for the service description.
        Bundle extras = new Bundle();
        extras.putInt("from", 18);
        extras.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_SERVER_MANAGER.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .with(extras).navigation(this);
    }

    /**
     * 取消自动续费
     *
     * @param view
     */
    void onCancelRenewClicked(View view) {
        // Confirming cancels auto-renewal for the currently held contract item; the outcome
        // arrives in onCancelAutoRenewResult.
        CancelAutoRenewDialog cancelAutoRenewDialog = new CancelAutoRenewDialog(this, mDeviceWrapper, 1);
        cancelAutoRenewDialog.setClickListener(v -> {
            showLoading();
            mCloudServicePresenter.cancelAutoRenew(mUserContractItem);
        });
        cancelAutoRenewDialog.show();
    }

    /**
     * 续费
     *
     * @param view
     */
    void onRenewClicked(View view) {
        // The refer tag depends on whether the screen was opened from the cloud event display;
        // REQ_RENEW makes a successful purchase reload the status.
        String from;
        if (isFromCloudEventDisplay) {
            from = ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_SERVICE_MANAGER_EXTENDED_USE_BUTTON.referTag;
        } else {
            from = ReferConstant.CloudStoreV03.REFER_COULD_SERVER_MANAGER.referTag;
        }
        mCloudServicePresenter.goCloudStoreWithGoodsId(from, this, REQ_RENEW);
    }

    void onPastExpiredRechargeClick(View v) {
        // The literal 1234 equals REQ_RENEW, so a RESULT_OK return from here also reloads the
        // status.
        Bundle cloudStoreBundle = mCloudServicePresenter.getCloudStoreBundle();
        cloudStoreBundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_SERVER_MANAGER.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(cloudStoreBundle).navigation(this, 1234);
    }

    /**
     * Shared styling for this screen's alert dialogs, including a default purchase-prompt text
     * that callers overwrite. Every caller calls show() before this method.
     */
    private void setupDialog(AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.alertRootLayout.setBackgroundResource(R.drawable.cloud_service_alert_dialog_bg);
        dialog.contentTv.setText(SrcStringManager.SRC_Cloud_storage_service_channel_purchase_prompt);
        dialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        dialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_text_c63));
        dialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        dialog.cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.src_text_c2));
        dialog.cancelBtn.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialog.contentTv.getLayoutParams();
        layoutParams.setMarginStart((int) DisplayUtil.dp2px(this, 32));
        layoutParams.setMarginEnd((int) DisplayUtil.dp2px(this, 32));
        dialog.contentTv.setLayoutParams(layoutParams);
    }

    /**
     * Builds the dialog once: tapping either button dismisses it, and the confirm button then runs
     * the renew flow. Only the content text changes on later calls.
     */
    private void showRechargeDialog(int contentTxt) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.show();
            setupDialog(mAlertDialog);
            mAlertDialog.line.setVisibility(View.VISIBLE);
            mAlertDialog.dividerLine.setVisibility(View.VISIBLE);
            mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_cloud_immediately_renewal);
            mAlertDialog.cancelBtn.setText(SrcStringManager.SRC_interface_return);
            mAlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    mAlertDialog.dismiss();
                    // The confirm button is recognised by an id from the person module's
                    // resources.
                    if (view.getId() == com.bradelor.moduleperson.R.id.dialog_confirm_btn) {
                        onRenewClicked(null);
                    }
                }
            });
        }
        mAlertDialog.contentTv.setText(contentTxt);
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    @Override
    public void showChannelConfig(int configChannel, int channelCount, List<Integer> hasCloudChannelList) {
        for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
            mSelectChannelDialog.addItem(getResources().getString(SrcStringManager.SRC_channel) + (channelIndex + 1),
                    hasCloudChannelList.contains(channelIndex));
        }
        mSelectChannelDialog.setPosition(configChannel);
    }

    /**
     * On the first call the picker is created and the presenter is asked to configure channel
     * options; later calls only move the selection to the presenter's current channel.
     */
    private void showChannelSelectDialog() {
        if (mSelectChannelDialog == null) {
            mSelectChannelDialog = new SelectListFragmentV2();
            mSelectChannelDialog.setOnItemClickListener(new SelectListFragmentV2.OnItemDialogFragmentListener() {
                @Override
                public void onItemDialogFragment(View view, SelectListFragmentV2.ItemInfo itemInfo, int position) {
                    mSelectChannelDialog.dismiss();
                    // Picking a channel with cloud relabels the screen, stores the index and
                    // reloads the status; a channel without cloud is handed to the presenter's
                    // rebind check instead.
                    if (itemInfo.isHasCloud()) {
                        mBinding.cloudChannelTv.setText(getResources().getString(SrcStringManager.SRC_channel)
                                + (position + 1));
                        mChannel = position;
                        mCloudServicePresenter.selectChannel(position);
                        showLoading();
                        mCloudServicePresenter.checkCloudStatus();
                    } else {
                        mCloudServicePresenter.checkCloudRebind();
                    }
                }
            });
            mCloudServicePresenter.configChannelOption();
        } else {
            mSelectChannelDialog.setPosition(
                    mCloudServicePresenter.getCurrentConfigChannel());
        }
        mSelectChannelDialog.show(getSupportFragmentManager(), "SelectListFragment");
    }

    /**
     * Confirming unbinds behind the loading dialog. Tapping return or cancelling the dialog turns
     * the switch back on, because the user's toggle had already moved it to off.
     */
    private void showCloseCloudDialog() {
        if (mCloseCloudDialog == null) {
            mCloseCloudDialog = new AlertDialog(this);
            mCloseCloudDialog.show();
            mCloseCloudDialog.line.setVisibility(View.VISIBLE);
            mCloseCloudDialog.dividerLine.setVisibility(View.VISIBLE);
            setupDialog(mCloseCloudDialog);
            mCloseCloudDialog.contentTv.setText(SrcStringManager.SRC_cloud_close_cloud_video_question);
            mCloseCloudDialog.confirmBtn.setText(SrcStringManager.SRC_person_feedback_shut_down);
            mCloseCloudDialog.cancelBtn.setText(SrcStringManager.SRC_interface_return);
            mCloseCloudDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseCloudDialog.dismiss();
                    mBinding.cloudSwitchSbtn.setChecked(true);
                }
            });
            mCloseCloudDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseCloudDialog.dismiss();
                    showLoading();
                    mCloudServicePresenter.unbindCloudService();
                }
            });
            mCloseCloudDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mBinding.cloudSwitchSbtn.setChecked(true);
                }
            });
        }
        if (!mCloseCloudDialog.isShowing()) {
            mCloseCloudDialog.show();
        }
    }

    @Override
    public void showNoCloudDialog(int toConfigChannel) {
        if (mNoCloudDialog == null) {
            mNoCloudDialog = new AlertDialog(this);
            mNoCloudDialog.show();
            setupDialog(mNoCloudDialog);
            mNoCloudDialog.contentTv.setText(SrcStringManager.SRC_Cloud_storage_service_channel_purchase_prompt);
            mNoCloudDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoCloudDialog.dismiss();
                }
            });
        }
        mNoCloudDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloudServicePresenter.selectChannel(toConfigChannel);
                onRenewClicked(null);
            }
        });
        if (!mNoCloudDialog.isShowing()) {
            mNoCloudDialog.show();
        }
    }

    @Override
    public void showMigrationDialog(final DeviceWrapper deviceWrapper, final int channel) {
        if (mMigrationDialog == null) {
            mMigrationDialog = new AlertDialog(this);
        }
        if (!mMigrationDialog.isShowing()) {
            mMigrationDialog.show();
            setupDialog(mMigrationDialog);
            mMigrationDialog.titleTv.setText(SrcStringManager.SRC_cloud_migration);
            mMigrationDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            mMigrationDialog.titleTv.setVisibility(View.VISIBLE);
            mMigrationDialog.cancelBtn.setText(SrcStringManager.SRC_interface_return);
            mMigrationDialog.cancelBtn.setVisibility(View.VISIBLE);
            mMigrationDialog.setCanceledOnTouchOutside(false);
            mMigrationDialog.contentTv.setText(SrcStringManager.SRC_devicelist_migrate_cloud_ask);
            mMigrationDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            mMigrationDialog.confirmBtn.setText(getString(SrcStringManager.SRC_cloud_migration_button));
            mMigrationDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();
                    RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                            .withString("uid_key", deviceWrapper.getInfo().getEseeid())
                            .navigation(CloudServiceActivityV2.this);
                }
            });
            mMigrationDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onCancelAutoRenewResult(boolean isSuccess, int errorType) {
        runOnUiThread(() -> {
            dismissLoading();
            // 取消自动续费成功
            if (isSuccess) {
                JAToast2.makeText(this, getString(R.string.deviceSetting_Auto_renewal_turned), Toast.LENGTH_LONG).show();
                mUserContractItem = null;
                mBinding.lineCancelAutoRenew.setVisibility(View.GONE);
                mBinding.cloudServiceCancelAutoRenewLl.setVisibility(View.GONE);
                // 重新请求数据
                mCloudServicePresenter.checkCloudStatus();
            } else {
                JAToast.show(this, ServerErrorCodeToString.getBackString(this, errorType));
            }
        });
    }

    /**
     * Keeps one loading dialog for the whole screen and does nothing once the activity is
     * finishing, so repeated calls never stack dialogs.
     */
    private void showLoading() {
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The title-bar back button finishes with RESULT_OK, the same as the system back press.
     */
    public void bindBack() {
        findViewById(com.bravora.commonutils.R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    @Override
    public void setODMColor() {
        TextView mTitleTV = (TextView) findViewById(R.id.common_title_tv);
        ImageView mRetImg = (ImageView) findViewById(R.id.common_title_back_iv);
        ImageView rightImg = (ImageView) findViewById(R.id.common_title_right_iv);
        TextView tvRight = (TextView) findViewById(R.id.common_title_right_tv);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mRetImg.setRotation(180f);
        }
        mTitleTV.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        tvRight.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        mRetImg.setImageResource(R.mipmap.arrow_left);
        if (ListConstants.X35_STYLE_ENABLED) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
            getWindow().setNavigationBarColor(0xFFFFFFFF);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int vis = getWindow().getDecorView().getSystemUiVisibility();
                vis = vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(vis);
            }
        }
        View bottom = findViewById(com.bravora.commonutils.R.id.common_title_bottom_line);
        bottom.setVisibility(View.VISIBLE);
        if (!StatusBarUtils.isStatusBarEnable(this)) return;
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * Returns the positions of the first and last ASCII digits, or [-1, -1] when there are none;
     * "Remaining 15 days" gives [10, 11].
     */
    private int[] getNumberIndex(String str) {
        int[] index = {-1, -1};
        boolean hasMatch = false;
        int strLength = str.length();
        for (int i = 0; i < strLength; i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                if (hasMatch) {
                    index[1] = i;
                } else {
                    index[0] = i;
                    hasMatch = true;
                }
            }
        }
        // With a single digit, as in "5 days", the end never gets set, so it copies the start and
        // gives [0, 0].
        if (hasMatch && index[1] == -1) {
            index[1] = index[0];
        }
        return index;
    }

    /**
     * Runs after layout so real sizes are available. The overlay takes the size of the recharge
     * text, and the icon starts one icon width to the left of it and slides right by the text
     * width plus the icon width every 2200 ms, forever. With a 300 px text and a 40 px icon it
     * moves from -40 to 300.
     */
    private void startRechargeScanAnimation() {
        if (mBinding == null) return;
        mBinding.cloudServicePastExpireRechargeTv.post(() -> {
            // The posted work may run after the activity has started finishing or after the
            // binding is gone, so it bails out in that case.
            if (isFinishing() || mBinding == null) return;
            ViewGroup.LayoutParams animationLayoutParams = mBinding.cloudServicePastExpireRechargeAnimationLayout.getLayoutParams();
            animationLayoutParams.width = mBinding.cloudServicePastExpireRechargeTv.getWidth();
            animationLayoutParams.height = mBinding.cloudServicePastExpireRechargeTv.getHeight();
            mBinding.cloudServicePastExpireRechargeAnimationLayout.setLayoutParams(animationLayoutParams);
            mBinding.cloudServicePastExpireRechargeAnimationLayout.setVisibility(View.VISIBLE);
            // 获取文本控件的长度
            float tvWidth = mBinding.cloudServicePastExpireRechargeTv.getWidth();
            float iconWidth = mBinding.cloudServicePastExpireRechargeIv.getWidth();
            // Falls back to the measured size when the laid-out width is still 0 or 1.
            if (tvWidth <= 1f) {
                tvWidth = mBinding.cloudServicePastExpireRechargeTv.getMeasuredWidth();
            }
            if (iconWidth <= 1f) {
                iconWidth = mBinding.cloudServicePastExpireRechargeIv.getMeasuredWidth();
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.cloudServicePastExpireRechargeIv.getLayoutParams();
            lp.leftMargin = -((int) iconWidth);
            mBinding.cloudServicePastExpireRechargeIv.setLayoutParams(lp);
            Animation animation = new TranslateAnimation(0, tvWidth + iconWidth, 0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(2200L);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            mBinding.cloudServicePastExpireRechargeIv.setVisibility(View.VISIBLE);
            mBinding.cloudServicePastExpireRechargeIv.startAnimation(animation);
        });
    }

}
