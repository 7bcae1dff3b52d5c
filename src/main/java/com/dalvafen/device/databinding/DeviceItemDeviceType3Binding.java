/*
 * Binds device_item_device_type3, which has the type2 children plus type_arrow: a LinearLayout
 * root, also exposed as typeLl, with required description_tv, type_arrow, type_iv and type_tv.
 * bind resolves the four children in that order and throws on the first absent one; inflate only
 * builds the tree and calls bind.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

public final class DeviceItemDeviceType3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView typeArrow;

  @NonNull
  public final ImageView typeIv;

  @NonNull
  public final LinearLayout typeLl;

  @NonNull
  public final TextView typeTv;

  private DeviceItemDeviceType3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTv, @NonNull ImageView typeArrow, @NonNull ImageView typeIv,
      @NonNull LinearLayout typeLl, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.typeArrow = typeArrow;
    this.typeIv = typeIv;
    this.typeLl = typeLl;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below when requested and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.device_item_device_type3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceType3Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.type_arrow;
      // type_arrow must be an ImageView or the assignment throws ClassCastException; if it is
      // absent, id already holds its value for the error.
      ImageView typeArrow = ViewBindings.findChildViewById(rootView, id);
      if (typeArrow == null) {
        break missingId;
      }

      id = R.id.type_iv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      // The root cast comes after three lookups, so a missing description_tv, type_arrow or
      // type_iv is reported before a wrong root type.
      LinearLayout typeLl = (LinearLayout) rootView;

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Six references are stored, with rootView and typeLl pointing at the same view.
      return new DeviceItemDeviceType3Binding((LinearLayout) rootView, descriptionTv, typeArrow,
          typeIv, typeLl, typeTv);
    }
    // The name lookup uses the id stored just before the failing search, for example type_tv when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
