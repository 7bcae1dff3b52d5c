package com.bravora.modulemain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.modulemain.adapter.X35MainFragmentAdapter;
import com.bravora.modulemain.dialog.X35NewGuideDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.stubserver.VendorServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import static com.bravora.modulemain.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (J11) and the device list (J12), reached from the start: the real application,
 * the launcher with its terms, a login, then the launcher again, on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private final VendorServer server = new VendorServer("", "", 3600);
    private String token;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        // The first start: the privacy terms are accepted, then the user logs in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.addAccount("user@example.com", "secret1");
        new AccountLoginViewModel().login(0, "user@example.com", "secret1");
        waitFor("no login", () -> !TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        token = UserCache.getInstance().getAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    @Test
    public void eachTabOfTheMainScreenOpens() throws Exception {
        X35MainActivity main = openMainScreen();
        TabLayout tabs = main.findViewById(R.id.menu_tl);
        ViewPager2 pages = main.findViewById(R.id.content_vp2);
        List<BaseMVPFragment> fragments = ((X35MainFragmentAdapter<BaseMVPFragment>) pages.getAdapter()).getFragments();
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tags.add(tabs.getTabAt(i).getTag());
        }
        // odm/index.json puts the demo centre in "Me"; odm/me.json keeps photos a tab of its own.
        assertEquals(Arrays.asList("tab_device", "tab_photo", "tab_message", "tab_me"), tags);

        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.select();
            shadowOf(Looper.getMainLooper()).idle();
            if ("tab_photo".equals(tab.getTag())) {
                // a button: it opens the photos and videos and goes back to the tab before
                Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(NativeResourcesActivity02.class.getName(), photos.getComponent().getClassName());
                assertFalse(Robolectric.buildActivity(NativeResourcesActivity02.class, photos).setup().get().isFinishing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                assertFalse(tab.isSelected());
            } else {
                BaseMVPFragment page = fragments.get(pages.getCurrentItem());
                assertEquals(tab.getTag(), page.getCustomTag());
                assertTrue(tab.getTag() + " not shown", page.isResumed() && page.getView().isShown());
            }
        }
    }

    @Test
    public void theDeviceListShowsTheAccountsDevicesAndGroups() throws Exception {
        addDevice("1000001", "Hall");
        addDevice("1000002", "Garage");
        AtomicReference<BaseInfo> group = new AtomicReference<>();
        OpenAPIManager.getInstance().getDeviceController().addGroup(token, "g1", "Downstairs", "", BaseInfo.class,
                (status, info, e) -> group.set(info));
        waitFor("group not added", () -> group.get() != null);
        X35MainActivity main = openMainScreen();
        RecyclerView list = main.findViewById(R.id.list_rv);
        waitFor("devices not listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The rows are read as the user scrolls down the list.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (String name : Arrays.asList("Hall", "Garage")) {
                if (shows(list, name)) {
                    shown.add(name);
                }
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Hall", "Garage")), shown);

        main.findViewById(R.id.group_rb).performClick();
        waitFor("groups not listed", () -> shows(main.findViewById(R.id.group_list_rv), "Downstairs"));
    }

    private X35MainActivity openMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("the launcher opened nothing", () -> {
            if (next.get() == null) {
                next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return next.get() != null;
        });
        assertEquals(X35MainActivity.class.getName(), next.get().getComponent().getClassName());
        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class, next.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first time, the guide shows its pages; its last page closes it.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof X35NewGuideDialog);
        ViewGroup dots = guide.findViewById(R.id.indicator_ll);
        dots.getChildAt(dots.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.complete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        return main;
    }

    private void addDevice(String id, String name) throws Exception {
        AtomicReference<BaseInfo> added = new AtomicReference<>();
        OpenAPIManager.getInstance().getDeviceController().addDevice(token, id, "", "", "pwd", name, 1, 1, "", "", false,
                BaseInfo.class, (status, info, e) -> added.set(info));
        waitFor("device not added", () -> added.get() != null);
        assertEquals(0, added.get().getError());
    }


    /** Whether a view under root shows exactly this text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
