/*
 * Parses an extended device code once, in the constructor, into an id, a device type, an ability
 * bit set and an optional reserve part, and keeps the raw string. After that the fields are only
 * read: the has* checks test single bits of the ability set, and the two combined checks build on
 * them. genExtraCodeWithParams writes the id, type and abilities in the form the constructor
 * reads, with no reserve part.
 */
package com.dalvafen.device.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * The extended code of a device: "&lt;id&gt;_&lt;type&gt;&lt;abilities&gt;[_&lt;reserve&gt;]", as a device QR
 * code or a Bluetooth advertised name carries it. type is two hex digits, abilities the hex bit
 * set of the ABILITY_* bits. A Bluetooth name carries the reserve "B".
 */
public class CodeExtra implements Serializable {

    /**
     * Each ability is one bit, so a device's abilities are ORed together. Example: 4G plus STA
     * Wi-Fi is 1 | 2 = 3.
     */
    public static final int ABILITY_4G = 1;
    public static final int ABILITY_STA_WIFI = 1 << 1;
    public static final int ABILITY_SONIC_PAIRING = 1 << 2;
    public static final int ABILITY_QR_PAIRING = 1 << 3;
    public static final int ABILITY_FISHEYE = 1 << 4;
    public static final int ABILITY_LINKVISUAL = 1 << 5;
    public static final int ABILITY_NVR_MATCH = 1 << 6;
    public static final int ABILITY_LIMIT_MATCH = 1 << 7;
    public static final int ABILITY_BLE_MATCH = 1 << 8;
    public static final int ABILITY_MULTI_NET = 1 << 9;
    public static final int ABILITY_5G_WIFI_MATCH = 1 << 10;
    public static final int ABILITY_CLOUD_SIM_MATCH = 1 << 11;
    public static final int ABILITY_APN_QR_PAIR_MATCH = 1 << 12;
    public static final int ABILITY_BLUETOOTH_MATCH = 1 << 13;
    public static final int ABILITY_THIRD = 1 << 14;

    private static final String BLE_RESERVE = "B";

    private final String mOriginVerifyStr;
    private String mEseeId;
    /**
     * -1 means no type could be read: the code was empty, had no second part of at least two
     * characters, or held a non-hex digit.
     */
    private int mDeviceType = -1;
    private int mAbilitySet;
    private String mReserve;

    public CodeExtra(String code) {
        mOriginVerifyStr = code;
        // For a null or empty code only the raw string is kept: id and reserve stay null, the type
        // stays -1 and the abilities stay 0.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Example: "ABC_0A0103_B" splits into "ABC", "0A0103" and "B". That gives type 0x0A = 10,
        // abilities 0x0103 = 259 (4G, STA Wi-Fi and BLE match) and reserve "B".
        String[] parts = code.trim().split("_");
        mEseeId = parts[0];
        // A second part of exactly two characters sets the type and leaves the ability set at 0.
        if (parts.length > 1 && parts[1].length() >= 2) {
            try {
                mDeviceType = Integer.parseInt(parts[1].substring(0, 2), 16);
                if (parts[1].length() > 2) {
                    mAbilitySet = Integer.parseInt(parts[1].substring(2), 16);
                }
            } catch (NumberFormatException e) {
                mDeviceType = -1;
                mAbilitySet = 0;
            }
        }
        if (parts.length > 2) {
            mReserve = parts[2];
        }
    }

    /**
     * The extended code of a device with the given id, type and ability set, in the form this class reads.
     */
    public static String genExtraCodeWithParams(String eseeId, int deviceType, int abilitySet) {
        // Example: id "ABC", type 10 and abilities 259 give "ABC_0A0103". The constructor takes
        // the first two hex digits as the type, so the round trip holds only for types 0 to 255.
        return String.format(Locale.US, "%s_%02X%04X", eseeId, deviceType, abilitySet);
    }

    public String getOriginVerifyStr() {
        return mOriginVerifyStr;
    }

    public String getEseeId() {
        return mEseeId;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public int getAbilitySet() {
        return mAbilitySet;
    }

    public boolean hasReserveData() {
        return !TextUtils.isEmpty(mReserve);
    }

    public boolean isBleExtraCode() {
        return BLE_RESERVE.equals(mReserve);
    }

    private boolean has(int ability) {
        // Every bit of the argument must be set. Each caller passes a single bit, so in practice
        // this tests that one bit.
        return (mAbilitySet & ability) == ability;
    }

    public boolean hasAbility4G() {
        return has(ABILITY_4G);
    }

    public boolean hasAbilityStaWifi() {
        return has(ABILITY_STA_WIFI);
    }

    public boolean hasAbilitySonicePairing() {
        return has(ABILITY_SONIC_PAIRING);
    }

    public boolean hasAbilityQrPairing() {
        return has(ABILITY_QR_PAIRING);
    }

    public boolean hasAbilityFisheye() {
        return has(ABILITY_FISHEYE);
    }

    public boolean hasAbilityLinkvisual() {
        return has(ABILITY_LINKVISUAL);
    }

    public boolean hasAbilityNVRMatch() {
        return has(ABILITY_NVR_MATCH);
    }

    public boolean hasAbilityLimitMatch() {
        return has(ABILITY_LIMIT_MATCH);
    }

    public boolean hasAbilityBleMatch() {
        return has(ABILITY_BLE_MATCH);
    }

    public boolean hasAbilityMultiNet() {
        return has(ABILITY_MULTI_NET);
    }

    public boolean hasAbility5GWiFiMatch() {
        return has(ABILITY_5G_WIFI_MATCH);
    }

    public boolean hasAbilityCloudSimMatch() {
        return has(ABILITY_CLOUD_SIM_MATCH);
    }

    public boolean hasAbilityAPNQRPairMatch() {
        return has(ABILITY_APN_QR_PAIR_MATCH);
    }

    public boolean hasAbilityBlueToothMatch() {
        return has(ABILITY_BLUETOOTH_MATCH);
    }

    public boolean hasAbilityThird() {
        return has(ABILITY_THIRD);
    }

    /**
     * 4G is the only way the device goes online: no Wi-Fi, wired or pairing ability besides it.
     */
    public boolean onlyHas4GAbility() {
        // Example: abilities 1 pass, and 3 (4G plus STA Wi-Fi) fail. Bits not listed here, such as
        // fisheye or LinkVisual, do not change the result, so 17 (4G plus fisheye) also passes.
        return hasAbility4G() && !hasAbilityStaWifi() && !hasAbilityMultiNet() && !hasAbilityQrPairing()
                && !hasAbilityBleMatch() && !hasAbilityBlueToothMatch() && !hasAbilitySonicePairing();
    }

    /**
     * A 4G device whose APN is set by a pairing QR code.
     */
    public boolean apn4GAbility() {
        return hasAbility4G() && hasAbilityAPNQRPairMatch();
    }
}
