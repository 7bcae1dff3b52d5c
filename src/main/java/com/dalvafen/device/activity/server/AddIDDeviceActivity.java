/*
 * Runs the screen that adds a device by its cloud ID, or edits a device already in the list when
 * the uid_key extra matches one. initData and initAdapter build the form rows from ODM settings,
 * intent extras, scan results or the stored device. A submit copies the rows into mSetupInfo
 * through handleDevice2Server and then starts the ID task chain. The task manager calls back
 * getTaskParam for each step's inputs and onTaskChanged, onTaskError and onTaskTimeout for its
 * outcome; onTaskFinish may first detour through a server version query and an X35 password
 * fragment. With X35 style, failures and bound devices are explained in reusable dialogs instead
 * of toasts. One IDAddDeviceLogger at a time collects events and is dropped after each upload,
 * while hasUploadLogTracker stops a finished session from being uploaded twice.
 */
package com.dalvafen.device.activity.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.X35DeviceBoundAndResetActivity;
import com.dalvafen.device.activity.X35SetDevicePasswordFragment;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddIdBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.NewTipDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.IDAddDeviceLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.SECManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the IP add screen with the ID form. bindView always inflates DeviceActivityAddIdBinding
 * and casts it to VB, so VB must be compatible with that binding.
 */
public class AddIDDeviceActivity<VB extends ViewBinding> extends AddIPDeviceActivity<VB> {

    private static final String TAG = "AddIDDeviceActivity";

    /**
     * Read once by initAdapter when it builds the ID row in add mode; when true, the row gets the
     * scan icon that onImageClicked handles. Subclasses can change it.
     */
    protected boolean isSupportCodeScan = true;
    /**
     * Adapter tag of the ID row; every read or update of the typed or scanned ID goes through this
     * key.
     */
    private static final String ITEM_DEV_ID = "item_dev_id";

    /**
     * Links the scanner started from onImageClicked to its branch in onActivityResult; results
     * with other request codes go to the parent.
     */
    private static final int REQUEST_SCAN_CODE = 345;

    /**
     * Blank area of the layout whose taps feed the hidden-row counter below.
     */
    View mEmptyAreaView;
    /**
     * Taps on the empty area at most 250 ms apart form one streak; the sixth tap of a streak calls
     * showHiddenItem, and later taps are ignored.
     */
    private static final long HIDDEN_ITEM_CLICK_INTERVAL = 250;
    private static final long HIDDEN_ITEM_CLICK_MAX_COUNT = 6;
    /**
     * Streak length and the elapsedRealtime of the last tap. The count stays at 6 once reached, so
     * the hidden row is added at most once per activity instance.
     */
    private long mHiddenClickCount;
    private long mHiddenClickTime;

    private boolean mIsTutkId = false;//标记从扫码界面获取的ID是不是tutk协议

    /**
     * Copied from the stored device in edit mode and passed as the user row's editable flag; it
     * stays true when adding.
     */
    private boolean mCanModifyName = true;
    /**
     * Set when the uid_key extra names a device in DeviceListManager. Its info decides edit mode,
     * and its Lv flag hides the user and password rows.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * Created lazily for each logging episode. Each upload is followed by setting it to null, so
     * the next event starts with a fresh logger.
     */
    private IDAddDeviceLogger mLogTracker = null;
    /**
     * Set after the tracker is uploaded on cancel or on a successful add, so onBackPressed and
     * handleUploadLog do not upload it again.
     */
    private boolean hasUploadLogTracker = false;

    /**
     * Built in onResume only when the task manager runs the ID flow; handleDevice2Server appends
     * the submitted ID to it.
     */
    private TrackerNode mLogTrackerNode = null;

    /**
     * Wall-clock bounds of the current page stay; recordPage turns them into seconds.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Reused notice for bound special remote-protocol devices; dismissed and cleared in onDestroy.
     */
    private CommonTipDialog mMonopolizeDialog;
    /**
     * Holds the X35 password fragment; while it is visible, onBackPressed ignores back presses.
     */
    private FrameLayout mSetDevicePwdLayout;

    /**
     * The cast is unchecked; code that reads mBinding as the ID binding tests it with instanceof
     * first, as initView does.
     */
    @Override
    protected VB bindView() {
        return (VB) DeviceActivityAddIdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        // The parent init runs first, then initView and initTask. The guard below keeps a MONOPOLY
        // type that initData assigns in edit mode.
        super.init();

        initView();

        initTask(DeviceSetupType.ID);

        if (!mEditMode && mSetupInfo != null) {
            mSetupInfo.setType(DeviceSetupType.ID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The start time is recorded on every resume, so any later recordPage() call measures
        // this stay.
        mStartTime = System.currentTimeMillis();

        // Only the ID flow builds a page node; other flows leave mLogTrackerNode as it was.
        if (mTaskManager != null && mTaskManager.getType() == DeviceSetupType.ID) {
            mLogTrackerNode = AddDeviceTracker.getInstance().buildPageTrackerNode("ID添加界面");
        }
    }

    /**
     * 隐藏部分属性
     */
    @Override
    protected void initPriData() {
        // ODM settings are read first because initAdapter, reached through initData, uses
        // DeviceSetupInfo.passwordSetupType to decide whether the user and password rows appear.
        initODM();
        initData();
    }

    private void initODM() {
        int passwordConfigWay;
        // The configured value is used as an ordinal of PasswordSetupType, so it must lie between
        // 0 and the number of constants minus one; any other value throws
        // ArrayIndexOutOfBoundsException. The result is kept in a static field.
        passwordConfigWay = mODMManager.getJaAddDeviceKinds().getPasswordConfigWay();
        DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordConfigWay];
    }

    /**
     * 初始化ID添加列表
     */
    private void initData() {
        // uid_key selects an existing device; an empty or unknown ID leaves info null and the
        // screen in add mode.
        String uid = getIntent().getStringExtra("uid_key");

        DeviceInfo info = null;
        if (!TextUtils.isEmpty(uid)) {
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
            if (mDeviceWrapper != null) {
                info = mDeviceWrapper.getInfo();
            }
        }
        // A fresh setup object is made in both modes; in edit mode it is then filled from the
        // stored device so unchanged fields can be sent back.
        mSetupInfo = new DeviceSetupInfo();
        if (info != null) {
            // Edit mode makes initAdapter show the stored values, hides the other-way links in
            // initView, and turns on the changed-info check in handleDevice2Server.
            mEditMode = true;

            //保存原始值
            mOriginUser = info.getDevice_user();
            // These originals are the fallbacks handleDevice2Server uses when the user, password
            // or channel rows are missing, and the baseline for its changed-info check.
            mOriginPassword = info.getDevice_password();
            mOriginChannel = info.getChannel_count();
            mOriginDeviceType = info.getDevicetype();
            mOriginDeviceName = info.getNickname();
            mCanModifyName = info.isCanModifyName();

            //设置初始值
            mSetupInfo.setlDeviceId(info.getDevice_id());
            mSetupInfo.setEseeId(info.getEseeid());
            mSetupInfo.setDeviceNick(info.getNickname());
            mSetupInfo.setDeviceUser(info.getDevice_user());
            mSetupInfo.setDevicePassword(info.getDevice_password());
            mSetupInfo.setChannelCount(info.getChannel_count());
            mSetupInfo.setDeviceType(info.getDevicetype());
            mSetupInfo.setTemp(info.isTemp());

            // For Lv devices the third-party ID is taken from the iotId property and paired with
            // channel "2"; initAdapter also leaves out the user and password rows for them.
            if (mDeviceWrapper.isLvDevice()) {
                ThirdDeviceInfo thirdInfo = new ThirdDeviceInfo();
                thirdInfo.setThirdDeviceId(mDeviceWrapper.getDevice().getProperty().getThirdProperty().get("iotId"));
                thirdInfo.setThirdChannel("2");
                mSetupInfo.setThirdDeviceInfo(thirdInfo);
            }

            //独占设备
            if (!TextUtils.isEmpty(info.getMonopoly()) && info.getMonopoly().equals("1")) {
                // Only the exact string "1" marks a monopoly device; MONOPOLY in turn hides the
                // password rows in initAdapter and showHiddenItem can add one back.
                mSetupInfo.setType(DeviceSetupType.MONOPOLY);
            }

            //已有设备的初始默认值为设备名
            DeviceSetupInfo.hasNickSet = true;
            // Both nick fields are static on DeviceSetupInfo, so the stored name becomes the name
            // row's hint and the fallback name that getTaskParam uses for special devices.
            DeviceSetupInfo.defaultNick = mSetupInfo.getDeviceNick();
        } else {
            //生成默认设备名
            DeviceSetupInfo api = new DeviceSetupInfo();
            // The temporary object carries only the ID of the newly created mSetupInfo;
            // genDefaultNick in the parent derives the default name from it.
            api.setEseeId(mSetupInfo.getEseeId());
            genDefaultNick(api);
        }

        initAdapter();
    }

    private void initAdapter() {
        // The ID for a new form is taken, in order, from the key_content_data text, from the DUID
        // of a TUTK QR payload in key_code_data, and finally from uid_key; an empty string marks
        // each miss.
        String uid = getIntent().getStringExtra("key_content_data");
        if (uid == null) {
            TutkQRCodeInfo bindInfo = (TutkQRCodeInfo) getIntent().getSerializableExtra("key_code_data");
            if (bindInfo != null) {
                // Scanner-supplied TUTK IDs are flagged so handleDevice2Server can record a
                // 20-character ID as written; a positive channel number replaces mOriginChannel,
                // which the channel and panorama rows below read.
                mIsTutkId = true;
                uid = bindInfo.getDUID();
                if (bindInfo.getChNum() > 0) {
                    int num = bindInfo.getChNum();
                    mOriginChannel = num;
                }
            } else {
                uid = "";
            }
        }

        if (TextUtils.isEmpty(uid)) {
            uid = getIntent().getStringExtra("uid_key");
        }
        mAdapter = new DeviceAddItemRecyclerAdapter(AddIDDeviceActivity.this);
        mAdapter.setListener(this);
        DeviceAddItemInfo info = null;

        // In edit mode the row holds the stored ID with the flag false and no icon; when adding it
        // holds the resolved uid, with the scan icon when isSupportCodeScan is true.
        if (mEditMode) {
            info = new DeviceAddItemInfo(ITEM_DEV_ID, SrcStringManager.SRC_cloud_ID,
                    mSetupInfo.getEseeId(), SrcStringManager.SRC_cloud_ID, false);
        } else {
            if (isSupportCodeScan) {
                info = new DeviceAddItemInfo(ITEM_DEV_ID, SrcStringManager.SRC_cloud_ID,
                        uid, SrcStringManager.SRC_cloud_ID, true, false,
                        R.mipmap.icon_other_add_way_scan, 0);
            } else {
                info = new DeviceAddItemInfo(ITEM_DEV_ID, SrcStringManager.SRC_cloud_ID,
                        uid, SrcStringManager.SRC_cloud_ID, true);
            }
        }
        mAdapter.addData(info);

        if (mEditMode) {
            info = new DeviceAddItemInfo("item_dev_name", SrcStringManager.SRC_addDevice_name,
                    mSetupInfo.getDeviceNick(), DeviceSetupInfo.defaultNick, true);
        } else {
            info = new DeviceAddItemInfo("item_dev_name", SrcStringManager.SRC_addDevice_name,
                    "", DeviceSetupInfo.defaultNick, true);
        }
        // The name row accepts at most 25 characters.
        info.setContentMaxLength(25);
        mAdapter.addData(info);

        // The user, password and warning rows are added only when passwords are not forced random,
        // the device is not monopoly and it is not an Lv device; otherwise handleDevice2Server
        // falls back to mOriginUser and mOriginPassword.
        boolean showPwdItem = true;
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM
                || mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
            showPwdItem = false;
        }

        boolean isNoneXMLDevice = true;
        if (mDeviceWrapper != null && mDeviceWrapper.isLvDevice()) {
            isNoneXMLDevice = false;
        }

        if (showPwdItem && isNoneXMLDevice) {
            info = new DeviceAddItemInfo("item_dev_user",
                    SrcStringManager.SRC_addDevice_user_name, mSetupInfo.getDeviceUser(),
                    SrcStringManager.SRC_addDecice_user_input,
                    mCanModifyName);

            // Intent extras pre-fill the user and password rows when the screen opens with scanned
            // credentials; empty extras keep the stored or blank values.
            String userName = getIntent().getStringExtra("key_content_user");
            if (!TextUtils.isEmpty(userName)) {
                info.setContent(userName);
            }
            mAdapter.addData(info);

            info = new DeviceAddItemInfo("item_dev_psw",
                    SrcStringManager.SRC_password, mOriginPassword,
                    SrcStringManager.SRC_addDevice_enter_password, true, true,
                    R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
            info.setForceFocusable(true);
            info.setActionDone(true);

            String password = getIntent().getStringExtra("key_code_pwd");
            if (!TextUtils.isEmpty(password)) {
                info.setContent(password);
            }

            mAdapter.addData(info);

            // Icon-and-text warning row placed right after the password row.
            info = new DeviceAddItemInfo(SrcStringManager.SRC_add_ID_No_password_reset, R.mipmap.cloud_sim_ic_warning);
            mAdapter.addData(info);
        }

        // Channel and panorama rows exist only with the local API; handleDevice2Server reads them
        // under the same flag.
        if (DeviceSetupInfo.isLocalAPI) {
            //全景 和 通道数
            //通道数
            info = new DeviceAddItemInfo("item_dev_channel", SrcStringManager.SRC_addDevice_choose_channel,
                    mEditMode ? (mSetupInfo.getChannelCount() + "") : (mOriginChannel + ""), true,
                    R.mipmap.icon_arrow_right);
            mAdapter.addData(info);
            //全景
            boolean singlePano = (mSetupInfo.getDeviceType() > 0 && mOriginChannel == 1);
            boolean checked;
            if (mSingleChannelPanorama) {
                checked = singlePano;
            } else {
                checked = mEditMode ? singlePano : false;
            }
            mPanoramaItem = new DeviceAddItemInfo("item_dev_sw", SrcStringManager.SRC_addDevice_choose_panorama,
                    checked, true);
            // mPanoramaItem is kept even when it is not added, so a later single-channel scan in
            // onActivityResult can insert it.
            if (mOriginChannel == 1) {
                mAdapter.addData(mPanoramaItem);
            }
        }

        // With an ID already filled in a new form, focus moves to the name row; post delays this
        // until the recycler has laid out its rows.
        if (!TextUtils.isEmpty(uid) && !mEditMode) {
            mDevItemRv.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.getData("item_dev_name").setRequestFocus(true);
                    mAdapter.notifyItem("item_dev_name");
                }
            });
        }
    }

    private void initView() {
        // Old decorations are removed first so repeated calls do not stack dividers.
        while (mDevItemRv.getItemDecorationCount() > 0) {
            mDevItemRv.removeItemDecorationAt(0);
        }

        CommonItemDecoration itemDecoration = new CommonItemDecoration(this, getResources().getColor(SECManager.colorDividerId),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), false);
        mDevItemRv.addItemDecoration(itemDecoration);

        mDevItemRv = findViewById(R.id.dev_item_rv);

        mEmptyAreaView = findViewById(R.id.view_empty);

        mSetDevicePwdLayout = findViewById(R.id.set_pwd_container);

        mOtherTv.setOnClickListener(v -> this.onOtherClicked());
        mNotFoundTv.setOnClickListener(v -> this.onNotFoundClicked());

        // Edit mode hides the other-way links and, after layout, sets the list's weight to 0 so it
        // no longer takes the leftover space.
        if (mEditMode) {
            mOtherTv.setVisibility(View.GONE);
            mNotFoundTv.setVisibility(View.GONE);

            mDevItemRv.setHasFixedSize(false);
            mDevItemRv.post(() -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDevItemRv.getLayoutParams();
                params.weight = 0;
                mDevItemRv.setLayoutParams(params);
            });
        } else if (DisplayUtil.USE_UNION_ENTRANCE) {
            // titleType 2 is what makes onPause record the page stay.
            titleType = 2;
            if (mTitleTv != null) {
                mTitleTv.setText(SrcStringManager.SRC_addDevice_ID_addition);
            }
            mOtherTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
        } else {
            mOtherTv.setText(SrcStringManager.SRC_addDevice_other_add);
            mNotFoundTv.setText(SrcStringManager.SRC_adddevice_not_found_id);
        }

        if (mOtherTv != null) {
            // This replaces the listener set on mOtherTv above, so a tap runs gotoIPPage.
            mOtherTv.setOnClickListener(v -> {
                gotoIPPage();
            });
        }

        if (mEmptyAreaView != null) {
            mEmptyAreaView.setOnClickListener(v -> {
                if (mHiddenClickCount >= HIDDEN_ITEM_CLICK_MAX_COUNT) {
                    return;
                }

                // Example: taps at 0, 200, 400, 600, 800 and 1000 ms are each within 250 ms of the
                // previous one, giving counts 1 to 6 and showing the hidden row; a 300 ms gap
                // resets the count to 1.
                long now = SystemClock.elapsedRealtime();
                long deltaTime = now - mHiddenClickTime;
                if (deltaTime <= HIDDEN_ITEM_CLICK_INTERVAL) {
                    mHiddenClickCount += 1;
                } else {
                    mHiddenClickCount = 1;
                }
                mHiddenClickTime = SystemClock.elapsedRealtime();
                if (mHiddenClickCount == HIDDEN_ITEM_CLICK_MAX_COUNT) {
                    showHiddenItem();
                }
            });
        }

        // The instanceof check covers subclasses that bind another layout; the description block,
        // service link and English image are set only for the ID binding, and only in add mode.
        if (mBinding instanceof DeviceActivityAddIdBinding) {
            DeviceActivityAddIdBinding binding = (DeviceActivityAddIdBinding) mBinding;
            if (!mEditMode) {
                if (binding.idDescriptionLl != null) {
                    binding.idDescriptionLl.setVisibility(View.VISIBLE);
                    if (binding.qrTv != null) {
                        binding.qrTv.setText(SrcStringManager.SRC_addDevice_ID_QRcode_label_device);
                    }
                    if (binding.serviceTv != null) {
                        binding.serviceTv.setOnClickListener(v -> {
                            // The service tap is logged and uploaded at once, and the logger is
                            // dropped before the help page opens.
                            if (mLogTracker == null) {
                                mLogTracker = new IDAddDeviceLogger();
                            }
                            mLogTracker.recordCustomerServiceClick();
                            mLogTracker.upload();

                            mLogTracker = null;

                            openOnlineService();
                        });
                    }
                    if (!LanguageUtil.isZh(this) && binding.tabIv != null) {
                        binding.tabIv.setImageResource(R.mipmap.add_id_label_en);
                    }
                }
            }
            // The ODM setting hides the service link in both modes.
            if (binding.serviceTv != null && mODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()) {
                binding.serviceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs the IP/DDNS click with a one-shot logger, then opens the IP add screen with CLEAR_TOP,
     * so a running instance in the task is brought forward and the activities above it are closed.
     */
    private void gotoIPPage() {
        if (mIsFinish) {
            return;
        }

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }
        mLogTracker.recordClickIPDDNS();
        mLogTracker.upload();
        mLogTracker = null;

        Intent intent = new Intent(this, AddIPDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the X35 password fragment is showing, back is ignored so the user cannot leave in
        // the middle of that step.
        if (mSetDevicePwdLayout != null && mSetDevicePwdLayout.getVisibility() == View.VISIBLE) {
            //X35修改设备密码使用中，禁用返回键
            return;
        }

        // An unfinished session is uploaded on leaving, with a new empty logger if none holds
        // events; skipped when cancel or success already uploaded it.
        if (!hasUploadLogTracker) {
            if (mLogTracker == null) {
                mLogTracker = new IDAddDeviceLogger();
            }
            mLogTracker.upload();
            mLogTracker = null;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCancelTvClick() {
        super.onCancelTvClick();

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }
        mLogTracker.recordExistClick();
        mLogTracker.upload();
        mLogTracker = null;

        // Marks the upload done so the back press that follows does not upload again.
        hasUploadLogTracker = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK leaves the form unchanged.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // Plain-text IDs arrive in key_content_data; when that is absent, a TUTK QR payload
            // may arrive as a TutkQRCodeInfo under key_code_data.
            String id = data.getStringExtra("key_content_data");
            if (id == null) {
                TutkQRCodeInfo bindInfo = (TutkQRCodeInfo) data.getSerializableExtra("key_code_data");
                if (bindInfo != null) {
                    mIsTutkId = true;
                    mAdapter.getData(ITEM_DEV_ID).setContent(bindInfo.getDUID()); //返回ID实际上在这里
                    mAdapter.notifyItem(ITEM_DEV_ID);
                    // A positive channel count updates mOriginChannel and, when the local-API
                    // channel row exists, its text.
                    if (bindInfo.getChNum() > 0) {
                        int num = bindInfo.getChNum();
                        mOriginChannel = num;
                        DeviceAddItemInfo channelItem = mAdapter.getData("item_dev_channel");
                        if (channelItem != null) {
                            channelItem.setContent(bindInfo.getChNum() + "");
                            mAdapter.notifyItem("item_dev_channel");
                        }
                    }

                    // The panorama switch is turned off on every TUTK scan before its row is added
                    // or removed.
                    if (mPanoramaItem != null) {
                        mPanoramaItem.setChecked(false);
                    }

                    //更新全景开关显示
                    if (bindInfo.getChNum() > 1) {
                        //多通道设备，不设置全景
                        mDevItemRv.post(new Runnable() {
                            @Override
                            public void run() {
                                // Removal runs after layout, and the list is refreshed only when
                                // removeData reports an index other than -1.
                                int index = mAdapter.removeData(mPanoramaItem);
                                if (index != -1) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // With zero or one channel the panorama row is added back, and a refresh
                        // is posted only when addData reports an index other than -1.
                        int index = mAdapter.addData(mPanoramaItem);
                        if (index != -1) {
                            mDevItemRv.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            } else {
                // Text IDs fill the ID row and clear its forced focus; the user and password rows
                // are filled only if they exist in this form.
                DeviceAddItemInfo itemInfo = mAdapter.getData(ITEM_DEV_ID);
                itemInfo.setContent(id);
                itemInfo.setForceFocusable(false);
                mAdapter.notifyItem(ITEM_DEV_ID);

                String user = data.getStringExtra("key_content_user");
                if (!TextUtils.isEmpty(user) && mAdapter.getData("item_dev_user") != null) {
                    itemInfo = mAdapter.getData("item_dev_user");
                    itemInfo.setContent(user);
                    itemInfo.setForceFocusable(false);
                    mAdapter.notifyItem("item_dev_user");
                }

                String password = data.getStringExtra("key_code_pwd");
                if (!TextUtils.isEmpty(password) && mAdapter.getData("item_dev_psw") != null) {
                    itemInfo = mAdapter.getData("item_dev_psw");
                    itemInfo.setContent(password);
                    itemInfo.setForceFocusable(false);
                    mAdapter.notifyItem("item_dev_psw");
                }

                // Focus moves to the name row 100 ms later, after the row updates above have been
                // posted.
                mDevItemRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.getData("item_dev_name").setRequestFocus(true);
                        mAdapter.notifyItem("item_dev_name");
                    }
                }, 100);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onImageClicked(DeviceAddItemInfo item) {
        switch (item.getTag()) {
            // The ID row's icon is the scan button. The click is logged and uploaded, then
            // SmartScanUtil runs before routing to the scanner, whose result returns to
            // onActivityResult under REQUEST_SCAN_CODE. This row returns false.
            case ITEM_DEV_ID:
                if (mIsFinish) {
                    return false;
                }

                if (mLogTracker == null) {
                    mLogTracker = new IDAddDeviceLogger();
                }
                mLogTracker.recordScanClick();
                mLogTracker.upload();
                mLogTracker = null;

                SmartScanUtil.routeHelper(this, hasRight -> {
                    RouterUtil.build("/ModuleDevice/SmartScanActivity")
                            .withBoolean("key_from_id", true)
                            .withBoolean("otherAddWay", false)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(this, REQUEST_SCAN_CODE);
                });

                break;
            default:
                return super.onImageClicked(item);
        }

        return false;
    }

    /**
     * Opens the V3 IP add screen with CLEAR_TOP; does nothing once the activity is finishing.
     */
    public void onOtherClicked() {
        if (mIsFinish) {
            return;
        }

        Intent intent = new Intent(this, AddIPDeviceV3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onNotFoundClicked() {
        showNoFoundIdDialog();
    }

    /**
     * Shared by the keyboard's done action and the complete button. It logs the page stay and the
     * add action, rejects an empty name in edit mode with code -14 (left to the parent), then
     * copies the form into mSetupInfo and, if that succeeds, starts the ID task chain from its
     * first task.
     */
    private void onComplete() {
        //记录日志

        AddDeviceLogCollector log = AddDeviceLogCollector.restore();
        if (log == null) {
            log = new AddDeviceLogV3();
        }

        recordPage();

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }
        mLogTracker.recordAddAction();

        String nick = mAdapter.getData("item_dev_name").getContent();
        // Only edit mode requires a name; in add mode an empty name is passed on to mSetupInfo.
        if (mEditMode && TextUtils.isEmpty(nick)) {
            handleError(-14, null);
        } else {
            if (mIsFinish) {
                return;
            }
            hideInputMethod();
            if (handleDevice2Server()) {
                // initTask runs again so each submit starts a fresh ID task list.
                initTask(DeviceSetupType.ID);
                doFirstTask();
            }
        }
    }

    @Override
    public void onActionDone() {
        onComplete();
    }

    @Override
    public void onCompleteClicked() {
        onComplete();
    }

    /**
     * Reads every form row into mSetupInfo and returns whether the task chain may start. Missing
     * rows fall back to the originals: user and password to mOriginUser and mOriginPassword,
     * channel to mOriginChannel (also kept when the row text is not a number), and device type to
     * mOriginDeviceType unless the local API is on.
     */
    @Override
    protected boolean handleDevice2Server() {
        //获取参数
        String id = mAdapter.getData(ITEM_DEV_ID).getContent();
        String nick = mAdapter.getData("item_dev_name").getContent();

        String user = mOriginUser;
        String psw = mOriginPassword;
        int channel = mOriginChannel;
        int deviceType = mOriginDeviceType;

        DeviceAddItemInfo info = null;
        info = mAdapter.getData("item_dev_user");
        if (info != null) {
            user = info.getContent();
        }

        info = mAdapter.getData("item_dev_psw");
        if (info != null) {
            psw = info.getContent();
        }

        if (DeviceSetupInfo.isLocalAPI) {
            info = mAdapter.getData("item_dev_channel");
            if (info != null) {
                try {
                    channel = Integer.parseInt(info.getContent());
                } catch (NumberFormatException e) {
                    //不处理
                }
            }

            info = mAdapter.getData("item_dev_sw");
            // With the local API the panorama switch decides the type outright: checked gives 46,
            // and anything else, including a missing row, gives 0.
            deviceType = (info != null && info.isChecked()) ? 46 : 0;
        }

        // Example: a form that searched ID A and now submits ID B starts over with a new
        // DeviceSetupInfo, so data the tasks stored for A is not reused; edit mode is exempt.
        if (!mEditMode && !TextUtils.isEmpty(mSetupInfo.getEseeId()) && !id.equals(mSetupInfo.getEseeId())) {
            //ID改变，说明不是同一个设备，数据重新设置
            mSetupInfo = new DeviceSetupInfo();
        }

        //特殊远程协议设备重置信息
        if (mSetupInfo != null && mSetupInfo.isSpecialRemoteProtocolDevice()) {
            // Special remote-protocol devices always start over, discarding the state
            // onTaskChanged stored from the previous run.
            JALog.i(TAG, "SpecialRemoteProtocolDevice(33) reset info");
            mSetupInfo = new DeviceSetupInfo();
        }

        mSetupInfo.setEseeId(id);
        //tutk ID且长度为20时记录写入的ID，否则清空
        mSetupInfo.setTutkIdWritten(mIsTutkId && id.length() == 20 ? id : null);

        mSetupInfo.setDeviceNick(nick);

        mSetupInfo.setDeviceUser(user);
        mSetupInfo.setDevicePassword(psw);
        mSetupInfo.setChannelCount(channel);
        mSetupInfo.setDeviceType(deviceType);

        // In edit mode infoChanged becomes true only when the user or password differs from the
        // stored values; changes to name, channel or type do not set it.
        if (mEditMode) {
            //设备信息是否改变
            mSetupInfo.setInfoChanged(false);
            if (!user.equals(mOriginUser) || !psw.equals(mOriginPassword)) {
                mSetupInfo.setInfoChanged(true);
            }
        }

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }

        mLogTracker.recordAddDeviceID(id);
        if (mLogTrackerNode != null) {
            mLogTrackerNode.appendDeviceID2Params(id);
        }

        // Temporary devices in edit mode are checked locally first: checkParamAvailable returns 0
        // when they are valid, and any other code goes to handleInvalidParam and blocks the tasks.
        if (mEditMode && mSetupInfo.isTemp()) {
            //临时设备
            int res = checkParamAvailable();
            if (res == 0) {
                return true;
            } else {
                handleInvalidParam(res);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Saves a temporary device's edited fields directly on the server instead of through the task
     * chain. A positive result code finishes through onTaskFinish; a null or non-positive code
     * shows a save-failed toast.
     */
    @Override
    protected void onTempDeviceEdit() {
        super.onTempDeviceEdit();

        OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken, mSetupInfo.getlDeviceId(), null,
                mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword(),
                mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount(),
                null, true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        recordPage();

                        if (code != null && code > 0) {
                            onTaskFinish();
                        } else {
                            showCustomToast(SrcStringManager.SRC_setting_save_failed);
                        }
                    }
                });
    }

    /**
     * Handles each finished task. For the server lookup and pairing tags, the task's result
     * replaces mSetupInfo before the next task runs, and ADD_TO_SERVER returns the new server ID.
     * If GET_APP_ADD_MODE reveals a special remote-protocol device, the chain is stopped and
     * cleared, the timer stopped and a MONOPOLY_SESSION_P2P chain started, and the method returns
     * before doNextTask.
     */
    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object param, boolean hasNext) {
        switch (tag) {
            case SEARCH_DEVICE_ON_SERVER:
            case GET_APP_ADD_MODE:
            case QUERY_ID_BY_SESSION:
            case SEND_SESSION_TO_DEVICE_BY_OPT:
            case GENERATE_PAIR_QRCODE:
            case CHECK_ID_FORMAT: {
                if (param != null) {
                    mSetupInfo = (DeviceSetupInfo) param;
                    if (tag == DeviceSetupTag.GET_APP_ADD_MODE && mSetupInfo.isSpecialRemoteProtocolDevice()) {
                        //特殊远程协议设备改走独占模式获取SESSION
                        mTaskManager.stopTask();
                        mTaskManager.clearTask();
                        stopTimer();
                        initTask(DeviceSetupType.MONOPOLY_SESSION_P2P);
                        doFirstTask();
                        return;
                    }
                }

                if (hasNext) {
                    doNextTask();
                }
            }
            break;
            case ADD_TO_SERVER: {
                if (param != null) {
                    // The param is cast to Long and unboxed, so any other boxed type throws
                    // ClassCastException.
                    mSetupInfo.setlDeviceId((long) param);
                }
                if (hasNext) {
                    doNextTask();
                }
            }
            break;
            default:
                super.onTaskChanged(tag, param, hasNext);
        }
    }

    /**
     * Routes task failures: ID-format and device-info errors go to handleError with the task's
     * value, while lookup, QR and add-mode failures dismiss loading and show the generic
     * add-failure toast.
     */
    @Override
    public void onTaskError(DeviceSetupTag tag, Object param) {
        switch (tag) {
            case GET_DEVICE_INFO_V2:
            case CHECK_ID_FORMAT: {
                dismissLoading();
                handleError(param);
            }
            break;
            case SEARCH_DEVICE_ON_SERVER:
            case GENERATE_PAIR_QRCODE:
            case GET_APP_ADD_MODE: {
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
            }
            break;
            case QUERY_ID_BY_SESSION:
            case SEND_SESSION_TO_DEVICE_BY_OPT: {
                try {
                    // The param is cast to int. 3803 clears the tasks and calls
                    // handleDeviceBoundPrompt with 1000, which in X35 style shows the
                    // bound-by-other-accounts dialog titled with (1000). A non-Integer param
                    // throws inside the try, and the catch shows the generic failure toast.
                    if (param != null && (int) param == 3803) {
                        //设备已被他人绑定
                        dismissLoading();
                        mTaskManager.clearTask();
                        handleDeviceBoundPrompt(1000);
                        handleUploadLog(0);
                    } else {
                        dismissLoading();
                        showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                    }
                } catch (Exception e) {
                    JALog.e(TAG, "onTaskError!", e);
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                }
            }
            break;
            case CONNECT_DEVICE_2:
                // If a password was saved when this ID was deleted, a connect failure is ignored
                // and the chain moves on; otherwise the case falls through to the parent.
                if (!TextUtils.isEmpty(HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId()))) {
                    doNextTask();
                    break;
                }
            default: {
                super.onTaskError(tag, param);
            }
        }
    }

    /**
     * Returns true once the elapsed timeout passes this screen's limit for the tag, in
     * milliseconds: 20000 for add mode and session sending, 60000 for ID query and server search.
     * For example, a GET_APP_ADD_MODE timeout of 25000 shows the failure toast and uploads the
     * log, while 15000 returns false.
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long timeout) {
        boolean result = false;
        switch (tag) {
            case GENERATE_PAIR_QRCODE:
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                result = super.onTaskTimeout(tag, param, timeout);
                break;
            case CONNECT_DEVICE_2:
                // Without network a connect timeout ends at once with a network-failure toast.
                // With network it falls through to the 20000 ms rule of GET_APP_ADD_MODE, and
                // recordLogTrackerMessage maps its tag name to a fixed text.
                if (!NetworkUtil.isNetworkConnected(this)) {
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_network_failure);

                    recordLogTrackerMessage("网络异常");
                    recordAddFailedMsg("net work failed");
                    handleUploadLog(0);

                    return true;
                }
            case GET_APP_ADD_MODE: {
                if (timeout > 20000) {
                    result = true;
                }
                if (result) {
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_add_failure);

                    recordLogTrackerMessage(tag.name());
                    recordAddFailedMsg(tag.name());
                    handleUploadLog(0);
                }
            }
            break;
            case SEND_SESSION_TO_DEVICE_BY_OPT: {
                if (timeout > 20 * 1000) {
                    result = true;
                }
                if (result) {
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_add_failure);

                    recordAddFailedMsg(tag.name());
                    handleUploadLog(0);
                }
            }
            break;
            case QUERY_ID_BY_SESSION:
            case SEARCH_DEVICE_ON_SERVER: {
                if (timeout > 60 * 1000) {
                    result = true;
                }
                if (result) {
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_add_failure);

                    recordAddFailedMsg(tag.name());
                    handleUploadLog(0);
                }
            }
            break;
            default:
                result = super.onTaskTimeout(tag, param, timeout);
        }

        return result;
    }

    /**
     * Fills each task's inputs before it runs, mostly as param.objects in the order the task
     * expects, or sets param.skip. Several cases still let the parent finish the setup;
     * SET_PWD_TO_DEVICE with a saved password and the nick-check, TUTK, search and query cases do
     * not call it.
     */
    @Override
    protected void getTaskParam(DeviceSetupTag task, TaskExecParam param) {
        switch (task) {
            case CHECK_NICK_EXIST:
            case DEVICE_CLOUD_PROMOTION: {
                //传递设备信息
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
            }
            break;
            case CONFIG_APN_BY_BLE: {
                // The BLE APN step is always marked skipped on this screen before the parent is
                // consulted.
                param.skip = true;
                super.getTaskParam(task, param);
            }
            break;
            case CONNECT_DEVICE_2:
                // HabitCache keeps the password saved when this ID was deleted. With it the
                // connect step runs with that password; without it the step is skipped.
                String devicePwd = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                if (!TextUtils.isEmpty(devicePwd)) {
                    //使用删除设备时保存的密码
                    mSetupInfo.setDevicePassword(devicePwd);
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                } else {
                    param.skip = true;
                }
                super.getTaskParam(task, param);
                break;

            case SET_PWD_TO_DEVICE:
                // A saved password is set both as the device password and as the password to
                // write, and the parent is not consulted; without one the parent supplies the
                // inputs.
                String devicePassword = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                if (!TextUtils.isEmpty(devicePassword)) {
                    mSetupInfo.setDevicePassword(devicePassword);
                    mSetupInfo.setPasswordNeedToSet(devicePassword);
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    break;
                }
                super.getTaskParam(task, param);
                break;
            case MODIFY_ON_SERVER: {
                // Special devices take the typed name, or the static default when it is empty; if
                // both are empty the current nick stays.
                if (mSetupInfo.isSpecialRemoteProtocolDevice()) {
                    String inputNick = mAdapter.getData("item_dev_name").getContent();
                    if (TextUtils.isEmpty(inputNick)) {
                        inputNick = DeviceSetupInfo.defaultNick;
                    }

                    if (!TextUtils.isEmpty(inputNick)) {
                        mSetupInfo.setDeviceNick(inputNick);
                    }
                }
                super.getTaskParam(task, param);
                break;
            }
            case GET_APP_ADD_MODE: {
                //已确认是特殊设备时不再获取添加模式
                if (mSetupInfo.isSpecialRemoteProtocolDevice()) {
                    // Skipping here means that a chain which reaches this step for a device
                    // already known to be special does not query the add mode again.
                    param.skip = true;
                    JALog.d("task", () -> "getTaskParam: 已明确知道是特殊设备不再获取添加模式");
                    break;
                }
                super.getTaskParam(task, param);
                break;
            }
            case GET_TUTK_BOND: {
                param.objects = new Object[2]; //准备任务
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
                break;
            }
            case SEARCH_DEVICE_ON_SERVER: {
                // Builds a snapshot of the current device list, leaving out IP/DDNS devices and
                // wrappers without info, stamps it with its size and the current time, and
                // attaches it to mSetupInfo for the server search.
                DeviceTempListInfo params = new DeviceTempListInfo();
                List<DeviceInfo> deviceInfoList = new ArrayList<>();
                List<DeviceWrapper> wrapperList = DeviceListManager.getDefault().getList();
                for (DeviceWrapper wrapper : wrapperList) {
                    if (wrapper.isIPDDNSDev()) {
                        continue;
                    }
                    DeviceInfo deviceInfo = wrapper.getInfo();
                    if (deviceInfo != null) {
                        deviceInfoList.add(deviceInfo);
                    }
                }
                params.setList(deviceInfoList);
                params.setCount(deviceInfoList.size());
                params.setGotTime(System.currentTimeMillis());
                mSetupInfo.setDeviceList(params);
                // Slots are the access token, the setup info, then the flags false and true in
                // that order.
                param.objects = new Object[4]; //准备任务
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                param.objects[2] = false;
                param.objects[3] = true;

                break;
            }
            case QUERY_ID_BY_SESSION:
                param.objects = new Object[3]; //准备任务
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                // The third slot must be a long, hence 5000L.
                param.objects[2] = 5000L;
                break;
            default: {
                super.getTaskParam(task, param);
            }
        }
    }

    /**
     * X35 devices (serial ID starting with JAG or JAR) that are not monopoly and have no password
     * detour through checkDeviceType before the parent finishes. Example: serial JAG123 with an
     * empty password shows loading and queries the version; once isFinishSettingDevicePwd is true
     * the same call goes straight to the parent.
     */
    @Override
    protected void onTaskFinish() {
        //X35设备修改密码
        String eseeId = mSetupInfo.getSerialId();
        boolean isX35 = false;
        isX35 = eseeId != null && (eseeId.startsWith("JAG") || eseeId.startsWith("JAR")) ? true : false;
        if (isX35 && !mSetupInfo.isMonopoly() && TextUtils.isEmpty(mSetupInfo.getDevicePassword()) && !isFinishSettingDevicePwd) {
            //新无密码X35 需要添加密码后再进入
            showLoading();
            checkDeviceType();
        } else {
            super.onTaskFinish();
        }
    }

    /**
     * 查询是不是指定的设备，指定的才显示设置界面
     */
    private void checkDeviceType() {
        // Asks the server for this ID's version info; without an ID the list is empty. The
        // callback is moved to the main thread and ignored once the activity is finishing.
        List<String> idList = new ArrayList<>();
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            idList.add(mSetupInfo.getEseeId());
        }
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(idList, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo result, IOException e) {
                ThreadUtils.getMainThreadHandler().post(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    try {
                        if (code == 1 && result != null) {
                            // Only the first array element is read. An empty module becomes the
                            // string "null", and a parse error leaves the module as it was.
                            JsonArray jsonArray = new JsonParser().parse(result.toString()).getAsJsonArray();
                            for (JsonElement element : jsonArray) {
                                DeviceVersionInfo deviceVersionInfo = JsonUtils.getGson().fromJson(element, DeviceVersionInfo.class);
                                if (mSetupInfo != null) {
                                    mSetupInfo.setModule(TextUtils.isEmpty(deviceVersionInfo.getModule()) ? "null" : deviceVersionInfo.getModule());
                                }
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Only modules G4S-3 and G4H with a password container get the password
                    // fragment. Every other outcome, including a failed query, marks the step
                    // finished and calls onTaskFinish again, which then reaches the parent.
                    if (mSetupInfo == null || mSetupInfo.getModule() == null || !("G4S-3".equals(mSetupInfo.getModule()) || "G4H".equals(mSetupInfo.getModule())) || mSetDevicePwdLayout == null) {
                        isFinishSettingDevicePwd = true;
                        onTaskFinish();
                    } else {
                        mSetDevicePwdLayout.setVisibility(View.VISIBLE);
                        X35SetDevicePasswordFragment fragment = X35SetDevicePasswordFragment.getInstance(mSetupInfo);
                        // commitAllowingStateLoss lets the fragment be added even if the activity
                        // state was saved while the request was pending.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(mSetDevicePwdLayout.getId(), fragment)
                                .commitAllowingStateLoss();
                    }
                });
            }
        });
    }

    /**
     * Set once the X35 password step is done or not needed; it keeps onTaskFinish from calling
     * checkDeviceType again.
     */
    private boolean isFinishSettingDevicePwd = false;

    /**
     * Ends the X35 password step. The success flag is not read, so both outcomes continue to the
     * parent's finish.
     */
    public void setDevicePasswordResult(boolean success) {
        isFinishSettingDevicePwd = true;
        onTaskFinish();
    }

    /**
     * Handles the empty-ID (-4) and invalid-ID (-5) codes here and passes all others to the
     * parent, returning true in every case. Only -5 dismisses the loading view.
     */
    @Override
    protected boolean handleError(int code, BaseInfo info) {
        switch (code) {
            case -4:
                recordLogTrackerResult(false);
                recordLogTrackerMessage("设备ID为空");

                showToast(SrcStringManager.SRC_cloud_ID_be_empty, Toast.LENGTH_SHORT);
                break;
            case -5: {
                dismissLoading();
                recordLogTrackerResult(false);
                recordLogTrackerMessage("设备ID无效");
                showCustomToast(SrcStringManager.SRC_cloud_ID_illegal);
            }
            break;
            default: {
                super.handleError(code, info);
            }
        }
        return true;
    }

    private CommonTipDialog mCameraDialog;

    /**
     * Builds the camera-permission dialog on first use and reuses it; confirm opens the app's
     * permission page and cancel does nothing.
     */
    private void showNoCameraDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new CommonTipDialog(this);
            mCameraDialog.show();
            mCameraDialog.mContentTv.setText(SrcStringManager.SRC_permissions_camera_QR_code);
            mCameraDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            mCameraDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    //跳转到权限设置页面
                    PermissionUtil.gotoPermissionPage(AddIDDeviceActivity.this);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean state) {

                }
            });
        }

        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Builds the ID-location dialog and its picture on first use; later calls only show it again
     * if hidden. Glide caches the image's source data on disk.
     */
    private void showNoFoundIdDialog() {
        if (mNotFoundIdDialog == null) {
            mNotFoundIdDialog = new NewTipDialog(this);
            mNotFoundIdDialog.show();

            mNotFoundIdDialog.mTitleTv.setText(SrcStringManager.SRC_addevice_ID_location);
            mNotFoundIdDialog.mContentTv.setText(SrcStringManager.SRC_addevice_ID_location_device_body);
            Glide.with(this).load(R.mipmap.id_position_icon).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(mNotFoundIdDialog.mTipIv);
            mNotFoundIdDialog.mTipIv.setVisibility(View.VISIBLE);

            mNotFoundIdDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mNotFoundIdDialog.setClickListener(new NewTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    if (mNotFoundIdDialog != null && mNotFoundIdDialog.isShowing()) {
                        mNotFoundIdDialog.dismiss();
                    }
                }
            });
        }

        if (!mNotFoundIdDialog.isShowing()) {
            mNotFoundIdDialog.show();
        }
    }

    /**
     * Cloud promotion is checked only when adding, outside local mode and with the union entrance.
     */
    @Override
    protected boolean shouldCheckCloudPromotion() {
        return !mEditMode && !OpenAPIManager.getInstance().isLocalMode() && DisplayUtil.USE_UNION_ENTRANCE;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // titleType is 2 only with the union entrance in add mode, so only then is the stay logged
        // on pause.
        if (titleType == 2) {
            recordPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and dropped so none stays tied to the destroyed window.
        super.onDestroy();

        if (mAddFailedDialog != null) {
            if (mAddFailedDialog.isShowing()) {
                mAddFailedDialog.dismiss();
            }
            mAddFailedDialog = null;
        }

        hideAddFailedConfirmDialog();
        mAddFailedConfirmDialog = null;

        if (mMonopolizeDialog != null) {
            if (mMonopolizeDialog.isShowing()) {
                mMonopolizeDialog.dismiss();
            }
            mMonopolizeDialog = null;
        }
    }

    /**
     * Logs the stay since the last onResume in whole seconds by integer division: start 10000 ms
     * and end 73500 ms give 63. It runs on completion, after a temporary-device save and on pause
     * with the union entrance, so one visit can be logged more than once.
     */
    private void recordPage() {
        mEndTime = System.currentTimeMillis();

        long duration = (mEndTime - mStartTime) / 1000;

        AddDeviceLogManage.getInstance().setPageTime("4500", duration);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2023/1/1", duration);
    }

    /**
     * Adds a password row only when initAdapter skipped it, that is when passwords are forced
     * random or the device is monopoly, and notifies the insertion at the last position.
     */
    private void showHiddenItem() {
        int res = 1;
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM || mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
            res = 0;
        }

        //密码项未显示时才补充隐藏的密码项
        if (res == 0) {
            DeviceAddItemInfo info = new DeviceAddItemInfo("item_dev_psw",
                    SrcStringManager.SRC_password, mOriginPassword,
                    SrcStringManager.SRC_editDevice_enter_password, false, true,
                    R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
            info.setForceFocusable(false);
            info.setRequestFocus(false);
            info.setActionDone(true);
            mAdapter.addData(info);
            mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * tips:［在线客服］
     */
    private void openOnlineService() {
        // Opens the help and feedback screen, tagged as opened from the ID add service link.
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity")
                .withBoolean("newhelpandfeedback", false)
                .withString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_ADD_ID_SERVICE.referTag)
                .navigation(this);
    }

    /**
     * Hides the confirm dialog if it is showing; the instance is kept for reuse.
     */
    private void hideAddFailedConfirmDialog() {
        if (mAddFailedConfirmDialog != null && mAddFailedConfirmDialog.isShowing()) {
            mAddFailedConfirmDialog.dismiss();
        }
    }

    /**
     * One reusable, non-cancelable dialog with only a confirm button. Each call replaces title,
     * content, gravity and listener; empty content gets the title-only margins, otherwise the
     * content margins apply.
     */
    private void showAddFailedConfirmDialog(String titleText, String content, int gravity, CommonTipDialog.ClickListener listener) {
        if (mAddFailedConfirmDialog == null) {
            mAddFailedConfirmDialog = new CommonTipDialog(this);
            mAddFailedConfirmDialog.show();
            mAddFailedConfirmDialog.setCancelable(false);
            mAddFailedConfirmDialog.setCanceledOnTouchOutside(false);

            mAddFailedConfirmDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAddFailedConfirmDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mAddFailedConfirmDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mAddFailedConfirmDialog.hideCancelBtn();
        }

        mAddFailedConfirmDialog.mContentTv.setGravity(gravity);
        mAddFailedConfirmDialog.mTitleTv.setText(titleText);

        if (TextUtils.isEmpty(content)) {
            mAddFailedConfirmDialog.mContentTv.setText("");
            mAddFailedConfirmDialog.setTitleTopMargin(40);
            mAddFailedConfirmDialog.setContentMargins(-1, 12.7f, -1, 0);
        } else {
            mAddFailedConfirmDialog.mContentTv.setText(content);
            mAddFailedConfirmDialog.setTitleTopMargin(29.3f);
            mAddFailedConfirmDialog.setContentMargins(15, 12.6f, 15, 29.3f);
        }
        mAddFailedConfirmDialog.setClickListener(listener);

        if (!mAddFailedConfirmDialog.isShowing()) {
            mAddFailedConfirmDialog.show();
        }
    }

    /**
     * Shared by showAddFailedConfirmDialog and mulChannelPasswordErrorTips; dismissed and cleared
     * in onDestroy.
     */
    private CommonTipDialog mAddFailedConfirmDialog;

    /**
     * Aligns the content to the start by default.
     */
    private void showAddFailedDialog(String titleText, String content, CommonTipDialog.ClickListener listener) {
        showAddFailedDialog(titleText, content, Gravity.START, listener);
    }

    /**
     * Same layout rules as the confirm dialog, but its button is labelled help; callers wire that
     * button to openOnlineService.
     */
    private void showAddFailedDialog(String titleText, String content, int gravity, CommonTipDialog.ClickListener listener) {
        if (mAddFailedDialog == null) {
            mAddFailedDialog = new CommonTipDialog(this);
            mAddFailedDialog.show();
            mAddFailedDialog.setCancelable(false);
            mAddFailedDialog.setCanceledOnTouchOutside(false);

            mAddFailedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAddFailedDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mAddFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_help);
        }

        mAddFailedDialog.mContentTv.setGravity(gravity);
        mAddFailedDialog.mTitleTv.setText(titleText);

        if (TextUtils.isEmpty(content)) {
            mAddFailedDialog.mContentTv.setText("");
            mAddFailedDialog.setTitleTopMargin(40);
            mAddFailedDialog.setContentMargins(-1, 12.7f, -1, 0);
        } else {
            mAddFailedDialog.mContentTv.setText(content);
            mAddFailedDialog.setTitleTopMargin(29.3f);
            mAddFailedDialog.setContentMargins(15, 12.6f, 15, 29.3f);
        }
        mAddFailedDialog.setClickListener(listener);

        if (!mAddFailedDialog.isShowing()) {
            mAddFailedDialog.show();
        }
    }

    private CommonTipDialog mAddFailedDialog;

    /**
     * With X35 style, two messages become help dialogs instead of toasts: the missing-cloud-ID
     * text, and the exclusively-occupied text followed by "(1000)". Matching is exact equality
     * with the localized strings, so any other text still goes to the parent's toast.
     */
    @Override
    protected void showCustomToast(String msg, int toastTime) {
        if (!ListConstants.X35_STYLE_ENABLED) {
            super.showCustomToast(msg, toastTime);
            return;
        }

        if (getSourceString(SrcStringManager.SRC_cloud_id_inexistence).equals(msg)) {
            showAddFailedDialog(msg, String.format("%1$s\n%2$s",
                            getSourceString(SrcStringManager.SRC_addDevice_cloud_id_inexistence_help_1),
                            getSourceString(SrcStringManager.SRC_addDevice_cloud_id_inexistence_help_2)),
                    new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View v) {
                            openOnlineService();
                        }

                        @Override
                        public void cancel(View v) {
                        }

                        @Override
                        public void dismiss(boolean fromUser) {

                        }
                    });
            recordAddFailedMsg(true, "云ID不存在");
        } else if ((getSourceString(SrcStringManager.SRC_adddevice_linkvisual_device_exclusively_occupied) + "(1000)").equals(msg)) {
            showAddFailedDialog(getSourceString(SrcStringManager.SRC_addDevice_device_exclusively_bound),
                    String.format("%1$s\n%2$s", getSourceString(SrcStringManager.SRC_addDevice_device_exclusively_bound_1),
                            getSourceString(SrcStringManager.SRC_addDevice_device_exclusively_bound_2)),
                    new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View view) {
                            openOnlineService();
                        }

                        @Override
                        public void cancel(View view) {

                        }

                        @Override
                        public void dismiss(boolean b) {

                        }
                    });
            recordAddFailedMsg(true, "摄像机被绑定");
        } else {
            super.showCustomToast(msg, toastTime);
        }
    }

    /**
     * Explains why a device cannot be bound, only in X35 style. Code 1001 branches by device:
     * special devices get the monopolize notice, single-channel devices go to reset or get a bound
     * notice depending on whether a bound user is known, and multi-channel devices get a password
     * error. Any other code shows the bound-by-other-accounts dialog with the code in its title,
     * for example ending in (1000).
     */
    @Override
    protected void handleDeviceBoundPrompt(int code) {

        if (!ListConstants.X35_STYLE_ENABLED) {
            super.handleDeviceBoundPrompt(code);
            return;
        }

        if (1001 == code) {
            if (mSetupInfo.isSpecialRemoteProtocolDevice()) {
                showDeviceMonopolizeTip();
                recordLogTrackerMessage("设备已被绑定");
                recordAddFailedMsg(true, "摄像机被绑定");
                handleUploadLog(0);
                return;
            } else {
                CommonTipDialog.ClickListener listener = new CommonTipDialog.ClickListener() {
                    @Override
                    public void confirm(View view) {
                        hideAddFailedConfirmDialog();
                    }

                    @Override
                    public void cancel(View view) {

                    }

                    @Override
                    public void dismiss(boolean b) {

                    }
                };

                // A channel count of 0 or 1 counts as single-channel.
                if (mSetupInfo.getChannelCount() <= 1) {
                    if (TextUtils.isEmpty(mSetupInfo.getHasBindUser())) {
                        //设备无绑定记录，跳转到重置界面
                        recordLogTrackerMessage("设备有密码");
                        recordAddFailedMsg(true, "摄像机被绑定");
                        handleUploadLog(0);
                        // handleDeviceNeedReset finishes this activity, so nothing after it on
                        // this path may touch the UI.
                        handleDeviceNeedReset();
                    } else {
                        //有绑定用户，提示设备已被绑定
                        String title = getSourceString(SrcStringManager.SRC_adddevice_be_bound);
                        String content = getSourceString(SrcStringManager.SRC_add_device_may_added_reset);
                        showAddFailedConfirmDialog(title, content, Gravity.CENTER, listener);
                        recordLogTrackerMessage("设备已被绑定");
                        recordAddFailedMsg(true, "摄像机被绑定");
                        handleUploadLog(0);
                    }
                } else { //多通道设备提示密码错误
                    String title = getSourceString(SrcStringManager.SRC_devicelist_device_password_error);
                    // The title-only dialog is shown first so mulChannelPasswordErrorTips has a
                    // dialog whose content it can fill.
                    showAddFailedConfirmDialog(title,
                            "", Gravity.START, listener);

                    String content1 = getSourceString(SrcStringManager.SRC_add_password_error_NVR);
                    String content2 = getSourceString(SrcStringManager.SRC_add_password_error_base_station);
                    mulChannelPasswordErrorTips(content1, content2);

                    recordAddFailedMsg("password invalid");
                    handleUploadLog(0);
                }
            }
            return;
        }

        if (mSetupInfo.isSpecialRemoteProtocolDevice()) {
            recordLogTrackerMessage("已被其他账号绑定");
            recordAddFailedMsg(true, "摄像机被绑定");
            showDeviceMonopolizeTip();
        } else {
            String title = String.format("%1$s(%2$s)", getSourceString(SrcStringManager.SRC_addDevice_bound_by_other_accounts), code);

            String content1 = getSourceString(SrcStringManager.SRC_addDevice_bound_by_other_accounts_1);
            String content2 = getSourceString(SrcStringManager.SRC_addDevice_bound_by_other_accounts_2);
            showAddFailedDialog(title, String.format("%1$s\n%2$s", content1, content2), new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    openOnlineService();
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean fromUser) {

                }
            });
            recordLogTrackerMessage("已被其他账号绑定");
            recordAddFailedMsg(true, "摄像机被绑定");
        }
    }

    /**
     * Records the reset reason, uploads the log, then opens the bound-and-reset screen with the
     * current setup info and closes this one.
     */
    private void handleDeviceNeedReset() {
        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }
        mLogTracker.recordAddFailedMessage("设备有密码");

        mLogTracker.upload();
        mLogTracker = null;

        Intent intent = new Intent(this, X35DeviceBoundAndResetActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);

        finish();
    }

    /**
     * Joins the hints with a blank line between them, each bolded up to its first colon, and puts
     * them in the confirm dialog if it exists. Example: two hints give hint1, two line breaks,
     * hint2; no arguments leave the dialog unchanged.
     */
    void mulChannelPasswordErrorTips(String... tips) {
        if (tips.length <= 0) {
            return;

        }

        SpannableStringBuilder tipsBuilder = new SpannableStringBuilder();
        for (int i = 0; i < tips.length; i++) {
            BoldSpan span = new BoldSpan(Typeface.BOLD, tips[i]);

            tipsBuilder.append(span.getContent());
            if (i != tips.length - 1) {
                tipsBuilder.append("\n\n");
            }
        }

        if (mAddFailedConfirmDialog != null) {
            mAddFailedConfirmDialog.mContentTv.setText(tipsBuilder);
            mAddFailedConfirmDialog.setTitleTopMargin(29.3f);
            mAddFailedConfirmDialog.setContentMargins(15, 12.6f, 15, 29.3f);
        }

    }

    /**
     * A StyleSpan that applies itself to its own text from the start to the first ':' and also
     * turns on fake bold when drawing. The text must contain ':'; otherwise indexOf yields -1 and
     * setSpan throws IndexOutOfBoundsException.
     */
    private class BoldSpan extends StyleSpan {
        private SpannableString mSpan;

        public BoldSpan(int style, String content) {
            super(style);
            mSpan = new SpannableString(content);
            mSpan.setSpan(this, 0, content.indexOf(":"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            super.updateDrawState(ds);
        }

        public SpannableString getContent() {
            return mSpan;
        }
    }


    /**
     * Names the add source for both loggers. An extra value of 4 logs a LAN add and sets type 4
     * directly on the restored or new collector; any other value logs an ID add and lets the
     * parent set the type.
     */
    @Override
    protected void recordAddType() {
        AddDeviceLogCollector log = AddDeviceLogCollector.restore();
        if (log == null) {
            log = new AddDeviceLogV3();
        }

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }

        //局域网添加
        boolean lanAdd = getIntent().getIntExtra("extra", 0) == 4;
        if (lanAdd) {
            mLogTracker.recordAddReferModel("局域网添加");
            log.type(4);
        } else {
            mLogTracker.recordAddReferModel("ID添加");
            super.recordAddType();
        }
    }


    /**
     * Builds the bound notice once; the listener is set on every call, and each of its callbacks
     * only dismisses the dialog.
     */
    protected void showDeviceMonopolizeTip() {
        if (mMonopolizeDialog == null) {
            mMonopolizeDialog = new CommonTipDialog(this);
            mMonopolizeDialog.show();
            mMonopolizeDialog.hideCancelBtn();
            mMonopolizeDialog.setContentMargins(24, 15, 24, -1);
            mMonopolizeDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mMonopolizeDialog.mTitleTv.setVisibility(View.VISIBLE);
            mMonopolizeDialog.mTitleTv.setTextSize(16);
            mMonopolizeDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mMonopolizeDialog.setTitleTopMargin(30);
            mMonopolizeDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_be_bound);
            mMonopolizeDialog.mContentTv.setText(SrcStringManager.SRC_add_device_may_added_reset);
            mMonopolizeDialog.mContentTv.setTextSize(14);
        }
        mMonopolizeDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }

            @Override
            public void cancel(View v) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }

            @Override
            public void dismiss(boolean fromUser) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }
        });

        if (!mMonopolizeDialog.isShowing()) {
            mMonopolizeDialog.show();
        }
    }

    /**
     * After the parent's handling, records the result (status 1 is success) and, on success only,
     * uploads the tracker once. A failure keeps the logger, so a later back press uploads it.
     */
    @Override
    protected void handleUploadLog(int status, BaseInfo info) {
        super.handleUploadLog(status, info);
        boolean result = status == 1;

        recordLogTrackerResult(result);

        if (result) {
            if (!hasUploadLogTracker) {
                if (mLogTracker == null) {
                    mLogTracker = new IDAddDeviceLogger();
                }
                mLogTracker.upload();
                mLogTracker = null;

                hasUploadLogTracker = true;
            }
        }

    }

    /**
     * Sets the result on the current logger, creating one if needed; nothing is uploaded here.
     */
    private void recordLogTrackerResult(boolean result) {
        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }

        mLogTracker.recordAddResult(result);
    }

    /**
     * Maps the CONNECT_DEVICE_2 and GET_APP_ADD_MODE tag names, as onTaskTimeout passes them, to
     * fixed failure texts and stores other messages unchanged; msg must not be null.
     */
    @Override
    protected void recordLogTrackerMessage(String msg) {

        if (mLogTracker == null) {
            mLogTracker = new IDAddDeviceLogger();
        }

        if (msg.equals(DeviceSetupTag.CONNECT_DEVICE_2.name())) {
            mLogTracker.recordAddFailedMessage("连接设备失败");
        } else if (msg.equals(DeviceSetupTag.GET_APP_ADD_MODE.name())) {
            mLogTracker.recordAddFailedMessage("获取设备添加模式失败");
        } else {
            mLogTracker.recordAddFailedMessage(msg);
        }
    }
}
