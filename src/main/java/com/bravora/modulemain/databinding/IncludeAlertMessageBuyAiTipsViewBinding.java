/*
 * Binds the include_alert_message_buy_ai_tips_view layout, whose root must be a LinearLayout, and
 * exposes its one required child, gotoBuyTv. Both inflate methods end in bind, which throws a
 * NullPointerException naming goto_buy_tv if that child is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class IncludeAlertMessageBuyAiTipsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView gotoBuyTv;

  private IncludeAlertMessageBuyAiTipsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView gotoBuyTv) {
    this.rootView = rootView;
    this.gotoBuyTv = gotoBuyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlertMessageBuyAiTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlertMessageBuyAiTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout root itself; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.include_alert_message_buy_ai_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlertMessageBuyAiTipsViewBinding bind(@NonNull View rootView) {
    // There is only one lookup, so no labeled block is needed; the resource name of the failing id
    // goes straight into the exception message.
    int id = R.id.goto_buy_tv;
    AppCompatTextView gotoBuyTv = ViewBindings.findChildViewById(rootView, id);
    if (gotoBuyTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new IncludeAlertMessageBuyAiTipsViewBinding((LinearLayout) rootView, gotoBuyTv);
  }
}
