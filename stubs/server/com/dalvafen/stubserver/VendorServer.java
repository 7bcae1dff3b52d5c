package com.dalvafen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's HTTP servers (the host of VRCamOpenApi.getHostName()): a small working
 * replacement, on 127.0.0.1, of the endpoints that the app's controllers call — nonces, accounts
 * and their tokens, the device list and groups, sharing, alert messages, cloud plans and orders.
 * Everything is kept in memory and each answer is computed from the request. Orders stay unpaid.
 * Nonce-first requests must carry a "verify" made from an unused nonce the way ConfusionManager
 * makes it; "/NewAppApi" requests must carry a "sign" made the way libencrypt's stand-in makes it
 * (see {@link #sign(int, String)}).
 */
public class VendorServer {
    /** Answer error: token unknown or expired. */
    public static final int ERROR_TOKEN = 305;
    /** Answer error: nonce / verify refused. */
    public static final int ERROR_VERIFY = 4001;
    /** Answer error: wrong password; "times" tells the tries left before the account locks. */
    public static final int ERROR_PASSWORD = 3208;
    /** Answer error: the account is locked after too many wrong passwords. */
    public static final int ERROR_LOCKED = 3011;
    /** Answer error: the account exists (register). */
    public static final int ERROR_ACCOUNT_EXISTS = 3207;
    /** Answer error: no such account. */
    public static final int ERROR_NO_ACCOUNT = 3210;
    /** Answer error: no verify code is waiting (never sent, or used up). */
    public static final int ERROR_CODE_EXPIRED = 3216;
    /** Answer error: wrong verify code. */
    public static final int ERROR_CODE_WRONG = 3217;
    /** Wrong passwords in a row that lock an account. */
    public static final int LOGIN_TRIES = 5;
    /** How long a locked account stays locked (the client waits as long). */
    public static final long LOCK_MILLIS = 5 * 60 * 1000;
    /** Answer error: a required value is missing or unknown. */
    public static final int ERROR_PARAM = 1000;
    /** Most messages in one page of the short alarm list. */
    static final int SIMPLE_PAGE_SIZE = 150;

    final String mMixApp;
    final String mMixCloud;
    final long mTokenLifeSeconds;
    final SecureRandom mRandom = new SecureRandom();
    final Gson mGson = new Gson();
    final Map<String, Function<Map<String, String>, Object>> mRoutes = new HashMap<>();

    final Map<String, String> mNonces = new ConcurrentHashMap<>();
    final Map<String, Account> mAccounts = new ConcurrentHashMap<>();
    final Map<String, Token> mTokens = new ConcurrentHashMap<>();
    final Map<String, String> mVerifyCodes = new ConcurrentHashMap<>();
    final List<Device> mDevices = new ArrayList<>();
    final Map<String, Map<String, Object>> mGroups = new LinkedHashMap<>();
    final List<Share> mShares = new ArrayList<>();
    final Map<String, Share> mShareCodes = new HashMap<>();
    final List<Map<String, Object>> mAlarms = new ArrayList<>();
    final Map<String, String> mPrivateStores = new HashMap<>();
    final List<Map<String, Object>> mGoods = new ArrayList<>();
    final Map<Integer, Map<String, Object>> mOrders = new LinkedHashMap<>();
    long mNextId = 1000;
    HttpServer mServer;

    static class Account {
        String account;
        String password;
        long userId;
        int wrongPasswords;
        long lockedUntilMillis;
    }

    static class Token {
        String account;
        long expiresAtMillis;
    }

    static class Device {
        long id;
        String owner;
        String eseeid;
        String nickname;
        String user;
        String password;
        int channelCount;
        String groupId;
        /** What the device reports it can do (null: not reported). */
        List<Integer> capabilities;
        /** Names the owner gave its cameras (channels), by channel. */
        final Map<Integer, String> cameraNames = new HashMap<>();
    }

    static class Share {
        int shareId;
        long deviceRecord;
        String owner;
        String guest;
        int permission;
        long expiresAtMillis;
    }

    /**
     * @param mixApp   the app's mix string (ConfusionManager.JAPSS)
     * @param mixCloud the cloud mix string (ConfusionManager.ESEE_CLOUD)
     * @param tokenLifeSeconds life of an access token
     */
    public VendorServer(String mixApp, String mixCloud, long tokenLifeSeconds) {
        mMixApp = mixApp;
        mMixCloud = mixCloud;
        mTokenLifeSeconds = tokenLifeSeconds;
        routes();
    }

    public synchronized void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        SupportRoutes.stop(this);
        ObjectStorageRoutes.stop(this);
        LanCameras.stop(this);
        // stopped without holding the lock: a request still being answered holds it, and the stop
        // waits for that request
        HttpServer server;
        synchronized (this) {
            server = mServer;
            mServer = null;
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Base URL to put in the "vrcam.host" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Makes an account (the way a registration with a verify code ends). */
    public synchronized void addAccount(String account, String password) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.userId = ++mNextId;
        mAccounts.put(account, a);
    }

    /**
     * The last verify code sent to an account for a use ("register", "login", "reset"): what the
     * user would read in the mail or SMS.
     */
    public String getVerifyCode(String kind, String account) {
        return mVerifyCodes.get(kind + "/" + account);
    }

    /** Checks and uses up a verify code: 0 when it was right, else the error to answer. */
    int useCode(String kind, String account, String code) {
        String sent = mVerifyCodes.get(kind + "/" + account);
        if (sent == null) {
            return ERROR_CODE_EXPIRED;
        }
        if (!sent.equals(code)) {
            return ERROR_CODE_WRONG;
        }
        mVerifyCodes.remove(kind + "/" + account);
        return 0;
    }

    /** Counts a wrong password; the last allowed one locks the account for LOCK_MILLIS. */
    Map<String, Object> wrongPassword(Account a) {
        a.wrongPasswords++;
        int left = Math.max(0, LOGIN_TRIES - a.wrongPasswords);
        if (left == 0) {
            a.lockedUntilMillis = System.currentTimeMillis() + LOCK_MILLIS;
            a.wrongPasswords = 0;
        }
        Map<String, Object> answer = error(ERROR_PASSWORD, "wrong password");
        answer.put("times", left);
        return answer;
    }

    Map<String, Object> loginAnswer(Account a) {
        Token t = new Token();
        t.account = a.account;
        t.expiresAtMillis = System.currentTimeMillis() + mTokenLifeSeconds * 1000;
        // The client reads the user id as the second "-" part of the token.
        String token = Long.toHexString(mRandom.nextLong()) + "-" + a.userId + "-" + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, t);
        Map<String, Object> answer = ok();
        answer.put("access_token", token);
        answer.put("expire_in", mTokenLifeSeconds);
        answer.put("user_id", a.userId);
        return answer;
    }

    /** Lets every token of the account run out (as time would). */
    public void expireTokens(String account) {
        for (Token t : mTokens.values()) {
            if (t.account.equals(account)) {
                t.expiresAtMillis = 0;
            }
        }
    }

    /** A device raises an alarm on a channel (as a camera would report it). */
    public void raiseAlarm(String eseeid, int channel, String type) {
        raiseAlarm(eseeid, channel, type, System.currentTimeMillis() / 1000);
    }

    /** A device reports an alarm it raised at that time (in seconds). */
    public synchronized void raiseAlarm(String eseeid, int channel, String type, long now) {
        Map<String, Object> alarm = new LinkedHashMap<>();
        alarm.put("eseeid", eseeid);
        alarm.put("channel", channel);
        alarm.put("type", type);
        alarm.put("time", now);
        alarm.put("dev_time", now);
        mAlarms.add(0, alarm);
    }

    /** Cloud plans offered for sale. */
    public synchronized void addGoods(int goodsId, String name, int days, int priceCents) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goods_id", goodsId);
        goods.put("name", name);
        goods.put("valid_days", days);
        goods.put("price", priceCents);
        mGoods.add(goods);
    }

    // ---------------------------------------------------------------- transport

    void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Map<String, String> params = readParams(exchange);
            Function<Map<String, String>, Object> route = mRoutes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            synchronized (this) {
                answer = route.apply(params);
            }
        } catch (RuntimeException e) {
            answer = error(ERROR_PARAM, String.valueOf(e.getMessage()));
        }
        // A route that answers text answers a web page (the sign-in page); the others answer JSON.
        byte[] body = (answer instanceof String ? (String) answer : mGson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        String body = buffer.toString("UTF-8");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (contentType != null && contentType.startsWith("application/octet-stream")) {
            params.put("body_base64", java.util.Base64.getEncoder().encodeToString(buffer.toByteArray()));
        } else {
            parseForm(body, params);
        }
        return params;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- checks

    static Map<String, Object> error(int code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", code);
        answer.put("error_description", description);
        return answer;
    }

    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", 0);
        return answer;
    }

    static Map<String, Object> ack(String ack, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ack", ack);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** Account of a valid token, or null when the token is unknown or has run out. */
    String accountOf(String token) {
        Token t = token == null ? null : mTokens.get(token);
        if (t == null || t.expiresAtMillis < System.currentTimeMillis()) {
            return null;
        }
        return t.account;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks a nonce-first request: its request_id names an unused nonce (used up here), and
     * "verify" is the MD5 of the nonce, the request's own value (account or eseeid, if any), the
     * request_id and a mix string.
     */
    boolean checkVerify(Map<String, String> p, String... ownValueKeys) {
        String requestId = p.get("request_id");
        String nonce = requestId == null ? null : mNonces.remove(requestId);
        String verify = p.get("verify");
        if (nonce == null || verify == null) {
            return false;
        }
        List<String> middles = new ArrayList<>();
        middles.add("");
        for (String key : ownValueKeys) {
            if (p.get(key) != null) {
                middles.add(p.get(key));
            }
        }
        for (String middle : middles) {
            for (String mix : new String[]{mMixApp, mMixCloud}) {
                if (verify.equals(md5(nonce + middle + requestId + mix))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the "sign" of a "/NewAppApi" request: every other key and value, keys in
     * alphabetical order, joined with no separator, signed with key index 3.
     */
    boolean checkSign(Map<String, String> p) {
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
        return sign.equals(sign(3, text.toString()));
    }

    /**
     * The signature of libencrypt's stand-in (stubs/native/encrypt.c, nativeSignViaIndex) for one
     * joined text: lower-case hex of HMAC-SHA256 keyed with "standin-sign-key-" + the key index.
     */
    static String sign(int keyIndex, String text) {
        try {
            return hex(hmac(("standin-sign-key-" + keyIndex).getBytes(StandardCharsets.US_ASCII), text));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC-SHA256 of the text (UTF-8) with the key. */
    static byte[] hmac(byte[] key, String text) throws java.security.GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex of the bytes. */
    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- endpoints

    /** Serves a path; the route files of each area (beside this one) register theirs here. */
    void route(String path, Function<Map<String, String>, Object> answer) {
        mRoutes.put(path, answer);
    }

    void routes() {
        mRoutes.put("/secure/nonce", p -> {
            String requestId = Long.toHexString(mRandom.nextLong());
            String nonce = Long.toHexString(mRandom.nextLong());
            mNonces.put(requestId, nonce);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("request_id", requestId);
            answer.put("nonce", nonce);
            return answer;
        });
        userRoutes();
        deviceRoutes();
        shareRoutes();
        cloudRoutes();
        AccountRoutes.register(this);
        MessageShareRoutes.register(this);
        SupportRoutes.register(this);
        DeviceAddRoutes.register(this);
        WechatRoutes.register(this);
        AdRoutes.register(this);
        LteRoutes.register(this);
        CloudRoutes.register(this);
        ObjectStorageRoutes.register(this);
        StoreRoutes.register(this);
        ChannelRoutes.register(this);
        MiscRoutes.register(this);
    }

    void userRoutes() {
        mRoutes.put("/user/verify_code", p -> {
            if (!checkVerify(p, "account")) {
                return error(ERROR_VERIFY, "verify refused");
            }
            String account = p.get("account");
            String kind = p.getOrDefault("kind", "");
            boolean exists = account != null && mAccounts.containsKey(account);
            if ("register".equals(kind) ? exists : !exists) {
                return "register".equals(kind) ? error(ERROR_ACCOUNT_EXISTS, "account exists")
                        : error(ERROR_NO_ACCOUNT, "no such account");
            }
            mVerifyCodes.put(kind + "/" + account, String.format("%06d", mRandom.nextInt(1000000)));
            return ok();
        });
        mRoutes.put("/user/register", p -> {
            if (!checkVerify(p, "account")) {
                return error(ERROR_VERIFY, "verify refused");
            }
            String account = p.get("account");
            int codeError = useCode("register", account, p.get("code"));
            if (codeError != 0) {
                return error(codeError, "wrong verify code");
            }
            if (mAccounts.containsKey(account)) {
                return error(ERROR_ACCOUNT_EXISTS, "account exists");
            }
            addAccount(account, p.get("password"));
            return loginAnswer(mAccounts.get(account));
        });
        mRoutes.put("/user/login", p -> {
            if (!checkVerify(p, "account")) {
                return error(ERROR_VERIFY, "verify refused");
            }
            Account a = mAccounts.get(p.getOrDefault("account", ""));
            if (a == null) {
                return error(ERROR_NO_ACCOUNT, "no such account");
            }
            if (p.containsKey("code")) {
                int codeError = useCode("login", a.account, p.get("code"));
                if (codeError != 0) {
                    return error(codeError, "wrong verify code");
                }
            } else if (System.currentTimeMillis() < a.lockedUntilMillis) {
                return error(ERROR_LOCKED, "account locked");
            } else if (!a.password.equals(p.get("password"))) {
                return wrongPassword(a);
            }
            a.wrongPasswords = 0;
            return loginAnswer(a);
        });
        mRoutes.put("/user/password/reset", p -> {
            if (!checkVerify(p, "account")) {
                return error(ERROR_VERIFY, "verify refused");
            }
            Account a = mAccounts.get(p.getOrDefault("account", ""));
            if (a == null) {
                return error(ERROR_NO_ACCOUNT, "no such account");
            }
            int codeError = useCode("reset", a.account, p.get("code"));
            if (codeError != 0) {
                return error(codeError, "wrong verify code");
            }
            a.password = p.get("password");
            // The locked dialog sends the user here: a reset password unlocks the account.
            a.wrongPasswords = 0;
            a.lockedUntilMillis = 0;
            // A reset password ends every session of the account.
            mTokens.values().removeIf(t -> t.account.equals(a.account));
            return ok();
        });
        mRoutes.put("/user/password/modify", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Account a = mAccounts.get(account);
            if (!a.password.equals(p.get("old_password"))) {
                return error(ERROR_PASSWORD, "wrong password");
            }
            a.password = p.get("new_password");
            return ok();
        });
        mRoutes.put("/user/cancel", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            mAccounts.remove(account);
            mTokens.values().removeIf(t -> t.account.equals(account));
            mDevices.removeIf(d -> d.owner.equals(account));
            mPrivateStores.remove(account);
            // The cancel screen counts only ack "200" as done.
            return ack("200", "ok", null);
        });
        mRoutes.put("/user/private_store", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            // What the account saved last (device order, shortcuts, IP devices), at the top level;
            // a list never saved comes back empty.
            Map<String, Object> answer = ok();
            String data = mPrivateStores.get(account);
            if (data != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                    answer.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            for (String key : new String[]{"order", "convenient", "ipList"}) {
                if (answer.get(key) == null || answer.get(key) instanceof com.google.gson.JsonNull) {
                    answer.put(key, new ArrayList<>());
                }
            }
            return answer;
        });
        mRoutes.put("/user/private_store/set", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            String data = p.get("data");
            if (data == null || !JsonParser.parseString(data).isJsonObject()) {
                return error(ERROR_PARAM, "data is not an object");
            }
            mPrivateStores.put(account, data);
            return ok();
        });
        mRoutes.put("/user/check", p -> {
            if (accountOf(p.get("access_token")) == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Map<String, Object> answer = ok();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", mAccounts.containsKey(p.get("account")) ? 1 : 0);
            answer.put("data", data);
            return answer;
        });
    }

    Device findDevice(String owner, long id) {
        for (Device d : mDevices) {
            if (d.id == id && d.owner.equals(owner)) {
                return d;
            }
        }
        return null;
    }

    Map<String, Object> deviceJson(Device d, Share share) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("device_id", d.id);
        json.put("eseeid", d.eseeid);
        json.put("nickname", d.nickname);
        json.put("channel_count", d.channelCount);
        String serial = DeviceAddRoutes.serialOf(this, d.eseeid);
        if (serial != null) {
            json.put("serial_id", serial);
        }
        // the device's own login, as the client keeps it with the device (never absent)
        json.put("device_user", d.user == null ? "" : d.user);
        json.put("device_password", d.password == null ? "" : d.password);
        json.put("status", 1);
        List<Object> cameras = new ArrayList<>();
        for (int channel = 0; channel < d.channelCount; channel++) {
            Map<String, Object> camera = new LinkedHashMap<>();
            camera.put("camera_id", d.id * 100 + channel);
            camera.put("channel", channel);
            camera.put("eseeid", d.eseeid);
            camera.put("name", d.cameraNames.getOrDefault(channel, d.nickname + " " + (channel + 1)));
            // the channel's current cloud service, as the list reports it
            Map<String, Object> service = CloudRoutes.of(this).current(d.eseeid, channel);
            if (service != null) {
                camera.put("cloud_id", service.get("cloud_id"));
                camera.put("cloud_status", 1);
                camera.put("real_endtime", service.get("endtime"));
            }
            cameras.add(camera);
        }
        json.put("cameralist", cameras);
        if (d.capabilities != null) {
            json.put("capabilities", d.capabilities);
        }
        if (share != null) {
            json.put("share_id", String.valueOf(share.shareId));
        }
        return json;
    }

    void deviceRoutes() {
        mRoutes.put("/device/list", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            List<Object> list = new ArrayList<>();
            Map<String, Object> answer = ok();
            answer.put("list", list);
            if ("1".equals(p.get("temp"))) {
                // Only devices added by a temporary account: no request to this server makes one.
                return answer;
            }
            for (Device d : mDevices) {
                if (d.owner.equals(account) && (p.get("group_id") == null || p.get("group_id").isEmpty()
                        || p.get("group_id").equals(d.groupId))) {
                    list.add(deviceJson(d, null));
                }
            }
            for (Share s : mShares) {
                if (s.guest.equals(account) && s.expiresAtMillis > System.currentTimeMillis()) {
                    for (Device d : mDevices) {
                        if (d.id == s.deviceRecord) {
                            list.add(deviceJson(d, s));
                        }
                    }
                }
            }
            return answer;
        });
        mRoutes.put("/device/add", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            String eseeid = p.get("device_id");
            if (eseeid == null || eseeid.isEmpty()) {
                return error(ERROR_PARAM, "device_id missing");
            }
            Device d = null;
            for (Device bound : mDevices) {
                if (bound.eseeid.equals(eseeid) && !bound.owner.equals(account)) {
                    return error(ERROR_PARAM, "device already bound");
                }
                d = bound.eseeid.equals(eseeid) ? bound : d;
            }
            if (d != null) {
                // added again by its owner (the naming page after the 4G connect page): renamed
                d.nickname = p.getOrDefault("nickname", d.nickname);
                d.password = p.getOrDefault("password", d.password);
            } else {
                d = new Device();
                d.id = ++mNextId;
                d.owner = account;
                d.eseeid = eseeid;
                d.nickname = p.getOrDefault("nickname", eseeid);
                d.user = p.getOrDefault("user", "");
                d.password = p.get("password");
                d.channelCount = Integer.parseInt(p.getOrDefault("channel_count", "1"));
                if (d.channelCount <= 0) {
                    // the cloud app sends 0: the server knows the camera's channels
                    d.channelCount = DeviceAddRoutes.channelsOf(this, eseeid);
                }
                mDevices.add(d);
            }
            Map<String, Object> answer = ok();
            answer.put("id", d.id);
            // the answer form of the add-device step (TaskAddDevice2Server)
            answer.putAll(ack("200", "ok", java.util.Collections.singletonMap("deviceId", d.id)));
            return answer;
        });
        mRoutes.put("/device/modify", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Device d = findDevice(account, Long.parseLong(p.getOrDefault("id", "0")));
            if (d == null) {
                return error(ERROR_PARAM, "no such device");
            }
            if (p.get("nickname") != null) {
                d.nickname = p.get("nickname");
            }
            if (p.get("password") != null) {
                d.password = p.get("password");
            }
            return ok();
        });
        mRoutes.put("/device/delete", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Device d = findDevice(account, Long.parseLong(p.getOrDefault("id", "0")));
            if (d == null) {
                return error(ERROR_PARAM, "no such device");
            }
            mDevices.remove(d);
            mShares.removeIf(s -> s.deviceRecord == d.id);
            return ok();
        });
        mRoutes.put("/group/list", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : mGroups.values()) {
                if (account.equals(g.get("owner"))) {
                    Map<String, Object> copy = new LinkedHashMap<>(g);
                    copy.remove("owner");
                    // a group is listed as a device of its cameras (DeviceGroupListInfo)
                    DeviceAddRoutes.describeGroup(this, copy);
                    list.add(copy);
                }
            }
            Map<String, Object> answer = ok();
            answer.put("list", list);
            return answer;
        });
        mRoutes.put("/group/add", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("group_id", p.get("group_id"));
            g.put("name", p.get("name"));
            g.put("owner", account);
            mGroups.put(p.get("group_id"), g);
            return ok();
        });
        mRoutes.put("/group/modify", p -> {
            String account = accountOf(p.get("access_token"));
            Map<String, Object> g = mGroups.get(p.get("group_id"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            if (g == null || !account.equals(g.get("owner"))) {
                return error(ERROR_PARAM, "no such group");
            }
            if (p.get("name") != null) {
                g.put("name", p.get("name"));
            }
            if (p.get("list") != null) {
                g.put("list", p.get("list"));
            }
            return ok();
        });
        mRoutes.put("/group/delete", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            Map<String, Object> g = mGroups.get(p.get("group_id"));
            if (g == null || !account.equals(g.get("owner"))) {
                return error(ERROR_PARAM, "no such group");
            }
            mGroups.remove(p.get("group_id"));
            return ok();
        });
        mRoutes.put("/alarm/list", p -> {
            // The short form is asked of the push node, which reads the device's messages by its id
            // and carries no user token.
            boolean simple = "1".equals(p.get("simple"));
            String account = accountOf(p.get("access_token"));
            if (!simple && account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            String eseeid = p.get("device_id");
            if (!simple && !canSee(account, eseeid)) {
                return error(ERROR_PARAM, "no such device");
            }
            // begin and end are a time range in seconds; the short form pages back from the time
            // in bylabel (the last time of the previous page) while it is inside the range.
            long begin = Long.parseLong(p.getOrDefault("begin", "0"));
            long end = Long.parseLong(p.getOrDefault("end", String.valueOf(Long.MAX_VALUE)));
            long before = simple ? Long.parseLong(p.getOrDefault("bylabel", String.valueOf(end))) : end;
            List<Object> list = new ArrayList<>();
            int count = 0;
            for (Map<String, Object> alarm : mAlarms) {
                long time = (Long) alarm.get("time");
                if (eseeid.equals(alarm.get("eseeid")) && time >= begin && time <= end) {
                    count++;
                    boolean inPage = before < end ? time < before : time <= end;
                    if (!simple) {
                        list.add(alarm);
                    } else if (inPage && list.size() < SIMPLE_PAGE_SIZE) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("time", time);
                        item.put("devTime", alarm.get("dev_time"));
                        item.put("eseeid", eseeid);
                        item.put("type", alarm.get("type"));
                        item.put("channel", alarm.get("channel"));
                        list.add(item);
                    }
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", list);
            page.put("count", count);
            Map<String, Object> answer = ok();
            if (simple) {
                // The short form carries the page under "data".
                answer.put("data", page);
            } else {
                answer.putAll(page);
            }
            return answer;
        });
        mRoutes.put("/alarm/exist", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            // device_id is a JSON array of ids; the answer counts their messages on each of the
            // last seven days, oldest first, today last.
            List<String> ids = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(p.getOrDefault("device_id", "[]")).getAsJsonArray()) {
                if (canSee(account, id.getAsString())) {
                    ids.add(id.getAsString());
                }
            }
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            java.time.LocalDate today = java.time.LocalDate.now(zone);
            int[] marks = new int[7];
            for (Map<String, Object> alarm : mAlarms) {
                if (ids.contains(alarm.get("eseeid"))) {
                    java.time.LocalDate day = java.time.Instant.ofEpochSecond((Long) alarm.get("time")).atZone(zone).toLocalDate();
                    long ago = java.time.temporal.ChronoUnit.DAYS.between(day, today);
                    if (ago >= 0 && ago < marks.length) {
                        marks[marks.length - 1 - (int) ago]++;
                    }
                }
            }
            Map<String, Object> answer = ok();
            answer.put("list", marks);
            return answer;
        });
    }

    /** Whether the account owns the device or holds a share of it that has not run out. */
    boolean canSee(String account, String eseeid) {
        for (Device d : mDevices) {
            if (d.eseeid.equals(eseeid)) {
                if (d.owner.equals(account)) {
                    return true;
                }
                for (Share s : mShares) {
                    if (s.deviceRecord == d.id && account.equals(s.guest) && s.expiresAtMillis > System.currentTimeMillis()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void shareRoutes() {
        mRoutes.put("/share/device", p -> {
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            String method = p.getOrDefault("method", "");
            switch (method) {
                case "get_qrcode":
                case "new_get_qrcode": {
                    Device device = null;
                    for (Device d : mDevices) {
                        if (d.eseeid.equals(p.get("eseeid")) && d.owner.equals(account)) {
                            device = d;
                        }
                    }
                    if (device == null) {
                        return error(ERROR_PARAM, "no such device");
                    }
                    Share share = new Share();
                    share.deviceRecord = device.id;
                    share.owner = account;
                    share.permission = Integer.parseInt(p.getOrDefault("share_permission", "0"));
                    long life = Long.parseLong(p.getOrDefault("share_life", "0"));
                    share.expiresAtMillis = life > 0 ? System.currentTimeMillis() + life * 1000 : Long.MAX_VALUE;
                    String code = Long.toHexString(mRandom.nextLong());
                    mShareCodes.put(code, share);
                    Map<String, Object> answer = ok();
                    answer.put("token", code);
                    answer.put("url", getUrl() + "/share?token=" + code);
                    return answer;
                }
                case "use_qrcode":
                case "new_use_qrcode": {
                    Share share = mShareCodes.remove(p.getOrDefault("token", ""));
                    if (share == null) {
                        return error(ERROR_PARAM, "share code unknown or used");
                    }
                    if (share.owner.equals(account)) {
                        return error(ERROR_PARAM, "cannot share to the owner");
                    }
                    share.guest = account;
                    share.shareId = (int) ++mNextId;
                    mShares.add(share);
                    Map<String, Object> answer = ok();
                    answer.put("share_id", share.shareId);
                    return answer;
                }
                case "list": {
                    List<Object> list = new ArrayList<>();
                    for (Share s : mShares) {
                        if (s.owner.equals(account) || s.guest.equals(account)) {
                            Map<String, Object> item = new LinkedHashMap<>();
                            item.put("share_id", s.shareId);
                            item.put("device_id", s.deviceRecord);
                            item.put("owner", s.owner);
                            item.put("guest", s.guest);
                            item.put("share_permission", s.permission);
                            list.add(item);
                        }
                    }
                    Map<String, Object> answer = ok();
                    answer.put("list", list);
                    return answer;
                }
                case "delete": {
                    String ids = p.getOrDefault("share_id", "[]");
                    int removed = 0;
                    for (String id : ids.replaceAll("[\\[\\] ]", "").split(",")) {
                        if (!id.isEmpty()) {
                            int shareId = Integer.parseInt(id);
                            int before = mShares.size();
                            mShares.removeIf(s -> s.shareId == shareId && (s.owner.equals(account) || s.guest.equals(account)));
                            removed += before - mShares.size();
                        }
                    }
                    return removed > 0 ? ok() : error(ERROR_PARAM, "no such share");
                }
                default:
                    return error(ERROR_PARAM, "unknown method " + method);
            }
        });
        mRoutes.put("/NewAppApi/DeviceShareApi/getShareDeviceList", p -> {
            if (!checkSign(p)) {
                return ack("4003", "sign refused", null);
            }
            String account = accountOf(p.get("accessToken"));
            if (account == null) {
                return ack(String.valueOf(ERROR_TOKEN), "token expired", null);
            }
            List<Object> list = new ArrayList<>();
            for (Share s : mShares) {
                if (s.owner.equals(account)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("devId", s.deviceRecord);
                    item.put("shareId", s.shareId);
                    item.put("permission", s.permission);
                    Account guest = mAccounts.get(s.guest);
                    if (guest != null) {
                        item.put("toUserId", guest.userId);
                    }
                    item.put("username", s.guest);
                    item.put("userType", 0);
                    // seconds, as the invitations answer it; 0 for a share that does not run out
                    item.put("shareExpiration", s.expiresAtMillis == Long.MAX_VALUE ? 0 : s.expiresAtMillis / 1000);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("count", list.size());
            return ack("200", "ok", data);
        });
        mRoutes.put("/NewAppApi/DeviceShareApi/modifyShareSetting", p -> {
            if (!checkSign(p)) {
                return ack("4003", "sign refused", null);
            }
            String account = accountOf(p.get("accessToken"));
            if (account == null) {
                return ack(String.valueOf(ERROR_TOKEN), "token expired", null);
            }
            for (Share s : mShares) {
                if (s.owner.equals(account) && String.valueOf(s.shareId).equals(p.get("shareId"))) {
                    // The app sends back the expiry the share list gave as shareLife: the share keeps it.
                    s.permission = Integer.parseInt(p.getOrDefault("sharePermission", String.valueOf(s.permission)));
                    return ack("200", "ok", null);
                }
            }
            return ack(String.valueOf(ERROR_PARAM), "no such share", null);
        });
    }

    void cloudRoutes() {
        mRoutes.put("/cloud/goods", p -> {
            if (!checkVerify(p)) {
                return error(ERROR_VERIFY, "verify refused");
            }
            Map<String, Object> answer = ok();
            answer.put("list", new ArrayList<>(mGoods));
            return answer;
        });
        mRoutes.put("/cloud/pay", p -> {
            if (!checkVerify(p, "eseeid")) {
                return error(ERROR_VERIFY, "verify refused");
            }
            String method = p.getOrDefault("method", "");
            if ("calculate_price".equals(method)) {
                Map<String, Object> goods = findGoods(p.get("goods_id"));
                if (goods == null) {
                    return error(ERROR_PARAM, "no such goods");
                }
                Map<String, Object> answer = ok();
                answer.put("price", (Integer) goods.get("price") * Integer.parseInt(p.getOrDefault("count", "1")));
                return answer;
            }
            String account = accountOf(p.get("access_token"));
            if (account == null) {
                return error(ERROR_TOKEN, "token expired");
            }
            switch (method) {
                case "payAdd": {
                    Map<String, Object> goods = findGoods(p.get("goods_id"));
                    if (goods == null) {
                        return error(ERROR_PARAM, "no such goods");
                    }
                    int count = Integer.parseInt(p.getOrDefault("buy_count", "1"));
                    Map<String, Object> order = new LinkedHashMap<>();
                    int orderId = (int) ++mNextId;
                    order.put("order_id", orderId);
                    order.put("goods_id", goods.get("goods_id"));
                    order.put("eseeid", p.get("eseeid"));
                    order.put("channel", p.get("channel"));
                    order.put("buy_count", count);
                    order.put("price", (Integer) goods.get("price") * count);
                    // No payment is ever taken here: the order stays unpaid.
                    order.put("pay_status", 0);
                    order.put("account", account);
                    mOrders.put(orderId, order);
                    Map<String, Object> answer = ok();
                    answer.put("order_id", orderId);
                    return answer;
                }
                case "getPay": {
                    Map<String, Object> order = mOrders.get(Integer.parseInt(p.getOrDefault("order_id", "0")));
                    if (order == null || !account.equals(order.get("account"))) {
                        return error(ERROR_PARAM, "no such order");
                    }
                    Map<String, Object> answer = ok();
                    answer.putAll(order);
                    answer.remove("account");
                    return answer;
                }
                case "payList": {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> order : mOrders.values()) {
                        if (account.equals(order.get("account")) && Integer.valueOf(0).equals(order.get("pay_status"))) {
                            Map<String, Object> item = new LinkedHashMap<>(order);
                            item.remove("account");
                            list.add(item);
                        }
                    }
                    Map<String, Object> answer = ok();
                    answer.put("list", list);
                    answer.put("count", list.size());
                    return answer;
                }
                case "payDel": {
                    Map<String, Object> order = mOrders.get(Integer.parseInt(p.getOrDefault("order_id", "0")));
                    if (order == null || !account.equals(order.get("account"))) {
                        return error(ERROR_PARAM, "no such order");
                    }
                    mOrders.remove(order.get("order_id"));
                    return ok();
                }
                default:
                    return error(ERROR_PARAM, "unknown method " + method);
            }
        });
    }

    Map<String, Object> findGoods(String goodsId) {
        for (Map<String, Object> g : mGoods) {
            if (String.valueOf(g.get("goods_id")).equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    /** The start command's server: VendorServer [port], until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        VendorServer server = new VendorServer(System.getProperty("vrcam.mix.app", ""),
                System.getProperty("vrcam.mix.cloud", ""), 7 * 24 * 3600);
        // The plans on sale in the stand-in's store.
        server.addGoods(1, "Cloud 7 days", 7, 499);
        server.addGoods(2, "Cloud 30 days", 30, 1299);
        server.start(port);
        System.out.println("vendor server stand-in on " + server.getUrl());
    }
}
