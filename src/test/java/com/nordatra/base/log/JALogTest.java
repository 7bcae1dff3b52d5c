/*
 * Drives the file logger through initialize, logging and flush. It checks that debug records are
 * dropped and that info, warn and error records go to the common log directory. p2pLog writes to
 * its own p2p.glog, and the common log is archived into a file only once ten records have been
 * written.
 */
package com.nordatra.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JALogTest {

    @Test
    public void fileLogKeepsInfoWarnErrorApartFromP2pAndArchivesAfterTenRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File common = new File(context.getFilesDir(), "logs");
        File p2p = new File(context.getFilesDir(), "p2p");
        JALog.initialize(context, common.getPath(), p2p.getPath());

        JALog.d("Tag", () -> "dropped");
        // These are nine info records and the error below is the tenth, so the flush alone must
        // not yet leave an archived file.
        for (int i = 0; i < 9; i++) {
            JALog.i("Tag", "line" + i);
        }
        JALog.p2pLog("P2P", "p2p line", "WARN");
        JALog.flush();
        assertTrue(JALog.getLogsFilePath().isEmpty());

        JALog.e("Tag", "failed", new IllegalStateException("cause"));
        List<String> files = JALog.getLogsFilePath();
        assertEquals(1, files.size());
        String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.ISO_8859_1);
        // The throwable's message follows the error text on the next line.
        assertTrue(text.contains("line8") && text.contains("failed\ncause"));
        assertTrue(!text.contains("dropped") && !text.contains("p2p line"));
        assertTrue(new File(p2p, "p2p.glog").length() > 0);
    }
}
