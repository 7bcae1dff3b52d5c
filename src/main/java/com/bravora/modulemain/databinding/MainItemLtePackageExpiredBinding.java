/*
 * Binds main_item_lte_package_expired, whose LinearLayout root also serves as expiredContainer,
 * plus a recharge_now view found beneath it. bind takes the root directly for the container, then
 * looks up recharge_now, and either returns the holder or throws a NullPointerException naming
 * that id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemLtePackageExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expiredContainer;

  /**
   * Typed as plain View, so any view class under recharge_now satisfies the lookup.
   */
  @NonNull
  public final View rechargeNow;

  private MainItemLtePackageExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expiredContainer, @NonNull View rechargeNow) {
    this.rootView = rootView;
    this.expiredContainer = expiredContainer;
    this.rechargeNow = rechargeNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemLtePackageExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemLtePackageExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the LinearLayout root, which bind casts and
    // reuses as expiredContainer.
    View root = inflater.inflate(R.layout.main_item_lte_package_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemLtePackageExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // the root itself (an include's id replaces its own)
      LinearLayout expiredContainer = (LinearLayout) rootView;

      // Only this id can fail, so the error path always reports recharge_now.
      id = R.id.recharge_now;
      View rechargeNow = ViewBindings.findChildViewById(rootView, id);
      if (rechargeNow == null) {
        break missingId;
      }

      // rootView and expiredContainer are passed as the same object, so both references point at
      // one view.
      return new MainItemLtePackageExpiredBinding((LinearLayout) rootView, expiredContainer, rechargeNow);
    }
    // id is set before the only break, so it is definitely assigned when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
