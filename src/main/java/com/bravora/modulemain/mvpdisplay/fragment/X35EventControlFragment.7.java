package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.BuyCloudTipsPopupWindow;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.x350.view.X35DevSettingGwTimeSettingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.bravora.modulesrc.SrcStringManager.*;

public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding>
        implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {

    /**
     * Selected time in seconds. 0 means nothing is selected.
     */
    private int mPlayTimeSelectInSec;
    private int mPlayTimeInSec;
    private boolean mIsCloud;

    /**
     * Points at one of the two presenters below. The code compares it against them to tell cloud
     * from local playback.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    private CommonCheckDialog mNvrTimeSyncTipsDialog;
    private CommonTipDialog mOtherCardDialog;
    
    private ProgressBarDialog mTFCardFormatProgressDialog;

    private BuyCloudTipsPopupWindow mBuyCloudTipsPopupWindow;

    private void showPlayErrorOnFloat(String playError) {
        Bundle bundle = new Bundle();
        boolean isNetworkError = false;
        bundle.putString("play_error", playError);
        if (playError != null) {
            bundle.putBoolean("play_btn", false);
            // The network-error flag is only set while the common (non-cloud) presenter is active.
            // The non-short-circuit & evaluates both sides, which is harmless because playError is
            // non-null here.
            isNetworkError = mEventControlPresenter.equals(mCommonEventControlPresenter) & playError.equals(getSourceString(SRC_Devicelist_Network_error));
            bundle.putBoolean("play_need_connect", isNetworkError);
            if (isNetworkError && playError.equals(getSourceString(SRC_Devicelist_Network_error))) {
                mEventControlPresenter.stopPlay();
            }
        }

        ContactBridge.send(mFloatViewBridge, bundle);

        // The portrait request only follows a non-empty error, and only when the screen is at
        // natural rotation (0 or 180) but portrait is not already requested.
        if (!TextUtils.isEmpty(playError) && getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * 悬浮窗中展示购买云存储提示布局
     */
    private void showCloudBuyTipsOnFloat(String prompt, String btnText, boolean ad) {
        showCloudBuyTipsOnFloat(null, null, prompt, btnText, ad);
    }

    /**
     * Title and btnText are stored even when null. Prompt and key are stored only when non-empty,
     * so the receiver sees their keys absent rather than holding an empty string.
     */
    private void showCloudBuyTipsOnFloat(String title, String key, String prompt, String btnText, boolean ad) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_cloud_buy_prompt", title);
        bundle.putString("bundle_show_cloud_buy_prompt_btn", btnText);
        bundle.putBoolean("bundle_show_cloud_buy_prompt_ad", ad);
        if (!TextUtils.isEmpty(prompt)) {
            bundle.putString("bundle_show_cloud_buy_prompt_desc", prompt);
        }

        if (!TextUtils.isEmpty(key)) {
            bundle.putString("bundle_show_cloud_buy_prompt_span_key", key);
        }

        ContactBridge.send(mFloatViewBridge, bundle);

        // Same portrait correction as for play errors, applied whenever an activity is attached.
        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showCloudUpgradeTipsOnFloat() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_cloud_upgrade_prompt", true);
        ContactBridge.send(mFloatViewBridge, bundle);

        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showBatteryOnFloat(String status, int val, boolean charging) {
        Bundle bundle = new Bundle();
        bundle.putString("bat_status", status);
        bundle.putInt("bat_val", val);
        bundle.putBoolean("bat_charging", charging);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    @Override
    public void showBatteryInfo(String status, int val, boolean charging) {
        showBatteryOnFloat(status, val, charging);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SRC_preview_wake_camera_prompt), true);
    }

    public void sendReplayState(boolean enable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_fast", enable);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * 是否提示设备时间设置
     */
    private void showNvrTimeSyncTipsDialog() {
        // Shown only during cloud playback of an NVR device. The dialog is built once and reused.
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            if (mCommonEventControlPresenter.isNvrDevice()) {
                if (mNvrTimeSyncTipsDialog == null) {
                    mNvrTimeSyncTipsDialog = new CommonCheckDialog(requireContext());
                    // show() runs before the dialog's views are configured, so the fields set
                    // below are set after the first show.
                    mNvrTimeSyncTipsDialog.show();
                    mNvrTimeSyncTipsDialog.setCanceledOnTouchOutside(false);
                    mNvrTimeSyncTipsDialog.setChecked(false, R.mipmap.vr_icon_cloose,
                            R.mipmap.vr_icon_not_choose);
                    mNvrTimeSyncTipsDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
                    mNvrTimeSyncTipsDialog.mCheckTv.setText(SRC_do_not_tip_always);
                    mNvrTimeSyncTipsDialog.mCheckTv.setTextSize(10.48f);
                    mNvrTimeSyncTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
                    mNvrTimeSyncTipsDialog.mTitleTv.setText(SRC_cloud_tips_cozy);
                    mNvrTimeSyncTipsDialog.mTitleTv.setTextSize(12.58f);
                    mNvrTimeSyncTipsDialog.setTitleTopMargin(29.34f);
                    mNvrTimeSyncTipsDialog.mContentTv.setGravity(Gravity.START);
                    mNvrTimeSyncTipsDialog.mContentTv.setText(SRC_preview_cloud_record_time_sync);
                    mNvrTimeSyncTipsDialog.mContentTv.setTextSize(12.58f);
                    mNvrTimeSyncTipsDialog.setContentMargins(25.15f, 12.25f, 20.96f, 13.62f);
                    mNvrTimeSyncTipsDialog.mConfirmBtn.setText(SRC_devicelist_to_set);
                    mNvrTimeSyncTipsDialog.mConfirmBtn.setTextSize(14.67f);
                    mNvrTimeSyncTipsDialog.mCancelBtn.setText(SRC_newbie_guide_text_1);
                    mNvrTimeSyncTipsDialog.mCancelBtn.setTextSize(14.67F);
                    mNvrTimeSyncTipsDialog.setCheckMargins(25.15F, -1.0F, 28.30F);

                    mNvrTimeSyncTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View v) {
                            Intent intent = new Intent(getContext(), X35DevSettingGwTimeSettingActivity.class);
                            intent.putExtra("uid_key", mEventConfigPresenter.getDeviceEseeId());
                            startActivity(intent);
                        }

                        @Override
                        public void cancel(View v) {

                        }

                        @Override
                        public void dismiss(boolean isButton) {
                            // Any dismissal, by button or otherwise, stores the do-not-remind
                            // choice when the box is checked.
                            if (mNvrTimeSyncTipsDialog.getChecked()) {
                                mEventConfigPresenter.setAlertNvrTimeSync(false);
                            }
                        }
                    });
                }
                // Skips a second show() right after first creation, because the dialog is already
                // showing.
                if (!mNvrTimeSyncTipsDialog.isShowing()) {
                    mNvrTimeSyncTipsDialog.show();
                }
            }
        }
    }

    /**
     * 显示使用第三方卡信息
     */
    private void showUsingOtherCard() {
        // The content text uses the device name read at first creation. Later calls reuse that
        // text.
        if (mOtherCardDialog == null) {
            mOtherCardDialog = new CommonTipDialog(getActivity());
            mOtherCardDialog.show();
            mOtherCardDialog.hideCancelBtn();
            mOtherCardDialog.mConfirmBtn.setText(SRC_newbie_guide_text_1);
            mOtherCardDialog.mContentTv.setText(
                    String.format(getSourceString(SRC_devicelist_third_party_4G_cards_prompt), mEventConfigPresenter.getDeviceName()));
        }

        if (!mOtherCardDialog.isShowing()) {
            mOtherCardDialog.show();
        }
    }

    private void showAsTopWindow(final View anchor, String text) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_rectangle, null);
        TextView textView = view.findViewById(R.id.toast_msg);
        textView.setText(text);
        // Focusable popup that spans the full width, so an outside touch can close it before the
        // timer does.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // Measures with unspecified specs to get the natural size before the popup is placed.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        // Centred on the anchor horizontally. The top edge sits one popup height plus 20 px below
        // the anchor's top.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth() / 2 - width / 2, locations[1] + height + 20);
        window.update();
        // Auto-dismiss after 3 s. The isShowing check covers a popup that was already closed by a
        // touch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * 前往下载页面
     */
    private void gotoDownload() {
        // Only proceeds when leave() allows it, the timeline has blocks, and the timeline is not
        // being dragged.
        if (leave()) {
            if (!mBinding.playbackTimeDtv.isBlockEmpty()) {
                if (!mBinding.playbackTimeDtv.isMove()) {
                    boolean cloudPlayback = mEventControlPresenter.equals(mCloudEventControlPresenter);
                    // The timeline position is passed in milliseconds. A null bundle aborts
                    // without stopping playback.
                    Bundle bundle = mEventConfigPresenter.configDownloadPage(cloudPlayback,
                            mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L);
                    if (bundle == null) {
                        return;
                    }

                    // The 4G trial package blocks only TF-card downloads. Cloud downloads are not
                    // affected.
                    if (!cloudPlayback && mEventConfigPresenter.isIOTOnTrialPackage(false)) {
                        JAToast2.makeText(getContext(), getText(SRC_free_trial_4G_download_video)).show();
                        return;
                    }

                    // Playback and recording are stopped before leaving. For TF playback the
                    // stopped state is also shown and sound is disabled.
                    if (mEventControlPresenter.stopPlay()) {
                        mEventControlPresenter.stopAllRecord();
                        if (!cloudPlayback) {
                            showStopPlayState();
                            mEventControlPresenter.enableSound(false, true, false, false);
                        }
                        showPlayButton();
                    }

                    RouterUtil.build(cloudPlayback ?
                            "/ModuleMain/CloudVideoDownloadActivity" :
                            "/ModuleMain/TFCardVideoDownloadActivity")
                            .with(bundle).navigation();
                }
            }
        }
    }

    /**
     * 获取某时刻点所在区域对应的实际时间
     */
    private long obtainSpecifiedPlaybackTime(long playTime) {
        // Returns a time in milliseconds that keeps the calendar day of playTime but takes the
        // time of day from mPlayTimeSelectInSec, both read in GMT. For example, a selection of
        // 30600 s (08:30:00) and a playTime of 86400000 ms give 86400000 + 30600000 = 117000000
        // ms. With no selection (0 or less) the result is 0.
        if (mPlayTimeSelectInSec > 0) {
            // Locale.US keeps the digits and separators fixed, so the split on a space and the
            // later parse see the same layout that format produced.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Multiplying by 1000L makes this long arithmetic, so large second counts do not
            // overflow int.
            String selected = dataFormat.format(mPlayTimeSelectInSec * 1000L);
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String played = dataFormat.format(playTime);
            JALog.d("Event Obtain", () -> "Select time: " + selected + " / Play date time: " + played);
            // When both instants format to the same second, playTime is returned unchanged and no
            // parse is needed.
            if (selected.equals(played)) {
                return playTime;
            } else {
                try {
                    String[] nowStr = played.split(" ");
                    String[] selectStr = selected.split(" ");
                    // Date part comes from the played time and clock part from the selection.
                    String obtainTime = nowStr[0] + " " + selectStr[1];
                    JALog.d("Event Obtain", () -> "Obtain Time: " + obtainTime);
                    dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = dataFormat.parse(obtainTime);
                    if (date != null) {
                        return date.getTime();
                    }
                } catch (Exception e) {
                    JALog.e("X35EventControlFragment", e);
                }

                return mPlayTimeInSec;
            }
        }

        return 0;
    }

    private void showBuyCloudTips() {
        // Created once and reshown while it exists. dismissBuyCloudTips drops it, so the next call
        // builds a new one.
        if (mBuyCloudTipsPopupWindow == null) {
            mBuyCloudTipsPopupWindow = new BuyCloudTipsPopupWindow(getActivity(), mBinding.playbackTotalTv);
            mBuyCloudTipsPopupWindow.setLayoutClickListener(v -> {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                        .with(mCommonEventControlPresenter.getCloudStoreBundle()).navigation();
            });
            mBuyCloudTipsPopupWindow.show();
        } else if (!mBuyCloudTipsPopupWindow.isShowing()) {
            mBuyCloudTipsPopupWindow.show();
        }
    }

    private void dismissBuyCloudTips() {
        if (mBuyCloudTipsPopupWindow != null) {
            // Clears the listener before dropping the reference, so the closed popup holds no
            // route callback.
            mBuyCloudTipsPopupWindow.setLayoutClickListener(null);
            mBuyCloudTipsPopupWindow.dismissImmediately();
            mBuyCloudTipsPopupWindow = null;
        }
    }

    @Override
    public void showCloudBannerMiddleAd(ImageView adView) {
        if (getActivity().isFinishing()) {
            return;
        }
        // The container-empty check adds an ad view only once, so repeated calls do not stack
        // banners.
        if (mBinding.adCloudBannerMiddleContainerFl.getChildCount() == 0) {
            if (adView == null) {
                int resId = LanguageUtil.isZh(getContext()) ? R.mipmap.playback_banner_activity_cn : R.mipmap.playback_banner_activity_en;
                adView = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(params);
                // Keeps a 288:1404 aspect ratio against screen width. For example, 1080 px wide
                // gives 288*1080/1404 = 221 px after integer division. The params object is
                // already attached, so setting height here still applies.
                params.height = (288 * DisplayUtil.getDisplayMetrics(getContext()).widthPixels) / 1404;
                adView.setImageResource(resId);
                adView.setOnClickListener(v -> {
                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    dataBean.setADSkipUrl("cloudstore");
                    clickBannerAd(dataBean, 14);
                });
            }
            mBinding.adCloudBannerMiddleContainerFl.addView(adView);
        }
        mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloudMovementTips() {
        if (getActivity().isFinishing()) {
            return;
        }
        // Movement tips appear only outside cloud mode.
        if (mIsCloud) {
            return;
        }
        if (mBinding.cloudMovementTipsIv.getVisibility() == View.GONE) {
            mBinding.cloudMovementTipsIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudBannerAd(View image, View close) {
        if (getActivity().isFinishing()) {
            return;
        }
        // 展示广告
        if (image != null) {
            mBinding.adCloudBannerContainerFl.addView(image);
            if (close != null) {
                mBinding.adCloudBannerContainerFl.addView(close);
            }
        }

        if (!mIsCloud) {
            return;
        }

        if (mBinding.adCloudBannerContainerFl.getChildCount() == 0) {
            return;
        }

        // Cloud and TF banners are shown exclusively, so the TF one is hidden first.
        closeTFBannerAd();
        mBinding.adCloudBannerContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeCloudBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }
        mBinding.adCloudBannerContainerFl.setVisibility(View.GONE);
    }


    @Override
    public void showTFBannerAd(View image, View close) {
        if (getActivity().isFinishing()) {
            return;
        }
        // 展示广告
        if (image != null) {
            mBinding.adTfBannerContainerFl.addView(image);
            if (close != null) {
                mBinding.adTfBannerContainerFl.addView(close);
            }
        }

        if (mIsCloud) {
            return;
        }

        if (mBinding.adTfBannerContainerFl.getChildCount() == 0) {
            return;
        }

        // Mirror of the cloud banner: the cloud banner is hidden so only one shows.
        closeCloudBannerAd();
        mBinding.adTfBannerContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeTFBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }
        mBinding.adTfBannerContainerFl.setVisibility(View.GONE);
    }

    @Override
    public void clickBannerAd(ADInfo.DataBean dataBean, int type) {
        Bundle bundle = mEventConfigPresenter.handleSelfAd(dataBean, type);
        if (bundle != null) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.startActivity(getContext(), intent);
    }

    @Override
    public void showTFCardForceFormatTips(boolean format, boolean success, boolean timeOut) {
        Log.d("X35Event", "showTFCardForceFormatTips: " + format + ", " + success + ", " + timeOut);
        // Checked in priority order: timeout, then format prompt, then success, then failure.
        // Timeout and failure both drop the progress dialog and show the failure tips.
        if (timeOut) {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (format) {
            showTFCardFormatTips(false);
        } else if (success) {
            // Success only updates an existing progress dialog and creates none.
            if (mTFCardFormatProgressDialog != null) {
                mTFCardFormatProgressDialog.setSuccessStatus();
            }
        } else {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        }
    }

    private void dismissTFCardFormatProgressDialog() {
        if (mTFCardFormatProgressDialog != null) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }

}
