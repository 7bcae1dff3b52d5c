/*
 * Binds the include_tips_alert_message layout to typed fields; its LinearLayout root is returned
 * by getRoot and is also exposed as alertMessageTipsLl. inflate builds the layout and passes its
 * root to bind. bind fetches the button text and the message text by id and constructs the
 * instance only when both exist; otherwise it throws with the missing id's name.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class IncludeTipsAlertMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessageTipsBtn;

  @NonNull
  public final LinearLayout alertMessageTipsLl;

  @NonNull
  public final TextView alertMessageTipsTv;

  private IncludeTipsAlertMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessageTipsBtn, @NonNull LinearLayout alertMessageTipsLl,
      @NonNull TextView alertMessageTipsTv) {
    this.rootView = rootView;
    this.alertMessageTipsBtn = alertMessageTipsBtn;
    this.alertMessageTipsLl = alertMessageTipsLl;
    this.alertMessageTipsTv = alertMessageTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTipsAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTipsAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent only for layout params, because the view is added to parent below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_tips_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTipsAlertMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the message after this block names the
    // first view that was not found.
    missingId: {
      id = R.id.alert_message_tips_btn;
      TextView alertMessageTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTipsBtn == null) {
        break missingId;
      }

      // No lookup is needed because the root is this LinearLayout; a root of any other type fails
      // this cast with ClassCastException.
      LinearLayout alertMessageTipsLl = (LinearLayout) rootView;

      id = R.id.alert_message_tips_tv;
      TextView alertMessageTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTipsTv == null) {
        break missingId;
      }

      return new IncludeTipsAlertMessageBinding((LinearLayout) rootView, alertMessageTipsBtn,
          alertMessageTipsLl, alertMessageTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
