/*
 * Builds a device settings list for picture, sound, screen and privacy options, and sends the
 * user's changes to the device. initData reads the current values from mDeviceOption and the light
 * helper, adds only the sections and rows the device reports, tags each row, and publishes the
 * list with postItems. Each change handler builds a SetOptionSession, scoped to mCurrentChannel on
 * multi-channel devices, and commits it. Loading is shown when commit returns 0, and the listener
 * either updates the row text or restores the previous UI state and shows an error. The
 * bottom-sheet dialog models are built once on first use, cached in fields and handed to the view
 * through LiveData, and rows are found later through the tag constants.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.modulelist.helper.wrapper.X35LightHelper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X3DevSettingFramesVM extends X35BaseSettingCommonListVM {

    /**
     * These values are compared against mDeviceOption.getPwmMode() and stored on the dialog items.
     * updateBlackMode only ever sends the auto or manual value: the close choice goes to the
     * device as manual with brightness 0.
     */
    public static final String PWM_MODE_AUTO = "auto";
    public static final String PWM_MODE_MANUAL = "manual";
    public static final String PWM_MODE_CLOSE = "close";

    /**
     * Passed to showLoading by saveVolume and matched again in onLoadingOperation, so a cancel
     * from that loading dialog closes it.
     */
    public static final int OPERATION_DIALOG_CANCEL = 1;

    /**
     * Screen-off choices in seconds, where 0 means never. Dialog row positions index this array
     * directly in onClickIntervalItem, so its order must match the row order built by
     * createIntervalShowList.
     */
    private final int[] intervals = new int[]{ 30, 60, 180, 300, 0 };

    private X35SettingItem mNightModeSettingItemInfo;
    private X35SettingItem mBlackLightModeSettingItemInfo;
    private X35SettingItem mDeviceVolumeSettingItemInfo;

    /**
     * Night-vision light mode read once in initData. A value of 0 means no night-vision row is
     * added.
     */
    private int mLightMode;

    /**
     * Public and not wrapped in Event, so an observer receives the cached black-light model again
     * each time setBlackLightModeData posts it.
     */
    public final MutableLiveData<X35BottomCheckDialogModel> _blackLightModeDataLD = new MutableLiveData<>();
    /**
     * Each dialog model below is built on first open and then reused, so later opens show the
     * selection state left by the last click rather than re-reading the device.
     */
    private X35BottomCheckDialogModel mBlackLightModeData;
    private X35BottomCheckDialogModel mIntervalDialogData;
    private X35BottomCheckDialogModel mDmtTypeDialogData;
    private X35BottomCheckDialogModel mBGImageDialogData;

    /**
     * Show requests are wrapped in Event and set from the handle*Dialog methods, which use
     * setValue and therefore must run on the main thread.
     */
    private final MutableLiveData<Event<X35BottomCheckDialogModel>> showTimeIntervalDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<X35BottomCheckDialogModel>> showDmtTypeDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<X35BottomCheckDialogModel>> backgroundImageDialog = new MutableLiveData<>();

    /**
     * Posted with null after a successful black-light update, telling the view to close that
     * dialog.
     */
    public final MutableLiveData<Void> _dismissBlackLightDialogLD = new MutableLiveData<>();
    /**
     * Dismiss events are posted with postValue from option-session listeners, which LiveData
     * allows from any thread.
     */
    private final MutableLiveData<Event<Boolean>> dismissTimeIntervalDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissDmtTypeDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissBGImageDialog = new MutableLiveData<>();

    public X3DevSettingFramesVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        // The base call must run first because it supplies mDeviceWrapper, mDeviceOption and
        // mCurrentChannel, which every step below reads.
        super.initData(intent);
        mLightMode = mDeviceWrapper.getLightHelper().getLightMode(mCurrentChannel);
        // Black light counts as supported only when the option is present and true. A null value
        // is treated as unsupported instead of being unboxed.
        boolean hasNightMode = mLightMode != 0;
        boolean hasBlackLight = mDeviceOption.getSupportBlackLight() != null && mDeviceOption.getSupportBlackLight();
        // The picture-and-sound header is added only if at least one row in that group will
        // follow. Passing false to these getters appears to read the stored value, and a null
        // result means the device does not report that option.
        if (hasNightMode || mDeviceOption.isVideoFlipEnabled(false) != null
                || mDeviceOption.isVideoMirrorEnabled(false) != null || mDeviceOption.getOutputVolume(false) != null
                || hasBlackLight) {
            addSection(getString(SrcStringManager.SRC_deviceSetting_Picture_sound_settings));
        }

        if (hasNightMode) {
            // The returned item is kept so updateNightModeRightText can change its right-hand text
            // later without searching by tag.
            mNightModeSettingItemInfo = addCommonItem(getString(SrcStringManager.SRC_preview_Night_vision_mode), null,
                    getNightModeStr()).withItemTag(TAG_FRAMES_SETTING_ITEM_NIGHT_VISION_MODE);
        }

        if (hasBlackLight) {
            mBlackLightModeSettingItemInfo = addCommonItem(getString(SrcStringManager.SRC_devicesetting_Black_light),
                    getString(SrcStringManager.SRC_devicesetting_dark_environment_picture), getBlackLightModeStr())
                    .withItemTag(TAG_FRAMES_SETTING_ITEM_BLACK_LIGHT_MODE);
        }

        //大小屏
        if (mDeviceWrapper.isCloseupDevice()) {
            // The dual-screen switch state is stored locally per device UID in HabitCache and is
            // not read from the device.
            boolean closeupViewEnable = HabitCache.isCloseupViewEnable(mDeviceWrapper.getUID());
            addCheckboxItem(getString(R.string.deviceSetting_dual_screen_mode)).withChecked(closeupViewEnable)
                    .withItemTag(TAG_FRAMES_SETTING_ITEM_CLOSEUP_VIEW);
        }

        //画面翻转支持
        if (mDeviceOption.isVideoFlipEnabled(false) != null || mDeviceOption.isVideoMirrorEnabled(false) != null) {
            // One switch covers both flip and mirror. It shows as checked only when both are
            // enabled, and onFrameReversalChanged always writes both to the same value.
            addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Image_rotation),
                    getString(SrcStringManager.SRC_deviceSetting_Invert_image_describe))
                    .withItemTag(TAG_FRAMES_SETTING_ITEM_FRAMES_REVERSAL)
                    .setChecked(mDeviceOption.isVideoFlipEnabled(true) && mDeviceOption.isVideoMirrorEnabled(true));
        }

        //设备音量
        Integer deviceVolume = mDeviceOption.getOutputVolume(false);
        // The row appears only when the device reports a volume, so mDeviceVolumeSettingItemInfo
        // stays null otherwise and saveVolume depends on it being set.
        if (deviceVolume != null) {
            mDeviceVolumeSettingItemInfo = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Device_call_volume), null,
                    String.valueOf(deviceVolume)).withItemTag(TAG_FRAMES_SETTING_ITEM_DEV_CALL_VOLUME);
        }

        Integer powerFrequency = mDeviceOption.getPowerFrequency();
        if (powerFrequency != null) {
            // The ODM flag chooses between two forms: a direct 50 Hz switch, checked when the
            // device value is exactly 50, or a plain anti-flicker row with no value text.
            if (JAODMManager.mJAODMManager.getJaMe().isPowerFrequencyEnable()) {
                addCheckboxItem("50 HZ", getString(R.string.devicesetting_anti_flicker_describe_odm))
                        .withItemTag(TAG_FRAMES_SETTING_ITEM_POWER_FREQUENCY)
                        .setChecked(powerFrequency == 50);
            } else {
                addCommonItem(getString(SrcStringManager.SRC_devicesetting_anti_flicker),
                        getString(SrcStringManager.SRC_devicesetting_encounter_flicker_problem))
                        .withItemTag(TAG_FRAMES_SETTING_ITEM_ANTI_FLICKER);
            }
        }

        Integer screenInterval = mDeviceOption.getScreenInterval();
        // The current interval is shown as text. A value outside the preset list, such as 120,
        // still gets a label from the default branch of getIntervalShowText.
        if (screenInterval != null) {
            addCommonItem(getString(R.string.devicesetting_Screen_time), null,
                    getIntervalShowText(screenInterval)).withItemTag(TAG_FRAMES_SETTING_ITEM_SCREEN_INTERVAL);
        }

        String channelDevType = mDeviceOption.getChannelDevType(mCurrentChannel);
        // Matched case-insensitively as a substring, so a type such as "x_bat_db_2" also counts.
        boolean isBatDb = channelDevType != null && channelDevType.toUpperCase().contains("BAT_DB");

        // The privacy area row needs every condition here: the FNK style flag is off, cover
        // setting is supported, the device is not dual-camera and the channel type is not BAT_DB.
        boolean showPrivateRegion = !JAODMManager.mJAODMManager.getJaMe().isFNKStyle() && mDeviceOption.isSupportCoverSetting()
                && !mDeviceWrapper.isDualCameraDevice() && !isBatDb;
        if (showPrivateRegion) {
            addSection(getString(SrcStringManager.SRC_devicesetting_advanced_settings));
        }
        if (showPrivateRegion) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Privacy_area),
                    getString(SrcStringManager.SRC_deviceSetting_color_blocks_protect_privacy))
                    .withItemTag(TAG_FRAMES_SETTING_ITEM_PRIVACY_AREA);
        }

        // Publishes the rows after all conditional adds, so their order is the order of the add
        // calls above.
        postItems();
    }

    public String getNightModeStr() {
        // Looks up the display mapping for the current IR-cut mode on this channel. An empty
        // string is returned when no mapping exists.
        X35LightHelper.LightModeMapping modeProperty = mDeviceWrapper.getLightHelper().getCurrentModeProperty(mCurrentChannel, mDeviceOption.getIRCutMode(false));
        if (modeProperty == null) return "";
        return modeProperty.getShowValue();
    }

    public void updateNightModeRightText() {
        // Throws if no night-vision row was added, which happens when mLightMode is 0 in initData.
        mNightModeSettingItemInfo.setRightText(getNightModeStr());
    }

    /**
     * Any mode other than manual, including null, shows as auto. Manual shows as off only for the
     * WTW style with brightness null or 0. For example, manual with brightness 40 shows the manual
     * label.
     */
    public String getBlackLightModeStr() {
        String pwmMode = mDeviceOption.getPwmMode();
        Integer pwmBrightness = mDeviceOption.getPwmBrightness();
        if (PWM_MODE_MANUAL.equals(pwmMode)) {
            if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle() && (pwmBrightness == null || pwmBrightness == 0)) {
                return getString(SrcStringManager.SRC_devicesetting_turnoff_white_light);
            }
            return getString(SrcStringManager.SRC_devicesetting_manual_mode);
        } else {
            return getString(SrcStringManager.SRC_Devicesetting_Auto);
        }
    }

    public void setBlackLightModeData() {
        // Built only on first call. Auto is at index 0, manual at index 1 and, for the WTW style
        // only, off at index 2. setBlackLightModeSelected and the listener in updateBlackMode rely
        // on these positions.
        if (mBlackLightModeData == null) {
            mBlackLightModeData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_Black_light));
            mBlackLightModeData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
            mBlackLightModeData.rightBtnGone.set(true);
            List<X35BottomCheckDialogModel.Item> items = new ArrayList<>();
            items.add(new X35BottomCheckDialogModel.Item(1
                    , getString(SrcStringManager.SRC_Devicesetting_Auto), getString(SrcStringManager.SRC_devicesetting_device_automatically_adjust_light)
                    , PWM_MODE_AUTO));
            // The manual row has item type 2, so setBlackLightModeSelected never gives it a
            // checkmark. Its right text shows the brightness percentage instead.
            X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(2
                    , getString(SrcStringManager.SRC_devicesetting_manual_mode), getString(SrcStringManager.SRC_devicesetting_manual_mode_picture)
                    , PWM_MODE_MANUAL);
            item.rightTextShow.set(true);
            // The brightness is read at build time, so a null brightness shows as "null%". Later
            // changes reach this text only through the success branch of updateBlackMode.
            item.rightText.set(mDeviceOption.getPwmBrightness() + "%");
            items.add(item);
            if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
                items.add(new X35BottomCheckDialogModel.Item(1
                        , getString(SrcStringManager.SRC_devicesetting_turnoff_white_light), getString(SrcStringManager.SRC_devicesetting_turnoff_white_light_tips)
                        , PWM_MODE_CLOSE));
            }
            mBlackLightModeData.listData.addAll(items);

            // set current select
            if (getBlackLightModeStr().equals(getString(SrcStringManager.SRC_Devicesetting_Auto))) {
                setBlackLightModeSelected(0);
            } else if (getBlackLightModeStr().equals(getString(SrcStringManager.SRC_devicesetting_manual_mode))) {
                setBlackLightModeSelected(1);
            } else {
                setBlackLightModeSelected(2);
            }
        }

        // Posted on every call, including calls that reuse the cached model.
        _blackLightModeDataLD.postValue(mBlackLightModeData);
    }

    public void setBlackLightModeSelected(int pos) {
        if (mBlackLightModeData == null) {
            return;
        }
        for (int i = 0; i < mBlackLightModeData.listData.size(); i++) {
            X35BottomCheckDialogModel.Item item = mBlackLightModeData.listData.get(i);
            // Both values are ARGB colours: the row at pos gets the first and every other row the
            // second.
            item.titleColor.set(i == pos ? 0xFF4D94FF : 0xFF2A363E);
            // Only type-1 rows show a checkmark when selected. A selected manual row (type 2) is
            // marked by its colour and its brightness text instead.
            if (i == pos && item.getItemType() == 1) {
                item.isChecked.set(true);
                item.checkboxShow.set(true);
            } else {
                item.isChecked.set(false);
                item.checkboxShow.set(false);
            }
        }

        // The brightness text on the manual row shows only while the manual row is selected. This
        // requires at least two rows, which setBlackLightModeData always adds.
        mBlackLightModeData.listData.get(1).rightTextShow.set(pos == 1);
    }

    public void onSelectBlackModeDialogCheck(int type) {
        setBlackLightModeSelected(type);
        // Auto (0) and off (2) are sent at once using the current brightness, or 0 if it is null.
        // Choosing manual (1) only changes the selection, and the device is updated later when
        // updateBlackMode is called with type 1 and a brightness.
        if (type != 1) {
            Integer brightness = mDeviceOption.getPwmBrightness();
            updateBlackMode(type, brightness == null ? 0 : brightness);
        }
    }

    /**
     * type follows the dialog indexes: 0 is auto, 1 is manual with the given brightness, and 2 is
     * manual with brightness 0, which getBlackLightModeStr shows as off on the WTW style.
     */
    public void updateBlackMode(final int type, final int brightness) {
        SetOptionSession session = mDeviceOption.newSetSession();
        // The channel is selected only on multi-channel devices. The other handlers below use the
        // same check, written as != 1.
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.setPwmMode(type == 0 ? PWM_MODE_AUTO : PWM_MODE_MANUAL);
        if (type == 1) {
            session.setPwmBrightness(brightness);
        } else if (type == 2) {
            session.setPwmBrightness(0);
        }

        // Password and combine are enabled and the request times out after 10 seconds.
        int ret = session.usePassword().enableCombine(true)
                .addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    } else {
                        if (type != 0 && mBlackLightModeData != null) {
                            // Type 0 is skipped because the manual row's brightness text does not
                            // change when switching to auto.
                            mBlackLightModeData.listData.get(1).rightText.set(type == 1 ? brightness + "%" : "0%");
                        }
                        // The row text is re-read from mDeviceOption and assumes the black-light
                        // row exists. That row is only added when the device reports black-light
                        // support.
                        mBlackLightModeSettingItemInfo.setRightText(getBlackLightModeStr());
                        _dismissBlackLightDialogLD.postValue(null);
                    }
                }).setTimeout(10000).commit();
        // Loading is shown only when commit returns 0, and every listener branch above dismisses
        // it.
        if (ret == 0) {
            showLoading();
        }
    }

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowTimeIntervalDialog() {
        return showTimeIntervalDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissTimeIntervalDialog() {
        return dismissTimeIntervalDialog;
    }

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowDmtTypeDialog() {
        return showDmtTypeDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissDmtTypeDialog() {
        return dismissDmtTypeDialog;
    }

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowBGImageDialog() {
        return backgroundImageDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissBGImageDialog() {
        return dismissBGImageDialog;
    }

    public int getBrightness() {
        // Unboxes the stored brightness, so callers should check that the device reports a
        // brightness first.
        return mDeviceOption.getPwmBrightness();
    }

    public int getVolume() {
        // Unboxes the stored volume. It is non-null whenever the volume row was added in initData.
        return mDeviceOption.getOutputVolume(false);
    }

    public void onFrameReversalChanged(final boolean flip) {
        SetOptionSession optionSession = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            optionSession.enableChannelSetting(mCurrentChannel);
        }
        // Flip and mirror are always set together from the same flag, which keeps the single
        // switch consistent with the both-true rule used in initData.
        int ret = optionSession.usePassword().enableVideoFlip(flip).enableVideoMirror(flip).enableCombine(true)
                .addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        // On failure the switch is set back to its state before the user toggled
                        // it. On success no row change is needed, because the switch already shows
                        // the new state.
                        getItemByTag(TAG_FRAMES_SETTING_ITEM_FRAMES_REVERSAL).setChecked(!flip);
                    }
                }).setTimeout(10000).commit();
        if (ret == 0) {
            showLoading();
        }
    }

    public void setCloseupViewEnable(boolean checked) {
        // Saves locally only, with no device session. The UID is posted on a fixed LiveDataBus key
        // so any page observing that key can refresh its dual-screen view.
        HabitCache.setCloseupViewEnable(mDeviceWrapper.getUID(), checked);
        LiveDataBus.getInstance().with("closeup_device_view_enable_notify_cloud_display_page", String.class)
                .postValue(mDeviceWrapper.getUID());
    }

    public void resetCloseupView() {
        // Sets the dual-screen switch back to checked. It does not write to HabitCache.
        getItemByTag(TAG_FRAMES_SETTING_ITEM_CLOSEUP_VIEW).setChecked(true);
    }

    public void saveVolume(final int value) {
        SetOptionSession optionSession = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() > 1) {
            optionSession.enableChannelSetting(mCurrentChannel);
        }
        // On success the volume row shows the value that was sent, not a value re-read from the
        // device.
        int ret = optionSession.usePassword().setOutputVolume(value).enableCombine(true)
                .setTimeout(10000).addListener((target, errorCode, option, extra) -> {
                    if (errorCode == 0) {
                        mDeviceVolumeSettingItemInfo.setRightText(String.valueOf(value));
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                    dismissLoading();
                }).commit();
        if (ret == 0) {
            // This loading dialog has a cancel button tagged OPERATION_DIALOG_CANCEL. Pressing it
            // reaches onLoadingOperation, which closes the dialog.
            showLoading(getString(SrcStringManager.SRC_devicesetting_Setting_up), getString(SrcStringManager.SRC_cancel), OPERATION_DIALOG_CANCEL);
        }
    }

    public void onFramePowerFrequencyChanged(final boolean checked) {
        // The session is built from mDevice.getOptions(), with no channel selection. Checked sends
        // 50 and unchecked sends 0.
        int ret = mDevice.getOptions().newSetSession().usePassword().setPowerFrequency(checked ? 50 : 0)
                .enableCombine(true).addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        getItemByTag(TAG_FRAMES_SETTING_ITEM_POWER_FREQUENCY).setChecked(!checked);
                    }
                }).setTimeout(10000).commit();
        if (ret == 0) {
            showLoading();
        }
    }

    public void handleShowIntervalDialog() {
        if (mIntervalDialogData == null) {
            mIntervalDialogData = new X35BottomCheckDialogModel(getString(R.string.devicesetting_Screen_time),
                    getString(R.string.devicesetting_button_screen_will_light_up));

            Integer interval = mDeviceOption.getScreenInterval();
            // A null interval is treated as 0, so the never row is checked. If the stored value is
            // not in intervals, no row is checked.
            mIntervalDialogData.listData.addAll(new ArrayList<>(createIntervalShowList(null == interval ? 0 : interval)));
            mIntervalDialogData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
        }
        // The cached model is reused, so the checkmarks are the ones left by the last
        // onClickIntervalItem, including a restored state after a failure.
        showTimeIntervalDialog.setValue(new Event<>(mIntervalDialogData));
    }

    private List<X35BottomCheckDialogModel.Item> createIntervalShowList(int checkedSec) {
        List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
        // One type-1 row per entry in intervals, in array order, so row position equals array
        // index.
        for (int interval : intervals) {
            X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1,
                    getIntervalShowText(interval));
            if (checkedSec == interval) {
                item.isChecked.set(true);
                item.checkboxShow.set(true);
            }
            list.add(item);
        }
        return list;
    }

    private String getIntervalShowText(Integer interval) {
        if (interval == null) {
            interval = 0;
        }
        // Known presets use fixed labels. Other values below 60 get the seconds suffix, and others
        // use whole minutes with integer division: 45 gives "45" plus the suffix, and 90 gives 1
        // minute.
        switch (interval) {
            case 0:
                return getString(R.string.devicesetting_Never);
            case 30:
                return getString(R.string.devicesetting_30_seconds);
            case 60:
                return getString(R.string.devicesetting_1_minute);
            case 180:
                return getString(R.string.devicesetting_3_minutes);
            case 300:
                return getString(R.string.devicesetting_5_minutes);
            default:
                if (interval < 60) {
                    return interval + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
                }
                return getString(SrcStringManager.SRC_min, interval / 60);
        }
    }

    public void handleShowDmtTypeDialog() {
        if (mDmtTypeDialogData == null) {
            mDmtTypeDialogData = new X35BottomCheckDialogModel("时间制式", "");
            // A null format index is treated as 0 before building the two rows.
            Integer index = mDeviceOption.getScreenDateFmtType(false);
            mDmtTypeDialogData.listData.addAll(new ArrayList<>(createScreenDmtTypeShowList(null == index ? 0 : index)));
            mDmtTypeDialogData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
        }
        showDmtTypeDialog.setValue(new Event<>(mDmtTypeDialogData));
    }

    private List<X35BottomCheckDialogModel.Item> createScreenDmtTypeShowList(int currentIndex) {
        List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
        // Exactly two rows, indexes 0 and 1. The row whose index equals currentIndex is checked.
        for (int i = 0; i < 2; i++) {
            X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1,
                    getScreenDmtTypeText(i));
            if (currentIndex == i) {
                item.isChecked.set(true);
                item.checkboxShow.set(true);
            }
            list.add(item);
        }
        return list;
    }

    private String getScreenDmtTypeText(Integer index) {
        // Index 1 and null give one label, and every other index gives the other label.
        return index == null || index == 1 ? "24小时制" : "12小时制";
    }

    public void onClickIntervalItem(final int position) {
        // Throws ArrayIndexOutOfBoundsException if position is outside 0 to 4, the range of
        // intervals.
        final int interval = intervals[position];
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }

        X35BottomCheckDialogModel.Item originChecked = null;

        // Clears every checked row and remembers the last one found, so a failed request can
        // restore it.
        for (X35BottomCheckDialogModel.Item item : mIntervalDialogData.listData) {
            if (item.isChecked.get()) {
                item.checkboxShow.set(false);
                item.isChecked.set(false);
                originChecked = item;
            }
        }

        // The lambda below can only capture effectively final locals, so the reassigned
        // originChecked is copied into a final variable.
        X35BottomCheckDialogModel.Item finalOriginChecked1 = originChecked;
        // The tapped row is checked before the request is sent, so the dialog shows the new choice
        // while loading.
        X35BottomCheckDialogModel.Item timeItem = mIntervalDialogData.listData.get(position);
        timeItem.isChecked.set(true);
        timeItem.checkboxShow.set(true);

        // closeAfterFinish and skipMatchExistsGettingField are set on all three dialog-driven
        // sessions but not on the switch and volume sessions above.
        int optionRst = session.setScreenInterval(interval).usePassword().closeAfterFinish().enableCombine(true)
                .skipMatchExistsGettingField().addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode == 0) {
                        dismissTimeIntervalDialog.postValue(new Event<>(true));
                        getItemByTag(TAG_FRAMES_SETTING_ITEM_SCREEN_INTERVAL).setRightText(getIntervalShowText(interval));
                    } else {
                        // On failure the previous row is re-checked if one existed, and the tapped
                        // row is cleared, so the dialog matches the device again.
                        if (finalOriginChecked1 != null) {
                            finalOriginChecked1.isChecked.set(true);
                            finalOriginChecked1.checkboxShow.set(true);
                        }
                        timeItem.checkboxShow.set(false);
                        timeItem.isChecked.set(false);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                }).commit();
        if (optionRst == 0) {
            showLoading();
        }
    }

    public void onClickScreenDmtTypeItem(final int position) {
        final int index = position;
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }

        X35BottomCheckDialogModel.Item originChecked = null;

        // Same optimistic pattern as onClickIntervalItem: clear the old check, check the tapped
        // row, and restore both if the request fails.
        for (X35BottomCheckDialogModel.Item item : mDmtTypeDialogData.listData) {
            if (item.isChecked.get()) {
                item.checkboxShow.set(false);
                item.isChecked.set(false);
                originChecked = item;
            }
        }

        X35BottomCheckDialogModel.Item originChecked1 = originChecked;
        X35BottomCheckDialogModel.Item timeItem = mDmtTypeDialogData.listData.get(position);
        timeItem.isChecked.set(true);
        timeItem.checkboxShow.set(true);

        // The row position is sent directly as the format value. The row text uses
        // getScreenDmtTypeText with the same number.
        int optionRst = session.setScreenDateFmt(position).usePassword().closeAfterFinish().enableCombine(true)
                .skipMatchExistsGettingField().addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode == 0) {
                        dismissDmtTypeDialog.postValue(new Event<>(true));
                        getItemByTag(TAG_FRAMES_SETTING_ITEM_SCREEN_DMT_TYPE).setRightText(getScreenDmtTypeText(index));
                    } else {
                        if (originChecked1 != null) {
                            originChecked1.isChecked.set(true);
                            originChecked1.checkboxShow.set(true);
                        }
                        timeItem.checkboxShow.set(false);
                        timeItem.isChecked.set(false);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                }).commit();
        if (optionRst == 0) {
            showLoading();
        }
    }

    public void handleShowBGImageDialog() {
        if (mBGImageDialogData == null) {
            mBGImageDialogData = new X35BottomCheckDialogModel("待机图片", "");
            Integer index = mDeviceOption.getScreenBGImageIndex(false);
            // A null image index is treated as 0, the default row.
            mBGImageDialogData.listData.addAll(new ArrayList<>(createBGImageShowList(index == null ? 0 : index)));
            mBGImageDialogData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
        }
        backgroundImageDialog.setValue(new Event<>(mBGImageDialogData));
    }

    private List<X35BottomCheckDialogModel.Item> createBGImageShowList(int checkedIndex) {
        List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
        // Builds seven rows, indexes 0 through 6, and checks the row whose index equals
        // checkedIndex.
        for (int i = 0; i <= 6; i++) {
            X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1,
                    getScreenBGImageText(i));
            if (checkedIndex == i) {
                item.isChecked.set(true);
                item.checkboxShow.set(true);
            }
            list.add(item);
        }
        return list;
    }

    private String getScreenBGImageText(int index) {
        if (index < 0) {
            return "";
        }
        // Index 0 gets a fixed label. Any other index shows index + 1 inside fixed text, so index
        // 3 shows 4. Negative indexes give an empty string.
        return index == 0 ? "默认" : "第" + (index + 1) + "张";
    }

    public void onClickBGImageItem(final int position) {
        final int index = position;
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }

        X35BottomCheckDialogModel.Item originChecked = null;

        for (X35BottomCheckDialogModel.Item item : mBGImageDialogData.listData) {
            if (item.isChecked.get()) {
                item.checkboxShow.set(false);
                item.isChecked.set(false);
                originChecked = item;
            }
        }

        X35BottomCheckDialogModel.Item originChecked1 = originChecked;
        X35BottomCheckDialogModel.Item timeItem = mBGImageDialogData.listData.get(position);
        timeItem.isChecked.set(true);
        timeItem.checkboxShow.set(true);

        // The tapped position is sent as the background image index, so row order must match the
        // device's image numbering.
        int optionRst = session.setScreenBGImageIndex(position).usePassword().closeAfterFinish().enableCombine(true)
                .skipMatchExistsGettingField().addListener((target, errorCode, option, extra) -> {
                    dismissLoading();
                    if (errorCode == 0) {
                        // On success the dialog is closed and the matching row's text is updated
                        // from the same index.
                        dismissBGImageDialog.postValue(new Event<>(true));
                        getItemByTag(TAG_FRAMES_SETTING_ITEM_SCREEN_BG_IMAGE).setRightText(getScreenBGImageText(index));
                    } else {
                        if (originChecked1 != null) {
                            originChecked1.isChecked.set(true);
                            originChecked1.checkboxShow.set(true);
                        }
                        timeItem.checkboxShow.set(false);
                        timeItem.isChecked.set(false);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                }).commit();
        if (optionRst == 0) {
            showLoading();
        }
    }

    @Override
    protected void onLoadingOperation(int operationType) {
        // The base handling runs first. After that, only the cancel from saveVolume's loading
        // dialog is handled here.
        super.onLoadingOperation(operationType);
        if (operationType == OPERATION_DIALOG_CANCEL) {
            dismissLoading();
        }
    }

    /**
     * Each row added in initData carries one of these tags, and the handlers find rows again by
     * calling getItemByTag with the same tag.
     */
    public static final String TAG_FRAMES_SETTING_ITEM_NIGHT_VISION_MODE = "frames_setting_item_night_vision_mode";
    public static final String TAG_FRAMES_SETTING_ITEM_BLACK_LIGHT_MODE = "frames_setting_item_black_light_mode";
    public static final String TAG_FRAMES_SETTING_ITEM_CLOSEUP_VIEW = "frames_setting_item_closeup_view";
    public static final String TAG_FRAMES_SETTING_ITEM_FRAMES_REVERSAL = "frames_setting_item_frame_reversal";
    public static final String TAG_FRAMES_SETTING_ITEM_DEV_CALL_VOLUME = "frames_setting_item_dev_call_volume";
    public static final String TAG_FRAMES_SETTING_ITEM_POWER_FREQUENCY = "frames_setting_item_power_frequency";
    public static final String TAG_FRAMES_SETTING_ITEM_SCREEN_INTERVAL = "frames_setting_item_screen_interval";
    public static final String TAG_FRAMES_SETTING_ITEM_ANTI_FLICKER = "frames_setting_item_anti_flicker";
    public static final String TAG_FRAMES_SETTING_ITEM_PRIVACY_AREA = "frames_setting_item_privacy_area";
    public static final String TAG_FRAMES_SETTING_ITEM_SCREEN_DMT_TYPE = "frames_setting_item_screen_dmt_type";
    public static final String TAG_FRAMES_SETTING_ITEM_SCREEN_BG_IMAGE = "frames_setting_item_screen_bg_image";

}
