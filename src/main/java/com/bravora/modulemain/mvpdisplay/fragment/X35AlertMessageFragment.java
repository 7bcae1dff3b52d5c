/*
 * Shows the alarm messages for the day picked in a strip of date tabs, fetching them through the
 * presenter in batches of at most five devices and listing them per device in a RecyclerView. A
 * refresh, a tab tap, a filter change or a load-more first sets shared paging state: the device
 * index, the append flag, the foot-row flag, and the single-device day offset and page time. It
 * then calls requestMessageWithFilter, which turns the selected tab's date into a second range,
 * and the presenter answers through messageArrived, deviceListEmpty or requestFailed. With a
 * single supported device the list pages back day by day and moves the selected tab as scrolled
 * rows cross into another day. setArguments also serves as a command entry for filter, read-all
 * and do-not-disturb actions, while lifecycle callbacks flush statistics, rebuild the tabs when
 * the day rolls over, and release dialogs, the receiver, the timer and the handler.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.log.ans.MessageCenterListCntLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.MaterialTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CheckPassword;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.FilterTypeAdapter;
import com.bravora.modulemain.adapter.X35AlertMessageAdapter;
import com.bravora.modulemain.alertmessage.AlertMessageMemoryCacheTool;
import com.bravora.modulemain.databinding.MainFragmentX35AlertMessageBinding;
import com.bravora.modulemain.dialog.X35MessageFilterDialog;
import com.bravora.modulemain.helper.OnItemEnterOrExitVisibleHelper;
import com.bravora.modulemain.helper.log.AlertMessageLogCollector;
import com.bravora.modulemain.helper.log.AlertMessageLogger;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertMessageContact;
import com.bravora.modulemain.mvpdisplay.helper.lte.Lte4GTipsFloatViewHelper;
import com.bravora.modulemain.mvpdisplay.presenter.X35AlertMessagePresenter;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * View side of the alert-message contract; the presenter is created in its field initializer and
 * handed to the base class in addPresenters, and all data reaches this class through the IView
 * callbacks implemented below.
 */
public class X35AlertMessageFragment extends BaseMVPFragment<MainFragmentX35AlertMessageBinding>
        implements X35AlertMessageContact.IView {

    private static final String TAG = "X35AlertMessageFragment";

    /**
     * Holds one AlertMessageList group per device plus synthetic marker groups (load-more-device
     * and foot action) that this class appends before handing a batch over.
     */
    private X35AlertMessageAdapter mAdapter;

    private X35LoadingDialog mLoadingDialog;
    /**
     * Shared by the set-password flow (showInputPwdDialog) and the re-enter flow
     * (shouldInputNewPwdForDev); whichever builds it first fixes its layout, because later calls
     * only reuse the existing instance.
     */
    private DevicePwdDialog mPwdDialog;
    /**
     * Reused across calls; showContentPromptDialog rewrites its title, content, buttons and
     * listener on every call, so nothing from a previous use carries over.
     */
    private CommonTipDialog mPromptDialog;
    /**
     * Do-not-disturb countdown; it is cancelled and rebuilt each time ignore mode is entered, and
     * cancelled and nulled in onDestroyView.
     */
    private CountDownTimer mAlarmCountdownTimer;
    private CommonTipDialog mCancelIgnoreMessageDialog;
    /**
     * Created lazily by showFilterDialog; until it exists every request takes the paged
     * all-devices path, and afterwards a non-empty device selection from it replaces that path.
     */
    private X35MessageFilterDialog mFilterDialog;

    /**
     * Chips for the active filter types in filterTypeRv; tapping a chip removes that filter from
     * the dialog and triggers a refresh.
     */
    private FilterTypeAdapter mTypeAdapter;

    /**
     * 首次进入时请求日期红点的标识
     */
    private boolean shouldLoadMsgDot = true;

    /**
     * Delay in milliseconds before the new-message banner is hidden again after a
     * notification_arrived broadcast.
     */
    private static final int NEW_MESSAGE_DELAY = 5000;
    /**
     * Message code sent with that delay and matched in handleMessage; no other code is handled.
     */
    private static final int NEW_MESSAGE_DELAY_WHAT = 170;
    /**
     * Created in initData; onDestroyView removes its pending messages and nulls it, so the
     * receiver checks for null before posting.
     */
    private Handler mHandler;

    /**
     * Registered through LocalBroadcastManager in initEvent only while this field is null, and
     * unregistered and nulled in onDestroyView so the next view registers a fresh one.
     */
    private BroadcastReceiver mNewsReceiver;

    /**
     * Set once the user closes the notification banner; onResume then stops managing the banner's
     * visibility.
     */
    private boolean mCloseNotifyByUser;

    /**
     * Built with Locale.US so formatted tags always use ASCII digits and parse back the same way
     * in requestMessageWithFilter and messageArrived.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Tag of today's tab, set by initDateIndicator; comparing it with the selected tag decides the
     * news banner, the alarm ad and unread-count updates.
     */
    private String mTodayDateStr;

    /**
     * 最大支持请求消息的设备数
     */
    private static final int MAX_REQUEST_DEVICE_COUNT = 5;
    /**
     * Exclusive end index into getAllSupportDevID of the devices already requested; for example,
     * 12 devices page as 0 to 5, then 5 to 10, then 10 to 12.
     */
    private int mRequestDevIndex;
    /**
     * Number of supported devices, taken only by doRefresh's unfiltered branch; it decides
     * single-device mode and whether the foot row is added.
     */
    private int maxSupportDeviceNum;
    /**
     * False for a fresh load, which replaces the list; true for load-more, where messageArrived
     * appends groups and an empty answer moves on to the next batch.
     */
    private boolean mAppendResult;
    private boolean mLoadPreDate;
    /**
     * Keeps the foot action row to at most one per load cycle; refresh, date change and filter
     * change clear it.
     */
    private boolean hasAddFoot;

    /**
     * Single-device paging cursor: a day offset added to the selected date (0 or negative), moved
     * back by messageArrived when a day runs out of pages.
     */
    private int mTempSingleDevDayOffset = 0;
    /**
     * Alarm time in seconds of the last entry on the current page; 0 means the next request starts
     * from the end of the day.
     */
    private int mTempSingleDevPageTime = 0;

    /**
     * Replaced by a new logger before each upload, so no counters carry over between uploads.
     */
    private AlertMessageLogCollector mAlertMessageLogger;
    /**
     * Makes handleLog run only for the first messageArrived of this fragment instance.
     */
    private boolean mHasUploadLog;
    /**
     * Running unread total posted on the alert_message bus; refresh, date change and filter change
     * reset it to 0.
     */
    private int mTotalUnreadCount;
    /**
     * Read from the ODM configuration in initData; only when it is true does opening a message
     * check for an empty device password.
     */
    boolean mASMTStyle;

    private final X35AlertMessageContact.Presenter mPresenter = new X35AlertMessagePresenter();

    private View.OnClickListener mDateClickListener;

    /**
     * Flagged before opening system notification settings and cleared again in onResume.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * Scroll tracker on the message list; in single-device mode its callbacks move the selected
     * date tab via checkItemDate.
     */
    private OnItemEnterOrExitVisibleHelper itemEnterOrExitVisibleHelper;

    private final UserCache mUserCache = UserCache.getInstance();

    /**
     * These stat logs are created lazily on first use and then reused for every later upload of
     * the same event.
     */
    private NewAliStatLog mActivateAIAlarmButtonExposureLog;
    private NewAliStatLog mActivateAIAlarmButtonClickLog;
    private NewAliStatLog mAITypeMessageFilterExposureLog;
    private NewAliStatLog mAITypeMessageFilterClickLog;
    private NewAliStatLog mActivateAIAlarmMoreButtonExposureLog;
    private NewAliStatLog mActivateAIAlarmMoreButtonClickLog;
    private NewAliStatLog mClickQuestionsLog;

    /**
     * Set when eventListEmpty shows the AI buy-tip panel; onPause uploads one exposure event and
     * clears it.
     */
    private boolean mShouldUploadActivateAIAlarmButtonExposureLog;
    /**
     * Devices whose AI type filter was shown; being a HashSet, it records a device wrapper equal
     * to one already present only once until onPause flushes it.
     */
    private HashSet<DeviceWrapper> mUploadAITypeMessageFilterExposureLogSet = new HashSet<>();
    private HashSet<DeviceWrapper> mUploadActivateAIAlarmMoreButtonExposureLogSet = new HashSet<>();
    /**
     * Built by handleLog and uploaded at most once, on the first pause or hide that finds it not
     * yet uploaded, then dropped.
     */
    private MessageCenterListCntLogger messageCenterListCntLogger;
    /**
     * Created in initData and destroyed and nulled in onDestroy; onResume and onPause toggle its
     * page-paused state.
     */
    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;

    /**
     * Inflates with the fragment's own layout inflater and never attaches to the container,
     * whatever inflater and flag are passed in.
     */
    @Override
    protected MainFragmentX35AlertMessageBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35AlertMessageBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    /**
     * Tears down everything bound to the view: the adapter link, scroll listener, dialogs,
     * receiver, countdown and delayed messages.
     */
    @Override
    public void onDestroyView() {
        // The adapter is a field that outlives this view, so it is detached to drop its link to
        // the destroyed RecyclerView.
        mBinding.messageListRv.setAdapter(null);
        itemEnterOrExitVisibleHelper.setOnScrollStatusListener(null);
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mCancelIgnoreMessageDialog != null) {
            if (mCancelIgnoreMessageDialog.isShowing()) {
                mCancelIgnoreMessageDialog.dismiss();
            }
            mCancelIgnoreMessageDialog = null;
        }
        // Nulling the receiver after unregistering lets initEvent register a new one when the view
        // is created again.
        if (getContext() != null && mNewsReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mNewsReceiver);
            mNewsReceiver = null;
        }
        mDateClickListener = null;
        if (mAlarmCountdownTimer != null) {
            mAlarmCountdownTimer.cancel();
            mAlarmCountdownTimer = null;
        }
        // Removing pending messages keeps the delayed banner hide from touching the destroyed
        // binding.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        super.onDestroyView();
    }

    /**
     * Order matters: initData creates the adapters initView attaches, initEvent builds
     * mDateClickListener before initDateIndicator sets it on each tab, and initDateIndicator
     * selects today and sets mTodayDateStr.
     */
    @Override
    protected void init() {
        initData();
        initView();
        initEvent();
        initDateIndicator();

        // Shows the 4G tips guide on the lte4gGuidePayView, tied to the view lifecycle owner.
        Lte4GTipsFloatViewHelper lte4GTipsFloatViewHelper = new Lte4GTipsFloatViewHelper(getViewLifecycleOwner(),
                getContext(), "报警消息列表页");
        lte4GTipsFloatViewHelper.initAndShowGuideView(mBinding.lte4gGuidePayView.getRoot());
    }

    /**
     * Doubles as a command entry: bundles carrying a known action run it and return without
     * reaching super, so they are never stored as arguments; only other bundles or null go to
     * super.
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // A missing action reads as -1, which matches none of the branches and falls through
            // to super.
            int action = args.getInt("action", -1);
            if (ListConstants.ACTION_FILTER == action) {
                //显示筛选弹窗
                showFilterDialog();
                //日志上传
                mAlertMessageLogger = new AlertMessageLogger();
                // A new logger records the filter page event and uploads it at once.
                mAlertMessageLogger.Page(5001);
                mAlertMessageLogger.FilterCnt();
                mAlertMessageLogger.upload();
                return;
            } else if (ListConstants.ACTION_READ_ALL == action) {
                //读取全部消息
                if (mAdapter != null) {
                    // On success the whole list is redrawn and the negated running total is
                    // posted, bringing the badge to zero: a total of 7 becomes 7 + (-7) = 0.
                    mPresenter.readAllMessage(mAdapter.getMessageLists(), ((success, list) -> {
                        if (success) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            updateUnreadCount(-mTotalUnreadCount);
                        }
                    }));
                }
                //日志上传
                mAlertMessageLogger = new AlertMessageLogger();
                mAlertMessageLogger.Page(5001);
                mAlertMessageLogger.ClearUnreadCnt();
                mAlertMessageLogger.upload();
                return;
            } else if (ListConstants.ACTION_SHOW_IGNORE_MESSAGE == action) {
                //显示已忽略消息 倒计时
                if (mBinding.ignoreMessageContentFl.getVisibility() == View.GONE) {
                    //进入忽略消息模式
                    mBinding.ignoreMessageContentFl.setVisibility(View.VISIBLE);
                    // A running timer is cancelled first so only one countdown drives the banner
                    // text; the following null check then always builds a fresh one.
                    if (mAlarmCountdownTimer != null) {
                        mAlarmCountdownTimer.cancel();
                        mAlarmCountdownTimer = null;
                    }
                    if (mAlarmCountdownTimer == null) {
                        // Built on each start, so its length is the time left at that start. The tick text
                        // recomputes the remainder from the stored end time instead of using
                        // millisUntilFinished.
                        mAlarmCountdownTimer = new CountDownTimer(mUserCache.getIgnoreMessageTime() - System.currentTimeMillis(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks can still arrive after the fragment leaves, so the text is
                                // written only while it is added and not detached.
                                if (isAdded() && !isDetached()) {
                                    mBinding.ignoreMessageTv.setText(getSourceString(SrcStringManager.SRC_message_Do_Not_Disturb_on) + "    " + getTimeStr(mUserCache.getIgnoreMessageTime() - System.currentTimeMillis()));
                                }
                            }

                            @Override
                            public void onFinish() {
                                // At the end time the do-not-disturb state is announced as false
                                // on the ignore_message bus channel; the fragment itself does not
                                // hide the banner here.
                                LiveDataBus.getInstance().with("ignore_message", Boolean.class).postValue(false);
                            }
                        };
                    }
                    mAlarmCountdownTimer.start();
                }
                return;
            } else if (ListConstants.ACTION_HIDE_IGNORE_MESSAGE == action) {
                //隐藏忽略消息提示层
                if (mBinding.ignoreMessageContentFl.getVisibility() == View.VISIBLE) {
                    //退出忽略消息模式
                    mBinding.ignoreMessageContentFl.setVisibility(View.GONE);
                }
                return;
            }
        }
        // Only bundles without a handled action become the fragment's arguments.
        super.setArguments(args);
    }

    /**
     * 将毫秒转换成时分秒的格式 (倒计时)
     */
    private String getTimeStr(long timeMillion) {
        // Formats a duration as zero-padded HH:mm:ss; for example 3725000 ms gives 3725 s, hour 1,
        // minute (3725 - 3600) / 60 = 2, second 5, so "01:02:05". Hours are not capped, so 100
        // hours print three digits.
        int time = (int) (timeMillion / 1000);
        StringBuffer stringBuffer = new StringBuffer();
        int hour = time / 60 / 60;
        int minute = (time - hour * 60 * 60) / 60;
        int second = time % 60;

        stringBuffer.append(hour < 10 ? "0" + hour : hour).append(":")
                .append(minute < 10 ? "0" + minute : minute).append(":")
                .append(second < 10 ? "0" + second : second);
        return stringBuffer.toString();
    }

    /**
     * Creates the adapters, the handler and the ad helper that later steps use; requireActivity
     * means this must run while the fragment is attached.
     */
    private void initData() {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mAdapter = new X35AlertMessageAdapter();
        mTypeAdapter = new FilterTypeAdapter();
        mASMTStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
        // The handler only hides newsTv for the delayed banner code; any other message is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (NEW_MESSAGE_DELAY_WHAT == msg.what) {
                    if (View.GONE != mBinding.newsTv.getVisibility()) {
                        mBinding.newsTv.setVisibility(View.GONE);
                    }
                }
            }
        };
        mRewardVideoFreeAdUtils = new RewardVideoFreeAdUtils(2, this.requireActivity());
    }

    /**
     * Wires the lists and click targets and builds the notification reminder text and the loading
     * dialog.
     */
    private void initView() {
        // Messages scroll vertically; the filter chips below scroll horizontally.
        mBinding.messageListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.messageListRv.setAdapter(mAdapter);

        mBinding.filterTypeRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.filterTypeRv.setAdapter(mTypeAdapter);

        mBinding.newsTv.setOnClickListener(this::clickNews);

        mBinding.notifyCloseIv.setOnClickListener(this::clickNotifyClose);

        //忽略消息关闭按钮
        mBinding.ignoreMessageCloseTv.setOnClickListener(this::clickIgnoreMessageClose);
        // AI购买提示层：去购买
        mBinding.aiBuyTipLl.gotoBuyTv.setOnClickListener(view -> clickGotoBuyAI(null, false));

        //消息列表按钮
        mBinding.messageBtn.setOnClickListener(this::clickMessageBtn);

        // Both the filter icon and the filter action in setArguments open the same dialog.
        mBinding.filterIv.setOnClickListener(this::clickFilter);

        // Both backgrounds are set to half opacity: Math.round(255 * 0.5f) is 128.
        Drawable notifyBg = mBinding.notifyContentFl.getBackground();
        if (notifyBg != null) {
            notifyBg.setAlpha(Math.round(255 * 0.5f));
            mBinding.notifyContentFl.setBackground(notifyBg);
        }

        Drawable drawable = mBinding.newsTv.getBackground();
        if (drawable != null) {
            drawable.setAlpha(Math.round(255 * 0.5f));
            mBinding.newsTv.setBackground(drawable);
        }
        // Everything after the first question mark, ASCII or full-width, becomes a link to the
        // notification settings; for "Off? Turn on" the span runs from the index after the mark to
        // the end. Without a question mark the whole text view is clickable instead.
        String notifyOpenRemindStr = getSourceString(SrcStringManager.SRC_alarm_message_turn_notifications);
        int questionIndex = notifyOpenRemindStr.indexOf("?");
        if (questionIndex < 0) {
            //增加对中文问号的检测
            questionIndex = notifyOpenRemindStr.indexOf("？");
        }
        if (questionIndex < 0) {
            mBinding.notifyRemindTv.setText(notifyOpenRemindStr);
            mBinding.notifyRemindTv.setOnClickListener(view -> turn2OpenNotification());
        } else {
            int allLength = notifyOpenRemindStr.length();
            SpannableString spannableString = new SpannableString(notifyOpenRemindStr);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    turn2OpenNotification();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    // The span is drawn white, without underline and on a transparent background,
                    // so the link looks like the surrounding text.
                    int color = getResources().getColor(R.color.src_white);
                    ds.bgColor = Color.TRANSPARENT;
                    ds.linkColor = color;
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, questionIndex + 1, allLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mBinding.notifyRemindTv.setText(spannableString);
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
            mBinding.notifyRemindTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The banner starts visible only when notifications are off; onResume hides it once they
        // are enabled, unless the user already closed it.
        if (!PermissionUtil.isNotificationEnabled(getContext())) {
            mBinding.notifyContentFl.setVisibility(View.VISIBLE);
        }

        // Without a context no loading dialog exists, and showLoadingDialog and hideLoadingDialog
        // then do nothing.
        if (null != getContext()) {
            mLoadingDialog = new X35LoadingDialog(getContext());
        }

        // The placeholder stays until messageArrived or one of the empty or error states hides it.
        mBinding.listHolderLayout.listHolderLayout.setVisibility(View.VISIBLE);
        mBinding.messageBtn.setPaintFlags(mBinding.messageBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Sets up the date-tab handler, adapter callbacks, scroll tracking, filter chips, the refresh
     * layout and the new-message receiver.
     */
    private void initEvent() {
        // Tapping a tab restyles all tabs, resets the single-device cursor and scroll tracking,
        // reloads with offset 0 and rechecks the ad; tapping the already selected tab does
        // nothing.
        mDateClickListener = view -> {
            if (view.isSelected()) {
                return;
            }

            mTempSingleDevDayOffset = 0;
            mTempSingleDevPageTime = 0;

            for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
                View child = mBinding.commonDate.dateLl.getChildAt(i);
                child.setSelected(view.equals(child));
                TextView tabDayTv = child.findViewById(R.id.tab_day);
                if (!child.isSelected()) {
                    tabDayTv.setBackground(null);
                    tabDayTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                } else {
                    tabDayTv.setBackgroundResource(R.drawable.main_shape_message_date);
                    tabDayTv.setTextColor(getResources().getColor(R.color.src_white));

                    // The new-message banner only makes sense for today, so selecting any other
                    // day hides it.
                    if (mTodayDateStr != null && !mTodayDateStr.equals(child.getTag())) {
                        if (mBinding.newsTv.getVisibility() != View.GONE) {
                            mBinding.newsTv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (itemEnterOrExitVisibleHelper != null) {
                itemEnterOrExitVisibleHelper.reset();
            }
            // Offset 0 because the tapped tab is already selected, so getSelectedDate returns its
            // date.
            handleDateChangeAction(0);
            handlerRefreshAlarmAd();
        };

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new X35AlertMessageAdapter.OnItemClickListener() {
                // Special rows of types 4, 5, 3 and 6 never open details; only type 4 tells the
                // user why, with a toast.
                @Override
                public void clickItem(AlertMessageList alertMessageList, int groupPosition, int childPosition) {

                    //若是无权限设备的提示 则不允许进入详情界面
                    if (alertMessageList.getSpecialMessageType() == 4) {
                        showToast(getContext().getString(SrcStringManager.SRC_devicelist_no_permissions_view_message), false, Gravity.CENTER);
                        return;
                    }

                    //点击加载设备的按钮
                    if (alertMessageList.getSpecialMessageType() == 5) {
                        return;
                    }
                    //点击buy按钮
                    if (alertMessageList.getSpecialMessageType() == 3) {
                        return;
                    }
                    //点击图片按钮
                    if (alertMessageList.getSpecialMessageType() == 6) {
                        return;
                    }

                    // A null bundle from the presenter means nothing opens and nothing is marked
                    // read.
                    Bundle bundle = mPresenter.getBundle(alertMessageList, childPosition);
                    if (bundle != null) {
                        // When mASMTStyle is on and the device lacks a password, the set-password
                        // prompt is shown instead of the details page.
                        if (mASMTStyle) {
                            AlertMessageInfo info = alertMessageList.getList().get(childPosition);
                            String eseeId = info.getEseeid();
                            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(eseeId);
                            if (alertMessageList.getList() != null && info != null && deviceWrapper != null
                                    && handleDevicePasswordEmpty(deviceWrapper)) {
                                return;
                            }
                        }
                        bundle.putSerializable("AlertMessageList", alertMessageList);
                        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .with(bundle).navigation(requireContext());
                        // The unread count is read before readMessage runs, so the badge decrement
                        // uses the value the group had at click time.
                        int unreadCount = alertMessageList.getUnread_count();
                        // On success only this group's row is redrawn, and its unread count is
                        // subtracted; a group with 3 unread posts updateUnreadCount(-3).
                        mPresenter.readMessage(alertMessageList, childPosition, (success, list) -> {
                            if (success) {
                                if (mAdapter != null) {
                                    mAdapter.notifyItemChanged(groupPosition);
                                }
                                if (unreadCount > 0) {
                                    updateUnreadCount(-unreadCount);
                                }
                            }
                        });
                    }
                }

                @Override
                public void clickThumb(AlertMessageList alertMessageList, int groupPosition, int childPosition) {

                }

                // Same gating as clickItem, but it always opens from the first entry and skips the
                // empty-password check.
                @Override
                public void clickMore(AlertMessageList alertMessageList, int groupPosition) {

                    //若是无权限设备的提示 则不允许进入详情界面
                    if (alertMessageList.getSpecialMessageType() == 4) {
                        showToast(getContext().getString(SrcStringManager.SRC_devicelist_no_permissions_view_message), false, Gravity.CENTER);
                        return;
                    }

                    //点击去购买按钮
                    if (alertMessageList.getSpecialMessageType() == 5) {
                        return;
                    }
                    //点击buy按钮
                    if (alertMessageList.getSpecialMessageType() == 3) {
                        return;
                    }
                    //点击图片按钮
                    if (alertMessageList.getSpecialMessageType() == 6) {
                        return;
                    }

                    Bundle bundle = mPresenter.getBundle(alertMessageList, 0);
                    if (bundle != null) {
                        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .with(bundle).navigation(requireContext());
                        int unreadCount = alertMessageList.getUnread_count();
                        mPresenter.readMessage(alertMessageList, 0, (success, list) -> {
                            if (success) {
                                if (mAdapter != null) {
                                    mAdapter.notifyItemChanged(groupPosition);
                                }
                                if (unreadCount > 0) {
                                    updateUnreadCount(-unreadCount);
                                }
                            }
                        });
                    }
                }

                // The device ID comes from the group's first entry; a device the presenter reports
                // as served opens details preset to the tapped type, otherwise the buy page opens,
                // logged as a type click when the type is non-empty.
                @Override
                public void clickAIType(String type, AlertMessageList alertMessageList, int groupPosition) {
                    //点击 已开通ai报警 设备点击类型进入详情页, 未开通ai报警点击类型跳转ai购买页
                    String eseeId = alertMessageList.getList().get(0).getEseeid();
                    boolean isPay = mPresenter.isAIPackageIsService(eseeId);
                    if (isPay) {//套餐是付费才可使用 否则直接过去购买界面
                        Bundle bundle = mPresenter.getBundle(alertMessageList, 0);
                        if (bundle != null) {
                            ArrayList<FilterTypeInfo> filterTypeInfos = new ArrayList<>();
                            FilterTypeInfo typeInfos = new FilterTypeInfo(1, type, "");
                            filterTypeInfos.add(typeInfos);
                            bundle.putSerializable("FilterTypeInfo", filterTypeInfos);
                            RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .with(bundle).navigation(requireContext());
                            int unreadCount = alertMessageList.getUnread_count();
                            mPresenter.readMessage(alertMessageList, 0, (success, list) -> {
                                if (success) {
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(groupPosition);
                                    }
                                    if (unreadCount > 0) {
                                        updateUnreadCount(-unreadCount);
                                    }
                                }
                            });
                        }
                    } else {
                        clickGotoBuyAI(eseeId, !type.isEmpty());
                    }
                }
            });
            // Offsets are relative to the selected tab: the request is built first from the
            // current date, then the tab moves, so from tab 5, "previous" loads the day before and
            // selects tab 4.
            mAdapter.setOnFootActionListener(new X35AlertMessageAdapter.OnFootActionListener() {
                @Override
                public void clickPre() {
                    //跳转到前一天
                    handleDateChangeAction(-1);
                    updateSelectDate(-1);
                }

                @Override
                public void clickNext() {
                    //跳转到后一天
                    handleDateChangeAction(1);
                    updateSelectDate(1);
                }
            });
            mAdapter.setOnLoadMoreDeviceListener(new X35AlertMessageAdapter.OnLoadMoreDeviceListener() {
                @Override
                public void load() {
                    loadMoreAction();
                }
            });
            // Shown buttons are only collected here; onPause uploads the exposure events and
            // empties the sets.
            mAdapter.setOnAiTypeBuyTipsShowListener(new X35AlertMessageAdapter.OnAiTypeBuyTipsShowListener() {
                @Override
                public void typeShow(DeviceWrapper deviceWrapper) {
                    mUploadAITypeMessageFilterExposureLogSet.add(deviceWrapper);
                }

                @Override
                public void moreButtonShow(DeviceWrapper deviceWrapper) {
                    mUploadActivateAIAlarmMoreButtonExposureLogSet.add(deviceWrapper);
                }
            });
        }

        if (mBinding != null) {
            // The helper exists only when the binding does; loadMoreAction enables its listener in
            // single-device mode and disables it in multi-device mode.
            itemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
            itemEnterOrExitVisibleHelper.setRecyclerScrollListener(mBinding.messageListRv);
            itemEnterOrExitVisibleHelper.setOnScrollStatusListener(new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
                @Override
                public void onSelectEnterPosition(int autoChangePosition,
                                                  int firstVisibleItemPosition,
                                                  int lastVisibleItemPositionStart,
                                                  int lastVisibleItemPositionEnd,
                                                  int itemCount) {
                    JALog.d(TAG, () -> "onSelectEnterPosition: " + autoChangePosition + ", " + firstVisibleItemPosition + ", " + lastVisibleItemPositionStart + ", " + lastVisibleItemPositionEnd + ", " + itemCount);

                    if (mAdapter != null) {
                        checkItemDate(itemCount);
                    }
                }

                @Override
                public void onSelectExitPosition(int autoChangePosition,
                                                 int firstVisibleItemPosition,
                                                 int lastVisibleItemPositionStart,
                                                 int lastVisibleItemPositionEnd,
                                                 int itemCount) {
                    JALog.d(TAG, () -> "onSelectExitPosition: " + autoChangePosition + ", " + firstVisibleItemPosition + ", " + lastVisibleItemPositionStart + ", " + lastVisibleItemPositionEnd + ", " + itemCount);
                    // On exit, the date is checked only when the auto-change position equals the
                    // first visible item.
                    if (autoChangePosition == firstVisibleItemPosition) {
                        if (mAdapter != null) {
                            checkItemDate(autoChangePosition);
                        }
                    }
                }

                // Moves the selected tab to the day of a group's entries: for an entry 3 hours
                // before the selected midnight, (-10800000 / 86400000) floors to -1, so the tab
                // moves one day earlier; an entry later the same day gives 0 and nothing changes.
                private void checkItemDate(int position) {
                    AlertMessageList list = mAdapter.getItem(position);

                    if (list != null && list.getList_count() > 0) {
                        long itemTime = 0;
                        List<AlertMessageInfo> infoList = list.getList();
                        if (infoList != null) {
                            // Walks from the last entry down to index 0, skipping native ad rows.
                            // A group with no dated entry is dropped by the itemTime check below.
                            for (int i = infoList.size() - 1; i >= 0; i--) {
                                AlertMessageInfo item = infoList.get(i);
                                if (!"alarmNativeAd".equals(item.getType())) {
                                    // Entry times are in seconds; multiplying by 1000L gives
                                    // milliseconds without int overflow.
                                    itemTime = item.getTime() * 1000L;
                                    break;
                                }
                            }
                        }
                        //这个页面广告只存在一条 所以广告时间影响不大
                        if (itemTime <= 0) {
                            return;
                        }

                        Date selectDate = DateUtil.strYearMonthDayToDate(getSelectedDate());
                        // Math.floor on a double keeps times just before midnight in the previous
                        // day instead of rounding toward zero.
                        int dayOffset = (int) Math.floor((itemTime - selectDate.getTime()) / (3600 * 1000 * 24d));
                        long logItemTime = itemTime;
                        JALog.d(TAG, () -> "checkItemDate : " + logItemTime + ", " + selectDate.getTime() + ", " + dayOffset);

                        if (dayOffset != 0) {
                            JALog.d(TAG, () -> "checkItemDate: " + mTempSingleDevPageTime + ", " + mTempSingleDevDayOffset);
                            // While a mid-day page time is pending the day offset is zeroed; at a
                            // day start with offset -2, an earlier entry raises it to -1.
                            if (mTempSingleDevPageTime > 0) {
                                mTempSingleDevDayOffset = 0;
                            }
                            if (mTempSingleDevPageTime == 0 && mTempSingleDevDayOffset == -2) {
                                if (dayOffset < 0) {
                                    mTempSingleDevDayOffset += 1;
                                }
                            }
                            updateSelectDate(dayOffset);
                        }
                    }
                }
            });
        }

        if (mTypeAdapter != null) {
            // Removing a chip's filter, finishing any running refresh or load and then autoRefresh
            // starts a fresh doRefresh with the reduced filter; the chip row hides when none
            // remain.
            mTypeAdapter.setOnItemClickListener((position, filterTypeInfo) -> {
                if (mFilterDialog != null) {
                    mFilterDialog.removeFilterInfo(filterTypeInfo);
                    mBinding.listContentSrl.finishRefresh();
                    mBinding.listContentSrl.finishLoadMore();
                    mBinding.listContentSrl.autoRefresh();
                }
                mBinding.filterContentLl.setVisibility(mTypeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            });
        }

        // Pull-to-refresh always goes through doRefresh; load-more on an empty list refreshes
        // instead of paging.
        mBinding.listContentSrl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                doRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                if (mAdapter.getItemCount() == 0) {
                    onRefresh(refreshLayout);
                } else {
                    loadMoreAction();
                }
            }
        });

        // A notification_arrived broadcast shows the news banner only while today is selected and
        // the banner is not yet visible, then queues its hide 5 seconds later.
        if (mNewsReceiver == null) {
            mNewsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("notification_arrived".equals(intent.getAction())) {
                        String selectDateStr = getSelectedDate();
                        if (mTodayDateStr != null && mTodayDateStr.equals(selectDateStr)
                                && mBinding.newsTv.getVisibility() != View.VISIBLE) {
                            mBinding.newsTv.setVisibility(View.VISIBLE);
                            //5秒后消息消失
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(NEW_MESSAGE_DELAY_WHAT, NEW_MESSAGE_DELAY);
                            }
                        }
                    }
                }
            };
            if (getContext() != null) {
                IntentFilter newsFilter = new IntentFilter("notification_arrived");
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mNewsReceiver, newsFilter);
            }
        }
    }

    /**
     * Resets paging, unread total, banner, foot flag and the single-device cursor, then requests
     * the first batch. With 12 devices and no filter loadNum is 5, so devices 0 to 4 are requested
     * and the index becomes 5; with 3 devices it is capped at 3.
     */
    public void doRefresh() {
        mBinding.listContentSrl.resetNoMoreData();
        mRequestDevIndex = 0;
        mAppendResult = false;
        mTotalUnreadCount = 0;

        mBinding.newsTv.setVisibility(View.GONE);
        hasAddFoot = false;

        mTempSingleDevPageTime = 0;
        mTempSingleDevDayOffset = 0;
        if (itemEnterOrExitVisibleHelper != null) {
            itemEnterOrExitVisibleHelper.reset();
        }

        // The filter branch leaves mRequestDevIndex at 0 and maxSupportDeviceNum at its last
        // value, so the mode check below uses the count from the last unfiltered refresh.
        List<String> filterDevID =
                mFilterDialog != null ? mFilterDialog.getFilterDevID() : null;
        if (filterDevID != null && !filterDevID.isEmpty()) {
            //筛选框存在
            requestMessageWithFilter("refresh", filterDevID);
        } else {
            int loadNum = mRequestDevIndex + MAX_REQUEST_DEVICE_COUNT;

            // 所有的都在筛选设备中
            filterDevID = mPresenter.getAllSupportDevID();
            maxSupportDeviceNum = filterDevID.size();
            if (loadNum > filterDevID.size()) {
                loadNum = filterDevID.size();
            }
            mRequestDevIndex = loadNum;
            requestMessageWithFilter("refresh", filterDevID.subList(0, mRequestDevIndex));
        }

        if (mBinding != null) {
            // Single-device mode applies with no devices, or with exactly one device that is not a
            // no-share-permission device; only then is pull-up paging enabled and the ad
            // rechecked. The zero case never reaches get(0) because the second test
            // short-circuits.
            if (maxSupportDeviceNum <= 1 &&
                    (maxSupportDeviceNum != 1 || !mPresenter.isNoSharePermissionDev(filterDevID.get(0)))) {
                mAdapter.setSingleDeviceMode(true);
                mBinding.listContentSrl.setEnableLoadMore(true);
                handlerRefreshAlarmAd();
            } else {
                mAdapter.setSingleDeviceMode(false);
                mBinding.listContentSrl.setEnableLoadMore(false);
            }
        }
    }

    /**
     * The alarm ad is allowed only in single-device mode with today selected; in every other case
     * the adapter is told the ad is already loaded, which suppresses it.
     */
    private void handlerRefreshAlarmAd() {
        boolean needAd = mAdapter != null && mAdapter.isSingleDeviceMode();
        if (needAd) {
            String selectDate = getSelectedDate();
            if (TextUtils.isEmpty(mTodayDateStr) || !mTodayDateStr.equals(selectDate)) {
                needAd = false;
            }
        }

        mAdapter.setAlreadyLoadedAd(!needAd);
    }

    /**
     * Returns true only when it has shown the set-password prompt: mASMTStyle on, empty password,
     * not an NVR, exactly one channel, not shared, not isLvDevice, and channel 0 connected. False
     * lets the caller open the details page.
     */
    private boolean handleDevicePasswordEmpty(DeviceWrapper deviceWrapper) {
        //老产品强制用户设置设备密码
        if (!mASMTStyle) {
            return false;
        }
        if (!TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password()) || deviceWrapper.isNVR() || deviceWrapper.getChannelCount() != 1 ||
                deviceWrapper.isFromShare() || deviceWrapper.isLvDevice()) {
            return false;
        }
        if (deviceWrapper.getDevice().isConnected(0)) {
            showContentPromptDialog(SrcStringManager.SRC_adddevice_set_device_password,
                    SrcStringManager.SRC_devicelist_ensure_privacy_set_password,
                    SrcStringManager.SRC_setting_password, SrcStringManager.SRC_cancel, new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View view) {
                            showInputPwdDialog(deviceWrapper);
                        }

                        @Override
                        public void cancel(View view) {

                        }

                        @Override
                        public void dismiss(boolean isCancel) {

                        }
                    });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the reused prompt dialog; a resource ID of 0 hides that part, except for the confirm
     * button, which falls back to the generic confirm text. It is shown before its button and
     * margins are styled, the same order every dialog here uses.
     */
    private void showContentPromptDialog(int titleStrId, int contentStrId, int confirmStrId,
                                         int cancelStrId, CommonTipDialog.ClickListener listener) {
        if (getActivity() == null) {
            return;
        }
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        if (confirmStrId != 0) {
            mPromptDialog.mConfirmBtn.setText(confirmStrId);
        } else {
            mPromptDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        }

        if (titleStrId != 0) {
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(titleStrId);
        } else {
            mPromptDialog.mTitleTv.setVisibility(View.GONE);
        }
        if (contentStrId != 0) {
            mPromptDialog.mContentTv.setVisibility(View.VISIBLE);
            mPromptDialog.mContentTv.setText(contentStrId);
        } else {
            mPromptDialog.mContentTv.setVisibility(View.GONE);
        }
        if (cancelStrId != 0) {
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(cancelStrId);
        } else {
            mPromptDialog.hideCancelBtn();
        }
        mPromptDialog.setClickListener(listener);
    }

    /**
     * Builds the set-password dialog once, cancellable only through its buttons, and shows it;
     * commit checks the password rule, then shows a loading text and sends the password to the
     * presenter.
     */
    private void showInputPwdDialog(DeviceWrapper deviceWrapper) {
        if (getActivity() == null) {
            return;
        }
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(getActivity());
            mPwdDialog.show();
            mPwdDialog.setCancelable(false);
            mPwdDialog.setCanceledOnTouchOutside(false);
            mPwdDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPwdDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setText(SrcStringManager.SRC_devicelist_protect_privacy_device_password);
            mPwdDialog.mSubTitleTv.setVisibility(View.VISIBLE);
            //调整样式
            mPwdDialog.mSubTitleTv.setTextSize(13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the ConvertUtils.dp2px margins used by the
            // other password dialogs.
            layoutParams.setMargins(15, 10, 15, 10);
            mPwdDialog.mSubTitleTv.setLayoutParams(layoutParams);
            mPwdDialog.mPwdEt.setLayoutParams(layoutParams);
            //调整样式结束
            mPwdDialog.mSubTitleTv.setGravity(Gravity.CENTER);
            mPwdDialog.mPwdEt.setTextSize(13);
            mPwdDialog.mPwdEt.setTextColor(getResources().getColor(R.color.src_text_c1));
            mPwdDialog.mPwdEt.setHint(SrcStringManager.SRC_devicesetting_enter_digit_password);
            mPwdDialog.mCheckBox.setVisibility(View.VISIBLE);
            mPwdDialog.mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwdDialog.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mPwdDialog.mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdDialog.mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation resets the cursor, so it is put back at the end of
                // the text.
                mPwdDialog.mPwdEt.setSelection(mPwdDialog.mPwdEt.getText().toString().length());
            });
            mPwdDialog.mDescTv.setVisibility(View.GONE);
            mPwdDialog.mCommitBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPwdDialog.setOnClickBtnListener((isCancel, text) -> {
                if (!CheckPassword.checkPasswordRuleODM(text)) {
                    showToast(SrcStringManager.SRC_devicelist_Password_format_wrong);
                    return;
                }
                showLoadingDialogWithText(SrcStringManager.SRC_devicelist_Password_setting);
                mPresenter.handleModifyPwdToServer(deviceWrapper, text);
            });
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            mPwdDialog.mCancelBtn.setOnClickListener(view -> mPwdDialog.dismiss());
            mPwdDialog.mCommitBtn.setBackgroundResource(R.drawable.device_selector_button_right_round_bg);
        }
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    /**
     * Labels each tab with a weekday and day of month and tags it with its yyyy-MM-dd date; tab i
     * is today minus (6 - i) days, so with seven tabs tab 6 is today and is the one selected.
     */
    private void initDateIndicator() {
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so week - 1 indexes the first seven entries;
        // index 7 is the label for today.
        int[] WEEK_TIP = new int[]{SrcStringManager.SRC_Sunday, SrcStringManager.SRC_Monday, SrcStringManager.SRC_Tuesday
                , SrcStringManager.SRC_Wednesday, SrcStringManager.SRC_Thursday, SrcStringManager.SRC_Friday,
                SrcStringManager.SRC_Saturday, SrcStringManager.SRC_person_alarm_selct_time_today};
        Calendar calendar = Calendar.getInstance();
        // Today's tab is found by exact millisecond equality, which only holds for i == 6 where
        // nothing is subtracted.
        long today = new Date().getTime();

        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View child = mBinding.commonDate.dateLl.getChildAt(i);
            // Besides the date, the tab at index 3 also shows the AI badge when the presenter asks
            // for it.
            calendar.setTimeInMillis(today - (6L - i) * 24 * 60 * 60 * 1000);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            String date = mDateFormat.format(calendar.getTimeInMillis());
            JALog.d(TAG, () -> "initDateIndicator: " + dayOfMonth + " / " + week + " / " + getString(WEEK_TIP[week - 1]) + " / " + date);
            child.setTag(date);
            child.setOnClickListener(mDateClickListener);
            TextView tabWeekTv = child.findViewById(R.id.tab_week);
            tabWeekTv.setText(WEEK_TIP[week - 1]);
            if (calendar.getTimeInMillis() == today) {
                tabWeekTv.setText(WEEK_TIP[7]);
            }
            TextView tabDayTv = child.findViewById(R.id.tab_day);
            tabDayTv.setText((dayOfMonth < 10 ? "0" : "") + dayOfMonth);
            if (calendar.getTimeInMillis() == today) {
                // 选中今天
                tabDayTv.setBackgroundResource(R.drawable.main_shape_message_date);
                tabDayTv.setTextColor(getResources().getColor(R.color.src_white));
                // Runs again on a day rollover, so mTodayDateStr follows the new day.
                mTodayDateStr = date;

                JALog.d(TAG, () -> "initDateIndicator: today -- " + mTodayDateStr);

                child.setSelected(true);
            } else {
                child.setSelected(false);
            }

            //显示ai套餐标识
            if (i == 3 && mPresenter.shouldShowAIIconInDateIndicator()) {
                ImageView aiImageView = child.findViewById(R.id.ai_vip);
                aiImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the selected day itself (offset 0) with no page time.
     */
    private void requestMessageWithFilter(String action, List<String> filterDevID) {
        requestMessageWithFilter(action, 0, filterDevID);
    }

    /**
     * Requests the selected day moved by offset days, with no page time.
     */
    private void requestMessageWithFilter(String action, int offset, List<String> filterDevID) {
        requestMessageWithFilter(action, offset, filterDevID, -1);
    }

    /**
     * Turns the selected tag into a request: midnight of that date in epoch seconds plus offset
     * days gives begin, and end is begin + 86399. For offset -1 and selected midnight S, the range
     * is S - 86400 to S - 1. The last argument is the page time when positive, otherwise end;
     * nothing is sent if no tab is selected or the tag fails to parse.
     */
    private void requestMessageWithFilter(String action, int offset,
                                          List<String> filterDevID, int lastAlarmTime) {
        String selectedDate = getSelectedDate();
        if (selectedDate != null && mDateFormat != null) {
            Date date = mDateFormat.parse(selectedDate, new ParsePosition(0));
            if (date != null) {
                int begin = (int) (date.getTime() / 1000) + offset * 86400;
                int end = begin + 86400 - 1;

                mPresenter.requestDevMessage(action, filterDevID.toArray(new String[0]),
                        begin, end, lastAlarmTime > 0 ? lastAlarmTime : end);
            }
        }
    }

    /**
     * True when the formatted current date no longer equals mTodayDateStr, meaning the tabs still
     * describe yesterday's week.
     */
    private boolean dateChange() {
        if (mDateFormat != null) {
            String today = mDateFormat.format(new Date().getTime());
            JALog.d(TAG, () -> "dateChange: " + mTodayDateStr + " --> " + today);
            return !today.equals(mTodayDateStr);
        }
        return false;
    }

    /**
     * Opens this app's notification settings when notifications are off, using the platform extras
     * on API 26 and up and older extra names below it. If no activity handles that action, it
     * falls back to the app details page; the interceptor flag is then set and onResume clears it.
     */
    private void turn2OpenNotification() {
        if (getContext() == null) {
            return;
        }
        if (!PermissionUtil.isNotificationEnabled(getContext())) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getContext().getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", getContext().getPackageName());
                intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
            }

            //跳转不了系统通知设置的情况
            ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
            if (componentName == null) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
            }

            startActivity(intent);
            if (mDetectInterceptor != null) {
                mDetectInterceptor.setInterceptFlag(true, 0);
            }
        }
    }

    /**
     * autoRefresh goes through the refresh listener, so the banner tap ends in doRefresh.
     */
    public void clickNews(View view) {
        mBinding.listContentSrl.autoRefresh();
        view.setVisibility(View.GONE);
    }

    public void clickNotifyClose(View view) {
        // With the flag set, onResume no longer hides the banner when notifications become
        // enabled.
        mCloseNotifyByUser = true;
        mBinding.notifyContentFl.setVisibility(View.GONE);
    }

    /**
     * 忽略消息关闭点击事件
     */
    public void clickIgnoreMessageClose(View view) {
        // Confirming in that dialog clears the stored end time and announces the end of
        // do-not-disturb.
        showCancelIgnoreMessageDialog();
    }

    /**
     * 点击去购买AI套餐按钮
     *
     * @param esssId: 设备标识，可为null
     */
    public void clickGotoBuyAI(String esssId, boolean isTypeClick) {
        // Opens the cloud store, passing the device ID only when one is given. A type click logs
        // the type-filter event, any other tap with a device logs the more-button event, and a tap
        // without a device logs the activate-button event; the device parameters are added only
        // when the device is found.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(esssId)) {
            bundle.putString("uid_key", esssId);
            if (isTypeClick) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ALERT_LIST_TYPE_FILTER.referTag);
                if (mAITypeMessageFilterClickLog == null) {
                    mAITypeMessageFilterClickLog = new NewAliStatLog(EventOperationDefine.CLICK,
                            EventSourceDefine.AI_SOURCE_AI_TYPE_MESSAGE_FILTER_CLICK,
                            "TextView");
                }
                DeviceWrapper device = DeviceListManager.getDefault().findDevice(esssId);
                if (device != null) {
                    mAITypeMessageFilterClickLog.putStatMap(ReportSLSDeviceParamUtils
                            .genDeviceParamMap(device));
                }
                mAITypeMessageFilterClickLog.upload();
            } else {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ALERT_LIST_DATE_FILTER_OPEN_BUTTON.referTag);
                if (mActivateAIAlarmMoreButtonClickLog == null) {
                    mActivateAIAlarmMoreButtonClickLog = new NewAliStatLog(EventOperationDefine.CLICK,
                            EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_MORE_BUTTON_CLICK,
                            "TextView");
                }
                DeviceWrapper device = DeviceListManager.getDefault().findDevice(esssId);
                if (device != null) {
                    mActivateAIAlarmMoreButtonClickLog.putStatMap(ReportSLSDeviceParamUtils
                            .genDeviceParamMap(device));
                }
                mActivateAIAlarmMoreButtonClickLog.upload();
            }
        } else {
            bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ALERT_LIST_DATE_FILTER_OPEN_BUTTON.referTag);
            if (mActivateAIAlarmButtonClickLog == null) {
                mActivateAIAlarmButtonClickLog = new NewAliStatLog(EventOperationDefine.CLICK,
                        EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_BUTTON_CLICK,
                        "TextView");
            }
            mActivateAIAlarmButtonClickLog.upload();
        }
        bundle.putInt("from", 60);

        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    /**
     * 点击消息界面中所有按钮的点击事件
     */
    public void clickMessageBtn(View view) {
        // One button serves several empty states, so the action is chosen by its current text: the
        // reload text refreshes and the AI-question text opens the explanation dialog.
        if (mBinding.messageBtn.getText().toString().equals(getString(SrcStringManager.SRC_me_cloudStore_reload))) {
            doRefresh();
        } else if (mBinding.messageBtn.getText().toString().equals(getString(SrcStringManager.SRC_message_Alarm_AI_question))) {
            //弹出问题窗口 答案窗口
            String contentStr = getString(SrcStringManager.SRC_message_Alarm_AI_activation_day) + getString(SrcStringManager.SRC_message_Alarm_AI_activation_day_content);
            // Colours the first sentence, up to the first full-width or ASCII period: for "Active
            // today. More" the period is at 12, so characters 0 to 12 are coloured. With neither
            // mark found, index 0 colours just the first character.
            int index = contentStr.indexOf("。");
            if (index < 0) {
                index = contentStr.indexOf(".");
            }

            if (index < 0) {
                index = 0;
            }
            SpannableString resultSpannable = new SpannableString(contentStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c62));
            resultSpannable.setSpan(foregroundColorSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new MaterialTipDialog.Builder(getContext())
                    .title(getString(SrcStringManager.SRC_message_Alarm_AI_question_content))
                    .titleColor(getResources().getColor(R.color.src_text_c1))
                    .content(resultSpannable)
                    .contentCentered(false)
                    .negativeText(getString(SrcStringManager.SRC_newbie_guide_text_1))
                    .negativeTextColor(getResources().getColor(R.color.src_c1))
                    .show();

            if (mClickQuestionsLog == null) {
                mClickQuestionsLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_CLICK_QUESTIONS,
                        "TextView");
            }
            mClickQuestionsLog.putStatItem("Page", "告警列表");
            mClickQuestionsLog.upload();
        }
    }

    /**
     * 显示取消忽略报警消息的提示框
     */
    private void showCancelIgnoreMessageDialog() {
        // Built and styled once and reshown afterwards; confirm zeroes the stored end time, posts
        // false on ignore_message and cancels the countdown.
        if (mCancelIgnoreMessageDialog == null) {
            mCancelIgnoreMessageDialog = new CommonTipDialog(getContext());
            mCancelIgnoreMessageDialog.show();
            mCancelIgnoreMessageDialog.setContentMargins(-1, 34, -1, 30);
            mCancelIgnoreMessageDialog.mContentTv.setText(SrcStringManager.SRC_message_turn_off_not_disturb);
            mCancelIgnoreMessageDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mCancelIgnoreMessageDialog.mConfirmBtn.setText(SrcStringManager.SRC_person_feedback_shut_down);
            mCancelIgnoreMessageDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c5));

            mCancelIgnoreMessageDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    //关闭倒计时
                    mUserCache.setIgnoreMessageTime(0);
                    LiveDataBus.getInstance().with("ignore_message", Boolean.class).postValue(false);
                    mAlarmCountdownTimer.cancel();
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isCancel) {

                }
            });
        }
        if (!mCancelIgnoreMessageDialog.isShowing()) {
            mCancelIgnoreMessageDialog.show();
        }
    }

    public void clickFilter(View view) {
        showFilterDialog();
    }

    @Override
    public void deviceListEmpty() {
        if (mBinding.listHolderLayout.listHolderLayout.getVisibility() != View.GONE) {
            mBinding.listHolderLayout.listHolderLayout.setVisibility(View.GONE);
        }
        mAdapter.clear();
        mBinding.listContentSrl.finishRefresh();
        mBinding.listContentSrl.finishLoadMore();

        mBinding.eventLl.setVisibility(View.VISIBLE);
        mBinding.picIv.setImageResource(R.mipmap.message_list_img_device);
        mBinding.messageTv.setText(SrcStringManager.SRC_message_No_equipment);
        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);
    }

    /**
     * Empty state for a day with no messages, chosen from presenter checks on the request time and
     * the AI-service devices.
     */
    private void eventListEmpty(int requestTime) {
        if (mBinding.listHolderLayout.listHolderLayout.getVisibility() != View.GONE) {
            mBinding.listHolderLayout.listHolderLayout.setVisibility(View.GONE);
        }
        mAdapter.clear();
        mBinding.listContentSrl.finishRefresh();
        mBinding.listContentSrl.finishLoadMore();

        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);

        mBinding.eventLl.setVisibility(View.VISIBLE);
        // Where requestTimeAllow is false, a single AI-service device shows the "no more AI
        // alerts" picture with the question button on the day the package was bought, otherwise
        // the plain no-alarm text. Without that single device, the AI buy-tip panel replaces the
        // empty view if some device should be prompted to buy.
        if (!mPresenter.requestTimeAllow(requestTime)) {
            //日期允许查看历史数据
            if (mPresenter.hasAIServiceDeviceDeviceOnlyOne()) {//只有一台ai套餐设备, 并且购买时间(购买时，激活时间)已过
                if (mPresenter.hasBoughtAIPackageToday()) {//当天为ai套餐生效后, 没有更多historyVideo
                    mBinding.picIv.setImageResource(R.mipmap.defaultimg_no_ai_news);
                    mBinding.messageTv.setText(getString(SrcStringManager.SRC_message_Alarm_AI_not_more_alert));
                    mBinding.messageBtn.setVisibility(View.VISIBLE);
                    mBinding.messageBtn.setText(getString(SrcStringManager.SRC_message_Alarm_AI_question));
                } else {
                    mBinding.picIv.setImageResource(R.mipmap.message_list_img_alarm);
                    mBinding.messageTv.setText(getSourceString(SrcStringManager.SRC_message_No_alarm_message));
                    mBinding.messageBtn.setVisibility(View.GONE);
                }
            } else {
                //其他情况
                if (mPresenter.hasPromptBuyAIServiceDevice()) { //判断这天有没有ai设备, 有就进入提示购买套餐 完成AI报警 情况
                    mBinding.aiBuyTipLl.getRoot().setVisibility(View.VISIBLE);
                    mBinding.eventLl.setVisibility(View.GONE);
                    //设置曝光状态
                    mShouldUploadActivateAIAlarmButtonExposureLog = true;
                } else {
                    mBinding.picIv.setImageResource(R.mipmap.message_list_img_alarm);
                    mBinding.messageTv.setText(getString(SrcStringManager.SRC_message_earlier_message_not));
                    mBinding.messageBtn.setVisibility(View.GONE);
                }
            }
        } else {
            //日期不允许查看历史数据(未来数据)
            mBinding.picIv.setImageResource(R.mipmap.message_list_img_alarm);
            mBinding.messageTv.setText(getSourceString(SrcStringManager.SRC_message_No_alarm_message));
            mBinding.messageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The reload text set here is what clickMessageBtn matches to call doRefresh.
     */
    private void networkError() {
        if (mBinding.listHolderLayout.listHolderLayout.getVisibility() != View.GONE) {
            mBinding.listHolderLayout.listHolderLayout.setVisibility(View.GONE);
        }
        mAdapter.clear();
        mBinding.listContentSrl.finishRefresh();
        mBinding.listContentSrl.finishLoadMore();
        mBinding.eventLl.setVisibility(View.VISIBLE);
        mBinding.picIv.setImageResource(R.mipmap.message_list_img_network);
        mBinding.messageTv.setText(SrcStringManager.SRC_message_Alarm_AI_loading_failure);
        mBinding.messageBtn.setVisibility(View.VISIBLE);
        mBinding.messageBtn.setText(SrcStringManager.SRC_me_cloudStore_reload);
        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);
    }

    /**
     * Creates the filter dialog once; each time it is shown it receives the chips' current list so
     * both stay in step.
     */
    private void showFilterDialog() {
        if (mFilterDialog == null && getContext() != null) {
            mFilterDialog = new X35MessageFilterDialog(getContext());
            // A filter change resets paging like doRefresh but shows only the refresh animation,
            // so onRefresh does not fire a second request. An empty selection falls back to the
            // first batch of all devices.
            mFilterDialog.setFilterCallback(filterDevID -> {
                hasAddFoot = false;
                mAppendResult = false;
                mRequestDevIndex = 0;
                mTotalUnreadCount = 0;

                mTempSingleDevDayOffset = 0;
                mTempSingleDevPageTime = 0;

                updateFilterView();
                mBinding.listContentSrl.autoRefreshAnimationOnly();
                mBinding.newsTv.setVisibility(View.GONE);
                if (filterDevID.isEmpty()) {
                    int loadNum = mRequestDevIndex + MAX_REQUEST_DEVICE_COUNT;
                    List<String> allDeviceID = mPresenter.getAllSupportDevID();
                    if (loadNum > allDeviceID.size()) {
                        loadNum = allDeviceID.size();
                    }
                    mRequestDevIndex = loadNum;
                    requestMessageWithFilter("other", allDeviceID.subList(0, mRequestDevIndex));
                } else {
                    requestMessageWithFilter("other", filterDevID);
                }
            });
        }
        if (mFilterDialog != null) {
            if (!mFilterDialog.isShowing()) {
                mFilterDialog.show();
            }

            List<FilterTypeInfo> filterTypeList = mTypeAdapter != null ? mTypeAdapter.getList() : null;
            mFilterDialog.setFilterInfo(filterTypeList);
        }
    }

    /**
     * Copies the dialog's active filters into the chips and shows the chip row only when at least
     * one remains.
     */
    private void updateFilterView() {
        if (mTypeAdapter == null || mFilterDialog == null || getContext() == null) {
            return;
        }
        List<FilterTypeInfo> filterTypeList = mFilterDialog.getAllFilterInfo();
        if (filterTypeList != null) {
            mTypeAdapter.updateList(filterTypeList);
        }
        mBinding.filterContentLl.setVisibility(mTypeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * On resume: clears the notification-settings flag, hides the banner once notifications are
     * on, refreshes an empty list after clearing the memory cache, rebuilds the tabs on a day
     * rollover, and requests the date dots the first time.
     */
    @Override
    public void onResume() {
        super.onResume();
        JALog.d(TAG, () -> "onResume");
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
        if (!mCloseNotifyByUser && PermissionUtil.isNotificationEnabled(getContext())) {
            mBinding.notifyContentFl.setVisibility(View.GONE);
        }
        if (mAdapter.getItemCount() == 0) {
            AlertMessageMemoryCacheTool.getInstance().clear();
            mBinding.listContentSrl.autoRefresh();
        }
        if (dateChange()) {
            initDateIndicator();
            mPresenter.requestMsgDot();
        }
        if (shouldLoadMsgDot) {
            shouldLoadMsgDot = false;
            mPresenter.requestMsgDot();
        }

        adFreeBusinessStart();
    }

    /**
     * On a hot start the reward helper starts only when ADManager reports no ad condition; on a
     * cold start it starts at once.
     */
    private void adFreeBusinessStart() {
        mRewardVideoFreeAdUtils.setPagePause(false);
        Runnable runnable = () -> {
            mRewardVideoFreeAdUtils.start();
        };

        if (!ADManager.getInstance().isHotStart()) {
            runnable.run();
        } else {
            ADManager.getInstance().setAdListener(hasAdCondition -> {
                if (!hasAdCondition) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * The ad helper belongs to the fragment rather than the view, so it is released here and not
     * in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRewardVideoFreeAdUtils.destroy();
        mRewardVideoFreeAdUtils = null;
    }

    /**
     * Flushes the pending count log and the collected exposure events, and marks the ad helper
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        JALog.d(TAG, () -> "onPause");
        if(messageCenterListCntLogger != null && !messageCenterListCntLogger.isUploaded()){
            messageCenterListCntLogger.upload();
            messageCenterListCntLogger = null;
        }
        mRewardVideoFreeAdUtils.setPagePause(true);
        //上报 激活ai报警按钮 曝光日志
        if(mShouldUploadActivateAIAlarmButtonExposureLog){
            mActivateAIAlarmButtonExposureLog = new NewAliStatLog(EventOperationDefine.LOAD,
                    EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_BUTTON_EXPOSURE,
                    "LinearLayout");
            mActivateAIAlarmButtonExposureLog.upload();
            mShouldUploadActivateAIAlarmButtonExposureLog = false;
        }

        //上报 筛选消息类型按钮 曝光日志
        if(!mUploadAITypeMessageFilterExposureLogSet.isEmpty()){
            // One upload per collected device, reusing one log object and putting that device's
            // parameter map before each upload.
            for(DeviceWrapper deviceWrapper: mUploadAITypeMessageFilterExposureLogSet){
                if(mAITypeMessageFilterExposureLog == null){
                    mAITypeMessageFilterExposureLog = new NewAliStatLog(EventOperationDefine.LOAD,
                            EventSourceDefine.AI_SOURCE_AI_TYPE_MESSAGE_FILTER_EXPOSURE,
                            "TextView");
                }
                mAITypeMessageFilterExposureLog.putStatMap(ReportSLSDeviceParamUtils
                        .genDeviceParamMap(deviceWrapper));
                mAITypeMessageFilterExposureLog.upload();
            }
            mUploadAITypeMessageFilterExposureLogSet.clear();
        }

        //上报 激活ai报警 more按钮 曝光日志
        if(!mUploadActivateAIAlarmMoreButtonExposureLogSet.isEmpty()){
            for(DeviceWrapper deviceWrapper: mUploadActivateAIAlarmMoreButtonExposureLogSet){
                if(mActivateAIAlarmMoreButtonExposureLog == null){
                    mActivateAIAlarmMoreButtonExposureLog = new NewAliStatLog(EventOperationDefine.LOAD,
                            EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_MORE_BUTTON_EXPOSURE,
                            "TextView");
                }
                mActivateAIAlarmMoreButtonExposureLog.putStatMap(ReportSLSDeviceParamUtils
                        .genDeviceParamMap(deviceWrapper));
                mActivateAIAlarmMoreButtonExposureLog.upload();
            }
            mUploadActivateAIAlarmMoreButtonExposureLogSet.clear();
        }
    }

    /**
     * Coming back into view checks for a day rollover like onResume; going out of view flushes the
     * pending count log.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        JALog.d(TAG, () -> "onHiddenChanged: " + hidden);
        if (!hidden) {
            if (dateChange()) {
                initDateIndicator();
                mPresenter.requestMsgDot();
            }
        } else{
            if(messageCenterListCntLogger != null && !messageCenterListCntLogger.isUploaded()){
                messageCenterListCntLogger.upload();
                messageCenterListCntLogger = null;
            }
        }
    }

    /**
     * Each overload fills in defaults and ends in the three-argument form: short duration and
     * gravity -1.
     */
    @Override
    public void showToast(int resId) {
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

    /**
     * Does nothing without a context or with empty text; JAToast gets 1 for long and 0 for short.
     */
    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        if (getContext() == null || TextUtils.isEmpty(content)) {
            return;
        }

        if (isLong) {
            JAToast.show(getContext(), content, gravity, 1);
        } else {
            JAToast.show(getContext(), content, gravity, 0);
        }
    }

    /**
     * The show is posted to the UI thread and skipped once the fragment is detached.
     */
    @Override
    public void showLoadingDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isDetached()) {
                    return;
                }
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        }
    }

    /**
     * Same UI-thread posting and detach check as showLoadingDialog.
     */
    @Override
    public void hideLoadingDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isDetached()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Handles one presenter batch: updates the single-device cursor, shows an empty state or
     * appends the next batch, adds marker rows, then replaces or appends the adapter data and
     * keeps the single-device memory cache in step.
     */
    @Override
    public void messageArrived(List<AlertMessageList> messageLists, boolean fromCache, int requestTime) {
        // Only the first batch after the fragment is created feeds the page statistics.
        if (!mHasUploadLog) {
            handleLog(messageLists);
            mHasUploadLog = true;
        }

        if (mBinding.listHolderLayout.listHolderLayout.getVisibility() != View.GONE) {
            mBinding.listHolderLayout.listHolderLayout.setVisibility(View.GONE);
        }
        // An empty fresh load shows the empty state; an empty append continues below with the next
        // device batch.
        if (messageLists.isEmpty() && !mAppendResult) {
            eventListEmpty(requestTime);
            return;
        }

        // Single-device cursor: an empty day moves one day back when appending, or shows the empty
        // state otherwise. Fewer than 20 entries also ends the day, so offset 0 with 12 entries
        // becomes -1 with page time 0. With 20 or more the last entry's time becomes the page
        // upper bound for the same day.
        if (mPresenter.getAllSupportDevID().size() == 1 && messageLists.size() == 1 &&
                !mPresenter.isNoSharePermissionDev(mPresenter.getAllSupportDevID().get(0))) {
            if (messageLists.get(0).getList_count() == 0) {
                if (!mAppendResult) {
                    eventListEmpty(requestTime);
                } else {
                    mBinding.listContentSrl.finishRefresh();
                    mBinding.listContentSrl.finishLoadMore();
                    mTempSingleDevDayOffset -= 1;
                    mTempSingleDevPageTime = 0;
                }
                return;
            }

            if (messageLists.get(0).getList_count() < 20) {
                mTempSingleDevDayOffset -= 1;
                mTempSingleDevPageTime = 0;
            } else {
                List<AlertMessageInfo> list = messageLists.get(0).getList();
                AlertMessageInfo alertMessageInfo = list.get(list.size() - 1);
                mTempSingleDevPageTime = (int) alertMessageInfo.getTime();
            }
        }
        JALog.i(TAG, "messageArrived: " + messageLists.size() + ", " + mTempSingleDevDayOffset + ", " + mTempSingleDevPageTime);

        mBinding.eventLl.setVisibility(View.GONE);
        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);

        // An appended batch with no messages fetches the next batch directly. E.g. with 12 devices
        // and the index at 5, it requests indices 5 to 9 and moves the index to 10. Once every
        // device has been requested, load-more is marked finished.
        if (mAppendResult && messageLists.isEmpty()) {
            // 尝试请求下一组
            int size = mPresenter.getAllSupportDevID().size();
            int loadNum = mRequestDevIndex + MAX_REQUEST_DEVICE_COUNT;
            if (mRequestDevIndex < size) {
                /*
                 * 继续请求下一组设备
                 */
                List<String> allDeviceID = mPresenter.getAllSupportDevID();
                int start = mRequestDevIndex;
                mRequestDevIndex = Math.min(loadNum, size);

                requestMessageWithFilter("other", allDeviceID.subList(start, mRequestDevIndex));
            } else {
                mBinding.listContentSrl.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Marker groups are added to this batch before the adapter receives it.
            checkShouldAddLoadMoreDeviceView(messageLists);
            checkShouldAddFootActionView(messageLists);

            mBinding.listContentSrl.finishRefresh();
            mBinding.listContentSrl.finishLoadMore();

            if (mAdapter != null) {
                // Appended groups are merged into the memory cache under the date of requestTime,
                // in seconds; a cache error is logged without stopping the list update.
                if (mAppendResult) {
                    mAdapter.addMessageLists(messageLists);

                    if (mAdapter.isSingleDeviceMode()) {
                        try {
                            String key = mDateFormat.format(new Date(requestTime * 1000L));
                            AlertMessageMemoryCacheTool.getInstance()
                                    .mergeDataIntoCache(key, messageLists);
                        } catch (Exception e) {
                            JALog.e(TAG, "mergeDateIntoCache error!", e);
                        }
                    }
                } else {
                    /*
                     * 当前页有设备具有查看历史消息的权限 其他设备没有
                     */
                    String selectedDate = getSelectedDate();
                    // On a fresh load of a day outside requestTimeAllow with no AI-service device,
                    // the empty state replaces the list when no device is to be prompted to buy or
                    // only one is.
                    Date date = mDateFormat.parse(selectedDate, new ParsePosition(0));
                    if (date != null) {
                        int startTime = (int) (date.getTime() / 1000);
                        if (!mPresenter.requestTimeAllow(startTime)) {
                            if (!mPresenter.hasAIServiceDevice()) {
                                if (!mPresenter.hasPromptBuyAIServiceDevice() || mPresenter.hasPromptBuyAIServiceDeviceOnlyOne()) {
                                    eventListEmpty(requestTime);
                                    return;
                                }
                            }
                        }
                    }

                    // A fresh load replaces the list; in single-device mode the memory cache is
                    // cleared and rebuilt from the adapter's data for the selected date.
                    mAdapter.setMessageLists(messageLists);

                    //转化缓存
                    if (mAdapter.isSingleDeviceMode()) {
                        AlertMessageMemoryCacheTool.getInstance().clear();
                        AlertMessageMemoryCacheTool.getInstance().mergeDataIntoCache(selectedDate, mAdapter.getMessageLists());
                    }

                }
            }
        }
    }

    /**
     * Counts devices with messages, their total count, entries with and without an image URL
     * (within both list_count and the list size), and devices with unread messages. Groups with
     * counts 3, 0 and 2 give 2 message devices, total 5, and 1 device without messages.
     */
    private void handleLog(List<AlertMessageList> list) {
        int devCount = 0;
        int deviceUnReadCount = 0;
        int totalCount = 0;
        int newsCount = 0;
        int notImgCount = 0;
        for (int a = 0; a < list.size(); a++) {
            AlertMessageList item = list.get(a);
            if (item.getCount() > 0) {
                devCount++;
                totalCount = totalCount + item.getCount();
                for (int b = 0; b < item.getList_count() && b < item.getList().size(); b++) {
                    if (!TextUtils.isEmpty(item.getList().get(b).getOssImageUrl())) {
                        newsCount = newsCount + 1;
                    }else{
                        notImgCount = notImgCount + 1;
                    }
                }
                if (item.getUnread_count() > 0) {
                    deviceUnReadCount = deviceUnReadCount + 1;
                }
            }
        }
        //日志上传
        mAlertMessageLogger = new AlertMessageLogger();
        mAlertMessageLogger.Page(5001);
        mAlertMessageLogger.DevicesCnt(devCount);
        mAlertMessageLogger.MsgDevicesCnt(deviceUnReadCount);
        mAlertMessageLogger.MsgCnt(totalCount);
        mAlertMessageLogger.ImgMsgCnt(newsCount);
        mAlertMessageLogger.upload();

        // Filled now but uploaded later, on the first pause or hide.
        messageCenterListCntLogger = new MessageCenterListCntLogger();
        messageCenterListCntLogger.ImgMsgCnt(newsCount);
        messageCenterListCntLogger.NotImgMsgCnt(notImgCount);
        messageCenterListCntLogger.MsgDeviceCnt(devCount);
        messageCenterListCntLogger.NotMsgDeviceCnt(list.size() - devCount);
    }

    @Override
    public void showDevPwdIncorrect(DeviceWrapper deviceWrapper) {
        if (getActivity() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (mPwdDialog != null) {
            mPwdDialog.dismiss();
        }
        DevicePwdDialog dialog = new DevicePwdDialog(getActivity());
        dialog.show();
        dialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mDescBottomTv.setVisibility(View.VISIBLE);
        dialog.mDescBottomTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c1));
        String desc = getSourceString(SrcStringManager.SRC_devicelist_forget_password_delete_reset);
        String title = getSourceString(SrcStringManager.SRC_Addevice_forget_password);
        boolean isNVRChannel = deviceWrapper.getChannelCount() > 1;
        if (deviceWrapper.isFromShare()) {
            desc = getSourceString(SrcStringManager.SRC_devicelist_contact_owner_delete_add_again);
            title = getSourceString(SrcStringManager.SRC_hint);
        } else if (isNVRChannel) {
            desc = getSourceString(SrcStringManager.SRC_devicelist_forget_password_prompt);
        } else {
            if (deviceWrapper.getInfo().getMonopoly().equals("1")) {
                title = getSourceString(SrcStringManager.SRC_hint);
                desc = getSourceString(SrcStringManager.SRC_adddevice_delete_reset_add);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.mDescBottomTv.getLayoutParams();
                params.topMargin = 0;
                params.bottomMargin = ConvertUtils.dp2px(29);
                dialog.mDescBottomTv.setLayoutParams(params);
            }
        }
        dialog.mDescBottomTv.setText(desc);
        dialog.mDescBottomTv.setGravity(Gravity.CENTER);

        dialog.mTitleTv.setText(title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(30);
        layoutParams.bottomMargin = ConvertUtils.dp2px(17);
        dialog.mTitleTv.setLayoutParams(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnClickBtnListener((isCancel, text) -> dialog.dismiss());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void shouldInputNewPwdForDev(DeviceWrapper deviceWrapper) {
        if (getActivity() == null) {
            return;
        }
        if (deviceWrapper.isFromShare()) {
            showDevPwdIncorrect(deviceWrapper);
            return;
        }
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(getActivity());
            mPwdDialog.show();
            mPwdDialog.mPwdEt.setHint("");
            mPwdDialog.setCanceledOnTouchOutside(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPwdDialog.mPwdEt.getLayoutParams();
            layoutParams.setMarginStart(ConvertUtils.dp2px(51));
            layoutParams.setMarginEnd(ConvertUtils.dp2px(51));
            mPwdDialog.mPwdEt.setLayoutParams(layoutParams);
            mPwdDialog.mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mDescBottomTv.setVisibility(View.VISIBLE);
            mPwdDialog.mDescBottomTv.setText(getSourceString(SrcStringManager.SRC_forgot_password));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPwdDialog.mTitleTv.getLayoutParams();
            layoutParams1.topMargin = ConvertUtils.dp2px(30);
            mPwdDialog.mTitleTv.setLayoutParams(layoutParams1);
            mPwdDialog.mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPwdDialog.dismiss();
                }
            });
        }
        mPwdDialog.mDescBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDevPwdIncorrect(deviceWrapper);
            }
        });
        mPwdDialog.setOnClickBtnListener((isCancel, text) -> {
            hideInputMethod();
            showLoadingDialog();
            mPresenter.handleModifyPwdToServer(deviceWrapper, text);
        });
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    @Override
    public void updateUnreadCount(int unreadCount) {
        Log.d("X35AlertMessageFragment", "updateUnreadCount: " + unreadCount);
        if (!mTodayDateStr.equals(getSelectedDate()) ||
                mRequestDevIndex > MAX_REQUEST_DEVICE_COUNT) {
            return;
        }
        mTotalUnreadCount += unreadCount;
        LiveDataBus.getInstance().with("alert_message", Integer.class).postValue(mTotalUnreadCount);
    }

    @Override
    public void requestFailed(boolean networkErr) {
        // Every failure shows the network-error state, whatever the flag says.
        networkError();
    }

    @Override
    public void receiveDevStatusChange(DeviceWrapper deviceWrapper) {
        // Redraws the thumbnails of rows belonging to the device whose status changed.
        if (mAdapter != null) {
            mAdapter.refreshItemThumb(deviceWrapper.getUID());
        }
    }

    @Override
    public void updateDayTabDot(int[] dat) {
        if (mBinding != null) {
            int childCount = mBinding.commonDate.dateLl.getChildCount();
            if (childCount <= 0 || dat == null || childCount != dat.length) {
                return;
            }
            for (int a = 0; a < childCount; a++) {
                View dateItem = mBinding.commonDate.dateLl.getChildAt(a);
                if (dateItem == null) {
                    continue;
                }
                ImageView ivTabDot = dateItem.findViewById(R.id.tab_dot);
                if (ivTabDot == null) {
                    continue;
                }
                ivTabDot.setVisibility((dat[a] > 0) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void hideInputMethod() {
        if (getActivity() != null) {
            View v = getActivity().getWindow().getCurrentFocus();
            // Without a focused view attached to a window there is no token to hide the keyboard
            // from.
            if (v == null || v.getWindowToken() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the yyyy-MM-dd tag of the first selected tab, or null when no tab is selected.
     */
    private String getSelectedDate() {
        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View dateItem = mBinding.commonDate.dateLl.getChildAt(i);
            if (dateItem.isSelected()) {
                return (String) dateItem.getTag();
            }
        }
        return null;
    }

    /**
     * Moves the selection by offset tabs and restyles both tabs; an offset of 0 or a target
     * outside the strip changes nothing, so from tab 0 an offset of -1 is ignored.
     */
    private void updateSelectDate(int offset) {
        int currentIndex = getCurrentDateIndex();
        int targetIndex = currentIndex + offset;
        JALog.d(TAG, () -> "updateSelectDate: " + currentIndex + ", " + targetIndex);
        if (currentIndex == targetIndex) {
            return;
        }
        if (targetIndex < 0 || targetIndex >= mBinding.commonDate.dateLl.getChildCount()) {
            return;
        }
        View currentDateItem = mBinding.commonDate.dateLl.getChildAt(currentIndex);
        TextView currentDateTV = currentDateItem.findViewById(R.id.tab_day);
        if (currentDateTV != null) {
            currentDateTV.setBackground(null);
            currentDateTV.setTextColor(getResources().getColor(R.color.src_text_c1));
        }
        currentDateItem.setSelected(false);

        View nextDateItem = mBinding.commonDate.dateLl.getChildAt(targetIndex);
        TextView nextDateTV = nextDateItem.findViewById(R.id.tab_day);
        if (nextDateTV != null) {
            nextDateTV.setBackgroundResource(R.drawable.main_shape_message_date);
            nextDateTV.setTextColor(getResources().getColor(R.color.src_white));
        }
        nextDateItem.setSelected(true);
    }

    /**
     * Index of the first selected tab, or -1 when none is.
     */
    private int getCurrentDateIndex() {
        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View childAt = mBinding.commonDate.dateLl.getChildAt(i);
            if (childAt.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pages the list. With an active filter there is nothing more to load. With several devices
     * and more than one row it requests the next batch of five or, once all are requested, adds
     * the foot row and stops; for 12 devices at index 10 it requests 10 to 12. Otherwise it loads
     * the next single-device page from the cursor.
     */
    private void loadMoreAction() {
        List<String> filterDevID = mFilterDialog != null ? mFilterDialog.getFilterDevID() : null;
        if (filterDevID != null && !filterDevID.isEmpty()) {
            mBinding.listContentSrl.finishLoadMoreWithNoMoreData();
            return;
        }
        List<String> deviceIds = mPresenter.getAllSupportDevID();
        if (deviceIds.isEmpty()) {
            return;
        }
        if (deviceIds.size() != 1 && (mAdapter == null || mAdapter.getItemCount() != 1)) {
            int loadDeviceIndex = mRequestDevIndex;
            int nextIndex = loadDeviceIndex + MAX_REQUEST_DEVICE_COUNT;
            JALog.d(TAG, () -> "loadMoreAction: " + loadDeviceIndex + ", " + nextIndex + ", " + deviceIds.size());
            if (loadDeviceIndex < deviceIds.size()) {
                mRequestDevIndex = Math.min(deviceIds.size(), nextIndex);
                mAppendResult = true;

                mAdapter.setSingleDeviceMode(false);
                itemEnterOrExitVisibleHelper.setEnableListener(false);

                requestMessageWithFilter("load_more", deviceIds.subList(loadDeviceIndex, mRequestDevIndex));
            } else {
                checkShouldAddFootActionView(null);

                mBinding.listContentSrl.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        mAppendResult = true;
        mAdapter.setSingleDeviceMode(true);
        itemEnterOrExitVisibleHelper.setEnableListener(true);

        // In single-device mode a non-zero day offset while filter chips are showing only ends the
        // load animation, with no request.
        if (mBinding.filterContentLl.getVisibility() != View.VISIBLE || mTempSingleDevDayOffset == 0) {
            requestMessageWithFilter("load_more", mTempSingleDevDayOffset, deviceIds, mTempSingleDevPageTime);
        } else {
            mBinding.listContentSrl.finishLoadMore();
        }
    }

    /**
     * Appends the load-more-device marker group when the batch holds exactly five groups and
     * devices remain; with 7 devices the first batch stops at index 5, so the marker is added,
     * while with 5 devices none is.
     */
    private void checkShouldAddLoadMoreDeviceView(List<AlertMessageList> messageLists) {
        if (messageLists.size() != MAX_REQUEST_DEVICE_COUNT) {
            return;
        }
        List<String> filterDevID = mFilterDialog != null ? mFilterDialog.getFilterDevID() : null;
        List<String> deviceIds = filterDevID == null || filterDevID.isEmpty() ?
                mPresenter.getAllSupportDevID() : filterDevID;
        boolean hasLoadedAll = mRequestDevIndex >= deviceIds.size();
        if (!hasLoadedAll) {
            AlertMessageList extraItem = new AlertMessageList();
            extraItem.setDevName("JA_X35_ALERT_MSG_LIST_LOAD_MORE_DEVICE");
            messageLists.add(extraItem);
        }
    }

    /**
     * Adds the foot row once per cycle, only when every device has been requested, the count is
     * not 1, and the list is in multi-device mode. Its type is 1 on the earliest viewable tab (0
     * with AI devices, else 4), 0 on today's tab 6, and 2 otherwise. A null list means the row
     * goes straight into the adapter.
     */
    private void checkShouldAddFootActionView(List<AlertMessageList> messageLists) {
        if (hasAddFoot) {
            return;
        }
        if (mRequestDevIndex == maxSupportDeviceNum
                && maxSupportDeviceNum != 1
                && !mAdapter.isSingleDeviceMode()) {
            hasAddFoot = true;
            AlertMessageList extraItem = new AlertMessageList();
            extraItem.setDevName("JA_X35_ALERT_MSG_LIST_FOOT_ACTION");

            int currentIndex = getCurrentDateIndex();
            if (currentIndex == (mPresenter.hasAIServiceDevice() || mPresenter.hasPromptBuyAIServiceDevice() ? 0 : 4)) {
                //已经是最早可查看日期
                extraItem.setSpecialMessageType(1);
            } else if (currentIndex == 6) {
                //已经是当天, 不显示今天按钮
                extraItem.setSpecialMessageType(0);
            } else {
                //都有今天与上一天按钮
                extraItem.setSpecialMessageType(2);
            }
            if (messageLists != null) {
                messageLists.add(extraItem);
            } else {
                List<AlertMessageList> list = new ArrayList<>();
                list.add(extraItem);
                mAdapter.addMessageLists(list);
            }
        }
    }

    private void handleDateChangeAction(int offset) {
        // With mLoadPreDate false the refresh state, scroll position, banner, device index, append
        // flag and unread total are reset first; the flag itself is cleared on every call.
        if (!mLoadPreDate) {
            mBinding.listContentSrl.finishRefresh();
            mBinding.listContentSrl.finishLoadMore();
            mBinding.listContentSrl.resetNoMoreData();

            if (mAdapter != null) {
                mBinding.messageListRv.scrollToPosition(0);
            }
            mBinding.listContentSrl.autoRefreshAnimationOnly();
            mBinding.newsTv.setVisibility(View.GONE);

            mRequestDevIndex = 0;
            mAppendResult = false;
            mTotalUnreadCount = 0;
        }
        mLoadPreDate = false;

        hasAddFoot = false;

        // The offset is applied to the still-selected tab's date, and the unfiltered path requests
        // at most the first five devices from the current index.
        List<String> filterDevID = mFilterDialog != null ? mFilterDialog.getFilterDevID() : null;
        if (filterDevID != null && !filterDevID.isEmpty()) {
            //筛选框存在
            requestMessageWithFilter("other", offset, filterDevID);
        } else {
            int loadNum = mRequestDevIndex + MAX_REQUEST_DEVICE_COUNT;

            // 所有的都在筛选设备中
            filterDevID = mPresenter.getAllSupportDevID();
            if (loadNum > filterDevID.size()) {
                loadNum = filterDevID.size();
            }
            mRequestDevIndex = loadNum;
            requestMessageWithFilter("other", offset, filterDevID.subList(0, mRequestDevIndex));
        }
    }
}
