/*
 * Builds the settings list from SettingRecycleAdapter rows and routes taps by comparing the tapped
 * row's title with titles cached in onCreate. The account, cancellation and logout rows are added
 * only outside local mode. The hardware-decoding row carries a switch whose state lives in the
 * settings preferences. Logging out goes through a confirmation dialog before the cached session
 * is cleared and the login page replaces every open activity.
 */
package com.bradelor.moduleperson.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.adapter.SettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivitySettingBinding;
import com.dalvafen.http.api.OpenAPIManager;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * App settings of the "me" tab: account and security, cancelling the account, hardware decoding of live video, privacy
 * permissions, about, and logging out.
 */
public class SettingActivity extends BaseActivity implements SettingRecycleAdapter.onItemClickListener {

    private PersonActivitySettingBinding mBinding;
    private SettingRecycleAdapter mAdapter;
    /**
     * Opened on the SETTING preferences; the decoding switch both starts from and writes back to
     * it.
     */
    private SettingSharePreferencesManager mSettings;

    /**
     * Row titles double as row keys: onItemClick matches on them, so each must be distinct and be
     * the same string given to the adapter.
     */
    private String mTitleAccount;
    private String mTitleCancellation;
    private String mTitleDecoder;
    private String mTitlePrivacy;
    private String mTitleAbout;
    private String mTitleLogout;

    /**
     * The LINE client of this app's LINE channel; signing out of the app also signs out of LINE
     * when the user logged in with LINE (login type 3).
     */
    public static LineApiClient getLineApiClient(Context context) {
        // The client is built from the application context on each call, so it keeps no activity
        // alive.
        return new LineApiClientBuilder(context.getApplicationContext(), ApplicationHelper.LINE_CHANNELID).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_setting);
        mSettings = new SettingSharePreferencesManager(this, SettingSharePreferencesManager.SETTING);

        // Some titles come from the shared string source and some from this module's resources;
        // either way, one string both adds the row and matches taps on it.
        mTitleAccount = getSourceString(SrcStringManager.SRC_person_Account_security);
        mTitleCancellation = getString(R.string.person_cancellation_confirm_title);
        mTitleDecoder = getString(R.string.person_setting_hardware_decoding);
        mTitlePrivacy = getSourceString(SrcStringManager.SRC_person_privacy_set);
        mTitleAbout = getSourceString(SrcStringManager.SRC_person_about);
        mTitleLogout = getString(R.string.person_logout);

        mAdapter = new SettingRecycleAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Rows appear in the order they are added: top, clickable rows, the decoding switch,
        // bottom, and then the footer.
        mAdapter.addTopItem();
        // An account only exists outside the local (no login) mode.
        boolean localMode = OpenAPIManager.getInstance().isLocalMode();
        if (!localMode) {
            mAdapter.addClickableItem(mTitleAccount);
            mAdapter.addClickableItem(mTitleCancellation);
        }
        mAdapter.addUnClickableItem(mTitleDecoder, mSettings.isEnableHWDecoder());
        mAdapter.addClickableItem(mTitlePrivacy);
        mAdapter.addClickableItem(mTitleAbout);
        mAdapter.addBottomItem("");
        if (!localMode) {
            mAdapter.addFooterItem(mTitleLogout);
        }
        mBinding.settingRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.settingRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, SettingRecycleAdapter.SettingItemInfo itemInfo, boolean isClick) {
        String title = itemInfo.getTitle();
        // A title that matches none of the cached titles is ignored.
        if (mTitleAccount.equals(title)) {
            startActivity(new Intent(this, PersonalInformationActivity.class));
        } else if (mTitleCancellation.equals(title)) {
            RouterUtil.navigation("/ModulePerson/CancellationActivity");
        } else if (mTitleDecoder.equals(title)) {
            // The switch's new state arrives in itemInfo and is written straight to the
            // preferences.
            mSettings.setEnableHWDecoder(itemInfo.isCheck());
        } else if (mTitlePrivacy.equals(title)) {
            startActivity(new Intent(this, PrivacySettingActivity.class));
        } else if (mTitleAbout.equals(title)) {
            RouterUtil.navigation("/ModulePerson/AboutActivity");
        } else if (mTitleLogout.equals(title)) {
            // Logging out asks for confirmation first; the cancel and dismiss callbacks do
            // nothing.
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setContentText(getString(R.string.person_logout_confirm));
        dialog.setConfirmText(mTitleLogout);
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                logout();
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
        dialog.show();
    }

    /**
     * Unbinds push while the token is still known, forgets the account, and opens the login page
     * over a cleared task.
     */
    private void logout() {
        UserCache userCache = UserCache.getInstance();
        ApplicationHelper.PushServiceListener listener = ApplicationHelper.getPushServiceListener();
        if (null != listener) {
            listener.unBindPush(userCache.getAccessToken());
        }
        // The LINE logout is a network call, so it runs on a background thread and the logout here
        // does not wait for it.
        if (userCache.getLoginType() == 3) {
            // The application context is captured so the background task does not hold this
            // activity, which finishes below.
            Context context = getApplicationContext();
            ThreadUtils.runOnCacheThread(() -> getLineApiClient(context).logout());
        }
        // Each user field is reset to an empty value: "" for text, 0 for expiry, null for the
        // bound phone and mail, -1 for the WeChat bind state, and false for LINE.
        userCache.setUserName("");
        userCache.setExpireIn(0);
        userCache.setAccessToken("");
        userCache.setUserPassword("");
        userCache.setBindMobile(null);
        userCache.setBindMail(null);
        userCache.setWeChatToken("");
        userCache.setWeChatBindState(-1);
        userCache.setLineBindState(false);

        // The cached device list and the single-device flag are cleared so the next account starts
        // without the old devices.
        HabitCache.setDeviceListCache("");
        HabitCache.setSingleDevice(false);
        OpenAPIManager.getInstance().enableLocalAPI(false);

        // All open activities close before the login page opens; SINGLE_TOP with CLEAR_TOP reuses
        // an existing login page rather than stacking a new one.
        ApplicationHelper.getInstance().finishAllActivity();
        RouterUtil.build("/ModuleLogin/MainLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }
}
