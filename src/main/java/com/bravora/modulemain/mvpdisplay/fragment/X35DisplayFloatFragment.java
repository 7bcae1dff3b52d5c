/*
 * Draws the overlay on top of a device video view: the play button, error and prompt cards,
 * battery, signal, the record timer, page and channel labels, the zoom readout, mobile data and
 * cloud migration banners, and a trial countdown popup. Other display components talk to it only
 * through ContactBridge. onContactAvailable reads keyed Bundles and updates views, and user taps
 * go back as Bundles sent under the "float" tag. Only one card sits in floatTipContainerFl at a
 * time; mFloatHolder tracks it, and clearFloatContent and addFloatContent replace it. Two
 * TimeoutManager tasks hide the panel in portrait and blink the record dot, and their callbacks
 * are posted to mHandler on the main thread. changeLand, changePort and changeTwoSplitUILayout
 * recompute margins when orientation or split mode changes, and mIsLandUI survives recreation
 * through the saved instance state.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.bradelor.moduleperson.log.CloudStorageMigrationTipsLogger;
import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.log.ans.DeviceOfflineHelpPopLogger;
import com.dalvafen.http.log.ans.UnfindTFHelpPopLogger;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.commonutils.weight.RoundBackgroundColorSpan;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.databinding.MainFragmentDisplayFloatLayoutX35Binding;
import com.bravora.modulemain.dialog.BLEDevRebootDialog;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;
import com.bravora.modulemain.dialog.X35DevOfflineHelpDialog;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.dialog.X35PlayErrorDialog;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35DualCameraDeviceDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35TripleCameraDeviceDisplayActivity;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35FloatWidgetPresenter;
import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Acts as the presenter's view (FloatWidgetContact.IView), as a ContactBridge participant whose
 * incoming Bundles arrive in onContactAvailable, and as the TimeoutManager callback whose
 * onTimeout drives auto-hide and blinking.
 */
public class X35DisplayFloatFragment extends X35DisplayFragment<MainFragmentDisplayFloatLayoutX35Binding> implements FloatWidgetContact.IView, ContactBridge.Bridge, TimeoutManager.TimeoutCallback {

    /**
     * Created with the fragment, not in init, so setArguments has somewhere to forward arguments
     * even before any view exists. addPresenters registers it with the base class.
     */
    private final FloatWidgetContact.Presenter mFloatWidgetPresenter = new X35FloatWidgetPresenter();
    /**
     * Used only by the password dialog, to send a new device password through
     * modifyServerPassword.
     */
    private final DeviceListHelper mListHelper = new DeviceListHelper();

    /**
     * Task id from TimeoutManager for hiding the float panel. -1 means no task, and the
     * float_display_action handler checks for that before calling doTask or cancelTask.
     */
    private int mFloatVisibleTimeout = -1;
    /**
     * Task id for the record dot blink. showRecordStatus starts it and hideRecordStatus cancels
     * it. -1 until init registers it.
     */
    private int mRecordVisibleTimeout = -1;
    /**
     * Main-looper handler created in init and set to null in onDestroyView. Code that posts
     * through it first checks for null, so bridge messages that arrive after teardown are dropped.
     */
    private Handler mHandler;
    /**
     * Offline help dialog built by PlayErrorHolder.onHelpClicked. onDestroyView dismisses it if it
     * is still showing.
     */
    private X35DevOfflineHelpDialog mHelpDialog;
    /**
     * Built once on the first showInputPasswordDialog and reused. Its listeners are bound again on
     * every call.
     */
    private DevicePwdDialog mInputNewPwdDialog;

    /**
     * Wraps displayFloatPlayIv. Its pressed flag follows the latest play_state value and flips
     * when the bridge accepts a tap in onPlayClicked, and isPlayButtonShowing counts only the
     * unpressed state.
     */
    private ViewHelper mPlayPanel;
    /**
     * Holder for the single card now in floatTipContainerFl, or null after clearFloatContent.
     * instanceof checks on it decide whether a prompt of the same kind is reused or the container
     * is rebuilt.
     */
    private FloatHolder mFloatHolder;
    /**
     * Fade-in from alpha 0 to 1 that repeats without end. It pulses the fast-play icon until
     * clearAnimation stops it.
     */
    private Animation mFastReplyAnimation;
    /**
     * Built on the first showRecordStatus call and kept for later calls.
     */
    private SimpleDateFormat mRecordTimeFormat;

    /**
     * Rotation set for the zoom rings. It is built on the first zoomAnimation, reused after that,
     * and discarded by cancelZoomAnimationAndHide so the next call builds a fresh one.
     */
    private AnimatorSet mRuleViewAnimatorSet;
    /**
     * False while a ring animation runs. zoomAnimation returns early in that state, and the end
     * and cancel listeners set it back to true.
     */
    private boolean canZoomAnimation = true;



    /**
     * 24 * 60 * 60 * 1000 / 6 = 14,400,000 ms, which is four hours. The doorbell error card
     * compares the time since real-time mode was switched on against this value.
     */
    private final long DOORBELL_NOT_WOKEN_UP_SHOW_TIME = 24 * 60 * 60 * 1000 / 6;
    /**
     * Starts true because the panel is visible on first layout. togglePlayViewVisibility keeps it
     * in sync and sends it out as float_display_visibility.
     */
    private boolean mIsFloatPanelShow = true;
    /**
     * Remembers that the battery row should be visible while landscape hides it. changeLand and
     * showBatteryInfo set it, and changePort shows the row and clears the flag.
     */
    private boolean mIsBatteryShow = false;
    /**
     * Set from the play_btn key. When false, togglePlayViewVisibility always hides the play panel,
     * and an error that needs a reconnect also hides it.
     */
    private boolean mIsPlayShow = false;
    /**
     * Last play_channel_switch value. In landscape it decides whether the channel row follows the
     * float panel's visibility.
     */
    private boolean mIsChannelPanelShow;

    /**
     * Last value from the transfer cloud LiveDataBus key. showTransferCloudTips shows its banner
     * only while this is true.
     */
    private boolean mCanShowCloudMigration = false;

    /**
     * Spinner shared by the password change flow and by the channel re-pair click in the doorbell
     * dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * True after changeLand and false after changePort. It is saved under IS_LANDUI so a recreated
     * fragment lays itself out for the same orientation.
     */
    private boolean mIsLandUI;
    /**
     * Changed only through the two_split_ui_change key. It shrinks top and bottom margins the same
     * way a dual-camera device does.
     */
    private boolean mIsTwoSplitMode;
    /**
     * Doorbell help dialog. It is built once, and the wake-up or repair text is fixed by the flag
     * passed on that first build.
     */
    private CommonTipDialog mDoorbellRepairedDialog;
    /**
     * Reboot dialog built on demand from the error card and dismissed in onDestroyView.
     */
    private BLEDevRebootDialog mRebootDialog;

    //==============试看时间提示控件相关
    private int trialTimeTipsOffset = 0;
    /**
     * Countdown popup anchored to displayFloatFl. It is created on the first showIOTOnTrialTips
     * and never replaced afterwards. trialTimeTipsOffset holds its last portrait y offset, and 0
     * means not yet computed.
     */
    private IOT4GTrailTimeTipsPopupWindow trialTipsTarget = null;
    //==============试看时间提示控件相关

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the landscape flag here so that init, which chooses between changeLand and
        // changePort, sees the value from before recreation.
        if (savedInstanceState != null) {
            mIsLandUI = savedInstanceState.getBoolean("IS_LANDUI", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves under the same key that onCreateView reads.
        outState.putBoolean("IS_LANDUI", mIsLandUI);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setArguments(Bundle args) {
        // Arguments go only to the presenter, and a null Bundle is ignored, so nothing is passed
        // on to the presenter in that case.
        if (args != null) {
            mFloatWidgetPresenter.setArguments(args);
        }
    }

    /**
     * Filled by initData from the host activity's intent: channel, from, and the device found by
     * uid_key. They are still null or 0 when the uid matches no device.
     */
    protected Intent mIntent;
    protected MonitorDevice mDevice;
    protected DeviceWrapper mDeviceWrapper;
    protected DeviceInfo mDeviceInfo;
    protected Options mDeviceOption;
    protected int mCurrentChannel;
    protected int mFrom;

    @Override
    protected MainFragmentDisplayFloatLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Ignores the inflater and attachToRoot it is given and always inflates with the
        // fragment's own inflater, unattached.
        return MainFragmentDisplayFloatLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        // Lets the base class own the presenter's lifecycle.
        addToPresenters(mFloatWidgetPresenter);
    }

    @Override
    protected void init() {
        // onDestroyView undoes this registration. Until it runs, bridge Bundles reach
        // onContactAvailable.
        ContactBridge.register(this);

        // The panel auto-hide task with a 5000 delay. When it fires, onTimeout hides the panel in
        // portrait only. changePort, float_display_action and togglePlayViewVisibility restart it
        // with doTask.
        mFloatVisibleTimeout = TimeoutManager.getInstance().addTask(5000, this);
        // Registered with 600 and a second argument of 1. Each firing flips the record dot between
        // VISIBLE and INVISIBLE, so the dot blinks while recording.
        mRecordVisibleTimeout = TimeoutManager.getInstance().addTask(600, 1, this);

        initView();
        // RESTART makes each cycle jump back to fully transparent, which produces a pulse rather
        // than a back-and-forth fade.
        mFastReplyAnimation = new AlphaAnimation(0, 1);
        mFastReplyAnimation.setInterpolator(new DecelerateInterpolator());
        mFastReplyAnimation.setDuration(1000);
        mFastReplyAnimation.setRepeatMode(Animation.RESTART);
        mFastReplyAnimation.setRepeatCount(Animation.INFINITE);
        // Bound to the main looper, so bridge Bundles handled on other threads can post view work
        // here.
        mHandler = new Handler(Looper.getMainLooper());

        // Applies the orientation restored in onCreateView. changePort also restarts the auto-hide
        // timer.
        if (mIsLandUI) {
            changeLand();
        } else {
            changePort();
        }
        // Reads the device from the host activity's intent. The call assumes the fragment is
        // attached at this point.
        initData(getActivity().getIntent());
    }

    /**
     * Can run again when a new intent arrives. Each run overwrites the device fields and
     * re-registers the cloud migration observer.
     */
    public void initData(Intent intent) {
        mIntent = intent;
        // Each map step feeds the next: the uid looks up the wrapper, the wrapper gives info and
        // device, and the device gives options. A null intent or an unknown uid leaves the later
        // fields untouched.
        Opt.ofNullable(intent)
                .map(intent1 -> {
                    mCurrentChannel = intent1.getIntExtra("channel", 0);
                    mFrom = intent1.getIntExtra("from", -1);
                    String uid = intent1.getStringExtra("uid_key");
                    return mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
                })
                .map(deviceWrapper -> {
                    mDeviceInfo = deviceWrapper.getInfo();
                    return mDevice = deviceWrapper.getDevice();
                })
                .ifPresent(monitorDevice -> mDeviceOption = monitorDevice.getOptions());
        // Removes earlier observers before observing again, so repeated initData calls leave
        // exactly one observer on this key.
        LiveDataBus.getInstance().with("live_data_bus_key_transfer_cloud", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_data_bus_key_transfer_cloud", Boolean.class).observe(this, canShow -> {
            this.mCanShowCloudMigration = canShow;
            // When migration is allowed but nothing is playing yet, the banner waits. A false
            // value goes on to showTransferCloudTips, which then hides the banner because its
            // visibility follows mCanShowCloudMigration.
            if (this.mCanShowCloudMigration && !mFloatWidgetPresenter.isPlaying()) {
                return;
            }
            showTransferCloudTips();
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the preview_with_playback counting flag before dismissing the popup, so the tool
        // stops treating the trial time as counting once this view is gone.
        if (trialTipsTarget != null) {
            IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
            trialTipsTarget.dismissImmediately();
        }
        ContactBridge.unregister(this);

        // Removes both timeout tasks so onTimeout cannot fire for a destroyed view.
        TimeoutManager.getInstance().removeTask(mFloatVisibleTimeout);
        TimeoutManager.getInstance().removeTask(mRecordVisibleTimeout);

        // Sets the panel and display view references to null. Later callbacks then find no panel
        // and no host view.
        mPlayPanel = null;
        mIDisplayView = null;

        // Runs while mBinding is still set, so the zoom layout is also hidden.
        cancelZoomAnimationAndHide();

        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            mHelpDialog.dismiss();
        }

        if (mInputNewPwdDialog != null) {
            if (mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
            mInputNewPwdDialog = null;
        }


        // Drops every pending post, including the delayed 4G tip hide and the replay after
        // refresh. Setting the handler to null makes later posting paths return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mDoorbellRepairedDialog != null) {
            if (mDoorbellRepairedDialog.isShowing()) {
                mDoorbellRepairedDialog.dismiss();
            }
            mDoorbellRepairedDialog = null;
        }
        // Removes any card and sets mFloatHolder to null while the binding is still usable.
        clearFloatContent();

        if (mRebootDialog != null) {
            if (mRebootDialog.isShowing()) {
                mRebootDialog.dismiss();
            }
            mRebootDialog = null;
        }

        // super runs last, after every step above has used mBinding.
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled. Other orientation values leave the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
            // Landscape may have hidden the channel row together with the float panel, so portrait
            // shows it again when the last play_channel_switch asked for it.
            if (mIsChannelPanelShow) {
                mBinding.displayFloatChnLl.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.commonZoom.digitalZoomLayout.getLayoutParams();
            // Half the status bar height keeps the zoom readout clear of the status bar in
            // portrait. The landscape branch below sets the margin to 0.
            layoutParams.topMargin = StatusBarCompatUtil.getStatusBarHeight(getContext()) / 2;
            mBinding.commonZoom.digitalZoomLayout.setLayoutParams(layoutParams);

            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                // The offset is computed only if no earlier call set it. For example, a 600 px
                // frame plus 55 dp at density 3 (165 px) gives 765 px.
                if (trialTimeTipsOffset <= 0) {
                    trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() + (int) DisplayUtil.dp2px(getContext(), 55);
                }
                trialTipsTarget.showTop(trialTimeTipsOffset);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.commonZoom.digitalZoomLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            mBinding.commonZoom.digitalZoomLayout.setLayoutParams(layoutParams);

            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                // In landscape the popup always sits 50 dp from the top, whatever portrait offset
                // was stored.
                trialTipsTarget.showTop((int) DisplayUtil.dp2px(getContext(), 50));
            }
        }


    }

    private void initView() {
        // Posted so the frame has been measured. Before layout, getWidth and getHeight would
        // return 0.
        mBinding.displayFloatFl.post(new Runnable() {
            @Override
            public void run() {
                // Skips the resize if the view was destroyed before the post ran.
                if (mBinding != null && mIDisplayView != null) {
                    int min = Math.min(mBinding.displayFloatFl.getWidth(), mBinding.displayFloatFl.getHeight());

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.commonZoom.digitalZoomLayout.getLayoutParams();
                    // The zoom readout is a square half the frame's shorter side. A 1080 x 1920
                    // frame gives 540 x 540.
                    int size = (int) (min / 2f);
                    layoutParams.height = layoutParams.width = size;
                    // Portrait adds the half status bar margin, matching onConfigurationChanged.
                    if (!isLandscapeDisplay()) {
                        layoutParams.topMargin = StatusBarCompatUtil.getStatusBarHeight(getContext()) / 2;
                    }
                    mBinding.commonZoom.digitalZoomLayout.setLayoutParams(layoutParams);
                }
            }
        });

        // Play taps go through onPlayClicked, which asks the bridge before changing the pressed
        // state.
        mBinding.displayFloatPlayIv.setOnClickListener(this::onPlayClicked);

        // The channel row opens the channel dialog only when checkRecording allows it.
        mBinding.displayFloatChnLl.setOnClickListener(this::onChannelClicked);

        mBinding.cancelMobileDataTipsIv.setOnClickListener(v -> {
            onClickedCancelMobileDataTips();
        });

        // Play and stop icons are set on the helper that all later show, hide and pressed changes
        // go through.
        mPlayPanel = new ImageViewHelper(getActivity(), mBinding.displayFloatPlayIv);
        mPlayPanel.setImageResId(R.mipmap.play_icon, R.mipmap.person_icon_stop);

        // Whether the page indicator shows at first is decided by the presenter. showPage can
        // change it later.
        mBinding.displayFloatPageLl.setVisibility(mFloatWidgetPresenter.shouldShowPage() ? View.VISIBLE : View.GONE);

        mLoadingDialog = new LoadingDialog(getContext());

        DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
        // Dual-camera devices and split mode show the mobile data tip 10 dp from the bottom. The
        // layout's own margin stays otherwise, until changeLand or changePort sets it to 69 dp.
        if ((deviceWrapper != null && deviceWrapper.isDualCameraDevice() && getContext() != null) || mIsTwoSplitMode) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.mobileDataTipsLl.getLayoutParams();
            layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 10);
            mBinding.mobileDataTipsLl.setLayoutParams(layoutParams);
        }
        // Right-to-left locales use a mirrored background for the tip bubble.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.mobileDataTipsLl.setBackgroundResource(R.drawable.main_item_x35_flow_rtl_shape_normal);
        }
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        // A null play_prompt text removes the current card. Otherwise the tip card is shown, or
        // reused if one is already up.
        if (bundle.containsKey("play_prompt")) {
            String text = bundle.getString("play_prompt", null);
            int resId = bundle.getInt("play_prompt_iv", 0);
            if (text != null) {
                showPlayPrompt(text, resId);
                // Asks the host to keep portrait while a prompt card is on screen.
                if (isPortrait()) {
                    mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            } else {
                hidePlayPrompt();
            }

            // The holder is a PlayTipHolder only if showPlayPrompt just placed or reused one.
            // After hidePlayPrompt, or a failed inflation, this block is skipped.
            if (mFloatHolder instanceof PlayTipHolder) {
                PlayTipHolder playTipHolder = (PlayTipHolder) mFloatHolder;
                // A true play_prompt_btn shows the reconnect button instead of the tip button. The
                // type handling below can still override this.
                boolean conn = bundle.getBoolean("play_prompt_btn", false);
                if (conn) {
                    playTipHolder.mReconnectBtn.setVisibility(View.VISIBLE);
                    playTipHolder.mTipBtn.setVisibility(View.GONE);
                } else {
                    playTipHolder.mReconnectBtn.setVisibility(View.GONE);
                }
                // The question-mark icon is reset to hidden on every prompt. Only type 10 shows it
                // again.
                if (playTipHolder.mDescIv != null) {
                    playTipHolder.mDescIv.setVisibility(View.GONE);
                }

                // A missing key reads as 0, which falls to the else branch and hides the tip
                // button.
                int type = bundle.getInt("bundle_show_tfcard_or_cloud_error_type");
                if (type > 0) {
                    playTipHolder.mReconnectBtn.setVisibility(View.GONE);
                    playTipHolder.mTipBtn.setVisibility(View.VISIBLE);
                    String tip = "";
                    int tipTextColor = -1;
                    // Each type sets the tip button label. Type 1 also hides the button without
                    // setting permission, types 7 to 9 share the offline help label and white
                    // text, and type 10 swaps the button for the question icon. Other positive
                    // values leave an empty label.
                    switch (type) {
                        case 1:
                            tip = getSourceString(SRC_playbcak_go_to_now);
                            if (!mFloatWidgetPresenter.hasSettingPermission()) {
                                playTipHolder.mTipBtn.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            tip = getSourceString(SRC_playback_Migrate_now);
                            break;
                        case 3: {
                            tip = getSourceString(SRC_playback_go_buy_cloud);
                        }
                        break;
                        case 4:
                            tip = getSourceString(SRC_service_map_Immediately_open);
                            break;
                        case 7:
                        case 8:
                        case 9: {
                            tip = getSourceString(SRC_devicelist_Offline_help_view);
                            tipTextColor = R.color.src_white;
                        }
                        break;
                        case 10: {
                            tipTextColor = R.color.src_white;
                            playTipHolder.mTipBtn.setVisibility(View.GONE);
                            if (playTipHolder.mDescIv != null) {
                                playTipHolder.mDescIv.setVisibility(View.VISIBLE);
                                playTipHolder.mDescIv.setImageResource(R.mipmap.alarm_icon_question_mark);
                                // The icon sends the same click key as the tip button, carrying
                                // type 10, so the receiver handles both the same way.
                                playTipHolder.mDescIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("bundle_show_tfcard_or_cloud_error_click", type);
                                        ContactBridge.send(X35DisplayFloatFragment.this, bundle);
                                    }
                                });
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // Every button click reports its type back as
                    // bundle_show_tfcard_or_cloud_error_click for the receiver to act on.
                    int finalType = type;
                    playTipHolder.mTipBtn.setText(tip);
                    playTipHolder.mTipBtn.setOnClickListener(v -> {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("bundle_show_tfcard_or_cloud_error_click", finalType);
                        ContactBridge.send(this, bundle1);
                    });
                    // The colour applies to the prompt text, not the button. -1 leaves the
                    // layout's colour, which holds for types 1 to 4.
                    if (tipTextColor != -1) {
                        playTipHolder.mTipTv.setTextColor(requireContext().getResources().getColor(tipTextColor));
                    }
                } else {
                    playTipHolder.mTipBtn.setVisibility(View.GONE);
                }
            }
        }

        if (bundle.containsKey("play_btn")) {
            // Stored rather than applied, because togglePlayViewVisibility and the play_error
            // branch read it later.
            mIsPlayShow = bundle.getBoolean("play_btn", false);
        }

        if (bundle.containsKey("play_state")) {
            boolean state = bundle.getBoolean("play_state", false);
            // Mirrors the playing state onto the play icon without sending anything back.
            mPlayPanel.setPressed(state);
        }

        if (bundle.containsKey("play_error")) {
            // A null text hides the error card. Otherwise the text and the reconnect flag are
            // adjusted before showPlayError.
            String text = bundle.getString("play_error", null);
            if (text != null) {
                boolean needConnect = bundle.getBoolean("play_need_connect", false);
                boolean showBtn = bundle.getBoolean("play_error_btn", true);
                int connectTimes = 0;
                // Only these three host activities report a reconnect count. Any other host keeps
                // the count at 0.
                if (getActivity() instanceof X35CommonDisplayActivity) {
                    connectTimes = ((X35CommonDisplayActivity) getActivity()).getReConnectTimes();
                } else if (getActivity() instanceof X35DualCameraDeviceDisplayActivity) {
                    connectTimes = ((X35DualCameraDeviceDisplayActivity) getActivity()).getReConnectTimes();
                } else if (getActivity() instanceof X35TripleCameraDeviceDisplayActivity) {
                    connectTimes = ((X35TripleCameraDeviceDisplayActivity) getActivity()).getReConnectTimes();
                }
                // After more than one reconnect the card shows the offline message without a
                // reconnect option. For example, a count of 2 turns the message into the offline
                // string and sets needConnect to false.
                if (connectTimes > 1) {
                    text = getSourceString(SRC_devicelist_Device_offline_1);
                    needConnect = false;
                }

                // Full channels, an exhausted trial count, and texts containing the trial timeout
                // marker always get the reconnect button. This runs after the count check, so
                // these texts keep needConnect true even after repeated reconnects.
                if (getSourceString(SRC_preview_fail_to_play_channel_full).equals(text)) {
                    needConnect = true;
                }

                if (getSourceString(SRC_devicelist_number_trial_been_exhausted).equals(text)) {
                    needConnect = true;
                }

                if (text.contains("iot_on_trail_count_timeout")) {
                    needConnect = true;
                }

                showPlayError(text, needConnect, showBtn);

                // With a reconnect button on the card and play_btn not enabled, the central play
                // icon is hidden so only one retry control shows.
                if (mPlayPanel != null && needConnect && !mIsPlayShow) {
                    mPlayPanel.setVisibility(View.GONE, true);
                }

                if (isPortrait()) {
                    mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            } else {
                hidePlayError();
            }
        }

        if (bundle.containsKey("bat_status")) {
            String status = bundle.getString("bat_status");
            int percent = bundle.getInt("bat_val", 0);
            boolean isCharging = bundle.getBoolean("bat_charging", false);
            // The raw status string goes to showBatteryInfo, which maps it to the icon mode,
            // colour and percent text.
            showBatteryInfo(status, percent, isCharging);
        }

        if (bundle.containsKey("float_display_visibility")) {
            boolean show = bundle.getBoolean("float_display_visibility");
            // Acts only on a real change, because togglePlayViewVisibility sends
            // float_display_visibility back over the bridge each time it runs.
            if (mIsFloatPanelShow != show) {
                togglePlayViewVisibility(show);
            }
        }

        if (bundle.containsKey("float_display_action")) {
            boolean action = bundle.getBoolean("float_display_action");
            // true restarts the auto-hide countdown and false cancels it. Nothing happens while no
            // task id is assigned.
            if (mFloatVisibleTimeout != -1) {
                if (action) {
                    TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
                } else {
                    TimeoutManager.getInstance().cancelTask(mFloatVisibleTimeout);
                }
            }
        }

        if (bundle.containsKey("play_fast")) {
            boolean fast = bundle.getBoolean("play_fast");
            // Shows the fast-play row and starts or stops its pulse together, so the animation
            // never runs while the row is hidden.
            mBinding.displayFloatFastLl.setVisibility(fast ? View.VISIBLE : View.GONE);
            if (fast) {
                mBinding.displayFloatFastIv.startAnimation(mFastReplyAnimation);
            } else {
                mBinding.displayFloatFastIv.clearAnimation();
            }
        }

        if (bundle.containsKey("bundle_show_relay_and_play_next_prompt")) {
            Boolean show = bundle.getBoolean("bundle_show_relay_and_play_next_prompt", false);
            if (show) {
                showReplayAndPlayNextPrompt();
            } else {
                hideReplayAndPlayNextPrompt();
            }
        }

        // The card is shown when either title or desc is present, and hidden when both are null.
        // The ad flag is passed as the parameter that hides the ad label when true.
        if (bundle.containsKey("bundle_show_cloud_buy_prompt")) {
            String title = bundle.getString("bundle_show_cloud_buy_prompt", null);
            String btn = bundle.getString("bundle_show_cloud_buy_prompt_btn", null);
            Boolean showAd = bundle.getBoolean("bundle_show_cloud_buy_prompt_ad", false);
            String desc = bundle.getString("bundle_show_cloud_buy_prompt_desc", null);
            String descKey = bundle.getString("bundle_show_cloud_buy_prompt_span_key", null);
            if (title != null || desc != null) {
                showCloudBuyPrompt(title, descKey, desc, btn, showAd);
                if (isPortrait()) {
                    mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            } else {
                hideCloudBuyPrompt();
            }
        }

        if (bundle.containsKey("bundle_show_cloud_upgrade_prompt")) {
            // The Bundle's value is ignored. The key alone shows the upgrade card.
            showCloudUpgradePrompt();
            if (isPortrait()) {
                mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }

        if (bundle.containsKey("play_channel_switch")) {
            mIsChannelPanelShow = bundle.getBoolean("play_channel_switch");
            if (mIsChannelPanelShow) {
                // In landscape the channel row shows only while the float panel is visible.
                // togglePlayViewVisibility shows and hides it along with the panel.
                if (!mIsLandUI || mIsFloatPanelShow) {
                    mBinding.displayFloatChnLl.setVisibility(View.VISIBLE);
                }
            } else {
                mBinding.displayFloatChnLl.setVisibility(View.GONE);
            }
        }

        if (bundle.containsKey("record_total_time")) {
            String time = bundle.getString("record_total_time");
            // A null time hides the row. Otherwise the row is made visible once and its text
            // updated.
            if (time != null) {
                if (mBinding.displayRecordTotalTimeLl.getVisibility() != View.VISIBLE) {
                    mBinding.displayRecordTotalTimeLl.setVisibility(View.VISIBLE);
                }
                mBinding.displayRecordTotalTimeTv.setText(time);
            } else {
                mBinding.displayRecordTotalTimeLl.setVisibility(View.GONE);
            }
        }

        if (bundle.containsKey("timebar_move_time")) {
            String time = bundle.getString("timebar_move_time");
            if (time != null) {
                if (mBinding.displayTimebarMoveTimeLl.getVisibility() != View.VISIBLE) {
                    mBinding.displayTimebarMoveTimeLl.setVisibility(View.VISIBLE);
                }
                mBinding.displayTimebarMoveTimeTv.setText(time);
            } else {
                mBinding.displayTimebarMoveTimeLl.setVisibility(View.GONE);
            }
        }

        //规则板
        if (bundle.containsKey("ruleview_value")) {
            // Shows the readout as plain text with its rings hidden. ruleview_complete_value later
            // adds the rings and the spin.
            String time = bundle.getString("ruleview_value");
            if (mBinding.commonZoom.digitalZoomLayout.getVisibility() != View.VISIBLE) {
                mBinding.commonZoom.digitalZoomLayout.setVisibility(View.VISIBLE);
            }
            mBinding.commonZoom.innerCircle.setVisibility(View.GONE);
            mBinding.commonZoom.outerCircle.setVisibility(View.GONE);
            mBinding.commonZoom.innerText.setText(time);
        }

        if (bundle.containsKey("ruleview_complete_value")) {
            String time = bundle.getString("ruleview_complete_value");
            // Posted so the text change and the ring animation run on the main thread.
            mHandler.post(() -> {
                if (mBinding != null && !TextUtils.isEmpty(time)) {
                    mBinding.commonZoom.innerText.setText(time);
                }
                // Animates only if ruleview_value already made the layout visible. When it
                // finishes, the animation hides the layout again.
                if (mBinding.commonZoom.digitalZoomLayout.getVisibility() == View.VISIBLE) {
                    mBinding.commonZoom.digitalZoomLayout.setVisibility(View.VISIBLE);
                    mBinding.commonZoom.innerCircle.setVisibility(View.VISIBLE);
                    mBinding.commonZoom.outerCircle.setVisibility(View.VISIBLE);
                    zoomAnimation();
                }
            });
        }

        if (bundle.containsKey("ruleview_force_stop")) {
            cancelZoomAnimationAndHide();
        }

        if (bundle.containsKey("device_channel_signal")) {
            // The signal badge is handled only for the LieJu style. Other styles ignore this key.
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                if (bundle.getBoolean("device_channel_signal", false)) {
                    mFloatWidgetPresenter.signalNumber();
                } else {
                    mBinding.displayFloatSignalNumberLl.setVisibility(View.GONE);
                }
            }
        }

        if (bundle.containsKey("iot_on_trail_show_tips")) {
            String tips = bundle.getString("iot_on_trail_show_tips", "");
            boolean isLand = bundle.getBoolean("iot_on_trail_show_tips_config", false);
            int type = bundle.getInt("iot_on_trail_show_tips_TYPE", 1);
            // Posted so the popup is created and shown on the main thread. A missing type defaults
            // to 1, the offset for the larger gap.
            mHandler.post(() -> {
                showIOTOnTrialTips(mFloatWidgetPresenter.getDeviceWrapper(), tips, isLand, type);
            });
        }

        if (bundle.containsKey("iot_on_trail_dismiss_tips")) {
            int type = bundle.getInt("iot_on_trail_show_tips_TYPE", 1);
            dismissIOT4GTrailTimeTips(type);
        }

        if (bundle.containsKey("iot_on_trail_count")) {

            // A missing value resumes the countdown. false pauses it.
            boolean action = bundle.getBoolean("iot_on_trail_count", true);
            int type = bundle.getInt("iot_on_trail_show_tips_TYPE", 1);
            controlIOT4GTrailTimeTips(type, action);
        }

        if (bundle.containsKey("iot_on_trail_tips_location_change")) {
            int type = bundle.getInt("iot_on_trail_show_tips_TYPE", 1);
            updateIOT4GTrailTimeTipsLocation(type);
        }

        if (bundle.containsKey("iot_on_trail_reset")) {
            resetIOT4GTrailTimeTips();
        }

        if (bundle.containsKey("enable_4G_use_too_fast_tips")) {
            boolean isShow = bundle.getBoolean("enable_4G_use_too_fast_tips");
            if (mHandler != null) {
                // The tip shows at once and a separate post hides it 3000 later. A second true
                // before then adds another hide, and the first hide can remove the newer tip
                // early.
                if (isShow) {
                    mHandler.post(() -> {
                        if (mBinding != null) {
                            mBinding.display4gUseTooFastTisLl.setVisibility(View.VISIBLE);
                        }
                    });
                    mHandler.postDelayed(() -> {
                        if (mBinding != null) {
                            mBinding.display4gUseTooFastTisLl.setVisibility(View.GONE);
                        }
                    }, 3000);
                } else {
                    mHandler.post(() -> {
                        if (mBinding != null) {
                            mBinding.display4gUseTooFastTisLl.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        if (bundle.containsKey("two_split_ui_change")) {
            boolean twoSplitMode = bundle.getBoolean("two_split_ui_change", false);
            // Only a change of mode triggers the relayout, so repeated values cost nothing.
            if (twoSplitMode != mIsTwoSplitMode) {
                mIsTwoSplitMode = twoSplitMode;
                changeTwoSplitUILayout();
            }
        }

        return null;
    }

    /**
     * 数字 局部放大动画
     */
    private void zoomAnimation() {
        // Ignores requests while rings are already spinning, so a burst of complete values gives
        // one 1500 ms spin.
        if (!canZoomAnimation) {
            return;
        }
        canZoomAnimation = false;
        if (mBinding != null) {
            if (mRuleViewAnimatorSet == null) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(mBinding.commonZoom.innerCircle, "rotation", 0f, 180f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(mBinding.commonZoom.outerCircle, "rotation", 0f, -180f);
                mRuleViewAnimatorSet = new AnimatorSet();
                // Inner and outer rings turn 180 degrees in opposite directions over the same 1500
                // ms.
                mRuleViewAnimatorSet.play(anim1).with(anim2);
                mRuleViewAnimatorSet.setDuration(1500);
                mRuleViewAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Makes the layout visible at the start, since the set may run again after
                        // an earlier end hid it.
                        canZoomAnimation = false;
                        if (mBinding != null) {
                            mBinding.commonZoom.digitalZoomLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // End and cancel both hide the readout and re-enable animation. Without
                        // this, the next zoomAnimation would return early forever.
                        if (mBinding != null) {
                            mBinding.commonZoom.digitalZoomLayout.setVisibility(View.GONE);
                        }
                        canZoomAnimation = true;

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (mBinding != null) {
                            mBinding.commonZoom.digitalZoomLayout.setVisibility(View.GONE);
                        }
                        canZoomAnimation = true;

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            mRuleViewAnimatorSet.start();
        }
    }

    private void cancelZoomAnimationAndHide() {
        // cancel triggers onAnimationCancel, which hides the layout and resets canZoomAnimation.
        // Setting the set to null makes the next zoomAnimation build new animators.
        if (mRuleViewAnimatorSet != null) {
            mRuleViewAnimatorSet.cancel();
            mRuleViewAnimatorSet = null;
        }
        if (mBinding != null) {
            mBinding.commonZoom.digitalZoomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(int resId) {
        // Toasts go through the host display view. It is null after onDestroyView.
        mIDisplayView.showToast(resId);
    }

    @Override
    public void showToast(String resId) {
        mIDisplayView.showToast(resId);
    }

    private void changeLand() {
        // Sets the flag first because the layout work below and togglePlayViewVisibility read
        // mIsLandUI.
        mIsLandUI = true;
        if (getContext() != null) {
            setViewTopMargin(mBinding.displayFloatRecordStatusLl, (int) DisplayUtil.dp2px(getContext(), 50));
            setViewBottomMargin(mBinding.displayFloatPageLl, (int) DisplayUtil.dp2px(getContext(), 6));
            setViewBottomMargin(mBinding.displayFloatChnLl, (int) DisplayUtil.dp2px(getContext(), 135));
            setViewBottomMargin(mBinding.displayFloatFastLl, (int) DisplayUtil.dp2px(getContext(), 135));
            setViewBottomMargin(mBinding.displayRecordTotalTimeLl, (int) DisplayUtil.dp2px(getContext(), 129));
            setViewBottomMargin(mBinding.displayTimebarMoveTimeLl, (int) DisplayUtil.dp2px(getContext(), 129));
            setViewTopMargin(mBinding.displayFloatSignalNumberLl, (int) DisplayUtil.dp2px(getContext(), 60));
            // Posted so the centred margin uses measured heights.
            setLand4GUseTooFastLlMargin();
            DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.mobileDataTipsLl.getLayoutParams();
            // Landscape uses 10 dp for dual cameras and 69 dp otherwise. Unlike portrait, split
            // mode is not considered here.
            if (deviceWrapper != null && deviceWrapper.isDualCameraDevice()) {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 10);
            } else {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 69);
            }
            mBinding.mobileDataTipsLl.setLayoutParams(layoutParams);
        }
        // Hides the battery row in landscape and remembers it, so changePort can bring it back.
        if (mBinding.displayFloatBatteryLl.getVisibility() == View.VISIBLE) {
            mIsBatteryShow = true;
            mBinding.displayFloatBatteryLl.setVisibility(View.GONE);
        }
        // The auto-hide timer does not hide the panel in landscape, so an already hidden panel is
        // shown again when entering landscape.
        if (!mIsFloatPanelShow) {
            togglePlayViewVisibility(true);
        }
    }

    private void changePort() {
        // Clears the flag before restarting auto-hide, so the timeout will hide the panel again in
        // portrait.
        mIsLandUI = false;
        if (getContext() != null) {
            TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
            DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
            // The record status badge sits 10 dp from the top for non-group dual-camera devices,
            // for close-up devices with close-up view on, and in split mode. Otherwise it sits at
            // 80 dp.
            setViewTopMargin(mBinding.displayFloatRecordStatusLl, (int) DisplayUtil.dp2px(getContext(), (!mFloatWidgetPresenter.isGroupDevice() && (deviceWrapper.isDualCameraDevice() || (deviceWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(deviceWrapper.getUID()))) || mIsTwoSplitMode) ? 10 : 80));
            setViewBottomMargin(mBinding.displayFloatPageLl, (int) DisplayUtil.dp2px(getContext(), mIsTwoSplitMode ? 15 : 60));
            setViewBottomMargin(mBinding.displayFloatChnLl, (int) DisplayUtil.dp2px(getContext(), 80));
            setViewBottomMargin(mBinding.displayRecordTotalTimeLl, (int) DisplayUtil.dp2px(getContext(), 60));
            setViewBottomMargin(mBinding.displayTimebarMoveTimeLl, (int) DisplayUtil.dp2px(getContext(), 100));
            setViewTopMargin(mBinding.displayFloatSignalNumberLl, (int) DisplayUtil.dp2px(getContext(), 130));

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.mobileDataTipsLl.getLayoutParams();
            if ((deviceWrapper != null && deviceWrapper.isDualCameraDevice()) || mIsTwoSplitMode) {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 10);
            } else {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 69);
            }
            mBinding.mobileDataTipsLl.setLayoutParams(layoutParams);
        }
        // Bottom margins for the fast-play row and the 4G tip depend on the measured frame, so
        // they are set in a post.
        setPortraitSomeViewInFrame();
        // Brings back the battery row that landscape hid.
        if (mIsBatteryShow) {
            mIsBatteryShow = false;
            mBinding.displayFloatBatteryLl.setVisibility(View.VISIBLE);
        }
    }

    //设置一些需要在frame中的view
    private void setPortraitSomeViewInFrame() {
        if (mBinding != null) {
            mBinding.displayFloatFl.post(() -> {
                // Skips the work if the fragment was detached before the post ran.
                if (isDetached()) {
                    return;
                }
                DeviceWrapper wrapper = mFloatWidgetPresenter.getDeviceWrapper();
                if (wrapper == null) {
                    return;
                }
                // Linkage devices use a fixed 80 dp. Other devices centre on a 16:9 video area.
                boolean isLinkageDev = wrapper.isLensSupportLinkageDevice() || wrapper.isLensNotSupportLinkageDevice();
                if (!isLinkageDev) {
                    if (mBinding != null) {
                        int height = mBinding.displayFloatFl.getHeight();
                        //记录宽高比为16:9
                        float rate = 1f * 16 / 9;
                        int displayHeight = (int) ((float) mBinding.displayFloatFl.getWidth() * 1f / rate);
                        // The bottom margin puts the rows at the bottom edge of a centred 16:9
                        // video. For example, width 1080 gives a video height of 607, and a frame
                        // height of 1600 gives 800 - 303 = 497 px.
                        int marginBottom = height / 2 - displayHeight / 2;
                        // Frames too short for a 16:9 video, or unusable sizes, fall back to 80
                        // dp.
                        if (marginBottom <= 0 || marginBottom > height) {
                            marginBottom = (int) DisplayUtil.dp2px(getContext(), 80);
                        }
                        if (mBinding != null) {
                            setViewBottomMargin(mBinding.displayFloatFastLl, marginBottom);
                        }
                        if (mBinding != null) {
                            setViewBottomMargin(mBinding.display4gUseTooFastTisLl, marginBottom);
                        }
                    }
                } else {
                    if (mBinding != null) {
                        setViewBottomMargin(mBinding.displayFloatFastLl, (int) DisplayUtil.dp2px(getContext(), 80));
                    }
                    if (mBinding != null) {
                        setViewBottomMargin(mBinding.display4gUseTooFastTisLl, (int) DisplayUtil.dp2px(getContext(), 80));
                    }
                }
            });
        }
    }

    private void setLand4GUseTooFastLlMargin() {
        if (mBinding != null) {
            mBinding.displayFloatFl.post(() -> {
                if (isDetached()) {
                    return;
                }
                if (mBinding != null) {
                    // Centres the tip vertically but keeps it at least 135 dp from the bottom. For
                    // example, with a 1080 px frame and a 60 px tip the margin is 510 px, which
                    // beats 405 px (135 dp at density 3).
                    int bottomMargin = (mBinding.displayFloatFl.getHeight() - mBinding.display4gUseTooFastTisLl.getHeight()) / 2;
                    bottomMargin = Math.max(bottomMargin, (int) DisplayUtil.dp2px(getContext(), 135));
                    setViewBottomMargin(mBinding.display4gUseTooFastTisLl, bottomMargin);
                }
            });
        }
    }

    private void setViewTopMargin(View view, int topMargin) {
        // The cast assumes the view is a direct child of a FrameLayout. Other parents throw
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    private void setViewBottomMargin(View view, int bottomMargin) {
        // Same FrameLayout parent rule as setViewTopMargin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onSelectScreenChanged(boolean isManual, int position, int newScreenIndex) {
        // Tells the presenter first, then labels the row with a one-based number. Index 2 shows
        // the channel word followed by 3.
        mFloatWidgetPresenter.selectChannel(newScreenIndex);
        mBinding.displayFloatChnTv.setText(getSourceString(SRC_channel) + " " + (newScreenIndex + 1));
    }

    @Override
    public void onSingleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
        // A single tap on the video flips the overlay's visibility.
        togglePlayViewVisibility();
    }

    @Override
    public void onPageChanged(int pageCount, int currentPage, int screenMode, int screenIndex) {
        // Page numbers arrive zero-based, and showPage adds one for display.
        showPage(currentPage, pageCount);
    }

    /**
     * 控制播放界面的相关View显隐，如果不传参数则是反向效果
     *
     * @param visible 可见性
     */
    private void togglePlayViewVisibility(boolean... visible) {
        // With no argument the method flips the panel. For example, a shown panel becomes GONE,
        // and a hidden one becomes VISIBLE and restarts the auto-hide timer. An explicit value
        // sets visibility directly and leaves the timer alone.
        int visibility = -1;
        if (visible.length > 0) {
            visibility = visible[0] ? View.VISIBLE : View.GONE;
        }
        if (visibility < 0) {
            visibility = mIsFloatPanelShow ? View.GONE : View.VISIBLE;
            if (visibility == View.VISIBLE) {
                TimeoutManager.getInstance().doTask(mFloatVisibleTimeout);
            }
        }
        mIsFloatPanelShow = visibility == View.VISIBLE;
        // With play allowed, the play icon follows the panel only while pressed, that is while
        // playing. An unpressed play button stays as it was so it is not auto-hidden.
        if (mIsPlayShow) {
            if (mPlayPanel.isPressed()) {
                mPlayPanel.setVisibility(visibility, true);
            }
        } else {
            mPlayPanel.setVisibility(View.GONE, true);
        }

        // In landscape the channel row follows the panel, and any open channel dialog closes when
        // the row goes away.
        if (mIsLandUI && mIsChannelPanelShow) {
            mBinding.displayFloatChnLl.setVisibility(visibility);
            if (visibility == View.GONE) {
                dismissChannelDialog();
            }
        }

        // Broadcasts the new state so other parts can show or hide their controls with the panel.
        Bundle data = new Bundle();
        data.putBoolean("float_display_visibility", mIsFloatPanelShow);
        ContactBridge.send(this, data);
    }

    @Override
    public void onTimeout(int task) {
        // A timeout that fires after onDestroyView finds no handler and is dropped.
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> {
            // TimeoutManager calls may come from a worker thread, so this work is posted to the
            // main looper before views are touched.
            if (task == mFloatVisibleTimeout) {
                if (isDetached()) {
                    return;
                }
                // Auto-hide applies only in portrait. changeLand makes the panel visible and
                // nothing hides it while in landscape.
                if (!mIsLandUI) {
                    togglePlayViewVisibility(false);
                }
            } else if (task == mRecordVisibleTimeout) {
                if (mBinding == null) {
                    return;
                }
                // Each tick flips the dot, so it blinks for as long as the record task runs.
                mBinding.displayFloatRecordStatusV.setVisibility(mBinding.displayFloatRecordStatusV.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void updateOnTrialTips(int frameNumInSended) {
        // Only calls that report sent frames advance the countdown.
        if (frameNumInSended > 0) {
            if (mHandler != null) {
                mHandler.post(() -> {
                    // Each call advances the popup's counter by one step. handleTrialTimeout runs
                    // when count() returns true.
                    if (trialTipsTarget != null && trialTipsTarget.count()) {
                        //倒计时结束
                        handleTrialTimeout();
                    }
                });
            }
        }
    }

    private void handleTrialTimeout() {
        // Clears the counting flag and reports the timeout over the bridge. The popup itself stays
        // up until dismissed.
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("iot_on_trail_count_timeout", true);
        ContactBridge.send(this, bundle);
    }

    public void showIOTOnTrialTips(DeviceWrapper device, String tipKey, boolean isLand, int operateType) {
        // Needs a device and an attached activity, because the popup is created from the activity.
        if (device == null || getContext() == null || getActivity() == null) {
            return;
        }

        // The popup is created once, with a tap handler that asks the bridge for a recharge, and
        // is reused for later tips.
        if (trialTipsTarget == null) {
            trialTipsTarget = new IOT4GTrailTimeTipsPopupWindow(getActivity(), mBinding.displayFloatFl);
            //设置响应监听
            trialTipsTarget.setLayoutClickListener(view1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("iot_on_trail_recharge", 1);
                ContactBridge.send(X35DisplayFloatFragment.this, bundle);
            });
            trialTipsTarget.enableLog();
            trialTipsTarget.resumeCount();
        }

        // A popup already on screen keeps its position and text. Only a hidden popup is set up and
        // shown again.
        if (trialTipsTarget != null && !trialTipsTarget.isShow()) {
            trialTipsTarget.setDeviceWrapper(device);
            if (!isLand && !mIsLandUI) {
                // For linkage devices the popup sits below the frame: type 1 is 55 dp lower and
                // type 2 is 11 dp lower. Other devices place it 77 dp above the frame's bottom
                // edge.
                if (mFloatWidgetPresenter.getDeviceWrapper().isLensSupportLinkageDevice() || mFloatWidgetPresenter.getDeviceWrapper().isLensNotSupportLinkageDevice()) {
                    if (1 == operateType) {
                        trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() + (int) DisplayUtil.dp2px(getContext(), 55);
                    } else if (2 == operateType) {
                        trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() + (int) DisplayUtil.dp2px(getContext(), 11);
                    }
                } else {
                    trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() - (int) DisplayUtil.dp2px(getContext(), 77);
                }
                trialTipsTarget.showWithCount(trialTimeTipsOffset, mFloatWidgetPresenter.getIOTOnTrialPlayOnce());
            } else {
                // Landscape, either from the Bundle or the current UI, puts the popup 50 dp from
                // the top.
                trialTipsTarget.showWithCount((int) DisplayUtil.dp2px(getContext(), 50), mFloatWidgetPresenter.getIOTOnTrialPlayOnce());
            }
            trialTipsTarget.updateInfo(tipKey);
            // Resumes counting whether or not the popup was already counting.
            trialTipsTarget.resumeCount();
        }
    }

    private void dismissIOT4GTrailTimeTips(int operateType) {
        if (mHandler != null) {
            mHandler.post(() -> {
                // Posted and checked inside the post, so a popup created by an earlier queued post
                // is still dismissed. The operateType argument is not read.
                if (trialTipsTarget != null) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
                    trialTipsTarget.dismissImmediately();
                }
            });
        }
    }

    private void controlIOT4GTrailTimeTips(int operateType, boolean action) {
        if (mHandler != null) {
            mHandler.post(() -> {
                if (trialTipsTarget != null) {
                    // true resumes and false pauses. Without a popup there is nothing to control.
                    if (action) {
                        trialTipsTarget.resumeCount();
                    } else {
                        trialTipsTarget.pauseCount();
                    }
                }
            });
        }
    }

    private void updateIOT4GTrailTimeTipsLocation(int operateType) {
        // Landscape keeps the fixed 50 dp spot, so only portrait positions change.
        if (mIsLandUI) {
            return;
        }
        // Types other than 1 and 2 keep the previous offset.
        if (1 == operateType) {
            trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() + (int) DisplayUtil.dp2px(getContext(), 55);
        } else if (2 == operateType) {
            trialTimeTipsOffset = mBinding.displayFloatFl.getHeight() + (int) DisplayUtil.dp2px(getContext(), 11);
        }
        if (mHandler != null) {
            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                // Moves only a popup that is showing, so a hidden one picks up the new offset on
                // its next show.
                mHandler.post(() -> trialTipsTarget.showTop(trialTimeTipsOffset));
            }
        }
    }

    private void resetIOT4GTrailTimeTips() {
        if (mHandler != null) {
            if (trialTipsTarget != null) {
                // Starts the count again from the presenter's per-play maximum.
                mHandler.post(() -> trialTipsTarget.resetCountWithMax(mFloatWidgetPresenter.getIOTOnTrialPlayOnce()));
            }
        }
    }

    @Override
    public void showSignalNUmber(boolean show, int number) {
        mBinding.displayFloatSignalNumberLl.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Icons by dBm range: 0 to -30 strong, -31 to -60 middle, -61 to -90 weak, -91 to -99
            // poor. Positive values and values below -99 keep the previous icon. For example, -45
            // shows the middle icon and the text -45dBm.
            if (number <= 0 && number >= -30) {
                mBinding.displayFloatSignalNumberIv.setImageResource(R.mipmap.ic_wifi_signal_powerful);
            } else if (number <= -31 && number >= -60) {
                mBinding.displayFloatSignalNumberIv.setImageResource(R.mipmap.ic_wifi_signal_middle);
            } else if (number <= -61 && number >= -90) {
                mBinding.displayFloatSignalNumberIv.setImageResource(R.mipmap.ic_wifi_signal_weak);
            } else if (number <= -91 && number >= -99) {
                mBinding.displayFloatSignalNumberIv.setImageResource(R.mipmap.ic_wifi_signal_poor);
            }
            mBinding.displayFloatSignalNumberTv.setText(String.format("%ddBm", number));
        }
    }

    @Override
    public void showPage(int current, int total) {
        // Dual cameras and binocular channel calls manage their own paging, so the indicator is
        // left alone for them.
        if (mFloatWidgetPresenter.getDeviceWrapper().isDualCameraDevice() || mIDisplayView.isBinocularChannelCalling()) {
            return;
        }
        mBinding.displayFloatPageLl.setVisibility(total > 1 ? View.VISIBLE : View.GONE);
        // Converts to one-based paging. current 0 of 4 shows 1/4, and a single page hides the row.
        mBinding.displayFloatPageTv.setText((current + 1) + "/" + total);
    }

    @Override
    public void showPlayButton() {
        // Clears any card first so the play button is not drawn under an error or prompt.
        clearFloatContent();
        mPlayPanel.setPressed(false);
        mPlayPanel.show();
    }

    @Override
    public void hidePlayButton() {
        mPlayPanel.gone();
    }

    @Override
    public boolean isPlayButtonShowing() {
        // Counts only a visible, unpressed button, because a pressed one shows the stop state.
        return mPlayPanel != null && mPlayPanel.isVisible() && !mPlayPanel.isPressed();
    }

    /**
     * 播放错误
     */
    private void showPlayError(final String content, boolean isPlayRetry, boolean showBtn) {
        // Without a handler the error is dropped. That happens only after onDestroyView.
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> {
            clearFloatContent();
            // Each error replaces the previous card. A missing activity gives null and no card.
            View tipView = addFloatContent(R.layout.main_layout_display_float_play_error_x35);
            if (tipView == null) {
                return;
            }
            // The holder sets a default button label and click handler from isPlayRetry. The
            // branches below replace them for known messages.
            PlayErrorHolder holder = new PlayErrorHolder(tipView, isPlayRetry);
            holder.mErrorTv.setText(content);
            holder.mErrorBtn.setVisibility(showBtn ? View.VISIBLE : View.GONE);
            int margin = (int) DisplayUtil.dp2px(getContext(), 30);
            // Both setters are called with the same 30 dp on each side.
            holder.mErrorTv.setPaddingRelative(margin, 0, margin, 0);
            holder.mErrorTv.setPadding(margin, 0, margin, 0);

            boolean flowTip = false;
            if (!TextUtils.isEmpty(content)) {
                // A text starting with the trial timeout marker is a trial-expired message with
                // extra text after the marker.
                flowTip = content.startsWith("iot_on_trail_count_timeout");
            }

            boolean dataTip = false;
            // The four data plan messages share one details button, wired only when the
            // presenter's LTE check passes.
            if (getSourceString(SRC_devicelist_abnormal_data_plan).equals(content) ||
                    getSourceString(SRC_devicesetting_no_traffic).equals(content) ||
                    getSourceString(SRC_devicesetting_4G_card_package_expired).equals(content) ||
                    getSourceString(SRC_devicesetting_lock_card).equals(content)) {
                dataTip = true;
            }
            // The branches compare the text with localized strings, and the first match wins.
            if (flowTip) {
                // Drops the 26-character marker and shows only the text after it.
                // iot_on_trail_count_timeout is 26 characters long.
                String errorContent = content.substring(26);
                holder.mErrorTv.setText(errorContent);
                holder.mErrorBtn.setText(SRC_palyback_keep_playing);
                holder.mErrorBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("iot_on_trail_count_play", true);
                        ContactBridge.send(X35DisplayFloatFragment.this, bundle);
                        if (trialTipsTarget != null) {
                            // Continuing also resets the local countdown to the per-play maximum,
                            // so it starts over.
                            trialTipsTarget.resetCountWithMax(mFloatWidgetPresenter.getIOTOnTrialPlayOnce());
                        }
                    }
                });
            } else if (dataTip) {
                holder.mErrorBtn.setText(SRC_devicesetting_see_details);
                // check(false) decides whether the button gets a handler. The click then calls
                // check(true).
                if (mFloatWidgetPresenter.checkAndManagementLte(false)) {
                    holder.mErrorBtn.setOnClickListener(v -> {
                        mFloatWidgetPresenter.checkAndManagementLte(true);
                    });
                }
            } else if (getSourceString(SRC_playback_camera_dormant).equals(content)) {
                holder.mErrorBtn.setText(SRC_preview_wake_up_camera);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("play_prompt_conn", true);
                    ContactBridge.send(this, bundle);
                });
            } else if (getSourceString(SRC_preview_video_turnedoff_turn_check).equals(content)) {
                holder.mErrorBtn.setText(SRC_preview_Go_open);
                holder.mErrorBtn.setOnClickListener(v -> {
                    mFloatWidgetPresenter.goSetting();
                });
            } else if (getSourceString(SRC_device_password_error).equals(content)) {
                String btnContent = getSourceString(SRC_help);
                holder.mErrorBtn.setText(btnContent);
                holder.mErrorBtn.setOnClickListener(v -> {
                    // The help dialog uses the button label as its title. Shared devices get the
                    // change password hint and owned ones the delete and reset hint.
                    showPlayErrorDialog(btnContent, getSourceString(mFloatWidgetPresenter.isShareDevice() ? SRC_adddevice_change_device_password_add : SRC_adddevice_delete_reset_add));
                });
            } else if (getSourceString(SRC_preview_password_wrong_enter_correct).equals(content)) {
                holder.mErrorBtn.setText(SRC_login_wrong_password_enter_again);
                holder.mErrorBtn.setOnClickListener(v -> {
                    showInputPasswordDialog();
                });

            } else if (getSourceString(SRC_playback_No_TFcard_found).equals(content)) {
                holder.mErrorBtn.setText(SRC_help);
                holder.mErrorBtn.setOnClickListener(v -> {
                    // The title passed is the no-TF-card text itself, which showPlayErrorDialog
                    // uses to decide on the buy cloud tip.
                    showPlayErrorDialog(content, getSourceString(SRC_playback_check_following_questions), getSourceString(SRC_playback_check_following_questions_1)
                            , getSourceString(SRC_playback_check_following_questions_2),
                            getSourceString(SRC_playback_check_following_questions_3)
                    );
                });
            } else if (getSourceString(SRC_alarm_tf_exception).equals(content)) {
                holder.mErrorBtn.setText(SRC_playback_Immediate_repair);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid_key", mFloatWidgetPresenter.getDeviceUid());
                    bundle.putInt("from", 23);
                    // Opens storage settings with the device uid and a from value of 23.
                    RouterUtil.navigation("/ModuleMain/X35DevSettingStorageActivity", bundle);
                });
            } else if (getSourceString(SRC_playback_Cloud_not_activated).equals(content)) {
                holder.mErrorBtn.setText(SRC_buy_now);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_show_tfcard_or_cloud_error_click", 3);
                    ContactBridge.send(this, bundle);
                });
            } else if (getSourceString(SRC_playback_have_cloud_can_migrate).equals(content)) {
                holder.mErrorBtn.setText(SRC_playback_Migrate_now);
                // The presenter's enhanced flag switches the button to a gradient with the c64
                // text colour. Otherwise it keeps the selector background with white text.
                Drawable background = mFloatWidgetPresenter.enhanceMigrationTips() ? requireContext().getDrawable(R.drawable.main_item_x35_event_select_gradient) : requireContext().getDrawable(R.drawable.main_item_x35_event_selector_16);
                int fontColor = mFloatWidgetPresenter.enhanceMigrationTips() ? requireContext().getResources().getColor(R.color.src_text_c64) : requireContext().getResources().getColor(R.color.src_white);
                holder.mErrorBtn.setBackground(background);
                holder.mErrorBtn.setTextColor(fontColor);

                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_show_tfcard_or_cloud_error_click", 2);
                    ContactBridge.send(this, bundle);
                });
                // Logs the migration tip each time this card is built.
                CloudStorageMigrationTipsLogger logger = new CloudStorageMigrationTipsLogger();
                logger.tipPosition("设备回放页");
                logger.upload();
            } else if (getSourceString(SRC_devicelist_not_supported).equals(content)) {
                holder.mErrorBtn.setText(SRC_devicesetting_see_details);
                holder.mErrorBtn.setOnClickListener(v -> {
                    showLimitOtherCardDialog();
                });
            } else if (getSourceString(SRC_preview_fail_to_play_channel_full).equals(content)) {
                // Only the label changes. This text forces needConnect, so the holder's default
                // reconnect handler stays attached.
                holder.mErrorBtn.setText(SRC_preview_Reconnect);
            } else if (getSourceString(SRC_preview_video_played_onwatched_affect_informa_security).equals(content)) {
                holder.mErrorBtn.setText(SRC_palyback_keep_playing);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_replay_action", true);
                    ContactBridge.send(this, bundle);
                });
            } else if (getSourceString(SRC_devicelist_Trial_days_exhausted).equals(content) || getSourceString(SRC_devicelist_number_trial_been_exhausted).equals(content)) {
                // Dismisses the countdown popup, since a purchase is needed before the trial can
                // go on.
                dismissIOT4GTrailTimeTips(0);
                holder.mErrorBtn.setText(SRC_preview_Purchase_Package);
                holder.mErrorBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("iot_on_trail_recharge", true);
                        ContactBridge.send(X35DisplayFloatFragment.this, bundle);
                    }
                });
            } else if (getSourceString(SRC_message_doorbell_Liveview_someone).equals(content)) {
                //门铃界面点击警动模式跳本地报警设置
                //门铃休眠的时候，警动方式为实时时，延时4小时显示唤醒设备按钮
                mDeviceOption = mFloatWidgetPresenter.getDeviceWrapper().getDevice().getOptions();
                // The detect work mode decides the button. Without setting permission it is
                // hidden, and in realtime mode it waits for a delay. Other modes link to alarm
                // settings.
                String alarmMode = mDeviceOption.getDetectWorkModeType(true);
                if (!mFloatWidgetPresenter.hasSettingPermission()) {
                    holder.mErrorBtn.setVisibility(View.GONE);
                } else if ("realtime".equals(alarmMode)) {
                    holder.mErrorBtn.setVisibility(View.GONE);
                    // The wake-up help appears only after four hours in real-time mode. For
                    // example, a timestamp five hours old gives 18,000,000 ms, which exceeds
                    // 14,400,000, so the button shows.
                    long delTime = System.currentTimeMillis() - HabitCache.getDoorBellTurnOnRealTimeTime(mDeviceWrapper.getUID());
                    if (delTime > DOORBELL_NOT_WOKEN_UP_SHOW_TIME) {
                        holder.mErrorBtn.setVisibility(View.VISIBLE);
                        holder.mErrorBtn.setText(getString(SRC_preview_doorbell_not_wokenup));
                        holder.mErrorBtn.setOnClickListener(v -> {
                            showPlayErrorDialog(true);
                        });
                    }
                    // In real-time mode the message is replaced whether or not the button shows.
                    holder.mErrorTv.setText(getString(SRC_preview_mode_remotely_set));
                } else {
                    holder.mErrorBtn.setText(SRC_adddevice_go_to_set);
                    holder.mErrorBtn.setOnClickListener(v -> {
                        if (mFloatWidgetPresenter.getDeviceWrapper().getNickname() != null && mFloatWidgetPresenter.getDeviceUid() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid_key", mFloatWidgetPresenter.getDeviceUid());
                            RouterUtil.navigation("/ModuleMain/X35DevSettingBinocularDetectionAlarmActivity", bundle);
                        }
                    });
                }
            } else if (getSourceString(SRC_preview_doorbell_offline_check).equals(content)) {
                // The offline doorbell card clears its background and moves the message 100 dp
                // down.
                holder.mRootLl.setBackgroundColor(getResources().getColor(R.color.src_trans));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mErrorTv.getLayoutParams();
                layoutParams.topMargin = (int) DisplayUtil.dp2px(getContext(), 100);
                holder.mErrorTv.setLayoutParams(layoutParams);
                holder.mErrorBtn.setText(SRC_preview_Doorbell_still_offline);
                holder.mErrorBtn.setOnClickListener(v -> {
                    showPlayErrorDialog(false);
                });
            } else if (getSourceString(SRC_devicelist_not_supported).equals(content)) {
                holder.mErrorBtn.setText(SRC_devicesetting_see_details);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("play_error", 5);
                    ContactBridge.send(this, bundle);
                });
            } else if (getString(SRC_devicelist_Card_status_abnormal_4G).equals(content)) {
                // The abnormal 4G card status gets a lock card icon next to its details button.
                holder.mErrorBtn.setText(SRC_devicesetting_see_details);
                holder.mErrorIv.setVisibility(View.VISIBLE);
                holder.mErrorIv.setImageResource(R.mipmap.card_icon_lock_card);
                holder.mErrorBtn.setOnClickListener(v -> {
                    Context context = getContext();
                    if (context != null) {
                        // Creating the dialog is the only call made. No reference is kept here.
                        new X35LteCardExceptionDialog(context, mDeviceWrapper);
                    }
                });
            } else if (getString(SRC_devicelist_lte_recharge_remind).equals(content)) {
                // The reboot label is set only for devices supporting BLE config. onHelpClicked
                // chooses the reboot path by the same check.
                if (mFloatWidgetPresenter.devSupportBLEConfig()) {
                    holder.mErrorBtn.setText(SRC_devicelist_go_to_reboot);
                }
                int margin4G = (int) DisplayUtil.dp2px(getContext(), 2);
                holder.mErrorTv.setPaddingRelative(margin4G, 0, margin4G, 0);
                holder.mErrorTv.setPadding(margin4G, 0, margin4G, 0);
                holder.mErrorTv.setTextSize(13);
                holder.mErrorTv.setLineSpacing(0, 1.2f);
            }

            // Stored last, after the card is fully set up. A later prompt of another type then
            // replaces it through clearFloatContent.
            mFloatHolder = holder;
        });
    }

    /**
     * Removes whatever card is shown, not only an error card.
     */
    private void hidePlayError() {
        clearFloatContent();
    }

    public void showPlayPrompt(String text, int resId) {
        // Hides the play button so it does not overlap the prompt.
        hidePlayButton();

        PlayTipHolder holder;
        // A tip card already on screen is reused in place, so repeated prompts do not re-inflate
        // it.
        if (mFloatHolder instanceof PlayTipHolder) {
            holder = (PlayTipHolder) mFloatHolder;
        } else {
            clearFloatContent();
            View tipView = addFloatContent(R.layout.main_layout_display_float_play_tip_x35);
            if (tipView == null) {
                holder = null;
            } else {
                holder = new PlayTipHolder(tipView);
                mFloatHolder = holder;
            }
        }
        if (holder != null) {
            holder.mTipTv.setText(text);
            // Four or more lines shrink the side margins to 10 dp.
            holder.checkTextLine(4, 10);
            // resId -1 hides the icon, 0 uses the video package icon, and other values are used as
            // given.
            if (resId < 0) {
                holder.mTipIv.setVisibility(View.GONE);
            } else {
                if (resId == 0) {
                    resId = R.mipmap.icon_video_package;
                }
                holder.mTipIv.setImageResource(resId);
            }

        }
    }


    public void hidePlayPrompt() {
        clearFloatContent();
    }

    public void hideReplayAndPlayNextPrompt() {
        clearFloatContent();

    }

    public void showReplayAndPlayNextPrompt() {
        // Always rebuilds, so the replay and next buttons are freshly bound.
        clearFloatContent();
        hidePlayButton();

        View tipView = addFloatContent(R.layout.main_layout_display_float_replay_and_play_next);
        if (tipView != null) {
            mFloatHolder = new ReplayAndPlayNextHolder(tipView);
        }
    }

    public void showCloudBuyPrompt(String title, String descKey, String descText, String btnText, boolean hideAd) {
        // Hides the overlay controls and the play button so only the purchase card is visible.
        togglePlayViewVisibility(false);
        hidePlayButton();
        CloudBuyTipHolder holder;
        // Reuses a cloud buy card already showing and only updates its texts.
        if (mFloatHolder instanceof CloudBuyTipHolder) {
            holder = (CloudBuyTipHolder) mFloatHolder;
        } else {
            clearFloatContent();
            View tipView = addFloatContent(R.layout.main_layout_display_float_cloud_buy_tip);
            if (tipView == null) {
                holder = null;
            } else {
                holder = new CloudBuyTipHolder(tipView);
                mFloatHolder = holder;
            }
        }
        if (holder != null) {
            holder.mTipTv.setText(descText);
            holder.mGotoBuyTv.setText(btnText);
            holder.mAdTv.setVisibility(hideAd ? View.GONE : View.VISIBLE);
            if (holder.mTitleTv != null) {
                if (TextUtils.isEmpty(title)) {
                    holder.mTitleTv.setVisibility(View.GONE);
                } else {
                    holder.mTitleTv.setVisibility(View.VISIBLE);
                    // When the title contains descKey, that part is coloured with
                    // genBuyCloudSpannableString.
                    if (!TextUtils.isEmpty(descKey) && !TextUtils.isEmpty(title) && title.contains(descKey)) {
                        holder.mTitleTv.setText(genBuyCloudSpannableString(title, descKey));
                    } else {
                        holder.mTitleTv.setText(title);
                    }
                }
            }
            ViewGroup.LayoutParams lp = holder.mBenefitsLl.getLayoutParams();
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            // The benefits row always takes the shorter screen side: widthPixels in portrait and
            // heightPixels in landscape.
            lp.width = isPortrait() ? dm.widthPixels : dm.heightPixels;
            holder.mBenefitsLl.setLayoutParams(lp);


            holder.mGotoBuyTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_show_tfcard_or_cloud_error_click", 3);
                ContactBridge.send(this, bundle);
            });
        }
    }

    private SpannableString genBuyCloudSpannableString(String title, String descKey) {
        // Empty inputs, or a key not found in the title, return the title uncoloured.
        if (TextUtils.isEmpty(descKey) || TextUtils.isEmpty(title) || !title.contains(descKey)) {
            return new SpannableString(title);
        }
        SpannableString spannableString = new SpannableString(title);
        int start = title.indexOf(descKey);
        int end = start + descKey.length();
        // Only the first occurrence is coloured. For example, title Get 7 days free with key 7
        // days spans characters 4 to 10.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.src_text_c63)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void showCloudUpgradePrompt() {
        hidePlayButton();
        CloudUpgradeTipHolder holder;

        // Reuses an upgrade card already showing. Otherwise the container is cleared first.
        if (mFloatHolder instanceof CloudUpgradeTipHolder) {
            holder = (CloudUpgradeTipHolder) mFloatHolder;
        } else {
            clearFloatContent();
            View tipView = addFloatContent(R.layout.main_layout_display_float_cloud_upgrade_tip);
            if (tipView == null) {
                holder = null;
            } else {
                holder = new CloudUpgradeTipHolder(tipView);
                mFloatHolder = holder;
            }
        }
        if (holder != null) {
            // The upgrade button sends the same click type 3 as the buy card.
            holder.mGotoUpgradeTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_show_tfcard_or_cloud_error_click", 3);
                ContactBridge.send(this, bundle);
            });
        }
    }

    public void hideCloudBuyPrompt() {
        clearFloatContent();

    }

    @Override
    public void showRecordStatus(int time) {
        // GMT keeps the formatter from adding a local offset, so the value reads as an elapsed
        // time.
        if (mRecordTimeFormat == null) {
            mRecordTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mRecordTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        // The int is formatted as milliseconds. 3,723,000 shows 01:02:03.
        mBinding.displayFloatRecordStatusTv.setText(mRecordTimeFormat.format(time));
        mBinding.displayFloatRecordStatusV.setVisibility(View.VISIBLE);
        mBinding.displayFloatRecordStatusLl.setVisibility(View.VISIBLE);
        // Starts the blink task so the dot flashes while recording.
        TimeoutManager.getInstance().doTask(mRecordVisibleTimeout);
    }

    @Override
    public void hideRecordStatus() {
        mBinding.displayFloatRecordStatusLl.setVisibility(View.GONE);
        TimeoutManager.getInstance().cancelTask(mRecordVisibleTimeout);
    }

    @Override
    public void showBatteryInfo(String status, int percent, boolean isCharging) {
        // Percent values outside 0 to 100 show an empty label. For example, -1 shows nothing and
        // 42 shows 42%.
        String infoText = percent + "%";
        if (percent < 0 || percent > 100) {
            infoText = "";
        }

        // In landscape the row stays hidden and is only marked for changePort to show.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsBatteryShow = true;
        } else {
            mBinding.displayFloatBatteryLl.setVisibility(View.VISIBLE);
        }

        BatteryView.Builder builder = new BatteryView.Builder();
        // Status ok shows charging mode in white, or the percent level, which turns the c5 colour
        // at 15 or below. low_power shows an empty c5 battery, and unknown statuses use mode 1 in
        // c5.
        if ("ok".equals(status)) {
            if (isCharging) {
                builder.setBatteryMode(2);
                builder.setPaintColor(getResources().getColor(R.color.src_white));
            } else {
                builder.setPower(percent);
                if (percent <= 15) {
                    builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
                } else {
                    builder.setPaintColor(getResources().getColor(R.color.src_white));
                }
            }
        } else if ("low_power".equals(status)) {
            builder.setPower(0);
            builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
        } else if (("none").equals(status)) {
            mBinding.displayFloatBatteryLl.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mIsBatteryShow = false;
            }
            return;
        } else {
            builder.setBatteryMode(1);
            builder.setPaintColor(getResources().getColor(R.color.src_text_c5));
        }
        mBinding.displayFloatBatteryBv.updateBatteryInfo(builder.build());
        mBinding.displayFloatBatteryTv.setText(infoText);
    }

    /**
     * Left empty: this overlay shows nothing for weak network, LTE traffic, cruise, talk status,
     * zoom-back, stream speed or last playback position.
     */
    @Override
    public void showWeekNetworkUI(boolean isShow) {

    }

    @Override
    public void showLTEDataTraffic(float traffic) {

    }

    @Override
    public void switchCruise(boolean isOpen) {

    }

    @Override
    public void showCruise(boolean isOpen) {

    }

    @Override
    public void showTalkStatus(int duration, int talkType) {

    }

    @Override
    public void hideTalkStatus() {

    }

    @Override
    public void onScaleZoomBack(final float scale, float startX, float startY) {
    }

    @Override
    public void showStreamSpeed(String speed) {

    }

    @Override
    public void handleLastPlayBackTo(int playBackToTime, String playBackToDate) {

    }

    @Override
    public String bridgeTag() {
        // The tag this overlay is known by on ContactBridge.
        return "float";
    }

    @Override
    public void changeControlCurtain(boolean isFull) {
        Bundle args = new Bundle();
        args.putBoolean("event_change_curtain", isFull);
        // Sent with sendByStick rather than send.
        ContactBridge.sendByStick(this, args);
    }

    protected void onPlayClicked(View view) {
        Bundle args = new Bundle();
        // Asks for the opposite of the current state: play when unpressed, stop when pressed.
        args.putBoolean("play_action", !mPlayPanel.isPressed());
        Object res = ContactBridge.send(this, args);
        // The icon changes only when the receiver replies Boolean true. Any other reply, including
        // null, leaves it as it is.
        if (res instanceof Boolean && (boolean) res) {
            mPlayPanel.setPressed(!mPlayPanel.isPressed());
        }
    }

    protected void onClickedCancelMobileDataTips() {
        if (mBinding != null) {
            // Only hides the tip. Nothing is sent back over the bridge.
            mBinding.mobileDataTipsLl.setVisibility(View.GONE);
        }
    }

    protected void onChannelClicked(View view) {
        // The channel dialog opens only when the presenter's recording check passes.
        if (mFloatWidgetPresenter.checkRecording()) {
            showChannelDialog(view);
        }
    }

    private boolean isPortrait() {
        // Reads the current resources configuration, not mIsLandUI, so it reflects the real screen
        // orientation.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private View addFloatContent(int layoutResId) {
        if (getActivity() == null) {
            return null;
        } else {
            // Inflated unattached for correct layout params and then added by hand, so earlier
            // children are kept unless clearFloatContent ran first.
            View view = LayoutInflater.from(getActivity()).inflate(layoutResId, mBinding.floatTipContainerFl, false);
            mBinding.floatTipContainerFl.addView(view);
            mBinding.floatTipContainerFl.setVisibility(View.VISIBLE);
            return view;
        }
    }

    private void clearFloatContent() {
        // Resets only when the container holds children, so mFloatHolder is set to null only in
        // that case.
        if (mBinding.floatTipContainerFl.getChildCount() > 0) {
            mBinding.floatTipContainerFl.removeAllViews();
            mBinding.floatTipContainerFl.setVisibility(View.GONE);
            mFloatHolder = null;
        }
    }

    private void uploadDeviceOfflineHelpPopLog() {
        // Reads the device through the presenter, which is assumed to have a wrapper by the time
        // help is requested.
        DeviceOfflineHelpPopLogger logger = new DeviceOfflineHelpPopLogger();
        logger.DeviceID(mFloatWidgetPresenter.getDeviceWrapper().getUID());
        logger.Model(mFloatWidgetPresenter.getDeviceWrapper().getModel());
        logger.DeviceType(mFloatWidgetPresenter.getDeviceWrapper().getDeviceTypeName());
        logger.setChannelID(mFloatWidgetPresenter.getSelectChannel());
        logger.upload();
    }

    @Override
    public void showMobileDataTips(boolean show) {
        DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
        // Dual-camera devices that are not binocular hand the tip to the host display view. Others
        // use this overlay's own bubble.
        if (deviceWrapper != null && deviceWrapper.isDualCameraDevice() && !deviceWrapper.isBinocularDevice()) {
            mIDisplayView.showMobileDataTips(show);
        } else {
            if (show) {
                mBinding.mobileDataTipsLl.setVisibility(View.VISIBLE);
            } else {
                onClickedCancelMobileDataTips();
            }
        }
    }

    @Override
    public void showSteamDisconnectStatus() {
        // Returns early while any card is shown, so the security notice never replaces another
        // error.
        if (mBinding.floatTipContainerFl.getChildCount() > 0) {
            return;
        }
        showPlayError(getSourceString(SRC_preview_video_played_onwatched_affect_informa_security), false, true);
        Bundle bundle = new Bundle();
        // Reports that the notice was shown so the receiver can react to it.
        bundle.putBoolean("preview_video_played_onwatched_affect_informa_security", true);
        ContactBridge.send(this, bundle);
    }

    private void showInputPasswordDialog() {
        if (getActivity() == null) {
            return;
        }
        // Shared devices cannot change the password, so they go straight to the forgot password
        // explanation.
        if (mFloatWidgetPresenter.getDeviceWrapper().isFromShare()) {
            initForgotPasswdDialog(mFloatWidgetPresenter.getDeviceWrapper());
        } else {
            // Styles the dialog only on first creation. Later calls just clear the hint.
            if (mInputNewPwdDialog == null) {
                mInputNewPwdDialog = new DevicePwdDialog(getActivity());
                mInputNewPwdDialog.show();
                mInputNewPwdDialog.mPwdEt.setHint("");
                mInputNewPwdDialog.setCanceledOnTouchOutside(true);
                mInputNewPwdDialog.setConfirmDismiss(false);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputNewPwdDialog.mPwdEt.getLayoutParams();
                layoutParams.setMarginStart(ConvertUtils.dp2px(51));
                layoutParams.setMarginEnd(ConvertUtils.dp2px(51));
                mInputNewPwdDialog.mPwdEt.setLayoutParams(layoutParams);
                mInputNewPwdDialog.mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mInputNewPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
                mInputNewPwdDialog.mDescBottomTv.setVisibility(View.VISIBLE);
                mInputNewPwdDialog.mDescBottomTv.setText(getSourceString(SRC_forgot_password));
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mInputNewPwdDialog.mTitleTv.getLayoutParams();
                layoutParams1.topMargin = ConvertUtils.dp2px(30);
                mInputNewPwdDialog.mTitleTv.setLayoutParams(layoutParams1);

                mInputNewPwdDialog.mCancelBtn.setOnClickListener(v -> {
                    mInputNewPwdDialog.dismiss();
                });
            } else {
                mInputNewPwdDialog.mPwdEt.setHint("");
            }
            // Listeners are bound again on every call so they read the presenter's current device.
            mInputNewPwdDialog.mDescBottomTv.setOnClickListener(v -> initForgotPasswdDialog(mFloatWidgetPresenter.getDeviceWrapper()));
            // Hides the keyboard and shows the spinner while the new password is sent.
            mInputNewPwdDialog.setOnClickBtnListener((oldPwd, newPwd) -> {
                hideInputMethod();
                showX35Loading();
                mListHelper.modifyServerPassword(mFloatWidgetPresenter.getDeviceWrapper(), newPwd, 1, data -> {
                    if (getActivity() == null) {
                        return;
                    }
                    dismissX35Loading();
                    // Only type 17 responses close the dialog. A result of 1 refreshes the list
                    // before replaying, and other results replay at once. Other types only remove
                    // the spinner.
                    if (data.type == 17) {
                        mInputNewPwdDialog.dismiss();
                        if (data.result == 1) {
                            refreshList();
                            // 密码修改成功后，重新播放界面
                        } else {
                            //再重播一次
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bundle_replay_action", true);
                            ContactBridge.send(this, bundle);
                        }
                    }
                });
            });
            // Shows the dialog unless the first-time setup above already did.
            if (!mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.show();
            }
        }
    }

    @Override
    public void showTransferCloudTips() {
        DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
        // No banner for a missing device, a shared device, or a device with a bought channel
        // (findFirstBoughtChannel returns 0 or more).
        if (deviceWrapper == null || deviceWrapper.isFromShare() || deviceWrapper.getCloud().findFirstBoughtChannel() >= 0) {
            mBinding.transferCloudLl.setVisibility(View.GONE);
            return;
        }
        if (deviceWrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(deviceWrapper)) {
            //如果4G设备旗下没有通道支持云存,则不显示
            mBinding.transferCloudLl.setVisibility(View.GONE);
            return;
        }

        // The same dual layout test as the record badge in changePort.
        boolean isDual = (!mFloatWidgetPresenter.isGroupDevice() && (deviceWrapper.isDualCameraDevice() || (deviceWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(deviceWrapper.getUID())))) || mIsTwoSplitMode;

        float top = isDual ? 10f : 69.17f;

        // Dual layouts sit 10 dp from the top. Others sit 69.17 dp plus the status bar. At density
        // 3 that is about 208 px plus the bar height.
        setViewTopMargin(mBinding.transferCloudLl, ConvertUtils.dp2px(top) + (isDual ? 0 : StatusBarUtils.getStatusBarHeight(requireContext())));

        int visible = mCanShowCloudMigration ? View.VISIBLE : View.GONE;
        mBinding.transferCloudLl.setVisibility(visible);
        // Taps on the banner try to open migration, and the close icon tells the presenter and
        // hides the banner.
        mBinding.transferCloudSl.setOnClickListener(v -> {
            mFloatWidgetPresenter.gotoCloudMigrateIfCan();
        });
        mBinding.transferCloudIv.setOnClickListener(v -> {
            mFloatWidgetPresenter.closeCloudMigrateTips();
            mBinding.transferCloudLl.setVisibility(View.GONE);
        });
        // Logs only when the banner actually shows.
        if (visible == View.VISIBLE) {
            CloudStorageMigrationTipsLogger logger = new CloudStorageMigrationTipsLogger();
            logger.tipPosition("设备预览页");
            logger.upload();
        }
    }

    private void showPlayErrorDialog(String title, String... hints) {
        // The buy cloud tip needs both the presenter's flag and the no-TF-card title, and only
        // that case logs the help popup.
        boolean showBuyCLoudTips = mFloatWidgetPresenter.shouldShowBuyCloudTip() && getSourceString(SRC_playback_No_TFcard_found).equals(title);
        X35PlayErrorDialog dialog = new X35PlayErrorDialog(getContext());
        dialog.setShowBuyCLoudTips(showBuyCLoudTips);
        if (showBuyCLoudTips) {
            dialog.setDeviceWrapper(mFloatWidgetPresenter.getDeviceWrapper());
            dialog.setChannel(mFloatWidgetPresenter.getSelectChannel());
            uploadUnfindTFHelpPopLog();
        }
        dialog.setOnBuyCloudClickListener(() -> {
            mFloatWidgetPresenter.goCloudStore(ReferConstant.CloudStoreV03.REFER_PLAYBACK_DEVICE_NO_TF_CARD_BUTTON.referTag);
        });
        // The title and hint lines are set after show, and hints are appended in the order given.
        dialog.show();
        dialog.setTitle(title);
        for (String h : hints) {
            dialog.appendContent(h);
        }
    }

    private void uploadUnfindTFHelpPopLog() {
        UnfindTFHelpPopLogger logger = new UnfindTFHelpPopLogger();
        logger.DeviceID(mFloatWidgetPresenter.getDeviceWrapper().getUID());
        logger.Model(mFloatWidgetPresenter.getDeviceWrapper().getModel());
        logger.DeviceType(mFloatWidgetPresenter.getDeviceWrapper().getDeviceTypeName());
        logger.setChannelID(mFloatWidgetPresenter.getSelectChannel());
        logger.upload();
    }

    private void showPlayErrorDialog(boolean isWakeUp) {
        // Built once. The isWakeUp choice on the first call fixes the text for every later call.
        if (mDoorbellRepairedDialog == null) {
            mDoorbellRepairedDialog = new CommonTipDialog(getContext());
            mDoorbellRepairedDialog.setTitleText(getString(SRC_preview_Code_connection));
            mDoorbellRepairedDialog.setConfirmText(getString(SRC_newbie_guide_text_1));

            SpannableStringBuilder describe = new SpannableStringBuilder();
            // Numbered steps with the repairing line unnumbered before step 4. The wake-up version
            // adds help_5 as step 1 and shifts the rest by one.
            String repairHintText = String.format("1.%1$s\n2.%2$s\n3.%3$s\n%4$s\n4.%5$s", getSourceString(SRC_preview_Code_connection_help_1), getSourceString(SRC_preview_Code_connection_help_2), getString(SRC_preview_Code_connection_help_3), getString(SRC_Addevice_repairing), getString(SRC_preview_Code_connection_help_4));

            String wakeUpSolutionText = String.format("1.%1$s\n2.%2$s\n3.%3$s\n4.%4$s\n%5$s\n5.%6$s",
                    getSourceString(SRC_preview_Code_connection_help_5), getSourceString(SRC_preview_Code_connection_help_1),
                    getSourceString(SRC_preview_Code_connection_help_2), getString(SRC_preview_Code_connection_help_3), getString(SRC_Addevice_repairing), getString(SRC_preview_Code_connection_help_4));

            // Makes the repairing text clickable, with no underline and a rounded background.
            describe.append(colorSpan(isWakeUp ? wakeUpSolutionText : repairHintText, new ColorSpan(getString(SRC_Addevice_repairing), obtainListener())));

            mDoorbellRepairedDialog.show();
            // Only the confirm button closes the dialog. Cancel, back and outside touches are all
            // disabled.
            mDoorbellRepairedDialog.setCancelable(false);
            mDoorbellRepairedDialog.setCanceledOnTouchOutside(false);
            mDoorbellRepairedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mDoorbellRepairedDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mDoorbellRepairedDialog.hideCancelBtn();
            mDoorbellRepairedDialog.mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            mDoorbellRepairedDialog.mContentTv.setLineSpacing(0, 1.2f);
            mDoorbellRepairedDialog.mContentTv.setText(describe);
            mDoorbellRepairedDialog.mContentTv.setGravity(Gravity.LEFT);
            mDoorbellRepairedDialog.setTitleTopMargin(28);
            mDoorbellRepairedDialog.setContentMargins(25, 12, 25, 24);
        }
        // Shows the dialog again if it was dismissed, reusing the instance built before.
        if (!mDoorbellRepairedDialog.isShowing()) {
            mDoorbellRepairedDialog.show();
        }
    }

    private SpannableString colorSpan(String content, ColorSpan... spans) {
        SpannableString spString = new SpannableString(content);
        for (ColorSpan span : spans) {
            // Uses the last occurrence of the target. A target not found gives -1 and no spans.
            final int start = content.lastIndexOf(span.target);
            int end = start + span.target.length();
            if (start >= 0 && end >= 0) {
                spString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                        // A tap deletes the channel pairing, and on result 0 adds it again. Only a
                        // second 0 dismisses the spinner and the dialog. A non-zero code at either
                        // step leaves both as they are.
                        mDeviceOption.newGetSession()
                                .closeAfterFinish()
                                .usePassword()
                                .delChannelOperation(mCurrentChannel)
                                .addListener((monitorDevice, resultCode, resultMsg, resultData) -> {
                                    if (resultCode == 0) {
                                        mDeviceOption.newGetSession()
                                                .closeAfterFinish()
                                                .usePassword()
                                                .addChannelOperation(mCurrentChannel)
                                                .addListener((monitorDevice1, resultCode1, resultMsg1, resultData1) -> {
                                                    if (resultCode1 == 0) {
                                                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                                            mLoadingDialog.dismiss();
                                                        }
                                                        if (mDoorbellRepairedDialog != null && mDoorbellRepairedDialog.isShowing()) {
                                                            mDoorbellRepairedDialog.dismiss();
                                                        }
                                                    }
                                                }).commit();
                                    }
                                })
                                .commit();
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The rounded background spans the same range as the click handler.
                spString.setSpan(new RoundBackgroundColorSpan(getResources().getColor(com.dalvafen.device.R.color.src_c1), getResources().getColor(R.color.src_c8)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // INCLUSIVE_INCLUSIVE makes the caller's span stretch over text inserted at either
                // edge of the range.
                spString.setSpan(span.listener, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spString;
    }

    /**
     * A span whose only job is to turn off the underline. Its click does nothing.
     */
    private ClickableSpan obtainListener() {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
    }

    /**
     * Pairs a substring to style with an extra span, and colorSpan applies both to every match it
     * finds.
     */
    class ColorSpan {
        String target;
        ClickableSpan listener;

        ColorSpan(String target, ClickableSpan listener) {
            this.target = target;
            this.listener = listener;
        }
    }

    private void showLimitOtherCardDialog() {
        // Reuses the password dialog as a message box. The input is hidden and the commit button
        // just closes it.
        DevicePwdDialog dialog = new DevicePwdDialog(getActivity());
        dialog.show();
        dialog.mCommitBtn.setText(SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mTitleTv.setText(SRC_devicelist_not_supported_prompt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(33);
        layoutParams.bottomMargin = ConvertUtils.dp2px(22);
        dialog.mTitleTv.setLayoutParams(layoutParams);
        dialog.mTitleTv.setGravity(Gravity.CENTER);
        dialog.mTitleTv.setPaddingRelative(ConvertUtils.dp2px(31), 0, ConvertUtils.dp2px(31), 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnClickBtnListener((oldPwd, newPwd) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Card for play prompts. Its reconnect button always sends play_prompt_conn, and
     * onContactAvailable configures the tip button and question icon.
     */
    public class PlayTipHolder extends FloatHolder {

        ImageView mTipIv;
        TextView mTipTv;
        TextView mReconnectBtn;
        TextView mTipBtn;
        ImageView mDescIv;

        public PlayTipHolder(View itemView) {
            super(itemView);
            mTipIv = itemView.findViewById(R.id.display_float_play_tips_iv);
            mTipTv = itemView.findViewById(R.id.display_float_play_tips_tv);
            mReconnectBtn = itemView.findViewById(R.id.reconnect_btn);
            mTipBtn = itemView.findViewById(R.id.play_tips_btn);
            mDescIv = itemView.findViewById(R.id.display_float_play_tips_desc_iv);
            // The reconnect handler is bound once when the holder is built and sends over the
            // bridge from the fragment.
            mReconnectBtn.setOnClickListener(this::onReconnect);
        }

        void onReconnect(View view) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_prompt_conn", true);
            ContactBridge.send(X35DisplayFloatFragment.this, bundle);
        }

        /**
         * Posted so the line count is known after layout. A limit of 0 or less does nothing.
         */
        public void checkTextLine(int lineLimit, float margin) {
            if (lineLimit <= 0) {
                return;
            }
            mTipTv.post(() -> {
                if (mTipTv.getLineCount() >= lineLimit) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTipTv.getLayoutParams();
                    if (layoutParams != null) {
                        int px = (int) DisplayUtil.dp2px(mTipTv.getContext(), margin);
                        layoutParams.setMarginStart(px);
                        layoutParams.setMarginEnd(px);
                        mTipTv.setLayoutParams(layoutParams);
                    }
                }
            });

        }
    }

    /**
     * Card for play errors. The constructor picks reconnect or offline help as the default button,
     * and showPlayError may replace both label and handler.
     */
    public class PlayErrorHolder extends FloatHolder {

        LinearLayout mRootLl;
        TextView mErrorTv;
        TextView mErrorBtn;
        ImageView mErrorIv;
        /**
         * Fixed at construction and decides which path onHelpClicked takes.
         */
        private boolean isNeedConnect;

        public PlayErrorHolder(View itemView, boolean isNeedConnect) {
            super(itemView);
            mRootLl = itemView.findViewById(R.id.display_float_play_error_ll);
            mErrorTv = itemView.findViewById(R.id.display_float_play_error_tv);
            mErrorBtn = itemView.findViewById(R.id.display_float_play_error_btn);
            mErrorIv = itemView.findViewById(R.id.display_float_play_error_iv);
            mErrorBtn.setOnClickListener(v -> onHelpClicked());
            this.isNeedConnect = isNeedConnect;

            if (isNeedConnect) {
                mErrorBtn.setText(SRC_preview_Reconnect);
            } else {
                mErrorBtn.setText(SRC_devicelist_Offline_help_view);
            }
        }

        /**
         * Returns early when detached. Otherwise it chooses by the reconnect flag first and then
         * by the message text on screen.
         */
        void onHelpClicked() {
            if (getContext() == null) {
                return;
            }
            // Reconnecting removes the card, calls setReConnectTimes on the host activity, and
            // sends play_action true. The count read back in onContactAvailable later switches the
            // message to offline.
            if (isNeedConnect) {
                hidePlayError();
                if (getActivity() instanceof X35CommonDisplayActivity) {
                    ((X35CommonDisplayActivity) getActivity()).setReConnectTimes();
                } else if (getActivity() instanceof X35DualCameraDeviceDisplayActivity) {
                    ((X35DualCameraDeviceDisplayActivity) getActivity()).setReConnectTimes();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_action", true);
                ContactBridge.send(X35DisplayFloatFragment.this, bundle);
            } else if (getSourceString(SRC_Preview_connect_number_full).equals(mErrorTv.getText().toString())) {
                showPlayErrorDialog(getSourceString(SRC_help), getSourceString(SRC_Preview_connect_number_full_help));
            } else if (getSourceString(SRC_devicelist_lte_recharge_remind).equals(mErrorTv.getText().toString())) {
                if (!mFloatWidgetPresenter.devSupportBLEConfig()) {
                    showBLEDevRebootDialog(mFloatWidgetPresenter.getDeviceWrapper());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid_key", mFloatWidgetPresenter.getDeviceWrapper().getUID());
                    bundle.putInt("action", ListConstants.ACTION_LTE_DEV_REBOOT_OPERATE);
                    handleSettingDev(bundle, mFloatWidgetPresenter.getDeviceWrapper());
                }
            } else {
                // The buy cloud offer in offline help appears only during playback and when the
                // presenter allows it, and only then is the help popup logged.
                boolean showBuyCLoudTips = mFloatWidgetPresenter.shouldShowBuyCloudTip() && isPlayBack();
                mHelpDialog = new X35DevOfflineHelpDialog(getContext())
                        .setShowBuyCLoudTips(showBuyCLoudTips)
                        .setChannel(mFloatWidgetPresenter.getSelectChannel())
                        .setDeviceWrapper(mFloatWidgetPresenter.getDeviceWrapper());
                if (showBuyCLoudTips) {
                    uploadDeviceOfflineHelpPopLog();
                }
                mHelpDialog.setOnBuyCloudClickListener(() -> {
                    mFloatWidgetPresenter.goCloudStore(ReferConstant.CloudStoreV03.REFER_PLAYBACK_DEVICE_OFFLINE_BUTTON.referTag);
                });
            }
        }

        /**
         * The dialog is built once, but its click handler is bound again on each call. The handler
         * starts the presenter's online service intent when one is returned.
         */
        private void showBLEDevRebootDialog(DeviceWrapper deviceWrapper) {
            if (mRebootDialog == null) {
                mRebootDialog = new BLEDevRebootDialog(getActivity());
                mRebootDialog.show();
            }
            mRebootDialog.setOnClickListener(() -> {
                Intent intent = mFloatWidgetPresenter.handleOnlineServices();
                if (intent != null) {
                    startActivity(intent);
                }
            });

            if (!mRebootDialog.isShowing()) {
                mRebootDialog.show();
            }
        }

        private void handleSettingDev(Bundle bundle, DeviceWrapper deviceWrapper) {
            // Picks the settings screen by device kind: panorama first, then NVR, then binocular,
            // then one channel for the single page, and the gateway page for the rest.
            Class<?> clazz = deviceWrapper.isPanoramaDev() ? SingleSettingActivityV2.class :
                    deviceWrapper.isNVR() ? X35DevSettingGatewayActivity.class
                            : deviceWrapper.isBinocularDevice() ? X35DevSettingBinocularActivity.class :
                            (deviceWrapper.getChannelCount() == 1 ? X35DevSettingSingleActivity.class
                                    : X35DevSettingGatewayActivity.class);
            startActivity(new Intent(requireContext(), clazz)
                    .putExtras(bundle));
        }
    }

    /**
     * Card for buying cloud storage. showCloudBuyPrompt fills its texts and binds its button.
     */
    public class CloudBuyTipHolder extends FloatHolder {

        LinearLayout mBenefitsLl;
        TextView mTipTv;
        TextView mGotoBuyTv;
        TextView mAdTv;
        TextView mTitleTv;

        public CloudBuyTipHolder(View itemView) {
            super(itemView);
            mBenefitsLl = itemView.findViewById(R.id.benefits_ll);
            mTipTv = itemView.findViewById(R.id.display_float_cloud_buy_tips_tv);
            mGotoBuyTv = itemView.findViewById(R.id.display_float_goto_buy_tv);
            mAdTv = itemView.findViewById(R.id.display_float_cloud_buy_tips_ad_tv);
            mTitleTv = itemView.findViewById(R.id.display_float_cloud_buy_title_tv);
        }

    }

    /**
     * Card for a cloud upgrade with one action button.
     */
    public class CloudUpgradeTipHolder extends FloatHolder {

        TextView mGotoUpgradeTv;

        public CloudUpgradeTipHolder(View itemView) {
            super(itemView);
            mGotoUpgradeTv = (TextView) itemView.findViewById(R.id.display_float_goto_upgrade_tv);
        }

    }

    /**
     * Card with replay and play next buttons, each sending its own bridge key.
     */
    public class ReplayAndPlayNextHolder extends FloatHolder {

        public ReplayAndPlayNextHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.display_float_replay_tv).setOnClickListener(this::onReplay);

            itemView.findViewById(R.id.display_float_play_next_tv).setOnClickListener(this::onPlayNext);
        }

        void onReplay(View view) {
            Bundle args = new Bundle();
            args.putBoolean("bundle_play_msg_replay", true);
            ContactBridge.send(X35DisplayFloatFragment.this, args);
        }

        void onPlayNext(View view) {
            Bundle args = new Bundle();
            args.putBoolean("bundle_play_msg_next", true);
            ContactBridge.send(X35DisplayFloatFragment.this, args);
        }

    }

    /**
     * Base type for overlay cards. The fragment keeps at most one through mFloatHolder and checks
     * its runtime type to decide on reuse.
     */
    public class FloatHolder {

        private String mTag;

        public FloatHolder(View itemView) {
            // The tag is the runtime class's simple name, for example PlayTipHolder.
            mTag = getClass().getSimpleName();
        }

        public String getTag() {
            return mTag;
        }

    }

    /**
     * Re-applies only the margins that split mode changes. Landscape uses the same values as
     * changeLand.
     */
    private void changeTwoSplitUILayout() {
        if (getContext() == null) {
            return;
        }
        if (mIsLandUI) {
            setViewTopMargin(mBinding.displayFloatRecordStatusLl, (int) DisplayUtil.dp2px(getContext(), 50));
            setViewBottomMargin(mBinding.displayFloatPageLl, (int) DisplayUtil.dp2px(getContext(), 6));
        } else {
            DeviceWrapper deviceWrapper = mFloatWidgetPresenter.getDeviceWrapper();
            if (deviceWrapper == null) {
                return;
            }
            // Split mode uses 10 dp for the badge and 15 dp for paging. Otherwise the device-based
            // values from changePort apply.
            if (mIsTwoSplitMode) {
                setViewTopMargin(mBinding.displayFloatRecordStatusLl, (int) DisplayUtil.dp2px(getContext(), 10));
                setViewBottomMargin(mBinding.displayFloatPageLl, (int) DisplayUtil.dp2px(getContext(), 15));
            } else {
                setViewTopMargin(mBinding.displayFloatRecordStatusLl, (int) DisplayUtil.dp2px(getContext(), (!mFloatWidgetPresenter.isGroupDevice() && (deviceWrapper.isDualCameraDevice() || (deviceWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(deviceWrapper.getUID())))) ? 10 : 80));
                setViewBottomMargin(mBinding.displayFloatPageLl, (int) DisplayUtil.dp2px(getContext(), 60));
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.mobileDataTipsLl.getLayoutParams();
            // The mobile data tip and cloud banner follow the same dual-or-split rule as in
            // showTransferCloudTips.
            if (deviceWrapper.isDualCameraDevice() || mIsTwoSplitMode) {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 10);
            } else {
                layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), 69);
            }
            mBinding.mobileDataTipsLl.setLayoutParams(layoutParams);

            boolean isDual = (!mFloatWidgetPresenter.isGroupDevice() && (deviceWrapper.isDualCameraDevice() || (deviceWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(deviceWrapper.getUID())))) || mIsTwoSplitMode;
            float top = isDual ? 10f : 69.17f;

            setViewTopMargin(mBinding.transferCloudLl, ConvertUtils.dp2px(top) + (isDual ? 0 : StatusBarUtils.getStatusBarHeight(requireContext())));
        }
    }



    /**
     * Refreshes the device list and then replays, so playback picks up the new password.
     */
    private void refreshList() {
        DeviceListManager.getDefault().refresh(DeviceListManager.ID, new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {
                // Replays after 1000 only for refreshParam 1. Other results do nothing.
                if (refreshParam == 1 && mHandler != null) {
                    mHandler.postDelayed(() -> {
                        //再重播一次
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bundle_replay_action", true);
                        ContactBridge.send(X35DisplayFloatFragment.this, bundle);
                    }, 1000);
                }
            }
        });
    }

    /**
     * Needs a focused view with a window token. Without one the keyboard is left alone.
     */
    private void hideInputMethod() {
        if (getActivity() != null) {
            View view = getActivity().getWindow().getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Closes the password dialog first so the two dialogs never stack.
     */
    private void initForgotPasswdDialog(DeviceWrapper deviceWrapper) {
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.dismiss();
        }
        if (getActivity() == null) {
            return;
        }
        DevicePwdDialog forgotPwdDialog = new DevicePwdDialog(getActivity());
        forgotPwdDialog.show();
        forgotPwdDialog.mCommitBtn.setText(SRC_newbie_guide_text_1);
        forgotPwdDialog.mPwdEt.setVisibility(View.GONE);
        forgotPwdDialog.mDescBottomTv.setVisibility(View.VISIBLE);
        forgotPwdDialog.mDescBottomTv.setTextColor(getActivity().getResources().getColor(R.color.src_text_c1));
        String hintText = getSourceString(SRC_devicelist_password_changed_new);
        String titleText = getSourceString(SRC_Addevice_forget_password);
        // A device with more than one channel counts as NVR and gets the desktop software hint.
        boolean isNVRDevice = deviceWrapper.getChannelCount() > 1;
        // Shared devices get the contact sharer text with a plain hint title. The NVR and monopoly
        // checks apply only to owned devices.
        if (deviceWrapper.isFromShare()) {
            hintText = getSourceString(SRC_devicelist_contact_sharer_password);
            titleText = getSourceString(SRC_hint);
        } else {
            if (isNVRDevice) {
                hintText = getSourceString(SRC_add_forget_password_NVR_retrieve_desktop_software);
            } else if (deviceWrapper.isMonopolyDevice()) {
                titleText = getSourceString(SRC_hint);
                hintText = getSourceString(SRC_adddevice_delete_reset_add);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) forgotPwdDialog.mDescBottomTv.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = ConvertUtils.dp2px(29);
                forgotPwdDialog.mDescBottomTv.setLayoutParams(layoutParams);
            }
        }
        forgotPwdDialog.mDescBottomTv.setText(hintText);
        forgotPwdDialog.mDescBottomTv.setGravity(Gravity.CENTER);
        forgotPwdDialog.mTitleTv.setText(titleText);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) forgotPwdDialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(30);
        layoutParams.bottomMargin = ConvertUtils.dp2px(17);
        forgotPwdDialog.mTitleTv.setLayoutParams(layoutParams);
        forgotPwdDialog.setCanceledOnTouchOutside(true);
        // The commit button just closes this message dialog.
        forgotPwdDialog.setOnClickBtnListener((oldPwd, newPwd) -> {
            forgotPwdDialog.dismiss();
        });
        forgotPwdDialog.show();
    }
}
