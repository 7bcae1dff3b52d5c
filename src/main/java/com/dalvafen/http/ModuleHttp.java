/*
 * Static one-time setup of the networking module. It keeps the context, builds the HTTP clients,
 * then starts the API manager, data bus, thumbnails, statistics log adapters, a background data
 * sync and the local cache. JAHttpManager.initialize must run before any createNewClient call on
 * its instance. When the test preferences enable the beta server, the beta host is selected and a
 * single ESEE client is built without a certificate file. Otherwise ESEE and ESEE_SHORT clients
 * are built with a certificate. getContext returns null until initialize has run.
 */
package com.dalvafen.http;

import android.content.Context;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.log.StsLogManager;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.database.DBDataAdapter;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.log.AliLogAdapter;
import com.dalvafen.http.log.AnalysysAgentAdapter;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.task.DataSyncTask;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;

public class ModuleHttp {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
        JAHttpManager.initialize(context);

        SettingSharePreferencesManager preferencesManager = new SettingSharePreferencesManager(context, "test");
        // Both preference flags must be set; either one alone selects the regular host and
        // certificate clients.
        if(preferencesManager.isTestEnabled() && preferencesManager.useBetaServer()) {
            VRCamOpenApi.USE_BETA_HOST = true;
            // No ESEE_SHORT client is created in this branch.
            JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE,null, 15,15,15);
        } else {
            VRCamOpenApi.USE_BETA_HOST = false;
            JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE,"server_cert_new.pem", 15,15,15);
            // Same certificate as ESEE, but with 3 instead of 15 for each of the three timing
            // arguments.
            JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.ESEE_SHORT,"server_cert_new.pem", 3,3,3);
        }
        // The THIRD_PART client is built in both branches with its own certificate file.
        JAHttpManager.getInstance().createNewClient(JAHttpManager.ClientTag.THIRD_PART,"server_cert_third_login.pem", 15,15,15);

        OpenAPIManager.initialize(context);
        DataBus.initialize(new DBDataAdapter(context));
        ThumbManager.instance();
        initStsLog();
        // The sync runs on an IO thread, so initialize returns without waiting for it.
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                DataSyncTask.execute();
            }
        });
        LocalCacheManager.init(context);
        initYrLabel(context);
    }

    private static void initStsLog() {
        //analysys属于统计接口，根据配置决定添加与否
        addAnalysysByConfig();
        // The Ali adapter is added in every case, after the analysys decision, even if that
        // decision threw.
        StsLogManager.addLogUploadAdapter(AliLogAdapter.getDefault());
    }

    private static void addAnalysysByConfig() {
        try {
            // The analysys adapter is skipped only when the general config exists and its analysys
            // config is present but disabled. A missing general config or a missing analysys
            // config both add it.
            if (JAODMManager.mJAODMManager.getJaGeneral() != null) {
                JAGeneral.AnalySysConfig analySysConfig = JAODMManager.mJAODMManager.getJaGeneral().getAnalySysConfig();
                if (analySysConfig == null || analySysConfig.isEnable()) {
                    StsLogManager.addLogUploadAdapter(AnalysysAgentAdapter.getDefault());
                }
            } else {
                StsLogManager.addLogUploadAdapter(AnalysysAgentAdapter.getDefault());
            }
        } catch (Exception e) {
            // An exception here is only printed, so initialization continues without the analysys
            // adapter.
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    private static void initYrLabel(Context context) {
    }

}
