/*
 * Runs a web-based third-party sign-in. It asks the server for a sign-in page URL, loads that page
 * in a WebView, and after every page load pulls the page's HTML back into Java through a
 * JavaScript bridge. Text inside pre elements of a page on the server's or sign-in page's host is
 * parsed as JSON login data and stored in UserCache. Results go through a main-looper Handler with
 * three message kinds, which show a toast, notify the WXLoginEvent listener and close the screen.
 * Dismissing the loading dialog closes the screen, but only until the first page has finished
 * loading.
 */
package com.dalvafen.modulelogin.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.PhoneUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.databinding.LoginActivityThirdLoginBinding;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdLoginActivity extends BaseActivity {
    private static final String TAG = "ThirdLoginActivity";

    /**
     * Message codes for mHandler: a server-reported error with code and description, a network or
     * parse failure, and a successful login.
     */
    private final static int WHAT_ERROR = 0;
    private final static int WHAT_FAILURE = 1;
    private final static int WHAT_SUCCESS = 2;

    private LoginActivityThirdLoginBinding mBinding;
    private LoadingDialog mLoadingDialog;
    /** The sign-in page's URL from getCognitoUrl. */
    private String mSignInUrl;

    /**
     * Bound to the main looper, so messages sent from the network callback or from login() are
     * handled on the UI thread, where toasts and finish() are allowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ERROR:
                    // obj carries {error, error_description} as built in init(); the first element
                    // must unbox to an int for the error-string lookup.
                    Object[] obj = (Object[]) msg.obj;
                    JAToast.show(ThirdLoginActivity.this, ServerErrorCodeToString.getBackString(ThirdLoginActivity.this
                            , (int) obj[0]));
                    WXLoginEvent.WXLoginListener wxLoginListener = WXLoginEvent.getInstance().getWXLoginListener();
                    if (wxLoginListener != null) {
                        wxLoginListener.wxLoginFailCallback(5, obj[0], obj[1]);
                    }
                    finish();
                    break;
                case WHAT_FAILURE:
                    JAToast.show(ThirdLoginActivity.this, getSourceString(SrcStringManager.SRC_addDevice_network_failure));
                    finish();
                    break;
                case WHAT_SUCCESS:
                    // Success waits 3000 ms before notifying the listener with a false flag and
                    // closing the screen.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXLoginEvent.WXLoginListener wxLoginListener = WXLoginEvent.getInstance().getWXLoginListener();
                            if (wxLoginListener != null) {
                                wxLoginListener.wxLoginSuccessCallback(5, false);
                            }
                            finish();
                        }
                    }, 3000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginActivityThirdLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        init();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window is not left attached to the activity being
        // destroyed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Blanks the page and clears its history before destroy(), so the WebView stops its
        // content before it is released.
        mBinding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mBinding.webView.clearHistory();
        mBinding.webView.destroy();
        super.onDestroy();
    }

    private void init() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        // Until the first page finishes loading, dismissing the dialog closes the screen;
        // onPageFinished replaces this with a no-op listener.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        String model = PhoneUtil.getModel();
        // Asynchronous request for the sign-in URL, tagged with the app bundle and the device
        // model; the callback is not assumed to run on the UI thread.
        OpenAPIManager.getInstance().getUserController().
                getCognitoUrl(VRCamOpenApi.APP_BUNDLE,
                        model,
                        LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(Integer integer, final LoginUserInfo info, IOException e) {
                                // Drops the result if the user has already left the screen.
                                if (ThirdLoginActivity.this.isFinishing()) {
                                    return;
                                }
                                // 1 means success. A non-empty point_url is loaded on the UI
                                // thread; an empty one leaves the loading dialog showing and
                                // nothing more happens. -2 carries a server error code, and any
                                // other value is treated as a network failure.
                                if (integer == 1) {
                                    if (!TextUtils.isEmpty(info.getPoint_url())) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showWebView(info.getPoint_url());
                                            }
                                        });
                                    }
                                } else if (integer == -2) {
                                    Message message = new Message();
                                    message.obj = new Object[]{info.getError(), info.getError_description()};
                                    message.what = WHAT_ERROR;
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendEmptyMessage(WHAT_FAILURE);
                                }
                            }
                        });
    }

    private void showWebView(String url) {
        JALog.d(TAG, () -> "showWebView url: " + url);
        // Stored so isSignInPage accepts pages on the sign-in host as well as on the app's server.
        mSignInUrl = url;
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge under java_obj, the name called by the script injected in
        // onPageFinished.
        mBinding.webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        String userAgent = mBinding.webView.getSettings().getUserAgentString();
        // Removes the WebView marker from the user agent, so the sign-in page receives the agent
        // string without it.
        String replace = userAgent.replace("; wv", "");
        mBinding.webView.getSettings().setUserAgentString(replace);
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http(s) schemes are swallowed: returning true stops the WebView from
                // handling them.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                // Below Android O the URL is loaded explicitly and reported as handled; from O on,
                // returning false lets the WebView load it itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page. The full HTML goes to
                // InJavaScriptLocalObj.getSource, which decides whether it holds login data.
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                super.onPageFinished(view, url);
                // With the no-op listener, this dismissal and any later one keep the screen open.
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                mLoadingDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Keeps the default handling of the SSL error and only adds a log entry.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                JALog.e(TAG, "onReceivedSslError: " + sslError);
            }
        });
        mBinding.webView.setWebChromeClient(new WebChromeClient());
        mBinding.webView.loadUrl(url);
    }

    /**
     * Bridge object exposed to page JavaScript; WebView calls getSource on a background thread,
     * not the UI thread.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d(TAG, "getSource: ---->" + html.length());
            // Captures the text of each pre element and joins them. Without DOTALL the dot skips
            // line breaks, so only pre content written on a single line is captured.
            Pattern pattern = Pattern.compile("<pre.*?>(.*?)</pre>");
            Matcher matcher = pattern.matcher(html);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                buffer.append(matcher.group(1));
            }
            Log.e(TAG, "onGetSource:" + buffer.length());
            String content = buffer.toString();
            // Pages without pre content yield an empty string and are ignored, and so are pages
            // on other hosts than the app's server and the sign-in page, so only the page carrying
            // the token triggers login.
            if (!TextUtils.isEmpty(content)) {
                // Posted to the main looper because the WebView's URL and visibility may only be
                // touched on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSignInPage(mBinding.webView.getUrl())) {
                            return;
                        }
                        // Hides the raw JSON page while the login result is processed.
                        mBinding.webView.setVisibility(View.INVISIBLE);
                        login(content);
                    }
                });
            }
        }
    }


    /**
     * Whether the page is on the host (with its scheme and port) of the app's server or of the
     * sign-in page this screen loaded.
     */
    private boolean isSignInPage(String url) {
        // String.valueOf turns a null URL into the text null, which parses with no host, so a null
        // page URL never matches. Ports must match exactly: with no explicit port both sides give
        // -1, but a page on port 8443 against a stored URL without a port gives 8443 vs -1 and
        // fails. Host case is ignored; scheme case is not.
        Uri page = Uri.parse(String.valueOf(url));
        for (String own : new String[]{VRCamOpenApi.getHostName(), mSignInUrl}) {
            Uri ownUri = Uri.parse(String.valueOf(own));
            if (ownUri.getHost() != null && ownUri.getHost().equalsIgnoreCase(page.getHost())
                    && ownUri.getPort() == page.getPort() && TextUtils.equals(ownUri.getScheme(), page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    private void login(String content) {
        try {
            // Any exception here, such as malformed JSON or a null parse result, is reported as a
            // failure instead of crashing.
            LoginUserInfo loginUserInfo = JsonUtils.fromJson(content, LoginUserInfo.class);
            // Stores login type 2, the token, the email as user name, and the login time in
            // milliseconds.
            UserCache.getInstance().setLoginType(2);
            UserCache.getInstance().setAccessToken(loginUserInfo.getAccess_token());
            UserCache.getInstance().setUserName(loginUserInfo.getEmail());
            UserCache.getInstance().setLoginTime(System.currentTimeMillis());
            // Expiry is stored as absolute epoch seconds. With a current time of 5,000,000 ms and
            // expire_in 3600, expireIn is 5,000 + 3,600 = 8,600.
            long expireIn = System.currentTimeMillis() / 1000 + loginUserInfo.getExpire_in();
            UserCache.getInstance().setExpireIn(expireIn);
            mHandler.sendEmptyMessage(WHAT_SUCCESS);
        } catch (Exception e) {
            Log.i(TAG, "onGetSource: ------->" + e.toString());
            mHandler.sendEmptyMessage(WHAT_FAILURE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always closes the screen and never steps back through the WebView's history.
        finish();
        super.onBackPressed();
    }

}
