/*
 * Lets the user set a new password on a device during setup, using the DeviceSetupInfo passed in
 * its arguments. init builds a temporary device from that info. The two password fields are
 * checked by checkPwdValidity, and the new password is then sent first to the device over a set
 * session. Only if the device reports success is it sent to the server. Both outcomes are posted
 * to the main thread, where modifyPwdResult hides the loading dialog and shows a toast. On success
 * the host activity is told true 2 s later, while cancel tells it false at once. mConfirmPwd,
 * filled during validation, is the value both steps send, so validation must run before
 * modifyPwdToDevice.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.databinding.DeviceFragmentX35SetDevicePasswordBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.MaterialTipDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class X35SetDevicePasswordFragment extends BaseMVPFragment<DeviceFragmentX35SetDevicePasswordBinding> {

    private static final String TAG = "X35SetDevicePasswordFragment";


    /**
     * 密码最大长度
     * */
    private static final int MAX_PASSWORD_LENGTH = 20;

    /**
     * 新密码
     * */
    private String mNewPwd;
    /**
     * 确认密码
     * */
    private String mConfirmPwd;

    /**
     * 数据
     * */
    protected DeviceSetupInfo mSetupInfo;

    /**
     * 设备对象
     * */
    private DeviceWrapper mDeviceWrapper;
    /**
     * 修改密码加载框
     * */
    private X35LoadingDialog mLoadingDialog;

    /**
     * 提示框
     * */
    private MaterialTipDialog mTipDialog;
    /**
     * 是否正在修改密码
     * */
    private boolean mModifying;

    /**
     * Stores the setup info under "INTENT_SETUP_INFO", the same key init reads back, so a fragment
     * created any other way has no arguments and init fails.
     */
    public static X35SetDevicePasswordFragment getInstance(DeviceSetupInfo info) {
        X35SetDevicePasswordFragment fragment = new X35SetDevicePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_SETUP_INFO", info);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected DeviceFragmentX35SetDevicePasswordBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DeviceFragmentX35SetDevicePasswordBinding.inflate(getLayoutInflater(), container, attachToRoot);
    }

    @Override
    protected void addPresenters() {

    }

    @Override
    protected void init() {
        // mSetupInfo must be read first because genDeviceInfo, called from createTempDevice, reads
        // it on almost every line; initView comes last so the listeners can use mDeviceWrapper.
        mSetupInfo = (DeviceSetupInfo) getArguments().getSerializable("INTENT_SETUP_INFO");
        mDeviceWrapper = createTempDevice();
        initView();
    }

    private DeviceWrapper createTempDevice() {
        DeviceInfo deviceInfo = genDeviceInfo();
        // The wrapper is what modifyPwdToDevice later asks for its MonitorDevice and device user.
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        return deviceWrapper;
    }

    private DeviceInfo genDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        if (TextUtils.isEmpty(deviceInfo.getPort())) {
            deviceInfo.setEseeid(mSetupInfo.getEseeId());
        }
        if (mSetupInfo.getThirdDeviceInfo() != null) {
            deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        }
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(null);
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setSerial_id(mSetupInfo.getSerialId());
        // When the setup info carries no capabilities, getDeviceList() must be non-null here; the
        // loop does not break, so if several entries share the eseeid the last one's capabilities
        // win, and if none match the capabilities stay unset.
        if (mSetupInfo.getCapabilities() != null) {
            deviceInfo.setCapabilities(mSetupInfo.getCapabilities());
        } else {
            List<DeviceInfo> deviceInfoList = mSetupInfo.getDeviceList().getList();
            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                for (DeviceInfo device : deviceInfoList) {
                    // 取同一 eseeid 设备的能力集
                    if (!TextUtils.isEmpty(device.getEseeid()) && device.getEseeid().equals(deviceInfo.getEseeid())) {
                        deviceInfo.setCapabilities(device.getCapabilities());
                    }
                }
            }
        }
        deviceInfo.setVerify("");
        List<CameraInfo> cameraInfoList = new ArrayList<>();
        // One CameraInfo per channel, numbered from 0: a channel count of 4 gives channels 0, 1, 2
        // and 3, and a count of 0 leaves an empty camera list.
        for (int channel = 0; channel < mSetupInfo.getChannelCount(); ++channel) {
            CameraInfo tempCameraInfo = new CameraInfo();
            tempCameraInfo.setChannel(channel);
            // With a port set, each camera copies port and eseeid from the device info; without
            // one it takes the eseeid straight from the setup info.
            if (!TextUtils.isEmpty(deviceInfo.getPort())) {
                tempCameraInfo.setPort(deviceInfo.getPort());
                tempCameraInfo.setEseeid(deviceInfo.getEseeid());
            } else {
                tempCameraInfo.setEseeid(mSetupInfo.getEseeId());
            }
            tempCameraInfo.setTutkid(mSetupInfo.getTutkId());
            tempCameraInfo.setVerify("");
            cameraInfoList.add(tempCameraInfo);
        }
        deviceInfo.setCameralist(cameraInfoList);
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        return deviceInfo;
    }

    private void initView() {
        // 密码加密显示
        mBinding.newPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mBinding.confirmPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 边输入边监听
        addTextWatcher(mBinding.newPwdEdt);
        addTextWatcher(mBinding.confirmPwdEdt);
        // 点击清除
        mBinding.clearNewPwdIv.setOnClickListener(v -> mBinding.newPwdEdt.setText(""));
        mBinding.clearConfirmPwdIv.setOnClickListener(v -> mBinding.confirmPwdEdt.setText(""));
        // 点击小眼睛
        mBinding.newPwdEyeIv.setOnClickListener(v -> onClickEyeIv(v, mBinding.newPwdEdt));
        mBinding.confirmPwdEyeIv.setOnClickListener(v -> onClickEyeIv(v, mBinding.confirmPwdEdt));
        // 取消按钮
        mBinding.cancelTv.setOnClickListener(v -> {
            hideInputMethod();
            setResult(false);
        });
        // 确认按钮
        mBinding.confirmTv.setOnClickListener(v -> {
            if (checkPwdValidity()) {
                showLoading();
                hideInputMethod();
                modifyPwdToDevice();
            }
        });
    }

    /**
     * @Description: 给EditText添加输入监听，并实现相关辅助功能
     * @param : [editText]
     * @return: void
     */
    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清除按钮是否显示
                if (editText == mBinding.newPwdEdt) {
                    mBinding.clearNewPwdIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mBinding.clearConfirmPwdIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }

                // The button is re-evaluated only after an edit, so before the first keystroke its
                // state is whatever the layout sets.
                checkConfirmBtnEnable();
            }
        });
    }

    /**
     * @Description: 点击小眼睛图片处理函数
     * @param : [v, editText]
     * @return: void
     */
    private void onClickEyeIv(View v, EditText editText) {
        // The first tap always lands in the else branch, because initView set the Password
        // instance; it shows the text and the open-eye icon, and the next tap masks it again.
        if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ((ImageView)v).setImageResource(R.mipmap.close_eyes_icon);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ((ImageView)v).setImageResource(R.mipmap.show_icon);
        }
        //获取文本末尾的位置
        Editable etext = editText.getText();
        int curPos = etext.length();
        //将光标设置到文本末尾
        editText.setSelection(curPos);
    }

    /**
     * @Description: 确认按钮是否可以点击
     * @param : []
     * @return: void
     */
    private void checkConfirmBtnEnable() {
        // The button needs both fields non-empty: "abc" and "" gives disabled at half alpha, while
        // "abc" and "x" enables it even though they differ, since the match is checked only on
        // confirm.
        boolean edibleFlag = mBinding.newPwdEdt.getText().length() > 0
                && mBinding.confirmPwdEdt.getText().length() > 0;
        if (edibleFlag) {
            mBinding.confirmTv.setEnabled(true);
            mBinding.confirmTv.setAlpha(1);
        } else {
            mBinding.confirmTv.setEnabled(false);
            mBinding.confirmTv.setAlpha(0.5f);
        }
    }

    /**
     * @Description: 检查密码是否合法且两次输入一致
     * @param : []
     * @return: boolean
     */
    private boolean checkPwdValidity() {
        // The text is stored in the fields before any check, so modifyPwdToDevice and
        // modifyPwdToServer send the last validated confirm value.
        mNewPwd = mBinding.newPwdEdt.getText().toString();
        mConfirmPwd = mBinding.confirmPwdEdt.getText().toString();

        // Without a context no dialog can be shown, so validation fails silently.
        if (getContext() == null) {
            return false;
        }
        // Checks run in a fixed order and the first failure decides the message; for example, a
        // 21-character password that also contains Chinese shows the length tip, not the Chinese
        // one.
        if (TextUtils.isEmpty(mNewPwd) || TextUtils.isEmpty(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_Addevice_password_not_empty);
            return false;
        }

        // Exactly 20 characters pass and 21 fail.
        if (mNewPwd.length() > MAX_PASSWORD_LENGTH || mConfirmPwd.length() > MAX_PASSWORD_LENGTH) {
            showTipDialog(SrcStringManager.SRC_password_tips_length);
            return false;
        }

        if (RegularUtil.isContainChinese(mNewPwd) || RegularUtil.isContainChinese(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_cannot_contain_chinese);
            return false;
        }

        if (RegularUtil.isContainAngle(mNewPwd) || RegularUtil.isContainAngle(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        if (RegularUtil.isContainUnsupportedSpecialChar(mNewPwd) || RegularUtil.isContainUnsupportedSpecialChar(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_login_password_without_special_charcters);
            return false;
        }

        // The angle-bracket, pattern and URL-encoding checks all share the same
        // unsupported-character message.
        if (!RegularUtil.isDevPwdMatchCorrect(mNewPwd) || !RegularUtil.isDevPwdMatchCorrect(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        if (!RegularUtil.isURLEncodeSupport(mNewPwd) || !RegularUtil.isURLEncodeSupport(mConfirmPwd)) {
            showTipDialog(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
            return false;
        }

        // Equality is tested last, so two passwords that differ get the "not agree" tip only after
        // both pass every format rule.
        if (mNewPwd.equals(mConfirmPwd)) {
            return true;
        }
        showTipDialog(SrcStringManager.SRC_password_not_agree);
        return false;
    }

    /**
     * Keeps the dialog in mTipDialog so onDestroy can dismiss it; nothing is shown once the
     * fragment has lost its context.
     */
    private void showTipDialog(int content) {
        if (getContext() == null) {
            return;
        }
        mTipDialog = new MaterialTipDialog.Builder(getContext()).content(content)
                .positiveText(R.string.confirm).show();
    }



    /**
     * @Description: 发送新密码给设备
     * @param : []
     * @return: void
     */
    private void modifyPwdToDevice() {
        // mModifying is set here and cleared in modifyPwdResult; the user name comes from the
        // setup info through genDeviceInfo, and the password is the validated mConfirmPwd.
        mModifying = true;
        MonitorDevice engine = mDeviceWrapper.getDevice();
        engine.getOptions().newSetSession().closeAfterFinish().usePassword()
                .modifyPassword(mDeviceWrapper.getInfo().getDevice_user(), mConfirmPwd)
                .addListener((device, event, tag, extra) -> {
                    // Event 0 is treated as success; the server step is then started straight from
                    // the listener's thread, and only its result is posted to the main thread.
                    if (event == 0) {
                        modifyPwdToServer();
                    } else {
                        ThreadUtils.getMainThreadHandler().post(() -> {
                            // 修改失败(修改设备密码失败)
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            modifyPwdResult(false, R.string.devicelist_Password_setting_failed);
                        });
                    }
                }).commit();
    }

    /**
     * @Description: 修改服务器的密码
     * @param : []
     * @return: void
     */
    private void modifyPwdToServer() {
        // Only the access token, the device id, mConfirmPwd and the temp flag come from this
        // fragment; the other arguments are fixed for every call.
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                UserCache.getInstance().getAccessToken(), mSetupInfo.getlDeviceId(), null,
                null, mConfirmPwd, null, -1, 0, null, mSetupInfo.isTemp(), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo baseInfo, IOException e) {
                        ThreadUtils.getMainThreadHandler().post(() -> {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // 1 is success; -2 gets the same message as a device-side failure; any
                            // other code falls through to the network-anomaly message.
                            if (result == 1) {
                                modifyPwdResult(true, R.string.devicelist_Password_set_successfully);
                            } else if( result == -2) {
                                modifyPwdResult(false, R.string.devicelist_Password_setting_failed);
                            } else {
                                modifyPwdResult(false, SrcStringManager.SRC_network_anomalies);
                            }
                        });
                    }
                });
    }

    /**
     * @Description: 修改密码弹出提示框
     * @param : [success, tips]
     * @return: void
     */
    private void modifyPwdResult(boolean success, int tips) {
        // On success the host is told true 2000 ms after the toast appears; on failure the host is
        // not told anything, so the fragment stays open with its fields for another try.
        mModifying = false;
        dismissLoading();
        if (success) {
            JAToast2.makeIconAndText(getContext(), R.mipmap.icon_add_succeed_white, getSourceString(tips)).show();
            ThreadUtils.postDelayed(() -> setResult(true), 2000);
        } else {
            JAToast2.makeIconAndText(getContext(), R.mipmap.equipment_tip_1, getSourceString(tips)).show();
        }
    }

    /**
     * @Description: 将结果通知宿主
     * @param : [result]
     * @return: void
     */
    private void setResult(boolean result) {
        // Only these two host activities receive the result; under any other host the call does
        // nothing.
        if (getActivity() instanceof X35DeviceNameActivity) {
            ((X35DeviceNameActivity) getActivity()).setDevicePasswordResult(result);
        } else if (getActivity() instanceof AddIDDeviceActivity) {
            ((AddIDDeviceActivity) getActivity()).setDevicePasswordResult(result);
        }
    }

    /**
     * One dialog is created and reused, and isShowing keeps a second confirm tap from showing it
     * twice.
     */
    private void showLoading() {
        if (getContext() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new X35LoadingDialog(getContext());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * @Description: 隐藏虚拟键盘
     * @param : []
     * @return: void
     */
    private void hideInputMethod() {
        // The keyboard is hidden from whichever view has focus; with no activity or no focused
        // view it returns quietly, and any exception is printed and swallowed so cancel and
        // confirm still go on.
        try {
            // 隐藏虚拟键盘
            View view = null;
            if (getActivity() != null) {
                view = getActivity().getWindow().getCurrentFocus();
            } else {
                return;
            }
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * These overrides are empty, so toast requests through the base class show nothing; this
     * fragment shows its own results with JAToast2.
     */
    @Override
    public void showToast(int resourceId) {

    }

    @Override
    public void showToast(int resourceId, boolean forceShow) {
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showToast(String message, boolean forceShow) {

    }

    @Override
    public void showToast(String message, boolean longTime, int type) {

    }

    /**
     * Both dialogs are dismissed and dropped so neither outlives the fragment, including a loading
     * dialog left behind when a result arrived after the activity finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }
}
