/*
 * Tracks whether the user holds any paid cloud storage that has not yet ended, storing the answer
 * as a flag in HabitCache. loadCloudList fetches the cloud service list and passes it to
 * updateAvailableCloudStorage; the Lv and VN overloads read other list shapes using the same
 * paid-and-unexpired test.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;

public abstract class BaseCloudHelper implements CloudAPI{

    /**
     * Non-zero while a cloud list request is in flight, so loadCloudList skips duplicate calls;
     * the reply clears it whatever the result.
     */
    private static volatile long sCloudServiceListTag;

    public static void loadCloudList() {
        if (sCloudServiceListTag == 0) {
            sCloudServiceListTag = OpenAPIManager.getInstance().getCloudController()
                    .getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class,
                            new JAResultListener<Integer, CloudServiceInfoList>() {
                                @Override
                                public void onResultBack(Integer result, CloudServiceInfoList response, IOException exception) {
                                    sCloudServiceListTag = 0;
                                    if (result == 1) {
                                        updateAvailableCloudStorage(response);
                                    }
                                }
                            });
        }
    }

    protected static void updateAvailableCloudStorage(CloudServiceInfoList response) {
        // The flag is cleared first, so a null list, or one holding only free or ended services,
        // leaves it false.
        HabitCache.setAvailableCloudStorage(false);
        long currentTime = System.currentTimeMillis();
        if (null == response.getList()) {
            return;
        }
        for (CloudServiceInfo info : response.getList()) {
            // Paid means is_free is not 1; end times are seconds, so the current time in
            // milliseconds is divided by 1000, e.g. 5000 ms compares as 5 s.
            if (info.getIs_free() != 1 && info.getCloud_endtime() > (currentTime / 1000)) {
                HabitCache.setAvailableCloudStorage(true);
                break;
            }
        }
    }

    /**
     * Unlike the CloudServiceInfoList overload, this never clears the flag: it can only turn it on
     * when a paid, unexpired service is found.
     */
    public static void updateAvailableCloudStorage(LvCloudServiceInfoList response) {
        if (response.getData() != null && response.getData().getList() != null) {
            long currentTime = System.currentTimeMillis();
            for (LvCloudServiceInfo info : response.getData().getList()) {
                if (info.getIs_free() != 1 && info.getEndtime() > (currentTime / 1000)) {
                    HabitCache.setAvailableCloudStorage(true);
                    break;
                }
            }
        }
    }

    /**
     * Same test as the Lv overload, on the VN field names; it also only ever sets the flag to
     * true.
     */
    public static void updateAvailableCloudStorage(VNCloudServiceInfoList response) {
        if (response.getData() != null && response.getData().getList() != null) {
            long currentTime = System.currentTimeMillis();
            for (VNCloudServiceInfo info : response.getData().getList()) {
                if (info.getIsFree() != 1 && info.getEndTime() > (currentTime / 1000)) {
                    HabitCache.setAvailableCloudStorage(true);
                    break;
                }
            }
        }
    }

}
