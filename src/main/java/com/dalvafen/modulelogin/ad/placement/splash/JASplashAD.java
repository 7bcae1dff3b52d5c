/*
 * Shows a splash ad fetched from the app's own advertisement endpoint. load requests the ad list,
 * drops entries the device cannot support, picks one at random into mAdv, and reports loaded or
 * failed through the base class. show attaches the inflated view if onCreate held it back, and
 * updateUI loads the image with Glide, using the last cached image as a placeholder. When the
 * bitmap arrives, the skip label appears, the image is cached and a MyCountDown runs until the ad
 * dismisses itself. mIsClickSkip is shared by the skip button, the image click and the timer, so
 * the timer's own dismissal does not follow a skip or an ad click.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * 描述:(预留的splash广告)
 */
public class JASplashAD extends BaseSplashAD {

    /**
     * 缓存图片名称
     */
    private static final String AD_FILE_NAME = "AppAdvImg.jpg";
    /**
     * Inflated in onCreate. It is attached there on a cold start or in show on a hot start, and
     * destroy detaches and clears it.
     */
    private View mRootView;
    private TextView mSkipTv;
    private ImageView mBackgroundIv;
    /**
     * 预留广告实例
     */
    private LoginUserInfo.AdvUrlClass mAdv;
    /**
     * Created only once the ad image is ready, so it stays null if the image never loads. destroy
     * cancels and clears it.
     */
    private MyCountDown mCountDown;
    /**
     * 点击跳过
     */
    private boolean mIsClickSkip;

    public JASplashAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // A saved state overrides the hot-start flag with its "hot_splash" entry, which defaults
        // to false when absent.
        if (savedInstanceState != null) {
            //保存状态 -- true 热启动
            mHotStart = savedInstanceState.getBoolean("hot_splash", false);
        }
        // Inflated with no parent so it can be attached later. initView below needs this view
        // before it looks up its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.activity_my_splash, null);
        //非热启动时，直接添加界面
        if (!mHotStart) {
            // On a hot start, attaching is deferred to show, so nothing covers the activity until
            // an ad is ready.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) context).addContentView(mRootView, params);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        //首次安装时，不执行
        if (!HabitCache.isFirstInstall()) {
            // The base cleanup is skipped entirely while HabitCache reports a first install.
            super.onDestroy();
        }
    }

    @Override
    public void load() {
        super.load();
        performPreLoad();
        // The request sends the app's version name and the "default" key. The result is handled in
        // a Runnable posted to getHandler(), so filtering and the performLoaded/performFailed
        // calls run on that handler's thread.
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(PackageUtils.getVersionName(getContext()), "default", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(final Integer integer, final LoginUserInfo info, IOException e) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        boolean haveAdv = false;
                        // A failed request is judged only through info, and the IOException is not
                        // read. A null info or null list ends in the failure branch below.
                        if (info != null && info.getList() != null) {
                            // This filters the response's own list in place. Each removal needs
                            // i-- so the element that shifts into slot i is checked next. Example:
                            // with no 4G support, [type 1, type 2, type 0] loses index 0, i goes
                            // back to -1 and then to 0, and the type 2 entry now at index 0 is
                            // still tested. Types other than 1 and 2 are always kept.
                            for (int i = 0; i < info.getList().size(); i++) {
                                LoginUserInfo.AdvUrlClass auc = info.getList().get(i);
                                if (1 == auc.getAdv_type()) {
                                    if (!HabitCache.getSupport4GDevice()) {
                                        //不支持4G，删除
                                        info.getList().remove(i);
                                        i--;
                                    }
                                } else if (2 == auc.getAdv_type()) {
                                    if (!HabitCache.getSupportCloudDevice()) {
                                        //不支持云猫，删除
                                        info.getList().remove(i);
                                        i--;
                                    }
                                }
                            }
                            //获得数组对象个数
                            int size = info.getList().size();
                            if (size > 0) {
                                //从当前数组内随机选一个，作为广告展示（有效）
                                mAdv = info.getList().get(new Random().nextInt(size));
                                // mAlreadyResult comes from the base class and is passed through
                                // unchanged.
                                performLoaded(true, mAlreadyResult);
                                haveAdv = true;
                            }
                        }
                        // Reached when info or its list is null, or when every entry was filtered
                        // out.
                        if (!haveAdv) {
                            //没有可用广告，判定为加载失败
                            performFailed(true, "没有任何广告返回");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void show() {
        // On a hot start, the view held back in onCreate is attached now.
        if (mHotStart) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) getContext()).addContentView(mRootView, params);
        }
        // updateUI reads mAdv without a null check, so show must only follow a load that reported
        // success.
        updateUI();//加载图片
        // Clears any skip state from an earlier showing, so the new timer's onFinish is able to
        // dismiss.
        mIsClickSkip = false;
    }

    @Override
    public void destroy() {
        // Cancelling stops further onTick and onFinish callbacks on this torn-down ad.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        // The view is hidden first, then removed from whatever parent it has. A view that was
        // never attached has a null parent and is only hidden.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        mRootView = null;
    }

    /**
     * 初始化View
     */
    private void initView() {

        mSkipTv = mRootView.findViewById(R.id.skip_tv);
        mBackgroundIv = mRootView.findViewById(R.id.splash_bg_iv);
        //点击跳过
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer and setting the flag keeps MyCountDown.onFinish from
                // dismissing a second time.
                if (mCountDown != null) mCountDown.cancel();
                mIsClickSkip = true;
                //插页消失
                performDismiss(true);
            }
        });
        //点击广告
        mBackgroundIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because mAdv is null until a load succeeds.
                String skipUrl = mAdv == null ? null : mAdv.getImg_skipurl();
                // Only an ad with a target URL stops the countdown. Without one, the timer keeps
                // running, yet performClick still receives the empty or null URL.
                if (!TextUtils.isEmpty(skipUrl)) {
                    if (mCountDown != null) mCountDown.cancel();
                    mIsClickSkip = true;
                }
                performClick(true, skipUrl);
            }
        });
    }

    /**
     * 更新数据
     */
    private void updateUI() {
        //记录广告图片链接与广告跳转链接
        if (mListener != null) {
            // The listener, when present, gets both URLs before the image request starts. mAdv is
            // read unguarded here.
            mListener.onAdLoading(mAdv.getImg_loadurl(), mAdv.getImg_skipurl());
        }

        //加载广告图片
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //设置广告界面
                mBackgroundIv.setImageBitmap(resource);
                // The skip label is set and made visible only once the image has arrived.
                mSkipTv.setText(getContext().getResources().getString(SrcStringManager.SRC_splash_skip));
                mSkipTv.setVisibility(View.VISIBLE);
                //缓存本地
                saveAdv(resource, AD_FILE_NAME);
                //开启计时器
                mCountDown = new MyCountDown(SplashActivity.SHOW_ADV_MILLS_TIME, 1000);
                // Runs for SplashActivity.SHOW_ADV_MILLS_TIME with one-second ticks. Each tick
                // rewrites the label, and the end of the countdown dismisses the ad.
                mCountDown.start();
                //记录广告图片链接与广告跳转链接
                mADLogCollector.mediaUrl(mAdv.getImg_loadurl());
                mADLogCollector.skipUrl(mAdv.getImg_skipurl());
                //广告展示
                performShown(true);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                //加载失败，判定为插页展示失败
                if (mCountDown != null) {
                    // If a timer exists, its onFinish is invoked directly without cancelling it.
                    // That dismisses the ad unless a skip already happened, and the failure is
                    // then reported as well.
                    mCountDown.onFinish();
                }
                performFailed(true, "[ 渲染失败 ]");
            }
        };
        //占位图（本地缓存图片）
        BitmapDrawable placeholder = null;
        // The file is written by saveAdv after an earlier showing. A missing or undecodable file
        // leaves placeholder null.
        File file = new File(FileUtil.getIMGADV(AD_FILE_NAME));
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                placeholder = new BitmapDrawable(getContext().getResources(), bitmap);
            }
        }

        // Both branches load the same URL and differ only in the placeholder option.
        if (placeholder == null) {
            Glide.with(getContext()).asBitmap()
                    .load(mAdv.getImg_loadurl())
                    .into(target);
        } else {
            Glide.with(getContext()).asBitmap()
                    .load(mAdv.getImg_loadurl())
                    .apply(new RequestOptions().placeholder(placeholder))
                    .into(target);
        }

    }

    private void saveAdv(final Bitmap resource, final String fileName) {
        // The write runs on an IO thread under the same file name every time, so only the latest
        // shown image serves as the next placeholder.
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.savePicCache(resource, FileUtil.getIMGADV(fileName));
            }
        });
    }

    /**
     * 插页 -- 倒计时
     */
    private class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are ignored when the ad has neither a skip URL nor an image URL, which leaves
            // the label unchanged.
            if (TextUtils.isEmpty(mAdv.getImg_skipurl())
                    && TextUtils.isEmpty(mAdv.getImg_loadurl())) {
                return;
            }
            // Rounds the remaining time to whole seconds. For example, 2400 ms gives 2.4, which
            // rounds to 2, and 2600 ms gives 3.
            int time = Math.round(millisUntilFinished / 1000f);
            // The count is prefixed to the localized skip text, for example "3 " followed by that
            // text.
            mSkipTv.setText(String.format("%d " + getContext().getResources().getString(SrcStringManager.SRC_splash_skip), time));
        }

        @Override
        public void onFinish() {
            //未跳转的前提条件
            if (!mIsClickSkip) {
                // Setting the flag before dismissing turns a repeated onFinish call, such as the
                // one from onLoadFailed, into a no-op.
                mIsClickSkip = true;
                //插页消失
                performDismiss(true);
            }
        }
    }

    /**********************************
     *         重写父类方法
     *********************************/
    @Override
    public void onStop() {

    }

    @Override
    public boolean isSplashInter() {
        // Reports this ad as a plain splash, not a splash interstitial.
        return false;
    }
}
