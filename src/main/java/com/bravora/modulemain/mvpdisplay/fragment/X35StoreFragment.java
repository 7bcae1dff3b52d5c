/*
 * Shows the store page in a WebView under a custom title bar with back, forward and refresh
 * buttons. init builds the title bar, and the page loads on the first onResume. onNewIntent loads
 * it again, but only when isJinMaiStyle is set. loadView picks the URL from the presenter, or from
 * the bottom-banner address when the visit comes from the device list banner. onDestroyView blanks
 * the WebView, removes it from its parent and destroys it before the base class tears down the
 * view.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.log.JALog;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentX35StoreLayoutBinding;
import com.bravora.modulemain.mvpdisplay.contact.X35StoreContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35StorePresenter;
import com.bravora.modulesrc.SrcStringManager;

public class X35StoreFragment extends BaseMVPFragment<MainFragmentX35StoreLayoutBinding> implements X35StoreContact.IView {

    private final X35StoreContact.Presenter mPresenter = new X35StorePresenter();

    /**
     * Set on the first onResume so later resumes do not reload the page; nothing here resets it.
     */
    private boolean mLoadedUrl;
    private CommonIncludeTitleActivityBinding mCommonIncludeBinding;

    boolean isJinMaiStyle;
    /**
     * True only when the latest intent's "from" extra equals the device-list banner code; it is
     * false until an intent arrives.
     */
    boolean iSFromDeviceList;

    @Override
    protected MainFragmentX35StoreLayoutBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35StoreLayoutBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        isJinMaiStyle = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().isEnable();
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_my_store);
        mCommonIncludeBinding.commonTitleTv.setTextColor(getResources().getColor(R.color.src_white));
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c1));
        ViewGroup.LayoutParams layoutParams = mCommonIncludeBinding.commonTitleBgFl.getLayoutParams();
        if (layoutParams != null && getContext() != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            // The bar grows by the status bar height and is padded by the same amount at the top,
            // so its controls stay below the status bar; for example, a 132px dimension plus a
            // 72px status bar gives 204px.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height) + statusBarHeight;
            mCommonIncludeBinding.commonTitleBgFl.setLayoutParams(layoutParams);
            mCommonIncludeBinding.commonTitleBgFl.setPaddingRelative(0, statusBarHeight, 0, 0);
        }
        // The usual back button is hidden and the store controls (back, forward, refresh) are
        // shown in its place.
        mCommonIncludeBinding.commonTitleBackFl.setVisibility(View.GONE);
        mCommonIncludeBinding.commonTitleStoreFl.setVisibility(View.VISIBLE);
        mCommonIncludeBinding.commonTitleStoreBackFl.setOnClickListener(this::onClickStoreBack);
        mCommonIncludeBinding.commonTitleStoreNextFl.setOnClickListener(this::onClickStoreNext);
        mCommonIncludeBinding.commonTitleRefreshFl.setOnClickListener(this::onClickStoreRefresh);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing "from" extra reads as 0 and so counts as not coming from the banner.
        iSFromDeviceList = intent.getIntExtra("from", 0) == ListConstants.FROM_DEVICE_LIST_BANNER_AD_GOTO_STORE;
        // The page loads again here only when isJinMaiStyle is set; otherwise the new intent only
        // updates the flag.
        if (isJinMaiStyle)
            loadView();
        super.onNewIntent(intent);
    }

    private void loadView() {
        String url = mPresenter.getStoreUrl();
        // The banner address replaces the presenter's URL only when both flags are true; if that
        // address is empty, the code falls back to a fixed address.
        if (isJinMaiStyle && iSFromDeviceList) {
            url = JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().getBottomBannerADUrl();
            if (url.isEmpty())
                url = "https://www.baidu.com";
        }

        String finalUrl = url;
        JALog.d("X35StoreFragment", ()-> "load url: " + finalUrl);
        mBinding.mainWebView.loadUrl(finalUrl);

        // The settings and a new client are applied on every call, after the load has already
        // started.
        WebSettings settings = mBinding.mainWebView.getSettings();
        // 启用javascript
        settings.setJavaScriptEnabled(true);
        // 设置允许访问文件数据
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        mBinding.mainWebView.setWebViewClient(new WebViewClient() {
            /**
             * @param view 接收网页
             * @param request  接收请求
             * @param error  错误信息
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Error and load callbacks do nothing beyond the WebView defaults.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // 网页加载完毕时回调
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 网页开始加载的时候执行
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只有在第一次可见的时候才执行加载
        if (!mLoadedUrl) {
            mLoadedUrl = true;
            loadView();
        }
    }

    @Override
    public void onDestroyView() {
        if (mBinding != null) {
            // Loading an empty page first stops the current page's content before the history is
            // cleared.
            mBinding.mainWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            mBinding.mainWebView.clearHistory();
            ((ViewGroup) mBinding.mainWebView.getParent()).removeView(mBinding.mainWebView);
            // The WebView is removed from its parent before destroy(), as Android requires the
            // view to be out of the view hierarchy when it is destroyed.
            mBinding.mainWebView.destroy();
        }
        super.onDestroyView();
    }

    public void onClickStoreBack(View view) {
        mBinding.mainWebView.goBack();
    }

    public void onClickStoreNext(View view) {
        mBinding.mainWebView.goForward();
    }

    public void onClickStoreRefresh(View view) {
        Animation anim = view.getAnimation();
        if (anim == null) {
            view.clearAnimation();
            // The first click makes a 600ms spin from 0 to 359 degrees about the view's centre;
            // later clicks reuse that animation, stopping it first if it is still running.
            anim = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(600);
            anim.setRepeatMode(Animation.INFINITE);
            view.setAnimation(anim);
        } else if (!anim.hasEnded()) {
            anim.cancel();
        }
        anim.start();
        // The reload starts at once, at the same time as the spin.
        mBinding.mainWebView.reload();
    }

    @Override
    public void showToast(int resId) {
        // Same funnel as the other overloads, but resource ids are resolved through
        // getSourceString.
        showToast(getSourceString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getSourceString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // The toast is skipped when the fragment is detached or the text is empty; gravity -1 is
        // passed to JAToast unchanged.
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            if (isLong) {
                JAToast.show(getContext(), content, gravity, Toast.LENGTH_LONG);
            } else {
                JAToast.show(getContext(), content, gravity, Toast.LENGTH_SHORT);
            }
        }
    }
}
