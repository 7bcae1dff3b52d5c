/*
 * Holds typed references to the root and five child views of a dialog layout, so calling code can
 * set the title, content, image and confirm button without searching the tree itself. Both inflate
 * methods lead into bind, which can also be called on a view inflated elsewhere. bind checks the
 * children in a fixed order and either returns a fully populated instance or throws, so no field
 * is ever null.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

public final class NewTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dialogConfirmBtn;

  @NonNull
  public final ImageView explainImg;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after each child has been found and typed.
   */
  private NewTipDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnLl,
      @NonNull TextView contentTv, @NonNull TextView dialogConfirmBtn,
      @NonNull ImageView explainImg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.explainImg = explainImg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is built with default layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root rather than parent, and parent
    // only supplies layout params here. Because the view is added by hand afterwards, parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTipDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Recording id before each search lets the code after the labelled block name the missing
      // view. If btn_ll and content_tv are found but dialog_confirm_btn is not, the break leaves
      // id at R.id.dialog_confirm_btn and the message names that entry.
      id = R.id.btn_ll;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      TextView dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.explain_img;
      ImageView explainImg = ViewBindings.findChildViewById(rootView, id);
      if (explainImg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout
      // throws ClassCastException here.
      return new NewTipDialogLayoutBinding((LinearLayout) rootView, btnLl, contentTv,
          dialogConfirmBtn, explainImg, titleTv);
    }
    // Reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
