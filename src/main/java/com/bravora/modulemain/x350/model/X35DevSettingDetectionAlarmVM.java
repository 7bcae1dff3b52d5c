/*
 * Builds the detection and alarm settings list for one device or channel from the values in
 * mDeviceOption, then writes each change the user makes back through a SetOptionSession. initData
 * runs first and creates the tagged items. The other handlers find those items by tag, send a
 * write, show loading when commit returns 0, and in most cases undo the checkbox if the listener
 * reports a non-zero code. Multi-channel devices send writes for mCurrentChannel and use PIR
 * fields where single-channel devices use push fields. The time range dialog model, the active
 * defence rows and the current schedule type are state that these handlers share.
 */
package com.bravora.modulemain.x350.model;

import static com.bravora.modulesrc.SrcStringManager.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.mvvmbase.SingleLiveEvent;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.ScheduleHelper;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Items are identified by string tags. Those tags select the branch in onItemCheckedChanged, and
 * they let write listeners find the row to roll back through getItemByTag.
 */
public class X35DevSettingDetectionAlarmVM extends X35BaseSettingCommonListVM {

    /**
     * Passed to showLoading with the sensitivity write, so onLoadingOperation can tell that the
     * cancel button belongs to that write.
     */
    public static final int OPERATION_DETECT_LEVEL_CANCEL = 1;

    /**
     * Only the identity of these codes matters here. They are compared with each other and mapped
     * to dialog rows through TYPE_ARRAY, and the custom code is what getTimeShcType returns when a
     * schedule matches none of the presets.
     */
    public static final int
            TIME_RANGE_SETTING_ALL_DAY = 17,
            TIME_RANGE_SETTING_ONLY_DAY = 34,
            TIME_RANGE_SETTING_ONLY_NIGHT = 51,
            TIME_RANGE_SETTING_CUSTOM = 153;

    /**
     * The order must match the four rows built in showTimeRangeDialog: index 0 all day, 1 day
     * only, 2 night only, 3 custom. onTimeRangeDialogChecked maps a row position to a type through
     * this array, and getTimeRangeIndex maps back the other way.
     */
    private static final int[] TYPE_ARRAY = new int[]{TIME_RANGE_SETTING_ALL_DAY, TIME_RANGE_SETTING_ONLY_DAY, TIME_RANGE_SETTING_ONLY_NIGHT, TIME_RANGE_SETTING_CUSTOM};
    /**
     * Five-step names the device may report. initData folds the two end names into LEVEL_LIST_NEW,
     * and stringLevelToLevel indexes this list and shifts the result down by one.
     */
    private static final String[] LEVEL_LIST = new String[]{"lowest", "low", "normal", "high", "highest"};
    /**
     * The three steps the screen works with. An int level anywhere in this class is an index into
     * this array, so the valid range is 0 to 2.
     */
    private static final String[] LEVEL_LIST_NEW = new String[]{"low", "normal", "high"};
    /**
     * Durations searched by getLightPositionByDuration. A duration not in this list, such as 15,
     * gives -1.
     */
    private static final int[] LIGHT_ALARM_DURATION = new int[]{0, 5, 10, 20, 30};

    /**
     * Holds the index into LEVEL_LIST_NEW, or -1 when the reported name is unknown. After a failed
     * or cancelled write the current value is posted again so observers redraw the old choice.
     */
    private MutableLiveData<Integer> _detectLevel = new MutableLiveData<>();

    /**
     * Read once in initData: the PIR schedule on multi-channel devices, the push schedule
     * otherwise. When it is null, no time range row is added and mCheckTimeRangeType keeps its
     * default of 0.
     */
    private List<Integer> mOriginalSch;
    /**
     * Working copy of the schedule. Picking a fixed range replaces it with a preset list from
     * ScheduleHelper before the write is sent.
     */
    private List<Integer> mTimeRangeSch;
    /**
     * Posting the model opens the time range dialog, and dismissTimeRangeDialog posts null to
     * close it.
     */
    private MutableLiveData<X35BottomCheckDialogModel> _timeRangeData = new SingleLiveEvent<>();
    private SingleLiveEvent<X35BottomCheckDialogModel> _lightAlarmData = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> _showTimeRangedExplain = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> _showDetectionCloseTips = new SingleLiveEvent<>();

    /**
     * As a MutableLiveData it keeps the last Intent and delivers it to any observer that starts
     * observing later.
     */
    private MutableLiveData<Intent> goCustomTimeRanged = new MutableLiveData<>();

    /**
     * Type code of the active schedule. It stays 0 when no schedule was read, and 0 matches no
     * entry in TYPE_ARRAY.
     */
    private int mCheckTimeRangeType;
    /**
     * Taken from the device duration only when the light alarm is enabled and a duration is
     * reported; otherwise it keeps 0.
     */
    private int mCheckedLightAlarmDuration;

    /**
     * Built by the first showTimeRangeDialog call and reused after that, so row highlights survive
     * between openings. onTimeRangeDialogChecked, getTimeRangeItem and
     * onCustomTimeRangeActivityResult read its listData and need it to exist already.
     */
    private X35BottomCheckDialogModel mTimeRangeData = null;
    /**
     * getLightAlarmItem reads listData from this field, so the field must be set before that call.
     */
    private X35BottomCheckDialogModel mLightAlarmData = null;
    /**
     * Siren, white light, red/blue light and duration rows. The objects stay in this list while
     * they are removed from the screen, so enableActiveDefence can insert the same instances
     * again.
     */
    private final List<X35SettingItem> mActiveDefenseItems = new ArrayList<>();

    /**
     * Created with no Looper argument, so it posts to the thread that built the view model.
     * enableDetectionUI uses it to delay its dimming pass.
     */
    private Handler mHandler = new Handler();

    public X35DevSettingDetectionAlarmVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        // The base setup runs before any option or device field below is read.
        super.initData(intent);
        // Starts from the channel rule in isShowDetectItem and may be cleared below when a
        // multi-channel device reports no PIR value.
        boolean hasDetectItem = isShowDetectItem();

        // The master switch state is the alarm V2 flag when the device reports it, or the motion
        // flag when it does not, then ANDed with the push flag. For example, a single-channel
        // device with no V2 flag, motion on and push off shows the switch as off.
        boolean enableDetection = false;
        if (mDeviceOption.getAlarmEnableV2() != null) {
            enableDetection = Opt.ofNullable(mDeviceOption.getAlarmEnableV2()).orElse(false);
        } else {
            enableDetection = Opt.ofNullable(mDeviceOption.isMotionEnabled(false)).orElse(false);
        }
        if (enableDetection) {
            enableDetection = Opt.ofNullable(mDeviceOption.isPushEnabled(false)).orElse(false);
        }
        // On multi-channel devices the PIR value decides the state, replacing what was computed
        // above. A null PIR value hides the master switch.
        if (mDeviceWrapper.getChannelCount() > 1) {
            Boolean enablePir = mDeviceOption.isPIREnabled(false);
            if (enablePir == null) {
                hasDetectItem = false;
            } else {
                enableDetection = enablePir;
            }
        }

        // Folds the five-step names into three: "lowest" becomes "low" and "highest" becomes
        // "high". Every other name is left unchanged.
        String motionLevel = mDeviceOption.getMotionLevel(false);
        if (LEVEL_LIST[0].equals(motionLevel)) {
            motionLevel = LEVEL_LIST_NEW[0];
        } else if (LEVEL_LIST[LEVEL_LIST.length - 1].equals(motionLevel)) {
            motionLevel = LEVEL_LIST_NEW[LEVEL_LIST_NEW.length - 1];
        }
        // An empty level name gives an empty label. In that case _detectLevel stays unset and no
        // sensitivity row is added further down.
        String alarmSensitivity = TextUtils.isEmpty(motionLevel) ? "" : SettingUtil.getMotionSensitivity(getApplication(), motionLevel);
        if (!TextUtils.isEmpty(alarmSensitivity)) {
            // stringLevelToLevel searches LEVEL_LIST, not the new list, and subtracts one. For
            // example, "normal" is at index 2 there and becomes 1, which is "normal" in
            // LEVEL_LIST_NEW; the folded "high" gives 3 - 1 = 2.
            _detectLevel.setValue(stringLevelToLevel(motionLevel));
        }

        // The schedule source follows the same channel split that enableDetection uses for PIR and
        // push writes.
        if (mDeviceWrapper.getChannelCount() > 1) {
            mOriginalSch = mDeviceOption.getPIRSchedule(false);
        } else {
            mOriginalSch = mDeviceOption.getPushSchedule(false);
        }

        // The copy lets later schedule edits replace mTimeRangeSch while mOriginalSch keeps what
        // the device reported.
        if (mOriginalSch != null) {
            mTimeRangeSch = new ArrayList<>(mOriginalSch);
            mCheckTimeRangeType = getTimeShcType(mOriginalSch);
        }

        Boolean motionRingV2Enable = mDeviceOption.isMotionRingV2Enabled(false);
        Boolean motionRingEnable = mDeviceOption.isMotionRingEnabled(false);

        Integer lightAlarmControl;
        {
            // -1 queries the device-wide light control on single-channel devices. The white light
            // rows in the non-alarm-light branch appear only when this value is exactly 1.
            int channelNum = -1;
            if (mDeviceWrapper.getChannelCount() > 1) {
                channelNum = mCurrentChannel;
            }
            lightAlarmControl = mDeviceOption.getChannelLightControlV2(channelNum);
        }
        boolean showLightAlarmControl = lightAlarmControl != null && lightAlarmControl == 1;
        Boolean lightAlarmEnable = mDeviceOption.isLightAlarmEnable(false);
        Boolean enableWhiteLightAlarmV2 = mDeviceOption.isWhiteAlarmLightV2Enable(false);
        Boolean enableRedBlueLightAlarm = mDeviceOption.isAlarmRedBlueLightEnable(false);

        Boolean supportMotionTrack = mDeviceOption.isMotionTrackEnabled(false);

        // When isFNKStyle() is true, both values are forced to null, which hides the humanoid row
        // and the frame row below.
        Boolean enableHumanoidDetection = JAODMManager.mJAODMManager.getJaMe().isFNKStyle() ? null : mDeviceOption.isHumanDetectionEnabled(false);
        Boolean supportFrameHuman = JAODMManager.mJAODMManager.getJaMe().isFNKStyle() ? null : mDeviceOption.isDrawHumanRegionEnabled(true);

        // The area row needs neither the FNK style nor isYuanFang, and the device must be either a
        // battery device or one that reports a motion type.
        boolean showAreaSetting = !JAODMManager.mJAODMManager.getJaMe().isFNKStyle() && !JAODMManager.mJAODMManager.getJaMe().isYuanFang()
                && (mDeviceWrapper.isBatteryDev() || (mDeviceOption.getMotionType(false) != null));

        // The duration is recorded only when the light alarm is on and a duration exists.
        // Otherwise the text for 0 is computed and mCheckedLightAlarmDuration stays 0.
        if (lightAlarmEnable != null) {
            Integer lightAlarmDuration = mDeviceOption.getLightAlarmDuration(false);
            if (lightAlarmEnable && lightAlarmDuration != null) {
                getLightAlarmShowText(lightAlarmDuration);
                mCheckedLightAlarmDuration = lightAlarmDuration;
            } else {
                getLightAlarmShowText(0);
            }
        }

        // 智能检测告警
        addSection(getString(SRC_deviceSetting_Smart_detection_alarm));
        // The master switch is added only when hasDetectItem is true. isDetectEnable reads its
        // checked state later under this tag.
        if (hasDetectItem)
            addCheckboxItem(getString(SRC_deviceSetting_Smart_detection_alarm))
                    .withChecked(enableDetection)
                    .withItemTag("detection_setting_item_det_alarm_on_off");
        // The right text is the sensitivity label from initData. onDetectLevelChanged later finds
        // this row by position to replace that text.
        if (!TextUtils.isEmpty(motionLevel)) {
            addCommonItem(getString(SRC_alarmMessage_msgType_sensitivity), getString(SRC_deviceSetting_detection_alarm_frequent_sensitivity), alarmSensitivity)
                    .withItemTag("detection_setting_item_det_alarm_level");
        }
        // This row and the two after it appear only when the device reports a value. A null value
        // means the feature is absent, so nothing is added for it.
        if (enableHumanoidDetection != null) {
            addCheckboxItem(getString(SRC_devicesetting_Humanoid_detection1))
                    .withChecked(enableHumanoidDetection)
                    .withItemTag("detection_setting_item_det_alarm_humanoid_on_off");
        }
        if (supportFrameHuman != null) {
            addCheckboxItem(getString(SRC_deviceSetting_picture_frames_human), getString(SRC_deviceSetting_opening_human_figure_moving_framed))
                    .withChecked(supportFrameHuman)
                    .withItemTag("frames_setting_item_human_detect_border");
        }
        Boolean enableBabyCry = mDeviceOption.isBabyCryDetectionEnabled(false);
        if (enableBabyCry != null) {
            addCheckboxItem(getString(SRC_deviceSetting_Baby_cry))
                    .withChecked(enableBabyCry)
                    .withItemTag("detection_setting_item_det_alarm_baby_crying_on_off");
        }

        // Motion tracking shows when the device reports it, except on battery devices whose PTZ
        // motion-track support is null or false. A battery device with isSupportPtzMt null
        // therefore gets no row.
        if (supportMotionTrack != null && !(mDeviceWrapper.isBatteryDev() && (mDeviceOption.isSupportPtzMt() == null || mDeviceOption.isSupportPtzMt() == false)))
            addCheckboxItem(getString(SRC_deviceSetting_Mobile_tracking), getString(SRC_devicesetting_human_figure_prompt))
                    .withChecked(supportMotionTrack)
                    .withItemTag("detection_setting_item_det_alarm_follow_on_off");
        // Only a non-empty schedule gets the row. Its title is replaced by the span-built text
        // from bindTimeRangeItemTitle, and its right text names the preset.
        if (mOriginalSch != null && !mOriginalSch.isEmpty()) {
            bindTimeRangeItemTitle(addCommonItem(null, null, getListShowSchName(mCheckTimeRangeType))
                    .withItemTag("detection_setting_item_det_alarm_time_range")
            );
        }
        // The AI section needs AI support and a package end time for the current channel that is
        // later than the current time in seconds.
        if (mDeviceWrapper.getAIHelper().deviceIsSupportAI() && mDeviceWrapper.getAIHelper().getAllPackageEndTime(mCurrentChannel) > DateUtil.getCurrentTimeInSec()) {
            addSection(getString(R.string.me_value_added_AI_intelligent_alert));
            addCommonItem(getString(R.string.devicesetting_AI_Smart_Alert_Management))
                    .withItemTag("detection_setting_item_det_ai_alarm_manage");
        }
        if (showAreaSetting) {
            addSection(getString(SRC_devicesetting_Detection_area_settings));
            addCommonItem(getString(SRC_devicesetting_Screen_detection_area_setting), getString(SRC_devicesetting_Customize_detection_reduce_information))
                    .withItemTag("detection_setting_item_det_alarm_area");
        }

        //// 警灯报警
        if ((mDeviceWrapper.getChannelCount() == 1 && mDeviceWrapper.isAlarmLightDevice())
                || (mDeviceWrapper.getChannelCount() > 1 && mDeviceOption.isChannelSupportAlarmLight(mCurrentChannel))) {
            // Alarm light devices get a master deterrence switch followed by the siren, white
            // light, red/blue and duration rows. This branch applies to single-channel devices
            // flagged as alarm light devices and to multi-channel devices whose current channel
            // supports an alarm light.
            addSection(getString(SRC_deviceSetting_deterrence_setting));
            // Deterrence counts as on when any one of the three alarm outputs is on. For example,
            // siren false, white true and red/blue false gives true.
            Boolean enableActiveDefense = motionRingV2Enable || enableWhiteLightAlarmV2 || enableRedBlueLightAlarm;
            addCheckboxItem(getString(SRC_deviceSetting_deterrence))
                    .withChecked(enableActiveDefense)
                    .withItemTag("detection_setting_item_det_alarm_sound_active_defense");
            // Each sub-row is collected here as well as added to the list, so the whole group can
            // be hidden or shown as one.
            mActiveDefenseItems.add(addCheckboxItem(getString(SRC_deviceSetting_Siren), getString(SRC_devicesetting_Alarm_sound_setting_describe))
                    .withChecked(motionRingV2Enable)
                    .withItemTag("detection_setting_item_det_alarm_sound"));
            mActiveDefenseItems.add(addCheckboxItem(getString(SRC_Devicesetting_white_light_alert), getString(SRC_devicesetting_white_light_alert_describe))
                    .withChecked(enableWhiteLightAlarmV2)
                    .withItemTag("detection_setting_item_det_alarm_light_on_off"));
            mActiveDefenseItems.add(addCheckboxItem(getString(SRC_deviceSetting_Red_blue_alert), getString(SRC_deviceSetting_Red_blue_alert))
                    .withChecked(enableRedBlueLightAlarm)
                    .withItemTag("detection_setting_item_det_alarm_red_blue_light_on_off"));
            // The slider starts at the sound duration V2 value read with true as the argument.
            // enableActiveDefence later forces it to 30 when deterrence is turned on.
            mActiveDefenseItems.add(addSeekBar(getString(SRC_deviceSetting_Alarm_duration), mDeviceOption.getAlarmSoundDurationV2(true))
                    .withItemTag("detection_setting_item_det_alarm_duration"));
            // When deterrence is off, the sub-rows are added and then removed straight away. The
            // screen shows only the master switch, while the objects stay available in
            // mActiveDefenseItems.
            if (!enableActiveDefense) {
                removeItems(mActiveDefenseItems);
            }
        } else {
            // For other devices the section header appears only when at least one of the five
            // alarm values is reported.
            if (motionRingV2Enable != null || motionRingEnable != null || lightAlarmEnable != null
                    || enableWhiteLightAlarmV2 != null || enableRedBlueLightAlarm != null) {
                addSection(getString(SRC_devicesetting_Device_side_alarm_settings));
            }
            if (motionRingV2Enable != null || motionRingEnable != null) {
                // The V2 ring value is preferred over the older flag. Both are shown as open or
                // closed text rather than as a checkbox.
                Boolean enableRing = motionRingV2Enable != null ? motionRingV2Enable : motionRingEnable;
                String alarmSound = getString(enableRing ? SRC_play_open : SRC_play_close);
                addCommonItem(getString(SRC_devicesetting_Alarm_sound_setting), getString(SRC_devicesetting_Alarm_sound_setting_describe), alarmSound)
                        .withItemTag("detection_setting_item_det_alarm_sound");
            }
            // When the light control value is 1, a reported V2 white light value gives a text row.
            // Otherwise the older light flag, if reported, gives a checkbox that
            // onItemCheckedChanged handles.
            if (showLightAlarmControl) {
                if (enableWhiteLightAlarmV2 != null) {
                    addCommonItem(getString(SRC_Devicesetting_white_light_alert), getString(SRC_Devicesetting_light_to_warn))
                            .withRightText(getString(enableWhiteLightAlarmV2 ? SRC_play_open : SRC_play_close))
                            .withItemTag("detection_setting_item_det_alarm_light_on_off");
                } else if (lightAlarmEnable != null) {
                    addCheckboxItem(getString(SRC_Devicesetting_white_light_alert), getString(SRC_Devicesetting_light_to_warn))
                            .withChecked(lightAlarmEnable)
                            .withItemTag("detection_setting_item_det_alarm_light_on_off");
                }
            }
            // Red/blue is a text row here. Its state is changed through changeLightState rather
            // than by a checkbox.
            if (enableRedBlueLightAlarm != null) {
                addCommonItem(getString(SRC_deviceSetting_Red_blue_alert), getString(SRC_deviceSetting_Red_blue_alert_describe))
                        .withRightText(getString(enableRedBlueLightAlarm ? SRC_play_open : SRC_play_close))
                        .withItemTag("detection_setting_item_det_alarm_red_blue_light_on_off");
            }
        }

        // 报警开关对UI的影响
        enableDetectionUI(enableDetection);

        // Publishes the list. The dimming pass queued by enableDetectionUI just above runs 50 ms
        // later and edits these same item objects.
        postItems();
        // Runs last. It may send a write with no listener and no loading indicator.
        resetMotionType();
    }

    /**
     * Builds the row title. When an explanation is shown, " # " is appended and the "#" becomes an
     * icon with its own click handler. For a title 10 characters long, the text runs 13
     * characters: the first span covers 0 to 11, the icon covers 11 to 12 and the tail covers 12
     * to 13. Without the flag the spans cover 0 to 9 and 9 to 10, so every character still opens
     * the dialog.
     */
    private void bindTimeRangeItemTitle(X35SettingItem X35SettingItem) {
        // The explanation appears when the push flag is reported on multi-channel devices, or when
        // the alarm push V2 flag is reported on single-channel devices.
        boolean showExplain = mDeviceWrapper.getChannelCount() > 1 ?
                mDeviceOption.isPushEnabled(false) != null : mDeviceOption.getAlarmPushEnableV2() != null;
        String explainFlag = showExplain ? " # " : "";
        SpannableString ss = new SpannableString(getString(SRC_devicesetting_Intelligent_detection_period) + explainFlag);
        int txtEnd = showExplain ? ss.length() - 2 : ss.length() - 1,
                iconStart = txtEnd, iconEnd = ss.length() - 1;

        if (showExplain) {
            // The explanation opens only while detection is on; otherwise an error message asks
            // the user to turn detection on first.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (isDetectEnable())
                        _showTimeRangedExplain.call();
                    else
                        showErrorMsg(getString(SRC_devicesetting_turn_Smart_Detection_Alarm_operations));
                }
            };
            // The drawable is scaled to a 13 dp square, and the full-size source bitmap is
            // recycled once the scaled copy exists.
            Bitmap b = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.x35_setting_ic_explanation);
            Bitmap newB = BitmapUtil.zoomImg(b, dp(13), dp(13));
            if (showExplain && !b.isRecycled()) {
                b.recycle();
            }

            ss.setSpan(new ImageSpan(getApplication(), newB, ImageSpan.ALIGN_BASELINE), iconStart, iconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(clickableSpan, iconStart, iconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Two separate span instances are needed. Setting the same span object a second time on a
        // Spannable moves it rather than adding a second range.
        ss.setSpan(buildItemNewClickableSpan(), 0, txtEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(buildItemNewClickableSpan(), iconEnd, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        X35SettingItem.setTitle(ss);
    }

    /**
     * Gives the title text a fixed dark color with no underline. A tap opens the time range dialog
     * only while detection is enabled.
     */
    private ClickableSpan buildItemNewClickableSpan() {
        ClickableSpan result = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF2A363E);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (isDetectEnable())
                    showTimeRangeDialog();
                else
                    showErrorMsg(getString(SRC_devicesetting_turn_Smart_Detection_Alarm_operations));
            }
        };
        return result;
    }

    /**
     * Multi-channel devices show the master switch unless they are a touch NVR or report no PIR
     * value. Other devices show it only when the channel count is exactly 1, so a count of 0 hides
     * it.
     */
    private boolean isShowDetectItem() {
        boolean enableDetection = true;
        if (mDeviceWrapper.getChannelCount() > 1) {
            enableDetection = !mDeviceWrapper.isTouchNVR() && mDeviceOption.isPIREnabled(false) != null;
        } else {
            enableDetection = mDeviceWrapper.getChannelCount() == 1;
        }
        return enableDetection;
    }

    /**
     * Returns true when there is no master switch, so the dependent rows then behave as enabled.
     * Otherwise it reads the switch row, which initData created under the same condition.
     */
    public boolean isDetectEnable() {
        if (!isShowDetectItem()) {
            return true;
        }
        X35SettingItem item = getItemByTag("detection_setting_item_det_alarm_on_off");
        return item.isChecked();
    }

    /**
     * Used by enableDetectionUI to keep the master switch out of the dimming pass.
     */
    public boolean isDetectMainSwitchItem(X35SettingItem X35SettingItem) {
        return "detection_setting_item_det_alarm_on_off".equals(X35SettingItem.getItemTag());
    }

    /**
     * These rows stay usable while detection is off, but only on alarm light devices.
     */
    public boolean isAlarmLightSwitchItem(X35SettingItem X35SettingItem) {
        return mDeviceWrapper.isAlarmLightDevice()
                && ("detection_setting_item_det_alarm_sound_active_defense".equals(X35SettingItem.getItemTag())
                    || "detection_setting_item_det_alarm_sound".equals(X35SettingItem.getItemTag())
                    || "detection_setting_item_det_alarm_light_on_off".equals(X35SettingItem.getItemTag())
                    || "detection_setting_item_det_alarm_red_blue_light_on_off".equals(X35SettingItem.getItemTag()));
    }

    /**
     * Dispatches on the tag of the touched row. The three alarm states are read from mDeviceOption
     * first, for the rule that at least one deterrence output must stay on.
     */
    public void onItemCheckedChanged(int position, boolean isChecked) {
        Boolean motionRingV2Enable = mDeviceOption.isMotionRingV2Enabled(false);
        Boolean enableRedBlueLightAlarm = mDeviceOption.isAlarmRedBlueLightEnable(false);
        Boolean enableWhiteLightAlarmV2 = mDeviceOption.isWhiteAlarmLightV2Enable(false);

        switch (getSettingItemsData().get(position).getItemTag()) {
            // Turning the switch off only raises the close tips event; no write happens here, and
            // resetDetectionCheck can check the switch again. Turning it on writes straight away.
            case "detection_setting_item_det_alarm_on_off":
                if (!isChecked) {
                    _showDetectionCloseTips.call();
                } else {
                    enableDetection(true);
                }
                break;
            case "detection_setting_item_det_alarm_sound_active_defense":
                enableActiveDefence(isChecked);
                break;
            case "detection_setting_item_det_alarm_humanoid_on_off":
                enableHumanoidDetection(position, isChecked);
                break;
            case "frames_setting_item_human_detect_border":
                enableFrameHumanDetect(isChecked);
                break;
            case "detection_setting_item_det_alarm_baby_crying_on_off":
                enableBabyCryAlarm(isChecked);
                break;
            case "detection_setting_item_det_alarm_follow_on_off":
                enableMoveFollow(isChecked);
                break;
            // On alarm light devices the white light cannot be the last output turned off. With
            // siren and red/blue both off, unchecking it sets it back to checked and shows a tip.
            // Devices without an alarm light write the older light flag instead.
            case "detection_setting_item_det_alarm_light_on_off":
                if (mDeviceWrapper.isAlarmLightDevice()) {
                    if (!isChecked && !motionRingV2Enable && !enableRedBlueLightAlarm) {
                        getItemByTag("detection_setting_item_det_alarm_light_on_off").setChecked(true);
                        showTipsMsg(getString(SRC_deviceSetting_turnon_deterrence_one));
                        return;
                    }
                    enableWhiteLightAlarm(isChecked);
                } else {
                    enableLightAlarm(isChecked);
                }
                break;
            // Same rule as the white light: red/blue cannot be turned off while the white light
            // and the siren are both off.
            case "detection_setting_item_det_alarm_red_blue_light_on_off":
                if (!isChecked && !enableWhiteLightAlarmV2 && !motionRingV2Enable) {
                    getItemByTag("detection_setting_item_det_alarm_red_blue_light_on_off").setChecked(true);
                    showTipsMsg(getString(SRC_deviceSetting_turnon_deterrence_one));
                    return;
                }
                enableRedBlueLightAlarm(isChecked);
                break;
            // Same rule for the siren: it is turned back on when the white light and red/blue are
            // both off.
            case "detection_setting_item_det_alarm_sound":
                if (!isChecked && !enableWhiteLightAlarmV2 && !enableRedBlueLightAlarm) {
                    getItemByTag("detection_setting_item_det_alarm_sound").setChecked(true);
                    showTipsMsg(getString(SRC_deviceSetting_turnon_deterrence_one));
                    return;
                }
                enableAlarmRing(isChecked);
                break;
        }
    }

    /**
     * Writes the alarm light duration when the user releases the thumb. Like the switches,
     * failure is judged by code, but no item is reverted.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The slider progress is written directly as the light duration. On failure only an error
        // is shown, and the slider keeps the new position.
        SetOptionSession session = mDeviceOption.newSetSession()
                .usePassword().closeAfterFinish()
                .enableCombine(true)
                .setAlarmLightDuration(seekBar.getProgress())
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0)
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                });
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        // Loading is shown only when commit returns 0, so any other return value leaves the screen
        // without a spinner, and the listener is what dismisses it.
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Puts the master switch back to checked, for example when the user backs out of turning
     * detection off.
     */
    public void resetDetectionCheck() {
        getItemByTag("detection_setting_item_det_alarm_on_off").setChecked(true);
    }

    /**
     * Multi-channel devices write the PIR flag for the current channel. When enabling on a
     * single-channel device, the motion and alarm V2 flags are turned on only if they are reported
     * as false, and push is always set. Disabling clears only push, which is enough because
     * initData ANDs push into the displayed state.
     */
    public void enableDetection(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel)
                    .enablePIR(enable);
        } else {
            if (enable) {
                Boolean motionEnable = mDeviceOption.isMotionEnabled(false);
                if (motionEnable != null && !motionEnable) {
                    session.enableMotionDetection(true);
                }
                Boolean alarmEnable = mDeviceOption.getAlarmEnableV2();
                if (alarmEnable != null && !alarmEnable) {
                    session.enableAlarmV2(true);
                }
                session.enableMotionPush(true);
            } else {
                session.enableMotionPush(false);
            }
        }
        session.usePassword().closeAfterFinish()
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    // On failure the switch and the dependent rows are set back to the opposite of
                    // the requested state. Loading is dismissed on both paths, after the UI
                    // update.
                    if (code == 0) {
                        enableDetectionUI(enable);
                    } else {
                        getItemByTag("detection_setting_item_det_alarm_on_off").setChecked(!enable);
                        enableDetectionUI(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                    dismissLoading();
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the humanoid flag, for the current channel when there are several. On a failed write
     * the checkbox is set back to its previous state.
     */
    private void enableHumanoidDetection(int position, boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableHumanDetection(enable)
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                        getItemByTag("detection_setting_item_det_alarm_humanoid_on_off").setChecked(!enable);
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Takes a fresh session from mDevice.getOptions() rather than mDeviceOption, skips
     * closeAfterFinish and sets a timeout of 10000 on the session. A failure unchecks the frame
     * row back to its previous state.
     */
    public void enableFrameHumanDetect(boolean enable) {

        SetOptionSession session = mDevice.getOptions().newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .enableHumanDrawRegion(enable)
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                        getItemByTag("frames_setting_item_human_detect_border").setChecked(!enable);
                    }
                })
                .setTimeout(10000);
        if (session.commit() == 0) {
            showLoading();
        }

    }

    /**
     * On success, the new state is posted on the LiveDataBus under this row's tag together with
     * the device UID, so other observers of this device can follow. On failure the checkbox is
     * reverted.
     */
    private void enableMoveFollow(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableMotionTrack(enable)
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                        getItemByTag("detection_setting_item_det_alarm_follow_on_off").setChecked(!enable);
                    } else {
                        LiveDataBus.getInstance().with("detection_setting_item_det_alarm_follow_on_off", DevSettingAction.class)
                                .postValue(new DevSettingAction(mDeviceWrapper.getUID(), enable));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the older light alarm flag. It is used only on devices that are not alarm light
     * devices, and a failure reverts the white light row.
     */
    private void enableLightAlarm(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableLightAlarm(enable)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        getItemByTag("detection_setting_item_det_alarm_light_on_off").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the red/blue flag. The at-least-one rule has already been checked by
     * onItemCheckedChanged.
     */
    private void enableRedBlueLightAlarm(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableRedBlueLightAlarm(enable)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        getItemByTag("detection_setting_item_det_alarm_red_blue_light_on_off").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the V2 siren flag, for the current channel when there are several. A failure reverts
     * the siren row.
     */
    public void enableAlarmRing(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if(mDeviceWrapper.getChannelCount() > 1){
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableMotionRingV2(enable)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        getItemByTag("detection_setting_item_det_alarm_sound").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the V2 white light flag. Its failure reverts the same row tag that the older light
     * flag uses.
     */
    private void enableWhiteLightAlarm(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if(mDeviceWrapper.getChannelCount() > 1){
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableWhiteAlarmLightV2(enable)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        getItemByTag("detection_setting_item_det_alarm_light_on_off").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Turning deterrence on writes siren on, red/blue on and a duration of 30, and leaves the
     * white light untouched. Turning it off clears all three outputs. On success the sub-rows are
     * shown or hidden and the new state is posted on the LiveDataBus; on failure only the master
     * switch is reverted.
     */
    private void enableActiveDefence(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if(mDeviceWrapper.getChannelCount() > 1){
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code == 0) {
                        if (enable) {
                            // The group is added again at the end of the list, which places it
                            // right after the master switch because the deterrence section is
                            // built last.
                            addItems(getSettingItemsData().size(), mActiveDefenseItems);
                            // The row states copy what was just written, with the white light
                            // shown off and the slider at the same 30 that was sent.
                            getItemByTag("detection_setting_item_det_alarm_sound").setChecked(true);
                            getItemByTag("detection_setting_item_det_alarm_red_blue_light_on_off").setChecked(true);
                            getItemByTag("detection_setting_item_det_alarm_light_on_off").setChecked(false);
                            getItemByTag("detection_setting_item_det_alarm_duration").setSeekBarProgress(30);
                            postItems();
                        } else {
                            removeItems(mActiveDefenseItems);
                        }
                        LiveDataBus.getInstance().with("detection_setting_item_det_alarm_sound_active_defense", DevSettingAction.class)
                                .postValue(new DevSettingAction(mDeviceWrapper.getUID(), enable));
                    } else {
                        getItemByTag("detection_setting_item_det_alarm_sound_active_defense").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        // The fields are set after the listener is attached. This order is harmless because
        // nothing is sent until commit.
        if (enable) {
            session.enableMotionRingV2(true);
            session.enableRedBlueLightAlarm(true);
            session.setAlarmLightDuration(30);
        } else {
            session.enableMotionRingV2(false);
            session.enableRedBlueLightAlarm(false);
            session.enableWhiteAlarmLightV2(false);
        }
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Writes the baby cry flag and, on failure, sets its checkbox back to the previous state.
     */
    private void enableBabyCryAlarm(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableBabyCryDetection(enable)
                .addListener((device, code, putId, finish) -> {
                    dismissLoading();
                    if (code != 0) {
                        getItemByTag("detection_setting_item_det_alarm_baby_crying_on_off").setChecked(!enable);
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Tells other screens about the detection state through the LiveDataBus. Single-channel
     * devices also send a local broadcast with option type 11 and the UID. Rows are full opacity
     * when enabled; when disabled they drop to 0.5, but only if a master switch exists. The motion
     * state is read now, and the row changes run 50 ms later.
     */
    private void enableDetectionUI(boolean enable) {
        LiveDataBus.getInstance().with("detection_setting_item_det_alarm_on_off", DevSettingAction.class)
                .postValue(new DevSettingAction(mDeviceWrapper.getUID(), enable));
        if (mDeviceWrapper.getChannelCount() == 1) {
            Intent intent = new Intent("DEVICE_OPTION_CHANGED");
            intent.putExtra("OPTION_TYPE", 11);
            intent.putExtra("uid_key", mDeviceWrapper.getUID());
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
        }
        float alpha = enable ? 1f : (isShowDetectItem() ? 0.5f : 1f);
        String version = mDeviceOption.getVersion();
        Boolean motionEnable = mDeviceOption.getAlarmEnableV2() != null
                ? Opt.ofNullable(mDeviceOption.getAlarmEnableV2()).orElse(false)
                : Opt.ofNullable(mDeviceOption.isMotionEnabled(false)).orElse(false);
        // The master switch and the alarm light rows are skipped. Items whose type is 2 also get
        // their checkable flag changed, along with their opacity.
        mHandler.postDelayed(() -> {
            for (X35SettingItem item : getSettingItemsData()) {
                if (isDetectMainSwitchItem(item) || isAlarmLightSwitchItem(item)) {
                    continue;
                }
                // On multi-channel devices every other row follows the requested state. Checkbox
                // rows also stay usable when there is no master switch.
                if (mDeviceWrapper.getChannelCount() > 1) {
                    item.setAlpha(alpha);
                    if (2 == item.getItemType()) {
                        item.setCheckable(enable || !isShowDetectItem());
                    }
                } else {
                    // On a single-channel device with motion or alarm V2 off, rows dim and lock
                    // together with the requested state.
                    if (motionEnable == null || motionEnable == false) {
                        item.setAlpha(alpha);
                        if (2 == item.getItemType()) {
                            item.setCheckable(enable);
                        }
                    } else {
                        // With motion on and detection enabled, every row returns to full opacity
                        // and becomes checkable.
                        if (enable) {
                            item.setAlpha(alpha);
                            if (2 == item.getItemType()) {
                                item.setCheckable(true);
                            }
                        } else {
                            // With motion on and detection disabled, firmware whose version string
                            // compares from "2.0.0" up to but not including "2.0.9" dims and locks
                            // every row. For example "2.0.5" is in that range and "2.1.0" is not.
                            // Other firmware dims only the time range row.
                            if (!TextUtils.isEmpty(version) && "2.0.0".compareTo(version) <= 0 && "2.0.9".compareTo(version) > 0) {
                                item.setAlpha(alpha);
                                if (2 == item.getItemType()) {
                                    item.setCheckable(false);
                                }
                            } else {
                                if ("detection_setting_item_det_alarm_time_range" == item.getItemTag()) {
                                    item.setAlpha(alpha);
                                }
                            }
                        }
                    }
                }

            }
        }, 50);
    }

    /**
     * Moving the picker to the level already stored only posts it again and refreshes the row
     * text. Otherwise a single-channel device also writes the humanoid and face levels when it
     * reports them, while a multi-channel device writes only the motion level for the current
     * channel. On failure the old value is posted again so the picker moves back.
     */
    public void onDetectLevelChanged(int position, int level) {
        if (level == _detectLevel.getValue()) { //防止由于重复设置导致进入设置状态
            _detectLevel.postValue(level);
            getItemByPosition(position).setRightText(intLevelToShow(level));
            return;
        }
        SetOptionSession session = mDeviceOption.newSetSession();
        String levelStr = intLevelToString(level);
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        } else {
            String currentHumanLevel = mDeviceOption.getHumanDetectionLevel(false);
            if (!TextUtils.isEmpty(currentHumanLevel)) {
                session.setHumanoidLevel(levelStr);
            }
            String currentFaceLevel = mDeviceOption.getFaceDetectionLevel(false);
            if (!TextUtils.isEmpty(currentFaceLevel)) {
                session.setFaceLevel(levelStr);
            }
        }
        session.usePassword()
                .closeAfterFinish()
                .setMotionLevel(levelStr)
                .enableCombine(true)
                .addListener((device, code, putId, finish) -> {
                    if (code == 0) {
                        _detectLevel.postValue(level);
                        getItemByPosition(position).setRightText(intLevelToShow(level));
                    } else {
                        _detectLevel.postValue(_detectLevel.getValue());
                        showErrorMsg(getString(SRC_devicesetting_setup_fail));
                    }
                    dismissLoading();
                });
        if (session.commit() == 0) {
            // This loading has a cancel button. It reports OPERATION_DETECT_LEVEL_CANCEL to
            // onLoadingOperation.
            showLoading(getString(SRC_devicesetting_Setting_up), getString(SRC_cancel), OPERATION_DETECT_LEVEL_CANCEL);
        }
    }

    /**
     * Opens the same dialog as tapping the row title, but without the check on whether detection
     * is enabled.
     */
    public void onClickItemTimeRange() {
        showTimeRangeDialog();
    }

    public void onClickLightAlarm() {
    }

    public void onLightAlarmChecked(int position) {
    }

    /**
     * Builds the dialog rows once: three fixed rows of type 1 and a custom row of type 2. The
     * active type's row is colored, fixed rows also get a checkmark, and the custom row drops its
     * "not set" subtitle when the custom type is active.
     */
    private void showTimeRangeDialog() {
        if (mTimeRangeData == null) {
            mTimeRangeData = new X35BottomCheckDialogModel(getString(SRC_deviceSetting_Choose_smart_detection_period));
            mTimeRangeData.rightBtnGone.set(true);
            List<X35BottomCheckDialogModel.Item> data = new ArrayList<>();
            data.add(new X35BottomCheckDialogModel.Item(1, getString(SRC_devicesetting_All_day_detection), getString(SRC_devicesetting_All_day_detection_time)));
            String onlyDayDetail = getString(SRC_devicesetting_Detect_only_during_day_time);
            data.add(new X35BottomCheckDialogModel.Item(1, getString(SRC_devicesetting_Detect_only_during_day), onlyDayDetail));
            String onlyNightDetail = getString(SRC_devicesetting_Night_detection_only_time);
            data.add(new X35BottomCheckDialogModel.Item(1, getString(SRC_devicesetting_Night_detection_only), onlyNightDetail));
            data.add(new X35BottomCheckDialogModel.Item(2, getString(SRC_devicesetting_Custom_time_period), getString(SRC_deviceSetting_Not_set)));
            mTimeRangeData.listData.addAll(data);
            X35BottomCheckDialogModel.Item checkItem = data.get(getTimeRangeIndex(mCheckTimeRangeType));
            checkItem.titleColor.set(0xFF4D94FF);
            if (checkItem.getItemType() == 1) {
                checkItem.checkboxShow.set(true);
                checkItem.isChecked.set(true);
            }
            if (mCheckTimeRangeType == TIME_RANGE_SETTING_CUSTOM) {
                checkItem.subtitleText.set(null);
            }
        }
        _timeRangeData.postValue(mTimeRangeData);
    }

    /**
     * A fixed row only writes when it differs from the active one. Its position is mapped through
     * TYPE_ARRAY to a preset schedule, which is sent as JSON: as the PIR schedule on the current
     * channel for multi-channel devices, or as the push schedule otherwise. The custom row instead
     * asks the view to open the custom page.
     */
    public void onTimeRangeDialogChecked(int position) {
        X35BottomCheckDialogModel.Item item = mTimeRangeData.listData.get(position);
        if (item.getItemType() == 1) {//固定时间段选项
            // Rows are compared by reference, so tapping the row that is already active does
            // nothing.
            X35BottomCheckDialogModel.Item lastCheckItem = getTimeRangeItem(mCheckTimeRangeType);
            if (lastCheckItem != item) {
                int currentCheckType = TYPE_ARRAY[position];
                switch (currentCheckType) {
                    case TIME_RANGE_SETTING_ALL_DAY:
                        mTimeRangeSch = ScheduleHelper.getWeekAllDayValue();
                        break;
                    case TIME_RANGE_SETTING_ONLY_DAY:
                        mTimeRangeSch = ScheduleHelper.getWeekDayOnlyValue();
                        break;
                    case TIME_RANGE_SETTING_ONLY_NIGHT:
                        mTimeRangeSch = ScheduleHelper.getWeekNightOnlyValue();
                        break;
                }
                SetOptionSession session = mDeviceOption.newSetSession();
                if (mDeviceWrapper.getChannelCount() > 1) {
                    session.enableChannelSetting(mCurrentChannel)
                            .setPIRSchedule(ScheduleHelper.toJson(mTimeRangeSch));
                } else {
                    session.setPushSchedule(ScheduleHelper.toJson(mTimeRangeSch));
                }
                session.usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .addListener((device, code, putId, finish) -> {
                            dismissLoading();
                            // On success the dialog closes and the checkmark and color move from
                            // the old row to the new one. The list row also takes the new preset
                            // name. On failure only an error is shown.
                            if (code == 0) {
                                dismissTimeRangeDialog();
                                mCheckTimeRangeType = currentCheckType;
                                if (lastCheckItem != null) {
                                    lastCheckItem.checkboxShow.set(false);
                                    lastCheckItem.isChecked.set(false);
                                    lastCheckItem.titleColor.set(0xFF2A363E);
                                }
                                item.checkboxShow.set(true);
                                item.isChecked.set(true);
                                item.titleColor.set(0xFF4D94FF);
                                getItemByTag("detection_setting_item_det_alarm_time_range").setRightText(getListShowSchName(mCheckTimeRangeType));
                            } else {
                                showErrorMsg(getString(SRC_devicesetting_setup_fail));
                            }
                        });
                if (session.commit() == 0) {
                    showLoading(null, true);
                }
            }
        } else { //自定义
            // The custom page gets a copy of this screen's extras. Its result comes back through
            // onCustomTimeRangeActivityResult.
            goCustomTimeRanged.postValue(new Intent().putExtras(mIntent.getExtras()));
        }
    }

    /**
     * Returns the active row only when it is a fixed row, so the custom row's state is never
     * cleared through this helper.
     */
    private X35BottomCheckDialogModel.Item getTimeRangeLastCheckItem() {
        X35BottomCheckDialogModel.Item lastCheckItem = mTimeRangeData.listData.get(getTimeRangeIndex(mCheckTimeRangeType));
        if (lastCheckItem.getItemType() == 1) {
            return lastCheckItem;
        }
        return null;
    }

    /**
     * Needs a type code found in TYPE_ARRAY; a code that is not in it gives index -1.
     */
    private X35BottomCheckDialogModel.Item getTimeRangeItem(int timeType) {
        return mTimeRangeData.listData.get(getTimeRangeIndex(timeType));
    }

    /**
     * Posting null is how the view is told to close the dialog.
     */
    private void dismissTimeRangeDialog() {
        _timeRangeData.postValue(null);
    }

    /**
     * Expects 0 to 2, the range that intLevelToShow also accepts.
     */
    private String intLevelToString(int level) {
        return LEVEL_LIST_NEW[level];
    }

    /**
     * Returns the LEVEL_LIST index minus one: "low" gives 0, "normal" 1 and "high" 2. An empty or
     * unknown name gives -1, and so does "lowest", which initData has already folded to "low"
     * before calling this.
     */
    private int stringLevelToLevel(String levelStr) {
        if (TextUtils.isEmpty(levelStr))
            return -1;
        int level = Arrays.asList(LEVEL_LIST).indexOf(levelStr);
        if (level <= 0)
            return -1;
        return level - 1;
    }

    /**
     * Out-of-range levels give an empty label instead of an array lookup.
     */
    public String intLevelToShow(int level) {
        if (level > 2 || level < 0) {
            return "";
        }
        return SettingUtil.getMotionSensitivity(getApplication(), LEVEL_LIST_NEW[level]);
    }

    /**
     * Checks all day first, then day only, then night only. Any schedule that matches none of them
     * is classed as custom.
     */
    private int getTimeShcType(List<Integer> timeRangeSch) {
        return ScheduleHelper.isWeekAllDay(timeRangeSch) ? TIME_RANGE_SETTING_ALL_DAY :
                (ScheduleHelper.isWeekDayOnly(timeRangeSch) ? TIME_RANGE_SETTING_ONLY_DAY :
                        (ScheduleHelper.isWeekNightOnly(timeRangeSch) ? TIME_RANGE_SETTING_ONLY_NIGHT : TIME_RANGE_SETTING_CUSTOM));
    }

    /**
     * Position of the code in TYPE_ARRAY, which is also the dialog row index, or -1 when the code
     * is absent.
     */
    private int getTimeRangeIndex(int timeShcType) {
        for (int i = 0; i < TYPE_ARRAY.length; i++) {
            if (TYPE_ARRAY[i] == timeShcType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any code other than the three presets, including the unset 0, gets the custom label.
     */
    private String getListShowSchName(int type) {
        return type == TIME_RANGE_SETTING_ALL_DAY ? getString(SRC_Devicesetting_All_day) : type == TIME_RANGE_SETTING_ONLY_DAY ? getString(SRC_Devicesetting_Day_only)
                : type == TIME_RANGE_SETTING_ONLY_NIGHT ? getString(SRC_Devicesetting_Night_only) : getString(SRC_deviceSetting_tone_Settings_Custom);
    }

    public boolean isBatteryDev() {
        return mDeviceWrapper.isBatteryDev();
    }

    /**
     * A duration of zero or less shows the closed text. Any other value is formatted into
     * SRC_plural, so 10 is passed as the number 10.
     */
    private String getLightAlarmShowText(int duration) {
        return duration <= 0 ? getString(SRC_play_close) : String.format(getString(SRC_plural), duration);
    }

    /**
     * Returns null for an index outside the list rather than throwing.
     */
    private X35BottomCheckDialogModel.Item getLightAlarmItem(int position) {
        return (position >= 0 && position < mLightAlarmData.listData.size()) ? mLightAlarmData.listData.get(position) : null;
    }

    /**
     * Index of the duration in LIGHT_ALARM_DURATION, so 20 gives 3 and an unlisted value gives -1.
     */
    private int getLightPositionByDuration(int duration) {
        for (int i = 0; i < LIGHT_ALARM_DURATION.length; i++) {
            if (LIGHT_ALARM_DURATION[i] == duration) {
                return i;
            }
        }
        return -1;
    }

    public MutableLiveData<Integer> getDetectLevel() {
        return _detectLevel;
    }

    public MutableLiveData<X35BottomCheckDialogModel> getTimeRangData() {
        return _timeRangeData;
    }

    /**
     * The view observes this to launch the custom time range page with the posted Intent.
     */
    public MutableLiveData<Intent> getGoCustomTimeRanged() {
        return goCustomTimeRanged;
    }

    public SingleLiveEvent<X35BottomCheckDialogModel> getLightAlarmData() {
        return _lightAlarmData;
    }

    public SingleLiveEvent<Void> getShowTimeRangedExplain() {
        return _showTimeRangedExplain;
    }

    public SingleLiveEvent<Void> getShowDetectionCloseTips() {
        return _showDetectionCloseTips;
    }

    /**
     * Acts only on RESULT_OK and reads the schedule from the "data" extra. The returned schedule
     * is classified again, so a schedule that matches a preset highlights that preset and resets
     * the custom row to "not set". It depends on mTimeRangeData, which already exists because the
     * custom page is reached only from the dialog.
     */
    public void onCustomTimeRangeActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<Integer> timeValue = result.getData().getIntegerArrayListExtra("data");
            Opt.ofNullable(getTimeRangeLastCheckItem()).ifPresent(lastCheckItem -> {
                lastCheckItem.checkboxShow.set(false);
                lastCheckItem.isChecked.set(false);
                lastCheckItem.titleColor.set(0xFF2A363E);
            });

            // The highlight of the previous fixed row is cleared above before the new type is
            // stored, because the lookup depends on the old type.
            mCheckTimeRangeType = getTimeShcType(timeValue);
            X35BottomCheckDialogModel.Item currentCheckItem = getTimeRangeItem(mCheckTimeRangeType);
            currentCheckItem.titleColor.set(0xFF4D94FF);
            if (mCheckTimeRangeType == TIME_RANGE_SETTING_CUSTOM) {
                currentCheckItem.subtitleText.set(null);
                getItemByTag("detection_setting_item_det_alarm_time_range").setRightText(getString(SRC_deviceSetting_tone_Settings_Custom));
            } else {
                X35BottomCheckDialogModel.Item customRangeItem = getTimeRangeItem(TIME_RANGE_SETTING_CUSTOM);
                customRangeItem.titleColor.set(0xFF2A363E);
                customRangeItem.subtitleText.set(getString(SRC_deviceSetting_Not_set));
                getItemByTag("detection_setting_item_det_alarm_time_range").setRightText(getListShowSchName(mCheckTimeRangeType));
            }
        }
    }

    /**
     * Ignores actions for other devices by comparing ids. It updates only the siren row's right
     * text and sends no write.
     */
    public void changeSoundState(DevSettingAction devSettingAction) {
        if (!TextUtils.equals(devSettingAction.getEseeId(), mDeviceWrapper.getUID())) return;
        boolean enable = (Boolean) devSettingAction.getData();
        X35SettingItem item = getItemByTag("detection_setting_item_det_alarm_sound");
        if (item != null) {
            item.setRightText(getString(enable ? SRC_play_open : SRC_play_close));
        }
    }

    /**
     * Same as changeSoundState, but the caller passes the row tag, so one handler serves any
     * text-style light row.
     */
    public void changeLightState(String actionName, DevSettingAction devSettingAction) {
        if (!TextUtils.equals(devSettingAction.getEseeId(), mDeviceWrapper.getUID())) return;
        boolean enable = (Boolean) devSettingAction.getData();
        X35SettingItem item = getItemByTag(actionName);
        if (item != null) {
            item.setRightText(getString(enable ? SRC_play_open : SRC_play_close));
        }
    }

    /**
     * True whenever the device reports a V2 white light value, whether that value is on or off.
     */
    public boolean isSupportV2WhiteLight() {
        return mDeviceOption.isWhiteAlarmLightV2Enable(false) != null;
    }

    public boolean isAlarmLightDevice() {
        return mDeviceWrapper.isAlarmLightDevice();
    }

    @Override
    protected void onLoadingOperation(int opt) {
        // After the base handling, a cancel of the sensitivity write posts the stored level again
        // so the picker snaps back, and then loading is dismissed.
        super.onLoadingOperation(opt);
        if (opt == OPERATION_DETECT_LEVEL_CANCEL) {
            _detectLevel.postValue(_detectLevel.getValue());
            dismissLoading();
        }
    }

    /**
     * Runs only on the YuanFang build and only when the device reports a motion type. It fills the
     * motion grid if it is not already full, clears any motion lines and sets the type to
     * "region". A single write goes out only when at least one of these changed, with no listener
     * and no loading shown.
     */
    private void resetMotionType() {
        if (!JAODMManager.mJAODMManager.getJaMe().isYuanFang()) {
            return;
        }
        boolean supportMotionType = mDeviceOption.getMotionType(false) != null;
        if (!supportMotionType)
            return;
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        // motionRect[0] is read as the number of grid rows and motionRect[1] as the number of
        // columns. isAllArea uses the same layout.
        Integer[] motionRect = mDeviceOption.getMotionAreaRect();
        boolean needReset = false;
        if (!isAllArea(motionRect, mDeviceOption.getMotionAreaGrid(false))) {
            List<Long> gridSch = new ArrayList<>();
            for (int i = 0; i < motionRect[0]; i++) {
                long line = 0x0L;
                for (int j = 0; j < motionRect[1]; j++) {
                    // Sets the bits from the most significant column down. With 4 columns the row
                    // value is 8 + 4 + 2 + 1 = 15, and a 3 by 4 grid becomes [15, 15, 15].
                    line += 0x1L << (motionRect[1] - 1 - j);
                }
                gridSch.add(line);
            }
            session.setMotionAreaGrid(JsonUtils.toJson(gridSch));
            needReset = true;
        }
        String lines = mDeviceOption.getMotionAreaLine(false);
        // Both an empty string and "[]" count as having no lines, so no write is queued for them.
        if (!TextUtils.isEmpty(lines) && !TextUtils.equals("[]", lines)) {
            session.setMotionAreaLine(JsonUtils.toJson(Collections.emptyList()));
            needReset = true;
        }
        // A missing motion type also differs from "region", so the type is written in that case
        // too.
        if (!TextUtils.equals("region", mDeviceOption.getMotionType(false))) {
            session.setMotionType("region");
            needReset = true;
        }

        if (needReset) {
            session.usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .commit();
        }
    }

    /**
     * An empty grid list counts as not full. Otherwise each of the rect[0] rows must have all
     * rect[1] low bits set, read in the same most-significant-first order as resetMotionType. With
     * 4 columns, a row of 15 passes and a row of 14 fails on its last bit.
     */
    private boolean isAllArea(Integer[] rect, List<Long> sch) {
        if (sch.isEmpty())
            return false;
        for (int i = 0; i < rect[0]; i++) {
            long line = sch.get(i);
            for (int j = 0; j < rect[1]; j++) {
                if ((line >> (rect[1] - 1 - j) & 0x1L) != 0x1L)
                    return false;
            }
        }
        return true;
    }

}
