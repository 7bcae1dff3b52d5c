/*
 * Shows help for a device that failed to be added by ID. It fills a fixed list of text views with
 * localized strings and, when the launch extras carry a non-empty device ID, asks HelpCenterUtils
 * asynchronously whether that device supports online help. onCreate binds the layout, then
 * initData reads the extras and starts that check, then initView sets the title, the underlines
 * and the texts. The support answer is kept only as the visibility of dividerV, which clickMore
 * reads later to choose between the support center and the older help screen.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityAddDeviceHelpBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备 ID帮助页面
 */
public class AddDeviceHelpActivity extends BaseActivity {
    private static final String TAG = "AddDeviceHelpActivity";
    private DeviceActivityAddDeviceHelpBinding mBinding;

    public static final String BUNDLE_VIRTUAL_CARD = "bundle_virtual_card";

    /**
     * Views filled in order from the string array built in initView. A view's position in this
     * list decides which string it gets, so reordering either side shifts every later text.
     */
    List<TextView> mDescriptionTvs = new ArrayList<>();
    /**
     * Set from the BUNDLE_VIRTUAL_CARD extra and false by default; it switches the title and
     * changes two of the description rows.
     */
    private boolean mVirtualCard;
    /**
     * Device ID taken from the setup info. It stays null when no setup info is passed, which skips
     * the support check and sends null as esee_id from both click handlers.
     */
    private String mEseeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityAddDeviceHelpBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    private void initData() {
        if (getIntent()!=null){
            Bundle bundleExtras = getIntent().getExtras();
            // A missing extras bundle and a missing INTENT_SETUP_INFO entry both leave setupInfo
            // null rather than throwing.
            DeviceSetupInfo setupInfo = bundleExtras == null ? null : (DeviceSetupInfo)bundleExtras.getSerializable("INTENT_SETUP_INFO");
            if (setupInfo!=null){
                mEseeId = setupInfo.getEseeId();
            }
            mVirtualCard = getIntent().getBooleanExtra(BUNDLE_VIRTUAL_CARD,false);

            //从接口获取是否支持 支持：展示 在线帮助
            if (!TextUtils.isEmpty(mEseeId)){
                // The answer is posted with runOnUiThread before any view is touched. isFinishing
                // is checked before posting and again inside the posted block, because the
                // activity can start finishing between the two.
                HelpCenterUtils.getInstance().getAndCheckSupportSdk(getApplicationContext(), mEseeId, supportSdk -> {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        // Only a true answer changes anything: the divider and the online link's
                        // parent become visible, and moreTv's gravity becomes END. Making dividerV
                        // visible is also what switches clickMore to the support center.
                        if (supportSdk){
                            mBinding.dividerV.setVisibility(View.VISIBLE);
                            ((View) (mBinding.onlineTv.getParent())).setVisibility(View.VISIBLE);
                            // The cast assumes moreTv's parent is a FrameLayout; the gravity is
                            // changed on the existing params object in place.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mBinding.moreTv.getLayoutParams();
                            layoutParams.gravity = Gravity.END;
                        }
                    });
                });
            }
        }

    }

    private void initView() {
        if (mVirtualCard) {
            setBaseTitle(getSourceString(SrcStringManager.SRC_person_feedback_common_question));
        } else {
            setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_ID_addition));
        }
        bindBack();
        mBinding.moreTv.getPaint().setUnderlineText(true);
        mBinding.moreTv.getPaint().setAntiAlias(true);
        mBinding.onlineTv.getPaint().setUnderlineText(true);
        mBinding.onlineTv.getPaint().setAntiAlias(true);
        mBinding.moreTv.setOnClickListener(this::clickMore);
        mBinding.onlineTv.setOnClickListener(this::clickOnline);
        // Seventeen strings, the first one prefixed with eight spaces.
        final String[] DESCRIPTION_TEXT = new String[]{
                "        " + getSourceString(SrcStringManager.SRC_addDevice_ID_add_failed_help_describe),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_1),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_2),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_3),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_4),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_5),
                getSourceString(SrcStringManager.SRC_addDevice_device_maybe_offline_check_6),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_1),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_2),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_3),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_4),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_5),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_6),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_7),
                getSourceString(SrcStringManager.SRC_addDevice_solution_for_device_offline_8)
        };
        // There are eighteen views against seventeen strings. Indexes 0 to 16 each get a string,
        // so moreTv at 16 gets solution_for_device_offline_8, while onlineTv at 17 fails the
        // length check and keeps its layout text.
        mDescriptionTvs.add(mBinding.consumerTv);
        mDescriptionTvs.add(mBinding.subtitle1Tv);
        mDescriptionTvs.add(mBinding.reason1Tv);
        mDescriptionTvs.add(mBinding.desc1Tv);
        mDescriptionTvs.add(mBinding.reason2Tv);
        mDescriptionTvs.add(mBinding.desc2Tv);
        mDescriptionTvs.add(mBinding.desc3Tv);
        mDescriptionTvs.add(mBinding.desc4Tv);
        mDescriptionTvs.add(mBinding.subtitle2Tv);
        mDescriptionTvs.add(mBinding.reason3Tv);
        mDescriptionTvs.add(mBinding.desc5Tv);
        mDescriptionTvs.add(mBinding.desc6Tv);
        mDescriptionTvs.add(mBinding.desc7Tv);
        mDescriptionTvs.add(mBinding.desc9Tv);
        mDescriptionTvs.add(mBinding.reason4Tv);
        mDescriptionTvs.add(mBinding.reason5Tv);
        mDescriptionTvs.add(mBinding.moreTv);
        mDescriptionTvs.add(mBinding.onlineTv);

        for (int i = 0; i < mDescriptionTvs.size(); i++) {
            if (i < DESCRIPTION_TEXT.length) {
                mDescriptionTvs.get(i).setText(DESCRIPTION_TEXT[i]);
                // For a virtual card the override runs after the normal setText. desc_6_tv (index
                // 11, normally solution_for_device_offline_3) therefore ends up showing
                // solution_for_device_offline_9, and desc_7_tv (index 12) is hidden.
                if (mVirtualCard) {
                    if (R.id.desc_6_tv == mDescriptionTvs.get(i).getId()) {
                        mDescriptionTvs.get(i).setText(SrcStringManager.SRC_addDevice_solution_for_device_offline_9);
                    } else if (R.id.desc_7_tv == mDescriptionTvs.get(i).getId()) {
                        mDescriptionTvs.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 更多
     */
    public void clickMore(View view){
        View divider =  mBinding.dividerV;
        // A visible dividerV means the support check answered true; esee_id is then sent both as a
        // plain extra and inside extra_bundle. Otherwise the older help screen opens, including
        // when no device ID was given or no answer has arrived yet.
        if (divider.getVisibility()==View.VISIBLE){
            Bundle bundle = new Bundle();
            bundle.putString("esee_id",mEseeId);
            RouterUtil.build("/ModulePerson/SupportCenterActivity")
                    .withString("esee_id",mEseeId)
                    .withBoolean("is_on_line_service",true)
                    .withBundle("extra_bundle",bundle)
                    .navigation(this);
        }else {
            //旧版Help
            RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").withBoolean("newhelpandfeedback",false).navigation(this);
        }
    }

    /**
     * 在线帮助 在线服务
     */
    public void clickOnline(View view){

        // Opens the same support center as clickMore but adds go_uri HelpCenter_Chat; it does not
        // check dividerV itself.
        Bundle bundle = new Bundle();
        bundle.putString("esee_id",mEseeId);
        RouterUtil.build("/ModulePerson/SupportCenterActivity").withString("go_uri","HelpCenter_Chat")
                .withString("esee_id",mEseeId)
                .withBoolean("is_on_line_service",true)
                .withBundle("extra_bundle",bundle).navigation(this);

    }
}
