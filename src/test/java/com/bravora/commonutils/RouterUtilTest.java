/*
 * Checks that RouterUtil passes both a Bundle and Postcard extras through ARouter to the Activity
 * it starts. Because each Robolectric test has its own Application, the test first clears
 * ARouter's init flags by reflection and then calls init again. It then writes one route straight
 * into ARouter's Warehouse route map, so no generated group classes are needed. Both navigations
 * run against that one route, and the test reads the Intents that the application's shadow
 * recorded.
 */
package com.bravora.commonutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bravora.commonutils.router.RouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterUtilTest {

    @Test
    @SuppressWarnings("unchecked")
    public void navigationOpensTheRoutedPageWithTheBundleAndPostcardExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first application it was given; each Robolectric test has a new one
        for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            // Both the public ARouter class and its internal _ARouter class keep a static hasInit
            // flag; both must be false for init(app) to bind to this test's application, so that
            // shadowOf(app) records the start.
            java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(app);
        // the route table that ARouter's generated group classes would fill
        java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field.get(null);
        // The group "ModuleTest" matches the first segment of the path, the way ARouter groups
        // routes. The type is ACTIVITY and the destination is the plain Activity class, so
        // navigation builds an explicit Intent to it.
        routes.put("/ModuleTest/Page", RouteMeta.build(RouteType.ACTIVITY, Activity.class,
                "/ModuleTest/Page", "ModuleTest", null, -1, Integer.MIN_VALUE));

        Bundle bundle = new Bundle();
        bundle.putString("device_id", "dev1");
        RouterUtil.navigation("/ModuleTest/Page", bundle);
        // getNextStartedActivity removes the Intent it returns, so the check after the second
        // navigation sees only that navigation's Intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev1", started.getStringExtra("device_id"));

        RouterUtil.build("/ModuleTest/Page").withInt("channel", 2).navigation();
        // The -1 default would show if withInt's extra never reached the Intent.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("channel", -1));
    }
}
