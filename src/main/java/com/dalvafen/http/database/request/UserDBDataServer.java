/*
 * Stores login accounts and pinned settings entries as JSON records in a DaoSession and answers
 * through the DBRequest callback. Accounts are keyed by name, so adding one again replaces it.
 * Their order comes from a priority that gets more negative with each add, and getUsualLoginUsers
 * sorts ascending. Pinned entries are keyed by isNvr/account/deviceId, so one account's entries
 * are listed by that prefix.
 */
package com.dalvafen.http.database.request;

import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user database: the accounts used on this phone (the last used first) and the devices pinned
 * to the top of the settings list. Each answer is status 1 with its data as JSON, or -1.
 */
public class UserDBDataServer {
    private static final Gson GSON = new Gson();
    private static final String LOGIN_USER = "login_user";
    private static final String SETTING_TOP = "setting_top";

    public static void addLoginUser(String name, String password, Integer loginType, DBRequest req, DaoSession s) {
        // The account just used goes first: its priority is lower than every stored one.
        int priority = 0;
        for (String json : s.list(LOGIN_USER, "")) {
            // For example, stored priorities -1 and -3 give a minimum of -3, so the new account
            // gets -4 and sorts first; with none stored it gets -1. The account's own old record
            // counts too before it is overwritten.
            priority = Math.min(priority, GSON.fromJson(json, UsualLoginUserInfo.class).getPriority());
        }
        s.put(LOGIN_USER, name, GSON.toJson(new UsualLoginUserInfo(name, password, loginType, priority - 1)));
        req.callback(1, null, null);
    }

    public static void getUsualLoginUsers(DBRequest req, DaoSession s) {
        List<String> users = new ArrayList<>(s.list(LOGIN_USER, ""));
        // Each comparison parses both records again. Ascending order puts the most negative, most
        // recently added account first.
        Collections.sort(users, (a, b) -> Integer.compare(GSON.fromJson(a, UsualLoginUserInfo.class).getPriority(),
                GSON.fromJson(b, UsualLoginUserInfo.class).getPriority()));
        JsonArray list = new JsonArray();
        for (String json : users) {
            list.add(JsonParser.parseString(json));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        req.callback(1, answer.toString(), null);
    }

    public static void removeLoginUser(String name, DBRequest req, DaoSession s) {
        req.callback(s.delete(LOGIN_USER, name) > 0 ? 1 : -1, null, null);
    }

    public static void getSettingTopList(Boolean isNvr, String account, DBRequest req, DaoSession s) {
        JsonArray list = new JsonArray();
        // The trailing slash keeps account "ab" from matching the records of account "abc".
        for (String json : s.list(SETTING_TOP, isNvr + "/" + account + "/")) {
            list.add(JsonParser.parseString(json));
        }
        req.callback(1, list.toString(), null);
    }

    public static void setSettingTop(Boolean isNvr, String account, String deviceId, Integer order, DaoSession s) {
        JsonObject top = new JsonObject();
        top.addProperty("deviceId", deviceId);
        top.addProperty("order", order);
        s.put(SETTING_TOP, isNvr + "/" + account + "/" + deviceId, top.toString());
    }

    public static void cancelSettingTop(Boolean isNvr, String account, String deviceId, DaoSession s) {
        s.delete(SETTING_TOP, isNvr + "/" + account + "/" + deviceId);
    }
}
