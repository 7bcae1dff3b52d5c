package com.bravora.modulemain.mvpdisplay.presenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    boolean isWhiteLightOpen;

    private Handler mHandler;
    /**
     * 设备当前通道
     */
    private int mChannel = -1;

    /**
     * False between onPause and onResume; while false, nearby APs are stored instead of shown.
     */
    private boolean mEnable = true;

    private boolean mSettingWifi;

    private boolean mIsGotFloat;

    private MonitorDevice mDevice;
    private DeviceWrapper mWrapper;
    /**
     * Nearby APs found while paused, shown on the next realPlaying and then nulled.
     */
    private List<APHotShotInfo> mAPList;

    @Override
    public void realPlaying(int channel) {
        LiveDataBus.getInstance().with("surface_help_real_playing", Boolean.class).postValue(true);

        // 回显附近热点
        if (mAPList == null || mAPList.isEmpty()) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        String curSSID = mDevice.getOptions().getWirelessSSID();
        // The device already has a Wi-Fi SSID, so the stored nearby list is stale and is dropped
        // without being shown.
        if (!TextUtils.isEmpty(curSSID)) {
            mAPList.clear();
            mAPList = null;
            return;
        }

        mHandler.post(() -> {
            if (getView() == null) {
                return;
            }
            // Copy before handing it over, because mAPList is cleared and nulled right after.
            ArrayList<APHotShotInfo> targetList = new ArrayList<>(mAPList);
            getView().showNearAps(targetList);
            mAPList.clear();
            mAPList = null;
            // Clearing the key stops handleNetworkType from prompting again for this device.
            new SettingSharePreferencesManager(getContext(), "setting").clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
        });
    }

    @Override
    public void onPause() {
        mEnable = false;
    }

    @Override
    public void onResume() {
        mEnable = true;

        // Only multi-channel alarm-light devices with a chosen channel re-check the light. The
        // switch is shown off until checkChannelAlarmLightStatus reports.
        if(!mWrapper.isAlarmLightDevice() || mWrapper.getChannelCount() <= 1 || mChannel == -1){
            return;
        }

        isWhiteLightOpen = false;
        getView().bindWitheLight(isWhiteLightOpen);
        checkChannelAlarmLightStatus();
    }

    @Override
    public Bundle handleCloudService() {
        // Null when the device has no cloud support; callers must treat null as "nothing to open".
        if (!isSupportCloud()) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());

        LTEAPI ltepi = mWrapper.getLTE();
        if (ltepi.isSupport()) {
            if (HabitCache.getIOT4G() == 1) {
                String buyUrl = ltepi.getRechargeUrl();
                // When cloud may be bought for this device, the recharge URL is dropped so the
                // flow falls through to the bundle instead of the browser.
                if (LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper) && !TextUtils.isEmpty(buyUrl)) {
                    buyUrl = null;
                }

                String textUrl = ltepi.getOfficialAccountRechargeUrl();

                // Mini program wins over both URLs; a null return means the view already handled
                // navigation.
                if (ltepi.getRechargeMiniProgram() != null) {
                    getView().openMiniProgram(ltepi, bundle);
                    return null;
                } else {
                    // The browser opens only when there is no official-account URL but there is a
                    // buy URL.
                    if (TextUtils.isEmpty(textUrl) && !TextUtils.isEmpty(buyUrl)) {
                        Uri url = Uri.parse(buyUrl);
                        getView().startBrowserWithIntent(url, ltepi.useEmbeddedBrowser2Recharge());
                        return null;
                    } else {
                        bundle.putInt("from", 22);

                        if (!TextUtils.isEmpty(textUrl)) {
                            bundle.putString("recharge_url", textUrl);
                        }
                    }
                }
            } else {
                bundle.putInt("from", 24);
                bundle.putString("uid_key", mWrapper.getUID());
                bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
            }
        } else {
            bundle.putInt("from", 24);
            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
        }

        return bundle;
    }

    @Override
    public void handleCloudServiceClick() {
        // Bought state is per channel, so mChannel must be set before this runs.
        if (mWrapper.getCloud().hasBought(mChannel)) {
            RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                    .withString("uid_key", mWrapper.getUID())
                    .withInt("channel", mChannel)
                    .navigation();
        } else {
            gotoCloudStore();
        }
    }

    private void gotoCloudStore() {
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .withInt("from", 14)
                .withString("uid_key", mWrapper.getUID())
                .withInt("channel", mChannel)
                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_LIVE_PREVIEW_ALWAY_HIGH_QUALITY.referTag)
                .navigation();
    }

    /**
     * 循环检测wifi配网的结果
     */
    private void loopCheckWifiSetResult(final int count) {
        // Polls only single-channel, non-group devices. Each call waits 10 s before querying.
        if (mWrapper.getChannelCount() != 1 || mWrapper.isGroup()) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        mHandler.postDelayed(() -> {
            // mSettingWifi is the loop's cancel flag: clearing it anywhere stops the next round.
            if (!mSettingWifi || getView() == null) {
                return;
            }
            // The phone itself being offline ends the loop as a failure without asking the device.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                mSettingWifi = false;
                getView().wifiSetResult(false);
                return;
            }

            mDevice.getOptions()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener((device, result, param, handle) -> {
                        if (!mSettingWifi) {
                            return;
                        }
                        if (result == 0) {
                            String netWork = mDevice.getOptions().getCurNetworkV2();
                            String ssid = mDevice.getOptions().getWirelessSSID();
                            // Success needs both a non-empty SSID and the current network reported
                            // as "Wifi".
                            if (!TextUtils.isEmpty(ssid) && "Wifi".equals(netWork)) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().wifiSetResult(true);
                                    });
                                }
                                return;
                            }
                        } else {
                            // A failed query counts as failure only when the phone is offline;
                            // otherwise the loop retries.
                            if (getView() != null && !NetworkUtil.isNetworkConnected(getContext())) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().wifiSetResult(false);
                                    });
                                }
                            }
                        }

                        // The branches above may have cleared the flag, and a result must not be
                        // reported twice.
                        if (!mSettingWifi) {
                            return;
                        }
                        // Calls with count below 6 reschedule; from 6 on the loop gives up and
                        // reports failure. Starting at 0 that is at most 7 queries, about 70 s.
                        if (count < 6) {
                            loopCheckWifiSetResult(count + 1);
                        } else {
                            mSettingWifi = false;
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().wifiSetResult(false);
                                });
                            }
                        }
                    })
                    .appendWirelessStationWithoutAps()
                    .appendV2Status()
                    .autoConnect(true)
                    .commit();
        }, 10 * 1000);
    }

    private void handleNetworkType() {
        JALog.i("DEVICE_PREVIEW", "handleNetworkType");
        if (mWrapper.getChannelCount() != 1 || mWrapper.isGroup() || getView() == null) {
            JALog.i("DEVICE_PREVIEW", "not handleNetworkType");
            return;
        }
        SettingSharePreferencesManager shared = new SettingSharePreferencesManager(getContext(), "setting");
        // The temp key marks a pending Wi-Fi prompt for this device; without it nothing is
        // checked.
        if (!shared.containTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID())) {
            return;
        }
        Boolean support = mDevice.getOptions().supportMultiNet();
        if (support == null || !support) {
            // Devices that cannot report multi-network support drop the pending prompt for good.
            shared.clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
            return;
        }
        String modeV2 = mDevice.getOptions().getNetworkModeV2(false);
        if (TextUtils.isEmpty(modeV2)) {
            shared.clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
            return;
        }
        // Only Auto mode prompts; any other non-empty mode keeps the key.
        if ("Auto".equals(modeV2)) {
            mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, param, handle) -> {
                if (getView() == null) {
                    return;
                }
                if (result == 0) {
                    String ssid = mDevice.getOptions().getWirelessSSID();
                    if (TextUtils.isEmpty(ssid)) {
                        // An empty SSID in Auto mode means the device is not on Wi-Fi. The second
                        // query includes the AP scan, which remindShouldSetWifi reads from the
                        // options.
                        device.getOptions().newGetSession().usePassword().closeAfterFinish()
                                .addListener((device1, result1, param1, handle1) -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    if (result1 == 0) {
                                        remindShouldSetWifi();
                                    }
                                }).appendWirelessStation().commit();
                    }
                }
            }).appendWirelessStationWithoutAps().commit();
        }
    }

    private void remindShouldSetWifi() {
        String apsCls = mDevice.getOptions().getWirelessAPs();
        if (apsCls == null) {
            return;
        }
        List<RemoteInfo.APsClass> ssidList = JsonUtils.fromJsonToList(apsCls, RemoteInfo.APsClass.class);
        if (ssidList == null || ssidList.isEmpty()) {
            return;
        }

        List<APHotShotInfo> shotInfoList = new ArrayList<>();
        for (RemoteInfo.APsClass aps : ssidList) {
            String ssid = aps.getSsid();
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            APHotShotInfo info = new APHotShotInfo();
            info.setSsid(Base64Utils.decodeBase64(ssid));
            info.setEncryptFlag(aps.isEncrypt());
            if (info.isEncryptFlag()) {
                info.setEncrypt("WPA");
            }
            info.setRssi(aps.getRssi());
            shotInfoList.add(info);
        }

        // While paused the list is kept in mAPList, and realPlaying shows it on the next play.
        // mEnable is checked again inside the post because a pause can land between posting and
        // running.
        if (mEnable) {
            if (mHandler != null) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    if (mEnable) {
                        getView().showNearAps(shotInfoList);
                        // The pending key is cleared only once the list has actually been shown,
                        // so a stored list keeps it until realPlaying consumes it.
                        new SettingSharePreferencesManager(getContext(), "setting").clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
                    } else {
                        mAPList = shotInfoList;
                    }
                });
            }
        } else {
            mAPList = shotInfoList;
        }
    }

    /**
     * 检测接口版本v2的设备是否要修改bound的值
     */
    private void checkV2RemoteInfo(MonitorDevice device) {
        JALog.i("DEVICE_PREVIEW", "checkV2RemoteInfo");
        if (mWrapper.getChannelCount() != 1) {
            return;
        }
        String version = device.getOptions().getVersion();
        // Versions are compared as plain strings, character by character: "2.1.0" counts as v2,
        // "1.9.9" does not.
        boolean isV2 = !TextUtils.isEmpty(version) && "2.0.0".compareTo(version) <= 0;
        if (!isV2) {
            return;
        }
        // Null means the system section has not been fetched yet, so it is read first and the
        // bound check runs in the callback.
        Boolean ourSysBound = device.getOptions().getSystemBound(false);
        if (ourSysBound == null) {
            device.getOptions()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener((d, result, param, handle) -> {
                        if (result == 0) {
                            setBound2TrueIfNeed(d);
                        }
                    })
                    .appendV2System()
                    .commit();
        } else {
            setBound2TrueIfNeed(device);
        }
    }

    private void setBound2TrueIfNeed(MonitorDevice device) {
        Boolean ourSysBound = device.getOptions().getSystemBound(false);
        // Only an explicit false is rewritten; null (still unknown) leaves the device untouched.
        if (ourSysBound != null && !ourSysBound) {
            device.getOptions()
                    .newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .systemBound(true)
                    .enableCombine(true)
                    .commit();
        }
    }

    @Override
    public void loadFloatAd() {
        // Float ads load at most once per presenter. The flag is set before loading, so a failed
        // load is not retried.
        if (mIsGotFloat) {
            return;
        }

        mIsGotFloat = true;

        // With no SDK ad for this slot, the server-provided icon ad is used instead.
        IAD nativeSingleAD = ADService.obtain(getContext(), ADTYPE.PRE_INTERACT);
        if (nativeSingleAD != null) {
            nativeSingleAD.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdReady() {
                    nativeSingleAD.show();
                }

                @Override
                public void onAttachView(Object... args) {
                    // args[0] is expected to be the ad view; without it nothing is shown.
                    if (getView() == null || args[0] == null) {
                        return;
                    }
                    getView().showFloatAd((View) args[0], null);
                }

                @Override
                public void onAdClick(String url) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    dataBean.setADSkipUrl(url);
                    handleSelfAd(dataBean, 9, true);
                }

                @Override
                public void onAdDismissed() {
                    getView().closeFloatAd();
                }
            });

            nativeSingleAD.load();

        } else {
            // A close recorded on the same GMT day suppresses the icon until the next day.
            if (DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf("eseecloud_preView_icon"), "GMT")) {
                return;
            }

            OpenAPIManager.getInstance()
                    .getUserController().getAdvertisementUrl(null, "eseecloud_preView_icon", LoginUserInfo.class,
                    new JAResultListener<Integer, LoginUserInfo>() {
                        @Override
                        public void onResultBack(final Integer code, final LoginUserInfo loginUserInfo, IOException e) {
                            if (mHandler == null) {
                                return;
                            }
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                // Code 1 is the only accepted result; anything else shows nothing.
                                if (code == 1 && loginUserInfo != null && loginUserInfo.getList() != null) {
                                    int size = loginUserInfo.getList().size();
                                    for (int i = 0; i < size; i++) {
                                        LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(i);

                                        // LTE-capable devices drop type 2 entries from the
                                        // candidate list; other devices drop type 1 entries only
                                        // when they support cloud. Entries of other types always
                                        // stay.
                                        if (getRealWrapper(mChannel).getInfo().getCapabilities() != null && getRealWrapper(mChannel).getLTE().isSupport()) {
                                            if (2 != advUrlClass.getAdv_type()) {
                                                continue;
                                            }
                                            loginUserInfo.getList().remove(i);
                                        } else {
                                            if (!getRealWrapper(mChannel).getCloud().isSupport() || 1 != advUrlClass.getAdv_type()) {
                                                continue;
                                            }
                                            loginUserInfo.getList().remove(i);
                                        }

                                        // After a removal the next entry has shifted into index i,
                                        // so step back and refresh size; otherwise every entry
                                        // after a removed one would be skipped.
                                        i--;
                                        size = loginUserInfo.getList().size();
                                    }

                                    int size2 = loginUserInfo.getList().size();
                                    if (size2 > 0) {
                                        Random random = new Random();
                                        // One of the remaining entries is picked at random on each
                                        // load.
                                        LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(random.nextInt(size2));
                                        String url = advUrlClass.getImg_loadurl();

                                        if (!TextUtils.isEmpty(url)) {
                                            // Icon is 80 dp square; the close button is 24 dp,
                                            // placed at the top right.
                                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DisplayUtil.dp2px(getContext(), 80)), (int) (DisplayUtil.dp2px(getContext(), 80)));
                                            ImageView floatIV = new ImageView(getContext());

                                            floatIV.setLayoutParams(layoutParams);
                                            ImageView closeIV = new ImageView(getContext());
                                            closeIV.setPadding((int) (DisplayUtil.dp2px(getContext(), 6)), (int) (DisplayUtil.dp2px(getContext(), 8)), (int) (DisplayUtil.dp2px(getContext(), 8)), (int) (DisplayUtil.dp2px(getContext(), 6)));

                                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) DisplayUtil.dp2px(getContext(), 24), (int) DisplayUtil.dp2px(getContext(), 24));
                                            layoutParams2.gravity = Gravity.RIGHT;
                                            closeIV.setLayoutParams(layoutParams2);

                                            closeIV.setImageResource(R.mipmap.icon_main_bottom_float_close);

                                            Glide.with(getContext())
                                                    .load(url)
                                                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                                    .addListener(new RequestListener<Drawable>() {

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            if (mHandler != null) {
                                                                mHandler.post(() -> {
                                                                    if (getView() != null) {
                                                                        getView().showFloatAd(floatIV, closeIV);
                                                                    }
                                                                });
                                                            }
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            // On failure the icon is never shown.
                                                            return false;
                                                        }
                                                    })
                                                    .into(floatIV);

                                            /* 点击图标事件 */
                                            floatIV.setOnClickListener(v -> {
                                                ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                                dataBean.setAdvType(advUrlClass.getAdv_type());
                                                dataBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                                dataBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                                getView().clickFloatOrBannerAd(dataBean, 9, false);
                                            });

                                            /* 点击关闭事件 */
                                            closeIV.setOnClickListener(v -> {
                                                // Recording the close time is what the same-day
                                                // check above reads.
                                                HabitCache.setFloatCloseTimeOf("eseecloud_preView_icon");
                                                getView().closeFloatAd();
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }
}
