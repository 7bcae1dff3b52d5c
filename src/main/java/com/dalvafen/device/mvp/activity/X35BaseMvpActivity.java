/*
 * Base activity that restyles a shared title bar and the status bar whenever content is set, and
 * gives subclasses helpers for the title, the back button and returning to the main screen. Both
 * setContentView overloads call setToolBar and then setStatusBar after the layout is attached,
 * because the findViewById lookups need those views to exist. Every lookup is null-checked, so
 * layouts without the common title bar are left as they are. The status bar colour comes from
 * getStatusBarColor, which subclasses can override.
 */
package com.dalvafen.device.mvp.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.viewbinding.ViewBinding;

import com.dalvafen.device.R;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.Locale;

/**
 * X35的基类
 */
public abstract class X35BaseMvpActivity<VB extends ViewBinding> extends BaseMVPActivity<VB> {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setToolBar();
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setToolBar();
        setStatusBar();
    }

    private void setToolBar() {
        ImageView backIcon = findViewById(R.id.common_title_back_iv);
        if (backIcon != null) {
            backIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            FrameLayout backFl = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
            if (backFl != null) {
                // In right-to-left locales the back arrow's container is turned 180 degrees to
                // mirror it; the check skips setting a rotation that is already applied.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    if (backFl.getRotation() != 180f) {
                        backFl.setRotation(180f);
                    }
                }
            }
        }

        TextView titleTv = findViewById(R.id.common_title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        }

        FrameLayout titleBg = findViewById(R.id.common_title_bg_fl);
        if (titleBg != null) {
            titleBg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setStatusBar() {
        // When the status bar utilities report it disabled, the status bar is left untouched.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    protected void setTitle(String title) {
        TextView titleTv = findViewById(R.id.common_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * A null listener makes back finish the activity; otherwise the listener runs instead of
     * finishing. Nothing is wired if the layout has no back container.
     */
    protected void backClick(View.OnClickListener listener) {
        FrameLayout backFl = findViewById(R.id.common_title_back_fl);
        if (backFl != null) {
            backFl.setOnClickListener(v -> {
                if (listener == null) {
                    finish();
                } else {
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * Routes to the main activity with from and result extras; FLAG_ACTIVITY_CLEAR_TOP removes
     * activities above an existing instance of it in the task.
     */
    protected void backToMain(int from, boolean result) {
        RouterUtil.build("/ModuleMain/X35MainActivity")
                .withInt("from", from)
                .withBoolean("result", result)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }

    /**
     * Read only by setStatusBar, so overriding it changes the colour applied when content is set.
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

}
