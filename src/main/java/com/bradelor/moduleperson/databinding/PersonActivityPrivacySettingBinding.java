/*
 * Wraps the person_activity_privacy_setting tree: a LinearLayout root with a RecyclerView and a
 * TextView. It follows the same inflate-then-bind path as the other bindings, and the private
 * constructor runs only after both children are found.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_privacy_setting.
 */
public final class PersonActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView privacySettingRecyclerview;

  @NonNull
  public final TextView tipsTv;

  private PersonActivityPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView privacySettingRecyclerview, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.privacySettingRecyclerview = privacySettingRecyclerview;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching is left to the next step, so the
    // inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.person_activity_privacy_setting, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names whichever of the two views
    // was missing.
    int id;
    missingId: {
      // The RecyclerView is looked up first, so if both views are absent only its id is reported.
      id = R.id.privacy_setting_recyclerview;
      RecyclerView privacySettingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingRecyclerview == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PersonActivityPrivacySettingBinding((LinearLayout) rootView, privacySettingRecyclerview, tipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException and the resource name, for example naming tips_tv when only
    // that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
