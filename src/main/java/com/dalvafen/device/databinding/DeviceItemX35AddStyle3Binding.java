/*
 * Wraps the device_item_x35_add_style_3 layout, a RelativeLayout root holding a SwitchButton and a
 * TextView, and gives typed access to them. Both inflate overloads end in bind. bind looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravora.commonutils.weight.SwitchButton;
import com.dalvafen.device.R;
/**
 * Binding for device_item_x35_add_style_3.
 */
public final class DeviceItemX35AddStyle3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it by casting the root, with no child lookup.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final SwitchButton switchSb;

  @NonNull
  public final TextView titleTv;

  private DeviceItemX35AddStyle3Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRl, @NonNull SwitchButton switchSb, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.switchSb = switchSb;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemX35AddStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemX35AddStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while attachToRoot
    // stays false. The view is added only below, when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.device_item_x35_add_style_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemX35AddStyle3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child lookup.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.switch_sb;
      SwitchButton switchSb = ViewBindings.findChildViewById(rootView, id);
      if (switchSb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemX35AddStyle3Binding((RelativeLayout) rootView, itemRl, switchSb, titleTv);
    }
    // id still holds the lookup that failed. For example, if switch_sb is found but title_tv is
    // missing, title_tv is reported, and getResourceName turns it into its full package:id/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
