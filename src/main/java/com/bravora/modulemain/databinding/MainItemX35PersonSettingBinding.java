/*
 * Binds the person-setting item layout, which holds seven required child views: container frame,
 * arrow and picture icons, an inner LinearLayout, title and subtitle texts, and a red-dot icon.
 * inflate produces the view tree and always passes it to bind. bind looks up each view in field
 * order and throws a NullPointerException naming the first id that is absent. Unlike the
 * person-progress binding, it does not require any progress views. The root must be a
 * LinearLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35PersonSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final ImageView itemArrowIv;

  @NonNull
  public final ImageView itemPicIv;

  /**
   * An inner LinearLayout found by id, distinct from the root view that getRoot returns.
   */
  @NonNull
  public final LinearLayout itemRootLl;

  @NonNull
  public final TextView itemSubTitleTv;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final ImageView redDotIv;

  private MainItemX35PersonSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerFl, @NonNull ImageView itemArrowIv, @NonNull ImageView itemPicIv, @NonNull LinearLayout itemRootLl, @NonNull TextView itemSubTitleTv, @NonNull TextView itemTitleTv, @NonNull ImageView redDotIv) {
    this.rootView = rootView;
    this.containerFl = containerFl;
    this.itemArrowIv = itemArrowIv;
    this.itemPicIv = itemPicIv;
    this.itemRootLl = itemRootLl;
    this.itemSubTitleTv = itemSubTitleTv;
    this.itemTitleTv = itemTitleTv;
    this.redDotIv = redDotIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35PersonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35PersonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed; attaching is done only by the addView call that follows.
    View root = inflater.inflate(R.layout.main_item_x35_person_setting, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35PersonSettingBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error path can name it after a break.
    int id;
    // Seven lookups run in order and break at the first null. For example, a layout lacking
    // item_pic_iv passes container_fl and item_arrow_iv, then reports item_pic_iv without
    // searching the remaining four.
    missingId: {
      id = R.id.container_fl;
      FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFl == null) {
        break missingId;
      }

      id = R.id.item_arrow_iv;
      ImageView itemArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (itemArrowIv == null) {
        break missingId;
      }

      id = R.id.item_pic_iv;
      ImageView itemPicIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPicIv == null) {
        break missingId;
      }

      id = R.id.item_root_ll;
      LinearLayout itemRootLl = ViewBindings.findChildViewById(rootView, id);
      if (itemRootLl == null) {
        break missingId;
      }

      id = R.id.item_sub_title_tv;
      TextView itemSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitleTv == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.red_dot_iv;
      ImageView redDotIv = ViewBindings.findChildViewById(rootView, id);
      if (redDotIv == null) {
        break missingId;
      }

      // Built only after all seven views are found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MainItemX35PersonSettingBinding((LinearLayout) rootView, containerFl, itemArrowIv, itemPicIv, itemRootLl, itemSubTitleTv, itemTitleTv, redDotIv);
    }
    // id always refers to the missing view here, because the block's only normal exit is the
    // return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
