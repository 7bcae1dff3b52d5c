/*
 * Binds device_item_device_type4, a LinearLayout root, also exposed as typeLl, with one required
 * child, type_tv. inflate builds the tree and calls bind, which throws NullPointerException naming
 * type_tv if it is absent.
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

public final class DeviceItemDeviceType4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout typeLl;

  @NonNull
  public final TextView typeTv;

  private DeviceItemDeviceType4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout typeLl, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.typeLl = typeLl;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceType4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching; a true attachToParent then adds the view once and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_item_device_type4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceType4Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      // typeLl is the root cast, unlike the Type5 binding where type_ll is looked up; a root of
      // another type throws ClassCastException before the lookup.
      LinearLayout typeLl = (LinearLayout) rootView;

      id = R.id.type_tv;
      // Only this lookup can take the missing exit, so the message can only name type_tv.
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new DeviceItemDeviceType4Binding((LinearLayout) rootView, typeLl, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
