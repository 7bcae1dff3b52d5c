/*
 * Binds main_item_empty_record_layout, a LinearLayout root holding four views: refreshIv,
 * refreshLl, refreshRootFl and refreshTv. Each inflate overload passes the new tree to bind. bind
 * searches for the four ids below the root in field order and builds the holder only when all of
 * them exist. Otherwise it throws a NullPointerException with the first missing resource name.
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

public final class MainItemEmptyRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final LinearLayout refreshLl;

  /**
   * It is found by a search that skips the root, so it is a descendant and never rootView itself.
   */
  @NonNull
  public final FrameLayout refreshRootFl;

  @NonNull
  public final TextView refreshTv;

  private MainItemEmptyRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView refreshIv, @NonNull LinearLayout refreshLl, @NonNull FrameLayout refreshRootFl, @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.refreshIv = refreshIv;
    this.refreshLl = refreshLl;
    this.refreshRootFl = refreshRootFl;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemEmptyRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemEmptyRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_empty_record_layout, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; with attachToParent true the parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemEmptyRecordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported: if refresh_ll and refresh_tv are both
    // missing, the break happens at refresh_ll and the message names it.
    missingId: {
      id = R.id.refresh_iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.refresh_ll;
      LinearLayout refreshLl = ViewBindings.findChildViewById(rootView, id);
      if (refreshLl == null) {
        break missingId;
      }

      id = R.id.refresh_root_fl;
      FrameLayout refreshRootFl = ViewBindings.findChildViewById(rootView, id);
      if (refreshRootFl == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      // All four locals are non-null here, so every public field of the binding is non-null.
      return new MainItemEmptyRecordLayoutBinding((LinearLayout) rootView, refreshIv, refreshLl, refreshRootFl, refreshTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
