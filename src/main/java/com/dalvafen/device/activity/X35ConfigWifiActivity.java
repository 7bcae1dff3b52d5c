/*
 * Runs the Wi-Fi step of adding a camera. In normal mode the user picks or types the network the
 * device should join; in local direct mode the user enters a name and password for the device's
 * own hotspot. Phone Wi-Fi changes arrive through a ConnectivityManager network callback, or a
 * broadcast receiver when that registration fails. Nearby networks come from a scan task, and the
 * device's own list of networks from a multicast task; both report through the
 * OnTaskChangedListener methods, which fill shared maps and lists that the picker dialog and the
 * Next flow read. Next writes the choice into mSetupInfo and, after confirmation dialogs,
 * gotoNextPage logs it and starts the next setup screen.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.nordatra.base.utils.view.SpanText;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityX35ConfigWifiBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.AddNetworkChangeModePopupWindow;
import com.dalvafen.device.dialog.X35ConfigWifiListDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.BaseAddDeviceTracker;
import com.dalvafen.device.log.tracker.ChangeAddDeviceTypeLogger;
import com.dalvafen.device.log.tracker.ILocalNetAddWiFiCollector;
import com.dalvafen.device.log.tracker.ISelectWiFiCollector;
import com.dalvafen.device.log.tracker.LocalNetAddWiFiLogger;
import com.dalvafen.device.log.tracker.SelectWiFiLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.ScanWifiInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskGetWifiFromDeviceViaMulticast;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.log.ans.CollectWiFiInfoLogger;
import com.dalvafen.http.log.ans.WiFiPopup5GLogger;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The two modes are chosen by mSetupInfo.isTemp() throughout the class. Switching modes flips that
 * flag and calls initView again, which resets hints, visibility and filters and also clears both
 * input fields, so the current-Wi-Fi lookup has to run afterwards to refill them.
 */
public class X35ConfigWifiActivity extends BaseActivity implements OnTaskChangedListener, AddNetworkChangeModePopupWindow.onPopItemClickListener {

    private final static String TAG = "X35ConfigWifiActivity";
    private DeviceActivityX35ConfigWifiBinding mBinding;
    /**
     * Setup state taken from the launching intent and passed on to every following screen. Its
     * user-Wi-Fi record receives the chosen SSID, password, capability string and BSSID in
     * checkWifiCanUse, and the task callbacks can overwrite its device fields.
     */
    private DeviceSetupInfo mSetupInfo;
    /**
     * Maps an SSID to the first 2.4 GHz scan result seen with that name; later results with the
     * same SSID do not replace it. onDestroy clears and nulls this map, so every reader checks it
     * for null first.
     */
    private volatile ConcurrentMap<String, ScanResult> m24GWiFiMaps;

    /**
     * Same as the 2.4 GHz map but for 5 GHz results. The SSID watcher also consults it to decide
     * which 5 GHz warning text to show.
     */
    private volatile ConcurrentMap<String, ScanResult> m5GWiFiMaps;

    /**
     * Scan results whose SSID has a saved password. recordLoggerAndUpload looks here first, before
     * the two band maps, when it needs a router MAC and signal level for the chosen network.
     */
    private volatile ConcurrentMap<String, ScanResult> mCacheWiFiMaps;

    /**
     * SSID to saved password, parsed from the JSON string in the "setting" preferences. It stays
     * null when nothing is stored, and every reader checks for that.
     */
    private Map<String, String> mCacheWiFiInfos;
    /**
     * SSID to the WifiInfo of the network the phone was connected to when the SSID was read. It
     * supplies the frequency used in the 5 GHz checks and the BSSID copied into the setup info.
     */
    private Map<String, WifiInfo> mWifiInfoMap;
    private X35ConfigWifiListDialog mWifiListDialog;
    private SettingSharePreferencesManager mPreferencesManager;
    /**
     * Networks the device itself reports over multicast while the phone is on the device's
     * hotspot. Each result replaces the whole list.
     */
    private List<APHotShotInfo> mDevWifiList;
    /**
     * Entries shown in the picker when the phone is not on the device hotspot. Each scan result
     * rebuilds it, and the GPS prompt empties it.
     */
    private List<ScanWifiInfo> mSysWifiList;
    private BaseTask mScanApTask;
    private BaseTask mGetWifiFromDevTask;
    private BaseTask mLanScanTask;
    private CommonTipDialog mExitDialog;
    private CommonTipDialog m5GWiFiDialog;
    private CommonTipDialog mEmptyPwdDialog;
    private CommonTipDialog mConfirmWifiSsidAndPwdDialog;
    private X35OpenFunctionDialog mOpenWifiDialog;
    private CommonTipDialog mChangeLocalModeTipDialog;
    private volatile CommonTipDialog mGpsDialog;
    private CommonTipDialog mIPCWiFiDialog;
    private CommonTipDialog mConnectWiFiDialog;
    private CommonTipDialog mSwitchApDialog;
    private WifiEventReceiver mReceiver;
    private AddNetworkChangeModePopupWindow mAddNetworkChangeModePopupWindow;
    /**
     * Time the user was sent to system Wi-Fi settings, or 0. A non-zero value on the next onResume
     * means the user is returning from settings, and recordWiFiPage reports the stay and resets
     * it.
     */
    private long mStartSettingTime;
    private long mEndSettingTime;
    /**
     * Set when the picker is waiting for the device's network list. The first multicast result,
     * timeout or error clears it and refreshes the dialog, so only one refresh follows each
     * request.
     */
    private boolean mShouldCallWifiRefresh;
    /**
     * SSIDs seen on 2.4 GHz and on 5 GHz during scans. getWifiFrequencyType checks membership in
     * both sets to tell single-band from dual-band networks.
     */
    private HashSet<String> m24GWiFiLogSet;
    private HashSet<String> m5GWiFiLogSet;
    /**
     * Starts true, so a network callback delivered right after registration, before the first
     * onResume, still reads the current Wi-Fi. onPause sets it false so background callbacks do
     * nothing.
     */
    private boolean mResumed = true;
    /**
     * True only until the end of the first onResume. That first scan is the only one allowed to
     * prompt for GPS or location permission.
     */
    private boolean mFirst = true;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Set when the help page is opened from the mode popup. The next onResume consumes it and
     * starts a fresh page tracker, because the old one was uploaded before leaving.
     */
    private boolean afterTurn2OtherPage = false;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * True only when the network callback was registered. When false, the broadcast receiver is
     * used instead. onDestroy reads this flag to choose what to unregister.
     */
    private boolean isRegisterReceiver = false;
    private static final int itemHeight = 44;
    /**
     * Page tracker for the current mode. It is nulled after each upload, and beginLogTracker then
     * creates one of the right kind on the next call.
     */
    private BaseAddDeviceTracker mLogTracker = null;
    /**
     * How the add-device flow was entered; -1 means the intent and the setup info gave no value.
     * It is forwarded to the tracker and to the screens started from here.
     */
    private int mAddDeviceWayFrom = -1;
    /**
     * Set whenever the user is sent to system Wi-Fi settings. getCurrentUserWifi consumes it to
     * show the camera-hotspot tip at most once per trip.
     */
    private boolean mSelectWiFiAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityX35ConfigWifiBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        initEvent();
    }

    /**
     * Reads the setup info, builds the scan and multicast tasks, prepares the shared collections,
     * registers for Wi-Fi changes, loads the saved passwords and starts the page tracker.
     */
    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mScanApTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 30000);
        mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);
        // An explicit intent extra wins; the value stored in the setup info is used only when the
        // extra is missing.
        if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
            mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
        }
        mScanApTask.setCallback(this);
        mGetWifiFromDevTask = new TaskGetWifiFromDeviceViaMulticast(this, DeviceSetupTag.GET_NEAR_AP_BY_BT, 10000);
        mGetWifiFromDevTask.setCallback(this);
        // The collections are created before the network callback is registered, because
        // onAvailable may call getCurrentUserWifi at once. That method writes mWifiInfoMap and
        // starts mScanApTask through scanNearWifi.
        m24GWiFiMaps = new ConcurrentHashMap<>();
        m5GWiFiMaps = new ConcurrentHashMap<>();
        mCacheWiFiMaps = new ConcurrentHashMap<>();
        mWifiInfoMap = new ConcurrentHashMap<>();
        mDevWifiList = new ArrayList<>();
        mSysWifiList = new ArrayList<>();
        m24GWiFiLogSet = new HashSet<>();
        m5GWiFiLogSet = new HashSet<>();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                // Network id string of the last onAvailable that was handled. A repeat for the
                // same network, for example a second onAvailable for the network already reported,
                // returns early, so the fields are refilled only when the network actually
                // changes.
                private String mLastNetId;

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    String netId = network.toString();
                    if (netId.equals(mLastNetId)) {
                        return;
                    }
                    mLastNetId = netId;
                    // The callback may run off the main thread; getCurrentUserWifi and
                    // currentConnectWifiChange push their UI work through runOnUiThread for that
                    // reason.
                    if (mResumed) {
                        getCurrentUserWifi();
                    }
                }
            };
            // If registration throws, the flag stays false and the broadcast receiver below takes
            // over, so Wi-Fi changes are still delivered.
            try {
                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
                isRegisterReceiver = true;
            } catch (RuntimeException e) {
                JALog.e(TAG, "registerNetworkCallback failed cause: " + e);
                isRegisterReceiver = false;
            }
        }
        // Fallback path: NETWORK_STATE_CHANGED_ACTION broadcasts reach onWifiConnected, which
        // re-reads the current Wi-Fi while the screen is resumed.
        if (!isRegisterReceiver) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(new JAWifiReceiverAbs() {
                @Override
                public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
                    super.onWifiConnected(intent, networkInfo);
                    if (mResumed) {
                        getCurrentUserWifi();
                    }
                }
            });
            IntentFilter f = new IntentFilter();
            f.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mReceiver, f);
        }

        //get cache wifies
        getCacheWiFiList();
        // Opens the tracker page node under the normal-mode page title and attaches the device ID
        // when one is known. beginLogTracker then starts timing the page.
        TrackerNode node = AddDeviceTracker.getInstance().buildPageTrackerNode("WiFi选择界面");
        if (mSetupInfo != null) {
            node.appendDeviceID2Params(mSetupInfo.getEseeId());
        }
        beginLogTracker();
    }

    /**
     * Lays out the screen for the current mode. It is called again on every mode switch, so each
     * branch sets every view it depends on, and both fields end up empty.
     */
    private void initView() {
        setODMColor(null);

        // Without setup info the layout keeps its defaults and the fields are left untouched.
        if (mSetupInfo == null) {
            return;
        }
        // Local direct mode: the SSID is typed freely and always sent with the "IPC-" prefix, so
        // the prefix label and a byte-length filter apply to the editable name.
        if (mSetupInfo.isTemp()) {//本地直连
            mStartTime = System.currentTimeMillis();
            mEndTime = 0;
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_Create_Device_WiFi);
            mBinding.descriptionTv.setText(SrcStringManager.SRC_add_Create_Device_WiFi_describe);
            mBinding.remindLocalTv.setText(SrcStringManager.SRC_addevice_forget_password_method);
            mBinding.wifiPrefixTv.setText("IPC-");
            mBinding.switchModeTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
            mBinding.selectTv.setVisibility(View.GONE);
            mBinding.operatePicCl.setVisibility(View.GONE);
            mBinding.suggestionTv.setVisibility(View.GONE);
            mBinding.descriptionTv.setVisibility(View.VISIBLE);
            mBinding.remindLocalTv.setVisibility(View.VISIBLE);
            // When both the ID and the serial are known, the hint shows the full hotspot name
            // ("IPC-" plus serial). Otherwise the hint is empty and the prefix label is shown
            // instead.
            if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                mBinding.ssidEdt.setHint("IPC-" + mSetupInfo.getSerialId());
            } else {
                mBinding.ssidEdt.setHint("");
                mBinding.wifiPrefixTv.setVisibility(View.VISIBLE);
            }
            // Limits the typed name to 32 bytes minus the 4-byte "IPC-" prefix, that is 28 bytes.
            // The incoming text's byte length plus the whole current text's byte length must not
            // exceed 28; a non-ASCII character counts as several bytes. Example: with 26 bytes
            // already present, typing 3 characters gives 28 - 26 - 3 = -1, so the input is
            // dropped; typing 2 gives 0 and is accepted. Returning null keeps the input unchanged.
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    int maxSsid = 32;
                    if (!TextUtils.isEmpty("IPC-")) {
                        maxSsid -= "IPC-".getBytes().length;
                    }
                    int destSize = !TextUtils.isEmpty(source) ? source.toString().getBytes().length : 0;
                    int insertSize = !TextUtils.isEmpty(dest) ? dest.toString().getBytes().length : 0;
                    if (maxSsid - insertSize - destSize < 0) {
                        return "";
                    }
                    return null;
                }
            };
            mBinding.ssidEdt.setFilters(new InputFilter[]{filter});
            mBinding.ssidEdt.setEnabled(true);
            mBinding.pwdEdt.setEnabled(true);
        } else {
            // Normal mode: the SSID comes from the picker or from the phone's current connection,
            // so both fields start disabled until a network is chosen.
            mStartTime = System.currentTimeMillis();
            mEndTime = 0;
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_Choose_WiFi_device);
            mBinding.switchModeTv.setText(SrcStringManager.SRC_add_WiFi_Network_configuration);
            mBinding.pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Masking with 0x80ffffff keeps the RGB of the text colour and sets alpha to 0x80 (128
            // of 255), so the hints draw at about half opacity.
            int textColor = getResources().getColor(R.color.src_text_c1) & 0x80ffffff;
            mBinding.ssidEdt.setHintTextColor(textColor);
            mBinding.pwdEdt.setHintTextColor(textColor);
            mBinding.selectTv.setVisibility(View.VISIBLE);
            mBinding.operatePicCl.setVisibility(View.VISIBLE);
            mBinding.wifiPrefixTv.setVisibility(View.GONE);
            mBinding.remindLocalTv.setVisibility(View.GONE);
            // The scanned-code extra decides which suggestion and picture appear. Without it, the
            // description stays as laid out and the suggestion is not touched.
            if (mSetupInfo.getCodeExtra() != null) {
                mBinding.descriptionTv.setVisibility(View.GONE);
                mBinding.suggestionTv.setVisibility(View.VISIBLE);
                mBinding.suggestionTv.setText(getString(SrcStringManager.SRC_add_not_support_5GHz));
                // For devices that can join 5 GHz networks, the suggestion ends with a tappable
                // link to the selection tips page plus an icon. Other devices get the 2.4 GHz
                // picture and a spoken prompt.
                if (mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch()) {
                    mBinding.operatePicIv.setImageResource(R.mipmap.add_img_wifi_5g);
                    //设置advice图标
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    Drawable drawable = getResources().getDrawable(R.mipmap.add_wifi_ic_advice, null);
                    // Bounds of 4 to 16 dp wide and 12 dp tall, which offsets the icon 4 dp from
                    // the text before it.
                    drawable.setBounds((int) DisplayUtil.dp2px(this, 4), 0, (int) DisplayUtil.dp2px(this, 16), (int) DisplayUtil.dp2px(this, 12));
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);

                    // The trailing space is the character the ImageSpan covers (text.length() - 1
                    // to text.length()), so the icon takes its place after the link text.
                    String text = getString(SrcStringManager.SRC_add_Select_2d4GHz_Or) + getString(SrcStringManager.SRC_add_WiFi_Selection) + " ";
                    SpanText text2 = new SpanText(text);
                    text2.setSpanText(getString(SrcStringManager.SRC_add_WiFi_Selection));
                    text2.setClickableSpan(getResources().getColor(R.color.src_c1), v -> startActivity(new Intent(this, X35WifiSelectTipActivity.class)));
                    text2.setSpan(span, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.append(text2);

                    mBinding.suggestionTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mBinding.suggestionTv.setText(spannableString);
                } else {
                    mBinding.operatePicIv.setImageResource(R.mipmap.add_img_wifi);
                    playSound(getSoundIdByRawName("please_select_2_4g_wifi"));
                }
            }
            // Clears the local-mode byte filter, which would otherwise stay attached after
            // switching back from local mode.
            mBinding.ssidEdt.setFilters(new InputFilter[0]);
            // The mode switch is hidden for type 68, and for type 55 when Bluetooth matching is
            // supported. INVISIBLE keeps its space in the layout.
            if (mSetupInfo.getCodeExtra() != null && (mSetupInfo.getCodeExtra().getDeviceType() == 68
                    || (mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch() && mSetupInfo.getCodeExtra().getDeviceType() == 55))) {
                mBinding.switchModeTv.setVisibility(View.INVISIBLE);
            }
            mBinding.ssidEdt.setEnabled(false);
            mBinding.pwdEdt.setEnabled(false);
        }
        // Runs for both modes, so a mode switch always starts with empty name and password fields.
        mBinding.ssidEdt.setText("");
        mBinding.pwdEdt.setText("");
    }

    /**
     * Wires the buttons and keyboard action, and watches the SSID field to update the prefix label
     * in local mode or the 5 GHz warning in normal mode.
     */
    private void initEvent() {
        // The keyboard's Done action on the password field behaves exactly like tapping Next.
        mBinding.pwdEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                OnClickNext(v);
                return true;
            }
            return false;
        });
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.switchModeTv.setOnClickListener(this::onClickSwitchMode);
        mBinding.selectTv.setOnClickListener(this::OnClickSelect);
        mBinding.eyeIv.setOnClickListener(this::OnClickEye);
        mBinding.nextTv.setOnClickListener(this::OnClickNext);

        mBinding.ssidEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In local mode the prefix label appears when the typed name does not already
                // start with "IPC-". It is hidden again only when both the ID and the serial are
                // known, since only then does the hint show the full name.
                if (mSetupInfo.isTemp()) {//本地直连
                    String ssid = s.toString();
                    if (!TextUtils.isEmpty(ssid) && !ssid.startsWith("IPC-")) {
                        mBinding.wifiPrefixTv.setVisibility(View.VISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                            mBinding.wifiPrefixTv.setVisibility(View.GONE);
                        }
                    }
                    mBinding.remindWifiTv.setVisibility(View.GONE);
                } else {
                    // No 5 GHz warning when there is no code extra (OnClickNext handles that case)
                    // or when the device can join 5 GHz networks.
                    if (mSetupInfo.getCodeExtra() == null) {
                        mBinding.remindWifiTv.setVisibility(View.GONE);
                    } else {
                        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch()) {
                            mBinding.remindWifiTv.setVisibility(View.GONE);
                        } else {
                            // The warning keys off the name only: "Home_5g" upper-cases to end in
                            // "5G" and trigges the check, while a 5 GHz network named "Office"
                            // does not. The stronger text is used when the connected WifiInfo
                            // frequency or the 5 GHz scan map confirms the band. A visible warning
                            // later makes OnClickNext ask for confirmation.
                            if (s.toString().toUpperCase().endsWith("5G") && !mSetupInfo.isTemp()) {
                                boolean is5G = false;
                                if (mWifiInfoMap != null && mWifiInfoMap.containsKey(s.toString())) {
                                    WifiInfo wifiInfo = mWifiInfoMap.get(s.toString());
                                    if (wifiInfo != null) {
                                        if (is5GHz(wifiInfo.getFrequency())) {
                                            is5G = true;
                                        }
                                    }
                                }
                                if (!is5G) {
                                    if (m5GWiFiMaps != null && m5GWiFiMaps.containsKey(s.toString())) {
                                        is5G = true;
                                    }
                                }

                                if (!is5G) {
                                    mBinding.remindWifiTv.setText(SrcStringManager.SRC_add_may_be_5GWiFi_choose);
                                } else {
                                    mBinding.remindWifiTv.setText(SrcStringManager.SRC_add_5GWiFi_currently_selected);
                                }

                                mBinding.remindWifiTv.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.remindWifiTv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        getCurrentUserWifi();
        boolean fromWifiSet = false;
        // The hotspot SSID is mapped back to a device ID. Only when it matches this setup's device
        // is a running multicast request stopped and started again, and the local scan skipped.
        if (DeviceTool.isConnectOnIPC(this) && mSetupInfo != null) {
            Object[] connectInfo = NetworkUtil.getCurrentConnectWifi(this);
            if (connectInfo != null) {
                String ssid = (String) connectInfo[0];
                String eseeId = DeviceTool.getEseeIdFromSSID(ssid);
                if (eseeId != null) {
                    if (eseeId.equals(mSetupInfo.getEseeId())) {
                        fromWifiSet = true;
                        if (mGetWifiFromDevTask != null) {
                            if (mGetWifiFromDevTask.isRunning()) {
                                mGetWifiFromDevTask.requestStop();
                            }
                            mGetWifiFromDevTask.exec(0, mSetupInfo.getDeviceId(), false, 10000);
                        }
                    }
                }
            }
        }
        // Only the first resume passes true, so GPS or permission prompts are not raised again on
        // every return to the screen.
        if (!fromWifiSet) {
            scanNearWifi(mFirst);
        }
        if (mFirst) {
            mFirst = false;
        }
        // Non-zero only after the user was sent to system Wi-Fi settings; recordWiFiPage reports
        // the stay and resets the field to 0.
        if (mStartSettingTime != 0) {
            recordWiFiPage();
        }
        // The tracker was uploaded and nulled before the help page opened, so a new page node and
        // tracker are started, using the title of the current mode.
        if (afterTurn2OtherPage) {
            afterTurn2OtherPage = false;
            AddDeviceTracker addDeviceTracker = AddDeviceTracker.getInstance();
            TrackerNode wifiPage = addDeviceTracker.buildPageTrackerNode((mSetupInfo != null && mSetupInfo.isTemp()) ? "本地直连创建设备WiFi界面" : "WiFi选择界面");
            if (mSetupInfo != null) {
                wifiPage.appendDeviceID2Params(mSetupInfo.getEseeId());
            }
            beginLogTracker();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mGetWifiFromDevTask != null) {
            if (mGetWifiFromDevTask.isRunning()) {
                mGetWifiFromDevTask.requestStop();
            }
        }
        if (mScanApTask != null) {
            if (mScanApTask.isRunning()) {
                mScanApTask.requestStop();
                JALog.i(TAG, "onPause: stop scan");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }
        if (m5GWiFiDialog != null) {
            if (m5GWiFiDialog.isShowing()) {
                m5GWiFiDialog.dismiss();
            }
            m5GWiFiDialog = null;
        }
        if (mEmptyPwdDialog != null) {
            if (mEmptyPwdDialog.isShowing()) {
                mEmptyPwdDialog.dismiss();
            }
            mEmptyPwdDialog = null;
        }
        if (mWifiListDialog != null) {
            if (mWifiListDialog.isShowing()) {
                mWifiListDialog.dismiss();
            }
            mWifiListDialog = null;
        }
        if (mSwitchApDialog != null) {
            if (mSwitchApDialog.isShowing()) {
                mSwitchApDialog.dismiss();
            }
            mSwitchApDialog = null;
        }
        if (mChangeLocalModeTipDialog != null && mChangeLocalModeTipDialog.isShowing()) {
            mChangeLocalModeTipDialog.dismiss();
            mChangeLocalModeTipDialog = null;
        }
        if (mOpenWifiDialog != null) {
            if (mOpenWifiDialog.isShowing()) {
                mOpenWifiDialog.dismiss();
            }
            mOpenWifiDialog = null;
        }
        if (mConfirmWifiSsidAndPwdDialog != null) {
            if (mConfirmWifiSsidAndPwdDialog.isShowing()) {
                mConfirmWifiSsidAndPwdDialog.dismiss();
            }
            mConfirmWifiSsidAndPwdDialog = null;
        }
        if (mConnectWiFiDialog != null) {
            if (mConnectWiFiDialog.isShowing()) {
                mConnectWiFiDialog.dismiss();
            }
            mConnectWiFiDialog = null;
        }
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        if (mIPCWiFiDialog != null) {
            if (mIPCWiFiDialog.isShowing()) {
                mIPCWiFiDialog.dismiss();
            }
            mIPCWiFiDialog = null;
        }

        if (m24GWiFiMaps != null) {
            m24GWiFiMaps.clear();
            m24GWiFiMaps = null;
        }

        if (m5GWiFiMaps != null) {
            m5GWiFiMaps.clear();
            m5GWiFiMaps = null;
        }
        if (mCacheWiFiMaps != null) {
            mCacheWiFiMaps.clear();
            mCacheWiFiMaps = null;
        }
        if (mWifiInfoMap != null) {
            mWifiInfoMap.clear();
            mWifiInfoMap = null;
        }
        if (mDevWifiList != null) {
            mDevWifiList.clear();
            mDevWifiList = null;
        }

        if (m24GWiFiLogSet != null) {
            m24GWiFiLogSet.clear();
            m24GWiFiLogSet = null;
        }

        if (m5GWiFiLogSet != null) {
            m5GWiFiLogSet.clear();
            m5GWiFiLogSet = null;
        }

        // The network callback is unregistered only when it was registered; otherwise the
        // broadcast receiver below is the one to remove.
        if (mConnectivityManager != null) {
            if (isRegisterReceiver) {
                if (mNetworkCallback != null) {
                    mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    mNetworkCallback = null;
                }
            }
            mConnectivityManager = null;
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mScanApTask != null) {
            if (mScanApTask.isRunning()) {
                mScanApTask.requestStop();
                JALog.i(TAG, "onDestroy: stop scan");
            }
            mScanApTask.release();
            mScanApTask = null;
        }
        if (mGetWifiFromDevTask != null) {
            if (mGetWifiFromDevTask.isRunning()) {
                mGetWifiFromDevTask.requestStop();
            }
            mGetWifiFromDevTask.release();
            mGetWifiFromDevTask = null;
        }
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
    }

    /**
     * Reports the time spent in system settings in whole seconds, rounding down: 65,400 ms gives
     * 65.
     */
    private void recordWiFiPage() {
        mEndSettingTime = System.currentTimeMillis();
        long used = (mEndSettingTime - mStartSettingTime) / 1000;
        //Log V3 页面停留时长
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2006/1/1", used);
        // Resets the start, so only a new trip to settings is reported on a later resume.
        mStartSettingTime = 0;
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object params, long usedMS) {
        if (tag == DeviceSetupTag.GET_NEAR_AP_BY_BT) {
            if (mShouldCallWifiRefresh) {
                mShouldCallWifiRefresh = false;
                onWifiRefresh(null);
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // True once at least 9995 ms have passed: 9996 ms passes, 9000 ms does not. Only this
            // branch returns true; every other case returns false.
            if (usedMS + 5 >= 10000) {
                dismissLoading();
                mSetupInfo.setTemp(false);
                return true;
            }
        } else if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            JALog.i(TAG, "onTaskTimeout: scan timeout");
        }
        return false;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object params, boolean data) {
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            JALog.i(TAG, "onTaskChanged: scan result " + data);
            updateWifiList((List<ScanResult>) params);
        } else if (tag == DeviceSetupTag.GET_NEAR_AP_BY_BT) {
            updateDevWifiList((List<APHotShotInfo>) params);
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            try {
                // Any exception while converting or handling the hit is caught and ignored,
                // leaving the screen as it was.
                LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(params);
                if (info != null) {
                    String eseeId = DeviceTool.getEseeIdFromSSID(info.getDeviceID());
                    if (!TextUtils.isEmpty(eseeId)) {
                        info.setEseeId(eseeId);
                    }
                    // Only single-channel devices are taken. For other hits the search keeps
                    // running and the loading view stays.
                    if (info.getChannelCount() == 1) {
                        if (mLanScanTask != null && mLanScanTask.isRunning()) {
                            mLanScanTask.requestStop();
                        }
                        // The loading view is shown only by the local-mode confirmation, so a hit
                        // arriving without it changes nothing.
                        if (isShowLoading()) {
                            dismissLoading();
                            mSetupInfo.setEseeId(info.getEseeId());
                            mSetupInfo.setChannelCount(info.getChannelCount());
                            mSetupInfo.setDeviceType(info.getDeviceType());
                            mSetupInfo.setDeviceId(info.getDeviceID());
                            // The serial is "JA" followed by the device ID, for example ID "ABC"
                            // gives "JAABC".
                            mSetupInfo.setSerialId("JA" + info.getDeviceID());

                            // The type just copied from the search result is replaced by 0, or by
                            // 46 when the device ID starts with "F", before handleMulticastData
                            // applies the search data.
                            mSetupInfo.setDeviceType(0);

                            if (!TextUtils.isEmpty(info.getDeviceID()) && info.getDeviceID().startsWith("F")) {
                                mSetupInfo.setDeviceType(46);
                            }
                            DeviceHelper.handleMulticastData(info, mSetupInfo);
                            // 直接记录完成界面日志并上传
                            recordLogTrackerAndUpLoad(false, false, true);
                            String tid = "2011/1/1";
                            long usedTime = System.currentTimeMillis() - mStartTime;
                            AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);

                            Intent intent = new Intent(this, X35DeviceNameActivity.class);
                            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                            intent.putExtra("add_device_way_from", mAddDeviceWayFrom);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object params) {
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            JALog.i(TAG, "onTaskChanged: scan error " + params);
            int error = (int) params;
            if (-3 == error) {
                shouldOpenGps();
            }
        } else if (tag == DeviceSetupTag.GET_NEAR_AP_BY_BT) {
            if (mShouldCallWifiRefresh) {
                mShouldCallWifiRefresh = false;
                onWifiRefresh(null);
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            dismissLoading();
            mSetupInfo.setTemp(false);
        }
    }

    /**
     * Records the exit tap on the tracker without ending the page; onBackPressed then asks for
     * confirmation, and confirming ends and uploads the page.
     */
    protected void onClickCancel(View view) {
        recordLogTrackerAndUpLoad(false, true, false);
        onBackPressed();
    }

    protected void onClickSwitchMode(View view) {
        showChangeModeWindow(view);
    }

    protected void OnClickSelect(View view) {
        showWifiList();
    }

    /**
     * Toggles between showing and masking the password and swaps the eye icon to match. The cursor
     * is moved to the end because changing the transformation method resets the selection.
     */
    protected void OnClickEye(View view) {
        if (mBinding.pwdEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mBinding.pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ((ImageView) view).setImageResource(R.mipmap.close_eyes_icon);
        } else {
            mBinding.pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ((ImageView) view).setImageResource(R.mipmap.show_icon);
        }
        mBinding.pwdEdt.setSelection(mBinding.pwdEdt.getText().length());
    }

    /**
     * Validates the entry and writes it into the setup info, then routes to the 5 GHz dialog or to
     * gotoNext. The soft keyboard is hidden first when a focused view has a window.
     */
    protected void OnClickNext(View v) {
        View current = getWindow().getCurrentFocus();
        if (current != null && current.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (imm.isActive(current)) {
                    imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
                }
            }
        }
        // An empty name stops normal mode with a toast. In local mode it falls back to the serial
        // when the ID and serial are both known, otherwise to an empty string, and checkWifiCanUse
        // then adds the "IPC-" prefix.
        String ssid = mBinding.ssidEdt.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            if (!mSetupInfo.isTemp()) {
                JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_add_select_WiFi_configuration)).show();
                return;
            } else {
                if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                    ssid = mSetupInfo.getSerialId();
                } else {
                    ssid = "";
                }
            }
        }
        // checkWifiCanUse returns false only when there is no setup info. Any other input is
        // accepted and stored.
        if (!checkWifiCanUse(ssid, mBinding.pwdEdt.getText().toString())) {
            return;
        }

        // Without a code extra the SSID watcher never shows the warning, so here a name ending in
        // "5G" (any case) always asks for confirmation, in its "may be 5 GHz" wording.
        if (mSetupInfo.getCodeExtra() == null && ssid.toUpperCase().endsWith("5G") && !mSetupInfo.isTemp()) {
            show5GWifiDialog(false);
            return;
        }

        // A visible warning means the watcher flagged a 5 GHz-looking name; the dialog confirm
        // button continues to gotoNext(true).
        if (mBinding.remindWifiTv.getVisibility() == View.VISIBLE) {
            show5GWifiDialog(true);
        } else {
            gotoNext(true);
        }
    }

    /**
     * The empty-password check runs at most once per attempt: its dialog's confirm button calls
     * back here with false. Local mode then goes straight on, while normal mode first shows the
     * SSID and password for confirmation.
     */
    private void gotoNext(boolean checkEmptyWifiPwd) {
        if (checkEmptyWifiPwd && TextUtils.isEmpty(mSetupInfo.getUserWifi().getPassword())) {
            showEmptyPwdDialog();
            return;
        }

        if (mSetupInfo.isTemp()) {
            gotoNextPage();
        } else {
            showConfirmWifiSSIDAndPwdDialog();
        }
    }

    /**
     * Logging always runs, even when no activity resolves for the intent.
     */
    private void gotoNextPage() {
        recordLoggerAndUpload();
        Intent intent = buildIntentWithDevInfo();
        if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the Wi-Fi choice to the info logger, the V3 collector and the page tracker, with the
     * password masked, then ends the page and reports its stay time.
     */
    private void recordLoggerAndUpload() {
        CollectWiFiInfoLogger logger = new CollectWiFiInfoLogger();
        logger.DeviceID(mSetupInfo.getEseeId());
        if (mSetupInfo.getCodeExtra() != null) {
            logger.setDeviceType(mSetupInfo.getCodeExtra().getDeviceType());
            logger.setDeviceAbility(mSetupInfo.getCodeExtra().getAbilitySet());
            logger.setAbilityServer(mSetupInfo.getCapabilities());
        }
        logger.Model(mSetupInfo.getModule());
        String wifiName = mSetupInfo.getUserWifi().getSSID();
        String wifiPwd = maskWifiPassword(mSetupInfo.getUserWifi().getPassword());
        logger.setWifiName(wifiName);
        logger.setWifiPassword(wifiPwd);

        // Router MAC lookup order: saved-password networks first, then 2.4 GHz, then 5 GHz. The
        // first map that has the SSID wins, and with no match no MAC, band or signal is logged.
        ScanResult sr = null;
        if (mCacheWiFiMaps != null) {
            sr = mCacheWiFiMaps.get(wifiName);
        }
        if (sr == null && m24GWiFiMaps != null) {
            sr = m24GWiFiMaps.get(wifiName);
        }
        if (sr == null && m5GWiFiMaps != null) {
            sr = m5GWiFiMaps.get(wifiName);
        }
        if (sr != null) {
            logger.setRouterMac(sr.BSSID);
        }
        logger.upload();

        //V3 记录wifi信息
        AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
        if (logCollector == null) {
            logCollector = new AddDeviceLogV3();
        }
        logCollector.setWiFiName(wifiName);
        logCollector.setWiFiPassword(wifiPwd);
        // -1 means the band is unknown, and then no frequency is set on the collector. Values 2, 1
        // and 0 map to dual-band, 5G and 2.4G below, as returned by getWifiFrequencyType.
        int frequency = -1;
        if (sr != null) {
            logCollector.setWiFiMAC(sr.BSSID);
            frequency = getWifiFrequencyType(sr.SSID);
            if (frequency != -1) {
                logCollector.setWifiFrequency(frequency);
            }
            logCollector.setWifiSignal(sr.level);
        }

        if (mSetupInfo != null && mSetupInfo.isTemp()) {//如果是创建临时设备
            if (mLogTracker != null && mLogTracker instanceof ILocalNetAddWiFiCollector) {
                ((ILocalNetAddWiFiCollector) mLogTracker).recordIPCInfo(wifiName, wifiPwd);
            }
        } else {
            if (mLogTracker != null && mLogTracker instanceof ISelectWiFiCollector) {
                // The phone's current SSID is logged alongside the chosen one. Any failure while
                // reading it leaves an empty string.
                String currentPhoneWifi = "";
                try {
                    Object[] phoneNetInfo = NetworkUtil.getCurrentConnectWifi(this);
                    if (phoneNetInfo != null) {
                        currentPhoneWifi = (String) phoneNetInfo[0];
                    }
                } catch (Exception e) {
                    //do nothing
                }
                String wifiFrequencyStr = "";
                if (2 == frequency) {
                    wifiFrequencyStr = "双频";
                } else if (1 == frequency) {
                    wifiFrequencyStr = "5G";
                } else if (0 == frequency) {
                    wifiFrequencyStr = "2.4G";
                }
                ((ISelectWiFiCollector) mLogTracker).recordWiFiMessage(wifiName,
                        wifiPwd,
                        sr != null ? sr.BSSID : "",
                        wifiFrequencyStr,
                        sr != null ? sr.level + "" : "",
                        currentPhoneWifi);
            }
        }

        //Log V3 记录页面完成
        recordLogTrackerAndUpLoad(false, false, true);
        String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
        long usedTime = System.currentTimeMillis() - mStartTime;
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
    }

    /**
     * Hides the password while keeping its length: "abc123" becomes "******". Null or empty gives
     * an empty string.
     */
    private static String maskWifiPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        StringBuilder masked = new StringBuilder(pwd.length());
        for (int i = 0; i < pwd.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    public void onBackPressed() {
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                    recordLogTrackerAndUpLoad(false, false, true);
                    String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                    long usedTime = System.currentTimeMillis() - mStartTime;
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                    backToMain(1, false, 0);
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * The popup is created once. The listener is set after every show, so its item clicks reach
     * onPopItemClick.
     */
    private void showChangeModeWindow(View v) {
        if (mAddNetworkChangeModePopupWindow == null) {
            mAddNetworkChangeModePopupWindow = new AddNetworkChangeModePopupWindow(this);
        }

        mAddNetworkChangeModePopupWindow.show(v, mSetupInfo.isTemp());

        mAddNetworkChangeModePopupWindow.setOnPopItemClickListener(this);
    }

    /**
     * Confirms a switch to local mode. The confirm button decides the path: search the LAN when
     * the phone is on a device hotspot, offer the hotspot route for Bluetooth-capable devices, or
     * else move to local mode directly.
     */
    private void showChangeLocalModeTips() {
        if (mChangeLocalModeTipDialog == null) {
            mChangeLocalModeTipDialog = new CommonTipDialog(this);
            mChangeLocalModeTipDialog.show();
            mChangeLocalModeTipDialog.mTitleTv.setVisibility(View.VISIBLE);
            mChangeLocalModeTipDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
            mChangeLocalModeTipDialog.setTitleTopMargin(24);
            mChangeLocalModeTipDialog.mTitleTv.getPaint().setFakeBoldText(true);
            mChangeLocalModeTipDialog.mContentTv.setText(SrcStringManager.SRC_add_only_connect_local_direct_cannot_remotely);
            mChangeLocalModeTipDialog.setContentMargins(24, 16, 24, 40);
            mChangeLocalModeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Confirm);
            mChangeLocalModeTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                    // The flag is set first so the LAN search callbacks complete local setup.
                    // Timeouts and errors of that search set it back to false.
                    mSetupInfo.setTemp(true);
                    if (DeviceTool.isConnectOnIPC(X35ConfigWifiActivity.this)) {
                        showLoading();
                        getDeviceInfoByDeviceWifi();
                    } else {
                        // Bluetooth-capable devices stay in normal mode here; the switch dialog's
                        // own confirm sets local mode and opens the hotspot guide.
                        if (supportAbilityBle()) {
                            // 支持蓝牙配网时，提示切换到AP配网
                            mSetupInfo.setTemp(false);
                            showSwitchApDialog();
                        } else {
                            recordLogTrackerAndUpLoad(false, false, true);
                            ChangeAddDeviceTypeLogger changeAddDeviceTypeLogger = new ChangeAddDeviceTypeLogger();
                            changeAddDeviceTypeLogger.recordClickBtn("本地直连");
                            changeAddDeviceTypeLogger.upload();

                            // Devices without QR pairing go to the hotspot guide screen.
                            // QR-capable devices stay on this screen in local mode, and the
                            // tracker was uploaded above before beginLogTracker starts a
                            // local-mode one.
                            if (!supportAbilityQrPairing()) {//如果不是扫码设备直接直连
                                recordLogV3Info(9);
                                //Log V3 页面停留时长
                                String tid = "2005/1/1";
                                long usedTime = System.currentTimeMillis() - mStartTime;
                                AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                                Intent intent = new Intent(X35ConfigWifiActivity.this, X35ConnectDeviceAPGuidedActivity.class);
                                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                                intent.putExtra("add_device_way_from", mAddDeviceWayFrom);
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            } else {
                                //Log V3 页面停留时长
                                String tid = "2005/1/1";
                                long usedTime = System.currentTimeMillis() - mStartTime;
                                AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                                // 支持扫码配网，刷新当前界面
                                initView();
                                AddDeviceTracker addDeviceTracker = AddDeviceTracker.getInstance();
                                String pageTitle = ((mSetupInfo != null && mSetupInfo.isTemp()) ? "本地直连创建设备WiFi界面" : "WiFi选择界面");
                                addDeviceTracker.buildPageTrackerNode(pageTitle);
                                beginLogTracker();
                            }


                        }
                    }
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!mChangeLocalModeTipDialog.isShowing()) {
            mChangeLocalModeTipDialog.show();
        }
    }

    /**
     * Loads the saved SSID-to-password map from the "setting" preferences. An empty string leaves
     * the map null, and every user of it checks for that.
     */
    private void getCacheWiFiList() {
        mPreferencesManager = new SettingSharePreferencesManager(this, "setting");
        String cacheWifis = mPreferencesManager.getCacheUseWifiMap();
        if (!TextUtils.isEmpty(cacheWifis)) {
            mCacheWiFiInfos = JsonUtils.fromJsonToStringMap(cacheWifis);
        }
        // only the SSIDs are logged, the cached values are passwords
        JALog.i(TAG, "getCacheWiFiList: " + (mCacheWiFiInfos != null ? mCacheWiFiInfos.keySet() : null));
    }

    /**
     * Fills the fields from the phone's current Wi-Fi and its saved password, rescans, and stores
     * the WifiInfo. It does nothing in local mode, and prompts to turn Wi-Fi on when Wi-Fi is off.
     */
    private void getCurrentUserWifi() {
        if (mSetupInfo.isTemp()) {
            //当前已经选择本地直连，则不再尝试去拿当前连接的wifi
            return;
        }
        final Object[] info = NetworkUtil.getCurrentConnectWifi(this);
        // A Wi-Fi-off prompt takes priority even when connection info is available.
        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            showOpenWiFiDialog();
        } else {
            if (info != null) {
                final String ssid = (String) info[0];
                final WifiInfo wifiInfo = (WifiInfo) info[1];

                // An empty name or one containing "unknown ssid" leaves the fields as they are. A
                // real name closes any open turn-on-Wi-Fi prompt.
                if (!TextUtils.isEmpty(ssid) && !ssid.contains("unknown ssid")) {
                    runOnUiThread(() -> {
                        if (mOpenWifiDialog != null && mOpenWifiDialog.isShowing()) {
                            mOpenWifiDialog.dismiss();
                        }
                    });
                } else {
                    return;
                }

                // A camera hotspot is never filled in as the target network. The tip appears only
                // if the user went to system settings since the last tip, because
                // mSelectWiFiAction is cleared here.
                if (ssid.startsWith("IPC")) {
                    String eseeId = DeviceTool.getEseeIdFromSSID(ssid);
                    if (eseeId != null) {
                        if (mSelectWiFiAction) {
                            mSelectWiFiAction = false;
                            runOnUiThread(() -> showIPCWiFiTipsDialog());
                        }
                        return;
                    }
                }
                // The password field is filled from the saved map, or emptied, so every call
                // overwrites whatever the user typed for this network.
                String pwd = "";
                if (mCacheWiFiInfos != null && mCacheWiFiInfos.containsKey(ssid)) {
                    String cachePwd = mCacheWiFiInfos.get(ssid);
                    pwd = cachePwd != null ? cachePwd : "";
                }
                currentConnectWifiChange(ssid, pwd);
                scanNearWifi(false);
                if (wifiInfo != null) {
                    if (mWifiInfoMap != null) {
                        mWifiInfoMap.put(ssid, wifiInfo);
                    }
                }
            }
        }
    }

    /**
     * Starts the nearby scan when Wi-Fi, GPS and location permission are all available. Returns
     * true if the scan started or is already running, false otherwise. Only with
     * shouldAskPermission does a missing GPS or permission lead to a prompt.
     */
    private boolean scanNearWifi(boolean shouldAskPermission) {
        if (mWifiManager == null) {
            return false;
        }

        if (!GPSUtil.isEnabled(this)) {
            if (shouldAskPermission) {
                shouldOpenGps();
            }
            return false;
        }

        if (!PermissionUtil.isHasLocationPermission(this)) {
            if (shouldAskPermission) {
                if (!PermissionUtil.isHasLocationPermission(this)) {
                    PermissionUtil.requestLocationPermission(this);
                }
            }
            return false;
        }

        if (PermissionUtil.isHasLocationPermission(this) && mWifiManager.isWifiEnabled()) {
            if (!mScanApTask.isRunning()) {
                mScanApTask.exec(0, false);
                JALog.i(TAG, "scanNearWifi: start scan");
            }
            return true;
        }

        return false;
    }

    /**
     * True for type 57, or for types 49 and 67 that report QR pairing. Without a code extra it is
     * true when the serial starts with "JAB", and false when the serial is empty or there is no
     * setup info.
     */
    private boolean supportAbilityQrPairing() {
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                return mSetupInfo.getCodeExtra().getDeviceType() == 57
                        || (mSetupInfo.getCodeExtra().getDeviceType() == 49 && mSetupInfo.getCodeExtra().hasAbilityQrPairing())
                        || (mSetupInfo.getCodeExtra().getDeviceType() == 67 && mSetupInfo.getCodeExtra().hasAbilityQrPairing());
            } else {
                if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                    return mSetupInfo.getSerialId().startsWith("JAB");
                }
            }
        }

        return false;
    }

    /**
     * True only when a code extra exists and reports the ability that selects the hotspot guide
     * screens in buildIntentWithDevInfo.
     */
    private boolean supportAbilityAP() {
        return mSetupInfo != null && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityStaWifi();
    }

    /**
     * True only when a code extra exists and reports Bluetooth matching.
     */
    private boolean supportAbilityBle() {
        return mSetupInfo != null && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch();
    }

    /**
     * Writes the name, password, capability string and, in normal mode, a BSSID into the setup
     * info's user-Wi-Fi record. It always returns true when setup info exists.
     */
    private boolean checkWifiCanUse(String ssid, String pwd) {
        if (mSetupInfo != null) {
            // Local mode stores the hotspot name, so "abc" becomes "IPC-abc" and an empty entry
            // becomes just "IPC-".
            if (mSetupInfo.isTemp()) {//临时设备，直接在SSID前加上IPC-前缀
                ssid = "IPC-" + ssid;
            }
            // A BSSID from an earlier choice is dropped when the name changes, so it cannot be
            // paired with a different network.
            if (!ssid.equals(mSetupInfo.getUserWifi().getSSID())) {
                mSetupInfo.getUserWifi().setBSSID(null);
            }
            mSetupInfo.getUserWifi().setSSID(ssid);
            mSetupInfo.getUserWifi().setPassword(pwd);
            // The capability string is filled when empty or when it holds one of the two values set
            // here. An empty password gives "[ESS]";
            // any password of one character or more gives the WPA/WPA2-PSK string.
            String currentCapability = mSetupInfo.getUserWifi().getCapabilities();
            // Other capability strings already present are left alone. For example, "[ESS]" with
            // the new password "pw" becomes the WPA/WPA2 string, and clearing the password turns
            // it back to "[ESS]".
            if (TextUtils.isEmpty(currentCapability) || "[ESS]".equals(currentCapability)
                    || "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]".equals(currentCapability)) {
                String capability = "[ESS]";
                if (pwd.length() >= 1) {
                    capability = "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]";
                }
                mSetupInfo.getUserWifi().setCapabilities(capability);
            }
            // BSSID source order: first the phone's own connection to this SSID (if the device
            // supports 5 GHz, or the connection is not 5 GHz), then the 2.4 GHz scan map. The
            // value 02:00:00:00:00:00 is never stored.
            if (!mSetupInfo.isTemp()) {
                boolean addBSSID = false;
                if (mWifiInfoMap != null) {
                    if (mWifiInfoMap.containsKey(ssid)) {
                        WifiInfo wifiInfo = mWifiInfoMap.get(ssid);
                        if (wifiInfo != null && !"02:00:00:00:00:00".equals(wifiInfo.getBSSID())) {
                            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch()) {
                                addBSSID = true;//当设备支持5G配网的时候，则添加BSSID
                            } else {
                                if (!is5GHz(wifiInfo.getFrequency())) {
                                    addBSSID = true;//当设备支持2.4G配网并且选择对应频率的时候，则添加BSSID
                                }
                            }
                            if (addBSSID) {
                                mSetupInfo.getUserWifi().setBSSID(wifiInfo.getBSSID());
                            }
                        }
                    }
                }
                //BSSID为空时，从扫描到的2.4G wifi中取
                if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getBSSID()) && m24GWiFiMaps != null) {
                    if (m24GWiFiMaps.containsKey(ssid)) {
                        ScanResult sr = m24GWiFiMaps.get(ssid);
                        if (sr != null && !"02:00:00:00:00:00".equals(sr.BSSID)) {
                            mSetupInfo.getUserWifi().setBSSID(sr.BSSID);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Chooses the next screen and records the matching V3 type. A Bluetooth choice wins. Otherwise
     * the wired screen is used for the device's own hotspot, then the hotspot guide for this
     * style, then the priority, QR or hotspot route. The result is never null at the end.
     */
    private Intent buildIntentWithDevInfo() {
        Intent intent = null;
        if (supportAbilityBle() && mSetupInfo.isUseBluePair()) {//支持蓝牙配网并且选择蓝牙配网
            recordLogV3Info(mSetupInfo.isTemp() ? 10 : 1);
            intent = new Intent(this, X35ConnectQrPairDeviceActivity.class);
        }

        if (intent == null) {//当前如果是连中连设备
            // The phone is on this device's own hotspot, so setup switches to the wired type and
            // screen.
            if (DeviceTool.isConnectOnIPC(this)) {//中连
                Object[] info = NetworkUtil.getCurrentConnectWifi(this);
                if (info != null) {
                    String connectEseeId = DeviceTool.getEseeIdFromSSID((String) info[0]);
                    if (connectEseeId != null) {
                        if (connectEseeId.equals(mSetupInfo.getEseeId())) {
                            mSetupInfo.setType(DeviceSetupType.WIRED);
                            recordLogV3Info(8);
                            intent = new Intent(this, X35ConnectWiredDeviceActivity.class);
                        }
                    }
                }
            }

            //LieJu样式、支持AP配网并且没有上次配网方式的设备，进入AP配网
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && supportAbilityAP() && mSetupInfo.hasLastConfigMode() == -1) {
                recordLogV3Info(mSetupInfo.isTemp() ? 9 : 8);
                //如果是认领的设备，那么直接尝试进入自动连接
                if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                    intent = new Intent(this, X35AutoConnectDeviceApGuideActivity.class);
                } else {
                    intent = new Intent(this, X35ConnectDeviceAPGuidedActivity.class);
                }
                mSetupInfo.setConfigMode(0);
            }

            // Every branch below assigns an intent, which is what makes the putExtra call after it
            // always safe to reach. Claimed devices with both ID and serial go to the automatic
            // hotspot screen, and the others to the guided one.
            if (intent == null) {
                if (mSetupInfo.havePriorityMode() == 0) {//AP配网优先
                    recordLogV3Info(mSetupInfo.isTemp() ? 9 : 8);
                    //如果是认领的设备，那么直接尝试进入自动连接
                    if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                        intent = new Intent(this, X35AutoConnectDeviceApGuideActivity.class);
                    } else {
                        intent = new Intent(this, X35ConnectDeviceAPGuidedActivity.class);
                    }
                    mSetupInfo.setConfigMode(0);
                } else if (supportAbilityQrPairing()) {//支持扫码配网，则进入扫码加设备情景
                    recordLogV3Info(mSetupInfo.isTemp() ? 7 : 6);
                    intent = new Intent(this, X35QrPairCodeActivity.class);
                    mSetupInfo.setConfigMode(1);
                } else {
                    recordLogV3Info(mSetupInfo.isTemp() ? 9 : 8);
                    if (!TextUtils.isEmpty(mSetupInfo.getEseeId()) && !TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                        intent = new Intent(this, X35AutoConnectDeviceApGuideActivity.class);
                    } else {
                        intent = new Intent(this, X35ConnectDeviceAPGuidedActivity.class);
                    }
                    mSetupInfo.setConfigMode(0);
                }
            }
        }

        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        return intent;
    }

    /**
     * Reuses the stored V3 collector when restore returns one, otherwise starts a new one. Earlier
     * messages are cleared before the type is set, so each call starts the record again.
     */
    protected void recordLogV3Info(int type) {
        //Log V3 版本
        AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
        if (logCollector == null) {
            logCollector = new AddDeviceLogV3();
        }
        logCollector.cleanMsg();
        logCollector.type(type);
    }

    /**
     * Starts timing the page. A tracker of the kind matching the current mode is created only when
     * none exists, which is why callers upload and null the old tracker before a mode change.
     * Normal mode also records the entry way, the device ID and the supported bands.
     */
    private void beginLogTracker() {
        if (mSetupInfo != null && mSetupInfo.isTemp()) {
            if (mLogTracker == null) {
                mLogTracker = new LocalNetAddWiFiLogger();
            }
            mLogTracker.recordPageStartTime();
        } else {
            if (mLogTracker == null) {
                mLogTracker = new SelectWiFiLogger();
            }
            mLogTracker.recordPageStartTime();
            mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
            if (mSetupInfo != null) {
                mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
                if (mSetupInfo.getCodeExtra() != null && mLogTracker instanceof ISelectWiFiCollector) {
                    if (mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch()) {
                        ((ISelectWiFiCollector) mLogTracker).recordDeviceSupportWiFiType("2.4G和5G");
                    } else {
                        ((ISelectWiFiCollector) mLogTracker).recordDeviceSupportWiFiType("2.4G");
                    }
                }
            }
        }
    }

    /**
     * Each flag adds one record. Only recordPageEnd uploads, and it drops the tracker so
     * beginLogTracker can create a new one.
     */
    private void recordLogTrackerAndUpLoad(boolean recordSelectType, boolean recordExistClick, boolean recordPageEnd) {
        if (recordSelectType) {
            if (mLogTracker != null && mLogTracker instanceof ILocalNetAddWiFiCollector) {
                ((ILocalNetAddWiFiCollector) mLogTracker).recordSelectType();
            }
        }
        if (recordExistClick) {
            if (mLogTracker != null) {
                mLogTracker.recordExistClick();
            }
        }
        if (recordPageEnd) {
            if (mLogTracker != null) {
                mLogTracker.recordPageEndTime();
                mLogTracker.upload();
                mLogTracker = null;
            }
        }
    }

    @Override
    public void onPopItemClick(View item) {
        // Leaving local mode: the stay is reported, the view is rebuilt (which clears the fields),
        // and the fields are refilled from the current Wi-Fi. The old tracker is uploaded before a
        // normal-mode one begins.
        if (item.getId() == R.id.wifi_mode_ll) {//配网模式
            if (mSetupInfo.isTemp()) {//当前处在本地无网络情况下，切换到配网模式
                //Log V3 记录页面点击
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2011/1/2");
                String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                long usedTime = System.currentTimeMillis() - mStartTime;
                AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);

                mSetupInfo.setTemp(false);
                initView();
                getCurrentUserWifi();//重新获取当前的wifi和密码
                ChangeAddDeviceTypeLogger changeAddDeviceTypeLogger = new ChangeAddDeviceTypeLogger();
                changeAddDeviceTypeLogger.recordClickBtn("WiFi配网");
                changeAddDeviceTypeLogger.upload();
                recordLogTrackerAndUpLoad(true, false, true);

                AddDeviceTracker addDeviceTracker = AddDeviceTracker.getInstance();
                String pageTitle = ((mSetupInfo != null && mSetupInfo.isTemp()) ? "本地直连创建设备WiFi界面" : "WiFi选择界面");
                addDeviceTracker.buildPageTrackerNode(pageTitle);
                beginLogTracker();
            }
        } else if (item.getId() == R.id.local_mode_ll) {//本地模式
            // Entering local mode is only offered from normal mode, and the actual switch happens
            // in the tips dialog.
            if (!mSetupInfo.isTemp()) {//当前处于配网界面
                //Log V3 记录页面点击
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2005/1/2");
                showChangeLocalModeTips();
            }
        } else {
            // Ends and uploads the tracker before the help page opens. afterTurn2OtherPage makes
            // onResume start a new one on return.
            ChangeAddDeviceTypeLogger changeAddDeviceTypeLogger = new ChangeAddDeviceTypeLogger();
            changeAddDeviceTypeLogger.recordClickBtn("了解配网差异");
            changeAddDeviceTypeLogger.upload();

            afterTurn2OtherPage = true;

            recordLogTrackerAndUpLoad(false, false, true);
            RouterUtil.build("/ModuleDevice/X35DevAddHelpH5Activity").withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .withString("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_NETWORK_MODE)
                    .navigation();
        }
        mAddNetworkChangeModePopupWindow.dissmiss();
    }

    /**
     * Null or empty lists keep the picker in its loading state. Otherwise the list is shown with
     * the current SSID field value selected. It does nothing when the picker has never been
     * opened.
     */
    private void onWifiRefresh(List<ScanWifiInfo> list) {
        JALog.i(TAG, "onWifiRefresh list size: " + (list == null ? -1 : list.size()) + " / " + Thread.currentThread().getName());
        if (mWifiListDialog != null) {
            if (list == null || list.isEmpty()) {
                mWifiListDialog.showLoadingView();
                JALog.i(TAG, "onWifiRefresh: show loading");
            } else {
                mWifiListDialog.hideLoadingView();
                JALog.i(TAG, "onWifiRefresh: hide loading");
                mWifiListDialog.updateList(list);
                mWifiListDialog.setSelectItem(mBinding.ssidEdt.getText().toString());
            }
        }
    }

    /**
     * 更新wifi列表
     */
    private void updateWifiList(List<ScanResult> list) {
        JALog.i(TAG, "updateWifiList search list size: " + (list == null ? -1 : list.size()) + " / " + Thread.currentThread().getName());
        JALog.i(TAG, "updateWifiList 5g list size: " + (m5GWiFiMaps == null ? -1 : m5GWiFiMaps.size()));
        JALog.i(TAG, "updateWifiList 2.4g list size: " + (m24GWiFiMaps == null ? -1 : m24GWiFiMaps.size()));
        // Rebuilds the picker list from a scan. Each result with a name is tagged with its band,
        // recorded in the band log sets and, if it has a saved password, in the cache map. Device
        // hotspots are kept out of the band maps and the list; duplicates are detected by
        // ScanWifiInfo equality. Results arriving after onDestroy are ignored.
        if (m5GWiFiMaps != null && m24GWiFiMaps != null) {
            if (list != null) {
                mSysWifiList.clear();
                for (ScanResult sr : list) {
                    if (TextUtils.isEmpty(sr.SSID)) {
                        continue;
                    }
                    ScanWifiInfo scanWifiInfo = new ScanWifiInfo(sr.SSID);
                    scanWifiInfo.is24GHz = is24GHz(sr.frequency);
                    scanWifiInfo.is5GHz = is5GHz(sr.frequency);
                    //V3 添加wifi频率的判断
                    if (m5GWiFiLogSet != null && m24GWiFiLogSet != null) {
                        if (is24GHz(sr.frequency)) {
                            m24GWiFiLogSet.add(sr.SSID);
                        } else if (is5GHz(sr.frequency)) {
                            m5GWiFiLogSet.add(sr.SSID);
                        }
                    }
                    //检测是否为上次后用的wifi
                    if (mCacheWiFiInfos != null && !mCacheWiFiInfos.isEmpty()) {
                        List<String> keys = new ArrayList<>(mCacheWiFiInfos.keySet());
                        if (keys.contains(sr.SSID)) {
                            if (!mCacheWiFiMaps.containsKey(sr.SSID)) {
                                mCacheWiFiMaps.put(sr.SSID, sr);
                            }
                            scanWifiInfo.isCache = true;
                        }
                    }
                    if (!mSysWifiList.contains(scanWifiInfo)) {
                        if (!DeviceTool.isEseeDevice(sr.SSID)) {
                            if (is24GHz(sr.frequency)) {
                                if (!m24GWiFiMaps.containsKey(sr.SSID)) {
                                    m24GWiFiMaps.put(sr.SSID, sr);
                                }
                            }

                            if (is5GHz(sr.frequency)) {
                                if (!m5GWiFiMaps.containsKey(sr.SSID)) {
                                    m5GWiFiMaps.put(sr.SSID, sr);
                                }
                            }
                            mSysWifiList.add(scanWifiInfo);
                        }
                    }
                }

                JALog.i(TAG, "updateWifiList refresh ...");
                onWifiRefresh(mSysWifiList);
            }
        }
    }

    /**
     * Replaces the device's network list. If the picker is waiting, it receives the non-empty
     * SSIDs once and the waiting flag is cleared.
     */
    private void updateDevWifiList(List<APHotShotInfo> list) {
        JALog.i(TAG, "updateDevWifiList list size: " + (list == null ? -1 : list.size()));
        if (list != null && mDevWifiList != null) {
            if (!mDevWifiList.isEmpty()) {
                mDevWifiList.clear();
            }
            mDevWifiList.addAll(list);
            if (mShouldCallWifiRefresh) {
                mShouldCallWifiRefresh = false;
                List<ScanWifiInfo> newList = new ArrayList<>();
                for (APHotShotInfo info : mDevWifiList) {
                    if (!TextUtils.isEmpty(info.getSsid())) {
                        newList.add(new ScanWifiInfo(info.getSsid()));
                    }
                }
                onWifiRefresh(newList);
            }
        }
    }

    /**
     * Only the first call builds and shows the GPS prompt and empties the system list; later calls
     * return at the first check while the dialog object exists. Confirming opens the location
     * settings.
     */
    private void shouldOpenGps() {
        if (mGpsDialog != null) {
            return;
        }
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS);
            mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
        mSysWifiList.clear();
    }

    /**
     * Posted to the main thread because callers include the network callback. The password field
     * is enabled so the filled value can be edited.
     */
    private void currentConnectWifiChange(String ssid, String pwd) {
        runOnUiThread(() -> {
            mBinding.ssidEdt.setText(ssid);
            mBinding.pwdEdt.setText(pwd);
            mBinding.pwdEdt.setEnabled(true);
        });
    }

    /**
     * Asks for confirmation before a 5 GHz-looking network is used. The dialog text is fixed by
     * the dormancy value of the first call, since later calls reuse the same dialog. The
     * "Reselect" button only logs click 2; confirm logs click 1 and continues to gotoNext(true).
     */
    private void show5GWifiDialog(boolean dormancy) {
        if (m5GWiFiDialog == null) {
            m5GWiFiDialog = new CommonTipDialog(X35ConfigWifiActivity.this);
            m5GWiFiDialog.show();
            m5GWiFiDialog.mContentTv.setText(dormancy ? SrcStringManager.SRC_add_currently_select_5GWiFi : SrcStringManager.SRC_add_may_chosen_WiFi_5G);
            m5GWiFiDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            m5GWiFiDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Confirm);
            m5GWiFiDialog.mCancelBtn.setText(SrcStringManager.SRC_add_Reselect);
            m5GWiFiDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c1));
            m5GWiFiDialog.setContentMargins(30, 35, 30, 40);
            m5GWiFiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                    WiFiPopup5GLogger hideLogger = new WiFiPopup5GLogger();
                    hideLogger.click(2);
                    if (mSetupInfo != null) {
                        hideLogger.DeviceID(mSetupInfo.getEseeId());
                        hideLogger.Model(mSetupInfo.getModule());
                        ThirdDeviceInfo thirdDeviceInfo = mSetupInfo.getThirdDeviceInfo();
                        if (thirdDeviceInfo != null) {
                            if (mSetupInfo.getCapabilities() != null) {
                                boolean fiveG = "2".equals(thirdDeviceInfo.getThirdChannel());
                                hideLogger.Ability(mSetupInfo.getCapabilities(), fiveG);
                            }
                        }
                    }
                    hideLogger.upload();
                }

                @Override
                public void confirm(View v) {
                    WiFiPopup5GLogger reselectLogger = new WiFiPopup5GLogger();
                    reselectLogger.click(1);
                    if (mSetupInfo != null) {
                        reselectLogger.DeviceID(mSetupInfo.getEseeId());
                        reselectLogger.Model(mSetupInfo.getModule());
                        ThirdDeviceInfo thirdDeviceInfo = mSetupInfo.getThirdDeviceInfo();
                        if (thirdDeviceInfo != null) {
                            if (mSetupInfo.getCapabilities() != null) {
                                boolean fiveG = "2".equals(thirdDeviceInfo.getThirdChannel());
                                reselectLogger.Ability(mSetupInfo.getCapabilities(), fiveG);
                            }
                        }
                    }
                    reselectLogger.upload();

                    gotoNext(true);
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!m5GWiFiDialog.isShowing()) {
            m5GWiFiDialog.show();
        }
    }

    /**
     * Warns about an empty password. Confirming continues with gotoNext(false) so the same check
     * does not repeat; cancel leaves the user on this screen.
     */
    private void showEmptyPwdDialog() {
        if (mEmptyPwdDialog == null) {
            mEmptyPwdDialog = new CommonTipDialog(X35ConfigWifiActivity.this);
            mEmptyPwdDialog.show();
            mEmptyPwdDialog.mContentTv.setText(SrcStringManager.SRC_add_empty_pwd_help);
            mEmptyPwdDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mEmptyPwdDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mEmptyPwdDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mEmptyPwdDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mEmptyPwdDialog.setContentMargins(30, 35, 30, 40);
            mEmptyPwdDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                    gotoNext(false);
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!mEmptyPwdDialog.isShowing()) {
            mEmptyPwdDialog.show();
        }
    }

    /**
     * Builds the picker once. Its 2.4 GHz-only mode is set when a code extra lacks 5 GHz support,
     * and is false without a code extra. The list is refreshed on every open.
     */
    private void showWifiList() {
        if (mWifiListDialog == null) {
            boolean only2GMode = false;
            if (mSetupInfo.getCodeExtra() != null) {
                only2GMode = !mSetupInfo.getCodeExtra().hasAbility5GWiFiMatch();
            }
            mWifiListDialog = new X35ConfigWifiListDialog(this, only2GMode);
            mWifiListDialog.show();
            mWifiListDialog.setOnClickListener(new X35ConfigWifiListDialog.OnClickListener() {
                @Override
                public void clickItem(String ssid) {
                    mWifiListDialog.dismiss();
                    // The settings entry is recognised by its localised label. Other names fill
                    // the SSID field (kept disabled), load any saved password with the cursor at
                    // its end, and raise the keyboard on the password field.
                    if (ssid.equals(getString(SrcStringManager.SRC_add_Open_System_Settings_select_WiFi))) {
                        mSelectWiFiAction = true;
                        mStartSettingTime = System.currentTimeMillis();
                        //Log V3 页面停留时长
                        String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                        long usedTime = mEndTime - mStartTime;
                        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    } else {
                        mBinding.ssidEdt.setEnabled(false);
                        mBinding.ssidEdt.setText(ssid);
                        mBinding.pwdEdt.setEnabled(true);
                        String pwd = getCacheWifiPwd(ssid);
                        if (!TextUtils.isEmpty(pwd)) {
                            mBinding.pwdEdt.setText(pwd);
                            mBinding.pwdEdt.setSelection(pwd.length());
                        } else {
                            mBinding.pwdEdt.setText("");
                        }
                        showInputMethod(mBinding.pwdEdt);
                    }
                }

                @Override
                public void clickCancel() {
                    mWifiListDialog.dismiss();
                }

                // The same label leads to system settings; any other value unlocks the SSID field
                // for manual typing.
                @Override
                public void clickSetting(String ssid) {
                    mWifiListDialog.dismiss();
                    if (getString(SrcStringManager.SRC_add_Open_System_Settings_select_WiFi).equals(ssid)) {
                        mSelectWiFiAction = true;
                        mStartSettingTime = System.currentTimeMillis();
                        //Log V3 页面停留时长
                        String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                        long usedTime = mEndTime - mStartTime;
                        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    } else {
                        mBinding.ssidEdt.setEnabled(true);
                        showInputMethod(mBinding.ssidEdt);
                    }
                }
            });
        }
        refreshWifiList();
        if (!mWifiListDialog.isShowing()) {
            mWifiListDialog.show();
        }
    }

    /**
     * Chooses what the picker shows. On this device's hotspot it shows the device's list, or
     * starts a fetch and waits when the list is empty. Otherwise it shows the scanned system list,
     * with saved networks marked in either case.
     */
    private void refreshWifiList() {
        boolean connectDevWifi = false;
        List<ScanWifiInfo> finalList = new ArrayList<>();
        Object[] connectInfo;
        if (DeviceTool.isConnectOnIPC(this)) {
            connectInfo = NetworkUtil.getCurrentConnectWifi(this);
            if (connectInfo != null) {
                String connectEseeId = DeviceTool.getEseeIdFromSSID((String) connectInfo[0]);
                if (connectEseeId != null) {
                    if (connectEseeId.equals(mSetupInfo.getEseeId())) {
                        if (mDevWifiList != null && !mDevWifiList.isEmpty()) {//设备的wifi列表
                            for (APHotShotInfo info : mDevWifiList) {
                                if (!TextUtils.isEmpty(info.getSsid())) {
                                    finalList.add(new ScanWifiInfo(info.getSsid()));
                                }
                            }
                        } else {
                            if (mGetWifiFromDevTask != null && mSetupInfo != null) {
                                mShouldCallWifiRefresh = true;
                                if (!mGetWifiFromDevTask.isRunning()) {
                                    mGetWifiFromDevTask.exec(0, mSetupInfo.getDeviceId(), false, 10000);
                                }
                            }
                        }
                        connectDevWifi = true;
                    }
                }
            }
        }
        mWifiListDialog.showOrHideGoSysSelectBtn(connectDevWifi);
        if (!connectDevWifi) {
            mWifiListDialog.setContentText(getSourceString(SrcStringManager.SRC_add_WiFi_nearby));
            //wifi列表
            if (mSysWifiList != null && !mSysWifiList.isEmpty()) {
                // This shares the stored list object, so the isCache marks set below also stay on
                // the stored entries.
                finalList = mSysWifiList;
            }
        }

        if (mCacheWiFiInfos != null && !mCacheWiFiInfos.isEmpty()) {
            if (finalList != null) {
                List<String> keys = new ArrayList<>(mCacheWiFiInfos.keySet());
                for (ScanWifiInfo info : finalList) {
                    if (keys.contains(info.ssid)) {
                        info.isCache = true;
                    }
                }
            }
        }
        // With Wi-Fi on, the scan is restarted and the current list shown; an empty list shows the
        // loading view until results arrive.
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            scanNearWifi(false);
            onWifiRefresh(finalList);
        } else {
            mWifiListDialog.setWifiDisable();
        }
    }

    /**
     * Returns null when no passwords are saved or the SSID has none.
     */
    private String getCacheWifiPwd(String ssid) {
        if (mCacheWiFiInfos != null) {
            return mCacheWiFiInfos.get(ssid);
        }
        return null;
    }

    /**
     * Focus is requested first and the keyboard is asked for 100 ms later, after the view has had
     * time to take focus.
     */
    private void showInputMethod(final EditText text) {
        text.requestFocus();
        text.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(text, 0);
        }, 100);
    }

    /**
     * Creates the LAN search once and starts it only if idle. Its results reach onTaskChanged,
     * onTaskTimeout and onTaskError under SEARCH_DEVICE_2.
     */
    private void getDeviceInfoByDeviceWifi() {
        if (mLanScanTask == null) {
            mLanScanTask = new TaskScanLanDevice(X35ConfigWifiActivity.this,
                    DeviceSetupTag.SEARCH_DEVICE_2,
                    10 * 1000);
            mLanScanTask.setCallback(this);
        }

        if (!mLanScanTask.isRunning()) {
            mLanScanTask.exec(0, null, true, false, false, false);
        }
    }

    /**
     * The dialog is built once, but its title, texts, icon and button label are set on every call.
     * Confirming sends the user to system Wi-Fi settings and marks that trip.
     */
    private void showOpenWiFiDialog() {
        if (mOpenWifiDialog == null) {
            mOpenWifiDialog = new X35OpenFunctionDialog(this);
            mOpenWifiDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideOpenWifiDialog();
                }

                @Override
                public void confirm() {
                    hideOpenWifiDialog();
                    mSelectWiFiAction = true;
                    mStartSettingTime = System.currentTimeMillis();
                    //Log V3 页面停留时长
                    String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                    long usedTime = mEndTime - mStartTime;
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        if (!mOpenWifiDialog.isShowing()) {
            mOpenWifiDialog.show();
        }
        mOpenWifiDialog.setTitle(getString(R.string.adddevice_open_wifi));
        mOpenWifiDialog.setContent(getString(R.string.adddevice_need_wifi), getString(R.string.adddevice_open_wifi_and_connect));
        mOpenWifiDialog.setFunctionIcon(R.mipmap.privilege_ic_wifi);
        mOpenWifiDialog.setRightNormal(getSourceString(SrcStringManager.SRC_devicelist_to_set));
    }

    private void hideOpenWifiDialog() {
        if (mOpenWifiDialog != null && mOpenWifiDialog.isShowing()) {
            mOpenWifiDialog.dismiss();
        }
    }

    /**
     * Offers system Wi-Fi settings when the phone has no Wi-Fi connection. Confirming marks the
     * trip so the stay in settings is timed on return.
     */
    private void showConnectWiFiDialog() {
        if (mConnectWiFiDialog == null) {
            mConnectWiFiDialog = new CommonTipDialog(X35ConfigWifiActivity.this);
            mConnectWiFiDialog.show();
            mConnectWiFiDialog.mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mConnectWiFiDialog.mTitleTv.setText(SrcStringManager.SRC_add_No_WiFi_connected);
            mConnectWiFiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mConnectWiFiDialog.mTitleTv.getPaint().setFakeBoldText(true);
            mConnectWiFiDialog.setTitleTopMargin(25);
            mConnectWiFiDialog.mContentTv.setText(SrcStringManager.SRC_add_current_mobile_phone_not_WiFi);
            mConnectWiFiDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mConnectWiFiDialog.mConfirmBtn.setText(SrcStringManager.SRC_connetion_WIFI);
            mConnectWiFiDialog.mCancelBtn.setText(SrcStringManager.SRC_addDevice_enter_manually);
            mConnectWiFiDialog.setContentMargins(30, 15, 30, 40);
            mConnectWiFiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                    mSelectWiFiAction = true;
                    mStartSettingTime = System.currentTimeMillis();
                    //Log V3 页面停留时长
                    String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                    long usedTime = mEndTime - mStartTime;
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!mConnectWiFiDialog.isShowing()) {
            mConnectWiFiDialog.show();
        }
    }

    /**
     * A new dialog is built on each call and replaces the field. It shows the SSID and the plain
     * password, each coloured at its first occurrence in the text, and its confirm button goes to
     * gotoNextPage.
     */
    private void showConfirmWifiSSIDAndPwdDialog() {
        final String ssid = mBinding.ssidEdt.getText().toString();
        final String pwd = mBinding.pwdEdt.getText().toString();

        String tips = getString(R.string.addDecice_WIFI_name) + ssid + "\n"
                + getString(R.string.addDevice_wifi_password1) + pwd;
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), tips.indexOf(ssid), tips.indexOf(ssid) + ssid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), tips.indexOf(pwd), tips.indexOf(pwd) + pwd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mConfirmWifiSsidAndPwdDialog = new CommonTipDialog(this);
        mConfirmWifiSsidAndPwdDialog.show();
        mConfirmWifiSsidAndPwdDialog.setCancelable(false);
        mConfirmWifiSsidAndPwdDialog.setCanceledOnTouchOutside(false);
        mConfirmWifiSsidAndPwdDialog.mTitleTv.setText(R.string.addDevice_Verification_WIFI_paswwprd_account);
        mConfirmWifiSsidAndPwdDialog.mTitleTv.setVisibility(View.VISIBLE);
        mConfirmWifiSsidAndPwdDialog.mTitleTv.getPaint().setFakeBoldText(true);
        mConfirmWifiSsidAndPwdDialog.setTitleTopMargin(20);
        mConfirmWifiSsidAndPwdDialog.mContentTv.setText(spannableString);
        mConfirmWifiSsidAndPwdDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mConfirmWifiSsidAndPwdDialog.setContentMargins(10, 10, 10, 20);
        mConfirmWifiSsidAndPwdDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmWifiSsidAndPwdDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        mConfirmWifiSsidAndPwdDialog.mConfirmBtn.setOnClickListener(v -> gotoNextPage());
        releaseSound();
        playSound(getSoundIdByRawName("confirm_wifi_account_and_password"));
    }

    /**
     * The dialog is built once; its only button just closes it. The show is skipped when the
     * activity is finishing, because the call is posted through runOnUiThread and may run late.
     */
    private void showIPCWiFiTipsDialog() {
        if (mIPCWiFiDialog == null) {
            mIPCWiFiDialog = new CommonTipDialog(this);
            mIPCWiFiDialog.show();
            mIPCWiFiDialog.setCancelable(false);
            mIPCWiFiDialog.setCanceledOnTouchOutside(false);
            mIPCWiFiDialog.mContentTv.setText(SrcStringManager.SRC_add_WiFi_camera_hotspot_reselect);
            mIPCWiFiDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mIPCWiFiDialog.mCancelBtn.setVisibility(View.GONE);
            mIPCWiFiDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Reselect);
            mIPCWiFiDialog.mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15);
            mIPCWiFiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {

                }

                @Override
                public void confirm(View v) {
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
            mIPCWiFiDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!isFinishing()) {
            if (!mIPCWiFiDialog.isShowing()) {
                mIPCWiFiDialog.show();
            }
        }
    }

    /**
     * Confirming reports the stay, switches to local mode, records V3 type 12, uploads the
     * tracker, and routes to the hotspot guide screen.
     */
    private void showSwitchApDialog() {
        if (mSwitchApDialog == null) {
            mSwitchApDialog = new CommonTipDialog(X35ConfigWifiActivity.this);
            mSwitchApDialog.show();
            mSwitchApDialog.mTitleTv.setVisibility(View.VISIBLE);
            mSwitchApDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_local_use_alone);
            mSwitchApDialog.setTitleTopMargin(24);
            mSwitchApDialog.mTitleTv.getPaint().setFakeBoldText(true);
            mSwitchApDialog.mContentTv.setText(SrcStringManager.SRC_add_double_click_device_Reset_button);
            mSwitchApDialog.setContentMargins(24, 16, 24, 40);
            mSwitchApDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_have_double_clicked);
            mSwitchApDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                }

                @Override
                public void confirm(View v) {
                    //Log V3 页面停留时长
                    String tid = mSetupInfo.isTemp() ? "2011/1/1" : "2005/1/1";
                    long usedTime = System.currentTimeMillis() - mStartTime;
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent(tid, usedTime / 1000);
                    // 直接切换到本地直连
                    mSetupInfo.setTemp(true);
                    recordLogV3Info(12);

                    recordLogTrackerAndUpLoad(false, false, true);
                    //发送V2 切换配网方式的埋点
                    ChangeAddDeviceTypeLogger changeAddDeviceTypeLogger = new ChangeAddDeviceTypeLogger();
                    changeAddDeviceTypeLogger.recordClickBtn("本地直连");
                    changeAddDeviceTypeLogger.upload();

                    //跳转过去
                    RouterUtil.build("/ModuleDevice/X35ConnectDeviceAPGuidedActivity")
                            .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                            .navigation();
                }

                @Override
                public void dismiss(boolean force) {

                }
            });
        }
        if (!mSwitchApDialog.isShowing()) {
            mSwitchApDialog.show();
        }
    }

    /**
     * Classifies an SSID by the band sets filled during scans: seen on both bands gives 2, only 5
     * GHz gives 1, only 2.4 GHz gives 0, and never seen gives -1.
     */
    private int getWifiFrequencyType(String ssid) {
        boolean frequency5G = false, frequency2G = false;
        if (m24GWiFiLogSet != null) {
            frequency2G = m24GWiFiLogSet.contains(ssid);
        }

        if (m5GWiFiLogSet != null) {
            frequency5G = m5GWiFiLogSet.contains(ssid);
        }

        if (frequency2G && frequency5G) {
            return 2;
        }

        if (frequency5G) {
            return 1;
        }

        if (frequency2G) {
            return 0;
        }

        return -1;
    }

    /**
     * Frequencies in MHz strictly between 2400 and 2500: 2412 is 2.4 GHz, while 2400 and 2500
     * themselves are not.
     */
    private boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * Strictly between 4900 and 5900 MHz: 5180 counts, while 5925 matches neither band.
     */
    private boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
