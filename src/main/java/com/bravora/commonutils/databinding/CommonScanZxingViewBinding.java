/*
 * View binding for common_scan_zxing_view, whose root is itself the SurfaceView. bind therefore
 * checks for null and casts the root rather than looking up a child by id.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.bravora.commonutils.R;

public final class CommonScanZxingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SurfaceView surfaceView;

  private CommonScanZxingViewBinding(@NonNull View rootView,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonScanZxingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScanZxingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, the root is added by
    // addView, which throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.common_scan_zxing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScanZxingViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A root of another class fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The SurfaceView is the layout's root: ZxingQrCodeKit moves it into the scan screen itself.
    SurfaceView surfaceView = (SurfaceView) rootView;

    // Both fields refer to the same view object.
    return new CommonScanZxingViewBinding(rootView, surfaceView);
  }

}
