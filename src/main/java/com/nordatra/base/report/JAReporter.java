/*
 * Static entry point that routes events to up to three reporters (ANS, Ali, Athena), each turned
 * on by its own init call. The init methods keep the application context and build the reporter,
 * and the Ali and ANS paths also run initBase to prepare shared storage and common parameters.
 * report() reads the event's platform bit mask and passes the event to each initialized reporter
 * whose bit is set, skipping the others without notice. The context and all reporters sit in
 * static fields shared by the whole process, so a platform's init must run before its events can
 * be delivered.
 */
package com.nordatra.base.report;

import android.content.Context;

import com.nordatra.base.report.ali.AliReportConfig;
import com.nordatra.base.report.ali.AliReporter;
import com.nordatra.base.report.ans.AnsReporter;
import com.nordatra.base.report.athena.TranssionAthenaReporter;
import com.nordatra.base.report.event.Event;
import com.nordatra.base.report.support.EventCommonParamManager;
import com.nordatra.base.report.support.ReportShareUtils;

import java.util.Map;

/**
 * 事件上报 管理类
 */
public class JAReporter {

    /**
     * Null until an init method runs. Both initAliReporter overloads overwrite it, while
     * initAthenaReporter and initAnsReporter set it only if it is still null.
     */
    private static Context sAppContext;
    private static AliReporter sAliReporter;
    private static TranssionAthenaReporter sAthenaReporter;
    private static AnsReporter sAnsReporter;

    /**
     * 初始化ALI基础上报信息
     * @param context       上下文
     * @param aliConfig     上报配置
     */
    public static void initAliReporter(Context context, AliReportConfig aliConfig) {
        sAppContext = context.getApplicationContext();
        // Each call replaces any earlier Ali reporter. With no provider bound, this reporter
        // cannot build new clients and can only use ones already cached.
        sAliReporter = new AliReporter(aliConfig);
        initBase(context);
    }

    /**
     * 通过阿里配置提供者来初始化
     * @param context       上下文
     * @param aliReportConfigProvider 阿里上报配置提供者
     */
    public static void initAliReporter(Context context, IAliReportConfigProvider aliReportConfigProvider) {
        sAppContext = context.getApplicationContext();
        // Starts with no config. bindConfigProvider then tries the provider's synchronous config.
        // If that is null or expired, the first report fails, is stored locally and starts an
        // async fetch.
        sAliReporter = new AliReporter(null);
        initBase(context);
        initAliConfig(aliReportConfigProvider);
    }

    /**
     * 更新Ali配置参数
     * @param aliConfig 上报配置
     */
    public static void updateAliConfig(AliReportConfig aliConfig) {
        if (sAliReporter != null) {
            sAliReporter.updateConfig(aliConfig);
            return;
        }
        // Reached only when neither initAliReporter overload has run.
        throw new IllegalStateException("请先调用initAliReporter方法进行初始化");
    }

    /**
     * 初始化雅典娜上报参数
     */
    public static void initAthenaReporter(Context context, String channel, int appid,
                                          String gazj) {
        // Only the first call builds the Athena reporter, so later calls with a different channel
        // or appid have no effect on it.
        if (sAthenaReporter == null) {
            sAthenaReporter = new TranssionAthenaReporter(context, channel, appid, gazj);
        }
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /**
     * 初始化ANS上报
     */
    public static void initAnsReporter(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
        // Unlike Athena, each call replaces the ANS reporter and runs initBase again.
        sAnsReporter = new AnsReporter();
        initBase(context);
    }



    /**
     * 初始化阿里基础上报信息
     * @param context       上下文
     */
    private static void initBase(Context context) {
        // Runs on every Ali and ANS init, so updateTransID and updateAliSuperPropertyFromSP are
        // called again each time.
        ReportShareUtils.initialize(context);
        EventCommonParamManager.updateTransID();
        EventCommonParamManager.updateAliSuperPropertyFromSP();
    }

    /**
     * 初始化 Ali 上报配置提供者
     * @param aliConfigProvider 配置
     */
    private static void initAliConfig(IAliReportConfigProvider aliConfigProvider) {
        // A null provider is ignored, which leaves the reporter with neither a config nor a
        // provider.
        if (aliConfigProvider != null && sAliReporter != null) {
            sAliReporter.bindConfigProvider(aliConfigProvider);
        }
    }

    /**
     * 取消Ali超级属性的注册
     * @param context           上下文
     * @param registerName      注册的key
     */
    public static void unregisterAliSuperProperty(Context context, String registerName) {
        EventCommonParamManager.removeAliSuperProperty(context, registerName);
    }

    /**
     * 注册Ali超级属性
     * @param context           上下文
     * @param registerName      注册的key
     * @param value             注册的value
     */
    public static void registerAliSuperProperty(Context context, String registerName, Object value) {
        EventCommonParamManager.handleAliSuperProperty(context, registerName, value);
    }

    /**
     * 注册Ali超级属性
     * @param context           上下文
     * @param superProperties   注册数据
     */
    public static void registerAliSuperProperty(Context context, Map<String, Object> superProperties) {
        EventCommonParamManager.handleAliSuperProperty(context, superProperties);
    }

    /**
     * 事件上报
     * @param event 事件
     */
    public static void report(Event event) {
        // Platform is a bit mask where 1 is ANS, 2 is Ali and 4 is Athena. For example, 6 (binary
        // 110) goes to Ali and Athena only, and 7 goes to all three. A null event throws here.
        int platform = event.getPlatform();
        if((platform & 1) == 1){   // ANS上报
            if (sAnsReporter != null) {
                sAnsReporter.report(event);
            }
        }
        if ((platform & 2) == 2) {  // 阿里云上报
            if (sAliReporter != null) {
                sAliReporter.report(event);
            }
        }
        if((platform & 4) == 4){   // 雅典娜云上报
            if (sAthenaReporter != null) {
                sAthenaReporter.report(event);
            }
        }
    }

    /**
     * Returns null until an init method has run. AliReporter's database access reads the context
     * through this method.
     */
    public static Context getContext() {
        return sAppContext;
    }

    /**
     * 设置Debug标识
     * @param debug 0 不开启Debug模式；非0 开启Debug模式
     */
    public static void setDebugMode(int debug) {
        // Only reporters that are already initialized receive the flag; null ones are skipped.
        EventCommonParamManager.setDebugMode(debug);
        if (sAliReporter != null) {
            sAliReporter.setDebugMode(debug);
        }
        if (sAnsReporter != null) {
            sAnsReporter.setDebugMode(debug);
        }
        if (sAthenaReporter != null) {
            sAthenaReporter.setDebugMode(debug);
        }
    }

}
