/*
 * Runs the app's main screen: a bottom TabLayout built from presenter feature flags, and a
 * ViewPager2 whose pages are tied to tabs by a shared TAB_* tag string, not by index. Selecting a
 * tab either moves the pager to the fragment with the same tag, or, for the photo, cloud-service
 * and customer-store tabs, opens another screen and reselects the previous tab 250 ms later. The
 * tab at index 2 is swapped at runtime between a cloud-playback tab, which has its own page, and a
 * cloud-service tab, and a shared main-thread Runnable refreshes its status label. The activity
 * also drives the version-update dialogs, sends push intents and broadcasts to the message tab,
 * updates badges and dots from LiveDataBus events, and feeds a ProcessDetectHelper whose timeout
 * events finish the activity. onCreate must call intData, intTabAndFragment, intView and intEvent
 * in that order, because later steps read the adapter that the tab step fills.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bravora.commonutils.odm.ListConstants;
import com.google.android.material.tabs.TabLayout;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.rom.BadgeUtils;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.CheckConsentListener;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.bussiness.push.PushService;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.log.AliLogAdapter;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.helper.CloudPlaybackHelper;
import com.dalvafen.modulelist.helper.UnpaidOrderHelper;
import com.dalvafen.modulelist.helper.wrapper.X35LightHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.ad.ADForeignEEAFromHelper;
import com.dalvafen.modulelogin.ad.AdForeignEEAHelperV2;
import com.dalvafen.modulelogin.dialog.VersionUpdateDialog2;
import com.dalvafen.modulelogin.mqtt.MqttHelper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.BackHandlerHelper;
import com.bravora.commonutils.helper.ThumbHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.adapter.X35MainFragmentAdapter;
import com.bravora.modulemain.databinding.ActivityX35MainBinding;
import com.bravora.modulemain.databinding.MainBottomTabX35Binding;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.helper.CloudBootPageManager;
import com.bravora.modulemain.helper.google.GooglePayHelper;
import com.bravora.modulemain.manager.Lte4GManager;
import com.bravora.modulemain.mvpdisplay.contact.X35MainContact;
import com.bravora.modulemain.mvpdisplay.fragment.CloudEventDisplayContainerFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35ContactUsFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35DemoCenterFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35MainListFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35MessageCentreFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35PersonalCentreFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35StoreFragment;
import com.bravora.modulemain.mvpdisplay.helper.lte.LteBottomPayGuidePopWindowHelper;
import com.bravora.modulemain.mvpdisplay.presenter.X35MainPresenter;
import com.bravora.modulemain.utils.VersionUpgradeHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the update dialog's click listener. It also acts as
 * ProcessDetectHelper's event listener and its interceptor, so the detect helper asks
 * shouldIntercept() here before it acts.
 */
public class X35MainActivity extends BaseMVPActivity<ActivityX35MainBinding> implements X35MainContact.IView, VersionUpdateDialog2.OnDialogClickListener, ProcessDetectHelper.DetectionEventListener, ProcessDetectHelper.DetectInterceptor {

    private static final String TAG = X35MainActivity.class.getSimpleName();

    /**
     * Each value is set on a tab with setTag and on the matching fragment with setCustomTag.
     * Lookups compare the two, so a tab and its page must share one constant. TAB_CLOUD_DISPLAY
     * and TAB_CUSTOMER_STORE hold literals that differ from their names, so search by constant,
     * not by literal.
     */
    private static final String TAB_DEVICE = "tab_device";
    private static final String TAB_DEMO_CENTER = "tab_demo_center";
    private static final String TAB_MESSAGE = "tab_message";
    private static final String TAB_CONTACT_US = "tab_contact_us";
    private static final String TAB_CLOUD = "tab_cloud";
    private static final String TAB_CLOUD_DISPLAY = "tab_cloud_play";
    private static final String TAB_PHOTO = "tab_photo";
    private static final String TAB_CUSTOMER_STORE = "tab_service";
    private static final String TAB_ME = "tab_me";
    private static final String TAB_CUSTOM_STORE = "tab_custom_store";

    /**
     * Created when the field is declared, so it exists before addPresenters runs. Several methods
     * call it without a null check.
     */
    private final X35MainContact.Presenter mPresenter = new X35MainPresenter();

    /**
     * Created in onCreate only after the tabs exist, because it is anchored to the cloud-service
     * tab's text view when that tab is present.
     */
    private LteBottomPayGuidePopWindowHelper lteBottomPayGuidePopWindowHelper;

    private ProcessDetectHelper mDetectHelper;
    /**
     * True between onStop and the next onResume. The push broadcast receiver checks it both before
     * and inside its posted task, and ignores pushes while it is true.
     */
    private boolean mIsStop;
    /**
     * Tracks the pager position through the page-change callback. It is written to the
     * "TAB_SELECTED_INDEX" key on save and read back in onCreate, so the same page is reopened
     * after recreation.
     */
    private int mLastSelectedIndex;

    /**
     * Time of the last back press that showed the "press again" toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long mExitTime;
    private BroadcastReceiver mReceiver;
    private NotificationUtil mNotificationUtil;
    private LoginAlertDialog mLoginAlertDialog;
    private VersionUpdateDialog2 mVersionUpdateDialog2;
    /**
     * Together with mInterceptPriority, this holds who currently owns the detection intercept. A
     * priority of -1 means no owner; setInterceptFlag holds the rules for taking and releasing it.
     */
    private boolean mDetectIntercept;
    private int mInterceptPriority = -1;
    /**
     * The tab that was selected before the current one. Tabs that open another screen use it to
     * jump back.
     */
    private TabLayout.Tab mLastSelectTab;

    private X35MainFragmentAdapter<BaseMVPFragment> mAdapter;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * mCloudStatus is the last cloud status whose label was actually shown (1–4). mShowCloudStatus
     * is the same value, or 100 when the "NEW" label replaced it. Both are read when the
     * cloud-playback tab is selected, to decide which display time to save.
     */
    private int mCloudStatus = 0;
    private int mShowCloudStatus = 0;
    /**
     * mHasMeTabDot records that handleMeTabRedDot showed the dot on the me tab.
     * mClickMeTabHideRedDot is false while a feedback reply is pending, and then selecting a tab
     * no longer hides the dot.
     */
    private boolean mHasMeTabDot = false;
    private boolean mClickMeTabHideRedDot = true;

    @Override
    protected ActivityX35MainBinding bindView() {
        return ActivityX35MainBinding.inflate(getLayoutInflater());
    }

    /**
     * Passes the launch extras to the presenter before registering it, so the presenter has its
     * arguments before any presenter lifecycle call.
     */
    @Override
    protected void addPresenters() {
        if (mPresenter != null && getIntent() != null) {
            mPresenter.serArgument(getIntent().getExtras());
        }
        addToPresenters(mPresenter);
    }

    /**
     * Registers the activity as the single, static version-upgrade listener; onDestroy sets it
     * back to null. Google purchase setup and the pending-purchase query run only when Google
     * services are supported on the device.
     */
    @Override
    protected void init() {
        X35LightHelper.init(this);
        VersionUpgradeHelper.setListener(new VersionUpgradeHelper.OnVersionUpdateListener() {
            @Override
            public void onVersionUpdate(LoginUserInfo loginUserInfo) {
                // A new version first marks the me tab with a red dot, unless that tab is
                // selected, then opens the update notice dialog without the progress bar.
                handleMeTabRedDot();
                showUpdateNoticeDialog(loginUserInfo, false);
            }

            @Override
            public void onDownloadSuccess(String filePath, boolean forceUpdate, boolean isShowTips) {
                handleMeTabRedDot();
                // Closes the progress dialog and drops the reference before the install dialog
                // appears, so the two dialogs are never shown together.
                if (mVersionUpdateDialog2 != null && mVersionUpdateDialog2.isShowing()) {
                    mVersionUpdateDialog2.dismiss();
                    mVersionUpdateDialog2 = null;
                }
                showInstallDialog(forceUpdate);
                // When no tips are to be shown, the install starts at once. The install dialog is
                // still shown, and its confirm button starts the install again.
                if (!isShowTips) {
                    startInstall();
                }
            }

            @Override
            public void onDownloadFailed(boolean forceUpdate) {
                if (mVersionUpdateDialog2 != null && mVersionUpdateDialog2.isShowing()) {
                    mVersionUpdateDialog2.dismiss();
                    mVersionUpdateDialog2 = null;
                }
                showRetryDialog(forceUpdate);
            }

            @Override
            public void onProgress(int progress) {
                // Copies the field into a local so the lambda updates the dialog that was checked,
                // even if the field is replaced or cleared before the posted task runs.
                // runOnUiThread keeps dialog access on the UI thread.
                final VersionUpdateDialog2 dialog = mVersionUpdateDialog2;
                if (dialog != null && dialog.isShowing()) {
                    runOnUiThread(() -> dialog.onUpdateProgress(progress));
                }
            }
        });
        // The Google purchase helper is set up, and pending purchases are queried, only when
        // Google services are supported.
        if (GooglePayHelper.getInstance().supportGoogleService()) {
            GooglePayHelper.getInstance().init(this);
            GooglePayHelper.getInstance().queryPendingPurchase();
        }
        CloudBootPageManager.initCacheInNeed(this);
    }

    /**
     * Shown after a failed download, and the user cannot cancel it. In a forced update the cancel
     * text is the "drop" label and cancelling closes every activity; otherwise cancelling only
     * dismisses the dialog.
     */
    private void showRetryDialog(boolean forceUpdate) {
        String drop = this.getString(R.string.cloud_error_tips_drop);
        String notNow = this.getString(R.string.not_yet);
        CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.setCancelable(false);
        tipDialog.setContentText(getString(R.string.devicelist_version_failed_re_download));
        tipDialog.setConfirmText(getString(R.string.devicelist_Download_now));
        tipDialog.setCancelText(forceUpdate ? drop : notNow);
        tipDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // For a forced update, a retry reopens the update dialog with its progress
                // before the download is requested again.
                if (forceUpdate) {
                    // For a forced update, confirming reopens the update notice dialog with its
                    // progress bar before onClickUpdate requests the download again. For an
                    // optional update, only the request is repeated.
                    showUpdateNoticeDialog(VersionUpgradeHelper.getVersionInfo(), true);
                }
                X35MainActivity.this.onClickUpdate();
            }

            @Override
            public void cancel(View view) {
                if (forceUpdate) {
                    X35MainActivity.this.onClickExit();
                }
            }

            @Override
            public void dismiss(boolean isClickConfirm) {

            }
        });
        tipDialog.show();
    }

    /**
     * Asks the user to install a downloaded package. In a forced update there is no cancel text,
     * confirming does not close the dialog, and the cancel button is hidden after show(), so
     * install is the only action. In an optional update the dialog offers "not now" and closes on
     * click.
     */
    private void showInstallDialog(boolean forceUpdate) {
        String now = this.getString(R.string.cloud_install_now);
        String install = this.getString(R.string.devicelist_install);
        String notNow = this.getString(R.string.not_yet);
        String save = this.getString(R.string.devicelist_version_successfully_install);
        String save2 = this.getString(R.string.devicelist_new_version_install);

        CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.setCancelable(false);
        tipDialog.setContentText(forceUpdate ? save : save2);
        tipDialog.setConfirmText(forceUpdate ? now : install);
        if (!forceUpdate) {
            tipDialog.setCancelText(notNow);
        }
        tipDialog.setClickDismiss(!forceUpdate);
        tipDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                startInstall();
            }

            @Override
            public void cancel(View view) {

            }

            @Override
            public void dismiss(boolean isClickConfirm) {

            }
        });
        tipDialog.show();
        if (forceUpdate) {
            tipDialog.hideCancelBtn();
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Restores the page index saved in onSaveInstanceState. It stays 0 on a fresh start, and
        // intView later checks it against the page count.
        if (bundle != null) {
            mLastSelectedIndex = bundle.getInt("TAB_SELECTED_INDEX", 0);
        }

        intData();
        intTabAndFragment();
        intView();
        intEvent();

        mPresenter.onActivityCreated(this, bundle);

        // Clears the launcher icon badge and the push badge each time the main screen is created.
        BadgeUtils.setBadgeNumber(this, 0);
        PushService.clearBadge();

        // Runs the ad consent checks. When a check succeeds, the consent form is loaded and shown
        // if one is required.
        ADForeignEEAFromHelper.checkAndShowGoogleUMPForm(this);
        AdForeignEEAHelperV2.getInstance(this).checkConsentInfoUpdate(this, new AdForeignEEAHelperV2.CheckConsentListener() {
            @Override
            public void onSuccess() {
                /*检查成功后，直接拉取表单并加载*/
                AdForeignEEAHelperV2.getInstance(X35MainActivity.this).loadAndShowConsentFormIfRequired(X35MainActivity.this);
            }
        });
        // A "close_share_dialog" event re-checks the me-tab red dot.
        LiveDataBus.getInstance().with("close_share_dialog", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleMeTabRedDot();
            }
        });

        ADService.checkEEConsentInfoUpdate(this, new CheckConsentListener() {
            @Override
            public void onSuccess() {
                ADService.loadAndShowConsentFormIfRequired(X35MainActivity.this);     //检查成功后，直接拉取表单并加载
            }
        });

        // getTabByTag(TAB_CLOUD) finds only the cloud-service tab. In the contact-us setup, or
        // when no cloud tab was created, the pop-window helper gets no anchor view.
        Lte4GManager.getInstance().clearPreferentialDeviceIds();
        lteBottomPayGuidePopWindowHelper = new LteBottomPayGuidePopWindowHelper(this, this);
        final TabLayout.Tab tabByTag = getTabByTag(TAB_CLOUD);
        if (tabByTag != null && tabByTag.getCustomView() != null) {
            MainBottomTabX35Binding tabX35Binding = MainBottomTabX35Binding.bind(tabByTag.getCustomView());
            lteBottomPayGuidePopWindowHelper.setAnchorView(tabX35Binding.tabText);
        }

    }

    /**
     * Restarts the detection helper and requests unpaid orders when the helper says so. It then
     * refreshes the cloud tab after a one-second delay, so a change made on another screen shows
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsStop = false;
        if (mDetectHelper != null) {
            mDetectHelper.onResume();
        }

        if (CloudPlaybackHelper.needRequestUnpaidOrder()) {
            UnpaidOrderHelper.requestUnpaidOrder();
        }

        // 刷新云回放标签
        updateCloudOrServiceTab(1000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onCreate. The value is the pager position, not the
        // tab position, and the two can differ because some tabs have no page.
        outState.putInt("TAB_SELECTED_INDEX", mLastSelectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent coming from the device-list banner ad selects the custom-store tab, unless it
        // is already selected. If no such tab exists, the selection does not change.
        if (intent.getIntExtra("from", 0) == ListConstants.FROM_DEVICE_LIST_BANNER_AD_GOTO_STORE) {
            TabLayout.Tab tabAt = mBinding.menuTl.getTabAt(mBinding.menuTl.getSelectedTabPosition());
            if (!TAB_CUSTOM_STORE.equals(tabAt.getTag())) {
                for (int i = 0; i < mBinding.menuTl.getTabCount(); ++i) {
                    if (TAB_CUSTOM_STORE.equals(mBinding.menuTl.getTabAt(i).getTag())) {
                        mBinding.menuTl.selectTab(mBinding.menuTl.getTabAt(i));
                        break;
                    }
                }
            }
        }
        // Every page gets the new intent, whichever tab is showing.
        if (mAdapter != null) {
            for (BaseMVPFragment fragment : mAdapter.getFragments()) {
                fragment.onNewIntent(intent);
            }
        }

        // 处理推送点击通知打开 App 的逻辑
        handlePush(intent, true);
    }

    /**
     * Runs first in onCreate and needs no tabs yet. It handles the one-time notification
     * permission request, starts the push service, registers the push receiver, and handles any
     * push payload in the launch intent.
     */
    private void intData() {
        mNotificationUtil = new NotificationUtil(this);

        // The first-launch flag is cleared whether or not permission is granted, so the request is
        // made only on the first creation of this screen.
        if (HabitCache.isFirstOnCreateMainActivity()) {
            if (!PermissionUtil.isNotificationEnabled(this)) {
                PermissionUtil.requestNotificationPermissions(this);
            }
            HabitCache.setFirstOnCreateMainActivity(false);
        }

        // Posting to the pager's queue defers starting the push service until the current work on
        // the main thread is done.
        mBinding.contentVp2.post(() -> ApplicationHelper.getPushServiceListener().startPushService());
        // Reacts to the local "system_push_action" broadcast by opening the message page. It marks
        // that page's arguments with the same flag and selects the message tab. Selecting the tab
        // also runs handleTabChange, which moves the pager to the same page again.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Pushes that arrive while the screen is stopped or finishing, or before the
                // binding exists, are dropped, not queued.
                if (isFinishing() || intent == null || mIsStop || mBinding == null) {
                    return;
                }
                if (!"system_push_action".equals(intent.getAction())) {
                    return;
                }
                mBinding.contentVp2.post(() -> {
                    // Checked again because onStop can run between posting the task and running
                    // it.
                    if (mIsStop) {
                        return;
                    }
                    List<BaseMVPFragment> fragments = mAdapter.getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        BaseMVPFragment fragment = fragments.get(i);
                        if (TAB_MESSAGE.equals(fragment.getCustomTag())) {
                            mBinding.contentVp2.setCurrentItem(i, false);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("system_push_action", true);
                            // Replaces the message fragment's whole argument bundle with one that
                            // holds only the push flag.
                            fragment.setArguments(bundle);
                            break;
                        }
                    }
                    if (mBinding != null) {
                        for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
                            if (TAB_MESSAGE.equals(mBinding.menuTl.getTabAt(i).getTag())) {
                                mBinding.menuTl.selectTab(mBinding.menuTl.getTabAt(i));
                                break;
                            }
                        }
                    }
                });
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("system_push_action");
        // Registered with the local broadcast manager, so only broadcasts sent inside this process
        // reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        // A false second argument means a cold launch. If the launch intent carries no push
        // content, the device list manager is cleared.
        handlePush(getIntent(), false);
        CloudPlaybackHelper.updateNEWCloudLabelInitTime();
    }

    /**
     * Builds tabs in this fixed order: device, photo, demo, custom store, message, customer store,
     * then contact-us or cloud-service, then me; the bracketed ones are flag-dependent. Only
     * device, demo, custom store, message, contact-us and me get pages, so tab and page indexes
     * differ. For example, tabs [device, photo, message, cloud, me] map to pages [device, message,
     * me], and the message tab at index 2 shows page 1.
     */
    private void intTabAndFragment() {
        List<TabLayout.Tab> tabs = new ArrayList<>();
        // Tab text color selector
        ColorStateList tabTextSelector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}
                , new int[]{getResources().getColor(R.color.src_text_c2), getResources().getColor(R.color.src_c1)});

        // Device Tab.
        StateListDrawable devDrawable = new StateListDrawable();
        devDrawable.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_device, null));
        devDrawable.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_device_highlight, null));
        TabLayout.Tab devTab = mBinding.menuTl.newTab();
        // The custom view must be set before getCustomView() is called, or there is no text view
        // to find.
        devTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView text = devTab.getCustomView().findViewById(R.id.tab_text);
        // Bounds must be set before setCompoundDrawablesRelative, because that call uses the
        // drawable's existing bounds. An unsized drawable would not be drawn.
        calDrawableBounds(devDrawable);
        text.setCompoundDrawablesRelative(null, devDrawable, null, null);
        text.setText(SrcStringManager.SRC_devicelist_device);
        text.setTextColor(tabTextSelector);
        devTab.setTag(TAB_DEVICE);
        tabs.add(devTab);

        if (mPresenter.supportPhoto()) {
            // Photo Tab.
            StateListDrawable photoImage = new StateListDrawable();
            photoImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_tab_photo, null));
            photoImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_tab_photo_select, null));

            TabLayout.Tab photo = mBinding.menuTl.newTab();
            photo.setCustomView(R.layout.main_bottom_tab_x35);
            TextView photoText = photo.getCustomView().findViewById(R.id.tab_text);
            calDrawableBounds(photoImage);
            photoText.setCompoundDrawablesRelative(null, photoImage, null, null);
            // The photo tab label joins two strings with a slash, for example "photos/record".
            String format = String.format("%1$s/%2$s", getString(SrcStringManager.SRC_photos), getString(SrcStringManager.SRC_record));
            photoText.setText(format);
            photoText.setTextColor(tabTextSelector);
            photo.setTag(TAB_PHOTO);
            tabs.add(photo);
        }

        if (mPresenter.supportDemoCenter()) {
            // Demo Tab.
            StateListDrawable demoImage = new StateListDrawable();
            demoImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.tab_demo, null));
            demoImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.tab_demo_pre, null));
            TabLayout.Tab demo = mBinding.menuTl.newTab();
            demo.setCustomView(R.layout.main_bottom_tab_x35);
            TextView demoText = demo.getCustomView().findViewById(R.id.tab_text);
            calDrawableBounds(demoImage);
            demoText.setCompoundDrawablesRelative(null, demoImage, null, null);
            demoText.setText(SrcStringManager.SRC_square);
            demoText.setTextColor(tabTextSelector);
            demo.setTag(TAB_DEMO_CENTER);
            tabs.add(demo);
        }

        if (mPresenter.supportCustomStore()) {
            // Store Tab.
            StateListDrawable adImage = new StateListDrawable();
            adImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.tab_mall, null));
            adImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.tab_mall_pre, null));
            TabLayout.Tab adTab = mBinding.menuTl.newTab();
            adTab.setCustomView(R.layout.main_bottom_tab_x35);
            TextView adText = adTab.getCustomView().findViewById(R.id.tab_text);
            calDrawableBounds(adImage);
            adText.setCompoundDrawablesRelative(null, adImage, null, null);
            adText.setText(SrcStringManager.SRC_my_store);
            adText.setTextColor(tabTextSelector);
            adTab.setTag(TAB_CUSTOM_STORE);
            tabs.add(adTab);
        }

        // Tab Message
        StateListDrawable msgImage = new StateListDrawable();
        msgImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_events, null));
        msgImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_events_highlight, null));
        TabLayout.Tab msgTab = mBinding.menuTl.newTab();
        msgTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView msgText = msgTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(msgImage);
        msgText.setCompoundDrawablesRelative(null, msgImage, null, null);
        msgText.setText(SrcStringManager.SRC_massage);
        msgText.setTextColor(tabTextSelector);
        msgTab.setTag(TAB_MESSAGE);
        tabs.add(msgTab);

        // The customer-store tab has no page; selecting it opens the store URL and then switches
        // back.
        if (mPresenter.supportCustomerStore()) {
            tabs.add(createCustomerStoreTab());
        }

        // Add Cloud or Contact Us Tab
        if (mPresenter.supportContactUS()) {
            // When the presenter's cached cloud status is none of the known values,
            // createCloudServiceTab returns null and no cloud tab is added here.
            TabLayout.Tab contactTab = createContactUsTab(true);
            if (contactTab != null) {
                tabs.add(contactTab);
            }
        } else {
            TabLayout.Tab cloudTab = createCloudServiceTab(true);
            if (cloudTab != null) {
                tabs.add(cloudTab);
            }
        }

        // Me Tab
        StateListDrawable meImage = new StateListDrawable();
        meImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_me, null));
        meImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_me_highlight, null));
        TabLayout.Tab meTab = mBinding.menuTl.newTab();
        meTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView meText = meTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(meImage);
        meText.setCompoundDrawablesRelative(null, meImage, null, null);
        meText.setText(SrcStringManager.SRC_me);
        meText.setTextColor(tabTextSelector);
        meTab.setTag(TAB_ME);
        tabs.add(meTab);

        // Each tab is added to the TabLayout in list order. TabLayout selects the first added tab
        // on its own, before intEvent registers the selection listener, so that first selection
        // does not reach handleTabChange.
        mAdapter = new X35MainFragmentAdapter<>(this);
        for (TabLayout.Tab tab : tabs) {
            BaseMVPFragment fragment;
            mBinding.menuTl.addTab(tab);
            switch ((String) tab.getTag()) {
                case TAB_DEVICE:
                    // After the activity is recreated, the fragment manager may already hold
                    // restored pages. Reusing them, matched by class name, avoids a second
                    // instance of each page.
                    fragment = findExistFragment(X35MainListFragment.class);
                    if (fragment == null) {
                        fragment = new X35MainListFragment();
                    }
                    fragment.setCustomTag(TAB_DEVICE);
                    // The second argument is false for the pages added while building the tabs;
                    // addCloudDisplayTab passes true for the page it adds later.
                    mAdapter.addItem(fragment, false);
                    break;
                case TAB_MESSAGE:
                    fragment = findExistFragment(X35MessageCentreFragment.class);
                    if (fragment == null) {
                        fragment = new X35MessageCentreFragment();
                    }
                    fragment.setCustomTag(TAB_MESSAGE);
                    mAdapter.addItem(fragment, false);
                    break;
                case TAB_DEMO_CENTER:
                    // Demo, custom-store and contact-us tabs exist only when their flag is set, so
                    // these checks repeat the condition that created the tab. A false check skips
                    // the page.
                    if (!mPresenter.supportDemoCenter()) {
                        continue;
                    }
                    fragment = findExistFragment(X35DemoCenterFragment.class);
                    if (fragment == null) {
                        fragment = new X35DemoCenterFragment();
                    }
                    fragment.setCustomTag(TAB_DEMO_CENTER);
                    mAdapter.addItem(fragment, false);
                    break;
                case TAB_CUSTOM_STORE:
                    if (!mPresenter.supportCustomStore()) {
                        continue;
                    }
                    fragment = findExistFragment(X35StoreFragment.class);
                    if (fragment == null) {
                        fragment = new X35StoreFragment();
                    }
                    fragment.setCustomTag(TAB_CUSTOM_STORE);
                    mAdapter.addItem(fragment, false);
                    break;
                case TAB_CONTACT_US:
                    if (!mPresenter.supportContactUS()) {
                        continue;
                    }
                    fragment = findExistFragment(X35ContactUsFragment.class);
                    if (fragment == null) {
                        fragment = new X35ContactUsFragment();
                    }
                    fragment.setCustomTag(TAB_CONTACT_US);
                    mAdapter.addItem(fragment, false);
                    break;
                case TAB_ME:
                    fragment = findExistFragment(X35PersonalCentreFragment.class);
                    if (fragment == null) {
                        fragment = new X35PersonalCentreFragment();
                    }
                    fragment.setCustomTag(TAB_ME);
                    mAdapter.addItem(fragment, false);
                    break;
                // Photo, cloud-service and customer-store tabs fall through here and get no page.
                // Their selection is handled in handleTabChange.
                default:
                    break;
            }
        }
        // Resizes the tabs only after all of them are added, so each gets an equal share of the
        // screen width.
        updateTabWidth();
    }

    private void intView() {
        // 状态栏沉浸色
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarCompatUtil.setStatusBarFullTransparent(this, true);

        mBinding.contentVp2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // The guard keeps the limit from being 0; ViewPager2 rejects a limit below 1 other than
        // its default marker. With 4 pages the limit is 3, so every page stays alive.
        if (mAdapter.getItemCount() > 1) {
            // 预加载全部页面
            mBinding.contentVp2.setOffscreenPageLimit(mAdapter.getItemCount() - 1);
        }
        // Guards against a saved index at or beyond the current page count. It then selects the
        // tab whose tag matches the restored page, because page and tab indexes are not the same.
        if (mLastSelectedIndex < mAdapter.getItemCount()) {
            mBinding.contentVp2.setCurrentItem(mLastSelectedIndex);
            String selectTag = mAdapter.getFragments().get(mLastSelectedIndex).getCustomTag();
            if (selectTag != null) {
                for (int i = 0; i < mBinding.menuTl.getTabCount(); ++i) {
                    TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
                    if (tab != null && selectTag.equals(tab.getTag())) {
                        mBinding.menuTl.selectTab(mBinding.menuTl.getTabAt(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新云回放或服务商页面显示
     */
    private void updateCloudOrServiceTab(int delayTime) {
        // When cloud playback is supported, the tab at index 2 becomes the cloud-playback tab, and
        // the label task is rescheduled. Any pending run is removed first, so at most one is
        // queued. Otherwise the cloud-service tab is restored.
        if (CloudPlaybackHelper.supportCloudPlayback()) {
            // 支持云回放
            addCloudDisplayTab();
            {
                final Handler handler = ThreadUtils.getMainThreadHandler();
                handler.removeCallbacks(updateLabelTask);
                if (delayTime > 0) {
                    ThreadUtils.postDelayed(updateLabelTask, delayTime);
                } else {
                    ThreadUtils.runOnUiThread(updateLabelTask);
                }
            }
        } else {
            // 不支持云回放
            addServiceTab();
        }
    }

    /**
     * 添加服务商
     */
    private void addServiceTab() {
        // Removes the cloud-playback tab, whose page stays in the adapter, then inserts a
        // cloud-service tab at index 2 unless one already exists. The device, message and me tabs
        // are always built, so index 2 is always valid.
        TabLayout.Tab tabCloudPlay = getTabByTag(TAB_CLOUD_DISPLAY);
        if (tabCloudPlay != null) {
            mBinding.menuTl.removeTab(tabCloudPlay);
        }
        TabLayout.Tab tabService = getTabByTag(TAB_CLOUD);
        if (tabService != null) {
            return;
        }
        TabLayout.Tab tab = createCloudServiceTab(true);
        if (tab != null) {
            mBinding.menuTl.addTab(tab, 2);
        }
    }

    /**
     * 添加云回放
     */
    private void addCloudDisplayTab() {
        // The reverse of addServiceTab: drops the cloud-service tab and inserts the playback tab
        // at index 2 if it is missing. Its page is added only when no
        // CloudEventDisplayContainerFragment exists yet, so repeated calls do not add duplicate
        // pages.
        TabLayout.Tab tabService = getTabByTag(TAB_CLOUD);
        if (tabService != null) {
            mBinding.menuTl.removeTab(tabService);
        }
        TabLayout.Tab tabCloudPlay = getTabByTag(TAB_CLOUD_DISPLAY);
        if (tabCloudPlay != null) {
            return;
        }
        // Image
        StateListDrawable cloudDisplay = new StateListDrawable();
        cloudDisplay.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.nav_cloudplay_ic_nor, null));
        cloudDisplay.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.nav_cloudplay_ic_sel, null));
        // Tab text color selector
        ColorStateList tabTextSelector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}
                , new int[]{getResources().getColor(R.color.src_text_c2), getResources().getColor(R.color.src_c1)});

        TabLayout.Tab cloudDisplayTab = mBinding.menuTl.newTab();
        cloudDisplayTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView cloudText = cloudDisplayTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(cloudDisplay);
        cloudText.setCompoundDrawablesRelative(null, cloudDisplay, null, null);
        cloudText.setText(getString(R.string.video_Cloud_Playback));
        cloudText.setTextColor(tabTextSelector);
        cloudDisplayTab.setTag(TAB_CLOUD_DISPLAY);
        // The bottom pay-guide pop window is cleared before the playback tab is inserted, because
        // it was anchored to the cloud-service tab that was just removed.
        if (lteBottomPayGuidePopWindowHelper != null) {
            lteBottomPayGuidePopWindowHelper.clearPopWindow();
        }
        mBinding.menuTl.addTab(cloudDisplayTab, 2);
        if (findExistFragment(CloudEventDisplayContainerFragment.class) == null) {
            BaseMVPFragment page = new CloudEventDisplayContainerFragment();
            page.setCustomTag(TAB_CLOUD_DISPLAY);
            mAdapter.addItem(page, true);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in onResume, in the label update and in
     * onDestroy can cancel what was posted earlier.
     */
    private final Runnable updateLabelTask = this::updateCloudPlaybackLabel;

    /**
     * 更新云回放入口标签
     */
    private void updateCloudPlaybackLabel() {
        if (mBinding == null) {
            return;
        }
        CloudPlaybackHelper.getCloudStatus((cloudStatus) -> {
            JALog.i("HOME_CLOUD_TAB","标签状态："+cloudStatus);
            final boolean isShowNEW = CloudPlaybackHelper.shouldShowNEWLabel();
            // With no "NEW" label and no positive status, the label is hidden and no status is
            // recorded.
            if (!isShowNEW && cloudStatus <= 0) {
                hideCloudPlaybackLabel();
                return;
            }
            final TabLayout.Tab tabCloudPlay = getTabByTag(TAB_CLOUD_DISPLAY);
            if (tabCloudPlay == null) {
                // 当前没有云回放标签
                return;
            }
            final View customView = tabCloudPlay.getCustomView();
            if (customView == null) {
                // 当前没有云回放标签
                return;
            }
            long lastShowTime = CloudPlaybackHelper.getCloudTabLabelDisplayTime(cloudStatus);
            if (isShowNEW || cloudStatus == 3 || !DateUtils.isToday(lastShowTime)) {
                // Statuses are recorded only when a label will be shown, so tab selection saves
                // the display time only for labels the user actually saw.
                mCloudStatus = cloudStatus;
                mShowCloudStatus = mCloudStatus;
            } else {
                JALog.d("HOME_CLOUD_TAB", () -> "今日已显示云回放标签:" + cloudStatus);
                return;
            }
            TextView tabLabel = customView.findViewById(R.id.tab_cloud_movement);
            String movement = "";
            switch (cloudStatus) {
                case 1:
                    movement = getString(R.string.devicelis_Will_expire);
                    break;
                case 2:
                    movement = getString(R.string.expired);
                    break;
                case 3:
                    movement = getString(R.string.devicelis_Pending_Payment);
                    break;
                case 4:
                    movement = getString(R.string.Nonactivated);
                    break;
                default:
                    break;
            }
            if (isShowNEW) {
                // 100 marks the "NEW" label. Selecting the tab saves its display time under 100
                // and hides it.
                mShowCloudStatus = 100;
                movement = "NEW";
            }
            if (!TextUtils.isEmpty(movement)) {
                tabLabel.setVisibility(View.VISIBLE);
                tabLabel.setText(movement);
                if (mShowCloudStatus == 100) {
                    tabLabel.setTypeface(Typeface.create((String) null, Typeface.BOLD_ITALIC));
                    tabLabel.setTextColor(getResources().getColor(R.color.src_white));
                    tabLabel.setBackgroundResource(R.mipmap.devicelist_cloud_label_new);
                } else {
                    tabLabel.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
                    tabLabel.setTextColor(getResources().getColor(R.color.src_text_c64));
                    tabLabel.setBackgroundResource(R.mipmap.devicelist_cloud_label);
                }
            }
            // A pending payment keeps its label. The label is refreshed again when the unpaid
            // order's valid time has passed, replacing any refresh already queued.
            if (cloudStatus == 3) {
                final Handler handler = ThreadUtils.getMainThreadHandler();
                handler.removeCallbacks(updateLabelTask);
                // 待支付订单有效期过后重新刷新标签
                ThreadUtils.postDelayed(updateLabelTask, UnpaidOrderHelper.getUnpaidOrderValidTime());
            }
        });


    }


    /**
     * 获取指定 Tag 的 Tab 对象，获取不到为 null
     */
    private TabLayout.Tab getTabByTag(Object tag) {
        for (int i = 0; i < mBinding.menuTl.getTabCount(); ++i) {
            TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab != null && tag.equals(tab.getTag())) {
                return mBinding.menuTl.getTabAt(i);
            }
        }
        return null;
    }

    private void intEvent() {
        // Swiping is disabled, so the page changes only through tab selection or code. The
        // callback keeps mLastSelectedIndex equal to the current page.
        mBinding.contentVp2.setAdapter(mAdapter);
        mBinding.contentVp2.setUserInputEnabled(false);
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mLastSelectedIndex = position;
            }
        };
        mBinding.contentVp2.registerOnPageChangeCallback(mPageChangeCallback);

        mBinding.menuTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Created on the main thread, so its posts run there. One handler serves every delayed
            // reselect, so removeCallbacksAndMessages(null) cancels an earlier pending jump before
            // a new one is queued.
            private final Handler mHandler = new Handler();

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab must carry a TAB_* tag; a tab without one throws here instead of being
                // ignored.
                String tabStr = (String) tab.getTag();
                if (tabStr == null) {
                    throw new IllegalArgumentException("TabLayout.Tab must call setTag() function, and set TAB_XXX string value!");
                }

                View tabCustomView = tab.getCustomView();
                if (tabCustomView != null) {
                    // The dot on whichever tab is selected is hidden, and mHasMeTabDot cleared,
                    // unless a feedback reply is pending; then mClickMeTabHideRedDot is false and
                    // the dot stays.
                    if (mClickMeTabHideRedDot) {
                        tabCustomView.findViewById(R.id.dot_iv).setVisibility(View.GONE);
                        mHasMeTabDot = false;
                    }
                    tabCustomView.findViewById(R.id.tab_text).setSelected(true);
                }
                handleTabChange(tabStr);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Remembered before the new tab's onTabSelected runs, so the jump-back tabs below
                // return to the tab the user came from.
                mLastSelectTab = tab;
                View tabCustomView = tab.getCustomView();
                if (tabCustomView != null) {
                    tabCustomView.findViewById(R.id.tab_text).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


            /**
             * Handle Tab changed
             * @param tab Tag of the selected tab
             */
            private void handleTabChange(String tab) {
                switch (tab) {
                    // These tabs only open another screen. After 250 ms the previous tab is
                    // reselected, so the bar never stays on them; that reselect in turn stores
                    // this tab as mLastSelectTab.
                    case TAB_PHOTO:
                    case TAB_CLOUD:
                        if (TAB_CLOUD.equals(tab)) {
                            handleCloudStoreClick();
                        } else {
                            RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
                        }
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (mBinding != null) {
                                mBinding.menuTl.selectTab(mLastSelectTab, true);
                            }
                        }, 250);
                        break;
                    case TAB_CUSTOMER_STORE:
                        handleBelongStoreClick();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (mBinding != null) {
                                mBinding.menuTl.selectTab(mLastSelectTab, true);
                            }
                        }, 250);
                        break;
                    default:
                        // Moves the pager to the page whose custom tag equals the tab tag, without
                        // animation. If no page matches, the pager stays where it is.
                        List<BaseMVPFragment> fragments = mAdapter.getFragments();
                        for (int i = 0; i < fragments.size(); ++i) {
                            if (tab.equals(fragments.get(i).getCustomTag())) {
                                int position = i;
                                mBinding.contentVp2.post(() -> mBinding.contentVp2.setCurrentItem(position, false));
                                break;
                            }
                        }
                        break;
                }
                // Selecting the playback tab notifies its page and uses up the label. "NEW" saves
                // time 100; statuses 1, 2 and 4 save their own time. Both hide the label for
                // today. Status 3 is not saved and stays visible. The shown status is then
                // reported to the presenter.
                if (TAB_CLOUD_DISPLAY.equals(tab)) {
                    CloudEventDisplayContainerFragment fragment = (CloudEventDisplayContainerFragment) findExistFragment(CloudEventDisplayContainerFragment.class);
                    if (fragment != null) {
                        fragment.onTabSelected();
                    } else {
                        JALog.e(TAG, "CloudEventDisplayContainerFragment is null!");
                    }
                    if (mShowCloudStatus == 100) {
                        CloudPlaybackHelper.saveCloudTabLabelDisplayTime(100);
                        hideCloudPlaybackLabel();
                    } else if (mCloudStatus > 0 && mCloudStatus != 3) {
                        // 保存云回放标签显示状态，今日不再显示
                        CloudPlaybackHelper.saveCloudTabLabelDisplayTime(mCloudStatus);
                        hideCloudPlaybackLabel();
                    }

                    if (mPresenter!=null){
                        mPresenter.uploadEnterCloudPlotingPage(mShowCloudStatus);
                    }
                }
            }
        });

        // Background, lock-screen, home-key and main-background rules are added only when hot
        // start is not supported. The interceptor is a static hook, which onDestroy clears.
        mDetectHelper = new ProcessDetectHelper();
        mDetectHelper.init(this);
        if (!HabitCache.isSupportHotStart()) {
            // 支持热启动的项目，则进入下列页面，不需要检测
            mDetectHelper.addRule(mDetectHelper.new BackgroundDetectRule(this));
            mDetectHelper.addRule(mDetectHelper.new LockScreenDetectRule(this));
            mDetectHelper.addRule(mDetectHelper.new HomeKeyDetectRule(this));
            mDetectHelper.addRule(mDetectHelper.new MainBackgroundDetectRule(this));
        }
        ProcessDetectHelper.setDetectInterceptor(this);

        // When the presenter finds an ad-skip request in the launch intent, the cloud store screen
        // opens with the returned bundle.
        Bundle bundle = mPresenter.handleAdSkip(getIntent());
        if (bundle != null) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
        }
        // These observers are bound to this activity's lifecycle. The refresh listener may call in
        // from any thread, so it hops to the UI thread before changing tabs.
        LiveDataBus.getInstance().with("total_message", Integer.class).observe(this, this::updateMessageTabNumber);
        LiveDataBus.getInstance().with("cloud_movement", String.class).observe(this, this::updateCloudTab);
        LiveDataBus.getInstance().with("customer_feedback_reply_status", Boolean.class).observe(this, this::updateCustomerFeedbackReplyStatus);
        CloudPlaybackHelper.setOnRefreshListener(delayMillis -> runOnUiThread(() -> updateCloudOrServiceTab(delayMillis)));
    }

    /**
     * 隐藏云回放标签反馈
     */
    private void hideCloudPlaybackLabel() {
        // Does nothing when there is no playback tab or it has no custom view.
        final TabLayout.Tab tabCloudPlay = getTabByTag(TAB_CLOUD_DISPLAY);
        if (tabCloudPlay == null) {
            return;
        }
        final View customView = tabCloudPlay.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tabLabel = customView.findViewById(R.id.tab_cloud_movement);
        tabLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDetectHelper != null) {
            mDetectHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
        if (mDetectHelper != null) {
            mDetectHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static hooks that still reference this activity: the upgrade listener, the
        // detect interceptor and the queued label task. It also removes the tab and page listeners
        // and releases the login dialog, the thumb jobs, two bus keys and the push receiver.
        super.onDestroy();
        if (mDetectHelper != null) {
            mDetectHelper.onDestroy();
        }
        VersionUpgradeHelper.setListener(null);
        ProcessDetectHelper.setDetectInterceptor(null);
        ThreadUtils.getMainThreadHandler().removeCallbacks(updateLabelTask);

        if (mNotificationUtil != null) {
            mNotificationUtil.cancelNotification(0);
        }
        if (mBinding != null) {
            mBinding.menuTl.clearOnTabSelectedListeners();
        }
        if (mBinding != null && mPageChangeCallback != null) {
            mBinding.contentVp2.unregisterOnPageChangeCallback(mPageChangeCallback);
            mPageChangeCallback = null;
        }

        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }

        // 清除开发者选项初始化标记
        DevSettingOptionsHelper.getInstance().clearDevSettingInitFlag();

        if (ThumbHelper.getInstance() != null) {
            ThumbHelper.getInstance().cancelAll();
        }

        LiveDataBus.getInstance().remove("total_message");
        LiveDataBus.getInstance().remove("cloud_movement");
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * When cloud playback is supported, pages get the back press first. Otherwise two presses
     * within 2000 ms move the task to the background without finishing it. For example, a press at
     * 10000 ms shows the toast, and a press at 11500 ms (1500 ms later) moves the task back.
     */
    @Override
    public void onBackPressed() {
        boolean hasHandle = false;
        // 支持云回放时先交给页面处理返回键
        if (CloudPlaybackHelper.supportCloudPlayback()) {
            hasHandle = BackHandlerHelper.handleBackPress(this);
        }
        if (hasHandle) {
            return;
        }
        if (System.currentTimeMillis() - mExitTime > 2000) {
            JAToast.show(this, SrcStringManager.SRC_devicelist_press_again);
            mExitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * The bottom tab bar and its divider line are hidden in landscape and shown again in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.menuTl.setVisibility(View.VISIBLE);
            mBinding.bottomLine.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.menuTl.setVisibility(View.GONE);
            mBinding.bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * A null bundle from the presenter means there is nothing to open. Otherwise the pay-guide
     * helper sees the bundle before the cloud store screen opens.
     */
    private void handleCloudStoreClick() {
        Bundle bundle = mPresenter.handleCloudStore();
        if (bundle != null) {
            if (lteBottomPayGuidePopWindowHelper != null) {
                lteBottomPayGuidePopWindowHelper.handleGotoStorePageBundle(bundle);
            }
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
        }
    }

    /**
     * An empty URL only logs a message; there is no toast.
     */
    private void handleBelongStoreClick() {
        String url = mPresenter.handleBelongStoreUrl();
        if (!TextUtils.isEmpty(url)) {
            BaseCommonH5Activity.startActivityFromBelongStore(this, url);
        } else {
            JALog.d(TAG, () -> "handleBelongStoreClick: url is null !");
        }
    }

    // ########################################实现 IView接口########################################
    @Override
    public void showLoginAccount() {
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(this);
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    @Override
    public void handleUnreadMessage(int num) {
        if (num > 0) {
            handleMeTabRedDot();
        }
    }

    @Override
    public void cloudSupportChange(boolean supportCloud) {
        JALog.d(TAG, () -> "cloudSupportChange: " + supportCloud);
        if (!supportCloud) {
            return;
        }
        for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
            final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (TAB_CLOUD.equals(tab.getTag())) {
                return;
            }
        }
        TabLayout.Tab tab = createCloudServiceTab(false);
        if (tab != null) {
            mBinding.menuTl.addTab(tab, 2);
        }
        updateTabWidth();
    }

    /**
     * Any existing update dialog is dismissed first, so only one is ever tracked. showActionBar is
     * passed straight to the dialog.
     */
    private void showUpdateNoticeDialog(LoginUserInfo loginUserInfo, boolean showActionBar) {
        if (mVersionUpdateDialog2 != null) {
            mVersionUpdateDialog2.dismiss();
            mVersionUpdateDialog2 = null;
        }
        mVersionUpdateDialog2 = new VersionUpdateDialog2(this, loginUserInfo, showActionBar);
        mVersionUpdateDialog2.setDialogClickListener(this);
        mVersionUpdateDialog2.show();
    }

    @Override
    public void onClickUpdate() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, getString(SrcStringManager.SRC_network_anomalies));
            return;
        }
        if (!VersionUpgradeHelper.isForceUpdate()) {
            JAToast2.makeText(this, getString(R.string.devicelist_Downloading_auto_install)
                    , Toast.LENGTH_LONG).show();
        }
        RouterUtil.build("/ModuleMain/X35MainActivity").withInt("from", 28).navigation();
    }

    @Override
    public void onClickExit() {
        ApplicationHelper.getInstance().finishAllActivity();
    }

    /**
     * A null or empty package path does nothing. On Android 8.0 and later, the intercept flag is
     * taken at priority 1 before the installer is started. Below that version, installApk is
     * called directly and no flag is set.
     */
    private void startInstall() {
        String path = mPresenter.getExistApkRout();
        if (path != null && path.length() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setInterceptFlag(true, 1);
                X35MainActivity.this.startActivity(AppVersionDownloadThread.installApk_26(X35MainActivity.this, new File(path) ,false));
            } else {
                AppVersionDownloadThread.installApk(X35MainActivity.this, new File(path), false);
            }
        }
    }

    /**
     * Skips when the me tab is selected, so the dot appears only on an unseen me tab. Any
     * exception is caught and printed, so a dot failure never reaches the caller.
     */
    private void handleMeTabRedDot() {
        try {
            TabLayout.Tab selectTab = mBinding.menuTl.getTabAt(mBinding.menuTl.getSelectedTabPosition());
            if (selectTab == null) {
                return;
            }
            if (TAB_ME.equals(selectTab.getTag())) {
                return;
            }
            for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
                final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                if (TAB_ME.equals(tab.getTag())) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.dot_iv).setVisibility(View.VISIBLE);
                        mHasMeTabDot = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // #################################实现 ProcessDetectHelper.DetectionEventListener 接口#################################

    @Override
    public void onEventLister(int code) {
        if (code == ProcessDetectHelper.KEY_BACKGROUND_TIMEOUT
                || code == ProcessDetectHelper.KEY_LOCK_SCREEN_TIMEOUT
                || code == ProcessDetectHelper.KEY_HOME_KET_TIMEOUT) {
            try {
                ApplicationHelper.getInstance().setHotLaunch(false);
                IAD ad = ADService.obtain(this, ADTYPE.SPLASH);
                if (ad != null) {
                    ad.onPause();
                }
                ApplicationHelper.getInstance().finishAllActivity(this.getClass());
                AliLogAdapter.getDefault().resetHasCheckDB(false);
                JAHttpManager.getInstance().removeAllCall();
                MqttHelper.getInstance(this).resetMark();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldIntercept() {
        return mDetectIntercept || shouldInterceptODM();
    }

    private boolean shouldInterceptODM() {
        TabLayout.Tab selectTab = mBinding.menuTl.getTabAt(mBinding.menuTl.getSelectedTabPosition());
        JAMe.JingMaiStyleBean jingMaiStyle = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle();
        return TAB_CUSTOM_STORE.equals(selectTab.getTag())
                && jingMaiStyle != null
                && jingMaiStyle.isEnable();
    }

    @Override
    public void setInterceptFlag(boolean intercept, int priority) {
        if (mInterceptPriority <= priority) {
            mDetectIntercept = intercept;
            if (intercept) {
                mInterceptPriority = priority;
            } else {
                mInterceptPriority = -1;
            }
        }
    }

    /**
     * 处理推送点击通知打开 App 的逻辑
     *
     * @param isNewIntent intent 来源
     */
    private void handlePush(Intent intent, boolean isNewIntent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String content = extras.getString(ApplicationHelper.BUNDLE_KEY_CONTENT, "");
                JALog.d(TAG, () -> "handlePush --> " + content);
                if (!TextUtils.isEmpty(content)) {
                    String last = HabitCache.getLastPushContent();
                    if (content.equals(last)) {
                        JALog.d(TAG, () -> "handlePush --> " + content + " / " + last + ", abort!!!");
                        return;
                    }
                    HabitCache.cacheLastPushContent(content);
                    ApplicationHelper.getInstance().sendPushHandleBroadcast(this, content);
                    return;
                }
            }
        }
        if (!isNewIntent) {
            DeviceListManager.getDefault().clear();
        }
    }

    /**
     * Uses the same label resource as the custom-store tab but different icons and the
     * TAB_CUSTOMER_STORE tag.
     */
    private TabLayout.Tab createCustomerStoreTab() {
        // 客服
        TabLayout.Tab customerServiceTab = null;
        StateListDrawable serviceImage = new StateListDrawable();
        serviceImage.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_mall, null));
        serviceImage.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_mall_highlight, null));
        // Tab text color selector
        ColorStateList tabTextSelector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}
                , new int[]{getResources().getColor(R.color.src_text_c2), getResources().getColor(R.color.src_c1)});
        customerServiceTab = mBinding.menuTl.newTab();
        customerServiceTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView text = customerServiceTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(serviceImage);
        text.setCompoundDrawablesRelative(null, serviceImage, null, null);
        text.setText(SrcStringManager.SRC_my_store);
        text.setTextColor(tabTextSelector);
        customerServiceTab.setTag(TAB_CUSTOMER_STORE);
        return customerServiceTab;
    }

    /**
     * With readCache true, the presenter's cached tab status picks the icon and text, and an
     * unknown status returns null. With readCache false, the live flags decide: cloud store, then
     * 4G with cloud enabled, then 4G recharge; neither flag gives null. The icon is keyed to the
     * empty state set, and both text colors are the same, so this tab never looks selected; it
     * always jumps back.
     */
    private TabLayout.Tab createCloudServiceTab(boolean readCache) {
        // 云服务
        StateListDrawable cloudImage = new StateListDrawable();
        String cloudText;
        if (readCache) {
            switch (mPresenter.getCloudIotTabStatus()) {
                case X35MainContact.TAB_STATUS_SERVICE:
                    cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                    cloudText = getString(SrcStringManager.SRC_cloud_service_day);
                    break;
                case X35MainContact.TAB_STATUS_CLOUD:
                    cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                    cloudText = getString(SrcStringManager.SRC_cloud_service);
                    break;
                case X35MainContact.TAB_STATUS_IOT:
                    cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_recharge, null));
                    cloudText = getString(SrcStringManager.SRC_devicelist_recharge);
                    break;
                default:
                    return null;
            }
        } else {
            boolean supportCloudStore = mPresenter.supportCloudStore();
            boolean supportIOT4G = mPresenter.supportIOT4G();
            if (supportCloudStore) {
                cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                cloudText = supportIOT4G ? getString(R.string.cloud_service_day) : getString(SrcStringManager.SRC_cloud_service);
            } else if (supportIOT4G) {
                if (JAODMManager.mJAODMManager.getJaMe().is4GDeviceCloudEnable() || JAODMManager.mJAODMManager.getJaMe().isForce4GDeviceCloudEnable()) {
                    cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                    cloudText = getString(SrcStringManager.SRC_cloud_service);
                } else {
                    // IOT 4G充值
                    cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_recharge, null));
                    cloudText = getString(SrcStringManager.SRC_devicelist_recharge);
                }
            } else {
                return null;
            }
        }

        // Tab text color selector
        ColorStateList tabTextSelector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}
                , new int[]{getResources().getColor(R.color.src_text_c2), getResources().getColor(R.color.src_text_c2)});

        TabLayout.Tab cloudServiceTab = mBinding.menuTl.newTab();
        cloudServiceTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView text = cloudServiceTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(cloudImage);
        text.setCompoundDrawablesRelative(null, cloudImage, null, null);
        text.setText(cloudText);
        text.setTextColor(tabTextSelector);
        cloudServiceTab.setTag(TAB_CLOUD);
        return cloudServiceTab;
    }

    /**
     * Builds the contact-us tab with highlight icons, the selectable color list and a fixed
     * English label.
     */
    private TabLayout.Tab createContactUsTab(boolean checkEnable) {
        // 联系我们
        TabLayout.Tab contactUsTab;

        // Image
        StateListDrawable cotactUsIamge = new StateListDrawable();
        cotactUsIamge.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_contact_us, null));
        cotactUsIamge.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_contact_us_hight_light, null));
        // Tab text color selector
        ColorStateList tabTextSelector = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}
                , new int[]{getResources().getColor(R.color.src_text_c2), getResources().getColor(R.color.src_c1)});
        contactUsTab = mBinding.menuTl.newTab();
        contactUsTab.setCustomView(R.layout.main_bottom_tab_x35);
        TextView text = contactUsTab.getCustomView().findViewById(R.id.tab_text);
        calDrawableBounds(cotactUsIamge);
        text.setCompoundDrawablesRelative(null, cotactUsIamge, null, null);
        text.setText("Contact US");
        text.setTextColor(tabTextSelector);
        contactUsTab.setTag(TAB_CONTACT_US);
        return contactUsTab;
    }

    /**
     * Matches fragments by simple class name and returns the first match, or null when nothing
     * matches or the manager holds no fragments.
     */
    private BaseMVPFragment findExistFragment(Class<? extends BaseMVPFragment> clz) {
        BaseMVPFragment existFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment.getClass().getSimpleName().equals(clz.getSimpleName()) && fragment instanceof BaseMVPFragment) {
                    existFragment = (BaseMVPFragment) fragment;
                    break;
                }
            }
        }
        return existFragment;
    }

    /**
     * 平均给 Tab 分配最小宽度
     */
    private void updateTabWidth() {
        if (mBinding == null) {
            return;
        }
        final int tabCount = mBinding.menuTl.getTabCount();
        if (tabCount <= 0) {
            return;
        }
        // 根据屏幕宽度和 Tab 数量重置最小宽度
        final int minTabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab == null) {
                continue;
            }
            final View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }
            customView.setMinimumWidth(minTabWidth);
        }
        updateTabTextLine();
    }

    /**
     * Tab 文本行数对齐
     */
    private void updateTabTextLine() {
        if (mBinding == null) {
            return;
        }
        // 等待布局
        mBinding.menuTl.post(() -> {
            if (mBinding == null) {
                return;
            }
            final int tabCount = mBinding.menuTl.getTabCount();
            if (tabCount <= 0) {
                return;
            }
            int firstTabLineCount = 1;
            int maxTabLineCount = 1;
            for (int i = 0; i < tabCount; i++) {
                final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                final View customView = tab.getCustomView();
                if (customView == null) {
                    continue;
                }
                TextView textView = customView.findViewById(R.id.tab_text);
                if (textView == null) {
                    continue;
                }
                if (i == 0) {
                    firstTabLineCount = textView.getLineCount();
                } else if (maxTabLineCount < textView.getLineCount()) {
                    maxTabLineCount = textView.getLineCount();
                }
            }
            if (firstTabLineCount < maxTabLineCount) {
                final TabLayout.Tab tab = mBinding.menuTl.getTabAt(0);
                if (tab == null) {
                    return;
                }
                final View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.tab_text);
                if (textView == null) {
                    return;
                }
                int supplementLine = maxTabLineCount - firstTabLineCount;
                while (supplementLine > 0) {
                    supplementLine--;
                    // 补行
                    textView.setText(textView.getText() + "\n");
                }
            }
        });
    }

    /**
     * 计算 Tab 图片合适的大小
     */
    private void calDrawableBounds(Drawable drawable) {
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int height = (int) DisplayUtil.dp2px(this, 20);
            int width = (int) (height * (drawable.getIntrinsicWidth() * 1.0F / drawable.getIntrinsicHeight()) + 0.5F);
            drawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * 更新消息 Tab 数字显示
     */
    private void updateMessageTabNumber(int messageNumber) {
        if (mBinding == null) {
            return;
        }
        for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
            final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (TAB_MESSAGE.equals(tab.getTag())) {
                TextView messageTextView = tab.getCustomView().findViewById(R.id.tab_num);
                if (messageNumber <= 0) {
                    messageTextView.setText("");
                    messageTextView.setVisibility(View.GONE);
                } else {
                    String message = messageNumber > 99 ? "99+" : String.valueOf(messageNumber);
                    messageTextView.setText(message);
                    messageTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新云服务 Hot 标签
     *
     * @param movement hot content
     */
    private void updateCloudTab(String movement) {
        if (mBinding == null) {
            return;
        }
        for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
            final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (TAB_CLOUD.equals(tab.getTag())) {
                final View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                final TextView textView = customView.findViewById(R.id.tab_cloud_movement);
                if (textView == null) {
                    return;
                }
                if (movement == null) {
                    textView.setText("");
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(movement);
                    textView.setVisibility(View.INVISIBLE);
                    // Measured after layout. The width is 25 dp + text width + 1.5 dp, capped at
                    // the tab width, then plus 25 dp. If that exceeds the tab, the start margin
                    // becomes 25 dp minus the overflow, or 0 when the overflow is at least 25 dp.
                    // At 1× density, a 100 px tab with 60 px text gives 111.5, an overflow of 11.5
                    // and a margin of 13.
                    textView.post(() -> {
                        int tabWidth = customView.getMeasuredWidth();
                        if (tabWidth <= 0) {
                            textView.setVisibility(View.VISIBLE);
                            return;
                        }
                        float padding = DisplayUtil.dp2px(textView.getContext(), 25);
                        float contentWidth = padding + textView.getPaint().measureText(movement) + DisplayUtil.dp2px(textView.getContext(), 1.5f);
                        contentWidth = contentWidth > tabWidth ? tabWidth : contentWidth;
                        // 左右间距各 12.5dp
                        contentWidth += padding;
                        if (contentWidth > 1f * tabWidth) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                            float offsetWidth = contentWidth - tabWidth;
                            if (offsetWidth >= padding) {
                                layoutParams.setMarginStart(0);
                            } else {
                                layoutParams.setMarginStart((int) (padding - offsetWidth));
                            }
                            textView.setLayoutParams(layoutParams);
                        }
                        textView.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
    }

    /**
     * 更新我的 Tab 红点显示
     */
    private void updateCustomerFeedbackReplyStatus(boolean hasReply) {
        try {
            for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
                if (TAB_ME.equals(mBinding.menuTl.getTabAt(i).getTag())) {
                    View customView = mBinding.menuTl.getTabAt(i).getCustomView();
                    View dotTextView = customView.findViewById(R.id.dot_iv);
                    if (hasReply) {
                        dotTextView.setVisibility(View.VISIBLE);
                    } else {
                        dotTextView.setVisibility(View.GONE);
                    }
                    if (mHasMeTabDot) {
                        dotTextView.setVisibility(View.VISIBLE);
                    }
                    mClickMeTabHideRedDot = !hasReply;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant value of 0 or more means granted, since a denial is -1. Request 102 then
        // initializes the file component. Every result is also passed on to all attached
        // fragments.
        if (grantResults != null && grantResults.length > 0 && requestCode == 102 && grantResults[0] >= 0) {
            // 权限请求成功，初始化文件组件信息
            FileUtil.initialize(this);
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    public void startBrowserWithIntent(Uri intent) {
        IntentUtils.startActivity(this, new Intent(Intent.ACTION_VIEW, intent));
    }

    /**
     * 更新云服务 Tab 的图标和文字
     *
     * @param cloudType 云服务 Tab 状态
     */
    @Override
    public void changeCloudTab(int cloudType) {
        StateListDrawable cloudImage = new StateListDrawable();

        String cloudStr = null;

        switch (cloudType){
            case X35MainContact.TAB_STATUS_SERVICE:
                cloudImage.addState(new int[]{}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                cloudStr = getString(SrcStringManager.SRC_cloud_service_day);
                break;
            case X35MainContact.TAB_STATUS_CLOUD:
                cloudImage.addState(new int[]{}, ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_cloud_storage, null));
                cloudStr = getString(SrcStringManager.SRC_cloud_service);
                break;
            case X35MainContact.TAB_STATUS_IOT:
                cloudImage.addState(new int[0], ResourcesCompat.getDrawable(getResources(), R.mipmap.bottom_icon_recharge, null));
                cloudStr = getString(SrcStringManager.SRC_devicelist_recharge);
                break;
            default:
                break;
        }
        if (cloudStr == null){
            return;
        }

        for (int i = 0; i < mBinding.menuTl.getTabCount(); i++) {
            final TabLayout.Tab tab = mBinding.menuTl.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (tab.getCustomView() == null){
                continue;
            }
            if (TAB_CLOUD.equals(tab.getTag())){
                final View customView = tab.getCustomView();

                final TextView textView = customView.findViewById(R.id.tab_text);
                calDrawableBounds(cloudImage);
                textView.setCompoundDrawablesRelative(null, cloudImage, null, null);
                textView.setText(cloudStr);

                break;
            }

        }


    }

}
