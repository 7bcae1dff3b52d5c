package com.dalvafen.eseecloud30;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void resourcesLink() {
        assertEquals("com.transsion.itelcloud", RuntimeEnvironment.getApplication().getPackageName());
    }
}
