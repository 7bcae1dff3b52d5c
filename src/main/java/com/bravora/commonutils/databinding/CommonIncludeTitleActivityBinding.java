/*
 * View binding for common_include_title_activity, whose thirteen title-bar views are held in
 * public final fields. inflate builds the layout from resources and hands its root to bind. bind
 * finds each view by id in a fixed order. The first id not found stops the lookups and raises
 * NullPointerException naming that id, so callers get either a fully filled binding or an
 * exception.
 */
package com.bravora.commonutils.databinding;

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


import com.bravora.commonutils.R;

public final class CommonIncludeTitleActivityBinding implements ViewBinding {
  /**
   * Kept as a plain View, so getRoot works whatever class the layout's root is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout commonTitleBgFl;

  @NonNull
  public final FrameLayout commonTitleBackFl;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final TextView commonTitleTv;

  @NonNull
  public final FrameLayout commonTitleRightFl;

  @NonNull
  public final ImageView commonTitleRightIv;

  @NonNull
  public final TextView commonTitleRightTv;

  @NonNull
  public final FrameLayout commonTitleRight2Fl;

  @NonNull
  public final FrameLayout commonTitleStoreFl;

  @NonNull
  public final FrameLayout commonTitleStoreBackFl;

  @NonNull
  public final FrameLayout commonTitleStoreNextFl;

  @NonNull
  public final FrameLayout commonTitleRefreshFl;

  /**
   * Typed as plain View, so any view class at common_title_bottom_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View commonTitleBottomLine;

  private CommonIncludeTitleActivityBinding(@NonNull View rootView,
      @NonNull FrameLayout commonTitleBgFl,
      @NonNull FrameLayout commonTitleBackFl,
      @NonNull ImageView commonTitleBackIv,
      @NonNull TextView commonTitleTv,
      @NonNull FrameLayout commonTitleRightFl,
      @NonNull ImageView commonTitleRightIv,
      @NonNull TextView commonTitleRightTv,
      @NonNull FrameLayout commonTitleRight2Fl,
      @NonNull FrameLayout commonTitleStoreFl,
      @NonNull FrameLayout commonTitleStoreBackFl,
      @NonNull FrameLayout commonTitleStoreNextFl,
      @NonNull FrameLayout commonTitleRefreshFl,
      @NonNull View commonTitleBottomLine) {
    this.rootView = rootView;
    this.commonTitleBgFl = commonTitleBgFl;
    this.commonTitleBackFl = commonTitleBackFl;
    this.commonTitleBackIv = commonTitleBackIv;
    this.commonTitleTv = commonTitleTv;
    this.commonTitleRightFl = commonTitleRightFl;
    this.commonTitleRightIv = commonTitleRightIv;
    this.commonTitleRightTv = commonTitleRightTv;
    this.commonTitleRight2Fl = commonTitleRight2Fl;
    this.commonTitleStoreFl = commonTitleStoreFl;
    this.commonTitleStoreBackFl = commonTitleStoreBackFl;
    this.commonTitleStoreNextFl = commonTitleStoreNextFl;
    this.commonTitleRefreshFl = commonTitleRefreshFl;
    this.commonTitleBottomLine = commonTitleBottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeTitleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIncludeTitleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params. Attaching is
    // done by addView below, which throws NullPointerException when attachToParent is true and the
    // parent is null.
    View root = inflater.inflate(R.layout.common_include_title_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonIncludeTitleActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.common_title_bg_fl;
      // The result is cast to the declared type on assignment, so a view of another class at this
      // id throws ClassCastException rather than the missing-id error.
      FrameLayout commonTitleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBgFl == null) {
        break missingId;
      }

      id = R.id.common_title_back_fl;
      FrameLayout commonTitleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackFl == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.common_title_tv;
      TextView commonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTv == null) {
        break missingId;
      }

      id = R.id.common_title_right_fl;
      FrameLayout commonTitleRightFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRightFl == null) {
        break missingId;
      }

      id = R.id.common_title_right_iv;
      ImageView commonTitleRightIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRightIv == null) {
        break missingId;
      }

      id = R.id.common_title_right_tv;
      TextView commonTitleRightTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRightTv == null) {
        break missingId;
      }

      // common_title_right2_fl is looked up separately from common_title_right_fl, and the layout
      // must contain both.
      id = R.id.common_title_right2_fl;
      FrameLayout commonTitleRight2Fl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRight2Fl == null) {
        break missingId;
      }

      // Visibility does not matter to the lookup: a hidden store frame is still found, and only an
      // absent id breaks out.
      id = R.id.common_title_store_fl;
      FrameLayout commonTitleStoreFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleStoreFl == null) {
        break missingId;
      }

      id = R.id.common_title_store_back_fl;
      FrameLayout commonTitleStoreBackFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleStoreBackFl == null) {
        break missingId;
      }

      id = R.id.common_title_store_next_fl;
      FrameLayout commonTitleStoreNextFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleStoreNextFl == null) {
        break missingId;
      }

      id = R.id.common_title_refresh_fl;
      FrameLayout commonTitleRefreshFl = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleRefreshFl == null) {
        break missingId;
      }

      id = R.id.common_title_bottom_line;
      View commonTitleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBottomLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new CommonIncludeTitleActivityBinding(rootView, commonTitleBgFl, commonTitleBackFl, commonTitleBackIv, commonTitleTv, commonTitleRightFl, commonTitleRightIv, commonTitleRightTv, commonTitleRight2Fl, commonTitleStoreFl, commonTitleStoreBackFl, commonTitleStoreNextFl, commonTitleRefreshFl, commonTitleBottomLine);
    }
    // The numeric id is turned into its resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
