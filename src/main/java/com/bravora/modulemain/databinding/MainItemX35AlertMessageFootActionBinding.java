/*
 * Binds the alert-message footer layout, which holds four buttons: last, next, only-last and
 * only-next. All four must be present for a binding to be built. inflate always delegates to bind,
 * and bind checks each button in field order. bind throws NullPointerException naming the first
 * absent id, and it needs a LinearLayout root.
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

public final class MainItemX35AlertMessageFootActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button footActionLast;

  @NonNull
  public final android.widget.Button footActionNext;

  @NonNull
  public final android.widget.Button footActionOnlyLast;

  @NonNull
  public final android.widget.Button footActionOnlyNext;

  private MainItemX35AlertMessageFootActionBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button footActionLast, @NonNull android.widget.Button footActionNext, @NonNull android.widget.Button footActionOnlyLast, @NonNull android.widget.Button footActionOnlyNext) {
    this.rootView = rootView;
    this.footActionLast = footActionLast;
    this.footActionNext = footActionNext;
    this.footActionOnlyLast = footActionOnlyLast;
    this.footActionOnlyNext = footActionOnlyNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35AlertMessageFootActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35AlertMessageFootActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the attachToParent branch below is the only place
    // the view joins the parent.
    View root = inflater.inflate(R.layout.main_item_x35_alert_message_foot_action, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35AlertMessageFootActionBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. If foot_action_last is found but foot_action_next is
    // not, id holds foot_action_next when the block is left.
    int id;
    // All four buttons are required, and the search stops at the first null without checking the
    // rest.
    missingId: {
      id = R.id.foot_action_last;
      android.widget.Button footActionLast = ViewBindings.findChildViewById(rootView, id);
      if (footActionLast == null) {
        break missingId;
      }

      id = R.id.foot_action_next;
      android.widget.Button footActionNext = ViewBindings.findChildViewById(rootView, id);
      if (footActionNext == null) {
        break missingId;
      }

      id = R.id.foot_action_only_last;
      android.widget.Button footActionOnlyLast = ViewBindings.findChildViewById(rootView, id);
      if (footActionOnlyLast == null) {
        break missingId;
      }

      id = R.id.foot_action_only_next;
      android.widget.Button footActionOnlyNext = ViewBindings.findChildViewById(rootView, id);
      if (footActionOnlyNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new MainItemX35AlertMessageFootActionBinding((LinearLayout) rootView, footActionLast, footActionNext, footActionOnlyLast, footActionOnlyNext);
    }
    // The resource name makes the error message readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
