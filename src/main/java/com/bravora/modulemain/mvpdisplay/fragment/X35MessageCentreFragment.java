/*
 * Shows a message centre with two tabs, alerts and system notices, each backed by a child fragment
 * found by tag and switched by show/hide transactions. init runs initData, initView and initEvent
 * in that order: the settings manager must exist before the tab listener reads it, and the tabs
 * must exist before initEvent selects one. Commands go to the child fragments as Bundles through
 * setArguments, carrying an "action" code. The ignore-message (do not disturb) state comes from
 * UserCache, a LiveDataBus channel and the alert fragment. That state is held in
 * mIgnoreMessageEnable, which decides what the mode button does.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravora.commonutils.odm.ListConstants;
import com.google.android.material.tabs.TabLayout;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentX35MessageCentreBinding;
import com.bravora.modulemain.dialog.IgnoreMessageSelectTimeDialog;
import com.bravora.modulemain.dialog.X35MessageMorePopupWindow;
import com.bravora.modulemain.mvpdisplay.contact.X35MessageCentreContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35MessageCentrePresenter;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 消息中心
 */
public class X35MessageCentreFragment extends BaseMVPFragment<MainFragmentX35MessageCentreBinding> implements X35MessageCentreContact.IView {

    private static final String TAG = "X35MsgCentreFragment";

    private final X35MessageCentreContact.Presenter mPresenter = new X35MessageCentrePresenter();

    /**
     * Each tag names a tab, the child fragment shown for it and, for alerts, the LiveDataBus
     * channel that carries its count.
     */
    private static final String TAB_ALERT_MESSAGE = "alert_message";
    private static final String TAB_SYSTEM_MESSAGE = "system_message";

    public static final String MESSAGE_CAN_BACK = "message_can_back";

    private X35MessageMorePopupWindow mMorePopupWindow;
    private final UserCache mUserCache = UserCache.getInstance();

    private IgnoreMessageSelectTimeDialog mIgnoreMessageSelectTimeDialog;
    /**
     * Last state passed to updateIgnoreMessageStatus; clickMode reads it to choose between closing
     * do-not-disturb and opening the time picker.
     */
    private boolean mIgnoreMessageEnable;
    private SettingSharePreferencesManager mSettingManager;

    /**
     * Tab index to select, 0 for alerts and 1 for system; setArguments may set it before the view
     * exists.
     */
    private int mSelectIndex = 0;

    @Override
    protected MainFragmentX35MessageCentreBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35MessageCentreBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    public void setArguments(Bundle args) {
        // A bundle carrying "system_push_action" is taken only as a tab choice and is never stored
        // as this fragment's arguments: true picks the system tab (index 1), false picks the alert
        // tab (index 0). Every other bundle goes to the normal arguments. Before the view exists,
        // only mSelectIndex is set, and initEvent applies it.
        if (args != null && args.containsKey("system_push_action")) {
            mSelectIndex = args.getBoolean("system_push_action", false) ? 1 : 0;
            if (mBinding != null) {
                mBinding.typeTl.selectTab(mBinding.typeTl.getTabAt(mSelectIndex));
            }
        } else {
            super.setArguments(args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an activity, or with status bar handling off, the method returns before it
        // refreshes the mode icon and the ignore state.
        if (getActivity() == null || !StatusBarUtils.isStatusBarEnable(getActivity())) {
            return;
        }
        StatusBarUtils.setStatusBarDarkTheme(getActivity(), true);
        // The mode icon and the ignore state are refreshed only while the alert tab at position 0
        // is selected.
        if (mBinding.typeTl.getSelectedTabPosition() != 0) {
            return;
        }
        boolean isNotificationEnabled = PermissionUtil.isNotificationEnabled(getContext()) && mSettingManager.isGlobalInternalMsgPopEnable();
        mBinding.modeIv.setVisibility(isNotificationEnabled ? View.VISIBLE : View.INVISIBLE);
        // Do not disturb counts as active only when notifications are allowed and the stored end
        // time is still in the future.
        boolean isIgnore = isNotificationEnabled && mUserCache.getIgnoreMessageTime() > System.currentTimeMillis();
        updateIgnoreMessageStatus(isIgnore);
        // Once system notification permission is gone, any stored ignore end time is reset to 0,
        // so an old period does not come back when permission returns.
        if (!PermissionUtil.isNotificationEnabled(getContext()) && mUserCache.getIgnoreMessageTime() != 0L) {
            mUserCache.setIgnoreMessageTime(0L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null || !StatusBarUtils.isStatusBarEnable(getActivity())) {
            return;
        }
        StatusBarUtils.setStatusBarDarkTheme(getActivity(), false);
        StatusBarCompatUtil.setStatusBarFullTransparent(getActivity(), true);
    }

    @Override
    public void onDestroyView() {
        // Detaches the tab listener added in initEvent and drops both LiveDataBus channels this
        // fragment observes, before the base class tears down the view.
        mBinding.typeTl.clearOnTabSelectedListeners();
        LiveDataBus.getInstance().remove(TAB_ALERT_MESSAGE);
        LiveDataBus.getInstance().remove("ignore_message");
        super.onDestroyView();
    }

    @Override
    protected void init() {
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        if (mSettingManager == null) {
            // Created once and kept, so a second init reuses the same preferences manager.
            mSettingManager = new SettingSharePreferencesManager(getContext(), "setting");
        }
    }

    private void initView() {
        if (getContext() != null) {
            int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(getContext());
            int margin = (int) DisplayUtil.dp2px(getContext(), 3.0F);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.titleLl.getLayoutParams();
            // The title row sits below the status bar with a 3dp gap; for example, a 72px status
            // bar and 3dp at density 3 (9px) give a top margin of 81px.
            layoutParams.topMargin = statusBarHeight + margin;
        }
        TabLayout.Tab tabAlert = mBinding.typeTl.newTab();
        tabAlert.setTag(TAB_ALERT_MESSAGE);
        tabAlert.setCustomView(R.layout.main_mesage_type_tab_x35);
        TextView alertTabText = tabAlert.getCustomView().findViewById(R.id.tab_text);
        alertTabText.setText(SrcStringManager.SRC_Alarm_message);
        // TabLayout selects the first tab it receives, so the alert tab starts selected without
        // any listener being attached yet.
        mBinding.typeTl.addTab(tabAlert);
        TabLayout.Tab tabSystem = mBinding.typeTl.newTab();
        tabSystem.setTag(TAB_SYSTEM_MESSAGE);
        tabSystem.setCustomView(R.layout.main_mesage_type_tab_x35);
        TextView systemTabText = tabSystem.getCustomView().findViewById(R.id.tab_text);
        systemTabText.setText(SrcStringManager.SRC_System_notification);
        // The system tab gets the unselected look by hand, because no unselect callback runs for a
        // tab that was never selected.
        systemTabText.setTextColor(getResources().getColor(R.color.src_text_c19));
        systemTabText.setTextSize(16.77f);
        systemTabText.setTypeface(Typeface.DEFAULT);
        mBinding.typeTl.addTab(tabSystem);

        mBinding.moreIv.setOnClickListener(this::clickMore);
        mBinding.modeIv.setOnClickListener(this::clickMode);

        Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
        Fragment systemFragment = getChildFragmentManager().findFragmentByTag(TAB_SYSTEM_MESSAGE);
        if (alertFragment != null && systemFragment != null) {
            // Matches the alert tab being selected by default: the alert list is shown and the
            // system list is hidden.
            getChildFragmentManager().beginTransaction().show(alertFragment).hide(systemFragment).commit();
        }
        if (systemFragment instanceof X35SystemMessageFragment) {
            ((X35SystemMessageFragment) systemFragment).registerMessageTagCallback(() -> getActivity().runOnUiThread(() -> {
                updateTabNumber(TAB_SYSTEM_MESSAGE, mUserCache.getUnReadMessageNum());
            }));
        }
    }

    private void initEvent() {
        mBinding.typeTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                tabText.setTextColor(getResources().getColor(R.color.src_c1));
                tabText.setTextSize(18.86f);
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
                String type = (String) tab.getTag();
                JALog.d(TAG, () -> "[TYPE] onTabSelected: " + type);
                boolean isAlertTab = TAB_ALERT_MESSAGE.equals(type);
                // The more button (clear and filter) is shown only on the alert tab.
                mBinding.moreIv.setVisibility(isAlertTab ? View.VISIBLE : View.INVISIBLE);
                boolean isNotificationEnabled = PermissionUtil.isNotificationEnabled(getContext()) && mSettingManager.isGlobalInternalMsgPopEnable();
                // The mode icon needs the alert tab, system notification permission and the global
                // in-app popup setting all at once.
                mBinding.modeIv.setVisibility(isAlertTab && isNotificationEnabled ? View.VISIBLE : View.INVISIBLE);
                Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
                Fragment systemFragment = getChildFragmentManager().findFragmentByTag(TAB_SYSTEM_MESSAGE);
                if (alertFragment != null && systemFragment != null) {
                    if (isAlertTab) {
                        getChildFragmentManager().beginTransaction().show(alertFragment).hide(systemFragment).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().show(systemFragment).hide(alertFragment).commit();
                        // Opening the system tab counts as reading it: the stored unread count and
                        // the tab's number are both reset to 0.
                        UserCache.getInstance().setUnReadMessageNum(0);
                        updateTabNumber(TAB_SYSTEM_MESSAGE, 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                // Restores the same look the system tab was given in initView: unselected colour,
                // 16.77 size and regular weight.
                tabText.setTextColor(getResources().getColor(R.color.src_text_c19));
                tabText.setTextSize(16.77f);
                tabText.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selected once the listener is attached, so a preselected system tab gets its look and
        // its page; the alert tab, selected when it was added, only counts as reselected.
        mBinding.typeTl.selectTab(mBinding.typeTl.getTabAt(mSelectIndex));
        // Later alert counts arrive on the alert channel, and ignore-state changes arrive on the
        // "ignore_message" channel; both observers are bound to this fragment's lifecycle.
        LiveDataBus.getInstance().with(TAB_ALERT_MESSAGE, Integer.class).observe(this, integer -> updateTabNumber(TAB_ALERT_MESSAGE, integer));
        LiveDataBus.getInstance().with("ignore_message", Boolean.class).observe(this, this::updateIgnoreMessageStatus);
    }

    private void updateIgnoreMessageStatus(boolean isIgnore) {
        mIgnoreMessageEnable = isIgnore;
        // The icon image changes only while the icon is visible; a hidden icon keeps its old image
        // until a later call.
        if (mBinding.modeIv.getVisibility() == View.VISIBLE) {
            mBinding.modeIv.setImageResource(isIgnore ? R.mipmap.news_icon_nodisturb : R.mipmap.news_icon_disturb);
        }
        Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
        if (alertFragment != null) {
            Bundle bundle = new Bundle();
            // The alert fragment is told to show or hide its do-not-disturb notice through a
            // Bundle carrying an action code.
            bundle.putInt("action", isIgnore ? ListConstants.ACTION_SHOW_IGNORE_MESSAGE : ListConstants.ACTION_HIDE_IGNORE_MESSAGE);
            alertFragment.setArguments(bundle);
        }
    }

    /**
     * 清空和过滤
     */
    public void clickMore(View view) {
        if (mMorePopupWindow == null) {
            // The popup is built once, on first click, and anchored to the view from that click;
            // later clicks reuse it.
            mMorePopupWindow = new X35MessageMorePopupWindow(getContext(), view);
            mMorePopupWindow.setClickItemListener(new X35MessageMorePopupWindow.ClickItemListener() {
                @Override
                public void clickClear(View view) {
                    Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
                    if (alertFragment != null) {
                        Bundle bundle = new Bundle();
                        // Mark-all-read goes to both child fragments, each given ACTION_READ_ALL
                        // through its own Bundle.
                        bundle.putInt("action", ListConstants.ACTION_READ_ALL);
                        alertFragment.setArguments(bundle);
                    }
                    Fragment systemFragment = getChildFragmentManager().findFragmentByTag(TAB_SYSTEM_MESSAGE);
                    if (systemFragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", ListConstants.ACTION_READ_ALL);
                        systemFragment.setArguments(bundle);
                    }
                    UserCache.getInstance().setUnReadMessageNum(0);
                    // The stored unread count is set to 0 first, so the number passed for the
                    // system tab is the 0 just written.
                    updateTabNumber(TAB_SYSTEM_MESSAGE, mUserCache.getUnReadMessageNum());
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_message_Marked_all_read)).show();
                }

                @Override
                public void clickFilter(View view) {
                    Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
                    // Filter is sent only while the alert list is visible, that is, while the
                    // alert tab is selected.
                    if (alertFragment != null && !alertFragment.isHidden()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", ListConstants.ACTION_FILTER);
                        alertFragment.setArguments(bundle);
                    }
                }
            });
        }
        if (!mMorePopupWindow.isShowing()) {
            mMorePopupWindow.show();
        }
    }

    /***免打扰***/
    public void clickMode(View view) {
        // With do-not-disturb active, the click asks the alert fragment to end it; otherwise it
        // opens the dialog for choosing a duration.
        if (mIgnoreMessageEnable) {
            Fragment alertFragment = getChildFragmentManager().findFragmentByTag(TAB_ALERT_MESSAGE);
            if (alertFragment != null) {
                ((X35AlertMessageFragment) alertFragment).clickIgnoreMessageClose(null);
            }
        } else {
            if (mIgnoreMessageSelectTimeDialog == null) {
                // The dialog is created on first use and kept; initData runs after show, each time
                // the dialog opens.
                mIgnoreMessageSelectTimeDialog = new IgnoreMessageSelectTimeDialog(getContext());
            }
            if (!mIgnoreMessageSelectTimeDialog.isShowing()) {
                mIgnoreMessageSelectTimeDialog.show();
                mIgnoreMessageSelectTimeDialog.initData();
            }
        }
    }

    @Override
    public void showToast(int resId) {
        // Every showToast overload ends in the three-argument form, with short length and gravity
        // -1 as defaults.
        showToast(getString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // Does nothing when the fragment is detached or the text is null or empty.
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            if (isLong) {
                JAToast.show(getContext(), content, gravity, Toast.LENGTH_LONG);
            } else {
                JAToast.show(getContext(), content, gravity, Toast.LENGTH_SHORT);
            }
        }
    }

    private void updateTabNumber(String tag, int num) {
        if (mBinding != null) {
            for (int i = 0; i < mBinding.typeTl.getTabCount(); i++) {
                TabLayout.Tab tabAt = mBinding.typeTl.getTabAt(i);
                if (tabAt != null) {
                    TextView tabNum = tabAt.getCustomView().findViewById(R.id.tab_num);
                    if (tag.equals(tabAt.getTag())) {
                        tabNum.setText("");
                        tabNum.setVisibility(View.GONE);
                        // The matching tab's number view is always cleared and hidden; the count
                        // is kept only as that view's tag.
                        tabNum.setTag(num);
                    } else {
                        Object tab = tabNum.getTag();
                        if (tab instanceof Integer) {
                            int tabAlertNum = (int) tab;
                        }
                    }
                }
            }
        }
    }
}
