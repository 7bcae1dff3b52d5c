package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.nordatra.base.utils.app.AppContext;
import com.dalvafen.bussiness.push.IPushFactory;
import com.dalvafen.eseecloud30.R;

import java.util.Arrays;

/**
 * One push platform: whether this phone and this brand can use it, and the pusher that serves it.
 * The platforms a brand ships are listed in the app resource array push_odm_platforms by name.
 */
public abstract class PushConfig {

    public abstract boolean isCompleted(Context context);

    public abstract String getAlias();

    public abstract IPushFactory.PlatformType getPlatformType();

    public abstract String getName();

    public abstract CommonPusher configAndProductInstance();

    public Context getContext() {
        return AppContext.get();
    }

    protected static boolean isODMSupported(String name) {
        Context context = AppContext.get();
        return context != null
                && Arrays.asList(context.getResources().getStringArray(R.array.push_odm_platforms)).contains(name);
    }
}
