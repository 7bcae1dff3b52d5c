package com.dalvafen.device.activity.discover;

import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.pojo.LanDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens that add devices they discover themselves, and the reader of the devices'
 * answers to the LAN search.
 */
public abstract class AddCommonDeviceActivity<VB extends ViewBinding> extends Add2ServerActivity<VB> {

    /**
     * Reads a device's answer to the LAN search: a JSON text whose "result" (or the object itself)
     * holds DeviceID, EseeId, ChannelCount, Model, DeviceType and IP.
     *
     * @return the device, or null when the answer does not describe one
     */
    public static LanDeviceInfo convertToLanDeviceInfo(Object object) {
        if (object instanceof LanDeviceInfo) {
            return (LanDeviceInfo) object;
        }
        if (!(object instanceof String) || TextUtils.isEmpty((String) object)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject((String) object);
            JSONObject result = root.optJSONObject("result");
            if (result == null) {
                result = root;
            }
            String eseeId = result.optString("EseeId", result.optString("eseeId", ""));
            if (TextUtils.isEmpty(eseeId)) {
                return null;
            }
            LanDeviceInfo info = new LanDeviceInfo();
            info.setEseeId(eseeId);
            info.setDeviceID(result.optString("DeviceID", result.optString("deviceID", "")));
            info.setChannelCount(result.optInt("ChannelCount", result.optInt("channelCount", 1)));
            info.setModel(result.has("Model") ? result.optString("Model") : result.optString("model", null));
            info.setDeviceType(result.optInt("DeviceType", result.optInt("deviceType", 0)));
            info.setIp(result.optString("IP", result.optString("ip", "")));
            info.setPort(result.optInt("Port", result.optInt("port", 0)));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
