/*
 * Supplies an ad platform's app id, app key and a string map of placement settings. They come
 * either from the server-side ad settings or from the locally bundled general configuration. The
 * constructor tries the server array first when fromServer is true. It falls back to the local
 * advert list when fromServer is false, or when the server array gives neither an id nor a key.
 * Every getter builds a key from a placement prefix and a fixed suffix, parses numbers or JSON
 * when called, and returns a fixed default when the map or the entry is missing or empty.
 */
package com.dalvafen.modulelogin.ad.config;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.IADConfiguration;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfiguration implements IADConfiguration {

    private String mAppId;
    private String mAppKey;
    private Map<String, String> mPlacements;

    /**
     * For example, with fromServer true and an empty id and key from the server, the server step
     * returns false and the local list is read; with fromServer false, the server array is never
     * read.
     */
    public AdConfiguration(boolean fromServer, String name, int adPlatform) {
        if (!fromServer || !initConfigurationFromServer(name)) {
            initConfigurationFromLocal(adPlatform);
        }
    }

    private boolean initConfigurationFromServer(String name) {
        // The array is read up to index 58, so it must hold at least 59 entries; otherwise an
        // ArrayIndexOutOfBoundsException escapes the constructor.
        String[] ids = GlobalCache.getADSetting().getConfiguration4(name);
        mAppId = ids[0];
        mAppKey = ids[1];
        mPlacements = new HashMap<>();
        // Each base key is a placement prefix ending in an underscore, and the getters add
        // suffixes to it. For example, "splash_" plus "limit_num" reads the entry stored here as
        // "splash_limit_num".
        mPlacements.put("splash_", ids[2]);
        mPlacements.put("native_", ids[3]);
        mPlacements.put("interstitial_", ids[4]);
        mPlacements.put("splash_source", ids[5]);
        mPlacements.put("cloud_reward_", ids[6]);
        mPlacements.put("dev_interact_", ids[7]);
        // ids[7] is stored under both the plain prefix and its icon key, so
        // getPlacementIcon("dev_interact_") and getPlacementViaName("dev_interact_") return the
        // same value; pre_interact_ does the same with ids[9].
        mPlacements.put("dev_interact_" + "icon", ids[7]);
        mPlacements.put("dev_interact_" + "url", ids[8]);
        mPlacements.put("pre_interact_", ids[9]);
        mPlacements.put("pre_interact_" + "icon", ids[9]);
        mPlacements.put("pre_interact_" + "url", ids[10]);
        mPlacements.put("alarm_native_", ids[11]);
        mPlacements.put("big_small_image", ids[12]);
        mPlacements.put("alarm_big_small_image", ids[13]);
        mPlacements.put("ad_formats_", ids[14]);

        // 限制规则
        mPlacements.put("splash_limit_num", ids[15]);
        mPlacements.put("splash_ecpm", ids[16]);
        mPlacements.put("splash_no_device_get", ids[17]);
        mPlacements.put("splash_pay_cloud_get", ids[18]);
        mPlacements.put("splash_black_list", ids[19]);

        mPlacements.put("native_limit_num", ids[20]);
        mPlacements.put("native_ecpm", ids[21]);
        mPlacements.put("native_no_device_get", ids[22]);
        mPlacements.put("native_pay_cloud_get", ids[23]);
        mPlacements.put("native_black_list", ids[24]);

        mPlacements.put("interstitial_limit_num", ids[25]);
        mPlacements.put("interstitial_ecpm", ids[26]);
        mPlacements.put("interstitial_no_device_get", ids[27]);
        mPlacements.put("interstitial_pay_cloud_get", ids[28]);
        mPlacements.put("interstitial_black_list", ids[29]);

        mPlacements.put("dev_interact_limit_num", ids[30]);
        mPlacements.put("dev_interact_ecpm", ids[31]);
        mPlacements.put("dev_interact_no_device_get", ids[32]);
        mPlacements.put("dev_interact_pay_cloud_get", ids[33]);
        mPlacements.put("dev_interact_black_list", ids[34]);

        mPlacements.put("pre_interact_limit_num", ids[35]);
        mPlacements.put("pre_interact_ecpm", ids[36]);
        mPlacements.put("pre_interact_no_device_get", ids[37]);
        mPlacements.put("pre_interact_pay_cloud_get", ids[38]);
        mPlacements.put("pre_interact_black_list", ids[39]);

        mPlacements.put("ad_free_reward_", ids[40]);
        mPlacements.put("ad_free_reward_limit_num", ids[41]);
        mPlacements.put("ad_free_reward_ecpm", ids[42]);
        mPlacements.put("ad_free_reward_no_device_get", ids[43]);
        mPlacements.put("ad_free_reward_pay_cloud_get", ids[44]);
        mPlacements.put("ad_free_reward_black_list", ids[45]);

        mPlacements.put("first_screen_inter_", ids[46]);
        mPlacements.put("first_screen_inter_limit_num", ids[47]);
        mPlacements.put("first_screen_inter_ecpm", ids[48]);
        mPlacements.put("first_screen_inter_no_device_get", ids[49]);
        mPlacements.put("first_screen_inter_pay_cloud_get", ids[50]);
        mPlacements.put("first_screen_inter_black_list", ids[51]);

        mPlacements.put("first_screen_inter_dev_in_black_list", ids[52]);
        mPlacements.put("ad_free_reward_dev_in_black_list", ids[53]);
        mPlacements.put("pre_interact_dev_in_black_list", ids[54]);
        mPlacements.put("dev_interact_dev_in_black_list", ids[55]);
        mPlacements.put("interstitial_dev_in_black_list", ids[56]);
        mPlacements.put("native_dev_in_black_list", ids[57]);
        mPlacements.put("splash_dev_in_black_list", ids[58]);
        // Success means that at least one of id and key is non-empty, the same test as isReady. On
        // false the map is already filled, but the constructor then moves on to the local path.
        return !TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(mAppKey);
    }

    private void initConfigurationFromLocal(int adPlatform) {
        JALog.i("Ad_Common", "initConfigurationFromLocal");
        List<JAGeneral.AdvertBean> advertBeans = JAODMManager.mJAODMManager.getJaGeneral().getAdvert();
        if (advertBeans == null || advertBeans.isEmpty()) {
            return;
        }
        // The first bean whose type equals adPlatform wins, and break stops the scan there. Its id
        // and key are copied even if the bean is disabled, but placements are set only when it is
        // enabled. If no bean matches, id, key and map are left as the server attempt left them.
        for (JAGeneral.AdvertBean bean : advertBeans) {
            if (bean.getType() != adPlatform) {
                continue;
            }
            mAppId = bean.getId();
            mAppKey = bean.getKey();
            if (bean.isEnable()) {
                handleExtraIds(bean);
            }
            break;
        }
    }

    private void handleExtraIds(JAGeneral.AdvertBean bean) {
        // The map is reused and cleared, so entries from an earlier server attempt are not mixed
        // with local ones.
        if (mPlacements == null) {
            mPlacements = new HashMap<>();
        } else {
            mPlacements.clear();
        }

        String splash = bean.getSplash();
        // Empty values are skipped so that getters fall back to their defaults. The local path
        // stores at most these five base keys, so limit, ecpm, black-list, size and format getters
        // return defaults for a locally built configuration.
        if (!TextUtils.isEmpty(splash)) {
            mPlacements.put("splash_", splash);
        }

        String anNative = bean.getNativeId();
        if (!TextUtils.isEmpty(anNative)) {
            mPlacements.put("native_", anNative);
        }

        String interstitial = bean.getInterstitialId();
        if (!TextUtils.isEmpty(interstitial)) {
            mPlacements.put("interstitial_", interstitial);
        }

        String splashSource = bean.getSplashSource();
        if (!TextUtils.isEmpty(splashSource)) {
            mPlacements.put("splash_source", splashSource);
        }

        String rewardId = bean.getRewardId();
        if (!TextUtils.isEmpty(rewardId)) {
            mPlacements.put("cloud_reward_", rewardId);
        }
    }

    @Override
    public boolean isReady() {
        // Either a non-empty id or a non-empty key is enough; both may be set.
        return !TextUtils.isEmpty(mAppId) || !TextUtils.isEmpty(mAppKey);
    }

    @Override
    public final String getAppId() {
        return mAppId;
    }

    @Override
    public final String getAppKey() {
        return mAppKey;
    }

    @Override
    public final String getPlacementViaName(String placement) {
        // The map stays null when neither path created it, for example when the local advert list
        // is empty or has no enabled match.
        if (mPlacements != null) {
            return mPlacements.get(placement);
        }
        return null;
    }

    @Override
    public String getSplashSource() {
        if (mPlacements != null) {
            return mPlacements.get("splash_source");
        }
        return null;
    }

    @Override
    public String getPlacementIcon(String placement) {
        if (mPlacements != null) {
            // Icon and URL keys exist only for dev_interact_ and pre_interact_. For example,
            // getPlacementUrl("pre_interact_") reads "pre_interact_url", which is ids[10].
            return mPlacements.get(placement + "icon");
        }
        return null;
    }

    @Override
    public String getPlacementUrl(String placement) {
        if (mPlacements != null) {
            return mPlacements.get(placement + "url");
        }
        return null;
    }

    @Override
    public int getAdFormats() {
        if (mPlacements != null) {
            String r = mPlacements.get("ad_formats_");
            if (!TextUtils.isEmpty(r)) {
                // Integer.valueOf throws NumberFormatException when a stored value is not numeric;
                // a missing or empty value gives 0.
                return Integer.valueOf(r);
            }
        }
        return 0;
    }

    @Override
    public int getNativeSize() {
        if (mPlacements != null) {
            String r = mPlacements.get("big_small_image");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        // A missing or empty value gives 2; the alarm variant below uses the same default.
        return 2;
    }

    @Override
    public int getAlarmNativeSize() {
        if (mPlacements != null) {
            String r = mPlacements.get("alarm_big_small_image");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        return 2;
    }

    @Override
    public int getPlacementLimitNum(String placement) {
        if (mPlacements != null) {
            // The placement must include its trailing underscore. For example, "native_" reads
            // "native_limit_num", while "native" looks up "nativelimit_num", finds nothing and
            // returns -1.
            String r = mPlacements.get(placement + "limit_num");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        return -1;
    }

    @Override
    public int getPlacementEcpm(String placement) {
        if (mPlacements != null) {
            String r = mPlacements.get(placement + "ecpm");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        return -1;
    }

    @Override
    public int getPlacementNoDeviceGet(String placement) {
        if (mPlacements != null) {
            String r = mPlacements.get(placement + "no_device_get");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        // The no-device and pay-cloud getters default to 0, while limit and ecpm default to -1.
        return 0;
    }

    @Override
    public int getPlacementPayCloudGet(String placement) {
        if (mPlacements != null) {
            String r = mPlacements.get(placement + "pay_cloud_get");
            if (!TextUtils.isEmpty(r)) {
                return Integer.valueOf(r);
            }
        }
        return 0;
    }

    @Override
    public List<String> getPlacementBlackList(String placement) {
        if (mPlacements != null) {
            String r = mPlacements.get(placement + "black_list");
            if (!TextUtils.isEmpty(r)) {
                // The stored value is a JSON string array, parsed again on each call; a missing
                // entry gives null, not an empty list.
                return JsonUtils.fromJsonToStringList(r);
            }
        }
        return null;
    }

    @Override
    public Map<String, Integer> getPlacementDevInBlackList(String placement) {
        if (mPlacements != null) {
            String r = mPlacements.get(placement + "dev_in_black_list");
            if (!TextUtils.isEmpty(r)) {
                // The stored value is a JSON object of string keys to integer values; a missing
                // entry gives null.
                return JsonUtils.fromJsonToMap(r, String.class, Integer.class);
            }
        }
        return null;
    }
}
