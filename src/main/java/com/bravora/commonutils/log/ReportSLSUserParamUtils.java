/*
 * Builds the map of user fields that is attached to log reports, reading the login state from
 * UserCache and device and cloud data from HabitCache. When no access token is cached the map is
 * returned empty, so reports sent while logged out carry no user fields.
 */
package com.bravora.commonutils.log;

import android.text.TextUtils;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.util.HashMap;
import java.util.Map;

public class ReportSLSUserParamUtils {

    public static Map<String ,Object> genUserParamMap(){
        Map<String,Object> map = new HashMap<>();
        String accessToken = UserCache.getInstance().getAccessToken();
        if(!TextUtils.isEmpty(accessToken)){
            map.put("user",UserCache.getInstance().getUserName());
            String urid = null;
            try{
                // The second dash-separated piece of the token becomes the urid, so "a-b-c" gives
                // "b". A token with no dash throws inside the try, which leaves urid null, and
                // that null is still stored under "urid".
                urid = TextUtils.isEmpty(accessToken)?"":accessToken.split("-")[1];
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
            map.put("urid",urid);
            map.put("UserLoginMode",covertLoginType(UserCache.getInstance().getUserLoginMode()));
            int devSize = HabitCache.getKeyDeviceListSize();
            // A negative device count is left out of the map rather than reported.
            if(devSize >= 0){
                map.put("DeviceCnt", devSize);
            }
            map.put("CloudVipUser", HabitCache.getAvailableCloudStorage());
        }
        return map;
    }

    /**
     * Turns the numeric login mode into the label used in reports. Mode 6 and any other unlisted
     * value fall to the default, an empty string.
     */
    private static String covertLoginType(int mode){
        switch (mode){
            case 0:
                return "本地";
            case 1:
                return "账号";
            case 2:
                return "邮箱";
            case 3:
                return "手机（密码登录）";
            case 4:
                return "微信";
            case 5:
                return "Google";
            case 7:
                return "line";
            case 8:
                return "手机（一键登录）";
            case 9:
                return "手机（验证码登录）";
            default:
                return "";
        }
    }
}
