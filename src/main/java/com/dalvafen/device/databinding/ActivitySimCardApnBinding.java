/*
 * Binds the SIM card APN layout to typed fields: a LinearLayout root, a help view, three EditText
 * inputs, a Spinner and a TextView. inflate builds the view tree and passes it to bind. bind looks
 * up each required child by id and throws if any is absent, so a returned binding has every field
 * set. Callers show getRoot as content and use the public fields to fill or read the form.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for activity_sim_card_apn.
 */
public final class ActivitySimCardApnBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View realSimCardHelpTurnToApn;

  @NonNull
  public final EditText simCardApnEdApn;

  @NonNull
  public final EditText simCardApnEdPwd;

  @NonNull
  public final EditText simCardApnEdUser;

  @NonNull
  public final Spinner simCardApnSpType;

  @NonNull
  public final TextView simCardApnTextApn;

  private ActivitySimCardApnBinding(@NonNull LinearLayout rootView, @NonNull View realSimCardHelpTurnToApn, @NonNull EditText simCardApnEdApn, @NonNull EditText simCardApnEdPwd, @NonNull EditText simCardApnEdUser, @NonNull Spinner simCardApnSpType, @NonNull TextView simCardApnTextApn) {
    this.rootView = rootView;
    this.realSimCardHelpTurnToApn = realSimCardHelpTurnToApn;
    this.simCardApnEdApn = simCardApnEdApn;
    this.simCardApnEdPwd = simCardApnEdPwd;
    this.simCardApnEdUser = simCardApnEdUser;
    this.simCardApnSpType = simCardApnSpType;
    this.simCardApnTextApn = simCardApnTextApn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the resulting tree is attached nowhere.
   */
  @NonNull
  public static ActivitySimCardApnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimCardApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under explicit control. When attachToParent is true, addView
    // attaches the tree, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sim_card_apn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimCardApnBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order inside a labeled block. The first missing view breaks out
    // while id still holds its id, so the error names exactly that view and the later lookups are
    // skipped.
    missingId: {
      id = R.id.real_sim_card_help_turn_to_apn;
      View realSimCardHelpTurnToApn = ViewBindings.findChildViewById(rootView, id);
      if (realSimCardHelpTurnToApn == null) {
        break missingId;
      }

      id = R.id.sim_card_apn_ed_apn;
      EditText simCardApnEdApn = ViewBindings.findChildViewById(rootView, id);
      if (simCardApnEdApn == null) {
        break missingId;
      }

      id = R.id.sim_card_apn_ed_pwd;
      EditText simCardApnEdPwd = ViewBindings.findChildViewById(rootView, id);
      if (simCardApnEdPwd == null) {
        break missingId;
      }

      id = R.id.sim_card_apn_ed_user;
      EditText simCardApnEdUser = ViewBindings.findChildViewById(rootView, id);
      if (simCardApnEdUser == null) {
        break missingId;
      }

      id = R.id.sim_card_apn_sp_type;
      Spinner simCardApnSpType = ViewBindings.findChildViewById(rootView, id);
      if (simCardApnSpType == null) {
        break missingId;
      }

      id = R.id.sim_card_apn_text_apn;
      TextView simCardApnTextApn = ViewBindings.findChildViewById(rootView, id);
      if (simCardApnTextApn == null) {
        break missingId;
      }

      return new ActivitySimCardApnBinding((LinearLayout) rootView, realSimCardHelpTurnToApn, simCardApnEdApn, simCardApnEdPwd, simCardApnEdUser, simCardApnSpType, simCardApnTextApn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
