package com.bravora.modulemain.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;

import com.bravora.commonutils.R;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.odm.JAODMManager;

import java.util.Locale;

/**
 * Base of the module's plain screens: the common title bar, an image toast and the ODM theme
 * colour.
 */
public class BaseActivity extends CommonActivity {

    /**
     * The common title bar, bound by the screens that use it.
     */
    protected CommonIncludeTitleActivityBinding mCommonIncludeBinding;

    /**
     * The ODM theme colour, 0 when the configuration names none.
     */
    protected int themeColorId;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (JAODMManager.mJAODMManager != null && JAODMManager.mJAODMManager.getJaodmConfigInfo() != null) {
            String color = JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor();
            if (!TextUtils.isEmpty(color)) {
                try {
                    themeColorId = Color.parseColor(color);
                } catch (IllegalArgumentException ignored) {
                    // not a colour: no theme colour
                }
            }
        }
    }

    private View backView() {
        View v = findViewById(R.id.common_title_back_fl);
        if (v != null && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            v.setRotation(180F);
        }
        return v;
    }

    /**
     * The title bar's back control closes the screen.
     */
    public void bindBack() {
        View v = backView();
        if (v != null) {
            v.setOnClickListener(view -> finish());
        }
    }

    /**
     * The title bar's back control acts like the system back key.
     */
    public void bindBackClick() {
        View v = backView();
        if (v != null) {
            v.setOnClickListener(view -> onBackPressed());
        }
    }

    /**
     * The title bar's back control finishes the screen.
     */
    public void bindFinish() {
        bindBack();
    }

    public void setBaseTitle(String title) {
        TextView tv = findViewById(R.id.common_title_tv);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void setThemeTitle(int resId) {
        setBaseTitle(getResources().getString(resId));
    }

    public void setThemeTitle(String title) {
        setBaseTitle(title);
    }

    protected void showImageToast(final int imgId, final int textId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        runOnUiThread(() -> {
            if (mToast != null) {
                mToast.cancel();
            }
            AlertToast toast = new AlertToast(this);
            toast.setImageResource(imgId);
            toast.setImageText(textId);
            toast.setDuration(Toast.LENGTH_SHORT);
            mToast = toast;
            toast.show();
        });
    }
}
