/*
 * Binds the views of the activity_security_auth layout to typed public fields so callers can reach
 * them without lookups. Callers either use inflate, which builds the view tree and passes it to
 * bind, or call bind on a tree they already have. bind looks up ten child views by id and builds
 * the binding only when all of them are present. Otherwise it throws, naming the first id it could
 * not find. The root view is kept private and is returned by getRoot.
 */
package com.dalvafen.modulelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.view.JALoginEditText;

public final class ActivitySecurityAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeProtocolTv;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final JALoginEditText loginEdt;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final Group protocolGroup;

  @NonNull
  public final AppCompatTextView pswChangeType;

  @NonNull
  public final AppCompatTextView registerType;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  private ActivitySecurityAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeProtocolTv, @NonNull ImageView commonTitleBackIv,
      @NonNull JALoginEditText loginEdt, @NonNull AppCompatTextView okButton,
      @NonNull CheckBox protocolCb, @NonNull Group protocolGroup,
      @NonNull AppCompatTextView pswChangeType, @NonNull AppCompatTextView registerType,
      @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agreeProtocolTv = agreeProtocolTv;
    this.commonTitleBackIv = commonTitleBackIv;
    this.loginEdt = loginEdt;
    this.okButton = okButton;
    this.protocolCb = protocolCb;
    this.protocolGroup = protocolGroup;
    this.pswChangeType = pswChangeType;
    this.registerType = registerType;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container. Use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater only uses parent to build the root's layout params, and
    // addView below does any attaching. parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_security_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // id that was not found. Lookups run in field order, so only the first absent view is reported
    // even if several are missing.
    missingId: {
      id = R.id.agree_protocol_tv;
      TextView agreeProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolTv == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.login_edt;
      JALoginEditText loginEdt = ViewBindings.findChildViewById(rootView, id);
      if (loginEdt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.protocol_cb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.protocol_group;
      Group protocolGroup = ViewBindings.findChildViewById(rootView, id);
      if (protocolGroup == null) {
        break missingId;
      }

      id = R.id.psw_change_type;
      AppCompatTextView pswChangeType = ViewBindings.findChildViewById(rootView, id);
      if (pswChangeType == null) {
        break missingId;
      }

      id = R.id.register_type;
      AppCompatTextView registerType = ViewBindings.findChildViewById(rootView, id);
      if (registerType == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast requires the root passed in to be
      // a ConstraintLayout; any other type throws ClassCastException here.
      return new ActivitySecurityAuthBinding((ConstraintLayout) rootView, agreeProtocolTv,
          commonTitleBackIv, loginEdt, okButton, protocolCb, protocolGroup, pswChangeType,
          registerType, tipsTv, titleTv);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // exception message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
