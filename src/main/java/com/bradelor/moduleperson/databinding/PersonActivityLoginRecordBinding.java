/*
 * Binds the person_activity_login_record layout: a LinearLayout root with a TextView and a
 * RecyclerView. bind looks up empty_tv, then login_record_recyclerview. It returns a binding
 * holding both, or throws with the name of the first one missing.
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
 * View binding for the layout person_activity_login_record.
 */
public final class PersonActivityLoginRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from the RecyclerView, so showing one and hiding the other is left to the
   * caller.
   */
  @NonNull
  public final TextView emptyTv;

  /**
   * Only the widget is bound; adapter and data are supplied elsewhere.
   */
  @NonNull
  public final RecyclerView loginRecordRecyclerview;

  private PersonActivityLoginRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv, @NonNull RecyclerView loginRecordRecyclerview) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.loginRecordRecyclerview = loginRecordRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityLoginRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityLoginRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; parent, if non-null, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.person_activity_login_record, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityLoginRecordBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, empty_tv is checked first, so the message names
    // "<package>:id/empty_tv".
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.login_record_recyclerview;
      RecyclerView loginRecordRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (loginRecordRecyclerview == null) {
        break missingId;
      }

      // Constructed only when both lookups succeed; the root must be a LinearLayout for the cast.
      return new PersonActivityLoginRecordBinding((LinearLayout) rootView, emptyTv, loginRecordRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
