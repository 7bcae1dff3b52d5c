/*
 * Holds the path strings that name the app's screens, grouped by module into static nested
 * classes. Each holder has a private prefix for its module segment and appends "/" plus a screen
 * name to it, so each value has the two-segment form "/Module/Screen". All fields are compile-time
 * constant Strings. They hold no mutable state, have no methods and need no calls in any order.
 * Other code only reads them, as RouterPath.Holder.Field.
 */
package com.bravora.commonutils.router;

/**
 * Has no fields or methods of its own and serves only as a namespace. Callers qualify twice, as in
 * RouterPath.ModuleDevice.CodeScanActivity, and never need an instance. The nested classes are
 * static, so none of them holds a reference to an outer object.
 */
public class RouterPath {

    /**
     * Holder for the one route under the /ModuleApp segment. Its private prefix has the same name
     * as the class, which Java allows because fields and types are looked up in separate
     * namespaces.
     */
    public static class ModuleApp {
        //模块标记
        private static final String ModuleApp = "/ModuleApp";

        /**
         * Written as a full literal rather than prefix plus name. It equals what the prefix form
         * would give, "/ModuleApp/WXEntryActivity", but an edit to the prefix constant above would
         * not carry over to this value.
         */
        public static final String WXEntryActivity = "/ModuleApp/WXEntryActivity";
    }

    /**
     * Holder for the device-adding flows. Inside this class the simple name ModuleDevice in an
     * expression refers to the private String field, not the class, because Java prefers a
     * variable where a name could mean either. So ModuleDevice + "/AddDeviceTypeActivity" is
     * string concatenation that gives "/ModuleDevice/AddDeviceTypeActivity". If the field alone
     * were renamed, these expressions would name the class and stop compiling.
     */
    public static class ModuleDevice {
        //模块标记
        private static final String ModuleDevice = "/ModuleDevice";

        //选择添加设备方式
        public static final String AddDeviceTypeActivity = ModuleDevice + "/AddDeviceTypeActivity";
        /**
         * Versioned siblings are distinct strings. This one is
         * "/ModuleDevice/AddDeviceTypeActivityV2", so the suffix alone separates it from the base
         * screen, and both paths remain usable side by side.
         */
        public static final String AddDeviceTypeActivityV2 = ModuleDevice + "/AddDeviceTypeActivityV2";
        /**
         * Built the same way: "/ModuleDevice" + "/AddQrPairDeviceTypeActivity" gives
         * "/ModuleDevice/AddQrPairDeviceTypeActivity".
         */
        public static final String AddQrPairDeviceTypeActivity = ModuleDevice + "/AddQrPairDeviceTypeActivity";

        /**
         * The screen segment copies the constant name exactly, including case. Code that compares
         * against this path must use the same spelling, which reading the constant guarantees.
         */
        public static final String AddDeviceTypeFengKangActivity = ModuleDevice + "/AddDeviceTypeFengKangActivity";

        //用户手册
        public static final String AddDeviceHelpActivity = ModuleDevice + "/AddDeviceHelpActivity";

        // 创建分组
        public static final String GroupNameInputActivity = ModuleDevice + "/GroupNameInputActivity";

        /**
         * Follows GroupNameInputActivity under the group-creation note and, like each path in this
         * holder, starts with "/ModuleDevice".
         */
        public static final String GroupChannelSelectActivity = ModuleDevice + "/GroupChannelSelectActivity";

        //DeviceSpeclalConnectWifi
        public static final String SmartLinkActivity = ModuleDevice + "/SmartLinkActivity";
        /**
         * The base and V2 LAN-adding paths differ only by the trailing "V2". The two constants
         * never compare equal, even though their names look alike.
         */
        public static final String AddLanDeviceActivity = ModuleDevice + "/AddLanDeviceActivity";
        public static final String AddLanDeviceActivityV2 = ModuleDevice + "/AddLanDeviceActivityV2";
        /**
         * This run of constants, down to AddIPDeviceActivity, stays under the section note above
         * and uses the same prefix-plus-name rule. For example, WifiInfoSettingActivity gives
         * "/ModuleDevice/WifiInfoSettingActivity".
         */
        public static final String WifiInfoSettingActivity = ModuleDevice + "/WifiInfoSettingActivity";
        public static final String SelectWifiActivity = ModuleDevice + "/SelectWifiActivity";
        public static final String SelectWifiSetActivity = ModuleDevice + "/SelectWifiSetActivity";
        public static final String DeviceHotSpotsActivity = ModuleDevice + "/DeviceHotSpotsActivity";
        /**
         * SmartLinkDeviceActivity and the two constants after it keep the SmartLink wording of
         * SmartLinkActivity, but each has its own path.
         */
        public static final String SmartLinkDeviceActivity = ModuleDevice + "/SmartLinkDeviceActivity";
        public static final String SmartLinkConnectFailedActivity = ModuleDevice + "/SmartLinkConnectFailedActivity";
        public static final String AboutSmartLinkActivity = ModuleDevice + "/AboutSmartLinkActivity";
        public static final String DeviceNotFoundActivity = ModuleDevice + "/DeviceNotFoundActivity";
        /**
         * Separate from AddIPDeviceV3Activity further down. Each version keeps its own path, so
         * choosing the version means choosing the constant.
         */
        public static final String AddIPDeviceActivity = ModuleDevice + "/AddIPDeviceActivity";

        //扫描二维码
        public static final String CodeScanActivity = ModuleDevice + "/CodeScanActivity";


        //连接wifi
        public static final String ConnectWifiActivityV2 = ModuleDevice + "/ConnectWifiActivityV2";
        /**
         * Gives "/ModuleDevice/ConnectWifiActivityV4". The V2 constant just above is a different
         * value, so the two screens are reached through different strings.
         */
        public static final String ConnectWifiActivityV4 = ModuleDevice + "/ConnectWifiActivityV4";

        /**
         * Has no note of its own. It is built like its neighbours and gives
         * "/ModuleDevice/DeviceConnectActivity".
         */
        public static final String DeviceConnectActivity = ModuleDevice + "/DeviceConnectActivity";
        //选择wifi
        public static final String SelectWifiV2Activity = ModuleDevice + "/SelectWifiV2Activity";

        //连接设备host
        public static final String ConnectDeviceHostActivity = ModuleDevice + "/ConnectDeviceHostActivity";

        //搜索指导页
        public static final String SearchGuidedActivity = ModuleDevice + "/SearchGuidedActivity";

        //锁定设备视频(设置密码)
        public static final String PreConnectDeviceActivity = ModuleDevice + "/PreConnectDeviceActivity";

        //预览设备视频
        public static final String PreViewDeviceVideoActivity = ModuleDevice + "/PreViewDeviceVideoActivity";

        //有线搜索
        public static final String SearchWiredDeviceActivity = ModuleDevice + "/SearchWiredDeviceActivity";

        //二维码配对界面
        public static final String QrPairCodeActivity = ModuleDevice + "/QrPairCodeActivity";

        //添加二维码配对设备
        public static final String AddQrPairDeviceSuccessActivity = ModuleDevice + "/AddQrPairDeviceSuccessActivity";
        //添加设备成功
        public static final String AddDeviceSuccessV2Activity = ModuleDevice + "/AddDeviceSuccessV2Activity";
        /**
         * The V2 and V3 success screens sit under one note as two separate paths. Which one is
         * reached depends only on which constant the caller reads.
         */
        public static final String AddDeviceSuccessV3Activity = ModuleDevice + "/AddDeviceSuccessV3Activity";

        //连接二维码配对设备
        public static final String ConnectQrPairDeviceActivity = ModuleDevice + "/ConnectQrPairDeviceActivity";

        //二维码配对过程
        public static final String QrPairOperationActivity = ModuleDevice + "/QrPairOperationActivity";

        //添加设备指导页音视频重构
        public static final String AddDeviceGuideTipVoiceV2Activity = ModuleDevice + "/AddDeviceGuideTipVoiceV2Activity";

        //搜索设备帮助重构
        public static final String SearchDeviceHelpV2Activity = ModuleDevice + "/SearchDeviceHelpV2Activity";

        //IP设备添加
        public static final String AddIPDeviceV3Activity = ModuleDevice+"/AddIPDeviceV3Activity";
        //ID设备添加
        public static final String AddIDDeviceV3Activity = ModuleDevice+"/AddIDDeviceV3Activity";

        //添加扫码设备V4版本
        public static final String AddCommonDeviceV4Activity = ModuleDevice+"/AddCommonDeviceV4Activity";

        //添加物理按键设备
        public static final String AddPrepareActivity = ModuleDevice + "/AddPrepareActivity";
        /**
         * Continues the physical-key section begun just above. Each line appends its own screen
         * name to the shared prefix.
         */
        public static final String ResetDeviceActivity = ModuleDevice + "/ResetDeviceActivity";
        public static final String SmartScanActivity = ModuleDevice + "/SmartScanActivity";
        public static final String DeviceCodeActivity = ModuleDevice + "/DeviceCodeActivity";
        public static final String DeviceMatchActivity = ModuleDevice + "/DeviceMatchActivity";
        /**
         * The value ends in "AddIDDeviceActivity0", one character longer than the constant's name,
         * giving "/ModuleDevice/AddIDDeviceActivity0". Any matching must use that exact text. It
         * also stays distinct from "/ModuleDevice/AddIDDeviceV3Activity".
         */
        public static final String AddIDDeviceActivity = ModuleDevice + "/AddIDDeviceActivity0";

        //扫码V2版本
        public static final String CodeScanV2Activity = ModuleDevice + "/CodeScanV2Activity";
        //连接二维码设备host
        public static final String ConnectQrDeviceHostActivity = ModuleDevice + "/ConnectQrDeviceHostActivity";
        //扫码V3版本
        public static final String CodeScanV3Activity = ModuleDevice + "/CodeScanV3Activity";
        //扫码V4版本
        public static final String CodeScanV4Activity = ModuleDevice + "/CodeScanV4Activity";
        //二维码配对选择WIFI
        public static final String SelectWifiForQrPairActivity = ModuleDevice + "/SelectWifiForQrPairActivity";


        //确认扫码后的设备回显页面
        public static final String ConfirmScanDeviceV4Activity = ModuleDevice + "/ConfirmScanDeviceV4Activity";


        //添加扫码二维码配对设备需求
        public static final String QrPairFailedActivity = ModuleDevice + "/QrPairFailedActivity";
        /**
         * Paired with QrPairFailedActivity under the same note. Both append to "/ModuleDevice" and
         * differ only in their screen segment.
         */
        public static final String ResetQrPairDeviceActivity = ModuleDevice + "/ResetQrPairDeviceActivity";

        //连接二维码配对设备
        public static final String ConnectQrPairDeviceODMActivity = ModuleDevice + "/ConnectQrPairDeviceODMActivity";

        /**
         * This block writes ModuleDevice+"/..." with no spaces. The result is the same
         * concatenation as elsewhere, for example "/ModuleDevice/CloudSimConfigActivity".
         */
        public static final String CloudSimConfigActivity = ModuleDevice+"/CloudSimConfigActivity";
        public static final String CloudSimCardHelpActivity = ModuleDevice+"/CloudSimCardHelpActivity";
        public static final String CloudSimPairQRCodeActivity = ModuleDevice+"/CloudSimPairQRCodeActivity";
        /**
         * Several screens here come in a plain and an ODM-suffixed form, such as
         * CloudSimPairQRCodeActivity and this one. Each form is its own string, so the two never
         * compare equal.
         */
        public static final String CloudSimPairQRCodeODMActivity = ModuleDevice+"/CloudSimPairQRCodeODMActivity";
        public static final String CloudSimQuestionActivity = ModuleDevice+"/CloudSimQuestionActivity";
        public static final String CloudPromotionActivity = ModuleDevice+"/CloudPromotionActivity";
        public static final String CloudSimSwitchSimActivity = ModuleDevice+"/CloudSimSwitchSimActivity";
        public static final String CloudSimCardApnActivity = ModuleDevice+"/CloudSimCardApnActivity";
        public static final String CloudSimAgainFailActivity = ModuleDevice+"/CloudSimAgainFailActivity";
        /**
         * Same pairing as above: CloudSimCardApnActivity and CloudSimCardApnODMActivity are
         * separate paths under one prefix.
         */
        public static final String CloudSimCardApnODMActivity = ModuleDevice+"/CloudSimCardApnODMActivity";
        public static final String CloudSimPowerOnActivity = ModuleDevice+"/CloudSimPowerOnActivity";
        /**
         * The power-on screens follow the same plain and ODM pairing, giving
         * "/ModuleDevice/CloudSimPowerOnODMActivity" here.
         */
        public static final String CloudSimPowerOnODMActivity = ModuleDevice+"/CloudSimPowerOnODMActivity";

        /**
         * Gives "/ModuleDevice/Add4GDeviceFailedActivity". It follows the same prefix rule as the
         * cloud SIM constants just above.
         */
        public static final String Add4GDeviceFailedActivity = ModuleDevice+"/Add4GDeviceFailedActivity";

        /**
         * Separate from X35DevPowerOnActivity in the block below. The two power-on paths differ in
         * their screen segment.
         */
        public static final String DevPowerOnGuideActivity = ModuleDevice+"/DevPowerOnGuideActivity";

        /*** X35 添加流程*/
        public static final String X35BaseStationPreviewActivity = ModuleDevice + "/X35BaseStationPreviewActivity";
        /**
         * Each constant from here to the end of this holder carries X35 in both its field name and
         * its path segment, so names and values line up. X35SelectConnectActivity, for example,
         * becomes "/ModuleDevice/X35SelectConnectActivity".
         */
        public static final String X35SelectConnectActivity = ModuleDevice + "/X35SelectConnectActivity";
        public static final String X35AutoConnectDeviceApGuideActivity = ModuleDevice + "/X35AutoConnectDeviceApGuideActivity";
        public static final String X35ManualConnectDeviceApGuideActivity = ModuleDevice + "/X35ManualConnectDeviceApGuideActivity";
        public static final String X35ConnectDeviceAPGuidedActivity = ModuleDevice + "/X35ConnectDeviceAPGuidedActivity";
        public static final String X35BaseStationMatchActivity = ModuleDevice + "/X35BaseStationMatchActivity";
        public static final String X35ConnectSpecialMonoDevActivity = ModuleDevice + "/X35ConnectSpecialMonoDevActivity";
        public static final String X35DoorBellNotificationPermissionsActivity = ModuleDevice + "/X35DoorBellNotificationPermissionsActivity";
        public static final String X35DeviceNameActivity = ModuleDevice + "/X35DeviceNameActivity";
        public static final String X35BaseStationAddChannelActivity = ModuleDevice + "/X35BaseStationAddChannelActivity";
        public static final String X35AddMultiNetFailedActivity = ModuleDevice + "/X35AddMultiNetFailedActivity";
        public static final String X35GuideStoreInstallCheckActivity = ModuleDevice + "/X35GuideStoreInstallCheckActivity";
        public static final String X35ConfigAPNActivity = ModuleDevice + "/X35ConfigAPNActivity";
        /**
         * Mirrors ConnectQrPairDeviceActivity above. The added X35 makes it a distinct path, so
         * the two flows never share a string.
         */
        public static final String X35ConnectQrPairDeviceActivity = ModuleDevice + "/X35ConnectQrPairDeviceActivity";
        /**
         * Mirrors QrPairCodeActivity above in the same way, with its own value
         * "/ModuleDevice/X35QrPairCodeActivity".
         */
        public static final String X35QrPairCodeActivity = ModuleDevice + "/X35QrPairCodeActivity";
        public static final String X35ConnectQrDeviceHostActivity = ModuleDevice + "/X35ConnectQrDeviceHostActivity";
        //控制台自动连接界面
        public static final String X35Connect4GDeviceActivity = ModuleDevice + "/X35Connect4GDeviceActivity";
        //引导页
        public static final String X35GuideAddBaseStationActivity = ModuleDevice + "/X35GuideAddBaseStationActivity";
        /**
         * The guide screens from here on continue under the guide-page note above. Each appends
         * its own X35Guide... or X35Dev... name.
         */
        public static final String X35GuideLampStatusActivity = ModuleDevice + "/X35GuideLampStatusActivity";
        public static final String X35GuideChargeActivity = ModuleDevice + "/X35GuideChargeActivity";
        public static final String X35GuidePlacementActivity = ModuleDevice + "/X35GuidePlacementActivity";
        public static final String X35GuidePIRInfraredEffectiveActivity = ModuleDevice + "/X35GuidePIRInfraredEffectiveActivity";
        public static final String X35DevPowerOnActivity = ModuleDevice + "/X35DevPowerOnActivity";
        public static final String X35DevTamperAlarmActivity = ModuleDevice + "/X35DevTamperAlarmActivity";
        public static final String X35GatewayWiredActivity = ModuleDevice + "/X35GatewayWiredActivity";
        public static final String X35DevAddHelpH5Activity = ModuleDevice + "/X35DevAddHelpH5Activity";
        public static final String X35DevInstallationGuideActivity = ModuleDevice + "/X35DevInstallationGuideActivity";
        /**
         * The last entry of this holder. Its value is "/ModuleDevice/X35CodePairHelpActivity".
         */
        public static final String X35CodePairHelpActivity = ModuleDevice + "/X35CodePairHelpActivity";

    }

    /**
     * Holder for the sign-in screens, with prefix "/ModuleLogin". The prefix name resolves to the
     * field, as in ModuleDevice. The SplashActivity constant below is an exception to the
     * name-equals-segment pattern: its value is "/ModuleLogin/MySplashActivity", so the field name
     * and the screen segment differ.
     */
    public static class ModuleLogin {
        //模块标记
        private static final String ModuleLogin = "/ModuleLogin";
        // SplashActivity
        public static final String SplashActivity = ModuleLogin + "/MySplashActivity";
        //首次使用协议
        public static final String ProtocolActivity = ModuleLogin + "/ProtocolActivity";
        //引导页
        public static final String MainLoginActivity = ModuleLogin + "/MainLoginActivity";
        //账号登录
        public static final String OverseaAccountLoginActivity = ModuleLogin + "/OverseaAccountLoginActivity";
        /**
         * Follows the account-login screen above. Both append to "/ModuleLogin" and differ only by
         * "Next".
         */
        public static final String OverseaLoginNextActivity = ModuleLogin + "/OverseaLoginNextActivity";
        //绑定手机
        public static final String BindPhoneActivity = ModuleLogin + "/BindPhoneActivity";
        //第三方登录
        public static final String ThirdLoginActivity = ModuleLogin + "/ThirdLoginActivity";

        //登录提示
        public static final String LoginTipActivity = ModuleLogin + "/LoginTipActivity";
        //验证码提示
        public static final String VerifyCodeTipActivity = ModuleLogin + "/VerifyCodeTipActivity";
        //注册安全验证
        public static final String RegisterSecurityAuthActivity = ModuleLogin + "/RegisterSecurityAuthActivity";
        //绑定手机安全验证
        public static final String BindPhoneSecurityAuthActivity = ModuleLogin + "/BindPhoneSecurityAuthActivity";
        //设置密码
        public static final String PswSettingsActivity = ModuleLogin + "/PswSettingsActivity";
        //一键绑定页面
        public static final String OneClickBindActivity = ModuleLogin + "/OneClickBindActivity";
        //忘记密码安全验证
        public static final String ForgotPswSecurityAuthActivity = ModuleLogin + "/ForgotPswSecurityAuthActivity";
    }


    /**
     * Holder for the main-area screens, with prefix "/ModuleMain". These fields are constant
     * variables, so a read such as ModuleMain.X35MainActivity elsewhere does not load or
     * initialize this class. The value is also copied into the reading class when that class is
     * compiled, so after a path changes here its users must be recompiled to see the change.
     */
    public static class ModuleMain {
        //模块标记
        private static final String ModuleMain = "/ModuleMain";
        //临时界面
        public static final String TempActivity = ModuleMain + "/TempActivity";
        // 主页
        public static final String X35MainActivity = ModuleMain + "/X35MainActivity";
        //常用界面跳转
        public static final String CommonDisplayActivityV3 = ModuleMain + "/CommonDisplayActivityV3";
        // 上下轮左右移动
        public static final String AdjustCoordinateActivity = ModuleMain + "/AdjustCoordinateActivity";

        // 绑微信界面
        public static final String BindWeChatActivity = ModuleMain + "/BindWeChatActivity";

        //   报警服务管理
        public static final String AIWarningServiceManageActivity = ModuleMain + "/AIWarningServiceManageActivity";
        // 云开机
        public static final String CloudBootActivity = ModuleMain + "/CloudBootActivity";

        //云服务
        public static final String CloudServiceActivityV2 = ModuleMain + "/CloudServiceActivityV2";

        //基础公共H5
        public static final String BaseCommonH5Activity = ModuleMain + "/BaseCommonH5Activity";

        //报警消息展示界面
        public static final String PushAlertMessageDisplayActivity = ModuleMain + "/PushAlertMessageDisplayActivity";
        //公告消息展示界面
        public static final String AnnouncementMessageActivity = ModuleMain + "/AnnouncementMessageActivity";


        // 微信公众号充值界面
        public static final String OfficialAccountRechargeActivity = ModuleMain + "/OfficialAccountRechargeActivity";

        //   联动设置
        public static final String CordonSettingActivity = ModuleMain + "/CordonSettingActivity";
        //联动实例帮助页
        public static final String CordonHelpActivity = ModuleMain + "/CordonHelpActivity";

        //自定义设备告警声（添加/修改）
        public static final String AddToneActivity = ModuleMain + "/AddToneActivity";
        /**
         * Under the same note as AddToneActivity, but a separate path,
         * "/ModuleMain/AddToneActivityV2".
         */
        public static final String AddToneActivityV2 = ModuleMain + "/AddToneActivityV2";
        //录制设备告警声
        public static final String RecordToneActivity = ModuleMain + "/RecordToneActivity";

        //  定时录制界面
        public static final String TimerScheduleActivity = ModuleMain + "/TimerScheduleActivity";
        //  智能录制界面
        public static final String PIRScheduleActivity = ModuleMain + "/PIRScheduleActivity";
        //  设备设置界面
        public static final String DeviceSettingManagerActivity = ModuleMain + "/DeviceSettingManagerActivity";
        //  设备的灯光设置界面
        public static final String DeviceSettingLightAlarmActivity = ModuleMain + "/DeviceSettingLightAlarmActivity";

        // 门铃展示界面
        public static final String DoorbellDisplayActivity = ModuleMain + "/DoorbellDisplayActivity";
        // 告警消息展示界面
        public static final String AlertMessageDisplayActivity = ModuleMain + "/AlertMessageDisplayActivity";
        // 告警消息两个入口都可以跳转  消息中心的首页和点击了查看详细设置界面
        public static final String MessagePushBitScheduleActivity=ModuleMain+"/MessagePushBitScheduleActivity";
        // 收音频音量设置
        public static final String AudioVolumeActivity = ModuleMain + "/AudioVolumeActivity";
        /**
         * Has no note of its own. It sits in the /ModuleMain segment like its neighbours.
         */
        public static final String PlatformInActivity = ModuleMain + "/PlatformInActivity";

        //录像类型设置
        public static final String RecordTypeActivity = ModuleMain + "/RecordTypeActivity";
        //定时录像设置
        public static final String RecordScheduleActivity = ModuleMain + "/RecordScheduleActivity";

        //录制告警声
        public static final String RecordAlarmVoiceActivity = ModuleMain + "/RecordAlarmVoiceActivity";

        //开发和测试使用，用于显示所有的界面
        public static final String ShowDemoCenterActivity = ModuleMain + "/ShowDemoCenterActivity";

        //DemoCenterV2
        public static final String DemoCenterActivityV2 = ModuleMain + "/DemoCenterActivityV2";

        //DemoVideoPlay
        public static final String DemoVideoPlayActivity = ModuleMain + "/DemoVideoPlayActivity";


        //卡管理
        public static final String SimCardStatusActivity = ModuleMain + "/SimCardStatusActivity";

        //设备重置密码
        public static final String DeviceModifyPasswordActivity = ModuleMain + "/DeviceModifyPasswordActivity";

        // 设备信息界面
        public static final String DeviceInfoActivity = ModuleMain + "/DeviceInfoActivity";

        /**
         * The share screens form a group. This constant, the two after it and the translucent
         * notification detail each get their own /ModuleMain path.
         */
        public static final String DeviceShareActivity = ModuleMain + "/DeviceShareActivity";

        /**
         * Gives "/ModuleMain/DeviceShareSelectActivity", distinct from the base share path above.
         */
        public static final String DeviceShareSelectActivity = ModuleMain + "/DeviceShareSelectActivity";

        /**
         * The QR-code share screen. It appends "/DeviceShareQrcodeActivity" to the main prefix.
         */
        public static final String DeviceShareQrcodeActivity = ModuleMain + "/DeviceShareQrcodeActivity";
        /**
         * The field name and the screen segment match exactly, so this value is
         * "/ModuleMain/ShareNotificationDetailTranslucentActivity".
         */
        public static final String ShareNotificationDetailTranslucentActivity= ModuleMain + "/ShareNotificationDetailTranslucentActivity";

        //云存储商城
        public static final String CloudStoreActivity03 = ModuleMain + "/CloudStoreActivity03";
        /**
         * Distinct from CloudStoreActivity03 above. The dialog form has its own path.
         */
        public static final String CloudStoreDialogActivity = ModuleMain + "/CloudStoreDialogActivity";

        //单设备设置V2
        public static final String SingleSettingActivityV2 = ModuleMain + "/SingleSettingActivityV2";

        /**
         * The X35 screens in this holder live under "/ModuleMain", while those in ModuleDevice
         * live under "/ModuleDevice". The X35 part of a name does not tell which holder to use;
         * the enclosing class does.
         */
        public static final String X35DemoCentreActivity= ModuleMain + "/X35DemoCentreActivity";
        public static final String X35BinocularMessageCentreActivity= ModuleMain + "/X35BinocularMessageCentreActivity";
        public static final String X35DevSetting4gCardManagerActivity= ModuleMain + "/X35DevSetting4gCardManagerActivity";
        public static final String X35BinocularDeviceFirmwareUpgradeActivity= ModuleMain + "/X35BinocularDeviceFirmwareUpgradeActivity";
        public static final String X35DevSettingBinocularDetectionAlarmActivity= ModuleMain + "/X35DevSettingBinocularDetectionAlarmActivity";
        /**
         * The screen segment copies the constant name letter for letter, so any comparison must
         * use this exact spelling, which reading the constant provides.
         */
        public static final String X35DevSettingDownloadChanelActivity= ModuleMain + "/X35DevSettingDownloadChanelActivity";
        public static final String X35DevSettingStorageActivity= ModuleMain + "/X35DevSettingStorageActivity";
        public static final String X35DevSettingDetectionAlarmActivity= ModuleMain + "/X35DevSettingDetectionAlarmActivity";
        public static final String X35DevSettingGatewayActivity= ModuleMain + "/X35DevSettingGatewayActivity";
        public static final String X35DevSettingLightControlActivity= ModuleMain + "/X35DevSettingLightControlActivity";
        public static final String X35DevSettingNightModeActivity= ModuleMain + "/X35DevSettingNightModeActivity";

        /**
         * Has no note of its own. It gives "/ModuleMain/NetworkModeActivity".
         */
        public static final String NetworkModeActivity= ModuleMain + "/NetworkModeActivity";

        //时区展示
        public static final String TimeZoneActivity = ModuleMain + "/TimeZoneActivity";

        /**
         * Gives "/ModuleMain/AuditRecordsActivity", built by the same prefix rule.
         */
        public static final String AuditRecordsActivity = ModuleMain + "/AuditRecordsActivity";

        /**
         * Gives "/ModuleMain/NetWorkMapActivity". Its capital W differs from NetworkModeActivity
         * above, and string matching is case-sensitive.
         */
        public static final String NetWorkMapActivity = ModuleMain + "/NetWorkMapActivity";

        //服务商注册界面
        public static final String ServiceProviderRegestActivity = ModuleMain + "/ServiceProviderRegestActivity";
        //服务商列表页
        public static final String SelectServiceProviderActivity = ModuleMain + "/SelectServiceProviderActivity";
        //服务商详情页
        public static final String ServiceProviderDetailActivity = ModuleMain + "/ServiceProviderDetailActivity";
        //选择服务商注册类型
        public static final String SelectServiceRegTypeActivity = ModuleMain + "/SelectServiceRegTypeActivity";
        //选择城市页面
        public static final String SelectCityActivity = ModuleMain + "/SelectCityActivity";
        //选择地址页面
        public static final String SelectAddressActivity = ModuleMain + "/SelectAddressActivity";



        //工作模式
        public static final String WorkModeActivity = ModuleMain + "/WorkModeActivity";
        //设备移动/舵机设置
        public static final String DeviceMotionSettingManagerActivity = ModuleMain + "/DeviceMotionSettingManagerActivity";

        //移动侦测声音
        public static final String MotionDetectionToneActivity = ModuleMain + "/MotionDetectionToneActivity";
        //告警声音自定义
        public static final String AlarmVoiceCustomActivity = ModuleMain + "/AlarmVoiceCustomActivity";

        //移动侦测时间设置
        public static final String ScheduleSettingActivity = ModuleMain + "/ScheduleSettingActivity";

        //视频录制补录
        public static final String TFCardSettingActivity = ModuleMain + "/TFCardSettingActivity";
        //云录像下载
        public static final String CloudVideoDownloadActivity = ModuleMain + "/CloudVideoDownloadActivity";
        //TF卡视频下载
        public static final String TFCardVideoDownloadActivity = ModuleMain + "/TFCardVideoDownloadActivity";
        //下载进度
        public static final String VideoDownloadProgressActivity = ModuleMain + "/VideoDownloadProgressActivity";
        //对讲模式
        public static final String TalkModeActivity = ModuleMain + "/TalkModeActivity";
        //LTE管理
        public static final String LTEManagerActivity = ModuleMain + "/LTEManagerActivity";
        //套餐状态
        public static final String LtePackageActivity = ModuleMain + "/LtePackageActivity";
        // 网关固件升级
        public static final String GateWayFirmwareUpgradeActivity = ModuleMain + "/GateWayFirmwareUpgradeActivity";
        /**
         * The same screen name as the line above with X35 in front. The two strings differ, so
         * each firmware-upgrade screen is reached separately.
         */
        public static final String X35GateWayFirmwareUpgradeActivity = ModuleMain + "/X35GateWayFirmwareUpgradeActivity";
        //隐私遮盖
        public static final String PrivacyMaskActivity = ModuleMain + "/PrivacyMaskActivity";
        //  设备视频OSD设置界面
        public static final String DeviceVideoOSDSettingActivity = ModuleMain + "/DeviceVideoOSDSettingActivity";
        // WiFi信息
        public static final String DeviceWifiInfoActivity = ModuleMain + "/DeviceWifiInfoActivity";
        /**
         * The V2 form of the WiFi info screen, separate from the base path above.
         */
        public static final String DeviceWifiInfoActivityV2 = ModuleMain + "/DeviceWifiInfoActivityV2";

        /**
         * The gateway settings screen and its channel screen below are both V2-named, each with
         * its own /ModuleMain path.
         */
        public static final String GatewaySettingActivityV2 = ModuleMain + "/GatewaySettingActivityV2";
        public static final String GatewayChannelSettingActivityV2 = ModuleMain + "/GatewayChannelSettingActivityV2";

        /**
         * Share permission settings and the edit screen below both sit in /ModuleMain, separate
         * from the DeviceShare paths.
         */
        public static final String SharePermissionSettingActivity = ModuleMain + "/SharePermissionSettingActivity";
        public static final String SharePermissionEditActivity = ModuleMain + "/SharePermissionEditActivity";

        // LTE自助充值
        public static final String LteRechargeActivity = ModuleMain + "/LteRechargeActivity";

        /**
         * Gives "/ModuleMain/SimCardUnlockActivity", distinct from SimCardStatusActivity above.
         */
        public static final String SimCardUnlockActivity = ModuleMain + "/SimCardUnlockActivity";

        /**
         * Distinct from CommonDisplayActivityV3 earlier in this holder. This line and the next two
         * are separate display paths whose names differ in their camera wording.
         */
        public static final String X35CommonDisplayActivity = ModuleMain + "/X35CommonDisplayActivity";
        public static final String X35DualCameraDeviceDisplayActivity = ModuleMain + "/X35DualCameraDeviceDisplayActivity";
        public static final String X35TripleCameraDeviceDisplayActivity = ModuleMain + "/X35TripleCameraDeviceDisplayActivity";

    }

    /**
     * Holder for account, help and support screens, with prefix "/ModulePerson". The prefix name
     * resolves to the field, as in the other holders.
     */
    public static class ModulePerson{
        //模块标记
        private static final String ModulePerson = "/ModulePerson";
        //设置
        public static final String SettingActivity = ModulePerson + "/SettingActivity";
        //关于
        public static final String AboutActivity = ModulePerson + "/AboutActivity";
        //修改密码
        public static final String ModifyPasswordActivity = ModulePerson + "/ModifyPasswordActivity";
        //新密码设置界面
        public static final String InputNewPasswordActivity = ModulePerson + "/InputNewPasswordActivity";
        //邮箱绑定
        public static final String BindMailActivity = ModulePerson + "/BindMailActivity";
        //短信验证码
        public static final String InputVerifyCodeActivity = ModulePerson + "/InputVerifyCodeActivity";
        //手机绑定
        public static final String BindMobileActivity = ModulePerson + "/BindMobileActivity";
        //需要帮助界面
        public static final String MoreHelpActivity = ModulePerson + "/MoreHelpActivity";
        //添加帮助页面
        public static final String AddHelpActivity = ModulePerson + "/AddHelpActivity";
        //使用帮助页面
        public static final String UsingHelpActivity02 = ModulePerson + "/UsingHelpActivity02";
        //帮助反馈页面
        public static final String HelpAndFeedBackActivity = ModulePerson + "/HelpAndFeedBackActivity";
        //个人中心页面
        public static final String PersonalInformationActivity = ModulePerson + "/PersonalInformationActivity";
        //账号注销
        public static final String CancellationActivity = ModulePerson + "/CancellationActivity";
        //登录记录
        public static final String LoginRecordActivity = ModulePerson + "/LoginRecordActivity";
        //注销账号
        public static final String PswCancellationActivity = ModulePerson + "/PswCancellationActivity";
        //帮助中心
        public static final String HelpPageActivity = ModulePerson + "/HelpPageActivity";
        //校验密码
        public static final String VerifyModifyPswActivity = ModulePerson + "/VerifyModifyPswActivity";
        //注销账号
        public static final String VerifyCancellationActivity = ModulePerson + "/VerifyCancellationActivity";
        //原生资源页面
        public static final String NativeResourcesActivity02 = ModulePerson + "/NativeResourcesActivity02";
        //原生长按具体信息展示页面
        public static final String NativePlayActivity = ModulePerson + "/NativePlayActivity";
        //定制知识展示页面
        public static final String CustomKnowledgeActivity = ModulePerson + "/CustomKnowledgeActivity";
        //新原生资源中心
        public static final String NativeGalleryActivity = ModulePerson + "/NativeGalleryActivity";
        //原因帮助页面
        public static final String ReasonsHelpV2Activity = ModulePerson + "/ReasonsHelpV2Activity";
        //使用帮助弹窗
        public static final String QuestHelpV2Activity = ModulePerson + "/QuestHelpV2Activity";
        //老设备帮助页
        public static final String X35OfflineHelpActivity = ModulePerson + "/X35OfflineHelpActivity";
        //重绑界面
        public static final String CloudOfflineRebindActivityV2 = ModulePerson + "/CloudOfflineRebindActivityV2";
        /**
         * Follows CloudOfflineRebindActivityV2 under the rebind note. Each gets its own
         * /ModulePerson path.
         */
        public static final String CloudRebindActivityV2 = ModulePerson + "/CloudRebindActivityV2";
        /**
         * Gives "/ModulePerson/CloudServiceNotBuyActivity".
         */
        public static final String CloudServiceNotBuyActivity = ModulePerson + "/CloudServiceNotBuyActivity";

        /**
         * This line and the next two have no notes. Each keeps its constant name unchanged as the
         * second path segment.
         */
        public static final String IotGetSupportActivity = ModulePerson + "/IotGetSupportActivity";

        public static final String JivoChatActivity = ModulePerson + "/JivoChatActivity";

        public static final String DianJiangStoreActivity = ModulePerson + "/DianJiangStoreActivity";
        //隐私设置
        public static final String PrivacySettingActivity = ModulePerson + "/PrivacySettingActivity";
        //移动网络统计
        public static final String MobileDataStatisticsActivity = ModulePerson + "/MobileDataStatisticsActivity";

        /**
         * The names start with DeviceShare, as in ModuleMain, but the prefix here is
         * "/ModulePerson". "/ModulePerson/DeviceShareManageActivity" therefore never equals a
         * /ModuleMain path.
         */
        public static final String DeviceShareManageActivity = ModulePerson + "/DeviceShareManageActivity";
        /**
         * Gives "/ModulePerson/DeviceShareUserListActivity", under the same prefix as the line
         * above.
         */
        public static final String DeviceShareUserListActivity = ModulePerson + "/DeviceShareUserListActivity";

        //支持中心
        public static final String SupportCenterActivity = ModulePerson + "/SupportCenterActivity";
        //我的订单
        public static final String MyOrderActivity = ModulePerson + "/MyOrderActivity";


    }

    /**
     * Holder for the push module, with prefix "/ModulePush" and a single route.
     */
    public static class ModulePush{
        //模块标记
        private static final String ModulePush = "/ModulePush";
        /**
         * Gives "/ModulePush/PushRouterActivity", the only public path in this holder.
         */
        public static final String PushRouterActivity = ModulePush + "/PushRouterActivity";
    }

}
