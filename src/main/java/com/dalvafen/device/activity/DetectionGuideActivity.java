/*
 * Shows the step of the device-adding flow where the user picks smart detection alarms and push
 * alerts for the device that was just set up. init builds a temporary device from the
 * DeviceSetupInfo passed in the intent. It then starts two asynchronous reads: the device's alarm
 * options and its push mapping state. On confirm, enableAlarm writes only the settings that differ
 * from what was read; its listener, or onConfirmClick when nothing was written, then maps or
 * unmaps push if that choice changed. Every successful path ends in onTaskFinish, which goes
 * either to CheckSignalActivity or to the base class's finish. The switch states are uploaded as a
 * log in onDestroy.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.push.PushHttpCallback;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.databinding.DeviceActivityDetectionGuideBinding;
import com.dalvafen.device.log.ans.DetectSwitchLogger;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des : 检测和消息推送引导页
 **/
public class DetectionGuideActivity extends Add2ServerActivity<DeviceActivityDetectionGuideBinding> {
    // 管理设备
    private DeviceWrapper mWrapper;

    // 加载数据
    private Boolean mEnableDetectionAlarm;
    /**
     * Set by checkMappingStatus; like mEnableDetectionAlarm it stays null until its read succeeds,
     * and null is treated as "changed" by the confirm logic, so the switch value is then written.
     */
    private Boolean mEnablePushAlarm;

    @Override
    protected void init() {
        super.init();
        setODMColor(null);
        AddDeviceTracker.getInstance().buildPageTrackerNode("定制智能侦测和警报消息配置界面") ;

        // Must be read before createTempDevice, because genDeviceInfo dereferences mSetupInfo
        // without a null check.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("intent_setup_info");
        mWrapper = createTempDevice();

        // Both switches start off whatever the device reports; the reads below only fill the
        // cached fields, never the switches.
        mBinding.detectionSb.setChecked(false);
        mBinding.pushSb.setChecked(false);
        // Only the push switch gets a listener; it keeps detection on whenever push is turned on
        // programmatically.
        mBinding.pushSb.setOnCheckedChangeListener(this::onCheckedChanged);
        mBinding.notifyPermissionTv.getPaint().setFlags(mBinding.notifyPermissionTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mBinding.notifyPermissionTv.getPaint().setAntiAlias(true);
        mBinding.confirmTv.setOnClickListener(this::onConfirmClick);
        mBinding.cancelTv.setOnClickListener(this::onCancelClick);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Builds "<permission text><go to open>" and makes only the "go to open" part clickable;
        // colorSpan attaches the span to the first occurrence of that substring in the joined
        // text.
        sb.append(colorSpan(String.format("%1$s%2$s", getString(SrcStringManager.SRC_add_func_notifica_permission), getString(SrcStringManager.SRC_playback_go_to_open)), new ColorSpan(getString(SrcStringManager.SRC_playback_go_to_open), obtainListener())));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mBinding.notifyPermissionTv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.notifyPermissionTv.getPaint().setUnderlineText(false);
        mBinding.notifyPermissionTv.setText(sb);

        // Both reads complete later on callbacks, so a confirm tap before they finish still sees
        // null caches and writes everything the switches show.
        handlerGotOption();
        checkMappingStatus();
    }

    private SpannableString colorSpan(String text, ColorSpan... colorSpans) {
        SpannableString spannableString = new SpannableString(text);
        for (ColorSpan colorSpan : colorSpans) {
            // A target that is not in the text gives -1 and gets no span; a target that appears
            // twice is spanned only at its first occurrence.
            int startIndex = text.indexOf(colorSpan.target);
            int endIndex = startIndex + colorSpan.target.length();
            if (startIndex >= 0 && endIndex >= 0) {
                spannableString.setSpan(colorSpan.listener, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Pairs the substring to look up with the click span that colorSpan attaches over it.
     */
    class ColorSpan {
        String target;
        ClickableSpan listener;

        ColorSpan(String target, ClickableSpan listener) {
            this.target = target;
            this.listener = listener;
        }
    }

    private ClickableSpan obtainListener() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onOpenNotifyPermissionClick(widget);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link styling with no underline and the src_c1 colour.
                ds.setUnderlineText(false);
                ds.setColor(getApplicationContext().getResources().getColor(R.color.src_c1));
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so after the user enables notifications in system settings and
        // returns, the permission row hides.
        mBinding.notifyPermissionLl.setVisibility(PermissionUtil.isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected DeviceActivityDetectionGuideBinding bindView() {
        return DeviceActivityDetectionGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the switch states are logged while mBinding is still
        // readable.
        upLoadANSDetectSwitchLog();
        super.onDestroy();
    }

    private void onCheckedChanged(SwitchButton switchButton, boolean isChecked, boolean fromUser) {
        // User toggles never change detection; only a programmatic switch to on also turns
        // detection on.
        if (!fromUser && isChecked) {
            mBinding.detectionSb.setChecked(true);
        }
    }

    private void checkMappingStatus() {
        // 判断当前映射关系
        mWrapper.checkMappingStatus(succeed -> {
            // On failure mEnablePushAlarm stays null, so confirm will treat push as changed and
            // map or unmap it.
            if (succeed) {
                // 初始化推送状态
                mEnablePushAlarm = mWrapper.isMapped();
            }
        });
    }

    private void enablePush(boolean enable) {
        // 推送回调
        PushHttpCallback mPushHttpLister = succeed -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            onTaskFinish();
        });
        if (enable) {
            mWrapper.mapping(mPushHttpLister);
        } else {
            mWrapper.unMapping(mPushHttpLister);
        }
    }

    private void handlerGotOption() {
        if (mWrapper == null) {
            return;
        }
        // The get session reads the alarm setting and the V2 alarm block. Only when errCode is 0
        // does it cache isPushEnabled(true) as the current detection state, which enableAlarm
        // later compares against the detection switch.
        mWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish().appendAlarmSetting().appendV2Alarm()
                .autoConnect(true)
                .addListener((device, errCode, what, extra) -> runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (errCode == 0) {
                        mEnableDetectionAlarm = mWrapper.getDevice().getOptions().isPushEnabled(true);
                    }
                })).commit();
    }

    private boolean enableAlarm(boolean enable) {
        // The listener runs only if this session is committed below. After the write it handles
        // push in the same way as onConfirmClick does when nothing needed writing.
        SetOptionSession setSession = mWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish()
                .autoConnect(true).enableCombine(false)
                .addListener((device, errCode, what, extra) -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }

            // 推送状态无变化则直接结束
            if (mEnablePushAlarm != null && mEnablePushAlarm == mBinding.pushSb.isChecked()) {
                onTaskFinish();
            } else {
                // 推送状态有变化，需要手动设置推送
                enablePush(mBinding.pushSb.isChecked());
            }
        }));

        // Tracks whether any field was added to setSession; an empty session is never committed.
        boolean commit = false;
        // The detection fields are written when the cache is null or differs from the switch. For
        // example, a cache of true with the switch off adds only enableMotionPush(false).
        if (!(mEnableDetectionAlarm != null && mEnableDetectionAlarm == mBinding.detectionSb.isChecked())) {
            if (enable) {
                // When enabling, motion detection and alarm V2 are switched on only if the device
                // explicitly reports them off; a null (unknown) value leaves them untouched, while
                // motion push is always set to true.
                Boolean curEnableMotionDetection = mWrapper.getDevice().getOptions().isMotionEnabled(false);
                if (curEnableMotionDetection != null && !curEnableMotionDetection) {
                    // 开启侦测
                    setSession.enableMotionDetection(true);
                }
                Boolean curEnableAlarmV2 = mWrapper.getDevice().getOptions().getAlarmEnableV2();
                if (curEnableAlarmV2 != null && !curEnableAlarmV2) {
                    // 智能警报
                    setSession.enableAlarmV2(true);
                }
                setSession.enableMotionPush(true);
            } else {
                // 抓拍开关
                setSession.enableMotionPush(false);
            }
            commit = true;
        }

        Boolean curEnablePushAlarmV2 = mWrapper.getDevice().getOptions().getAlarmPushEnableV2();
        // The V2 alarm push flag is only ever turned on, when the push switch changed to on and
        // the device reports the flag off; turning push off is handled solely by unmapping in
        // enablePush.
        if (!(mEnablePushAlarm != null && mEnablePushAlarm == mBinding.pushSb.isChecked()) && mBinding.pushSb.isChecked()) {
            // 原先没有开启，并且现在开启push
            if (curEnablePushAlarmV2 != null && !curEnablePushAlarmV2) {
                setSession.enableAlarmPushV2(mBinding.pushSb.isChecked());
                commit = true;
            }
        }

        if (commit) {
            setSession.commit();
        }
        // False tells onConfirmClick that no listener will fire, so it must finish or change push
        // itself.
        return commit;
    }

    @Override
    public void onBackPressed() {
        // Back skips the choice entirely and proceeds as if done, without writing any setting.
        onTaskFinish();
    }

    public void onCancelClick(View view) {
        // Calls the base finish directly, so cancel bypasses both the check-signal redirect and
        // dismissLoading in the override below.
        super.onTaskFinish();
    }

    public void onConfirmClick(View view) {
        // The loading indicator shown here is dismissed in onTaskFinish, the end of every confirm
        // path.
        showLoading();
        // 判断检测是否有变化
        if (!enableAlarm(mBinding.detectionSb.isChecked())) {
            // 检测无变化并且推送无变化，直接结束
            if (mEnablePushAlarm != null && mEnablePushAlarm == mBinding.pushSb.isChecked()) {
                onTaskFinish();
            } else {
                // 检测无变化，推送有变化
                enablePush(mBinding.pushSb.isChecked());
            }
        }
    }

    public void onOpenNotifyPermissionClick(View view) {
        Intent intent = new Intent();
        // Opens this app's system details page, where notifications can be allowed; onResume then
        // re-evaluates the permission row.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    // ------------------------ 创建临时设备 ------------------------
    //======================================================================================

    private DeviceWrapper createTempDevice() {
        DeviceInfo info = genDeviceInfo();
        // The device is created through DeviceListManager from setup data only; all option
        // sessions in this screen run against it.
        return DeviceListManager.getDefault().createTemporaryDevice(info);
    }

    private DeviceInfo genDeviceInfo() {
        DeviceInfo info = new DeviceInfo();

        // The same port check is repeated per channel below: with a port the channel copies port
        // and ID from info, without one it takes the ID from the setup info.
        if (TextUtils.isEmpty(info.getPort())) {
            info.setEseeid(mSetupInfo.getEseeId());
        }
        if (mSetupInfo.getThirdDeviceInfo() != null) {
            info.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        }
        info.setTutkid(mSetupInfo.getTutkId());

        info.setSystem(null);
        info.setDevice_user(mSetupInfo.getDeviceUser());
        info.setDevice_password(mSetupInfo.getDevicePassword());
        info.setSerial_id(mSetupInfo.getSerialId());
        info.setVerify("");

        List<CameraInfo> chlList = new ArrayList<>();
        // One CameraInfo is built per channel, numbered from 0; a channel count of 0 leaves the
        // camera list empty.
        for (int i = 0; i < mSetupInfo.getChannelCount(); i++) {
            CameraInfo channel = new CameraInfo();
            channel.setChannel(i);
            if (!TextUtils.isEmpty(info.getPort())) {
                channel.setPort(info.getPort());
                channel.setEseeid(info.getEseeid());
            } else {
                channel.setEseeid(mSetupInfo.getEseeId());
            }
            channel.setTutkid(mSetupInfo.getTutkId());
            channel.setVerify("");
            chlList.add(channel);
        }
        info.setCameralist(chlList);
        info.setChannel_count(mSetupInfo.getChannelCount());
        return info;
    }

    /**
     * 上传日志
     **/
    private void upLoadANSDetectSwitchLog() {
        DetectSwitchLogger logger = new DetectSwitchLogger();
        // Device fields are logged only when setup info exists, and the ability and type fields
        // only when its CodeExtra is present.
        if (mSetupInfo != null) {
            logger.setModel(mSetupInfo.getModule());
            logger.setDeviceID(mSetupInfo.getEseeId());
            if (mSetupInfo.getCodeExtra() != null) {
                logger.setDeviceAbility(mSetupInfo.getCodeExtra().getAbilitySet());
                logger.setDeviceType(mSetupInfo.getCodeExtra().getDeviceType());
                logger.setAbilityServer(mSetupInfo.getCapabilities());
            }
        }
        logger.setStatus(PermissionUtil.isNotificationEnabled(this));
        if (mBinding != null) {
            // mBinding is checked so a destroy without a bound view still uploads the permission
            // status.
            logger.enableDetect(mBinding.detectionSb.isChecked());
        }
        if (mBinding != null) {
            logger.enablePush(mBinding.pushSb.isChecked());
        }
        logger.upload();
    }
    // ---------------------- 处理添加设备结束事件 ---------------------
    //======================================================================================

    @Override
    protected void onTaskFinish() {
        dismissLoading();
        // The redirect starts CheckSignalActivity with the same setup info and clear flags, then
        // finishes this screen; otherwise the base class ends the task.
        if (supportCheckSignal()) {
            Intent intent = new Intent(this, CheckSignalActivity.class);
            intent.putExtra("intent_setup_info", mSetupInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onTaskFinish();
        }
    }

    private boolean supportCheckSignal() {
        // The global habit setting gates everything. After it, a check is needed only with a
        // CodeExtra, no multi-network ability and a type outside the listed values: type 70
        // passes, 65 does not, and a missing setup info or CodeExtra gives false.
        if (!HabitCache.isSupportCheckSignal()) {
            return false;
        }
        if (null != mSetupInfo) {
            CodeExtra codeExtra = mSetupInfo.getCodeExtra();
            // 不支持多网络且不属于以下设备类型时才检测信号
            return codeExtra != null && !codeExtra.hasAbilityMultiNet()
                    && 65 != codeExtra.getDeviceType()
                    && 66 != codeExtra.getDeviceType()
                    && 68 != codeExtra.getDeviceType()
                    && 51 != codeExtra.getDeviceType()
                    && 50 != codeExtra.getDeviceType()
                    && 55 != codeExtra.getDeviceType()
                    && 56 != codeExtra.getDeviceType();
        }

        return false;
    }
}
