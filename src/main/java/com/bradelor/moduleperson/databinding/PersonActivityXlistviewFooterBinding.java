/*
 * Binds the footer layout, a LinearLayout root, to five typed child views: a RelativeLayout, a
 * LinearLayout, two TextViews and a ProgressBar. inflate reads the layout and hands its root to
 * bind. bind looks up each child by id and builds the instance only when all five are found;
 * otherwise it throws with the first missing id named.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityXlistviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout xlistviewFooterContent;

  @NonNull
  public final TextView xlistviewFooterHintTextview;

  @NonNull
  public final LinearLayout xlistviewFooterLoad;

  @NonNull
  public final TextView xlistviewFooterLoadText;

  @NonNull
  public final ProgressBar xlistviewFooterProgressbar;

  /**
   * Private, so bind is the only way to get an instance, and all six references are non-null.
   */
  private PersonActivityXlistviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout xlistviewFooterContent, @NonNull TextView xlistviewFooterHintTextview,
      @NonNull LinearLayout xlistviewFooterLoad, @NonNull TextView xlistviewFooterLoadText,
      @NonNull ProgressBar xlistviewFooterProgressbar) {
    this.rootView = rootView;
    this.xlistviewFooterContent = xlistviewFooterContent;
    this.xlistviewFooterHintTextview = xlistviewFooterHintTextview;
    this.xlistviewFooterLoad = xlistviewFooterLoad;
    this.xlistviewFooterLoadText = xlistviewFooterLoadText;
    this.xlistviewFooterProgressbar = xlistviewFooterProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityXlistviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityXlistviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below only after
    // inflation, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.person_activity_xlistview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityXlistviewFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      // Children are checked in the listed order: content, hint text, load, load text, progress
      // bar. Only the first absent one is reported.
      id = R.id.xlistview_footer_content;
      RelativeLayout xlistviewFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewFooterContent == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_hint_textview;
      TextView xlistviewFooterHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewFooterHintTextview == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_load;
      LinearLayout xlistviewFooterLoad = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewFooterLoad == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_load_text;
      TextView xlistviewFooterLoadText = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewFooterLoadText == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_progressbar;
      ProgressBar xlistviewFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewFooterProgressbar == null) {
        break missingId;
      }

      // All five lookups succeeded by this point, but the root itself must also be a LinearLayout
      // for this cast.
      return new PersonActivityXlistviewFooterBinding((LinearLayout) rootView,
          xlistviewFooterContent, xlistviewFooterHintTextview, xlistviewFooterLoad,
          xlistviewFooterLoadText, xlistviewFooterProgressbar);
    }
    // Example: if only xlistview_footer_load_text is absent, the first three checks pass, id is
    // left at R.id.xlistview_footer_load_text, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
