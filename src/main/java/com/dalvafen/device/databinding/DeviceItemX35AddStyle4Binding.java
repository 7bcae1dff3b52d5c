/*
 * Gives typed access to the device_item_x35_add_style_4 layout: a RelativeLayout root with two
 * TextViews and an ImageView. inflate creates the view tree and hands it to bind. bind resolves
 * content_tv, image_iv and title_tv in that order and stops at the first one that is absent.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_item_x35_add_style_4.
 */
public final class DeviceItemX35AddStyle4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView imageIv;

  /**
   * Not a child: bind fills it with the root itself, so it and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemX35AddStyle4Binding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv, @NonNull ImageView imageIv, @NonNull RelativeLayout itemRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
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
  public static DeviceItemX35AddStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemX35AddStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by hand
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.device_item_x35_add_style_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemX35AddStyle4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      // The root is cast only after the first two child checks, so a missing content_tv or
      // image_iv is reported before a wrong root type is noticed.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemX35AddStyle4Binding((RelativeLayout) rootView, contentTv, imageIv, itemRl, titleTv);
    }
    // Reached only through break. The message names the id of the last lookup attempted, which is
    // the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
