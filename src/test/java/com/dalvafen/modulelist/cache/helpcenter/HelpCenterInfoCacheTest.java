/*
 * Exercises the IHelpInfoCache store that HelpCenterInfoCache.database returns for the user whose
 * access token is in UserCache. signIn changes that token and then clears the cache's instances,
 * so the next database call belongs to the new user. The companies helper builds a DataBean whose
 * company count equals the number of device ids given, for example two for "A" and "B". The tests
 * check the fallback from a device's own row to the whole-account list, and that a switch is only
 * stored once a service row exists.
 */
package com.dalvafen.modulelist.cache.helpcenter;

import android.app.Application;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo.DataBean;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo.DataBean.DeviceBelongListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The stored help-center data behind the device list's company and service lookups: per user,
 * per device with the whole-account list as fallback, and rows that an update only changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpCenterInfoCacheTest {

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // UserCache must be initialized before the token is set in signIn.
        UserCache.initialize(mApp);
        signIn("token-user1-x");
    }

    private static void signIn(String token) {
        UserCache.getInstance().setAccessToken(token);
        HelpCenterInfoCache.getInstance().clearAllInstance();
    }

    private static DataBean companies(String... eseeIds) {
        List<DeviceBelongListBean> list = new ArrayList<>();
        for (String eseeId : eseeIds) {
            DeviceBelongListBean bean = new DeviceBelongListBean();
            bean.setEseeid(eseeId);
            list.add(bean);
        }
        DataBean data = new DataBean();
        data.setDeviceBelongList(list);
        data.setCompanyNum(list.size());
        return data;
    }

    @Test
    public void deviceLookupFallsBackToTheAccountListAndIsKeptPerUser() {
        HelpCenterInfoCache.IHelpInfoCache db = HelpCenterInfoCache.getInstance().database(mApp);
        // A null device id stores the whole-account list. Devices without a row of their own are
        // looked up in this list.
        db.setDeviceCompanyInfo(null, companies("A", "B"));
        // "C" gets a row of its own as well as being absent from the account list.
        db.setDeviceCompanyInfo("C", companies("C"));

        assertEquals(2, db.getAllDeviceCompanyInfo().getDeviceBelongList().size());
        assertEquals("C", db.getSingleDeviceCompanyInfo("C").getEseeid());
        // no row of its own: found in the whole-account list
        assertEquals("B", db.getSingleDeviceCompanyInfo("B").getEseeid());
        // "D" is neither in a row of its own nor in the account list, so the lookup gives null
        // rather than an empty bean.
        assertNull(db.getSingleDeviceCompanyInfo("D"));

        // another account sees none of it
        signIn("token-user2-x");
        HelpCenterInfoCache.IHelpInfoCache other = HelpCenterInfoCache.getInstance().database(mApp);
        // The data stored under the first user's token is not visible here, neither the account
        // list nor the per-device row.
        assertNull(other.getAllDeviceCompanyInfo());
        assertNull(other.getSingleDeviceCompanyInfo("C"));
    }

    @Test
    public void serviceRowsAreStoredAndTheSwitchOnlyUpdatesAStoredRow() {
        HelpCenterInfoCache.IHelpInfoCache db = HelpCenterInfoCache.getInstance().database(mApp);
        CustomInfo custom = new CustomInfo();
        custom.setIOT4G(1);

        // no row for the company yet: the switch is not kept
        db.setCompanyCustomSwitchInfo("US", "7", custom);
        // The switch call before any service row was saved is dropped, and it creates no service
        // row as a side effect either.
        assertNull(db.getCompanyCustomSwitchInfo("US", "7"));
        assertNull(db.getAppServiceInfo("US", "7"));

        AppServiceInfo services = new AppServiceInfo();
        services.setData(Collections.singletonList(new AppServiceInfo.DataBean()));
        db.saveAppServiceInfo("US", "7", services);
        AppServiceInfo stored = db.getAppServiceInfo("US", "7");
        assertNotNull(stored);
        // The ack was never set on the saved object, yet the stored row reads back as "200".
        assertEquals("200", stored.getAck());
        assertEquals(1, stored.getData().size());
        // Rows are keyed by both arguments; the same second key "7" with a different first key
        // misses.
        assertNull(db.getAppServiceInfo("DE", "7"));

        db.setCompanyCustomSwitchInfo("US", "7", custom);
        // The same switch call as before is kept now, because a service row for "US" and "7"
        // exists.
        assertEquals(1, db.getCompanyCustomSwitchInfo("US", "7").getIOT4G());
    }
}
