/*
 * Binds the person_item_cloud_service layout, whose root must be a RelativeLayout, to six typed
 * child views. inflate creates the tree from the layout, optionally adds it to a parent, and
 * passes the root to bind. bind finds the six children in a fixed order and hands them, with the
 * root, to the private constructor. The first absent child ends binding with an exception naming
 * its id, so a binding returned from either path holds no null view.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemCloudServiceBinding implements ViewBinding {
  /**
   * Held only for getRoot; every public field is a child found by id beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemCloudIv;

  @NonNull
  public final TextView itemCloudNameTv;

  @NonNull
  public final TextView itemCloudStatusTv;

  @NonNull
  public final TextView itemDeviceIdTv;

  @NonNull
  public final LinearLayout msgEntranceLl;

  @NonNull
  public final FrameLayout recordEntranceFl;

  private PersonItemCloudServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemCloudIv, @NonNull TextView itemCloudNameTv,
      @NonNull TextView itemCloudStatusTv, @NonNull TextView itemDeviceIdTv,
      @NonNull LinearLayout msgEntranceLl, @NonNull FrameLayout recordEntranceFl) {
    this.rootView = rootView;
    this.itemCloudIv = itemCloudIv;
    this.itemCloudNameTv = itemCloudNameTv;
    this.itemCloudStatusTv = itemCloudStatusTv;
    this.itemDeviceIdTv = itemDeviceIdTv;
    this.msgEntranceLl = msgEntranceLl;
    this.recordEntranceFl = recordEntranceFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only supplies layout params. The
    // explicit addView below does the attaching, so the binding is built from the same root either
    // way.
    View root = inflater.inflate(R.layout.person_item_cloud_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCloudServiceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to the
    // exception. id is set before each search, so it names the view that was not found.
    missingId: {
      id = R.id.item_cloud_iv;
      ImageView itemCloudIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudIv == null) {
        break missingId;
      }

      id = R.id.item_cloud_name_tv;
      TextView itemCloudNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudNameTv == null) {
        break missingId;
      }

      id = R.id.item_cloud_status_tv;
      TextView itemCloudStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudStatusTv == null) {
        break missingId;
      }

      id = R.id.item_device_id_tv;
      TextView itemDeviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIdTv == null) {
        break missingId;
      }

      id = R.id.msg_entrance_ll;
      LinearLayout msgEntranceLl = ViewBindings.findChildViewById(rootView, id);
      if (msgEntranceLl == null) {
        break missingId;
      }

      id = R.id.record_entrance_fl;
      FrameLayout recordEntranceFl = ViewBindings.findChildViewById(rootView, id);
      if (recordEntranceFl == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if rootView is some other
      // view type, without the missing-id message.
      return new PersonItemCloudServiceBinding((RelativeLayout) rootView, itemCloudIv, itemCloudNameTv,
          itemCloudStatusTv, itemDeviceIdTv, msgEntranceLl, recordEntranceFl);
    }
    // Resolves the int id to its full resource name so the message is readable, e.g. one ending in
    // id/msg_entrance_ll when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
