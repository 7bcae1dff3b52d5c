/*
 * Binds the person_activity_device_share_user_list layout: a LinearLayout root with a nested
 * LinearLayout and a RecyclerView. inflate builds the tree and hands the root to bind, which
 * checks both ids in order and throws, naming the first absent one, instead of returning a partial
 * binding.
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
 * View binding for the layout person_activity_device_share_user_list.
 */
public final class PersonActivityDeviceShareUserListBinding implements ViewBinding {
  /**
   * Not a public field like the children; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the layout must declare prompt_ll with that class or a subclass, or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout promptLl;

  @NonNull
  public final RecyclerView shareDeviceRecyclerview;

  private PersonActivityDeviceShareUserListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout promptLl, @NonNull RecyclerView shareDeviceRecyclerview) {
    this.rootView = rootView;
    this.promptLl = promptLl;
    this.shareDeviceRecyclerview = shareDeviceRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDeviceShareUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDeviceShareUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and not parent;
    // attaching is done below only on request.
    View root = inflater.inflate(R.layout.person_activity_device_share_user_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDeviceShareUserListBinding bind(@NonNull View rootView) {
    int id;
    // Checks prompt_ll before share_device_recyclerview, so if both are missing the message names
    // "<package>:id/prompt_ll".
    missingId: {
      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.share_device_recyclerview;
      RecyclerView shareDeviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceRecyclerview == null) {
        break missingId;
      }

      // Built only after both lookups succeed, and the root is cast to LinearLayout, which throws
      // if the layout root has another type.
      return new PersonActivityDeviceShareUserListBinding((LinearLayout) rootView, promptLl, shareDeviceRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
