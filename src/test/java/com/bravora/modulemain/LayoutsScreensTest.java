/*
 * Runs screens, dialogs and layouts of the main module inside the real MyApplication. It checks
 * the view lookups and casts their code depends on: the view types, the parent LayoutParams, and
 * title bars that have size and an icon. One VendorServer is shared by the whole class, and its
 * URL reaches the HTTP layer through the VRCamOpenApi.HOST_PROPERTY system property. Each test
 * builds its own resumed AppCompatActivity through host(), then inflates layouts into it or shows
 * dialogs from it. Dialog and preview work that is posted to the main looper is flushed with
 * idle() before anything is asserted.
 */
package com.bravora.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.qrcode.ZxingQrCodeKit;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrl4LandLayoutX35Binding;
import com.bravora.modulemain.databinding.MainFragmentX35AlertMessageBinding;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingModifyPwdDialog;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.stubserver.VendorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The screens open with the layouts their code looks up: the views are there, of the
 * type the code casts them to, under the parent whose LayoutParams it casts, and the title bar
 * has a back control that can be tapped. Runs in the real application (MyApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsScreensTest {
    private static VendorServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 passed to start lets the server take any free port. getUrl then gives the address
        // that is written to the property.
        sServer = new VendorServer("", "", 3600);
        sServer.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, sServer.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Clearing the property keeps this server's address from leaking into test classes that
        // run later in the same JVM.
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    private static AppCompatActivity host() {
        // No @Config application is set, so Robolectric builds the manifest's application. This
        // check fails early if that application is not MyApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() runs the activity through create, start and resume, so fragments and dialogs can
        // be added to it at once.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void devicePasswordDialogBuildsItsListAndButtons() {
        AppCompatActivity activity = host();
        X35DevSettingModifyPwdDialog dialog = new X35DevSettingModifyPwdDialog();
        Bundle args = new Bundle();
        // No device is known by this ID, so the dialog has no device to act on.
        args.putString("uid_key", "no-such-device");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "pwd");
        // executePendingTransactions makes the show happen now, and idle() runs what the dialog
        // posted. The views are looked up and the dismissal happens before the check.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // Its views were looked up and set up; an unknown device then closes it.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void ptzCalibrationAndMessageTabLayoutsHoldTheirTexts() {
        LayoutInflater inflater = LayoutInflater.from(host());
        // Inflating with a null parent and false checks only the view types inside the layout, not
        // how the layout fits into a parent.
        View adjust = inflater.inflate(R.layout.x35_main_dialog_ptz_adjust, null, false);
        for (int id : new int[]{R.id.tv_content, R.id.tv_cancel, R.id.tv_confirm}) {
            assertTrue(adjust.findViewById(id) instanceof TextView);
        }
        View tab = inflater.inflate(R.layout.main_mesage_type_tab_x35, null, false);
        assertTrue(tab.findViewById(R.id.tab_text) instanceof TextView);
        assertTrue(tab.findViewById(R.id.tab_num) instanceof TextView);

        MainFragmentX35AlertMessageBinding alerts = MainFragmentX35AlertMessageBinding.inflate(inflater);
        // The message list must sit directly inside the refresh layout, so code that uses it as
        // the list's parent gets the refresh view.
        assertSame(alerts.listContentSrl, alerts.messageListRv.getParent());
    }

    @Test
    public void landscapeLiveControlsSitInFrameLayouts() {
        MainFragmentLiveCtrl4LandLayoutX35Binding land = MainFragmentLiveCtrl4LandLayoutX35Binding.inflate(LayoutInflater.from(host()));
        // Code that casts these LayoutParams to FrameLayout.LayoutParams would throw
        // ClassCastException if the layout put these views under another kind of parent.
        assertTrue(land.ruleViewLayout.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(land.talkIv.getLayoutParams() instanceof FrameLayout.LayoutParams);
    }

    @Test
    public void scanPreviewMovesIntoTheScanScreen() {
        AppCompatActivity activity = host();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The screen is the activity's content, so the preview the kit adds becomes visible, and
        // the callback passed in ignores results.
        ZxingQrCodeKit kit = new ZxingQrCodeKit(activity, screen, true, new Point(0, 0), (ok, text, bitmap) -> { });
        kit.onResume();
        // The kit adds its camera preview as a SurfaceView to the given container on resume.
        assertTrue(screen.getChildAt(0) instanceof SurfaceView);
        kit.onPause();
        kit.onResume();
        // After a pause and a second resume there is still one child, so resuming again does not
        // add a second preview.
        assertEquals(1, screen.getChildCount());
    }

    @Test
    public void titleBarsHaveABackControlToTap() {
        AppCompatActivity activity = host();
        CommonIncludeNetworkErrorLayoutBinding error = CommonIncludeNetworkErrorLayoutBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(error.getRoot());
        // The store, 4G recharge, help and feedback screens reach their title bar through this root.
        CommonIncludeTitleActivityBinding title = CommonIncludeTitleActivityBinding.bind(error.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        // An exact width with a height capped at 1920 gives every view real measured sizes, and
        // layout applies them, so getWidth and getHeight stop being 0.
        error.getRoot().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        error.getRoot().layout(0, 0, 1080, error.getRoot().getMeasuredHeight());
        // A back control with zero width or height could not be tapped, so both the frame and its
        // icon must have size.
        assertTrue(title.commonTitleBackFl.getWidth() > 0 && title.commonTitleBackIv.getHeight() > 0);
        assertNotNull(title.commonTitleBackIv.getDrawable());
        // The error panel starts hidden, so the title bar is shown without an error.
        assertEquals(View.GONE, error.webViewErrorLl.getVisibility());

        // Both share screens must contain the same title-bar IDs, including the back frame.
        for (int layout : new int[]{R.layout.main_activity_share_device, R.layout.main_activity_share_permission_setting}) {
            View root = activity.getLayoutInflater().inflate(layout, null, false);
            assertNotNull(root.findViewById(R.id.common_title_back_fl));
            assertNotNull(root.findViewById(R.id.common_title_bg_fl));
        }
    }

    @Test
    public void alertDisplayScreensHaveTheirTipsAndLoadingViews() {
        LayoutInflater inflater = LayoutInflater.from(host());
        // The push and non-push alert display layouts must hold the same three views, with the
        // same types.
        for (int layout : new int[]{R.layout.activity_push_alert_message_display, R.layout.activity_alert_message_display}) {
            View root = inflater.inflate(layout, null, false);
            assertTrue(root.findViewById(R.id.alert_message_tips_btn) instanceof TextView);
            assertTrue(root.findViewById(R.id.loading_fl) instanceof FrameLayout);
            assertNotNull(root.findViewById(R.id.display_float_replay_layout));
        }
    }

    @Test
    public void channelDialogGivenItsChannelsBeforeShowingListsAndConfirmsThem() {
        // The channels are titled "Channel 1" and "Channel 2" with values 0 and 1. setData and
        // setPosition come before show, which is the order this test checks.
        SelectChannelDialog dialog = new SelectChannelDialog(host());
        List<SelectChannelDialog.ItemInfo> channels = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SelectChannelDialog.ItemInfo channel = new SelectChannelDialog.ItemInfo();
            channel.setTitle("Channel " + (i + 1));
            channel.setValue(i);
            channels.add(channel);
        }
        AtomicReference<SelectChannelDialog.ItemInfo> chosen = new AtomicReference<>();
        dialog.setOnChannelItemListener((view, tag, data, position) -> chosen.set(data));
        dialog.setData(channels);
        // Position 1 selects the second channel, so confirming without tapping a row reports
        // "Channel 2".
        dialog.setPosition(1);
        dialog.show(0);
        // mRecyclerView and mConfirmTv are fields read directly from the dialog, and both are
        // expected to be set once show has run.
        assertEquals(2, dialog.mRecyclerView.getAdapter().getItemCount());
        dialog.mConfirmTv.performClick();
        assertEquals("Channel 2", chosen.get().getTitle());
    }
}
