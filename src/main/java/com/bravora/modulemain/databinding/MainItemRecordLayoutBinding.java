/*
 * Wraps the record item layout and keeps its five child views in public final fields, so callers
 * reach the content frame, duration and start-time texts, thumbnail and type icon without
 * searching again. Both inflate overloads end in bind. bind is the one place that checks that
 * every required view exists, and it throws naming the first one missing. The root view must be a
 * LinearLayout.
 */
package com.bravora.modulemain.databinding;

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

import com.bravora.modulemain.R;

public final class MainItemRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout recordItemContentFl;

  @NonNull
  public final TextView recordItemDurationTv;

  @NonNull
  public final TextView recordItemStartTimeTv;

  @NonNull
  public final com.bravora.commonutils.weight.RoundSelectImageView recordItemThumbnailIv;

  @NonNull
  public final ImageView recordItemTypeIv;

  private MainItemRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout recordItemContentFl, @NonNull TextView recordItemDurationTv, @NonNull TextView recordItemStartTimeTv, @NonNull com.bravora.commonutils.weight.RoundSelectImageView recordItemThumbnailIv, @NonNull ImageView recordItemTypeIv) {
    this.rootView = rootView;
    this.recordItemContentFl = recordItemContentFl;
    this.recordItemDurationTv = recordItemDurationTv;
    this.recordItemStartTimeTv = recordItemStartTimeTv;
    this.recordItemThumbnailIv = recordItemThumbnailIv;
    this.recordItemTypeIv = recordItemTypeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching happens below through addView. A non-null parent is
    // still used to build layout params that suit it.
    View root = inflater.inflate(R.layout.main_item_record_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemRecordLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Any lookup that returns null breaks out to the error path. The block returns only when all
    // five views are found, checked in the order written.
    missingId: {
      id = R.id.record_item_content_fl;
      FrameLayout recordItemContentFl = ViewBindings.findChildViewById(rootView, id);
      if (recordItemContentFl == null) {
        break missingId;
      }

      id = R.id.record_item_duration_tv;
      TextView recordItemDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (recordItemDurationTv == null) {
        break missingId;
      }

      id = R.id.record_item_start_time_tv;
      TextView recordItemStartTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (recordItemStartTimeTv == null) {
        break missingId;
      }

      id = R.id.record_item_thumbnail_iv;
      com.bravora.commonutils.weight.RoundSelectImageView recordItemThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (recordItemThumbnailIv == null) {
        break missingId;
      }

      id = R.id.record_item_type_iv;
      ImageView recordItemTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (recordItemTypeIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new MainItemRecordLayoutBinding((LinearLayout) rootView, recordItemContentFl, recordItemDurationTv, recordItemStartTimeTv, recordItemThumbnailIv, recordItemTypeIv);
    }
    // Converts the numeric id to its resource name for the message. For example, a missing
    // duration text gives a name ending in id/record_item_duration_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
