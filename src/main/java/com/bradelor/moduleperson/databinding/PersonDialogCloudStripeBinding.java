/*
 * Binds the card-payment dialog layout, a LinearLayout root holding cancel, title and tips
 * TextViews, a confirm Button and a Stripe CardInputWidget. bind finds all five by id before it
 * builds an instance. inflate always ends in bind, so a layout missing any of them fails at
 * inflation time with the missing id named.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.stripe.android.view.CardInputWidget;

public final class PersonDialogCloudStripeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * Held as the Stripe library's CardInputWidget type, so the layout must place that class at
   * card_input_widget; a different class there makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  private PersonDialogCloudStripeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull CardInputWidget cardInputWidget, @NonNull Button confirmBtn,
      @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cardInputWidget = cardInputWidget;
    this.confirmBtn = confirmBtn;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCloudStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCloudStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters and addView does the attaching, so a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.person_dialog_cloud_stripe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCloudStripeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      // cancel_tv has already been found, and the card widget is checked second, so a missing
      // widget is reported before any missing button or text.
      id = R.id.card_input_widget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and is reached only after all five children are
      // found.
      return new PersonDialogCloudStripeBinding((LinearLayout) rootView, cancelTv, cardInputWidget,
          confirmBtn, tipsTv, titleTv);
    }
    // Example: if tips_tv is absent, id is R.id.tips_tv here, and title_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
