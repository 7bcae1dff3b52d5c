/*
 * Inflates main_item_playback_date_layout_x35 and keeps its LinearLayout root together with six
 * descendants: an ImageFilterView itemDateDot, the LinearLayouts itemPlayDateClickAreaLl and
 * itemPlayDateLl, two ImageViews, itemPlayDateSelectorIv and itemPlayDateSelectorSmallIv, and the
 * TextView itemPlayDateTv. Inflation always goes through bind, which resolves the six ids under
 * the root one by one in field order. The first id without a view ends the search and produces a
 * NullPointerException carrying its resource name. When all six are found, the private constructor
 * stores them in final fields.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemPlaybackDateLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageFilterView is referenced by its full name from the ConstraintLayout utils package, with
   * no import.
   */
  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView itemDateDot;

  @NonNull
  public final LinearLayout itemPlayDateClickAreaLl;

  @NonNull
  public final LinearLayout itemPlayDateLl;

  @NonNull
  public final ImageView itemPlayDateSelectorIv;

  /**
   * This is separate from itemPlayDateSelectorIv; each has its own id, and both must exist for
   * bind to succeed.
   */
  @NonNull
  public final ImageView itemPlayDateSelectorSmallIv;

  @NonNull
  public final TextView itemPlayDateTv;

  private MainItemPlaybackDateLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView itemDateDot, @NonNull LinearLayout itemPlayDateClickAreaLl, @NonNull LinearLayout itemPlayDateLl, @NonNull ImageView itemPlayDateSelectorIv, @NonNull ImageView itemPlayDateSelectorSmallIv, @NonNull TextView itemPlayDateTv) {
    this.rootView = rootView;
    this.itemDateDot = itemDateDot;
    this.itemPlayDateClickAreaLl = itemPlayDateClickAreaLl;
    this.itemPlayDateLl = itemPlayDateLl;
    this.itemPlayDateSelectorIv = itemPlayDateSelectorIv;
    this.itemPlayDateSelectorSmallIv = itemPlayDateSelectorSmallIv;
    this.itemPlayDateTv = itemPlayDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemPlaybackDateLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemPlaybackDateLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_playback_date_layout_x35, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws a NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemPlaybackDateLayoutX35Binding bind(@NonNull View rootView) {
    int id;
    // Trace: if item_play_date_selector_iv is absent, the first three lookups succeed, id is set
    // to item_play_date_selector_iv, the null check breaks, and the message names that id; the
    // last two ids are never looked up.
    missingId: {
      id = R.id.item_date_dot;
      // findChildViewById returns null rather than throwing when the id is absent, which is why
      // each step tests for null.
      androidx.constraintlayout.utils.widget.ImageFilterView itemDateDot = ViewBindings.findChildViewById(rootView, id);
      if (itemDateDot == null) {
        break missingId;
      }

      id = R.id.item_play_date_click_area_ll;
      LinearLayout itemPlayDateClickAreaLl = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayDateClickAreaLl == null) {
        break missingId;
      }

      id = R.id.item_play_date_ll;
      LinearLayout itemPlayDateLl = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayDateLl == null) {
        break missingId;
      }

      id = R.id.item_play_date_selector_iv;
      ImageView itemPlayDateSelectorIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayDateSelectorIv == null) {
        break missingId;
      }

      id = R.id.item_play_date_selector_small_iv;
      ImageView itemPlayDateSelectorSmallIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayDateSelectorSmallIv == null) {
        break missingId;
      }

      id = R.id.item_play_date_tv;
      TextView itemPlayDateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayDateTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MainItemPlaybackDateLayoutX35Binding((LinearLayout) rootView, itemDateDot, itemPlayDateClickAreaLl, itemPlayDateLl, itemPlayDateSelectorIv, itemPlayDateSelectorSmallIv, itemPlayDateTv);
    }
    // Runs only after a break, when id holds the id that failed, since it was the last one
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
