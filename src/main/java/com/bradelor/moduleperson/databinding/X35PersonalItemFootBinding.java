/*
 * Binds the operate text view of the x35_personal_item_foot layout and exposes the LinearLayout
 * root twice: once through getRoot and once as the public field root. inflate ends in bind, which
 * looks up the one required id. It throws naming that id if it is absent.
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
 * View binding for the layout x35_personal_item_foot.
 */
public final class X35PersonalItemFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView operateTv;

  /**
   * The same object as rootView, because bind casts the root again for this field; changes made
   * through root show up through getRoot.
   */
  @NonNull
  public final LinearLayout root;

  private X35PersonalItemFootBinding(@NonNull LinearLayout rootView, @NonNull TextView operateTv, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.operateTv = operateTv;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35PersonalItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35PersonalItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view itself only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.x35_personal_item_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35PersonalItemFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // operate_tv is the only lookup. If it is missing, the break leaves id on it for the error
      // message.
      id = R.id.operate_tv;
      TextView operateTv = ViewBindings.findChildViewById(rootView, id);
      if (operateTv == null) {
        break missingId;
      }

      // The root itself has the id-backed name here, so it is taken from rootView instead of being
      // searched for; a non-LinearLayout root throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new X35PersonalItemFootBinding((LinearLayout) rootView, operateTv, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
