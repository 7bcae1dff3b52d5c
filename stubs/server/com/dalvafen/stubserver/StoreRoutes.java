package com.dalvafen.stubserver;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the cloud store. "/cloudstore/index.html"
 * is the store's web page the app opens in its web view (with the access token and the device in
 * its address): the server's plans on sale for that device, each with its days and price and a buy
 * button. Buying creates an unpaid order ("/cloudstore/order", the page's own call) and hands it
 * to the app's bridge for Google Play when the app says the phone has it; the page shows the
 * result the app reports back ("GooglePlayResult"). Asked for the cloud order list
 * ("toCloudOrderList=true"), the page lists the account's orders instead; asked for the 4G data
 * order list ("toFlowOrderList=true"), the account's orders from the data plan shop ({@link LteRoutes}).
 * "/NewAppApi/Payment/cloudSign" signs such an order for Google Play: the app the order was made in
 * and the Play product of its plan. Nothing is ever paid here, so no order opens a service.
 */
public class StoreRoutes {

    final VendorServer mServer;

    private StoreRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        new StoreRoutes(server).routes();
    }

    /** The Play product of a plan. */
    static String playProductId(Map<String, Object> goods) {
        return "cloud_plan_" + goods.get("goods_id");
    }

    void routes() {
        mServer.route("/cloudstore/index.html", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return page("<p>Your sign-in has expired. Sign in again.</p>", p);
            }
            if ("true".equals(p.get("toCloudOrderList"))) {
                return orderList("Cloud storage orders", mServer.mOrders.values(), account, p, order -> {
                    Map<String, Object> goods = mServer.findGoods(String.valueOf(order.get("goods_id")));
                    return "<b>" + escape(goods == null ? "" : String.valueOf(goods.get("name"))) + "</b> for "
                            + escape(String.valueOf(order.get("eseeid")));
                });
            }
            if ("true".equals(p.get("toFlowOrderList"))) {
                return orderList("4G data orders", LteRoutes.of(mServer).mOrders.values(), account, p, order ->
                        "<b>" + escape(String.valueOf(order.get("name"))) + "</b> for card " + escape(String.valueOf(order.get("iccid"))));
            }
            VendorServer.Device device = p.get("eseeid") == null ? null
                    : CloudRoutes.of(mServer).deviceOf(account, p.get("eseeid"));
            StringBuilder body = new StringBuilder("<h3>Cloud storage")
                    .append(device == null ? "" : " for " + escape(device.nickname)).append("</h3><ul>");
            for (Map<String, Object> goods : mServer.mGoods) {
                int price = (Integer) goods.get("price");
                body.append("<li class=\"plan\"><b>").append(escape(String.valueOf(goods.get("name")))).append("</b> ")
                        .append(goods.get("valid_days")).append(" days, ").append(money(price))
                        .append(" <button onclick=\"buy(").append(goods.get("goods_id")).append(")\">Buy</button></li>");
            }
            return page(body.append("</ul><p id=\"message\"></p>").toString(), p);
        });
        // The page's buy button: an unpaid order of one plan for the device's channel.
        mServer.route("/cloudstore/order", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> goods = mServer.findGoods(p.get("goods_id"));
            if (goods == null || CloudRoutes.of(mServer).deviceOf(account, p.get("eseeid")) == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such plan or device");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            int orderId = (int) ++mServer.mNextId;
            order.put("order_id", orderId);
            order.put("goods_id", goods.get("goods_id"));
            order.put("eseeid", p.get("eseeid"));
            order.put("channel", p.getOrDefault("channel", "0"));
            order.put("buy_count", 1);
            order.put("price", goods.get("price"));
            order.put("pay_status", 0);
            order.put("app_bundle", p.getOrDefault("app_bundle", ""));
            order.put("account", account);
            mServer.mOrders.put(orderId, order);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("order_id", orderId);
            return answer;
        });
        mServer.route("/NewAppApi/Payment/cloudSign", p -> {
            String account = mServer.accountOf(p.get("accessToken"));
            if (account == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            Map<String, Object> order = mServer.mOrders.get(Integer.parseInt(p.getOrDefault("order_id", "0")));
            if (order == null || !account.equals(order.get("account"))) {
                return VendorServer.ack("404", "no such order", null);
            }
            if (!Integer.valueOf(0).equals(order.get("pay_status"))) {
                return VendorServer.ack("409", "order already paid", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("package_name", order.get("app_bundle"));
            data.put("google_play_goods_id", playProductId(mServer.findGoods(String.valueOf(order.get("goods_id")))));
            return VendorServer.ack("200", "ok", data);
        });
    }

    /**
     * The store page asked for an order list: the account's orders among these, each with what it
     * buys (the item's words, as HTML), its price and state.
     */
    private String orderList(String heading, Collection<Map<String, Object>> orders, String account, Map<String, String> p,
                             Function<Map<String, Object>, String> item) {
        StringBuilder body = new StringBuilder("<h3>" + heading + "</h3><ul>");
        for (Map<String, Object> order : orders) {
            if (account.equals(order.get("account"))) {
                body.append("<li class=\"order\">Order ").append(order.get("order_id")).append(": ").append(item.apply(order))
                        .append(", ").append(money((Integer) order.get("price")))
                        .append(Integer.valueOf(0).equals(order.get("pay_status")) ? ", unpaid" : ", paid").append("</li>");
            }
        }
        return page(body.append("</ul><p id=\"message\"></p>").toString(), p);
    }

    /** The store page around its body, with the script of its buttons and of the app's answers. */
    private String page(String body, Map<String, String> p) {
        String script = "var query = " + mServer.mGson.toJson(p) + ";"
                + "function show(text) { document.getElementById('message').textContent = text; }"
                + "function buy(goodsId) {"
                + "  var q = ['access_token', 'eseeid', 'channel', 'app_bundle'].filter(function (k) { return query[k] != null; })"
                + "      .map(function (k) { return k + '=' + encodeURIComponent(query[k]); }).join('&');"
                + "  fetch('/cloudstore/order?' + q + '&goods_id=' + goodsId).then(function (r) { return r.json(); }).then(function (a) {"
                + "    if (a.error !== 0) { show(a.error_description); return; }"
                + "    if (query.SureGoogle_Play !== 'true') { show('No payment method on this phone.'); return; }"
                + "    androidNative.evocateGooglePay(JSON.stringify({orderId: String(a.order_id), orderType: '1', paymentId: 'google_play'}));"
                + "  });"
                + "}"
                + "function GooglePlayResult(code, message, scene) { show('Payment not completed (' + code + '): ' + message); }";
        return html("Cloud store", body, script);
    }

    /** A web page of the stand-in: its title, body and script. */
    static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body>"
                + body + "<script>" + script + "</script></body></html>";
    }

    /** A price in cents as the pages show it. */
    static String money(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
