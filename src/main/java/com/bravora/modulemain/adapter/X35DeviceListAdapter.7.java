package com.bravora.modulemain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.AutoVerticalTextSwitcher;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.ServicePromptHelper;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter passes itself as the focus callback to each cloud status switcher.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private final Context mContext;

    private final List<ListItemInfo> mItemInfos = new ArrayList<>();

    private OnItemChangedListener mListener;
    private boolean mHideStatusIv;

    /**
     * mDynamicFl holds the optional overlays. Each is inflated once on demand, found again by id
     * on later binds and reused. mShowLayout collects the ids of the overlays shown for the
     * current bind.
     */
    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {

        private final List<Integer> mShowLayout;

        private DeviceWrapper currentItemBindDeviceWrapper;

        ImageView mPlayIv;
        FrameLayout mDynamicFl;

        private boolean shouldShowLTELayout = false;

        private void handleTfCardLayout(DeviceWrapper dev, int onlineStringId) {
            TextView tfcardTv = null;
            // The TF card warning appears only for online or dormant devices, and only once
            // options are loaded. It matches on the localized state text, so it relies on
            // SettingUtil returning the same string resource.
            if (onlineStringId == SrcStringManager.SRC_myDevice_online || onlineStringId == SrcStringManager.SRC_devicelist_dormancy) {
                MonitorDevice device = dev.getDevice();
                Options options = device.getOptions();
                String TFException = mContext.getResources().getString(SrcStringManager.SRC_alarm_tf_exception);
                if (options.isGot() && options.getTFCardStatus() != null && SettingUtil.getTFStateValue(mContext, options.getTFCardStatus()).equals(TFException)) {
                    // Unlike the cloud id, this id is added without a contains check.
                    mShowLayout.add(R.id.tfcard_tv);
                    for (int i = 0 ; i < mDynamicFl.getChildCount(); i ++) {
                        View tempChild = mDynamicFl.getChildAt(i);
                        if (tempChild.getId() ==  R.id.tfcard_tv) {
                            tfcardTv = (TextView) tempChild;
                            break;
                        }
                    }

                    // View.inflate with a root attaches the new view and returns the root, hence
                    // the findViewById. The lookup above keeps a recycled holder from inflating a
                    // second copy.
                    if (tfcardTv == null) {
                        tfcardTv = (TextView) View.inflate(mContext, R.layout.main_item_x35_device_tfcard, mDynamicFl)
                                .findViewById(R.id.tfcard_tv);
                    }

                    tfcardTv.setOnClickListener(v -> {
                        // The position is read at click time, not bind time, because the holder
                        // may have moved. It is negative while the item is being removed, so such
                        // clicks are dropped.
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            // 14 is the action code handed to the listener for this view.
                            mListener.onItemClicked(v, mItemInfos.get(position), position, 14);
                        }
                    });

                    // A value of 1 is the RTL layout direction. The tag caches the applied
                    // direction so the background is only reset when the locale direction changes.
                    boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
                    if (isRTL) {
                        if (!"rtl".equals((String) tfcardTv.getTag())) {
                            tfcardTv.setBackgroundResource(R.drawable.main_item_x35_cloud_rtl_shape);
                            tfcardTv.setTag("rtl");
                        }
                    } else {
                        if (!"ltr".equals((String) tfcardTv.getTag())) {
                            tfcardTv.setBackgroundResource(R.drawable.main_item_x35_cloud_ltr_shape);
                            tfcardTv.setTag("ltr");
                        }
                    }
                }
            }
        }

        private Integer handleVideoServiceLayout(DeviceWrapper wrapper, int onlineStringId) {
            View videoServiceLayout = null;
            if (onlineStringId == SrcStringManager.SRC_myDevice_online) {
                MonitorDevice device = wrapper.getDevice();
                Options options = device.getOptions();
                Boolean isPlayBackEnable = options.isPlaybackFeatureEnabled(false);
                Boolean isLiveEnable = wrapper.getDevice().getOptions().isLiveFeatureEnabled(false);
                if (isPlayBackEnable != null && isLiveEnable != null && !isPlayBackEnable && !isLiveEnable) {
                    // Clearing drops every id added before this call, such as the TF card one, so
                    // the video service layout is the only one listed as shown; any layout added
                    // later in the same bind is kept.
                    mShowLayout.clear();
                    mShowLayout.add(R.id.video_service_layout);
                    if (mPlayIv.getVisibility() != View.GONE) {
                        mPlayIv.setVisibility(View.GONE);
                    }
                    for (int i = 0 ; i < mDynamicFl.getChildCount(); i ++) {
                        View tempChild = mDynamicFl.getChildAt(i);
                        if (tempChild.getId() ==  R.id.video_service_layout) {
                            videoServiceLayout = tempChild;
                            break;
                        }
                    }

                    if (videoServiceLayout == null) {
                        videoServiceLayout = View.inflate(mContext, R.layout.main_item_x35_device_video_service, mDynamicFl)
                                .findViewById(R.id.video_service_layout);
                    }
                    videoServiceLayout.findViewById(R.id.open_tv).setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            mListener.onItemClicked(v, mItemInfos.get(position), position, 9);
                        }
                    });
                    // 播放隐藏
                    return View.GONE;
                }
            }
            return null;
        }

        private void handleCloudStatusLayout(DeviceWrapper wrapper, int onlineStringId) {
            // The cloud badge needs cloud support, a single channel, an online or dormant device
            // and a device that is not shared; in any other case only the status row is hidden.
            if (wrapper.getCloud().isSupport() && wrapper.getChannelCount() == 1 &&
                    (onlineStringId == SrcStringManager.SRC_myDevice_online || onlineStringId == SrcStringManager.SRC_devicelist_dormancy)
                    && !wrapper.isFromShare()) {
                // The contains check keeps the id from being listed twice when the same holder is
                // rebound.
                if (!mShowLayout.contains(R.id.ll_4g_and_clound)) {
                    mShowLayout.add(R.id.ll_4g_and_clound);
                }

                View cloudLayout = null;
                for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                    View innerCloudLayout = mDynamicFl.getChildAt(i);
                    if (innerCloudLayout.getId() == R.id.ll_4g_and_clound) {
                        cloudLayout = innerCloudLayout;
                        break;
                    }
                }

                if (cloudLayout == null) {
                    cloudLayout = View.inflate(mContext, R.layout.main_item_device_top_right, mDynamicFl)
                            .findViewById(R.id.ll_4g_and_clound);
                }

                LinearLayout cloudLl = cloudLayout.findViewById(R.id.cloud_status_ll);
                cloudLl.setVisibility(View.VISIBLE);

                if (!wrapper.isDualCameraDevice()) {
                    cloudLl.setBackground(mContext.getResources().getDrawable(R.drawable.main_shape_dialog_black_50_bg));
                } else {
                    cloudLl.setBackground(null);
                }

                cloudLl.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position >= 0 && mListener != null) {
                        mListener.onItemClicked(v, mItemInfos.get(position), position, 27);
                    }
                });

                AutoVerticalTextSwitcher switcher = cloudLayout.findViewById(R.id.cloud_status_avts);
                switcher.setNeedFocusCallBack(X35DeviceListAdapter.this);

                TextView tipsTv = cloudLayout.findViewById(R.id.cloud_status_tv);
                ImageView cloudTipsIv = cloudLayout.findViewById(R.id.cloud_status_iv);

                if (wrapper.getCloud().findFirstBoughtChannel() >= 0) {
                    CameraInfo dev = wrapper.getInfo().getCameralist().get(wrapper.getCloud().findFirstBoughtChannel());
                    // Endtime is in seconds and is widened to long before the multiply;
                    // 1,700,000,000 s gives 1,700,000,000,000 ms, far past the int limit of
                    // 2,147,483,647. The result is the time left in ms, so zero or less means
                    // expired.
                    long endTime = ((long) dev.getEndtime()) * 1000L - System.currentTimeMillis();
                    if (endTime > 0) {
                        // 未过期
                        int showEndTime = wrapper.getCloud().getShowEndTime(0);
                        String deviceDaysLeft = String.format(mContext.getString(SrcStringManager.SRC_devicelist_days_left), showEndTime + "");
                        boolean hasCloudContract = devHasCloudContract(wrapper, 0);
                        LocalCloudServiceInfo cloudInfo = wrapper.getCloud().getUsingPackageInfo(0);
                        int days = cloudInfo != null ? cloudInfo.getUsingPackageTotalDay() : 0;
                        int tempBoundary = ServicePromptHelper.getCloudBoundaryByUsingPackageTotalDay(days);
                        if (!hasCloudContract &&  showEndTime > 0 && showEndTime <= tempBoundary) {
                            // The text source is reset only when visibility or the first line
                            // differ, so a rebind with the same days left does not restart the
                            // running switch; startSwitch is also skipped while already switching.
                            if (switcher.getVisibility() != View.VISIBLE || !deviceDaysLeft.equals(switcher.getTextSourceFirst())) {
                                switcher.setVisibility(View.VISIBLE);
                                tipsTv.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_expired);
                                switcher.setTextSource(new String[]{deviceDaysLeft, mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                                if (!switcher.isSwitching()) {
                                    switcher.startSwitch();
                                }
                            }
                        } else if (!hasCloudContract && showEndTime <= tempBoundary) { // 隐藏 cloudLayout
                            hideCloudLayout();
                        } else {
                            if (tipsTv.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_devicesetting_4G_card_package_using).equals(tipsTv.getText().toString())) {
                                tipsTv.setVisibility(View.VISIBLE);
                                switcher.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_open);
                                tipsTv.setText(SrcStringManager.SRC_devicesetting_4G_card_package_using);
                            }
                        }
                    } else { // 已经过期，并且有云套餐
                        // Expired for up to 7 days shows "expired / please renew"; beyond that the
                        // badge is hidden.
                        int expiredDays = wrapper.getCloud().getExpireDay(0);
                        if (expiredDays <= 7) {
                            if (switcher.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_expired).equals(switcher.getTextSourceFirst())) {
                                switcher.setVisibility(View.VISIBLE);
                                tipsTv.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_close);
                                switcher.setTextSource(new String[]{mContext.getString(SrcStringManager.SRC_expired), mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                                if (!switcher.isSwitching()) {
                                    switcher.startSwitch();
                                }
                            }
                        } else {
                            hideCloudLayout();
                        }
                    }
                } else {
                    // No channel has a bought package, so only channel 0's expiry decides between
                    // the renew prompt and hiding.
                    int expireDay = wrapper.getCloud().getExpireDay(0);
                    if (expireDay <= 7) {
                        if (switcher.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_expired).equals(switcher.getTextSourceFirst())) {
                            switcher.setVisibility(View.VISIBLE);
                            tipsTv.setVisibility(View.GONE);
                            cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_close);
                            switcher.setTextSource(new String[]{mContext.getString(SrcStringManager.SRC_expired), mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                            if (!switcher.isSwitching()) {
                                switcher.startSwitch();
                            }
                        }
                    } else { // 隐藏cloudLayout
                        hideCloudLayout();
                    }
                }
            } else {
                hideCloudLayout();
            }
        }

        /**
         * Only the inner cloud status row is hidden. The outer ll_4g_and_clound container and its
         * id in mShowLayout are left as they are. Nothing happens if it was never inflated.
         */
        private void hideCloudLayout() {
            JALog.i("X35DeviceListAdapter", "hideCloudLayout");
            View cloudLayout = mDynamicFl.findViewById(R.id.ll_4g_and_clound);
            if (cloudLayout != null) {
                View cloudStatusLayout = cloudLayout.findViewById(R.id.cloud_status_ll);
                if (cloudStatusLayout != null) {
                    cloudStatusLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A null or empty contract list counts as no contract.
         */
        private boolean devHasCloudContract(DeviceWrapper deviceInfo, int channel) {
            List<GetUserContractInfo.UserContractItem> cloudContractList = UserContractHelper.findCloudContractByEseeId(deviceInfo.getUID(), channel);
            return cloudContractList != null && !cloudContractList.isEmpty();
        }

        /**
         * rightMargin of zero or less falls back to 15dp. The flow view is shown without adding
         * its id to mShowLayout; shouldShowLTELayout records it instead.
         */
        private void handleLTEFlowLayout(int stringId, int onClickActionType, int rightMargin) {
            int flowIndex = 0;
            TextView flowTv = null;
            for (; flowIndex < mDynamicFl.getChildCount(); flowIndex++) {
                View tempChild = mDynamicFl.getChildAt(flowIndex);
                if (tempChild.getId() == R.id.flow_tv) {
                    flowTv = (TextView) tempChild;
                    break;
                }
            }

            if (flowTv == null) {
                flowTv = (TextView) View.inflate(mContext, R.layout.main_item_x35_device_flow, mDynamicFl)
                        .findViewById(R.id.flow_tv);
            }

            shouldShowLTELayout = true;

            flowTv.setVisibility(View.VISIBLE);

            if (!mContext.getString(stringId).equals(flowTv.getText().toString())) {
                flowTv.setText(stringId);
            }

            int spaceWidth = rightMargin;
            if (spaceWidth <= 0) {
                spaceWidth = (int) DisplayUtil.dp2px(flowTv.getContext(), 15.0f);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flowTv.getLayoutParams();
            // The margin is only reassigned when it differs, which avoids a relayout on every
            // bind.
            if (layoutParams != null && layoutParams.getMarginEnd() != spaceWidth) {
                layoutParams.setMarginEnd(spaceWidth);
                flowTv.setLayoutParams(layoutParams);
            }

            boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
            if (isRTL) {
                if (!"rtl".equals((String) flowTv.getTag())) {
                    flowTv.setBackgroundResource(R.drawable.main_item_x35_flow_rtl_selector);
                    flowTv.setTag("rtl");
                }
            } else {
                if (!"ltr".equals((String) flowTv.getTag())) {
                    flowTv.setBackgroundResource(R.drawable.main_item_x35_flow_ltr_selector);
                    flowTv.setTag("ltr");
                }
            }

            flowTv.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0 && mListener != null) {
                    mListener.onItemClicked(v, mItemInfos.get(position), position, onClickActionType);
                }
            });
        }

        /**
         * shouldShowLTELayout is left unchanged when the flow view was never inflated.
         */
        private void hideLTEFlowLayout() {
            if (mDynamicFl == null || mShowLayout == null) {
                return;
            }
            TextView flowTv = null;
            for (int flowIndex = 0 ; flowIndex < mDynamicFl.getChildCount(); flowIndex ++) {
                View tempChild = mDynamicFl.getChildAt(flowIndex);
                if (tempChild.getId() ==  R.id.flow_tv) {
                    flowTv = (TextView) tempChild;
                    break;
                }
            }
            if (flowTv != null) {
                shouldShowLTELayout = false;
                flowTv.setVisibility(View.GONE);
            }
        }

        private void handleCommonEventLayout(DeviceWrapper wrapper, int tipsId, int tipsTextId, int eventTextId, int onClickActionType, boolean isEventEnable) {


            ImageView tipsIv;

            int logIndex = 0;

            View eventLayout = null;
            for (; logIndex < mDynamicFl.getChildCount(); logIndex++) {
                View innerEventLayout = mDynamicFl.getChildAt(logIndex);
                if (innerEventLayout.getId() == R.id.list_common_event_layout) {
                    eventLayout = innerEventLayout;
                    break;
                }
            }

            if (eventLayout == null) {
                eventLayout = View.inflate(mContext, R.layout.main_item_x35_device_event_common, mDynamicFl)
                        .findViewById(R.id.list_common_event_layout);
            }
            // This check reads currentItemBindDeviceWrapper, not the wrapper argument, so that
            // field must be set for the current item before this is called. In this case the
            // expired layout replaces the event layout and nothing is added to mShowLayout.
            if (SrcStringManager.SRC_devicesetting_4G_card_package_expired == tipsTextId
                    && currentItemBindDeviceWrapper.getLTE() != null
                    && currentItemBindDeviceWrapper.getLTE().getSpChannel() == 8) {
                if(null != eventLayout) eventLayout.setVisibility(View.GONE);
                handleExpiredLayout(true);
                return;
            } else {
                handleExpiredLayout(false);
                if(null != eventLayout)eventLayout.setVisibility(View.VISIBLE);
                mShowLayout.add(R.id.list_common_event_layout);

                TextView messageTv = eventLayout.findViewById(R.id.message_tv);
                tipsIv = eventLayout.findViewById(R.id.tips_iv);
                // A tipsId of -1 means no icon. mHideStatusIv below overrides both cases.
                if (tipsId != -1) {
                    tipsIv.setVisibility(View.VISIBLE);
                    tipsIv.setImageResource(tipsId);
                } else {
                    tipsIv.setVisibility(View.GONE);
                }

                if (mHideStatusIv) {
                    tipsIv.setVisibility(View.GONE);
                }

                // Text size, line count and spacing are set in both branches because the recycled
                // view keeps the previous item's values. The recharge reminder may wrap to 4 lines
                // at 13sp; everything else stays on a single 15sp line.
                if (SrcStringManager.SRC_devicelist_lte_recharge_remind == tipsTextId) {
                    messageTv.setMaxLines(4);
                    messageTv.setSingleLine(false);
                    messageTv.setTextSize(13f);
                    messageTv.setLineSpacing(0, 1.2f);
                } else {
                    messageTv.setMaxLines(1);
                    messageTv.setSingleLine(true);
                    messageTv.setTextSize(15f);
                    messageTv.setLineSpacing(0, 1f);
                }

                // No-traffic and package-expired texts are built by
                // handleLTEOutOfflineSpecialLayout rather than set directly.
                if (SrcStringManager.SRC_devicesetting_no_traffic == tipsTextId
                        || SrcStringManager.SRC_devicesetting_4G_card_package_expired == tipsTextId) {
                    handleLTEOutOfflineSpecialLayout(wrapper, messageTv, tipsTextId, tipsIv);
                } else {
                    // Text is only reassigned when it changed, avoiding needless relayout.
                    if (!mContext.getString(tipsTextId).equals(messageTv.getText().toString())) {
                        messageTv.setText(tipsTextId);
                    }
                }

                TextView eventTv = eventLayout.findViewById(R.id.event_tv);
                if (isEventEnable) {
                    if (!mContext.getString(eventTextId).equals(eventTv.getText().toString())) {
                        eventTv.setText(eventTextId);
                    }

                    eventTv.setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            mListener.onItemClicked(v, mItemInfos.get(position), position, onClickActionType);
                        }
                    });

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) eventTv.getLayoutParams();
                    // The recharge reminder gets a 12dp top margin and 12sp text; other tips use
                    // 14dp and 13sp.
                    if(SrcStringManager.SRC_devicelist_lte_recharge_remind == tipsTextId){
                        params.topMargin = (int) DisplayUtil.dp2px(eventTv.getContext(), 12.0f);
                        eventTv.setTextSize(12f);
                    } else {
                        params.topMargin = (int) DisplayUtil.dp2px(eventTv.getContext(), 14.0f);
                        eventTv.setTextSize(13f);
                    }
                    eventTv.setLayoutParams(params);

                    eventTv.setVisibility(View.VISIBLE);
                } else {
                    eventTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
