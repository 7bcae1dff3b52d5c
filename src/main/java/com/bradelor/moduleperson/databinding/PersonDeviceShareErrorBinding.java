/*
 * Binds person_device_share_error: a LinearLayout root and a single Button. inflate always hands
 * the new tree to bind, which requires that Button before it constructs the object.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_device_share_error.
 */
public final class PersonDeviceShareErrorBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryBtn;

  private PersonDeviceShareErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryBtn) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDeviceShareErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDeviceShareErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done afterwards with addView, so the
    // inflated root is what gets bound.
    View root = inflater.inflate(R.layout.person_device_share_error, parent, false);
    // Callers passing true must also pass a parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDeviceShareErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recorded before the lookup so the error path can name retry_btn.
      id = R.id.retry_btn;
      // The view under retry_btn must be a Button, or this assignment throws ClassCastException.
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PersonDeviceShareErrorBinding((LinearLayout) rootView, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Without retry_btn, no binding is built and NullPointerException names the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
