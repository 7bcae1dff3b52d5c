/*
 * Checks that a PTZ self-check run through PTZControlPresenter calls the view's showHideSelfCheck
 * twice. The test first logs in, adds device 1000001 to the account, waits for a network refresh
 * of the device list and connects channel 0, so the presenter finds a connected camera. The view
 * is a dynamic proxy that only records showHideSelfCheck calls, as "first/second" argument pairs.
 * The final assertion therefore checks both the arguments and the order of the two calls.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;

import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The PTZ self-check shows its progress and closes it with the camera's answer (it used to stay
 * open for good); the stand-in camera turns home and answers success.
 */
@RunWith(RobolectricTestRunner.class)
public class PTZSelfCheckTest {

    @Test
    public void theSelfCheckEndsWithTheCamerasAnswer() throws Exception {
        DeviceTestSupport support = new DeviceTestSupport();
        // Started before any call and stopped in the finally block, so a failed wait or assertion
        // still shuts the support down.
        support.start();
        try {
            String token = support.login();
            DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                    .addDevice(token, "1000001", "", "", "", "Hall", 0, 1, "", "", false,
                            BaseInfo.class, l));
            // A one-element array lets the anonymous callback change a value the waitFor lambda
            // reads. The |= means a cached result cannot end the wait, and once a network result
            // has arrived the flag stays true.
            boolean[] done = {false};
            DeviceListManager.getDefault().refresh(new ListChangedCallback() {
                @Override
                public void onRefreshCompleted(int param, boolean fromCache) {
                    done[0] |= !fromCache;
                }
            });
            DeviceTestSupport.waitFor("device list refresh", () -> done[0]);
            // This works only after the network refresh above, because that refresh is what puts
            // the newly added device in the list.
            MonitorDevice camera = DeviceListManager.getDefault().findDevice("1000001").getDevice();
            camera.connect(0);
            DeviceTestSupport.waitFor("camera connected", () -> camera.isConnected(0));

            // waitFor polls this list while the proxy adds to it, so a copy-on-write list is used.
            List<String> shown = new CopyOnWriteArrayList<>();
            PTZControlContact.IView view = (PTZControlContact.IView) Proxy.newProxyInstance(
                    PTZControlContact.IView.class.getClassLoader(), new Class<?>[]{PTZControlContact.IView.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("showHideSelfCheck")) {
                            shown.add(args[0] + "/" + args[1]);
                        }
                        // The proxy returns null for every IView method, which fits only methods
                        // with void or object results. An IView method with a primitive result
                        // would throw here.
                        return null;
                    });
            PTZControlPresenter presenter = new PTZControlPresenter();
            // The order matters: first attach the view, then pass the uid through "uid_key", then
            // start selfCheck.
            presenter.onAttach(view, RuntimeEnvironment.getApplication());
            Bundle args = new Bundle();
            args.putString("uid_key", "1000001");
            presenter.setArguments(args);
            presenter.selfCheck();
            DeviceTestSupport.waitFor("self-check answer", () -> shown.size() == 2);
            // List.toString joins the entries as "[a, b]". The expected value is a first call with
            // (true, false) followed by a second call with (false, true).
            assertEquals("[true/false, false/true]", shown.toString());
        } finally {
            support.stop();
        }
    }
}
