/*
 * Runs the screen where a device is entered by IP or DDNS address, port, password, name, user
 * name, channel count and an optional panorama switch. Each input is a row in a
 * DeviceAddItemRecyclerAdapter, looked up by a string tag. The screen adds a new device, or edits
 * a stored one when the "uid_key" extra matches a device in DeviceListManager. On completion the
 * rows are copied into an IPSetupInfo and the inherited task chain starts. The IP format and IP
 * existence steps move to the next task on success, and failures go to handleError, which maps
 * negative codes to log entries and toasts. Alongside this, an IPDNSAddDeviceLogger gathers click,
 * input and result events and is uploaded at most once, guarded by hasUploadLogTracker.
 */
package com.dalvafen.device.activity.server;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.nordatra.base.utils.util.RegularUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.common.ChannelNumSelectActivity;
import com.dalvafen.device.adapter.DeviceAddItemRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddIpBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.dialog.NewTipDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.support.AddDeviceResultProcessHelper;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.IPDNSAddDeviceLogger;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.log.ans.AddDeviceCompatLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.odm.SECManager;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

/**
 * VB is the view binding type of the inherited activity. Implementing the adapter listener routes
 * row clicks, row image taps, switch changes and text changes back to this class.
 */
public class AddIPDeviceActivity<VB extends ViewBinding> extends Add2ServerActivity<VB>
        implements DeviceAddItemRecyclerAdapter.OnDeviceAddItemChangedListener {
    /**
     * Row tags. Every getData, notifyItem and removeData call, and the switch statements in the
     * listener callbacks, find rows by these exact strings. The protected tags can also be used by
     * subclasses.
     */
    private static final String ITEM_DEV_IP = "item_dev_ip";
    private static final String ITEM_DEV_PORT = "item_dev_port";
    protected static final String ITEM_DEV_NAME = "item_dev_name";
    protected static final String ITEM_DEV_USER = "item_dev_user";
    protected static final String ITEM_DEV_PSW = "item_dev_psw";
    protected static final String ITEM_DEV_CHANNEL = "item_dev_channel";
    protected static final String ITEM_DEV_SW = "item_dev_sw";

    public static final String INTENT_TEMP_DEV = "intent_temp_dev";

    /**
     * Request code for the channel picker. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_SELECT_CHANNEL = 3456;

    protected JARecyclerView mDevItemRv;
    protected DeviceAddItemRecyclerAdapter mAdapter;

    /**
     * These defaults apply in add mode. In edit mode initData overwrites them from the stored
     * DeviceInfo. isInfoChanged compares the current rows against them, and a null origin counts
     * as unchanged.
     */
    protected String mOriginUser = "admin";
    protected String mOriginPassword = "";
    protected String mOriginDeviceName = null;
    /**
     * The default of 4 matches the channel row's content in add mode, so an untouched add form
     * shows no channel change.
     */
    protected int mOriginChannel = 4;
    protected int mOriginDeviceType = 0;
    private String mOriginIP = null;
    private String mOriginPort = null;

    /**
     * Taken from the stored device in edit mode. It is passed to the user-name row constructor in
     * the position where the IP, port and name rows pass true.
     */
    private boolean mCanModifyName = true;

    /**
     * A single instance is kept so the same object can be added to and removed from the adapter as
     * the channel count moves between 1 and more than 1. It is built even when it is not shown.
     */
    protected DeviceAddItemInfo mPanoramaItem;

    AppCompatTextView mCancelTv;
    AppCompatTextView mTitleTv;
    AppCompatTextView mCommonTitleRightFl;
    TextView mOtherTv;
    TextView mNotFoundTv;

    private AlertDialog mSaveDialog;
    /**
     * Set to 1 only in add mode under the unified entrance. It turns on stay-time recording in
     * onResume, onPause and onCompleteClicked.
     */
    protected int titleType = 0;
    /**
     * Set in onResume when titleType is 1. recordCurrentPage measures the stay from this value.
     */
    private long mStartTime;
    private long mEndTime;

    public NewTipDialog mNotFoundIdDialog;

    private IPDNSAddDeviceLogger mIPLogTracker = null;
    /**
     * Once true, uploadIPLogTracker and onCancelTvClick do nothing, so the tracker is uploaded at
     * most once for this screen.
     */
    private boolean hasUploadLogTracker = false; // 标识日志上传

    @Override
    protected void init() {
        super.init();

        mDevItemRv = findViewById(R.id.dev_item_rv);
        if (getODMColor()) {
            setODMColor(null);
        }
        // Selects the IP setup type for the inherited task chain. onResume, onCancelTvClick and
        // uploadIPLogTracker gate their logging on this type.
        initTask(DeviceSetupType.IP);

        // initPriData builds mAdapter, and initView attaches it to the recycler, so these two
        // calls must stay in this order.
        initPriData();
        initView();

        mShowCover = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time is taken only in the unified-entrance add flow. recordCurrentPage pairs
        // with it from onPause and onCompleteClicked.
        if(titleType == 1) {
            mStartTime = System.currentTimeMillis();
        }
        if (null != mTaskManager && (mTaskManager.getType() == DeviceSetupType.IP)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("IP/DDNS添加界面");
        }
    }

    @Override
    protected void recordAddType() {
        // Sets type 2 on the restored collector, or on a new AddDeviceLogV3 when nothing can be
        // restored.
        AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
        if (logCollector == null) {
            logCollector = new AddDeviceLogV3();
        }
        logCollector.type(2);
    }

    /**
     * initData is private, so this protected hook is the point where a subclass can replace how
     * the setup info and adapter are built.
     */
    protected void initPriData() {
        initData();
    }

    @Override
    protected VB bindView() {
        // The cast is unchecked. VB is only correct when it is DeviceActivityAddIpBinding or when
        // a subclass overrides bindView.
        return (VB) DeviceActivityAddIpBinding.inflate(getLayoutInflater());
    }

    /**
     * Edit mode is chosen only when the "uid_key" extra is non-empty and DeviceListManager finds
     * that device. In every other case the screen stays in add mode with the default origin values
     * and a new IPSetupInfo.
     */
    private void initData() {
        mSetupInfo = new IPSetupInfo();

        String uid = getIntent().getStringExtra("uid_key");
        DeviceInfo origin = null;
        DeviceWrapper wrapper;
        if (!TextUtils.isEmpty(uid) &&
                (wrapper = DeviceListManager.getDefault().findDevice(uid)) != null) {
            origin = wrapper.getInfo();
        }

        if (origin != null) {
            mEditMode = true;
            mOriginUser = origin.getDevice_user();
            mOriginPassword = origin.getDevice_password();
            mOriginDeviceName = origin.getNickname();
            mOriginChannel = origin.getChannel_count();
            mOriginDeviceType = origin.getDevicetype();
            mOriginIP = origin.getEseeid().split(":")[0];
            mOriginPort = origin.getPort();
            mCanModifyName = origin.isCanModifyName();

            IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
            setupInfo.setDeviceId(String.valueOf(origin.getDevice_id()));
            setupInfo.setEseeId(mOriginIP);
            setupInfo.setPort(origin.getPort());
            setupInfo.setDeviceNick(origin.getNickname());
            setupInfo.setDeviceUser(origin.getDevice_user());
            setupInfo.setDevicePassword(origin.getDevice_password());
            setupInfo.setChannelCount(origin.getChannel_count());
            setupInfo.setDeviceType(origin.getDevicetype());

            // These are static fields on DeviceSetupInfo, shared beyond this screen. defaultNick
            // becomes the stored nickname. It serves as the name row's hint, and
            // checkParamAvailable compares against it.
            DeviceSetupInfo.hasNickSet = true;
            DeviceSetupInfo.defaultNick = mSetupInfo.getDeviceNick();
        } else {
            // In add mode genDefaultNick receives a separate DeviceSetupInfo that carries only the
            // device id. onDefaultNickSet later refreshes the name row hint from
            // DeviceSetupInfo.defaultNick.
            DeviceSetupInfo info = new DeviceSetupInfo();
            info.setDeviceId(mSetupInfo.getDeviceId());
            genDefaultNick(info);
        }

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new DeviceAddItemRecyclerAdapter(this);
        mAdapter.setListener(this);

        DeviceAddItemInfo ipInfo = new DeviceAddItemInfo(ITEM_DEV_IP, SrcStringManager.SRC_addDevice_process_IP_DDNS,
                mEditMode ? mSetupInfo.getEseeId() : "", "192.168.1.100", true);
        mAdapter.addData(ipInfo);

        DeviceAddItemInfo pswInfo = new DeviceAddItemInfo(ITEM_DEV_PSW, SrcStringManager.SRC_password,
                mOriginPassword, SrcStringManager.SRC_addDevice_enter_password,
                true, true, R.mipmap.device_icon_add_hide, R.mipmap.device_icon_add_show);
        pswInfo.setForceFocusable(true);
        mAdapter.addData(pswInfo);

        DeviceAddItemInfo portInfo = new DeviceAddItemInfo(ITEM_DEV_PORT, SrcStringManager.SRC_addDevice_port_number,
                mEditMode ? ((IPSetupInfo) mSetupInfo).getPort() : "", "10000", true);
        mAdapter.addData(portInfo);

        DeviceAddItemInfo nickInfo = new DeviceAddItemInfo(ITEM_DEV_NAME, SrcStringManager.SRC_addDevice_name,
                mEditMode ? mSetupInfo.getDeviceNick() : "", DeviceSetupInfo.defaultNick, true);
        // The row caps input at 25 characters. checkParamAvailable repeats the 25 limit through
        // LimitStringTool and returns -15 when it is exceeded.
        nickInfo.setContentMaxLength(25);
        mAdapter.addData(nickInfo);

        DeviceAddItemInfo userInfo = new DeviceAddItemInfo(ITEM_DEV_USER, SrcStringManager.SRC_addDevice_user_name,
                mSetupInfo.getDeviceUser(), SrcStringManager.SRC_addDecice_user_input, mCanModifyName);
        mAdapter.addData(userInfo);

        // The channel row holds the count as text: the stored count in edit mode, otherwise "4".
        // It is parsed back to an int in isInfoChanged and handleDevice2Server.
        DeviceAddItemInfo channelInfo = new DeviceAddItemInfo(
                ITEM_DEV_CHANNEL,
                SrcStringManager.SRC_addDevice_choose_channel,
                "" + (mEditMode ? mSetupInfo.getChannelCount() : 4),
                true, R.mipmap.icon_arrow_right);
        mAdapter.addData(channelInfo);

        // The switch starts checked when the stored device type is above 0. When the switch is
        // read back, checked maps to 46 and unchecked maps to 0.
        boolean defSwitchOn = mSetupInfo.getDeviceType() > 0;
        mPanoramaItem = new DeviceAddItemInfo(ITEM_DEV_SW, SrcStringManager.SRC_addDevice_choose_panorama,
                defSwitchOn, true);
        if (mEditMode && mSetupInfo.getChannelCount() == 1) {
            mAdapter.addData(mPanoramaItem);
        }
    }

    private void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        if (mTitleTv != null) {
            mTitleTv.setText(mEditMode ? SrcStringManager.SRC_edit_device
                    : SrcStringManager.SRC_addDevice_enter_manually);
        }

        // The unified-entrance add flow replaces the title set just above and enables stay-time
        // recording through titleType.
        if (!mEditMode && DisplayUtil.USE_UNION_ENTRANCE) {
            titleType = 1;
            if(mTitleTv != null)
                mTitleTv.setText(SrcStringManager.SRC_addDevice_process_IP_DDNS_add);
        }

        mCancelTv = findViewById(R.id.cancel_tv);
        if(mCancelTv != null)
            mCancelTv.setOnClickListener(view -> {
                onCancelTvClick();
                onBackPressed();
            });
        mOtherTv = findViewById(R.id.other_tv);
        if(mOtherTv != null)
            mOtherTv.setOnClickListener(view -> gotoIDPage());

        mNotFoundTv = findViewById(R.id.not_found_tv);
        // The "not found" link is hidden while editing. In add mode, tapping it opens the help
        // dialog set up at the end of initView.
        if (mEditMode) {
            mNotFoundTv.setVisibility(View.GONE);
        } else {
            mNotFoundTv.setText(SrcStringManager.SRC_adddevice_not_found_ip);
        }

        mDevItemRv.setLayoutManager(new LinearLayoutManager(this));
        mDevItemRv.addItemDecoration(new CommonItemDecoration(
                this,
                getResources().getColor(SECManager.colorDividerId),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding)
        ));
        mDevItemRv.setAdapter(mAdapter);

        mCommonTitleRightFl = findViewById(R.id.common_title_right_fl);
        // The title bar's right button submits the form.
        mCommonTitleRightFl.setOnClickListener(view -> onCompleteClicked());
        mNotFoundTv.setOnClickListener(view -> onNotFoundClicked());

    }

    /**
     * Does nothing while finishing. Otherwise it records the ID-add click and then uploads, so the
     * click is part of the upload. It then opens the ID page with CLEAR_TOP.
     */
    private void gotoIDPage() {
        if (mIsFinish) {
            return;
        }
        if (mIPLogTracker == null) {
            mIPLogTracker = new IPDNSAddDeviceLogger();
        }

        mIPLogTracker.recordIDADDClick();
        uploadIPLogTracker();

        Intent intent = new Intent(AddIPDeviceActivity.this, AddIDDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // (统计日志) 在最外层点击产生关闭事件的手动添加IP界面退出（退出页面前）
    protected void onCancelTvClick() {
        // The exit click is recorded only for the IP task type and only before the single upload.
        // This keeps events out of a fresh tracker that would never be sent.
        if (null != mTaskManager && (mTaskManager.getType() == DeviceSetupType.IP) && !hasUploadLogTracker) {
            if (mIPLogTracker == null) {
                mIPLogTracker = new IPDNSAddDeviceLogger();
            }
            mIPLogTracker.recordExistClick();
        }
    }


    @Override
    public void onBackPressed() {
        if (mEditMode) {
            // 编辑模式：添加失败日志上传
            uploadIPLogTracker();
            super.onBackPressed();

        } else if (!mIsFinish) {
            if (isInfoChanged()) {
                showSaveDialog();
            } else {
                // 没有更改的话就直接退出：添加失败日志上传
                uploadIPLogTracker();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected boolean onBackClicked() {
        if (mEditMode) {
            hideInputMethod();
            return super.onBackClicked();

        } else if (!mIsFinish) {
            if (isInfoChanged()) {  // 有更改的话就提示用户是否要放弃编辑
                showSaveDialog();
                return true;
            }
        }
        return mIsFinish;
    }

    /**
     * Does nothing when there is no focused view or it has no window token. Any exception is
     * swallowed, so hiding the keyboard can never stop the flow that calls it.
     */
    protected void hideInputMethod() {
        try {
            View view = getWindow().getCurrentFocus();
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    InputMethodManager manager = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(token,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports changes only in edit mode and returns false in add mode. User name and password are
     * skipped when passwordSetupType is FORCE_RANDOM. The IP, port, channel and switch rows are
     * skipped when absent from the adapter.
     */
    private boolean isInfoChanged() {
        if (mEditMode) {
            String content, origin;
            if (DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM) {
                content = mAdapter.getData(ITEM_DEV_USER).getContent();
                origin = mOriginUser;
                if (origin != null && !origin.equals(content)) {
                    return true;
                }

                content = mAdapter.getData(ITEM_DEV_PSW).getContent();
                origin = mOriginPassword;
                if (origin != null && !origin.equals(content)) {
                    return true;
                }
            }

            content = mAdapter.getData(ITEM_DEV_NAME).getContent();
            origin = mOriginDeviceName;
            if (origin != null && !origin.equals(content)) {
                return true;
            }

            DeviceAddItemInfo itemInfo;
            int intContent;
            itemInfo = mAdapter.getData(ITEM_DEV_IP);
            if (itemInfo != null) {
                content = itemInfo.getContent();
                origin = mOriginIP;
                if (origin != null && !origin.equals(content)) {
                    return true;
                }
            }
            itemInfo = mAdapter.getData(ITEM_DEV_PORT);
            if (itemInfo != null) {
                content = itemInfo.getContent();
                origin = mOriginPort;
                if (origin != null && !origin.equals(content)) {
                    return true;
                }
            }

            itemInfo = mAdapter.getData(ITEM_DEV_CHANNEL);
            if (itemInfo != null) {
                // The row text is compared as a number. For example, an original count of 4 and a
                // row of "1" report a change.
                intContent = Integer.parseInt(itemInfo.getContent());
                int onWebOriginChannelCount = mOriginChannel;
                if (onWebOriginChannelCount != intContent) {
                    return true;
                }
            }

            itemInfo = mAdapter.getData(ITEM_DEV_SW);
            if (itemInfo != null) {
                // Uses the same 46 or 0 mapping as handleDevice2Server. A stored type of 46 with
                // the switch checked is unchanged, and a stored type of 0 with it checked is a
                // change.
                intContent = itemInfo.isChecked() ? 46 : 0;
                if (mOriginDeviceType != intContent) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the count as a string under "intent_channel". For example, "1" resets
        // the user to "admin", sets the channel row to "1" and adds the panorama row. "8" sets the
        // channel row and removes the panorama row.
        if (requestCode == REQUEST_SELECT_CHANNEL && resultCode == RESULT_OK) {
            String select = null;
            if (data != null) {
                select = data.getStringExtra("intent_channel");
            }

            if (select != null) {
                int channelCount = Integer.parseInt(select);

                //如果选择的1通道，用户名默认改成admin
                DeviceAddItemInfo user = mAdapter.getData(ITEM_DEV_USER);
                if (channelCount == 1 && !user.getContent().equals("admin")) {
                    user.setContent("admin");
                    mAdapter.notifyItem(ITEM_DEV_USER);
                }

                DeviceAddItemInfo channelInfo = mAdapter.getData(ITEM_DEV_CHANNEL);
                if (channelInfo != null) {
                    channelInfo.setContent(select);
                    mAdapter.notifyItem(ITEM_DEV_CHANNEL);
                }

                // The switch is unchecked on every selection, so a re-added panorama row always
                // starts off.
                mPanoramaItem.setChecked(false);
                if (channelCount > 1) {
                    // The removal and its refresh both run later on the recycler's queue. The
                    // refresh happens only when removeData found the row and did not return -1.
                    mDevItemRv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.removeData(mPanoramaItem) != -1) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                } else {
                    // The row is added at once but the refresh is posted. A -1 result skips the
                    // refresh, just as in the removal path.
                    int result = mAdapter.addData(mPanoramaItem);
                    if (result != -1) {
                        mDevItemRv.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        }
    }

    @Override
    protected void onDefaultNickSet(String oldNick, String newNick) {
        if (mAdapter != null) {
            DeviceAddItemInfo nickInfo = mAdapter.getData(ITEM_DEV_NAME);
            if (nickInfo != null) {
                nickInfo.setContentHintId(0);
                nickInfo.setContentHint(DeviceSetupInfo.defaultNick);
                mAdapter.notifyItem(ITEM_DEV_NAME);
            }
        }
    }
    // 开始------------------------------------- OnDeviceAddItemChangedListener --------------------------------------------开始
    @Override
    public void onItemClicked(@NonNull DeviceAddItemInfo info) {
        // Only the channel row reacts, and not while finishing. The current count is sent under
        // the same "intent_channel" key that onActivityResult reads back.
        switch (info.getTag()) {
            case ITEM_DEV_CHANNEL:
                if (mIsFinish) {
                    return;
                }
                Intent intent = new Intent(this, ChannelNumSelectActivity.class);
                intent.putExtra("intent_channel", info.getContent());
                startActivityForResult(intent, REQUEST_SELECT_CHANNEL);
                break;
        }
    }

    @Override
    public boolean onImageClicked(@NonNull DeviceAddItemInfo info) {
        // A password image tap toggles the hidden state and returns true. A channel image tap
        // falls through to onItemClicked and returns false, as every other tag does.
        switch (info.getTag()) {
            case ITEM_DEV_PSW:
                info.setContentHided(!info.isContentHided());
                return true;

            // 通道选择
            case ITEM_DEV_CHANNEL:
                onItemClicked(info);
        }
        return false;
    }

    @Override
    public void onCheckChanged(@NonNull DeviceAddItemInfo info) {
        // Turning the panorama switch on forces the channel row to "1", the only count for which
        // onActivityResult keeps the switch row. Turning it off leaves the channel unchanged.
        switch (info.getTag()) {
            case ITEM_DEV_SW:
                if (info.isChecked()) {
                    DeviceAddItemInfo channelInfo = mAdapter.getData(ITEM_DEV_CHANNEL);
                    if (channelInfo != null &&
                            !channelInfo.getContent().equals("1")) {
                        channelInfo.setContent("1");
                        mAdapter.notifyItem(ITEM_DEV_CHANNEL);
                    }
                }
                break;
        }
    }

    @Override
    public void onTextChanged(@NonNull DeviceAddItemInfo info) {

    }
    // 结束------------------------------------- OnDeviceAddItemChangedListener --------------------------------------------结束

    public void onCompleteClicked() {
        // Ignored while finishing. Stay time is recorded (unified-entrance flow only) and the
        // keyboard hidden before the inputs are copied into mSetupInfo and the task chain starts.
        if (!mIsFinish) {
            AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
            if (collector == null) {
                collector = new AddDeviceLogV3();
            }
            if (titleType == 1) {
                recordCurrentPage();
            }
            hideInputMethod();
            // The chain starts only when handleDevice2Server returns true. The version shown here
            // always returns true, but subclasses can override it. The tasks get their inputs from
            // getTaskParam.
            if (handleDevice2Server()) {
                doFirstTask();
            }
        }
    }

    public void onNotFoundClicked(){
        // Opens the help dialog that explains where to find the IP address.
        showNoFoundIdDialog();
    }

    /**
     * 将输入项写入设置信息
     * @return 是否继续执行任务
     */
    protected boolean handleDevice2Server() {
        // Copies every row into mSetupInfo and the tracker. An empty port or name falls back to
        // the row hint, so an empty port in add mode submits "10000". The channel defaults to 1
        // when the row is missing or its text does not parse. The device type becomes 46 or 0 from
        // the switch, or 0 when the switch row is absent.
        DeviceAddItemInfo itemInfo;
        String ipAddr, port, devNick, userName, devPwd;
        itemInfo = mAdapter.getData(ITEM_DEV_IP);
        ipAddr = itemInfo.getContent();
        port = mAdapter.getData(ITEM_DEV_PORT).getContent();
        if (TextUtils.isEmpty(port)) {
            port = mAdapter.getData(ITEM_DEV_PORT).getContentHint();
        }
        devNick = mAdapter.getData(ITEM_DEV_NAME).getContent();
        if (TextUtils.isEmpty(devNick)) {
            devNick = mAdapter.getData(ITEM_DEV_NAME).getContentHint();
        }
        userName = mAdapter.getData(ITEM_DEV_USER).getContent();
        devPwd = mAdapter.getData(ITEM_DEV_PSW).getContent();
        itemInfo = mAdapter.getData(ITEM_DEV_CHANNEL);

        int channel = 1;
        if (itemInfo != null) {
            try {
                channel = Integer.parseInt(itemInfo.getContent());
            } catch (NumberFormatException e) {

            }
        }

        itemInfo = mAdapter.getData(ITEM_DEV_SW);
        int devType;
        if (itemInfo == null) {
            devType = 0;
        } else {
            devType = itemInfo.isChecked() ? 46 : 0;
        }


        if (mIPLogTracker == null) {
            mIPLogTracker = new IPDNSAddDeviceLogger();
        }

        // The raw inputs go to the tracker before they are stored. checkParamAvailable may later
        // trim the user name or reformat the nickname in mSetupInfo.
        mIPLogTracker.recordInfo(ipAddr, devPwd, port, devNick, userName, channel);

        IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
        setupInfo.setIpAddr(ipAddr);
        setupInfo.setPort(port);
        setupInfo.setDeviceNick(devNick);
        setupInfo.setDeviceUser(userName);
        setupInfo.setDevicePassword(devPwd);
        setupInfo.setChannelCount(channel);

        setupInfo.setDeviceType(devType);

        // In edit mode the changed flag is cleared first and then set only when the user name or
        // password differs from the original. Changes to the name, IP, port or channel alone leave
        // it false.
        if (mEditMode) {
            mSetupInfo.setInfoChanged(false);
            if (!userName.equals(mOriginUser)
                    || !devPwd.equals(mOriginPassword)) {
                setupInfo.setInfoChanged(true);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean result) {
        // The IP format step replaces mSetupInfo with the object the task returns, so later tasks
        // and getTaskParam use that object. Both IP steps advance the chain only on success. A
        // false result leaves the chain stopped here.
        switch (tag) {
            case CHECK_IP_FORMAT:
                mSetupInfo = (DeviceSetupInfo) data;
                if (result) {
                    doNextTask();
                }
                break;

            case CHECK_IP_EXIST:
                if (result) {
                    doNextTask();
                }
                break;

            default:
                super.onTaskChanged(tag, data, result);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object data) {
        // Both IP steps dismiss the loading view and pass the task's data to the inherited error
        // handling. Other tags go to the base class.
        switch (tag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                dismissLoading();
                handleError(data);
                break;

            default:
                super.onTaskError(tag, data);
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = mEditMode;
                break;

            case SET_PRIVATE_INFO:
                param.objects = new Object[3];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                param.objects[2] = mEditMode;
                break;

            default:
                super.getTaskParam(tag, param);
        }
    }

    @Override
    protected boolean handleError(int msgCode, BaseInfo info) {
        boolean handled;
        switch (msgCode) {
            case -13:
                // IP端口已存在
                recordLogTrackerMessage("IP端口已存在");
                recordAddFailedMsg("IP端口已存在");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_addDevice_IP_existed, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -8:
            case -9:
                // 设备用户名格式错误
                recordLogTrackerMessage("设备用户名格式错误");
                recordAddFailedMsg("设备用户名格式错误");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_addDevice_userName_error, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -10:
            case -11:
                // IP格式错误
                recordLogTrackerMessage("IP格式错误");
                recordAddFailedMsg("IP格式错误");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_addDevice_IP_formatFail, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -12:
                // 端口号错误
                recordLogTrackerMessage("端口号错误");
                recordAddFailedMsg("端口号错误");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_port_number_error, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -21:
                // 密码包含不支持的字符
                recordLogTrackerMessage("密码包含不支持的字符");
                recordAddFailedMsg("密码包含不支持的字符");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -7:
                // 密码不能包含"&"特殊字符
                recordLogTrackerMessage("密码不能包含“&”特殊字符");
                recordAddFailedMsg("密码包含不支持的字符");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_login_password_without_special_charcters, Toast.LENGTH_SHORT);
                handled = true;
                break;

            case -6:
                // 密码长度不能大于20位
                recordLogTrackerMessage("密码长度不能大于20位");
                recordAddFailedMsg("密码长度不能大于20位");
                handleUploadLog(0);
                showToast(SrcStringManager.SRC_password_tips_length, Toast.LENGTH_SHORT);
                handled = true;
                break;

            default:
                super.handleError(msgCode, info);
                handled = true;
                break;
        }
        return handled;
    }

    //---------------------------------------- 弹框 -----------------------------------------

    private void showSaveDialog() {
        if (mSaveDialog == null) {
            mSaveDialog = new AlertDialog(this);
            mSaveDialog.show();
            mSaveDialog.setTitle(SrcStringManager.SRC_setting_tips);
            mSaveDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.src_c1), null);
            mSaveDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.common_utils_black_20_transparent),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //统计接口：添加设备埋点日志收集
                            uploadIPLogTracker();
                            finish();
                        }
                    });
        }

        if (!mSaveDialog.isShowing()) {
            mSaveDialog.show();
        }
    }

    /**
     * The dialog is built once and then shown again on later taps. Its only button dismisses it.
     */
    private void showNoFoundIdDialog(){
        if (mNotFoundIdDialog == null) {
            mNotFoundIdDialog = new NewTipDialog(this);
            mNotFoundIdDialog.show();
            mNotFoundIdDialog.mTitleTv.setText(SrcStringManager.SRC_addevice_IP_location);
            mNotFoundIdDialog.mContentTv.setText(SrcStringManager.SRC_addevice_IP_location_computer_system);
            mNotFoundIdDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mNotFoundIdDialog.setClickListener(new NewTipDialog.ClickListener(){

                @Override
                public void confirm(View v) {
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

    @Override
    protected void handleError() {
        super.handleError();

        dismissLoading();
    }

    /**
     * Returns 0 when the inputs are acceptable, otherwise the first failing code, checked in this
     * order: password length over 20 gives -6, unsupported special characters give -7, failed
     * URL-encode or character checks give -21. Then the trimmed user name gives -8 when empty or
     * longer than 20 and -9 for special characters. Then the nickname gives -14 for emoji and -15
     * when over 25. A null field skips its checks. For example, a 21-character password returns -6
     * before any character check runs.
     */
    protected final int checkParamAvailable() {
        int result = 0;
        String password = mSetupInfo.getDevicePassword();
        String userName;
        String devNick;
        if (password != null) {
            if (password.length() > 20) {
                result = -6;
                return result;
            } else if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                result = -7;
                return result;
            } else if ((!RegularUtil.isURLEncodeSupport(password) //增加对URLEncode的检测
                    || !RegularUtil.isDevPwdMatchCorrect(password) //增加密码是否字母、数字对的检测
            )) {
                result = -21;
                return result;
            }
        }

        if((userName = mSetupInfo.getDeviceUser()) != null) {
            userName = userName.trim();
            if (userName.length() == 0 || userName.length() > 20) {
                result = -8;
                return result;
            } else if (RegularUtil.isContainSpecialChar(userName)) {
                result = -9;
                return result;
            }

            // The trimmed name is written back, so "  admin " is submitted as "admin".
            mSetupInfo.setDeviceUser(userName);
        }

        if((devNick = mSetupInfo.getDeviceNick()) != null) {
            // A nickname equal to the shared default skips the emoji check and formatting but is
            // still length-checked. A name that formats to empty falls back to the default.
            if (!devNick.equals(DeviceSetupInfo.defaultNick)) {
                if (NickHandleTool.isContainEmoji(devNick)) {
                    result = -14;
                    return result;
                }

                devNick = NickHandleTool.formatNick(devNick);
                if (TextUtils.isEmpty(devNick)) {
                    devNick = DeviceSetupInfo.defaultNick;
                }
                mSetupInfo.setDeviceNick(devNick);
            }

            if (LimitStringTool.isMoreThanLimitCount(devNick, 25)) {
                result = -15;
                return result;
            }
        }

        return result;
    }

    /**
     * Shows the toast for a code from checkParamAvailable. Any code not listed here, including 0,
     * shows nothing.
     */
    protected final void handleInvalidParam(int result) {
        String error = null;
        switch (result) {
            case -21:
                error = getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                break;
            case -15:
                error = getSourceString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case -14:
                error = getSourceString(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -9:
            case -8:
                error = getSourceString(SrcStringManager.SRC_addDevice_userName_error);
                break;
            case -7:
                error = getSourceString(SrcStringManager.SRC_login_password_without_special_charcters);
                break;
            case -6:
                error = getSourceString(SrcStringManager.SRC_password_tips_length);
                break;
        }

        if (error != null) {
            showToast(error);
        }
    }

    @Override
    protected void onPause() {
        // Records the stay time when leaving the screen in the unified-entrance flow, measured
        // from the last onResume.
        super.onPause();
        if(titleType == 1) {
            recordCurrentPage();
        }
    }

    private void recordCurrentPage(){
        mEndTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds. For example, a stay of 12,345 ms is
        // recorded as 12.
        long stay = (mEndTime-mStartTime)/1000;
        AddDeviceLogManage.getInstance().setPageTime("4600", stay);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2024/1/1", stay);
    }

    //统计接口：添加设备埋点日志收集
    @Override
    protected void handleUploadLog(int result, BaseInfo info) {
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }

        boolean add_success = result == 1;

        if (mSetupInfo != null) {
            collector.deviceId(mSetupInfo.getDeviceId());
            collector.ChannelCnt(mSetupInfo.getChannelCount());
            collector.deviceType(mSetupInfo.getDeviceType());

            String serialId = mSetupInfo.getSerialId();
            if (!TextUtils.isEmpty(serialId)) {
                // Serial prefixes override the device type taken from the setup info with fixed
                // values, checked in this order. A serial with none of these prefixes keeps the
                // setup type.
                if (serialId.startsWith("JAT")) {
                    collector.deviceType(56);
                } else if (serialId.startsWith("JAG") || serialId.startsWith("JAR")) {
                    collector.deviceType(55);
                } else if (serialId.startsWith("JAN") || serialId.startsWith("JAD")) {
                    collector.deviceType(51);
                }
            }

            collector.setAbilityServer(mSetupInfo.getCapabilities());
            collector.model(mSetupInfo.getModule());

            switch (result) {
                case 1:
                    AddDeviceResultProcessHelper.processBeanSuccessInfo(mSetupInfo.getDeviceId());
                    break;

                case 3001:
                case 3303:
                    // 设备ID不存在
                    recordLogTrackerMessage("设备ID不存在");
                    recordAddFailedMsg("ID not exist");

                    result = 0;
                    break;

                case 3803:
                    // 已被其他账号绑定
                    recordLogTrackerMessage("已被其他账号绑定");
                    recordAddFailedMsg("摄像机被绑定");

                    result = 0;
                    break;

                case 604:
                    // 添加失败
                    recordLogTrackerMessage("添加失败");

                    result = 0;
                    break;

                case -14:
                case -15:
                    // 设备昵称格式错误
                    recordLogTrackerMessage("设备昵称格式错误");
                    recordAddFailedMsg("设备昵称格式错误");

                    result = 0;
                    break;

                case -9998:
                    // net work failed
                    recordLogTrackerMessage("网络异常");
                    recordAddFailedMsg("net work failed");

                    result = 0;
                    break;
                default:
                    // Any other non-zero code is logged as its number and becomes 0. A result that
                    // is already 0 is passed on with no message.
                    if (result != 0) {
                        recordLogTrackerMessage("" + result);
                        recordAddFailedMsg("" + result);

                        result = 0;
                    }
            }
            // Every result other than 1 reaches this branch. Only a collector that is an
            // AddDeviceLogV3 also records the failure detail with its device type and message.
            if (!add_success && collector instanceof AddDeviceLogV3) {
                AddDeviceLogV3 log = ((AddDeviceLogV3)collector);
                AddDeviceResultProcessHelper.processBeanFailedInfo(mSetupInfo.getEseeId(), log.getDeviceType(),
                        getAddType(), log.getMsg(), System.currentTimeMillis(), "", "", "", null,null, null);
            }
        }
        if (add_success) {
            if (mIPLogTracker == null) {
                mIPLogTracker = new IPDNSAddDeviceLogger();
            }
            // 添加成功
            mIPLogTracker.recordResult(true);
            uploadIPLogTracker();
        }
        super.handleUploadLog(result, info);

        AddDeviceCompatLogger.handleCompatDataAndUpload(collector.getContent(false));
    }

    /**
     * Uploads once, and only for the IP task type. The tracker is then dropped, so later record
     * calls build a fresh tracker that this method will not upload, because hasUploadLogTracker
     * stays true.
     */
    private void uploadIPLogTracker() {
        if (null != mTaskManager && (mTaskManager.getType() == DeviceSetupType.IP) && !hasUploadLogTracker) {
            if (mIPLogTracker == null) {
                mIPLogTracker = new IPDNSAddDeviceLogger();
            }
            mIPLogTracker.upload();
            mIPLogTracker = null;
            hasUploadLogTracker = true;
        }
    }

    /**
     * Every failure message also marks the tracker's result as false.
     */
    protected void recordLogTrackerMessage(String message) {
        if (mIPLogTracker == null) {
            mIPLogTracker = new IPDNSAddDeviceLogger();
        }
        mIPLogTracker.recordAddFailedMessage(message);

        mIPLogTracker.recordResult(false);
    }

    protected void recordAddFailedMsg(String log) {
        recordAddFailedMsg(false, log);
    }

    /**
     * With clear set to true, the collector's messages are cleaned before the new one is added.
     * The one-argument form never clears.
     */
    protected void recordAddFailedMsg(boolean clear, String log) {
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        if (clear) {
            collector.cleanMsg();
        }
        collector.msg(log);
    }

    /**
     * Returning true makes init call setODMColor(null). A subclass can override this to skip that
     * call.
     */
    protected boolean getODMColor(){
        return true;
    } // 是否需要ODM改色

}
