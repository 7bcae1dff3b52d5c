/*
 * Presenter for the event and playback screen. It colours the event blocks, fetches three
 * advertisement banners, turns ad clicks into navigation bundles and click logs, tracks 4G
 * trial-package usage, builds recharge bundles and logs empty cloud events. Banner requests go
 * through OpenAPIManager, and their results are posted to a main-looper Handler before the view or
 * any ImageView is touched; Glide then loads the chosen image and reports back through the same
 * Handler. onDetach nulls that Handler, so late network or Glide callbacks are dropped.
 * Per-position close times in HabitCache hide a banner for the rest of the current GMT day, and
 * the mIsGot* flags limit each banner to one request per presenter.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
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
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.BuyCloudTipsTool;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Random;

/**
 * The view, context, mWrapper, mChannel and getRealWrapper come from EventConfigPresenter. getView
 * can return null once the screen is gone, so every posted task checks it again before using it.
 */
public class X35EventConfigPresenter extends EventConfigPresenter {

    /**
     * Used both as the ad-position key sent to getAdvertisementUrl and as the HabitCache key for
     * the TF banner's close time.
     */
    private static final String PLAY_BACK_TF_BANNER = "eseecloud_playbackTfBanner";
    /**
     * Used as both the request position and the close-time key for the cloud banner.
     */
    public static final String PLAY_BACK_CLOUD_BANNER = "eseecloud_playbackCloudBanner";
    /**
     * Shared by loadCloudBannerMiddleAd and checkShouldShowCloudMovementTips. Only the
     * movement-tips path stores or reads a close time under this key.
     */
    public static final String PLAY_BACK_CLOUD_BANNER_MIDDLE = "playbackCloudBannerMiddle";
    /**
     * Set to true before the TF request is sent. Every later loadTFBannerAd call then passes null
     * to the view and sends no request.
     */
    private boolean mIsGotTFBanner;
    /**
     * The cloud banner's one-request guard. It works the same way as mIsGotTFBanner.
     */
    private boolean mIsGotCloudBanner;
    /**
     * The middle banner's one-request guard. Unlike the other two, it is not behind any close-time
     * check.
     */
    private boolean mIsGotCloudMiddleBanner;

    /**
     * Created lazily on the first checkTodayShouldShowBuyCloudTips call that gets past the
     * shared-device and LTE checks, then reused.
     */
    private BuyCloudTipsTool buyCloudTipsTool;
    /**
     * True while a count-based trial still has uses left. It is written by checkIOTOnTrialInfo and
     * isIOTOnTrialPackage and keeps its last value between calls.
     */
    private boolean isIOTOnTrialTime = false;
    /**
     * True while a time-based trial has not reached its stop time. It is only updated when no
     * count-based package total is present.
     */
    private boolean isIOTOnTrialDay = false;
    /**
     * getIOTOnTrialCanUseTime returns this unchanged until some call finds a positive package
     * total and overwrites it.
     */
    private int currentIOTOnTrialCanUse = -100;

    /**
     * Every callback that touches views is posted here, so the work runs on the main thread.
     */
    private Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the pending callbacks drops queued banner tasks. Setting the field to null
        // makes later network and Glide callbacks see null and return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void configFunction(boolean isLandscape) {
        // The landscape colours carry a 0x7f alpha prefix, so blocks are about half transparent
        // over the video. The portrait ones are opaque: six-digit forms parse as fully opaque, the
        // same as the ff forms.
        if (isLandscape) {
            getView().setEventBlockColor(1, Color.parseColor("#7fF8E9DA"));
            getView().setEventBlockColor(2, Color.parseColor("#7fF8BD82"));
            getView().setEventBlockColor(3, Color.parseColor("#7fF67B7B"));
            getView().setEventBlockColor(5, Color.parseColor("#7fC69EEC"));
            getView().setEventBlockColor(4, Color.parseColor("#7f8FB7F2"));
            getView().setEventBlockColor(6, Color.parseColor("#7f6CD4AA"));
        } else {
            getView().setEventBlockColor(1, Color.parseColor("#F8E9DA"));
            getView().setEventBlockColor(2, Color.parseColor("#F8BD82"));
            getView().setEventBlockColor(3, Color.parseColor("#ffF67B7B"));
            getView().setEventBlockColor(5, Color.parseColor("#ffC69EEC"));
            getView().setEventBlockColor(4, Color.parseColor("#ff8FB7F2"));
            getView().setEventBlockColor(6, Color.parseColor("#ff6CD4AA"));
        }
        // Only aspect mode 1 from the display cache is pushed to the view. Any other mode leaves
        // the view's current aspect alone.
        if (mWrapper.getDisplay().getCache().getAspectMode() == 1) {
            getView().updateAspect(1);
        }

        getView().configAITypeViews(mWrapper);
    }

    @Override
    public void loadCloudBannerMiddleAd() {
        // A second call on the same presenter tells the view there is nothing to show, instead of
        // fetching again.
        if (mIsGotCloudMiddleBanner) {
            getView().showCloudBannerMiddleAd(null);
            return;
        }
        // The flag is set before the asynchronous request, so a call made while the first is still
        // in flight also takes the early return.
        mIsGotCloudMiddleBanner = true;
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, PLAY_BACK_CLOUD_BANNER_MIDDLE, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginUserInfo data, IOException e) {
                if (mHandler == null) {
                    return;
                }
                // The result listener's thread is not assumed, so the result handling is posted to
                // the main looper.
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    // A result code of 1 counts as success. Any other code hides the middle banner
                    // by passing null.
                    if (resultCode != 1) {
                        getView().showCloudBannerMiddleAd(null);
                        return;
                    }
                    if (data != null && data.getList() != null && data.getList().size() != 0) {
                        // Every entry with a non-empty image URL gets its own ImageView and Glide
                        // load. Each load that succeeds calls showCloudBannerMiddleAd with its own
                        // view, so a list with several entries can reach the view more than once.
                        for (int i = 0; i < data.getList().size(); i++) {
                            LoginUserInfo.AdvUrlClass advUrlClass = data.getList().get(i);
                            final String bannerUrl = advUrlClass.getImg_loadurl();
                            if (TextUtils.isEmpty(bannerUrl)) {
                                continue;
                            }

                            ImageView bannerIv = new ImageView(getContext());
                            // WRAP_CONTENT is only a placeholder. The real height is set once the
                            // drawable's size is known.
                            bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));

                            // Glide is bound to the application context, so the request follows
                            // the application lifecycle rather than a screen's.
                            Glide.with(ApplicationHelper.getInstance().getContext())
                                    .load(bannerUrl)
                                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // On failure the view is told to hide the middle
                                            // banner, posted through the same main-looper Handler
                                            // and skipped once the presenter has detached.
                                            if (mHandler != null) {
                                                mHandler.post(() -> {
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    // loading图片加载失败不显示
                                                    getView().showCloudBannerMiddleAd(null);
                                                });
                                            }
                                            // Returning false lets Glide run its normal failure
                                            // handling on the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            if (mHandler != null) {
                                                mHandler.post(() -> {
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    // The height-to-width ratio of the image. For
                                                    // example, a 600 by 200 image gives 0.333.
                                                    float aspectRatio = (resource.getIntrinsicHeight() * 1.0f) / resource.getIntrinsicWidth();

                                                    // The banner is given the screen width minus 12dp on
                                                    // each side, times the ratio. On a 1080px-wide
                                                    // screen at density 3 that is (1080 - 72) * 0.333 =
                                                    // 336px high.
                                                    int advHeight = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dp2px(getContext(), 12) * 2) * aspectRatio);
                                                    bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                            advHeight));
                                                    // The click listener is attached only after a
                                                    // successful load. It copies the ad's type and URLs
                                                    // into a DataBean.
                                                    bannerIv.setOnClickListener(v -> {
                                                        ADInfo.DataBean adBean = new ADInfo.DataBean();
                                                        adBean.setAdvType(advUrlClass.getAdv_type());
                                                        adBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                                        adBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                                        // Source code 14 marks the middle banner.
                                                        // handleSelfAd picks a different refer tag for it
                                                        // than for codes 11 and 12.
                                                        getView().clickBannerAd(adBean, 14);
                                                    });
                                                    // 1.发送通知，通知更新UI
                                                    if (getView() != null) {
                                                        getView().showCloudBannerMiddleAd(bannerIv);
                                                    }
                                                });
                                            }
                                            // Returning false lets Glide still place the drawable
                                            // into bannerIv itself.
                                            return false;
                                        }
                                    })
                                    .into(bannerIv);
                        }
                    } else {
                        // A null or empty list also hides the middle banner.
                        getView().showCloudBannerMiddleAd(null);
                    }
                });
            }
        });
    }

    @Override
    public void loadCloudBannerAd() {
        // This banner is only offered when hasBought reports cloud storage bought for the current
        // channel. Otherwise the method returns with no view call at all.
        if (!hasBought()) {
            return;
        }
        // The close button stores the current time under this key. Until the next GMT day starts,
        // the method returns before any request.
        if (DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf(PLAY_BACK_CLOUD_BANNER), "GMT")) {
            // 没过一天 不显示此banner
            return;
        }
        if (mIsGotCloudBanner) {
            // Repeat calls after the first request pass null for both the banner and its close
            // button.
            getView().showCloudBannerAd(null, null);
            return;
        }
        mIsGotCloudBanner = true;

        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, PLAY_BACK_CLOUD_BANNER, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginUserInfo data, IOException e) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    // Unlike the middle banner, a failed or empty result leaves the view untouched
                    // here.
                    if (resultCode != 1) {
                        return;
                    }
                    if (data == null || data.getList() == null) {
                        return;
                    }
                    // Entries are filtered in place. After a removal, i-- makes the element that
                    // shifted into index i get checked too. For example, types [2, 2, 1] on an LTE
                    // device shrink to [1] with i going 0, 0, 0.
                    for (int i = 0; i < data.getList().size(); i++) {
                        LoginUserInfo.AdvUrlClass advUrlClass = data.getList().get(i);
                        // The LTE test wins when both apply. A device with capabilities and LTE
                        // support drops type 2 ads even if it also supports cloud, and only other
                        // cloud devices drop type 1.
                        if (mWrapper.getInfo().getCapabilities() != null && mWrapper.getLTE().isSupport()) {
                            // 4G设备过滤类型为2的广告
                            if (2 == advUrlClass.getAdv_type()) {
                                data.getList().remove(i);
                                i--;
                            }
                        } else if (mWrapper.getCloud().isSupport()) {
                            // 支持云存储时过滤类型为1的广告
                            if (1 == advUrlClass.getAdv_type()) {
                                data.getList().remove(i);
                                i--;
                            }
                        }
                    }
                    if (data.getList().size() > 0) {
                        // One surviving entry is picked uniformly at random. If it has no image
                        // URL the method returns, and no other entry is tried.
                        LoginUserInfo.AdvUrlClass advUrlClass = data.getList().get(new Random().nextInt(data.getList().size()));
                        final String bannerUrl = advUrlClass.getImg_loadurl();
                        if (TextUtils.isEmpty(bannerUrl)) {
                            return;
                        }

                        ImageView bannerIv = new ImageView(getContext());
                        bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));

                        // The close button is a 12dp square, end-aligned and vertically centred,
                        // with an 8dp end margin. The view receives it together with the banner.
                        ImageView closeIv = new ImageView(getContext());
                        int size = (int) DisplayUtil.dp2px(getContext(), 12);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        lp.setMargins(0, 0, (int) DisplayUtil.dp2px(getContext(), 8), 0);
                        closeIv.setLayoutParams(lp);
                        closeIv.setImageResource(R.mipmap.icon_main_bottom_float_close);

                        Glide.with(ApplicationHelper.getInstance().getContext())
                                .load(bannerUrl)
                                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Load failures are ignored, and the view is never told
                                        // the cloud banner failed.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (mHandler != null) {
                                            mHandler.post(() -> {
                                                if (getView() == null) {
                                                    return;
                                                }
                                                float aspectRatio = (resource.getIntrinsicHeight() * 1.0f) / resource.getIntrinsicWidth();
                                                // Same height rule as the middle banner: screen
                                                // width minus two 12dp insets, scaled by the image
                                                // ratio.
                                                int advHeight = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dp2px(getContext(), 12) * 2) * aspectRatio);
                                                bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                                        advHeight));
                                                // 1.发送通知，通知更新UI
                                                if (getView() != null) {
                                                    // Banner and close button are handed over together,
                                                    // and only after the image has loaded.
                                                    getView().showCloudBannerAd(bannerIv, closeIv);
                                                }
                                            });
                                        }
                                        return false;
                                    }
                                })
                                .into(bannerIv);
                        // The click listener is set on the same main-thread pass that starts the
                        // load, before the image arrives. Source code 11 identifies this banner.
                        bannerIv.setOnClickListener(v -> {
                            ADInfo.DataBean adBean = new ADInfo.DataBean();
                            adBean.setAdvType(advUrlClass.getAdv_type());
                            adBean.setADImageUrl(advUrlClass.getImg_loadurl());
                            adBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                            getView().clickBannerAd(adBean, 11);
                        });
                        closeIv.setOnClickListener(v -> {
                            // Stores the close time that the same-day check at the top of
                            // loadCloudBannerAd reads, which hides the banner until the next GMT
                            // day.
                            HabitCache.setFloatCloseTimeOf(PLAY_BACK_CLOUD_BANNER);
                            getView().closeCloudBannerAd();
                        });

                    }
                });
            }
        });
    }

    @Override
    public void loadTFBannerAd() {

        // 当天关闭过则不显示
        if (!DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf(PLAY_BACK_TF_BANNER), "GMT")) {

            // Inside the not-closed-today branch, repeat calls pass null to the view. On a closed
            // day the method does nothing at all.
            if (mIsGotTFBanner) {
                getView().showTFBannerAd(null, null);
                return;
            }
            mIsGotTFBanner = true;
            // The listener's parameter named error carries the result code, and 1 means success.
            OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, PLAY_BACK_TF_BANNER, LoginUserInfo.class,
                    new JAResultListener<Integer, LoginUserInfo>() {
                        @Override
                        public void onResultBack(Integer error, LoginUserInfo data, IOException e) {
                            if (mHandler == null) {
                                return;
                            }
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                // Any other code, or a missing response or list, ends the task
                                // without telling the view.
                                if (error == 1 && data != null && data.getList() != null) {
                                    // The same in-place filter as the cloud banner: LTE devices
                                    // drop type 2, other cloud devices drop type 1, and i--
                                    // re-checks the shifted element.
                                    for (int i = 0; i < data.getList().size(); i++) {
                                        LoginUserInfo.AdvUrlClass advUrlClass = data.getList().get(i);
                                        if (mWrapper.getInfo().getCapabilities() != null && mWrapper.getLTE().isSupport()) {
                                            // 4G设备过滤类型为2的广告
                                            if (2 == advUrlClass.getAdv_type()) {
                                                data.getList().remove(i);
                                                i--;
                                            }
                                        } else if (mWrapper.getCloud().isSupport()) {
                                            // 支持云存储时过滤类型为1的广告
                                            if (1 == advUrlClass.getAdv_type()) {
                                                data.getList().remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                    if (data.getList().size() > 0) {
                                        // A random pick among what is left. An empty image URL
                                        // ends the attempt.
                                        LoginUserInfo.AdvUrlClass advUrlClass = data.getList().get(new Random().nextInt(data.getList().size()));
                                        final String bannerUrl = advUrlClass.getImg_loadurl();
                                        if (TextUtils.isEmpty(bannerUrl)) {
                                            return;
                                        }

                                        ImageView bannerIv = new ImageView(getContext());
                                        bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT));

                                        // The close button has the same 12dp size, end alignment
                                        // and 8dp margin as the cloud banner's.
                                        ImageView closeIv = new ImageView(getContext());
                                        int size = (int) DisplayUtil.dp2px(getContext(), 12);
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                                        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                                        lp.setMargins(0, 0, (int) DisplayUtil.dp2px(getContext(), 8), 0);
                                        closeIv.setLayoutParams(lp);
                                        closeIv.setImageResource(R.mipmap.icon_main_bottom_float_close);


                                        Glide.with(ApplicationHelper.getInstance().getContext())
                                                .load(bannerUrl)
                                                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // TF load failures are ignored as well.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        if (mHandler != null) {
                                                            mHandler.post(() -> {
                                                                if (getView() == null) {
                                                                    return;
                                                                }
                                                                float aspectRatio = (resource.getIntrinsicHeight() * 1.0f) / resource.getIntrinsicWidth();
                                                                // The height is derived from the drawable's ratio
                                                                // and the screen width less 24dp.
                                                                int advHeight = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dp2px(getContext(), 12) * 2) * aspectRatio);
                                                                bannerIv.setLayoutParams(new FrameLayout.LayoutParams(
                                                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                                                        advHeight));

                                                                // 1.发送通知，通知更新UI
                                                                if (getView() != null) {
                                                                    // showTFBannerAd is only reached after the image
                                                                    // loads and the view still exists.
                                                                    getView().showTFBannerAd(bannerIv, closeIv);
                                                                }
                                                            });
                                                        }
                                                        return false;
                                                    }
                                                })
                                                .into(bannerIv);
                                        bannerIv.setOnClickListener(v -> {
                                            ADInfo.DataBean adBean = new ADInfo.DataBean();
                                            adBean.setAdvType(advUrlClass.getAdv_type());
                                            adBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                            adBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                            // Source code 12 identifies the TF banner in both the
                                            // click log and the refer tag.
                                            getView().clickBannerAd(adBean, 12);
                                        });
                                        closeIv.setOnClickListener(v -> {
                                            // The time stored here makes the outer check skip the
                                            // banner until the next GMT day.
                                            HabitCache.setFloatCloseTimeOf(PLAY_BACK_TF_BANNER);
                                            getView().closeTFBannerAd();
                                        });
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public Bundle handleSelfAd(ADInfo.DataBean bean, int from) {
        // With no skip URL there is no navigation and no click log.
        if (TextUtils.isEmpty(bean.getADSkipUrl())) {
            return null;
        }
        Bundle bundle = null;
        // The keywords are tested in this order, and the first substring match wins. A URL
        // containing both cloudstore and email yields from 12.
        if (bean.getADSkipUrl().contains("cloudstore")) {
            bundle = new Bundle();
            bundle.putInt("from", 12);
        } else if (bean.getADSkipUrl().contains("iotstore")) {
            // 此处跳转到IOT中心
            bundle = new Bundle();
            bundle.putInt("from", 22);
        } else if (bean.getADSkipUrl().contains("servicemap")) {
            // Uses the configuration locale's country code to decide whether the map page can be
            // opened.
            String country = getContext().getResources().getConfiguration().locale.getCountry();
            // Only these four country codes with ODM_STYLE on produce a bundle, and that bundle
            // has no from value. Every other case shows a toast and leaves the bundle null.
            if (("CN".equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country)) && ListConstants.ODM_STYLE) {
                bundle = new Bundle();
            } else {
                getView().showToast(SrcStringManager.SRC_Service_map_not_support_map_function);
            }
        } else if (bean.getADSkipUrl().contains("suggestcenter")) {
            // Opens the product suggestion flow using the FROM_PRODUCT_SUGGEST code.
            bundle = new Bundle();
            bundle.putInt("from", ListConstants.FROM_PRODUCT_SUGGEST);
        } else if (bean.getADSkipUrl().contains("email")) {
            // Opens the email flow using the FROM_SEND_EMAIL code.
            bundle = new Bundle();
            bundle.putInt("from", ListConstants.FROM_SEND_EMAIL);
        } else {
            // 此处会通过外部浏览器打开广告活动页面
            getView().startBrowserWithIntent(Uri.parse(bean.getADSkipUrl()));
        }

        // 上报广告点击事件
        ADLogCollector record = new ADLogger(from);
        // The click is logged for every non-empty skip URL, including the toast and browser cases
        // that return null.
        record.click();
        // The ad id is the current time in milliseconds as a string.
        record.adId(System.currentTimeMillis() + "");
        record.mediaUrl(bean.getADImageUrl());
        record.skipUrl(bean.getADSkipUrl());
        // The milliseconds elapsed since the bean's ExDur timestamp, narrowed to int.
        record.ExDur((int) (System.currentTimeMillis() - bean.getExDur()));
        record.show(false);
        record.upload();
        // Only bundles get a refer tag. Source 14 uses the tag for users who have not bought cloud
        // storage, and 11, 12 or any other value uses the playback banner tag.
        if (bundle != null) {
            bundle.putString(ReferConstant.REFER_FROM, (from == 14) ? ReferConstant.CloudStoreV03.REFER_PLAYBACK_CLOUD_NOBUY_BANNER.referTag : ReferConstant.CloudStoreV03.REFER_PLAYBACK_BANNER.referTag);
        }
        return bundle;
    }

    @Override
    public boolean isGroup() {
        // Delegates straight to the wrapper, with no per-channel lookup.
        return mWrapper.isGroup();
    }

    @Override
    public boolean checkTodayShouldShowBuyCloudTips() {
        // Shared devices never get the tip, and neither do LTE devices whose cloud purchase is not
        // allowed.
        if (mWrapper.isFromShare() || (mWrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper))) {
            return false;
        }
        if (buyCloudTipsTool == null) {
            buyCloudTipsTool = new BuyCloudTipsTool();
        }
        // A positive check also appends a stamp for type 0 and this UID, so BuyCloudTipsTool
        // records that the tip was shown.
        if (buyCloudTipsTool.checkDeviceShouldShow(0, mWrapper.getUID())) {
            buyCloudTipsTool.appendBuyCloudTipStampData(0, mWrapper.getUID());
            return true;
        }
        return false;
    }

    @Override
    public void checkShouldShowCloudMovementTips() {
        // Only a device that is not a group, not shared and supports cloud can get the tip.
        if (mWrapper.isGroup() || mWrapper.isFromShare() || !mWrapper.getCloud().isSupport()) {
            return;
        }
        // Already buying cloud storage for the current channel rules the tip out.
        if (mWrapper.getCloud().hasBought(mChannel)) {
            return;
        }
        // The close time under the middle-banner key is written only by this method, so the tip
        // appears at most once per GMT day.
        if (DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf(PLAY_BACK_CLOUD_BANNER_MIDDLE), "GMT")) {
            // 没过一天 不显示此banner
            return;
        }
        // The ad position is queried only to see whether any entry has an image URL. No image is
        // loaded, and no mIsGot flag limits the request.
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, PLAY_BACK_CLOUD_BANNER_MIDDLE, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginUserInfo data, IOException e) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    // A failed request shows nothing and stores no close time, so a later call can
                    // try again that same day.
                    if (resultCode != 1) {
                        return;
                    }
                    if (data != null && data.getList() != null) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            LoginUserInfo.AdvUrlClass item = data.getList().get(i);
                            final String bannerUrl = item.getImg_loadurl();
                            if (TextUtils.isEmpty(bannerUrl)) {
                                continue;
                            }
                            if (mHandler != null) {
                                // Posted for the first entry with an image URL only. The post also
                                // stores the close time that blocks later calls that day.
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().showCloudMovementTips();
                                    HabitCache.setFloatCloseTimeOf(PLAY_BACK_CLOUD_BANNER_MIDDLE);
                                });
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean hasBought() {
        return getRealWrapper(mChannel).getCloud().hasBought(mChannel);
    }

    @Override
    public void checkIOTOnTrialInfo() {
        LTEAPI iotAPI = mWrapper.getLTE();
        // Group devices and devices without LTE support leave the trial tips untouched.
        if (mWrapper.isGroup() || !iotAPI.isSupport()) {
            // group 设备或者 不支持4G不显示试用tips
            return;
        }
        if (!shouldHandleDeviceOnTrialInfo()) {
            // When trial handling is switched off or the device is not in 4G mode, the number-type
            // trial tip is hidden.
            getView().hideIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, true);
            return;
        }
        int packCanUseCnt;
        int packTotalCnt;
        // IoT card counts take priority whenever the card total is positive. Otherwise the package
        // counts are used. For example, card total 3 with 2 usable gives 3 and 2, while card total
        // 0 with package 5 and 0 usable gives 5 and 0.
        IOTOnTrialTipsTool.OnTrialCacheBean onTrialCacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long trialEndTime = onTrialCacheBean.getStopTime();
        long trialStartTime = onTrialCacheBean.getStartTime();
        if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
            packCanUseCnt = onTrialCacheBean.getIotCardCanUseCnt();
        } else {
            packCanUseCnt = onTrialCacheBean.getPackageCanUseCnt();
        }
        if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
            packTotalCnt = onTrialCacheBean.getIotCardTotalTimes();
        } else {
            packTotalCnt = onTrialCacheBean.getPackageTotalTimes();
        }
        // Counts as a formal trial only while the device has no usable package after the trial.
        boolean isFormalTrial = !iotAPI.hasCanUsePackAfterOnTrial();
        if (packTotalCnt > 0) {
            isIOTOnTrialTime = packCanUseCnt > 0;
            // Stored one lower than the usable count, so 3 becomes 2. isIOTOnTrialPackage and
            // getIOTOnTrialCanUseTime store the count unchanged.
            currentIOTOnTrialCanUse = packCanUseCnt - 1;
            // The seconds-left tip needs a formal trial, uses left and a positive play-once value.
            // getIOTOnTrialPlayOnce returns -1 without LTE support.
            if (isFormalTrial && packCanUseCnt > 0 && getIOTOnTrialPlayOnce() > 0) {
                // 按次套餐显示次数
                getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, getIOTOnTrialPlayOnce() + ""));
            }
            // The counting flag is stored through the default IOTOnTrialTipsTool under the shown
            // key. Once it is true, later calls with uses left skip the decrement until other code
            // clears it.
            if (packCanUseCnt <= 0 || !IOTOnTrialTipsTool.getDefault().getTipsTimeCounting("preview_with_playback", false)) {
                // 剩余次数为0或尚未开始计时时扣除一次使用次数
                IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", true);
                // The argument is true only when the package type is -1.
                iotAPI.decrementPackCanUseCnt(iotAPI.getPackageType() == -1);
            }
        } else if (isFormalTrial && trialEndTime > 0 && trialStartTime > 0) {
            // The stop time is in seconds and is scaled to milliseconds before comparing. A stop
            // time of 100 becomes 100000 ms, and the trial counts as running while now is below
            // that.
            isIOTOnTrialDay = !(System.currentTimeMillis() >= trialEndTime * 1000L);
        }
    }

    private int getIOTOnTrialPlayOnce() {
        LTEAPI iotAPI = mWrapper.getLTE();
        // The play-once value is only read from devices that support LTE.
        if (iotAPI.isSupport()) {
            return iotAPI.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean includeDay) {
        LTEAPI iotAPI = mWrapper.getLTE();
        if (iotAPI.isSupport()) {
            // Returns false when trial handling is off or the device is not in 4G mode.
            if (!shouldHandleDeviceOnTrialInfo()) {
                return false;
            }
            // Any usable package after the trial means the device is not on a trial package.
            if (iotAPI.hasCanUsePackAfterOnTrial()) {
                return false;
            }
            // The card-over-package choice is the same as in checkIOTOnTrialInfo.
            IOTOnTrialTipsTool.OnTrialCacheBean onTrialCacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            long trialEndTime = onTrialCacheBean.getStopTime();
            long trialStartTime = onTrialCacheBean.getStartTime();
            int packCanUseCnt;
            int packTotalCnt;
            if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
                packCanUseCnt = onTrialCacheBean.getIotCardCanUseCnt();
            } else {
                packCanUseCnt = onTrialCacheBean.getPackageCanUseCnt();
            }
            if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
                packTotalCnt = onTrialCacheBean.getIotCardTotalTimes();
            } else {
                packTotalCnt = onTrialCacheBean.getPackageTotalTimes();
            }
            // The branch not taken leaves its field unchanged, so the result can rest on a value
            // from an earlier call.
            if (packTotalCnt > 0) {
                isIOTOnTrialTime = packCanUseCnt > 0;
                currentIOTOnTrialCanUse = packCanUseCnt;
            } else if (trialEndTime > 0 && trialStartTime > 0) {
                isIOTOnTrialDay = System.currentTimeMillis() < trialEndTime * 1000L;
            }
            // includeDay also accepts a running time-based trial. Without it, only count-based
            // uses left make the result true.
            if (includeDay) {
                return isIOTOnTrialDay || isIOTOnTrialTime;
            }
            return isIOTOnTrialTime;
        } else {
            return false;
        }
    }

    @Override
    public int getIOTOnTrialCanUseTime() {
        LTEAPI iotAPI = mWrapper.getLTE();
        // Without LTE support, or with no positive total, the last stored value is returned,
        // starting at -100. Unlike isIOTOnTrialPackage, the 4G mode check is not applied here.
        if (iotAPI.isSupport()) {
            int packCanUseCnt;
            int packTotalCnt;
            IOTOnTrialTipsTool.OnTrialCacheBean onTrialCacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
                packCanUseCnt = onTrialCacheBean.getIotCardCanUseCnt();
            } else {
                packCanUseCnt = onTrialCacheBean.getPackageCanUseCnt();
            }
            if (onTrialCacheBean.getIotCardTotalTimes() > 0) {
                packTotalCnt = onTrialCacheBean.getIotCardTotalTimes();
            } else {
                packTotalCnt = onTrialCacheBean.getPackageTotalTimes();
            }
            if (packTotalCnt > 0) {
                currentIOTOnTrialCanUse = packCanUseCnt;
            }
        }
        return currentIOTOnTrialCanUse;
    }

    private boolean shouldHandleDeviceOnTrialInfo() {
        // An app-wide ODM switch that turns trial-package handling on or off before the network
        // mode is checked.
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }
        return isDeviceWorkBy4GMode();
    }

    private boolean isDeviceWorkBy4GMode() {
        MonitorDevice device = mWrapper.getDevice();
        Options options = device.getOptions();

        boolean isMultiNetworkDevice;
        boolean currentNetworkModeGsm;
        // When device options or their multi-net flag are missing, the cached style string decides
        // instead. A non-empty style means a multi-network device, and Gsm means cellular mode.
        if (options == null || options.supportMultiNet() == null) {
            String multiNetStyle = mWrapper.getDisplay().getCache().getMultiNetStyle();
            isMultiNetworkDevice = !TextUtils.isEmpty(multiNetStyle);
            currentNetworkModeGsm = "Gsm".equals(multiNetStyle);
        } else {
            // A Boolean multi-net flag is unboxed only after the null check, so a missing value
            // counts as false.
            isMultiNetworkDevice = options.supportMultiNet() != null && options.supportMultiNet();
            currentNetworkModeGsm = isMultiNetworkDevice && "Gsm".equals(options.getCurNetworkV2());
            // Saves the reported network into the display cache so the fallback branch has the
            // latest value the next time options are missing.
            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }
            // 兼容 p2p没有返回curNetwork的情况
            if (isMultiNetworkDevice && !currentNetworkModeGsm && "Gsm".equals(options.getNetworkModeV2(false))) {
                currentNetworkModeGsm = true;
            }
        }
        // Copies into final locals because the logging lambda can only capture effectively final
        // variables.
        boolean finalIsMultiNetworkDevice = isMultiNetworkDevice;
        boolean finalCurrentNetworkModeGsm = currentNetworkModeGsm;
        JALog.d("NetworkMode", () -> "event isDeviceWorkBy4GMode: " + finalIsMultiNetworkDevice + ", " + finalCurrentNetworkModeGsm);
        // Only a multi-network device not in Gsm mode is ruled out. A single-network device counts
        // as 4G mode, and so does a multi-network device in Gsm mode.
        boolean deviceCurrentNetworkModeGsm = !(isMultiNetworkDevice && !currentNetworkModeGsm);
        // With options present, a non-empty LTE ICCID is also required. Null options skip that
        // check.
        return deviceCurrentNetworkModeGsm && (options == null || !TextUtils.isEmpty(options.getLTEICCID()));
    }

    @Override
    public Bundle handleIOTRecharge() {
        Bundle bundle = new Bundle();
        // The device UID is always included, so the bundle holds only uid_key when LTE is
        // unsupported.
        bundle.putString("uid_key", mWrapper.getUID());
        LTEAPI iotAPI = mWrapper.getLTE();
        if (iotAPI.isSupport()) {
            // When HabitCache reports 1, recharge goes through a mini program, an H5 URL or a page
            // URL. Otherwise a from-24 bundle is built that carries the first bought cloud
            // channel.
            if (HabitCache.getIOT4G() == 1) {
                String pageUrl = iotAPI.getRechargeUrl();
                String h5Url = iotAPI.getOfficialAccountRechargeUrl();
                // A configured mini program takes precedence. The view opens it and the caller
                // gets null.
                if (iotAPI.getRechargeMiniProgram() != null) {
                    // 跳转小程序充值
                    getView().openMiniProgram(iotAPI, bundle);
                    return null;
                }
                // Only a page URL, with no H5 URL, also yields null. When both are empty, the
                // result is a from-22 bundle with no recharge_url.
                if (TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(pageUrl)) {
                    return null;
                }
                bundle.putInt("from", 22);
                if (!TextUtils.isEmpty(h5Url)) {
                    // 充值网址
                    bundle.putString("recharge_url", h5Url);
                }
            } else {
                bundle.putInt("from", 24);
                bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
            }
        }
        return bundle;
    }

    @Override
    public boolean shouldShowUseTraffic2MinToast() {
        // The flag is a shared static in DisplayConstants. Clearing it on the first true result
        // makes later calls return false until other code sets it again.
        boolean result = mWrapper != null && mWrapper.getLTE().isSupport() && DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW && isDeviceWorkBy4GMode();
        if (result) {
            DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW = false;
        }
        return result;
    }

    @Override
    public Integer supportCloudEntry() {
        // Asks CloudSupportManager about the wrapper resolved for the current channel, not about
        // mWrapper itself.
        return CloudSupportManager.purchasedCloud4GDev(getRealWrapper(mChannel));
    }

    @Override
    public boolean isBinocularDevice() {
        // Answered from the channel's resolved wrapper, while isTripleCameraDevice asks mWrapper
        // directly.
        return getRealWrapper(mChannel).isBinocularDevice();
    }

    @Override
    public boolean isTripleCameraDevice() {
        return mWrapper.isTripleCameraDevice();
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return mWrapper;
    }

    @Override
    public void uploadCloudEventEmptyLog(int type, String position) {
        // Nothing is logged without a wrapper or with a negative channel.
        if (mWrapper != null && mChannel >= 0) {
            String typeDes = "";
            // Only types 2, 3 and 4 have a description. Any other type leaves typeDes empty and
            // returns without logging.
            switch (type) {
                case 2:
                    typeDes = "该日期未购买云存储";
                    break;
                case 3:
                    typeDes = "该时间段未检测到人/物移动";
                    break;
                case 4:
                    typeDes = "云存储正在启动";
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(typeDes)) {
                return;
            }
            // The UID and device type come from the wrapper resolved for the current channel, and
            // the log is skipped when it or its info is null.
            DeviceWrapper channel = getRealWrapper(mChannel);
            if (channel == null || channel.getInfo() == null) {
                return;
            }
            // At most one log is sent per UID and type per GMT day. A stored time of 0, or one
            // from an earlier day, allows the upload, and the new time is saved before the upload
            // is sent.
            long lastUploadTimes = HabitCache.getCloudEventRightTimes(channel.getUID(), type);
            if (lastUploadTimes == 0 || !DateUtil.isTheSameDay(lastUploadTimes, System.currentTimeMillis(), "GMT")) {
                HabitCache.setCloudEventRightTimes(channel.getUID(), type);
                // The stat log carries the device id, type name, caller-supplied position and the
                // chosen description.
                StatLog log = new StatLog("CloudRightbtn");
                log.putStatItem("DeviceID", channel.getUID());
                log.putStatItem("DeviceType", channel.getDeviceTypeName());
                log.putStatItem("position", position);
                log.putStatItem("type", typeDes);
                log.upload();
            }
        }
    }


}
