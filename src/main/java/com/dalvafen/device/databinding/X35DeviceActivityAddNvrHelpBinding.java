/*
 * Gives typed access to x35_device_activity_add_nvr_help, whose LinearLayout root contains one
 * required TextView, add_nvr_device_help_contact_tv. inflate builds the tree, and bind checks for
 * that single child. bind throws if the child is missing and otherwise wraps the root and the
 * child.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for x35_device_activity_add_nvr_help.
 */
public final class X35DeviceActivityAddNvrHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNvrDeviceHelpContactTv;

  private X35DeviceActivityAddNvrHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView addNvrDeviceHelpContactTv) {
    this.rootView = rootView;
    this.addNvrDeviceHelpContactTv = addNvrDeviceHelpContactTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceActivityAddNvrHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceActivityAddNvrHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation, and it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.x35_device_activity_add_nvr_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceActivityAddNvrHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_nvr_device_help_contact_tv;
      TextView addNvrDeviceHelpContactTv = ViewBindings.findChildViewById(rootView, id);
      if (addNvrDeviceHelpContactTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new X35DeviceActivityAddNvrHelpBinding((LinearLayout) rootView, addNvrDeviceHelpContactTv);
    }
    // There is only one lookup, so a failure always names add_nvr_device_help_contact_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
