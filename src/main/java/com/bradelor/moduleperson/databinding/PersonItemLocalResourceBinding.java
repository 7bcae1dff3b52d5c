/*
 * Wraps the person_item_local_resource layout and gives typed access to its root LinearLayout and
 * five children: two ImageViews, a FrameLayout, a TextView and a nested LinearLayout. Callers
 * either inflate it or hand an existing view to bind, which finds each child by ID in declaration
 * order. The first missing child stops the search and raises a NullPointerException naming its
 * resource, so no half-filled binding is returned.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_local_resource.
 */
public final class PersonItemLocalResourceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEditIv;

  @NonNull
  public final FrameLayout itemResourceFl;

  @NonNull
  public final ImageView itemResourceIv;

  @NonNull
  public final TextView itemVideoDurationTv;

  @NonNull
  public final LinearLayout itemVideoMsgLl;

  private PersonItemLocalResourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEditIv, @NonNull FrameLayout itemResourceFl, @NonNull ImageView itemResourceIv, @NonNull TextView itemVideoDurationTv, @NonNull LinearLayout itemVideoMsgLl) {
    this.rootView = rootView;
    this.itemEditIv = itemEditIv;
    this.itemResourceFl = itemResourceFl;
    this.itemResourceIv = itemResourceIv;
    this.itemVideoDurationTv = itemVideoDurationTv;
    this.itemVideoMsgLl = itemVideoMsgLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemLocalResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemLocalResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.person_item_local_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemLocalResourceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names exactly the view that
    // failed.
    missingId: {
      id = R.id.item_edit_iv;
      ImageView itemEditIv = ViewBindings.findChildViewById(rootView, id);
      if (itemEditIv == null) {
        break missingId;
      }

      id = R.id.item_resource_fl;
      // Each result is assigned to its declared type, so a view with this ID but an unrelated type
      // fails with ClassCastException rather than taking the missing-ID path.
      FrameLayout itemResourceFl = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceFl == null) {
        break missingId;
      }

      id = R.id.item_resource_iv;
      ImageView itemResourceIv = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceIv == null) {
        break missingId;
      }

      id = R.id.item_video_duration_tv;
      TextView itemVideoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDurationTv == null) {
        break missingId;
      }

      id = R.id.item_video_msg_ll;
      LinearLayout itemVideoMsgLl = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoMsgLl == null) {
        break missingId;
      }

      // Every argument has been null-checked above, matching the @NonNull fields.
      return new PersonItemLocalResourceBinding((LinearLayout) rootView, itemEditIv, itemResourceFl, itemResourceIv, itemVideoDurationTv, itemVideoMsgLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
