package com.bravora.commonutils.mvvmbase;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bravora.commonutils.weight.SwitchButton;
import com.bumptech.glide.Glide;

/**
 * The binding adapters of the data-binding layouts.
 */
public class MyViewBindingAdapter {

    /**
     * source is a drawable or an image URL; placeholder shows while loading, error on failure.
     */
    @BindingAdapter(value = {"imageSource", "placeholder", "error"}, requireAll = false)
    public static void loadImage(ImageView view, Object source, Drawable placeholder, Drawable error) {
        if (source instanceof Drawable) {
            view.setImageDrawable((Drawable) source);
            return;
        }
        Glide.with(view.getContext()).load(source).placeholder(placeholder).error(error).into(view);
    }

    @BindingAdapter("onCheckedChanged")
    public static void setSwitchButtonCheckedChangedListener(SwitchButton view, SwitchButton.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }
}
