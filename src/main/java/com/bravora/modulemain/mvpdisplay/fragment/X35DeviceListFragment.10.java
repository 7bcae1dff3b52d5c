package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.log.ans.ADVideoClaimResultLogger;
import com.dalvafen.http.log.ans.Free4GTrafficCardLogger;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.BindEmailTipDialog;
import com.bravora.modulemain.dialog.CloudExpirePromptDialog;
import com.bravora.modulemain.dialog.LteExpirePromptDialog;
import com.bravora.modulemain.dialog.X35IOTOnTrialInfoDialog;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Device list screen that implements the view contract; the presenter is created with the fragment
 * and decides which expiry, trial, ad, password and alarm prompts appear here.
 */
public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding>
        implements X35DeviceListContact.IView {

    /**
     * 界面逻辑处理
     */
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    /**
     * true: 支持设备密码判断，若无密码则提示设置设备密码
     * false: 不支持
     */
    private boolean mASMTStyle;

    /**
     * When this is null, the trial info dialog is never shown.
     */
    private Handler mHandler;

    /**
     * Optional; it is flagged only when present.
     */
    private ProcessDetectHelper.DetectInterceptor mInterceptor;

    private BindEmailTipDialog mBindEmailTipDialog;
    private X35IOTOnTrialInfoDialog iotOnTrialInfoDialog;

    @Override
    public void showOnTrialInfoDialog(DeviceWrapper deviceWrapper, String desc, String tips) {
        if (getView() != null && mHandler != null) {
            // Work is posted to the handler and skipped when the view or handler is gone. Repeat
            // calls reuse one dialog and only refresh its text.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created once and kept. Its recharge listener is bound once and
                    // acts on whichever wrapper the dialog hands back.
                    if (iotOnTrialInfoDialog == null) {
                        iotOnTrialInfoDialog = new X35IOTOnTrialInfoDialog(getContext());
                        iotOnTrialInfoDialog.setOnLayoutClick(new X35IOTOnTrialInfoDialog.OnLayoutClick() {
                            @Override
                            public void onRechargeClick(DeviceWrapper wrapper) {
                                Bundle loginBundle = mPresenter.handleLteRecharge(wrapper);
                                loginBundle.putInt("from", 22);
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(loginBundle).navigation();
                            }
                        });
                    }
                    if (!iotOnTrialInfoDialog.isShowing()) {
                        iotOnTrialInfoDialog.show(deviceWrapper);
                    }
                    iotOnTrialInfoDialog.updateInfo(desc, tips);
                }
            });


        }
    }
    @Override
    public void handleP2PServerErr(boolean isErr) {
        if (getContext() == null) {
            return;
        }
        // This is a local broadcast, so only receivers in this app process see the server error
        // state.
        Intent intent = new Intent("action_server_status");
        intent.putExtra("extra_has_err", isErr);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void showCloudExpired(DeviceWrapper deviceWrapper, final int chosenChannel, int daysAgo) {
        if (getContext() == null) {
            return;
        }
        CloudExpirePromptDialog expirePromptDialog;
        expirePromptDialog = new CloudExpirePromptDialog(getContext(), CloudExpirePromptDialog.State.EXPIRE);
        expirePromptDialog.show();
        String deviceName = deviceWrapper.getNickname();
        // The channel suffix is added only for multi-channel devices, and the zero-based channel
        // is shown from 1. For example, channel 0 gives "Nickname - 1" followed by the channel
        // word, with a space before it outside Chinese.
        if (deviceWrapper.getChannelCount() > 1) {
            if (LanguageUtil.isZh(getContext())) {
                deviceName += " - " + (chosenChannel + 1) + getSourceString(SrcStringManager.SRC_channel);
            } else {
                deviceName += " - " + (chosenChannel + 1) + " " + getSourceString(SrcStringManager.SRC_channel);
            }
        }
        expirePromptDialog.setDeviceName(deviceName, deviceWrapper.getUID());
        expirePromptDialog.setClickListener(new CloudExpirePromptDialog.ClickListener() {
            @Override
            public void closeClicked() {
                String clickContent = "关闭按钮";
                // Expired reminders log as paid, with 0 days and no strategy pack name.
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, false, 0, "", clickContent);
            }

            @Override
            public boolean confirmClicked() {
                // 续费 跳转至商城界面
                String clickContent = "去续费";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, false, 0, "", clickContent);
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("from", 24);
                bundle.putString("uid_key", deviceWrapper.getUID());
                // The store opens on the first bought channel from the cloud info, not on
                // chosenChannel.
                bundle.putInt("channel", deviceWrapper.getCloud().findFirstBoughtChannel());
                bundle.putString(ReferConstant.REFER_FROM,
                        ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CLOUD_EXPIRE.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                return true;
            }

            @Override
            public void showNoMoreClicked() {

            }
        });
    }

    /**
     * 展示弹窗类广告
     *
     * @param imageUrl 弹窗类广告图片地址
     */
    public void showAdDialog(String imageUrl) {
        // The popup ad is switched off before the dialog appears, so it counts as used even if the
        // image never loads.
        UserCache.getInstance().setJmPopAdEnabled(false);

        // A null root is used because the dialog window provides the parent for the inflated view.
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pop_image_devicelist, null);
        androidx.appcompat.app.AlertDialog popAdDialog = new androidx.appcompat.app.AlertDialog
                .Builder(requireContext())
                .setView(contentView)
                .setCancelable(false)
                .create();

        ImageView ivPopBg = contentView.findViewById(R.id.iv_pop_bg);
        //使用Glide加载网络图片
        Glide.with(this).load(imageUrl).into(ivPopBg);

        // On click: log the click, offer an email app chooser, flag the interceptor if one is set,
        // then close the popup.
        ivPopBg.setOnClickListener(v -> {
            // 弹窗类广告点击时，上传点击日志
            ADLogCollector adLogCollector = new ADLogger(15);
            adLogCollector.click();
            adLogCollector.upload();

            // 选择邮件应用发送邮件
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + JAODMManager.mJAODMManager.getJaMe().getAdToSendEmail().getEmail()));
            startActivity(Intent.createChooser(intent, "请选择邮件类型应用"));

            if (mInterceptor != null) {
                mInterceptor.setInterceptFlag(true, 1);
            }

            popAdDialog.dismiss();
        });

        contentView.findViewById(R.id.iv_pop_close).setOnClickListener(v -> {
            popAdDialog.dismiss();
        });


        popAdDialog.show();

        // 设置Dialog背景透明度，为了能够完整展示图片效果（不被遮挡）
        if (popAdDialog.getWindow() != null) {
            // The decor background is replaced after show, when the window exists. A default
            // ColorDrawable is transparent, so the image is not framed by the dialog background.
            popAdDialog.getWindow().getDecorView().setBackground(new ColorDrawable());
        }

        // 上报日志
        ADLogCollector adLogCollector = new ADLogger(15);
        adLogCollector.show(false);
        adLogCollector.upload();
    }

    @Override
    public void remindCloudExpireSoon(DeviceWrapper deviceWrapper, final int chosenChannel, final boolean isFree, final int remindDays, boolean showNoRemindMore, String nextPayment, String referTag, String strategyPackName) {
        if (getContext() == null || deviceWrapper == null) {
            return;
        }
        // The state stays null for remindDays outside 1 to 7, and then no dialog is shown.
        CloudExpirePromptDialog.State state = null;

        if (isFree) {
            switch (remindDays) {
                case 1:
                    state = CloudExpirePromptDialog.State.FREE_LAST_DAY;
                    break;
                case 2:
                    state = CloudExpirePromptDialog.State.FREE_TWO_DAY;
                    break;
                case 3:
                    state = CloudExpirePromptDialog.State.FREE_THREE_DAY;
                    break;
                case 4:
                    state = CloudExpirePromptDialog.State.FREE_FOUR_DAY;
                    break;
                case 5:
                    state = CloudExpirePromptDialog.State.FREE_FIVE_DAY;
                    break;
                case 6:
                    state = CloudExpirePromptDialog.State.FREE_SIX_DAY;
                    break;
                case 7:
                    state = CloudExpirePromptDialog.State.FREE_SEVEN_DAY;
                    break;
                default:
                    break;
            }
        } else {
            switch (remindDays) {
                case 1:
                    state = CloudExpirePromptDialog.State.PAY_LAST_DAY;
                    break;
                case 2:
                    state = CloudExpirePromptDialog.State.PAY_TWO_DAY;
                    break;
                case 3:
                    state = CloudExpirePromptDialog.State.PAY_THREE_DAY;
                    break;
                case 4:
                    state = CloudExpirePromptDialog.State.PAY_FOUR_DAY;
                    break;
                case 5:
                    state = CloudExpirePromptDialog.State.PAY_FIVE_DAY;
                    break;
                case 6:
                    state = CloudExpirePromptDialog.State.PAY_SIX_DAY;
                    break;
                case 7:
                    state = CloudExpirePromptDialog.State.PAY_SEVEN_DAY;
                    break;
                default:
                    break;
            }
        }

        if (state == null) {
            return;
        }

        CloudExpirePromptDialog expirePromptDialog;
        expirePromptDialog = new CloudExpirePromptDialog(getContext(), state);
        // The no-remind option is set before show so the dialog starts with the right layout.
        expirePromptDialog.setShowNoRemindMore(showNoRemindMore);
        expirePromptDialog.show();
        String deviceName = deviceWrapper.getNickname();
        if (deviceWrapper.getChannelCount() > 1) {
            if (LanguageUtil.isZh(getContext())) {
                deviceName += " - " + (chosenChannel + 1) + getSourceString(SrcStringManager.SRC_channel);
            } else {
                deviceName += " - " + (chosenChannel + 1) + " " + getSourceString(SrcStringManager.SRC_channel);
            }
        }
        expirePromptDialog.setDeviceName(deviceName, deviceWrapper.getUID());
        expirePromptDialog.setClickListener(new CloudExpirePromptDialog.ClickListener() {
            @Override
            public void closeClicked() {
                String clickContent = "关闭按钮";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, isFree, remindDays, strategyPackName, clickContent);
            }

            @Override
            public boolean confirmClicked() {
                // The button label is logged as shown: free plans offer an upgrade, paid plans a
                // renewal.
                String clickContent = isFree ? "立即升级" : "去续费";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, isFree, remindDays, strategyPackName, clickContent);
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("from", 24);
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("channel", deviceWrapper.getCloud().findFirstBoughtChannel());
                // The refer tag comes from the caller here, while the expired dialog uses a fixed
                // device list tag.
                bundle.putString(ReferConstant.REFER_FROM, referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                return true;
            }

            @Override
            public void showNoMoreClicked() {

            }
        });
    }

    @Override
    public void showLteServiceExpire(final DeviceWrapper deviceWrapper, final boolean isExpired, final int remindDays, final String strategyPackName, final boolean isFree) {
        if (getContext() == null || deviceWrapper == null) {
            return;
        }

        // Chinese puts no space between the label and the nickname, giving label + "Cam（UID）".
        // Other languages get a space before the nickname.
        String uidPrompt = getContext().getString(SrcStringManager.SRC_my_device) + "%1$s（%2$s）";
        uidPrompt = String.format(LanguageUtil.isZh(getContext()) ? uidPrompt : getContext().getString(SrcStringManager.SRC_my_device) + " %1$s（%2$s）", deviceWrapper.getNickname(), deviceWrapper.getUID());
        LteExpirePromptDialog dialog = new LteExpirePromptDialog(getContext(), isExpired, uidPrompt);
        dialog.show();
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                String clickContent = "立即充值";
                // LTE reminder logs always pass channel 0, and report 0 days once the service has
                // expired.
                mPresenter.uploadRenewalRemindLog(deviceWrapper, 0, false, isFree, isExpired ? 0 : remindDays, strategyPackName, clickContent);
                Bundle loginBundle = new Bundle();
                loginBundle.putString("uid_key", deviceWrapper.getUID());
                final LTEAPI lte = deviceWrapper.getLTE();
                // The failure callback is set on the shared helper before openMini, so a failed
                // jump can fall back. It must be in place before either path that may call it.
                WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
                    @Override
                    public void onFailed() {
                        /*
                         * 未跳成功的回调
                         * 按本地保存的 rechargeURL、公众号充值参数或商城界面处理充值
                         */
                        String rechargeURL = lte.getRechargeUrl();
                        String officialAccountRechargeUrl = lte.getOfficialAccountRechargeUrl();
                        // The plain recharge URL opens in a browser only when there is no official
                        // account URL. Otherwise the bundle is prepared for the store or official
                        // account screen.
                        if (TextUtils.isEmpty(officialAccountRechargeUrl) && !TextUtils.isEmpty(rechargeURL)) {
                            //充值
                            Uri uri = Uri.parse(rechargeURL);
                            startBrowserWithIntent(uri, true, lte.useEmbeddedBrowser2Recharge());
                        } else {
                            //商城购买
                            loginBundle.putInt("from", 22);

                            if (!TextUtils.isEmpty(officialAccountRechargeUrl)) {
                                loginBundle.putString("recharge_url", officialAccountRechargeUrl);
                            }
                        }

                        // This runs after either branch. With no official account URL the store
                        // route opens; otherwise the official account recharge screen opens with
                        // the same bundle.
                        if (TextUtils.isEmpty(officialAccountRechargeUrl)) {
                            loginBundle.putString(ReferConstant.REFER_FROM,
                                    ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_4G_EXPIRE.referTag);
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(loginBundle).navigation();
                        } else {
                            startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(loginBundle));
                        }

                    }
                });
                // 拉取小程序配置参数，跳转小程序
                SimCardInfo.MiniProgramConfig miniProgramInfo = lte.getRechargeMiniProgram();
                if (miniProgramInfo != null) {
                    WeChatMiniProgramUtil.getInstance().openMini(getContext(), miniProgramInfo.getConfig().getId(), miniProgramInfo.getConfig().getPath());
                } else {
                    // With no mini program config, the same fallback runs at once instead of
                    // trying the jump.
                    WeChatMiniProgramUtil.getInstance().getCallback().onFailed();
                }
            }

            @Override
            public void cancel(View view) {
                String clickContent = "关闭按钮";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, 0, false, isFree, isExpired ? 0 : remindDays, strategyPackName, clickContent);
            }

            @Override
            public void dismiss(boolean button) {

            }
        });
    }

    @Override
    public void showLteCardException(DeviceWrapper deviceWrapper) {
        Context context = this.getContext();
        if (context != null) {
            new X35LteCardExceptionDialog(context, deviceWrapper);
        }
    }

    /**
     * A null wrapper still uploads the click. Device fields are filled inside the try, so an
     * exception logs an error and still uploads what was set.
     */
    private void uploadOnTrailInfoLog(DeviceWrapper deviceWrapper, int clickType) {
        Free4GTrafficCardLogger adLogger = new Free4GTrafficCardLogger();
        adLogger.click(clickType);

        if (null != deviceWrapper) {
            try {
                ThirdDeviceInfo thirdDeviceInfo = null;
                if (null != deviceWrapper.getInfo()) {
                    thirdDeviceInfo = deviceWrapper.getInfo().getThirdDeviceInfo();
                }
                // The third-party flag is true only when third device info exists and its channel
                // is "2".
                adLogger.Ability(deviceWrapper.getInfo().getCapabilities(), null != thirdDeviceInfo && "2".equals(thirdDeviceInfo.getThirdChannel()));
                adLogger.DeviceID(deviceWrapper.getUID());
                adLogger.ChannelCnt(deviceWrapper.getChannelCount());
                adLogger.Model(deviceWrapper.getModel());
                adLogger.DeviceType(deviceWrapper.getDeviceTypeName());
                // Net type is 0 for multi-channel devices. For single-channel devices it is 2 when
                // LTE is supported, otherwise 1.
                if (deviceWrapper.getChannelCount() > 1) {
                    adLogger.DeviceNetType(0);
                } else {
                    adLogger.DeviceNetType(deviceWrapper.getLTE().isSupport() ? 2 : 1);
                }
                adLogger.PackageType(deviceWrapper.getLTE().getOnTrailPackName());
            } catch (Exception e) {
                JALog.e("X35DeviceListFragment", "uploadLog: ", e);
            }
        }
        adLogger.upload();
    }

    /**
     * This always reports a failed claim with the message "主动关闭".
     */
    private void uploadAdVideoClaimResultLog(DeviceWrapper deviceWrapper) {
        ADVideoClaimResultLogger adLogger = new ADVideoClaimResultLogger();
        adLogger.DeviceID(deviceWrapper.getUID());
        adLogger.Model(deviceWrapper.getModel());

        if (deviceWrapper.getChannelCount() > 1) {
            adLogger.DeviceNetType(0);
        } else {
            adLogger.DeviceNetType(deviceWrapper.getLTE().isSupport() ? 2 : 1);
        }

        adLogger.DeviceType(deviceWrapper.getDeviceTypeName());
        adLogger.ChannelCnt(deviceWrapper.getChannelCount());
        ThirdDeviceInfo thirdDeviceInfo = null;
        if (null != deviceWrapper.getInfo()) {
            thirdDeviceInfo = deviceWrapper.getInfo().getThirdDeviceInfo();
        }
        adLogger.Ability(deviceWrapper.getInfo().getCapabilities(), null != thirdDeviceInfo && "2".equals(thirdDeviceInfo.getThirdChannel()));

        adLogger.Status("失败");
        adLogger.msg("主动关闭");
        adLogger.upload();
    }

    /**
     * Returns true only when the set-password prompt is shown. That needs the ASMT style, an empty
     * device password, and a single-channel device that is not an NVR, not shared and not an Lv
     * device, with channel 0 connected.
     */
    private boolean handleDevicePasswordEmpty(final DeviceWrapper deviceWrapper) {
        // 判断是否需要提示 "请设置设备密码"
        if (mASMTStyle && TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password()) && !deviceWrapper.isNVR() && deviceWrapper.getChannelCount() == 1
                && !deviceWrapper.isFromShare() && !deviceWrapper.isLvDevice() && deviceWrapper.getDevice().isConnected(0)) {
            showContentPromptDialog(
                    SrcStringManager.SRC_adddevice_set_device_password,
                    SrcStringManager.SRC_devicelist_ensure_privacy_set_password,
                    SrcStringManager.SRC_setting_password,
                    SrcStringManager.SRC_cancel,
                    new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View view) {
                            // 跳转设置密码界面
                            devNeedToSetPwd(deviceWrapper);
                        }

                        @Override
                        public void cancel(View view) {
                        }

                        @Override
                        public void dismiss(boolean byButton) {

                        }
                    }
            );
            return true;
        }
        return false;
    }

    @Override
    public void showAlarmTips(DeviceWrapper deviceWrapper) {
        if (getContext() == null) {
            return;
        }
        // No device data goes into the broadcast; receivers only learn that an alarm is active.
        Intent intent = new Intent("action_alarm_device_alarming");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }

    /**
     * 广播监听激活面板入口点击
     */
    private class ActivePanelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Only the panel entry action is handled. The entrance name is passed on as given and
            // may be null.
            if (TextUtils.equals("ACTIVE_PANEL_ENTRY_CLICK", action)) {
                showActivePanel(intent.getStringExtra("Entrancename"));
            }
        }
    }

    /**
     * 取消警报
     */
    public void cancelAlarm() {
        mPresenter.cancelAlarm();
    }

    @Override
    public void showBindEmailDialog() {
        if (getContext() == null) {
            return;
        }
        // 显示强制绑定邮箱的对话框
        mBindEmailTipDialog = new BindEmailTipDialog(getContext());
        if (!mBindEmailTipDialog.isShowing()) {
            mBindEmailTipDialog.show();
            // The time is saved only when the dialog is actually shown.
            HabitCache.saveLatestShowBindEmailTipDialogTime();
        }
    }
}
