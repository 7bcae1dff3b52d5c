/*
 * Binds the play error help dialog layout: a confirm TextView, a divider View and eight help tip
 * TextViews numbered 1 to 8, all under a LinearLayout root. Callers get an instance from inflate,
 * which inflates the layout and delegates to bind, or they call bind directly on an inflated tree.
 * bind resolves the ten child ids in a fixed order and fails on the first one that is absent, so a
 * binding exists only when every view was found. The public final fields give callers direct
 * access without further lookups.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogPlayErrorHelpLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTv;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final TextView helpTip1Tv;

  @NonNull
  public final TextView helpTip2Tv;

  @NonNull
  public final TextView helpTip3Tv;

  @NonNull
  public final TextView helpTip4Tv;

  @NonNull
  public final TextView helpTip5Tv;

  @NonNull
  public final TextView helpTip6Tv;

  @NonNull
  public final TextView helpTip7Tv;

  @NonNull
  public final TextView helpTip8Tv;

  private MainDialogPlayErrorHelpLayoutX35Binding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmTv, @NonNull View dialogDivider, @NonNull TextView helpTip1Tv,
      @NonNull TextView helpTip2Tv, @NonNull TextView helpTip3Tv, @NonNull TextView helpTip4Tv,
      @NonNull TextView helpTip5Tv, @NonNull TextView helpTip6Tv, @NonNull TextView helpTip7Tv,
      @NonNull TextView helpTip8Tv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.dialogDivider = dialogDivider;
    this.helpTip1Tv = helpTip1Tv;
    this.helpTip2Tv = helpTip2Tv;
    this.helpTip3Tv = helpTip3Tv;
    this.helpTip4Tv = helpTip4Tv;
    this.helpTip5Tv = helpTip5Tv;
    this.helpTip6Tv = helpTip6Tv;
    this.helpTip7Tv = helpTip7Tv;
    this.helpTip8Tv = helpTip8Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogPlayErrorHelpLayoutX35Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogPlayErrorHelpLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater itself so that it returns the layout's own root rather than
    // parent; attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.main_dialog_play_error_help_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogPlayErrorHelpLayoutX35Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id set to that view's id, which
    // skips the constructor. Lookups run confirm_tv, dialog_divider, then help_tip1_tv through
    // help_tip8_tv, so if help_tip3_tv and help_tip7_tv are both missing, the exception names
    // help_tip3_tv.
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.help_tip1_tv;
      TextView helpTip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip1Tv == null) {
        break missingId;
      }

      id = R.id.help_tip2_tv;
      TextView helpTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip2Tv == null) {
        break missingId;
      }

      id = R.id.help_tip3_tv;
      TextView helpTip3Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip3Tv == null) {
        break missingId;
      }

      id = R.id.help_tip4_tv;
      TextView helpTip4Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip4Tv == null) {
        break missingId;
      }

      id = R.id.help_tip5_tv;
      TextView helpTip5Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip5Tv == null) {
        break missingId;
      }

      id = R.id.help_tip6_tv;
      TextView helpTip6Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip6Tv == null) {
        break missingId;
      }

      id = R.id.help_tip7_tv;
      TextView helpTip7Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip7Tv == null) {
        break missingId;
      }

      id = R.id.help_tip8_tv;
      TextView helpTip8Tv = ViewBindings.findChildViewById(rootView, id);
      if (helpTip8Tv == null) {
        break missingId;
      }

      // This cast holds only if the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MainDialogPlayErrorHelpLayoutX35Binding((LinearLayout) rootView, confirmTv,
          dialogDivider, helpTip1Tv, helpTip2Tv, helpTip3Tv, helpTip4Tv, helpTip5Tv, helpTip6Tv,
          helpTip7Tv, helpTip8Tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying its resource name, instead
    // of as a later null dereference in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
