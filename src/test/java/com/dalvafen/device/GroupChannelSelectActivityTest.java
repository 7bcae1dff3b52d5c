/*
 * Drives the device-group screens against the vendor server. setUp logs in and adds a single
 * device, so the picker lists exactly one row. The first test taps that row and its two channel
 * cards with synthetic touches, confirms, tries an empty name and then a typed one, and waits
 * until the server holds one group. It then hosts the group list fragment and checks the row and
 * the intent its click starts. The second test drives the GROUP task chain directly with three
 * invalid GroupSetupInfo values and collects the errors the callback reports. groupCount queries
 * the server each time, so both tests check saved state rather than screen state.
 */
package com.dalvafen.device;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.activity.server.GroupChannelSelectActivity;
import com.dalvafen.device.activity.server.GroupNameInputActivity;
import com.dalvafen.device.adapter.GroupDeviceRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.bravora.modulemain.mvpdisplay.fragment.X35GroupListFragment;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device groups: a device row tapped and two of its channels picked, the group named (an
 * empty name refused) and saved through the GROUP chain against the server stand-in, then listed
 * on the group tab; then the checks that stop the chain before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChannelSelectActivityTest {

    /**
     * start in setUp and stop in tearDown give each test its own running server.
     */
    private final DeviceTestSupport support = new DeviceTestSupport();
    /**
     * Access token from login, used by setUp's addDevice and by every groupCount call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        support.start();
        token = support.login();
        // Registers one device named Hall on the server, which the picker then lists; error 0
        // means the server accepted it.
        BaseInfo added = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "1000001", "", "", "pwd", "Hall", 1, 2, "", "", false, BaseInfo.class, l));
        assertEquals(0, added.getError());
        // The pages under test run with the app's MyApplication as the Robolectric application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void twoPickedChannelsAreSavedUnderTheTypedNameAndListed() throws Exception {
        // the group tab's "+" opens the channel picker
        GroupChannelSelectActivity page = Robolectric.buildActivity(GroupChannelSelectActivity.class).setup().get();
        GroupDeviceRecyclerAdapter adapter = (GroupDeviceRecyclerAdapter) ((RecyclerView) page.findViewById(
                com.dalvafen.device.R.id.channel_list_rv)).getAdapter();
        // The picker fills its list from a server answer, so the main looper is run until the
        // single device shows.
        DeviceTestSupport.waitFor("device list not shown", () -> adapter.getItemCount() == 1);
        // the device's row is tapped on its name and shows its channels; two are tapped
        shadowOf(Looper.getMainLooper()).idle();
        // The only child of the list is the row of the device added in setUp.
        View device = ((RecyclerView) page.findViewById(com.dalvafen.device.R.id.channel_list_rv)).getChildAt(0);
        // Tapping the device name expands the row to its channel cards.
        tap(device, device.findViewById(com.dalvafen.device.R.id.item_device_tv));
        RecyclerView channels = device.findViewById(com.dalvafen.device.R.id.item_recycler_view);
        // Exactly two channel cards are expected for this device.
        assertEquals("the device's channels are not shown", 2, channels.getChildCount());
        // Each card is tapped on its name, which checks that channel, as the two asserts below
        // confirm.
        for (int i = 0; i < 2; i++) {
            View card = channels.getChildAt(i);
            tap(card, card.findViewById(com.dalvafen.device.R.id.item_name_tv));
        }
        assertTrue(adapter.getData().get(0).getChannelList().get(0).isChecked());
        assertTrue(adapter.getData().get(0).getChannelList().get(1).isChecked());
        // The title's right button confirms the selection and starts the name page.
        page.findViewById(com.dalvafen.device.R.id.common_title_right_fl).performClick();

        // Robolectric records the started intent instead of launching it; the name page is built
        // from that intent so it receives the selection's extras.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupNameInputActivity.class.getName(), next.getComponent().getClassName());
        GroupNameInputActivity namePage = Robolectric.buildActivity(GroupNameInputActivity.class, next).setup().get();
        EditText name = namePage.findViewById(com.dalvafen.device.R.id.group_name_edt);
        // Clicking next with the field still empty must show the empty-name toast and save
        // nothing.
        namePage.findViewById(com.dalvafen.device.R.id.next_iv).performClick();
        assertTrue(DeviceTestSupport.toastShows(namePage.getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty)));
        name.setText("Home");
        namePage.findViewById(com.dalvafen.device.R.id.next_iv).performClick();
        // Saving is asynchronous, so the server is polled until it holds one group.
        DeviceTestSupport.waitFor("group not saved", () -> groupCount() == 1);

        // the group tab lists it by name, with its two cameras
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        X35GroupListFragment groups = new X35GroupListFragment();
        // commitNow attaches the fragment at once, so its views exist for findViewById on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, groups).commitNow();
        RecyclerView list = host.findViewById(com.bravora.modulemain.R.id.group_list_rv);
        DeviceTestSupport.waitFor("group not listed", () -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 480 x 800 makes the RecyclerView create its child rows,
        // which getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Each group row is a single TextView showing the group name.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Home", row.getText().toString());
        // The click starts the edit page with the group's GroupSetupInfo as a Serializable extra;
        // its two camera ids match the two picked channels.
        row.performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        GroupSetupInfo opened = (GroupSetupInfo) edit.getSerializableExtra(AddGroup2ServerActivity.INTENT_GROUP_SETUP_INFO);
        assertEquals(2, opened.getCameraIdList().size());
    }

    @Test
    public void badGroupsStopAtTheCheck() throws Exception {
        // Errors are collected in the order the cases run, so position n holds the error of case
        // n.
        List<Object> errors = new ArrayList<>();
        // Only onTaskError records anything; onTaskTimeout returns false.
        OnTaskChangedListener listener = new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object error) {
                errors.add(error);
            }

            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
                return false;
            }
        };
        // no name, a name over 15 characters, no channel
        String[] names = {" ", "A name too long!", "Home"};
        // The third case has a null camera list.
        List<List<Long>> cameras = Arrays.asList(Arrays.asList(1L), Arrays.asList(1L), null);
        for (int i = 0; i < names.length; i++) {
            GroupSetupInfo info = new GroupSetupInfo();
            info.setGroupName(names[i]);
            info.setCameraIdList(cameras.get(i));
            // Each case gets a fresh manager, so nothing from an earlier failed chain carries
            // over.
            DeviceTaskManager manager = new DeviceTaskManager(RuntimeEnvironment.getApplication());
            manager.setType(DeviceSetupType.GROUP);
            manager.setCallback(listener);
            // The first task is stepped over with skipTask, so the following nextTask must return
            // the name check.
            manager.nextTask();
            manager.skipTask();
            assertEquals(DeviceSetupTag.CHECK_GP_NAME_EXIST, manager.nextTask());
            // The check runs on info and its error arrives through the callback, possibly later,
            // so the count is waited for below.
            manager.doTask(0, info);
            // An effectively final copy for the lambda; after the second case, for example, the
            // list must hold 2 errors.
            int expected = i + 1;
            DeviceTestSupport.waitFor("no error", () -> errors.size() == expected);
        }
        // The blank name gives -19, the 16-character "A name too long!" gives -18, and the null
        // camera list gives -17.
        assertEquals(Arrays.asList(-19, -18, -17), errors);
        // Every case stopped at the check, so no group reached the server.
        assertEquals(0, groupCount());
    }

    /** Taps the middle of a view as a finger would: the touch goes to the row, which hands it on. */
    private static void tap(View row, View target) {
        // dispatchTouchEvent on the row takes row-local coordinates, so the target's window
        // position is offset by the row's. For example, a row at x 20 and a 40-wide target at x
        // 100 give x = 80 + 20 = 100.
        int[] rowAt = new int[2];
        int[] targetAt = new int[2];
        row.getLocationInWindow(rowAt);
        target.getLocationInWindow(targetAt);
        float x = targetAt[0] - rowAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - rowAt[1] + target.getHeight() / 2f;
        // DOWN and UP share the same down time, with the UP event time 50 ms later, so the pair
        // reads as a tap.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling that the touch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null list counts as 0 groups. InterruptedException is wrapped as an AssertionError because
     * this method is called from BooleanSupplier lambdas, which cannot throw checked exceptions.
     */
    private int groupCount() {
        try {
            DeviceGroupListInfo list = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                    .getGroupList(token, false, false, DeviceGroupListInfo.class, l));
            return list.getList() == null ? 0 : list.getList().size();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
