package com.dalvafen.modulelogin.business.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.modulelogin.business.country.CountryAreaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data the login screens share while the app runs: the accounts used on this phone and the
 * country area code to start with.
 */
public class LoginDataCache {

    private static final List<UsualLoginUserInfo> sUsualLoginUserList = new ArrayList<>();

    public static List<UsualLoginUserInfo> getUsualLoginUserList() {
        return sUsualLoginUserList;
    }

    public static void setUsualLoginUserList(List<UsualLoginUserInfo> list) {
        sUsualLoginUserList.clear();
        if (list != null) {
            sUsualLoginUserList.addAll(list);
        }
    }

    /**
     * The area code (such as "+86") of the SIM's country, else the network's, else the locale's;
     * the first listed area when none of them is listed.
     */
    public static String getDefaultCountry(Context context) {
        List<CountryAreaBean> areas = CountryAreaBean.getList(context);
        String iso = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = !TextUtils.isEmpty(tm.getSimCountryIso()) ? tm.getSimCountryIso() : tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        for (CountryAreaBean area : areas) {
            if (area.getCode().equalsIgnoreCase(iso)) {
                return area.getValue();
            }
        }
        return areas.isEmpty() ? "" : areas.get(0).getValue();
    }
}
