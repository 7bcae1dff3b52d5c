/*
 * Loads JSON configuration from the app's assets and stores it on the shared JAODMManager. initODM
 * reads each asset as text, calls initManager, then parses each text into its config type and
 * hands it to the manager through a setter. It then logs whether the global configs loaded. Three
 * texts, for the cloud store, the LTE store and help-and-feedback, are kept raw in static fields
 * and returned by getters. Those getters return null until initODM has run.
 */
package com.bravora.commonutils.odm;

import android.content.Context;
import android.util.Log;

import com.nordatra.base.utils.util.JsonUtils;
import com.bravora.commonutils.odm.round2.JAAddDevice;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.utils.FileUtil;

public class ODMUtil {

    /*********全局配置命名 - 全局partner_id格式 前缀ODM_  后缀.json**********/
    public static final String ODM_JAAddDeviceKinds = "JAAddDeviceKinds.json";
    /**
     * Global configs sit at the asset root, while the screen configs below live under the odm
     * folder. Each name is an asset path passed to FileUtil.getAssetFileToString.
     */
    public static final String ODM_JABuildConfig = "JABuildConfig.json";
    public static final String ODM_JAHelp = "JAHelp.json";
    public static final String ODM_JAODMConfigInfo = "JAODMConfigInfo.json";
    /**
     * Shares its name with the JADayLight type. In JADayLight.class below, the class literal names
     * the type, while the bare name in the read call means this path string.
     */
    public static final String JADayLight = "JADayLight.json";

    /*********APP界面Json资源配置命名 - ODM2_*  后缀.json**********/
    public static final String ODM2_JAGeneral = "odm/General.json";
    public static final String ODM2_JAAddDevice = "odm/AddDevice.json";
    public static final String ODM2_JAIndex = "odm/index.json";
    public static final String ODM2_JALoginRegisterForgot = "odm/LoginRegisterForgot.json";
    public static final String ODM2_JAMe = "odm/me.json";
    public static final String ODM2_JAPreviewPlayback = "odm/PreviewPlayback.json";
    public static final String ODM2_JACloudStore = "odm/CloudStore.json";
    public static final String ODM2_JALteStore = "odm/LteStore.json";
    public static final String ODM2_JAHelpAndFeedBack = "odm/HelpAndFeedBack.json";


    private static final String TAG = "ODMUtil";
    /**
     * Raw JSON text, not parsed objects. These fields are set only by initODM, so each getter
     * returns null before it runs and afterwards returns whatever getAssetFileToString gave back.
     */
    private static String jaCloudStoreStr;
    private static String jaLteStoreStr;
    private static String jaHelpAndFeedBacktr;

    /**
     * Every asset is read into a local first. initManager is called before any setter because each
     * setter goes through JAODMManager.mJAODMManager.
     */
    public static void initODM(Context context) {
        //*********全局配置json文件**********
        String odmJsonJA = FileUtil.getAssetFileToString(context, ODM_JAAddDeviceKinds);
        String odmJsonJABuild = FileUtil.getAssetFileToString(context, ODM_JABuildConfig);
        String odmJsonJAHelp = FileUtil.getAssetFileToString(context, ODM_JAHelp);
        String odmJsonJAODM = FileUtil.getAssetFileToString(context, ODM_JAODMConfigInfo);
        //*********APP界面Json配置文件**********
        String odmJsonJAGeneral = FileUtil.getAssetFileToString(context, ODM2_JAGeneral);
        String odmJsonJAAddDevice = FileUtil.getAssetFileToString(context, ODM2_JAAddDevice);
        String odmJsonJAIndex = FileUtil.getAssetFileToString(context, ODM2_JAIndex);
        String odmJsonJALoginRegisterForgot = FileUtil.getAssetFileToString(context, ODM2_JALoginRegisterForgot);
        String odmJsonJALMe = FileUtil.getAssetFileToString(context, ODM2_JAMe);
        String odmJsonJAPreviewPlayback = FileUtil.getAssetFileToString(context, ODM2_JAPreviewPlayback);
        jaCloudStoreStr = FileUtil.getAssetFileToString(context, ODM2_JACloudStore);
        jaLteStoreStr = FileUtil.getAssetFileToString(context, ODM2_JALteStore);
        jaHelpAndFeedBacktr = FileUtil.getAssetFileToString(context, ODM2_JAHelpAndFeedBack);
        //*********日夜模式Json文件**********
        String odmJsonJADayLight = FileUtil.getAssetFileToString(context, JADayLight);


        //****************** ODM读取整合到 JAODMManager  ******************

        JAODMManager.initManager();
        //全局配置json文件
        JAODMManager.mJAODMManager.setJaAddDeviceKinds(JsonUtils.fromJson(odmJsonJA, JAAddDeviceKinds.class));
        // Each setter receives whatever JsonUtils.fromJson yields for its text. checkInfoFull
        // later treats a null result as a failed load.
        JAODMManager.mJAODMManager.setJaBuildConfig(JsonUtils.fromJson(odmJsonJABuild, JABuildConfig.class));
        JAODMManager.mJAODMManager.setJaHelp(JsonUtils.fromJson(odmJsonJAHelp, JAHelp.class));
        JAODMManager.mJAODMManager.setJaodmConfigInfo(JsonUtils.fromJson(odmJsonJAODM, JAODMConfigInfo.class));
        //APP界面Json配置文件
        JAODMManager.mJAODMManager.setJaAddDevice(JsonUtils.fromJson(odmJsonJAAddDevice, JAAddDevice.class));
        JAODMManager.mJAODMManager.setJaGeneral(JsonUtils.fromJson(odmJsonJAGeneral, JAGeneral.class));
        JAODMManager.mJAODMManager.setJaIndex(JsonUtils.fromJson(odmJsonJAIndex, JAIndex.class));
        JAODMManager.mJAODMManager.setJaLoginRegisterForgot(JsonUtils.fromJson(odmJsonJALoginRegisterForgot, JALoginRegisterForgot.class));
        JAODMManager.mJAODMManager.setJaMe(JsonUtils.fromJson(odmJsonJALMe, JAMe.class));
        JAODMManager.mJAODMManager.setJaPreviewPlayback(JsonUtils.fromJson(odmJsonJAPreviewPlayback, JAPreviewPlayback.class));
        //*********日夜模式Json文件**********
        JAODMManager.mJAODMManager.setJaDayLight(JsonUtils.fromJson(odmJsonJADayLight, JADayLight.class));

        // Runs last, so it sees the result of every setter.
        checkInfoFull();
    }

    public static String getJaCloudStoreStr() {
        return jaCloudStoreStr;
    }

    public static String getJaHelpAndFeedBack() {
        return jaHelpAndFeedBacktr;
    }

    public static String getJaLteStoreStr() {return jaLteStoreStr;}

    //检测Json信息是否加载成功
    private static void checkInfoFull() {
        // Checks only the four global configs, not the screen or day-light configs. Both outcomes
        // are logged at error level, and nothing is thrown or retried, so a failed load only
        // leaves a null on the manager.
        if (JAODMManager.mJAODMManager.getJaAddDeviceKinds() != null) {
            Log.e(TAG, "checkInfoFull: ODM_JAAddDeviceKinds  init success!!");
        } else {
            Log.e(TAG, "checkInfoFull: ODM_JAAddDeviceKinds  init fail!!");
        }
        if (JAODMManager.mJAODMManager.getJaBuildConfig() != null) {
            Log.e(TAG, "checkInfoFull: ODM_JABuildConfig  init success!!");
        } else {
            Log.e(TAG, "checkInfoFull: ODM_JABuildConfig  init fail!!");
        }
        if (JAODMManager.mJAODMManager.getJaHelp() != null) {
            Log.e(TAG, "checkInfoFull: ODM_JAHelp  init success!!");
        } else {
            Log.e(TAG, "checkInfoFull: ODM_JAHelp  init fail!!");
        }
        if (JAODMManager.mJAODMManager.getJaodmConfigInfo() != null) {
            Log.e(TAG, "checkInfoFull: ODM_JAODMConfigInfo  init success!!");
        } else {
            Log.e(TAG, "checkInfoFull: ODM_JAODMConfigInfo  init fail!!");
        }


    }
}
