/*
 * Base for the ANS event loggers. Setters collect device details, and beforeGenContent writes the
 * non-empty ones as keys and then appends the log UID. Event text and status are put as keys at
 * once. Ability, ID, model, channel count and network type are held in fields until content is
 * built. The class accepts only the ANS platform, reports itself as not uploaded, and adds user
 * parameters to the SLS map.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.CommonStsLog;
import com.bravora.commonutils.log.ReportSLSUserParamUtils;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonANSLogger extends CommonStsLog implements CommonANSCollector {

    protected List<String> mAbility;

    protected String mDeviceID, mModel, mDeviceType, mDeviceNetType;

    protected int mChannelCnt;

    @Deprecated
    @Override
    public void Ability(List<Integer> abilities) {

    }

    /**
     * Converted names are appended, so repeated calls accumulate. When the first varargs flag is
     * true, "linkvisual" is added even if abilities is null or empty.
     */
    @Override
    public void Ability(List<Integer> abilities, boolean... isCloud) {
        if (abilities != null && !abilities.isEmpty()) {
            if (mAbility == null) {
                mAbility = new ArrayList<>();

            }
            mAbility.addAll(ANSConstant.cap2Content(abilities));
        }
        if (isCloud != null && isCloud.length > 0 && isCloud[0]) {
            if (mAbility == null) {
                mAbility = new ArrayList<>();
            }
            mAbility.add("linkvisual");
        }
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Deprecated
    @Override
    public void DeviceType(int type) {

    }

    @Override
    public void DeviceType(String type) {
        if (!TextUtils.isEmpty(type)) {
            put("DeviceType", type);
        }
    }

    @Override
    public void Model(String model) {
        // Ignores empty values and the literal text "null", keeping any earlier model.
        if (!TextUtils.isEmpty(model) && !"null".equals(model)) {
            mModel = model;
        }
    }

    @Override
    public void DeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    @Override
    public void ChannelCnt(int number) {
        mChannelCnt = number;
    }

    @Override
    public void DeviceNetType(int type) {
        // Codes other than 0, 1 and 2 leave the previous network type unchanged.
        switch (type) {
            case 0:
                mDeviceNetType = "UNDEFINED(多通道)";
                break;
            case 1:
                mDeviceNetType = "Wi-Fi";
                break;
            case 2:
                mDeviceNetType = "4G";
                break;
            default:
                break;
        }
    }

    @Override
    protected void beforeGenContent() {

        if (mAbility != null && !mAbility.isEmpty()) {
            put("Abilityserver", mAbility);
        }
        if (!TextUtils.isEmpty(mDeviceID)) {
            put("DeviceID", mDeviceID);
        }
        if (!TextUtils.isEmpty(mModel)) {
            put("Model", mModel);
        }
        // A count of 0 or below is treated as unset.
        if (mChannelCnt > 0) {
            put("ChannelCnt", mChannelCnt);
        }
        if (!TextUtils.isEmpty(mDeviceNetType)) {
            put("DeviceNetType", mDeviceNetType);
        }

        appendLogUID();
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    protected boolean verifySelf() {
        return false;
    }

    /**
     * Copies every key and value into the log. Any failure, including a null object, is swallowed,
     * and keys copied before the failure stay in place.
     */
    public void recordJsonObject(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                put(key, jsonObject.get(key));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void EntranceName(String name) {
        if (!TextUtils.isEmpty(name)) {
            put("Entrancename", name);
        }
    }

    @Override
    public void Status(String value) {
        if (!TextUtils.isEmpty(value)) {
            put("Status", value);
        }
    }

    /**
     * Writes the lowercase key msg, which is separate from Msg. Each call replaces the value with
     * a new one-element list.
     */
    @Override
    public void msg(String value) {
        if (!TextUtils.isEmpty(value)) {
            List<String> msg = new ArrayList<>();
            msg.add(value);
            put("msg", msg);
        }
    }

    @Override
    public void Msg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            List<String> message = new ArrayList<>();
            message.add(msg);
            put("Msg", message);
        }
    }

    @Override
    public Map<String, Object> genSLSLogParams() {
        // User parameters are put after the base map, so they win on any shared keys.
        Map<String, Object> slsLogMap = super.genSLSLogParams();
        slsLogMap.putAll(ReportSLSUserParamUtils.genUserParamMap());
        return slsLogMap;
    }

}
