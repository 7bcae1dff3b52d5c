/*
 * Base activity that ties a data-binding layout to a view model. onCreate inflates the layout into
 * binding, asks the subclass for its view model, and subscribes to the model's loading, message
 * and dialog streams. It then styles the navigation bar edge to edge. Actions from the loading
 * dialog flow back to the view model through onBaseLoadingDialogOperation.
 */
package com.bravora.commonutils.mvvmbase;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.base.X35CommonActivity;
import com.bravora.commonutils.odm.ListConstants;

public abstract class BaseMVVMActivity<VM extends BaseAndroidViewModel, DB extends ViewDataBinding> extends X35CommonActivity {

    protected VM viewModel;
    protected DB binding;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract VM bindViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips data binding and leaves binding null, so such a subclass must set
        // its own content view.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        }

        // Runs after binding is assigned, so a subclass may use binding here. Returning null skips
        // all event wiring and loading-operation forwarding.
        viewModel = bindViewModel();
        if (viewModel != null) {
            bindViewModelEvent(viewModel);
        }
        if (ListConstants.X35_STYLE_ENABLED) {
            // Holds system UI visibility flags, not a color. The current flags are read first so
            // existing ones survive, bits are ORed in below, and one call at the end applies them
            // all.
            int mStatusBarColor = getWindow().getDecorView().getSystemUiVisibility();
            mStatusBarColor |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // Needed for setNavigationBarColor to take effect. With the hide-navigation layout
            // flag, content draws behind the transparent bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The contrast setter exists only from API 29. Turning it off stops the system from
            // laying a scrim over the transparent bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

            // 判断当前系统版本是否是 API 26 及以上, 如果是，则把导航栏的图标变成黑色。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mStatusBarColor |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(mStatusBarColor);
        }
        JALog.i("PAGE", this.getClass().getSimpleName() + "-onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JALog.i("PAGE", this.getClass().getSimpleName() + "-onDestroy");
    }

    protected void bindViewModelEvent(@NonNull VM model) {

        // Each message carries its own show flag: true opens the dialog with the message's text,
        // dim, cancel and operation settings, and false dismisses it.
        model.getLoading().observe(this, loadingMessage -> {
            if (loadingMessage.isShow()) {
                showLoading(loadingMessage.getMsg(), loadingMessage.isDim(), loadingMessage.isCancelable(), loadingMessage.getOperation(), loadingMessage.getOperationCode());
            } else {
                dismissLoading();
            }
        });

        model.getErrorMsg().observe(this, this::showErrorMsg);
        model.getSuccessMsg().observe(this, this::showSuccessMsg);
        model.getTipsMsg().observe(this, this::showTipsMsg);
        model.getDialogMsg().observe(this, this::showTipsDialog);
    }

    protected void showTipsDialog(DialogMessage dialogMessage) {
        super.showTipsDialog(dialogMessage.getCode(), dialogMessage.getTitle(), dialogMessage.getMsg(), dialogMessage.getCancel(), dialogMessage.isCancelable());
    }

    /**
     * Hands the operation code that showLoading received back to the view model, after the base
     * handling has run.
     */
    @Override
    protected void onBaseLoadingDialogOperation(int operationCode) {
        super.onBaseLoadingDialogOperation(operationCode);
        if (viewModel != null) {
            viewModel.onLoadingOperation(operationCode);
        }
    }
}
