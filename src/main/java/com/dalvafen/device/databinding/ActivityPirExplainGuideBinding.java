/*
 * Data binding type for the activity_pir_explain_guide layout, exposing one text view, knowItTv.
 * Its static inflate and bind methods hand the layout id to ViewDataBinding, which returns the
 * binding instance mapped to that layout. The two-argument forms pass DataBindingUtil's default
 * component, and the deprecated forms take one directly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.R;

public abstract class ActivityPirExplainGuideBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView knowItTv;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding, and the Impl subclass passes 0.
     */
    protected ActivityPirExplainGuideBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, AppCompatTextView knowItTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.knowItTv = knowItTv;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must add the
     * returned view.
     */
    @NonNull
    public static ActivityPirExplainGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPirExplainGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root,
                                                         boolean attachToRoot,
                                                         @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityPirExplainGuideBinding>inflateInternal(inflater,
                R.layout.activity_pir_explain_guide, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses no parent container, so no layout parameters come from a parent.
     */
    @NonNull
    public static ActivityPirExplainGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPirExplainGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityPirExplainGuideBinding>inflateInternal(inflater,
                R.layout.activity_pir_explain_guide, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an activity_pir_explain_guide layout, since the lookup uses
     * that layout id.
     */
    @NonNull
    public static ActivityPirExplainGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPirExplainGuideBinding bind(@NonNull View view,
                                                      @Nullable Object bindingComponent) {
        // The superclass bind returns ViewDataBinding, so the result is cast to this type.
        return (ActivityPirExplainGuideBinding)bind(bindingComponent, view, R.layout.activity_pir_explain_guide);
    }
}
