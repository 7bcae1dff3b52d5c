/*
 * Binds the person_item_device_group layout, a LinearLayout root with an expand image and two text
 * views. inflate creates the tree and passes it to bind. bind finds expand_iv, id_tv and name_tv
 * in that order and builds the binding, or throws an exception naming the first id it did not
 * find.
 */
package com.bradelor.moduleperson.databinding;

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

import com.bradelor.moduleperson.R;

/**
 * 设备1级
 */
public final class PersonItemDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  private PersonItemDeviceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expandIv, @NonNull TextView idTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.expandIv = expandIv;
    this.idTv = idTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the same root is bound whatever attachToParent is; the parent, when
    // non-null, just supplies layout params.
    View root = inflater.inflate(R.layout.person_item_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemDeviceGroupBinding bind(@NonNull View rootView) {
    int id;
    // The block's only normal exit is the return; every break leads to the exception, with id set
    // to the failed lookup.
    missingId: {
      id = R.id.expand_iv;
      ImageView expandIv = ViewBindings.findChildViewById(rootView, id);
      if (expandIv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new PersonItemDeviceGroupBinding((LinearLayout) rootView, expandIv, idTv, nameTv);
    }
    // Turns the int id into its resource name, e.g. one ending in id/name_tv when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
