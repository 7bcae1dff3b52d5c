/*
 * Binds the device_item_group_channel layout: a LinearLayout root with a choose icon, a CardView,
 * a mask view, a name label and a JAImageView thumbnail. inflate creates the tree and passes the
 * root to bind. bind fetches the five children by ID in a fixed order. The first one not found
 * ends the lookups, and a NullPointerException names it. The binding keeps direct references, so
 * callers read views through these fields instead of searching by ID again.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAImageView;

public final class DeviceItemGroupChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemChooseIv;

  @NonNull
  public final CardView itemFl;

  /**
   * Typed as a plain View, so any widget carrying item_mask_v matches here.
   */
  @NonNull
  public final View itemMaskV;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final JAImageView itemThumbIv;

  private DeviceItemGroupChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemChooseIv, @NonNull CardView itemFl, @NonNull View itemMaskV,
      @NonNull TextView itemNameTv, @NonNull JAImageView itemThumbIv) {
    this.rootView = rootView;
    this.itemChooseIv = itemChooseIv;
    this.itemFl = itemFl;
    this.itemMaskV = itemMaskV;
    this.itemNameTv = itemNameTv;
    this.itemThumbIv = itemThumbIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemGroupChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemGroupChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_item_group_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemGroupChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the exception after the block names the view that
    // was missing. For example, if item_name_tv is absent, the lookups stop there and
    // item_thumb_iv is never looked up.
    missingId: {
      id = R.id.item_choose_iv;
      ImageView itemChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseIv == null) {
        break missingId;
      }

      id = R.id.item_fl;
      // findChildViewById returns a generic type. If the view with this ID is not a CardView,
      // assigning it here throws ClassCastException instead of returning null.
      CardView itemFl = ViewBindings.findChildViewById(rootView, id);
      if (itemFl == null) {
        break missingId;
      }

      id = R.id.item_mask_v;
      View itemMaskV = ViewBindings.findChildViewById(rootView, id);
      if (itemMaskV == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.item_thumb_iv;
      // This is the last of the five lookups. Reaching the constructor means every child was
      // found.
      JAImageView itemThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found.
      return new DeviceItemGroupChannelBinding((LinearLayout) rootView, itemChooseIv, itemFl,
          itemMaskV, itemNameTv, itemThumbIv);
    }
    // The message holds the full "package:id/name" form of the last ID assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
