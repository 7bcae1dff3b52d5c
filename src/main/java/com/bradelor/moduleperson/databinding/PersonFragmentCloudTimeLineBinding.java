/*
 * Binds the person_fragment_cloud_time_line tree to typed fields. Under a FrameLayout root it
 * holds a center line, a no-video message, two time line containers, a JARecyclerView, a
 * PersonDateTimeBarView and a time line seeker frame. inflate creates the tree, and bind resolves
 * all seven children by id. bind either returns a fully populated binding or throws with the name
 * of the first missing id.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.PersonDateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonFragmentCloudTimeLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View cloudCenterLine;

  @NonNull
  public final TextView cloudNoVideoTv;

  @NonNull
  public final FrameLayout cloudTimeLineFl;

  @NonNull
  public final LinearLayout cloudTimeLineLl;

  @NonNull
  public final JARecyclerView cloudVideoRecyclerView;

  @NonNull
  public final PersonDateTimeBarView displayDateTimeBarView;

  @NonNull
  public final FrameLayout timeLineSeeker;

  private PersonFragmentCloudTimeLineBinding(@NonNull FrameLayout rootView,
      @NonNull View cloudCenterLine, @NonNull TextView cloudNoVideoTv,
      @NonNull FrameLayout cloudTimeLineFl, @NonNull LinearLayout cloudTimeLineLl,
      @NonNull JARecyclerView cloudVideoRecyclerView,
      @NonNull PersonDateTimeBarView displayDateTimeBarView, @NonNull FrameLayout timeLineSeeker) {
    this.rootView = rootView;
    this.cloudCenterLine = cloudCenterLine;
    this.cloudNoVideoTv = cloudNoVideoTv;
    this.cloudTimeLineFl = cloudTimeLineFl;
    this.cloudTimeLineLl = cloudTimeLineLl;
    this.cloudVideoRecyclerView = cloudVideoRecyclerView;
    this.displayDateTimeBarView = displayDateTimeBarView;
    this.timeLineSeeker = timeLineSeeker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentCloudTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonFragmentCloudTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. When
    // attaching is requested, the explicit addView below does it.
    View root = inflater.inflate(R.layout.person_fragment_cloud_time_line, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentCloudTimeLineBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // The seven lookups run in declaration order and stop at the first null. If only
    // time_line_seeker is missing, the six views already found are discarded and the error names
    // time_line_seeker.
    missingId: {
      id = R.id.cloud_center_line;
      View cloudCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (cloudCenterLine == null) {
        break missingId;
      }

      id = R.id.cloud_no_video_tv;
      TextView cloudNoVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudNoVideoTv == null) {
        break missingId;
      }

      id = R.id.cloud_time_line_fl;
      FrameLayout cloudTimeLineFl = ViewBindings.findChildViewById(rootView, id);
      if (cloudTimeLineFl == null) {
        break missingId;
      }

      id = R.id.cloud_time_line_ll;
      LinearLayout cloudTimeLineLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudTimeLineLl == null) {
        break missingId;
      }

      id = R.id.cloud_video_recycler_view;
      JARecyclerView cloudVideoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoRecyclerView == null) {
        break missingId;
      }

      id = R.id.display_date_time_bar_view;
      PersonDateTimeBarView displayDateTimeBarView = ViewBindings.findChildViewById(rootView, id);
      if (displayDateTimeBarView == null) {
        break missingId;
      }

      id = R.id.time_line_seeker;
      FrameLayout timeLineSeeker = ViewBindings.findChildViewById(rootView, id);
      if (timeLineSeeker == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws a ClassCastException.
      return new PersonFragmentCloudTimeLineBinding((FrameLayout) rootView, cloudCenterLine,
          cloudNoVideoTv, cloudTimeLineFl, cloudTimeLineLl, cloudVideoRecyclerView,
          displayDateTimeBarView, timeLineSeeker);
    }
    // Only reached by a break; the id is expanded into its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
