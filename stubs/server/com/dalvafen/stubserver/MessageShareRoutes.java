package com.dalvafen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): system messages, the firmware check
 * and sharing a device with an account by invitation. The state lives here, in memory, beside the
 * server's own (accounts, tokens, devices, shares).
 */
public class MessageShareRoutes {
    /** Share answer: an invitation to this account for this device is waiting. */
    static final String ACK_INVITED = "311";
    /** Share answer: the device is shared with this account already. */
    static final String ACK_SHARED = "312";
    /** Confirm answer: the owner has deleted the device. */
    static final String ACK_DEVICE_DELETED = "518";
    /** System message that leads to an in-app page (a share invitation: its confirm id). */
    static final int GO_TYPE_PAGE = 2;

    private static final Map<VendorServer, MessageShareRoutes> ROUTES = new WeakHashMap<>();

    final VendorServer mServer;
    /** Latest firmware version by firmware magic. */
    final Map<String, String> mFirmware = new HashMap<>();
    final List<Invitation> mInvitations = new ArrayList<>();
    /** System messages by account, newest first. */
    final Map<String, List<Map<String, Object>>> mSystemMessages = new HashMap<>();

    static class Invitation {
        String confirmId;
        long deviceRecord;
        String eseeid;
        String owner;
        String guest;
        int permission;
        long life;
        long createTime;
        int confirmStatus;
    }

    private MessageShareRoutes(VendorServer server) {
        mServer = server;
    }

    /** Registers this file's endpoints on the server. */
    static void register(VendorServer server) {
        MessageShareRoutes routes = new MessageShareRoutes(server);
        synchronized (ROUTES) {
            ROUTES.put(server, routes);
        }
        routes.routes();
    }

    /** The message, firmware and account-share state of a server. */
    public static MessageShareRoutes of(VendorServer server) {
        synchronized (ROUTES) {
            return ROUTES.get(server);
        }
    }

    /** The maker publishes a firmware version for devices of one firmware magic. */
    public void publishFirmware(String firmwareMagic, String version) {
        synchronized (mServer) {
            mFirmware.put(firmwareMagic, version);
        }
    }

    /** The service sends a system message (notice) to an account. */
    public void addSystemMessage(String account, String title, String content) {
        synchronized (mServer) {
            addMessage(account, title, content, 0, null);
        }
    }

    private void addMessage(String account, String title, String content, int goType, Map<String, Object> goParam) {
        Map<String, Object> message = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        // createTime identifies a message: two in the same second get following values.
        List<Map<String, Object>> messages = mSystemMessages.computeIfAbsent(account, a -> new ArrayList<>());
        if (!messages.isEmpty() && ((Number) messages.get(0).get("createTime")).longValue() >= now) {
            now = ((Number) messages.get(0).get("createTime")).longValue() + 1;
        }
        message.put("createTime", now);
        message.put("title", title);
        message.put("content", content);
        if (goParam != null) {
            Map<String, Object> go = new LinkedHashMap<>();
            go.put("goType", goType);
            go.put("goUri", "device_share");
            go.put("goParam", goParam);
            message.put("goInterface", go);
        }
        messages.add(0, message);
    }

    /** Version texts like "V1.2.10" compared number by number. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    VendorServer.Device deviceOf(String eseeid) {
        for (VendorServer.Device d : mServer.mDevices) {
            if (d.eseeid.equals(eseeid)) {
                return d;
            }
        }
        return null;
    }

    Map<String, Object> invitationJson(Invitation inv, boolean forGuest) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("shareConfirmId", inv.confirmId);
        item.put("deviceId", inv.eseeid);
        item.put("permission", inv.permission);
        item.put("confirmStatus", inv.confirmStatus);
        item.put("createTime", inv.createTime);
        item.put("shareExpiration", inv.createTime + inv.life);
        item.put("userType", 0);
        VendorServer.Account other = mServer.mAccounts.get(forGuest ? inv.owner : inv.guest);
        item.put("username", forGuest ? inv.owner : inv.guest);
        if (other != null) {
            item.put(forGuest ? "fromUserId" : "toUserId", other.userId);
        }
        return item;
    }

    void routes() {
        mServer.route("/message/system", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            // begin is the index of the first message of the page, count the page size.
            int begin = Integer.parseInt(p.getOrDefault("begin", "0"));
            int count = Integer.parseInt(p.getOrDefault("count", "10"));
            List<Map<String, Object>> all = mSystemMessages.getOrDefault(account, new ArrayList<>());
            List<Object> list = new ArrayList<>();
            for (int i = begin; i < all.size() && list.size() < count; i++) {
                list.add(all.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", all.size());
            data.put("list", list);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("data", data);
            return answer;
        });
        mServer.route("/device/firmware/version", p -> {
            // list is a JSON array of the devices' firmware: deviceSn, swVersion, firmwareMagic,
            // odmNum; the answer is one entry per device, telling whether a newer one is out.
            List<Object> answer = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("list", "[]")).getAsJsonArray()) {
                JsonObject fw = e.getAsJsonObject();
                String magic = fw.has("firmwareMagic") ? fw.get("firmwareMagic").getAsString() : "";
                String current = fw.has("swVersion") ? fw.get("swVersion").getAsString() : "";
                String latest = mFirmware.get(magic);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("deviceSN", fw.has("deviceSn") ? fw.get("deviceSn").getAsString() : "");
                item.put("newFirmware", latest != null && compareVersions(latest, current) > 0 ? 1 : 0);
                item.put("forceUpdate", 0);
                answer.add(item);
            }
            return answer;
        });
        mServer.route("/NewAppApi/DeviceShareApi/shareDeviceWithAccount", p -> {
            String owner = signedAccount(p);
            if (owner == null) {
                return refused(p);
            }
            VendorServer.Device device = deviceOf(p.getOrDefault("deviceId", ""));
            if (device == null || !device.owner.equals(owner)) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_PARAM), "no such device", null);
            }
            String guest = p.getOrDefault("account", "");
            if (!mServer.mAccounts.containsKey(guest)) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_NO_ACCOUNT), "no such account", null);
            }
            // the owner too holds the device already
            if (mServer.canSee(guest, device.eseeid)) {
                return VendorServer.ack(ACK_SHARED, "shared already", null);
            }
            for (Invitation inv : mInvitations) {
                if (inv.deviceRecord == device.id && inv.guest.equals(guest) && inv.confirmStatus == 0) {
                    return VendorServer.ack(ACK_INVITED, "invitation sent already", null);
                }
            }
            Invitation inv = new Invitation();
            inv.confirmId = Long.toHexString(mServer.mRandom.nextLong());
            inv.deviceRecord = device.id;
            inv.eseeid = device.eseeid;
            inv.owner = owner;
            inv.guest = guest;
            inv.permission = Integer.parseInt(p.getOrDefault("sharePermission", "0"));
            inv.life = Long.parseLong(p.getOrDefault("shareLife", "0"));
            inv.createTime = System.currentTimeMillis() / 1000;
            mInvitations.add(inv);
            // The guest is told by a system message that leads to the invitation.
            Map<String, Object> goParam = new LinkedHashMap<>();
            goParam.put("eseeid", device.eseeid);
            goParam.put("shareConfirmId", inv.confirmId);
            addMessage(guest, "Device sharing invitation", owner + " shares " + device.nickname + " with you",
                    GO_TYPE_PAGE, goParam);
            return VendorServer.ack("200", "ok", null);
        });
        mServer.route("/NewAppApi/DeviceShareApi/getAccountShareInvitation", p -> {
            String account = signedAccount(p);
            if (account == null) {
                return refused(p);
            }
            List<Object> list = new ArrayList<>();
            for (Invitation inv : mInvitations) {
                if (inv.guest.equals(account)) {
                    list.add(invitationJson(inv, true));
                }
            }
            return listAnswer(list);
        });
        mServer.route("/NewAppApi/DeviceShareApi/getAccountShareResult", p -> {
            String account = signedAccount(p);
            if (account == null) {
                return refused(p);
            }
            List<Object> list = new ArrayList<>();
            for (Invitation inv : mInvitations) {
                if (inv.owner.equals(account)) {
                    list.add(invitationJson(inv, false));
                }
            }
            return listAnswer(list);
        });
        mServer.route("/NewAppApi/DeviceShareApi/confirmShareInvitation", p -> {
            String account = signedAccount(p);
            if (account == null) {
                return refused(p);
            }
            Invitation invitation = null;
            for (Invitation inv : mInvitations) {
                if (inv.confirmId.equals(p.get("shareConfirmId")) && inv.guest.equals(account)) {
                    invitation = inv;
                }
            }
            if (invitation == null || invitation.confirmStatus != 0) {
                return VendorServer.ack(String.valueOf(VendorServer.ERROR_PARAM), "no such invitation", null);
            }
            VendorServer.Device device = deviceOf(invitation.eseeid);
            if (device == null || device.id != invitation.deviceRecord) {
                mInvitations.remove(invitation);
                return VendorServer.ack(ACK_DEVICE_DELETED, "the device was deleted", null);
            }
            // 1 accepts, anything else declines.
            int status = Integer.parseInt(p.getOrDefault("confirmStatus", "0"));
            invitation.confirmStatus = status == 1 ? 1 : 2;
            if (status == 1) {
                VendorServer.Share share = new VendorServer.Share();
                share.shareId = (int) ++mServer.mNextId;
                share.deviceRecord = invitation.deviceRecord;
                share.owner = invitation.owner;
                share.guest = account;
                share.permission = invitation.permission;
                share.expiresAtMillis = invitation.life > 0
                        ? (invitation.createTime + invitation.life) * 1000 : Long.MAX_VALUE;
                mServer.mShares.add(share);
            }
            return VendorServer.ack("200", "ok", null);
        });
    }

    /** Account of a signed "/NewAppApi" request with a valid token, else null. */
    String signedAccount(Map<String, String> p) {
        return mServer.checkSign(p) ? mServer.accountOf(p.get("accessToken")) : null;
    }

    Map<String, Object> refused(Map<String, String> p) {
        return mServer.checkSign(p) ? VendorServer.ack(String.valueOf(VendorServer.ERROR_TOKEN), "token expired", null)
                : VendorServer.ack("4003", "sign refused", null);
    }

    static Map<String, Object> listAnswer(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("count", list.size());
        return VendorServer.ack("200", "ok", data);
    }
}
