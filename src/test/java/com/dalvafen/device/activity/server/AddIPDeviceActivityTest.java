package com.dalvafen.device.activity.server;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Adding a device by IP (J17) through the IP chain against the server stand-in: the address
 * checks that stop it before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddIPDeviceActivityTest {

    private final DeviceTestSupport support = new DeviceTestSupport();
    private String token;

    @Before
    public void setUp() throws Exception {
        support.start();
        token = support.login();
        BaseInfo added = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "192.168.1.50:10000", "", "", "pwd", "Gate", 0, 1, "", "", false, BaseInfo.class, l));
        assertEquals(0, added.getError());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void badOrTakenAddressIsRefused() throws Exception {
        AddIPDeviceActivity<?> page = Robolectric.buildActivity(AddIPDeviceActivity.class).setup().get();
        String formatFail = page.getString(SrcStringManager.SRC_addDevice_IP_formatFail);
        String existed = page.getString(SrcStringManager.SRC_addDevice_IP_existed);
        page.mAdapter.getData("item_dev_user").setContent("admin");
        page.mAdapter.getData("item_dev_psw").setContent("abc123");

        page.mAdapter.getData("item_dev_ip").setContent("300.1.1.1");
        page.onCompleteClicked();
        DeviceTestSupport.waitFor("bad address taken", () -> formatFail.equals(lastToast()));

        page.mAdapter.getData("item_dev_ip").setContent("192.168.1.50");
        page.onCompleteClicked();
        DeviceTestSupport.waitFor("taken address not refused", () -> existed.equals(lastToast()));
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
