package com.dalvafen.bussiness.bus;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes bundles between parts of a screen that do not know each other. Bridges with the same tag
 * form one channel: a bundle sent by one of them reaches every other registered bridge of that
 * tag. A bundle sent by stick is also kept, and a bridge of that tag registering later gets it.
 */
public final class ContactBridge {

    /**
     * One end of a channel.
     */
    public interface Bridge {
        String bridgeTag();

        /**
         * @return an answer for the sender, or null
         */
        Object onContactAvailable(Bundle data);
    }

    private static final List<Bridge> sBridges = new ArrayList<>();
    private static final Map<String, Bundle> sStickyData = new HashMap<>();

    private ContactBridge() {
    }

    public static void register(Bridge bridge) {
        Bundle sticky;
        synchronized (sBridges) {
            if (sBridges.contains(bridge)) {
                return;
            }
            sBridges.add(bridge);
            sticky = sStickyData.remove(bridge.bridgeTag());
        }
        if (sticky != null) {
            bridge.onContactAvailable(sticky);
        }
    }

    public static void unregister(Bridge bridge) {
        synchronized (sBridges) {
            sBridges.remove(bridge);
        }
    }

    /**
     * @return the first non-null answer of the receivers
     */
    public static Object send(Bridge from, Bundle data) {
        List<Bridge> receivers = receiversOf(from);
        Object result = null;
        for (Bridge bridge : receivers) {
            Object answer = bridge.onContactAvailable(data);
            if (result == null) {
                result = answer;
            }
        }
        return result;
    }

    /**
     * Like send; when no bridge of the tag is registered the bundle waits for the next one.
     */
    public static Object sendByStick(Bridge from, Bundle data) {
        List<Bridge> receivers = receiversOf(from);
        if (receivers.isEmpty()) {
            synchronized (sBridges) {
                sStickyData.put(from.bridgeTag(), data);
            }
            return null;
        }
        return send(from, data);
    }

    private static List<Bridge> receiversOf(Bridge from) {
        List<Bridge> receivers = new ArrayList<>();
        String tag = from.bridgeTag();
        synchronized (sBridges) {
            for (Bridge bridge : sBridges) {
                if (bridge != from && TextUtils.equals(tag, bridge.bridgeTag())) {
                    receivers.add(bridge);
                }
            }
        }
        return receivers;
    }
}
