/*
 * Checks whether a device channel has audio switched off while the cached live-sound habit for
 * that device is on, and if so asks the user with a tip dialog. Accepting the dialog calls
 * goVideoRecordSetting, which opens the video record settings screen for that device and channel.
 */
package com.bravora.modulemain.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.MaterialTipDialog;
import com.bravora.modulemain.x350.view.X35DevSettingVideoRecordActivity;
import com.bravora.modulesrc.SrcStringManager;

public class SoundSwitchDetector {

    /**
     * 检测是否应该弹框提示设置页面声音开关
     *
     * @param context 上下文
     * @param wrapper wrapper
     * @param channel channel
     */
    public static void detectDevSettingSoundEnable(Context context, DeviceWrapper wrapper, int channel) {
        if (wrapper == null) {
            return;
        }
        Options options = wrapper.getDevice().getOptions(channel);
        if (options == null) {
            return;
        }
        // A null result means the audio state is not known, so no prompt is shown.
        Boolean isSoundOn = options.isAudioEnabled(false);
        if (isSoundOn == null) {
            return;
        }
        // The prompt appears only when live sound is enabled in the cache for this uid but the
        // device reports audio off.
        if(HabitCache.isEnableLiveSound(wrapper.getUID()) && !isSoundOn){
            showSoundSwitchTipDialog(context, wrapper, channel);
        }
    }

    private static void showSoundSwitchTipDialog(Context context, DeviceWrapper wrapper, int channel) {
        // Only the positive button is given an action, which navigates to the settings screen.
        new MaterialTipDialog.Builder(context)
                .content(context.getString(SrcStringManager.SRC_devicesetting_Detected_Sound_Switch))
                .negativeText(context.getString(SrcStringManager.SRC_newbie_guide_text_1))
                .positiveText(context.getString(SrcStringManager.SRC_devicelist_to_set))
                .onPositive(view -> goVideoRecordSetting(context, wrapper, channel))
                .show();
    }

    public static void goVideoRecordSetting(Context context, DeviceWrapper wrapper, int channel) {
        Bundle data = new Bundle();
        // The screen receives the eseeid under "uid_key" and the channel, so wrapper.getInfo()
        // must be non-null here.
        data.putString("uid_key", wrapper.getInfo().getEseeid());
        data.putInt("channel", channel);

        Intent intent = new Intent(context, X35DevSettingVideoRecordActivity.class);
        intent.putExtras(data);

        context.startActivity(intent);
    }

}
