/*
 * Base fragment for the MVP screens. In onCreateView it inflates the subclass binding, attaches
 * the subclass's presenters and then runs init. In onDestroyView it detaches the presenters,
 * releases both loading dialogs and drops the binding. It implements IBaseView's loading dialogs,
 * including the X35 variant, by posting to the host activity's UI thread, and it logs lifecycle
 * steps when debugging is on.
 */
package com.bravora.commonutils.mvpbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.log.TAGS;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMVPFragment<VB extends ViewBinding> extends Fragment implements IBaseView {

    /**
     * 核心Binding类
     */
    protected VB mBinding;

    /**
     * 加载中的弹窗
     */
    private LoadingDialog mLoadingDialog;
    /**
     * A second, independent dialog, driven only by showX35Loading and dismissX35Loading.
     */
    private X35LoadingDialog mX35Loading;

    public String getCustomTag() {
        return mCustomTag;
    }

    public void setCustomTag(String customTag) {
        mCustomTag = customTag;
    }

    /**
     * A plain value held for callers; this class never reads it.
     */
    private String mCustomTag;

    /**
     * 包含presenter的列表
     */
    private final List<IBasePresenter> mPresenters = new ArrayList<>();

    private static final String DEBUG_FILTER_TAG = "Fragment lifecycle - ";

    /**
     * False by default, so none of the Log.e lifecycle traces are printed unless it is changed
     * here.
     */
    private boolean mDebug = false;

    /**
     * Empty hook. Fragment has no callback of this name, so it runs only when some caller invokes
     * it.
     */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onAttach");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onCreate: " + (savedInstanceState == null));
        }
        JALog.i(TAGS.TAG_PAGE, DEBUG_FILTER_TAG + getClass().getName() + "-onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onCreateView: " + (savedInstanceState == null));
        }
        // attachToRoot is false because the framework adds the returned root to the container
        // itself. Unlike the activity, presenters are attached before init runs, and they receive
        // getContext() rather than an activity.
        mBinding = bindView(inflater, container, false);
        View root = mBinding.getRoot();
        addPresenters();
        for (IBasePresenter presenter : mPresenters) {
            // A null entry is skipped here, although addToPresenters never stores one.
            if (presenter != null) {
                presenter.onAttach(this, getContext());
            }
        }
        init();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onViewCreated: " + (savedInstanceState == null));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onActivityCreated: " + (savedInstanceState == null));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onStart");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onPause");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onStop");
        }
    }

    /**
     * Presenters are tied to the view's lifetime, so they are detached here and not in onDestroy.
     * mPresenters is not cleared, so a later onCreateView attaches every presenter still in the
     * list again, alongside any new ones added.
     */
    @Override
    public void onDestroyView() {
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onDestroyView");
        }

        for (IBasePresenter presenter : mPresenters) {
            presenter.onDetach();
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mX35Loading != null) {
            if (mX35Loading.isShowing()) {
                mX35Loading.dismiss();
            }
            mX35Loading = null;
        }
        // Nulling the binding lets the old view hierarchy be freed while the fragment instance
        // lives on.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onDestroy");
        }
        JALog.i(TAGS.TAG_PAGE, DEBUG_FILTER_TAG + getClass().getName() + "-onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onDetach");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onSaveInstanceState");
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mDebug) {
            Log.e(getClass().getSimpleName(), DEBUG_FILTER_TAG + "onViewStateRestored: " + (savedInstanceState == null));
        }
    }

    protected void addToPresenters(IBasePresenter presenter) {
        // Rejects null, and rejects a presenter already in the list by equals, so re-running
        // addPresenters with the same instances does not duplicate them.
        if (presenter != null && !mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    /**
     * 初始化的数据; nothing by default, so a subclass may call super.init().
     */
    protected void init() {
    }

    /**
     * 添加presenter
     */
    protected abstract void addPresenters();

    /**
     * 绑定VB的方法
     */
    protected abstract VB bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    /**
     * Depends on getContext(), so it is only valid while the fragment is attached.
     */
    protected final String getSourceString(int resId) {
        return getContext().getResources().getString(resId);
    }

    @Override
    public void showLoadingDialog() {
        // A detached fragment gets no dialog. The check is repeated inside the runnable, because
        // the fragment may detach before the posted work runs.
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || isDetached()) return;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(getActivity());
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                    mLoadingDialog.defaultLayout();
                }
            }
        });
    }

    @Override
    public void showLoadingDialogWithText(int textId) {
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || isDetached()) return;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(getActivity());
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                    // As with the activity, the text is applied only when the dialog goes from
                    // hidden to shown.
                    mLoadingDialog.setLoadText(getSourceString(textId));
                }
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || isDetached()) return;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showX35Loading() {
        if (getActivity() == null) {
            return;
        }

        // Unlike the regular loading dialog, this path checks only for a null activity, not
        // isDetached.
        getActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }

            if (mX35Loading == null) {
                mX35Loading = new X35LoadingDialog(getActivity());
            }
            if (!mX35Loading.isShowing()) {
                mX35Loading.show();
            }
        });
    }

    @Override
    public void dismissX35Loading() {
        // Nothing to dismiss if the X35 dialog was never created; checked on the UI thread.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (getActivity() == null || mX35Loading == null) {
                return;
            }
            if (mX35Loading.isShowing()) {
                mX35Loading.dismiss();
            }
        });
    }
}
