/*
 * Binds the main_activity_add_tone resource, exposing its RecyclerView listRv and TextView saveTv
 * under a LinearLayout root. inflate creates the view tree and hands it to bind, and bind can also
 * wrap a tree that was inflated elsewhere.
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

public final class MainActivityAddToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final TextView saveTv;

  private MainActivityAddToneBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listRv, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityAddToneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and nothing is
    // attached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityAddToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_add_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityAddToneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_rv;
      // A null result means list_rv is not among rootView's descendants, so control jumps past the
      // constructor to the exception, which reports list_rv by its resource name.
      RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      return new MainActivityAddToneBinding((LinearLayout) rootView, listRv, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
