package com.bravora.modulemain.adapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.X35LteCardWaringDialog;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *
 *  设备列表适配器
 * </p>
 *
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack  {
    private boolean mHideStatusIv;
    private OnItemChangedListener mListener;
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();
    private final Context mContext;
    private final boolean mODMStyle;

    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {
        ImageView mPlayIv;

        FrameLayout mDynamicFl;
        private boolean mHasVideoThumbnail;

        private final List<Integer> mShowLayout;

        private boolean shouldShowLTELayout = false;
        private boolean shouldShowLTETopRightLayout = false;

        protected void handlePlayOrOtherStatus(DeviceWrapper deviceWrapper) {
            int playVisibility;
            int dynamicAlpha;
            int mipmapRsd = R.mipmap.card_icon_dev_offline;
            int msgRsd = deviceWrapper.getConnectDescription();
            int btnMsgRsd;

            LTEAPI lteapi = deviceWrapper.getLTE();
            // Both flags are reset on every bind. Only the helpers called below set them, and the
            // checks after the status branches hide any LTE layout that this pass did not ask for.
            shouldShowLTETopRightLayout = false;
            shouldShowLTELayout = false;

            // When LTE is unsupported, both LTE layouts are hidden here. The later hide checks
            // only cover the supported case.
            if (!lteapi.isSupport()) {
                hideLTEFlowLayout();
                hide4GTopRightLayout();
            }
            boolean overOnTrial = IOTOnTrialBeanHelper.isOverOnTrial(deviceWrapper);
            if (!deviceWrapper.isGroup() && lteapi.isSupport()){
                IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialBeanHelper.getCacheBean(deviceWrapper);
                JALog.i("X35DeviceListAdapter", "handlePlayOrOtherStatus: " + deviceWrapper.getUID() + ", " + lteapi.isSupport() + ", "
                        + lteapi.getPackageType() + ", "
                        + overOnTrial + ", "
                        + deviceWrapper.tryGetDeviceCurNetWorkV2() + ", \n"
                        + JsonUtils.toJson(bean));
            }

            // The play icon is shown only for online, dormant or connecting devices. Binocular
            // devices and the video-service result below can still override this.
            if (msgRsd == SrcStringManager.SRC_myDevice_online || msgRsd == SrcStringManager.SRC_devicelist_dormancy
                    || msgRsd == SrcStringManager.SRC_myDevice_connection) {
                playVisibility = View.VISIBLE;
            } else {
                playVisibility = View.GONE;
            }
            if (deviceWrapper.isBinocularDevice()) {
                playVisibility = View.GONE;
            }

            handleCloudStatusLayout(deviceWrapper, msgRsd);
            handleUnKnowLteCardLayout(deviceWrapper, msgRsd);
            handleTfCardLayout(deviceWrapper, msgRsd);

            // A non-null result replaces the visibility decided above. Null leaves it unchanged.
            Integer playbackVisibility = handleVideoServiceLayout(deviceWrapper, msgRsd);
            if (playbackVisibility != null) {
                playVisibility = playbackVisibility;
            }

            // For offline devices the branches are checked in order and the first match wins. A
            // device locked to another card takes precedence over an ended trial, a locked card,
            // an abnormal card and so on.
            if (msgRsd == SrcStringManager.SRC_myDevice_offline) {
                msgRsd = SrcStringManager.SRC_devicelist_Device_offline_1;
                int btnResId = SrcStringManager.SRC_devicesetting_see_details;
                btnMsgRsd = 4;
                if (lteapi.isLimitByUsingOtherCard()) {
                    msgRsd = SrcStringManager.SRC_devicelist_not_supported;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (overOnTrial) {
                    btnMsgRsd = 24;
                    btnResId = SrcStringManager.SRC_devicesetting_see_details;
                    msgRsd = SrcStringManager.SRC_devicelist_Trial_package_exhausted;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                    playVisibility = View.GONE;
                    controlStateTv(View.GONE, deviceWrapper.getUID());
                } else if (lteapi.isLockCard()) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_lock_card;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (lteapi.isCardStateException()) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicelist_Card_status_abnormal_4G;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (lteapi.getSpChannel() == 8 && lteapi.hasValidPackageBoughtByTime()) {
                    msgRsd = SrcStringManager.SRC_devicelist_lte_recharge_remind;
                    if (deviceWrapper.isSupportBLEConfig()) {
                        btnResId = SrcStringManager.SRC_devicelist_go_to_reboot;
                        mipmapRsd = -1;
                        btnMsgRsd = 35;
                    } else {
                        btnResId = SrcStringManager.SRC_devicelist_Offline_help_view;
                        mipmapRsd = -1;
                        btnMsgRsd = 36;
                    }
                } else if (lteapi.getFlowStopTime() > 0 && lteapi.isExpired()
                        && (!lteapi.isNoFlow() || TextUtils.isEmpty(obtainPhoneNumber(deviceWrapper)))) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_4G_card_package_expired;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                    btnMsgRsd = 24;
                } else if (lteapi.isNoFlow()) {
                    // 已激活、余额不足时显示卡状态
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_no_traffic;
                    if (TextUtils.isEmpty(obtainPhoneNumber(deviceWrapper))) {
                        mipmapRsd = R.mipmap.card_icon_lock_card;
                    }
                }

                // If no branch changed the offline message, the button becomes the offline help
                // entry.
                if (SrcStringManager.SRC_devicelist_Device_offline_1 == msgRsd) {
                    btnResId = SrcStringManager.SRC_devicelist_Offline_help_view;
                }

                handleCommonEventLayout(deviceWrapper, mipmapRsd, msgRsd, btnResId, btnMsgRsd, true);
                dynamicAlpha = 255;
            } else if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                // 用户名或密码错误
                if (!deviceWrapper.isMonopolyDevice()) {
                    mipmapRsd = -1;
                } else {
                    mipmapRsd = R.mipmap.card_icon_lock;
                }
                int defMsgRsd = deviceWrapper.isMonopolyDevice() ?
                        SrcStringManager.SRC_devicelist_wrong_user_name_password : SrcStringManager.SRC_preview_password_wrong_enter_correct;
                int defStrRsd = deviceWrapper.isMonopolyDevice() ?
                        SrcStringManager.SRC_devicesetting_see_details
                        : SrcStringManager.SRC_login_wrong_password_enter_again;
                handleCommonEventLayout(deviceWrapper, mipmapRsd, defMsgRsd, defStrRsd,
                        1, !deviceWrapper.isMonopolyDevice());
                dynamicAlpha = 255;
            } else {
                if (msgRsd == SrcStringManager.SRC_myDevice_online) {    // 设备在线
                    // Flow warnings are evaluated only when usage is non-negative and a total is
                    // known.
                    if (lteapi.getUsedFlow() >= 0 && lteapi.getAllFlow() > 0) {
                        float leftFlow = lteapi.getLeftFlow();
                        // This exact combination of values is treated as no flow left. Each side
                        // is the same float literal, so the equality checks are reliable.
                        if (leftFlow == 0.01f && lteapi.getUsedFlow() == 0 && lteapi.getUnUsedFlow() == 0
                                && lteapi.getAllFlow() == 0.01f) {
                            leftFlow = 0.0f;
                        }
                        boolean isLySStyle = JAODMManager.mJAODMManager.getJaMe().isLYSStyle();
                        // Lifetime, unlimited, LYS-style and flow-exception packages never get the
                        // exhausted or low-flow notice.
                        if (!lteapi.lifeTimePackage() && !lteapi.isUnlimited() && !isLySStyle && !lteapi.isFlowPackageException()) {
                            if (leftFlow <= 0.f) {   // 流量耗尽
                                mShowLayout.add(R.id.flow_tv);
                                handleLTEFlowLayout(SrcStringManager.SRC_devicelist_Insufficient_traffic_out, 4, 0);
                                // An expired package skips the no-flow warning; the
                                // package-expired warning below covers it instead.
                                if (!lteapi.isExpired()) {
                                    handleLteFlowLayoutWaring(deviceWrapper, msgRsd);
                                }
                            } else if (leftFlow <= 300f && lteapi.hasKnowPackageTotalFlow()) {
                                // 流量余额不足
                                mShowLayout.add(R.id.flow_tv);
                                handleLTEFlowLayout(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100, 4, 0);
                            }
                        }

                        // 流量卡状态异常
                        handlerCardStateExceptionWaring(deviceWrapper, msgRsd);

                        if (!lteapi.lifeTimePackage()) {
                            handlerPackageExpiredWaring(deviceWrapper, msgRsd);
                        }
                    }

                    if (isShowSetPassword(deviceWrapper)) {
                        // 在线 需要设置密码
                        playVisibility = View.GONE;
                        mShowLayout.add(R.id.list_common_event_layout);
                        // The flag is true only for this one call and is cleared right after.
                        mHideStatusIv = true;
                        handleCommonEventLayout(deviceWrapper, mipmapRsd, SrcStringManager.SRC_devicelist_device_not_password_set,
                                SrcStringManager.SRC_setting_password, 1, true);
                        mHideStatusIv = false;
                        dynamicAlpha = 300;
                    } else {
                        dynamicAlpha = 0;
                    }
                } else {
                    dynamicAlpha = 0;
                }
            }

            if (lteapi.isSupport() && !shouldShowLTELayout) {
                hideLTEFlowLayout();
            }

            if (lteapi.isSupport() && !shouldShowLTETopRightLayout) {
                hide4GTopRightLayout();
            }

            // The play icon fades only when its visibility actually changes. Any earlier fade
            // stored in the tag is cancelled first so two animators never drive the same alpha.
            if (mPlayIv.getVisibility() != playVisibility) {
                // 播放视图隐藏/显示状态发生变更，执行视图渐变动画
                Object animatorObj = mPlayIv.getTag(R.id.play_alpha_animator);
                if (animatorObj instanceof ObjectAnimator) {
                    ((ObjectAnimator) animatorObj).cancel();
                }

                float targetAlpha = playVisibility == View.GONE ? 0.f : 1.f;
                if (mPlayIv.getAlpha() != targetAlpha) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mPlayIv, "alpha", mPlayIv.getAlpha(), targetAlpha);
                    animator.setDuration(1500);
                    mPlayIv.setTag(R.id.play_alpha_animator, animator);
                    // The task reads the tag again instead of capturing the animator. If a later
                    // bind has cancelled and replaced it before the frame, only the newest
                    // animator starts.
                    mPlayIv.post(() -> {
                        Object animObj = mPlayIv.getTag(R.id.play_alpha_animator);
                        if (animObj instanceof ObjectAnimator) {
                            ((ObjectAnimator) animObj).start();
                        }
                    });
                }
                // Visibility changes right away. The alpha fade starts after a post, so a fade to
                // GONE is not seen.
                mPlayIv.setVisibility(playVisibility);
            }

            // Every child of mDynamicFl whose id was not added to mShowLayout during this bind is
            // removed, so a helper must register its id before this loop runs.
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View view = mDynamicFl.getChildAt(i);
                if (mShowLayout.contains(view.getId())) {
                    continue;
                }
                mDynamicFl.removeView(view);
                // A removed child shifts later children down by one, so the index steps back to
                // avoid skipping the next child.
                i--;
            }

            // The background is created once, with alpha 0, so the first fade starts from
            // transparent. Later binds reuse it and the cast assumes it is still a ColorDrawable.
            ColorDrawable backgroundDrawable = (ColorDrawable) mDynamicFl.getBackground();
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.trans_black_80));
                backgroundDrawable.setAlpha(0);
                mDynamicFl.setBackground(backgroundDrawable);
            }

            float dynamicFLAlpha = 0.f;
            // The frame becomes opaque only when at least one child survived the cleanup.
            if (mDynamicFl.getChildCount() != 0) {
                dynamicFLAlpha = 1.f;
                if (mShowLayout.contains(R.id.list_common_event_layout)) {    // 事件视图显示
                    // The event layout gets a fully opaque backdrop over a thumbnail, in ODM
                    // style, for a wrong password, or when the device is locked to another card.
                    if (mHasVideoThumbnail || mODMStyle) {
                        dynamicAlpha = 255;
                    }
                    if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password || deviceWrapper.getLTE().isLimitByUsingOtherCard()) {
                        dynamicAlpha = 255;
                    }
                }
            }

            Object animatorObj = mDynamicFl.getTag(R.id.dynamic_background_animator);
            if (animatorObj instanceof ObjectAnimator) {
                ((ObjectAnimator) animatorObj).cancel();
            }

            // 按照 0.8 配置的透明度 计算其实际使用的透明度
            int alpha = (int) Math.round(backgroundDrawable.getAlpha() / 0.8D);
            if (alpha != dynamicAlpha) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", alpha, dynamicAlpha);
                objectAnimator.setDuration(1500);
                mDynamicFl.setTag(R.id.dynamic_background_animator, objectAnimator);
                mDynamicFl.post(() -> {
                    Object obj = mDynamicFl.getTag(R.id.dynamic_background_animator);
                    if (obj instanceof ObjectAnimator) {
                        ((ObjectAnimator) obj).start();
                    }
                });
            }

            Object alphaAnimObj = mDynamicFl.getTag(R.id.dynamic_alpha_animator);
            if (alphaAnimObj instanceof ObjectAnimator) {
                ((ObjectAnimator) alphaAnimObj).cancel();
            }
            if (mDynamicFl.getAlpha() != dynamicFLAlpha) {
                ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(mDynamicFl, "alpha", mDynamicFl.getAlpha(), dynamicFLAlpha);
                alphaObjectAnimator.setDuration(1500);
                mDynamicFl.setTag(R.id.dynamic_alpha_animator, alphaObjectAnimator);
                mDynamicFl.post(() -> {
                    Object obj = mDynamicFl.getTag(R.id.dynamic_alpha_animator);
                    if (obj instanceof ObjectAnimator) {
                        ((ObjectAnimator) obj).start();
                    }
                });
            }
        }

        /**
         * The shared top-right layout is inflated at most once and reused after that. Its id is
         * registered so the cleanup pass keeps it. stype is handed to the listener to tell the
         * warnings apart.
         */
        private void handlerTopRightLayout(int msgId, int iconId, int stype) {
            if (!mShowLayout.contains(R.id.ll_4g_and_clound)) {
                mShowLayout.add(R.id.ll_4g_and_clound);
            }
            View childView = null;
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View view = mDynamicFl.getChildAt(i);
                if (view.getId() == R.id.ll_4g_and_clound) {
                    childView = view;
                    break;
                }
            }
            if (childView == null) {
                // With a root given, inflate attaches the layout to mDynamicFl and returns
                // mDynamicFl itself, so the new view is looked up by id.
                View view = View.inflate(mContext, R.layout.main_item_device_top_right, mDynamicFl);
                childView = view.findViewById(R.id.ll_4g_and_clound);
            }
            shouldShowLTETopRightLayout = true;
            TextView usingOtherCardTv = childView.findViewById(R.id.using_other_card_tv);
            usingOtherCardTv.setVisibility(View.VISIBLE);
            usingOtherCardTv.setText(msgId);
            Drawable mCardStateDrawable = ResourcesCompat.getDrawable(mContext.getResources(), iconId, null);
            usingOtherCardTv.setCompoundDrawablesRelativeWithIntrinsicBounds(mCardStateDrawable, null, null, null);
            usingOtherCardTv.setOnClickListener(view1 -> {
                // A holder not bound to a position reports a negative value, and no click is
                // delivered then.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0 && mListener != null) {
                    mListener.onItemClicked(view1, mItemInfos.get(adapterPosition), adapterPosition, stype);
                }
            });
        }

        /**
         * Only the text view is hidden. The layout stays in mDynamicFl unless the cleanup pass
         * removes it.
         */
        private void hide4GTopRightLayout() {
            if (mDynamicFl != null && mShowLayout != null) {
                TextView usingOtherCardTv = mDynamicFl.findViewById(R.id.using_other_card_tv);
                if (usingOtherCardTv != null) {
                    usingOtherCardTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 判断是否需要显示顶部Waring
         */
        private boolean checkTopRightLayout(X35LteCardWaringDialog.WaringType waringType, DeviceWrapper deviceWrapper) {
            boolean show = true;
            do {
                if (deviceWrapper == null || TextUtils.isEmpty(deviceWrapper.getUID())){
                    break;
                }
                String content = HabitCache.getDeviceOnLineWaringInfo(deviceWrapper.getUID());
                Map<String, Boolean> map = null;
                if (TextUtils.isEmpty(content)) {
                    map = new HashMap<>(X35LteCardWaringDialog.WaringType.values().length + 1);
                } else {
                    map = JsonUtils.fromJsonToMap(content, String.class, Boolean.class);
                }

                if (map.containsKey(waringType.tag)) {
                    // A null stored value counts as false and hides the warning.
                    show = Boolean.TRUE.equals(map.get(waringType.tag));
                }
            } while (false);
            return show;
        }

        private void handleUnKnowLteCardLayout(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                boolean show = false;
                // The warning is shown only when no ICCID is known and the LTE option has already
                // been fetched. This keeps it from flashing before the data arrives.
                if (TextUtils.isEmpty(deviceWrapper.getLTE().getICCID())
                        && deviceWrapper.getDisplay().getCache().alreadyObtainOptionLte()){
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.LTE_UN_KNOW_CARD, deviceWrapper);
                }

                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicelist_not_recognized_4G,
                            R.mipmap.card_unidentified, 28);
                }
            }
        }

        private void handleLteFlowLayoutWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                if (checkTopRightLayout(X35LteCardWaringDialog.WaringType.NO_FLOW, deviceWrapper)) {
                    handlerTopRightLayout(SrcStringManager.SRC_Devicesetting_No_flow, R.mipmap.card_null, 29);
                }
            }
        }

        private void handlerCardStateExceptionWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                // Only ONLY_TIPS with card status 100 raises this warning, and only if the cached
                // setting allows it.
                boolean show = SimCardInfo.TipsType.ONLY_TIPS.equals(deviceWrapper.getLTE().getTipsType());
                if (show) {
                    // 开关通过
                    if (100 == deviceWrapper.getLTE().getCardStatus()) {
                        // 卡状态
                        show = true;
                    } else {
                        show = false;
                    }
                }

                if (show) {
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.LTE_CARD_EXCEPTION, deviceWrapper);
                }

                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G,
                            R.mipmap.card_exceptions, 31);
                }
            }
        }

        private void handlerPackageExpiredWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                // As in the offline branch, expiry counts only when a stop time is set.
                boolean show = deviceWrapper.getLTE().getFlowStopTime() > 0
                        && deviceWrapper.getLTE().isExpired();
                if (show) {
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.PACKAGE_EXPIRED, deviceWrapper);
                }
                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicesetting_4G_card_package_expired,
                            R.mipmap.card_null, 30);
                }
            }
        }
    }
}
