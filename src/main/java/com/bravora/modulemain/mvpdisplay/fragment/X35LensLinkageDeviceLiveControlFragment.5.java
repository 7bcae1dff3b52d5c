package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.AnimatorSet;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;
import com.app.hubert.guide.core.Controller;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.utils.AnimationReverseInterpolator;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView,
        LiveControlContact.IView, ContactBridge.Bridge ,X35LensLinkageSensor.RemoteSensorActionListener , X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private final static String TAG = X35LensLinkageDeviceLiveControlFragment.class.getSimpleName();

    private RenderPipe mRenderPipe;
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();

    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();

    private boolean hasUploadPlotLog;
    private Controller mGuidanceController;

    //预置位弹窗
    private X35PresetDialog mPresetDialog;
    private MultiItemWrapperWindow mDefinitionWindow;
    private LiveMoreDialog mMoreDialog;
    private MultiItemWrapperWindow mSplitWindow;

    private CommonCheckDialog mWhiteLightDialog;

    private boolean mSupportCruise;

    private int mCallStatus = -1;

    private CommonDialog mBuyCloudPromptDialog;


    private boolean mShowBigCall;
    private int mBigCallSize;
    private int mBigCallTopMargin;

    private boolean mSupportPTZ = true, mShouldAlwaysShowPTZ;
    /**
     * 是否显示焦距条
     */
    private boolean isShouldHasRuleView;
    private int mPreviousSplitMode;

    private boolean isShowPtzProAnimation = false;
    private AnimatorSet mSensorAnimatorSet;
    private AnimatorSet mPtzProLayoutAnimatorSet;
    /**
     * Changes only the top margin. The view's layout params must be MarginLayoutParams.
     */
    private void movePreSetLayout(View view,int value){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,value,layoutParams.rightMargin,layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }
    /**
     * Plays both show animations backwards. The flag is cleared before the binding check, so it is
     * reset even when the view is already gone.
     */
    public final void hidePTZProView(){
        isShowPtzProAnimation = false;
        handleSoftInputKeyBoard();
        if (mBinding == null){
            return;
        }
        if (mSensorAnimatorSet!=null){
            // AnimatorSet.reverse() exists only from API 26. Older releases replay the set forward
            // through a reversing interpolator instead.
            if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mSensorAnimatorSet.reverse();
            }else {
                mSensorAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                mSensorAnimatorSet.start();
            }
        }else {
            JALog.d(TAG,()->"hidePTZProView: mSensorAnimatorSet = null");
        }
        if (mPtzProLayoutAnimatorSet!=null){
            if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mPtzProLayoutAnimatorSet.reverse();
            }else {
                mPtzProLayoutAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                mPtzProLayoutAnimatorSet.start();
            }
        }else {
            JALog.d(TAG,()->"hidePTZProView: mPtzProLayoutAnimatorSet = null");
        }
    }

    /**
     * Lays out the sensor and the views placed around it. Example with landSensorSize 400 and
     * paddingTop 100: the sensor is 400 by 400 at top 100, and the hide button sits at top 500,
     * just under it. The pro-open button is 120 by 120 at left 180, top 105. The rule view is
     * max(120, 175) = 175 wide, 340 high, at top 130.
     */
    private void setPtzControlSensorLayout(int landSensorSize,int paddingTop) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        lp.width = landSensorSize;
        lp.height = landSensorSize;
        lp.setMargins(0, paddingTop, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(lp);

        FrameLayout.LayoutParams hidePtzParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hidePtzParams.setMargins(0, landSensorSize + paddingTop, 0, 0);
        mBinding.hidePtzIv.setLayoutParams(hidePtzParams);

        FrameLayout.LayoutParams ptzProOpenParams = (FrameLayout.LayoutParams) mBinding.ptzProOpen.getLayoutParams();
        ptzProOpenParams.width = ptzProOpenParams.height = (int) (landSensorSize * 0.30f);
        ptzProOpenParams.setMargins((int) (landSensorSize * 0.45f), (int) (paddingTop * 1.05f), 0, 0);
        mBinding.ptzProOpen.setLayoutParams(ptzProOpenParams);

        FrameLayout.LayoutParams ruleViewParams = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
        ruleViewParams.width = Math.max((int)(landSensorSize * 0.3), 175);
        ruleViewParams.height = (int) (landSensorSize * 0.85f);
        ruleViewParams.setMargins(0, paddingTop + (int) (landSensorSize * 0.075F), DisplayUtil.sp2px(getContext(), 10), 0);
        mBinding.ruleViewLayout.setLayoutParams(ruleViewParams);
    }

    /**
     * These four offsets are set only by setPtzProLayout and stay 0 until it has run.
     */
    int finalPtzProZoomFocusLayoutLeftOffset = 0;
    int finalPtzProSensorTopOffset = 0;
    int finalPtzProPresetLayoutTopMargin = 0;
    int finalPtzProSensorLeftOffset = 0;
    /**
     * Sizes the zoom/focus panel and records offsets for the PTZ pro layout. Example with
     * viewWidth 300, landSensorSize 400, paddingTop 100 and a top margin of 20: the panel is 300
     * by 308, the sensor left offset is 75, the sensor top offset is (200+100)-(154+40) = 106, and
     * the preset top margin is 308+40 = 348.
     */
    private void setPtzProLayout(int viewWidth,int landSensorSize, int paddingTop) {
        int reliveSensorSize = (int) (landSensorSize*0.75f);
        //放大、聚焦layout设置
        int zoomFocusLayoutParamHeight = (int) (landSensorSize *  0.77f);
        ViewGroup.MarginLayoutParams zoomFocusLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.layoutZoomFocus.getLayoutParams();
        // In left-to-right locales the panel sits one full view width in from the left. Otherwise
        // it is pinned to the end edge by gravity, and that cast requires a FrameLayout parent.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR){
            zoomFocusLayoutParams.setMargins((int)(viewWidth*1.0f),zoomFocusLayoutParams.topMargin,zoomFocusLayoutParams.rightMargin,zoomFocusLayoutParams.bottomMargin);
        }else {
            FrameLayout.LayoutParams zoomFocusParams = (FrameLayout.LayoutParams) zoomFocusLayoutParams;
            zoomFocusParams.gravity = Gravity.END;
        }
        zoomFocusLayoutParams.height = zoomFocusLayoutParamHeight;
        zoomFocusLayoutParams.width = reliveSensorSize;
        mBinding.layoutZoomFocus.setLayoutParams(zoomFocusLayoutParams);

        finalPtzProZoomFocusLayoutLeftOffset = zoomFocusLayoutParams.topMargin + reliveSensorSize;
        finalPtzProSensorLeftOffset = (int)(viewWidth*0.25f);
        finalPtzProSensorTopOffset = (landSensorSize/2+paddingTop)-(zoomFocusLayoutParamHeight/2+zoomFocusLayoutParams.topMargin*2);
        finalPtzProPresetLayoutTopMargin = zoomFocusLayoutParamHeight + zoomFocusLayoutParams.topMargin*2;
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }


    /**
     * Switches the talk controls between the large voice layout and the small bottom layout. In
     * voice mode it waits for mBigCallSize to be known.
     */
    private void showCallSize(boolean isVoice){
        mShowBigCall = isVoice;
        if (getActivity() == null){
            return;
        }

        // Dropping any pending 117 first keeps at most one retry queued.
        if (mHandler != null){
            mHandler.removeMessages(117);
        }

        // 大尺寸未确定时延迟重试
        if ( isVoice && mBigCallSize == 0){
            if (mHandler != null){
                Message message = mHandler.obtainMessage(117);
                message.obj = true;
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }

        // The voice top margin defaults to 75 dp on first use and is then kept.
        if (mBigCallTopMargin == 0 && isVoice){
            mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), 75);
        }

        int marginTop = isVoice ? mBigCallTopMargin : 0;
        int size = isVoice ? mBigCallSize : (int) DisplayUtil.dp2px(getActivity(), 75);
        FrameLayout.LayoutParams talkLayoutParams = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        FrameLayout.LayoutParams talkWaveLayoutParams = (FrameLayout.LayoutParams) mBinding.talkWaveIv.getLayoutParams();
        FrameLayout.LayoutParams talkTipsLayoutParams = (FrameLayout.LayoutParams) mBinding.talkTipsTv.getLayoutParams();
        FrameLayout.LayoutParams mIntercomLayoutParams = (FrameLayout.LayoutParams) mBinding.holdIntercomTipRl.getLayoutParams();
        if (size != 0){
            talkLayoutParams.width = size;
            talkLayoutParams.height = size;

            talkWaveLayoutParams.width = size;
            talkWaveLayoutParams.height = size;
        }

        if (!isVoice){
            talkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkWaveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkTipsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            talkTipsLayoutParams.setMargins(0, 0, 0, (int) DisplayUtil.dp2px(getActivity(), 5) + size);
            mIntercomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mIntercomLayoutParams.setMargins(0, 0, 0, size + (int) DisplayUtil.dp2px(getActivity(), 5));
        } else {
            talkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkWaveLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkTipsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            talkTipsLayoutParams.setMargins(0, mBigCallTopMargin / 2, 0, 0);
            mIntercomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mIntercomLayoutParams.setMargins(0, mBigCallTopMargin / 2, 0, 0);
        }

        if (isVoice){
            // The talk icon sits 8 px lower than its wave in voice mode. In the small layout the
            // wave keeps an 8 px bottom margin instead.
            talkLayoutParams.setMargins(0, marginTop + 8, 0, 0);
            talkWaveLayoutParams.setMargins(0, marginTop, 0, 0);
        } else {
            talkLayoutParams.setMargins(0, marginTop, 0, 0);
            talkWaveLayoutParams.setMargins(0, marginTop, 0, 8);
        }

        mBinding.talkIv.setLayoutParams(talkLayoutParams);
        mBinding.talkWaveIv.setLayoutParams(talkWaveLayoutParams);
        mBinding.talkTipsTv.setLayoutParams(talkTipsLayoutParams);
        mBinding.holdIntercomTipRl.setLayoutParams(mIntercomLayoutParams);
    }

    @Override
    public boolean isCalling() {
        // -1 means no call is in progress.
        return mCallStatus != -1;
    }


    private void initAdapter() {
        int screenWidth = mIDisplayView.getScreenSize().getWidth();

        FunctionViewInfo soundViewInfo = mViewHelper.getFunctionView(27);
        if (mIDisplayView != null){
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
            // Keeping call sound open forces both sound buttons to pressed, whatever the current
            // sound state.
            boolean soundStatus = mIDisplayView.getKeepCallSoundOpenStatus() ? true : mIDisplayView.getSoundStatus();
            mViewHelper.setPressStatus(27,soundStatus,false);
            mViewHelper.setPressStatus(28,soundStatus,false);
        }


        mTopFunctionList.add(soundViewInfo);
        mTopFunctionList.add(mViewHelper.getFunctionView(24));
        mTopFunctionList.add(mViewHelper.getFunctionView(30));
        mTopFunctionList.add(mViewHelper.getFunctionView(109));


        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(mViewHelper.getFunctionView(115));


        // Cloud goes first in the bottom row. Without cloud support, 103 takes its place before
        // 118, giving [90], 112, 115, [103], 118.
        if (mLiveConfigPresenter.isSupportCloud()){
            FunctionViewInfo cloudInfo = mViewHelper.getFunctionView(90);
            mBottomFunctionList.add(0, cloudInfo);

            // On 4G devices the cloud entry becomes a recharge entry with its own icon, text and
            // colour.
            if (mLiveConfigPresenter.isDeviceContain4GAbility()){
                cloudInfo.setImageResId(R.mipmap.recharge_icon_live);
                cloudInfo.setContentResId(SrcStringManager.SRC_devicelist_recharge);
                cloudInfo.setContentColorResId(R.color.src_text_c2);
            }
        }else {
            mBottomFunctionList.add(mViewHelper.getFunctionView(103));
        }

        mBottomFunctionList.add(mViewHelper.getFunctionView(118));
        mTopFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mTopFunctionAdapter.setViewType(5);
        mTopFunctionAdapter.setSameMarginLayout(2, screenWidth);
        mTopFunctionAdapter.setFunctionViewStateListener(this);
        mTopFunctionAdapter.setData(mTopFunctionList);

        mBottomFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mBottomFunctionAdapter.setViewType(5);
        mBottomFunctionAdapter.setAutoLayout(1, screenWidth);
        mBottomFunctionAdapter.setFunctionViewStateListener(this);
        mBottomFunctionAdapter.setData(mBottomFunctionList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Entering landscape closes every portrait popup and hides the linkage sensor.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()){
                mDefinitionWindow.dismiss();
            }

            if (mMoreDialog != null && mMoreDialog.isShowing()){
                mMoreDialog.dismiss();
            }

            if (mPresetDialog != null && mPresetDialog.isShowing()){
                mPresetDialog.dismiss();
            }

            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()){
                mWhiteLightDialog.dismiss();
            }

            dismissIOT4GTrailTimeTips();

            getLinkageSensor().setVisibility(View.GONE);

            notifyCallStatusChange();

            // Landscape changes tied to playback, guidance and zoom apply only to the fragment the
            // user is currently viewing.
            if (getUserVisibleHint()){
                if (HabitCache.isEnableLandParallel()) {
                    FunctionViewInfo leverInfo     = mViewHelper.getFunctionView(168);
                    if (leverInfo != null){
                        mViewHelper.setPressStatus(leverInfo, true, false );
                    }
                }

                // Landscape full screen is forced to stretch rather than keep the aspect ratio.
                if (mRenderPipe.isKeepAspect(getChannel())){
                    mRenderPipe.switchFullScreenEnableKeepAspect(false);
                }

                if (mHandler != null){
                    mHandler.removeMessages(118);
                }
                if (mBinding!=null&&isShouldHasRuleView){
                    hideRuleViewAnimation();
                }

                if (mGuidanceController != null){
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
            }

            if (mBuyCloudPromptDialog != null && mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
        } else {
            // Back in portrait the sensor returns only if PTZ is supported, always-show is set and
            // the controls are enabled.
            if (mShouldAlwaysShowPTZ && mSupportPTZ && mViewHelper.isSetEnable()){
                getLinkageSensor().setVisibility(View.VISIBLE);
            }
        }

        // The split window is closed on every orientation change, not just landscape.
        if (mSplitWindow != null && mSplitWindow.isShowing()){
            mSplitWindow.dismiss();
        }

        if (getUserVisibleHint()){
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }

        Log.d(TAG,"onConfigurationChanged: ");
    }

    @Override
    public void setEnabled(boolean enable, boolean total) {
        super.setEnabled(enable, total);
        if (enable){
            // Only a total enable restores the render status and the split mode saved earlier.
            if (total){
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);

                setDisplaySplitMode(mPreviousSplitMode);
            }

            if (mSupportCruise){
                bindCruiseFunction();
            }

            if (mIDisplayView != null && total){
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }
            if (isShouldHasRuleView&&mBinding!=null){
                float zoomValue = mLiveConfigPresenter.getZoomValue();
                // Zoom values below 1 leave the rule view as it was.
                if (Float.compare(zoomValue,1F)==-1){
                }else {
                    mBinding.verticalRuleView.setCurrentValue(zoomValue);
                    mBinding.verticalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }
        } else {
            handleSoftInputKeyBoard();
            // The plot log is uploaded at most once per fragment instance, on the first total
            // disable.
            if (total && !hasUploadPlotLog){
                mLiveConfigPresenter.uploadPlotLog();
                hasUploadPlotLog = true;
            }
        }
        mLiveControlPresenter.setEnabled(enable, total);
        mLiveConfigPresenter.setEnable(enable, total);
    }

    @Override
    public void start() {
        // mRenderPipe must already be set by onRenderInit, or these calls receive null.
        mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, getUserVisibleHint());
        mLiveControlPresenter.setEnabled(true, true);

        //如果没有录像/预览回放创建才查询
        if (!mIDisplayView.isPlaybackCreated(true, false) && !mIDisplayView.isPlaybackCreated(true, true)){
            mLiveControlPresenter.tryEventPreSearch();
        }
    }

    @Override
    public void exit(boolean forceExit) {
        if (getUserVisibleHint()){
            // A forced exit stops all recording. A normal exit only captures a thumbnail, and only
            // for the visible fragment.
            if (forceExit){
                mLiveControlPresenter.stopAllRecord();
            } else {
                mLiveControlPresenter.captureThumb(-1);
            }
        }
    }

    @Override
    public boolean back(boolean fromClick) {
        if (!getUserVisibleHint()){
            return super.back(fromClick);
        }

        // Returning false keeps the user on this screen until the recording check allows leaving.
        if(!mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))){
            return false;
        }

        return super.back(fromClick);
    }


    @Override
    public boolean leave() {
        // The call is hung up only when leaving is allowed. The alarm is cancelled for non
        // alarm-light devices even when it is not.
        boolean canGoBack = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));

        if (canGoBack && mCallStatus != -1){
            mLiveControlPresenter.hangup();
        }

        if(!mLiveConfigPresenter.isAlarmLightDevice()){
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }

        return canGoBack;
    }
}
