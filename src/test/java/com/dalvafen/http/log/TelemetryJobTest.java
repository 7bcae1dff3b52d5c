package com.dalvafen.http.log;

import android.widget.CheckBox;

import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.stubserver.VendorServer;
import com.nordatra.base.report.database.LocalEventDB;
import com.nordatra.base.report.database.LocalEventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertTrue;

/**
 * The program's own events are reported in the background. The log service can't be
 * reached, so a login's report goes into the report database and stays queued there.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryJobTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        server.addAccount("user@example.com", "secret1");
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    @Test
    public void aFailedLoginIsReportedAndStaysQueuedWhenTheLogServiceFails() throws Exception {
        // A login with a wrong password is reported.
        MainLoginActivity login = AccountTestSupport.startAtLoginScreen().get();
        ((JALoginEditText) login.findViewById(R.id.account_edt)).setText("user@example.com");
        ((JALoginEditText) login.findViewById(R.id.psw_edt)).setText("wrong1");
        ((CheckBox) login.findViewById(R.id.protocol_cb)).setChecked(true);
        login.findViewById(R.id.ok_button).performClick();
        AccountTestSupport.await("the login report queued", () -> rows().stream()
                .anyMatch(row -> "Userlogin".equals(row.eventId)));
        // Later reports fail as well, so the queued one is never sent and stays. It keeps the time
        // it was reported at, as a row of time 0 is deleted by the next scan as expired.
        Thread.sleep(500);
        assertTrue(rows().stream().anyMatch(row -> "Userlogin".equals(row.eventId)
                && System.currentTimeMillis() - row.eventTime < 60_000));
    }

    private static List<LocalEventEntity> rows() {
        try {
            // Room refuses the main thread.
            return Executors.newSingleThreadExecutor().submit(
                    () -> LocalEventDB.instance(RuntimeEnvironment.getApplication()).LocalEventDao().getAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
