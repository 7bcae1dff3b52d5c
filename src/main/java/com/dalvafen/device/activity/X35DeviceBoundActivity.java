/*
 * Shows the screen reached when a device being added already has an owner. It reads a
 * DeviceSetupInfo and an entry-way code from the launching Intent, masks the bound account for the
 * warning text, picks a picture by device type code, and turns two help sentences into tappable
 * links. The links and buttons feed one DeviceBindLogger through recordLogTrackerAndUpload, which
 * uploads and drops the logger when a path ends the page. Separately, onResume uploads an
 * add-device result log on every resume. The reset link sends the adjusted setup info to
 * X35DevPowerOnActivity with BUNDLE_DEVICE_BOUND set to true.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35DeviceBoundBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.ShareDeviceTipsDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.support.AddDeviceResultProcessHelper;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.DeviceBindLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.log.ans.AddDeviceCompatLogger;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 设备已被绑定页面
 */
public class X35DeviceBoundActivity extends BaseActivity {

    /**
     * Key: Bundle 设备已被绑定标识
     */
    public static final String BUNDLE_DEVICE_BOUND = "bundle_device_bound";
    private ActivityX35DeviceBoundBinding mBinding;

    /**
     * Created on the first tap of the share link and reused after that; dismissed in onDestroy if
     * it is still showing.
     */
    private ShareDeviceTipsDialog mTipsDialog;
    /**
     * Built once by onBackPressed, then dismissed and cleared in onDestroy.
     */
    private CommonTipDialog mExitDialog;
    /**
     * Null when the Intent has no "INTENT_SETUP_INFO" extra; each use in this class checks it for
     * null first.
     */
    private DeviceSetupInfo mSetupInfo;
    //从哪个入口进入添加设备的
    private int mAddDeviceWayFrom = -1;

    /**
     * Set to null after each upload, so a later record call starts a new logger that has no page
     * start time, entry way or device ID.
     */
    private DeviceBindLogger mLogTracker = null;
    /**
     * Keeps this default text unless an account-masking branch in initView replaces it with the
     * masked account.
     */
    private String mLogTrackerMessage = "设备已被其他用户绑定";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35DeviceBoundBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initData must run before initView, because initView reads mSetupInfo and the logger must
        // already be running before any click can be recorded.
        initData();
        initView();
    }

    private void initData() {
        if (null != getIntent()) {
            mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
            mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);
            // -1 marks the Intent extra as missing, so the entry way set in the setup info is used
            // instead.
            if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
                mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
            }
        }

        //设备绑定页面node
        recordLogPageNode();
        //开启日志记录器
        beginLogTracker();


    }

    private void initView() {
        setStatusBarColor();
        if (mSetupInfo != null) {
            String eseeID = mSetupInfo.getEseeId();
            if (!TextUtils.isEmpty(eseeID)) {
                mBinding.idTv.setText(String.format("ID: %1$s", eseeID));
            } else {
                mBinding.idTv.setText("");
            }
            // Default warning, kept when there is no account, the type is 0 or unknown, or the
            // type-1 mask check fails.
            String otherTips = getString(SrcStringManager.SRC_add_device_been_another_user);
            String account = mSetupInfo.getHasBindUser();
            int accountType = mSetupInfo.getBindUserType();

            if (!TextUtils.isEmpty(account) && accountType != 0) {
                String string1 = getSourceString(SrcStringManager.SRC_add_device_been_bound);
                switch (accountType) {
                    case 1: {// 隐藏账号中间四位
                        // Type 1 stars the four characters around the middle: for "abcdefghijk"
                        // (length 11), mid = 3 and maxlen = 7, so characters 3 to 6 become "****",
                        // giving "abc****hijk".
                        int mid = account.length() / 2 - 2, maxlen = mid + 4;
                        // Needs a length of at least 5; shorter accounts skip the branch, and both
                        // the warning and the log message keep their defaults.
                        if (mid >= 0 && maxlen < account.length()) {
                            String old = account.substring(mid, maxlen), new1 = "*";
                            for (int i = 1; i < maxlen - mid; i++) {
                                new1 += "*";
                            }
                            account = account.substring(0, mid) + new1 + account.substring(maxlen);
                            otherTips = String.format(string1, account);
                            mLogTrackerMessage = String.format("设备已被 %1$s 绑定",account);
                        }
                        break;
                    }
                    case 2:
                    case 6: {
                        // 隐藏 @ 前的四位
                        int end = account.lastIndexOf("@"), begin = end - 4;
                        // Needs at least five characters before the '@'. Otherwise the account
                        // stays as it is, but it is still put into the text by case 1000 below.
                        if (end >= 0 && begin > 0) {
                            String old = account.substring(begin, end), neww = "*";
                            for (int i = 1; i < end - begin; i++) {
                                neww += "*";
                            }
                            account = account.substring(0, begin) + neww + account.substring(end);
                        }
                    }
                    // Cases 2 and 6 fall through to here without a break, so their masked or
                    // unmasked account is formatted the same way as type 1000.
                    case 1000: {
                        otherTips = String.format(string1, account);
                        mLogTrackerMessage = String.format("设备已被 %1$s 绑定",account);
                    }
                    case 0:
                    default:
                        break;
                }
            }
            mBinding.otherTipsTv.setText(otherTips);

            // Only type codes 68, 70, and 55 with the Bluetooth-match ability change the picture;
            // any other type keeps the layout's image.
            if (null != mSetupInfo.getCodeExtra()) {
                if (mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                    mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_bound);
                } else if (mSetupInfo.getCodeExtra().getDeviceType() == 55
                        &&mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                    mBinding.deviceIv.setImageResource(R.mipmap.add_base_img_binding);
                }
                    else if (mSetupInfo.getCodeExtra().getDeviceType() == 70){
                    mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_bound_doorbell);
                }
            }
        }
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.knowTv.setOnClickListener(this::onClickKnow);
        String deviceHelpContent = getSourceString(SrcStringManager.Src_add_need_change_account_add_reset_device);
        String hightLightString = getSourceString(SrcStringManager.Src_add_reset_the_device);//高亮的文字
        // The link is built only when the highlight phrase occurs in the full sentence; otherwise
        // the sentence is shown as plain text.
        if (deviceHelpContent.contains(hightLightString)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(deviceHelpContent);
            //可点击的span
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    resetAndTurn();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Underlines the link and removes any text shadow, on top of the default link
                    // look.
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }

            };
            //前景色
            int startIndex = deviceHelpContent.indexOf(hightLightString);
            // The span covers only the first place where the phrase occurs.
            int endIndex = startIndex + hightLightString.length();
            spannableStringBuilder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 添加设备需要账号强转绑至新账号,  可以将设备复位,
            if (mBinding != null) {
                mBinding.deviceHelpTextReset.setText(spannableStringBuilder);
                mBinding.deviceHelpTextReset.setHighlightColor(getResources().getColor(R.color.src_trans));
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                mBinding.deviceHelpTextReset.setMovementMethod(LinkMovementMethod.getInstance());
            }

        } else {
            mBinding.deviceHelpTextReset.setText(deviceHelpContent);
        }

        // 这台设备不属于您, 请联系所有者分享给你.
        deviceHelpContent = getSourceString(SrcStringManager.Src_add_not_your_device_ask_owner_share);
        hightLightString = getSourceString(SrcStringManager.Src_add_share_the_device);//高亮的文字
        // Same link pattern as the reset sentence, but a tap opens the share tips dialog.
        if (deviceHelpContent.contains(hightLightString)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(deviceHelpContent);
            //可点击的span
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showShareTips();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }

            };
            //前景色
            int startIndex = deviceHelpContent.indexOf(hightLightString);
            int endIndex = startIndex + hightLightString.length();
            spannableStringBuilder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), startIndex, endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (mBinding != null) {
                mBinding.deviceHelpTextShare.setText(spannableStringBuilder);
                mBinding.deviceHelpTextShare.setHighlightColor(getResources().getColor(R.color.src_trans));
                mBinding.deviceHelpTextShare.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            mBinding.deviceHelpTextShare.setText(deviceHelpContent);
        }
    }

    /**
     * @方法描述： 重置设备，跳电按钮
     */
    private void resetAndTurn() {
        // Records the reset click and ends the log tracker before navigating, so the tracker is
        // uploaded even if no activity resolves below.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2004/1/2");
        //记录日志
        recordLogTrackerAndUpload(false, false, false, true, true);
        if (mSetupInfo != null) {
            // Clears the device password before the device goes through power-on again.
            mSetupInfo.setDevicePassword("");
            Intent nextIntent = new Intent(X35DeviceBoundActivity.this, X35DevPowerOnActivity.class);
            // Devices without QR pairing get priority mode 0, except type 68, which is set to 1.
            if (!supportAbilityQrPairing()) {
                mSetupInfo.setHavePriorityMode(0);

                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                    mSetupInfo.setHavePriorityMode(1);//进行为扫码配对添加模式的1
                }
            }

            // The mode can still be -1 here only for QR-capable devices. Those that also have the
            // Bluetooth-match ability switch to Bluetooth pairing in QR setup with mode 1.
            if (mSetupInfo != null && mSetupInfo.havePriorityMode() == -1) {
                if (null != mSetupInfo && null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                    mSetupInfo.setUseBluePair(true);
                    mSetupInfo.setType(DeviceSetupType.QR);
                    mSetupInfo.setHavePriorityMode(1);//进行为扫码配对添加模式的1
                }
            }
            nextIntent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            nextIntent.putExtra(X35DeviceBoundActivity.BUNDLE_DEVICE_BOUND, true);
            // The page closes only when the power-on screen resolves; otherwise the user stays
            // here.
            if (nextIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(nextIntent);
                finish();
            }
        }
    }

    /**
     * @方法描述： 判断是否支持扫码配对
     */
    private boolean supportAbilityQrPairing() {
        // True for type 57, or type 49 with the QR-pairing ability. With no code extra, it depends
        // on whether the serial ID starts with "JAB".
        boolean flag = false;
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                flag = mSetupInfo.getCodeExtra().getDeviceType() == 57
                        || (mSetupInfo.getCodeExtra().getDeviceType() == 49 && mSetupInfo.getCodeExtra().hasAbilityQrPairing());
            } else if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                // 无设备类型信息时按序列号前缀判断
                flag = mSetupInfo.getSerialId().startsWith("JAB");
            }

        }
        return flag;

    }

    /**
     * @方法描述： 显示请求分享的提示
     */
    private void showShareTips() {
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2004/1/3");
        //记录日志
        recordLogTrackerAndUpload(false, false, true, false, false);
        // Records the share click but leaves the tracker open, because the user is still on this
        // page.
        if (mTipsDialog == null) {
            mTipsDialog = new ShareDeviceTipsDialog(this);
        }
        // The check keeps repeated taps from showing the same dialog twice.
        if (mTipsDialog != null && !mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    private void setStatusBarColor() {
        setODMColor(null);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    public void onBackPressed() {
        // The dialog is built and shown once, on the first call. The isShowing check below then
        // stops a second show, and later presses only show it again.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            // The dialog cannot be closed with back or by tapping outside, so only its buttons
            // close it.
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View dialog) {
                    // Stay time is whole seconds from mStartTime: 12,500 ms becomes 12.
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2004/1/1", (System.currentTimeMillis() - mStartTime) / 1000);
                    //返回主页前记录日志并上传
                    recordLogTrackerAndUpload(false, false, false, false, true);
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View dialog) {
                }

                @Override
                public void dismiss(boolean isAutoDismiss) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    /**
     * Records the cancel click without ending the tracker. The tracker is uploaded only if the
     * user then confirms the exit dialog.
     */
    protected void onClickCancel(View view){
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2004/1/4");
        //记录点击取消
        recordLogTrackerAndUpload(true, false, false, false, false);
        onBackPressed();
    }

    public void onClickKnow(View view) {
        // Uses the same click event code as the cancel button.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2004/1/4");
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2004/1/1", (System.currentTimeMillis() - mStartTime) / 1000);
        //返回主页前记录日志并上传
        recordLogTrackerAndUpload(false, true, false, false, true);
        backToMain(1, false, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen uploads the result log again.
        recordAddLogAndUpload();
    }

    /*退出添加设备相关逻辑_记录日志并上传*/
    private void recordAddLogAndUpload() {
        // Continues a stored collector if one exists; otherwise it starts a new V3 collector.
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        // Old messages are cleared first, so the upload carries only this result (0) and the
        // bound-camera message.
        collector.cleanMsg();
        collector.result(0);
        collector.msg("摄像机被绑定");
        if (mSetupInfo != null) {
            collector.deviceId(mSetupInfo.getEseeId());
            if (mSetupInfo.getCodeExtra() != null) {
                collector.deviceType(mSetupInfo.getCodeExtra().getDeviceType());
                collector.setAbilityServer(mSetupInfo.getCapabilities());
            }
        }
        collector.upload();
        // Only V3 collectors also feed the failed-info processing and the compat log.
        if (mSetupInfo != null && collector instanceof AddDeviceLogV3) {
            AddDeviceLogV3 collectorV3 = (AddDeviceLogV3) collector;
            AddDeviceResultProcessHelper.processBeanFailedInfo(mSetupInfo.getEseeId(), collectorV3.getDeviceType(), collectorV3.getType(), collectorV3.getMsg()
                    , System.currentTimeMillis(), "", "", "", null, null, null);
            //记录兼容日志并上传
            AddDeviceCompatLogger.handleCompatDataAndUpload(collectorV3.getContent(false));
        }


        // Sets the shared static process flag in DisplayUtil to 1 each time this runs.
        DisplayUtil.ADD_DEVICE_PROCESS = 1;
    }

    private void recordLogPageNode() {
        TrackerNode logPageNode = AddDeviceTracker.getInstance().buildPageTrackerNode("设备被绑定界面");
        if (mSetupInfo != null) {
            logPageNode.appendDeviceID2Params(mSetupInfo.getEseeId());
        }
    }

    private void beginLogTracker() {
        if (mLogTracker == null) {
            mLogTracker = new DeviceBindLogger();
        }
        // Records the start time, entry way and device ID used by the final upload in
        // recordLogTrackerAndUpload.
        mLogTracker.recordPageStartTime();
        mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
        if (mSetupInfo != null) {
            String devID = mSetupInfo.getEseeId();
            mLogTracker.recordAddDeviceID(devID);
        }
    }

    /**
     * Records one button name for each true click flag. When isEndLogTracker is true, it adds the
     * bound message and end time, uploads, and drops the logger. For example, the "know" button
     * passes (false, true, false, false, true): it records "我知道了" and then uploads.
     */
    private void recordLogTrackerAndUpload(boolean isClickCancel, boolean isClickKnow, boolean isClickShare, boolean isClickReset, boolean isEndLogTracker) {
        if (mLogTracker == null) {
            mLogTracker = new DeviceBindLogger();
        }
        if (isClickCancel) {
            mLogTracker.recordClickBtnName("取消");
        }
        if (isClickKnow) {
            mLogTracker.recordClickBtnName("我知道了");
        }
        if (isClickShare) {
            mLogTracker.recordClickBtnName("分享设备");
        }
        if (isClickReset) {
            mLogTracker.recordClickBtnName("复位设备");
        }
        if (isEndLogTracker) {
            mLogTracker.recordMessage(mLogTrackerMessage);
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            mLogTracker = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing, so no dialog window outlives the activity.
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.dismiss();
        }
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        super.onDestroy();
    }

}
