/*
 * Shows the signed-in user's account screen: the account name, the bound email, mobile, WeChat and
 * Line entries, password change, the login record, and a log upload row that stays hidden until
 * switched on. onCreate inflates the view binding, initData takes the UserCache singleton and a
 * fresh BindInfo, and initView fills the rows from cached values before it asks the server for
 * bind information. That request chains into the Line status and alarm queries. BindInfo holds
 * this screen's bind state, which the click handlers read to choose between binding and unbinding,
 * while UserCache keeps the same values across screens. Network callbacks update both stores and
 * apply view changes through runOnUiThread. Screens opened for a result report back through
 * onActivityResult, keyed by the request codes.
 */
package com.bradelor.moduleperson.activity.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityPersonalInformationBinding;
import com.bradelor.moduleperson.dialog.ShareUIDDialog;
import com.bradelor.moduleperson.pojo.BindInfo;
import com.bradelor.moduleperson.utils.FTPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.UrlInfo;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers as the WXLoginEvent listener so a finished WeChat authorization comes back through
 * wxLoginSuccessCallback. As the SwitchButton listener, it turns each toggle of the Line alarm
 * switch into a setLineAlarmStatus request.
 */
public class PersonalInformationActivity extends BaseActivity implements WXLoginEvent.WXLoginListener, SwitchButton.OnCheckedChangeListener {
    private static final String TAG = "PersonalInformationAct";

    /**
     * Maximum gap in milliseconds between two taps on the title for them to count as one streak.
     * For example, taps at 0, 1000 and 3500 ms give counts 1, 2 and then 1 again, because the last
     * gap of 2500 exceeds 2400.
     */
    public static final int CLICK_INTERVAL = 2400;

    /**
     * Request codes for startActivityForResult and router navigation. They must stay distinct
     * because onActivityResult uses them to tell which screen returned.
     */
    private static final int REQUEST_MODIFY_PASSWORD = 546;
    private static final int REQUEST_BIND_MAIL = 547;
    private static final int REQUEST_BIND_MOBILE = 548;
    private static final int REQUEST_UNBIND_MOBILE = 549;
    private static final int WEBVIEW_RESULT_CODE = 550;
    private static final int LINE_REQUEST_CODE = 551;
    private static final int REQUEST_LOGIN_LOG = 552;
    private static final int REQUEST_UNBIND_MAIL = 553;

    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_GREY = R.color.src_text_c3;
    private static final int DIMEN_TEXT_SIZE = R.dimen.src_font_14;
    private static final String LINE_CHANNEL_ID = "";
    private static final String INTENT_TOKEN_RESULT = "intent_token_result";

    private PersonActivityPersonalInformationBinding mBinding;
    private UserCache mUserCache;
    /**
     * Screen-local bind state. Each Init flag records that the value has been loaded, which lets
     * onMailClicked and onMobileClicked tell "known to be unbound" from "not loaded yet".
     */
    private BindInfo mBindInfo;

    /**
     * Set to true just before the Line OAuth page opens. From then on, each onActivityResult call
     * re-queries the Line bind status, whatever the request or result code.
     */
    private boolean isGotoLineBind;
    private boolean isbind;

    private AlertDialog mAlertDialog;
    /**
     * Shared by the WeChat and mail unbind prompts. It is built once in showUnBindDialog and
     * dismissed and released in onDestroy.
     */
    private CommonTipDialog mUnBindDialog;
    private AlertDialog mUnbindMobileDialog;
    private AlertDialog unBindLineDialog;
    private ShareUIDDialog shareUIDDialog;

    private enum IOTREQUESTTYPE {
        BIND,
        UNBIND,
        ISTBIND
    }

    //上报日志开关
    private long lastClickTime = 0L;
    /**
     * Number of consecutive quick title taps. A slow tap resets it to 1, and reaching 10 toggles
     * the upload feature and resets it to 0.
     */
    private long clickCount = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityPersonalInformationBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Must run before initView, because initView reads mUserCache and mBindInfo straight away
        // and would fail with them still null.
        initData();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's listener only while it still points to this activity, so the
        // finished activity is not held, and a listener registered later by another screen is
        // kept.
        if (this.equals(WXLoginEvent.getInstance().getWXLoginListener())) {
            WXLoginEvent.getInstance().setWXLoginListener(null);
        }

        // Dismissing a dialog that is still showing while its activity is destroyed avoids leaking
        // its window.
        if (mUnBindDialog != null) {
            if (mUnBindDialog.isShowing()) {
                mUnBindDialog.dismiss();
            }

            mUnBindDialog = null;
        }
    }

    private void initView() {
        // In a right-to-left locale, the arrow icons are turned 180 degrees so they point along
        // the reading direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mBinding.mailNextIv.setRotation(180);
            mBinding.mobileNextIv.setRotation(180);
            mBinding.wechatNextIv.setRotation(180);
            findViewById(R.id.password_next_iv).setRotation(180);
            if (mBinding != null){
                mBinding.aiVoiceNextIv.setRotation(180);
            }
            mBinding.lineNextIv.setRotation(180);
            mBinding.loginLogNextIv.setRotation(180);
        }

        setThemeTitle(getSourceString(SrcStringManager.SRC_userInfo));
        bindBack();
        WXLoginEvent.getInstance().setWXLoginListener(this);
        // The record number is shown only for a language code containing "zh" and a non-empty
        // configured value. Tapping it opens a fixed page through openBrowser.
        if (LocaleUtil.getInstance().getLocale().getLanguage().contains("zh")) {
            String recordNumber = JAODMManager.mJAODMManager.getJaGeneral().getICP();
            if (!TextUtils.isEmpty(recordNumber)) {
                mBinding.tvRecordNumber.setText(recordNumber);
                mBinding.tvRecordNumber.setVisibility(View.VISIBLE);
            }
        }
        mBinding.tvRecordNumber.setOnClickListener(view -> openBrowser("https://beian.miit.gov.cn/"));
        mBinding.titleBaseInfoTv.setText(getSourceString(SrcStringManager.SRC_userInfo_generalInfo));
        mBinding.titleAccountTv.setText(getSourceString(SrcStringManager.SRC_account));
        mBinding.titleEmailTv.setText(getSourceString(SrcStringManager.SRC_email));
        mBinding.titleMobileTv.setText(getSourceString(SrcStringManager.SRC_phone_number));
        mBinding.titleWechatTv.setText(getSourceString(SrcStringManager.SRC_wechat));
        // With no Line login configured, the Line row, its separators and its title are hidden.
        // getLineInfo also returns early in that case.
        if (JAODMManager.mJAODMManager.getLineLogin() == null){
            mBinding.lineLl.setVisibility(View.GONE);//Line登录
            mBinding.lineLine.setVisibility(View.GONE);//Line右侧横线
            mBinding.linealarmLine.setVisibility(View.GONE);//Line推送分隔横线

            mBinding.titleLineTv.setVisibility(View.GONE);//Line名字
        }
        mBinding.titleLineTv.setText(SrcStringManager.SRC_person_Binding_Authorization);
        mBinding.titleLinealarmTv.setText(SrcStringManager.SRC_alarm_line_push);
        mBinding.linealarmTv.setText(SrcStringManager.SRC_alarm_line_push_prompt);
        mBinding.lineSwitchTx.setText(SrcStringManager.SRC_alarm_message_push);
        mBinding.titleOtherTv.setText(SrcStringManager.SRC_person_Account_security);
        mBinding.titleEditPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_change_password));
        mBinding.titleEditAiVoiceTv.setText(SrcStringManager.SRC_person_Tmall_Sprite);
        mBinding.settingItemCb.setOnCheckedChangeListener(this);

        String userNameObj = mUserCache.getUserName();

        // In RTL mode the user name is wrapped as left-to-right text, so an address or number in
        // it is not reordered by the bidi algorithm.
        if (isRtl()) {
            userNameObj = BidiFormatter.getInstance().unicodeWrap(mUserCache.getUserName(), TextDirectionHeuristics.LTR);
        }
        mBinding.accountTv.setText(userNameObj);

        String bindMail = mUserCache.getBindMail();
        String bindMobile = mUserCache.getBindMobile();
        // 登录后已绑定邮箱
        if (bindMail != null) {
            if (!TextUtils.isEmpty(bindMail)) {
                mBinding.mailTv.setText(bindMail);
                mBinding.mailNextIv.setVisibility(View.GONE);
            } else {
                mBinding.mailTv.setText(getSourceString(SrcStringManager.SRC_binding));
            }
            mBindInfo.setMailInit(true);
            mBindInfo.setEmail(bindMail);
        }

        // 登录后绑定手机
        if (!TextUtils.isEmpty(bindMobile)) {
            mBinding.mobileTv.setText(bindMobile);
            if (bindMobile.equals(mUserCache.getUserName())) {
                mBinding.mobileNextIv.setVisibility(View.GONE);
            }
            mBindInfo.setMobileInit(true);
            mBindInfo.setMobile(bindMobile);
        }
        // 账号登录
        int loginType = mUserCache.getLoginType();
        if (loginType == 0 || loginType == 5) {
            // A cached value of 1 counts as bound, and any value other than -1 or 1 counts as
            // unbound. Either way the value is used without a network call.
            int weChatBondStatus = mUserCache.getWeChatBindState();
            // 登录后未获取过绑定状态
            if (weChatBondStatus == -1) {
                checkWeChatBindStatus();
            } else {
                mBindInfo.setWeChatInit(true);
                mBindInfo.setWeChatBond(weChatBondStatus == 1);
                if (mBindInfo.isWeChatBond()) {
                    mBinding.wechatTv.setText(mUserCache.getWeChatNickname());
                    mBinding.wechatNextIv.setVisibility(View.GONE);
                } else {
                    mBinding.wechatTv.setText(getSourceString(SrcStringManager.SRC_binding));
                }
            }
        } else if (loginType == 3){
            mBinding.mailLine.setVisibility(View.GONE);
            mBinding.wechatLine.setVisibility(View.GONE);
            mBinding.accountLine.setVisibility(View.GONE);
            mBinding.accountLl.setVisibility(View.GONE);
            mBinding.personOtherSettingLl.setVisibility(View.VISIBLE);
            mBinding.accountSettingLine.setVisibility(View.GONE);
            mBinding.lineLoginLl.setVisibility(View.VISIBLE);
            mBinding.lineLoginTv.setText(mUserCache.getUserName());
        } else {
            if (loginType == 1) {
                mBinding.accountTv.setText(mUserCache.getWeChatNickname());
            } else if (loginType == 2) {
                mBinding.accountTv.setText(mUserCache.getUserName());
            }
            mBinding.personOtherSettingLl.setVisibility(View.VISIBLE);
        }

        boolean isCPPlus = mODMManager.getJaMe().getCpplusStyle().isEnable();

        // 第三方登录类型，隐藏修改密码
        boolean isHidePassword = loginType == 3 || loginType == 2 || loginType == 1;
        // Login types 1, 2 and 3 hide the password row and its divider. The WeChat row is also
        // hidden for those types, or whenever the CP Plus style is enabled.
        mBinding.modifyPasswordLl.setVisibility(isHidePassword ? View.GONE : View.VISIBLE);
        mBinding.splitLog.setVisibility(isHidePassword ? View.GONE : View.VISIBLE);

        mBinding.wechatLl.setVisibility(isHidePassword || isCPPlus ? View.GONE : View.VISIBLE);

        // The types matched by isGoogleOrLineLogin (2 and 3) hide the mail and mobile rows.
        // getUserBindInformation skips the server request for the same types.
        boolean isGoogleOrLineLogin = isGoogleOrLineLogin(loginType);
        mBinding.mailLl.setVisibility(isGoogleOrLineLogin ? View.GONE : View.VISIBLE);
        mBinding.mailView.setVisibility(isGoogleOrLineLogin ? View.GONE : View.VISIBLE);
        mBinding.mobileLl.setVisibility(isGoogleOrLineLogin ? View.GONE : View.VISIBLE);

        // Runs after the cached values are shown. Its callback fills only fields that are still
        // empty, so the values set above take priority over the server's.
        getUserBindInformation();

        // When the first third-party login entry has an empty key, the WeChat row and the view
        // just before it are hidden. For example, with the row at index 4, child 3 is hidden. A
        // row at index 1 leaves child 0 visible, because the check requires an index above 0.
        if (mODMManager.getJaodmConfigInfo().getThirdpartyLogin() != null && mODMManager.getJaodmConfigInfo().getThirdpartyLogin().get(0).getKey().isEmpty()) {
            mBinding.wechatLl.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mBinding.wechatLl.getParent();
            int wechatIndex = parent.indexOfChild(mBinding.wechatLl) - 1;
            if (wechatIndex > 0 && wechatIndex < parent.getChildCount()) {
                parent.getChildAt(wechatIndex).setVisibility(View.GONE);
            }
        }

        // 注册方式不支持手机时隐藏手机绑定
        JALoginRegisterForgot mJaLoginRegisterForgot = mODMManager.getJaLoginRegisterForgot();
        // Returning here skips everything below, including the click listeners for the rows and
        // the title, and the setup of the upload row.
        if (mJaLoginRegisterForgot == null) {
            return;
        }
        JALoginRegisterForgot.RegisterBean mRegisterBean = mJaLoginRegisterForgot.getRegister();
        // A register type of 0 skips this check and leaves the mobile row visible. Otherwise the
        // row and the view before it are hidden when RegularUtil.binaryValue reports false for
        // position 0, using the same index rule as the WeChat row.
        if (mRegisterBean != null && mRegisterBean.getRegiesterType() != 0) {
            if (!RegularUtil.binaryValue(mRegisterBean.getRegiesterType(), 0)) {
                mBinding.mobileLl.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) mBinding.mobileLl.getParent();
                int mobileIndex = parent.indexOfChild(mBinding.mobileLl) - 1;
                if (mobileIndex > 0 && mobileIndex < parent.getChildCount()) {
                    parent.getChildAt(mobileIndex).setVisibility(View.GONE);
                }
            }
        }

        mBinding.titleLoginLogTv.setText(getSourceString(SrcStringManager.SRC_person_login_log));
        mBinding.wechatLl.setOnClickListener(this::onWeChatClicked);
        mBinding.lineLl.setOnClickListener(this::onLineClicked);
        mBinding.mailLl.setOnClickListener(this::onMailClicked);
        mBinding.mobileLl.setOnClickListener(this::onMobileClicked);
        mBinding.modifyPasswordLl.setOnClickListener(this::OnClickChangePassword);
        mBinding.loginRecordLl.setOnClickListener(v -> {
            onClickLoginRecord();
        });
        mBinding.uploadLogTv.setText(getSourceString(SrcStringManager.SRC_UPLOAD_ALL_LOG));

        ((TextView) findViewById(com.bravora.commonutils.R.id.common_title_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
                    clickCount = 1;
                } else if (++clickCount >= 10) {
                    //开启关闭上报日志
                    toggleUploadLogFunc();
                    clickCount = 0;
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        mBinding.uploadLogLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUploadAllFile();
            }
        });

        //刚打开APP，判断是否需要显示日志上报功能
        if (HabitCache.isUploadLogFuncEnable()){
            setUploadLogViewState(View.VISIBLE);
        } else {
            setUploadLogViewState(View.GONE);
        }

    }

    /**
     * Parse or start failures, such as no installed app able to handle the view intent, are caught
     * and printed instead of crashing the screen.
     */
    private void openBrowser(String site) {
        try {
            Uri uri = Uri.parse(site);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开启关闭上报日志
    private void toggleUploadLogFunc() {
        // Writes the flag and updates the views together, so the stored state and the visible row
        // do not drift apart.
        if (HabitCache.isUploadLogFuncEnable()) {
            HabitCache.saveUploadLogEnable(false);
            setUploadLogViewState(View.GONE);
        } else {
            HabitCache.saveUploadLogEnable(true);
            setUploadLogViewState(View.VISIBLE);
        }
    }

    private void setUploadLogViewState(int visibility) {
        // The upload row and its separator always change together.
        mBinding.uploadLogLl.setVisibility(visibility);
        mBinding.splitCommonLog.setVisibility(visibility);
    }

    //上传日志功能

    private static final String FTPS_HOST_NAME = "ftp.upload.example";
    /**
     * Connection settings passed to FTPUtils.ftpsConnect during the log upload.
     */
    private static final int FTPS_PORT = 21;
    private static final String FTPS_USER_NAME = "app";
    private static final String FTPS_PASSWORD = "FTPS_PASSWORD_PLACEHOLDER";

    /**
     * Created lazily on the IO thread the first time an upload runs, then reused for later uploads
     * from this activity.
     */
    private FTPUtils ftpsClient;

    /**
     * 打包并上传全部日志
     */
    private void startUploadAllFile() {

        // Flushes buffered log output so the latest lines are in the files before they are
        // collected.
        JALog.flush();
        List<String> filePathList = JALog.getCommonGLogFiles();
        if (filePathList == null) {
            filePathList = new ArrayList<>();
        }
        // Keeps at most three common log files. For example, five paths become the first three. A
        // null list becomes an empty one so the later add calls work.
        if (filePathList.size() > 3) {
            filePathList = filePathList.subList(0, 3);
        }
        List<String> p2pGLogFiles = JALog.getP2PGLogFiles();
        // The P2P log list is capped at three in the same way and added only when it is not null.
        if (!CollectionUtils.isEmpty(p2pGLogFiles) && p2pGLogFiles.size() > 3) {
            p2pGLogFiles = p2pGLogFiles.subList(0, 3);
        }
        if (p2pGLogFiles != null) {
            filePathList.addAll(p2pGLogFiles);
        }

        //获取jni 和 native crash目录
        String crashJniDir = FileUtil.getCrashDir("") + "/jni";
        String crashNativeDir = FileUtil.getCrashDir("") + "/native";
        //bugly日志
        String buglyDir = getDir("bugly", Context.MODE_PRIVATE).getAbsolutePath();
        filePathList.add(crashJniDir);
        filePathList.add(crashNativeDir);
        filePathList.add(buglyDir);
        showLoading();

        // The archive is named after the current time in milliseconds inside the logs directory.
        // The outer finally deletes it after each attempt.
        String zipFile = FileUtil.getLogsDir() + File.separator + System.currentTimeMillis() + ".zip";
        // The anonymous Runnable needs an effectively final reference, and filePathList is
        // reassigned above.
        List<String> finalPaths = filePathList;
        // Zipping and the FTPS transfer run on an IO thread to keep them off the main thread.
        // showLoading is called before the thread starts, and the outer finally calls
        // dismissLoading.
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtils.zipFiles(finalPaths, zipFile);
                    if (ftpsClient == null) {
                        ftpsClient = new FTPUtils();
                    }
                    final boolean connected = ftpsClient.ftpsConnect(FTPS_HOST_NAME, FTPS_USER_NAME, FTPS_PASSWORD, FTPS_PORT);
                    JALog.i(TAG, "connect result --> " + connected);
                    if (connected) {
                        // The upload happens only when changing into /Android succeeds; the
                        // connection is closed in every case.
                        try {
                            if (ftpsClient.ftpsChangeDir("/" + "Android")) {
                                Context mContext = ApplicationHelper.getInstance().getContext();
                                String mUserName = UserCache.getInstance().getUserName();
                                String versionName = PackageUtils.getVersionName(mContext);
                                // The remote name looks like Android_<app name>_<user
                                // name>_<version>_<millis>.zip. The upload timestamp makes
                                // repeated uploads from one user and version distinct.
                                String desFileName = "Android_" + PackageUtils.getAppName(mContext) + "_" + mUserName + "_" + versionName + "_" + System.currentTimeMillis() + ".zip";
                                JALog.i(TAG, "the des file name is" + desFileName);
                                boolean uploadResult = ftpsClient.ftpsUpload(new File(zipFile), desFileName);
                                // The success message is skipped once the activity is finishing,
                                // and the failure path does the same check inside
                                // showUploadLogError.
                                if (!isFinishing()) {
                                    if (uploadResult) {
                                        JAToast2.makeText(PersonalInformationActivity.this, getString(SrcStringManager.SRC_setting_has_been_uploaded_)).show();
                                    } else {
                                        showUploadLogError();
                                    }
                                }
                            } else {
                                showUploadLogError();
                            }
                        } finally {
                            boolean disconnected = ftpsClient.ftpsDisconnect();
                            if (disconnected) {
                                JALog.d(TAG, () -> "关闭ftp连接成功");
                            } else {
                                JALog.e(TAG, "关闭ftp连接失败");
                            }
                        }
                    } else {
                        showUploadLogError();
                    }
                } catch (Exception e) {
                    showUploadLogError();
                    JALog.e(TAG, e);
                } finally {
                    FileUtil.deleteFile(zipFile);
                    dismissLoading();
                }
            }
        });
    }

    private void showUploadLogError( ) {
        // Returns without a message when the activity is finishing, because the toast needs this
        // activity as its context.
        if (isFinishing()) return;

        JAToast2.makeText(PersonalInformationActivity.this, getSourceString(SrcStringManager.SRC_setting_Uploading_log_failed)).show();
    }


    private void initData() {
        mUserCache = UserCache.getInstance();
        mBindInfo = new BindInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Line status check runs before the result-code test, so it also runs when the OAuth
        // page returns cancelled or without data.
        if (isGotoLineBind) {
            String accessToken = mUserCache.getAccessToken();
            isBindLineLogin(accessToken, 1);
        }

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Reads the mail from UserCache rather than from the intent, then marks the value
                // as loaded so the next click on the row goes to the unbind branch.
                case REQUEST_BIND_MAIL:
                    String bindMaill = mUserCache.getBindMail();
                    mBinding.mailTv.setText(bindMaill);
                    mBinding.mailNextIv.setVisibility(View.GONE);
                    mBindInfo.setMailInit(true);
                    mBindInfo.setEmail(bindMaill);
                    break;
                case REQUEST_BIND_MOBILE:
                    String bindMobile = mUserCache.getBindMobile();
                    mBinding.mobileTv.setText(bindMobile);
                    mBinding.mobileNextIv.setVisibility(View.GONE);
                    mBindInfo.setMobileInit(true);
                    mBindInfo.setMobile(bindMobile);
                    break;
                // The mobile Init flag stays true while the number is cleared, so the next click
                // on the row sees "loaded and empty" and opens the bind screen.
                case REQUEST_UNBIND_MOBILE:
                    // 取消绑定,清空绑定手机号
                    mUserCache.setBindMobile(null);
                    mBinding.mobileTv.setText("");
                    mBindInfo.setMobile(null);
                    Toast.makeText(this, SrcStringManager.SRC_person_unbundle_success, Toast.LENGTH_LONG).show();
                    break;
                // The mail is stored as an empty string rather than null. The next initView then
                // treats it as known-unbound instead of not loaded.
                case REQUEST_UNBIND_MAIL:
                    // 取消绑定,清空绑定邮箱
                    mUserCache.setBindMail("");
                    mBinding.mailTv.setText(getSourceString(SrcStringManager.SRC_binding));
                    mBinding.mailNextIv.setVisibility(View.VISIBLE);
                    mBindInfo.setMailInit(true);
                    mBindInfo.setEmail("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 登录获取绑定信息
     */
    private void getUserBindInformation() {
        showLoading();
        if (!isGoogleOrLineLogin(mUserCache.getLoginType())) {
            OpenAPIManager.getInstance().getUserController().getBindInformation(mUserCache.getAccessToken(), LoginUserInfo.class,
                    new JAResultListener<Integer, LoginUserInfo>() {
                        @Override
                        public void onResultBack(Integer ret, final LoginUserInfo model, IOException e) {
                            // Returns before touching views or state once the activity is
                            // finishing or destroyed. This also skips the getLineInfo step below.
                            if (PersonalInformationActivity.this.isFinishing() || PersonalInformationActivity.this.isDestroyed()) {
                                return;
                            }
                            // A result of 1 with a model counts as success. Server values fill the
                            // in-memory and cached fields only where they are still empty, so a
                            // mail or number bound during this visit is not overwritten.
                            if (ret == 1 && model != null) {
                                mBindInfo.setMailInit(true);
                                if (TextUtils.isEmpty(mBindInfo.getEmail())) {
                                    mBindInfo.setEmail(model.getEmail());
                                    mUserCache.setBindMail(model.getEmail());
                                }
                                mBindInfo.setMobileInit(true);
                                if (TextUtils.isEmpty(mBindInfo.getMobile())) {
                                    mBindInfo.setMobile(model.getMobile());
                                    mUserCache.setBindMobile(model.getMobile());
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBinding.mailTv.setText(mBindInfo.getEmail());

                                        if (!TextUtils.isEmpty(mBindInfo.getEmail())) {
                                            mBinding.mailNextIv.setVisibility(View.GONE);
                                        } else if(RegularUtil.checkMailFormat(mUserCache.getUserName())){
                                            /**
                                             * 若账号为邮箱且未绑定，则账号显示为邮箱，且禁止点击绑定邮箱
                                             */
                                            mBinding.mailTv.setText(mUserCache.getUserName());
                                            mBinding.mailNextIv.setVisibility(View.GONE);
                                            mBinding.mailLl.setEnabled(false);
                                        } else {
                                            mBinding.mailTv.setText(getSourceString(SrcStringManager.SRC_binding));
                                        }

                                        mBinding.mobileTv.setText(mBindInfo.getMobile());

                                        if (!TextUtils.isEmpty(mBindInfo.getMobile())) {
                                            if(isUserNameEqualPhoneNumber()) {
                                               mBinding.mobileNextIv.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                            // Runs after both success and failure, so the Line state is loaded
                            // even when the bind request fails.
                            PersonalInformationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getLineInfo();
                                }
                            });
                        }
                    });
        } else {
            getLineInfo();
        }
    }
    /**
     * 获取line的绑定信息
     */
    private void getLineInfo() {
        // With no Line login configured, this is where the loading indicator from
        // getUserBindInformation is dismissed.
        if (JAODMManager.mJAODMManager.getLineLogin() == null){
            dismissLoading();
            return;
        }
        // When the cache says not bound, the row offers binding, but the server is still asked,
        // because its answer in isBindLineLogin can switch the row to bound.
        if (!mUserCache.getLineBindState()) {
            mBinding.lineTv.setText(SrcStringManager.SRC_alarm_go_to_bind);
            mBinding.lineNextIv.setVisibility(View.VISIBLE);

            isBindLineLogin(mUserCache.getAccessToken(), 1);
        } else {
            // When the cache says bound, the alarm switch state is fetched. The row shows the
            // cached Line name, or a generic bound label when that name is empty.
            mBindInfo.setLineBond(true);
            getLineAlarmStatus();
            if (mBindInfo.isLineBond()) {
                mBinding.lineTv.setText(mUserCache.getLineBindName().equals("") ? getSourceString(R.string.me_binding) : mUserCache.getLineBindName());
                mBinding.lineNextIv.setVisibility(View.GONE);
            } else {
                mBinding.lineTv.setText(SrcStringManager.SRC_alarm_go_to_bind);
                mBinding.lineNextIv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 获取微信绑定状态
     *
     */
    private void checkWeChatBindStatus() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().getWeChatBindStatus(mUserCache.getAccessToken(),
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer requestId, final LoginUserInfo model, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (requestId == 1 && model != null) {
                            mBindInfo.setWeChatInit(true);
                            mBindInfo.setWeChatBond(model.getStatus() == 1);
                            mUserCache.setWeChatBindState(model.getStatus());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBindInfo.isWeChatBond()) {
                                        mBinding.wechatTv.setText(model.getNickname());
                                        mUserCache.setWeChatNickname(model.getNickname());
                                        mBinding.wechatNextIv.setVisibility(View.GONE);
                                    } else {
                                        mBinding.wechatTv.setText(getSourceString(SrcStringManager.SRC_binding));
                                    }
                                }
                            });
                        } else {
                            mUserCache.setWeChatBindState(-1);
                        }
                    }
                });
    }

    /**
     * 微信绑定或解绑请求
     *
     * @param bind true 绑定，false 解绑
     */
    private void bindWeChat(final boolean bind) {
        mHttpTag = OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(),
                mUserCache.getWeChatOpenId(), bind, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer ret, final LoginUserInfo model, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (ret == 1) {
                            // 成功
                            mBindInfo.setWeChatBond(true);
                            mUserCache.setWeChatBindState(ret);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wechatTv.setText(mUserCache.getWeChatNickname());
                                    mBinding.wechatNextIv.setVisibility(View.GONE);
                                    if (bind) {
                                        showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_binding_success);
                                    } else {
                                        showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_person_unbundle_success);
                                        // 更新数据状态
                                        mBindInfo.setWeChatBond(false);
                                        // 清空缓存信息
                                        mUserCache.setWeChatBindState(-1);
                                        mBinding.wechatTv.setText(getSourceString(SrcStringManager.SRC_binding));
                                        mBinding.wechatNextIv.setVisibility(View.VISIBLE);
                                        mUserCache.setWeChatNickname("");
                                    }
                                }
                            });
                        } else if(ret == -2 && model.getError() == 3662){
                            handleFailToast(bind);
                        }else {
                            handleFailToast(bind);
                        }
                    }
                });
    }

    /**
     * Posts to the main thread because it is called from the network callback. The message depends
     * on whether a bind or an unbind failed.
     */
    private void handleFailToast(boolean bind) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bind) {
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_password_bindingFailed_wechat);
                } else {
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_person_Unbundling_failure);
                }
            }
        });

    }

    /**
     * Asks the server for the Line OAuth page address. The response object is converted with
     * toString and parsed again as JSON. An ack of "302" shows the invalid-token prompt, posted
     * through the clicked view, and stops. Otherwise data.url opens in LineOAuthActivity, and
     * isGotoLineBind is set so the returning result triggers a status check. Only
     * JsonSyntaxException is caught.
     */
    private void OAuth2Url(View mLineApiLogin) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().getOAuth2Url(mUserCache.getAccessToken(), 1,
                UrlInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestId, BaseInfo baseInfo, IOException e) {
                        dismissLoading();
                        if (requestId == 1 && baseInfo != null) {
                            JsonObject mJsonObject = null;
                            try {
                                JsonParser parser = new JsonParser();
                                mJsonObject = (JsonObject) parser.parse(baseInfo.toString());
                                if ("302".equals(mJsonObject.get("ack").getAsString())) {
                                    if (mLineApiLogin != null) {
                                        mLineApiLogin.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPromptDialog();
                                            }
                                        });
                                    }
                                    return;
                                }
                                JsonObject data = mJsonObject.getAsJsonObject("data");

                                Intent intent = new Intent(PersonalInformationActivity.this, LineOAuthActivity.class);
                                intent.putExtra("url", data.get("url").getAsString());
                                isGotoLineBind = true;
                                startActivityForResult(intent, WEBVIEW_RESULT_CODE);

                            } catch (JsonSyntaxException jsonSyntaxException) {
                                jsonSyntaxException.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 解除Line绑定
     */
    private void unBindLineLogin() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().lineUnBind(
                mUserCache.getAccessToken(), 1, UrlInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer ret, final BaseInfo model, IOException e) {
                        dismissLoading();
                        if (ret == 1) {
                            // 成功
                            mBindInfo.setLineBond(false);
                            mUserCache.setLineBindState(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mUserCache.getLineBindState()) {
                                        mBinding.linealarmLl.setVisibility(View.GONE);
                                        mBinding.linealarmLine.setVisibility(View.GONE);
                                    }
                                    mBinding.lineTv.setText(SrcStringManager.SRC_alarm_go_to_bind);
                                    mBinding.lineNextIv.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 查询绑定状态
     *
     * @param accessToken
     * @param type
     */
    private void isBindLineLogin(String accessToken, int type) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().getLineBindStatus(
                accessToken, type, UrlInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer ret, final BaseInfo baseInfo, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (ret == 1 && baseInfo != null) {
                            JsonParser parser = new JsonParser();
                            int status = 0;
                            String mLineUserName = "";
                            JsonObject data = ((JsonObject) parser.parse(baseInfo.toString())).getAsJsonObject("data");
                            status = data.get("status").getAsInt();
                            mLineUserName = data.get("userName").getAsString();
                            mUserCache.setLineBindName(mLineUserName);
                            if (status == 1) {
                                mBindInfo.setLineBond(true);
                                mUserCache.setLineBindState(true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUserCache.getLoginType() != 3) {
                                            mBinding.lineLl.setVerticalGravity(View.GONE);
                                            mBinding.lineLl.setVerticalGravity(View.GONE);
                                        } else {
                                            mBinding.lineLl.setVerticalGravity(View.VISIBLE);
                                            mBinding.lineLl.setVerticalGravity(View.VISIBLE);
                                        }
                                        if (mBindInfo.isLineBond()) {
                                            mBinding.linealarmLl.setVisibility(View.VISIBLE);
                                            mBinding.linealarmLine.setVisibility(View.VISIBLE);
                                            setLineAlarmStatus(1);
                                            mBinding.lineTv.setText(mUserCache.getLineBindName().equals("") ?
                                                    getSourceString(R.string.me_binding) : mUserCache.getLineBindName());
                                            mBinding.lineNextIv.setVisibility(View.GONE);
                                        } else {
                                            if (!mUserCache.getLineBindState()) {
                                                mBinding.linealarmLine.setVisibility(View.GONE);
                                                mBinding.linealarmLl.setVisibility(View.GONE);
                                            }
                                            mBinding.lineTv.setText(SrcStringManager.SRC_alarm_go_to_bind);
                                            mBinding.lineNextIv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else {
                                mUserCache.setLineBindState(false);
                                mBindInfo.setLineBond(false);
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseInfo != null) {
                                        Toast.makeText(PersonalInformationActivity.this, getSourceString(SrcStringManager.SRC_person_query_fails), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获取line推送报警状态
     */
    private void getLineAlarmStatus() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController()
                .getLineAlarmStatus(mUserCache.getAccessToken(), 1, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (integer == 1) {
                            JsonParser parser = new JsonParser();
                            JsonObject data = ((JsonObject) parser.parse(baseInfo.toString())).getAsJsonObject("data");
                            boolean isSet = data.get("alarmSwitch").getAsInt() == 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUserCache.getLineBindState()) {
                                        mBinding.linealarmLl.setVisibility(View.VISIBLE);
                                        mBinding.linealarmLine.setVisibility(View.VISIBLE);
                                    }
                                    if (mBinding.settingItemCb.isChecked() != isSet) {
                                        mBinding.settingItemCb.setChecked(isSet);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 设置line推送报警 开关
     *
     * @param set 0关 1开
     */
    private void setLineAlarmStatus(int set) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().setLineAlarmStatus(
                mUserCache.getAccessToken(), 1, set, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, final BaseInfo baseInfo, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (integer == 1) {
                            if (mBinding.settingItemCb.isChecked()) {
                            } else {
                            }
                        }
                    }
                });
    }


    /**
     * Passes the current network state to the login record screen as the string "true" or "false"
     * under the key "status".
     */
    public void onClickLoginRecord() {
        boolean isNet = NetworkUtil.isNetworkConnected(this);
        String iNet = "false";
        if (isNet){
             iNet = "true";
        }

        RouterUtil.build("/ModulePerson/LoginRecordActivity").withString("status",iNet).navigation();

    }

    /**
     * Only the "loaded and empty" state opens the bind screen. Every other state, including mail
     * not loaded yet, goes to the unbind prompt, unless the user name has mail format.
     */
    public void onMailClicked(View view) {
        // 已经获取过绑定状态并且未绑定
        if (mBindInfo.isMailInit() && TextUtils.isEmpty(mBindInfo.getEmail())) {
            RouterUtil.build("/ModulePerson/BindMailActivity")
                    .withInt("source", 0)
                    .withString("method", "bind")
                    .navigation(this, REQUEST_BIND_MAIL);
        } else {
            /**
             * 用户名为邮箱则默认为邮箱登录，禁止解绑
             */
            if(!RegularUtil.checkMailFormat(mUserCache.getUserName())){
                showUnBindDialog(getSourceString(SrcStringManager.SRC_Unbind_mailbox), getSourceString(SrcStringManager.SRC_Unbind_mailbox_describe));
            }
        }
    }

    /**
     * When the number is loaded and empty, the bind screen opens. Otherwise the unbind prompt
     * appears only for a non-empty number that isUserNameEqualPhoneNumber does not match, and any
     * other case does nothing.
     */
    public void onMobileClicked(View view) {
        // 已经获取过绑定状态并且手机号是空的
        if (mBindInfo.isMobileInit() && TextUtils.isEmpty(mBindInfo.getMobile())) {
            RouterUtil.build("/ModulePerson/BindMobileActivity")
                    .navigation(this, REQUEST_BIND_MOBILE);
        } else {
            // 已绑定手机且与账号不同，则显示解绑
            if(!TextUtils.isEmpty(mBindInfo.getMobile()) && !isUserNameEqualPhoneNumber())  {
                showUnbindMobileDialog();
            }
        }
    }

    /**
     * The dialog is built and styled once and then reused. show is called before its views are
     * styled, and the isShowing check afterwards keeps it from showing twice on that first call.
     * Text sizes are read as pixel dimensions. Confirming hands the number to the verification
     * screen, whose result returns as REQUEST_UNBIND_MOBILE.
     */
    private void showUnbindMobileDialog() {
        if (mUnbindMobileDialog == null) {
            mUnbindMobileDialog = new AlertDialog(this);
            mUnbindMobileDialog.show();
            mUnbindMobileDialog.titleTv.setVisibility(View.VISIBLE);
            mUnbindMobileDialog.titleTv.setText(SrcStringManager.SRC_person_unbundle_phone_number);
            mUnbindMobileDialog.contentTv.setText(SrcStringManager.SRC_person_unbundle_phone_number_description);
            mUnbindMobileDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mUnbindMobileDialog.confirmBtn.setText(SrcStringManager.SRC_person_unbundle);
            mUnbindMobileDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_text_c2));
            mUnbindMobileDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c32));
            mUnbindMobileDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.src_font_17)));
            mUnbindMobileDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.src_font_15)));
            mUnbindMobileDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.src_font_16)));
            mUnbindMobileDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.src_font_16)));
            mUnbindMobileDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUnbindMobileDialog.dismiss();
                    RouterUtil.build("/ModulePerson/InputVerifyCodeActivity")
                            .withString("intent_mobile", mBindInfo.getMobile())
                            .navigation(PersonalInformationActivity.this, REQUEST_UNBIND_MOBILE);
                }
            });
        }
        if (!mUnbindMobileDialog.isShowing()) {
            mUnbindMobileDialog.show();
        }
    }

    /**
     * Binding needs the WeChat status to be loaded and unbound, and needs the WeChat app to be
     * installed. The bind-in-progress flag is set in UserCache before the SendAuth request is
     * sent. The authorization result arrives through wxLoginSuccessCallback, which calls
     * bindWeChat(true). For any other state, type 1 logins get no unbind prompt.
     */
    public void onWeChatClicked(View view) {
        // 已经获取过绑定状态并且微信未绑定
        if (mBindInfo.isWeChatInit() && !mBindInfo.isWeChatBond()) {
            //判断是否安装微信
            if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
                return;
            }
            // 绑定微信
            mUserCache.setWeChatBinding(true);
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.dalvafen.eseecloud30";
            ApplicationHelper.getInstance().getWXApi().sendReq(req);
        } else {
            if (mUserCache.getLoginType() != 1) {
                showUnBindDialog(getSourceString(SrcStringManager.SRC_Unbind_WeChat), getSourceString(SrcStringManager.SRC_Unbind_WeChat_describe));
            }
        }
    }

    /**
     * A bound account gets an unbind confirmation. The dialog object is reused, but it is restyled
     * and given new listeners on every show. Confirming calls unBindLineLogin. An account that is
     * not bound starts the OAuth flow, and the clicked view is passed in so the token prompt can
     * be posted to it.
     */
    public void onLineClicked(View view) {
        //判断是否绑定过
        if (mUserCache.getLineBindState()) {
            if (unBindLineDialog == null) {
                unBindLineDialog = new AlertDialog(this);
            }
            if (unBindLineDialog.isShowing()) return;
            unBindLineDialog.show();
            unBindLineDialog.setCanceledOnTouchOutside(false);
            unBindLineDialog.cancelBtn.setVisibility(View.VISIBLE);
            unBindLineDialog.confirmBtn.setVisibility(View.VISIBLE);
            unBindLineDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            unBindLineDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.common_utils_black_50_transparent));
            unBindLineDialog.alertRootLayout.setBackgroundResource(R.drawable.common_utils_shape15_dialog_white_bg);
            unBindLineDialog.line.setVisibility(View.VISIBLE);
            unBindLineDialog.dividerLine.setVisibility(View.VISIBLE);
            unBindLineDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            unBindLineDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            unBindLineDialog.contentTv.setText(SrcStringManager.SRC_alarm_unbind_prompt);
            unBindLineDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unBindLineDialog.dismiss();
                }
            });
            unBindLineDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unBindLineDialog.dismiss();
                    unBindLineLogin();
                }
            });
        } else {
            OAuth2Url(view);
        }
    }


    /**
     * Opens the password screen without waiting for a result, so nothing on this screen changes
     * when it returns.
     */
    void OnClickChangePassword(View view) {
        RouterUtil.navigation("/ModulePerson/ModifyPasswordActivity");
    }


    @Override
    public void wxLoginSuccessCallback(int wxLoginMode, boolean checkUserCache) {
        UserCache.getInstance().setUserLoginMode(wxLoginMode);
        // 请求登录
        showLoading(getSourceString(SrcStringManager.SRC_binding_wait));
        bindWeChat(true);
    }

    @Override
    public void wxLoginFailCallback(int wxLoginMode, Object... errorData) {

    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked, boolean formUser) {
        if (isChecked) {
            setLineAlarmStatus(1);
        } else {
            setLineAlarmStatus(0);
        }
    }

    /**
     * Shows a prompt that cannot be cancelled and has only a confirm button. Confirming closes
     * every activity and opens the login screen in a new task, with intent_invalid_token set to
     * true.
     */
    private void showPromptDialog() {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.mContentTv.setText(SrcStringManager.SRC_myDevice_error_alert_userTonkenInvalid);
        dialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        dialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c11));
        dialog.hideCancelBtn();
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View btn) {
                ApplicationHelper.getInstance().finishAllActivity();
                RouterUtil.build("/ModuleLogin/MainLoginActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withBoolean("intent_invalid_token", true)
                        .navigation();
            }

            @Override
            public void cancel(View btn) {

            }

            @Override
            public void dismiss(boolean showDelayAni) {

            }
        });
    }

    /**
     * Returns true when either string contains the other. For example, user name "0012345" with
     * mobile "12345" gives true. A null value throws inside the try and gives false.
     */
    private boolean isUserNameEqualPhoneNumber() {

        try {
            String userName = mUserCache.getUserName();
            String bindPhone = mBindInfo.getMobile();
            return userName.lastIndexOf(bindPhone) != -1 || bindPhone.lastIndexOf(userName) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 显示解绑dialog
     */
    private void showUnBindDialog(final String title, String content) {
        if (mUnBindDialog == null) {
            mUnBindDialog = new CommonTipDialog(this);
            mUnBindDialog.show();
            mUnBindDialog.mTitleTv.setVisibility(View.VISIBLE);
            mUnBindDialog.mContentTv.setTextSize(14.0f);
            mUnBindDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mUnBindDialog.mConfirmBtn.setText(SrcStringManager.SRC_person_unbundle);
            mUnBindDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c32));

            mUnBindDialog.setTitleTopMargin(14);
            mUnBindDialog.setContentMargins(24, 10, 24, 18);
        }
        mUnBindDialog.mTitleTv.setText(title);
        mUnBindDialog.mContentTv.setText(content);
        mUnBindDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View btn) {

                if (title.equals(getSourceString(SrcStringManager.SRC_Unbind_WeChat))) {
                    // 解绑微信
                    showLoading(getSourceString(SrcStringManager.SRC_Unbinding));
                    bindWeChat(false);
                } else if (title.equals(getSourceString(SrcStringManager.SRC_Unbind_mailbox))) {
                    handleUnBindEmail();
                }
            }

            @Override
            public void cancel(View btn) {

            }

            @Override
            public void dismiss(boolean showDelayAni) {

            }
        });
        if (!mUnBindDialog.isShowing()) {
            mUnBindDialog.show();
        }
    }

    /**
     * Opens the same mail screen as binding, with method "unbind". Its result is handled under
     * REQUEST_UNBIND_MAIL, which clears the cached mail.
     */
    private void handleUnBindEmail() {
        RouterUtil.build("/ModulePerson/BindMailActivity")
                .withInt("source", 0)
                .withString("method", "unbind")
                .navigation(this, REQUEST_UNBIND_MAIL);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Writes isbind to UserCache's cat bind state each time the screen stops.
        mUserCache.setCatBindState(isbind);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    public boolean isRtl() {
        // Uses the same locale direction test as the icon rotation in initView.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private boolean isGoogleOrLineLogin(int loginType) {
        // True for login types 2 and 3. Those types skip the server bind request and hide the mail
        // and mobile rows.
        return loginType == 3 || loginType == 2;
    }
}
