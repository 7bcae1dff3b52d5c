/*
 * Binds the popwindow_binocular_message_land layout: a root LinearLayout with an add_tv TextView
 * and a RecyclerView with id recycler_view. inflate creates the tree and delegates to bind, which
 * finds both views in that order. bind returns a holder only when both views are present, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.bravora.modulemain.databinding;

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

import com.bravora.modulemain.R;

public final class PopwindowBinocularMessageLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RecyclerView recyclerView;

  private PopwindowBinocularMessageLandBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowBinocularMessageLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowBinocularMessageLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only shapes layout params; the root is added to parent below
    // when requested.
    View root = inflater.inflate(R.layout.popwindow_binocular_message_land, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowBinocularMessageLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // add_tv is resolved first, so it is the one reported if both views are absent.
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      // recycler_view is also used by the demo-centre binding shown here. The search stays within
      // rootView, so each binding picks up the list in its own tree.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new PopwindowBinocularMessageLandBinding((LinearLayout) rootView, addTv, recyclerView);
    }
    // The id left by the failing lookup is mapped to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
