/*
 * Binding for common_scan_qbar_view, which exposes only the root view because no child views are
 * bound.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravora.commonutils.R;

public final class CommonScanQbarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CommonScanQbarViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonScanQbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScanQbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_scan_qbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScanQbarViewBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so this explicit check is the only guard. The root is kept
    // as a plain View, so any view type is accepted without a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonScanQbarViewBinding(rootView);
  }
}
