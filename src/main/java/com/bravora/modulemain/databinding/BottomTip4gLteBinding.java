/*
 * Binds the 4G LTE bottom tip layout: a message text, a close icon and two containers typed as
 * plain View. Building always goes through bind, either directly or after inflate. bind looks up
 * the four children by ID in order and throws on the first one missing, so a constructed binding
 * always holds all of them.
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

public final class BottomTip4gLteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers must cast before using any subclass-specific methods.
   */
  @NonNull
  public final View detailContainer;

  @NonNull
  public final View eventBtnContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  private BottomTip4gLteBinding(@NonNull LinearLayout rootView, @NonNull View detailContainer, @NonNull View eventBtnContainer, @NonNull ImageView ivClose, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.eventBtnContainer = eventBtnContainer;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTip4gLteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTip4gLteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The final argument is always false; when attachToParent is true the view is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_tip4g_lte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTip4gLteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order detail_container, event_btn_container, iv_close, tv_message; a
    // failure stops at the first null, so later IDs are never checked.
    missingId: {
      id = R.id.detail_container;
      View detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.event_btn_container;
      View eventBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventBtnContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new BottomTip4gLteBinding((LinearLayout) rootView, detailContainer, eventBtnContainer, ivClose, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
