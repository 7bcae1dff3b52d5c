/*
 * Holds typed references to the views of the cloud display device selection dialog: a
 * JARecyclerView under rv_filter_list and a TextView under tv_title, both inside a LinearLayout
 * root. Both inflate methods end in bind, which can also be called on a tree inflated elsewhere.
 * bind resolves each required id and builds the instance through the private constructor. Every
 * field is final and set once, so a binding stays tied to the view tree it was built from.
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

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainDialogCloudDisplaySelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView rvFilterList;

  @NonNull
  public final TextView tvTitle;

  private MainDialogCloudDisplaySelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView rvFilterList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvFilterList = rvFilterList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogCloudDisplaySelectDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogCloudDisplaySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, while parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.main_dialog_cloud_display_select_device, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogCloudDisplaySelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_filter_list;
      JARecyclerView rvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MainDialogCloudDisplaySelectDeviceBinding((LinearLayout) rootView, rvFilterList,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
