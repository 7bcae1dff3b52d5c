/*
 * Checks that the billing helper drops a stored pending purchase older than three days. The test
 * registers a package named after Play services so that `supportGoogleService` reports true, and
 * stores a four-day-old request in the helper's Room database. It then starts the helper, asks it
 * to process pending purchases, and polls the table until the entry for user "42" is gone.
 */
package com.bravora.modulemain.helper.google;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bravora.commonutils.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With Play services present, the billing helper opens its Room database of pending purchases
 * (the code Room generates) as the main screen starts it, and drops a request older than three
 * days instead of verifying it.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayHelperTest {

    @Test
    public void aPendingPurchaseOlderThanThreeDaysIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        UserCache.getInstance().setAccessToken("token-42");
        GooglePayRequestEntity old = new GooglePayRequestEntity();
        old.orderId = "1001";
        old.userId = "42";
        old.purchaseToken = "purchase-1";
        // Four days back is 4 × 24 × 3600 × 1000 ms, which is 345,600,000 ms. The `1000L` makes
        // the product a long.
        old.timeStamp = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
        GooglePayDao dao = GooglePayDB.instance(app).googlePayDao();
        // The insert runs on its own thread and is joined, because Room by default refuses
        // database work on the main thread.
        Thread insert = new Thread(() -> dao.insert(old));
        insert.start();
        insert.join();

        assertTrue(GooglePayHelper.getInstance().supportGoogleService());
        GooglePayHelper.getInstance().init(app);
        GooglePayHelper.getInstance().queryPendingPurchase();
        // A one-element array holds the count, since the query lambda cannot assign a local
        // variable. It starts at 1 so the loop runs at least once.
        int[] left = {1};
        for (int i = 0; i < 100 && left[0] > 0; i++) {
            // Each of at most 100 rounds advances the main looper by 50 ms of its clock. It then
            // sleeps 25 ms of real time so background work can finish before the table is counted
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            Thread query = new Thread(() -> left[0] = dao.getGooglePayRequestData("42").size());
            query.start();
            query.join();
        }
        assertEquals(0, left[0]);
    }
}
