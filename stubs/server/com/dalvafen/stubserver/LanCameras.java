package com.dalvafen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the cameras on the phone's local network, started beside the server stand-in
 * ({@link #start}): the cameras the cloud knows ({@link DeviceAddRoutes#addCamera}) answer the
 * app's LAN search on this machine while they are on the phone's network: with the phone on the
 * home network, each camera on a network; with the phone on a camera's hotspot
 * ({@link DeviceAddRoutes#phoneOnHotspot}), that camera alone, on a network or not. The app broadcasts {"code": 107, "deviceId": id or "",
 * "request": n} to port 9013 (MulticastHelper.NVR_PORT) from the socket it listens on; each
 * camera asked for (all of them for an empty id) answers that socket with {"code": 107,
 * "request": n, "result": {"EseeId", "DeviceID" (its serial after "JA"), "ChannelCount", "Model",
 * "DeviceType", "IP"}}.
 */
public class LanCameras {
    static final int SEARCH_PORT = 9013;
    private static final int CODE_SEARCH = 107;
    private static final Map<VendorServer, LanCameras> OF_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final VendorServer mServer;
    private final DatagramSocket mSocket;

    private LanCameras(VendorServer server) throws IOException {
        mServer = server;
        // other test runs on this machine may listen on the port too; each gets the broadcasts
        mSocket = new DatagramSocket(null);
        mSocket.setReuseAddress(true);
        mSocket.bind(new InetSocketAddress(SEARCH_PORT));
        Thread thread = new Thread(this::answer, "lan-cameras");
        thread.setDaemon(true);
        thread.start();
    }

    /** The cameras start answering LAN searches (until the server stops). */
    public static void start(VendorServer server) throws IOException {
        OF_SERVER.putIfAbsent(server, new LanCameras(server));
    }

    static void stop(VendorServer server) {
        LanCameras cameras = OF_SERVER.remove(server);
        if (cameras != null) {
            cameras.mSocket.close();
        }
    }

    private void answer() {
        byte[] buffer = new byte[4096];
        while (!mSocket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(request);
                JsonObject search = JsonParser.parseString(new String(buffer, 0, request.getLength(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (!search.has("code") || search.get("code").getAsInt() != CODE_SEARCH) {
                    continue;
                }
                String asked = search.has("deviceId") ? search.get("deviceId").getAsString() : "";
                synchronized (mServer) {
                    DeviceAddRoutes routes = DeviceAddRoutes.of(mServer);
                    routes.syncJoined();
                    for (DeviceAddRoutes.Camera camera : routes.mCameras.values()) {
                        if (routes.onPhonesNetwork(camera) && (asked.isEmpty() || asked.equals(camera.eseeid))) {
                            byte[] data = describe(camera, search).toString().getBytes(StandardCharsets.UTF_8);
                            mSocket.send(new DatagramPacket(data, data.length, request.getSocketAddress()));
                        }
                    }
                }
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                // not a search: left unanswered
            }
        }
    }

    private static JsonObject describe(DeviceAddRoutes.Camera camera, JsonObject search) {
        JsonObject result = new JsonObject();
        result.addProperty("EseeId", camera.eseeid);
        result.addProperty("DeviceID", camera.serial.startsWith("JA") ? camera.serial.substring(2) : camera.eseeid);
        result.addProperty("ChannelCount", camera.channelCount);
        result.addProperty("Model", "IPC");
        result.addProperty("DeviceType", 0);
        result.addProperty("IP", "127.0.0.1");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", CODE_SEARCH);
        answer.add("request", search.get("request"));
        answer.add("result", result);
        return answer;
    }
}
