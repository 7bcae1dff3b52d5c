/*
 * Exposes the views of the item_alert_message_filter_type layout through typed fields. inflate
 * creates the layout and passes its root to bind. bind checks ai_vip_iv, type_selected_iv and
 * type_tv in that order and builds the instance only if all three exist. typeHumanFl is not looked
 * up, because it is the FrameLayout root, so it and getRoot return the same object.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class ItemAlertMessageFilterTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView aiVipIv;

  @NonNull
  public final FrameLayout typeHumanFl;

  @NonNull
  public final AppCompatImageView typeSelectedIv;

  @NonNull
  public final AppCompatTextView typeTv;

  private ItemAlertMessageFilterTypeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView aiVipIv, @NonNull FrameLayout typeHumanFl,
      @NonNull AppCompatImageView typeSelectedIv, @NonNull AppCompatTextView typeTv) {
    this.rootView = rootView;
    this.aiVipIv = aiVipIv;
    this.typeHumanFl = typeHumanFl;
    this.typeSelectedIv = typeSelectedIv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertMessageFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertMessageFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached against parent still gives parent-derived layout params; the explicit
    // addView then attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_message_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertMessageFilterTypeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips construction while id still holds the last id tried; if ai_vip_iv was
    // found and type_selected_iv was not, id is type_selected_iv and the message names exactly
    // that view.
    missingId: {
      id = R.id.ai_vip_iv;
      AppCompatImageView aiVipIv = ViewBindings.findChildViewById(rootView, id);
      if (aiVipIv == null) {
        break missingId;
      }

      FrameLayout typeHumanFl = (FrameLayout) rootView;

      id = R.id.type_selected_iv;
      AppCompatImageView typeSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectedIv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      AppCompatTextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new ItemAlertMessageFilterTypeBinding((FrameLayout) rootView, aiVipIv, typeHumanFl,
          typeSelectedIv, typeTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
