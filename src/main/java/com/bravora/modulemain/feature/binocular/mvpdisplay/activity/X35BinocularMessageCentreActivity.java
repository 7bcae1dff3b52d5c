/*
 * Shows the alert messages of one device, chosen by the "uid_key" intent extra, one local day at a
 * time, and acts as the view of X35BinocularMessageCentrePresenter. A date tab, a type filter,
 * pull-to-refresh or load-more turns into a second-based window (mStartTime, mEndTime, mPageTime).
 * That window goes to the presenter, and the answer returns through showAlertMessageListResult.
 * When a day runs out of data, that method steps the window back one day. The activity also
 * observes the device wrapper to refresh thumbnails, shows a five-second new-message banner on a
 * local broadcast, and shows battery, timezone and WeChat binding tips. It hosts a thumbnail
 * gallery fragment that calls back here to load or refresh pages. Setup order matters: initBase
 * runs from init, then afterPresenterInited runs initData, initView and initDateIndicator in that
 * order.
 */
package com.bravora.modulemain.feature.binocular.mvpdisplay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35MessageItemAdapter;
import com.bravora.modulemain.databinding.ActivityX35BinocularMessageCentreBinding;
import com.bravora.modulemain.decoration.AlertMessageStickHeaderDecoration;
import com.bravora.modulemain.dialog.AlertMessageFilterDialog;
import com.bravora.modulemain.dialog.TimezoneTipPopupWindow;
import com.bravora.modulemain.feature.binocular.WechatQrCodeActivity;
import com.bravora.modulemain.feature.binocular.mvpdisplay.contact.X35BinocularMessageCentreContact;
import com.bravora.modulemain.feature.binocular.mvpdisplay.presenter.X35BinocularMessageCentrePresenter;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertThumbGalleryContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35AlertThumbGalleryFragment;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

public class X35BinocularMessageCentreActivity extends BaseMVPActivity<ActivityX35BinocularMessageCentreBinding>
        implements X35BinocularMessageCentreContact.IView, Observer, X35MessageItemAdapter.OnItemClickListener, WXLoginEvent.WXLoginListener, X35AlertThumbGalleryContact.IActionView {
    /**
     * Message code the Handler uses to hide the new-message banner; it is the only message code
     * sent or handled here.
     */
    private static final int NEW_MESSAGE_DELAY_WHAT = 170;
    /**
     * Delay in milliseconds before the hide message is delivered.
     */
    private static final int NEW_MESSAGE_DELAY = 5000;//新消息提示显示5秒后消失

    /**
     * Fragment tag used to add the thumbnail gallery fragment and to find it again in every show,
     * notify and close method below.
     */
    public static final String THUMB_GALLERY_FRAGMENT_TAG = "thumb_gallery";

    /**
     * "MM-dd" formatter, used for the header text when the selected day is not today; created in
     * initData with Locale.US so digits stay ASCII.
     */
    protected SimpleDateFormat mDateFormatMD;
    /**
     * "yyyy-MM-dd" formatter that parses date tab tags into mSelectedDate; requestTimeAllow resets
     * its time zone to the current default on every call.
     */
    private SimpleDateFormat mDateFormatYMD;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Local midnight of the day being shown, parsed from a yyyy-MM-dd string; resetTime derives
     * the request window from it.
     */
    private Date mSelectedDate;
    /**
     * Today's date string from DateUtil, set once in initData and parsed into the first
     * mSelectedDate.
     */
    private String dateStr;//默认今天
    /**
     * Request window in epoch seconds. resetTime sets it to the whole selected day, e.g. a
     * midnight of 1,700,000,000 gives start 1,700,000,000 and end 1,700,086,399. Load-more day
     * stepping later moves both values back one day at a time.
     */
    private int mStartTime, mEndTime;
    /**
     * yyyy-MM-dd tag of today's date tab, set in initDateIndicator; the date click listener
     * compares tags with it to decide whether the live-view entry is shown.
     */
    private String mTodayDateStr;

    /**
     * Current type filter. It starts as a single "all" entry, and getRequestTypeStringArray turns
     * that into a null type array, meaning every type.
     */
    private List<FilterTypeInfo> mSelectTypeList;

    /**
     * The last list result that was not a load-more; itemClick replaces its list with the
     * adapter's full data before passing it to the presenter.
     */
    private AlertMessageList mAlertMessageList;

    /**
     * Created and registered once in initBase behind a null check, then unregistered and nulled in
     * onDestroy.
     */
    private BroadcastReceiver mNewsReceiver;

    /**
     * Reusable password-entry dialog, built lazily in shouldInputNewPwdForDev; showDevPwdIncorrect
     * dismisses it before opening its own one-off dialog.
     */
    private DevicePwdDialog mPwdDialog;
    /**
     * Last bind info given to showWechatTips; gotoWechatQrCodeActivity reads the QR code URL from
     * it.
     */
    private BindDataInfo mBindDataInfo;

    private X35LoadingDialog mLoadingDialog;

    private CommonTipDialog mLowPowerTipsDialog;

    private X35MessageItemAdapter mAdapter;

    /**
     * The only presenter. It is created at field initialisation so initBase can call it before
     * afterPresenterInited runs.
     */
    private X35BinocularMessageCentrePresenter mConfigPresenter = new X35BinocularMessageCentrePresenter();

    private CommonTipDialog mWechatBindDialog;
    private AlertMessageFilterDialog alertMessageFilterDialog;

    /**
     * Main-thread handler made in initBase. It only hides the banner, and onDestroy clears its
     * queue and nulls it.
     */
    private Handler mHandler;

    /**
     * Upper time bound for the next load-more request. resetTime sets it to the day's end, and
     * each successful page moves it to the time of that page's last item.
     */
    private int mPageTime;

    /**
     * True while the gallery fragment is shown. Back press closes the gallery instead of
     * finishing, and the notify methods skip a hidden gallery.
     */
    private boolean fragmentShow;

    @Override
    protected ActivityX35BinocularMessageCentreBinding bindView() {
        return ActivityX35BinocularMessageCentreBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        // Registers the single presenter with the MVP base activity.
        addToPresenters(mConfigPresenter);
    }

    @Override
    protected void init() {
        initBase(getIntent());
    }

    /**
     * Reads the device UID from the extras and finishes at once if the device list has no such
     * device. In that case no receiver, handler or filter list is set up. Otherwise it hands the
     * extras to the presenter, observes the presenter's device and registers the new-message
     * receiver. It also creates the banner handler and starts the filter as "all".
     */
    protected void initBase(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String uid = intent.getExtras().getString("uid_key");
            // The lookup comes before setArguments so an unknown UID ends the activity before the
            // presenter is configured.
            DeviceWrapper selectDevice = DeviceListManager.getDefault().findDevice(uid);
            if (selectDevice == null) {
                finish();
                return;
            }
            mConfigPresenter.setArguments(intent.getExtras());

            // The observer is registered on the presenter's device, the same accessor onDestroy
            // uses to remove it, so add and remove match.
            selectDevice = mConfigPresenter.getSelectDevice();
            if (selectDevice != null) {
                selectDevice.addObserver(this);
            }

            // The null check keeps a repeated call from registering a second receiver; the Handler
            // below is still recreated on each call.
            if (mNewsReceiver == null) {
                mNewsReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("notification_arrived".equals(intent.getAction())) {
                            if (mConfigPresenter.getSelectDevice() == null) {
                                return;
                            }
                            String uid = intent.getStringExtra("uid_key");
                            // Only notifications for this activity's device UID show the banner.
                            if (mConfigPresenter.getSelectDevice().getUID().equals(uid)) {
                                // The hide message is queued only when the banner becomes visible.
                                // Further notifications while it is showing do not extend the five
                                // seconds.
                                if (mBinding.newsTv.getVisibility() != View.VISIBLE) {
                                    mBinding.newsTv.setVisibility(View.VISIBLE);
                                    // mHandler is null after onDestroy, so a late broadcast does
                                    // not queue a message.
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(NEW_MESSAGE_DELAY_WHAT, NEW_MESSAGE_DELAY);
                                    }
                                }
                            }
                        }
                    }
                };
                IntentFilter filter = new IntentFilter("notification_arrived");
                LocalBroadcastManager.getInstance(this).registerReceiver(mNewsReceiver, filter);
            }
            // The no-argument Handler binds to the looper of the thread running initBase, which is
            // the UI thread here, so handleMessage may touch views.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == NEW_MESSAGE_DELAY_WHAT) {
                        if (View.GONE != mBinding.newsTv.getVisibility()) {
                            mBinding.newsTv.setVisibility(View.GONE);
                        }
                    }
                }
            };

            // A fresh list with one "all" entry; handleTypeSelect later replaces the reference
            // with the dialog's selection.
            mSelectTypeList = new ArrayList<>();

            FilterTypeInfo all = new FilterTypeInfo(1, "all", getString(SrcStringManager.SRC_AlarmMessage_all_type));
            mSelectTypeList.add(all);
        }
    }

    @Override
    protected void afterPresenterInited() {
        // initData must run first because it creates the formatters and mSelectedDate. initView
        // then sets mDateClickListener, which initDateIndicator attaches to each tab. Only after
        // that does the first request for today go out, followed by the day-dot and battery
        // queries.
        initData();
        initView();
        initDateIndicator();
        requestAlertMessageList(false);
        mConfigPresenter.checkDateDotMark();
        mConfigPresenter.getBatteryInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume because the device's time zone default can change while the
        // activity is in the background.
        checkShowTimezoneDiffTip();
        // WeChat nickname and bind status are refreshed only when LanguageTool.isChina() is true
        // and the WeChat tip row is currently visible.
        if (LanguageTool.isChina() && mBinding.wechatTipsLl.getVisibility() == View.VISIBLE) {
            //获取微信昵称
            mConfigPresenter.getWechatUserInfo();
            //获取微信绑定状态
            mConfigPresenter.getWechatBindStatus();
        }
    }

    private void checkShowTimezoneDiffTip() {
        // A value of -1 hides the tip. Any other value is compared with the local raw offset,
        // which excludes daylight saving, and any nonzero difference shows the tip.
        int devTimezoneOffset = mConfigPresenter.getTimezoneOffset();
        if (devTimezoneOffset != -1) {
            int localTimezoneOffset = TimeZone.getDefault().getRawOffset();
            int difference = devTimezoneOffset - localTimezoneOffset;
            mBinding.msgTimezoneDiffTip.setVisibility(difference != 0 ? View.VISIBLE : View.GONE);
        } else {
            mBinding.msgTimezoneDiffTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWechatTips(BindDataInfo bindDataInfo) {
        mBindDataInfo = bindDataInfo;
        // Status 0 with a QR code URL shows the tip unless the user closed it earlier today;
        // onWechatTipsCloseClick stores that close time. Status 1 hides it, and any other status
        // leaves the row as it is.
        if (bindDataInfo.getStatus() == 0 && !TextUtils.isEmpty(mBindDataInfo.getWechatqrcode())) {
            if (!DateUtils.isToday(UserCache.getInstance().getWechatTipsTime())) {
                mBinding.wechatTipsLl.setVisibility(View.VISIBLE);
                // Makes this activity the WeChat login listener so an auth result arrives in
                // wxLoginSuccessCallback.
                WXLoginEvent.getInstance().setWXLoginListener(this);
            }
        } else if (mBindDataInfo.getStatus() == 1) {
            mBinding.wechatTipsLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWechatBindResult(boolean result, int sourceCode) {
        hideLoadingDialog();
        if (result) {
            gotoWechatQrCodeActivity();
        } else {
            if (sourceCode == 3662) {
                showToast(SrcStringManager.SRC_password_bindingFailed_wechat);
            } else {
                showToast(SrcStringManager.SRC_binding_failure);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses and releases the dialogs, stops observing the device, unregisters the receiver
        // and drops queued handler messages. Without that, a pending hide could reach views after
        // destruction.
        super.onDestroy();
        mDateClickListener = null;
        if (null != mPwdDialog) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }

        if (null != mLoadingDialog) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (null != mLowPowerTipsDialog) {
            if (mLowPowerTipsDialog.isShowing()) {
                mLowPowerTipsDialog.dismiss();
            }
            mLowPowerTipsDialog = null;
        }
        // The filter dialog is only dismissed here, not nulled.
        if (null != alertMessageFilterDialog && alertMessageFilterDialog.isShowing()) {
            alertMessageFilterDialog.dismiss();
        }

        DeviceWrapper selectDevice = mConfigPresenter.getSelectDevice();
        if (selectDevice != null) {
            selectDevice.removeObserver(this);
        }
        if (mNewsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewsReceiver);
            mNewsReceiver = null;
        }
        if (mHandler != null) {
            // Passing null removes every queued callback and message, including a pending
            // banner-hide.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initStatusBar() {
        // The root no longer fits system windows, so the title is pushed down by the status bar
        // height to stay below the transparent status bar. The status bar icons are set to the
        // dark theme.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        setTitleTopMargin(StatusBarCompatUtil.getStatusBarHeight(this));
        StatusBarCompatUtil.setStatusBarFullTransparent(this);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    private void setTitleTopMargin(int topMargin) {
        // Assumes the title container's layout params are margin params; nothing changes when
        // there are none.
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) mBinding.titleBgFl.getLayoutParams());
        if (layoutParams != null) {
            layoutParams.topMargin = topMargin;
            mBinding.titleBgFl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Wires the click handlers, date tabs, list, sticky header and refresh callbacks. It must run
     * after initData, because the date listener parses with mDateFormatYMD and the refresh
     * callbacks call resetTime.
     */
    protected void initView() {
        initStatusBar();
        loadDevicePicture();
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
        mBinding.liveViewCl.setOnClickListener(this::onLiveClicked);
        mBinding.gotoBuyTv.setOnClickListener(this::clickGotoBuy);
        mBinding.newsTv.setOnClickListener(this::clickNews);

        mBinding.wechatTipsLl.setOnClickListener(this::onWechatTipsClick);
        mBinding.wechatTipsCloseIv.setOnClickListener(this::onWechatTipsCloseClick);

        mBinding.alertMessageSelectTypeBinocularLl.setOnClickListener(this::onClickAlertMessageFilter);
        mBinding.titleSettingIv.setOnClickListener(v -> {
            onSettingClicked();
        });
        // A tab click re-selects tabs and restyles them, shows the live entry only for today's
        // tab, and makes the tab's day the selected date. It then either requests that day or
        // shows the too-early placeholder.
        mDateClickListener = v -> {
            //点击滑动日期 判断是切换滑动日期
            if (v.isSelected()) {
                // Clicking the already selected tab does nothing, so the day is not reloaded.
                return;
            }
            for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
                View view = mBinding.commonDate.dateLl.getChildAt(i);
                // v.equals(view) selects only the clicked tab and clears every other.
                view.setSelected(v.equals(view));
                TextView tabDay = view.findViewById(R.id.tab_day);

                if (!view.isSelected()) {
                    tabDay.setBackground(null);
                    tabDay.setTextColor(getResources().getColor(R.color.src_text_c1));
                } else {
                    tabDay.setBackgroundResource(R.drawable.main_shape_message_date);
                    tabDay.setTextColor(getResources().getColor(R.color.src_white));

                    // A tab whose tag differs from today's hides the live-view entry. Today's tab,
                    // or a null mTodayDateStr, shows it again.
                    if (null != mTodayDateStr && !mTodayDateStr.equals((String) view.getTag())) {
                        if (mBinding.liveViewCl.getVisibility() != View.GONE) {
                            mBinding.liveViewCl.setVisibility(View.GONE);
                        }
                    } else {
                        if (mBinding.liveViewCl.getVisibility() == View.GONE) {
                            mBinding.liveViewCl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Tab tags are yyyy-MM-dd strings set in initDateIndicator, so parsing gives that
            // day's local midnight.
            mSelectedDate = mDateFormatYMD.parse((String) v.getTag(), new ParsePosition(0));
            resetTime();
            //判断请求时间是否在允许请求范围
            if (requestTimeAllow(mStartTime)) {
                mShouldCancelRequest = false;
                requestAlertMessageList(false);
            } else {
                mShouldCancelRequest = true;
                handleNoAllowRequestTimeUI();
            }
            // Clears the no-more-data state left by the previous day so load-more works again.
            mBinding.msgSwipeRefresh.resetNoMoreData();
        };

        mLoadingDialog = new X35LoadingDialog(this);

        initAdapter();

        // 列表吸顶日期头，滑动时更新顶部日期
        AlertMessageStickHeaderDecoration headerDecoration = new AlertMessageStickHeaderDecoration(X35BinocularMessageCentreActivity.this);
        mBinding.msgRecyclerview.addItemDecoration(headerDecoration);
        // The header date view gets the width the decoration computes for its date text.
        int calculateTextRect = headerDecoration.calculateTextRect(this);
        mBinding.msgDateTv.setWidth(calculateTextRect);
        headerDecoration.setOnDateChangeListener((dateStr, date, numStr) -> {
            if (!dateStr.equals(mBinding.msgDateTv.getText().toString()) || !numStr.equals(mBinding.msgNumTv.getText().toString())) {
                mBinding.msgDateTv.setText(dateStr);
                mBinding.msgNumTv.setText(numStr);
                updateDateIndicator(dateStr);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);

        mBinding.msgRecyclerview.setLayoutManager(mLinearLayoutManager);

        mBinding.msgDateTv.setText(getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText));

        mBinding.alertMessageSelectTypeBinocularTv.setText(SrcStringManager.SRC_AlarmMessage_all_type);

        Drawable newsBg = mBinding.newsTv.getBackground();
        // Sets the banner background to half opacity: Math.round(50 * 255 / 100f) =
        // Math.round(127.5f) = 128.
        if (newsBg != null) {
            // 设置新的透明度值（50%）
            newsBg.setAlpha(Math.round(50 * 255 / 100f));
            // 应用修改后的Drawable
            mBinding.newsTv.setBackground(newsBg);
        }

        mBinding.msgSwipeRefresh.setOnMultiListener(new SimpleMultiListener() {
            // Pull-to-refresh hides the banner and resets the window to the whole selected day,
            // then reloads it from its end. For a day outside the range it only stops the spinner.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mBinding.msgSwipeRefresh.resetNoMoreData();
                mBinding.newsTv.setVisibility(View.GONE);
                resetTime();
                if (requestTimeAllow(mStartTime)) {
                    requestAlertMessageList(false);
                } else {
                    mBinding.msgSwipeRefresh.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current window, which day stepping may have moved back, and
                // continues below mPageTime.
                super.onLoadMore(refreshLayout);
                if (requestTimeAllow(mStartTime)) {
                    requestAlertMessageList(true);
                } else {
                    mBinding.msgSwipeRefresh.finishLoadMore();
                }
            }
        });
        // Placeholder shown until the first result arrives; showAlertMessageListResult hides it.
        mBinding.listHolderLayout.setVisibility(View.VISIBLE);
        mBinding.msgTimezoneDiffTip.setOnClickListener(this::showTimezoneDiffTip);
    }

    private void showTimezoneDiffTip(View view) {
        TimezoneTipPopupWindow popupWindow = new TimezoneTipPopupWindow(this);
        popupWindow.showAsDropDown(view);
    }

    private void loadDevicePicture() {
        // The thumbnail file is keyed by device_id for IP/DDNS devices and by UID otherwise. For a
        // dual-camera device only half the height is kept: the top half, or the bottom half when
        // lens linkage is supported. For example, a 640x960 bitmap becomes 640x480 from y = 0 or y
        // = 480. The result is then cropped to 4:3, rounded and loaded with centre crop.
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(getIntent().getExtras().getString("uid_key"));
        if (wrapper == null) {
            return;
        }
        String fileName = wrapper.isIPDDNSDev() ? String.valueOf(wrapper.getInfo().getDevice_id()) : wrapper.getUID();
        ThumbInfo thumb = ThumbManager.getInstance().getThumb(fileName, 0);
        if (thumb != null && thumb.getPath() != null) {
            String desc = thumb.getPath();
            Bitmap bitmap = BitmapUtil.loadBitmap(desc, 2, 640);
            if (bitmap != null) {
                if (wrapper.isDualCameraDevice()) {
                    int y = 0;
                    if (wrapper.isLensSupportLinkageDevice()) {
                        //双目联动设备取下半部分图
                        y = bitmap.getHeight() / 2;
                    }
                    //双摄设备只截取一半高度的图
                    bitmap = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true);
                }
                bitmap = BitmapUtil.crop4To3Bitmap(bitmap);
                if (null != bitmap) {
                    Bitmap roundBitmap = BitmapUtil.roundBitmap(bitmap, DisplayUtil.dp2px(getApplication(), 1.2f));

                    RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
                    Glide.with(this)
                            .asBitmap()
                            .load(roundBitmap)
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(mBinding.descIv) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    // Glide's loaded bitmap is wrapped again as a drawable with a
                                    // 15-pixel corner radius before it is shown.
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    roundedBitmapDrawable.setCornerRadius(15.0F);
                                    mBinding.descIv.setImageDrawable(roundedBitmapDrawable);
                                }
                            });
                }
            }
        }

    }

    /**
     * Set in initView, handed to every date tab by initDateIndicator and nulled in onDestroy.
     */
    private View.OnClickListener mDateClickListener;

    /**
     * Selects the tab whose two-digit day text equals the last two characters of the header date.
     * A header ending in "07" selects the tab labelled "07". Strings shorter than 5 characters
     * match no tab, and the "today" text maps to today's zero-padded day of month. Seven
     * consecutive days always have distinct day numbers, so at most one tab matches.
     */
    private void updateDateIndicator(String date) {

        String tagDate = date.length() >= 5 ? date.substring(date.length() - 2) : "";
        if (date.equals(getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText))) {
            int todayDate = new Date().getDate();
            tagDate = (todayDate < 10) ? ("0" + todayDate) : todayDate + "";
        }

        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View view = mBinding.commonDate.dateLl.getChildAt(i);
            TextView tabDay = view.findViewById(R.id.tab_day);
            view.setSelected(tagDate.equals(tabDay.getText().toString()));
            if (!view.isSelected()) {
                tabDay.setBackground(null);
                tabDay.setTextColor(getResources().getColor(R.color.src_text_c1));
            } else {
                tabDay.setBackgroundResource(R.drawable.main_shape_message_date);
                tabDay.setTextColor(getResources().getColor(R.color.src_white));
            }
        }
    }

    private void initAdapter() {
        // HD snapshot support comes from the selected device and is false when the presenter or
        // device is null.
        boolean canHdSnapshot = mConfigPresenter != null && mConfigPresenter.getSelectDevice() != null && mConfigPresenter.getSelectDevice().canHdSnapshot();
        mAdapter = new X35MessageItemAdapter(false, true, false,
                false, true, canHdSnapshot);
        mBinding.msgRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    protected void initData() {
        // Both formatters use Locale.US so formatted and parsed digits do not depend on the user's
        // locale.
        mDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        mDateFormatMD = new SimpleDateFormat("MM-dd", Locale.US);

        dateStr = DateUtil.getDateStrYearMonthDay(new Date());
        // Parsing with yyyy-MM-dd drops the time of day, so the first mSelectedDate is local
        // midnight today.
        mSelectedDate = mDateFormatYMD.parse(dateStr, new ParsePosition(0));

        resetTime();
    }

    /**
     * Builds the window for the selected day: start at midnight, end 86,399 seconds later.
     * mPageTime is set to that end so the first page starts at the end of the day. The header
     * shows the "today" text when DateUtil reports a distance of 0 days, otherwise the MM-dd date.
     */
    private void resetTime() {
        mEndTime = (int) (mSelectedDate.getTime() / 1000) + 60 * 60 * 24 - 1;
        mStartTime = (int) (mSelectedDate.getTime() / 1000);
        mPageTime = mEndTime;

        if (DateUtil.getDateBetweenToDay(mSelectedDate) == 0) {
            mBinding.msgDateTv.setText(getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText));
        } else {
            mBinding.msgDateTv.setText(mDateFormatMD.format(mSelectedDate.getTime()));
        }
    }

    /**
     * Fills the tabs with consecutive days, oldest first, from six days before now, and tags each
     * tab with its yyyy-MM-dd date. A tab's timestamp equals now only where i days equal six days,
     * so with seven tabs the last one (i = 6) is labelled "today", highlighted and selected.
     */
    private void initDateIndicator() {
        int[] dayLabels = new int[]{SrcStringManager.SRC_Sunday, SrcStringManager.SRC_Monday, SrcStringManager.SRC_Tuesday, SrcStringManager.SRC_Wednesday,
                SrcStringManager.SRC_Thursday, SrcStringManager.SRC_Friday, SrcStringManager.SRC_Saturday,
                SrcStringManager.SRC_person_alarm_selct_time_today};
        Calendar calendar = Calendar.getInstance();
        Date toDay = new Date();
        for (int i = 0; i < mBinding.commonDate.dateLl.getChildCount(); i++) {
            View view = mBinding.commonDate.dateLl.getChildAt(i);
            // 6 * 24 * 60 * 60 * 1000 = 518,400,000 fits in an int; the per-tab offset is
            // multiplied as a long.
            calendar.setTimeInMillis(toDay.getTime() - 6 * 24 * 60 * 60 * 1000 + ((long) i) * 24 * 60 * 60 * 1000);

            int date = calendar.get(Calendar.DAY_OF_MONTH);
            int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
            String ymdStr = mDateFormatYMD.format(calendar.getTimeInMillis());
            view.setTag(ymdStr);
            view.setOnClickListener(mDateClickListener);

            TextView tabWeek = view.findViewById(R.id.tab_week);
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the seven
            // weekday labels; index 7 is the "today" label.
            tabWeek.setText(dayLabels[dayIndex - 1]);
            if (calendar.getTimeInMillis() == toDay.getTime()) {
                tabWeek.setText(dayLabels[7]);
            }

            TextView tabDay = view.findViewById(R.id.tab_day);

            StringBuilder dayStr = new StringBuilder();
            // Days are zero-padded to two digits so updateDateIndicator's two-character comparison
            // can match them.
            if (date < 10) {
                dayStr.append("0");
            }

            dayStr.append(date);
            tabDay.setText(dayStr.toString());

            if (calendar.getTimeInMillis() == toDay.getTime()) {
                tabDay.setBackgroundResource(R.drawable.main_shape_message_date);
                tabDay.setTextColor(getResources().getColor(R.color.src_white));
                mTodayDateStr = ymdStr;
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    private void requestAlertMessageList(boolean loadMore) {

        // A refresh asks for items below mEndTime and a load-more asks for items below mPageTime.
        // A null type array means all types.
        mConfigPresenter.requestAlertMessageList(loadMore, mStartTime, mEndTime, loadMore ? mPageTime : mEndTime, getRequestTypeStringArray(), null);
    }

    /**
     * Returns null for no filter, an empty filter or only "all". Otherwise it returns the selected
     * keys, each followed by its companion key where one exists. For example, "hd" and
     * "doorbell_call" become hd, fd, doorbell_call, doorbell_no_answer.
     */
    private String[] getRequestTypeStringArray() {
        if (null == mSelectTypeList || 0 == mSelectTypeList.size()) {
            return null;
        }

        if (mSelectTypeList.size() == 1 && "all".equals(mSelectTypeList.get(0).getKey())) {
            return null;
        }

        List<String> typeStrList = new ArrayList<>();
        for (int i = 0; i < mSelectTypeList.size(); i++) {
            String type = mSelectTypeList.get(i).getKey();
            typeStrList.add(type);
            if ("hd".equals(type)) {
                typeStrList.add("fd");
            } else if ("one_key_call".equals(type)) {
                typeStrList.add("call_no_answer");
            } else if ("doorbell_call".equals(type)) {
                typeStrList.add("doorbell_no_answer");
            }
        }

        return typeStrList.toArray(new String[]{});
    }

    /**
     * Rounds both now and startTime down to local midnight, then allows the request only if the
     * gap is under 3 days, 259,200 seconds. Today (0), yesterday (86,400) and two days ago
     * (172,800) pass, while three days ago (259,200) fails. Of the seven tabs, only the last three
     * can load. The method returns true when the formatter or either parse is null.
     */
    private boolean requestTimeAllow(int startTime) {
        // 请求时间范围可查询3天，超过不发送请求
        if (mDateFormatYMD != null) {
            mDateFormatYMD.setTimeZone(TimeZone.getDefault());
            Date localTime = mDateFormatYMD.parse(mDateFormatYMD.format(new Date()), new ParsePosition(0));
            // Multiplying by 1000L widens to long before multiplying; startTime * 1000 in int
            // arithmetic would overflow for current epoch seconds.
            Date requestTimeDate = mDateFormatYMD.parse(mDateFormatYMD.format(Long.valueOf(startTime * 1000L)), new ParsePosition(0));
            if (localTime != null && requestTimeDate != null) {
                int startTimeS = (int) (localTime.getTime() / 1000);
                int requestTimeS = (int) (requestTimeDate.getTime() / 1000);
                int diffrent = startTimeS - requestTimeS;
                int limitTime = 60 * 60 * 24 * 3;//请求时间范围可查询3天，超过不发送请求
                return diffrent < limitTime;
            }
        }
        return true;
    }

    private void handleNoAllowRequestTimeUI() {
        // Clears the list so no data from the previous day stays behind the placeholder.
        mAdapter.setMessageItems(null);

        mBinding.noAlertMessageLl.setVisibility(View.VISIBLE);
        mBinding.msgRecyclerview.setVisibility(View.GONE);
        // With a network it says earlier messages are unavailable and hides the buy button;
        // without one it shows the no-network image and text.
        if (NetworkUtil.isNetworkConnected(this)) {
            mBinding.noAlertMessageIv.setImageResource(R.mipmap.message_list_img_alarm);
            mBinding.gotoBuyTv.setVisibility(View.GONE);

            mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_earlier_message_not);
        } else {
            mBinding.noAlertMessageIv.setImageResource(R.mipmap.message_list_img_network);
            mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_No_network);
        }

        mBinding.msgNumTv.setText("");
    }

    private void handleNoAlertMsgUI() {
        // Called when a refresh returns no result. The count is cleared and the placeholder is
        // chosen by network state, the same way as the too-early case.
        mBinding.msgNumTv.setText("");
        runOnUiThread(() -> {
            mBinding.noAlertMessageLl.setVisibility(View.VISIBLE);
            mBinding.msgRecyclerview.setVisibility(View.GONE);

            mBinding.gotoBuyTv.setVisibility(View.GONE);

            if (NetworkUtil.isNetworkConnected(this)) {
                mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_No_alarm_message);
                mBinding.noAlertMessageIv.setImageResource(R.mipmap.message_list_img_alarm);

            } else {
                mBinding.noAlertMessageIv.setImageResource(R.mipmap.message_list_img_network);
                mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_No_network);
            }
        });
    }

    /**
     * Set by a date click on a day outside the allowed range and consumed by the next
     * showAlertMessageListResult, which then returns without touching the UI.
     */
    private boolean mShouldCancelRequest;

    @Override
    public void showTitle(String title) {
        mBinding.titleTv.setText(title);
    }

    @Override
    public void showSettingEntry(boolean isShow) {
        mBinding.titleSettingIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAlertMessageListResult(boolean result, boolean isLoadMore, AlertMessageList data) {
        // Presenter results can arrive off the UI thread, so all handling is posted to it and
        // skipped once the activity is finishing.
        runOnUiThread(() -> {
            if (isFinishing() || null == mAdapter) {
                return;
            }
            // Drops exactly one result after an out-of-range day was chosen and clears the flag so
            // later results are handled.
            if (mShouldCancelRequest) {
                mShouldCancelRequest = false;
                return;
            }
            if (mBinding.listHolderLayout.getVisibility() != View.GONE) {
                mBinding.listHolderLayout.setVisibility(View.GONE);
            }
            // Both spinners are stopped whichever request produced this result.
            mBinding.msgSwipeRefresh.finishRefresh();
            mBinding.msgSwipeRefresh.finishLoadMore();

            if (result) {
                List<AlertMessageInfo> list = data.getList();
                // A load-more result is appended to the list and the gallery. A refresh replaces
                // the list, shows it, keeps the result for itemClick and writes the total count.
                if (isLoadMore) {
                    mAdapter.addMessageItems(list);
                    notifyThumbGalleryFragmentAppend(list);
                } else {

                    notifyThumbGalleryFragmentInsert(list);
                    mAdapter.setMessageItems(list);
                    if (mBinding.msgRecyclerview.getVisibility() != View.VISIBLE) {
                        mBinding.noAlertMessageLl.setVisibility(View.GONE);
                        mBinding.msgRecyclerview.setVisibility(View.VISIBLE);
                    }

                    mAlertMessageList = data;

                    String msgNumStr = getString(SrcStringManager.SRC_messages_Total);
                    // The shown total is count minus merged count; for example, 25 and 5 give
                    // "20".
                    mBinding.msgNumTv.setText(String.format(msgNumStr, "" + (data.getCount() - data.getMergeCount())));
                }

                // The next load-more continues below the time of the page's last item.
                mPageTime = (int) list.get(list.size() - 1).getTime();

            } else {
                // Failed load-more with items already shown. With a type filter it stops with
                // no-more-data. With all types it tries the previous day instead. An empty list
                // stops load-more with the no-more-data flag false.
                if (isLoadMore) {
                    List<AlertMessageInfo> dataAll = mAdapter.getDataList();
                    if (null != dataAll && !dataAll.isEmpty()) {
                        // The all-types state is read from the filter label text, so
                        // handleTypeSelect must keep the label in step with mSelectTypeList.
                        boolean isAllTypes = mBinding.alertMessageSelectTypeBinocularTv.getText().toString().equals(getString(SrcStringManager.SRC_AlarmMessage_all_type));
                        if (!isAllTypes) {
                            mBinding.msgSwipeRefresh.finishLoadMore(0, true, true);
                            notifyThumbGalleryFragmentNoData(isLoadMore);
                            return;
                        }
                        int position = mAdapter.getItemCount() - 1;
                        long timeL = dataAll.get(position).getHandledTime().time();
                        Date lastDate = new Date(timeL);
                        int time7B = getCurrentDateStartTime();

                        // Slots for today, yesterday and the day before, as local-midnight
                        // seconds: today0, today0 - 86,400 and today0 - 172,800.
                        int[] startKMap = new int[3];
                        for (int i = 0; i < startKMap.length; i++) {
                            startKMap[i] = time7B - (i * 60 * 60 * 24);
                        }

                        // 当天没有更多数据时，继续请求前一天的数据
                        boolean isFindToday = false;
                        // Uses DateUtil's day distance of the last shown item (only 0 or 1 are
                        // tried). From that slot onward it finds the slot equal to mStartTime and
                        // moves the window one day back. Example: showing today with the last item
                        // from today, mStartTime equals today0, so mEndTime and mPageTime become
                        // today0 - 1, mStartTime becomes today0 - 86,400, and load-more repeats.
                        // From the last of the three days nothing matches, so load-more ends with
                        // no more data.
                        for (int i = 0; i < 2; i++) {
                            if (DateUtil.getDateBetweenToDay(lastDate) == i) {
                                for (int j = i + 1; j < startKMap.length; j++) {
                                    if (mStartTime == startKMap[j - 1]) {
                                        isFindToday = true;
                                        mPageTime = startKMap[j - 1] - 1;
                                        mEndTime = mPageTime;
                                        mStartTime = startKMap[j];
                                        requestAlertMessageList(true);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        if (!isFindToday) {
                            mBinding.msgSwipeRefresh.finishLoadMore(0, true, true);
                            notifyThumbGalleryFragmentNoData(isLoadMore);
                        }

                    } else {
                        mBinding.msgSwipeRefresh.finishLoadMore(0, true, false);
                    }
                } else {
                    handleNoAlertMsgUI();
                }
            }
        });
    }

    /**
     * Local midnight of the current day in epoch seconds, taken from the default-time-zone
     * Calendar.
     */
    public int getCurrentDateStartTime() {
        Calendar currentCalender = Calendar.getInstance();
        currentCalender.setTime(new Date());//当前日期
        currentCalender.set(Calendar.HOUR_OF_DAY, 0);
        currentCalender.set(Calendar.MINUTE, 0);
        currentCalender.set(Calendar.SECOND, 0);
        currentCalender.set(Calendar.MILLISECOND, 0);
        Date currentDateFirstSecond = currentCalender.getTime();
        return (int) (currentDateFirstSecond.getTime() / 1000);
    }

    public final void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open gallery is closed first; the activity finishes only when no gallery is shown.
        if (fragmentShow) {
            thumbFragmentClickClose();
        } else {
            finish();
        }
    }

    void onWechatTipsClick(View view) {
        // A cached WeChat bind state of 1 goes straight to the QR code page; any other state asks
        // the user to bind first.
        if (UserCache.getInstance().getWeChatBindState() == 1) {
            gotoWechatQrCodeActivity();
        } else {
            showWechatBindDialog();
        }
    }

    private void gotoWechatQrCodeActivity() {
        String wechatQrCodeUrl = mBindDataInfo.getWechatqrcode();
        // Without a QR code URL it shows a toast and opens nothing.
        if (TextUtils.isEmpty(wechatQrCodeUrl)) {
            showToast("公众号信息获取失败");
            return;
        }
        Intent intent = new Intent(this, WechatQrCodeActivity.class);
        intent.putExtra("WechatQrCode", wechatQrCodeUrl);
        startActivity(intent);
    }

    private void showWechatBindDialog() {
        // The dialog is built once and reused. Its confirm button needs the WeChat app installed,
        // marks binding in progress in UserCache and sends a WeChat SendAuth request. The auth
        // result comes back through WXLoginEvent to wxLoginSuccessCallback.
        if (mWechatBindDialog == null) {
            mWechatBindDialog = new CommonTipDialog(this);
            mWechatBindDialog.setTitleText("微信绑定");
            mWechatBindDialog.setContentText("当前APP账号未绑定微信，请先将账号进行微信绑定");
            mWechatBindDialog.setCancelText("取消");
            mWechatBindDialog.setConfirmText("去绑定");
            mWechatBindDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                        Toast.makeText(X35BinocularMessageCentreActivity.this, getString(SrcStringManager.SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UserCache.getInstance().setWeChatBinding(true);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com.dalvafen.eseecloud30";
                    ApplicationHelper.getInstance().getWXApi().sendReq(req);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean passive) {

                }
            });
        }
        // The margins and confirm colour are applied after each show() of a dialog that is not
        // already showing.
        if (!mWechatBindDialog.isShowing()) {
            mWechatBindDialog.show();
            mWechatBindDialog.setTitleTopMargin(28);
            mWechatBindDialog.setContentMargins(28, 14, 28, 28);
            mWechatBindDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }
    }

    @Override
    public void wxLoginSuccessCallback(int authFrom, boolean allowRequest) {
        // After WeChat auth it stores the login mode, shows the loading dialog and asks the
        // presenter to bind. onWechatBindResult hides the dialog.
        UserCache.getInstance().setUserLoginMode(authFrom);
        showLoadingDialog();
        mConfigPresenter.bindWechat();
    }

    @Override
    public void wxLoginFailCallback(int authFrom, Object... params) {

    }

    void onWechatTipsCloseClick(View view) {
        // Hides the tip and stores the close time; showWechatTips checks it with
        // DateUtils.isToday, so the tip stays hidden for the rest of the day.
        mBinding.wechatTipsLl.setVisibility(View.GONE);
        UserCache.getInstance().setWechatTipsTime(System.currentTimeMillis());
    }

    void onSettingClicked() {
        mConfigPresenter.goSetting();
    }

    public final void onLiveClicked(View view) {
        mConfigPresenter.goLive();
    }

    public void clickGotoBuy(View view) {
        mConfigPresenter.goCloudStore();
    }

    void onClickAlertMessageFilter(View view) {
        handleClickFilter(view);
    }

    /**
     * Toggles the filter dialog, creating it once. A type selection applies the filter and hides
     * the banner. initData runs after show() and receives the current selection so the dialog
     * reflects it.
     */
    private void handleClickFilter(View view) {
        if (null == alertMessageFilterDialog) {
            alertMessageFilterDialog = new AlertMessageFilterDialog(this);
            alertMessageFilterDialog.setOnAlertMessageItemClickListener(new AlertMessageFilterDialog.OnAlertMessageListener() {

                @Override
                public void onTypeSelectItemClick(List<FilterTypeInfo> selectList) {
                    handleTypeSelect(selectList);
                    if (mBinding.newsTv.getVisibility() != View.GONE) {
                        mBinding.newsTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFilterClick(DeviceWrapper wrapper, List<Integer> selectChannelList) {

                }
            });
        }
        if (null != alertMessageFilterDialog && alertMessageFilterDialog.isShowing()) {
            alertMessageFilterDialog.dismiss();
        } else {

            alertMessageFilterDialog.show();
            alertMessageFilterDialog.initData(1, mSelectTypeList, mConfigPresenter.getSelectDevice());
        }
    }

    /**
     * Sets the filter label: null or a lone "all" shows the all-types text, one other type shows
     * its description, and several show a count. It then stores the selection, which may be null,
     * resets the window to the whole selected day and re-selects its tab. Finally it either
     * requests the list or shows the too-early placeholder.
     */
    private void handleTypeSelect(List<FilterTypeInfo> selectList) {
        if (null == selectList) {
            mBinding.alertMessageSelectTypeBinocularTv.setText(SrcStringManager.SRC_AlarmMessage_all_type);

        } else if (selectList.size() == 1) {
            if ("all".equals(selectList.get(0).getKey())) {
                mBinding.alertMessageSelectTypeBinocularTv.setText(SrcStringManager.SRC_AlarmMessage_all_type);
            } else {
                mBinding.alertMessageSelectTypeBinocularTv.setText(selectList.get(0).getDesc());
            }
        } else {
            String numStr = getString(SrcStringManager.SRC_message_Selected_types);
            mBinding.alertMessageSelectTypeBinocularTv.setText(String.format(numStr, "" + (selectList.size())));
        }

        mSelectTypeList = selectList;
        resetTime();

        String dateStr = mDateFormatYMD.format(mSelectedDate.getTime());
        updateDateIndicator(dateStr);
        //判断请求时间是否在允许请求范围
        if (requestTimeAllow(mStartTime)) {
            requestAlertMessageList(false);
        } else {
            handleNoAllowRequestTimeUI();
        }
        mBinding.msgSwipeRefresh.resetNoMoreData();
    }

    public void clickNews(View view) {
        // Hides the banner. autoRefresh runs the refresh listener's onRefresh, which reloads the
        // selected day.
        view.setVisibility(View.GONE);

        mBinding.msgSwipeRefresh.autoRefresh();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (null == mAdapter) {
            return;
        }
        if (arg instanceof DeviceWrapper) {
            DeviceWrapper wrapper = (DeviceWrapper) arg;

            DeviceWrapper selectDevice = mConfigPresenter.getSelectDevice();
            if (wrapper.getUID().equals(selectDevice.getUID())) {
                mAdapter.refreshItemThumb();

            } else {
                selectDevice.removeObserver(this);
            }
        }
    }

    @Override
    public void itemClick(AlertMessageInfo alertMessageInfo, int position) {
        // Devices without share permission only get a centred toast and no navigation.
        if (mConfigPresenter.isNoSharePermissionDev()) {
            String permissionMsg = getString(SrcStringManager.SRC_devicelist_no_permissions_view_message);
            showToast(permissionMsg, false, Gravity.CENTER);
            return;
        }
        mConfigPresenter.readMessage(alertMessageInfo);
        // The stored result's list is replaced with the adapter's data, which includes load-more
        // pages, before navigating. The message is marked read, and the row is rebound with the
        // "message" payload.
        mAlertMessageList.setList(mAdapter.getDataList());
        mConfigPresenter.goAlertMessageDisplay(alertMessageInfo, mAlertMessageList, mSelectTypeList);

        mAdapter.notifyItemChanged(position, "message");
    }

    @Override
    public void thumbClick(AlertMessageInfo alertMessageInfo, int position) {

    }

    @Override
    public void expandClick(AlertMessageInfo alertMessageInfo, int position) {
        try {
            showThumbGalleryFragment(alertMessageInfo);
        } catch (Exception exception) {
        }
    }

    /**
     * Replaces any password dialog with a one-off notice that has no password field. The text
     * depends on the device: a shared device says to contact the owner, a multi-channel device
     * gives the forgot-password prompt, and a device whose monopoly flag is "1" says to delete and
     * re-add it, with changed margins. The default is the delete-and-reset hint. The button only
     * dismisses it.
     */
    @Override
    public void showDevPwdIncorrect(DeviceWrapper wrapper) {
        if (this.isFinishing()) {
            return;
        }
        if (null != mPwdDialog) {
            mPwdDialog.dismiss();
        }
        DevicePwdDialog dialog = new DevicePwdDialog(this);
        // The dialog is shown before its views are configured; the guarded show at the end has no
        // effect once it is showing.
        dialog.show();

        dialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mDescBottomTv.setVisibility(View.VISIBLE);
        dialog.mDescBottomTv.setTextColor(getResources().getColor(R.color.src_text_c1));

        String hintInfo = getString(SrcStringManager.SRC_devicelist_forget_password_delete_reset);
        String titleInfo = getString(SrcStringManager.SRC_Addevice_forget_password);

        boolean isMultiDev = wrapper.getChannelCount() > 1;
        if (wrapper.isFromShare()) {
            titleInfo = getString(SrcStringManager.SRC_hint);
            hintInfo = getString(SrcStringManager.SRC_devicelist_contact_owner_delete_add_again);
        } else if (isMultiDev) {
            hintInfo = getString(SrcStringManager.SRC_devicelist_forget_password_prompt);
        } else if (wrapper.getInfo().getMonopoly().equals("1")) {
            titleInfo = getString(SrcStringManager.SRC_hint);
            hintInfo = getString(SrcStringManager.SRC_adddevice_delete_reset_add);
            LinearLayout.LayoutParams bottomTvLayoutParams = (LinearLayout.LayoutParams) dialog.mDescBottomTv.getLayoutParams();
            bottomTvLayoutParams.topMargin = 0;
            bottomTvLayoutParams.bottomMargin = ConvertUtils.dp2px(29);
            dialog.mDescBottomTv.setLayoutParams(bottomTvLayoutParams);
        }
        dialog.mDescBottomTv.setText(hintInfo);
        dialog.mDescBottomTv.setGravity(Gravity.CENTER);

        dialog.mTitleTv.setText(titleInfo);

        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        titleLayoutParams.topMargin = ConvertUtils.dp2px(30);
        titleLayoutParams.bottomMargin = ConvertUtils.dp2px(17);
        dialog.mTitleTv.setLayoutParams(titleLayoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnClickBtnListener((type, password) -> {
            dialog.dismiss();
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void shouldInputNewPwdForDev(DeviceWrapper wrapper) {
        if (this.isFinishing()) {
            return;
        }
        // Shared devices cannot set a new password here and get the notice instead.
        if (wrapper.isFromShare()) {
            showDevPwdIncorrect(wrapper);
            return;
        }
        // The dialog and its layout are built only once. The two listeners below are set again on
        // every call so they capture the current wrapper.
        if (null == mPwdDialog) {
            mPwdDialog = new DevicePwdDialog(this);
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
            mPwdDialog.mDescBottomTv.setText(getString(SrcStringManager.SRC_forgot_password));

            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) mPwdDialog.mTitleTv.getLayoutParams();
            titleLayoutParams.topMargin = ConvertUtils.dp2px(30);
            mPwdDialog.mTitleTv.setLayoutParams(titleLayoutParams);

            mPwdDialog.mCancelBtn.setOnClickListener(v -> {
                mPwdDialog.dismiss();
            });
        }
        mPwdDialog.mDescBottomTv.setOnClickListener(v -> {
            showDevPwdIncorrect(wrapper);
        });
        mPwdDialog.setOnClickBtnListener((type, password) -> {
            // On submit it hides the keyboard, shows loading and sends the typed password for this
            // device to the presenter.
            hideInputMethod();
            showLoadingDialog();
            mConfigPresenter.handleModifyPwdToServer(wrapper, password);
        });
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    @Override
    public void updateDayTabDot(int[] dotDayMark) {
        // Dot marks apply only when the array length equals the tab count. Index i maps to tab i,
        // oldest day first, and any value above 0 shows the dot.
        if (mBinding != null) {
            int tabCount = mBinding.commonDate.dateLl.getChildCount();
            if (tabCount > 0 && dotDayMark != null && tabCount == dotDayMark.length) {
                for (int i = 0; i < tabCount; ++i) {
                    View dayTab = mBinding.commonDate.dateLl.getChildAt(i);
                    if (dayTab != null) {
                        ImageView dot = dayTab.findViewById(R.id.tab_dot);
                        if (dot != null) {
                            dot.setVisibility(dotDayMark[i] > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateBatteryInfo(int battery) {
        mBinding.batteryLl.setVisibility(View.VISIBLE);
        // Values outside 0..100 show no text but still go to the battery view unchanged. Values of
        // 20 or less, negatives included, use the fixed alert colour. For example, 15 shows "15%"
        // in that colour and 150 shows no text.
        String batteryInfo = battery + "%";
        if (battery < 0 || battery > 100) {
            batteryInfo = "";
        }
        BatteryView.Builder builder = new BatteryView.Builder();
        builder.setPower(battery);
        if (battery <= 20) {
            builder.setBatteryColor(Color.parseColor("#ff4a4a"));
        } else {
            builder.setBatteryColor(getResources().getColor(R.color.src_c74));
        }
        mBinding.batteryBv.updateBatteryInfo(builder.build());
        mBinding.batteryTv.setText(batteryInfo);
    }

    @Override
    public void showLowPowerTips() {
        if (null == mLowPowerTipsDialog) {
            mLowPowerTipsDialog = new CommonTipDialog(this);
            mLowPowerTipsDialog.show();
            mLowPowerTipsDialog.setCancelable(false);
            mLowPowerTipsDialog.hideCancelBtn();
            mLowPowerTipsDialog.mTitleTv.setVisibility(View.GONE);
            mLowPowerTipsDialog.mContentTv.setText(SrcStringManager.SRC_message_doorbell_low_charge);
            mLowPowerTipsDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_newbie_guide_text_1));
            mLowPowerTipsDialog.setContentMargins(25, 40, 25, 40);
            mLowPowerTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {

                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean b) {

                }
            });
        } else {
            mLowPowerTipsDialog.show();
        }
    }

    private void hideInputMethod() {
        View localView = getWindow().getCurrentFocus();
        if (localView != null && localView.getWindowToken() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the user.
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // May be called from presenter threads, so it posts to the UI thread. It does nothing
        // while finishing, or once onDestroy has nulled the dialog.
        runOnUiThread(() -> {

            if (X35BinocularMessageCentreActivity.this.isFinishing()) {
                return;
            }
            if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        // Mirror of showLoadingDialog with the same thread and finishing guards.
        runOnUiThread(() -> {
            if (X35BinocularMessageCentreActivity.this.isFinishing()) {
                return;
            }
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Forwards a load-more page to a shown gallery and then moves it to the next item; a hidden or
     * missing gallery is skipped.
     */
    private void notifyThumbGalleryFragmentAppend(List<AlertMessageInfo> dataList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment findFragment = fragmentManager.findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (findFragment instanceof X35AlertThumbGalleryFragment) {
            X35AlertThumbGalleryFragment galleryFragment = (X35AlertThumbGalleryFragment) findFragment;
            if (!fragmentShow) {
                return;
            }
            galleryFragment.appendData(dataList, false);
            galleryFragment.handleNextItemAfterLoad(true);//加载成功后移到下一条
        }
    }

    /**
     * For a load-more that found nothing, tells a shown gallery there is no more data and that the
     * move to the next item failed.
     */
    private void notifyThumbGalleryFragmentNoData(boolean isLoadMore) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment findFragment = fragmentManager.findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (findFragment instanceof X35AlertThumbGalleryFragment) {
            X35AlertThumbGalleryFragment galleryFragment = (X35AlertThumbGalleryFragment) findFragment;
            if (!fragmentShow) {
                return;
            }
            if (isLoadMore) {
                galleryFragment.markLoadNoData();
                galleryFragment.handleNextItemAfterLoad(false);//读取不到数据
            }
        }
    }

    /**
     * Refresh data replaces a shown gallery's list and then moves it to the previous item.
     */
    private void notifyThumbGalleryFragmentInsert(List<AlertMessageInfo> dataList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment findFragment = fragmentManager.findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (findFragment instanceof X35AlertThumbGalleryFragment) {
            X35AlertThumbGalleryFragment galleryFragment = (X35AlertThumbGalleryFragment) findFragment;
            if (!fragmentShow) {
                return;
            }
            galleryFragment.setData(dataList, false);
            galleryFragment.handlePreItemAfterRefresh(true);//刷新后移到上一条
        }
    }

    /**
     * Shows the container and reuses the gallery fragment by tag, or creates one, binds this
     * activity as its action view and adds it. Either way it passes the device's multi-channel,
     * dual, triple and linkage flags. It then gives the gallery the adapter's full list and the
     * clicked item.
     */
    private void showThumbGalleryFragment(AlertMessageInfo alertInfo) {
        //先找是否已存在，如果不存在则创建
        mBinding.thumbGalleryFragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment findFragment = fragmentManager.findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (findFragment != null) {
            //fragment已存在则显示复用，并重新设置数据
            fragmentManager.beginTransaction().show(findFragment).commit();
            // fragmentShow is set before data is passed so later notify calls reach this gallery.
            fragmentShow = true;
            //更新view以及数据
            if (findFragment instanceof X35AlertThumbGalleryFragment) {
                X35AlertThumbGalleryFragment galleryFragment = (X35AlertThumbGalleryFragment) findFragment;
                if (mAdapter == null) {
                    return;
                }
                galleryFragment.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                        mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                        mConfigPresenter.getSelectDevice().isTripleCameraDevice(),
                        mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
                galleryFragment.setData(mAdapter.getDataList(), true);

                galleryFragment.setCurrentItem(alertInfo, true);
            }
        } else {
            //创建加入管理，fragment创建时第一次加载数据
            X35AlertThumbGalleryFragment galleryFragment = new X35AlertThumbGalleryFragment(true);

            galleryFragment.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                    mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                    mConfigPresenter.getSelectDevice().isTripleCameraDevice(),
                    mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
            galleryFragment.bindActionView(this);
            fragmentManager.beginTransaction().add(R.id.thumb_gallery_fragment_container, galleryFragment, THUMB_GALLERY_FRAGMENT_TAG).commit();
            fragmentShow = true;
            //传入数据和点击的预览位置
            if (null != mAdapter) {
                galleryFragment.setData(mAdapter.getDataList(), true);
                galleryFragment.setCurrentItem(alertInfo, true);
            }
        }
    }

    @Override
    public void thumbFragmentClickClose() {
        // The flag is cleared first so notify calls stop forwarding, then the fragment is hidden
        // rather than removed and can be reused by showThumbGalleryFragment.
        fragmentShow = false;
        try {
            //隐藏处理
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment findFragment = fragmentManager.findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
            if (findFragment != null) {
                fragmentManager.beginTransaction().hide(findFragment).commit();
            }
        } catch (Exception e) {
        }
        if (mBinding.thumbGalleryFragmentContainer != null) {
            mBinding.thumbGalleryFragmentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean thumbFragmentRequestMoreData(Opt.Consumer<Boolean> consumer) {
        // The gallery's request for more data. It returns false when the window's day is outside
        // the allowed range; otherwise the result arrives later through showAlertMessageListResult
        // and the notify methods.
        if (requestTimeAllow(mStartTime)) {
            requestAlertMessageList(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean thumbFragmentRefreshData(Opt.Consumer<Boolean> consumer) {
        // The window is reset to the whole selected day before the range check and the refresh
        // request.
        resetTime();
        if (requestTimeAllow(mStartTime)) {
            requestAlertMessageList(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean thumbFragmentCheckSDPermission() {
        // Returns true only when SD card write permission is already held; otherwise it asks for
        // it and returns false.
        if (!PermissionUtil.isHasSDCardWritePermission(this,
                true)) {
            PermissionUtil.requestSDCardWrite(this,
                    true);
            return false;
        }
        return true;
    }
}
