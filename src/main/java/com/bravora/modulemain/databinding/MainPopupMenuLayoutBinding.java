/*
 * Binds main_popup_menu_layout into final fields: a LinearLayout root with three LinearLayout and
 * TextView pairs. Both inflate overloads feed bind. bind looks up the six children in declaration
 * order and returns the holder only when all are found; otherwise it throws, naming the first
 * absent id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainPopupMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each Ll field is looked up from the root independently of its Tv field; nothing here checks
   * that a TextView sits inside its LinearLayout.
   */
  @NonNull
  public final LinearLayout addDeviceLl;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final LinearLayout scanLl;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final LinearLayout smartLinkLl;

  @NonNull
  public final TextView smartLinkTv;

  private MainPopupMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceLl, @NonNull TextView addDeviceTv,
      @NonNull LinearLayout scanLl, @NonNull TextView scanTv, @NonNull LinearLayout smartLinkLl,
      @NonNull TextView smartLinkTv) {
    this.rootView = rootView;
    this.addDeviceLl = addDeviceLl;
    this.addDeviceTv = addDeviceTv;
    this.scanLl = scanLl;
    this.scanTv = scanTv;
    this.smartLinkLl = smartLinkLl;
    this.smartLinkTv = smartLinkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it, and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupMenuLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both add_device_ll and scan_tv
      // are missing, only add_device_ll is named.
      id = R.id.add_device_ll;
      LinearLayout addDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLl == null) {
        break missingId;
      }

      id = R.id.add_device_tv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.scan_ll;
      LinearLayout scanLl = ViewBindings.findChildViewById(rootView, id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.scan_tv;
      TextView scanTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTv == null) {
        break missingId;
      }

      id = R.id.smart_link_ll;
      LinearLayout smartLinkLl = ViewBindings.findChildViewById(rootView, id);
      if (smartLinkLl == null) {
        break missingId;
      }

      id = R.id.smart_link_tv;
      TextView smartLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (smartLinkTv == null) {
        break missingId;
      }

      // Unlike the other fields, the root comes from a cast, not a lookup; a root of another type
      // throws ClassCastException.
      return new MainPopupMenuLayoutBinding((LinearLayout) rootView, addDeviceLl, addDeviceTv,
          scanLl, scanTv, smartLinkLl, smartLinkTv);
    }
    // Converts the failing numeric id into its resource name for the message; an id without a name
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
