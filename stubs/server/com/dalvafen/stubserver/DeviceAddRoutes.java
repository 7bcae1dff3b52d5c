package com.dalvafen.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): what the add-device screens ask the
 * server about a camera before and while it is added — whether it may be added (/device/allow_add),
 * its static info (/device/info), TUTK and third-party bonds, the add session a camera joins with
 * (/device/session, /device/query_qr) and whether it is online (/device/online).
 * <p>
 * The cloud knows the cameras made for it ({@link #addCamera}); a camera that reads a pairing QR
 * code joins the network and reports the session to the cloud ({@link #joinWithSession}), as the
 * real one does. A camera just reset ({@link #resetCamera}) or a 4G camera whose SIM needs an APN
 * ({@link #needApn}) is on no network: the cloud reports it offline and the camera stand-in
 * (kdp.c, through the system property "kdp.offline" kept here) does not reach it, until it joins
 * with a pairing code or reads an APN code carrying its APN ({@link #readApnCode}). Such a camera
 * keeps its own hotspot: a phone on it ({@link #phoneOnHotspot}, the system property "kdp.hotspot"
 * kept here) reaches it beside it, and a home Wi-Fi handed to it there is joined: the camera
 * stand-in lists it in "kdp.joined" and the cloud sees it online from then on ({@link #syncJoined}).
 * Everything is kept in memory beside the server's own state.
 */
public class DeviceAddRoutes {
    /** Answer error: the device is bound to another account. */
    public static final int ERROR_BOUND = 3803;

    private static final Map<VendorServer, DeviceAddRoutes> ROUTES = new WeakHashMap<>();

    static class Camera {
        String eseeid;
        String serial;
        int channelCount;
        boolean online;
        /** The APN its SIM needs and has not had, or null. */
        String apn;
    }

    private final VendorServer mServer;
    /** Cameras the cloud knows, by ESee id. */
    final Map<String, Camera> mCameras = new LinkedHashMap<>();
    /** Add sessions handed out: session to account. */
    private final Map<String, String> mSessions = new LinkedHashMap<>();
    /** Session a camera joined with: session to ESee id. */
    private final Map<String, String> mJoined = new LinkedHashMap<>();
    /** The camera whose hotspot the phone is on, or "". */
    private String mHotspot = "";

    private DeviceAddRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers the routes of this file on the server. */
    static void register(VendorServer server) {
        DeviceAddRoutes routes = new DeviceAddRoutes(server);
        synchronized (ROUTES) {
            ROUTES.put(server, routes);
        }
        routes.routes();
        System.clearProperty("kdp.joined");
        routes.tellCameras();
    }

    /**
     * Names the cameras on no network to the camera stand-in (its setting "kdp.offline"), and the
     * camera whose hotspot the phone is on ("kdp.hotspot").
     */
    private void tellCameras() {
        System.setProperty("kdp.hotspot", mHotspot);
        StringBuilder offline = new StringBuilder();
        for (Camera camera : mCameras.values()) {
            if (!camera.online) {
                offline.append(offline.length() == 0 ? "" : ",").append(camera.eseeid);
            }
        }
        System.setProperty("kdp.offline", offline.toString());
    }

    /**
     * The cameras that joined a Wi-Fi network handed to them on their hotspot since, as the camera
     * stand-in lists them ("kdp.joined": "id:SSID in Base64", comma separated), are online.
     */
    void syncJoined() {
        boolean joined = false;
        for (String entry : System.getProperty("kdp.joined", "").split(",")) {
            Camera camera = mCameras.get(entry.split(":")[0]);
            if (camera != null && !camera.online) {
                camera.online = true;
                joined = true;
            }
        }
        if (joined) {
            tellCameras();
        }
    }

    /** A camera reset (or a 4G one put off its network) forgets the Wi-Fi network it joined. */
    private static void forgetNetwork(String eseeid) {
        StringBuilder kept = new StringBuilder();
        for (String entry : System.getProperty("kdp.joined", "").split(",")) {
            if (!entry.isEmpty() && !entry.split(":")[0].equals(eseeid)) {
                kept.append(kept.length() == 0 ? "" : ",").append(entry);
            }
        }
        System.setProperty("kdp.joined", kept.toString());
    }

    /**
     * Whether the camera is on the phone's network, so answers its LAN search: the camera whose
     * hotspot the phone is on, else (the phone on the home network) a camera on a network.
     */
    boolean onPhonesNetwork(Camera camera) {
        return mHotspot.isEmpty() ? camera.online : mHotspot.equals(camera.eseeid);
    }

    static DeviceAddRoutes of(VendorServer server) {
        synchronized (ROUTES) {
            return ROUTES.get(server);
        }
    }

    /** A camera made for the cloud, switched on and online (its serial is "JA" + the ESee id). */
    public static void addCamera(VendorServer server, String eseeid, int channelCount) {
        addCamera(server, eseeid, channelCount, "JA" + eseeid);
    }

    /**
     * A device made for the cloud with its serial, whose prefix tells its kind (a base station's
     * is "JAG" + the ESee id), switched on and online.
     */
    public static void addCamera(VendorServer server, String eseeid, int channelCount, String serial) {
        synchronized (server) {
            Camera camera = new Camera();
            camera.eseeid = eseeid;
            camera.serial = serial;
            camera.channelCount = channelCount;
            camera.online = true;
            of(server).mCameras.put(eseeid, camera);
            of(server).tellCameras();
        }
    }

    /** A camera the cloud knows was reset: on no network until it joins with a pairing code. */
    public static void resetCamera(VendorServer server, String eseeid) {
        synchronized (server) {
            of(server).mCameras.get(eseeid).online = false;
            forgetNetwork(eseeid);
            of(server).tellCameras();
        }
    }

    /**
     * A 4G camera the cloud knows whose SIM needs this APN: on no network until it reads an APN
     * code carrying it.
     */
    public static void needApn(VendorServer server, String eseeid, String apn) {
        synchronized (server) {
            Camera camera = of(server).mCameras.get(eseeid);
            camera.apn = apn;
            camera.online = false;
            forgetNetwork(eseeid);
            of(server).tellCameras();
        }
    }

    /**
     * A 4G camera read an APN code the app shows ("...&amp;X=" the APN in Base64 "&amp;..."): with the
     * APN its SIM needs, it goes online.
     *
     * @return whether the camera is online now
     */
    public static boolean readApnCode(VendorServer server, String eseeid, String code) {
        synchronized (server) {
            Camera camera = of(server).mCameras.get(eseeid);
            for (String field : code.split("&")) {
                if (camera.apn != null && field.startsWith("X=")
                        && camera.apn.equals(new String(Base64.getDecoder().decode(field.substring(2)), StandardCharsets.UTF_8))) {
                    camera.apn = null;
                    camera.online = true;
                    of(server).tellCameras();
                }
            }
            return camera.online;
        }
    }

    /**
     * The phone joins the hotspot "IPC" + eseeid of that camera (the host's part, played by the
     * test), or leaves it for the home network (null or ""): the camera stand-in reaches that
     * camera beside it, on a network or not, and only it answers the phone's LAN search.
     */
    public static void phoneOnHotspot(VendorServer server, String eseeid) {
        synchronized (server) {
            of(server).mHotspot = eseeid == null ? "" : eseeid;
            of(server).tellCameras();
        }
    }

    /** Channels of a camera the cloud knows; 1 for any other device. */
    static int channelsOf(VendorServer server, String eseeid) {
        Camera camera = of(server).mCameras.get(eseeid);
        return camera == null ? 1 : camera.channelCount;
    }

    /** The serial of a device the cloud knows, or null. */
    static String serialOf(VendorServer server, String eseeid) {
        Camera camera = of(server).mCameras.get(eseeid);
        return camera == null ? null : camera.serial;
    }

    /** The last add session handed to the account, or null (what its pairing QR code carries). */
    public static String lastSession(VendorServer server, String account) {
        synchronized (server) {
            String last = null;
            for (Map.Entry<String, String> e : of(server).mSessions.entrySet()) {
                if (e.getValue().equals(account)) {
                    last = e.getKey();
                }
            }
            return last;
        }
    }

    /**
     * A camera read a pairing code: it joins the network and tells the cloud the session.
     *
     * @return false when the cloud does not know the camera or the session
     */
    public static boolean joinWithSession(VendorServer server, String eseeid, String session) {
        synchronized (server) {
            DeviceAddRoutes routes = of(server);
            Camera camera = routes.mCameras.get(eseeid);
            if (camera == null || session == null || !routes.mSessions.containsKey(session)) {
                return false;
            }
            camera.online = true;
            routes.mJoined.put(session, eseeid);
            routes.tellCameras();
            return true;
        }
    }

    /**
     * Fills a listed group the way the app reads it, as a device: its name as the nickname and
     * the cameras of its "list" (camera ids, comma separated) as the camera list.
     */
    static void describeGroup(VendorServer server, Map<String, Object> group) {
        java.util.List<Object> cameras = new ArrayList<>();
        String list = (String) group.remove("list");
        if (list != null) {
            for (String id : list.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                long cameraId = Long.parseLong(id.trim());
                for (VendorServer.Device d : server.mDevices) {
                    if (d.id == cameraId / 100 && cameraId % 100 < d.channelCount) {
                        Map<String, Object> camera = new LinkedHashMap<>();
                        camera.put("camera_id", cameraId);
                        camera.put("channel", (int) (cameraId % 100));
                        camera.put("eseeid", d.eseeid);
                        camera.put("name", d.nickname + " " + (cameraId % 100 + 1));
                        cameras.add(camera);
                    }
                }
            }
        }
        group.put("nickname", group.get("name"));
        group.put("channel_count", cameras.size());
        group.put("cameralist", cameras);
    }

    /** The account the device is bound to, or null. */
    private String ownerOf(String eseeid) {
        for (VendorServer.Device d : mServer.mDevices) {
            if (d.eseeid.equals(eseeid)) {
                return d.owner;
            }
        }
        return null;
    }

    private void routes() {
        mServer.route("/device/allow_add", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            Camera camera = mCameras.get(p.getOrDefault("account", ""));
            if (camera == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            String owner = ownerOf(camera.eseeid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allowed", owner == null || owner.equals(account) ? 1 : 0);
            data.put("addMode", 0);
            data.put("appMode", 1);
            data.put("usr", owner == null ? "" : owner);
            data.put("usrType", 0);
            data.put("capabilities", new ArrayList<>());
            return VendorServer.ack("200", "ok", data);
        });
        mServer.route("/device/info", p -> {
            Camera camera = mCameras.get(p.getOrDefault("device_id", ""));
            if (camera == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("sn", camera.serial);
            answer.put("channel_count", camera.channelCount);
            return answer;
        });
        mServer.route("/device/tutk_bond", p -> {
            if (!mCameras.containsKey(p.getOrDefault("device_id", ""))) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            // the stand-in's cameras are of the own cloud only: no TUTK id is bound
            return VendorServer.ok();
        });
        mServer.route("/device/third_param", p -> {
            if (!mCameras.containsKey(p.getOrDefault("device_id", ""))) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            // no third-party platform runs the stand-in's cameras
            return VendorServer.ok();
        });
        mServer.route("/device/session", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            String session = Long.toHexString(mServer.mRandom.nextLong());
            mSessions.put(session, account);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("session_id", session);
            return answer;
        });
        mServer.route("/device/query_qr", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            String session = p.getOrDefault("qrcode", "");
            if (!account.equals(mSessions.get(session))) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such session");
            }
            String eseeid = mJoined.get(session);
            if (eseeid == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no device joined yet");
            }
            String owner = ownerOf(eseeid);
            if (owner != null && !owner.equals(account)) {
                return VendorServer.error(ERROR_BOUND, "device bound to another account");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("eseeid", eseeid);
            answer.put("channel_count", mCameras.get(eseeid).channelCount);
            return answer;
        });
        mServer.route("/device/online", p -> {
            syncJoined();
            Camera camera = mCameras.get(p.getOrDefault("device_id", ""));
            if (camera == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("eseeid", camera.eseeid);
            answer.put("status", camera.online ? 1 : 0);
            return answer;
        });
    }
}
