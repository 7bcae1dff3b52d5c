/*
 * Binds person_item_company_child: a LinearLayout root holding three TextViews and a
 * ConstraintLayout. Callers go through inflate, which always calls bind, or call bind on an
 * existing tree. bind checks the four children in a fixed order, stops at the first one missing,
 * and only then calls the private constructor, so a returned instance holds all four views.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_company_child.
 */
public final class PersonItemCompanyChildBinding implements ViewBinding {
  /**
   * Root of this layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final ConstraintLayout deviceListLl;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView deviceSelectTv;

  private PersonItemCompanyChildBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceIdTv, @NonNull ConstraintLayout deviceListLl, @NonNull TextView deviceNameTv, @NonNull TextView deviceSelectTv) {
    this.rootView = rootView;
    this.deviceIdTv = deviceIdTv;
    this.deviceListLl = deviceListLl;
    this.deviceNameTv = deviceNameTv;
    this.deviceSelectTv = deviceSelectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCompanyChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCompanyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflated root is returned and bound. A given parent only
    // supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.person_item_company_child, parent, false);
    // attachToParent true with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCompanyChildBinding bind(@NonNull View rootView) {
    // The current id is stored before each lookup so that, after a break, it names the view that
    // was missing.
    int id;
    // The first null breaks out. If both device_list_ll and device_select_tv were absent, only
    // device_list_ll would appear in the error.
    missingId: {
      id = R.id.device_id_tv;
      TextView deviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTv == null) {
        break missingId;
      }

      id = R.id.device_list_ll;
      // The view under device_list_ll must be a ConstraintLayout, or the assignment throws
      // ClassCastException.
      ConstraintLayout deviceListLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLl == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_select_tv;
      TextView deviceSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectTv == null) {
        break missingId;
      }

      // Reached only once all four lookups returned views. The root cast also requires a
      // LinearLayout root.
      return new PersonItemCompanyChildBinding((LinearLayout) rootView, deviceIdTv, deviceListLl, deviceNameTv, deviceSelectTv);
    }
    // Builds a readable name for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child as NullPointerException rather than building a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
