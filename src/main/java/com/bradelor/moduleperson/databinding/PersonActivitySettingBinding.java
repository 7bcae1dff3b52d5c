/*
 * Wraps person_activity_setting, whose LinearLayout root holds a single RecyclerView. Both inflate
 * overloads funnel into bind, which builds the binding only if that RecyclerView is present.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_setting.
 */
public final class PersonActivitySettingBinding implements ViewBinding {
  /**
   * Root view, handed out only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView settingRecyclerview;

  private PersonActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView settingRecyclerview) {
    this.rootView = rootView;
    this.settingRecyclerview = settingRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams and never lets the inflater attach, so bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.person_activity_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always reports setting_recyclerview.
      id = R.id.setting_recyclerview;
      RecyclerView settingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PersonActivitySettingBinding((LinearLayout) rootView, settingRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the full resource name of setting_recyclerview, which is the only
    // id this method can report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
