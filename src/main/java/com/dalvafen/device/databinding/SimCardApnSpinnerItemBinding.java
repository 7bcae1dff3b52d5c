/*
 * Binds a spinner item layout whose root is a ConstraintLayout holding one CheckedTextView. bind
 * is reached from both inflate methods or called directly; it casts the root, looks up the single
 * child and throws if that child is absent, so the returned instance always has both references.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class SimCardApnSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout simCardApnRootCl;

  @NonNull
  public final CheckedTextView simCardApnSpinnerItemInfo;

  /**
   * simCardApnRootCl and rootView receive the same object from bind.
   */
  private SimCardApnSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout simCardApnRootCl,
      @NonNull CheckedTextView simCardApnSpinnerItemInfo) {
    this.rootView = rootView;
    this.simCardApnRootCl = simCardApnRootCl;
    this.simCardApnSpinnerItemInfo = simCardApnSpinnerItemInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimCardApnSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimCardApnSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true it must be non-null,
    // because the view is added to it by hand.
    View root = inflater.inflate(R.layout.sim_card_apn_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimCardApnSpinnerItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before the child check.
    ConstraintLayout simCardApnRootCl = (ConstraintLayout) rootView;

    int id = R.id.sim_card_apn_spinner_item_info;
    CheckedTextView simCardApnSpinnerItemInfo = ViewBindings.findChildViewById(rootView, id);
    // With a single required child no labelled block is needed, since the ID is already known when
    // the lookup fails.
    if (simCardApnSpinnerItemInfo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SimCardApnSpinnerItemBinding((ConstraintLayout) rootView, simCardApnRootCl,
        simCardApnSpinnerItemInfo);
  }
}
