/*
 * Collects an APN name, an authentication type and an optional user name and password for a
 * carrier SIM. It packs them with the timezone and language into a query-style pairing string,
 * then routes to the next page with that string as an intent extra. onCreate builds the view and
 * spinner first and only then loads the language table from assets. The table is read only when
 * the next button is pressed, so that order does not affect it. The spinner listener keeps the
 * adapter's current position in step with the selection, and getAuthType reads it back when the
 * string is built.
 */
package com.dalvafen.device.activity.apn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.adapter.SimCardApnAdapter;
import com.dalvafen.device.databinding.ActivitySimCardApnBinding;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.device.utils.TimeZoneTool;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class CloudSimCardApnActivity extends BaseActivity {

    EditText mPwdEditText;

    private ActivitySimCardApnBinding mBinding;

    private SimCardApnAdapter spinnerAdapter;

    /**
     * Parsed from the assets JSON in initData. It stays null when the asset text is empty and is
     * handed as is to LanguageTool for the L field.
     */
    private List<LanguageComparison> mLanguageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySimCardApnBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initView();
        initData();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Configure_APN));

        String apnString = getSourceString(SrcStringManager.SRC_add_APN_required);
        ForegroundColorSpan reqStyle = new ForegroundColorSpan(Color.parseColor("#F74F4F"));
        SpannableString spanString = new SpannableString(apnString);
        // Colours only the character at index 0 with the fixed colour, so setSpan over 0..1 needs
        // the localized string to hold at least one character.
        spanString.setSpan(reqStyle, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.simCardApnTextApn.setText(spanString);

        mBinding.realSimCardHelpTurnToApn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndTurn();
            }
        });

        // 初始化认证方式下拉框
        initSpinner();
    }

    private void initData() {
        // Reads the comparison table from the app assets. An empty result leaves mLanguageList
        // unset instead of being parsed.
        String languageListJson = FileUtil.getAssetFileToString(this, "language_comparison_table.json");
        if (!TextUtils.isEmpty(languageListJson)) {
            mLanguageList = JsonUtils.fromJsonToList(languageListJson, LanguageComparison.class);
        }
    }

    /**
     * 初始化下拉框
     */
    private void initSpinner() {
        // Entries are added in the order of the authentication codes, so a list position doubles
        // as the W value: 0 is none, 1 PAP, 2 CHAP and 3 PAP or CHAP.
        List<String> simCardApnTypes = new ArrayList<>();
        simCardApnTypes.add(getResources().getString(SrcStringManager.SRC_devicesetting_no));
        simCardApnTypes.add(getResources().getString(SrcStringManager.SRC_add_PAP));
        simCardApnTypes.add(getResources().getString(SrcStringManager.SRC_add_CHAP));
        simCardApnTypes.add(getResources().getString(SrcStringManager.SRC_add_PAP_or_CHAP));

        // 设置适配器
        spinnerAdapter = new SimCardApnAdapter(this, simCardApnTypes);
        mBinding.simCardApnSpType.setAdapter(spinnerAdapter);
        // 下拉框与输入框下方对齐
        mBinding.simCardApnSpType.setDropDownVerticalOffset((int) DisplayUtil.dp2px(this,42));

        mBinding.simCardApnSpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 将当前选中 position 回调给适配器，进行 UI 更新
                spinnerAdapter.setCurrentPos(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // -1 marks that nothing is selected; getAuthType clamps it back to 0.
                spinnerAdapter.setCurrentPos(-1);
            }
        });
    }

    /**
     * 用户设置 ap 完成以后，点击下一步
     */
    public void checkAndTurn() {
        // apn 必输项目
        String apn = mBinding.simCardApnEdApn.getText().toString().trim();
        // An APN that is empty after trimming returns silently, with no message and no navigation.
        // The APN is the only field checked here.
        if (TextUtils.isEmpty(apn)) {
            return;
        }

        // 下述为可选输入项
        String user = mBinding.simCardApnEdUser.getText().toString().trim();
        // User and password may be empty after trimming. They are still passed to the Base64
        // encoder and sent in the Y and Z fields.
        String pwd = mBinding.simCardApnEdPwd.getText().toString().trim();

        // 进入下一页操作
        RouterUtil.build("/ModuleDevice/CloudSimPowerOnODMActivity")
                .withString(CloudSimPairQRCodeActivity.BUNDLE_DEVICE_PAIR_QR_CODE, buildCloudSimQrCodeInfo(apn, getAuthType(), user, pwd))
                .navigation(CloudSimCardApnActivity.this);
    }

    /**
     * 获取用户选中的认证方式，
     *  0: 无
     *  1: PAP
     *  2: CHAP
     *  3: PAP or CHAP
     */
    private int getAuthType() {
        // A null adapter and a -1 position both yield 0. Example: onNothingSelected sets -1,
        // Math.max(0, -1) = 0, so the string carries W=0.
        return spinnerAdapter != null ? Math.max(0, spinnerAdapter.getCurrentPos()) : 0;
    }

    /**
     * 构建二维码信息
     * @param apn      APN 接入点 ,必输项目
     * @param authType 0: 无
     *                 1: PAP
     *                 2: CHAP
     *                 3: PAP or CHAP
     * @param user     APN 用户名，可选项目
     * @param pwd      APN 密码，可选
     *
     * @return V=3&A=&M=4&T=时区（如：+0:0）&L=语言&W={APN-authType}&X=accessPoint&Y=auth_account&Z=auth_password
     */
    private String buildCloudSimQrCodeInfo(String apn, int authType, String user, String pwd) {
        // Fields are joined in a fixed order with A left empty. Only the APN, user and password go
        // through Base64, while authType is written as a plain digit, e.g. CHAP gives &W=2. The
        // timezone and language values are inserted exactly as their helpers return them.
        return "V=3" // 固定
                + "&A="
                + "&M=4"
                + "&T=" + TimeZoneTool.getTimezoneStr()
                + "&L=" + LanguageTool.getLanguageCountry(mLanguageList)
                + "&W=" + authType
                + "&X=" + Base64Utils.encodeBase64(apn)
                + "&Y=" + Base64Utils.encodeBase64(user)
                + "&Z=" + Base64Utils.encodeBase64(pwd);
    }


}
