package com.bravora.modulemain.adapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private static final int[] AI_TIPS_ARR = {R.string.devicelist_AI_banner_1,
            R.string.devicelist_AI_banner_2, R.string.devicelist_AI_banner_3};
    /**
     * Static, so every adapter instance shares the rotating tip position; -1 means no rotation has
     * happened yet and maps to the first tip.
     */
    private static long CLOUD_TIPS_INDEX = -1L;
    private static int AI_TIPS_INDEX = -1;
    private final Context mContext;
    private boolean isIconShare;
    private boolean mASMTStyle;

    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {

        ImageView mMenuIv;
        ImageView mServiceIv;
        ScrollTextView mMoreTv;
        TextView mShareIconTv;
        TextView mNameTv;
        ImageView mApIv;
        ScrollTextView mCloudVideoTv;

        ConstraintLayout mIot4GUseInfoLayout;
        TextView mIot4GUseInfoTitleTv;
        ImageView mIot4GUseInfoTitleIv;
        ImageView mIot4GUseInfoActionIv;
        ScrollTextView mIot4GUseInfoContentTv;
        TextView mIot4GUseInfoActionTv;
        View mIot4GUseInfoDeView;

        /**
         * 布防按钮外层
         */
        FrameLayout itemArmFl;
        /**
         * 第一行长按钮
         */
        LinearLayout itemArmLl;
        /**
         * 第二行圆按钮
         */
        ImageView itemArmIv;
        /**
         * 第三行描述按钮
         */
        TextView itemArmTv;

        private DeviceWrapper currentItemBindDeviceWrapper;

        private int topBannerType = 0;
        private boolean shouldUploadAIExposeLog;

        protected CommonDevViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The single banner slot mIot4GUseInfoLayout is shared in priority order: the 4G trial
         * (topBannerType 1), then cloud (2), then AI (3), else hidden (0). Holders are recycled,
         * so each branch sets every title, colour and background it relies on.
         */
        protected void handleTitle(DeviceWrapper device) {
            String shareNickNamePre = "(" + mContext.getResources().getString(SrcStringManager.SRC_share) + ")";
            String nickStr = device.getNickname();

            if (device.isFromShare()) {
                // The share prefix is stored on the device info for every shared device, even when
                // the share icon is off and the name is shown unchanged.
                device.getInfo().setShareNickNamePre(shareNickNamePre);
            }
            if (device.isFromShare() && isIconShare) {
                mShareIconTv.setVisibility(View.VISIBLE);
                if (nickStr.startsWith(shareNickNamePre)) {
                    // replaceFirst takes a regex, and the prefix contains parentheses, so it is
                    // quoted to match literally.
                    String shareNickName = nickStr.replaceFirst(Pattern.quote(shareNickNamePre), "");
                    mNameTv.setText(shareNickName);
                } else {
                    mNameTv.setText(nickStr);
                }
            } else {
                mShareIconTv.setVisibility(View.GONE);
                mNameTv.setText(nickStr);
            }

            mNameTv.setTextColor(mContext.getResources().getColor(device.isTemporaryDev() ? R.color.src_text_c5 : R.color.src_text_c46));

            int currentServiceState = (device.isCustomSwitchSupportService() && !JAODMManager.mJAODMManager.getJaMe().isHideOnlineServiceDeviceList()) ? View.VISIBLE : View.GONE;
            if (mServiceIv.getVisibility() != currentServiceState) {
                mServiceIv.setVisibility(currentServiceState);
            }
            int currentApState = device.getAp().isEnable() ? View.VISIBLE : View.GONE;
            if (mApIv.getVisibility() != currentApState) {
                mApIv.setVisibility(currentApState);
            }
            if (mCloudVideoTv != null) {
                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && !device.isFromShare() && device.getCloud().isSupport()) {
                    mCloudVideoTv.setVisibility(View.VISIBLE);
                    mCloudVideoTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
                    // The background must be a GradientDrawable, or this cast throws. The second
                    // colour set marks a device with at least one bought cloud channel.
                    mCloudVideoTv.setTextColor(mContext.getResources().getColor(device.getCloud().findFirstBoughtChannel() >= 0 ? R.color.device_title_cloud_video_2 : R.color.device_title_cloud_video_1));

                    ((GradientDrawable) mCloudVideoTv.getBackground()).setStroke(1, mContext.getResources().getColor(device.getCloud().findFirstBoughtChannel() >= 0 ? R.color.device_title_cloud_video_frame_2 : R.color.device_title_cloud_video_frame_1));
                } else {
                    mCloudVideoTv.setVisibility(View.GONE);
                }
            }

            //列举风格没有按钮，只有更多
            if(JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                mMoreTv.setText(SrcStringManager.SRC_more);
                mMenuIv.setVisibility(View.GONE);
                mMoreTv.setVisibility(View.VISIBLE);
            }else{
                mMenuIv.setVisibility(View.VISIBLE);
                mMoreTv.setVisibility(View.GONE);
            }

            // Starts as armed, so multi-channel devices and devices whose options are not yet
            // loaded show the armed state.
            Boolean armSetting = true;
            if (device.getChannelCount() == 1) {
                Options options = device.getDevice().getOptions();
                // Armed only when the alarm switch is on (AlarmEnableV2 when present, otherwise
                // motion detection) and push is also on. A null value counts as off.
                if (options.isGot()) {
                    if (options.getAlarmEnableV2() != null) {
                        armSetting = (Boolean) Opt.ofNullable(options.getAlarmEnableV2())
                                .orElse(false);
                    } else {
                        armSetting = (Boolean) Opt.ofNullable(options.isMotionEnabled(false))
                                .orElse(false);
                    }
                    if (armSetting) {
                        armSetting = (Boolean) Opt.ofNullable(options.isPushEnabled(false))
                                .orElse(false);
                    }
                }
            }

            if (itemArmIv != null && armSetting != null) {
                itemArmIv.setImageResource(armSetting ? R.mipmap.icon_arm : R.mipmap.icon_disarm);
                itemArmTv.setText(mContext.getResources().getString(armSetting ? SrcStringManager.SRC_devicesetting_manual_arming : SrcStringManager.SRC_devicelist_disarmed));
            }

            if (itemArmLl != null && armSetting != null) {
                itemArmLl.setBackgroundResource(armSetting ? R.drawable.circle_arm_bg : R.drawable.circle_disarm_bg);
            }

            if (itemArmFl != null) {
                // The arm controls appear only in ASMT style and only for battery devices.
                itemArmFl.setVisibility(mASMTStyle && device.isBatteryDev() && armSetting != null ? View.VISIBLE : View.GONE);
            }

            final Locale locale = Locale.getDefault();
            // Chinese is detected by the language code containing "zh". Chinese shows an image
            // title, and other languages show a text title.
            final boolean isZh = locale.getLanguage().contains("zh");
            LTEAPI lteapi = device.getLTE();

            boolean gUseInfoLayoutVisible = false;
            if (!device.isGroup() && lteapi.isSupport() && !lteapi.hasCanUsePackAfterOnTrial() && JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
                IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(device);
                long stopTime = cacheBean.getStopTime(); //结束时间
                long startTime = cacheBean.getStartTime(); //开始时间
                // When the IoT card reports total times above zero, its counters replace the
                // package counters for remaining count, end time and total.
                int canUseCnt = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
                long endTimeSp = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardEndTimes() : cacheBean.getPackageEndTimes();
                int totalCnt = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();
                JALog.i("X35DeviceListAdapter", "handleTitle: " + device.getUID() + ", " + lteapi.getPackageType() + ", " + lteapi.hasCanUsePackAfterOnTrial() + ", \n" + JsonUtils.toJson(cacheBean));

                if (isZh) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.fg_package_times_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_c8));
                    mIot4GUseInfoTitleTv.setText(SrcStringManager.SRC_devicelist_Traffic);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.fg_package_times_arrow);
                // In right-to-left locales the arrow is turned 180° and a mirrored background is
                // used.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    mIot4GUseInfoActionIv.setRotation(180);
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.fg_package_times_bg_rtl);
                } else {
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.fg_package_times_bg);
                }
                mIot4GUseInfoActionTv.setVisibility(View.VISIBLE);

                mIot4GUseInfoContentTv.setTextColor(mContext.getResources().getColor(R.color.src_c8));
                mIot4GUseInfoDeView.setBackgroundColor(mContext.getResources().getColor(R.color.src_c8));

                // A positive total means a count-based trial. Otherwise the trial is time-based
                // and judged by start and stop time.
                if (totalCnt > 0) {
                    if (canUseCnt > 0) {
                        mIot4GUseInfoContentTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Trial_remain_times, "" + canUseCnt));
                        mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                        gUseInfoLayoutVisible = true;
                        topBannerType = 1;
                    } else {
                        //剩余次数为0且距结束时间不超过7天
                        if (canUseCnt <= 0 && endTimeSp > 0) {
                            // endTimeSp is in seconds, hence the × 1000. Math.abs allows up to 7
                            // days on either side of the end date. For example, ending 5 days ago
                            // still shows "exhausted".
                            long days = DateUtil.getDayBetweenToDay(endTimeSp * 1000L);
                            if (Math.abs(days) <= 7) {
                                mIot4GUseInfoContentTv.setText(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        }
                    }
                } else {
                    //过期7天内显示限期已用尽，剩余1到3天时显示剩余天数
                    if (stopTime > 0 && startTime > 0) {
                        // Trial start and stop times are in seconds, so the clock is converted
                        // before comparing.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime > stopTime) {
                            long days = DateUtil.getDayBetweenToDay(stopTime * 1000L);
                            if (Math.abs(days) <= 7) {
                                mIot4GUseInfoContentTv.setText(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        } else if (startTime >= currentTime) {
                            //限期还没开始
                        } else {
                            // Only 1 to 3 remaining days are shown. A trial ending today gives 0
                            // and shows nothing.
                            long remainingDays = Math.abs(DateUtil.getDayBetweenToDay(stopTime * 1000L));
                            if (remainingDays <= 3 && remainingDays > 0) {
                                mIot4GUseInfoContentTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Trial_experience_days, "" + remainingDays));
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        }
                    }
                }
            }

            boolean cloudBannerVisible = false;
            // The cloud banner shows only when the 4G trial banner did not claim the slot.
            if (!gUseInfoLayoutVisible && shouldShowCloudBanner(device)) {
                if (isZh) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.cloud_package_times_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c64));
                    mIot4GUseInfoTitleTv.setText(SrcStringManager.SRC_cloud_storage);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.cloud_package_times_arrow);

                if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    mIot4GUseInfoActionIv.setRotation(180);
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.cloud_package_times_bg_rtl);
                } else {
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.cloud_package_times_bg);
                }
                mIot4GUseInfoActionTv.setVisibility(View.GONE);

                mIot4GUseInfoContentTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c64));
                mIot4GUseInfoDeView.setBackgroundColor(mContext.getResources().getColor(R.color.src_text_c64));

                // CLOUD_TIPS_INDEX starts at -1, and Java's % keeps the sign, so -1 % length gives
                // -1; Math.max clamps that to the first tip. With three tips, an index of 4 gives
                // 1.
                int index = (int) Math.max(0, CLOUD_TIPS_INDEX % CLOUD_TIPS_ARR.length);
                mIot4GUseInfoContentTv.setText(CLOUD_TIPS_ARR[index]);
                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                cloudBannerVisible = true;
                topBannerType = 2;
            }

            boolean aiBannerVisible = false;
            if (!gUseInfoLayoutVisible && !cloudBannerVisible && shouldShowAIBanner(device)) {
                if (LanguageUtil.isZh(mContext)) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.list_ai_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(Color.parseColor("#465DD2"));
                    mIot4GUseInfoTitleTv.setText(mContext.getString(R.string.devicelist_AI_banner_4));
                    mIot4GUseInfoTitleTv.setTypeface(null, Typeface.BOLD);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.list_ai_arrow);
                mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.list_ai_bg);
                mIot4GUseInfoActionTv.setVisibility(View.GONE);

                mIot4GUseInfoContentTv.setTextColor(Color.parseColor("#465DD2"));
                mIot4GUseInfoDeView.setBackgroundColor(Color.parseColor("#465DD2"));

                // Same clamp as the cloud tips: AI_TIPS_INDEX starts at -1, so -1 % 3 = -1 becomes
                // 0, and 5 % 3 = 2 picks the third banner text.
                int index = Math.max(0, AI_TIPS_INDEX % AI_TIPS_ARR.length);
                mIot4GUseInfoContentTv.setText(AI_TIPS_ARR[index]);
                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                aiBannerVisible = true;
                topBannerType = 3;

                uploadAiExposeLog();
            }

            // When no banner qualifies, the slot is hidden so a recycled holder does not keep an
            // earlier device's banner.
            if (!gUseInfoLayoutVisible && !cloudBannerVisible && !aiBannerVisible) {
                mIot4GUseInfoLayout.setVisibility(View.GONE);
                topBannerType = 0;
            }
        }

        /**
         * Logs the AI banner exposure once, then clears the flag so rebinding the same holder does
         * not log again until the flag is set again.
         */
        private void uploadAiExposeLog() {
            if (shouldUploadAIExposeLog) {
                new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALERTS_BANNER_EXPOSURE, "FrameLayout")
                        .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(currentItemBindDeviceWrapper))
                        .upload();
                shouldUploadAIExposeLog = false;
            }
        }

        /**
         * Shows the AI banner only for AI-capable devices whose channel 0 is not in service and
         * whose channel 0 cloud pack has started and not ended. Deciding also writes the show time
         * to HabitCache, so calling this changes later results.
         */
        private boolean shouldShowAIBanner(DeviceWrapper deviceWrapper) {
            CloudAPI cloudAPI = deviceWrapper.getCloud();
            AIPackageServiceStatus aiSimpleState = deviceWrapper.getAIHelper().getAISimpleState(0);

            if (!deviceWrapper.getAIHelper().deviceIsSupportAI() || aiSimpleState == AIPackageServiceStatus.IN_SERVICE) {
                return false;
            }

            LocalCloudServiceInfo packInfo = cloudAPI.getCloudInfo(0);
            if (packInfo != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // Cloud pack times are compared against System.currentTimeMillis, so they are read
                // as milliseconds here, unlike the trial times in seconds.
                if (packInfo.getStartTime() > 0 && packInfo.getEndTime() > currentTimeMillis) {
                    JALog.i("X35DeviceListAdapter", "AI 有云存信息: " + deviceWrapper.getUID());

                    // Within the first 3 days after the cloud pack starts, the banner always
                    // shows, and the current launch time is recorded as the last show time.
                    if (currentTimeMillis - packInfo.getStartTime() < TimeUnit.DAYS.toMillis(3)) {
                        JALog.i("X35DeviceListAdapter", "AI 新绑定云存 3天内: " + deviceWrapper.getUID());
                        HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                        return true;
                    } else {
                        // -1 means this UID has never had the banner recorded. It then shows, and
                        // the launch time is stored.
                        long aiTipSaveCache = HabitCache.getDeviceListShowAITime(deviceWrapper.getUID(), -1);
                        if (aiTipSaveCache == -1) {
                            HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                            return true;
                        } else {
                            // Matching APP_START_TIME means it was already shown in this launch,
                            // so it keeps showing for the whole launch, as it does for anything
                            // recorded today.
                            if (aiTipSaveCache == CommonConstant.APP_START_TIME || DateUtils.isToday(aiTipSaveCache)) {
                                JALog.i("X35DeviceListAdapter", "AI is Same Process " + deviceWrapper.getUID());
                                return true;
                            } else {
                                long variability = currentTimeMillis - aiTipSaveCache;
                                // 604800000 ms is 7 × 86,400,000, one week. After a week without a
                                // show it reappears, and the cache is refreshed only when
                                // APP_START_TIME is positive.
                                if (Math.abs(variability) > 604800000) {
                                    JALog.i("X35DeviceListAdapter", "AI is over 7 days：" + deviceWrapper.getUID());
                                    if (CommonConstant.APP_START_TIME > 0) {
                                        HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                                    }
                                    return true;
                                } else {
                                    JALog.i("X35DeviceListAdapter", "AI is not over 7 days " + deviceWrapper.getUID());
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

    }

}
