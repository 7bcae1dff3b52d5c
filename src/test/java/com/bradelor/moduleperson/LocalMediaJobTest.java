/*
 * Exercises the saved-media screens with real files written into the folders FileUtil returns,
 * named by an id and a millisecond timestamp. Robolectric's MediaMetadataRetriever and MediaPlayer
 * shadows are told the recording's duration. setUp starts a VendorServer with one account and
 * tearDown stops it, though only the first test logs in. Screens opened by clicks are fetched with
 * AccountTestSupport.open, and asynchronous loading is waited for with await. The await conditions
 * read the item list of the first date group through items.
 */
package com.bradelor.moduleperson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.activity.resource.NativePlayActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.adapter.LocalResourcesRecycleAdapter02;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.VendorServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.dalvafen.modulelogin.AccountTestSupport.await;
import static com.dalvafen.modulelogin.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A snapshot and a recording in the app's folders, where live view saves them; the photos
 * tab of the main screen lists them, the photo opens in the gallery, the recording plays, and
 * deleting one removes the file and its entry. The phone's media player is Robolectric's, told
 * the recording's length as the phone would read it from the file.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaJobTest {
    /**
     * A new server is started for each test and stopped after it.
     */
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
    public void thePhotosTabListsOpensAndDeletesTheSavedFiles() throws Exception {
        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class,
                AccountTestSupport.logIn("user@example.com", "secret1")).setup().get();
        long now = System.currentTimeMillis();
        // The photo's name and its modification time both carry now - 60000 ms. That makes it one
        // minute older than the recording, and the gallery title is expected to show that moment.
        File photo = new File(FileUtil.getDownloadImage("1000001_" + (now - 60000) + ".jpeg"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 16×9 JPEG is written so the file decodes as an image.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        photo.setLastModified(now - 60000);
        File video = new File(FileUtil.getDownloadVideo("1000001_" + now + ".mp4"));
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The recording is 1 KB of zeros. Its duration comes only from the shadows set below.
            out.write(new byte[1024]);
        }
        // The same 5000 ms is registered twice, once for the metadata reader by path and once for
        // the player by a DataSource built from that path.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(5000, 0));

        TabLayout tabs = main.findViewById(com.bravora.modulemain.R.id.menu_tl);
        // The photo tab is found by its tag, not by its position, before the resources screen is
        // taken.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("tab_photo".equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        NativeResourcesActivity02 resources = AccountTestSupport.open(NativeResourcesActivity02.class).get();
        RecyclerView groups = resources.findViewById(R.id.resource_recyclerview);
        // items returns null until a group row exists, so the condition checks for null before
        // counting the two entries.
        await("the files listed", () -> items(groups) != null && items(groups).getChildCount() == 2);
        RecyclerView day = items(groups);

        // newest first: the recording, then the photo
        day.getChildAt(1).findViewById(R.id.item_fl).performClick();
        NativeGalleryActivity gallery = AccountTestSupport.open(NativeGalleryActivity.class).get();
        // The title is the photo's time formatted in the default locale and time zone, so the
        // expected string is built the same way from now - 60000.
        String taken = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(now - 60000));
        assertEquals(taken, ((TextView) gallery.findViewById(R.id.common_title_tv)).getText().toString());

        day.getChildAt(0).findViewById(R.id.item_fl).performClick();
        NativePlayActivity player = AccountTestSupport.open(NativePlayActivity.class).get();
        assertEquals(video.getName(), ((TextView) player.findViewById(R.id.common_title_tv)).getText().toString());
        SurfaceView surface = player.findViewById(R.id.video_preview_sv);
        // surfaceCreated is called on every callback the player registered with the fake holder,
        // as if the surface had appeared.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Playback is judged by the centre play button being hidden.
        await("the recording plays", () -> player.findViewById(R.id.center_play).getVisibility() == View.GONE);
        // 5000 ms is shown as 00:00:05.
        assertEquals("00:00:05", ((TextView) player.findViewById(R.id.total_time_tv)).getText().toString());

        // edit, tick the photo, delete
        resources.findViewById(R.id.common_title_right_fl).performClick();
        idle();
        // Index 1 is the photo again, because the list is still newest first.
        items(groups).getChildAt(1).findViewById(R.id.item_fl).performClick();
        resources.findViewById(R.id.delete_tv).performClick();
        // Only the ticked photo is removed: one entry is left, the photo file is deleted and the
        // recording stays.
        await("the entry removed", () -> items(groups) != null && items(groups).getChildCount() == 1);
        assertFalse(photo.exists());
        assertTrue(video.exists());
    }

    @Test
    public void leavingTheRecordingWhileItIsStillPreparingClosesThePlayer() throws Exception {
        File video = new File(FileUtil.getDownloadVideo("1000001_" + System.currentTimeMillis() + ".mp4"));
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // the phone's player refuses a call its state does not allow
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The extras give the file's path and name directly, so the player opens without going
        // through the list screen.
        ActivityController<NativePlayActivity> controller = Robolectric.buildActivity(NativePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NativePlayActivity.class)
                        .putExtra(NativePlayActivity.INTENT_FILE_PATH, video.getAbsolutePath())
                        .putExtra(NativePlayActivity.INTENT_FILENAME, video.getName())).setup();
        SurfaceView surface = controller.get().findViewById(R.id.video_preview_sv);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // back at once, before the player is prepared
        controller.get().onBackPressed();
        // With ASSERT set, any call the player's state forbids fails the test. Reaching
        // isDestroyed after tearing down mid-preparation shows the player was closed without such
        // a call.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void theFileCountDropsToNoneWhenTheSavedFilesAreGone() throws Exception {
        long now = System.currentTimeMillis();
        // Two photos are written one second apart.
        File[] photos = {new File(FileUtil.getDownloadImage("1000001_" + now + ".jpeg")),
                new File(FileUtil.getDownloadImage("1000001_" + (now - 1000) + ".jpeg"))};
        for (File photo : photos) {
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        ActivityController<NativeResourcesActivity02> controller = Robolectric.buildActivity(NativeResourcesActivity02.class).setup();
        NativeResourcesActivity02 resources = controller.get();
        LocalResourcesRecycleAdapter02 adapter = (LocalResourcesRecycleAdapter02)
                ((RecyclerView) resources.findViewById(R.id.resource_recyclerview)).getAdapter();
        // The wait ends once the adapter has counted both files.
        await("the files counted", () -> adapter.getTotalAmount() == 2);

        // both deleted while away: back, the list is reloaded empty
        controller.pause().stop();
        for (File photo : photos) {
            assertTrue(photo.delete());
        }
        // The screen comes back through restart and resume. The test expects the list to be read
        // again from disk at that point.
        controller.restart().resume();
        await("the empty list shown", () -> resources.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        // With both files gone, the count is 0 and the empty text is visible.
        assertEquals(0, adapter.getTotalAmount());
    }

    /**
     * Returns the item list inside the first group row, or null while no group row is shown. Later
     * groups are never looked at.
     */
    private static RecyclerView items(RecyclerView groups) {
        return groups.getChildCount() == 0 ? null : groups.getChildAt(0).findViewById(R.id.item_resource_recyclerview);
    }
}
