/*
 * Minimal holder for x35_device_item_package_detail that exposes only its LinearLayout root. bind
 * performs no child lookups, so it never takes a missing-view path and fails only if the view is
 * not a LinearLayout.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for x35_device_item_package_detail.
 */
public final class X35DeviceItemPackageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private X35DeviceItemPackageDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceItemPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceItemPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since the root is added to
    // it after inflation.
    View root = inflater.inflate(R.layout.x35_device_item_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceItemPackageDetailBinding bind(@NonNull View rootView) {
    {
      // No child is checked, so any LinearLayout is accepted whatever it contains.
      return new X35DeviceItemPackageDetailBinding((LinearLayout) rootView);
    }
  }
}
