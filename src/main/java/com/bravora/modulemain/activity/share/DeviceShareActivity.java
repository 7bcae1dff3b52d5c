/*
 * Lets the user share one device, found through the "uid_key" extra, with another account, and
 * lists the accounts it is already shared with. onCreate closes the screen if the device is
 * unknown. Otherwise it builds the view models first, then the views and list header, then
 * subscribes to the view models' LiveData. The invite button checks the typed account through
 * DeviceShareViewModel and, on success, opens the permission-setting screen. The list is rebuilt
 * from SingleDeviceListUserViewModel results, which LiveDataBus events (rename, cancel, permission
 * change, new share) trigger.
 */
package com.bravora.modulemain.activity.share;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bradelor.moduleperson.activity.share.vm.SingleDeviceListUserViewModel;
import com.bradelor.moduleperson.adapter.DeviceShareRecycleAdapter;
import com.bradelor.moduleperson.databinding.PersonDeviceShareHeaderViewBinding;
import com.bradelor.moduleperson.pojo.DeviceShareItemInfo;
import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.RegularUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.business.country.CountryAreaDialog;
import com.bravora.commonutils.base.CommonState;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.decoration.VerticalItemDecoration;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.share.vm.DeviceShareViewModel;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.databinding.MainActivityShareDeviceBinding;
import com.bravora.modulemain.databinding.MainPopupWindowQrcodeShareStateBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceShareActivity extends BaseActivity {

    /**
     * Public extra keys for other screens; onCreate itself reads the literal keys "uid_key" and
     * "from".
     */
    public static final String EXTRA_SHARE_UID = "share_uid";
    public static final String EXTRA_SHARE_URL = "share_url"; // 链接分享传输url
    public static final String EXTRA_SHARE_PERMISSION = "share_permission"; // 权限
    public static final String EXTRA_SHARE_VALID_TIME = "share_valid_time"; // 有效期
    public static final String EXTRA_FOREVER_SHARE = "share_forever_share"; // 是否永久分享

    private MainActivityShareDeviceBinding mBinding;
    private PersonDeviceShareHeaderViewBinding mHeadVB;
    /**
     * Tag of an HTTP call; onDestroy cancels that call only when the tag is nonzero, then resets
     * it to 0.
     */
    private long mHttpTag;
    /**
     * Non-null once onCreate passes its lookup check; every later method and listener dereferences
     * it without checking.
     */
    private DeviceWrapper mDeviceWrapper;
    private DeviceShareViewModel mViewModel;
    private SingleDeviceListUserViewModel mShareUserViewModel;
    private DeviceShareRecycleAdapter mAdapter;
    /**
     * Backing list handed to the adapter once; the list observer clears and refills this same
     * instance, so the adapter never needs a new list.
     */
    private List<DeviceShareItemInfo> mData = new ArrayList<>();
    /**
     * Set by any tap on the guide icon, including the automatic first-visit tap, and reported as
     * the "Click" item of the share-type log.
     */
    private boolean hadClickQRGuide = false;
    /**
     * Created in initView and set to null in onDestroy, which is why showLoading and
     * dismissLoading check for null.
     */
    private Dialog mLoadingDialog;
    /**
     * Holds only the most recently created guide popup, so onDestroy can close it if it is still
     * showing.
     */
    private PopupWindow mGuidePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = MainActivityShareDeviceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // A missing extra or an unknown UID leaves the wrapper null and the screen finishes at
        // once.
        String uid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mDeviceWrapper == null) {
            JALog.e("device_share", "the deviceWrapper is null");
            finish();
            // The return matters: every init step below dereferences mDeviceWrapper.
            return;
        }
        // Order is required: listeners in initView use the view models, and initData needs the
        // loading dialog and header binding that initView creates.
        initViewModel();
        initTitleBar();
        initView();
        initData();
        // With no "from" extra, no page-show event is uploaded.
        uploadPageShowLog(getIntent().getStringExtra("from"));
    }


    /**
     * Uploads a "DeviceShare" event with the caller's button name and the device UID; skipped when
     * the name is null or empty.
     */
    private void uploadPageShowLog(String from) {
        if (TextUtils.isEmpty(from)) {
            return;
        }
        StatLog log = new StatLog("DeviceShare");
        log.putStatItem("button_name", from);
        log.putStatItem("DeviceID", mDeviceWrapper.getUID());
        log.upload();
    }

    private void initTitleBar() {
        setBaseTitle(getSourceString(R.string.add_share_the_device));
        bindBackClick();

        // 设置title bg和状态栏颜色为白
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.col_white));
        // The title bar background is painted white to match the status bar set just above.
        findViewById(R.id.common_title_bg_fl)
                .setBackgroundColor(getResources().getColor(R.color.col_white));
    }

    /**
     * Custom factories are needed because both view models take the device UID in their
     * constructors. The provider is scoped to this activity, so it only calls a factory when no
     * instance exists yet.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new DeviceShareViewModel(mDeviceWrapper.getUID());
            }
        }).get(DeviceShareViewModel.class);

        mShareUserViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The long device id from the device info is cast to int for this constructor.
                return (T) new SingleDeviceListUserViewModel(mDeviceWrapper.getUID(),
                        (int) mDeviceWrapper.getInfo().getDevice_id());
            }
        }).get(SingleDeviceListUserViewModel.class);
    }

    private void initView() {
        // A global flag picks which loading-dialog style is used.
        mLoadingDialog = ListConstants.X35_STYLE_ENABLED ? new X35LoadingDialog(this) : new LoadingDialog(this);
        mAdapter = new DeviceShareRecycleAdapter(mData);
        addHeaderView();
        // Taps are only handled on share-user rows (item type 7) whose share has confirm status 1.
        // Those rows open the permission editor with their share info; title rows, hint rows and
        // unconfirmed shares are ignored.
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            DeviceShareItemInfo info = mData.get(position);
            if (info.getItemType() != 7) {
                return;
            }
            if (info.getDeviceShareInfo().getConfirmStatus() != 1) {
                return;
            }
            RouterUtil.build("/ModuleMain/SharePermissionEditActivity")
                    .withSerializable("device_share_info", info.getDeviceShareInfo())
                    .navigation(this);
        }));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts 12dp transparent gaps between rows.
        VerticalItemDecoration decoration = new VerticalItemDecoration.Builder(this)
                .size((int) DisplayUtil.dp2px(this, 12)).colorResId(R.color.src_trans).build();
        mBinding.recyclerView.addItemDecoration(decoration);

        mBinding.recyclerView.setAdapter(mAdapter);

        // 用户昵称的改变
        LiveDataBus.getInstance().with("share_user_name_change", Long.class)
                .observe(this, userId -> {
                    mShareUserViewModel.changeUserNaeShowByToUserId(userId);
                });
        // 取消分享
        LiveDataBus.getInstance().with("cancel_share", MineDeviceShareInfo.class)
                .observe(this, mineDeviceShareInfo -> mShareUserViewModel.cancelShare(mineDeviceShareInfo));
        // 权限改变
        LiveDataBus.getInstance().with("share_permission_change", MineDeviceShareInfo.class)
                .observe(this, mineDeviceShareInfo -> mShareUserViewModel.changePermission(mineDeviceShareInfo));

        // 新增分享
        LiveDataBus.getInstance().with("add_new_share", String.class)
                .observe(this, s -> {
                    JALog.i("device_share", "requestShareDeviceList");
                    mShareUserViewModel.requestShareDeviceList();
                    JAToast2.makeText(DeviceShareActivity.this, getSourceString(R.string.share_Invitation_Sent_Successfully)).show();
                });

    }

    /**
     * Builds the list header with the account field, invite button, QR entry, guide icon and
     * country picker, then wires their listeners and attaches it to the adapter.
     */
    private void addHeaderView() {
        mHeadVB = PersonDeviceShareHeaderViewBinding.inflate(getLayoutInflater());
        mHeadVB.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invite button is enabled, with a matching background, only while the field
                // is non-empty; text made only of spaces still counts as non-empty.
                if (TextUtils.isEmpty(s.toString())) {
                    mHeadVB.tvShareInvite.setBackgroundResource(R.drawable.person_shape_radius20_c132);
                    mHeadVB.tvShareInvite.setEnabled(false);
                } else {
                    mHeadVB.tvShareInvite.setBackgroundResource(R.drawable.person_shape_radius20_c1);
                    mHeadVB.tvShareInvite.setEnabled(true);
                }
            }
        });
        mHeadVB.tvShareInvite.setOnClickListener(v -> {
            // The account must pass the mail check or the area-phone check. Otherwise a type-0 log
            // is sent and a toast is shown. If it passes, the loading dialog stays up until the
            // check-state observer in initData dismisses it.
            String account = getCurrentShareAccount();
            if (!RegularUtil.checkMailFormat(account) && !RegularUtil.isAreaPhoneNumber(account)) {
                uploadDeviceShareTypeLog(0, "账号格式错误");
                JAToast2.makeText(this, getString(R.string.enter_your_email_number)).show(true);
                return;
            }
            showLoading();
            mViewModel.checkAccountAvailable(account);
        });

        // 点击右下角的完成按钮
        mHeadVB.etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action and the key-up IME_NULL event hide the keyboard. Only these two
                // actions are consumed; any other action keeps the IME default.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    KeyboardUtils.hideSoftInput(DeviceShareActivity.this);
                }
                return actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE;
            }
        });

        // The QR path logs type 3 and finishes this screen before opening the permission setting
        // screen with only the device UID and no account, so pressing back there does not return
        // here.
        mHeadVB.clShareByQrcode.setOnClickListener(v -> {
            uploadDeviceShareTypeLog(3, "");

            finish();
            RouterUtil.build("/ModuleMain/SharePermissionSettingActivity")
                    .withString("uid_key", mDeviceWrapper.getUID())
                    .navigation();
        });

        // 点击旁边的 icon
        mHeadVB.ivGuideShareQrcode.setOnClickListener(v -> {
            // A fresh popup is built on every tap; only the latest one is kept in
            // mGuidePopupWindow.
            hadClickQRGuide = true;
            PopupWindow popupWindow = new PopupWindow(this);
            mGuidePopupWindow = popupWindow;
            popupWindow.setOutsideTouchable(true);
            // A background is set alongside setOutsideTouchable so that a tap outside can dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            MainPopupWindowQrcodeShareStateBinding binding = MainPopupWindowQrcodeShareStateBinding.inflate(LayoutInflater.from(this));

            if (CountryUtil.isInChina(this)) {
                binding.tvDesc.setText(getString(R.string.device_share_by_QR_wechat_login));
            } else {
                binding.tvDesc.setText(getString(R.string.device_share_by_QR_geogle_login));
            }

            // The pointer mask is placed by raw pixel margins. Left-to-right uses a fixed 75;
            // right-to-left uses the QR label width plus half the icon width, e.g. 200 + 40/2 =
            // 220. The popup's x offset is -150 or -75 accordingly, 10 below the anchor.
            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
            boolean isRtl = (ViewCompat.LAYOUT_DIRECTION_RTL == layoutDirection);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ivMask.getLayoutParams();
            if (!isRtl) {
                params.setMarginStart(75);
            } else {
                params.setMarginStart(mHeadVB.tvShareQrcode.getWidth() + mHeadVB.ivGuideShareQrcode.getWidth() / 2);
            }
            binding.ivMask.setLayoutParams(params);
            popupWindow.setContentView(binding.getRoot());
            popupWindow.showAsDropDown(v, isRtl ? -150 : -75, 10);
        });

        // The third-party-login hint uses a different string inside and outside China, by the
        // CountryUtil check.
        if (CountryUtil.isInChina(this)) {
            mHeadVB.tvUseThirdPartyLogin.setText(getString(R.string.share_Apple_or_other_third));
        } else {
            mHeadVB.tvUseThirdPartyLogin.setText(getString(R.string.share_Apple_or_other_third_foreign));
        }
        // 第一次进入设备分享页面，做出引导
        if (HabitCache.isFirstEnterDeviceSharePage()) {
            // The click is posted so it runs after the header is laid out; the right-to-left
            // margin reads view widths, which are 0 before layout. The flag is cleared at once, so
            // the guide opens automatically only on the first visit.
            mHeadVB.ivGuideShareQrcode.post(() -> mHeadVB.ivGuideShareQrcode.callOnClick());
            HabitCache.setFirstEnterDeviceSharePage(false);
        }

        mHeadVB.llCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked code goes into the view model; the country-code observer in initData
                // then updates the label through setCountryCode.
                new CountryAreaDialog(DeviceShareActivity.this,
                        countryAreaBean -> mViewModel.setCountryCodeValue(countryAreaBean.getValue()))
                        .show();
            }
        });
        // The header is attached only after all of its listeners are set.
        mAdapter.addHeaderView(mHeadVB.getRoot());
    }

    // 设备分享的类型
    // 0-设备分享失败
    // 1-手机号为主 分享成功
    // 2-邮箱为主 分享成功
    // 3-其他方式-二维码
    private void uploadDeviceShareTypeLog(int type, String msg) {
        // The type is sent as a string. The message goes in a one-element list under "Msg" and is
        // left out when empty; "Click" records whether the QR guide was opened.
        StatLog log = new StatLog("DeviceShareType");
        log.putStatItem("share_type", type + "")
                .putStatItem("DeviceID", mDeviceWrapper.getUID());
        if (!TextUtils.isEmpty(msg)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(msg);
            log.putStatItem("Msg", list);
        }
        if (hadClickQRGuide) {
            log.putStatItem("Click", "有点击");
        } else {
            log.putStatItem("Click", "未点击");
        }
        log.upload();

    }

    /**
     * Input made only of digits gets the current country code put in front, e.g. "+44" and
     * "7700900000" give "+447700900000"; any other input is used exactly as typed. Both the
     * validation and the navigation call this, so both see the same prefix rule.
     */
    private String getCurrentShareAccount() {
        String account;
        if (RegularUtil.isNumberPure(mHeadVB.etAccount.getText().toString())) {
            account = mViewModel.getCountryCodeLiveData().getValue() +
                    mHeadVB.etAccount.getText().toString();
            JALog.i("device_share", "current share account is " + account);
        } else {
            account = mHeadVB.etAccount.getText().toString();
            JALog.i("device_share", "current share account is " + account);
        }
        return account;
    }

    /**
     * Sends the first list request, then observes the results. LiveData delivers its latest value
     * to a newly active observer, so a value set before observe is not missed.
     */
    private void initData() {
        getMyShareDeviceList();
        mViewModel.getCheckStateLiveData().observe(this, new Observer<CommonState<Void>>() {
            @Override
            public void onChanged(CommonState<Void> commonState) {
                // Every check result, success or failure, closes the loading dialog opened by the
                // invite click.
                dismissLoading();
                if (commonState.isSuccess()) {
                    // Digits-only input is logged as share type 1 (phone) and anything else as
                    // type 2 (mail), as the type list above describes.
                    if (RegularUtil.isNumberPure(mHeadVB.etAccount.getText().toString())) {
                        uploadDeviceShareTypeLog(1, "");
                    } else {
                        uploadDeviceShareTypeLog(2, "");
                    }
                    // The account is rebuilt here with the current country code, and from=2 marks
                    // this path to the permission-setting screen.
                    RouterUtil.build("/ModuleMain/SharePermissionSettingActivity")
                            .withString("uid_key", mDeviceWrapper.getUID())
                            .withString("share_account", getCurrentShareAccount())
                            .withInt("from", 2)
                            .navigation();
                } else {
                    // The statistics log gets the stat error message, while the user sees the
                    // separate error message in a toast.
                    uploadDeviceShareTypeLog(0, commonState.getStatErrorMessage());
                    String msg = commonState.getErrorMsg();
                    JAToast2.makeText(DeviceShareActivity.this, msg).show();
                }
            }
        });
        mViewModel.getCountryCodeLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                setCountryCode(s);
            }
        });
        mShareUserViewModel.getMineDeviceLiveData().observe(this, new Observer<CommonState<List<MineDeviceShareInfo>>>() {
            @Override
            public void onChanged(CommonState<List<MineDeviceShareInfo>> listCommonState) {
                // A loading state only shows the dialog and keeps the old rows on screen.
                if (listCommonState.getState() == CommonState.STATE.STATE_LOADING) {
                    mLoadingDialog.show();
                    return;
                }
                mLoadingDialog.dismiss();
                // Any non-loading result rebuilds the rows from scratch, so repeated results never
                // duplicate rows.
                mData.clear();
                if (listCommonState.isSuccess() &&
                        !CollectionUtils.isEmpty(listCommonState.getData())) {
                    // The title counts only confirmed shares, while the log counts all share rows.
                    // For example, 3 shares with 2 confirmed give a title ending "(2)", 4 rows in
                    // total, and a logged number of 3.
                    int confirmCount = 0;
                    for (MineDeviceShareInfo info : listCommonState.getData()) {
                        if (info.getConfirmStatus() == 1) {
                            confirmCount += 1;
                        }
                        DeviceShareItemInfo shareItemInfo = DeviceShareRecycleAdapter.addItem(7, info);
                        mData.add(shareItemInfo);
                    }
                    String countHint = String.format(getString(R.string.share_Share_Permission_Management) +
                            "(%s)", confirmCount);
                    DeviceShareItemInfo titleInfo = DeviceShareRecycleAdapter.addItem(1, countHint);
                    // The title is inserted at index 0 after the loop, because the confirmed count
                    // is only known then.
                    mData.add(0, titleInfo);
                    uploadDeviceShareNumberLog(mData.size() - 1);
                } else {
                    // A failed request and an empty list look the same: a "(0)" title plus a hint
                    // row of type 6, and a count log of 0.
                    DeviceShareItemInfo titleInfo = DeviceShareRecycleAdapter.addItem(1, getString(R.string.share_Share_Permission_Management) + "(0)");
                    mData.add(titleInfo);
                    DeviceShareItemInfo hint = DeviceShareRecycleAdapter.addItem(6, getString(R.string.device_share_not_shared_users));
                    mData.add(hint);
                    // 分享无人时也需要埋点
                    uploadDeviceShareNumberLog(0);
                }
                // The whole list is refreshed because mData was rebuilt rather than changed item
                // by item.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 设备分享的数量
    private void uploadDeviceShareNumberLog(int number) {
        // Uploads a "DeviceShareCnt" event with the share count and the device UID.
        StatLog log = new StatLog("DeviceShareCnt");
        log.putStatItem("Number", number);
        log.putStatItem("DeviceID", mDeviceWrapper.getUID());
        log.upload();
    }

    /**
     * The dialog shown here is dismissed by the list observer on the first result that is not a
     * loading state.
     */
    private void getMyShareDeviceList() {
        mLoadingDialog.show();
        mShareUserViewModel.requestShareDeviceList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When the app language is Chinese and the code is "+86", the label shows the country name
     * instead of the code; every other value is shown as is.
     */
    private void setCountryCode(String value) {
        if (LanguageUtil.isZh(this) && "+86".equals(value)) {
            mHeadVB.tvCountryCode.setText("中国");
        } else {
            mHeadVB.tvCountryCode.setText(value);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup cancels any tagged call, dismisses and drops the loading dialog, and closes the
        // guide popup if it is still showing.
        super.onDestroy();
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mGuidePopupWindow != null && mGuidePopupWindow.isShowing()) {
            mGuidePopupWindow.dismiss();
        }
    }

    /**
     * The null check covers calls that arrive after onDestroy has cleared the dialog.
     */
    private void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
