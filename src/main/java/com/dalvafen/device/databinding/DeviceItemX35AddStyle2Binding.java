/*
 * Binds the device_item_x35_add_style_2 row: an editable content field, a description text, a
 * divider view, an image and a title under a RelativeLayout root. inflate builds the tree and
 * passes it to bind. bind looks up the five children in a fixed order and throws on the first one
 * absent. The binding then holds each child and the root, which is also exposed as itemRl.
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

public final class DeviceItemX35AddStyle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final TextView descTv;

  /**
   * Typed as a plain View, so a view of any type with the divider_line ID fits.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView imageIv;

  /**
   * Same object as the root, not a child view.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemX35AddStyle2Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText contentEdt, @NonNull TextView descTv, @NonNull View dividerLine,
      @NonNull ImageView imageIv, @NonNull RelativeLayout itemRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
    this.descTv = descTv;
    this.dividerLine = dividerLine;
    this.imageIv = imageIv;
    this.itemRl = itemRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row with no parent layout params.
   */
  @NonNull
  public static DeviceItemX35AddStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only. attachToParent true attaches through addView, so parent
   * must then be non-null.
   */
  @NonNull
  public static DeviceItemX35AddStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_x35_add_style_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemX35AddStyle2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.content_edt;
      EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. This is reached only after
      // four lookups succeed.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemX35AddStyle2Binding((RelativeLayout) rootView, contentEdt, descTv,
          dividerLine, imageIv, itemRl, titleTv);
    }
    // For example, with content_edt and desc_tv found but divider_line absent, id holds
    // R.id.divider_line and the message names it; image_iv and title_tv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
