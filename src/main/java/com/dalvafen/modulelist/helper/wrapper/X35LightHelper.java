package com.dalvafen.modulelist.helper.wrapper;

import android.content.Context;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.R;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Night-vision (light) modes of a device. The light mode of a channel is the LED type the device
 * reports: 0 no light control, 1 and 2 automatic, 3 full colour or infrared, 4 smart,
 * 5 full colour, infrared, always on or off. Each IR-cut mode of a light mode has a text and a
 * picture.
 */
public class X35LightHelper {

    private static Context sContext;

    private final DeviceWrapper mWrapper;

    public X35LightHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * Keeps the application context that the mode texts are read with.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public int getLightMode(int channel) {
        Options options = mWrapper.getDevice().getOptions();
        Integer type = options == null ? null : options.getLedChannelType(channel);
        return type == null ? 0 : type;
    }

    /**
     * The text and picture of an IR-cut mode under the channel's light mode; null when that light
     * mode has no such IR-cut mode.
     */
    public LightModeMapping getCurrentModeProperty(int channel, String mode) {
        if (mode == null) {
            return null;
        }
        int lightMode = getLightMode(channel);
        switch (mode) {
            case "smart":
                return lightMode == 4 ? mapping(SrcStringManager.SRC_preview_smart_night_vision, R.mipmap.setting_pic_smart) : null;
            case "light":
                return lightMode == 3 || lightMode == 4 || lightMode == 5
                        ? mapping(SrcStringManager.SRC_deviceSetting_full_color_night_vision, R.mipmap.setting_pic_fullcolor) : null;
            case "ir":
                if (lightMode == 2) {
                    return mapping(SrcStringManager.SRC_dpreview_automatic_night_vision, R.mipmap.setting_pic_auto);
                }
                return lightMode == 3 || lightMode == 4 || lightMode == 5
                        ? mapping(SrcStringManager.SRC_deviceSetting_infrared_night_vision, R.mipmap.setting_pic_auto_infrared) : null;
            case "auto":
                return lightMode == 3 || lightMode == 4 || lightMode == 5 || lightMode == 2
                        ? null : mapping(SrcStringManager.SRC_dpreview_automatic_night_vision, R.mipmap.setting_pic_auto);
            case "night":
                if (lightMode == 4) {
                    return mapping(SrcStringManager.SRC_preview_infrared_always_on, R.mipmap.setting_pic_infrared);
                }
                return lightMode == 3 ? null : mapping(SrcStringManager.SRC_preview_Night_vision_always_on, R.mipmap.setting_pic_infrared);
            case "daylight":
                return lightMode == 3 ? null : mapping(SrcStringManager.SRC_preview_night_vision_off, R.mipmap.setting_pic_off);
            default:
                return null;
        }
    }

    private static LightModeMapping mapping(int textId, int imgId) {
        return new LightModeMapping(sContext == null ? "" : sContext.getString(textId), imgId);
    }

    public static class LightModeMapping {
        private final String showValue;
        private final int showImgId;

        public LightModeMapping(String showValue, int showImgId) {
            this.showValue = showValue;
            this.showImgId = showImgId;
        }

        public String getShowValue() {
            return showValue;
        }

        public int getShowImgId() {
            return showImgId;
        }
    }
}
