/*
 * Binds the dialog_ad_feedback layout to typed fields: the close icon, the reasons RecyclerView
 * and two ShadowLayout rows, each holding its own TextView. inflate inflates the layout and passes
 * the root to bind, which finds all six children by ID before building the binding and throws a
 * NullPointerException naming the first missing ID.
 */
package com.dalvafen.modulelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.modulelogin.R;
import com.lihang.ShadowLayout;

/**
 * Binding for the dialog_ad_feedback layout: the close button, the reasons list and two fixed report rows.
 */
public final class DialogAdFeedbackBinding implements ViewBinding {
  /**
   * The LinearLayout that holds the whole dialog, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialogIv;

  /**
   * Only the list view is bound here; its adapter and items are set elsewhere.
   */
  @NonNull
  public final RecyclerView reasonRv;

  /**
   * The two report rows each have a shadow container and a text view inside it, bound as separate
   * fields.
   */
  @NonNull
  public final ShadowLayout reportAdText1Sl;

  @NonNull
  public final ShadowLayout reportAdText2Sl;

  @NonNull
  public final TextView reportAdTextTv1;

  @NonNull
  public final TextView reportAdTextTv2;

  /**
   * Reached only from bind once every lookup has succeeded.
   */
  private DialogAdFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeDialogIv, @NonNull RecyclerView reasonRv, @NonNull ShadowLayout reportAdText1Sl, @NonNull ShadowLayout reportAdText2Sl, @NonNull TextView reportAdTextTv1, @NonNull TextView reportAdTextTv2) {
    this.rootView = rootView;
    this.closeDialogIv = closeDialogIv;
    this.reasonRv = reasonRv;
    this.reportAdText1Sl = reportAdText1Sl;
    this.reportAdText2Sl = reportAdText2Sl;
    this.reportAdTextTv1 = reportAdTextTv1;
    this.reportAdTextTv2 = reportAdTextTv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, as a dialog content view is set by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the optional addView afterwards means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFeedbackBinding bind(@NonNull View rootView) {
    // Records the ID currently being searched, so the error can report the first one absent.
    int id;
    // Breaking out of this block skips the return and goes to the exception; the lookups run in
    // alphabetical order of ID.
    missingId: {
      id = R.id.close_dialog_iv;
      ImageView closeDialogIv = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogIv == null) {
        break missingId;
      }

      id = R.id.reason_rv;
      RecyclerView reasonRv = ViewBindings.findChildViewById(rootView, id);
      if (reasonRv == null) {
        break missingId;
      }

      id = R.id.report_ad_text1_sl;
      ShadowLayout reportAdText1Sl = ViewBindings.findChildViewById(rootView, id);
      if (reportAdText1Sl == null) {
        break missingId;
      }

      id = R.id.report_ad_text2_sl;
      ShadowLayout reportAdText2Sl = ViewBindings.findChildViewById(rootView, id);
      if (reportAdText2Sl == null) {
        break missingId;
      }

      id = R.id.report_ad_text_tv1;
      TextView reportAdTextTv1 = ViewBindings.findChildViewById(rootView, id);
      if (reportAdTextTv1 == null) {
        break missingId;
      }

      id = R.id.report_ad_text_tv2;
      TextView reportAdTextTv2 = ViewBindings.findChildViewById(rootView, id);
      if (reportAdTextTv2 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top-level view has to be one.
      return new DialogAdFeedbackBinding((LinearLayout) rootView, closeDialogIv, reasonRv, reportAdText1Sl, reportAdText2Sl, reportAdTextTv1, reportAdTextTv2);
    }
    // getResourceName produces the readable ID name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
