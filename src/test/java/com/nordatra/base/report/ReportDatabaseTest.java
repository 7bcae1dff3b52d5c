/*
 * Sets up the Ali reporter with a provider that returns a config expiring an hour ahead, then
 * reports one AppUseEvent. The SLS producer client of this build refuses every log, so the event
 * must end up as a row of the local Room database and rebuild into an AppUseEvent with the same
 * operation. The test also checks how content values and registered super properties are turned
 * into strings, and that unregistering removes a super property.
 */
package com.nordatra.base.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.nordatra.base.report.ali.AliReportConfig;
import com.nordatra.base.report.ali.EventTransformer;
import com.nordatra.base.report.database.LocalEventDB;
import com.nordatra.base.report.database.LocalEventEntity;
import com.nordatra.base.report.event.AppUseEvent;
import com.nordatra.base.report.event.Event;
import com.nordatra.base.report.support.EventCommonParamManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportDatabaseTest {

    private static AliReportConfig config() {
        JsonObject logStores = new JsonObject();
        logStores.addProperty("appUse", "app_use_store");
        // Expiry is given in epoch seconds, one hour ahead, so it stays in the future while the
        // test runs.
        int expire = (int) (System.currentTimeMillis() / 1000L) + 3600;
        return new AliReportConfig("https://sls.example", "project", "ak", "sk", "token", expire, logStores);
    }

    private static List<LocalEventEntity> savedRows(Context context) throws Exception {
        // Room refuses the main thread.
        return Executors.newSingleThreadExecutor().submit(
                () -> LocalEventDB.instance(context).LocalEventDao().getAll()).get();
    }

    @Test
    public void aReportTheLogServiceDoesNotTakeIsSavedAndRebuiltWithItsContent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JAReporter.initAliReporter(context, new IAliReportConfigProvider() {
            @Override
            public AliReportConfig provideAliConfigSync() {
                return config();
            }

            @Override
            public void provideAliConfigAsync(String logStore, String operation, IProviderCallback<AliReportConfig> callback) {
                callback.onProvide(logStore, operation, config());
            }

            @Override
            public String provideAliPersistentFilePath() {
                return context.getFilesDir().getAbsolutePath() + "/";
            }
        });
        JAReporter.registerAliSuperProperty(context, "CloudVipUser", true);

        AppUseEvent event = new AppUseEvent("click_live", "live clicked");
        event.setOperation("click");
        event.setPlatform(2);
        event.addAll(Map.of("tags", Arrays.asList("a", "b"), "first", false));
        JAReporter.report(event);

        List<LocalEventEntity> rows = new ArrayList<>();
        // Polls every 50 ms, at most 100 times or about five seconds, and stops at the first read
        // that finds a row.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = savedRows(context);
        }
        assertEquals(1, rows.size());
        LocalEventEntity row = rows.get(0);
        // The row keeps the event's key appUse, not the store name app_use_store that the config
        // maps it to.
        assertEquals("appUse", row.logStore);
        assertTrue(row.eventTime > 0);

        Event rebuilt = EventTransformer.toEvent(row);
        assertTrue(rebuilt instanceof AppUseEvent);
        assertEquals("click", rebuilt.getOperation());
        Map<String, String> content = rebuilt.getContent();
        // A list value is kept as its JSON array text and the boolean false as 0; the super
        // property registered as true reads 1.
        assertEquals("[\"a\",\"b\"]", content.get("tags"));
        assertEquals("0", content.get("first"));
        assertEquals("1", content.get("CloudVipUser"));
        // The platform entry reads Android, whatever number was passed to setPlatform.
        assertEquals("Android", content.get("platform"));

        JAReporter.unregisterAliSuperProperty(context, "CloudVipUser");
        // Unregistering also drops the key from the common parameter map.
        assertFalse(EventCommonParamManager.genCommonParamMap(context).containsKey("CloudVipUser"));
    }
}
