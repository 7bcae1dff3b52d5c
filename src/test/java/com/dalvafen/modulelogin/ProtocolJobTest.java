/*
 * Reaches the login screen as a returning user does. It then taps each of the two links in the
 * agreement line and checks the protocol page each one starts: the page's title and the address
 * its WebView was asked to load. The open helper finds the clickable span under the link text and
 * calls it. It then replays the started intent into a ProtocolActivity and stores the loaded URL
 * in lastUrl for the next assertion.
 */
package com.dalvafen.modulelogin;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.protocol.ProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the login screen the user taps the user agreement or the privacy policy in the agreement
 * line, and the protocol page opens with that page's title and loads its address (Robolectric's
 * WebView records the load and fetches nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolJobTest {
    private final LoginTestSupport support = new LoginTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Not a first install, so the launcher goes straight to the login screen without the terms
        // dialog.
        HabitCache.setFirstInstall(false);
        UserCache.getInstance().setAccessToken("");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theAgreementLinksOfTheLoginScreenOpenTheirPages() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent toLogin = LoginTestSupport.awaitStarted();
        assertEquals(MainLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class, toLogin).setup().get();
        TextView agreement = login.findViewById(R.id.agree_protocol_tv);

        assertEquals(login.getString(SrcStringManager.SRC_person_userPolicy), open(agreement, "《User Agreement》"));
        // Only the prefix is compared, because the query ends with an app_bundle value that this
        // test does not fix.
        assertTrue(lastUrl.startsWith("https://files.vendor.example/UserAgreement/app/terms_of_use.html?app_bundle="));
        assertEquals(login.getString(SrcStringManager.SRC_person_privacyPolicy), open(agreement, "《Privacy Policy》"));
        assertTrue(lastUrl.startsWith("http://download.vendor.example/apk/app/privacy_policy/index.html?app_bundle="));
    }

    /**
     * Set by each open call and read by the assertion right after it, so a check must follow its
     * own open call.
     */
    private String lastUrl;

    /** Taps the link over this text, opens the page it starts and answers the page's title. */
    private String open(TextView line, String link) throws Exception {
        Spanned text = (Spanned) line.getText();
        // If the link text is missing, indexOf gives -1; the span search then finds nothing and
        // the count check fails.
        int start = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
        // Exactly one span must cover the link text, so the tap reaches that link alone.
        assertEquals(1, spans.length);
        // Calling onClick directly skips touch handling; the span itself must start the page.
        spans[0].onClick(line);
        Intent intent = LoginTestSupport.awaitStarted();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        lastUrl = shadowOf(web).getLastLoadedUrl();
        return ((TextView) page.findViewById(R.id.protocol_title_tv)).getText().toString();
    }
}
