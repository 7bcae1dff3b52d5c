package com.bravora.modulemain.adapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.collector.DeviceListShowCloudLogger;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.widget.UnreadDrawable;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private final Context mContext;

    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {

        TextView mIdTv;
        ScrollTextView mStateTv;
        ScrollTextView mCloudTv;
        ScrollTextView mMessageTv;
        ScrollTextView mShareTv;
        ScrollTextView mPlaybackTv;
        FrameLayout mLteCloudPlaybackFl;
        ImageView mLteCloudPlaybackNewTipIv;

        ScrollTextView mSettingTv;

        /**
         * Shows the banner only when the feature flag is on, for single-channel, non-LTE,
         * non-group devices the user owns whose cloud is supported but not bought on channel 0.
         */
        private boolean shouldShowCloudBanner(DeviceWrapper device) {
            if (!JAODMManager.mJAODMManager.getJaMe().isShowCloudIntroduceBanner()) {
                return false;
            }
            boolean isOurDev = device.getLTE().isSupport() ? false : true;
            CloudAPI cloud = device.getCloud();
            boolean cloudNotSupportOrNotBought = (!device.isGroup() && !device.isFromShare()) && (device.getChannelCount() == 1 && cloud.isSupport() && !cloud.hasBought(0));
            if (isOurDev && cloudNotSupportOrNotBought) {

            } else {
                return false;
            }
            long now = System.currentTimeMillis();
            long deviceAddTime = HabitCache.getDeviceAddTime(device.getUID(), -1);
            // 3 days = 3*24*60*60*1000 = 259,200,000 ms, which still fits in int arithmetic before
            // widening to long.
            long searchIntervalMillis = 3 * 24 * 60 * 60 * 1000;
            // 7 days = 604,800,000 ms, also within int range.
            long weekMillis = 7 * 24 * 60 * 60 * 1000;

            // A device added less than 3 days ago always shows the banner, and no show time is
            // recorded.
            boolean justAddDev = deviceAddTime != -1 && (now - deviceAddTime) < searchIntervalMillis;
            if (justAddDev) {
                return true;
            } else {
                long preShowCloudTime = HabitCache.getDeviceListShowCloudTime(device.getUID(), -1);
                if (preShowCloudTime == -1) { // 表示没有记录过上次的展示时间
                    if (deviceAddTime != -1) {
                        // The first show after the 3-day window is dated to the end of that
                        // window, so the weekly rule below counts from there.
                        preShowCloudTime = deviceAddTime + searchIntervalMillis;
                        HabitCache.putDeviceListShowCloudTime(device.getUID(), preShowCloudTime);
                        // Shows when more than a week has passed, or when the week value of the
                        // stored time is greater than that of now.
                        return (now - preShowCloudTime) > weekMillis || DateUtil.getWeek(preShowCloudTime, true) > DateUtil.getWeek(now, true);
                    } else { // 存量的设备（之前没有设备添加时间的记录就全部算为从新安装app开始计算
                        // Time is stored only when the start time is set; otherwise nothing is
                        // saved and this branch runs again on the next check.
                        if (CommonConstant.APP_START_TIME > 0) {
                            HabitCache.putDeviceListShowCloudTime(device.getUID(), CommonConstant.APP_START_TIME);
                        }
                        return true;
                    }
                } else if (preShowCloudTime == CommonConstant.APP_START_TIME) {
                    return true;
                } else if (!((now - preShowCloudTime) > weekMillis || DateUtil.getWeek(preShowCloudTime, true) > DateUtil.getWeek(now, true))) {
                    return false;
                } else {
                    // Re-marks the device with this run's start time, so the branch above keeps it
                    // shown for the rest of the run.
                    if (CommonConstant.APP_START_TIME > 0) {
                        HabitCache.putDeviceListShowCloudTime(device.getUID(), CommonConstant.APP_START_TIME);
                    }
                    return true;
                }
            }
        }

        protected void handleIdState(DeviceWrapper device) {
            final String idText;
            String uid = device.getUID();
            // A UID containing a dot is shown with the IP prefix; anything else is shown as an ID.
            if (uid.contains(".")) {
                idText = "IP:" + uid;
            } else {
                idText = "ID:" + uid;
            }
            // Text is compared before it is set, so repeated binds do not reset a text view that
            // has not changed.
            if (!(idText.equals(mIdTv.getText().toString()))) {
                mIdTv.setText(idText);
            }


            // 以下是设备的连接状态的处理
            int descriptionStrId = device.getConnectDescription();
            // A description id of 0 leaves the state text untouched, and the branches below run
            // only when the text changes.
            if (descriptionStrId != 0 && !mContext.getString(descriptionStrId).equals(mStateTv.getText().toString())) {
                mStateTv.setText(descriptionStrId);
                if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {

                    controlStateTv(View.GONE, device.getUID());
                } else if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
                    controlStateTv(View.GONE, device.getUID());

                    // While connecting, the flow-out tip is hidden as well.
                    initFlowOutTips("", View.GONE);

                } else if (device.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                    controlStateTv(View.GONE, device.getUID());
                } else if (device.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                    controlStateTv(View.GONE, device.getUID());

                } else {
                    Drawable leftDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_state_red_dot, null);
                    mStateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
                    controlStateTv(View.GONE, device.getUID());
                }
            }
        }

        protected void handleMenu(DeviceWrapper configWrapper) {
            LTEAPI lte = configWrapper.getLTE();
            final boolean isLTEDev = lte.isSupport();
            final boolean cloudSupport = configWrapper.getCloud().isSupport();
            // The cloud entry is shown only for cloud or LTE devices when cloud store or IoT 4G is
            // enabled. Shared non-LTE devices and TUTK, temporary or IP/DDNS devices never show
            // it.
            if (((cloudSupport || isLTEDev)
                    && (HabitCache.enableCloudStore() || HabitCache.getIOT4G() != 0))
                    && !(configWrapper.isFromShare() && !isLTEDev)
                    && !(configWrapper.isTutkDev() || configWrapper.isTemporaryDev() || configWrapper.isIPDDNSDev())) {
                int newCloudTipId = SrcStringManager.SRC_cloud_storage;
                int newCloudIconId = R.mipmap.card_icon_cloud_storage;
                boolean showCloudDot = false;
                boolean showRecharge = false;

                boolean showStyle2LteCloud = JAODMManager.mJAODMManager.getJaMe().isDeviceListCardLteShowCloud();

                if (showStyle2LteCloud) {
                    newCloudTipId = R.string.video_Cloud_Playback;
                }

                if (showStyle2LteCloud
                        && configWrapper.getCloud().isSupport()
                        && HabitCache.enableCloudStore()
                        && LteDevCloudHelper.getInstance().isAllowBuyCloud(configWrapper)) {
                    showCloudDot = true;
                }

                // This runs after the style-2 label, so recharge text and icon take precedence
                // when IoT 4G is 1.
                if (isLTEDev && HabitCache.getIOT4G() == 1) {
                    newCloudTipId = SrcStringManager.SRC_devicelist_recharge;
                    newCloudIconId = R.mipmap.list_ic_4g;
                    showRecharge = true;
                }

                // The log is sent once per wrapper; uploadCloudLogger checks and sets the flag on
                // the wrapper.
                if (showCloudDot) {
                    uploadCloudLogger(configWrapper);
                }

                // The view tag holds the last icon id, so the drawable is loaded again only when
                // the id changes.
                Integer record = (Integer) mCloudTv.getTag();
                if (record == null || (record != null && record != newCloudIconId)) {
                    mCloudTv.setTag(newCloudIconId);
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), newCloudIconId, null);
                    mCloudTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                }

                if (!mContext.getString(newCloudTipId).equals(mCloudTv.getText().toString())) {
                    mCloudTv.setText(newCloudTipId);
                }

                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && !showRecharge) {
                    mCloudTv.setVisibility(View.GONE);
                } else {
                    mCloudTv.setVisibility(View.VISIBLE);
                    // 显示时保证可点击且不透明
                    if (!mCloudTv.isEnabled()) {
                        mCloudTv.setEnabled(true);
                    }
                    if (mCloudTv.getAlpha() != 1f) {
                        mCloudTv.setAlpha(1f);
                    }
                }

                // The LTE playback frame needs both the cloud dot and the recharge mode.
                if (showCloudDot && showRecharge) {
                    if (mLteCloudPlaybackFl.getVisibility() != View.VISIBLE) {
                        mLteCloudPlaybackFl.setVisibility(View.VISIBLE);
                    }
                    long showTime = HabitCache.getLteCloudNewTipShowTime();
                    // The "new" tip shows for 7 days (604,800,000 ms) after the stored show time,
                    // and only until it is clicked for this UID.
                    boolean showNewTip = (System.currentTimeMillis() - showTime) < 7 * 24 * 60 * 60 * 1000 && !HabitCache.isLteCloudNewTipClicked(configWrapper.getUID());
                    if (mLteCloudPlaybackNewTipIv.getVisibility() != (showNewTip ? View.VISIBLE : View.GONE)) {
                        mLteCloudPlaybackNewTipIv.setVisibility(showNewTip ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if (mLteCloudPlaybackFl.getVisibility() != View.GONE) {
                        mLteCloudPlaybackFl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mCloudTv.getVisibility() != View.GONE) {
                    mCloudTv.setVisibility(View.GONE);
                }
            }


            if (mMessageTv.getVisibility() != View.VISIBLE) {
                mMessageTv.setVisibility(View.VISIBLE);
            }
            boolean enable = true;
            float alpha = 1f;
            if (configWrapper.isTemporaryDev() || configWrapper.isIPDDNSDev() || configWrapper.isTutkDev()
                    || !configWrapper.hasConnectedBefore()) { // 不是TUTK设备并且以连接过
                enable = false;
                alpha = 0.5f;
            }
            // A pre-speed-limited LTE device keeps messages enabled even if the checks above
            // disabled them.
            if (lte.isPreSpeedLimited()) {
                enable = true;
                alpha = 1f;
            }
            if (mMessageTv.isEnabled() != enable) {
                mMessageTv.setEnabled(enable);
            }
            if (mMessageTv.getAlpha() != alpha) {
                mMessageTv.setAlpha(alpha);
            }

            boolean isSrv = true;
            // Multi-channel devices, and single-channel devices whose options are not fetched yet,
            // keep the alarm icon.
            if (configWrapper.getChannelCount() == 1) {

                Options options = configWrapper.getDevice().getOptions();
                if (options.isGot()) { // 如果选项已经请求到了
                    // The V2 alarm switch is used when present; otherwise motion detection
                    // decides. A null result counts as off.
                    if ((boolean) Opt.ofNullable(options.getAlarmEnableV2() != null ? options.getAlarmEnableV2() : options.isMotionEnabled(false)).orElse(false)) { // 如果开启了移动侦测
                        isSrv = (boolean) Opt.ofNullable(options.isPushEnabled(false)).orElse(false);   // 再判断是否开启了移动推送
                    } else {
                        isSrv = false;
                    }
                }
            }

            // Two tags cache the unread count and alarm state, so the icon is rebuilt only when
            // either one changes or is unset.
            Integer recordUnread = (Integer) mMessageTv.getTag();
            Boolean lastAlarmStatus = (Boolean) mMessageTv.getTag(R.id.alarm_toggle_status);
            if (recordUnread == null
                    || lastAlarmStatus == null
                    || (configWrapper.getAlarm().getUnreadCount() != recordUnread)
                    || (lastAlarmStatus != isSrv)) {
                mMessageTv.setTag(configWrapper.getAlarm().getUnreadCount());
                mMessageTv.setTag(R.id.alarm_toggle_status, isSrv);

                Drawable topDrawable;
                if (configWrapper.getAlarm().getUnreadCount() > 0) {
                    UnreadDrawable unreadDrawable = new UnreadDrawable(mContext, isSrv ? R.mipmap.card_icon_alarm : R.mipmap.bottom_icon_news);
                    topDrawable = unreadDrawable;
                    unreadDrawable.setCircleColor(mContext.getResources().getColor(R.color.src_text_c56));
                    unreadDrawable.setCircleMarginLeft(DisplayUtil.dp2px(mContext, 10));
                    unreadDrawable.setCircleMarginBottom(DisplayUtil.dp2px(mContext, 10));
                } else {
                    topDrawable = ResourcesCompat.getDrawable(mContext.getResources(), isSrv ? R.mipmap.card_icon_alarm : R.mipmap.bottom_icon_news, null);
                }

                mMessageTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
            }

            if (configWrapper.isFromShare() || configWrapper.isTemporaryDev()) {
                if (mShareTv.getVisibility() != View.GONE) {
                    mShareTv.setVisibility(View.GONE);
                }
            } else {
                if (mShareTv.getVisibility() != View.VISIBLE) {
                    mShareTv.setVisibility(View.VISIBLE);
                }
            }
            if (mShareTv.getVisibility() == View.VISIBLE) {
                float shareAlpha = 0.5f;
                boolean shareEnable = false;
                // Share is enabled only outside local mode, with a negative port, for devices that
                // are not shared, TUTK or temporary.
                if (!OpenAPIManager.getInstance().isLocalMode() && configWrapper.getPort() < 0 && !configWrapper.isFromShare() && !configWrapper.isTutkDev() && !configWrapper.isTemporaryDev()) {
                    shareEnable = true;
                    shareAlpha = 1f;
                }
                // Connecting or offline disables share whatever the checks above decided.
                if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection || configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                    shareEnable = false;
                    shareAlpha = 0.5f;
                }
                if (mShareTv.isEnabled() != shareEnable) {
                    mShareTv.setEnabled(shareEnable);
                }
                if (mShareTv.getAlpha() != shareAlpha) {
                    mShareTv.setAlpha(shareAlpha);
                }
            }


            boolean playbackEnable = true;
            float playbackAlpha = 1f;
            CloudAPI cloudApi = configWrapper.getCloud();
            // Cloud-capable devices keep playback enabled even when offline or connecting.
            if (!cloudApi.isSupport()) {
                if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline
                        || configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
                    playbackEnable = false;
                    playbackAlpha = 0.5f;
                }
            }
            if (mPlaybackTv.isEnabled() != playbackEnable) {
                mPlaybackTv.setEnabled(playbackEnable);
            }
            if (mPlaybackTv.getAlpha() != playbackAlpha) {
                mPlaybackTv.setAlpha(playbackAlpha);
            }

            // This view may be null, so it is only touched when present.
            if (mSettingTv != null) {
                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && configWrapper.getShare().isAllow(8)) {
                    mSettingTv.setVisibility(View.VISIBLE);
                } else {
                    mSettingTv.setVisibility(View.GONE);
                }
            }

            // This is applied last and without a change check, so it overrides the playback state
            // set above for these offline LTE card states.
            if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline
                    && (lte.isLimitByUsingOtherCard() || lte.isCardStateException())) { // 此种情况离线状态也采用禁用风格
                mPlaybackTv.setAlpha(0.5f);
                mPlaybackTv.setEnabled(false);
            }
        }

        private void uploadCloudLogger(DeviceWrapper deviceWrapper) {

            // Returns early once this wrapper has already uploaded the log, so each wrapper logs
            // at most once.
            if(deviceWrapper.hasUpLoadListCaredLteCloudLogger()){
                return;
            }
            DeviceListShowCloudLogger logger = new DeviceListShowCloudLogger();
            logger.deviceId(deviceWrapper.getUID());
            logger.channelCnt(deviceWrapper.getChannelCount());
            logger.deviceNetType(deviceWrapper.getLTE().isSupport() ? "4G" : "Wi-Fi");
            logger.model(deviceWrapper.getModel());
            logger.deviceType(deviceWrapper.getDeviceTypeName());
            logger.upload();

            deviceWrapper.setHasUpLoadListCaredLteCloudLogger(true);
        }
    }
}
