package com.dalvafen.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the demo centre's videos, the help
 * centre's companies and the MQTT push channel's binding. Everything is kept in memory beside the
 * server's own state and each answer is computed from it.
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

    private SupportRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        SupportRoutes routes = new SupportRoutes(server);
        OF_SERVER.put(server, routes);
        routes.demoRoutes();
        routes.helpRoutes();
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

    void helpRoutes() {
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
}
