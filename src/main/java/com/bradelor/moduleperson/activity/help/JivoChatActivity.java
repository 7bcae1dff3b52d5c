/*
 * Shows a web chat page in a WebView, loading the URL from the launching intent, and keeps a
 * loading view over it until the page has visibly drawn. MyWebViewClient switches between the
 * loading layout, the web view and the error panel as loads start, finish or fail. It shares
 * isError so onPageFinished knows which of these to show. After a clean finish,
 * loopCheckRealComplete polls in the background, snapshotting the web view on the UI thread about
 * every 1.5 s and counting white pixels, and the loading dialog is dismissed once white drops
 * below the boundary or the attempts run out. The chrome client routes file-chooser requests
 * through onActivityResult, and JSBridge lets page script open the dialer.
 */
package com.bradelor.moduleperson.activity.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityJivoChatBinding;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class JivoChatActivity extends BaseActivity {

    private static final String TAG = "JivoChatActivity";

    /**
     * Intent extra key read in initData; the page is loaded only when its value is non-empty.
     */
    public static final String BUNDLE_WEB_URL = "jivo_web_url";

    private ActivityJivoChatBinding mBinding;

    private String mJivoChatWebUrl;

    /**
     * Set by the error callbacks during a load and cleared in onPageStarted; onPageFinished reads
     * it to choose between revealing the page and just dismissing the loading dialog while the
     * error panel stays up.
     */
    private boolean isError;

    /**
     * Pending WebView file callback, held from onShowFileChooser until onActivityResult answers
     * it, then cleared.
     */
    private ValueCallback<Uri[]> tempFilePathCallback;

    /**
     * Ties the chooser launched in onShowFileChooser to its result in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 1000;


    /**
     * Upper bound on snapshot checks per load; with 1.5 s between checks, polling lasts about 7 ×
     * 1.5 = 10.5 s at most before the dialog is dismissed anyway.
     */
    private static final int MAX_CALCULATE_PERCENT_TIME = 7;
    // 白色像素占比低于该值时视为页面已真正加载完成
    private static final float CALCULATE_PERCENT_BOUNDARY = 90f;

    /**
     * Shared by the polling thread, the UI-thread checks and the white-pixel count; writing
     * MAX_CALCULATE_PERCENT_TIME into it is the stop signal, and volatile lets the loop thread see
     * that write.
     */
    private volatile int carculatePercentCount;
    public class JSBridge {
        @JavascriptInterface
        public void MakingPhoneCall(final String mPhone) {
            ThreadUtils.runOnUiThread(() -> {
                JALog.d(TAG, () -> "MakingPhoneCall : " + mPhone);
                if (TextUtils.isEmpty(mPhone)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mPhone);
                intent.setData(data);
                if (intent.resolveActivity(JivoChatActivity.this.getPackageManager()) != null) {
                    JivoChatActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps exactly one of the loading layout, the web view and the error panel in front for the
     * current load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            JALog.d(TAG, () -> "onPageStarted: url-->" + url);
            isError = false;
            if (!isFinishing()) {
                showLoading();
            }
            mBinding.commonLoad.layoutLoad.setVisibility(View.VISIBLE);
            mBinding.jivoChatWebview.setVisibility(View.GONE);
            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JALog.i(TAG, "onPageFinished: url-->" + url);
            if (!isFinishing()) {
                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                if (!isError) {
                    mBinding.jivoChatWebview.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
                    loopCheckRealComplete();
                } else {
                    dismissLoading();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only logs; the default result keeps every navigation inside this WebView.
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: url-->" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: -->" + errorCode + ", " + failingUrl);
            // Any other error code leaves the page visible.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
                mBinding.jivoChatWebview.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            JALog.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", " + statusCode);
            if (request.isForMainFrame()) {
                mBinding.jivoChatWebview.setVisibility(View.GONE);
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
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() == View.VISIBLE) {
                if (newProgress == 100) {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.horizontalView.setProgressValue(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mBinding.jivoChatWebview.setVisibility(View.GONE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (title.contains("404")) {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                    } else {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            JALog.d(TAG, () -> "onShowFileChooser: ");
            tempFilePathCallback = filePathCallback;

            Intent chooseIntent = fileChooserParams.createIntent();
            chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                ProcessDetectHelper.getInterceptor().setInterceptFlag(true, 1);
                startActivityForResult(chooseIntent, REQUEST_FILE_CHOOSER);
            } catch (Exception e) {
                e.printStackTrace();
                ProcessDetectHelper.getInterceptor().setInterceptFlag(false, 1);
                filePathCallback.onReceiveValue(null);
                tempFilePathCallback = null;
            }
            return true;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityJivoChatBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        bindBack();
        initData();
        initView();
    }

    @Override
    public void bindBack() {
        super.bindBack();

        View view = findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(v -> finish());
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                view.setRotation(180);
            }
        }
    }

    private void initData() {
        mJivoChatWebUrl = getIntent().getStringExtra(BUNDLE_WEB_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mBinding.commonNetworkError.reloadTv.setText(SrcStringManager.SRC_me_cloudStore_reload);
        mBinding.commonNetworkError.reloadTv.setOnClickListener(this::onClickReload);

        WebSettings webSettings = mBinding.jivoChatWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mBinding.jivoChatWebview.addJavascriptInterface(new JSBridge(), "androidNative");

        mBinding.jivoChatWebview.setWebViewClient(new MyWebViewClient());
        mBinding.jivoChatWebview.setWebChromeClient(new MyWebChromeClient());
        if (!TextUtils.isEmpty(mJivoChatWebUrl)) {
            mBinding.jivoChatWebview.loadUrl(mJivoChatWebUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JALog.d(TAG, () -> "onActivityResult: " + requestCode + ", " + resultCode);
        ProcessDetectHelper.getInterceptor().setInterceptFlag(false, 1);
        if (requestCode == REQUEST_FILE_CHOOSER && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            if (tempFilePathCallback != null) {
                tempFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                tempFilePathCallback = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloading goes through onPageStarted, which resets isError and hides the error panel.
     */
    void onClickReload(View view) {
        mBinding.jivoChatWebview.reload();
    }

    @Override
    public void onBackPressed() {
        carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Each pass posts one check to the web view's handler, then sleeps 1.5 s; every check adds one
     * to the counter, while a low-white result, finishing or an exception jumps it to the max.
     * E.g. a page at 95% white every time takes seven passes (~10.5 s), while 40% white on the
     * second check ends the loop after that pass's sleep.
     */
    private void loopCheckRealComplete() {
        carculatePercentCount = 0;
        ThreadUtils.runOnCacheThread(() -> {
            while (mBinding != null && carculatePercentCount < MAX_CALCULATE_PERCENT_TIME) {
                mBinding.jivoChatWebview.getHandler().post(() -> {
                    if (isFinishing()) {
                        carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
                        return;
                    }
                    carculatePercentCount++;
                    try {
                        getSnapAndCheck();
                    } catch (Exception e) {
                        JALog.e(TAG, "getSnapAndCheck error!", e);
                        carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
                        if (!isFinishing() && mBinding != null) {
                            mBinding.jivoChatWebview.getHandler().post(this::dismissLoading);
                        }
                    }
                });
                // An interrupted sleep also ends the loop.
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                    JALog.e(TAG, "getSnapAndCheck error!", e);
                    carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
                }
            }
            // Reached whether or not a check succeeded, so the dialog is also closed when content
            // was never detected.
            if (!isFinishing() && mBinding.jivoChatWebview != null) {
                runOnUiThread(this::dismissLoading);
            }
        });
    }


    /**
     * Works on a half-size snapshot, e.g. a 1080×1920 view gives a 540×960 bitmap with a quarter
     * of the pixels to scan.
     */
    private void getSnapAndCheck() {
        if (isFinishing() || mBinding == null) {
            return;
        }
        Log.d(TAG, "getSnapAndCheck build.version " + Build.VERSION.SDK_INT);
        // On API 26+ PixelCopy scales the view's on-screen rectangle into the bitmap and reports
        // on the web view's handler; the pixel scan is then moved off the UI thread, and a failed
        // copy only skips this attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int scaleX = 2;
            int scaleY = 2;
            final Bitmap bitmap = Bitmap.createBitmap(mBinding.jivoChatWebview.getWidth() / scaleX, mBinding.jivoChatWebview.getHeight() / scaleY, Bitmap.Config.ARGB_8888);
            Rect rcContent = new Rect();
            mBinding.jivoChatWebview.getGlobalVisibleRect(rcContent);
            PixelCopy.request(getWindow(), rcContent, bitmap, copyResult -> {
                if (copyResult == PixelCopy.SUCCESS) {
                    ThreadUtils.runOnCacheThread(() -> calculateBitmapWhitePercent(bitmap));
                }
            }, mBinding.jivoChatWebview.getHandler());
        } else {
            // Older versions cut a region of half the view's width and height from the top-left of
            // the drawing cache and scan it on the UI thread.
            mBinding.jivoChatWebview.setDrawingCacheEnabled(true);
            mBinding.jivoChatWebview.buildDrawingCache();
            int scaleX = 2;
            int scaleY = 2;
            Bitmap bmp = Bitmap.createBitmap(mBinding.jivoChatWebview.getDrawingCache(), 0, 0, mBinding.jivoChatWebview.getWidth() / scaleX, mBinding.jivoChatWebview.getHeight() / scaleY);
            mBinding.jivoChatWebview.destroyDrawingCache();
            calculateBitmapWhitePercent(bmp);
        }
    }

    /**
     * Counts pixels exactly equal to opaque white, so near-white shades do not count, and a bitmap
     * with no white at all is never treated as loaded; the bitmap is recycled on every path once
     * counted.
     */
    private void calculateBitmapWhitePercent(Bitmap bmp) {
        if (bmp != null) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int whiteCount = 0;
            for (int w = 0; w < width; w++) {
                for (int h = 0; h < height; h++) {
                    int pix = bmp.getPixel(w, h);
                    if (pix == Color.WHITE) {
                        whiteCount++;
                    }
                }
            }
            if (whiteCount > 0) {
                // E.g. 259,200 white pixels out of 540 × 960 = 518,400 gives 50%.
                float percent = whiteCount * 100f / width / height;
                JALog.d(TAG, () -> "checkBitmapWhite percent = " + percent);
                // Float.compare gives 1 only when the boundary exceeds percent, so exactly 90.0
                // keeps polling; the dismissal is posted because this may run off the UI thread.
                if (Float.compare(CALCULATE_PERCENT_BOUNDARY, percent) == 1) {
                    carculatePercentCount = MAX_CALCULATE_PERCENT_TIME;
                    if (isFinishing()) {
                        bmp.recycle();
                        return;
                    }
                    if (mBinding == null) {
                        bmp.recycle();
                        return;
                    }
                    mBinding.jivoChatWebview.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                dismissLoading();
                            }
                        }
                    });
                }
            }
            bmp.recycle();
        }
    }

}
