/*
 * Lets the user pick one of their own devices and, after a chain of password and connection
 * checks, opens the device share page for it, passing the device UID. A row tap records the
 * selection and reveals the title bar's next button. That button resolves the device and runs
 * handleDevShare, which either returns a bundle at once or defers through a password dialog or a
 * reconnect. Password changes go through DeviceListHelper or a temporary device connection, and
 * their results are posted to mHandler before views change. onDestroy dismisses the reused
 * dialogs, cancels the timer and unregisters the stored device callbacks.
 */
package com.bravora.modulemain.activity.share;

import static com.bravora.modulesrc.SrcStringManager.*;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.share.vm.MyDeviceShareViewModel;
import com.bradelor.moduleperson.adapter.DeviceShareRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.DeviceShareItemInfo;
import com.nordatra.base.utils.helper.PasswordChecker;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.decoration.VerticalItemDecoration;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.helper.ApplicationInstanceViewModelStoreOwner;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.databinding.MainActivityDeviceShareSelectBinding;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.ViewCommand;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceShareSelectActivity extends BaseActivity {

    private Context mContext;
    private MainActivityDeviceShareSelectBinding mBinding;
    private CommonIncludeTitleActivityBinding titleBarBinding;
    /**
     * Backing list for mAdapter, which is built on this same instance, so rows are added here and
     * followed by notifyDataSetChanged. Row 0 is a header whenever any device exists.
     */
    private List<DeviceShareItemInfo> mData = new ArrayList<>();
    private DeviceShareRecycleAdapter mAdapter;
    /**
     * Index into mData of the checked row. It is set only by a tap on a selectable row, and the
     * next button stays hidden until then, so the button's click never reads the initial 0.
     */
    private int selectedPosition;
    private MyDeviceShareViewModel mDeviceShareViewModelViewModel;
    private Handler mHandler;
    /**
     * True while a change started from the set-password dialog is in flight; handleModifyDevPwd
     * ignores repeat submits until the result clears it.
     */
    private boolean mModifyingPwd;
    private DevicePwdDialog mPwdDialog;
    private DevicePwdDialog mInputNewPwdDialog;
    private ShareModifyPwdDialog mModifyPwdDialog;
    private CommonTipDialog mPromptDialog;
    private CountDownTimer mDeviceConnectTimer;   //设备连接超时的定时器
    private X35LoadingDialog mLoadingDialog;
    /**
     * Device and callback of the latest reconnect attempt, kept so onDestroy can unregister the
     * callback.
     */
    private DeviceWrapper mConnectingDevice;
    private DeviceEventCallback mConnectCallback;
    /**
     * Same pairing for the temporary device built by handleModifyPwdToServer.
     */
    private DeviceWrapper mTempPwdDevice;
    private DeviceEventCallback mTempPwdCallback;
    /**
     * Must be initialised in initData before any password change, since both modify paths call
     * into it.
     */
    private final DeviceListHelper mListHelper = new DeviceListHelper();
    private final ListViewListener mListViewListener = new ListViewListener() {
        @Override
        public void onListViewCallback(ViewCommand command) {
            // Handling is posted to mHandler, so the dialog and toast work runs on the thread that
            // created the handler in initView.
            mHandler.post(() -> {
                switch (command.type) {
                    // Only SHOW_MODIFY_PASSWORD_PROMPT is handled. Result 1 is success and -2 is a
                    // failed change. Any other value is reported as a network problem.
                    case DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT:
                        hideLoadingDialog();
                        if (command.result == 1) {
                            showAlertMessage(SRC_password_reset_success);
                            // Refreshes the whole device list, then opens the share page for the
                            // device named in the command directly, without rerunning the
                            // handleDevShare checks.
                            DeviceListManager.getDefault().refresh(DeviceListManager.ALL, null);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid_key", command.wrapper.getUID());
                            handleShareDev(bundle);
                        } else if (command.result == -2) {
                            showAlertMessage(SRC_password_change_failure);
                        } else {
                            showAlertMessage(SRC_network_anomalies);
                        }
                        break;
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = MainActivityDeviceShareSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initViewModel must run before initData, which reads the view model. initView must also
        // run before initData, because initData notifies mAdapter and later callbacks need
        // mHandler.
        initViewModel();
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_deviceSetting_Sharing_equipment));
        // The title include is bound from the same root so its next button can be relabelled,
        // hidden until a row is chosen, and wired below.
        titleBarBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        titleBarBinding.commonTitleRightTv.setText(SRC_next);
        titleBarBinding.commonTitleRightTv.setTextColor(getResources().getColor(R.color.src_c1));
        titleBarBinding.commonTitleRightFl.setVisibility(View.GONE);
        titleBarBinding.commonTitleRightFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the live wrapper by eseeid rather than using the row's DeviceInfo; if
                // the list no longer holds it, the click does nothing.
                DeviceInfo deviceInfo = mData.get(selectedPosition).getDeviceInfo();
                DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceInfo.getEseeid());
                if (null != deviceWrapper) {
                    // A null bundle means the checks either showed a dialog or started a
                    // reconnect, so the share page opens later from a callback, if at all.
                    Bundle bundle = handleDevShare(deviceWrapper);
                    if (bundle != null) {
                        handleShareDev(bundle);
                    }
                }
            }
        });
        initView();
        initData();

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c4));// 设置状态栏颜色
        findViewById(R.id.common_title_bg_fl).setBackgroundColor(getResources().getColor(R.color.src_c4)); // 设置TitleBar背景颜色
    }

    private void initViewModel() {
        // Scoped to an application-wide store owner rather than this activity, so the same
        // instance is shared beyond this screen.
        mDeviceShareViewModelViewModel = new ViewModelProvider(ApplicationInstanceViewModelStoreOwner.getInstance()).get(MyDeviceShareViewModel.class);
    }


    private void initView() {
        // A Handler made without a Looper argument binds to the current thread's looper. Called
        // from onCreate, this is the main thread, and every post in this class relies on that.
        mHandler = new Handler();
        mLoadingDialog = new X35LoadingDialog(this);
        mAdapter = new DeviceShareRecycleAdapter(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only rows of item type 4 are selectable; the header row added in initData uses type
            // 1.
            if (mData.get(position).getItemType() != 4) {
                return;
            }
            // Online state is read from the tapped view's alpha. Any value other than 1 blocks
            // selection with a not-online toast.
            if (view.getAlpha() != 1f) {
                showToast(getSourceString(R.string.device_share_device_not_online));
                return;
            }
            selectedPosition = position;
            titleBarBinding.commonTitleRightFl.setVisibility(View.VISIBLE);
            //0.1 遍历数据之前要先确认那条数据被选择没，没有选中的把其他的checked 设置成false
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setChecked(i == position);
            }
            //0.2 notify 数据；
            adapter.notifyDataSetChanged();
        });
        mBinding.shareDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 12 dp transparent gap between rows.
        mBinding.shareDeviceRecyclerview.addItemDecoration(new VerticalItemDecoration.Builder(this).size((int) DisplayUtil.dp2px(this, 12)).colorResId(R.color.src_trans).build());
        mBinding.shareDeviceRecyclerview.setAdapter(mAdapter);
    }

    private void initData() {
        //1.进行数据的请求
        mListHelper.init(this, getSupportFragmentManager(), mListViewListener);
        List<DeviceWrapper> deviceList = DeviceListManager.getDefault().getList();
        // A null or empty list shows the prompt layout and leaves mData empty, so no row can be
        // selected and the next button never appears.
        if(deviceList == null || deviceList.isEmpty()){
            mBinding.shareDeviceRecyclerview.setVisibility(View.GONE);
            mBinding.promptLl.setVisibility(View.VISIBLE);
            return;
        }
        //标题属于异类
        mData.add(DeviceShareRecycleAdapter.addItem(1, getString(R.string.share_Select_device)));
        // Shared and temporary devices are skipped, so only devices the user owns can be picked.
        // Each row pairs the DeviceInfo with the view model's record for the same device_id.
        for (DeviceWrapper deviceWrapper : deviceList) {
            if (!deviceWrapper.isFromShare() && !deviceWrapper.isTemporaryDev()) {
                mData.add(DeviceShareRecycleAdapter.addItem(deviceWrapper.getInfo(), mDeviceShareViewModelViewModel.getMineDeviceInfoByDev_id(deviceWrapper.getInfo().getDevice_id())));
            }
        }
        mAdapter.notifyDataSetChanged();
        mBinding.shareDeviceRecyclerview.setVisibility(View.VISIBLE);
        mBinding.promptLl.setVisibility(View.GONE);
    }

    /**
     * Returns a bundle only when the device passes every check and is already connected. Otherwise
     * it returns null and either shows a password dialog or starts a reconnect. When that
     * reconnect succeeds, this method runs again.
     */
    public Bundle handleDevShare(DeviceWrapper deviceWrapper) {
        //0，先判断设备是 选择密码，静默，固定 存错误的状态  返回false 就是没存在
        if (ODMCheckPassWord(deviceWrapper, () -> {
            Bundle bundle = handleDevShare(deviceWrapper);
            if (bundle != null) {
                handleShareDev(bundle);
            }
        })) {
            // True means the forced-password rule applied. The set-password dialog may now be
            // open, or the device was offline and nothing is shown.
            return null;
        }

        //1.如果用户名和密码存在错误
        if (!checkDevStateCorrect(deviceWrapper)) {
            // When checkDevStateCorrect returns false, it has already shown the matching password
            // dialog.
            return null;
        }
        // 2.如果设备没有连上
        if (deviceWrapper.getDevice().isConnected(0)) {
            // Connected: the bundle carries only the UID under uid_key, and handleShareDev adds
            // the from marker before routing.
            Bundle bundle = new Bundle();
            bundle.putString("uid_key", deviceWrapper.getUID());
            return bundle;
        } else {
            // The callback runs after a success and reruns the whole check. An offline report or
            // the 15 s timer finishing first only shows a timeout toast.
            retryConnectDevice(deviceWrapper, () -> {
                Bundle bundle = handleDevShare(deviceWrapper);
                if (bundle != null) {
                    handleShareDev(bundle);
                }
            });
        }
        // After starting a reconnect the method returns null, and the share page opens later from
        // the success callback.
        return null;
    }

    private void handleShareDev(Bundle bundle) {
        // Mutates the caller's bundle, adding from=4 next to the uid_key entry before routing to
        // the share page.
        bundle.putString("from", "4");
        RouterUtil.build("/ModuleMain/DeviceShareActivity").with(bundle).navigation();
    }

    /**
     * Returns true only when the app forces a device password, the device has none stored and the
     * network is up. Third-party devices and a phone without network return false, so the
     * remaining checks still run. Example: forced flag on, empty password, network up, device
     * offline gives true with no dialog, so the tap shows nothing.
     */
    private boolean ODMCheckPassWord(DeviceWrapper deviceWrapper, @Nullable ODMCheckCallback callback) {
        //模式一判断
        if (deviceWrapper.isThirdDevice()) {
            return false;
        }
        if (JAODMManager.mJAODMManager.getJaMe().isForceSetupPSW() && TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password())) {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                //提示网络无连接
                return false;
            }
            //模式一 的如果没密码可以显示弹窗
            if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {
                devNeedToSetPwd(deviceWrapper);
            }
            return true;
        }
        return false;
    }

    //判断设备密码错误和 用户名密码是否为空的情况，因为这套逻辑是在线设备和离线设备通用的所以就放在一起。
    private boolean checkDevStateCorrect(DeviceWrapper deviceWrapper) {
        // A wrong user name or password blocks sharing. Shared devices, and own devices with
        // monopoly "1", get only the forgot-password explanation. Other own devices get the dialog
        // to enter a new password. All of these return false.
        if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            if (deviceWrapper.isFromShare()) {
                showDevPwdIncorrect(deviceWrapper);
            } else {
                if ("1".equals(deviceWrapper.getInfo().getMonopoly())) {
                    showDevPwdIncorrect(deviceWrapper);
                } else {
                    shouldInputNewPwdForDev(deviceWrapper);
                }
            }
            return false;
        }
        return true;

    }

    //为空的情况设置设备密码的提醒写了一个方法
    public void remindDevPwdEmpty(DeviceWrapper deviceWrapper, boolean isNvr) {
        // For an NVR the confirm id is 0, so showContentPromptDialog falls back to the generic
        // confirm text and the confirm click does nothing. Other devices get a set-password button
        // that opens the modify dialog.
        showContentPromptDialog(SRC_adddevice_set_device_password, isNvr ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password, isNvr ? 0 : SRC_setting_password, SRC_cancel, new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (isNvr) {
                    return;
                }
                showModifyPasswordDialog(deviceWrapper);
            }

            @Override
            public void cancel(View view) {

            }

            @Override
            public void dismiss(boolean isUserAction) {

            }
        });
    }

    /**
     * Shows loading, registers a status callback on the device, connects, and starts a 15 s timer.
     * Whichever comes first of success, offline or timeout hides the loading dialog and
     * unregisters the callback.
     */
    private void retryConnectDevice(DeviceWrapper deviceWrapper, ODMCheckCallback callback) {
        showLoadingDialog();
        DeviceEventCallback deviceEventCallback = new DeviceEventCallback() {
            @Override
            public void onConnectChanged(MonitorDevice device, int preConnectStatus, int preConnectAuthority) {
                super.onConnectChanged(device, preConnectStatus, preConnectAuthority);
                mHandler.post(() -> {
                    // Only statuses 6 and 10 are handled, and each unregisters this callback
                    // before anything else. Any other status leaves the callback registered and
                    // the loading dialog up until the timer fires.
                    switch (preConnectStatus) {
                        // Success and offline both cancel the timer, so the timer's toast cannot
                        // follow.
                        case 6:
                            //成功
                            deviceWrapper.getDevice().unregisterEventCallback(this);
                            if (mDeviceConnectTimer != null) {
                                mDeviceConnectTimer.cancel();
                                mDeviceConnectTimer = null;
                            }
                            hideLoadingDialog();
                            if (callback != null) {
                                callback.onCallback();
                            }
                            break;
                        case 10:
                            //离线
                            deviceWrapper.getDevice().unregisterEventCallback(this);
                            if (mDeviceConnectTimer != null) {
                                mDeviceConnectTimer.cancel();
                                mDeviceConnectTimer = null;
                            }
                            hideLoadingDialog();
                            // Offline reuses the same timeout text that onFinish shows.
                            showToast(getSourceString(SrcStringManager.SRC_addDevice_connectionFail_timeOut));
                            break;

                    }
                });
            }

            @Override
            public int onRegisterParamGet() {
                return 1;
            }
        };

        // The timer is built only when none exists. Success, offline and onFinish each set the
        // field back to null, so the next retry builds a fresh one. With 15000 ms total and 5000
        // ms ticks, onTick would run about three times, but it does nothing.
        if (null == mDeviceConnectTimer) {
            mDeviceConnectTimer = new CountDownTimer(15000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    //超时
                    mDeviceConnectTimer = null;
                    // On timeout the callback is unregistered, so a late success cannot start the
                    // share flow after the toast.
                    deviceWrapper.getDevice().unregisterEventCallback(deviceEventCallback);
                    hideLoadingDialog();
                    showToast(getSourceString(SrcStringManager.SRC_addDevice_connectionFail_timeOut));
                }
            };
        }
        // 注册连接回调
        deviceWrapper.getDevice().registerEventCallback(deviceEventCallback);
        mConnectingDevice = deviceWrapper;
        mConnectCallback = deviceEventCallback;

        // 开始连接
        deviceWrapper.getDevice().connect();
        // The 15 s window starts after connect() is issued.
        mDeviceConnectTimer.start();

    }

    public void showToast(String toast) {
        JAToast2.makeText(mContext, toast).show(true);
    }

    private void initInputNewPwdDialog(DeviceWrapper deviceWrapper) {
        // Gives the password field 51 dp margins on each side, masks its input, and turns the
        // bottom description into the forgot-password link that showInputNewDevPwd wires up.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputNewPwdDialog.mPwdEt.getLayoutParams();
        layoutParams.setMarginStart(ConvertUtils.dp2px(51));
        layoutParams.setMarginEnd(ConvertUtils.dp2px(51));
        mInputNewPwdDialog.mPwdEt.setLayoutParams(layoutParams);
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD hides the typed characters.
        mInputNewPwdDialog.mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mInputNewPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
        mInputNewPwdDialog.mDescBottomTv.setVisibility(View.VISIBLE);
        mInputNewPwdDialog.mDescBottomTv.setText(getSourceString(SRC_forgot_password));
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mInputNewPwdDialog.mTitleTv.getLayoutParams();
        layoutParams2.topMargin = ConvertUtils.dp2px(30);
        mInputNewPwdDialog.mTitleTv.setLayoutParams(layoutParams2);
        mInputNewPwdDialog.mCancelBtn.setOnClickListener(view -> {
            mInputNewPwdDialog.dismiss();
        });
    }

    private void initForgotPasswdDialog(DeviceWrapper deviceWrapper) {
        // The enter-new-password dialog is closed first, so the explanation does not stack over
        // it.
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.dismiss();
        }
        // A new dialog is built on every call rather than reused. Its password field is hidden,
        // and its button only closes it.
        DevicePwdDialog forgotDialog = new DevicePwdDialog(mContext);
        forgotDialog.show();
        forgotDialog.mCommitBtn.setText(SRC_newbie_guide_text_1);
        forgotDialog.mPwdEt.setVisibility(View.GONE);
        forgotDialog.mDescBottomTv.setVisibility(View.VISIBLE);
        forgotDialog.mDescBottomTv.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c1));
        String stringManagerString = getSourceString(SRC_devicelist_password_changed_new);
        String title = getSourceString(SrcStringManager.SRC_Addevice_forget_password);
        // More than one channel counts as an NVR.
        boolean isNvr = deviceWrapper.getChannelCount() > 1;
        // Text choice: a shared device says to contact the sharer. An own NVR points to the
        // desktop software. An own single-channel device with monopoly "1" says to delete, reset
        // and add again, with tighter margins. Anything else keeps the password-changed text and
        // forgot-password title.
        if (deviceWrapper.isFromShare()) {
            stringManagerString = getSourceString(SrcStringManager.SRC_devicelist_contact_sharer_password);
            title = getSourceString(SrcStringManager.SRC_hint);
        } else {
            if (isNvr) {
                stringManagerString = getSourceString(SrcStringManager.SRC_add_forget_password_NVR_retrieve_desktop_software);
            } else {
                if (deviceWrapper.getInfo().getMonopoly().equals("1")) {
                    title = getSourceString(SrcStringManager.SRC_hint);
                    stringManagerString = getSourceString(SrcStringManager.SRC_adddevice_delete_reset_add);
                    LinearLayout.LayoutParams layoutParamsDesc = (LinearLayout.LayoutParams) forgotDialog.mDescBottomTv.getLayoutParams();
                    layoutParamsDesc.topMargin = 0;
                    layoutParamsDesc.bottomMargin = ConvertUtils.dp2px(29);
                    forgotDialog.mDescBottomTv.setLayoutParams(layoutParamsDesc);
                }
            }
        }
        forgotDialog.mDescBottomTv.setText(stringManagerString);
        forgotDialog.mDescBottomTv.setGravity(Gravity.CENTER);
        forgotDialog.mTitleTv.setText(title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) forgotDialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(30);
        layoutParams.bottomMargin = ConvertUtils.dp2px(17);
        forgotDialog.mTitleTv.setLayoutParams(layoutParams);
        forgotDialog.setCanceledOnTouchOutside(true);
        // Commit ignores the dialog content and only dismisses.
        forgotDialog.setOnClickBtnListener((view, content) -> {
            forgotDialog.dismiss();
        });
        forgotDialog.show();
    }

    public void showDevPwdIncorrect(DeviceWrapper deviceWrapper) {
        initForgotPasswdDialog(deviceWrapper);
    }

    public void shouldInputNewPwdForDev(DeviceWrapper deviceWrapper) {
        showInputNewDevPwd(deviceWrapper);
    }

    private void showInputNewDevPwd(DeviceWrapper deviceWrapper) {
        // 分享设备忘记密码
        if (deviceWrapper.isFromShare()) {
            initForgotPasswdDialog(deviceWrapper);
            return;
        }
        // Built and styled once, then reused. It is closed by its cancel button or on success in
        // handleModifyPwdToServerResult.
        if (null == mInputNewPwdDialog) {
            mInputNewPwdDialog = new DevicePwdDialog(mContext);
            mInputNewPwdDialog.show();
            mInputNewPwdDialog.mPwdEt.setHint("");
            mInputNewPwdDialog.setCanceledOnTouchOutside(true);
            mInputNewPwdDialog.setConfirmDismiss(false);
            initInputNewPwdDialog(deviceWrapper);

        }
        // Both listeners are replaced on every call, so they act on the device passed this time
        // rather than the one from the first build.
        mInputNewPwdDialog.mDescBottomTv.setOnClickListener(v -> {
            initForgotPasswdDialog(deviceWrapper);
        });
        mInputNewPwdDialog.setOnClickBtnListener((view, pwd) -> {
            // The keyboard is hidden before loading shows. The typed text goes to
            // handleModifyPwdToServer without the PasswordChecker format check used by the
            // set-password dialog.
            hideInputMethod();
            showLoadingDialog();
            handleModifyPwdToServer(deviceWrapper, pwd);
        });
        if (!mInputNewPwdDialog.isShowing()) {
            mInputNewPwdDialog.show();
        }
    }

    private void showInputPwdDialog(DeviceWrapper deviceWrapper) {
        // Built once and reused. The commit listener is set again on every call, so it acts on
        // the device passed in this time.
        if (null == mPwdDialog) {
            mPwdDialog = new DevicePwdDialog(mContext);
            mPwdDialog.show();
            // Back and outside touches cannot close it. Only its cancel button dismisses it here,
            // and onDestroy also closes it.
            mPwdDialog.setCancelable(false);
            mPwdDialog.setCanceledOnTouchOutside(false);
            mPwdDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPwdDialog.mTitleTv.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setText(SRC_devicelist_protect_privacy_device_password);
            mPwdDialog.mSubTitleTv.setVisibility(View.VISIBLE);
            mPwdDialog.mSubTitleTv.setTextSize(13f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixel values, so these 15 and 10 margins do not scale with density.
            // The same params object is shared by the subtitle and the password field.
            params.setMargins(15, 10, 15, 10);
            mPwdDialog.mSubTitleTv.setLayoutParams(params);
            mPwdDialog.mPwdEt.setLayoutParams(params);
            mPwdDialog.mSubTitleTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

            mPwdDialog.mPwdEt.setTextSize(13f);
            mPwdDialog.mPwdEt.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c1));
            mPwdDialog.mPwdEt.setHint(SRC_enter_your_password);

            mPwdDialog.mDescTv.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c11));
            mPwdDialog.mDescTv.setText(SRC_devicelist_Password_contain_letter_number_character);
            mPwdDialog.mDescTv.setVisibility(View.VISIBLE);
            mPwdDialog.mDescTv.setTextSize(13f);

            mPwdDialog.mCommitBtn.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCancelBtn.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c17));
            mPwdDialog.mCancelBtn.setOnClickListener(v -> {
                mPwdDialog.dismiss();
            });
            mPwdDialog.mCommitBtn.setBackgroundResource(com.bravora.modulemain.R.drawable.device_selector_button_right_round_bg);
        }
        mPwdDialog.setOnClickBtnListener((view, content) -> {
            //检查密码是否符合规则
            if (PasswordChecker.isValid(content)) {
                showLoadingDialog(getSourceString(SrcStringManager.SRC_devicelist_Password_setting));
                handleModifyDevPwd(deviceWrapper, content, true);
            } else {
                showToast(getSourceString(SRC_devicelist_Password_format_wrong));
            }
        });
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }


    public void handleModifyPwdToServer(DeviceWrapper deviceWrapper, String pwd) {
        // Tests the new password by connecting a separate temporary device built from a copy of
        // the stored info. Only after that connection succeeds does it send the server change and
        // update the stored wrapper.
        DeviceInfo deviceInfo = deviceWrapper.getInfo();
        if (deviceInfo != null) {
            // Without network, the loading dialog shown by the caller is hidden and nothing else
            // happens, with no message.
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                hideLoadingDialog();
                return;
            }

            // The real device is disconnected first and is not reconnected in this method.
            deviceWrapper.getDevice().disconnect();

            // Copies the identifying and connection fields; only the password and the verify value
            // differ from the stored device.
            DeviceInfo tempDeviceInfo = new DeviceInfo();
            tempDeviceInfo.setThirdDeviceInfo(deviceInfo.getThirdDeviceInfo());
            tempDeviceInfo.setEseeid(deviceInfo.getEseeid());
            tempDeviceInfo.setPort(deviceInfo.getPort());
            tempDeviceInfo.setCapabilities(deviceInfo.getCapabilities());
            tempDeviceInfo.setTutkid(deviceInfo.getTutkid());
            tempDeviceInfo.setSystem(deviceInfo.getSystem());
            tempDeviceInfo.setDevice_user(deviceInfo.getDevice_user());
            tempDeviceInfo.setDevice_password(pwd);
            // verify is derived by DeviceDBDataServer from the current time in milliseconds, the
            // user and the new password.
            String verify = DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), deviceInfo.getDevice_user(), pwd);
            tempDeviceInfo.setVerify(verify);
            tempDeviceInfo.setMonopoly(deviceInfo.getMonopoly());
            tempDeviceInfo.setSerial_id(deviceInfo.getSerial_id());
            tempDeviceInfo.setChannel_count(deviceInfo.getChannel_count());

            DeviceWrapper tempDeviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(tempDeviceInfo, true);
            mTempPwdCallback = new DeviceEventCallback() {

                // Stops a repeated status 6 from sending the server change twice.
                private final AtomicBoolean mConnected = new AtomicBoolean(false);

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

                @Override
                public void onConnectChanged(MonitorDevice device, int preConnectStatus, int preConnectAuthority) {
                    super.onConnectChanged(device, preConnectStatus, preConnectAuthority);
                    boolean handleComplete = false;
                    // Statuses 6, 10, 2, 3 and 11 end the attempt. The toasts show how each is
                    // reported here: 10 as a password mismatch, 2 and 3 as authentication failure,
                    // 11 as a timeout. Any other status keeps the callback registered.
                    switch (preConnectStatus) {
                        case 6:
                            if (mConnected.getAndSet(true)) {
                                return;
                            }
                            // The server change is made on the original wrapper, not the temporary
                            // one, and its result reaches the main thread through two nested posts
                            // on mHandler.
                            mListHelper.modifyServerPassword(deviceWrapper, pwd, 1, command -> mHandler.post(() -> mHandler.post(() -> {
                                deviceWrapper.updateDevPassword(pwd);
                                hideLoadingDialog();
                                // Only result 1 counts as success.
                                handleModifyPwdToServerResult(command.result == 1, deviceWrapper, preConnectAuthority);
                            })));
                            handleComplete = true;
                            break;
                        case 10:
                            mHandler.post(() -> {
                                hideLoadingDialog();
                                showBlackWhiteToast(SRC_password_not_match);
                            });
                            handleComplete = true;
                            break;
                        case 2:
                        case 3:
                            mHandler.post(() -> {
                                hideLoadingDialog();
                                showToast(getSourceString(SRC_myDevice_deviceStatus_authFail));
                            });
                            handleComplete = true;
                            break;
                        case 11:
                            mHandler.post(() -> {
                                hideLoadingDialog();
                                showToast(getSourceString(SRC_connection_timeout));
                            });
                            handleComplete = true;
                            break;
                    }

                    // Unregisters from the temporary device, not from the original one the method
                    // disconnected.
                    if (handleComplete) {
                        tempDeviceWrapper.getDevice().unregisterEventCallback(this);
                    }
                }

            };
            // Stored so onDestroy can unregister if the activity closes before a terminal status
            // arrives.
            mTempPwdDevice = tempDeviceWrapper;
            tempDeviceWrapper.getDevice().registerEventCallback(mTempPwdCallback);
            // The connect starts after registration, so the first status reaches the callback.
            tempDeviceWrapper.getDevice().connect();
        } else {
            hideLoadingDialog();
        }
    }

    public void handleModifyPwdToServerResult(boolean success, DeviceWrapper deviceWrapper, int preConnectAuthority) {
        hideLoadingDialog();
        // On success only the new-password dialog closes. The share checks are not rerun from
        // here, so sharing needs another tap on next.
        if (success) {
            if (mInputNewPwdDialog != null && mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }

        } else {
            showToast(getSourceString(SRC_devicelist_Password_setting_failed));
        }
    }

    /* ======================================== 第一种密码问题弹出窗口 ======================================== */

    public void devNeedToSetPwd(DeviceWrapper deviceWrapper) {
        showInputPwdDialog(deviceWrapper);
    }

    public void handleModifyDevPwd(DeviceWrapper deviceWrapper, String pwd, boolean isBW) {
        // isBW true comes from the set-password dialog and is guarded by mModifyingPwd. False
        // comes from the modify dialog and hands the result to mListViewListener, whose
        // SHOW_MODIFY_PASSWORD_PROMPT case opens the share page on result 1.
        if (isBW) {
            if (mModifyingPwd) {
                return;
            }
            mModifyingPwd = true;
            // The flag is cleared on the main thread together with the result. Example: on two
            // quick taps, the first sets the flag and sends, and the second returns at the check
            // above.
            mListHelper.modifyDevicePassword(deviceWrapper, pwd, command -> mHandler.post(() -> {
                mModifyingPwd = false;
                handleDevPwdModifyResult(command.result == 1);
            }));
        } else {
            mListHelper.modifyDevicePassword(deviceWrapper, pwd, mListViewListener);
        }
    }

    public void handleDevPwdModifyResult(boolean success) {
        hideLoadingDialog();
        if (success) {
            showImageToast(com.bravora.modulemain.R.mipmap.icon_add_succeed_white, SRC_devicelist_Password_set_successfully);
            // On success the app routes to X35MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
            // clears the activities above that one when it is already in the task.
            RouterUtil.build("/ModuleMain/X35MainActivity").withInt("from", 2).withInt("action", 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
        } else {
            showImageToast(com.bravora.modulemain.R.mipmap.equipment_tip_1, SRC_devicelist_Password_setting_failed);
        }
    }

    private void showContentPromptDialog(int titleRid, int contentRid, int confirmRid, int cancelRid, CommonTipDialog.ClickListener clickListener) {
        // One CommonTipDialog is built and reused; each call rewrites its texts, buttons and
        // listener.
        if (null == mPromptDialog) {
            mPromptDialog = new CommonTipDialog(mContext);
            mPromptDialog.show();
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        // 显示修改密码选项
        if (confirmRid != 0) {
            mPromptDialog.mConfirmBtn.setText(confirmRid);
        } else {
            mPromptDialog.mConfirmBtn.setText(SRC_confirm);
        }
        // 窗口标题
        if (titleRid != 0) {
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(titleRid);
        } else {
            mPromptDialog.mTitleTv.setVisibility(View.GONE);
        }
        // 窗口内容
        if (contentRid != 0) {
            mPromptDialog.mContentTv.setVisibility(View.VISIBLE);
            mPromptDialog.mContentTv.setText(contentRid);
        } else {
            mPromptDialog.mContentTv.setVisibility(View.GONE);
        }
        // 显示取消选项
        if (cancelRid != 0) {
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(cancelRid);
        } else {
            mPromptDialog.hideCancelBtn();
        }

        // Replacing the listener makes the latest caller's actions own both buttons.
        mPromptDialog.setClickListener(clickListener);
    }

    /* ======================================== 设置设备密码模块 ======================================== */

    public void showModifyPasswordDialog(DeviceWrapper deviceWrapper) {
        // Built once, with a fixed title, hint and button text.
        if (null == mModifyPwdDialog) {
            mModifyPwdDialog = new ShareModifyPwdDialog(mContext);
            mModifyPwdDialog.show();
            mModifyPwdDialog.setTitle(SRC_adddevice_set_device_password);
            mModifyPwdDialog.setContent(SRC_adddevice_Wireless_add_mode_wired_device_password);
            mModifyPwdDialog.setCommitBtn(SRC_confirm);
        }
        if (!mModifyPwdDialog.isShowing()) {
            mModifyPwdDialog.show();
        }
        // The listener is reset on every call to bind the current device. The dialog closes before
        // validation, so empty input or no network ends with a toast and the dialog closed.
        mModifyPwdDialog.setSharePwdModifyClickListener((view, content) -> {
            mModifyPwdDialog.dismiss();
            // 修改密码并连接监控页面(服务器修改)
            if (!TextUtils.isEmpty(content)) {
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    showToast(getSourceString(SRC_addDevice_network_failure));
                    return;
                }
                showLoadingDialog();
                handleModifyDevPwd(deviceWrapper, content, false);
            } else {
                showToast(getSourceString(SRC_adddevice_Wireless_add_mode_wired_device_password));
            }
        });
    }

    public void showAlertMessage(@StringRes int msgRid) {
        // Any loading dialog is hidden before the alert toast shows.
        hideLoadingDialog();
        AlertToast.makeText(mContext, msgRid, Toast.LENGTH_SHORT).show();
    }

    public void showBlackWhiteToast(@StringRes int msgRid) {
        ToastUtils util = new ToastUtils();
        util.setBgColor(getResources().getColor(com.bravora.modulemain.R.color.src_black_light_80));
        util.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c8));
        // Places the toast at the top, offset 182.35 dp downward.
        util.setGravity(Gravity.TOP, 0, ConvertUtils.dp2px(182.35f));
        util.show(msgRid);
        // Also clears the new-password field, so after a mismatch the user retypes from empty.
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.mPwdEt.setText("");
        }
    }

    private void showLoadingDialog() {
        // Created lazily if it is missing. The show itself is posted, so it runs on mHandler's
        // thread and in order with hides posted after it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new X35LoadingDialog(mContext);
        }
        if (mHandler != null) {
            mHandler.post(() -> {
                // Skips if already showing, so repeated calls do not stack dialogs.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        }
    }

    private void showLoadingDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new X35LoadingDialog(mContext);
        }
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    // When a loading dialog is already showing, this text is not applied.
                    mLoadingDialog.showWithText(text);
                }
            });
        }
    }

    public void hideLoadingDialog() {
        if (mHandler != null) {
            // Posted rather than run at once. mHandler runs posts in order, so a hide queued after
            // a show always runs after it.
            mHandler.post(() -> {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    private void hideInputMethod() {
        // Uses the focused view's window token; with no focused view, the keyboard is left as it
        // is.
        View focusView = getWindow().getCurrentFocus();
        if (focusView != null && focusView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Deferred action used to rerun the share checks once a reconnect succeeds.
     */
    private interface ODMCheckCallback {

        void onCallback();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each reused dialog is dismissed and dropped, so none stays attached to the finished
        // activity's window.
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (mInputNewPwdDialog != null) {
            if (mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
            mInputNewPwdDialog = null;
        }
        if (mPromptDialog != null) {
            if (mPromptDialog.isShowing()) {
                mPromptDialog.dismiss();
            }
            mPromptDialog = null;
        }
        if (mModifyPwdDialog != null) {
            if (mModifyPwdDialog.isShowing()) {
                mModifyPwdDialog.dismiss();
            }
            mModifyPwdDialog = null;
        }
        // Cancelling stops onFinish from hiding dialogs or showing toasts after the activity is
        // gone.
        if (mDeviceConnectTimer != null) {
            mDeviceConnectTimer.cancel();
            mDeviceConnectTimer = null;
        }
        // Unregistering stops device status callbacks from calling into the destroyed activity.
        if (mConnectingDevice != null) {
            mConnectingDevice.getDevice().unregisterEventCallback(mConnectCallback);
            mConnectingDevice = null;
        }
        if (mTempPwdDevice != null) {
            mTempPwdDevice.getDevice().unregisterEventCallback(mTempPwdCallback);
            mTempPwdDevice = null;
        }
        if (mHandler != null) {
            // Drops pending posts, such as queued dialog shows or result handling.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
