package com.dalvafen.device;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.activity.server.GroupChannelSelectActivity;
import com.dalvafen.device.adapter.GroupDeviceRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Device groups (J12): a group saved from the channel picker through the GROUP chain against the
 * server stand-in, then the checks that stop the chain before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChannelSelectActivityTest {

    private final DeviceTestSupport support = new DeviceTestSupport();
    private String token;

    @Before
    public void setUp() throws Exception {
        support.start();
        token = support.login();
        BaseInfo added = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "1000001", "", "", "pwd", "Hall", 1, 2, "", "", false, BaseInfo.class, l));
        assertEquals(0, added.getError());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void pickedChannelsAreSavedAsANewGroup() throws Exception {
        GroupSetupInfo info = new GroupSetupInfo();
        info.setGroupName("Home");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChannelSelectActivity.class)
                .putExtra(AddGroup2ServerActivity.INTENT_GROUP_SETUP_INFO, info);
        GroupChannelSelectActivity page = Robolectric.buildActivity(GroupChannelSelectActivity.class, intent).setup().get();
        GroupDeviceRecyclerAdapter adapter = (GroupDeviceRecyclerAdapter) ((RecyclerView) page.findViewById(
                com.dalvafen.device.R.id.channel_list_rv)).getAdapter();
        DeviceTestSupport.waitFor("device list not shown", () -> adapter.getItemCount() == 1);
        adapter.getData().get(0).getChannelList().get(1).setChecked(true);

        page.findViewById(com.dalvafen.device.R.id.common_title_right_fl).performClick();

        DeviceTestSupport.waitFor("group not saved", () -> groupCount() == 1);
    }

    @Test
    public void badGroupsStopAtTheCheck() throws Exception {
        List<Object> errors = new ArrayList<>();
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
        List<List<Long>> cameras = Arrays.asList(Arrays.asList(1L), Arrays.asList(1L), null);
        for (int i = 0; i < names.length; i++) {
            GroupSetupInfo info = new GroupSetupInfo();
            info.setGroupName(names[i]);
            info.setCameraIdList(cameras.get(i));
            DeviceTaskManager manager = new DeviceTaskManager(RuntimeEnvironment.getApplication());
            manager.setType(DeviceSetupType.GROUP);
            manager.setCallback(listener);
            manager.nextTask();
            manager.skipTask();
            assertEquals(DeviceSetupTag.CHECK_GP_NAME_EXIST, manager.nextTask());
            manager.doTask(0, info);
            int expected = i + 1;
            DeviceTestSupport.waitFor("no error", () -> errors.size() == expected);
        }
        assertEquals(Arrays.asList(-19, -18, -17), errors);
        assertEquals(0, groupCount());
    }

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
