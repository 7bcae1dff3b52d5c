/*
 * Checks, under Robolectric with a plain Application, that CommonUtils.initialize fills the shared
 * static JAODMManager.mJAODMManager from the bundled ODM assets, and that getLineLogin finds its
 * entry in the general settings. The first test reads one known value from each loaded section and
 * also parses raw strings that ODMUtil hands out. The second test starts from initManager and
 * injects a JAGeneral parsed from inline JSON, so it does not rely on assets loaded by the first
 * test.
 */
package com.bravora.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.nordatra.base.utils.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app start loads the ODM assets that ODMUtil names into JAODMManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OdmConfigTest {

    @Test
    public void initializeLoadsEveryNamedAssetIntoTheManager() {
        CommonUtils.initialize(RuntimeEnvironment.getApplication());

        JAODMManager manager = JAODMManager.mJAODMManager;
        // The same application ID is read through both the build-config and the general sections,
        // which shows that each section carries its own build config.
        assertEquals("com.transsion.itelcloud", manager.getJaBuildConfig().getBuildConfig().getApplicationId());
        assertEquals("com.transsion.itelcloud", manager.getJaGeneral().getBuildConfig().getApplicationId());
        assertNotNull(manager.getJaAddDeviceKinds().getKinds());
        assertNotNull(manager.getJaHelp());
        assertNotNull(manager.getJaAddDevice());
        assertEquals("16:9", manager.getJaPreviewPlayback().getTextureRatio());
        assertTrue(manager.getJaIndex().isX35ListODMStyle());
        assertFalse(manager.getJaMe().isASMTStyle());
        // Only the first daylight entry is checked; its year must be 2026 for the asset to count
        // as loaded.
        assertEquals(2026, manager.getJaDayLight().getData().get(0).getYear());
        assertEquals("shake", manager.getJaodmConfigInfo().getPersonalSettings().get(0).getType());
        assertNotNull(manager.getJaLoginRegisterForgot().getLogin());
        // the store pages get their colours from the raw strings
        JACloudStore store = JsonUtils.fromJson(ODMUtil.getJaCloudStoreStr(), JACloudStore.class);
        // Colours stay as "#RRGGBB" strings in JACloudStore, so they are compared as text and
        // never parsed to ints.
        assertEquals("#1E88E5", store.getHead_Bg());
        // These two are returned only as raw strings, so being non-null is all that is checked.
        assertNotNull(ODMUtil.getJaLteStoreStr());
        assertNotNull(ODMUtil.getJaHelpAndFeedBack());
    }

    @Test
    public void lineLoginIsTheLinePlatformOfTheGeneralSettings() {
        JAODMManager.initManager();
        // Right after initManager no general settings are set, so there is no third-party list to
        // search and the result is null.
        assertNull(JAODMManager.mJAODMManager.getLineLogin());

        JAODMManager.mJAODMManager.setJaGeneral(JsonUtils.fromJson(
                "{\"userSettings\":{\"thirdparty\":[{\"type\":0,\"id\":\"wx\"},{\"type\":3,\"id\":\"line\"}]}}",
                com.bravora.commonutils.odm.round2.JAGeneral.class));
        // The "line" entry has type 3 and comes second in the list, so getLineLogin must pick by
        // type rather than take the first entry.
        assertEquals("line", JAODMManager.mJAODMManager.getLineLogin().getId());
    }
}
