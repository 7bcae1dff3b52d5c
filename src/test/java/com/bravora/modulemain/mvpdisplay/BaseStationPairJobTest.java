package com.bravora.modulemain.mvpdisplay;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.R;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.activity.DeviceCodeActivity;
import com.dalvafen.device.mvp.activity.X35BaseStationAddChannelActivity;
import com.dalvafen.device.mvp.activity.X35BaseStationInputActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.DeviceAddRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing a camera to a base station, from the device list: a base station's row offers each
 * free channel for pairing once the base station is online and has told its channels; the camera
 * reset beside it pairs to the channel picked, is named and listed as that channel. A second
 * channel, with no camera left to pair, fails when the base station's pairing time runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationPairJobTest {
    private static final String HUB = "1000007";
    private final DeviceTestSupport support = new DeviceTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        String token = support.login();
        UserCache.getInstance().setUserName("user@example.com");
        // a base station of 4 channels: the cloud knows its serial, the camera stand-in is one
        DeviceAddRoutes.addCamera(support.server, HUB, 4, "JAG" + HUB);
        System.setProperty("kdp.basestations", HUB + ":4");
        DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController().addDevice(token, HUB, "", "admin",
                "abc123", "Hub", 0, 4, "", "", false, BaseInfo.class, l));
    }

    @After
    public void tearDown() {
        System.clearProperty("kdp.basestations");
        support.stop();
    }

    @Test
    public void aCameraIsPairedToTheBaseStationAndListedAsItsChannel() throws Exception {
        X35MainActivity main = DisplayTestSupport.openMainScreen();
        DeviceTestSupport.waitFor("the first channel not offered for pairing", () -> shown(main, R.id.match_1_iv));
        find(main, R.id.match_1_iv).performClick();

        Application app = RuntimeEnvironment.getApplication();
        DeviceCodeActivity code = Robolectric.buildActivity(DeviceCodeActivity.class,
                DisplayTestSupport.awaitStarted(app, DeviceCodeActivity.class)).setup().get();
        code.findViewById(com.dalvafen.device.R.id.start_tv).performClick();
        X35BaseStationAddChannelActivity pairing = Robolectric.buildActivity(X35BaseStationAddChannelActivity.class,
                DisplayTestSupport.awaitStarted(app, X35BaseStationAddChannelActivity.class)).setup().get();
        DeviceTestSupport.waitFor("the camera not paired", () -> pairing.findViewById(com.dalvafen.device.R.id.config_id_tv).isShown());
        String id = ((TextView) pairing.findViewById(com.dalvafen.device.R.id.config_id_tv)).getText().toString();
        assertTrue(id, id.endsWith("JA" + HUB + "01"));

        // the camera is named on the input page
        pairing.findViewById(com.dalvafen.device.R.id.config_name_tv).performClick();
        ShadowActivity.IntentForResult naming = shadowOf(pairing).getNextStartedActivityForResult();
        X35BaseStationInputActivity input = Robolectric.buildActivity(X35BaseStationInputActivity.class, naming.intent).setup().get();
        ((TextView) input.findViewById(com.dalvafen.device.R.id.dialog_content_edt)).setText("Porch");
        input.findViewById(com.dalvafen.device.R.id.dialog_confirm_btn).performClick();
        shadowOf(pairing).receiveResult(naming.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        // the next channel: no camera is left to pair, and the base station reports no reason
        pairing.findViewById(com.dalvafen.device.R.id.config_continue_tv).performClick();
        DeviceTestSupport.waitFor("not pairing again", () -> pairing.findViewById(com.dalvafen.device.R.id.status_tv).isShown()
                && !pairing.findViewById(com.dalvafen.device.R.id.config_id_tv).isShown());
        for (int second = 0; second < 95; second += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }
        DeviceTestSupport.waitFor("the second pairing did not fail", () -> pairing.findViewById(com.dalvafen.device.R.id.failed_common_ll).isShown());
        pairing.findViewById(com.dalvafen.device.R.id.failed_complete_tv).performClick();

        // back on the main screen, the camera is the base station's first channel
        X35MainActivity back = Robolectric.buildActivity(X35MainActivity.class,
                DisplayTestSupport.awaitStarted(app, X35MainActivity.class)).setup().get();
        DeviceListManager.getDefault().refresh(null);
        DeviceTestSupport.waitFor("the camera not listed as the first channel", () -> "Porch".equals(
                DeviceListManager.getDefault().findDevice(HUB).getCameraInfo(0).getName()));
        DeviceTestSupport.waitFor("the first channel still offered", () -> !shown(back, R.id.match_1_iv) && shown(back, R.id.match_2_iv));
    }

    /** The view of the base station's row, in the main screen's device list. */
    private static View find(Activity main, int id) {
        RecyclerView list = main.findViewById(R.id.list_rv);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static boolean shown(Activity main, int id) {
        View view = find(main, id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
