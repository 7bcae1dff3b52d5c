/*
 * Shows and manages a device's AI smart alert service. init looks up the device by the "uid_key"
 * extra and closes the screen if there is none. Otherwise it builds the presenter from the uid and
 * channel, and afterPresenterInited starts the first status check. The presenter reports back
 * through the IView callbacks: device name, remaining days, package interval, load failure and the
 * result of cancelling auto-renewal. mUserContractItem holds the auto-renewal contract, if any. It
 * decides whether the cancel entry is shown and whether the day counts are replaced by a service
 * label.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.utils.view.SpanText;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainActivityAiWarningServiceManageLayoutBinding;
import com.bravora.modulemain.dialog.CancelAutoRenewDialog;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.AIWarningServiceManageContact;
import com.bravora.modulemain.mvpdisplay.presenter.AIWarningServiceManagePresenter;
import com.bravora.modulemain.pojo.GetUserContactResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AIWarningServiceManageActivity extends BaseMVPActivity<MainActivityAiWarningServiceManageLayoutBinding>
        implements AIWarningServiceManageContact.IView {

    /**
     * Request code passed to goAIStore by the renew button, so that onActivityResult can tell a
     * finished renewal apart from other returns.
     */
    private static final int REQ_RENEW = 1234;
    private DeviceWrapper mDeviceWrapper;
    private int mChannel;
    private AIWarningServiceManageContact.Presenter mAIWarningServiceManagePresenter;
    private boolean isFromCloudEventDisplay = false;
    /**
     * Non-null while an auto-renewal contract is known. It is set from local data in initData,
     * replaced by the presenter's answer in refreshAutoRenewInfo, and cleared after a successful
     * cancel.
     */
    private GetUserContractInfo.UserContractItem mUserContractItem;
    /**
     * Created on the first showLoading call and reused after that, so only one loading dialog
     * exists per screen.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected MainActivityAiWarningServiceManageLayoutBinding bindView() {
        return MainActivityAiWarningServiceManageLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        // Registers the presenter built in initData. If init finished early because no device was
        // found, the field is still null at this point.
        addToPresenters(mAIWarningServiceManagePresenter);
    }

    @Override
    protected void init() {
        String uid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        // With no matching device, the return skips initData and initView, so no presenter or
        // views are set up.
        if (mDeviceWrapper == null) {
            finish();
            return;
        }
        initData();
        initView();
    }

    @Override
    protected void afterPresenterInited() {
        // The loading dialog goes up before the first query. The presenter closes it through
        // dismissLoading when the query completes.
        showLoading();
        mAIWarningServiceManagePresenter.checkAIServiceStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the renewal flow triggers a refresh. Cancelled renewals
        // and the order page, opened with request code 0, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_RENEW) {
                showLoading();
                mAIWarningServiceManagePresenter.getAIServiceRemoteStatus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with no data to the caller, the same as the title back button wired in
        // bindBack.
        setResult(Activity.RESULT_OK, null);
        super.onBackPressed();
    }

    private void initData() {
        String uid = getIntent().getStringExtra("uid_key");
        // Channel defaults to 0 when the extra is absent. Both uid and channel reach the presenter
        // only through this bundle.
        mChannel = getIntent().getIntExtra("channel", 0);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", uid);
        bundle.putInt("channel", mChannel);
        mAIWarningServiceManagePresenter = new AIWarningServiceManagePresenter();
        mAIWarningServiceManagePresenter.setArguments(bundle);

        // 首先检查本地契约数据，再进行检查服务期限
        mUserContractItem = UserContractHelper.findUserAIContractByEseeId(uid, mChannel);
        // True only when the "from" extra equals 49. Any other value, or a missing extra, gives
        // false.
        isFromCloudEventDisplay = getIntent().getIntExtra("from", 0) == 49;
        // 检查是否存在本地自动续费的契约
        UserContractHelper.getAllUserContract(new JAResultListener<Integer, GetUserContactResp>() {
            @Override
            public void onResultBack(Integer serial, GetUserContactResp response, IOException exception) {
                // The callback may arrive off the main thread, so the view work is posted to it.
                // The isFinishing check keeps views of a closing screen from being touched.
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    refreshAutoRenewInfo();
                });
            }
        });
    }

    private void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        // In right-to-left locales the order arrow is mirrored horizontally.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            mBinding.aiOrderIv.setRotationY(180);
        }
        mCommonIncludeBinding.commonTitleTv.setText(getString(R.string.devicesetting_AI_Smart_Alert_Management));
        mCommonIncludeBinding.commonTitleBackIv.setColorFilter(getResources().getColor(com.dalvafen.device.R.color.src_text_c1));
        mBinding.expireTipTv.setText(getString(R.string.devicesetting_AI_Alert_package_content));
        // Sets the first state of the cancel entry from the local contract found in initData,
        // before any server reply.
        refreshCancelAutoRenewItem();
        mBinding.aiOrderTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record);
        mBinding.aiOrderLl.setOnClickListener(this::onOrderClicked);
        mBinding.aiServiceCancelAutoRenewLl.setOnClickListener(this::onCancelRenewClicked);
        mBinding.renewBtn.setOnClickListener(this::onRenewClicked);
        mBinding.commonNetworkError.reloadBtn.setOnClickListener(this::onReloadClicked);
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * 刷新取消自动续费入口
     * refreshCancelAutoRenewItem
     */
    private void refreshCancelAutoRenewItem() {
        if (mUserContractItem != null) {
            mBinding.aiServiceCancelAutoRenewTv.setText(R.string.deviceSetting_cancel_auto_renewal);
            mBinding.aiServiceCancelAutoRenewLl.setVisibility(View.VISIBLE);
        } else {
            mBinding.aiServiceCancelAutoRenewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeviceInfo(String name, int channel, int channelCount) {
        mBinding.aiServiceDesTv.setText(name);
    }

    @Override
    public void showAIServiceInfo(String cloudName, int currentDayLeft, int totalDayLeft, boolean hasContact) {
        // 服务卡事项无论是否过期，都需要显示
        mBinding.aiServiceEventCardTv.setText(cloudName);
        // With totalDayLeft = 30, the template is filled with 30, and the text "30" is drawn at
        // size 38 in c85. At 0 or below, c62 is used instead.
        String totalDayTemplate = String.format(getString(SrcStringManager.SRC_cloud_total_day), totalDayLeft);
        SpanText totalSpanText = new SpanText(totalDayTemplate);
        totalSpanText.setSpanText("" + totalDayLeft)
                .setTextSize(38)
                .setTextColor(getResources().getColor(totalDayLeft <= 0 ? R.color.src_text_c62 : R.color.src_text_c85));
        // The number is padded with spaces in the template, but the span is set on the bare
        // number, so the spaces keep their normal style.
        String leftDayTemplate = String.format(getString(SrcStringManager.SRC_cloud_days_remain), " " + currentDayLeft + " ");
        SpanText leftSpanText = new SpanText(leftDayTemplate);
        leftSpanText.setSpanText("" + currentDayLeft)
                .setTextSize(16)
                .setTextColor(getResources().getColor(R.color.src_text_c1));
        // These views are made visible again each time, because refreshTotalDay hides two of them
        // while a contract exists.
        mBinding.renewBtn.setVisibility(View.VISIBLE);
        mBinding.aiTimeDetailTv.setVisibility(View.VISIBLE);
        mBinding.aiServiceTotalHasDayTv.setVisibility(View.VISIBLE);
        // Expired service shows the expired message in c62. Otherwise the text comes from
        // showAIServiceInterval, which also resets the color.
        if (totalDayLeft <= 0) {
            mBinding.aiTimeDetailTv.setText(getString(R.string.devicesetting_AI_Alert_expired));
            mBinding.aiTimeDetailTv.setTextColor(ContextCompat.getColor(this, R.color.src_text_c62));
        }
        // Resets the plain typeface, because refreshTotalDay sets bold when the day count is
        // replaced by a label.
        mBinding.aiServiceTotalDay.setTypeface(Typeface.DEFAULT);
        mBinding.aiServiceTotalDay.setTextColor(ContextCompat.getColor(this, R.color.src_text_c85));
        mBinding.aiServiceTotalDay.setText(totalSpanText);
        mBinding.aiServiceHasdayDay.setTextColor(ContextCompat.getColor(this, R.color.src_text_c1));
        mBinding.aiServiceHasdayDay.setText(leftSpanText);
        // 构建自动续费模块
        refreshAutoRenewInfo();
    }

    /**
     * 刷新自动续费部分
     * refreshAutoRenewInfo
     */
    private void refreshAutoRenewInfo() {
        // 如果有自动续费，总天数直接显示词条
        if (mAIWarningServiceManagePresenter != null) {
            // The presenter's answer overrides the local lookup and may set the field to null,
            // which hides the cancel entry.
            mUserContractItem = mAIWarningServiceManagePresenter.devHasAIServiceContract();
        }
        // Runs after the day counts are drawn, so the label replaces them whenever a contract
        // exists.
        refreshTotalDay();
        refreshCancelAutoRenewItem();
    }

    // 存在自动续费契约时，以词条替代天数显示
    private void refreshTotalDay() {
        if (mUserContractItem != null) {
            // Both day views get the same label. Without a contract, nothing here changes, and the
            // spans from showAIServiceInfo stay.
            mBinding.aiServiceTotalDay.setText(getString(R.string.preview_cloud_storage_service));
            mBinding.aiServiceHasdayDay.setText(getString(R.string.preview_cloud_storage_service));
            mBinding.aiServiceTotalDay.setTypeface(Typeface.DEFAULT_BOLD);
            // 隐藏服务期限、套餐时长
            mBinding.aiServiceTotalHasDayTv.setVisibility(View.GONE);
            mBinding.aiTimeDetailTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAIServiceInterval(long startTime, long endTime) {
        // Restores the normal color in case an earlier call marked the service as expired in c62.
        mBinding.aiTimeDetailTv.setTextColor(ContextCompat.getColor(this, R.color.src_text_c1));
        // Times are epoch milliseconds. format(long) boxes them to Long, which DateFormat accepts,
        // and Locale.ENGLISH keeps the digits ASCII.
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        mBinding.aiTimeDetailTv.setText(getString(SrcStringManager.SRC_cloud_Package_time) + ": " +
                format.format(startTime) + " - " + format.format(endTime));
    }

    @Override
    public void showLoadDataFailed() {
        // Swaps the content and renew button for the error layout. onReloadClicked reverses these
        // changes before it queries again.
        mBinding.dataScroll.setVisibility(View.GONE);
        mBinding.renewBtn.setVisibility(View.GONE);
        mBinding.commonNetworkError.errorLayout.setVisibility(View.VISIBLE);
        mBinding.commonNetworkError.errorLayout.setBackgroundColor(getResources().getColor(R.color.src_c56));
        mBinding.commonNetworkError.errorIv.setImageResource(R.mipmap.img_service_load_fail);
        mBinding.commonNetworkError.reloadBtn.setBackground(getResources().getDrawable(R.drawable.ai_service_manage_migration_confirm_btn_bg));
        mBinding.commonNetworkError.reloadBtn.setTextColor(getResources().getColor(R.color.src_white));
    }

    /**
     * 重新加载
     * onReloadClicked
     */
    void onReloadClicked(View view) {
        // Restores the content views, runs the status check again, and then hides the error
        // layout. If the check fails again, showLoadDataFailed shows it once more.
        mBinding.renewBtn.setVisibility(View.VISIBLE);
        mBinding.dataScroll.setVisibility(View.VISIBLE);
        showLoading();
        mAIWarningServiceManagePresenter.checkAIServiceStatus();
        mBinding.commonNetworkError.errorLayout.setVisibility(View.GONE);
    }

    /**
     * 订单
     * onOrderClicked
     */
    void onOrderClicked(View view) {
        // The presenter supplies the order arguments, and a refer tag is added to them. Request
        // code 0 means onActivityResult ignores the return.
        Bundle orderBundle = mAIWarningServiceManagePresenter.getAIServiceOrderBundle();
        orderBundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_SERVER_MANAGER.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .with(orderBundle)
                .navigation(this, 0);
    }

    /**
     * 取消自动续费
     * onCancelRenewClicked
     */
    void onCancelRenewClicked(View view) {
        // Confirming in the dialog shows loading and sends the current contract to
        // cancelAutoRenew. The outcome arrives in onCancelAutoRenewResult.
        CancelAutoRenewDialog dialog = new CancelAutoRenewDialog(this, mDeviceWrapper, 3);
        dialog.setClickListener(clickedView -> {
            showLoading();
            mAIWarningServiceManagePresenter.cancelAutoRenew(mUserContractItem);
        });
        dialog.show();
    }

    /**
     * 续费
     * onRenewClicked
     */
    void onRenewClicked(View view) {
        // Passing REQ_RENEW lets onActivityResult reload remote status after a successful
        // purchase.
        mAIWarningServiceManagePresenter.goAIStore(ReferConstant.CloudStoreV03.REFER_SERVICE_MANAGEMENT_EXTEND_BUTTON.referTag, this, REQ_RENEW);
    }

    @Override
    public void onCancelAutoRenewResult(boolean isSuccess, int errorCode) {
        // Posted to the main thread because the result may come from a background callback.
        // Loading is dismissed in both branches.
        runOnUiThread(() -> {
            dismissLoading();
            if (isSuccess) {
                JAToast2.makeText(this, getString(R.string.deviceSetting_Auto_renewal_turned), Toast.LENGTH_LONG).show();
                // Clears the contract locally before the status check runs again, so the day
                // counts show once fresh data arrives.
                mUserContractItem = null;
                mBinding.aiServiceCancelAutoRenewLl.setVisibility(View.GONE);
                mAIWarningServiceManagePresenter.checkAIServiceStatus();
            } else {
                // The server error code is mapped to a user message.
                JAToast.show(this, ServerErrorCodeToString.getBackString(this, errorCode));
            }
        });
    }

    private void showLoading() {
        // No dialog is created or shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Prevents a second show when several loads overlap, for example reload while a query is
        // still running.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Safe to call before any dialog exists or after it has closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void bindBack() {
        // The title back button returns RESULT_OK like onBackPressed, but finishes directly.
        findViewById(com.bravora.commonutils.R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, null);
                finish();
            }
        });
    }

    /**
     * Applies title bar colors and the back icon, rotating the icon in right-to-left locales. When
     * X35_STYLE_ENABLED is set, it also gives the navigation bar a white background with dark
     * icons.
     */
    @Override
    public void setODMColor() {
        TextView titleTextView;
        ImageView titleBackImageView;
        TextView rightTextView;
        titleTextView = (TextView) findViewById(R.id.common_title_tv);
        titleBackImageView = (ImageView) findViewById(R.id.common_title_back_iv);
        rightTextView = (TextView) findViewById(R.id.common_title_right_tv);
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            titleBackImageView.setRotation(180);
        }
        titleTextView.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        rightTextView.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        titleBackImageView.setImageResource(R.mipmap.arrow_left);
        if (ListConstants.X35_STYLE_ENABLED) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
            getWindow().setNavigationBarColor(Color.WHITE);
            // The light navigation bar flag needs API 26. OR-ing it in keeps the other system UI
            // flags already set on the decor view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
        findViewById(com.bravora.commonutils.R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        // The status bar styling matches initView and applies only when StatusBarUtils reports it
        // enabled.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }
}
