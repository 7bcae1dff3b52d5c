/*
 * Robolectric tests that drive the support centre and the help and feedback page against the stub
 * server held by DeviceTestSupport. Each test logs in and seeds that server through SupportRoutes,
 * the device controller or an account. It then opens activities with Robolectric and polls with
 * DeviceTestSupport.waitFor until the asynchronous result appears as a started intent, a last
 * loaded URL or stored feedback. Page HTML is fetched over HTTP with MainTestSupport.fetch. The
 * Java object registered as the "androidNative" JavaScript interface is called by reflection, the
 * way the page script would call it.
 */
package com.bradelor.moduleperson.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.SupportRoutes;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The support centre lists the help-centre company of the user's device; a company without
 * an online service opens the feedback form (the help and feedback page). From the "Me" tab's help,
 * an image picked from the album is compressed, uploaded and sent with the feedback text, and an
 * empty text is refused. A support chat push opens the online service of the user's company. The
 * web view runs no page here: the test reads the page and does what its send button does.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedBackActivityTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own support
     * instance and server.
     */
    private final DeviceTestSupport mSupport = new DeviceTestSupport();

    @Before
    public void setUp() throws Exception {
        // Every test reads mSupport.server or calls mSupport.login, so the support must be started
        // before the test body runs.
        mSupport.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped after every test.
        mSupport.stop();
    }

    @Test
    public void theSupportCentreOpensTheFeedbackForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = mSupport.login();
        // The device id passed here is the same one that addCompany ties the company to on the
        // next line; l is the listener that DeviceTestSupport.call passes in.
        DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "1000001", "", "", "pwd", "Hall", 1, 1, "", "", false, BaseInfo.class, l));
        // The third argument, the online service address, is null. Per this test, a click on this
        // company opens the feedback form rather than a chat.
        SupportRoutes.of(mSupport.server).addCompany(7, "Camera Shop", null, "1000001");
        AtomicReference<Boolean> listed = new AtomicReference<>(false);
        // A refresh may report a cached list first, so only a completion with fromCache false
        // counts, since only that one can hold the device added above.
        DeviceListManager.getDefault().refresh(new OnListChangedListener() {
            @Override public void onRefreshCompleted(int refreshParam, boolean fromCache) { if (!fromCache) listed.set(true); }
            @Override public void onDeviceAdded(DeviceWrapper wrapper) { }
            @Override public void onDeviceRemoved(DeviceWrapper wrapper) { }
            @Override public void onDeviceInfoChanged(DeviceWrapper wrapper) { }
            @Override public void onCameraCountChanged(DeviceWrapper wrapper, int before, int after) { }
            @Override public void onCommandResult(int result) { }
        });
        DeviceTestSupport.waitFor("no device list", listed::get);

        Activity support = Robolectric.buildActivity(SupportCenterActivity.class).setup().get();
        // The list loads asynchronously, so the test polls until a text view showing the company
        // name exists.
        DeviceTestSupport.waitFor("the company is not listed", () -> find(support.getWindow().getDecorView(), "Camera Shop") != null);
        ((View) find(support.getWindow().getDecorView(), "Camera Shop").getParent()).performClick();
        AtomicReference<Intent> form = new AtomicReference<>();
        // peekNextStartedActivity does not remove the intent, so it is read again on every poll
        // until the support centre has started something.
        DeviceTestSupport.waitFor("no feedback form", () -> {
            form.set(shadowOf(app).peekNextStartedActivity());
            return form.get() != null;
        });
        assertEquals(HelpAndFeedBackActivity.class.getName(), form.get().getComponent().getClassName());

        // The captured intent is passed on so the page is built with whatever extras the support
        // centre put in it.
        HelpAndFeedBackActivity page = Robolectric.buildActivity(HelpAndFeedBackActivity.class, form.get()).setup().get();
        Uri address = Uri.parse(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // The query is cleared before comparing because it carries per-login values; only the base
        // address /help/feedback/v2 is checked.
        assertEquals(mSupport.server.getUrl() + "/help/feedback/v2", address.buildUpon().clearQuery().toString());
        // The web view runs no page, so the form is checked by fetching the same address over
        // HTTP.
        assertTrue(MainTestSupport.fetch(address.toString()).contains("<textarea id=\"content\""));
    }

    @Test
    public void feedbackWithAnImageIsSentFromMeHelpAndAnEmptyOneRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mSupport.server.addAccount("user@example.com", "secret1");
        // openMeTab signs in with the account added on the previous line and gives back the main
        // activity on the Me tab.
        X35MainActivity main = AccountTestSupport.openMeTab("user@example.com", "secret1").get();
        AccountTestSupport.scrollMeTabDown(main);
        // The help entry is found by its visible string, which is why the tab is scrolled first.
        AccountTestSupport.tap(main.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_me_help));
        HelpAndFeedBackActivity page = AccountTestSupport.open(HelpAndFeedBackActivity.class).get();
        WebView web = page.findViewById(R.id.mWebView);
        ShadowWebView shadowWeb = shadowOf(web);
        Uri address = Uri.parse(shadowWeb.getLastLoadedUrl());
        // From the Me tab the page opens /help/index.html, not the /help/feedback/v2 address the
        // support centre uses.
        assertEquals(mSupport.server.getUrl() + "/help/index.html", address.buildUpon().clearQuery().toString());
        String html = MainTestSupport.fetch(address.toString());
        assertTrue(html, html.contains("<textarea id=\"content\"") && html.contains("type=\"file\""));
        // The token taken from the page address is reused below, both in the request URLs and in
        // the Authorization headers.
        String token = address.getQueryParameter("access_token");

        // The page's image picker: the album is chosen, the picker answers with one image.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The callback stores the page's answer, and the wait below ends once it has been set.
        ValueCallback<Uri[]> chooser = chosen::set;
        // Intents already queued on the application are cleared, so only starts made after this
        // point are seen.
        shadowOf(app).clearNextStartedActivities();
        shadowWeb.getWebChromeClient().onShowFileChooser(web, chooser, null);
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        // R.id.photo is the album choice in the popup the chooser shows.
        choice.getContentView().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(app.getCacheDir(), "door.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        // The picker's answer is a result intent whose data is the file Uri, delivered to the
        // request the page started.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        DeviceTestSupport.waitFor("the page got no picture", () -> chosen.get() != null);
        // Exactly one Uri reaches the page's callback for the single picked image.
        assertEquals(1, chosen.get().length);

        // What the page's send button does through the app's bridge: an empty text (refused),
        // then the picture and the text.
        Object bridge = shadowWeb.getJavascriptInterface("androidNative");
        // sendRequest takes one JSON string that describes the HTTP request: url, type, upload,
        // name, headers and, for the ticket, requiredParams.
        Method send = bridge.getClass().getMethod("sendRequest", String.class);
        String host = mSupport.server.getUrl();
        // %s is filled with the feedback content. upload false marks the ticket as a plain post,
        // unlike the image request below.
        String ticket = "{\"url\":\"" + host + "/help/feedback?access_token=" + token + "\",\"type\":\"post\",\"upload\":false,\"name\":\"ticket\","
                + "\"headers\":{\"Authorization\":\"" + token + "\"},\"requiredParams\":{\"content\":\"%s\"}}";
        // A content of a single space stands for the empty text. The single stored feedback
        // checked at the end shows it was not kept.
        send.invoke(bridge, String.format(ticket, " "));
        // The filename is the last path segment of the Uri the page received, here the door.jpg
        // written above.
        send.invoke(bridge, "{\"url\":\"" + host + "/help/feedback/image?access_token=" + token + "&file=\",\"type\":\"post\",\"upload\":true,"
                + "\"filename\":\"" + chosen.get()[0].getLastPathSegment() + "\",\"name\":\"image\",\"headers\":{\"Authorization\":\"" + token + "\"}}");
        // The upload's answer comes back as a javascript:getRequest URL. Waiting for it before
        // sending the ticket lets the image attach to that ticket, and String.valueOf keeps a null
        // URL from throwing.
        DeviceTestSupport.waitFor("the upload was not answered", () -> String.valueOf(shadowWeb.getLastLoadedUrl()).startsWith("javascript:getRequest"));
        send.invoke(bridge, String.format(ticket, "The camera goes offline at night"));
        DeviceTestSupport.waitFor("the feedback was not sent", () -> !SupportRoutes.of(mSupport.server).getFeedback("user@example.com").isEmpty());

        List<Map<String, Object>> feedback = SupportRoutes.of(mSupport.server).getFeedback("user@example.com");
        // Exactly one entry is stored for the account, so the blank ticket added nothing.
        assertEquals(1, feedback.size());
        assertEquals("The camera goes offline at night", feedback.get(0).get("content"));
        assertEquals(1, ((Map<?, ?>) feedback.get(0).get("images")).size());
    }

    @Test
    public void theLoginInfoGoesToTheHelpPageAndNotToAnotherSitesPage() throws Exception {
        String token = mSupport.login();
        // The page is built with no intent; the login made above is the only state it relies on.
        HelpAndFeedBackActivity page = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        Object bridge = shadowOf(web).getJavascriptInterface("androidNative");
        Method loginInfo = bridge.getClass().getMethod("GetAPPLoginInfo", String.class);

        // GetAPPLoginInfo answers by loading a javascript:AppReturnLoginInfo URL, and the asserts
        // read that last loaded URL.
        loginInfo.invoke(bridge, "{\"type\":1}");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:AppReturnLoginInfo"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(token));
        // A support page of another site opened in the same view asks too: it gets no token.
        web.loadUrl("https://support.example.com/hc/");
        loginInfo.invoke(bridge, "{\"type\":1}");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:AppReturnLoginInfo"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains(token));
    }

    @Test
    public void aSupportChatPushOpensTheOnlineServiceOfTheUsersCompany() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mSupport.login();
        // With no device named, the company of the app's default device id serves the user.
        SupportRoutes.of(mSupport.server).addCompany(9, "Brand Support", "http://127.0.0.1/chat/9", "1000000000");

        // The null argument is the device, so the company lookup falls back to the default device
        // id.
        Robolectric.buildActivity(SupportCenterActivity.class,
                SupportCenterActivity.intentMessagePush(app, null, "HelpCenter_Chat", true)).setup();
        AtomicReference<Intent> chat = new AtomicReference<>();
        DeviceTestSupport.waitFor("no chat opened", () -> {
            chat.set(shadowOf(app).peekNextStartedActivity());
            return chat.get() != null;
        });
        assertEquals(JivoChatActivity.class.getName(), chat.get().getComponent().getClassName());
        // The chat activity receives the company's chat address under BUNDLE_WEB_URL.
        assertEquals("http://127.0.0.1/chat/9", chat.get().getStringExtra(JivoChatActivity.BUNDLE_WEB_URL));
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given string by content, or null when none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
