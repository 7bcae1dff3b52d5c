package com.dalvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the app's own splash ads and the ad
 * exposure control. The ads are kept in memory (none unless one is added), and no ad network is
 * configured, so the control answers with no placement data.
 */
public class AdRoutes {

    final VendorServer mServer;
    /** The app's own ads, each as the app reads it (adv_type, img_loadurl, img_skipurl ...). */
    final List<Map<String, Object>> mSelfAds = new ArrayList<>();

    private AdRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        new AdRoutes(server).routes();
    }

    void routes() {
        mServer.route("/app/advertisement", p -> {
            Map<String, Object> answer = VendorServer.ok();
            answer.put("list", new ArrayList<>(mSelfAds));
            return answer;
        });
        // Which ad platform each placement uses; with no platform configured there is no data.
        mServer.route("/NewAppApi/ThirdAdAppApi/adExposureRatioControl", p -> VendorServer.ack("200", "ok", null));
    }
}
