package com.bradelor.moduleperson.activity.about;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityAboutInfoBinding;
import com.dalvafen.modulelogin.business.protocol.ProtocolUtil;
import com.nordatra.base.utils.app.PackageUtils;
import com.bravora.modulesrc.SrcStringManager;

/**
 * About the app: its name and version, with links to the user agreement and the privacy policy.
 * The "page_title" extra replaces the default title.
 */
public class AboutActivity extends BaseActivity {

    /**
     * These two constants are used both as the href values in the page and as the exact strings
     * matched in shouldOverrideUrlLoading, so they must stay in sync in both places.
     */
    private static final String LINK_USER_POLICY = "about://user_policy";
    private static final String LINK_PRIVACY_POLICY = "about://privacy_policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityAboutInfoBinding binding = PersonActivityAboutInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        String title = getIntent().getStringExtra("page_title");
        // A missing or empty "page_title" falls back to the localized default title.
        setThemeTitle(TextUtils.isEmpty(title) ? getSourceString(SrcStringManager.SRC_person_about) : title);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by exact string equality, so a URL with extra characters, such as a
                // query or a trailing slash, is not caught.
                if (LINK_USER_POLICY.equals(url)) {
                    ProtocolUtil.showUserPolicy(AboutActivity.this);
                    // Returning true stops the WebView from trying to load the custom URL, which
                    // it could not resolve.
                    return true;
                }
                if (LINK_PRIVACY_POLICY.equals(url)) {
                    ProtocolUtil.showPrivacyPolicy(AboutActivity.this);
                    return true;
                }
                // False lets the WebView load any other URL as usual.
                return false;
            }
        });
        // Every text placed in the page is escaped with Html.escapeHtml. An app name such as "A&B
        // <Pro>" therefore shows as literal text instead of breaking the markup.
        String html = "<html><body style=\"text-align:center;font-family:sans-serif\">"
                + "<h2>" + Html.escapeHtml(PackageUtils.getAppName(this)) + "</h2>"
                + "<p>" + Html.escapeHtml(PackageUtils.getVersionName(this)) + "</p>"
                + "<p><a href=\"" + LINK_USER_POLICY + "\">" + Html.escapeHtml(getString(SrcStringManager.SRC_person_userPolicy)) + "</a></p>"
                + "<p><a href=\"" + LINK_PRIVACY_POLICY + "\">" + Html.escapeHtml(getString(SrcStringManager.SRC_person_privacyPolicy)) + "</a></p>"
                + "</body></html>";
        // The page is built in memory, so no base URL or history URL is given. The text is
        // declared as UTF-8 so localized names render correctly.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
