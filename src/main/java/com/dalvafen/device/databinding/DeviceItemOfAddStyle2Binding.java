/*
 * Binds the device_item_of_add_style_2 layout: a RelativeLayout root with a title, an EditText and
 * an ImageView. inflate creates the tree and passes the root to bind. bind looks up the three
 * children by ID in a fixed order and reuses the root as itemRl. The first missing child ends the
 * lookups with a NullPointerException naming its ID.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemOfAddStyle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle2Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText contentEdt, @NonNull ImageView imageIv, @NonNull RelativeLayout itemRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
    this.imageIv = imageIv;
    this.itemRl = itemRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemOfAddStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemOfAddStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.device_item_of_add_style_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. The order is content_edt,
    // image_iv, title_tv, so a layout missing only title_tv fails on the third lookup.
    missingId: {
      id = R.id.content_edt;
      EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      // If the view with image_iv is not an ImageView, the assignment throws ClassCastException
      // instead of yielding null.
      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      // findChildViewById skips the root, so the root's own view is obtained by casting. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle2Binding((RelativeLayout) rootView, contentEdt, imageIv,
          itemRl, titleTv);
    }
    // getResourceName formats the stored ID as "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
