/*
 * Binds the main_dialog_select_device_ad_cloud layout: a LinearLayout root with a close icon, a
 * confirm button and a WheelView from the com.contrarywind library. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the three children by id and builds the
 * binding only when all three exist.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.contrarywind.view.WheelView;

public final class MainDialogSelectDeviceAdCloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button confirmBtn;

  /**
   * The lookup for wheel_view is cast to com.contrarywind.view.WheelView, so that id must point at
   * that class in the layout.
   */
  @NonNull
  public final WheelView wheelView;

  private MainDialogSelectDeviceAdCloudBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull Button confirmBtn, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogSelectDeviceAdCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogSelectDeviceAdCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Adding to it is done by hand below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.main_dialog_select_device_ad_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogSelectDeviceAdCloudBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null jumps past the return at the end of this block to the exception
    // code.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new MainDialogSelectDeviceAdCloudBinding((LinearLayout) rootView, closeIv, confirmBtn, wheelView);
    }
    // id still holds the first unresolved id, for example R.id.confirm_btn when close_iv exists
    // but confirm_btn does not, and its name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
