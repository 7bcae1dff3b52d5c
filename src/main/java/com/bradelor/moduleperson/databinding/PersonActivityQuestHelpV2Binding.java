/*
 * Binds the person_activity_quest_help_v2 layout: a LinearLayout root holding four TextViews,
 * three ImageViews and a Button, each held in a final field. Callers get an instance from inflate,
 * which always ends in bind, or from bind on a tree they already have. bind looks up the eight
 * children in a fixed order, throws at the first one missing, and builds the object only when all
 * eight are present. So a returned instance never has a null view field.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_quest_help_v2.
 */
public final class PersonActivityQuestHelpV2Binding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addHelpText1;

  @NonNull
  public final TextView addHelpText2;

  @NonNull
  public final TextView addHelpText3;

  @NonNull
  public final TextView addHelpText4;

  @NonNull
  public final ImageView helpImg1;

  @NonNull
  public final ImageView helpImg2;

  @NonNull
  public final ImageView helpImg3;

  @NonNull
  public final Button startModeBtn;

  private PersonActivityQuestHelpV2Binding(@NonNull LinearLayout rootView, @NonNull TextView addHelpText1, @NonNull TextView addHelpText2, @NonNull TextView addHelpText3, @NonNull TextView addHelpText4, @NonNull ImageView helpImg1, @NonNull ImageView helpImg2, @NonNull ImageView helpImg3, @NonNull Button startModeBtn) {
    this.rootView = rootView;
    this.addHelpText1 = addHelpText1;
    this.addHelpText2 = addHelpText2;
    this.addHelpText3 = addHelpText3;
    this.addHelpText4 = addHelpText4;
    this.helpImg1 = helpImg1;
    this.helpImg2 = helpImg2;
    this.helpImg3 = helpImg3;
    this.startModeBtn = startModeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityQuestHelpV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no container to produce
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityQuestHelpV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the call returns the inflated root. When attaching is
    // requested, it happens through the explicit addView below.
    View root = inflater.inflate(R.layout.person_activity_quest_help_v2, parent, false);
    // A true flag with a null parent fails at addView, so callers asking to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityQuestHelpV2Binding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this value identifies the view that
    // could not be found.
    int id;
    // The block is left at the first null result. Views after the missing one are never looked up,
    // so with help_img2 and start_mode_btn both absent the error names help_img2.
    missingId: {
      id = R.id.add_help_text1;
      TextView addHelpText1 = ViewBindings.findChildViewById(rootView, id);
      if (addHelpText1 == null) {
        break missingId;
      }

      id = R.id.add_help_text2;
      TextView addHelpText2 = ViewBindings.findChildViewById(rootView, id);
      if (addHelpText2 == null) {
        break missingId;
      }

      id = R.id.add_help_text3;
      TextView addHelpText3 = ViewBindings.findChildViewById(rootView, id);
      if (addHelpText3 == null) {
        break missingId;
      }

      id = R.id.add_help_text4;
      TextView addHelpText4 = ViewBindings.findChildViewById(rootView, id);
      if (addHelpText4 == null) {
        break missingId;
      }

      id = R.id.help_img1;
      // The lookup's declared type must match the view's real class. An ImageView id bound to
      // another widget class throws ClassCastException at this assignment.
      ImageView helpImg1 = ViewBindings.findChildViewById(rootView, id);
      if (helpImg1 == null) {
        break missingId;
      }

      id = R.id.help_img2;
      ImageView helpImg2 = ViewBindings.findChildViewById(rootView, id);
      if (helpImg2 == null) {
        break missingId;
      }

      id = R.id.help_img3;
      ImageView helpImg3 = ViewBindings.findChildViewById(rootView, id);
      if (helpImg3 == null) {
        break missingId;
      }

      id = R.id.start_mode_btn;
      // start_mode_btn has to be a Button or a subclass of it for this assignment to succeed.
      Button startModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (startModeBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root cast also requires the
      // layout's top element to be a LinearLayout.
      return new PersonActivityQuestHelpV2Binding((LinearLayout) rootView, addHelpText1, addHelpText2, addHelpText3, addHelpText4, helpImg1, helpImg2, helpImg3, startModeBtn);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the problem as NullPointerException rather than returning a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
