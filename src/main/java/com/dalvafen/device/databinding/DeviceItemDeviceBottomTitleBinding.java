/*
 * Binds a title layout with a LinearLayout root, also exposed as titleLl, and one required
 * TextView child, title_tv. inflate creates the tree and delegates to bind, which resolves the
 * child and throws NullPointerException naming the id when it is absent.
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

public final class DeviceItemDeviceBottomTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemDeviceBottomTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.device_item_device_bottom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceBottomTitleBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      // titleLl is the root cast, not a lookup, so it can never take the missing-view exit; a root
      // of another type throws ClassCastException.
      LinearLayout titleLl = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemDeviceBottomTitleBinding((LinearLayout) rootView, titleLl, titleTv);
    }
    // getResourceName yields a name of the form package:id/title_tv, so a missing child gives a
    // message ending in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
