package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ja.yr.module.collection.DataCollection;
import com.ja.yr.module.collection.db.DbScheduling;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.list.NativeAdInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.ad.GroMoreSensitivityHelper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.BLEDevRebootDialog;
import com.bravora.modulemain.dialog.CloudIntroduceDialog;
import com.bravora.modulemain.dialog.DeviceBelongDialog;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.dialog.FreeCloudStorageDialog;
import com.bravora.modulemain.dialog.PIRHintDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.X35DeviceEditDialog;
import com.bravora.modulemain.dialog.X35IOTOnTrialInfoDialog;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding>
        implements X35DeviceListContact.IView {

    /**
     * The presenter is created with the fragment and is never replaced, so every callback in this
     * class goes through the same instance.
     */
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();
    private FreeCloudStorageDialog mFreeCloudStorageDialog;//免费云存储介绍弹框
    private CloudIntroduceDialog mCloudIntroduceDialog;//云存储介绍弹框
    private CommonTipDialog mForceDismantleDialog;//强制拆除
    private DeviceBelongDialog mDeviceBelongDialog;//设备所属
    private ShareDeviceDialog mShareDialog;
    private DevicePwdDialog mPwdDialog;//密码
    private X35DeviceEditDialog mEditDialog;
    private BLEDevRebootDialog mRebootDialog;//立即重启
    private IAD mInterstitialAd;//插屏广告


    private DevicePwdDialog mInputNewPwdDialog;
    private CommonTipDialog mLoginAlertDialog;
    private CommonTipDialog mBindCatDialog;
    private ShareModifyPwdDialog mModifyPwdDialog;//修改共享
    private CommonTipDialog mConnectWifiDialog;

    private PIRHintDialog mPairDialog;//PIR 配对确认弹框
    private CommonCheckDialog mAlarmDisableDialog;//报警信息删除提示
    private CommonCheckDialog mDeleteDialogV2;//删除
    private CommonTipDialog mCloudAlertDialog;//购买云存储
    private CommonTipDialog mPromptDialog;//购买提示对话框（公用）


    private AlertToast mImageToast;
    private X35LoadingDialog mLoadingDialog;
    private float mAlpha;


    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private X35DeviceListAdapter mListAdapter;
    private CommonCheckDialog mFWUpgradeDialog;//固件升级提示
    private FWUpgradePromptDialog mFWUpgradePromptDialog;//固件升级提示
    private X35IOTOnTrialInfoDialog iotOnTrialInfoDialog;

    private ActivePanelBroadcastReceiver mActivePanelReceiver;

    private CommonTipDialog m4GRechargeTipDialog;
    private Map<String, CommonCheckDialog> mFourGTips;
    private Map<String, CommonCheckDialog> mOtherFourGTips;
    private Handler mHandler;

    private boolean odmYiShunXiangStyle;


    @Override
    public void onDestroyView() {
        // Every dialog below is dismissed only if it is showing, so calling this with any of them
        // already closed or never created is harmless.
        if (mBinding != null) {
            if (mLayoutListener != null) {
                // The layout listener is removed before super.onDestroyView(), while listRv's view
                // tree can still be reached, and the field is cleared so it is never removed
                // twice.
                mBinding.listRv.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                mLayoutListener = null;
            }
        }

        super.onDestroyView();

        if (mImageToast != null) {
            mImageToast.cancel();
        }
        if (mBindCatDialog != null) {
            if (mBindCatDialog.isShowing()) {
                mBindCatDialog.dismiss();
            }
            mBindCatDialog = null;
        }
        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
        if (mConnectWifiDialog != null) {
            if (mConnectWifiDialog.isShowing()) {
                mConnectWifiDialog.dismiss();
            }
            mConnectWifiDialog = null;
        }
        if (mPairDialog != null) {
            if (mPairDialog.isShowing()) {
                mPairDialog.dismiss();
            }
            mPairDialog = null;
        }
        if (mPromptDialog != null) {
            if (mPromptDialog.isShowing()) {
                mPromptDialog.dismiss();
            }
            mPromptDialog = null;
        }
        if (mModifyPwdDialog != null) {
            if (mModifyPwdDialog.isShowing()) {
                mModifyPwdDialog.dismiss();
            }
            mModifyPwdDialog = null;
        }
        if (mShareDialog != null) {
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            mShareDialog = null;
        }
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (mAlarmDisableDialog != null) {
            if (mAlarmDisableDialog.isShowing()) {
                mAlarmDisableDialog.dismiss();
            }
            mAlarmDisableDialog = null;
        }
        if (null != mDeleteDialogV2) {
            if (mDeleteDialogV2.isShowing()) {
                mDeleteDialogV2.dismiss();
            }
            mDeleteDialogV2 = null;
        }
        if (null != mCloudAlertDialog) {
            if (mCloudAlertDialog.isShowing()) {
                mCloudAlertDialog.dismiss();
            }
            mCloudAlertDialog = null;
        }
        if (mFWUpgradeDialog != null) {
            if (mFWUpgradeDialog.isShowing()) {
                mFWUpgradeDialog.dismiss();
            }
            mFWUpgradeDialog = null;
        }
        if (this.mFWUpgradePromptDialog != null) {
            if (mFWUpgradePromptDialog.isShowing()) {
                mFWUpgradePromptDialog.dismiss();
            }
            mFWUpgradePromptDialog = null;
        }
        if (null != mInputNewPwdDialog) {
            if (mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
            mInputNewPwdDialog = null;
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message, so no posted work runs
            // after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mFourGTips != null) {
            // The 4G tip maps are cleared and dropped along with the handler, so no dialog stays
            // referenced after the view is destroyed.
            mFourGTips.clear();
            mFourGTips = null;
        }
        if (mOtherFourGTips != null) {
            mOtherFourGTips.clear();
            mOtherFourGTips = null;
        }
        if (iotOnTrialInfoDialog != null) {
            if (iotOnTrialInfoDialog.isShowing()) {
                iotOnTrialInfoDialog.dismiss();
            }
            iotOnTrialInfoDialog = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mEditDialog != null) {
            if (mEditDialog.isShowing()) {
                mEditDialog.dismiss();
            }
            mEditDialog = null;
        }

        if (m4GRechargeTipDialog != null) {
            if (m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.dismiss();
            }
            m4GRechargeTipDialog = null;
        }
        if (mInterstitialAd != null) {
            // The listener is cleared before destroy so no ad callback reaches this fragment
            // afterwards.
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }


        if (null != mDeviceBelongDialog && mDeviceBelongDialog.isShowing()) {
            mDeviceBelongDialog.dismiss();
        }

        if (null != mForceDismantleDialog && mForceDismantleDialog.isShowing()) {
            mForceDismantleDialog.dismiss();
        }


        if (null != mCloudIntroduceDialog && mCloudIntroduceDialog.isShowing()) {
            mCloudIntroduceDialog.dismiss();
        }

        if (null != mFreeCloudStorageDialog && mFreeCloudStorageDialog.isShowing()) {
            mFreeCloudStorageDialog.dismiss();
        }

        if (mActivePanelReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mActivePanelReceiver);
        }

        if (mRebootDialog != null) {
            if (mRebootDialog.isShowing()) {
                mRebootDialog.dismiss();
            }
            mRebootDialog = null;
        }


    }

    @Override
    public void showToast(int stringId) {
        String toastText = getSourceString(stringId);
        showToast(toastText);
    }

    @Override
    public void showToast(String toastText) {
        showToast(toastText, false);
    }

    @Override
    public void showToast(int stringId, boolean isLong) {
        String toastText = getSourceString(stringId);
        showToast(toastText, isLong);
    }

    @Override
    public void showToast(String toastText, boolean isLong) {
        // A gravity of -1 is passed when the caller gives none.
        showToast(toastText, isLong, -1);
    }

    @Override
    public void showToast(String toastText, boolean isLong, int gravity) {
        // Nothing is shown when the fragment has no context or the text is empty. The last
        // argument is 1 for a long toast and 0 for a short one.
        if (null != getContext() && !TextUtils.isEmpty(toastText)) {
            if (isLong) {
                JAToast.show(getContext(), toastText, gravity, 1);
            } else {
                JAToast.show(getContext(), toastText, gravity, 0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The same request value is used after a device is added or deleted.
        mPresenter.requestListData(11);
        hideInputMethod();
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }


    @Override
    public void handleRefreshListData(List<DeviceWrapper> listData, boolean isForceRequest) {
        // Only the first three entries (index 0 to 2) that have cached belong info are sent for
        // custom ads. For five devices where device 1 has no belong info, devices 0 and 2 are
        // sent. indexOf returns the first equal element, so a duplicate entry takes the index of
        // its first occurrence.
        if (!isForceRequest) {//更新前三个设备广告数据（即本地自定义广告）
            List<DeviceWrapper> deviceList = new ArrayList<>();
            for (DeviceWrapper deviceWrapper : listData) {
                int index = listData.indexOf(deviceWrapper);
                if (index < 3) {
                    Object deviceBelongInfo = HabitCache.getDeviceBelongInfo(deviceWrapper.getUID());
                    if (deviceBelongInfo != null) {
                        deviceList.add(deviceWrapper);
                    }
                }
            }
            mPresenter.getAdvertCustomize(deviceList, false);
        }
        boolean isShowDevShare = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // This is read before hideLoadingDialog(), because once the dialog is hidden the check
            // can no longer be made. It is true only when the dialog shows the "Setting up" text,
            // and that causes the scroll to the top below.
            isShowDevShare = getSourceString(SrcStringManager.SRC_devicesetting_Setting_up).equals(mLoadingDialog.getShowingText());
            hideLoadingDialog();
        }
        // A forced request skips the daily upload, the refreshComplete call and the custom, self
        // and native ad loads. It still rebuilds the list and loads the bottom float ad.
        if (!isForceRequest) {
            uploadGroMoreAndDeviceInfo();
        }

        if (!isForceRequest && null != mRefreshCallback) {
            mRefreshCallback.refreshComplete();
        }

        if (null != mListAdapter) {
            if (listData == null) {
                listData = new ArrayList<>();
            }
            List<ListItemInfo> dataList = new ArrayList<>(listData);
            // Size rules are checked against device entries only, before any ad is appended. No
            // devices gives types 15 and 9 plus the self ad. 1 or 2 devices gives the self ad. 3
            // to 7 devices removes type 10 items. 8 or more puts a type 14 header first, so 8
            // devices give 9 items.
            if (dataList.isEmpty()) {//无设备添加提示
                ListItemInfo headerInfo = new ListItemInfo();
                headerInfo.setViewType(15);
                dataList.add(headerInfo);
                ListItemInfo bottomInfo = new ListItemInfo();
                bottomInfo.setViewType(9);
                dataList.add(bottomInfo);
                if (!isForceRequest) {
                    mPresenter.loadSelfAd();
                }
            } else if (dataList.size() >= 8) {
                ListItemInfo headerInfo = new ListItemInfo();
                headerInfo.setViewType(14);
                dataList.add(0, headerInfo);
            } else if (dataList.size() >= 3) {
                if (!isForceRequest) {
                    mListAdapter.removeItemWithViewType(10, false, true);
                }

            } else {
                if (!isForceRequest) {
                    mPresenter.loadSelfAd();
                }
            }

            //底部固定自定义广告
            if (odmYiShunXiangStyle && dataList.size() >= 3 && !isForceRequest) {
                mPresenter.loadBottomSelfAd();
            }

            //gromore广告
            if (!isForceRequest && getActivity() != null) {
                IAD gromoreAd = mPresenter.loadNativeAd(getActivity());
                if (gromoreAd != null) {
                    NativeAdInfo adInfo = new NativeAdInfo();
                    adInfo.setAd(gromoreAd);
                    // The native ad is always the last item, after the size rules have run.
                    dataList.add(adInfo);
                }
            }

            //底部广告
            mPresenter.loadBottomFloatAd(mBinding.adContainerFl);

            mListAdapter.updateListItems(dataList, false);

            if (isShowDevShare) {
                // The scroll runs after updateListItems, so position 0 is the first item of the
                // new list.
                mBinding.listRv.scrollToPosition(0);
            }
        }

        // The unread count is updated even when there is no adapter.
        mPresenter.updateUnreadCountUi();
    }

    /**
     * 提交数据信息并记录  yrID
     * 敏感等级    细分标签
     */

    private void uploadGroMoreAndDeviceInfo() {
        //上传数据

        if (!DateUtils.isToday(HabitCache.getUpLoadGroMoreTime())) {
            //  获取敏感度
            JALog.i("GroMoreSensitivityHelper", "start requestSensitivity");
            // The upload runs at most once a day. The time is saved only in onSuccess, so a failed
            // request or failed upload path is tried again on the next non-forced refresh.
            GroMoreSensitivityHelper.requestSensitivity(getActivity(), new GroMoreSensitivityHelper.SensitivityGetListener() {
                @Override
                public void onSuccess(int sensitivityLevel) {
                    StatLog groMoreSensitiveLog = new StatLog("Sensitive");
                    // Level 1 is logged as low, 2 as high, and any other value as normal.
                    if (sensitivityLevel == 1) {
                        groMoreSensitiveLog.putStatItem("status", "低敏");
                    } else if (sensitivityLevel == 2) {
                        groMoreSensitiveLog.putStatItem("status", "高敏");
                    } else {
                        groMoreSensitiveLog.putStatItem("status", "普通");
                    }
                    List<String> devInfo = new ArrayList<>();
                    List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
                    for (DeviceWrapper deviceWrapper : list) {
                        StringBuilder devInfoString = new StringBuilder();
                        SupportCenterInfo.DataBean.DeviceBelongListBean cache = HelpCenterInfoCache.getInstance().cache(getContext()).getSingleDeviceCompanyInfo(deviceWrapper.getUID());
                        // Without cached company info the entry is "_" followed by the model, for
                        // example "_" plus the model name.
                        if (cache != null) {
                            devInfoString.append(cache.getCompany_name());
                        }
                        devInfoString.append("_").append(deviceWrapper.getModel());
                        devInfo.add(devInfoString.toString());
                    }
                    groMoreSensitiveLog.putStatItem("dealer_model", devInfo);
                    appendYrLabel(groMoreSensitiveLog);
                    groMoreSensitiveLog.upload();
                    HabitCache.saveUploadGroMoreTime(System.currentTimeMillis());
                }

                private void appendYrLabel(StatLog groMoreSensitiveLog) {
                    // Any exception here is swallowed so the log is still uploaded. If getUserId
                    // throws, neither the id nor the labels are added.
                    try {
                        Map<String, Object> yrLabels = DataCollection.getLabel();
                        groMoreSensitiveLog.putStatItem("yourongID", DbScheduling.getInstance().getOperation().getUserId(VRCamOpenApi.APP_BUNDLE));
                        if (yrLabels != null) {
                            // String.valueOf turns a missing key into the text "null", which is
                            // then logged as the label.
                            groMoreSensitiveLog.putStatItem("endure_label", Collections.singletonList(String.valueOf(yrLabels.get("sensitivity"))));
                            groMoreSensitiveLog.putStatItem("depend_label", Collections.singletonList(String.valueOf(yrLabels.get("stickiness"))));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFail(String msg) {
                    JALog.w("X35DeviceListFragment", msg);
                }


            });
        }
    }

    @Override
    public void handleSearchListData(List<DeviceWrapper> filterList, String word) {
        // Search results always get a type 14 header at position 0, whatever their count. An empty
        // result also gets a type 17 row and the visible empty text.
        boolean isShowDevShare = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            isShowDevShare = getSourceString(SrcStringManager.SRC_devicesetting_Setting_up).equals(mLoadingDialog.getShowingText());
            hideLoadingDialog();
        }

        if (null != mRefreshCallback) {
            mRefreshCallback.refreshComplete();
        }

        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        List<ListItemInfo> dataList = new ArrayList<>(filterList);
        //增加未添加设备提示View
        ListItemInfo headerInfo = new ListItemInfo();
        headerInfo.setViewType(14);
        dataList.add(0, headerInfo);

        //增加无搜索结果View
        if (filterList.isEmpty()) {
            ListItemInfo emptyInfo = new ListItemInfo();
            emptyInfo.setViewType(17);
            dataList.add(emptyInfo);
        }

        mListAdapter.updateListItems(dataList, true);

        if (filterList.isEmpty()) {
            String tip = String.format(getString(SrcStringManager.SRC_search_no_relate_content), word);
            // Only the first occurrence of the word in the formatted tip is coloured. For tip "x
            // cam" and word "cam", start is 2 and end is 5.
            int start = tip.indexOf(word);
            int end = start + word.length();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tip);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.emptyDataTv.setText(stringBuilder);
            mBinding.emptyDataTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.emptyDataTv.setText("");
            mBinding.emptyDataTv.setVisibility(View.GONE);
            if (isShowDevShare) {
                mBinding.listRv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void handleDevRemoveSuccess(int listDataSize) {
        // Below 8 devices the type 14 header is removed, matching the 8-device threshold used when
        // the list is refreshed.
        if (listDataSize < 8) {
            if (null != mListAdapter) {
                mListAdapter.removeItemWithViewType(14, false, false);
            }
        }
    }

    @Override
    public void handleDeviceAddSuccess(int tipRes, boolean isCamera) {
        // A tipRes of 0 or less shows no toast. Camera adds get the image toast and other adds get
        // a plain toast.
        if (tipRes > 0) {
            if (isCamera) {
                showImageToast(R.mipmap.icon_add_succeed_white, tipRes);
            } else {
                JAToast2.makeText(getContext(),getSourceString(tipRes)).show();
            }
        }
        // The view scrolls to the top and shows the refresh state before the new list request, so
        // the added device is in view when the data arrives.
        mBinding.listRv.scrollToPosition(0);
        if (null != mRefreshCallback) {
            mRefreshCallback.showRefresh();
        }
        mPresenter.requestListData(11);
    }

    @Override
    public void handleDevDeleteResult(boolean isSuccessful) {
        // The loading dialog is hidden before either result is shown, so it never stays on screen
        // after a failure.
        hideLoadingDialog();
        if (isSuccessful) {
            showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_delete_success);
            if (null != mRefreshCallback) {
                mRefreshCallback.showRefresh();
            }
            mPresenter.requestListData(11);
        } else {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devSetting_delete_failure);
        }
    }

    @Override
    public void handleDevPwdModifyResult(boolean isSuccessful) {
        hideLoadingDialog();
        if (isSuccessful) {
            showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_devicelist_Password_set_successfully);
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing main activity and finishes the
            // activities above it, instead of stacking a new one.
            RouterUtil.build("/ModuleMain/X35MainActivity")
                    .withInt("from", 2).withInt("action", 0)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(getActivity());
        } else {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
        }
    }


}
