package com.dalvafen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the requests the app makes on its
 * own while its screens run — the account's alarm switch (/user/option), which devices push to
 * the account (/device/push), the push node that keeps a device's alarms (/push/node_server),
 * whether the cloud sees a device online (/device/state), whether the account's feedback has
 * an unread reply, the mall settings of the companies that serve its devices, the NVRs whose
 * firmware needs the maker's fix, the model and firmware devices reported (/device/version),
 * the battery and signal a battery camera logged (/device/battery_ipc), product pictures
 * (/device/product_info), the alarm tones on offer (/app/warning_voice) and the service phones
 * of the company that serves a 4G card (/device/belong_phone). Everything is kept
 * in memory beside the server's own state and each answer is computed from it.
 */
public class MiscRoutes {

    private static final Map<VendorServer, MiscRoutes> ROUTES = new WeakHashMap<>();

    final VendorServer mServer;
    /** The alarm switch of each account (1: alarms are pushed to it); absent: never set. */
    final Map<String, Integer> mAlarmSwitches = new HashMap<>();
    /** Devices (by ESee id) whose alarms are pushed to each account. */
    final Map<String, Set<String>> mPushDevices = new HashMap<>();
    /** Mall settings by company id: its cloud boot page ("url") and enabled service types. */
    final Map<Integer, Map<String, Object>> mMalls = new LinkedHashMap<>();
    /** NVRs (by ESee id) whose firmware needs the maker's fix. */
    final Set<String> mNvrsToFix = new HashSet<>();
    /** What each device (by ESee id) reported of itself: "module" (model) and "fwversion". */
    final Map<String, Map<String, Object>> mVersions = new HashMap<>();
    /** Battery and signal records each battery camera (by ESee id) logged, oldest first. */
    final Map<String, List<Map<String, Object>>> mBatteryLogs = new HashMap<>();
    /** Side pictures of products, by the key the app asks with (ESee id, ODM number or serial). */
    final Map<String, String> mProductImages = new HashMap<>();
    /** Alarm tones on offer: id, Chinese and English name, the address of the sound. */
    final List<Map<String, Object>> mWarningVoices = new ArrayList<>();
    /** Customer-service phone numbers by company id. */
    final Map<Integer, List<String>> mCompanyPhones = new HashMap<>();

    private MiscRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        MiscRoutes routes = new MiscRoutes(server);
        synchronized (ROUTES) {
            ROUTES.put(server, routes);
        }
        routes.routes();
        routes.deviceInfoRoutes();
        routes.toneRoutes();
        routes.phoneRoutes();
    }

    /** The state of this file's endpoints on a server. */
    public static MiscRoutes of(VendorServer server) {
        synchronized (ROUTES) {
            return ROUTES.get(server);
        }
    }

    /**
     * Support answers the account's last feedback ticket; the reply stays unread until the
     * tickets are listed.
     */
    public void replyFeedback(String account, String reply) {
        synchronized (mServer) {
            List<Map<String, Object>> tickets = SupportRoutes.of(mServer).mFeedback.get(account);
            if (tickets == null || tickets.isEmpty()) {
                throw new IllegalStateException("no feedback from " + account);
            }
            Map<String, Object> ticket = tickets.get(tickets.size() - 1);
            ticket.put("reply", reply);
            ticket.put("reply_read", false);
        }
    }

    /**
     * A company sets up its mall: its cloud boot page (null: none) and the service types it
     * enables.
     */
    public void setMall(int companyId, String cloudBootUrl, Integer... serviceTypes) {
        synchronized (mServer) {
            Map<String, Object> mall = new LinkedHashMap<>();
            mall.put("url", cloudBootUrl);
            mall.put("serviceType", Arrays.asList(serviceTypes));
            mMalls.put(companyId, mall);
        }
    }

    /** The maker finds that the NVR's firmware needs its fix. */
    public void nvrNeedsFix(String eseeid) {
        synchronized (mServer) {
            mNvrsToFix.add(eseeid);
        }
    }

    /** A device reports its model and firmware version to the cloud. */
    public void reportVersion(String eseeid, String model, String fwVersion) {
        synchronized (mServer) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("module", model);
            version.put("fwversion", fwVersion);
            mVersions.put(eseeid, version);
        }
    }

    /** A battery camera logs its battery (percent) and signal at a time (seconds). */
    public void logBattery(String eseeid, int battery, int signal, long time) {
        synchronized (mServer) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("battry", String.valueOf(battery));
            record.put("signal", String.valueOf(signal));
            record.put("time", String.valueOf(time));
            mBatteryLogs.computeIfAbsent(eseeid, e -> new ArrayList<>()).add(record);
        }
    }

    /** The maker publishes the side picture of a product. */
    public void setProductImage(String key, String sideImgUrl) {
        synchronized (mServer) {
            mProductImages.put(key, sideImgUrl);
        }
    }

    /** The maker offers an alarm tone (its sound at voiceUrl); answers the tone's id. */
    public int addWarningVoice(String nameCn, String nameEn, String voiceUrl) {
        synchronized (mServer) {
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("id", (int) ++mServer.mNextId);
            voice.put("name_cn", nameCn);
            voice.put("name_en", nameEn);
            voice.put("voice_url", voiceUrl);
            mWarningVoices.add(voice);
            return (Integer) voice.get("id");
        }
    }

    /** A company's customer-service phone numbers. */
    public void setCompanyPhones(int companyId, String... phones) {
        synchronized (mServer) {
            mCompanyPhones.put(companyId, Arrays.asList(phones));
        }
    }

    VendorServer.Device deviceOf(String eseeid) {
        for (VendorServer.Device d : mServer.mDevices) {
            if (d.eseeid.equals(eseeid)) {
                return d;
            }
        }
        return null;
    }

    static List<String> ids(String jsonArray) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(jsonArray == null || jsonArray.isEmpty() ? "[]" : jsonArray).getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    void routes() {
        // get answers the switch, set turns it on or off (enable 1/0).
        mServer.route("/user/option", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            if ("set".equals(p.get("method"))) {
                mAlarmSwitches.put(account, "1".equals(p.get("enable")) ? 1 : 0);
            } else if (!"get".equals(p.get("method"))) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "unknown method " + p.get("method"));
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("alarmswitch", mAlarmSwitches.getOrDefault(account, 0));
            return answer;
        });
        mServer.route("/device/push", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            String eseeid = p.getOrDefault("device_id", "");
            if (!mServer.canSee(account, eseeid)) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            Set<String> devices = mPushDevices.computeIfAbsent(account, a -> new HashSet<>());
            boolean changed = "1".equals(p.get("enable")) ? devices.add(eseeid) : devices.remove(eseeid);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("change", changed ? 1 : 0);
            return answer;
        });
        // The node that keeps a device's alarms is this server; a device it does not hold has none.
        mServer.route("/push/node_server", p -> {
            String node = mServer.getUrl().substring("http://".length());
            List<Object> list = new ArrayList<>();
            for (String eseeid : ids(p.get("push_nodes"))) {
                if (deviceOf(eseeid) != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("eseeid", eseeid);
                    item.put("pmnode", node);
                    list.add(item);
                }
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("list", list);
            return answer;
        });
        // Whether the cloud sees each device online (status 1/0), as /device/online tells it for
        // the cameras it knows; a device that never reported to it is left out.
        mServer.route("/device/state", p -> {
            if (mServer.accountOf(p.get("access_token")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            List<Object> list = new ArrayList<>();
            for (String eseeid : ids(p.get("list"))) {
                Map<String, String> ask = new HashMap<>();
                ask.put("device_id", eseeid);
                @SuppressWarnings("unchecked")
                Map<String, Object> online = (Map<String, Object>) mServer.mRoutes.get("/device/online").apply(ask);
                if (Integer.valueOf(0).equals(online.get("error"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("eseeid", eseeid);
                    item.put("status", online.get("status"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return VendorServer.ack("200", "ok", data);
        });
        mServer.route("/NewAppApi/FeedbackApi/getReplyStatus", p -> {
            if (!mServer.checkSign(p)) {
                return VendorServer.ack("4003", "sign refused", null);
            }
            String account = mServer.accountOf(p.get("accessToken"));
            if (account == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            boolean unread = false;
            for (Map<String, Object> ticket : SupportRoutes.of(mServer).mFeedback.getOrDefault(account, new ArrayList<>())) {
                unread |= Boolean.FALSE.equals(ticket.get("reply_read"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reply_status", unread);
            return VendorServer.ack("200", "ok", data);
        });
        // The feedback page lists the account's tickets with their replies: that reads them.
        java.util.function.Function<Map<String, String>, Object> feedback = mServer.mRoutes.get("/help/feedback");
        mServer.route("/help/feedback", p -> {
            Object answer = feedback.apply(p);
            String account = mServer.accountOf(p.get("access_token"));
            if (p.get("content") == null && account != null) {
                for (Map<String, Object> ticket : SupportRoutes.of(mServer).mFeedback.getOrDefault(account, new ArrayList<>())) {
                    ticket.computeIfPresent("reply_read", (k, v) -> true);
                }
            }
            return answer;
        });
        // "account" carries the access token, "customer" the ids of the companies asked about.
        mServer.route("/device/mall_customization", p -> {
            if (mServer.accountOf(p.get("account")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            List<Object> services = new ArrayList<>();
            List<Object> pages = new ArrayList<>();
            for (String id : ids(p.get("customer"))) {
                Map<String, Object> mall = mMalls.get(Integer.valueOf(id));
                if (mall == null) {
                    continue;
                }
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("companyId", id);
                service.put("serviceType", mall.get("serviceType"));
                services.add(service);
                if (mall.get("url") != null) {
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("companyId", id);
                    page.put("url", mall.get("url"));
                    pages.add(page);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("enabledService", services);
            data.put("ossCloudBootPage", pages);
            return VendorServer.ack("200", "ok", data);
        });
        // Both answer one entry per NVR asked about. Check: status 1 when its firmware needs the
        // fix, 0 when not, -1 for a device the server does not hold. Fix: 0 when done, 1 when it
        // failed (a device the server does not hold).
        mServer.route("/device/firmware/nvr_check", p -> {
            List<Object> answer = new ArrayList<>();
            for (String eseeid : ids(p.get("list"))) {
                answer.add(nvrStatus(eseeid, deviceOf(eseeid) == null ? -1 : mNvrsToFix.contains(eseeid) ? 1 : 0));
            }
            return answer;
        });
        mServer.route("/device/firmware/nvr_fix", p -> {
            List<Object> answer = new ArrayList<>();
            for (String eseeid : ids(p.get("list"))) {
                boolean held = deviceOf(eseeid) != null;
                if (held) {
                    mNvrsToFix.remove(eseeid);
                }
                answer.add(nvrStatus(eseeid, held ? 0 : 1));
            }
            return answer;
        });
    }

    void deviceInfoRoutes() {
        // One entry per asked device that reported its model and firmware; the others are left out.
        mServer.route("/device/version", p -> {
            List<Object> answer = new ArrayList<>();
            for (String eseeid : ids(p.get("list"))) {
                Map<String, Object> version = mVersions.get(eseeid);
                if (version != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("eseeid", eseeid);
                    item.putAll(version);
                    VendorServer.Device d = deviceOf(eseeid);
                    item.put("ch_count", d != null ? d.channelCount : DeviceAddRoutes.channelsOf(mServer, eseeid));
                    answer.add(item);
                }
            }
            return answer;
        });
        // The records the camera logged, newest first.
        mServer.route("/device/battery_ipc", p -> {
            List<Object> answer = new ArrayList<>(mBatteryLogs.getOrDefault(p.getOrDefault("device_id", ""), new ArrayList<>()));
            java.util.Collections.reverse(answer);
            return answer;
        });
        // "brand" carries the key of the product (ESee id, ODM number or serial).
        mServer.route("/device/product_info", p -> {
            if (mServer.accountOf(p.get("access_token")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            String image = mProductImages.get(p.getOrDefault("brand", ""));
            if (image == null) {
                return VendorServer.ack("404", "no such product", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sideImgUrl", image);
            return VendorServer.ack("200", "ok", data);
        });
    }

    void toneRoutes() {
        // Every tone on offer, each with both names (the app picks one by its language).
        mServer.route("/app/warning_voice", p -> {
            if (mServer.accountOf(p.get("access_token")) == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(mWarningVoices));
            Map<String, Object> answer = VendorServer.ok();
            answer.put("data", data);
            return answer;
        });
    }

    void phoneRoutes() {
        // sn is the ICCID of a 4G card the card service knows, bind_level the company asked about.
        mServer.route("/device/belong_phone", p -> {
            if (mServer.accountOf(p.get("access_token")) == null) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null);
            }
            boolean known = false;
            for (LteRoutes.Sim sim : LteRoutes.of(mServer).mSims.values()) {
                known |= sim.iccid != null && sim.iccid.equals(p.get("sn"));
            }
            if (!known) {
                return VendorServer.ack("404", "no such card", null);
            }
            List<Object> data = new ArrayList<>();
            for (String phone : mCompanyPhones.getOrDefault(Integer.valueOf(p.getOrDefault("bind_level", "-1")), new ArrayList<>())) {
                data.add(java.util.Collections.singletonMap("telphone", phone));
            }
            return VendorServer.ack("200", "ok", data);
        });
    }

    static Map<String, Object> nvrStatus(String eseeid, int status) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("deviceId", eseeid);
        item.put("status", status);
        return item;
    }
}
