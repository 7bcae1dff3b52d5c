package com.dalvafen.stubserver;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the cameras (channels) of a
 * recorder or base station. A camera's id in the device list is the device's record id times 100
 * plus its channel; its owner may rename it, and the device list answers the new name.
 */
public class ChannelRoutes {

    private ChannelRoutes() {
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        server.route("/device/modify_camera", p -> {
            String account = server.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            long cameraId = Long.parseLong(p.getOrDefault("camera_id", "0"));
            VendorServer.Device d = server.findDevice(account, cameraId / 100);
            int channel = (int) (cameraId % 100);
            String name = p.get("name");
            if (d == null || channel >= d.channelCount) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such camera");
            }
            if (name == null || name.trim().isEmpty()) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "name missing");
            }
            d.cameraNames.put(channel, name);
            return VendorServer.ok();
        });
    }
}
