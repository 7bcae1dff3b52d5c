/*
 * Data binding type for the activity_check_signal layout, exposing twelve of its views as final
 * fields for callers to use. Its static inflate and bind methods all pass the layout id to
 * ViewDataBinding, which returns the binding instance the library maps to that layout. The
 * two-argument forms pass DataBindingUtil's default component; the deprecated forms take one
 * explicitly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.device.R;

public abstract class ActivityCheckSignalBinding extends ViewDataBinding {
    /**
     * Each view field is set once in the constructor and never reassigned, so callers can keep the
     * reference for the life of the binding.
     */
    @NonNull
    public final AppCompatTextView cancelTv;
    @NonNull
    public final AppCompatTextView completeTv;
    @NonNull
    public final ConstraintLayout displayCl;
    /**
     * Typed as JAGLSurfaceView, so callers reach that view's own API without a cast.
     */
    @NonNull
    public final JAGLSurfaceView glSurfaceView;
    @NonNull
    public final AppCompatTextView loadingTv;
    @NonNull
    public final AppCompatTextView pirHelpTv;
    @NonNull
    public final AppCompatImageView pirIv;
    @NonNull
    public final AppCompatImageView pirLineIv;
    @NonNull
    public final LinearLayoutCompat retryLl;
    @NonNull
    public final AppCompatTextView retryTv;
    @NonNull
    public final AppCompatTextView signalDescTv;
    @NonNull
    public final AppCompatImageView signalIconIv;

    /**
     * The view arguments arrive in field order. _localFieldCount is passed unchanged to
     * ViewDataBinding, and ActivityCheckSignalBindingImpl passes 0.
     */
    protected ActivityCheckSignalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppCompatTextView cancelTv, AppCompatTextView completeTv,
                                         ConstraintLayout displayCl, JAGLSurfaceView glSurfaceView,
                                         AppCompatTextView loadingTv, AppCompatTextView pirHelpTv,
                                         AppCompatImageView pirIv, AppCompatImageView pirLineIv,
                                         LinearLayoutCompat retryLl, AppCompatTextView retryTv,
                                         AppCompatTextView signalDescTv,
                                         AppCompatImageView signalIconIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelTv = cancelTv;
        this.completeTv = completeTv;
        this.displayCl = displayCl;
        this.glSurfaceView = glSurfaceView;
        this.loadingTv = loadingTv;
        this.pirHelpTv = pirHelpTv;
        this.pirIv = pirIv;
        this.pirLineIv = pirLineIv;
        this.retryLl = retryLl;
        this.retryTv = retryTv;
        this.signalDescTv = signalDescTv;
        this.signalIconIv = signalIconIv;
    }

    /**
     * Inflates activity_check_signal under root. When attachToRoot is false, root supplies only
     * layout parameters and the caller adds the returned root view.
     */
    @NonNull
    public static ActivityCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_check_signal and casts the result to this
        // type through the type argument.
        return ViewDataBinding.<ActivityCheckSignalBinding>inflateInternal(
                inflater, R.layout.activity_check_signal, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses no parent, so the inflated root gets no layout parameters from a container.
     */
    @NonNull
    public static ActivityCheckSignalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityCheckSignalBinding>inflateInternal(
                inflater, R.layout.activity_check_signal, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an activity_check_signal layout, because the lookup is keyed by
     * that layout id.
     */
    @NonNull
    public static ActivityCheckSignalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckSignalBinding bind(@NonNull View view,
                                                  @Nullable Object bindingComponent) {
        // The cast is needed because the superclass bind returns the base ViewDataBinding type.
        return (ActivityCheckSignalBinding)bind(bindingComponent, view, R.layout.activity_check_signal);
    }
}
