/*
 * Runs a bottom-sheet dialog in which the user changes a device's password. The dialog finds the
 * device from the "uid_key" argument and builds a list of masked password rows: two rows for some
 * gateway models, three for every other device. When the user confirms, the entries are checked
 * locally, the new password is sent to the device over a session, and only after the device
 * accepts it is the server record updated, then the app routes back to the main screen. The shared
 * handler carries results back to the main thread, and a connectivity receiver schedules a delayed
 * check that ends an in-flight change when the network is gone.
 */
package com.bravora.modulemain.x350.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.adapter.X35DeviceEditItemAdapter;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Acts as the listener for its own adapter, but only the image-click callback does anything: it
 * toggles masking of a row, while the other callbacks ignore events because the values are read
 * from the adapter only when the user confirms.
 */
public class X35DevSettingModifyPwdDialog extends DialogFragment implements DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {

    public static final String TAG = "X35DevSettingModifyPwdDialog";

    /**
     * Row keys given to each DeviceAddItemInfo and used again in handleModifyPwd to fetch each
     * row's text from the adapter.
     */
    private static final String TAG_ORIGIN_PWD = "pwd_origin";
    private static final String TAG_NEW_PWD = "pwd_new";
    private static final String TAG_CONFIRM_PWD = "pwd_confirm";

    /**
     * Upper bound, in characters, checked on every entered field; for example, a 21-character new
     * password fails the length check.
     */
    private static final int MAX_PASSWORD_LENGTH = 20;

    private JARecyclerView mListRv;
    private ProgressBar mLoadingPb;

    private DeviceAddItemRecyclerAdapter mAdapter;

    private Handler mHandler;
    private NetworkChangeReceiver mNetworkReceiver;
    private NetworkRunnable mNetworkRunnable;

    private DeviceWrapper mDeviceWrapper;
    private int mCurrentChannel;

    private String mOriginPwd;
    private String mNewPwd;
    private String mConfirmPwd;

    /**
     * True from the moment the device request starts until modifyPwdResult runs; NetworkRunnable
     * reads it so that a network drop only ends the flow while a change is in progress.
     */
    private boolean mModifying;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the no-title bottom theme
        // to take effect.
        setStyle(STYLE_NO_TITLE, R.style.common_dialog_fragment_x35_bottom_default);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_x35_edit, container, false);
        // initData must run before initView, because initView attaches mAdapter to the list and
        // bindInfo, through initList, returns early when the adapter is null.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        mAdapter = new X35DeviceEditItemAdapter(getContext());
        mAdapter.setListener(this);
        mHandler = new Handler();
        if (getContext() != null) {
            mNetworkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration is undone in onDestroyView. CONNECTIVITY_ACTION is a sticky broadcast,
            // so onReceive can fire right after this call; the posted check then does nothing
            // because mModifying is still false.
            getContext().registerReceiver(mNetworkReceiver, filter);
        }
    }

    private void initView(View rootView) {
        mListRv = rootView.findViewById(R.id.list_rv);
        rootView.findViewById(R.id.cancel_tv).setOnClickListener((v) -> {
            hideInputMethod();
            dismiss();
        });
        rootView.findViewById(R.id.confirm_tv).setOnClickListener((v) -> handleModifyPwd());
        mLoadingPb = rootView.findViewById(R.id.loading_pb);

        if (getContext() != null) {
            mListRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mListRv.setAdapter(mAdapter);
            // When this style is enabled, the list decoration is skipped and each row draws its
            // own divider instead, through setShowDividerLine in initList.
            JAMe.ARCCTVStyle style = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            boolean arcEnable = style != null && style.isEnable();
            if (!arcEnable) {
                DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), 
                        R.drawable.dialog_edit_x35_divider_shape, null);
                if (drawable != null) {
                    divider.setDrawable(drawable);
                }
                mListRv.addItemDecoration(divider);
            }
        }

        // Without arguments there is no device to edit, so the dialog closes at once.
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
            return;
        }
        bindInfo(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Anchors the window to the bottom edge at full width, while the height wraps the
            // list.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver before the view goes away. Clearing and nulling the handler
        // afterwards drops any pending network checks and result posts, and later device or server
        // callbacks skip posting because they test mHandler for null.
        if (getContext() != null && mNetworkReceiver != null) {
            getContext().unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this instance from the manager before showing it, so calling show again on
            // the same instance adds it anew. An exception from either transaction is printed and
            // swallowed, which leaves the dialog unshown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindInfo(Bundle bundle) {
        String uid = bundle.getString("uid_key");
        // An unknown uid yields no wrapper, and the dialog closes instead of building rows.
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mDeviceWrapper == null) {
            dismiss();
            return;
        }
        mCurrentChannel = bundle.getInt("channel", 0);
        initList();
    }

    private void initList() {
        if (mAdapter == null) {
            return;
        }
        JAMe.ARCCTVStyle style = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
        boolean arcEnable = style != null && style.isEnable();
        // Clears any earlier rows so that rebuilding never duplicates fields.
        mAdapter.setData(null);
        // Selects the two-row form (new and confirm) or the three-row form (original, new and
        // confirm). In the ARC style, new-password rows also carry a length hint as their
        // description.
        if (!needValidOriginPwd()) {
            DeviceAddItemInfo info = new DeviceAddItemInfo(TAG_NEW_PWD, SrcStringManager.SRC_deviceSetting_Enter_new_password,
                    "", SrcStringManager.SRC_editDevice_enter_password, true, true, R.mipmap.setup_icon_hide, R.mipmap.setup_icon_show);
            info.setForceFocusable(true);
            if (arcEnable) {
                info.setShowDividerLine(true);
                info.setDesc(getString(R.string.setting_set_password_lengt));
            }
            mAdapter.addData(info);

            info = new DeviceAddItemInfo(TAG_CONFIRM_PWD, SrcStringManager.SRC_deviceSetting_Enter_new_password_again,
                    "", SrcStringManager.SRC_editDevice_enter_password, true, true, R.mipmap.setup_icon_hide, R.mipmap.setup_icon_show);
            info.setForceFocusable(true);
            if (arcEnable) {
                info.setShowDividerLine(true);
            }
            mAdapter.addData(info);
        } else {
            DeviceAddItemInfo info = new DeviceAddItemInfo(TAG_ORIGIN_PWD, SrcStringManager.SRC_userInfo_password_original,
                    "", SrcStringManager.SRC_deviceSetting_Enter_original_password, true, true, R.mipmap.setup_icon_hide, R.mipmap.setup_icon_show);
            info.setForceFocusable(true);
            if (arcEnable) {
                info.setShowDividerLine(true);
                info.setDesc(getString(R.string.setting_password_is_empty));
            }
            mAdapter.addData(info);

            info = new DeviceAddItemInfo(TAG_NEW_PWD, SrcStringManager.SRC_userInfo_password_new,
                    "", SrcStringManager.SRC_deviceSetting_Enter_new_password, true, true, R.mipmap.setup_icon_hide, R.mipmap.setup_icon_show);
            info.setForceFocusable(true);
            if (arcEnable) {
                info.setShowDividerLine(true);
                info.setDesc(getString(R.string.setting_set_password_lengt));
            }
            mAdapter.addData(info);

            info = new DeviceAddItemInfo(TAG_CONFIRM_PWD, SrcStringManager.SRC_enter_password_confirm,
                    "", SrcStringManager.SRC_deviceSetting_Enter_new_password_again, true, true, R.mipmap.setup_icon_hide, R.mipmap.setup_icon_show);
            info.setForceFocusable(true);
            if (arcEnable) {
                info.setShowDividerLine(true);
            }
            mAdapter.addData(info);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false only for a gateway whose model is exactly "G4S-3" or "G4H". For example, a
     * gateway of model G4H gives false and the two-row form with no original-password check, while
     * any non-gateway device gives true.
     */
    private boolean needValidOriginPwd() {
        return !(mDeviceWrapper != null && mDeviceWrapper.isGateway() &&
                ("G4S-3".equals(mDeviceWrapper.getModel()) || "G4H".equals(mDeviceWrapper.getModel())));
    }

    @Override
    public void onItemClicked(DeviceAddItemInfo info) {

    }

    @Override
    public void onTextChanged(DeviceAddItemInfo info) {

    }

    @Override
    public void onCheckChanged(DeviceAddItemInfo info) {

    }

    @Override
    public boolean onImageClicked(DeviceAddItemInfo info) {
        // The eye icon flips the row between masked and plain text.
        info.setContentHided(!info.isContentHided());
        return true;
    }

    /**
     * Hides the soft keyboard using the token of the view focused in the dialog window. Any
     * exception is printed and ignored, so closing or submitting still goes ahead.
     */
    private void hideInputMethod() {
        try {
            if (getDialog() != null && getContext() != null) {
                View v = getDialog().getWindow().getCurrentFocus();
                if (v != null && v.getWindowToken() != null) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The original-password row is read only when the three-row form was built, since only that
     * form has a row under TAG_ORIGIN_PWD. Keyboard, spinner and request follow only when
     * validation passes.
     */
    private void handleModifyPwd() {
        if (needValidOriginPwd()) {
            mOriginPwd = mAdapter.getData(TAG_ORIGIN_PWD).getContent();
        }
        mNewPwd = mAdapter.getData(TAG_NEW_PWD).getContent();
        mConfirmPwd = mAdapter.getData(TAG_CONFIRM_PWD).getContent();
        if (checkPwdValidity()) {
            hideInputMethod();
            showLoading();
            modifyPwdToDevice();
        }
    }

    /**
     * Runs the checks in a fixed order, and the first one that fails shows its toast and returns
     * false. For example, original "abc" (matching the stored password) with new and confirm both
     * "abc" passes every character check and stops at the final same-as-old check.
     */
    private boolean checkPwdValidity() {
        //原密码
        if (needValidOriginPwd() && !mOriginPwd.equals(mDeviceWrapper.getInfo().getDevice_password())) {
            JAToast.show(getContext(), SrcStringManager.SRC_password_old_error_tips);
            return false;
        }

        //新密码为空
        if (!needValidOriginPwd() && (TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd))) {
            JAToast.show(getContext(), SrcStringManager.SRC_Addevice_password_not_empty);
            return false;
        }

        //长度
        if ((needValidOriginPwd() && (mOriginPwd.length() > MAX_PASSWORD_LENGTH)) ||
                (mNewPwd.length() > MAX_PASSWORD_LENGTH) ||
                (mConfirmPwd.length() > MAX_PASSWORD_LENGTH)) {
            JAToast.show(getContext(), SrcStringManager.SRC_password_tips_length);
            return false;
        }

        //不能包含中文
        if ((needValidOriginPwd() && RegularUtil.isContainChinese(mOriginPwd)) || RegularUtil.isContainChinese(mNewPwd) || RegularUtil.isContainChinese(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_cannot_contain_chinese);
            return false;
        }

        //不能包含尖括号
        if ((needValidOriginPwd() && RegularUtil.isContainAngle(mOriginPwd)) || RegularUtil.isContainAngle(mNewPwd) || RegularUtil.isContainAngle(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        //不能包含不支持的特殊字符
        if ((needValidOriginPwd() && RegularUtil.isContainUnsupportedSpecialChar(mOriginPwd)) ||
                RegularUtil.isContainUnsupportedSpecialChar(mNewPwd) ||
                RegularUtil.isContainUnsupportedSpecialChar(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_without_special_charcters);
            return false;
        }

        //设备密码格式校验
        if ((needValidOriginPwd() && !RegularUtil.isDevPwdMatchCorrect(mOriginPwd)) ||
                !RegularUtil.isDevPwdMatchCorrect(mNewPwd) || !RegularUtil.isDevPwdMatchCorrect(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        //不支持URL编码
        if ((needValidOriginPwd() && !RegularUtil.isURLEncodeSupport(mOriginPwd)) ||
                !RegularUtil.isURLEncodeSupport(mNewPwd) ||
                !RegularUtil.isURLEncodeSupport(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        //两次密码不一致
        if (!mNewPwd.equals(mConfirmPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_password_not_agree);
            return false;
        }

        //新旧密码不能相同
        if (needValidOriginPwd() && mOriginPwd.equals(mNewPwd)) {
            JAToast.show(getContext(), SrcStringManager.SRC_person_password_not_same);
            return false;
        }
        return true;
    }

    private void modifyPwdToDevice() {
        // Set before the request so that a network drop during the round trip can end the flow
        // through NetworkRunnable.
        mModifying = true;
        // Opens a set session that closes when finished, authenticates with the stored password,
        // and sends modifyPassword with the device user and the confirmed entry, which equals the
        // new one by now. Error code 0 moves on to the server update directly from this callback;
        // a failure is posted to the main thread.
        mDeviceWrapper.getDevice().getOptions().newSetSession().closeAfterFinish().usePassword()
                .modifyPassword(mDeviceWrapper.getInfo().getDevice_user(), mConfirmPwd).addListener((device, errorCode, extra1, extra2) -> {
            if (errorCode == 0) {
                modifyPwdToServer();
            } else if (mHandler != null) {
                mHandler.post(() -> {
                    // Skips UI work when the fragment is being removed or is detached by the time
                    // the post runs.
                    if (!isRemoving() && !isDetached()) {
                        modifyPwdResult(false, SrcStringManager.SRC_password_change_failure);
                    }
                });
            }
        }).commit();
    }

    private void modifyPwdToServer() {
        // Sends the new password to the server, together with the access token, device id and temp
        // flag; the other fields are passed as null, -1 or 0.
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(UserCache.getInstance().getAccessToken(),
                mDeviceWrapper.getInfo().getDevice_id(), null, null, mConfirmPwd, null, -1,
                0, null, mDeviceWrapper.getInfo().isTemp(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(final Integer integer, BaseInfo baseInfo, IOException e) {
                if (mHandler != null) {
                    mHandler.post(() -> {
                        if (!isRemoving() && !isDetached()) {
                            // Result code 1 means success, -2 maps to a change-failure message,
                            // and any other code, including an I/O failure, is shown as a network
                            // anomaly.
                            if (integer == 1) {
                                modifyPwdResult(true, SrcStringManager.SRC_password_reset_success);
                            } else if (integer == -2) {
                                modifyPwdResult(false, SrcStringManager.SRC_password_change_failure);
                            } else {
                                modifyPwdResult(false, SrcStringManager.SRC_network_anomalies);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Always clears mModifying and the spinner before showing the toast. On success it routes to
     * the main activity with FLAG_ACTIVITY_CLEAR_TOP and the extras from=2 and action=0.
     */
    private void modifyPwdResult(boolean success, int msgId) {
        mModifying = false;
        hideLoading();
        JAToast.show(getContext(), msgId);
        if (success) {
            RouterUtil.build("/ModuleMain/X35MainActivity")
                    .withInt("from", 2)
                    .withInt("action", 0)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(getContext());
        }
    }

    /**
     * Blocks back-press and outside-tap dismissal while the request is in flight; hideLoading
     * turns both back on.
     */
    private void showLoading() {
        if (mLoadingPb != null) {
            mLoadingPb.setVisibility(View.VISIBLE);
        }
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    private void hideLoading() {
        if (mLoadingPb != null) {
            mLoadingPb.setVisibility(View.GONE);
        }
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 网络监听
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast posts the same runnable 2000 ms later. Several
            // broadcasts within that window queue it more than once, and each run simply repeats
            // the check.
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (mNetworkRunnable == null) {
                    mNetworkRunnable = new NetworkRunnable();
                }
                mHandler.postDelayed(mNetworkRunnable, 2000);
            }
        }
    }

    /**
     * 网络异常（网络变化2s后检查）
     */
    private class NetworkRunnable implements Runnable {

        @Override
        public void run() {
            // Returns quietly if the fragment lost its context during the delay.
            if (getContext() == null) {
                return;
            }
            // Fails the change only when one is in flight and the device is offline two seconds
            // after the connectivity change, then shows a network alert and restores the dialog.
            if (mModifying && !NetworkUtil.isNetworkConnected(getContext())) {
                modifyPwdResult(false, SrcStringManager.SRC_myDevice_networkAlert);
            }
        }
    }

}
