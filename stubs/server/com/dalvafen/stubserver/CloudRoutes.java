package com.dalvafen.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): "/cloud/osscloud", the cloud services
 * of the account's devices (the service list, the per-device and per-channel status, the free
 * trial, binding a service to a channel), "/custom/clist" (whether the cloud store shows) and
 * "/cloud/tmptoken", the object-storage credentials of
 * the channels with a service, for the cloud playback and downloads: the records are in
 * {@link ObjectStorageRoutes}, whose address it hands out. A service is one of the server's plans (its goods) on one
 * channel of a device; it comes from the free trial or from the promotion call, as orders stay
 * unpaid here and never open a service.
 */
public class CloudRoutes {

    private static final Map<VendorServer, CloudRoutes> OF_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    final VendorServer mServer;
    /** The services opened, each as the app reads it (CloudServiceInfo) plus its "account". */
    final List<Map<String, Object>> mServices = new ArrayList<>();

    private CloudRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        CloudRoutes routes = new CloudRoutes(server);
        OF_SERVER.put(server, routes);
        routes.routes();
    }

    /** The cloud routes of a server. */
    public static CloudRoutes of(VendorServer server) {
        return OF_SERVER.get(server);
    }

    void routes() {
        mServer.route("/cloud/osscloud", p -> {
            String method = p.getOrDefault("method", "");
            if (!mServer.checkVerify(p, "eseeid")) {
                return VendorServer.error(VendorServer.ERROR_VERIFY, "verify refused");
            }
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            switch (method) {
                case "eseeCloudList":
                    return list(account);
                case "status":
                    return status(account, p.get("eseeid"));
                case "trial":
                    return open(account, p.get("eseeid"), channelOf(p.get("channel")), trialGoods(), true);
                case "cloudCreateByPromo_v2":
                    return open(account, p.get("eseeid"), channelOf(p.get("channel")),
                            mServer.findGoods(p.get("goods_id")), false);
                case "bind":
                case "unbind":
                    return bind(account, p.get("eseeid"), channelOf(p.get("channel")), "bind".equals(method));
                default:
                    return VendorServer.error(VendorServer.ERROR_PARAM, "unknown method " + method);
            }
        });
        // The app's display settings: the cloud store shows while there are plans on sale.
        mServer.route("/custom/clist", p -> {
            if (!mServer.checkVerify(p)) {
                return VendorServer.error(VendorServer.ERROR_VERIFY, "verify refused");
            }
            List<String> display = new ArrayList<>();
            if (!mServer.mGoods.isEmpty()) {
                display.add("cloud");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("custom_display", display);
            answer.put("cloud_pay", new ArrayList<>());
            return answer;
        });
        mServer.route("/cloud/tmptoken", p -> {
            if (!mServer.checkVerify(p, "eseeid")) {
                return VendorServer.error(VendorServer.ERROR_VERIFY, "verify refused");
            }
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            return token(account, p.get("eseeid"), p.get("channel"));
        });
    }

    /**
     * Temporary object-storage credentials for each asked channel (a JSON array) of the account's
     * device that has a current service; the records are kept as many days as the plan says.
     */
    Map<String, Object> token(String account, String eseeid, String channels) {
        if (deviceOf(account, eseeid) == null) {
            return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
        }
        long now = System.currentTimeMillis() / 1000;
        List<Object> tokens = new ArrayList<>();
        for (String one : String.valueOf(channels).replaceAll("[\\[\\]\" ]", "").split(",")) {
            Map<String, Object> service = one.isEmpty() ? null : current(eseeid, Integer.parseInt(one));
            if (service == null) {
                continue;
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("type", 1);
            token.put("type_area", "us-east-1");
            token.put("endpoint", ObjectStorageRoutes.of(mServer).getUrl());
            token.put("bucket", "cloud-records");
            token.put("prefix", service.get("cloud_video"));
            token.put("usr_id", mServer.mAccounts.get(account).userId);
            token.put("channel", service.get("chal"));
            String[] credentials = ObjectStorageRoutes.of(mServer).issue(now + 3600);
            token.put("accessKeyId", credentials[0]);
            token.put("accessKeySecret", credentials[1]);
            token.put("securityToken", credentials[2]);
            token.put("policy", "");
            token.put("expiration", now + 3600);
            tokens.add(token);
        }
        if (tokens.isEmpty()) {
            return VendorServer.error(VendorServer.ERROR_PARAM, "no cloud service on these channels");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("channel", tokens);
        List<Object> list = new ArrayList<>();
        list.add(entry);
        Map<String, Object> answer = VendorServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** The account's services, newest last, with the days left counted now. */
    Map<String, Object> list(String account) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> service : mServices) {
            if (account.equals(service.get("account"))) {
                Map<String, Object> item = new LinkedHashMap<>(service);
                item.remove("account");
                long left = (int) service.get("endtime") - now;
                item.put("cloud_days", left <= 0 ? 0 : (int) ((left + 86399) / 86400));
                list.add(item);
            }
        }
        Map<String, Object> answer = VendorServer.ok();
        answer.put("list", list);
        answer.put("count", list.size());
        return answer;
    }

    /**
     * Cloud state of the account's devices: for one device, each channel (1: cloud open to it);
     * for a list of devices (sent as a JSON array), each device.
     */
    Map<String, Object> status(String account, String eseeid) {
        List<Object> list = new ArrayList<>();
        if (eseeid != null && eseeid.startsWith("[")) {
            for (String one : eseeid.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (one.isEmpty()) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("eseeId", one);
                item.put("status", deviceOf(account, one) != null ? 1 : 0);
                list.add(item);
            }
        } else {
            VendorServer.Device device = deviceOf(account, eseeid);
            if (device == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "no such device");
            }
            for (int channel = 0; channel < Math.max(1, device.channelCount); channel++) {
                Map<String, Object> service = current(eseeid, channel);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("channel", channel);
                item.put("status", 1);
                item.put("type", service == null ? 0 : 1);
                list.add(item);
            }
        }
        Map<String, Object> answer = VendorServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** Opens a plan on a channel of the account's device: the trial once per device, free. */
    Map<String, Object> open(String account, String eseeid, int channel, Map<String, Object> goods, boolean trial) {
        VendorServer.Device device = deviceOf(account, eseeid);
        if (device == null || goods == null || channel < 0) {
            return VendorServer.error(VendorServer.ERROR_PARAM, "no such device, plan or channel");
        }
        if (trial && hadTrial(eseeid)) {
            return VendorServer.error(VendorServer.ERROR_PARAM, "trial used");
        }
        long now = System.currentTimeMillis() / 1000;
        int days = (Integer) goods.get("valid_days");
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("state", 1);
        bind.put("eseeid", eseeid);
        bind.put("dev_name", device.nickname);
        bind.put("channel", channel);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("cloud_id", (int) ++mServer.mNextId);
        service.put("goods_id", goods.get("goods_id"));
        service.put("cloud_name", goods.get("name"));
        service.put("cloud_days", days);
        service.put("cloud_video", days);
        service.put("cloud_length", days);
        service.put("cloud_ceil", 1);
        service.put("package_type", 1);
        service.put("channel_count", 1);
        service.put("starttime", (int) now);
        service.put("endtime", (int) (now + days * 86400L));
        service.put("esee_id", eseeid);
        service.put("chal", channel);
        service.put("order_id", 0);
        service.put("bind_status", bind);
        service.put("share_status", new ArrayList<>());
        service.put("type_kind", 0);
        service.put("is_free", 1);
        service.put("trial", trial);
        service.put("account", account);
        mServices.add(service);
        Map<String, Object> answer = VendorServer.ok();
        answer.put("open_status", 1);
        answer.put("cloud_id", service.get("cloud_id"));
        return answer;
    }

    /** Binds the account's idle service of the device to a channel, or unbinds the channel's. */
    Map<String, Object> bind(String account, String eseeid, int channel, boolean bind) {
        for (Map<String, Object> service : mServices) {
            @SuppressWarnings("unchecked")
            Map<String, Object> state = (Map<String, Object>) service.get("bind_status");
            boolean match = bind ? Integer.valueOf(0).equals(state.get("state"))
                    : Integer.valueOf(1).equals(state.get("state")) && Integer.valueOf(channel).equals(state.get("channel"));
            if (account.equals(service.get("account")) && eseeid != null && eseeid.equals(service.get("esee_id")) && match) {
                state.put("state", bind ? 1 : 0);
                state.put("channel", channel);
                service.put("chal", channel);
                return VendorServer.ok();
            }
        }
        return VendorServer.error(VendorServer.ERROR_PARAM, "no such service");
    }

    /** The unexpired, started service bound to a channel of a device, or null. */
    Map<String, Object> current(String eseeid, int channel) {
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> service : mServices) {
            if (eseeid.equals(service.get("esee_id")) && Integer.valueOf(channel).equals(service.get("chal"))
                    && (int) service.get("starttime") <= now && (int) service.get("endtime") > now) {
                return service;
            }
        }
        return null;
    }

    boolean hadTrial(String eseeid) {
        for (Map<String, Object> service : mServices) {
            if (Boolean.TRUE.equals(service.get("trial")) && String.valueOf(eseeid).equals(service.get("esee_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The trial plan: the shortest of the plans on sale. */
    Map<String, Object> trialGoods() {
        Map<String, Object> shortest = null;
        for (Map<String, Object> goods : mServer.mGoods) {
            if (shortest == null || (Integer) goods.get("valid_days") < (Integer) shortest.get("valid_days")) {
                shortest = goods;
            }
        }
        return shortest;
    }

    /** The device of this id that the account owns or has been shared, or null. */
    VendorServer.Device deviceOf(String account, String eseeid) {
        for (VendorServer.Device device : mServer.mDevices) {
            if (device.eseeid != null && device.eseeid.equals(eseeid)) {
                if (account.equals(device.owner)) {
                    return device;
                }
                for (VendorServer.Share share : mServer.mShares) {
                    if (share.deviceRecord == device.id && account.equals(share.guest)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /** The channel as sent: a number or a JSON array of one ("[0]"). */
    static int channelOf(String channel) {
        String digits = channel == null ? "" : channel.replaceAll("[\\[\\]\" ]", "");
        if (digits.contains(",")) {
            digits = digits.substring(0, digits.indexOf(','));
        }
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }
}
