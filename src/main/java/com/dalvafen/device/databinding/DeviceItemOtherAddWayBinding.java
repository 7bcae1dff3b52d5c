/*
 * Binds the device_item_other_add_way layout, whose root is a CardView holding an arrow image, an
 * icon image, a title and a subtitle. Both inflate paths build the tree and call bind. bind looks
 * up the four children and fails on the first missing ID. Otherwise it returns an object whose
 * fields point straight at those views.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemOtherAddWayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView iconIv;

  /**
   * This is the card root itself, assigned by a cast in bind rather than found by ID.
   */
  @NonNull
  public final CardView rootCv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOtherAddWayBinding(@NonNull CardView rootView, @NonNull ImageView arrowIv,
      @NonNull ImageView iconIv, @NonNull CardView rootCv, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.iconIv = iconIv;
    this.rootCv = rootCv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the card is built without container layout params and left
   * unattached.
   */
  @NonNull
  public static DeviceItemOtherAddWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only sets layout params during inflation. attachToParent true adds the card through
   * addView and so requires a non-null parent.
   */
  @NonNull
  public static DeviceItemOtherAddWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_other_add_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOtherAddWayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a CardView.
      CardView rootCv = (CardView) rootView;

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOtherAddWayBinding((CardView) rootView, arrowIv, iconIv, rootCv,
          subTitleTv, titleTv);
    }
    // The lookup order is arrow, icon, subtitle, title. If both sub_title_tv and title_tv are
    // absent, the message names sub_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
