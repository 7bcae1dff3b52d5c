/*
 * Runs the main screen's message centre against a test server. setUp accepts the privacy dialog on
 * a first splash launch, logs an account in, adds two cameras and raises three alarms plus one
 * system message. openMainScreen then launches the splash again and builds the main activity from
 * the intent it starts. One test walks the alert list through a day without alarms, the device
 * filter, the mute dialog and the system tab, polling each state with waitFor. The other checks
 * that a centre created with the system push argument opens on the system tab.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35AlertMessageAdapter;
import com.bravora.modulemain.dialog.IgnoreMessageSelectTimeDialog;
import com.bravora.modulemain.dialog.X35MessageFilterDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alert messages from the message tab of the main screen: the alarms the cameras raised on
 * the server stand-in are listed, a day without alarms shows each camera empty; the filter and the
 * mute time work.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertMessageJobTest {
    /**
     * Started per test; setup registers its accounts, devices and messages through it.
     */
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // The first start: the privacy terms are accepted, then the user logs in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // On the first launch the latest dialog is the privacy prompt; its positive button accepts
        // it.
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        // Runs the work posted after the dialog is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities this first launch started, so openMainScreen sees only the next
        // launch's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        support.server.addAccount("user@example.com", "secret1");
        // Logs in directly through the view model; the wait below ends once the cache holds an
        // access token.
        new AccountLoginViewModel().login(0, "user@example.com", "secret1");
        MainTestSupport.waitFor("no login", () -> !TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        // Two cameras, then three alarms: two on Hall and one on Garage, so the list totals 3 and
        // the Hall filter leaves 2.
        support.addDevice("5000001", "Hall", 1);
        support.addDevice("5000002", "Garage", 1);
        support.server.raiseAlarm("5000001", 0, "motion");
        support.server.raiseAlarm("5000001", 0, "human");
        support.server.raiseAlarm("5000002", 0, "motion");
        // The system message the first test looks for at its end.
        support.routes().addSystemMessage("user@example.com", "Maintenance", "The service pauses at night.");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Launches the splash again and polls the application's started-activity queue.
     * getNextStartedActivity removes what it returns, so the first intent is kept in the reference
     * and not asked for again. The main activity is then built from that intent.
     */
    private static X35MainActivity openMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        MainTestSupport.waitFor("the launcher opened nothing", () -> {
            if (next.get() == null) {
                next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return next.get() != null;
        });
        return Robolectric.buildActivity(X35MainActivity.class, next.get()).setup().get();
    }

    /**
     * Gives the view an exact 1080 width and up to 4000 height, then lays it out at its measured
     * height, so a RecyclerView binds its rows before its children or text are searched.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Sums messages across the adapter's per-camera lists; null lists count as 0. With setup's
     * alarms it is 3, and 2 under the Hall filter.
     */
    private static int listed(X35AlertMessageAdapter adapter) {
        int count = 0;
        if (adapter.getMessageLists() == null) {
            return 0;
        }
        for (AlertMessageList list : adapter.getMessageLists()) {
            count += list.getList() == null ? 0 : list.getList().size();
        }
        return count;
    }

    @Test
    public void theAlertListShowsTheCamerasAlarmsFiltersThemAndMutes() throws Exception {
        X35MainActivity main = openMainScreen();
        support.refreshList();
        TabLayout tabs = main.findViewById(R.id.menu_tl);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by tag, not by position.
            if ("tab_message".equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the tab switch and its fragment transactions run.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<X35AlertMessageFragment> alerts = new AtomicReference<>();
        // The alert page is a child of the message centre fragment; it counts only once its view
        // exists, since the list is read from that view.
        MainTestSupport.waitFor("no alert page", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof X35MessageCentreFragment) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof X35AlertMessageFragment && child.getView() != null) {
                            alerts.set((X35AlertMessageFragment) child);
                        }
                    }
                }
            }
            return alerts.get() != null;
        });
        RecyclerView list = alerts.get().getView().findViewById(R.id.message_list_rv);
        X35AlertMessageAdapter adapter = (X35AlertMessageAdapter) list.getAdapter();
        // Waits for all three raised alarms.
        MainTestSupport.waitFor("the alarms are not listed", () -> listed(adapter) == 3);

        // Yesterday had no alarms: each camera's row says so; back on today the alarms return.
        ViewGroup days = alerts.get().getView().findViewById(R.id.date_ll);
        String none = main.getString(SrcStringManager.SRC_message_No_alarm_message);
        // The date row ends with today; the entry before it is the previous day.
        days.getChildAt(days.getChildCount() - 2).performClick();
        // Each poll lays the list out again so the empty-row text can be found; the second check
        // requires each camera's list to be null or hold only entries with time 0.
        MainTestSupport.waitFor("yesterday is not shown empty", () -> {
            layOut(list);
            return MainTestSupport.findText(list, none) != null && adapter.getMessageLists().stream()
                    .allMatch(l -> l.getList() == null || l.getList().stream().allMatch(m -> m.getTime() == 0));
        });
        // Back on the last entry, today, the three alarms must return.
        days.getChildAt(days.getChildCount() - 1).performClick();
        MainTestSupport.waitFor("today's alarms are not listed again", () -> listed(adapter) == 3);

        // The filter: only the hall camera.
        alerts.get().getView().findViewById(R.id.filter_iv).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter instanceof X35MessageFilterDialog && filter.isShowing());
        RecyclerView devices = filter.findViewById(R.id.device_list_jrv);
        layOut(devices);
        // Only laid-out children are visited, which is why the filter list is laid out first; only
        // Hall is checked.
        for (int i = 0; i < devices.getChildCount(); i++) {
            CheckBox device = devices.getChildAt(i).findViewById(R.id.select_cb);
            if ("Hall".contentEquals(device.getText())) {
                device.setChecked(true);
            }
        }
        filter.findViewById(R.id.tv_sure).performClick();
        // Confirming leaves Hall's two alarms.
        MainTestSupport.waitFor("the filter was not applied", () -> listed(adapter) == 2);

        // Mute for the first time offered (30 minutes).
        Fragment centre = alerts.get().getParentFragment();
        // The mute control is on the parent centre fragment, not on the alert page.
        centre.getView().findViewById(R.id.mode_iv).performClick();
        Dialog mute = ShadowDialog.getLatestDialog();
        assertTrue(mute instanceof IgnoreMessageSelectTimeDialog && mute.isShowing());
        // Bounds taken around the confirm click: the stored end must be 30 minutes (1,800,000 ms)
        // after some moment between before and the check.
        long before = System.currentTimeMillis();
        mute.findViewById(R.id.tv_confirm).performClick();
        long until = UserCache.getInstance().getIgnoreMessageTime();
        assertTrue(until >= before + 30 * 60 * 1000L && until <= System.currentTimeMillis() + 30 * 60 * 1000L);
        // Once muted, the alert page shows its mute banner.
        MainTestSupport.waitFor("the mute is not shown", () ->
                alerts.get().getView().findViewById(R.id.ignore_message_content_fl).getVisibility() == View.VISIBLE);

        // The system messages.
        TabLayout types = centre.getView().findViewById(R.id.type_tl);
        for (int i = 0; i < types.getTabCount(); i++) {
            if ("system_message".equals(types.getTabAt(i).getTag())) {
                types.getTabAt(i).select();
            }
        }
        // Only the shown system page counts; its list is laid out on each poll and must show both
        // the title and the body.
        MainTestSupport.waitFor("the system message is not shown", () -> {
            for (Fragment page : centre.getChildFragmentManager().getFragments()) {
                if (page instanceof X35SystemMessageFragment && !page.isHidden()) {
                    RecyclerView messages = page.getView().findViewById(R.id.system_message_rv);
                    layOut(messages);
                    return MainTestSupport.findText(messages, "Maintenance") != null
                            && MainTestSupport.findText(messages, "The service pauses at night.") != null;
                }
            }
            return false;
        });
    }

    @Test
    public void theMessageCentreOpenedForASystemPushShowsTheSystemTab() throws Exception {
        X35MainActivity main = openMainScreen();
        // The system push picks the system tab before the page has its views.
        X35MessageCentreFragment centre = new X35MessageCentreFragment();
        Bundle push = new Bundle();
        push.putBoolean("system_push_action", true);
        centre.setArguments(push);
        // commitNow creates the fragment's views at once; idle then runs any work they posted.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout types = centre.getView().findViewById(R.id.type_tl);
        assertEquals("system_message", types.getTabAt(types.getSelectedTabPosition()).getTag());
        // The pages are looked up by the tags the centre's child manager gives them.
        Fragment alertPage = centre.getChildFragmentManager().findFragmentByTag("alert_message");
        Fragment systemPage = centre.getChildFragmentManager().findFragmentByTag("system_message");
        // The alert page must be hidden and the system page shown.
        assertTrue("the alert page is shown", alertPage.isHidden());
        assertTrue("the system page is not shown", !systemPage.isHidden());
    }
}
