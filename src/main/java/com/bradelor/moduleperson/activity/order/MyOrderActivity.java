/*
 * Shows the personal "my order" screen, where each of three order cards opens the same routed
 * store activity and the cards differ only in the integer "from" extra. onCreate inflates the
 * binding and sets it as content. It then styles the shared title bar and the system bars before
 * wiring the cards, so the title views looked up by id must already be in the inflated layout. The
 * AI cloud store card is hidden here, but its label and click handler are still set up.
 */
package com.bradelor.moduleperson.activity.order;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityMyorderBinding;
import com.dalvafen.device.R;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

public class MyOrderActivity extends BaseActivity {

    /**
     * Set in onCreate before initView reads it. Every view access in this activity goes through
     * it, except the title-bar views, which are looked up by id.
     */
    private PersonActivityMyorderBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityMyorderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Passes blackText true, so showSystemStatus gives the status bar the src_c56 color with
        // dark icons. The title comes from the SrcStringManager string resource id.
        doTitleBarAndStatusBar(true, SrcStringManager.SRC_person_my_order);
        initView();
    }

    private void initView() {
        mBinding.aiCloudStoreCv.setVisibility(View.GONE);
        // Appends a ">" arrow to each label's layout text. The binding is freshly inflated on each
        // onCreate, so recreation does not double the arrow, but calling initView a second time
        // would add another.
        String cloudStoreStr = mBinding.cloudStoreEnterTv.getText().toString();
        mBinding.cloudStoreEnterTv.setText(cloudStoreStr + ">");
        String iot4gStr = mBinding.iot4GEnterTv.getText().toString();
        mBinding.iot4GEnterTv.setText(iot4gStr + ">");
        String aiCloudStoreStr = mBinding.aiCloudStoreEnterTv.getText().toString();
        mBinding.aiCloudStoreEnterTv.setText(aiCloudStoreStr + ">");
        // The lambdas only forward to the handlers below, and each handler logs and then
        // navigates.
        mBinding.cloudStoreCv.setOnClickListener((view) -> {
            onCloudStoreClick();
        });
        mBinding.iot4GCv.setOnClickListener((view) -> {
            onIot4GClick();
        });
        mBinding.aiCloudStoreCv.setOnClickListener((view) -> {
            onAiCloudClick();
        });
    }

    private void onCloudStoreClick() {
        LogUtils.d("@onclick");
        // All three handlers build the same route and change only the "from" extra, so keep each
        // value paired with its own card.
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").withInt("from", ListConstants.FROM_PERSON_MY_ORDER_CLOUD_STORE).navigation(this);
    }

    private void onIot4GClick() {
        LogUtils.d("@onclick");
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").withInt("from", ListConstants.FROM_PERSON_MY_ORDER_4G).navigation(this);
    }

    private void onAiCloudClick() {
        LogUtils.d("@onclick");
        // This card uses FROM_AI_MANAGEMENT_ORDER, not a FROM_PERSON_MY_ORDER_* value like the
        // other two cards.
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").withInt("from", ListConstants.FROM_AI_MANAGEMENT_ORDER).navigation(this);
    }

    /**
     * Styles the common title bar included in the layout. The title text is colored src_text_c1
     * from the device R class, the back arrow is tinted black and calls finish(), and the
     * background is filled with src_c56 from this module's R. The title and back views are used
     * without a null check, so the layout must contain them; only the background container is
     * optional.
     */
    private void doTitleBarAndStatusBar(boolean blackText, int titleResId)
    {
        showSystemStatus(blackText);
        TextView tvTitle = findViewById(R.id.common_title_tv);
        tvTitle.setTextColor(getResources().getColor(R.color.src_text_c1));
        tvTitle.setText(titleResId);
        ImageView titleBack = findViewById(R.id.common_title_back_iv);
        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLACK);
        titleBack.setImageTintList(colorStateList);

        View bgView = findViewById(R.id.common_title_bg_fl);
        if (bgView != null) {
            bgView.setBackgroundColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c56));
        }

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Configures the window's system bars. For example, blackText true gives a src_c56 status bar
     * with dark icons, while false gives a black status bar with light icons.
     */
    private void showSystemStatus(boolean blackText)
    {
        //清除全屏标志，显示状态栏
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves every other window flag as it was. The
        // attributes must be set back on the window for the change to apply.
        localLayoutParams.flags &= ~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(localLayoutParams);

        // Navigation bar styling happens only when the X35 style flag is on. The window must draw
        // system bar backgrounds for setNavigationBarColor to take effect, and on Android 10+
        // contrast enforcement is turned off so the system does not lay a scrim over that color.
        if(ListConstants.X35_STYLE_ENABLED) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }

            //设置手机底部导航栏颜色
            getWindow().setNavigationBarColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c56));
            /**
             * 导航栏使用暗色图标
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int vis = getWindow().getDecorView().getSystemUiVisibility();//获取当前vis值
                // OR keeps the existing visibility flags and adds light-navigation-bar, so the
                // icons on the light bar are drawn dark.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(vis);
            }
        }
        // When the status bar is disabled, only the status bar steps below are skipped. The
        // fullscreen and navigation bar changes above have already been applied.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        // Fitting system windows keeps the root content below the translucent status bar set next,
        // instead of drawing under it.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, blackText ? this.getResources().getColor(R.color.src_c56) : Color.BLACK);
        StatusBarUtils.setStatusBarDarkTheme(this, blackText);
    }
}
