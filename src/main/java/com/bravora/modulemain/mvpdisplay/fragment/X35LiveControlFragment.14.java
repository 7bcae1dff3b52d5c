package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();

    private boolean isShouldHasRuleView;

    private boolean mIsShowCloudStatusView = false;
    private boolean hasUploadCloudCardShowLog = false;

    private boolean mIsAlarm = false;
    private Animation mAlarmingBgAnimation;

    private ProgressBarDialog mTFCardFormatProgressDialog;

    private AIPackageServiceStatus mAIPackageState;
    private NewAliStatLog mAiExposeLog;

    private RenderPipe mRenderPipe;


    @Override
    public void onCustomScaleChange(float currentScale, boolean isCallback) {
        super.onCustomScaleChange(currentScale, isCallback);
        if (mViewHelper.isSetEnable()) {
            if (isShouldHasRuleView && null != mBinding) {
                if (isCallback) {
                    mBinding.verticalRuleView.notifyCurrentValue();
                } else {
                    float setTemp = mBinding.verticalRuleView.getRealCurrentValue();
                    if (currentScale >= 1.0f) {
                        setTemp -= 0.1f;
                    } else {
                        setTemp += 0.1f;
                    }
                    mBinding.verticalRuleView.setRealCurrentValue(setTemp);
                }
            }
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.startActivity(getContext(), i);
    }

    @Override
    public void showFloatAd(View renderView, View closeView) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (null != renderView) {
            mBinding.adFloatContainerFl.addView(renderView);
            if (null != closeView) {
                mBinding.adFloatContainerFl.addView(closeView);
            }
        }

        // 仅在PTZ控制区可见时显示悬浮广告
        if (mBinding.displayPtzControlSensorV.getVisibility() != View.VISIBLE) {
            return;
        }

        // The float and banner ads are never visible together, so showing one closes the other.
        closeBannerAd();
        mBinding.adFloatContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeFloatAd() {
        if (getActivity().isFinishing()) {
            return;
        }

        mBinding.adFloatContainerFl.setVisibility(View.GONE);
    }

    @Override
    public void showBannerAd(View renderView, View closeView, int yConcrete, ADInfo.DataBean adInfo) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (null != renderView) {
            mBinding.adBannerContainerFl.addView(renderView);
            if (null != closeView) {
                mBinding.adBannerContainerFl.addView(closeView);
            }
        }

        // PTZ控制区可见时不显示横幅广告
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            return;
        }

        closeFloatAd();
        mBinding.adBannerContainerFl.setVisibility(View.VISIBLE);


        // The exposure log is sent only when the banner is actually made visible, so adInfo must
        // be non-null by this point. The id is the current time in milliseconds, so each show gets
        // a new id.
        ADLogCollector logCollector = new ADLogger(yConcrete);
        logCollector.adId(String.valueOf(System.currentTimeMillis()));
        logCollector.mediaUrl(adInfo.getADImageUrl());
        logCollector.skipUrl(adInfo.getADSkipUrl());
        logCollector.show(false);
        logCollector.upload();
    }

    @Override
    public void closeBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }

        mBinding.adBannerContainerFl.setVisibility(View.GONE);
    }

    @Override
    public void clickFloatOrBannerAd(ADInfo.DataBean adInfo, int yConcrete, boolean isBanner) {
        // A null bundle from the presenter means no navigation happens.
        Bundle bundle = mLiveConfigPresenter.handleSelfAd(adInfo, yConcrete, isBanner);
        if (bundle != null) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                    .with(bundle)
                    .navigation();
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            closeBannerAd();
            // 判断是否需要再次设置
            if (mBinding.adFloatContainerFl.getChildCount() == 0) {
                mLiveConfigPresenter.loadFloatAd();
            } else {
                mBinding.adFloatContainerFl.setVisibility(View.VISIBLE);
            }
        } else {
            closeFloatAd();
            // 判断是否需要再次设置
            if (mBinding.adBannerContainerFl.getChildCount() == 0) {
                mLiveConfigPresenter.loadBannerAd();
            } else {
                mBinding.adBannerContainerFl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateAlarmLightView() {
        mBinding.alarmTv.setVisibility(View.VISIBLE);
        mBinding.alarmIv.setVisibility(View.VISIBLE);

        FunctionViewInfo alarmFunInfo = mViewHelper.getFunctionView(158);
        FunctionViewInfo speakerFunInfo = mViewHelper.getFunctionView(175);

        alarmFunInfo.setImageResId(R.mipmap.preview_switch_wlight_off);
        alarmFunInfo.setPressedImageResId(R.mipmap.preview_switch_wlight_on);
        alarmFunInfo.setContentResId(SrcStringManager.SRC_preview_White_light);

        mBottomFunctionList.clear();
        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(alarmFunInfo);
        mBottomFunctionList.add(mViewHelper.getFunctionView(0));
        mBottomFunctionList.add(speakerFunInfo);
        mBottomFunctionList.add(mViewHelper.getFunctionView(118));

        mBottomFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showActiveDefenceAlarmTips(boolean isAlarmVoice, boolean isAlarmLight, int totalTime) {
        if (isAlarmVoice) {
            alarmCountdown(true, totalTime);
        }

        if (isAlarmLight) {
            alarmRedBlueLightCountdown(true, totalTime);
        }
    }

    /**
     * With the PTZ area visible, the alert uses the talk button and its tip text. Otherwise it
     * shows the animated alarming tip and hides the talk button.
     */
    public void showAlarmTips() {
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            mBinding.talkIv.setImageResource(R.mipmap.preview_btn_alarm);
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_alerting);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_c126));
            mBinding.talkTipsTv.setVisibility(View.VISIBLE);
        } else {
            // 已经显示，就不需要再进行显示
            if (mBinding.alarmingTipsLl.getVisibility() == View.VISIBLE) {
                return;
            }

            mBinding.alarmingTipsLl.setVisibility(View.VISIBLE);

            // 动画资源判断，防止为空
            if (null == mAlarmingBgAnimation && getActivity() != null) {
                mAlarmingBgAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_alarming_bg_anim);
            }

            if (null == mAlarmingBgAnimation) {
                return;
            }

            mBinding.alarmingTipsIv.setImageResource(R.mipmap.preview_alarm_ic_attention);
            mBinding.alarmingTipsIv.startAnimation(mAlarmingBgAnimation);
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while mIsAlarm is set. It restores whichever layout showAlarmTips changed,
     * based on the PTZ area's visibility at the time of the call.
     */
    public void hideAlarmTips() {
        // 告警中不隐藏告警提示
        if (mIsAlarm) {
            return;
        }

        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            // The icon follows the presenter's two-way talk support.
            mBinding.talkIv.setImageResource(mLiveConfigPresenter.isSupportTwoWayTalk() ? R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mBinding.talkTipsTv.setVisibility(View.GONE);

            // 隐藏长按对讲按钮
            mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        } else {
            if (mBinding.alarmingTipsLl.getVisibility() == View.GONE) {
                return;
            }

            mBinding.alarmingTipsLl.setVisibility(View.GONE);
            if (null != mAlarmingBgAnimation) {
                mBinding.alarmingTipsIv.clearAnimation();
            }

            mBinding.talkIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTFCardForceFormatTips(boolean isFormatting, boolean isSuccess, boolean isTimeout) {
        JALog.d(TAG, () -> "showTFCardForceFormatTips: " + isFormatting + ", " + isSuccess + ", " + isTimeout);
        if (isTimeout) {
            // 格式化超时，提示格式化失败
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (isFormatting) {
            showTFCardFormatTips(false);
        } else {
            if (isSuccess) {
                if (null != mTFCardFormatProgressDialog) {
                    mTFCardFormatProgressDialog.setSuccessStatus();
                }
            } else {
                dismissTFCardFormatProgressDialog();
                showTFCardFormatTips(true);
            }
        }
    }

    /**
     * Clearing the field makes repeated dismiss calls do nothing, and the success branch skips a
     * dismissed dialog.
     */
    private void dismissTFCardFormatProgressDialog() {
        if (null != mTFCardFormatProgressDialog) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }

    @Override
    public void showAIStatusView(AIPackageServiceStatus state) {
        mAIPackageState = state;

        if (state == null || state == AIPackageServiceStatus.NOT_SUPPORTED || state == AIPackageServiceStatus.EXPIRED) {
            // INVISIBLE, not GONE, so the card still keeps its layout space when hidden.
            mBinding.aiStatusLayout.setVisibility(View.INVISIBLE);
        } else {
            mBinding.aiStatusLayout.setVisibility(View.VISIBLE);
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_CARD_EXPOSURE, mBinding.aiStatusLayout.getClass().getSimpleName());

            // Other states show the card with its label left as it was.
            switch (state) {
                case NOT_ACTIVATED:
                    mBinding.aiStatusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_not_active_bg));
                    mBinding.aiStatusLabelTv.setText(getString(R.string.Nonactivated));
                    break;
                case IN_SERVICE:
                    mBinding.aiStatusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_in_service_bg));
                    mBinding.aiStatusLabelTv.setText(getString(R.string.preview_cloud_storage_service));
                    break;
            }

            // Each call replaces the previous click listener. Clicks in states other than these
            // two only send the click log.
            mBinding.aiStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.CLICK_AI_ALARM_CARD, mBinding.aiStatusLayout.getClass().getSimpleName())
                            .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mLiveConfigPresenter.getDeviceWrapper()))
                            .upload();

                    if (mAIPackageState == AIPackageServiceStatus.IN_SERVICE) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid_key", mLiveConfigPresenter.getUID());
                        bundle.putInt("channel", mLiveConfigPresenter.getCurrentChannel());
                        RouterUtil.navigation("/ModuleMain/AIWarningServiceManageActivity", bundle);
                    } else if (mAIPackageState == AIPackageServiceStatus.NOT_ACTIVATED) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid_key", mLiveConfigPresenter.getUID());
                        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_REAL_TIME_PREVIEW_AI_ALERT_CARD.referTag);
                        bundle.putInt("from", 58);
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(bundle)
                                .navigation();
                    }
                }
            });
        }
    }

    @Override
    public void showCloudStatusView(int status) {
        // The show log is sent at most once per fragment instance. hideCloudStatusView does not
        // reset the flag.
        mBinding.cloudStatusLayout.setVisibility(View.VISIBLE);
        mBinding.emptyBg.setVisibility(View.GONE);
        mIsShowCloudStatusView = true;
        if (!hasUploadCloudCardShowLog) {
            //提交Log
            hasUploadCloudCardShowLog = true;
            mLiveConfigPresenter.uploadPreviewCloudCardShowLog(status);
        }

        String labelStr = "";
        String containerTitle = "";
        String descStr = "";

        // 1:未激活 2:服务中 3:即将过期 4:已过期
        switch (status) {
            case 1:
                labelStr = getString(R.string.Nonactivated);
                containerTitle = getString(R.string.cloud_storage);
                descStr = getString(R.string.preview_cloud_storage_not_break);
                break;
            case 2:
                labelStr = getString(R.string.preview_cloud_storage_service);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_upload);
                break;
            case 3:
                labelStr = getString(R.string.devicelis_Will_expire);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_upload);
                break;
            case 4:
                labelStr = getString(R.string.expired);
                containerTitle = getString(R.string.video_Cloud_Playback);
                descStr = getString(R.string.preview_cloud_storage_not_service);
                break;
        }

        if (status == 2) {
            mBinding.statusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_in_service_bg));
        } else {
            mBinding.statusLabelTv.setBackground(getResources().getDrawable(R.drawable.state_not_active_bg));
        }
        mBinding.statusLabelTv.setText(labelStr);
        mBinding.statusTitleTv.setText(containerTitle);
        mBinding.statusDescTv.setText(descStr);

        mBinding.cloudStatusLayout.setOnClickListener(v -> {
            // The click does nothing when leave() returns false.
            if (!leave()) {
                return;
            }

            // Not activated and expired open the store with false, about to expire opens it with
            // true, and in service switches to playback.
            if (status == 1
                    || status == 4) {
                mLiveConfigPresenter.handleCloudStoreBundle(false);
            } else if (status == 3) {
                mLiveConfigPresenter.handleCloudStoreBundle(true);
            } else {
                change2Playback(1);
            }

            // Log
            mLiveConfigPresenter.uploadClickPreviewCloudCardShowLog(status);
        });

        // In this split mode the PTZ controls are hidden as well. This only happens when the
        // presenter supports the special split mode and a render pipe is set.
        if (mLiveConfigPresenter.supportODMSpecialSplitMode() && mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
            mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
            mBinding.ptzProOpen.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCloudStatusView() {
        mBinding.cloudStatusLayout.setVisibility(View.GONE);
        mBinding.emptyBg.setVisibility(View.VISIBLE);
        mIsShowCloudStatusView = false;
    }

}
