/*
 * Gives each function key of the single-lens screens its button, a new FunctionViewInfo holding
 * the key, the normal image, the pressed image and the label string.
 * DisplayFunctionViewHelper.getFunctionView calls createFunctionView only when no button is stored
 * for the key yet, then sets its enabled state and keeps it, so each key is built once per helper.
 * The lens-linkage subclass overrides keys 9 and 10 and hands every other key back to this switch.
 */
package com.bravora.modulemain.helper.display;

import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.FunctionViewInfo;

/**
 * The function buttons of the live and playback screens of single-lens devices: the image (normal
 * and pressed) and label of each function key. Keys that come in pairs (9/10, 18/19, 24/25, 27/28,
 * 30/31, 48/49, 93/94) are the portrait and landscape buttons of one function.
 */
public class X35DisplayFunctionViewHelper extends DisplayFunctionViewHelper {

    /**
     * Keys are sparse, not a range: only the listed values build a button, and any other key fails
     * instead of yielding an empty one.
     */
    @Override
    protected FunctionViewInfo createFunctionView(int key) {
        switch (key) {
            // A 0 in an image slot sets no image here; such a button can still get one later
            // through setImageResId, which replaces the stored id and redraws the bars.
            case 0:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_ptz);
            // The pair 9/10 has one normal image and no pressed image, so pressing gives it no
            // other picture from here; the lens-linkage subclass gives each of the two its own
            // image.
            case 9:
                return new FunctionViewInfo(key, R.mipmap.preview_icon_sd, 0, R.string.main_function_definition);
            case 10:
                return new FunctionViewInfo(key, R.mipmap.preview_icon_sd, 0, R.string.main_function_definition);
            case 15:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_split);
            // Call (18/19) has distinct normal and pressed images, so setting it pressed gives it
            // a picture of its own for that state.
            case 18:
                return new FunctionViewInfo(key, R.mipmap.preview_icon_call_big, R.mipmap.preview_icon_calling_big, R.string.main_function_call);
            case 19:
                return new FunctionViewInfo(key, R.mipmap.preview_icon_call_big, R.mipmap.preview_icon_calling_big, R.string.main_function_call);
            // Snapshot is built under three keys, 24, 25 and 75, each as a separate object, so
            // pressing or disabling one leaves the others as they are.
            case 24:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_snapshot);
            case 25:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_snapshot);
            case 27:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_speaker_off, R.mipmap.preview_ic_speaker_on, R.string.main_function_sound);
            case 28:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_speaker_off, R.mipmap.preview_ic_speaker_on, R.string.main_function_sound);
            case 30:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_cam_off, R.mipmap.preview_ic_cam_on, R.string.main_function_record);
            case 31:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_cam_off, R.mipmap.preview_ic_cam_on, R.string.main_function_record);
            case 33:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_hang_up);
            case 48:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_preset);
            case 49:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_preset);
            // Full screen is built for four keys, 66, 84, 100 and 154, all with no images and the
            // same label.
            case 66:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_full_screen);
            case 75:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_snapshot);
            // 78 reuses the record images of 30/31, and 81 the sound images of 27/28, but as keys
            // of their own they keep their own pressed and enabled states.
            case 78:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_cam_off, R.mipmap.preview_ic_cam_on, R.string.main_function_record);
            case 81:
                return new FunctionViewInfo(key, R.mipmap.preview_ic_speaker_off, R.mipmap.preview_ic_speaker_on, R.string.main_function_sound);
            case 84:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_full_screen);
            case 87:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_download);
            case 90:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_cloud);
            case 93:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_fast_replay);
            case 94:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_fast_replay);
            case 100:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_full_screen);
            // Alarm has three keys, 103, 157 and 175, all with the same switch images and label.
            case 103:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_alarm_off, R.mipmap.preview_switch_alarm_on, R.string.main_function_alarm);
            case 109:
                return new FunctionViewInfo(key, R.mipmap.preview_icon_talk_big, R.mipmap.preview_icon_talking_big, R.string.main_function_talk);
            case 112:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_alarm_log);
            case 115:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_album);
            case 118:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_more);
            case 121:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_motion_detection);
            case 124:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_motion_tracking);
            case 127:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_cruise);
            case 130:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_album);
            case 133:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_ptz_calibration);
            case 136:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_night_mode);
            case 142:
                return new FunctionViewInfo(key, R.mipmap.preview_more_icon_siren_off, R.mipmap.preview_more_icon_siren_on, R.string.main_function_siren);
            // 145 and 148 both concern the red-blue light yet use different image sets and
            // different labels, so they are not a portrait/landscape pair.
            case 145:
                return new FunctionViewInfo(key, R.mipmap.preview_more_btn_rblight_off, R.mipmap.preview_more_btn_rblight_on, R.string.main_function_red_blue_light);
            case 148:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_rblight_off, R.mipmap.preview_switch_rblight_on, R.string.main_function_red_blue_light_alarm);
            case 151:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_split);
            case 154:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_full_screen);
            case 157:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_alarm_off, R.mipmap.preview_switch_alarm_on, R.string.main_function_alarm);
            // 158 and 162 use the same images under different labels.
            case 158:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_wlight_off, R.mipmap.preview_switch_wlight_on, R.string.main_function_white_light);
            case 162:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_wlight_off, R.mipmap.preview_switch_wlight_on, R.string.main_function_light);
            case 165:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_motion_ring);
            case 168:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_mirror);
            case 169:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_close_up);
            case 170:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_fisheye);
            case 173:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_cloud_manage);
            case 175:
                return new FunctionViewInfo(key, R.mipmap.preview_switch_alarm_off, R.mipmap.preview_switch_alarm_on, R.string.main_function_alarm);
            case 178:
                return new FunctionViewInfo(key, 0, 0, R.string.main_function_band_limit);
            // An unknown key, e.g. 11, throws here; getFunctionView does not catch it, so nothing
            // is stored for the key and the exception reaches the caller of bindView,
            // setPressStatus, setImageResId or setContent.
            default:
                throw new IllegalArgumentException("No function view for key " + key);
        }
    }
}
