/*
 * Binds the device_activity_add_share_or_multi_device_help layout to a holder whose root is a
 * ConstraintLayout. inflate creates the view tree, and bind finds seven TextViews and four plain
 * Views beneath the root and keeps them in public final fields. The lookups run in a fixed order
 * and stop at the first absent id, which is reported by resource name in a NullPointerException.
 * The holder is built only when every view is present, after which callers read the fields
 * directly and place getRoot in their screen.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddShareOrMultiDeviceHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareOrMultiDeviceHelpKnow;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText1;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText2;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText3;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText31;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText4;

  @NonNull
  public final TextView shareOrMultiDeviceHelpText5;

  /**
   * Typed only as View, so callers get no widget-specific methods through it; the same holds for
   * view2, view21 and view3.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view21;

  @NonNull
  public final View view3;

  private DeviceActivityAddShareOrMultiDeviceHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shareOrMultiDeviceHelpKnow,
      @NonNull TextView shareOrMultiDeviceHelpText1, @NonNull TextView shareOrMultiDeviceHelpText2,
      @NonNull TextView shareOrMultiDeviceHelpText3,
      @NonNull TextView shareOrMultiDeviceHelpText31,
      @NonNull TextView shareOrMultiDeviceHelpText4,
      @NonNull TextView shareOrMultiDeviceHelpText5, @NonNull View view, @NonNull View view2,
      @NonNull View view21, @NonNull View view3) {
    this.rootView = rootView;
    this.shareOrMultiDeviceHelpKnow = shareOrMultiDeviceHelpKnow;
    this.shareOrMultiDeviceHelpText1 = shareOrMultiDeviceHelpText1;
    this.shareOrMultiDeviceHelpText2 = shareOrMultiDeviceHelpText2;
    this.shareOrMultiDeviceHelpText3 = shareOrMultiDeviceHelpText3;
    this.shareOrMultiDeviceHelpText31 = shareOrMultiDeviceHelpText31;
    this.shareOrMultiDeviceHelpText4 = shareOrMultiDeviceHelpText4;
    this.shareOrMultiDeviceHelpText5 = shareOrMultiDeviceHelpText5;
    this.view = view;
    this.view2 = view2;
    this.view21 = view21;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddShareOrMultiDeviceHelpBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root takes no layout parameters from one and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddShareOrMultiDeviceHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only supplies layout parameters. The addView
    // below does the attaching, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_add_share_or_multi_device_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddShareOrMultiDeviceHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any missing view jump straight to the throw below. Because id is
    // assigned before each search, it always holds the id that failed. For example, with
    // share_or_multi_device_help_text_3_1 absent, the first four lookups pass, the fifth breaks,
    // and the error names that id.
    missingId: {
      id = R.id.share_or_multi_device_help_know;
      TextView shareOrMultiDeviceHelpKnow = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpKnow == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_1;
      TextView shareOrMultiDeviceHelpText1 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText1 == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_2;
      TextView shareOrMultiDeviceHelpText2 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText2 == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_3;
      TextView shareOrMultiDeviceHelpText3 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText3 == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_3_1;
      TextView shareOrMultiDeviceHelpText31 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText31 == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_4;
      TextView shareOrMultiDeviceHelpText4 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText4 == null) {
        break missingId;
      }

      id = R.id.share_or_multi_device_help_text_5;
      TextView shareOrMultiDeviceHelpText5 = ViewBindings.findChildViewById(rootView, id);
      if (shareOrMultiDeviceHelpText5 == null) {
        break missingId;
      }

      // Plain View lookups accept any widget carrying the id, so only absence stops binding here.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view2_1;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout and throws ClassCastException for any other type.
      return new DeviceActivityAddShareOrMultiDeviceHelpBinding((ConstraintLayout) rootView,
          shareOrMultiDeviceHelpKnow, shareOrMultiDeviceHelpText1, shareOrMultiDeviceHelpText2,
          shareOrMultiDeviceHelpText3, shareOrMultiDeviceHelpText31, shareOrMultiDeviceHelpText4,
          shareOrMultiDeviceHelpText5, view, view2, view21, view3);
    }
    // getResourceName gives the package:type/entry name of the failed id, and the message appends
    // it after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
