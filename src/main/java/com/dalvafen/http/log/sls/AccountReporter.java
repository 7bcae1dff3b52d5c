/*
 * Builds account-flow events (login, overseas login, sign-up, password recovery, email binding)
 * and hands each one to JAReporter.report. The Map overloads copy the caller's entries into a new
 * HashMap through SLSEventHelper.deepCopy before adding them, so a null map adds nothing. The
 * typed overloads add fixed keys themselves. Every event gets an operation group: Login for login,
 * overseas login, forgotten password, its exit and email binding, and SignUp for registration and
 * its exit.
 */
package com.dalvafen.http.log.sls;

import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.event.AccountEvent;

import java.util.Map;

public class AccountReporter {

    public static void reportUserLogin(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("Userlogin", "登录");
        event.setOperation("Login");
        // deepCopy turns a null map into an empty one, so addAll never receives null here; only
        // the top-level map is new, and the values inside it are shared with the caller.
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportOverseasUserLogin(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("OverseasUserLogin", "海外登录");
        event.setOperation("Login");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportUserReg(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("UserReg", "注册");
        event.setOperation("SignUp");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportForgetPsWord(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("ForgetPsWord", "忘记密码");
        event.setOperation("Login");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportExitUserReg(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("ExitUserReg", "退出注册");
        event.setOperation("SignUp");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportExitForgetPsWord(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("ExitForgetPsWord", "退出忘记密码");
        event.setOperation("Login");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportBindEmail(Map<String, Object> map) {
        AccountEvent event = new AccountEvent("bind_email", "邮箱绑定");
        event.setOperation("Login");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    /**
     * 用户登录
     *
     * @param userLoginMode 登录方式
     * @param status        状态
     * @param msg           描述信息
     */
    public static void reportUserLogin(String userLoginMode, String status, String msg) {
        // Uses the same event identifier and description as the Map overload of reportUserLogin,
        // so both paths report the same event with different attribute sets.
        AccountEvent event = new AccountEvent("Userlogin", "登录");
        event.setOperation("Login");
        event.add("UserLoginMode", userLoginMode);
        event.add("Status", status);
        event.add("Msg", msg);
        // The login time is the moment of this call in epoch milliseconds, not a time supplied by
        // the caller.
        event.add("Userlogintime", System.currentTimeMillis());
        JAReporter.report(event);
    }

    /**
     * 海外登录
     */
    public static void reportOverseasUserLogin(boolean isNew) {
        AccountEvent event = new AccountEvent("OverseasUserLogin", "海外登录");
        event.setOperation("Login");
        event.addBoolean("IsNew", isNew);
        JAReporter.report(event);
    }

    public static void reportUserReg(String accountType, String status, String msg) {
        AccountEvent event = new AccountEvent("UserReg", "注册");
        event.setOperation("SignUp");
        event.add("AccountType", accountType);
        event.add("Status", status);
        event.add("Msg", msg);
        JAReporter.report(event);
    }
}
