/*
 * Binds a LinearLayout root holding an EditText, a Button, a CheckBox and a TextView. Each inflate
 * path inflates without attaching, attaches by hand when asked, and ends in bind. bind either
 * returns all four views or throws, naming the first one it could not find.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout activity_psw_cancellation.
 */
public final class ActivityPswCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CheckBox passwordEyeCb;

  @NonNull
  public final TextView verifyTip;

  private ActivityPswCancellationBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull Button okButton, @NonNull CheckBox passwordEyeCb, @NonNull TextView verifyTip) {
    this.rootView = rootView;
    this.editText = editText;
    this.okButton = okButton;
    this.passwordEyeCb = passwordEyeCb;
    this.verifyTip = verifyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPswCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPswCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself. An attachToParent of true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_psw_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPswCancellationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // naming that view.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // A view with this id that is not a CheckBox fails with ClassCastException at this
      // assignment rather than returning null.
      id = R.id.password_eye_cb;
      CheckBox passwordEyeCb = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeCb == null) {
        break missingId;
      }

      id = R.id.verify_tip;
      TextView verifyTip = ViewBindings.findChildViewById(rootView, id);
      if (verifyTip == null) {
        break missingId;
      }

      // Views go to the constructor in field order, and the root cast assumes a LinearLayout.
      return new ActivityPswCancellationBinding((LinearLayout) rootView, editText, okButton, passwordEyeCb, verifyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
