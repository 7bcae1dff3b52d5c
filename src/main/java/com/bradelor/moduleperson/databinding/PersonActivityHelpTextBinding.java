/*
 * Binds the person_activity_help_text layout: a LinearLayout root with a TextView and a Button.
 * bind resolves both by id, first help_content_tv and then help_feedback_btn. It returns a fully
 * populated binding or throws with the first missing id, so callers never see null fields.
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

/**
 * View binding for the layout person_activity_help_text.
 */
public final class PersonActivityHelpTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after construction; text and click handling are left to the caller.
   */
  @NonNull
  public final TextView helpContentTv;

  @NonNull
  public final Button helpFeedbackBtn;

  /**
   * Private; bind is the only path that creates an instance, after confirming both views exist.
   */
  private PersonActivityHelpTextBinding(@NonNull LinearLayout rootView, @NonNull TextView helpContentTv, @NonNull Button helpFeedbackBtn) {
    this.rootView = rootView;
    this.helpContentTv = helpContentTv;
    this.helpFeedbackBtn = helpFeedbackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityHelpTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityHelpTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because attachToRoot is false; parent, if given, still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.person_activity_help_text, parent, false);
    // Attaching here requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityHelpTextBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a missing help_feedback_btn gives "Missing required view
    // with ID: <package>:id/help_feedback_btn".
    missingId: {
      id = R.id.help_content_tv;
      TextView helpContentTv = ViewBindings.findChildViewById(rootView, id);
      if (helpContentTv == null) {
        break missingId;
      }

      id = R.id.help_feedback_btn;
      // The generic result is cast to Button on assignment; a non-Button view with this id throws
      // ClassCastException.
      Button helpFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpFeedbackBtn == null) {
        break missingId;
      }

      return new PersonActivityHelpTextBinding((LinearLayout) rootView, helpContentTv, helpFeedbackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
