/*
 * Base for fragments that use view binding. onCreateView inflates the binding through bindView
 * without attaching it, and onViewCreated then runs initView before initData. onDestroyView drops
 * pending handler work and closes the loading dialog before the view goes. Subclasses get helpers
 * for a reusable loading dialog and short toasts.
 */
package com.dalvafen.modulelogin.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravora.commonutils.base.CommonFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Base of the login module's fragments: inflates the binding, then runs initView and initData.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends CommonFragment {

    /**
     * Assigned in onCreateView, so it is null before that call.
     */
    protected VB mBinding;
    /**
     * Runs posted work on the main thread; everything still queued is removed in onDestroyView.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first request to show it, then reused.
     */
    private LoadingDialog mLoadingDialog;

    protected abstract VB bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the fragment manager.
        mBinding = bindView(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so the views exist when initData fills or observes them.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message, so none of them runs after the
        // view is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Closes the dialog only if one exists and is showing.
        showLoadingDialog(false);
        super.onDestroyView();
    }

    protected String getSourceString(int resId) {
        return getResources().getString(resId);
    }

    protected void showLoadingDialog(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                // requireContext throws if the fragment is not attached.
                mLoadingDialog = new LoadingDialog(requireContext());
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast2(int textId) {
        showToast2(getString(textId));
    }

    protected void showToast2(String text) {
        JAToast2.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The exception is not read; every network error shows the same message.
     */
    protected void showNetworkError(IOException e) {
        showToast2(getSourceString(SrcStringManager.SRC_network_anomalies));
    }
}
