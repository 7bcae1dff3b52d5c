/*
 * Checks three groups of pure rules: the device-password rule that changes with the brand's
 * ASMTStyle flag, day and date arithmetic in DateUtil and DaylightSavingTimeUtil, and the interval
 * relations of Interval. The password test changes the shared JAODMManager singleton, so it calls
 * initManager first and sets a JAMe before each group of checks.
 */
package com.bravora.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.utils.CheckPassword;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Interval;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.nordatra.base.utils.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void devicePasswordRuleFollowsTheBrand() {
        JAODMManager.initManager();
        // With ASMTStyle false, "abc12345" passes but all-digit "12345678" and the three-character
        // "ab1" fail, so the rule needs both letters and digits plus a minimum length.
        JAODMManager.mJAODMManager.setJaMe(JsonUtils.fromJson("{\"ASMTStyle\":false}", JAMe.class));
        assertTrue(CheckPassword.checkPasswordRuleODM("abc12345"));
        assertFalse(CheckPassword.checkPasswordRuleODM("12345678"));
        assertFalse(CheckPassword.checkPasswordRuleODM("ab1"));

        // With ASMTStyle true the rule flips: eight digits pass, while letters or only four digits
        // fail.
        JAODMManager.mJAODMManager.setJaMe(JsonUtils.fromJson("{\"ASMTStyle\":true}", JAMe.class));
        assertTrue(CheckPassword.checkPasswordRuleODM("12345678"));
        assertFalse(CheckPassword.checkPasswordRuleODM("abc12345"));
        assertFalse(CheckPassword.checkPasswordRuleODM("1234"));
    }

    @Test
    public void dayAndRemainingDaysFollowTheZoneAndTheStart() {
        // 2026-12-15 23:30 and 2026-12-16 00:30 UTC: one day in Shanghai (UTC+8), two in UTC
        long late = 1797377400000L;
        long early = late + 3600_000L;
        assertFalse(DateUtil.isTheSameDay(late, early, "UTC"));
        assertTrue(DateUtil.isTheSameDay(late, early, "Asia/Shanghai"));

        long nowSec = System.currentTimeMillis() / 1000;
        long day = 24 * 3600;
        // a start still ahead counts the whole span; a passed start counts from now
        assertEquals(10, DateUtil.remainDay(nowSec + day, nowSec + 11 * day));
        // Counting from now to four days plus 60 seconds gives 4, so a leftover part of a day does
        // not add a fifth day.
        assertEquals(4, DateUtil.remainDay(nowSec - day, nowSec + 4 * day + 60));

        // daylight saving: the last Sunday of March 2026 is the 29th, the second Sunday the 8th
        assertEquals(1774749600, DaylightSavingTimeUtil.getTimeFromDaylightByInteger(2026, 3, 5, 0, 2, 0));
        assertEquals(1772935200, DaylightSavingTimeUtil.getTimeFromDaylightByInteger(2026, 3, 2, 0, 2, 0));
    }

    @Test
    public void intervalsTellContainCrossAndNeighbour() {
        // The record covers 100 to 200. The cases below place each probe against those two ends.
        Interval record = new Interval(100, 200);
        assertTrue(record.contain(120, 200));
        assertTrue(record.isCross(150, 250));
        // A probe that only touches the end at 200 does not count as crossing.
        assertFalse(record.isCross(200, 250));
        // Neighbours are a probe that starts at 200 or ends at 99, one before 100. A probe that
        // begins at 210 leaves a gap and is not a neighbour.
        assertTrue(record.isConsequent(200, 260));
        assertTrue(record.isConsequent(40, 99));
        assertFalse(record.isConsequent(210, 260));
        // The codes are 3 when neither end is shared, 2 when only the end is shared, 1 when only
        // the start is shared, and 0 when the intervals are equal.
        assertEquals(3, record.getContainPosition(new Interval(120, 180)));
        assertEquals(2, record.getContainPosition(new Interval(120, 200)));
        assertEquals(1, record.getContainPosition(new Interval(100, 180)));
        assertEquals(0, record.getContainPosition(new Interval(100, 200)));
    }
}
