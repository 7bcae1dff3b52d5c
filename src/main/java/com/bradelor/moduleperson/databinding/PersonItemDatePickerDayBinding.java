/*
 * Binds the person_item_date_picker_day layout, a FrameLayout root with an ImageView and a
 * TextView inside. inflate creates the tree and delegates to bind. bind reuses the root as
 * itemBgFl, looks up the two children in order and builds the binding, or throws naming the first
 * missing id.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemDatePickerDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind casts the root into it instead of searching for it.
   */
  @NonNull
  public final FrameLayout itemBgFl;

  @NonNull
  public final ImageView itemDayPointIv;

  @NonNull
  public final TextView itemDayTv;

  private PersonItemDatePickerDayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemBgFl, @NonNull ImageView itemDayPointIv,
      @NonNull TextView itemDayTv) {
    this.rootView = rootView;
    this.itemBgFl = itemBgFl;
    this.itemDayPointIv = itemDayPointIv;
    this.itemDayTv = itemDayTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemDatePickerDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemDatePickerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true; the inflater itself never attaches, so parent
    // just provides layout params.
    View root = inflater.inflate(R.layout.person_item_date_picker_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemDatePickerDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first step, so a root that is not a FrameLayout fails with ClassCastException
      // before any id is checked.
      FrameLayout itemBgFl = (FrameLayout) rootView;

      id = R.id.item_day_point_iv;
      ImageView itemDayPointIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDayPointIv == null) {
        break missingId;
      }

      id = R.id.item_day_tv;
      TextView itemDayTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDayTv == null) {
        break missingId;
      }

      return new PersonItemDatePickerDayBinding((FrameLayout) rootView, itemBgFl, itemDayPointIv,
          itemDayTv);
    }
    // Reached only by break, with id holding item_day_point_iv or item_day_tv, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
