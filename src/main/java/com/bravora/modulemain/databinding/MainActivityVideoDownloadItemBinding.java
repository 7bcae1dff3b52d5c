/*
 * Binds the main_activity_video_download_item layout, a LinearLayout root with a date TextView and
 * a nested JARecyclerView. It can be inflated with or without a parent, or bound to a root
 * inflated elsewhere; in every case bind checks both children and throws a NullPointerException
 * naming the first missing id.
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

public final class MainActivityVideoDownloadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemResourceDateTv;

  @NonNull
  public final JARecyclerView itemResourceRecyclerview;

  private MainActivityVideoDownloadItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemResourceDateTv,
      @NonNull JARecyclerView itemResourceRecyclerview) {
    this.rootView = rootView;
    this.itemResourceDateTv = itemResourceDateTv;
    this.itemResourceRecyclerview = itemResourceRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityVideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityVideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.main_activity_video_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityVideoDownloadItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_resource_date_tv is searched before item_resource_recyclerview, so if both are absent
    // only the date view is named in the exception.
    missingId: {
      id = R.id.item_resource_date_tv;
      TextView itemResourceDateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceDateTv == null) {
        break missingId;
      }

      id = R.id.item_resource_recyclerview;
      JARecyclerView itemResourceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceRecyclerview == null) {
        break missingId;
      }

      return new MainActivityVideoDownloadItemBinding((LinearLayout) rootView, itemResourceDateTv,
          itemResourceRecyclerview);
    }
    // getResourceName yields the package:id/entry form of the failing id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
