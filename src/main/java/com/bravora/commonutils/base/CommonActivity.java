package com.bravora.commonutils.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravora.commonutils.R;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.StatusBarUtils;

/**
 * Base of the app's screens.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * The common title bar of the screen, once a subclass has bound it.
     */
    protected CommonIncludeTitleActivityBinding mCommonIncludeBinding;

    /**
     * The ODM configuration of the app.
     */
    protected JAODMManager mODMManager;

    /**
     * The ODM theme colour, 0 when the configuration names none.
     */
    protected int themeColorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mODMManager = JAODMManager.mJAODMManager;
        if (mODMManager != null && mODMManager.getJaodmConfigInfo() != null
                && !TextUtils.isEmpty(mODMManager.getJaodmConfigInfo().getThemeColor())) {
            try {
                themeColorId = Color.parseColor(mODMManager.getJaodmConfigInfo().getThemeColor());
            } catch (IllegalArgumentException ignored) {
                // not a colour: no theme colour
            }
        }
    }

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Colours the common title bar, when the screen has one, and the status bar.
     */
    public void setActionBarColor(int color) {
        View titleBar = findViewById(R.id.common_title_bg_fl);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
        if (StatusBarUtils.isStatusBarEnable(this)) {
            StatusBarUtils.setStatusBarColor(this, color);
        }
    }

    public String getSourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Gives the title bar the theme colour of the ODM configuration, when it names one.
     */
    public void setODMColor(View titleBar) {
        if (titleBar == null || JAODMManager.mJAODMManager == null) {
            return;
        }
        JAODMConfigInfo info = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        if (info != null && !TextUtils.isEmpty(info.getThemeColor())) {
            try {
                titleBar.setBackgroundColor(Color.parseColor(info.getThemeColor()));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the layout's background stays
            }
        }
    }
}
