package com.dalvafen.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the account endpoints beyond login —
 * the web sign-in page (cognito_url), mail and phone bindings with their codes, WeChat and LINE
 * bindings, login records and the app version check. Everything is kept in memory beside the
 * server's accounts; codes are kept in the server's verify codes under "mail", "mail_unbind",
 * "phone" and "phone_unbind" (what the user would read in the mail or SMS).
 */
public class AccountRoutes {
    private static final Map<VendorServer, AccountRoutes> ROUTES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Answer error of the mail screens: wrong verify code. */
    static final int ERROR_MAIL_CODE_WRONG = 3206;
    /** Answer error of the mail screens: no code is waiting. */
    static final int ERROR_MAIL_CODE_EXPIRED = 3203;
    /** Answer error: the mail is bound to another account. */
    static final int ERROR_MAIL_BOUND = 3223;
    /** Answer error: the phone is bound to another account. */
    static final int ERROR_PHONE_BOUND = 3230;
    /** Path of the web sign-in page (what the third-party service would show). */
    static final String SIGN_IN_PAGE = "/user/third/signin";

    private final VendorServer mServer;
    /** Bound mail and phone of each account. */
    private final Map<String, String> mMails = new HashMap<>();
    private final Map<String, String> mPhones = new HashMap<>();
    /** A mail waiting for its code, per account. */
    private final Map<String, String> mPendingMails = new HashMap<>();
    /** A phone code's token: the account and the phone it is for. */
    private final Map<String, String[]> mPhoneTokens = new HashMap<>();
    /** WeChat open id and LINE user name bound to an account; LINE alarm switches. */
    private final Map<String, String> mWeChat = new HashMap<>();
    private final Map<String, String> mLine = new HashMap<>();
    private final Map<String, Integer> mLineAlarm = new HashMap<>();
    /** Logins of each account, newest first. */
    private final Map<String, List<Map<String, Object>>> mLoginRecords = new HashMap<>();
    /** The newest app version on offer (null: the installed one is the newest) and whether it is forced. */
    String mLatestVersion;
    boolean mForceUpdate;

    AccountRoutes(VendorServer server) {
        mServer = server;
    }

    /** Serves the account endpoints on the server (called once from VendorServer.routes()). */
    static void register(VendorServer server) {
        AccountRoutes routes = new AccountRoutes(server);
        routes.register();
        ROUTES.put(server, routes);
    }

    /** The account endpoints of a server. */
    public static AccountRoutes of(VendorServer server) {
        return ROUTES.get(server);
    }

    /** A newer app version goes on offer (null: none). */
    public void offerAppVersion(String version, boolean force) {
        synchronized (mServer) {
            mLatestVersion = version;
            mForceUpdate = force;
            if (version != null) {
                // The package the update check points at, downloadable from this machine.
                mServer.route(downloadPath(version), p -> "stand-in package of version " + version);
            }
        }
    }

    static String downloadPath(String version) {
        return "/app/download/" + VendorServer.md5(version) + "_" + version + ".apk";
    }

    /** The mail bound to an account, or null. */
    public String boundMail(String account) {
        synchronized (mServer) {
            return mMails.get(account);
        }
    }

    /** The phone bound to an account, or null. */
    public String boundPhone(String account) {
        synchronized (mServer) {
            return mPhones.get(account);
        }
    }

    /** What the user reads in the mail or SMS for a code sent under this kind ("mail", "phone", ...). */
    String code(String kind, String account) {
        return mServer.getVerifyCode(kind, account);
    }

    private String newCode(String kind, String account) {
        String code = String.format("%06d", mServer.mRandom.nextInt(1000000));
        mServer.mVerifyCodes.put(kind + "/" + account, code);
        return code;
    }

    /** Wraps a route so that each answer carrying a token also counts as a login of the account. */
    private void recordLogins(String path) {
        Function<Map<String, String>, Object> route = mServer.mRoutes.get(path);
        mServer.route(path, p -> {
            Object answer = route.apply(p);
            if (answer instanceof Map && ((Map<?, ?>) answer).get("access_token") != null) {
                String account = mServer.accountOf((String) ((Map<?, ?>) answer).get("access_token"));
                recordLogin(account, p.getOrDefault("model", "Android"));
            }
            return answer;
        });
    }

    private void recordLogin(String account, String phoneType) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("loginTime", System.currentTimeMillis() / 1000);
        record.put("ip", "127.0.0.1");
        record.put("area", "");
        record.put("phoneType", phoneType);
        mLoginRecords.computeIfAbsent(account, a -> new ArrayList<>()).add(0, record);
    }

    private static Map<String, Object> ackData(Map<String, Object> data) {
        Map<String, Object> answer = VendorServer.ok();
        answer.putAll(VendorServer.ack("200", "ok", data));
        return answer;
    }

    private static String html(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    private static String signInForm(Map<String, String> p, String tip) {
        StringBuilder hidden = new StringBuilder();
        for (String key : new String[]{"app_bundle", "bind_line"}) {
            if (p.get(key) != null) {
                hidden.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(p.get(key)).append("\"/>");
            }
        }
        return html("<h3>Sign in</h3>" + (tip == null ? "" : "<p>" + tip + "</p>")
                + "<form method=\"post\" action=\"" + SIGN_IN_PAGE + "\">" + hidden
                + "<input name=\"email\" type=\"email\"/><input type=\"submit\" value=\"Sign in\"/></form>");
    }

    void register() {
        recordLogins("/user/login");
        recordLogins("/user/register");

        mServer.route("/user/cognito_url", p -> {
            Map<String, Object> answer = VendorServer.ok();
            answer.put("point_url", mServer.getUrl() + SIGN_IN_PAGE + "?app_bundle=" + p.getOrDefault("app_bundle", ""));
            return answer;
        });
        // The web sign-in page: a form for the mail the user signs in with; the page after a
        // sign-in carries the session as JSON in a pre block, which the app reads from the page.
        mServer.route(SIGN_IN_PAGE, p -> {
            String mail = p.get("email");
            if (mail == null) {
                return signInForm(p, null);
            }
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return signInForm(p, "Enter a valid e-mail address.");
            }
            if (p.get("bind_line") != null) {
                // LINE's authorisation page: binds the LINE user to the account that asked.
                String account = mServer.accountOf(p.get("bind_line"));
                if (account == null) {
                    return signInForm(p, "The session has expired.");
                }
                mLine.put(account, mail);
                return html("<p>LINE is bound.</p>");
            }
            // The first web sign-in of a mail makes its account, as the sign-in service would.
            if (!mServer.mAccounts.containsKey(mail)) {
                mServer.addAccount(mail, Long.toHexString(mServer.mRandom.nextLong()));
            }
            Map<String, Object> session = mServer.loginAnswer(mServer.mAccounts.get(mail));
            session.put("email", mail);
            recordLogin(mail, "Web");
            return html("<pre>" + mServer.mGson.toJson(session) + "</pre>");
        });

        mServer.route("/user/bind_info", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("email", mMails.getOrDefault(account, ""));
            answer.put("mobile", mPhones.getOrDefault(account, ""));
            return answer;
        });
        mailRoutes();
        phoneRoutes();
        thirdRoutes();

        mServer.route("/user/login_record", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> answer = VendorServer.ok();
            answer.put("data", mLoginRecords.getOrDefault(account, new ArrayList<>()));
            return answer;
        });
        mServer.route("/app/update", p -> {
            Map<String, Object> answer = VendorServer.ok();
            boolean newer = mLatestVersion != null && compareVersions(mLatestVersion, p.getOrDefault("version", "")) > 0;
            answer.put("upgrade", newer ? 1 : 0);
            if (newer) {
                answer.put("force", mForceUpdate ? 1 : 0);
                answer.put("version", mLatestVersion);
                answer.put("url", mServer.getUrl() + downloadPath(mLatestVersion));
            }
            return answer;
        });
    }

    /** Compares dotted version names part by part as numbers ("4.0.10" is after "4.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }

    private Object codeError(int error, int wrong, int expired) {
        return VendorServer.error(error == VendorServer.ERROR_CODE_WRONG ? wrong : expired, "wrong verify code");
    }

    void mailRoutes() {
        mServer.route("/user/mail/send_verify", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            if ("1".equals(p.get("unbind"))) {
                if (!mMails.containsKey(account)) {
                    return VendorServer.error(VendorServer.ERROR_PARAM, "no mail bound");
                }
                newCode("mail_unbind", account);
                return VendorServer.ok();
            }
            String mail = p.getOrDefault("mail", "");
            for (Map.Entry<String, String> e : mMails.entrySet()) {
                if (e.getValue().equals(mail) && !e.getKey().equals(account)) {
                    return VendorServer.error(ERROR_MAIL_BOUND, "mail bound to another account");
                }
            }
            mPendingMails.put(account, mail);
            newCode("mail", account);
            return VendorServer.ok();
        });
        mServer.route("/user/mail/bind", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            int error = mServer.useCode("mail", account, p.get("code"));
            if (error != 0) {
                return codeError(error, ERROR_MAIL_CODE_WRONG, ERROR_MAIL_CODE_EXPIRED);
            }
            mMails.put(account, mPendingMails.remove(account));
            return VendorServer.ok();
        });
        mServer.route("/user/mail/unbind", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            int error = mServer.useCode("mail_unbind", account, p.get("code"));
            if (error != 0) {
                return codeError(error, ERROR_MAIL_CODE_WRONG, ERROR_MAIL_CODE_EXPIRED);
            }
            mMails.remove(account);
            return VendorServer.ok();
        });
    }

    void phoneRoutes() {
        // A code request answers a token; the token and the code then bind or unbind the phone.
        mServer.route("/user/phone/send_verify", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            boolean unbind = "1".equals(p.get("unbind"));
            String phone = p.getOrDefault("phone", "");
            if (!phone.replace("+", "").matches("\\d{5,15}")) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "not a phone number");
            }
            if (unbind && !phone.equals(mPhones.get(account))) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "phone not bound");
            }
            if (!unbind) {
                for (Map.Entry<String, String> e : mPhones.entrySet()) {
                    if (e.getValue().equals(phone) && !e.getKey().equals(account)) {
                        return VendorServer.error(ERROR_PHONE_BOUND, "phone bound to another account");
                    }
                }
            }
            String token = Long.toHexString(mServer.mRandom.nextLong());
            mPhoneTokens.put(token, new String[]{account, phone});
            newCode(unbind ? "phone_unbind" : "phone", account);
            Map<String, Object> answer = VendorServer.ok();
            answer.put("token", token);
            return answer;
        });
        for (boolean bind : new boolean[]{true, false}) {
            mServer.route(bind ? "/user/phone/bind" : "/user/phone/unbind", p -> {
                String account = mServer.accountOf(p.get("access_token"));
                if (account == null) {
                    return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
                }
                String[] sent = mPhoneTokens.get(p.getOrDefault("token", ""));
                if (sent == null || !sent[0].equals(account)) {
                    return VendorServer.error(VendorServer.ERROR_CODE_EXPIRED, "no code sent");
                }
                int error = mServer.useCode(bind ? "phone" : "phone_unbind", account, p.get("code"));
                if (error != 0) {
                    return VendorServer.error(error, "wrong verify code");
                }
                mPhoneTokens.remove(p.get("token"));
                if (bind) {
                    mPhones.put(account, sent[1]);
                } else {
                    mPhones.remove(account);
                }
                return VendorServer.ok();
            });
        }
    }

    void thirdRoutes() {
        mServer.route("/user/wechat", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            String method = p.getOrDefault("method", "");
            Map<String, Object> answer = VendorServer.ok();
            switch (method) {
                case "bind":
                    if (p.get("open_id") == null || p.get("open_id").isEmpty()) {
                        return VendorServer.error(VendorServer.ERROR_PARAM, "open_id missing");
                    }
                    mWeChat.put(account, p.get("open_id"));
                    return answer;
                case "unbind":
                    return mWeChat.remove(account) != null ? answer : VendorServer.error(VendorServer.ERROR_PARAM, "not bound");
                case "info":
                case "status":
                    answer.put("status", mWeChat.containsKey(account) ? 1 : 0);
                    answer.put("nickname", mWeChat.getOrDefault(account, ""));
                    return answer;
                default:
                    return VendorServer.error(VendorServer.ERROR_PARAM, "unknown method " + method);
            }
        });
        // LINE (platform 1): the binding page is the web sign-in page of this machine.
        mServer.route("/user/third/oauth_url", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", mServer.getUrl() + SIGN_IN_PAGE + "?bind_line=" + p.get("access_token"));
            return ackData(data);
        });
        mServer.route("/user/third/status", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", mLine.containsKey(account) ? 1 : 0);
            data.put("userName", mLine.getOrDefault(account, ""));
            return ackData(data);
        });
        mServer.route("/user/third/unbind", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            if (mLine.remove(account) == null) {
                return VendorServer.error(VendorServer.ERROR_PARAM, "not bound");
            }
            return ackData(new LinkedHashMap<>());
        });
        mServer.route("/user/third/alarm", p -> {
            String account = mServer.accountOf(p.get("access_token"));
            if (account == null) {
                return VendorServer.error(VendorServer.ERROR_TOKEN, "token expired");
            }
            if (p.get("set") != null) {
                mLineAlarm.put(account, Integer.parseInt(p.get("set")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alarmSwitch", mLineAlarm.getOrDefault(account, 0));
            return ackData(data);
        });
    }
}
