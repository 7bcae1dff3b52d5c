/*
 * Inflates main_include_download_delete_bottom and binds its LinearLayout root plus two children,
 * deleteLl and deleteTv. bind looks them up in that order under the root and throws a
 * NullPointerException naming the first id it cannot find. On success it yields final, non-null
 * references to all three views.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainIncludeDownloadDeleteBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a LinearLayout inside the root, distinct from rootView, found by the delete_ll id.
   */
  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView deleteTv;

  private MainIncludeDownloadDeleteBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deleteLl, @NonNull TextView deleteTv) {
    this.rootView = rootView;
    this.deleteLl = deleteLl;
    this.deleteTv = deleteTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainIncludeDownloadDeleteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainIncludeDownloadDeleteBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_include_download_delete_bottom, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainIncludeDownloadDeleteBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the shared error path with
    // id still naming the missing view; for example, a layout that lacks only delete_tv leaves id
    // at delete_tv.
    missingId: {
      id = R.id.delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // This line is reached only when both lookups have succeeded.
      return new MainIncludeDownloadDeleteBottomBinding((LinearLayout) rootView, deleteLl, deleteTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
