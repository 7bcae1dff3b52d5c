/*
 * Binds the three id-tagged child views of the person_item_support_center layout to final fields
 * under a LinearLayout root. Both inflate overloads end in bind. bind looks up each required id
 * under the root and then either builds the binding or throws, naming the first id it could not
 * find. So any binding handed out has every field set.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_support_center.
 */
public final class PersonItemSupportCenterBinding implements ViewBinding {
  /**
   * The inflated or passed-in root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout companyLl;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final TextView deviceMsgTv;

  private PersonItemSupportCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout companyLl, @NonNull TextView companyNameTv, @NonNull TextView deviceMsgTv) {
    this.rootView = rootView;
    this.companyLl = companyLl;
    this.companyNameTv = companyNameTv;
    this.deviceMsgTv = deviceMsgTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemSupportCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemSupportCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; the view is
    // then added by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.person_item_support_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemSupportCenterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id just searched. The
    // exception below therefore names that view; the order checked is company_ll, company_name_tv,
    // device_msg_tv.
    missingId: {
      id = R.id.company_ll;
      LinearLayout companyLl = ViewBindings.findChildViewById(rootView, id);
      if (companyLl == null) {
        break missingId;
      }

      id = R.id.company_name_tv;
      TextView companyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.device_msg_tv;
      TextView deviceMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceMsgTv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException instead of
      // the missing-id error.
      return new PersonItemSupportCenterBinding((LinearLayout) rootView, companyLl, companyNameTv, deviceMsgTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
