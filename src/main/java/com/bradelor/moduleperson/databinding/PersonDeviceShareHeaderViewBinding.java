/*
 * Binds person_device_share_header_view, a LinearLayout root holding eight children of mixed
 * types: a ConstraintLayout, an EditText, an ImageView, a nested LinearLayout and four TextViews.
 * Both inflate overloads produce the tree and pass it to bind; bind can also wrap a tree that
 * already exists. bind fetches the children in a fixed order and stops at the first one missing.
 * It calls the private constructor only once all eight are found, so every public field of a
 * returned instance refers to a live view in that one tree.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_device_share_header_view.
 */
public final class PersonDeviceShareHeaderViewBinding implements ViewBinding {
  /**
   * Root of the header layout, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clShareByQrcode;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivGuideShareQrcode;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvShareInvite;

  @NonNull
  public final TextView tvShareQrcode;

  @NonNull
  public final TextView tvUseThirdPartyLogin;

  private PersonDeviceShareHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clShareByQrcode, @NonNull EditText etAccount, @NonNull ImageView ivGuideShareQrcode, @NonNull LinearLayout llCountryCode, @NonNull TextView tvCountryCode, @NonNull TextView tvShareInvite, @NonNull TextView tvShareQrcode, @NonNull TextView tvUseThirdPartyLogin) {
    this.rootView = rootView;
    this.clShareByQrcode = clShareByQrcode;
    this.etAccount = etAccount;
    this.ivGuideShareQrcode = ivGuideShareQrcode;
    this.llCountryCode = llCountryCode;
    this.tvCountryCode = tvCountryCode;
    this.tvShareInvite = tvShareInvite;
    this.tvShareQrcode = tvShareQrcode;
    this.tvUseThirdPartyLogin = tvUseThirdPartyLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDeviceShareHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container-based LayoutParams until the caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDeviceShareHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so this call returns the header's own root view. The parent, when
    // given, only decides which LayoutParams type the root receives.
    View root = inflater.inflate(R.layout.person_device_share_header_view, parent, false);
    // Asking to attach without a parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDeviceShareHeaderViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once the block is left this value holds the id of the child
    // that was not found.
    int id;
    // Each null result breaks out immediately, in the same order as the fields. If et_account and
    // tv_share_qrcode were both absent, the error would name et_account and the second would never
    // be looked up.
    missingId: {
      id = R.id.cl_share_by_qrcode;
      // The real view must be a ConstraintLayout or a subclass of it. A different class throws
      // ClassCastException here rather than a missing-view error.
      ConstraintLayout clShareByQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clShareByQrcode == null) {
        break missingId;
      }

      id = R.id.et_account;
      // Requires an EditText at et_account; a plain TextView under that id fails the assignment
      // with ClassCastException.
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_guide_share_qrcode;
      ImageView ivGuideShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideShareQrcode == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      // This nested LinearLayout is a different view from the root, even though both are
      // LinearLayouts.
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_share_invite;
      TextView tvShareInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvShareInvite == null) {
        break missingId;
      }

      id = R.id.tv_share_qrcode;
      TextView tvShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQrcode == null) {
        break missingId;
      }

      id = R.id.tv_use_third_party_login;
      TextView tvUseThirdPartyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUseThirdPartyLogin == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The cast additionally requires the root
      // itself to be a LinearLayout.
      return new PersonDeviceShareHeaderViewBinding((LinearLayout) rootView, clShareByQrcode, etAccount, ivGuideShareQrcode, llCountryCode, tvCountryCode, tvShareInvite, tvShareQrcode, tvUseThirdPartyLogin);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by throwing, so callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
