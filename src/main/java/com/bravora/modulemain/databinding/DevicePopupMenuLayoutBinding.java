/*
 * Provides typed handles to a popup menu layout: a LinearLayout root and nine views found under
 * it, namely four LinearLayouts, four TextViews and one ImageView. inflate creates the tree from
 * the layout resource and passes it to bind. bind searches for all nine ids in order, and the
 * holder is built only after every one is found. Callers read the public final fields directly,
 * and getRoot returns the root LinearLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class DevicePopupMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDeviceLl;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final ImageView extendHeadIv;

  @NonNull
  public final LinearLayout extendHeadLl;

  @NonNull
  public final TextView extendHeadTv;

  @NonNull
  public final LinearLayout scanLl;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final LinearLayout smartLinkLl;

  @NonNull
  public final TextView smartLinkTv;

  private DevicePopupMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceLl, @NonNull TextView addDeviceTv,
      @NonNull ImageView extendHeadIv, @NonNull LinearLayout extendHeadLl,
      @NonNull TextView extendHeadTv, @NonNull LinearLayout scanLl, @NonNull TextView scanTv,
      @NonNull LinearLayout smartLinkLl, @NonNull TextView smartLinkTv) {
    this.rootView = rootView;
    this.addDeviceLl = addDeviceLl;
    this.addDeviceTv = addDeviceTv;
    this.extendHeadIv = extendHeadIv;
    this.extendHeadLl = extendHeadLl;
    this.extendHeadTv = extendHeadTv;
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
  public static DevicePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here; inflating with attachToRoot true would
    // return the parent and break the LinearLayout cast in bind.
    View root = inflater.inflate(R.layout.device_popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopupMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Because the checks run in declaration order, a layout missing both scan_ll and smart_link_tv
    // reports scan_ll, and smart_link_tv is reported only once everything before it resolves.
    missingId: {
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

      id = R.id.extend_head_iv;
      // An id that is present but bound to a view of a different class, say a TextView under
      // extend_head_iv, fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      ImageView extendHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (extendHeadIv == null) {
        break missingId;
      }

      id = R.id.extend_head_ll;
      LinearLayout extendHeadLl = ViewBindings.findChildViewById(rootView, id);
      if (extendHeadLl == null) {
        break missingId;
      }

      id = R.id.extend_head_tv;
      TextView extendHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (extendHeadTv == null) {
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

      // The root cast runs after all nine lookups, so a root that is not a LinearLayout is
      // detected last, as a ClassCastException.
      return new DevicePopupMenuLayoutBinding((LinearLayout) rootView, addDeviceLl, addDeviceTv,
          extendHeadIv, extendHeadLl, extendHeadTv, scanLl, scanTv, smartLinkLl, smartLinkTv);
    }
    // getResourceName needs the id to exist in the resources; it does here, because id is always
    // one of the R.id constants assigned before each break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
