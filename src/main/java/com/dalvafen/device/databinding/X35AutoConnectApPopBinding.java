/*
 * Binds a popup layout with a LinearLayout root, two AppCompatTextView fields and two TextView
 * fields used as cancel and confirm controls. The inflate methods inflate the layout and pass the
 * root to bind. bind resolves the four children in order and either returns a complete binding or
 * throws for the first one missing.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class X35AutoConnectApPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView apNameTv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final AppCompatTextView contentTv;

  /**
   * Only bind constructs instances, after each child has been found.
   */
  private X35AutoConnectApPopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView apNameTv, @NonNull TextView cancelBtn, @NonNull TextView confirmBtn,
      @NonNull AppCompatTextView contentTv) {
    this.rootView = rootView;
    this.apNameTv = apNameTv;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35AutoConnectApPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated with default layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35AutoConnectApPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the popup root. The root is then added to
    // parent by hand, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.x35_auto_connect_ap_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35AutoConnectApPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup keeps the missing view's ID available after the break; a
      // layout lacking only confirm_btn yields a message naming that entry.
      id = R.id.ap_name_tv;
      // The generic lookup is cast to AppCompatTextView at this assignment, so a view of another
      // class with this ID throws ClassCastException.
      AppCompatTextView apNameTv = ViewBindings.findChildViewById(rootView, id);
      if (apNameTv == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new X35AutoConnectApPopBinding((LinearLayout) rootView, apNameTv, cancelBtn,
          confirmBtn, contentTv);
    }
    // Converts the stored ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
