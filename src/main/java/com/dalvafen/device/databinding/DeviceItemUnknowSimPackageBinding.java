/*
 * Binds the device_item_unknow_sim_package row, a LinearLayout root with detail, name and price
 * texts. inflate produces the tree and calls bind. bind looks up the three texts in that order and
 * stops at the first missing one. Otherwise it stores them in final fields along with the root,
 * which is also kept as packageRootLl.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemUnknowSimPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packageDetailTv;

  @NonNull
  public final TextView packageNameTv;

  @NonNull
  public final TextView packagePriceTv;

  /**
   * This is the root itself; bind assigns it last, after every text lookup has passed.
   */
  @NonNull
  public final LinearLayout packageRootLl;

  private DeviceItemUnknowSimPackageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView packageDetailTv, @NonNull TextView packageNameTv,
      @NonNull TextView packagePriceTv, @NonNull LinearLayout packageRootLl) {
    this.rootView = rootView;
    this.packageDetailTv = packageDetailTv;
    this.packageNameTv = packageNameTv;
    this.packagePriceTv = packagePriceTv;
    this.packageRootLl = packageRootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached row with no parent layout params.
   */
  @NonNull
  public static DeviceItemUnknowSimPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the root's layout params during inflation. The row joins parent only through the
   * addView call, which requires a non-null parent.
   */
  @NonNull
  public static DeviceItemUnknowSimPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_unknow_sim_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemUnknowSimPackageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.package_detail_tv;
      TextView packageDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailTv == null) {
        break missingId;
      }

      id = R.id.package_name_tv;
      TextView packageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTv == null) {
        break missingId;
      }

      id = R.id.package_price_tv;
      TextView packagePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (packagePriceTv == null) {
        break missingId;
      }

      // Reached only when all three texts exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout packageRootLl = (LinearLayout) rootView;

      return new DeviceItemUnknowSimPackageBinding((LinearLayout) rootView, packageDetailTv,
          packageNameTv, packagePriceTv, packageRootLl);
    }
    // id names whichever lookup broke out. For example, if package_detail_tv is found but
    // package_name_tv is missing, package_name_tv is reported and package_price_tv is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
