/*
 * Binds the main_fragment_binocular_force_femolition_ctrl_layout_x35 layout: a LinearLayout root
 * with close and go-preview buttons. The inflate overloads build the layout and pass it to bind.
 * bind requires both buttons to be present before it creates the binding.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button goPreviewBtn;

  /**
   * Reached only from bind, once both buttons have been found.
   */
  private MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull Button closeBtn, @NonNull Button goPreviewBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.goPreviewBtn = goPreviewBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. Attaching, if requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_fragment_binocular_force_femolition_ctrl_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Marks the lookup in progress so that a failure can name it.
    int id;
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.go_preview_btn;
      Button goPreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPreviewBtn == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new MainFragmentBinocularForceFemolitionCtrlLayoutX35Binding((LinearLayout) rootView, closeBtn, goPreviewBtn);
    }
    // If close_btn is missing, go_preview_btn is never looked up, and the message names close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
