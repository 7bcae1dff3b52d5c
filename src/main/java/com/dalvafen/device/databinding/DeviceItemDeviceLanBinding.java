/*
 * Binds a LAN item layout: a RelativeLayout root holding one required JARecyclerView child with id
 * item_rv. Either inflate overload builds the tree and passes it to bind, which throws when
 * item_rv is absent.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceItemDeviceLanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JARecyclerView itemRv;

  private DeviceItemDeviceLanBinding(@NonNull RelativeLayout rootView,
      @NonNull JARecyclerView itemRv) {
    this.rootView = rootView;
    this.itemRv = itemRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the view is added once; that path requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_item_device_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceLanBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      id = R.id.item_rv;
      // The result is assigned as JARecyclerView, so a view of another class under item_rv throws
      // ClassCastException rather than taking the missing path.
      JARecyclerView itemRv = ViewBindings.findChildViewById(rootView, id);
      if (itemRv == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so for a root that is not a RelativeLayout
      // the missing-child error takes precedence.
      return new DeviceItemDeviceLanBinding((RelativeLayout) rootView, itemRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
