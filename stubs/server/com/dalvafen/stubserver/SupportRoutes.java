package com.dalvafen.stubserver;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the demo centre's videos, the help
 * centre's companies, the feedback form and its tickets, and the MQTT push channel's binding.
 * Everything is kept in memory beside the server's own state and each answer is computed from it.
 */
public class SupportRoutes {

    private static final Map<VendorServer, SupportRoutes> OF_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    final VendorServer mServer;
    /** Demo sections in the order they were first named: name, icon and demos. */
    final Map<String, Map<String, Object>> mDemoSections = new LinkedHashMap<>();
    /** Help-centre companies by id: name and online service page. */
    final Map<Integer, Map<String, Object>> mCompanies = new LinkedHashMap<>();
    /** The company that serves each device id. */
    final Map<String, Integer> mDeviceCompanies = new LinkedHashMap<>();
    /** Images sent with feedback, by account and file name. */
    final Map<String, byte[]> mFeedbackImages = new LinkedHashMap<>();
    /** Feedback tickets by account: text, contact and the images they carry. */
    final Map<String, List<Map<String, Object>>> mFeedback = new LinkedHashMap<>();
    /** Accounts bound to the MQTT push channel, with the client id (their topic). */
    final Map<String, String> mMqttClients = new LinkedHashMap<>();
    /** The MQTT broker on 127.0.0.1, started at the first binding; its WebSocket port. */
    Server mBroker;
    int mBrokerPort;
    /** Topics some client of the broker has subscribed to. */
    final java.util.Set<String> mSubscribedTopics = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private SupportRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        SupportRoutes routes = new SupportRoutes(server);
        OF_SERVER.put(server, routes);
        routes.demoRoutes();
        routes.helpRoutes();
        routes.pushRoutes();
    }

    /** Stops what this file started beside the server (called from VendorServer.stop()). */
    static void stop(VendorServer server) {
        SupportRoutes routes = OF_SERVER.get(server);
        if (routes != null) {
            routes.stopBroker();
        }
    }

    /** The support state of a server, to fill it as an operator would. */
    public static SupportRoutes of(VendorServer server) {
        return OF_SERVER.get(server);
    }

    // ---------------------------------------------------------------- demo centre

    /** A demo video served from an address (ddns mode 2), in a section of the demo centre. */
    public void addVideoDemo(String section, String desc, String url) {
        Map<String, Object> demo = newDemo(desc);
        demo.put("ddns_mode", 2);
        demo.put("url", url);
        addDemo(section, demo);
    }

    /** A demo device channel (ddns mode 0), watched live, in a section of the demo centre. */
    public void addDeviceDemo(String section, String desc, String eseeid, String verify, int channel) {
        Map<String, Object> demo = newDemo(desc);
        demo.put("ddns_mode", 0);
        demo.put("eseeid", eseeid);
        demo.put("verify", verify);
        demo.put("channelid", channel);
        demo.put("ch_count", channel + 1);
        addDemo(section, demo);
    }

    private Map<String, Object> newDemo(String desc) {
        Map<String, Object> demo = new LinkedHashMap<>();
        synchronized (mServer) {
            demo.put("shareid", ++mServer.mNextId);
        }
        demo.put("desc", desc);
        demo.put("demo_mode", 0);
        demo.put("status", 1);
        demo.put("playcount", 0);
        demo.put("praisecount", 0);
        return demo;
    }

    @SuppressWarnings("unchecked")
    private void addDemo(String section, Map<String, Object> demo) {
        synchronized (mServer) {
            Map<String, Object> bean = mDemoSections.get(section);
            if (bean == null) {
                bean = new LinkedHashMap<>();
                bean.put("section_name", section);
                bean.put("section_data", new ArrayList<Map<String, Object>>());
                mDemoSections.put(section, bean);
            }
            ((List<Map<String, Object>>) bean.get("section_data")).add(demo);
        }
    }

    @SuppressWarnings("unchecked")
    void demoRoutes() {
        // The demos are public: anyone may list and play them.
        mServer.route("/demo/video_list", p -> {
            Map<String, Object> answer = VendorServer.ok();
            answer.put("data", new ArrayList<>(mDemoSections.values()));
            return answer;
        });
        mServer.route("/demo/play_count", p -> {
            String shareId = p.get("share_id");
            for (Map<String, Object> bean : mDemoSections.values()) {
                for (Map<String, Object> demo : (List<Map<String, Object>>) bean.get("section_data")) {
                    if (String.valueOf(demo.get("shareid")).equals(shareId)) {
                        demo.put("playcount", (Integer) demo.get("playcount") + 1);
                        return VendorServer.ok();
                    }
                }
            }
            return VendorServer.error(VendorServer.ERROR_PARAM, "no such demo");
        });
    }

    // ---------------------------------------------------------------- help centre

    /**
     * A company that serves the given devices in the help centre; chatUrl is its online service
     * page (null: it has none, so users write a ticket).
     */
    public void addCompany(int companyId, String name, String chatUrl, String... eseeids) {
        synchronized (mServer) {
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("company_id", companyId);
            company.put("company_name", name);
            company.put("chat_url", chatUrl);
            mCompanies.put(companyId, company);
            for (String eseeid : eseeids) {
                mDeviceCompanies.put(eseeid, companyId);
            }
        }
    }

    /** The feedback an account has sent: each ticket's fields, its images as their sizes in bytes. */
    public List<Map<String, Object>> getFeedback(String account) {
        synchronized (mServer) {
            return new ArrayList<>(mFeedback.getOrDefault(account, new ArrayList<>()));
        }
    }

    void helpRoutes() {
        // The help and feedback page and its second version (the support centre's): the feedback form.
        mServer.route("/help/index.html", this::feedbackPage);
        mServer.route("/help/feedback/v2", this::feedbackPage);
        // The feedback form sends its images one by one, then the ticket they belong to (an
        // empty text is refused); a request without text lists the account's tickets.
        mServer.route("/help/feedback/image", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            String file = p.get("file");
            if (file == null || file.isEmpty() || p.get("body_base64") == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no image");
            }
            mFeedbackImages.put(account + "/" + file, java.util.Base64.getDecoder().decode(p.get("body_base64")));
            Map<String, Object> answer = VendorServer.ok();
            answer.put("file", file);
            return answer;
        });
        mServer.route("/help/feedback", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            List<Map<String, Object>> tickets = mFeedback.computeIfAbsent(account, a -> new ArrayList<>());
            if (p.get("content") == null) {
                Map<String, Object> answer = VendorServer.ok();
                answer.put("list", new ArrayList<>(tickets));
                return answer;
            }
            if (p.get("content").trim().isEmpty()) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no text");
            }
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("id", ++mServer.mNextId);
            ticket.put("content", p.get("content"));
            ticket.put("contact", p.get("contact"));
            // The images sent since the account's last ticket belong to this one.
            Map<String, Object> images = new LinkedHashMap<>();
            java.util.Iterator<Map.Entry<String, byte[]>> pending = mFeedbackImages.entrySet().iterator();
            while (pending.hasNext()) {
                Map.Entry<String, byte[]> image = pending.next();
                if (image.getKey().startsWith(account + "/")) {
                    images.put(image.getKey().substring(account.length() + 1), image.getValue().length);
                    pending.remove();
                }
            }
            ticket.put("images", images);
            tickets.add(ticket);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("id", ticket.get("id"));
            return answer;
        });
        // Which company serves each of the asked devices (sn: a JSON list of device ids); -1: none.
        mServer.route("/device/belong", p -> {
            if (mServer.accountOf(p.get("access_token")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            List<Map<String, Object>> belongs = new ArrayList<>();
            java.util.Set<Integer> companies = new java.util.HashSet<>();
            for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(p.getOrDefault("sn", "[]")).getAsJsonArray()) {
                String eseeid = id.getAsString();
                Map<String, Object> belong = new LinkedHashMap<>();
                belong.put("eseeid", eseeid);
                for (VendorServer.Device d : mServer.mDevices) {
                    if (d.eseeid.equals(eseeid)) {
                        belong.put("deviceName", d.nickname);
                    }
                }
                Integer companyId = mDeviceCompanies.get(eseeid);
                belong.put("company_id", companyId == null ? -1 : companyId);
                if (companyId != null) {
                    companies.add(companyId);
                    belong.put("company_name", mCompanies.get(companyId).get("company_name"));
                }
                belongs.add(belong);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("companyNum", companies.size());
            data.put("deviceBelongList", belongs);
            return VendorServer.ack("200", "ok", data);
        });
        // The online services of a company: "customer" carries the user's token, "type" the
        // company id and "lang" the area (as HelpCenterUtils sends them).
        mServer.route("/app/service", p -> {
            if (mServer.accountOf(p.get("customer")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            Map<String, Object> company = mCompanies.get(Integer.valueOf(p.getOrDefault("type", "-1")));
            if (company == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_PARAM), "no such company", null);
            }
            List<Map<String, Object>> services = new ArrayList<>();
            if (company.get("chat_url") != null) {
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("reqUrl", company.get("chat_url"));
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("platform_type", 1);
                service.put("platform_source", 1);
                service.put("platform_config", config);
                services.add(service);
            }
            return VendorServer.ack("200", "ok", services);
        });
    }

    /**
     * The feedback form: a text, a contact, the images the app's file chooser picks and a send
     * button. The page sends through the app's bridge (androidNative.sendRequest): each image to
     * "/help/feedback/image" (the app adds the file name), then the text to "/help/feedback"; the
     * app hands each answer back to getRequest. An empty text is refused before anything is sent.
     */
    private Object feedbackPage(Map<String, String> p) {
        if (mServer.accountOf(p.get("access_token")) == null) {
            return StoreRoutes.html("Feedback", "<p>Your sign-in has expired. Sign in again.</p>", "");
        }
        String body = "<h3>Feedback</h3><textarea id=\"content\" placeholder=\"What went wrong?\"></textarea>"
                + "<input id=\"contact\" placeholder=\"Contact (optional)\"/>"
                + "<input id=\"images\" type=\"file\" accept=\"image/*\" multiple/>"
                + "<button onclick=\"send()\">Send</button><p id=\"message\"></p>";
        String script = "var token = " + mServer.mGson.toJson(p.get("access_token")) + ", text = '', uploads = [];"
                + "androidNative.available_quantity(3);"
                + "function show(text) { document.getElementById('message').textContent = text; }"
                + "function request(name, path, extra) {"
                + "  extra.name = name; extra.url = location.origin + path; extra.headers = {Authorization: token};"
                + "  androidNative.sendRequest(JSON.stringify(extra));"
                + "}"
                + "function send() {"
                + "  text = document.getElementById('content').value.trim();"
                + "  if (!text) { show('Please describe the problem first.'); return; }"
                + "  uploads = Array.prototype.slice.call(document.getElementById('images').files);"
                + "  next();"
                + "}"
                + "function next() {"
                + "  var file = uploads.shift(), q = '?access_token=' + encodeURIComponent(token);"
                + "  if (file) { request('image', '/help/feedback/image' + q + '&file=', {type: 'post', upload: true, filename: file.name}); return; }"
                + "  request('ticket', '/help/feedback' + q, {type: 'post', upload: false,"
                + "      requiredParams: {content: text, contact: document.getElementById('contact').value}});"
                + "}"
                + "function getRequest(encoded) {"
                + "  var answer = JSON.parse(decodeURIComponent(escape(atob(encoded))));"
                + "  if (answer.name === 'image') { next(); return; }"
                + "  document.getElementById('content').value = ''; show('Thank you: your feedback was sent.');"
                + "}";
        return StoreRoutes.html("Feedback", body, script);
    }

    // ---------------------------------------------------------------- push (MQTT channel)

    /** Platform code of the MQTT channel (MqttHelper binds with it). */
    static final String PLATFORM_MQTT = "8";

    void pushRoutes() {
        mServer.route("/push/bind", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            if (!PLATFORM_MQTT.equals(p.get("platform")) || p.get("client_id") == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "unknown platform or no client id");
            }
            try {
                startBroker();
            } catch (IOException e) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "push channel unavailable: " + e.getMessage());
            }
            mMqttClients.put(account, p.get("client_id"));
            return VendorServer.ok();
        });
        mServer.route("/push/unbind", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            mMqttClients.remove(account);
            return VendorServer.ok();
        });
        // The channel's state for the account and, when bound, where the broker listens.
        mServer.route("/push/status", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            boolean bound = mMqttClients.containsKey(account) && mBroker != null;
            data.put("status", bound ? 1 : 0);
            if (bound) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("ip", "127.0.0.1");
                params.put("wsPort", String.valueOf(mBrokerPort));
                params.put("wsPath", BrokerConstants.WEBSOCKET_PATH);
                params.put("username", account);
                params.put("password", "");
                data.put("thirdParams", params);
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("msg", "ok");
            answer.put("data", data);
            return answer;
        });
    }

    /** Whether the account's client listens on the push channel (bound and subscribed). */
    public boolean isListening(String account) {
        String clientId = mMqttClients.get(account);
        return clientId != null && mSubscribedTopics.contains(clientId);
    }

    /** What a device reports it can do (e.g. 26: a one-key call), as the device list tells it. */
    public void setCapabilities(String eseeid, Integer... capabilities) {
        synchronized (mServer) {
            for (VendorServer.Device d : mServer.mDevices) {
                if (d.eseeid.equals(eseeid)) {
                    d.capabilities = new ArrayList<>(java.util.Arrays.asList(capabilities));
                }
            }
        }
    }

    /**
     * A device raises an alarm (as VendorServer.raiseAlarm) and the alarm goes out on the push
     * channel to its owner, when the owner is bound: the message MqttHelper reads.
     */
    public void pushAlarm(String eseeid, int channel, String type, String message) {
        synchronized (mServer) {
            mServer.raiseAlarm(eseeid, channel, type);
            for (VendorServer.Device d : mServer.mDevices) {
                String clientId = d.eseeid.equals(eseeid) ? mMqttClients.get(d.owner) : null;
                if (clientId == null || mBroker == null) {
                    continue;
                }
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> alarm = new LinkedHashMap<>();
                alarm.put("eseeid", eseeid);
                alarm.put("warningType", type);
                alarm.put("warningMsg", message);
                alarm.put("time", now);
                alarm.put("timeZone", "GMT+0");
                alarm.put("channel", channel);
                byte[] payload = mServer.mGson.toJson(alarm).getBytes(StandardCharsets.UTF_8);
                MqttPublishMessage publish = new MqttPublishMessage(
                        new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                        new MqttPublishVariableHeader(clientId, 1), Unpooled.copiedBuffer(payload));
                mBroker.internalPublish(publish, "vendor-server");
            }
        }
    }

    private void startBroker() throws IOException {
        if (mBroker != null) {
            return;
        }
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        props.setProperty(BrokerConstants.PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        props.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, String.valueOf(port));
        props.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        props.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        props.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        Server broker = new Server();
        broker.startServer(props);
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "vendor-server";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                mSubscribedTopics.add(msg.getTopicFilter());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                mSubscribedTopics.remove(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        mBroker = broker;
        mBrokerPort = port;
    }

    synchronized void stopBroker() {
        if (mBroker != null) {
            mBroker.stopServer();
            mBroker = null;
        }
    }
}
