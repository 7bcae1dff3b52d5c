package com.bravora.commonutils.adapter.quick;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A row whose layout is a data-binding layout; dataBinding is its binding.
 */
public class BaseDataBindingHolder<B extends ViewDataBinding> extends BaseViewHolder {

    public final B dataBinding;

    public BaseDataBindingHolder(@NonNull View view) {
        super(view);
        dataBinding = DataBindingUtil.bind(view);
    }
}
