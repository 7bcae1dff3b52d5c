/*
 * Bottom-sheet panel of extra live-preview functions, laid out as a four-column grid. Each tap
 * goes through onFunctionViewClicked to the live-control presenter, the siren presenter, the PTZ
 * presenter or a device option set session. The device wrapper is resolved once in the constructor
 * from the "uid_key" extra. That wrapper and the function list are shared by the adapter, the
 * cruise filter and the alarm-icon lookups. Siren and red/blue light alarm state live in two flags
 * with their own countdown timers, are sent to other views over ContactBridge, and come back
 * through onContactAvailable. Callers are expected to pair onShow, which registers the bridge and
 * the option receiver, with onDestroy, which removes both.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.SpanText;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.modulelist.helper.wrapper.X35LightHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.commonutils.weight.JAIconToast;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.PreviewMorePopBinding;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35DualCameraDeviceDisplayActivity;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.SirenControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.SirenControlPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.view.dialog.CloseupViewDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Module         :  视频预览
 * Description    :  预览界面更多功能弹窗
 **/
public class LiveMoreDialog extends X35BottomSheetDialog implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        PTZControlContact.IView, SirenControlContact.IView, ContactBridge.Bridge {

    /**
     * Stays null until setPtzControlPresenter is called, so show, the cruise filter and the
     * calibration confirm each check it before use.
     */
    private PTZControlPresenter ptzControlPresenter;
    /**
     * Created with the panel and attached in the constructor. It gets the wrapper in init and the
     * channel in setChannel.
     */
    private SirenControlPresenter sirenControlPresenter = new SirenControlPresenter();

    private DisplayFunctionRecyclerAdapter mMoreFunctionAdapter;
    /**
     * Handed to the adapter in initAdapter and updateMoreList. indexOf on this list is used as the
     * grid child position when the siren and red/blue light cells are looked up, so its order has
     * to match what the grid shows.
     */
    private List<FunctionViewInfo> mMoreFunctionList;
    private DisplayFunctionViewHelper mViewHelper;

    private CommonTipDialog mStartCruiseTipsDialog;

    private CommonTipDialog mAlarmOffTipsDialog;

    private X35BottomSheetDialog mAdjustDialog;
    private SelfCheckDialog mSelfCheckDialog;

    /**
     * Replaced on every alarmCountdown and cancelled when the siren state is cleared, from here or
     * over the bridge.
     */
    private CountDownTimer mAlarmCountdownTimer;
    /**
     * Only created for a red/blue light alarm started from this view; remote alarms run without a
     * timer.
     */
    private CountDownTimer mRedBlueCountdownTimer;
    private Context mContext;
    private Bundle mBundle;
    private OptionBroadcast mBroadcast;
    private static final String TAG = "LiveMoreDialog";

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;

    /**
     * True while the siren button is shown as active, whether the siren was started here or
     * reported over ContactBridge.
     */
    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;
    /**
     * Holds -1 until setChannel first runs, so the first call with any other channel is applied.
     */
    private int mCurrentChannel = -1;

    /**
     * Siren cell views, looked up lazily in alarmCountdown from the grid child at the siren's list
     * index. Both stay null until then, and showAlarmViewPressStatus does nothing while either is
     * null.
     */
    private ImageView mIvAlarmIcon;
    private TextView mTvAlarmNum;

    private String currentNightVision;
    /**
     * -1 means no call. Any other value received as call_status in onContactAvailable makes the
     * siren and red/blue light keys hang up first.
     */
    private int mCallStatus = -1;

    private X35SurfaceConfigContact.IView mIDisplayView;

    private Handler mHandler;

    /**
     * Start of the current tap window and the tap count for the six-tap title gesture in
     * onTitleClicked.
     */
    private long mStartClickTime;
    private int mClickCount;

    /**
     * Last known cruise visibility, written by filterCruiseODMConfig and updateCruiseODMConfig.
     */
    private boolean shouldShowCruise;

    private X35DevSettingBottomCheckboxDialog mWifiBandLimitDialog;

    /**
     * Model of the band limit dialog, built together with mWifiBandLimitDialog on first use and
     * reused afterwards.
     */
    X35BottomCheckDialogModel data;

    private PreviewMorePopBinding mBinding;
    private LiveControlContact.Presenter liveControlPresenter;

    private CommonTipDialog mAlarmTipsDialog;

    private X35LoadingDialog mLoadingDialog;
    /**
     * Holds the most recent option set session; each setting key replaces it before committing.
     */
    protected SetOptionSession mSetSession;

    /**
     * init runs last because it reads the wrapper, the function list and the view helper set here,
     * and it also uses mBinding, which only createDialogView assigns.
     */
    public LiveMoreDialog(Context context, Bundle extra, LiveControlContact.Presenter liveControlPresenter,
                          List<FunctionViewInfo> moreFunctionListSource, DisplayFunctionViewHelper viewHelper) {
        super(context);
        this.mContext = context;
        this.mBundle = extra;

        // Looks the uid up among devices first, then among groups. mWrapper.getDevice() below is
        // called without a null check, so the uid must match one of the two.
        mWrapper = DeviceListManager.getDefault().findDevice(extra.getString("uid_key"));
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(extra.getString("uid_key"));
        }
        mDevice = mWrapper.getDevice();

        this.liveControlPresenter = liveControlPresenter;
        mMoreFunctionList = moreFunctionListSource;
        mViewHelper = viewHelper;

        // The siren presenter is attached here, while the PTZ presenter is attached only when it
        // is supplied later.
        sirenControlPresenter.onAttach(this, context);

        init();
    }

    @Override
    public void show() {
        // The PTZ presenter is reattached on every show, because the panel may be shown many times
        // after setPtzControlPresenter.
        super.show();
        JALog.i("DEVICE_PREVIEW", "LiveMoreDialog show");

        if(!CollectionUtils.isEmpty(mMoreFunctionList)){
            JALog.i("DEVICE_PREVIEW",mMoreFunctionList.toString());
        }
        if (ptzControlPresenter != null) {
            if (mContext != null) {
                ptzControlPresenter.onAttach(this, mContext);
            }

            // 133: PTZ calibration, 127: PTZ cruise
            if (mMoreFunctionList != null && mViewHelper != null &&
                    (mMoreFunctionList.contains(mViewHelper.getFunctionView(133)) ||
                            mMoreFunctionList.contains(mViewHelper.getFunctionView(127)))) {
                // Syncs the cruise button with the presenter only when calibration or cruise is
                // listed; setCruiseStatus changes the button itself only when cruise is listed.
                setCruiseStatus(ptzControlPresenter.isCruising());
            }
        }
    }

    @Override
    protected View createDialogView(Context context) {
        // Inflated without a parent. The root is stored in mRootView as well as returned.
        mBinding = PreviewMorePopBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    /**
     * Switches the channel the panel works on.
     *
     * @param channel
     */
    public void setChannel(int channel) {
        // A repeated call for the same channel is ignored, so the siren presenter and the
        // night-mode icon are refreshed only on a real change.
        if (channel == mCurrentChannel) {
            return;
        }
        mCurrentChannel = channel;
        sirenControlPresenter.setChannel(channel);

        // The night-mode icon is refreshed here only for single-channel devices. setIrCutMode
        // reads mCurrentChannel, so the channel must be stored first, as it is above.
        if (mDevice.getChannelCount() == 1) {

            // 136: night mode
            FunctionViewInfo nightVision = mViewHelper.getFunctionView(136);

            if (mMoreFunctionList.contains(nightVision)) {
                setIrCutMode(nightVision);
            }
        }
    }

    public int getCurrentChannel() {
        return mCurrentChannel;
    }

    public void setDisplayView(X35SurfaceConfigContact.IView displayView) {
        // Precondition for the album, detection, tracking, siren, cruise and calibration paths and
        // for getGLSurfaceView, all of which call into mIDisplayView directly.
        mIDisplayView = displayView;

    }


    public void updateMoreList(List<FunctionViewInfo> moreLists) {

        JALog.i("DEVICE_PREVIEW", "LiveMoreDialog updateMoreList");

        // The filter may remove the cruise entry from the passed list itself and returns that same
        // list, which becomes the panel's list.
        mMoreFunctionList = filterCruiseODMConfig(moreLists);

        if (mMoreFunctionList != null && !mMoreFunctionList.isEmpty()) {


            // Sorted ascending by getPosition; for example positions 5, 2 and 9 become 2, 5 and 9.
            // This is the same order initAdapter uses.
            Collections.sort(mMoreFunctionList, (o1, o2) -> o1.getPosition() > o2.getPosition() ? 1 : -1);
            JALog.i("DEVICE_PREVIEW", "LiveMoreDialog"+moreLists.toString());
        }
        // The adapter is null only before initAdapter, which the constructor always runs through
        // init.
        if (mMoreFunctionAdapter != null) {
            mMoreFunctionAdapter.setData(mMoreFunctionList);
            mMoreFunctionAdapter.notifyDataSetChanged();
        }

        // restore the alarm icons after the list has been rebound
        if (mIsAlarm && mIvAlarmIcon != null) {
            // Posted 200 ms later so the siren icon is set after the adapter has been told to
            // rebind. It uses the cached icon view from alarmCountdown.
            mIvAlarmIcon.postDelayed(() -> mIvAlarmIcon.setImageResource(R.mipmap.preview_more_icon_siren_on), 200);
        }

        if (mIsRedBlueAlarm) {
            // showRedBlueViewPressStatus finds the cell by list index in the grid, so it also
            // waits 200 ms for the rebound grid.
            mHandler.postDelayed(() -> showRedBlueViewPressStatus(true), 200);
        }
    }

    public void setPtzControlPresenter(PTZControlPresenter ptzControlPresenter) {
        // Passing null stores null, and no attach or list refresh follows.
        this.ptzControlPresenter = ptzControlPresenter;
        if (ptzControlPresenter != null) {
            this.ptzControlPresenter.onAttach(this, mContext);

            setCruiseStatus(ptzControlPresenter.isCruising());

            // updateMoreList runs again because filterCruiseODMConfig asks this presenter whether
            // cruise is running when deciding to keep the cruise entry.
            updateMoreList(mMoreFunctionList);
        }
    }

    public void init() {
        initAdapter();
        // The handler is bound to the main looper, so option-session callbacks and delayed UI work
        // posted to it run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        sirenControlPresenter.setDeviceWrapper(mWrapper);

        // Settings is hidden for a shared device whose share returns true for isNotAllow(8). Share
        // is hidden for any shared or temporary device.
        mBinding.moreSetUpIv.setVisibility(mWrapper.isFromShare() && mWrapper.getShare().isNotAllow(8) ? View.GONE : View.VISIBLE);
        mBinding.moreShareIv.setVisibility(mWrapper.isFromShare() || mWrapper.isTemporaryDev() ? View.GONE : View.VISIBLE);
        mBinding.moreShareIv.setOnClickListener(v -> onShareClicked());
        mBinding.moreSetUpIv.setOnClickListener(v -> onSetUpClicked());
        mBinding.moreTitleLayout.setOnClickListener(v -> onTitleClicked());
        // While the tracking tip is visible, the first touch-down on the panel or on the grid only
        // hides the tip and is consumed, so the cell under the finger does not get that touch.
        mBinding.getRoot().setOnTouchListener((v, event) -> {
            if (mBinding.llTrackTip.getVisibility() == View.VISIBLE) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBinding.llTrackTip.setVisibility(View.GONE);
                    return true;
                }
            }
            return false;
        });
        mBinding.moreRv.setOnTouchListener((v, event) -> {
            if (mBinding.llTrackTip.getVisibility() == View.VISIBLE) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBinding.llTrackTip.setVisibility(View.GONE);
                    return true;
                }
            }
            return false;
        });
    }

    private void initAdapter() {
        // The list from the constructor must not be null because it is sorted before anything else
        // happens.
        Collections.sort(mMoreFunctionList, (o1, o2) -> o1.getPosition() > o2.getPosition() ? 1 : -1);
        mMoreFunctionAdapter = new DisplayFunctionRecyclerAdapter(mContext);
        // View type 6 selects the adapter's cell style for this panel, and the span count of 4
        // gives four cells per row.
        mMoreFunctionAdapter.setViewType(6);
        mMoreFunctionAdapter.setFunctionViewStateListener(this);
        mMoreFunctionAdapter.setData(mMoreFunctionList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mBinding.moreRv.setLayoutManager(gridLayoutManager);
        mBinding.moreRv.setAdapter(mMoreFunctionAdapter);
        // The view helper gets this adapter after its data is set. The handlers here then change
        // cells by key through setPressStatus, setImageResId and setContent.
        mViewHelper.bindAdapter2View(mMoreFunctionAdapter);
    }

    /**
     * Removes the cruise entry (key 127) only if all of these hold: the ODM style check passes,
     * the wrapper has at most one channel, the cached show flag is false, the list holds the
     * entry, and cruise is neither running nor enabled in the display cache. In every other case
     * the list comes back untouched.
     */
    private List<FunctionViewInfo> filterCruiseODMConfig(List<FunctionViewInfo> tempInfoList){

        if(!JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()){
            return tempInfoList;
        }

        if(mWrapper != null && mWrapper.getChannelCount() > 1){
            return tempInfoList;
        }

        // Reading the cached flag here also refreshes shouldShowCruise, which the removal step
        // below checks again.
        shouldShowCruise = mWrapper != null && mWrapper.getDisplay().getCache().isODMCruiseShouldShow();

        if(shouldShowCruise){
            return tempInfoList;
        }

        List<FunctionViewInfo> currentMoreFunctionList = tempInfoList;

        // 127: PTZ cruise
        FunctionViewInfo cruiseInfo = mViewHelper.getFunctionView(127);

        if(currentMoreFunctionList == null || !currentMoreFunctionList.contains(cruiseInfo)){
            return tempInfoList;
        }

        // keep the cruise entry once cruise is running or enabled
        if((ptzControlPresenter!=null && ptzControlPresenter.isCruising())||(mWrapper!=null && mWrapper.getDisplay().getCache().isCruiseEnabled())){
            // Once cruise has been seen running or enabled, the show flag is written to the cache.
            // Later calls then return early at the shouldShowCruise check, even after cruise
            // stops.
            mWrapper.getDisplay().getCache().setODMCruiseShouldShow(true);
            return tempInfoList;
        }

        if(!shouldShowCruise && tempInfoList!=null){
            // The entry is removed from the caller's list itself, which is also the list returned.
            tempInfoList.remove(cruiseInfo);
        }

        return tempInfoList;
    }

    /**
     * Stores the flag in the field and in the display cache. When the flag is true, the cruise
     * entry is appended at position 2 if it is missing and the PTZ presenter reports cruise
     * support. The caller must then run updateMoreList to sort and rebind.
     */
    private void updateCruiseODMConfig(boolean isShow){

        shouldShowCruise = isShow;

        mWrapper.getDisplay().getCache().setODMCruiseShouldShow(isShow);

        List<FunctionViewInfo> currentMoreFunctionList = mMoreFunctionList;

        FunctionViewInfo cruiseInfo = mViewHelper.getFunctionView(127);

        if(isShow && !currentMoreFunctionList.contains(cruiseInfo) && (ptzControlPresenter!=null && ptzControlPresenter.isSupportCruise())){
            cruiseInfo = mViewHelper.getFunctionView(127);
            // Position 2 places the entry near the front once updateMoreList sorts by position.
            // For example, with other entries at 1, 3 and 4, cruise lands second.
            cruiseInfo.setPosition(2);
            currentMoreFunctionList.add(cruiseInfo);
        }
    }

    /**
     * @return the adapter of the function grid
     */
    public DisplayFunctionRecyclerAdapter getFunctionAdapter() {
        return mMoreFunctionAdapter;
    }

    /**
     * Shows the current night vision mode on the given function view.
     *
     * @param nightModeView
     */
    public void setIrCutMode(FunctionViewInfo nightModeView) {
        // The mode string read here is looked up in the light helper for mCurrentChannel, which
        // gives the icon and an optional label for the cell.
        currentNightVision = mDevice.getOptions().getIRCutMode(true);
        // NVRs that report an empty mode fall back to "ir", so a mapping can still be found for
        // them.
        if (mWrapper.isNVR() && TextUtils.isEmpty(currentNightVision)) {
            currentNightVision = "ir";
        }
        X35LightHelper.LightModeMapping lightModeMapping = mWrapper.getLightHelper().getCurrentModeProperty(mCurrentChannel, currentNightVision);
        // With no mapping, the icon and label stay as they are and only a warning is logged.
        if (lightModeMapping == null) {
            JALog.w(TAG, "lightModeMapping is null. currentNightVision=" + currentNightVision);
            return;
        }
        mViewHelper.setImageResId(nightModeView.getKey(), false, lightModeMapping.getShowImgId());

        // The label is replaced only when the mapping has one, so an empty value keeps the text
        // already shown.
        if (!TextUtils.isEmpty(lightModeMapping.getShowValue())) {
            mViewHelper.setContent(nightModeView.getKey(), false, lightModeMapping.getShowValue());
        }
    }

    /**
     * @param isVisible
     */
    public void setTrackTipVisible(boolean isVisible) {
        // Hiding needs no text. Showing builds a span where the tracking name is styled with color
        // src_c1 inside the moved message.
        mBinding.llTrackTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            if (mContext != null) {
                SpanText spanText = new SpanText(mContext.getString(SrcStringManager.SRC_deviceSetting_Mobile_tracking_moved));
                spanText.setSpanText(mContext.getString(SrcStringManager.SRC_deviceSetting_Mobile_tracking)).setTextColor(mContext.getResources().getColor(R.color.src_c1));
                mBinding.tvTrackTip.setText(spanText);
            }
        }
    }

    @Override
    public void cancel() {
        // Back or outside-cancel first hides the tracking tip, and only a second cancel closes the
        // panel.
        if (mBinding.llTrackTip.getVisibility() == View.VISIBLE) {
            mBinding.llTrackTip.setVisibility(View.GONE);
        } else {
            super.cancel();
        }
    }

    protected void setLayoutParamsBackground(boolean bright) {
        // Dims the host window to 0.7 alpha when bright is false and restores 1.0 when it is true.
        // mContext must be an Activity, or the cast throws.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bright ? 1.0f : 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void onShow() {
        // Registration is posted to the grid's queue, so it runs after the UI work already
        // pending. The receiver registered here must be removed with onDestroy.
        mBinding.moreRv.post(() -> {
            ContactBridge.register(LiveMoreDialog.this);

            // The receiver filters again by uid, so broadcasts for other devices on the same
            // action are dropped.
            IntentFilter filter = new IntentFilter("DEVICE_OPTION_CHANGED");
            mBroadcast = new OptionBroadcast();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcast, filter);
        });
    }

    public void onDestroy() {
        ContactBridge.unregister(this);
        if (mBroadcast != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcast);
            // Clearing the field makes a repeated onDestroy skip the second unregister.
            mBroadcast = null;
        }
    }

    /**
     * Share button.
     */
    public final void onShareClicked() {
        // If checkRecording returns false, the panel closes without sharing. The recording prompt
        // string is passed to the check as its message.
        if (!liveControlPresenter.checkRecording(mContext.getString(SrcStringManager.SRC_preview_close_recording_operate))) {
            dismiss();
            return;
        }

        // IP/DDNS devices get a not-supported toast, and this is the one path where the panel
        // stays open.
        if (mWrapper != null && mWrapper.isIPDDNSDev()) {
            JAToast.show(mContext, SrcStringManager.SRC_Devicesetting_feature_not_currently_supported);
            return;
        }
        // stop a running siren before leaving, except on alarm light devices
        if (mIsAlarm && !mWrapper.isAlarmLightDevice()) {
            sirenControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        // Sharing starts only after any local siren has been stopped, and the panel is dismissed
        // afterwards.
        liveControlPresenter.handleShare(false);
        dismiss();
    }

    /**
     * Settings button.
     */
    public final void onSetUpClicked() {
        // Same recording check as share: a false result closes the panel and skips settings.
        if (!liveControlPresenter.checkRecording(mContext.getString(SrcStringManager.SRC_preview_close_recording_operate))) {
            dismiss();
            return;
        }

        // A shared device without isAllow(8) gets a toast, and the panel stays open.
        if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
            JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
            return;
        }
        // stop a running siren before leaving, except on alarm light devices
        if (mIsAlarm && !mWrapper.isAlarmLightDevice()) {
            sirenControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        // Settings opens only after a running siren on a non-alarm-light device has been stopped
        // and its display cleared.
        liveControlPresenter.goSetting();
        dismiss();
    }
    /**
     * Six quick taps on the title make the cruise function visible.
     */
    void onTitleClicked() {
        // A tap more than 2400 ms after the window start opens a new window with count 1. For
        // example, taps at 0, 300, 600, 900, 1200 and 1500 ms reach 6 inside the window and show
        // cruise.
        long clickTime = System.currentTimeMillis();
        if (clickTime - mStartClickTime > 2 * 1200) {
            mStartClickTime = clickTime;
            mClickCount = 1;
        } else {
            mClickCount++;
        }

        if (mClickCount >= 6) {
            // Resetting the start to 0 makes the next tap fall outside the window, so counting
            // restarts at 1.
            mStartClickTime = 0;
            updateCruiseODMConfig(true);
            updateMoreList(mMoreFunctionList);
        }
    }

    @Override
    public void onFunctionViewLayout(View v, FunctionViewInfo viewInfo, int position) {

    }

    /**
     * Returns true except in four cases: close-up on the dual-camera page, cruise or calibration
     * refused for lacking permission, and the band limit key, which all return false.
     */
    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo viewInfo, int position) {
        JALog.i("DEVICE_PREVIEW", "LiveMoreConfig onFunctionViewClicked"+viewInfo);
        switch (viewInfo.getKey()) {

            case 169: // close-up view

                // The current activity decides the direction. On the dual-camera page a confirm
                // dialog leads back to the common page, and on the common page close-up is enabled
                // and the dual-camera page opens; in any other activity nothing happens.
                Activity activity = ApplicationHelper.getInstance().getCurrentActivity();

                if (activity instanceof X35DualCameraDeviceDisplayActivity) {
                    showCloseupViewDialog(activity);
                    return false;
                }

                if (activity instanceof X35CommonDisplayActivity) {

                    // Close-up is saved as enabled for this uid, and the uid is posted on the bus
                    // channel before navigation.
                    HabitCache.setCloseupViewEnable(mWrapper.getUID(), true);
                    LiveDataBus.getInstance().with("closeup_device_view_enable_notify_cloud_display_page", String.class).postValue(mWrapper.getUID());



                    // The constructor's bundle is reused for navigation, with "from" set to 4.
                    mBundle.putInt("from", 4);

                    RouterUtil.build("/ModuleMain/X35DualCameraDeviceDisplayActivity")
                            .with(mBundle)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(activity);

                    // The current page is finished and the panel dismissed, so only the new
                    // single-top page remains.
                    activity.finish();
                    dismiss();
                }


                break;

            case 136: // night mode
                // Permission is checked before recording. A refused shared device returns true
                // without reaching the recording check.
                if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
                    JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
                    return true;
                }
                if (!liveControlPresenter.checkRecording(mContext.getString(SrcStringManager.SRC_preview_close_recording_operate))) {
                    dismiss();
                    return true;
                }
                liveControlPresenter.goNightMode();
                return true;
            case 130: // album
                if (!liveControlPresenter.checkRecording(mContext.getString(SrcStringManager.SRC_preview_close_recording_operate))) {
                    dismiss();
                    return true;
                }
                // Opening the album stops a local siren on every device type, unlike share and
                // settings, which skip alarm light devices.
                if (mIsAlarm) {
                    sirenControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                }
                liveControlPresenter.gotoAlbum();
                mIDisplayView.getLogger().albumCnt();
                dismiss();
                break;
            case 121: // motion detection
                // NVRs get the same no-permission toast as shared devices that lack isAllow(8).
                if (mWrapper.isNVR() || (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))) {
                    JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
                    return true;
                }
                mSetSession = mDevice.getOptions().newSetSession().usePassword().
                        setTimeout(20000).addListener((device, code, optionType, extra) -> {
                    // The loading dialog is hidden first and UI work is posted to the main
                    // handler. Code 0 logs the new detection state, while code 1 and all other
                    // codes reset the button. For codes 0 and 1, a single-channel device also gets
                    // a DEVICE_OPTION_CHANGED broadcast with type 11.
                    hideLoadingDialog();
                    mHandler.post(() -> {
                        if (code == 0 || code == 1) {
                            if (code == 0) {
                                mIDisplayView.getLogger().detectStatus(viewInfo.isPressed() ? 1 : 0);
                            } else {
                                mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                            }
                            if (mWrapper.getChannelCount() == 1) {
                                Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                intent.putExtra("OPTION_TYPE", 11);
                                intent.putExtra("uid_key", mWrapper.getUID());
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        } else {
                            mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                        }
                    });
                });
                // When the button is not pressed, detection and alarm are switched on only if the
                // device reports them as off (a null reading leaves them alone), and motion push
                // is enabled. When it is pressed, only motion push is disabled.
                if (!viewInfo.isPressed()) {
                    Boolean isEnable = mDevice.getOptions().isMotionEnabled(false);
                    if (isEnable != null && !isEnable) {
                        mSetSession.enableMotionDetection(true);
                    }

                    Boolean isAlarmEnabled = mDevice.getOptions().getAlarmEnableV2();
                    if (isAlarmEnabled != null && !isAlarmEnabled) {
                        mSetSession.enableAlarmV2(true);
                    }

                    mSetSession.enableMotionPush(true);
                } else {
                    mSetSession.enableMotionPush(false);
                }
                mSetSession.enableCombine(true);
                int result = mSetSession.commit();
                // If commit returns -5008, the button is reset at once and no loading dialog
                // appears. If it returns 0, the loading dialog shows until the listener hides it.
                // Any other value leaves the button alone.
                if (result == -5008) {
                    mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                } else if (result == 0) {
                    showLoadingDialog();
                }
                break;
            case 124: // motion tracking
                if (mWrapper.isNVR() || (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))) {
                    JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
                    return true;
                }

                // The detection state comes from the detection cell (key 121), not from the device
                // options.
                boolean onMonitorStatus = mViewHelper.getFunctionView(121).isPressed();
                // The version bounds use String.compareTo, which compares character by character.
                // "2.0.5" and "2.0.10" both pass, because '1' sorts below '9' at the fifth
                // character, while "2.1.0" fails.
                String version = mDevice.getOptions().getVersion();
                // firmware 2.0.0 - 2.0.8 needs motion detection on for tracking
                boolean showOffAlarm = !onMonitorStatus && !TextUtils.isEmpty(version)
                        && "2.0.0".compareTo(version) <= 0 && "2.0.9".compareTo(version) > 0
                        && !viewInfo.isPressed() && !mWrapper.isLensSupportLinkageDevice();

                mSetSession = mDevice.getOptions().newSetSession()
                        .usePassword().setTimeout(20000)
                        .addListener((device, code, optionType, extra) -> {
                            hideLoadingDialog();
                            mHandler.post(() -> {
                                if (code == 0 || code == 1) {
                                    if (code == 0) {
                                        // In the firmware case, success also sets the detection
                                        // cell to the tracking cell's state and shows the tip that
                                        // detection was turned on along with tracking.
                                        if (showOffAlarm) {
                                            mViewHelper.setPressStatus(121,
                                                    viewInfo.isPressed(), false);
                                            showAlarmOffTipDialog();
                                        }
                                        mIDisplayView.getLogger().trackStatus(viewInfo.isPressed() ? 1 : 0);
                                    } else {
                                        mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                                    }
                                } else {
                                    mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                                }
                            });
                        });
                // Devices that support lens linkage switch linkage instead of motion tracking.
                if (mWrapper.isLensSupportLinkageDevice()) {
                    mSetSession.setLinkageEnable(!viewInfo.isPressed());
                } else {
                    mSetSession.enableMotionTrack(!viewInfo.isPressed());
                }
                // Detection, alarm and push are enabled exactly as on the detection key, but only
                // in the firmware case worked out above.
                if (showOffAlarm) {
                    Boolean isEnable = mDevice.getOptions().isMotionEnabled(false);
                    if (isEnable != null && !isEnable) {
                        mSetSession.enableMotionDetection(true);
                    }
                    Boolean isAlarmEnabled = mDevice.getOptions().getAlarmEnableV2();
                    if (isAlarmEnabled != null && !isAlarmEnabled) {
                        mSetSession.enableAlarmV2(true);
                    }
                    mSetSession.enableMotionPush(true);
                }
                mSetSession.enableCombine(true);
                int ret = mSetSession.commit();
                // The commit result is handled as on the detection key: -5008 resets the button, 0
                // shows the loading dialog.
                if (ret == -5008) {
                    mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                } else if (ret == 0) {
                    showLoadingDialog();
                }
                break;
            case 148: // red/blue light alarm on motion
                mSetSession = mDevice.getOptions().newSetSession();
                // Multi-channel devices scope the session to mCurrentChannel. Unlike the detection
                // and tracking sessions, this one also uses closeAfterFinish.
                if (mWrapper.getChannelCount() > 1) {
                    mSetSession.enableChannelSetting(mCurrentChannel);
                }
                mSetSession.usePassword().closeAfterFinish().enableCombine(true)
                        .setTimeout(20000)
                        .addListener((device, code, optionType, extra) -> {
                            hideLoadingDialog();
                            // Only failures change the UI: the button is reset. Success keeps the
                            // state the cell already shows.
                            if (code != 0) {
                                mHandler.post(() -> mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false));
                            }
                        });

                // Turning on enables the motion ring and the red/blue light with a light duration
                // of 30. Turning off also disables the white alarm light.
                if (!viewInfo.isPressed()) {
                    mSetSession.enableMotionRingV2(true);
                    mSetSession.enableRedBlueLightAlarm(true);
                    mSetSession.setAlarmLightDuration(30);
                } else {
                    mSetSession.enableMotionRingV2(false);
                    mSetSession.enableRedBlueLightAlarm(false);
                    mSetSession.enableWhiteAlarmLightV2(false);
                }

                int result2 = mSetSession.commit();
                if (result2 == -5008) {
                    mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                } else if (result2 == 0) {
                    showLoadingDialog();
                }
                break;
            case 145: // manual red/blue light alarm
                // An active call is hung up first, but unlike the siren key the light toggle still
                // runs in the same tap.
                if (mCallStatus != -1) {
                    liveControlPresenter.hangup();
                }
                // The local flag decides the direction: cancel and clear the display, or only
                // request the alarm. The button turns on later through showRedBlueLightCountdown
                // or a bridge message.
                if (mIsRedBlueAlarm) {
                    sirenControlPresenter.cancelRedBlueLightAlarm();
                    cancelAlarmStateShowRedBlueLight();
                } else {
                    sendRedBlueLightAlarm();
                }
                break;
            case 165: // motion ring
                mSetSession = mDevice.getOptions().newSetSession();
                if (mWrapper.getChannelCount() > 1) {
                    mSetSession.enableChannelSetting(mCurrentChannel);
                }
                // Built and committed in one chain. Channel scoping, failure reset and -5008
                // handling work as on the red/blue light setting key.
                int result3 = mSetSession.usePassword().closeAfterFinish()
                        .enableMotionRing(!viewInfo.isPressed(), false).enableCombine(true)
                        .setTimeout(20000)
                        .addListener((device, code, optionType, extra) -> {
                            hideLoadingDialog();
                            if (code != 0) {
                                mHandler.post(() -> mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false));
                            }
                        }).commit();
                if (result3 == -5008) {
                    mViewHelper.setPressStatus(viewInfo.getKey(), !viewInfo.isPressed(), false);
                } else if (result3 == 0) {
                    showLoadingDialog();
                }
                break;
            case 142: // siren
                // during a call the button hangs up
                if (mCallStatus != -1) {
                    liveControlPresenter.hangup();
                    return true;
                }

                // On alarm light devices, stopping the siren also clears the red/blue light
                // display.
                if (mIsAlarm) {
                    sirenControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();

                    if (mWrapper.isAlarmLightDevice()) {
                        cancelAlarmStateShowRedBlueLight();
                    }
                } else {
                    // While the presenter still asks for the tip, a tap shows the tip dialog
                    // instead of sounding the siren.
                    if (sirenControlPresenter.isShowPreviewAlarmTips()) {
                        showAlarmDialog();
                    } else {
                        sendAlarm();
                    }
                }
                break;
            case 127: // PTZ cruise
                if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
                    JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
                    return false;
                }
                // The start tip appears once, because the habit flag is cleared right after the
                // first display. The button is not set here; switchCruise and show sync it from
                // the PTZ presenter.
                if (!viewInfo.isPressed()) {
                    if (HabitCache.getShowStartCruiseTips()) {
                        showStartCruiseTips();
                        HabitCache.setShowStartCruiseTips(false);
                    }
                    liveControlPresenter.startCruise();
                    mIDisplayView.getLogger().criuseOn(1);
                } else {
                    liveControlPresenter.stopCruise();
                    mIDisplayView.getLogger().criuseOn(0);
                }
                return true;
            case 133: // PTZ calibration
                if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
                    JAToast.show(mContext, SrcStringManager.SRC_Preview_no_set_permission);
                    return false;
                }
                // The self check itself starts only from the confirm button of the adjust dialog.
                showAdjustDialog();
                return true;
            case 178: // 5G band limit
                // Returns false, unlike the other setting keys, which fall through to true.
                showWifiBandLimitDialog();
                return false;
        }
        // Keys without a case fall through here and return true.
        return true;
    }

    @Override
    public boolean onFunctionViewTouch(View v, FunctionViewInfo viewInfo, int position, MotionEvent event) {
        return false;
    }

    private void showWifiBandLimitDialog() {
        // A null band limit reading counts as off, so the second item gets checked.
        boolean wifiBandLimit = Boolean.TRUE.equals(mDevice.getOptions().getWifiBandLimit());
        // The dialog, its model and its click handler are built only once. Later calls only
        // refresh the two checks from the device.
        if (mWifiBandLimitDialog == null) {
            mWifiBandLimitDialog = new X35DevSettingBottomCheckboxDialog(mContext);
            data = new X35BottomCheckDialogModel(getContext().getString(SrcStringManager.SRC_devicesetting_5g_switch));
            data.rightBtnGone.set(true);
            List<X35BottomCheckDialogModel.Item> listData = new ArrayList<>();

            // Item 0 stands for the limit on and item 1 for the limit off. This matches
            // wifiBandLimit checking the first item and position == 0 setting the limit below.
            X35BottomCheckDialogModel.Item item1 = new X35BottomCheckDialogModel.Item(1, getContext().getString(
                    SrcStringManager.SRC_devicesetting_indoor_1), "");
            X35BottomCheckDialogModel.Item item2 = new X35BottomCheckDialogModel.Item(1, getContext().getString(
                    SrcStringManager.SRC_devicesetting_outdoor_2), "");

            setItemCheck(item1, wifiBandLimit);
            setItemCheck(item2, !wifiBandLimit);


            listData.add(item1);
            listData.add(item2);

            data.listData.addAll(listData);

            mWifiBandLimitDialog.setData(data);

            mWifiBandLimitDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                X35BottomCheckDialogModel.Item item = data.listData.get(position);
                // item3 is the item that matches the device's current setting, read fresh on every
                // tap, for example index 1 when the limit is off or unknown.
                X35BottomCheckDialogModel.Item item3 = data.listData.get(Boolean.TRUE.equals(mDevice.getOptions().getWifiBandLimit()) ? 0 : 1);

                // Tapping the item that is already set sends nothing.
                if (item3 == item) {
                    return;
                }

                if (item3 != null) {
                    setItemCheck(item3, false);
                }

                setItemCheck(item, true);

                // Position 0 requests the limit on, and position 1 requests it off.
                boolean limitNewValue = position == 0;

                if (mDevice.getOptions()
                        .newSetSession()
                        .setWifiBandLimit(limitNewValue)
                        .usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .addListener((dev, code, type, err) -> {
                            // On success the dialog closes and the band cell's press state follows
                            // the new value. On failure both checks are swapped back.
                            hideLoadingDialog();
                            if (code == 0) {
                                mWifiBandLimitDialog.dismiss();
                                mHandler.post(() -> {
                                    mViewHelper.setPressStatus(178, limitNewValue, false);
                                });
                            } else {
                                setItemCheck(item, false);
                                setItemCheck(item3, true);
                                showToast(SrcStringManager.SRC_devicesetting_setup_fail);
                            }
                        })
                        .commit() == 0) {
                    // The loading dialog appears only when commit returns 0. The listener hides it
                    // on both success and failure.
                    showLoadingDialog();
                }
            });
            mWifiBandLimitDialog.setOnLeftButtonOnClickListener(v -> mWifiBandLimitDialog.dismiss());
        }
        // Rechecked from the device on every show, so a change made elsewhere is shown the next
        // time the dialog opens.
        setItemCheck(data.listData.get(0), wifiBandLimit);
        setItemCheck(data.listData.get(1), !wifiBandLimit);
        mWifiBandLimitDialog.show();
    }

    private void setItemCheck(X35BottomCheckDialogModel.Item checkItem, boolean value) {
        // Checked items show the checkbox with the highlight title color, and unchecked ones hide
        // it and use the plain title color.
        if (value) {
            checkItem.checkboxShow.set(true);
            checkItem.isChecked.set(true);
            checkItem.titleColor.set(0xFF4D94FF);
        } else {
            checkItem.checkboxShow.set(false);
            checkItem.isChecked.set(false);
            checkItem.titleColor.set(0xFF2A363E);
        }
    }

    private void showCloseupViewDialog(Activity activity) {

        // A new dialog is built on each call. Confirm turns close-up off for this uid, notifies
        // the bus, opens the common display page with from = 4 and finishes the current page;
        // cancel and dismiss do nothing.
        CommonTipDialog mDeleteConfirmDialog = new CloseupViewDialog(activity);

        mDeleteConfirmDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View v) {

            }

            @Override
            public void confirm(View v) {


                HabitCache.setCloseupViewEnable(mWrapper.getUID(), false);
                LiveDataBus.getInstance().with("closeup_device_view_enable_notify_cloud_display_page", String.class).postValue(mWrapper.getUID());

                mBundle.putInt("from", 4);
                RouterUtil.build("/ModuleMain/X35CommonDisplayActivity")
                        .with(mBundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(activity);

                activity.finish();
                LiveMoreDialog.this.dismiss();



            }

            @Override
            public void dismiss(boolean isUser) {

            }
        });

        mDeleteConfirmDialog.show();
    }

    /**
     * Asks for confirmation before the PTZ self check.
     */
    private void showAdjustDialog() {
        if (mAdjustDialog == null) {
            // Built on first use and reused. Cancel only closes it, while confirm closes it, logs
            // the self check and starts it when a PTZ presenter is set.
            View adjustView = LayoutInflater.from(mContext).inflate(R.layout.x35_main_dialog_ptz_adjust, null , false);
            mAdjustDialog = new X35BottomSheetDialog(mContext, adjustView);
            TextView contentTv = adjustView.findViewById(R.id.tv_content);
            contentTv.setText(SrcStringManager.SRC_deviceSetting_Cameragimbal_calibration_seconds_nooperation_continue);
            adjustView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mAdjustDialog.dismiss());
            adjustView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                mAdjustDialog.dismiss();
                mIDisplayView.getLogger().selfCheck();
                if (ptzControlPresenter != null) {
                    ptzControlPresenter.selfCheck();
                }
            });
        }
        mAdjustDialog.show();
    }




    /**
     * Hint shown the first time cruise is started.
     */
    private void showStartCruiseTips() {
        // On first use the dialog is shown first and configured right after. It cannot be
        // cancelled, its cancel button is hidden and its listener methods are empty. Later calls
        // only reshow it.
        if (mStartCruiseTipsDialog == null) {
            mStartCruiseTipsDialog = new CommonTipDialog(mContext);
            mStartCruiseTipsDialog.show();
            mStartCruiseTipsDialog.setCancelable(false);
            mStartCruiseTipsDialog.mTitleTv.setText(SrcStringManager.SRC_hint);
            mStartCruiseTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mStartCruiseTipsDialog.setTitleTopMargin(28);
            mStartCruiseTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_PTZ_cruise_content);
            mStartCruiseTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mStartCruiseTipsDialog.hideCancelBtn();
            mStartCruiseTipsDialog.setContentMargins(24, 14, 24, 28);
            mStartCruiseTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {

                }

                @Override
                public void dismiss(boolean isUser) {

                }
            });
        } else {
            mStartCruiseTipsDialog.show();
        }
    }

    /**
     * Stops showing the siren countdown and tells the other views.
     */
    @Override
    public void cancelAlarmStateShow() {
        // Returns early when no siren is shown, so a repeated call sends no second notification.
        if (!mIsAlarm) {
            return;
        }
        if (mAlarmCountdownTimer != null) {
            mAlarmCountdownTimer.cancel();
        }
        // The flag is cleared before notifying, so the bridge message carries false.
        mIsAlarm = false;
        showAlarmViewPressStatus(false);
        notifyAlarmStatusChange();
    }

    /**
     * Updates the siren button.
     *
     * @param isPress true while the siren is sounding
     */
    private void showAlarmViewPressStatus(boolean isPress) {
        // Does nothing until alarmCountdown has found the siren cell views.
        if (mIvAlarmIcon == null || mTvAlarmNum == null) {
            return;
        }

        mIvAlarmIcon.setImageResource(isPress ? R.mipmap.preview_more_icon_siren_on : R.mipmap.preview_more_icon_siren_off);
        mTvAlarmNum.setVisibility(isPress ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops showing the red/blue light alarm and tells the other views.
     */
    @Override
    public void cancelAlarmStateShowRedBlueLight() {
        // Returns early when no light alarm is shown, so a repeated call sends no second
        // notification.
        if (!mIsRedBlueAlarm) {
            return;
        }
        if (mRedBlueCountdownTimer != null) {
            mRedBlueCountdownTimer.cancel();
        }
        mIsRedBlueAlarm = false;
        showRedBlueViewPressStatus(false);
        notifyRedBlueLightStatusChange();
    }

    /**
     * Updates the red/blue light alarm button.
     *
     * @param isPress true while the light alarm is on
     */
    private void showRedBlueViewPressStatus(boolean isPress) {
        // The list index is used as the grid child index, so the cell is found only while the
        // grid's children run in list order from the first item. A missing entry or a null child
        // leaves the icon unchanged.
        int redBlueOutPosition = mMoreFunctionList.indexOf(mViewHelper.getFunctionView(145));

        if (redBlueOutPosition == -1) {
            return;
        }

        View view = mBinding.moreRv.getChildAt(redBlueOutPosition);
        if (view == null) {
            return;
        }
        ImageView ivIcon = view.findViewById(R.id.item_func_iv);
        ivIcon.setImageResource(isPress ? R.mipmap.preview_more_btn_rblight_on : R.mipmap.preview_more_btn_rblight_off);
    }


    /**
     * Starts the siren countdown on the siren button.
     *
     * @param isSelf   true if the siren was started here, so the other views get notified
     * @param duration countdown in seconds for alarm light devices, 0 for the default
     */
    private void alarmCountdown(boolean isSelf, int duration) {
        // The flag is set before the lookup, so the siren counts as active even when no cell is
        // found and the method returns early.
        mIsAlarm = true;
        if (mIvAlarmIcon == null || mTvAlarmNum == null) {
            // The siren cell views are looked up only while either cached view is missing, and are
            // then reused for later countdowns.
            int alarmPosition = mMoreFunctionList.indexOf(mViewHelper.getFunctionView(142));
            if (alarmPosition == -1) {
                return;
            }

            View view = mBinding.moreRv.getChildAt(alarmPosition);
            if (view != null) {
                mIvAlarmIcon = view.findViewById(R.id.item_func_iv);
                mTvAlarmNum = view.findViewById(R.id.item_func_num_tv);
            }
        }


        showAlarmViewPressStatus(true);
        // Alarm light devices count duration seconds, or 30 s when duration is 0; all other
        // devices count 15 s. For example, duration 20 gives 20000 ms on an alarm light device and
        // still 15000 ms on any other device.
        long countdownTime = mWrapper.isAlarmLightDevice() ? (duration == 0 ? 30 * 1000 : duration * 1000) : 15 * 1000;
        mAlarmCountdownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvAlarmNum != null) {
                    // Shows the seconds left rounded up; for example, 14200 ms left shows 14 + 1 =
                    // 15.
                    mTvAlarmNum.setText(String.valueOf(millisUntilFinished / 1000 + 1));
                }
            }

            @Override
            public void onFinish() {
                // Only the view that started the siren stops it on the device and notifies others.
                // A siren reported over the bridge only resets the button here.
                mIsAlarm = false;
                showAlarmViewPressStatus(false);

                if (isSelf) {
                    sirenControlPresenter.cancelAlarm();
                    notifyAlarmStatusChange();
                }
            }
        }.start();
        // A local start is sent out straight away; remote starts are not echoed back.
        if (isSelf) {
            notifyAlarmStatusChange();
        }
    }

    /**
     * Shows the red/blue light alarm as running.
     *
     * @param isSelf true if the alarm was started here; only then a countdown runs and the other views get notified
     * @param Time   countdown in seconds, 0 for the default
     */
    private void alarmRedBlueLightCountdown(boolean isSelf, int Time) {
        mIsRedBlueAlarm = true;
        showRedBlueViewPressStatus(true);
        // Time 0 gives 30000 ms and Time 10 gives 10000 ms. No timer runs for state reported over
        // the bridge, so a remote alarm ends only with an off message.
        long countdownTime = Time == 0 ? 30 * 1000 : Time * 1000;
        if (isSelf) {
            mRedBlueCountdownTimer = new CountDownTimer(countdownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mIsRedBlueAlarm = false;
                    showRedBlueViewPressStatus(false);
                    // A local alarm that runs out is also cancelled on the device before the
                    // others are told.
                    sirenControlPresenter.cancelRedBlueLightAlarm();
                    notifyRedBlueLightStatusChange();
                }
            };
            mRedBlueCountdownTimer.start();
            notifyRedBlueLightStatusChange();
        }
    }

    /**
     * Sends the siren state to the other views over ContactBridge.
     */
    private void notifyAlarmStatusChange() {
        // Sends the current siren flag under "alarm_action", the same key onContactAvailable
        // reads.
        Bundle params = new Bundle();
        params.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(LiveMoreDialog.this, params);
    }

    /**
     * Sends the red/blue light alarm state to the other views over ContactBridge.
     */
    private void notifyRedBlueLightStatusChange() {
        // Sends the current light flag under "alarm_light_action", the same key onContactAvailable
        // reads.
        Bundle params = new Bundle();
        params.putBoolean("alarm_light_action", mIsRedBlueAlarm);
        ContactBridge.sendByStick(LiveMoreDialog.this, params);
    }

    /**
     * Hint shown before the siren is sounded.
     */
    private void showAlarmDialog() {
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(mContext);
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19);
            // The tip always states 15 seconds, the countdown alarmCountdown uses for devices that
            // are not alarm light devices.
            String alarmDuration = String.format(mContext.getString(SrcStringManager.SRC_Preview_open_alarm), "15");
            mAlarmTipsDialog.mContentTv.setText(alarmDuration);
            mAlarmTipsDialog.mConfirmBtn.setText(mContext.getString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(mContext.getString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17,14,17,14);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                    // Either button turns the tip off for later taps, and only confirm sounds the
                    // siren.
                    sirenControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void confirm(View v) {
                    sirenControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void dismiss(boolean isUser) {

                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    /**
     * Hint shown when turning on tracking also turned on motion detection.
     */
    private void showAlarmOffTipDialog() {
        if (mAlarmOffTipsDialog == null) {
            // Built on first use with title, content and confirm text, shown, and then set to not
            // cancelable with a single confirm button. Later calls only reshow it.
            mAlarmOffTipsDialog = new CommonTipDialog(mContext);
            mAlarmOffTipsDialog.setTitleText(mContext.getString(SrcStringManager.SRC_deviceSetting_Mobile_tracking));
            mAlarmOffTipsDialog.setContentText(mContext.getString(SrcStringManager.SRC_preview_turno_Motion_tracking_prompt));
            mAlarmOffTipsDialog.setConfirmText(mContext.getString(SrcStringManager.SRC_newbie_guide_text_1));
            mAlarmOffTipsDialog.show();
            mAlarmOffTipsDialog.hideCancelBtn();
            mAlarmOffTipsDialog.setCancelable(false);
            mAlarmOffTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmOffTipsDialog.mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mAlarmOffTipsDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mAlarmOffTipsDialog.setTitleTopMargin(28);
            mAlarmOffTipsDialog.setContentMargins(21, 12, 21, 27);
            mAlarmOffTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {

                }

                @Override
                public void dismiss(boolean isUser) {

                }
            });
        } else {
            mAlarmOffTipsDialog.show();
        }
    }

    /**
     * Sounds the siren.
     */
    private void sendAlarm() {
        // Only the device request and the log happen here. The button countdown starts when
        // showCountdown is called.
        sirenControlPresenter.alarm();
        mIDisplayView.getLogger().alarmCnt();
    }

    /**
     * Turns on the red/blue light alarm.
     */
    private void sendRedBlueLightAlarm() {
        sirenControlPresenter.redBlueLightAlarm();
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        // Delegates to the display view, which must have been set through setDisplayView.
        return mIDisplayView.getGLSurfaceView();
    }

    @Override
    public void showHideSelfCheck(boolean isShow, boolean isSuccess) {

        if (isShow) {
            // The self check dialog is created once and reused for later checks.
            if (mSelfCheckDialog == null) {
                mSelfCheckDialog = new SelfCheckDialog(mContext);
            }
            mSelfCheckDialog.show();
        } else {
            if (mHandler == null) {
                return;
            }
            // When hiding, the close waits 500 ms while a network is connected and runs at once
            // otherwise.
            long delay = NetworkUtil.isNetworkConnected(mContext) ? 500 : 0;
            mHandler.postDelayed(() -> {
                // Runs only if the dialog is still showing, so a second hide shows no second
                // message. The success toast needs both a network connection and isSuccess; any
                // other outcome shows the network alert.
                if (mSelfCheckDialog != null && mSelfCheckDialog.isShowing()) {
                    mSelfCheckDialog.dismiss();
                    if (NetworkUtil.isNetworkConnected(mContext) && isSuccess) {
                        JAIconToast.show(mContext, R.mipmap.yt_success_icon, SrcStringManager.SRC_devicesetting_camera_calibration);
                    } else {
                        JAToast.show(mContext, SrcStringManager.SRC_myDevice_networkAlert);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void switchCruise(boolean isCruise) {
        // Routes the presenter's cruise state into the same button update that show uses.
        setCruiseStatus(isCruise);
    }

    /**
     * The PTZ view callbacks from here on, except selfCheck and cruise, play no part in this panel
     * and are left empty.
     */
    @Override
    public void updatePtzGuard(int index, boolean needLoading) {

    }

    @Override
    public void updatePtzGesture(boolean isNewState) {

    }

    @Override
    public void notSupportPTZAF() {

    }

    @Override
    public void showPresetResult(List<PTZPreset> list, String msg) {

    }

    @Override
    public void showNewPresetCapture(boolean isSuccess, String result) {

    }

    @Override
    public void configHorizontalPTZ() {

    }

    @Override
    public void configVerticalPTZ() {

    }

    @Override
    public void updateSpeedDialog(int progress) {

    }

    @Override
    public void showSpeedLevelDialog() {

    }

    @Override
    public void unbindPTZAdjustFunction() {

    }

    @Override
    public void showCountdown() {
        // isSelf is true, so the countdown notifies other views and stops the device siren when it
        // ends.
        alarmCountdown(true, 0);
    }

    @Override
    public void showRedBlueLightCountdown() {
        // isSelf is true, so a 30 s timer runs and other views are notified of the start.
        alarmRedBlueLightCountdown(true, 0);
    }

    /**
     * Updates the cruise button.
     *
     * @param isCruise true while cruising
     */
    private void setCruiseStatus(boolean isCruise) {
        FunctionViewInfo view_cruise = mViewHelper.getFunctionView(127);
        // The cell changes only when cruise is listed and its press state differs from isCruise,
        // so repeated equal updates are ignored.
        if (mMoreFunctionList.contains(view_cruise) && (isCruise != view_cruise.isPressed())) {
            mViewHelper.setPressStatus(view_cruise.getKey(), isCruise, false);
        }
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showToast(String content, boolean top2Bottom) {
    }

    @Override
    public void showToast(int msgResId) {
    }

    @Override
    public void showToast(int msgResId, boolean top2Bottom) {
    }

    @Override
    public void showToast(String content, boolean top2Bottom, int yOffset) {
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialogWithText(0);
    }

    @Override
    public void showLoadingDialogWithText(int textResId) {
        // A dialog that is showing is closed, and a new one is created on every call. A textResId
        // of 0 keeps the default message.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new X35LoadingDialog(mContext);
        if (textResId != 0) {
            mLoadingDialog.setMsg(mContext.getString(textResId));
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Clearing the field makes a repeated hide do nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Acts only on option changes for this panel's uid, and only type 9 refreshes the night-mode
     * icon. A missing OPTION_TYPE defaults to 1, and the type 11 sent after a detection change is
     * ignored here.
     */
    private class OptionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                String uid = intent.getStringExtra("uid_key");
                int type = intent.getIntExtra("OPTION_TYPE", 1);
                if (TextUtils.isEmpty(uid) || mWrapper == null || !uid.equals(mWrapper.getUID())) {
                    return;
                }

                // 9: night vision mode changed
                if (type == 9) {
                    FunctionViewInfo nightModeView = mViewHelper.getFunctionView(136);
                    setIrCutMode(nightModeView);
                }
            }
        }
    }

    protected final DeviceWrapper getRealWrapper(int channel) {
        DeviceWrapper wrapper;
        // For a group, the channel's camera leads through its parent device to the wrapper stored
        // as that device's extra; otherwise the panel's own wrapper is returned.
        if (mWrapper.isGroup()) {
            wrapper = (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        } else {
            wrapper = mWrapper;
        }
        return wrapper;
    }


    @Override
    public Object onContactAvailable(Bundle params) {
        if (params == null) {
            // A null bundle is ignored, and every path returns null.
            return null;
        }

        // only relevant when the siren button is shown or the device is an alarm light device
        if (!mMoreFunctionList.contains(mViewHelper.getFunctionView(142)) && !mWrapper.isAlarmLightDevice()) {
            return null;
        }

        // Call status is read only after the filter above, so panels that drop the message never
        // record a call either.
        if (params.containsKey("call_status")) {
            int callStatus = params.getInt("call_status");
            if (mCallStatus != callStatus) {
                mCallStatus = callStatus;
            }
        }
        // siren state
        if (params.containsKey("alarm_action")) {
            // Siren messages are ignored for alarm light devices when the ODM style is home-guard
            // link.
            if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mWrapper.isAlarmLightDevice()) {
                return null;
            }
            boolean alarmState = params.getBoolean("alarm_action");
            if (alarmState) {
                // Only alarm light devices read alarm_duration; others pass 0, which
                // alarmCountdown does not use for them.
                int alarmTime = mWrapper.isAlarmLightDevice() ? params.getInt("alarm_duration") : 0;
                alarmCountdown(false, alarmTime);
            } else {
                // An off message with no siren shown returns at once. Any alarm_light_action in
                // the same bundle is then skipped.
                if (!mIsAlarm) {
                    return null;
                }

                mIsAlarm = false;
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                }
                showAlarmViewPressStatus(false);
            }
        }
        // red/blue light alarm state
        if (params.containsKey("alarm_light_action")) {
            boolean alarmLightState = params.getBoolean("alarm_light_action");

            if (alarmLightState) {
                // A remote light alarm shows the on icon without a countdown or a notification.
                alarmRedBlueLightCountdown(false, 0);
            } else {
                // An off message with no light alarm shown changes nothing.
                if (!mIsRedBlueAlarm) {
                    return null;
                }

                if (mRedBlueCountdownTimer != null) {
                    mRedBlueCountdownTimer.cancel();
                }
                mIsRedBlueAlarm = false;
                showRedBlueViewPressStatus(false);
            }
        }
        return null;
    }

    @Override
    public String bridgeTag() {
        return "Live";
    }
}
