package com.bravora.modulemain;

import android.app.Dialog;

import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.dialog.VersionUpdateDialog2;
import com.dalvafen.stubserver.AccountRoutes;
import com.dalvafen.stubserver.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvafen.modulelogin.AccountTestSupport.await;
import static com.dalvafen.modulelogin.AccountTestSupport.tap;
import static com.dalvafen.modulelogin.AccountTestSupport.withText;

/**
 * The version row of the "Me" tab (J10), signed in on the real application against the server
 * stand-in: a newer version is offered for download, or the app is the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class MeUpdateJobsTest {
    private VendorServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTestSupport.startServer();
        mServer.addAccount("me@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(mServer);
    }

    @Test
    public void theVersionRowOffersANewerVersion() throws Exception {
        AccountRoutes.of(mServer).offerAppVersion("9.9.9", false);
        X35MainActivity main = AccountTestSupport.openMeTab("me@example.com", "secret1").get();
        tap(main.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_version));

        await("update offered", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog2
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theVersionRowSaysTheAppIsTheNewest() throws Exception {
        X35MainActivity main = AccountTestSupport.openMeTab("me@example.com", "secret1").get();
        tap(main.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_version));

        String latest = main.getString(SrcStringManager.SRC_me_version_latest);
        await("newest said", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), latest) != null;
        });
    }
}
