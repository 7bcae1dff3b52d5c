package com.dalvafen.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the WeChat official account that sends
 * the doorbell alarms. The account binding itself stays in the "/user/wechat" route of
 * {@link AccountRoutes}; this file answers its "info" method the way the app reads it (ack "200"
 * with the binding and the official account under "data") and serves the account's QR code page.
 */
public class WechatRoutes {

    static final String QR_CODE_PAGE = "/wechat/official/qrcode";

    final VendorServer mServer;
    /** The official account the alarms go to: its name and the page of its QR code. */
    String mOfficialName = "Doorbell alarms";

    private WechatRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        new WechatRoutes(server).routes();
    }

    void routes() {
        Function<Map<String, String>, Object> binding = mServer.mRoutes.get("/user/wechat");
        mServer.route("/user/wechat", p -> {
            Object answer = binding.apply(p);
            if (!"info".equals(p.get("method")) || !(answer instanceof Map)
                    || !Integer.valueOf(0).equals(((Map<?, ?>) answer).get("error"))) {
                return answer;
            }
            Map<?, ?> state = (Map<?, ?>) answer;
            String qrCode = mServer.getUrl() + QR_CODE_PAGE;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", state.get("status"));
            data.put("nickname", state.get("nickname"));
            data.put("userimgurl", "");
            data.put("wechatname", mOfficialName);
            // The app decodes both picture addresses from Base64.
            data.put("wechatimgurl", Base64.getEncoder().encodeToString(qrCode.getBytes(StandardCharsets.UTF_8)));
            data.put("wechatqrcode", qrCode);
            return VendorServer.ack("200", "ok", data);
        });
        mServer.route(QR_CODE_PAGE, p -> "<html><body><p>" + mOfficialName + "</p></body></html>");
    }
}
