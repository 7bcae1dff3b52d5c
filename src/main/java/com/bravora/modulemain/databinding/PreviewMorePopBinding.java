/*
 * Binds preview_more_pop into final fields: a LinearLayout root with a JARecyclerView, two
 * ImageViews, a RelativeLayout, two TextViews and a LinearLayout. Both inflate overloads end in
 * bind. bind looks up the seven children in declaration order and either returns a holder with all
 * fields set or throws a NullPointerException naming the first id it could not find.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class PreviewMorePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTrackTip;

  /**
   * Declared as JARecyclerView, so a view of another class under more_rv fails the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final JARecyclerView moreRv;

  @NonNull
  public final ImageView moreSetUpIv;

  @NonNull
  public final ImageView moreShareIv;

  @NonNull
  public final RelativeLayout moreTitleLayout;

  @NonNull
  public final TextView moreTitleTv;

  @NonNull
  public final TextView tvTrackTip;

  private PreviewMorePopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTrackTip,
      @NonNull JARecyclerView moreRv, @NonNull ImageView moreSetUpIv,
      @NonNull ImageView moreShareIv, @NonNull RelativeLayout moreTitleLayout,
      @NonNull TextView moreTitleTv, @NonNull TextView tvTrackTip) {
    this.rootView = rootView;
    this.llTrackTip = llTrackTip;
    this.moreRv = moreRv;
    this.moreSetUpIv = moreSetUpIv;
    this.moreShareIv = moreShareIv;
    this.moreTitleLayout = moreTitleLayout;
    this.moreTitleTv = moreTitleTv;
    this.tvTrackTip = tvTrackTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params; the explicit addView below
    // attaches, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.preview_more_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMorePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Checks run in alphabetical order of the field names, so the id reported is the first
      // missing one in that order, not necessarily the only one.
      id = R.id.ll_track_tip;
      LinearLayout llTrackTip = ViewBindings.findChildViewById(rootView, id);
      if (llTrackTip == null) {
        break missingId;
      }

      id = R.id.more_rv;
      JARecyclerView moreRv = ViewBindings.findChildViewById(rootView, id);
      if (moreRv == null) {
        break missingId;
      }

      id = R.id.more_set_up_iv;
      ImageView moreSetUpIv = ViewBindings.findChildViewById(rootView, id);
      if (moreSetUpIv == null) {
        break missingId;
      }

      id = R.id.more_share_iv;
      ImageView moreShareIv = ViewBindings.findChildViewById(rootView, id);
      if (moreShareIv == null) {
        break missingId;
      }

      id = R.id.more_title_layout;
      RelativeLayout moreTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleLayout == null) {
        break missingId;
      }

      id = R.id.more_title_tv;
      TextView moreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_track_tip;
      TextView tvTrackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTip == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PreviewMorePopBinding((LinearLayout) rootView, llTrackTip, moreRv, moreSetUpIv,
          moreShareIv, moreTitleLayout, moreTitleTv, tvTrackTip);
    }
    // Example: if more_share_iv and tv_track_tip are both absent, the block is left at
    // more_share_iv, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
