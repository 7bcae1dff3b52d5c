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
 * answers the card's traffic balance (its speed held back once the data is used up), its bought
 * plans and whether the device may use another card. Requests carry a "sign" of key index 0 over every other key and value, keys in
 * alphabetical order. The data plan shop's page lists the plans on sale for a card and orders one
 * (unpaid: no payment is taken here); Google Play's sign of such an order is answered too. The
 * module's ICCID, IMEI and operator the app shows come from the camera (its LTE options), not
 * from here.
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
        /** Data plans on sale for the card: id, name, MB, days and price in cents. */
        final List<Map<String, Object>> plans = new ArrayList<>();
    }

    final VendorServer mServer;
    /** SIMs by the eseeid of their device. */
    final Map<String, Sim> mSims = new LinkedHashMap<>();
    /** Data plan orders by id (never paid here). */
    final Map<Integer, Map<String, Object>> mOrders = new LinkedHashMap<>();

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

    /** A data plan of flowMB for days, on sale for the card of that ICCID. */
    public void addDataPlan(String iccid, int planId, String name, float flowMB, int days, int priceCents) {
        synchronized (mServer) {
            for (Sim sim : mSims.values()) {
                if (iccid.equals(sim.iccid)) {
                    Map<String, Object> plan = new LinkedHashMap<>();
                    plan.put("plan_id", planId);
                    plan.put("name", name);
                    plan.put("flow_mb", flowMB);
                    plan.put("valid_days", days);
                    plan.put("price", priceCents);
                    sim.plans.add(plan);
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

    /** The SIM of that ICCID in a device of the account, or null. */
    Sim cardOf(String account, String iccid) {
        for (Sim sim : mSims.values()) {
            if (sim.iccid.equals(iccid) && CloudRoutes.of(mServer).deviceOf(account, sim.eseeid) != null) {
                return sim;
            }
        }
        return null;
    }

    /**
     * The data plan shop: the card's data left and its plans, each with a buy button that orders
     * the plan and hands the order to the app's bridge (pay: the page's payment call of "id").
     */
    private String shopPage(String pay) {
        String script = "var query = {}, hash = location.hash;"
                + "hash.substring(hash.indexOf('?') + 1).split('&').forEach(function (kv) {"
                + "  var i = kv.indexOf('='); if (i > 0) query[kv.substring(0, i)] = decodeURIComponent(kv.substring(i + 1)); });"
                + "function q() { return ['access_token', 'iccid', 'app_bundle'].map(function (k) {"
                + "  return k + '=' + encodeURIComponent(query[k] || ''); }).join('&'); }"
                + "function show(text) { document.getElementById('message').textContent = text; }"
                + "fetch('/iotshopapp/plans?' + q()).then(function (r) { return r.json(); }).then(function (a) {"
                + "  if (a.error !== 0) { show(a.error_description); return; }"
                + "  document.getElementById('card').textContent = 'Card ' + a.iccid + ': ' + a.left_mb + ' MB left of ' + a.total_mb + ' MB';"
                + "  a.plans.forEach(function (plan) {"
                + "    var li = document.createElement('li'), button = document.createElement('button');"
                + "    li.textContent = plan.name + ', ' + plan.flow_mb + ' MB, ' + plan.valid_days + ' days, ' + (plan.price / 100).toFixed(2) + ' ';"
                + "    button.textContent = 'Buy'; button.onclick = function () { buy(plan.plan_id); };"
                + "    li.appendChild(button); document.getElementById('plans').appendChild(li);"
                + "  });"
                + "});"
                + "function buy(planId) {"
                + "  fetch('/iotshopapp/order?' + q() + '&plan_id=' + planId).then(function (r) { return r.json(); }).then(function (a) {"
                + "    if (a.error !== 0) { show(a.error_description); return; }"
                + "    pay(String(a.order_id));"
                + "  });"
                + "}"
                + "function pay(id) { " + pay + " }"
                + "function GooglePlayResult(code, message, scene) { show('Payment not completed (' + code + '): ' + message); }"
                + "function withoutAlipay(id) { show('Alipay is not installed: order ' + id + ' is not paid.'); }"
                + "function payment_failed(id) { show('Order ' + id + ' is not paid.'); }";
        return StoreRoutes.html("4G data plans", "<h3>4G data plans</h3><p id=\"card\"></p><ul id=\"plans\"></ul><p id=\"message\"></p>", script);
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
            // Whether the plan's data runs short (under 300 MB left): 1, else 0.
            data.put("allPackageFlowStatus", sim.totalMB - sim.usedMB < 300 ? 1 : 0);
            // A card whose data is used up has its speed held back: 2, else 0.
            data.put("speedLimit", sim.usedMB >= sim.totalMB ? 2 : 0);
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
        // The data plan shop, the page of the app's recharge screens ("/cloudshop/" from the card
        // screen, "/iotshopapp/index.html"): their parameters follow the "#", so the page's script
        // reads them and asks the stand-in for the card's plans and for an order of one.
        mServer.route("/cloudshop/", p -> shopPage(
                "if (query.SureGoogle_Play !== 'true') { show('No payment method on this phone.'); return; }"
                + "androidNative.evocateGooglePay(JSON.stringify({orderId: id, orderType: '3', paymentId: 'google_play'}));"));
        mServer.route("/iotshopapp/index.html", p -> shopPage("androidNative.evocateAliPay(id);"));
        mServer.route("/iotshopapp/plans", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            Sim sim = account == null ? null : cardOf(account, p.get("iccid"));
            if (sim == null) {
                return VendorServer.error(account == null ? VendorServer.ERROR_TOKEN : VendorServer.ERROR_PARAM, "no such card");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("iccid", sim.iccid);
            answer.put("total_mb", sim.totalMB);
            answer.put("left_mb", Math.max(0, sim.totalMB - sim.usedMB));
            answer.put("plans", new ArrayList<>(sim.plans));
            return answer;
        });
        // The page's buy button: an unpaid order of one of the card's plans.
        mServer.route("/iotshopapp/order", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            Sim sim = account == null ? null : cardOf(account, p.get("iccid"));
            Map<String, Object> plan = null;
            for (int i = 0; sim != null && i < sim.plans.size(); i++) {
                if (String.valueOf(sim.plans.get(i).get("plan_id")).equals(p.get("plan_id"))) {
                    plan = sim.plans.get(i);
                }
            }
            if (plan == null) {
                return VendorServer.error(account == null ? VendorServer.ERROR_TOKEN : VendorServer.ERROR_PARAM, "no such card or plan");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            int orderId = (int) ++mServer.mNextId;
            order.put("order_id", orderId);
            order.put("iccid", sim.iccid);
            order.put("plan_id", plan.get("plan_id"));
            order.put("name", plan.get("name"));
            order.put("price", plan.get("price"));
            order.put("pay_status", 0);
            order.put("app_bundle", p.getOrDefault("app_bundle", ""));
            order.put("account", account);
            mOrders.put(orderId, order);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("order_id", orderId);
            return answer;
        });
        // Google Play's sign of a data plan order: the app it was made in and the plan's Play product.
        mServer.route("/NewAppApi/Payment/iotCardPkgSign", p -> {
            String account = mServer.accountOf(p.get("accessToken"));
            if (account == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            Map<String, Object> order = mOrders.get(Integer.parseInt(p.getOrDefault("orderNum", "0")));
            if (order == null || !account.equals(order.get("account"))) {
                return VendorServer.ack("404", "no such order", null);
            }
            if (!Integer.valueOf(0).equals(order.get("pay_status"))) {
                return VendorServer.ack("409", "order already paid", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("package_name", order.get("app_bundle"));
            data.put("google_play_goods_id", "data_plan_" + order.get("plan_id"));
            return VendorServer.ack("200", "ok", data);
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
