/*
 * Shows a store web page inside a WebView after signing the current user in to obtain a session
 * cookie. onCreate first reads a country-to-dialing-code table from an XML resource, then sets up
 * the views and the WebView, and then starts initDate. initDate asks the service list for the
 * store entry, turns the stored user name into a phone number or mail-style name, logs in, and on
 * the UI thread sets the returned cookie and loads the store URL. MyWebViewClient and
 * MyWebChromeClient switch between the WebView, the loading bar and the error panel, sharing the
 * isError flag. onDestroy tears down the WebView and removes every cookie.
 */
package com.bradelor.moduleperson.activity.help;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityHelpAndFeedBackBinding;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.CookieInfo;
import com.dalvafen.http.pojo.GetServiceInfo;
import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 点将商店
 **/
public class DianJiangStoreActivity extends BaseActivity {

    /**
     * Log tag; some calls in MyWebViewClient repeat the same literal instead of using it.
     */
    private static final String TAG = "WebViewCookiekActivity";
    private ActivityHelpAndFeedBackBinding mBinding;

    /**
     * Taken from the helper in onCreate; onResume clears its intercept flag when it reports that
     * it should intercept.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;
    /**
     * Fake progress animation for page loads: it is replaced at each onPageStarted and cancelled
     * in onPageFinished and onDestroy.
     */
    private ValueAnimator mLoadAnimator;
    /**
     * Set by the error callbacks and reset at each onPageStarted; onPageFinished checks it so an
     * error panel is not replaced by the WebView.
     */
    private boolean isError;
    /**
     * Set when a reload is routed through the page's own script.
     */
    private boolean isReload;

    /**
     * Filled once and synchronously in onCreate, before initDate starts, so the login callback can
     * look up dialing codes.
     */
    private List<CountryInfo> mCountryInfoList = new ArrayList<>();
    /**
     * Cookie as "key=value", built after a successful login; it stays null until then, and
     * synchronousWebCookies returns early while it is empty.
     */
    private String CooKieStr;
    /**
     * Store URL from the service entry; isStoreHost compares link hosts against it, so no cookie
     * resync happens before login.
     */
    private String mStoreUrl;

    /**
     * Message code that makes mHandle hide the loading view and finish the activity.
     */
    private static final int ACTIVITY_FINISH = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, and initView must attach the WebView clients
        // before initDate's callback calls loadUrl.
        mBinding = ActivityHelpAndFeedBackBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initPhoneOfArea();
        initView();
        initDate();

        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
    }

    /**
     * One table row: a region id compared against the locale's country, and a dialing prefix such
     * as "+86".
     */
    private class CountryInfo {
        private String id;//国家代号
        private String number;//对应的手机号

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Walks the parser events and, for every country_info start tag, reads the attributes by
     * position: index 0 is the id and index 1 the number. Only the text before the first '.' is
     * kept, with "+" in front, so "86.0" becomes "+86". Each number therefore needs a '.', because
     * indexOf returns -1 otherwise and substring then throws.
     */
    private void initPhoneOfArea() {
        XmlResourceParser xml_areaCode = getResources().getXml(R.xml.country);
        try {
            while (xml_areaCode.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml_areaCode.getEventType() == XmlPullParser.START_TAG) {
                    String name = xml_areaCode.getName();
                    if (name.equals("country_info")) {
                        CountryInfo areaCodeInfo = new CountryInfo();
                        String id = xml_areaCode.getAttributeValue(0);
                        String nu_ber = xml_areaCode.getAttributeValue(1);
                        String number =  "+"+nu_ber.substring(0, nu_ber.indexOf("."));
                        areaCodeInfo.setId(id);
                        areaCodeInfo.setNumber(number);
                        mCountryInfoList.add(areaCodeInfo);
                    }
                }
                // Advancing is required; the loop ends only when the parser reaches END_DOCUMENT.
                xml_areaCode.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the parser is released even after a parse error;
            // errors are only printed, and the rows read so far are kept.
            xml_areaCode.close();
        }
    }

    /**
     * Makes two chained asynchronous requests: the service list, then the store login. A failure
     * at either step returns without loading anything, so the WebView stays empty.
     */
    void initDate(){
        //先查询点降平台信息,获取到请求COOKIE信息的动态域名。再请求COOKIE，拿到COOKIE之后再动态加载点将商店地址
        OpenAPIManager.getInstance().getIOTController().getAppServices(UserCache.getInstance().
                getAccessToken(), 339, "CN", GetServiceInfo.class,
                new JAResultListener<Integer,GetServiceInfo>() {
                    @Override
                    public void onResultBack(Integer responseCode, GetServiceInfo getServiceInfo, IOException e) {
                        // The loop does not break, so when several entries have platform type 2
                        // and source 3 the last one wins.
                        int posInfo = -1;
                        if (getServiceInfo != null && getServiceInfo.getData()!=null && getServiceInfo.getData().size()!=0) {
                            for (int i = 0; i < getServiceInfo.getData().size(); i++) {
                                GetServiceInfo.Data dataBean = getServiceInfo.getData().get(i);
                                if (dataBean.getPlatform_type() == 2 && dataBean.getPlatform_source() == 3) {
                                    //platform_type-2 点将平台类型,source-3 商店
                                    posInfo = i;
                                }
                            }
                            // Without a store entry nothing further happens and no page is loaded.
                            if (posInfo == -1) {
                                return;
                            }
                            GetServiceInfo.Data dataBean = getServiceInfo.getData().get(posInfo);
                            // The same URL is used as the login endpoint, as the cookie's URL and
                            // as the page loaded in the WebView.
                            String url = dataBean.getPlatform_config().getReqUrl();
                            String username = UserCache.getInstance().getUserName();
                            // isPhone is computed from the raw name and is not recomputed after a
                            // dialing prefix is added.
                            boolean isPhone = RegularUtil.isMobilePhoneNumber(username);
                            if (isPhone && !username.contains("+")) {
                                //不带国家区号的手机号码加上区号
                                String lYourStringStatus = getResources().getConfiguration().locale.getCountry();
                                String phoneOfArea = "";//根据系统中的地区信息找到对应的手机区号
                                // No break, so a duplicate id in the table means the last matching
                                // row's prefix is used.
                                for (int i = 0; i < mCountryInfoList.size(); i++) {
                                    String iD = mCountryInfoList.get(i).getId();
                                    if (iD.equals(lYourStringStatus)) {
                                        phoneOfArea = mCountryInfoList.get(i).getNumber();
                                    }
                                }
                                if (!TextUtils.isEmpty(phoneOfArea)) {
                                    username = phoneOfArea + username;//对应国家区号加上用户名
                                }else{
                                    // With no matching row the prefix falls back to +86.
                                    username = "+86" + username;//找不到，加上+86区号
                                }
                            }
                            // A name that is neither a phone number nor contains '@' is
                            // Base64-encoded and given a fixed mail-domain suffix, so the login
                            // always receives an email-shaped value.
                            if (!isPhone && !username.contains("@")) {
                                //不带邮箱后缀的，自动添加
                                username = Base64Utils.encodeBase64(username);
                                username = username + "@users.example";
                            }
                            String appkey = dataBean.getPlatform_config().getRestfulToken();
                            // The login type follows isPhone, and the normalized name is passed
                            // for both of the name parameters.
                            OpenAPIManager.getInstance().getIOTController().loginDianJiang(url, appkey, isPhone ? "phone" : "email",
                                    username, username, CookieInfo.class, new JAResultListener<Integer, CookieInfo>() {
                                        @Override
                                        public void onResultBack(Integer responseCode, CookieInfo cookieInfo, IOException e) {
                                            // Only response code 1 counts as success; any other
                                            // code is ignored silently.
                                            if (responseCode.intValue() == 1) {
                                                // The callback thread is not guaranteed to be the
                                                // main thread, while WebView and view calls have to
                                                // run there.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // For example, key "sid" and value "abc" give
                                                        // "sid=abc".
                                                        CooKieStr = cookieInfo.getCookie_key() + "=" + cookieInfo.getCookie_value();
                                                        mStoreUrl = url;
                                                        //同步cookie
                                                        CookieSyncManager.createInstance(DianJiangStoreActivity.this);
                                                        // The cookie is set before loadUrl so that the first
                                                        // page request already carries it.
                                                        CookieManager.getInstance().setCookie(url, CooKieStr);
                                                        CookieSyncManager.getInstance().sync();
                                                        mBinding.mWebView.loadUrl(url);
                                                        Log.i(TAG, "initView: url-->" + url);
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                });

    }

    private void initView() {
        bindBack();
        setActionBarColor(themeColorId);
        setThemeTitle("");
        isError = false;
        // Binds the shared title layout onto the error panel's root; MyWebChromeClient later
        // toggles its bottom line.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.commonNetworkError.getRoot());
        mBinding.commonNetworkError.reloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));//重新加载
        // Direction 1 is right-to-left, so the back arrow is turned to point the other way.
        if (1 == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            mBinding.commonThemeLoad.back.setRotation(180);
        }
        //set on view click event
        mBinding.commonThemeLoad.back.setOnClickListener(v -> onClickBack());

        mBinding.commonNetworkError.reloadTv.setOnClickListener(this::onClickReload);

        //set On Different OEM's Theme
        mBinding.commonNetworkError.horizontalView.setProgressColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
        mBinding.commonThemeLoad.progress.setProgressDrawable(getResources().getDrawable(com.bradelor.moduleperson.R.drawable.progress_theme));
        WebSettings localWebSettings = mBinding.mWebView.getSettings();
        localWebSettings.setDomStorageEnabled(true);
        // JavaScript is also needed for onClickReload, which calls a page function through a
        // javascript: URL.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setBlockNetworkImage(false);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setTextZoom(100);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // An HTTPS store page will not load HTTP sub-resources.
        localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Every load goes to the network, so the page is never served from cache.
        mBinding.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of web content is enabled only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //当需要从一个网页跳转到另一个网页时，我们希望目标网页仍然在当前WebView中显示，而不是打开系统浏览器。
        mBinding.mWebView.setWebViewClient(new MyWebViewClient());
        // 调用WebView.setWebChromeClient(WebChromeClient)方法，设置WebChromeClient对象。
        mBinding.mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 同步Cookie
     *
     * @param context
     * @param url
     * @param CooKieStr
     */
    public static void synchronousWebCookies(Context context, String url, String CooKieStr) {

        // An empty URL or cookie does nothing. Otherwise it first removes all session and
        // persistent cookies and then sets only this one, so cookies the page set itself are
        // dropped on every navigation to the store host.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(CooKieStr)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        String cookieValue = "" + CooKieStr;
        cookieManager.setCookie(url, cookieValue);// 指定要修改的cookies
        // This relies on CookieSyncManager.createInstance having run; the only caller in this
        // class passes isStoreHost first, which needs mStoreUrl, and that is set in the same
        // runnable that calls createInstance.
        CookieSyncManager.getInstance().sync();// 立即同步
        String newCookie = cookieManager.getCookie(url);

    }

    private boolean isStoreHost(String url) {
        if (mStoreUrl == null || url == null) {
            return false;
        }
        String storeHost = Uri.parse(mStoreUrl).getHost();
        return storeHost != null && storeHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public void onClickBack() {
        goBack();
    }

    /**
     * Both the toolbar back button and the system back key step back through web history first and
     * close the activity only when there is none left.
     */
    private void goBack() {
        if (mBinding.mWebView.canGoBack()) {
            mBinding.mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Offline, it shows a toast and stops. With history, it asks the loaded page to handle the
     * reload by calling its Disconnected function; otherwise it reloads the current URL.
     */
    void onClickReload(View view) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, getResources().getString(com.bradelor.moduleperson.R.string.network_anomalies));
            return;
        }
        if (mBinding.mWebView.canGoBack()) {
            isReload = true;
            mBinding.mWebView.loadUrl("javascript:Disconnected()");
        } else {
            mBinding.mWebView.reload();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
        // 将并不会回调重定向网页方法，加载此url将调用shouldOverrideUrlLoading方法。
        // 父类的实现，默认返回false。URL加载由WebView自己处理。返回true，应用程序可以执行自己的操作实现连接请求或者防止移动到一个特别的URL地址。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The cookie is rewritten before each navigation to the store host, so the next
            // request still has the login cookie.
            if (isStoreHost(url)) {
                synchronousWebCookies(DianJiangStoreActivity.this, url, CooKieStr);
            }
            Log.d("WebViewCookiekActivity", "Gray url is  " + url);
            // A null URL lets the WebView handle it itself; any other URL is loaded in this same
            // WebView, and returning true keeps it from opening an external browser.
            if (url == null) {
                return false;
            }
            mBinding.mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Cleared at every start so that an earlier failure does not block showing the next
            // page.
            isError = false;

            if (isFinishing()) {
                return;
            }

            // The loading layout is not drawn on top of an error panel that is already visible.
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() != View.VISIBLE) {
                mBinding.commonThemeLoad.layoutLoad.setVisibility(View.VISIBLE);
            }
            // LoadCommonIncludeBinding animator
            if (mLoadAnimator != null) {
                // The old animator's listeners are removed before it is cancelled, so it cannot
                // keep updating the views.
                mLoadAnimator.removeAllUpdateListeners();
                mLoadAnimator.cancel();
            }
            // Moves from 10 to 90 over 15 seconds and never reaches 100 on its own; with the
            // default interpolator it is at 50 after 7.5 seconds. onPageFinished hides it.
            mLoadAnimator = ValueAnimator.ofInt(10, 90);
            mLoadAnimator.setDuration(15000);
            mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (isFinishing()) {
                        return;
                    }

                    int value = (int) animation.getAnimatedValue();
                    mBinding.commonThemeLoad.progress.setProgress(value);

                    // Connectivity is checked on every frame, so losing the network during a load
                    // switches to the error panel while the load is still running.
                    if (!NetworkUtil.isNetworkConnected(DianJiangStoreActivity.this)) {
                        //Gone CommonIncludeBinding layoutParas,prompt network weakness
                        mBinding.mWebView.setVisibility(View.GONE);
                        mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                        mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                        mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                    }
                }
            });
            mLoadAnimator.start();
            // The WebView stays hidden until onPageFinished decides whether to show it.
            mBinding.mWebView.setVisibility(View.GONE);
            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
            Log.d(TAG, "onPageStarted: url-->" + str);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            Log.i(TAG, "onPageFinished: url-->" + str);
            if (isFinishing()) {
                return;
            }
            //When page load finished, page error not happened,timeout also not happene
            mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
            if (mLoadAnimator != null) {
                mLoadAnimator.cancel();
            }
            // After an error the error panel stays and the WebView is not shown again.
            if (isError) {
                return;
            }
            // Connectivity is checked again because a page can finish loading even while offline.
            if (NetworkUtil.isNetworkConnected(DianJiangStoreActivity.this)) {
                mBinding.mWebView.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
            } else {
                mBinding.mWebView.setVisibility(View.GONE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
            }
        }


        // 通知应用程序现在请求资源，使用这种方法你可以筛选出特别的URL请求或者返回自定制数据给WebView
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Favicon requests from sub-resources get a bundled image; if that asset fails to
            // open, null lets the request go to the network.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) { //favicon requests of sub resources get a local image
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(
                            view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Overload used on older API levels: it matches, ignoring case, any URL that contains
            // the favicon path, including main-frame requests.
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(
                            view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        //网络出错
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only DNS, connect and timeout failures switch to the network error panel with a
            // reload button; other error codes leave the views as they are.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
                mBinding.mWebView.setVisibility(View.GONE);
                mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only status 404 is handled; other HTTP error statuses leave the page showing.
            int statusCode = errorResponse.getStatusCode();
            if (404 == statusCode) {
                // A missing favicon of a sub-resource must not replace the whole page with the
                // error panel.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) { //a missing favicon of a sub resource is ignored
                    return;
                }
                mBinding.mWebView.setVisibility(View.GONE);
                mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                if (statusCode == 404) {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                } else {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                }
                isError = true;
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
        }

        /**
         * 当前进度百分比
         * @param webView
         * @param progress
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The panel's progress bar is updated only while the error panel is visible: at 100 it
            // is hidden and the title bottom line shows, otherwise the reverse.
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() == View.VISIBLE) {
                if (progress == 100) {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.INVISIBLE);
                    mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.VISIBLE);
                } else {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.VISIBLE);
                    mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
                    mBinding.commonNetworkError.horizontalView.setProgressValue(progress);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming lets the page script continue, and returning true means no dialog is
            // shown.
            result.confirm();
            return true; // suppress all Javascript alerts
        }

        //在title信息被改变的时候会回调这个方法
        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            // onReceivedHttpError is only called from Android M on, so older versions detect
            // errors from the page title instead: a title with "404", "500" or "Error" shows the
            // error panel, and reload is hidden only for "404".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (str.contains("404") || str.contains("500") || str.contains("Error")) {
                    mBinding.mWebView.setVisibility(View.GONE);
                    mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (str.contains("404")) {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                    } else {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }
    }

    /**
     * 强制退出Activity
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == ACTIVITY_FINISH) {
                dismissLoading();
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on every resume for which the interceptor reports that it should
        // intercept.
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);//退出进程检测
        }
    }

    @Override
    protected void onDestroy() {

        //clear WebView data
        if (mBinding != null) {
            // An empty document is loaded first, then history and cache are cleared; the WebView
            // is detached from its parent before destroy, because WebView.destroy expects to be
            // removed from the view hierarchy first.
            mBinding.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mBinding.mWebView.clearHistory();
            mBinding.mWebView.clearCache(true);
            mBinding.mWebView.removeAllViews();
            ((ViewGroup) mBinding.mWebView.getParent()).removeView(mBinding.mWebView);
            mBinding.mWebView.destroy();
        }
        //销毁webview时，要清除cookies
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        dismissLoading();
        if (mLoadAnimator != null) {
            // Listeners are removed so that a late frame cannot touch views of the destroyed
            // activity.
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //Set On different OEM's Theme Color
    @Override
    public void setODMColor(View view) {
        // Gives the title bar a white background, the theme's title text color, a left-arrow back
        // icon and a visible bottom line.
        view.setBackgroundColor(Color.WHITE);
        TextView titleTv = view.findViewById(com.bradelor.moduleperson.R.id.common_title_tv);
        ImageView backIv = view.findViewById(com.bradelor.moduleperson.R.id.common_title_back_iv);
        titleTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        backIv.setImageResource(com.bradelor.moduleperson.R.mipmap.arrow_left);
        findViewById(com.bradelor.moduleperson.R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
    }
}
