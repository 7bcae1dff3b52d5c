package com.bravora.modulemain.mvpdisplay.presenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.TFCardForceFormatTool;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Random;

/**
 * LiveConfig 的页面逻辑处理
 */
public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private int mChannel = -1;

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;

    private TFCardForceFormatTool forceFormatTool;

    // 创建处理消息队列的Handler
    private Handler mHandler;

    private boolean mIsGotBanner;

    // 免费体验次数包是否可用的标记
    private boolean isIOTOnTrialTime = false;
    // 免费体验天数包是否可用的标记
    private boolean isIOTOnTrialDay = false;

    // 记录免费体验的剩余次数
    private int currentIOTOnTrialCanUse = -100;

    @Override
    public void loadBannerAd() {
        // Once the banner is closed, the rest of that GMT day skips the banner and falls back to
        // the float ad.
        if (!DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf("eseecloud_preViewBanner"), "GMT")) {
            // The flag is set before the request, so repeated calls on the same day do not start a
            // second request. This presenter never clears it.
            if (mIsGotBanner) {   // 没关闭前，只允许一次请求
                return;
            }
            mIsGotBanner = true;
            OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, "eseecloud_preViewBanner", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                @Override
                public void onResultBack(Integer callbackID, LoginUserInfo loginUserInfo, IOException e) {
                    final ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    // Without a handler the result is dropped, and the banner flag stays set.
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        if (callbackID == 1 && loginUserInfo != null && loginUserInfo.getList() != null) {
                            for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(i);
                                // The LTE check is made only when capabilities are present.
                                // Otherwise only cloud support decides which type is dropped.
                                if (getRealWrapper(mChannel).getInfo().getCapabilities() != null && getRealWrapper(mChannel).getLTE().isSupport()) {             // 支持4G
                                    if (2 != advUrlClass.getAdv_type()) {
                                        continue;
                                    }
                                } else if (getRealWrapper(mChannel).getCloud().isSupport()) {   // 支持云存储
                                    if (1 != advUrlClass.getAdv_type()) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                                // Entries whose type matches the device (type 2 for 4G, type 1 for
                                // cloud) are removed here, and the rest are kept. A device that
                                // supports neither keeps every entry. The i-- keeps the index on
                                // the element that slid into this slot, so no entry is skipped.
                                loginUserInfo.getList().remove(i);
                                i--;
                            }
                            if (loginUserInfo.getList().size() > 0) {
                                // Picks one of the remaining entries at random.
                                final LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(new Random().nextInt(loginUserInfo.getList().size()));
                                if (!TextUtils.isEmpty(advUrlClass.getImg_loadurl())) {
                                    final ImageView imgView = new ImageView(getContext());
                                    imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                    final ImageView cancelView = new ImageView(getContext());
                                    cancelView.setPadding((int) DisplayUtil.dp2px(getContext(), 6), (int) DisplayUtil.dp2px(getContext(), 8), (int) DisplayUtil.dp2px(getContext(), 8), (int) DisplayUtil.dp2px(getContext(), 6));
                                    int size = (int) DisplayUtil.dp2px(getContext(), 24);
                                    FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(size, size);
                                    cancelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                                    cancelParams.setMargins(0, 0, (int) DisplayUtil.dp2px(getContext(), 8), 0);
                                    cancelView.setLayoutParams(cancelParams);
                                    cancelView.setImageResource(R.mipmap.icon_main_bottom_float_close);

                                    Glide.with(ApplicationHelper.getInstance().getContext())
                                            .load(advUrlClass.getImg_loadurl())
                                            .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (mHandler != null) {
                                                        mHandler.post(() -> {
                                                            float scale = (resource.getIntrinsicHeight() * 1.0f) / resource.getIntrinsicWidth();
                                                            // The banner height is the screen width minus 12 dp
                                                            // on each side, times the image aspect ratio. For
                                                            // example, 1080 px wide at density 3 gives 1080 - 72
                                                            // = 1008, and a 300x600 image scales to 504 px.
                                                            int height = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dp2px(getContext(), 12) * 2) * scale);
                                                            imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                                                            if (getView() != null) {
                                                                dataBean.setAdvType(advUrlClass.getAdv_type());
                                                                dataBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                                                dataBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                                                dataBean.setExDur(System.currentTimeMillis());
                                                                // Position 10 is what handleSelfAd checks to add the
                                                                // preview-banner refer tag.
                                                                getView().showBannerAd(imgView, cancelView, 10, dataBean);
                                                            }
                                                        });
                                                    }
                                                    // Returning false lets Glide still put the drawable
                                                    // into imgView itself.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(imgView);
                                    // Passing false as isExpose makes handleSelfAd log this as a
                                    // click.
                                    imgView.setOnClickListener(v -> getView().clickFloatOrBannerAd(dataBean, 10, false));
                                    cancelView.setOnClickListener(v -> {
                                        // Stores the close time that the day check above compares
                                        // against.
                                        HabitCache.setFloatCloseTimeOf("eseecloud_preViewBanner");
                                        getView().closeBannerAd();
                                    });
                                }
                            } else {
                                loadFloatAd();
                            }
                        } else {
                            loadFloatAd();
                        }
                    });
                }
            });
        } else {
            loadFloatAd();
        }
    }

    @Override
    public Bundle handleSelfAd(ADInfo.DataBean dataBean, int position, boolean isExpose) {
        // An empty skip URL returns before logging, so no click is recorded.
        if (TextUtils.isEmpty(dataBean.getADSkipUrl())) {
            return null;
        }
        Bundle bundle = null;
        // These are substring tests checked in order, so the first keyword found decides the
        // target. A URL containing both "cloudstore" and "email" gets 12.
        if (dataBean.getADSkipUrl().contains("cloudstore")) {
            bundle = new Bundle();
            bundle.putInt("from", 12);
        } else if (dataBean.getADSkipUrl().contains("iotstore")) {
            bundle = new Bundle();
            bundle.putInt("from", 22);
        } else if (dataBean.getADSkipUrl().contains("servicemap")) {
            String countryCode = getContext().getResources().getConfiguration().locale.getCountry();
            // The service map opens only for these country codes with ODM style on. Otherwise a
            // toast is shown, the bundle stays null, and the click is still logged.
            if (("CN".equals(countryCode) || "HK".equals(countryCode) || "TW".equals(countryCode) || "MO".equals(countryCode)) && ListConstants.ODM_STYLE) {
                bundle = new Bundle();
            } else {
                getView().showToast(SrcStringManager.SRC_Service_map_not_support_map_function);
            }
        } else if (dataBean.getADSkipUrl().contains("suggestcenter")) {
            bundle = new Bundle();
            bundle.putInt("from", 29);
        } else if (dataBean.getADSkipUrl().contains("email")) {
            bundle = new Bundle();
            bundle.putInt("from", 36);
        } else {
            // Browser links return a null bundle, so only the view's browser start happens.
            getView().startBrowserWithIntent(Uri.parse(dataBean.getADSkipUrl()));
        }
        if (!isExpose) {
            ADLogCollector adLogger = new ADLogger(position);
            adLogger.click();
            adLogger.adId(System.currentTimeMillis() + "");
            adLogger.mediaUrl(dataBean.getADImageUrl());
            adLogger.skipUrl(dataBean.getADSkipUrl());
            // The display time is the span since the timestamp set when the banner was shown. The
            // ad id is just the current time in milliseconds.
            adLogger.ExDur((int) (System.currentTimeMillis() - dataBean.getExDur()));
            adLogger.show(false);
            adLogger.upload();
        }

        if (bundle != null) {
            if (position == 10) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PREVIEW_BANNER.referTag);
            }
        }

        return bundle;
    }

    @Override
    public boolean isGroup() {
        return mWrapper.isGroup();
    }

    @Override
    public boolean forceFormatTFCard() {
        if (forceFormatTool == null) {
            // The tool is created lazily. Calls made while a check is pending reuse the same tool.
            forceFormatTool = new TFCardForceFormatTool(mWrapper, mChannel);
            forceFormatTool.setOnCheckStatusResultListener((canFormat, needFormat) -> {
                mHandler.post(() -> {
                    // Dropping the tool after the result means the next call starts a fresh check.
                    forceFormatTool.setOnCheckStatusResultListener(null);
                    forceFormatTool = null;
                    getView().showTFCardForceFormatTips(false, canFormat, needFormat);
                });
            });
        }

        return forceFormatTool.forceFormatTFCard();
    }

    @Override
    public void checkIOTOnTrialInfo() {
        // 忽略设备组和不支持IOT的设备
        if (mWrapper.isGroup()) {
            return;
        }

        final LTEAPI oemLoader = mWrapper.getLTE();
        if (oemLoader.isSupport()) {
            // 不需要处理免费体验信息时，隐藏免费体验提示
            if (!shouldHandleDeviceOnTrialInfo()) {
                getView().hideIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, true);
                return;
            }

            IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            long expireTime = onTrialInfo.getStopTime();
            long effectTime = onTrialInfo.getStartTime();
            // When the IoT card total is positive, the IoT card fields override the package
            // fields. The same rule is repeated in the methods below.
            int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
            long useOverTime = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardEndTimes() : onTrialInfo.getPackageEndTimes();
            int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
            // 删除过期的免费体验包
            if (shouldCleanOnTrialInfoAfterPlay(packageTotalTimes, useOverTime, effectTime, expireTime)) {
                // 删除本地UID下的免费体验信息
                IOTOnTrialTipsTool.getDefault().deleteLocalCache(mWrapper.getUID());
                // 删除本地ICCID下的免费体验信息
                if (!TextUtils.isEmpty(oemLoader.getICCID())) {
                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(oemLoader.getICCID());
                }
                // 清空内存中的免费体验信息
                oemLoader.resetCanUsePackAfterOnTrial(1);
                return;
            }

            // 1. 如果当前已经存在付费套餐，则忽略免费体验中的信息
            boolean hasCanUsePackage = !oemLoader.hasCanUsePackAfterOnTrial();
            if (packageTotalTimes > 0) {
                isIOTOnTrialTime = canUseCount > 0;
                // Stores one less than the cached count because this preview is expected to use
                // one play. For example, 3 left gives 2. isIOTOnTrialPackage and
                // getIOTOnTrialCanUseTime store the count without subtracting.
                currentIOTOnTrialCanUse = canUseCount - 1;
                // getIOTOnTrialPlayOnce gives -1 without LTE support, so no tip is shown then.
                if (hasCanUsePackage && canUseCount > 0 && getIOTOnTrialPlayOnce() > 0) {
                    getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM,
                            getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, getIOTOnTrialPlayOnce() + ""));
                }
                // 设置免费体验使用次数的标记
                if (canUseCount <= 0 || !IOTOnTrialTipsTool.getDefault().getTipsTimeCounting("preview_with_playback", false)) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", true);
                    oemLoader.decrementPackCanUseCnt(oemLoader.getPackageType() == -1);
                }
                // 2. 如果当前已经存在付费套餐，则忽略免费体验中的信息
            } else if (hasCanUsePackage && expireTime > 0 && effectTime > 0) {
                // Start and stop times are in seconds, so the current time is converted to match.
                long currTimeSeconds = System.currentTimeMillis() / 1000;
                isIOTOnTrialDay = currTimeSeconds < expireTime;
                // 判断这个免费体验天数包，是否满足条件
                if (currTimeSeconds < expireTime && effectTime < currTimeSeconds) {
                    // The day gap is made non-negative, and the tip appears only in the last three
                    // days.
                    int surplusDay = Math.abs(DateUtil.getDayBetweenToDay(expireTime * 1000));
                    if (surplusDay <= 3) {
                        getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_DAY,
                                getContext().getString(SrcStringManager.SRC_preview_days_left, Math.abs(surplusDay) + ""));
                    }
                }
            }
        }
    }

    private int getIOTOnTrialPlayOnce() {
        final LTEAPI oemLoader = mWrapper.getLTE();
        if (oemLoader.isSupport()) {
            return oemLoader.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean countDays) {
        final LTEAPI oemLoader = mWrapper.getLTE();
        // 忽略不支持IOT的设备
        if (!oemLoader.isSupport()) {
            return false;
        }

        if (!shouldHandleDeviceOnTrialInfo()) {
            return false;
        }

        // 判断是否存在用户可以使用的套餐包
        if (oemLoader.hasCanUsePackAfterOnTrial()) {
            return false;
        }

        // 获取本地记录的免费体验信息
        IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long expireTime = onTrialInfo.getStopTime();
        long effectTime = onTrialInfo.getStartTime();
        // 免费体验次数
        int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
        int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
        if (packageTotalTimes > 0) {
            isIOTOnTrialTime = canUseCount > 0;
            currentIOTOnTrialCanUse = canUseCount;
            // 免费体验天数
        } else if (expireTime > 0 && effectTime > 0) {
            // Millisecond time is compared with the stop time scaled to milliseconds, which is the
            // same rule as the seconds check above.
            isIOTOnTrialDay = System.currentTimeMillis() < expireTime * 1000;
        }

        // 是否同时考虑免费体验天数包
        if (countDays) {
            return isIOTOnTrialDay || isIOTOnTrialTime;
        }
        return isIOTOnTrialTime;
    }

    @Override
    public int getIOTOnTrialCanUseTime() {
        // 判断是否支持4G
        if (mWrapper.getLTE().isSupport()) {
            // 获取记录的免费体验信息，包括期限和可使用次数
            IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
            int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
            // 免费体验次数
            if (packageTotalTimes > 0) {
                currentIOTOnTrialCanUse = canUseCount;
            }
        }
        // This stays -100 until a count package has been read.
        return currentIOTOnTrialCanUse;
    }

    /**
     * 判断条件：
     * 1.支持免费体验包
     * 2.4G工作模式
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        // When the ODM switch for trial packages is off, all trial handling is skipped.
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        return isDeviceWorkBy4GMode();
    }

    /**
     * 判断设备是否工作在4G模式下
     */
    private boolean isDeviceWorkBy4GMode() {
        boolean supportMultiNet = false;
        boolean isWorkByGsm = false;
        // Despite the method name, the result is this flag. It stays true for devices that are not
        // multi-net, and for multi-net devices on "Gsm". It turns false for multi-net devices on
        // another network, or when options exist but the LTE ICCID is empty.
        boolean isWorkByWifi = true;

        Options options = mDevice.getOptions();
        if (options != null && options.supportMultiNet() != null) {
            if (options != null && options.supportMultiNet() != null && options.supportMultiNet()) {
                supportMultiNet = true;
            }
            if (supportMultiNet && "Gsm".equals(options.getCurNetworkV2())) {
                isWorkByGsm = true;
            }

            // Caches the current network style so later calls without options can still decide.
            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }

            if (supportMultiNet && !isWorkByGsm) {
                // When the current network is not "Gsm", the configured network mode is checked as
                // a fallback.
                if ("Gsm".equals(options.getNetworkModeV2(false))) {
                    isWorkByGsm = true;
                }
            }
        } else {
            // Without options, a non-empty cached style counts as multi-net.
            String multiNetStyle = mWrapper.getDisplay().getCache().getMultiNetStyle();
            supportMultiNet = !TextUtils.isEmpty(multiNetStyle);
            isWorkByGsm = "Gsm".equals(multiNetStyle);
        }

        final boolean logSupportMultiNet = supportMultiNet;
        final boolean logIsWorkByGsm = isWorkByGsm;
        JALog.d("NetworkMode", () -> "live isDeviceWorkBy4GMode: " + logSupportMultiNet + ", " + logIsWorkByGsm);
        if (supportMultiNet && !isWorkByGsm) {
            isWorkByWifi = false;
        }

        // Options with no LTE ICCID always give false.
        if (options != null && TextUtils.isEmpty(options.getLTEICCID())) {
            isWorkByWifi = false;
        }

        return isWorkByWifi;
    }

    /**
     * 是否满足条件来删除免费体验信息
     */
    private boolean shouldCleanOnTrialInfoAfterPlay(int packageTotalTimes, long useOverTime, long effectTime, long expireTime) {
        final long beginUseOverTime = useOverTime;
        JALog.d("IOTOnTrial", () -> "shouldCleanOnTrialInfoAfterPlay begin " + beginUseOverTime);
        // 容错判断（根据免费体验情况来传参）
        if (packageTotalTimes > 0) {
            // For count packages the end time is in seconds. A value of zero or below means the
            // plays are not used up yet, so nothing is deleted.
            if (useOverTime <= 0) {
                return false;
            }
        } else {
            if (effectTime <= 0 || expireTime <= 0) {
                // A day package with no start or stop time gets zero here. The three-minute check
                // below then always passes, so the cached trial info is deleted.
                useOverTime = 0;
            } else {
                // A day package still inside its period is never deleted. Once it has expired, its
                // stop time becomes the reference for the grace window.
                if (System.currentTimeMillis() / 1000 < expireTime) {
                    return false;
                }
                useOverTime = expireTime;
            }
        }

        // 是否超过3分钟
        if (System.currentTimeMillis() - useOverTime * 1000 > 3 * 60 * 1000) {
            JALog.d("IOTOnTrial", () -> "shouldCleanOnTrialInfoAfterPlay delete");
            return true;
        }
        return false;
    }

    @Override
    public Bundle handleIOTRecharge() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        final LTEAPI oemLoader = mWrapper.getLTE();
        String rechargeContent;
        if (oemLoader.isSupport()) {
            // On this path a mini program wins first. A direct recharge URL opens in the browser
            // only when there is no official account URL. Otherwise the bundle goes to from 22,
            // carrying that URL if present.
            if (HabitCache.getIOT4G() == 1) {
                rechargeContent = oemLoader.getRechargeUrl();
                String officialAccountRechargeUrl = oemLoader.getOfficialAccountRechargeUrl();
                if (oemLoader.getRechargeMiniProgram() != null) {
                    getView().openMiniProgram(oemLoader, bundle);
                    // A null result means the view has already handled navigation.
                    return null;
                } else if (TextUtils.isEmpty(officialAccountRechargeUrl) && !TextUtils.isEmpty(rechargeContent)) {
                    Uri uri = Uri.parse(rechargeContent);
                    getView().startBrowserWithIntent(uri, oemLoader.useEmbeddedBrowser2Recharge());
                    return null;
                } else {
                    bundle.putInt("from", 22);
                    if (!TextUtils.isEmpty(officialAccountRechargeUrl)) {
                        bundle.putString("recharge_url", officialAccountRechargeUrl);
                    }
                }
            } else {
                // Without the 4G habit, the bundle targets from 24 with the first bought cloud
                // channel.
                bundle.putInt("from", 24);
                bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
            }
        }
        // Devices without LTE support get a bundle holding only the UID.
        return bundle;
    }

}
