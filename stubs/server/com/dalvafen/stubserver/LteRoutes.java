package com.dalvafen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the 4G (IoT) card service. A 4G
 * device on the server has a SIM: its ICCID, the module's IMEI (the id of a virtual card), the
 * phone number and a data plan (total and used MB, valid from start to stop). The card service
 * answers the card's traffic balance, its bought plans and whether the device may use another
 * card. Requests carry a "sign" of key index 0 over every other key and value, keys in
 * alphabetical order. The module's ICCID, IMEI and operator the app shows come from the camera
 * (its LTE options), not from here.
 */
public class LteRoutes {

    private static final Map<VendorServer, LteRoutes> ROUTES = new WeakHashMap<>();
    /** The capability a 4G device reports in the device list. */
    static final int CAPABILITY_LTE = 13;

    static class Sim {
        String eseeid;
        String iccid;
        String imei;
        String phone;
        float totalMB;
        float usedMB;
        long startTime;
        long stopTime;
        String orderId;
        boolean allowOtherCard = true;
    }

    final VendorServer mServer;
    /** SIMs by the eseeid of their device. */
    final Map<String, Sim> mSims = new LinkedHashMap<>();

    private LteRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        LteRoutes routes = new LteRoutes(server);
        synchronized (ROUTES) {
            ROUTES.put(server, routes);
        }
        routes.routes();
    }

    /** The 4G card service of a server. */
    public static LteRoutes of(VendorServer server) {
        synchronized (ROUTES) {
            return ROUTES.get(server);
        }
    }

    /**
     * A device on the server gets a 4G module with a SIM and a plan of totalMB (usedMB of it
     * used) valid for days from now; the device then reports the 4G capability.
     */
    public void addSim(String eseeid, String iccid, String imei, String phone,
                       float totalMB, float usedMB, int days) {
        synchronized (mServer) {
            Sim sim = new Sim();
            sim.eseeid = eseeid;
            sim.iccid = iccid;
            sim.imei = imei;
            sim.phone = phone;
            sim.totalMB = totalMB;
            sim.usedMB = usedMB;
            sim.startTime = System.currentTimeMillis() / 1000;
            sim.stopTime = sim.startTime + days * 24L * 3600;
            sim.orderId = "LTE" + (++mServer.mNextId);
            mSims.put(eseeid, sim);
            for (VendorServer.Device d : mServer.mDevices) {
                if (d.eseeid.equals(eseeid)) {
                    if (d.capabilities == null) {
                        d.capabilities = new ArrayList<>();
                    }
                    if (!d.capabilities.contains(CAPABILITY_LTE)) {
                        d.capabilities.add(CAPABILITY_LTE);
                    }
                }
            }
        }
    }

    /** The card's SIM: by its ICCID (or the module IMEI of a virtual card), else by the eseeid. */
    Sim find(Map<String, String> p) {
        String iccid = p.get("iccid");
        if (iccid != null && !iccid.isEmpty()) {
            for (Sim sim : mSims.values()) {
                if (iccid.equals(sim.iccid) || iccid.equals(sim.imei)) {
                    return sim;
                }
            }
            return null;
        }
        return mSims.get(p.getOrDefault("eseeid", ""));
    }

    /** Checks the "sign": every other key and value, keys in alphabetical order, key index 0. */
    static boolean checkSign(Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        return sign.equals(VendorServer.sign(0, text.toString()));
    }

    void routes() {
        mServer.route("/IotCardManage/getTrafficBalance", p -> {
            if (!checkSign(p)) {
                return VendorServer.ack("4003", "sign refused", null);
            }
            Sim sim = find(p);
            if (sim == null) {
                return VendorServer.ack("404", "no such card", null);
            }
            long now = System.currentTimeMillis() / 1000;
            boolean valid = now < sim.stopTime;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("iccid", sim.iccid);
            data.put("phoneNum", sim.phone);
            data.put("isAuthCard", 1);
            data.put("cardStatus", 1);
            data.put("usedFlow", sim.usedMB);
            data.put("notUsedFlow", Math.max(0, sim.totalMB - sim.usedMB));
            data.put("totalFlow", sim.totalMB);
            data.put("packageId", sim.orderId);
            data.put("packageOrderId", sim.orderId);
            data.put("packageType", 1);
            data.put("packageStatus", valid ? 0 : 1);
            data.put("startTime", sim.startTime);
            data.put("stopTime", sim.stopTime);
            data.put("canRecharge", 1);
            data.put("isOnLine", 1);
            return VendorServer.ack("200", "ok", data);
        });
        mServer.route("/IotCardManage/getCardBoughtPackageList", p -> {
            if (!checkSign(p)) {
                return VendorServer.ack("4003", "sign refused", null);
            }
            Sim sim = find(p);
            List<Object> list = new ArrayList<>();
            if (sim != null) {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("packageOrderId", sim.orderId);
                plan.put("packageType", 1);
                // 1: in use, 2: run out.
                plan.put("status", System.currentTimeMillis() / 1000 < sim.stopTime ? 1 : 2);
                plan.put("buyTime", sim.startTime);
                plan.put("startTime", sim.startTime);
                plan.put("stopTime", sim.stopTime);
                plan.put("packageLength", (int) ((sim.stopTime - sim.startTime) / (24 * 3600)));
                plan.put("packageTotalFlow", sim.totalMB);
                list.add(plan);
            }
            return VendorServer.ack("200", "ok", list);
        });
        mServer.route("/IotCardManage/getSelfcardAllow", p -> {
            if (!checkSign(p)) {
                return VendorServer.ack("4003", "sign refused", null);
            }
            Sim sim = mSims.get(p.getOrDefault("eseeid", ""));
            return VendorServer.ack("200", "ok",
                    java.util.Collections.singletonMap("allow", sim == null || sim.allowOtherCard ? 1 : 0));
        });
    }
}
