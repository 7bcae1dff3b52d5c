package com.bravora.commonutils.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;

/**
 * Base of the app's screens.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * The common title bar of the screen, once a subclass has bound it.
     */
    protected CommonIncludeTitleActivityBinding mCommonIncludeBinding;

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
