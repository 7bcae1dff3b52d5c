/*
 * Hosts the device list screen: a ViewPager2 of refreshable list fragments (the device list, plus
 * a group list when the presenter supports groups) switched by a radio-group tab bar, under a
 * toolbar whose background alpha follows the list scroll. init runs initODM, intData, intView and
 * iniEvent in that order; while the new-user guide is pending, intData and iniEvent stop early and
 * run again when the guide dialog is dismissed. The add button goes through handleAddClick, which
 * picks an add-device route from the ODM configuration and may show location permission or
 * location service dialogs; mIsFirstPermissionTip limits how often they appear, and onResume and
 * onStop update it. Broadcast receivers and the shared mHandler drive the network, server, alarm,
 * help icon and promotional entry banners, and onDestroyView unregisters receivers and dismisses
 * dialogs.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.app.jagles.connect.JAConnectorV2;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeFengKangActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.activity.server.GroupChannelSelectActivity;
import com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity;
import com.dalvafen.device.activity.smartscan.SmartScanActivity;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.commonutils.permission.dialog.X35PermissionManagerDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.PermissionDetector;
import com.bravora.commonutils.utils.PermissionManager;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35ViewPagerListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.FragmentX35MainListBinding;
import com.bravora.modulemain.dialog.MenuPopupWindow;
import com.bravora.modulemain.dialog.X35NewGuideDialog;
import com.bravora.modulemain.mvpdisplay.contact.X35MainListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35MainListPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Device list page with a device tab and an optional group tab.
 */
public class X35MainListFragment extends BaseMVPFragment<FragmentX35MainListBinding>
        implements X35MainListContact.IView, BaseRefreshMVPFragment.RefreshCallback {
    private static final String TAG = X35MainListFragment.class.getSimpleName();
    /**
     * Key for saving the selected tab
     */
    private final static String TAB_AT_DEV = "TAB_AT_DEV";
    /**
     * Message code for the delayed hide of the alarm tip; mHandler turns it into hideAlarmTips.
     */
    private final static int HIDE_ALARM_TIPS = 170;
    /**
     * Delay in milliseconds before the alarm tip hides, 10000 ms = 10 s.
     */
    private final static int HIDE_ALARM_TIPS_TIME = 10000;
    /**
     * Shown while SmartScanUtil decides the add route; created lazily, then dismissed and nulled
     * in onDestroyView.
     */
    private X35LoadingDialog mLoadingDialog;
    /**
     * Asks for the location permission under request code 102; one instance is reused for every
     * show.
     */
    private X35OpenFunctionDialog mRequestLocationDialog;
    /**
     * Asks the user to turn on the location service; its show and dismiss listeners add and remove
     * mGpsListener.
     */
    private X35OpenFunctionDialog mOpenLocationDialog;
    /**
     * Sends the user to the system permission page once the location permission is cached as not
     * to be asked again.
     */
    private X35PermissionManagerDialog mLocationManagerDialog;

    /**
     * Registered in addPresenters; it answers whether the new guide is pending and whether
     * grouping is supported.
     */
    private final X35MainListContact.Presenter mPresenter = new X35MainListPresenter();

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. It carries HIDE_ALARM_TIPS messages and the posted network and help icon
     * runnables; onDestroyView removes all of them with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Only HIDE_ALARM_TIPS is acted on; any other what value is ignored.
            if (msg.what == HIDE_ALARM_TIPS) {
                hideAlarmTips();
            }
        }
    };

    /**
     * Tip dialog for missing location or Bluetooth permissions, built in showLocationDialog.
     */
    private CommonTipDialog mLocationDialog;
    /**
     * Popup of add options, used only when navRightItem is neither 1 nor 4 and the ODM add device
     * type is 0 or below.
     */
    private MenuPopupWindow mMenuWindow;
    /**
     * Pager pages in tab order: index 0 is the device list and index 1 the group list when
     * supported. Stays null while the new guide is pending.
     */
    private List<BaseMVPFragment> mList;
    private X35ViewPagerListAdapter mListAdapter;
    private ActivePanelBroadcastReceiver mActivePanelReceiver;
    /**
     * Whether the device tab is currently selected
     */
    private boolean mAtDevTab = true;
    // Whether the location prompts may be shown on the next add click
    private boolean mIsFirstPermissionTip = true;

    /**
     * Debounced network check posted by NetworkBroadcastReceiver; the guard skips the work once
     * the fragment is no longer attached.
     */
    private final Runnable NetworkRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && getContext() != null) {
                handleNetworkChange();
            }
        }
    };
    /**
     * Help icon half-hiding
     */
    private final Runnable HalfHideHelpIconRunnable = () -> {
        // Posted 5 s after iniEvent and again 5 s after each show request, so the icon half-hides
        // after the last request.
        if (isAdded() && getContext() != null) {
            startHelpIconHideAnimation();
        }
    };

    /**
     * Turns permission results for request code 102 into agree, reject or no-remind callbacks;
     * created only once intData gets past the guide check.
     */
    private PermissionDetector mPermissionDetector;

    /**
     * Pixel amount added to both tab text sizes so the widest label fits its maximum width. It is
     * 0 or negative; calRadioTextSizeOffset sets it only in the non-ODM layout with groups.
     */
    private float mRadioTextSizeOffset;
    private NetworkBroadcastReceiver mNetworkReceiver;
    private BroadcastReceiver mStatusReceiver;
    /**
     * ODM layout style read from JAIndex; it stays false when JAIndex is null.
     */
    private boolean mODMStyle;
    /**
     * Last alpha (0 to 255) applied to the toolbar background, kept so scrollChange can skip
     * repeated setAlpha calls.
     */
    private int mAlpha;
    /**
     * The page at pager index 0, kept so the alarm tip close button can cancel alarms.
     */
    private X35DeviceListFragment mDeviceListFragment;

    /**
     * Flagged before the user is sent to system settings and cleared again in onResume.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * Watches the location provider only while the open-location dialog is showing.
     */
    private GPSUtil mGPSUtil;
    private GPSUtil.GpsListener mGpsListener;

    private AnimatorSet mAnimatorSetHideHelpIcon;
    private AnimatorSet mAnimatorSetShowHelpIcon;

    /**
     * Handler and runnable that hide the ad-free icon 30 minutes after it is first built.
     */
    private Handler mAdFreeHandle;
    private Runnable mAdFreeRunnable;

    @Override
    protected FragmentX35MainListBinding bindView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // attachToParent is false, so the fragment framework attaches the returned root view.
        return FragmentX35MainListBinding.inflate(getLayoutInflater(), viewGroup, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation; the default true selects the device tab.
        if (savedInstanceState != null) {
            // Restore the selected tab
            mAtDevTab = savedInstanceState.getBoolean(TAB_AT_DEV, true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag goes into the bundle that onCreate reads back.
        outState.putBoolean(TAB_AT_DEV, mAtDevTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A from extra of 27 starts the add flow directly instead of forwarding the intent; a
        // missing extra reads as 0.
        int fromFlag = intent.getIntExtra("from", 0);
        if (fromFlag == 27) {
            if (mAtDevTab) {
                // ADD_DEVICE_PROCESS becomes 2 here on the device tab, while clickAdd sets 0 for a
                // normal tap.
                DisplayUtil.ADD_DEVICE_PROCESS = 2;
            }
            handleAddClick();
            return;
        }

        // Other intents go to the page currently shown. mList is null while the guide is pending,
        // so nothing is forwarded then.
        if (mList != null) {
            BaseMVPFragment fragment = mList.get(mBinding.listVp2.getCurrentItem());
            fragment.onNewIntent(intent);
        }
    }

    @Override
    protected void init() {
        // Order matters: initODM sets mODMStyle and USE_UNION_ENTRANCE, which intView and
        // handleAddClick read, and intData builds mListAdapter before iniEvent attaches it to the
        // pager.
        initODM();
        intData();
        intView();
        iniEvent();
    }

    /**
     * Reads the ODM configuration that decides the UI style
     */
    private void initODM() {
        JAODMManager.initManager();
        JAIndex jaIndex = JAODMManager.mJAODMManager.getJaIndex();
        if (jaIndex != null) {
            // isX35ListODMStyle decides between the ODM layout and the default collapsing layout
            // in intView.
            mODMStyle = jaIndex.isX35ListODMStyle();
        }
        // The union entrance is used only when the add device type is exactly 2; handleAddClick
        // branches on this flag.
        DisplayUtil.USE_UNION_ENTRANCE = JAODMManager.mJAODMManager.getJaAddDeviceKinds().getAddDeviceType() == 2;
    }

    /**
     * Builds the list fragments shown by the pager
     */
    private void intData() {
        // While the guide is pending, only the header image is shown (non-ODM style) and nothing
        // else is built; the guide dialog's dismiss listener clears the status and calls this
        // again.
        if (mPresenter.shouldShowNewGuide()) {
            if (!mODMStyle) {
                mBinding.headIv.setVisibility(View.VISIBLE);
            }
            return;
        }
        mBinding.headIv.setVisibility(View.GONE);
        mPermissionDetector = new PermissionDetector();
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
        if (getActivity() != null) {
            mListAdapter = new X35ViewPagerListAdapter(this);
            mList = new ArrayList<>();

            // If the child fragment manager already holds a page of this class, for example one
            // restored with saved state, that instance is reused instead of a new one.
            BaseRefreshMVPFragment deviceFragment = findExistFragment(X35DeviceListFragment.class);
            if (deviceFragment == null) {
                deviceFragment = new X35DeviceListFragment();
            }
            mList.add(deviceFragment);
            // Kept so clickAlarmingTipsClose can reach cancelAlarm on the device page.
            mDeviceListFragment = (X35DeviceListFragment) deviceFragment;
            // The group page is added only when grouping is supported, so in that case the list
            // has two entries and index 1 exists.
            if (mPresenter.supportGroup()) {
                // Need to display by group
                BaseRefreshMVPFragment groupFragment = findExistFragment(X35GroupListFragment.class);
                if (groupFragment == null) {
                    groupFragment = new X35GroupListFragment();
                }
                mList.add(groupFragment);
            }
            // Each page reports refresh and scroll changes back through RefreshCallback;
            // onDestroyView sets these callbacks to null again.
            for (BaseMVPFragment fragment : mList) {
                ((BaseRefreshMVPFragment) fragment).setRefreshCallback(this);
            }
            mListAdapter.updateList(mList);
        }
    }

    /**
     *  Initialize the View
     */
    private void intView() {
        // Text comes from SrcStringManager resource ids.
        mBinding.devRb.setText(SrcStringManager.SRC_my_device);
        mBinding.groupRb.setText(SrcStringManager.SRC_device_grouping);
        mBinding.networkCloseIv.setOnClickListener(this::clickNetworkWarningClose);
        mBinding.closeAlarmTv.setOnClickListener(this::clickAlarmingTipsClose);
        mBinding.addIb.setOnClickListener(this::clickAdd);
        mBinding.topBarAbl.setOnClickListener(this::clickTopBar);
        if (getContext() != null) {
            // In the default style the selected tab is larger (27.6 dp) than the other (25.3 dp);
            // ODM style uses 21 dp for both. The starting sizes give the device tab the selected
            // look.
            mBinding.devRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), mODMStyle ? 21.0f : 27.6f));
            mBinding.groupRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), (float) (mODMStyle ? 21.0 : 25.3)));
        }
        // White marks the selected tab and c86 the other; the check listener in iniEvent restyles
        // them on each change.
        mBinding.devRb.setTextColor(getResources().getColor(R.color.src_white));
        mBinding.groupRb.setTextColor(getResources().getColor(R.color.src_c86));
        if (!mPresenter.supportGroup()) {
            // There is no need to display TAB by group
            mBinding.groupRb.setVisibility(View.GONE);
        }
        // ODM style uses a fixed toolbar: scroll flags 0 stop it collapsing, it gets a solid c1
        // background, and the pager is pushed below it.
        if (mODMStyle) {
            mBinding.rootSrl.setPrimaryColors(getResources().getColor(R.color.src_c1));
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mBinding.topBarCtl.getLayoutParams();
            params.setScrollFlags(0);
            mBinding.topBarCtl.setBackground(null);
            mBinding.topBarAbl.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mBinding.topBarAbl.setBackgroundColor(getResources().getColor(R.color.src_c1));
            // Posted so the height is read after layout; if it is still 0, the pager margin is
            // left as it was.
            mBinding.topBarAbl.post(() -> {
                int topHeight = mBinding.topBarAbl.getHeight();
                if (topHeight > 0) {
                    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) mBinding.listVp2.getLayoutParams();
                    params1.topMargin = topHeight;
                    mBinding.listVp2.setLayoutParams(params1);
                }
            });
            if (getContext() != null) {
                ViewGroup.MarginLayoutParams lpTab = (ViewGroup.MarginLayoutParams) mBinding.titleLl.getLayoutParams();
                lpTab.topMargin = (int) DisplayUtil.dp2px(getContext(), 30.0f);
                lpTab.bottomMargin = 0;
            }
            if (getContext() != null && mPresenter.supportGroup()) {
                // Long tab texts may not fit, so each TAB gets a maximum width
                DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
                int btnMargin = (int) DisplayUtil.dp2px(getContext(), 115.0f);
                int maxRadioWidth = (int) ((displayMetrics.widthPixels - btnMargin) / 2f);
                mBinding.devRb.setMaxWidth(maxRadioWidth);
                mBinding.groupRb.setMaxWidth(maxRadioWidth);
            }
            handleTabIndicator();
        } else {
            if (getContext() != null && mPresenter.supportGroup()) {
                DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
                // The default style reserves 80 dp; at 1080 px and density 3 that is 240 px, so
                // each tab may be up to (1080 - 240) / 2 = 420 px wide.
                int btnMargin = (int) DisplayUtil.dp2px(getContext(), 80.0f);
                int maxRadioWidth = (int) ((displayMetrics.widthPixels - btnMargin) / 2f);
                mBinding.devRb.setMaxWidth(maxRadioWidth);
                mBinding.groupRb.setMaxWidth(maxRadioWidth);
                // Left and right padding are used, falling back to start and end padding when a
                // side reads 0.
                int devRbPaddingStart = mBinding.devRb.getPaddingLeft() == 0 ? mBinding.devRb.getPaddingStart() : mBinding.devRb.getPaddingLeft();
                int devRbPaddingEnd = mBinding.devRb.getPaddingRight() == 0 ? mBinding.devRb.getPaddingEnd() : mBinding.devRb.getPaddingRight();
                // Measures with the device tab's own paint; calRadioTextSizeOffset changes that
                // paint's text size, and the setTextSize calls below set the size again.
                calRadioTextSizeOffset(new String[]{mBinding.devRb.getText().toString(), mBinding.groupRb.getText().toString()}, mBinding.devRb.getPaint(), devRbPaddingStart + devRbPaddingEnd, maxRadioWidth);
                // A non-zero offset means shrinking was needed; it is negative and is added to
                // both base sizes.
                if (mRadioTextSizeOffset != 0) {
                    mBinding.devRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), 27.6f) + mRadioTextSizeOffset);
                    mBinding.groupRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), 25.3f) + mRadioTextSizeOffset);
                }
            }
            // In the default style the collapsing toolbar height is recomputed from the title row
            // once it is laid out.
            measureAppbarHeight(mBinding.titleLl);
        }
        // scrollChange then fades the background in as the list scrolls.
        if (!mODMStyle) {
            // The toolbar background starts fully transparent
            Drawable background = mBinding.topBarAbl.getBackground();
            if (background != null) {
                background.setAlpha(0);
                mAlpha = 0;
            }
        }
        // The guide dialog is shown only after the views are set up.
        if (mPresenter.shouldShowNewGuide()) {
            showNewGuide();
        }
    }

    private void onClickHelp() {
        // Opens the help and feedback page through the router, tagged with the device-list help
        // refer tag.
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity")
                .withBoolean("newhelpandfeedback", false)
                .withString(
                        ReferConstant.REFER_FROM,
                        ReferConstant.HelpCenter.REFER_DEVICE_LIST_HELP_SERVICE.referTag
                ).navigation(requireContext());
    }

    private void startHelpIconHideAnimation() {
        // Built on first use and reused; the widths inside it are read when the set is created.
        if (mAnimatorSetHideHelpIcon == null) {
            mAnimatorSetHideHelpIcon = createAnimatorHide(mBinding.helpIv);
        }
        mAnimatorSetHideHelpIcon.start();
    }

    private void startHelpIconShowAnimation() {
        // Built on first use and reused; onDestroyView cancels and nulls both sets so they are
        // rebuilt for a new view.
        if (mAnimatorSetShowHelpIcon == null) {
            mAnimatorSetShowHelpIcon = createAnimatorShow(mBinding.helpIv);
        }
        mAnimatorSetShowHelpIcon.start();
    }

    /**
     * Builds the animation that moves the help icon half out of the screen and fades it
     *
     * @param imageView the help icon
     * @return the sequential animation
     */
    private AnimatorSet createAnimatorHide(ImageView imageView) {
        // Mirror the direction for RTL layouts
        int round = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL ? -1 : 1;
        // Played in order: slide out by the full width (200 ms), tilt to -25° (200 ms), slide back
        // to a third of the width plus 6 px (500 ms), fade to 0.6 (500 ms), 1.4 s in total. For a
        // 90 px icon it ends at translationX 36, or -36 in RTL.
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(imageView, "translationX", round * imageView.getWidth());
        translation1.setDuration(200);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, round * (-25f));
        rotation.setDuration(200);
        ObjectAnimator translation2 = ObjectAnimator.ofFloat(imageView, "translationX", round * (imageView.getWidth() / 3f + 6));
        translation2.setDuration(500);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.6f);
        alpha2.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(translation1, rotation, translation2, alpha2);
        return set;
    }

    private AnimatorSet createAnimatorShow(ImageView imageView) {
        // Mirror the direction for RTL layouts
        int round = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL ? -1 : 1;
        // Played in order: rotate back to 0 (500 ms), slide to translationX 0 (200 ms), fade back
        // to full alpha (500 ms), 1.2 s in total.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", -25 * round, 0f);
        rotation.setDuration(500);
        // A single value animates from the current translationX, where the hide animation left it,
        // to 0.
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(imageView, "translationX", 0);
        translation1.setDuration(200);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(imageView, "alpha", 0.6F, 1f);
        alpha2.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(rotation, translation1, alpha2);
        return set;
    }

    private void iniEvent() {
        // Nothing is wired while the guide is pending; the guide's dismiss listener calls this
        // again.
        if (mPresenter.shouldShowNewGuide()) {
            return;
        }
        mBinding.listVp2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mBinding.listVp2.setAdapter(mListAdapter);
        // Swiping is off, so pages change only through the tab bar.
        mBinding.listVp2.setUserInputEnabled(false);
        // Opens the tab restored in onCreate: page 0 for the device tab, page 1 otherwise.
        mBinding.listVp2.setCurrentItem(mAtDevTab ? 0 : 1, true);

        mBinding.helpIv.setOnClickListener(view -> onClickHelp());

        // The help icon half-hides 5 s after the page is set up.
        mHandler.postDelayed(HalfHideHelpIconRunnable, 5000);

        // convert the TAB switch to a list switch
        mBinding.devRb.setChecked(mAtDevTab);
        // The listener is set after setChecked above, so the initial check does not run it.
        mBinding.tabRg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Only a change of tab, page 0 to 1 or back, applies the next page's toolbar alpha and
            // ends the refresh animation; re-checking the same tab skips both.
            boolean atDev = checkId == mBinding.devRb.getId();
            boolean currentDev = mAtDevTab;
            int curr = currentDev ? 0 : 1;
            int next = atDev ? 0 : 1;
            if (curr != next) {
                // The adapter's createFragment supplies the page for that index, whose stored
                // alpha is read here.
                BaseRefreshMVPFragment nextFragment = ((BaseRefreshMVPFragment) mListAdapter.createFragment(next));
                float alpha = nextFragment.getAlpha();

                // Apply the toolbar alpha of the tab being shown
                scrollChange(alpha);
                // Stop any running refresh animation
                refreshComplete();
            }
            mAtDevTab = atDev;
            // Whenever the device tab ends up selected, the device page is told isGroupSkip(true).
            BaseRefreshMVPFragment deviceListFragment = (BaseRefreshMVPFragment)
                    mListAdapter.createFragment(0);
            if (deviceListFragment instanceof X35DeviceListFragment
                    && mAtDevTab) {
                ((X35DeviceListFragment) deviceListFragment).isGroupSkip(true);
            }
            if (getContext() == null) {
                return;
            }
            // Restyles every tab: the checked one turns white at the larger size, the rest c86 at
            // the smaller size, both plus mRadioTextSizeOffset.
            for (int i = 0; i < mBinding.tabRg.getChildCount(); i++) {
                // Highlight the checked tab
                RadioButton btnItem = (RadioButton) mBinding.tabRg.getChildAt(i);
                if (btnItem.getId() == checkId) {
                    btnItem.setTextColor(getResources().getColor(R.color.src_white));
                    float normalTextSize = mODMStyle ? 21.0f : 27.6f;
                    btnItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), normalTextSize) + mRadioTextSizeOffset);
                } else {
                    btnItem.setTextColor(getResources().getColor(R.color.src_c86));
                    float normalTextSize = mODMStyle ? 21.0f : 25.3f;
                    btnItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(getContext(), normalTextSize) + mRadioTextSizeOffset);
                }
                // Switches the pager without animation to the page of the newly selected tab.
                mBinding.listVp2.setCurrentItem(mAtDevTab ? 0 : 1, false);
            }
            // Moves the ODM indicator under the newly checked tab.
            handleTabIndicator();
        });

        mBinding.rootSrl.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh is handed to the page currently shown.
            BaseRefreshMVPFragment fragment = (BaseRefreshMVPFragment) mListAdapter.createFragment(mBinding.listVp2.getCurrentItem());
            fragment.onRefresh();
        });

        // Show the help icon again when requested, then half-hide it after 5s
        LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class)
                .observe(requireActivity(), isShow -> {

                    // appear animation
                    startHelpIconShowAnimation();

                    // delay 5s for animation hidden
                    mHandler.removeCallbacks(HalfHideHelpIconRunnable);
                    mHandler.postDelayed(HalfHideHelpIconRunnable, 5000);
                });

        // Callback for checking permission use
        if (mPermissionDetector != null) {
            mPermissionDetector.setDetectListener(new PermissionDetector.DetectListener() {
                @Override
                public void onNoRemind(int requestCode) {
                    // Only request code 102, the location request, is handled.
                    if (102 == requestCode) {
                        // The cached no-tip flag makes showMultiLocationDialog pick the permission
                        // manager dialog next time; the add flow then runs again.
                        HabitCache.cacheLocationPermissionNotTip();
                        hideRequestLocationDialog();
                        handleAddClick();
                    }
                }

                @Override
                public void onAgree(int requestCode) {
                    if (102 == requestCode) {
                        // Agreeing clears the no-tip flag and, on the device tab, resets
                        // ADD_DEVICE_PROCESS to 0 before the add flow runs again.
                        HabitCache.clearLocationPermissionNotTip();
                        if (mAtDevTab) {
                            DisplayUtil.ADD_DEVICE_PROCESS = 0;
                        }
                        hideRequestLocationDialog();
                        // With the location service off, the gate reopens so the rerun of the add
                        // flow can show the open-location dialog.
                        if (!GPSUtil.isEnabled(getContext())) {
                            // Location service is off, so allow the location prompt again
                            mIsFirstPermissionTip = true;
                        }
                        handleAddClick();
                    }
                }

                @Override
                public void onReject(int requestCode) {
                    if (102 == requestCode) {
                        // From API 23 on, a false rationale after a rejection is taken as the user
                        // choosing not to be asked again; older versions skip the caching.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // User chose not to be asked again
                            HabitCache.cacheLocationPermissionNotTip();
                        }
                        hideRequestLocationDialog();
                        handleAddClick();
                    }
                }
            });
        }

        // network listening
        if (getContext() != null) {
            // Registered on the context rather than LocalBroadcastManager, because
            // CONNECTIVITY_ACTION is a system broadcast.
            mNetworkReceiver = new NetworkBroadcastReceiver();
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(mNetworkReceiver, localIntentFilter);

            // Server status and device alarm broadcasts
            mStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) return;
                    // Device alarm
                    if ("action_alarm_device_alarming".equals(intent.getAction())) {
                        showAlarmTips();
                    }

                    // Server status
                    if (!"action_server_status".equals(intent.getAction())) return;
                    // A missing extra reads as false, which hides the server error banner.
                    boolean error = intent.getBooleanExtra("extra_has_err", false);
                    handleServerErr(error);
                }
            };
            IntentFilter statusIntentFilter = new IntentFilter("action_server_status");
            statusIntentFilter.addAction("action_alarm_device_alarming");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mStatusReceiver, statusIntentFilter);

            // Active panel entry
            mActivePanelReceiver = new ActivePanelBroadcastReceiver();
            IntentFilter activeEntryFilter = new IntentFilter();
            activeEntryFilter.addAction("ACTIVE_PANEL_ENTRY_OPEN");
            activeEntryFilter.addAction("ACTIVE_PANEL_ENTRY_CLOSE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mActivePanelReceiver, activeEntryFilter);

            // Runs only when a context exists, like the receivers above.
            initAdFreePromote();
        }



    }

    private void initAdFreePromote() {
        // Observed with this fragment's lifecycle, unlike the help icon observer, which uses the
        // activity.
        LiveDataBus.getInstance().with("icon_state_changed", Boolean.class)
                .observe(this, b -> {
                    // Ad-free icon value
                    if (b) {
                        // An icon already in the container is simply shown again; otherwise it is
                        // built and a hide is scheduled.
                        if (mBinding.adFreeContainerFl.getChildCount() > 0) {
                            mBinding.adFreeContainerFl.setVisibility(View.VISIBLE);
                        } else {
                            showActiveAdFree();

                            // Hide the icon after 30 minutes
                            if (mAdFreeHandle == null) {
                                mAdFreeHandle = new Handler();
                                mAdFreeRunnable = () -> {
                                    mBinding.adFreeContainerFl.setVisibility(View.GONE);
                                };

                            }
                            mAdFreeHandle.postDelayed(mAdFreeRunnable, 30 * 60 * 1000);
                        }
                    } else {
                        // False hides the icon and cancels any pending timed hide.
                        mBinding.adFreeContainerFl.setVisibility(View.GONE);
                        if (mAdFreeHandle != null
                                && mAdFreeRunnable != null) {
                            mAdFreeHandle.removeCallbacks(mAdFreeRunnable);
                        }
                    }
                });
    }

    public boolean isAdFreeContainerFlShow() {
        // True only while the ad-free container is VISIBLE; GONE and INVISIBLE both read false.
        return mBinding.adFreeContainerFl.getVisibility() == View.VISIBLE;
    }

    private void showActiveAdFree() {
        // Nothing is built while the host activity is finishing.
        if (getActivity().isFinishing()) return;
        // The icon is a 60 dp square, for example 180 px at density 3.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) DisplayUtil.dp2px(getContext(), 60),
                (int) DisplayUtil.dp2px(getContext(), 60));
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        Glide.with(getContext())
                .load(R.mipmap.device_list_ad_free_icon)
                .into(imageView);
        mBinding.adFreeContainerFl.setVisibility(View.VISIBLE);
        // Clearing first keeps a single icon in the container.
        mBinding.adFreeContainerFl.removeAllViews();
        mBinding.adFreeContainerFl.addView(imageView);
        // A new RewardVideoFreeAdUtils is made for each build; tapping the container calls its
        // tryToShow.
        RewardVideoFreeAdUtils logUtils = new RewardVideoFreeAdUtils(0,
                requireActivity());
        mBinding.adFreeContainerFl.setOnClickListener(v -> {
            logUtils.tryToShow();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from location settings with the dialog still open: close it, close the gate so the
        // rerun does not ask again, and run the add flow.
        if (mIsFirstPermissionTip && mOpenLocationDialog != null && mOpenLocationDialog.isShowing()) {
            hideOpenLocationDialog();
            mIsFirstPermissionTip = false;
            handleAddClick();
        }
        // Back from the permission page: if the permission is now granted the gate stays open for
        // the next checks, otherwise it closes so the rerun proceeds without asking again.
        if (mIsFirstPermissionTip && mLocationManagerDialog != null && mLocationManagerDialog.isShowing()) {
            // Returning from the permission settings page
            hideLocationManagerDialog();
            if (PermissionUtil.isHasLocationPermission(getContext())) {
                mIsFirstPermissionTip = true;
            } else {
                mIsFirstPermissionTip = false;
            }
            handleAddClick();
        }
        // The network banner is checked again on each resume.
        handleNetworkChange();

        // Clears the flag set before the user was sent to a settings page.
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving while a location dialog is showing allows the prompts again
        if (!mIsFirstPermissionTip && mLocationManagerDialog != null && mLocationManagerDialog.isShowing()) {
            mIsFirstPermissionTip = true;
        } else if (!mIsFirstPermissionTip && mOpenLocationDialog != null && mOpenLocationDialog.isShowing()) {
            mIsFirstPermissionTip = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Each page's refresh callback is set to null so pages stop calling back into this
        // fragment once its view is gone.
        if (mListAdapter != null) {
            int count = mListAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                ((BaseRefreshMVPFragment) mListAdapter.createFragment(i)).setRefreshCallback(null);
            }
        }
        // The network receiver is unregistered from the context it was registered on, and the
        // local status receiver from LocalBroadcastManager.
        if (mNetworkReceiver != null) {
            if (getContext() != null) {
                getContext().unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver = null;
            }
        }
        if (mStatusReceiver != null) {
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mStatusReceiver);
                mStatusReceiver = null;
            }
        }

        super.onDestroyView();

        // Each dialog and the popup is dismissed if showing and nulled, so a new view builds fresh
        // ones.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mLocationDialog != null) {
            if (mLocationDialog.isShowing()) {
                mLocationDialog.dismiss();
            }
            mLocationDialog = null;
        }
        if (mMenuWindow != null) {
            if (mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            }
            mMenuWindow = null;
        }
        if (mRequestLocationDialog != null) {
            if (mRequestLocationDialog.isShowing()) {
                mRequestLocationDialog.dismiss();
            }
            mRequestLocationDialog = null;
        }
        if (mOpenLocationDialog != null) {
            if (mOpenLocationDialog.isShowing()) {
                mOpenLocationDialog.dismiss();
            }
            mOpenLocationDialog = null;
        }
        if (mLocationManagerDialog != null) {
            if (mLocationManagerDialog.isShowing()) {
                mLocationManagerDialog.dismiss();
            }
            mLocationManagerDialog = null;
        }
        // Stops watching the location provider and drops the watcher.
        if (mGPSUtil != null) {
            mGPSUtil.removeGpsListener();
            mGPSUtil = null;
        }
        if (mGpsListener != null) {
            mGpsListener = null;
        }
        // Removes every pending runnable and HIDE_ALARM_TIPS message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
        // Cancels the pending ad-free hide.
        if (mAdFreeHandle != null && mAdFreeRunnable != null) {
            mAdFreeHandle.removeCallbacks(mAdFreeRunnable);
        }
        if (mActivePanelReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mActivePanelReceiver);
        }
        // Running animators are cancelled and nulled so they are rebuilt with the next view's
        // widths.
        if (mAnimatorSetShowHelpIcon != null) {
            mAnimatorSetShowHelpIcon.cancel();
            mAnimatorSetShowHelpIcon = null;
        }
        if (mAnimatorSetHideHelpIcon != null) {
            mAnimatorSetHideHelpIcon.cancel();
            mAnimatorSetHideHelpIcon = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 102 with a non-empty result goes to the detector; an empty result array or any
        // other code goes to super.
        if (mPermissionDetector != null && grantResults.length > 0
                && 102 == requestCode) {
            mPermissionDetector.onRequestPermissionsResult(requestCode, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showToast(int tipID) {
        // The overloads chain down to the three-argument form: id to string, short length by
        // default, gravity -1.
        this.showToast(getSourceString(tipID));
    }

    @Override
    public void showToast(String tip) {
        this.showToast(tip, false);
    }

    @Override
    public void showToast(int tipID, boolean isLength) {
        this.showToast(getSourceString(tipID), isLength);
    }

    @Override
    public void showToast(String tip, boolean isLength) {
        this.showToast(tip, isLength, -1);
    }

    @Override
    public void showToast(String tip, boolean isLength, int gravity) {
        // A missing context or empty text shows nothing; isLength picks a long or short toast.
        if (getContext() == null || TextUtils.isEmpty(tip)) return;
        if (isLength) {
            JAToast.show(getContext(), tip, gravity, Toast.LENGTH_LONG);
        } else {
            JAToast.show(getContext(), tip, gravity, Toast.LENGTH_SHORT);
        }
    }

    /**
     *  location permission opens the dialog box
     */
    private void showMultiLocationDialog() {
        // The cached no-tip flag picks the permission manager dialog; otherwise the request dialog
        // is shown.
        boolean isNoRemind = HabitCache.isLocationPermissionNotTip();
        if (isNoRemind) {
            showLocationManagerDialog();
        } else {
            showRequestLocationDialog();
        }
    }

    /**
     * Dialog asking for the location permission
     */
    private void showRequestLocationDialog() {
        // Created on first use; its click listener is set only then.
        if (mRequestLocationDialog == null) {
            mRequestLocationDialog = new X35OpenFunctionDialog(getContext());
            mRequestLocationDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    // Cancelling runs the add flow again; in the union-entrance path the gate is
                    // already closed, so the rerun goes on without this prompt.
                    hideRequestLocationDialog();
                    handleAddClick();
                }

                @Override
                public void confirm() {
                    if (getActivity() != null && mPermissionDetector != null) {
                        // The system request and the detector are both keyed by 102; the result
                        // comes back through onRequestPermissionsResult to the detector listener
                        // set in iniEvent.
                        requestPermissions(PermissionManager.PERMISSION_LOCATION, 102);
                        // Detect whether the user agreed, rejected or chose not to be asked again
                        mPermissionDetector.requestPermission(102);
                    }
                }
            });
        }
        // Shown only when not already showing; the texts are set again on each call.
        if (!mRequestLocationDialog.isShowing()) {
            mRequestLocationDialog.show();
        }
        mRequestLocationDialog.setTitle(getSourceString(SrcStringManager.SRC_add_open_location_permission));
        mRequestLocationDialog.setContent(getSourceString(SrcStringManager.SRC_add_turnon_location_application));
        mRequestLocationDialog.setFunctionIcon(R.mipmap.permission_ic_location);
        mRequestLocationDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideRequestLocationDialog() {
        if (mRequestLocationDialog != null && mRequestLocationDialog.isShowing()) {
            mRequestLocationDialog.dismiss();
        }
    }

    /**
     * Dialog asking to turn on the location service.
     * It closes by itself once the location provider gets enabled while the page is resumed.
     */
    private void showOpenLocationDialog() {
        // Created on first use, along with its GPS listener and its show and dismiss listeners.
        if (mOpenLocationDialog == null) {
            mOpenLocationDialog = new X35OpenFunctionDialog(getContext());
            mOpenLocationDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideOpenLocationDialog();
                    handleAddClick();
                }

                @Override
                public void confirm() {
                    if (getActivity() != null && mPermissionDetector != null) {
                        // Opens the system location settings and sets the intercept flag, which
                        // onResume clears when the user comes back.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
                    }
                }
            });

            // Acts only while the dialog is showing and the fragment is resumed; when not resumed,
            // onResume handles the return instead.
            mGpsListener = new GPSUtil.GpsListener() {
                @Override
                public void onProviderEnabled() {
                    if (mOpenLocationDialog != null && mOpenLocationDialog.isShowing()) {
                        if (!isResumed()) {
                            return;
                        }
                        hideOpenLocationDialog();
                        handleAddClick();
                    }
                }
            };

            // Dismissing the dialog, whether by button or by another path, stops the GPS watch.
            mOpenLocationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mGPSUtil != null) {
                        mGPSUtil.removeGpsListener();
                    }
                }
            });

            // The provider is watched only when the location permission is held.
            mOpenLocationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (PermissionUtil.isHasLocationPermission(getContext())) {
                        if (mGPSUtil == null) {
                            mGPSUtil = new GPSUtil(getActivity());
                        }
                        // Watch for the location service being turned on
                        mGPSUtil.addGpsListener(mGpsListener);
                    }
                }
            });
        }
        if (!mOpenLocationDialog.isShowing()) {
            mOpenLocationDialog.show();
        }
        mOpenLocationDialog.setTitle(getSourceString(SrcStringManager.SRC_add_open_positioning));
        mOpenLocationDialog.setContent(getSourceString(SrcStringManager.SRC_add_location_turned_off),
                getSourceString(SrcStringManager.SRC_add_turnon_location_application));
        mOpenLocationDialog.setFunctionIcon(R.mipmap.permission_ic_location);
        mOpenLocationDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideOpenLocationDialog() {
        if (mOpenLocationDialog != null && mOpenLocationDialog.isShowing()) {
            mOpenLocationDialog.dismiss();
        }
    }

    /**
     * Dialog guiding the user to the system permission page when the
     * location permission may no longer be requested
     */
    private void showLocationManagerDialog() {
        // Created on first use; confirm opens the system permission page and sets the intercept
        // flag.
        if (mLocationManagerDialog == null) {
            mLocationManagerDialog = new X35PermissionManagerDialog(getContext());
            mLocationManagerDialog.setClickListener(new X35PermissionManagerDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideLocationManagerDialog();
                    handleAddClick();
                }

                @Override
                public void confirm() {
                    if (getActivity() != null && mPermissionDetector != null) {
                        PermissionUtil.gotoPermissionPage(getContext());
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
                    }
                }
            });
        }
        if (!mLocationManagerDialog.isShowing()) {
            mLocationManagerDialog.show();
        }
        mLocationManagerDialog.setTitle(getSourceString(SrcStringManager.SRC_add_authorize_location_informa));
        mLocationManagerDialog.setContent(getSourceString(SrcStringManager.SRC_add_loca_informa_permiss_allow));
        mLocationManagerDialog.setSubContentLeft(getSourceString(SrcStringManager.SRC_add_location_informa));
        mLocationManagerDialog.setSubContentRight(getSourceString(SrcStringManager.SRC_add_location_informa));
        mLocationManagerDialog.setDescription(getSourceString(SrcStringManager.SRC_add_lacks_Bluetooth_permissions));
    }

    private void hideLocationManagerDialog() {
        if (mLocationManagerDialog != null && mLocationManagerDialog.isShowing()) {
            mLocationManagerDialog.dismiss();
        }
    }

    /**
     * Tip dialog for missing location / Bluetooth permissions
     *
     * @param isNoRemind whether the permission may no longer be requested
     */
    private void showLocationDialog(boolean isNoRemind) {
        // Nothing is shown without an activity; the dialog is created once and reused.
        if (getActivity() == null) return;
        if (mLocationDialog == null) {
            mLocationDialog = new CommonTipDialog(getActivity());
        }
        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
        mLocationDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        // With isNoRemind the confirm button leads to settings; otherwise it requests the
        // permissions directly.
        mLocationDialog.mConfirmBtn.setText(isNoRemind ? SrcStringManager.SRC_devicelist_go_to_open : SrcStringManager.SRC_confirm);
        mLocationDialog.mContentTv.setText(SrcStringManager.SRC_Adddevice_Permission_acquisition_prompt);
        // The listener is replaced on each call, so it uses this call's isNoRemind value.
        mLocationDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (getActivity() != null && mPermissionDetector != null) {
                    if (isNoRemind) {
                        // Send the user to the system permission page
                        PermissionUtil.gotoPermissionPage(getActivity());
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
                    } else {
                        // Request whichever of the location and Bluetooth permissions is missing
                        List<String> permissionList = new ArrayList<>();
                        // Requests only what is missing: Bluetooth when location is held, location
                        // when Bluetooth connect is held, and both when neither is.
                        if (PermissionUtil.isHasLocationPermission(getContext())) {
                            // Having location permission
                            permissionList.addAll(Arrays.asList(PermissionManager.PERMISSION_BLUETOOTH_OPERATE));
                        } else if (PermissionUtil.isHasBlueToothConnectPermission(getContext())) {
                            // Having Bluetooth permission
                            permissionList.addAll(Arrays.asList(PermissionManager.PERMISSION_LOCATION));
                        } else {
                            // Neither location nor Bluetooth permission
                            permissionList.addAll(Arrays.asList(PermissionManager.PERMISSION_BLUETOOTH_OPERATE));
                            permissionList.addAll(Arrays.asList(PermissionManager.PERMISSION_LOCATION));
                        }
                        requestPermissions(
                                permissionList.toArray(new String[]{}),
                                102);
                        mPermissionDetector.requestPermission(102);
                    }
                }
            }

            @Override
            public void cancel(View v) {
            }

            @Override
            public void dismiss(boolean fromUser) {
            }
        });
    }

    /**
     * Handles the add button: adds a device on the device tab, selects group channels on the group tab
     */
    private void handleAddClick() {
        // Nothing is done without an activity, since every branch starts an activity or shows a
        // dialog.
        if (getActivity() == null) return;
        if (mAtDevTab) {
            // On the device tab, previous add-device logs are cleared and the click event is
            // recorded before routing.
            AddDeviceLogCollector.clean();
            AddDeviceLogV3EventHelper.getInstance().init();
            AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("1001/1/1");
            // navRightItem 1 opens the add type page; 4 opens smart link after a location
            // permission check; otherwise a positive add device type takes the union or type
            // route; anything else shows the popup menu.
            int navRightItemValue = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getNavRightItem();
            boolean shouldScanBle = JAODMManager.mJAODMManager.getJaIndex().getMyDevice().isScanBle();
            if (navRightItemValue == 1) {
                startActivity(new Intent(requireContext(), AddDeviceTypeActivity.class));
                return;
            } else if (navRightItemValue == 4) {
                // Smart link needs the location permission
                if (!PermissionUtil.isHasLocationPermission(getActivity())) {
                    // The navRightItem 4 path does not close the gate before the prompt.
                    showMultiLocationDialog();
                    return;
                }
                startActivity(new Intent(requireContext(), AboutSmartLinkActivity.class));
                return;
            } else if (JAODMManager.mJAODMManager.getJaAddDeviceKinds().getAddDeviceType() > 0) {
                // USE_UNION_ENTRANCE is true only for add device type 2; any other positive type
                // opens AddDeviceTypeActivity below.
                if (DisplayUtil.USE_UNION_ENTRANCE) {
                    // The FNK style opens its own add page with no permission checks.
                    if (JAODMManager.mJAODMManager.getJaMe().isFNKStyle()) {
                        startActivity(new Intent(requireContext(), AddDeviceTypeFengKangActivity.class));
                    } else {
                        // The gate lets the prompt appear once per pass: with no permission the
                        // gate closes and a dialog shows; cancelling calls this method again,
                        // which now skips the prompt and goes on routing.
                        if (mIsFirstPermissionTip && !PermissionUtil.isHasLocationPermission(getActivity())) {
                            mIsFirstPermissionTip = false;
                            // No location permission
                            showMultiLocationDialog();
                            return;
                        }

                        if (PermissionUtil.isHasLocationPermission(getActivity())) {
                            // Holding the permission clears any cached no-tip flag.
                            HabitCache.clearLocationPermissionNotTip();
                        }
                        // BLE scanning goes straight to code scan when navRightItem is 2,
                        // otherwise to the BLE add page after a location service check.
                        if (shouldScanBle) {
                            if (navRightItemValue == 2) {
                                Intent intent = new Intent(requireContext(), CodeScanActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                if (mIsFirstPermissionTip && !GPSUtil.isEnabled(getContext())) {
                                    mIsFirstPermissionTip = false;
                                    // Location switch not turned on
                                    showOpenLocationDialog();
                                    return;
                                }
                                gotoAddBleDevice();
                            }
                            // The gate reopens after routing, so the next tap may prompt again;
                            // the early return above skips this.
                            mIsFirstPermissionTip = true;
                        } else {
                            // Without BLE scanning, SmartScanUtil decides the route asynchronously
                            // while a loading dialog shows.
                            if (mLoadingDialog == null) {
                                mLoadingDialog = new X35LoadingDialog(getActivity());
                            }
                            if (!mLoadingDialog.isShowing()) {
                                mLoadingDialog.show();
                            }
                            SmartScanUtil.routeHelper(getActivity(), useSmartScan -> {
                                // The callback may arrive after the fragment was removed; then it
                                // neither dismisses nor navigates.
                                if (isDetached() || !isAdded()) {
                                    // The fragment is gone, do not navigate
                                    return;
                                }
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                // useSmartScan tells whether Smart Scan can be used
                                if (useSmartScan) {
                                    Intent intent = new Intent(requireContext(), SmartScanActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } else {
                                    if (navRightItemValue == 2) {
                                        Intent intent = new Intent(requireContext(), CodeScanActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else {
                                        if (mIsFirstPermissionTip && !GPSUtil.isEnabled(getContext())) {
                                            mIsFirstPermissionTip = false;
                                            // Location switch not turned on
                                            showOpenLocationDialog();
                                            return;
                                        }
                                        gotoAddBleDevice();
                                    }
                                }
                                // As in the BLE branch, the gate reopens after routing unless the
                                // location service dialog returned early.
                                mIsFirstPermissionTip = true;
                            });
                        }
                    }
                } else {
                    startActivity(new Intent(requireContext(), AddDeviceTypeActivity.class));
                }
                return;
            }
            // The popup menu is built once: index 0 opens the add type page, 1 code scan, 2 smart
            // link; any other index does nothing.
            if (mMenuWindow == null) {
                mMenuWindow = new MenuPopupWindow(getContext(), mBinding.addIb);
                mMenuWindow.setOnMenuClickListener(clickIndex -> {
                    switch (clickIndex) {
                        case 0:
                            startActivity(new Intent(requireContext(), AddDeviceTypeActivity.class));
                            break;
                        case 1:
                            // Without the camera permission only the request is made; the scan
                            // page is not opened in this pass.
                            if (!PermissionUtil.isHasCameraPermission(getActivity())) {
                                PermissionUtil.requestCameraPermission(getActivity());
                            } else {
                                startActivity(new Intent(requireContext(), CodeScanActivity.class));
                            }
                            break;
                        case 2:
                            if (!PermissionUtil.isHasLocationPermission(getActivity())) {
                                PermissionUtil.requestLocationPermission(getActivity());
                            } else {
                                startActivity(new Intent(requireContext(), AboutSmartLinkActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                });
            }
            // Tapping add while the menu is open closes it.
            if (mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            } else {
                mMenuWindow.show();
            }
        } else {
            // On the group tab the add button opens group channel selection.
            startActivity(new Intent(requireContext(), GroupChannelSelectActivity.class));
        }
    }


    private void measureAppbarHeight(@NonNull View view) {
        // Only the default collapsing style is resized; the passed view supplies only the post
        // queue and the context.
        if (!mODMStyle && getContext() != null) {
            view.post(() -> {
                // The binding may be gone if the view was destroyed before this runs.
                if (mBinding == null) {
                    return;
                }
                int minHeight = mBinding.titleLl.getMeasuredHeight();
                int titleMarginTop = (int) DisplayUtil.dp2px(view.getContext(), 40.0f);
                int titleMarginBottom = (int) DisplayUtil.dp2px(view.getContext(), 10.0f);
                ViewGroup.LayoutParams params = mBinding.topBarTl.getLayoutParams();
                // Toolbar height is the title row height plus 40 dp above and 10 dp below; a 120
                // px title at density 3 gives 120 + 120 + 30 = 270 px. It is set only when it
                // changes.
                int height = minHeight + titleMarginTop + titleMarginBottom;
                if (params.height != height) {
                    params.height = height;
                    mBinding.topBarTl.setLayoutParams(params);
                }
            });
        }
    }

    public void clickTopBar(View view) {
    }

    public void clickNetworkWarningClose(View view) {
        // The toolbar height is recomputed after the warning row goes away.
        mBinding.networkFl.setVisibility(View.GONE);
        measureAppbarHeight(mBinding.networkFl);
    }

    public void clickAlarmingTipsClose(View view) {
        // Cancels alarms on the device page before hiding the tip.
        mDeviceListFragment.cancelAlarm();
        hideAlarmTips();
    }

    /**
     *  Click on the Add button
     */
    public void clickAdd(View view) {
        if (mAtDevTab) {
            // A normal tap resets ADD_DEVICE_PROCESS to 0 on the device tab, unlike the value 2
            // set in onNewIntent.
            DisplayUtil.ADD_DEVICE_PROCESS = 0;
        }
        handleAddClick();
    }

    @Override
    public void refreshComplete() {
        mBinding.rootSrl.finishRefresh();
    }

    @Override
    public void showRefresh() {
        // Starts the header animation only when no refresh is already running.
        if (!mBinding.rootSrl.isRefreshing()) {
            mBinding.rootSrl.autoRefreshAnimationOnly();
        }
    }

    @Override
    public void scrollChange(float alpha) {
        // ODM style keeps a solid toolbar, so scroll alpha applies only to the default style.
        if (!mODMStyle) {
            // Fade the toolbar background with the list scroll
            Drawable background = mBinding.topBarAbl.getBackground();
            if (background != null) {
                // Alpha 0 to 1 maps to 0 to 255; for example 0.5 gives Math.round(127.5) = 128.
                // Equal values are skipped.
                int toAlpha = Math.round(alpha * 255);
                if (mAlpha == toAlpha) return;
                mAlpha = toAlpha;
                background.setAlpha(mAlpha);
            }
        }
    }

    private void handleTabIndicator() {
        // Shows the indicator row and moves the bar under whichever tab is checked.
        if (!mODMStyle || !mPresenter.supportGroup()) {
            // The indicator is only used in ODM style with groups
            return;
        }
        mBinding.indicatorLl.setVisibility(View.VISIBLE);
        if (mBinding.devRb.isChecked()) {
            // Posted so tab widths are measured; the bar is centred under the device tab, for
            // example a 300 px tab and 60 px bar give 120 px on each side.
            mBinding.devRb.post(() -> {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.leftTabV.getLayoutParams();
                int touchOverLength = (mBinding.devRb.getWidth() - lp.width) / 2;
                lp.setMarginStart(touchOverLength);
                lp.setMarginEnd(touchOverLength);
                mBinding.leftTabV.setLayoutParams(lp);
                mBinding.leftTabV.setVisibility(View.VISIBLE);
                mBinding.rightTabV.setVisibility(View.INVISIBLE);
            });
        } else {
            // The right bar uses the device tab's width for centring and shifts 15 dp further
            // toward the end.
            mBinding.groupRb.post(() -> {
                if (getContext() == null) return;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.rightTabV.getLayoutParams();
                int touchWidth = (mBinding.devRb.getWidth() - lp.width) / 2;
                int indicatorOver = (int) DisplayUtil.dp2px(getContext(), 15f);
                lp.setMarginStart(touchWidth + indicatorOver);
                lp.setMarginEnd(touchWidth);
                mBinding.rightTabV.setLayoutParams(lp);
                mBinding.leftTabV.setVisibility(View.INVISIBLE);
                mBinding.rightTabV.setVisibility(View.VISIBLE);
            });
        }
    }

    private void showNewGuide() {
        X35NewGuideDialog guideDialog = new X35NewGuideDialog(getActivity());
        // Dismissal clears the guide status and runs the two setup steps that init skipped;
        // intView is not run again.
        guideDialog.setOnDismissListener(dialogInterface -> {
            mPresenter.toggleShowNewGuideStatus(false);
            intData();
            iniEvent();
        });
        guideDialog.show();
    }

    /**
     * Finds an already attached child fragment of the given class
     *
     * @param clz fragment class
     * @return BaseRefreshMVPFragment If not found, return null
     */
    private BaseRefreshMVPFragment findExistFragment(Class<? extends BaseRefreshMVPFragment> clz) {
        // Matches on simple class name, then checks the type; the first match is returned.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment.getClass().getSimpleName().equals(clz.getSimpleName())) {
                    if (fragment instanceof BaseRefreshMVPFragment) {
                        return (BaseRefreshMVPFragment) fragment;
                    }
                }
            }
        }
        return null;
    }

    private void handleNetworkChange() {
        // Offline: the server banner hides, the network banner shows and refresh stops. Online:
        // the network banner hides. If the network banner does not change, the title row is
        // measured again instead.
        if (getContext() == null) return;
        boolean needToMeasure = false;
        boolean isNetWorkConnected = NetworkUtil.isNetworkConnected(getContext());
        if (!isNetWorkConnected) {
            if (mBinding.serverStateFl.getVisibility() != View.GONE) {
                mBinding.serverStateFl.setVisibility(View.GONE);
            }
            if (mBinding.networkFl.getVisibility() != View.VISIBLE) {
                mBinding.networkFl.setVisibility(View.VISIBLE);
                measureAppbarHeight(mBinding.networkFl);
            } else {
                needToMeasure = true;
            }
            mBinding.rootSrl.finishRefresh();
        } else {
            if (mBinding.networkFl.getVisibility() != View.GONE) {
                mBinding.networkFl.setVisibility(View.GONE);
                measureAppbarHeight(mBinding.networkFl);
            } else {
                needToMeasure = true;
            }
        }
        if (needToMeasure) {
            measureAppbarHeight(mBinding.titleLl);
        }
    }

    /**
     * Finds the widest tab text and computes how much the text size has to shrink to fit maxWidth
     */
    private void calRadioTextSizeOffset(String[] texts, Paint paint, int padding, int maxWidth) {
        // Nothing changes for an empty array or a maxWidth of 0 or less.
        if (texts.length > 0 && maxWidth > 0) {
            float max = -1;
            int index = -1;
            // Finds the widest non-empty text; empty texts are skipped.
            for (int i = 0; i < texts.length; i++) {
                if (!TextUtils.isEmpty(texts[i])) {
                    float currentLength = paint.measureText(texts[i]);
                    if (max < currentLength) {
                        max = currentLength;
                        index = i;
                    }
                }
            }
            float diffOffset = 0;
            // When every text is empty, max stays -1 and the offset keeps its old value.
            if (max > 0) {
                // Shrinks the paint 0.1 px per step until the widest text plus padding fits; if it
                // takes 25 steps the offset is about -2.5 px. When it already fits, the offset
                // becomes 0.
                while (max + padding > maxWidth) {
                    paint.setTextSize(paint.getTextSize() - 0.1f);
                    max = paint.measureText(texts[index]);
                    diffOffset = diffOffset + 0.1f;
                }
                mRadioTextSizeOffset = -diffOffset;
            }
        }
    }


    private void handleServerErr(boolean isError) {
        // An error hides the network banner and shows the server banner, measuring only if either
        // changed; clearing measures only if the server banner was visible.
        boolean needToMeasure = true;
        if (isError) {
            boolean isNeedRefresh = false;
            if (mBinding.networkFl.getVisibility() == View.VISIBLE) {
                mBinding.networkFl.setVisibility(View.GONE);
                isNeedRefresh = true;
            }
            if (mBinding.serverStateFl.getVisibility() != View.VISIBLE) {
                mBinding.serverStateFl.setVisibility(View.VISIBLE);
                isNeedRefresh = true;
            }
            needToMeasure = isNeedRefresh;
        } else {
            if (mBinding.serverStateFl.getVisibility() == View.VISIBLE) {
                mBinding.serverStateFl.setVisibility(View.GONE);
            } else {
                needToMeasure = false;
            }
        }
        if (needToMeasure) {
            measureAppbarHeight(mBinding.serverStateFl);
        }
    }

    private void showActiveInlet() {
        // Nothing is built while the host activity is finishing; the entry icon is a 60 dp square,
        // like the ad-free icon.
        if (getActivity().isFinishing()) return;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) DisplayUtil.dp2px(getContext(), 60),
                (int) DisplayUtil.dp2px(getContext(), 60));
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        Glide.with(getContext())
                .load(R.mipmap.device_list_active_panel_inlet)
                .into(imageView);
        mBinding.adInteractContainerFl.setVisibility(View.VISIBLE);
        // Clearing first keeps a single icon in the container.
        mBinding.adInteractContainerFl.removeAllViews();
        mBinding.adInteractContainerFl.addView(imageView);

        mBinding.adInteractContainerFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap sends the ACTIVE_PANEL_ENTRY_CLICK local broadcast with an Entrancename
                // extra.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                        new Intent("ACTIVE_PANEL_ENTRY_CLICK")
                                .putExtra(
                                        "Entrancename",
                                        "\u5217\u8868- \u9876\u90e8icon"
                                )
                );
            }
        });
    }

    /**
     * Shows the alarm tip and hides it after 10s
     */
    private void showAlarmTips() {
        // Acts only when the tip is not yet visible, so repeated alarms schedule one hide message
        // 10 s after the first.
        if (mBinding.alarmingTipsLl.getVisibility() != View.VISIBLE) {
            mBinding.alarmingTipsLl.setVisibility(View.VISIBLE);
            measureAppbarHeight(mBinding.alarmingTipsLl);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(HIDE_ALARM_TIPS, HIDE_ALARM_TIPS_TIME);
            }
        }
    }

    public void hideAlarmTips() {
        // Hides only when the tip is not already GONE, then recomputes the toolbar height.
        if (getContext() != null && mBinding.alarmingTipsLl.getVisibility() != View.GONE) {
            mBinding.alarmingTipsLl.setVisibility(View.GONE);
            measureAppbarHeight(mBinding.alarmingTipsLl);
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        // Opens the given uri with ACTION_VIEW through IntentUtils.
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.startActivity(getContext(), intent);
    }

    /**
     * Reacts only to CONNECTIVITY_ACTION; other actions and a null action are ignored.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // The native transfer reset runs at once, while the banner update waits.
                    JAConnectorV2.nativeResetTransfer();
                    // Handle the change 4 seconds later, dropping any pending one
                    mHandler.removeCallbacks(NetworkRunnable);
                    // Removing the pending runnable first means a burst of changes leads to a
                    // single check 4000 ms after the last one.
                    mHandler.postDelayed(NetworkRunnable, 4000);
                    break;
            }
        }
    }

    private class ActivePanelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) return;
            // Open shows the entry icon, reusing it if already built; close hides it.
            if ((TextUtils.equals("ACTIVE_PANEL_ENTRY_OPEN", action))) {
                if (mBinding.adInteractContainerFl.getChildCount() > 0) {
                    mBinding.adInteractContainerFl.setVisibility(View.VISIBLE);
                } else {
                    showActiveInlet();
                }
            } else if ((TextUtils.equals("ACTIVE_PANEL_ENTRY_CLOSE", action))) {
                mBinding.adInteractContainerFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Go to add bluetooth device routing
     */
    private void gotoAddBleDevice() {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the BLE add page if it is already on top.
        startActivity(new Intent(requireContext(), AddBleDeviceV3Activity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
