/*
 * Binds the main_layout_display_float_play_tip_x35 layout into final fields: a LinearLayout root
 * with two ImageViews and three TextViews, two of which are exposed as playTipsBtn and
 * reconnectBtn. Both inflate overloads end in bind. bind resolves the five children in declaration
 * order and either returns a holder whose looked-up fields are all non-null or throws, naming the
 * first id it could not find. displayFloatPlayTipsLl is not searched for; it is the root view
 * itself.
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

public final class MainLayoutDisplayFloatPlayTipX35Binding implements ViewBinding {
  /**
   * Same object as displayFloatPlayTipsLl; exposed typed as LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView displayFloatPlayTipsDescIv;

  @NonNull
  public final ImageView displayFloatPlayTipsIv;

  @NonNull
  public final LinearLayout displayFloatPlayTipsLl;

  @NonNull
  public final TextView displayFloatPlayTipsTv;

  @NonNull
  public final TextView playTipsBtn;

  @NonNull
  public final TextView reconnectBtn;

  private MainLayoutDisplayFloatPlayTipX35Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView displayFloatPlayTipsDescIv, @NonNull ImageView displayFloatPlayTipsIv,
      @NonNull LinearLayout displayFloatPlayTipsLl, @NonNull TextView displayFloatPlayTipsTv,
      @NonNull TextView playTipsBtn, @NonNull TextView reconnectBtn) {
    this.rootView = rootView;
    this.displayFloatPlayTipsDescIv = displayFloatPlayTipsDescIv;
    this.displayFloatPlayTipsIv = displayFloatPlayTipsIv;
    this.displayFloatPlayTipsLl = displayFloatPlayTipsLl;
    this.displayFloatPlayTipsTv = displayFloatPlayTipsTv;
    this.playTipsBtn = playTipsBtn;
    this.reconnectBtn = reconnectBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayTipX35Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayTipX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params and the root stays detached
    // until the explicit addView below; a null parent with attachToParent true fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_layout_display_float_play_tip_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutDisplayFloatPlayTipX35Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.display_float_play_tips_desc_iv;
      ImageView displayFloatPlayTipsDescIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayTipsDescIv == null) {
        break missingId;
      }

      id = R.id.display_float_play_tips_iv;
      ImageView displayFloatPlayTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayTipsIv == null) {
        break missingId;
      }

      // The root is reused as this field rather than searched for, so a layout whose root is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout displayFloatPlayTipsLl = (LinearLayout) rootView;

      id = R.id.display_float_play_tips_tv;
      TextView displayFloatPlayTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayTipsTv == null) {
        break missingId;
      }

      id = R.id.play_tips_btn;
      TextView playTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (playTipsBtn == null) {
        break missingId;
      }

      // Last check: reaching the constructor means all five lookups returned non-null views.
      id = R.id.reconnect_btn;
      TextView reconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (reconnectBtn == null) {
        break missingId;
      }

      return new MainLayoutDisplayFloatPlayTipX35Binding((LinearLayout) rootView,
          displayFloatPlayTipsDescIv, displayFloatPlayTipsIv, displayFloatPlayTipsLl,
          displayFloatPlayTipsTv, playTipsBtn, reconnectBtn);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name, such as
    // one ending in ":id/play_tips_btn"; it throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
