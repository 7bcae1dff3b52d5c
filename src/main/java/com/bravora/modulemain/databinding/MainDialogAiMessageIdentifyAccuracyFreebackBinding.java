/*
 * Binds main_dialog_ai_message_identify_accuracy_freeback: a LinearLayout root with two parallel
 * groups, accuracy and inaccuracy, each made of a LinearLayout, an ImageView and a TextView, plus
 * a close ImageView and a title TextView. bind resolves the eight children in alphabetical ID
 * order, with close_iv falling between the two groups. It either returns a binding with every
 * field set or throws a NullPointerException naming the first absent view. The two inflate
 * overloads only create the tree, optionally attach it, and delegate to bind.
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

public final class MainDialogAiMessageIdentifyAccuracyFreebackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accuracyIv;

  /**
   * accuracyLayout and inaccuracyLayout are separate LinearLayout children found by ID, distinct
   * from the LinearLayout returned by getRoot().
   */
  @NonNull
  public final LinearLayout accuracyLayout;

  @NonNull
  public final TextView accuracyTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView inaccuracyIv;

  @NonNull
  public final LinearLayout inaccuracyLayout;

  @NonNull
  public final TextView inaccuracyTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only way to obtain an instance, which keeps the rule that all views
   * must be present in one place.
   */
  private MainDialogAiMessageIdentifyAccuracyFreebackBinding(@NonNull LinearLayout rootView, @NonNull ImageView accuracyIv, @NonNull LinearLayout accuracyLayout, @NonNull TextView accuracyTv, @NonNull ImageView closeIv, @NonNull ImageView inaccuracyIv, @NonNull LinearLayout inaccuracyLayout, @NonNull TextView inaccuracyTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.accuracyIv = accuracyIv;
    this.accuracyLayout = accuracyLayout;
    this.accuracyTv = accuracyTv;
    this.closeIv = closeIv;
    this.inaccuracyIv = inaccuracyIv;
    this.inaccuracyLayout = inaccuracyLayout;
    this.inaccuracyTv = inaccuracyTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogAiMessageIdentifyAccuracyFreebackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogAiMessageIdentifyAccuracyFreebackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_dialog_ai_message_identify_accuracy_freeback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogAiMessageIdentifyAccuracyFreebackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup leave with break and fall through to the shared
    // error code below, instead of repeating the throw eight times. id carries the failing ID out
    // of the block.
    missingId: {
      id = R.id.accuracy_iv;
      ImageView accuracyIv = ViewBindings.findChildViewById(rootView, id);
      if (accuracyIv == null) {
        break missingId;
      }

      id = R.id.accuracy_layout;
      LinearLayout accuracyLayout = ViewBindings.findChildViewById(rootView, id);
      if (accuracyLayout == null) {
        break missingId;
      }

      id = R.id.accuracy_tv;
      TextView accuracyTv = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTv == null) {
        break missingId;
      }

      // close_iv is also an ID in other layouts of this module. The search is limited to
      // rootView's descendants, so it finds the close button of this layout.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.inaccuracy_iv;
      ImageView inaccuracyIv = ViewBindings.findChildViewById(rootView, id);
      if (inaccuracyIv == null) {
        break missingId;
      }

      id = R.id.inaccuracy_layout;
      LinearLayout inaccuracyLayout = ViewBindings.findChildViewById(rootView, id);
      if (inaccuracyLayout == null) {
        break missingId;
      }

      id = R.id.inaccuracy_tv;
      TextView inaccuracyTv = ViewBindings.findChildViewById(rootView, id);
      if (inaccuracyTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new MainDialogAiMessageIdentifyAccuracyFreebackBinding((LinearLayout) rootView, accuracyIv, accuracyLayout, accuracyTv, closeIv, inaccuracyIv, inaccuracyLayout, inaccuracyTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
